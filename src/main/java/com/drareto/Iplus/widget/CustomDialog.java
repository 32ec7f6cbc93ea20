/*
 * Base class for list dialogs that slide up from the bottom. onCreate sets the shared layout, pins
 * the window to the bottom edge at full width, lets outside touches close the dialog, and then
 * calls the subclass's initViews.
 */
package com.drareto.Iplus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.drareto.Iplus.R;

/**
 * 底部弹出的列表对话框（布局 w_custom_dialog，列表 lv_dialog）。子类在 initViews() 中填充列表。
 */
public abstract class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.w_ActionSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_custom_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        // Called last, after setContentView, so subclasses can find views in the layout.
        initViews();
    }

    public abstract void initViews();

    /**
     * Same as dismiss(), so no cancel listener runs.
     */
    public void closeDialog() {
        dismiss();
    }
}
