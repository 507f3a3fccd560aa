package unnamed;

import java.util.Vector;

/**
 * One event of a map: its sprite on its cell and its pages (EventTrigger), tried from the last to the first.
 */
public final class StageEvent {
    public int seed; //index of the event's self switches in the map's bucket
    public CharacterSprite state;
    public Vector actions = new Vector();
    public int target = -1; //the page now in force

    public StageEvent(GameMap map, int seed, int x, int y) {
        this.seed = seed;
        state = new CharacterSprite(map);
        state.placeAt(x, y);
    }

    public final void update(boolean execute) {
        for (int i = actions.size() - 1; i >= 0; i--) {
            if (((EventTrigger) actions.elementAt(i)).tryFire(execute)) {
                return;
            }
        }
    }

    //self switch n: the bits that ScriptCommand.applyLayerFlags sets (0, 3, 6, 9)
    public final boolean checkFlag(int n) {
        return (state.map.unusedValues[seed] & (1 << (3 * n))) != 0;
    }
}
