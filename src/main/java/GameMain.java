/*
 * Keeps the game screen's state: one PlayerMover and three SpriteAnimator figures, each started in
 * its own place with init. update moves the player, advances each figure and then tests the
 * player's throw against that figure; render draws the figures first and the player over them. The
 * player's position and throw state are read through PlayerMover's statics, while each figure's
 * position and state are fields of its own.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game screen: the player, who moves and throws, and three walking figures.
 */
public final class GameMain extends GameBase {
    /** The activation screen's text. */
    public static String tipText = "Игра активируется отправкой текстового сообщения. Ок - отправить сообщение, Назад - вернуться в меню.";
    /**
     * Images load afresh for each new GameMain; loadImage gives null for a file it cannot read.
     */
    private PlayerMover player = new PlayerMover();
    SpriteAnimator[] figures = new SpriteAnimator[3];
    private Image playerImage = loadImage("player");
    private Image itemImage = loadImage("shuriken");
    private Image throwImage = loadImage("throw");
    private Image figureSheet = loadImage("hwRun");
    
    /**
     * The first init argument is the start x: GameTest's recorded courses begin at 20, 180 and
     * 100.
     */
    public GameMain() {
        for (int i = 0; i < figures.length; i++)
            figures[i] = new SpriteAnimator();
        figures[0].init(20, 40, 10, 20, 0);
        figures[1].init(180, 40, 15, 20, 1);
        figures[2].init(100, 200, 5, 20, 2);
    }
    
    public void onKey(int keyCode) {
        player.onKey(keyCode);
    }
    
    public void onKeyReleased(int keyCode) {
        player.onKeyReleased(keyCode);
    }
    
    public void onPointer(int x, int y) {
    }
    
    public void update() {
        player.update();
        for (int i = 0; i < figures.length; i++) {
            SpriteAnimator figure = figures[i];
            figure.update();
            // A throw that touches a drawn figure makes it jump, after which it ends at state 4.
            switch (figure.state) {
                case 1:
                case 2:
                case 5:
                case 6:
                case 8:
                case 9:
                    // Overlap of the player's 16 by 16 box with the figure's 32 by 64 box, only
                    // while PlayerMover.state is 1. The tests are strict, so touching edges miss:
                    // with the figure at x 100, a player at x 131 hits (131 < 132) and at 132 does
                    // not. States outside the six listed are skipped, so a figure already at 3 is
                    // not set to 3 again.
                    if (PlayerMover.state == 1
                            && PlayerMover.x < figure.x + 32 && figure.x < PlayerMover.x + 16
                            && PlayerMover.y < figure.y + 64 && figure.y < PlayerMover.y + 16)
                        figure.setState(3);
                    break;
                default:
                    break;
            }
        }
    }
    
    public void render(Graphics g) {
        for (int i = 0; i < figures.length; i++)
            figures[i].paintSprite(g, figureSheet);
        PlayerMover.paintPlayer(g, playerImage, itemImage, throwImage);
    }
}
