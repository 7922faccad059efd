/*
 * Checks the special-snacks screen: its list shows three entries, and clicking the second starts
 * an intent with fd_id 103. The article screen built from that intent shows the restaurant's name
 * and loads its page.
 */
package com.jalretor.akte.love_william.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalretor.akte.AppTestBase;
import com.jalretor.akte.R;
import com.jalretor.akte.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The special snacks list from the server; a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class SectionNSnackTest extends AppTestBase {

    @Test
    public void specialShopsListedAndArticleOpens() {
        TeSeActivity tese = Robolectric.buildActivity(TeSeActivity.class).setup().get();
        settle();
        ListView list = (ListView) tese.findViewById(R.id.lv_faxian);
        assertEquals(3, list.getAdapter().getCount());
        // Position 1 is the second entry, as positions count from zero.
        shadowOf(list).performItemClick(1);
        Intent next = shadowOf(tese).getNextStartedActivity();
        assertEquals("103", next.getStringExtra("fd_id"));
        FaXianDetailActivity article = Robolectric.buildActivity(FaXianDetailActivity.class, next).setup().get();
        settle();
        assertEquals("粤港茶餐厅", ((TextView) article.findViewById(R.id.restaurant_name_A)).getText().toString());
        // The expected address is built from the system property named by
        // StubServer.BASE_PROPERTY, so it follows whatever base the tests run against.
        assertEquals(System.getProperty(StubServer.BASE_PROPERTY) + "/m/fdgs/103",
                shadowOf((WebView) article.findViewById(R.id.web_html)).getLastLoadedUrl());
    }
}
