package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * The game's state across maps (switches, variables, each map's self switches, the hero's start)
 * and the loader of a map's events.
 *
 * A map file /core/<n> is the header and layers that GameMap reads, then the events section:
 *   int eventCount; for each event: int id, int x, int y, int pageCount; for each page:
 *     a route (int steps; for each step: int value, int index, int xPos, int yPos, UTF text),
 *     the page header that EventTrigger's constructor reads, then a command list.
 *   A command list: int count; for each command: boolean loaderRead; then
 *     false: the command as ScriptCommand() reads it (int kind, its operands);
 *     true: int kind, then by kind:
 *       2 battle: int n, n battle ids, then three command lists (win, lose, escape; an empty lose
 *         list is no lose branch: a loss is game over);
 *       3 shop: int mode (1 buy, 2 sell), int n, n item ids, six UTF (speaker image, title,
 *         hero sheet, no-item, too-many, no-money messages);
 *       9 move route: a route, then int kind (9), int event id (-1 the hero), boolean, boolean;
 *       19 choice: three UTF titles, int count, int cancel (the option that runs nothing, -1 none),
 *         three command lists.
 */
public final class LevelFactory {
    /**
     * Each map listed here gets its own self-switch save record. With {1, 2}, SIZE is 3 + 2 = 5.
     */
    private static final int[] MAPS = {1, 2};
    public static final int SIZE = 3 + MAPS.length; //save records 8, 9, 10 and one self switch record a map

    public int levelNo;
    public String heroType;
    public int heroX;
    public int heroY;
    public int heroFrame;
    public int heroStepSize;
    public int heroAnimationTicks;
    public boolean[] switches = new boolean[100];
    public int[] variables = new int[100];
    public int[] mapIds = MAPS;
    public Hashtable selfSwitches = new Hashtable();
    //the stage last loaded, dropped by Game.release
    public GameMap stageData;
    public int[][] stageTiles;
    public Image[] stageImages;
    public Vector stageSprites;
    public Vector stageEvents;

    public LevelFactory(int levelNo, String heroType, int heroX, int heroY, int heroFrame, int heroStepSize, int heroAnimationTicks) {
        this.levelNo = levelNo;
        this.heroType = heroType;
        this.heroX = heroX;
        this.heroY = heroY;
        this.heroFrame = heroFrame;
        this.heroStepSize = heroStepSize;
        this.heroAnimationTicks = heroAnimationTicks;
    }

    /**
     * Reads a map's events section from Game's coreStream, which must stand at that section. An
     * IOException stops parsing and keeps the events read so far.
     */
    public final GameMap createStage(int n) {
        levelNo = n;
        GameMap map = new GameMap(n);
        DataInputStream in = Game.instance.coreStream;
        stageSprites = new Vector();
        try {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                // Java evaluates arguments left to right, so the three reads take id, x and y in
                // file order.
                StageEvent event = new StageEvent(map, in.readInt(), in.readInt(), in.readInt());
                int pages = in.readInt();
                for (int j = 0; j < pages; j++) {
                    Vector route = readRoute(in);
                    EventTrigger page = new EventTrigger(event, route);
                    page.commands = readCommands(in);
                    event.pages.addElement(page);
                }
                map.events.addElement(event);
                stageSprites.addElement(event.sprite);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A map's self switches are made only the first time it loads, with one int for each
        // event, so a map loaded again keeps its switches.
        if (getSelfSwitches(n) == null) {
            selfSwitches.put(new Integer(n), new int[map.events.size()]);
        }
        stageData = map;
        stageTiles = map.baseTiles;
        stageImages = new Image[]{map.baseImage, map.midImage, map.topImage};
        stageEvents = map.events;
        return map;
    }

    public final int[] getSelfSwitches(int mapId) {
        return (int[]) selfSwitches.get(new Integer(mapId));
    }

    private static Vector readRoute(DataInputStream in) throws IOException {
        Vector route = new Vector();
        int steps = in.readInt();
        for (int i = 0; i < steps; i++) {
            // The value is read first, then index, xPos, yPos and text. This is the file's order
            // and must not change.
            Pair step = new Pair(in.readInt());
            step.index = in.readInt();
            step.xPos = in.readInt();
            step.yPos = in.readInt();
            step.text = in.readUTF();
            route.addElement(step);
        }
        return route;
    }

    private static Vector readCommands(DataInputStream in) throws IOException {
        Vector commands = new Vector();
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            // The no-argument ScriptCommand reads the command itself, so nothing more is read
            // here.
            if (!in.readBoolean()) {
                commands.addElement(new ScriptCommand());
                continue;
            }
            int kind = in.readInt();
            switch (kind) {
                case 2: {
                    int[] ids = new int[in.readInt()];
                    for (int j = 0; j < ids.length; j++) {
                        ids[j] = in.readInt();
                    }
                    Vector win = readCommands(in);
                    Vector lose = readCommands(in);
                    //no lose branch: a loss is game over
                    commands.addElement(new ScriptCommand(ids, win, lose.size() == 0 ? null : lose, readCommands(in), 2));
                    break;
                }
                case 3: {
                    int mode = in.readInt();
                    Vector goods = new Vector();
                    // Counts down from the stored count, so zero or a negative count reads no item
                    // ids.
                    for (int j = in.readInt(); j > 0; j--) {
                        goods.addElement(ItemFactory.createItem(in.readInt()));
                    }
                    // The six strings are read in file order. Three go to the constructor left to
                    // right, and three go to fields after it.
                    ScriptCommand shop = new ScriptCommand(in.readUTF(), in.readUTF(), in.readUTF(), goods, null, null, mode, 0, 3);
                    shop.speaker = in.readUTF();
                    shop.caption = in.readUTF();
                    shop.note = in.readUTF();
                    commands.addElement(shop);
                    break;
                }
                case 9:
                    commands.addElement(new ScriptCommand(readRoute(in)));
                    break;
                case 19: {
                    String one = in.readUTF();
                    String two = in.readUTF();
                    String three = in.readUTF();
                    int itemCount = in.readInt();
                    int defaultIndex = in.readInt();
                    // The three command lists are read left to right, in the file's order.
                    commands.addElement(new ScriptCommand(one, two, three, readCommands(in), readCommands(in), readCommands(in), itemCount, defaultIndex, 19));
                    break;
                }
                // Any other loader-read kind reads no operands and adds no command.
                default:
                    break;
            }
        }
        return commands;
    }

    //the common event that a usable item names: the first page of the current map's event with that id
    public static EventTrigger findEvent(int id) {
        // A negative id (scriptId -1) or no running game or map finds nothing.
        if (id < 0 || Game.instance == null || Game.instance.map == null) {
            return null;
        }
        Vector events = Game.instance.map.events;
        for (int i = 0; i < events.size(); i++) {
            StageEvent event = (StageEvent) events.elementAt(i);
            if (event.id == id) {
                // Only the first page is used, whatever its conditions. The event must have at
                // least one page.
                return (EventTrigger) event.pages.elementAt(0);
            }
        }
        return null;
    }

    //map animations (script kind 13): image under /images/effect/, x and y offsets in cells, frames, frame delays
    public static ItemData getAnimation(int id) {
        // Only id 0 is defined. Any other id returns null, which callers must handle.
        switch (id) {
            case 0:
                return new ItemData("sparkle.png", 0, 1, 5, new int[]{100, 100, 100, 100, 100});
            default:
                return null;
        }
    }
}
