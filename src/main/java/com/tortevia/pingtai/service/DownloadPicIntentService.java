/*
 * Keeps downloadable web packages and an ad image in step with the server. onHandleIntent reads
 * the ad id and type from the intent, posts them through updateStatus, then starts initHelpMeBuy;
 * loadWebViewZipData runs only once that request answers or fails, reporting the version.txt of
 * each package already unpacked under external storage. For each package the server lists, its
 * name and the list size go into updateStore, and a new thread recreates the package directory,
 * downloads the archive into it, unzips it in place and deletes the archive. All requests share
 * one static Volley queue.
 */
package com.tortevia.pingtai.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.model.AdvImgContentModel;
import com.tortevia.pingtai.model.AdvImgResultModel;
import com.tortevia.pingtai.model.CidConetentModel;
import com.tortevia.pingtai.model.WebViewDataContentModel;
import com.tortevia.pingtai.model.WebViewDataListModel;
import com.tortevia.pingtai.store.UpdateStore;
import com.tortevia.pingtai.util.FileUtil;
import com.tortevia.pingtai.util.UrlUtil;
import com.tortevia.pingtai.util.VolleyRequest;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each intent runs on the IntentService worker thread, but the Volley callbacks registered here
 * arrive later on the main thread, and the downloads run on threads of their own, so work can go
 * on after the service is destroyed.
 */
public class DownloadPicIntentService extends IntentService {

    private static final String TAG = "DownloadPicIntentService";
    /**
     * Ten seconds, used as both the connect and the read timeout of the two download methods.
     */
    private static final int TIMEOUT = 10000;// 定义超时时间10秒
    private UpdateStore updateStore;
    /**
     * Key prefix for package names in updateStore: index i gives keys such as webViewFileName0 and
     * webViewFileName1, read back up to the count stored under WebviewDataCount.
     */
    private static final String webViewFileName = "webViewFileName";
    /**
     * Path under the external storage root; package "shop" lives in
     * <root>/com.tortevia.pingtai/webview_path/shop, and isInWebViewCacheDir accepts only
     * directories below it.
     */
    public static String downloadDirWebViewCache = "com.tortevia.pingtai/webview_path";
    /**
     * Per-instance handle that getRequestQueue points at sharedQueue; it is never given a queue of
     * its own.
     */
    private RequestQueue mQueue;
    /**
     * Created once per process under the class lock, then reused by every instance.
     */
    private static RequestQueue sharedQueue;
    /**
     * Both come from the intent extras in onHandleIntent and are read by updateStatus when Volley
     * builds its parameters; a missing extra leaves null.
     */
    private String advType;
    private String advId;
    private static final String TAG2 = "updatestatus";
    /**
     * Maps each unpacked package name to its version text; rebuilt at the start of
     * loadWebViewZipData and read by that request's getParams.
     */
    JSONObject webViewObject;

