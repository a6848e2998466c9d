/*
 * Shows a scrollable list of reviews for one group. onCreate fills the header from the intent's
 * group_id, howmany and rating extras, then starts MyAsyncTask, which fetches a page through
 * DataUtil off the main thread and passes the map to doSuccess or doFailed. When the last row is
 * reached, page goes up and a 300 ms delayed handler message fetches the next page, which is
 * appended to the list instead of replacing it. The scroll listener and the result callbacks share
 * page, isLoading, isLoadMore and isHaveNextPage; only the background read of group_id and page
 * happens off the main thread. Tapping an image in a row opens ImagePagerActivity on that row's
 * pictures.
 */
package com.tortevia.pingtai.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.adapter.PPAdapter;
import com.tortevia.pingtai.interfaces.InterFaces;
import com.tortevia.pingtai.model.NewPingJiaModel;
import com.tortevia.pingtai.progressdialog.CustomProgress;
import com.tortevia.pingtai.util.DataUtil;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PingLunInFoActivity extends Activity implements View.OnClickListener {

	private ImageView top_backs;
	private TextView title;
	private RatingBar rating;
	private TextView te_rating;
	private TextView te_howmany;
	private ListView listview;
	private PPAdapter adapter;
	private int page = 1;
	
	/**
	 * On API 26 the platform rejects a fixed orientation for a translucent or floating activity,
	 * so there the request is dropped instead of being passed on.
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}
	
	/**
	 * Reads the platform's internal Window attribute array by reflection, resolves it against this
	 * activity's theme and asks the hidden static ActivityInfo.isTranslucentOrFloating. Any
	 * reflective failure is logged and gives false, which leaves the orientation workarounds off.
	 */
	private boolean isTranslucentOrFloating() {
		boolean isTranslucentOrFloating = false;
		try {
			int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
			final TypedArray ta = obtainStyledAttributes(styleableRes);
			Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
			m.setAccessible(true);
			isTranslucentOrFloating = (boolean) m.invoke(null, ta);
			m.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTranslucentOrFloating;
	}

	/**
	 * Sets the orientation in the activity's own ActivityInfo to -1, the unspecified value, so the
	 * platform check finds no fixed orientation; returns false if the field cannot be reached.
	 */
	private boolean fixOrientation() {
		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo o = (ActivityInfo) field.get(this);
			o.screenOrientation = -1;
			field.setAccessible(false);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate, which is where the API 26 orientation check is made.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
			fixOrientation();
		}
		super.onCreate(savedInstanceState);
		dialog = new CustomProgress(this);
		setContentView(R.layout.activity_pinglun);
		
		group_id = getIntent().getStringExtra("group_id");
		howmany = getIntent().getStringExtra("howmany");
		// Defaults to 0 when the extra is absent; shown by plain concatenation, so 4 appears as
		// "4.0".
		score_mean = getIntent().getDoubleExtra("rating", 0);
		
		title = findViewById(R.id.title);
		title.setText("评论" );
		top_backs = findViewById(R.id.top_backs);
		top_backs.setOnClickListener(this);

		te_rating = findViewById(R.id.te_rating);
		te_howmany = findViewById(R.id.te_howmany);
		rating = findViewById(R.id.rating);
		te_rating.setText(score_mean+"");
		te_howmany.setText(howmany + SHTApp.getForeign("人评论"));
		
		rating.setRating((float)score_mean);

		listview = findViewById(R.id.listview);
		adapter = new PPAdapter(getApplicationContext());
		listview.setAdapter(adapter);
		listview.setSelector(new ColorDrawable(0));
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Runs on every scroll callback while the last row is visible, so isLoading keeps
				// it to one fetch at a time; with an empty list both sides are -1, but
				// isHaveNextPage stays false until a first result arrives.
				if(view.getLastVisiblePosition() == view.getCount() -1){
					//加载更多
					if (!isLoading) {
						if(isHaveNextPage){
							isLoading = true;
							page++;
							showProgressDialog(SHTApp.getForeign("正在加载..."), true);
							isLoadMore = true;
							// page is raised before the fetch, and doFailed lowers it again if the
							// fetch fails.
							handler.sendEmptyMessageDelayed(1, 300);
						}
					}
				}
			}
		});

		doAction();
		
		adapter.setClickCheckBigImgListener(new InterFaces.OnItemClickCheckBigImgListener() {
			@Override
			public void onItemClick(int position, int index) {
				// The row's pictures are copied into an ArrayList so they can travel as an intent
				// extra; rows without pictures open nothing.
				List<String> list = adapter.getList().get(position).picList;
				if(list != null && list.size() != 0 ){
					Intent intent = new Intent(PingLunInFoActivity.this, ImagePagerActivity.class);
					ArrayList<String> imgUrls = new ArrayList<String>();
					for(String s : list){
						imgUrls.add(s);
					}
					intent.putExtra("image_urls", imgUrls);
					intent.putExtra("image_index", index);
					intent.putExtra("name", SHTApp.getForeign("查看大图"));
					startActivity(intent);
				}
			}
		});
		
		
	}

	/**
	 * Created in an instance initializer, so it binds to the looper of the thread that constructs
	 * the activity; message 1 starts a fetch.
	 */
	private Handler handler;

	{
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if(msg.what == 1){
					doAction();
				}
			}
		};
	}
	
	private double score_mean;
	
	private String group_id;
	
	private String howmany;
	
	MyAsyncTask asyncTask;
	
	/**
	 * Each call starts a new task and keeps only the newest in asyncTask, the one onDestroy
	 * cancels.
	 */
	private void doAction() {
		asyncTask = new MyAsyncTask(this);
		asyncTask.execute();
	}

	@Override
	public void onDestroy() {
		// A cancelled AsyncTask does not call onPostExecute, so no result reaches the destroyed
		// activity.
		if(asyncTask!=null){
			asyncTask.cancel(true);
		}
		hideProgressDialog();
		if(handler!=null){
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	boolean isLoading = false;
	boolean isLoadMore = false;
	boolean isHaveNextPage = false;

	private void doSuccess(Map map) {
		isLoading = false;
		// More pages remain while total exceeds the current page: total 3 with page 2 gives true,
		// with page 3 false.
		isHaveNextPage = (int)map.get("total") > page;
		hideProgressDialog();
		List<NewPingJiaModel> list = (List<NewPingJiaModel>) map.get("pingjia") ;
		if (isLoadMore) {
			adapter.setMoreList(list);
		} else {
			adapter.setList(list);
		}
		adapter.notifyDataSetChanged();
	}

	private void doFailed() {
		isLoading = false;
		if (isLoadMore) {
			// Stepping back means the next scroll to the end asks for the same page number again.
			page--;
		}
		Toast(SHTApp.getForeign("获得数据失败！"));
		hideProgressDialog();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.top_backs:
			finish();
			break;
		default:
			break;
		}
	}

	protected void Toast(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	protected CustomProgress dialog;

	/**
	 * 显示等待框
	 */
	public void showProgressDialog(String message, boolean cancel) {
		if (dialog == null) {
			return;
		}
		dialog.setMessage(message);
		dialog.setCancelable(cancel);
		dialog.show();
	}

	public void updateProgressContent(String message) {
		if (dialog != null) {
			dialog.setMessage(message);
		}
	}

	public void showProgressDialog(String message) {
		showProgressDialog(message, false);
	}

	public void hideProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
		// Also hides the window's indeterminate progress indicator.
		setProgressBarIndeterminateVisibility(false);
	}

	/**
	 * Holds the activity through a SoftReference so a running fetch does not keep it reachable by
	 * itself.
	 */
	static class MyAsyncTask extends AsyncTask<Void, Void, Map> {

		private SoftReference<PingLunInFoActivity> activityRef;

		public MyAsyncTask(PingLunInFoActivity activity) {
			super();
			activityRef = new SoftReference<PingLunInFoActivity>(activity);
		}

		@Override
		protected Map doInBackground(Void... params) {
			// group_id and page are read from the activity on the background thread, when the task
			// starts running.
			Map map = DataUtil.getInstance().getPingLunData(activityRef.get().group_id, activityRef.get().page);
			return map;
		}

		@Override
		protected void onPostExecute(Map result) {
			super.onPostExecute(result);
			// The activity may have been collected while the fetch ran; the result is then
			// dropped.
			if (activityRef.get() == null) {
				return;
			}
			// A null or empty map counts as a failure.
			if (result != null && !result.isEmpty()) {
				activityRef.get().doSuccess(result);
			} else {
				activityRef.get().doFailed();
			}
		}
	}

}
