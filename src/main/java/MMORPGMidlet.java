/*
 * MIDlet entry point that shows one GameCanvas when started and keeps a static reference to
 * itself, so the static quit method can destroy and end the application.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MMORPGMidlet extends MIDlet {
    private static MMORPGMidlet instance;
    private GameCanvas mainScreen = new GameCanvas();
    static boolean running = true;
    
    public MMORPGMidlet() {
        instance = this;
    }
    
    public void startApp() {
        Display.getDisplay(this).setCurrent(mainScreen);
    }
    
    public void pauseApp() {}
    
    public void destroyApp(boolean unconditional) {}
    public static void quit() {
        instance.destroyApp(true);
        instance.notifyDestroyed();
        instance = null;
    }
}
