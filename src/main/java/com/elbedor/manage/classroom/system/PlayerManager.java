package com.elbedor.manage.classroom.system;

import android.content.Context;
import android.media.AudioManager;

/**
 * The classroom's audio route (speaker or headset) and microphone, through AudioManager.
 */
public class PlayerManager {

    /**
     * Created eagerly, but audioManager stays null until init, so every other method throws before
     * init.
     */
    private static final PlayerManager manager = new PlayerManager();

    private AudioManager audioManager;

    public static PlayerManager getManager() {
        return manager;
    }

    /**
     * Takes the call audio mode; the sound goes to a plugged headset, else to the speaker.
     */
    public void init(Context context) {
        // Uses the application context, so the singleton keeps no activity alive.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The headset is checked once here. Plugging one in later does not switch the route by
        // itself.
        if (audioManager.isWiredHeadsetOn()) {
            changeToHeadsetMode();
        } else {
            changeToSpeakerMode();
        }
    }

    //外放
    public void changeToSpeakerMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
    }

    //耳机
    public void changeToHeadsetMode() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
    }

    //离开课堂：恢复正常模式
    public void changeModeNormal() {
        // Also unmutes, so a mute set during class does not outlast leaving it.
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMicrophoneMute(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    public void setMicrophoneMute(boolean mute) {
        audioManager.setMicrophoneMute(mute);
    }
}
