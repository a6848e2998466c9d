/*
 * Renders an HTML string into a TextView with remote images. A background thread parses the HTML,
 * downloading and scaling each img source, then posts the resulting Spanned to a handler that sets
 * it as the view's text. The handler is built without a Looper argument, so it delivers on the
 * constructing thread's looper, and the constructor must run on a thread that has one, normally
 * the UI thread.
 */
package com.alleFen.utils;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class RichHtmlUtil {
    TextView tv;
    public RichHtmlUtil(final TextView tv, final String infointro, final int widthType){
        this.tv = tv;
        final MyHandler myHandler=new MyHandler(tv);
        new Thread(new Runnable() {
            Message msg = Message.obtain();

            @Override
            public void run() {
                // Html.fromHtml calls this once per img tag on the background thread, so the
                // blocking download here does not stall the UI.
                Html.ImageGetter imgGetter = new Html.ImageGetter() {
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = null;
                        try {
                            URL url = new URL(source);
                            InputStream is = url.openStream();
                            try {
                                drawable = Drawable.createFromStream(is,null);
                            } finally {
                                is.close();
                            }
                            if (drawable == null) {
                                return null;
                            }
                            //调整比例
                            int intrinsicWidth = drawable.getIntrinsicWidth();
                            int intrinsicHeight = drawable.getIntrinsicHeight();
                            int width;
                            // widthType 0 shows images at a quarter of the view's measured width,
                            // and any other value at full width; the height keeps the source
                            // aspect ratio. Example: measured width 800 with type 0 and a 400x300
                            // image gives width 200 and height 200/400*300 = 150.
                            if(widthType==0){
                                width = tv.getMeasuredWidth()/4;
                            }else{
                                width = tv.getMeasuredWidth();
                            }
                            int scaledHeight = (int) (((float) width/intrinsicWidth)*intrinsicHeight);
                            drawable.setBounds(0, 0, width, scaledHeight);
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return drawable;
                    }
                };
                Spanned spanned = Html.fromHtml(infointro, imgGetter, null);
                msg.what = 0x101;
                msg.obj = spanned;
                myHandler.sendMessage(msg);

            }
        }).start();
    }

    private static class MyHandler extends Handler {

        TextView tv;
        public MyHandler(TextView v){
            this.tv = v;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x101) {
                this.tv.setText((Spanned) msg.obj);
                Log.i("tl_user", "0x101");
            }
            super.handleMessage(msg);
        }
    }
}
