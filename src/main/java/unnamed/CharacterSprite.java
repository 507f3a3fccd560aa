/*
 * Keeps a character on a grid of 16-pixel cells. It claims and releases cells in the shared
 * map.flags table, walks one cell at a time in pixel steps, plays walk frames from a sheet cut
 * into columns and rows, and reorders layers against overlapping sprites and the hero. Each game
 * tick calls tick(), which either continues the step in progress or, every few ticks, picks an
 * action from the behavior code: wandering, chasing the hero, or running a Vector of Pair
 * commands. A beginStep method starts a step and repeated calls to the matching move method finish
 * it, updating the grid cell only at the end. The depth sorts swap the indices cached by
 * refreshLayerIndices, so that method must run before any sorting.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * Структура для обеих - геройского и нутренных персонажей. Может двигатся,
 * взаимодействовать с обстановкой.
 */
public class CharacterSprite extends Sprite {
    /**
     * One generator, seeded from the clock when the class loads, is shared by every sprite's
     * wander().
     */
    public static Random random = new Random(System.currentTimeMillis());
    /**
     * Cached position of this sprite in the map's layer manager. The depth sorts compare and swap
     * these values and then reinsert layers at them, so they must match the manager's real order.
     */
    public int layerIndex;

    /**
     * Slide counter for slideBy. It rises from 0 to 10 during a slide and is reset to 0
     * afterwards.
     */
    public double moveProgress = 0;
    /**
     * Pixel position written by interpolate and read back by slideBy.
     */
    public int pixelX;
    public int pixelY;

    /**
     * Cell coordinates. They change only when a step finishes, in placeAt, or after a slide, so
     * during a step they still name the cell being left.
     */
    public int gridX;
    public int gridY;
    public GameMap map;

    /**
     * Walk sequences for each direction. With 3 columns per row, frames 0-2 face down, 3-5 up, 6-8
     * left and 9-11 right, and the middle frame of each row shows twice per cycle.
     */
    public static int[] upFrames = {3,4,5,4};
    public static int[] downFrames = {0,1,2,1};
    public static int[] leftFrames = {6,7,8,7};
    public static int[] rightFrames = {9,10,11,10};

    /**
     * Position in the current walk sequence, from 0 to 4. At 4 the sequence is finished and the
     * next advanceFrame shows the still frame.
     */
    public int frameIndex;

    /**
     * 1 wanders, 2 chases the hero and 3 runs the script. Any other value makes the sprite do
     * nothing on its thinking ticks.
     */
    public int behavior;
    /**
     * Holds 0, 3, 6 or 9 for down, up, left or right, which is also the first frame of that
     * direction's row.
     */
    public int facing = 0;

    /**
     * Pixels moved per tick during a step. Every beginStep method copies baseStepSize into it, so
     * a script change to baseStepSize takes effect from the next step.
     */
    public int stepSize = 8;
    public int baseStepSize = 8;

    public int tickCount;
    /**
     * Standing ticks to wait before deciding; tick shows how it sets the exact period.
     */
    public int thinkInterval = 4;

    /**
     * Cell a step is heading to, copied into gridX or gridY when the step ends.
     */
    public int targetGridX;
    public int targetGridY;

    /**
     * Set while a step is in progress. tick continues the first set flag in up, down, left, right
     * order and only makes a decision when all four are clear.
     */
    public boolean movingUp;
    public boolean movingDown;
    public boolean movingLeft;
    public boolean movingRight;

    /**
     * Pixels left in the current step; it is 16 at the start and 0 while standing. setAppearance
     * uses 0 to decide that gridX, gridY is the sprite's own cell.
     */
    public int stepsLeft;

    public Image image;
    public String imageName;

    /**
     * Sheet layout used to cut the image into frames.
     */
    public int columns;
    public int rows;

    /**
     * When false, a moving sprite keeps its frame for the whole step.
     */
    public boolean animated = true;

    //Определяет анимировать ли простаивающих
    public boolean idleAnimate;
    /**
     * A placeholder uses the default image and never claims cells, so other characters can walk
     * onto its cell.
     */
    public boolean isPlaceholder;

