/*
 * Stand-in for com.rey.material.app.Dialog and its Builder (rey5137 "material" library, served by no
 * registry): a plain android.app.Dialog holding a title, a content area and the negative and positive
 * action buttons. The Builder keeps what the caller set, builds the dialog in DialogFragment and is
 * told of the action clicks; by default a click dismisses the dialog.
 */
package com.rey.material.app;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Dialog extends android.app.Dialog {
    TextView mTitle;
    FrameLayout mContent;
    Button mNegativeAction;
    Button mPositiveAction;

    public Dialog(Context context, int style) {
        super(context, style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 3);
        mTitle = new TextView(context);
        mTitle.setTextSize(18);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mTitle.setPadding(0, 0, 0, pad / 2);
        mTitle.setVisibility(View.GONE);
        root.addView(mTitle);
        mContent = new FrameLayout(context);
        root.addView(mContent, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout actions = new LinearLayout(context);
        actions.setGravity(Gravity.END);
        mNegativeAction = new Button(context);
        mNegativeAction.setVisibility(View.GONE);
        actions.addView(mNegativeAction);
        mPositiveAction = new Button(context);
        mPositiveAction.setVisibility(View.GONE);
        actions.addView(mPositiveAction);
        root.addView(actions, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    /** Width and height of the dialog's window (e.g. -1, -1 to fill the screen). */
    public Dialog layoutParams(int width, int height) {
        getWindow().setLayout(width, height);
        return this;
    }

    public static class Builder {
        protected int mStyleId;
        protected CharSequence mTitle;
        protected CharSequence mPositive;
        protected CharSequence mNegative;
        protected int mContentViewId;

        public Builder(int styleId) {
            mStyleId = styleId;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder positiveAction(CharSequence action) {
            mPositive = action;
            return this;
        }

        public Builder negativeAction(CharSequence action) {
            mNegative = action;
            return this;
        }

        /** A layout shown in the content area. */
        public Builder contentView(int layoutId) {
            mContentViewId = layoutId;
            return this;
        }

        public Dialog build(Context context) {
            Dialog dialog = onBuild(context, mStyleId);
            if (mTitle != null) {
                dialog.mTitle.setText(mTitle);
                dialog.mTitle.setVisibility(View.VISIBLE);
            }
            if (mPositive != null) {
                dialog.mPositiveAction.setText(mPositive);
                dialog.mPositiveAction.setVisibility(View.VISIBLE);
            }
            if (mNegative != null) {
                dialog.mNegativeAction.setText(mNegative);
                dialog.mNegativeAction.setVisibility(View.VISIBLE);
            }
            if (mContentViewId != 0) {
                LayoutInflater.from(dialog.getContext()).inflate(mContentViewId, dialog.mContent, true);
            }
            onBuildDone(dialog);
            return dialog;
        }

        protected Dialog onBuild(Context context, int styleId) {
            return new Dialog(context, styleId);
        }

        /** The dialog is built: its views can be filled in. */
        protected void onBuildDone(Dialog dialog) {
        }

        public void onPositiveActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }

        public void onNegativeActionClicked(DialogFragment fragment) {
            fragment.dismiss();
        }
    }
}
