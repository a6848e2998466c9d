// Stand-in for Zopim chat's ZopimChatActivity: the chat screen the app opens.
package com.zopim.android.sdk.prechat;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.model.VisitorInfo;

/** The chat screen; with no chat service behind it, it tells the visitor that chat is not available. */
public class ZopimChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        VisitorInfo visitor = ZopimChat.getVisitorInfo();
        String name = visitor == null || visitor.getName() == null ? "" : visitor.getName() + "，";
        message.setText(name + "在线客服暂不可用");
        setContentView(message);
    }
}
