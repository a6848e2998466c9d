/*
 * Runs a door-station video intercom call screen. A presenter fetch supplies the token, verify
 * code and channel, which configure the cloud SDK. One second later a background thread starts
 * polling the device's call status into a shared companion field. It posts each status to two
 * main-thread handlers: one appends it to an on-screen log, the other switches the answer, reject
 * and hang-up buttons or closes the screen. Answer, reject and hang-up each send a call signal and
 * act in its callback. The player is released once through stopPlay, and onStop and onResume use
 * isFromStop to stop and restart the polling thread.
 */
package com.alleFen.ui.intelligentcommunity.door.visual

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Message
import android.util.Log
import android.view.MenuItem
import android.view.SurfaceHolder
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.hikvision.cloud.sdk.CloudOpenSDK
import com.hikvision.cloud.sdk.core.CloudOpenSDKListener
import com.hikvision.cloud.sdk.core.CloudVideoPlayer
import com.hikvision.cloud.sdk.core.OnCommonCallBack
import com.hikvision.cloud.sdk.core.TalkCallInfo
import com.hikvision.cloud.sdk.cst.enums.CloudErrorCode
import com.hikvision.cloud.sdk.util.LogUtils
import com.alleFen.cst.ConfigCst
import com.alleFen.mvp.activity.BaseMvpActivity
import com.alleFen.mvp.presenter.PresenterProviders
import com.alleFen.ui.intelligentcommunity.door.visual.bean.FaceChannelBean
import com.alleFen.ui.intelligentcommunity.door.visual.presenter.VisualIntercomPresenter
import com.alleFen.ui.intelligentcommunity.door.visual.view.VisualIntercomView
import com.alleFen.wighet.CircleSurfaceView
import com.tortevia.pingtai.R
import com.tortevia.pingtai.SHTApp
import com.tortevia.pingtai.activity.MyTextView
import com.tortevia.pingtai.dialog.InteractiveSingleBtnDialog
import com.tortevia.pingtai.dialog.OnDialogClickListener
import com.tortevia.pingtai.store.JPushStore
import com.videogo.exception.BaseException

import java.text.SimpleDateFormat
import java.util.Date

class VisualIntercomAct : BaseMvpActivity(), VisualIntercomView {
    /**
     * 录音权限请求码
     */
    private val RESULT_CODE_START_AUDIO = 1

    /**
     * 是否已请求过录音权限
     */
    private var isAudioRequested = false

