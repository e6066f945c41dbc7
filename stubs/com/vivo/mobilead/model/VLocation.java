// Stand-in for vivo's ad SDK, which no registry serves: a device location.
package com.vivo.mobilead.model;

public class VLocation {
}
