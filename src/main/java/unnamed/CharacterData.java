package unnamed;

/**
 * 物品数据 (built by ItemFactory.createItem)
 */
public final class CharacterData {

    public int id;
    public String name;
    public int slot;               // 0 weapon, 1 head, 2 body, 3 amulet, 4 ring, 5 consumable
    public String description;
    public int scriptId;           // for LevelFactory.findEvent, -1 none
    public int effectId;           // effect / animation id (1702003)
    public int requiredLevel;      // unused; only the later halberds set it, rising with price
    public int hpGain;             // HP restored / max HP added
    public int mpGain;             // MP restored / max MP added
    public int strengthBonus;
    public int constitutionBonus;
    public int agilityBonus;
    public int wisdomBonus;
    public int attackBonus;
    public int defenseBonus;
    public int hitRateBonus;       // unused
    public int dodgeRateBonus;     // unused
    public int critRateBonus;      // unused
    public int stackLimit;         // max carried (99, 1 for unique items)
    public boolean sellable;
    public int stateChance;        // chance (%) a weapon adds/cures its states
    public int price;
    public int usage;              // 0 any time, 1 battle only, 3 key item
    public boolean keyItem;
    public int target;             // 1 one ally, 2 all allies, 3 one fallen ally, 4 all fallen
    public int[] equippableBy;     // heroes who may equip
    public int[] statesAdded;
    public int[] statesCured;

    /**
     * Takes every field in declaration order. A positional argument off by one silently swaps
     * same-typed values such as the stat bonuses, so a new field must go in the same place here
     * and in every call.
     */
    public CharacterData(int id, String name, int slot, String description, int scriptId, int effectId,
            int requiredLevel, int hpGain, int mpGain, int strengthBonus, int constitutionBonus, int agilityBonus, int wisdomBonus,
            int attackBonus, int defenseBonus, int hitRateBonus, int dodgeRateBonus, int critRateBonus, int stackLimit, boolean sellable,
            int stateChance, int price, int usage, boolean keyItem, int target,
            int[] equippableBy, int[] statesAdded, int[] statesCured) {
        this.id = id;
        this.name = name;
        this.slot = slot;
        this.description = description;
        this.scriptId = scriptId;
        this.effectId = effectId;
        this.requiredLevel = requiredLevel;
        this.hpGain = hpGain;
        this.mpGain = mpGain;
        this.strengthBonus = strengthBonus;
        this.constitutionBonus = constitutionBonus;
        this.agilityBonus = agilityBonus;
        this.wisdomBonus = wisdomBonus;
        this.attackBonus = attackBonus;
        this.defenseBonus = defenseBonus;
        this.hitRateBonus = hitRateBonus;
        this.dodgeRateBonus = dodgeRateBonus;
        this.critRateBonus = critRateBonus;
        this.stackLimit = stackLimit;
        this.sellable = sellable;
        this.stateChance = stateChance;
        this.price = price;
        this.usage = usage;
        this.keyItem = keyItem;
        this.target = target;
        // The arrays are stored as given, not copied, so changing one changes it for every holder
        // of the same array.
        this.equippableBy = equippableBy;
        this.statesAdded = statesAdded;
        this.statesCured = statesCured;
    }
}
