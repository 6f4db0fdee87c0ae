/*
 * Collects a star grade, a required text and up to five cropped photos for one order, then posts
 * them as a review. Photos are added through one chain of steps: the grid's trailing cell opens
 * showPhotoDialog, a permission check leads to the camera or the gallery, onActivityResult sends
 * the image to a 480x480 crop, and ossUploadImage uploads the cropped file. On a successful upload
 * the bitmap and its returned URL are appended to two parallel lists, which must stay
 * index-aligned because removal deletes the same index from both. Submitting joins the URLs and
 * posts the review, and the activity finishes on success.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.dxuser.R;
import com.example.administrator.dxuser.adapters.GirdViewImageAdapter;
import com.example.administrator.dxuser.beans.TCUserInfoMgr;
import com.example.administrator.dxuser.utlis.PhotoUtils;
import com.example.administrator.dxuser.utlis.ProgressDialogUtil;
import com.example.administrator.dxuser.utlis.ScoreUtils;
import com.example.administrator.dxuser.utlis.TCConstants;
import com.example.administrator.dxuser.views.ImageGridView;
import com.example.administrator.dxuser.views.RatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;
import org.xutils.http.body.MultipartBody;
import org.xutils.x;

/**
 * Writes the review of one order (extras "id" and "goods_id"): a star grade (default 5), the text
 * and up to five photos, sent to /api/comment/addComment.
 * The photos are picked, cropped and uploaded the same way as in AppDrawbackActivity (camera or
 * gallery, 480x480 crop, /api/ali_oss_upload/ossUploadImage); the grid's trailing cell
 * (GirdViewImageAdapter type 2) calls showPhotoDialog(), a tap on a photo offers to remove it.
 */
