/*
 * Holds one script event's parameters and carries them out, so a scripted scene is a sequence of
 * these objects each run to completion. The no-argument constructor reads one record from
 * Game.instance.coreStream, and the field order it reads depends on the leading kind code; the
 * other constructors take parameters directly. Each instance method is one action that reads those
 * generic fields, whose meaning differs per command. Most actions block: they draw on
 * Game.instance's graphics, flush and sleep in their own loop before returning. State is shared
 * through Game.instance and RPGMIDlet.instance, and branch lists are sent back through the
 * EventTrigger passed in.
 */
package unnamed;

import current.RPGMIDlet;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

/**
 * The fields form a union of every command's parameters. Which of them mean anything depends on
 * kind and on the constructor that built the instance; unused ones keep their Java defaults of 0,
 * false or null.
 */
public final class ScriptCommand {
	/**
	 * Command code. The reading constructor takes it first and uses it to decide which fields
	 * follow in the stream.
	 */
	public int kind;
	/**
	 * Set only by kind 13 through LevelFactory.getAnimation. playAnimation reads its power as the
	 * frame count, level and price as tile offsets, and levelValues as per-frame delays.
	 */
	public ItemData animation;
	/**
	 * Passed to BattleScreen as its id array by runMinigame; kind 13 also fills it with five
	 * values of 150 when it is null.
	 */
	public int[] variables;
	public String text;
	public String speaker;
	public String imageName;
	public String label;
	public String caption;
	public String note;
	public int value;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public boolean flag;
	public boolean flag2;
	public int delay;
	/**
	 * Holds the first command list for menus and battles, the trade items for openDialog, or the
	 * Pair move steps kept by the move-reading constructor.
	 */
	public Vector firstBranch;
	public Vector secondBranch;
	public Vector thirdBranch;
	/**
	 * Effect sprite built by kind 13 from an image sliced into animation.power equal frames;
	 * playAnimation positions and plays it.
	 */
	public Sprite sprite;

	/**
	 * Reads one command record. The stream must sit at the start of a record, and each kind's
	 * reads must match the data exactly, because a missing or extra read shifts every later record
	 * in the stream. A kind with no case reads nothing after the code.
	 */
	public ScriptCommand() { //Чтение записи
		DataInputStream data = Game.instance.coreStream;
		try {
			// Read before the switch, because the code alone decides the layout of the rest of the
			// record.
			this.kind = data.readInt();
			switch (this.kind) {

            case 0:         //updataRole - обновление
				this.value = data.readInt();  //1roleIndex
				this.width = data.readInt();  //2HP
				this.height = data.readInt(); //3MP
                this.flag = data.readBoolean();      //4equipArms[0] = 0 1 arm/2 bow
				this.flag2 = data.readBoolean();      //5equipArms[1] = 0 1 arm/2 bow

				break;
            case 1:         //showImageSide - диалог
                this.text = data.readUTF();
				this.imageName = data.readUTF();
				this.value = data.readInt();
				break;
            case 4:         //select - выбор
				this.text = data.readUTF();
				break;
            case 5:         //clearScreen - убрать кадры и смена
				this.flag = data.readBoolean();
				this.value = data.readInt();
				break;
            case 6:         //call - вызов ивента
                this.value = data.readInt();
                this.flag = data.readBoolean();
				break;
            case 7:         //flyTo - перемещение ближ
                this.value = data.readInt(); // id
                this.width = data.readInt(); // xgrid
                this.height = data.readInt(); // ygrid
                this.offsetX = data.readInt();//xnow
                this.offsetY = data.readInt(); // ynow
                break;
            case 8:         //changeFlags - изменение прозрачности id
				this.value = data.readInt();
				this.flag = data.readBoolean();
				break;
            case 11:        //addRoleFlag - изменение (Добавить/удалить)флага роли
				this.value = data.readInt();
				this.flag = data.readBoolean();
				break;
            case 12:        //run /анимация картинка. Что делать если id == -1?
                this.value = data.readInt();
				this.text = data.readUTF();
				break;
            case 13:        //run - атака грибами
                // Read into a local ahead of value, because the effect index comes first in the
                // record and is used only to look up animation.
                int effectIndex = data.readInt();//index of effect animation
				this.value = data.readInt();    //startid
                this.flag = data.readBoolean();    //state - 1, state - 2
                this.flag2 = data.readBoolean();    //bShow
                this.width = data.readInt();       //max attack times
				this.animation = LevelFactory.getAnimation(effectIndex);
                // In a newly built object variables is still null here, so the five-entry array is
                // always assigned for this kind.
                if (this.variables == null) {
                    this.variables = new int[]{150, 150, 150, 150, 150};
				}
				Image animImage;
				StringBuffer sb2 = new StringBuffer();
                sb2.append("/images/effect/");
				sb2.append(this.animation.name);
				animImage = Game.loadImage(sb2.toString());
                // Frame width is the image width divided by the frame count and frame height is
                // the full image height; for example, a 480-pixel strip with power 6 gives
                // 80-pixel frames.
                this.sprite = new Sprite(animImage, animImage.getWidth() / this.animation.power, animImage.getHeight());
				break;
            case 14:        //showTextSide
				this.value = data.readInt();
				this.text = data.readUTF();
				this.width = data.readInt();
				break;
            case 15:        //появление спрайта (появление спрайта)
				this.value = data.readInt(); //id
				this.flag = data.readBoolean(); //isShow
				this.width = data.readInt(); // i
				this.height = data.readInt(); //direction
                break;
            case 16:        //addHero (id)
				this.flag = data.readBoolean();
				this.value = data.readInt();
				this.width = data.readInt();
				break;
            case 17:        //SetSpriteInfo (setImage)
                this.text = data.readUTF();
				this.value = data.readInt();
				this.width = data.readInt();
				break;
            case 18:        //flyHeroPos
				this.value = data.readInt();
				break;
            case 20:        //showImage
				this.flag = data.readBoolean();
				break;
            case 21:        //jump
				this.value = data.readInt();
				break;
            case 22:        //attackRole
				this.value = data.readInt();
				break;
            case 23:		//изменение хп id, на hp x?
				this.value = data.readInt();       //id
				this.width = data.readInt();       //id
				this.height = data.readInt();       //hp
				break;
            case 24:        //flyHero id(-nid) x y
                this.value = data.readInt();        //id
				this.width = data.readInt();        //x
				this.height = data.readInt();        //y
				break;
            case 25:        //moveTo id x y xdo ydo
                this.value = data.readInt();        //id type
				this.width = data.readInt();        //xpos
				this.height = data.readInt();       //ypos
				this.offsetX = data.readInt();        //xpos
				this.offsetY = data.readInt();       //ypos
				break;
            case 26:        //move id x y xdo ydo
                this.value = data.readInt();        //id
				this.width = data.readInt();        //x
				this.height = data.readInt();        //y
				this.offsetX = data.readInt();        //xdir
				this.offsetY = data.readInt();        //ydir
				break;
            case 27:        //ИИ # xpos ypos w h dir t
				this.text = data.readUTF(); // #
				this.value = data.readInt(); //id
				this.width = data.readInt(); //x
				this.height = data.readInt(); //y
                this.offsetX = data.readInt(); //w
				this.offsetY = data.readInt(); //h
				this.delay = data.readInt(); //t
				break;
            case 30:        //амнистия текст - showThanks
				this.value = data.readInt();
                break;
            case 34://загрузка игрока по id or name? //путь
				this.flag = data.readBoolean();
				this.value = data.readInt();
				break;
            case 35:
				this.value = data.readInt();
				break;
            case 36: //key - начать статику
                break;
            case 39: //KeyMove - вкл/выкл шаг игрока
				this.flag = data.readBoolean();
				break;
            case 41://убрать фрейм
				this.flag = data.readBoolean();
				break;
            case 42: //нанесение урона id, на x?
				this.value = data.readInt();
				this.width = data.readInt();
				break;
            // Returning here has the same effect as break, since nothing runs after the switch.
            case 44: //? index (if, 17) 0
				this.value = data.readInt();
				return;
            // Unknown kinds consume only the code, so their payload, if any, is left in the stream
            // for the next read.
            default:
				return;
			}
		} catch (Exception e) {
			// A read failure such as end of stream is printed, and the remaining fields stay at
			// their defaults instead of propagating the error.
			e.printStackTrace();
		}
	}

	/**
	 * Reads a move record of kind, target id and two flags. The step list is supplied by the
	 * caller and stored as firstBranch, where runBranch takes it; flag2 later becomes the
	 * adjustDirection argument for each step.
	 */
	public ScriptCommand(Vector objects) {  //Чтение хода
		DataInputStream data = Game.instance.coreStream;
		this.firstBranch = objects;
		try {
			// Order is fixed: code, object id, then the two booleans.
			this.kind = data.readInt();         //вид события
			this.value = data.readInt();        //номер обекта
            this.flag = data.readBoolean();
            this.flag2 = data.readBoolean();
            return;
		} catch (IOException e) {
            e.printStackTrace();
		}
	}

	/**
	 * Builds a battle-style command: values become the BattleScreen id array, and the three lists
	 * are run by runMinigame on victory, defeat and escape respectively.
	 */
	public ScriptCommand(int[] values, Vector commands, Vector commands1, Vector commands2, int code) {
		this.variables = values;
		this.firstBranch = commands;
		this.secondBranch = commands1;
		this.thirdBranch = commands2;
		this.kind = code;
	}

	/**
	 * Builds a menu-style command: for showChoiceMenu, text, imageName and label are the three
	 * option titles, value is the option count, and width is the index that closes the menu
	 * without running a list.
	 */
	public ScriptCommand(String text, String imageName, String label, Vector commands, Vector commands1, Vector commands2, int value, int width, int kind) {
		this.firstBranch = commands;
		this.secondBranch = commands1;
		this.thirdBranch = commands2;
		this.text = text;
		this.imageName = imageName;
		this.label = label;
        this.value = value;
		this.width = width;
        this.kind = kind; //вид события
	}

    /**
     * flag chooses between adding and removing the role whose index is in value.
     */
    public final void applyRole() { //Роль 1 добавить
        boolean added = this.flag;
        int roleIndex = this.value;
        if (added) {
            RPGMIDlet.instance.roleManager.addRole(roleIndex);
            return;
        }
        RPGMIDlet.instance.roleManager.removeRole(roleIndex);
    }

