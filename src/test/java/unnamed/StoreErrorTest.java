/*
 * Leaves store stix2 in place but deletes its only record, wins a tournament game, and expects an
 * Alert titled "Error reading". After the alert is dismissed through the host, the canvas must
 * return in name entry, and play must carry on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 13: a record-store error shows an alert, and the game goes on. */
public class StoreErrorTest {

    @Test
    public void aStoreWithoutItsRecordsShowsErrorReadingAfterATournamentWinAndPlayGoesOn() {
        leaveStore("KAY 25");
        serially(() -> {
            try {
                RecordStore store = RecordStore.openRecordStore("stix2", false);
                // The store still exists but has no record 1, since RMS never reuses a deleted
                // record id.
                store.deleteRecord(1);
                store.closeRecordStore();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        GameCanvas g = atMainMenu();
        Display display = Display.getDisplay(midlet());
        press(SELECT, DOWN, SELECT, SELECT);
        playWell(g);
        waitFor("an alert", () -> display.getCurrent() instanceof Alert, 30);
        Displayable alert = display.getCurrent();
        assertEquals("Error reading", alert.getTitle());
        // Dismisses the alert as the host would, through its command.
        MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess().commandAction(Alert.DISMISS_COMMAND, alert);
        waitFor("the game again", () -> display.getCurrent() == g, 5);
        assertTrue(g.highScoreEntry);
        // Three SELECTs leave name entry; the human's turn must then come round with the canvas
        // still current.
        press(SELECT, SELECT, SELECT);
        waitFor("play to go on", () -> humanToMove(g), 30);
        assertSame(g, display.getCurrent());
    }
}
