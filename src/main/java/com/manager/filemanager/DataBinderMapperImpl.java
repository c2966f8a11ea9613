/*
 * Links this module's layout resource ids and view tags to the concrete data-binding classes that
 * wrap those layouts. A static SparseIntArray turns an R.layout id into a private index from 1 to
 * 27. getDataBinder switches on that index, checks the root view's tag against the one string the
 * layout must carry, and then constructs the matching BindingImpl. getLayoutId goes the other way,
 * from a tag to a resource id, through a nested HashMap holder. convertBrIdToString reads a
 * one-entry table of variable names, and collectDependencies returns the base adapters mapper as
 * this mapper's only dependency.
 */
package com.manager.filemanager;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.manager.filemanager.databinding.ActivityAboutBindingImpl;
import com.manager.filemanager.databinding.ActivityCleanCacheBindingImpl;
import com.manager.filemanager.databinding.ActivityCleanCaheFileBindingImpl;
import com.manager.filemanager.databinding.ActivityFullViewBindingImpl;
import com.manager.filemanager.databinding.ActivityNetworkFtpBindingImpl;
import com.manager.filemanager.databinding.ActivityNetworkLanBindingImpl;
import com.manager.filemanager.databinding.ActivityPermissionBindingImpl;
import com.manager.filemanager.databinding.ActivityRecycleBinBindingImpl;
import com.manager.filemanager.databinding.ActivitySearchBindingImpl;
import com.manager.filemanager.databinding.ActivitySplashBindingImpl;
import com.manager.filemanager.databinding.AudioVideoListItemBindingImpl;
import com.manager.filemanager.databinding.FragmentApkBindingImpl;
import com.manager.filemanager.databinding.FragmentFtpFileTransferBindingImpl;
import com.manager.filemanager.databinding.FragmentZipFileBindingImpl;
import com.manager.filemanager.databinding.ImagesListItemViewBindingImpl;
import com.manager.filemanager.databinding.ListItemAdBindingImpl;
import com.manager.filemanager.databinding.ListItemAlbumBindingImpl;
import com.manager.filemanager.databinding.ListItemCacheDataBindingImpl;
import com.manager.filemanager.databinding.ListItemDocumentBindingImpl;
import com.manager.filemanager.databinding.ListItemGridAdBindingImpl;
import com.manager.filemanager.databinding.ListItemLargeDocumentBindingImpl;
import com.manager.filemanager.databinding.ListItemMediumAlbumBindingImpl;
import com.manager.filemanager.databinding.ListItemPathBindingImpl;
import com.manager.filemanager.databinding.ListItemSearchBindingImpl;
import com.manager.filemanager.databinding.ListItemSmallAlbumBindingImpl;
import com.manager.filemanager.databinding.ListItemSmallDocumentBindingImpl;
import com.manager.filemanager.databinding.ListItemTableRowSmallBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The LAYOUT_ constants are private indices, not resource ids. They start at 1 because
 * SparseIntArray.get returns 0 for a missing key, so 0 is left free to mean that a layout id does
 * not belong to this mapper.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  private static final int LAYOUT_ACTIVITYCLEANCACHE = 2;

  private static final int LAYOUT_ACTIVITYCLEANCAHEFILE = 3;

  private static final int LAYOUT_ACTIVITYFULLVIEW = 4;

  private static final int LAYOUT_ACTIVITYNETWORKFTP = 5;

  private static final int LAYOUT_ACTIVITYNETWORKLAN = 6;

  private static final int LAYOUT_ACTIVITYPERMISSION = 7;

  private static final int LAYOUT_ACTIVITYRECYCLEBIN = 8;

  private static final int LAYOUT_ACTIVITYSEARCH = 9;

  private static final int LAYOUT_ACTIVITYSPLASH = 10;

  private static final int LAYOUT_AUDIOVIDEOLISTITEM = 11;

  private static final int LAYOUT_FRAGMENTAPK = 12;

  private static final int LAYOUT_FRAGMENTFTPFILETRANSFER = 13;

  private static final int LAYOUT_FRAGMENTZIPFILE = 14;

  private static final int LAYOUT_IMAGESLISTITEMVIEW = 15;

  private static final int LAYOUT_LISTITEMAD = 16;

  private static final int LAYOUT_LISTITEMALBUM = 17;

  private static final int LAYOUT_LISTITEMCACHEDATA = 18;

  private static final int LAYOUT_LISTITEMDOCUMENT = 19;

  private static final int LAYOUT_LISTITEMGRIDAD = 20;

  private static final int LAYOUT_LISTITEMLARGEDOCUMENT = 21;

  private static final int LAYOUT_LISTITEMMEDIUMALBUM = 22;

  private static final int LAYOUT_LISTITEMPATH = 23;

  private static final int LAYOUT_LISTITEMSEARCH = 24;

  private static final int LAYOUT_LISTITEMSMALLALBUM = 25;

  private static final int LAYOUT_LISTITEMSMALLDOCUMENT = 26;

  private static final int LAYOUT_LISTITEMTABLEROWSMALL = 27;

  /**
   * Keys are R.layout ids and values are the indices above. The capacity of 27 equals the number
   * of puts in the static block, so filling it does not grow the array. Looking up any id that was
   * never put here yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // A layout handled by this class appears in four places that must agree: a LAYOUT_ constant, a
    // put here, a case in the single-view getDataBinder, and a tag entry in InnerLayoutIdLookup.
    // Leaving one out makes that layout fall through to null or 0 in the method that misses it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_clean_cache, LAYOUT_ACTIVITYCLEANCACHE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_clean_cahe_file, LAYOUT_ACTIVITYCLEANCAHEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_full_view, LAYOUT_ACTIVITYFULLVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_network_ftp, LAYOUT_ACTIVITYNETWORKFTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_network_lan, LAYOUT_ACTIVITYNETWORKLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_permission, LAYOUT_ACTIVITYPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_recycle_bin, LAYOUT_ACTIVITYRECYCLEBIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.audio_video_list_item, LAYOUT_AUDIOVIDEOLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.fragment_apk, LAYOUT_FRAGMENTAPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.fragment_ftp_file_transfer, LAYOUT_FRAGMENTFTPFILETRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.fragment_zip_file, LAYOUT_FRAGMENTZIPFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.images_list_item_view, LAYOUT_IMAGESLISTITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_ad, LAYOUT_LISTITEMAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_album, LAYOUT_LISTITEMALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_cache_data, LAYOUT_LISTITEMCACHEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_document, LAYOUT_LISTITEMDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_grid_ad, LAYOUT_LISTITEMGRIDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_large_document, LAYOUT_LISTITEMLARGEDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_medium_album, LAYOUT_LISTITEMMEDIUMALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_path, LAYOUT_LISTITEMPATH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_search, LAYOUT_LISTITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_small_album, LAYOUT_LISTITEMSMALLALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_small_document, LAYOUT_LISTITEMSMALLDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.manager.filemanager.R.layout.list_item_table_row_small, LAYOUT_LISTITEMTABLEROWSMALL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The lookup uses 0 for "not registered", so only a positive index continues to the tag
    // checks.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only thing that ties the inflated view to the expected layout. A missing
      // tag fails for every registered layout before any case is tried, and it fails with a plain
      // RuntimeException rather than the IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 27 has a case, and each case either returns or throws. Each case
      // compares the tag with equals against one literal, so a tag of another type, or one with a
      // different name or suffix, is rejected with an IllegalArgumentException that names the
      // layout and echoes the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLEANCACHE: {
          if ("layout/activity_clean_cache_0".equals(tag)) {
            return new ActivityCleanCacheBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clean_cache is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLEANCAHEFILE: {
          if ("layout/activity_clean_cahe_file_0".equals(tag)) {
            return new ActivityCleanCaheFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clean_cahe_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFULLVIEW: {
          if ("layout/activity_full_view_0".equals(tag)) {
            return new ActivityFullViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_full_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETWORKFTP: {
          if ("layout/activity_network_ftp_0".equals(tag)) {
            return new ActivityNetworkFtpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_network_ftp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETWORKLAN: {
          if ("layout/activity_network_lan_0".equals(tag)) {
            return new ActivityNetworkLanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_network_lan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSION: {
          if ("layout/activity_permission_0".equals(tag)) {
            return new ActivityPermissionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECYCLEBIN: {
          if ("layout/activity_recycle_bin_0".equals(tag)) {
            return new ActivityRecycleBinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_recycle_bin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_AUDIOVIDEOLISTITEM: {
          if ("layout/audio_video_list_item_0".equals(tag)) {
            return new AudioVideoListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for audio_video_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPK: {
          if ("layout/fragment_apk_0".equals(tag)) {
            return new FragmentApkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_apk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFTPFILETRANSFER: {
          if ("layout/fragment_ftp_file_transfer_0".equals(tag)) {
            return new FragmentFtpFileTransferBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ftp_file_transfer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZIPFILE: {
          if ("layout/fragment_zip_file_0".equals(tag)) {
            return new FragmentZipFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zip_file is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGESLISTITEMVIEW: {
          if ("layout/images_list_item_view_0".equals(tag)) {
            return new ImagesListItemViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for images_list_item_view is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMAD: {
          if ("layout/list_item_ad_0".equals(tag)) {
            return new ListItemAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMALBUM: {
          if ("layout/list_item_album_0".equals(tag)) {
            return new ListItemAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_album is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCACHEDATA: {
          if ("layout/list_item_cache_data_0".equals(tag)) {
            return new ListItemCacheDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_cache_data is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDOCUMENT: {
          if ("layout/list_item_document_0".equals(tag)) {
            return new ListItemDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_document is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMGRIDAD: {
          if ("layout/list_item_grid_ad_0".equals(tag)) {
            return new ListItemGridAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_grid_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLARGEDOCUMENT: {
          if ("layout/list_item_large_document_0".equals(tag)) {
            return new ListItemLargeDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_large_document is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMEDIUMALBUM: {
          if ("layout/list_item_medium_album_0".equals(tag)) {
            return new ListItemMediumAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_medium_album is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPATH: {
          if ("layout/list_item_path_0".equals(tag)) {
            return new ListItemPathBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_path is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSEARCH: {
          if ("layout/list_item_search_0".equals(tag)) {
            return new ListItemSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSMALLALBUM: {
          if ("layout/list_item_small_album_0".equals(tag)) {
            return new ListItemSmallAlbumBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_small_album is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSMALLDOCUMENT: {
          if ("layout/list_item_small_document_0".equals(tag)) {
            return new ListItemSmallDocumentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_small_document is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMTABLEROWSMALL: {
          if ("layout/list_item_table_row_small_0".equals(tag)) {
            return new ListItemTableRowSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_table_row_small is invalid. Received: " + tag);
        }
      }
    }
    // Given the exhaustive switch above, only an unregistered layout id gets here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout index has a case in this switch, so every call that gets past the tag check
      // returns null from the line below.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here triggers Java class initialization of InnerLayoutIdLookup, so its map
    // is only built once some tag is looked up. A missing key gives null, which is turned into 0
    // before unboxing so the method cannot throw on an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder so the variable-name table is created only on first use through
   * convertBrIdToString.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Tag-to-layout map read only by getLayoutId. Its 27 keys must match the literals tested in
     * getDataBinder character for character. Otherwise a tag that getLayoutId resolves would be
     * rejected when the binding is created, or the reverse would happen.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Every entry pairs the "layout/<name>_0" tag with the same R.layout id that
      // INTERNAL_LAYOUT_ID_LOOKUP maps to that layout's index.
      sKeys.put("layout/activity_about_0", com.manager.filemanager.R.layout.activity_about);
      sKeys.put("layout/activity_clean_cache_0", com.manager.filemanager.R.layout.activity_clean_cache);
      sKeys.put("layout/activity_clean_cahe_file_0", com.manager.filemanager.R.layout.activity_clean_cahe_file);
      sKeys.put("layout/activity_full_view_0", com.manager.filemanager.R.layout.activity_full_view);
      sKeys.put("layout/activity_network_ftp_0", com.manager.filemanager.R.layout.activity_network_ftp);
      sKeys.put("layout/activity_network_lan_0", com.manager.filemanager.R.layout.activity_network_lan);
      sKeys.put("layout/activity_permission_0", com.manager.filemanager.R.layout.activity_permission);
      sKeys.put("layout/activity_recycle_bin_0", com.manager.filemanager.R.layout.activity_recycle_bin);
      sKeys.put("layout/activity_search_0", com.manager.filemanager.R.layout.activity_search);
      sKeys.put("layout/activity_splash_0", com.manager.filemanager.R.layout.activity_splash);
      sKeys.put("layout/audio_video_list_item_0", com.manager.filemanager.R.layout.audio_video_list_item);
      sKeys.put("layout/fragment_apk_0", com.manager.filemanager.R.layout.fragment_apk);
      sKeys.put("layout/fragment_ftp_file_transfer_0", com.manager.filemanager.R.layout.fragment_ftp_file_transfer);
      sKeys.put("layout/fragment_zip_file_0", com.manager.filemanager.R.layout.fragment_zip_file);
      sKeys.put("layout/images_list_item_view_0", com.manager.filemanager.R.layout.images_list_item_view);
      sKeys.put("layout/list_item_ad_0", com.manager.filemanager.R.layout.list_item_ad);
      sKeys.put("layout/list_item_album_0", com.manager.filemanager.R.layout.list_item_album);
      sKeys.put("layout/list_item_cache_data_0", com.manager.filemanager.R.layout.list_item_cache_data);
      sKeys.put("layout/list_item_document_0", com.manager.filemanager.R.layout.list_item_document);
      sKeys.put("layout/list_item_grid_ad_0", com.manager.filemanager.R.layout.list_item_grid_ad);
      sKeys.put("layout/list_item_large_document_0", com.manager.filemanager.R.layout.list_item_large_document);
      sKeys.put("layout/list_item_medium_album_0", com.manager.filemanager.R.layout.list_item_medium_album);
      sKeys.put("layout/list_item_path_0", com.manager.filemanager.R.layout.list_item_path);
      sKeys.put("layout/list_item_search_0", com.manager.filemanager.R.layout.list_item_search);
      sKeys.put("layout/list_item_small_album_0", com.manager.filemanager.R.layout.list_item_small_album);
      sKeys.put("layout/list_item_small_document_0", com.manager.filemanager.R.layout.list_item_small_document);
      sKeys.put("layout/list_item_table_row_small_0", com.manager.filemanager.R.layout.list_item_table_row_small);
    }
  }
}
