/*
 * Pays a dish order through the app's payment screens and checks that neither Alipay nor WeChat
 * marks it paid on their own. dishOrder creates the order on the server, and pay opens its detail,
 * taps pay, chooses a method and returns the intent for that method's screen. The order's status
 * is read back with status after each attempt. A WeChat success reported to WXPayEntryActivity,
 * after the test marks the payment paid, moves the order to its next status.
 */
package com.jalretor.akte.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alroza.catemapclient.wxapi.WXPayEntryActivity;
import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.love_william.activity.DingzuoOkActivity;
import com.jalretor.akte.love_william.activity.SectionBOrderDishesTest;
import com.jalretor.akte.sj.sj_201705180836.DingDanXiangXi_Activity2_news;
import com.jalretor.akte.waimai.waimai_entity.ZhiFuStart_Activity_waiami;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pay an order with Alipay or WeChat; the result page. */
@RunWith(RobolectricTestRunner.class)
public class SectionBPayTest extends AppTestBase {

    /** A dish order of user 5201 at shop 103 that waits for payment; returns its id. */
    private static String dishOrder() throws Exception {
        // One dish, id 3001, is added first, then new_getroom books the seat and returns
        // data.order_id.
        SectionBOrderDishesTest.http("/fm/user/v1/restaurant/dish_menu_count/", "webuser_id=5201", "restaurant_id=103", "id=3001", "num=1");
        String json = SectionBOrderDishesTest.http("/fm/user/v1/restaurant/new_getroom/", "webuser_id=5201", "restaurant_id=103",
                "username=订座达人", "phone=13900002201", "numpeople=2", "is_room=大厅", "preset_time=2027-01-08 12:00:00");
        return new JSONObject(json).getJSONObject("data").getString("order_id");
    }

    /** Opens the order's detail as 我的消费 does, taps 付款, picks a way to pay and confirms; returns the next screen's intent. */
    private static Intent pay(String orderId, int way) {
        Bundle b = new Bundle();
        // flag 2 and DD_id tell the detail screen which order to show. The "ts" extra is set to
        // "no" alongside them.
        b.putInt("flag", 2);
        b.putString("DD_id", orderId);
        DingDanXiangXi_Activity2_news detail = Robolectric.buildActivity(DingDanXiangXi_Activity2_news.class,
                new Intent().putExtra("ts", "no").putExtras(b)).setup().get();
        settle();
        detail.findViewById(R.id.btn_pay).performClick();
        settle();
        ZhiFuStart_Activity_waiami choose = Robolectric.buildActivity(ZhiFuStart_Activity_waiami.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // way is the id of the payment radio button, either rb_zhifubao or rb_weixin.
        choose.findViewById(way).performClick();
        choose.findViewById(R.id.btn_ddh).performClick();
        settle();
        return shadowOf(choose).getNextStartedActivity();
    }

    private static String status(String orderId) throws Exception {
        // Reads data.status from the order info call for this order id.
        return new JSONObject(SectionBOrderDishesTest.http("/fm/user/v1/order/new_order_info/", "order_id=" + orderId))
                .getJSONObject("data").getString("status");
    }

    @Test
    public void alipayAndWechatLeaveTheOrderUnpaidUntilBillingPays() throws Exception {
        loginAs("5201", "13900002201");
        String order = dishOrder();
        Intent ali = pay(order, R.id.rb_zhifubao);
        Alipay_Activity alipay = Robolectric.buildActivity(Alipay_Activity.class, ali).setup().get();
        // A real 200 ms pause comes before settle(), giving work off the main looper time to run
        // before the result is read.
        Thread.sleep(200);
        settle();
        assertEquals("未支付", ((TextView) alipay.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        // update_order with the PaymentID the Alipay screen received returns "0" for success, so
        // the payment is not yet marked paid.
        assertEquals("0", new JSONObject(SectionBOrderDishesTest.http("/fm/user/v1/pay/update_order/",
                "payment_id=" + ali.getStringExtra("PaymentID"))).getString("success"));

        Intent wx = pay(order, R.id.rb_weixin);
        WxiXin_Activity wechat = Robolectric.buildActivity(WxiXin_Activity.class, wx).setup().get();
        assertEquals("未安装微信，无法使用微信支付", ((TextView) wechat.findViewById(R.id.tv_pay_result)).getText().toString());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // After both attempts the order is still in the awaiting-payment status.
        assertEquals("待付款", status(order));

        // Billing stand-in set to paid by the test; WeChat then reports success to its entry screen.
        markPaidByTest(wx.getStringExtra("PaymentID"));
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // In the WeChat SDK an errCode of 0 means success. Calling onResp directly stands in for
        // WeChat's callback.
        resp.errCode = 0;
        entry.onResp(resp);
        settle();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        Intent ok = shadowOf(entry).getNextStartedActivity();
        assertEquals(DingzuoOkActivity.class.getName(), ok.getComponent().getClassName());
        assertEquals("diancai", ok.getStringExtra("flag"));
        // Both the entry screen and the WeChat pay screen are expected to finish after success.
        assertTrue(entry.isFinishing() && wechat.isFinishing());
        assertEquals("待就餐", status(order));
    }
}
