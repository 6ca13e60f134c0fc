package com.brivora.ethome.utils;

import android.app.Application;
import android.media.MediaActionSound;

/**
 * Plays the platform's camera sounds: the shutter for a capture, the record sound when a
 * recording starts or stops.
 */
public class AudioPlayUtils {

    public static final int CAPTURE_SOUND = MediaActionSound.SHUTTER_CLICK;
    public static final int RECORD_SOUND = MediaActionSound.START_VIDEO_RECORDING;

    private static AudioPlayUtils instance;
    private final MediaActionSound mediaActionSound;

    private AudioPlayUtils() {
        mediaActionSound = new MediaActionSound();
        mediaActionSound.load(CAPTURE_SOUND);
        mediaActionSound.load(RECORD_SOUND);
    }

    public static synchronized AudioPlayUtils getInstance(Application application) {
        if (instance == null) {
            instance = new AudioPlayUtils();
        }
        return instance;
    }

    /**
     * @param sound CAPTURE_SOUND or RECORD_SOUND
     */
    public void playAudioFile(int sound) {
        mediaActionSound.play(sound);
    }
}
