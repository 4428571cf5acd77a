/*
 * Sets up process-wide state once, at app start. It saves itself for getInstance and opens the
 * private quiz_app preferences that hold free-point flags and the user id. It copies the ad
 * switches and AdMob unit ids from resources into Constant's static fields, and loads three sounds
 * into one SoundPool. Until onCreate has run, getInstance returns null and the sound ids are
 * unset.
 */
package com.example.sekizlerbilgiyarismasi;

import android.app.Application;
import android.content.SharedPreferences;
import android.media.SoundPool;

import com.example.util.Constant;

public class MyApplication extends Application {

    private static MyApplication mInstance;
    private SharedPreferences preferences;
    /**
     * Package-visible; the tests in this package read it to check which sound resources were
     * played.
     */
    SoundPool soundPool;
    private int clickSound, wheelSpinSound, coinsGainedSound;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        preferences = getSharedPreferences("quiz_app", MODE_PRIVATE);

        Constant.isBanner = getResources().getBoolean(R.bool.isBanner);
        Constant.isInterstitial = getResources().getBoolean(R.bool.isInterstitial);
        Constant.isRewardVideoAds = getResources().getBoolean(R.bool.isRewardVideoAds);
        Constant.adMobBannerId = getString(R.string.adMobBannerId);
        Constant.adMobInterstitialId = getString(R.string.adMobInterstitialId);
        Constant.adMobRewardVideoId = getString(R.string.adMobRewardVideoId);

        // At most three streams play at once; starting a fourth stops one of lower priority.
        soundPool = new SoundPool.Builder().setMaxStreams(3).build();
        clickSound = soundPool.load(this, R.raw.click, 1);
        wheelSpinSound = soundPool.load(this, R.raw.wheel_spin, 1);
        coinsGainedSound = soundPool.load(this, R.raw.coins_gained, 1);
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public boolean getFreePoint(String key) {
        return preferences.getBoolean(key, false);
    }

    public void saveFreePoint(boolean value, String key) {
        // apply writes to disk in the background, but getFreePoint sees the new value at once.
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getUserId_2() {
        return preferences.getString("user_id", "");
    }

    public void playClickButtonSound() {
        playSound(clickSound);
    }

    public void playWheelSpinSound() {
        playSound(wheelSpinSound);
    }

    public void playCoinsGainedSound() {
        playSound(coinsGainedSound);
    }

    private void playSound(int soundId) {
        // Volume 1 on both sides, priority 1, no loop, normal rate: each call plays the sample
        // once.
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }
}
