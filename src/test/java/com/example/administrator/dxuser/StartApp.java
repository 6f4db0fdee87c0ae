/*
 * Lets a person run the app by hand and see it: the single test starts a server, signs in, opens
 * MainActivity, and captures each tab twice, as text lines on the console and as a PNG. Settings
 * come from system properties with defaults: the port, the seed file, the server URL and the
 * token. An address already given in dx.server.url is kept over the local one. Waiting is a fixed
 * idle period, not a condition, because no particular reply is being checked.
 */
package com.example.administrator.dxuser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.dxuser.beans.TCUserInfoMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.BindException;

import stubserver.StubServer;

/**
 * The start command (see README): runs the backend stand-in on port stub.port unless one already
 * answers there, launches MainActivity under Robolectric as the user whose token is dx.token,
 * waits for the replies, prints the texts on screen and saves screenshots of both tabs in
 * target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // If stub.port is missing or not a number, the port is 8099.
        int port = Integer.getInteger("stub.port", 8099);
        try {
            StubServer.start(port, System.getProperty("stub.seed", "stubs/server/seed.json"));
        } catch (BindException e) {
            System.out.println("using the server already on port " + port);
        }
        System.setProperty("dx.server.url", System.getProperty("dx.server.url", "http://127.0.0.1:" + port));
        TCUserInfoMgr.getInstance().setUserId(System.getProperty("dx.token", Backend.TOKEN));

        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        show(activity, "my");
        activity.findViewById(R.id.rb_follow).performClick();
        settle();
        show(activity, "follow");
    }

    private static void settle() throws InterruptedException {
        // The main looper is idled every 50 ms for a fixed 3 seconds. Replies slower than that are
        // missing from the printout and screenshot.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + " ==");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size under the @Config qualifiers. A view not
        // yet laid out has zero size, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode is what makes this draw produce real pixels.
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/" + name + ".png");
        // The folder is created relative to the working directory, and each run overwrites the two
        // PNGs.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so whole hidden subtrees are
        // skipped.
        if (!view.isShown()) {
            return;
        }
        // This prints depth-first in child order. Buttons and other TextView subclasses print too,
        // but empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
