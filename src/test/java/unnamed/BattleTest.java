/*
 * Drives battles straight through BattleScreen instead of the emulator's key queue. battle()
 * resets the shared MIDlet's party and bag, builds the battle as a script would, and updates it
 * until state 1, the first command. press() calls the private key handler, and playRound() updates
 * until the round started by the commands is over. The tests cover attacks, skill MP, items,
 * status effects, a win with its level-up, a loss and an escape. The battle's end states are 3 for
 * a win and 4 for a loss.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import current.CommComponent;
import current.RPGMIDlet;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Test;

public class BattleTest {
    /**
     * These are the GameCanvas key-state bits RIGHT_PRESSED and FIRE_PRESSED, passed to
     * handleKeyAction as it receives them.
     */
    static final int RIGHT = 32, FIRE = 256;

    /** A battle as ScriptCommand.runMinigame makes it, with the given party, run up to the first command. */
    static BattleScreen battle(int id, int[] heroes) {
        MainCanvas canvas = Emulator.start().canvas;
        RPGMIDlet.instance.roleManager.clearRoles();
        for (int i = 0; i < heroes.length; i++) {
            RPGMIDlet.instance.roleManager.addRole(heroes[i]);
        }
        // The emulator and its MIDlet are started once and shared by every test in the JVM, so the
        // party and the bag are replaced here to drop anything an earlier test left.
        RPGMIDlet.instance.commComponent = new CommComponent();
        BattleScreen bs = new BattleScreen(canvas, canvas.graphics, new int[]{id});
        // If the battle never reaches state 1, this loop never ends and the test hangs.
        while (bs.state != 1) {
            bs.update();
        }
        return bs;
    }

    static void press(BattleScreen bs, int key) {
        try {
            // handleKeyAction is private, so it is looked up and made accessible, and any
            // reflection failure is rethrown unchecked so that the test fails.
            Method m = BattleScreen.class.getDeclaredMethod("handleKeyAction", int.class);
            m.setAccessible(true);
            m.invoke(bs, new Integer(key));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the round the commands started, to the next command, the end screen or the battle's end. */
    static void playRound(BattleScreen bs) {
        // The loop also checks stopped, so a battle that stops during the round ends the loop.
        while (bs.state == 2 && !bs.stopped) {
            bs.update();
        }
    }

    @Test
    public void anAttackLowersAMonstersHp() {
        BattleScreen bs = battle(3, new int[]{1001001});
        int before = bs.monsters[0].unit.hp;
        press(bs, FIRE);
        press(bs, FIRE);
        playRound(bs);
        assertTrue(bs.monsters[0].unit.hp < before);
    }

    @Test
    public void aSkillNeedsAndCostsItsMp() {
        BattleScreen bs = battle(3, new int[]{1001003});
        Unit hero = bs.players[0].unit;
        hero.mp = 1;
        press(bs, RIGHT);
        press(bs, FIRE);
        press(bs, FIRE);
        // With 1 MP the skill is refused and the menu stays at subState 2. After MP is raised to
        // 10, two more FIREs start the round, and 10 - 2 = 8 afterwards shows that the skill costs
        // 2.
        assertEquals(2, bs.subState);
        hero.mp = 10;
        press(bs, FIRE);
        press(bs, FIRE);
        playRound(bs);
        assertEquals(8, hero.mp);
    }

    @Test
    public void anItemIsUsedUp() {
        BattleScreen bs = battle(3, new int[]{1001001});
        // Two herbs are added, so one must remain to be counted after the round.
        bs.comm.addItem(1101001, 2);
        Unit hero = bs.players[0].unit;
        hero.hp = 100;
        press(bs, RIGHT);
        press(bs, RIGHT);
        press(bs, FIRE);
        press(bs, FIRE);
        press(bs, FIRE);
        playRound(bs);
        assertEquals(1, bs.comm.getItemCounts(1101001)[1]);
        // Starting from 100 HP, the herb must lift the hero past 120.
        assertTrue(hero.hp > 120);
    }

    @Test
    public void aStatusEffectIsAppliedByASkillAndExpires() {
        BattleScreen bs = battle(22, new int[]{1001001});
        ItemTable.create();
        bs.selectedSkill = ItemTable.getItem(1401004);
        bs.monsters[0].action = 1;
        // The monster's skill is resolved straight onto the hero with BattleResolver, outside any
        // round; selectedSkill and action 1 decide what is used.
        new BattleResolver().resolveEffects(bs.monsters[0], bs.players[0]);
        Vector effects = bs.players[0].effects;
        assertTrue(StatusEffect.containsTypeId(effects, 0));
        effects.addElement(SkillTable.getSkill(1901004, 2));
        effects.addElement(SkillTable.getSkill(1901005, 2));
        // Three effects are held now: removeExpired at 4 drops only the one the skill applied, and
        // at 7 it drops the two added as well.
        StatusEffect.removeExpired(effects, 4);
        assertEquals(2, effects.size());
        StatusEffect.removeExpired(effects, 7);
        assertEquals(0, effects.size());
    }

    @Test
    public void aWinPaysExperienceAndMoneyAndLevelsUp() {
        BattleScreen bs = battle(3, new int[]{1001002});
        // Every monster starts at 1 HP with hitBonus 40.
        for (int i = 0; i < bs.monsterCount; i++) {
            bs.monsters[i].unit.hp = 1;
            bs.monsters[i].unit.hitBonus = 40;
        }
        press(bs, RIGHT);
        press(bs, RIGHT);
        press(bs, RIGHT);
        press(bs, RIGHT);
        press(bs, FIRE);
        while (bs.state == 2) {
            for (int i = 0; i < bs.monsterCount; i++) {
                // Each monster's HP is clamped to at most 1 again before every update, so nothing
                // that raises a monster's HP can drag the battle out.
                bs.monsters[i].unit.hp = Math.min(bs.monsters[i].unit.hp, 1);
            }
            bs.update();
        }
        assertEquals(3, bs.state);
        // The win pays 6 gold into the fresh bag, the level-up lifts critBase above 2, and the
        // result lines are expected to hold a fixed text after their first character.
        assertEquals(6, bs.comm.gold);
        assertTrue(bs.players[0].unit.critBase > 2);
        assertTrue(bs.resultLines.toString().indexOf("\u5347\u7ea7") > 0);
    }

    @Test
    public void aLossAndAnEscapeEndTheirOwnWay() {
        BattleScreen bs = battle(1, new int[]{1001001});
        bs.players[0].unit.hp = 1;
        // The monster's first item entry is replaced with 0 before the round.
        bs.monsters[0].unit.getItems().setElementAt(new Integer(0), 0);
        press(bs, FIRE);
        press(bs, FIRE);
        playRound(bs);
        // A loss ends in state 4 with needsBackground false, which differs from the end step in
        // SceneTest.
        assertEquals(4, bs.state);
        assertFalse(bs.needsBackground);

        bs = battle(1, new int[]{1001001});
        // With the monster's agilityBase at 1, three RIGHTs and FIRE pick flee, and the round is
        // expected to end stopped with escapeSucceeded.
        bs.monsters[0].unit.agilityBase = 1;
        press(bs, RIGHT);
        press(bs, RIGHT);
        press(bs, RIGHT);
        press(bs, FIRE);
        playRound(bs);
        assertTrue(bs.stopped);
        assertTrue(bs.escapeSucceeded);
    }
}
