package com.tortevia.pingtai.errands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.PingLunInFoActivity_NewVersion;

import org.junit.Test;

import server.PlatformServer;

public class StoreReviewsTest extends ErrandsTest {

    @Test
    public void reviewsLoadTheNextPageAtTheEndOfAFullPage() throws Exception {
        Intent intent = new Intent().putExtra("store_id", "1").putExtra("reply_count", 23);
        PingLunInFoActivity_NewVersion reviews = launch(PingLunInFoActivity_NewVersion.class, intent);
        assertEquals("评价（23）", ((TextView) reviews.findViewById(R.id.tv_pj_count)).getText().toString());
        ListView list = reviews.findViewById(R.id.listview);
        assertEquals(20, list.getAdapter().getCount());

        // the next page, lost with the connection, comes at the next scroll to the end
        String address = server.url();
        server.stop();
        list.setSelection(19);
        settle(1000);
        server = PlatformServer.start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        list.setSelection(19);
        settle(1000);
        assertEquals(23, list.getAdapter().getCount());
        String first = shownText(list.getAdapter().getView(0, null, list));
        assertTrue(first, first.contains("小周\n"));
    }
}
