package com.tortevia.pingtai.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.model.AccountManagerModel;

/**
 * Rows of the account page (AccountManagerModel): the title, and the current value (nickname,
 * phone...) on the right.
 */
public class AccontmanagerAdapter extends ScreensItemAdapter<AccountManagerModel> {

    public AccontmanagerAdapter(Context context) {
        super(context, R.layout.screens_item_text);
    }

    @Override
    protected void bind(AccountManagerModel model, TextView name, TextView content, ImageView icon) {
        name.setText(model.title);
        content.setText(model.content);
    }
}
