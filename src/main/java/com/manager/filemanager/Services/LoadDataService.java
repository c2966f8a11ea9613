/*
 * Scans the device's images from the media store into static collections that any code can read,
 * then groups similar images. Each start replaces those collections, raises a counter and queues a
 * background scan. The scan fills a flat image list, a per-bucket map and a list of folder
 * summaries. When the last pending scan ends on the main thread, it sets the image flag,
 * broadcasts, and starts a second task that builds similar-photo groups and broadcasts again.
 * Static helpers remove a deleted image from every collection that holds it and keep the per-group
 * counts in step.
 */
package com.manager.filemanager.Services;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.ads.nativead.NativeAd;
import com.manager.filemanager.Model.FolderData;
import com.manager.filemanager.Model.GropPhotos;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.SimilarPhoto;
import com.manager.filemanager.Utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class LoadDataService extends Service {

    /**
     * Total images over all buckets, summed in getAllImagesAndVideoData; after a scan it equals
     * images.size(), since each kept image goes into both.
     */
    public static int imageCount;
    // volatile: readers spin on it from other threads until the scan ends.
    public static volatile boolean isImageComplate, isDuplicateImageLoadComplate = false;
    /**
     * Per date-group key, a count string written by deleteFromMap as "typeOne,other", e.g. "2,1"
     * for two type-1 entries and one other; nothing in this class clears it.
     */
    public static LinkedHashMap<String, String> count = new LinkedHashMap<>();
    /**
     * Folder summaries, one FolderData per media-store bucket, in the order buckets first appear
     * in the newest-first scan; typed Object so non-folder entries such as a NativeAd can share
     * the list.
     */
    public static ArrayList<Object> buckets = new ArrayList<>();
    /**
     * Date-group key to images; as a TreeMap its keys iterate in string order, not date order.
     * onStartCommand resets it but getAllImagesAndVideoData does not.
     */
    public static Map<String, ArrayList<MediaFileListModel>> imagesDataHashMap = new TreeMap<>();
    /**
     * Bucket display name to that bucket's images, newest first; a null bucket name is a valid key
     * here.
     */
    public static LinkedHashMap<String, ArrayList<MediaFileListModel>> bucketimagesDataHashMap = new LinkedHashMap<>();
    /**
     * Date label to images, read in insertion order by loadImageWithDate.
     */
    public static LinkedHashMap<String, ArrayList<MediaFileListModel>> photosDataHashMap = new LinkedHashMap<>();
    /**
     * Flattened images of photosDataHashMap; deleteImage searches and removes from it.
     */
    public static List<Object> photosWithDateList = new ArrayList<>();
    /**
     * Every existing image from the last scan, newest first; this is the input to
     * SimilarPhoto.find.
     */
    public static ArrayList<Object> images = new ArrayList<>();
    /**
     * Date labels appended by loadImageWithDate, in the same order as their image groups in
     * photosWithDateList.
     */
    public static ArrayList<String> photosDateList = new ArrayList<>();
    /**
     * Similar-photo groups, replaced as a whole by the duplicate task, or by an empty list if
     * finding them throws.
     */
    public static List<GropPhotos> groups = new ArrayList<>();
    // Scans started and not yet ended: only the last to end reports completion.
    private int runningScans;

    public LoadDataService() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Briefly enter the foreground, then leave it again
            Notification notification = new NotificationCompat.Builder(LoadDataService.this,
                    "com.manager.filemanager.ANDROID")
                    .build();
            startForeground(1, notification);
            stopForeground(true);
        }
        // New collections replace the old ones rather than clearing them, so a holder of an old
        // list reference keeps the previous data; groups and count carry over between starts.
        buckets = new ArrayList<>();
        photosDataHashMap = new LinkedHashMap<>();
        photosWithDateList = new ArrayList<>();
        imagesDataHashMap = new TreeMap<>();
        bucketimagesDataHashMap = new LinkedHashMap<>();
        images = new ArrayList<>();
        photosDateList = new ArrayList<>();

        isImageComplate = false;
        isDuplicateImageLoadComplate = false;
        // The counter changes only on the main thread, where both onStartCommand and onPostExecute
        // run. AsyncTask.execute queues on the serial executor, so repeated starts scan one after
        // another.
        runningScans++;
        new AsyncTaskRunner().execute();


        // Returns the default Service start mode; nothing here stops the service.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding isn't supported; clients start the service and listen for its broadcast.
        return null;
    }

    private void insertAdsInMenuItems(NativeAd nativeAd) {
        if (nativeAd == null) {
            return;
        }
        if (buckets.size() < 1) {
            buckets.add(nativeAd);
        } else {
            buckets.add(1, nativeAd);
        }
    }



    /**
     * Rebuilds images, bucketimagesDataHashMap and buckets from one media-store query on the
     * AsyncTask background thread; it also resets the date lists and photosDataHashMap but leaves
     * imagesDataHashMap as it was.
     */
    public void getAllImagesAndVideoData() {
        imageCount = 0;
        images = new ArrayList<>();
        buckets = new ArrayList<>();
        photosDataHashMap = new LinkedHashMap<>();
        photosWithDateList = new ArrayList<>();
        bucketimagesDataHashMap = new LinkedHashMap<>();
        photosDateList = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID
        };

        // Sorting by DATE_TAKEN descending makes images and every bucket list newest first. A null
        // cursor leaves everything empty, and the folder loop then adds nothing.
        Cursor imagecursor = this.getContentResolver().query(
                AppUtils.getImageInsertUri(),
                projection,
                null,
                null,
                MediaStore.MediaColumns.DATE_TAKEN + " DESC");
        if (imagecursor != null) {
            photosWithDateList = new ArrayList<>();
            File img;
            while (imagecursor.moveToNext()) {
                String image = imagecursor.getString(imagecursor.getColumnIndexOrThrow(projection[0]));
                String title = imagecursor.getString(imagecursor.getColumnIndexOrThrow(projection[1]));
                // A null title becomes empty, so file names are never null.
                if (title == null) {
                    title = "";
                }
                String createdAt = imagecursor.getString(imagecursor.getColumnIndexOrThrow(projection[2]));
                String bucket = imagecursor.getString(imagecursor.getColumnIndexOrThrow(projection[3]));
                int orientation = imagecursor.getInt(imagecursor.getColumnIndexOrThrow(projection[4]));
                // SIZE and _ID are read by position, 7 and 8 in projection; reordering the
                // projection array breaks these two reads.
                long length = imagecursor.getLong(7);
                long id = imagecursor.getLong(8);
                img = null;
                try {
                    // A null DATA column makes the File constructor throw; img stays null and the
                    // row is skipped below.
                    img = new File(image);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                MediaFileListModel mediaFileListModel = new MediaFileListModel();
                mediaFileListModel.setFilePath(image);
                // Rows whose file no longer exists on disk are dropped, so stale media-store
                // entries reach no list.
                if (img != null && img.exists()) {
                    MediaFileListModel imagesData = new MediaFileListModel();
                    imagesData.setFilePath(image);
                    imagesData.setFileName(title);
                    // The extension is the text after the last dot, e.g. "/x/a.b.jpg" gives "jpg";
                    // with no dot, lastIndexOf is -1 and the whole path is kept.
                    imagesData.setFileType(image.substring(image.lastIndexOf(".") + 1));
                    imagesData.setType(1);
                    imagesData.setFileCreatedTime(createdAt);
                    imagesData.setFolderName(bucket);
                    imagesData.setLength(length);
                    imagesData.setId(id);
                    images.add(imagesData);
                    ArrayList<MediaFileListModel> imageList = null;
                    // Appending to the list already in the map keeps each bucket's images in
                    // cursor order.
                    if (bucketimagesDataHashMap.containsKey(bucket)) {
                        imageList = bucketimagesDataHashMap.get(bucket);
                    }
                    if (imageList == null) {
                        imageList = new ArrayList<>();
                    }
                    imageList.add(imagesData);
                    bucketimagesDataHashMap.put(bucket, imageList);
                }
            }
            imagecursor.close();
        }

        Set<String> keys = bucketimagesDataHashMap.keySet();
        ArrayList<String> list = new ArrayList<>();

        if (keys != null && keys.size() > 0) {
            list.addAll(keys);
        }
        // Each list here has at least one image, because a bucket's list is created only when an
        // image is added, so get(0) below always has an element.
        for (int i = 0; i < list.size(); i++) {
            ArrayList<MediaFileListModel> imagesArrayList = bucketimagesDataHashMap.get(list.get(i));
            imageCount = imageCount + imagesArrayList.size();
            FolderData folderData = new FolderData();
            folderData.setBucketName(list.get(i));
            folderData.setImagesData(imagesArrayList);
            // Folder path and last-modified time come from the parent directory of the bucket's
            // first, newest image; File.lastModified gives 0 if that directory is gone.
            File f = new File(Utils.getParentPath(imagesArrayList.get(0).getFilePath()));
            folderData.setBuckedPath(Utils.getParentPath(imagesArrayList.get(0).getFilePath()));
            double totalLength = 0;
            // Size is the sum of the image sizes, e.g. 100, 200 and 300 bytes give 600.
            for (MediaFileListModel mediaFileListModel : imagesArrayList) {
                totalLength = totalLength + mediaFileListModel.getLength();
            }
            folderData.setLength(totalLength);
            folderData.setLastModified(f.lastModified());
            buckets.add(folderData);
        }

    }

    public void getImageHash() {
        // Runs on a thread-pool thread after the scan and reads images as the last scan left it.
        groups = SimilarPhoto.find(this, images);
    }

    /**
     * Decodes the file with default options and returns a bitmap built over its full width and
     * height.
     */
    public Bitmap getImageBitmap(String url) {
        Bitmap bm = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        bm = BitmapFactory.decodeFile(url, options);
        bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight());
        return bm;
    }

    /**
     * Appends without clearing, so a second call before the lists are reset repeats every label
     * and image; labels follow photosDataHashMap's insertion order.
     */
    public static void loadImageWithDate() {
        Set<String> keys = photosDataHashMap.keySet();
        ArrayList<String> list = new ArrayList<>();
        list.addAll(keys);
        for (int i = 0; i < list.size(); i++) {
            ArrayList<MediaFileListModel> imagesArrayList = photosDataHashMap.get(list.get(i));
            photosDateList.add(list.get(i));
            photosWithDateList.addAll(imagesArrayList);
        }
    }

    /**
     * Removes one image from its date group, its folder in buckets, photosWithDateList and images.
     * orderTime picks the group through two key formats: month, day, year and AM/PM marker, or
     * weekday with long date.
     */
    public static void deleteImage(long orderTime, MediaFileListModel mediaListModel) {
        SimpleDateFormat sfd = new SimpleDateFormat("MMM dd,yyyy-a");
        SimpleDateFormat sfdone = new SimpleDateFormat("EEEE, MMM dd yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(orderTime);
        String grop_month = sfd.format(calendar.getTime());
        String grop_month_1 = sfdone.format(calendar.getTime());

        // The same calendar day as now, compared through the long format, makes both keys "Today";
        // the previous day makes them "Yesterday".
        if (sfdone.format(calendar.getTime()).equalsIgnoreCase(sfdone.format(Calendar.getInstance().getTime()))) {
            grop_month = "Today";
            grop_month_1 = "Today";
        }

        Calendar calendar1 = Calendar.getInstance();
        calendar1.add(Calendar.DATE, -1);
        if (sfdone.format(calendar.getTime()).equalsIgnoreCase(sfdone.format(calendar1.getTime()))) {
            grop_month = "Yesterday";
            grop_month_1 = "Yesterday";
        }
        boolean findImage = false;
        // If the given object isn't in the list, the first stored entry with the same path
        // (ignoring case) is swapped in, so the remove calls below act on the stored instance.
        if (photosWithDateList.indexOf(mediaListModel) == -1) {
            for (int i = 0; i < photosWithDateList.size() && findImage == false; i++) {
                if (photosWithDateList.get(i) instanceof MediaFileListModel) {
                    if (((MediaFileListModel) photosWithDateList.get(i)).getFilePath().equalsIgnoreCase(mediaListModel.getFilePath())) {
                        findImage = true;
                        mediaListModel = (MediaFileListModel) photosWithDateList.get(i);
                    }
                }
            }
        }

        // The short key is tried first, and at most one group is changed.
        if (imagesDataHashMap.containsKey(grop_month)) {
            deleteFromMap(mediaListModel, grop_month);
        } else if (imagesDataHashMap.containsKey(grop_month_1)) {
            deleteFromMap(mediaListModel, grop_month_1);
        }


        // A probe with only a bucket name, taken from the folder name or else the parent
        // directory's name; finding the stored folder relies on FolderData.equals matching it.
        FolderData folderData = new FolderData();
        if (TextUtils.isEmpty(mediaListModel.getFolderName())) {
            folderData.setBucketName(new File(mediaListModel.getFilePath()).getParentFile().getName());
        } else {
            folderData.setBucketName(mediaListModel.getFolderName());
        }


        if (buckets.contains(folderData)) {
            int position = buckets.indexOf(folderData);
            ArrayList<MediaFileListModel> array = ((FolderData) buckets.get(position)).getImagesData();
            if (array.contains(mediaListModel)) {
                array.remove(mediaListModel);
            }
            // A folder left with no images is dropped from buckets.
            if (((FolderData) buckets.get(position)).getImagesData().size() == 0) {
                buckets.remove(position);
            }
        }

        photosWithDateList.remove(mediaListModel);
        images.remove(mediaListModel);
    }

    /**
     * Removes the image from the list under deletedKey, drops the key once the list is empty, and
     * refreshes count for that key. Example: a group left with two type-1 items and one type-3
     * item stores "2,1"; an emptied group stores "0,0".
     */
    static void deleteFromMap(MediaFileListModel mediaListModel, String deletedKey) {
        ArrayList<MediaFileListModel> folderList = imagesDataHashMap.get(deletedKey);
        if (folderList.contains(mediaListModel)) {
            folderList.remove(mediaListModel);
        }
        if (folderList == null || folderList.size() == 0) {
            imagesDataHashMap.remove(deletedKey);
        } else {
            imagesDataHashMap.put(deletedKey, folderList);
        }
        int pdfCount = 0, typeCount = 0;
        for (int i = 0; i < folderList.size(); i++) {
            if (folderList.get(i).getType() == 1) {
                pdfCount++;
            } else {
                typeCount++;
            }
        }
        count.put(deletedKey, pdfCount + "," + typeCount);
    }

    /**
     * Runs the scan off the main thread and reports completion back on it.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                getAllImagesAndVideoData();
            } catch (Exception e) {

            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Example: two starts raise runningScans to 2; the first scan to finish drops it to 1
            // and returns, and only the second sets the flag, starts the duplicate task and
            // broadcasts.
            if (--runningScans > 0) return;
            isImageComplate = true;
            // the duplicate groups (the cleaner waits on them) are worked out from the images found
            new DuplicateImagesAsyncTask().executeOnExecutor(THREAD_POOL_EXECUTOR);
            // The duplicate task sends this same action again; receivers tell the two apart by
            // isImageComplate and isDuplicateImageLoadComplate.
            Intent intent = new Intent("LoardDataComplete");
            intent.putExtra("completed", true);
            sendBroadcast(intent);
        }
    }


    /**
     * Second stage, run on THREAD_POOL_EXECUTOR so it does not wait behind scans queued on the
     * serial executor.
     */
    private class DuplicateImagesAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            try {
                getImageHash();
            } catch (Exception e) {
                e.printStackTrace();
                // A failure leaves an empty group list, so groups holds a usable value before the
                // flag is set.
                groups = new ArrayList<>();
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Set on the main thread only after groups has been assigned.
            isDuplicateImageLoadComplate = true;
            Intent intent = new Intent("LoardDataComplete");
            intent.putExtra("completed", true);
            sendBroadcast(intent);
        }
    }


}
