package valromex.sadhucharit.shreesadhucharit;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh portal stand-in on this machine for every test, always on the
 * one port that AppConfig.baseUrl was pointed at when the JVM first loaded it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {
    static {
        if (System.getProperty("portal.baseUrl") == null) {
            try {
                PortalServer probe = PortalServer.start(0);
                System.setProperty("portal.baseUrl", probe.baseUrl());
                probe.stop();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected PortalServer portal;

    @Before
    public void startPortal() throws IOException {
        String url = System.getProperty("portal.baseUrl");
        portal = PortalServer.start(Integer.parseInt(url.replaceAll(".*:(\\d+)/.*", "$1")));
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** Runs the main looper until the background work that a screen started has delivered. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
