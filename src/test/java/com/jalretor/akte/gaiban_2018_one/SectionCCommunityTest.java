/*
 * Exercises the community screens under Robolectric: the post list and tag filter, writing a post
 * with a tag and photos, a refused post resent after login, liking, the 吃遍 article list, and the
 * user's own comments and posts. open builds an activity with at most one string extra.
 * choosePhotos answers the gallery request with files written by picture. post seeds data straight
 * through the HTTP client. tabContent starts the activity that a tab host only records. Tests that
 * need an account call loginAs before the step that needs it.
 */
package com.jalretor.akte.gaiban_2018_one;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jalretor.akte.gaiban_2018_one.SectionCVisitTest.row;
import static com.jalretor.akte.gaiban_2018_one.SectionCVisitTest.rowWith;
import static com.jalretor.akte.gaiban_2018_one.SectionCVisitTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.config.sourceConfig;
import com.jalretor.akte.gaiban_partTwo.TanDianFragment;
import com.jalretor.akte.love_william.activity.common.Quick_Login_Activity_new;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Community page and tags, write a post, like a post, 吃遍 articles, my comments and posts. */
@RunWith(RobolectricTestRunner.class)
public class SectionCCommunityTest extends AppTestBase {

    /**
     * A null key adds no extra, so the intent carries only the component; settle() follows setup
     * as in the other builders here.
     */
    static <T extends Activity> T open(Class<T> c, String key, String value) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        if (key != null) {
            i.putExtra(key, value);
        }
        T a = Robolectric.buildActivity(c, i).setup().get();
        settle();
        return a;
    }

    @Test
    public void communityListsPostsAndATagFiltersThem() {
        SheQu_Activity a = open(SheQu_Activity.class, null, null);
        assertEquals("学府烧烤", text(a.getWindow().getDecorView(), R.id.iv_top_sq_name));
        ListView posts = (ListView) a.findViewById(R.id.lv_bottom_shequ);
        int r = rowWith(posts, R.id.tv_bottom_content, "中央大街吃什么");
        assertTrue(r >= 0);
        assertTrue(rowWith(posts, R.id.tv_bottom_content, "求学府路好吃的烧烤") >= 0);
        View tagged = row(posts, r);
        assertEquals("美食打卡", text(tagged, R.id.tv_bottom_type));
        // Tapping the tag on a row starts the tag list; its flag_id is kept in byTag and reused
        // below to open that list.
        tagged.findViewById(R.id.tv_bottom_type).performClick();
        Intent byTag = shadowOf(a).getNextStartedActivity();
        assertEquals(HuaTi_List_Activity.class.getName(), byTag.getComponent().getClassName());
        // performItemClick passes r as both position and id; the detail is started with that
        // post's tz_id.
        posts.performItemClick(posts, r, r);
        assertEquals("6601", shadowOf(a).getNextStartedActivity().getStringExtra("tz_id"));

        HuaTi_List_Activity tag = open(HuaTi_List_Activity.class, "flag_id", byTag.getStringExtra("flag_id"));
        ListView list = (ListView) tag.findViewById(R.id.list);
        assertTrue(rowWith(list, R.id.tv_bottom_content, "中央大街吃什么") >= 0);
        // -1 from rowWith means the untagged post is left out of the tag's list.
        assertEquals(-1, rowWith(list, R.id.tv_bottom_content, "求学府路好吃的烧烤"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals("美食打卡", text(row(list, i), R.id.tv_bottom_type));
        }
    }

    /**
     * Writes twelve fixed bytes to a file of this name in the app cache directory and returns its
     * path; an existing file of that name is overwritten.
     */
    static String picture(String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0});
        out.close();
        return f.getPath();
    }

    @Test
    public void writePostWithTagAndPhotosThenSeeItListed() throws IOException {
        loginAs("5401", "13900004401");
        SheQu_Activity shequ = open(SheQu_Activity.class, null, null);
        shequ.findViewById(R.id.btn_fatie).performClick();
        Intent write = shadowOf(shequ).getNextStartedActivity();
        assertEquals(FaTie_Activity.class.getName(), write.getComponent().getClassName());
        FaTie_Activity a = Robolectric.buildActivity(FaTie_Activity.class, write).setup().get();
        settle();

        ((EditText) a.findViewById(R.id.et_plnr)).setText("周末想吃烧烤，人均六十以内。");
        a.findViewById(R.id.tv_fabiao).performClick();
        // With a body but no title, the post is refused and the toast asks for the title.
        assertEquals("请填写评论标题", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_plbt)).setText("C6 学府路烧烤求推荐");
        GridView tags = (GridView) a.findViewById(R.id.gv_tjc);
        assertEquals(3, tags.getAdapter().getCount());
        // Position 2 is the third of the three tags; the listed row later shows it as 求推荐.
        tags.performItemClick(tags, 2, 2);
        choosePhotos(a, "c6a.png", "c6b.png");
        // Two chosen photos plus the add tile make three grid items.
        assertEquals(3, ((GridView) a.findViewById(R.id.gv_pic)).getAdapter().getCount());
        a.findViewById(R.id.tv_fabiao).performClick();
        settle();
        settle();
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());

        ListView posts = (ListView) open(SheQu_Activity.class, null, null).findViewById(R.id.lv_bottom_shequ);
        int r = rowWith(posts, R.id.tv_bottom_content, "C6 学府路烧烤求推荐");
        assertTrue(r >= 0);
        View mine = row(posts, r);
        assertEquals("求推荐", text(mine, R.id.tv_bottom_type));
        assertEquals("社区达人", text(mine, R.id.tv_bottom_name));
        // The listed post carries both chosen photos, so its picture grid has two items.
        assertEquals(2, ((GridView) mine.findViewById(R.id.gv_bottom_pic)).getAdapter().getCount());
    }

    /** Taps the add tile and answers the gallery with these new picture files. */
    static void choosePhotos(FaTie_Activity a, String... names) throws IOException {
        GridView pics = (GridView) a.findViewById(R.id.gv_pic);
        // Both permissions are granted before the tap, since the picker request is read straight
        // after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_EXTERNAL_STORAGE");
        // The add tile is the grid's last item, at count minus one; the id argument is 0.
        pics.performItemClick(pics, pics.getAdapter().getCount() - 1, 0);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        ArrayList<String> chosen = new ArrayList<String>();
        for (String name : names) {
            chosen.add(picture(name));
        }
        // The picker is answered with RESULT_OK and the file paths under select_result.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
    }

    @Test
    public void resendAfterARefusedPostSendsOnlyTheChosenPhotos() throws IOException {
        // The post screen is opened with a shop id and no login, so the first publish is refused.
        FaTie_Activity a = open(FaTie_Activity.class, "fd_id", "105");
        ((EditText) a.findViewById(R.id.et_plbt)).setText("C6 重发的帖子");
        ((EditText) a.findViewById(R.id.et_plnr)).setText("登录过期后重发。");
        choosePhotos(a, "c6c.png");
        a.findViewById(R.id.tv_fabiao).performClick();
        settle();
        settle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The same screen, photo and text are published again after logging in; only the login
        // changed.
        loginAs("5401", "13900004401");
        a.findViewById(R.id.tv_fabiao).performClick();
        settle();
        settle();
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        ListView posts = (ListView) open(SheQu_Activity.class, null, null).findViewById(R.id.lv_bottom_shequ);
        View mine = row(posts, rowWith(posts, R.id.tv_bottom_content, "C6 重发的帖子"));
        // The one-picture row layout shows that just the one chosen photo was sent, not a second
        // copy from the refused attempt.
        assertNotNull("a one-picture row", mine.findViewById(R.id.iv_yitu));
    }

    @Test
    public void likeAPostRaisesItsCountOnce() {
        // These static instance fields can outlive the activities and fragments that set them;
        // they are cleared so that none from an earlier test is present while the like is sent.
        TanDianFragment.instance = null;
        new_TanDian_Detail_Activity.instance = null;
        HuaTi_List.instance = null;
        // a guest's like leads to the login screen and changes nothing
        TieZi_Detail_Activity guest = open(TieZi_Detail_Activity.class, "tz_id", "6601");
        // The count is read before the guest's tap so the logged-in view can be compared with it.
        String before = text(guest.getWindow().getDecorView(), R.id.tv_is_dz_num);
        guest.findViewById(R.id.ll_zan).performClick();
        assertEquals(Quick_Login_Activity_new.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf((WebView) guest.findViewById(R.id.web_tiezi_center)).getLastLoadedUrl().endsWith("/m/post/6601"));

        loginAs("5401", "13900004401");
        TieZi_Detail_Activity a = open(TieZi_Detail_Activity.class, "tz_id", "6601");
        // The guest's tap left the count as it was.
        assertEquals(before, text(a.getWindow().getDecorView(), R.id.tv_is_dz_num));
        // The count is shown in brackets: "(12)" becomes 12, and after one like the label must
        // read "(13)".
        int n = Integer.parseInt(before.replaceAll("[()]", ""));
        a.findViewById(R.id.ll_zan).performClick();
        settle();
        assertEquals("(" + (n + 1) + ")", text(a.getWindow().getDecorView(), R.id.tv_is_dz_num));
        // A fresh screen shows the raised count too, so the like reached the server and opening
        // the post again adds nothing.
        TieZi_Detail_Activity again = open(TieZi_Detail_Activity.class, "tz_id", "6601");
        assertEquals("(" + (n + 1) + ")", text(again.getWindow().getDecorView(), R.id.tv_is_dz_num));
    }

    @Test
    public void chiBianListOpensAnArticle() {
        ChiBianHRB_Activity a = open(ChiBianHRB_Activity.class, null, null);
        ListView list = (ListView) a.findViewById(R.id.list);
        int r = rowWith(list, R.id.tv_cbhrb_title, "吃遍哈尔滨：学府路夜宵");
        assertEquals("学府路烧烤地图。", text(row(list, r), R.id.tv_cbhrb_summary));
        list.performItemClick(list, r, r);
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(CBHRB_Detail_Activity.class.getName(), open.getComponent().getClassName());
        // The article screen is built from the id the list put on the intent, and its web view
        // loads a URL ending in that article's id.
        CBHRB_Detail_Activity article = open(CBHRB_Detail_Activity.class, "cbhrb_list_id", open.getStringExtra("cbhrb_list_id"));
        assertTrue(shadowOf((WebView) article.findViewById(R.id.web_cbhrb_detail)).getLastLoadedUrl().endsWith("/m/chibian/6902"));
        // an article that is gone
        open(CBHRB_Detail_Activity.class, "cbhrb_list_id", "0");
        assertEquals("获取数据失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loadMoreAfterAnOfflineTryAsksAgain() {
        ChiBianHRB_Activity a = open(ChiBianHRB_Activity.class, null, null);
        ListView list = (ListView) a.findViewById(R.id.list);
        // loadMoreTwiceOffline comes from the base class; afterwards the adapter must hold two
        // rows.
        loadMoreTwiceOffline(list);
        assertEquals(2, list.getAdapter().getCount());
    }

    /**
     * The varargs are read as key, value pairs: post(p, "a", "1", "b", "2") sends {a=1, b=2}. An
     * odd count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps
     * its last value.
     */
    static void post(String path, String... kv) {
        Map<String, String> m = new HashMap<String, String>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        // The reply is checked as plain text for "success":true; no JSON parsing is done.
        assertTrue(new ZhangZhen_Impl().sugar_HttpPost1(sourceConfig.URLAll_User_test + path, m).contains("\"success\":true"));
    }

    /** Starts the current tab's activity with the intent the host gave that tab (Robolectric's TabHost only records it). */
    static Activity tabContent(TabActivity host) throws ClassNotFoundException {
        TabHost.TabSpec spec = shadowOf(host.getTabHost()).getCurrentTabSpec();
        // The tab spec's shadow holds the intent that was given as the tab's content.
        Intent intent = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(spec)).getContentAsIntent();
        // Class.forName and asSubclass throw if the tab's component is unknown or is not an
        // Activity.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        settle();
        return a;
    }

    @Test
    public void myCommentsAndMyPostsShowOnlyMine() throws ClassNotFoundException {
        loginAs("5401", "13900004401");
        // A comment and a post for this user are seeded directly on the server, so the lists below
        // have known entries of the user's own.
        post(sourceConfig.set_comment, "webuser_id", "5401", "restaurant_id", "102", "recommendation", "水煮鱼", "score", "4",
                "expend", "55", "content", "C10 水煮鱼够辣", "images", "");
        post(sourceConfig.set_postbar, "webuser_id", "5401", "restaurant_id", "", "flag", "1", "title", "C10 我的帖子",
                "content", "打卡", "images", "");

        My_PL_Activity pl = open(My_PL_Activity.class, null, null);
        ListView comments = (ListView) tabContent(pl).findViewById(R.id.list);
        assertTrue(rowWith(comments, R.id.tv_pj_content, "C10 水煮鱼够辣") >= 0);
        // Another user's comment is absent, and every remaining row carries the logged-in user's
        // name.
        assertEquals(-1, rowWith(comments, R.id.tv_pj_content, "锅包肉酸甜酥脆，服务也好。"));
        for (int i = 0; i < comments.getAdapter().getCount(); i++) {
            assertEquals("社区达人", text(row(comments, i), R.id.tv_yh_ming));
        }

        // Switching tabs changes the current tab spec, so tabContent starts the second tab's
        // activity afresh.
        pl.findViewById(R.id.tdBtn).performClick();
        ListView topics = (ListView) tabContent(pl).findViewById(R.id.list);
        // The seeded comment text also shows in the topic tab's summary field.
        assertTrue(rowWith(topics, R.id.tv_my_td_jj, "C10 水煮鱼够辣") >= 0);

        My_TieZi_Activity tz = open(My_TieZi_Activity.class, null, null);
        ListView posts = (ListView) tz.findViewById(R.id.list);
        int r = rowWith(posts, R.id.tv_tz_title, "C10 我的帖子");
        assertTrue(r >= 0);
        // Another user's post is left out of my posts.
        assertEquals(-1, rowWith(posts, R.id.tv_tz_title, "中央大街吃什么"));
        posts.performItemClick(posts, r, r);
        assertEquals(TieZi_Detail_Activity.class.getName(), shadowOf(tz).getNextStartedActivity().getComponent().getClassName());
    }
}
