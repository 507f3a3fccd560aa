/*
 * Maps numeric item ids to item definitions through a single switch and builds a new ItemDef on
 * every lookup. Every entry passes empty strings for name and description, and the ids fall into
 * groups that share their leading four digits. Any id that is not listed yields null.
 */
package unnamed;

public final class ItemTable
{

  /**
   * All lookups are static, so the returned instance carries no state.
   */
  public static ItemTable create()
  {
      return new ItemTable();
  }

  /**
   * Each call constructs a fresh ItemDef, so a caller that changes its fields does not affect
   * later lookups.
   */
  public static ItemDef getItem(int id)
  {
    ItemDef itemdef;
    switch(id)
    {
    // Arguments follow the ItemDef constructor order: here kind 0, target 2, usage 1, effect
    // 1708001, mpCost 0, power 450, chance 100 and variance 15; the zeros between power and
    // chance, and the 0 and 100 after chance, are accepted but not kept by ItemDef.
    case 1401001:
       itemdef = new ItemDef(1401001, "", "", 0, 2, 1, 1708001, 0, 450, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1401002:
       itemdef = new ItemDef(1401002, "", "", 0, 2, 1, 1708002, 0, 1200, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1401003:
       itemdef = new ItemDef(1401003, "", "", 0, 1, 1, 1712001, 0, 20, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    // The first array becomes statesAdded and the second statesCured: this entry adds 1901002 and
    // cures 1901001, and 1402009 below does the reverse.
    case 1401004:
       itemdef = new ItemDef(1401004, "", "", 0, 1, 1, 1712002, 0, 4, 0, 0, 0, 0, 0, 0, 100, 0, 100, 0, new int[] {
        1901002
    }, new int[] {
        1901001
    });
    break;

    case 1401005:
       itemdef = new ItemDef(1401005, "", "", 0, 1, 1, 1710003, 0, 3500, 0, 0, 0, 0, 0, 0, 100, 0, 100, 0, null, null);
    break;

    case 1402001:
       itemdef = new ItemDef(1402001, "", "", 0, 1, 1, 1705001, 0, 1, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1402002:
       itemdef = new ItemDef(1402002, "", "", 0, 1, 1, 1705002, 0, 1, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1402003:
       itemdef = new ItemDef(1402003, "", "", 0, 1, 1, 1705003, 0, 1, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1402004:
       itemdef = new ItemDef(1402004, "", "", 0, 1, 1, 1705004, 0, 1, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1402005:
       itemdef = new ItemDef(1402005, "", "", 0, 1, 1, 1705005, 0, 1, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1402006:
       itemdef = new ItemDef(1402006, "", "", 0, 1, 1, 1705006, 0, 1, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1402007:
       itemdef = new ItemDef(1402007, "", "", 0, 1, 1, 1705007, 0, 1, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1402008:
       itemdef = new ItemDef(1402008, "", "", 0, 1, 1, 1705008, 0, 1, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1402009:
       itemdef = new ItemDef(1402009, "", "", 0, 1, 1, 1712003, 0, 3, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, new int[] {
        1901001
    }, new int[] {
        1901002
    });
    break;

    case 1402010:
       // Unlike the entries before it, 1402010 through 1402016 pass 0 for chance and 0 for the
       // last unstored value before variance.
       itemdef = new ItemDef(1402010, "", "", 0, 1, 1, 1705004, 0, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 15, null, null);
    break;

    case 1402011:
       itemdef = new ItemDef(1402011, "", "", 0, 1, 1, 1705007, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, new int[] {
        1901002
    }, new int[] {
        1901001
    });
    break;

    case 1402012:
       itemdef = new ItemDef(1402012, "", "", 0, 1, 1, 1705002, 0, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 10, null, null);
    break;

    case 1402013:
       itemdef = new ItemDef(1402013, "", "", 0, 1, 1, 1705004, 0, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, null, null);
    break;

    case 1402014:
       // Two states are added here, so statesAdded can hold more than one id.
       itemdef = new ItemDef(1402014, "", "", 0, 1, 1, 1712003, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, new int[] {
        1901001, 1901003
    }, new int[] {
        1901002
    });
    break;

    case 1402015:
       itemdef = new ItemDef(1402015, "", "", 0, 1, 1, 1712004, 0, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 15, null, null);
    break;

    case 1402016:
       // power can be negative, as here with -20 and in the 1403 entries below.
       itemdef = new ItemDef(1402016, "", "", 0, 5, 1, 1709999, 0, -20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null);
    break;

    case 1403001:
       // The 1403 entries pair kind 2 and usage 0 with an mpCost of 2 or 5 and a negative power.
       itemdef = new ItemDef(1403001, "", "", 2, 1, 0, 1702001, 2, -30, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1403002:
       itemdef = new ItemDef(1403002, "", "", 2, 1, 0, 1702002, 5, -50, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1404001:
       // This entry only removes states: statesAdded is null and statesCured lists two ids.
       itemdef = new ItemDef(1404001, "", "", 2, 1, 1, 1704001, 3, 0, 0, 0, 0, 0, 0, 0, 100, 0, 100, 0, null, new int[] {
        1901001, 1901002
    });
    break;

    case 1406001:
       itemdef = new ItemDef(1406001, "", "", 0, 5, 1, 1705009, 0, 100, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1406002:
       itemdef = new ItemDef(1406002, "", "", 0, 5, 1, 1706001, 3, 20, 0, 0, 0, 0, 0, 0, 100, 0, 100, 5, null, null);
    break;

    case 1406003:
       itemdef = new ItemDef(1406003, "", "", 0, 5, 1, 1709001, 5, 30, 0, 0, 0, 0, 0, 0, 100, 0, 100, 10, null, null);
    break;

    case 1406004:
       itemdef = new ItemDef(1406004, "", "", 0, 5, 1, 1706002, 7, 37, 0, 0, 0, 0, 0, 0, 100, 0, 100, 3, null, null);
    break;

    case 1406005:
       itemdef = new ItemDef(1406005, "", "", 0, 5, 1, 1709002, 10, 45, 0, 0, 0, 0, 0, 0, 100, 0, 100, 12, null, null);
    break;

    case 1407001:
       itemdef = new ItemDef(1407001, "", "", 0, 5, 1, 1705010, 0, 1, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1407002:
       itemdef = new ItemDef(1407002, "", "", 0, 5, 1, 1710001, 2, 18, 0, 0, 0, 0, 0, 0, 100, 0, 100, 5, null, null);
    break;

    case 1407003:
       itemdef = new ItemDef(1407003, "", "", 0, 6, 1, 1711001, 4, 17, 0, 0, 0, 0, 0, 0, 100, 0, 100, 13, null, null);
    break;

    case 1407004:
       itemdef = new ItemDef(1407004, "", "", 0, 5, 1, 1710002, 5, 35, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    case 1407005:
       itemdef = new ItemDef(1407005, "", "", 0, 6, 1, 1711002, 8, 32, 0, 0, 0, 0, 0, 0, 100, 0, 100, 11, null, null);
    break;

    case 1409001:
       itemdef = new ItemDef(1409001, "", "", 0, 6, 1, 1707001, 0, 4200, 0, 0, 0, 0, 0, 0, 100, 0, 100, 0, null, null);
    break;

    case 1409002:
       itemdef = new ItemDef(1409002, "", "", 0, 5, 1, 1707002, 0, 9999, 0, 0, 0, 0, 0, 0, 100, 0, 100, 0, null, null);
    break;

    case 1409003:
       itemdef = new ItemDef(1409003, "", "", 0, 5, 1, 1707003, 0, 500, 0, 0, 0, 0, 0, 0, 100, 0, 100, 15, null, null);
    break;

    // Unlisted ids, including 0 and negative numbers, return null, so callers must check the
    // result before using it.
    default:
       itemdef = null;
    break;
    }
    return itemdef;
  }


}