    /**
     * Recomputes every party member: hp is set from attack(0) and mp from defense(), overwriting
     * whatever they held.
     */
    public static void refreshRoles() { //обновить хп и мп своих ролей
		for (int i = 0; i < RPGMIDlet.instance.roleManager.roles.size(); i++) {
			Unit unit = (Unit) RPGMIDlet.instance.roleManager.roles.elementAt(i);
			unit.hp = unit.attack(0);
			unit.mp = unit.defense();
		}
	}

    /**
     * Ends the persistent effect left by playAnimation. The sprite is removed from the map's back
     * layer manager before the reference is nulled, since remove needs the same object; the timer
     * and frame durations are cleared with it.
     */
    public static void clearSelection() { //Выбор
        Game.instance.map.backManager.remove(Game.instance.effectSprite);
		Game.instance.effectSprite = null;
        Game.instance.effectTimer = 0;
        Game.instance.effectFrameDurations = null;
    }

    /**
     * Drops the tinted buffer that fadeOut leaves in overlayRgb.
     */
    public static void clearOverlay() { //Вернуть
		Game.instance.overlayRgb = null;
	}

    /**
     * value is used as a Sprite transform constant on the picture from showImageSprite; when no
     * picture is shown, nothing happens.
     */
    public final void applyTransform() {
        int flags = this.value;
        if (Game.instance.overlaySprite != null) {
            Game.instance.overlaySprite.setTransform(flags);
		}
	}

    /**
     * Clears the layer manager that scrollImage creates.
     */
    public static void clearLayers() { //убрать кадры
		Game.instance.layerManager = null;
	}

    /**
     * Removes the picture placed by showImageSprite; applyTransform then has nothing to act on.
     */
    public static void clearSpriteOverlay() {
		Game.instance.overlaySprite = null;
	}

    /**
     * Scrolls a picture vertically inside a fixed window. width is the window's width, height its
     * height, offsetX and offsetY its screen position, and delay the pause per pixel. The new
     * layer manager and its position stay in Game.instance after the scroll ends.
     */
    public final void scrollImage() { //Шторы
        String imageName = this.text;
        int mode = this.value;
        int imageHeight0 = this.width;
        int imageWidth0 = this.height;
        int x = this.offsetX + Game.instance.offsetX;
        int y = this.offsetY + Game.instance.offsetY;
        int step = this.delay;
        Game.instance.layerManager = new LayerManager();
        Game.instance.layerY = y;
        Game.instance.layerX = x;
        try {
            Image image = Image.createImage(new StringBuffer().append("/images/showimage/").append(imageName).toString());
            Sprite sprite = new Sprite(image);
            Game.instance.layerManager.append(sprite);
            // Scroll range is the image height minus the window height; a 300-pixel image in a
            // 100-pixel window gives 200 pixels of travel.
            int imageWidth = sprite.getHeight() - imageWidth0;
            switch (mode) {
                case 0:
                    // Mode 0 starts with the top of the image in the window and moves the sprite
                    // up one pixel per frame until its y reaches minus the range, ending on the
                    // bottom part.
                    Game.instance.layerManager.setViewWindow(0, 0, imageHeight0, imageWidth0);
                    while (sprite.getY() > -imageWidth) {
                        Game.instance.layerManager.paint(Game.instance.graphics, x, y);
						// Two nested rectangles, dark outside and light inside, frame the window
						// each frame, because the layer paint only covers the window area.
						Game.instance.graphics.setColor(87, 31, 15);
                        Game.instance.graphics.drawRect(x, y, imageHeight0, imageWidth0);
						Game.instance.graphics.setColor(226, 217, 186);
                        Game.instance.graphics.drawRect(x + 1, y + 1, imageHeight0 - 2, imageWidth0 - 2);
						// The move comes after painting, so the first frame shows the starting
						// position.
						sprite.move(0, -1);
						try {
                            Thread.sleep(step);
                        } catch (Exception exception) {
                        }
                        Game.instance.canvas.flushGraphics();
                    }
                    break;
                case 1:
                    // Mode 1 places the window at the range offset, so it first shows the bottom
                    // part; moving the sprite down until its y equals the range ends on the top
                    // part.
                    Game.instance.layerManager.setViewWindow(0, imageWidth, imageHeight0, imageWidth0);
                    while (sprite.getY() < imageWidth) {
                        Game.instance.layerManager.paint(Game.instance.graphics, x, y);
						Game.instance.graphics.setColor(87, 31, 15);
                        Game.instance.graphics.drawRect(x, y, imageHeight0, imageWidth0);
						Game.instance.graphics.setColor(226, 217, 186);
                        Game.instance.graphics.drawRect(x + 1, y + 1, imageHeight0 - 2, imageWidth0 - 2);
						sprite.move(0, 1);
						try {
                            Thread.sleep(step);
                        } catch (Exception exception) {
                        }
                        Game.instance.canvas.flushGraphics();
                    }
                    break;
                default:
                    break;
			}
        } catch (IOException ex) {
            // If the image cannot be loaded nothing is drawn, but the empty layer manager set
            // above stays in place.
            System.out.println("");
		}
	}

    /**
     * Fades a colour away over the redrawn scene. The colour's red, green and blue come from
     * width, height and offsetX, and offsetY is the step count, which must be positive because it
     * divides the alpha. Each component must fit 0..255 or it spills into the next channel.
     */
    public final void fadeIn() { //Туманч +
            int fadeAlpha = 255;
            int fadeRed = this.width;
            int fadeGreen = this.height;
            int fadeBlue = this.offsetX;
            int fadeSteps = this.offsetY;
            // Per-layer alpha is 255 divided by the steps; 5 steps give 51 per layer.
            int fadeDelta = fadeAlpha / fadeSteps;
            int fadeColor = fadeDelta << 24 | fadeRed << 16 | fadeGreen << 8 | fadeBlue;
            fillBuffer(Game.instance.flashRgb, fadeColor);
            for (int step = 0; step < fadeSteps; step++) {
                Game.instance.drawScene();
                // Frame step stacks the translucent buffer steps minus step times, so with 5 steps
                // the overlay is layered 5, 4, 3, 2 then 1 times and thins on each frame.
                for (int repeat = step; repeat < fadeSteps; repeat++) {
                    drawBuffer(Game.instance.offsetX, Game.instance.offsetY, Game.instance.graphics, Game.instance.flashRgb);
                }
                Game.instance.flush();
                try {
                    Thread.sleep(30L);
                } catch (Exception exception) {
                }
            }
	}

    /**
     * Darkens the screen toward a colour without redrawing the scene, so each frame's translucent
     * layer builds on the last. It then leaves a half-transparent tint of the same colour in
     * overlayRgb. offsetY is the step count and must be positive.
     */
    public final void fadeOut() { //Туман -
            int fadeAlpha = 128;
            int fadeRed = this.width;
            int fadeGreen = this.height;
            int fadeBlue = this.offsetX;
            int fadeSteps = this.offsetY;
            // Integer.MIN_VALUE has only the top bit set, so OR-ing the colour into it gives an
            // alpha byte of 128 for the tint that remains.
            int clearColor = Integer.MIN_VALUE;
            // A new buffer is made on each call and handed to Game.instance at the end, so
            // flashRgb stays free for later flashes.
            int[] tempBuffer = new int[Game.instance.flashRgb.length];
            // Each layer carries 128 divided by the steps; 4 steps give 32 per layer.
            int fadeDelta = fadeAlpha / fadeSteps;
            int fadeColor = fadeDelta << 24 | fadeRed << 16 | fadeGreen << 8 | fadeBlue;
            int transparentColor = clearColor | fadeRed << 16 | fadeGreen << 8 | fadeBlue;
            fillBuffer(Game.instance.flashRgb, fadeColor);
            fillBuffer(tempBuffer, transparentColor);
            for (int step = 0; step < fadeSteps; step++) {
                drawBuffer(Game.instance.offsetX, Game.instance.offsetY, Game.instance.graphics, Game.instance.flashRgb);
                Game.instance.flush();
                try {
                    Thread.sleep(100L);
                } catch (Exception exception) {
                }
        }
        Game.instance.overlayRgb = tempBuffer;
    }

    /**
     * value is the particle count, width the speed and height the weather type. Type 0 clears
     * every particle array, 1 sets up snow, 2 rain, and 3 rain plus a filled flash buffer.
     * Game.instance keeps the arrays and sprites for its own per-frame drawing.
     */
    public final void setWeather() { //Погода
            int particleCount = this.value;
            int speed = this.width;
            int type = this.height;
            Game.instance.weatherMode = type;
            try {
                Image particleImage;
                if (type == 0) { //ясно
                    Game.instance.snowSprite = null;
                    Game.instance.rainSprite = null;
                    Game.instance.particleFrames = null;
                    Game.instance.particleSpeed = null;
                    Game.instance.particleDrift = null;
                    Game.instance.particleX = null;
                    Game.instance.particleY = null;
				} else if (type == 1) { //снег
                    particleImage = Image.createImage("/images/effect/snow.png");
                    Game.instance.snowSprite = new Sprite(particleImage, 16, 16);
                    Game.instance.particleCount = particleCount;
                    Game.instance.rainSpeed = speed;
                    Game.instance.particleFrames = new int[particleCount];
                    Game.instance.particleDrift = new float[particleCount];
                    Game.instance.particleSpeed = new int[particleCount];
                    Game.instance.particleX = new int[particleCount];
                    Game.instance.particleY = new int[particleCount];
                    for (int i = 0; i < particleCount; i++) {
                        // Java's % keeps the sign of the dividend, so abs of a value mod 3 lies in
                        // 0..2 and each flake's speed is 1..3.
                        Game.instance.particleSpeed[i] = Math.abs(CharacterSprite.random.nextInt() % 3) + 1;
                        // Drift stays signed, in -19..19, so flakes lean either way.
                        Game.instance.particleDrift[i] = CharacterSprite.random.nextInt() % 20;
                        // X can be negative: the remainder lies between minus and plus (pixelWidth
                        // - 1) before offsetX is added. Y uses abs and stays within
                        // 0..pixelHeight-1.
                        Game.instance.particleX[i] = CharacterSprite.random.nextInt() % Game.instance.map.pixelWidth + Game.instance.offsetX;
                        Game.instance.particleY[i] = Math.abs(CharacterSprite.random.nextInt() % Game.instance.map.pixelHeight);
                        Game.instance.particleFrames[i] = Math.abs(CharacterSprite.random.nextInt() % 3);
					}
                } else if (type == 2) { //дождь
                    particleImage = Image.createImage("/images/effect/rain.png");
                    Game.instance.rainSprite = new Sprite(particleImage, 16, 16);
                    Game.instance.particleCount = particleCount;
                    Game.instance.rainSpeed = speed;
                    Game.instance.particleFrames = new int[particleCount];
                    // Rain keeps a single drift entry instead of one per particle; here it is 0.
                    Game.instance.particleDrift = new float[1];
                    Game.instance.particleSpeed = new int[particleCount];
                    Game.instance.particleX = new int[particleCount];
                    Game.instance.particleY = new int[particleCount];
                    for (int i = 0; i < particleCount; i++) {
                        Game.instance.particleX[i] = CharacterSprite.random.nextInt() % Game.instance.map.pixelWidth + Game.instance.offsetX;
                        // Without abs, rain y may start above the map, so drops enter from the top
                        // at different times.
                        Game.instance.particleY[i] = CharacterSprite.random.nextInt() % Game.instance.map.pixelHeight;
                        Game.instance.particleSpeed[i] = speed;
					}
                } else if (type == 3) { // водяной знак
                    for (int i = 0; i < Game.instance.flashRgb.length; i++) {
                        // Writes every pixel directly; later fillBuffer calls see pixel 0 and skip
                        // refilling if they use this same value.
                        Game.instance.flashRgb[i] = -1996488705;
					}
                    particleImage = Image.createImage("/images/effect/rain.png");
                    Game.instance.rainSprite = new Sprite(particleImage, 16, 16);
                    Game.instance.particleCount = particleCount;
                    Game.instance.rainSpeed = speed;
                    Game.instance.particleFrames = new int[particleCount];
                    // The single drift entry is half the speed, using integer division first;
                    // speed 5 gives 2.0.
                    Game.instance.particleDrift = new float[]{speed / 2};
                    Game.instance.particleSpeed = new int[particleCount];
                    Game.instance.particleX = new int[particleCount];
                    Game.instance.particleY = new int[particleCount];
                    for (int i = 0; i < particleCount; i++) {
                        Game.instance.particleX[i] = CharacterSprite.random.nextInt() % Game.instance.map.pixelWidth + Game.instance.offsetX;
                        Game.instance.particleY[i] = CharacterSprite.random.nextInt() % Game.instance.map.pixelHeight;
                        Game.instance.particleSpeed[i] = speed;
					}
				}
            } catch (IOException e) {
                // If an image fails to load, arrays assigned before the failure stay set.
                System.out.println("Рисунок погода проблем");
			}
    }

