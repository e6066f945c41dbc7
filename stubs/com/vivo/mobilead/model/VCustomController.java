// Stand-in for vivo's ad SDK, which no registry serves: what the ads may read of the device.
package com.vivo.mobilead.model;

public interface VCustomController {
    boolean isCanUsePhoneState();
    boolean isCanUseLocation();
    String getImei();
    boolean isCanUseWifiState();
    VLocation getLocation();
    boolean isCanUseWriteExternal();
}
