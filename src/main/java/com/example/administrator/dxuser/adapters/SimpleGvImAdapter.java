/*
 * Fills a grid from a list of image URL strings. A cell is inflated from item_simple_image only
 * when none is recycled, and its ImageView is stored as the cell's tag. On every getView call
 * xUtils binds the URL at that position with one shared ImageOptions. Loading and failed images
 * both show the same placeholder, and both are center-cropped.
 */
package com.example.administrator.dxuser.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.administrator.dxuser.R;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 评价图片：one 90dp cell per image URL, in list order.
 */
public class SimpleGvImAdapter extends BaseAdapter {

    private List<String> list;
    private LayoutInflater inflater;
    private ImageOptions imageOptions;

    public SimpleGvImAdapter(Context context, List<String> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
        // Built once in the constructor and reused for every cell instead of being rebuilt per
        // getView call.
        imageOptions = new ImageOptions.Builder()
                .setLoadingDrawableId(R.mipmap.yujiazai)
                .setFailureDrawableId(R.mipmap.yujiazai)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_simple_image, parent, false);
            imageView = (ImageView) convertView.findViewById(R.id.iv_simpleImage);
            // The tag is the ImageView itself, with no holder class, because the cell has only
            // this one view to look up.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        // The URL is bound on every call, recycled cells included, so each cell asks for its own
        // position's image.
        x.image().bind(imageView, list.get(position), imageOptions);
        return convertView;
    }
}
