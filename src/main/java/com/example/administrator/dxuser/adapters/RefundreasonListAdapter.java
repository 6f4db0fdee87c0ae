/*
 * Feeds a ListView of refund reasons. getView inflates item_refundreason only for a new row, keeps
 * its two views in a ViewHolder set as the row's tag, and then fills the text from getMsg and the
 * mark from isChecked. The adapter stores the caller's list reference rather than a copy, so
 * flipping a reason's checked flag and calling notifyDataSetChanged redraws its mark.
 */
package com.example.administrator.dxuser.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.beans.Refundreason;

import java.util.List;

/**
 * 退款原因列表：one row per reason, its text and a checked / unchecked mark.
 */
public class RefundreasonListAdapter extends BaseAdapter {

    private List<Refundreason> list;
    private LayoutInflater inflater;

    public RefundreasonListAdapter(Context context, List<Refundreason> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so an adapter built before the reasons exist shows zero
        // rows instead of failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not a value taken from the Refundreason.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView is a fresh row; any other is a recycled row whose tag is the holder
        // stored when it was first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_refundreason, parent, false);
            holder = new ViewHolder();
            holder.tvReason = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_reasonCheck);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Refundreason item = list.get(position);
        holder.tvReason.setText(item.getMsg());
        // Both branches set an image, so a recycled row never keeps the mark of the reason it
        // showed before.
        holder.ivCheck.setImageResource(item.isChecked() ? R.drawable.icon_choose_selec : R.drawable.icon_choose_delete_defaul);
        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        TextView tvReason;
        ImageView ivCheck;
    }
}
