/*
 * Binds each LiveTelecastList to an item_live row: the cover is loaded through xUtils with a
 * shared placeholder, then the title, the optional subhead, the viewer count and a label for the
 * live state are filled in. Taps and long presses are forwarded, with the row's current adapter
 * position, to the single listener set through setOnItemClickListener. The caller owns the data
 * list and must notify the adapter after changing it.
 */
package com.example.administrator.dxuser.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.beans.LiveTelecastList;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 关注的直播列表：one row per followed live (cover, title, subhead, viewers, live state). A tap
 * calls onClick(position), a long press onLongClick(position).
 */
public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.LiveViewHolder> {

    /**
     * Both callbacks receive the adapter position, which is the index into the caller's list.
     */
    public interface OnItemClickListener {
        void onClick(int position);

        void onLongClick(int position);
    }

    private Activity context;
    /**
     * The caller's own list is held by reference, not copied.
     */
    private List<LiveTelecastList> mDatas;
    /** The caller's list mode (1 = the follow list); it does not change the rows. */
    private int type;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;
    /**
     * Built once in the constructor and shared by all rows; the same mipmap serves as the loading
     * and the failure image, center-cropped.
     */
    private ImageOptions imageOptions;

    public MyRecyclerAdapter(Activity context, List<LiveTelecastList> datas, int type) {
        this.context = context;
        this.mDatas = datas;
        this.type = type;
        inflater = LayoutInflater.from(context);
        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.yujiazai)
                .setFailureDrawableId(R.mipmap.yujiazai)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }

    /**
     * May be set at any time; while it is null, taps and long presses are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_live, parent, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LiveViewHolder holder, int position) {
        LiveTelecastList item = mDatas.get(position);
        // xUtils loads the cover asynchronously; binding a reused holder to a new URL replaces the
        // earlier load.
        x.image().bind(holder.ivCover, item.getImg(), imageOptions);
        holder.tvTitle.setText(item.getTitle());
        holder.tvSubhead.setText(item.getSubhead());
        // An empty or null subhead hides the line, so no blank gap is left.
        holder.tvSubhead.setVisibility(TextUtils.isEmpty(item.getSubhead()) ? View.GONE : View.VISIBLE);
        // A null or empty viewer count shows as "0人观看"; "128" becomes "128人观看".
        holder.tvPeople.setText((TextUtils.isEmpty(item.getPeopleNummber()) ? "0" : item.getPeopleNummber()) + "人观看");
        holder.tvLiveType.setText(liveTypeText(item.getType()));

        // The position is read when the row is tapped, so a recycled row reports the row it shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // NO_POSITION occurs while a row is being removed or laid out again; such taps are
                // dropped.
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onClick(pos);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onLongClick(pos);
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }

    /**
     * "2" means live and "1" means replay; any other value, null included, means not started.
     */
    private static String liveTypeText(String type) {
        if ("2".equals(type)) {
            return "直播中";
        } else if ("1".equals(type)) {
            return "回放";
        }
        return "未开播";
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Caches the row's views so that onBindViewHolder does not look them up again.
     */
    static class LiveViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvLiveType;
        TextView tvTitle;
        TextView tvSubhead;
        TextView tvPeople;

        LiveViewHolder(View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_liveCover);
            tvLiveType = (TextView) itemView.findViewById(R.id.tv_liveType);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_liveTitle);
            tvSubhead = (TextView) itemView.findViewById(R.id.tv_liveSubhead);
            tvPeople = (TextView) itemView.findViewById(R.id.tv_livePeople);
        }
    }
}
