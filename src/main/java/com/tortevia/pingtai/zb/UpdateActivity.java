/*
 * Lets the user pick a local video from a three-column grid and opens it in
 * TCRecordPreviewActivity if its length is in range. loadData asks FileFilter for video
 * directories, and refreshData flattens them into one list, marks the files already selected and
 * hands the list to VideoPickAdapter. The selection callback keeps mSelectedList, mCurrentNumber,
 * path and times in step and rebuilds mTCVideoFileInfoList from the selection. The completed
 * button checks times and, when it passes, finishes TCVideoRecordNewActivity and this screen.
 */
package com.tortevia.pingtai.zb;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.ugckit.module.picker.data.TCVideoFileInfo;
import com.tortevia.pingtai.AppManager;
import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.activity.BaseActivity;
import com.vincent.filepicker.DividerGridItemDecoration;
import com.vincent.filepicker.FolderListHelper;
import com.vincent.filepicker.adapter.OnSelectStateListener;
import com.vincent.filepicker.adapter.VideoPickAdapter;
import com.vincent.filepicker.filter.FileFilter;
import com.vincent.filepicker.filter.callback.FilterResultCallback;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

// 视频
public class UpdateActivity extends BaseActivity implements  View.OnClickListener {

    public static final int COLUMN_NUMBER = 3;
    public static final String IS_NEED_FOLDER_LIST = "isNeedFolderList";
    public static final String IS_NEED_CAMERA = "IsNeedCamera";
    public static final String IS_TAKEN_AUTO_SELECTED = "IsTakenAutoSelected";
    public static final String THUMBNAIL_PATH="FilePick";
    public static final int DEFAULT_MAX_NUMBER = 9;

    /**
     * Passed to VideoPickAdapter as its maximum number of selected files.
     */
    private int mMaxNumber = 1;
    private int mCurrentNumber = 0;
    private boolean isNeedCamera = false;
    private ArrayList<VideoFile> mSelectedList = new ArrayList<>();

    protected boolean isNeedFolderList;
    protected FolderListHelper mFolderHelper;


    private RecyclerView mRecyclerView;
    private VideoPickAdapter mAdapter;
    private List<Directory<VideoFile>> mAll;
    private ProgressBar mProgressBar;
    private TextView tv_completed;
    private boolean isTakenAutoSelected;
    /**
     * path and times hold the file selected most recently; a deselection leaves them unchanged but
     * hides the completed button.
     */
    private String path;
    private long times;
    private ArrayList<TCVideoFileInfo> mTCVideoFileInfoList;

    @Override
    public int getConentLayout() {
        return R.layout.zb_activity_sv_upload;
    }

