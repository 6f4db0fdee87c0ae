/*
 * Fills one item_refundschedule row for each RefundSchedule entry. getView inflates a row once,
 * caches its views in a ViewHolder stored as the tag, and on reuse resets every part of the row:
 * optional lines are hidden by setLine, the countdown is started or stopped, and the photo strip
 * and address block are rebuilt or hidden. Type and reason codes are turned into text through
 * typeText and reasonText, and unknown codes are shown as they are.
 */
package com.example.administrator.dxuser.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.beans.RefundSchedule;

import java.util.List;

import cn.iwgang.countdownview.CountdownView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 退款进度列表：one row per refund-history entry (step text, time, amount, type, reason,
 * explanation, photos, and the return address when the seller gave one). Rows wrap their
 * content, so the list can be sized by summing the row heights.
 */
public class RefundScheduleAdapter extends BaseAdapter {

    /**
     * Sizes in dp, converted to pixels with the screen density; at density 3.0, 60dp is 180px and
     * 8dp is 24px.
     */
    private static final int PHOTO_SIZE_DP = 60;
    private static final int PHOTO_SPACING_DP = 8;

    private Context context;
    /**
     * The caller's list is held by reference, not copied.
     */
    private List<RefundSchedule> list;
    private LayoutInflater inflater;
    /**
     * Built once and shared by every photo of every row; a default head icon serves as the loading
     * and the failure image.
     */
    private ImageOptions imageOptions;

    public RefundScheduleAdapter(Context context, List<RefundSchedule> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.icon_head_px_defau)
                .setFailureDrawableId(R.drawable.icon_head_px_defau)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; the adapter has no stable ids.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no view to reuse. The holder travels with the
        // view through setTag and getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_refundschedule, parent, false);
            holder = new ViewHolder();
            holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_scheduleStatus);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_scheduleTime);
            // The countdown line and the photo scroller are only shown or hidden, so plain View
            // references are enough.
            holder.llLastTime = convertView.findViewById(R.id.ll_scheduleLastTime);
            holder.cvLastTime = (CountdownView) convertView.findViewById(R.id.cv_scheduleLastTime);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_scheduleAmount);
            holder.tvType = (TextView) convertView.findViewById(R.id.tv_scheduleType);
            holder.tvReason = (TextView) convertView.findViewById(R.id.tv_scheduleReason);
            holder.tvExplain = (TextView) convertView.findViewById(R.id.tv_scheduleExplain);
            holder.hsvPhotos = convertView.findViewById(R.id.hsv_schedulePhotos);
            holder.llPhotos = (LinearLayout) convertView.findViewById(R.id.ll_schedulePhotos);
            holder.llAddress = (LinearLayout) convertView.findViewById(R.id.ll_scheduleAddress);
            holder.tvRecipientsName = (TextView) convertView.findViewById(R.id.tv_scheduleName);
            holder.tvRecipientsPhone = (TextView) convertView.findViewById(R.id.tv_schedulePhone);
            holder.tvRecipientsAdress = (TextView) convertView.findViewById(R.id.tv_scheduleAdress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RefundSchedule item = list.get(position);

        // The status text is always shown, unlike the lines that go through setLine.
        holder.tvStatus.setText(item.getContext());
        // The time has no label; an empty time hides the line.
        setLine(holder.tvTime, "", item.getTime());
        // 剩余时间: cas_last_time in seconds, counted down like the orders' co_last_time.
        if (item.getCasLastTime() > 0) {
            holder.llLastTime.setVisibility(View.VISIBLE);
            // The value is in seconds, and 1000L makes the product a long, so 3600 becomes
            // 3,600,000 ms without int overflow.
            holder.cvLastTime.start(item.getCasLastTime() * 1000L);
        } else {
            // A reused row stops the countdown of the row it showed before.
            holder.cvLastTime.stop();
            holder.llLastTime.setVisibility(View.GONE);
        }
        setLine(holder.tvAmount, "退款金额：￥", item.getRefundAmount());
        // Codes are mapped to text; unknown codes appear as they are, and a null code hides the
        // line.
        setLine(holder.tvType, "退款类型：", typeText(item.getCopType()));
        setLine(holder.tvReason, "退款原因：", reasonText(item.getCopWhy()));
        setLine(holder.tvExplain, "退款说明：", item.getCop_msg());

        // 凭证图片: the row is reused, so the old photos are removed first.
        holder.llPhotos.removeAllViews();
        List<String> images = item.getCop_img();
        if (images != null && images.size() > 0) {
            // The density is read on each bind that has photos, so sizes follow the current
            // display metrics.
            float density = context.getResources().getDisplayMetrics().density;
            int size = Math.round(PHOTO_SIZE_DP * density);
            int spacing = Math.round(PHOTO_SPACING_DP * density);
            for (String url : images) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                // Every photo, the last one included, gets the right margin.
                lp.rightMargin = spacing;
                imageView.setLayoutParams(lp);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.llPhotos.addView(imageView);
                // Each ImageView is added to the strip before its image is bound, and the image
                // loads asynchronously.
                x.image().bind(imageView, url, imageOptions);
            }
            holder.hsvPhotos.setVisibility(View.VISIBLE);
        } else {
            holder.hsvPhotos.setVisibility(View.GONE);
        }

        // 退货地址: only on the rows where the seller gave one.
        boolean hasAddress = !TextUtils.isEmpty(item.getRecipientsNmae())
                || !TextUtils.isEmpty(item.getRecipientsPhone())
                || !TextUtils.isEmpty(item.getRecipientsAdress());
        if (hasAddress) {
            holder.llAddress.setVisibility(View.VISIBLE);
            setLine(holder.tvRecipientsName, "收货人：", item.getRecipientsNmae());
            setLine(holder.tvRecipientsPhone, "联系电话：", item.getRecipientsPhone());
            setLine(holder.tvRecipientsAdress, "退货地址：", item.getRecipientsAdress());
        } else {
            holder.llAddress.setVisibility(View.GONE);
        }
        return convertView;
    }

    /** Shows label + value, or hides the line when the value is empty. */
    private static void setLine(TextView textView, String label, String value) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the line.
        if (TextUtils.isEmpty(value)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(label + value);
        }
    }

    /**
     * "1" is refund only and "2" is return and refund; any other value is returned unchanged, and
     * null hides the line.
     */
    private static String typeText(String type) {
        if ("1".equals(type)) {
            return "仅退款";
        } else if ("2".equals(type)) {
            return "退货退款";
        }
        return type;
    }

    /** The reason codes of the refund form. */
    private static String reasonText(String why) {
        // null is returned as it is, so setLine hides the reason line.
        if (why == null) {
            return null;
        }
        switch (why) {
            case "1":
                return "未按规定时间发货";
            case "2":
                return "未收到货/空包";
            case "3":
                return "其他快递问题";
            case "4":
                return "发错货";
            case "5":
                return "24小时鉴赏期无理由退货";
            default:
                return why;
        }
    }

    /**
     * One instance per inflated row, held in the row's tag and reused with it.
     */
    static class ViewHolder {
        TextView tvStatus;
        TextView tvTime;
        View llLastTime;
        CountdownView cvLastTime;
        TextView tvAmount;
        TextView tvType;
        TextView tvReason;
        TextView tvExplain;
        View hsvPhotos;
        LinearLayout llPhotos;
        LinearLayout llAddress;
        TextView tvRecipientsName;
        TextView tvRecipientsPhone;
        TextView tvRecipientsAdress;
    }
}
