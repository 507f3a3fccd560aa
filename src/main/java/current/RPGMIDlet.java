package current;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.MainCanvas;

/**
 * The MIDlet: holds the party and shows the game's canvas, whose loop runs in its own thread.
 */
public final class RPGMIDlet extends MIDlet {
    public static RPGMIDlet instance;
    public MainCanvas canvas;
    public CommComponent commComponent;
    public RoleManager roleManager;

    protected final void startApp() {
        // startApp runs again after every pause. A canvas that already exists means the game is
        // running, so nothing is built twice.
        if (canvas != null) {
            return;
        }
        instance = this;
        commComponent = new CommComponent();
        roleManager = new RoleManager();
        canvas = new MainCanvas(this);
        Display.getDisplay(this).setCurrent(canvas);
        // From here the canvas's run loop owns the game, and startApp returns at once.
        new Thread(canvas).start();
    }

    protected final void pauseApp() {
    }

    protected final void destroyApp(boolean unconditional) {
    }
}
