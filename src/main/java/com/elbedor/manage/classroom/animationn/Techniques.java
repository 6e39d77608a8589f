package com.elbedor.manage.classroom.animationn;

/**
 * The view animations YoYo can play.
 */
public enum Techniques {

    ZoomInOutDown {
        @Override
        public BaseViewAnimator getAnimator() {
            // Each call returns a new animator, so every play has its own AnimatorSet.
            return new ZoomInOutDownAnimator();
        }
    };

    public abstract BaseViewAnimator getAnimator();
}
