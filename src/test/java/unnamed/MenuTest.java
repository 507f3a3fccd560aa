/*
 * Drives the field menu BattleScreen2 with scripted key states instead of a device. Keys hands out
 * one given state per read and 0 after that. party() gives the shared MIDlet a new role list
 * holding one hero and an empty bag. read() calls the private pollKeys and update once per key.
 * The tests check item use, equipping, field skills, and adding and removing skill ids.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;

import javax.microedition.lcdui.game.GameCanvas;

import org.junit.Test;

import current.CommComponent;
import current.RPGMIDlet;
import current.RoleManager;

public class MenuTest {
    /** A canvas whose key states the test gives, one a read, then none. */
    static final class Keys extends GameCanvas {
        /**
         * These are the key states in order, and next is the index of the next read.
         */
        private final int[] states;
        private int next;

        Keys(int... states) {
            super(false);
            this.states = states;
        }

        public int getKeyStates() {
            // Once the given states run out, every read gets 0, so no key stays held.
            return next < states.length ? states[next++] : 0;
        }
    }

    static Unit party(int heroId) {
        RPGMIDlet midlet = Emulator.start();
        // The MIDlet is shared across tests, so the role manager and the bag are replaced on each
        // call.
        midlet.roleManager = new RoleManager();
        midlet.roleManager.addRole(heroId);
        midlet.commComponent = new CommComponent();
        return (Unit) midlet.roleManager.roles.elementAt(0);
    }

    static BattleScreen2 press(int... keys) throws Exception {
        // The number of reads equals the number of keys given, so each state is seen exactly once.
        return read(new BattleScreen2(new Keys(keys), RPGMIDlet.instance.canvas.graphics), keys.length);
    }

    //the menu reads and draws once a key, as its run() does
    static BattleScreen2 read(BattleScreen2 menu, int keys) throws Exception {
        Method poll = BattleScreen2.class.getDeclaredMethod("pollKeys");
        Method update = BattleScreen2.class.getDeclaredMethod("update");
        poll.setAccessible(true);
        update.setAccessible(true);
        for (int i = 0; i < keys; i++) {
            menu.keyRepeat = 3;
            poll.invoke(menu);
            update.invoke(menu);
        }
        return menu;
    }

    @Test
    public void aHealingItemRaisesHpAndLeavesTheBag() throws Exception {
        Unit hero = party(1001001);
        hero.hp = 100;
        RPGMIDlet.instance.commComponent.addItem(1101001, 2);
        // 32 and 256 are the GameCanvas bits RIGHT_PRESSED and FIRE_PRESSED. The herb takes the
        // hero from 100 to 130 HP, and one of the two herbs is used.
        press(32, 32, 256, 256, 256); //Items, the herb, the first hero
        assertEquals(130, hero.hp);
        assertEquals(1, RPGMIDlet.instance.commComponent.getItemCounts(1101001)[1]);
    }

    @Test
    public void equippingChangesTheStatusTab() throws Exception {
        Unit hero = party(1001002);
        CommComponent bag = RPGMIDlet.instance.commComponent;
        bag.addItem(1201002, 1);
        //Equip, the weapon slot, past "none" to the bronze halberd, back, Status
        BattleScreen2 menu = press(32, 32, 32, 256, 256, 64, 256, 2048, 4, 4, 4, 256);
        // equipBg is null again after going back. The halberd sits in the first slot and maxHp
        // becomes 12. The halberd leaves the bag, and 1201001, the item it replaced, comes back
        // into it.
        assertNull(menu.equipBg);
        assertEquals(1201002, ((CharacterData) menu.equipment.elementAt(0)).id);
        assertEquals(12, hero.maxHp());
        assertNull(bag.getItemCounts(1201002));
        assertEquals(1, bag.getItemCounts(1201001)[1]);
    }

    @Test
    public void aFieldSkillCostsMp() throws Exception {
        Unit hero = party(1001002);
        // The skill id is kept as a string, and the hero is set to 5 HP so that the heal has room
        // to act.
        hero.addSkillId("1403001");
        hero.hp = 5;
        int mp = hero.mp;
        press(32, 256, 256, 256, 256); //Skills, the hero, the heal, its target
        // The field skill costs 2 MP, and HP ends equal to what attack(0) returns.
        assertEquals(mp - 2, hero.mp);
        assertEquals(hero.attack(0), hero.hp);
    }

    @Test
    public void aFieldSkillThatHurtsStopsHpAtZeroAndTheScreenStillDraws() throws Exception {
        Unit hero = party(1001002);
        hero.addSkillId("1403001");
        hero.hp = 5;
        // Only four of the five keys are read, which stops before the skill lands on its target so
        // the skill can be changed first.
        BattleScreen2 menu = read(new BattleScreen2(new Keys(32, 256, 256, 256, 256), RPGMIDlet.instance.canvas.graphics), 4);
        menu.selectedSkill.power = 50; //the skill on its target now hurts
        // The two reads take the last key and then a 0. A power of 50 on 5 HP would push HP below
        // zero, yet HP must stop at 0 and update must still draw without error.
        read(menu, 2);
        assertEquals(0, hero.hp);
    }

    @Test
    public void aNewUnitsSkillsCanBeAddedAndRemoved() {
        // Adding one id to a fresh Unit gives one entry, and removing an id that was never added
        // leaves zero entries without failing.
        Unit unit = new Unit();
        unit.addSkillId("1403001");
        assertEquals(1, unit.getSkillIds().size());
        unit = new Unit();
        unit.removeSkillId("1403001");
        assertEquals(0, unit.getSkillIds().size());
    }
}
