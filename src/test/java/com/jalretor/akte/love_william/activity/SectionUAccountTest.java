/*
 * Tests the Me tab and the account screens it leads to: editing nickname and avatar, and settings
 * with about, update check and logout. It also covers feedback, the message list with read and
 * delete, followed restaurants with a cuisine filter, and claimed coupons. meTab builds the home
 * activity and switches it to the Me tab. open pops the next intent a screen started, checks its
 * class and builds it. tabContent starts a tab host's current tab and returns its controller so a
 * test can pause and resume it. Results of screens started for a result are handed back by hand
 * with receiveResult.
 */
package com.jalretor.akte.love_william.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.home.HomeFragmentActivity_new;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;
import com.jalretor.akte.love_william.activity.html.About_Activity;
import com.jalretor.akte.love_william.activity.pic.PreviewActivity;
import com.jalretor.akte.user.Get_User_Id_Name;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Edit the profile, settings and logout, feedback, messages, follows, coupons. */
@RunWith(RobolectricTestRunner.class)
public class SectionUAccountTest extends AppTestBase {

    static ActivityController<HomeFragmentActivity_new> meTab() {
        // setup() brings the activity to resumed; dianjilanmu(3) then switches to the tab these
        // tests treat as Me.
        ActivityController<HomeFragmentActivity_new> home = Robolectric.buildActivity(HomeFragmentActivity_new.class).setup();
        home.get().dianjilanmu(3);
        // Idling the main looper runs work the tab switch posted, before settle() and before any
        // view is read.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        return home;
    }

