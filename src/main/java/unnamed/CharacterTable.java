/*
 * Builds fixed character definitions from hard-coded tables keyed by template ids 1001001, 1001002
 * and 1001003. getCharacter fills a new Unit with image names, base values, equipment and skill
 * ids, and takes its nine derived stats from the getStatsForLevel row. The static lookups
 * getLevelCap, getDescription, getImageNames, getDropTable, getStatBase and getStatsForLevel
 * switch on the same template id and return a fallback (null, or 1 for the level cap) for any
 * other id. getGrowthValues is keyed by 1, 2 and 3 instead. Every array and Unit is allocated
 * fresh on each call, so callers may modify what they receive.
 */
package unnamed;

import java.util.Vector;

/**
 * Holds no fields, so every instance behaves the same; only getCharacter needs an instance, and
 * the other lookups are static.
 */
public final class CharacterTable
{

    public CharacterTable()
    {
    }

    /**
     * Static factory that returns a new instance each call; it adds nothing beyond the public
     * constructor.
     */
    public static CharacterTable create()
    {
        CharacterTable charTable = new CharacterTable();
        return charTable;
    }

    /**
     * Returns a newly built Unit for one of the three known template ids, or null for any other
     * id. Each case sets the image fields in the same order getImageNames uses, sets the base
     * values, then indexes the stat row returned by getStatsForLevel. That row must exist for the
     * critBase value set just before it, or the array access throws a NullPointerException.
     */
    public final Unit getCharacter(int monsterTemplate)
    {
        // A new Unit and a new skill vector are made on every call, so two calls for the same
        // template never share state.
        Unit monster = new Unit();
        // Raw Vector of skill id strings; it becomes the Unit's skillIds and may stay empty.
        Vector actionIds = new Vector();
        switch(monsterTemplate)
        {
        // Template 1001001 has an empty accessory image name, sets critBase to 80 (the only level
        // row its stat table has), and gets two skills but no equipment.
        case 1001001: 
            monster.title = "Character01001.png";
            monster.accessory = "";
            monster.face = "face_1001001.png";
            monster.hitEffect = "fight01001.png";
            monster.moveEffect = "fight01004.png";
            monster.castEffect = "fight01005.png";
            monster.bodyType = "fight01003.png";
            monster.weapon = "fight01006.png";
            monster.armor = "fight01007.png";
            // The level field receives the template id itself, not a small level number.
            monster.level = 1001001;
            monster.name = "";
            monster.blockBase = 80;
            monster.critBase = 80;
            // the stat row is looked up by the value held in critBase
            int actualStats[] = getStatsForLevel(monsterTemplate, monster.critBase);
            // For 1001001, critBase 80 selects the row {9999, 3500, 2000, 500, 250, 185, 164, 105,
            // 10}, so dodgeBase = 9999, attackBase = hp = 3500, defenseBase = mp = 2000, and so on
            // through resistIce = 10.
            monster.dodgeBase = actualStats[0];
            monster.attackBase = actualStats[1];
            // hp reuses row index 1, the same value as attackBase, and mp below reuses index 2,
            // the same as defenseBase; the row has no separate columns for them.
            monster.hp = actualStats[1];
            monster.defenseBase = actualStats[2];
            monster.mp = actualStats[2];
            monster.speedBase = actualStats[3];
            monster.magicBase = actualStats[4];
            monster.agilityBase = actualStats[5];
            monster.luckBase = actualStats[6];
            monster.resistFire = actualStats[7];
            monster.resistIce = actualStats[8];
            // Only the fields after the nine row columns are set as constants; all four are zero
            // here but differ per template in the other cases.
            monster.maxHpBase = 0;
            monster.maxMpBase = 0;
            monster.resistPoison = 0;
            monster.resistDark = 0;
            monster.hitBonus = 0;
            monster.exp = 1409003;
            // Skill ids are stored as strings in the vector, while equipment and drop ids
            // elsewhere are ints.
            actionIds.addElement("1409001");
            actionIds.addElement("1409002");
            // The Unit keeps a reference to this per-call vector rather than a copy.
            monster.skillIds = actionIds;
            return monster;

        // Template 1001002 sets critBase to 2, gets three equipment slots, and keeps an empty
        // skill vector.
        case 1001002: 
            monster.title = "Character01005.png";
            monster.accessory = "info_1001002.png";
            monster.face = "face_1001002.png";
            monster.hitEffect = "fight02001.png";
            monster.moveEffect = "fight02004.png";
            monster.castEffect = "fight02005.png";
            monster.bodyType = "fight02003.png";
            monster.weapon = "fight02006.png";
            monster.armor = "fight02007.png";
            monster.level = 1001002;
            monster.name = "";
            monster.blockBase = 6;
            monster.critBase = 2;
            // Trace: critBase 2 selects the 1001002 level-2 row {39, 28, 7, 14, 3, 7, 11, 90, 5},
            // giving dodgeBase 39, attackBase and hp 28, defenseBase and mp 7, speedBase 14,
            // magicBase 3, agilityBase 7, luckBase 11, resistFire 90 and resistIce 5.
            int actualStats1[] = getStatsForLevel(monsterTemplate, monster.critBase);
            monster.dodgeBase = actualStats1[0];
            monster.attackBase = actualStats1[1];
            monster.hp = actualStats1[1];
            monster.defenseBase = actualStats1[2];
            monster.mp = actualStats1[2];
            monster.speedBase = actualStats1[3];
            monster.magicBase = actualStats1[4];
            monster.agilityBase = actualStats1[5];
            monster.luckBase = actualStats1[6];
            monster.resistFire = actualStats1[7];
            monster.resistIce = actualStats1[8];
            monster.maxHpBase = 0;
            monster.maxMpBase = 0;
            monster.resistPoison = 0;
            monster.resistDark = 5;
            monster.hitBonus = 10;
            monster.exp = 1406001;
            // Equipment goes into slots 0, 1 and 2 by int id; slots 1 and 2 receive the same ids
            // as in template 1001003.
            monster.setEquip(0, 1201001);
            monster.setEquip(1, 1303001);
            monster.setEquip(2, 1304001);
            // No addElement call precedes this for 1001002, so its skillIds vector is empty but
            // not null.
            monster.skillIds = actionIds;
            return monster;

        // Template 1001003 mirrors 1001002 in shape, with different images, resist and hit values,
        // a different slot-0 item, and one skill.
        case 1001003: 
            monster.title = "Character01006.png";
            monster.accessory = "info_1001003.png";
            monster.face = "face_1001003.png";
            monster.hitEffect = "fight03001.png";
            monster.moveEffect = "fight03004.png";
            monster.castEffect = "fight03005.png";
            monster.bodyType = "fight03003.png";
            monster.weapon = "fight03006.png";
            monster.armor = "fight03007.png";
            monster.level = 1001003;
            monster.name = "";
            monster.blockBase = 6;
            monster.critBase = 2;
            // Trace: critBase 2 selects the 1001003 level-2 row {35, 21, 10, 5, 3, 12, 14, 97, 8},
            // so attackBase and hp become 21 and defenseBase and mp become 10.
            int actualStats2[] = getStatsForLevel(monsterTemplate, monster.critBase);
            monster.dodgeBase = actualStats2[0];
            monster.attackBase = actualStats2[1];
            monster.hp = actualStats2[1];
            monster.defenseBase = actualStats2[2];
            monster.mp = actualStats2[2];
            monster.speedBase = actualStats2[3];
            monster.magicBase = actualStats2[4];
            monster.agilityBase = actualStats2[5];
            monster.luckBase = actualStats2[6];
            monster.resistFire = actualStats2[7];
            monster.resistIce = actualStats2[8];
            monster.maxHpBase = 0;
            monster.maxMpBase = 0;
            monster.resistPoison = 10;
            monster.resistDark = 10;
            monster.hitBonus = 12;
            monster.exp = 1407001;
            monster.setEquip(0, 1202001);
            monster.setEquip(1, 1303001);
            monster.setEquip(2, 1304001);
            // This skill id also appears as an item in the 1001003 drop table.
            actionIds.addElement("1407002");
            monster.skillIds = actionIds;
            return monster;
        }
        // Reached for any unlisted template; the Unit and vector built above are discarded.
        return null;
    }

