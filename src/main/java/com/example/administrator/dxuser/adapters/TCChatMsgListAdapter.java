/*
 * Shows chat-room messages from a shared LinkedList in a list, one row per message: the sender's
 * name, colored by the "sex" value in the remote extension, and the message text. Long-pressing a
 * name opens an input dialog prefilled with "@name ". The typed reply goes through sensitiveWord,
 * which builds a JSON extension from the current user's card name and sex, and then to
 * sendMqChartRoom, which posts it to the server. When the server replies 422, the text is added to
 * the list locally through saveMessage and notifyMsg, which append on the handler's thread, trim
 * the list and refresh the view.
 */
package com.example.administrator.dxuser.adapters;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.example.administrator.dxuser.views.AutoPollRecyclerView;
import com.example.administrator.dxuser.views.TCInputTextMsgDialog;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 直播/点播 消息列表 Adapter
 */

public class TCChatMsgListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
    private static String TAG = TCChatMsgListAdapter.class.getSimpleName();
    private static final int ITEMCOUNT = 7;
    private static final int MAXITEMCOUNT = 50;
    private static final int MAXANIMATORCOUNT = 8;
    private static final int ANIMATORDURING = 8000;
    private static final int MAXLISTVIEWHEIGHT = 450;

    /**
     * Set only by onScrollStateChanged and read only by the log line in notifyDataSetChanged.
     */
    private boolean mScrolling = false;
    private String cal_ancher_name;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * The caller's own list, kept by reference; notifyMsg appends to and trims it in place, so the
     * caller sees the same contents.
     */
    private LinkedList<ChatRoomMessage> listMessage;
    private int mTotalHeight;
    private String sex;

    /**
     * Replaced with a new dialog on every long press; the posted sizing runnable reads this field
     * when it runs.
     */
    private TCInputTextMsgDialog mInputTextMsgDialog = null;
    private AutoPollRecyclerView mListView;
    private Handler handler;

    /**
     * Of the values stored here, roomId and account are what sendMqChartRoom posts; data,
     * characterType and creator_accid are only stored.
     */
    public TCChatMsgListAdapter(Handler handler, Activity context, AutoPollRecyclerView listview, LinkedList<ChatRoomMessage> objects,
                                String roomId, EnterChatRoomData data, int characterType, String account, String creator_accid) {
        this.handler = handler;
        this.context = context;
        this.roomId = roomId;
        this.data = data;
        this.characterType = characterType;
        this.creator_accid = creator_accid;
        this.account = account;
        mListView = listview;
        inflater = LayoutInflater.from(context);
        listMessage = objects;
    }



    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private LinearLayout layout;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the holder kept under R.id.tag_first on a recycled row, so the four findViewById
        // lookups run once per inflated row.
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_msg_item, null);

            holder.sendcontextLong = (TextView) convertView.findViewById(R.id.sendcontextLong);
            holder.sendContext = (TextView) convertView.findViewById(R.id.sendcontext);
            holder.fromNick = (TextView) convertView.findViewById(R.id.FromNick);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(R.id.tag_first, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.tag_first);
        }

        ChatRoomMessage chatRoomMessage = listMessage.get(position);
        // Rows without a remote extension keep whatever name and color the recycled view last
        // showed.
        Map<String, Object> map = chatRoomMessage.getRemoteExtension();
        if (map != null) {
            // String.valueOf turns a missing key into the text "null", which matches none of "1",
            // "2" or "0", so the color is left unchanged.
            String sex = String.valueOf(map.get("sex"));
            String name = String.valueOf(map.get("name"));
            holder.fromNick.setText(name);
            if (!TextUtils.isEmpty(sex)) {
                if (sex.equals("1")) {
                    holder.fromNick.setTextColor(context.getResources().getColor(R.color.colorSendName2));
                } else if (sex.equals("2")) {
                    holder.fromNick.setTextColor(context.getResources().getColor(R.color.girl));
                } else if (sex.equals("0")) {
                    holder.fromNick.setTextColor(context.getResources().getColor(R.color.ae));
                }
            }
        }
        // Content longer than 7 characters goes to the long text view and hides the short one:
        // "hello" (5) uses sendContext, "good evening" (12) uses sendcontextLong.
        if (!TextUtils.isEmpty(chatRoomMessage.getContent())) {
            if (chatRoomMessage.getContent().length() > 7) {
                holder.sendcontextLong.setVisibility(View.VISIBLE);
                holder.sendContext.setVisibility(View.GONE);
                holder.sendcontextLong.setText(chatRoomMessage.getContent());
            } else {
                holder.sendContext.setVisibility(View.VISIBLE);
                holder.sendcontextLong.setVisibility(View.GONE);
                holder.sendContext.setText(chatRoomMessage.getContent());
            }
        }
        // The current position is stored on the view, so a recycled row's listener reads the row's
        // present position rather than the one it was bound with first.
        holder.fromNick.setTag(position);
        holder.fromNick.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int sendPosition = (int) v.getTag();
                showInputMsgDialog(sendPosition);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Builds a reply dialog addressed to the sender of the message at sendPosition; it does
     * nothing if that message has no extension or its name is empty.
     */
    private void showInputMsgDialog(final int sendPosition) {
        // The message pressed is kept, since the list may grow or be trimmed before the send.
        final ChatRoomMessage pressed = listMessage.get(sendPosition);
        Map<String, Object> map = pressed.getRemoteExtension();
        if (map != null) {
            String name = String.valueOf(map.get("name"));
            if (!TextUtils.isEmpty(name)) {
                Log.e("name", name);
                mInputTextMsgDialog = new TCInputTextMsgDialog("@" + name + " ", context, R.style.InputDialog);
                // The window width and soft-input settings are applied in a runnable on the
                // handler, and the dialog is shown in the same runnable after they are set.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager windowManager = context.getWindowManager();
                        Display display = windowManager.getDefaultDisplay();
                        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
                        lp.width = display.getWidth(); //设置宽度
                        mInputTextMsgDialog.getWindow().setAttributes(lp);
                        mInputTextMsgDialog.setCancelable(true);
                        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                        mInputTextMsgDialog.show();
                    }
                });
                mInputTextMsgDialog.setmOnTextSendListener(new TCInputTextMsgDialog.OnTextSendListener() {
                    @Override
                    public void onTextSend(final String msg, boolean tanmuOpen) {
                        // The reply goes to the sender of the message that was pressed.
                        if (listMessage.size() > 0) {
                            // The reply is addressed to the account of the pressed message;
                            // nothing is sent while the list is empty.
                            String SessionId = pressed.getFromAccount();
                            sensitiveWord(msg, SessionId);
                        }
                    }
                });
            }
        }
    }


    /**
     * Reads the current user's card name and sex into fields, packs them with the session id and
     * messageType "2" into a map, and sends the map as JSON. The fields stay set for the 422
     * branch in sendMqChartRoom, which reuses them.
     */
    public void sensitiveWord(final String msg, final String SessionId) {
        cal_ancher_name = TCUserInfoMgr.getInstance().getCardname();
        sex = TCUserInfoMgr.getInstance().getSex();
        Map<String, Object> content = new HashMap<>(1);
        content.put("sex", sex);
        content.put("name", cal_ancher_name);
        content.put("sendNews", cal_ancher_name + " @你");
        content.put("sessionId", SessionId);
        content.put("messageType", "2");
        String ext = ScoreUtils.mapToJson(content);
        sendMqChartRoom(roomId, account, ext, msg);
    }

    /**
     * Set once by the constructor.
     */
    String roomId;
    EnterChatRoomData data;
    int characterType;
    String creator_accid;
    String account;

    /**
     * Posts the room id, the sender account, the JSON extension and the text as form fields, and
     * handles the reply's status on the callback.
     */
    public void sendMqChartRoom(String roomid, String accid, String ext, String attach) {
        Log.e("ext", ext);
        Log.e("roomid", roomid);
        Log.e("accid", accid);
        Log.e("attach", attach);
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/im/" + "sendMqChartRoom");
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("roomid", roomid);
        params.addBodyParameter("fromAccid", accid);
        params.addBodyParameter("ext", ext);
        params.addBodyParameter("attach", attach);
        // Only onSuccess and onError act; cancel and finish do nothing.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                Log.e("sendMqChartRoom", result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // A non-200 reply without "msg" throws JSONException, which is caught and
                    // printed, so none of the status branches below run.
                    if (status != 200) {
                        String error = jsonObject.getString("msg");
                        if (status == 305) {
                            Toast.makeText(x.app(), error, Toast.LENGTH_SHORT).show();
                        }
                        if (status == 422) {
                            // Adds the sent text to this list locally as a message carrying only
                            // the current user's sex and name, without posting anything further.
                            ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(roomid, attach);
                            chatRoomMessage.setContent(attach);
                            Map<String, Object> content = new HashMap<>(1);
                            content.put("sex", sex);
                            content.put("name", cal_ancher_name);
                            chatRoomMessage.setRemoteExtension(content);
                            saveMessage(chatRoomMessage);
                        }
                        if (status == 403) {
                            if (context != null) {
                                ScoreUtils.exitDialog(x.app());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The "" concatenation turns a null exception message into the text "null" instead
                // of passing null to Log.
                Log.e("exError", ex.getMessage() + "");
                Toast.makeText(x.app(), "消息发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    // 添加消息到列表
    public void saveMessage(ChatRoomMessage message) {
        // Null messages are dropped before anything is posted to the handler.
        if (message == null)
            return;
        notifyMsg(message);
    }

    // 通知界面刷新
    private void notifyMsg(final ChatRoomMessage entity) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Trimming starts only above 1000 and drops the oldest messages down to 900: at
                // 1001 it removes 101, and after the add the list holds 901.
                if (listMessage.size() > 1000) {
                    while (listMessage.size() > 900) {
                        listMessage.remove(0);
                    }
                }
                listMessage.add(entity);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + mScrolling);
        super.notifyDataSetChanged();
        // Every refresh, including each new message, also calls start on the list view passed to
        // the constructor.
        mListView.start();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A fling changes nothing here, so mScrolling keeps the value set by the last touch scroll
        // or idle state.
        switch (scrollState) {
            case SCROLL_STATE_TOUCH_SCROLL: {
                mScrolling = true;
                break;
            }
            case SCROLL_STATE_IDLE: {
                mScrolling = false;
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Holds one row's views; getView stores it under R.id.tag_first.
     */
    static class ViewHolder {
        public TextView sendcontextLong;
        public TextView sendContext;
        public TextView fromNick;
        View view;
    }

    /**
     * Holds only a creation time, set in the constructor and changed through setCreateTime.
     */
    class AnimatorInfo {
        long createTime;

        public AnimatorInfo(long uTime) {
            createTime = uTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
