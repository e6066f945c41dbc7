// Stand-in for vivo's ad SDK, which no registry serves.
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener {
    void onAdShow();
    void onAdFailed(VivoAdError error);
    void onAdClick();
    void onAdClose();
    void onAdReady(View banner);
}
