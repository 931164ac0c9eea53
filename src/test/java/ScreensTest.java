/*
 * Checks the menu cursor and the setup, help and about screens by reading pixels of the emulator's
 * paint. The tests share one canvas, and each ends back on the menu so the next can choose from
 * there. cursorAt looks for red at x 62 in rows 18 pixels apart from y 140, so entry 1 is at 140
 * and entry 5 at 212.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.Test;

/** The menu and the setup, help and about screens it opens. */
public class ScreensTest {
    static final int MARKER = 0xa0a0ff;
    static final int INNER_BOARD = 0x305030;
    static GameCanvas canvas;

    @BeforeClass
    public static void startGame() throws Exception {
        canvas = Emulator.start();
    }

    static boolean cursorAt(int entry) {
        return Emulator.pixel(62, 140 + (entry - 1) * 18) == 0xff0000;
    }

    @Test
    public void menuWrapsDownFromFiveToOne() throws Exception {
        // Down steps until entry 5, and one more step wraps to entry 1.
        for (int i = 0; i < 5 && MenuSelector.selected != 5; i++)
            Emulator.tap(-2);
        assertTrue(cursorAt(5));
        Emulator.tap(-2);
        assertTrue(cursorAt(1));
        assertFalse(cursorAt(5));
    }

    @Test
    public void setupTurnsTheMusicOnAndOffAndCloses() throws Exception {
        Emulator.choose(2);
        assertEquals(GameCanvas.SETUP, canvas.screen);
        Emulator.tick(6);
        // Music starts off, with the marker over the second option.
        assertFalse(GameBase.musicEnabled);
        assertEquals(MARKER, Emulator.pixel(120, 170));
        // Up picks the upper option at y 130: music turns on and its Player is started.
        Emulator.tap(-1);
        assertTrue(GameBase.musicEnabled);
        assertEquals(Player.STARTED, GameBase.music.getState());
        assertEquals(MARKER, Emulator.pixel(120, 130));
        assertEquals(INNER_BOARD, Emulator.pixel(120, 170));
        // Down turns music off again; stopMusic closes the Player and clears music.
        Emulator.tap(-2);
        assertFalse(GameBase.musicEnabled);
        assertNull(GameBase.music);
        assertEquals(MARKER, Emulator.pixel(120, 170));
        Emulator.tap(-7);
        assertEquals(GameCanvas.MENU, canvas.screen);
        // The menu comes back with the cursor on the entry that opened setup.
        assertTrue(cursorAt(2));
    }

    @Test
    public void helpScrollsToRestAndCloses() throws Exception {
        scrollsToRestAndCloses(3, GameCanvas.HELP, 0xe0e0c0, 70);
    }

    @Test
    public void aboutScrollsToRestAndCloses() throws Exception {
        scrollsToRestAndCloses(4, GameCanvas.ABOUT, 0xc0e0e0, 75);
    }

    /**
     * Menu entry opens screen, whose text starts just above the bottom bar and rises to rest with
     * its top at restY; -7 closes it back to the menu.
     */
    private static void scrollsToRestAndCloses(int entry, int screen, int text, int restY) throws Exception {
        Emulator.choose(entry);
        assertEquals(screen, canvas.screen);
        Emulator.tick(6);
        // After six updates the text's pixel is seen at y 270, just above the bottom bar.
        assertEquals(text, Emulator.pixel(120, 270));
        Emulator.tick(300);
        // After 300 updates the text has stopped with its top row at restY, and the row above it
        // is still the board colour.
        assertEquals(text, Emulator.pixel(120, restY));
        assertEquals(INNER_BOARD, Emulator.pixel(120, restY - 1));
        Emulator.tap(-7);
        assertEquals(GameCanvas.MENU, canvas.screen);
        assertTrue(cursorAt(entry));
    }
}
