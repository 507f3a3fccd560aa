package unnamed;

/**
 * Plain holder. The constructor stores levelValues as given, without copying.
 */
public final class ItemData {
    /** 物品名称 */
    public String  name;
    /** 物品等级 */
    public int      level;
    /** 物品价格 */
    public int    price;
    /** 物品的Power */
    public int power;
    /** 各个等级物品所需的数值 */
    public int[] levelValues;

    /**
     * 物品构造函数
     * @param name 物品名称
     * @param level 物品等级
     * @param price 物品价格
     * @param power 物品Power
     * @param levelValues 各个等级物品所需的数值
     */
    public ItemData(String name, int level, int price, int power, int[] levelValues) {
        this.name = name;
        this.level = level;
        this.price = price;
        this.power = power;
        this.levelValues = levelValues;
    }
}
