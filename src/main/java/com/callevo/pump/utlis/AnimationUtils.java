/*
 * Builds vertical slide animations measured in parent heights, with X fixed at 0. Neither one sets
 * a duration or an interpolator.
 */
package com.callevo.pump.utlis;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides for the release panel; the caller sets interpolator and duration.
 */
public class AnimationUtils {

    /**
     * Y moves from 1f to 0f of the parent's height, so the view starts one full parent height
     * below its place and ends at rest.
     */
    public static Animation inFromBottomAnimation(Context context) {
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f);
    }

    /**
     * This mirrors the slide-in: Y goes from 0f to 1f, ending one parent height below.
     */
    public static Animation outToBottomAnimation(Context context) {
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f);
    }
}
