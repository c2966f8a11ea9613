/*
 * Builds one pager page per entry of the video list, each with a VideoView and its own previous,
 * play/pause and next controls, and keeps the attached pages in a SparseArray keyed by position.
 * The pager reports the page in view through setPrimaryItem; the adapter then pauses the page
 * stored under the old currentPosition and starts the new one, so pages and currentPosition
 * together decide which video plays. Previous and next only pass this page's position to the
 * VideoPreviousNext listener, and the adapter itself never changes pages. setvideoshow is called
 * from outside to bring back the controls and resume the shown video.
 */
package com.manager.filemanager.Adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.manager.filemanager.Interfaces.VideoPreviousNext;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.activity.VideoPlayActivity;

import java.util.List;

/**
 * Pages of the video player: one VideoView per video with previous, play/pause and next. Only the
 * shown page plays; a tap on the video shows or hides the controls and the player's toolbar.
 */
public class DisplayVideoAdapter extends PagerAdapter {
    private final Context context;
    private final List<MediaFileListModel> videoList;
    private final String fileType;
    private final VideoPreviousNext videoPreviousNext;
    /**
     * Holds only attached pages: instantiateItem adds and destroyItem removes, so a lookup for a
     * dropped position returns null.
     */
    private final SparseArray<View> pages = new SparseArray<>();
    /**
     * -1 means no page has been primary yet; pages.get(-1) is then null, so the first
     * setPrimaryItem pauses nothing.
     */
    private int currentPosition = -1;

    public DisplayVideoAdapter(Context context, List<MediaFileListModel> videoList, String fileType, VideoPreviousNext videoPreviousNext) {
        this.context = context;
        this.videoList = videoList;
        this.fileType = fileType;
        this.videoPreviousNext = videoPreviousNext;
    }

    @Override
    public int getCount() {
        return videoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_display_video, container, false);
        VideoView videoView = page.findViewById(R.id.video_view);
        ImageView playPause = page.findViewById(R.id.iv_play_pause);
        videoView.setVideoPath(videoList.get(position).getFilePath());
        videoView.setOnCompletionListener(mp -> playPause.setImageResource(android.R.drawable.ic_media_play));
        // The controls' own visibility is the toggle: if they are GONE a tap shows them, otherwise
        // it hides them, and the toolbar follows.
        videoView.setOnClickListener(v -> showControls(page, page.findViewById(R.id.video_controls).getVisibility() != View.VISIBLE));
        playPause.setOnClickListener(v -> {
            if (videoView.isPlaying()) pause(page);
            else play(page);
        });
        // The position is captured when the page is built, so the listener always gets this page's
        // index.
        page.findViewById(R.id.iv_previous).setOnClickListener(v -> videoPreviousNext.OnPrevious(position));
        page.findViewById(R.id.iv_next).setOnClickListener(v -> videoPreviousNext.OnNext(position));
        container.addView(page);
        pages.put(position, page);
        // Needed when the primary page is rebuilt, because setPrimaryItem returns early for an
        // unchanged position and would not start it.
        if (position == currentPosition) play(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View page = (View) object;
        ((VideoView) page.findViewById(R.id.video_view)).stopPlayback();
        pages.remove(position);
        container.removeView(page);
    }

    /** The page that comes into view starts playing; the one it replaces pauses. */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this again for the same page during layout; returning here keeps a
        // paused video from restarting on each call.
        if (position == currentPosition) return;
        View old = pages.get(currentPosition);
        if (old != null) pause(old);
        currentPosition = position;
        play((View) object);
    }

    /** Shows the toolbar and controls again and plays the shown video (the player is back in front). */
    public void setvideoshow() {
        // Null when no page is primary yet or its page was destroyed; then only the toolbar is
        // shown.
        View page = pages.get(currentPosition);
        if (page == null) {
            if (VideoPlayActivity.toolbar != null) VideoPlayActivity.toolbar.setVisibility(View.VISIBLE);
            return;
        }
        showControls(page, true);
        play(page);
    }

    private void play(View page) {
        ((VideoView) page.findViewById(R.id.video_view)).start();
        ((ImageView) page.findViewById(R.id.iv_play_pause)).setImageResource(android.R.drawable.ic_media_pause);
    }

    private void pause(View page) {
        ((VideoView) page.findViewById(R.id.video_view)).pause();
        ((ImageView) page.findViewById(R.id.iv_play_pause)).setImageResource(android.R.drawable.ic_media_play);
    }

    private void showControls(View page, boolean show) {
        // GONE rather than INVISIBLE, so the hidden controls take no space.
        int visibility = show ? View.VISIBLE : View.GONE;
        page.findViewById(R.id.video_controls).setVisibility(visibility);
        if (VideoPlayActivity.toolbar != null) VideoPlayActivity.toolbar.setVisibility(visibility);
    }
}
