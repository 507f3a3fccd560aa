/*
 * Maps a numeric item id to a new CharacterData describing that item, with one switch case per id,
 * and returns null for any id it does not list. It keeps no state or cache, and each call
 * evaluates a `new` expression, so no returned instance is shared between calls. Ids are
 * seven-digit numbers whose leading four digits group the entries into the commented sections.
 * Every case passes its own id again as the first constructor argument.
 */
package unnamed;

/**
 * 物品工厂
 */
public final class ItemFactory {
    /**
     * Accepts any int, but only the literal ids below produce an object. For example,
     * createItem(1101001) returns an instance whose first argument is 1101001, while createItem(0)
     * or a negative id falls to the default and returns null, so callers must null-check the
     * result.
     */
    public static CharacterData createItem(int itemId) {
        // Each case ends in return, so no case falls through into the next. A new case must also
        // return, or control would run into the following case.
        switch (itemId) {
            // === 药物 ===
            case 1101001:
                // All 28 arguments are positional. The four 1101 entries differ mainly in the
                // eighth argument, which here is 30 and matches the 30 in the description, and in
                // the twenty-second argument, which here is 20.
                return new CharacterData(1101001, "止血草", 5, "回复单人体力30", -1, 1702003, 0,
                        30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 20, 0, false, 1, null, null, null);
            case 1101002:
                return new CharacterData(1101002, "新鲜兽肉", 5, "回复单人体力20", -1,
                        1702003, 0, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 10, 0, false, 1, null, null, null);
            case 1101003:
                return new CharacterData(1101003, "Яо", 5, "回复单人体力45", -1, 1702003, 0, 45,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 50, 0, false, 1, null, null, null);
            case 1101004:
                return new CharacterData(1101004, "山薯丸子", 5, "回复单人体力35", -1,
                        1702003, 0, 35, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 30, 0, false, 1, null, null, null);
            // The 1102 entries move the amount from the eighth argument to the ninth, for example
            // 30 here for a description ending in 30. The third argument stays 5 throughout the
            // medicine section.
            case 1102001:
                return new CharacterData(1102001, "蜂蜜液", 5, "回复单人法力30", -1, 1702003, 0,
                        0, 30, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 40, 0, false, 1, null, null, null);
            case 1102002:
                return new CharacterData(1102002, "甘草叶", 5, "回复单人法力15", -1, 1702003, 0,
                        0, 15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 24, 0, false, 1, null, null, null);
            case 1102003:
                return new CharacterData(1102003, "灵花粉", 5, "回复单人法力50", -1, 1702003, 0,
                        0, 50, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 76, 0, false, 1, null, null, null);
            case 1102004:
                return new CharacterData(1102004, "甘草精", 5, "回复单人法力35", -1, 1702003, 0,
                        0, 35, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 52, 0, false, 1, null, null, null);
            // Here the amount slots are zero and the twenty-eighth argument is a two-element int
            // array instead of null. 1103003 passes a one-element array in the same slot.
            case 1103001:
                return new CharacterData(1103001, "化毒草", 5, "解除身上的中毒", -1,
                        1702003, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 20, 0, false, 1, null, null,
                        new int[]{1901001, 1901002});
            // Unlike the other 1103 entries, this one passes 10 in the eighth slot, 1 as the
            // twenty-third argument and 3 as the twenty-fifth, where its neighbours pass 0, 0 and
            // 1.
            case 1103002:
                return new CharacterData(1103002, "还魂丹", 5, "解除死亡状态", -1, 1702003, 0,
                        10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 50, 1, false, 3, null, null, null);
            case 1103003:
                return new CharacterData(1103003, "薄荷膏", 5, "解除睡眠状态", -1, 1702003, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 20, 0, false, 1, null, null, new int[]{1901003});
            // Both 1105 entries pass 0 instead of 1702003 in the sixth slot, 3 in the
            // twenty-third, true in the twenty-fourth and 0 in the twenty-second and twenty-fifth.
            // Only 1105001 passes false as the twentieth argument.
            case 1105001:
                return new CharacterData(1105001, "胤辰的药草", 5, "师父订的草药", -1,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99, false, 0, 0, 3, true, 0, null, null, null);
            case 1105002:
                return new CharacterData(1105002, "蒲拿藤", 5, "专治偏头痛", -1, 0, 0, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 99, true, 0, 0, 3, true, 0, null, null, null);

            // === 戟斧 ===
            case 1201001:
                // From here on the third argument is 0 for the 1201 and 1202 entries, and the
                // twenty-sixth argument is an int array holding 1001002 for each 1201 case. Along
                // the 1201 ids 1201001 to 1201006, the fourteenth slot rises 8, 12, 15, 19, 23, 30
                // while the twenty-second rises 20, 80, 150, 250, 550, 1800.
                return new CharacterData(1201001, "木戟", 0, "木制的戟", -1, 0, 0, 0, 0, 0, 0, 0, 0, 8, 0,
                        0, 0, 0, 99, true, 0, 20, 0, false, 0, new int[]{1001002}, null, null);
            case 1201002:
                return new CharacterData(1201002,
                        "Бронзовый алебарда",
                        0,
                        "Бронзовый алебарда",
                        -1, 0, 0, 0, 0, 0, 0, 0, 0, 12, 0, 0, 0, 0, 99, true, 0, 80, 0, false, 0, new int[]{1001002},
                        null, null);
            case 1201003:
                return new CharacterData(1201003, "藤编战斧", 0, "缠绕着竹藤的战斧",
                        -1, 0, 0, 0, 0, 0, 0, 0, 0, 15, 0, 0, 0, 0, 99, true, 0, 150, 0, false, 0, new int[]{1001002},
                        null, null);
            case 1201004:
                return new CharacterData(1201004,
                        "Бай длинный черный топор",
                        0,
                        "Cypress бороться с системой и топорами",
                        -1, 0, 0, 0, 0, 0, 0, 0, 0, 19, 0, 0, 0, 0, 99, true, 0, 250, 0, false, 0, new int[]{1001002},
                        null, null);
            case 1201005:
                return new CharacterData(1201005, "平牧方戟", 0,
                        "平牧城特产长柄武器", -1, 0, 9, 0, 0, 0, 0, 0, 0, 23, 0, 0,
                        0, 0, 99, true, 0, 550, 0, false, 0, new int[]{1001002}, null, null);
            case 1201006:
                return new CharacterData(1201006, "达人战戟", 0,
                        "更精准的高手专用武器", -1, 0, 12, 0, 0, 0, 0, 0, 0, 30,
                        0, 5, 0, 0, 99, true, 0, 1800, 0, false, 0, new int[]{1001002}, null, null);
            // Slots may hold negative values, such as the -5 in the fifteenth slot here, and this
            // method passes them through unchanged.
            case 1201007:
                return new CharacterData(1201007, "Феи Ji", 0,
                        "Старайтесь не увеличился, но ниже, оборона",
                        -1, 0, 10, 0, 0, 0, 0, 0, 0, 25, -5, 0, 3, 0, 99, true, 0, 990, 0, false, 0, new int[]{1001002},
                        null, null);
            // This entry passes 1 and false as the nineteenth and twentieth arguments, where the
            // other weapons pass 99 and true. It also passes 0 in the twenty-second slot and
            // nonzero values in the ninth to eleventh.
            case 1201008:
                return new CharacterData(1201008, "夺魂斧", 0, "杀人犯用过的凶器", -1,
                        0, 12, 0, 0, 3, 3, -3, 0, 28, 0, -4, 0, 9, 1, false, 0, 0, 0, false, 0, new int[]{1001002},
                        null, null);

            // === 弓弩 ===
            case 1202001:
                // The 1202 entries follow the 1201 layout, but their twenty-sixth-slot array holds
                // 1001003 instead of 1001002.
                return new CharacterData(1202001, "短弓", 0, "练习用的短弓", -1, 0, 0, 0, 0, 0, 0,
                        0, 0, 6, 0, 2, 0, 0, 99, true, 0, 20, 0, false, 0, new int[]{1001003}, null, null);
            case 1202002:
                return new CharacterData(1202002, "Sinomenine лук", 0, "藤编制的长弓", -1, 0,
                        0, 0, 0, 0, 0, 0, 0, 10, 0, 0, 0, 0, 99, true, 0, 80, 0, false, 0, new int[]{1001003}, null,
                        null);
            case 1202003:
                return new CharacterData(1202003, "Куроки лук", 0,
                        "以黑木材制造的弓", -1, 0, 0, 0, 0, 0, 0, 0, 0, 12, 0, 0, 0, 0,
                        99, true, 0, 130, 0, false, 0, new int[]{1001003}, null, null);
            case 1202004:
                return new CharacterData(1202004, "流云弓", 0,
                        "Конвективная типа формы, такие, как Longbow",
                        -1, 0, 0, 0, 0, 0, 0, 1, 1, 15, 0, 1, 0, 0, 99, true, 0, 220, 0, false, 0, new int[]{1001003},
                        null, null);
            case 1202005:
                return new CharacterData(1202005, "Hawkeye смычок", 0,
                        "精准度提高的弓", -1, 0, 0, 0, 0, 0, 0, 0, 0, 18, 0, 4, 0, 0, 99,
                        true, 0, 490, 0, false, 0, new int[]{1001003}, null, null);
            case 1202006:
                return new CharacterData(1202006, "祭司弓", 0,
                        "用来祭祀，具有法力的弓", -1, 0, 0, 0, 8, 0, 0, 0,
                        0, 20, 0, 0, 0, 0, 99, true, 0, 950, 0, false, 0, new int[]{1001003}, null, null);
            case 1202007:
                return new CharacterData(1202007, "机关连弩", 0, "来自蛮邦的连发弩",
                        -1, 0, 0, 0, 0, 0, 0, 0, 0, 17, 0, 2, 0, 0, 99, true, 0, 1500, 0, false, 0, new int[]{1001003},
                        null, null);
            // The three minus-fives and one plus-five in the description appear as -5 in the
            // twelfth, fifteenth and seventeenth slots and as 5 in the eighteenth.
            case 1202008:
                return new CharacterData(1202008, "破军弩", 0,
                        "敏捷/闪避/防御-5,会心+5", -1, 0, 0, 0, 0, 0, 0, -5, 0, 23, -5,
                        0, -5, 5, 99, true, 0, 1300, 0, false, 0, new int[]{1001003}, null, null);

            // === 护身类 ===
            case 1301001:
                // The third argument becomes 3 for the 1301 cases and 4 for the 1302 cases. The
                // twenty-sixth-slot array holds both 1001002 and 1001003 in every case of this
                // section.
                return new CharacterData(1301001, "护身符", 3, "可提高闪避率", -1, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 10, 0, 99, true, 0, 260, 0, false, 0, new int[]{1001002, 1001003}, null,
                        null);
            case 1301002:
                return new CharacterData(1301002, "桧木护符", 3, "敏捷/闪避+6的护符",
                        -1, 0, 0, 0, 0, 0, 0, 6, 0, 0, 0, 0, 6, 0, 99, true, 0, 530, 0, false, 0,
                        new int[]{1001002, 1001003}, null, null);
            // The description's +10 and +5 appear as 10 in the eleventh slot and 5 in the tenth,
            // alongside a -5 in the ninth slot that the text does not mention.
            case 1301003:
                return new CharacterData(1301003, "体健项圈", 3, "体魄+10/力量+5的项圈",
                        -1, 0, 0, 0, -5, 5, 10, 0, 0, 0, 0, 0, 0, 0, 99, true, 0, 670, 0, false, 0,
                        new int[]{1001002, 1001003}, null, null);
            case 1302001:
                return new CharacterData(1302001,
                        "Серебряные браслеты",
                        4, "可提高命中率", -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 8, 0, 0, 99, true,
                        0, 240, 0, false, 0, new int[]{1001002, 1001003}, null, null);
            case 1302002:
                return new CharacterData(1302002,
                        "Зеленый стороны кольца",
                        4, "提高些许生命力", -1, 0, 0, 10, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 99,
                        true, 0, 290, 0, false, 0, new int[]{1001002, 1001003}, null, null);
            case 1302003:
                return new CharacterData(1302003,
                        "Серебряный браслет резной",
                        4, "效果比银制手环更高的手镯", -1, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 12, 0, 0, 99, true, 0, 860, 0, false, 0, new int[]{1001002, 1001003}, null,
                        null);
            // Unlike the other 1301 and 1302 entries, this one passes 0 in the twenty-second slot.
            case 1302004:
                return new CharacterData(1302004, "玛瑙戒指", 4, "会心一击率+8", -1, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 8, 99, true, 0, 0, 0, false, 0, new int[]{1001002, 1001003}, null, null);

            // === 盔甲 ===
            case 1303001:
                // The third argument is 1 for the 1303 entries and 2 for the 1304 entries. Their
                // single nonzero stat sits in the fifteenth slot, and the array names 1001002,
                // 1001003 or both, depending on the item.
                return new CharacterData(1303001, "头巾", 1, "一般的头布", -1, 0, 0, 0, 0, 0, 0, 0, 0,
                        0, 3, 0, 0, 0, 99, true, 0, 10, 0, false, 0, new int[]{1001002, 1001003}, null, null);
            case 1303002:
                return new CharacterData(1303002, "Deerskin шапочка", 1,
                        "以鹿皮制成的帽子", -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0,
                        99, true, 0, 50, 0, false, 0, new int[]{1001002}, null, null);
            case 1303003:
                return new CharacterData(1303003, "柔布帽", 1, "以柔布织成的帽子", -1,
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 4, 0, 0, 0, 99, true, 0, 40, 0, false, 0, new int[]{1001003}, null,
                        null);
            case 1304001:
                return new CharacterData(1304001, "布衣", 2, "普通平民的布衣", -1, 0, 0, 0, 0,
                        0, 0, 0, 0, 0, 6, 0, 0, 0, 99, true, 0, 10, 0, false, 0, new int[]{1001002, 1001003}, null,
                        null);
            case 1304002:
                return new CharacterData(1304002, "А deerskin", 2, "以鹿皮制成的衣服", -1, 0,
                        0, 0, 0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 99, true, 0, 120, 0, false, 0, new int[]{1001002}, null,
                        null);
            case 1304003:
                return new CharacterData(1304003, "柔布衣", 2, "手织的轻便软衣", -1, 0, 0,
                        0, 0, 0, 0, 0, 0, 0, 8, 0, 0, 0, 99, true, 0, 80, 0, false, 0, new int[]{1001003}, null, null);
            case 1304004:
                return new CharacterData(1304004, "硬藤甲", 2, "竹藤子打造成的胸甲",
                        -1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 14, 0, 0, 0, 99, true, 0, 200, 0, false, 0, new int[]{1001002},
                        null, null);

            // Any unlisted id, including gaps such as 1101005 or 1201009, reaches this branch and
            // yields null rather than throwing.
            default:
                return null;
        }
    }
}
