/*
 * Looks up a fixed animation record by numeric id: a nine-int array plus two image file names,
 * returned together in one Vector. getAnimation is a single switch. A matching case stores its
 * array in frameData, appends the array and both names to entries, and returns entries itself. An
 * id with no case returns null and leaves both fields as they were. Within this class entries is
 * only ever appended to, so unless other code clears it, elements 0 to 2 come from the first
 * successful lookup on the instance.
 */
package unnamed;

import java.util.Vector;

public final class AnimationData {
  /**
   * Refers to the array chosen by the most recent matching id. The same array object is also
   * stored in entries, so changing an element through either reference shows through the other.
   */
  public int[] frameData;
  
  /**
   * Never cleared here. A second matching call on the same instance adds three more elements after
   * the first three, so the returned Vector then holds six.
   */
  public Vector entries = new Vector();
  
  /**
   * Returns a new instance with an empty entries Vector and null frameData; nothing is cached or
   * shared between instances.
   */
  public static AnimationData create() {
    return new AnimationData();
  }
  
  /**
   * The result is positional: element 0 is the int[], element 1 the Animation sheet name, element
   * 2 a fight image name or an empty string. For example, getAnimation(1702001) on a new instance
   * yields a Vector of size 3 with "Animation02001.png" at 1 and "fight02006.png" at 2.
   */
  public final Vector getAnimation(int animationId) {
    // Case labels are neither contiguous nor sorted, so their order in the switch has no effect;
    // only an exact match returns a record.
    switch (animationId) {
      // Shares its sheet with 1702002 but has its own array and an empty third element.
      case 17099998:
        this.frameData = new int[] { 19, 57, 30, 0, 0, 18, 28, 1, 0 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation02002.png");
        this.entries.addElement("");
        return this.entries;
      case 1705009:
        this.frameData = new int[] { 26, 39, 55, 57, 59, 19, 27, 0, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05009.png");
        this.entries.addElement("fight02002.png");
        return this.entries;
      case 1702001:
        this.frameData = new int[] { 33, 14, 25, 57, 59, 7, 12, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation02001.png");
        this.entries.addElement("fight02006.png");
        return this.entries;
      case 1702002:
        this.frameData = new int[] { 33, 57, 30, 57, 59, 18, 0, 0, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation02002.png");
        this.entries.addElement("fight02006.png");
        return this.entries;
      case 1702003:
        this.frameData = new int[] { 28, 29, 28, 57, 59, 8, 8, 1, 0 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation02003.png");
        this.entries.addElement("fight02006.png");
        return this.entries;
      case 1704001:
        this.frameData = new int[] { 48, 69, 38, 57, 59, 30, 15, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation04001.png");
        this.entries.addElement("fight03006.png");
        return this.entries;
      // Reuses the sheet of 1704001 with a different array and an empty third element; 1712004
      // likewise reuses the sheet of 1710001.
      case 1709999:
        this.frameData = new int[] { 22, 69, 38, 0, 0, 30, 36, 1, 0 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation04001.png");
        this.entries.addElement("");
        return this.entries;
      case 1705010:
        // The final slot is not limited to 0 and -1. Here, and in the 1706, 1707001, 1709, 1710
        // and 1711 cases, it holds other negative values, so code reading it gets arbitrary ints.
        this.frameData = new int[] { 31, 74, 40, 57, 59, 37, 20, 1, -1241513985 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05010.png");
        this.entries.addElement("fight03002.png");
        return this.entries;
      case 1705001:
        this.frameData = new int[] { 17, 38, 37, 0, 0, 16, 16, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05001.png");
        this.entries.addElement("");
        return this.entries;
      case 1705002:
        this.frameData = new int[] { 23, 40, 44, 0, 0, 20, 22, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05002.png");
        this.entries.addElement("");
        return this.entries;
      case 1705003:
        this.frameData = new int[] { 17, 39, 55, 0, 0, 12, 22, 0, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05003.png");
        this.entries.addElement("");
        return this.entries;
      case 1705004:
        this.frameData = new int[] { 26, 55, 58, 0, 0, 50, 25, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05004.png");
        this.entries.addElement("");
        return this.entries;
      case 1705005:
        this.frameData = new int[] { 20, 74, 40, 0, 0, 37, 20, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05005.png");
        this.entries.addElement("");
        return this.entries;
      case 1705006:
        this.frameData = new int[] { 20, 56, 39, 0, 0, 28, 19, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05006.png");
        this.entries.addElement("");
        return this.entries;
      case 1705007:
        this.frameData = new int[] { 20, 66, 37, 0, 0, 33, 18, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05007.png");
        this.entries.addElement("");
        return this.entries;
      case 1705008:
        this.frameData = new int[] { 20, 74, 33, 0, 0, 36, 16, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation05008.png");
        this.entries.addElement("");
        return this.entries;
      case 1706001:
        // Every case that names a fight image has 57 and 59 in slots 3 and 4, and every other case
        // has zeros there. The exceptions are this case and 1706002, which pair 57 and 59 with an
        // empty third element.
        this.frameData = new int[] { 24, 116, 64, 57, 59, 22, 50, 0, -103 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation06001.png");
        this.entries.addElement("");
        return this.entries;
      case 1706002:
        this.frameData = new int[] { 25, 88, 83, 57, 59, 11, 68, 0, -103 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation06002.png");
        this.entries.addElement("");
        return this.entries;
      case 1707001:
        // One of four cases whose slots 5 and 6 are both zero, with 1707002, 1708002 and 1710003.
        this.frameData = new int[] { 47, 176, 120, 57, 59, 0, 0, 0, -1006632961 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation07001.png");
        this.entries.addElement("fight01006.png");
        return this.entries;
      case 1707002:
        this.frameData = new int[] { 65, 86, 144, 57, 59, 0, 0, 0, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation07002.png");
        this.entries.addElement("fight01006.png");
        return this.entries;
      case 1707003:
        this.frameData = new int[] { 39, 101, 76, 57, 59, 55, 50, 0, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation07003.png");
        this.entries.addElement("fight01002.png");
        return this.entries;
      case 1708001:
        this.frameData = new int[] { 35, 109, 114, 0, 0, 67, 31, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation08001.png");
        this.entries.addElement("");
        return this.entries;
      case 1708002:
        this.frameData = new int[] { 35, 110, 114, 0, 0, 0, 0, 0, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation08002.png");
        this.entries.addElement("");
        return this.entries;
      case 1709001:
        this.frameData = new int[] { 22, 80, 61, 57, 59, 40, 46, 0, -2821900 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation09001.png");
        this.entries.addElement("fight02006.png");
        return this.entries;
      case 1709002:
        this.frameData = new int[] { 22, 73, 82, 57, 59, 36, 62, 0, -2821900 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation09002.png");
        this.entries.addElement("fight02006.png");
        return this.entries;
      case 1710001:
        this.frameData = new int[] { 26, 46, 48, 57, 59, 26, 28, 1, -1426128896 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation10001.png");
        this.entries.addElement("fight03006.png");
        return this.entries;
      case 1710002:
        this.frameData = new int[] { 37, 101, 76, 57, 59, 40, 54, 1, -1426128896 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation10002.png");
        this.entries.addElement("fight03006.png");
        return this.entries;
      case 1710003:
        this.frameData = new int[] { 21, 78, 98, 0, 0, 0, 0, 1, 0 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation10003.png");
        this.entries.addElement("");
        return this.entries;
      case 1711001:
        this.frameData = new int[] { 31, 90, 54, 57, 59, 50, 27, 1, -1430308353 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation11001.png");
        this.entries.addElement("fight03002.png");
        return this.entries;
      case 1711002:
        this.frameData = new int[] { 40, 90, 70, 57, 59, 50, 35, 1, -1430308353 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation11002.png");
        this.entries.addElement("fight03002.png");
        return this.entries;
      case 1712001:
        this.frameData = new int[] { 29, 94, 55, 0, 0, 47, 27, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation12001.png");
        this.entries.addElement("");
        return this.entries;
      case 1712002:
        this.frameData = new int[] { 29, 43, 46, 0, 0, 21, 23, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation12002.png");
        this.entries.addElement("");
        return this.entries;
      case 1712003:
        this.frameData = new int[] { 35, 73, 45, 0, 0, 41, 18, 1, -1 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation12003.png");
        this.entries.addElement("");
        return this.entries;
      case 1712004:
        // Named in the 1712 group but points at the Animation10001 sheet, with an array of its
        // own.
        this.frameData = new int[] { 28, 46, 48, 0, 0, 31, 18, 1, 0 };
        this.entries.addElement(this.frameData);
        this.entries.addElement("Animation10001.png");
        this.entries.addElement("");
        return this.entries;
    } 
    // Reached only when no case matched, so callers must test for null before indexing. frameData
    // and entries keep their earlier contents.
    return null;
  }
}