    /**
     * Returns 80 for 1001001 and 6 for the other two templates, the same numbers getCharacter
     * stores in blockBase; any other id falls back to 1 rather than null.
     */
    public static int getLevelCap(int i)
    {
        switch(i)
        {
        case 1001001: 
            return 80;

        case 1001002: 
        case 1001003: 
            return 6;
        }
        // Unknown ids get 1, so callers cannot tell an unknown id from one whose cap is 1.
        return 1;
    }

    /**
     * Every known template returns an empty string, while unknown ids return null, so a null
     * result is the only signal that the id is not listed.
     */
    public static String getDescription(int i)
    {
        switch(i)
        {
            case 1001001: 
                return "";

            case 1001002: 
                return "";
            case 1001003: 
                return "";
        }
        return null;
    }

    /**
     * Returns the nine image names of a template in the order getCharacter assigns them: title,
     * accessory, face, hitEffect, moveEffect, castEffect, bodyType, weapon, armor.
     */
    public static String[] getImageNames(int i)
    {
        // The array is allocated before the switch and discarded when the id is unknown and null
        // is returned.
        String s[] = new String[9];
        switch(i)
        {
        case 1001001: 
            s[0] = "Character01001.png";
            s[1] = "";
            s[2] = "face_1001001.png";
            s[3] = "fight01001.png";
            s[4] = "fight01004.png";
            s[5] = "fight01005.png";
            s[6] = "fight01003.png";
            s[7] = "fight01006.png";
            s[8] = "fight01007.png";
            return s;

        case 1001002: 
            s[0] = "Character01005.png";
            s[1] = "info_1001002.png";
            s[2] = "face_1001002.png";
            s[3] = "fight02001.png";
            s[4] = "fight02004.png";
            s[5] = "fight02005.png";
            s[6] = "fight02003.png";
            s[7] = "fight02006.png";
            s[8] = "fight02007.png";
            return s;

        case 1001003: 
            s[0] = "Character01006.png";
            s[1] = "info_1001003.png";
            s[2] = "face_1001003.png";
            s[3] = "fight03001.png";
            s[4] = "fight03004.png";
            s[5] = "fight03005.png";
            s[6] = "fight03003.png";
            s[7] = "fight03006.png";
            s[8] = "fight03007.png";
            return s;
        }
        return null;
    }

