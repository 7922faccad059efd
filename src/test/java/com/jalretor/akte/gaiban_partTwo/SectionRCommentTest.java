/*
 * Covers a restaurant's comment list, one comment's detail page and the write-a-comment form,
 * comparing what the screens show with what the backend returns. Helpers imported from
 * SectionRRestaurantTest do the plumbing: open builds an activity from an intent, follow clicks a
 * view and returns the activity of the given class it leads to, post queries the backend and text
 * reads a label. The writing test fills the form in order (dish, stars, photo, text, spend),
 * submits, then checks the detail list, the full list and the stored record. The refusal test runs
 * the form's checks one by one and confirms nothing was saved.
 */
package com.jalretor.akte.gaiban_partTwo;

import static com.jalretor.akte.love_william.activity.SectionRRestaurantTest.follow;
import static com.jalretor.akte.love_william.activity.SectionRRestaurantTest.open;
import static com.jalretor.akte.love_william.activity.SectionRRestaurantTest.post;
import static com.jalretor.akte.love_william.activity.SectionRRestaurantTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.love_william.activity.DianDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/** All comments of a restaurant and one comment's detail; write a comment. */
@RunWith(RobolectricTestRunner.class)
public class SectionRCommentTest extends AppTestBase {

    /**
     * The detail screen needs only the fd_id extra to load a restaurant.
     */
    private static DianDetailActivity detail(String fdId) {
        return open(DianDetailActivity.class, new Intent().putExtra("fd_id", fdId));
    }

    private static ListView allComments(DianDetailActivity d) {
        // The full list is reached by clicking tv_check_all_pl on the detail page and reading the
        // list of the My_PingLun_Activity that follows.
        return (ListView) follow(d, R.id.tv_check_all_pl, My_PingLun_Activity.class).findViewById(R.id.list);
    }

    private static String row(ListView list, int i) {
        // getChildAt counts laid-out rows from the first visible one, not adapter positions, so i
        // must be an on-screen row; an unlaid row gives null and a NullPointerException.
        return ((TextView) list.getChildAt(i).findViewById(R.id.tv_pj_content)).getText().toString();
    }

    @Test
    public void r8AllCommentsThenOneCommentsDetail() throws Exception {
        loginAs("5101", "13900001101");
        ListView list = allComments(detail("101"));
        // The list's context is the activity that holds it, which is needed to read the intent its
        // row click starts.
        Activity all = (Activity) list.getContext();
        JSONObject first = post(sourceConfig.comment_list, "restaurant_id", "101", "pageindex", "1").getJSONArray("data").getJSONObject(0);
        assertTrue(list.getAdapter().getCount() >= 2);
        // Row 0 must equal the first item of page 1 from the backend, so the screen keeps the
        // server's order.
        assertEquals(first.getString("content"), row(list, 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        PingLun_Detail_Activity one = open(PingLun_Detail_Activity.class, shadowOf(all).getNextStartedActivity());
        assertEquals(first.getString("content"), text(one, R.id.tv_pj_content));
        assertEquals(first.getString("webuser_name"), text(one, R.id.tv_yh_ming));
    }

    /**
     * Only an ACTION_UP is sent, with down and event time both t, at x = width - 1 and y = 1; on a
     * 100-pixel bar that is x = 99, near the right end, and the form must then read 5.0 stars.
     */
    private static void rate(View stars) {
        long t = SystemClock.uptimeMillis();
        stars.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, stars.getWidth() - 1, 1, 0));
    }

    /**
     * Writes a 4x4 ARGB_8888 PNG at quality 100 as dish.png in the app cache and returns its
     * absolute path; each call rewrites the same file.
     */
    private static String photo() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dish.png");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getAbsolutePath();
    }

    @Test
    public void r9WrittenCommentWithAPhotoShowsOnTheDetailAndInAllComments() throws Exception {
        loginAs("5102", "13900001102");
        DianDetailActivity d = detail("104");
        FaBiaoPingLun_Activity write = follow(d, R.id.pinglun_ll, FaBiaoPingLun_Activity.class);
        assertEquals("大院铁锅炖", text(write, R.id.tv_title));
        AdapterView<?> dishes = (AdapterView<?>) write.findViewById(R.id.gv_tjc);
        // Picking the first dish in gv_tjc is what later appears as the stored recommendation.
        dishes.performItemClick(dishes.getChildAt(0), 0, 0);
        rate(write.findViewById(R.id.rb));
        assertEquals("5.0星", text(write, R.id.tv_xing));
        // With both permissions granted before the tap, the tap on the picture grid must start an
        // activity for result, read on the next lines.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AdapterView<?> pics = (AdapterView<?>) write.findViewById(R.id.gv_pic);
        pics.performItemClick(pics.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult picker = shadowOf(write).getNextStartedActivityForResult();
        // The result carries one path under select_result, the same shape the form reads from its
        // picker.
        shadowOf(write).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(photo()))));
        ((EditText) write.findViewById(R.id.et_plnr)).setText("大鹅炖得烂，贴饼子香");
        ((EditText) write.findViewById(R.id.et_renjun)).setText("66");
        write.findViewById(R.id.tv_fabiao).performClick();
        settle();
        // A successful post shows that toast and finishes the form.
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(write.isFinishing());
        ListView onDetail = (ListView) d.findViewById(R.id.lv_pl);
        // The new comment must sit first both on the detail page and in the full list.
        assertEquals("大鹅炖得烂，贴饼子香", row(onDetail, 0));
        ListView all = allComments(d);
        assertEquals("大鹅炖得烂，贴饼子香", row(all, 0));
        AdapterView<?> shown = (AdapterView<?>) all.getChildAt(0).findViewById(R.id.gv_pic);
        // gv_pic inside that row must hold one picture, the one sent through select_result.
        assertEquals(1, shown.getAdapter().getCount());
        JSONObject stored = post(sourceConfig.comment_list, "restaurant_id", "104", "pageindex", "1").getJSONArray("data").getJSONObject(0);
        // trim() allows padding around the stored dish name; the score must be exactly 5.0, with
        // zero tolerance.
        assertEquals("铁锅炖大鹅", stored.getString("recommendation").trim());
        assertEquals(5.0, stored.getDouble("score"), 0);
    }

    @Test
    public void r9MissingTextSpendOrStarsIsRefused() throws Exception {
        loginAs("5102", "13900001102");
        FaBiaoPingLun_Activity write = open(FaBiaoPingLun_Activity.class,
                new Intent().putExtra("fd_id", "102").putExtra("fd_name", "川味小馆"));
        EditText text = (EditText) write.findViewById(R.id.et_plnr);
        EditText spend = (EditText) write.findViewById(R.id.et_renjun);
        // Each case is comment text, spend and the expected toast; a lone space counts as no text,
        // and stars are never set here, so the third case stops at the rating check.
        String[][] cases = {{" ", "50", "请填写评论内容"}, {"好吃", "", "请填写人均消费"}, {"好吃", "50", "请打分"}};
        for (String[] c : cases) {
            text.setText(c[0]);
            spend.setText(c[1]);
            // The fields keep their values between rounds, since each round overwrites both before
            // submitting.
            write.findViewById(R.id.tv_fabiao).performClick();
            settle();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(write.isFinishing());
        // The form stays open and no comment for 102 contains the test text anywhere in the
        // returned JSON.
        assertFalse(post(sourceConfig.comment_list, "restaurant_id", "102", "pageindex", "1").toString().contains("好吃"));
    }
}