    /**
     * Unlike the restaurant tests' open, this does not call settle(), so callers settle themselves
     * when the screen loads data.
     */
    static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Starts the current tab's activity with the intent the host gave that tab (Robolectric's TabHost only records it). */
    static <T extends Activity> ActivityController<T> tabContent(TabActivity host, Class<T> type) {
        TabHost.TabSpec spec = shadowOf(host.getTabHost()).getCurrentTabSpec();
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c;
    }

    private static View popup(int id) {
        // Reads the latest popup recorded on the application; if none was shown, p is null and the
        // lookup throws.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }

    @Test
    public void editNicknameAndAvatarShowsOnTheMeTab() throws Exception {
        loginAs("5302", "13900003302");
        ActivityController<HomeFragmentActivity_new> home = meTab();
        home.get().findViewById(R.id.head_picxsk).performClick();
        ChangePersonInfoActivity edit = open(ChangePersonInfoActivity.class, home.get());

        edit.findViewById(R.id.edit_name).performClick();
        // Saving an untouched nickname is refused with a toast.
        popup(R.id.pop_save).performClick();
        assertEquals("没有改动哦~", ShadowToast.getTextOfLatestToast());
        ((EditText) popup(R.id.pop_nickname)).setText("改过的名字");
        popup(R.id.pop_save).performClick();
        assertEquals("改过的名字", ((TextView) edit.findViewById(R.id.tv_nickname)).getText().toString());

        edit.findViewById(R.id.iv_head_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_to_photo).performClick();
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40×30 PNG is written to the cache so the picked Uri points at a file the app can
        // decode.
        File png = new File(edit.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(png);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Delivers the picker's result as if the gallery had returned the file's Uri.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The app answers the pick by starting the preview for a result.
        Intent toPreview = shadowOf(edit).getNextStartedActivityForResult().intent;
        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, toPreview).setup().get();
        preview.findViewById(R.id.btn_ok).performClick();
        settle();
        assertTrue(preview.isFinishing());
        // The preview's result code and intent are passed back to the edit screen by hand.
        shadowOf(edit).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        edit.findViewById(R.id.btn_save).performClick();
        settle();
        // Saving closes the edit screen.
        assertTrue(edit.isFinishing());

        // Pausing and resuming the home screen makes the Me tab show the saved profile.
        home.pause().resume();
        settle();
        assertEquals("改过的名字", ((TextView) home.get().findViewById(R.id.my_nicknamexsk)).getText().toString());
        home.get().findViewById(R.id.head_picxsk).performClick();
        // The avatar path rides on the picmd5 extra of the screen the head picture opens; its
        // "upload" start shows the new picture was stored.
        String avatar = shadowOf(home.get()).getNextStartedActivity().getStringExtra("picmd5");
        assertTrue(avatar, avatar.startsWith("upload"));
    }

    @Test
    public void settingsAboutUpdateAndLogout() {
        loginAs("5301", "13900003301");
        ActivityController<HomeFragmentActivity_new> home = meTab();
        home.get().findViewById(R.id.rl_set_e).performClick();
        SettingActivity settings = open(SettingActivity.class, home.get());

        settings.findViewById(R.id.rl_gywm).performClick();
        About_Activity about = open(About_Activity.class, settings);
        // open does not settle, so the about page is settled before its WebView is read.
        settle();
        String url = shadowOf((WebView) about.findViewById(R.id.web_html)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/m/about"));

        settings.findViewById(R.id.rl_set_a).performClick();
        settle();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.btn_exit).performClick();
        // button2 is the confirm button in the logout popup.
        popup(R.id.button2).performClick();
        settle();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        // After logout the stored user id reads "-1".
        assertEquals("-1", Get_User_Id_Name.get_User_ID(RuntimeEnvironment.getApplication()));
        assertEquals(Quick_Login_Activity_new.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        home.pause().resume();
        // The Me tab then shows the login entry and hides the profile details.
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.denglu).getVisibility());
        assertEquals(View.GONE, home.get().findViewById(R.id.xiangxixsk).getVisibility());
    }

    @Test
    public void feedbackIsSentAndEmptyRefused() {
        loginAs("5301", "13900003301");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_yjfk).performClick();
        YJFK_Activity feedback = open(YJFK_Activity.class, settings);
        // Submitting with an empty text box is refused with a toast.
        feedback.findViewById(R.id.btn_012354).performClick();
        assertEquals("请输入意见内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("菜单字太小了");
        feedback.findViewById(R.id.btn_012354).performClick();
        settle();
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the feedback screen.
        assertTrue(feedback.isFinishing());
    }
    private static void tap(ListView list, int position) {
        // The row view is built fresh and passed with its position, which also serves as the row
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static String rowText(ListView list, int position, int id) {
        // Rows are built fresh from the adapter, so the text reflects its current data even after
        // that data changed.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void messagesListReadAndDelete() {
        loginAs("5302", "13900003302");
        ActivityController<HomeFragmentActivity_new> home = meTab();
        home.get().findViewById(R.id.ll_my_message).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        My_XiaoXi_Activity tabs = Robolectric.buildActivity(My_XiaoXi_Activity.class, next).setup().get();
        // The messages list is the host's current tab; tabContent checks its class and starts it.
        ActivityController<My_XiaoXi_List2> tab = tabContent(tabs, My_XiaoXi_List2.class);
        My_XiaoXi_List2 orders = tab.get();
        ListView list = (ListView) orders.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("优惠券到账", rowText(list, 0, R.id.xiaoxi_dp_name));
        assertEquals("未读", rowText(list, 0, R.id.xiaoxi_zt));

        tap(list, 0);
        My_XiaoXi_detail detail = open(My_XiaoXi_detail.class, orders);
        settle();
        assertEquals("优惠券到账", ((TextView) detail.findViewById(R.id.xiaoxi_title2)).getText().toString());
        tab.pause().resume();
        settle();
        // Pausing and resuming the tab reloads the list, which now shows the opened message as
        // read.
        assertEquals("已读", rowText(list, 0, R.id.xiaoxi_zt));

        // The host's 编辑 and 删除 reach the list through getCurrentActivity(), which Robolectric's TabHost leaves empty.
        orders.shanchu();
        // Outside edit mode, delete finds nothing to remove.
        assertEquals("没有可删除数据", ShadowToast.getTextOfLatestToast());
        // bianji_quxiao(true) and quanxuan_qingchu(true) put every row in the checked state, after
        // which tapping row 1 unchecks it.
        orders.bianji_quxiao(true);
        orders.quanxuan_qingchu(true);
        tap(list, 1);
        // a row unchecked after select-all is drawn unchecked again, as it is left out of the delete
        assertEquals("0", rowText(list, 1, R.id.tv_xzzt));
        orders.shanchu();
        settle();
        // Only the checked row 0 is deleted; row 1, 欢迎使用, remains.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("欢迎使用", rowText(list, 0, R.id.xiaoxi_dp_name));
        // the delete leaves edit mode, so the rows show no check icons
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_xz).getVisibility());
    }

    @Test
    public void followedRestaurantListedAndUnfollowRemovesIt() {
        loginAs("5301", "13900003301");
        DianDetailActivity shop = Robolectric.buildActivity(DianDetailActivity.class,
                new Intent().putExtra("fd_id", "103")).setup().get();
        settle();
        // Following 103 through the detail page gives user 5301 one followed restaurant.
        shop.concern.performClick();
        settle();
        assertEquals("已关注", shop.concern.getText().toString());

        ActivityController<HomeFragmentActivity_new> home = meTab();
        home.get().findViewById(R.id.ll_my_gz).performClick();
        My_GuanZhu_Activity2 follows = open(My_GuanZhu_Activity2.class, home.get());
        settle();
        ListView list = (ListView) follows.findViewById(R.id.lv_faxian);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("粤港茶餐厅", rowText(list, 0, R.id.name_dian));
        ListView cuisines = (ListView) follows.findViewById(R.id.lv_ppa_1118);
        follows.findViewById(R.id.tb_cx).performClick();
        // tb_cx opens the cuisine list. Picking position 1 filters the follow out, and position 5
        // sets the button to 粤菜 and brings it back.
        tap(cuisines, 1);
        settle();
        assertEquals(0, list.getAdapter().getCount());
        follows.findViewById(R.id.tb_cx).performClick();
        tap(cuisines, 5);
        settle();
        assertEquals("粤菜", ((TextView) follows.findViewById(R.id.tb_cx)).getText().toString());
        assertEquals(1, list.getAdapter().getCount());

        tap(list, 0);
        // The detail page is started for a result.
        Intent toDetail = shadowOf(follows).getNextStartedActivityForResult().intent;
        DianDetailActivity_GuanZhu detail = Robolectric.buildActivity(DianDetailActivity_GuanZhu.class, toDetail).setup().get();
        settle();
        detail.concern.performClick();
        settle();
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
        // The back button finishes the detail page; its result, handed over by hand, makes the
        // list drop the unfollowed restaurant.
        detail.iv_back.performClick();
        shadowOf(follows).receiveResult(toDetail, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(0, list.getAdapter().getCount());

        My_GuanZhu_Activity2 again = Robolectric.buildActivity(My_GuanZhu_Activity2.class).setup().get();
        settle();
        // A fresh list screen with no follows shows the no_mess view.
        assertEquals(View.VISIBLE, again.findViewById(R.id.no_mess).getVisibility());
    }

    @Test
    public void claimedCouponListedUnderUsable() {
        loginAs("5301", "13900003301");
        FaXian_All_Detail_Activity coupon = Robolectric.buildActivity(FaXian_All_Detail_Activity.class,
                new Intent().putExtra("fd_id", "102")).setup().get();
        settle();
        coupon.findViewById(R.id.btn_i_qiang).performClick();
        settle();
        // A successful claim starts the coupon list, as in the restaurant tests.
        Intent next = shadowOf(coupon).getNextStartedActivity();
        My_YouHui_Activity tabs = Robolectric.buildActivity(My_YouHui_Activity.class, next).setup().get();
        settle();
        assertTrue(onScreen(tabs.findViewById(android.R.id.tabcontent))); // where the list shows
        // tabContent checks that the tab current on opening is My_YouHui_List2, the usable coupons
        // list.
        ListView usable = (ListView) tabContent(tabs, My_YouHui_List2.class).get().findViewById(R.id.list);
        assertEquals(1, usable.getAdapter().getCount());
        // The single usable coupon is the one just claimed at 川味小馆.
        assertEquals("川味小馆", rowText(usable, 0, R.id.youhui_dp_name));
        assertEquals("满100减15", rowText(usable, 0, R.id.youhui_content));
    }
}
