/*
 * Base Rx subscriber that turns request failures into readable messages. onError maps the
 * throwable to a string resource or a server message and passes it to mOnError, while onNext
 * forwards results to mOnNext. The Context given to the constructor is used only in the
 * forced-logout branch.
 */
package com.elbedor.manage.http.base;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.elbedor.manage.MyApplication;
import com.elbedor.manage.R;
import com.elbedor.manage.http.bean.UserToken;
import com.elbedor.manage.ui.login.ActivityLogin;
import com.elbedor.manage.utils.DataCache;
import com.google.gson.JsonSyntaxException;
import com.melon.common.commonutils.NetWorkUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import rx.Subscriber;

public abstract class RxSubscriber<T> extends Subscriber<T> {

    private final String TAG = "RxSubscriber";

    private Context context;


    @Override
    public void onCompleted() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e.getMessage());
        /**
         * 统一处理错误消息
         */
        if (!NetWorkUtil.isNetworkConnected(MyApplication.getAppContext())) {
            mOnError(MyApplication.getAppContext().getString(R.string.network_nonet));
        } else {
            if (e instanceof SocketTimeoutException) {
                mOnError(MyApplication.getAppContext().getString(R.string.network_runtime));
            } else if (e instanceof TimeoutException
                    || e instanceof ConnectException) {
                mOnError(MyApplication.getAppContext().getString(R.string.servers_connection_error));
            } else if (e instanceof JsonSyntaxException) {
                mOnError(MyApplication.getAppContext().getString(R.string.json_error));
            } else if (e instanceof ServerException) {
                // A server error whose message equals RxSchedulers.LOGIN_WITH_OTHERS clears the
                // saved password, replaces the token with an empty one and opens ActivityLogin, so
                // the constructor's context must be non-null for this path.
                if (e.getMessage().equals(RxSchedulers.LOGIN_WITH_OTHERS)) {
                    mOnError(MyApplication.getAppContext().getString(R.string.login_with_others));
                    DataCache.setPassword(context, "");
                    UserToken.getInstance().setUserToken(new UserToken());
                    context.startActivity(new Intent(context, ActivityLogin.class));
                } else {
                    mOnError(e.getMessage());
                }
            } else {
                mOnError(MyApplication.getAppContext().getString(R.string.net_others));
            }
        }
        // onCompleted is empty here, so a subclass that overrides it receives that hook after
        // errors as well as after normal completion.
        onCompleted();
    }

    /**
     * 错误回调
     */
    protected abstract void mOnError(String message);

    /**
     * 成功回调
     */

    @Override
    public void onNext(T t) {
        mOnNext(t);
    }

    protected abstract void mOnNext(T t);

    protected RxSubscriber(Context context) {
        this.context = context;
    }
}
