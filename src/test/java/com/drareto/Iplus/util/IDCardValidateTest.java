/*
 * Runs IDCardValidate.validate_effective on two 18-character ID numbers. A number with a correct
 * final check character passes. The same number with only its last character changed fails and
 * raises the invalid-ID toast, which ShadowToast reads back.
 */
package com.drareto.Iplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The ID check of the organisation form (CreadSTActivity). */
@RunWith(RobolectricTestRunner.class)
public class IDCardValidateTest {

    @Test
    public void checksumDecides() {
        Context context = RuntimeEnvironment.getApplication();
        // The final character here is 'X', so the check accepts a letter in that place as well as
        // a digit.
        assertTrue(IDCardValidate.validate_effective(context, "11010519491231002X"));
        // same number, wrong check character
        assertFalse(IDCardValidate.validate_effective(context, "110105194912310021"));
        assertEquals("身份证无效，不是合法的身份证号码", ShadowToast.getTextOfLatestToast());
    }
}