    /**
     * Copies flag into Game.instance.inputEnabled.
     */
    public final void setTextFlag() { //Задать флаг текста ?
		boolean allowSkip = this.flag;
		Game.instance.inputEnabled = allowSkip;
	}

    /**
     * Copies flag into Game.instance.menuEnabled.
     */
    public final void setMusicFlag() {
		boolean allowFade = this.flag;
		Game.instance.menuEnabled = allowFade;
	}

    /**
     * value is the vibration length in milliseconds, as Display.vibrate expects.
     */
    public final void vibrate() { //Вибрация
        int time = this.value;
        Display.getDisplay(RPGMIDlet.instance).vibrate(time);
	}

    /**
     * Shakes the view sideways. value is the amplitude, width the sleep per frame in milliseconds,
     * and height the total length in seconds.
     */
    public final void shake() { //Сотрясение
        int factor = this.value;
        int sleepMillis = this.width;
        int duration = this.height;
        int originalX = Game.instance.scrollX;
        boolean left = true;
        // Seconds become milliseconds, and the loop adds each frame's measured time; 2 seconds
        // with 50 ms sleeps give about 40 frames, fewer if drawing is slow.
        int interval = duration * 1000;
        long elapsed;
        for (int i = 0; i < interval; i = (int) (i + elapsed)) {
            long now = System.currentTimeMillis();
            if (left) {
                Game.instance.scrollX -= factor;
				left = false;
			} else {
                Game.instance.scrollX += factor;
				left = true;
			}
            Game.instance.clear(0);
            Game.instance.drawScene();
            Game.instance.flush();
			try {
                Thread.sleep(sleepMillis);
            } catch (Exception ex) {
            }
            long cycles = System.currentTimeMillis();
            elapsed = cycles - now;
            // Restoring after every frame keeps each offset relative to the start, so frames
            // alternate between start minus amplitude and start plus amplitude instead of
            // drifting.
            Game.instance.scrollX = originalX;
		}
        Game.instance.scrollX = originalX;
    }

