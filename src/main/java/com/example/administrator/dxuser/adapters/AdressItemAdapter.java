/*
 * Binds a list of saved addresses into rows of an address-management screen and turns row taps
 * into server calls. getView fills each row from the shared CheckAdress list and marks the first
 * entry as the default. It wires four actions: two views set an address as default, one opens the
 * edit screen, and one deletes after a confirm dialog. Both server calls post to the same address
 * endpoint with the stored user token and differ only in the type value, "3" to set the default
 * and "4" to delete. The xUtils callbacks stop the progress dialog, then either refresh through
 * the owning activity or edit the list in place.
 */
package com.example.administrator.dxuser.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.activitys.AddressAdministrationActivity;
import com.example.administrator.dxuser.activitys.ReviseAdressActivity;
import com.example.administrator.dxuser.beans.CheckAdress;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.ProgressDialogUtil;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AdressItemAdapter extends BaseAdapter {

    /**
     * Typed as the concrete activity rather than a plain Context because the callbacks call its
     * postGetAddress and finish methods.
     */
    private AddressAdministrationActivity context;
    /**
     * Read once when the adapter is built, and every request sends it as "token", so a later
     * change of user is not seen by this adapter.
     */
    String openid = TCUserInfoMgr.getInstance().getUserId();
    /**
     * When it equals "1", a successful default-address change also closes the activity.
     */
    String type;
    ListView listview;
    /**
     * Holds the caller's list itself, so the deletion in onPostData and the flag changes in
     * getView also change the list the activity holds.
     */
    private List<CheckAdress> icons = new ArrayList<CheckAdress>();
    private LayoutInflater inflater;
    // 适配器
    public AdressItemAdapter(AddressAdministrationActivity context, List<CheckAdress> icons, String type,ListView listview) {
        super();
        this.context = context;
        this.icons = icons;
        this.type = type;
        this.listview =listview;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int arg0) {
        return icons.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Final so the click listeners created below can update this row's check icon.
        final ViewHolder holder;
        // Inflates and looks up child views only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if(convertView==null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_adress, parent, false);
            holder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tv_detailed = (TextView) convertView.findViewById(R.id.detailedAdress);
            holder.write = (LinearLayout) convertView.findViewById(R.id.ll_write);
            holder.clean = (LinearLayout) convertView.findViewById(R.id.ll_clean);
            holder.ivCheckAdess = (ImageView) convertView.findViewById(R.id.ivCheckAdess);
            holder.iv_editor = (ImageView) convertView.findViewById(R.id.iv_editor);
            holder.iv_clean = (ImageView) convertView.findViewById(R.id.iv_clean);
            holder.tv_defaultAddress = (TextView) convertView.findViewById(R.id.tv_defaultAddress);
            holder.tv_edito = (TextView) convertView.findViewById(R.id.tv_editor);
            holder.tv_clean = (TextView) convertView.findViewById(R.id.tv_clean);
            holder.checkAdress = (LinearLayout)convertView.findViewById(R.id.ll_checkAdress);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_id.setText(icons.get(position).getId());
        holder.tv_name.setText(icons.get(position).getName());
        holder.tv_phone.setText(icons.get(position).getPhone());
        holder.tv_area.setText(icons.get(position).getArea());
        holder.tv_detailed.setText(icons.get(position).getXiangxiadress());
        // On every bind the first entry is forced to checked and all others to unchecked, so the
        // highlighted default is whatever address sits at index 0, and a flag set by a tap is
        // overwritten the next time that row is bound.
        if(position==0){
            icons.get(position).setChick(true);
        }else{
            icons.get(position).setChick(false);
        }
        // Checked rows use the "ae" color with the plain edit and delete icons, and other rows use
        // the "tittle" color with the black icons; both branches then set the check icon from the
        // same flag.
        if(icons.get(position).isChick()){
            holder.iv_editor.setImageResource(R.drawable.icon_edit_default);
            holder.iv_clean.setImageResource(R.drawable.icon_delete_defau);
            holder.tv_defaultAddress .setTextColor(context.getResources().getColor(R.color.ae));
            holder.tv_edito.setTextColor(context.getResources().getColor(R.color.ae));
            holder.tv_clean.setTextColor(context.getResources().getColor(R.color.ae));
            checkItem(icons.get(position).isChick(),holder.ivCheckAdess);
        }else{
            holder.iv_editor.setImageResource(R.drawable.icon_black_edit_default);
            holder.iv_clean.setImageResource(R.drawable.icon_black_delete_defaul);
            holder.tv_defaultAddress .setTextColor(context.getResources().getColor(R.color.tittle));
            holder.tv_edito.setTextColor(context.getResources().getColor(R.color.tittle));
            holder.tv_clean.setTextColor(context.getResources().getColor(R.color.tittle));
            checkItem(icons.get(position).isChick(),holder.ivCheckAdess);
        }
        // The position is stored on the view and read back in the listener, and it is refreshed on
        // every bind, so a recycled row reports the position it now shows.
        holder.ivCheckAdess.setTag(position);
        holder.ivCheckAdess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the tapped entry and shows the selected icon before the server answers;
                // postSetDefaultAddress puts the unselected icon back if the call fails.
                int position = (int) v.getTag();
                icons.get(position).setChick(true);
                checkItem(icons.get(position).isChick(),holder.ivCheckAdess);
                String id = icons.get(position).getId();
                ProgressDialogUtil.startLoad(context,"正在设置");
                postSetDefaultAddress(id,holder.ivCheckAdess,position);
            }
        });
        holder.checkAdress.setTag(position);
        holder.checkAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                icons.get(position).setChick(true);
                checkItem(icons.get(position).isChick(),holder.ivCheckAdess);
                String id = icons.get(position).getId();
                ProgressDialogUtil.startLoad(context,"正在设置");
                postSetDefaultAddress(id,holder.ivCheckAdess,position);
            }
        });
        holder.write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is wrapped in a Bundle under "address", and that Bundle is the
                // "address_id" extra.
                Intent intent = new Intent(context, ReviseAdressActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("address", icons.get(position));
                intent.putExtra("address_id", b);
                context.startActivity(intent);
            }
        });
        holder.clean.setTag(position);
        holder.clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id now and passes it with the position to the confirm dialog, so
                // nothing is sent until the user confirms.
                final int position = (int)v.getTag();
               final String  id = icons.get(position).getId();
                dialog(id,position);

            }
        });

        return convertView;
    }
    /**
     * Shows the chosen or unchosen check image and returns the flag it was given, unchanged.
     */
    public static boolean checkItem(boolean isSelect, ImageView ivCheck){
        if(isSelect){
            ivCheck.setImageResource(R.drawable.icon_set_choose);
        }else{
            ivCheck.setImageResource(R.drawable.icon_choose_delete_defaul);
        }
        return  isSelect;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    private class ViewHolder {
       private TextView  tv_id;
       private TextView  tv_name;
       private TextView  tv_phone;
       private TextView  tv_area;
       private TextView  tv_detailed;
       private LinearLayout write;
       private LinearLayout clean;
       private ImageView  ivCheckAdess;
       private LinearLayout checkAdress;


        private ImageView iv_editor;
        private ImageView  iv_clean;
        private TextView  tv_defaultAddress;
        private TextView  tv_edito;
        private TextView  tv_clean;
    }

//    设置默认地址

    private  void postSetDefaultAddress(String id, final ImageView ivCheckAdess, final int position){

        // Builds the URL from the TCConstants base; the token goes in through addParameter, while
        // id and type go in as body parameters.
        RequestParams params = new RequestParams(new TCConstants().URL+"/api/user/addAddress");
        params.addParameter("token",openid);
        params.addBodyParameter("id",id);
        params.addBodyParameter("type","3");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("postSetDefaultresult",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // On status 200 the dialog stops, the activity's postGetAddress runs, the
                    // server's msg is shown, and with type "1" the activity closes.
                    if(status== 200){
                        ProgressDialogUtil.stopLoad();
                        context.postGetAddress();
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                        if(type.equals("1")){
                            context.finish();
                        }

                    }else{
                        // On any other status the early check image is reverted and the server's
                        // msg is shown; status 403 also opens ScoreUtils.exitDialog.
                        ProgressDialogUtil.stopLoad();
                        if(ivCheckAdess!=null){
                            ivCheckAdess.setImageResource(R.drawable.icon_choose_delete_defaul);
                        }
                        String message = jsonObject.getString("msg");
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        if(status == 403){
                            ScoreUtils.exitDialog(context);
                        }
                    }

                } catch (JSONException e) {
                    // A reply that is not JSON, or that lacks status or msg, only stops the
                    // progress dialog, and the check image stays selected.
                    ProgressDialogUtil.stopLoad();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network or HTTP failure the dialog stops, a fixed message is shown and the
                // check image is reverted.
                ProgressDialogUtil.stopLoad();
                Toast.makeText(context,"设置默认地址失败，请稍后重试",Toast.LENGTH_SHORT).show();
                if(ivCheckAdess!=null){
                    ivCheckAdess.setImageResource(R.drawable.icon_choose_delete_defaul);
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

//    删除地址

    protected void dialog(final String id, final int position) {
        // Only the positive button starts the delete; the negative one just dismisses the dialog.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("删除后无法恢复,确认要删除吗？");

        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The progress dialog starts here, and onPostData's callbacks are what stop it.
                ProgressDialogUtil.startLoad(context,"正在删除");
                onPostData(id,position);
                dialog.dismiss();
            }
        });


        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.create().show();

    }
    /**
     * Posts the id with type "4", adding the id through addParameter rather than as a body
     * parameter as the default request does; on success it removes the entry at position from the
     * shared list and redraws.
     */
    private void onPostData(String id, final int position) {
        Log.e("id2",id);
        RequestParams params = new RequestParams(new TCConstants().URL+"/api/user/addAddress");
        params.addParameter("token",openid);
        params.addParameter("id",id);
        params.addBodyParameter("type","4");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if(status== 200){
                        String message = jsonObject.getString("msg");
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        ProgressDialogUtil.stopLoad();
                        // Removes by the index captured when the row was bound, so later entries
                        // move up one: deleting index 1 of 3 leaves the old index 2 at index 1.
                        icons.remove(position);
                        notifyDataSetChanged();

                    }else{
                        // Failure statuses show the server's msg, and 403 opens
                        // ScoreUtils.exitDialog, as in the default request; the list is left
                        // unchanged.
                        ProgressDialogUtil.stopLoad();
                        String message = jsonObject.getString("msg");
                        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                        if(status == 403){
                            ScoreUtils.exitDialog(context);
                        }
                    }

                } catch (JSONException e) {
                    ProgressDialogUtil.stopLoad();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ProgressDialogUtil.stopLoad();
                Toast.makeText(context,"地址清除失败,请稍后重试",Toast.LENGTH_SHORT).show();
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
     * For a message whose what is 0, scrolls the list so position arg1 sits at the top and then
     * redraws; other what values are ignored, and the handler runs on the looper of the thread
     * that created the adapter.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    listview.smoothScrollToPositionFromTop(msg.arg1,0);
                    notifyDataSetChanged();
                    break;
            }
        }
    };

}
