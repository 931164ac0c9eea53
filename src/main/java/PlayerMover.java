/*
 * Moves a player sprite across the screen from key codes -1 to -4 and draws it with a row of
 * throwable items. onKey and onKeyReleased keep a four-slot pressed mask and choose a facing: 1 to
 * 4 are straight moves, 5 to 8 are diagonals and 0 is none. update moves 5 pixels per call in that
 * facing while moveable is set, clamps to the screen with a 17-pixel margin, and times a
 * five-update throw state. Position, item count, facing and state are static, so the static
 * paintPlayer can read them without an instance.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PlayerMover extends GameBase {
    /**
     * Static, so it survives new PlayerMover instances; the constructor resets only x, y and the
     * key slots.
     */
    private static int itemCount = 10;
    public static int x;
    public static int y;
    private static boolean moveable = true;
    public static int maxItems;
    private static int facing = 0;
    public static int state = 0;
    /**
     * Pressed flags per direction: slot 0 is key -1, slot 1 is -3, slot 2 is -2 and slot 3 is -4.
     */
    private int[] arrows;
    private static int throwTicks = 0;
    
    public PlayerMover() {
        super();
        y = 130;
        x = 100;
        this.arrows = new int[4];
        for (int i=0; i<this.arrows.length; i++)
            this.arrows[i] = 0;
    }
    
    public void onPointer(int x, int y)
    {
    }
    
    public void onKey(int keyCode) {
        int key = GameBase.translateKey(keyCode);
        // With two directions already held, any further press, including -5, only sets facing to 0
        // and returns. That stops movement, because update has no case for facing 0.
        if (this.arrows[0]+this.arrows[1]+this.arrows[2]+this.arrows[3] > 1) {
            facing = 0;
            return;
        }
        switch (key) {
            case -2:
                // An opposite key already held (slot 0) cancels to facing 0. Slot 1 gives diagonal
                // 6, slot 3 gives diagonal 7, and the key alone gives 3, which increases y.
                this.arrows[2] = 1;
                moveable = true;
                if (this.arrows[0] == 1) {
                    facing = 0;
                    return;
                }
                if (this.arrows[1] == 1) {
                    facing = 6;
                    return;
                }
                if (this.arrows[3] == 1) {
                    facing = 7;
                    return;
                }
                facing = 3;
                break;
            case -1:
                // Facing 1 decreases y; combined with slot 1 it gives 5, and with slot 3 it gives
                // 8.
                this.arrows[0] = 1;
                moveable = true;
                if (this.arrows[2] == 1) {
                    facing = 0;
                    return;
                }
                if (this.arrows[1] == 1) {
                    facing = 5;
                    return;
                }
                if (this.arrows[3] == 1) {
                    facing = 8;
                    return;
                }
                facing = 1;
                break;
            case -3:
                // Facing 2 decreases x; combined with slot 0 it gives 5, and with slot 2 it gives
                // 6.
                this.arrows[1] = 1;
                moveable = true;
                if (this.arrows[3] == 1) {
                    facing = 0;
                    return;
                }
                if (this.arrows[0] == 1) {
                    facing = 5;
                    return;
                }
                if (this.arrows[2] == 1) {
                    facing = 6;
                    return;
                }
                facing = 2;
                break;
            case -4:
                // Facing 4 increases x; combined with slot 2 it gives 7, and with slot 0 it gives
                // 8.
                this.arrows[3] = 1;
                moveable = true;
                if (this.arrows[1] == 1) {
                    facing = 0;
                    return;
                }
                if (this.arrows[2] == 1) {
                    facing = 7;
                    return;
                }
                if (this.arrows[0] == 1) {
                    facing = 8;
                    return;
                }
                facing = 4;
                break;
            case -5:
                // With no items left the count stays at 0 and no throw starts; otherwise one item
                // is used and state 1 begins.
                if (itemCount <= 0) {
                    itemCount = 0;
                    state = 0;
                    return;
                }
                itemCount--;
                state = 1;
                return;
            case Canvas.KEY_NUM0:
                // Refills the item row to its starting 10.
                itemCount = 10;
                break;
            default:
                break;
        }
    }
    
    public void onKeyReleased(int keyCode) {
        int key = GameBase.translateKey(keyCode);
        // Releasing a direction clears its slot and stops movement, but facing is left unchanged.
        switch (key) {
            case -2:
                this.arrows[2] = 0;
                moveable = false;
                break;
            case -1:
                this.arrows[0] = 0;
                moveable = false;
                break;
            case -3:
                this.arrows[1] = 0;
                moveable = false;
                break;
            case -4:
                this.arrows[3] = 0;
                moveable = false;
                break;
            default:
                break;
        }
        // If any slot is still held, movement resumes in the old facing. For example, releasing -3
        // while -1 and -3 were held keeps moving in diagonal 5.
        if (this.arrows[0] != 0 || this.arrows[1] != 0 || this.arrows[2] != 0 || this.arrows[3] != 0) {
            moveable = true;
        }
    }
    
    public void update() {
        switch (state) {
            case 1:
                // The throw lasts five updates: throwTicks counts 1 to 5, and at 5 both it and
                // state return to 0. Movement below still runs during a throw.
                throwTicks++;
                if (throwTicks >= 5) {
                    state = 0;
                    throwTicks = 0;
                }
                break;
            default:
                break;
        }
        if (!moveable) return;
        switch (facing) {
            case 4:
                x += 5;
                // The largest x is screenWidth − 17, for example 223 on a 240-pixel screen; the
                // same margin bounds y.
                if (x >= screenWidth-17)
                    x = screenWidth-17;                    
                break;
            case 2:
                x -= 5;
                if (x<=0)
                    x=0;
                break;
            case 1:
                y -= 5;
                if (y<=0)
                    y=0;                
                break;
            case 3:
                y += 5;                
                if (y >= screenHeight-17)
                    y = screenHeight-17;
                break;
            case 5:
                // For diagonal 5, at the top edge only x changes. Otherwise y steps first, then x
                // steps or is clamped at 0.
                if (y<=0) {
                    y = 0;
                    if (x <= 0) {
                        x = 0;
                        return;
                    }                   
                    x -= 5;
                    return;                                        
                } else
                    y -= 5;
                if (x <= 0) {
                    x = 0;
                    return;
                }                   
                x -= 5;                
                break;
            case 6:
                // For diagonal 6, at the bottom edge only x moves left. Otherwise y steps down and
                // then x.
                if (y >= screenHeight-17) {
                    y = screenHeight-17;
                    if (x > 0)
                        x -= 5;
                    else x = 0;                    
                    return;
                }                
                else y += 5;                    
                if (x > 0)
                    x -= 5;
                else x = 0;
                break;
            case 7:
                // For diagonal 7, at the bottom edge only x moves right, stopping at the right
                // margin.
                if (y >= screenHeight-17) {
                    y = screenHeight-17;
                    if (x >= screenWidth-17) {
                        x = screenWidth-17;
                        break;
                    }
                    x += 5;
                    break;
                }
                else y += 5;                  
                if (x >= screenWidth-17) {
                    x = screenWidth-17;
                    break;
                }
                x += 5;                
                break;
            case 8:
                // For diagonal 8, at the top edge only x moves right. Otherwise y steps up, then x
                // steps right or is clamped.
                if (y <= 0) {
                    y = 0;
                    if (x >= screenWidth-17) {
                        x = screenWidth-17;
                        return;
                    }                   
                    x += 5;
                    return;                                        
                } else
                    y -= 5;
                if (x >= screenWidth-17) {
                    x = screenWidth-17;
                    break;
                }                   
                x += 5;
                break;
            default:
                break;
        }
    }
    
    public void render(Graphics g) {
    }
    
    public static void paintPlayer(Graphics g, Image playerImg, Image shurikenImg, Image throwImg) {
        g.drawImage(playerImg, x, y, 0);
        // Draws one item image per remaining item, 10 pixels apart from x 45 at y 290, so a full
        // row of 10 starts at x 45 through 135.
        for (int i=0; i<itemCount; i++) {
            g.drawImage(shurikenImg, 45+(i*10), 290, 0);
        }
        switch (state) {
            case 1:
                // While a throw is active, the throw image is drawn through drawClipped over the
                // player with a 16 by 16 size.
                drawClipped(throwImg, 1, x, y, 16, 16, 0, g);
                break;
            default:
                break;
        }
    }   
}
