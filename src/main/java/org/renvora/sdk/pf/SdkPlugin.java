package org.renvora.sdk.pf;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.renvora.sdk.xfxsdk;

/**
 * The contract of an ad plug-in, and the layouts over the game's screen that its ads are shown in.
 */
public abstract class SdkPlugin
{
    public FrameLayout bannerLayout;
    public FrameLayout centerLayout;
    public FrameLayout bottomLayout;

    /**
     * Creates the three layouts and lays them over the game's screen on the UI thread: banner and
     * bottom along the bottom edge, center in the middle.
     */
    public void insertNativeLayout() {
        final Activity activity = xfxsdk.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerLayout = addLayout(activity, Gravity.BOTTOM);
                centerLayout = addLayout(activity, Gravity.CENTER);
                bottomLayout = addLayout(activity, Gravity.BOTTOM);
            }
        });
    }

    private static FrameLayout addLayout(Activity activity, int gravity) {
        FrameLayout layout = new FrameLayout(activity);
        activity.addContentView(layout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return layout;
    }

    public abstract void init();
    public abstract void createBannerAd();
    public abstract void createInterstitialAd();
    public abstract void createRewardAd();
    public abstract void closeBannerAd();
    public abstract void createNativeAd();
    public abstract void closeNativeAd();
    public abstract void clickNativeAd();
    public abstract void loadBannerAd();
    public abstract void loadInterstitialAd();
    public abstract void loadNativeAd();
    public abstract void loadRewardAd();
    public abstract void showAllScreenVideoAd();
    public abstract void showBannerAd();
    public abstract void showBannerAdByPosId(String posId);
    public abstract void showInterstitialAd();
    public abstract void showNativeAd();
    public abstract void showRewardAd();
    public abstract void showNativeBottomAd(int idx);
    public abstract void showNativeBottomAdByPosId(String posId);
}