    /**
     * Returns rows of three ints per template. The first column varies, the second holds item ids,
     * and the third is 0 in every row except one.
     */
    public static int[][] getDropTable(int i)
    {
        int table[][] = (int[][])null;
        switch(i)
        {
        case 1001001: 
            // Template 1001001 gets a zero-length table, not null, so a loop over it simply runs
            // zero times; only unknown ids yield null.
            table = new int[0][];
            return table;

        case 1001002: 
            // Six rows for 1001002; the per-row values are not interpreted by any code in this
            // class.
            table = new int[][] {
                {
                    3, 1403001, 0
                }, {
                    10, 1403002, 0
                }, {
                    3, 1406002, 0
                }, {
                    6, 1406003, 0
                }, {
                    8, 1406004, 0
                }, {
                    12, 1406005, 0
                }
            };
            return table;

        case 1001003: 
            // Five rows for 1001003. The last row is the only one in either table whose third
            // column is non-zero, and it holds 1407003, an id that also appears as the second
            // column of the row above.
            table = new int[][] {
                {
                    3, 1404001, 0
                }, {
                    2, 1407002, 0
                }, {
                    4, 1407003, 0
                }, {
                    7, 1407004, 0
                }, {
                    9, 1407005, 1407003
                }
            };
            return table;
        }
        return null;
    }

    /**
     * All three templates return the same six values, each in a newly allocated array; unknown ids
     * return null.
     */
    public static int[] getStatBase(int i)
    {
        switch(i)
        {
        case 1001001: 
            return (new int[] {
                57, 59, 20, 20, 28, 28
            });

        case 1001002: 
            return (new int[] {
                57, 59, 20, 20, 28, 28
            });

        case 1001003: 
            return (new int[] {
                57, 59, 20, 20, 28, 28
            });
        }
        return null;
    }

    /**
     * Keyed by 1, 2 and 3 rather than by template id, returning arrays of length 2, 4 and 6; any
     * other key returns null.
     */
    public static int[] getGrowthValues(int i)
    {
        switch(i)
        {
        case 1: 
            return (new int[] {
                122, 55
            });

        case 2: 
            return (new int[] {
                115, 39, 121, 72
            });

        case 3: 
            return (new int[] {
                115, 34, 121, 57, 140, 68
            });
        }
        return null;
    }

