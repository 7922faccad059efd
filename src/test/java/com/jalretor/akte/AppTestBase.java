package com.jalretor.akte;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.jalretor.akte.stub.server.StubServer;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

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
