/*
 * Shared helpers used across the app's screens: a tap guard with one shared timestamp, text for
 * class and room codes, and an update check that compares the server's version with the build's
 * and offers the download through a message dialog. It also builds camera and gallery intents and
 * multipart bodies for profile edits, tests file types by extension, writes a download to app
 * storage and completes file-server URLs. The update check and the message dialog cooperate
 * through a static sure-button listener that the dialog reads only when the button is pressed, so
 * it can be set after the dialog is shown.
 */
package com.elbedor.manage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elbedor.manage.BuildConfig;
import com.elbedor.manage.MyApplication;
import com.elbedor.manage.R;
import com.elbedor.manage.bean.UpdateVersionResponse;
import com.elbedor.manage.http.base.Api;
import com.elbedor.manage.http.base.RxSchedulers;
import com.elbedor.manage.http.base.RxSubscriber;
import com.melon.common.commonwidget.CommonDialog;
import com.melon.common.commonwidget.DialogViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Subscriber;

/**
 * 常用工具
 */
public class CommonUtils {
    /**
     * Lower-case extensions without the dot, matched against the result of extension().
     */
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "flv", "wmv", "rmvb");
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> WORD = Arrays.asList("doc", "docx");
    private static final List<String> EXCEL = Arrays.asList("xls", "xlsx");
    private static final List<String> PPT = Arrays.asList("ppt", "pptx");

    /**
     * Shared by every caller of isFastClick, so a tap on one view counts against a tap on another.
     */
    private static long lastClickTime;
    /**
     * Result of the latest update check; false until a check's response arrives.
     */
    private static boolean hasUpdate;
    /**
     * Read by the message dialog's sure button when pressed; each setOnSureClickListener replaces
     * the previous listener for every dialog.
     */
    private static OnSureClickListener onSureClickListener;

    /**
     * 距上次调用不足 time 毫秒时为快速点击
     */
    public static boolean isFastClick(long time) {
        long now = System.currentTimeMillis();
        // The time is recorded even for a fast tap, so steady tapping keeps counting as fast: with
        // time 500, taps at 1000 and 1300 give true, and the next tap must wait until 1800.
        boolean fast = now - lastClickTime < time;
        lastClickTime = now;
        return fast;
    }

    /** 录课状态 0:未录课 1：开始录课 2：正在转码 3：转码完成 4：转码失败 */
    public static String getClassType(String isrecordclass) {
        // String.valueOf turns null into "null", which falls to the empty default like any unknown
        // code.
        switch (String.valueOf(isrecordclass)) {
            case "0":
                return "未录课";
            case "1":
                return "开始录课";
            case "2":
                return "正在转码";
            case "3":
                return "转码完成";
            case "4":
                return "转码失败";
            default:
                return "";
        }
    }

    /** 房间类型: 0 1v1 1 1v2 2 1v3 3 1v4 4 1v5 5 1v6 6 1v7 9 1v10 */
    public static String getRoomType(String roomtype) {
        try {
            // The code is one less than the student count: "2" gives "1v3", and anything that is
            // not an integer gives an empty string.
            return "1v" + (Integer.parseInt(roomtype) + 1);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static boolean getHasUpdate() {
        return hasUpdate;
    }

    /**
     * 检查更新：服务端版本比本程序新时弹出更新说明，确认后打开更新地址；
     * 没有新版本时只在 showNone 为 true 时提示。
     */
    public static void checkUpdate(Activity activity, boolean showNone) {
        Api.create().apiService.getVersion(BuildConfig.VERSION_CODE)
                .compose(RxSchedulers.<UpdateVersionResponse>handleResult())
                .subscribe(new RxSubscriber<UpdateVersionResponse>(activity) {
                    @Override
                    protected void mOnNext(UpdateVersionResponse response) {
                        // Also stored for getHasUpdate; an equal or older server version counts as
                        // no update.
                        hasUpdate = compareVersion(response.getVersion(), BuildConfig.VERSION_NAME) > 0;
                        if (hasUpdate) {
                            String notes = response.getUpdateinfo() == null ? "" : TextUtils.join("\n", response.getUpdateinfo());
                            CommonDialog dialog = showSimpleDialog(activity, notes, "发现新版本 " + response.getVersion());
                            // Set after the dialog is shown, which works because the sure button
                            // looks the listener up at click time; the listener closes the dialog
                            // and opens the server's update link.
                            setOnSureClickListener(v -> {
                                dialog.dismiss();
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.getUpdate())));
                            });
                        } else if (showNone) {
                            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    protected void mOnError(String message) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** 比较形如 V2.0.9 的版本号 */
    private static int compareVersion(String a, String b) {
        // Everything but digits and dots is removed, so "V2.0.10" against "2.0.9" compares 2, then
        // 0, then 10 with 9, and returns 1. A missing or empty part counts as 0, so "2.0" equals
        // "2.0.0". A null a becomes "null", which strips to nothing.
        String[] x = String.valueOf(a).replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int n = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (m != n) {
                return m - n;
            }
        }
        return 0;
    }

    /**
     * 显示提示框，确定按钮调用 setOnSureClickListener 设置的监听
     */
    public static CommonDialog showSimpleDialog(Context context, String message, String title) {
        CommonDialog dialog = new CommonDialog(context, R.layout.dialog_simple_message) {
            @Override
            public void convert(DialogViewHolder holder) {
                ((TextView) holder.getView(R.id.dialog_message_title)).setText(title);
                ((TextView) holder.getView(R.id.dialog_message_content)).setText(message);
                holder.getView(R.id.dialog_message_sure).setOnClickListener(v -> {
                    // Nothing happens on sure if no listener was ever set; cancel and a touch
                    // outside only close the dialog.
                    if (onSureClickListener != null) {
                        onSureClickListener.onSureClick(v);
                    }
                });
                holder.getView(R.id.dialog_message_cancel).setOnClickListener(v -> dismiss());
            }
        };
        dialog.setCanceledOnTouchOutside(true);
        dialog.showDialog();
        return dialog;
    }

    public static void setOnSureClickListener(OnSureClickListener listener) {
        onSureClickListener = listener;
    }

    public interface OnSureClickListener {
        void onSureClick(View v);
    }

    /**
     * 打开相机，照片写入缓存目录下的文件，返回该文件的 Uri
     */
    public static Uri toCamera(Activity activity, int requestCode) {
        // The timestamp in the name gives each shot its own file in the cache folder.
        File file = new File(activity.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grants let the camera app write to this app's FileProvider uri; the caller keeps the
        // returned Uri to read the photo when the result for requestCode comes back.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return uri;
    }

    /** 打开相册选择图片 */
    public static void toPhotos(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /** 上传头像的表单 */
    public static MultipartBody.Builder getBuilder(File file) {
        // Returns the builder, not the body, so the caller can add parts before building; the file
        // goes under the form field userico.
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userico", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
    }

    /** 修改昵称的表单 */
    public static MultipartBody.Builder getNicknameBuild(String nickname) {
        return new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("firstname", nickname);
    }

    private static String extension(String path) {
        if (path == null || !path.contains(".")) {
            return "";
        }
        // Text after the last dot, lower-cased: "a/Clip.MP4" gives "mp4"; a path with no dot gives
        // an empty string, which matches no type.
        return path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isImage(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isWord(String path) {
        return WORD.contains(extension(path));
    }

    public static boolean isExcel(String path) {
        return EXCEL.contains(extension(path));
    }

    public static boolean isPdf(String path) {
        return "pdf".equals(extension(path));
    }

    public static boolean isPpt(String path) {
        return PPT.contains(extension(path));
    }

    public static boolean isTxt(String path) {
        return "txt".equals(extension(path));
    }

    /** 文件浏览器能打开的文档类型 */
    public static boolean tbsOpenFile(String path) {
        return isWord(path) || isExcel(path) || isPdf(path) || isPpt(path) || isTxt(path);
    }

    /**
     * 把下载内容写入程序的文件目录，写完发出该文件并结束，出错时以错误结束
     */
    public static void writeFile(InputStream inputStream, String name, Subscriber<? super File> subscriber) {
        File file = new File(MyApplication.getAppContext().getFilesDir(), name);
        // Both streams are closed on the way out, including the caller's input stream; a write or
        // close error ends the subscriber with onError, and nothing is emitted.
        try (InputStream in = inputStream; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            subscriber.onError(e);
            return;
        }
        // Reached only after both streams closed without error, so subscribers see the complete
        // file.
        subscriber.onNext(file);
        subscriber.onCompleted();
    }

    /** 相对路径前加上文件服务器地址 */
    public static String getCompleteUrl(String path) {
        // Null passes through, and so does any absolute URL, since "http" also prefixes "https"; a
        // relative path such as "upload/a.jpg" gets BASE_FILE_URL in front with no separator
        // added.
        if (path == null || path.startsWith("http")) {
            return path;
        }
        return BuildConfig.BASE_FILE_URL + path;
    }
}
