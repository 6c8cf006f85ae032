/*
 * Runs the MIDlet and keeps three name and value slots in the record store "stix2" as records 1 to
 * 3, each a UTF string followed by an int. startApp hands control to a start screen, and startGame
 * sets up state once, then builds a canvas that a GameTimer repaints every 100 ms and shows it.
 * commandAction is the single entry point for sound, load and save, and triggerLoad, triggerSave
 * and triggerSound call it with a null Displayable. Load first reads the records into the loaded
 * fields and may put newName into one slot. The save steps that follow then create, rewrite or
 * reset the records, and the canvas is shown again.
 */
package unnamed;

import app.net.AppHelper;
import com.nokia.mid.sound.Sound;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class stix extends MIDlet implements CommandListener {

    /**
     * Replaced on each startGame call, and shown again at the end of every load or save command.
     */
    public GameCanvas gameCanvas;
    /**
     * Only one timer runs at a time, because createGameCanvas cancels the previous one before it
     * makes a new one.
     */
    private Timer timer;
    private GameTimer gameTimer;
    public Display display;
    private Command saveCommand;
    private Command loadCommand;
    private Command soundCommand;
    private Command exitCommand;
    public Form menuForm;
    private Alert alert;
    private RecordStore recordStore;
    /**
     * Slot 1 to 3 that takes newName on the next load. Any other value, including the initial 0,
     * leaves name1 to name3 and dirty untouched.
     */
    public int newNameSlot;
    public boolean ready;
    private boolean initialized;
    public boolean firstRun;
    /**
     * When true, the next load or save command overwrites records 1 to 3 with name1 to name3 and
     * value1 to value3, then clears it.
     */
    public boolean dirty;
    public boolean soundOn;
    public boolean enabled;
    /**
     * Holds the encoded bytes of the record last written, and is replaced for each record.
     */
    public byte[] recordBuffer;
    public String[] slotNames;
    public StringBuffer slot1Text;
    public StringBuffer slot2Text;
    public StringBuffer slot3Text;
    /**
     * Names and values that a save writes to records 1 to 3. They start as AAA, BBB and CCC with
     * 10 each.
     */
    public String name1;
    public String name2;
    public String name3;
    public int value1;
    public int value2;
    public int value3;
    /**
     * Set to 1 once the three initial records have been added to a new store.
     */
    public int saved;
    public int loadedValue1;
    public int loadedValue2;
    public int loadedValue3;
    public int counter;
    /**
     * Record ID the store would assign next. The value 1 means no record was ever added, and that
     * triggers writing the initial records.
     */
    public int nextRecordId;
    public int spare;
    public int storeOpened;
    /**
     * Set to 1 by loadRecords and back to 0 when newName has been placed into a slot.
     */
    public int loadedFlag;
    /**
     * When 1, the next load or save command resets records 1 to 3 to the defaults and reads them
     * back, then sets it to 0.
     */
    public int restoreRequested;
    public int nameAsked;
    /**
     * Picks which of four tone sequences the sound command plays, 1 to 4. Any other value plays
     * nothing.
     */
    public int soundIndex;
    public String newName;
    /**
     * Names last read from records 1 to 3. The load path copies them into the name fields of the
     * slots that don't take newName.
     */
    public String loadedName1;
    public String loadedName2;
    public String loadedName3;

    /**
     * Sets every slot, flag and counter to its default and builds the commands and the menu form.
     * startGame guards it with initialized, so it runs only once.
     */
    public void initialize() {
        recordStore = null;
        newNameSlot = 0;
        ready = false;
        firstRun = true;
        dirty = false;
        soundOn = false;
        enabled = false;
        slotNames = new String[]{"AAA", "BBB", "CCC"};
        slot1Text = new StringBuffer(3);
        slot2Text = new StringBuffer(3);
        slot3Text = new StringBuffer(3);
        name1 = "AAA";
        name2 = "BBB";
        name3 = "CCC";
        value1 = 10;
        value2 = 10;
        value3 = 10;
        saved = 0;
        counter = 0;
        nextRecordId = 0;
        spare = 2;
        storeOpened = 0;
        loadedFlag = 0;
        restoreRequested = 0;
        nameAsked = 0;
        soundIndex = 0;
        newName = "";
        loadedName1 = "";
        loadedName2 = "";
        loadedName3 = "";
        display = Display.getDisplay(this);
        // The sound, save and load commands share the same label and type. commandAction tells
        // them apart by reference, so each command object must stay the one created here.
        soundCommand = new Command("submit", Command.SCREEN, 1);
        saveCommand = new Command("submit", Command.SCREEN, 1);
        loadCommand = new Command("submit", Command.SCREEN, 1);
        exitCommand = new Command("exit", Command.EXIT, 1);
        menuForm = new Form("mixed recordEnumeration");
        // Only save and exit are on the form. Load and sound are reached through triggerLoad and
        // triggerSound.
        menuForm.addCommand(saveCommand);
        menuForm.addCommand(exitCommand);
        menuForm.setCommandListener(this);
    }

    /**
     * commandAction never reads its Displayable argument, so passing null is enough here and in
     * the two methods below.
     */
    public void triggerLoad() {
        commandAction(loadCommand, null);
    }

    public void triggerSave() {
        commandAction(saveCommand, null);
    }

    public void triggerSound() {
        commandAction(soundCommand, null);
    }

    /**
     * Initializes once, but on every call it creates a fresh canvas with its own timer and shows
     * it.
     */
    public void startGame() {
        if (!initialized) {
            initialized = true;
            initialize();
        }
        createGameCanvas();
        AppHelper.show(gameCanvas);
    }

    public void pauseApp() {
    }

    public void createGameCanvas() {
        gameCanvas = new GameCanvas(this);
        // The previous timer stops, so only the new canvas is repainted.
        if (timer != null)
            timer.cancel();
        timer = new Timer();
        gameTimer = new GameTimer(gameCanvas);
        // The first repaint runs at once and later ones follow every 100 ms. The sleep inside
        // GameTimer runs on the same timer thread, so a delay of, say, 50 spaces repaints about
        // 150 ms apart.
        timer.schedule(gameTimer, 0, 100);
    }

    /**
     * Requests garbage collection, passes null to AppHelper.show, then calls AppHelper.exit with
     * 4.
     */
    public void destroyApp(boolean unconditional) {
        System.gc();
        AppHelper.show(null);
        AppHelper.exit(4);
    }

    public void exitGame() {
        destroyApp(true);
        AppHelper.exit(4);
    }

    /**
     * Dispatches by command identity. An EXIT-type command runs destroyApp, the sound command
     * plays the tune that soundIndex picks, and load or save run the record-store sequence below.
     */
    public void commandAction(Command com, Displayable s) {

        // This check stands apart from the chain below, so after destroyApp returns the command is
        // still compared against the sound, load and save commands.
        if (com.getCommandType() == Command.EXIT) {
            destroyApp(true);

        }
        if (com == soundCommand) {
            // The alert is shown only when a call inside the try throws IllegalArgumentException.
            Alert alert = new Alert("");
            try {
                com.nokia.mid.sound.Sound melody;
                // Each branch sets soundIndex to 0 before building the Sound, so the later checks
                // fail, one request plays one tune once at gain 100, and a tune that throws is not
                // retried on the next command.
                if (soundIndex == 1) {
                    byte[] data = {
                        0x02, 0x4A, 0x3A, 0x61, (byte) 0xB1, (byte) 0x8D, (byte) 0xBD, (byte) 0xD5, (byte) 0xB9, (byte) 0xD1, (byte) 0x91, (byte) 0xBC, 0x04, 0x00, 0x0B, 0x1C, (byte) 0x93, (byte) 0x90, 0x51, 0x14, 0x00, 0x00
                    };
                    soundIndex = 0;
                    melody = new com.nokia.mid.sound.Sound(data, Sound.FORMAT_TONE);
                    melody.setGain(100);
                    melody.play(1);
                }
                if (soundIndex == 2) {
                    byte[] data = {
                        0x02, 0x4A, 0x3A, 0x55, (byte) 0xB1, (byte) 0x91, (byte) 0xC9, (byte) 0x95, (byte) 0xB8, 0x04, 0x00, 0x0B, 0x1E, (byte) 0x92, (byte) 0xD0, 0x31, 0x03, 0x30, 0x00
                    };
                    soundIndex = 0;
                    melody = new com.nokia.mid.sound.Sound(data, Sound.FORMAT_TONE);
                    melody.setGain(100);
                    melody.play(1);
                }
                if (soundIndex == 3) {
                    byte[] data = {
                        0x02, 0x4A, 0x3A, 0x4D, (byte) 0xBD, (byte) 0xBD, (byte) 0xB4, 0x04, 0x00, 0x0B, 0x18, (byte) 0x92, (byte) 0xCC, 0x30, (byte) 0xC3, 0x4C, 0x00
                    };

                    soundIndex = 0;
                    melody = new com.nokia.mid.sound.Sound(data, Sound.FORMAT_TONE);
                    melody.setGain(100);
                    melody.play(1);
                }
                if (soundIndex == 4) {
                    byte[] data = {
                        0x02, 0x4A, 0x3A, 0x60, 0x34, 0x29, 0x21, (byte) 0x85, (byte) 0xC9, (byte) 0xC9, (byte) 0xE4, (byte) 0x80, 0x04, 0x00, 0x41, 0x1C, (byte) 0x93, 0x70, 0x2E, (byte) 0xC5, 0x13, (byte) 0x82, 0x4A, (byte) 0xB0, (byte) 0xC4, 0x0B, (byte) 0xC0, (byte) 0xAC, 0x0C, 0x40, (byte) 0xD4, 0x0C, 0x30, (byte) 0x9C, 0x14, 0x4D, (byte) 0x84, 0x60, (byte) 0x93, (byte) 0x8C, 0x51, 0x38, 0x24, (byte) 0xD3, 0x14, 0x4E, (byte) 0x4, (byte) 0xE0, (byte) 0x92, (byte) 0xB0, 0x31, 0x3, 0x50, 0x31, 0x00, 0x00

                    };
                    soundIndex = 0;
                    melody = new com.nokia.mid.sound.Sound(data, Sound.FORMAT_TONE);
                    melody.setGain(100);
                    melody.play(1);
                }
            } catch (IllegalArgumentException e) {
                alert.setString("Gaming Cover API Extension not Supported");
                AppHelper.show(alert);
            }
        } else if (com == loadCommand || com == saveCommand) {
            if (com == loadCommand) {
                loadRecords();

                // newNameSlot 1 to 3 picks which slot takes newName, and the other two keep their
                // loaded names. dirty makes the save step below write them back. Other values leave
                // names and dirty unchanged.
                switch (newNameSlot) {
                    case 1:
                        name1 = newName;
                        name2 = loadedName2;
                        name3 = loadedName3;
                        newName = null;
                        loadedFlag = 0;
                        dirty = true;
                        break;
                    case 2:
                        name2 = newName;
                        name1 = loadedName1;
                        name3 = loadedName3;
                        newName = null;
                        loadedFlag = 0;
                        dirty = true;
                        break;
                    case 3:
                        name3 = newName;
                        name2 = loadedName2;
                        name1 = loadedName1;
                        newName = null;
                        loadedFlag = 0;
                        dirty = true;
                        break;
                }
            }
            // Opening with create set to true makes the store when it is absent. If opening
            // throws, recordStore keeps the reference it held before.
            try {
                recordStore = RecordStore.openRecordStore("stix2", true);
                storeOpened = 1;
            } catch (Exception e) {
                System.out.println("tetrcord true");
                alert = new Alert("error Creaaating", e.toString(), null, AlertType.WARNING);
                alert.setTimeout(Alert.FOREVER);
                AppHelper.show(alert);
            }
            try {
                // getNextRecordID returns 1 only for a store that has never had a record added,
                // which is how a new store is detected.
                nextRecordId = recordStore.getNextRecordID();
            } catch (Exception e) {
                alert = new Alert("error Creaaating", e.toString(), null, AlertType.WARNING);
                alert.setTimeout(Alert.FOREVER);
                AppHelper.show(alert);
            }
            // Adds the slots in order so they get IDs 1, 2 and 3, the IDs that setRecord and
            // getRecord use later. For example, "AAA" with value 10 encodes as a 2-byte length, 3
            // name bytes and a 4-byte int, which makes 9 bytes.
            if (nextRecordId == 1) {
                try {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream dos =
                            new DataOutputStream(baos);
                    dos.writeUTF(name1);
                    dos.writeInt(value1);
                    dos.flush();
                    recordBuffer = baos.toByteArray();
                    recordStore.addRecord(recordBuffer, 0, recordBuffer.length);
                    // reset empties baos while dos stays wrapped around it, so the next writeUTF
                    // starts a new record. The flush before toByteArray passes on any bytes dos
                    // still holds.
                    baos.reset();
                    dos.writeUTF(name2);
                    dos.writeInt(value2);
                    dos.flush();
                    recordBuffer = baos.toByteArray();
                    recordStore.addRecord(recordBuffer, 0, recordBuffer.length);
                    baos.reset();
                    dos.writeUTF(name3);
                    dos.writeInt(value3);
                    dos.flush();
                    recordBuffer = baos.toByteArray();
                    recordStore.addRecord(recordBuffer, 0, recordBuffer.length);
                    baos.reset();
                    saved = 1;
                    baos.close();
                    dos.close();
                } catch (Exception e) {
                    System.out.println("reading excp");
                    alert = new Alert("Error writing", e.toString(), null, AlertType.WARNING);
                    alert.setTimeout(Alert.FOREVER);
                    AppHelper.show(alert);
                }
            }
            // Rewrites records 1 to 3 in place. dirty is cleared before the writes, so the rewrite
            // runs once per change even if a write then throws.
            if (dirty) {
                try {

                    ByteArrayOutputStream baos =
                            new ByteArrayOutputStream();
                    DataOutputStream dos =
                            new DataOutputStream(baos);
                    dirty = false;
                    dos.writeUTF(name1);
                    dos.writeInt(value1);
                    dos.flush();
                    recordBuffer = baos.toByteArray();
                    recordStore.setRecord(1, recordBuffer, 0, recordBuffer.length);
                    baos.reset();
                    dos.writeUTF(name2);
                    dos.writeInt(value2);
                    dos.flush();
                    recordBuffer = baos.toByteArray();
                    recordStore.setRecord(2, recordBuffer, 0, recordBuffer.length);
                    baos.reset();
                    dos.writeUTF(name3);
                    dos.writeInt(value3);
                    dos.flush();
                    recordBuffer = baos.toByteArray();
                    recordStore.setRecord(3, recordBuffer, 0, recordBuffer.length);
                    baos.reset();
                    baos.close();
                    dos.close();
                } catch (Exception e) {
                    alert = new Alert("Error setting", e.toString(), null, AlertType.WARNING);
                    alert.setTimeout(Alert.FOREVER);
                    AppHelper.show(alert);
                }
            }
            // Writes AAA, BBB and CCC, each with value 10, into records 1 to 3, then reads the
            // records back. restoreRequested goes back to 0 whether or not either step threw.
            if (restoreRequested == 1) {
                try {
                    ByteArrayOutputStream baos =
                            new ByteArrayOutputStream();
                    DataOutputStream dos =
                            new DataOutputStream(baos);
                    dirty = false;
                    String defaultName1 = "AAA";
                    String defaultName2 = "BBB";
                    String defaultName3 = "CCC";
                    int defaultValue = 10;
                    dos.writeUTF(defaultName1);
                    dos.writeInt(defaultValue);
                    dos.flush();
                    recordBuffer = baos.toByteArray();
                    recordStore.setRecord(1, recordBuffer, 0, recordBuffer.length);
                    baos.reset();
                    dos.writeUTF(defaultName2);
                    dos.writeInt(defaultValue);
                    dos.flush();
                    recordBuffer = baos.toByteArray();
                    recordStore.setRecord(2, recordBuffer, 0, recordBuffer.length);
                    baos.reset();
                    dos.writeUTF(defaultName3);
                    dos.writeInt(defaultValue);
                    dos.flush();
                    recordBuffer = baos.toByteArray();
                    recordStore.setRecord(3, recordBuffer, 0, recordBuffer.length);
                    baos.reset();
                    baos.close();
                    dos.close();
                } catch (Exception e) {
                    alert = new Alert("Error setting", e.toString(), null, AlertType.WARNING);
                    alert.setTimeout(Alert.FOREVER);
                    AppHelper.show(alert);
                }
                try {
                    // Uses the same single-buffer reading scheme as loadRecords.
                    byte[] InBuffer = new byte[100];
                    ByteArrayInputStream bais = new ByteArrayInputStream(InBuffer);
                    DataInputStream dis = new DataInputStream(bais);
                    recordStore.getRecord(1, InBuffer, 0);
                    loadedName1 = dis.readUTF();
                    loadedValue1 = dis.readInt();
                    System.out.println("record id" + nextRecordId);
                    dis.reset();
                    recordStore.getRecord(2, InBuffer, 0);
                    loadedName2 = dis.readUTF();
                    loadedValue2 = dis.readInt();
                    nextRecordId = recordStore.getNextRecordID();
                    System.out.println("record id" + nextRecordId);
                    dis.reset();
                    recordStore.getRecord(3, InBuffer, 0);
                    dis.readUTF();
                    loadedValue3 = dis.readInt();
                    nextRecordId = recordStore.getNextRecordID();
                    dis.reset();
                    bais.close();
                    dis.close();
                } catch (Exception e) {
                    alert = new Alert("Error reading", e.toString(), null, AlertType.WARNING);
                    alert.setTimeout(Alert.FOREVER);
                    AppHelper.show(alert);
                }
                restoreRequested = 0;
            }
            // The store is closed after every load or save command, and the canvas is shown again
            // even when earlier steps raised alerts.
            try {
                recordStore.closeRecordStore();
            } catch (Exception e) {
                alert = new Alert("error Closing", e.toString(), null, AlertType.WARNING);
                alert.setTimeout(Alert.FOREVER);
                AppHelper.show(alert);
            }
            AppHelper.show(gameCanvas);
        }
    }

    /**
     * Opens the store, reads records 1 to 3 into the loaded name and value fields, sets loadedFlag
     * and closes the store. A read that throws shows an alert and leaves that field and the later
     * ones at their earlier values. On a store with no records the first getRecord throws, before
     * the load path goes on to add the initial records.
     */
    public void loadRecords() {
        try {
            recordStore = RecordStore.openRecordStore("stix2", true);
            storeOpened = 1;
        } catch (Exception e) {
            alert = new Alert("error Creaaating", e.toString(), null, AlertType.WARNING);
            alert.setTimeout(Alert.FOREVER);
            AppHelper.show(alert);
        }
        try {
            // All reads share one 100-byte buffer. getRecord copies each record to the buffer's
            // start, and dis.reset moves the stream back to position 0, the default mark of a
            // ByteArrayInputStream, so each record is read from the start. A record longer than
            // 100 bytes makes getRecord throw, which shows the alert.
            byte[] InBuffer = new byte[100];
            ByteArrayInputStream bais = new ByteArrayInputStream(InBuffer);
            DataInputStream dis = new DataInputStream(bais);
            recordStore.getRecord(1, InBuffer, 0);
            loadedName1 = dis.readUTF();
            loadedValue1 = dis.readInt();
            nextRecordId = recordStore.getNextRecordID();
            dis.reset();
            recordStore.getRecord(2, InBuffer, 0);
            loadedName2 = dis.readUTF();
            loadedValue2 = dis.readInt();
            nextRecordId = recordStore.getNextRecordID();
            dis.reset();
            recordStore.getRecord(3, InBuffer, 0);
            loadedName3 = dis.readUTF();
            loadedValue3 = dis.readInt();
            nextRecordId = recordStore.getNextRecordID();
            dis.reset();
            bais.close();
            dis.close();
        } catch (Exception e) {
            alert = new Alert("Error reading", e.toString(), null, AlertType.WARNING);
            alert.setTimeout(Alert.FOREVER);
            AppHelper.show(alert);
        }
        // Set to 1 whether or not the reads succeeded.
        loadedFlag = 1;
        try {
            recordStore.closeRecordStore();
        } catch (Exception e) {
            alert = new Alert("error Closing", e.toString(), null, AlertType.WARNING);
            alert.setTimeout(Alert.FOREVER);
            AppHelper.show(alert);
        }
    }

    /**
     * Creates no canvas itself. startGame builds and shows the canvas.
     */
    public void startApp() {
        AppHelper.startScreen.start();
    }

    /**
     * Registers this MIDlet with AppHelper. The platform constructs the MIDlet before it calls
     * startApp, so the reference is set before the start screen runs.
     */
    public stix() {
        AppHelper.midlet = this;
    }
}
