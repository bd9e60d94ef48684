// Stand-in for dkplayer 2.x (com.dueeeke.videoplayer.util.PlayerConstants): process-wide player
// flags.
package com.dueeeke.videoplayer.util;

public class PlayerConstants {
    /** Set once the user allows playing over a mobile network in this process. */
    public static boolean IS_PLAY_ON_MOBILE_NETWORK = false;
}
