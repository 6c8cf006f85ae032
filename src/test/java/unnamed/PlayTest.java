/*
 * Plays games on the shared host by key presses and the Host helpers, checking rows, turn flags,
 * scores and store records between moves. take and playWell move the hand and wait for the
 * computer's answer, and printedDuring captures the Sound lines so the order of the tunes can be
 * checked. The last test calls computeComputerMove directly on a new canvas to check the
 * computer's replies without the host's timing.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Host.*;

import org.junit.Test;

/** Jobs 3, 4, 5, 6, 10 and 12: set-up, a game, its end, the tournament high score, pause, tunes. */
public class PlayTest {

    /**
     * Copies the three row counts so that later moves do not change a saved board.
     */
    private static int[] rows(GameCanvas g) {
        return new int[]{g.row1Count, g.row2Count, g.row3Count};
    }

    @Test
    public void playChoosesLevelAndGridFirstAndLaterOffersNewGameOrContinue() {
        GameCanvas g = atMainMenu();
        // Play opens the mode menu, DOWN picks tournament, and UP on the grid screen picks size 3
        // with rows 11, 9, 7.
        press(SELECT);
        assertTrue(g.modeMenuShown);
        press(DOWN, SELECT);
        assertTrue(g.tournamentMode);
        assertTrue(g.gridSelectShown);
        press(UP, SELECT);
        assertTrue(g.gameActive);
        assertEquals(3, g.gameSize);
        assertArrayEquals(new int[]{11, 9, 7}, rows(g));

        // KEY_0 pauses to the main menu; with a game under way, Play then opens the
        // new-or-continue menu instead of the mode menu.
        press(KEY_0, SELECT);
        assertTrue(g.gameMenuShown);
        assertFalse(g.modeMenuShown);
        press(SELECT);
        assertTrue(g.modeMenuShown);
        // New game, practice mode, and DOWN on the grid screen picks size 2 with rows 9, 7, 5.
        press(SELECT, DOWN, SELECT);
        assertFalse(g.tournamentMode);
        assertEquals(2, g.gameSize);
        assertArrayEquals(new int[]{9, 7, 5}, rows(g));
    }

    @Test
    public void pauseGoesToTheMenuAndContinueResumesTheSameBoard() {
        GameCanvas g = atMainMenu();
        press(SELECT, SELECT, SELECT);
        take(g, 1, 1);
        int[] board = rows(g);
        // One stick is grabbed in row 1 before pausing, so continuing must restore both the board
        // and the grab.
        press(RIGHT);
        press(KEY_0);
        assertTrue(g.menuShown);
        assertFalse(g.gameActive);
        press(SELECT, DOWN, SELECT);
        assertTrue(g.gameActive);
        assertArrayEquals(board, rows(g));
        assertEquals(1, g.grabbedRow1);
    }

    @Test
    public void aGameIsWonByLeavingTheComputerTheLastStickWithTheTunesInTurn() {
        GameCanvas g = atMainMenu();
        String tunes = printedDuring(() -> {
            press(SELECT, SELECT, SELECT);
            // Three RIGHTs and one LEFT leave 2 grabbed; moving to row 2 drops the grab.
            press(RIGHT, RIGHT, RIGHT, LEFT);
            assertEquals(2, g.grabbedRow1);
            press(DOWN);
            assertEquals(2, g.activeRow);
            assertEquals(0, g.grabbedRow1);
            playWell(g);
            // outcome equal to humanTurn means the human won.
            assertEquals(g.humanTurn, g.outcome);
            finishGame(g);
            assertEquals(1, g.wins);
            assertEquals(10, g.score);
            assertEquals(1, g.streak);
            assertEquals(2, g.gameNumber);
            assertEquals(g.computerTurn, g.currentTurn);
            assertArrayEquals(new int[]{7, 5, 3}, rows(g));
        });
        // The test requires the 22-byte tune, then the 19-byte, then the 17-byte; an equal
        // lastIndexOf means the 17-byte tune played only once.
        int hand = tunes.indexOf("22-byte"), computer = tunes.indexOf("19-byte"), end = tunes.indexOf("17-byte");
        assertTrue(tunes, hand >= 0 && hand < computer && computer < end);
        assertEquals(tunes.lastIndexOf("17-byte"), end);
    }

    @Test
    public void whoeverTakesTheLastStickLosesAndALossNeverTakesTheScoreBelowZero() {
        GameCanvas g = atMainMenu();
        press(SELECT, SELECT, SELECT);
        // Each take includes the computer's answer: taking 7 from row 1 leaves {0, 3, 3}, taking 3
        // from row 3 leaves {0, 2, 0}, and taking both sticks of row 2 takes the last one, so the
        // computer wins.
        take(g, 1, 7);
        assertArrayEquals(new int[]{0, 3, 3}, rows(g));
        take(g, 3, 3);
        assertArrayEquals(new int[]{0, 2, 0}, rows(g));
        take(g, 2, 2);
        waitFor("the game decided", () -> g.turnResolved, 10);
        assertEquals(g.computerTurn, g.outcome);
        finishGame(g);
        assertEquals(1, g.losses);
        // A loss at score 0 leaves the score at 0 and the streak at 0.
        assertEquals(0, g.score);
        assertEquals(0, g.streak);
    }

