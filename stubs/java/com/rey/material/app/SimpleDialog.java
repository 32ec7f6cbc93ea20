/*
 * Stand-in for com.rey.material.app.SimpleDialog and its Builder (rey5137 "material" library, served
 * by no registry): the Dialog stand-in with a message as its content.
 */
package com.rey.material.app;

import android.content.Context;
import android.widget.TextView;

public class SimpleDialog extends Dialog {

    public SimpleDialog(Context context, int style) {
        super(context, style);
    }

    public SimpleDialog message(CharSequence message) {
        TextView text = new TextView(getContext());
        text.setTextSize(16);
        text.setText(message);
        mContent.addView(text);
        return this;
    }

    public static class Builder extends Dialog.Builder {
        protected CharSequence mMessage;

        public Builder(int styleId) {
            super(styleId);
        }

        public Builder message(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected Dialog onBuild(Context context, int styleId) {
            SimpleDialog dialog = new SimpleDialog(context, styleId);
            if (mMessage != null) {
                dialog.message(mMessage);
            }
            return dialog;
        }
    }
}
