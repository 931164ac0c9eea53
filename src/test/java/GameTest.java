/*
 * Tests the game screen, after activating once for the class through the test's accepting sms
 * connection. Before each test the game is reopened from the menu, so each test gets a new
 * GameMain. Updates are added with Emulator.tick, and the results are read from PlayerMover's
 * statics, the figures' fields and pixels of the emulator's paint.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The game screen, behind an activation that the test's own sms connection accepts. */
public class GameTest {
    /**
     * Colour read at a point inside a drawn figure.
     */
    static final int FIGURE = 0xff00ff;
    static GameCanvas canvas;
    GameMain game;

    @BeforeClass
    public static void activate() throws Exception {
        canvas = Emulator.start();
        Emulator.acceptTextMessages();
        Emulator.sendActivation();
        Emulator.tap(-7);
    }

    @Before
    public void openTheGame() throws Exception {
        // A test may end on the game screen; Back returns to the menu so choose(1) builds a new
        // GameMain.
        if (canvas.screen == GameCanvas.GAME)
            Emulator.tap(-7);
        Emulator.choose(1);
        assertEquals(GameCanvas.GAME, canvas.screen);
        game = (GameMain) canvas.current;
    }

    /** Holds the keys down for the given updates, then lets them go. */
    private static void hold(int[] keys, int updates) throws Exception {
        // Every key is pressed before the updates, so a diagonal's two keys are seen together.
        for (int i = 0; i < keys.length; i++)
            Emulator.press(keys[i]);
        Emulator.tick(updates);
        for (int i = 0; i < keys.length; i++)
            Emulator.release(keys[i]);
    }

    /** Walks down beside the bottom figure and waits until it is in state with at least ticks counted. */
    private static void waitBeside(SpriteAnimator figure, int state, int ticks) throws Exception {
        // Twelve updates of down bring the player beside the bottom figure, then it waits up to
        // 100 more updates: waitBeside(figure, 5, 10) waits for state 5 with at least 10 ticks
        // counted.
        hold(new int[] {-2}, 12);
        for (int i = 0; i < 100 && (figure.state != state || figure.ticks < ticks); i++)
            Emulator.tick(1);
    }

    private static int itemsShown() {
        int items = 0;
        // One white pixel per item shown, at x 47, 57 and so on to 137 on row 292, so ten at most.
        for (int i = 0; i < 10; i++)
            if (Emulator.pixel(47 + i * 10, 292) == 0xffffff) items++;
        return items;
    }

    @Test
    public void arrowsMoveThePlayerUntilAnEdge() throws Exception {
        assertEquals(0x00ff00, Emulator.pixel(105, 135));
        hold(new int[] {-4}, 2);
        assertTrue(PlayerMover.x > 100);
        hold(new int[] {-4}, 60);
        // x stops at 223 on the 240 pixel wide screen and stays there with no key held.
        assertEquals(223, PlayerMover.x);
        Emulator.tick(5);
        assertEquals(223, PlayerMover.x);
        // Keypad 2 is up.
        hold(new int[] {50}, 60);
        assertEquals(0, PlayerMover.y);
        assertEquals(0x00ff00, Emulator.pixel(230, 5));
    }

    @Test
    public void aDiagonalSlidesAlongTheEdgeItReaches() throws Exception {
        // Left and down together end in the bottom left corner, x 0 and y 303, each stopping at
        // its own edge.
        hold(new int[] {-3, -2}, 80);
        assertEquals(0, PlayerMover.x);
        assertEquals(303, PlayerMover.y);
    }

    @Test
    public void throwsCountDownToZeroAndZeroRefills() throws Exception {
        // 48 is keypad 0, which refills; 53 is keypad 5, which translateKey turns into select, -5.
        // Ten throws from 9 stop at 0.
        Emulator.tap(48);
        assertEquals(10, itemsShown());
        Emulator.tap(-5);
        assertEquals(9, itemsShown());
        for (int i = 0; i < 10; i++)
            Emulator.tap(53);
        assertEquals(0, itemsShown());
        Emulator.tap(48);
        assertEquals(10, itemsShown());
    }

    @Test
    public void aThrowOnAFigureMakesItJumpAndVanish() throws Exception {
        SpriteAnimator figure = game.figures[2];
        // State 8 is one of the states in which GameMain tests for a hit.
        waitBeside(figure, 8, 0);
        assertEquals(FIGURE, Emulator.pixel(figure.x + 20, figure.y + 50));
        Emulator.tap(-5);
        Emulator.tick(1);
        assertEquals(3, figure.state);
        Emulator.tick(30);
        assertEquals(4, figure.state);
        assertEquals(0x000000, Emulator.pixel(figure.x + 20, figure.y + 50));
    }

    @Test
    public void aThrowOnAWaitingFigurePastAJumpFrameStillEndsTheJump() throws Exception {
        SpriteAnimator figure = game.figures[2];
        // State 5 once at least 10 ticks are counted in it.
        waitBeside(figure, 5, 10);
        Emulator.tap(-5);
        Emulator.tick(1);
        assertEquals(3, figure.state);
        Emulator.tick(30);
        assertEquals(4, figure.state);
    }

    @Test
    public void eachFigureWalksItsCourse() throws Exception {
        Vector[] courses = {new Vector(), new Vector(), new Vector()};
        // A figure's x is recorded only when it changes: figure 0 goes from 20 to 32 and back in
        // steps of 4, figure 1 from 180 to 168 and back, figure 2 never moves, and all end in
        // state 7.
        for (int i = 0; i < 1000; i++) {
            for (int f = 0; f < 3; f++) {
                Integer x = Integer.valueOf(game.figures[f].x);
                if (courses[f].isEmpty() || !courses[f].lastElement().equals(x))
                    courses[f].addElement(x);
            }
            Emulator.tick(1);
        }
        assertArrayEquals(new Object[] {20, 24, 28, 32, 28, 24, 20}, courses[0].toArray());
        assertArrayEquals(new Object[] {180, 176, 172, 168, 172, 176, 180}, courses[1].toArray());
        assertArrayEquals(new Object[] {100}, courses[2].toArray());
        for (int f = 0; f < 3; f++)
            assertEquals(7, game.figures[f].state);
    }
}
