// Stand-in for vivo's ad SDK, which no registry serves: the parameters of one banner or
// native ad request.
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;
    private int refreshIntervalSeconds;
    private int videoPolicy;

    private AdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final AdParams params;

        public Builder(String positionId) {
            params = new AdParams(positionId);
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            params.refreshIntervalSeconds = seconds;
            return this;
        }

        public Builder setVideoPolicy(int policy) {
            params.videoPolicy = policy;
            return this;
        }

        public AdParams build() {
            return params;
        }
    }
}
