/*
 * Holds the shared time-seeded Random and the screen coordinates for a 176 by 220 battle layout
 * centred on the device canvas. Every coordinate is a fixed position plus offsetX or offsetY, so
 * the layout shifts as one block on larger screens. All fields are implicitly public static final
 * and are set once, in textual order, when the interface is first initialized. The nested Builders
 * class supplies the arrays that are built by methods.
 */
package unnamed;

import java.util.Random;

import current.RPGMIDlet;

import javax.microedition.lcdui.Displayable;

public interface LayoutConstants {
    /**
     * Seeding from the clock gives a different random sequence on each run.
     */
    Random random = new Random(System.currentTimeMillis());
    int BATTLE_WIDTH = 176;
    int BATTLE_HEIGHT = 220;

    /**
     * RPGMIDlet.instance and its canvas must already exist when any field here is first read,
     * because interface initialization dereferences them.
     */
    int screenWidth = ((Displayable) RPGMIDlet.instance.canvas).getWidth();
    int screenHeight = ((Displayable) RPGMIDlet.instance.canvas).getHeight();
    /**
     * Example: a 240 by 320 canvas gives offsetX 32 and offsetY 50, so a layout x of 37 lands at
     * 69. A canvas smaller than 176 by 220 makes the offsets negative.
     */
    int offsetX = (screenWidth - BATTLE_WIDTH) / 2;
    int offsetY = (screenHeight - BATTLE_HEIGHT) / 2;
    int originX = 0 + offsetX;
    int originY = 0 + offsetY;
    /**
     * Rows are x,y points; the flat arrays below hold consecutive x,y pairs, and each value is
     * shifted by the offsets.
     */
    int[][] arrowPoints = {
        {37 + offsetX, 78 + offsetY},
        {69 + offsetX, 107 + offsetY}
    };
    int[] outlinePoints = {
        11 + offsetX, 22 + offsetY,
        63 + offsetX, 27 + offsetY,
        63 + offsetX, 32 + offsetY,
        89 + offsetX, 42 + offsetY,
        122 + offsetX, 42 + offsetY,
        64 + offsetX, 51 + offsetY,
        89 + offsetX, 58 + offsetY,
        122 + offsetX, 58 + offsetY,
        64 + offsetX, 67 + offsetY,
        157 + offsetX, 35 + offsetY,
        169 + offsetX, 51 + offsetY,
        169 + offsetX, 64 + offsetY
    };
    int[] directions = {-1, 0, 1};
    /**
     * Holds two x,y points, both shifted.
     */
    int[] cancelRect = {114 + offsetX, 199 + offsetY, 165 + offsetX, 204 + offsetY};
    int[][] cursorLines = {{92 + offsetX, 74 + offsetY}, {92 + offsetX, 88 + offsetY}};
    int[][] optionLines = {
        {98 + offsetX, 75 + offsetY, 110 + offsetX, 75 + offsetY},
        {98 + offsetX, 88 + offsetY, 110 + offsetX, 88 + offsetY}
    };
    /**
     * These calls read offsetX and offsetY while the interface is still initializing, so those
     * fields must stay declared above them or the builders would see 0.
     */
    int[] menuPoints = Builders.buildMenuPoints();
    int[] menuPointsAlt = Builders.buildMenuPointsAlt();
    int[] menuOutline = {
        10 + offsetX, 85 + offsetY,
        11 + offsetX, 88 + offsetY,
        25 + offsetX, 87 + offsetY,
        5 + offsetX, 88 + offsetY,
        6 + offsetX, 199 + offsetY,
        148 + offsetX, 183 + offsetY,
        159 + offsetX, 87 + offsetY,
        159 + offsetX, 167 + offsetY
    };
    /**
     * Only the first two entries of each row are shifted; the third is kept as given.
     */
    int[][] markerPoints = {
        {77 + offsetX, 103 + offsetY, 18},
        {92 + offsetX, 102 + offsetY, 18}
    };
    int slotX = 4 + offsetX;
    int slotY = 22 + offsetY;
    int captionX = 42 + offsetX;
    int captionY = 27 + offsetY;
    int labelX = 60 + offsetX;
    int labelY = 116 + offsetY;
    int hintX = 4 + offsetX;
    int hintY = 107 + offsetY;
    int[] iconPosition = {15 + offsetX, 4 + offsetY, 31};
    int[][] zoneRects = Builders.buildZoneRects();
    int footerAnchorX = 6 + offsetX;
    int footerAnchorY = 199 + offsetY;
    String[] menuLabels = Builders.buildMenuLabels();
    String[] helpLinesBody = {
        "", "\u041f\u043e\u043c\u043e\u0449\u044c", "\u043f\u0435\u0440\u0435\u0432\u043e\u0434\u0447\u0438\u043a\u0443:", "\u043a\u0438\u043d\u044c\u0442\u0435", "\u043b\u044e\u0431\u0443\u044e \u0441\u0443\u043c\u043c\u0443", "\u043d\u043e \u043d\u043e\u043c\u0435\u0440", "80000000000", "", "\u0423\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435", "    2  \u0432\u0432\u0435\u0440\u0445", "    8  \u0432\u043d\u0438\u0437", "    4  \u0432\u043b\u0435\u0432\u043e", "    6  \u0432\u043f\u0440\u0430\u0432\u043e", "    5  \u0432\u044b\u0431\u043e\u0440", "    * \u0432 \u043c\u0435\u043d\u044e", "    * \u043d\u0430\u0437\u0430\u0434"
    };
    /**
     * Holds 16 entries, the same count as helpLinesBody.
     */
    int[] colorTable = {
        0xFFBB3E, 0xFFF179, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF,
        0xFFFFFF, 0, 0xFFF179, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF,
        0xFFFFFF, 0xFFFFFF, 0xFFFFFF
    };
    String[] creditsLines = {
        "\u0414\u0438\u0440\u0435\u043a\u0442\u043e\u0440", "\u0418\u0432\u0430\u043d \u0418\u0432\u0430\u043d\u043e\u0432", "", "\u0414\u0438\u0440\u0435\u043a\u0442\u043e\u0440", "\u041f\u0430\u0432\u0435\u043b \u041f\u0430\u0432\u043b\u043e\u0432", "", "\u0417\u0430\u043c\u0435\u0441\u0442\u0438\u0442\u0435\u043b\u044c", "\u041e\u043b\u0435\u0433", "", "\u0422\u0435\u0445\u043d\u043e\u043b\u043e\u0433\u0438\u044f", "\u0410\u043d\u043d\u0430", "", "\u041f\u043b\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f", "\u041c\u0430\u0440\u0438\u044f", "", "\u0411\u043e\u0435\u0432\u044b\u0435", "\u0411\u043e\u0440\u0438\u0441", "", "\u0414\u0438\u0437\u0430\u0439\u043d", "\u0413\u043b\u0435\u0431 \u0421\u043c\u0438\u0440\u043d\u043e\u0432", "Alex", "", "\u041f\u0440\u043e\u0433\u0440\u0430\u043c\u043c\u0430", "\u0414\u0435\u043d\u0438\u0441 \u041e\u0440\u043b\u043e\u0432", "\u0415\u0433\u043e\u0440 \u0417\u0430\u0439\u0446\u0435\u0432", "\u0418\u043b\u044c\u044f \u0412\u043e\u043b\u043a\u043e\u0432", "", "\u0422\u0435\u0441\u0442\u0435\u0440\u044b", "\u041a\u0438\u0440\u0438\u043b\u043b", "",
        "\u0422\u0435\u0445\u043d\u0438\u0447\u0435\u0441\u043a\u043e\u0435", "\u041b\u0435\u0432 \u0421\u043e\u043a\u043e\u043b\u043e\u0432", "", "\u041c\u0430\u0440\u043a\u0435\u0442\u0438\u043d\u0433", "\u0420\u043e\u043c\u0430\u043d", "\u041d\u043e\u0432\u0438\u043a\u043e\u0432 ", "",
        "\u0421\u0442\u0443\u0434\u0438\u044f", "\u041f\u0440\u0438\u043c\u0435\u0440", "2007", "\u0412\u0441\u0435 \u043f\u0440\u0430\u0432\u0430 \u0437\u0430\u0449\u0438\u0449\u0435\u043d\u044b"
    };
    String[] titleLines = {"\u041f\u0435\u0440\u0435\u0432\u043e\u0434 \u0424\u043e\u043a\u0441", "1 \u0447\u0430\u0441\u0442\u044c", "v1.0"};
    int[] bannerPoints = {
        41 + offsetX, 51 + offsetY,
        115 + offsetX, 51 + offsetY,
        100 + offsetX, 54 + offsetY,
        4 + offsetX, 52 + offsetY,
        4 + offsetX, 40 + offsetY,
        24 + offsetX, 60 + offsetY,
        88 + offsetX, 60 + offsetY,
        88 + offsetX, 90 + offsetY,
        83 + offsetX, 46 + offsetY,
        83 + offsetX, 176 + offsetY,
        121 + offsetX, 76 + offsetY
    };
    int[] iconPoints = {
        4 + offsetX, 35 + offsetY,
        26 + offsetX, 38 + offsetY,
        41 + offsetX, 37 + offsetY,
        160 + offsetX, 38 + offsetY,
        6 + offsetX, 39 + offsetY
    };

