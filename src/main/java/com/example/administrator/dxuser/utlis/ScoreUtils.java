package com.example.administrator.dxuser.utlis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.administrator.dxuser.beans.TCUserInfoMgr;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 常用工具：登录失效提示、时间转换、图片加载、Toast 等。
 */
public class ScoreUtils {

    private static final String EXIT_MESSAGE = "登录已失效，请重新登录";

    /** The exit dialog on screen, so that further refusals for its screen add none. */
    private static AlertDialog exitDialog;

    /**
     * 用户登录失效后，弹出窗口。
     * With an Activity: one dialog at a time for that screen; its one button clears the stored
     * user id and closes the app's screens (there is no sign-in screen to go to). Any other
     * context (e.g. x.app()) cannot show a dialog: it gets a toast and the id is cleared.
     */
    public static void exitDialog(Context context) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            Toast.makeText(context.getApplicationContext(), EXIT_MESSAGE, Toast.LENGTH_SHORT).show();
            TCUserInfoMgr.getInstance().setUserId("");
            return;
        }
        final Activity activity = (Activity) context;
        if (exitDialog != null && exitDialog.isShowing() && exitDialog.getOwnerActivity() == activity) {
            return;
        }
        exitDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage(EXIT_MESSAGE)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TCUserInfoMgr.getInstance().setUserId("");
                        activity.finishAffinity();
                    }
                })
                .create();
        exitDialog.setOwnerActivity(activity);
        exitDialog.show();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss:SSS" (local time) → epoch milliseconds as decimal text, sent as api_time.
     */
    public static String getStringToMsecDate(String time) {
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").parse(time).getTime());
        } catch (ParseException e) {
            return String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * 加载圆形图片：cropped to a circle, the placeholder shows while loading and on failure.
     * Both scale types are CENTER_CROP, the only one CircleImageView accepts.
     */
    public static void loadCircularPicture(Context context, String url, int placeholderResId, ImageView imageView) {
        ImageOptions options = new ImageOptions.Builder()
                .setCircular(true)
                .setLoadingDrawableId(placeholderResId)
                .setFailureDrawableId(placeholderResId)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(imageView, url, options);
    }

    /**
     * 宽度铺满：loads the image and sets the view's height so the image fills the view's width at
     * its own aspect ratio.
     */
    public static void loadIntoUseFitWidth(Context context, String url, int placeholderResId, final ImageView imageView) {
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(placeholderResId)
                .setFailureDrawableId(placeholderResId)
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .build();
        x.image().bind(imageView, url, options, new Callback.CommonCallback<Drawable>() {
            @Override
            public void onSuccess(Drawable result) {
                int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                if (result == null || viewWidth <= 0
                        || result.getIntrinsicWidth() <= 0 || result.getIntrinsicHeight() <= 0) {
                    return;
                }
                float scale = (float) viewWidth / result.getIntrinsicWidth();
                int viewHeight = Math.round(result.getIntrinsicHeight() * scale);
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (params != null) {
                    params.height = viewHeight + imageView.getPaddingTop() + imageView.getPaddingBottom();
                    imageView.setLayoutParams(params);
                }
            }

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
     * The JSON object text of the map.
     */
    public static String mapToJson(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 评论时间：Unix seconds as text → "yyyy-MM-dd HH:mm" (local time).
     */
    public static String time(String time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time) * 1000));
    }

    /**
     * 动态设置 ListView 的高度：the sum of its rows' heights plus the dividers, so the whole list
     * shows inside a scrolling parent. Rows are measured at the list's width (the screen's when
     * the list is not laid out yet) with an unspecified height.
     */
    public static void setListViewHeightBasedOnChildren1(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int width = listView.getWidth();
        if (width <= 0) {
            width = listView.getResources().getDisplayMetrics().widthPixels;
        }
        int rowWidth = Math.max(0, width - listView.getPaddingLeft() - listView.getPaddingRight());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(rowWidth, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        int count = adapter.getCount();
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            item.measure(widthSpec, heightSpec);
            totalHeight += item.getMeasuredHeight();
        }
        int height = totalHeight + listView.getDividerHeight() * Math.max(0, count - 1)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        listView.setLayoutParams(params);
    }
}
