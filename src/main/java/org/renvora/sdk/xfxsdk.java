package org.renvora.sdk;

import android.app.Activity;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.vivo.Plugin;

/**
 * The game's entry to the SDK: the game starts it once from its Activity, and the plug-in reaches
 * that Activity here.
 */
public class xfxsdk
{
    private static Activity context;

    public static Activity getContext() {
        return context;
    }

    /**
     * Keeps the game's Activity and its reward callback, then creates the plug-in and initialises it.
     */
    public static void start(Activity activity, Runnable onRewardVerified) {
        context = activity;
        SdkHelper.setRewardCallback(onRewardVerified);
        Plugin.getInst().init();
    }
}
