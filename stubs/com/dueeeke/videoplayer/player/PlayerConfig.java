// Stand-in for dkplayer 2.x (com.dueeeke.videoplayer.player.PlayerConfig): per-play options
// (rotate with the device, cache while playing) built with PlayerConfig.Builder.
package com.dueeeke.videoplayer.player;

public class PlayerConfig {
    public final boolean autoRotate;
    public final boolean enableCache;

    private PlayerConfig(Builder builder) {
        this.autoRotate = builder.autoRotate;
        this.enableCache = builder.enableCache;
    }

    public static class Builder {
        private boolean autoRotate;
        private boolean enableCache;

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public Builder enableCache() {
            enableCache = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
