// Stand-in for vivo's account SDK, which no registry serves: it keeps the app id and the
// account callback, and a login signs in at once with plain values. A logout or a cancel comes
// from the vivo account, which a test stands in for through the kept callback.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

public class VivoUnionSDK {
    static String appId;
    static VivoAccountCallback accountCallback;
    static boolean loggedIn;

    public static void initSdk(Context context, String appId, boolean debug) {
        VivoUnionSDK.appId = appId;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        accountCallback.onVivoAccountLogin("player", "token-" + appId, "");
        loggedIn = true;
    }
}
