package com.elbedor.manage.classroom.animationn;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Behavior: Zoom in a View, hold on a moment, zoom out, fly down and to disappear. </br>
 * 行为: 放大到大于1的某个值, 并停留一会儿, 再缩回去，并向下移动，直到消失为止。
 */
public class ZoomInOutDownAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // The target must sit inside a ViewGroup, or this cast fails.
        ViewGroup viewGroup = ((ViewGroup)target.getParent());
        // Distance from the target's top to the bottom of its parent, so the last translation
        // moves it out of view below.
        int offsetHeight = viewGroup.getHeight() - target.getTop();


        // All four animators run for the same duration, so matching keyframe positions line up:
        // the 1.5 scale hold lines up with the zero translation hold in the middle.
        getAnimatorAgent().playTogether(
                //zoom in and out
                ObjectAnimator.ofFloat(target, "scaleX", 0.1f, 0.475f, 1, 1.5f, 1.5f,1.5f, 1, 0.475f, 0.1f),
                ObjectAnimator.ofFloat(target, "scaleY", 0.1f, 0.475f, 1, 1.5f, 1.5f,1.5f, 1, 0.475f, 0.1f),
                //fly down
                ObjectAnimator.ofFloat(target, "translationY", -target.getBottom(), 60, 0, 0, 0, 0, 0, -60, offsetHeight),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 0)

        );
    }
}
