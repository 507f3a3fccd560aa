/*
 * Runs a turn-based battle as a frame loop: run calls update, handleKeys and a draw step about
 * every 33 ms until release sets stopped. The state byte drives the flow. State 0 loads resources
 * one step per frame, 1 collects a command and target for each hero who can act, and 2 plays the
 * queued actions through the phase machine in runPhase. State 3 shows victory rewards until keys
 * step through them, and 4 darkens the screen after a wipe-out. Commands are stored on each
 * BattleSprite (action, actionId, and frameIndex as the target index) and read back when
 * actionQueue reaches that actor. Logic methods write shared fields such as sprites, pixel buffers
 * and damage labels, and the draw methods read them in the same frame.
 */
package unnamed;

import current.CommComponent;
import current.RPGMIDlet;
import current.RoleManager;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class BattleScreen implements ScreenLayout {
    public static BattleScreen instance;
    /**
     * Ends the loop in run once true; release is the method that sets it.
     */
    public boolean stopped;
    public int idleFrames = 0;
    /**
     * Top-level state: 0 loading, 1 command input, 2 executing a round, 3 victory results, 4
     * wipe-out screen. Change it through setState so the matching one-time setup runs.
     */
    public byte state;
    /**
     * Command input step while state is 1: 0 main menu, 1 choosing a target, 2 skill list, 3 item
     * list.
     */
    public byte subState;
    /**
     * The subState that game C returns to during target choice; FIRE records the current step
     * before moving on.
     */
    public byte prevState;
    /**
     * Step of the action machine in runPhase: 0 picks the actor, 1 pays costs and computes
     * results, 2 plays animation, labels and fades, 3 advances the queue, 4 runs scenes, 5 holds
     * an escape message for 500 ms.
     */
    public byte phase;
    public Vector usableItems;
    public Vector usableItemCounts;
    public Vector skillList;
    /**
     * True while any scene in dialogList is active; phase 4 advances the scenes once per pass
     * while it holds.
     */
    public boolean pendingAction;
    /**
     * When set, render repaints the status panel once and clears the flag. drawMode picks what it
     * shows: 0 party status, 2 skill list, 3 item list.
     */
    public boolean needsRedraw;
    public byte drawMode;
    public int playerCount;
    public int monsterCount;
    public int stageId;
    public Vector dialogList;
    /**
     * Holds the result of the last resolveAttack call (hit, critical, evaded, damage), which
     * prepareAttackResult copies out right after each call.
     */
    public BattleResolver battleLogic;
    public BattleSprite[] players;
    public BattleSprite[] monsters;
    public BattleSprite currentActor;
    public CommComponent comm;
    public Sprite commandBottom;
    public Sprite commandSelect;
    public Sprite finger;
    public Sprite titleSprite;
    public Sprite barBlue;
    public Sprite barRed;
    public Sprite redNumberS;
    public Sprite whiteNumberS;
    public Sprite whiteNumberM;
    public Sprite whiteNumberL;
    public Sprite greenNumberM;
    public Sprite missSprite;
    public Sprite barSprite;
    public Sprite stateBg;
    public Sprite msgBg;
    public Sprite mpCost;
    public Sprite itemIcon;
    public Sprite skillIcon;
    public Sprite stateIcon;
    public Sprite effectSprite;
    public Sprite effectSprite2;
    public Sprite[] monsterEffects;
    /**
     * Frames left in the current action's animation. loadEffect sets it from the animation data
     * and phase 2 counts it down. At exactly 0 the damage labels appear, and only once it is
     * negative can the turn finish.
     */
    public int actionTimer;
    /**
     * Highlighted main menu entry, 0 to 4. When FIRE confirms a target it is also stored as the
     * hero's action code.
     */
    public int menuCursor;
    /**
     * Hero whose command is being entered while state is 1.
     */
    public int currentIndex;
    public int targetIndex;
    /**
     * Target type of the chosen or running action: 1 one hero, 2 all heroes, 3 one hero that must
     * be defeated when chosen, 4 all heroes, 5 one monster, 6 all monsters.
     */
    public int skillType;
    /**
     * 0 when the current actor is a hero, 1 for a monster; drawActionEffects paints the animation
     * differently for each.
     */
    public int actorSide;
    public String message;
    /**
     * When true, a finished round starts the next one directly instead of returning to command
     * input. Menu entry 4 sets it, and game C during a round clears it.
     */
    public boolean victoryPending;
    public boolean cannotEscape;
    /**
     * escapeSucceeded holds the party's retreat roll, escapeAttempt the current monster's roll,
     * and fleeing marks a party retreat until phase 5 settles it.
     */
    public boolean escapeSucceeded;
    public boolean escapeAttempt;
    public boolean fleeing;
    public long phaseStartTime;
    public long currentTime;
    /**
     * Set to 2 when the party fails to retreat, which makes every hero skip its turn in phase 0
     * for that round. setState(0) and the end of each normal round put it back to 0.
     */
    public byte battleResult;
    public Player bgmPlayer;
    public Player player;
    /**
     * Solid bar, iconWidth by iconHeight pixels, drawn behind the selected row of the skill and
     * item lists.
     */
    public int[] itemIconPixels;
    public int iconWidth = 73;
    public int iconHeight = 16;
    /**
     * Translucent strip laid over the command bar while a round runs; setState(2) creates it on
     * the first round.
     */
    public int[] overlayPixels;
    public int overlayWidth = 176;
    public int overlayHeight = 18;
    public int itemSelectIndex;
    public int itemCount;
    public int itemsPerPage = 6;
    public int itemPage;
    public int itemPageCount;
    public int skillSelectIndex;
    public int skillCount;
    public int skillsPerPage = 5;
    public int skillPage;
    public int skillPageCount;
    public CharacterData selectedItem;
    public ItemDef selectedSkill;
    /**
     * Row of actionQueue now being executed.
     */
    public int actionIndex;
    public int actionCount;
    /**
     * One row per combatant: [0] side (0 hero, 1 monster), [1] index into that side's array, [2]
     * speed key used for ordering. addPlayer appends a row, so the length always equals
     * actionCount.
     */
    public int[][] actionQueue;
    public int effectTimer;
    public boolean effectPending;
    /**
     * Marks monsters whose pixel copy is fading out in drawActionEffects. The flags stay set until
     * effectTimer runs out in phase 2.
     */
    public boolean[] fadingOut;
    /**
     * Filled by prepareAttackResult and attack. A set critFlags entry makes its label show digits;
     * a clear one shows the miss sprite.
     */
    public boolean[] hitFlags;
    public boolean[] critFlags;
    public boolean[] missFlags;
    public boolean critical;
    /**
     * Each row is one floating number: [0] value, [1] right edge x, [2] y, [3] digit count, [4]
     * frames left to live.
     */
    public int[][] damageLabels;
    /**
     * Digits of each label with the least significant at index 1. Index 0 is not used, so up to
     * seven digits fit.
     */
    public int[][] damageDigitSets;
    public boolean damageShown;
    public int damageCount;
    /**
     * ARGB copies of monster images, tinted for effects or plain for the fade-out, drawn with
     * drawRGB.
     */
    public int[][] monsterPixels;
    /**
     * Rounds completed, 0 during the setup pass; it is also passed to StatusEffect.removeExpired.
     */
    public int roundCount;
    public int resultIndex;
    public Vector resultLines;
    /**
     * Counts from 15 down to 1, and each wrap steps cursorFrame through 0 to 8 in tickCursor.
     */
    public int cursorBlinkTimer;
    public int cursorFrame;
    public int skillEffectId;
    /**
     * Once set, the running turn ends early. When phase 3 reaches the end of the queue, the battle
     * closes with defeated heroes at 1 HP instead of starting a new round.
     */
    public boolean battleOver;
    public int rewardExp;
    public int rewardGold;
    public boolean needsBackground = true;
    public GameCanvas canvas;
    public Graphics graphics;
    public int initStep = 0;
    /**
     * 2 makes drawInitProgress draw loading bands; 1 makes it draw nothing.
     */
    public int screenMode;
    public int[] victoryPixels;
    public int victoryWidth = 176;
    public int victoryHeight = 220;
    public int voiceStartFrame = 0;
    public int resultTimer = 0;
    /**
     * Number of columns in the skill and item lists, 1 or 2, taken from detectPlatform. It is also
     * the step for up and down in those lists.
     */
    public final int screenType;
    public String stageDescription;

    public BattleScreen(GameCanvas canvas, Graphics graphics, int[] ids) {
        this.canvas = canvas;
        this.graphics = graphics;
        instance = this;

        screenMode = 2;

        // (random.nextInt() >>> 16) lies in 0 to 65535 and is never negative, so the modulo gives
        // a valid index into ids. Every random draw in this class uses the same idiom.
        stageId = ids[(random.nextInt() >>> 16) % ids.length];

        graphics.getFont().stringWidth("\u535c");
        graphics.getFont().getHeight();

        screenType = detectPlatform();
        // A one-column layout gets 3 rows per page; two columns get 6 items or 5 skills per page.
        itemsPerPage = screenType == 1 ? 3 : 6;
        skillsPerPage = screenType == 1 ? 3 : 5;
    }

    /**
     * Reads the microedition.platform property and returns 1 for two device identifiers, matched
     * by prefix and, for one of them, by characters 12 to 15. Anything else, including a missing
     * property, gives 2.
     */
    private static int detectPlatform() {
        String sPlatform = System.getProperty("microedition.platform");
        if (sPlatform == null)
            return 2;
        if (sPlatform.startsWith("Sony"))
            return sPlatform.length() >= 16 && sPlatform.substring(12, 16).equals("W900") ? 1 : 2;
        if (sPlatform.startsWith("NokiaN73"))
            return 1;
        return 2;
    }

    /**
     * Spreads loading over frames, one step per update call while state is 0, so drawInitProgress
     * can show progress between steps. Monsters and players load before step 3, which sizes every
     * per-combatant array from their counts. Step 10 does not advance initStep, because
     * setState(2) leaves state 0 and update stops calling this method.
     */
    private void runInitStep() {
        switch (initStep) {
            case 0:
                loadMonsters();
                initStep++;
                return;
            case 1:
                loadDialog();
                initStep++;
                return;
            case 2:
                loadPlayers();
                initStep++;
                return;
            case 3:
                // Every combatant gets one queue row. Per-target arrays take the larger side so
                // indexes from either side fit; 3 heroes and 2 monsters give length 3.
                actionCount = this.playerCount + this.monsterCount;
                actionQueue = new int[actionCount][3];
                fadingOut = new boolean[(playerCount >= monsterCount) ? playerCount : monsterCount];
                hitFlags = new boolean[(playerCount >= monsterCount) ? playerCount : monsterCount];
                critFlags = new boolean[(playerCount >= monsterCount) ? playerCount : monsterCount];
                missFlags = new boolean[(playerCount >= monsterCount) ? playerCount : monsterCount];
                damageLabels = new int[(playerCount >= monsterCount) ? playerCount : monsterCount][5];
                damageDigitSets = new int[(playerCount >= monsterCount) ? playerCount : monsterCount][8];
                monsterPixels = new int[monsterCount][];
                roundCount = 0;
                cursorBlinkTimer = 15;
                this.cursorFrame = 0;
                // setState(0) fills and sorts the queue but keeps state at 0, so loading continues
                // with the next step.
                setState((byte) 0);
                initStep++;
                return;
            case 4:
                // loadSprite returns a sprite that is already loaded, so a sprite field that is
                // already set keeps its current image.
                commandBottom = loadSprite(commandBottom, "battle/", "command_bottom.png", 0, 0);
                commandSelect = loadSprite(commandSelect, "battle/", "command_select.png", 23, 12);
                finger = loadSprite(finger, "battle/", "finger.png", 15, 14);
                barRed = loadSprite(barRed, "current/", "bar_red.png", 1, 3);
                barBlue = loadSprite(barBlue, "current/", "bar_blue.png", 1, 3);
                redNumberS = loadSprite(redNumberS, "current/", "red_number_s.png", 7, 7);
                initStep++;
                return;
            case 5:
                greenNumberM = loadSprite(greenNumberM, "current/", "green_number_m.png", 7, 10);
                whiteNumberS = loadSprite(whiteNumberS, "current/", "white_number_s.png", 7, 7);
                whiteNumberM = loadSprite(whiteNumberM, "current/", "white_number_m.png", 7, 10);
                whiteNumberL = loadSprite(whiteNumberL, "current/", "white_number_l.png", 9, 13);
                initStep++;
                return;
            case 6:
                missSprite = loadSprite(missSprite, "battle/", "miss.png", 0, 0);
                barSprite = loadSprite(barSprite, "battle/", "bar.png", 0, 0);
                stateBg = loadSprite(stateBg, "battle/", "state_bg.png", 0, 0);
                initStep++;
                return;
            case 7:
                msgBg = loadSprite(msgBg, "battle/", "msg_bg.png", 0, 0);
                mpCost = loadSprite(mpCost, "battle/", "mp_cost.png", 0, 0);
                stateIcon = loadSprite(stateIcon, "battle/", "state_icon.png", 15, 20);
                initStep++;
                return;
            case 8:
                itemIcon = loadSprite(itemIcon, "current/", "item_icon.png", 13, 13);
                skillIcon = loadSprite(skillIcon, "current/", "skill_icon.png", 13, 13);
                itemIconPixels = newPixels(this.iconWidth, this.iconHeight, -2007556337);
                initStep++;
                return;
            case 9:
                usableItems = new Vector();
                usableItemCounts = new Vector();
                skillList = new Vector();

                battleLogic = new BattleResolver();

                // comm holds the inventory and gold used for item use, refunds, drops and rewards.
                this.comm = (RPGMIDlet.instance).commComponent;
                initStep++;
                return;
            case 10:
                // stageDescription, read from the level data by loadMonsters, is used as the music
                // file name here; a loop count of -1 keeps it playing until stopBgm.
                playBgm(stageDescription, -1);

                // Entering state 2 with roundCount 0 makes phase 4 skip every actor, so the first
                // pass only advances scenes and then opens command input.
                setState((byte) 2);
                return;
        }
    }


    /**
     * Switches the top-level state and runs its one-time setup; other code relies on that setup,
     * such as queue building for 2 and reward lines for 3. Several cases call setState again, so
     * one call can chain into another state.
     */
    private void setState(byte newState) {
        this.state = newState;
        switch (this.state) {
            case 0:
                battleResult = 0;

                // Fills the queue party-first with speed jitter, then sorts by speed. The sort
                // never swaps equal keys, so ties keep heroes ahead.
                buildActionQueue((byte) 2);
                buildActionQueue((byte) 0);

                needsRedraw = true;
                drawMode = 0;
                return;

            case 1:
                // Each time command input opens, the menu returns to its first entry and every
                // hero's action is reset.
                menuCursor = 0;

                subState = 0;
                // A status effect of type 4 clears visible, which makes that combatant skip both
                // command input and its turn.
                for (int i = 0; i < playerCount; i++) {
                    (this.players[i]).visible = !StatusEffect.containsTypeId((this.players[i]).effects, 4);
                    (this.players[i]).action = 5; //no command yet: last round's is done
                }
                for (int j = 0; j < monsterCount; j++)
                    (this.monsters[j]).visible = !StatusEffect.containsTypeId((this.monsters[j]).effects, 4);
                this.currentIndex = 0;
                // Finds the first hero who can act. If the last index is reached without one, the
                // round starts at once with no commands. With 3 heroes and heroes 0 and 1
                // defeated, the index stops at 2.
                while (true) {
                    if (!isVisibleActor(players[this.currentIndex]) || isDefeated(players[this.currentIndex])) {
                        if (this.currentIndex == playerCount - 1) {
                            setState((byte) 2);
                            break;
                        }
                        this.currentIndex++;

                        continue;
                    }
                    break;
                }

                updateStatusText();

                this.needsRedraw = true;
                this.drawMode = 0;
                return;

            case 2:
                for (int j = 0; j < playerCount; j++) {
                    (this.players[j]).visible = !StatusEffect.containsTypeId((this.players[j]).effects, 4);

                    // An item chosen this round but not used goes back to the inventory.
                    if ((this.players[j]).state != 2 && (this.players[j]).action == 2) {
                        CharacterData curItem = ItemFactory.createItem((this.players[j]).actionId);

                        // Choosing the item already took one unit from comm, and phase 1 takes one
                        // more when it is used, so adding one back here keeps the net cost at one
                        // per use.
                        this.comm.addItem(curItem.id, 1);
                    }
                }

                for (int i = 0; i < monsterCount; i++)
                    (this.monsters[i]).visible = !StatusEffect.containsTypeId((this.monsters[i]).effects, 4);
                this.actionIndex = 0;

                try {
                    // Every monster picks its skill and target before the queue is ordered.
                    for (int j = 0; j < monsterCount; j++) {
                        assignActorTarget(this.monsters, j, this.players);
                    }

                    // randNum is 1 to 100. Below 50 heroes fill the queue first, otherwise
                    // monsters do. Below 10 the order is then reshuffled, otherwise the jittered
                    // speeds are sorted. So 7 gives party-first then a random order, and 63 gives
                    // monsters-first then a speed sort.
                    int randNum = (random.nextInt() >>> 16) % 100 + 1;

                    buildActionQueue((randNum < 50) ? (byte) 2 : (byte) 3);
                    buildActionQueue((randNum < 10) ? (byte) 1 : (byte) 0);

                    if (overlayPixels == null) overlayPixels = newPixels(overlayWidth, overlayHeight, 1426063360);

                } catch (Exception e) {
                    System.err.println("init fight action err!");
                    e.printStackTrace();
                }

                // Phase 4 runs scenes before the first actor. A party retreat instead waits in
                // phase 5 on its message; a failed retreat sets battleResult 2, so hero turns are
                // skipped this round.
                this.phase = 4;
                if (this.fleeing) {
                    this.phaseStartTime = System.currentTimeMillis();
                    this.phase = 5;

                    if (this.escapeSucceeded) {
                        this.message = "\u0423\u0441\u043f\u0435\u0448\u043d\u044b\u0439 \u043f\u043e\u0431\u0435\u0433";
                    } else {
                        this.message = "\u041d\u0435\u0441\u043f\u043e\u0441\u043e\u0431\u043d\u043e\u0441\u0442\u044c \u043a \u0431\u0435\u0433\u0441\u0442\u0432\u0443";
                        this.battleResult = 2;
                    }
                }
                return;

            case 3:
                showVictory();

                // Living heroes get a fresh sprite from the file named by unit.armor. The field is
                // cleared first because loadSprite returns any sprite it is given unchanged.
                for (int i = 0; i < playerCount; i++) {
                    if (!isDefeated(this.players[i])) {
                        (this.players[i]).sprite = null;
                        (this.players[i]).sprite = loadSprite((this.players[i]).sprite, "battle/effect/", (this.players[i]).unit.armor, (this.players[i]).width, (this.players[i]).height);
                        (this.players[i]).sprite.setPosition((this.players[i]).posX, (this.players[i]).posY);
                    }
                }
                // The victory tune plays once, with a loop count of 1.
                playBgm("2201004.mid", 1);
                this.needsBackground = true;
                return;

            case 4:
                // The wipe-out line goes to resultLines, and resultTimer starts the 40-frame
                // countdown in update. victoryPixels is the translucent full-screen layer that
                // drawVictory repeats.
                if (this.resultLines == null) {
                    this.resultLines = new Vector();
                }

                this.resultLines.addElement("\u5168\u706d\uff01");
                this.resultIndex = 0;
                this.resultTimer = 0;

                if (victoryPixels == null)
                    victoryPixels = newPixels(victoryWidth, victoryHeight, 1426063360);

                this.needsBackground = false;
                return;
        }
    }


    /**
     * Moves the current action one step per frame while state is 2. The actor's enabled flag stays
     * false until the end-of-turn status tick has run. Phase 2 uses it to tell the two halves of a
     * turn apart: first the action's effects, then the tick.
     */
    private void runPhase() {
        switch (this.phase) {
            case 0:
                // Row [0] picks the side and row [1] the index within it.
                if (this.actionQueue[this.actionIndex][0] == 0) {
                    this.currentActor = this.players[this.actionQueue[this.actionIndex][1]];
                    this.actorSide = 0;
                } else if (this.actionQueue[this.actionIndex][0] == 1) {
                    this.currentActor = this.monsters[this.actionQueue[this.actionIndex][1]];
                    this.actorSide = 1;
                }
                // Visibility is rechecked only while it is still set, so a type 4 effect can hide
                // an actor mid-round but not bring it back until the next setState.
                if (this.currentActor.visible) {
                    this.currentActor.visible = !StatusEffect.containsTypeId((this.currentActor).effects, 4);
                }

                // Defeated or hidden actors jump to phase 3 without the status tick.
                if (isDefeated(this.currentActor) || !this.currentActor.sprite.isVisible()) {
                    this.currentActor.enabled = false;

                    this.phase = 3;
                    return;
                }
                // An actor that cannot act, or a hero after a failed retreat, goes to phase 2 with
                // no new animation loaded, so only the end-of-turn status tick runs.
                if (!isVisibleActor(this.currentActor) || (
                        (this.actorSide == 0) ? (this.battleResult == 2) : (this.battleResult == 1))) {

                    this.currentActor.enabled = false;

                    this.phase = 2;
                    return;
                }
                this.currentActor.enabled = false;

                this.phase = 1;

                // Attacks and skills both read their definition from ItemTable by actionId; a
                // plain attack stores unit.exp there as its id.
                if (this.currentActor.action == 1 || this.currentActor.action == 0) {
                    ItemTable.create();

                    this.selectedSkill = ItemTable.getItem(this.currentActor.actionId);

                    this.skillType = this.selectedSkill.target;
                    this.skillEffectId = this.selectedSkill.effectId;

                    // The stored target may have fallen since the command was given. The loops
                    // walk frameIndex forward with wrap-around to the next living hero (type 1) or
                    // the next living, visible monster (type 5). With 3 heroes and hero 2
                    // defeated, frameIndex 2 becomes 0.
                    switch (this.skillType) {
                        case 1:
                            while (isDefeated(this.players[this.currentActor.frameIndex])) {
                                this.currentActor.frameIndex = (this.currentActor.frameIndex + 1) % this.playerCount;
                            }
                            break;

                        case 5:
                            while (isDefeated(this.monsters[this.currentActor.frameIndex]) || this.monsters[this.currentActor.frameIndex].sprite.isVisible() != true) {
                                this.currentActor.frameIndex = (this.currentActor.frameIndex + 1) % this.monsterCount;
                            }
                            break;
                    }
                    if (this.selectedSkill == null) {
                        this.phase = 2;
                    }

                    return;
                }
                if (this.currentActor.action == 2) {
                    // Items resolve through ItemFactory and retarget the same way as skills.
                    this.selectedItem = ItemFactory.createItem(this.currentActor.actionId);

                    this.skillType = this.selectedItem.target;

                    this.skillEffectId = this.selectedItem.effectId;

                    switch (this.skillType) {
                        case 1:
                            while (isDefeated(this.players[this.currentActor.frameIndex])) {
                                this.currentActor.frameIndex = (this.currentActor.frameIndex + 1) % this.playerCount;
                            }
                            break;
                        case 5:
                            while (isDefeated(this.monsters[this.currentActor.frameIndex]) || !this.monsters[this.currentActor.frameIndex].sprite.isVisible()) {

                                this.currentActor.frameIndex = (this.currentActor.frameIndex + 1) % this.monsterCount;
                            }
                            break;
                    }
                    if (this.selectedItem == null) {
                        this.phase = 2;
                    }

                    return;
                }
                // Action 3 is retreat. Heroes skip it because setState(2) and phase 5 handle the
                // party retreat. A monster rolls its own escape and, on success, starts fading
                // out.
                if (this.currentActor.action == 3) {
                    if (this.actorSide == 0) {
                        this.phase = 2;

                        return;
                    }
                    if (this.actorSide == 1) {
                        this.phaseStartTime = System.currentTimeMillis();
                        this.escapeAttempt = BattleResolver.rollRetreat(this.players, this.monsters);
                        this.phase = 5;

                        if (this.escapeAttempt) {
                            this.message = this.currentActor.unit.name + "Escape";

                            // The plain, untinted image is what fades out.
                            this.monsterPixels[this.actionQueue[this.actionIndex][1]] = loadMonsterPixels((this.currentActor.unit).monsterType, 0);
                            this.effectTimer = 5;

                            this.fadingOut[this.actionQueue[this.actionIndex][1]] = true;

                            this.effectPending = true;
                        } else {
                            this.message = this.currentActor.unit.name + "\u041d\u0435\u0441\u043f\u043e\u0441\u043e\u0431\u043d\u043e\u0441\u0442\u044c \u043a \u0431\u0435\u0433\u0441\u0442\u0432\u0443";
                        }
                    }
                } else if (this.currentActor.action == 5) {
                    this.phase = 2;
                }
                return;

            case 1:
                // Skill MP is paid when the action starts, clamped at 0. A hero using a skill gets
                // state 3, which drawPlayerStatus shows as portrait frame 1.
                if (this.currentActor.action == 1) {
                    this.currentActor.unit.mp -= this.selectedSkill.mpCost;
                    if (this.currentActor.unit.mp < 0) {
                        this.currentActor.unit.mp = 0;
                    }
                    if (this.actionQueue[this.actionIndex][0] == 0) {
                        this.currentActor.state = 3;

                        this.needsRedraw = true;
                        this.drawMode = 0;
                    }
                } else if (this.currentActor.action == 2) {
                    // The item leaves comm now that it is used; the refund at the start of the
                    // round balances the removal made when it was chosen.
                    this.comm.removeItem(this.selectedItem.id, 1);
                }
                try {
                    // loadEffect sets actionTimer and the effect sprites from skillEffectId before
                    // prepareAttackResult reads the same skillType and target.
                    loadEffect();
                } catch (Exception e) {
                    System.err.println("load effect err!!");
                    e.printStackTrace();
                }
                prepareAttackResult();
                // Labels stay hidden until actionTimer reaches 0 in phase 2.
                this.damageShown = false;
                this.phase = 2;
                return;

            case 2:
                // effectTimer counts the fade frames; when it reaches 0, all fade flags and
                // effectPending are cleared together.
                if (this.effectPending) {
                    this.effectTimer--;
                    if (this.effectTimer == 0) {
                        for (int i = 0; i < this.fadingOut.length; i++) {
                            this.fadingOut[i] = false;
                            this.effectPending = this.fadingOut[i];
                        }
                    }
                }
                // Each shown label loses one frame of life. When none are left (damageEnd stays
                // 1), the first pass applies the action's effects. A pass after the status tick
                // only refreshes the actor and starts its fade if it is a defeated monster.
                if (this.damageShown) {
                    byte damageEnd = 1;
                    for (int i = 0; i < this.damageCount; i++) {
                        this.damageLabels[i][4] = this.damageLabels[i][4] - 1;
                        if (this.damageLabels[i][4] > 0) {
                            damageEnd = 0;
                        }
                    }
                    if (damageEnd != 0) {
                        this.damageCount = 0;
                        if (!this.currentActor.enabled) {
                            applyAction();
                        } else {

                            this.currentActor.updateSprite();

                            if (this.currentActor.kind == 1 && isDefeated(this.currentActor)) {
                                this.monsterPixels[this.actionQueue[this.actionIndex][1]] = loadMonsterPixels((this.currentActor.unit).monsterType, 0);
                                this.effectTimer = 5;
                                this.fadingOut[this.actionQueue[this.actionIndex][1]] = true;
                                this.effectPending = true;
                            }
                        }
                        this.damageShown = false;

                        this.needsRedraw = true;
                        this.drawMode = 0;
                    }
                }
                this.actionTimer--;
                // At exactly 0 the labels appear. An action with no power, or an item with no HP
                // or MP gain, shows none. Effect sprites are dropped so the next loadEffect loads
                // new files instead of getting the old ones back from loadSprite.
                if (this.actionTimer == 0) {
                    this.damageShown = true;

                    if (this.currentActor.action == 2) {
                        if (this.selectedItem.hpGain == 0 && this.selectedItem.mpGain == 0) {
                            this.damageCount = 0;
                        }
                    } else if (this.selectedSkill.power == 0) {
                        this.damageCount = 0;
                    }
                    this.currentActor.updateSprite();

                    this.effectSprite = null;
                    this.effectSprite2 = null;
                    this.monsterEffects = null;
                    System.gc();
                }
                // When animation, labels and fades are all done, the turn ends by priority:
                // battleOver set, then every monster hidden (victory), then every hero defeated,
                // then the status tick if it has not run, else the next actor.
                if (this.actionTimer < 0 && !this.damageShown && !this.effectPending) {
                    if (this.battleOver) {
                        this.phase = 3;
                    } else if (allMonstersHidden()) {
                        setState((byte) 3);
                    } else if (allPlayersDefeated()) {
                        setState((byte) 4);
                    } else if (!this.currentActor.enabled) {
                        this.currentActor.enabled = true;

                        attack(this.currentActor);
                    } else {
                        this.phase = 3;
                    }
                }
                return;

            case 3:
                // After the last row the round ends. roundCount grows; the status removal and the
                // first-round skip both read it. With battleOver set, defeated heroes are left at
                // 1 HP and the screen closes.
                this.actionIndex++;
                if (this.actionIndex == this.actionCount) {
                    roundCount++;
                    if (this.battleOver) {
                        for (int i = 0; i < playerCount; i++) {
                            if (isDefeated(this.players[i])) {
                                (this.players[i]).unit.hp = 1;
                            }
                        }
                        release();
                    } else if (this.victoryPending) {
                        // In auto mode the next round starts without command input.
                        setState((byte) 2);
                    } else {
                        setState((byte) 1);
                        // battleResult is cleared after setState(1), so a failed retreat affects
                        // only the round in which it happened.
                        this.battleResult = 0;
                    }
                } else {
                    this.phase = 4;
                }
                return;

            case 4:
                // Each active scene advances once per pass through this phase, and pendingAction
                // stays true while any remain active.
                if (this.pendingAction) {
                    for (int i = 0; i < Scene.count(this.dialogList); i++) {
                        Scene dr = (Scene) this.dialogList.elementAt(i);
                        if (dr.isActive()) {
                            dr.advance();
                        }
                    }
                    this.pendingAction = Scene.hasActive(this.dialogList);

                    this.needsRedraw = true;
                    this.drawMode = 0;
                }
                this.phase = 0;

                // In the setup pass actionIndex jumps to the last row so phase 3 ends the round at
                // once; with 4 rows it becomes 3, then 4.
                if (roundCount == 0) {
                    this.actionIndex = actionCount - 1;
                    this.phase = 3;
                }
                return;

            case 5:
                // Waits 500 ms after phaseStartTime so drawMessage can show the escape text. A
                // successful party retreat closes the battle with defeated heroes at 1 HP; a
                // failed one returns to phase 4 and the round goes on. A monster that escaped has
                // its sprite hidden, which allMonstersHidden counts as gone.
                this.currentTime = System.currentTimeMillis();
                if (this.currentTime - this.phaseStartTime > 500L) {
                    if (fleeing) {
                        if (escapeSucceeded) {
                            for (int i = 0; i < playerCount; i++) {
                                if (isDefeated(this.players[i])) {
                                    (this.players[i]).unit.hp = 1;
                                }
                            }
                            release();
                        } else {
                            this.phase = 4;

                            this.fleeing = false;
                        }
                        return;
                    }
                    if (this.escapeAttempt) {
                        this.currentActor.sprite.setVisible(false);
                    }
                    this.phase = 2;
                }
                return;
        }
    }


    /**
     * Builds the stage's scenes and clears battleOver; pendingAction tells phase 4 whether any
     * scene is active at the start.
     */
    private void loadDialog() {
        this.battleOver = false;
        LevelConfig.create();

        this.dialogList = LevelConfig.buildScenes(this.stageId);

        this.pendingAction = Scene.hasActive(this.dialogList);
    }


    /**
     * Wraps each party role in a BattleSprite. getGrowthValues(playerCount) gives an x, y pair per
     * slot for that party size. getStatBase(level) gives the frame width and height at [0] and [1]
     * and two offset pairs at [2] to [5] that go into bonuses. All positions are shifted by
     * offsetX and offsetY.
     */
    private void loadPlayers() {
        Vector roles = (RPGMIDlet.instance.roleManager).roles;
        this.playerCount = roles.size();
        CharacterTable.create();

        int[] iCharLocData = CharacterTable.getGrowthValues(this.playerCount);

        this.players = new BattleSprite[this.playerCount];

        for (int i = 0; i < this.playerCount; i++) {
            this.players[i] = new BattleSprite();
            this.players[i].unit = (Unit) roles.elementAt(i);
            CharacterTable.create();

            int[] iData = CharacterTable.getStatBase((this.players[i]).unit.level);

            (this.players[i]).kind = 0;

            (this.players[i]).posX = iCharLocData[2 * i] + offsetX;
            (this.players[i]).posY = iCharLocData[2 * i + 1] + offsetY;


            (this.players[i]).bonuses = new int[]{
                    iData[2] + offsetX,
                    iData[3] + offsetY,

                    iData[4] + offsetX,
                    iData[5] + offsetY};

            (this.players[i]).width = iData[0];
            (this.players[i]).height = iData[1];

            this.players[i].updateSprite();
        }
    }


    /** A hero joining mid-battle (scene step 15): to the party, the battle and the end of this round's queue. */
    public final void addPlayer(int typeId) {
        RoleManager party = RPGMIDlet.instance.roleManager;
        // A type already in roleCache is not added again, so the same hero cannot join twice.
        if (party.roleCache.contains(new Integer(typeId))) {
            return;
        }
        party.addRole(typeId);
        // players grows by one slot. Existing heroes keep their indexes, which queue rows and
        // frameIndex values refer to.
        BattleSprite[] grown = new BattleSprite[this.playerCount + 1];
        System.arraycopy(this.players, 0, grown, 0, this.playerCount);
        this.players = grown;
        BattleSprite hero = this.players[this.playerCount] = new BattleSprite();
        hero.unit = (Unit) party.roles.lastElement();
        int[] iData = CharacterTable.getStatBase(hero.unit.level);
        hero.bonuses = new int[]{iData[2] + offsetX, iData[3] + offsetY, iData[4] + offsetX, iData[5] + offsetY};
        hero.width = iData[0];
        hero.height = iData[1];
        hero.updateSprite();
        this.playerCount++;
        // All heroes are repositioned because the slot layout depends on party size.
        int[] iCharLocData = CharacterTable.getGrowthValues(this.playerCount);
        for (int i = 0; i < this.playerCount; i++) {
            (this.players[i]).posX = iCharLocData[2 * i] + offsetX;
            (this.players[i]).posY = iCharLocData[2 * i + 1] + offsetY;
            this.players[i].sprite.setPosition((this.players[i]).posX, (this.players[i]).posY);
        }
        // The new hero is appended to the queue with its maxSpeed, so it acts last in the current
        // round; the next setState(2) orders it with the rest.
        int[][] queue = new int[this.actionCount + 1][];
        System.arraycopy(this.actionQueue, 0, queue, 0, this.actionCount);
        queue[this.actionCount] = new int[]{0, this.playerCount - 1, this.players[this.playerCount - 1].maxSpeed()};
        this.actionQueue = queue;
        this.actionCount++;
        // Per-target arrays are rebuilt only when the party outgrows them; with 4 monsters and a
        // fourth hero joining, the existing length 4 is kept.
        if (this.playerCount > this.fadingOut.length) {
            this.fadingOut = new boolean[this.playerCount];
            this.hitFlags = new boolean[this.playerCount];
            this.critFlags = new boolean[this.playerCount];
            this.missFlags = new boolean[this.playerCount];
            this.damageLabels = new int[this.playerCount][5];
            this.damageDigitSets = new int[this.playerCount][8];
        }
        // monsterEffects has one slot per hero and loadEffect allocates it only when null, so
        // dropping it makes the next monster action size it for the new party.
        this.monsterEffects = null;
    }

    /**
     * Level info element 0 is an int array: [0] the monster count, then an id, x, y triple per
     * monster, so monster i reads indexes 3i+1 to 3i+3. With two monsters the array has 7 entries.
     * Element 1 names the title image, and element 2 is the stage text that runInitStep passes to
     * playBgm.
     */
    private void loadMonsters() {
        try {
            Vector vLevelInfo = LevelConfig.create().getLevelInfo(this.stageId);
            int[] iBattleInfo = (int[]) vLevelInfo.elementAt(0);
            loadTitle((String) vLevelInfo.elementAt(1));
            this.stageDescription = (String) vLevelInfo.elementAt(2);

            this.monsterCount = iBattleInfo[0];

            this.monsters = new BattleSprite[this.monsterCount];

            for (int i = 0; i < this.monsterCount; i++) {
                int iID = iBattleInfo[i * 3 + 1];
                int iX = iBattleInfo[i * 3 + 2] + offsetX;
                int iY = iBattleInfo[i * 3 + 3] + offsetY;

                this.monsters[i] = new BattleSprite();

                (this.monsters[i]).kind = 1;

                MonsterTemplateTable.create();
                (this.monsters[i]).unit = MonsterTemplateTable.loadTemplate(iID, this.monsters[i]);

                (this.monsters[i]).posX = iX;
                (this.monsters[i]).posY = iY;

                // The template's bonuses array is shifted in place by the layout offsets, matching
                // the offsets given to heroes in loadPlayers.
                int[] iPos = (this.monsters[i]).bonuses;
                iPos[0] = iPos[0] + offsetX;
                iPos[1] = iPos[1] + offsetY;

                iPos[2] = iPos[2] + offsetX;
                iPos[3] = iPos[3] + offsetY;

                (this.monsters[i]).bonuses = iPos;

                this.monsters[i].updateSprite();
            }
        } catch (Exception e) {
            System.err.println("iMonsterCount = " + this.monsterCount);
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds usableItems and usableItemCounts in step from comm.slots, where each slot is {item
     * id, count}; only items with slot 5 and usage 0 or 1 are listed. The page count rounds up, so
     * 7 items at 6 per page give 2 pages. With no usable items, the index and page fields keep
     * their old values.
     */
    private void loadUsableItems() {
        try {
            Vector inventory = this.comm.slots;
            this.usableItems.removeAllElements();
            this.usableItemCounts.removeAllElements();

            for (int i = 0; i < inventory.size(); i++) {

                int[] itemData = (int[]) inventory.elementAt(i);

                CharacterData item = ItemFactory.createItem(itemData[0]);

                if (item.slot == 5 && (item.usage == 0 || item.usage == 1)) {
                    this.usableItems.addElement(item);
                    this.usableItemCounts.addElement(new Integer(itemData[1]));
                }

            }

            if (this.usableItems.size() > 0) {
                this.itemSelectIndex = 0;
                this.itemCount = this.usableItems.size();
                this.itemPage = 0;

                this.itemPageCount = this.usableItems.size() / this.itemsPerPage;
                if (this.usableItems.size() % this.itemsPerPage > 0) {
                    this.itemPageCount++;
                }
            }
        } catch (Exception e) {
            for (int i = 0; i < this.usableItems.size(); i++) {
                System.err.println("vCanUseItem.elementAt(" + i + ") = " + ((CharacterData) this.usableItems.elementAt(i)).name);
            }
            System.err.println("iSelectItemIndex = " + this.itemSelectIndex);
            System.err.println("iSelectItemMax = " + this.itemCount);
            System.err.println("iCurrItemPageNo = " + this.itemPage);
            System.err.println("iMaxItemPageNum = " + this.itemPageCount);
            e.printStackTrace();
        }
    }


    /**
     * Skill ids are kept as strings on the unit and parsed here. skillPageCount rounds up: 7
     * skills at 5 per page give 1 plus 1 for the remainder. An empty list also gives 1.
     */
    private void loadSkills(int iCurrCharNum) {
        Unit currUnit = this.players[iCurrCharNum].unit;
        this.skillList.removeAllElements();

        for (int i = 0, skillCount = currUnit.getSkillIds().size(); i < skillCount; i++) {
            ItemTable.create();

            ItemDef userSkill = ItemTable.getItem(Integer.parseInt((String) currUnit.getSkillIds().elementAt(i)));

            this.skillList.addElement(userSkill);
        }

        this.skillCount = this.skillList.size();


        this.skillPageCount = (this.skillList.size() > 0) ? (this.skillList.size() / this.skillsPerPage) : 1;

        if (this.skillList.size() % this.skillsPerPage != 0) {
            this.skillPageCount++;
        }
        this.skillPage = 0;

        this.skillSelectIndex = 0;
    }


    /**
     * Reads animation record skillEffectId. Its int array holds [0] duration in frames, [1] and
     * [2] the main sprite's frame size, [3] and [4] the second sprite's frame size, [5] and [6] a
     * position kept in limits, [7] kept in extra, and [8] the monster tint color. Elements 1 and 2
     * name the sprite files.
     */
    private void loadEffect() {
        Vector vActionInfo = AnimationData.create().getAnimation(this.skillEffectId);
        int[] iActionInfo = (int[]) vActionInfo.elementAt(0);

        this.actionTimer = iActionInfo[0];
        this.currentActor.limits = new int[]{iActionInfo[5] + offsetX, iActionInfo[6] + offsetY};


        this.currentActor.extra = iActionInfo[7];

        this.effectSprite = loadSprite(this.effectSprite, "battle/effect/", (String) vActionInfo.elementAt(1), iActionInfo[1], iActionInfo[2]);

        if (this.currentActor.kind == 0) {

            String effectFile = (String) vActionInfo.elementAt(2);

            // An item's second sprite comes from the hero's weapon file instead; an empty name
            // loads no second sprite.
            if (this.currentActor.action == 2) {
                effectFile = (this.currentActor.unit).weapon;
            }

            if (!effectFile.equals(""))
                this.effectSprite2 = loadSprite(this.effectSprite2, "battle/effect/", effectFile, iActionInfo[3], iActionInfo[4]);
        } else if (this.currentActor.kind == 1) {

            // For a monster actor, monsterEffects holds hero sheets taken from bodyType: one for a
            // single-hero target, or one per hero for type 2.
            if (this.monsterEffects == null) {
                this.monsterEffects = new Sprite[this.playerCount];
            }

            switch (this.skillType) {
                case 1:
                    this.monsterEffects[0] = loadSprite(this.monsterEffects[0],
                            "battle/effect/", this.players[this.currentActor.frameIndex].unit.bodyType,
                            (this.players[this.currentActor.frameIndex]).width,
                            (this.players[this.currentActor.frameIndex]).height);
                    break;

                case 2:
                    for (int i = 0; i < this.monsterEffects.length; i++) {
                        this.monsterEffects[i] = loadSprite(this.monsterEffects[i],
                                "battle/effect/", this.players[i].unit.bodyType,
                                (this.players[i]).width, (this.players[i]).height);
                    }
                    break;
            }
        }


        // Every living monster gets a pixel copy tinted with the record's color; a color of 0
        // keeps the plain image.
        for (int i = 0; i < this.monsterCount; i++) {

            if (!isDefeated(this.monsters[i])) {
                this.monsterPixels[i] = loadMonsterPixels((this.monsters[i].unit).monsterType, iActionInfo[8]);
            }
        }
    }


    /**
     * Resolves each target of skillType through battleLogic and queues a label per result.
     * damageCount counts labels and can be smaller than the number of targets. Type 2 labels only
     * heroes still standing, so with hero 1 of 3 defeated the labels for heroes 0 and 2 land at
     * indexes 0 and 1.
     */
    private void prepareAttackResult() {
        int i;
        for (i = 0; i < this.hitFlags.length; i++) {
            this.hitFlags[i] = false;
        }
        for (i = 0; i < this.critFlags.length; i++) {
            this.critFlags[i] = false;
        }
        this.damageCount = 0;

        switch (this.skillType) {
            case 1:
            case 3:
                battleLogic.resolveAttack(this.currentActor, this.players[this.currentActor.frameIndex]);

                this.hitFlags[this.damageCount] = battleLogic.hit;
                this.critFlags[this.damageCount] = battleLogic.hit;
                this.critical = battleLogic.critical;
                this.missFlags[this.damageCount] = battleLogic.evaded;

                addDamageLabel(this.damageCount, battleLogic.damage, this.players[this.currentActor.frameIndex].sprite, 0);

                this.damageCount = 1;
                break;

            case 2:
            case 4:
                for (i = 0; i < this.playerCount; i++) {
                    battleLogic.resolveAttack(this.currentActor, this.players[i]);

                    this.hitFlags[i] = battleLogic.hit;
                    this.critFlags[this.damageCount] = battleLogic.hit;
                    this.critical = battleLogic.critical;
                    this.missFlags[i] = battleLogic.evaded;

                    if ((this.skillType == 2) ? !isDefeated(this.players[i]) : (this.skillType == 4)) {

                        addDamageLabel(this.damageCount, battleLogic.damage, this.players[i].sprite, 0);

                        this.damageCount++;
                    }

                }

                break;
            case 5:
                battleLogic.resolveAttack(this.currentActor, this.monsters[this.currentActor.frameIndex]);

                this.hitFlags[this.damageCount] = battleLogic.hit;
                this.critFlags[this.damageCount] = battleLogic.hit;
                this.critical = battleLogic.critical;
                this.missFlags[this.damageCount] = battleLogic.evaded;

                addDamageLabel(this.damageCount, battleLogic.damage, this.monsters[this.currentActor.frameIndex].sprite, 1);

                this.damageCount = 1;
                break;

            case 6:
                for (i = 0; i < this.monsterCount; i++) {

                    if ((this.monsters[i]).sprite.isVisible()) {
                        battleLogic.resolveAttack(this.currentActor, this.monsters[i]);

                        this.hitFlags[i] = battleLogic.hit;
                        this.critFlags[this.damageCount] = battleLogic.hit;
                        this.critical = battleLogic.critical;
                        this.missFlags[i] = battleLogic.evaded;

                        addDamageLabel(this.damageCount, battleLogic.damage, this.monsters[i].sprite, 1);

                        this.damageCount++;
                    }
                }

                break;
        }

        // A plain attack sets a fixed message only on a critical hit, and a skill sets its name;
        // drawMessage follows the same rule.
        if (this.currentActor.action == 0) {
            if (!this.critical)
                return;
            this.message = "\u5fc5\u6740\u4e00\u51fb";
        } else {
            if (this.currentActor.action != 1)
                return;
            ItemTable.create();
            this.message = ItemTable.getItem(this.currentActor.actionId).name;
        }
    }


    // Stores value, position, digit count and lifetime of a floating damage number.
    private void addDamageLabel(int index, int hp, Sprite sprite, int kind) {
        int iX = sprite.getX() + sprite.getWidth() / 2;
        int iY = sprite.getY();

        this.damageLabels[index][0] = hp;
        this.damageLabels[index][1] = iX;
        this.damageLabels[index][2] = iY;
        this.damageLabels[index][3] = 0;
        // Digits are split off from the least significant, index 1 upward: 347 gives [1]=7, [2]=4,
        // [3]=3 and a count of 3, and 0 still gives one digit.
        int i = Math.abs(hp);
        do {
            this.damageLabels[index][3] = this.damageLabels[index][3] + 1;
            this.damageDigitSets[index][this.damageLabels[index][3]] = i % 10;
        } while ((i /= 10) > 0);

        // The lifetime must match the rows of getHitPattern. With the critFlags entry set, it is
        // 12 frames for 1 or 2 digits and 14 for 3 or 4; otherwise it is 12.
        if (this.critFlags[index]) {
            switch (this.damageLabels[index][3]) {
                case 1:
                    this.damageLabels[index][4] = 12;
                    break;
                case 2:
                    this.damageLabels[index][4] = 12;
                    break;
                case 3:
                    this.damageLabels[index][4] = 14;
                    break;
                case 4:
                    this.damageLabels[index][4] = 14;
                    break;
            }
        } else {
            this.damageLabels[index][4] = 12;
        }
        // x moves right by half the number's width at 7 pixels a digit and becomes the right edge,
        // so the number sits roughly centered on the sprite; 3 digits add 21/2 = 10.
        this.damageLabels[index][1] = this.damageLabels[index][1] + this.damageLabels[index][3] * 7 / 2;

        // Hero labels sit 15 pixels lower; monster labels sit 10 pixels higher, or 13 on a
        // critical hit.
        if (kind == 0) {
            this.damageLabels[index][2] = this.damageLabels[index][2] + 15;
        } else if (kind == 1) {
            this.damageLabels[index][2] = this.damageLabels[index][2] - (this.critical ? 13 : 10);
        }
    }


    /**
     * Takes the highlighted item and its target type, which then drive target choice and the
     * status text.
     */
    private void selectItem() {
        this.selectedItem = (CharacterData) this.usableItems.elementAt(this.itemSelectIndex);
        this.skillType = this.selectedItem.target;
    }


    /**
     * Takes the highlighted skill and its target type for the same purpose.
     */
    private void selectSkill() {
        this.selectedSkill = (ItemDef) this.skillList.elementAt(this.skillSelectIndex);
        this.skillType = this.selectedSkill.target;
    }


    /**
     * Runs once the labels expire. For single targets, resolveEffects applies extra effects only
     * on a hit (hitFlags[0]) before the sprite refreshes. Types 3 and 4 refresh only defeated
     * heroes, and types 5 and 6 start a fade for each monster left defeated.
     */
    private void applyAction() {
        switch (this.skillType) {
            case 1:
                if (this.hitFlags[0]) {
                    battleLogic.resolveEffects(this.currentActor, this.players[this.currentActor.frameIndex]);
                }

                this.players[this.currentActor.frameIndex].updateSprite();
                return;

            case 2:
                for (int i = 0; i < this.playerCount; i++) {
                    this.players[i].updateSprite();
                }
                return;

            case 3:
                if (isDefeated(this.players[this.currentActor.frameIndex])) {
                    this.players[this.currentActor.frameIndex].updateSprite();
                }
                return;

            case 4:
                for (int i = 0; i < this.playerCount; i++) {
                    if (isDefeated(this.players[i])) {
                        this.players[i].updateSprite();
                    }
                }
                return;
            case 5:
                if (this.hitFlags[0]) {
                    battleLogic.resolveEffects(this.currentActor, this.monsters[this.currentActor.frameIndex]);
                }
                this.monsters[this.currentActor.frameIndex].updateSprite();

                if (isDefeated(this.monsters[this.currentActor.frameIndex])) {
                    this.monsterPixels[this.currentActor.frameIndex] = loadMonsterPixels((this.monsters[this.currentActor.frameIndex].unit).monsterType, 0);

                    this.effectTimer = 5;
                    this.fadingOut[this.currentActor.frameIndex] = true;
                    this.effectPending = true;
                }

                return;

            case 6:
                // Only monsters standing before the refresh are checked, and those defeated after
                // it start fading, so a monster already down does not fade twice.
                for (int i = 0; i < this.monsterCount; i++) {

                    if (!isDefeated(this.monsters[i])) {
                        this.monsters[i].updateSprite();

                        if (isDefeated(this.monsters[i])) {

                            this.monsterPixels[i] = loadMonsterPixels((this.monsters[i].unit).monsterType, 0);

                            this.effectTimer = 5;

                            this.fadingOut[i] = true;
                            this.effectPending = true;
                        }
                    }
                }
                return;
        }
    }


    /**
     * Victory test: every monster sprite is hidden, whether it was defeated and hidden or escaped
     * in phase 5.
     */
    private boolean allMonstersHidden() {
        int i;
        for (i = 0; i < this.monsterCount; i++) {
            if ((this.monsters[i]).sprite.isVisible()) {
                return false;
            }
        }
        return true;
    }


    /**
     * End-of-turn status tick. getCharge gives a percentage of max HP to subtract, so 8 with max
     * HP 250 takes 20, shown as a label at index 0 through the same phase 2 countdown. Expired
     * effects are then removed by roundCount. With nothing charged the sprite refreshes at once;
     * otherwise phase 2 refreshes it after the label.
     */
    private void attack(BattleSprite currentActor) {
        int iTicket, iDamage;

        iTicket = StatusEffect.getCharge(currentActor.effects);

        if (iTicket != 0) {

            iDamage = (currentActor.maxHp() * iTicket) / 100;

            (currentActor.unit).hp -= iDamage;

            this.damageShown = true;

            this.damageCount = 1;

            this.hitFlags[0] = true;

            this.critFlags[0] = true;
            this.critical = false;

            addDamageLabel(0, iDamage, currentActor.sprite, currentActor.kind);
        }

        StatusEffect.removeExpired(currentActor.effects, roundCount);

        if (iTicket == 0) {
            currentActor.updateSprite();
        }
    }

    /**
     * Builds the result lines and pays rewards from defeated monsters. Each getSkills list holds
     * pairs of item id and a chance out of 1000; a roll of 1 to 1000 below the chance drops the
     * item, so a chance of 250 succeeds on rolls 1 to 249. Experience (hitBonus) and gold start
     * from rewardExp and rewardGold.
     */
    private void showVictory() {
        if (this.resultLines == null) {
            this.resultLines = new Vector();
        }

        this.resultLines.addElement("\u6218\u6597\u80dc\u5229\uff01");

        int iExp = rewardExp;
        int iGold = rewardGold;
        for (int i = 0; i < this.monsterCount; i++) {
            if (isDefeated(this.monsters[i])) {
                for (int j = 0; j < this.monsters[i].unit.getSkills().size(); j += 2) {
                    int itemID = Integer.parseInt((String) this.monsters[i].unit.getSkills().elementAt(j));
                    int isHave = Integer.parseInt((String) this.monsters[i].unit.getSkills().elementAt(j + 1));
                    int funcNum = (random.nextInt() >>> 16) % 1000 + 1;
                    if (funcNum < isHave) {
                        if (ItemFactory.createItem(itemID) != null) {
                            this.resultLines.addElement("\u83b7\u5f97 " + ItemFactory.createItem(itemID).name);
                            this.comm.addItem(itemID, 1);
                        }
                    }
                }
                iExp = iExp + this.monsters[i].unit.hitBonus;
                iGold = iGold + this.monsters[i].unit.gold;
            }
        }

        this.resultLines.addElement("\u041e\u043f\u044b\u0442 \u0441\u0442\u043e\u0438\u043c\u043e\u0441\u0442\u0438" + iExp);
        this.resultLines.addElement("\u041f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0437\u043e\u043b\u043e\u0442\u043e" + iGold);
        // A hero gains the experience only while critBase is below blockBase; levelUp then runs
        // for every hero with the result lines.
        for (int j = 0; j < this.playerCount; j++) {
            if ((this.players[j]).unit.critBase < (this.players[j]).unit.blockBase) {
                (this.players[j]).unit.hitBonus += iExp;
            }
            BattleResolver.levelUp((this.players[j]).unit, this.resultLines);
        }


        this.comm.addGold(iGold);

        // resultIndex 0 shows the first line; keys in handleKeys step through the rest.
        this.resultIndex = 0;
    }


    private boolean allPlayersDefeated() {
        int i;
        for (i = 0; i < this.playerCount; i++) {
            if (!isDefeated(this.players[i])) return false;
        }
        return true;
    }


    /**
     * One step every 15 frames, so at about 30 frames per second each cursorFrame value lasts
     * about half a second before wrapping after 8.
     */
    private void tickCursor() {
        this.cursorBlinkTimer--;

        if (this.cursorBlinkTimer == 0) {
            this.cursorBlinkTimer = 15;
            this.cursorFrame = (this.cursorFrame + 1) % 9;
        }
    }


    /**
     * Sets message for the current input step: the acting hero's name with a label, the target or
     * target group for skillType, or the description of the highlighted skill or item. An empty
     * list leaves the old message.
     */
    private void updateStatusText() {
        switch (this.subState) {
            case 0:
                this.message = this.players[this.currentIndex].unit.name + "\u041e\u043f\u0435\u0440\u0430\u0446\u0438\u044f";
                return;

            case 1:
                switch (this.skillType) {
                    case 1:
                    case 3:
                        this.message = "\u76ee\u6807 :" + this.players[this.targetIndex].unit.name;
                        return;

                    case 2:
                    case 4:
                        this.message = "\u6211\u65b9\u5168\u4f53";
                        return;

                    case 5:
                        this.message = this.monsters[this.targetIndex].unit.name;
                        return;

                    case 6:
                        this.message = "\u654c\u65b9\u5168\u4f53";
                        return;
                }
                return;

            case 2:
                if (this.skillList.size() > 0) {
                    this.message = ((ItemDef) this.skillList.elementAt(this.skillSelectIndex)).description;
                }
                return;

            case 3:
                if (this.usableItems.size() > 0) {
                    this.message = ((CharacterData) this.usableItems.elementAt(this.itemSelectIndex)).description;
                }
                return;
        }
    }


    /**
     * In mode 2, draws 22 bands 10 pixels apart across 176 pixels, each initStep pixels tall, so
     * they close up as loading goes on; at step 5 half of each band is covered.
     */
    private void drawInitProgress() {
        if (screenMode == 1) {
            return;
        }
        if (screenMode == 2) {
            this.graphics.setColor(0);

            for (int i = 0; i < 22; i++) {
                this.graphics.fillRect(baseX, baseY + i * 10, 176, this.initStep * 1);
            }
        }
    }


    /**
     * Paints the scene back to front every frame. The status panel is repainted only when
     * needsRedraw is set, and the flag is then cleared; modes 2 and 3 refresh message before
     * drawing their list.
     */
    public final void render() {
        drawBackground();
        drawPlayers();
        drawMonsterFx();
        drawHud();
        drawMessage();
        drawTargetCursor();
        drawActionEffects();

        if (this.needsRedraw) {
            this.stateBg.setPosition(originX, originY);
            this.stateBg.paint(this.graphics);
            switch (this.drawMode) {
                case 0:
                    for (int i = 0; i < this.playerCount; i++) {
                        drawPlayerStatus(i);
                    }
                    break;
                case 2:
                    updateStatusText();
                    drawSkillPanel();
                    break;
                case 3:
                    updateStatusText();
                    drawItemRows(this.graphics, this.usableItems, this.itemIcon, this.itemSelectIndex, this.itemPage, this.itemsPerPage, this.itemPageCount, this.screenType, 88, 19);
                    break;
            }

            this.needsRedraw = false;
        }
        // When a Game instance exists, its weather and frame image are drawn on top of everything.
        if (Game.instance != null) {
            Game.instance.drawWeather(offsetX, offsetY + 20, 176, 100, 50, this.graphics, 0, 0, false);
            Game.instance.drawFrameImage();
        }
    }

    /**
     * While resultTimer is 8 or less the normal scene is drawn. Afterwards the translucent layer
     * is drawn every third frame without clearing, so each pass darkens the previous picture
     * further.
     */
    private void drawVictory() {
        if (this.resultTimer <= 8) {
            render();
        } else if (this.resultTimer % 3 == 0) {
            this.graphics.drawRGB(this.victoryPixels, 0, this.victoryWidth, baseX, baseY, this.victoryWidth, this.victoryHeight, true);
        }
    }


    /**
     * Acts only during command input. It points a finger at the acting hero, which switches to the
     * pointing frame while a target is chosen, plus fingers over the target or every target of a
     * group.
     */
    private void drawTargetCursor() {
        if (this.state == 1)
            switch (this.subState) {
                case 0:
                case 2:
                case 3:
                    drawCursor(this.players[this.currentIndex].sprite, false, 0, 0);
                    break;

                case 1:
                    drawCursor(this.players[this.currentIndex].sprite, true, 0, 0);

                    switch (this.skillType) {
                        case 1:
                        case 3:
                            drawCursor(this.players[this.targetIndex].sprite, false, -5, 5);
                            break;
                        case 2:
                        case 4:
                            for (int i = 0; i < this.playerCount; i++) {
                                drawCursor(this.players[i].sprite, false, -5, 5);
                            }
                            break;
                        case 5:
                            drawCursor(this.monsters[this.targetIndex].sprite, false, 0, 15);
                            break;
                        case 6:
                            for (int i = 0; i < this.monsterCount; i++) {
                                if (!isDefeated(this.monsters[i]) && this.monsters[i].sprite.isVisible()) {
                                    drawCursor(this.monsters[i].sprite, false, 0, 15);
                                }
                            }
                            break;
                    }
                    break;
            }
    }


    /**
     * Centers the finger on the sprite, then shifts it by offsetX and raises it by offsetY. A
     * 40-wide sprite at x 20 with a 15-wide finger gives 20 + 12 = 32 before the offset.
     */
    private void drawCursor(Sprite sprite, boolean pointing, int offsetX, int offsetY) {
        int iX = sprite.getX() + (sprite.getWidth() - this.finger.getWidth()) / 2 + offsetX;
        int iY = sprite.getY() - offsetY;

        this.finger.setFrame(pointing ? 1 : 0);
        this.finger.setPosition(iX, iY);

        this.finger.paint(this.graphics);
    }


    private void drawBackground() {
        this.titleSprite.paint(this.graphics);
    }


    /**
     * During a round, the attack text shows only on a critical hit and skill names in another
     * color, both only while actionTimer is above 1. Escape text shows for 500 ms in phase 5.
     * States 3 and 4 show resultLines[resultIndex] when it is in range.
     */
    private void drawMessage() {
        if (this.state == 1) {
            drawMessageBox();
            this.graphics.setColor(16777215);
            this.graphics.drawString(this.message, panelCoords[2], panelCoords[3], 17);
        } else if (this.state == 2) {
            if (this.phase == 2) {
                if (this.currentActor.action == 0) {
                    if (!this.critical)
                        return;
                    if (this.actionTimer > 1) {
                        drawMessageBox();
                        this.graphics.setColor(16764057);
                        this.graphics.drawString(this.message, panelCoords[2], panelCoords[3], 17);
                    }

                    return;
                }
                if (this.currentActor.action == 1) {
                    if (this.actionTimer > 1) {
                        drawMessageBox();
                        this.graphics.setColor(16776960);
                        this.graphics.drawString(this.message, panelCoords[2], panelCoords[3], 17);
                    }
                }
            } else if (this.phase == 5 &&
                    this.currentTime - this.phaseStartTime < 500L) {
                drawMessageBox();
                this.graphics.setColor(16777215);
                this.graphics.drawString(this.message, panelCoords[2], panelCoords[3], 17);
            }
        } else if (this.state == 3 || this.state == 4) {
            drawMessageBox();
            this.graphics.setColor(16777215);
            if (this.resultLines.size() > 0 && this.resultIndex < this.resultLines.size())
                this.graphics.drawString((String) this.resultLines.elementAt(this.resultIndex), panelCoords[2], panelCoords[3], 17);
        }
    }


    public final void drawMessageBox() {
        this.msgBg.setPosition(panelCoords[0], panelCoords[1]);
        this.msgBg.paint(this.graphics);
    }


    /**
     * Animation frames advance only for heroes able to act, but every hero sprite is painted.
     */
    private void drawPlayers() {
        for (int i = 0; i < this.playerCount; i++) {
            if (isVisibleActor(this.players[i])) {
                this.players[i].sprite.nextFrame();
            }
            this.players[i].sprite.paint(this.graphics);
        }
    }


    /**
     * Paints all monsters, then one status icon per standing monster, cycling through its effects
     * with cursorFrame; with 3 effects and cursorFrame 7, index 1 shows. The icon's y uses
     * cursorBlinkTimer, so for a 40-pixel-high monster it moves from posY + 8 to posY + 5 over
     * each 15-frame cycle.
     */
    private void drawMonsterFx() {
        for (int i = 0; i < this.monsterCount; i++)
            this.monsters[i].sprite.paint(this.graphics);
        for (int i = 0; i < this.monsterCount; i++) {
            if (!isDefeated(this.monsters[i])) {
                if (this.monsters[i].sprite.isVisible()) {
                    Vector effects = this.monsters[i].effects;
                    if (effects != null &&
                            effects.size() > 0) {
                        StatusEffect effect = (StatusEffect) effects.elementAt(this.cursorFrame % effects.size());
                        if (effect != null &&
                                effect.cost >= 0) {
                            this.stateIcon.setFrame(effect.cost);
                            this.stateIcon.setPosition(this.monsters[i].posX, this.monsters[i].posY + (this.monsters[i].height / 2 + this.cursorBlinkTimer) / 4);

                            this.stateIcon.paint(this.graphics);
                        }
                    }
                }
            }
        }
    }


    /**
     * In state 2 the command bar is covered by overlayPixels. In state 1 the highlight frame
     * matches menuCursor and moves 31 pixels per entry, so entry 3 sits 93 pixels right of
     * frameCoords[2].
     */
    private void drawHud() {
        this.commandBottom.setPosition(frameCoords[0], frameCoords[1]);
        this.commandBottom.paint(this.graphics);
        if (this.state == 2) {
            this.graphics.drawRGB(this.overlayPixels, 0, this.overlayWidth, frameCoords[4], frameCoords[5], this.overlayWidth, this.overlayHeight, true);
        } else if (this.state == 1) {
            this.commandSelect.setFrame(this.menuCursor);
            this.commandSelect.setPosition(frameCoords[2] + this.menuCursor * 31, frameCoords[3]);
            this.commandSelect.paint(this.graphics);
        }
    }


    /**
     * Draws one hero's panel, 60 pixels further right per index, after clampStats. States 0 to 3
     * map to portrait frames 0, 2, 3 and 1. HP and MP are drawn as numbers and 52-pixel gauges,
     * and status icons overlap by half their width.
     */
    private void drawPlayerStatus(int index) {
        this.players[index].clampStats();
        Unit unit = this.players[index].unit;
        int ny = index * 60;

        Sprite stateSp = loadSprite(null, "battle/", unit.face, 54, 29);
        switch ((this.players[index]).state) {
            case 0:
                stateSp.setFrame(0);
                break;
            case 1:
                stateSp.setFrame(2);
                break;
            case 2:
                stateSp.setFrame(3);
                break;
            case 3:
                stateSp.setFrame(1);
                break;
        }
        stateSp.setPosition(elementCoords[0] + ny, elementCoords[1]);
        stateSp.paint(this.graphics);

        this.barSprite.setPosition(elementCoords[2] + ny, elementCoords[3]);
        this.barSprite.paint(this.graphics);

        drawNumber(this.graphics, this.whiteNumberS, unit.hp, elementCoords[4] + ny, elementCoords[5], -1, 24);
        drawNumber(this.graphics, this.whiteNumberS, this.players[index].maxHp(), elementCoords[6] + ny, elementCoords[7], -1, 24);
        drawGauge(this.graphics, this.barRed, unit.hp, this.players[index].maxHp(), elementCoords[8] + ny, elementCoords[9], 52);


        drawNumber(this.graphics, this.whiteNumberS, unit.mp, elementCoords[10] + ny, elementCoords[11], -1, 24);
        drawNumber(this.graphics, this.whiteNumberS, this.players[index].maxMp(), elementCoords[12] + ny, elementCoords[13], -1, 24);
        drawGauge(this.graphics, this.barBlue, unit.mp, this.players[index].maxMp(), elementCoords[14] + ny, elementCoords[15], 52);


        Vector effects = this.players[index].effects;
        if (effects != null)
            for (int i = 0; i < effects.size(); i++) {
                StatusEffect effect = (StatusEffect) effects.elementAt(i);
                if (effect != null && effect.cost >= 0) {
                    this.stateIcon.setFrame(effect.cost);

                    this.stateIcon.setPosition(elementCoords[0] + ny + i * this.stateIcon.getWidth() / 2, elementCoords[1]);

                    this.stateIcon.paint(this.graphics);
                }
            }
    }


    /**
     * Clears the panel, draws the MP cost header, and lists skills only when there are any.
     */
    private void drawSkillPanel() {
        this.stateBg.setPosition(originX, originY);
        this.stateBg.paint(this.graphics);
        this.mpCost.setPosition(buttonX, buttonY);
        this.mpCost.paint(this.graphics);
        if (this.skillList.size() > 0) {
            drawIconRows(this.graphics, this.skillList, this.skillIcon, this.skillSelectIndex, this.skillPage, this.skillsPerPage, this.skillPageCount, this.screenType, 88, 19);
        }
    }


    /**
     * Draws one page of skills, entries curPageNo*numPerPage onward, in screenType columns spaced
     * by colGap and rowGap. The last page holds the remainder, so 7 skills at 5 per page show 2 on
     * page 1. The selected entry gets the highlight bar, its MP cost and a different color.
     */
    private void drawIconRows(Graphics g, Vector items, Sprite icon, int selectIndex, int curPageNo, int numPerPage, int maxPageNum, int screenType, int colGap, int rowGap) {
        if (items.size() > 0) {
            int i;
            int endIndex = (curPageNo == maxPageNum - 1) ? ((items.size() % numPerPage != 0) ? (items.size() % numPerPage) : numPerPage) : numPerPage;
            for (i = 0; i < endIndex; i++) {

                int curIndex = curPageNo * numPerPage + i;
                ItemDef def = (ItemDef) items.elementAt(curIndex);
                int disX = i % screenType;
                int disY = i / screenType;
                g.setColor(16777215);
                if (selectIndex == curIndex) {
                    g.drawRGB(this.itemIconPixels, 0, this.iconWidth, arrowCoords[0] + disX * colGap, arrowCoords[1] + disY * rowGap, this.iconWidth, this.iconHeight, true);

                    drawNumber(g, this.redNumberS, def.mpCost, arrowCoords[6], arrowCoords[7], -1, 24);

                    g.setColor(16763955);
                }
                icon.setFrame(((ItemDef) items.elementAt(curIndex)).kind);
                icon.setPosition(arrowCoords[2] + disX * colGap, arrowCoords[3] + disY * rowGap);
                icon.paint(g);
                // Skills the current character cannot afford are greyed out.
                if ((this.players[this.currentIndex]).unit.mp < def.mpCost) {
                    g.setColor(6710886);
                }
                g.drawString(((ItemDef) items.elementAt(curIndex)).name, arrowCoords[4] + disX * colGap, arrowCoords[5] + disY * rowGap, Graphics.TOP | Graphics.LEFT);
            }
        }
    }


    /**
     * Uses the same layout for items, with slot as the icon frame. Each count comes from
     * usableItemCounts, indexed in step with usableItems; in one-column mode the count moves 15
     * pixels right.
     */
    private void drawItemRows(Graphics g, Vector items, Sprite icon, int selectIndex, int curPageNo, int numPerPage, int maxPageNum, int screenType, int colGap, int rowGap) {
        if (items.size() > 0) {
            int i;
            int endIndex = (curPageNo == maxPageNum - 1) ? ((items.size() % numPerPage != 0) ? (items.size() % numPerPage) : numPerPage) : numPerPage;
            for (i = 0; i < endIndex; i++) {

                int curIndex = curPageNo * numPerPage + i;
                int disX = i % screenType;
                int disY = i / screenType;
                g.setColor(16777215);
                if (selectIndex == curIndex) {
                    g.drawRGB(itemIconPixels, 0, this.iconWidth, arrowCoords[0] + disX * colGap, arrowCoords[1] + disY * rowGap, this.iconWidth, this.iconHeight, true);

                    g.setColor(16763955);
                }
                icon.setFrame(((CharacterData) items.elementAt(curIndex)).slot);
                icon.setPosition(arrowCoords[2] + disX * colGap, arrowCoords[3] + disY * rowGap);
                icon.paint(g);
                g.drawString(((CharacterData) items.elementAt(curIndex)).name, arrowCoords[4] + disX * colGap, arrowCoords[5] + disY * rowGap, Graphics.TOP | Graphics.LEFT);


                int itemCount = ((Integer) this.usableItemCounts.elementAt(curIndex)).intValue();
                drawNumber(g, this.whiteNumberS, itemCount, arrowCoords[8] + disX * colGap + ((screenType == 1) ? 15 : 0), arrowCoords[9] + disY * rowGap, -1, 24);
            }
        }
    }


    /**
     * While a round runs, FrameAnimator paints the animation while actionTimer is positive. A hero
     * actor uses the effect sprites and tinted monster pixels; a monster actor uses the hero
     * sheets in monsterEffects. Labels come next, then each fading monster, whose copy loses 50
     * alpha per frame: 255, 205, 155, 105, 55, 5.
     */
    private void drawActionEffects() {
        if (this.state == 2) {
            if (this.actorSide == 0) {
                if (this.actionTimer > 0) {
                    FrameAnimator.create().paintSprites(this.graphics, this.skillEffectId, this.actionTimer, this.actionQueue[this.actionIndex][1], this.currentActor.frameIndex, this.players, this.monsters, this.effectSprite2, this.effectSprite, this.monsterPixels, this.hitFlags);
                }

            } else if (this.actorSide == 1) {
                if (this.actionTimer > 0)
                    FrameAnimator.create().paintFrameSprites(this.graphics, this.skillEffectId, this.actionTimer, this.actionQueue[this.actionIndex][1], this.currentActor.frameIndex, this.players, this.monsters, this.monsterEffects, this.effectSprite, this.hitFlags);
            }
            if (this.damageShown) {
                for (int i = 0; i < this.damageCount; i++) {
                    if (this.critFlags[i]) {
                        drawHpDigits(this.damageLabels[i], this.damageDigitSets[i]);
                    } else {
                        drawMissLabel(this.damageLabels[i]);
                    }
                }
            }
            for (int i = 0; i < this.monsterCount; i++) {
                if (this.fadingOut[i]) {
                    this.monsterPixels[i] = fadeColors(this.monsterPixels[i], 50);
                    this.graphics.drawRGB(this.monsterPixels[i], 0, this.monsters[i].sprite.getWidth(), this.monsters[i].sprite.getX(), this.monsters[i].sprite.getY(), this.monsters[i].sprite.getWidth(), this.monsters[i].sprite.getHeight(), true);
                }
            }
        }
    }


    /**
     * Input is read only after more than 3 frames since the last press, and any non-zero key state
     * resets idleFrames, so a held key acts about every fourth frame.
     */
    private void handleKeys() {
        int keyStates = this.canvas.getKeyStates();

        ++this.idleFrames;

        if (this.idleFrames > 3) {
            switch (this.state) {
                case 1:
                    handleKeyAction(keyStates);
                    break;

                case 2:
                    if (keyStates == GameCanvas.GAME_C_PRESSED) {
                        if (this.victoryPending) {
                            this.victoryPending = false;
                        }
                    }
                    break;
                case 3:
                    // In the results any key shows the next line. After the last line, defeated
                    // heroes are left at 1 HP and the screen closes.
                    if (keyStates != 0) {
                        this.resultIndex++;

                        if (this.resultIndex > this.resultLines.size() - 1) {
                            for (int i = 0; i < this.playerCount; i++) {
                                if (isDefeated(this.players[i])) {
                                    (this.players[i]).unit.hp = 1;
                                }

                            }
                            release();
                            System.gc();
                        }
                        if (this.resultIndex == this.voiceStartFrame) {
                            playBgm("2201005.mid", 1);
                        }
                    }
                    break;
            }

            if (keyStates != 0) {
                this.idleFrames = 0;
            }
        }

    }


    // Key states: 2 up, 4 left, 32 right, 64 down, 256 fire, 2048 game C (back).
    private void handleKeyAction(int keyStates) {
        // keyStates is matched as a whole value, so two keys held together do nothing.
        switch (keyStates) {
            case GameCanvas.UP_PRESSED:
                switch (this.subState) {
                    case 0:
                        return;

                    case 1:
                        // For a single-monster target the cursor skips defeated or hidden monsters
                        // with wrap-around. For single-hero types it wraps without skipping. Group
                        // targets ignore the keys.
                        if (this.skillType == 5) {
                            do {
                                this.targetIndex--;
                                if (this.targetIndex < 0) {
                                    this.targetIndex = this.monsterCount - 1;
                                }
                            } while (isDefeated(this.monsters[this.targetIndex]) || this.monsters[this.targetIndex].sprite.isVisible() != true);
                        } else if (this.skillType == 1 || this.skillType == 3) {

                            this.targetIndex--;
                            if (this.targetIndex < 0) {
                                this.targetIndex = this.playerCount - 1;
                            }
                        }
                        updateStatusText();
                        return;

                    case 2:
                        // Up moves one row, which is screenType entries, except at the first entry
                        // of a page, where it moves back one to the previous page's last entry.
                        // With 2 columns and 5 per page, index 5 goes to 4 and index 7 goes to 5.
                        this.skillSelectIndex -= (this.skillSelectIndex > 0 && this.skillSelectIndex % this.skillsPerPage == 0) ? 1 : this.screenType;

                        if (this.skillSelectIndex < 0) {
                            this.skillSelectIndex = 0;
                            this.skillPage = 0;
                        } else {
                            this.skillPage = this.skillSelectIndex / this.skillsPerPage;
                        }
                        this.needsRedraw = true;
                        return;

                    case 3:
                        // Items move by whole rows and clamp at index 0 on the first page.
                        this.itemSelectIndex -= this.screenType;

                        if (this.itemSelectIndex < 0) {
                            this.itemSelectIndex = 0;
                            this.itemPage = 0;
                        } else {
                            this.itemPage = this.itemSelectIndex / this.itemsPerPage;
                        }
                        this.needsRedraw = true;
                        return;
                }
                return;

            case GameCanvas.LEFT_PRESSED:
                switch (this.subState) {
                    case 0:
                        // The main menu has five entries and wraps at both ends. Moving off a
                        // refused retreat clears fleeing and restores the hero's prompt.
                        this.menuCursor--;
                        if (this.menuCursor < 0) {
                            this.menuCursor = 4;
                        }

                        if (this.fleeing) {
                            updateStatusText();

                            this.fleeing = false;

                            return;
                        }
                        return;

                    case 1:
                        if (this.skillType == 5) {
                            do {
                                this.targetIndex--;
                                if (this.targetIndex < 0) {
                                    this.targetIndex = this.monsterCount - 1;
                                }
                            } while (isDefeated(this.monsters[this.targetIndex]) || this.monsters[this.targetIndex].sprite.isVisible() != true);
                        } else if (this.skillType == 1 || this.skillType == 3) {

                            this.targetIndex--;
                            if (this.targetIndex < 0) {
                                this.targetIndex = this.playerCount - 1;
                            }
                        }
                        updateStatusText();
                        return;

                    case 2:
                        this.skillSelectIndex--;
                        if (this.skillSelectIndex < 0) {
                            this.skillSelectIndex = 0;
                            this.skillPage = 0;
                        } else {
                            this.skillPage = this.skillSelectIndex / this.skillsPerPage;
                        }
                        this.needsRedraw = true;
                        return;

                    case 3:
                        this.itemSelectIndex--;
                        if (this.itemSelectIndex < 0) {
                            this.itemSelectIndex = 0;
                            this.itemPage = 0;
                        } else {
                            this.itemPage = this.itemSelectIndex / this.itemsPerPage;
                        }
                        this.needsRedraw = true;
                        return;
                }
                return;

            case GameCanvas.RIGHT_PRESSED:
                switch (this.subState) {
                    case 0:
                        this.menuCursor++;
                        if (this.menuCursor > 4) {
                            this.menuCursor = 0;
                        }
                        if (this.fleeing) {
                            updateStatusText();

                            this.fleeing = false;

                            return;
                        }
                        return;

                    case 1:
                        if (this.skillType == 5) {
                            do {
                                this.targetIndex++;
                                if (this.targetIndex > this.monsterCount - 1) {
                                    this.targetIndex = 0;
                                }
                            } while (isDefeated(this.monsters[this.targetIndex]) || this.monsters[this.targetIndex].sprite.isVisible() != true);
                        } else if (this.skillType == 1 || this.skillType == 3) {

                            this.targetIndex++;
                            if (this.targetIndex > this.playerCount - 1) {
                                this.targetIndex = 0;
                            }
                        }
                        updateStatusText();
                        return;

                    case 2:
                        // Right moves one entry and clamps at the last one, which also selects the
                        // last page.
                        this.skillSelectIndex++;
                        if (this.skillSelectIndex > this.skillCount - 1) {
                            this.skillSelectIndex = this.skillCount - 1;
                            this.skillPage = this.skillPageCount - 1;
                        } else {
                            this.skillPage = this.skillSelectIndex / this.skillsPerPage;
                        }
                        this.needsRedraw = true;
                        return;

                    case 3:
                        this.itemSelectIndex++;
                        if (this.itemSelectIndex > this.itemCount - 1) {
                            this.itemSelectIndex = this.itemCount - 1;
                            this.itemPage = this.itemPageCount - 1;
                        } else {
                            this.itemPage = this.itemSelectIndex / this.itemsPerPage;
                        }
                        this.needsRedraw = true;
                        return;
                }
                return;

            case GameCanvas.DOWN_PRESSED:
                switch (this.subState) {
                    case 0:
                        return;

                    case 1:
                        if (this.skillType == 5) {
                            do {
                                this.targetIndex++;
                                if (this.targetIndex > this.monsterCount - 1) {
                                    this.targetIndex = 0;
                                }
                            } while (isDefeated(this.monsters[this.targetIndex]) || this.monsters[this.targetIndex].sprite.isVisible() != true);
                        } else if (this.skillType == 1 || this.skillType == 3) {

                            this.targetIndex++;
                            if (this.targetIndex > this.playerCount - 1) {
                                this.targetIndex = 0;
                            }
                        }
                        updateStatusText();
                        return;

                    case 2:
                        // Down moves one row, except at the last entry of a page, where it moves
                        // one step to the next page's first entry. Index 4 goes to 5, and index 3
                        // also goes to 5.
                        this.skillSelectIndex += (this.skillSelectIndex > 0 && (this.skillSelectIndex + 1) % this.skillsPerPage == 0) ? 1 : this.screenType;

                        if (this.skillSelectIndex > this.skillCount - 1) {
                            this.skillSelectIndex = this.skillCount - 1;
                            this.skillPage = this.skillPageCount - 1;
                        } else {
                            this.skillPage = this.skillSelectIndex / this.skillsPerPage;
                        }
                        this.needsRedraw = true;
                        return;

                    case 3:
                        this.itemSelectIndex += this.screenType;

                        if (this.itemSelectIndex > this.itemCount - 1) {
                            this.itemSelectIndex = this.itemCount - 1;
                            this.itemPage = this.itemPageCount - 1;
                        } else {
                            this.itemPage = this.itemSelectIndex / this.itemsPerPage;
                        }
                        this.needsRedraw = true;
                        return;
                }
                return;

            case GameCanvas.FIRE_PRESSED:
                // Remembers the step where FIRE was pressed so game C during target choice can go
                // back to it.
                this.prevState = this.subState;
                switch (this.subState) {
                    case 0:
                        switch (this.menuCursor) {
                            // Attack aims at the first standing, visible monster as a
                            // single-monster action.
                            case 0:
                                this.targetIndex = 0;
                                while (isDefeated(this.monsters[this.targetIndex]) || this.monsters[this.targetIndex].sprite.isVisible() != true) {
                                    this.targetIndex++;
                                }

                                this.skillType = 5;
                                this.subState = 1;
                                updateStatusText();
                                return;

                            case 1:
                                this.subState = 2;
                                this.needsRedraw = true;
                                this.drawMode = 2;
                                loadSkills(this.currentIndex);
                                if (this.skillList.size() > 0) {
                                    updateStatusText();
                                }
                                return;

                            case 2:
                                this.subState = 3;
                                this.needsRedraw = true;
                                this.drawMode = 3;
                                loadUsableItems();
                                if (this.usableItems.size() > 0) {
                                    updateStatusText();
                                }
                                return;

                            // Retreat: with cannotEscape only the message changes. Otherwise the
                            // roll is made now and every hero's action becomes 3. Items chosen by
                            // heroes before currentIndex are returned first, because choosing them
                            // already removed them.
                            case 3:
                                this.fleeing = true;
                                if (this.cannotEscape) {
                                    try {
                                        this.message = "\u65e0\u6cd5\u9003\u8dd1";
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                                this.fleeing = true;
                                this.escapeSucceeded = BattleResolver.rollRetreat(this.players, this.monsters);
                                for (int i = 0; i < this.playerCount; i++) {
                                    if (i < this.currentIndex && this.players[i].action == 2) //an item chosen this round goes back
                                        this.comm.addItem(this.players[i].actionId, 1);
                                    this.players[i].action = 3;
                                }
                                setState((byte) 2);
                                return;
                            // Auto mode gives every hero a plain attack (actionId from unit.exp)
                            // on target 0. victoryPending keeps rounds running, and phase 0 moves
                            // the target past fallen ones.
                            case 4:
                                this.victoryPending = true;
                                for (int i = 0; i < this.playerCount; i++) {
                                    if (i < this.currentIndex && this.players[i].action == 2) //an item chosen this round goes back
                                        this.comm.addItem(this.players[i].actionId, 1);
                                    this.players[i].action = 0;
                                    this.players[i].actionId = this.players[i].unit.exp;
                                    this.players[i].frameIndex = 0;
                                }

                                setState((byte) 2);
                                return;
                        }

                        return;
                    case 2:
                        // A skill is accepted only when the hero has enough MP; otherwise nothing
                        // happens.
                        if (this.skillList.size() > 0) {
                            selectSkill();
                            if (this.players[this.currentIndex].unit.mp >= this.selectedSkill.mpCost) {
                                this.targetIndex = 0;
                                if (this.skillType == 5) {
                                    while (isDefeated(this.monsters[this.targetIndex]) || this.monsters[this.targetIndex].sprite.isVisible() != true) {
                                        this.targetIndex++;
                                    }
                                }
                                this.subState = 1;
                                updateStatusText();
                            }
                        }
                        return;


                    case 1:
                        // menuCursor doubles as the action code (0 attack, 1 skill, 2 item), and
                        // frameIndex holds the chosen target.
                        this.players[this.currentIndex].action = (byte) this.menuCursor;
                        this.players[this.currentIndex].frameIndex = this.targetIndex;
                        // Single-hero items and skills need a living target, and type 3 needs a
                        // defeated one. On refusal, prevState points back to the list so game C
                        // returns there.
                        if (this.players[this.currentIndex].action == 2) {
                            if (this.selectedItem.target == 1) {
                                if (isDefeated(this.players[this.targetIndex])) {
                                    this.message = "\u65e0\u6548\u76ee\u6807!!";
                                    this.prevState = 3;
                                    return;
                                }
                            } else if (this.selectedItem.target == 3 &&
                                    !isDefeated(this.players[this.targetIndex])) {
                                this.message = "\u65e0\u6548\u76ee\u6807!!";
                                this.prevState = 3;
                                return;
                            }
                        } else if (this.players[this.currentIndex].action == 1) {
                            if (this.selectedSkill.target == 1) {
                                if (isDefeated(this.players[this.targetIndex])) {
                                    this.message = "\u65e0\u6548\u76ee\u6807!!";
                                    this.prevState = 2;
                                    return;
                                }
                            } else if (this.selectedSkill.target == 3 &&
                                    !isDefeated(this.players[this.targetIndex])) {
                                this.message = "\u65e0\u6548\u76ee\u6807!!";
                                this.prevState = 2;
                                return;
                            }
                        }


                        if (this.players[this.currentIndex].action == 2) {
                            // The item leaves the inventory at selection; setState(2) or game C in
                            // the main menu returns it.
                            this.comm.removeItem(this.selectedItem.id, 1);

                            this.players[this.currentIndex].actionId = this.selectedItem.id;

                            this.selectedItem = null;
                        } else if (this.players[this.currentIndex].action == 0) {
                            BattleSprite currCharacter = this.players[this.currentIndex];
                            currCharacter.actionId = (this.players[this.currentIndex]).unit.exp;
                        } else if (this.players[this.currentIndex].action == 1) {

                            this.players[this.currentIndex].actionId = this.selectedSkill.id;
                            this.selectedSkill = null;
                        }
                        // Move on to the next character that can act, or start the round after the last one.
                        do {
                            this.subState = 0;
                            if (this.currentIndex == this.playerCount - 1) {
                                setState((byte) 2);
                                break;
                            }
                            this.currentIndex++;
                        } while (!isVisibleActor(this.players[this.currentIndex]) || isDefeated(this.players[this.currentIndex]));
                        updateStatusText();
                        this.menuCursor = 0;

                        this.needsRedraw = true;
                        // subState is 0 here, so the party status panel is redrawn.
                        this.drawMode = this.subState;
                        return;


                    case 3:
                        if (this.usableItems.size() > 0) {
                            selectItem();

                            this.targetIndex = 0;
                            if (this.skillType == 5) {
                                while (isDefeated(this.monsters[this.targetIndex]) || this.monsters[this.targetIndex].sprite.isVisible() != true) {
                                    this.targetIndex++;
                                }
                            }
                            this.subState = 1;
                            updateStatusText();

                            this.needsRedraw = true;
                            this.drawMode = 0;
                        }
                        return;
                }
                return;
            case GameCanvas.GAME_C_PRESSED:
                switch (this.subState) {
                    case 0:
                        // Going back one hero returns the item that hero had chosen. If that hero
                        // cannot act, currentIndex is restored and nothing changes.
                        if (this.currentIndex > 0) {
                            this.currentIndex--;

                            if (isVisibleActor(this.players[this.currentIndex]) && !isDefeated(this.players[this.currentIndex])) {
                                if (this.players[this.currentIndex].action == 2) {
                                    CharacterData item = ItemFactory.createItem(this.players[this.currentIndex].actionId);

                                    this.comm.addItem(item.id, 1);
                                }
                            } else {
                                this.currentIndex++;
                            }
                        }
                        break;

                    case 1:
                        // Target choice returns to the list or menu it came from.
                        this.subState = this.prevState;
                        this.needsRedraw = true;
                        this.drawMode = this.subState;
                        break;

                    case 2:
                    case 3:
                        this.subState = 0;
                        this.needsRedraw = true;
                        this.drawMode = this.subState;
                        break;

                    default:
                        return;
                }
                updateStatusText();
                return;
        }
    }


    /**
     * State 2 is the only defeated state.
     */
    private static boolean isDefeated(BattleSprite battleSprite) {
        if (battleSprite.state == 2) return true;
        return false;
    }


    /**
     * A combatant can act only if it is non-null, its visible flag is set and its sprite is
     * visible.
     */
    private static boolean isVisibleActor(BattleSprite battleSprite) {
        if (battleSprite == null) return false;
        if (!battleSprite.visible || !battleSprite.sprite.isVisible()) return false;

        return true;
    }


    /**
     * Per-frame logic by state. State 3 only waits for keys in handleKeys, and state 4 closes the
     * screen after 40 frames.
     */
    public final void update() {
        switch (this.state) {
            case 0:
                runInitStep();
                break;

            case 1:
                tickCursor();
                break;
            case 2:
                tickCursor();
                runPhase();
                break;
            case 3:
                break;

            case 4:
                this.resultTimer++;
                if (this.resultTimer > 40) {
                    release();
                    System.gc();
                }
                break;
        }
    }


    /**
     * Game loop: logic, input, drawing, then flushGraphics and a 33 ms sleep, about 30 frames per
     * second. An exception in one frame is printed and the loop continues, so only release ends
     * it.
     */
    public final void run() {
        while (!this.stopped) {

            try {
                update();
                handleKeys();

                switch (this.state) {
                    case 0:
                        drawInitProgress();
                        break;
                    case 1:
                    case 2:
                    case 3:
                        render();
                        break;
                    case 4:
                        drawVictory();
                        break;
                }
            } catch (Exception e) {
                System.err.println("run err!");
                e.printStackTrace();
            }


            this.canvas.flushGraphics();
            try {
                Thread.sleep(33L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    // Modes: 0 sort by speed, 1 random order, 2 players first, 3 monsters first (2 and 3 vary speed by +-20%).
    private void buildActionQueue(byte uType) {
        switch (uType) {
            case 0:
                // Bubble sort by descending speed that swaps only on strict less-than, so equal
                // speeds keep the order from mode 2 or 3.
                for (int i = 0; i < this.actionCount - 1; i++) {
                    for (int j = 0; j < this.actionCount - 1 - i; j++) {
                        if (this.actionQueue[j][2] < this.actionQueue[j + 1][2]) {
                            int[] iTemp = this.actionQueue[j];
                            this.actionQueue[j] = this.actionQueue[j + 1];
                            this.actionQueue[j + 1] = iTemp;
                        }
                    }
                }
                return;
            case 1:
                // Clears every speed, then places combatant i in a free slot found from a random
                // start. A slot counts as taken once its speed is non-zero, and probing moves to
                // the next index modulo actionCount.
                for (int i = 0; i < this.actionCount; i++)
                    this.actionQueue[i][2] = 0;
                for (int i = 0; i < this.actionCount; i++) {
                    int j = random.nextInt() >>> 16;
                    while (this.actionQueue[j % this.actionCount][2] != 0) {
                        j = j % this.actionCount + 1;
                    }

                    if (i < this.playerCount) {
                        this.actionQueue[j % this.actionCount][0] = 0;
                        this.actionQueue[j % this.actionCount][1] = i;
                        this.actionQueue[j % this.actionCount][2] = this.players[i].maxSpeed();
                    } else {
                        this.actionQueue[j % this.actionCount][0] = 1;
                        this.actionQueue[j % this.actionCount][1] = i - this.playerCount;
                        this.actionQueue[j % this.actionCount][2] = this.monsters[i - this.playerCount].maxSpeed();
                    }

                }
                return;
            case 2:
                for (int i = 0; i < this.actionCount; i++) {
                    if (i < this.playerCount) {
                        this.actionQueue[i][0] = 0;
                        this.actionQueue[i][1] = i;
                        this.actionQueue[i][2] = this.players[i].maxSpeed();
                    } else {
                        this.actionQueue[i][0] = 1;
                        this.actionQueue[i][1] = i - this.playerCount;
                        this.actionQueue[i][2] = this.monsters[i - this.playerCount].maxSpeed();
                    }
                    // Jitter of -20 to 20 percent, truncated toward zero: speed 50 with -13 gives
                    // 50 + (-650/100) = 44.
                    this.actionQueue[i][2] = this.actionQueue[i][2] + this.actionQueue[i][2] * ((random.nextInt() >>> 16) % 41 - 20) / 100;

                }
                return;
            case 3:
                for (int i = 0; i < this.actionCount; i++) {
                    // Monsters take the first rows here, then heroes.
                    if (i < this.monsterCount) {
                        this.actionQueue[i][0] = 1;
                        this.actionQueue[i][1] = i;
                        this.actionQueue[i][2] = this.monsters[i].maxSpeed();
                    } else {
                        this.actionQueue[i][0] = 0;
                        this.actionQueue[i][1] = i - this.monsterCount;
                        this.actionQueue[i][2] = this.players[i - this.monsterCount].maxSpeed();
                    }

                    this.actionQueue[i][2] = this.actionQueue[i][2] + this.actionQueue[i][2] * ((random.nextInt() >>> 16) % 41 - 20) / 100;

                }
                break;
        }
    }


    /**
     * Replaces the current music with a MIDI file from /voice/battle/music/; count is the loop
     * count, with -1 meaning endless. With music off it returns before stopBgm, so a playing track
     * is left alone. Failures are printed and the battle goes on silently.
     */
    private void playBgm(String fileName, int count) {
        if (!OptionsScreen.musicOn)
            return;
        stopBgm();

        try {
            InputStream is = getClass().getResourceAsStream("/voice/battle/music/" + fileName);
            this.bgmPlayer = Manager.createPlayer(is, "audio/midi");

            this.bgmPlayer.prefetch();
            this.bgmPlayer.setLoopCount(count);

            ((VolumeControl) this.bgmPlayer.getControl("VolumeControl")).setLevel(OptionsScreen.getVolume());

            VolumeControl control = (VolumeControl) this.bgmPlayer.getControl("VolumeControl");
            control.setLevel(OptionsScreen.getVolume());

            this.bgmPlayer.start();
            is.close();
        } catch (Exception ex) {
            System.err.println("load background music err " + fileName);
            ex.printStackTrace();
        }
    }


    /**
     * The stage's title image is the backdrop that drawBackground paints at baseX, baseY every
     * frame.
     */
    private void loadTitle(String fileName) {
        this.titleSprite = loadSprite(this.titleSprite, "battle/", fileName, 0, 0);
        this.titleSprite.setPosition(baseX, baseY);
    }


    /**
     * Builds the path /images/ + sPath + sFile. A non-null sp is returned unchanged, so callers
     * clear the field first to load another file. Width and height both 0 load the whole image as
     * one frame; otherwise it is cut into frames of that size. On failure the result is null.
     */
    public static Sprite loadSprite(Sprite sp, String sPath, String sFile, int width, int height) {
        StringBuffer sIp = new StringBuffer();
        sIp.append("/images/");
        sIp.append(sPath);
        sIp.append(sFile);
        if (sp != null)
            return sp;
        Sprite retSprite = null;
        try {
            if (width == 0 && height == 0) {
                retSprite = new Sprite(Image.createImage(sIp.toString()));
            } else {
                retSprite = new Sprite(Image.createImage(sIp.toString()), width, height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retSprite;
    }


    // Draws a bar of 1-pixel frames: start cap, body, end cap.
    private static void drawGauge(Graphics g, Sprite sprite, int iNumerator, int iDenominator, int iX, int iY, int iMaxWidth) {
        int iTargetX;

        // Fill width is scaled through a ratio in hundredths of a percent. 37 of 120 over 52
        // pixels gives 37*10000/120 = 3083, then 52*3083/10000 = 16 pixels.
        int iTargetWidth = iMaxWidth * (iNumerator * 10000 / iDenominator) / 10000;

        // A value of 0 draws nothing, and a one-pixel bar uses only the start frame.
        if (iNumerator != 0)
            for (iTargetX = iX; iTargetX < iTargetWidth + iX; iTargetX++) {
                if (iTargetX == iX) {
                    sprite.setFrame(0);
                } else if (iTargetX == iTargetWidth + iX - 1) {
                    sprite.setFrame(2);
                } else {
                    sprite.setFrame(1);
                }
                sprite.setPosition(iTargetX, iY);
                sprite.paint(g);
            }
    }


    /**
     * Returns a width*height pixel array filled with one ARGB value, for use with drawRGB.
     */
    private static int[] newPixels(int width, int height, int argb) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = argb;
        return pixels;
    }


    /**
     * Picks the digit sheet: one medium sheet for values of 0 or more, the other for negatives,
     * and the large sheet on a critical hit. Digit i is drawn i digit widths left of the right
     * edge and raised 3 pixels per bounce step; a lifetime with no pattern draws nothing that
     * frame.
     */
    private void drawHpDigits(int[] iInfo, int[] digits) {
        Sprite sprite = null;
        if (iInfo[0] >= 0) {
            sprite = this.whiteNumberM;
        } else if (iInfo[0] < 0) {
            sprite = this.greenNumberM;
        }
        if (this.critical) {
            sprite = this.whiteNumberL;
        }

        int[] iOffset = null;
        if ((iOffset = getHitPattern(iInfo[3], iInfo[4])) != null) {

            for (int i = iInfo[3]; i >= 1; i--) {

                int iBodyWidth = sprite.getWidth() * i;
                drawNumber(this.graphics, sprite, digits[i], iInfo[1] - iBodyWidth, iInfo[2] - iOffset[i - 1] * 3, 0, 24);
            }
        }
    }


    /**
     * Centers the miss sprite on the label's x and bounces it with the one-entry rows for length
     * 0.
     */
    private void drawMissLabel(int[] iInfo) {
        int[] iOffset = null;
        if ((iOffset = getHitPattern(0, iInfo[4])) != null) {
            this.missSprite.setPosition(iInfo[1] - this.missSprite.getWidth() / 2, iInfo[2] - iOffset[0] * 3);
            this.missSprite.paint(this.graphics);
        }
    }


    // Per-digit bounce offsets for a number of the given length at the given remaining lifetime.
    private static int[] getHitPattern(int length, int index) {
        // Length 0 is the miss label, with lifetimes 1 to 12. Lengths 1 and 2 run up to 11 and 12,
        // and 3 and 4 up to 14; anything else gives null and is not drawn. For 3 digits at
        // lifetime 11 the offsets are 3, 2, 1, so the ones digit sits 9 pixels up.
        switch (length) {
            case 0:
                switch (index) {
                    case 1:
                        return new int[]{0};
                    case 2:
                        return new int[]{0};
                    case 3:
                        return new int[]{0};
                    case 4:
                        return new int[]{1};
                    case 5:
                        return new int[]{0};
                    case 6:
                        return new int[]{1};
                    case 7:
                        return new int[]{0};
                    case 8:
                        return new int[]{1};
                    case 9:
                        return new int[]{2};
                    case 10:
                        return new int[]{1};
                    case 11:
                        return new int[]{0};
                    case 12:
                        return new int[]{0};
                }

                return null;
            case 1:
                switch (index) {
                    case 1:
                        return new int[]{0};
                    case 2:
                        return new int[]{0};
                    case 3:
                        return new int[]{0};
                    case 4:
                        return new int[]{1};
                    case 5:
                        return new int[]{0};
                    case 6:
                        return new int[]{1};
                    case 7:
                        return new int[]{0};
                    case 8:
                        return new int[]{1};
                    case 9:
                        return new int[]{2};
                    case 10:
                        return new int[]{1};
                    case 11:
                        return new int[]{0};
                }

                return null;
            case 2:
                switch (index) {
                    case 1:
                        return new int[]{0, 0};
                    case 2:
                        return new int[]{0, 0};
                    case 3:
                        return new int[]{0, 0};
                    case 4:
                        return new int[]{0, 0};
                    case 5:
                        return new int[]{1, 0};
                    case 6:
                        return new int[]{0, 1};
                    case 7:
                        return new int[]{1, 0};
                    case 8:
                        return new int[]{2, 1};
                    case 9:
                        return new int[]{3, 2};
                    case 10:
                        return new int[]{2, 3};
                    case 11:
                        return new int[]{1, 2};
                    case 12:
                        return new int[]{0, 1};
                }

                return null;
            case 3:
                switch (index) {
                    case 1:
                        return new int[]{0, 0, 0};
                    case 2:
                        return new int[]{0, 0, 0};
                    case 3:
                        return new int[]{0, 0, 0};
                    case 4:
                        return new int[]{0, 0, 0};
                    case 5:
                        return new int[]{1, 0, 0};
                    case 6:
                        return new int[]{0, 1, 0};
                    case 7:
                        return new int[]{1, 0, 1};
                    case 8:
                        return new int[]{0, 1, 0};
                    case 9:
                        return new int[]{1, 0, 1};
                    case 10:
                        return new int[]{2, 1, 0};
                    case 11:
                        return new int[]{3, 2, 1};
                    case 12:
                        return new int[]{2, 3, 2};
                    case 13:
                        return new int[]{1, 2, 3};
                    case 14:
                        return new int[]{0, 1, 2};
                }

                return null;
            case 4:
                switch (index) {
                    case 1:
                        return new int[]{0, 0, 0, 0};
                    case 2:
                        return new int[]{0, 0, 0, 0};
                    case 3:
                        return new int[]{0, 0, 0, 0};
                    case 4:
                        return new int[]{0, 0, 0, 0};
                    case 5:
                        return new int[]{1, 0, 0, 0};
                    case 6:
                        return new int[]{0, 1, 0, 0};
                    case 7:
                        return new int[]{1, 0, 1, 0};
                    case 8:
                        return new int[]{0, 1, 0, 1};
                    case 9:
                        return new int[]{1, 0, 1, 0};
                    case 10:
                        return new int[]{2, 1, 0, 1};
                    case 11:
                        return new int[]{3, 2, 1, 0};
                    case 12:
                        return new int[]{2, 3, 2, 1};
                    case 13:
                        return new int[]{1, 2, 3, 2};
                    case 14:
                        return new int[]{0, 1, 2, 3};
                }

                return null;
        }

        return null;
    }


    // Draws a number with a digit sprite sheet, aligned by a Graphics anchor value.
    private static void drawNumber(Graphics g, Sprite numbers, int number, int x, int y, int positionWidth, int anchor) {
        int iKx = x;
        int iKy = y;
        int iCou = 0;
        int iTemp = number;
        // Counts digits by repeated division, with 0 counting as one digit.
        do {
            iCou++;
        } while ((iTemp /= 10) != 0);

        // Anchors are sums of Graphics constants: LEFT 4, HCENTER 1, RIGHT 8, TOP 16, VCENTER 2,
        // BOTTOM 32. positionWidth adds space per digit. For 120 with 7-pixel digits, -1 spacing
        // and anchor 24, drawing starts at x - 18, at x-18, x-12 and x-6. Unlisted anchors draw at
        // x, y.
        switch (anchor) {
            case 3:
                iKx = x - iCou * (numbers.getWidth() + positionWidth) / 2;
                iKy = y - numbers.getHeight() / 2;
                break;
            case 10:
                iKx = x - iCou * (numbers.getWidth() + positionWidth);
                iKy = y - numbers.getHeight() / 2;
                break;
            case 6:
                iKx = x;
                iKy = y - numbers.getHeight() / 2;
                break;
            case 17:
                iKx = x - iCou * (numbers.getWidth() + positionWidth) / 2;
                iKy = y;
                break;
            case 40:
                iKx = x - iCou * (numbers.getWidth() + positionWidth);
                iKy = y - numbers.getHeight();
                break;
            case 36:
                iKx = x;
                iKy = y - numbers.getHeight();
                break;
            case 33:
                iKx = x - iCou * (numbers.getWidth() + positionWidth) / 2;
                iKy = y - numbers.getHeight();
                break;
            case 24:
                iKx = x - iCou * (numbers.getWidth() + positionWidth);
                iKy = y;
                break;
            case 20:
                iKx = x;
                iKy = y;
                break;
        }


        String sNumber = String.valueOf(number);
        int iLength = sNumber.length();
        for (int i = 0; i < iLength; i++) {
            numbers.setFrame(Integer.valueOf(sNumber.substring(i, i + 1)));
            numbers.setPosition(iKx + i * (numbers.getWidth() + positionWidth), iKy);
            numbers.paint(g);
        }
    }

    /**
     * Reads a monster image into ARGB pixels. Pixels equal to -1 (0xFFFFFFFF) become 0x00FFFFFF,
     * whose alpha is 0, so drawRGB with alpha processing leaves them out. A non-zero color then
     * turns every other non-transparent pixel into that color.
     */
    public final int[] loadMonsterPixels(String fileName, int color) {
        Image image = null;
        try {
            image = Image.createImage("/images/battle/monster/" + fileName);
        } catch (Exception ex) {
            System.err.println("load monster err!!");
            ex.printStackTrace();
        }
        int[] rgb = new int[image.getHeight() * image.getWidth()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

        for (int i = 0; i < rgb.length; i++) {
            int num = rgb[i];
            if (num == -1) {
                rgb[i] = 16777215;
            }
        }

        if (color == 0) {
            return rgb;
        }

        return tintPixels(rgb, color);
    }


    /**
     * Works in place on rgb: every pixel with non-zero alpha becomes exactly color, giving a
     * one-color silhouette.
     */
    private static int[] tintPixels(int[] rgb, int color) {
        for (int i = 0; i < rgb.length; i++) {
            int alpha = rgb[i] >>> 24;
            if (alpha != 0) {
                rgb[i] = color;
            }
        }
        return rgb;
    }


    /**
     * Lowers alpha by amount on every non-transparent pixel in place, stopping at 0 and keeping
     * the color bits, so repeated calls keep fading the same array.
     */
    public static int[] fadeColors(int[] rgb, int amount) {
        for (int i = 0; i < rgb.length; i++) {
            int alpha = rgb[i] >>> 24;
            if (alpha != 0) {
                alpha -= amount;
                if (alpha < 0)
                    alpha = 0;
                rgb[i] = rgb[i] & 0xFFFFFF | alpha << 24;
            }
        }

        return rgb;
    }


    /**
     * Stops and frees both players and sets stopped, so run exits after finishing the current
     * frame.
     */
    public final void release() {
        stopBgm();

        if (this.player != null) {
            this.player.close();
            this.player = null;
        }

        this.stopped = true;
    }


    /**
     * A failing stop is printed, and the player is still closed and cleared.
     */
    private void stopBgm() {
        if (this.bgmPlayer != null) {
            try {
                this.bgmPlayer.stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            this.bgmPlayer.close();
            this.bgmPlayer = null;
        }
    }


    /**
     * Sets a monster's command for the round: a weighted skill index, that skill's id as actionId,
     * and a target chosen by the skill's type. Type 1 is a random hero, type 5 a random member of
     * the actor's own array, and types 2 and 6 start at 0. Skill index 0 counts as a plain attack
     * (action 0), any other index as a skill.
     */
    private void assignActorTarget(BattleSprite[] sprActionBuf, int actorIdx, BattleSprite[] sprTargetBuf) {
        int skillIdx = pickWeightedSkill(sprActionBuf[actorIdx].unit);

        ItemTable.create();

        ItemDef skill = ItemTable.getItem(Integer.parseInt((String) sprActionBuf[actorIdx].unit.getSkillIds().elementAt(skillIdx)));
        sprActionBuf[actorIdx].actionId = skill.id;
        switch (skill.target) {
            case 1:
                sprActionBuf[actorIdx].frameIndex = pickRandomTarget(sprTargetBuf);
                break;
            case 2:
                sprActionBuf[actorIdx].frameIndex = 0;
                break;
            case 5:
                sprActionBuf[actorIdx].frameIndex = pickRandomTarget(sprActionBuf);
                break;
            case 6:
                sprActionBuf[actorIdx].frameIndex = 0;
                break;
        }
        sprActionBuf[actorIdx].action = (skillIdx == 0) ? (byte) 0 : (byte) 1;
    }


    /**
     * Rolls 1 to 100. Below 40 the index is the roll modulo the array length, so 27 with 3 targets
     * gives 0. 40 to 69 picks the highest HP and anything higher the lowest. Both HP searches
     * start from index 0, and phase 0 moves a defeated result forward before the action runs.
     */
    static int pickRandomTarget(BattleSprite[] arr) {
        int count = 0;
        int strategy = (random.nextInt() >>> 16) % 100 + 1;

        if (strategy < 40) {
            count = strategy % arr.length;
        } else if (strategy >= 40 && strategy < 70) {

            for (int i = 0; i < arr.length; i++) {
                if ((arr[i]).state != 2 &&
                        (arr[i]).unit.hp > (arr[count]).unit.hp) {
                    count = i;
                }
            }
        } else {
            for (int i = 0; i < arr.length; i++) {
                if ((arr[i]).state != 2 &&
                        (arr[i]).unit.hp < (arr[count]).unit.hp) {
                    count = i;
                }
            }
        }
        return count;
    }


    /**
     * Rates come from unit.getItems(), one per skill. A pick in 0 to total-1 falls into cumulative
     * ranges: rates 50, 30, 20 give [0,50), [50,80), [80,100), so a pick of 65 returns 1. A total
     * of 0 returns 0.
     */
    private static int pickWeightedSkill(Unit unit) {
        Vector rates = unit.getItems();

        int total = 0;
        int low = 0;
        int high = 0;

        for (int i = 0; i < rates.size(); i++) {
            total += ((Integer) rates.elementAt(i)).intValue();
        }

        if (total == 0) {
            return 0;
        }

        int pick = (random.nextInt() >>> 16) % total;
        for (int j = 0; j < rates.size(); j++) {
            low = high;
            high += ((Integer) rates.elementAt(j)).intValue();

            if (low <= pick && pick < high)
                return j;
        }
        return 0;
    }
}
