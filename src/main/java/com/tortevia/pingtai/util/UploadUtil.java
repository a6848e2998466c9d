package com.tortevia.pingtai.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads a file as a multipart/form-data POST on a worker thread and reports to the listener,
 * on the main thread: the size (initUpload), the bytes sent so far (onUploadProcess) and the end
 * (onUploadDone with one of the UPLOAD_* codes and the server's answer or an error text).
 */
public class UploadUtil {
    private static final String TAG = "UploadUtil";
    private static final String LINE_END = "\r\n";
    private static final String PREFIX = "--";
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    public static final int UPLOAD_SUCCESS_CODE = 1;
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;

    private static UploadUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile OnUploadProcessListener onUploadProcessListener;

    public interface OnUploadProcessListener {
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.onUploadProcessListener = listener;
    }

    /**
     * @param filePath   the local file
     * @param fileKey    the form field of the file
     * @param requestURL where to post
     * @param params     other form fields
     */
    public void uploadFile(final String filePath, final String fileKey, final String requestURL,
                           final Map<String, String> params) {
        final File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            done(UPLOAD_FILE_NOT_EXISTS_CODE, "file not found: " + filePath);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(file, fileKey, requestURL, params);
            }
        }).start();
    }

    private void upload(File file, String fileKey, String requestURL, Map<String, String> params) {
        String boundary = UUID.randomUUID().toString();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(requestURL).openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    out.write((PREFIX + boundary + LINE_END
                            + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END
                            + "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END
                            + entry.getValue() + LINE_END).getBytes("UTF-8"));
                }
            }
            out.write((PREFIX + boundary + LINE_END
                    + "Content-Disposition: form-data; name=\"" + fileKey + "\"; filename=\"" + file.getName() + "\"" + LINE_END
                    + "Content-Type: application/octet-stream" + LINE_END + LINE_END).getBytes("UTF-8"));

            final int fileSize = (int) file.length();
            postInit(fileSize);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    postProcess(sent);
                }
            } finally {
                in.close();
            }
            out.write((LINE_END + PREFIX + boundary + PREFIX + LINE_END).getBytes("UTF-8"));
            out.flush();
            out.close();

            int status = conn.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                done(UPLOAD_SUCCESS_CODE, read(conn.getInputStream()));
            } else {
                done(UPLOAD_SERVER_ERROR_CODE, "upload failed: HTTP " + status);
            }
        } catch (IOException e) {
            Log.e(TAG, "upload failed", e);
            done(UPLOAD_SERVER_ERROR_CODE, "upload failed: " + e.getMessage());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private void postInit(final int fileSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnUploadProcessListener listener = onUploadProcessListener;
                if (listener != null) {
                    listener.initUpload(fileSize);
                }
            }
        });
    }

    private void postProcess(final int uploadSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnUploadProcessListener listener = onUploadProcessListener;
                if (listener != null) {
                    listener.onUploadProcess(uploadSize);
                }
            }
        });
    }

    private void done(final int code, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnUploadProcessListener listener = onUploadProcessListener;
                if (listener != null) {
                    listener.onUploadDone(code, message);
                }
            }
        });
    }
}
