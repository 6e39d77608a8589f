package com.hanlyjiang.library.fileviewer.tbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * Stand-in for the file-viewer library (com.hanlyjiang.library.fileviewer), which is not served:
 * a small screen that hands a downloaded document to the TBS SDK's reader (TbsReaderView).
 * Rendering is the SDK's work; where its reader core is missing (as under Robolectric) the SDK
 * refuses to build the reader, and the screen shows the file's name with the SDK's reason.
 * Declared in the app's manifest.
 */
public class TBSFileViewActivity extends Activity {

    private static final String EXTRA_FILE_PATH = "file_path";

    private TbsReaderView readerView;

    public static void viewFile(Context context, String filePath) {
        Intent intent = new Intent(context, TBSFileViewActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getIntent().getStringExtra(EXTRA_FILE_PATH));
        String name = file.getName();
        setTitle(name);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);

        try {
            readerView = new TbsReaderView(this, (actionType, args, result) -> {
            });
        } catch (IllegalAccessError | RuntimeException e) {
            // 没有 TBS 阅读器内核（如 Robolectric 下）：SDK 拒绝建阅读器，显示它给的原因
            showMessage(root, name + "\n" + e.getMessage());
            return;
        }
        root.addView(readerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        String extension = name.substring(name.lastIndexOf('.') + 1);
        if (readerView.preOpen(extension, false)) {
            File tempDir = new File(getCacheDir(), "TbsReaderTemp");
            tempDir.mkdirs();
            Bundle bundle = new Bundle();
            bundle.putString(TbsReaderView.KEY_FILE_PATH, file.getAbsolutePath());
            bundle.putString(TbsReaderView.KEY_TEMP_PATH, tempDir.getAbsolutePath());
            readerView.openFile(bundle);
        } else {
            showMessage(root, name + "\n无法打开此文件");
        }
    }

    private void showMessage(FrameLayout root, String text) {
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setText(text);
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onDestroy() {
        if (readerView != null) {
            readerView.onStop();
        }
        super.onDestroy();
    }
}
