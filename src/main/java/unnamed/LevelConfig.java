/*
 * Supplies fixed data for levels 1 to 52. getLevelInfo fills a shared int array with entry records
 * and returns it in a Vector along with a background image name and a MIDI file name. The static
 * buildScenes builds a list of Scene objects, each an ordered list of SceneStep records, for the
 * few levels that have any. The instance method writes into two fields created by the constructor
 * and appends to them on each call, so what it returns is the instance's own state, not a copy.
 * buildScenes needs RPGMIDlet.instance to be set whenever it takes its default branch, because
 * that branch resets the role manager.
 */
package unnamed;

import current.RPGMIDlet;

import java.util.Vector;

/**
 * The class is final and has a public constructor plus a create() factory that does the same
 * thing. It keeps no static fields, but buildScenes changes SceneStep's static state and, for
 * unlisted ids, the role manager.
 */
public final class LevelConfig
{

    /**
     * Allocates an empty entries Vector and a 25-slot values array (0x19). values[0] holds the
     * count and each entry takes three slots, so 25 slots fit at most 8 entries (1 + 3 * 8 = 25).
     * The largest level here uses 3 entries and fills slots 0 to 9.
     */
    public LevelConfig()
    {
        entries = new Vector();
        values = new int[0x19];
    }

    /**
     * Same as calling the constructor, so each call gives an instance whose entries is empty. That
     * matters because getLevelInfo appends to entries on every call.
     */
    public static LevelConfig create()
    {
        return new LevelConfig();
    }

