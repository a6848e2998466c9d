/*
 * Bottom-anchored comment input dialog. When the keyboard's send action or the Enter key fires,
 * the trimmed text goes to an interSendText callback, then the field is cleared and the dialog
 * closes. Showing the dialog posts a delayed message that focuses the field and toggles the soft
 * keyboard. dismiss removes any pending message, so that focus step cannot run after the dialog is
 * closed.
 */
package com.tortevia.pingtai.zb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;
import com.tortevia.pingtai.zb.util.InputMethodUtils;

/**
 * 添加评论dialog
 * 
 *
 */
public class AddCommentDialog extends Dialog implements DialogInterface.OnShowListener {

	private Context context;
	interSendText sendText;
	private EditText edit_publishContent;

	/**
	 * Bound to the looper of the thread that builds the dialog. Its message arrives 400 ms after
	 * show, and the message's what value is not checked.
	 */
	private  Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			edit_publishContent.setFocusable(true);
			edit_publishContent.setFocusableInTouchMode(true);
			edit_publishContent.requestFocus();
			InputMethodUtils.toggleSoftKeyboardState(context);
		}
	};
	
	public AddCommentDialog(Context context) {
		super(context, R.style.mystylenew3);
		this.context = context;
		// The show listener is registered before init so that onShow below drives the delayed
		// focus.
		setOnShowListener(this);
		init(context);

	}

	private void init(Context mycontext) {
		setContentView(R.layout.zb_sv_add_comment);
		Window window = getWindow();
		// Full width, content height, pinned to the bottom of the screen over a transparent window
		// background.
		window.setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		edit_publishContent = findViewById(R.id.edit_publishContent);
		edit_publishContent.setHint(SHTApp.getForeign("回复")+"@"+SHTApp.getForeign("主播"));
		
		edit_publishContent.requestFocus();
		edit_publishContent.setFocusableInTouchMode(true);

		// Fires on the IME send action or on any key event carrying the Enter keycode. Returning
		// true consumes the event.
		edit_publishContent.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_SEND || (null != event && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {
				doSearch(edit_publishContent.getText().toString().trim());
				return true;
			}
			return false;
		});

	}

	/**
	 * With no callback set nothing happens: the text stays and the dialog remains open.
	 */
	private void doSearch(String str) {
		if(null != sendText){
			sendText.send(str);
			edit_publishContent.setText("");
			dismiss();
		}
		
	}
	
	
	
	

	public void setEditHint(String nickname){
		edit_publishContent.setHint(SHTApp.getForeign("回复")+"@"+nickname);
		
	}
	
	
	
	
	public interSendText getSendText() {
		return sendText;
	}

	public void setSendText(interSendText sendText) {
		this.sendText = sendText;
	}
	
	

	public interface interSendText{
		void send(String str);
	}
	
	@Override
	public void onShow(DialogInterface dialog) {

		
		// Queues message 1 for the handler above, 400 ms after the dialog appears.
		handler.sendEmptyMessageDelayed(1,400);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// A null token removes every pending message, including a focus message that has not yet
		// run.
		handler.removeCallbacksAndMessages(null);

	}
}
