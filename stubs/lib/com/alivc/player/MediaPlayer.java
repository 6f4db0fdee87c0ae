// Stand-in for the Aliyun player (com.alivc.player, not served by any registry; a renderer that is not rebuilt): only the members this app calls.
package com.alivc.player;

/** Holds the player's nested types only. */
public final class MediaPlayer {

    private MediaPlayer() {
    }

    public enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    public interface MediaPlayerPreparedListener {
        void onPrepared();
    }

    public interface MediaPlayerErrorListener {
        void onError(int errorCode, String errorMsg);
    }
}
