package com.solnetro.conference.activities.meetingScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.example.reveconference.R;
import com.solnetro.baseApplication.util.Functions;
import com.solnetro.conference.Conference;
import com.solnetro.conference.GuestClient;
import com.solnetro.conference.MediaPeer;
import com.solnetro.conference.Participant;
import com.solnetro.conference.StandIn;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.BabyWindowMeetingScene;
import com.solnetro.conference.floatingWindows.meetingSceneWindows.windows.ScreenShareControllerWindow;
import com.solnetro.conference.repository.MeetingRepository;
import com.solnetro.conference.screen.FedImageReader;
import com.solnetro.conference.screen.ScreenUtil;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/**
 * The app (alice) shares its screen through the screen-share option, the capture consent and the controller
 * window; its frames go out as VP9 in Reed-Solomon shards. Bob, the other participant, receives them from the relay
 * and shares them back as his own screen: the app's viewer repairs, decodes and renders them on the sharer's card.
 * The rules: frames that lost a data shard on the way are restored by Reed-Solomon; a capture whose rows are padded
 * goes out whole; stopping the share ends the capture thread.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FedImageReader.class)
public class ScreenShareTest {

    @After
    public void tearDown() {
        FedImageReader.reset();
        StandIn.stop();
    }

    /** Left half one colour, right half the other; the top quarter is noise (frames of several shards a layer). */
    private static byte[] picture(int w, int h, int left, int right) {
        byte[] rgba = new byte[w * h * 4];
        Random noise = new Random(left);
        for (int i = 0; i < w * h; i++) {
            int c = i < w * h / 4 ? Color.rgb(noise.nextInt(256), noise.nextInt(256), noise.nextInt(256))
                    : i % w < w / 2 ? left : right;
            rgba[4 * i] = (byte) Color.red(c);
            rgba[4 * i + 1] = (byte) Color.green(c);
            rgba[4 * i + 2] = (byte) Color.blue(c);
            rgba[4 * i + 3] = (byte) 255;
        }
        return rgba;
    }

    private static boolean near(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 40 && Math.abs(Color.green(pixel) - Color.green(colour)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 40;
    }

    private static boolean shows(Participant sharer, int left, int right) {
        if (sharer.screenBox == null || sharer.screenBox.getRenderer() == null)
            return false;
        Bitmap image = sharer.screenBox.getRenderer().lastImage;
        return image != null && image.getWidth() == ScreenUtil.getInstance().getScreenMaxWidth() && near(rgbAt(image, image.getWidth() / 4, image.getHeight() / 2), left)
                && near(rgbAt(image, 3 * image.getWidth() / 4, image.getHeight() / 2), right);
    }

    /**
     * A pixel read from the bitmap's memory, where Android keeps ARGB_8888 as R, G, B, A bytes (Robolectric's getPixel
     * on the host reads them in another order).
     */
    private static int rgbAt(Bitmap image, int x, int y) {
        ByteBuffer pixels = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(pixels);
        int i = y * image.getRowBytes() + 4 * x;
        return Color.rgb(pixels.get(i) & 0xff, pixels.get(i + 1) & 0xff, pixels.get(i + 2) & 0xff);
    }

    /** Screen packets received so far; each frame's packets share a timestamp (bytes 12-15). */
    private static int frames(List<byte[]> packets) {
        return (int) packets.stream().mapToLong(p -> Functions.getLong4(p, 12)).distinct().count();
    }

    /**
     * Shows the picture on alice's screen, its rows rowStride bytes apart, until bob has received that many frames of
     * it; returns his packets.
     */
    private static List<byte[]> show(MediaPeer bobMedia, byte[] picture, int w, int h, int rowStride, int frames) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; frames(bobMedia.packets(1)) < frames; Thread.sleep(150)) {
            assertTrue("frames not sent", System.currentTimeMillis() < end);
            FedImageReader.show(picture, w, h, rowStride);
        }
        Thread.sleep(1000);
        return bobMedia.packets(1);
    }

    /** Robolectric records the services the app starts: runs those of the given class, and returns the last one. */
    private static <T extends Service> ServiceController<T> runStarted(Class<T> type) {
        Intent intent;
        ServiceController<T> service = null;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (type.getName().equals(intent.getComponent().getClassName()))
                service = Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        return service;
    }

    private static Set<Thread> recorders() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("ScreenRecorder")).collect(Collectors.toSet());
    }

    @Test
    public void sharedScreenIsRenderedByTheViewerAndLostShardsAreRestored() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MeetingSceneLayout scene = InMeeting.startAsHost();
        Conference running = MeetingRepository.getInstance().getRunningConference();
        try (GuestClient bob = new GuestClient(StandIn.server.getPort(), "bob")) {
            bob.login("bob-pass");
            JSONObject joined = bob.join("1000000001", "1234");
            StandIn.waitFor("bob in", 20000, () -> running.getParticipantCount() == 2);
            try (MediaPeer bobMedia = new MediaPeer(joined)) {
                // alice: the screen-share option, the system's capture consent, the controller window
                Set<Thread> earlier = recorders();
                scene.findViewById(R.id.moreMenu_screenshare).performClick();
                ShadowActivity.IntentForResult capture = shadowOf(scene).getNextStartedActivityForResult();
                shadowOf(scene).receiveResult(capture.intent, Activity.RESULT_OK, FedImageReader.consent());
                ServiceController<ScreenShareControllerWindow> controller = runStarted(ScreenShareControllerWindow.class);
                StandIn.waitFor("sharing", 20000, () -> scene.isSharingScreen() && FedImageReader.listening());
                Set<Thread> recorder = recorders();
                recorder.removeAll(earlier);

                int w = ScreenUtil.getInstance().getScreenMaxWidth(), h = ScreenUtil.getInstance().getScreenMaxHeight();
                List<byte[]> first = show(bobMedia, picture(w, h, Color.RED, Color.BLUE), w, h, w * 4, 5);
                bobMedia.clear();
                // a device's reader may pad each row of its plane
                List<byte[]> second = show(bobMedia, picture(w, h, Color.GREEN, Color.YELLOW), w, h, w * 4 + 64, 3);

                // back on the meeting screen (resumed, it adds the baby window); bob shares what he received as his
                // own screen: the app decodes it and renders it on bob's card
                new Instrumentation().callActivityOnPause(scene);
                new Instrumentation().callActivityOnResume(scene);
                runStarted(BabyWindowMeetingScene.class);
                bob.inMeeting(12, "Screen sharing", "sharingScreen", true);
                Participant sharer = running.getParticipant(bob.partId);
                StandIn.waitFor("bob's share viewed", 20000, () -> sharer.screenPlayer != null);
                for (byte[] p : first)
                    bobMedia.send(p, p.length);
                StandIn.waitFor("red and blue rendered", 20000, () -> shows(sharer, Color.RED, Color.BLUE));
                StandIn.savePicture(scene, "screen-share-viewed");

                // each later frame loses the first data shard of its top layer: Reed-Solomon restores it
                int lost = 0;
                for (byte[] p : second) {
                    int resolution = Functions.getInt2(p, 6) >> 13 & 7;
                    if (resolution == 2 && Functions.getInt2(p, 8) == Functions.getInt2(p, 20)) {
                        lost++;
                        continue;
                    }
                    bobMedia.send(p, p.length);
                }
                assertTrue(lost >= 3);
                StandIn.waitFor("green and yellow rendered", 20000, () -> shows(sharer, Color.GREEN, Color.YELLOW));

                // the option again stops alice's share; the app stops the controller window, which the system
                // destroys: its capture thread ends
                scene.findViewById(R.id.moreMenu_screenshare).performClick();
                StandIn.waitFor("share stopped", 20000, () -> {
                    Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
                    return stopped != null && ScreenShareControllerWindow.class.getName().equals(stopped.getComponent().getClassName());
                });
                controller.destroy();
                assertEquals(1, recorder.size());
                Thread capturing = recorder.iterator().next();
                capturing.join(10000);
                assertFalse(capturing.isAlive());
            }
        }
    }
}
