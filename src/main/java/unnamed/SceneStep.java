package unnamed;

import java.util.Vector;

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
    public int roleIndex;      // 13, 22 (target 1): hero index; 15: index into roles
    public int id;             // 17, 22 (target 0): unit / monster id
    public boolean visible;    // 17: show (true) or hide (false)
    public int animX;          // 20: animation position
    public int animY;
    public String animFile;    // 20: animation image
    public int[] frames;       // 20: frame sequence
    public long frameDelay;    // 20: ms per frame
    public int animDuration;   // 20: number of frames shown
    public int x;              // 20: drawing offset
    public int y;
    public boolean loop;       // 20: loop the animation
    public long rewardValue;   // 21: rewards
    public int expReward;
    public int goldReward;
    public int target;         // 22: 0 monster (by id), 1 hero (by roleIndex)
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

    /** Performs this step; empty for now, the single place the later task fills in. */
    public void run() {
    }
}