    /**
     * Loads map value and places the hero at the cell from width and height. flag also switches
     * music, and flag2 wraps the change in a flash out and back in. The steps run in a fixed
     * order: release the old map, build the new one, attach the hero, then camera, events and
     * music.
     */
    public final void loadScene() { //запуск карты
		int mapId = this.value;
		int startCell = this.width;
		int endCell = this.height;
		boolean isSwaped = this.flag;
		boolean isClear = this.flag2;
        if (isClear) {
            flashOut(5);
			Game.instance.clear(0);
			Game.instance.flush();
		}
        if (isSwaped) {
            GameMap.fadeOutMusic(false, 0);
		}
        // The previous map is released before the new stage is built from the stream below.
        Game.instance.release();
		// The map's file under /core is opened into coreStream, the stream every reading
		// constructor in this class uses, and it stays there only while the stage is built and the
		// hero placed.
		Game.instance.coreStream = new DataInputStream((getClass()).getResourceAsStream(new StringBuffer().append("/core/").append(Integer.toString(mapId)).toString()));
		Game.instance.map = Game.instance.levelFactory.createStage(mapId);
        ((CharacterSprite) Game.instance.hero).map = Game.instance.map;
        // Self switches are fetched by map id, so an event's state persists when its map is left
        // and entered again.
        Game.instance.map.selfSwitches = Game.instance.levelFactory.getSelfSwitches(mapId);
        Game.instance.map.addLayers(Game.instance.hero);
		((CharacterSprite) Game.instance.hero).placeAt(startCell, endCell);
		try {
            Game.instance.coreStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // Nulling after closing leaves no closed stream for later code to read.
        Game.instance.coreStream = null;
        Game.instance.updateCamera();
        if (isSwaped) {
            Game.instance.map.startBgm();
        }
        // Events are reset only after the camera and hero position are final.
        Game.instance.resetEvents();
        if (isClear) {
            flashScreen(5);
        }
        // Asks the game to re-evaluate events on its next pass.
        Game.instance.refreshEvents = true;
    }

    /**
     * Types text one character at a time in the speech frame. value is the delay per character in
     * milliseconds and imageName an optional portrait under /images/speak. Each full page waits
     * for a key, FIRE jumps to the end of the page, and after the last character another key press
     * is required.
     */
    public final void typeText() { //показывать текст
		int defaultExpression = this.value;
		String value = this.text;
        String imagePath = this.imageName;
        System.out.println(imagePath);
		long realTime = 0L;
        // Starting above any usual delay lets the first character appear without waiting.
        int elapsed = 10000;
		int startCharIndex = 0;
		Image image = null;
        int imageWidth = 0;
        if (imagePath != null && !imagePath.equals("")) {
			StringBuffer sb1;
            (sb1 = new StringBuffer()).append("/images/speak/");
            sb1.append(imagePath);
            if ((image = Game.loadImage(sb1.toString())) != null) {
                imageWidth = image.getWidth();
			}
		}
        int charSpacing = MainCanvas.charWidth;
		// Characters per line are the frame width minus the portrait width and an 8-pixel margin,
		// divided by the character width; a 176-pixel frame with no portrait and 12-pixel
		// characters gives 168 / 12 = 14.
		int maxCharsPerLine = (Game.instance.speakFrame.getWidth() - imageWidth - 8) / charSpacing;
		int imageTextOffset = MainCanvas.offsetX + imageWidth;
        // Leftover space is split on both sides; in that example (176 - 168) / 2 = 4 pixels.
        int lineOffset = (Game.instance.speakFrame.getWidth() - imageWidth - maxCharsPerLine * charSpacing) / 2;
        int startCharX = imageTextOffset + lineOffset;
        int helpY = Game.instance.dialogY;
        // The waiting arrow sits 10 pixels left of the line's right end and 13 pixels above the
        // frame's bottom.
        int symbolX = maxCharsPerLine * charSpacing + startCharX - 10;
		int symbolY = helpY + Game.instance.speakFrame.getHeight() - 13;
        int i = 0;
        while (i < value.length()) {
            // Until the character delay has passed, the loop sleeps in slices of at most 33 ms and
            // goes round again without advancing i.
            if (elapsed < defaultExpression) {
                long frameTime = System.currentTimeMillis() - realTime;
                if (frameTime < 33L) {
                    int sleepTime = (int) (33L - frameTime);
                    try {
                        Thread.sleep(sleepTime);
                    } catch (Exception exception) {
                    }
                    continue;
                }
                elapsed = (int) (elapsed + frameTime);
                continue;
            }
            // i is an exclusive end, so each pass redraws the scene and every character from
            // startCharIndex up to the newest one.
            i++;
            elapsed = 0;
            realTime = System.currentTimeMillis();
            Game.instance.graphics.setColor(50, 60, 39);
            boolean needWait = drawText(value, Game.instance.graphics, image, startCharX, startCharIndex, i, maxCharsPerLine);
            Game.instance.flush();
            // The last character leaves the loop at once, so the final wait below handles it
            // instead of the page wait.
            if (i >= value.length()) {
                break;
            }
            // drawText reports true once every row is full; the player must press a key, and the
            // next page then starts at i.
            if (needWait) {
                int blink = 0;
                Game.instance.waitKeysReleased();
                int waitY = symbolY;
                // While paused, no key is awaited and the page turns on its own.
                if (!Game.instance.paused) {
                    while (Game.instance.getKeyStates() == 0) {
                        // The arrow drops 3 pixels after 10 frames and returns after 20, so at
                        // about 33 ms per frame it bobs roughly every third of a second.
                        if (++blink > 10) {
                            waitY = symbolY + 3;
                        }
                        if (blink > 20) {
                            blink = 0;
                            waitY = symbolY;
                        }
                        realTime = System.currentTimeMillis();
                        Game.instance.graphics.setColor(50, 60, 39);
                        drawText(value, Game.instance.graphics, image, startCharX, startCharIndex, i, maxCharsPerLine);
                        Game.instance.graphics.drawImage(Game.instance.speakWait, symbolX, waitY, 0);
                        Game.instance.flush();
                        limitFrame(realTime);
                    }
                }
                startCharIndex = i;
                Game.instance.waitKeysReleased();
            } else {
                limitFrame(realTime);
            }
            // FIRE jumps i to near the end of the page: start plus lines times width minus 2,
            // capped at the last index. With 14 characters and 3 lines from start 0, that is 40,
            // and the next pass draws up to index 40.
            if (!Game.instance.paused && Game.instance.getKeyStates() == GameCanvas.FIRE_PRESSED) {
                // пропустить до конца страницы
                i = Math.min(startCharIndex + (maxCharsPerLine * MainCanvas.lineCount - 1) - 1, value.length() - 1);
                // Each '/' or letter r, g, b, w or o in the skipped range moves the end one
                // further to cover colour codes, but never past the last character.
                for (int j = startCharIndex; j <= i; j++) {
                    if (value.charAt(j) == '/' || value.charAt(j) == 'r' || value.charAt(j) == 'g' || value.charAt(j) == 'b' || value.charAt(j) == 'w' || value.charAt(j) == 'o') {
                        i++;
                        if (i >= value.length()) {
                            i = value.length() - 1;
                            break;
                        }
                    }
                }
                // Each 'e' in the range pulls the end back by two.
                for (int j = startCharIndex; j <= i; j++) {
                    if (value.charAt(j) == 'e') {
                        i -= 2;
                    }
                }
            }
		}
        // Holds the final page, without the arrow and at about 30 frames per second, until a key
        // is pressed; the release waits on both sides keep the same press from carrying into the
        // next command.
        Game.instance.waitKeysReleased();
		if (!Game.instance.paused) {
			while (Game.instance.getKeyStates() == 0) {
				long now1 = System.currentTimeMillis();
				Game.instance.graphics.setColor(50, 60, 39);
				drawText(value, Game.instance.graphics, image, startCharX, startCharIndex, value.length(), maxCharsPerLine);
				Game.instance.flush();
				long frameTime = System.currentTimeMillis() - now1;
				if (frameTime < 33L) {
					int sleepTime5 = (int) (33L - frameTime);
					try {
						Thread.sleep(sleepTime5);
					} catch (Exception ex) {
					}
				}
			}
		}
        Game.instance.waitKeysReleased();
    }

    /**
     * value picks the dialog position passed to setDialogPosition, and flag sets speechVisible,
     * which drawBackground checks before drawing the speech frame.
     */
    public final void applyMode() { //difficult видим ли движущийся sprite
		int index = this.value;
		boolean visible = this.flag;
		Game.instance.setDialogPosition(index);
		Game.instance.speechVisible = visible;
	}

    /**
     * Runs a battle synchronously with variables as its ids. Escape is checked before victory:
     * escape runs thirdBranch, victory runs firstBranch, and both resume the map music. Defeat
     * runs secondBranch, or, when that is null, ends the game and returns true so the caller can
     * stop; every other path returns false.
     */
    public final boolean runMinigame(EventTrigger behavior) {
			int[] map_id = this.variables;
			Vector btnBattle = this.firstBranch;
			Vector btnEscape = this.secondBranch;
			Vector btnBattleBack = this.thirdBranch;
			GameMap.stopMusic();
        BattleScreen battleManager = new BattleScreen(Game.instance.canvas, Game.instance.graphics, map_id);
			battleManager.run();
        boolean winStatus = battleManager.needsBackground;
        boolean escapeStatus = battleManager.escapeSucceeded;
			// Clearing the static reference lets the battle screen be collected by the gc call
			// that follows.
			BattleScreen.instance = null;
			System.gc();
			System.out.println(Runtime.getRuntime().freeMemory());
        if (escapeStatus) {
            if (btnBattleBack != null) {
                runCommandList(btnBattleBack, behavior);
			}
        GameMap.playMusic(GameMap.currentSound, -1);
		}
        else if (winStatus) {
            if (btnBattle != null) {
                runCommandList(btnBattle, behavior);
			}
            GameMap.playMusic(GameMap.currentSound, -1);
        } else if (btnEscape != null) { // неудача
            runCommandList(btnEscape, behavior);
        } else {
            finishFade();
            return true;
		}
        return false;
    }

    /**
     * Opens the trade screen with firstBranch as its item list, value, and six text fields, and
     * blocks in run until it closes. Waiting for release afterwards keeps the closing key from
     * reaching the map.
     */
    public final void openDialog() {         //магазин
        Vector variables = this.firstBranch;
		int amount = this.value;
		String btnBuy = this.text;
        String btnWeapon = this.imageName;
        String btnArmor = this.label;
        String btnPotion = this.speaker;
        String btnTake = this.caption;
		String btnSell = this.note;
		TradeScreen tradeScreen = new TradeScreen(Game.instance.canvas, Game.instance.graphics, variables, amount, btnBuy, btnWeapon, btnArmor, btnPotion, btnTake, btnSell);
        tradeScreen.run();
        System.gc();
        Game.instance.waitKeysReleased();
    }

    /**
     * Plays the effect sprite over the hero, when value is -1, or over the event whose id equals
     * value. The sprite is shifted left by level tiles and up by price minus 1 tiles of 16 pixels.
     * It plays power frames with levelValues delays, and when flag is set it stays on screen
     * showing frame width.
     */
    public final void playAnimation() {
        int sourceId = this.value;
        int direction = this.width;
        int[] tempArray = this.animation.levelValues;
        boolean hasFrame = this.flag;
        boolean drawFirstFrame = this.flag2;
        int effectX = 0;
        int effectY = 0;
        if (sourceId == -1) {
            // With level 1 and price 2, the effect is drawn 16 pixels left of and 16 pixels above
            // the hero.
            effectX = ((Layer) Game.instance.hero).getX() - this.animation.level * 16;
            effectY = ((Layer) Game.instance.hero).getY() - (this.animation.price - 1) * 16;
        }
        // The loop runs only for event targets; if no event has the id, the offsets stay at 0, 0.
        for (int i = 0; sourceId != -1 && i < Game.instance.map.events.size(); i++) {
            StageEvent targetEvent = (StageEvent) Game.instance.map.events.elementAt(i);
            if (targetEvent.id == sourceId) {
                effectX = ((Layer) targetEvent.sprite).getX() - this.animation.level * 16;
                effectY = ((Layer) targetEvent.sprite).getY() - (this.animation.price - 1) * 16;
                break;
            }
        }
        // The stored effectX and effectY are map coordinates, while the sprite itself is placed in
        // screen coordinates with scroll and offset added.
        this.sprite.setPosition(effectX + Game.instance.scrollX + Game.instance.offsetX, effectY + Game.instance.scrollY + Game.instance.offsetY);
        for (int i = 0; i < this.animation.power; i++) {
            Game.instance.drawScene();
            this.sprite.paint(Game.instance.graphics);
            Game.instance.flush();
            this.sprite.nextFrame();
			try {
                // levelValues must hold at least power entries, one delay per frame.
                Thread.sleep(tempArray[i]);
            } catch (Exception ex) {
            }
        }
        // Leaving the sprite in Game.instance keeps the effect drawn until clearSelection removes
        // it; flag2 becomes effectActive.
        if (hasFrame) {
            this.sprite.setFrame(direction);
            Game.instance.effectX = effectX;
            Game.instance.effectY = effectY;
            Game.instance.effectActive = drawFirstFrame;
            Game.instance.effectSprite = this.sprite;
            Game.instance.effectFrameDurations = tempArray;
        }
    }

    public final void playMusic() { //музыка
		// A null name is passed as an empty string.
		String musicName = this.text != null ? this.text : "";
		GameMap.playMusic(musicName, -1);
	}

    public final void playSoundLoop() {
		// Passes flag and value straight to GameMap.fadeOutMusic.
		GameMap.fadeOutMusic(this.flag, this.value);
    }

    public final void playSoundEffect() { //звуки атаки
        // value is passed as the play count together with the sound name in text.
        int times = this.value;
		GameMap.playSound(this.text, times);
	}

    /**
     * Updates variable value in levelFactory. height chooses the operand: 0 uses offsetX as a
     * constant, 1 reads variable offsetX, and 2 picks a random number from offsetX to offsetY
     * inclusive. width chooses the operation: set, add, subtract, multiply, divide or remainder.
     * An unknown operation leaves the variable unchanged.
     */
    public final void setVariable() {
        int roll = 0;
        int varId = this.value;
        int key = this.width;
        int type = this.height;
        int min = this.offsetX;
        int max = this.offsetY;
        switch (type) {
            case 0:
                roll = min;
                break;
            case 1:
                roll = Game.instance.levelFactory.variables[min];
                break;
            case 2:
                // The unsigned shift makes the random value non-negative, so with min 3 and max 5
                // the result is (n % 3) + 3, in 3..5.
                roll = ((CharacterSprite.random.nextInt() >>> 1) % (max - min + 1)) + min;
                break;
            // An unknown operand type leaves roll at 0.
            default:
                break;
		}
        int currentVal;
        switch (key) {
            case 0:
                currentVal = roll;
                break;
            case 1:
                currentVal = Game.instance.levelFactory.variables[varId] + roll;
                break;
            case 2:
                currentVal = Game.instance.levelFactory.variables[varId] - roll;
                break;
            case 3:
                currentVal = Game.instance.levelFactory.variables[varId] * roll;
                break;
            case 4:
                // Operations 4 and 5 need a nonzero operand; a roll of 0 throws
                // ArithmeticException.
                currentVal = Game.instance.levelFactory.variables[varId] / roll;
                break;
            case 5:
                currentVal = Game.instance.levelFactory.variables[varId] % roll;
                break;
            default:
                return;
		}

        Game.instance.levelFactory.variables[varId] = currentVal;
    }

    public final void setSwitch() { //переключатель
        int switchIndex = this.value;
		boolean switchValue = this.flag;
        // The index must lie within the switches array.
        Game.instance.levelFactory.switches[switchIndex] = switchValue;
	}

    /**
     * Runs the stored step list on the hero, when value is -1, or on the first event with that id.
     * An event whose sprite has no image name gets no steps, and no match does nothing.
     */
    public final void runBranch() {
        int eventId = this.value;
		Vector commands = this.firstBranch;
		if (eventId == -1) {
            executeCommands(Game.instance.hero, commands);
			return;
		}
		for (int i = 0; i < Game.instance.map.events.size(); i++) {
			StageEvent event = (StageEvent) Game.instance.map.events.elementAt(i);
			if (event.id == eventId) {
				if (event.sprite.imageName != null) {
					executeCommands(event.sprite, commands);
				}
				break;
			}
		}
	}

    /**
     * Changes the sprite sheet of the hero, when value is -1, or of the first matching event,
     * using a 3-by-4 frame grid. When text is given, width also sets the frame and facing. When
     * text is null, the hero gets an empty name and an event gets null.
     */
    public final void setLabel() {
        int eventId = this.value;
        int direction = this.width;
		String imageName = this.text;
		// The eventId == -1 term lets the hero case run even when the map has no events; that
		// branch breaks at once.
		for (int i = 0; eventId == -1 || i < Game.instance.map.events.size(); i++) {
			if (eventId == -1) {
                if (imageName != null) {
                    ((CharacterSprite) Game.instance.hero).imageName = imageName;
					((CharacterSprite) Game.instance.hero).setAppearance(((CharacterSprite) Game.instance.hero).imageName, 3, 4);
                    ((Sprite) Game.instance.hero).setFrame(direction);
                    ((CharacterSprite) Game.instance.hero).setDirection(direction);
				} else {
                    ((CharacterSprite) Game.instance.hero).imageName = "";
					((CharacterSprite) Game.instance.hero).setAppearance(((CharacterSprite) Game.instance.hero).imageName, 3, 4);
				}
				break;
			}
			StageEvent event = (StageEvent) Game.instance.map.events.elementAt(i);
			if (event.id == eventId) {
                if (imageName != null) {
                    event.sprite.imageName = imageName;
					event.sprite.setAppearance(event.sprite.imageName, 3, 4);
                    ((Sprite) event.sprite).setFrame(direction);
                    event.sprite.setDirection(direction);
				} else {
					event.sprite.imageName = imageName;
					event.sprite.setAppearance(event.sprite.imageName, 3, 4);
				}
				break;
			}
		}
	}

    /**
     * Adds or removes an item. height is used as given when width is 0, read from that variable
     * when width is 1, and replaced by 0 for any other width; flag chooses add or remove for item
     * number value.
     */
    public final void sendComm() { //передать(перекраска)
		boolean shouldAdd = this.flag;
		int number = this.value;
		int select = this.width;
        int source = this.height;
        int value = 0;
        if (select == 0) {
            value = source;
        } else if (select == 1) {
            value = Game.instance.levelFactory.variables[source];
		}
        if (shouldAdd) {
            RPGMIDlet.instance.commComponent.addItem(number, value);
		} else {
            RPGMIDlet.instance.commComponent.removeItem(number, value);
		}
	}

    /**
     * Same choice of literal or variable amount, with value as the selector and width as the
     * source; flag chooses gaining or spending gold.
     */
    public final void sendMessage() { //передать(id)
		boolean sending = this.flag;
        int index = 0;
		int type = this.value;
		int value = this.width;
		if (type == 0) {
			index = value;
		} else if (type == 1) {
			index = Game.instance.levelFactory.variables[value];
		}
		if (sending) {
			RPGMIDlet.instance.commComponent.addGold(index);
		} else {
			RPGMIDlet.instance.commComponent.spendGold(index);
		}
    }

    /**
     * Loads a picture as a single-frame overlay sprite at the position from value and width, plus
     * the screen offset. The reference pixel is set to its centre so later transforms turn or
     * mirror it in place. The scene is drawn once to show it.
     */
    public final void showImageSprite() { //покадров
        String spriteSrc = this.text;
		int positionX = this.value + Game.instance.offsetX;
		int positionY = this.width + Game.instance.offsetY;
		Image img = null;
        try {
            img = Image.createImage(new StringBuffer().append("/images/showimage/").append(spriteSrc).toString());
        } catch (IOException ex) {
            ex.printStackTrace();
		}
		Game.instance.overlaySprite = new Sprite(img, img.getWidth(), img.getHeight());
        Game.instance.overlaySprite.setPosition(positionX, positionY);
        Game.instance.overlaySprite.defineReferencePixel(img.getWidth() / 2, img.getHeight() / 2);
        Game.instance.drawScene();
        Game.instance.flush();
    }

    public final void showTitle() { //Заставка
        int i = this.value;
        // 0 plays the opening slide and 1 the title screen; other values do nothing.
        switch (i) {
            case 0:
                showOpening();
                return;
            case 1:
                showTitleScreen();
                break;
            default:
                break;
        }
    }

    /**
     * Rolls the fixed ending credits, then shows pages about saving. A save is written without
     * asking when hasRoleFlag(true) is false; otherwise the player is asked Yes or No, and each
     * path ends on its own info pages.
     */
    public final void showCredits() { //Титры
        String[] credits;
            credits = new String[]{"Директор", "Олег Сомов", "", "Директор", "Анна Белова", "", "Заместитель ", "Пётр Ежов", "", "Технология", "Лев Орлов", "", "Планирование", "Нина Каткова", "", "Боевые", "Глеб Юдин", "", "Дизайн", "Ира Жукова", "Reed", "", "Программа", "Вера Гусева", "Юрий Тихонов", "Егор Рябов", "", "Тестеры", "Зоя Носова", "", "Техническое", "Рита Кротова", "", "Маркетинг", "Марк Шилов", "Дина Лапина", "", "Мультимед", "Лтд", "2007", "Все права защищены"};
        showEndingCredits(credits);

        Image save = null;
        try {
            save = Image.createImage("/images/title/saveupdata.png");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        showDialogPage(save, new String[]{"1 часть пройдена", "Теперь вы", "можете", "начать играть", "во 2 часть", ""});
        SaveManager saveBackup = new SaveManager(Game.instance.canvas, Game.instance.graphics);
        // A save is written directly only when hasRoleFlag(true) reports false; the else-if asks
        // first.
        if (!saveBackup.hasRoleFlag(true)) {
            saveBackup.saveBackup(false, true);
            showDialogPage(save, new String[]{"Сохранено!", "", "", "", ""});
            showDialogPage(save, new String[]{"", "", "Не удаляйте игру", "", "", "Подробнее", "www.game.example"});
        } else if (showChoice(save, new String[]{"Записать", "сохранение?", ""})) {
            saveBackup.saveBackup(false, true);
            showDialogPage(save, new String[]{"Сохранено!"});
            showDialogPage(save, new String[]{"", "", "", "", "", "Подробнее", "www.game.example"});
        } else {
            showDialogPage(save, new String[]{"", "", ""});
            showDialogPage(save, new String[]{"", "", "", "", "Подробнее", "www.game.example"});
        }
    }

    public static void flushScreen() {
		// Delegates to Game.instance.save.
		Game.instance.save();
	}

    /**
     * Clears the screen, shows a centred prompt until any key is pressed, then stops the game. For
     * a 9-character prompt with 12-pixel characters on a 176-pixel screen, x = (176 - 108) / 2 =
     * 34.
     */
    public final void showPressPrompt() { //ожидание нажатия
            Game.instance.clear(0);
        String text = "Нажмите 5";
			waitText(text, (MainCanvas.screenWidth - text.length() * MainCanvas.charWidth) / 2, MainCanvas.screenHeight / 2);
        Game.instance.stop();
    }

    public final void setSkipFlag() { //пропуск?
		// Copies flag into Game.instance.paused, which typeText checks to skip its key waits.
		boolean allowInput = this.flag;
		Game.instance.paused = allowInput;
	}

    public final void setDifficulty() { //сложность и другое
        // Stores value in stateFlags, which flashScreen and flashOut use as their ARGB colour.
        int flags = this.value;
		Game.instance.stateFlags = flags;
        System.out.println(flags);
	}

    private static void finishFade() {
		// The defeat path of runMinigame with no defeat list.
		Game.instance.gameOver();
	}

    /**
     * Scrolls the lines up one pixel per frame, starting at y 220, until the last line has passed
     * the top, or until any key is pressed. Ending music plays during the scroll and is faded
     * afterwards, followed by a fixed two-second pause. With 41 lines at a 16-pixel line height
     * the loop ends at -656, after 876 steps.
     */
    private static void showEndingCredits(String[] lines) { //титры
        Game.instance.waitKeysReleased();
            int charWidth = MainCanvas.charWidth;
            int lineHeight = MainCanvas.lineHeight;
            int lineCount = lines.length;
            int topScrollOffset = -lineHeight * lineCount;
            int firstLineY = 220;
        GameMap.fadeOutMusic(false, 0);
        GameMap.playMusic("2205002_ending.mid", -1);
            while (firstLineY > topScrollOffset) {
                Game.instance.clear(0);
                Game.instance.graphics.setColor(255, 255, 255);
                for (int i = 0; i < lineCount; i++) {
                    Game.instance.graphics.drawString(lines[i], Game.instance.offsetX + charWidth, Game.instance.offsetY + lineHeight * i + firstLineY, 0);
                }
                Game.instance.graphics.setColor(0, 0, 0);
                // The black bands cover one line height at the top and bottom of the 176-by-220
                // screen, so lines vanish under them instead of overlapping the frame edge.
                Game.instance.graphics.fillRect(Game.instance.offsetX, Game.instance.offsetY, 176, lineHeight);
                Game.instance.graphics.fillRect(Game.instance.offsetX, Game.instance.offsetY + 220 - lineHeight, 176, lineHeight);
                Game.instance.drawFrameImage();
            --firstLineY;
            Game.instance.canvas.flushGraphics();
            int key = Game.instance.getKeyStates();
            if (key != 0) {
                break;
            }
            try {
                Thread.sleep(33L);
            } catch (Exception exception) {
            }
        }
        GameMap.fadeOutMusic(false, 0);
        try {
            Thread.sleep(2000L);
        } catch (Exception ex) {
		}
	}

		private static void runCommandList(Vector commands, EventTrigger behavior) { //выполнить события
        // Branches are run through the trigger that started this command, so nested commands share
        // its execution context.
        behavior.runActions(commands);
    }

	/**
	 * Runs move steps on a sprite. Its current cell in map.flags is cleared first so the sprite
	 * does not block itself. Each Pair's code picks a step, collisions are resolved and the scene
	 * rendered after every step, and the final cell is claimed at the end. flag2 is passed to
	 * every begin-step call.
	 */
	private void executeCommands(CharacterSprite sprite, Vector steps) { //выполнить ход
        boolean adjustDirection = this.flag2;
        sprite.map.flags[sprite.gridY][sprite.gridX] = 0;
        for (int i = 0; i < steps.size(); i++) {
            Pair pair = (Pair) steps.elementAt(i);
            switch (pair.value) {
                case 0:
                    if (sprite.beginStepUp(adjustDirection)) {
                        stepWhileMovingUp(sprite);
                    }
                    break;

                case 1:
                    if (sprite.beginStepDown(adjustDirection)) {
                        stepWhileMovingDown(sprite);
                    }
                    break;

                case 2:
                    if (sprite.beginStepLeft(adjustDirection)) {
                        stepWhileMovingLeft(sprite);
                    }
                    break;

                case 3:
                    if (sprite.beginStepRight(adjustDirection)) {
                        stepWhileMovingRight(sprite);
                    }
                    break;

                case 4:
                    // A random value mod 10 lies in -9..9, and moveForward moves only on 0, 3, 6
                    // or 9, so other results leave the sprite in place.
                    moveForward(sprite, CharacterSprite.random.nextInt() % 10);
                    break;

                case 5:
                    // Steps one tile toward the hero, closing the vertical gap before the
                    // horizontal one; the hero itself is skipped.
                    if (!(sprite instanceof HeroSprite)) {
                        if (((CharacterSprite) Game.instance.hero).gridY < sprite.gridY) {
                            if (sprite.beginStepUp(adjustDirection)) {
                                stepWhileMovingUp(sprite);
                            }
                            break;
                        }
                        if (((CharacterSprite) Game.instance.hero).gridY > sprite.gridY) {
                            if (sprite.beginStepDown(adjustDirection)) {
                                stepWhileMovingDown(sprite);
                            }
                            break;
                        }
                        if (((CharacterSprite) Game.instance.hero).gridX < sprite.gridX) {
                            if (sprite.beginStepLeft(adjustDirection)) {
                                stepWhileMovingLeft(sprite);
                            }
                            break;
                        }
                        if (((CharacterSprite) Game.instance.hero).gridX > sprite.gridX && sprite.beginStepRight(adjustDirection)) {
                            stepWhileMovingRight(sprite);
                        }
                    }
                    break;

                case 6:
                    // Steps away from the hero: up when the hero is on the same row or below, down
                    // when it is above; the hero itself is skipped.
                    if (!(sprite instanceof HeroSprite)) {
                        if (((CharacterSprite) Game.instance.hero).gridY >= sprite.gridY) {
                            if (sprite.beginStepUp(adjustDirection)) {
                                stepWhileMovingUp(sprite);
                            }
                            break;
                        }
                        if (((CharacterSprite) Game.instance.hero).gridY <= sprite.gridY) {
                            if (sprite.beginStepDown(adjustDirection)) {
                                stepWhileMovingDown(sprite);
                            }
                            break;
                        }
                        if (((CharacterSprite) Game.instance.hero).gridX >= sprite.gridX) {
                            if (sprite.beginStepLeft(adjustDirection)) {
                                stepWhileMovingLeft(sprite);
                            }
                            break;
                        }
                        if (((CharacterSprite) Game.instance.hero).gridX <= sprite.gridX && sprite.beginStepRight(adjustDirection)) {
                            stepWhileMovingRight(sprite);
                        }
                    }
                    break;

                case 7:
                    // Facing uses the direction codes that moveForward and moveBackward accept: 0
                    // down, 3 up, 6 left, 9 right.
                    moveForward(sprite, sprite.facing);
                    break;

                case 8:
                    moveBackward(sprite, sprite.facing);
                    break;

                case 9:
                    // Pair's x and y are passed to slideBy as given.
                    sprite.slideBy(pair.xPos, pair.yPos);
                    break;

                case 10:
                    try {
                        // Pair's index is a pause in milliseconds.
                        Thread.sleep(pair.index);
                    } catch (Exception ex) {
                    }
                    break;

                case 11:
                    sprite.animateUp();
                    break;

                case 12:
                    sprite.animateDown();
                    break;

                case 13:
                    sprite.animateLeft();
                    break;

                case 14:
                    sprite.animateRight();
                    break;

                case 15:
                    // Pair's index becomes the sprite's base step size, and in the next case its
                    // think interval.
                    sprite.baseStepSize = pair.index;
                    break;

                case 16:
                    sprite.thinkInterval = pair.index;
                    break;

                case 17:
                    // Changes the sheet but keeps the sprite's current grid size.
                    sprite.setAppearance(pair.text, sprite.columns, sprite.rows);
                    break;

                default:
                    break;
			}
            sprite.resolveCollisions();
			Game.instance.render();
		}
		// Claims the final cell only after all steps, because it was freed at the start.
		sprite.claimCell(sprite.gridX, sprite.gridY);
    }

	/**
	 * Keeps stepping and rendering while movingUp stays true, so the tile move finishes before the
	 * next step; the three helpers below follow the same pattern.
	 */
	private static void stepWhileMovingUp(CharacterSprite sprite) {
		while (sprite.movingUp) {
			sprite.moveUp();
			Game.instance.render();
		}
	}

	private static void stepWhileMovingDown(CharacterSprite sprite) {
		while (sprite.movingDown) {
			sprite.moveDown();
			Game.instance.render();
		}
	}

	private static void stepWhileMovingLeft(CharacterSprite sprite) {
		while (sprite.movingLeft) {
			sprite.moveLeft();
			Game.instance.render();
		}
	}

	private static void stepWhileMovingRight(CharacterSprite sprite) {
		while (sprite.movingRight) {
			sprite.moveRight();
			Game.instance.render();
		}
	}

    /**
     * Steps one tile in the facing's direction, with 0 down, 3 up, 6 left and 9 right. scripted is
     * true only during the move, and any other code does nothing.
     */
    private void moveForward(CharacterSprite sprite, int direction) {
		boolean adjustDirection = this.flag2;
        sprite.scripted = true;
        switch (direction) {
            case 0:
                if (sprite.beginStepDown(adjustDirection)) {
                    stepWhileMovingDown(sprite);
                }
                break;

            case 3:
                if (sprite.beginStepUp(adjustDirection)) {
                    stepWhileMovingUp(sprite);
                }
                break;

            case 6:
                if (sprite.beginStepLeft(adjustDirection)) {
                    stepWhileMovingLeft(sprite);
                }
                break;

            case 9:
                if (sprite.beginStepRight(adjustDirection)) {
                    stepWhileMovingRight(sprite);
                }
                break;

            default:
                break;
		}
        sprite.scripted = false;
    }

    /**
     * Steps one tile opposite the facing, with the same codes and the same scripted bracket as
     * moveForward.
     */
    private void moveBackward(CharacterSprite sprite, int direction) {
		boolean adjustDirection = this.flag2;
        sprite.scripted = true;
        switch (direction) {
            case 0:
                if (sprite.beginStepUp(adjustDirection)) {
                    stepWhileMovingUp(sprite);
                }
                break;

            case 3:
                if (sprite.beginStepDown(adjustDirection)) {
                    stepWhileMovingDown(sprite);
                }
                break;

            case 6:
                if (sprite.beginStepRight(adjustDirection)) {
                    stepWhileMovingRight(sprite);
                }
                break;

            case 9:
                if (sprite.beginStepLeft(adjustDirection)) {
                    stepWhileMovingLeft(sprite);
                }
                break;

            default:
                break;
		}
        sprite.scripted = false;
    }

    /**
     * Fades the stateFlags colour away over the scene, over s frames of 33 ms, by stacking the
     * buffer s, s - 1 down to 1 times, as fadeIn does.
     */
    public static void flashScreen(int s) { //вспышка
        int flags = Game.instance.stateFlags;
        int time = s;
		int sleepTime = 33;
        fillBuffer(Game.instance.flashRgb, flags);
        for (int i = 0; i < time; i++) {
            Game.instance.drawScene();
            for (int j = i; j < time; j++) {
                drawBuffer(Game.instance.offsetX, Game.instance.offsetY, Game.instance.graphics, Game.instance.flashRgb);
            }
            Game.instance.flush();
			try {
                Thread.sleep(sleepTime);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same fade as flashScreen, but with the caller's ARGB colour instead of stateFlags.
     */
    public static void flashColor(int s, int flags0) { //вспышка цвет
        int flags = flags0;
        int time = s;
		int sleepTime = 33;
        fillBuffer(Game.instance.flashRgb, flags);
        for (int i = 0; i < time; i++) {
            Game.instance.drawScene();
            for (int j = i; j < time; j++) {
                drawBuffer(Game.instance.offsetX, Game.instance.offsetY, Game.instance.graphics, Game.instance.flashRgb);
            }
            Game.instance.flush();
			try {
                Thread.sleep(sleepTime);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Builds up the stateFlags colour over s frames without redrawing the scene, drawing i layers
     * on frame i so the tint grows, then clears the screen to black.
     */
    public static void flashOut(int s) { //вспышка выход
        int flags = Game.instance.stateFlags;
        int time = s;
		int sleepTime = 33;
        fillBuffer(Game.instance.flashRgb, flags);
        for (int i = 0; i < time; i++) {
            for (int j = 0; j < i; j++) {
                drawBuffer(Game.instance.offsetX, Game.instance.offsetY, Game.instance.graphics, Game.instance.flashRgb);
            }
            Game.instance.flush();
			try {
                Thread.sleep(sleepTime);
            } catch (Exception ex) {
            }
        }
        Game.instance.clear(0);
			Game.instance.flush();
        }

    /**
     * Shows the title: drifting clouds behind a frame and logo, fading in over five frames, held
     * until FIRE, then faded out over five frames. The key waits before and after keep presses
     * from leaking into other screens.
     */
    private void showTitleScreen() { //Показать заголовок экрана
            int y = Game.instance.offsetY;
            try {

                Image cloud = Image.createImage("/images/title/cloud.png");
            Sprite cloud1 = new Sprite(cloud);
            cloud1.setPosition(Game.instance.offsetX, y + 42);
            // Both clouds use one image and start side by side, so scrollTitle can swap them to
            // tile the strip.
            Sprite cloudSpr2 = new Sprite(cloud);
                        cloudSpr2.setPosition(cloud1.getX() + cloud1.getWidth(), y + 42);
            Image frame = Image.createImage("/images/title/frame.png");
            Image logo = Image.createImage("/images/title/logo.png");
                        int flags = 352321536;
                fillBuffer(Game.instance.flashRgb, flags);
				Game.instance.waitKeysReleased();

                for (int i = 0; i < 5; i++) {
					Game.instance.clear(16777215);
                scrollTitle(cloud1, cloudSpr2, frame, logo, y + 42);
                for (int j = i; j < 5; j++) {
                        drawBuffer(Game.instance.offsetX, Game.instance.offsetY, Game.instance.graphics, Game.instance.flashRgb);
					}
					Game.instance.flush();
					try {
                        Thread.sleep(100L);
                    } catch (Exception exception) {
                    }
                }
				// Only FIRE leaves the title; other keys are ignored.
				while (Game.instance.getKeyStates() != GameCanvas.FIRE_PRESSED) {
					Game.instance.clear(16777215);
                scrollTitle(cloud1, cloudSpr2, frame, logo, y + 42);
					Game.instance.flush();
                    try {
                        Thread.sleep(33L);
					} catch (Exception exception) {
					}
				}
                int fadeColor = 1426063360;
                fillBuffer(Game.instance.flashRgb, fadeColor);
                for (int i = 0; i < 5; i++) {
                        for (int j = 0; j < i; j++) {
                        drawBuffer(Game.instance.offsetX, Game.instance.offsetY, Game.instance.graphics, Game.instance.flashRgb);
						}
						Game.instance.flush();
						try {
                            Thread.sleep(33L);
                        } catch (Exception ex) {
                        }
                    }
                } catch (IOException e) {
                e.printStackTrace();
				}
			System.gc();
			Game.instance.waitKeysReleased();
        }

    /**
     * Moves two cloud copies one pixel right per call. When one passes the right edge at 176 plus
     * offsetX, it is placed just left of the other so the strip never shows a gap. Then the frame
     * and logo are drawn over them.
     */
    private static void scrollTitle(Sprite sprite, Sprite sprite1, Image frameImage, Image presentationImage, int y) { //Заголовок экрана прокрутки первые облака
				if (sprite.getX() > 176 + Game.instance.offsetX) {
            sprite.setPosition(sprite1.getX() - sprite.getWidth(), y);
					}
					if (sprite1.getX() > 176 + Game.instance.offsetX) {
            sprite1.setPosition(sprite.getX() - sprite1.getWidth(), y);
					}
        sprite.move(1, 0);
        sprite1.move(1, 0);
        sprite.paint(Game.instance.graphics);
				sprite1.paint(Game.instance.graphics);
				Game.instance.graphics.drawImage(frameImage, Game.instance.offsetX, Game.instance.offsetY, 0);
				Game.instance.graphics.drawImage(presentationImage, Game.instance.offsetX + 3, y + 18, 0);
        Game.instance.drawFrameImage();
			}

    /**
     * Opening slide: a text strip enters from the left and a picture from x 176, moving one pixel
     * per 50 ms, until the text reaches x 176 or FIRE is pressed. Load errors skip the slide.
     */
    private static void showOpening() { //начало экран
            try {
        Image load = Image.createImage("/images/title/openimage.png");
                Sprite sprite2 = new Sprite(load, load.getWidth(), load.getHeight());
                Image image1 = Image.createImage("/images/title/opentext.png");
                Sprite sprite1 = new Sprite(image1, image1.getWidth(), image1.getHeight());
                Image frameImage = Image.createImage("/images/title/openframe.png");
                Sprite sprite = new Sprite(frameImage, frameImage.getWidth(), frameImage.getHeight());
                sprite1.setPosition(-sprite1.getWidth(), 50);
                sprite2.setPosition(176, 0);
                LayerManager layerManager = new LayerManager();
                // The first layer appended is drawn on top, so the text passes over the frame and
                // the frame over the picture.
                layerManager.append(sprite1);
                layerManager.append(sprite);
                layerManager.append(sprite2);
        Game.instance.graphics.setColor(0, 0, 0);
				while (sprite1.getX() < 176) {
					Game.instance.clear(16777215);
					layerManager.paint(Game.instance.graphics, Game.instance.offsetX, Game.instance.offsetY);
                if (Game.instance.frameImage != null) {
						Game.instance.graphics.drawImage(Game.instance.frameImage, 0, 0, 0);
					}
					Game.instance.flush();
					if (Game.instance.getKeyStates() == GameCanvas.FIRE_PRESSED) {
						break;
					}
            try {
                Thread.sleep(50L);
            } catch (Exception ex) {
					}
                sprite2.move(-1, 0);
                    sprite1.move(1, 0);
                }
            } catch (IOException e) {
                System.out.println("Image Loading ошибками");
            }
        Game.instance.waitKeysReleased();
    }

    /**
     * Refills only when pixel 0 differs from the colour, so it assumes the buffer was filled with
     * one colour before. The array must not be empty.
     */
    private static void fillBuffer(int[] pixels, int color) { //заполнение буфера
        if (pixels[0] != color) {
            for (int i = pixels.length - 1; i >= 0; i--) {
                pixels[i] = color;
            }
        }
    }

    public static void drawBuffer(int x, int y, Graphics dest, int[] src) {
        // Draws the buffer as a 176-by-220 block with alpha processing on, so its single colour
        // lays a translucent wash over the screen.
        dest.drawRGB(src, 0, 1, x, y, 176, 220, true);
    }

    /**
     * Repaints the scene, the speech frame and the portrait, then characters from start up to end.
     * Each one is placed into the next free row, and "/" introduces a colour or line code. Returns
     * true once every row is full. Characters beyond the last row are skipped.
     */
    private boolean drawText(String text, Graphics g, Image img, int xText, int start, int end, int cols0) {
        int row = 0;
        String line = text;
        int col = 0;
        int r1 = Game.instance.textLine1Y;
        int y2 = Game.instance.textLine2Y;
        int y3 = Game.instance.textLine3Y;
        int cols1 = cols0;
        int cols2 = cols0;
        // With three lines the rows hold cols, cols and cols - 1 characters; with two lines, cols
        // and cols - 1, keeping the last cell of the final row for the waiting arrow.
        int cols3 = cols0 - 1;
        if (MainCanvas.lineCount == 2) {
            cols1 = cols0;
            cols2 = cols0 - 1;
        }
        int width = MainCanvas.charWidth;
        boolean done = false;
        Game.instance.drawScene();
        drawBackground(MainCanvas.offsetX, Game.instance.dialogY);
        if (img != null) {
            Game.instance.graphics.drawImage(img, MainCanvas.offsetX + 4, Game.instance.dialogY + 3, 0);
        }
        for (int idx = start; idx < end; idx++) {
            char ch = line.charAt(idx);
            // A "/" consumes the following character as a code and is never drawn, so it must be
            // followed by one; unknown codes change nothing.
            if (ch == '/') {
                // управляющий символ: цвет или перевод строки
                idx += 1;
                if (line.charAt(idx) == 'r') {
                    // The colour components are also stored in three Game.instance fields along
                    // with setting the pen.
                    Game.instance.dialogTextHeight = 204;
                    Game.instance.mapWidthTiles = 51;
                    Game.instance.mapHeightTiles = 51;
                    Game.instance.graphics.setColor(Game.instance.dialogTextHeight, Game.instance.mapWidthTiles, Game.instance.mapHeightTiles);
                } else if (line.charAt(idx) == 'y') {
                    Game.instance.dialogTextHeight = 255;
                    Game.instance.mapWidthTiles = 255;
                    Game.instance.mapHeightTiles = 0;
                    Game.instance.graphics.setColor(Game.instance.dialogTextHeight, Game.instance.mapWidthTiles, Game.instance.mapHeightTiles);
                } else if (line.charAt(idx) == 'b') {
                    Game.instance.dialogTextHeight = 0;
                    Game.instance.mapWidthTiles = 51;
                    Game.instance.mapHeightTiles = 153;
                    Game.instance.graphics.setColor(Game.instance.dialogTextHeight, Game.instance.mapWidthTiles, Game.instance.mapHeightTiles);
                } else if (line.charAt(idx) == 'g') {
                    Game.instance.dialogTextHeight = 32;
                    Game.instance.mapWidthTiles = 124;
                    Game.instance.mapHeightTiles = 1;
                    Game.instance.graphics.setColor(Game.instance.dialogTextHeight, Game.instance.mapWidthTiles, Game.instance.mapHeightTiles);
                } else if (line.charAt(idx) == 'w') {
                    Game.instance.dialogTextHeight = 255;
                    Game.instance.mapWidthTiles = 255;
                    Game.instance.mapHeightTiles = 255;
                    Game.instance.graphics.setColor(Game.instance.dialogTextHeight, Game.instance.mapWidthTiles, Game.instance.mapHeightTiles);
                } else if (line.charAt(idx) == 'o') {
                    Game.instance.dialogTextHeight = 58;
                    Game.instance.mapWidthTiles = 60;
                    Game.instance.mapHeightTiles = 39;
                    Game.instance.graphics.setColor(Game.instance.dialogTextHeight, Game.instance.mapWidthTiles, Game.instance.mapHeightTiles);
                } else if (line.charAt(idx) == 'e') {
                    // "/e" starts a new row; after the last row, further characters are skipped.
                    row++;
                    col = 0;
                }
            } else if (row < MainCanvas.lineCount) {
                switch (row) {
                    case 0:
                        g.drawChar(line.charAt(idx), xText + col * width, r1, 0);
                        if (++col >= cols1) {
                            row++;
                            col = 0;
                        }
                        break;
                    case 1:
                        g.drawChar(line.charAt(idx), xText + col * width, y2, 0);
                        if (++col >= cols2) {
                            row++;
                            col = 0;
                        }
                        break;
                    case 2:
                        g.drawChar(line.charAt(idx), xText + col * width, y3, 0);
                        // The last row does not reset col, because the page is full once it ends.
                        if (++col >= cols3) {
                            row++;
                        }
                        break;
                    default:
                        break;
                }
                if (row >= MainCanvas.lineCount) {
                    done = true;
                }
            }
        }
        return done;
    }

    private static void drawBackground(int positionX, int positionY) { //рисовать фон
        // The speech frame is drawn only while speechVisible is set, as applyMode sets it.
        if (Game.instance.speechVisible) {
            Game.instance.graphics.drawImage(Game.instance.speakFrame, positionX, positionY, 0);
        }
    }

    /**
     * Waits for key release first, so a key still held from before does not end the wait; the text
     * is redrawn every 500 ms until any key is pressed.
     */
    private static void waitText(String text, int x, int y) {
        Game.instance.waitKeysReleased();
			while (Game.instance.getKeyStates() == 0) {
            Game.instance.graphics.setColor(255, 255, 255);
				Game.instance.graphics.drawString(text, x, y, 0);
				Game.instance.flush();
				try {
                    Thread.sleep(500L);
                } catch (Exception ex) {
				}
			}
    }

    /**
     * Draws a full-screen page with lines from y 30 and the waiting arrow, then spins on the
     * canvas key state until any key is pressed.
     */
    private static void showDialogPage(Image backgroundImage, String[] lines) {
        Game.instance.waitKeysReleased();
			Game.instance.graphics.drawImage(backgroundImage, Game.instance.offsetX, Game.instance.offsetY, 0);
			Game.instance.graphics.setColor(255, 255, 255);
        for (int i = 0; i < lines.length; i++) {
            Game.instance.graphics.drawString(lines[i], Game.instance.offsetX + 4, Game.instance.offsetY + 30 + MainCanvas.lineHeight * i, 0);
			}
			Game.instance.graphics.drawImage(Game.instance.speakWait, Game.instance.offsetX + 162, Game.instance.offsetY + 150, 0);
			Game.instance.flush();
			while (Game.instance.canvas.getKeyStates() == 0) {
			}
			Game.instance.waitKeysReleased();
		}

    /**
     * First shows the page until any key is pressed, then runs a Yes/No picker that starts on No.
     * UP picks Yes, DOWN picks No, and FIRE returns the choice after release; the picker runs at
     * one frame per 200 ms.
     */
    private static boolean showChoice(Image backgroundImage, String[] lines) { //выбор
        Game.instance.waitKeysReleased();
            int optionX = 30 + Game.instance.offsetX;
            int optionY1 = 172 + Game.instance.offsetY;
            int optionY2 = 189 + Game.instance.offsetY;
            boolean selected = false;
        Game.instance.graphics.setColor(255, 255, 255);
			Game.instance.graphics.drawImage(backgroundImage, Game.instance.offsetX, Game.instance.offsetY, 0);
			Game.instance.graphics.drawImage(Game.instance.speakWait, Game.instance.offsetX + 162, Game.instance.offsetY + 150, 0);
        for (int i = 0; i < lines.length; i++) {
				Game.instance.graphics.drawString(lines[i], 4 + Game.instance.offsetX, Game.instance.offsetY + 30 + MainCanvas.lineHeight * i, 0);
			}
			Game.instance.flush();
        while (Game.instance.getKeyStates() == 0) {
			}
			Game.instance.waitKeysReleased();

    while (true) {
				Game.instance.graphics.setColor(255, 255, 255);
				Game.instance.graphics.drawImage(backgroundImage, Game.instance.offsetX, Game.instance.offsetY, 0);
			Game.instance.graphics.drawImage(Game.instance.speakFrame, Game.instance.offsetX, Game.instance.offsetY + 158, 0);
        for (int i = 0; i < lines.length; i++) {
				Game.instance.graphics.drawString(lines[i], 4 + Game.instance.offsetX, Game.instance.offsetY + 30 + MainCanvas.lineHeight * i, 0);
			}
				Game.instance.graphics.setColor(58, 60, 39);
				Game.instance.graphics.drawString("Да", optionX, optionY1, 0);
				Game.instance.graphics.drawString("Нет", optionX, optionY2, 0);
				Game.instance.graphics.setColor(255, 255, 0);
            if (selected) {
                Game.instance.backgroundSprite.setPosition(8 + Game.instance.offsetX, optionY1);
        } else {
                Game.instance.backgroundSprite.setPosition(8 + Game.instance.offsetX, optionY2);
            }
        Game.instance.backgroundSprite.paint(Game.instance.graphics);
				// The key read here is acted on for this frame, so the cursor drawn above shows
				// the previous choice until the next pass.
				switch (Game.instance.getKeyStates()) {
					case GameCanvas.UP_PRESSED:
						selected = true;
						break;
					case GameCanvas.DOWN_PRESSED:
						selected = false;
						break;
					case GameCanvas.FIRE_PRESSED:
            Game.instance.waitKeysReleased();
        return selected;
					default:
						break;
    }
            Game.instance.flush();
		try {
                Thread.sleep(200L);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Shows up to three options over the scene in the speech frame. Up and down cycle through
     * value options with wrap-around, and FIRE runs the selected option's list. FIRE on the width
     * index, or on an option with no list, closes the menu without running anything. All three
     * titles must be non-null, and an empty title is not drawn but still counts in the cycle.
     */
    public final void showChoiceMenu(EventTrigger behavior) { //Меню выбора
		Vector btnOne = this.firstBranch;
		Vector btnTwo = this.secondBranch;
		Vector btnThree = this.thirdBranch;
		String titleOne = this.text;
		String titleTwo = this.imageName;
		String titleThree = this.label;
		int itemCount = this.value;
        int defaultIndex = this.width;
        int selectedItem = 0;
        int optionX = Game.instance.offsetX;
		int boxY = Game.instance.dialogY;
		int rowOneY = Game.instance.textLine1Y;
		int rowTwoY = Game.instance.textLine2Y;
        int rowThreeY = Game.instance.textLine3Y;
		int titleX = optionX + 4 + ((Layer) Game.instance.backgroundSprite).getWidth();
        Graphics graphics = Game.instance.graphics;
        graphics.setColor(0, 0, 0);
        do {
            Game.instance.drawScene();
			Game.instance.graphics.drawImage(Game.instance.speakFrame, optionX, boxY, 0);
			// Keys are read before drawing, so the highlight shows the choice from the previous
			// frame.
			int key = Game.instance.getKeyStates();
            if (!titleOne.equals("")) {
                if (selectedItem == 0) {
					Game.instance.backgroundSprite.setPosition(optionX, rowOneY);
					Game.instance.backgroundSprite.paint(Game.instance.graphics);
				}
				Game.instance.graphics.drawString(titleOne, titleX, rowOneY, 0);
			}
            if (!titleTwo.equals("")) {
                if (selectedItem == 1) {
					Game.instance.backgroundSprite.setPosition(optionX, rowTwoY);
					Game.instance.backgroundSprite.paint(Game.instance.graphics);
				}
				Game.instance.graphics.drawString(titleTwo, titleX, rowTwoY, 0);
			}
            if (!titleThree.equals("")) {
                if (selectedItem == 2) {
					Game.instance.backgroundSprite.setPosition(optionX, rowThreeY);
					Game.instance.backgroundSprite.paint(Game.instance.graphics);
				}
				Game.instance.graphics.drawString(titleThree, titleX, rowThreeY, 0);
			}
				switch (key) {
					case GameCanvas.DOWN_PRESSED:
                        // With three options, DOWN from 2 wraps to 0; UP from 0 below wraps to 2.
                        selectedItem = (selectedItem + 1) % itemCount;
                        Game.instance.waitKeysReleased();
							break;
					case GameCanvas.UP_PRESSED:
                        selectedItem--;
                        if (selectedItem < 0) {
                            selectedItem = itemCount - 1;
                        }
                        Game.instance.waitKeysReleased();
							break;
					default:
							break;
				}
            if (key == GameCanvas.FIRE_PRESSED) {
                        Game.instance.waitKeysReleased();
                if (selectedItem == defaultIndex) {
                        break;
                    }
            switch (selectedItem) {
                case 0:
                    if (btnOne == null) {
                    return;
					}
                runCommandList(btnOne, behavior);
						break;
                case 1:
                    if (btnTwo == null) {
                        return;
                    }
                    runCommandList(btnTwo, behavior);
						break;
                case 2:
                    if (btnThree == null) {
                        return;
                    }
                    runCommandList(btnThree, behavior);
						break;
					default:
						    return;
				}
					// After a list has run the menu closes instead of showing again.
					break;
				}
			try {
                Thread.sleep(100L);
            } catch (Exception ex) {
			}
				Game.instance.flush();
        } while (true);
    }

    /**
     * Sets or clears one bit of the event's self-switch word: mode 0 uses 1, 1 uses 8, 2 uses
     * 0x40, and 3 uses 0x200. When enable is false, the word is masked with the constant for that
     * mode. An unknown mode writes the word back unchanged.
     */
    public final void setSelfSwitch(StageEvent event) { // Применить флаги слоя события
        int mode = this.value;
        boolean enable = this.flag;
        int currentFlags = Game.instance.map.selfSwitches[event.id];
        switch (mode) {
            case 0:         //Выключить показать / скрыть
                currentFlags = enable ? (currentFlags | 1) : (currentFlags & 584);
                break;
            case 1:         //Активировать принудительно
                currentFlags = enable ? (currentFlags | 8) : (currentFlags & 577);
                break;
            case 2:         //nextStepTryGo
                currentFlags = enable ? (currentFlags | 0x40) : (currentFlags & 521);
                break;
            case 3:         //автоматическая активация
                currentFlags = enable ? (currentFlags | 0x200) : (currentFlags & 73);
                break;
            default:
                break;
        }
        Game.instance.map.selfSwitches[event.id] = currentFlags;
    }

    /**
     * Plays one of the CharacterSprite frame sequences for direction code value, at 50 ms per
     * frame, leaving the sprite on that sequence's last frame; other codes do nothing.
     */
    public final void animateSprite(Sprite sprite) { //анимация спрайта (3 вверх, 6 влево, 9 вправо, 0 вниз)
        switch (this.value) {
            case 0:
                        for (int v1 = 0; v1 < CharacterSprite.downFrames.length; v1++) {
                            sprite.setFrame(CharacterSprite.downFrames[v1]);
                    Game.instance.render();
                                try {
                                    Thread.sleep(50L);
                                } catch (Exception ex) {
                                }
                            }
                            break;
            case 3:
                        for (int v1 = 0; v1 < CharacterSprite.upFrames.length; v1++) {
                            sprite.setFrame(CharacterSprite.upFrames[v1]);
                            Game.instance.render();
                            try {
                                Thread.sleep(50L);
                            } catch (Exception ex) {
                            }
                        }
                break;
            case 6:
                        for (int v1 = 0; v1 < CharacterSprite.leftFrames.length; v1++) {
                            sprite.setFrame(CharacterSprite.leftFrames[v1]);
                    Game.instance.render();
                                try {
                                    Thread.sleep(50L);
                                } catch (Exception ex) {
                                }
                            }
                            break;
            case 9:
                        for (int v1 = 0; v1 < CharacterSprite.rightFrames.length; v1++) {
                            sprite.setFrame(CharacterSprite.rightFrames[v1]);
                            Game.instance.render();
                            try {
                                Thread.sleep(50L);
                            } catch (Exception ex) {
                            }
                        }
                        break;
            default:
                        break;
        }
    }

    /**
     * Caps a loop at about 30 frames per second; if drawing took 12 ms, it sleeps the remaining
     * 21.
     */
    private static void limitFrame(long start) { //ограничение частоты кадров
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed < 33L) {
            MainCanvas.sleep((int) (33L - elapsed));
        }
    }
	}
