/*
 * Lets the user change their nickname, showing the current one as the hint. A tap on the finish
 * button sends the trimmed input as multipart parts to `updateUserinfo`. On success the returned
 * name is stored in the `UserToken` singleton and the screen closes. The back image closes it
 * without saving.
 */
package com.elbedor.manage.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseActivity;
import com.elbedor.manage.base.Constants;
import com.elbedor.manage.bean.UpdateUserinfoResponse;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.utils.CommonUtils;

import java.util.List;

import okhttp3.MultipartBody;

public class ActivityUpdateUserInfos extends BaseActivity {

    @BindView(R.id.activity_userinfos_nickname)
    EditText nicknameEt;
    @BindView(R.id.commom_head_title)
    TextView headTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_update_userinfos);
        ButterKnife.bind(this);
        headTitle.setText(getString(R.string.change_nickname));
        // The current nickname is only a hint, so the field starts empty; leaving it untouched
        // counts as empty input and is rejected.
        nicknameEt.setHint(UserToken.getInstance().getNickName());
    }

    @OnClick({R.id.activity_finish, R.id.commom_head_left_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_finish:
                // Taps that come within `Constants.FastClickTime` of the last one are ignored, so
                // a quick double tap sends only one update request.
                if (!CommonUtils.isFastClick(Constants.FastClickTime))
                    updateNickName();
                break;
            case R.id.commom_head_left_image:
                finish();
                break;
        }
    }

    private void updateNickName() {
        // Trimming makes whitespace-only input count as empty, so "  " becomes "" and shows the
        // prompt toast instead of being sent.
        String nickname = nicknameEt.getText().toString().trim();
        if (nickname.equals("")) {
            showShortToast(getString(R.string.pls_enter_nickname));
        } else {
            MultipartBody.Builder data = CommonUtils.getNicknameBuild(nickname);
            // The builder is built only to take its part list, because the API takes parts rather
            // than a whole body.
            List<MultipartBody.Part> part = data.build().parts();
            Api.create().apiService.updateUserinfo(part)
                    .compose(RxSchedulers.handleResult())
                    .subscribe(new RxSubscriber<UpdateUserinfoResponse>(this) {
                        @Override
                        protected void mOnNext(UpdateUserinfoResponse updateUserinfoResponse) {
                            // The stored nickname comes from the user's `firstname` field in the
                            // response. If the response or its user is null, `UserToken` keeps the
                            // old value but the screen still closes.
                            if (updateUserinfoResponse != null && updateUserinfoResponse.getUser() != null)
                                UserToken.getInstance().setNickName(updateUserinfoResponse.getUser().getFirstname());
                            finish();
                        }

                        @Override
                        protected void mOnError(String message) {
                            // On error the screen stays open with the typed text, so the user can
                            // retry.
                            showShortToast(message);
                        }
                    });


        }
    }
}
