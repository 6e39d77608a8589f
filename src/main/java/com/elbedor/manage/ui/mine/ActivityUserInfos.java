/*
 * Profile screen that shows phone, nickname and avatar from `UserToken` and lets the user replace
 * the avatar. Tapping the avatar opens a bottom dialog offering the camera, after a permission
 * check, or the photo picker. Either image is sent to `ClipImageActivity` with `PHONE_CUT_OUT`,
 * and the cropped file path it returns is uploaded through `updateUserinfo`. The returned icon is
 * saved in `UserToken` and redrawn. The `uri` field carries the camera target from launch to its
 * result.
 */
package com.elbedor.manage.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.base.Constants;
import com.elbedor.manage.base.permission.CheckPermission;
import com.elbedor.manage.bean.UpdateUserinfoResponse;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.ui.system.ClipImageActivity;
import com.elbedor.manage.utils.CommonUtils;
import com.melon.common.commonutils.ImageLoaderUtils;
import com.melon.common.commonwidget.CommonDialog;
import com.melon.common.commonwidget.DialogViewHolder;
import com.melon.common.commonwidget.SelectableRoundedImageView;

import java.io.File;
import java.util.List;

import okhttp3.MultipartBody;

public class ActivityUserInfos extends BaseActivity {


    @BindView(R.id.activity_user_message_uhead_iv)
    SelectableRoundedImageView uheadIv;
    @BindView(R.id.activity_user_message_unsername_tv)
    TextView unsername;
    @BindView(R.id.activity_user_message_phonenum_tv)
    TextView phonenumTv;
    @BindView(R.id.commom_head_title)
    TextView headTitle;
    @BindView(R.id.commom_head_item)
    RelativeLayout headItem;
    /**
     * Created once in `initDialog` and reused for every avatar tap.
     */
    private CommonDialog dialog;

    /**
     * Set from `CommonUtils.toCamera` when the camera is launched and read back in
     * `onActivityResult` for `PHONE_CAMERA`; a null value there produces the "get image failed"
     * toast.
     */
    private Uri uri;
    /**
     * Request codes that tell the three results apart in `onActivityResult`, so they must stay
     * distinct.
     */
    private final int PHONE_CAMERA = 112;
    private final int PHONE_CUT_OUT = 113;
    private final int PHONE_PHOTOS = 114;

