package unnamed;

import static org.junit.Assert.assertTrue;

import app.net.AppHelper;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;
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
            serially(() -> { });
        }
    }

    /** Runs work on the host's event thread, between frames, and waits for it. */
    static void serially(Runnable work) {
        CountDownLatch done = new CountDownLatch(1);
        RuntimeException[] failed = new RuntimeException[1];
        Display.getDisplay(midlet()).callSerially(() -> {
            try {
                work.run();
            } catch (RuntimeException e) {
                failed[0] = e;
            } finally {
                done.countDown();
            }
        });
        try {
            assertTrue("the host's event thread answers", done.await(5, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (failed[0] != null) {
            throw failed[0];
        }
    }

    /** Moves the hand to a row, grabs sticks there and takes them, then waits for the answer. */
    static void take(GameCanvas g, int row, int count) {
        while (g.activeRow != row) {
            press(DOWN);
        }
        for (int i = 0; i < count; i++) {
            press(RIGHT);
        }
        press(SELECT);
        waitFor("the computer's answer", () -> g.turnResolved || humanToMove(g), 60);
    }

    static boolean humanToMove(GameCanvas g) {
        return g.gameActive && g.currentTurn == g.humanTurn && !g.playerMoving && !g.computerMoving
                && g.computerPhase == 0 && g.pickedCount == 0 && !g.turnResolved;
    }

    /** Plays the human's side, to a position the computer must lose where there is one, until the game is decided. */
    static void playWell(GameCanvas g) {
        waitFor("the human's turn", () -> g.turnResolved || humanToMove(g), 60);
        while (!g.turnResolved) {
            int[] rows = {g.row1Count, g.row2Count, g.row3Count};
            int row = rows[0] > 0 ? 0 : rows[1] > 0 ? 1 : 2, count = 1;
            for (int r = 0; r < 3; r++) {
                for (int n = 1; n <= rows[r]; n++) {
                    rows[r] -= n;
                    if (!winning(rows[0], rows[1], rows[2])) {
                        row = r;
                        count = n;
                    }
                    rows[r] += n;
                }
            }
            take(g, row + 1, count);
        }
    }

    private static final Boolean[][][] WINNING = new Boolean[12][12][12];

    /** Whether the player to move can force a win, when whoever takes the last stick loses. */
    static boolean winning(int a, int b, int c) {
        if (WINNING[a][b][c] == null) {
            boolean win = a + b + c == 0;
            for (int n = 1; n <= a && !win; n++) win = !winning(a - n, b, c);
            for (int n = 1; n <= b && !win; n++) win = !winning(a, b - n, c);
            for (int n = 1; n <= c && !win; n++) win = !winning(a, b, c - n);
            WINNING[a][b][c] = win;
        }
        return WINNING[a][b][c];
    }

    /** Waits until the decided game has been scored and the next one set up. */
    static void finishGame(GameCanvas g) {
        waitFor("the game decided", () -> g.turnResolved, 60);
        waitFor("the next game", () -> !g.turnResolved, 20);
    }

    /** Leaves store "stix2" as an earlier run would, its records "name value" from id 1 on; none: no store. */
    static void leaveStore(String... records) {
        serially(() -> {
            try {
                try {
                    RecordStore.deleteRecordStore("stix2");
                } catch (RecordStoreNotFoundException e) {
                    // no store yet
                }
                if (records.length == 0) {
                    return;
                }
                RecordStore store = RecordStore.openRecordStore("stix2", true);
                for (String record : records) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    DataOutputStream out = new DataOutputStream(bytes);
                    out.writeUTF(record.substring(0, record.indexOf(' ')));
                    out.writeInt(Integer.parseInt(record.substring(record.indexOf(' ') + 1)));
                    store.addRecord(bytes.toByteArray(), 0, bytes.size());
                }
                store.closeRecordStore();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Record id of store "stix2" as "name value", read as stix writes it. */
    static String record(int id) {
        String[] read = new String[1];
        serially(() -> {
            try {
                RecordStore store = RecordStore.openRecordStore("stix2", false);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
                read[0] = in.readUTF() + " " + in.readInt();
                store.closeRecordStore();
            } catch (Exception e) {
                read[0] = e.toString();
            }
        });
        return read[0];
    }

    /** What the program prints while play runs, such as the Sound stand-in's line a tune. */
    static String printedDuring(Runnable play) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            play.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString();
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
