package current;

import java.util.Vector;

import unnamed.CharacterData;
import unnamed.ItemFactory;

/**
 * The party's money and bag: a Vector of int[]{itemId, count}.
 */
public final class CommComponent {
    public int gold;
    public Vector slots = new Vector();

    public final void addItem(int id, int count) {
        int[] entry = getItemCounts(id);
        if (entry != null) {
            entry[1] += count;
        } else if (count > 0) {
            slots.addElement(new int[]{id, count});
        }
    }

    /** Takes count of item id; returns true when the entry is gone from the bag. */
    public final boolean removeItem(int id, int count) {
        int[] entry = getItemCounts(id);
        if (entry == null) {
            return false;
        }
        entry[1] -= count;
        if (entry[1] > 0) {
            return false;
        }
        slots.removeElement(entry);
        return true;
    }

    public final void addGold(int amount) {
        gold += amount;
    }

    public final void spendGold(int amount) {
        gold = Math.max(gold - amount, 0);
    }

    public final int getItemCount() {
        return slots.size();
    }

    public final int[] getItemCounts(int id) {
        for (int i = 0; i < slots.size(); i++) {
            int[] entry = (int[]) slots.elementAt(i);
            if (entry[0] == id) {
                return entry;
            }
        }
        return null;
    }

    /** Adds up to qty of a bought item within its stack limit; returns how many were added. */
    public final int affordableCount(CharacterData item, int qty) {
        int[] entry = getItemCounts(item.id);
        int held = entry == null ? 0 : entry[1];
        int added = Math.max(Math.min(qty, item.stackLimit - held), 0);
        if (added > 0) {
            addItem(item.id, added);
        }
        return added;
    }
}