    // values[0] holds the number of entries; each entry is an id followed by two coordinates.
    public Vector getLevelInfo(int levelId)
    {
        // Each listed case first overwrites only slots 0 to 3 * count of values. It then appends
        // three elements to entries: the values array itself, a background image file name, then a
        // MIDI file name. On a fresh instance the result is [values, background, music] at indices
        // 0, 1 and 2. A second call on the same instance appends three more, so indices 0 to 2
        // keep the first call's strings while the shared array now holds the second call's
        // numbers. Slots above 3 * count keep whatever an earlier call wrote, so readers must stop
        // at values[0].
        switch(levelId)
        {
        case 1:
            // One entry: the count 1 goes in slot 0, the id in slot 1 and its two coordinates in
            // slots 2 and 3.
            values[0] = 1;
            values[1] = 1501002;
            values[2] = 16;
            values[3] = 48;
            entries.addElement(values);
            entries.addElement("Background01001.png");
            entries.addElement("2201002.mid");
            break;

        case 2:
            // Same entry and background as level 1; only the MIDI file name differs.
            values[0] = 1;
            values[1] = 1501002;
            values[2] = 16;
            values[3] = 48;
            entries.addElement(values);
            entries.addElement("Background01001.png");
            entries.addElement("2201001.mid");
            break;

        case 3:
            // Two entries. Entry k starts at slot 1 + 3k, so entry 0 takes slots 1 to 3 (id
            // 1501005 with 12 and 57) and entry 1 takes slots 4 to 6 (the same id with 32 and 97).
            values[0] = 2;
            values[1] = 1501005;
            values[2] = 12;
            values[3] = 57;
            values[4] = 1501005;
            values[5] = 32;
            values[6] = 97;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 4:
            values[0] = 1;
            values[1] = 1501005;
            values[2] = 27;
            values[3] = 76;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 5:
            values[0] = 2;
            values[1] = 1501006;
            values[2] = 27;
            values[3] = 56;
            values[4] = 1501006;
            values[5] = 41;
            values[6] = 86;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 6:
            values[0] = 1;
            values[1] = 1501006;
            values[2] = 32;
            values[3] = 68;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 7:
            values[0] = 2;
            values[1] = 1501006;
            values[2] = 45;
            values[3] = 55;
            values[4] = 1501005;
            values[5] = 27;
            values[6] = 99;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 8:
            // Three entries fill slots 1 to 9. The last one starts at 1 + 3 * 2 = 7.
            values[0] = 3;
            values[1] = 1501005;
            values[2] = 7;
            values[3] = 53;
            values[4] = 1501006;
            values[5] = 44;
            values[6] = 67;
            values[7] = 1501005;
            values[8] = 30;
            values[9] = 104;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 9:
            values[0] = 1;
            values[1] = 1501007;
            values[2] = 26;
            values[3] = 79;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 10:
            values[0] = 2;
            values[1] = 1501007;
            values[2] = 25;
            values[3] = 62;
            values[4] = 1501007;
            values[5] = 40;
            values[6] = 92;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 11:
            values[0] = 3;
            values[1] = 1501005;
            values[2] = 14;
            values[3] = 53;
            values[4] = 1501007;
            values[5] = 29;
            values[6] = 75;
            values[7] = 1501005;
            values[8] = 37;
            values[9] = 104;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 12:
            values[0] = 2;
            values[1] = 1501006;
            values[2] = 20;
            values[3] = 56;
            values[4] = 1501007;
            values[5] = 33;
            values[6] = 96;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 13:
            values[0] = 2;
            values[1] = 1501005;
            values[2] = 26;
            values[3] = 60;
            values[4] = 1501007;
            values[5] = 30;
            values[6] = 100;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 14:
            // One level can mix ids: here the first entry uses 1501007 and the second uses
            // 1501009.
            values[0] = 2;
            values[1] = 1501007;
            values[2] = 22;
            values[3] = 63;
            values[4] = 1501009;
            values[5] = 32;
            values[6] = 106;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 15:
            values[0] = 2;
            values[1] = 1501008;
            values[2] = 22;
            values[3] = 64;
            values[4] = 1501007;
            values[5] = 36;
            values[6] = 96;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 16:
            values[0] = 2;
            values[1] = 1501008;
            values[2] = 22;
            values[3] = 64;
            values[4] = 1501008;
            values[5] = 37;
            values[6] = 101;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 17:
            values[0] = 2;
            values[1] = 1501009;
            values[2] = 26;
            values[3] = 74;
            values[4] = 1501009;
            values[5] = 32;
            values[6] = 106;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 18:
            values[0] = 2;
            values[1] = 1501008;
            values[2] = 22;
            values[3] = 64;
            values[4] = 1501009;
            values[5] = 32;
            values[6] = 106;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 19:
            values[0] = 1;
            values[1] = 1501009;
            values[2] = 26;
            values[3] = 85;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 20:
            values[0] = 1;
            values[1] = 1501008;
            values[2] = 26;
            values[3] = 82;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201002.mid");
            break;

        case 21:
            // Levels 21 and 22 pair background 01002 with the MIDI file 2201001. Only levels 2,
            // 21, 22, 51 and 52 use that file; every other level uses 2201002.
            values[0] = 3;
            values[1] = 1501010;
            values[2] = 10;
            values[3] = 56;
            values[4] = 1501007;
            values[5] = 68;
            values[6] = 69;
            values[7] = 1501007;
            values[8] = 45;
            values[9] = 90;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201001.mid");
            break;

        case 22:
            values[0] = 1;
            values[1] = 1501010;
            values[2] = 16;
            values[3] = 64;
            entries.addElement(values);
            entries.addElement("Background01002.png");
            entries.addElement("2201001.mid");
            break;

        case 23:
            values[0] = 2;
            // From level 23 the background switches to 01004. Background choice is set case by
            // case, not by range.
            values[1] = 1501011;
            values[2] = 28;
            values[3] = 56;
            values[4] = 1501011;
            values[5] = 42;
            values[6] = 92;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 24:
            values[0] = 1;
            values[1] = 1501011;
            values[2] = 37;
            values[3] = 75;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 25:
            // Levels 25 to 27 use background 01003, 28 to 38 go back to 01004, 39 to 43 and 45 to
            // 50 use 01003, and 44 and 51 to 52 use 01004.
            values[0] = 1;
            values[1] = 1501012;
            values[2] = 21;
            values[3] = 69;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 26:
            values[0] = 1;
            values[1] = 1501013;
            values[2] = 27;
            values[3] = 72;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 27:
            values[0] = 3;
            values[1] = 1501011;
            values[2] = 12;
            values[3] = 47;
            values[4] = 1501011;
            values[5] = 51;
            values[6] = 64;
            values[7] = 1501012;
            values[8] = 20;
            values[9] = 94;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 28:
            values[0] = 2;
            values[1] = 1501012;
            values[2] = 16;
            values[3] = 54;
            values[4] = 1501012;
            values[5] = 41;
            values[6] = 86;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 29:
            // All three entries share id 1501012, so an id may repeat within one level and each
            // entry is read on its own.
            values[0] = 3;
            values[1] = 1501012;
            values[2] = 23;
            values[3] = 34;
            values[4] = 1501012;
            values[5] = 42;
            values[6] = 67;
            values[7] = 1501012;
            values[8] = 21;
            values[9] = 95;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 30:
            values[0] = 3;
            values[1] = 1501013;
            values[2] = 38;
            values[3] = 45;
            values[4] = 1501012;
            values[5] = 11;
            values[6] = 75;
            values[7] = 1501012;
            values[8] = 43;
            values[9] = 98;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 31:
            values[0] = 2;
            values[1] = 1501013;
            values[2] = 20;
            values[3] = 62;
            values[4] = 1501013;
            values[5] = 45;
            values[6] = 92;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 32:
            values[0] = 3;
            values[1] = 1501013;
            values[2] = 16;
            values[3] = 47;
            values[4] = 1501013;
            values[5] = 37;
            values[6] = 73;
            values[7] = 1501013;
            values[8] = 16;
            values[9] = 97;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 33:
            values[0] = 1;
            values[1] = 1501014;
            values[2] = 31;
            values[3] = 77;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 34:
            values[0] = 1;
            values[1] = 1501015;
            values[2] = 27;
            values[3] = 54;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 35:
            values[0] = 2;
            values[1] = 1501014;
            values[2] = 19;
            values[3] = 60;
            values[4] = 1501014;
            values[5] = 38;
            values[6] = 95;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 36:
            values[0] = 2;
            values[1] = 1501015;
            values[2] = 27;
            values[3] = 47;
            values[4] = 1501015;
            values[5] = 45;
            values[6] = 78;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 37:
            values[0] = 3;
            values[1] = 1501015;
            values[2] = 37;
            values[3] = 46;
            values[4] = 1501015;
            values[5] = 11;
            values[6] = 69;
            values[7] = 1501014;
            values[8] = 38;
            values[9] = 105;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 38:
            values[0] = 2;
            values[1] = 1501015;
            values[2] = 24;
            values[3] = 51;
            values[4] = 1501014;
            values[5] = 31;
            values[6] = 100;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 39:
            values[0] = 2;
            values[1] = 1501016;
            values[2] = 18;
            values[3] = 65;
            values[4] = 1501016;
            values[5] = 35;
            values[6] = 103;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 40:
            values[0] = 1;
            values[1] = 1501016;
            values[2] = 27;
            values[3] = 85;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 41:
            values[0] = 2;
            values[1] = 1501016;
            values[2] = 18;
            values[3] = 65;
            values[4] = 1501014;
            values[5] = 37;
            values[6] = 99;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 42:
            values[0] = 3;
            values[1] = 1501016;
            values[2] = 46;
            values[3] = 67;
            values[4] = 1501015;
            values[5] = 11;
            values[6] = 70;
            values[7] = 1501015;
            values[8] = 40;
            values[9] = 94;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 43:
            values[0] = 3;
            values[1] = 1501016;
            values[2] = 43;
            values[3] = 64;
            values[4] = 1501016;
            values[5] = 9;
            values[6] = 87;
            values[7] = 1501016;
            values[8] = 45;
            values[9] = 104;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 44:
            values[0] = 2;
            values[1] = 1501017;
            values[2] = 20;
            values[3] = 62;
            values[4] = 1501017;
            values[5] = 31;
            values[6] = 99;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201002.mid");
            break;

        case 45:
            values[0] = 1;
            values[1] = 1501017;
            values[2] = 32;
            values[3] = 80;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 46:
            values[0] = 3;
            values[1] = 1501017;
            values[2] = 30;
            values[3] = 55;
            values[4] = 1501017;
            values[5] = 12;
            values[6] = 85;
            values[7] = 1501017;
            values[8] = 40;
            values[9] = 107;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 47:
            values[0] = 1;
            values[1] = 1501018;
            values[2] = 36;
            values[3] = 81;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 48:
            values[0] = 2;
            values[1] = 1501017;
            values[2] = 25;
            values[3] = 71;
            values[4] = 1501018;
            values[5] = 39;
            values[6] = 102;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 49:
            values[0] = 3;
            values[1] = 1501018;
            values[2] = 40;
            values[3] = 52;
            values[4] = 1501018;
            values[5] = 13;
            values[6] = 75;
            values[7] = 1501018;
            values[8] = 40;
            values[9] = 97;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 50:
            values[0] = 3;
            values[1] = 1501018;
            values[2] = 40;
            values[3] = 52;
            values[4] = 1501017;
            values[5] = 9;
            values[6] = 81;
            values[7] = 1501017;
            values[8] = 37;
            values[9] = 104;
            entries.addElement(values);
            entries.addElement("Background01003.png");
            entries.addElement("2201002.mid");
            break;

        case 51:
            // This case holds the extremes of the table. Its first entry's first coordinate is 4,
            // the smallest of any entry, and its second entry's is 75, the largest. Across the
            // table second coordinates range from 34 (level 29) to 107 (level 46).
            values[0] = 3;
            values[1] = 1501019;
            values[2] = 4;
            values[3] = 47;
            values[4] = 1501011;
            values[5] = 75;
            values[6] = 62;
            values[7] = 1501011;
            values[8] = 50;
            values[9] = 106;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201001.mid");
            break;

        case 52:
            values[0] = 1;
            // Ids used across the table run from 1501002 to 1501020. This level's 1501020 and
            // level 51's 1501019 appear nowhere else.
            values[1] = 1501020;
            values[2] = 23;
            values[3] = 50;
            entries.addElement(values);
            entries.addElement("Background01004.png");
            entries.addElement("2201001.mid");
            break;

        // Any id outside 1 to 52, including 0 and negatives, returns null before anything is
        // appended, leaving entries and values as they were. Callers must check for null.
        default:
            return null;
        }
        // Returns the field itself, so changes the caller makes to the Vector are seen by later
        // calls on this instance.
        return entries;
    }

