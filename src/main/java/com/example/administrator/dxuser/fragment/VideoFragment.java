/*
 * Runs one live room page. onCreateView builds the player and posts a live_info request for the id
 * in the arguments. A status 200 reply stores pullUrl, starts the chat in roomId and calls play.
 * play and stopPlay are driven by setUserVisibleHint, onResume and onPause, and the playing flag
 * keeps prepareToPlay to once per visible stretch. onDestroyView stops and destroys the player,
 * removes the message observer and leaves the room. The static liveId is shared by every page.
 */
package com.example.administrator.dxuser.fragment;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.AutoPollAdapter;
import com.example.administrator.dxuser.adapters.TCChatMsgListAdapter;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.example.administrator.dxuser.views.AutoPollRecyclerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One live room page: the stream of one live id with its chat room. Only the page on screen plays;
 * its id is what getLiveId() returns.
 */
public class VideoFragment extends Fragment {

    /** Implemented by the host, which reconnects this player on network changes. */
    public interface onTestListener {
        /**
         * Called each time play starts, with the player, its URL and the loading view.
         */
        void onTest(AliVcMediaPlayer player, String reconnectionUrl, LinearLayout loading);
    }

    /** Id of the page that became visible last. */
    private static String liveId;
    /**
     * Both stay null until live_info succeeds; play waits on pullUrl, and the observer and
     * onDestroyView test roomId.
     */
    private String pullUrl, roomId;
    private LinearLayout llLoading;
    private AliVcMediaPlayer player;
    /**
     * True from prepareToPlay until stopPlay or onDestroyView, so a page that gets both a hint
     * change and onResume prepares only once.
     */
    private boolean playing;
    /**
     * Main-looper handler given to the chat adapter; onDestroyView clears anything still queued on
     * it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One list shared by the chat adapter and the ticker adapter, so both show the same messages.
     */
    private final LinkedList<ChatRoomMessage> messages = new LinkedList<>();
    private TCChatMsgListAdapter chatAdapter;
    /**
     * Records whether incomingMessage is registered, so onDestroyView unregisters it only if it
     * was registered, and only once.
     */
    private boolean observing;

