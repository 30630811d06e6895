/*
 * Starts one-shot or looping animations on views, each paired with a listener from this package
 * that sets the view's visibility at start or end. Property animators change alpha, translationY,
 * scale and rotation, while XML animations from R.anim drive the slides, swaps, progress and
 * finish effects. The method chosen decides the final state: fadeOut leaves the view INVISIBLE,
 * while slideVertically and slideOutVertical leave it GONE. playScaleTogether loops until its set
 * is cancelled, and playFlipBounce loops while the first view stays visible.
 */
package com.elrovio.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.elrovio.unicamera.R;

/**
 * Utils for view animation.
 */
public class ViewAnimations {
	
	/**
	 * Plays edit_progress_anim on v with no listener, so v's visibility is not changed.
	 */
	public static void playEditProgressAnim(View v) {
		Context ctx = v.getContext();
		Animation anim = AnimationUtils.loadAnimation(ctx, R.anim.edit_progress_anim);
		v.startAnimation(anim);
	}
	
    /**
     * Slides v along Y from startValue to endValue in 300 ms and makes it VISIBLE at the start. It
     * differs from slideVertically only in the listener, and it leaves the view visible at the end
     * instead of GONE.
     */
    public static void animateTranslationY(View v, float startValue, float endValue) {
		ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(v,
				PropertyValuesHolder.ofFloat("translationY", startValue, endValue));
		anim.setDuration(300);
		anim.addListener(new SlideShowListener(v));
		anim.start();
	}
	
	/**
	 * Scales v2 and v1 up from 0 to 1. ReplayAnimatorSetListener starts the set again each time it
	 * ends, so the pair keeps replaying until the set is cancelled.
	 */
	public static void playScaleTogether(View v1, View v2) {
		AnimatorSet aniSet = new AnimatorSet();
		
		ObjectAnimator v2Anim = ObjectAnimator.ofPropertyValuesHolder(
				v2,
				PropertyValuesHolder.ofFloat("scaleX", 0, 1f),
				PropertyValuesHolder.ofFloat("scaleY", 0, 1f));
		v2Anim.setInterpolator(new DecelerateInterpolator());
		v2Anim.setDuration(500);
		
		ObjectAnimator v1Anim = ObjectAnimator.ofPropertyValuesHolder(
				v1,
				PropertyValuesHolder.ofFloat("scaleX", 0, 1f),
				PropertyValuesHolder.ofFloat("scaleY", 0, 1f));
		v1Anim.setInterpolator(new DecelerateInterpolator());
		v1Anim.setDuration(500);
		// v1 starts 150 ms after v2, so each run of the set lasts 650 ms. ShowHideAnimatorListener
		// sets v1 GONE at the end of each run and makes it visible again when the restarted set
		// starts it.
		v1Anim.setStartDelay(150);
		v1Anim.addListener(new ShowHideAnimatorListener(v1));
		
		aniSet.playTogether(v2Anim, v1Anim);
		aniSet.addListener(new ReplayAnimatorSetListener(aniSet));
		aniSet.start();
	}
	
