package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.Sprite;

/** One step of a scripted battle scene (see LevelConfig.buildScenes). */
public final class SceneStep {
    /** Role ids of the current battle, set with reset()/addRole(); kind 15 picks one by roleIndex. */
    public static Vector roles = new Vector();

    /** Step kind: 0 end battle, 1 message, 3 background, 13 set unit value, 15 role joins,
     *  17 show/hide unit, 20 animation, 21 rewards, 22 forced action, 23 no escape. */
    public int kind;

    public String text;        // 1: battle message
    public String imageFile;   // 3: new battle background
    public boolean battle;     // 13: value applies to the battle unit
    public int partyIndex;     // 13: which value of the unit to set
    public int amount;         // 13: the value
    public int roleIndex;      // 13: unit index (a monster when battle); 22 (target 1): monster index; 15: index into roles, from 1
    public int id;             // 17: hero type id / monster id; 22 (target 0): hero type id
    public boolean visible;    // 17: show (true) or hide (false)
    public int animX;          // 20: frame size
    public int animY;
    public String animFile;    // 20: animation image
    public int[] frames;       // 20: frame sequence
    public long frameDelay;    // 20: ms per frame
    public int animDuration;   // 20: number of frames shown
    public int x;              // 20: position
    public int y;
    public boolean loop;       // 20: loop the animation
    public long rewardValue;   // 21: rewards
    public int expReward;
    public int goldReward;
    public int target;         // 22: 0 a hero (by id), 1 a monster (by roleIndex)
    public int count;          // 22: action: 0 attack, 1 skill actionId, 5 none
    public int actionId;       // 22: skill id when count == 1
    public int delay;          // 22
    public boolean flag;       // 22

    public SceneStep(int kind) {
        this.kind = kind;
    }

    public static void reset() {
        roles.removeAllElements();
    }

    public static void addRole(int id) {
        roles.addElement(new Integer(id));
    }

    /** Performs this step in the running battle (BattleScreen.instance), between two actions of a round. */
    public void run() {
        BattleScreen bs = BattleScreen.instance;
        switch (kind) {
            case 0:
                // the rest of this round plays without win/loss checks, then the battle ends (win branch)
                bs.battleOver = true;
                break;
            case 1:
                showMessage(bs, text);
                break;
            case 3:
                bs.titleSprite = BattleScreen.loadSprite(null, "battle/", imageFile, 0, 0);
                bs.titleSprite.setPosition(ScreenLayout.baseX, ScreenLayout.baseY);
                break;
            case 13:
                // roleIndex must lie inside the chosen array, or this throws.
                setValue(battle ? bs.monsters[roleIndex] : bs.players[roleIndex]);
                break;
            case 15:
                // roleIndex counts the addRole ids from 1; id n is hero 100100n (1 the master)
                bs.addPlayer(1001000 + ((Integer) roles.elementAt(roleIndex - 1)).intValue());
                break;
            case 17:
                // Heroes are searched first, so a hero and a monster sharing an id resolve to the
                // hero. An id found in neither side changes nothing.
                BattleSprite unit = findUnit(bs.players, id);
                if (unit == null) {
                    unit = findUnit(bs.monsters, id);
                }
                if (unit != null) {
                    unit.sprite.setVisible(visible);
                }
                break;
            case 20:
                playAnimation(bs);
                break;
            case 21:
                bs.rewardExp += expReward;
                bs.rewardGold += goldReward;
                break;
            case 22:
                forceAction(bs, target == 0 ? findUnit(bs.players, id) : bs.monsters[roleIndex]);
                break;
            case 23:
                bs.cannotEscape = true;
                break;
        }
        // Every step, including an unknown kind, forces a full redraw in draw mode 0.
        bs.needsRedraw = true;
        bs.drawMode = 0;
    }

    /** A hero by its type id (Unit.level) or a monster by its template id. */
    private static BattleSprite findUnit(BattleSprite[] units, int unitId) {
        for (int i = 0; i < units.length; i++) {
            // Every slot of units must hold a sprite, since the whole array is scanned.
            if (units[i].unit.level == unitId) {
                return units[i];
            }
        }
        return null;
    }

    /** partyIndex picks a value in the order of StatusEffect.sumStats. */
    private void setValue(BattleSprite bsp) {
        Unit u = bsp.unit;
        switch (partyIndex) {
            case 0: u.attackBase = amount; break;
            case 1: u.defenseBase = amount; break;
            case 2: u.speedBase = amount; break;
            case 3: u.magicBase = amount; break;
            case 4: u.agilityBase = amount; break;
            case 5: u.luckBase = amount; break;
            case 6: u.maxHpBase = amount; break;
            case 7: u.maxMpBase = amount; break;
            case 8: u.resistFire = amount; break;
            case 9: u.resistIce = amount; break;
        }
    }