    @Test
    public void practiceGamesEndInTheBoxAndAGameEndingInThreeShowsAHintFirst() {
        GameCanvas g = atMainMenu();
        press(SELECT, SELECT, SELECT);
        playWell(g);
        finishGame(g);
        // The first practice game ends in the game-over box with no hint; the second ends with
        // gameNumber 3, and the hint comes first, before the box.
        assertTrue(g.gameOverShown);
        assertFalse(g.hintShown);
        press(SELECT);
        assertTrue(g.gameActive);
        playWell(g);
        finishGame(g);
        assertEquals(3, g.gameNumber);
        assertTrue(g.hintShown);
        assertEquals(1, g.hintIndex);
        assertFalse(g.gameActive);
        press(KEY_0);
        waitFor("the box after the hint", () -> g.gameOverShown, 5);
        assertFalse(g.hintShown);
        press(DOWN, SELECT);
        assertTrue(g.menuShown);
        assertFalse(g.gameOverShown);
    }

    @Test
    public void aTournamentWinAsksForANameOnceAndEveryWinAtLeastTheStoredScoreIsSaved() {
        GameCanvas g = atMainMenu();
        // Play, tournament mode, then the grid screen's first choice.
        press(SELECT, DOWN, SELECT, SELECT);
        playWell(g);
        finishGame(g);
        assertTrue(g.highScoreEntry);
        assertFalse(g.gameActive);
        // Left from A wraps to Z; DEL takes it back; right from DEL wraps to A.
        press(LEFT, SELECT, RIGHT, SELECT, RIGHT, DOWN, SELECT, UP, SELECT, LEFT, LEFT, SELECT);
        waitFor("the name saved", () -> g.gameActive, 5);
        assertFalse(g.highScoreEntry);
        assertEquals("KAY 10", record(1));
        assertEquals("BBB 10", record(2));
        assertEquals("CCC 10", record(3));

        playWell(g);
        finishGame(g);
        // The second win raises the score from 10 to 25, which is at least the stored 10, so
        // record 1 is overwritten without another name entry.
        assertEquals(25, g.score);
        assertFalse(g.highScoreEntry);
        assertTrue(g.gameActive);
        assertEquals("KAY 25", record(1));

        take(g, 1, 7);
        take(g, 3, 3);
        finishGame(g);
        // A loss then drops the score from 25 to 15 and leaves a streak of 1.
        assertEquals(15, g.score);
        assertEquals(1, g.streak);

        waitFor("the human's turn", () -> humanToMove(g), 30);
        // A new tournament's first win, 10, is below the stored 25: nothing is saved and play goes on.
        press(KEY_0, SELECT, SELECT, DOWN, SELECT, SELECT);
        playWell(g);
        finishGame(g);
        assertEquals(10, g.score);
        assertFalse(g.highScoreEntry);
        assertTrue(g.gameActive);
        waitFor("the human's turn in the next game", () -> humanToMove(g), 30);
        assertEquals("KAY 25", record(1));
    }

    @Test
    public void theComputerAnswersFromItsTablesHarderOnAStreak() {
        // Built directly, so the test can set the rows and the streak and call computeComputerMove
        // without going through the host.
        GameCanvas g = new GameCanvas(midlet());
        // For example, rows {1, 5, 1} with streak 0 become {1, 4, 1}, but with streak 1 they
        // become {1, 1, 1}.
        int[][] cases = {
            // rows and streak, then the rows after the computer's move
            {5, 4, 6, 0, 2, 4, 6}, {7, 2, 4, 0, 6, 2, 4}, {8, 9, 5, 0, 8, 9, 1}, {0, 0, 2, 0, 0, 0, 1},
            {1, 5, 1, 0, 1, 4, 1}, {1, 5, 1, 1, 1, 1, 1}, {5, 4, 2, 0, 3, 4, 2},
        };
        for (int[] c : cases) {
            g.row1Count = c[0];
            g.row2Count = c[1];
            g.row3Count = c[2];
            g.streak = c[3];
            g.computeComputerMove();
            assertArrayEquals(java.util.Arrays.toString(c), new int[]{c[4], c[5], c[6]}, rows(g));
        }
        // These fields come from the last case only: {5, 4, 2} becomes {3, 4, 2}, taking 2 from
        // row 1.
        assertEquals(1, g.activeRow);
        assertEquals(5, g.lastRemoved);
        assertEquals(2, g.removedRow1);
    }
}
