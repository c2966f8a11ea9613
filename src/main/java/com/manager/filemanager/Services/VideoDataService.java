/*
 * Scans MediaStore videos in the background and publishes them through static fields. The results
 * are a folder-name-to-videos map, a list of FolderData buckets with per-folder totals, and a flat
 * video list that leaves out the Camera folder and unnamed folders. Each start command posts one
 * scan: onPreExecute swaps in fresh collections, doInBackground fills them from a cursor while
 * skipping files that no longer exist, and onPostExecute sets isImageComplate unless a later scan
 * has replaced the buckets. deleteImage removes one video from the date-keyed map, its bucket and
 * the flat list.
 */
package com.manager.filemanager.Services;

import android.app.Service;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.manager.filemanager.Model.FolderData;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.PermissionHandler;
import com.manager.filemanager.Utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Set;

public class VideoDataService extends Service {

    /**
     * Keys are date labels such as "Today", "Yesterday" or a formatted day, matching how
     * deleteImage builds them. Each scan replaces this with an empty map.
     */
    public static LinkedHashMap<String, ArrayList<MediaFileListModel>> videoDataHashMap = new LinkedHashMap<String, ArrayList<MediaFileListModel>>();
    /**
     * Folder name to its videos, including the Camera folder and a null key for rows without a
     * folder name.
     */
    public static LinkedHashMap<String, ArrayList<MediaFileListModel>> videobucketimagesDataHashMap = new LinkedHashMap<String, ArrayList<MediaFileListModel>>();
    /**
     * FolderData buckets in the order their folders were first met. deleteImage casts the elements
     * back to FolderData.
     */
    public static ArrayList<Object> videobuckets = new ArrayList<>();
    /**
     * Videos whose folder name is present, non-empty and not "Camera".
     */
    public static ArrayList<MediaFileListModel> videos = new ArrayList<>();
    // volatile: readers spin on it from other threads until the scan ends.
    public static volatile boolean isImageComplate = false;
    /**
     * Reset to 0 by each scan, then summed over every bucket, Camera included.
     */
    public static int videoCount = 0;

