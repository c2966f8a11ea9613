/*
 * Plays a list of Music items one at a time, with seek, previous, next and play/pause controls.
 * The list comes from the static Constants.songPlayList, which is copied and then cleared, and
 * playback starts at the index in the "pos" extra. playMedia releases any current MediaPlayer and
 * builds a new one through createMediaPlayer, whose completion and error callbacks advance with
 * nextSong. A handler loop every 100 ms refreshes the seek bar and time labels in whole seconds
 * and recreates the player if it is null, until onDestroy removes it.
 */
package com.manager.filemanager.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.manager.filemanager.Constants;
import com.manager.filemanager.Model.Music;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SongPlayActivity extends AppCompatActivity {
    AppCompatSeekBar seekbar;
    TextView txtCurrentDuration, txtTotalDuration, txtSongName;
    ImageView icPrevious, icPlayPause, icNext, icBack, iv_background;
    CircleImageView ic_album_image;
    /**
     * This activity's own copy of the shared playlist, indexed by position.
     */
    ArrayList<Music> songList = new ArrayList<>();
    /**
     * Index of the current track in songList; -1 is treated as no track wherever it is checked.
     */
    public int position;
    MediaPlayer mediaPlayer = new MediaPlayer();
    Uri uri = null;
    /**
     * Bound to the looper of the thread constructing the activity, the main thread, so
     * musicRunnable may update views directly.
     */
    Handler handler = new Handler(Looper.myLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_play);
        intView();
    }

    private void intView() {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("pos", 0);
        }
        // Copying before clearing keeps this activity's list intact while emptying the shared
        // static for the next caller.
        songList.addAll(Constants.songPlayList);
        Constants.songPlayList.clear();
        seekbar = findViewById(R.id.seekbar);
        txtCurrentDuration = findViewById(R.id.txt_current_duration);
        txtTotalDuration = findViewById(R.id.txt_total_duration);
        txtSongName = findViewById(R.id.txtSongName);
        icPrevious = findViewById(R.id.ic_previous);
        icPlayPause = findViewById(R.id.ic_play_pause);
        icNext = findViewById(R.id.ic_next);
        icBack = findViewById(R.id.ic_back);
        ic_album_image = findViewById(R.id.ic_album_image);
        iv_background = findViewById(R.id.iv_background);

        // This temporary 0–100 range is replaced by setViewData with the track length in seconds.
        seekbar.setProgress(0);
        seekbar.setMax(100);
        setUiData();
        txtSongName.setSelected(true);
        // The first track starts as soon as the views are bound, and the update loop is scheduled
        // last.
        playMedia(position);
        setClickListener();
        addUpdateMusicData();
    }

    private void setUiData() {
        // An empty list leaves the title, art and labels untouched.
        if (songList != null && songList.size() > 0 && position != -1) {
            loadImageAlbum();
            txtSongName.setText(songList.get(position).getSongTitle());
            setViewData();
        }
    }

    private void loadImageAlbum() {
        if (Utils.isValidContextForGlide(this)) {
            // Album art is requested by album id from the media store URI and loaded into both the
            // round cover and the background, with the music drawable shown while it loads.
            Glide.with(this).load(Uri.parse("content://media/external/audio/albumart/" + songList.get(this.position).getAlbumId())).apply(new RequestOptions().placeholder(R.drawable.music).diskCacheStrategy(DiskCacheStrategy.ALL)).into(ic_album_image);
            Glide.with(this).load(Uri.parse("content://media/external/audio/albumart/" + songList.get(this.position).getAlbumId())).apply(new RequestOptions().placeholder(R.drawable.music).diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv_background);
        }

    }

    private void setViewData() {
        if (mediaPlayer != null) {
            // Progress is in seconds to match the max set below: a 185000 ms track gives max 185,
            // and 62500 ms played gives progress 62.
            final int mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
            seekbar.setProgress(mCurrentPosition);
            seekbar.setMax(songList.get(this.position).getSongDuration() / 1000);
            txtCurrentDuration.setText(formattedTime(mCurrentPosition));
            txtTotalDuration.setText(formattedTime(songList.get(this.position).getSongDuration() / 1000));
        }
    }

    private void setClickListener() {
        icBack.setOnClickListener(view -> onBackPressed());
        icPlayPause.setOnClickListener(view -> {
            playPause();
            updatePlayPauseIcon();
        });
        icPrevious.setOnClickListener(view -> previousSong());
        icNext.setOnClickListener(view -> nextSong());
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Only user drags seek, with seconds converted back to milliseconds, so
                    // progress 62 seeks to 62000 ms. Updates from musicRunnable arrive with
                    // fromUser false and are ignored here.
                    seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void addUpdateMusicData() {
        handler.postDelayed(musicRunnable, 100);
    }

    private void removeUpdateMusicData() {
        if (handler != null) {
            handler.removeCallbacks(musicRunnable);
        }
    }

    private void updatePlayPauseIcon() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                icPlayPause.setImageResource(R.drawable.ic_pause);
            } else {
                icPlayPause.setImageResource(R.drawable.ic_play);
            }
        }
    }

    /**
     * Repeats every 100 ms for as long as it stays scheduled. With a player it mirrors the
     * position and play state; with none, as after a failed creation or an out-of-range index, it
     * tries to create and start one on every tick.
     */
    private final Runnable musicRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {

                final int mCurrentPosition = mediaPlayer.getCurrentPosition() / 1000;
                seekbar.setProgress(mCurrentPosition);
                txtCurrentDuration.setText(formattedTime(mCurrentPosition));
                try {
                    txtTotalDuration.setText(formattedTime(songList.get(position).getSongDuration() / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                updatePlayPauseIcon();
            } else {
                createMediaPlayer(position);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    public void seekTo(int progress) {
        if (mediaPlayer != null) {

            mediaPlayer.seekTo(progress);
        }
    }

    /**
     * Stops and releases the current player, even a paused one, then creates a fresh one for pos
     * and starts it. If that throws, creation and start are attempted once more in the catch
     * block.
     */
    private void playMedia(int pos) {
        position = pos;
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (songList != null) {
                    createMediaPlayer(position);
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                }
            } catch (Exception ex) {
                createMediaPlayer(position);
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                ex.printStackTrace();
            }
        } else {
            createMediaPlayer(pos);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Ignores -1 and any index past the end, leaving mediaPlayer as it was. MediaPlayer.create
     * returns null when the source cannot be prepared, so every caller checks for null before
     * start().
     */
    public void createMediaPlayer(int positionNew) {
        if (positionNew != -1) {
            position = positionNew;
            if (songList == null) {
                songList = new ArrayList<>();
            }
            if (position >= songList.size()) {
                return;
            }
            uri = Uri.parse(songList.get(position).getSongPath());
            mediaPlayer = MediaPlayer.create(SongPlayActivity.this, uri);
            if (mediaPlayer != null) {
                // Finishing a track moves to the next one, and an error does the same.
                mediaPlayer.setOnCompletionListener(mp -> nextSong());
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    nextSong();
                    return false;
                });
            }
        }
    }

    /**
     * At the last track nothing happens, and a finished player stays as it is. Otherwise the index
     * moves up by one, playMedia releases any player still set and starts the new track, and
     * setUiData refreshes art, title and labels.
     */
    public void nextSong() {
        if (position != -1) {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && position < songList.size() - 1) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            if (position >= songList.size() - 1) {

            } else {
                position = position + 1;
                playMedia(position);
                setUiData();
            }
        }
    }

    /**
     * Mirrors nextSong in reverse; the early release runs only while a track is playing and the
     * index is above 0.
     */
    public void previousSong() {
        if (position != -1) {
            if (mediaPlayer != null && mediaPlayer.isPlaying() && position > 0) {
                mediaPlayer.pause();
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // The first track does not wrap backwards; it keeps playing.
            if (position == 0) {
            } else {
                position = position - 1 < 0 ? songList.size() - 1 : position - 1;
                playMedia(position);
                setUiData();
            }
        }
    }

    public void playPause() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            } else {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Formats whole seconds as unpadded minutes, the dot string, then seconds, putting the zero
     * string before any single-digit seconds value. For example, 125 becomes "2", dot, zero, "5",
     * while 130 becomes "2", dot, "10".
     */
    private String formattedTime(int mCurrentPosition) {
        String totalOut = "";
        String totalNew = "";
        String seconds = String.valueOf(mCurrentPosition % 60);
        String minutes = String.valueOf(mCurrentPosition / 60);
        totalOut = minutes + getResources().getString(R.string.dot) + seconds;
        totalNew = minutes + getResources().getString(R.string.dot) + getResources().getString(R.string.zero) + seconds;
        return seconds.length() == 1 ? totalNew : totalOut;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callbacks first stops musicRunnable from creating and starting a new player
        // after this one is released.
        removeUpdateMusicData();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused when the activity leaves the foreground, and the icon switches back
        // to play.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            updatePlayPauseIcon();
        }
    }
}
