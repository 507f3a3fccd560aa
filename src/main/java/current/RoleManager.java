/*
 * Keeps the party as a Vector of Units plus a matching Vector of Integer ids used to reject
 * duplicates; addRole appends to both, and removeRole drops a Unit by its level field, then
 * rebuilds the ids.
 */
package current;

import java.util.Vector;

import unnamed.CharacterTable;
import unnamed.Unit;

/**
 * The party: roles holds each hero's Unit, roleCache their type ids in party order.
 */
public final class RoleManager {
    public Vector roles = new Vector();
    public Vector roleCache = new Vector();

    public final void addRole(int typeId) {
        // Duplicates are checked only against roleCache, so it must stay in step with roles.
        if (roleCache.contains(new Integer(typeId))) {
            return;
        }
        roles.addElement(CharacterTable.create().getCharacter(typeId));
        roleCache.addElement(new Integer(typeId));
    }

    public final void removeRole(int typeId) {
        for (int i = 0; i < roles.size(); i++) {
            // Only the first Unit whose level equals typeId goes; with no match nothing is
            // removed, but the cache is still rebuilt.
            if (((Unit) roles.elementAt(i)).level == typeId) {
                roles.removeElementAt(i);
                break;
            }
        }
        rebuildRoles();
    }

    public final void clearRoles() {
        roles.removeAllElements();
        roleCache.removeAllElements();
    }

    public final void rebuildRoles() {
        roleCache.removeAllElements();
        for (int i = 0; i < roles.size(); i++) {
            roleCache.addElement(new Integer(((Unit) roles.elementAt(i)).level));
        }
    }
}
