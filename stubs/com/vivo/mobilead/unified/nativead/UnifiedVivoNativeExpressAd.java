// Stand-in for vivo's ad SDK, which no registry serves: a native ad that fills with a
// placeholder view showing its position id; a click on it is the user closing the ad. Its
// callbacks come on the UI thread.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.getPositionId())) {
                    listener.onAdFailed(new VivoAdError(2, "native: position id is empty"));
                    return;
                }
                final VivoNativeExpressView view = new VivoNativeExpressView(activity, params.getPositionId());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View clicked) {
                        listener.onAdClose(view);
                    }
                });
                listener.onAdReady(view);
            }
        });
    }
}