    /**
     * While true, the animate methods leave facing and the frame unchanged. This lets stepBackward
     * walk without turning round.
     */
    public boolean scripted;
    /**
     * A sprite with this set does not reorder layers while moving, and the sorts of other sprites
     * never swap with it.
     */
    public boolean ignoreDepth;
    /**
     * Thinking rounds to skip before the next script command, set by command 10.
     */
    public int waitTicks = 0;
    /**
     * Index of the next command in script.
     */
    public int scriptIndex = 0;
    public Vector script;
    public boolean loopScript;
    /**
     * When true, steps start without checking or claiming the target cell.
     */
    public boolean canPass;
    public boolean passing; //шаг начат без занятия клетки: уходя с клетки, не освобождать её
    /**
     * Marks a backward step. When that step ends, the move method clears both this flag and
     * scripted.
     */
    public boolean hasteMove = false;

    /**
     * Must be loaded before any constructor runs, because both constructors pass it to the Sprite
     * constructor before the real image is set.
     */
    public static Image defaultImage;
    public boolean visible;

    //<editor-fold defaultstate="collapsed" desc="Конструкторы">
    public CharacterSprite(GameMap map){
        // The default sheet is cut as 3 columns by 4 rows.
        super(defaultImage, 3, 4);
        columns = 3;
        rows = 4;
        this.map = map;
        // An empty name makes a placeholder that shows the default image.
        setAppearance("", columns, rows);

    }

    public CharacterSprite(GameMap map, String imageName, int columns, int rows){
        super(defaultImage, columns, rows);

        this.map = map;
        this.columns = columns;
        this.rows = rows;

        setAppearance(imageName, columns, rows);
    }
//</editor-fold>

    //запоминает индексы слоёв всех персонажей на карте
    public static void refreshLayerIndices() {
        // Records the index of every CharacterSprite among the manager's layers. Call it after
        // layers are added, removed or reordered; otherwise the depth sorts swap stale indices.
        for (int i = 0; i < Game.instance.map.backManager.getSize(); i++){
            Layer l = Game.instance.map.backManager.getLayerAt(i);

            if (l instanceof CharacterSprite)
                ((CharacterSprite) l).layerIndex = i;
        }
    }

    /**
     * Loads the sheet from /images/man/ plus the name, or uses defaultImage for an empty name,
     * then cuts it into frames. A null name throws at the equals call. If the sprite is standing
     * and a map exists, its current cell is freed for a placeholder or claimed for a real
     * character, so occupancy follows the new appearance.
     */
    public final void setAppearance(String imageName, int columns, int rows){
        if (imageName.equals("")) {
            image = defaultImage;

            isPlaceholder = true;

            //В эту ячейку может встать любой персонаж
            if (stepsLeft == 0 && Game.instance.map != null)
                Game.instance.map.flags[gridY][gridX] = 0;
        } else {
            StringBuffer buffer = new StringBuffer("/images/man/");
            isPlaceholder = false;
            image = Game.loadImage(buffer.append(imageName).toString());

            //В эту клетку теперь никто не может встать пока спрайт здесь
            if (stepsLeft == 0 && Game.instance.map != null)
                claimCell(gridX, gridY);
        }

        this.imageName = imageName;
        // Frame size is the image size divided by the grid. For example, a 72 by 128 sheet with 3
        // columns and 4 rows gives 24 by 32 frames.
        this.setImage(image, image.getWidth() / columns, image.getHeight() / rows);

        // Puts the reference pixel at the centre of the frame.
        this.defineReferencePixel(this.getWidth() / 2, this.getHeight() / 2);
    }

    /**
     * Moves the sprite straight to a cell and cancels any step. It writes nothing to map.flags, so
     * the caller must claim or free cells itself.
     */
    public final void placeAt(int gridX, int gridY){
        this.gridX = gridX;
        this.gridY = gridY;

        this.movingUp = false;
        this.movingDown = false;
        this.movingLeft = false;
        this.movingRight = false;

        this.stepsLeft = 0;

        // Centres the frame across the 16-pixel cell and lines its bottom up with the cell's
        // bottom. For a 24 by 32 frame at cell (2, 3), x is 32 - 4 = 28 and y is 48 - 16 = 32.
        this.setPosition(gridX * 16 - (this.getWidth() - 16) / 2, gridY * 16 - (this.getHeight() - 16));
    }


