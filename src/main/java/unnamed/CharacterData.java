package unnamed;

/**
 * 物品数据 (built by ItemFactory.createItem)
 */
public final class CharacterData {

    public int id;
    public String name;
    public int level;          // slot: 0 weapon, 1 head, 2 body, 3 amulet, 4 ring, 5 consumable
    public String title;       // description
    public int maxHp;          // script id for LevelFactory.findCell, -1 none
    public int maxMp;          // effect / animation id (1702003)
    public int requiredLevel;  // unused; only the later halberds set it, rising with price
    public int attack;         // HP restored / max HP added
    public int defense;        // MP restored / max MP added
    public int speed;          // strength bonus
    public int hit;            // constitution bonus
    public int dodge;          // agility bonus
    public int critical;       // wisdom bonus
    public int exp;            // attack bonus
    public int gold;           // defence bonus
    public int hitRate;        // hit rate bonus (unused)
    public int dodgeRate;      // dodge rate bonus (unused)
    public int critRate;       // critical rate bonus (unused)
    public int stackLimit;     // max carried (99, 1 for unique items)
    public boolean flagA;      // sellable
    public int skillPoints;    // chance (%) a weapon adds/cures its states
    public int growth;         // price
    public int rank;           // 0 any time, 1 battle only, 3 key item
    public boolean flagB;      // key item
    public int cost;           // target: 1 one ally, 2 all allies, 3 one fallen ally, 4 all fallen
    public int[] listA;        // heroes who may equip
    public int[] listB;        // states added
    public int[] listC;        // states cured

    public CharacterData(int id, String name, int level, String title, int maxHp, int maxMp,
            int requiredLevel, int attack, int defense, int speed, int hit, int dodge, int critical,
            int exp, int gold, int hitRate, int dodgeRate, int critRate, int stackLimit, boolean flagA,
            int skillPoints, int growth, int rank, boolean flagB, int cost,
            int[] listA, int[] listB, int[] listC) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.title = title;
        this.maxHp = maxHp;
        this.maxMp = maxMp;
        this.requiredLevel = requiredLevel;
        this.attack = attack;
        this.defense = defense;
        this.speed = speed;
        this.hit = hit;
        this.dodge = dodge;
        this.critical = critical;
        this.exp = exp;
        this.gold = gold;
        this.hitRate = hitRate;
        this.dodgeRate = dodgeRate;
        this.critRate = critRate;
        this.stackLimit = stackLimit;
        this.flagA = flagA;
        this.skillPoints = skillPoints;
        this.growth = growth;
        this.rank = rank;
        this.flagB = flagB;
        this.cost = cost;
        this.listA = listA;
        this.listB = listB;
        this.listC = listC;
    }
}
