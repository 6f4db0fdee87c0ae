/*
 * Runs a refund request screen for one order. onCreate reads the order id from the launching
 * intent, and orderInfo fetches that order to fill in the goods image, name, price and refundable
 * amount. The user then picks a refund type and a reason and can add photos, which go through
 * camera or gallery, then crop, then onActivityResult and ossUploadImage, before onResume decodes
 * the cropped file into the grid. imageItem holds the bitmaps and childs holds the uploaded
 * addresses, and both are kept paired by index. The remove dialog and the upload failure paths
 * depend on that pairing. Submission passes click() validation and then orderRefund, which signs
 * its request with the same time-based scheme as orderInfo.
 */
package com.example.administrator.dxuser.activitys;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.GirdViewImageAdapter;
import com.example.administrator.dxuser.adapters.RefundreasonListAdapter;
import com.example.administrator.dxuser.beans.Refundreason;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.MD5Util;
import com.example.administrator.dxuser.utlis.PhotoUtils;
import com.example.administrator.dxuser.utlis.ProgressDialogUtil;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.example.administrator.dxuser.views.CustomRoundAngleImageView;
import com.example.administrator.dxuser.views.ImageGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * The activity itself is the one click listener that initView registers on the back, photo, refund
 * type, refund reason, submit and goods image views, and onClick dispatches on the view id.
 */
