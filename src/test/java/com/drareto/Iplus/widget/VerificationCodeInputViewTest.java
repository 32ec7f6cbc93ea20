/*
 * Drives VerificationCodeInputView through its EditText child. Typed characters are shown one per
 * box in the view's first child group. onComplete fires with the joined code only once six
 * characters are present, and clearCode empties the boxes.
 */
package com.drareto.Iplus.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Login sends the SMS code as soon as the last box is filled (onComplete), and not before. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeInputViewTest {

    /**
     * Stays null until onComplete is called, which is what the first check relies on.
     */
    private String completed;

    @Test
    public void completesOnceAllBoxesAreFilled() {
        VerificationCodeInputView view = new VerificationCodeInputView(RuntimeEnvironment.getApplication(), null);
        view.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onComplete(String code) {
                completed = code;
            }
        });
        // The EditText is found among the view's direct children.
        EditText input = (EditText) find(view, EditText.class);

        // Five characters fill boxes 0 to 4, and the fifth box shows "5"; with one box still
        // empty, onComplete has not fired.
        input.append("12345");
        assertNull(completed);
        assertEquals("5", ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(4)).getText().toString());

        // The sixth character completes the code. onComplete reports "123456", so the trailing "7"
        // is not part of it.
        input.append("67");
        assertEquals("123456", completed);

        view.clearCode();
        // After clearCode, the first box is empty again.
        assertEquals("", ((TextView) ((ViewGroup) view.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /**
     * Scans only direct children and returns the first one of the given type, or null if none
     * matches.
     */
    private static View find(ViewGroup parent, Class<?> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }
}
