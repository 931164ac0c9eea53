/*
 * Loads the help-screen images over five update calls, then scrolls a help-text image upward one
 * pixel per update until it reaches a fixed stop. Loading runs in state 0, showing and scrolling
 * in state 1, and render draws nothing before state 1. Key code -7 only moves to state 2, where
 * update and render both do nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpScreen extends GameBase {
    private Image menuBottom;
    private Image menuTop;
    private Image csBoard;
    private Image boardUp;
    private Image innerBoard;
    private Image cornerImage;
    private Image helpChar;
    private Image helpText;
    private boolean loaded = false;
    /**
     * Counts the load calls. It reaches 5 on the sixth call and stays there because it is pinned
     * and no longer incremented.
     */
    private int loadStep = 0;
    /**
     * Static, so all instances share one scroll position; it is set again when loading ends.
     */
    private static int helpY = 0;    
    /**
     * Public and static. The constructor resets it to 0, and key -7 sets it to 2.
     */
    public static int state;
    /** Creates a new instance of HelpScreen */
    public HelpScreen() {
        state = 0;
    }
    public void update() {
        switch (state) {
            case 0:
                // Each update call runs one step, so the images load across several frames instead
                // of all at once.
                switch (loadStep) {
                    case 0:
                        helpChar = loadImage("HelpChar");
                        helpText = loadImage("help");
                        break;
                    case 1:
                        csBoard = loadImage("CSBoard");
                        menuTop = loadImage("MenuInterfaceTop");
                        break;
                    case 2:
                        menuBottom = loadImage("MenuInterfaceBottom");
                        break;
                    case 3:
                        cornerImage = loadImage("bR");
                        innerBoard = loadImage("InnerBoard");
                        break;
                    case 4:
                        boardUp = loadImage("BoardUP");
                        break;
                    default:
                        loadStep = 5;          
                        loaded = true;
                        break;
                }
                // The step advances only while loading is unfinished, so it stops at 5.
                if (!loaded)                                    
                    loadStep++;               
                if (loaded) {
                    loaded = false;
                    // The text starts 15 pixels above the bottom bar's height from the screen
                    // bottom: a 320-pixel screen and a 40-pixel bar give 265.
                    helpY = screenHeight-menuBottom.getHeight()-15;
                    state = 1;
                }
                break;
            case 1:
                helpY--;
                // The stop is the bar height plus 30, for example 70 with a 40-pixel bar, which is
                // reached after 195 one-pixel steps from 265.
                if (helpY <= menuBottom.getHeight()+30)
                    helpY = menuBottom.getHeight()+30;
                break;
            default:
                break;
        }
    }
    
    public void onPointer(int x, int y) {
    }
    
    public void onKeyReleased(int keyCode) {
    }
    
    public void render(Graphics g) {
        switch (state) {
            case 1:
                g.drawImage(menuTop, 0, 0, 0);                              
                g.drawImage(csBoard, 0, menuTop.getHeight(), 0);
                g.drawImage(boardUp, (menuTop.getWidth()-boardUp.getWidth()) / 2, 15, 0);
                g.drawImage(innerBoard, (csBoard.getWidth()-innerBoard.getWidth()) / 2, menuTop.getHeight()+((csBoard.getHeight()-innerBoard.getHeight()) / 2), 0);
                g.drawImage(helpChar, (menuTop.getWidth()-helpChar.getWidth()) / 2, 25, 0);
                // Drawn at helpY itself and before the bottom bar, so the bar covers any
                // overlapping part of the text.
                g.drawImage(helpText, (csBoard.getWidth()-helpText.getWidth()) / 2, helpY, 0);
                g.drawImage(menuBottom, 0, menuTop.getHeight()+csBoard.getHeight(), 0);
                g.drawImage(cornerImage, screenWidth-cornerImage.getWidth(), screenHeight-cornerImage.getHeight(), 0);                             
                break;
            case 0:
            default:
                break;
        }
    }
    
    public void onKey(int keyCode) {
        // The image fields keep their references, but state 2 skips both update and render.
        if (keyCode == -7)
            state = 2;
    }
}
