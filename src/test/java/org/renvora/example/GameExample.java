/*
 * Runs a fixed sequence of plug-in calls after starting the SDK with a reward callback that counts
 * and prints rewards. After each call, print() writes one line giving the three layouts' child
 * counts and texts. Because the log goes to stdout, the SDK's own log lines fall between these
 * steps, so the output shows which ads loaded, showed or closed at each step.
 */
package org.renvora.example;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;
import org.renvora.vivo.Plugin;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does a game's part and no more: starts the SDK from its Activity, asks for ads as a game would
 * and prints what the three layouts hold after each step. It asserts nothing.
 * Run with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample
{
    /**
     * Counts reward callbacks over the whole run; printed each time one arrives.
     */
    private int rewards;

    @Test
    public void run() {
        // Sends Robolectric's log output to stdout, so the SDK's log lines appear in order among
        // the game's printed steps.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        xfxsdk.start(activity, new Runnable() {
            @Override
            public void run() {
                rewards++;
                System.out.println("game: rewards received so far: " + rewards);
            }
        });
        // Obtained after start, as a game would, and used only through the SdkPlugin contract.
        SdkPlugin plugin = Plugin.getInst();
        print("start", plugin);
        plugin.showRewardAd();
        print("showRewardAd", plugin);
        plugin.showRewardAd();
        print("showRewardAd", plugin);
        plugin.showBannerAd();
        print("showBannerAd", plugin);
        plugin.showBannerAdByPosId("example-banner");
        print("showBannerAdByPosId(example-banner)", plugin);
        plugin.showNativeBottomAd(0);
        print("showNativeBottomAd(0)", plugin);
        plugin.closeNativeAd();
        print("closeNativeAd", plugin);
        plugin.closeBannerAd();
        print("closeBannerAd", plugin);
    }

    private static void print(String step, SdkPlugin plugin) {
        System.out.println("game: after " + step + ": banner " + contents(plugin.bannerLayout)
                + ", center " + contents(plugin.centerLayout) + ", bottom " + contents(plugin.bottomLayout));
    }

    /**
     * Count first, then the texts in child order: children "a" and "b" give "2 [a, b]", no
     * children give "0 []". Each child is cast to TextView, which the stubs' ad views are.
     */
    private static String contents(ViewGroup layout) {
        StringBuilder text = new StringBuilder().append(layout.getChildCount()).append(" [");
        for (int i = 0; i < layout.getChildCount(); i++) {
            text.append(i == 0 ? "" : ", ").append(((TextView) layout.getChildAt(i)).getText());
        }
        return text.append("]").toString();
    }
}
