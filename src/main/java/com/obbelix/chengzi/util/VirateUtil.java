/*
 * Starts a looping alarm sound and a repeating vibration, kept in two static fields; stopRing
 * releases both. playRing calls stopRing first, so only one pair is active at a time.
 */
package com.obbelix.chengzi.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

/**
 * 响铃加振动，直到 stopRing()
 */
public class VirateUtil {

    private static MediaPlayer mMediaPlayer;
    private static Vibrator mVibrator;

    public static void playRing(Context context) {
        stopRing();
        //循环播放默认闹铃，没有闹铃时用通知铃声
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
        if (uri == null) {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build());
            mMediaPlayer.setDataSource(context, uri);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //振动 1 秒、停 1 秒，重复
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Pattern: wait 0 ms, vibrate 1000 ms, pause 1000 ms; repeat index 0 restarts from the
        // beginning until cancel.
        mVibrator.vibrate(new long[]{0, 1000, 1000}, 0);
    }

    public static void stopRing() {
        // Each part is released only if present, so stopRing can be called when nothing is
        // playing.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }
}
