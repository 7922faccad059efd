/*
 * Walks the SMS-code login, password login, registration, WeChat binding and password reset
 * screens under Robolectric. Each step types into EditTexts, clicks buttons, and then checks the
 * latest toast, whether the screen finishes, and the user id that Get_User_Id_Name reads from the
 * application. SMS codes come back through StubServer.lastSmsCode only after the get-code click
 * and a settle(), so that order must hold before a code is typed. Each next screen is taken from
 * getNextStartedActivity and rebuilt with that intent, so extras pass between screens as the app
 * sends them. A saved id of "-1" is what these tests treat as logged out.
 */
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
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.My_GuanZhu_Activity2;
import com.jalretor.akte.stub.server.StubServer;
import com.jalretor.akte.user.Get_User_Id_Name;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Log in with an SMS code or a password, register, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class SectionULoginTest extends AppTestBase {

    /**
     * Finds the view by id in the activity and sets its text. A view with that id that is not an
     * EditText throws ClassCastException, and an id missing from the layout gives a null and a
     * NullPointerException.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLoginFromTheMeTabShowsTheProfile() {
        ActivityController<HomeFragmentActivity_new> home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup();
        // Tab index 3 is the Me tab that holds the login row. Idling the main looper afterwards
        // runs the posted work, so the tab's views exist before they are looked up.
        home.get().dianjilanmu(3);
        shadowOf(Looper.getMainLooper()).idle();
        View loginRow = home.get().findViewById(R.id.denglu);
        assertEquals(View.VISIBLE, loginRow.getVisibility());
        loginRow.performClick();
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Quick_Login_Activity_new.class.getName(), next.getComponent().getClassName());

        Quick_Login_Activity_new login = Robolectric.buildActivity(Quick_Login_Activity_new.class, next).setup().get();
        type(login, R.id.quick_login_phone, "13900003301");
        login.findViewById(R.id.btn_quick_login_getcode).performClick();
        // The code is requested from the server only on this click, so the request has to finish
        // before lastSmsCode can return it.
        settle();
        String code = StubServer.lastSmsCode("13900003301");
        type(login, R.id.quick_login_code, code);
        login.findViewById(R.id.btn_quick_login).performClick();
        settle();
        assertTrue(login.isFinishing());
        // "5301" is the id the server returns for this phone, and it is saved where
        // Get_User_Id_Name reads it.
        assertEquals("5301", Get_User_Id_Name.get_User_ID(RuntimeEnvironment.getApplication()));

        // Pausing and resuming gives the home screen another onResume. Only after that is the
        // login row expected to be hidden and the profile block shown, because the row was read
        // before the login.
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
        // Ten digits, one short of a full number. The get-code click is refused with a toast
        // before any request, so no settle is needed.
        type(login, R.id.quick_login_phone, "1390000330");
        login.findViewById(R.id.btn_quick_login_getcode).performClick();
        assertEquals("手机号错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.quick_login_code, "1234");
        // The phone is still the bad ten-digit one, so the login click fails on the phone check
        // before the code is looked at. This gives a different toast from the get-code click.
        login.findViewById(R.id.btn_quick_login).performClick();
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.quick_login_phone, "13900003302");
        login.findViewById(R.id.btn_quick_login_getcode).performClick();
        settle();
        String code = StubServer.lastSmsCode("13900003302");
        // Picks a code that cannot match. If the real code is "0000" it types "1111", otherwise it
        // types "0000".
        type(login, R.id.quick_login_code, code.equals("0000") ? "1111" : "0000");
        login.findViewById(R.id.btn_quick_login).performClick();
        settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code leaves the screen open and saves no id, so the id stays "-1".
        assertFalse(login.isFinishing());
        assertEquals("-1", Get_User_Id_Name.get_User_ID(RuntimeEnvironment.getApplication()));

        // a phone the server does not know yet logs in with its code
        Quick_Login_Activity_new fresh = Robolectric.buildActivity(Quick_Login_Activity_new.class).setup().get();
        type(fresh, R.id.quick_login_phone, "13900003397");
        fresh.findViewById(R.id.btn_quick_login_getcode).performClick();
        settle();
        type(fresh, R.id.quick_login_code, StubServer.lastSmsCode("13900003397"));
        fresh.findViewById(R.id.btn_quick_login).performClick();
        settle();
        // Only finishing is checked here. The new user's id is not compared.
        assertTrue(fresh.isFinishing());
    }
    @Test
    public void registerThenLogInWithThePasswordAndWeChatSaysItIsMissing() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // btn_right on the password login screen opens registration. The same LoginActivity is
        // later expected to finish when registration succeeds.
        login.findViewById(R.id.btn_right).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        type(reg, R.id.re_user_phone, "13900003399");
        reg.findViewById(R.id.btn_get_code).performClick();
        settle();
        type(reg, R.id.re_user_code, StubServer.lastSmsCode("13900003399"));
        // the spaces are trimmed, so five letters are too short
        type(reg, R.id.re_user_pw, " abcde ");
        type(reg, R.id.re_user_pw1, " abcde ");
        reg.findViewById(R.id.btn_register).performClick();
        // " abcde " trims to five characters, which is under the six-character minimum, so the
        // length toast comes before any match check.
        assertEquals("6~16位的密码哦~", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.re_user_pw, "secret77");
        // Both passwords are eight characters and pass the length rule, so the mismatch toast is
        // what fails this attempt.
        type(reg, R.id.re_user_pw1, "secret78");
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.re_user_pw1, "secret77");
        reg.findViewById(R.id.btn_register).performClick();
        settle();
        assertTrue(reg.isFinishing());
        // A successful registration closes the LoginActivity that opened it as well as the
        // registration screen itself.
        assertTrue(login.isFinishing());
        String id = Get_User_Id_Name.get_User_ID(RuntimeEnvironment.getApplication());
        assertFalse(id.equals("-1"));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.user_phone, "13900003399");
        // "secret78" was only the rejected confirmation and never the registered password, so the
        // server refuses the login and the screen stays open.
        type(again, R.id.user_pw, "secret78");
        again.findViewById(R.id.btn_verify_login).performClick();
        settle();
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        Quick_Login_Activity_new quick = Robolectric.buildActivity(Quick_Login_Activity_new.class).setup().get();
        quick.findViewById(R.id.ll_weixin).performClick();
        // The WeChat client check fails in this environment, so the button shows this toast
        // instead of starting a WeChat login.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // The WeChat bind screen, opened as the host opens it from the manifest with the extras it reads.
        Intent wx = new Intent().putExtra("nickname", "微信食客").putExtra("sex", "1").putExtra("headimgurl", "").putExtra("openid", "wx-3398");
        // The bind screen asks only for a phone and an SMS code. No password is typed before
        // btn_register.
        RegisterActivity_new bind = Robolectric.buildActivity(RegisterActivity_new.class, wx).setup().get();
        type(bind, R.id.re_user_phone, "13900003398");
        bind.findViewById(R.id.btn_get_code).performClick();
        settle();
        type(bind, R.id.re_user_code, StubServer.lastSmsCode("13900003398"));
        bind.findViewById(R.id.btn_register).performClick();
        settle();
        assertTrue(bind.isFinishing());
        String wxId = Get_User_Id_Name.get_User_ID(RuntimeEnvironment.getApplication());
        Map<String, String> me = new HashMap<String, String>();
        me.put("webuser_id", wxId);
        // Posts webuser_id to URLAll_User plus me and reads data.nickname. This shows the nickname
        // from the WeChat extras was stored on the server for the bound user.
        assertEquals("微信食客", new JSONObject(new ZhangZhen_Impl().sugar_HttpPost1(sourceConfig.URLAll_User + sourceConfig.me, me))
                .getJSONObject("data").getString("nickname"));
    }

    @Test
    public void resetPasswordFromTheProfileThenLogInWithIt() {
        // The extras give the profile screen the nickname, phone and picture key it shows. Only
        // the change-password row is used from it.
        Intent fromMe = new Intent(RuntimeEnvironment.getApplication(), com.jalretor.akte.love_william.activity.ChangePersonInfoActivity.class)
                .putExtra("nickname", "新会员").putExtra("phone", "13900003302").putExtra("picmd5", "seed/u5001.png");
        android.app.Activity profile = Robolectric.buildActivity(com.jalretor.akte.love_william.activity.ChangePersonInfoActivity.class, fromMe).setup().get();
        profile.findViewById(R.id.check_pw).performClick();
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        type(find, R.id.pw_phone, "13900003302");
        find.findViewById(R.id.btn_pw_getcode).performClick();
        settle();
        String code = StubServer.lastSmsCode("13900003302");
        // "abc" fails the code format check on the client, so its toast appears without a request
        // or settle.
        type(find, R.id.pw_code, "abc");
        find.findViewById(R.id.btn_sure).performClick();
        assertEquals("验证码格式不正确，请检查！", ShadowToast.getTextOfLatestToast());
        type(find, R.id.pw_code, code);
        type(find, R.id.pw_pw, "newpass9");
        type(find, R.id.pw_pw1, "newpass9");
        find.findViewById(R.id.btn_sure).performClick();
        settle();
        assertTrue(find.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.user_phone, "13900003302");
        type(login, R.id.user_pw, "newpass9");
        login.findViewById(R.id.btn_verify_login).performClick();
        settle();
        assertTrue(login.isFinishing());
        // Logging in with the new password saves "5302", the id the server holds for 13900003302.
        assertEquals("5302", Get_User_Id_Name.get_User_ID(RuntimeEnvironment.getApplication()));
    }
}
