// The host's part: the media data Android's decoders give for the audio and video files on the
// device storage, which Robolectric's MediaPlayer and MediaMetadataRetriever shadows lack. A file
// "plays" for the length MediaStoreProvider reports for it, under any name the app may hand over
// (path, file:// uri, content://media uri).
package com.manager.filemanager.host;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public final class MediaPlayerHost {
    private MediaPlayerHost() {
    }

    /**
     * Lets MediaPlayer/VideoView open any audio or video file present when it is opened, and
     * gives MediaMetadataRetriever the duration, title and MIME type of the files present now.
     * Call once per test, after the media files are in place.
     */
    public static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (File f : MediaStoreProvider.files()) {
                if (isPlayable(f) && names(f).stream().anyMatch(n -> DataSource.toDataSource(n).equals(source))) {
                    return new ShadowMediaPlayer.MediaInfo(MediaStoreProvider.durationOf(f), 0);
                }
            }
            return null;
        });
        for (File f : MediaStoreProvider.files()) {
            if (!isPlayable(f)) continue;
            String name = f.getName();
            for (String n : names(f)) {
                DataSource ds = DataSource.toDataSource(n);
                ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(MediaStoreProvider.durationOf(f)));
                ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_TITLE, name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
                ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, MediaStoreProvider.mimeOf(f));
            }
        }
    }

    private static boolean isPlayable(File f) {
        String mime = MediaStoreProvider.mimeOf(f);
        return mime != null && (mime.startsWith("audio/") || mime.startsWith("video/"));
    }

    private static List<String> names(File f) {
        String path = f.getAbsolutePath();
        String kind = MediaStoreProvider.mimeOf(f).startsWith("audio/") ? "audio" : "video";
        long id = MediaStoreProvider.idOf(path);
        return Arrays.asList(path, Uri.fromFile(f).toString(), "content://media/external/" + kind + "/media/" + id,
                "content://media/external/file/" + id);
    }
}
