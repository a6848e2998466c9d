package com.tortevia.pingtai.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.activity.SearchOrderActivity;

import org.junit.Test;

/** Searching my orders, reached from the order list's search bar. */
public class SearchOrderTest extends CheckoutTest {

    @Test
    public void findsTheOrdersHoldingTheWord() throws Exception {
        placeOrder("1", "101", 2);
        placeOrder("1", "102", 3);
        SearchOrderActivity screen = launch(SearchOrderActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), SearchOrderActivity.class));

        ((EditText) screen.findViewById(R.id.et_search_my_orders)).setText("牛肉");
        tap(screen.findViewById(R.id.tv_search));
        settle(2000);

        ListView list = screen.findViewById(R.id.list);
        String shown = rows(list);
        assertEquals(shown, 1, list.getAdapter().getCount());
        assertTrue(shown, shown.contains("招牌牛肉面\n"));
    }
}
