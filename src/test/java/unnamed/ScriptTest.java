/*
 * Runs event pages taken from the maps' own data. event() finds a map event by its id, and
 * talkTo() pauses the game and runs the active page's commands directly, so no key is awaited. The
 * tests cover a dialogue that waits for FIRE, and switches and self switches that change active
 * pages. They also cover a chest with a talk counter, a door to another map, rain and a picture
 * transform, sprite slides and steps, and the range of a random variable.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import current.CommComponent;
import current.RPGMIDlet;

public class ScriptTest {
    static StageEvent event(Game game, int id) {
        // The search goes by event id rather than list position, and an id that is absent fails
        // the test.
        for (int i = 0; i < game.map.events.size(); i++) {
            StageEvent event = (StageEvent) game.map.events.elementAt(i);
            if (event.id == id) {
                return event;
            }
        }
        throw new AssertionError("no event " + id);
    }

    //runs the page now in force of an event of the map, without waiting for keys
    private static void talkTo(Game game, int id) {
        game.paused = true;
        StageEvent event = event(game, id);
        EventTrigger page = (EventTrigger) event.pages.elementAt(event.activePage);
        // runActions is expected to return true for every page run this way.
        assertTrue(page.runActions(page.commands));
    }

    @Test
    public void aDialoguePageWaitsForAKey() throws InterruptedException {
        //a canvas of its own, so that the keys pressed here reach no other screen
        MainCanvas canvas = new MainCanvas(Emulator.start());
        // Only the keys come from the separate canvas; the graphics and the pointer come from the
        // emulator's canvas.
        Game game = new Game(canvas, Emulator.start().canvas.graphics, 0, 0, Emulator.start().canvas.pointer, new int[176 * 220], null,
                new LevelFactory(2, "hero.png", 2, 3, 0, 4, 4));
        final EventTrigger page = (EventTrigger) event(game, 1).pages.elementAt(0);
        final Vector dialogue = new Vector();
        // Only the page's first command, the dialogue, is run, on its own thread, since it must
        // still be waiting after 3 s.
        dialogue.addElement(page.commands.elementAt(0));
        Thread talk = new Thread(new Runnable() {
            public void run() {
                page.runActions(dialogue);
            }
        });
        talk.start();
        talk.join(3000);
        assertTrue(talk.isAlive());
        // Up to ten FIRE presses are sent, each followed by a join of up to 1 s, until the thread
        // ends.
        for (int i = 0; i < 10 && talk.isAlive(); i++) {
            Emulator.press(canvas, Canvas.FIRE);
            talk.join(1000);
        }
        assertFalse(talk.isAlive());
    }

    @Test
    public void aSwitchTurnsAnotherEventsPageOnAndDrawsItAboveOnce() {
        Game game = NewGameTest.newGame(2, 8, 3);
        StageEvent statue = event(game, 4);
        // The statue starts on page 0. Talking to event 3 sets switch 1, so the next update(false)
        // moves the statue to page 1, and its sprite is then in frontManager only.
        assertEquals(0, statue.activePage);
        talkTo(game, 3);
        assertTrue(game.levelFactory.switches[1]);
        statue.update(false);
        assertEquals(1, statue.activePage);
        assertTrue(contains(game.map.frontManager, statue.sprite));
        assertFalse(contains(game.map.backManager, statue.sprite));
    }

    private static boolean contains(javax.microedition.lcdui.game.LayerManager layers, Object layer) {
        // Layers are compared by identity across every layer of the manager.
        for (int i = 0; i < layers.getSize(); i++) {
            if (layers.getLayerAt(i) == layer) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aChestGivesItemsAndMoneyOnceAndAVariableCountsTalks() {
        Game game = NewGameTest.newGame(2, 15, 3);
        CommComponent party = RPGMIDlet.instance.commComponent;
        int gold = party.gold;
        // getItemCounts returns null when there is no entry, which is counted as 0.
        int meat = party.getItemCounts(1101002) == null ? 0 : party.getItemCounts(1101002)[1];
        talkTo(game, 6);
        assertEquals(gold + 100, party.gold);
        assertEquals(meat + 2, party.getItemCounts(1101002)[1]);
        StageEvent chest = event(game, 6);
        // The chest sets its self switch 0, so update(false) turns it to page 1. Three talks to
        // event 5 bring its page 1 into force.
        assertTrue(chest.checkSelfSwitch(0));
        chest.update(false);
        assertEquals(1, chest.activePage);
        StageEvent counter = event(game, 5);
        for (int i = 0; i < 3; i++) {
            talkTo(game, 5);
        }
        counter.update(false);
        assertEquals(1, counter.activePage);
    }

    @Test
    public void aDoorChangesTheMapAndPlacesTheHero() {
        Game game = NewGameTest.newGame(2, 1, 8);
        talkTo(game, 0);
        // The door on map 2 leads to map 1, with the hero at (9,17).
        assertEquals(1, game.map.stage);
        assertEquals(9, game.hero.gridX);
        assertEquals(17, game.hero.gridY);
    }

    @Test
    public void rainAndAPictureTransformWorkFromTheMapData() {
        Game game = NewGameTest.newGame(2, 8, 12);
        StageEvent weather = event(game, 15);
        ScriptCommand choice = (ScriptCommand) ((EventTrigger) weather.pages.elementAt(0)).commands.elementAt(1);
        // The second command of event 15's first page holds the rain in its secondBranch. Running
        // it gives weatherMode 2, and drawScene must then draw with it.
        Vector rain = choice.secondBranch;
        ((EventTrigger) weather.pages.elementAt(0)).runActions(rain);
        assertEquals(2, game.weatherMode);
        game.drawScene();
        ScriptCommand transform = (ScriptCommand) ((EventTrigger) event(game, 11).pages.elementAt(0)).commands.elementAt(2);
        // The third command of event 11's first page is expected to be of kind 30 with value 2.
        assertEquals(30, transform.kind);
        assertEquals(2, transform.value);
    }

    @Test
    public void aSlideEndsOnTheCellAsPlacedAndABlockedStepBackLeavesTurnsWorking() {
        Game game = NewGameTest.newGame(1, 5, 10);
        CharacterSprite bandit = event(game, 3).sprite; //at (7,1), under the top wall
        // After the slide, placing the sprite at (8,2) leaves its pixel position unchanged, so the
        // slide ended exactly on that cell.
        bandit.slideBy(1, 1);
        int x = bandit.getX();
        int y = bandit.getY();
        bandit.placeAt(8, 2);
        assertEquals(bandit.getX(), x);
        assertEquals(bandit.getY(), y);
        bandit.placeAt(7, 1);
        bandit.setDirection(0);
        bandit.stepBackward();
        // Even when the step back is refused, scripted must end false, and animateLeft still sets
        // facing to 6.
        assertFalse(bandit.scripted);
        bandit.animateLeft();
        assertEquals(6, bandit.facing);
    }

    @Test
    public void aRandomVariableStaysInItsRange() {
        Game game = NewGameTest.newGame(2, 12, 3);
        ScriptCommand set = (ScriptCommand) ((EventTrigger) event(game, 5).pages.elementAt(0)).commands.elementAt(0);
        set.width = 0; //set
        set.height = 2; //to a random number
        set.offsetX = 4;
        set.offsetY = 4;
        // With the range 4 to 4 the result is exactly 4, and with 4 to 6 all fifty draws stay
        // within 4 to 6.
        set.setVariable();
        assertEquals(4, game.levelFactory.variables[0]);
        set.offsetY = 6;
        for (int i = 0; i < 50; i++) {
            set.setVariable();
            assertTrue(game.levelFactory.variables[0] >= 4 && game.levelFactory.variables[0] <= 6);
        }
    }
}
