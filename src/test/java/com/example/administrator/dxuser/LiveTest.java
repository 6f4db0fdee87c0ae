/*
 * Exercises the follow tab of MainActivity and the live and replay screens against the stub
 * server. Helpers lay out the follow RecyclerView so its view holders exist, tap rows to catch the
 * started intent, find a room's VideoFragment by its "id" argument, and read private or static
 * fields by reflection where players and chat observers cannot be reached through views. The tests
 * cover unfollowing and pull-to-refresh, connectivity broadcasts that pause and resume the room's
 * player, chat messages fed straight into a fragment's observer, and the back key leading either
 * to the floating window service or to the overlay permission prompt.
 */
package com.example.administrator.dxuser;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alivc.player.AliVcMediaPlayer;
import com.example.administrator.dxuser.activitys.LiveingActivity;
import com.example.administrator.dxuser.activitys.PlaybackActivity;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.fragment.VideoFragment;
import com.example.administrator.dxuser.views.PtrClassicRefreshLayout;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Follow tab and the live room. Follow rows: 0 = 204, 1 = 203 (replay), 2 = 201 (live). */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Set by followTab or by a test before tap() is used, because tap reads the started intents
     * from this activity's shadow.
     */
    private MainActivity main;

    private RecyclerView followTab(int rows) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_follow).performClick();
        // The RecyclerView is looked up again on every poll, because it may not exist until the
        // tab switch and its first reply have been handled.
        Backend.waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        return main.findViewById(R.id.recyclerView);
    }

    private static View row(RecyclerView list, int position) {
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null. The exact 1080 by 1920 size gives it a
        // full screen to lay rows into.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a row of the follow list and returns the screen it starts. */
    private Intent tap(RecyclerView list, int position) {
        row(list, position).performClick();
        // Returns null when the tapped row starts no screen, as row 0 (live 204) does in the first
        // test.
        return shadowOf(main).getNextStartedActivity();
    }

    private static VideoFragment page(LiveingActivity room, String id) {
        // Pages are matched by their "id" argument, not their position. The method returns null
        // until the pager has created the wanted page.
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoFragment && id.equals(f.getArguments().getString("id"))) {
                return (VideoFragment) f;
            }
        }
        return null;
    }

    private static boolean loaded(LiveingActivity room, String id) {
        // A page counts as loaded once its view exists and its ll_loading view is GONE.
        VideoFragment page = page(room, id);
        return page != null && page.getView() != null
                && page.getView().findViewById(R.id.ll_loading).getVisibility() == View.GONE;
    }

    /** A private field: the players are not shown on screen. */
    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> owner, Object object, String name) throws Exception {
        // Passing null for the object reads a static field, as the floating player test does with
        // "mPlayer". The cast is unchecked, so a wrong T only fails where the value is used.
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(object);
    }

    private static AliVcMediaPlayer reportedPlayer(LiveingActivity room) throws Exception {
        // Read again after each page change, because the room may point this field at another
        // page's player.
        return field(LiveingActivity.class, room, "aliVcMediaPlayer1");
    }

    private LiveingActivity openLive201() {
        // followTab(3) waits for all three rows; row 2 is live 201.
        Intent intent = tap(followTab(3), 2);
        assertEquals(LiveingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("201", intent.getStringExtra("id"));
        LiveingActivity room = Robolectric.buildActivity(LiveingActivity.class, intent).setup().get();
        // Also waits for the static reconnectionUrl to hold 201's stream, so the room has set up
        // playback for that page.
        Backend.waitUntil(() -> loaded(room, "201")
                && "rtmp://live.example.com/dx/201".equals(LiveingActivity.reconnectionUrl));
        return room;
    }

    private static void setNetwork(int type, boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Disconnected is modelled as no active network (null). Connected is a CONNECTED
        // NetworkInfo of the given type, such as TYPE_MOBILE or TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast makes registered receivers read the new active network; setting the shadow
        // alone would not notify the room.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Changes server state directly, outside the app, to model an action taken on another device;
     * any status other than 200 fails the test.
     */
    private static void post(String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dx.server.url") + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    @Test
    public void followListRefreshesUnfollowsAndOpensLiveOrReplay() throws Exception {
        RecyclerView list = followTab(3);
        assertEquals("201", tap(list, 2).getStringExtra("id"));
        Intent replay = tap(list, 1);
        assertEquals(PlaybackActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("203", replay.getStringExtra("id"));
        // Row 0 (live 204) starts nothing, so tap returns null.
        assertNull(tap(list, 0));

        // The long press opens the confirm dialog, which shows the live's title in tv_phone and
        // the action in tv_hint.
        row(list, 2).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("腕表专场直播", ((TextView) confirm.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("取消关注", ((TextView) confirm.findViewById(R.id.tv_hint)).getText().toString());
        confirm.findViewById(R.id.tv_sure).performClick();
        // Confirming sends the unfollow; the list drops from 3 rows to 2 once the reply arrives.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());

        // unfollowed elsewhere: a pull to refresh shows the server's list
        post("/api/live/favorite", "token=" + Backend.TOKEN + "&live_id=203");
        PtrClassicRefreshLayout ptr = main.findViewById(R.id.ptrClassicRefreshLayout);
        // the refresh handler a pull starts (the header's scroll needs a running clock)
        PtrHandler handler = field(PtrFrameLayout.class, ptr, "mPtrHandler");
        handler.onRefreshBegin(ptr);
        // Lets main-looper tasks posted with a delay of up to 100 ms run, then the wait below
        // polls for the list's reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the pull, only live 204 is left, since 201 was unfollowed in the app and 203 on
        // the server.
        Backend.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, ptr.getVisibility());
    }

    @Test
    public void aFollowListThatFailedToLoadShowsOnPull() throws Exception {
        String server = System.getProperty("dx.server.url");
        // The first load of the tab goes to an address where nothing listens, so it fails.
        System.setProperty("dx.server.url", Backend.unreachable());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_follow).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the tab's first load goes where nothing answers
        // The real server is restored before the pull, so the refresh can load the list.
        System.setProperty("dx.server.url", server);
        PtrClassicRefreshLayout ptr = main.findViewById(R.id.ptrClassicRefreshLayout);
        PtrHandler handler = field(PtrFrameLayout.class, ptr, "mPtrHandler");
        handler.onRefreshBegin(ptr);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The pull alone must recover from the failed first load and show all three rows.
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    @Test
    public void emptyFollowListShowsTheNoDataView() {
        // The second seeded user follows no live, so the tab shows ll_noData and hides the refresh
        // layout.
        TCUserInfoMgr.getInstance().setUserId("dx-token-u2");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_follow).performClick();
        Backend.waitUntil(() -> main.findViewById(R.id.ll_noData) != null
                && main.findViewById(R.id.ll_noData).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ptrClassicRefreshLayout).getVisibility());
    }

    @Test
    public void liveRoomPlaysThePageOnScreenAndFollowsTheNetwork() throws Exception {
        LiveingActivity room = openLive201();
        ViewPager pager = room.findViewById(R.id.vvp_back_play);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // Two pages: 201 and one other live, 202, which the swipe below opens.
        assertEquals(2, pager.getAdapter().getCount());
        // getLiveId is static and names the page the room is playing, so it changes when the pager
        // moves.
        assertEquals("201", VideoFragment.getLiveId());
        assertTrue(reportedPlayer(room).isPlaying());

        pager.setCurrentItem(1);
        // Waits for the new page to load and for the static id to switch to 202.
        Backend.waitUntil(() -> loaded(room, "202") && "202".equals(VideoFragment.getLiveId()));
        AliVcMediaPlayer player = reportedPlayer(room);
        assertEquals("rtmp://live.example.com/dx/202", LiveingActivity.reconnectionUrl);
        assertTrue(player.isPlaying());

        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        Backend.waitUntil(player::isPlaying);
        // Dropping the network stops the player and shows the 网络不可用 toast.
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        Backend.waitUntil(() -> "网络不可用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(player.isPlaying());
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        // Reconnecting over mobile data does not resume playback on its own; the idle runs the
        // receiver before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.isPlaying());
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        // Only a Wi-Fi connection resumes playing, and the player keeps 202's stream URL.
        Backend.waitUntil(player::isPlaying);
        assertEquals("rtmp://live.example.com/dx/202", player.getUrl());
    }

    @Test
    public void liveWithoutOtherLivesIsASinglePage() {
        // Opened directly with live 204, the room shows the single ViewPager with one page and
        // hides vvp_back_play.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveingActivity.class).putExtra("id", "204");
        LiveingActivity room = Robolectric.buildActivity(LiveingActivity.class, intent).setup().get();
        Backend.waitUntil(() -> loaded(room, "204"));
        ViewPager single = room.findViewById(R.id.ViewPager);
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals(1, single.getAdapter().getCount());
        assertEquals(View.GONE, room.findViewById(R.id.vvp_back_play).getVisibility());
        assertEquals("204", VideoFragment.getLiveId());
    }

    @Test
    public void replayPlaysThePullUrl() throws Exception {
        // Row 1 is live 203, a replay, so the intent opens PlaybackActivity.
        Intent intent = tap(followTab(3), 1);
        PlaybackActivity replay = Robolectric.buildActivity(PlaybackActivity.class, intent).setup().get();
        TextView title = replay.findViewById(R.id.tv_title);
        Backend.waitUntil(() -> "围巾搭配回放".equals(title.getText().toString())
                && replay.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        // "player" is private to PlaybackActivity and is read by reflection.
        AliVcMediaPlayer player = field(PlaybackActivity.class, replay, "player");
        assertTrue(player.isPlaying());
        // A replay plays the file URL from the server, not an rtmp stream.
        assertEquals("http://vod.example.com/dx/203.mp4", player.getUrl());
    }

    /** A message from the chat room (as the SDK observer hands it), then "@name " sent from the long press. */
    private ListView chatAndReply(LiveingActivity room, String text) throws Exception {
        ListView messages = page(room, "201").getView().findViewById(R.id.lv_message);
        ChatRoomMessage received = ChatRoomMessageBuilder.createChatRoomTextMessage("10001", "欢迎来到直播间");
        received.setContent("欢迎来到直播间");
        Map<String, Object> ext = new HashMap<>();
        ext.put("name", "主播小美");
        ext.put("sex", "2");
        received.setRemoteExtension(ext);
        // The fragment's private incomingMessage observer is called directly, as if the chat SDK
        // had delivered one message.
        Observer<List<ChatRoomMessage>> observer = field(VideoFragment.class, page(room, "201"), "incomingMessage");
        observer.onEvent(Collections.singletonList(received));
        RecyclerView ticker = page(room, "201").getView().findViewById(R.id.rv_message);
        // A received message goes both to the lv_message list and to the rv_message ticker.
        Backend.waitUntil(() -> messages.getCount() == 1 && ticker.getAdapter().getItemCount() == 1);

        View line = messages.getAdapter().getView(0, null, messages);
        // A long press on the sender's nick opens the input dialog, filled in as "@" plus the
        // sender's name and a space, which the caller then appends to.
        line.findViewById(R.id.FromNick).performLongClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = input.findViewById(R.id.et_input_message);
        assertEquals("@主播小美 ", edit.getText().toString());
        edit.append(text);
        input.findViewById(R.id.btn_send).performClick();
        return messages;
    }

    @Test
    public void chatReplyWithASensitiveWordIsShownOnlyHere() throws Exception {
        LiveingActivity room = openLive201();
        ListView messages = chatAndReply(room, "加微信聊");
        // The reply appears in this room's list as the signed-in user's own line, with the "@name
        // " prefix kept.
        Backend.waitUntil(() -> messages.getCount() == 2);
        View mine = messages.getAdapter().getView(1, null, messages);
        assertEquals("买家小王", ((TextView) mine.findViewById(R.id.FromNick)).getText().toString());
        assertEquals("@主播小美 加微信聊", ((TextView) mine.findViewById(R.id.sendcontextLong)).getText().toString());
    }

    /**
     * Each message carries its sender's account, so the test can see which sender a reply is
     * addressed to.
     */
    private static ChatRoomMessage message(String name, String account) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage("10001", "你好");
        message.setContent("你好");
        message.setFromAccount(account);
        Map<String, Object> ext = new HashMap<>();
        ext.put("name", name);
        ext.put("sex", "1");
        message.setRemoteExtension(ext);
        return message;
    }

    @Test
    public void aReplyGoesToTheSenderPressedThoughTheChatWasTrimmedMeanwhile() throws Exception {
        LiveingActivity room = openLive201();
        ListView messages = page(room, "201").getView().findViewById(R.id.lv_message);
        Observer<List<ChatRoomMessage>> observer = field(VideoFragment.class, page(room, "201"), "incomingMessage");
        observer.onEvent(Collections.singletonList(message("主播小美", "accid-anchor")));
        Backend.waitUntil(() -> messages.getCount() == 1);
        messages.getAdapter().getView(0, null, messages).findViewById(R.id.FromNick).performLongClick();
        Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        List<ChatRoomMessage> more = new ArrayList<>();
        // 1 message plus 1001 more is 1002 received. The list keeps 901, so the pressed sender's
        // row is among those dropped.
        for (int i = 0; i < 1001; i++) {
            more.add(message("观众" + i, "accid-viewer"));
        }
        observer.onEvent(more);
        Backend.waitUntil(() -> messages.getCount() == 901); // the oldest were dropped
        // Clearing the log makes entry 0 for the "ext" tag the one written by the send below.
        ShadowLog.clear();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_message)).append("你好");
        input.findViewById(R.id.btn_send).performClick();
        String sent = ShadowLog.getLogsForTag("ext").get(0).msg;
        // The reply must still carry the pressed sender's account although that row is gone, so
        // the target is fixed at long-press time, not looked up by row index on send.
        assertTrue(sent, sent.contains("accid-anchor"));
    }

    @Test
    public void chatOfAMutedUserIsRefused() throws Exception {
        // The second seeded user is muted, so sending is refused with the 您已被禁言 toast.
        TCUserInfoMgr.getInstance().setUserId("dx-token-u2");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveingActivity.class).putExtra("id", "201");
        LiveingActivity room = Robolectric.buildActivity(LiveingActivity.class, intent).setup().get();
        Backend.waitUntil(() -> loaded(room, "201"));
        ListView messages = chatAndReply(room, "你好");
        Backend.waitUntil(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        // Only the received message is listed; the refused reply is not added.
        assertEquals(1, messages.getCount());
    }

    @Test
    public void backShowsTheFloatingWindowThatKeepsPlayingAndReopensTheRoom() throws Exception {
        LiveingActivity room = openLive201();
        // With the overlay permission granted, back minimises the room into the floating window.
        ShadowSettings.setCanDrawOverlays(true);
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(room.isFinishing());
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Other services may have been started earlier, so started intents are removed until the
        // one for FloatMonkService is found.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!FloatMonkService.class.getName().equals(service.getComponent().getClassName()));

        // Only create() runs, which is enough for the service to add its window to the
        // WindowManager.
        FloatMonkService monk = Robolectric.buildService(FloatMonkService.class, service).create().get();
        WindowManager wm = (WindowManager) monk.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(wm);
        FloatLayout window = null;
        // Scans every view the window manager holds and keeps the last FloatLayout among them.
        for (View v : windows.getViews()) {
            if (v instanceof FloatLayout) {
                window = (FloatLayout) v;
            }
        }
        View loading = window.findViewById(R.id.ll_loading);
        Backend.waitUntil(() -> loading.getVisibility() == View.GONE);
        // mPlayer is static on LiveingActivity, so it stays alive after the room finishes; null is
        // passed as the object.
        AliVcMediaPlayer floating = field(LiveingActivity.class, null, "mPlayer");
        assertTrue(floating.isPlaying());
        assertEquals("rtmp://live.example.com/dx/201", floating.getUrl());

        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time act as a tap, which reopens the room for
        // live 201.
        window.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        window.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        Intent reopened = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveingActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("201", reopened.getStringExtra("id"));

        // Exit stops the service, stops the player and clears the static mPlayer field.
        window.findViewById(R.id.iv_exit).performClick();
        assertEquals(FloatMonkService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(floating.isPlaying());
        assertNull(field(LiveingActivity.class, null, "mPlayer"));
    }

    @Test
    public void backWithoutTheOverlayPermissionAsksForIt() {
        LiveingActivity room = openLive201();
        ShadowSettings.setCanDrawOverlays(false);
        room.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Every started service is drained, so none of them may be FloatMonkService.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertFalse(FloatMonkService.class.getName().equals(service.getComponent().getClassName()));
        }
        // The positive button of the permission dialog must open the system overlay permission
        // settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(room).getNextStartedActivity().getAction());
    }
}
