import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Base of every screen. GameCanvas updates and renders the current screen and hands it the keys.
 */
public abstract class GameBase {
    /** Canvas size, set by GameCanvas. */
    public static int screenWidth;
    public static int screenHeight;
    /** Width of one character in the default font, set by GameCanvas. */
    public static int fontSize;
    /** Music is off until turned on in setup. */
    public static boolean musicEnabled = false;
    static Player music;
    
    public abstract void onKey(int keyCode);
    
    public abstract void onKeyReleased(int keyCode);
    
    public abstract void onPointer(int x, int y);
    
    public abstract void update();
    
    public abstract void render(Graphics g);
    
    /**
     * The keypad's 2, 8, 4, 6 and 5 become the arrow codes -1, -2, -3, -4 and select -5. Other
     * codes stay.
     */
    public static int translateKey(int keyCode) {
        switch (keyCode) {
            case Canvas.KEY_NUM2:
                return -1;
            case Canvas.KEY_NUM8:
                return -2;
            case Canvas.KEY_NUM4:
                return -3;
            case Canvas.KEY_NUM6:
                return -4;
            case Canvas.KEY_NUM5:
                return -5;
            default:
                return keyCode;
        }
    }
    
    /** Loads /name.png from the jar, or returns null if it cannot be read. */
    public static Image loadImage(String name) {
        try {
            return Image.createImage("/" + name + ".png");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Draws cell number cell of a sheet of w x h cells, counted left to right and then down, at x,
     * y through a clip, then restores the full clip.
     */
    public static void drawClipped(Image sheet, int cell, int x, int y, int w, int h, int anchor, Graphics g) {
        int columns = sheet.getWidth() / w;
        g.setClip(x, y, w, h);
        g.drawImage(sheet, x - (cell % columns) * w, y - (cell / columns) * h, anchor);
        g.setClip(0, 0, screenWidth, screenHeight);
    }
    
    /** Plays /name.mid looped until stopMusic. */
    public void playMusic(String name) {
        try {
            music = Manager.createPlayer(getClass().getResourceAsStream("/" + name + ".mid"), "audio/midi");
            music.setLoopCount(-1);
            music.start();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (MediaException e) {
            e.printStackTrace();
        }
    }
    
    public static void stopMusic() {
        if (music == null) return;
        try {
            music.stop();
        } catch (MediaException e) {
            e.printStackTrace();
        }
        music.close();
        music = null;
    }
}
