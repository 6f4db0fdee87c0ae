package com.example.administrator.dxuser;

import android.os.Looper;

import com.example.administrator.dxuser.beans.TCUserInfoMgr;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh backend (stubs/server, fresh seed state) for each test, points the app at it and
 * signs the seeded user in, as the sign-in of the real app would.
 */
public class Backend extends ExternalResource {
    public static final String TOKEN = "dx-token-u1";
    private StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0, "stubs/server/seed.json");
        System.setProperty("dx.server.url", "http://127.0.0.1:" + server.port());
        TCUserInfoMgr.getInstance().setUserId(TOKEN);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Holds every answer (the server's lock on its state) until the returned handle is closed, as a
     * slow network would, so that the user can leave a screen before its reply comes.
     */
    public AutoCloseable holdReplies() throws Exception {
        Field field = StubServer.class.getDeclaredField("store");
        field.setAccessible(true);
        Object state = field.get(server);
        CountDownLatch held = new CountDownLatch(1), release = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (state) {
                held.countDown();
                try {
                    release.await();
                } catch (InterruptedException ignored) {
                }
            }
        }).start();
        held.await();
        return release::countDown;
    }

    /** An address on this machine where nothing answers, so a request to it fails. */
    public static String unreachable() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Runs the main looper until the condition holds, while the replies arrive on other threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in time");
    }
}
