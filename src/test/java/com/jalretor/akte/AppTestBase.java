package com.jalretor.akte;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.jalretor.akte.stub.server.StubServer;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/** What the job tests share: the server stand-in, a stored login, and letting the app's tasks finish. */
public abstract class AppTestBase {

    @BeforeClass
    public static void server() {
        StubServer.startForApp();
    }

    /** Stores a login the way the login screens do: user id, then phone, under login_user. */
    protected static void loginAs(String userId, String phone) {
        new ZhangZhen_Impl().sugar_setSharedPreferencesEditor(RuntimeEnvironment.getApplication(), "login_user",
                Arrays.asList(userId, phone));
    }

    /**
     * Test code alone sets a payment of the billing stand-in to paid: it marks the stored payment, which the
     * server then settles like a real confirmation.
     */
    protected static void markPaidByTest(String paymentId) throws Exception {
        Object store = System.getProperties().get(StubServer.STORE_KEY);
        java.lang.reflect.Field field = store.getClass().getDeclaredField("payments");
        field.setAccessible(true);
        for (Object element : (Iterable<?>) field.get(store)) {
            Object payment = element.getClass().getMethod("getAsJsonObject").invoke(element);
            Object id = payment.getClass().getMethod("get", String.class).invoke(payment, "id");
            if (paymentId.equals(id.getClass().getMethod("getAsString").invoke(id))) {
                payment.getClass().getMethod("addProperty", String.class, Boolean.class).invoke(payment, "paid", Boolean.TRUE);
            }
        }
    }

    /** Whether any part of the view shows in the window as laid out. */
    protected static boolean onScreen(View view) {
        return view.getGlobalVisibleRect(new Rect());
    }

    /** Whether the screen scrolls the view into sight when asked, as a user's swipe would, and it then shows. */
    protected static boolean reachable(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        return onScreen(view);
    }

    /**
     * Scrolls to the list's last row and asks for more twice with no network: each try must be made and show
     * the network error, so a failed load-more may not stay stuck. The network is back afterwards.
     */
    protected static void loadMoreTwiceOffline(ListView list) {
        ConnectivityManager cm = (ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            loadMore(list);
            assertEquals(list.getContext().getString(R.string.z_internet_error), ShadowToast.getTextOfLatestToast());
        }
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    /** Scrolls to the list's last row, where the screen asks for the next page, and lets that load run. */
    protected static void loadMore(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    /** Lets background tasks reach the server and their results reach the main thread. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
