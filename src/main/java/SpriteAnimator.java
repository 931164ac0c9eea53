/*
 * Runs a sprite through a small state machine with one update per tick. Each state selects a frame
 * list, and update jumps to the next state when that list's run ends. init must run before update
 * or paintSprite, because it sets the position, the wait periods, the type and the first frame
 * list; before that, motion is null. Types 0, 1 and 2 chain the states in different orders, and
 * paintSprite draws the current frame from 32 by 64 cells through drawClipped.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteAnimator extends GameBase {
    private int[] walkFrames = new int[] {1,1,2,3};
    private int[] runFrames = new int[] {3,2,1,1};
    private int[] waitFrames = new int[] {3,3,3};
    private int[] jumpFrames = new int[] {5,6,7,7};
    private int[] turnFrames = new int[] {4,4};
    /**
     * All entries are 0; this list is used only for the opening wait state.
     */
    private int[] firstWaitFrames = new int[4];
    private int frameIndex;
    private int[] motion;
    public int x;
    public int y;
    /**
     * Set when a turn state ends; nothing here clears it.
     */
    public boolean turned = false;
    public int ticks;
    public int state;
    private int firstWaitPeriod;
    private int waitPeriod;
    /**
     * Selects which transition table update uses; values other than 0 to 2 leave the sprite idle.
     */
    private int type;
    
    public void init(int x, int y, int firstWaitPeriod, int waitPeriod, int type) {
        this.type = type;
        this.waitPeriod = waitPeriod;
        this.firstWaitPeriod = firstWaitPeriod;
        this.x = x;
        this.y = y;
        this.motion = this.firstWaitFrames;
        this.state = 0;
    }
    
    public void onKey(int keyCode) {
    }
    
    public void onKeyReleased(int keyCode) {
    }
    
    public void onPointer(int x, int y) {
    }
    
    /**
     * Returns true once every updatePeriod calls. setState does not reset ticks, so a count already
     * past a new, shorter period fires on the next call.
     */
    private boolean frameTick(int updatePeriod) {
        this.ticks++;
        if (this.ticks>=updatePeriod) {
            this.ticks = 0;
            return true;
        }
        return false;
    }
    
    /**
     * States 4 and 7 have no list and keep the previous one. frameIndex restarts at 0 for every
     * state, but ticks does not.
     */
    final void setState(int state) {
        switch (state) {
            case 0:
                this.motion = firstWaitFrames;
                break;
            case 1:
            case 8:
                this.motion = walkFrames;
                break;
            case 2:
            case 9:
                this.motion = runFrames;
                break;
            case 3:
                this.motion = jumpFrames;
                break;
            case 6:
                this.motion = turnFrames;
                break;
            case 5:
                this.motion = waitFrames;
                break;
            default:
                break;
        }
        this.state = state;
        this.frameIndex = 0;
    }
    
    // Advances a frame every 8 ticks; states 1 and 2 also shift the sprite sideways.
    private boolean advanceMoveFrame() {
        if (frameTick(8)) {
            switch (this.state) {
                case 1:
                    // Only states 1 and 2 shift x, so each walk run moves 12 pixels, which is 3
                    // frame ticks of 4 pixels each. States 8 and 9 use the same lists without
                    // moving.
                    this.x += 4;
                    break;
                case 2:
                    this.x -= 4;
                    break;
                default:
                    break;
            }
            this.frameIndex++;
            // The last list entry is never shown. For a 4-entry list, indices 0, 1 and 2 appear
            // and the third tick wraps to 0 and reports the end, which takes 24 updates at period
            // 8.
            if (this.frameIndex >= this.motion.length-1) {
                this.frameIndex=0;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same end rule as advanceMoveFrame, but with a caller-chosen period and no movement.
     * turnFrames, with 2 entries, therefore ends on its first tick.
     */
    private boolean advanceFrame(int updatePeriod) {
        if (frameTick(updatePeriod)) {
            this.frameIndex++;
            if (this.frameIndex >= this.motion.length-1) {
                this.frameIndex=0;
                return true;
            }
        }
        return false;
    }
    
    public void update() {
        switch (this.type) {
            case 0:
                // Type 0 runs: wait 0, walk right 1, wait 5, turn 6, run left 2, then state 7.
                // Neither 7 nor 4 has a case, so the sprite stays there.
                switch (this.state) {
                    case 0:
                        if (advanceFrame(this.firstWaitPeriod)) setState(1);
                        break;
                    case 1:
                        if (advanceMoveFrame()) setState(5);
                        break;
                    case 2:
                        if (advanceMoveFrame()) setState(7);
                        break;
                    case 3:
                        if (advanceMoveFrame()) setState(4);
                        break;
                    case 5:
                        if (advanceFrame(this.waitPeriod)) setState(6);
                        break;
                    case 6:
                        if (advanceMoveFrame()) {
                            this.turned = true;
                            setState(2);
                        }
                        break;
                    default:
                        break;
                }   
                break;
            case 1:
                // Type 1 mirrors type 0: run left 2, then wait and turn, then walk right 1 before
                // stopping in 7.
                switch (this.state) {
                    case 0:
                        if (advanceFrame(this.firstWaitPeriod)) setState(2);
                        break;
                    case 1:
                        if (advanceMoveFrame()) setState(7);
                        break;
                    case 2:
                        if (advanceMoveFrame()) setState(5);
                        break;
                    case 3:
                        if (advanceMoveFrame()) setState(4);
                        break;
                    case 5:
                        if (advanceFrame(this.waitPeriod)) setState(6);
                        break;
                    case 6:
                        if (advanceMoveFrame()) {
                            this.turned = true;
                            setState(1);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 2:
                // Type 2 never changes x. State 8 plays the walk list at period 10, then wait and
                // turn, then the run list in state 9 before stopping in 7.
                switch (this.state) {
                    case 0:
                        if (advanceFrame(this.firstWaitPeriod)) setState(8);
                        break;
                    case 3:
                        if (advanceMoveFrame()) setState(4);
                        break;
                    case 5:
                        if (advanceFrame(this.waitPeriod)) setState(6);
                        break;
                    case 6:
                        if (advanceMoveFrame()) {
                            this.turned = true;
                            setState(9);
                        }
                        break;
                    case 8:
                        if (advanceFrame(10)) setState(5);
                        break;
                    case 9:
                        if (advanceMoveFrame()) setState(7);
                        break;
                    default:
                        break;
                }
                break;                            
            default:
                break;
        }
    }
    
    public void render(Graphics g) {
    }
    
    public void paintSprite(Graphics g, Image hwRunImg) {
        // States 0, 4 and 7 draw nothing. All other states draw the current frame number from
        // motion as a cell index of the sheet.
        switch (this.state) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 8:
            case 9:
                drawClipped(hwRunImg, this.motion[this.frameIndex], this.x, this.y, 32, 64, 0, g);
                return;
            case 6:
                drawClipped(hwRunImg, this.motion[this.frameIndex], this.x, this.y, 32, 64, 0, g);
                break;
            default:
                break;
        }
    }
}
