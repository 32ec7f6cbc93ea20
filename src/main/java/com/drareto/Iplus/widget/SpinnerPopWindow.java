/*
 * Builds a popup whose content is a ListView filled from the list through ArrayAdapter, which
 * shows each item's toString() in the item layout. Clicks go straight to the given listener. Both
 * width and height wrap their content until the caller changes them.
 */
package com.drareto.Iplus.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.drareto.Iplus.R;

import java.util.List;

/**
 * 下拉选择框弹出的列表：显示 list 中各项的文字，点击某项回调 OnItemClickListener。
 * 宽度和位置由调用者设置（setWidth、showAsDropDown）。
 */
public class SpinnerPopWindow<T> extends PopupWindow {

    public SpinnerPopWindow(Context context, List<T> list, AdapterView.OnItemClickListener clickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.w_spinner_window, null);
        ListView listView = (ListView) view.findViewById(R.id.spinner_list);
        listView.setAdapter(new ArrayAdapter<T>(context, R.layout.w_spinner_item, list));
        listView.setOnItemClickListener(clickListener);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击外部关闭
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background adds no visible frame around the list, while the popup
        // still has a background set alongside focus and outside touch.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