    /**
     * Two-level lookup: the outer switch picks the template and the inner switch picks a level. It
     * returns a new nine-element row, or null when either key is unlisted. getCharacter reads
     * indices 0 to 8 of the row, so any added row must also have nine values.
     */
    public static int[] getStatsForLevel(int i, int j)
    {
        switch(i)
        {
        case 1001001: 
            switch(j)
            {
            // Template 1001001 has only a level-80 row, matching the critBase getCharacter sets
            // for it.
            case 80:
                return (new int[] {
                    9999, 3500, 2000, 500, 250, 185, 164, 105, 10
                });
            }
            // Any level other than 80 for 1001001 yields null, and indexing that result in
            // getCharacter would throw.
            return null;

        // Levels 1 to 50 are listed for 1001002. The last two columns stay constant at 90 and 5 on
        // every row.
        case 1001002: 
            switch(j)
            {
            case 1:
                return (new int[] {
                    19, 24, 4, 11, 3, 6, 9, 90, 5
                });

            case 2:
                return (new int[] {
                    39, 28, 7, 14, 3, 7, 11, 90, 5
                });

            case 3:
                return (new int[] {
                    80, 32, 10, 17, 4, 8, 13, 90, 5
                });

            case 4:
                return (new int[] {
                    143, 36, 14, 20, 5, 9, 15, 90, 5
                });

            case 5:
                return (new int[] {
                    245, 40, 17, 23, 6, 10, 17, 90, 5
                });

            case 6:
                return (new int[] {
                    420, 47, 21, 26, 7, 12, 19, 90, 5
                });

            case 7:
                return (new int[] {
                    635, 54, 23, 29, 8, 14, 21, 90, 5
                });

            case 8:
                return (new int[] {
                    886, 61, 26, 32, 9, 16, 23, 90, 5
                });

            case 9:
                return (new int[] {
                    1186, 68, 28, 35, 10, 18, 25, 90, 5
                });

            case 10:
                return (new int[] {
                    1507, 76, 32, 38, 11, 21, 27, 90, 5
                });

            case 11:
                return (new int[] {
                    1857, 84, 36, 40, 12, 23, 29, 90, 5
                });

            case 12:
                return (new int[] {
                    2249, 92, 40, 42, 13, 25, 31, 90, 5
                });

            case 13:
                return (new int[] {
                    2684, 100, 43, 44, 14, 28, 33, 90, 5
                });

            case 14:
                return (new int[] {
                    3172, 108, 47, 46, 15, 30, 35, 90, 5
                });

            case 15:
                return (new int[] {
                    3745, 116, 50, 49, 16, 33, 37, 90, 5
                });

            // From level 16 the rows change scale: the first column becomes 99999 here and 9999
            // from level 17 on, and columns 1 and 2 jump (116 to 550, 50 to 340) before rising by
            // 30 and 20 per level.
            case 16:
                return (new int[] {
                    99999, 550, 340, 53, 51, 38, 39, 90, 5
                });

            case 17:
                return (new int[] {
                    9999, 580, 360, 56, 54, 40, 41, 90, 5
                });

            case 18:
                return (new int[] {
                    9999, 610, 380, 59, 57, 42, 43, 90, 5
                });

            case 19:
                return (new int[] {
                    9999, 640, 400, 62, 60, 44, 45, 90, 5
                });

            case 20:
                return (new int[] {
                    9999, 670, 420, 65, 63, 46, 47, 90, 5
                });

            case 21:
                return (new int[] {
                    9999, 700, 440, 68, 66, 48, 49, 90, 5
                });

            case 22:
                return (new int[] {
                    9999, 730, 460, 71, 69, 50, 51, 90, 5
                });

            case 23:
                return (new int[] {
                    9999, 760, 480, 74, 72, 52, 53, 90, 5
                });

            case 24:
                return (new int[] {
                    9999, 790, 500, 77, 75, 54, 55, 90, 5
                });

            case 25:
                return (new int[] {
                    9999, 820, 520, 80, 78, 56, 57, 90, 5
                });

            case 26:
                return (new int[] {
                    9999, 850, 540, 83, 81, 58, 59, 90, 5
                });

            case 27:
                return (new int[] {
                    9999, 880, 560, 86, 84, 60, 61, 90, 5
                });

            case 28:
                return (new int[] {
                    9999, 910, 580, 89, 87, 62, 63, 90, 5
                });

            case 29:
                return (new int[] {
                    9999, 940, 600, 92, 90, 64, 65, 90, 5
                });

            case 30:
                return (new int[] {
                    9999, 970, 620, 95, 93, 66, 67, 90, 5
                });

            case 31:
                return (new int[] {
                    9999, 1000, 640, 98, 96, 68, 69, 90, 5
                });

            case 32:
                return (new int[] {
                    9999, 1030, 660, 101, 99, 70, 71, 90, 5
                });

            case 33:
                return (new int[] {
                    9999, 1060, 680, 104, 102, 72, 73, 90, 5
                });

            case 34:
                return (new int[] {
                    9999, 1090, 700, 107, 105, 74, 75, 90, 5
                });

            case 35:
                return (new int[] {
                    9999, 1120, 720, 110, 108, 76, 77, 90, 5
                });

            case 36:
                return (new int[] {
                    9999, 1150, 740, 113, 111, 78, 79, 90, 5
                });

            case 37:
                return (new int[] {
                    9999, 1180, 760, 116, 114, 80, 81, 90, 5
                });

            case 38:
                return (new int[] {
                    9999, 1210, 780, 119, 117, 82, 83, 90, 5
                });

            case 39:
                return (new int[] {
                    9999, 1240, 800, 122, 120, 84, 85, 90, 5
                });

            case 40:
                return (new int[] {
                    9999, 1270, 820, 125, 123, 86, 87, 90, 5
                });

            case 41:
                return (new int[] {
                    9999, 1300, 840, 128, 126, 88, 89, 90, 5
                });

            case 42:
                return (new int[] {
                    9999, 1330, 860, 131, 129, 90, 91, 90, 5
                });

            case 43:
                return (new int[] {
                    9999, 1360, 880, 134, 132, 92, 93, 90, 5
                });

            case 44:
                return (new int[] {
                    9999, 1390, 900, 137, 135, 94, 95, 90, 5
                });

            case 45:
                return (new int[] {
                    9999, 1420, 920, 140, 138, 96, 97, 90, 5
                });

            case 46:
                return (new int[] {
                    9999, 1450, 940, 143, 141, 98, 99, 90, 5
                });

            case 47:
                return (new int[] {
                    9999, 1480, 960, 146, 144, 100, 101, 90, 5
                });

            case 48:
                return (new int[] {
                    9999, 1510, 980, 149, 147, 102, 103, 90, 5
                });

            case 49:
                return (new int[] {
                    9999, 1540, 1000, 152, 150, 104, 105, 90, 5
                });

            case 50:
                return (new int[] {
                    9999, 1570, 1020, 155, 153, 106, 107, 90, 5
                });
            }
            // A level outside 1 to 50 for 1001002 returns null.
            return null;

        // Levels 1 to 50 are listed for 1001003, with the last two columns fixed at 97 and 8.
        case 1001003: 
            switch(j)
            {
            case 1:
                return (new int[] {
                    19, 18, 6, 3, 2, 10, 12, 97, 8
                });

            case 2:
                return (new int[] {
                    35, 21, 10, 5, 3, 12, 14, 97, 8
                });

            case 3:
                return (new int[] {
                    72, 25, 15, 7, 4, 14, 16, 97, 8
                });

            case 4:
                return (new int[] {
                    132, 28, 21, 9, 4, 16, 19, 97, 8
                });

            case 5:
                return (new int[] {
                    223, 32, 25, 11, 5, 19, 21, 97, 8
                });

            case 6:
                return (new int[] {
                    386, 37, 31, 13, 6, 21, 23, 97, 8
                });

            case 7:
                return (new int[] {
                    588, 43, 39, 15, 6, 23, 26, 97, 8
                });

            case 8:
                return (new int[] {
                    836, 48, 46, 17, 7, 25, 28, 97, 8
                });

            case 9:
                return (new int[] {
                    1129, 54, 50, 19, 8, 28, 30, 97, 8
                });

            case 10:
                return (new int[] {
                    1473, 60, 56, 21, 8, 30, 33, 97, 8
                });

            case 11:
                return (new int[] {
                    1827, 64, 61, 22, 9, 32, 35, 97, 8
                });

            case 12:
                return (new int[] {
                    2203, 70, 65, 24, 10, 34, 37, 97, 8
                });

            case 13:
                return (new int[] {
                    2622, 75, 71, 26, 10, 37, 39, 97, 8
                });

            case 14:
                return (new int[] {
                    3087, 80, 77, 28, 11, 39, 42, 97, 8
                });

            case 15:
                return (new int[] {
                    3669, 85, 83, 30, 12, 41, 44, 97, 8
                });

            // The same scale change happens at level 16 for this template; afterwards column 1
            // rises by 22 and column 2 by 30 per level.
            case 16:
                return (new int[] {
                    99999, 410, 530, 24, 24, 43, 47, 97, 8
                });

            case 17:
                return (new int[] {
                    9999, 432, 560, 25, 25, 46, 49, 97, 8
                });

            case 18:
                return (new int[] {
                    9999, 454, 590, 26, 26, 48, 51, 97, 8
                });

            case 19:
                return (new int[] {
                    9999, 476, 620, 28, 28, 50, 54, 97, 8
                });

            case 20:
                return (new int[] {
                    9999, 498, 650, 29, 29, 52, 56, 97, 8
                });

            case 21:
                return (new int[] {
                    9999, 520, 680, 30, 30, 55, 58, 97, 8
                });

            case 22:
                return (new int[] {
                    9999, 542, 710, 32, 32, 57, 61, 97, 8
                });

            case 23:
                return (new int[] {
                    9999, 564, 740, 33, 33, 59, 63, 97, 8
                });

            case 24:
                return (new int[] {
                    9999, 586, 770, 34, 34, 61, 65, 97, 8
                });

            case 25:
                return (new int[] {
                    9999, 608, 800, 36, 36, 64, 68, 97, 8
                });

            case 26:
                return (new int[] {
                    9999, 630, 830, 37, 37, 66, 70, 97, 8
                });

            case 27:
                return (new int[] {
                    9999, 652, 860, 38, 38, 68, 72, 97, 8
                });

            case 28:
                return (new int[] {
                    9999, 674, 890, 40, 40, 70, 75, 97, 8
                });

            case 29:
                return (new int[] {
                    9999, 696, 920, 41, 41, 73, 77, 97, 8
                });

            case 30:
                return (new int[] {
                    9999, 718, 950, 42, 42, 75, 79, 97, 8
                });

            case 31:
                return (new int[] {
                    9999, 740, 980, 44, 44, 77, 82, 97, 8
                });

            case 32:
                return (new int[] {
                    9999, 762, 1010, 45, 45, 79, 84, 97, 8
                });

            case 33:
                return (new int[] {
                    9999, 784, 1040, 46, 46, 82, 86, 97, 8
                });

            case 34:
                return (new int[] {
                    9999, 806, 1070, 48, 48, 85, 89, 97, 8
                });

            case 35:
                return (new int[] {
                    9999, 828, 1100, 49, 49, 87, 91, 97, 8
                });

            case 36:
                return (new int[] {
                    9999, 850, 1130, 50, 50, 89, 93, 97, 8
                });

            case 37:
                return (new int[] {
                    9999, 872, 1160, 52, 52, 91, 96, 97, 8
                });

            case 38:
                return (new int[] {
                    9999, 894, 1190, 53, 53, 94, 98, 97, 8
                });

            case 39:
                return (new int[] {
                    9999, 916, 1220, 54, 54, 96, 100, 97, 8
                });

            case 40:
                return (new int[] {
                    9999, 938, 1250, 56, 56, 98, 103, 97, 8
                });

            case 41:
                return (new int[] {
                    9999, 960, 1280, 57, 57, 100, 105, 97, 8
                });

            case 42:
                return (new int[] {
                    9999, 982, 1310, 58, 58, 103, 107, 97, 8
                });

            case 43:
                return (new int[] {
                    9999, 1004, 1340, 60, 60, 105, 110, 97, 8
                });

            case 44:
                return (new int[] {
                    9999, 1026, 1370, 61, 61, 107, 112, 97, 8
                });

            case 45:
                return (new int[] {
                    9999, 1048, 1400, 62, 62, 109, 114, 97, 8
                });

            case 46:
                return (new int[] {
                    9999, 1070, 1430, 64, 64, 112, 117, 97, 8
                });

            case 47:
                return (new int[] {
                    9999, 1092, 1460, 65, 65, 114, 119, 97, 8
                });

            case 48:
                return (new int[] {
                    9999, 1114, 1490, 66, 66, 116, 121, 97, 8
                });

            case 49:
                return (new int[] {
                    9999, 1136, 1520, 68, 68, 118, 124, 97, 8
                });

            case 50:
                return (new int[] {
                    9999, 1158, 1550, 69, 69, 121, 126, 97, 8
                });
            }
            // A level outside 1 to 50 for 1001003 returns null.
            return null;
        }
        // An unknown template id returns null whatever the level.
        return null;
    }
}
