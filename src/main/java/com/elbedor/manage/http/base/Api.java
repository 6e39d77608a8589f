/*
 * Builds two Retrofit services over one shared OkHttpClient and hands them out through a lazily
 * created singleton. Each request first passes an interceptor that can redirect it to the server
 * named by a system property, then reaches an in-memory cookie jar. Because the redirect happens
 * first, the jar keys cookies by the redirected host, so with the property set both services share
 * one cookie set.
 */
package com.elbedor.manage.http.base;

import com.elbedor.manage.BuildConfig;
import com.elbedor.manage.classroom.api.RoomApi;
import com.elbedor.manage.http.ApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口：apiService 指向 BuildConfig.BASE_URL，roomApi 指向 BuildConfig.API_ROOM_URL。
 * 系统属性 classroom.server（如 http://127.0.0.1:8080）存在时，每个请求的协议、主机和端口都改写为它。
 */
public class Api {
    public static final String SERVER_PROPERTY = "classroom.server";

    private static Api instance;

    public final ApiService apiService;
    public final RoomApi roomApi;

    private Api() {
        // One client serves both services, so they share the timeouts (15 s to connect, 30 s to
        // read), the cookie jar and the redirect.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new MemoryCookieJar())
                .addInterceptor(chain -> chain.proceed(rewrite(chain.request())))
                .build();
        apiService = retrofit(client, BuildConfig.BASE_URL).create(ApiService.class);
        roomApi = retrofit(client, BuildConfig.API_ROOM_URL).create(RoomApi.class);
    }

    /**
     * Synchronized so that concurrent first callers build only one client; every later call
     * returns that same instance.
     */
    public static synchronized Api create() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    private static Retrofit retrofit(OkHttpClient client, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static Request rewrite(Request request) {
        // Read on every request, so setting or clearing the property after create() still takes
        // effect. A value HttpUrl.parse cannot read gives null and leaves the request unchanged.
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl local = server == null ? null : HttpUrl.parse(server);
        if (local == null) {
            return request;
        }
        // Only scheme, host and port are swapped; path, query and headers stay as they were. A
        // value with no port gets the scheme's default port, for example 80 for http.
        HttpUrl url = request.url().newBuilder()
                .scheme(local.scheme()).host(local.host()).port(local.port()).build();
        return request.newBuilder().url(url).build();
    }

    /** 按主机保存服务端下发的 cookie（会话），随后的请求带上它们。 */
    private static class MemoryCookieJar implements CookieJar {
        private final Map<String, List<Cookie>> store = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // An existing cookie for the host survives unless an incoming cookie has the same
            // name, and incoming ones are appended. Stored a and b plus an incoming a leave b,
            // then the new a.
            List<Cookie> kept = new ArrayList<>();
            for (Cookie old : loadForRequest(url)) {
                boolean replaced = false;
                for (Cookie cookie : cookies) {
                    replaced |= cookie.name().equals(old.name());
                }
                if (!replaced) {
                    kept.add(old);
                }
            }
            kept.addAll(cookies);
            store.put(url.host(), kept);
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = store.get(url.host());
            return cookies == null ? new ArrayList<>() : cookies;
        }
    }
}
