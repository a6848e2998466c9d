/*
 * Shows a full-width dialog anchored to the bottom of the screen, using the filter layout, the
 * mystylenew window animation and a reset label passed through SHTApp.getForeign. A BeautyStore is
 * built for the context when the dialog is created. A chooseVideo callback taking a Bitmap can be
 * stored and read back through its getter and setter.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.store.BeautyStore;

public class VideoCaiJianDialog extends Dialog {
    private BeautyStore beautyStore;
    private LayoutInflater inflater;
    private Context context;

    /**
     * init runs at once, so the layout and window settings are in place before the caller shows
     * the dialog.
     */
    public VideoCaiJianDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // 设置宽度为屏宽、靠近屏幕底部。
        beautyStore = new BeautyStore(context);

        setContentView(R.layout.zb_dialog_set_filter);
        final Window window = getWindow();
        // WRAP_CONTENT lets the dialog's height follow its layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.mystylenew);
        window.setGravity(Gravity.BOTTOM);
        TextView tv_reset = findViewById(R.id.re_reset);
        tv_reset.setText(SHTApp.getForeign("重置"));
        tv_reset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

    }

    public chooseVideo getChooseVideo() {
        return chooseVideo;
    }

    public void setChooseVideo(chooseVideo chooseVideo) {
        this.chooseVideo = chooseVideo;
    }

    private chooseVideo chooseVideo;

    /**
     * Callback type held by the dialog; chooseFiler receives a Bitmap.
     */
    public interface chooseVideo {
        void chooseFiler(Bitmap video);

    }
}
