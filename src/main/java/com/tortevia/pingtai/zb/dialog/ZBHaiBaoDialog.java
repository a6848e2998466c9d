/*
 * Shows a poster image from a URL with a close button and a save button. The constructor calls the
 * overridden setContentView, which finds the views and wires both clicks. showImg stores the URL
 * and displays it, and savePic downloads that same URL as a bitmap through Glide and inserts it
 * into the media store.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.FileUtils;
import com.tortevia.pingtai.util.Utils;

import java.io.File;

public class ZBHaiBaoDialog extends Dialog {

    Context context;

    public ZBHaiBaoDialog(Context context) {
        super(context, R.style.interactiveDialog);
        this.context = context;
        // Goes through the override below, so the views are bound as soon as the dialog is built.
        setContentView(R.layout.zb_share_hb);
    }

    private ImageView img;
    private String imgUrl;

    @Override
    public void setContentView(int layoutResID) {
        // A layout id of 0 skips inflation and view wiring entirely.
        if (layoutResID != 0) {
            super.setContentView(layoutResID);

            TextView store = this.findViewById(R.id.tv_store);
            store.setText(SHTApp.getForeign("保存海报"));
            img = this.findViewById(R.id.img);
            store.setBackground(Utils.getRoundRectDrawable(50, SHTApp.mobile_head_color_ZB, true, 10));

            findViewById(R.id.finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves whatever URL the last showImg call stored.
                    savePic(imgUrl);
                }
            });

        }
    }
 /*保存图片*/

    private void savePic(String imgUrl) {
        // Glide loads asynchronously; the insert, dismiss and toast run only once the bitmap is
        // ready.
        Glide.with(context).load(imgUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                try {
                    // The title gets the current time in milliseconds appended, so each save gets
                    // its own name.
                    FileUtils.insertImage(context.getContentResolver(), resource, "qraved" + System.currentTimeMillis(), "a photo from app", "filename");
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(new File("/sdcard/image.jpg"));
                    intent.setData(uri);
                    dismiss();
                    Toast.makeText(context, "保存成功！", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    // Any exception from the insert keeps the dialog open and shows the failure
                    // toast instead.
                    e.printStackTrace();
                    Toast.makeText(context, "保存失败！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Must be called before saving, since savePic reads imgUrl set here.
     */
    public void showImg(String hb_img) {
        imgUrl = hb_img;
        Glide.with(context).load(hb_img).into(img);
    }


}
