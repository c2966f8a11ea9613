/*
 * Generates thumbnails for a list of MediaFileListModel items on a background thread, taking a
 * video frame or embedded audio artwork according to the type string. Results go into static maps
 * keyed by file path, which every instance shares and which isBitmapCached reads. After each item
 * is cached, a Message whose obj is that item's index is sent to the given Handler. Calls are
 * expected in the order constructor, setFileType, createNewThumbnail, then start.
 * setCancelThumbnails stops the loop before the next item.
 */
package com.manager.filemanager.FileOperation;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.AppUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public class AudioVideoThumbnailCreator extends Thread {
    public List<Object> mFiles;

    /**
     * Volatile so a cancel set from another thread is seen by the running loop.
     */
    private volatile boolean mStop = false;
    private int mHeight;
    private int mWidth;
    private String type = "";
    private SoftReference<Bitmap> mThumb;
    private Handler mHandler;
    /**
     * Static and created by the first constructor only, so later instances reuse and add to the
     * same entries.
     */
    public static HashMap<String, Bitmap> mCacheMap;
    public static HashMap<String, Bitmap> mAudioCacheMap;
    private Context mContext;

    public AudioVideoThumbnailCreator(int width, int height) {
        mHeight = height;
        mWidth = width;
        if (mCacheMap == null)
            mCacheMap = new HashMap<>();
        if (mAudioCacheMap == null)
            mAudioCacheMap = new HashMap<>();
    }

    public void setFileType(String type) {
        this.type = type;
    }

    /**
     * Only "Video", in any case, reads the video map; any other type reads the audio map. Returns
     * null for a path not cached.
     */
    public Bitmap isBitmapCached(String file) {
        if (type.equalsIgnoreCase("Video")) {
            synchronized (mCacheMap) {
                return mCacheMap.get(file);
            }
        } else {
            synchronized (mAudioCacheMap) {
                return mAudioCacheMap.get(file);
            }
        }
    }

    public void setCancelThumbnails(boolean cancelled) {
        mStop = cancelled;
    }

    /**
     * Must run before start, since run reads mFiles.size() straight away.
     */
    public void createNewThumbnail(List<Object> files, Handler handler, Context context) {
        mFiles = files;
        mHandler = handler;
        mContext = context;
    }

    @Override
    public void run() {

        int length = mFiles.size();

        for (int i = 0; i < length; i++) {
            final int index = i;
            mThumb = null;

            // Cancellation is checked once per item and the flag is reset, so a later run is not
            // stopped at once; thumbnails already cached stay cached.
            if (mStop) {
                mStop = false;
                mFiles = null;
                return;
            }

            String filePath = ((MediaFileListModel) mFiles.get(i)).getFilePath();

            File file = new File(filePath);
            file.getName();
            long fileSize = file.length();
            String filepath = file.getPath();
            if (type.equalsIgnoreCase("Video")) {
                // Size in KB
                long size = fileSize / 1024;
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.outWidth = mWidth;
                options.outHeight = mHeight;

                // Both branches above 1000 KB behave the same: inSampleSize 32 only affects the
                // placeholder decode inside getVideoThumb.
                if (size > 1000 && size < 5000) {
                    options.inSampleSize = 32;
                    options.inPurgeable = true;
                    Bitmap bitmap = null;
                    try {
                        bitmap = getVideoThumb(filepath, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mThumb = new SoftReference<>(bitmap);
                } else if (size >= 5000) {
                    options.inSampleSize = 32;
                    options.inPurgeable = true;
                    Bitmap bitmap = null;
                    try {
                        bitmap = getVideoThumb(filepath, options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mThumb = new SoftReference<>(bitmap);
                } else if (size <= 1000) {
                    // Small files get their thumbnail scaled to mWidth by mHeight. If the bitmap
                    // is null, createScaledBitmap throws and mThumb stays null.
                    try {

                        options.inPurgeable = true;
                        Bitmap bitmap = null;
                        try {
                            bitmap = getVideoThumb(filepath, options);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bitmap tempPhoto = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, false);
                        mThumb = new SoftReference<>(tempPhoto);

                    } catch (Exception e) {

                    }
                }
                try {
                    synchronized (mCacheMap) {
                        // A null mThumb throws here and is caught, so that item gets no cache
                        // entry and no message.
                        mCacheMap.put(filepath, mThumb.get());
                    }
                    // Builds the message on the handler's own thread; index is a final copy so the
                    // runnable reports this item's position.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Message message = mHandler.obtainMessage();
                            message.obj = index;
                            message.sendToTarget();
                        }
                    });
                } catch (Exception e) {
                }
            } else if (type.equalsIgnoreCase("Audio")) {
                // Uses the same KB thresholds and scaling as the video path, but the art comes
                // from getAudioThumb.
                long size = fileSize / 1024;
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.outWidth = mWidth;
                options.outHeight = mHeight;

                if (size > 1000 && size < 5000) {
                    options.inSampleSize = 32;
                    options.inPurgeable = true;
                    Bitmap bitmap = null;
                    try {
                        // getAudioLink serves as the media row id that getAudioThumb appends to
                        // the audio content URI.
                        bitmap = getAudioThumb(((MediaFileListModel) mFiles.get(i)).getAudioLink(), options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mThumb = new SoftReference<>(bitmap);
                } else if (size >= 5000) {
                    options.inSampleSize = 32;
                    options.inPurgeable = true;
                    Bitmap bitmap = null;
                    try {
                        bitmap = getAudioThumb(((MediaFileListModel) mFiles.get(i)).getAudioLink(), options);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mThumb = new SoftReference<>(bitmap);
                } else if (size <= 1000) {

                    try {
                        options.inPurgeable = true;
                        Bitmap bitmap = null;
                        try {
                            bitmap = getAudioThumb(((MediaFileListModel) mFiles.get(i)).getAudioLink(), options);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Bitmap tempPhoto = Bitmap.createScaledBitmap(bitmap, mWidth, mHeight, false);
                        mThumb = new SoftReference<>(tempPhoto);
                    } catch (Exception e) {

                    }
                }
                try {
                    synchronized (mAudioCacheMap) {
                        mAudioCacheMap.put(filepath, mThumb.get());
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Message message = mHandler.obtainMessage();
                            message.obj = index;
                            message.sendToTarget();
                        }
                    });
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Resolves the row id to a file path through the DATA column and reads any embedded picture
     * with MediaMetadataRetriever. That picture is decoded at full size without options; otherwise
     * the music drawable is decoded with them.
     */
    private Bitmap getAudioThumb(long fileRowId, BitmapFactory.Options options) {
        Cursor cursor = null;
        Uri audioUri = AppUtils.getAudioInsertUri();

        audioUri = ContentUris.withAppendedId(audioUri, fileRowId);

        Bitmap audioArt = null;

        String[] dataColumn = {MediaStore.Audio.Media.DATA};

        cursor = mContext.getContentResolver().query(audioUri, dataColumn, null, null, null);

        String audiofilePath;
        try {
            cursor.moveToFirst();

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            audiofilePath = cursor.getString(column_index);
        } finally {
            // Closed in finally so the cursor is released even when the column lookup throws.
            cursor.close();
        }

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        byte[] embeddedPicture;
        try {
            mediaMetadataRetriever.setDataSource(audiofilePath);

            embeddedPicture = mediaMetadataRetriever.getEmbeddedPicture();
        } finally {
            try {
                // Exceptions from release are ignored so they cannot hide the result or an earlier
                // exception.
                mediaMetadataRetriever.release();
            } catch (Exception e) {
            }
        }

        if (embeddedPicture != null) {
            audioArt = BitmapFactory.decodeByteArray(embeddedPicture, 0, embeddedPicture.length);
        } else {
            audioArt = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.music,
                    options);

        }
        return audioArt;
    }

    private Bitmap getVideoThumb(String filepath, BitmapFactory.Options options) {

        // MICRO_KIND asks for a small thumbnail, and the call returns null when no frame can be
        // extracted, which triggers the placeholder below.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(filepath, MediaStore.Images.Thumbnails.MICRO_KIND);

        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.ic_image_placeholder, options);
        }
        return thumb;
    }

    private boolean isImageFile(String filePath) {

        // Takes the text after the last dot, compared case-insensitively; a path with no dot
        // compares the whole path.
        String ext = filePath.substring((filePath.lastIndexOf(".") + 1));
        if (ext.equalsIgnoreCase("png") || ext.equalsIgnoreCase("jpg")
                || ext.equalsIgnoreCase("jpeg")
                || ext.equalsIgnoreCase("gif") || ext.equalsIgnoreCase("tiff")
                || ext.equalsIgnoreCase("tif")) {
            return true;
        } else {
            return false;
        }
    }

}