    /**
     * Задаёт направление взгляда
     */
    public final void setDirection(int direction){
        // Rounds down to 0, 3, 6 or 9, so 7 becomes 6 and 11 becomes 9. A negative value leaves
        // facing unchanged, and the shown frame is not updated here.
        if (direction >= 9)
            facing = 9;
        else if (direction >= 6)
            facing = 6;
        else if (direction >= 3)
            facing = 3;
        else if (direction >= 0)
            facing = 0;
    }

    /**
     * Начинает шаг вверх
     * @param test - пройти без проверки клетки и не занимая её
     * @return true, если шаг начат
     */
    public boolean beginStepUp(boolean test){
        // Restores the per-tick distance before every step attempt.
        stepSize = baseStepSize;

        // A sprite without an image name never starts a step.
        if (imageName != null) {
            targetGridY = gridY - 1;

            // With test set, only the map edge is checked. Otherwise the target must also be
            // walkable, and it is claimed at once so no other character can take it during the
            // step.
            if (targetGridY >= 0 && (test || isWalkable(gridX, targetGridY))) {
                if (!test)
                    claimCell(gridX,targetGridY);

                movingUp = true;
                passing = test;
                // One cell is 16 pixels, so at the default step size of 8 a step takes two ticks.
                stepsLeft = 16;

                return true;
            }
        }

        return false;
    }

    /**
     * Начинает шаг вниз
     * @param test - пройти без проверки клетки и не занимая её
     * @return true, если шаг начат
     */
    public boolean beginStepDown(boolean test){
        stepSize = baseStepSize;

        if (imageName != null) {
            targetGridY = gridY + 1;

            // The lower edge is map.mapHeight; every other rule is the same as in beginStepUp.
            if (targetGridY < map.mapHeight && (test || isWalkable(gridX, targetGridY))) {
                if (!test)
                    claimCell(gridX,targetGridY);

                movingDown = true;
                passing = test;
                stepsLeft = 16;

                return true;
            }
        }

        return false;
    }

    /**
     * Начинает шаг влево
     * @param test - пройти без проверки клетки и не занимая её
     * @return true, если шаг начат
     */
    public boolean beginStepLeft(boolean test){
        stepSize = baseStepSize;

        if (imageName != null) {
            targetGridX = gridX - 1;

            // The left edge is column 0; every other rule is the same as in beginStepUp.
            if (targetGridX >= 0 && (test || isWalkable(targetGridX, gridY))) {
                if (!test)
                    claimCell(targetGridX,gridY);

                movingLeft = true;
                passing = test;
                stepsLeft = 16;

                return true;
            }
        }

        return false;
    }

    /**
     * Начинает шаг вправо
     * @param test - пройти без проверки клетки и не занимая её
     * @return true, если шаг начат
     */
    public boolean beginStepRight(boolean test){
        stepSize = baseStepSize;

        if (imageName != null) {
            targetGridX = gridX + 1;

            // The right edge is map.mapWidth; every other rule is the same as in beginStepUp.
            if (targetGridX < map.mapWidth && (test || isWalkable(targetGridX,gridY))) {
                if (!test)
                    claimCell(targetGridX,gridY);

                movingRight = true;
                passing = test;
                stepsLeft = 16;

                return true;
            }
        }

        return false;
    }


    /**
     * Marks a cell as held with 1, while free cells hold 0. Placeholders leave the table
     * untouched.
     */
    public final void claimCell(int x, int y){
        if (!isPlaceholder)
            map.flags[y][x] = 1;
    }

    //Поворачивает спрайт вверх, если он не управляется скриптом
    public final void animateUp(){
        // Only a change of facing resets the frame. Repeated calls during a step therefore do not
        // restart the walk cycle that advanceFrame plays.
        if (!scripted && facing != 3){
            facing = 3;
            this.setFrame(3);
        }
    }

    //Поворачивает спрайт вниз, если он не управляется скриптом
    public final void animateDown(){
        if (!scripted && facing != 0){
            facing = 0;
            this.setFrame(0);
        }
    }

    //Поворачивает спрайт влево, если он не управляется скриптом
    public final void animateLeft(){
        if (!scripted && facing != 6){
            facing = 6;
            this.setFrame(6);
        }
    }

