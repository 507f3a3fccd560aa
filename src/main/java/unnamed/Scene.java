package unnamed;

import java.util.Vector;

/** A scripted battle scene: a list of SceneSteps run once, when its condition is met. */
public final class Scene {
    public int round;    // round at which it runs, -1 = no round condition
    public int unit;     // -1 in all data (no particular unit); stored, not used
    public int param;    // 0 in all data; stored, not used
    public int side;     // side whose HP is watched (0 heroes, 1 monsters), -1 = none
    public int percent;  // runs when the watched side's HP falls to this percent
    public Vector steps = new Vector();
    public boolean done;

    public Scene(int round, int unit, int param, int side, int percent) {
        this.round = round;
        this.unit = unit;
        this.param = param;
        this.side = side;
        this.percent = percent;
    }

    public void addStep(SceneStep step) {
        steps.addElement(step);
    }

    public static int count(Vector list) {
        return list == null ? 0 : list.size();
    }

    /** True while some scene of the list has not run yet. */
    public static boolean hasActive(Vector list) {
        for (int i = 0; i < count(list); i++) {
            if (!((Scene) list.elementAt(i)).done) {
                return true;
            }
        }
        return false;
    }

    /** True when this scene has not run yet and its round / HP condition holds now. */
    public boolean isActive() {
        BattleScreen bs = BattleScreen.instance;
        if (done || bs == null) {
            return false;
        }
        if (round >= 0 && bs.roundCount < round) {
            return false;
        }
        if (side >= 0) {
            BattleSprite[] units = side == 0 ? bs.players : bs.monsters;
            if (units == null) {
                return false;
            }
            long hp = 0, max = 0;
            for (int i = 0; i < units.length; i++) {
                if (units[i] != null && units[i].unit != null) {
                    hp += units[i].unit.hp;
                    max += units[i].maxHp();
                }
            }
            if (max <= 0 || hp * 100 > max * percent) {
                return false;
            }
        }
        return true;
    }

    /** Runs the steps in order; the scene then counts as done. */
    public void advance() {
        done = true;
        for (int i = 0; i < steps.size(); i++) {
            ((SceneStep) steps.elementAt(i)).run();
        }
    }
}
