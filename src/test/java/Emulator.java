import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.lcdui.Image;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorDelegate;

/**
 * Starts MMORPGMidlet in MicroEmulator's headless host, once a test JVM, and sends it keys and
 * looks at its screen as the emulator does.
 */
final class Emulator {
    static DisplayAccess display;
    static GameCanvas canvas;

    static GameCanvas start() throws InterruptedException {
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "MMORPGMidlet"});
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        for (int i = 0; i < 500 && display.getCurrent() == null; i++)
            Thread.sleep(10);
        canvas = (GameCanvas) display.getCurrent();
        return canvas;
    }

    /** Waits until the emulator has handled the events sent so far. */
    static void sync() throws InterruptedException {
        final Object done = new Object();
        synchronized (done) {
            display.getDisplay().callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            done.wait(2000);
        }
    }

    static void press(int key) throws InterruptedException {
        display.keyPressed(key);
        sync();
    }

    static void release(int key) throws InterruptedException {
        display.keyReleased(key);
        sync();
    }

    static void tap(int key) throws InterruptedException {
        press(key);
        release(key);
    }

    /** Moves the menu cursor to entry and confirms it with select. */
    static void choose(int entry) throws InterruptedException {
        for (int i = 0; i < 5 && MenuSelector.selected != entry; i++)
            tap(-2);
        tap(-5);
    }

    static void tick(int updates) {
        for (int i = 0; i < updates; i++)
            canvas.tick();
    }

    /** The screen's colour at x, y, as the emulator paints it now. */
    static int pixel(int x, int y) {
        Image screen = Image.createImage(240, 320);
        display.paint(screen.getGraphics());
        int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    /** Puts an sms connection of the test's own behind Connector.open: it accepts each message. */
    static void acceptTextMessages() {
        ImplFactory.registerGCF("sms", Sms.proxy(ConnectorDelegate.class));
    }

    /** Opens the activation from the menu and sends its message with Ок, Ок. */
    static void sendActivation() throws InterruptedException {
        choose(1);
        tap(-6);
        tap(-6);
        tick(1);
    }

    static final class Sms implements InvocationHandler {
        static String address;
        static String sent;
        private String payload;

        static Object proxy(Class type) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, new Sms());
        }

        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            if (name.equals("open")) {
                address = (String) args[0];
                return proxy(MessageConnection.class);
            }
            if (name.equals("newMessage"))
                return proxy(TextMessage.class);
            if (name.equals("setPayloadText"))
                payload = (String) args[0];
            if (name.equals("getPayloadText"))
                return payload;
            if (name.equals("send"))
                sent = ((TextMessage) args[0]).getPayloadText();
            return null;
        }
    }
}