    //Поворачивает спрайт вправо, если он не управляется скриптом
    public final void animateRight(){
        if (!scripted && facing != 9){
            facing = 9;
            this.setFrame(9);
        }
    }

    /**
     * Advances the character by one game tick, and a step in progress always comes first. While
     * standing, the sprite idles until tickCount exceeds thinkInterval. With thinkInterval 4,
     * tickCount climbs from 0 to 5 over five ticks, and the sixth tick makes a decision and resets
     * it, so a decision comes every thinkInterval + 2 standing ticks.
     */
    public final void tick(){
        // Если он двигается, он делает свое дело и на этом заканчивает.
        if (movingUp) {
            moveUp();
        } else if (movingDown) {
            moveDown();
        } else if (movingLeft) {
            moveLeft();
        } else if (movingRight) {
            moveRight();
        } else {
            // Если он стоит на месте, раз в несколько тиков выбирает действие.
            if (tickCount > thinkInterval){
                // "Думает" и нижеследующем:
                switch (behavior){
                    case 1:
                        // Случайные действия.
                        wander();
                        break;
                    case 2:
                        // Преследование героя.
                        chaseHero();
                        break;
                    // waitTicks drops by one only on thinking ticks, so a wait of 3 skips three
                    // decisions rather than three ticks.
                    case 3:
                        // Следует скрипту.
                        if (waitTicks > 0)
                            waitTicks -= 1;
                        else
                            runScript(script);
                        break;

                }

                tickCount = 0;
            } else {
                // В промежутке между этими двумя рассуждениями, он бездействует, но может анимироватся 
                if (idleAnimate)
                    advanceFrame();

                tickCount += 1;
            }
        }
    }

    /**
     * Осуществляет случайные действия.
     */
    public final void wander(){
        // The remainder of nextInt() by 10 lies between -9 and 9, so its absolute value runs from
        // 0 to 9. Values 0 to 3 try a step in one direction and 4 to 9 stand still, which gives a
        // 40 percent chance to move on each decision. The move methods start the step themselves
        // using canPass.
        switch (Math.abs(random.nextInt()%10)) {
            case 0:
                // moveUp
                this.moveUp();
                break;
            case 1:
                // moveDown
                this.moveDown();
                break;
            case 2:
                // moveLeft
                this.moveLeft();
                break;
            case 3:
                // moveRight
                this.moveRight();
                break;
        }
    }

    /**
     * преследует героя.
     */
    public final void chaseHero(){
        // если герой выше - идти вверх
        if (Game.instance.hero.gridY < this.gridY && this.beginStepUp(this.canPass)) {
            // Tries vertical moves before horizontal ones and takes the first direction that
            // points toward the hero and can start a step. The move call then runs that step's
            // first tick at once. If the hero is on the same cell, or every useful direction is
            // blocked, nothing happens.
            this.moveUp();
            return;
        }
        
        // если герой ниже - идти вниз
        if (Game.instance.hero.gridY > this.gridY && this.beginStepDown(this.canPass)) {
            this.moveDown();
            return;
        }
        
        // если герой левее - идти влево
        if (Game.instance.hero.gridX < this.gridX && this.beginStepLeft(this.canPass)) {
            this.moveLeft();
            return;
        }
        
        // если герой правее - идти вправо
        if (Game.instance.hero.gridX > this.gridX && this.beginStepRight(this.canPass)) {
            this.moveRight();
            return;
        }
    }

    /**
     * убегает от героя.
     */
    public final void fleeHero(){
        // если герой выше - идти вниз
        if (Game.instance.hero.gridY < this.gridY && this.beginStepDown(this.canPass)) {
            // Exactly one vertical direction is tried, because the two row tests cover every case,
            // and the same holds for the two column tests. A sprite in the hero's row tries up and
            // one in the hero's column tries left. A horizontal step is tried only when the
            // vertical one cannot start.
            this.moveDown();
            return;
        }
        
        // если герой ниже или на той же строке - идти вверх
        if (Game.instance.hero.gridY >= this.gridY && this.beginStepUp(this.canPass)) {
            this.moveUp();
            return;
        }
        
        // если герой левее - идти вправо
        if (Game.instance.hero.gridX < this.gridX && this.beginStepRight(this.canPass)) {
            this.moveRight();
            return;
        }
        
        // если герой правее или в том же столбце - идти влево
        if (Game.instance.hero.gridX >= this.gridX && this.beginStepLeft(this.canPass)) {
            this.moveLeft();
            return;
        }
    }

