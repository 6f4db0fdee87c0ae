/*
 * Shows chat-room messages as single lines in a scrolling view. Each line is the sender's name in
 * a sex-dependent color, then two spaces and the message text, with name and sex taken from the
 * message's remote extension map.
 */
package com.example.administrator.dxuser.adapters;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.application.MyApplication;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;
import java.util.Map;

/**
 * 滚屏消息适配器
 */
public class AutoPollAdapter extends BaseQuickAdapter<ChatRoomMessage, BaseViewHolder> {

    public AutoPollAdapter(int layoutResId, List data) {
        super(layoutResId, data);

    }
    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMessage chatRoomMessage) {
        // Messages with no remote extension are skipped, and nothing is set on the row.
        Map<String, Object> map = chatRoomMessage.getRemoteExtension();
        if (map!=null){
            // String.valueOf turns a missing key into the text "null", so a message without a name
            // shows "null" as the name.
            String sex = String.valueOf(map.get("sex"));
            String name = String.valueOf(map.get("name"));
            SpannableString spanString = new SpannableString(name+"  "+chatRoomMessage.getContent());
            ForegroundColorSpan span = new ForegroundColorSpan(calcNameColor(sex));
            // Only the first name.length() characters get the color: for the name "Ann" indices 0
            // to 2 are colored, and the text after them stays white.
            spanString.setSpan(span, 0, name.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            helper.setTextColor(R.id.FromNick1, MyApplication.getContext().getResources().getColor(R.color.white));
            helper.setText(R.id.FromNick1, spanString);
            helper.addOnLongClickListener(R.id.FromNick1);
        }
    }

    /**
     * "1" and "2" map to their own colors; "0", "null" and any other value fall back to "ae".
     */
    private int calcNameColor(String sex) {
        int nameColor ;
        switch(sex){
            case "1":
                nameColor = MyApplication.getContext().getResources().getColor(R.color.colorSendName2);
                break;
            case "2":
                nameColor = MyApplication.getContext().getResources().getColor(R.color.girl);
                break;
            case "0":
                nameColor = MyApplication.getContext().getResources().getColor(R.color.ae);
                break;
            default:
                nameColor = MyApplication.getContext().getResources().getColor(R.color.ae);
                break;
        }
        return nameColor;
    }

}
