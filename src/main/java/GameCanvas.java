/*
 * Runs the MIDlet's screen switching: a thread calls tick and then repaint every 50 ms while
 * MMORPGMidlet.running holds, and key and pointer events arrive on the event thread. tick, paint
 * and the key and pointer handlers are all synchronized on the canvas, so a screen swap in
 * keyPressed cannot land in the middle of an update or a paint. keyPressed first hands the key to
 * the current screen, then reads what that screen left behind (MenuSelector.choice,
 * SetupScreen.state, HelpScreen.state, AboutScreen.closing) to pick the next screen. Activation
 * lives in storage.screenState: Ок moves it 0 to 4 to 1, and the next tick sends and sets 2 or 3.
 */
import javax.microedition.io.Connector;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * The screen the MIDlet shows. Its thread updates the current screen and repaints it about 20
 * times a second while MMORPGMidlet.running, and key presses, releases and pointer presses go to
 * the current screen. The activation screen is PuzzleStorage's, and its keys are handled here.
 */
public class GameCanvas extends Canvas implements Runnable {
    /** Where the activation text message goes, and what it says. */
    static final String ACTIVATION_NUMBER = "1234";
    static final String ACTIVATION_TEXT = "MMORPG";
    /**
     * Values of screen, which decides what paint and tick use: MENU draws through
     * MenuSelector.drawMenu, ACTIVATION through storage, every other value through current.
     */
    static final int MENU = 0;
    static final int GAME = 1;
    static final int SETUP = 2;
    static final int HELP = 3;
    static final int ABOUT = 4;
    static final int ACTIVATION = 5;
    /**
     * screen and current change together, except on ACTIVATION, where current stays the menu
     * screen that opened it and tick does not update it.
     */
    int screen;
    GameBase current;
    /**
     * Holds the record store, the activation flag payed1 and the activation screen's screenState;
     * loadSettings runs in the constructor, before any screen exists.
     */
    PuzzleStorage storage = new PuzzleStorage();
    private Image title;
    private Image menuBox;
    private Image cursor;
    
    /**
     * Size and font width go into GameBase's statics before the first screen is built, since
     * drawClipped reads them. The thread starts last, after openMenu, so its first tick already
     * finds a current screen.
     */
    public GameCanvas() {
        setFullScreenMode(true);
        GameBase.screenWidth = getWidth();
        GameBase.screenHeight = getHeight();
        GameBase.fontSize = Font.getDefaultFont().charWidth('0');
        storage.loadSettings();
        title = GameBase.loadImage("title");
        menuBox = GameBase.loadImage("menuBox");
        cursor = GameBase.loadImage("cursor");
        openMenu();
        new Thread(this).start();
    }
    
    private void openMenu() {
        screen = MENU;
        current = new MenuSelector();
    }
    
    /**
     * repaint only queues a paint, which runs later on the event thread. Once running is false the
     * loop ends and nothing is updated or repainted any more.
     */
    public void run() {
        while (MMORPGMidlet.running) {
            tick();
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
    }
    
    /**
     * Emulator.tick calls this directly as well, so tests add updates on top of the thread's own.
     */
    synchronized void tick() {
        switch (screen) {
            case ACTIVATION:
                // Ок was pressed on the number of messages: send on this update.
                if (storage.screenState == 1)
                    sendActivation();
                break;
            default:
                current.update();
                break;
        }
    }
    
    /**
     * Any exception, including a cast of a null connection, sets screenState 3; success sets 2.
     * Either way it leaves 1, so one Ок press gives one send: state 4, Ок gives 1, the next tick
     * sends and gives 2.
     */
    private void sendActivation() {
        MessageConnection connection = null;
        try {
            // Connector.open gives null where there is no sms connection, and that fails too.
            connection = (MessageConnection) Connector.open("sms://" + ACTIVATION_NUMBER);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(ACTIVATION_TEXT);
            connection.send(message);
            storage.payed1 = 1;
            // Record 1 as loadSettings first wrote it: payed1, then the low 8 bits of code.
            byte[] record = {storage.payed1, (byte) PuzzleStorage.code};
            storage.store.setRecord(1, record, 0, record.length);
            storage.screenState = 2;
        } catch (Exception e) {
            e.printStackTrace();
            storage.screenState = 3;
        } finally {
            // The connection is closed whether the send worked or not; a failing close is ignored,
            // since screenState is already set.
            try {
                if (connection != null) connection.close();
            } catch (Exception e) {
            }
        }
    }
    
    /**
     * The clip is reset first so the black fill covers the whole screen, whatever clip the last
     * paint left.
     */
    protected synchronized void paint(Graphics g) {
        g.setClip(0, 0, GameBase.screenWidth, GameBase.screenHeight);
        g.setColor(0x000000);
        g.fillRect(0, 0, GameBase.screenWidth, GameBase.screenHeight);
        switch (screen) {
            case MENU:
                MenuSelector.drawMenu(g, title, menuBox, cursor);
                break;
            case ACTIVATION:
                storage.paint(g);
                break;
            default:
                current.render(g);
                break;
        }
    }
    
    /**
     * Two passes: the first routes the key by the screen that was showing, the second looks at the
     * screen as it is now and may switch again.
     */
    protected synchronized void keyPressed(int keyCode) {
        switch (screen) {
            case ACTIVATION:
                switch (keyCode) {
                    case -6:
                        // Ок goes from the tip to the number of messages, and from there sends.
                        switch (storage.screenState) {
                            case 0:
                                storage.screenState = 4;
                                break;
                            case 4:
                                storage.screenState = 1;
                                break;
                        }
                        break;
                    // Back is ignored while a send is queued for the next tick, so leaving cannot
                    // drop it.
                    case -7:
                        if (storage.screenState != 1)
                            openMenu();
                        break;
                }
                break;
            case GAME:
                // Back never reaches the game screen itself; it always returns to the menu.
                if (keyCode == -7)
                    openMenu();
                else current.onKey(keyCode);
                break;
            default:
                current.onKey(keyCode);
                break;
        }
        switch (screen) {
            case MENU:
                // Other choice values change nothing here.
                switch (MenuSelector.choice) {
                    case 0:
                        // The game opens only once activated.
                        if (storage.payed1 == 1) {
                            screen = GAME;
                            current = new GameMain();
                        } else {
                            screen = ACTIVATION;
                            storage.screenState = 0;
                        }
                        break;
                    case 1:
                        screen = SETUP;
                        current = new SetupScreen();
                        break;
                    case 2:
                        screen = HELP;
                        current = new HelpScreen();
                        break;
                    case 3:
                        screen = ABOUT;
                        current = new AboutScreen();
                        break;
                }
                break;
            case SETUP:
                // Setup and help report that they are done through static state 2, about through
                // the closing field of the instance.
                if (SetupScreen.state == 2) openMenu();
                break;
            case HELP:
                if (HelpScreen.state == 2) openMenu();
                break;
            case ABOUT:
                if (((AboutScreen) current).closing) openMenu();
                break;
        }
        // Repainting after each key shows the change without waiting for the thread's next cycle.
        repaint();
    }
    
    /**
     * On the activation screen these still go to current, the menu screen that opened it.
     */
    protected synchronized void keyReleased(int keyCode) {
        current.onKeyReleased(keyCode);
    }
    
    protected synchronized void pointerPressed(int x, int y) {
        current.onPointer(x, y);
    }
}
