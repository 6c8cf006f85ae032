package unnamed;

import static unnamed.Host.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 11: Exit in the main menu ends the MIDlet in the host. */
public class ExitTest {

    @Test
    public void exitInTheMainMenuEndsTheMidlet() {
        atMainMenu();
        press(UP);
        MIDletBridge.getMIDletAccess(midlet()).getDisplayAccess().keyPressed(SELECT);
        waitFor("the host to end the MIDlet", () -> MIDletBridge.getMIDletContext(midlet()) == null, 5);
    }
}
