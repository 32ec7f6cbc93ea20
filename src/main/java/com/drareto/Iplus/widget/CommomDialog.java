/*
 * A confirmation dialog whose text and button labels are set through chained setters before
 * show(). onCreate applies them when the dialog is first created. Each button click is passed,
 * together with the dialog, to OnCloseListener, which must close the dialog itself.
 */
package com.drareto.Iplus.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drareto.Iplus.R;

/**
 * 确认对话框：标题“提示”、提示内容和左右两个按钮。左按钮（setPositiveButton）回调 which 1，
 * 右按钮（setNegativeButton，确认操作）回调 which 2；对话框由 OnCloseListener 自行关闭。
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private String content;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;

    /**
     * themeResId selects the dialog style; content can be replaced later with setmess.
     */
    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Takes effect only if called before the dialog is first created, because the text is read in
     * onCreate.
     */
    public CommomDialog setmess(String mess) {
        this.content = mess;
        return this;
    }

    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.w_dialog_commom);
        // Outside touches do not close the dialog, so the user has to pick a button; the back key
        // can still cancel it.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.commom_content)).setText(content);
        TextView cancel = (TextView) findViewById(R.id.commom_cancel);
        TextView submit = (TextView) findViewById(R.id.commom_submit);
        // A null name keeps the label defined in the layout.
        if (positiveName != null) {
            cancel.setText(positiveName);
        }
        if (negativeName != null) {
            submit.setText(negativeName);
        }
        cancel.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The submit view maps to 2 and any other clicked view, that is the cancel view, maps
            // to 1. Nothing is dismissed here.
            listener.onClick(this, v.getId() == R.id.commom_submit ? 2 : 1);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, int which);
    }
}
