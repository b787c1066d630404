/*
 * Robolectric tests drive the activity's Play and Stop buttons and check that the started service
 * streams audio from a local HTTP station. setUp starts that station on the loopback address and
 * registers a ShadowAudioTrack listener that records the AudioTrack of every write in `writes`.
 * play() clicks Play, builds the service only once per test, points the "radio.url" system
 * property at the station and runs startCommand, then waits for new writes. tearDown destroys the
 * service, if one was built, and stops the station.
 */
package com.calteto.CristianaYAlabanzas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import station.Station;

@RunWith(RobolectricTestRunner.class)
public class AndroidNotifyServiceTest {
    /**
     * A copy-on-write list, because the audio listener can add from another thread while the test
     * thread reads the size and the elements.
     */
    private final List<AudioTrack> writes = new CopyOnWriteArrayList<>();
    private HttpServer station;
    private AndroidNotifyService activity;
    private ServiceController<myservicio> service;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which play() reads back with getAddress().
        station = Station.start(Paths.get("src/test/resources/station.mp3"), 0);
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> writes.add(track));
        activity = Robolectric.setupActivity(AndroidNotifyService.class);
    }

    @After
    public void tearDown() {
        if (service != null) service.destroy();
        station.stop(0);
    }

    @Test
    public void opensWithPlayAndStopButtons() {
        assertEquals("Play", ((Button) activity.findViewById(R.id.play)).getText().toString());
        assertEquals("Stop", ((Button) activity.findViewById(R.id.stop)).getText().toString());
    }

    @Test
    public void playStreamsTheStationOverHttpAndAgainOverIcy() {
        play("http");
        AudioTrack first = writes.get(0);
        play("icy");
        // Passes once the latest write comes from a different AudioTrack than the first play's, so
        // the second play opened a track of its own.
        await(() -> writes.get(writes.size() - 1) != first);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Cannot set the ICY URLStreamHandler")));
    }

    @Test
    public void stopEndsThePlayback() throws Exception {
        play("http");
        activity.findViewById(R.id.stop).performClick();
        assertEquals(myservicio.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // Robolectric only records the stop request, so the service's destroy is driven here by
        // hand.
        service.destroy();
        assertEquals("Radio Detenida", ShadowToast.getTextOfLatestToast());
        AudioTrack track = writes.get(0);
        await(() -> track.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
        // No new writes within the next 300 ms shows the playback has ended.
        int written = writes.size();
        Thread.sleep(300);
        assertEquals(written, writes.size());
    }

    private void play(String scheme) {
        activity.findViewById(R.id.play).performClick();
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(myservicio.class.getName(), intent.getComponent().getClassName());
        // The service is created only on the first call, so a second play sends its startCommand
        // to the same service.
        if (service == null) service = Robolectric.buildService(myservicio.class, intent).create();
        System.setProperty("radio.url", scheme + "://127.0.0.1:" + station.getAddress().getPort() + "/");
        // Taking the count first means the wait below passes only on writes made after this play.
        int written = writes.size();
        service.startCommand(0, 1);
        assertEquals("Cargando Señal , Espere..", ShadowToast.getTextOfLatestToast());
        await(() -> writes.size() > written);
    }

    /**
     * Polls the condition until it holds, failing the assertion after 10 seconds; Thread.yield
     * gives other threads a turn between checks.
     */
    private static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.yield();
        }
    }
}
