/*
 * Covers ZhuCeActivity's SMS login for the shop. The happy path requests a code, reads it from
 * StubServer, lets the sixty-second countdown run out and logs in to HomeFragmentActivity with
 * login_user stored. It then checks the two lists on the dianFenFragment tab and logs out from the
 * settings popup. The second test checks that a short phone is refused before any code is sent,
 * and that a wrong code shows tv_error and starts nothing.
 */
package com.jalretor.akte.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.home.HomeFragmentActivity;
import com.jalretor.akte.stub.server.StubServer;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The shop logs in with an SMS code, reaches the merchant host with its members, and logs out. */
@RunWith(RobolectricTestRunner.class)
public class SectionMLoginTest extends AppTestBase {
    private static final String SHOP_PHONE = "13800000000";

    @Test
    public void smsLoginReachesMerchantHostAndLogsOut() {
        ZhuCeActivity login = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(SHOP_PHONE);
        login.findViewById(R.id.btn_yzm).performClick();
        settle();
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // The code is read from what the stub server sent to this phone, as the user would read
        // the SMS.
        String code = StubServer.lastSmsCode(SHOP_PHONE);
        // the minute's countdown ends: the button is back and the code in hand still holds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertEquals("获取验证码", ((Button) login.findViewById(R.id.btn_yzm)).getText().toString());
        ((EditText) login.findViewById(R.id.et_yzm)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        settle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeFragmentActivity.class.getName(), next.getComponent().getClassName());
        // After login the login_user preference holds "101" for this phone.
        assertEquals("101", new ZhangZhen_Impl().sugar_getSharedPreferences(RuntimeEnvironment.getApplication(), "login_user", 0));

        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class, next).setup().get();
        settle();
        ((RadioButton) home.findViewById(R.id.dianFenFragment)).performClick();
        settle();
        ListView online = (ListView) home.findViewById(R.id.list);
        // Each list only needs at least one row, so extra rows in the stub data do not break the
        // test.
        assertTrue(online.getAdapter().getCount() >= 1);
        ListView offline = (ListView) home.findViewById(R.id.listB);
        assertTrue(offline.getAdapter().getCount() >= 1);

        ((RadioButton) home.findViewById(R.id.lianXiFragment)).performClick();
        settle();
        // rl_set_b opens a popup whose button2 logs out.
        home.findViewById(R.id.rl_set_b).performClick();
        settle();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(R.id.button2).performClick();
        // Logging out starts the login screen and finishes home, so back cannot return to it.
        assertEquals(ZhuCeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void badPhoneOrCodeIsRefused() {
        ZhuCeActivity login = Robolectric.buildActivity(ZhuCeActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("1380000");
        // Seven digits are refused by the code button itself; the toast is there without settle(),
        // and ll_tianyi stays hidden.
        login.findViewById(R.id.btn_yzm).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, login.findViewById(R.id.ll_tianyi).getVisibility());
        ((EditText) login.findViewById(R.id.et_phone)).setText(SHOP_PHONE);
        ((EditText) login.findViewById(R.id.et_yzm)).setText("000000");
        // A valid phone, but a code the stub never sent.
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_error).getVisibility());
        // No screen is started, so the user stays on the login form.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