    private String TAG = ActivityUserInfos.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfos);
        ButterKnife.bind(this);
        headTitle.setText(getString(R.string.user_center));
        headItem.setBackgroundColor(getResources().getColor(R.color.view_color_white));
        Log.e(TAG, "onCreate: " + getPackageName());

        initDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty phone shows the "please set phone number" prompt instead of a blank
        // field.
        if (UserToken.getInstance().getPhone() != null && !UserToken.getInstance().getPhone().equals(""))
            phonenumTv.setText(UserToken.getInstance().getPhone());
        else
            phonenumTv.setText(getString(R.string.pls_set_phonenum));
        unsername.setText(UserToken.getInstance().getNickName());
        // These fields are refreshed in `onResume` rather than `onCreate`, so a nickname changed
        // in `ActivityUpdateUserInfos` shows up as soon as the user returns.
        ImageLoaderUtils.displayRound(this, uheadIv, UserToken.getInstance().getHeaderPic());

    }

    private void initDialog() {
        // The null check keeps a single dialog instance, while the width, position and
        // outside-touch settings below are applied on every call.
        if (dialog == null) {
            dialog = new CommonDialog(this, R.layout.dialog_common_simple) {
                @Override
                public void convert(DialogViewHolder holder) {
                    TextView tv1Dialog = holder.getView(R.id.dialog_simple_tv1);
                    TextView tv2Dialog = holder.getView(R.id.dialog_simple_tv2);
                    TextView cancleDialog = holder.getView(R.id.dialog_simple_cancle);
                    tv1Dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The camera starts only once `CheckPermission` has granted storage
                            // and camera access; the callback then stores the target `uri` and
                            // closes the dialog.
                            CheckPermission.check(ActivityUserInfos.this, aVoid -> {
                                uri = CommonUtils.toCamera(ActivityUserInfos.this, PHONE_CAMERA);
                                dialog.dismiss();
                            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

                        }
                    });

                    tv2Dialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picked image comes back in `onActivityResult` under
                            // `PHONE_PHOTOS` as the intent's data Uri.
                            CommonUtils.toPhotos(ActivityUserInfos.this, PHONE_PHOTOS);
                            dialog.dismiss();
                        }
                    });

                    cancleDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Inside the anonymous `CommonDialog` subclass, `dismiss()` is the
                            // dialog's own method, so cancel just closes it.
                            dismiss();
                        }
                    });
                    tv1Dialog.setText(getString(R.string.camera));
                    tv2Dialog.setText(getString(R.string.from_photos));
                }
            };
        }
        // Shown full width from the bottom; touching outside closes it.
        dialog.fullWidth().fromBottom().setCanceledOnTouchOutside(true);

    }

    @OnClick({R.id.activity_user_message_uhead_iv, R.id.activity_user_message_uname,
            R.id.activity_user_message_phonenum, R.id.commom_head_left_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_user_message_uhead_iv:
                dialog.showDialog();
                break;
            case R.id.activity_user_message_uname:
                startActivity(ActivityUpdateUserInfos.class);
                break;
            case R.id.activity_user_message_phonenum:
                break;
            case R.id.commom_head_left_image:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " + requestCode + "--" + resultCode);
        // Any result other than `RESULT_OK` is ignored, so backing out of the camera, picker or
        // cropper leaves the avatar unchanged.
        if (resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult: " + data);
            switch (requestCode) {
                case PHONE_CAMERA:
                    if (uri != null) {
                        // The camera image is taken from the `uri` stored at launch, not from the
                        // result intent, and passed on to the cropper.
                        ClipImageActivity.toAction(ActivityUserInfos.this, uri, PHONE_CUT_OUT);
                    } else {
                        showShortToast(getString(R.string.getImageFailed));
                    }
                    break;
                case PHONE_CUT_OUT:
                    // The cropper returns the clipped file path under
                    // `Constants.RESULT_CLIPPED_BITMAP`; if the extras are missing, nothing is
                    // uploaded.
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        //从bundle中拿到裁剪后的地址，也可以从data中拿。
                        String path = bundle.getString(Constants.RESULT_CLIPPED_BITMAP);
                        upLoadImage(path);
                    }
                    break;
                case PHONE_PHOTOS:
                    if (data != null) {
                        // This local `uri` shadows the field, so a gallery pick leaves the stored
                        // camera target untouched.
                        Uri uri = data.getData();
                        // Gallery images go through the same cropper and request code as camera
                        // images, so both reach `upLoadImage` by the same `PHONE_CUT_OUT` branch.
                        ClipImageActivity.toAction(ActivityUserInfos.this, uri, PHONE_CUT_OUT);
                    }
                    break;
            }
        }
    }

    private void upLoadImage(String path) {
        // Wraps the cropped file in a multipart builder and sends its parts to the same
        // `updateUserinfo` endpoint the nickname screen uses.
        MultipartBody.Builder imgBuild = CommonUtils.getBuilder(new File(path));
        List<MultipartBody.Part> part = imgBuild.build().parts();
        Api.create().apiService.updateUserinfo(part)
                .compose(RxSchedulers.handleResult())
                .subscribe(new RxSubscriber<UpdateUserinfoResponse>(this) {
                    @Override
                    protected void mOnNext(UpdateUserinfoResponse updateUserinfoResponse) {
                        // The returned icon is saved to `UserToken` first and the view is redrawn
                        // from the token, so the screen and the stored profile show the same
                        // picture.
                        UserToken.getInstance().setHeaderPic(updateUserinfoResponse.getUser().getUserico());
                        ImageLoaderUtils.displayRound(ActivityUserInfos.this, uheadIv, UserToken.getInstance().getHeaderPic());


                    }

                    @Override
                    protected void mOnError(String message) {
                        // On failure the old avatar stays and the message is toasted.
                        showShortToast(message);
                    }
                });
    }

}
