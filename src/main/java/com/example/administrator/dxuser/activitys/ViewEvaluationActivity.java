/*
 * Shows one saved evaluation, looked up by the "id" extra the screen is started with. onCreate
 * styles the status bar, inflates and binds the views, and reads the id; initView then wires the
 * back button and calls evaluate. evaluate posts the user token and id to the viewComment
 * endpoint. On status 200 it fills the views from the "data" array and collects image URLs into
 * imagelist for a one-row grid. Tapping a grid cell opens checkGoodImage, which shows the image at
 * that index of imagelist in a dialog; any other status shows the server's msg.
 */
package com.example.administrator.dxuser.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.SimpleGvImAdapter;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.example.administrator.dxuser.views.CustomRoundAngleImageView;
import com.example.administrator.dxuser.views.RatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 *  查看我的评价
 */
public class ViewEvaluationActivity extends Activity {
    @Bind(R.id.iv_Goods_image)
    CircleImageView ivGoodsImage;
    @Bind(R.id.tv_goods_name)
    TextView tvGoodsName;
    @Bind(R.id.tv_evaluationTime)
    TextView tvEvaluationTime;
    @Bind(R.id.rsv_rating)
    RatingBar rsvRating;
    @Bind(R.id.ll_orderDetail)
    LinearLayout llOrderDetail;
    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.tv_evaluation)
    TextView tvEvaluation;
    @Bind(R.id.image_GridView)
    GridView imageGridView;
    @Bind(R.id.tv_reply)
    TextView tvReply;
    @Bind(R.id.ll_showEvaluation)
    LinearLayout llShowEvaluation;
    /**
     * Null when the launching intent has no "id" extra; it is then sent to the server as given.
     */
    String id;
    /**
     * Shared by the response handler, which fills it, and checkGoodImage, which reads it by grid
     * position; it is only ever appended to, so images from every "data" entry pile up in one
     * list.
     */
    private List<String> imagelist= new ArrayList<>();// 保存图片地址的集合

    /**
     * setStatusBarColor exists only from API 21, hence the annotation on the method that calls it.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = ViewEvaluationActivity.this.getWindow();
        // This flag must be set for the window to paint the status bar colour chosen on the next
        // line; the light-status-bar flag then switches to dark icons so they show on white.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ViewEvaluationActivity.this.getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_viewevaluation);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // Read before initView, since evaluate, called from it, sends this id.
        id = getIntent().getStringExtra("id");
        initView();
    }

    private void initView() {
        tvTitle.setText("您的评价");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request runs once per creation; nothing else in this screen reloads it.
        evaluate();
    }

    /**
     *  根据id查询评价并显示
     */
    private void evaluate() {
        // The stored user id is what the endpoint receives under the name "token".
        String token = TCUserInfoMgr.getInstance().getUserId();
        TCConstants constants = new TCConstants();
        String url = constants.URL + "/api/comment/viewComment";
        RequestParams post = new RequestParams(url);
        post.addBodyParameter("token",token);
        post.addBodyParameter("id",id);
        // Asynchronous xUtils POST; the screen shows only the layout's defaults until onSuccess
        // fills the views.
        x.http().post(post, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("evaluate",result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // A missing or non-numeric "status" throws and lands in the outer catch, which
                    // only prints the trace.
                    int status = jsonObject.getInt("status");
                    if(status == 200){
                        // The evaluation block is revealed only for status 200.
                        llShowEvaluation.setVisibility(View.VISIBLE);
                        try {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Each entry writes to the same single set of views, so with
                                // several entries the text fields end up showing the last one.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    String avatar = object.getString("avatar");//商品头像
                                    if(!TextUtils.isEmpty(avatar)){
                                        // yujiazai is the placeholder while the picture loads; an
                                        // empty avatar leaves the view as it is.
                                        ScoreUtils.loadCircularPicture(ViewEvaluationActivity.this,avatar,R.mipmap.yujiazai,ivGoodsImage);
                                    }
                                    String c_full_nikename = object.getString("c_full_nikename");//商品名称
                                    tvGoodsName.setText(c_full_nikename);
                                    String c_add_time = object.getString("c_add_time");//评论时间
                                    if (!TextUtils.isEmpty(c_add_time)){
                                        String time = ScoreUtils.time(c_add_time);
                                        tvEvaluationTime.setText(time);
                                    }
                                    // getString on a JSON number returns its text, so a grade sent
                                    // as 4 becomes "4" here.
                                    String c_grade = object.getString("c_grade");//分数
                                    if(!TextUtils.isEmpty(c_grade)){

                                        rsvRating.setClickable(false);

                                        // A grade that is not a whole number, such as "4.5", makes
                                        // parseInt throw NumberFormatException, which none of the
                                        // catches here handle.
                                        rsvRating.setStar(Integer.parseInt(c_grade));
                                    }
                                    String c_content = object.getString("c_content");//评论内容
                                    tvEvaluation.setText(c_content);

                                    // A missing "img" array is caught here alone, so the reply
                                    // below is still read for this entry.
                                    try {
                                        JSONArray jsonArray1 = object.getJSONArray("img");
                                        for (int j = 0; j < jsonArray1.length(); j++) {
                                            JSONObject object1 = jsonArray1.getJSONObject(j);
                                            String content_img_url = object1.getString("content_img_url");
                                            imagelist.add(content_img_url);
                                        }
                                        // Example: 3 images on a density 2.0 screen give
                                        // totalwidth 3 × (90 + 15) × 2 = 630 px and column width
                                        // 180 px, so each cell keeps about 15 dp of the grid's
                                        // width beyond its column.
                                        int imageCount = imagelist.size();
                                        int totalwidth = 0;
                                        int width = 90;
                                        DisplayMetrics dm = new DisplayMetrics();
                                        ViewEvaluationActivity.this.getWindowManager().getDefaultDisplay().getMetrics(dm);
                                        float density = dm.density;//屏幕密度
                                        totalwidth = (int) (imageCount * (90 + 15) * density);
                                        width = (int) (width * density);
                                        //设置 LayoutParams(GridView 整体布局的大小)
                                        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(totalwidth,
                                                ViewGroup.LayoutParams.MATCH_PARENT);
                                        imageGridView.setLayoutParams(params);
                                        imageGridView.setColumnWidth(width);
                                        imageGridView.setStretchMode(GridView.NO_STRETCH);
                                        // One column per image keeps every image in a single row.
                                        // With no images, width and column count are both 0.
                                        imageGridView.setNumColumns(imageCount);

                                        // The adapter and tap handler are attached only when there
                                        // is at least one image.
                                        if(imagelist.size()>0){
                                            SimpleGvImAdapter simpleGvImAdapter = new SimpleGvImAdapter(ViewEvaluationActivity.this, imagelist);
                                            imageGridView.setAdapter(simpleGvImAdapter);
                                            imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // The position matches an index in imagelist,
                                                    // because the adapter was built from that same list.
                                                    checkGoodImage(position);
                                                }
                                            });
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Unlike "img", a missing "reply_con" throws to the catch
                                    // around the loop, which ends processing of the remaining
                                    // entries.
                                    String reply_con = object.getString("reply_con");//客服回复
                                    if(!TextUtils.isEmpty(reply_con)){
                                        tvReply.setText("客服回复: "+reply_con);
                                    }
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        // For a non-200 status the server's msg is toasted; 403 also triggers
                        // ScoreUtils.exitDialog.
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(ViewEvaluationActivity.this, msg, Toast.LENGTH_SHORT).show();
                        if (status == 403){
                            ScoreUtils.exitDialog(ViewEvaluationActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Network errors and cancellation do nothing, so the evaluation block keeps the
            // visibility the layout gives it.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    /**
     *  点击图片
     */
    private void checkGoodImage(int position) {
        // Inflated without a parent, so the dialog's content view takes the layout's root as is.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(ViewEvaluationActivity.this).inflate(R.layout.dialog_checkgoodimage, null);
        final Dialog dialog = new Dialog(ViewEvaluationActivity.this);
        dialog.setContentView(layout);
        // Replaces the dialog window's default background so only the inflated layout's own
        // drawing is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        CustomRoundAngleImageView iv_Goods_image = (CustomRoundAngleImageView) layout.findViewById(R.id.iv_goodImage);
        // position comes from the grid click, so it stays within imagelist's size.
        String img = imagelist.get(position);
        if(!TextUtils.isEmpty(img)){
            // Uses a different placeholder from the grid's avatar; an empty URL leaves the view
            // without a loaded picture.
            ScoreUtils.loadCircularPicture(ViewEvaluationActivity.this,img, R.drawable.icon_head_px_defau,iv_Goods_image);
        }
        ImageView iv_exit = (ImageView) layout.findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created anew on every tap and dropped once dismissed.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    protected void onDestroy() {
        // Nulls the bound fields before the activity finishes; this is why the request callback
        // returns early once isDestroyed is true.
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
