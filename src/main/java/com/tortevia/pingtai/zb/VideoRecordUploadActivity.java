/*
 * Publishes a recorded short video and its metadata. On setup it reads the edited video path from
 * the launching intent, shows the first frame as a preview and saves that frame as the cover file
 * on a worker thread. The user can attach topics, which are held in a list that backs a horizontal
 * RecyclerView. At least one goods item must be in the app-wide goods list before publishing.
 * Publishing checks the network, shows a progress fragment, POSTs for an upload signature, uploads
 * the video and cover through TXUGCPublish, POSTs the returned URLs with goods and topic ids, and
 * after three seconds opens MyVedioRoomActivity and finishes.
 */
package com.tortevia.pingtai.zb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alleFen.ui.videorelease.topic.SelectVideoTopicActivity;
import com.alleFen.ui.videorelease.topic.bean.TopicBean;
import com.tencent.liteav.demo.videouploader.common.view.VideoWorkProgressFragment;
import com.tencent.liteav.demo.videouploader.videopublish.server.PublishSigListener;
import com.tencent.liteav.demo.videouploader.videopublish.server.ReportVideoInfoListener;
import com.tencent.liteav.demo.videouploader.videopublish.server.VideoDataMgr;
import com.tencent.liteav.demo.videouploader.videoupload.TXUGCPublish;
import com.tencent.liteav.demo.videouploader.videoupload.TXUGCPublishTypeDef;
import com.tencent.ugc.TXVideoInfoReader;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.tortevia.pingtai.dialog.InteractiveDialog;
import com.tortevia.pingtai.dialog.OnDialogClickListener;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.ListUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.Utils;
import com.tortevia.pingtai.zb.model.ZBGoodsModel;
import com.tortevia.pingtai.zb.util.DimensUtil;
import com.tortevia.pingtai.zb.widget.SpaceItemDecoration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布短视频
 */
