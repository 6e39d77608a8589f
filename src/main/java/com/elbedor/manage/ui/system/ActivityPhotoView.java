/*
 * Full-screen viewer for one image. toAction starts the screen with a file-server path in the
 * intent. onCreate reads that path back, turns it into a full URL with CommonUtils.getCompleteUrl
 * and hands it to the image loader.
 */
package com.elbedor.manage.ui.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.utils.CommonUtils;
import com.melon.common.commonutils.ImageLoaderUtils;

/**
 * 查看图片：显示文件服务器上该路径的图片
 */
public class ActivityPhotoView extends BaseActivity {
    /**
     * Intent extra key shared by toAction and onCreate.
     */
    private static final String PATH = "path";

    public static void toAction(Context context, String path) {
        Intent intent = new Intent(context, ActivityPhotoView.class);
        intent.putExtra(PATH, path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        ImageView image = findViewById(R.id.photo_view_image);
        ImageLoaderUtils.display(this, image, CommonUtils.getCompleteUrl(getIntent().getStringExtra(PATH)));
    }
}