	/**
	 * v1 squeezes horizontally to 0.3 and back, while v2 rises 100 px with a full spin and falls
	 * back with another. master.setDuration(1000) is applied to every child animator, so each of
	 * the four halves lasts 1000 ms and one cycle takes 2000 ms.
	 */
	public static void playFlipBounce(View v, View v1, View v2) {
		AnimatorSet master = new AnimatorSet();
		
		AnimatorSet aniSet = new AnimatorSet();
		PropertyValuesHolder flipSmall = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.3f);
		PropertyValuesHolder flipBig = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f);
		ObjectAnimator downScale = ObjectAnimator.ofPropertyValuesHolder(v1, flipSmall);
		downScale.setInterpolator(new DecelerateInterpolator());
		ObjectAnimator upScale = ObjectAnimator.ofPropertyValuesHolder(v1, flipBig);
		upScale.setInterpolator(new AccelerateInterpolator());
		aniSet.playSequentially(downScale, upScale);
		
		AnimatorSet bounceUpdownSet = new AnimatorSet();
		AnimatorSet upSet  = new AnimatorSet();
		AnimatorSet downSet  = new AnimatorSet();
		PropertyValuesHolder up = PropertyValuesHolder.ofFloat("translationY", 0, -100);
		PropertyValuesHolder down = PropertyValuesHolder.ofFloat("translationY", -100, 0);
		ObjectAnimator upAnimator = ObjectAnimator.ofPropertyValuesHolder(v2, up);
		ObjectAnimator downAnimator = ObjectAnimator.ofPropertyValuesHolder(v2, down);
		ObjectAnimator rotAnimator1 = ObjectAnimator.ofPropertyValuesHolder(v2, PropertyValuesHolder.ofFloat(
				"rotation", 0, 360f));
		ObjectAnimator rotAnimator2 = ObjectAnimator.ofPropertyValuesHolder(v2, PropertyValuesHolder.ofFloat(
				"rotation", 0, 360f));
		upSet.playTogether(upAnimator, rotAnimator1);
		// An interpolator set on a set applies to its children, so the rise slows toward the top
		// and the fall speeds up.
		upSet.setInterpolator(new DecelerateInterpolator());
		downSet.playTogether(downAnimator, rotAnimator2);
		downSet.setInterpolator(new AccelerateInterpolator());
		bounceUpdownSet.playSequentially(upSet, downSet);
		
		master.playTogether(aniSet, bounceUpdownSet);
		
		master.setDuration(1000);
		// The listener makes v visible at each start and restarts master only while v is still
		// VISIBLE, so hiding v ends the loop after the current 2000 ms cycle.
		master.addListener(new ConditionalReplayListener(v, master));
		master.start();
	}
	
	/**
	 * Plays process_finish on targetView and reports its start, repeat and end to the caller's
	 * listener, which decides what happens afterwards.
	 */
	public static void startFinishAnimation(View targetView, Animation.AnimationListener listener) {
		Animation anim = AnimationUtils.loadAnimation(targetView.getContext(), R.anim.process_finish);
		anim.setAnimationListener(listener);
		targetView.startAnimation(anim);
	}
	
    /**
     * Fades v in from alpha 0 to 1 over 300 ms. The listener shows v at the start, so the fade
     * also works on an INVISIBLE or GONE view.
     */
    public static void fadeIn(View v) {
    	ObjectAnimator fadeInAnim = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("alpha",
        		0, 1));
        fadeInAnim.setDuration(300);
        fadeInAnim.addListener(new FadeInListener(v));
        fadeInAnim.start();
    }

    /**
     * Slides v from startVal to endVal over 300 ms, then sets it GONE. translationY stays at
     * endVal after the view is hidden.
     */
    public static void slideVertically(View v, float startVal, float endVal) {
    	ObjectAnimator slideAnim = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat(
				"translationY", startVal, endVal));
		slideAnim.setDuration(300);
		slideAnim.addListener(new SlideHideListener(v));
		slideAnim.start();
    }

    /**
     * Both animations are loaded up front. view2 appears and plays translation_vertical_in only
     * after view1's translation_vertical_out ends.
     */
    public static void swapViews(View view1, View view2) {
        Animation outAnim = AnimationUtils.loadAnimation(view1.getContext(),
                R.anim.translation_vertical_out);
        Animation inAnim = AnimationUtils.loadAnimation(view2.getContext(),
                R.anim.translation_vertical_in);
        outAnim.setAnimationListener(new SwapAnimationListener(view1, view2, inAnim));
        view1.startAnimation(outAnim);
    }
    
    /**
     * Fades v out from alpha 1 to 0 over 300 ms and leaves it INVISIBLE. Alpha stays at 0, and
     * fadeIn starts again from 0, so it is the matching reverse.
     */
    public static void fadeOut(View v) {
    	ObjectAnimator fadeOutAnim = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("alpha",
        		1, 0));
        fadeOutAnim.setDuration(300);
        fadeOutAnim.addListener(new FadeOutListener(v));
        fadeOutAnim.start();
    }

	/**
	 * Plays the same out animation as swapViews on one view, which HideOnAnimationEndListener sets
	 * GONE at the end.
	 */
	public static void slideOutVertical(View button) {
		Animation anim = AnimationUtils.loadAnimation(button.getContext(),
				R.anim.translation_vertical_out);
		anim.setAnimationListener(new HideOnAnimationEndListener(button));
		button.startAnimation(anim);
	} 
	
	/**
	 * Mirror of slideOutVertical using translation_vertical_in; SlideInEndListener handles the end
	 * of the animation.
	 */
	public static void slideInVertical(View button) {
		Animation anim = AnimationUtils.loadAnimation(button.getContext(),
				R.anim.translation_vertical_in);
		anim.setAnimationListener(new SlideInEndListener(button));
		button.startAnimation(anim);
	}
}