    /**
     * выполняет очередную команду скрипта.
     * 
     * @param commands команды скрипта.
     */
    public final void runScript(Vector commands){
        // Runs one command per call. p.value chooses the action, p.index carries a count or size,
        // and p.xPos and p.yPos carry a slide offset. The index advances after every command even
        // if its step could not start, so a blocked move is dropped rather than retried. After the
        // last command, a looping script spends one call rewinding to 0, and a non-looping one
        // does nothing from then on.
        if (scriptIndex < commands.size()){
            Pair p = (Pair)commands.elementAt(scriptIndex);

            // Выполняет текущую команду.
            switch (p.value){
                case 0:
                    // move up
                    if (canPass){
                        // With canPass, the step starts here without checks or claims and moveUp
                        // continues it. Without canPass, moveUp starts an ordinary checked step
                        // itself.
                        beginStepUp(true);
                        this.moveUp();
                    } else {
                        this.moveUp();
                    }
                    break;
                case 1:
                    // move down
                    if (canPass){
                        beginStepDown(true);
                        this.moveDown();
                    } else {
                        this.moveDown();
                    }
                    break;
                case 2:
                    // move left
                    if (canPass){
                        beginStepLeft(true);
                        this.moveLeft();
                    } else {
                        this.moveLeft();
                    }
                    break;
                case 3:
                    // move right
                    if (canPass){
                        beginStepRight(true);
                        this.moveRight();
                    } else {
                        this.moveRight();
                    }
                    break;
                case 4:
                    this.wander();
                    break;
                case 5:
                    this.chaseHero();
                    break;
                case 6:
                    this.fleeHero();
                    break;
                case 7:
                    this.stepForward();
                    break;
                case 8:
                    this.stepBackward();
                    break;
                case 9:
                    this.slideBy(p.xPos, p.yPos);
                    break;
                case 10:
                    // Counted in thinking rounds, not ticks.
                    this.waitTicks = p.index;
                    break;
                case 11:
                    this.animateUp();
                    break;
                case 12:
                    this.animateDown();
                    break;
                case 13:
                    this.animateLeft();
                    break;
                case 14:
                    this.animateRight();
                    break;
                case 15:
                    // Takes effect when the next step begins, because every beginStep method
                    // copies this value into stepSize.
                    this.baseStepSize = p.index;
                    break;
                case 16:
                    this.thinkInterval = p.index;
                    break;
            }

            // Перемещается к следующей команде.
            scriptIndex += 1;
        } else {
            // Rewinding uses up this call, so the first command runs on the next thinking round.
            if (loopScript)
                scriptIndex = 0;
            else
                return;
        }
    }
    
    /**
     * переключает кадр анимации ходьбы в текущем направлении
     */
    public final void advanceFrame(){
        // Each call shows the next frame of the sequence for the current facing. At frameIndex 4
        // it shows the still frame and resets, so facing down shows 0, 1, 2, 1, 0 and then 0 again
        // as the next pass begins. Facing values other than 0, 3, 6 and 9 leave the frame
        // unchanged.
        switch (facing) {
            case 0:
                if (frameIndex < downFrames.length) {
                    this.setFrame(downFrames[frameIndex]);
                    frameIndex += 1;
                } else {
                    this.setFrame(0);
                    frameIndex = 0;
                }
                break;
            case 3:
                if (frameIndex < upFrames.length) {
                    this.setFrame(upFrames[frameIndex]);
                    frameIndex += 1;
                } else {
                    this.setFrame(3);
                    frameIndex = 0;
                }
                break;
            case 6:
                if (frameIndex < leftFrames.length) {
                    this.setFrame(leftFrames[frameIndex]);
                    frameIndex += 1;
                } else {
                    this.setFrame(6);
                    frameIndex = 0;
                }
                break;
            case 9:
                if (frameIndex < rightFrames.length) {
                    this.setFrame(rightFrames[frameIndex]);
                    frameIndex += 1;
                } else {
                    this.setFrame(9);
                    frameIndex = 0;
                }
                break;
        }
    }

