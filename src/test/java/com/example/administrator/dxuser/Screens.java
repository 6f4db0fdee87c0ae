package com.example.administrator.dxuser;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.dxuser.activitys.OrderDetailsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Moves between the app's screens as the system would, and plays the camera, gallery and crop apps. */
final class Screens {
    /** The order's details screen, once its order has loaded. */
    static ActivityController<OrderDetailsActivity> details(String id) {
        ActivityController<OrderDetailsActivity> c = Robolectric.buildActivity(OrderDetailsActivity.class,
                new Intent().putExtra("id", id)).setup();
        Backend.waitUntil(() -> !text(c.get(), R.id.tv_orderStatus).isEmpty());
        return c;
    }

    /** Starts the screen that the given one has just started, with the intent it used. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Back to a screen after the one it opened has closed. */
    static void back(ActivityController<?> screen) {
        screen.pause().stop().restart().resume();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void waitShown(Activity a, int id) {
        Backend.waitUntil(() -> a.findViewById(id).getVisibility() == View.VISIBLE);
    }

    static void waitText(Activity a, int id, String expected) {
        Backend.waitUntil(() -> expected.equals(text(a, id)));
    }

    static void waitRows(ListView list, int rows) {
        Backend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    /** The photo addresses the upload gave the form so far (they show nowhere on screen). */
    static int uploaded(Activity form) throws Exception {
        Field childs = form.getClass().getDeclaredField("childs");
        childs.setAccessible(true);
        return ((List<?>) childs.get(form)).size();
    }

    /** One card for the run: FileProvider keeps the first roots it sees. */
    private static Path card;

    static void mountCard() throws Exception {
        if (card == null) {
            card = Files.createTempDirectory("card");
            card.toFile().deleteOnExit();
        }
        ShadowEnvironment.setExternalStorageDirectory(card);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A small JPEG at the given path, as a camera, a gallery or a crop would leave it. */
    static File jpeg(String path) throws Exception {
        File file = new File(path);
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    /** Plays the camera or gallery app the screen started, then the crop app, each leaving a picture. */
    static void takePhoto(ActivityController<?> screen, boolean fromGallery) throws Exception {
        Activity a = screen.get();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(pick.intent.getAction())) { // the user allows them
            ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
            shadowOf(a.getApplication()).grantPermissions(asked.requestedPermissions);
            a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
            pick = shadowOf(a).getNextStartedActivityForResult();
        }
        Intent data = null;
        if (fromGallery) {
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            File picked = jpeg(Environment.getExternalStorageDirectory() + "/DCIM_" + System.nanoTime() + ".jpg");
            data = new Intent().setData(Uri.fromFile(picked));
        } else {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, pick.intent.getAction());
            jpeg(Environment.getExternalStorageDirectory() + "/photo.jpg");
        }
        answer(screen, pick, data);
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        jpeg(out.getPath());
        answer(screen, crop, null);
    }

    private static void answer(ActivityController<?> screen, ShadowActivity.IntentForResult started, Intent data) {
        screen.pause();
        shadowOf(screen.get()).receiveResult(started.intent, Activity.RESULT_OK, data);
        screen.resume();
    }
}
