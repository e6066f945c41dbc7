// Stand-in for vivo's account SDK, which no registry serves.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String token, String userIconUrl);
    void onVivoAccountLogout(int code);
    void onVivoAccountLoginCancel();
}
