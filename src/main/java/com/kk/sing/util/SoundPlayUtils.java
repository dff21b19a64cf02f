/*
 * Shares one static SoundPool: init() creates the singleton, keeps the context and queues loading
 * of one raw sound, and play() plays a given sound ID.
 */
package com.kk.sing.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.kk.sing.R;

public class SoundPlayUtils {
    public static SoundPlayUtils soundPlayUtils;
    static Context mContext;

    public static SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext = context;
        // Runs on every init() call, even when the singleton already exists.
        mSoundPlayer.load(mContext, R.raw.sound, 1);
        return soundPlayUtils;
    }

    public static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

    public static void play(int soundID) {
        // Full volume on both channels, priority 0, no loop, normal rate.
        mSoundPlayer.play(soundID, 1, 1, 0, 0, 1);
    }
}
