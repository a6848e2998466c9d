/*
 * Update prompt that lists release notes, offers update and dismiss buttons and, once updating
 * starts, shows a download progress panel. Views are bound in onCreate, so setProgressBar works
 * only after the dialog has been shown. If no notes text was passed in, onCreate inflates the
 * layout but binds nothing. The positive button switches the view from notes to progress and calls
 * the listener's positive(). The caller then feeds progress through setProgressBar until 100
 * closes the dialog.
 */
package com.tortevia.pingtai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.UpdateAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;

public class UpDateDialog extends Dialog {

    /**
     * Set by the first positive tap and not cleared in this class, so later taps only show the
     * wait toast.
     */
    private boolean isLoading = false;
    private TextView title;
    private String titlecontent;
    private String versionName;
    private Button btn_positive;
    private Button btn_nagative;
    private ProgressBar mProgressDialog;
    private InterFaces.OnAlterListener AlterListener;
    private LinearLayout li_pro;
    private TextView jindu;
    private TextView jindu2;
    private ListView listview;

    private Context _context;

    /**
     * Leaves titlecontent null, so onCreate stops right after inflating the layout.
     */
    public UpDateDialog(Context context) {
        super(context);
        _context = context;
    }

    public UpDateDialog(Context context, String titlecontent, String versionName, int theme) {
        super(context, theme);
        this.titlecontent = titlecontent;
        this.versionName = versionName;
        this._context = context;
    }

    private String title1;

    public UpDateDialog(Context context, String titlecontent, String title, String versionName, int theme1) {
        super(context, theme1);
        this.titlecontent = titlecontent;
        this.versionName = versionName;
        this.title1 = title;
        this._context = context;
    }

    /**
     * Baseline for showNetSpeed: the received kilobytes and the wall-clock time at the previous
     * call.
     */
    private long lastTotalRxBytes = 0;
    private long lastTimeStamp = 0;

    public void setProgressBar(int progress, int now, int max) {
        // Example: progress 45, now 900 and max 2000 show "900/2000kb" and "45%". A progress of
        // 100 closes the dialog.
        mProgressDialog.setProgress(progress);
        jindu.setText(now + "/" + max + "kb");
        jindu2.setText(progress + "%");
        if (progress == 100) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_update_dialog);

        if (titlecontent == null) {
            return;
        }
        title = findViewById(R.id.title);
        TextView versionname = findViewById(R.id.versionname);
        versionname.setText(versionName);
        li_pro = findViewById(R.id.li_pro);
        mProgressDialog = findViewById(R.id.myProgressBar);
        jindu = findViewById(R.id.jindu);
        jindu2 = findViewById(R.id.jindu2);
        listview = findViewById(R.id.listview);

        UpdateAdapter pictureAdapter = new UpdateAdapter(_context.getApplicationContext());
        // Each "<br />" followed by CRLF ends one note line, and each line becomes one list row.
        String[] split = titlecontent.split("<br />\r\n");
        pictureAdapter.setList(split);
        listview.setAdapter(pictureAdapter);
        listview.setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The layout's own title stays unless a non-empty title was given.
        if (title1 != null && !title1.equals(""))
            title.setText(title1);
        btn_positive = findViewById(R.id.btn_positive);
        btn_positive.setText(getContext().getResources().getString(R.string.action_positive));
        btn_positive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isLoading == false) {
                    isLoading = true;
                    listview.setVisibility(View.GONE);
                    li_pro.setVisibility(View.VISIBLE);
                    // The switch from notes to progress happens even without a listener; only the
                    // positive() call is skipped.
                    if (AlterListener == null) {
                        return;
                    }
                    AlterListener.positive();

                } else {
                    Toast.makeText(_context, "正在下载，请稍后...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_nagative = findViewById(R.id.btn_nagative);
        btn_nagative.setText(getContext().getResources().getString(R.string.action_negative));
        btn_nagative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the dialog closes whether or not a listener is
                // set.
                UpDateDialog.this.dismiss();
                if (AlterListener == null) {
                    return;
                }
                AlterListener.nagative();
            }
        });

        setCanceledOnTouchOutside(false);
        // A mandatory update removes the dismiss button and blocks Back. Together with the
        // outside-touch setting above, this leaves the update button as the only action.
        if (SHTApp.isMustUpdateApp) {
            btn_nagative.setVisibility(View.GONE);
            setCancelable(false);

        }
    }


    public void setAlterListener(InterFaces.OnAlterListener AlterListener) {
        this.AlterListener = AlterListener;
    }

    public InterFaces.OnAlterListener getAlterListener() {
        return AlterListener;
    }


    /**
     * 获取总的接受字节数，包含Mobile和WiFi等
     */
    private long getTotalRxBytes() {
        // Returns 0 when per-uid stats are unsupported. Otherwise it returns the device's total
        // received bytes, divided by 1024 into KB.
        return TrafficStats.getUidRxBytes(_context.getApplicationInfo().uid) == TrafficStats.UNSUPPORTED ? 0 : (TrafficStats.getTotalRxBytes() / 1024);//转为KB
    }

    private long showNetSpeed() {

        long nowTotalRxBytes = getTotalRxBytes();
        long nowTimeStamp = System.currentTimeMillis();
        // Kilobytes received since the last call, times 1000, divided by the elapsed milliseconds,
        // gives KB per second. For example, 512 KB over 2000 ms yields 256.
        long speed = ((nowTotalRxBytes - lastTotalRxBytes) * 1000 / (nowTimeStamp - lastTimeStamp));//毫秒转换

        // Storing the new baseline makes each call measure only the interval since the one before.
        lastTimeStamp = nowTimeStamp;
        lastTotalRxBytes = nowTotalRxBytes;

        return speed;
    }
}
