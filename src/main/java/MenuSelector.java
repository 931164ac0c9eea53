/*
 * Holds the main menu selection and cursor animation in static fields. Key codes -1 and -2 move
 * among five entries with wrap-around, and confirm keys set choice or quit. update cycles the
 * cursor frame. The static drawMenu paints from those fields, so callers read selected and choice
 * directly.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuSelector extends GameBase {
    private static int frame = 1;
    public static int selected = 1;
    private static int tick = 0;
    /**
     * Set to 100 by the constructor, a value no menu entry produces.
     */
    public static int choice;
    
    public MenuSelector() {
        choice = 100;
    }
    
    public void onKey(int keyCode) {
        switch (keyCode) {
            case -2:
                selected++;
                // Wraps at both ends, so -2 on entry 5 returns to 1 and -1 on entry 1 goes to 5.
                if (selected>5) selected = 1;
                break;
            case -1:
                selected--;
                if (selected<=0) selected = 5;
                break;
            // Keys -7 and -5 confirm the same way. Entries 1 to 4 set choice to 0 to 3, and entry
            // 5 clears running before quitting.
            case -7:
                switch (selected) {
                    case 1:
                        choice = 0;
                        break;
                    case 2:
                        choice = 1;
                        break;
                    case 3:
                        choice = 2;
                        break;
                    case 4:
                        choice = 3;
                        break;
                    case 5:
                        MMORPGMidlet.running = false;
                        MMORPGMidlet.quit();
                        break;
                }
                break;
            case -5:
                switch (selected) {
                    case 1:
                        choice = 0;
                        break;
                    case 2:
                        choice = 1;
                        break;
                    case 3:
                        choice = 2;
                        break;
                    case 4:
                        choice = 3;
                        break;
                    case 5:
                        MMORPGMidlet.running = false;
                        MMORPGMidlet.quit();
                        break;
                }
                break;
            default:
                break;
        }
    }
    
    public static void drawMenu(Graphics g, Image titleImg, Image menuBoxImg, Image cursorImg) {
        // Clips to a 16 by 22 window at x 60 on the selected row. Rows are spaced by the cursor
        // height minus 2, so with a 24-pixel image entry 3 sits at y 138 + 2 × 22 = 182.
        g.setClip(60, 138+((selected-1)*(cursorImg.getHeight()-2)), 16, 22);
        // The cursor image holds frames side by side 16 pixels apart. Shifting it left by (frame −
        // 1) × 16 shows one frame in the window, for example frame 2 drawn from x 44.
        g.drawImage(cursorImg, 60-((frame-1)<<4), 138+((selected-1)*(cursorImg.getHeight()-2)), 0);
        // The clip must be restored before the title and box are drawn, or they would be cut to
        // the cursor window. Being drawn later, they paint over the cursor where they overlap.
        g.setClip(0, 0, screenWidth, screenHeight);
        // The title sits two thirds of the way down the free vertical space, and the box sits 8
        // pixels higher than that same rule places it.
        g.drawImage(titleImg, (screenWidth - titleImg.getWidth()) / 2, (2*(screenHeight - titleImg.getHeight()))/3, 0);
        g.drawImage(menuBoxImg, (screenWidth - menuBoxImg.getWidth()) / 2, (2*(screenHeight - menuBoxImg.getHeight()))/3-8, 0);
    }    
    
    public void onKeyReleased(int keyCode) {
    }
    public void onPointer(int x, int y) {
    }
    public void update() {
        // The frame changes every 10 updates and cycles 1, 2, 3, 1.
        tick++;
        if (tick == 10) {
            tick = 0;
            frame++;
            if (frame>3) frame=1;
        }
    }
    public void render(Graphics g) {
    }
}
