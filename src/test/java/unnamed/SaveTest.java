/*
 * Saves and restores games through the RMS record stores, and checks that the title offers a
 * fourth item only when a real save exists. It also checks that a new game takes the party stored
 * by a chapter end, and that a lost battle without a lose branch stops the game on the over
 * picture. clearStores() deletes the three stores, so each test begins with no saves. Tests that
 * start a game on its own thread join that thread with a time limit.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

import current.RPGMIDlet;

public class SaveTest {
    static void clearStores() {
        String[] names = {"myRPG", "uprms", "initrms"};
        for (int i = 0; i < names.length; i++) {
            try {
                // Deleting a store that does not exist throws, and that is ignored.
                RecordStore.deleteRecordStore(names[i]);
            } catch (Exception e) {
            }
        }
    }

    static boolean continueShown() throws Exception {
        Method items = MainCanvas.class.getDeclaredMethod("titleItems");
        items.setAccessible(true);
        // The title is counted as offering Continue when titleItems returns four entries.
        return ((String[]) items.invoke(RPGMIDlet.instance.canvas)).length == 4;
    }

    static SaveManager saveManager() {
        return new SaveManager(RPGMIDlet.instance.canvas, RPGMIDlet.instance.canvas.graphics);
    }

    @Test
    public void aSaveOnTheMapComesBackWhole() throws Exception {
        Unit hero = MenuTest.party(1001001);
        clearStores();
        Game game = NewGameTest.newGame(2, 8, 3); //map 1 not visited: its self switches are null
        hero.hp = 123;
        hero.exp = 4567;
        hero.setEquip(2, 1201001);
        hero.getSkillIds().addElement("1402003");
        RPGMIDlet.instance.commComponent.gold = 321;
        RPGMIDlet.instance.commComponent.addItem(1101002, 2);
        // Every value set here before the save is checked again after loading.
        game.levelFactory.switches[1] = true;
        game.levelFactory.variables[0] = -7;
        // This is index 6 of map 2's self switches, which comes back later as
        // game.map.selfSwitches[6].
        game.levelFactory.getSelfSwitches(2)[6] = 1;
        GameMap.currentSound = null; //no music played yet
        game.canvas = new MenuTest.Keys(0, GameCanvas.FIRE_PRESSED, 0); //the "saved" picture: let go, press, let go
        game.save();
        assertTrue(continueShown());

        // A different hero and a non-null sound are set, so the load must overwrite both.
        MenuTest.party(1001002);
        GameMap.currentSound = "x";
        SaveManager saveManager = saveManager();
        // Loading takes two steps on one open store: loadMainData returns the LevelFactory, and
        // then loadAll brings back the party and the bag.
        RecordStore store = saveManager.openRpgStore();
        LevelFactory levelFactory = saveManager.loadMainData(store);
        saveManager.loadAll(store);
        assertEquals(2, levelFactory.levelNo);
        // The sound that was null at save time comes back as an empty string.
        assertEquals("", GameMap.currentSound);
        assertTrue(levelFactory.switches[1]);
        assertFalse(levelFactory.switches[0]);
        assertEquals(-7, levelFactory.variables[0]);
        // Map 1 was never visited, so its self switches are still null after loading.
        assertNull(levelFactory.getSelfSwitches(1));
        assertEquals(1, RPGMIDlet.instance.roleManager.roles.size());
        hero = (Unit) RPGMIDlet.instance.roleManager.roles.elementAt(0);
        // level holds 1001001, the saved hero, and not 1001002, which was set before loading.
        assertEquals(1001001, hero.level);
        assertEquals(123, hero.hp);
        assertEquals(4567, hero.exp);
        assertEquals(1201001, hero.getHand());
        assertTrue(hero.getSkillIds().contains("1402003"));
        assertEquals(321, RPGMIDlet.instance.commComponent.gold);
        assertEquals(2, RPGMIDlet.instance.commComponent.getItemCounts(1101002)[1]);

        MainCanvas canvas = RPGMIDlet.instance.canvas;
        // A Game built from the loaded LevelFactory puts the hero back at (8,3) and map 2's self
        // switch 6 back to 1.
        game = new Game(canvas, canvas.graphics, 0, 0, canvas.pointer, new int[176 * 220], null, levelFactory);
        assertEquals(8, game.hero.gridX);
        assertEquals(3, game.hero.gridY);
        assertEquals(1, game.map.selfSwitches[6]);
    }

    @Test
    public void continueIsHiddenWithoutASaveAndAfterANewGame() throws Exception {
        Emulator.start();
        clearStores();
        assertFalse(continueShown());
        LevelFactory levelFactory = new LevelFactory(1, "hero.png", 5, 10, 0, 4, 4);
        // Even after saveGame stores a new game's start, the fourth title item stays hidden.
        saveManager().saveGame(levelFactory, new SaveData("hero.png", 1, 5, 10, 0, 4, 4, "").serialize());
        assertFalse(continueShown());
    }

    @Test
    public void aNewGameStartsWithTheChapterEndsParty() throws Exception {
        Unit hero = MenuTest.party(1001001);
        clearStores();
        hero.exp = 999;
        RPGMIDlet.instance.commComponent.addItem(1103001, 4);
        saveManager().saveBackup(false, true); //as the chapter end does
        // Another hero is put in place, so the new game must bring back 1001001 with 999
        // experience from the backup.
        MenuTest.party(1001002);

        Game before = Game.instance;
        // newGame is private and is run on its own thread. The loop then waits up to 100 × 50 ms
        // for Game.instance to change.
        final Method newGame = MainCanvas.class.getDeclaredMethod("newGame");
        newGame.setAccessible(true);
        Thread thread = new Thread() {
            public void run() {
                try {
                    newGame.invoke(RPGMIDlet.instance.canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
        for (int i = 0; i < 100 && Game.instance == before; i++) {
            MainCanvas.sleep(50);
        }
        // Stopping the game lets the thread end, and it is joined for up to 5 s at the end.
        Game.instance.stop();
        hero = (Unit) RPGMIDlet.instance.roleManager.roles.elementAt(0);
        assertEquals(1001001, hero.level);
        assertEquals(999, hero.exp);
        assertTrue(RPGMIDlet.instance.commComponent.getItemCounts(1103001)[1] >= 4); //and the first map's gifts
        thread.join(5000);
    }

    /** Presses FIRE on every other read, so that each wait for a key and for its release ends. */
    static final class Tapping extends GameCanvas {
        private int reads;

        Tapping() {
            super(false);
        }

        public int getKeyStates() {
            // Even-numbered reads press FIRE and odd-numbered reads release it.
            return reads++ % 2 == 0 ? FIRE_PRESSED : 0;
        }
    }

    @Test
    public void aLostBattleWithNoLoseBranchEndsTheGameOnTheOverPicture() throws Exception {
        MenuTest.party(1001001);
        // The three heroes, 1001001 to 1001003, each start at 1 HP.
        for (int i = 0; i < 3; i++) {
            RPGMIDlet.instance.roleManager.addRole(1001001 + i); //the first is there already and is kept
            ((Unit) RPGMIDlet.instance.roleManager.roles.elementAt(i)).hp = 1;
        }
        MainCanvas canvas = RPGMIDlet.instance.canvas;
        //facing the bandit of /core/1, whose battle has no lose branch
        final Game game = new Game(new Tapping(), canvas.graphics, 0, 0, canvas.pointer, new int[176 * 220], null,
                new LevelFactory(1, "hero.png", 7, 2, 3, 4, 4));
        Thread thread = new Thread() {
            public void run() {
                game.run();
            }
        };
        // game.run() runs on its own thread, which must end within 60 s with running false.
        thread.start();
        thread.join(60000);
        assertFalse(thread.isAlive());
        assertFalse(game.running);
        assertTrue(game.goldSprite != null); //the over picture's falling gold
    }
}
