package com.melon.common.commonwidget.clip;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * argument checks of the clip screen.
 */
public class Preconditions {

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
