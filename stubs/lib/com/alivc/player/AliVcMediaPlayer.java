// Stand-in for the Aliyun player (com.alivc.player, not served by any registry; a renderer that is not rebuilt): only the members this app calls.
package com.alivc.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * A player without decoding: it keeps the URL and its play state and reports prepare results
 * on the main thread (onPrepared for a non-empty URL, onError for an empty one).
 */
public class AliVcMediaPlayer {

    /** Error code reported by prepareToPlay for an empty or null URL. */
    public static final int ERROR_EMPTY_URL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final SurfaceView surfaceView;
    private MediaPlayer.VideoScalingMode videoScalingMode;
    private MediaPlayer.MediaPlayerPreparedListener preparedListener;
    private MediaPlayer.MediaPlayerErrorListener errorListener;
    private Surface surface;
    private String url;
    private boolean prepared;
    private boolean playing;
    private boolean destroyed;

    public AliVcMediaPlayer(Context context, SurfaceView surfaceView) {
        this.context = context;
        this.surfaceView = surfaceView;
    }

    public void setVideoScalingMode(MediaPlayer.VideoScalingMode mode) {
        videoScalingMode = mode;
    }

    public void setPreparedListener(MediaPlayer.MediaPlayerPreparedListener listener) {
        preparedListener = listener;
    }

    public void setErrorListener(MediaPlayer.MediaPlayerErrorListener listener) {
        errorListener = listener;
    }

    /** Keeps the URL and posts onPrepared (non-empty URL) or onError (empty URL). */
    public void prepareToPlay(String url) {
        prepare(url, false);
    }

    /** Prepares the URL and plays once prepared. */
    public void prepareAndPlay(String url) {
        prepare(url, true);
    }

    private void prepare(final String newUrl, final boolean playWhenPrepared) {
        if (destroyed) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        url = newUrl;
        prepared = false;
        playing = false;
        if (TextUtils.isEmpty(newUrl)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(ERROR_EMPTY_URL, "empty url");
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepared = true;
                if (playWhenPrepared) {
                    playing = true;
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
            }
        });
    }

    /** Plays when prepared; otherwise does nothing. */
    public void play() {
        if (prepared && !destroyed) {
            playing = true;
        }
    }

    public void pause() {
        playing = false;
    }

    /** Stops playing and drops a prepare still pending; the URL is kept. */
    public void stop() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
    }

    /** Stops and releases the player; later calls to prepare do nothing. */
    public void destroy() {
        stop();
        destroyed = true;
        surface = null;
    }

    public void setVideoSurface(Surface surface) {
        this.surface = surface;
    }

    /** The surface size changed; nothing is drawn, so there is nothing to redo. */
    public void setSurfaceChanged() {
    }

    public boolean isPlaying() {
        return playing;
    }

    public String getUrl() {
        return url;
    }
}
