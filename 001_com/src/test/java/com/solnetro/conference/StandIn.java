package com.solnetro.conference;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.example.reveconference.R;
import com.solnetro.conference.configuration.Configurations;
import com.solnetro.stubserver.StubConferenceServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the stand-in server, the app pointed at it, and waiting while the main looper runs. */
public final class StandIn {

    /**
     * Public and mutable so a test can replace the server after stopping it.
     */
    public static StubConferenceServer server;

    private StandIn() {
    }

    /** Starts the stand-in on a free port and stores its address as the app's signaling setting. */
    public static StubConferenceServer start() throws Exception {
        server = new StubConferenceServer();
        // Port 0 picks a free port, which getPort then reports.
        server.start(0);
        Main.setApplicationContext(RuntimeEnvironment.getApplication());
        Configurations.getInstance().setSignalingServerIp("127.0.0.1");
        Configurations.getInstance().setSignalingServerPort(server.getPort());
        // app singletons outlive a test method in this JVM: start signed out
        Configurations.getInstance().setAccountUid(null);
        Configurations.getInstance().setAccountPassword(null);
        return server;
    }

    public static void stop() {
        // Does nothing when start never assigned a server.
        if (server != null)
            server.stop();
    }

    /** Runs the main looper until the condition holds, failing after the timeout. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            // Under Robolectric, tasks posted to the main looper run only when it is idled, so
            // without this, callbacks would never run.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                // The pause lets background threads such as network I/O make progress between
                // checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling continues until the timeout.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Types the uid and password into the sign-in screen and taps Sign in. */
    public static void signIn(Activity root, String uid, String password) {
        ((TextView) root.findViewById(R.id.editText_field_email)).setText(uid);
        ((TextView) root.findViewById(R.id.etPassword)).setText(password);
        // performClick runs the handler at once. The result of signing in has to be awaited
        // separately.
        root.findViewById(R.id.button_sign_in).performClick();
    }

    public static boolean shown(View view) {
        // isShown is true only when the view and all its ancestors are visible and attached.
        return view != null && view.isShown();
    }

    /** Saves a picture of the activity's window as target/screens/NAME.png. */
    public static void savePicture(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The size is fixed at 1080×1920 whatever the configured screen is.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
