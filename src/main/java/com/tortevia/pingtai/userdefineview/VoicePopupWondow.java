package com.tortevia.pingtai.userdefineview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortevia.pingtai.R;
import com.tortevia.pingtai.SHTApp;

import java.util.ArrayList;

/**
 * Voice search: while shown it listens through the system speech recogniser and hands the words it
 * heard to the host, which searches for them. "Type instead" hands over to the typed search. A tap
 * on the microphone listens again; a tap outside the panel closes the window.
 */
public class VoicePopupWondow extends PopupWindow {

    /** shoudong: the user wants to type instead; seccess: the words that were heard. */
    public interface Onclicks {
        void shoudong();

        void seccess(String result);
    }

    private final Activity activity;
    private final View menuView;
    private final TextView tips;
    private SpeechRecognizer recognizer;
    private Onclicks onclicks;

    public VoicePopupWondow(Activity activity) {
        super();
        this.activity = activity;
        menuView = LayoutInflater.from(activity).inflate(R.layout.popup_voice, null);
        tips = menuView.findViewById(R.id.voice_tips);
        TextView manual = menuView.findViewById(R.id.voice_manual);
        manual.setText(SHTApp.getForeign("手动输入"));
        manual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onclicks != null) {
                    onclicks.shoudong();
                }
            }
        });
        menuView.findViewById(R.id.voice_mic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startListening();
            }
        });
        menuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View panel = menuView.findViewById(R.id.voice_panel);
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP
                        && (y < panel.getTop() || y > panel.getBottom() || x < panel.getLeft() || x > panel.getRight())) {
                    dismiss();
                }
                return true;
            }
        });
        setContentView(menuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    public void setOnclicks(Onclicks onclicks) {
        this.onclicks = onclicks;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startListening();
    }

    private void startListening() {
        stopListening();
        if (!SpeechRecognizer.isRecognitionAvailable(activity)
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            tips.setText(SHTApp.getForeign("语音识别不可用，请手动输入"));
            return;
        }
        tips.setText(SHTApp.getForeign("请说出您要搜索的内容"));
        recognizer = SpeechRecognizer.createSpeechRecognizer(activity);
        recognizer.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {
                tips.setText(SHTApp.getForeign("正在聆听..."));
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                tips.setText(SHTApp.getForeign("正在识别..."));
            }

            @Override
            public void onError(int error) {
                tips.setText(SHTApp.getForeign("没有听清，请点击话筒重试"));
            }

            @Override
            public void onResults(Bundle results) {
                ArrayList<String> words = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                String result = words == null || words.isEmpty() ? null : words.get(0);
                if (TextUtils.isEmpty(result)) {
                    tips.setText(SHTApp.getForeign("没有听清，请点击话筒重试"));
                    return;
                }
                dismiss();
                if (onclicks != null) {
                    onclicks.seccess(result);
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }
        });
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        recognizer.startListening(intent);
    }

    private void stopListening() {
        if (recognizer != null) {
            recognizer.cancel();
            recognizer.destroy();
            recognizer = null;
        }
    }

    @Override
    public void dismiss() {
        stopListening();
        super.dismiss();
    }
}
