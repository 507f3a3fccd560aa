package unnamed;

import java.util.Vector;

/**
 * One event of a map: its sprite on its cell and its pages (EventTrigger), tried from the last to the first.
 */
public final class StageEvent {
    public int id; //index of the event's self switches in the map's selfSwitches
    public CharacterSprite sprite;
    public Vector pages = new Vector();
    public int activePage = -1; //the page now in force

    public StageEvent(GameMap map, int id, int x, int y) {
        this.id = id;
        sprite = new CharacterSprite(map);
        sprite.placeAt(x, y);
    }

    public final void update(boolean execute) {
        // The last page is tried first, and the first page that fires stops the search, so later
        // pages take priority.
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (((EventTrigger) pages.elementAt(i)).tryFire(execute)) {
                return;
            }
        }
    }

    //self switch n: the bits that ScriptCommand.setSelfSwitch sets (0, 3, 6, 9)
    public final boolean checkSelfSwitch(int n) {
        // Each self switch owns bit 3n. For example, n = 2 tests mask 64.
        return (sprite.map.selfSwitches[id] & (1 << (3 * n))) != 0;
    }
}
