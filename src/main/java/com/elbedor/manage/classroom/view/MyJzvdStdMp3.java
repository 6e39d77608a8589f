package com.elbedor.manage.classroom.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * The classroom's audio player: JzvdStd with its standard controls.
 */
public class MyJzvdStdMp3 extends JzvdStd {

    /**
     * Only the layout-inflation constructor is provided.
     */
    public MyJzvdStdMp3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
