package com.appspot.exploreinandroid2010.toddlerworldvol1lite;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * Entry animations of the flash cards' picture.
 */
public class UtilityAnimation {
	// The picture fades in.
	public static void MyAlphaAnimation(ImageView objImageView, Context m_ctx) {
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(500);
		objImageView.startAnimation(animation);
	}

	// The picture slides down in from the top, or in from the right when fromRight is true.
	public static void setLayoutAnim_slidedownfromtop(ImageView objImageView, Context m_ctx, boolean fromRight) {
		Animation animation;
		if (fromRight) {
			animation = AnimationUtils.loadAnimation(m_ctx, R.anim.slide_right);
		} else {
			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(500);
		}
		objImageView.startAnimation(animation);
	}
}
