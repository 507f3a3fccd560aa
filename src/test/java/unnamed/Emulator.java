package unnamed;

import org.microemu.MIDletBridge;

import current.RPGMIDlet;

/** Starts the game once in MicroEmulator, headless, in this JVM's class loader, for tests that need a device. */
public final class Emulator {
    /**
     * Set before the emulator is launched, so later calls never launch a second one, even while
     * the first is still loading.
     */
    private static boolean started;

    public static synchronized RPGMIDlet start() {
        if (!started) {
            started = true;
            // Points the emulator's home at a folder under the temp directory, so its stored data
            // stays out of the real home.
            System.setProperty("user.home", System.getProperty("java.io.tmpdir") + "/loa-test-home");
            org.microemu.app.Headless.main(new String[]{"--usesystemclassloader", "--quit", "current.RPGMIDlet"});
        }
        //the pointer is the last thing the canvas's init() sets
        for (int i = 0; i < 200 && (RPGMIDlet.instance == null || RPGMIDlet.instance.canvas == null
                || RPGMIDlet.instance.canvas.pointer == null); i++) {
            MainCanvas.sleep(50);
        }
        // After 200 waits of 50 ms, about ten seconds, this returns the instance as it stands,
        // which may still be null or not fully set up.
        return RPGMIDlet.instance;
    }

    /** Holds a key down on a canvas for a quarter second, then lets it go for as long. */
    public static void press(MainCanvas canvas, int key) {
        MIDletBridge.getGameCanvasKeyAccess(canvas).recordKeyPressed(canvas, key);
        MainCanvas.sleep(250);
        MIDletBridge.getGameCanvasKeyAccess(canvas).recordKeyReleased(canvas, key);
        MainCanvas.sleep(250);
    }
}
