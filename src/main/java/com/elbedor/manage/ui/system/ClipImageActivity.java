/*
 * Shows an image chosen by Uri in a zoomable clip layout and returns the clipped result to the
 * caller as a file path. toAction starts it for a result with the Uri in EXTRA_IMAGE_URI. onCreate
 * reads the Uri from the intent extras, or from saved state when the intent has none, binds the
 * views, then calls setupUI to decode the image and put it in the layout's zoom view. The right
 * header button runs crop, which saves the clipped bitmap to a temp file and finishes with
 * RESULT_OK and the path. The left button just finishes.
 */
package com.elbedor.manage.ui.system;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.base.Constants;
import com.melon.common.commonutils.BitmapUtils;
import com.melon.common.commonwidget.ZoomButton;
import com.melon.common.commonwidget.ZoomImageButton;
import com.melon.common.commonwidget.clip.ClipImageLayout;
import com.melon.common.commonwidget.clip.ClipUtil;
import com.melon.common.commonwidget.clip.ClipZoomImageView;
import com.melon.common.commonwidget.clip.Preconditions;

import java.io.File;
import java.io.InputStream;

/**
 * 裁剪Activity
 */
public class ClipImageActivity extends BaseActivity {

    /**
     * Key for the image Uri in both the launching intent and the saved instance state; onCreate
     * reads it from either one.
     */
    public static final String EXTRA_IMAGE_URI = "extra.image.uri";
    private static final String TAG = ClipImageActivity.class.getSimpleName();
    @BindView(R.id.commom_head_left_image)
    ZoomImageButton commomHeadLeftImage;
    @BindView(R.id.commom_head_title)
    TextView headTitle;
    @BindView(R.id.commom_head_right_button)
    ZoomButton commomHeadRightButton;
    @BindView(R.id.commom_head_item)
    RelativeLayout commomHeadItem;
    @BindView(R.id.clip_image_layout)
    ClipImageLayout clipImageLayout;
    /**
     * Path of the crop file, set only in crop just before the result is returned.
     */
    private String fileLocalPath;
    private Uri clipImageUri;


    /**
     * 打开此Acitivity
     *
     * @param activity    activity
     * @param imageUri    imageUri
     * @param requestCode requestCode
     */
    public static void toAction(Activity activity, Uri imageUri, int requestCode) {
        // The caller gets the result in onActivityResult under this requestCode, with the file
        // path in the Constants.RESULT_CLIPPED_BITMAP extra.
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra(ClipImageActivity.EXTRA_IMAGE_URI, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the bound views, so it must run after ButterKnife.bind in onCreate.
     */
    private void setupUI() {
        headTitle.setText("裁剪");
        headTitle.setTextColor(getResources().getColor(R.color.text_color_white));
        commomHeadRightButton.setText("使用");
        commomHeadRightButton.setVisibility(View.VISIBLE);
        commomHeadItem.setBackgroundColor(getResources().getColor(R.color.alpha_65_black));
        ContentResolver cr = getContentResolver();
        Bitmap bitmap = null;
        try {
            // Opening through the ContentResolver handles content: Uris as well as file: Uris.
            InputStream in = cr.openInputStream(clipImageUri);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // The decoded bitmap is passed to compBitmapByScale with 720 and 1280, and that
            // returned bitmap is what the zoom view shows and what clip later works on.
            Bitmap newBitmap = BitmapUtils.compBitmapByScale(bitmap, 720, 1280);
            ClipZoomImageView zoomImageView = clipImageLayout.getZoomImageView();
            zoomImageView.setImageBitmap(newBitmap);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "图片加载失败", Toast.LENGTH_SHORT).show();
        } finally {
            if (bitmap != null && bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 裁剪图片
     */
    private void crop() {
        // Takes the clipped bitmap from the layout before a temp file name is made for it.
        Bitmap bitmap = clipImageLayout.clip();
        String tmpFileName = ClipUtil.generateFileName(ClipUtil.FileType.FILE_TYPE_IMAGE);
        try {
            File imageTmpFile = ClipUtil.getAppTmpFile(tmpFileName);
            // A null file is turned into an exception so the catch below handles it; no result is
            // set and the activity stays open.
            if (imageTmpFile == null) {
                Toast.makeText(this, "文件创建失败", Toast.LENGTH_SHORT).show();
                throw new Exception("file cannot be created.");
            }


            // Converted from 60 and passed to saveBitmap as the width and height.
            float width = ClipUtil.dip2px(this, 60);
            float height = ClipUtil.dip2px(this, 60);

            BitmapUtils.saveBitmap(bitmap, imageTmpFile.getAbsolutePath(), width, height);

            fileLocalPath = imageTmpFile.getPath();
            Intent data = new Intent();
            // The result holds the file path string, not a Bitmap.
            data.putExtra(Constants.RESULT_CLIPPED_BITMAP, fileLocalPath);
            setResult(RESULT_OK, data);
            Log.e(TAG, "crop: " + fileLocalPath);
            finish();
        } catch (Exception e) {
            // On any failure no result is set, so if the user then leaves, the caller gets the
            // default RESULT_CANCELED.
            Log.e(TAG, e.getMessage(), e);
            Toast.makeText(this, "未检测到sdcard，请先插入sdcard", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras from the launching intent take priority; saved state is used only when the intent
        // carries none.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = savedInstanceState;
        }
        clipImageUri = extras.getParcelable(EXTRA_IMAGE_URI);
        // Checked before setContentView and setupUI, which opens this Uri.
        Preconditions.checkNotNull(clipImageUri, "EXTRA_IMAGE_URI argument must be passed");
        setContentView(R.layout.activity_clip_image);
        ButterKnife.bind(this);
        setupUI();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the Uri so the onCreate fallback can find it when the activity is recreated.
        outState.putParcelable(EXTRA_IMAGE_URI, clipImageUri);
    }


    /**
     * Both header buttons share this handler: left closes with no result, right crops and returns.
     */
    @OnClick({R.id.commom_head_left_image, R.id.commom_head_right_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.commom_head_left_image:
                finish();
                break;
            case R.id.commom_head_right_button:
                crop();
                break;
        }
    }
}
