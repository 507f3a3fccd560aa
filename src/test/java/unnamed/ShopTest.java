/*
 * Tests the trade screen's buying and selling by scripting key presses and then checking the
 * shared bag. bag() installs a fresh CommComponent in RPGMIDlet.instance and seeds it with gold
 * and one stack. shop() starts the emulator, builds a Game from the scripted keys and runs a
 * TradeScreen over the given goods. Each test seeds the bag before it opens the shop.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import current.CommComponent;
import current.RPGMIDlet;

public class ShopTest {
    private static final int RIGHT = 32, LEFT = 4, FIRE = 256, LEAVE = 2048;

    //a shop as map 1's event opens it; the keys: RIGHT/LEFT the quantity, FIRE, yes (LEFT), FIRE
    private static TradeScreen shop(int mode, int[] goods, int... keys) {
        MainCanvas canvas = Emulator.start().canvas;
        MenuTest.Keys keyStates = new MenuTest.Keys(keys);
        new Game(keyStates, canvas.graphics, 0, 0, canvas.pointer, new int[176 * 220], null,
                new LevelFactory(1, "hero.png", 14, 2, 0, 4, 4));
        Vector items = new Vector();
        for (int i = 0; i < goods.length; i++) {
            items.addElement(ItemFactory.createItem(goods[i]));
        }
        // Mode 1 lists the given goods for buying and mode 2 sells from the bag.
        TradeScreen shop = new TradeScreen(keyStates, canvas.graphics, items, mode, "shop.png", "", "", "", "", "");
        shop.run();
        return shop;
    }

    private static CommComponent bag(int gold, int id, int count) {
        Emulator.start().commComponent = new CommComponent();
        CommComponent bag = RPGMIDlet.instance.commComponent;
        bag.gold = gold;
        bag.addItem(id, count);
        return bag;
    }

    @Test
    public void buyingTakesTheMoneyUpToTheStackLimitAndNotWithTooLittle() {
        CommComponent bag = bag(100, 1101001, 97);
        // Trace: 100 gold and 97 held; two bought leave 60 gold and 99 held. A 100th is refused,
        // and nine would cost 180 against the 60 left.
        shop(1, new int[]{1101001}, RIGHT, RIGHT, FIRE, 0, 0, LEFT, FIRE, 0, //2 herbs for 40
                LEFT, FIRE, 0, 0, LEFT, FIRE, 0, //a 100th: too many
                RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE, 0, 0, LEFT, FIRE, 0, LEAVE); //9 for 180
        assertEquals(99, bag.getItemCounts(1101001)[1]);
        assertEquals(60, bag.gold);
    }

    @Test
    public void sellingPaysAQuarterOfThePrice() {
        CommComponent bag = bag(0, 1201002, 3);
        shop(2, new int[0], RIGHT, RIGHT, FIRE, 0, 0, LEFT, FIRE, 0, LEAVE);
        // Two sold at 80 each pay a quarter, 40 gold, leaving one of three.
        assertEquals(2 * 80 / 4, bag.gold);
        assertEquals(1, bag.getItemCounts(1201002)[1]);
    }

    @Test
    public void nothingToSellSellsNothing() {
        CommComponent bag = bag(0, 1105001, 1); //a key item
        shop(2, new int[0], RIGHT, FIRE, 0, 0, LEFT, FIRE, 0, LEAVE);
        assertEquals(0, bag.gold);
    }

    @Test
    public void theOwnedCountAddsEveryHeroWearingTheItem() {
        bag(100, 1101001, 1);
        // Clearing first leaves only the two added heroes, so the count comes from them alone and
        // not from the bag's unrelated stack.
        RPGMIDlet.instance.roleManager.clearRoles();
        RPGMIDlet.instance.roleManager.addRole(1001002);
        RPGMIDlet.instance.roleManager.addRole(1001003);
        assertEquals(2, shop(1, new int[]{1303001}, LEAVE).selectedInfo[1]);
    }
}