    /**
     * обновляет состояние для спрайта при движении.
     */
    public boolean moveUp(){
        // Runs one tick of an upward step, starting one first if none is in progress, and returns
        // false only when no step could begin. Each tick reorders layers, moves stepSize pixels
        // and subtracts that from stepsLeft. With stepSize 8, stepsLeft 16 advances a frame and
        // drops to 8, then 8 advances again and drops to 0, which ends the step.
        animateUp();

        if (movingUp || beginStepUp(canPass)) {
            resolveCollisions();

            this.move(0,-stepSize);

            // Frames change only when stepsLeft is a multiple of 8, so with stepSize 4 they change
            // at 16 and 8, on the first and third of four ticks.
            if (stepsLeft % 8 == 0 && animated)
                advanceFrame();

            stepsLeft -= stepSize;

            if (stepsLeft <= 0){
                // The cell being left is freed only for a normal step; a pass-through step leaves
                // every flag as it was.
                if (!passing)
                    map.flags[gridY][gridX] = 0;

                // The grid position changes only now, after the pixel movement is complete.
                gridY = targetGridY;

                // Ends a backward step begun by stepBackward, so the animate methods can turn the
                // sprite again.
                if (hasteMove){
                    hasteMove = false;
                    scripted = false;
                }

                movingUp = false;
            }

            return true;
        }

        return false;
    }

    /**
     * обновляет состояние для спрайта при движении.
     */
    public boolean moveDown(){
        // Same sequence as moveUp, moving down by stepSize pixels and finishing at targetGridY.
        animateDown();

        if (movingDown || beginStepDown(canPass)) {
            resolveCollisions();

            this.move(0,stepSize);

            if (stepsLeft % 8 == 0 && animated)
                advanceFrame();

            stepsLeft -= stepSize;

            if (stepsLeft <= 0){
                if (!passing)
                    map.flags[gridY][gridX] = 0;

                gridY = targetGridY;

                if (hasteMove){
                    hasteMove = false;
                    scripted = false;
                }

                movingDown = false;
            }

            return true;
        }

        return false;
    }


    /**
     * обновляет состояние для спрайта при движении.
     */
    public boolean moveLeft(){
        // Same sequence as moveUp, moving left and finishing at targetGridX.
        animateLeft();

        if (movingLeft || beginStepLeft(canPass)) {
            resolveCollisions();

            this.move(-stepSize,0);
            if (stepsLeft % 8 == 0 && animated)
                advanceFrame();

            stepsLeft -= stepSize;

            if (stepsLeft <= 0){
                if (!passing)
                    map.flags[gridY][gridX] = 0;

                gridX = targetGridX;

                if (hasteMove){
                    hasteMove = false;
                    scripted = false;
                }

                movingLeft = false;
            }

            return true;
        }

        return false;
    }

    /**
     * обновляет состояние для спрайта при движении.
     */
    public boolean moveRight(){
        // Same sequence as moveUp, moving right and finishing at targetGridX.
        animateRight();
        if (movingRight || beginStepRight(canPass)) {
            resolveCollisions();

            this.move(stepSize,0);

            if (stepsLeft % 8 == 0 && animated)
                advanceFrame();

            stepsLeft -= stepSize;

            if (stepsLeft <= 0){
                if (!passing)
                    map.flags[gridY][gridX] = 0;

                gridX = targetGridX;

                if (hasteMove){
                    hasteMove = false;
                    scripted = false;
                }

                movingRight = false;
            }

            return true;
        }

        return false;
    }

    /**
     *  шаг вперёд
     */
    public final void stepForward(){
        // Walks one step in the facing direction. scripted is held only for this first tick; later
        // ticks run with it clear, which changes nothing because facing already matches the step.
        scripted = true;

        // Шаг в направлении взгляда.
        switch (facing) {
            case 0:
                this.moveDown();
                break;
            case 3:
                this.moveUp();
                break;
            case 6:
                this.moveLeft();
                break;
            case 9:
                this.moveRight();
                break;
        }

        scripted = false;
    }

