package org.renvora.sdk.Helper;

import android.app.Application;
import android.content.pm.PackageManager;

import org.renvora.sdk.xfxsdk;

/**
 * Reads the game's manifest meta-data and passes verified rewards on to the game.
 */
public class SdkHelper
{
    private static Runnable rewardCallback;

    /** The game's reward callback, handed in by xfxsdk.start. */
    public static void setRewardCallback(Runnable callback) {
        rewardCallback = callback;
    }

    /**
     * The application's meta-data value for key, or null when it has none. A digit-only value,
     * which the manifest stores as a number, comes back as its digits.
     */
    public static String getMetaDataWithApplication(Application application, String key) {
        try {
            Object value = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getMetaData(String key) {
        return getMetaDataWithApplication(xfxsdk.getContext().getApplication(), key);
    }

    /** Gives the game one reward for a verified reward video. */
    public static void nativeVerifyRewardAd() {
        rewardCallback.run();
    }
}
