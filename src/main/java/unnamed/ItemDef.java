package unnamed;

public final class ItemDef {

    public int id;
    public String name;
    public String description;
    public int kind;
    public int tier;
    public int level;
    public int cost;
    public int count;
    public int duration;
    public int weight;
    public int chance;
    public int limit;
    public int[] ingredientIds;
    public int[] resultIds;

    // Several arguments are accepted but not stored.
    public ItemDef(int i1, String s, String s1, int j1, int k1, int l1, int i2,
            int j2, int k2, int l2, int i3, int j3, int k3, int l3, int i4,
            int j4, int k4, int l4, int i5, int[] ai, int[] ai1) {
        id = i1;
        name = s;
        description = s1;
        kind = j1;
        tier = k1;
        level = l1;
        cost = i2;
        count = j2;
        duration = k2;
        weight = i3;
        chance = j4;
        limit = i5;
        ingredientIds = ai;
        resultIds = ai1;
    }
}
