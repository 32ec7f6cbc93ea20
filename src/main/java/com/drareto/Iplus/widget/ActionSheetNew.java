/*
 * Builds menu dialogs anchored to the bottom of the screen. createSheet inflates the sheet layout,
 * hides or sets the title, pins the window to the bottom edge at full width and wires up the
 * cancel listener; addItem inflates one row into the items container. showSheet adds one row per
 * list entry, where tapping row i dismisses the dialog and reports i, and then shows the dialog.
 * ActionSheet reuses the two package-level helpers.
 */
package com.drareto.Iplus.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;

import java.util.List;

/**
 * 底部弹出的选择菜单：标题下依次列出 items（最后一项通常是“取消”），点击第 i 项回调 onClick(i)
 * 并关闭；按返回键或点击外部时回调 OnCancelListener。
 */
public class ActionSheetNew {

    public interface OnActionSheetSelected {
        void onClick(int whichButton);
    }

    public static Dialog showSheet(Context context, final OnActionSheetSelected actionSheetSelected,
                                   DialogInterface.OnCancelListener cancelListener, List<String> items, String title) {
        final Dialog dlg = createSheet(context, title, cancelListener);
        LinearLayout itemsLayout = (LinearLayout) dlg.findViewById(R.id.sheet_items);
        // Indices follow list order, so the items ["Edit", "Delete", "Cancel"] report 0, 1 and 2;
        // an empty list adds no rows.
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local so that each click listener keeps its own index instead of
            // the loop variable.
            final int which = i;
            addItem(itemsLayout, items.get(i), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                    actionSheetSelected.onClick(which);
                }
            });
        }
        dlg.show();
        return dlg;
    }

    /**
     * 建好贴在窗口底部、占满宽度的菜单对话框（布局 w_action_sheet），还未显示。
     */
    static Dialog createSheet(Context context, String title, DialogInterface.OnCancelListener cancelListener) {
        Dialog dlg = new Dialog(context, R.style.w_ActionSheetDialog);
        dlg.setContentView(LayoutInflater.from(context).inflate(R.layout.w_action_sheet, null));
        TextView titleView = (TextView) dlg.findViewById(R.id.sheet_title);
        // Both a null title and an empty title hide the title view, so it takes no space.
        if (title == null || title.equals("")) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        Window window = dlg.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and content height; together with Gravity.BOTTOM this makes the sheet sit on
        // the bottom edge. Applied after setContentView.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dlg.setCanceledOnTouchOutside(true);
        // Runs on the back key, on an outside touch, or on an explicit cancel(), but not on
        // dismiss().
        dlg.setOnCancelListener(cancelListener);
        return dlg;
    }

    static void addItem(LinearLayout itemsLayout, String text, View.OnClickListener clickListener) {
        // Inflating with the parent but with attachToRoot false gives the row the container's
        // layout params; addView then attaches it exactly once.
        TextView item = (TextView) LayoutInflater.from(itemsLayout.getContext()).inflate(R.layout.w_action_sheet_item, itemsLayout, false);
        item.setText(text);
        item.setOnClickListener(clickListener);
        itemsLayout.addView(item);
    }
}