    /** This round the unit does count (0 attack, 1 skill actionId, 5 nothing); flag keeps its target(s) alive. */
    private void forceAction(BattleScreen bs, BattleSprite actor) {
        if (actor == null) {
            return;
        }
        actor.action = (byte) count;
        if (count == 0) {
            // An attack acts with the id held in unit.exp.
            actor.actionId = actor.unit.exp;
        } else if (count == 1) {
            actor.actionId = actionId;
        } else {
            // Any other action (5, none) picks no target and keeps nothing alive.
            return;
        }
        // getItem needs the table built.
        ItemTable.create();
        int skillTarget = ItemTable.getItem(actor.actionId).target;
        // Targets 5 and 6 aim at the monsters, every other target at the heroes. Targets 2 and 6
        // take the whole side starting at index 0; the rest pick one unit at random.
        BattleSprite[] side = (skillTarget == 5 || skillTarget == 6) ? bs.monsters : bs.players;
        actor.frameIndex = (skillTarget == 2 || skillTarget == 6) ? 0 : BattleScreen.pickRandomTarget(side);
        if (flag) {
            for (int i = 0; i < side.length; i++) {
                // With flag, targets 2, 4 and 6 keep the whole side alive. Others keep only the
                // chosen unit alive.
                if (skillTarget == 2 || skillTarget == 4 || skillTarget == 6 || i == actor.frameIndex) {
                    side[i].keepAlive = true;
                }
            }
        }
    }

    /** The battle scene with the message box, a box a line that fits the screen, until a key is pressed. */
    private static void showMessage(BattleScreen bs, String line) {
        bs.message = line;
        Font font = bs.graphics.getFont();
        Vector lines = new Vector();
        String rest = line;
        int cut;
        // Breaks at the last space that lets a line fit BATTLE_WIDTH. Text with no space after
        // index 0 stays on one line even when wider.
        while (font.stringWidth(rest) > ScreenLayout.BATTLE_WIDTH && (cut = rest.lastIndexOf(' ')) > 0) {
            while (font.stringWidth(rest.substring(0, cut)) > ScreenLayout.BATTLE_WIDTH && rest.lastIndexOf(' ', cut - 1) > 0) {
                cut = rest.lastIndexOf(' ', cut - 1);
            }
            lines.addElement(rest.substring(0, cut));
            rest = rest.substring(cut + 1);
        }
        lines.addElement(rest);
        // Waiting for release before and after keeps the key that led here from closing the box,
        // and the key that closes it from reaching the battle.
        waitKeysReleased(bs);
        do {
            bs.render();
            for (int i = 0; i < lines.size(); i++) {
                // Each line gets its own box, stacked one box height apart.
                int dy = i * bs.msgBg.getHeight();
                bs.msgBg.setPosition(ScreenLayout.panelCoords[0], ScreenLayout.panelCoords[1] + dy);
                bs.msgBg.paint(bs.graphics);
                bs.graphics.setColor(16777215);
                bs.graphics.drawString((String) lines.elementAt(i), ScreenLayout.panelCoords[2], ScreenLayout.panelCoords[3] + dy, 17);
            }
            bs.canvas.flushGraphics();
            MainCanvas.sleep(33);
        } while (bs.canvas.getKeyStates() == 0);
        waitKeysReleased(bs);
    }

    private static void waitKeysReleased(BattleScreen bs) {
        while (bs.canvas.getKeyStates() != 0) {
            MainCanvas.sleep(33);
        }
    }

    /** animFile cut into animX x animY frames, shown at x, y in the order of frames, frameDelay ms each. */
    private void playAnimation(BattleScreen bs) {
        Sprite anim = BattleScreen.loadSprite(null, "battle/", animFile, animX, animY);
        anim.setFrameSequence(frames);
        anim.setPosition(x, y);
        // Without loop, this stops at whichever comes first: animDuration or the end of frames.
        // With loop it cycles. For example, 5 frames and animDuration 12 show 12 frames.
        for (int i = 0; i < animDuration && (loop || i < frames.length); i++) {
            anim.setFrame(i % frames.length);
            bs.render();
            anim.paint(bs.graphics);
            bs.canvas.flushGraphics();
            MainCanvas.sleep((int) frameDelay);
        }
    }
}