    /**
     * Returns a new Vector of Scene objects for the level, empty when the level has no scenes.
     * Unlike getLevelInfo it never returns null.
     */
    public static Vector buildScenes(int levelId)
    {
        Vector scenes = new Vector();
        // Every branch ends in break, so the default placed between case 1 and case 2 does not
        // fall through into case 2. Case order here affects only reading.
        switch(levelId)
        {
        case 1:
            break;

        default:
            // Reached only for ids outside 1 to 52. clearRoles runs before the two addRole calls.
            // No scenes are built on this path, so the caller gets an empty Vector.
            RPGMIDlet.instance.roleManager.clearRoles();
            RPGMIDlet.instance.roleManager.addRole(1001002);
            RPGMIDlet.instance.roleManager.addRole(1001003);
            break;

        case 2:
            // reset() runs before any SceneStep is created in this case. Cases 2, 21, 22 and 51 do
            // this; case 52 does not call it.
            SceneStep.reset();
            // The first constructor argument counts 0 to 4 across this level's five scenes. The
            // other four arguments are -1, 0, -1, 0 for all of them.
            Scene scene1 = new Scene(0, -1, 0, -1, 0);
            // The opening scene holds only a type 23 step; level 22's opening scene starts the
            // same way.
            scene1.addStep(new SceneStep(23));
            scenes.addElement(scene1);
            Scene scene2 = new Scene(1, -1, 0, -1, 0);
            SceneStep step1;
            (step1 = new SceneStep(1)).text = "\u0418\u043d\u044c: \u043c\u0430\u0441\u0442\u0435\u0440, \u0447\u0442\u043e \u0432\u044b \u0434\u0435\u043b\u0430\u0435\u0442\u0435!";
            // Type 1 steps carry a text string and nothing else in this method.
            scene2.addStep(step1);
            SceneStep step2;
            (step2 = new SceneStep(1)).text = "\u041c\u0430\u0441\u0442\u0435\u0440: \u042f \u0437\u043d\u0430\u044e, \u0447\u0442\u043e \u0432\u044b \u043d\u0435 \u0445\u043e\u0442\u0438\u0442\u0435 \u0430\u0442\u0430\u043a\u043e\u0432\u0430\u0442\u044c!";
            // Each variable is reassigned to a new SceneStep before its fields are set, so every
            // step added to a scene is a distinct object.
            scene2.addStep(step2);
            (step2 = new SceneStep(22)).target = 0;
            // Type 22 steps come in two forms. Target 0 names a role by id (1001001 here), and
            // target 1 names one by roleIndex. Both set count, delay and flag.
            step2.id = 1001001;
            step2.count = 0;
            step2.delay = 0;
            step2.flag = true;
            scene2.addStep(step2);
            (step1 = new SceneStep(22)).target = 1;
            step1.roleIndex = 0;
            step1.count = 5;
            step1.delay = 0;
            step1.flag = false;
            scene2.addStep(step1);
            scenes.addElement(scene2);
            Scene scene3 = new Scene(2, -1, 0, -1, 0);
            SceneStep step3;
            (step3 = new SceneStep(1)).text = "\u0418\u043d\u044c: \u043c\u0430\u0441\u0442\u0435\u0440, \u043e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u0435\u0441\u044c!";
            scene3.addStep(step3);
            (step3 = new SceneStep(22)).target = 1;
            step3.roleIndex = 0;
            step3.count = 5;
            step3.delay = 0;
            step3.flag = false;
            scene3.addStep(step3);
            (step3 = new SceneStep(22)).target = 0;
            step3.id = 1001001;
            step3.count = 1;
            // count 1 appears in every type 22 step of this method that sets an actionId, and in
            // no other. The others use 0 or 5.
            step3.actionId = 1409001;
            step3.delay = 0;
            step3.flag = false;
            scene3.addStep(step3);
            scenes.addElement(scene3);
            Scene scene4 = new Scene(3, -1, 0, -1, 0);
            SceneStep step4;
            (step4 = new SceneStep(1)).text = "\u0418\u043d\u044c: \u043c\u0430\u0441\u0442\u0435\u0440... \u044f \u043d\u0435 \u0431\u0443\u0434\u0443...";
            scene4.addStep(step4);
            (step4 = new SceneStep(1)).text = "\u041c\u0430\u0441\u0442\u0435\u0440: \u0418\u043d\u044c, \u0430\u0442\u0430\u043a\u0443\u0439\u0442\u0435!";
            scene4.addStep(step4);
            (step4 = new SceneStep(22)).target = 1;
            step4.roleIndex = 0;
            step4.count = 5;
            step4.delay = 0;
            step4.flag = false;
            scene4.addStep(step4);
            (step4 = new SceneStep(22)).target = 0;
            step4.id = 1001001;
            step4.count = 0;
            step4.delay = 0;
            step4.flag = false;
            scene4.addStep(step4);
            scenes.addElement(scene4);
            Scene scene5 = new Scene(4, -1, 0, -1, 0);
            SceneStep step5;
            (step5 = new SceneStep(1)).text = "\u0418\u043d\u044c: \u042f \u043d\u0435 \u0431\u0443\u0434\u0443.";
            scene5.addStep(step5);
            (step5 = new SceneStep(1)).text = "\u041c\u0430\u0441\u0442\u0435\u0440:  \u041c\u0435\u0442\u0435\u043e\u0440\u0438\u0442 \u043a\u0440\u043e\u0432\u0438!";
            scene5.addStep(step5);
            // The type 20 step holds an animation: animX 86, animY 144, a position, frames from
            // effect/Animation07002.png, and loop false so the list plays once.
            SceneStep step6;
            (step6 = new SceneStep(20)).animX = 86;
            step6.animY = 144;
            // animDuration 17 equals the length of the frames array below (10 + 7 values). With
            // frameDelay 100 per frame the sequence spans 17 * 100 = 1700 in frameDelay's units.
            step6.animDuration = 17;
            // The position adds the layout offsets, so with both offsets at 0 the step sits at
            // (90, 0).
            step6.x = 90 + ScreenLayout.offsetX;
            step6.y = 0 + ScreenLayout.offsetY;
            // Frames run 0 to 8 and then go 7, 6, 7, 8 twice, so the last frame shown is 8.
            step6.frames = new int[] {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 7, 
                6, 7, 8, 7, 6, 7, 8
            };
            step6.frameDelay = 100L;
            step6.animFile = "effect/Animation07002.png";
            step6.loop = false;
            scene5.addStep(step6);
            (step5 = new SceneStep(1)).text = "\u0418\u043d\u044c: \u0427\u0442\u043e!? \u041d\u0435 \u043d\u0430\u0434\u043e, \u0432\u044b \u043c\u043e\u0436\u0435\u0442\u0435 \u0443\u043c\u0435\u0440\u0435\u0442\u044c!";
            scene5.addStep(step5);
            (step3 = new SceneStep(22)).target = 1;
            // step3 is reused from scene3, but a new SceneStep was assigned first, so scene3's
            // steps are not touched.
            step3.roleIndex = 0;
            step3.count = 1;
            step3.actionId = 1401005;
            step3.delay = 0;
            step3.flag = true;
            scene5.addStep(step3);
            (step3 = new SceneStep(22)).target = 0;
            step3.id = 1001001;
            step3.count = 5;
            step3.delay = 0;
            step3.flag = false;
            scene5.addStep(step3);
            (step5 = new SceneStep(1)).text = "\u0418\u043d\u044c: \u043c\u0430\u0441\u0442\u0435\u0440! \u041d\u0435\u0442!!";
            scene5.addStep(step5);
            // A bare type 0 step is the last step of the last scene in levels 2 and 22. Levels 21,
            // 51 and 52 end without one.
            scene5.addStep(new SceneStep(0));
            scenes.addElement(scene5);
            break;

        case 22:
            SceneStep.reset();
            Scene scene6 = new Scene(0, -1, 0, -1, 0);
            scene6.addStep(new SceneStep(23));
            SceneStep step7;
            (step7 = new SceneStep(17)).visible = false;
            // Unlike level 2, this opening scene also holds a type 17 step with visible false for
            // role id 1001002.
            step7.id = 1001002;
            scene6.addStep(step7);
            scenes.addElement(scene6);
            Scene scene7 = new Scene(1, -1, 0, -1, 0);
            SceneStep step8;
            (step8 = new SceneStep(1)).text = "";
            scene7.addStep(step8);
            (step8 = new SceneStep(22)).target = 1;
            step8.roleIndex = 0;
            step8.count = 1;
            step8.actionId = 1401004;
            step8.delay = 0;
            step8.flag = false;
            scene7.addStep(step8);
            (step8 = new SceneStep(22)).target = 0;
            step8.id = 1001002;
            step8.count = 0;
            step8.delay = 0;
            step8.flag = true;
            scene7.addStep(step8);
            (step8 = new SceneStep(22)).target = 0;
            // The same id gets two type 22 steps in a row, first count 0 with flag true, then
            // count 5 with flag false. The scene keeps both in that order.
            step8.id = 1001002;
            step8.count = 5;
            step8.delay = 0;
            step8.flag = false;
            scene7.addStep(step8);
            scenes.addElement(scene7);
            Scene scene8 = new Scene(2, -1, 0, -1, 0);
            SceneStep step9;
            (step9 = new SceneStep(1)).text = "";
            scene8.addStep(step9);
            SceneStep step10;
            (step10 = new SceneStep(13)).battle = true;
            // The type 13 step sets battle true, partyIndex 2, amount 999 and roleIndex 0. It is
            // the only type 13 step in this method.
            step10.partyIndex = 2;
            step10.amount = 999;
            step10.roleIndex = 0;
            scene8.addStep(step10);
            (step10 = new SceneStep(22)).target = 1;
            step10.roleIndex = 0;
            step10.count = 0;
            step10.delay = 0;
            step10.flag = true;
            scene8.addStep(step10);
            (step10 = new SceneStep(1)).text = "";
            scene8.addStep(step10);
            // Only level 22 puts a type 1 step after the type 22 step in its final scene, just
            // before the closing type 0 step.
            scene8.addStep(new SceneStep(0));
            scenes.addElement(scene8);
            break;

        case 21:
            SceneStep.reset();
            // Role numbers 1 and 2 are added to SceneStep after the reset. The two scenes then end
            // with type 15 steps for roleIndex 1 and 2 in turn.
            SceneStep.addRole(1);
            SceneStep.addRole(2);
            // These scenes pass -1 as the first argument and 0 as the fourth. The last argument is
            // 50 here and 30 for the next scene.
            Scene scene9 = new Scene(-1, -1, 0, 0, 50);
            SceneStep step11;
            (step11 = new SceneStep(1)).text = "";
            scene9.addStep(step11);
            (step11 = new SceneStep(1)).text = "";
            scene9.addStep(step11);
            SceneStep step12;
            (step12 = new SceneStep(15)).roleIndex = 1;
            scene9.addStep(step12);
            scenes.addElement(scene9);
            Scene scene10 = new Scene(-1, -1, 0, 0, 30);
            SceneStep step13;
            (step13 = new SceneStep(1)).text = "";
            scene10.addStep(step13);
            (step13 = new SceneStep(1)).text = "";
            scene10.addStep(step13);
            (step13 = new SceneStep(15)).roleIndex = 2;
            scene10.addStep(step13);
            scenes.addElement(scene10);
            break;

        case 51:
            SceneStep.reset();
            // Same role setup as level 21, but both type 15 steps sit in one scene with a single
            // text step before them. That scene uses the 50 form of the constructor.
            SceneStep.addRole(1);
            SceneStep.addRole(2);
            Scene scene12 = new Scene(-1, -1, 0, 0, 50);
            SceneStep step15;
            (step15 = new SceneStep(1)).text = "";
            scene12.addStep(step15);
            (step15 = new SceneStep(15)).roleIndex = 1;
            scene12.addStep(step15);
            (step15 = new SceneStep(15)).roleIndex = 2;
            scene12.addStep(step15);
            scenes.addElement(scene12);
            break;

        case 52:
            // The only case that builds scenes without calling SceneStep.reset() first.
            Scene scene11 = new Scene(0, -1, 0, -1, 0);
            SceneStep step14;
            (step14 = new SceneStep(21)).rewardValue = 33L;
            // The type 21 step sets rewardValue 33 as a long, expReward 10 and goldReward 5. It
            // comes before a type 3 step naming Background01001.png, the image that getLevelInfo
            // gives levels 1 and 2.
            step14.expReward = 10;
            step14.goldReward = 5;
            scene11.addStep(step14);
            (step14 = new SceneStep(3)).imageFile = "Background01001.png";
            scene11.addStep(step14);
            (step14 = new SceneStep(1)).text = "";
            scene11.addStep(step14);
            (step14 = new SceneStep(1)).text = "";
            scene11.addStep(step14);
            scenes.addElement(scene11);
            break;

        // These levels build no scenes and return the empty Vector. Listing them keeps them out of
        // the default branch, which would otherwise reset the role manager.
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 23:
        case 24:
        case 25:
        case 26:
        case 27:
        case 28:
        case 29:
        case 30:
        case 31:
        case 32:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
        case 39:
        case 40:
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
        case 48:
        case 49:
        case 50:
            break;
        }
        // Never null. A size() of zero marks a level with no scenes.
        return scenes;
    }

    /**
     * Grows by three elements on each getLevelInfo call that finds its id, and nothing in this
     * class clears it. It is public, so other code can read or change it between calls.
     */
    public Vector entries;
    /**
     * Shared by every getLevelInfo call on this instance and added to entries by reference. Every
     * element of entries that is this array therefore shows the latest call's numbers.
     */
    public int values[];
}
