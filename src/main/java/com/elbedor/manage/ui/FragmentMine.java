/*
 * Shows the current user's nickname and round avatar from the UserToken singleton and routes four
 * entries to other screens. Views are bound in onCreateView and released in onDestroyView, so the
 * bound fields are valid only between those two calls.
 */
package com.elbedor.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elbedor.manage.R;
import com.elbedor.manage.base.BaseFragment;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.ui.home.ActivityWorksItems;
import com.elbedor.manage.ui.mine.ActivityUserInfos;
import com.elbedor.manage.ui.system.ActivitySetting;
import com.melon.common.commonutils.ImageLoaderUtils;
import com.melon.common.commonwidget.SelectableRoundedImageView;

/**
 * 我的
 */
public class FragmentMine extends BaseFragment {
    @BindView(R.id.fragment_mine_head)
    SelectableRoundedImageView head;
    @BindView(R.id.fragment_mine_nickname)
    TextView nickname;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Keep the Unbinder, because onDestroyView needs it to null the fields and detach the
        // click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 资料可能在个人中心被修改，每次回到此页都重新显示
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reads getInstance() each time rather than keeping a reference, since setUserToken can
        // swap the singleton for another object.
        nickname.setText(UserToken.getInstance().getNickName());
        ImageLoaderUtils.displayRound(getActivity(), head, UserToken.getInstance().getHeaderPic());
    }

    @OnClick({R.id.fragment_mine_userinfos, R.id.fragment_mine_task, R.id.fragment_mine_video, R.id.fragment_mine_setting})
    public void onViewClicked(View view) {
        // All four bound views share this handler, so the branch is chosen by view id. Task and
        // video open the same list screen and differ only in the string passed to toAction.
        switch (view.getId()) {
            case R.id.fragment_mine_userinfos:
                startActivity(new Intent(getActivity(), ActivityUserInfos.class));
                break;
            case R.id.fragment_mine_task:
                ActivityWorksItems.toAction(getActivity(), getString(R.string.task));
                break;
            case R.id.fragment_mine_video:
                ActivityWorksItems.toAction(getActivity(), getString(R.string.my_video));
                break;
            case R.id.fragment_mine_setting:
                startActivity(new Intent(getActivity(), ActivitySetting.class));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls head and nickname and detaches the listeners; calling unbind a second time throws.
        unbinder.unbind();
    }
}