    public DownloadPicIntentService() {
        super("UpdateIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        advType = intent.getStringExtra("advType");
        advId = intent.getStringExtra("advId");
        // A fresh store object for each intent; callbacks write through whatever this field holds
        // when they run.
        updateStore = new UpdateStore(getApplicationContext());

        // Must be set before updateStatus and initHelpMeBuy add their requests to it.
        mQueue = getRequestQueue();

        // Statistics go first; the package sync waits on initHelpMeBuy's callbacks, not on this
        // request.
        updateStatus();

        // 获取web压缩包
        initHelpMeBuy();
    }

    /**
     * 加载web包
     */
    private void loadWebViewZipData() {
        // Cleared on every run so the versions sent reflect what is on disk now, not a previous
        // intent.
        webViewObject = new JSONObject();
        // 判断是否存在zip文件包
        int count = updateStore.getInt("WebviewDataCount", 0);
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String zipName = updateStore.getString(webViewFileName + i, null);
                if (!TextUtils.isEmpty(zipName)) {
                    String zipPath = Environment.getExternalStorageDirectory() + "/" + downloadDirWebViewCache
                            + "/" + zipName;
                    File basedir = new File(zipPath);
                    // A stored name that is gone from disk, or that resolves outside the cache
                    // root (for example "../x"), is not reported.
                    if (basedir.exists() && isInWebViewCacheDir(basedir)) {
                        String vfPath = zipPath + "/version.txt";
                        File vfFile = new File(vfPath);
                        // Stays empty when version.txt is missing, so the package is still
                        // reported, with an empty version.
                        String result = "";
                        if (vfFile.exists()) {
                            result = FileUtil.ReadTxtFile(vfPath);
                        }
                        try {
                            webViewObject.put(zipName, result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        VolleyRequest request = new VolleyRequest(Request.Method.POST, UrlUtil.getWebViewData(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Pages containing DOCTYPE and bodies without "result" are dropped without
                        // touching the store; an empty body skips these checks and goes to Gson.
                        if (!TextUtils.isEmpty(response)) {
                            if (response.contains("DOCTYPE")) {
                                return;
                            }

                            if (!response.contains("result")) {
                                return;
                            }
                        }

                        WebViewDataContentModel contentModel = SHTApp.gson.fromJson(response,
                                WebViewDataContentModel.class);
                        // Only errorCode 0 with errorMsg "success" and a non-empty list changes
                        // anything; otherwise stored names and files stay as they are.
                        if (contentModel != null && contentModel.getErrorCode() == 0) {
                            if (contentModel.getErrorMsg().equals("success")) {
                                List<WebViewDataListModel> list = contentModel.getResult();
                                if (list != null && list.size() != 0) {
                                    int size = list.size();

                                    for (int i = 0; i < size; i++) {
                                        final WebViewDataListModel webViewDataListModel = list.get(i);
                                        // Count and name are written and committed per item, so
                                        // after the loop indexes 0 to size-1 hold this list; older
                                        // names at higher indexes stay stored but fall outside the
                                        // count.
                                        updateStore.putInt("WebviewDataCount", list.size());
                                        updateStore.putString(webViewFileName + i, webViewDataListModel.getName());
                                        updateStore.commit();

                                        // Listeners run on the main thread, so each package
                                        // downloads on its own new thread, and several packages
                                        // download in parallel.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                String filename = webViewDataListModel.getName();
                                                String webUrl = webViewDataListModel.getUrl();
                                                String fileEx = webUrl
                                                        .substring(webUrl.lastIndexOf(".") + 1);
                                                String zippath = Environment.getExternalStorageDirectory() + "/"
                                                        + downloadDirWebViewCache + "/" + filename;
                                                String file = zippath + "/" + filename + "." + fileEx;
                                                // A name resolving outside the cache root ends the
                                                // thread before anything is deleted or written.
                                                if (!isInWebViewCacheDir(new File(zippath))) {
                                                    return;
                                                }
                                                // Deletes the old package directory and recreates it
                                                // with an empty archive file, so the previous
                                                // version is gone before the download starts; if the
                                                // download fails, the directory holds only that
                                                // empty or partial archive.
                                                createWebViewCacheFile(filename, fileEx);
                                                try {
                                                    downloadUpdateFileWebFile(webUrl, file, zippath);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }
                                }
                            }
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Called when Volley builds the request body, after loadWebViewZipData has
                // returned, so it reads webViewObject as filled above.
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("now_city", SHTApp.area_id);
                params.put("client", "2");
                // Sent only when at least one package was found, as JSON such as {"shop":"1.2"}.
                if(webViewObject.length() != 0){
                    params.put("all_pack_version", webViewObject.toString());
                }

                return params;
            }
        };
        mQueue.add(request);
    }

    /**
     * @param path        下载地址
     * @param fileName    指定下载文件的名称
     * @param downloadDir 下载文件路径
     * @return 已下载的字节数
     * @throws Exception
     */
    public long downloadUpdateFileWebFile(String path, String fileName, String downloadDir) throws Exception {
        // Streams path into fileName, then hands the file to Unzip with downloadDir and returns
        // the bytes written; an exception from the connection or stream propagates before Unzip
        // runs, leaving the partial file in place.
        String filePath = fileName;

        // Opening the connection does not send the request yet; getContentLength below connects
        // and reads the headers, so both timeouts apply from there.
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // http gzip压缩(有的版本有bug)
        conn.setRequestProperty("Accept-Encoding", "identity");

        // 文件总长度
        int fileLength = conn.getContentLength();

        InputStream is = null;
        FileOutputStream fos = null;
        // 文件下载读取长度
        int downLength = 0;
        try {
            // 获取InputStream
            is = conn.getInputStream();
            // 创建FileOutputStream
            boolean append = false;
            // append is false, so the empty file made by createWebViewCacheFile is overwritten
            // from the start.
            fos = new FileOutputStream(filePath, append);
            byte[] buff = new byte[1024];
            // 记录进度
            int process = 0;
            int len = 0;
            // 循环读取下载
            while ((len = is.read(buff)) != -1) {
                // 写入文件
                fos.write(buff, 0, len);
                downLength += len;
                // 进度
                int percent = fileLength > 0 ? (int) ((long) downLength * 100 / fileLength) - 1 : 0;
                if (process == 0 || percent >= process) {
                    process++;
                }
            }
            // Closed inside try so a failing flush throws; closeQuietly in finally then meets an
            // already closed stream.
            fos.close();
        } finally {
            // 关闭资源
            if (conn != null) {
                conn.disconnect();
            }
            closeQuietly(is);
            closeQuietly(fos);
        }
        // 下载完成后开始解压缩文件
        Unzip(filePath, downloadDir);
        // Reached only after a completed download and the Unzip call, which extracts into
        // downloadDir and deletes the archive.
        return downLength;
    }

    /**
     * Extracts zipPath into filePath, printing any IOException instead of throwing, then deletes
     * the archive whether extraction worked or not.
     */
    public static void Unzip(String zipPath, String filePath) {
        try {
            unZipFile(zipPath, filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 删除压缩包文件
        DeleteFile(new File(zipPath));
    }

    /**
     * @param zipPath 要解压的目标文件
     * @param descDir 指定解压目录
     */
    @SuppressWarnings("rawtypes")
    public static void unZipFile(String zipPath, String descDir) throws IOException {
        // Writes each entry under descDir, creating parent directories, and skips entries whose
        // path resolves outside it; an IOException on one entry stops the rest and propagates
        // after the archive is closed.
        ZipFile zipFile = new ZipFile(zipPath);
        try {
            // The trailing separator makes the prefix test exact: for descDir /a/pkg, an entry
            // resolving to /a/pkg2/x does not match /a/pkg/.
            String descDirCanonical = new File(descDir).getCanonicalPath() + File.separator;
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();
                // Built from the raw entry name, e.g. descDir + "/css/a.css"; the canonical check
                // below resolves ".." and symbolic links in it.
                String outPath = descDir + "/" + zipEntryName;

                // 跳过指向解压目录之外的条目
                if (!new File(outPath).getCanonicalPath().startsWith(descDirCanonical)) {
                    // Entries such as "../x" resolve to descDir's parent and are skipped without
                    // notice.
                    continue;
                }

                // 判断路径是否存在,不存在则创建文件路径
                if (entry.isDirectory()) {
                    System.out.println("正在创建解压目录 - " + zipEntryName);
                    File file = new File(outPath);
                    // Archives may omit directory entries, so file entries create their own
                    // parents below as well.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    continue;
                } else {
                    System.out.println("正在创建解压文件 - " + zipEntryName);
                    // 判断路径是否存在,不存在则创建文件路径
                    String dirNew = outPath.substring(0, outPath.lastIndexOf("/"));
                    File file = new File(dirNew);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    BufferedOutputStream bos = null;
                    BufferedInputStream bis = null;
                    try {
                        // An existing file at this path is overwritten.
                        bos = new BufferedOutputStream(
                                new FileOutputStream(descDir + "/" + zipEntryName));
                        bis = new BufferedInputStream(zipFile.getInputStream(entry));
                        byte[] readContent = new byte[1024];
                        int readCount = bis.read(readContent);
                        while (readCount != -1) {
                            bos.write(readContent, 0, readCount);
                            readCount = bis.read(readContent);
                        }
                        bos.close();
                    } finally {
                        closeQuietly(bis);
                        closeQuietly(bos);
                    }
                }
            }
        } finally {
            // Closed even when an entry fails, before the exception leaves the method.
            zipFile.close();
        }
    }

    /**
     * Null is ignored and an IOException is printed rather than thrown, so a finally block cannot
     * replace the exception already propagating.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only for paths strictly below the cache root after canonical resolution of "..", "."
     * and symbolic links; the root itself fails because its path lacks the trailing separator, and
     * an IOException counts as outside.
     */
    private static boolean isInWebViewCacheDir(File dir) {
        try {
            String base = new File(Environment.getExternalStorageDirectory(), downloadDirWebViewCache)
                    .getCanonicalPath() + File.separator;
            return dir.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing unless external storage is mounted; otherwise it resets <root>/.../filename to
     * an empty directory holding one empty file filename.fileEx, which the archive download then
     * overwrites.
     */
    public static void createWebViewCacheFile(String filename, String fileEx) {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            File basedir = new File(Environment.getExternalStorageDirectory() + "/" + downloadDirWebViewCache + "/"
                    + filename);
            File file = new File(basedir + "/" + filename + "." + fileEx);

            // Checked before DeleteFile so a name resolving outside the cache root cannot cause
            // anything to be removed.
            if (!isInWebViewCacheDir(basedir)) {
                return;
            }

            if (basedir.exists()) {
                DeleteFile(basedir);
            }

            // mkdirs also creates the cache root and its parents on first use.
            basedir.mkdirs();

            if (!file.exists()) {
                try {
                    // A failure here is only printed; the download opens the same path afterwards
                    // anyway.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 删除文件
    // 删除folderPath文件夹中的所有文件,包括自己
    public static void DeleteFile(File fileOrDirectory) {
        // Recursive and depth first, so children go before their directory; a missing path is a
        // no-op, and delete results are ignored, so a directory with an undeletable child stays.
        if (!fileOrDirectory.exists()) {
            return;
        }
        // 如果是文件,则删除该文件
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }
        // 如果是目录,则先删除目录下的文件,然后在删除该目录
        if (fileOrDirectory.isDirectory()) {
            File[] childFile = fileOrDirectory.listFiles();
            // listFiles gives null when the directory cannot be listed; deletion is then tried
            // directly, which succeeds only on an empty directory.
            if (childFile == null || childFile.length == 0) {
                fileOrDirectory.delete();
                return;
            }
            for (File f : childFile) {
                DeleteFile(f);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * @Title: loadImg
     * @Description: 获取图片信息
     */
    private void loadImg() {
        // Requests the current ad from UrlUtil.getAdvImg() and passes the body to callBack; on
        // error the timing, url and android_pic entries are cleared, while id and play_time keep
        // their values.
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.getAdvImg(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callBack(response);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                updateStore.putLong("begin_time", 0);
                updateStore.putLong("end_time", 0);
                updateStore.putString("url", null);
                updateStore.putString("android_pic", null);
                updateStore.commit();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("now_city", SHTApp.area_id);
                params.put("client", "2");

                return params;
            }
        };
        mQueue.add(request);
    }

    /**
     * Fetches the cid list into SHTApp.cidList, then starts loadWebViewZipData from both the
     * response and the error listener, so the package sync follows this request whether it
     * succeeds or fails; unlike the other requests it sends no now_city.
     */
    private void initHelpMeBuy() {
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.helpmebuy(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a body with both DOCTYPE and html is dropped, and then
                        // loadWebViewZipData is not started.
                        if (response.contains("DOCTYPE") && response.contains("html")) {
                            return;
                        }

                        CidConetentModel cidConetentModel = SHTApp.gson.fromJson(response, CidConetentModel.class);
                        if (cidConetentModel != null && cidConetentModel.getErrorCode() == 0) {
                            if (cidConetentModel.getErrorMsg().equals("success")) {
                                // Replaced only on errorCode 0 with errorMsg "success"; otherwise
                                // the previous list stays.
                                SHTApp.cidList = cidConetentModel.getResult();
                            }
                        }

                        // 接着获取web包
                        loadWebViewZipData();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 获取cid失败，接着获取web包
                loadWebViewZipData();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Device-Id", SHTApp.deviceUuid);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("client", "2");
                return params;
            }
        };
        mQueue.add(request);
    }

    /**
     * IntentService stops itself once onHandleIntent returns, usually before these responses
     * arrive; only requests tagged TAG or TAG2 are cancelled, and the shared queue keeps running
     * for other requests and later instances.
     */
    @Override
    public void onDestroy() {
        if (mQueue != null) {
            mQueue.cancelAll(TAG);
            mQueue.cancelAll(TAG2);
        }
        super.onDestroy();
    }

    /**
     * @Title: updateStatus
     * @Description: 提交广告统计数据
     */
    private void updateStatus() {
        // Posts adver_id and type from the intent; callBack calls this again after saving new ad
        // data. getRequestQueue returns the existing queue here but still restarts it and queues
        // another cache clear.
        mQueue = getRequestQueue();
        StringRequest request = new StringRequest(Request.Method.POST, UrlUtil.data_collect(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        onStatusReceived(response);
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Device-Id", SHTApp.deviceUuid);
                params.put("app_version", "" + SHTApp.versionCode);
                params.put("now_city", SHTApp.area_id);
                params.put("client", "2");
                params.put("adver_id", advId);
                params.put("type", advType);

                return params;
            }
        };
        mQueue.add(request);
    }

    /**
     * Receives the statistics response; it only prints a marker and does not inspect the body.
     */
    private void onStatusReceived(String response) {
        System.out.println("11");
    }

    /**
     * Applies an ad response to updateStore: a page with DOCTYPE is ignored, a valid result saves
     * its fields after downloading the picture if android_pic changed, a null result clears
     * timing, url and picture but keeps id, and any other error clears id too; play_time is never
     * cleared.
     */
    private void callBack(String response) {
        if (!TextUtils.isEmpty(response)) {
            if (response.contains("DOCTYPE")) {
                return;
            }
        }

        AdvImgContentModel adv = SHTApp.gson.fromJson(response, AdvImgContentModel.class);
        if (adv != null && adv.getErrorCode() == 0) {
            if (adv.getErrorMsg().equals("success")) {
                final AdvImgResultModel model = adv.getResult();
                if (model != null) {
                    final String oldandroidPic = updateStore.getString("android_pic", null);
                    // Example: stored "a.jpg" with new "b.jpg" starts a download; stored "b.jpg"
                    // again skips it and only refreshes the other fields.
                    if (TextUtils.isEmpty(oldandroidPic) || !oldandroidPic.equals(model.getAndroid_pic())) {
                        // Runs off the main thread because the download makes blocking
                        // HttpURLConnection calls.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String android_pic = model.getAndroid_pic();
                                if (TextUtils.isEmpty(android_pic)) {
                                    return;
                                }

                                // 创建文件
                                FileUtil.createFile2("down_adv_img");

                                long result = 0;
                                try {
                                    result = downloadUpdateFile(android_pic, FileUtil.updateFile.toString());
                                    // 0 means the download was stopped through
                                    // SHTApp.isStopUpdateThread or got nothing; the store then
                                    // keeps the old values, so the next response compares against
                                    // the old picture and downloads again.
                                    if (result > 0) {
                                        updateStore.putLong("begin_time", model.getBegin_time());
                                        updateStore.putLong("end_time", model.getEnd_time());
                                        updateStore.putString("url", model.getUrl());
                                        updateStore.putString("android_pic", model.getAndroid_pic());
                                        updateStore.putString("id", model.getId());
                                        updateStore.putInt("play_time", model.getPlay_time());
                                        updateStore.commit();
                                        updateStatus();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    } else {
                        updateStore.putLong("begin_time", model.getBegin_time());
                        updateStore.putLong("end_time", model.getEnd_time());
                        updateStore.putString("url", model.getUrl());
                        updateStore.putString("android_pic", model.getAndroid_pic());
                        updateStore.putString("id", model.getId());
                        updateStore.putInt("play_time", model.getPlay_time());
                        updateStore.commit();
                        updateStatus();
                    }
                } else {
                    updateStore.putLong("begin_time", 0);
                    updateStore.putLong("end_time", 0);
                    updateStore.putString("url", null);
                    updateStore.putString("android_pic", null);
                    updateStore.commit();
                }
            } else {
                updateStore.putLong("begin_time", 0);
                updateStore.putLong("end_time", 0);
                updateStore.putString("id", null);
                updateStore.putString("url", null);
                updateStore.putString("android_pic", null);
                updateStore.commit();
            }
        } else {
            updateStore.putLong("begin_time", 0);
            updateStore.putLong("end_time", 0);
            updateStore.putString("id", null);
            updateStore.putString("url", null);
            updateStore.putString("android_pic", null);
            updateStore.commit();
        }
    }

    /**
     * @return com.android.volley.RequestQueue
     * @Title: getRequestQueue
     * @Description:初始化
     */
    private RequestQueue getRequestQueue() {
        // Double-checked: mQueue is null only on an instance's first call, and the class lock
        // keeps two instances from creating separate queues.
        try {
            if (mQueue == null) {
                synchronized (DownloadPicIntentService.class) {
                    if (sharedQueue == null) {
                        sharedQueue = Volley.newRequestQueue(getApplicationContext());
                    }
                    mQueue = sharedQueue;
                }
            }

            // Same volley directory under getCacheDir() that Volley.newRequestQueue uses by
            // default, so the ClearCacheRequest below empties the shared response cache on every
            // call.
            File cacheDir = new File(getCacheDir(), "volley");
            DiskBasedCache diskBasedCache = new DiskBasedCache(cacheDir);

            // RequestQueue.start stops any running dispatchers first, so each call restarts the
            // queue.
            mQueue.start();
            mQueue.add(new ClearCacheRequest(diskBasedCache, null));
        } catch (Exception e) {
        }
        // Exceptions above are ignored; if the queue could not be created, null is returned.
        return mQueue;
    }

    /**
     * @param path     地址
     * @param fileName 保存文件路径
     * @return 已下载的字节数
     * @throws Exception
     * @Title: downloadUpdateFile
     * @Description:下载文件
     */
    public long downloadUpdateFile(String path, String fileName) throws Exception {
        // Same transfer as downloadUpdateFileWebFile without unzipping, but it checks
        // SHTApp.isStopUpdateThread before each write; when the flag is set the loop ends and 0 is
        // returned even if bytes were written, so callers treat a stopped download like an empty
        // one.
        String filePath = fileName;
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // http gzip压缩(有的版本有bug)
        conn.setRequestProperty("Accept-Encoding", "identity");

        // 文件总长度
        int fileLength = conn.getContentLength();

        InputStream is = null;
        FileOutputStream fos = null;
        // 文件下载读取长度
        int downLength = 0;
        boolean stopped = false;
        try {
            // 获取InputStream
            is = conn.getInputStream();
            // 创建FileOutputStream
            boolean append = false;
            // Overwrites the target file from the start.
            fos = new FileOutputStream(filePath, append);
            byte[] buff = new byte[1024];
            // 记录进度
            int process = 0;
            int len = 0;
            // 循环读取下载
            while ((len = is.read(buff)) != -1) {
                // Checked after each read, so the chunk just read is discarded when stopping.
                if (!SHTApp.isStopUpdateThread) {
                    fos.write(buff, 0, len);
                    downLength += len;
                    // 进度
                    int percent = (downLength * 100 / fileLength) - 1;
                    if (process == 0 || percent >= process) {
                        process++;

                    }
                } else {
                    stopped = true;
                    break;
                }
            }
            fos.close();
        } finally {
            // 关闭资源
            if (conn != null) {
                conn.disconnect();
            }
            closeQuietly(is);
            closeQuietly(fos);
        }
        return stopped ? 0 : downLength;
    }
}