    public VideoDataService() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On API 26 and later the service enters the foreground with an empty notification
            // under id 2, then at once leaves it and removes that notification.
            startForeground(2, new NotificationCompat.Builder(this, "com.manager.filemanager" + ".ANDROID").build());
            stopForeground(true);
        }

        // Cleared before the scan is posted. onPreExecute clears it again when the scan actually
        // starts.
        isImageComplate = false;
        videoDataHashMap = new LinkedHashMap<>();
        videos = new ArrayList<>();

        // Posting runs the scan after this method returns and starts the AsyncTask on the main
        // thread.
        new Handler(getMainLooper()).post(() -> {
            new AsyncTaskRunner().execute();
        });

        PermissionHandler.getInstance().requestPermissions(VideoDataService.this, new PermissionHandler.OnListener() {
            @Override
            public void onPermissionGranted() {
                // A service gets the answer at once (no prompt), so the scan posted above already
                // runs with it; a second scan filled the same lists again (every folder twice).
            }

            @Override
            public void onPermissionDenied(boolean isManagePermissionDenied) {
                // Shows the denial flag in a short toast.
                Toast.makeText(VideoDataService.this, "persmission is :- " + isManagePermissionDenied, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOpenSettings() {

            }
        }, false);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds two candidate keys from millisecond in the default locale and time zone: a short day
     * label with AM/PM and a long weekday-and-date label. Both are replaced by "Today" or
     * "Yesterday" when millisecond falls on that calendar day.
     */
    public static void deleteImage(long millisecond, MediaFileListModel file) {
        //This formatter is to convert the date to a key in the Hashmap
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd,yyyy-a");
        SimpleDateFormat yearFormatter = new SimpleDateFormat("EEEE, MMM dd yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millisecond);
        String key = formatter.format(calendar.getTime());
        String yearKey = yearFormatter.format(calendar.getTime());
        //Check with Today's Date
        if (yearFormatter.format(calendar.getTime()).equalsIgnoreCase(yearFormatter.format(Calendar.getInstance().getTime()))) {
            key = "Today";
            yearKey = "Today";
        }
        //Check with Yesterday's Date
        Calendar cal = Calendar.getInstance();
        // Checked after the today test. One day cannot match both, so at most one override
        // applies.
        cal.add(Calendar.DATE, -1);
        if (yearFormatter.format(calendar.getTime()).equalsIgnoreCase(yearFormatter.format(cal.getTime()))) {
            key = "Yesterday";
            yearKey = "Yesterday";
        }

        // The short key is tried first, then the long one. If neither exists, the map is left
        // unchanged.
        if (videoDataHashMap.containsKey(key)) {
            deleteFromMap(file, key);
        } else if (videoDataHashMap.containsKey(yearKey)) {
            deleteFromMap(file, yearKey);
        }

        FolderData bucket = new FolderData();
        // Without a folder name, the bucket name is the parent directory's name: "/x/Movies/a.mp4"
        // gives "Movies".
        if (TextUtils.isEmpty(file.getFolderName())) {
            bucket.setBucketName(new File(file.getFilePath()).getParentFile().getName());
        } else {
            bucket.setBucketName(file.getFolderName());
        }
        // remove the video from its bucket and drop the bucket once it is empty
        if (videobuckets.contains(bucket)) {
            // The probe bucket holding only the name finds the real one through FolderData's
            // equals.
            int position = videobuckets.indexOf(bucket);
            ArrayList<MediaFileListModel> videos = ((FolderData) videobuckets.get(position)).getImagesData();
            if (videos.contains(file)) {
                videos.remove(file);
            }
            // Read again through the list, so a bucket emptied by the removal above is dropped.
            if (((FolderData) videobuckets.get(position)).getImagesData().size() == 0) {
                videobuckets.remove(position);
            }
        }
        // Removes the video from the static flat list.
        videos.remove(file);
    }

    /**
     * Same contract as deleteImage: the key must be present. When videos remain, the list is put
     * back under its key, which keeps the key's place in the order.
     */
    static void deleteFromMap(MediaFileListModel video, String key) {
        ArrayList<MediaFileListModel> list = videoDataHashMap.get(key);
        if (list.contains(video)) {
            list.remove(video);
        }
        if (list == null || list.size() == 0) {
            videoDataHashMap.remove(key);
        } else {
            videoDataHashMap.put(key, list);
        }
        for (int i = 0; i < list.size(); i++) {
            int type = list.get(i).getType();
        }
    }

    /**
     * One scan: onPreExecute and onPostExecute run on the main thread, and doInBackground runs on
     * a worker thread between them.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        // This run's collections: an earlier run still working fills its own, not these.
        private ArrayList<Object> buckets;
        private ArrayList<MediaFileListModel> folderVideos;
        private LinkedHashMap<String, ArrayList<MediaFileListModel>> videosByFolder;

        protected void onPreExecute() {
            super.onPreExecute();
            isImageComplate = false;
            // Chained assignments publish fresh collections and keep this run's own references.
            // videoDataHashMap is only replaced here, not filled by this task.
            videobuckets = buckets = new ArrayList<>();
            videobucketimagesDataHashMap = videosByFolder = new LinkedHashMap<>();
            videoDataHashMap = new LinkedHashMap<>();
            videos = folderVideos = new ArrayList<>();
            videoCount = 0;
        }

        protected String doInBackground(final String... strings) {
            // SIZE is read by position below, so it must stay at index 5 of this projection.
            String[] STAR = {MediaStore.Video.VideoColumns.DATA,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.SIZE};
            // Sorted newest first, so folder keys enter the map in the order of their newest
            // video.
            final Cursor cursor = getContentResolver().query(AppUtils.getVideoInsertUri(), STAR, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // path of the video file on storage
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(STAR[0]));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(STAR[1]));
                        // The modification time and duration are stored as the raw cursor strings.
                        String dateModified = cursor.getString(cursor.getColumnIndexOrThrow(STAR[2]));
                        String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(STAR[3]));
                        String duration = cursor.getString(cursor.getColumnIndexOrThrow(STAR[4]));
                        long songSize = cursor.getLong(5);
                        File file = new File(path);
                        MediaFileListModel video = new MediaFileListModel();
                        video.setFilePath(path);
                        // Rows whose file no longer exists are skipped.
                        if (file.exists()) {
                            MediaFileListModel video2 = new MediaFileListModel();
                            Log.e("TAG", "doInBackgroundPath: " + path);
                            video2.setFilePath(path);
                            video2.setFileName(title);
                            // The type is the text after the last dot: "clip.mp4" gives "mp4".
                            // With no dot, the whole path is used.
                            video2.setFileType(path.substring(path.lastIndexOf(".") + 1));
                            video2.setType(2);
                            video2.setDuration(duration);
                            video2.setFileCreatedTime(dateModified);
                            video2.setLength(songSize);


                            // A video in "Camera" still reaches videosByFolder and a bucket, but
                            // not the flat list. The Camera match is case-sensitive, so "camera"
                            // is kept.
                            if (bucketName != null && !bucketName.equalsIgnoreCase("")) {
                                if (!bucketName.equals("Camera")) {
                                    folderVideos.add(video2);
                                }
                            }


                            // Groups by folder name, null included, creating the list on a
                            // folder's first video.
                            if (videosByFolder.containsKey(bucketName)) {
                                ArrayList<MediaFileListModel> list = videosByFolder.get(bucketName);
                                list.add(video2);
                                videosByFolder.put(bucketName, list);
                            } else {
                                ArrayList<MediaFileListModel> list = new ArrayList<>();
                                list.add(video2);
                                videosByFolder.put(bucketName, list);
                            }
                        }

                    }

                } catch (Exception exception) {
                    Log.e("TAG", "doInBackgroundexception" + exception);
                    exception.printStackTrace();
                } finally {
                    // finally closes the cursor whether the loop ends or throws. Videos read
                    // before an exception stay.
                    cursor.close();
                }
            }
            Set<String> keys = videosByFolder.keySet();
            ArrayList<String> videoFolderList = new ArrayList<>();
            videoFolderList.addAll(keys);
            for (int i = 0; i < videoFolderList.size(); i++) {
                ArrayList<MediaFileListModel> listOfAllImages = videosByFolder.get(videoFolderList.get(i));
                // A missing or empty list produces no bucket and adds nothing to videoCount.
                if (null != listOfAllImages && listOfAllImages.size() > 0) {
                    videoCount += listOfAllImages.size();
                    FolderData videoBucket = new FolderData();
                    videoBucket.setBucketName(videoFolderList.get(i));
                    videoBucket.setImagesData(listOfAllImages);
                    // The bucket path and last-modified time come from the parent folder of the
                    // first, newest video. File.lastModified gives 0 if that folder no longer
                    // exists.
                    File file = new File(Utils.getParentPath(listOfAllImages.get(0).getFilePath()));
                    videoBucket.setBuckedPath(Utils.getParentPath(listOfAllImages.get(0).getFilePath()));
                    // Sum of file sizes: videos of 10,000,000 and 5,000,000 bytes give 15,000,000.
                    double totalLength = 0;
                    for (MediaFileListModel image : listOfAllImages) {
                        totalLength += image.getLength();
                    }
                    videoBucket.setLength(totalLength);
                    videoBucket.setLastModified(file.lastModified());
                    buckets.add(videoBucket);
                } else listOfAllImages = new ArrayList<>();
            }
            return "";
        }

        /**
         * Runs on the main thread, as every onPreExecute does, so the reference check cannot
         * interleave with a newer run swapping the collections.
         */
        protected void onPostExecute(String s) {
            // Signals readers that the bucket and video lists are complete, unless a later run
            // has replaced them.
            if (buckets == videobuckets) isImageComplate = true;
        }
    }
}
