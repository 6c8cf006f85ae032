/*
 * Checks that the host's first start shows the game canvas as the current screen, reaching the
 * main menu with the intro timer at 41 and choice 1 selected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Display;
import org.junit.Test;

public class StartTest {

    @Test
    public void theHostStartsTheGameAndItReachesTheMainMenuOnItsOwn() {
        GameCanvas canvas = Host.atMainMenu();
        assertSame(canvas, Display.getDisplay(Host.midlet()).getCurrent());
        assertEquals(41, canvas.introTimer);
        assertEquals(1, canvas.mainMenuChoice);
    }
}
