package unnamed;

import static org.junit.Assert.assertTrue;

import app.net.AppHelper;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Display;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the MIDlet in the headless MicroEmulator once per JVM and drives it as the host does. */
final class Host {

    static final int KEY_0 = 48, UP = 50, LEFT = 52, SELECT = 53, RIGHT = 54, DOWN = 56, SOFT_LEFT = -6;

    private static stix midlet;

    private Host() {
    }

    /** The MIDlet, started by the host on the first call. */
    static synchronized stix midlet() {
        if (midlet == null) {
            Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "unnamed.stix"});
            midlet = (stix) AppHelper.midlet;
        }
        return midlet;
    }

    /** The game canvas at the main menu: the first start, or a new start as the host resumes it. */
    static GameCanvas atMainMenu() {
        stix m = midlet();
        GameCanvas first = m.gameCanvas;
        if (first != null && first.splashTimer > 30) {
            m.startApp();
        }
        waitFor("main menu", () -> m.gameCanvas != null && m.gameCanvas.menuShown, 20);
        return m.gameCanvas;
    }

    /** Presses and releases a key through the host's display, and waits until it is handled. */
    static void press(int... codes) {
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess();
        for (int code : codes) {
            access.keyPressed(code);
            access.keyReleased(code);
            CountDownLatch handled = new CountDownLatch(1);
            Display.getDisplay(midlet()).callSerially(handled::countDown);
            try {
                assertTrue("key " + code + " handled", handled.await(5, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitFor(String what, BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
