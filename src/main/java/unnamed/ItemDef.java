/*
 * Holds one item's settings as public fields that the constructor fills once; ItemTable builds
 * these.
 */
package unnamed;

public final class ItemDef {

    public int id;
    public String name;
    public String description;
    public int kind;
    public int target;
    public int usage;
    public int effectId;
    public int mpCost;
    public int power;
    public int evadeFactor;
    public int chance;
    public int variance;
    /**
     * Either state array may be null, and most ItemTable entries pass null for both.
     */
    public int[] statesAdded;
    public int[] statesCured;

    // Several arguments are accepted but not stored.
    public ItemDef(int id, String name, String description, int kind, int target, int usage, int effectId,
            int mpCost, int power, int l2, int evadeFactor, int j3, int k3, int l3, int i4,
            int chance, int k4, int l4, int variance, int[] statesAdded, int[] statesCured) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.kind = kind;
        this.target = target;
        this.usage = usage;
        this.effectId = effectId;
        this.mpCost = mpCost;
        this.power = power;
        this.evadeFactor = evadeFactor;
        this.chance = chance;
        this.variance = variance;
        // The arrays are stored by reference, so a caller that changes them afterwards changes
        // this item too.
        this.statesAdded = statesAdded;
        this.statesCured = statesCured;
    }
}
