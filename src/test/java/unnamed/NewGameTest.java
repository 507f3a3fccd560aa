/*
 * Builds a Game on a given map with the hero on a given cell, through a LevelFactory and the
 * shared emulator canvas. It checks the map's size and its first event, walking, a wall, and a
 * sprite that can pass through others.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameTest {
    static Game newGame(int map, int heroX, int heroY) {
        MainCanvas canvas = Emulator.start().canvas;
        return new Game(canvas, canvas.graphics, 0, 0, canvas.pointer, new int[176 * 220], null,
                new LevelFactory(map, "hero.png", heroX, heroY, 0, 4, 4));
    }

    @Test
    public void newGameReachesAWalkableFirstMapWithItsEvents() {
        Game game = newGame(1, 5, 10);
        assertEquals(20, game.map.mapWidth);
        StageEvent npc = (StageEvent) game.map.events.elementAt(0);
        assertEquals("npc.png", npc.sprite.imageName);
        for (int i = 0; i < 4; i++) {
            // Each moveRight succeeds, yet gridX only rises from 5 to 6, so several calls go into
            // crossing one cell.
            assertTrue(game.hero.moveRight());
        }
        assertEquals(6, game.hero.gridX);
    }

    @Test
    public void aWallStopsTheHero() {
        Game game = newGame(1, 1, 10);
        // From x 1, moveLeft is refused and gridX does not change.
        assertFalse(game.hero.moveLeft());
        assertEquals(1, game.hero.gridX);
    }

    @Test
    public void aPassThroughSpriteLeavesTheCellsOfOthersTaken() {
        Game game = newGame(1, 5, 10);
        StageEvent crab = ScriptTest.event(game, 2); //at (2,1), Yin at (4,1)
        ((EventTrigger) crab.pages.elementAt(0)).canPass = true;
        crab.activePage = -1;
        crab.update(false);
        // Each do-while finishes one cell, so the three loops carry the crab from x 2 to x 5,
        // through Yin's cell at x 4.
        for (int i = 0; i < 3; i++) {
            do {
                crab.sprite.moveRight();
            } while (crab.sprite.movingRight);
        }
        assertEquals(5, crab.sprite.gridX);
        // flags is indexed as [y][x]. Yin's cell (4,1) stays at 1, while the crab's starting cell
        // (2,1) is freed to 0.
        assertEquals(1, game.map.flags[1][4]);
        assertEquals(0, game.map.flags[1][2]);
    }
}
