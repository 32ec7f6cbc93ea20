/*
 * Draws a row of box TextViews with an invisible numeric EditText laid over them; typing into the
 * EditText is the only input path. Each text change calls showCode, which copies one character
 * into each box, selects the box at the next position and notifies the listener. The length filter
 * caps the text at the box count, so completion is reported when the text reaches exactly that
 * length.
 */
package com.drareto.Iplus.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drareto.Iplus.R;

/**
 * 短信验证码输入框：一排 codeCount 个方格（默认 6 个），输入的数字依次填入方格，下一个待填的方格
 * 高亮；每次输入回调 onInput()，填满时回调 onComplete(验证码)。
 * 输入由盖在方格上的一个透明 EditText 接收。
 */
public class VerificationCodeInputView extends RelativeLayout {

    private final TextView[] boxes;
    private final EditText editText;
    private OnInputListener onInputListener;

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeInputView);
        // The box count comes from the codeCount attribute; the array, the length filter and the
        // completion check all use it.
        int count = a.getInt(R.styleable.VerificationCodeInputView_codeCount, 6);
        a.recycle();

        LinearLayout boxLayout = new LinearLayout(context);
        // An id is needed so that the EditText's alignment rules can refer to the box row.
        boxLayout.setId(generateViewId());
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxParams.addRule(CENTER_IN_PARENT);
        addView(boxLayout, boxParams);
        boxes = new TextView[count];
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < count; i++) {
            // Inflated with the row as parent but not attached, so the row's layout params apply
            // before addView.
            boxes[i] = (TextView) inflater.inflate(R.layout.w_vciv_box, boxLayout, false);
            boxLayout.addView(boxes[i]);
        }

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // Transparent text and no cursor mean the typed digits are seen only through the boxes.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        // 盖住整排方格，点任一方格都能输入
        RelativeLayout.LayoutParams editParams = new RelativeLayout.LayoutParams(0, 0);
        // The zero width and height are overridden by the four alignment rules, which stretch the
        // EditText over the row's bounds.
        editParams.addRule(ALIGN_LEFT, boxLayout.getId());
        editParams.addRule(ALIGN_TOP, boxLayout.getId());
        editParams.addRule(ALIGN_RIGHT, boxLayout.getId());
        editParams.addRule(ALIGN_BOTTOM, boxLayout.getId());
        addView(editText, editParams);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        // Runs once so that the first box starts selected; no listener is set yet, so nothing is
        // called back.
        showCode("");
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    /**
     * 清空已输入的验证码。
     */
    public void clearCode() {
        // Goes through the TextWatcher just as typing does, so the boxes clear and onInput fires.
        editText.setText("");
    }

    private void showCode(String code) {
        for (int i = 0; i < boxes.length; i++) {
            // Example with six boxes and the text "123": boxes 0 to 2 show 1, 2 and 3, boxes 3 to
            // 5 are empty, and only box 3 is selected. A full code leaves no box selected, since
            // no index equals 6.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            boxes[i].setSelected(i == code.length());
        }
        // onInput fires on every change, deletions included; onComplete fires only when the length
        // equals the box count.
        if (onInputListener != null) {
            onInputListener.onInput();
            if (code.length() == boxes.length) {
                onInputListener.onComplete(code);
            }
        }
    }

    public interface OnInputListener {
        void onInput();

        void onComplete(String code);
    }
}
