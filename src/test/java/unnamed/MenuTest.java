/*
 * Drives the main menu and its sub-screens by key presses in the shared headless host, checking
 * the canvas's flags and choice indexes after each press. Tests that depend on stored scores first
 * rewrite store stix2 with leaveStore, then read it back through Host.record.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.*;

import org.junit.Test;

/** Jobs 2, 7, 8 and 9: the main menu, scores, rules and help, settings. */
public class MenuTest {

    @Test
    public void theMainMenuChoiceWrapsBothWays() {
        GameCanvas g = atMainMenu();
        press(UP);
        assertEquals(4, g.mainMenuChoice);
        press(DOWN);
        assertEquals(1, g.mainMenuChoice);
        press(DOWN, DOWN, DOWN);
        assertEquals(4, g.mainMenuChoice);
    }

    @Test
    public void scoresShowTheStoredNamesAndValuesAndEitherBackKeyLeaves() {
        leaveStore("KAY 25", "BO 5", "ZED 1234");
        GameCanvas g = atMainMenu();
        stix m = midlet();
        // Two DOWNs from choice 1 reach choice 3, which opens the scores.
        press(DOWN, DOWN, SELECT);
        assertTrue(g.scoresShown);
        // The test waits for the third name, then checks the others at once, so it expects loading
        // to finish with name 3.
        waitFor("the stored scores", () -> "ZED".equals(m.loadedName3), 5);
        assertEquals("KAY", m.loadedName1);
        assertEquals("BO", m.loadedName2);
        assertEquals(25, m.loadedValue1);
        assertEquals(5, m.loadedValue2);
        assertEquals(1234, m.loadedValue3);
        // Showing the scores must leave record 1 as it was stored.
        assertEquals("KAY 25", record(1));
        press(KEY_0);
        assertTrue(g.menuShown);
        assertFalse(g.scoresShown);
        // After re-entering the scores with SELECT, SOFT_LEFT must leave them just as KEY_0 did.
        press(SELECT, SOFT_LEFT);
        assertTrue(g.menuShown);
        assertFalse(g.scoresShown);
    }

    @Test
    public void scoresFillANewStoreWithTheDefaultsFirst() {
        leaveStore();
        GameCanvas g = atMainMenu();
        press(DOWN, DOWN, SELECT);
        waitFor("the default scores", () -> "CCC".equals(midlet().loadedName3), 5);
        // A new store gets three default records, AAA, BBB and CCC at 10 each, in ids 1 to 3.
        assertEquals("AAA 10", record(1));
        assertEquals("BBB 10", record(2));
        assertEquals("CCC 10", record(3));
        assertEquals(10, midlet().loadedValue1);
        press(KEY_0);
        assertTrue(g.menuShown);
    }

    @Test
    public void rulesAndHelpOpenEachPageWithinItsLimitsAndGoBack() {
        GameCanvas g = atMainMenu();
        // Choice 2 opens the rules menu, whose choices 1 to 5 wrap like the main menu.
        press(DOWN, SELECT);
        assertTrue(g.rulesShown);
        press(UP);
        assertEquals(5, g.rulesMenuChoice);
        press(DOWN);
        assertEquals(1, g.rulesMenuChoice);

        // On the instructions pages UP at page 1 stays at 1 and DOWN stops at 5, so pages do not
        // wrap; SOFT_LEFT sets the page back to 1.
        press(SELECT, UP);
        assertTrue(g.instructionsShown);
        assertEquals(1, g.subMenuChoice);
        press(DOWN, DOWN, DOWN, DOWN, DOWN);
        assertEquals(5, g.subMenuChoice);
        press(SOFT_LEFT);
        assertTrue(g.rulesShown);
        assertFalse(g.instructionsShown);
        assertEquals(1, g.subMenuChoice);

        // The press counts rely on the rules choice being kept across each SOFT_LEFT: choice 2
        // opens controls, 4 credits, and 5 returns to the main menu.
        press(DOWN, SELECT);
        assertTrue(g.controlsShown);
        press(SOFT_LEFT, DOWN, DOWN, SELECT);
        assertTrue(g.creditsShown);
        assertFalse(g.controlsShown);
        press(SOFT_LEFT, DOWN, SELECT);
        assertFalse(g.creditsShown);
        assertFalse(g.rulesShown);
        assertTrue(g.menuShown);
    }

    @Test
    public void soundTurnedOffInSettingsPlaysNoTune() {
        GameCanvas g = atMainMenu();
        // Rules, then choice 3 opens settings, where the first SELECT turns sound off.
        press(DOWN, SELECT, DOWN, DOWN, SELECT);
        assertTrue(g.settingsShown);
        press(SELECT);
        assertFalse(g.soundOn);
        // Rules choice 5 back to the main menu, UP to Play, then three SELECTs start a game.
        press(SOFT_LEFT, DOWN, DOWN, SELECT, UP, SELECT, SELECT, SELECT);
        assertTrue(g.gameActive);
        String played = printedDuring(() -> take(g, 1, 1));
        assertTrue("both moves made", g.row1Count + g.row2Count + g.row3Count <= 13);
        // Any tune would print a "Sound:" line, so its absence shows that no tune played.
        assertFalse(played, played.contains("Sound:"));
    }

    @Test
    public void resetScoresPutsTheDefaultsBackInTheStore() {
        leaveStore("KAY 25", "BO 5", "ZED 1234");
        GameCanvas g = atMainMenu();
        // Settings choice 2 resets the scores.
        press(DOWN, SELECT, DOWN, DOWN, SELECT, DOWN, SELECT);
        assertTrue(g.resetDone);
        press(SOFT_LEFT, DOWN, DOWN, SELECT);
        assertTrue(g.menuShown);
        press(DOWN, SELECT);
        assertTrue(g.scoresShown);
        waitFor("the reset scores", () -> "CCC".equals(midlet().loadedName3), 5);
        // The reset is expected to be fully carried out, leaving no request pending, once the
        // scores screen has loaded.
        assertEquals(0, midlet().restoreRequested);
        assertEquals("AAA 10", record(1));
        assertEquals("BBB 10", record(2));
        assertEquals("CCC 10", record(3));
        assertEquals(10, midlet().loadedValue3);
    }
}
