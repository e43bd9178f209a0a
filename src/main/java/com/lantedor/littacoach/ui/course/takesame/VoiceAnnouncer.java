/*
 * Speaks short prompts in simplified Chinese with the platform TextToSpeech engine. getInstance
 * creates one shared instance on first use. init must be called before speak, which does not check
 * for a missing engine, while setParameter does nothing until then.
 */
package com.lantedor.littacoach.ui.course.takesame;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

public class VoiceAnnouncer implements TextToSpeech.OnInitListener {
    private TextToSpeech mTextToSpeech;
    private static final String TAG = VoiceAnnouncer.class.getName();

    public static VoiceAnnouncer mVoiceAnnouncements;

    public static VoiceAnnouncer getInstance() {
        synchronized (VoiceAnnouncer.class) {
            if (mVoiceAnnouncements == null) {
                mVoiceAnnouncements = new VoiceAnnouncer();
            }
        }

        return mVoiceAnnouncements;
    }

    public void init(Context context) {
        mTextToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        // The language is set whatever status the engine reports, and an unsupported language is
        // only logged.
        int result = mTextToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
        if (result != TextToSpeech.LANG_AVAILABLE && result != TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            Log.e(TAG, "onInit: 不支持当前语言");
        }
    }

    public void setParameter(float pitch, float speechRate) {
        if (mTextToSpeech == null) {
            return;
        }
        // -1 leaves the current value unchanged
        if (pitch != -1) {
            mTextToSpeech.setPitch(pitch);
        }
        if (speechRate != -1) {
            mTextToSpeech.setSpeechRate(speechRate);
        }
    }

    public void speak(boolean isClearPrevious, String msg) {

        // Passing true drops what is speaking and queued so msg plays next; false appends msg
        // after any pending speech.
        if (isClearPrevious) {
            mTextToSpeech.stop();
        }
        mTextToSpeech.speak(msg, TextToSpeech.QUEUE_ADD, null);
    }
}
