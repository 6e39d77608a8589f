/*
 * Fluent one-shot animation player. with picks a Techniques entry, duration sets the time in
 * milliseconds, and playOn takes a new animator from the technique and runs it on the view.
 */
package com.elbedor.manage.classroom.animationn;

import android.view.View;

/**
 * Plays a Techniques animation on a view: YoYo.with(technique).duration(ms).playOn(view).
 */
public class YoYo {

    private final Techniques techniques;
    /**
     * Stays 0 when duration is never called.
     */
    private long duration;

    private YoYo(Techniques techniques) {
        this.techniques = techniques;
    }

    public static YoYo with(Techniques techniques) {
        return new YoYo(techniques);
    }

    public YoYo duration(long duration) {
        this.duration = duration;
        return this;
    }

    public void playOn(View target) {
        // Each call builds a fresh animator through the technique, so separate playOn calls do not
        // share one AnimatorSet.
        techniques.getAnimator().animate(target, duration);
    }
}