    /**
     * шаг назад
     */
    public final void stepBackward(){
        // Walks one step opposite the facing direction without turning. scripted stays set for the
        // whole step, because hasteMove makes the move method clear both flags when the step ends.
        hasteMove = true;
        scripted = true;
        boolean stepped = false;

        // Шаг против направления взгляда.
        switch (facing) {
            case 0:
                stepped = this.moveUp();
                break;
            case 3:
                stepped = this.moveDown();
                break;
            case 6:
                stepped = this.moveRight();
                break;
            case 9:
                stepped = this.moveLeft();
                break;
        }

        // Шаг не начат: ни один шаг не снимет эти флаги.
        if (!stepped) {
            // When no step starts, the flags are cleared here instead.
            hasteMove = false;
            scripted = false;
        }
    }
    
    /**
     * скользит от (gridX,gridY) к (gridX + dx, gridY + dy)
     */
    public final void slideBy(int dx, int dy){
        // Moves the sprite in an arc to the cell offset by dx and dy, and blocks the calling
        // thread while it does. The target must lie inside the map and hold a zero occupancy flag;
        // otherwise nothing happens.
        int newGridX = this.gridX + dx;
        int newGridY = this.gridY + dy;

        // Убеждается что целевое местоположение является свободным
        if (newGridX >= 0 && newGridX < this.map.mapWidth && newGridY >= 0 && newGridY < map.mapHeight && map.flags[newGridY][newGridX] == 0) {
            int startX = this.getX();
            int startY = this.getY();

            // Same pixel placement as placeAt.
            int targetX = newGridX * 16 - (this.getWidth() - 16) / 2;
            int targetY = newGridY * 16 - (this.getHeight() - 16);

            // With interpolate's weights, this control point puts the middle of the arc at the
            // straight midpoint horizontally and above it vertically. For startY 32 and targetY
            // 64, controlY is 32 + 64 - 16 = 80, and t = 0.5 gives 8 + 16 + 20 = 44 instead of 48.
            int controlX = startX + targetX;
            int controlY = startY + targetY - targetY / 4;

            // Ten positions 50 ms apart, each followed by a full render, take about half a second.
            while (moveProgress < 10.0){
                moveProgress += 1;

                interpolate(moveProgress / 10.0, targetX, targetY, startX, startY, controlX, controlY);

                // Устанавливает новое местоположение.
                this.setPosition(pixelX, pixelY);

                // Перерисовка.
                Game.instance.render();

                // Анимация немного замедляется.
                try {
                    Thread.sleep(50L);
                } catch (Exception e) {
                }
            }

            // A zero offset leaves the grid state unchanged. Otherwise the new cell is claimed
            // before the old one is freed; a placeholder claims nothing, but its old cell is still
            // set to 0.
            if (dy != 0 || dx != 0) {
                // Теперь это клетка занята.
                claimCell(newGridX, newGridY);

                // Теперь старая клетка перестаеть быть заблокированной.
                this.map.flags[gridY][gridX] = 0;

                // Запоминает новое местоположение как текущее.
                this.gridX = newGridX;
                this.gridY = newGridY;
            }

            // Сбрасывает прогресс скольжения
            moveProgress = 0;
        }
    }

    // Квадратичная кривая Безье от (startX, startY) к (targetX, targetY)
    public final void interpolate(double t, int targetX, int targetY, int startX, int startY, int controlX, int controlY){
        // Blends the start, target and control with weights of (1 - t) squared, t squared and t(1
        // - t). t = 0 gives the start and t = 1 the target, and results are truncated to int.
        pixelX = (int)(((1.0 - t) * (1.0 - t)) * startX + t * t * targetX + t * (1 - t) * controlX);
        pixelY = (int)(((1.0 - t) * (1.0 - t)) * startY + t * t * targetY + t * (1 - t) * controlY);
    }