    /**  */
    private val mCallStatusHandler = Handler(object : Handler.Callback {

        // Runs on the main thread for each empty message from the polling thread. It reads the
        // shared companion status rather than the message, so it acts on the latest polled value.
        // Any status other than "idle", "ring" or "onCall" leaves the buttons as they were.
        override fun handleMessage(message: Message): Boolean {
            Log.e("xcyCall", "当前状态：$mDeviceCallStatus" + "isPlaying:" + isPlaying)
            when (mDeviceCallStatus) {
                "idle" -> {
                    // "idle" while playing means a talk that was in progress has ended, so the
                    // player is released and the screen closes; "idle" before any answer shows the
                    // timeout dialog, e.g. a ring that the user never picked up.
                    if (isPlaying) {
                        ToastUtils.showShort("对方已挂断")
                        stopPlay()
                        finish()
                    } else {
                        showTimeoutDialog()
                    }
                    mHangUpBtn!!.visibility = View.GONE
                    mAnswerBtn!!.visibility = View.GONE
                    mRejectBtn!!.visibility = View.GONE
                }
                "ring" -> {
                    mHangUpBtn!!.visibility = View.GONE
                    mAnswerBtn!!.visibility = View.VISIBLE
                    mRejectBtn!!.visibility = View.VISIBLE
                }
                "onCall" -> if (isPlaying) {
                    mHangUpBtn!!.visibility = View.VISIBLE
                    mAnswerBtn!!.visibility = View.GONE
                    mRejectBtn!!.visibility = View.GONE
                } else {
                    mHangUpBtn!!.visibility = View.GONE
                    mAnswerBtn!!.visibility = View.GONE
                    mRejectBtn!!.visibility = View.GONE
                }
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false
        }
    })

    /**
     * 视频 SurfaceView  */
    private var mSurfaceView: CircleSurfaceView? = null
    /**
     * 加载进度条  */
    private var mProgressBar: ProgressBar? = null
    /**
     * 开始对讲按钮  */
    private var mAnswerBtn: Button? = null
    /**
     * 拒接按钮  */
    private var mRejectBtn: Button? = null
    /**
     * 停止对讲按钮  */
    private var mHangUpBtn: Button? = null
    /**
     * 刷脸开门按钮
     */
    private var mOpenDoorBtn: ImageView? = null

    /**
     * 设备状态
     */
    private var mDeviceStatusTv: TextView? = null

    /**
     * 设备序列号
     */
    private var mDeviceSerial: String? = null
    /**
     * 通道号
     */
    private var mChannelNo: Int = 0
    /**
     * 是否加密
     */
    private var isEncry: Boolean = false
    /**
     * 用于展示playerSDK
     */
    private var mSurfaceHolder: SurfaceHolder? = null

    /**
     * 播放
     */
    private var mRealPlayer: CloudVideoPlayer? = null

    /**
     * 判断当前是否为播放状态
     */
    private var isPlaying: Boolean = false

    /**
     * SimpleDateFormat is not thread-safe; here it is used only by printLog, which runs from
     * msgHandler on the main thread.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    private val msgHandler: Handler = Handler(object : Handler.Callback {

        // Message code 0 carries the polled status string; any other code is ignored.
        override fun handleMessage(message: Message): Boolean {
            when (message.what) {
                0 -> {
                    val str = message.obj as String
                    printLog(str)
                }
            }
            return false
        }
    })

    /**
     * 存放人脸门口机id和pigcms
     */
    private var deviceId = ""
    /**
     * Both ids are read from JPushStore in initView, default to empty strings and are passed
     * unchanged to openFaceDoor.
     */
    private var pigcmsId = ""

    /**
     * 开启对讲回调
     */
    private val onVoiceTalkListener = object : CloudOpenSDKListener.OnVoiceTalkListener {
        // Marks the call as playing, so the next "onCall" poll shows hang-up and a later "idle"
        // poll closes the screen instead of showing the timeout dialog.
        override fun onStartVoiceTalkSuccess() {
            isPlaying = true
        }

        // The end of a talk closes the screen after the player is released.
        override fun onStopVoiceTalkSuccess() {
            stopPlay()
            ToastUtils.showShort("对方已挂断")
            finish()
        }

        override fun onVoiceTalkFail(errorCode: Int, moduleCode: String, description: String, sulution: String) {
            ToastUtils.showShort("onVoiceTalkFail()开启或停止对讲失败")
        }
    }

    /**
     * 播放回调
     */
    private var onRealPlayListener: CloudOpenSDKListener.OnRealPlayListener = object : CloudOpenSDKListener.OnRealPlayListener {

        // Sound is opened only once live video has started; the progress bar is hidden on both
        // success and failure.
        override fun onRealPlaySuccess() {
            mProgressBar!!.visibility = View.GONE
            mRealPlayer!!.openSound()
        }

        override fun onRealPlayFailed(errorCode: Int, moduleCode: String?, description: String?, sulution: String?) {
            ToastUtils.showShort(SHTApp.getForeign("初始化视频失败!"))
            mProgressBar!!.visibility = View.GONE
        }

        override fun onVideoSizeChanged(videoWidth: Int, videoHeight: Int) {

        }

        override fun onStopRealPlaySuccess() {

        }
    }

    /**
     * 监视设备状态变化(包括来电消息)
     */
    internal class TimerTaskThread(private val mHandler: Handler, private val msgHandler: Handler) : Thread() {
        /**
         * Checked once at the top of each pass, so after it is cleared the thread may still finish
         * one poll and post one more status before it exits.
         */
        var mIsAlive = true

        override fun run() {
            super.run()
            while (mIsAlive) {
                try {
                    // Writes the shared companion field from this background thread; the
                    // main-thread handler and the answer and reject listeners read it. The serial
                    // polled is ConfigCst.DEVICE_SERIAL, the same one used for the player.
                    mDeviceCallStatus = CloudOpenSDK.getInstance().getVideoIntercomCallStatus(ConfigCst.DEVICE_SERIAL)
                    val statusMessage = Message()
                    statusMessage.what = 0
                    statusMessage.obj = mDeviceCallStatus
                    msgHandler.sendMessage(statusMessage)
                    LogUtils.deBug("设备的状态： " + mDeviceCallStatus)
                    // Inside run the thread is alive, so every successful poll is followed by a
                    // message to the button handler.
                    if (this.isAlive) {
                        Log.e("xcyCallSend", "发送消息")
                        mHandler.sendEmptyMessage(0)
                    }
                } catch (e: Exception) {
                    Log.e("xcyCall", "发生异常")
                    // Only a BaseException whose code is the token-expired error leads to a token
                    // refresh; other failures are just logged and polling carries on.
                    if (e is BaseException) {
                        val errorInfo = e.errorInfo
                        val code = errorInfo.errorCode
                        val desc = errorInfo.description
                        if (code == CloudErrorCode.SDK_TOKEN_EXPIRE_ERROR.code) {
                            val origanizationToken = "**填写最新的ouathToken**"
                            CloudOpenSDK.getInstance().refreshToken(origanizationToken, object : OnCommonCallBack {
                                override fun onSuccess() {
                                    Log.e("xcyCall", "重启SDK成功")
                                }

                                override fun onFailed(e: Exception) {
                                    Log.e("xcyCall", "重启SDK失败")
                                }
                            })
                        }
                    }
                }

                try {
                    // Pause between polls, so status is read about once a second; an interrupt
                    // only cuts the pause short.
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }
    }

    override fun initData() {
        // The presenter set here is used by loadData and by the open-door click.
        presenter = PresenterProviders.of(this, VisualIntercomPresenter::class.java)
    }

    override fun initView() {
        mSurfaceView = findViewById(R.id.videotalk_id_surface_v)
        mProgressBar = findViewById(R.id.videotalk_id_pb)
        mAnswerBtn = findViewById(R.id.answer_btn)
        mRejectBtn = findViewById(R.id.reject_btn)
        mHangUpBtn = findViewById(R.id.hangup_btn)
        mOpenDoorBtn = findViewById(R.id.open_door_btn)
        mDeviceStatusTv = findViewById(R.id.device_status_tv)
        val store = JPushStore(this)
        deviceId = store.getString("device_id", "")
        pigcmsId = store.getString("pigcms_id", "")
        Log.e("xcyPush", "当前deviceId=$deviceId")
        Log.e("xcyPush", "当前pigcmsID=$pigcmsId")
        // The surface callback is added before loading so the holder can be captured before the
        // delayed initPlayer runs; loadData starts the fetch whose result drives SDK setup,
        // polling and playback.
        initSurfaceView()
        initListeners()
        loadData()
    }

    override fun loadData(page: Int) {
        // The result arrives in getFaceChannelResult.
        presenter!!.getFaceChannel(ConfigCst.DEVICE_SERIAL)
    }

    private fun initSurfaceView() {
        mSurfaceView!!.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                // initPlayer hands the player whatever holder is stored here when it runs.
                mSurfaceHolder = holder
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {

            }
        })
    }

    private fun initListeners() {
        mAnswerBtn!!.setOnClickListener {
            // Answer and reject act only while the last polled status is "ring"; hang-up sends its
            // signal in any state.
            if ("ring" == mDeviceCallStatus) {
                answer()
            }
        }

        mHangUpBtn!!.setOnClickListener { hangUp() }

        mRejectBtn!!.setOnClickListener {
            if ("ring" == mDeviceCallStatus) {
                reject()
            }
        }

        // 刷脸开门
        mOpenDoorBtn!!.setOnClickListener {
            // Sends the ids loaded from JPushStore in initView, which are empty strings when
            // nothing was stored.
            presenter!!.openFaceDoor(deviceId,pigcmsId)
        }
    }

    override fun openFaceDoorSuccess() {
        ToastUtils.showShort(SHTApp.getForeign("开门成功!"))
    }

    override fun getFaceChannelResult(faceChannelBean: FaceChannelBean) {
        Log.e("xcyPush", "getFaceChannelResult()=>$faceChannelBean")
        val webName = faceChannelBean.web_name
        // The village name and unit texts are replaced only when the fetched value is non-empty;
        // otherwise the layout's text stays.
        if (webName != null && !webName.isNullOrEmpty()) {
            val tvWebName = findViewById<MyTextView>(R.id.tv_village_name)
            tvWebName.setText(faceChannelBean.web_name)
        }
        val villageTitle = faceChannelBean.village_title
        if (villageTitle != null && !villageTitle.isNullOrEmpty()) {
            val tvVillageTitle = findViewById<MyTextView>(R.id.tv_village_unit)
            tvVillageTitle.setText(faceChannelBean.village_title)
        }
        // These process-wide config values must be written first, because initCloudOpenSDKConfig
        // and initPlayer read them right after.
        ConfigCst.OAUTH_TOKEN = faceChannelBean.oauthToken
        ConfigCst.VERIFY_CODE = faceChannelBean.cloud_code
        try {
            // A channel number that does not parse, e.g. "A1" or null, falls back to 1; "02"
            // parses to 2.
            ConfigCst.DEVICE_CHANNEL_NO = Integer.parseInt(faceChannelBean.channelNo)
        } catch (e: Exception) {
            ConfigCst.DEVICE_CHANNEL_NO = 1
        }

        mDeviceSerial = ConfigCst.DEVICE_SERIAL
        mChannelNo = ConfigCst.DEVICE_CHANNEL_NO
        initCloudOpenSDKConfig()
        // Polling and the player start one second later from this post, not from the SDK init
        // callback, so they do not wait for its result. If the screen is closing the work is
        // dropped. Polling is skipped after a stop because onResume starts it, and when a thread
        // already exists, so a second one is not started.
        Handler().postDelayed({
            if (isFinishing) return@postDelayed
            if (!isFromStop && mTimerTaskThread == null) {
                startTimerTask()
            }
            initPlayer()
        }, 1000)
    }

    // 初始化SDK配置
    private fun initCloudOpenSDKConfig() {
        // Debug logging is turned on before init; an init failure only logs and toasts, and the
        // delayed polling and player setup still run.
        CloudOpenSDK.getInstance()
            .setLogDebugMode(true)
            .init(SHTApp.getInstance() as Application, ConfigCst.OAUTH_TOKEN, object : OnCommonCallBack {
                override fun onSuccess() {
                    com.blankj.utilcode.util.LogUtils.iTag("CloudOpenSDK", "SDK初始化成功")
                }

                override fun onFailed(e: Exception) {
                    com.blankj.utilcode.util.LogUtils.iTag("CloudOpenSDK", "SDK初始化失败")
                    ToastUtils.showShort("初始化CloudOpenSDK失败")
                }
            })
    }

    /**
     * 开启设备状态监控
     */
    private fun startTimerTask() {
        // Each call creates and starts a new thread; callers rely on stopTimerTask having cleared
        // the previous one.
        mTimerTaskThread = TimerTaskThread(mCallStatusHandler, msgHandler)
        mTimerTaskThread!!.start()
    }

    /**
     * 停止设备状态监控
     */
    private fun stopTimerTask() {
        if (mTimerTaskThread != null) {
            // Only signals the loop to end; it neither interrupts nor waits for the thread.
            mTimerTaskThread!!.mIsAlive = false
            mTimerTaskThread = null
        }
    }

    private fun printLog(str: String) {
        // Trimming with `it <= ' '` strips leading and trailing spaces and control characters. The
        // new entry is a newline, the time in yyyy-MM-dd HH:mm:ss form, a colon and the status. So
        // an empty view plus "ring" becomes one line starting with a newline, and the text grows
        // by one line on every poll.
        val deviceStatus = mDeviceStatusTv!!.text.toString()
        val value = deviceStatus.trim { it <= ' ' }
        val currentTime = formatter.format(Date())
        val append = StringBuilder()
        append.append(value).append("\n").append(currentTime).append(":").append(str)
        mDeviceStatusTv!!.text = append.toString()
    }

    /**
     * Answer, hang-up and reject build the same fixed call info and differ only in the signal
     * string and what their callback does.
     */
    private fun answer() {
        val callInfo = TalkCallInfo()
        callInfo.deviceSerial = mDeviceSerial
        callInfo.roomNum = "102"
        callInfo.periodNumber = "1"
        callInfo.buildingNumber = "1"
        callInfo.unitNumber = "1"
        callInfo.floorNumber = "1"
        callInfo.devIndex = "1"
        callInfo.unitType = "wall"

        val receiver = object : OnCommonCallBack {
            override fun onSuccess() {
                startPlay(isEncry, true)
                ToastUtils.showShort("接听成功")
            }

            override fun onFailed(e: Exception) {
                ToastUtils.showShort(e.message)
            }
        }

        // On success the talk starts through startPlay with isCall true; on failure only the
        // exception message is shown.
        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(callInfo, "answer".toString(), receiver)
    }

    private fun hangUp() {
        val callInfo = TalkCallInfo()
        callInfo.deviceSerial = mDeviceSerial
        callInfo.roomNum = "102"
        callInfo.periodNumber = "1"
        callInfo.buildingNumber = "1"
        callInfo.unitNumber = "1"
        callInfo.floorNumber = "1"
        callInfo.devIndex = "1"
        callInfo.unitType = "wall"

        val receiver = object : OnCommonCallBack {
            override fun onSuccess() {
                // Hang-up success only closes the screen; the player is released by onDestroy
                // through stopPlay.
                ToastUtils.showShort("挂断成功")
                finish()
            }

            override fun onFailed(e: Exception) {
                ToastUtils.showShort(e.message)
            }
        }

        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(callInfo, "hangUp".toString(), receiver)

    }

    private fun reject() {
        val callInfo = TalkCallInfo()
        callInfo.deviceSerial = mDeviceSerial
        callInfo.roomNum = "102"
        callInfo.periodNumber = "1"
        callInfo.buildingNumber = "1"
        callInfo.unitNumber = "1"
        callInfo.floorNumber = "1"
        callInfo.devIndex = "1"
        callInfo.unitType = "wall"

        val receiver = object : OnCommonCallBack {
            override fun onSuccess() {
                ToastUtils.showShort("拒接成功")
                // Clearing isPlaying before releasing keeps a poll that arrives before finish
                // completes from treating the call as live.
                isPlaying = false
                stopPlay()
                finish()
            }

            override fun onFailed(e: Exception) {
                ToastUtils.showShort(e.message)
            }
        }
        CloudOpenSDK.getInstance().sendVideoIntercomCallSignal(callInfo, "reject".toString(), receiver)
    }

    override fun onResume() {
        super.onResume()
        // The first poll is started by getFaceChannelResult. This restarts a poll that onStop
        // ended, or starts the first one when a stop came before its delayed start.
        if (isFromStop) {
            startTimerTask()
        }
        isFromStop = false
    }

    /**
     * Stops polling while the screen is hidden and records it, so onResume knows to start a new
     * thread.
     */
    protected override fun onStop() {
        super.onStop()
        stopTimerTask()
        isFromStop = true
    }

    private fun initPlayer() {
        // Uses the serial and channel set by getFaceChannelResult; sound stays off until
        // onRealPlaySuccess opens it.
        mRealPlayer = CloudOpenSDK.getInstance().createPlayer(mDeviceSerial, mChannelNo)
        // 设置SurfaceHolder
        mRealPlayer!!.setSurfaceHolder(mSurfaceHolder)
        mRealPlayer!!.setOnRealPlayListener(onRealPlayListener)
        mRealPlayer!!.setOnVoicTalkListener(onVoiceTalkListener)

        if (isEncry) {
            mRealPlayer!!.setPlayVerifyCode(ConfigCst.VERIFY_CODE)
        }
        mRealPlayer!!.startRealPlay()
        // Shown until the play listener hides it on success or failure.
        mProgressBar!!.visibility = View.VISIBLE

    }

    /**
     * Only answer calls this, with isCall true; isPlaying takes the value of isCall. With isCall
     * false, the video would restart muted.
     */
    private fun startPlay(isEncry: Boolean, isCall: Boolean = false) {
        if (isEncry) {
            mRealPlayer!!.setPlayVerifyCode(ConfigCst.VERIFY_CODE)
        }
        isPlaying = isCall
        // 视频
        if (!isCall) {
            mRealPlayer!!.closeSound()
            mRealPlayer!!.startRealPlay()
            mProgressBar!!.visibility = View.VISIBLE
        } else {
            // 对讲
            mRealPlayer!!.openSound()
            // Below API 23 permissions are granted at install, so the talk starts at once.
            // Otherwise: if granted, talk; if asking for the first time or a rationale is due,
            // request; if the user denied before and no rationale is due, only a toast is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    mRealPlayer!!.startVoiceTalk()
                } else if (!isAudioRequested || shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    isAudioRequested = true
                    // Storage permissions are requested with the microphone, but
                    // onRequestPermissionsResult checks only the first result, the microphone.
                    requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), RESULT_CODE_START_AUDIO)
                } else {
                    ToastUtils.showShort("语音开启失败，不再弹出询问框，请前往APP应用设置中打开此权限")
                }
            } else {
                mRealPlayer!!.startVoiceTalk()
            }
        }
    }

    /**
     * Does nothing once the player has been released. It also clears isPlaying, so a later idle
     * poll treats the call as not playing.
     */
    private fun stopPlay() {
        val player = mRealPlayer ?: return
        mRealPlayer = null
        player.closeSound()
        player.stopRealPlay()
        player.stopVoiceTalk()
        player.release()
        isPlaying = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // Drops pending status messages so the handler does not touch views during or after
        // destroy; the polling thread itself is stopped in onStop.
        mCallStatusHandler.removeCallbacksAndMessages(null)
        interactiveSingleBtnDialog = null
        // 播放器可能尚未创建
        if (mRealPlayer != null) {
            stopPlay()
        }
        super.onDestroy()
    }

    /**
     * 呼叫超时dialog
     */
    private var interactiveSingleBtnDialog: InteractiveSingleBtnDialog? = null
    /**
     * 是否从onStop()回来  */
    private var isFromStop: Boolean = false
    /**
     * 业务逻辑处理线程  */
    private var mTimerTaskThread: TimerTaskThread? = null

    private fun showTimeoutDialog() {
        // The dialog is built once and reused; every "idle" poll before an answer reaches here,
        // and the isShowing check keeps it from being shown again while it is open. It cannot be
        // cancelled, and OK closes the screen.
        if (interactiveSingleBtnDialog == null) {
            interactiveSingleBtnDialog = InteractiveSingleBtnDialog(this)
            interactiveSingleBtnDialog!!.setTitle(SHTApp.getForeign("提示"))
            interactiveSingleBtnDialog!!.setSummary(SHTApp.getForeign("呼叫已超时"))
            interactiveSingleBtnDialog!!.setGravity()
            interactiveSingleBtnDialog!!.setCancelable(false)
            interactiveSingleBtnDialog!!.setOnDialogClickListener(object : OnDialogClickListener {
                override fun onOk() {
                    finish()
                }

                override fun onCancel() {

                }
            })
        }
        try {
            // The dialog is shown only when its context is an Activity that is not finishing; any
            // exception from showing it is printed and swallowed.
            if (interactiveSingleBtnDialog!!.getContext() is Activity) {
                val activity = interactiveSingleBtnDialog!!.getContext() as Activity
                if (!activity.isFinishing) {
                    if (!interactiveSingleBtnDialog!!.isShowing() && interactiveSingleBtnDialog != null) {
                        interactiveSingleBtnDialog!!.show()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            RESULT_CODE_START_AUDIO -> {
                // Only the first result is checked, which is RECORD_AUDIO; if the player has
                // already been released, the ?. call skips starting the talk.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    mRealPlayer?.startVoiceTalk()
                }else{
                    ToastUtils.showShort("语音开启失败，请前往APP应用设置中打开语音权限")
                }
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.act_visual_intercom
    override fun getTitleContent(): String = "可视对讲"
    private var presenter: VisualIntercomPresenter? = null

    companion object {
        /**
         * 设备状态
         */
        var mDeviceCallStatus: String? = null
    }
}
