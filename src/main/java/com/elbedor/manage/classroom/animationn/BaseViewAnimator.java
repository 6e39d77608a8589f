package com.elbedor.manage.classroom.animationn;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation of a view: prepare(target) puts its animators into the agent set, animate plays
 * them for the given time.
 */
public abstract class BaseViewAnimator {

    private final AnimatorSet mAnimatorSet = new AnimatorSet();

    public abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    public void animate(View target, long duration) {
        // prepare fills the set first, so setDuration then applies to every child animator.
        prepare(target);
        mAnimatorSet.setDuration(duration);
        mAnimatorSet.start();
    }
}