    /** Messages of every room come through the one SDK observer; only this page's room is kept. */
    private final Observer<List<ChatRoomMessage>> incomingMessage = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> list) {
            // chatAdapter is null before initChat and after onDestroyView, so messages arriving
            // then are dropped.
            if (chatAdapter == null || list == null) {
                return;
            }
            for (ChatRoomMessage message : list) {
                // Messages are matched by session id, so lines for other rooms, such as a
                // neighbouring page's, are skipped.
                if (roomId != null && roomId.equals(message.getSessionId())) {
                    chatAdapter.saveMessage(message);
                }
            }
        }
    };

    /**
     * The id goes into the arguments Bundle, which the FragmentManager keeps when it recreates the
     * fragment.
     */
    public static VideoFragment newInstance(String id) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public static String getLiveId() {
        return liveId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        llLoading = (LinearLayout) view.findViewById(R.id.ll_loading);
        // The player is created before the info request is sent, so play can run as soon as
        // pullUrl arrives.
        player = initPlayer(getActivity(), (SurfaceView) view.findViewById(R.id.sv_video), llLoading);
        liveInfo(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The id is recorded even when the page is not resumed; playback itself waits for
            // onResume.
            liveId = getArguments().getString("id");
        }
        // The hint can arrive before the view exists, so only a resumed page starts or stops here
        // and onResume covers the rest.
        if (isResumed()) {
            if (isVisibleToUser) {
                play();
            } else {
                stopPlay();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers a return to the foreground, which calls onResume without changing the hint.
        if (getUserVisibleHint()) {
            liveId = getArguments().getString("id");
            play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops the stream, so coming back prepares pullUrl again through play.
        stopPlay();
    }

    @Override
    public void onDestroyView() {
        // Drops queued messages so none of them touch views that are being destroyed.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            // The player is stopped, destroyed and then nulled, so later play or stopPlay calls
            // skip it.
            player.stop();
            player.destroy();
            player = null;
        }
        playing = false;
        // Errors while leaving the chat are logged and ignored, so the rest of the teardown still
        // runs.
        try {
            if (observing) {
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessage, false);
                observing = false;
            }
            if (roomId != null) {
                NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
            }
        } catch (Throwable e) {
            Log.e("chatRoom", "" + e);
        }
        // With the adapter null, incomingMessage drops any message that arrives late.
        chatAdapter = null;
        super.onDestroyView();
    }

    /**
     * A player on the surface that hides the loading view when prepared (then plays) or on an
     * error, as LiveingActivity.initVodPlayer does for the shared floating-window player.
     */
    public static AliVcMediaPlayer initPlayer(Context context, final SurfaceView surfaceView, final LinearLayout loading) {
        // Static, so another screen can build a player in the same way.
        final AliVcMediaPlayer mediaPlayer = new AliVcMediaPlayer(context, surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Keeps the screen on while the surface exists.
                holder.setKeepScreenOn(true);
                mediaPlayer.setVideoSurface(holder.getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mediaPlayer.setSurfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // Fills the whole surface and crops whatever overflows, keeping the video's aspect ratio.
        mediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        mediaPlayer.setPreparedListener(new MediaPlayer.MediaPlayerPreparedListener() {
            @Override
            public void onPrepared() {
                // Playback starts here, so prepareToPlay on its own only loads the stream.
                mediaPlayer.play();
                loading.setVisibility(View.GONE);
            }
        });
        mediaPlayer.setErrorListener(new MediaPlayer.MediaPlayerErrorListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                Log.e("player", errorCode + " " + errorMsg);
                // On an error the loading view is hidden so it does not spin forever; this code
                // does not retry.
                loading.setVisibility(View.GONE);
            }
        });
        return mediaPlayer;
    }

    /** Plays only the page on screen, once its info has come; hands the player to the activity. */
    private void play() {
        // Example: if the page becomes visible before the reply arrives, pullUrl is null and this
        // returns; liveInfo's onSuccess calls play again later.
        if (playing || player == null || pullUrl == null || !isResumed() || !getUserVisibleHint()) {
            return;
        }
        // Set before preparing, so a second call made meanwhile returns early.
        playing = true;
        llLoading.setVisibility(View.VISIBLE);
        player.prepareToPlay(pullUrl);
        // A host that does not implement onTestListener still gets playback, just without
        // reconnection.
        if (getActivity() instanceof onTestListener) {
            ((onTestListener) getActivity()).onTest(player, pullUrl, llLoading);
        }
    }

    private void stopPlay() {
        // A stop is sent only when play actually prepared the stream.
        if (playing && player != null) {
            player.stop();
        }
        playing = false;
    }

    private void liveInfo(final View view) {
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/live/live_info");
        // The token parameter carries the value of getUserId.
        params.addBodyParameter("token", TCUserInfoMgr.getInstance().getUserId());
        params.addBodyParameter("live_id", getArguments().getString("id"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("liveInfo", result);
                // Dropped when the page's view is gone or was made anew meanwhile.
                if (getActivity() == null || getView() != view) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // Status 200 reads the data object; any other status shows msg and hides the
                    // loading view. A 403 also opens ScoreUtils.exitDialog.
                    if (status == 200) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        pullUrl = data.getString("pull_url");
                        // The chat is set up before play is called.
                        initChat(view, data.getString("room_id"), data.getString("creator_accid"));
                        play();
                    } else {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        llLoading.setVisibility(View.GONE);
                        if (status == 403) {
                            ScoreUtils.exitDialog(getActivity());
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply or a missing key is only printed, and the loading view
                    // stays visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", "" + ex);
                // The error is shown only if this view is still the fragment's current view.
                if (getView() == view) {
                    llLoading.setVisibility(View.GONE);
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

    /**
     * The chat lines go to a ListView through TCChatMsgListAdapter (a long press on a name opens the
     * @-reply dialog); the same list feeds the auto-scrolling ticker, refreshed with the list.
     */
    private void initChat(View view, String room_id, String creator_accid) {
        // roomId is set first, so incomingMessage and onDestroyView can see it even if entering
        // the room fails.
        roomId = room_id;
        // The same EnterChatRoomData goes to both the chat adapter and enterChatRoom.
        EnterChatRoomData enterData = new EnterChatRoomData(roomId);
        AutoPollRecyclerView rvMessage = (AutoPollRecyclerView) view.findViewById(R.id.rv_message);
        rvMessage.setLayoutManager(new LinearLayoutManager(getActivity()));
        final AutoPollAdapter autoPollAdapter = new AutoPollAdapter(R.layout.item_autopoll, messages);
        rvMessage.setAdapter(autoPollAdapter);
        chatAdapter = new TCChatMsgListAdapter(handler, getActivity(), rvMessage, messages, roomId, enterData,
                0 /* viewer */, TCUserInfoMgr.getInstance().getImaccid(), creator_accid);
        // The ticker has no source of changes of its own; every change the chat adapter reports
        // refreshes it.
        chatAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                autoPollAdapter.notifyDataSetChanged();
            }
        });
        ListView lvMessage = (ListView) view.findViewById(R.id.lv_message);
        lvMessage.setAdapter(chatAdapter);
        // The chat adapter also receives the ListView's scroll events.
        lvMessage.setOnScrollListener(chatAdapter);
        try {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessage, true);
            // The flag is set right after registering, so onDestroyView unregisters even if
            // entering the room throws.
            observing = true;
            NIMClient.getService(ChatRoomService.class).enterChatRoom(enterData).setCallback(new RequestCallback<EnterChatRoomResultData>() {
                @Override
                public void onSuccess(EnterChatRoomResultData result) {
                    // The result is only logged; on failure the observer stays registered until
                    // onDestroyView removes it.
                    Log.e("enterChatRoom", "ok " + roomId);
                }

                @Override
                public void onFailed(int code) {
                    Log.e("enterChatRoom", "failed " + code);
                }

                @Override
                public void onException(Throwable exception) {
                    Log.e("enterChatRoom", "" + exception);
                }
            });
        } catch (Throwable e) {
            // The chat cloud may be unreachable or the SDK not set up; the room then only plays.
            Log.e("enterChatRoom", "" + e);
        }
    }
}
