/*
 * Presses NMainActivity's digit buttons through its fields and reads the four PIN fields joined by
 * pin(). It checks that digits fill the fields left to right, and that btn_qx empties them so the
 * next digit lands in the first field again.
 */
package com.jalretor.akte.umbrella.number;

import static org.junit.Assert.assertEquals;

import com.jalretor.akte.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PIN pad fills its four fields in order; 清除 starts over. */
@RunWith(RobolectricTestRunner.class)
public class SectionOPinTest extends AppTestBase {

    private static String pin(NMainActivity pad) {
        // The leading empty string makes + join the CharSequences as text; empty fields add
        // nothing, so one digit reads as "5".
        return pad.et_mima1.getText() + "" + pad.et_mima2.getText() + pad.et_mima3.getText() + pad.et_mima4.getText();
    }

    @Test
    public void digitsFillTheFieldsInOrderAndClearStartsOver() {
        NMainActivity pad = Robolectric.buildActivity(NMainActivity.class).setup().get();
        pad.btn2.performClick();
        pad.btn0.performClick();
        pad.btn1.performClick();
        pad.btn7.performClick();
        assertEquals("2017", pin(pad));

        // After clearing, all four fields are empty and the next digit goes to the first one.
        pad.btn_qx.performClick();
        assertEquals("", pin(pad));
        pad.btn5.performClick();
        assertEquals("5", pin(pad));
    }
}