public class AppDrawbackActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The generated ViewBinder fills these fields in ButterKnife.bind and sets them back to null
     * in onDestroy, so code that runs after destruction must not touch them.
     */
    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_function)
    TextView tvFunction;
    @Bind(R.id.ll)
    RelativeLayout ll;
    @Bind(R.id.tv_shoppImage)
    ImageView tvShoppImage;
    @Bind(R.id.tv_shoppName)
    TextView tvShoppName;
    @Bind(R.id.tv_shoppPrice)
    TextView tvShoppPrice;
    @Bind(R.id.et_input)
    TextView etInput;
    @Bind(R.id.gridView1)
    ImageGridView gridView1;
    @Bind(R.id.ll_camera)
    LinearLayout llCamera;
    @Bind(R.id.ll_refundType)
    LinearLayout llRefundType;
    @Bind(R.id.ll_refundreason)
    LinearLayout llRefundreason;
    @Bind(R.id.tijiao)
    Button tijiao;
    @Bind(R.id.tv_refundreason)
    TextView tvRefundreason;
    @Bind(R.id.tv_refundType)
    TextView tvRefundType;
    /**
     * Despite its prefix, this is a TextView. orderInfo fills it with the order total, and its
     * text is sent as "money" on submit.
     */
    @Bind(R.id.et_returnableAmount)
    TextView etReturnableAmount;
    @Bind(R.id.et_refundInstruction)
    EditText etRefundInstruction;

    //两个部分选择头像，要将头像设置到GridView中
    private ArrayList<Bitmap> imageItem = new ArrayList<>();
    //存储上传那几张图片的id
    private List<String> childs = new ArrayList<>();

    //声明整一个文件
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * Every crop writes to this single fixed path, so each new photo overwrites the cropped file
     * from the previous one.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    //声明文件对应的Uri
    private Uri imageUri;
    /**
     * Set in onActivityResult just before a crop is started, and read back when the crop result
     * arrives under CODE_RESULT_REQUEST.
     */
    private Uri cropImageUri;
    /**
     * Set from the crop result, then consumed and reset to null in onResume. A non-empty value
     * means a newly cropped photo is still waiting to go into the grid.
     */
    private String pathImage;

    /**
     * Stays null until the first photo reaches onResume. After that it is replaced with a new
     * adapter each time a photo is added.
     */
    private GirdViewImageAdapter simpleAdapter;
    /**
     * Permission request codes are handled in onRequestPermissionsResult. The activity result
     * codes below go through onActivityResult, so each kind keeps to its own callback.
     */
    private static final int CAMERA_PERMISSIONS_REQUEST_CODE = 0X01;
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0X02;
    //请求相机
    private static final int CODE_CAMERA_REQUEST = 1;
    //请求相册
    private static final int CODE_GALLERY_REQUEST = 5;
    //裁剪
    private static final int CODE_RESULT_REQUEST = 9;
    // 裁剪大小
    private static final int OUTPUT_X = 480;
    private static final int OUTPUT_Y = 480;
    /**
     * Read once, when the activity instance is created, and then sent as "token" with both
     * orderInfo and orderRefund.
     */
    private String token = TCUserInfoMgr.getInstance().getUserId();
    /**
     * The order id from the intent extra "id". The same value is passed to orderInfo and sent
     * again with orderRefund.
     */
    String id;
    /**
     * Starts at 1, which matches the first reason that the reason lists check by default. It is
     * sent as "why".
     */
    int whyType = 1;
    /**
     * Nothing in this class changes currentNum, so the check for -1 in refundReasonDialog always
     * passes.
     */
    int currentNum = -1;
    /**
     * true stands for the "仅退款" (refund only) choice and false for "退货退款" (return and refund). It
     * keeps its value between openings of the refund type dialog.
     */
    boolean icCheck = true;
    /**
     * Kept from the order details so that checkGoodImage can show the same image in a larger
     * dialog.
     */
    String goods_pic;
    /**
     * refundTypeDialog compares this with "2" to decide whether the return-and-refund option is
     * offered.
     */
    String co_order_status;
    /**
     * Rebuilt every time the reason row is tapped, then passed to the adapter in
     * refundReasonDialog.
     */
    List<Refundreason> mDatas;


    /**
     * setStatusBarColor needs API 21, hence the annotation on onCreate.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //这里需要注意，要在setContentView之前设置
        Window window = getWindow();
        // Without this flag the window does not draw the status bar background, and the white
        // colour set on the next line would not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.white));

        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); //状态栏颜色   白底黑字
        setContentView(R.layout.activity_appdrawback);
        // Binding has to follow setContentView so that the views exist. initView and the orderInfo
        // callback both use the bound fields.
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        orderInfo(id);
        initView();


    }

    private void orderInfo(String id) {
//订单详情：
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        // The signature is MD5 applied twice to api_time followed by a fixed secret string.
        // Because api_time is sent as well, the pair can be checked against each other.
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET"));

        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderDetail");
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("orderInfo", result);
                if (isDestroyed()) return; // the screen was left: its views are unbound
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt and getString throw JSONException when a key is missing or has the
                    // wrong type. The catch below only prints the trace, so the views keep their
                    // layout values.
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        goods_pic = jsonObject1.getString("cgp_goods_image");

                        // The image is loaded only when the address is non-empty, with
                        // R.drawable.icon_head_px_defau as the fallback image.
                        if (!TextUtils.isEmpty(goods_pic)) {

                            ScoreUtils.loadCircularPicture(AppDrawbackActivity.this, goods_pic, R.drawable.icon_head_px_defau, tvShoppImage);

                        }

                        co_order_status = jsonObject1.getString("co_order_status");

                        String goods_price = jsonObject1.getString("co_sell_price");
                        // The price is shown with a yuan sign in front, so "59.00" is displayed as
                        // "￥59.00".
                        tvShoppPrice.setText("￥" + goods_price);
                        String co_total_price = jsonObject1.getString("co_total_price");
                        String co_order_no = jsonObject1.getString("co_order_no");
                        String c_goods_no = jsonObject1.getString("c_goods_no");
                        String goods_name = jsonObject1.getString("c_goods_name");

                        // The goods number and goods name are joined with no separator, so "A01"
                        // and "Shirt" are shown as "A01Shirt".
                        tvShoppName.setText(c_goods_no + goods_name);
                        // The order total is written here, and its text is what orderRefund later
                        // sends as the refund amount.
                        etReturnableAmount.setText(co_total_price);

                    } else if (status == 403) {

                        // Status 403 hands over to ScoreUtils.exitDialog. Any other status leaves
                        // the screen unfilled and shows no message.
                        ScoreUtils.exitDialog(AppDrawbackActivity.this);

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Network failures are only logged, so the goods fields keep their layout
                // defaults.
                Log.e("ex", ex + "");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Android calls onActivityResult before onResume, so after a crop pathImage is already set
        // when this check runs. The upload started there may still be in progress.
        if (!TextUtils.isEmpty(pathImage)) {
            Bitmap addbmp = BitmapFactory.decodeFile(pathImage);
            //将拍摄的照片添加到imageItem
            imageItem.add(addbmp);

            // The list has just received a bitmap, so this condition holds whenever this block is
            // reached.
            if (imageItem.size() > 0) {
                llCamera.setVisibility(View.GONE);
                gridView1.setVisibility(View.VISIBLE);
                // A new adapter is built over the whole imageItem list on each added photo, and
                // the click listener is attached again to match.
                simpleAdapter = new GirdViewImageAdapter(AppDrawbackActivity.this, imageItem, 1);
                gridView1.setAdapter(simpleAdapter);

                gridView1.setSelector(R.color.white);

                //当GridView的Item子项被点击的时候
                gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        dialog(position);
                    }
                });

                simpleAdapter.notifyDataSetChanged();
                // Clearing the path stops the same photo from being added again the next time the
                // activity resumes, for example after returning from another screen.
                pathImage = null;

            } else {
                llCamera.setVisibility(View.VISIBLE);
            }


        }

    }

    private void initView() {
        tvTitle.setText("申请退款");
        ivBack.setOnClickListener(this);
        llCamera.setOnClickListener(this);
        llRefundType.setOnClickListener(this);
        llRefundreason.setOnClickListener(this);
        tijiao.setOnClickListener(this);
        // Tapping the goods image opens it in a larger view through checkGoodImage.
        tvShoppImage.setOnClickListener(this);

    }

    /**
     * Asks the user to confirm, then removes the same index from both lists so they stay paired.
     * For example, photos [p0,p1,p2] with addresses [a0,a1,a2] become [p0,p2] and [a0,a2] when
     * index 1 is removed. When no photos remain, the camera placeholder is shown again and the
     * grid is hidden.
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AppDrawbackActivity.this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                imageItem.remove(position);
                childs.remove(position);
                simpleAdapter.notifyDataSetChanged();

                if (imageItem.size() == 0) {
                    llCamera.setVisibility(View.VISIBLE);
                    gridView1.setVisibility(View.GONE);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tijiao:

                // Nothing is sent unless the refund instruction is non-empty. click() shows a
                // toast when it is empty.
                if (click()) {
                    String refundType = tvRefundType.getText().toString();
                    String refundInstruction = etRefundInstruction.getText().toString();
                    String returnableAmount = etReturnableAmount.getText().toString();


                    // The refund-only label is sent as type 1 and any other label as type 2. Image
                    // addresses are joined with "|", so ["u1","u2"] is sent as "u1|u2", and an
                    // empty string is sent when there are none.
                    if (refundType.equals("仅退款")) {
                        if (childs != null && childs.size() > 0) {
                            String imgs = StringUtils.join(childs, "|");
                            orderRefund(1, refundInstruction, imgs, whyType, returnableAmount, id);
                        } else {
                            orderRefund(1, refundInstruction, "", whyType, returnableAmount, id);

                        }

                    } else {
                        if (childs != null && childs.size() > 0) {
                            String imgs = StringUtils.join(childs, "|");
                            orderRefund(2, refundInstruction, imgs, whyType, returnableAmount, id);
                        } else {

                            orderRefund(2, refundInstruction, "", whyType, returnableAmount, id);
                        }

                    }
                }
                break;
            case R.id.tv_shoppImage:
                checkGoodImage();
                break;
            case R.id.ll_refundType:
                refundTypeDialog();
                break;

            case R.id.ll_refundreason:
                // The reasons on offer depend on the current refund type label, which only the
                // confirm button of refundTypeDialog changes.
                String srefundType = tvRefundType.getText().toString();
                if (srefundType.equals("仅退款")) {
                    //填写数据： 3 条
                    mDatas = new ArrayList<>();
                    Refundreason refundreason = new Refundreason();
                    refundreason.setType(1);
                    refundreason.setMsg("未按规定时间发货");
                    refundreason.setChecked(true);

                    Refundreason refundreason2 = new Refundreason();
                    refundreason2.setType(2);
                    refundreason2.setMsg("未收到货/空包");
                    refundreason2.setChecked(false);

                    Refundreason refundreason3 = new Refundreason();
                    refundreason3.setType(3);
                    refundreason3.setMsg("其他快递问题");
                    refundreason3.setChecked(false);

                    mDatas.add(refundreason);
                    mDatas.add(refundreason2);
                    mDatas.add(refundreason3);

                } else {

                    //填写数据：5 条
                    mDatas = new ArrayList<>();
                    Refundreason refundreason = new Refundreason();
                    refundreason.setType(1);
                    refundreason.setMsg("未按规定时间发货");
                    refundreason.setChecked(true);

                    Refundreason refundreason2 = new Refundreason();
                    refundreason2.setType(2);
                    refundreason2.setMsg("未收到货/空包");
                    refundreason2.setChecked(false);

                    Refundreason refundreason3 = new Refundreason();
                    refundreason3.setType(3);
                    refundreason3.setMsg("其他快递问题");
                    refundreason3.setChecked(false);

                    Refundreason refundreason4 = new Refundreason();
                    refundreason4.setType(4);
                    refundreason4.setMsg("发错货");
                    refundreason4.setChecked(false);

                    Refundreason refundreason5 = new Refundreason();
                    refundreason5.setType(5);
                    refundreason5.setMsg("24小时鉴赏期无理由退货");
                    refundreason5.setChecked(false);


                    mDatas.add(refundreason);
                    mDatas.add(refundreason2);
                    mDatas.add(refundreason3);
                    mDatas.add(refundreason4);
                    mDatas.add(refundreason5);

                }
                refundReasonDialog();
                break;
            case R.id.ll_camera:

                showPhotoDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Returns false and shows a toast when the refund instruction is empty. TextUtils.isEmpty only
     * checks length, so text made only of spaces counts as filled.
     */
    private Boolean click() {
        String refundInstruction = etRefundInstruction.getText().toString();

        Boolean b;
        if (TextUtils.isEmpty(refundInstruction)) {
            Toast.makeText(AppDrawbackActivity.this, "请输入退款说明", Toast.LENGTH_SHORT).show();
            b = false;
        } else {
            b = true;
        }
        return b;

    }

    /**
     * Shows the goods image in a dialog, using the goods_pic saved by orderInfo. If that address
     * is empty, the image view keeps what the layout gives it.
     */
    private void checkGoodImage() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_checkgoodimage, null);
        //设置view,重点
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(dialogView);
        // The transparent window background means only the dialog layout's own shape is visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        CustomRoundAngleImageView iv_Goods_image = (CustomRoundAngleImageView) dialogView.findViewById(R.id.iv_goodImage);


        if (!TextUtils.isEmpty(goods_pic)) {

            ScoreUtils.loadCircularPicture(AppDrawbackActivity.this, goods_pic, R.drawable.icon_head_px_defau, iv_Goods_image);


        }


        ImageView exit = (ImageView) dialogView.findViewById(R.id.iv_exit);

        exit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

        dialog.show();
    }

    //退款方式的dialog
    public void refundTypeDialog() {
        // Shown as a sheet along the bottom edge: the gravity is set to bottom and the width to
        // the full display width.
        final Dialog pickDialog = new Dialog(this, R.style.floag_dialog);
        pickDialog.setContentView(R.layout.dialog_refundtype);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        Window dlgwin = pickDialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();

        pickDialog.getWindow().setAttributes(lp);
        //仅退款
        final LinearLayout ll_refundOnly = (LinearLayout) pickDialog.findViewById(R.id.ll_refundOnly);
        //退货退款
        final LinearLayout returnRefund = (LinearLayout) pickDialog.findViewById(R.id.ll_returnRefund);


        final ImageView cbWechatpayment = (ImageView) pickDialog.findViewById(R.id.cb_wechatpayment);
        final ImageView cbAlipaypayment = (ImageView) pickDialog.findViewById(R.id.cb_alipaypayment);
        //确定
        Button btnSure = (Button) pickDialog.findViewById(R.id.btn_sure);
        // With order status "2" only the refund-only row is offered. With any other value both
        // rows are shown.
        if ("2".equals(co_order_status)) {
            //只有仅退款这一项

            returnRefund.setVisibility(View.GONE);
        } else {
            returnRefund.setVisibility(View.VISIBLE);

        }

        // Marks the choice saved in icCheck, so the dialog reopens showing the last option tapped.
        checkItem(icCheck, cbWechatpayment, cbAlipaypayment);
        ll_refundOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // icCheck changes as soon as an option is tapped. tvRefundType changes only when
                // btnSure is pressed.
                icCheck = true;
                checkItem(true, cbWechatpayment, cbAlipaypayment);

            }
        });
        returnRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icCheck = false;
                checkItem(false, cbWechatpayment, cbAlipaypayment);

            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label written here is the text that onClick later compares with "仅退款" to
                // choose the reasons and the refund type number.
                if (icCheck) {
                    tvRefundType.setText("仅退款");
                } else {
                    tvRefundType.setText("退货退款");

                }
                pickDialog.dismiss();

            }
        });

        pickDialog.show();
    }

    /**
     * With isSelect true the first image shows the selected icon and the second the unselected
     * one. With false the icons swap. Only the two images are changed; no other state is touched.
     */
    public void checkItem(boolean isSelect, ImageView cbWechatpayment, ImageView cbAlipaypayment) {
        if (isSelect) {
            cbWechatpayment.setImageResource(R.drawable.icon_choose_selec);
            cbAlipaypayment.setImageResource(R.drawable.icon_choose_delete_defaul);

        } else {
            cbAlipaypayment.setImageResource(R.drawable.icon_choose_selec);
            cbWechatpayment.setImageResource(R.drawable.icon_choose_delete_defaul);

        }
    }

    //退款原因的dialog
    public void refundReasonDialog() {
        // Lists mDatas as single-choice rows. It has to be opened after onClick has built mDatas
        // for the current refund type.
        final Dialog pickDialog = new Dialog(this, R.style.floag_dialog);
        pickDialog.setContentView(R.layout.dialog_refundreason);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        Window dlgwin = pickDialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();

        pickDialog.getWindow().setAttributes(lp);

        ListView listView = (ListView) pickDialog.findViewById(R.id.listview);
        // The adapter reads the checked flags on mDatas, so changing the flags and calling
        // notifyDataSetChanged updates the marks shown.
        final RefundreasonListAdapter mAdapter = new RefundreasonListAdapter(AppDrawbackActivity.this, mDatas);
        listView.setAdapter(mAdapter);
        listView.setSelector(R.color.white);//这句代码能去除选中黄色背景色

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Single choice works by clearing every flag and then checking the row that was
                // tapped.
                for (Refundreason reason : mDatas) {
                    reason.setChecked(false);
                }

                if (currentNum == -1) {
                    mDatas.get(position).setChecked(true);
                }
                String text = mDatas.get(position).getMsg();
                tvRefundreason.setText(text);
                // The reason's type number becomes whyType. For example, tapping the third row of
                // either list gives 3, which is sent as "why".
                whyType = mDatas.get(position).getType();
                //数据刷新
                mAdapter.notifyDataSetChanged();
            }
        });

        //确定
        Button btnSure = (Button) pickDialog.findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming only closes the dialog, because the selection was already applied
                // when the row was tapped.
                pickDialog.dismiss();

            }
        });

        pickDialog.show();
    }

    /**
     * Offers camera, gallery and cancel as a bottom sheet. Each choice closes the sheet at once,
     * whatever happens with the permission request or the launched app.
     */
    public void showPhotoDialog() {

        final Dialog pickDialog = new Dialog(this, R.style.floag_dialog);
        pickDialog.setContentView(R.layout.dialog_pic_choose);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        Window dlgwin = pickDialog.getWindow();
        WindowManager.LayoutParams lp = dlgwin.getAttributes();
        dlgwin.setGravity(Gravity.BOTTOM);
        lp.width = display.getWidth();

        pickDialog.getWindow().setAttributes(lp);

        //拍照
        TextView camera = (TextView) pickDialog.findViewById(R.id.chos_camera);
        //相册拍照
        TextView picLib = (TextView) pickDialog.findViewById(R.id.pic_lib);
        //取消
        TextView cancel = (TextView) pickDialog.findViewById(R.id.btn_cancel);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //动态申请系统权限
                autoObtainCameraPermission();
                //不管相机调用的结果，直接关闭对话框
                pickDialog.dismiss();

            }
        });
        picLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //动态申请系统权限
                autoObtainStoragePermission();
                //不管图库调用的结果，直接关闭对话框
                pickDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDialog.dismiss();
            }
        });
        pickDialog.show();
    }

    private void autoObtainCameraPermission() {
        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE. If either one is missing,
        // both are requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {   //有调起相机拍照。
            if (hasSdcard()) {
                imageUri = Uri.fromFile(fileUri);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    imageUri = FileProvider.getUriForFile(this, "com.example.administrator.dxuser.provider", fileUri);
                }
                PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
            } else {
                ScoreUtils.showShort(AppDrawbackActivity.this, "设备没有SD卡！");
            }
        } else {
            // This returns true only after an earlier denial. The toast is shown, and the request
            // is still made straight after it.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                //用户之前拒绝过
                ScoreUtils.showShort(AppDrawbackActivity.this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);//自定义的code
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {  //判断当前权限的请求类型
            case CAMERA_PERMISSIONS_REQUEST_CODE:  //如果是相机权限的话，则再次调用相机，否则显示权限限制
                // Only the first result, the CAMERA grant, is checked. On a grant the same camera
                // launch as in autoObtainCameraPermission runs again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //表示用户动态授权了
                    if (hasSdcard()) {
                        imageUri = Uri.fromFile(fileUri);
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            imageUri = FileProvider.getUriForFile(AppDrawbackActivity.this, "com.example.administrator.dxuser.provider", fileUri);
                        }
                        PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
                    } else {
                        ScoreUtils.showShort(AppDrawbackActivity.this, "设备没有SD卡！");
                    }
                } else {
                    ScoreUtils.showShort(AppDrawbackActivity.this, "请允许打开相机！！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                // Gallery access asks only for READ_EXTERNAL_STORAGE, so its single result decides
                // whether the picker opens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //表示用户动态授权了
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    ScoreUtils.showShort(AppDrawbackActivity.this, "请允许打操作SDCard！！");
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored, so no
        // photo is added and no upload starts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_CAMERA_REQUEST:  //相机返回的数据

                    cropImageUri = Uri.fromFile(fileCropUri);
                    // Crops the photo to a 1:1 ratio at 480 by 480 into fileCropUri. The crop
                    // result comes back under CODE_RESULT_REQUEST.
                    PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    break;
                case CODE_GALLERY_REQUEST://相册返回的数据，返回数据需根据不同的API做一定的调整

                    if (hasSdcard()) {
                        cropImageUri = Uri.fromFile(fileCropUri);
                        // The gallery's Uri is turned into a file path by PhotoUtils.getPath and
                        // then wrapped in a Uri again, so it can be shared through FileProvider
                        // from Android N onward.
                        Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                        //通过FileProvider创建一个content类型的Uri
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            newUri = FileProvider.getUriForFile(AppDrawbackActivity.this, "com.example.administrator.dxuser.provider", new File(newUri.getPath()));
                        }
                        PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                    } else {
                        ScoreUtils.showShort(AppDrawbackActivity.this, "设备没有SD卡！");
                    }
                    break;
                case CODE_RESULT_REQUEST:

                    // The cropped path is kept for onResume to decode into the grid and is also
                    // sent to the upload. Because onResume runs after this method, the bitmap is
                    // added before any upload callback can arrive.
                    pathImage = cropImageUri.getPath();
                    ossUploadImage(pathImage);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads one cropped file as multipart data and appends the returned address or addresses to
     * childs. On failure it removes the bitmap that has no address, so index i in imageItem always
     * pairs with index i in childs.
     */
    private void ossUploadImage(String pathImage) {
//上传图片
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/ali_oss_upload/ossUploadImage");
        params.setAsJsonContent(true);

        List<KeyValue> list = new ArrayList<>();
        // The file is sent under the form field "file_names[]", with the multipart body encoded as
        // UTF-8.
        list.add(new KeyValue("file_names[]", new File(pathImage)));
        //下面这个类表示你个请求是一个混合体，有字符串也有其他类型的数据
        MultipartBody body = new MultipartBody(list, "UTF-8");
        //将封装好的body设置进requestParams里
        params.setRequestBody(body);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("ossUploadImage", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        JSONObject jsonObj1 = jsonObject.getJSONObject("data");
                        JSONArray jsonArray = jsonObj1.getJSONArray("file_urls");
                        // Each entry in data.file_urls adds the first element of its "img" array
                        // to childs, in response order.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dateObject;
                            dateObject = jsonArray.getJSONObject(i);
                            JSONArray id_array = dateObject.getJSONArray("img");
                            String Card_img_path = id_array.getString(0);
                            //拼接到数组
                            childs.add(Card_img_path);
                        }

                    } else {
                        // The photo that was not uploaded leaves the grid, so photos and addresses
                        // stay paired.
                        imageItem.remove(childs.size());
                        simpleAdapter.notifyDataSetChanged();
                        String   message = jsonObject.getString("msg");

                        Toast.makeText(AppDrawbackActivity.this, message, Toast.LENGTH_SHORT).show();

                        if (status == 403) {
                            ScoreUtils.exitDialog(AppDrawbackActivity.this);

                        }

                    }


                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Uses the same pairing rule as the status failure branch. With two uploaded
                // addresses in childs and three bitmaps in imageItem, index 2 is removed, which is
                // the newest photo.
                imageItem.remove(childs.size());
                simpleAdapter.notifyDataSetChanged();
                Toast.makeText(AppDrawbackActivity.this, "无法连接到服务器，图片上传失败", Toast.LENGTH_SHORT).show();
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
     * 动态获取内存存储权限
     */
    private void autoObtainStoragePermission() {
        // The gallery needs only READ_EXTERNAL_STORAGE. If it is already granted the picker opens
        // at once; otherwise the result comes through onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {            //有调起相册
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    /**
     * 判断设备是否支持SD卡
     */
    public static boolean hasSdcard() {
        // Returns true only when external storage is in the MEDIA_MOUNTED state. Read-only or
        // missing storage returns false.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbinding, every bound view field is null. This is why the orderInfo callback
        // checks isDestroyed before touching views.
        ButterKnife.unbind(this);
    }

    private void orderRefund(int type, String msg, String img, int why, String money, String id) {
        // The loading dialog opened here is closed in onError and in onFinished, so it is
        // dismissed whatever the outcome.
        ProgressDialogUtil.startLoad(AppDrawbackActivity.this, "");
        //申请退款：
        String patten = "yyyy-MM-dd HH:mm:ss:SSS";
        SimpleDateFormat format = new SimpleDateFormat(patten);
        String dateFormatStr = format.format(new Date());
        String api_time = ScoreUtils.getStringToMsecDate(dateFormatStr);
        String api_sign = MD5Util.md5(MD5Util.md5(api_time + "YOUR_API_SECRET"));

        RequestParams params = new RequestParams(new TCConstants().URL + "/api/order/orderRefund");
        params.addBodyParameter("type", String.valueOf(type));
        params.addBodyParameter("msg", msg);
        params.addBodyParameter("img", img);
        params.addBodyParameter("why", String.valueOf(why));
        params.addBodyParameter("token", token);
        params.addBodyParameter("money", money);
        params.addBodyParameter("id", id);
        // "status" is always sent as "1", while the variable parts of the request come from the
        // method arguments.
        params.addBodyParameter("status", "1");
        params.addBodyParameter("api_time", api_time);
        params.addBodyParameter("api_sign", api_sign);
        params.addBodyParameter("api_account", "YOUR_API_ACCOUNT");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("orderRefund", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        String message = jsonObject.getString("msg");
                        Toast.makeText(AppDrawbackActivity.this, message, Toast.LENGTH_SHORT).show();

                        //成功---申请退款
                        //传订单状态
                        Intent intent = new Intent(AppDrawbackActivity.this, MybuyActivity.class);
                        // On success MybuyActivity opens with extras intent=2 and type=5. This
                        // activity does not call finish, so it stays on the back stack.
                        intent.putExtra("intent", 2);
                        intent.putExtra("type", 5);

                        startActivity(intent);

                    } else if (status == 403) {
                        // Status 403 shows the server message before handing over to
                        // ScoreUtils.exitDialog. Any other status shows nothing, and only the
                        // loading dialog is closed.
                        String message = jsonObject.getString("msg");
                        Toast.makeText(AppDrawbackActivity.this, message, Toast.LENGTH_SHORT).show();

                        ScoreUtils.exitDialog(AppDrawbackActivity.this);

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // onFinished also closes the loading dialog, so this call is made on error and
                // again in onFinished.
                ProgressDialogUtil.stopLoad();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.stopLoad();
            }
        });


    }

}
