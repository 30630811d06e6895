/*
 * Runs an inline tutorial video panel inside rl_course_container, where a still first frame and a
 * play hint stay up until the play button starts the VideoTextureView. Its views, started flag,
 * handler and ProgressChecker are shared with the package's listener classes, which change
 * visibility as playback starts, completes, fails or stops. A touch on the container hides the
 * panel and stops the video.
 */
package com.elrovio.unicamera.widget;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrovio.unicamera.R;
import com.elrovio.utils.ScreenUtil;

public class CourseController {
    VideoTextureView videoView;
    ImageView firstFrame;
    View container;
    /**
     * True from a play click until completion, error or hide; it keeps a second tap from
     * restarting playback.
     */
    boolean started = false;
    View hintContainer;
    View videoContainer;
    Activity activity;

    Handler handler = new Handler();
    ProgressChecker progressChecker = new ProgressChecker(this);

    public CourseController(Activity activity) {
        this.activity = activity;
        container = activity.findViewById(R.id.rl_course_container);
        initViews();
        container.setOnTouchListener(new CourseTouchListener(this));
        hintContainer = container.findViewById(R.id.rl_course_hint_container);
        videoContainer = container.findViewById(R.id.rl_video_container);

        View play = container.findViewById(R.id.iv_splash_play);
        play.setOnClickListener(new PlayClickListener(this));
    }

    private void initViews() {
        videoView = (VideoTextureView) container.findViewById(R.id.vtv_course_view);
        firstFrame = (ImageView) container.findViewById(R.id.iv_first_frame);
        // The video width is 56.32% of the screen less 185dp; e.g. a screen width of 1080 and
        // dpToPx(185) of 555 give 525, and 525 * 0.5632 = 295.68, truncated to 295.
        int containerWidth = ScreenUtil.getScreenWidth(activity) - ScreenUtil.dpToPx(activity, 185);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        params.width = (int) (containerWidth * 0.5632f);

        videoView.setLayoutParams(params);
        ((RelativeLayout.LayoutParams) firstFrame.getLayoutParams()).width = params.width;
        // The first frame gets the same width so that it exactly covers the video while shown.
        firstFrame.setLayoutParams(firstFrame.getLayoutParams());

        videoView.setMediaStatusListener(new CourseMediaStatusListener(this));
    }

    public void show() {
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void play() {
        videoView.play();
    }

    /**
     * Delegates to resetPlayer, which pauses a playing video or resets one still preparing; panel
     * visibility is left alone.
     */
    public void pause() {
        videoView.resetPlayer();
    }

    public void hide() {
        container.setVisibility(View.INVISIBLE);
        firstFrame.setVisibility(View.VISIBLE);
        hintContainer.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.INVISIBLE);
        videoView.stop();
        started = false;
    }

    public boolean isVideoVisible() {
        return videoContainer.getVisibility() == View.VISIBLE;
    }

    public boolean isContainerVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    public void stopChecking() {
        handler.removeCallbacks(progressChecker);
    }
}
