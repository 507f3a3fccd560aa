/*
 * Loads one map from the game's shared data stream and draws it. The constructor reads a header
 * (layer image names, three tables of animated tiles, map size, extra values and a music file),
 * then loadMapLayers reads the cell grids from the same stream into three TiledLayers with
 * 16-pixel cells. addLayers splits those layers and the hero between a back and a front
 * LayerManager, and each render call advances tile animations and paints back, then front. Static
 * members separately drive one music Player and one blocking sound-effect Player; both are gated
 * by OptionsScreen.musicOn and shared by every map.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.TiledLayer;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class GameMap {

    public int mapWidth;
    public int mapHeight;
    public int pixelWidth;
    public int pixelHeight;
    /**
     * Image file names under /images/map/; loadMapLayers uses entries 0, 1 and 2 for the base, mid
     * and top layers, so the header must list at least three.
     */
    public String[] layerImageNames;
    public Vector events;
    public int[][] baseTiles;
    public int[][] flags;
    /**
     * One row per animated tile of the base layer: columns 0 to 3 are the static tiles shown in
     * turn, column 4 is how many extra render calls each frame is held, column 5 is the hold
     * counter and column 6 the next frame index.
     */
    public int[][] baseAnimTiles;
    /**
     * Same seven-column layout as baseAnimTiles, for the mid layer; topAnimTiles below does the
     * same for the top layer.
     */
    public int[][] midAnimTiles;
    public int[][] topAnimTiles;
    public int[] extraValues;
    public int bgmId;
    /**
     * Shared by every map; while it is non-null, playMusic only resumes it, so a different track
     * needs fadeOutMusic first to close and clear it.
     */
    public static Player musicPlayer;
    public static Player soundPlayer;
    /**
     * Name of the last file playMusic tried to play; fadeOutMusic resets it to the empty string.
     */
    public static String currentSound;
    public String musicFile;
    public int stage;
    /**
     * Read from the header; addLayers handles only the values 1 and 2, and any other value leaves
     * both managers empty.
     */
    public int layerOrder;
    public int[] selfSwitches;
    public TiledLayer baseLayer;
    public TiledLayer midLayer;
    public TiledLayer topLayer;
    public Image baseImage;
    public Image midImage;
    public Image topImage;
    public LayerManager frontManager;
    public LayerManager backManager;

    public GameMap(int stage) {
        events = new Vector();
        frontManager = new LayerManager();
        backManager = new LayerManager();
        // The stream is shared with the rest of the game and must already sit at this map's
        // header; the reads below follow the file layout exactly, so reordering them misreads
        // every later value.
        DataInputStream dis = Game.instance.coreStream;
        try {
            this.stage = stage;
            // A leading string is read and discarded.
            dis.readUTF();
            layerImageNames = new String[dis.readInt()];
            for (int i = 0; i < layerImageNames.length; i++) {
                layerImageNames[i] = dis.readUTF();
            }
            // Each row has seven slots but only the first five come from the stream; slots 5 and 6
            // start at 0 and serve as runtime counters for updateAnimations.
            baseAnimTiles = new int[dis.readInt()][7];
            for (int i = 0; i < baseAnimTiles.length; i++) {
                for (int j = 0; j < 5; j++) {
                    baseAnimTiles[i][j] = dis.readInt();
                }
            }
            midAnimTiles = new int[dis.readInt()][7];
            for (int i = 0; i < midAnimTiles.length; i++) {
                for (int j = 0; j < 5; j++) {
                    midAnimTiles[i][j] = dis.readInt();
                }
            }
            topAnimTiles = new int[dis.readInt()][7];
            for (int i = 0; i < topAnimTiles.length; i++) {
                for (int j = 0; j < 5; j++) {
                    topAnimTiles[i][j] = dis.readInt();
                }
            }
            layerOrder = dis.readInt();
            mapWidth = dis.readInt();
            mapHeight = dis.readInt();
            // One header int is skipped.
            dis.readInt();
            int i1;
            // A count of zero or less leaves extraValues null, so readers of it must check for
            // null.
            if ((i1 = dis.readInt()) > 0) {
                extraValues = new int[i1];
                for (int j = 0; j < i1; j++) {
                    extraValues[j] = dis.readInt();
                }
            }
            bgmId = dis.readInt();
            musicFile = dis.readUTF();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // This runs even when a header read failed and was only printed, and it continues reading
        // from wherever the stream stopped.
        loadMapLayers(dis);
    }

    public final void startBgm() {
        // A loop count of -1 asks the Player to repeat indefinitely.
        playMusic(musicFile, -1);
    }

    /**
     *
     * @param s название музыки
     * @param i колличество повтоний
     */
    public static void playMusic(String s, int i) {
        // An existing player is resumed as it is; s and i are ignored in this case.
        if (musicPlayer != null) {
            try {
                if (OptionsScreen.musicOn) {
                    musicPlayer.start();
                }
            } catch (MediaException mediaexception) {
                mediaexception.printStackTrace();
            }
            return;
        }
        // A null or empty name plays nothing and leaves musicPlayer null.
        if (s != null && !s.equals("")) {
            System.out.println((new StringBuffer(
                    "\u041c\u0443\u0437\u044B\u043A\u0430\u043B\u044C\u043D\u044B\u0439 \u043F\u0440\u043E\u0438\u0433\u0440\u044B\u0432\u0430\u0442\u0435\u043B\u044C")).append(
                    s).toString());
            String s1 = null;
            String s2;
            // The type comes from the text after the first dot, so a name ending in .mid maps to
            // audio/midi; an unknown extension passes a null content type to Manager.createPlayer.
            if ((s2 = s.substring(s.indexOf(".") + 1, s.length()))
                    .toLowerCase().equals("mid")) {
                s1 = "audio/midi";
            } else if (s2.toLowerCase().equals("wav")) {
                s1 = "audio/x-wav";
            } else if (s2.toLowerCase().equals("mp3")) {
                s1 = "audio/mpeg";
            }
            currentSound = s;
            try {
                // With music off no player is created, so a later call made with music on builds
                // one.
                if (OptionsScreen.musicOn) {
                    musicPlayer = Manager.createPlayer(GameMap.class.getResourceAsStream((new StringBuffer(
                            "/voice/sound/")).append(currentSound).toString()), s1);
                    // The player is realized and prefetched before start so its resources are
                    // acquired up front; the volume is applied only once playback has begun.
                    musicPlayer.realize();
                    musicPlayer.setLoopCount(i);
                    musicPlayer.prefetch();
                    musicPlayer.start();
                    VolumeControl volumecontrol;
                    (volumecontrol = (VolumeControl) ((Controllable) musicPlayer).getControl(
                            "VolumeControl")).setLevel(OptionsScreen.getVolume());
                }
                return;
            } catch (IOException ioexception) {
                System.out.println("\u0420\u0435\u0441\u0443\u0440\u0441\u044B "
                        + "\u0434\u043B\u044F \u043F\u043E\u043B\u0443\u0447\u0435\u043D\u0438\u044F "
                        + "\u043C\u0443\u0437\u044B\u043A\u0430\u043B\u044C\u043D\u044B\u0445"
                        + " \u0444\u0430\u0439\u043B\u043E\u0432 \u043E\u0448\u0438\u0431\u043A\u0435");
                return;
            } catch (MediaException mediaexception1) {
                if (musicPlayer != null) { //a player that could not be readied is not kept
                    musicPlayer.close();
                    musicPlayer = null;
                }
                System.out.println("\u041C\u0443\u0437\u044B\u043A\u0430"
                        + "\u043B\u044C\u043D\u044B\u0439"
                        + " \u043F\u0440\u043E\u0438\u0433\u0440\u044B\u0432\u0430\u0442"
                        + "\u0435\u043B\u044C"
                        + " \u043F\u0440\u043E\u0431\u043B\u0435\u043C\u044B");
                return;
            } catch (Exception ioexception2) {
                System.out.println("\u041C\u0443\u0437\u044B\u043A\u0430 \u043C\u0435"
                        + "\u0442\u043E\u0434\u044B \u0432\u043E\u0437\u043D\u0438\u043A\u043B\u0438"
                        + " \u043F\u0440\u043E\u0431\u043B\u0435\u043C\u044B");
            }
        }
    }

    public static void stopMusic() {
        if (musicPlayer != null) {
            try {
                musicPlayer.stop();
            } catch (MediaException mediaexception) {
                mediaexception.printStackTrace();
            }
        }
    }

    public static void fadeOutMusic(boolean flag, int i) {
        // currentSound is cleared even when no player exists.
        currentSound = "";
        if (musicPlayer != null) {
            try {
                // When flag is false the music stops at once with no fade.
                if (flag) {
                    VolumeControl volumecontrol;
                    int i1;
                    // Lower the volume in i equal steps, one per second
                    int j1 = (i1 = (volumecontrol = (VolumeControl) ((Controllable) musicPlayer).getControl(
                            "VolumeControl")).getLevel()) / i;
                    // With a level of 100 and i of 4, the step is 25 and the level goes 75, 50,
                    // 25, 0 over about four seconds, and the caller is blocked the whole time.
                    for (int k1 = 0; k1 < i; k1++) {
                        i1 -= j1;
                        volumecontrol.setLevel(i1);
                        try {
                            Thread.sleep(1000L);
                        } catch (Exception exception) {

                        }
                    }

                }
                musicPlayer.stop();
                musicPlayer.close();
            } catch (Exception mediaexception) { //this host's player can throw IllegalStateException too
                mediaexception.printStackTrace();
            }
            // The reference is dropped even if stop or close failed, so the next playMusic call
            // creates a fresh player.
            musicPlayer = null;
        }

    }

    public static void playSound(String s, int i) {
        // Any earlier effect is stopped and closed first, so at most one sound player exists at a
        // time.
        stopSound();
        if (!s.equals("")) {
            System.out.println((new StringBuffer("\u0410\u0443\u0434"
                    + "\u0438"
                    + "\u043E \u043F\u0440\u043E\u0438\u0433\u0440\u044B\u0432\u0430"
                    + "\u0442\u0435\u043B\u044C")).append(s).toString());
            String s1 = null;
            String s2;
            // Only mid and wav are mapped here; any other extension, mp3 included, gets a null
            // content type.
            if ((s2 = s.substring(s.indexOf(".") + 1, s.length()))
                    .toLowerCase().equals("mid")) {
                s1 = "audio/midi";
            } else if (s2.toLowerCase().equals("wav")) {
                s1 = "audio/x-wav";
            }
            try {
                // Sound effects are gated by the music setting as well.
                if (OptionsScreen.musicOn) {
                    soundPlayer = Manager.createPlayer(GameMap.class.getResourceAsStream((new StringBuffer(
                            "/voice/sound/")).append(s).toString()), s1);
                    soundPlayer.realize();
                    soundPlayer.setLoopCount(i);
                    soundPlayer.prefetch();
                    soundPlayer.start();
                    VolumeControl volumecontrol;
                    (volumecontrol = (VolumeControl) ((Controllable) soundPlayer).getControl(
                            "VolumeControl")).setLevel(OptionsScreen.getVolume());
                    // Block while the sound is still playing
                    for (; soundPlayer.getState() == 400;) {
                        // sleeping lets the player's end of media be seen (an empty spin never rereads it)
                        try {
                            Thread.sleep(20L);
                        } catch (Exception exception) {
                        }
                    }
                }
                // The method returns only after playback ends, so with a loop count of -1 it does
                // not return.
                return;
            } catch (IOException ioexception) {

                System.out.println("\u0414\u043E\u0441"
                        + "\u0442\u0443\u043F \u043A"
                        + " \u0430\u0443\u0434"
                        + "\u0438\u043E\u002D\u0444\u0430\u0439\u043B\u043E\u0432"
                        + " \u0438\u0437 \u0440\u0435\u0441\u0443"
                        + "\u0440\u0441\u043E\u0432"
                        + " \u043E\u0448\u0438\u0431\u043A\u0435");
                return;
            } catch (MediaException mediaexception1) {
                System.out.println("\u0410\u0443\u0434"
                        + "\u0438\u043E\u043F\u043B\u0435\u0435"
                        + "\u0440 \u043F\u0440\u043E\u0431\u043B\u0435"
                        + "\u043C");
                return;
            } catch (Exception exception) {
                System.out.println("\u0417\u0432\u0443"
                        + "\u043A \u043C\u0435\u0442\u043E"
                        + "\u0434 \u043F\u0440\u043E\u0431\u043B\u0435\u043C"
                        + "\u043D\u043E"
                        + "\u0433\u043E");
            }
        }
    }

    /**
     * soundPlayer is set to null even if stop or close throws.
     */
    private static void stopSound() {
        if (soundPlayer != null) {
            try {
                soundPlayer.stop();
                soundPlayer.close();
            } catch (MediaException mediaexception) {
                mediaexception.printStackTrace();
            }
            soundPlayer = null;
        }

    }

    /**
     * Runs once per render, so hold values count drawn frames. Example: a column 4 value of 2
     * makes the counter go 0, 1, 2, and the tile changes on every third call, cycling through
     * columns 0, 1, 2, 3 and back to 0.
     */
    private void updateAnimations() {
        for (int i = 0; i < baseAnimTiles.length; i++) {
            if (baseAnimTiles[i][5] >= baseAnimTiles[i][4]) {
                baseAnimTiles[i][5] = 0;
                // Animated tile indices are negative and numbered in creation order, so row i is
                // index -(i+1), matching the order in which loadMapLayers creates them.
                baseLayer.setAnimatedTile(-(i + 1), baseAnimTiles[i][baseAnimTiles[i][6]]);
                baseAnimTiles[i][6]++;
                if (baseAnimTiles[i][6] > 3) {
                    baseAnimTiles[i][6] = 0;
                }
            } else {
                baseAnimTiles[i][5]++;
            }
        }

        for (int i = 0; i < midAnimTiles.length; i++) {
            if (midAnimTiles[i][5] >= midAnimTiles[i][4]) {
                midAnimTiles[i][5] = 0;
                midLayer.setAnimatedTile(-(i + 1), midAnimTiles[i][midAnimTiles[i][6]]);
                midAnimTiles[i][6]++;
                if (midAnimTiles[i][6] > 3) {
                    midAnimTiles[i][6] = 0;
                }
            } else {
                midAnimTiles[i][5]++;
            }
        }

        for (int i = 0; i < topAnimTiles.length; i++) {
            if (topAnimTiles[i][5] >= topAnimTiles[i][4]) {
                topAnimTiles[i][5] = 0;
                topLayer.setAnimatedTile(-(i + 1), topAnimTiles[i][topAnimTiles[i][6]]);
                topAnimTiles[i][6]++;
                if (topAnimTiles[i][6] > 3) {
                    topAnimTiles[i][6] = 0;
                }
            } else {
                topAnimTiles[i][5]++;
            }
        }

    }

    private void loadMapLayers(DataInputStream input) {
        try {
            baseImage = Game.loadImage((new StringBuffer("/images/map/")).
                    append(layerImageNames[0]).toString());
            midImage = Game.loadImage((new StringBuffer("/images/map/")).
                    append(layerImageNames[1]).toString());
            topImage = Game.loadImage((new StringBuffer("/images/map/")).
                    append(layerImageNames[2]).toString());
            System.out.println(layerImageNames[0]);
            System.out.println(layerImageNames[1]);
            System.out.println(layerImageNames[2]);
            // Every layer uses 16 by 16 pixel cells, which also gives the pixel size below: a 20
            // by 15 map is 320 by 240 pixels.
            baseLayer = new TiledLayer(mapWidth, mapHeight, baseImage, 16, 16);
            midLayer = new TiledLayer(mapWidth, mapHeight, midImage, 16, 16);
            topLayer = new TiledLayer(mapWidth, mapHeight, topImage, 16, 16);
            pixelWidth = mapWidth * 16;
            pixelHeight = mapHeight * 16;
            // flags is allocated with zeros here and is not filled from the stream in this method.
            flags = new int[mapHeight][mapWidth];
            baseTiles = new int[mapHeight][mapWidth];
            // Animated tiles must exist before any cells are set, because cell values such as -1
            // refer to them and setCell rejects an animated index that has not been created.
            for (int i = 0; i < baseAnimTiles.length; i++) {
                baseLayer.createAnimatedTile(baseAnimTiles[i][0]);
            }

            for (int i = 0; i < midAnimTiles.length; i++) {
                midLayer.createAnimatedTile(midAnimTiles[i][0]);
            }

            for (int i = 0; i < topAnimTiles.length; i++) {
                topLayer.createAnimatedTile(topAnimTiles[i][0]);
            }

            // The stream now holds mapHeight rows of mapWidth ints for baseTiles, row by row,
            // followed by one grid of the same size for each of the base, mid and top layers, in
            // that order.
            for (int i = 0; i < mapHeight; i++) {
                for (int j = 0; j < mapWidth; j++) {
                    baseTiles[i][j] = input.readInt();
                }

            }

            readLayer(mapWidth, mapHeight, input, baseLayer);
            readLayer(mapWidth, mapHeight, input, midLayer);
            readLayer(mapWidth, mapHeight, input, topLayer);
        } catch (Exception exception) {
            exception.printStackTrace();
            System.out.println("\u041A\u0430\u0440\u0442\u0430"
                    + " \u043A\u0430\u0440"
                    + "\u0442\u0435 \u0415\u0441"
                    + "\u0442\u044C \u043F\u0440\u043E\u0431\u043B\u0435"
                    + "\u043C\u044B");
        }
    }

    /**
     * Fills i columns by j rows, row by row; a read failure is swallowed, leaving the remaining
     * cells at their initial value and the stream wherever it stopped.
     */
    private static void readLayer(int i, int j, DataInputStream input, TiledLayer tiledlayer) {
        try {
            for (int k = 0; k < j; k++) {
                for (int l = 0; l < i; l++) {
                    tiledlayer.setCell(l, k, input.readInt());
                }

            }

        } catch (Exception exception) {

        }
    }

    /**
     * LayerManager paints index 0 on top, and render paints backManager before frontManager. With
     * order 1 the hero is drawn over the base layer but under mid and top; with order 2 the hero
     * is over base and mid, and only top covers it.
     */
    public final void addLayers(HeroSprite hero) {
        if (layerOrder == 1) {
            frontManager.append(topLayer);
            frontManager.append(midLayer);
            backManager.append(hero);
            backManager.append(baseLayer);
        } else if (layerOrder == 2) {
            frontManager.append(topLayer);
            backManager.append(hero);
            backManager.append(midLayer);
            backManager.append(baseLayer);
        }
    }

    /**
     * Advances the animations on every call, then shows a 176 by 220 window of the layered world
     * whose origin is the negated x, y offset, drawn at cameraX, cameraY on g; both managers use
     * the same window so the layers stay aligned.
     */
    public final void render(Graphics g, int cameraX, int cameraY, int x, int y) {
        updateAnimations();
        backManager.setViewWindow(-x, -y, 176, 220);
        backManager.paint(g, cameraX, cameraY);
        frontManager.setViewWindow(-x, -y, 176, 220);
        frontManager.paint(g, cameraX, cameraY);
    }

}
