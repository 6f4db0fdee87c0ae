/*
 * Grid adapter for picking up to five photos. Each bitmap in the list gets an image cell, and one
 * extra cell at the end is an add tile that shows the count out of five. Tapping that tile asks
 * the hosting activity to show its photo dialog, and the type given at construction chooses which
 * activity that is.
 */
package com.example.administrator.dxuser.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.activitys.AppDrawbackActivity;
import com.example.administrator.dxuser.activitys.PublicationEvaluationActivity;

import java.util.ArrayList;

public class GirdViewImageAdapter extends BaseAdapter {

    /**
     * Keeps the caller's list, so the cells follow whatever the caller adds to it once the adapter
     * is notified.
     */
    private ArrayList<Bitmap> imageItem = new ArrayList<Bitmap>();

    private Context context;
    int type;

    private LayoutInflater inflater; // 视图容器

    @SuppressWarnings("unchecked")
    public GirdViewImageAdapter(Context context, ArrayList<Bitmap> imageItem, int type) {
        super();
        this.context= context;
        this.imageItem = imageItem;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }




    @Override
    public int getCount() {
        // One more than the bitmap count for the add tile: 3 bitmaps give 4 cells, with positions
        // 0 to 2 as images and 3 as the tile.
        return imageItem.size() + 1;
    }

    @Override
    public Object getItem(int arg0) {
        // Valid only for positions below imageItem.size(); the tile's position has no bitmap, and
        // get throws IndexOutOfBoundsException there.
        return imageItem.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View concertView, ViewGroup parent) {
        ViewHolder holder;
        if (concertView == null) {
            concertView = inflater.inflate(R.layout.griditem_addpic, parent, false);
            holder = new ViewHolder();
            holder.imageView1 = (ImageView) concertView.findViewById(R.id.imageView1);
            holder.ll_cameraing = (LinearLayout) concertView.findViewById(R.id.ll_cameraing);
            holder.rl = (RelativeLayout) concertView.findViewById(R.id.rl);
            holder.tv_cameraNumber = (TextView) concertView.findViewById(R.id.tv_cameraNumber);
            concertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) concertView.getTag();
        }
        // Image cells hide the tile layout and tile cells hide the image layout, so a recycled
        // view never shows both.
        if (position < imageItem.size()) {
            holder.imageView1.setImageBitmap(imageItem.get(position));
            holder.rl.setVisibility(View.VISIBLE);
            holder.ll_cameraing.setVisibility(View.GONE);
        }
        else {
            holder.rl.setVisibility(View.GONE);
            holder.ll_cameraing.setVisibility(View.VISIBLE);
            // Three bitmaps show "3/5".
            holder.tv_cameraNumber.setText(imageItem.size()+"/5");
            holder.ll_cameraing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit is checked at tap time. Type 1 casts the context to
                    // AppDrawbackActivity and type 2 to PublicationEvaluationActivity, so the
                    // context must be that activity or the cast throws ClassCastException; any
                    // other type does nothing.
                    if (imageItem.size()<5){
                        if (type == 1){
                            AppDrawbackActivity appDrawbackActivity = (AppDrawbackActivity)context;
                            appDrawbackActivity.showPhotoDialog();
                        }
                        if (type ==2){
                            PublicationEvaluationActivity publicationEvaluationActivity = (PublicationEvaluationActivity)context;
                            publicationEvaluationActivity.showPhotoDialog();
                        }
                    }else {
                        Toast.makeText(context,"最多能上传5张图片",Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }
        return concertView;
    }

    public class ViewHolder {
        RelativeLayout rl;
        private ImageView imageView1;
        private LinearLayout ll_cameraing;
        TextView tv_cameraNumber;
    }

    private static String location ;
    public static String Location(){
        return location;
    }





}