    // the builders stand in a class: a MIDP host cannot load static methods of an interface
    final class Builders {
    /**
     * Returns the compact array, which holds six shifted x,y pairs.
     */
    static int[] buildMenuPoints() {
        int[] extended = {
            56 + offsetX, 110 + offsetY,
            56 + offsetX, 124 + offsetY,
            56 + offsetX, 138 + offsetY,
            56 + offsetX, 152 + offsetY,
            56 + offsetX, 172 + offsetY,
            56 + offsetX, 188 + offsetY
        };
        int[] compact = {
            8 + offsetX, 102 + offsetY,
            23 + offsetX, 99 + offsetY,
            83 + offsetX, 91 + offsetY,
            83 + offsetX, 89 + offsetY,
            83 + offsetX, 208 + offsetY,
            83 + offsetX, 210 + offsetY
        };
        return compact;
    }

    /**
     * Returns seven shifted x,y pairs.
     */
    static int[] buildMenuPointsAlt() {
        int[] basePoints = {0, 0, 0};
        int[] offsets = {0, 0, 0};
        int[] markerPoints = {
            56 + offsetX, 110 + offsetY,
            56 + offsetX, 124 + offsetY,
            56 + offsetX, 138 + offsetY,
            56 + offsetX, 152 + offsetY,
            56 + offsetX, 172 + offsetY,
            56 + offsetX, 188 + offsetY,
            9 + offsetX, 108 + offsetY
        };
        return markerPoints;
    }

    /**
     * Returns two rows: the first holds four shifted x,y pairs, and the second is empty.
     */
    static int[][] buildZoneRects() {
        int[][] empty = {{}, {}};
        int[][] rects = {
            {4 + offsetX, 102 + offsetY, 21 + offsetX, 105 + offsetY, 35 + offsetX, 104 + offsetY, 4 + offsetX, 107 + offsetY},
            {}
        };
        return rects;
    }

    /**
     * Returns the seven menu label strings, in the order they are listed.
     */
    static String[] buildMenuLabels() {
        int[] indices = {11, 12};
        String[] labels = {"\u041c\u0443\u0437\u044b\u043a\u0430", "\u0413\u0440\u043e\u043c\u043a:", "\u041f\u043e\u043c\u043e\u0449\u044c", "\u0410\u0432\u0442\u043e\u0440", "\u041e\u0431 \u0438\u0433\u0440\u0435", "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c", "\u0412 \u043c\u0435\u043d\u044e"};
        return labels;
    }
    }
}
