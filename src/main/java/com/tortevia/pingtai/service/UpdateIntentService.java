/*
 * Downloads a file from a URL given in the start intent to the path held in FileUtil.updateFile,
 * on the IntentService worker thread. onHandleIntent reads the extras, calls FileUtil.createFile,
 * then downloadUpdateFile, which streams 1 KB chunks to disk and broadcasts progress on one of two
 * actions, chosen by isFromSetUp. The static flag SHTApp.isStopUpdateThread, shared with other
 * code, ends the loop between chunks.
 */
package com.tortevia.pingtai.service;

import android.app.IntentService;
import android.content.Intent;

import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.util.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateIntentService extends IntentService {

	private String app_name;
	private String app_url;
	/**
	 * In milliseconds; used for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 10 * 1000;// 超时
	private boolean isFromSetUp;

	public UpdateIntentService() {
		super("UpdateIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		app_name = intent.getStringExtra("name");
		app_url = intent.getStringExtra("loadUrl");
		isFromSetUp = intent.getBooleanExtra("isFromSetUp", false);

		FileUtil.createFile("com.tortevia.pingtai");

		// Any failure, timeouts included, is only printed, so receivers get no broadcast saying
		// the download failed.
		try {
			downloadUpdateFile(app_url, FileUtil.updateFile.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long downloadUpdateFile(String down_url, String file) throws Exception {
		int totalSize = 0;
		int updateTotalSize = 0;

		HttpURLConnection httpConnection = null;
		InputStream is = null;
		FileOutputStream fos = null;

		URL url = new URL(down_url);
		httpConnection = (HttpURLConnection) url.openConnection();
		httpConnection.setConnectTimeout(TIMEOUT);
		httpConnection.setReadTimeout(TIMEOUT);
		// Asking for an uncompressed body keeps getContentLength, which is -1 when the server
		// sends no length, equal to the bytes actually read.
		httpConnection.setRequestProperty("Accept-Encoding", "identity");

		updateTotalSize = httpConnection.getContentLength();
		int lastSpeed = 0;
		Intent intent;

		try {
		is = httpConnection.getInputStream();
		// false truncates whatever an earlier run left at this path.
		fos = new FileOutputStream(file, false);
		byte[] buffer = new byte[1024];
		int readsize = 0;
		while ((readsize = is.read(buffer)) != -1) {
			// Checked after each read, so a stop leaves a partial file behind and sends no final
			// broadcast.
			if (SHTApp.isStopUpdateThread) {
				break;
			}
			fos.write(buffer, 0, readsize);
			totalSize += readsize; // 为了防止频繁的通知导致应用吃紧，百分比增加1才通知一次
			if (updateTotalSize <= 0) {
				continue;
			}
			// Progress is the percent of bytes received, rounded to two places, minus one, and
			// lastSpeed rises by at most one per chunk. For a 2000-byte file read as 1024 then 976
			// bytes, progress is 50.2 then 99.0, so the two broadcasts carry data 1 then 2.
			double progress = sub(divide(mul(totalSize, 100.0), updateTotalSize), 1);
			if (lastSpeed != 0 && progress < lastSpeed) {
				continue;
			}
			lastSpeed++;

			if (isFromSetUp) {
				intent = new Intent("com.update.huidiaoforsetup");
			} else {
				intent = new Intent("com.update.huidiao");
			}
			intent.putExtra("data", lastSpeed);
			intent.putExtra("downloadCount", totalSize);
			intent.putExtra("totalSize", updateTotalSize);
			sendBroadcast(intent);
		}
		} finally {
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		// 未知文件长度时，下载完成后通知100
		if (updateTotalSize <= 0 && totalSize > 0 && !SHTApp.isStopUpdateThread) {
			intent = new Intent(isFromSetUp ? "com.update.huidiaoforsetup" : "com.update.huidiao");
			intent.putExtra("data", 100);
			intent.putExtra("downloadCount", totalSize);
			intent.putExtra("totalSize", totalSize);
			sendBroadcast(intent);
		}
		// The count of bytes written, which falls short of the content length after a stop.
		return totalSize;
	}

	public double divide(double v1, double v2) {
		// Going through Double.toString keeps the decimal form, so 0.1 becomes exactly 0.1 instead
		// of its binary expansion.
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		// The caller never passes a zero divisor, because it skips the call when the length is
		// zero or less.
		return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	public double sub(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.subtract(b2).doubleValue();
	}

	public double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}
}