    @Override
    public void ininlayout() {
        mTCVideoFileInfoList = new ArrayList<>();
        tv_completed = findViewById(R.id.tv_completed);
        isNeedFolderList = getIntent().getBooleanExtra(IS_NEED_FOLDER_LIST, false);
        if (isNeedFolderList) {
            mFolderHelper = new FolderListHelper();
            mFolderHelper.initFolderListView(UpdateActivity.this);
        }
        findViewById(R.id.top_backs).setOnClickListener(this);//返回
        TextView  title=findViewById(R.id.title);
        title.setText(SHTApp.getForeign("选择视频"));
        mRecyclerView = findViewById(R.id.rv_video_pick);
        GridLayoutManager layoutManager = new GridLayoutManager(this, COLUMN_NUMBER);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mAdapter = new VideoPickAdapter(this, isNeedCamera, mMaxNumber);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnSelectStateListener(new OnSelectStateListener<VideoFile>() {
            @Override
            public void OnSelectStateChanged(boolean state, VideoFile file) {
                mAdapter.notifyDataSetChanged();
                if (state) {
                    mSelectedList.add(file);
                    path=file.getPath();
                    mCurrentNumber++;
                    times=file.getDuration();
                    // The completed button is visible only right after a selection and is hidden
                    // again on any deselection.
                    tv_completed.setVisibility(View.VISIBLE);
                } else {
                    mSelectedList.remove(file);
                    mCurrentNumber--;
                    tv_completed.setVisibility(View.GONE);

                }

                mTCVideoFileInfoList.clear();
                for (VideoFile mVideoFile : mSelectedList) {
                    TCVideoFileInfo fileInfo = new TCVideoFileInfo();
                    fileInfo.setFileName(mVideoFile.getName());
                    fileInfo.setDuration(mVideoFile.getDuration());
                    fileInfo.setFilePath(mVideoFile.getPath());
                    mTCVideoFileInfoList.add(fileInfo);
                }
            }
        });


        mProgressBar = findViewById(R.id.pb_video_pick);
        // The progress bar shows only when the FilePick folder under the external cache directory
        // does not exist yet, and onResult hides it once the scan answers.
        File file = new File(getExternalCacheDir().getAbsolutePath() + File.separator + THUMBNAIL_PATH);
        if (!file.exists()) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
        loadData();


        tv_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Durations are compared in milliseconds, both ends inclusive: 45000 opens the
                // preview, while 2500 or 61000 shows the toast.
                if (times>=3000&&times<=60000) {
                    //编辑视频
                    Intent intent = new Intent(getApplicationContext(),TCRecordPreviewActivity.class);
                    intent.putExtra("key_video_editer_path", path);
                    intent.putExtra("resolution", 2);
                    startActivity(intent);
                    // The recording screen is finished as well as this one, so leaving the preview
                    // does not return to either.
                    AppManager.getAppManager().finishActivity(TCVideoRecordNewActivity.class);
                    finish();
                }else {
                    Toast("请选择大于3秒并且小于60秒的视频");
                }


            }
        });


    }

    /**
     * Set by the first refreshData; later scan results are ignored in onResult, so the grid is
     * built only once.
     */
    boolean isCompleted = false;

    private void loadData() {
        FileFilter.getVideos(this, new FilterResultCallback<VideoFile>() {
            @Override
            public void onResult(List<Directory<VideoFile>> directories) {
                if (isCompleted) return;
                mProgressBar.setVisibility(View.GONE);
                if (isNeedFolderList) {
                    // The folder list gets an "all" entry first, followed by every scanned
                    // directory.
                    ArrayList<Directory> list=new ArrayList<>();
                    Directory<VideoFile> all = new Directory<>();
                    all.setName(getResources().getString(R.string.vw_all));
                    list.add(all);
                    list.addAll(directories);
                    mFolderHelper.fillData(list);
                }
                mAll = directories;
                refreshData(directories);
            }
        });
    }

    private void refreshData(List<Directory<VideoFile>> directories) {
        // A local copy is used so the search below can change it without altering the field.
        // Auto-selection needs a video path in the adapter, a selection below the maximum and an
        // existing file at that path.
        boolean isTakenAutoSelected = this.isTakenAutoSelected;

        //自动选中拍摄的视频
        if (isTakenAutoSelected && !TextUtils.isEmpty(mAdapter.mVideoPath))
            isTakenAutoSelected = !mAdapter.isUpToMax() && new File(mAdapter.mVideoPath).exists();

        List<VideoFile> list = new ArrayList<>();
        for (Directory<VideoFile> directory : directories) {
            List<VideoFile> videoFiles = directory.getFiles();
            list.addAll(videoFiles);
            // The result of findAndAddTaken decides whether the remaining directories are searched
            // too.
            if (isTakenAutoSelected) { // 查看是否有需要默认选中拍摄的
                isTakenAutoSelected = findAndAddTaken(directory.getFiles());
            }
        }

        // Files already in mSelectedList are matched by indexOf, which uses VideoFile.equals, and
        // flagged as selected in the new list.
        for (VideoFile file : mSelectedList) {
            int index = list.indexOf(file);
            if (index != -1)
                list.get(index).setSelected(true);

        }
        mAdapter.refresh(list);
        isCompleted = true;
    }

    /**
     * Adds the first file whose path equals the adapter's mVideoPath to the selection and syncs
     * the adapter's count with mCurrentNumber; it returns false when no path matches.
     */
    private boolean findAndAddTaken(List<VideoFile> videoFiles) {
        for (VideoFile file : videoFiles) {
            if (file.getPath().equals(mAdapter.mVideoPath)) {
                mSelectedList.add(file);
                mCurrentNumber++;
                mAdapter.setCurrentNumber(mCurrentNumber);
                return true;
            }
        }
        return false;
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_backs:
                finish();
                break;
            default:
                break;
        }
    }

}
