/*
 * Pages through a list of videos, starting at the "pos" intent extra, and keeps the current file
 * name as the toolbar title. The list arrives through the static Constants.displayVideoList, which
 * is copied and cleared on first creation and then carried across configuration changes through
 * onRetainCustomNonConfigurationInstance. The activity passes itself to DisplayVideoAdapter as the
 * VideoPreviousNext listener.
 */
package com.manager.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.manager.filemanager.Adapters.DisplayVideoAdapter;
import com.manager.filemanager.Constants;
import com.manager.filemanager.Interfaces.VideoPreviousNext;
import com.manager.filemanager.Model.MediaFileListModel;
import com.manager.filemanager.R;
import com.manager.filemanager.Utils.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayActivity extends AppCompatActivity implements VideoPreviousNext {


    /**
     * Index of the page shown; the "pos" extra replaces the -1, and the scroll listener and
     * OnPrevious/OnNext keep it current.
     */
    int position = -1;
    TextView txtTitle;
    List<MediaFileListModel> displayImageList = new ArrayList<>();
    DisplayVideoAdapter adapter;
    CustomViewPager viewPager;
    public static RelativeLayout toolbar;
    String mParamFileType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        intView();

    }

    private void intView() {
        Intent intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        txtTitle = findViewById(R.id.txt_title);
        viewPager = findViewById(R.id.view_pager);

        // After a configuration change the static list has already been cleared, so the list
        // retained from the previous instance is the only copy.
        Object retained = getLastCustomNonConfigurationInstance();
        if (retained instanceof List) {
            displayImageList.addAll((List<MediaFileListModel>) retained);
        } else {
            // Copy before clearing, or the pager would be empty; the caller must fill
            // Constants.displayVideoList before starting this activity.
            displayImageList.addAll(Constants.displayVideoList);
            Constants.displayVideoList.clear();
        }
        if (intent != null) {
            position = intent.getIntExtra("pos", 0);

            if (getIntent().getExtras().containsKey("FILE_PAGE_TYPE")) {
                mParamFileType = getIntent().getExtras().getString("FILE_PAGE_TYPE", "");
            }
        }
        // An empty list or a "pos" outside it makes displayImageList.get throw; the exception is
        // printed and the back button below is still wired.
        try {
            adapter = new DisplayVideoAdapter(VideoPlayActivity.this, displayImageList, mParamFileType, VideoPlayActivity.this);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(position);
            viewPager.setOffscreenPageLimit(0);
            viewPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Fires on each scroll step, so the toolbar is shown again and position and
                    // title follow the page index it reports.
                    toolbar.setVisibility(View.VISIBLE);
                    VideoPlayActivity.this.position = position;
                    txtTitle.setText(displayImageList.get(VideoPlayActivity.this.position).getFileName());
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            //set title
            txtTitle.setText(displayImageList.get(position).getFileName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void OnPrevious(int currentPos) {
        // Uses the field position, not currentPos; on the first page nothing happens, otherwise
        // position 3, for example, becomes 2 and the pager animates there.
        if (position != 0) {
            position--;
            if (viewPager != null) {
                viewPager.setCurrentItem(position, true);

            }
        }
    }

    @Override
    public void OnNext(int currentPos) {
        // Stops at the last index: with 5 videos position 4 stays 4, while position 2 becomes 3.
        if (position != displayImageList.size() - 1) {
            position++;
            if (viewPager != null) {
                viewPager.setCurrentItem(position, true);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null only if its construction threw in intView.
        if (adapter != null)
        {
        adapter.setvideoshow(); }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return displayImageList;
    }
}