public class VideoRecordUploadActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to pick out the result of the topic selection
     * screen.
     */
    private static final int TO_SELECT_VIDEO_TOPIC = 111;

    /**
     * 腾讯云对象的初始化
     */
    private TXUGCPublish mTXugcPublish;

    /**
     * Read from the intent extra "key_video_editer_path"; used both to sample the preview frame
     * and as the upload's video path.
     */
    private String   mVideoPath;
    /**
     * Stays null when the external files directory is unavailable; saveBitmap then returns at once
     * and the upload param receives a null cover path.
     */
    private String   mCoverImagePath;
    /**
     * Used as the upload file name; publish() replaces an empty value with a fixed fallback title
     * before sending.
     */
    private String   mTitleStr;
    /**
     * Set by the progress fragment's stop button; both upload callbacks return early while it is
     * true. publishVideo clears it right after queuing the signature request, and because that
     * response arrives later, the flag is already false when the upload starts.
     */
    private boolean  isCancelPublish; //是否取消发布
    /**
     * Filled either by the data manager's signature listener or by the get_sign response, and read
     * by publish() when it builds the upload param.
     */
    private String   signature;
    private ImageView                     img;
    private VideoWorkProgressFragment     mWorkLoadingProgress;
    private ReportVideoInfoListener       mReportVideoInfoListener;
    private PublishSigListener            mPublishSiglistener;
    protected CustomProgress              dialog;
    private   RecyclerView                mRecyclerView;
    /**
     * The adapter is built directly on this list, so every add or remove is followed by
     * notifyDataSetChanged rather than by copying data.
     */
    private   List<TopicBean>             huaTiArray             = new ArrayList<>();
    private BaseQuickAdapter<TopicBean, BaseViewHolder> adapter;
    private Button   btn_sure;
    private TextView tv_count;
    private EditText ed_text;
    private TextView tv_add_goods;
    private InteractiveDialog interactiveDialog;

    /**
     * Any message opens MyVedioRoomActivity and finishes this screen. The message sent in this
     * class is the delayed one posted after create_video succeeds, and onDestroy removes pending
     * messages so a late one cannot fire.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent(VideoRecordUploadActivity.this,MyVedioRoomActivity.class);
            startActivity(intent);
            finish();
        }
    };
    /**
     * Runs the screen setup in this order: register the activity, create the publisher, read the
     * video path, derive the cover path, show and save the first frame, set localized labels and
     * click handlers, then add the text counter, the data manager listeners and the topic list.
     */
    @Override
    public void ininlayout() {
        changeBackgroundResourcesZB(findViewById(R.id.re_choose_color_top));
        AppManager.getAppManager().addActivity(this);
        img = findViewById(R.id.img);
        // One publisher per screen: publish() attaches its listener and starts each upload on it,
        // and the stop button cancels through it.
        mTXugcPublish = new TXUGCPublish(getApplicationContext(), "customID");
        Intent intent = getIntent();
        mVideoPath = intent.getStringExtra("key_video_editer_path");
        File coverFile = getExternalFilesDir(null);
        if (coverFile != null) {
            mCoverImagePath = coverFile.getAbsolutePath() + "/cover.jpg";
        }
        // Frame at time 0 of the edited video. When it comes back null there is no preview and no
        // cover file is written.
        final Bitmap bitmap = TXVideoInfoReader.getInstance(this).getSampleImage(0, mVideoPath);
        if (bitmap != null){
            img.setImageBitmap(bitmap);
            // Compressing and writing the bitmap happen on a separate thread so the UI thread is
            // not blocked by file output.
            Thread saveThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    saveBitmap(bitmap,mCoverImagePath);
                }
            });
            saveThread.start();
        }
        dialog = new CustomProgress(this);
        TextView textView = findViewById(R.id.tv_xuanze);
        ((TextView)findViewById(R.id.title)).setText(SHTApp.getForeign("发布短视频"));
        ((TextView)findViewById(R.id.tv_huati)).setText(SHTApp.getForeign("添加话题"));
        textView.setText(SHTApp.getForeign("去选择"));
        textView.setOnClickListener(this);
        findViewById(R.id.top_backs).setOnClickListener(this);
        mRecyclerView = findViewById(com.tencent.liteav.demo.videouploader.R.id.recycler_view);
        btn_sure = findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
        btn_sure.setText(SHTApp.getForeign("发布"));
        btn_sure.setBackground(Utils.getRoundRectDrawable(10, SHTApp.mobile_head_color_ZB, true, 10));
        ed_text = findViewById(R.id.ed_text);
        ed_text.setHint(SHTApp.getForeign("说出你此时此刻的想法"));
        ((TextView)findViewById(R.id.tv_add_goods_desc)).setText(SHTApp.getForeign("添加商品"));
        tv_add_goods = findViewById(R.id.tv_add_goods);
        tv_add_goods.setText(SHTApp.getForeign("请添加商品"));
        findViewById(R.id.re_add_goods).setOnClickListener(this);
        tv_count = findViewById(R.id.tv_count);
        // Updates the counter after each edit to show typed length against 30, for example five
        // characters give "5/30".
        ed_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // An empty text gives "0/30", the same result the length branch would give for
                // zero characters.
                if (TextUtils.isEmpty(text)){
                    tv_count.setText("0/30");
                }else{
                    int length = text.length();
                    tv_count.setText(length + "/30");
                }
            }
        });
        initListener();
        initRecycler();
    }

    /**
     * 初始化话题RecyclerView
     */
    private void initRecycler() {
        // Horizontal topic list with 8 dp of spacing between items, converted to pixels for the
        // current density.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DimensUtil.dp2px(this, 8)));
        adapter = new BaseQuickAdapter<TopicBean, BaseViewHolder>(R.layout.item_recycler_video_hauti, huaTiArray) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TopicBean item) {
                helper.setText(R.id.tv_content, item.getName());
                // Makes the delete view report clicks to the child click listener registered
                // below.
                helper.addOnClickListener(R.id.tv_delete);
            }
        };
        // Removes the topic at the clicked position, with any out-of-range exception caught and
        // printed. The list is hidden once it becomes empty, then the adapter is refreshed.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.tv_delete) {
                try {
                    huaTiArray.remove(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ListUtil.isEmpty(huaTiArray)) {
                    mRecyclerView.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Registers listeners on the VideoDataMgr singleton. A signature delivered there stores it and
     * starts publish(), which is a second route to the upload besides getPublishSig. onDestroy
     * sets both listeners back to null.
     */
    private void initListener() {
        mPublishSiglistener = new PublishSigListener() {
            @Override
            public void onSuccess(final String sig) {
                signature = sig;
                publish();
            }

            @Override
            public void onFail(final int errCode) {
                // Posts to the UI thread before touching the progress fragment or showing the
                // toast with the error code.
                VideoRecordUploadActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The isAdded check keeps dismiss from running on a fragment that is not
                        // currently attached.
                        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()){
                            mWorkLoadingProgress.dismiss();
                        }
                        Toast.makeText(VideoRecordUploadActivity.this, "err code = " + errCode, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        VideoDataMgr.getInstance().setPublishSigListener(mPublishSiglistener);
        mReportVideoInfoListener = new ReportVideoInfoListener() {
            @Override
            public void onFail(int code) {
            }

            @Override
            public void onSuccess() {
            }
        };
        // The report listener reacts to neither outcome; it is only registered here and cleared in
        // onDestroy.
        VideoDataMgr.getInstance().setReportVideoInfoListener(mReportVideoInfoListener);
    }

    /**
     * Writes the bitmap to the given path. A null path returns immediately; an existing file is
     * deleted, missing parent directories are created, and the image is compressed as PNG, where
     * the quality value has no effect because PNG is lossless. I/O errors are printed and
     * swallowed, so callers get no signal.
     */
    public static void saveBitmap(Bitmap bitmap,String strFilePath) {
        if (strFilePath == null) {
            return;
        }
        File file = new File(strFilePath);
        if(file.exists()){
            file.delete();
        }
        File parent = file.getParentFile();
        if(!parent.exists()){
            parent.mkdirs();
        }
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the back arrow to the exit dialog, the choose button to topic selection, the
        // confirm button to publishing and the goods row to AddPreciousActivity.
        switch (v.getId()) {
            case R.id.top_backs://退出
                showTipsDialog();
                break;
            case R.id.tv_xuanze://去选择话题
                // Topic selection opens only while fewer than three topics are attached. Since
                // each result adds at most one topic, the list stays at three or fewer.
                if (huaTiArray.size() >= 3){
                    ToastUtils.showShort(SHTApp.getForeign("最多只可添加3个话题哦！"));
                    return;
                }
                Intent intent = new Intent(this,SelectVideoTopicActivity.class);
                startActivityForResult(intent,TO_SELECT_VIDEO_TOPIC);
                break;
            case R.id.btn_sure://发布
                // Publishing needs at least one entry in the app-wide goods list; with none it
                // shows a toast and stops.
                if (SHTApp.zbGoodsList.size() == 0){
                    Toast.makeText(this, SHTApp.getForeign("请添加商品"), Toast.LENGTH_SHORT).show();
                    return;
                }
                publishVideo();
                break;
            case R.id.re_add_goods://添加商品
                startActivity(new Intent(this, AddPreciousActivity.class));
                break;
        }
    }

    /**
     * Starts a publish attempt. With no network it shows a toast and returns. Otherwise it shows
     * the progress fragment at 0% and requests a signature, and the upload starts only once a
     * signature arrives.
     */
    private void publishVideo() {
        if (!isNetworkAvailable(this)) {
            Toast.makeText(this, "没有网络链接", Toast.LENGTH_SHORT).show();
            return;
        }
        // The fragment is created once and reused on later attempts, keeping the same stop
        // listener.
        if (mWorkLoadingProgress == null) {
            initWorkLoadingProgress();
        }
        mWorkLoadingProgress.setProgress(0);
        mWorkLoadingProgress.show(getSupportFragmentManager(),"progress_dialog");
        getPublishSig();
        isCancelPublish = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the goods label on each return to this screen; with two items it reads the
        // localized prefix, then "2", then the localized suffix. With an empty list the previous
        // text is kept.
        if (SHTApp.zbGoodsList.size() != 0) {
            String tip = SHTApp.getForeign("已添加");
            tv_add_goods.setText("" + tip + "" + SHTApp.zbGoodsList.size() + SHTApp.getForeign("个宝贝"));
        }
    }

    /**
     * POSTs to the signature URL with an empty parameter map. Only errorCode 0, errorMsg "success"
     * and a non-empty result.sign lead to publish() and the early return. Every other path,
     * including a success code with a missing result or an empty sign, falls through to dismissing
     * the progress fragment.
     */
    private void getPublishSig(){
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, UrlUtil.get_sign(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // optInt yields 0 when the key is missing, so a missing code counts as
                            // success here and only the "success" message check decides.
                            int errorCode = object.optInt("errorCode");
                            String errorMsg = object.optString("errorMsg");
                            if (errorCode == 0 && errorMsg.equals("success")) {
                                JSONObject jsonObject = object.optJSONObject("result");
                                if (jsonObject != null){
                                    signature = jsonObject.optString("sign");
                                    if (!TextUtils.isEmpty(signature)){
                                        publish();
                                        return;
                                    }
                                }
                            }else{
                                // Shown only when the code or message fails the check; a JSON
                                // error shows the fixed failure text in the catch block instead.
                                Toast.makeText(VideoRecordUploadActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(VideoRecordUploadActivity.this,"获取签名失败",Toast.LENGTH_SHORT).show();
                        }
                        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()){
                            mWorkLoadingProgress.dismiss();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(VideoRecordUploadActivity.this,"获取签名失败",Toast.LENGTH_SHORT).show();
                if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()){
                    mWorkLoadingProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();

                return param;
            }
        };
        // Added to the app-wide Volley queue, which delivers responses and errors on the main
        // thread, so the callbacks touch views directly.
        SHTApp.getHttpQueue().add(stringRequest);
    }
    /**
     * Attaches a new upload listener on every call, then builds the param from the stored
     * signature, video path and cover path and starts the upload.
     */
    private void publish() {
        mTXugcPublish.setListener(new TXUGCPublishTypeDef.ITXVideoPublishListener() {
            public void onPublishProgress(long uploadBytes, long totalBytes) {
                if (isCancelPublish) {
                    return;
                }
                // Multiplies in long before casting, so large files cannot overflow int; for
                // example 512 of 2048 bytes gives 51200 / 2048 = 25 percent.
                mWorkLoadingProgress.setProgress((int)( uploadBytes * 100 / totalBytes));
            }

            public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
                if (isCancelPublish) {
                    return;
                }
                // retCode 0 means the upload finished and the returned URLs and id go to
                // create_video, which keeps the progress fragment visible until that request
                // answers.
                if (result.retCode == 0) {
                    // 上传成功后向服务器提交视频信息
                    create_video(result);
                }else{
                    if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()){
                        mWorkLoadingProgress.dismiss();
                    }
                    // Failures whose description mentions an unknown host or a refused connection
                    // get a network message; any other failure shows the return code and
                    // description.
                    if (result.descMsg.contains("java.net.UnknownHostException") || result.descMsg.contains("java.net.ConnectException"))
                        Toast.makeText(VideoRecordUploadActivity.this, "网络连接断开，视频上传失败" + result.descMsg, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(VideoRecordUploadActivity.this, "发布失败，errCode = " + result.retCode + ", msg = " + result.descMsg, Toast.LENGTH_SHORT).show();

                }
            }
        });

        TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
        param.signature = signature;
        param.videoPath = mVideoPath;
        param.coverPath = mCoverImagePath;
        // The fallback is written back into the field, so later attempts reuse it.
        if (TextUtils.isEmpty(mTitleStr)) {
            mTitleStr = "测试";
        }
        param.fileName = mTitleStr;
        mTXugcPublish.publishVideo(param);
    }

    /**
     * POSTs the uploaded video's URLs and id together with device, session, language, city and
     * version data, the description, goods ids and topic ids. Any response or error dismisses the
     * progress fragment, and only errorCode 0 with "success" schedules the delayed navigation
     * message.
     */
    private void create_video(TXUGCPublishTypeDef.TXPublishResult result){
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST, UrlUtil.create_video(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()){
                            mWorkLoadingProgress.dismiss();
                        }
                        try {
                            JSONObject object = new JSONObject(s);
                            int errorCode = object.optInt("errorCode");
                            String errorMsg = object.optString("errorMsg");
                            // The 3000 ms delay leaves the screen in place for three seconds
                            // before the handler opens the video room and finishes.
                            if (errorCode == 0 && errorMsg.equals("success")) {
                                //发送成功延迟关闭
                                handler.sendEmptyMessageDelayed(1,3000);
                            }else{
                                Toast.makeText(VideoRecordUploadActivity.this,errorMsg,Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed response is only printed; the fragment has already been
                            // dismissed, so the screen stays open with no message.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(VideoRecordUploadActivity.this,"获取签名失败",Toast.LENGTH_SHORT).show();
                if (mWorkLoadingProgress != null && mWorkLoadingProgress.isAdded()){
                    mWorkLoadingProgress.dismiss();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();
                param.put("Device-Id", SHTApp.deviceUuid);
                // The ticket is sent only when one is set, so requests made without a session omit
                // the key entirely.
                if (!TextUtils.isEmpty(SHTApp.ticket))
                    param.put("ticket", SHTApp.ticket);
                param.put("app_type", "2");
                param.put("now_lang", SHTApp.now_lang_value);
                param.put("now_city", SHTApp.area_id);
                param.put("app_version", SHTApp.versionCode+"");
                // The cover and video URLs come from the upload result rather than from the local
                // paths.
                param.put("thumbimg",result.coverURL);
                param.put("video_url",result.videoURL);
                // The description is sent only when its trimmed text is non-empty, and the trimmed
                // form is what gets sent.
                if (!TextUtils.isEmpty(ed_text.getText().toString().trim()))
                param.put("desc",ed_text.getText().toString().trim());
                // Joins goods ids with commas and no trailing separator; ids 12 and 15 give
                // "12,15". The first id is written without a leading comma because the builder is
                // still empty at that point.
                StringBuilder goodIds = new StringBuilder();
                List<ZBGoodsModel> list = SHTApp.zbGoodsList;
                Iterator<ZBGoodsModel> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ZBGoodsModel next = iterator.next();
                    if (goodIds.length() == 0){
                        goodIds.append(next.getGoods_id());
                    }else{
                        goodIds.append(",").append(next.getGoods_id());
                    }
                }
                param.put("goodids",goodIds.toString());
                // Topic ids are joined the same way; with no topics attached, categorys is sent as
                // an empty string.
                StringBuilder huatiIds = new StringBuilder();
                Iterator<TopicBean> iterator1 = huaTiArray.iterator();
                while (iterator1.hasNext()) {
                    TopicBean next = iterator1.next();
                    if (huatiIds.length() == 0){
                        huatiIds.append(next.getIdX());
                    }else{
                        huatiIds.append(",").append(next.getIdX());
                    }
                }
                param.put("categorys",huatiIds.toString());
                param.put("video_id",result.videoId);
                return param;
            }
        };
        SHTApp.getHttpQueue().add(stringRequest);
    }

    /**
     * Clears pending navigation messages, detaches both singleton listeners and the stop listener,
     * and empties the app-wide goods list so the next publish screen starts with no goods.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        VideoDataMgr.getInstance().setReportVideoInfoListener(null);
        VideoDataMgr.getInstance().setPublishSigListener(null);
        if (mWorkLoadingProgress != null){
            mWorkLoadingProgress.setOnClickStopListener(null);
        }
        SHTApp.zbGoodsList.clear();
    }

    /**
     * Creates the progress fragment on first use. Its stop button cancels the upload, sets the
     * cancel flag so later progress and completion callbacks are ignored, resets the bar to 0 and
     * dismisses the fragment.
     */
    private void initWorkLoadingProgress() {
        if (mWorkLoadingProgress == null) {
            mWorkLoadingProgress = VideoWorkProgressFragment.newInstance(SHTApp.getForeign("发布中..."));
            mWorkLoadingProgress.setOnClickStopListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mTXugcPublish != null) {
                        mTXugcPublish.canclePublish();
                        isCancelPublish = true;
                        mWorkLoadingProgress.setProgress(0);
                        mWorkLoadingProgress.dismiss();
                    }
                }
            });
        }
        mWorkLoadingProgress.setProgress(0);
    }


    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when the connectivity service exists, an active network is reported,
        // and that network is both connected and in the CONNECTED state; every other case returns
        // false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            //判断NetworkInfo对象是否为空
            if (networkInfo != null && networkInfo.isConnected()) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Back presses go through the same confirm dialog as the back arrow instead of closing
     * directly.
     */
    @Override
    public void onBackPressed() {
        showTipsDialog();
    }

    /**
     * Builds the exit dialog once and reuses it. Confirming finishes the activity, which leads to
     * onDestroy clearing the goods list, while cancelling leaves everything unchanged. The
     * isShowing check keeps repeated taps from showing it again.
     */
    private void showTipsDialog(){
        if (interactiveDialog == null) {
            interactiveDialog = new InteractiveDialog(this);
            interactiveDialog.setTitle(SHTApp.getForeign("退出编辑"));
            interactiveDialog.setSummary(SHTApp.getForeign("已添加的内容将会被清空哦~"));
            interactiveDialog.setOkTitle(SHTApp.getForeign("确认退出"));
            interactiveDialog.setCancelTitle(SHTApp.getForeign("再想想"));
            interactiveDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onOk() {
                    finish();
                }
                @Override
                public void onCancel() {

                }
            });
        }
        if (!interactiveDialog.isShowing()) {
            interactiveDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles only a successful return from topic selection. A topic whose id matches one
        // already in the list is not added again, and list visibility is recomputed either way
        // before the adapter refreshes.
        if (requestCode == TO_SELECT_VIDEO_TOPIC && resultCode == RESULT_OK){
            TopicBean topicBean = (TopicBean) data.getSerializableExtra("topic");
            if (topicBean != null) {
                //判断是否已经添加
                boolean add = false;
                for (TopicBean signLabelBean : huaTiArray) {
                    if (signLabelBean.getIdX().equals(topicBean.getIdX())) {
                        add = true;
                    }
                }

                if (!add) {
                    huaTiArray.add(topicBean);
                }
                if (ListUtil.notEmpty(huaTiArray)) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // The base class receives every result, including ones this method has already handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getConentLayout() {
        return R.layout.zb_activity_upload_vedio;
    }
}
