/*
 * Loads the about-screen images one or two per update call, then scrolls an about-text image
 * upward one pixel per update until it reaches a fixed stop. Loading runs in state 0, display and
 * scrolling in state 1, and render draws nothing until state 1 begins. In state 1 the frame images
 * are layered around the text and a corner image is placed last. Key code -7 sets closing, moves
 * to state 2 and releases the images. In state 2 both update and render do nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AboutScreen extends GameBase {
    
    private Image menuBottom;
    private Image menuTop;
    private Image csBoard;
    private Image boardUp;
    private Image innerBoard;
    private Image cornerImage;
    private Image aboutText;
    private Image aboutChar;
    /**
     * Static, so every instance shares it; it is set again each time loading finishes.
     */
    private static int scrollY = 0;
    private boolean loaded = false;
    private int loadStep = 0;
    /**
     * 0 is loading, 1 is showing and 2 is closed. Because it is static, each new AboutScreen also
     * resets it for any older instance still held.
     */
    private static int state;    
    /**
     * Public flag set by key -7; nothing in this class clears it again.
     */
    public boolean closing = false;
    /** Creates a new instance of AboutScreen */
    public AboutScreen() {
        state = 0;
    }
    public void update() {
        switch (state) {
            case 0:
                // One step per update call spreads the image loading over frames: steps 0 to 4
                // load images and the sixth call falls through to default.
                switch (loadStep) {
                    case 0:
                        aboutChar = loadImage("AboutChar");
                        break;
                    case 1:
                        csBoard = loadImage("CSBoard");
                        menuBottom = loadImage("MenuInterfaceBottom");
                        break;
                    case 2:
                        innerBoard = loadImage("InnerBoard");
                        aboutText = loadImage("about");
                        break;
                    case 3:
                        cornerImage = loadImage("bR");
                        menuTop = loadImage("MenuInterfaceTop");
                        break;
                    case 4:
                        boardUp = loadImage("BoardUP");
                        break;
                    default:
                        // Pinning the step at 5 keeps every later call on the default branch.
                        loadStep = 5;          
                        loaded = true;
                        break;
                }
                // The step advances only while loaded is false, so it climbs from 0 to 5 and then
                // stays at 5.
                if (!loaded)                                    
                    loadStep++;               
                if (loaded) {
                    loaded = false;
                    // The text starts 15 pixels above the bottom bar's height from the screen
                    // bottom: a 320-pixel screen and a 40-pixel bar give 265.
                    scrollY = screenHeight-menuBottom.getHeight()-15;
                    state = 1;
                }
                break;
            case 1:
                scrollY--;
                // Moves up one pixel per update and stops at the bar height plus 60, for example
                // 100 with that 40-pixel bar, which is reached after 165 updates from 265.
                if (scrollY <= menuBottom.getHeight()+60)
                    scrollY = menuBottom.getHeight()+60;
                break;
            default:
                break;
        }
    }
    
    public void onPointer(int x, int y) {
    }
    
    public void render(Graphics g) {
        switch (state) {
            case 1:
                g.drawImage(menuTop, 0, 0, 0);                              
                g.drawImage(csBoard, 0, menuTop.getHeight(), 0);
                // Images are centred horizontally by halving the width difference against the top
                // or middle board.
                g.drawImage(boardUp, (menuTop.getWidth()-boardUp.getWidth()) / 2, 15, 0);
                g.drawImage(innerBoard, (csBoard.getWidth()-innerBoard.getWidth()) / 2, menuTop.getHeight()+((csBoard.getHeight()-innerBoard.getHeight()) / 2), 0);
                g.drawImage(aboutChar, (menuTop.getWidth()-aboutChar.getWidth()) / 2, 25, 0);
                // Drawn 25 pixels above scrollY and before the bottom bar, so the bar covers any
                // part of the text that overlaps it.
                g.drawImage(aboutText, (csBoard.getWidth()-aboutText.getWidth()) / 2, scrollY-25, 0);
                g.drawImage(menuBottom, 0, menuTop.getHeight()+csBoard.getHeight(), 0);
                g.drawImage(cornerImage, screenWidth-cornerImage.getWidth(), screenHeight-cornerImage.getHeight(), 0);                
                break;
            case 0:
            default:
                break;
        }
    }
    
    public void onKeyReleased(int keyCode) {
    }
    
    public void onKey(int keyCode) {
        if (keyCode == -7) {
            this.closing = true;
            state = 2;                    
            // The images are released only after state 2 is set, and neither update nor render
            // touches them in that state.
            this.menuBottom = null;
            this.menuTop = null;
            this.innerBoard = null;
            this.boardUp = null;
            this.csBoard = null;
            this.aboutChar = null;
            this.aboutText = null;
            this.cornerImage = null;
        }
    }
}
