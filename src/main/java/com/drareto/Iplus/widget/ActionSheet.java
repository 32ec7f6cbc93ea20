/*
 * Shows a bottom menu for choosing an image source, built with the createSheet and addItem helpers
 * of ActionSheetNew. Item index 0 is the local album and 1 is taking a photo, and the cancel view
 * is made visible and cancels the dialog so that cancelListener runs.
 */
package com.drareto.Iplus.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.drareto.Iplus.R;

/**
 * 底部弹出的图片来源菜单：0 本地相册，1 拍照，下方一个“取消”按钮（回调 OnCancelListener）。
 * type 为 "2" 时只拍照，不列出本地相册。
 */
public class ActionSheet {

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener, String type) {
        final Dialog dlg = ActionSheetNew.createSheet(context, null, cancelListener);
        LinearLayout itemsLayout = (LinearLayout) dlg.findViewById(R.id.sheet_items);
        String[] items = {"本地相册", "拍照"};
        // For type "2" the loop starts at 1, so only the photo item is added, and its callback
        // still passes index 1; indices stay the same across types.
        for (int i = "2".equals(type) ? 1 : 0; i < items.length; i++) {
            final int which = i;
            ActionSheetNew.addItem(itemsLayout, items[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss, unlike cancel, does not run the cancel listener, so a selection is
                    // not also reported as a cancel.
                    dlg.dismiss();
                    actionSheetSelected.onClick(which);
                }
            });
        }
        View cancel = dlg.findViewById(R.id.sheet_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so cancelListener runs just as it does for the back
                // key or an outside touch.
                dlg.cancel();
            }
        });
        dlg.show();
        return dlg;
    }
}
