/*
 * Lists logistics tracking entries as a vertical timeline. Entry 0 is drawn as the current step,
 * with an end marker, larger bold text and the A1 color. Later entries get a dot marker, small
 * normal text and the hint color. The connecting view under each entry is hidden on the last one,
 * so the line ends there.
 */
package com.example.administrator.dxuser.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.beans.LogisticsContent;

import java.util.List;

public class MessListAdapter extends BaseAdapter {

    /**
     * Keeps the caller's list, with index 0 treated as the current step.
     */
    private List<LogisticsContent> allLogisticsContent;
    private Context context;
    private LayoutInflater layoutInflater;


    // 适配器
    public MessListAdapter(Context context,  List<LogisticsContent> allLogisticsContent) {
        this.allLogisticsContent =allLogisticsContent;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return allLogisticsContent.size();
    }

    @Override
    public Object getItem(int position) {
        return allLogisticsContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_express_data, parent, false);
            holder.ivExpresSpot = (ImageView) convertView.findViewById(R.id.iv_expres_spot);
            holder.ivExpresEnd = (ImageView) convertView.findViewById(R.id.iv_expresEnd);
            holder.tvExpressText = (TextView) convertView.findViewById(R.id.tv_express_text);
            holder.tvExpressTime = (TextView) convertView.findViewById(R.id.tv_express_topTime);
            holder.tvExpressBottomTime = (TextView) convertView.findViewById(R.id.tv_express_bottomTime);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvExpressText.setText(allLogisticsContent.get(position).getContext());
        // getTime must contain a space. The part after the first space goes on the top time view
        // and the part before it on the bottom one, so "A B" shows B on top and A below; with no
        // space, index 1 throws ArrayIndexOutOfBoundsException.
        holder.tvExpressTime.setText(allLogisticsContent.get(position).getTime().split(" ")[1]);
        holder.tvExpressBottomTime.setText(allLogisticsContent.get(position).getTime().split(" ")[0]);
        // Each branch resets the marker visibility, colors and typefaces that the other branch
        // changes, because a recycled row may have shown the other kind of entry.
        if (position == 0){
            holder.ivExpresEnd.setVisibility(View.VISIBLE);
            holder.ivExpresSpot.setVisibility(View.GONE);
            holder.tvExpressText.setTextColor(context.getResources().getColor(R.color.A1));
            // One-argument setTextSize is in sp, so the current step is 18 sp against 12 sp for
            // the others.
            holder.tvExpressText.setTextSize(18);
            holder.tvExpressText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.tvExpressTime.setTextColor(context.getResources().getColor(R.color.A1));
            holder.tvExpressTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            holder.tvExpressBottomTime.setTextColor(context.getResources().getColor(R.color.A1));
        }else {
            holder.ivExpresEnd.setVisibility(View.GONE);

            holder.ivExpresSpot.setVisibility(View.VISIBLE);
            holder.tvExpressText.setTextColor(context.getResources().getColor(R.color.hint));
            holder.tvExpressText.setTextSize(12);
            holder.tvExpressText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tvExpressTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.tvExpressTime.setTextColor(context.getResources().getColor(R.color.hint));
            holder.tvExpressBottomTime.setTextColor(context.getResources().getColor(R.color.hint));
        }
        // Hides the connector on the last row; with a single entry, row 0 is both the current step
        // and the last, so it gets the end marker and no connector.
        if (position == allLogisticsContent.size()-1){
            holder.view.setVisibility(View.GONE);
        }else {
            holder.view.setVisibility(View.VISIBLE);
        }


        return convertView;
    }

    public class ViewHolder {
        private ImageView  ivExpresSpot;
        private ImageView  ivExpresEnd;
        private TextView tvExpressText;
        private TextView  tvExpressTime;
        private TextView  tvExpressBottomTime;
        public  View view;

    }

}
