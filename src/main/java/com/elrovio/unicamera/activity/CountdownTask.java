/*
 * Runs a self-timer countdown on the activity's handler. start posts the task. Each run shows the
 * digit image for the current count, plays the timing sound when sound effects are on, restarts
 * the pulse animation and reposts itself one second later. When the count reaches zero, the run
 * hides timingLabel and calls startCapture. The count drops after every run, so after capture it
 * is negative and any later run does nothing.
 */
package com.elrovio.unicamera.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovio.analytics.AppPrefs;
import com.elrovio.unicamera.R;

class CountdownTask implements Runnable {

	final CameraActivity activity;

	private int countdown;
	
	private Animation animation;
	
	public CountdownTask(CameraActivity activity, int seconds) {
		this.activity = activity;
		this.countdown = 3;
		animation = AnimationUtils.loadAnimation(activity, R.anim.timing_anim);
		// The seconds argument is the starting count. The switch in run only has digit images for
		// 1 to 6, so a larger count keeps whatever image the label already holds.
		countdown = seconds;
	}
	
	/**
	 * Reports the count the next run will handle. It is -1 or lower once startCapture has been
	 * called.
	 */
	public int getCountdown() {
		return countdown;
	}
	   

	/**
	 * Posts instead of running directly, so the first tick happens on the handler's thread after
	 * the current message.
	 */
	public void start() {
		activity.handler.post(this);
    }

	/**
	 * Only clears the label's animation and hides it; the task stays on the handler's queue.
	 */
	public void hide() {
		activity.timingLabel.clearAnimation();
		activity.timingLabel.setVisibility(View.GONE);
	}

    @Override
    public void run() {
        if (countdown > 0) {
            if (activity.timingLabel.getVisibility() != View.VISIBLE){
                activity.timingLabel.setVisibility(View.VISIBLE);
            }

            if (AppPrefs.isSoundEffect(activity)) {
                activity.shutterSound.play(R.raw.timing);
            }
            switch (countdown) {
                case 1:
                    activity.timingLabel.setImageResource(R.drawable.icon_timing_text_1);
                    break;
                case 2:
                    activity.timingLabel.setImageResource(R.drawable.icon_timing_text_2);
                    break;
                case 3:
                    activity.timingLabel.setImageResource(R.drawable.icon_timing_text_3);
                    break;
                case 4:
                    activity.timingLabel.setImageResource(R.drawable.icon_timing_text_4);
                    break;
                case 5:
                    activity.timingLabel.setImageResource(R.drawable.icon_timing_text_5);
                    break;
                case 6:
                    activity.timingLabel.setImageResource(R.drawable.icon_timing_text_6);
                    break;
            }

            activity.timingLabel.clearAnimation();
            activity.timingLabel.startAnimation(animation);
            // 每秒递减一次
            activity.handler.postDelayed(this, 1000);
        } else if (countdown == 0){
            activity.timingLabel.clearAnimation();
            activity.timingLabel.setVisibility(View.GONE);
            activity.startCapture();
        }

        // The decrement runs after both branches. For example, starting at 3, the runs see 3, 2, 1
        // and 0, and the fourth run triggers startCapture and leaves -1.
        countdown--;

    }
}
