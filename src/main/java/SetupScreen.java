/*
 * Loads the settings-screen images over five update calls, then shows a static board. Key codes -1
 * and -2 both toggle music and move a marker image between two positions 27 pixels apart.
 * musicOffset holds the marker offset and is set to 27 when loading ends with music off. Key -7
 * moves to state 2 and releases the images, after which update and render do nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SetupScreen extends GameBase {
    private Image menuBottom;
    private Image menuTop;
    private Image innerBoard;
    private Image boardUp;
    private Image csBoard;
    private Image setChar;
    private Image cornerImage;
    private Image setupText;
    private Image chooseText;
    private boolean loaded = false;
    /**
     * Public and static: 0 is loading, 1 is showing and 2 is closed. The constructor resets it for
     * any instance.
     */
    public static int state;    
    private int loadStep = 0;
    /**
     * Static, so the marker offset carries over into the next SetupScreen instance.
     */
    private static int musicOffset = 0;    
    /** Creates a new instance of SetupScreen */
    public SetupScreen() {
        state = 0;
    }
    
    public void onKey(int keyCode) {
        // Both keys do the same thing because there are only two positions. Each press flips the
        // music flag and swaps the offset between 0 and 27, so the two stay paired once they
        // match.
        switch (GameBase.translateKey(keyCode)) {            
            case -1:
                toggleMusic();
                switch (musicOffset) {
                    case 0:
                        musicOffset = 27;
                        break;
                    case 27:
                        musicOffset = 0;
                        break;
                }
                break;
            case -2:
                toggleMusic();
                switch (musicOffset) {
                    case 0:
                        musicOffset = 27;
                        break;
                    case 27:
                        musicOffset = 0;
                        break;
                }
                break;
            case -7:
                // State 2 is set before the images are released, so render, which draws only in
                // state 1, no longer uses them.
                state = 2;                    
                this.menuBottom = null;
                this.menuTop = null;
                this.innerBoard = null;
                this.boardUp = null;
                this.csBoard = null;
                this.setChar = null;
                this.cornerImage = null;
                this.chooseText = null;
                this.setupText = null;
                break;
            default:
                break;
        }
    }
    
    private void toggleMusic() {
        // The assignment flips the shared flag and the branch tests the new value. Turning music
        // on plays "music_ost"; turning it off calls stopMusic.
        if ((GameBase.musicEnabled = !GameBase.musicEnabled)) 
            playMusic("music_ost");            
        else GameBase.stopMusic();
    }
    
    public void onKeyReleased(int keyCode) {
    }
    
    public void onPointer(int x, int y) {
    }
    
    public void update() {
        switch (state) {
            case 0:
                // One step per update call spreads the image loading across frames; the sixth call
                // hits default and finishes.
                switch (loadStep) {
                    case 0:
                        setChar = loadImage("SetChar");
                        menuTop = loadImage("MenuInterfaceTop");
                        break;
                    case 1:
                        innerBoard = loadImage("InnerBoard");
                        setupText = loadImage("setup");
                        break;
                    case 2:
                        csBoard = loadImage("CSBoard");
                        chooseText = loadImage("chooseT");
                        break;
                    case 3:
                        cornerImage = loadImage("bR");
                        menuBottom = loadImage("MenuInterfaceBottom");
                        break;
                    case 4:
                        boardUp = loadImage("BoardUP");
                        break;
                    default:
                        loadStep = 5;          
                        loaded = true;
                        break;
                }
                // loadStep advances only until loading completes, then stays pinned at 5.
                if (!loaded)                                    
                    loadStep++;               
                if (loaded) {
                    loaded = false;
                    // When music is off the marker is moved to the lower position; otherwise it
                    // keeps its static value.
                    if (!musicEnabled) musicOffset=27;
                    state = 1;
                }
                break;
            default:
                break;
        }
    }
    
    public void render(Graphics g) {
        switch (state) {
            case 1:
                g.drawImage(menuTop, 0, 0, 0);                              
                g.drawImage(csBoard, 0, menuTop.getHeight(), 0);
                g.drawImage(boardUp, (menuTop.getWidth()-boardUp.getWidth()) / 2, 15, 0);
                g.drawImage(innerBoard, (csBoard.getWidth()-innerBoard.getWidth()) / 2, menuTop.getHeight()+((csBoard.getHeight()-innerBoard.getHeight()) / 2), 0);
                g.drawImage(setChar, (menuTop.getWidth()-setChar.getWidth()) / 2, 25, 0);
                // The marker is placed from setupText's height, 2 pixels above that image's top
                // plus musicOffset. A 320-pixel screen and a 100-pixel setupText give y 108 or
                // 135. Because the marker is drawn first, setupText paints over it.
                g.drawImage(chooseText, (screenWidth-chooseText.getWidth()) / 2, (screenHeight-setupText.getHeight()) / 2-2+musicOffset, 0);
                g.drawImage(setupText, (screenWidth-setupText.getWidth()) / 2, (screenHeight-setupText.getHeight()) / 2, 0);
                g.drawImage(menuBottom, 0, menuTop.getHeight()+csBoard.getHeight(), 0);
                g.drawImage(cornerImage, screenWidth-cornerImage.getWidth(), screenHeight-cornerImage.getHeight(), 0);                             
                break;
            case 0:
            default:
                break;
        }
    }
}
