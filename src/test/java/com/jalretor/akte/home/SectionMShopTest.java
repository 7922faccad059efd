/*
 * Robolectric tests of the merchant's home grid and the screens it opens, all as shop 101 unless a
 * test logs in again. The tests cover the banner and grid targets, today's statistics line after a
 * booking, dish prices and the dish offer with its discount rule and reload, an unknown shop's
 * empty offer list, the fan offer forms, the me tab's share, call and settings rows, and a smoke
 * check that several shop screens open. book() and clickRow() come from SectionMOrdersTest, so a
 * booking and the row lookup behave as they do there.
 */
package com.jalretor.akte.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.home.bajie.SettingAll_Activity;
import com.jalretor.akte.home.fragment.HXM_Privilege_shouci_Fragment;
import com.jalretor.akte.home.second.Coupe_Activity;
import com.jalretor.akte.home.second.Dot_Activity;
import com.jalretor.akte.home.second.GreensComment_Activity;
import com.jalretor.akte.home.second.Indent_Activity;
import com.jalretor.akte.home.second.Liquor_Activity;
import com.jalretor.akte.home.second.Rests_Activity;
import com.jalretor.akte.home.second.ShopComment_Activity;
import com.jalretor.akte.home.second.UpDataGreens_Activity;
import com.jalretor.akte.home.second.privilege.GongCe1_Activity;
import com.jalretor.akte.home.second.privilege.HuangXiaoMing_activity;
import com.jalretor.akte.home.tongji.TongJi_Activity;
import com.jalretor.akte.home.youhui.TianJiaYouHui_Activity;
import com.jalretor.akte.home.youhui.TianJiaYouHui_zhen_Activity;
import com.jalretor.akte.love_william.activity.html.LunHuanTu_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Merchant home grid; statistics; dish offers; fan offers; me; shop screens. */
@RunWith(RobolectricTestRunner.class)
public class SectionMShopTest extends AppTestBase {

    @Before
    public void shop() {
        loginAs("101", "松花江饭店");
    }

