/*
 * Pages a list of media files as full-screen zoomable views inside a ViewPager, and rotates the
 * shown image on request. instantiateItem inflates each page, points its SubsamplingScaleImageView
 * at the file path, stores that view by position, and shows a play button that hands video files
 * to an outside player. rotate moves one angle index, shared by all pages, through the Angle
 * table. It then loads the page's file as a bitmap through Glide, turns it by that angle off the
 * main thread and posts the result back to the stored view. Glide is used only when the
 * constructor's context passes the validity check.
 */
package com.manager.filemanager.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.Utils;
import com.manager.filemanager.activity.OnItemClickListner;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class FullImageViewPagerAdapter extends PagerAdapter {

    /**
     * Byte limit for a decoded bitmap in rotate: 100 * 1024 * 1024 = 104,857,600 bytes. A 6000 x
     * 5000 bitmap at 4 bytes a pixel is 120,000,000 bytes, so it is halved to 3000 x 2500
     * (30,000,000 bytes) before turning.
     */
    private static final int MAX_BITMAP_SIZE = 100 * 1024 * 1024;//100MB
    final RequestOptions options;
    /**
     * Angles that rotate() can apply, picked by CurrentAngle_Postition: index 3 is 0 degrees,
     * index 1 is a half turn, and indexes 0 and 2 are a quarter turn either way.
     */
    Integer[] Angle = new Integer[]{90, 180, -90, 0};
    private Context mContext;
    private ArrayList<MediaFileListModel> imagesData;
    /**
     * Index into Angle, where -1 means no rotation has been asked for yet. It is one value for the
     * whole adapter, not one per page.
     */
    private int CurrentAngle_Postition = -1;
    /**
     * The page's view, keyed by adapter position (pages are made out of order, e.g. 2, 3, 4 when
     * the pager opens at 3), which rotate() reads.
     */
    private java.util.HashMap<Integer, SubsamplingScaleImageView> Rotate_ImageObject = new java.util.HashMap<>();
    private RequestManager manager;
    private OnItemClickListner itemClickListner;
    private ArrayList<Integer> roratelist;

    /**
     * The listener gets the page position when an image is tapped. manager stays null if the
     * context fails the Glide check, and rotate then redraws nothing.
     */
    public FullImageViewPagerAdapter(Context mContext, ArrayList<MediaFileListModel> imagesData, OnItemClickListner listner) {
        this.mContext = mContext;
        this.imagesData = imagesData;
        this.itemClickListner = listner;
        if (Utils.isValidContextForGlide(mContext)) {
            manager = Glide.with(mContext);
        }
        // DiskCacheStrategy.ALL caches both the source data and the decoded result on disk, so
        // repeated rotate loads of the same file can skip reading it again.
        options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .placeholder(R.drawable.ic_image_placeholder);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup collection, int position) {
        ViewGroup layout;
        layout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_full_imageview, collection, false);
        try {
            SubsamplingScaleImageView simpleZoomImageView = layout.findViewById(R.id.img_full_imageview);
            Rotate_ImageObject.put(position, simpleZoomImageView);
            getExifOrientation(imagesData.get(position).getFilePath());
            // The page shows the file as stored until rotate() replaces it with a rotated bitmap.
            simpleZoomImageView.setImage(ImageSource.uri(imagesData.get(position).getFilePath()));

            simpleZoomImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListner != null) {
                        // Reports the position this page was built for, captured when it was made.
                        itemClickListner.onItemClick(position);
                    }
                }
            });
            RelativeLayout playbtn = layout.findViewById(R.id.img_video);
            File mfile = new File(imagesData.get(position).getFilePath());
            // Only a video extension makes the play button visible; otherwise its visibility is
            // whatever the layout gives it.
            if (isValidFile(mfile)) {
                playbtn.setVisibility(View.VISIBLE);
            }
            playbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // A file:// uri may not leave the app (API 24+), so the player gets a
                        // FileProvider uri with a read grant.
                        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", new File(imagesData.get(position).getFilePath()));
                        intent.setDataAndType(uri, "video/*");
                        // NEW_TASK lets startActivity work even when mContext is not an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        // Catches both a missing player (startActivity) and a path the
                        // FileProvider does not cover (getUriForFile), showing a toast instead of
                        // crashing.
                        AppUtils.showErrorToast(mContext, R.string.operationunsuccesful);
                    }
                }
            });
            // Tags the page with its position, e.g. "myview3".
            layout.setTag("myview" + position);
            collection.addView(layout);
        } catch (Exception e) {
        }
        // The layout itself is the page key, which isViewFromObject compares by identity.
        return layout;
    }

    /**
     * Asks the runtime to run pending finalizers and a garbage collection; the VM treats both as
     * hints.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * True for the seven video extensions below, compared case-insensitively on the text after the
     * last dot, so "clip.MP4" gives "MP4" and matches. A name with no dot is taken whole, since
     * lastIndexOf gives -1 and substring starts at 0.
     */
    private boolean isValidFile(File file) {
        boolean isValidFile = false;
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf(".") + 1);
        if (ext.equalsIgnoreCase("m4v") ||
                ext.equalsIgnoreCase("wmv") ||
                ext.equalsIgnoreCase("3gp") ||
                ext.equalsIgnoreCase("mp4") ||
                ext.equalsIgnoreCase("mkv") ||
                ext.equalsIgnoreCase("flv") || ext.equalsIgnoreCase("avi")) {
            isValidFile = true;
        }
        return isValidFile;
    }
    @Override
    public void destroyItem(@NonNull ViewGroup collection, int position, @NonNull Object view) {
        collection.removeView((View) view);
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
    @Override
    public int getCount() {
        // Zero when the list is null or empty.
        int size = 0;
        try {
            if (imagesData != null && imagesData.size() > 0)
                size = imagesData.size();
        } catch (Exception e) {
        }
        return size;
    }
    // This is called when notifyDataSetChanged() is called
    @Override
    public int getItemPosition(@NonNull Object object) {
        // refresh all pages when data set changed
        return PagerAdapter.POSITION_NONE;
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        String filename = "";
        return filename;
    }
    /**
     * angle picks the step: 1 moves one slot forward in Angle, 2 one slot back, 3 to the opposite
     * angle, and any other value keeps the index. From the start value -1, a 1 gives index 0 (90),
     * a 2 gives -2 and then 2 (-90), and a 3 gives 3 and then index 1 (180). position must be a
     * page that instantiateItem has built, since its view comes from Rotate_ImageObject.
     */
    public void rotate(int angle, final int position) {
        if (Rotate_ImageObject != null && Rotate_ImageObject.size() > 0) {
            if (angle == 1) {
                CurrentAngle_Postition++;
                if (CurrentAngle_Postition >= 4) {
                    CurrentAngle_Postition = 0;
                }
            } else if (angle == 2) {
                CurrentAngle_Postition--;
                // -2 only comes from the start value -1, and it maps to index 2 (-90), so the
                // first backward turn is a quarter turn the other way.
                if (CurrentAngle_Postition == -2) {
                    CurrentAngle_Postition = 2;
                }
                // Wraps 0 - 1 = -1 to index 3, so 90 degrees steps back to 0.
                if (CurrentAngle_Postition < 0) {
                    CurrentAngle_Postition = 3;
                }
            } else if (angle == 3) {
                // The list form supplies indexOf, used below to find the opposite angle's slot.
                roratelist = new ArrayList<Integer>(Arrays.asList(Angle));
                if (CurrentAngle_Postition >= 4) {
                    CurrentAngle_Postition = 0;
                }
                // -1 means no rotation yet, which is index 3 (0 degrees).
                if (CurrentAngle_Postition < 0) {
                    CurrentAngle_Postition = 3;
                }
                // Each branch jumps half a turn: 180 and 0 swap (index 1 and 3), and 90 and -90
                // swap (index 0 and 2).
                if (Angle[CurrentAngle_Postition] == 180) {
                    CurrentAngle_Postition = roratelist.indexOf(0);
                } else if (Angle[CurrentAngle_Postition] == 0) {
                    CurrentAngle_Postition = roratelist.indexOf(180);
                } else if (Angle[CurrentAngle_Postition] == 90) {
                    CurrentAngle_Postition = roratelist.indexOf(-90);
                } else if (Angle[CurrentAngle_Postition] == -90) {
                    CurrentAngle_Postition = roratelist.indexOf(90);
                }
            }
            // The angle and the view are taken here, on the caller's thread, for the load below.
            final int anglePosition = CurrentAngle_Postition;
            final SubsamplingScaleImageView imageView = Rotate_ImageObject.get(position);
            // submit() runs the load with no view target, so the listener does all the drawing.
            // With no RequestManager the new index is kept but nothing is redrawn.
            if (manager != null)
                manager.asBitmap().load(imagesData.get(position).getFilePath()).apply(options).
                        listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                // false lets Glide handle the failure as usual, and the page keeps
                                // its current image.
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                // Runs on a Glide worker thread (submit()): the view takes the bitmap on its own thread.
                                // Halving happens once only. A bitmap still over the limit after
                                // halving is rotated at that size.
                                if (resource.getByteCount() > MAX_BITMAP_SIZE) {
                                    Bitmap bitmap = Bitmap.createScaledBitmap(resource, resource.getWidth()/2,
                                            resource.getHeight()/2, false);
                                    Matrix matrix = new Matrix();
                                    // The angle is the one taken when rotate was called, so a
                                    // later rotate call does not change what this load draws.
                                    matrix.postRotate(Angle[anglePosition]);
                                    // The last argument false turns off filtering while the pixels
                                    // are rotated.
                                    Bitmap rotated_bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                                    imageView.post(() -> {
                                        imageView.setImage(ImageSource.cachedBitmap(rotated_bm));
                                        // Cleared on the view's thread after setImage, so Glide
                                        // gets its bitmap back only once the view holds a
                                        // different one.
                                        manager.clear(target);
                                    });
                                } else {
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(Angle[anglePosition]);
                                    Bitmap created_bm = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, false);
                                    // Glide's bitmap is released after display, so the view keeps its own copy.
                                    Bitmap rotated_bm = created_bm == resource ? resource.copy(resource.getConfig(), false) : created_bm;
                                    imageView.post(() -> {
                                        imageView.setImage(ImageSource.cachedBitmap(rotated_bm));
                                        manager.clear(target);
                                    });
                                }
                                // false lets Glide finish delivering the resource to the submit()
                                // target.
                                return false;
                            }
                        }).submit();
        }

    }
    /**
     * Maps the file's EXIF orientation tag to degrees: 90, 180 or 270 for the matching rotate
     * tags. It gives 0 for any other tag value, for a missing tag, or for a file that
     * ExifInterface cannot open; in that last case the IOException is printed and dropped.
     */
    public static int getExifOrientation(String filepath) {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;
                }
            }
        }
        return degree;
    }
}
