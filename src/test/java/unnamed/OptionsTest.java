package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import current.RPGMIDlet;

public class OptionsTest {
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
        // The cursor starts on the music row, so FIRE toggles it.
        Emulator.press(canvas, Canvas.FIRE);
        assertEquals(!music, OptionsScreen.musicOn);
        // musicOn is static, so it is put back to leave later tests as this one found it.
        OptionsScreen.musicOn = music;

        // DOWN moves to the volume row, where LEFT lowers and RIGHT raises it.
        Emulator.press(canvas, Canvas.DOWN);
        int volume = OptionsScreen.getVolume();
        Emulator.press(canvas, Canvas.LEFT);
        assertTrue(OptionsScreen.getVolume() < volume);
        volume = OptionsScreen.getVolume();
        Emulator.press(canvas, Canvas.RIGHT);
        assertTrue(OptionsScreen.getVolume() > volume);

        Emulator.press(canvas, Canvas.UP);
        Emulator.press(canvas, Canvas.UP); //from the music row up to В Меню
        // The screen's run() must still be looping until the back row is chosen.
        assertTrue(thread.isAlive());
        Emulator.press(canvas, Canvas.FIRE);
        // Waits at most three seconds for run() to return.
        thread.join(3000);
        assertFalse(thread.isAlive());
    }
}
