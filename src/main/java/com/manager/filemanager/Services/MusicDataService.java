/*
 * Builds an in-memory index of audio files from MediaStore and publishes it through static fields
 * for other code to read. Each start command posts a background scan. The scan's onPreExecute
 * swaps in fresh album, song and album-to-songs collections. doInBackground fills them from a
 * cursor sorted newest first, skipping rows whose file is gone, then builds one MusicAlbum per
 * album key with its songs and total size. isSongLoadComplate tells readers when the latest scan
 * has finished, and deleteImage with deleteFromMap removes one song from all three collections.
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

import androidx.core.app.NotificationCompat;

import com.manager.filemanager.Model.Music;
import com.manager.filemanager.Model.MusicAlbum;
import com.manager.filemanager.Utils.AppUtils;
import com.manager.filemanager.Utils.PermissionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class MusicDataService extends Service {
    /**
     * Albums built by the latest scan. Every element added by this class is a MusicAlbum, which
     * deleteImage casts back to.
     */
    public static List<Object> musicAlbumList = new ArrayList<>();
    /**
     * Every existing song in cursor order, newest modification first. Each scan replaces the list
     * with a new one rather than clearing it.
     */
    public static List<Music> musicList = new ArrayList<>();
    /**
     * Album name to its songs, with keys ordered by when each album's first (newest) song was met.
     * A null album name from the cursor becomes a key like any other, since LinkedHashMap accepts
     * null keys.
     */
    public static LinkedHashMap<String, ArrayList<Music>> musicDataHashMap = new LinkedHashMap<>();
    /**
     * Set false when a start command or a scan begins and true only in onPostExecute of the latest
     * scan.
     */
    public static volatile boolean isSongLoadComplate;
    /**
     * Running total of songs, increased by each scan by the size of every album it builds.
     */
    public static int songCount;

    public MusicDataService() {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // On API 26 and later the service enters the foreground with an empty notification
            // under id 3, and stopForeground(true) at once takes it out again and removes that
            // notification.
            startForeground(3, new NotificationCompat.Builder(this, "com.manager.filemanager" + ".ANDROID").build());
            stopForeground(true);
        }

        // Cleared before the scan is posted, so a permission grant answered during this same call
        // sees false and does not post a second scan.
        isSongLoadComplate = false;

        // Posting defers the scan until this method has returned, so the musicList reset below
        // runs before onPreExecute replaces the collections. It also keeps execute() on the main
        // thread.
        new Handler(getMainLooper()).post(() -> {
            new AsyncTaskRunner().execute();
        });

        musicList = new ArrayList<>();

        // A grant after the first scan schedules another full scan, whose onPreExecute replaces the
        // shared collections.
        PermissionHandler.getInstance().requestPermissions(MusicDataService.this, new PermissionHandler.OnListener() {
            @Override
            public void onPermissionGranted() {
                // A service is answered at once, while the scan posted above has not run yet: a
                // second scan then would fill the same lists again (every song twice).
                if (isSongLoadComplate) new Handler(getMainLooper()).post(() -> {
                    new AsyncTaskRunner().execute();
                });

            }

            @Override
            public void onOpenSettings() {

            }

            @Override
            public void onPermissionDenied(boolean isManagePermissionDenied) {

            }
        }, false);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Removes one song from the album-keyed map, from its album and from the flat list.
     */
    public static void deleteImage(Music music) {
        // Looks the song up under its album name. deleteFromMap needs the key to be present and
        // drops it once its list is empty.
        if (musicDataHashMap.containsKey(music.getAlbumName())) {
            deleteFromMap(music, music.getAlbumName());
        }

        // A probe album holding only the name. contains and indexOf find the real album through
        // MusicAlbum's equals.
        MusicAlbum musicAlbum = new MusicAlbum();
        if (TextUtils.isEmpty(music.getAlbumName())) {
            musicAlbum.setAlbumName(music.getAlbumName());
        } else {
            musicAlbum.setAlbumName(music.getAlbumName());
        }
        // remove the song from its album and drop the album once it is empty
        if (musicAlbumList.contains(musicAlbum)) {
            int position = musicAlbumList.indexOf(musicAlbum);
            List<Music> songs = ((MusicAlbum) musicAlbumList.get(position)).getSongList();
            if (songs.contains(music)) {
                songs.remove(music);
            }
            // Re-read through the list, so the size reflects the removal above. Deleting the only
            // song of a one-song album therefore removes that album entry.
            if (((MusicAlbum) musicAlbumList.get(position)).getSongList().size() == 0) {
                musicAlbumList.remove(position);
            }
        }
        // Removed from the flat list last. If the song is not in the list, the call changes
        // nothing.
        musicList.remove(music);
    }

    /**
     * Precondition: key is present in the map, as deleteImage checks before calling. When songs
     * remain, the same list is put back, so the key keeps its place in the LinkedHashMap's order.
     */
    static void deleteFromMap(Music video, String key) {
        List<Music> list = musicDataHashMap.get(key);
        if (list.contains(video)) {
            list.remove(video);
        }
        if (list == null || list.size() == 0) {
            musicDataHashMap.remove(key);
        } else {
            musicDataHashMap.put(key, (ArrayList<Music>) list);
        }
    }

    /**
     * One scan: onPreExecute and onPostExecute run on the main thread, and doInBackground runs on
     * a worker thread between them.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        // This run's collections: an earlier run still working fills its own, not these.
        private List<Object> albums;
        private List<Music> songs;
        private LinkedHashMap<String, ArrayList<Music>> songsByAlbum;

        protected void onPreExecute() {
            super.onPreExecute();
            // Fresh collections for each run. References taken earlier keep pointing at the
            // previous run's data, which is complete again only when this run ends.
            isSongLoadComplate = false;
            musicAlbumList = albums = new ArrayList<>();
            musicList = songs = new ArrayList<>();
            musicDataHashMap = songsByAlbum = new LinkedHashMap<>();
        }

        protected String doInBackground(final String... strings) {
            // Projection order matters. SIZE, ALBUM and ALBUM_ID are read below by position, so
            // they must stay at indexes 4, 5 and 6.
            String[] STAR = {MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATE_MODIFIED,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.SIZE,
                    MediaStore.Audio.Media.ALBUM,
                    MediaStore.Audio.Media.ALBUM_ID};
            // Sorted newest modification first. This fixes both the song order and the order in
            // which album keys are first inserted.
            final Cursor cursor = getContentResolver().query(AppUtils.
                    getAudioInsertUri(), STAR, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
            // A null cursor leaves this run's collections empty, and the run still completes.
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        // path of the audio file on storage
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(STAR[0]));
                        String songTitle = cursor.getString(cursor.getColumnIndexOrThrow(STAR[1]));
                        long dateModified = cursor.getLong(cursor.getColumnIndexOrThrow(STAR[2]));
                        int songDuration = cursor.getInt(cursor.getColumnIndexOrThrow(STAR[3]));
                        long songSize = cursor.getLong(4);
                        String albumName = cursor.getString(5);
                        long albumId = cursor.getLong(6);

                        // Rows whose file no longer exists on storage are skipped, so entries for
                        // deleted files do not appear.
                        File file = new File(path);
                        Music music = new Music();
                        music.setSongPath(path);

                        if (file.exists()) {
                            Music video = new Music();
                            video.setSongPath(path);
                            video.setSongTitle(songTitle);
                            video.setSongDuration(songDuration);
                            video.setLastModifiy(dateModified);
                            video.setSongSize(songSize);
                            video.setAlbumId(albumId);
                            video.setAlbumName(albumName);
                            // The type is the text after the last dot: "/a/song.mp3" gives "mp3".
                            // A path with no dot gives lastIndexOf -1, so the whole path is used.
                            video.setFileType(path.substring(path.lastIndexOf(".") + 1));
                            songs.add(video);

                            // Groups the song under its album name, creating the list the first
                            // time an album is met.
                            if (songsByAlbum.containsKey(albumName)) {
                                ArrayList<Music> list = songsByAlbum.get(albumName);
                                list.add(video);
                                songsByAlbum.put(albumName, list);
                            } else {
                                ArrayList<Music> list = new ArrayList<Music>();
                                list.add(video);
                                songsByAlbum.put(albumName, list);
                            }
                        }

                    }
                    cursor.close();

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Keys are copied into a list so albums are built in the map's insertion order, the
            // album with the newest song first.
            Set<String> keys = songsByAlbum.keySet();
            ArrayList<String> videoFolderList = new ArrayList<>();
            videoFolderList.addAll(keys);
            for (int i = 0; i < videoFolderList.size(); i++) {
                ArrayList<Music> listOfAllImages = songsByAlbum.get(videoFolderList.get(i));
                if (listOfAllImages != null) {
                    songCount += listOfAllImages.size();
                    MusicAlbum musicAlbum = new MusicAlbum();
                    musicAlbum.setAlbumName(videoFolderList.get(i));
                    // The album id comes from the first, newest song of the group. Each list in
                    // the map holds at least one song, because a list is only created with a song
                    // added.
                    musicAlbum.setAlbumId(listOfAllImages.get(0).getAlbumId());
                    musicAlbum.setSongList(listOfAllImages);
                    // Total bytes of the album: songs of 2,000,000, 3,000,000 and 1,000,000 bytes
                    // give 6,000,000.
                    long totalLength = 0;
                    for (Music image : listOfAllImages) {
                        totalLength += image.getSongSize();
                    }
                    musicAlbum.setLength(totalLength);
                    albums.add(musicAlbum);
                }
            }
            return "";
        }

        /**
         * Runs on the main thread, like every run's onPreExecute. The reference check and the flag
         * write therefore cannot interleave with a newer run swapping the collections.
         */
        protected void onPostExecute(String s) {
            // Complete only when no later run has replaced the shared collections.
            if (albums == musicAlbumList) isSongLoadComplate = true;
        }
    }
}
