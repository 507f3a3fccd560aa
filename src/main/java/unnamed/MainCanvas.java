package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import current.RPGMIDlet;

/**
 * The game's canvas: the screen metrics, and the title menu that starts each screen.
 * The screen size and offsets are LayoutConstants' (read once the canvas is in full-screen mode).
 */
public final class MainCanvas extends GameCanvas implements Runnable, LayoutConstants {
    public static int charWidth;
    public static int lineHeight; //a text line's height
    public static int lineCount; //dialogue lines, 2 or 3
    public Image backImage; //frame around the 176x220 game area on a larger screen
    public Graphics graphics;
    public Sprite pointer;
    public RPGMIDlet midlet;

    public MainCanvas(RPGMIDlet midlet) {
        // false keeps key events coming to the canvas as well as getKeyStates.
        super(false);
        this.midlet = midlet;
        // Must happen before the layout's screen size is read, or the size would be the smaller
        // non-full-screen one.
        setFullScreenMode(true);
    }

    public static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (Exception e) {
        }
    }

    private void init() {
        graphics = getGraphics();
        Font font = Font.getDefaultFont();
        graphics.setFont(font);
        charWidth = font.charWidth('\u5929');
        lineHeight = font.getHeight();
        // With a line taller than 16 pixels only 2 dialogue lines fit, otherwise 3.
        lineCount = lineHeight > 16 ? 2 : 3;
        // Made only on a screen larger than the game area. It is opaque black outside the area and
        // transparent inside. Pixel i sits at column i % screenWidth, row i / screenWidth.
        if (screenWidth > BATTLE_WIDTH || screenHeight > BATTLE_HEIGHT) {
            int[] rgb = new int[screenWidth * screenHeight];
            for (int i = 0; i < rgb.length; i++) {
                int x = i % screenWidth - offsetX;
                int y = i / screenWidth - offsetY;
                rgb[i] = x >= 0 && x < BATTLE_WIDTH && y >= 0 && y < BATTLE_HEIGHT ? 0 : 0xFF000000;
            }
            backImage = Image.createRGBImage(rgb, screenWidth, screenHeight, true);
        }
        try {
            pointer = new Sprite(Image.createImage("/images/battle/finger.png"), 15, 14);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public final void run() {
        // Runs on the game thread after the canvas is current, so getGraphics and the font are
        // ready.
        init();
        while (true) {
            String[] items = titleItems();
            String item = items[titleMenu(items)];
            // Compares references. This works because items holds these very constants; an equal
            // copy of a string would not match.
            if (item == NEW_GAME) {
                newGame();
            } else if (item == CONTINUE) {
                continueGame();
            } else if (item == OPTIONS) {
                new OptionsScreen(pointer, this, graphics).run();
            } else {
                midlet.notifyDestroyed();
                return;
            }
        }
    }

    private static final String NEW_GAME = "\u041d\u043e\u0432\u0430\u044f \u0438\u0433\u0440\u0430";
    private static final String CONTINUE = "\u041f\u0440\u043e\u0434\u043e\u043b\u0436\u0438\u0442\u044c";
    private static final String OPTIONS = "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438";
    private static final String EXIT = "\u0412\u044b\u0445\u043e\u0434";

    private String[] titleItems() {
        // CONTINUE is offered only when a save exists.
        if (new SaveManager(this, graphics).hasMainFlag(true)) {
            return new String[]{NEW_GAME, CONTINUE, OPTIONS, EXIT};
        }
        return new String[]{NEW_GAME, OPTIONS, EXIT};
    }

    //UP/DOWN move, FIRE chooses; returns the chosen row
    private int titleMenu(String[] items) {
        int selected = 0;
        int last = -1;
        while (true) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setColor(0xFFF179);
            for (int i = 0; i < titleLines.length; i++) {
                graphics.drawString(titleLines[i], offsetX + BATTLE_WIDTH / 2, offsetY + 30 + i * lineHeight, Graphics.TOP | Graphics.HCENTER);
            }
            for (int i = 0; i < items.length; i++) {
                int y = offsetY + 110 + i * (lineHeight + 6);
                graphics.setColor(i == selected ? 0xFFFFFF : 0x808080);
                graphics.drawString(items[i], offsetX + 60, y, 0);
                if (i == selected && pointer != null) {
                    pointer.setPosition(offsetX + 40, y);
                    pointer.paint(graphics);
                }
            }
            flushGraphics();
            int keys = getKeyStates();
            // A key state unchanged since the last frame reads as no key, so a held key moves or
            // chooses only once.
            if (keys == last) {
                keys = 0;
            } else {
                last = keys;
            }
            if ((keys & UP_PRESSED) != 0) {
                // Adding length - 1 keeps the value non-negative. With 4 items, going up from 0
                // reaches 3.
                selected = (selected + items.length - 1) % items.length;
            } else if ((keys & DOWN_PRESSED) != 0) {
                selected = (selected + 1) % items.length;
            } else if ((keys & FIRE_PRESSED) != 0) {
                return selected;
            }
            sleep(60);
        }
    }

    //the first map, the hero's sheet, cell, frame, step size (divides 16) and animation ticks
    private void newGame() {
        LevelFactory levelFactory = new LevelFactory(1, "hero.png", 5, 10, 0, 4, 4);
        SaveManager saveManager = new SaveManager(this, graphics);
        if (saveManager.hasInitData()) { //the party carried over from the chapter end starts the game
            saveManager.restore(saveManager.openVendorStore(), false);
        }
        saveManager.saveGame(levelFactory, new SaveData(levelFactory.heroType, levelFactory.levelNo,
                levelFactory.heroX, levelFactory.heroY, levelFactory.heroFrame, levelFactory.heroStepSize,
                levelFactory.heroAnimationTicks, "").serialize());
        saveManager.loadAll(saveManager.openInitStore()); //the start party, not the last game's
        play(levelFactory);
    }

    private void play(LevelFactory levelFactory) {
        // Each game gets a fresh screen buffer of BATTLE_WIDTH x BATTLE_HEIGHT ints.
        Game game = new Game(this, graphics, offsetX, offsetY, pointer, new int[BATTLE_WIDTH * BATTLE_HEIGHT], backImage, levelFactory);
        game.waitKeysReleased(); //the title's FIRE must not reach the map (a hero continued at the save point would save again)
        game.run();
        game.release();
        GameMap.fadeOutMusic(false, 0); //the game's song ends with it, not in the next game
    }

    private void continueGame() {
        SaveManager saveManager = new SaveManager(this, graphics);
        RecordStore store = saveManager.openRpgStore();
        LevelFactory levelFactory = saveManager.loadMainData(store);
        if (saveManager.loadAll(store) && levelFactory != null) { //a save that can't be read leaves the title menu up
            play(levelFactory);
        }
    }
}
