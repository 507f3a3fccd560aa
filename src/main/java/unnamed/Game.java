/*
 * Runs one map level on a 176×220 play area drawn at a screen offset. The constructor loads the
 * level through the factory and builds the hero and camera. run() then loops render, input and
 * event updates at about 30 frames per second until running is cleared, as stop() does. Each frame
 * draws map, effect sprite, overlay sprite, layer manager, weather, RGB overlay, debug text and
 * frame image into the canvas's off-screen buffer before a single flush. The static instance lets
 * static helpers reach the live game. The particle arrays are shared by the gold, snow, rain and
 * storm routines.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class Game {
    /**
     * Set by the constructor before init runs; loadImage, createSaveData, init and some drawing
     * paths read the game through it, so only the most recently built Game is reachable this way.
     */
    public static Game instance;
    public boolean refreshEvents; //run one extra event pass in the next frame
    public int dialogTextHeight = 58;
    public int mapWidthTiles = 60;
    public int mapHeightTiles = 39;
    public int stateFlags = 1879048192;
    public boolean paused = false; //skips waiting for released keys
    public boolean running = true; //running flag
    public LevelFactory levelFactory; //level config/factory
    public GameMap map; //tilemap representation
    public HeroSprite hero; //hero sprite object
    public Graphics graphics; //rendering interface
    public GameCanvas canvas; //canvas for drawing
    public Image speakFrame; //speech frame image
    public Image speakWait; //speech wait image
    public int dialogY; //text Y position
    public int textLine1Y; //text line 1 Y offset
    public int textLine2Y; //text line 2 Y offset
    public int textLine3Y; //text line 3 Y offset
    public boolean speechVisible = true;
    public Hashtable imageCache = new Hashtable(); //image cache
    public int scrollX; //camera scroll X
    public int scrollY; //camera scroll Y
    public Sprite overlaySprite; //UI overlay sprite
    public boolean inputEnabled = true; //input enabled flag
    public boolean menuEnabled = true; //menu key allowed
    /**
     * When non-null it is drawn over the play area every frame, read as 176 pixels per row for
     * 176×220 pixels with alpha.
     */
    public int[] overlayRgb; //full screen RGB overlay
    public int[] flashRgb; //lightning flash pixels
    public LayerManager layerManager; //layer manager for effects
    public int layerY; //effect layer Y
    public int layerX; //effect layer X
    public Sprite effectSprite; //animated effect sprite
    /**
     * Indexed by the effect sprite's current frame in drawEffect, so it needs an entry for every
     * frame of effectSprite.
     */
    public int[] effectFrameDurations; //frame durations of the effect sprite
    public boolean effectActive; //effect active flag
    public int effectTimer; //animation timer
    public int effectX;
    public int effectY;
    public int weatherMode; //particle mode selector
    public int particleCount;
    public Sprite snowSprite;
    public Sprite rainSprite;
    public int[] particleFrames; //particle frame indices
    /**
     * Used differently per particle mode: the gold particles' downward step, the sideways shift in
     * rain and storm (where only element 0 is read), and the sine phase of each snowflake's sway.
     */
    public float[] particleDrift;
    /**
     * Pixels added per frame: horizontally for gold particles, vertically for rain, storm and
     * snow.
     */
    public int[] particleSpeed;
    public int[] particleX; //particle position X array
    public int[] particleY; //particle position Y array
    public Sprite goldSprite; //gold sprite object
    /**
     * Sprite transform per gold particle, always one of the eight MIDP transform values 0 to 7.
     */
    public int[] particleTransforms;
    /**
     * Fall speed given to a rain or storm drop each time it passes the bottom edge and respawns.
     */
    public int rainSpeed;
    /**
     * Holds the milliseconds slept in the last frame, or the full frame time when the frame ran
     * past 33 ms.
     */
    public int frameDelay; //frame timing
    public boolean debug = false; //debug mode flag
    public Image frameImage; //UI overlay image
    /**
     * offsetX and offsetY place the 176×220 play area on the screen; the drawing code adds them to
     * positions.
     */
    public int offsetX; //level offset X
    public int offsetY; //level offset Y
    public Sprite backgroundSprite; //background sprite (nullable)
    public DataInputStream coreStream; //level resource stream (nullable)

    /**
     * Stores the drawing targets and level factory, then loads the level at once through init, so
     * a Game is ready to run when constructed; instance is assigned first because init draws
     * through it.
     */
    public Game(GameCanvas canvas, Graphics graphics, int offsetX, int offsetY, Sprite backgroundSprite, int[] flashRgb, Image frameImage, LevelFactory levelFactory) {
        instance = this;
        this.canvas = canvas;
        this.graphics = graphics;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.backgroundSprite = backgroundSprite;
        this.flashRgb = flashRgb;
        this.frameImage = frameImage;
        this.levelFactory = levelFactory;
        this.init();
    }

    /**
     * Order matters: the hero is built after the map exists, addLayers needs the hero, and
     * updateCamera reads the hero's position. The level resource stream stays open while the
     * stage, switches, hero and events are set up, and is then closed and dropped. A failed load
     * of the default character image only prints a trace.
     */
    private void init() {
        // Blanks the screen to black and shows it before the level loads.
        instance.clear(0);
        instance.flush();
        try {
            CharacterSprite.defaultImage = Image.createImage("/images/man/manempty.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.loadSpeechImages();
        this.coreStream = new DataInputStream(this.getClass().getResourceAsStream("/core/" + Integer.toString(this.levelFactory.levelNo)));
        this.map = this.levelFactory.createStage(this.levelFactory.levelNo);
        this.map.selfSwitches = this.levelFactory.getSelfSwitches(this.levelFactory.levelNo);
        this.createHero(this.map);
        this.map.addLayers(this.hero);
        this.updateCamera();
        this.resetEvents();
        GameMap.playMusic(GameMap.currentSound, -1);

        try {
            this.coreStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        this.coreStream = null;
    }

    /**
     * Builds the hero on the given map from the factory's start values; stepSize and baseStepSize
     * start equal, and the start frame is also passed to setDirection as the initial direction.
     */
    private void createHero(GameMap stage) {
        this.hero = new HeroSprite(stage, this.levelFactory.heroType, 3, 4);
        this.hero.setFrame(this.levelFactory.heroFrame);
        this.hero.stepSize = this.levelFactory.heroStepSize;
        this.hero.baseStepSize = this.levelFactory.heroStepSize;
        this.hero.thinkInterval = this.levelFactory.heroAnimationTicks;
        this.hero.placeAt(this.levelFactory.heroX, this.levelFactory.heroY);
        this.hero.claimCell(this.levelFactory.heroX, this.levelFactory.heroY);
        this.hero.setDirection(this.levelFactory.heroFrame);
    }

    /**
     * Loads both speech images and places the dialog box at the top (position 0); a load failure
     * only prints a message.
     */
    private void loadSpeechImages() {
        try {
            this.speakFrame = Image.createImage("/images/speak/speakframe.png");
            this.speakWait = Image.createImage("/images/speak/speakwait.png");
            this.setDialogPosition(0);
        } catch (IOException e) {
            System.out.println("Image Loading ошибку диалог");
        }
    }

    /**
     * Places the dialog box at the top (0), centre (1) or bottom (2) of the 220-pixel-high play
     * area; any other value keeps the top. For a 60-pixel-high frame, position 1 gives dialogY =
     * 80 + offsetY and position 2 gives 160 + offsetY. The three text lines then sit 5 pixels
     * below the box top, one lineHeight apart.
     */
    public final void setDialogPosition(int position) {
        this.dialogY = this.offsetY;

        // 根据 position 的值设置 dialogY
        if (position == 0) {
            this.dialogY = this.offsetY;
        } else if (position == 1) {
            this.dialogY = (220 - this.speakFrame.getHeight()) / 2 + this.offsetY;
        } else if (position == 2) {
            this.dialogY = 220 + this.offsetY - this.speakFrame.getHeight();
        }

        // 根据 dialogY 设置 textLine1Y, textLine2Y, textLine3Y
        this.textLine1Y = 0 * MainCanvas.lineHeight + 5 + this.dialogY;
        this.textLine2Y = 1 * MainCanvas.lineHeight + 5 + this.dialogY;
        this.textLine3Y = 2 * MainCanvas.lineHeight + 5 + this.dialogY;
    }

    /**
     * Clears to white, draws the whole scene and flushes once, so only finished frames reach the
     * display.
     */
    public final void render() {
        this.clear(16777215);
        this.drawScene();
        this.flush();
    }

    /**
     * Draws back to front, so the frame image always ends on top and weather falls over sprites
     * but under the RGB overlay. Map, effect and weather positions include scrollX and scrollY and
     * move with the camera; the frame image is drawn at the screen origin with no offset.
     */
    public final void drawScene() {
        this.map.render(this.graphics, this.offsetX, this.offsetY, this.scrollX, this.scrollY);
        this.drawEffect();
        if (this.overlaySprite != null) {
            this.overlaySprite.paint(this.graphics);
        }

        if (this.layerManager != null) {
            this.layerManager.paint(this.graphics, this.layerX, this.layerY);
        }

        // Particles live in map coordinates: the map's pixel size bounds them and the scroll
        // shifts them onto the screen.
        this.drawWeather(this.offsetX, this.offsetY, this.map.pixelWidth, this.map.pixelHeight, this.particleCount, this.graphics, this.scrollX, this.scrollY, true);
        if (this.overlayRgb != null) {
            this.graphics.drawRGB(this.overlayRgb, 0, 176, this.offsetX, this.offsetY, 176, 220, true);
        }

        this.drawDebug();
        this.drawFrameImage();
    }

    public final void drawFrameImage() {
        if (this.frameImage != null) {
            this.graphics.drawImage(this.frameImage, 0, 0, 0);
        }
    }

    /**
     * Paints the effect at its map position shifted by scroll and screen offset, then times the
     * animation in frames. A duration of 300 gives 300 / 30 = 10: the timer climbs from 0 to 11.
     * On the twelfth paint it resets and the next frame is selected, so each frame shows 12 times.
     * Sprite.nextFrame wraps to the first frame after the last.
     */
    private void drawEffect() {
        if (this.effectSprite != null && this.effectActive) {
            this.effectSprite.setPosition(this.effectX + this.scrollX + instance.offsetX, this.effectY + this.scrollY + instance.offsetY);
            this.effectSprite.paint(this.graphics);
            // advance to the next frame once the current frame's duration has passed
            if (this.effectFrameDurations[this.effectSprite.getFrame()] / 30 < this.effectTimer) {
                this.effectTimer = 0;
                this.effectSprite.nextFrame();
                return;
            }

            this.effectTimer++;
        }
    }

    /**
     * When debug is set, prints the hero's grid cell, the last frame delay and the free heap in
     * the top-left corner.
     */
    private void drawDebug() {
        if (this.debug) {
            this.graphics.drawString(String.valueOf(this.hero.gridX), 0, 10, 0);
            this.graphics.drawString(String.valueOf(this.hero.gridY), 0, 20, 0);
            this.graphics.drawString(String.valueOf(this.frameDelay), 0, 30, 0);
            this.graphics.drawString(String.valueOf(Runtime.getRuntime().freeMemory()), 0, 40, 0);
        }
    }

    /**
     * Recomputes both scroll offsets from the hero's current pixel position.
     */
    public final void updateCamera() {
        this.updateScrollY();
        this.updateScrollX();
    }

    /**
     * Centres the hero vertically: 110 is half the 220-pixel height, so the value is 94 - heroY,
     * clamped to [220 - pixelHeight, 0]. On a 600-pixel map, heroY = 300 gives -206 and heroY = 50
     * clamps to 0. For a map shorter than 220 pixels the lower bound is positive, and because max
     * is applied last the map is pushed down by the difference.
     */
    public final void updateScrollY() {
        this.scrollY = 110 - this.hero.getY() - 16;
        this.scrollY = Math.min(this.scrollY, 0);
        this.scrollY = Math.max(this.scrollY, 220 - this.map.pixelHeight);
    }

    /**
     * Same scheme horizontally: 88 is half the 176-pixel width, giving 72 - heroX clamped to [176
     * - pixelWidth, 0]; at heroX = 100 on a 960-pixel-wide map scrollX is -28.
     */
    public final void updateScrollX() {
        this.scrollX = 88 - this.hero.getX() - 16;
        this.scrollX = Math.min(this.scrollX, 0);
        this.scrollX = Math.max(this.scrollX, 176 - this.map.pixelWidth);
    }

    /**
     * Frame loop with a 33 ms budget: a frame that took 20 ms sleeps 13 ms and records 13 in
     * frameDelay, while one that took 40 ms does not sleep and records 40. Input is handled after
     * drawing, so a move shows on the next frame.
     */
    public final void run() {
        while(this.running) {
            long frameStart = System.currentTimeMillis();
            this.render();
            this.handleInput();
            this.updateEvents();

            // Runs every event once more in the same frame, then clears the flag so the extra pass
            // happens once per request.
            if (this.refreshEvents) {
                this.updateEvents();
                this.refreshEvents = false;
            }

            long elapsed = System.currentTimeMillis() - frameStart;
            if (elapsed < 33L) {
                this.frameDelay = (int)(33L - elapsed);

                try {
                    Thread.sleep((long)this.frameDelay);
                } catch (Exception e) {
                }
                continue;
            }

            this.frameDelay = (int)elapsed;
        }

        // After the loop ends, runs the fade call and holds for two seconds before returning.
        ScriptCommand.flashOut(5);

        try {
            Thread.sleep(2000L);
        } catch (Exception e) {
        }

    }

    /**
     * A movement already under way (movingUp, movingDown, movingLeft or movingRight, checked in
     * that order) is continued with step() and takes priority over keys. Otherwise the key mask
     * must match one key exactly, and several keys held together fall to the default. While
     * inputEnabled is false nothing moves, but hero.moving is still cleared every frame.
     */
    private void handleInput() {
        this.hero.moving = false;
        int keys = this.getKeyStates();
        if (this.inputEnabled) {
            if (this.hero.movingUp) {
                this.hero.moveUp();
                this.hero.step();
                return;
            }

            if (this.hero.movingDown) {
                this.hero.moveDown();
                this.hero.step();
                return;
            }

            if (this.hero.movingLeft) {
                this.hero.moveLeft();
                this.hero.step();
                return;
            }

            if (this.hero.movingRight) {
                this.hero.moveRight();
                this.hero.step();
                return;
            }

            switch(keys) {
                case GameCanvas.UP_PRESSED:
                    this.hero.moveUp();
                    return;
                case GameCanvas.LEFT_PRESSED:
                    this.hero.moveLeft();
                    return;
                case GameCanvas.RIGHT_PRESSED:
                    this.hero.moveRight();
                    return;
                case GameCanvas.DOWN_PRESSED:
                    this.hero.moveDown();
                    return;
                case GameCanvas.FIRE_PRESSED:
                    this.hero.interact();
                    return;
                case GameCanvas.GAME_C_PRESSED:
                    // With the menu disabled, GAME_C does nothing, not even set the standing
                    // frame.
                    if (this.menuEnabled) {
                        this.openMenu();
                        return;
                    }
                    break;
                default:
                    // no key: show the standing frame for the current direction
                    switch(this.hero.facing) {
                        case 0:
                            this.hero.setFrame(1);
                            break;
                        case 3:
                            this.hero.setFrame(4);
                            break;
                        case 6:
                            this.hero.setFrame(7);
                            break;
                        case 9:
                            this.hero.setFrame(10);
                            break;
                        default:
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Runs the menu screen modally inside this frame. Waiting for key release before and after
     * keeps the key that opened the menu from acting in it, and the key that closed it from moving
     * the hero. If the menu leaves a currentScene, it is run through checkAndRun. The static menu
     * instance is then cleared and garbage collection requested.
     */
    private void openMenu() {
        BattleScreen2 menu = new BattleScreen2(this.canvas, this.graphics);
        this.waitKeysReleased();
        menu.run();
        if (menu.currentScene != null) {
            menu.currentScene.checkAndRun();
        }

        BattleScreen2.instance = null;
        this.waitKeysReleased();
        System.gc();
    }

    /**
     * Gives every map event one update(false) pass; init calls this once after the hero and camera
     * exist, while each frame uses update(true).
     */
    public final void resetEvents() {
        for(int i = 0; i < this.map.events.size(); ++i) {
            ((StageEvent)this.map.events.elementAt(i)).update(false);
        }
    }

    private void updateEvents() {
        for(int i = 0; i < this.map.events.size(); ++i) {
            ((StageEvent)this.map.events.elementAt(i)).update(true);
        }
    }

    /**
     * Switches to the game-over music and loads the 16×16 gold particle sprite and the game-over
     * image. Both are redrawn every 300 ms until any key is pressed. stop() then clears running,
     * so the run loop ends the next time it checks the flag.
     */
    public final void gameOver() {
        Image image = null;
        GameMap.fadeOutMusic(false, 0);
        GameMap.playMusic("2205005.mid", -1);

        try {
            image = Image.createImage("/images/title/gold.png");
            this.goldSprite = new Sprite(image, 16, 16);
            this.initParticles(15);
            image = Image.createImage("/images/title/over.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Waiting for release first keeps a key still held when the game ended from dismissing the
        // screen at once.
        this.waitKeysReleased();
        while(instance.getKeyStates() == 0) {
            this.clear(0);
            // The image is centred in the 176×220 play area.
            this.graphics.drawImage(image, (176 - image.getWidth()) / 2 + this.offsetX, (220 - image.getHeight()) / 2 + this.offsetY, 0);
            this.drawGold(0, 0, 176, 220, 15, this.offsetX, this.offsetY);
            this.flush();

            try {
                Thread.sleep(300L);
            } catch (Exception e) {
            }
        }

        this.stop();
    }

    /**
     * Allocates all six particle arrays for count particles, with speed 1–3, drift 1.0–3.0, Y
     * 0–219, frame 0–4 and transform 0–7. X has no abs, so it ranges from offsetX - 175 to offsetX
     * + 175.
     */
    private void initParticles(int count) {
        this.particleDrift = new float[count];
        this.particleSpeed = new int[count];
        this.particleX = new int[count];
        this.particleY = new int[count];
        this.particleFrames = new int[count];
        this.particleTransforms = new int[count];

        for(int i = 0; i < count; ++i) {
            this.particleSpeed[i] = Math.abs(CharacterSprite.random.nextInt() % 3) + 1;
            this.particleDrift[i] = (float)(Math.abs(CharacterSprite.random.nextInt() % 3) + 1);
            this.particleX[i] = CharacterSprite.random.nextInt() % 176 + this.offsetX;
            this.particleY[i] = Math.abs(CharacterSprite.random.nextInt() % 220);
            this.particleFrames[i] = Math.abs(CharacterSprite.random.nextInt() % 5);
            this.particleTransforms[i] = Math.abs(CharacterSprite.random.nextInt() % 8);
        }

    }

    /**
     * Moves each gold particle right by its speed and down by its drift. Once X passes width, it
     * respawns with new random values; only X is checked, and the new X and Y can be negative
     * because % keeps the sign of nextInt. Each frame a particle has an 8 in 200 chance of a new
     * transform 0–7. Values 1–3 also add 1, 2 or 3 to its speed and drift.
     */
    private void drawGold(int left, int top, int width, int height, int count, int dx, int dy) {
        for(int i = 0; i < count; ++i) {
            this.particleY[i] = (int)((float)this.particleY[i] + this.particleDrift[i]);
            this.particleX[i] += this.particleSpeed[i];
            if (this.particleX[i] > width) {
                this.particleX[i] = CharacterSprite.random.nextInt() % width + left;
                this.particleY[i] = CharacterSprite.random.nextInt() % height + top;
                this.particleSpeed[i] = Math.abs(CharacterSprite.random.nextInt() % 3) + 1;
                this.particleDrift[i] = (float)(Math.abs(CharacterSprite.random.nextInt() % 3) + 1);
                this.particleFrames[i] = Math.abs(CharacterSprite.random.nextInt() % 5);
            }

            switch(Math.abs(CharacterSprite.random.nextInt() % 200)) {
                case 0:
                    this.particleTransforms[i] = 0;
                    break;
                case 1:
                    this.particleTransforms[i] = 1;
                    ++this.particleSpeed[i];
                    this.particleDrift[i] += 1.0F;
                    break;
                case 2:
                    this.particleTransforms[i] = 2;
                    this.particleSpeed[i] += 2;
                    this.particleDrift[i] += 2.0F;
                    break;
                case 3:
                    this.particleTransforms[i] = 3;
                    this.particleSpeed[i] += 3;
                    this.particleDrift[i] += 3.0F;
                    break;
                case 4:
                    this.particleTransforms[i] = 4;
                    break;
                case 5:
                    this.particleTransforms[i] = 5;
                    break;
                case 6:
                    this.particleTransforms[i] = 6;
                    break;
                case 7:
                    this.particleTransforms[i] = 7;
                    break;
                default:
                    break;
            }

            this.goldSprite.setTransform(this.particleTransforms[i]);
            this.goldSprite.setPosition(this.particleX[i] + dx, this.particleY[i] + dy);
            this.goldSprite.setFrame(this.particleFrames[i]);
            this.goldSprite.paint(this.graphics);
        }

    }

    /**
     * Only clears running; the run loop finishes its current frame before exiting.
     */
    public final void stop() {
        this.running = false;
    }

    /**
     * Drops level references and asks the garbage collector to reclaim them. weatherMode is reset
     * to 0 along with the particle arrays, so drawWeather draws nothing instead of reading the
     * nulled arrays. The factory's stage caches are cleared as well.
     */
    public final void release() {
        this.map = null;
        this.overlayRgb = null;
        this.overlaySprite = null;
        this.layerManager = null;
        this.effectSprite = null;
        this.effectFrameDurations = null;
        this.imageCache.clear();
        this.weatherMode = 0;
        instance.snowSprite = null;
        instance.rainSprite = null;
        instance.particleFrames = null;
        instance.particleSpeed = null;
        instance.particleDrift = null;
        instance.particleX = null;
        instance.particleY = null;
        this.levelFactory.stageData = null;
        this.levelFactory.stageTiles = null;
        this.levelFactory.stageImages = null;
        this.levelFactory.stageSprites = null;
        this.levelFactory.stageEvents = null;
        System.gc();
    }

    /**
     * Dispatches on weatherMode: 1 snow, 2 rain, 3 storm, anything else draws nothing. The chosen
     * mode needs its sprite and particle arrays of at least count entries set beforehand.
     */
    public final void drawWeather(int left, int top, int width, int height, int count, Graphics g, int dx, int dy, boolean visible) {
        switch(this.weatherMode) {
            case 1:
                this.drawSnow(left, top, width, height, count, g, dx, dy);
                return;
            case 2:
                this.drawRain(left, top, width, height, count, g, dx, dy);
                return;
            case 3:
                this.drawStorm(left, top, width, height, count, g, dx, dy);
                break;
            default:
                break;
        }
    }

    /**
     * Each drop falls by its speed and every drop shifts left by the same amount,
     * particleDrift[0]. A drop below top + height respawns with X from left - (width - 1) to left
     * + width - 1, Y inside the area, speed rainSpeed and frame 0–2. dx and dy then place it on
     * screen.
     */
    private void drawRain(int left, int top, int width, int height, int count, Graphics g, int dx, int dy) {
        for(int i = 0; i < count; ++i) {
            this.particleY[i] += this.particleSpeed[i];
            this.particleX[i] = (int)((float)this.particleX[i] - this.particleDrift[0]);
            if (this.particleY[i] > height + top) {
                this.particleX[i] = CharacterSprite.random.nextInt() % width + left;
                this.particleY[i] = Math.abs(CharacterSprite.random.nextInt() % height) + top;
                this.particleSpeed[i] = this.rainSpeed;
                this.particleFrames[i] = Math.abs(CharacterSprite.random.nextInt() % 3);
            }

            this.rainSprite.setPosition(this.particleX[i] + dx, this.particleY[i] + dy);
            this.rainSprite.setFrame(this.particleFrames[i]);
            this.rainSprite.paint(g);
        }

    }

    /**
     * Same as rain, except that respawned drops are shifted right by half the width, so they start
     * between left - width/2 + 1 and left + 3·width/2 - 1.
     */
    private void drawStorm(int left, int top, int width, int height, int count, Graphics g, int dx, int dy) {
        for(int i = 0; i < count; ++i) {
            this.particleY[i] += this.particleSpeed[i];
            this.particleX[i] = (int)((float)this.particleX[i] - this.particleDrift[0]);
            if (this.particleY[i] > height + top) {
                this.particleX[i] = CharacterSprite.random.nextInt() % width + left + width / 2;
                this.particleY[i] = Math.abs(CharacterSprite.random.nextInt() % height) + top;
                this.particleSpeed[i] = this.rainSpeed;
                this.particleFrames[i] = Math.abs(CharacterSprite.random.nextInt() % 3);
            }

            this.rainSprite.setPosition(this.particleX[i] + dx, this.particleY[i] + dy);
            this.rainSprite.setFrame(this.particleFrames[i]);
            this.rainSprite.paint(g);
            // rare lightning flash
            if (CharacterSprite.random.nextInt() % 10000 == 0) {
                // nextInt() % 10000 is zero about once in 10000 draws per particle, and the flash
                // covers at most 176×220 pixels starting at left, top.
                g.drawRGB(this.flashRgb, 0, 1, left, top, Math.min(width, 176), Math.min(height, 220), true);
            }
        }

    }

    /**
     * Flakes fall by speed 1–3 and sway up to 5 pixels either side: particleDrift is a phase that
     * grows by 0.5 each frame, and X is drawn at X + 5·sin(phase). A flake below the bottom
     * restarts at the top edge with new X, speed, frame 0–2 and a phase from -19 to 19, so
     * neighbouring flakes sway out of step.
     */
    private void drawSnow(int left, int top, int width, int height, int count, Graphics g, int dx, int dy) {
        for(int i = 0; i < count; ++i) {
            this.particleY[i] += this.particleSpeed[i];
            if (this.particleY[i] > height + top) {
                this.particleX[i] = CharacterSprite.random.nextInt() % width + left;
                this.particleY[i] = top;
                this.particleSpeed[i] = Math.abs(CharacterSprite.random.nextInt() % 3) + 1;
                this.particleDrift[i] = CharacterSprite.random.nextInt() % 20;
                this.particleFrames[i] = Math.abs(CharacterSprite.random.nextInt() % 3);
            }

            this.particleDrift[i] = (float)(this.particleDrift[i] + 0.5D);
            this.snowSprite.setPosition((int)((double)this.particleX[i] + 5.0D * Math.sin((double)this.particleDrift[i])) + dx, this.particleY[i] + dy);
            this.snowSprite.setFrame(this.particleFrames[i]);
            this.snowSprite.paint(g);
        }

    }

    /**
     * Polls the canvas in a loop until no key is held, so a press is not read again by the next
     * screen; it returns at once when paused is set.
     */
    public final void waitKeysReleased() {
        if (!this.paused) {
            while(this.canvas.getKeyStates() != 0) {
            }
        }

    }

    public final int getKeyStates() {
        return this.canvas.getKeyStates();
    }

    /**
     * Returns the cached image for path, loading and caching it on first use. A failed load prints
     * a message and returns null without caching, so the next call tries again. Needs instance to
     * be set.
     */
    public static Image loadImage(String path) {
        Image image;
        if ((image = (Image)instance.imageCache.get(path)) == null) {
            try {
                Image loaded = Image.createImage(path);
                instance.imageCache.put(path, loaded);
                image = loaded;
            } catch (IOException e) {
                System.out.println(path + "Загружается ошибке");
            }
        }

        return image;
    }

    /**
     * Snapshots the hero's image name, stage, grid cell, frame, step size and think interval plus
     * the current music, storing a null music name as an empty string, and serializes it.
     */
    private static byte[] createSaveData() {
        return (new SaveData(instance.hero.imageName, instance.map.stage, instance.hero.gridX, instance.hero.gridY, instance.hero.getFrame(), instance.hero.stepSize, instance.hero.thinkInterval, GameMap.currentSound == null ? "" : GameMap.currentSound)).serialize();
    }

    public final void flush() {
        this.canvas.flushGraphics();
    }

    /**
     * Fills the whole screen using MainCanvas's screen size, not just the offset play area.
     */
    public final void clear(int color) {
        this.graphics.setColor(color);
        this.graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
    }

    /**
     * Writes the current snapshot through a new SaveManager together with the level factory.
     */
    public final void save() {
        (new SaveManager(this.canvas, this.graphics)).saveRoleData(this.levelFactory, createSaveData(), false, true);
    }
}
