// Stand-in for vivo's ad SDK, which no registry serves: a banner that fills with a plain
// blue placeholder showing its position id. Its callbacks come on the UI thread.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private TextView banner;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(2, "banner: position id is empty"));
                    return;
                }
                banner = new TextView(activity);
                banner.setText(params.getPositionId());
                banner.setTextColor(Color.WHITE);
                banner.setBackgroundColor(Color.rgb(21, 101, 192));
                listener.onAdReady(banner);
            }
        });
    }

    /** Takes the banner off the screen. */
    public void destroy() {
        if (banner != null && banner.getParent() != null) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
    }
}
