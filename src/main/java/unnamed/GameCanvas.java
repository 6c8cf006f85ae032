/*
 * Runs a three-row stick-taking game against the computer on a full-screen canvas, along with its
 * intro, menus, help pages, score table and high-score name entry. The boolean flags record which
 * screens are live. paint draws every flagged screen in a fixed order and also advances the game
 * by one frame. keyPressed changes flags, menu choices and the player's marked sticks. A move
 * passes from keyPressed (grabbedRow1..3, playerMoving) into paint, which animates and commits it,
 * waits, calls computeComputerMove and then animates the reply from the prevRow and removedRow
 * values. Results, scores and names reach the midlet through its public fields and trigger
 * methods.
 */
package unnamed;

import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas {

    // Key state management
    public int keyLock = 0;

    /**
     * The owning midlet. This class writes soundIndex, nameAsked, restoreRequested, newName,
     * newNameSlot, dirty and value1..3 on it, and calls its trigger methods. It reads
     * loadedName1..3 and loadedValue1..3 back to fill the score table.
     */
    private stix midlet;

    // Key codes
    public int fireKeyCode;
    /**
     * These hold the device key codes for the canvas game actions, looked up once in the
     * constructor. upKeyCode and downKeyCode are matched in the main-menu and grid-menu handlers,
     * alongside the game-action and number-key checks.
     */
    public int leftKeyCode;
    public int rightKeyCode;
    public int upKeyCode;
    public int downKeyCode;

    // Double buffering
    public Image offscreenBuffer = null;

    // Images
    public Image backgroundImage;
    /**
     * Sprites loaded from the root of the resources in the constructor. If one load throws, the
     * images after it in the constructor keep their null value. cursorImage is read from the same
     * file as handImage but is a separate Image, used as the menu pointer.
     */
    public Image handImage;
    public Image handGrabImage;
    public Image handMoveImage;
    public Image stickImage;
    public Image selectedImage;
    public Image cursorImage;
    public Image logoImage;
    public Image nameImage;
    public Image playNormalImage;
    public Image playSelectedImage;
    public Image rulesNormalImage;
    public Image rulesSelectedImage;
    public Image scoresNormalImage;
    public Image scoresSelectedImage;
    public Image exitNormalImage;
    public Image exitSelectedImage;
    public Image menuBackgroundImage;
    public Image splashImage;
    public Image titleImage;

    // State flags
    public boolean gameActive = false;
    /**
     * Screen flags. More than one can be true at once. paint checks each in turn and later screens
     * draw over earlier ones, so the transitions in keyPressed clear the flag of the screen being
     * left. Rules, instructions, controls and credits form one if/else-if chain in paint, so at
     * most one of those four pages draws in a frame.
     */
    public boolean menuShown = false;
    public boolean rulesShown = false;
    public boolean scoresShown = false;
    public boolean gridSelectShown = false;
    public boolean instructionsShown = false;
    public boolean controlsShown = false;
    public boolean reservedFlag = false;
    public boolean creditsShown = false;
    public boolean gameMenuShown = false;
    public boolean modeMenuShown = false;
    /**
     * Set the first time Play is chosen. After that, Play opens the New/Continue game menu instead
     * of the Practice/Tournament menu, so the mode is asked for again only through New Game.
     */
    public boolean modeMenuVisited = false;
    public boolean settingsShown = false;
    /**
     * Every sound request in paint is made only while this is true. The Settings screen toggles it
     * with 5.
     */
    public boolean soundOn = true;
    /**
     * Changes the Settings prompt from the reset instruction to the confirmation. It is cleared
     * when Settings is opened from Rules and when Settings is left.
     */
    public boolean resetDone = false;
    /**
     * True for Tournament and false for Practice. In tournament mode the score line is drawn and
     * each win goes through saveHighScore. In practice mode every finished game leads to a hint or
     * to the game-over menu.
     */
    public boolean tournamentMode = true;
    public boolean hintShown = false;
    /**
     * True while the hand slides out toward the active row. The player's commit and the computer's
     * pickup in paint both wait until it clears.
     */
    public boolean reachingOut = false;
    public boolean gameOverShown = false;
    /**
     * While true, keyPressed sends arrows and select to the name-entry grid, and paint draws that
     * screen last, over everything else.
     */
    public boolean highScoreEntry = false;

    // Name entry
    public char[] alphabet = {'A','B','C','D','E','F','G','H','I','J',
                              'K','L','M','N','O','P','Q','R','S','T',
                              'U','V','W','X','Y','Z','.'};
    /**
     * Receives the letters picked on the name-entry screen, in order, at index nameLength. paint
     * hands all three to the midlet as newName once the third has been chosen.
     */
    public char[] nameLetters = {'t','r','y'};
    /**
     * Index into alphabet of the cell under the cursor. The key handlers move it together with the
     * cursor so that alphaIndex = cursorY + cursorX / 10. For example, cursorX 30 and cursorY 10
     * give 13, which is 'N'. The DEL cell gives 26.
     */
    private int alphaIndex = 0;
    /**
     * 1-based slot for the next letter. When it reaches 4, paint shows the finished name for ten
     * frames and then submits it. DEL moves it back one.
     */
    private int nameSlot = 1;
    private int nameInputState = 1;
    /**
     * Number of letters stored so far, 0 to 3. Select writes the next letter at this index and
     * stops storing once it is 3.
     */
    private int nameLength = 0;
    /**
     * Offset of the selection box from the first grid cell, in 10-pixel steps. cursorX runs 0 to
     * 90 across a line and cursorY is 0, 10 or 20 for the three lines. cursorX 60 on the third
     * line is the DEL cell.
     */
    private int cursorX = 0;
    private int cursorY = 0;
    private int spareCounter = 1;
    /**
     * Frames the completed name has been on screen. At 10 it is reset and the name is submitted.
     */
    private int blinkCounter = 0;

    // Menu navigation
    public int subMenuChoice = 1;
    /**
     * rulesMenuChoice selects one of the five Rules & Help entries. subMenuChoice, just above, is
     * shared by the mode, game, game-over and Settings menus and by the paged help screens. A
     * screen opened without resetting it starts on whatever value the previous screen left; for
     * example, Settings opened from Rules keeps the last value.
     */
    public int rulesMenuChoice = 1;
    /**
     * Advanced once per paint and wrapped to 0 at 10000. Its remainders drive the blinking prompts
     * and the three-step dot animations: frameTick % 9 gives 0–2, 3–5 and 6–8 for one, two and
     * three dots.
     */
    public int frameTick = 0;
    /**
     * Which hint text the hint overlay shows, 1 to 3. It is fixed by gameNumber % 10 when a
     * practice game ends.
     */
    public int hintIndex = 1;
    /**
     * Row of the last remaining stick when a game ends (1 to 3), 4 for an empty board, and 0 while
     * play goes on. paint draws the hand beside that row during the result display.
     */
    public int lastStickRow = 0;
    /**
     * Highlighted entry on the grid menu, 1 to 3. On select it is mapped to gameSize and the
     * starting row counts 7/5/3, 9/7/5 or 11/9/7.
     */
    public int gridChoice = 1;
    /**
     * splashTimer and introTimer sequence the opening. introTimer counts 40 logo frames and then
     * starts splashTimer at 1. splashTimer counts the splash frames up to 30. Each timer ends one
     * past its limit (41 and 31), so neither screen can return later.
     */
    public int splashTimer = 0;
    /**
     * Main-menu selection: 1 Play, 2 Rules, 3 Scores, 4 Exit. Up and Down wrap past both ends.
     */
    public int mainMenuChoice = 1;
    public int introTimer = 0;

    // Screen dimensions
    public int screenWidth;
    /**
     * Both dimensions are read once in the constructor. The game footer lines are placed from
     * screenHeight, while the menus and overlays use fixed coordinates.
     */
    public int screenHeight;

    // Game state variables
    public int handX = 15;
    /**
     * handX and handY position the hand sprite. paint sets handY from activeRow on every game
     * frame, and recomputes handX while the hand reaches out so that it marks where the reach
     * stops.
     */
    public int handY = 36;
    /**
     * The row the hand points at, 1 to 3, wrapping in both directions. The player changes it with
     * Up and Down, and computeComputerMove sets it to the row it took from.
     */
    public int activeRow = 1;
    /**
     * 1-based count of games in the current run. Its parity decides who starts the next game. In
     * practice mode, gameNumber % 10 picks the games that show a hint.
     */
    public int gameNumber = 1;
    /**
     * X of the sliding-hand sprite. It steps by 6 per frame from 17 during the reach-out and goes
     * back to 17 when the reach ends. The pickup code also assigns it from the row geometry.
     */
    public int animX = 17;
    /**
     * Sticks left in each row. The defaults match the largest grid. The grid menu overwrites them
     * with 7/5/3, 9/7/5 or 11/9/7, and they are refilled the same way at the end of every game.
     */
    public int row1Count = 11;
    public int row2Count = 9;
    public int row3Count = 7;
    /**
     * Sticks currently marked in each row. For the player only the active row can be nonzero,
     * because changing row clears all three. During the computer's thinking they count up toward
     * deltaRow1..3 so that its choice appears stick by stick.
     */
    public int grabbedRow1 = 0;
    public int grabbedRow2 = 0;
    public int grabbedRow3 = 0;
    /**
     * How many sticks computeComputerMove took from each row. paint draws that many sticks to the
     * left of the remaining ones while the computer's hand reaches out.
     */
    public int removedRow1 = 0;
    public int removedRow2 = 0;
    public int removedRow3 = 0;
    /**
     * Shared loop counter for the stick-drawing loops in paint. Each loop sets it back to 0 or 1
     * before use.
     */
    public int loopIndex;
    /**
     * Scratch digit, set before each drawDigit call in the number layouts.
     */
    public int digit;
    /**
     * Row counts the board is drawn from. They match the live counts while nothing is animating.
     * During the computer's thinking they hold the pre-move counts, so its marked sticks show over
     * the old board. They switch to the new counts when its hand starts moving.
     */
    public int prevRow1;
    public int prevRow2;
    public int prevRow3;
    /**
     * Targets for the grabbedRow counters during the computer's thinking: prevRow minus the live
     * count for the first row that differs, checked in order 1, 2, 3. They go back to zero when
     * the player's move ends and when the computer's hand starts moving.
     */
    public int deltaRow1 = 0;
    public int deltaRow2 = 0;
    public int deltaRow3 = 0;
    /**
     * Grid size: 1, 2 or 3 for the 7/5/3, 9/7/5 and 11/9/7 boards. paint uses it to pick stick
     * spacing and x offsets, and saveHighScore uses it to pick the score slot.
     */
    public int gameSize = 3;
    /**
     * Win streak, 0 to 4. A win adds 10 + 5 × streak points before the streak goes up; a loss
     * lowers it by one. Many moves in computeComputerMove need streak above some level, so the
     * computer uses more of them as the streak grows.
     */
    public int streak = 0;
    /**
     * Game tallies, counted at each game end. resetGameState zeroes them.
     */
    public int wins = 0;
    public int losses = 0;
    /**
     * Frames since the last key press in play. After 21 quiet frames on the human's turn, the
     * blinking 'your turn' prompt appears.
     */
    public int idleTicks = 0;

    // Turn control
    public int humanTurn = 0;
    /**
     * humanTurn, computerTurn and noWinner are the values 0, 1 and 2. They are used for both
     * currentTurn and outcome, so outcome == humanTurn means the human won.
     */
    public int computerTurn = 1;
    public int noWinner = 2;
    /**
     * Side to move. It becomes computerTurn when the player's pickup ends. It goes back to
     * humanTurn just before computeComputerMove runs, so the computer's thinking and animation
     * already happen under humanTurn.
     */
    public int currentTurn = humanTurn;
    /**
     * Frames of the current pickup animation done so far. The pickup ends on the frame that finds
     * it equal to lastRemoved, and it is then reset to 0.
     */
    public int pickedCount = 0;
    /**
     * Length of the pickup animation. For a player move it is the number of sticks taken. For a
     * computer move computeComputerMove sets it to the row's count before the move.
     */
    public int lastRemoved;
    /**
     * Frames since the player's move ended. Once it is above 10 with the computer to play, paint
     * calls computeComputerMove. A player pickup also needs it above 2 before it animates.
     */
    public int pauseTicks = 0;
    /**
     * 0 when idle. computeComputerMove sets it to 1. paint counts it up once per frame as the
     * computer's 'thinking', and once it passes 21 starts the computer's hand animation and
     * returns it to 0.
     */
    public int computerPhase = 0;
    public int auxCounter = 0;
    /**
     * Winner of the finished game, or noWinner while play goes on. The end check sets it once, and
     * the next game setup clears it.
     */
    public int outcome = noWinner;
    /**
     * Frames since the game was decided. The result banner shows for ticks 1 to 29, and on tick 30
     * the next game is set up.
     */
    public int outcomeTicks = 0;

    public int score = 0;
    /**
     * Set when the hint overlay is dismissed. The next game frame turns it into the game-over
     * menu.
     */
    public int endGameFlag = 0;
    public boolean reservedFlagC = false;
    public boolean reservedFlagD = false;
    /**
     * playerMoving and computerMoving are true from the start of a move's reach-out until its
     * pickup animation ends. New move input is refused while either is set.
     */
    public boolean playerMoving = false;
    public boolean computerMoving = false;
    /**
     * True from the moment the end of a game is detected until the next game is set up. It stops
     * move processing and turns on the result display.
     */
    public boolean turnResolved = false;

    public GameCanvas(stix midlet) {
        // Kept so that sound, score and name requests can be passed to the midlet later.
        this.midlet = midlet;

        // gameSize starts at 3, so this gives the same 11/9/7 as the field defaults. The grid menu
        // sets the real counts before play starts.
        switch (gameSize) {
            case 1:
                row1Count = 7;
                row2Count = 5;
                row3Count = 3;
                break;
            case 2:
                row1Count = 9;
                row2Count = 7;
                row3Count = 5;
                break;
            case 3:
                row1Count = 11;
                row2Count = 9;
                row3Count = 7;
                break;
        }

        // Read once. The footer text in paint sits at screenHeight - 23 and screenHeight - 13, so
        // it follows the device height.
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();

        // Mapped once, so key handling can compare raw key codes against the device's own codes
        // for these actions.
        fireKeyCode = this.getKeyCode(Canvas.FIRE);
        leftKeyCode = this.getKeyCode(Canvas.LEFT);
        rightKeyCode = this.getKeyCode(Canvas.RIGHT);
        upKeyCode = this.getKeyCode(Canvas.UP);
        downKeyCode = this.getKeyCode(Canvas.DOWN);

        // All images load inside one try block. The first createImage that throws skips every
        // later one, leaving those fields null, and only a message is printed.
        try {
            backgroundImage = Image.createImage("/bgnd.png");
            handImage = Image.createImage("/hand.png");
            handGrabImage = Image.createImage("/handgrabbing.png");
            handMoveImage = Image.createImage("/handmoving.png");
            stickImage = Image.createImage("/stick.png");
            selectedImage = Image.createImage("/selected.png");
            menuBackgroundImage = Image.createImage("/backgroundmenu.png");
            playNormalImage = Image.createImage("/playnormal.png");
            rulesNormalImage = Image.createImage("/rulesnormal.png");
            scoresNormalImage = Image.createImage("/scoresnormal.png");
            exitNormalImage = Image.createImage("/exitnormal.png");
            playSelectedImage = Image.createImage("/playselected.png");
            rulesSelectedImage = Image.createImage("/rulesselected.png");
            scoresSelectedImage = Image.createImage("/scoresselected.png");
            exitSelectedImage = Image.createImage("/exitselected.png");
            cursorImage = Image.createImage("/hand.png");
            splashImage = Image.createImage("/stix-splash.png");
            logoImage = Image.createImage("/logo.png");
            nameImage = Image.createImage("/name.png");
            titleImage = Image.createImage("/title.png");
        } catch (Exception e) {
            System.out.println(" Error loading images " + e);
        }

        // When the platform does not double-buffer the canvas, paint draws into this screen-sized
        // image and copies it to the screen with one drawImage at the end. Otherwise the field
        // stays null.
        if (!this.isDoubleBuffered()) {
            offscreenBuffer = Image.createImage(this.screenWidth, this.screenHeight);
        }
    }

    /** Main rendering dispatcher. */
    public void paint(Graphics screen) {
        // Every screen draws into target, which is either the screen or the back buffer. The
        // anchor 4 | 16 used throughout is Graphics.LEFT | Graphics.TOP, so each coordinate gives
        // the top-left corner of the image or string.
        Graphics target = screen;
        if (offscreenBuffer != null) {
            target = offscreenBuffer.getGraphics();
        }

        // Called on every frame, so the display light is set again to level 90 on each repaint.
        DeviceControl.setLights(0, 90);
        // One tick per paint call. Every timer and animation below advances by paint calls, not by
        // elapsed time.
        frameTick++;
        if (frameTick >= 10000) {
            frameTick = 0;
        }

        // Logo screen for the first 40 frames. On the 41st paint introTimer moves to 41 and
        // splashTimer starts at 1, which the splash block below sees in the same call.
        if (introTimer < 40) {
            this.introTimer++;

            // A dark square 129 pixels wide with a white inset 2 pixels in, then the logo and the
            // name image on top.
            target.setColor(255, 255, 255);
            target.setColor(20, 15, 10);
            target.fillRect(0, 0, 129, 129);
            target.setColor(255, 255, 255);
            target.fillRect(2, 2, 124, 124);
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawImage(logoImage, 25, 17, 4 | 16);

            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawImage(nameImage, 25, 75, 4 | 16);
            target.setColor(255, 255, 255);
        } else if (introTimer == 40) {
            introTimer++;
            this.splashTimer++;
        }

        // The splash runs while splashTimer is 1 to 29. The counter goes up before the sound
        // check, so the sound request fires on the second splash frame, when the counter becomes
        // 3.
        if (splashTimer < 30 && splashTimer > 0) {
            this.splashTimer++;

            if (this.soundOn && splashTimer == 3) {
                midlet.soundIndex = 4;
                midlet.triggerSound();
            }

            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawImage(splashImage, 0, 0, 4 | 16);

        } else if (splashTimer == 30) {
            // At 30 the splash parks at 31 and the main menu takes over. The menu block just below
            // already draws in this same call.
            this.splashTimer++;
            this.menuShown = true;
            this.gameActive = false;
        }

        // Main Menu
        if (menuShown) {
            Graphics alias2 = target;
            Graphics alias3 = target;
            // Background and title first, then the four buttons in their normal images. The chosen
            // button is then drawn again one pixel to the right in its selected image, with the
            // pointer to its left.
            target.drawImage(menuBackgroundImage, 0, 0, 4 | 16);
            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawImage(titleImage, 22, 5, 4 | 16);

            Graphics alias6 = target;
            Graphics alias7 = target;
            target.drawImage(playNormalImage, 46, 38, 4 | 16);
            Graphics alias8 = target;
            Graphics alias9 = target;
            target.drawImage(rulesNormalImage, 46, 56, 4 | 16);
            Graphics alias10 = target;
            Graphics alias11 = target;
            target.drawImage(scoresNormalImage, 46, 75, 4 | 16);
            Graphics alias12 = target;
            Graphics alias13 = target;
            target.drawImage(exitNormalImage, 46, 93, 4 | 16);

            // Each choice moves the pointer to its button, 18 or 19 pixels apart from y 36 down to
            // y 91.
            switch (this.mainMenuChoice) {
                case 1:
                    Graphics alias14 = target;
                    Graphics alias15 = target;
                    target.drawImage(cursorImage, 27, 36, 4 | 16);
                    Graphics alias16 = target;
                    Graphics alias17 = target;
                    target.drawImage(playSelectedImage, 47, 38, 4 | 16);
                    break;
                case 2:
                    Graphics alias18 = target;
                    Graphics alias19 = target;
                    target.drawImage(cursorImage, 27, 54, 4 | 16);
                    Graphics alias20 = target;
                    Graphics alias21 = target;
                    target.drawImage(rulesSelectedImage, 47, 56, 4 | 16);
                    break;
                case 3:
                    Graphics alias22 = target;
                    Graphics alias23 = target;
                    target.drawImage(cursorImage, 27, 73, 4 | 16);
                    Graphics alias24 = target;
                    Graphics alias25 = target;
                    target.drawImage(scoresSelectedImage, 47, 75, 4 | 16);
                    break;
                case 4:
                    Graphics alias26 = target;
                    Graphics alias27 = target;
                    target.drawImage(cursorImage, 27, 91, 4 | 16);
                    Graphics alias28 = target;
                    Graphics alias29 = target;
                    target.drawImage(exitSelectedImage, 47, 93, 4 | 16);
                    break;
            }

            // Footer label for the select key, drawn in the same spot on most screens.
            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            target.setColor(255, 255, 220);
            Graphics alias30 = target;
            Graphics alias31 = target;
            target.drawString("Select", 3, 117, 4 | 16);
        }

        // Grid Select Menu
        if (this.gridSelectShown) {
            Graphics alias2 = target;
            Graphics alias3 = target;
            // The grid menu reuses the main-menu background and title. The three grid labels sit
            // at y 56, 73 and 90, and the pointer is drawn 4 pixels above the label chosen by
            // gridChoice.
            target.drawImage(menuBackgroundImage, 0, 0, 4 | 16);

            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawImage(titleImage, 22, 5, 4 | 16);
            target.setColor(250, 55, 20);

            switch (gridChoice) {
                case 1:
                    Graphics alias6 = target;
                    Graphics alias7 = target;
                    target.drawImage(cursorImage, 23, 52, 4 | 16);

                    // Clearing nameAsked while this screen is up means the next qualifying high
                    // score asks for a name again; see saveHighScore.
                    midlet.nameAsked = 0;
                    break;
                case 2:
                    Graphics alias8 = target;
                    Graphics alias9 = target;
                    target.drawImage(cursorImage, 23, 69, 4 | 16);

                    midlet.nameAsked = 0;
                    break;
                case 3:
                    Graphics alias10 = target;
                    Graphics alias11 = target;
                    target.drawImage(cursorImage, 23, 86, 4 | 16);

                    midlet.nameAsked = 0;
                    break;
            }

            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            target.setColor(250, 55, 10);
            Graphics alias12 = target;
            Graphics alias13 = target;
            // Heading and the three grid labels, in the order matching gridChoice 1 to 3.
            target.drawString("Select Grid", 39, 38, 4 | 16);

            target.setColor(230, 175, 50);
            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            Graphics alias14 = target;
            Graphics alias15 = target;
            target.drawString(" 7 x 5 x 3", 39, 56, 4 | 16);
            Graphics alias16 = target;
            Graphics alias17 = target;
            target.drawString(" 9 x 7 x 5", 39, 73, 4 | 16);
            Graphics alias18 = target;
            Graphics alias19 = target;
            target.drawString("11 x 9 x 7", 39, 90, 4 | 16);

            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            target.setColor(255, 255, 220);
            Graphics alias20 = target;
            Graphics alias21 = target;
            target.drawString("Select", 3, 117, 4 | 16);
        }

        // Scores Display
        if (this.scoresShown) {
            // triggerSave and loadRecords are called on every frame the table is shown, not once
            // on entry. The names and values drawn below are read from the midlet after these
            // calls.
            midlet.triggerSave();
            midlet.loadRecords();
            target.setColor(146, 0, 0);
            // Dark border square with a light inset, then red header and footer bands. Settings
            // and the game menus use the same band layout.
            target.fillRect(0, 0, 129, 129);
            target.setColor(255, 219, 85);
            target.fillRect(2, 2, 124, 124);
            target.setColor(146, 0, 0);
            target.fillRect(2, 2, 124, 18);
            target.fillRect(2, 115, 124, 13);
            target.setColor(255, 255, 0);
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawString("SCORES", 40, 3, 4 | 16);

            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawString("Back", 3, 117, 4 | 16);
            target.setColor(219, 0, 0);
            // Frame around the three table rows, which sit 15 pixels apart from y 50.
            target.drawRect(5, 45, 118, 48);
            target.setColor(219, 37, 0);
            Graphics alias6 = target;
            Graphics alias7 = target;
            target.drawString("Name     Score", 28, 35, 4 | 16);
            Graphics alias8 = target;
            Graphics alias9 = target;
            target.drawString("1", 11, 50, 4 | 16);
            Graphics alias10 = target;
            Graphics alias11 = target;
            target.drawString("2", 11, 65, 4 | 16);
            Graphics alias12 = target;
            Graphics alias13 = target;
            target.drawString("3", 11, 80, 4 | 16);
            Graphics alias14 = target;
            Graphics alias15 = target;
            // Row n shows loadedNameN and loadedValueN. saveHighScore compares a score from grid
            // size n only with loadedValueN, so each row belongs to one grid size.
            target.drawString(midlet.loadedName1, 30, 50, 4 | 16);
            Graphics alias16 = target;
            Graphics alias17 = target;
            target.drawString(midlet.loadedName2, 30, 65, 4 | 16);
            Graphics alias18 = target;
            Graphics alias19 = target;
            target.drawString(midlet.loadedName3, 30, 80, 4 | 16);

            // Each value is drawn digit by digit with drawDigit, one branch per length from one to
            // four digits, 6 pixels apart from x 80. For example, 305 takes the three-digit branch
            // and draws 3 at 80, (305 / 10) % 10 = 0 at 86 and 5 at 92. A value of 10000 or more
            // matches no branch and leaves the column blank.
            int loadedValue1 = midlet.loadedValue1;
            if (loadedValue1 < 10) {
                digit = loadedValue1 % 10;
                drawDigit(target, digit, 80, 50);
            } else if (loadedValue1 >= 10 && loadedValue1 < 100) {
                digit = loadedValue1 / 10;
                drawDigit(target, digit, 80, 50);
                digit = loadedValue1 % 10;
                drawDigit(target, digit, 86, 50);
            } else if (loadedValue1 >= 100 && loadedValue1 < 1000) {
                digit = loadedValue1 / 100;
                drawDigit(target, digit, 80, 50);
                digit = (loadedValue1 / 10) % 10;
                drawDigit(target, digit, 86, 50);
                digit = loadedValue1 % 10;
                drawDigit(target, digit, 92, 50);
            } else if (loadedValue1 >= 1000 && loadedValue1 < 10000) {
                digit = loadedValue1 / 1000;
                drawDigit(target, digit, 80, 50);
                digit = (loadedValue1 / 100) % 10;
                drawDigit(target, digit, 86, 50);
                digit = (loadedValue1 / 10) % 10;
                drawDigit(target, digit, 92, 50);
                digit = loadedValue1 % 10;
                drawDigit(target, digit, 98, 50);
            }

            // Same layout as the first row, 15 pixels lower.
            int loadedValue2 = midlet.loadedValue2;
            if (loadedValue2 < 10) {
                digit = loadedValue2 % 10;
                drawDigit(target, digit, 80, 65);
            } else if (loadedValue2 >= 10 && loadedValue2 < 100) {
                digit = loadedValue2 / 10;
                drawDigit(target, digit, 80, 65);
                digit = loadedValue2 % 10;
                drawDigit(target, digit, 86, 65);
            } else if (loadedValue2 >= 100 && loadedValue2 < 1000) {
                digit = loadedValue2 / 100;
                drawDigit(target, digit, 80, 65);
                digit = (loadedValue2 / 10) % 10;
                drawDigit(target, digit, 86, 65);
                digit = loadedValue2 % 10;
                drawDigit(target, digit, 92, 65);
            } else if (loadedValue2 >= 1000 && loadedValue2 < 10000) {
                digit = loadedValue2 / 1000;
                drawDigit(target, digit, 80, 65);
                digit = (loadedValue2 / 100) % 10;
                drawDigit(target, digit, 86, 65);
                digit = (loadedValue2 / 10) % 10;
                drawDigit(target, digit, 92, 65);
                digit = loadedValue2 % 10;
                drawDigit(target, digit, 98, 65);
            }

            // Same layout again for the third row, at y 80.
            int loadedValue3 = midlet.loadedValue3;
            if (loadedValue3 < 10) {
                digit = loadedValue3 % 10;
                drawDigit(target, digit, 80, 80);
            } else if (loadedValue3 >= 10 && loadedValue3 < 100) {
                digit = loadedValue3 / 10;
                drawDigit(target, digit, 80, 80);
                digit = loadedValue3 % 10;
                drawDigit(target, digit, 86, 80);
            } else if (loadedValue3 >= 100 && loadedValue3 < 1000) {
                digit = loadedValue3 / 100;
                drawDigit(target, digit, 80, 80);
                digit = (loadedValue3 / 10) % 10;
                drawDigit(target, digit, 86, 80);
                digit = loadedValue3 % 10;
                drawDigit(target, digit, 92, 80);
            } else if (loadedValue3 >= 1000 && loadedValue3 < 10000) {
                digit = loadedValue3 / 1000;
                drawDigit(target, digit, 80, 80);
                digit = (loadedValue3 / 100) % 10;
                drawDigit(target, digit, 86, 80);
                digit = (loadedValue3 / 10) % 10;
                drawDigit(target, digit, 92, 80);
                digit = loadedValue3 % 10;
                drawDigit(target, digit, 98, 80);
            }
        }

        // Practice / Tournament choice
        if (this.modeMenuShown) {
            // Practice or Tournament choice. Both labels are drawn plainly first, then the chosen
            // one gets a dark box and its label is drawn again over it. The choice reaches
            // tournamentMode only when keyPressed handles select.
            target.setColor(110, 65, 10);
            target.fillRect(0, 0, 129, 129);
            target.setColor(255, 219, 85);
            target.fillRect(2, 2, 124, 124);
            target.setColor(146, 0, 0);
            target.fillRect(2, 2, 124, 18);
            target.fillRect(2, 115, 124, 13);
            target.setColor(255, 255, 0);
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawString("Choose Level", 24, 3, 4 | 16);

            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            target.setColor(180, 55, 0);
            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawString("Practice", 28, 53, 4 | 16);
            Graphics alias6 = target;
            Graphics alias7 = target;
            target.drawString("Tournament", 28, 68, 4 | 16);

            target.setColor(255, 255, 0);
            Graphics alias8 = target;
            Graphics alias9 = target;
            target.drawString("Select", 3, 117, 4 | 16);

            // subMenuChoice 1 highlights Practice and 2 highlights Tournament. Each highlight is
            // an 80 × 14 box starting 3 pixels above its label.
            switch (subMenuChoice) {
                case 1:
                    Graphics alias10 = target;
                    Graphics alias11 = target;
                    target.drawImage(cursorImage, 8, 50, 4 | 16);
                    target.setColor(100, 55, 0);
                    // The dark box covers the plain label, which is then drawn again in the
                    // highlight colour.
                    target.fillRect(26, 50, 80, 14);

                    target.setColor(250, 215, 20);
                    target.setColor(250, 215, 20);
                    Graphics alias12 = target;
                    Graphics alias13 = target;
                    target.drawString("Practice", 28, 53, 4 | 16);
                    break;
                case 2:
                    Graphics alias14 = target;
                    Graphics alias15 = target;
                    target.drawImage(cursorImage, 8, 65, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 65, 80, 14);

                    target.setColor(250, 215, 20);
                    target.setColor(250, 215, 20);
                    Graphics alias16 = target;
                    Graphics alias17 = target;
                    target.drawString("Tournament", 28, 68, 4 | 16);
                    break;
            }
        }

        // Rules and Help Menu
        if (this.rulesShown) {
            // Rules & Help menu. The five labels are 15 pixels apart from y 35, and
            // rulesMenuChoice 1 to 5 highlights one of them the same way the mode menu does.
            target.setColor(146, 0, 0);
            target.fillRect(0, 0, 129, 129);
            target.setColor(255, 219, 85);
            target.fillRect(8, 8, 112, 112);
            target.setColor(146, 0, 0);
            target.fillRect(2, 2, 124, 18);
            target.setColor(255, 255, 0);
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawString("RULES  &  HELP", 19, 3, 4 | 16);

            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            target.setColor(219, 37, 0);
            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawString(" Instructions", 27, 35, 4 | 16);
            Graphics alias6 = target;
            Graphics alias7 = target;
            target.drawString(" Game Controls", 27, 50, 4 | 16);
            Graphics alias8 = target;
            Graphics alias9 = target;
            target.drawString(" Settings", 27, 65, 4 | 16);
            Graphics alias10 = target;
            Graphics alias11 = target;
            target.drawString(" About Us", 27, 80, 4 | 16);
            Graphics alias12 = target;
            Graphics alias13 = target;
            target.drawString(" Back to Menu", 27, 95, 4 | 16);

            target.setColor(146, 0, 0);
            target.fillRect(2, 115, 124, 13);
            target.setColor(255, 255, 0);
            Graphics alias14 = target;
            Graphics alias15 = target;
            target.drawString("Select", 3, 118, 4 | 16);

            target.setColor(250, 125, 20);
            // Each case puts the pointer and the 14-pixel box 3 pixels above the matching label.
            switch (rulesMenuChoice) {
                case 1:
                    Graphics alias16 = target;
                    Graphics alias17 = target;
                    target.drawImage(cursorImage, 9, 32, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 32, 80, 14);

                    target.setColor(250, 215, 20);
                    Graphics alias18 = target;
                    Graphics alias19 = target;
                    target.drawString(" Instructions", 27, 35, 4 | 16);
                    break;
                case 2:
                    Graphics alias20 = target;
                    Graphics alias21 = target;
                    target.drawImage(cursorImage, 9, 47, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 47, 80, 14);

                    target.setColor(250, 215, 20);
                    Graphics alias22 = target;
                    Graphics alias23 = target;
                    target.drawString(" Game Controls", 27, 50, 4 | 16);
                    break;
                case 3:
                    Graphics alias24 = target;
                    Graphics alias25 = target;
                    target.drawImage(cursorImage, 9, 62, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 62, 80, 14);

                    target.setColor(250, 215, 20);
                    Graphics alias26 = target;
                    Graphics alias27 = target;
                    target.drawString(" Settings", 27, 65, 4 | 16);
                    break;
                case 4:
                    Graphics alias28 = target;
                    Graphics alias29 = target;
                    target.drawImage(cursorImage, 9, 77, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 77, 80, 14);

                    target.setColor(250, 215, 20);
                    Graphics alias30 = target;
                    Graphics alias31 = target;
                    target.drawString(" About Us", 27, 80, 4 | 16);
                    break;
                case 5:
                    Graphics alias32 = target;
                    Graphics alias33 = target;
                    target.drawImage(cursorImage, 9, 92, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 92, 80, 14);

                    target.setColor(250, 215, 20);
                    Graphics alias34 = target;
                    Graphics alias35 = target;
                    target.drawString(" Back to Menu", 27, 95, 4 | 16);
                    break;
            }
        } else if (this.instructionsShown) {
            // Help text split over five pages selected by subMenuChoice 1 to 5. Each page ends
            // with small triangles: page 1 shows only a downward one, pages 2 to 4 show an upward
            // and a downward one, and page 5 shows only an upward one, matching the paging limits
            // in keyPressed.
            target.setColor(20, 15, 10);
            target.setColor(146, 0, 0);
            target.fillRect(0, 0, 129, 129);
            target.setColor(255, 219, 85);
            target.fillRect(2, 2, 124, 124);

            // The page body is drawn in fixed 10-pixel lines from y 22. Each page draws its own
            // header and footer bands.
            switch (subMenuChoice) {
                case 1: {
                    target.setColor(146, 0, 0);
                    target.fillRect(2, 2, 124, 18);
                    target.setColor(255, 255, 0);
                    Graphics alias2 = target;
                    Graphics alias3 = target;
                    target.drawString("Instructions", 27, 3, 4 | 16);

                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(73, 146, 85);
                    Graphics alias4 = target;
                    Graphics alias5 = target;
                    target.drawString("A great game of skill", 5, 22, 4 | 16);
                    Graphics alias6 = target;
                    Graphics alias7 = target;
                    target.drawString("and instincts.The object", 5, 32, 4 | 16);
                    Graphics alias8 = target;
                    Graphics alias9 = target;
                    target.drawString("of the game is to win by", 5, 42, 4 | 16);
                    Graphics alias10 = target;
                    Graphics alias11 = target;
                    target.drawString("getting your opponent", 5, 52, 4 | 16);
                    Graphics alias12 = target;
                    Graphics alias13 = target;
                    target.drawString("to pick the last stick.", 5, 62, 4 | 16);
                    Graphics alias14 = target;
                    Graphics alias15 = target;
                    target.drawString("At the start of the game", 5, 73, 4 | 16);
                    Graphics alias16 = target;
                    Graphics alias17 = target;
                    target.drawString("there are three rows of", 4, 83, 4 | 16);
                    Graphics alias18 = target;
                    Graphics alias19 = target;
                    target.drawString("sticks,with differnt ", 5, 93, 4 | 16);
                    Graphics alias20 = target;
                    Graphics alias21 = target;
                    target.drawString("number of sticks in each ", 5, 103, 4 | 16);

                    target.setColor(146, 0, 0);
                    target.fillRect(2, 115, 124, 13);
                    target.setColor(255, 255, 0);
                    Graphics alias22 = target;
                    Graphics alias23 = target;
                    target.drawString("Back", 3, 117, 4 | 16);

                    // Three lines form a downward triangle: the apex is at (64, 124) and the base
                    // runs along y 120.
                    target.drawLine(63 + 1, 121 + 3, 59 + 1, 117 + 3);
                    target.drawLine(63 + 1, 121 + 3, 67 + 1, 117 + 3);
                    target.drawLine(67 + 1, 117 + 3, 59 + 1, 117 + 3);
                    break;
                }
                case 2: {
                    target.setColor(91, 45, 9);
                    target.setColor(146, 0, 0);
                    target.fillRect(2, 2, 124, 18);
                    target.setColor(240, 155, 0);
                    target.setColor(255, 255, 0);
                    Graphics alias24 = target;
                    Graphics alias25 = target;
                    target.drawString("Instructions", 27, 3, 4 | 16);

                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(73, 146, 85);
                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    Graphics alias26 = target;
                    Graphics alias27 = target;
                    target.drawString("row.In you turn you may", 4, 22, 4 | 16);
                    Graphics alias28 = target;
                    Graphics alias29 = target;
                    target.drawString("pick as many sticks as ", 4, 32, 4 | 16);
                    Graphics alias30 = target;
                    Graphics alias31 = target;
                    target.drawString("you wish from any one", 4, 42, 4 | 16);
                    Graphics alias32 = target;
                    Graphics alias33 = target;
                    target.drawString("row you choose.", 4, 52, 4 | 16);
                    Graphics alias34 = target;
                    Graphics alias35 = target;
                    target.drawString("You may choose", 4, 62, 4 | 16);
                    Graphics alias36 = target;
                    Graphics alias37 = target;
                    target.drawString("different rows in each", 4, 72, 4 | 16);
                    Graphics alias38 = target;
                    Graphics alias39 = target;
                    target.drawString("turn. The player who ", 4, 82, 4 | 16);
                    Graphics alias40 = target;
                    Graphics alias41 = target;
                    target.drawString("removes the last stick", 3, 92, 4 | 16);
                    Graphics alias42 = target;
                    Graphics alias43 = target;
                    target.drawString("from the board looses", 4, 102, 4 | 16);

                    target.setColor(146, 0, 0);
                    target.fillRect(2, 115, 124, 13);
                    target.setColor(240, 155, 0);
                    target.setColor(255, 255, 0);
                    Graphics alias44 = target;
                    Graphics alias45 = target;
                    target.drawString("Back", 3, 117, 4 | 16);

                    // An upward triangle on the left (apex at y 120) and a downward one on the
                    // right (apex at y 124), showing that paging works both ways.
                    target.drawLine(59 + 1, 117 + 3, 55 + 1, 121 + 3);
                    target.drawLine(59 + 1, 117 + 3, 63 + 1, 121 + 3);
                    target.drawLine(63 + 1, 121 + 3, 55 + 1, 121 + 3);
                    target.drawLine(67 + 1, 121 + 3, 63 + 1, 117 + 3);
                    target.drawLine(67 + 1, 121 + 3, 71 + 1, 117 + 3);
                    target.drawLine(71 + 1, 117 + 3, 63 + 1, 117 + 3);
                    break;
                }
                case 3: {
                    target.setColor(91, 45, 9);
                    target.setColor(146, 0, 0);
                    target.fillRect(2, 2, 124, 18);
                    target.setColor(240, 155, 0);
                    target.setColor(255, 255, 0);
                    Graphics alias46 = target;
                    Graphics alias47 = target;
                    target.drawString("Instructions", 27, 3, 4 | 16);

                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(120, 55, 0);
                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(73, 146, 85);
                    Graphics alias48 = target;
                    Graphics alias49 = target;
                    target.drawString("the game!", 3, 22, 4 | 16);
                    Graphics alias50 = target;
                    Graphics alias51 = target;
                    target.drawString("Play in tournament", 4, 32, 4 | 16);
                    Graphics alias52 = target;
                    Graphics alias53 = target;
                    target.drawString("mode and single game ", 4, 42, 4 | 16);
                    Graphics alias54 = target;
                    Graphics alias55 = target;
                    target.drawString("practice mode. In ", 4, 52, 4 | 16);
                    Graphics alias56 = target;
                    Graphics alias57 = target;
                    target.drawString("tournament mode every  ", 4, 62, 4 | 16);
                    Graphics alias2 = target;
                    Graphics alias3 = target;
                    target.drawString("game you win earns you 10, ", 3, 72, 4 | 16);
                    Graphics alias4 = target;
                    Graphics alias5 = target;
                    target.drawString("15,20,25 or 30 points. ", 4, 82, 4 | 16);
                    Graphics alias6 = target;
                    Graphics alias7 = target;
                    target.drawString("level)and every game ", 3, 102, 4 | 16);
                    Graphics alias8 = target;
                    Graphics alias9 = target;
                    target.drawString("(depending on the skill", 4, 92, 4 | 16);

                    target.setColor(91, 45, 9);
                    target.setColor(146, 0, 0);
                    target.fillRect(2, 115, 124, 13);
                    target.setColor(240, 155, 0);
                    target.setColor(255, 255, 0);
                    Graphics alias10 = target;
                    Graphics alias11 = target;
                    target.drawString("Back", 3, 117, 4 | 16);

                    target.drawLine(59 + 1, 117 + 3, 55 + 1, 121 + 3);
                    target.drawLine(59 + 1, 117 + 3, 63 + 1, 121 + 3);
                    target.drawLine(63 + 1, 121 + 3, 55 + 1, 121 + 3);
                    target.drawLine(67 + 1, 121 + 3, 63 + 1, 117 + 3);
                    target.drawLine(67 + 1, 121 + 3, 71 + 1, 117 + 3);
                    target.drawLine(71 + 1, 117 + 3, 63 + 1, 117 + 3);
                    break;
                }
                case 4: {
                    target.setColor(91, 45, 9);
                    target.setColor(146, 0, 0);
                    target.fillRect(2, 2, 124, 18);
                    target.setColor(240, 155, 0);
                    target.setColor(255, 255, 0);
                    Graphics alias12 = target;
                    Graphics alias13 = target;
                    target.drawString("Instructions", 27, 3, 4 | 16);

                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(120, 55, 0);
                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    target.setColor(73, 146, 85);
                    Graphics alias14 = target;
                    Graphics alias15 = target;
                    target.drawString("you loose cost you 10", 4, 22, 4 | 16);
                    Graphics alias16 = target;
                    Graphics alias17 = target;
                    target.drawString("points irrespective of", 4, 32, 4 | 16);
                    Graphics alias18 = target;
                    Graphics alias19 = target;
                    target.drawString("the level you are on.", 4, 42, 4 | 16);
                    Graphics alias20 = target;
                    Graphics alias21 = target;
                    target.drawString("You will get'hints'from   ", 4, 52, 4 | 16);
                    Graphics alias22 = target;
                    Graphics alias23 = target;
                    target.drawString("computer time to time.", 4, 62, 4 | 16);
                    Graphics alias24 = target;
                    Graphics alias25 = target;
                    target.drawString("These hints will tell  you ", 4, 72, 4 | 16);
                    Graphics alias26 = target;
                    Graphics alias27 = target;
                    target.drawString("the stick patterns that ", 4, 82, 4 | 16);
                    Graphics alias28 = target;
                    Graphics alias29 = target;
                    target.drawString("you should give to your ", 4, 92, 4 | 16);
                    Graphics alias30 = target;
                    Graphics alias31 = target;
                    target.drawString("opponent to play so that   ", 4, 102, 4 | 16);

                    target.setColor(91, 45, 9);
                    target.setColor(146, 0, 0);
                    target.fillRect(2, 115, 124, 13);
                    target.setColor(240, 155, 0);
                    target.setColor(255, 255, 0);
                    Graphics alias32 = target;
                    Graphics alias33 = target;
                    target.drawString("Back", 3, 117, 4 | 16);

                    target.drawLine(59 + 1, 117 + 3, 55 + 1, 121 + 3);
                    target.drawLine(59 + 1, 117 + 3, 63 + 1, 121 + 3);
                    target.drawLine(63 + 1, 121 + 3, 55 + 1, 121 + 3);
                    target.drawLine(67 + 1, 121 + 3, 63 + 1, 117 + 3);
                    target.drawLine(67 + 1, 121 + 3, 71 + 1, 117 + 3);
                    target.drawLine(71 + 1, 117 + 3, 63 + 1, 117 + 3);
                    break;
                }
                case 5: {
                    target.setColor(91, 45, 9);
                    target.setColor(146, 0, 0);
                    target.fillRect(2, 2, 124, 18);
                    target.setColor(240, 155, 0);
                    target.setColor(255, 255, 0);
                    Graphics alias34 = target;
                    Graphics alias35 = target;
                    target.drawString("Instructions", 27, 3, 4 | 16);

                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(120, 55, 0);
                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
                    target.setColor(73, 146, 85);
                    Graphics alias36 = target;
                    Graphics alias37 = target;
                    target.drawString("you  have  a  better  ", 4, 22, 4 | 16);
                    Graphics alias38 = target;
                    Graphics alias39 = target;
                    target.drawString("chance to eventually win", 4, 32, 4 | 16);
                    Graphics alias40 = target;
                    Graphics alias41 = target;
                    target.drawString("that hand.", 4, 42, 4 | 16);
                    Graphics alias42 = target;
                    Graphics alias43 = target;
                    target.drawString("", 3, 95, 4 | 16);
                    Graphics alias44 = target;
                    Graphics alias45 = target;
                    target.drawString("", 4, 105, 4 | 16);

                    target.setColor(91, 45, 9);
                    target.setColor(146, 0, 0);
                    target.fillRect(2, 115, 124, 13);
                    target.setColor(240, 155, 0);
                    target.setColor(255, 255, 0);
                    Graphics alias46 = target;
                    Graphics alias47 = target;
                    target.drawString("Back", 3, 117, 4 | 16);

                    // Upward triangle only, because Down does nothing past page 5.
                    target.drawLine(63 + 1, 117 + 3, 59 + 1, 121 + 3);
                    target.drawLine(63 + 1, 117 + 3, 67 + 1, 121 + 3);
                    target.drawLine(67 + 1, 121 + 3, 59 + 1, 121 + 3);
                    break;
                }
            }
        } else if (this.controlsShown) {
            // Fixed key guide. It lists the number keys checked by the in-game handler in
            // keyPressed; Up, Down, Left and Right game actions also work there.
            target.setColor(20, 15, 10);
            target.setColor(146, 0, 0);
            target.fillRect(0, 0, 129, 129);
            target.setColor(255, 219, 85);
            target.fillRect(2, 2, 124, 124);
            target.setColor(91, 45, 9);
            target.setColor(146, 0, 0);
            target.fillRect(2, 2, 124, 18);
            target.setColor(255, 255, 0);
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawString("Game Controls", 19, 3, 4 | 16);

            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            target.setColor(73, 146, 85);
            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawString("2 :    Move hand up", 5, 45, 4 | 16);
            Graphics alias6 = target;
            Graphics alias7 = target;
            target.drawString("8 :    Move hand down", 5, 55, 4 | 16);
            Graphics alias8 = target;
            Graphics alias9 = target;
            target.drawString("6 :    Select +1 stick", 5, 65, 4 | 16);
            Graphics alias10 = target;
            Graphics alias11 = target;
            target.drawString("4 :    Release one stick", 5, 75, 4 | 16);
            Graphics alias12 = target;
            Graphics alias13 = target;
            target.drawString("5 :    Grab the sticks", 5, 85, 4 | 16);
            Graphics alias14 = target;
            Graphics alias15 = target;
            target.drawString("0 :    Pause game", 5, 95, 4 | 16);
            Graphics alias16 = target;
            Graphics alias17 = target;
            target.drawString("and goto menu", 31, 105, 4 | 16);

            target.setColor(219, 37, 0);
            target.setColor(150, 75, 50);
            target.drawLine(5, 37, 123, 37);
            Graphics alias18 = target;
            Graphics alias19 = target;
            target.drawString("Key            Action", 5, 26, 4 | 16);

            target.fillRect(2, 115, 124, 11);
            target.setColor(255, 255, 0);
            Graphics alias20 = target;
            Graphics alias21 = target;
            target.drawString("Back", 3, 117, 4 | 16);
        } else if (creditsShown) {
            // Fixed credits page. Left or the raw key code -6 returns to the Rules menu.
            target.setColor(20, 15, 10);
            target.fillRect(0, 0, 129, 129);
            target.setColor(255, 255, 255);
            target.fillRect(2, 2, 124, 124);

            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawImage(logoImage, 24, 4, 4 | 16);

            target.setColor(130, 55, 0);
            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawString("Copyright 2004", 24, 60, 4 | 16);
            Graphics alias6 = target;
            Graphics alias7 = target;
            target.drawString("Sample Studio", 17, 70, 4 | 16);
            Graphics alias8 = target;
            Graphics alias9 = target;
            target.drawString("      Pvt Ltd.", 27, 80, 4 | 16);
            target.setColor(80, 55, 0);
            Graphics alias10 = target;
            Graphics alias11 = target;
            target.drawString("All Rights Reserved.", 14, 90, 4 | 16);
            target.setColor(220, 25, 50);
            target.setColor(180, 55, 0);
            Graphics alias12 = target;
            Graphics alias13 = target;
            target.drawString("samplestudio.example", 8, 105, 4 | 16);

            target.setColor(0, 0, 0);
            target.fillRect(2, 115, 26, 14);
            target.setColor(255, 255, 150);
            Graphics alias14 = target;
            Graphics alias15 = target;
            target.drawString("Back", 3, 117, 4 | 16);
        }

        // Hint overlay, drawn over whatever the target already holds without clearing it. It is
        // turned on only when a practice game ends and the new gameNumber % 10 is 3, 6 or 9.
        // Dismissing it leads on to the game-over menu through endGameFlag.
        if (hintShown) {
            target.setColor(146, 0, 0);
            target.fillRect(2, 30, 125, 69);
            target.setColor(146, 0, 0);
            target.setColor(255, 219, 85);
            target.fillRect(3, 32, 122, 65);
            target.setColor(91, 45, 9);
            target.setColor(255, 105, 0);
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawString("HINT", 49, 32, 4 | 16);

            // hintIndex 1 to 3 chooses one of three strategy texts. Each trigger at game end sets
            // a fixed index.
            switch (hintIndex) {
                case 1:
                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(120, 55, 0);
                    target.setColor(73, 146, 85);
                    Graphics alias4 = target;
                    Graphics alias5 = target;
                    target.drawString("111 is a winning combo", 5, 50, 4 | 16);
                    Graphics alias6 = target;
                    Graphics alias7 = target;
                    target.drawString("Get your opponent", 18, 65, 4 | 16);
                    Graphics alias8 = target;
                    Graphics alias9 = target;
                    target.drawString("stuck on it!", 37, 75, 4 | 16);
                    break;
                case 2:
                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(120, 55, 0);
                    target.setColor(73, 146, 85);
                    Graphics alias10 = target;
                    Graphics alias11 = target;
                    target.drawString("123 is a winning combo", 5, 50, 4 | 16);
                    Graphics alias12 = target;
                    Graphics alias13 = target;
                    target.drawString("Get your opponent", 18, 65, 4 | 16);
                    Graphics alias14 = target;
                    Graphics alias15 = target;
                    target.drawString("stuck on it!", 37, 75, 4 | 16);
                    break;
                case 3:
                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(120, 55, 0);
                    target.setColor(73, 146, 85);
                    Graphics alias16 = target;
                    Graphics alias17 = target;
                    target.drawString("Leave your opponent", 12, 47, 4 | 16);
                    Graphics alias18 = target;
                    Graphics alias19 = target;
                    target.drawString("with equal sticks", 25, 57, 4 | 16);
                    Graphics alias20 = target;
                    Graphics alias21 = target;
                    target.drawString("in two rows.", 34, 67, 4 | 16);
                    Graphics alias22 = target;
                    Graphics alias23 = target;
                    target.drawString("Then copy his moves!!!", 9, 76, 4 | 16);
                    break;
            }

            target.setColor(91, 45, 9);
            // Small box labelling the key that dismisses the hint.
            target.fillRect(2, 85, 16, 13);
            target.setColor(240, 155, 0);
            Graphics alias24 = target;
            Graphics alias25 = target;
            target.drawString("OK", 3, 88, 4 | 16);
        }

        // Settings screen. Choice 1 is the sound toggle and choice 2 the score reset. Its prompt
        // line blinks, visible while frameTick % 40 is 11 to 39, which is 29 of every 40 frames.
        if (settingsShown) {
            target.setColor(146, 0, 0);
            target.fillRect(0, 0, 129, 129);
            target.setColor(255, 219, 85);
            target.fillRect(2, 2, 124, 124);
            target.setColor(146, 0, 0);
            target.fillRect(2, 2, 124, 18);
            target.fillRect(2, 115, 124, 13);
            target.setColor(255, 255, 0);
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawString("Settings", 35, 3, 4 | 16);

            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            target.setColor(219, 37, 0);

            // The label reflects soundOn, so a toggle shows on the next frame.
            if (soundOn) {
                Graphics alias4 = target;
                Graphics alias5 = target;
                target.drawString("Sound (ON)", 27, 48, 4 | 16);
            } else {
                Graphics alias4 = target;
                Graphics alias5 = target;
                target.drawString("Sound (OFF)", 27, 48, 4 | 16);
            }

            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawString("Reset Scores", 27, 63, 4 | 16);
            target.setColor(255, 255, 0);
            Graphics alias6 = target;
            Graphics alias7 = target;
            target.drawString("Back", 3, 117, 4 | 16);

            switch (subMenuChoice) {
                case 1:
                    Graphics alias8 = target;
                    Graphics alias9 = target;
                    target.drawImage(cursorImage, 8, 45, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 45, 80, 13);

                    target.setColor(250, 215, 20);

                    if (soundOn) {
                        Graphics alias10 = target;
                        Graphics alias11 = target;
                        target.drawString("Sound (ON)", 27, 48, 4 | 16);
                    } else {
                        Graphics alias10 = target;
                        Graphics alias11 = target;
                        target.drawString("Sound (OFF)", 27, 48, 4 | 16);
                    }

                    // The sound prompt blinks on the same 40-frame cycle as the reset prompt.
                    if (frameTick % 40 > 10) {
                        target.setColor(250, 25, 0);
                        target.setColor(73, 146, 85);
                        Graphics alias10 = target;
                        Graphics alias11 = target;
                        target.drawString("Press  5  to toggle", 19, 26, 4 | 16);
                    }
                    break;
                case 2:
                    Graphics alias12 = target;
                    Graphics alias13 = target;
                    target.drawImage(cursorImage, 8, 60, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 60, 80, 13);

                    target.setColor(250, 215, 20);
                    Graphics alias14 = target;
                    Graphics alias15 = target;
                    target.drawString("Reset Scores", 27, 63, 4 | 16);

                    if (frameTick % 40 > 10) {
                        target.setColor(250, 25, 0);

                        // After the reset has been requested, the prompt shows the confirmation
                        // until Settings is left or opened again.
                        if (!resetDone) {
                            target.setColor(73, 146, 85);
                            Graphics alias16 = target;
                            Graphics alias17 = target;
                            target.drawString("Press  5  to Reset", 19, 26, 4 | 16);
                        } else {
                            target.setColor(73, 146, 85);
                            Graphics alias18 = target;
                            Graphics alias19 = target;
                            target.drawString("Reset Done!", 35, 26, 4 | 16);
                        }
                    }
                    break;
            }
        }

        // New Game or Continue Game, shown when Play is chosen after the first time. It uses the
        // same highlight layout as the mode menu.
        if (gameMenuShown) {
            target.setColor(110, 65, 10);
            target.fillRect(0, 0, 129, 129);
            target.setColor(255, 219, 85);
            target.fillRect(2, 2, 124, 124);
            target.setColor(146, 0, 0);
            target.fillRect(2, 2, 124, 18);
            target.fillRect(2, 115, 124, 13);
            target.setColor(255, 255, 0);
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawString("GAME", 46, 3, 4 | 16);

            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            target.setColor(180, 55, 0);
            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawString("New Game", 28, 53, 4 | 16);
            Graphics alias6 = target;
            Graphics alias7 = target;
            target.drawString("Continue Game", 28, 68, 4 | 16);

            target.setColor(255, 255, 0);
            Graphics alias8 = target;
            Graphics alias9 = target;
            target.drawString("Select", 3, 117, 4 | 16);

            // subMenuChoice 1 highlights New Game and 2 highlights Continue Game.
            switch (subMenuChoice) {
                case 1:
                    Graphics alias10 = target;
                    Graphics alias11 = target;
                    target.drawImage(cursorImage, 8, 50, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 50, 80, 14);

                    target.setColor(250, 215, 20);
                    Graphics alias12 = target;
                    Graphics alias13 = target;
                    target.drawString("New Game", 28, 53, 4 | 16);
                    break;
                case 2:
                    Graphics alias14 = target;
                    Graphics alias15 = target;
                    target.drawImage(cursorImage, 8, 65, 4 | 16);
                    target.setColor(100, 55, 0);
                    target.fillRect(26, 65, 80, 14);

                    target.setColor(250, 215, 20);
                    Graphics alias16 = target;
                    Graphics alias17 = target;
                    target.drawString("Continue Game", 28, 68, 4 | 16);
                    break;
            }
        }

        // Game-over box, drawn over the target without clearing it. It offers Play Again
        // (subMenuChoice 1) or Main Menu (2).
        if (gameOverShown) {
            target.setColor(146, 0, 0);
            target.fillRect(15, 35, 98, 58);
            target.setColor(255, 219, 85);
            target.fillRect(17, 37, 94, 54);
            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            target.setColor(180, 55, 0);
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawString("Play Again", 43, 53, 4 | 16);
            Graphics alias4 = target;
            Graphics alias5 = target;
            target.drawString("Main Menu", 43, 68, 4 | 16);
            target.setColor(146, 0, 0);
            target.fillRect(2, 115, 32, 13);
            target.setColor(255, 255, 0);
            Graphics alias6 = target;
            Graphics alias7 = target;
            target.drawString("Select", 3, 117, 4 | 16);

            switch (subMenuChoice) {
                case 1:
                    Graphics alias8 = target;
                    Graphics alias9 = target;
                    target.drawImage(cursorImage, 22, 49, 4 | 16);
                    target.setColor(180, 55, 0);
                    target.fillRect(41, 51, 57, 13);

                    target.setColor(250, 215, 20);
                    Graphics alias10 = target;
                    Graphics alias11 = target;
                    target.drawString("Play Again", 43, 53, 4 | 16);
                    break;
                case 2:
                    Graphics alias12 = target;
                    Graphics alias13 = target;
                    target.drawImage(cursorImage, 22, 64, 4 | 16);
                    target.setColor(180, 55, 0);
                    target.fillRect(41, 66, 57, 13);

                    target.setColor(250, 215, 20);
                    Graphics alias14 = target;
                    Graphics alias15 = target;
                    target.drawString("Main Menu", 43, 68, 4 | 16);
                    break;
            }
        }

        // Game frame. It draws the board and status text, then moves the turn state machine
        // forward one step. The order of the steps matters, because later steps read flags and
        // counts that earlier steps changed in the same frame.
        if (gameActive) {
            Graphics alias2 = target;
            Graphics alias3 = target;
            target.drawImage(backgroundImage, 0, 0, 4 | 16);
            target.setColor(250, 55, 10);
            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

            // In practice mode no score line is drawn, so offset 10 moves the game counter down
            // onto that line: screenHeight - 23 + 10 = screenHeight - 13.
            int offset = 10;
            if (tournamentMode) {
                offset = 0;
            }

            // The label moves 6 pixels left per extra digit, so the last digit always lands at x
            // 119. For example, game 42 puts 'Game:' at 81, 4 at 113 and 2 at 119.
            if (gameNumber < 10) {
                int gameLabelY = (screenHeight - 23) + offset;
                Graphics alias4 = target;
                Graphics alias5 = target;
                target.drawString("Game:", 87, gameLabelY, 4 | 16);
                digit = gameNumber % 10;
                drawDigit(target, digit, 119, (screenHeight - 23) + offset);
            } else if (gameNumber >= 10 && gameNumber < 100) {
                int gameLabelY = (screenHeight - 23) + offset;
                Graphics alias4 = target;
                Graphics alias5 = target;
                target.drawString("Game:", 81, gameLabelY, 4 | 16);
                digit = gameNumber / 10;
                drawDigit(target, digit, 113, (screenHeight - 23) + offset);
                digit = gameNumber % 10;
                drawDigit(target, digit, 119, (screenHeight - 23) + offset);
            } else if (gameNumber >= 100 && gameNumber < 1000) {
                int gameLabelY = (screenHeight - 23) + offset;
                Graphics alias4 = target;
                Graphics alias5 = target;
                target.drawString("Game:", 75, gameLabelY, 4 | 16);
                digit = gameNumber / 100;
                drawDigit(target, digit, 107, (screenHeight - 23) + offset);
                digit = (gameNumber / 10) % 10;
                drawDigit(target, digit, 113, (screenHeight - 23) + offset);
                digit = gameNumber % 10;
                drawDigit(target, digit, 119, (screenHeight - 23) + offset);
            }

            // drawDigit leaves the colour at its digit colour, so the label colour is set again
            // before each label.
            target.setColor(250, 55, 10);

            // Score uses the same right-aligned digit layout as the game counter, up to four
            // digits. For example, 125 puts 'Score:' at 75 and draws 1, 2 and 5 at 107, 113 and
            // 119.
            if (tournamentMode) {
                if (score < 10) {
                    int scoreLabelY = screenHeight - 13;
                    Graphics alias4 = target;
                    Graphics alias5 = target;
                    target.drawString("Score:", 87, scoreLabelY, 4 | 16);
                    digit = score % 10;
                    drawDigit(target, digit, 119, screenHeight - 13);
                } else if (score >= 10 && score < 100) {
                    int scoreLabelY = screenHeight - 13;
                    Graphics alias4 = target;
                    Graphics alias5 = target;
                    target.drawString("Score:", 81, scoreLabelY, 4 | 16);
                    digit = score / 10;
                    drawDigit(target, digit, 113, screenHeight - 13);
                    digit = score % 10;
                    drawDigit(target, digit, 119, screenHeight - 13);
                } else if (score >= 100 && score < 1000) {
                    int scoreLabelY = screenHeight - 13;
                    Graphics alias4 = target;
                    Graphics alias5 = target;
                    target.drawString("Score:", 75, scoreLabelY, 4 | 16);
                    digit = score / 100;
                    drawDigit(target, digit, 107, screenHeight - 13);
                    digit = (score / 10) % 10;
                    drawDigit(target, digit, 113, screenHeight - 13);
                    digit = score % 10;
                    drawDigit(target, digit, 119, screenHeight - 13);
                } else if (score >= 1000 && score < 10000) {
                    int scoreLabelY = screenHeight - 13;
                    Graphics alias4 = target;
                    Graphics alias5 = target;
                    target.drawString("Score:", 69, scoreLabelY, 4 | 16);
                    digit = score / 1000;
                    drawDigit(target, digit, 101, screenHeight - 13);
                    digit = (score / 100) % 10;
                    drawDigit(target, digit, 107, screenHeight - 13);
                    digit = (score / 10) % 10;
                    drawDigit(target, digit, 113, screenHeight - 13);
                    digit = score % 10;
                    drawDigit(target, digit, 119, screenHeight - 13);
                }
            }

            // Shows the count of the first row with marked sticks. During player input that is
            // always the active row, since changing row clears the marks.
            int grabbed = 0;
            if (grabbedRow1 != 0) {
                grabbed = grabbedRow1;
            } else if (grabbedRow2 != 0) {
                grabbed = grabbedRow2;
            } else if (grabbedRow3 != 0) {
                grabbed = grabbedRow3;
            }

            target.setColor(250, 55, 10);

            // The spaces inside the label leave room for the count: one digit at x 30, or two at x
            // 28 and 34.
            if (grabbed < 10) {
                int grabLabelY = screenHeight - 13;
                Graphics alias4 = target;
                Graphics alias5 = target;
                target.drawString("Grab    Stix", 3, grabLabelY, 4 | 16);
                digit = grabbed % 10;
                drawDigit(target, digit, 30, screenHeight - 13);
            } else if (grabbed >= 10 && grabbed < 100) {
                int grabLabelY = screenHeight - 13;
                Graphics alias4 = target;
                Graphics alias5 = target;
                target.drawString("Grab     Stix", 3, grabLabelY, 4 | 16);
                digit = grabbed / 10;
                drawDigit(target, digit, 28, screenHeight - 13);
                digit = grabbed % 10;
                drawDigit(target, digit, 34, screenHeight - 13);
            }

            // The prompt appears only when the human is to move and nothing is marked or
            // animating. Every key press in play resets idleTicks, so the blinking text comes back
            // after 21 quiet frames.
            if (currentTurn == humanTurn && !playerMoving && computerPhase == 0
                && pickedCount == 0 && !computerMoving && grabbedRow1 == 0 
                && grabbedRow2 == 0 && grabbedRow3 == 0 && !turnResolved) {
                if (idleTicks < 21) {
                    idleTicks++;
                } else {
                    target.setColor(250, 165, 10);

                    if (frameTick % 9 < 3) {
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawString("your turn.", 3, 102, 4 | 16);
                    } else if (frameTick % 9 < 6) {
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawString("your turn..", 3, 102, 4 | 16);
                    } else {
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawString("your turn...", 3, 102, 4 | 16);
                    }
                }
            }

            if (!turnResolved) {
                // The human move is committed only after the reach-out animation has finished
                // (reachingOut cleared). keyPressed sets playerMoving and reachingOut together.
                if (playerMoving && !reachingOut) {
                    // Snapshot of the counts before the marked sticks are taken out of the row.
                    prevRow1 = row1Count;
                    prevRow2 = row2Count;
                    prevRow3 = row3Count;

                    // The marks are zeroed right after the subtraction. This branch runs on every
                    // frame of the pickup animation, so zeroing them makes the move apply only
                    // once.
                    if ((grabbedRow1 != 0 || grabbedRow2 != 0 || grabbedRow3 != 0) && !turnResolved) {
                        // Only the active row is reduced. lastRemoved keeps the number taken,
                        // which sets the length of the pickup animation below.
                        switch (activeRow) {
                            case 1:
                                row1Count -= grabbedRow1;
                                lastRemoved = grabbedRow1;
                                grabbedRow1 = 0;
                                grabbedRow2 = 0;
                                grabbedRow3 = 0;
                                break;
                            case 2:
                                row2Count -= grabbedRow2;
                                lastRemoved = grabbedRow2;
                                grabbedRow1 = 0;
                                grabbedRow2 = 0;
                                grabbedRow3 = 0;
                                break;
                            case 3:
                                row3Count -= grabbedRow3;
                                lastRemoved = grabbedRow3;
                                grabbedRow1 = 0;
                                grabbedRow2 = 0;
                                grabbedRow3 = 0;
                                break;
                        }

                        if (row1Count+row2Count+row3Count<=1&&!turnResolved&&outcome==noWinner&&!playerMoving&&!computerMoving&&computerPhase==0){
                            
                                if(row1Count>0) lastStickRow=1;
                                else if(row2Count>0) lastStickRow=2;
                                else if(row3Count>0) lastStickRow=3;
                                else lastStickRow=4;
                                
                                turnResolved=true;
                                
                                if(currentTurn==humanTurn&&outcome==noWinner) outcome=computerTurn;
                                else if(currentTurn==computerTurn&&outcome==noWinner) outcome=humanTurn;
                                
                                if(row1Count+row2Count+row3Count==0){
                                    if(outcome==computerTurn) outcome=humanTurn;
                                    else if(outcome==humanTurn) outcome=computerTurn;
                                }
                        }
                    }

                    // Pickup animation: pickedCount goes up by one per frame until it equals
                    // lastRemoved, and the sound request is made on the first frame. It also needs
                    // pauseTicks above 2. pauseTicks only counts while it is 10 or less and is not
                    // reset during the human's turn, so it is normally already past 10 here.
                    if (pickedCount != lastRemoved && pauseTicks > 2) {
                        if (pickedCount == 0 && soundOn) {
                            midlet.soundIndex = 1;
                            midlet.triggerSound();
                        }

                        pickedCount++;

                        // animX is computed from the row's right end, the sticks left and the
                        // sticks picked so far. For example, on grid 1, row 1 with 4 left, the
                        // first pick gives 94 - (4 × 7 + 1 × 7) = 59. Grids 2 and 3 add the same x
                        // shifts used when drawing the sticks.
                        if (gameSize == 1) {
                            switch (activeRow) {
                                case 1:
                                    animX = 94 - ((row1Count * 7 + pickedCount * 7));
                                    break;
                                case 2:
                                    animX = 87 - ((row2Count * 7 + pickedCount * 7));
                                    break;
                                case 3:
                                    animX = 80 - ((row3Count * 7 + pickedCount * 7));
                                    break;
                            }
                        } else if (gameSize == 2) {
                            switch (activeRow) {
                                case 1:
                                    animX = 94 - ((row1Count * 7 + pickedCount * 7)) + 8;
                                    break;
                                case 2:
                                    animX = 87 - ((row2Count * 7 + pickedCount * 7)) + 8;
                                    break;
                                case 3:
                                    animX = 80 - ((row3Count * 7 + pickedCount * 7)) + 8;
                                    break;
                            }
                        } else if (gameSize == 3) {
                            switch (activeRow) {
                                case 1:
                                    animX = 94 - ((row1Count * 6 + pickedCount * 6)) + 8 + 2;
                                    break;
                                case 2:
                                    animX = 87 - ((row2Count * 6 + pickedCount * 6)) + 8 + 3;
                                    break;
                                case 3:
                                    animX = 80 - ((row3Count * 6 + pickedCount * 6)) + 8 + 4;
                                    break;
                            }
                        }
                    } else {
                        // Reached when the pickup is finished, or when pauseTicks is 2 or less.
                        // The move is closed, the hand goes back to x 15, and the turn passes to
                        // the computer with pauseTicks at 0, so the computer waits until
                        // pauseTicks passes 10.
                        grabbedRow1 = 0;
                        grabbedRow2 = 0;
                        grabbedRow3 = 0;
                        pickedCount = 0;
                        playerMoving = false;
                        handX = 15;
                        currentTurn = computerTurn;
                        pauseTicks = 0;
                        deltaRow3 = 0;
                        deltaRow2 = 0;
                        deltaRow1 = 0;
                    }
                }

                // Phase 22 ends the computer's "thinking". The highlighted sticks are cleared,
                // prevRow1..3 take the new counts, and the hand animation starts, first reaching
                // out (reachingOut) and then carrying the sticks off.
                if (computerPhase > 21) {
                    computerPhase = 0;
                    computerMoving = true;
                    reachingOut = true;
                    // From here the board shows the post-move counts. The sticks taken are drawn
                    // separately from removedRow1..3 while the hand reaches out.
                    prevRow1 = row1Count;
                    prevRow2 = row2Count;
                    prevRow3 = row3Count;
                    grabbedRow1 = 0;
                    grabbedRow2 = 0;
                    grabbedRow3 = 0;
                    deltaRow1 = 0;
                    deltaRow2 = 0;
                    deltaRow3 = 0;
                } else if (computerPhase > 0) {
                    // Counting starts from the 1 set by computeComputerMove, so the first frame
                    // here already sees 2.
                    computerPhase++;

                    if (computerPhase == 1) {
                        grabbedRow1 = 0;
                        grabbedRow2 = 0;
                        grabbedRow3 = 0;
                    }

                    // Only the first row whose count differs gets a target, checked in order 1, 2,
                    // 3. The other targets stay at the zero left by their last reset.
                    if (prevRow1 != row1Count) {
                        deltaRow1 = prevRow1 - row1Count;
                    } else if (prevRow2 != row2Count) {
                        deltaRow2 = prevRow2 - row2Count;
                    } else if (prevRow3 != row3Count) {
                        deltaRow3 = prevRow3 - row3Count;
                    }

                    // On even phases each marked count steps one toward its target, so the marking
                    // grows by one stick every second frame. A two-stick move is fully marked at
                    // phase 4.
                    if (computerPhase % 2 == 0) {
                        if (grabbedRow1 != deltaRow1) {
                            grabbedRow1++;
                        }
                        if (grabbedRow2 != deltaRow2) {
                            grabbedRow2++;
                        }
                        if (grabbedRow3 != deltaRow3) {
                            grabbedRow3++;
                        }
                    }

                    // 'thinking' text with dots that cycle on frameTick % 9. It is hidden once the
                    // game is decided.
                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(250, 165, 10);
                    if (!turnResolved) {
                        if (frameTick % 9 < 3) {
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawString("thinking.", 3, 102, 4 | 16);
                        } else if (frameTick % 9 < 6) {
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawString("thinking..", 3, 102, 4 | 16);
                        } else {
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawString("thinking...", 3, 102, 4 | 16);
                        }
                    }
                }

                // While the computer is not thinking, the board is drawn from the live counts.
                // During thinking, prevRow keeps the counts that computeComputerMove recorded
                // before its move.
                if (computerPhase == 0) {
                    prevRow1 = row1Count;
                    prevRow2 = row2Count;
                    prevRow3 = row3Count;
                }

                // Computer pickup, run after its reach-out. pickedCount goes up once per frame
                // until it reaches lastRemoved, which computeComputerMove set to the row's count
                // before the move; for example, taking from a row that held 9 runs 9 steps. The
                // sound request goes out on the first frame.
                if (computerMoving && !reachingOut) {
                    if (pickedCount != lastRemoved) {
                        if (pickedCount == 0 && soundOn) {
                            midlet.soundIndex = 2;
                            midlet.triggerSound();
                        }

                        pickedCount++;

                        // The same animX geometry as the player's pickup, using the row the
                        // computer chose as activeRow.
                        if (gameSize == 1) {
                            switch (activeRow) {
                                case 1:
                                    animX = 94 - ((row1Count * 7 + pickedCount * 7));
                                    break;
                                case 2:
                                    animX = 87 - ((row2Count * 7 + pickedCount * 7));
                                    break;
                                case 3:
                                    animX = 80 - ((row3Count * 7 + pickedCount * 7));
                                    break;
                            }
                        } else if (gameSize == 2) {
                            switch (activeRow) {
                                case 1:
                                    animX = 94 - ((row1Count * 7 + pickedCount * 7)) + 8;
                                    break;
                                case 2:
                                    animX = 87 - ((row2Count * 7 + pickedCount * 7)) + 8;
                                    break;
                                case 3:
                                    animX = 80 - ((row3Count * 7 + pickedCount * 7)) + 8;
                                    break;
                            }
                        } else if (gameSize == 3) {
                            switch (activeRow) {
                                case 1:
                                    animX = 94 - ((row1Count * 6 + pickedCount * 6)) + 8 + 2;
                                    break;
                                case 2:
                                    animX = 87 - ((row2Count * 6 + pickedCount * 6)) + 8 + 3;
                                    break;
                                case 3:
                                    animX = 80 - ((row3Count * 6 + pickedCount * 6)) + 8 + 4;
                                    break;
                            }
                        }
                    } else {
                        // End of the computer's move. currentTurn was already switched to
                        // humanTurn before computeComputerMove ran, so only the moving flag, the
                        // counter and the hand position are reset here.
                        pickedCount = 0;
                        computerMoving = false;
                        handX = 15;
                    }

                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                    target.setColor(250, 165, 10);
                }

                // Sticks are drawn right to left from each row's first x. On grid 1 these are 94,
                // 87 and 80, 7 pixels apart; grid 2 adds 8; grid 3 uses 104, 98 and 92, 6 pixels
                // apart. The rows sit at y 23, 43 and 63.
                if (gameSize == 1) {
                    loopIndex = 0;
                    while (loopIndex < prevRow1) {
                        int drawX = 94 - (loopIndex * 7);
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawImage(stickImage, drawX, 23, 4 | 16);
                        loopIndex++;
                    }

                    loopIndex = 0;
                    while (loopIndex < prevRow2) {
                        int drawX = 87 - (loopIndex * 7);
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawImage(stickImage, drawX, 43, 4 | 16);
                        loopIndex++;
                    }

                    loopIndex = 0;
                    while (loopIndex < prevRow3) {
                        int drawX = 80 - (loopIndex * 7);
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawImage(stickImage, drawX, 63, 4 | 16);
                        loopIndex++;
                    }

                    // Marked sticks are drawn over the leftmost remaining sticks and extend to the
                    // right. On grid 1, row 1, 52 + 7 × (7 - prevRow1) is the x of the leftmost of
                    // prevRow1 sticks; for example, 66 when 5 remain (94 - 7 × 4). The marks are
                    // hidden while the computer's hand is moving.
                    if (!computerMoving) {
                        loopIndex = 0;
                        while (loopIndex < grabbedRow1) {
                            int drawX = 52 + (loopIndex * 7) + (7 * (7 - prevRow1));
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(selectedImage, drawX, 23, 4 | 16);
                            loopIndex++;
                        }

                        loopIndex = 0;
                        while (loopIndex < grabbedRow2) {
                            int drawX = 59 + (loopIndex * 7) + (7 * (5 - prevRow2));
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(selectedImage, drawX, 43, 4 | 16);
                            loopIndex++;
                        }

                        loopIndex = 0;
                        while (loopIndex < grabbedRow3) {
                            int drawX = 66 + (loopIndex * 7) + (7 * (3 - prevRow3));
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(selectedImage, drawX, 63, 4 | 16);
                            loopIndex++;
                        }
                    }
                } else if (gameSize == 2) {
                    // Grid 2 uses the grid-1 geometry shifted 8 pixels to the right, both for the
                    // sticks and for their marks.
                    loopIndex = 0;
                    while (loopIndex < prevRow1) {
                        int drawX = 94 - (loopIndex * 7) + 8;
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawImage(stickImage, drawX, 23, 4 | 16);
                        loopIndex++;
                    }

                    loopIndex = 0;
                    while (loopIndex < prevRow2) {
                        int drawX = 87 - (loopIndex * 7) + 8;
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawImage(stickImage, drawX, 43, 4 | 16);
                        loopIndex++;
                    }

                    loopIndex = 0;
                    while (loopIndex < prevRow3) {
                        int drawX = 80 - (loopIndex * 7) + 8;
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawImage(stickImage, drawX, 63, 4 | 16);
                        loopIndex++;
                    }

                    if (!computerMoving) {
                        loopIndex = 0;
                        while (loopIndex < grabbedRow1) {
                            int drawX = 52 + (loopIndex * 7) + (7 * (7 - prevRow1)) + 8;
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(selectedImage, drawX, 23, 4 | 16);
                            loopIndex++;
                        }

                        loopIndex = 0;
                        while (loopIndex < grabbedRow2) {
                            int drawX = 59 + (loopIndex * 7) + (7 * (5 - prevRow2)) + 8;
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(selectedImage, drawX, 43, 4 | 16);
                            loopIndex++;
                        }

                        loopIndex = 0;
                        while (loopIndex < grabbedRow3) {
                            int drawX = 66 + (loopIndex * 7) + (7 * (3 - prevRow3)) + 8;
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(selectedImage, drawX, 63, 4 | 16);
                            loopIndex++;
                        }
                    }
                } else if (gameSize == 3) {
                    // Grid 3 places sticks 6 pixels apart. The extra constants put the first mark
                    // on the leftmost remaining stick; for example, row 1 with 11 left gives 52 +
                    // 6 × (7 - 11) + 16 = 44, which is 104 - 6 × 10.
                    loopIndex = 0;
                    while (loopIndex < prevRow1) {
                        int drawX = 94 - (loopIndex * 6) + 8 + 2;
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawImage(stickImage, drawX, 23, 4 | 16);
                        loopIndex++;
                    }

                    loopIndex = 0;
                    while (loopIndex < prevRow2) {
                        int drawX = 87 - (loopIndex * 6) + 8 + 3;
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawImage(stickImage, drawX, 43, 4 | 16);
                        loopIndex++;
                    }

                    loopIndex = 0;
                    while (loopIndex < prevRow3) {
                        int drawX = 80 - (loopIndex * 6) + 8 + 4;
                        Graphics alias4 = target;
                        Graphics alias5 = target;
                        target.drawImage(stickImage, drawX, 63, 4 | 16);
                        loopIndex++;
                    }

                    // Same rule as the other grids: marks are drawn only while the computer's hand
                    // is not moving.
                    if (!computerMoving) {
                        loopIndex = 0;
                        while (loopIndex < grabbedRow1) {
                            int drawX = 52 + (loopIndex * 6) + (6 * (7 - prevRow1)) + 14 + 2;
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(selectedImage, drawX, 23, 4 | 16);
                            loopIndex++;
                        }

                        loopIndex = 0;
                        while (loopIndex < grabbedRow2) {
                            int drawX = 59 + (loopIndex * 6) + (6 * (5 - prevRow2)) + 11 + 4;
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(selectedImage, drawX, 43, 4 | 16);
                            loopIndex++;
                        }

                        loopIndex = 0;
                        while (loopIndex < grabbedRow3) {
                            int drawX = 66 + (loopIndex * 6) + (6 * (3 - prevRow3)) + 11 + 3;
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(selectedImage, drawX, 63, 4 | 16);
                            loopIndex++;
                        }
                    }
                }

                // Hand height follows the active row, 2 pixels below that row's sticks.
                switch (activeRow) {
                    case 1:
                        this.handY = 25;
                        break;
                    case 2:
                        this.handY = 45;
                        break;
                    case 3:
                        this.handY = 65;
                        break;
                }

                // Three hand states: the grabbing sprite at handX during a pickup, the sliding
                // sprite during the reach-out, and the open hand when idle.
                if ((playerMoving || computerMoving) && !reachingOut) {
                    int drawX = handX - 6;
                    Graphics alias4 = target;
                    Graphics alias5 = target;
                    target.drawImage(handGrabImage, drawX, handY, 4 | 16);
                } else if (playerMoving || computerMoving) {
                    // During the reach-out, handX is set to where the hand should stop: the row's
                    // right end minus 6 for each stick that stays. For example, row 1 with 11
                    // sticks and 3 marked gives 94 - 8 × 6 = 46. For the computer the marks are
                    // already zero and the count is already reduced.
                    switch (activeRow) {
                        case 1:
                            handX = 94 - ((row1Count - grabbedRow1) * 6);
                            break;
                        case 2:
                            handX = 87 - ((row2Count - grabbedRow2) * 6);
                            break;
                        case 3:
                            handX = 80 - ((row3Count - grabbedRow3) * 6);
                            break;
                    }

                    // While the computer reaches, the sticks it took are drawn left of the
                    // remaining ones, in the slots they held. With loopIndex starting at 1, 52 - 7
                    // × loopIndex + 7 × (7 - prevRow1) is one slot left of the leftmost remaining
                    // stick on grid 1.
                    if (computerMoving) {
                        if (gameSize == 1) {
                            loopIndex = 1;
                            while (loopIndex <= removedRow1) {
                                int drawX = 52 - loopIndex * 7 + (7 * (7 - prevRow1));
                                Graphics alias4 = target;
                                Graphics alias5 = target;
                                target.drawImage(selectedImage, drawX, 23, 4 | 16);
                                loopIndex++;
                            }

                            loopIndex = 1;
                            while (loopIndex <= removedRow2) {
                                int drawX = 59 - loopIndex * 7 + (7 * (5 - prevRow2));
                                Graphics alias4 = target;
                                Graphics alias5 = target;
                                target.drawImage(selectedImage, drawX, 43, 4 | 16);
                                loopIndex++;
                            }

                            loopIndex = 1;
                            while (loopIndex <= removedRow3) {
                                int drawX = 66 - loopIndex * 7 + (7 * (3 - prevRow3));
                                Graphics alias4 = target;
                                Graphics alias5 = target;
                                target.drawImage(selectedImage, drawX, 63, 4 | 16);
                                loopIndex++;
                            }
                        } else if (gameSize == 2) {
                            loopIndex = 1;
                            while (loopIndex <= removedRow1) {
                                int drawX = 52 - loopIndex * 7 + (7 * (7 - prevRow1)) + 8;
                                Graphics alias4 = target;
                                Graphics alias5 = target;
                                target.drawImage(selectedImage, drawX, 23, 4 | 16);
                                loopIndex++;
                            }

                            loopIndex = 1;
                            while (loopIndex <= removedRow2) {
                                int drawX = 59 - loopIndex * 7 + (7 * (5 - prevRow2)) + 8;
                                Graphics alias4 = target;
                                Graphics alias5 = target;
                                target.drawImage(selectedImage, drawX, 43, 4 | 16);
                                loopIndex++;
                            }

                            loopIndex = 1;
                            while (loopIndex <= removedRow3) {
                                int drawX = 66 - loopIndex * 7 + (7 * (3 - prevRow3)) + 8;
                                Graphics alias4 = target;
                                Graphics alias5 = target;
                                target.drawImage(selectedImage, drawX, 63, 4 | 16);
                                loopIndex++;
                            }
                        } else if (gameSize == 3) {
                            loopIndex = 1;
                            while (loopIndex <= removedRow1) {
                                int drawX = 52 - loopIndex * 6 + (6 * (7 - prevRow1)) + 14 + 2;
                                Graphics alias4 = target;
                                Graphics alias5 = target;
                                target.drawImage(selectedImage, drawX, 23, 4 | 16);
                                loopIndex++;
                            }

                            loopIndex = 1;
                            while (loopIndex <= removedRow2) {
                                int drawX = 59 - loopIndex * 6 + (6 * (5 - prevRow2)) + 11 + 4;
                                Graphics alias4 = target;
                                Graphics alias5 = target;
                                target.drawImage(selectedImage, drawX, 43, 4 | 16);
                                loopIndex++;
                            }

                            loopIndex = 1;
                            while (loopIndex <= removedRow3) {
                                int drawX = 66 - loopIndex * 6 + (6 * (3 - prevRow3)) + 11 + 3;
                                Graphics alias4 = target;
                                Graphics alias5 = target;
                                target.drawImage(selectedImage, drawX, 63, 4 | 16);
                                loopIndex++;
                            }
                        }
                    }

                    // The sliding hand moves 6 pixels per frame.
                    animX += 6;

                    if (computerMoving) {
                        // The computer's reach stops at half of handX plus 17, not at handX. For
                        // example, handX 46 stops at 40, reached after four steps from 17 (23, 29,
                        // 35, 41). The marks are zeroed again as the pickup starts.
                        if (animX >= (handX / 2 + 17)) {
                            animX = 17;
                            reachingOut = false;
                            grabbedRow1 = 0;
                            grabbedRow2 = 0;
                            grabbedRow3 = 0;
                        } else {
                            int drawX = animX - 5;
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(handMoveImage, drawX, handY, 4 | 16);
                        }
                    } else {
                        // The player's reach stops once animX reaches handX; with handX 46 that
                        // takes five steps (23, 29, 35, 41, 47). Clearing reachingOut lets the
                        // commit at the top of this block run on the next frame.
                        if (animX >= handX) {
                            animX = 17;
                            reachingOut = false;
                        } else {
                            int drawX = animX - 5;
                            Graphics alias4 = target;
                            Graphics alias5 = target;
                            target.drawImage(handMoveImage, drawX, handY, 4 | 16);
                        }
                    }
                } else {
                    int drawX = handX - 6;
                    Graphics alias4 = target;
                    Graphics alias5 = target;
                    target.drawImage(handImage, drawX, handY, 4 | 16);
                }

                // End check, run only when no move is in progress. With one stick left, the side
                // to move must take it and loses, so the other side wins. With none left, the
                // previous mover took the last stick, so the side to move wins. For example, human
                // to move with one stick left gives outcome = computerTurn.
                if ((row1Count + row2Count + row3Count<= 1)&&!playerMoving&&!computerMoving&&computerPhase==0) {
                    
                    // lastStickRow records the row of the remaining stick so the end screen can
                    // draw a hand beside it. 4 means the board is empty.
                    if(row1Count>0) lastStickRow=1;
                    else if(row2Count>0) lastStickRow=2;
                    else if(row3Count>0) lastStickRow=3;
                    else lastStickRow=4;
                    
                    turnResolved=true;
                    
                    if(currentTurn==humanTurn&&outcome==noWinner) outcome=computerTurn;
                    else if(currentTurn==computerTurn&&outcome==noWinner) outcome=humanTurn;
                    
                    if(row1Count+row2Count+row3Count==0){
                        if(outcome==computerTurn) outcome=humanTurn;
                        else if(outcome==humanTurn) outcome=computerTurn;
                    }
                }
                
                // The computer's turn waits until pauseTicks passes 10. currentTurn goes back to
                // humanTurn before computeComputerMove runs, so the move is requested only once.
                // Its thinking and animation then run through computerPhase and computerMoving.
                if(pauseTicks>10){
                    
                        if(currentTurn==computerTurn){
                            
                            // Switching first keeps this branch from running again on the next
                            // frame, since pauseTicks stays above 10.
                            currentTurn=humanTurn;
                            
                            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                target.setColor(250,165,10);
                                if (!turnResolved) {
                                    if (this.frameTick%9<3) {
                                        Graphics alias4 = target;
                                        Graphics alias5 = target;
                                        target.drawString("thinking.", 3, 102, 4 | 16);
                                    } else if (this.frameTick%9<6) {
                                        Graphics alias4 = target;
                                        Graphics alias5 = target;
                                        target.drawString("thinking..", 3, 102, 4 | 16);
                                    } else {
                                        Graphics alias4 = target;
                                        Graphics alias5 = target;
                                        target.drawString("thinking...", 3, 102, 4 | 16);
                                    }
                                }
                            
                            computeComputerMove();        
                            
                        }
                }else{
                    // pauseTicks counts up only until it passes 10. It is then left alone until
                    // the player's next move resets it.
                    pauseTicks++;
                    
                    // During the wait before the computer moves, the 'thinking' text is already on
                    // screen.
                    if(currentTurn==computerTurn){
                        target.setColor(250,165,10);
                                if (!turnResolved) {
                                    if (this.frameTick%9<3) {
                                        Graphics alias4 = target;
                                        Graphics alias5 = target;
                                        target.drawString("thinking.", 3, 102, 4 | 16);
                                    } else if (this.frameTick%9<6) {
                                        Graphics alias4 = target;
                                        Graphics alias5 = target;
                                        target.drawString("thinking..", 3, 102, 4 | 16);
                                    } else {
                                        Graphics alias4 = target;
                                        Graphics alias5 = target;
                                        target.drawString("thinking...", 3, 102, 4 | 16);
                                    }
                                }
                    }
                }
            }

            // Result display, counted in outcomeTicks. The hand is drawn beside the last stick,
            // which is shown at its row's first-stick x, or at row-2 height for an empty board.
            if(turnResolved){
                
                    outcomeTicks++;
                    
                    // The stick x for each row and grid matches the first x of the stick-drawing
                    // loops, e.g. 104 for row 1 on grid 3.
                    switch(lastStickRow){
                        case 1:
                                Graphics alias5=target;
                                target.drawImage(handImage,9,25,4|16);
                                if(gameSize==1){
                                        Graphics alias7=target;
                                        target.drawImage(stickImage,94,23,4|16);
                                }else if(gameSize==2){
                                        Graphics alias7=target;
                                        target.drawImage(stickImage,102,23,4|16);
                                }else if(gameSize==3){
                                        Graphics alias9=target;
                                        target.drawImage(stickImage,104,23,4|16);
                                }
                                break;
                        case 2:
                                Graphics alias11=target;
                                target.drawImage(handImage,9,45,4|16);
                                if(gameSize==1){
                                        Graphics alias13=target;
                                        target.drawImage(stickImage,87,43,4|16);
                                }else if(gameSize==2){
                                        Graphics alias15=target;
                                        target.drawImage(stickImage,95,43,4|16);
                                }else if(gameSize==3){
                                        Graphics alias17=target;
                                        target.drawImage(stickImage,98,43,4|16);
                                }
                                break;
                        case 3:
                                Graphics alias19=target;
                                target.drawImage(handImage,9,65,4|16);
                                if(gameSize==1){
                                        Graphics alias21=target;
                                        target.drawImage(stickImage,80,63,4|16);
                                }else if(gameSize==2){
                                        Graphics alias23=target;
                                        target.drawImage(stickImage,88,63,4|16);
                                }else if(gameSize==3){
                                        Graphics alias25=target;
                                        target.drawImage(stickImage,92,63,4|16);
                                }
                                break;
                        case 4:
                                Graphics alias27=target;
                                target.drawImage(handImage,9,45,4|16);
                                break;
                    }
                    
                    // The banner shows for ticks 1 to 29, and the sound request is made on tick 2.
                    if(outcomeTicks<30){
                        target.setColor(235,120,50);
                            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                            if(outcomeTicks==2&&soundOn){
                                midlet.soundIndex=3;
                                midlet.triggerSound();
                            }
                            // Win and loss banners share the same double-framed yellow box; only
                            // the text and its x differ.
                            if(outcome==humanTurn){
                                target.setColor(250,230,10);
                                    target.fillRect(18,96,92,17);
                                    target.setColor(220,30,15);
                                    target.setColor(70,32,15);
                                    target.drawRect(18,96,92,17);
                                    target.drawRect(20,98,88,13);
                                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                    target.setColor(250,105,50);
                                    target.setColor(70,32,125);
                                target.drawString("YOU WIN!",39,101,4|16);
                            }else if(outcome==computerTurn){
                                target.setColor(250,230,10);
                                    target.fillRect(18,96,92,17);
                                    target.setColor(220,30,15);
                                    target.setColor(70,32,15);
                                    target.drawRect(18,96,92,17);
                                    target.drawRect(20,98,88,13);
                                    target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                    target.setColor(250,105,50);
                                    target.setColor(70,32,15);
                                target.drawString("COMPUTER WINS!",22,101,4|16);
                            }
                    }
            }

            // On the 30th result frame the next game is set up in place: counters and marks
            // cleared, score and streak updated, rows refilled for the current grid.
            if (turnResolved&&outcomeTicks==30){
                            outcomeTicks=0;
                            lastStickRow=0;
                            gameNumber++;
                            pickedCount=0;
                            playerMoving=false;
                            grabbedRow1=0;
                            grabbedRow2=0;
                            grabbedRow3=0;
                            handX=17;
                            computerMoving=false;
                    
                            if(currentTurn==humanTurn)
                                currentTurn=computerTurn;
                            else if(currentTurn==computerTurn)
                                currentTurn=humanTurn;
                            
                            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                            
                            // outcome is still set here, so the scoring below follows the game
                            // just finished.
                            if(outcome==humanTurn){
                                wins++;
                                // Win points grow with the streak before it goes up: streak 0
                                // gives 10 and streak 4 gives 30. For example, score 40 at streak
                                // 2 becomes 60, and the streak becomes 3.
                                score+=10+(streak*5);
                                        // In tournament mode every win stops play for the
                                        // high-score check, and play goes on unless a name is
                                        // asked for. saveHighScore sees the score with this
                                        // win added but the streak before its increment.
                                        if(tournamentMode){
                                            gameActive=false;
                                            saveHighScore();
                                            gameActive=!highScoreEntry;
                                        }
                                        if(streak<4)
                                            streak++;
                            }else if(outcome==computerTurn){
                                // Loss tally for the run; resetGameState zeroes it.
                                losses++;
                                // A loss costs 10 points, with 0 as the floor, and lowers the
                                // streak by one. For example, score 5 becomes 0.
                                score-=10;
                                        if(score<0)
                                            score=0;
                                        if(streak!=0)
                                            streak--;
                            }

                            // Hand and row selection go back to the first row for the next game.
                            handX=10;
                            handY=15;
                            activeRow=1;
                            
                            // Rows are refilled for the grid already chosen, so the next game
                            // keeps the same size.
                            switch(gameSize){
                                case 1:
                                    row1Count=7;
                                    row2Count=5;
                                    row3Count=3;
                                    grabbedRow1=0;
                                    grabbedRow2=0;
                                    grabbedRow3=0;
                                    break;
                                case 2:
                                    row1Count=9;
                                    row2Count=7;
                                    row3Count=5;
                                    grabbedRow1=0;
                                    grabbedRow2=0;
                                    grabbedRow3=0;
                                    break;
                                case 3:
                                    row1Count=11;
                                    row2Count=9;
                                    row3Count=7;
                                    grabbedRow1=0;
                                    grabbedRow2=0;
                                    grabbedRow3=0;
                                    break;
                            }
                            
                            // The parity rule sets currentTurn again after the flip above, so
                            // odd-numbered games start with the human and even-numbered ones with
                            // the computer.
                            if(gameNumber%2==0)
                                currentTurn=computerTurn;
                            else if(gameNumber%2==1)
                                currentTurn=humanTurn;
                        
                            // Clearing these lets play and the end check run again for the new
                            // game.
                            turnResolved=false;
                            outcome=noWinner;
                            
                            // In practice mode every game ends in a menu. Games whose new number
                            // ends in 3, 6 or 9 show hint 1, 2 or 3 first; for example, after game
                            // 12 gameNumber is 13 and hint 1 appears. All other games go straight
                            // to the game-over menu.
                            if(!tournamentMode){
                                    if(gameNumber%10==3){
                                        hintShown=true;
                                        gameActive=false;
                                        hintIndex=1;
                                    }else if(gameNumber%10==6){
                                        hintShown=true;
                                        gameActive=false;
                                        hintIndex=2;
                                    }else if(gameNumber%10==9){
                                        hintShown=true;
                                        gameActive=false;
                                        hintIndex=3;
                                    }else{
                                        gameOverShown=true;
                                        gameActive=false;
                                    }
                            }
            }

            // Set when the hint is dismissed. The frame that sees it hands over to the game-over
            // menu.
            if(endGameFlag==1){
                endGameFlag=0;
                gameActive=false;
                gameOverShown=true;
            }
        }//end gameActive

        // High Score Entry

        if (this.highScoreEntry) {
            // Name-entry screen, drawn last so it covers everything else. The letter grid is three
            // lines of text, and the cursor box is drawn at (15 + cursorX, 55 + cursorY), 10
            // pixels per cell. The third line ends with the DEL cell at cursorX 60.
            target.setColor(146, 0, 0);
            target.fillRect(0, 0, 128, 128);
            target.setColor(255, 219, 85);
            target.fillRect(2, 2, 124, 124);
            target.setColor(146, 0, 0);
            target.fillRect(2, 2, 124, 15);
            target.fillRect(2, 120, 124, 10);
            target.setColor(255, 255, 0);
            target.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
            // Anchor 0x10 | 4 is Graphics.TOP | Graphics.LEFT, the same anchor as 4 | 16
            // elsewhere.
            target.drawString("New High Score!", 25, 5, 0x10 | 4);
            target.setColor(219, 37, 0);
            target.drawString("Enter your name.", 22, 20, 0x10 | 4);
            target.drawString("Use directional keys", 15, 95, 0x10 | 4);
            target.drawString("and 5 to Select", 25, 105, 0x10 | 4);
            target.drawString(" A B C D E  F G H  I  J", 15, 56, 0x10 | 4);
            target.drawString(" K L M N O P Q R S T", 15, 66, 0x10 | 4);
            target.drawString(" U V", 15, 76, 0x10 | 4);
            target.drawString("W X Y Z <-DEL", 37, 76, 0x10 | 4);

            // After the third letter nameSlot is 4. The full name shows for ten frames, then the
            // three letters go to midlet.newName, triggerLoad is called, the entry state is reset
            // and play resumes.
            if (nameSlot > 3) {
                blinkCounter++;
                target.drawChar(nameLetters[0], 50, 35, 0x10 | 4);
                target.drawChar(nameLetters[1], 60, 35, 0x10 | 4);
                target.drawChar(nameLetters[2], 70, 35, 0x10 | 4);

                if (blinkCounter == 10) {
                    blinkCounter = 0;
                    // Builds the name from exactly the first three letters of nameLetters.
                    midlet.newName = new String(nameLetters, 0, 3);
                    midlet.triggerLoad();
                    nameSlot = 1;
                    nameLength = 0;
                    highScoreEntry = false;
                    gameActive = true;
                }
            }

            target.setColor(146, 0, 170);
            // The cursor box outlines the cell under the cursor; its position depends only on
            // cursorX and cursorY.
            target.drawRect(15 + cursorX, 55 + cursorY, 10, 10);
            target.setColor(146, 0, 170);

            // Underline for the next letter slot, at x 54, 64 or 74. It takes the light colour
            // when frameTick % 20 is above 4 and the purple set before it otherwise, so it
            // flickers.
            if (nameSlot == 1) {
                if (frameTick % 20 > 4) {
                    target.setColor(255, 183, 85);
                }
                target.fillRect(54, 45, 8, 2);
                target.setColor(146, 0, 170);
            }

            if (nameSlot == 2) {
                if (frameTick % 20 > 4) {
                    target.setColor(255, 183, 85);
                }
                target.fillRect(64, 45, 8, 2);
                target.setColor(146, 0, 170);
            }

            if (nameSlot == 3) {
                if (frameTick % 20 > 4) {
                    target.setColor(255, 183, 85);
                }
                target.fillRect(74, 45, 8, 2);
                target.setColor(146, 0, 170);
            }

            // The cell for the next letter is blanked, and the letters already chosen are drawn
            // again at x 55 and 65.
            if (nameSlot == 1) {
                target.setColor(255, 219, 85);
                target.fillRect(55, 35, 10, 10);
                target.setColor(146, 0, 170);
            }

            if (nameSlot == 2) {
                target.setColor(255, 219, 85);
                target.fillRect(65, 35, 10, 10);
                target.setColor(146, 0, 170);
                target.drawChar(nameLetters[0], 55, 35, 0x10 | 4);
            }

            if (nameSlot == 3) {
                target.setColor(255, 219, 85);
                target.fillRect(75, 35, 10, 10);
                target.setColor(146, 0, 170);
                target.drawChar(nameLetters[0], 55, 35, 0x10 | 4);
                target.drawChar(nameLetters[1], 65, 35, 0x10 | 4);
            }
        }

        // The finished back buffer is copied to the screen in one draw.
        if (target != screen) {
            screen.drawImage(offscreenBuffer, 0, 0, 16 | 4);
        }
    }

    /** Input handling. */
    public void keyPressed(int keyCode) {
        // keyCode2 is overwritten with KEY_NUM9 once a handler acts, so the blocks below can see a
        // consumed press.
        int keyCode2 = keyCode;

        // Name-entry navigation. The grid has lines at cursorY 0 (A–J), 10 (K–T) and 20 (U–Z, then
        // DEL at cursorX 60). Each move changes alphaIndex along with the cursor.
        if (this.highScoreEntry && this.keyLock == 0) {
            if (keyCode2 == Canvas.KEY_NUM2 || this.getGameAction(keyCode2) == Canvas.UP) {
                // Up moves from the second line in any column to the first line, and from the
                // third line to the second. The second-line check comes first, so one press moves
                // only one line.
                if (this.cursorY == 10 && this.cursorX <= 90 && this.cursorX >= 0) {
                    this.cursorY -= 10;
                    this.alphaIndex -= 10;
                }
                if (this.cursorY == 20 && this.cursorX <= 60 && this.cursorX >= 0) {
                    this.cursorY -= 10;
                    this.alphaIndex -= 10;
                }
            }

            if (keyCode2 == Canvas.KEY_NUM8 || this.getGameAction(keyCode2) == Canvas.DOWN) {
                // Down moves from the second line to the third only in columns 0 to 60, because
                // the third line ends at DEL. The second-line check comes before the first-line
                // check, so a press from the first line does not fall through two lines.
                if (this.cursorY == 10 && this.cursorX <= 60 && this.cursorX >= 0) {
                    this.cursorY += 10;
                    this.alphaIndex += 10;
                }
                if (this.cursorY == 0 && this.cursorX <= 90 && this.cursorX >= 0) {
                    this.cursorY += 10;
                    this.alphaIndex += 10;
                }
            }

            // Right steps one cell, moving to the next line after J or T. For example, from J
            // (cursorX 90, first line) alphaIndex becomes 10 and the cursor wraps to cursorX 0 on
            // the second line, which is K. From Z it lands on DEL with alphaIndex 26.
            if (keyCode2 == Canvas.KEY_NUM6 || this.getGameAction(keyCode2) == Canvas.RIGHT) {
                if (this.cursorY == 20 && this.cursorX == 60) {
                } else {
                    this.alphaIndex++;
                }
                if (this.cursorX < 100) {
                    this.cursorX += 10;
                    if (this.cursorY == 20 && this.cursorX == 70) {
                        // wrap from DEL back to 'A'
                        this.cursorY = 0;
                        this.cursorX = 0;
                        this.alphaIndex = 0;
                    }
                }
                if (this.cursorX >= 100) {
                    this.cursorX = 0;
                    if (this.cursorY <= 20) {
                        this.cursorY += 10;
                    }
                    if (this.cursorY > 20) {
                        this.cursorY = 0;
                    }
                }
            }

            // Left steps back one cell. For example, from K alphaIndex 10 becomes 9 and the cursor
            // goes to cursorX 90 on the first line, which is J. From A the cursor first goes to
            // the DEL position, and the check at the end moves it on to Z, so Left never rests on
            // DEL.
            if (keyCode2 == Canvas.KEY_NUM4 || this.getGameAction(keyCode2) == Canvas.LEFT) {
                if (this.cursorY == 20 && this.cursorX == 60) {
                } else {
                    if (this.alphaIndex <= 25 && this.alphaIndex >= 0) {
                        this.alphaIndex--;
                    }
                    if (this.alphaIndex < 0) {
                        this.alphaIndex = 25;
                    }
                    if (this.cursorX >= 0) {
                        this.cursorX -= 10;
                        if (this.cursorY == 20 && this.cursorX < 0) {
                            this.cursorY -= 10;
                            this.cursorX = 90;
                        }
                    }
                    if (this.cursorX < 0) {
                        if (this.cursorY == 0) {
                            this.cursorX = 60;
                            this.cursorY = 20;
                        } else {
                            this.cursorY -= 10;
                            this.cursorX = 90;
                        }
                    }
                }
                // Whether the press started on DEL or arrived there from A, the cursor settles on
                // Z with alphaIndex 25.
                if (this.cursorY == 20 && this.cursorX == 60) {
                    this.cursorX = 50;
                    this.alphaIndex = 25;
                }
            }

            // Select, with 5 or the raw key code -6. On a letter it stores alphabet[alphaIndex] in
            // the next slot, and does nothing once three are stored. On DEL it moves nameSlot and
            // nameLength back one, so the last letter can be chosen again.
            if (keyCode2 == Canvas.KEY_NUM5 || keyCode2 == -6) {
                if (this.cursorY == 20 && this.cursorX == 60) {
                } else if (this.nameLength < 3) {
                    this.nameLetters[this.nameLength] = this.alphabet[this.alphaIndex];
                    this.nameInputState = 2;
                    this.nameLength++;
                    this.nameSlot++;
                }
                if (this.cursorY == 20 && this.cursorX >= 60 && this.nameSlot != 1) {
                    this.nameSlot--;
                    if (this.nameLength != 0) {
                        this.nameLength--;
                    }
                }
                keyCode2 = Canvas.KEY_NUM9;
            }
        }

        // Main Menu
        if (menuShown && keyLock == 0) {
            if (keyCode2 == Canvas.KEY_NUM5 || keyCode2 == -6) {
                // Rewriting the code to KEY_NUM9 uses up the press. The blocks below run in the
                // same call and none of them looks for 9, so a screen switched on here cannot
                // react to this same press. Every select branch in this method does the same.
                keyCode2 = Canvas.KEY_NUM9;
                // Play goes to the Practice/Tournament menu the first time and to the New/Continue
                // game menu after that. subMenuChoice is reset to 1 for either.
                switch (this.mainMenuChoice) {
                    case 1:
                        this.rulesShown = false;
                        this.scoresShown = false;
                        this.menuShown = false;
                        this.subMenuChoice = 1;
                        if (!this.modeMenuVisited) {
                            this.modeMenuVisited = true;
                            this.modeMenuShown = true;
                        } else {
                            this.gameMenuShown = true;
                        }
                        keyCode2 = Canvas.KEY_NUM9;
                        break;
                    case 2:
                        this.rulesShown = true;
                        this.gameActive = false;
                        this.menuShown = false;
                        this.scoresShown = false;
                        keyCode2 = Canvas.KEY_NUM9;
                        break;
                    case 3:
                        this.rulesShown = false;
                        this.gameActive = false;
                        this.menuShown = false;
                        this.scoresShown = true;
                        keyCode2 = Canvas.KEY_NUM9;
                        break;
                    case 4:
                        // Exit: System.gc, then midlet.exitGame.
                        System.gc();
                        midlet.exitGame();
                        break;
                }
            }

            // The select branch above has already turned keyCode2 into KEY_NUM9, so moving and
            // selecting cannot both happen in one press. The choice wraps from 1 to 4 and back.
            if (this.getGameAction(keyCode2) == Canvas.UP || keyCode2 == upKeyCode || keyCode2 == Canvas.KEY_NUM2) {
                this.mainMenuChoice--;

                if (this.mainMenuChoice == 0) {
                    this.mainMenuChoice = 4;
                }
            }

            if (this.getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == downKeyCode || keyCode2 == Canvas.KEY_NUM8) {
                this.mainMenuChoice++;

                if (this.mainMenuChoice == 5) {
                    this.mainMenuChoice = 1;
                }
            }
        }

        // Cancel out of menus
        if (scoresShown && keyLock == 0) {
            // 0 or the raw key code -6 goes back from the score table to the main menu.
            if (keyCode2 == Canvas.KEY_NUM0 || keyCode2 == -6) {
                this.rulesShown = false;
                this.gameActive = false;
                this.menuShown = true;
                this.scoresShown = false;
                keyCode2 = Canvas.KEY_NUM9;
            }
        }

        // Dismissing the hint turns the game frame on only until paint sees endGameFlag, which
        // then opens the game-over menu.
        if (hintShown && keyLock == 0) {
            if (keyCode2 == Canvas.KEY_NUM0 || keyCode2 == -6) {
                this.hintShown = false;
                this.gameActive = true;
                this.endGameFlag = 1;
                keyCode2 = Canvas.KEY_NUM9;
            }
        }

        // Up and Down both toggle between the two entries, so there is no wrap logic to keep in
        // step.
        if (gameMenuShown && keyLock == 0) {
            if (getGameAction(keyCode2) == Canvas.UP || keyCode2 == Canvas.KEY_NUM2) {
                if (subMenuChoice == 2) {
                    subMenuChoice = 1;
                } else {
                    subMenuChoice = 2;
                }
            }
            if (getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == Canvas.KEY_NUM8) {
                if (subMenuChoice == 1) {
                    subMenuChoice = 2;
                } else {
                    subMenuChoice = 1;
                }
            }
            // Select also accepts the Left game action and GAME_A on this menu.
            if (keyCode2 == Canvas.KEY_NUM5 || getGameAction(keyCode2) == Canvas.LEFT || getGameAction(keyCode2) == Canvas.GAME_A || keyCode2 == -6) {
                switch (subMenuChoice) {
                    case 1:
                        // New Game clears the run (score, counters, game number and streak) and
                        // goes back through the Practice/Tournament and grid menus before play
                        // starts.
                        resetGameState();
                        gameNumber = 1;
                        streak = 0;
                        modeMenuShown = true;
                        gameMenuShown = false;
                        break;
                    case 2:
                        // Continue Game picks up the game where it was left. Only the screen flags
                        // change; the board state is kept.
                        gameActive = true;
                        gameMenuShown = false;
                        break;
                }
                keyCode2 = Canvas.KEY_NUM9;
            }
        }

        // Up and Down toggle between Practice (1) and Tournament (2).
        if (modeMenuShown && keyLock == 0) {
            if (this.getGameAction(keyCode2) == Canvas.UP || keyCode2 == Canvas.KEY_NUM2) {
                if (this.subMenuChoice == 2) {
                    this.subMenuChoice = 1;
                } else {
                    this.subMenuChoice = 2;
                }
            }
            if (this.getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == Canvas.KEY_NUM8) {
                if (this.subMenuChoice == 1) {
                    this.subMenuChoice = 2;
                } else {
                    this.subMenuChoice = 1;
                }
            }
            // Choice 1 sets Practice and 2 sets Tournament. Either leads on to the grid menu, with
            // its choice reset to 1.
            if (keyCode2 == Canvas.KEY_NUM5 || this.getGameAction(keyCode2) == Canvas.LEFT || this.getGameAction(keyCode2) == Canvas.GAME_A || keyCode2 == -6) {
                switch (this.subMenuChoice) {
                    case 1:
                        tournamentMode = false;
                        break;
                    case 2:
                        tournamentMode = true;
                        break;
                }
                modeMenuShown = false;
                gridSelectShown = true;
                gridChoice = 1;
                keyCode2 = Canvas.KEY_NUM9;
            }
        }

        // Up and Down wrap over the three grid entries.
        if (this.gridSelectShown && this.keyLock == 0) {
            if (this.getGameAction(keyCode2) == Canvas.UP || keyCode2 == upKeyCode || keyCode2 == Canvas.KEY_NUM2) {
                this.gridChoice--;

                if (this.gridChoice == 0) {
                    this.gridChoice = 3;
                }
            }
            if (this.getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == downKeyCode || keyCode2 == Canvas.KEY_NUM8) {
                this.gridChoice++;

                if (this.gridChoice == 4) {
                    this.gridChoice = 1;
                }
            }
            // Select sets gameSize, refills all three rows for that grid and starts play. Other
            // game state is left as it was.
            if (keyCode2 == Canvas.KEY_NUM5 || keyCode2 == -6) {
                this.gameActive = true;
                this.gridSelectShown = false;

                switch (this.gridChoice) {
                    case 1:
                        this.gameSize = 1;
                        this.row1Count = 7;
                        this.row2Count = 5;
                        this.row3Count = 3;
                        break;
                    case 2:
                        this.gameSize = 2;
                        this.row1Count = 9;
                        this.row2Count = 7;
                        this.row3Count = 5;
                        break;
                    case 3:
                        this.gameSize = 3;
                        this.row1Count = 11;
                        this.row2Count = 9;
                        this.row3Count = 7;
                        break;
                }
                keyCode2 = Canvas.KEY_NUM9;
            }
        }

        // Rules submenu handling
        if (this.rulesShown && this.keyLock == 0) {
            // Up and Down wrap over the five entries.
            if (this.getGameAction(keyCode2) == Canvas.UP || keyCode2 == Canvas.KEY_NUM2) {
                if (this.rulesMenuChoice > 1) {
                    this.rulesMenuChoice--;
                } else {
                    this.rulesMenuChoice = 5;
                }
            }

            if (this.getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == Canvas.KEY_NUM8) {
                if (this.rulesMenuChoice < 5) {
                    this.rulesMenuChoice++;
                } else {
                    this.rulesMenuChoice = 1;
                }
            }

            // Select also accepts the Left game action here. Opening Settings clears resetDone, so
            // its prompt starts at the reset instruction. Back to Menu also sets the Rules choice
            // back to 1.
            if (keyCode2 == Canvas.KEY_NUM5 || this.getGameAction(keyCode2) == Canvas.LEFT || keyCode2 == -6) {
                keyCode2 = Canvas.KEY_NUM9;
                switch (this.rulesMenuChoice) {
                    case 1:
                        this.instructionsShown = true;
                        this.rulesShown = false;
                        break;
                    case 2:
                        this.controlsShown = true;
                        this.rulesShown = false;
                        break;
                    case 3:
                        this.settingsShown = true;
                        this.rulesShown = false;
                        this.resetDone = false;
                        break;
                    case 4:
                        this.creditsShown = true;
                        this.rulesShown = false;
                        break;
                    case 5:
                        this.rulesShown = false;
                        this.gameActive = false;
                        this.menuShown = true;
                        this.rulesMenuChoice = 1;
                        break;
                    default:
                        this.rulesMenuChoice = 1;
                        break;
                }
            }
        }

        // In Settings the Left action and the raw key code -6 both go back, so only 5 selects.
        if (this.settingsShown && this.keyLock == 0) {
            if (this.getGameAction(keyCode2) == Canvas.LEFT || keyCode2 == -6) {
                this.resetDone = false;
                this.settingsShown = false;
                this.rulesShown = true;
                keyCode2 = Canvas.KEY_NUM9;
            }

            // Up and Down toggle between the sound row (1) and the reset row (2).
            if (this.getGameAction(keyCode2) == Canvas.UP || keyCode2 == Canvas.KEY_NUM2) {
                if (this.subMenuChoice == 2) {
                    this.subMenuChoice = 1;
                } else {
                    this.subMenuChoice = 2;
                }
            }

            if (this.getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == Canvas.KEY_NUM8) {
                if (this.subMenuChoice == 1) {
                    this.subMenuChoice = 2;
                } else {
                    this.subMenuChoice = 1;
                }
            }

            if (keyCode2 == Canvas.KEY_NUM5) {
                keyCode2 = Canvas.KEY_NUM9;
                switch (this.subMenuChoice) {
                    case 1:
                        // 5 on the sound row flips soundOn; the label and later sound requests
                        // follow it.
                        this.soundOn = !this.soundOn;
                        break;
                    case 2:
                        this.resetDone = true;
                        // The reset is only requested from the midlet through restoreRequested.
                        // nameAsked is cleared too, so the next high score asks for a name
                        // again.
                        midlet.restoreRequested = 1;
                        midlet.nameAsked = 0;
                        break;
                }
            }
        }

        // Back returns to Rules with the page reset to 1.
        if (this.instructionsShown && this.keyLock == 0) {
            if (this.getGameAction(keyCode2) == Canvas.LEFT || keyCode2 == -6) {
                this.rulesShown = true;
                this.instructionsShown = false;
                this.subMenuChoice = 1;
                keyCode2 = Canvas.KEY_NUM9;
            }

            // Up and Down page through 1 to 5 and stop at the ends, which is what the page
            // triangles show.
            if ((this.getGameAction(keyCode2) == Canvas.UP || keyCode2 == Canvas.KEY_NUM2) && this.subMenuChoice > 1) {
                this.subMenuChoice--;
            }

            if ((this.getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == Canvas.KEY_NUM8) && this.subMenuChoice < 5) {
                this.subMenuChoice++;
            }
        }

        // Up and Down keep subMenuChoice within 1 to 3 while this page is up; Back sets it back to
        // 1.
        if (this.controlsShown && this.keyLock == 0) {
            if (this.getGameAction(keyCode2) == Canvas.LEFT || keyCode2 == -6) {
                this.rulesShown = true;
                this.controlsShown = false;
                this.subMenuChoice = 1;
                keyCode2 = Canvas.KEY_NUM9;
            }

            if ((this.getGameAction(keyCode2) == Canvas.UP || keyCode2 == Canvas.KEY_NUM2) && this.subMenuChoice > 1) {
                this.subMenuChoice--;
            }

            if ((this.getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == Canvas.KEY_NUM8) && this.subMenuChoice < 3) {
                this.subMenuChoice++;
            }
        }

        // Back returns to Rules and sets subMenuChoice back to 1.
        if (this.creditsShown && this.keyLock == 0) {
            if (this.getGameAction(keyCode2) == Canvas.LEFT || keyCode2 == -6) {
                this.rulesShown = true;
                this.creditsShown = false;
                this.subMenuChoice = 1;
                keyCode2 = Canvas.KEY_NUM9;
            }

            if ((this.getGameAction(keyCode2) == Canvas.UP || keyCode2 == Canvas.KEY_NUM2) && this.subMenuChoice > 1) {
                this.subMenuChoice--;
            }

            if ((this.getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == Canvas.KEY_NUM8) && this.subMenuChoice < 5) {
                this.subMenuChoice++;
            }
        }

        // Up and Down toggle between Play Again (1) and Main Menu (2).
        if (this.gameOverShown && this.keyLock == 0) {
            if (getGameAction(keyCode2) == Canvas.UP || keyCode2 == Canvas.KEY_NUM2) {
                if (subMenuChoice == 2) {
                    subMenuChoice = 1;
                } else {
                    subMenuChoice = 2;
                }
            }
            if (getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == Canvas.KEY_NUM8) {
                if (subMenuChoice == 1) {
                    subMenuChoice = 2;
                } else {
                    subMenuChoice = 1;
                }
            }
            // Select also accepts the Left game action and GAME_A here.
            if (keyCode2 == Canvas.KEY_NUM5 || getGameAction(keyCode2) == Canvas.LEFT || getGameAction(keyCode2) == Canvas.GAME_A || keyCode2 == -6) {
                switch (subMenuChoice) {
                    case 1:
                        // Play Again calls resetGameState, which clears score, counters and
                        // animation state, but not gameNumber, streak or the row counts already
                        // refilled at the end of the last game.
                        resetGameState();
                        gameOverShown = false;
                        gameActive = true;
                        break;
                    case 2:
                        // Main Menu leaves the game inactive. Choosing Play there later opens the
                        // New/Continue game menu.
                        gameOverShown = false;
                        menuShown = true;
                        break;
                }
                keyCode2 = Canvas.KEY_NUM9;
            }
        }

        // Game input. Any key resets idleTicks, which hides the turn prompt. 0 pauses back to the
        // main menu.
        if (this.gameActive && this.keyLock == 0) {
            this.idleTicks = 0;
            if (keyCode2 == Canvas.KEY_NUM0) {
                this.gameActive = false;
                this.menuShown = true;
            }

            // Move input is taken only when no pickup, reach or computer thinking is running.
            // Marks made before the computer moves are cleared by computeComputerMove.
            if (!this.playerMoving && this.computerPhase == 0 && this.pickedCount == 0 && !this.computerMoving) {
                if (keyCode2 == Canvas.KEY_NUM5 || keyCode2 == -6) {
                    // Select starts the move only when something is marked and the game is not
                    // decided. playerMoving starts the move, and reachingOut makes paint run the
                    // reach-out before it commits.
                    if ((this.grabbedRow1 == 0 && this.grabbedRow2 == 0 && this.grabbedRow3 == 0)||turnResolved) {
                    } else {
                        this.playerMoving = true;
                        this.reachingOut = true;
                    }
                } else if (this.getGameAction(keyCode2) == Canvas.UP || keyCode2 == Canvas.KEY_NUM2) {
                    // Changing row wraps over 1 to 3 and drops every mark. This is what keeps a
                    // player's marks in a single row.
                    this.activeRow--;

                    if (this.activeRow == 0) {
                        this.activeRow = 3;
                    }
                    this.grabbedRow1 = 0;
                    this.grabbedRow2 = 0;
                    this.grabbedRow3 = 0;
                } else if (this.getGameAction(keyCode2) == Canvas.DOWN || keyCode2 == Canvas.KEY_NUM8) {
                    this.activeRow++;

                    if (this.activeRow == 4) {
                        this.activeRow = 1;
                    }
                    this.grabbedRow1 = 0;
                    this.grabbedRow2 = 0;
                    this.grabbedRow3 = 0;
                } else if (this.getGameAction(keyCode2) == Canvas.LEFT || keyCode2 == Canvas.KEY_NUM4) {
                    // Left unmarks one stick in the active row, stopping at 0.
                    switch (this.activeRow) {
                        case 1:
                            if (this.grabbedRow1 != 0) {
                                this.grabbedRow1--;
                            }
                            break;
                        case 2:
                            if (this.grabbedRow2 != 0) {
                                this.grabbedRow2--;
                            }
                            break;
                        case 3:
                            if (this.grabbedRow3 != 0) {
                                this.grabbedRow3--;
                            }
                            break;
                    }
                } else if (this.getGameAction(keyCode2) == Canvas.RIGHT || keyCode2 == Canvas.KEY_NUM6) {
                    // Right marks one more stick, up to the number left in the row. For example,
                    // with 3 left a fourth press keeps 3.
                    switch (this.activeRow) {
                        case 1:
                            if (this.grabbedRow1 != this.row1Count) {
                                this.grabbedRow1++;
                            }
                            break;
                        case 2:
                            if (this.grabbedRow2 != this.row2Count) {
                                this.grabbedRow2++;
                            }
                            break;
                        case 3:
                            if (this.grabbedRow3 != this.row3Count) {
                                this.grabbedRow3++;
                            }
                            break;
                    }
                }
            }
        }

        // Every press, handled or not, locks input until a key is released, so holding a key acts
        // once.
        keyLock = 1;
    }

    /**
     * Repeats are ignored. Together with keyLock, this makes each physical press count once.
     */
    public void keyRepeated(int keyCode) {
    }

    public void keyReleased(int keyCode) {
        if (this.keyLock == 1) {
            if (keyCode != upKeyCode && keyCode == Canvas.KEY_NUM2) {
            }
            if (keyCode != downKeyCode && keyCode == Canvas.KEY_NUM8) {
            }
            if (keyCode != leftKeyCode && keyCode == Canvas.KEY_NUM4) {
            }
            if (keyCode != rightKeyCode && keyCode == Canvas.KEY_NUM6) {
            }

            // Releasing any key while locked unlocks input for the next press.
            keyLock = 0;
        }
    }

    /** Computer AI logic. */
    public void computeComputerMove() {
        // Chooses the computer's move by rewriting the row counts in place. A first chain handles
        // boards with empty rows, single-stick rows or two equal rows. A second chain moves to
        // fixed target triples. If neither changed anything, a fallback takes one to three sticks.
        // Many entries need streak above some value, so the computer uses more of them as the
        // player's streak grows.
        int oldRow1 = row1Count;
        int oldRow2 = row2Count;
        int oldRow3 = row3Count;
        prevRow1 = row1Count;
        prevRow2 = row2Count;
        prevRow3 = row3Count;

        // Two single-stick rows: the big row is cut to 1. For example, 6-1-1 becomes 1-1-1; the
        // human takes one, the computer takes one, and the human is left with the last stick.
        if (row1Count > 1 && row2Count == 1 && row3Count == 1) {
            row1Count = 1;
        } else if (row1Count == 1 && row2Count > 1 && row3Count == 1 && streak > 0) {
            // Same pattern with the big row in the middle, used only once the streak is above 0.
            row2Count = 1;
        } else if (row1Count == 1 && row2Count == 1 && row3Count > 1) {
            // Same pattern with the big row last; no streak condition.
            row3Count = 1;
        } else if (row1Count == row2Count && row3Count > 0 && row1Count > 1) {
            // Two equal rows above one stick: the third row is emptied. For example, 5-5-3 becomes
            // 5-5-0.
            row3Count = 0;
        } else if (row1Count == row3Count && row2Count > 0 && row1Count > 1) {
            row2Count = 0;
        } else if (row3Count == row2Count && row1Count > 0 && row2Count > 1 && streak > 1) {
            row1Count = 0;
        } else if (row1Count == 0 && row2Count == 0 && row3Count > 1) {
            // Only one row left, with more than one stick: it is cut to a single stick, so the
            // human must take the last one. For example, 0-0-6 becomes 0-0-1.
            row3Count = 1;
        } else if (row1Count == 0 && row2Count > 1 && row3Count == 0 && streak > 1) {
            row2Count = 1;
        } else if (row1Count > 1 && row2Count == 0 && row3Count == 0) {
            row1Count = 1;
        } else if (row1Count == 0 && row2Count > row3Count) {
            // One empty row. If the smaller of the other two has more than one stick, the larger
            // is cut to match it; if it has exactly one, the larger row is emptied. For example,
            // 0-7-4 becomes 0-4-4 and 0-7-1 becomes 0-0-1.
            if (row3Count > 1) {
                row2Count = row3Count;
            } else if (row3Count == 1) {
                row2Count = 0;
            }
        } else if (row1Count == 0 && row3Count >= row2Count) {
            // row3Count >= row2Count here. When the two are equal and above one, the assignment
            // leaves them unchanged; for example, 0-3-3 passes through this chain untouched and is
            // handled further on.
            if (row2Count > 1) {
                row3Count = row2Count;
            } else if (row2Count == 1) {
                row3Count = 0;
            }
        } else if (row2Count == 0 && row1Count > row3Count) {
            if (row3Count > 1) {
                row1Count = row3Count;
            } else if (row3Count == 1) {
                row1Count = 0;
            }
        } else if (row2Count == 0 && row3Count >= row1Count) {
            if (row1Count > 1) {
                row3Count = row1Count;
            } else if (row1Count == 1) {
                row3Count = 0;
            }
        } else if (row3Count == 0 && row2Count > row1Count) {
            if (row1Count > 1) {
                row2Count = row1Count;
            } else if (row1Count == 1) {
                row2Count = 0;
            }
        } else if (row3Count == 0 && row1Count >= row2Count) {
            if (row2Count > 1) {
                row1Count = row2Count;
            } else if (row2Count == 1) {
                row1Count = 0;
            }
        }

        // Target table. Each entry checks two rows for a fixed pair and cuts the third row to
        // complete a target triple. The targets are permutations of 8-9-1, 6-7-1, 4-5-1, 4-7-3,
        // 6-5-3, 6-4-2 and 3-2-1, each with a bitwise XOR of zero (e.g. 4 xor 7 = 3). It runs on
        // the counts the first chain may already have changed.
        if (row1Count == 8 && row2Count == 9 && row3Count > 1) {
            row3Count = 1;
        } else if (row1Count == 9 && row2Count == 8 && row3Count > 1 && streak > 0) {
            row3Count = 1;
        } else if (row1Count == 1 && row2Count == 9 && row3Count > 8 && streak > 3) {
            row3Count = 8;
        } else if (row1Count == 9 && row2Count == 1 && row3Count > 8 && streak > 2) {
            row3Count = 8;
        } else if (row1Count == 8 && row2Count == 1 && row3Count > 9 && streak > 1) {
            row3Count = 9;
        } else if (row1Count == 1 && row2Count == 8 && row3Count > 9) {
            row3Count = 9;
        } else if (row1Count == 8 && row3Count == 9 && row2Count > 1 && streak > 3) {
            row2Count = 1;
        } else if (row1Count == 9 && row3Count == 8 && row2Count > 1) {
            row2Count = 1;
        } else if (row1Count == 1 && row3Count == 9 && row2Count > 8 && streak > 3) {
            row2Count = 8;
        } else if (row1Count == 9 && row3Count == 1 && row2Count > 8 && streak > 2) {
            row2Count = 8;
        } else if (row1Count == 8 && row3Count == 1 && row2Count > 9) {
            row2Count = 9;
        } else if (row1Count == 1 && row3Count == 8 && row2Count > 9) {
            row2Count = 9;
        } else if (row3Count == 8 && row2Count == 9 && row1Count > 1) {
            row1Count = 1;
        } else if (row3Count == 9 && row2Count == 8 && row1Count > 1 && streak > 1) {
            row1Count = 1;
        } else if (row3Count == 1 && row2Count == 9 && row1Count > 8) {
            row1Count = 8;
        } else if (row3Count == 9 && row2Count == 1 && row1Count > 8 && streak > 0) {
            row1Count = 8;
        } else if (row3Count == 8 && row2Count == 1 && row1Count > 9 && streak > 3) {
            row1Count = 9;
        } else if (row3Count == 1 && row2Count == 8 && row1Count > 9) {
            row1Count = 9;
        } else if (row1Count == 6 && row2Count == 7 && row3Count > 1) {
            // The 6-7-1 entries follow the same pattern as the 8-9-1 ones. Each pairing of rows
            // has its own streak condition, e.g. 6-7 with the third row above 1 needs none, but
            // 7-6 needs streak above 2.
            row3Count = 1;
        } else if (row1Count == 7 && row2Count == 6 && row3Count > 1 && streak > 2) {
            row3Count = 1;
        } else if (row1Count == 1 && row2Count == 7 && row3Count > 6) {
            row3Count = 6;
        } else if (row1Count == 7 && row2Count == 1 && row3Count > 6 && streak > 2) {
            row3Count = 6;
        } else if (row1Count == 6 && row2Count == 1 && row3Count > 7) {
            row3Count = 7;
        } else if (row1Count == 1 && row2Count == 6 && row3Count > 7 && streak > 1) {
            row3Count = 7;
        } else if (row1Count == 6 && row3Count == 7 && row2Count > 1) {
            row2Count = 1;
        } else if (row1Count == 7 && row3Count == 6 && row2Count > 1 && streak > 2) {
            row2Count = 1;
        } else if (row1Count == 1 && row3Count == 7 && row2Count > 6) {
            row2Count = 6;
        } else if (row1Count == 7 && row3Count == 1 && row2Count > 6 && streak > 0) {
            row2Count = 6;
        } else if (row1Count == 6 && row3Count == 1 && row2Count > 7 && streak > 3) {
            row2Count = 7;
        } else if (row1Count == 1 && row3Count == 6 && row2Count > 7 && streak > 1) {
            row2Count = 7;
        } else if (row3Count == 6 && row2Count == 7 && row1Count > 1 && streak > 3) {
            row1Count = 1;
        } else if (row3Count == 7 && row2Count == 6 && row1Count > 1) {
            row1Count = 1;
        } else if (row3Count == 1 && row2Count == 7 && row1Count > 6 && streak > 3) {
            row1Count = 6;
        } else if (row3Count == 7 && row2Count == 1 && row1Count > 6) {
            row1Count = 6;
        } else if (row3Count == 6 && row2Count == 1 && row1Count > 7 && streak > 1) {
            row1Count = 7;
        } else if (row3Count == 1 && row2Count == 6 && row1Count > 7 && streak > 0) {
            row1Count = 7;
        } else if (row1Count == 4 && row2Count == 5 && row3Count > 1) {
            // The 4-5-1 entries. For example, 4-5-6 becomes 4-5-1 whatever the streak.
            row3Count = 1;
        } else if (row1Count == 5 && row2Count == 4 && row3Count > 1 && streak > 1) {
            row3Count = 1;
        } else if (row1Count == 1 && row2Count == 5 && row3Count > 4) {
            row3Count = 4;
        } else if (row1Count == 5 && row2Count == 1 && row3Count > 4 && streak > 0) {
            row3Count = 4;
        } else if (row1Count == 4 && row2Count == 1 && row3Count > 5) {
            row3Count = 5;
        } else if (row1Count == 1 && row2Count == 4 && row3Count > 5 && streak > 2) {
            row3Count = 5;
        } else if (row1Count == 4 && row3Count == 5 && row2Count > 1 && streak > 3) {
            row2Count = 1;
        } else if (row1Count == 5 && row3Count == 4 && row2Count > 1) {
            row2Count = 1;
        } else if (row1Count == 1 && row3Count == 5 && row2Count > 4 && streak > 2) {
            row2Count = 4;
        } else if (row1Count == 5 && row3Count == 1 && row2Count > 4) {
            row2Count = 4;
        } else if (row1Count == 4 && row3Count == 1 && row2Count > 5) {
            row2Count = 5;
        } else if (row1Count == 1 && row3Count == 4 && row2Count > 5 && streak > 0) {
            row2Count = 5;
        } else if (row3Count == 4 && row2Count == 5 && row1Count > 1 && streak > 2) {
            row1Count = 1;
        } else if (row3Count == 5 && row2Count == 4 && row1Count > 1 && streak > 1) {
            row1Count = 1;
        } else if (row3Count == 1 && row2Count == 5 && row1Count > 4) {
            row1Count = 4;
        } else if (row3Count == 5 && row2Count == 1 && row1Count > 4 && streak > 3) {
            row1Count = 4;
        } else if (row3Count == 4 && row2Count == 1 && row1Count > 5 && streak > 1) {
            row1Count = 5;
        } else if (row3Count == 1 && row2Count == 4 && row1Count > 5 && streak > 0) {
            row1Count = 5;
        } else if (row1Count == 4 && row2Count == 7 && row3Count > 3 && streak > 1) {
            // The 4-7-3 entries. The third row is cut only when it is above the target, so the
            // move always takes at least one stick.
            row3Count = 3;
        } else if (row1Count == 7 && row2Count == 4 && row3Count > 3) {
            row3Count = 3;
        } else if (row1Count == 3 && row2Count == 7 && row3Count > 4 && streak > 2) {
            row3Count = 4;
        } else if (row1Count == 7 && row2Count == 3 && row3Count > 4) {
            row3Count = 4;
        } else if (row1Count == 4 && row2Count == 3 && row3Count > 7 && streak > 3) {
            row3Count = 7;
        } else if (row1Count == 3 && row2Count == 4 && row3Count > 7 && streak > 0) {
            row3Count = 7;
        } else if (row1Count == 4 && row3Count == 7 && row2Count > 3) {
            row2Count = 3;
        } else if (row1Count == 7 && row3Count == 4 && row2Count > 3 && streak > 2) {
            row2Count = 3;
        } else if (row1Count == 3 && row3Count == 7 && row2Count > 4 && streak > 1) {
            row2Count = 4;
        } else if (row1Count == 7 && row3Count == 3 && row2Count > 4) {
            row2Count = 4;
        } else if (row1Count == 4 && row3Count == 3 && row2Count > 7 && streak > 3) {
            row2Count = 7;
        } else if (row1Count == 3 && row3Count == 4 && row2Count > 7) {
            row2Count = 7;
        } else if (row3Count == 4 && row2Count == 7 && row1Count > 3) {
            row1Count = 3;
        } else if (row3Count == 7 && row2Count == 4 && row1Count > 3 && streak > 0) {
            row1Count = 3;
        } else if (row3Count == 3 && row2Count == 7 && row1Count > 4 && streak > 2) {
            row1Count = 4;
        } else if (row3Count == 7 && row2Count == 3 && row1Count > 4) {
            row1Count = 4;
        } else if (row3Count == 4 && row2Count == 3 && row1Count > 7 && streak > 3) {
            row1Count = 7;
        } else if (row3Count == 3 && row2Count == 4 && row1Count > 7 && streak > 1) {
            row1Count = 7;
        } else if (row1Count == 6 && row2Count == 5 && row3Count > 3) {
            // The 6-5-3 entries. For example, 6-5-7 becomes 6-5-3 at any streak.
            row3Count = 3;
        } else if (row1Count == 5 && row2Count == 6 && row3Count > 3 && streak > 0) {
            row3Count = 3;
        } else if (row1Count == 3 && row2Count == 6 && row3Count > 5 && streak > 2) {
            row3Count = 5;
        } else if (row1Count == 6 && row2Count == 3 && row3Count > 5 && streak > 3) {
            row3Count = 5;
        } else if (row1Count == 3 && row2Count == 5 && row3Count > 6) {
            row3Count = 6;
        } else if (row1Count == 5 && row2Count == 3 && row3Count > 6 && streak > 1) {
            row3Count = 6;
        } else if (row1Count == 6 && row3Count == 5 && row2Count > 3) {
            row2Count = 3;
        } else if (row1Count == 5 && row3Count == 6 && row2Count > 3 && streak > 0) {
            row2Count = 3;
        } else if (row1Count == 3 && row3Count == 6 && row2Count > 5 && streak > 3) {
            row2Count = 5;
        } else if (row1Count == 6 && row3Count == 3 && row2Count > 5) {
            row2Count = 5;
        } else if (row1Count == 3 && row3Count == 5 && row2Count > 6 && streak > 1) {
            row2Count = 6;
        } else if (row1Count == 5 && row3Count == 3 && row2Count > 6) {
            row2Count = 6;
        } else if (row3Count == 6 && row2Count == 5 && row1Count > 3 && streak > 3) {
            row1Count = 3;
        } else if (row3Count == 5 && row2Count == 6 && row1Count > 3 && streak > 1) {
            row1Count = 3;
        } else if (row3Count == 3 && row2Count == 6 && row1Count > 5) {
            row1Count = 5;
        } else if (row3Count == 6 && row2Count == 3 && row1Count > 5) {
            row1Count = 5;
        } else if (row3Count == 3 && row2Count == 5 && row1Count > 6 && streak > 2) {
            row1Count = 6;
        } else if (row3Count == 5 && row2Count == 3 && row1Count > 6) {
            row1Count = 6;
        } else if (row1Count == 6 && row2Count == 4 && row3Count > 2 && streak > 2) {
            // The 6-4-2 entries. 6-4 with the third row above 2 needs streak above 2, while 4-6
            // needs none.
            row3Count = 2;
        } else if (row1Count == 4 && row2Count == 6 && row3Count > 2) {
            row3Count = 2;
        } else if (row1Count == 2 && row2Count == 6 && row3Count > 4) {
            row3Count = 4;
        } else if (row1Count == 6 && row2Count == 2 && row3Count > 4 && streak > 1) {
            row3Count = 4;
        } else if (row1Count == 2 && row2Count == 4 && row3Count > 6 && streak > 3) {
            row3Count = 6;
        } else if (row1Count == 4 && row2Count == 2 && row3Count > 6) {
            row3Count = 6;
        } else if (row1Count == 6 && row3Count == 4 && row2Count > 2) {
            row2Count = 2;
        } else if (row1Count == 4 && row3Count == 6 && row2Count > 2 && streak > 2) {
            row2Count = 2;
        } else if (row1Count == 2 && row3Count == 6 && row2Count > 4 && streak > 1) {
            row2Count = 4;
        } else if (row1Count == 6 && row3Count == 2 && row2Count > 4) {
            row2Count = 4;
        } else if (row1Count == 2 && row3Count == 4 && row2Count > 6) {
            row2Count = 6;
        } else if (row1Count == 4 && row3Count == 2 && row2Count > 6 && streak > 3) {
            row2Count = 6;
        } else if (row3Count == 6 && row2Count == 4 && row1Count > 2) {
            row1Count = 2;
        } else if (row3Count == 4 && row2Count == 6 && row1Count > 2 && streak > 0) {
            row1Count = 2;
        } else if (row3Count == 2 && row2Count == 6 && row1Count > 4 && streak > 2) {
            row1Count = 4;
        } else if (row3Count == 6 && row2Count == 2 && row1Count > 4) {
            row1Count = 4;
        } else if (row3Count == 2 && row2Count == 4 && row1Count > 6 && streak > 1) {
            row1Count = 6;
        } else if (row3Count == 4 && row2Count == 2 && row1Count > 6) {
            row1Count = 6;
        } else if (row1Count == 3 && row2Count == 2 && row3Count > 1 && streak > 0) {
            // The 3-2-1 entries, which also take the largest row down when the other two are
            // already 2 and 1 or 3 and 1.
            row3Count = 1;
        } else if (row1Count == 2 && row2Count == 3 && row3Count > 1) {
            row3Count = 1;
        } else if (row1Count == 3 && row2Count == 1 && row3Count > 2 && streak > 0) {
            row3Count = 2;
        } else if (row1Count == 1 && row2Count == 3 && row3Count > 2 && streak > 2) {
            row3Count = 2;
        } else if (row1Count == 1 && row2Count == 2 && row3Count > 3) {
            row3Count = 3;
        } else if (row1Count == 2 && row2Count == 1 && row3Count > 3 && streak > 2) {
            row3Count = 3;
        } else if (row1Count > 3 && row2Count == 2 && row3Count == 1) {
            row1Count = 3;
        } else if (row1Count > 3 && row2Count == 1 && row3Count == 2 && streak > 0) {
            row1Count = 3;
        } else if (row1Count > 2 && row2Count == 3 && row3Count == 1 && streak > 2) {
            row1Count = 2;
        } else if (row1Count > 2 && row2Count == 1 && row3Count == 3) {
            row1Count = 2;
        } else if (row1Count > 1 && row2Count == 2 && row3Count == 3 && streak > 1) {
            row1Count = 1;
        } else if (row1Count > 1 && row2Count == 3 && row3Count == 2) {
            row1Count = 1;
        } else if (row1Count == 3 && row2Count > 2 && row3Count == 1 && streak > 0) {
            row2Count = 2;
        } else if (row1Count == 1 && row2Count > 2 && row3Count == 3) {
            row2Count = 2;
        } else if (row1Count == 3 && row2Count > 1 && row3Count == 2) {
            row2Count = 1;
        } else if (row1Count == 2 && row2Count > 1 && row3Count == 3 && streak > 1) {
            row2Count = 1;
        } else if (row1Count == 2 && row2Count > 3 && row3Count == 1) {
            row2Count = 3;
        } else if (row1Count == 1 && row2Count > 3 && row3Count == 2 && streak > 2) {
            row2Count = 3;
        }

        // No rule changed anything, so the fallback takes from the first row with more than one
        // stick. A take is skipped when it would leave that row equal to another row. For example,
        // at streak 0 the board 5-4-2 matches nothing earlier; 5 is 4 + 1, and 5 differs from 4 +
        // 2 and 2 + 2, so row 1 drops to 3.
        if (row1Count == oldRow1 && row2Count == oldRow2 && row3Count == oldRow3) {
            if (row1Count > 1) {
                // When the row is one above another row, taking 1 would make them equal, so 2 is
                // tried, then 3. If both would also make a pair, this row is left as it is.
                if (row1Count == row2Count + 1 || row1Count == row3Count + 1) {
                    if (row1Count != row2Count + 2 && row1Count != row3Count + 2 && row1Count > 1) {
                        row1Count -= 2;
                    } else if (row1Count != row2Count + 3 && row1Count != row3Count + 3 && row1Count > 2) {
                        row1Count -= 3;
                    }
                } else {
                    // Otherwise a single stick is taken.
                    row1Count--;
                }
            } else if (row2Count > 1) {
                if (row2Count == row1Count + 1 || row2Count == row3Count + 1) {
                    if (row2Count != row1Count + 2 && row2Count != row3Count + 2 && row2Count > 1) {
                        row2Count -= 2;
                    } else if (row2Count != row1Count + 3 && row2Count != row3Count + 3 && row2Count > 2) {
                        row2Count -= 3;
                    }
                } else {
                    row2Count--;
                }
            } else if (row3Count > 1) {
                if (row3Count == row2Count + 1 || row3Count == row1Count + 1) {
                    if (row3Count != row2Count + 2 && row3Count != row1Count + 2 && row3Count > 1) {
                        row3Count -= 2;
                    } else if (row3Count != row2Count + 3 && row3Count != row1Count + 3 && row3Count > 2) {
                        row3Count -= 3;
                    }
                } else {
                    row3Count--;
                }
            } else if (row1Count > 0) {
                // Every row has at most one stick, so one is taken from the first non-empty row.
                row1Count--;
            } else if (row2Count > 0) {
                row2Count--;
            } else if (row3Count > 0) {
                row3Count--;
            }
        }

        // lastRemoved and activeRow describe the changed row. If more than one row changed, the
        // later checks win, so row 3 takes precedence. lastRemoved is the row's old count; for
        // example, 9 when row 2 goes from 9 to 4.
        if (row1Count != oldRow1) {
            lastRemoved = oldRow1;
            activeRow = 1;
        }
        if (row2Count != oldRow2) {
            lastRemoved = oldRow2;
            activeRow = 2;
        }
        if (row3Count != oldRow3) {
            lastRemoved = oldRow3;
            activeRow = 3;
        }

        // removedRow values drive the drawing of the taken sticks during the reach. prevRow keeps
        // the pre-move board for the thinking phase.
        removedRow1 = oldRow1 - row1Count;
        removedRow2 = oldRow2 - row2Count;
        removedRow3 = oldRow3 - row3Count;
        prevRow1 = oldRow1;
        prevRow2 = oldRow2;
        prevRow3 = oldRow3;
        grabbedRow1 = 0;
        grabbedRow2 = 0;
        grabbedRow3 = 0;
        pickedCount = 0;
        // Starts the thinking phase, which paint advances from the next frame.
        computerPhase = 1;

        if (soundOn) {
        }
    }

    /** Draws a single digit. */
    public void drawDigit(Graphics target, int digit, int x, int y) {
        // Leaves the Graphics colour at this digit colour, so callers set their own colour again
        // before drawing more text.
        target.setColor(220, 180, 30);

        // Only 0 to 9 are drawn; any other value sets the colour and draws nothing.
        switch (digit) {
            case 0:
                target.drawString("0", x, y, 0x10 | 4);
                break;
            case 1:
                target.drawString("1", x, y, 0x10 | 4);
                break;
            case 2:
                target.drawString("2", x, y, 0x10 | 4);
                break;
            case 3:
                target.drawString("3", x, y, 0x10 | 4);
                break;
            case 4:
                target.drawString("4", x, y, 0x10 | 4);
                break;
            case 5:
                target.drawString("5", x, y, 0x10 | 4);
                break;
            case 6:
                target.drawString("6", x, y, 0x10 | 4);
                break;
            case 7:
                target.drawString("7", x, y, 0x10 | 4);
                break;
            case 8:
                target.drawString("8", x, y, 0x10 | 4);
                break;
            case 9:
                target.drawString("9", x, y, 0x10 | 4);
                break;
        }
    }

    /** Resets all gameplay state. */
    public void resetGameState() {
        // Clears score, win and loss counts, menu choices, frameTick and every animation and
        // turn-tracking field. It does not touch gameNumber, streak, currentTurn, gameSize,
        // tournamentMode or the row counts; callers that need those set them themselves, as New
        // Game does for gameNumber and streak.
        this.score = 0;
        this.animX = 17;
        this.subMenuChoice = 1;
        this.rulesMenuChoice = 1;
        this.frameTick = 0;
        this.hintIndex = 1;
        this.lastStickRow = 0;
        this.handX = 15;
        this.handY = 36;
        this.activeRow = 1;
        this.grabbedRow3 = 0;
        this.grabbedRow2 = 0;
        this.grabbedRow1 = 0;
        this.removedRow3 = 0;
        this.removedRow2 = 0;
        this.removedRow1 = 0;
        this.deltaRow3 = 0;
        this.deltaRow2 = 0;
        this.deltaRow1 = 0;
        this.wins = 0;
        this.losses = 0;
        this.idleTicks = 0;
        this.pickedCount = 0;
        this.pauseTicks = 0;
        this.computerPhase = 0;
        this.auxCounter = 0;
        // outcome goes back to noWinner so the next end check can set it.
        this.outcome = this.noWinner;
        this.outcomeTicks = 0;
        this.reservedFlagC = false;
        this.reservedFlagD = false;
        this.playerMoving = false;
        this.computerMoving = false;
        this.turnResolved = false;
    }

    /** Saves high score if applicable. */
    public void saveHighScore() {
        // loadedValue1..3 are read after triggerSave and loadRecords have been called. The check
        // uses the value for the current grid size, and a score equal to it also qualifies.
        midlet.triggerSave();
        midlet.loadRecords();

        // On a qualifying score, newNameSlot names this grid's slot. The midlet's value for that
        // slot gets the score and the other two values copy the loaded ones.
        switch (this.gameSize) {
            case 1:
                // Example: on grid 1 with loadedValue1 40, a score of 40 qualifies. value1 becomes
                // 40, and value2 and value3 copy loadedValue2 and loadedValue3.
                if (this.score >= midlet.loadedValue1) {
                    midlet.newNameSlot = 1;
                    midlet.value1 = this.score;
                    midlet.value2 = midlet.loadedValue2;
                    midlet.value3 = midlet.loadedValue3;

                    // Only the first qualifying score since nameAsked was last cleared asks for
                    // a name. nameAsked is cleared by the grid menu or a score reset.
                    if (midlet.nameAsked == 0) {
                        this.highScoreEntry = true;
                        midlet.nameAsked = 1;
                    } else {
                        // When a name was already asked for, dirty is set and triggerSave is
                        // called. gameActive is false only while that call runs.
                        this.gameActive = false;
                        midlet.dirty = true;
                        midlet.triggerSave();
                        this.gameActive = true;
                    }
                }
                break;
            case 2:
                // Same as grid 1, using slot 2 and loadedValue2.
                if (this.score >= midlet.loadedValue2) {
                    midlet.newNameSlot = 2;
                    midlet.value2 = this.score;
                    midlet.value1 = midlet.loadedValue1;
                    midlet.value3 = midlet.loadedValue3;

                    if (midlet.nameAsked == 0) {
                        this.highScoreEntry = true;
                        midlet.nameAsked = 1;
                    } else {
                        this.gameActive = false;
                        midlet.dirty = true;
                        midlet.triggerSave();
                        this.gameActive = true;
                    }
                }
                break;
            case 3:
                // Same as grid 1, using slot 3 and loadedValue3.
                if (this.score >= midlet.loadedValue3) {
                    midlet.newNameSlot = 3;
                    midlet.value3 = this.score;
                    midlet.value2 = midlet.loadedValue2;
                    midlet.value1 = midlet.loadedValue1;

                    if (midlet.nameAsked == 0) {
                        this.highScoreEntry = true;
                        midlet.nameAsked = 1;
                    } else {
                        this.gameActive = false;
                        midlet.dirty = true;
                        midlet.triggerSave();
                        this.gameActive = true;
                    }
                }
                break;
        }
    }

}
