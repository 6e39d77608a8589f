/*
 * Rx transformers for network calls. io_main runs the work on the io scheduler and delivers
 * results on the Android main thread; handleResult also turns an unsuccessful response into a
 * ServerException error.
 */
package com.elbedor.manage.http.base;

import com.elbedor.manage.http.bean.BaseRespose;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 线程切换：io 线程请求，主线程回调。
 */
public class RxSchedulers {
    /** 账号已在别处登录时服务端返回的结果码 */
    public static final String LOGIN_WITH_OTHERS = "1001";

    public static <T> Observable.Transformer<T, T> io_main() {
        return observable -> observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 结果不是成功时以 ServerException 结束：带服务端的消息，或在账号被挤下线时带代码 1001。
     */
    public static <T extends BaseRespose> Observable.Transformer<T, T> handleResult() {
        return observable -> observable.flatMap(response -> {
            if (response.success()) {
                return Observable.just(response);
            }
            // A result of 1001 yields the message 1001, whatever the server's text. Any other
            // failure carries getMessage(), which may be null.
            return Observable.<T>error(new ServerException(LOGIN_WITH_OTHERS.equals(response.getResult())
                    ? LOGIN_WITH_OTHERS : response.getMessage()));
        }).compose(RxSchedulers.<T>io_main());
    }
}
