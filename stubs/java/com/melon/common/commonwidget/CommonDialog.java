package com.melon.common.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * a dialog built from a layout, backed by android.app.Dialog. The constructor inflates the
 * layout and calls convert at once, so the views convert finds are there before the dialog
 * is ever shown. The placement calls chain and take effect when it shows.
 */
public abstract class CommonDialog {

    private final Dialog dialog;

    public CommonDialog(Context context, int layoutId) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        dialog.setContentView(view);
        // 纯色背景没有内边距，铺满宽或高时才真的贴边
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        convert(new DialogViewHolder(view));
    }

    public abstract void convert(DialogViewHolder holder);

    public CommonDialog fullWidth() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        return this;
    }

    public CommonDialog fullHeight() {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        return this;
    }

    /** 宽度，像素 */
    public CommonDialog setWidth(int width) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = width;
        dialog.getWindow().setAttributes(lp);
        return this;
    }

    public CommonDialog fromBottom() {
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public CommonDialog fromLeft() {
        dialog.getWindow().setGravity(Gravity.LEFT);
        return this;
    }

    /** 对话框后面屏幕变暗的程度：0 不变暗，1 全黑 */
    public CommonDialog backgroundLight(double dimAmount) {
        dialog.getWindow().setDimAmount((float) dimAmount);
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void setDialogDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public CommonDialog showDialog() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
