/*
 * Starts the MIDlet fresh, checks that the menu shows with the cursor on entry 1, then wraps up to
 * entry 5 and selects it, which ends the running flag and unloads the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
    @Test
    public void startShowsTheMenuAndEntryFiveQuits() throws Exception {
        GameCanvas canvas = Emulator.start();
        assertEquals(GameCanvas.MENU, canvas.screen);
        assertTrue(ScreensTest.cursorAt(1));
        assertEquals(0xffcc00, Emulator.pixel(120, 200));
        // Up from entry 1 wraps to entry 5, which quits.
        Emulator.tap(-1);
        assertTrue(ScreensTest.cursorAt(5));
        Emulator.tap(-5);
        assertFalse(MMORPGMidlet.running);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MMORPGMidlet);
    }
}
