package com.tortevia.pingtai.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tortevia.pingtai.AppTest;
import com.tortevia.pingtai.SHTApp;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.Shadows;

/** The shop screens' tests: the app state that LauncherActivity sets before any of them opens. */
public abstract class ShopTest extends AppTest {

    @Before
    public void startedByLauncher() {
        SHTApp.deviceUuid = "test-device";
        SHTApp.area_id = "101";
        SHTApp.ticket = null;
        SHTApp.kdList.clear();
        SHTApp.storeGoodsCount.clear();
        SHTApp.LatKD = 0;
        SHTApp.LogKD = 0;
        SHTApp.now_shop_city = null;
    }

    /** The next screen the activity started, passing over the system's permission requests. */
    protected static Intent nextScreen(Activity activity) {
        Intent intent;
        do {
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    /** The row the list shows for one position, made and bound by the list's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The first row whose shown text holds the text. */
    protected static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (shownText(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view a user taps to pick the text: the innermost clickable view showing just that text. */
    protected static View viewShowing(View root, String text) {
        View found = find(root, text, null);
        if (found == null) {
            throw new AssertionError("nothing shows " + text);
        }
        return found;
    }

    private static View find(View view, String text, View clickable) {
        if (view.getVisibility() != View.VISIBLE || !shownText(view).contains(text)) {
            return null;
        }
        if (view.hasOnClickListeners()) {
            clickable = view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, clickable);
                if (found != null) {
                    return found;
                }
            }
        }
        return shownText(view).trim().equals(text) ? (clickable != null ? clickable : view) : null;
    }
}
