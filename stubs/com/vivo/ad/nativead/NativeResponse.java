// Stand-in for vivo's ad SDK, which no registry serves: a bare type.
package com.vivo.ad.nativead;

public interface NativeResponse {
}
