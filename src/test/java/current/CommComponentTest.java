/*
 * Tests the bag of items: adding stacks under one entry, removal reports when an entry empties and
 * then drops it, and buying is capped at the stack limit of 99.
 */
package current;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.CharacterData;
import unnamed.ItemFactory;

public class CommComponentTest {
    @Test
    public void bagAddsTakesAndDropsAnEmptiedEntry() {
        CommComponent bag = new CommComponent();
        bag.addItem(1101001, 2);
        bag.addItem(1101001, 3);
        assertEquals(1, bag.getItemCount());
        // getItemCounts gives an array whose second element is the count, so 2 + 3 = 5 is held
        // under the single entry.
        assertEquals(5, bag.getItemCounts(1101001)[1]);
        // The result says whether the entry was emptied: taking 4 of 5 leaves 1 and gives false,
        // and taking that last 1 gives true and removes the entry, so getItemCounts then returns
        // null.
        assertFalse(bag.removeItem(1101001, 4));
        assertTrue(bag.removeItem(1101001, 1));
        assertNull(bag.getItemCounts(1101001));
    }

    @Test
    public void buyingStopsAtTheStackLimit() {
        CommComponent bag = new CommComponent();
        CharacterData herb = ItemFactory.createItem(1101001);
        bag.addItem(herb.id, 97);
        // With 97 held and a limit of 99, only 2 of the 5 asked for fit, and the call adds those
        // 2; at 99 not even one more fits.
        assertEquals(2, bag.affordableCount(herb, 5));
        assertEquals(99, bag.getItemCounts(herb.id)[1]);
        assertEquals(0, bag.affordableCount(herb, 1));
    }
}