public class PublicationEvaluationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by id in onCreate before initView runs; initView and every listener assume these are
     * non-null.
     */
    ImageButton ivBack;
    TextView tvTitle;
    RatingBar rbGrade;
    EditText etContent;
    ImageGridView gridView1;
    Button tijiao;

    //已添加的图片，与 childs 一一对应（上传成功后两者同时添加）
    private ArrayList<Bitmap> imageItem = new ArrayList<>();
    //上传后得到的图片地址
    private List<String> childs = new ArrayList<>();

    /**
     * The camera writes the full-size shot to this fixed path on external storage, so each new
     * shot overwrites the previous one.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo.jpg");
    /**
     * The crop output; every crop, from the camera or the gallery, writes here, so the file only
     * holds the latest picture.
     */
    private File fileCropUri = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo.jpg");
    /**
     * Set in takePicture and read when the camera returns, as the input of the crop; it only means
     * something within one camera round-trip.
     */
    private Uri imageUri;
    /**
     * Set just before each crop is started and read when CODE_RESULT_REQUEST comes back; it stays
     * null until the first crop.
     */
    private Uri cropImageUri;

    private GirdViewImageAdapter simpleAdapter;
    /**
     * Permission request codes, matched in onRequestPermissionsResult; the activity request codes
     * below arrive in onActivityResult instead.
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
     * Read once, when the activity is constructed, from the user id held by TCUserInfoMgr and sent
     * as "token"; a later change there is not seen by this instance.
     */
    private String token = TCUserInfoMgr.getInstance().getUserId();
    /**
     * Both come from the starting intent; goodsId may be missing, and addComment then sends it as
     * an empty string.
     */
    String id;
    String goodsId;

    /**
     * setStatusBarColor needs API 21 (LOLLIPOP), hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // 沉浸式状态栏：白底黑字
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(android.R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The layout must be set before any findViewById below, or they would return null.
        setContentView(R.layout.activity_publicationevaluation);

        ivBack = (ImageButton) findViewById(R.id.iv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rbGrade = (RatingBar) findViewById(R.id.rb_grade);
        etContent = (EditText) findViewById(R.id.et_content);
        gridView1 = (ImageGridView) findViewById(R.id.gridView1);
        tijiao = (Button) findViewById(R.id.tijiao);

        // The extras are read before initView so that everything after it can rely on id and
        // goodsId.
        id = getIntent().getStringExtra("id");
        goodsId = getIntent().getStringExtra("goods_id");
        initView();
    }

    private void initView() {
        tvTitle.setText("发表评价");
        rbGrade.setStar(5);
        ivBack.setOnClickListener(this);
        tijiao.setOnClickListener(this);

        // The trailing "n/5" cell opens showPhotoDialog() (adapter type 2).
        simpleAdapter = new GirdViewImageAdapter(this, imageItem, 2);
        gridView1.setAdapter(simpleAdapter);
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                // Positions at or past imageItem.size() belong to the trailing add cell, which the
                // adapter handles itself. With two photos, positions 0 and 1 open the removal
                // dialog and position 2 does not.
                if (position < imageItem.size()) {
                    dialog(position);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tijiao:
                // trim() makes a text of only spaces count as empty, so it is refused too.
                String content = etContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请输入评价内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // URLs are joined with "|", e.g. ["a.jpg","b.jpg"] becomes "a.jpg|b.jpg". With no
                // photos the result is "", and the review is sent without images.
                addComment(rbGrade.getStar(), content, TextUtils.join("|", childs));
                break;
            default:
                break;
        }
    }

    /**
     * 移除已添加的图片
     */
    protected void dialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(PublicationEvaluationActivity.this);
        builder.setMessage("确认移除已添加图片吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The size is checked again because the lists may have changed between opening the
                // dialog and confirming. The same index is removed from both lists to keep them
                // aligned.
                if (position < imageItem.size()) {
                    imageItem.remove(position);
                    childs.remove(position);
                    simpleAdapter.notifyDataSetChanged();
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

    /**
     * 选择图片来源：拍照 / 相册
     */
    public void showPhotoDialog() {
        // A custom dialog styled by floag_dialog, pinned to the bottom at the full screen width,
        // so it appears as a bottom sheet.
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
        //相册
        TextView picLib = (TextView) pickDialog.findViewById(R.id.pic_lib);
        //取消
        TextView cancel = (TextView) pickDialog.findViewById(R.id.btn_cancel);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The permission check starts first, then the sheet closes; the grant result
                // arrives later in onRequestPermissionsResult.
                autoObtainCameraPermission();
                pickDialog.dismiss();
            }
        });
        picLib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                autoObtainStoragePermission();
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

    private void takePicture() {
        if (hasSdcard()) {
            imageUri = Uri.fromFile(fileUri);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(this, "com.example.administrator.dxuser.provider", fileUri);
            }
            // The result comes back to onActivityResult under CODE_CAMERA_REQUEST.
            PhotoUtils.takePicture(this, imageUri, CODE_CAMERA_REQUEST);
        } else {
            ScoreUtils.showShort(this, "设备没有SD卡！");
        }
    }

    private void autoObtainCameraPermission() {
        // The camera path needs both CAMERA and READ_EXTERNAL_STORAGE, because the shot is written
        // to and read from external storage.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            takePicture();
        } else {
            // The rationale check is true only after an earlier denial; the toast is shown, and
            // the request is still made.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                //用户之前拒绝过
                ScoreUtils.showShort(this, "您已经拒绝过一次");
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE}, CAMERA_PERMISSIONS_REQUEST_CODE);
        }
    }

    /**
     * 动态获取内存存储权限
     */
    private void autoObtainStoragePermission() {
        // The gallery needs only read access; when it is already granted the picker opens at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    STORAGE_PERMISSIONS_REQUEST_CODE);
        } else {
            PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERA_PERMISSIONS_REQUEST_CODE:
                // grantResults follows the order of the requested permissions, so index 0 is
                // CAMERA here and READ_EXTERNAL_STORAGE in the gallery case. An empty array, from
                // an interrupted request, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePicture();
                } else {
                    ScoreUtils.showShort(this, "请允许打开相机！！");
                }
                break;
            case STORAGE_PERMISSIONS_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoUtils.openPic(this, CODE_GALLERY_REQUEST);
                } else {
                    ScoreUtils.showShort(this, "请允许打操作SDCard！！");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop changes nothing; the lists and cropImageUri stay as
        // they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_CAMERA_REQUEST: //相机返回
                cropImageUri = Uri.fromFile(fileCropUri);
                // The crop reads the shot at imageUri and writes a 1:1 crop of 480x480 into
                // fileCropUri. Its result returns as CODE_RESULT_REQUEST.
                PhotoUtils.cropImageUri(this, imageUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                break;
            case CODE_GALLERY_REQUEST: //相册返回
                // With no data Uri, nothing was picked, so no crop is started.
                if (data == null || data.getData() == null) {
                    break;
                }
                if (hasSdcard()) {
                    cropImageUri = Uri.fromFile(fileCropUri);
                    // PhotoUtils.getPath turns the gallery Uri into a file path. On N and later
                    // that path is wrapped again through FileProvider, for the same reason as in
                    // takePicture.
                    Uri newUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        newUri = FileProvider.getUriForFile(this, "com.example.administrator.dxuser.provider", new File(newUri.getPath()));
                    }
                    PhotoUtils.cropImageUri(this, newUri, cropImageUri, 1, 1, OUTPUT_X, OUTPUT_Y, CODE_RESULT_REQUEST);
                } else {
                    ScoreUtils.showShort(this, "设备没有SD卡！");
                }
                break;
            case CODE_RESULT_REQUEST: //裁剪返回
                // cropImageUri is null if no crop was started by this instance; then nothing is
                // uploaded.
                if (cropImageUri != null) {
                    ossUploadImage(cropImageUri.getPath());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片。The cropped file is decoded before the upload (the next crop overwrites it); the
     * picture and its URL are added together on success, so the grid and the URL list stay aligned.
     */
    private void ossUploadImage(String pathImage) {
        // The bitmap is decoded before anything is sent. A file that does not decode aborts the
        // upload, so no URL is ever stored without its picture.
        final Bitmap bitmap = BitmapFactory.decodeFile(pathImage);
        if (bitmap == null) {
            ScoreUtils.showShort(this, "图片读取失败");
            return;
        }
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/ali_oss_upload/ossUploadImage");
        params.setAsJsonContent(true);
        List<KeyValue> list = new ArrayList<>();
        // The cropped file is sent as the multipart field "file_names[]".
        list.add(new KeyValue("file_names[]", new File(pathImage)));
        MultipartBody body = new MultipartBody(list, "UTF-8");
        params.setRequestBody(body);
        // The progress dialog opened here is closed in onFinished, which xUtils calls after
        // success, error or cancellation.
        ProgressDialogUtil.startLoad(this, "正在上传");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("ossUploadImage", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    if (status == 200) {
                        // The URL is read from data.file_urls[0].img[0]; a different shape throws
                        // JSONException and nothing is added.
                        JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("file_urls");
                        // The check against 5 caps the grid: a sixth successful upload is dropped
                        // here, and its bitmap is discarded.
                        if (jsonArray.length() > 0 && imageItem.size() < 5) {
                            String url = jsonArray.getJSONObject(0).getJSONArray("img").getString(0);
                            childs.add(url);
                            imageItem.add(bitmap);
                            simpleAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On any status other than 200 the server's msg is shown; 403 also opens
                        // ScoreUtils.exitDialog.
                        String message = jsonObject.optString("msg");
                        Toast.makeText(PublicationEvaluationActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(PublicationEvaluationActivity.this);
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network failure only a toast appears; the decoded bitmap is discarded and
                // the lists are unchanged.
                Toast.makeText(PublicationEvaluationActivity.this, "无法连接到服务器，图片上传失败", Toast.LENGTH_SHORT).show();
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

    /**
     * 发表评价
     */
    private void addComment(int grade, String content, String img) {
        RequestParams params = new RequestParams(new TCConstants().URL + "/api/comment/addComment");
        // token, order id, goods id, grade, text and the "|"-joined image URLs are sent as form
        // body parameters.
        params.addBodyParameter("token", token);
        params.addBodyParameter("id", id);
        params.addBodyParameter("goods_id", goodsId == null ? "" : goodsId);
        // The grade is sent as a decimal string, e.g. the default 5 stars gives "5".
        params.addBodyParameter("c_grade", String.valueOf(grade));
        params.addBodyParameter("c_content", content);
        params.addBodyParameter("img", img);
        // The button stays disabled while the request is in flight, so a second tap cannot post
        // the review twice. onFinished enables it again on every outcome.
        tijiao.setEnabled(false);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("addComment", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    String message = jsonObject.optString("msg");
                    // On 200 the server message is shown only when it is non-empty, and the screen
                    // closes.
                    if (status == 200) {
                        if (!TextUtils.isEmpty(message)) {
                            Toast.makeText(PublicationEvaluationActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        // The order screens reload on resume and then offer "view evaluation".
                        finish();
                    } else {
                        // On failure the message is shown even when empty; 403 also opens
                        // ScoreUtils.exitDialog.
                        Toast.makeText(PublicationEvaluationActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (status == 403) {
                            ScoreUtils.exitDialog(PublicationEvaluationActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A connection failure leaves the form as it was, so the user can retry.
                Log.e("ex", "" + ex);
                Toast.makeText(PublicationEvaluationActivity.this, "无法连接到服务器，请重试。", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                tijiao.setEnabled(true);
            }
        });
    }

    /**
     * 判断设备是否支持SD卡
     */
    public static boolean hasSdcard() {
        // True only for the MEDIA_MOUNTED state; a read-only mount or a missing card returns
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
