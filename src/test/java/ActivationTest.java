/*
 * Drives the running MIDlet through activation, and the tests depend on their order:
 * NAME_ASCENDING runs a, b and c in turn over one canvas, each starting where the last stopped. a
 * checks the records a first launch writes and that a new PuzzleStorage reads them back; b shows
 * that with no sms connection the send fails and the game stays locked; c installs the test's
 * accepting connection and shows the game opening afterwards.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The saved state, and the activation that entry 1 opens until the game is activated. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ActivationTest {
    static GameCanvas canvas;

    @BeforeClass
    public static void startGame() throws Exception {
        canvas = Emulator.start();
    }

    @Test
    public void aFirstLaunchStoresRecordsThatALaterLaunchReads() throws Exception {
        RecordStore store = canvas.storage.store;
        // payed1 2 marks a game not yet activated, since GameCanvas opens the game only when
        // payed1 is 1.
        assertEquals(5, store.getNumRecords());
        assertArrayEquals(new byte[] {2, 0}, store.getRecord(1));
        assertArrayEquals(new byte[] {2}, store.getRecord(2));
        assertArrayEquals(new byte[] {2, 2, 2, 2}, store.getRecord(5));
        PuzzleStorage later = new PuzzleStorage();
        later.loadSettings();
        assertEquals(2, later.payed1);
        assertEquals(2, PuzzleStorage.code);
    }

    @Test
    public void bTheEmulatorRefusesTheActivationMessage() throws Exception {
        // Entry 1 is the game; not yet activated, it opens the activation screen on its tip.
        Emulator.choose(1);
        assertEquals(GameCanvas.ACTIVATION, canvas.screen);
        assertEquals(0, canvas.storage.screenState);
        Emulator.tap(-6);
        assertEquals(4, canvas.storage.screenState);
        // The second Ок queues the send, and the tick runs it; with no sms connection it fails,
        // giving 3 and leaving payed1 at 2.
        Emulator.tap(-6);
        Emulator.tick(1);
        assertEquals(3, canvas.storage.screenState);
        assertEquals(2, canvas.storage.payed1);
        Emulator.tap(-7);
        assertEquals(GameCanvas.MENU, canvas.screen);
    }

    @Test
    public void cAnAcceptedMessageActivatesTheGame() throws Exception {
        // From here Connector.open for sms reaches Emulator.Sms, which keeps the address and the
        // text it is sent.
        Emulator.acceptTextMessages();
        Emulator.sendActivation();
        assertEquals(2, canvas.storage.screenState);
        assertEquals("sms://" + GameCanvas.ACTIVATION_NUMBER, Emulator.Sms.address);
        assertEquals(GameCanvas.ACTIVATION_TEXT, Emulator.Sms.sent);
        assertEquals(1, canvas.storage.payed1);
        // Record 1 now holds payed1 1 followed by code's low byte 2.
        assertArrayEquals(new byte[] {1, 2}, canvas.storage.store.getRecord(1));
        PuzzleStorage later = new PuzzleStorage();
        later.loadSettings();
        assertEquals(1, later.payed1);
        // Back from state 2 reaches the menu, and entry 1 now opens the game directly.
        Emulator.tap(-7);
        Emulator.choose(1);
        assertEquals(GameCanvas.GAME, canvas.screen);
    }
}
