package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.GameCanvasKeyAccess;
import org.microemu.MIDletBridge;

import current.RPGMIDlet;

public class OptionsTest {
    private static void press(MainCanvas canvas, int key) throws InterruptedException {
        GameCanvasKeyAccess keys = MIDletBridge.getGameCanvasKeyAccess(canvas);
        keys.recordKeyPressed(canvas, key);
        Thread.sleep(250);
        keys.recordKeyReleased(canvas, key);
        Thread.sleep(250);
    }

    @Test
    public void theOptionsSwitchMusicChangeTheVolumeAndGoBackToTheTitle() throws InterruptedException {
        RPGMIDlet midlet = Emulator.start();
        //a canvas of its own, so that the keys pressed here reach no other screen
        MainCanvas canvas = new MainCanvas(midlet);
        final OptionsScreen options = new OptionsScreen(midlet.canvas.pointer, canvas, midlet.canvas.graphics);
        Thread thread = new Thread() {
            public void run() {
                options.run(); //as the title menu's Настройки row runs it
            }
        };
        thread.start();
        boolean music = OptionsScreen.musicOn;
        press(canvas, Canvas.FIRE);
        assertEquals(!music, OptionsScreen.musicOn);
        OptionsScreen.musicOn = music;

        press(canvas, Canvas.DOWN);
        int volume = OptionsScreen.getVolume();
        press(canvas, Canvas.LEFT);
        assertTrue(OptionsScreen.getVolume() < volume);
        volume = OptionsScreen.getVolume();
        press(canvas, Canvas.RIGHT);
        assertTrue(OptionsScreen.getVolume() > volume);

        press(canvas, Canvas.UP);
        press(canvas, Canvas.UP); //from the music row up to В Меню
        assertTrue(thread.isAlive());
        press(canvas, Canvas.FIRE);
        thread.join(3000);
        assertFalse(thread.isAlive());
    }
}
