package com.melon.common.commonwidget;

import android.view.View;

/**
 * Stand-in for the app's common library (com.melon.common), which is not served:
 * gives CommonDialog.convert the views of the dialog's layout.
 */
public class DialogViewHolder {

    private final View convertView;

    DialogViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public <T extends View> T getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public void setOnClick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }
}