    /**
     * Reads a TextView's text by id; the view must be a TextView or the cast fails.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void homeGridOpensItsScreens() {
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        // The banner fragment is looked up in the platform fragment manager, not the support one.
        assertTrue(home.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).isAdded());
        // The pager is taken as the first child of the banner fragment's root view.
        ViewPager pager = (ViewPager) ((ViewGroup) home.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content).getView()).getChildAt(0);
        ((View) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).performClick(); // banner 1
        assertEquals(LunHuanTu_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // cells and screens are parallel arrays of seven: cell i must start screens[i]. A new cell
        // needs its screen at the same index.
        int[] cells = {R.id.ll_baofangGuanli, R.id.ll_dingdanGuanli, R.id.ll_tongji, R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_d};
        Class<?>[] screens = {Coupe_Activity.class, Indent_Activity.class, TongJi_Activity.class, GongCe1_Activity.class,
                Liquor_Activity.class, Rests_Activity.class, HuangXiaoMing_activity.class};
        for (int i = 0; i < cells.length; i++) {
            home.findViewById(cells[i]).performClick();
            // Each click's intent is consumed here, so the next iteration reads only the intent
            // from its own click.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void statisticsOfToday() throws Exception {
        // The booking makes sure today's count is at least 1.
        SectionMOrdersTest.book("M5郑先生", "大厅");
        TongJi_Activity tj = Robolectric.buildActivity(TongJi_Activity.class).setup().get();
        settle();
        String line = text(tj, R.id.tv_dztj1);
        // The line must hold a count from 1 up with no leading zero between whitespace; for
        // example a line ending in " 3 x" matches, and " 0 x" does not.
        assertTrue(line, line.matches("共接收座位预定订单\\s+[1-9]\\d*\\s.*"));
    }

    @Test
    public void dishOffersSavedAndShownOnReload() {
        GongCe1_Activity gc = Robolectric.buildActivity(GongCe1_Activity.class).setup().get();
        settle();
        ListView dishes = (ListView) gc.findViewById(R.id.lv_pt);
        // Clicking a dish opens a price popup, and the new price is typed into it and confirmed
        // with button2.
        SectionMOrdersTest.clickRow(dishes, R.id.tv_title, "小鸡炖蘑菇");
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.ed_pop_xianjia)).setText("66");
        pop.findViewById(R.id.button2).performClick();
        // bound again, as on scrolling, the row keeps the new price; the struck old price keeps its anti-aliasing
        int bound = 0;
        for (int i = 0; i < dishes.getAdapter().getCount(); i++) {
            View row = dishes.getAdapter().getView(i, null, dishes);
            if (((TextView) row.findViewById(R.id.tv_title)).getText().toString().equals("小鸡炖蘑菇")) {
                assertEquals("66", ((TextView) row.findViewById(R.id.tv_xianjia)).getText().toString());
                // The struck price is read from the laid-out child at the same index, which
                // assumes the dish row is among the visible children.
                assertTrue((((TextView) dishes.getChildAt(i).findViewById(R.id.tv_yuanjia)).getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
                bound++;
            }
        }
        // Exactly one row may hold the dish; a second row with that title would fail here.
        assertEquals(1, bound);
        // btn_next moves on to the offer form; saving it unchanged must still report success.
        gc.findViewById(R.id.btn_next).performClick();
        // the seeded offer saves as loaded
        gc.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        ((EditText) gc.findViewById(R.id.cai_editText)).setText("M6冬季菜品八折");
        ((EditText) gc.findViewById(R.id.cai_editText62)).setText("10");
        // A discount of 10 is refused with the range toast before any save.
        gc.findViewById(R.id.btn_ok).performClick();
        assertEquals("折扣请填写1-10之间数字！", ShadowToast.getTextOfLatestToast());
        ((EditText) gc.findViewById(R.id.cai_editText62)).setText("8");
        gc.findViewById(R.id.btn_ok).performClick();
        settle();
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        // A fresh screen reloads from the server, so the title, the discount 8 and the dish price
        // 66 must have been stored.
        gc = Robolectric.buildActivity(GongCe1_Activity.class).setup().get();
        settle();
        assertEquals("M6冬季菜品八折", text(gc, R.id.cai_editText));
        assertEquals("8", text(gc, R.id.cai_editText62));
        shadowOf((ListView) gc.findViewById(R.id.lv_pt)).populateItems();
        ListView lv = (ListView) gc.findViewById(R.id.lv_pt);
        // Only laid-out rows are checked; if the dish is not among them this loop asserts nothing.
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (((TextView) lv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals("小鸡炖蘑菇")) {
                assertEquals("66", ((TextView) lv.getChildAt(i).findViewById(R.id.tv_xianjia)).getText().toString());
            }
        }
    }

    @Test
    public void offersOfAShopTheServerDoesNotKnowShowNothing() {
        // Logs in again as a shop id the server has no data for, replacing the @Before login for
        // this test.
        loginAs("999", "无此店");
        GongCe1_Activity gc = Robolectric.buildActivity(GongCe1_Activity.class).setup().get();
        settle();
        // The adapter must exist and hold no rows.
        assertEquals(0, ((ListView) gc.findViewById(R.id.lv_pt)).getAdapter().getCount());
    }

    @Test
    public void addedFanOfferIsListed() {
        HuangXiaoMing_activity hxm = Robolectric.buildActivity(HuangXiaoMing_activity.class).setup().get();
        settle();
        // 特惠 (满200减30): the form's value field holds the offer's own value
        hxm.findViewById(R.id.dianji).performClick();
        // The offer form opened from this click must be filled with the offer's own value 30.
        TianJiaYouHui_Activity tehui = Robolectric.buildActivity(TianJiaYouHui_Activity.class, shadowOf(hxm).getNextStartedActivity()).setup().get();
        assertEquals("30", text(tehui, R.id.et_sz));
        ((RadioButton) hxm.findViewById(R.id.lianXiFragment)).performClick();
        settle();
        Fragment firstVisit = null;
        // Keeps the last HXM_Privilege_shouci_Fragment among the support fragments; if there is
        // none, firstVisit stays null and the next line throws.
        for (Fragment f : hxm.getSupportFragmentManager().getFragments()) {
            firstVisit = f instanceof HXM_Privilege_shouci_Fragment ? f : firstVisit;
        }
        assertEquals("首次到店9折", ((TextView) firstVisit.getView().findViewById(R.id.tv_neirong)).getText().toString());
        ((RadioButton) hxm.findViewById(R.id.funvFragment)).performClick();
        settle();
        // The add button on this tab opens the add form, and the same intent is used to build it.
        hxm.findViewById(R.id.btn_right).performClick();
        Intent add = shadowOf(hxm).getNextStartedActivity();
        TianJiaYouHui_zhen_Activity form = Robolectric.buildActivity(TianJiaYouHui_zhen_Activity.class, add).setup().get();
        // Saving before an offer type is chosen must be refused with the choose-type toast.
        form.findViewById(R.id.btn_right).performClick();
        assertEquals("请选择优惠形式", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.et_sz)).setText("M7关注立减20");
        ((EditText) form.findViewById(R.id.ed_shuliang)).setText("30");
        ((Spinner) form.findViewById(R.id.spinner1)).setSelection(1);
        // Runs queued main-looper work so the spinner selections take effect before the save
        // click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        form.findViewById(R.id.btn_right).performClick();
        settle();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        // A new activity reloads the list, so the new offer must come from the server and not from
        // the form.
        hxm = Robolectric.buildActivity(HuangXiaoMing_activity.class).setup().get();
        settle();
        ((RadioButton) hxm.findViewById(R.id.funvFragment)).performClick();
        settle();
        ListView lv = (ListView) hxm.findViewById(R.id.list);
        shadowOf(lv).populateItems();
        boolean found = false;
        for (int i = 0; i < lv.getChildCount(); i++) {
            found |= ((TextView) lv.getChildAt(i).findViewById(R.id.tv_neirong)).getText().toString().contains("M7关注立减20");
        }
        assertTrue(found);
    }

    @Test
    public void meTabSharesCallsHotlineAndOpensSettings() {
        HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
        settle();
        ((RadioButton) home.findViewById(R.id.woFragment)).performClick();
        settle();
        // Share opens a popup whose first item must give the toast that the WeChat client is
        // missing.
        home.findViewById(R.id.rl_set_c).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.fx_ll_01).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.rl_set_d).performClick();
        // The hotline row must start an intent whose data is a tel: URI with the hotline number.
        assertEquals("tel:4000000000", shadowOf(home).getNextStartedActivity().getData().toString());
        home.findViewById(R.id.rl_set_e).performClick();
        // The settings screen is built from the started intent only to check that setup does not
        // throw.
        Robolectric.buildActivity(SettingAll_Activity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    @Test
    public void shopScreensOpen() {
        // These screens are only set up, and settle() runs once for all of them, so the test fails
        // only if one throws.
        Robolectric.buildActivity(ShopComment_Activity.class).setup();
        Robolectric.buildActivity(GreensComment_Activity.class).setup();
        Robolectric.buildActivity(UpDataGreens_Activity.class).setup();
        Robolectric.buildActivity(Dot_Activity.class).setup();
        settle();
    }
}