    /**
     * Runs before each pixel move of a step. A sprite with ignoreDepth skips both sorts.
     */
    public void resolveCollisions(){
        if (!this.ignoreDepth){
            sortOverlappingSprites();
            sortWithHero();
        }
    }

    
    /**
     * упорядочивает слои пересекающихся персонажей: тот, кто ниже на экране, рисуется поверх.
     */
    public final void sortOverlappingSprites(){
        // Compares this sprite with the sprite of every map event whose bounding box overlaps it,
        // using rectangle tests only. The sprite with the larger y, lower on screen, takes the
        // smaller layer index. Equal y changes nothing, which also covers a sprite compared with
        // itself.
        for (int i = 0; i < Game.instance.map.events.size(); i++) {
            CharacterSprite thatSprite = ((StageEvent)Game.instance.map.events.elementAt(i)).sprite;

            if (thatSprite.imageName != null && this.collidesWith(thatSprite,false)) {
                if (this.getY() > thatSprite.getY()) {
                    if (!thatSprite.ignoreDepth && this.layerIndex > thatSprite.layerIndex) {
                        // Поменять местами слои.
                        int oldIndex = this.layerIndex;
                        this.layerIndex = thatSprite.layerIndex;
                        thatSprite.layerIndex = oldIndex;

                        // The sprite moving to the smaller index is inserted first. After that
                        // insert shifts the other sprite up by one, the second insert still puts
                        // it at the larger index, and the layers between them stay where they
                        // were.
                        Game.instance.map.backManager.insert(this, this.layerIndex);
                        Game.instance.map.backManager.insert(thatSprite, thatSprite.layerIndex);
                    }
                } else if (this.getY() < thatSprite.getY()) {
                    if (!thatSprite.ignoreDepth && thatSprite.layerIndex > this.layerIndex) {
                        // Поменять местами слои.
                        int oldIndex = this.layerIndex;
                        this.layerIndex = thatSprite.layerIndex;
                        thatSprite.layerIndex = oldIndex;

                        Game.instance.map.backManager.insert(thatSprite, thatSprite.layerIndex);
                        Game.instance.map.backManager.insert(this, this.layerIndex);
                    }
                }
            }
        }
    }
    
    /**
     * упорядочивает слои спрайта и героя, если они пересекаются.
     */
    public final void sortWithHero(){
        // Uses the same swap rule as sortOverlappingSprites, applied to the hero alone. Each swap
        // also prints both positions and indices to standard output.
        if (Game.instance.hero.imageName != null && this.collidesWith(Game.instance.hero,false)) {
            if (this.getY() > Game.instance.hero.getY()) {
                if (!Game.instance.hero.ignoreDepth && this.layerIndex > Game.instance.hero.layerIndex) {
                    // Поменять местами слои.
                    int oldIndex = this.layerIndex;
                    this.layerIndex = Game.instance.hero.layerIndex;
                    Game.instance.hero.layerIndex = oldIndex;
                    System.out.println("Герой"+Game.instance.hero.getY());
                    System.out.println("Герой"+Game.instance.hero.layerIndex);
                    System.out.println("npc"+this.getY());
                    System.out.println("npc"+this.layerIndex);
                    
                    Game.instance.map.backManager.insert(this, this.layerIndex);
                    Game.instance.map.backManager.insert(Game.instance.hero, Game.instance.hero.layerIndex);
                }
            } else if (this.getY() < Game.instance.hero.getY()) {
                if (!Game.instance.hero.ignoreDepth && Game.instance.hero.layerIndex > this.layerIndex) {
                        // Поменять местами слои.
                    int oldIndex = this.layerIndex;
                    this.layerIndex = Game.instance.hero.layerIndex;
                    Game.instance.hero.layerIndex = oldIndex;
                    System.out.println("Герой"+Game.instance.hero.getY());
                    System.out.println("Герой"+Game.instance.hero.layerIndex);
                    System.out.println("npc"+this.getY());
                    System.out.println("npc"+this.layerIndex);
                    Game.instance.map.backManager.insert(Game.instance.hero, Game.instance.hero.layerIndex);
                    Game.instance.map.backManager.insert(this, this.layerIndex);
                }
            }
        }
    }

    /**
     * проверяет, может ли персонаж там пройти.
     */
    public final boolean isWalkable(int x, int y){
        // A cell is walkable only when no character holds it and its base tile is 0. x and y must
        // already be in bounds, as the beginStep methods check before calling.
        return map.flags[y][x] == 0 && map.baseTiles[y][x] == 0;
    }

}
