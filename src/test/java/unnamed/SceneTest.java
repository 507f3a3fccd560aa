/*
 * Checks battle scenes. scripted() builds a battle with the lone hero 1001001 and gives it a
 * single Scene of steps for one round. forced() builds a SceneStep(22) that makes a unit take an
 * action against a target. The tests cover when a scene becomes active, an HP-percent scene adding
 * a party member, forced actions, step 23 barring escape, and step 0 ending the battle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

public class SceneTest {
    /** Battle id with the master alone and one scene of the given round holding the steps. */
    static BattleScreen scripted(int id, int round, SceneStep[] steps) {
        BattleScreen bs = BattleTest.battle(id, new int[]{1001001});
        Scene scene = new Scene(round, -1, 0, -1, 0);
        for (int i = 0; i < steps.length; i++) {
            scene.addStep(steps[i]);
        }
        // The battle's scene list is replaced, so only this scene is checked.
        bs.dialogList = new Vector();
        bs.dialogList.addElement(scene);
        bs.pendingAction = true;
        return bs;
    }

    static SceneStep forced(int target, int unit, int action, int skill) {
        SceneStep step = new SceneStep(22);
        step.target = target;
        step.id = unit;
        step.roleIndex = unit;
        step.count = action;
        step.actionId = skill;
        return step;
    }

    @Test
    public void aRoundSceneRunsInItsRoundAndNotAgain() {
        BattleScreen bs = scripted(3, 2, new SceneStep[]{new SceneStep(23)});
        Scene scene = (Scene) bs.dialogList.elementAt(0);
        // The scene is inactive until roundCount is 2. One advance runs its step 23, which sets
        // cannotEscape, and after that the scene is spent.
        assertFalse(scene.isActive());
        bs.roundCount = 2;
        assertTrue(scene.isActive());
        scene.advance();
        assertTrue(bs.cannotEscape);
        assertFalse(scene.isActive());
        assertFalse(Scene.hasActive(bs.dialogList));
    }

    @Test
    public void anHpSceneBringsTheMasterWhenTheHeroesFallToItsPercent() {
        BattleScreen bs = BattleTest.battle(3, new int[]{1001002});
        // reset() and addRole(1) set the static role data that step 15 reads through roleIndex 1.
        SceneStep.reset();
        SceneStep.addRole(1);
        SceneStep join = new SceneStep(15);
        join.roleIndex = 1;
        Scene scene = new Scene(-1, -1, 0, 0, 50);
        scene.addStep(join);
        assertFalse(scene.isActive());
        // HP at half of maxHp meets the scene's 50, so the scene is active, and advancing it adds
        // hero 1001001 as the second player.
        bs.players[0].unit.hp = bs.players[0].maxHp() / 2;
        assertTrue(scene.isActive());
        scene.advance();
        assertEquals(2, bs.playerCount);
        assertEquals(1001001, bs.players[1].unit.level);
    }

    @Test
    public void aForcedActionTakesItsTurn() {
        BattleScreen bs = scripted(1, 1, new SceneStep[]{forced(1, 0, 5, 0), forced(0, 1001001, 1, 1409002)});
        BattleTest.press(bs, BattleTest.FIRE);
        BattleTest.press(bs, BattleTest.FIRE);
        BattleTest.playRound(bs);
        // After the round, the hero's action is the forced 1 rather than what the FIREs chose, and
        // the battle is won in state 3.
        assertEquals(1, bs.players[0].action);
        assertEquals(3, bs.state);
    }

    @Test
    public void noEscapeRefusesAFlee() {
        BattleScreen bs = BattleTest.battle(3, new int[]{1001001});
        // Run on its own, outside any scene, the step refuses the later flee and state stays 1.
        new SceneStep(23).run();
        for (int i = 0; i < 3; i++) {
            BattleTest.press(bs, BattleTest.RIGHT);
        }
        BattleTest.press(bs, BattleTest.FIRE);
        assertEquals(1, bs.state);
        assertFalse(bs.escapeSucceeded);
    }

    @Test
    public void anEndStepEndsTheBattleAfterItsRound() {
        BattleScreen bs = scripted(1, 1, new SceneStep[]{new SceneStep(0)});
        BattleTest.press(bs, BattleTest.FIRE);
        BattleTest.press(bs, BattleTest.FIRE);
        BattleTest.playRound(bs);
        assertTrue(bs.stopped);
        // The end step stops the battle after its round with the hero still alive and
        // needsBackground true, unlike a loss.
        assertTrue(bs.needsBackground);
        assertTrue(bs.players[0].unit.hp > 0);
    }
}
