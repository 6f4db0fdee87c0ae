/*
 * Plays the replay of one finished live in a SurfaceView. onCreate creates the player through
 * VideoFragment.initPlayer and asks liveInfo for the title and pull_url of the id extra. Playback
 * starts when that reply arrives unless the activity is paused by then, in which case onResume
 * starts it. onPause stops the player and onResume prepares the stored URL again, while onDestroy
 * destroys and nulls the player so late replies are ignored.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alivc.player.AliVcMediaPlayer;
import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.fragment.VideoFragment;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Replay of a finished live (extra "id"): its pull_url from /api/live/live_info played in a
 * SurfaceView.
 */
public class PlaybackActivity extends Activity {
    private TextView tvTitle;
    private LinearLayout llLoading;
    private AliVcMediaPlayer player;
    private String pullUrl;
    /**
     * True between onPause and the next onResume; it lets a reply that arrives in the background
     * store the URL without starting playback.
     */
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this window is visible, for the length of a replay.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_playback);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        player = VideoFragment.initPlayer(this, (SurfaceView) findViewById(R.id.sv_video), llLoading);
        liveInfo(getIntent().getStringExtra("id"));
    }

    private void liveInfo(String id) {
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/live/live_info");
        params.addBodyParameter("token", TCUserInfoMgr.getInstance().getUserId());
        params.addBodyParameter("live_id", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("playbackInfo", result);
                // The player is null only after onDestroy, so a reply that arrives after the
                // screen closed is dropped.
                if (player == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        tvTitle.setText(data.getString("live_title"));
                        pullUrl = data.getString("pull_url");
                        // An empty pull_url means no replay: the loading view is hidden and
                        // pullUrl stays "", which the length check in onResume also skips.
                        if (pullUrl.length() == 0) {
                            llLoading.setVisibility(View.GONE);
                            Toast.makeText(PlaybackActivity.this, "暂无回放", Toast.LENGTH_SHORT).show();
                        } else if (!paused) {
                            player.prepareToPlay(pullUrl);
                        }
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(PlaybackActivity.this, message, Toast.LENGTH_SHORT).show();
                        llLoading.setVisibility(View.GONE);
                        if (status == 403) {
                            ScoreUtils.exitDialog(PlaybackActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", "" + ex);
                if (player != null) {
                    llLoading.setVisibility(View.GONE);
                    // The toast uses the application context from x.app() rather than the
                    // activity.
                    Toast.makeText(x.app(), "无法连接到服务器，请重试。", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first onResume paused is still false and pullUrl null, so nothing is prepared
        // here; only a resume after a pause restarts playback.
        if (paused && pullUrl != null && pullUrl.length() > 0) {
            llLoading.setVisibility(View.VISIBLE);
            player.prepareToPlay(pullUrl);
        }
        paused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Stopping on each pause means a resume always prepares the URL again.
        player.stop();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy and nulled, so the request callbacks see null and
        // return.
        player.destroy();
        player = null;
        super.onDestroy();
    }
}
