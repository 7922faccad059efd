package com.jalretor.akte.love_william.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.My_GuanZhu_Activity2;
import com.jalretor.akte.stub.server.StubServer;
import com.jalretor.akte.user.Get_User_Id_Name;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** U1–U3: log in with an SMS code or a password, register, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class SectionULoginTest extends AppTestBase {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLoginFromTheMeTabShowsTheProfile() {
        ActivityController<HomeFragmentActivity_new> home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup();
        home.get().dianjilanmu(3);
        shadowOf(Looper.getMainLooper()).idle();
        View loginRow = home.get().findViewById(R.id.denglu);
        assertEquals(View.VISIBLE, loginRow.getVisibility());
        loginRow.performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Quick_Login_Activity_new.class.getName(), next.getComponent().getClassName());

        Quick_Login_Activity_new login = Robolectric.buildActivity(Quick_Login_Activity_new.class, next).setup().get();
        type(login, R.id.quick_login_phone, "13900003301");
        login.findViewById(R.id.btn_quick_login_getcode).performClick();
        settle();
        String code = StubServer.lastSmsCode("13900003301");
        type(login, R.id.quick_login_code, code);
        login.findViewById(R.id.btn_quick_login).performClick();
        settle();
        assertTrue(login.isFinishing());
        assertEquals("5301", Get_User_Id_Name.get_User_ID(RuntimeEnvironment.getApplication()));

        home.pause().resume();
        settle();
        assertEquals(View.GONE, loginRow.getVisibility());
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.xiangxixsk).getVisibility());
        assertEquals("老会员", ((TextView) home.get().findViewById(R.id.my_nicknamexsk)).getText().toString());
        home.get().findViewById(R.id.ll_my_gz).performClick();
        assertEquals(My_GuanZhu_Activity2.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smsLoginRefusesABadPhoneAndAWrongCode() {
        Quick_Login_Activity_new login = Robolectric.buildActivity(Quick_Login_Activity_new.class).setup().get();
        type(login, R.id.quick_login_phone, "1390000330");
        login.findViewById(R.id.btn_quick_login_getcode).performClick();
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.quick_login_code, "1234");
        login.findViewById(R.id.btn_quick_login).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.quick_login_phone, "13900003302");
        login.findViewById(R.id.btn_quick_login_getcode).performClick();
        settle();
        String code = StubServer.lastSmsCode("13900003302");
        type(login, R.id.quick_login_code, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_quick_login).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertEquals("-1", Get_User_Id_Name.get_User_ID(RuntimeEnvironment.getApplication()));
    }
}
