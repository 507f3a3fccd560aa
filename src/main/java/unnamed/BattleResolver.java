/*
 * Resolves one battle action between two BattleSprites. resolveAttack rolls a hit, then a
 * critical, then damage, and computeDamage subtracts that damage from the defender's hp.
 * resolveEffects separately prunes the defender's status effects, then rolls whether the action's
 * cured and added state lists are applied. The public fields critical, hit, evaded and damage hold
 * the outcome of the latest call for the caller to read, and computeDamage reads critical, so the
 * critical roll must come first. The action byte picks the source: 0 the attacker's item in slot 0
 * or its unit stats, 1 the selected skill or an ItemTable entry, 2 the selected item or an
 * ItemFactory item.
 */
package unnamed;

import java.util.Vector;

public final class BattleResolver {
    /** 暴击标志 */
    public boolean critical = false;
    /** 命中标志 */
    public boolean hit = false;
    /** 回避标志 */
    public boolean evaded = false;
    /** 伤害值 */
    public int damage;

    public final void resolveAttack(BattleSprite attacker, BattleSprite defender) {
        // Reset first so that a miss leaves no critical flag or damage from the previous call.
        // Stat arrays from sumStats are read throughout as percentage multipliers, in the form
        // value * stats[k] / 100.
        hit = critical = evaded = false;
        damage = 0;
        int[] atkStats = StatusEffect.sumStats(attacker.effects);
        int[] defStats = StatusEffect.sumStats(defender.effects);
        hit = rollHit(attacker.unit, defender, atkStats, defStats, attacker.action);
        // damage is assigned only when computeDamage returns, so after an exception it stays 0
        // while hit keeps its rolled value.
        try {
            if (hit) {
                // The critical roll must come before computeDamage, because actions 0 and 2 double
                // their damage when this field is set.
                critical = rollChance(attacker.unit, attacker.action);
                damage = computeDamage(attacker.unit, defender.unit, atkStats, defStats, attacker.action, attacker.actionId);
            }
        } catch (Exception ex) {
            System.err.println("second hit check err!!");
            ex.printStackTrace();
        }
    }

    /**
     * 判断并附加状态效果
     */
    public final void resolveEffects(BattleSprite attacker, BattleSprite defender) {
        // Both sums are taken before pruneEffects, so rollEvade uses the defender's modifiers as
        // they were before any effect was removed.
        int[] atkStats = StatusEffect.sumStats(attacker.effects);
        int[] defStats = StatusEffect.sumStats(defender.effects);
        pruneEffects(defender);
        // A true result here means the action's state lists get applied; a false result leaves the
        // defender's effects as pruned.
        evaded = rollEvade(attacker.unit, defender.unit, atkStats, defStats, attacker.action);
        if (evaded) {
            Vector statusEffects = defender.effects;
            int[] listC;
            int[] listB;
            switch (attacker.action) {
                case 0: {
                    CharacterData item = attacker.unit.getItem(0);
                    // An attacker with no item in slot 0 applies nothing.
                    if (item == null) {
                        return;
                    }
                    listC = item.statesCured;
                    listB = item.statesAdded;
                    break;
                }
                case 1: {
                    ItemDef sel = BattleScreen.instance.selectedSkill;
                    listC = sel.statesCured;
                    listB = sel.statesAdded;
                    break;
                }
                case 2: {
                    CharacterData selItem = BattleScreen.instance.selectedItem;
                    listC = selItem.statesCured;
                    listB = selItem.statesAdded;
                    break;
                }
                default:
                    return;
            }
            // The cured list and the added list are both handed over, and applyItemChanges works
            // on the defender's own Vector.
            StatusEffect.applyItemChanges(statusEffects, listC, listB);
        }
    }

    /**
     * 判断暴击
     */
    private static boolean rollChance(Unit attacker, byte action) {
        // The unsigned shift keeps the top 16 bits (0..65535), % 100 maps that to 0..99, and + 1
        // gives 1..100. So rnd <= chance succeeds on about chance out of 100: for example, chance
        // 15 succeeds on 1..15. A chance of 0 never succeeds, and 100 or more always does.
        int rnd = ((ScreenLayout.random.nextInt() >>> 16) % 100) + 1;
        int chance = 0;
        // Only action 0 can be critical, with attacker.resistDark used as the percent chance; the
        // other actions keep chance 0.
        switch (action) {
            case 0:
                chance = attacker.resistDark;
                break;
            case 1:
                chance = 0;
                break;
            case 2:
                chance = 0;
                break;
        }
        return rnd <= chance;
    }

    /**
     * 判断命中（根据攻击类型不同而不同）
     */
    private static boolean rollHit(Unit attacker, BattleSprite defender, int[] atkStats, int[] defStats, byte action) {
        boolean useItem = false;
        int rnd = ((ScreenLayout.random.nextInt() >>> 16) % 100) + 1;
        boolean defenderPoison = false;
        int tmp = 0;
        // When anyHeal reports true for the defender's effects, action 0 skips the stat roll and
        // hits outright.
        defenderPoison = StatusEffect.anyHeal(defender.effects);
        switch (action) {
            case 0:
                if (defenderPoison) {
                    useItem = true;
                } else {
                    // Example: resistFire 90 with atkStats[8] 100 gives 90, and resistIce 20 with
                    // defStats[9] 50 gives 10, so tmp is 80 and the hit lands when rnd is 80 or
                    // less.
                    int gainBonus = attacker.resistFire * atkStats[8] / 100;
                    int evadeBonus = defender.unit.resistIce * defStats[9] / 100;
                    tmp = gainBonus - evadeBonus;
                }
                break;
            // Actions 1 and 2 return true on every path.
            case 1:
                ItemDef sel = BattleScreen.instance.selectedSkill;
                if (sel.power >= 0 && defenderPoison) {
                    useItem = true;
                } else {
                    useItem = true;
                }
                break;
            case 2:
                useItem = true;
                break;
        }
        // For any action other than 0, tmp stays 0, and since rnd is at least 1 this test never
        // passes.
        if (rnd <= tmp) {
            useItem = true;
        }
        return useItem;
    }

    /**
     * 判断回避
     */
    private static boolean rollEvade(Unit attacker, Unit defender, int[] atkStats, int[] defStats, byte action) {
        boolean evaded = false;
        int rnd = ((ScreenLayout.random.nextInt() >>> 16) % 100) + 1;
        int hitChance = 0;
        // Example: defender agility 50 with defStats[4] 100 gives 50, times 8 is 400. Attacker
        // agility 40 with atkStats[4] 100 gives 40, so evadeRate is 400 / 40 = 10.
        int evadeRate = 8 * (defender.agility() * defStats[4] / 100);
        int defenseValue = attacker.agility() * atkStats[4] / 100;
        // The divisor is raised to 1 so that a zero or negative attacker value cannot divide by
        // zero.
        if (defenseValue <= 0) {
            defenseValue = 1;
        }
        evadeRate /= defenseValue;
        switch (action) {
            case 0:
                CharacterData item = attacker.getItem(0);
                // Action 0 needs an item with at least one state list, and then uses its
                // stateChance directly, with no evasion term.
                if (item != null && (item.statesAdded != null || item.statesCured != null)) {
                    hitChance = item.stateChance;
                } else {
                    return false;
                }
                break;
            case 1:
                ItemDef sel = BattleScreen.instance.selectedSkill;
                if (sel.statesCured == null && sel.statesAdded == null) {
                    return false;
                }
                // A negative-power skill always applies its states. Otherwise, with evadeRate 10
                // and evadeFactor 50, hitChance is 100 - 10 * 50 / 100 = 95.
                hitChance = sel.power < 0 ? 100 : 100 - (evadeRate * sel.evadeFactor / 100);
                break;
            case 2:
                CharacterData selItem = BattleScreen.instance.selectedItem;
                if (selItem.statesAdded == null && selItem.statesCured == null) {
                    return false;
                }
                // Action 2 with any state list always succeeds. Other action values keep hitChance
                // 0 and so return false.
                evaded = true;
                break;
        }
        if (rnd <= hitChance) {
            evaded = true;
        }
        return evaded;
    }

    /**
     * 计算伤害值
     */
    private int computeDamage(Unit attacker, Unit defender, int[] atkStats, int[] defStats, byte action, int actionId) {
        int dmg = 0;
        int atk = 0;
        int def = 0;
        switch (action) {
            case 0: {
                // Example: atk 100 and def 60 give effectivePower 70, dmgBase 35 and threshold 480
                // / 2 / 7 = 34. Because atk is not below 34, the second branch is taken.
                atk = attacker.maxHp() * atkStats[6] / 100 + attacker.speed() * atkStats[2] / 100;
                def = defender.maxMp() * defStats[7] / 100 + defender.magicBase * defStats[3] / 100;
                int effectivePower = atk - def / 2;
                int dmgBase = effectivePower / 2;
                int threshold = def * 8 / 2 / 7;
                if (effectivePower >= 0) {
                    if (atk < threshold) {
                        // An attack below the threshold deals a random value from 0 up to atk / 16
                        // - 2, and the bound is clamped to 1, which yields 0.
                        int bound = atk / 16 - 1;
                        dmg = ((ScreenLayout.random.nextInt() >>> 16) % (bound > 0 ? bound : 1));
                    } else {
                        // rndFactor ranges over 0..dmgBase / 16 - 1, or is 0 when dmgBase is 16 or
                        // less. rndDir and rndBias are each -1, 0 or 1. With dmgBase 35 the result
                        // falls between 33 and 37.
                        int rndFactor = (ScreenLayout.random.nextInt() >>> 16) % (dmgBase > 16 ? dmgBase / 16 : 1);
                        int rndDir = ((ScreenLayout.random.nextInt() >>> 16) % 3) - 1;
                        int rndBias = ((ScreenLayout.random.nextInt() >>> 16) % 3) - 1;
                        dmg = dmgBase + rndFactor * rndDir + rndBias;
                    }
                } else {
                    // A negative effective power still deals 1 damage, or 2 on a critical.
                    dmg = 1;
                }
                if (this.critical) {
                    dmg *= 2;
                }
                // Clamping stops a negative roll from healing the defender.
                dmg = dmg >= 0 ? dmg : 0;
                defender.hp -= dmg;
                break;
            }
            case 1: {
                ItemDef item = null;
                ItemTable.create();
                item = ItemTable.getItem(actionId);
                // Positive power is damage reduced by resistPoison as a percent. Negative power
                // heals, because hp -= negative, and ignores resistance. Power 0 deals nothing.
                if (item.power > 0) {
                    dmg = item.power;
                    def = defender.resistPoison;
                } else if (item.power < 0) {
                    dmg = item.power;
                    def = 0;
                }
                int limit = item.variance;
                int offset = 0;
                // offset is uniform over -variance..variance. Example: power 100, offset -4 and
                // resistPoison 20 give 96, then 96 * 80 / 100 = 76.
                if (limit != 0) {
                    int range = limit * 2 + 1;
                    int rnd = (ScreenLayout.random.nextInt() >>> 16) % range;
                    offset = rnd - limit;
                }
                dmg += dmg * offset / 100;
                dmg = dmg * (100 - def) / 100;
                defender.hp -= dmg;
                break;
            }
            case 2: {
                CharacterData tacticsItem = ItemFactory.createItem(actionId);
                // A positive hpGain becomes negative damage, so it heals. A negative hpGain deals
                // its size minus maxMp() * defenseBonus / 20: for example, 40 - 10 * 4 / 20 = 38.
                if (tacticsItem.hpGain > 0) {
                    dmg = -1 * tacticsItem.hpGain;
                } else if (tacticsItem.hpGain < 0) {
                    dmg = -1 * tacticsItem.hpGain - defender.maxMp() * tacticsItem.defenseBonus / 20;
                }
                dmg = dmg * 20 / 20;
                // A critical doubles the value. Positive damage is then halved, so 38 becomes 19,
                // or 38 on a critical, while heals are not halved.
                dmg = dmg * (this.critical ? 2 : 1) / (dmg > 0 ? 2 : 1);
                dmg += dmg * (((ScreenLayout.random.nextInt() >>> 16) % 1) - 0) / 100;
                defender.hp -= dmg;
                // The mp change is applied directly, without the hp scaling.
                if (tacticsItem.mpGain != 0) {
                    defender.mp += tacticsItem.mpGain;
                }
                // When the item changes only mp, the returned value reports the mp gain negated,
                // so mpGain 15 returns -15 while hp is left unchanged.
                if (tacticsItem.hpGain == 0) {
                    dmg = -1 * tacticsItem.mpGain;
                }
                break;
            }
        }
        return dmg;
    }

    /**
     * 计算状态效果
     */
    private static void pruneEffects(BattleSprite sprite) {
        int rnd = 0;
        StatusEffect tmp = null;
        Vector statusEffects = sprite.effects;
        // A null or empty effect list leaves nothing to prune.
        if (statusEffects != null && statusEffects.size() > 0) {
            int i = 0;
            while (i < statusEffects.size()) {
                tmp = (StatusEffect) statusEffects.elementAt(i);
                if (tmp == null) {
                    i++;
                    continue;
                }
                rnd = ((ScreenLayout.random.nextInt() >>> 16) % 100) + 1;
                // Each effect is removed with maxStacks percent probability; for example, 25
                // removes it on rnd 1..25. i advances only when nothing was removed, because
                // removeElementAt shifts the next element into slot i.
                if (rnd <= tmp.maxStacks) {
                    statusEffects.removeElementAt(i);
                } else {
                    i++;
                }
            }
        }
    }

    /**
     * 是否逃跑
     */
    public static boolean rollRetreat(BattleSprite[] self, BattleSprite[] enemy) {
        int selfMoveSpeed = 0;
        int enemyMoveSpeed = 0;
        int i = 0;
        while (i < self.length) {
            BattleSprite sprite = self[i];
            selfMoveSpeed += sprite.unit.agility();
            ++i;
        }
        i = 0;
        while (i < enemy.length) {
            BattleSprite sprite = enemy[i];
            enemyMoveSpeed += sprite.unit.agility();
            ++i;
        }
        // Both arrays must be non-empty, since an empty one divides by zero here and throws
        // ArithmeticException.
        int selfMoveSpeedAvg = selfMoveSpeed / self.length;
        int enemyMoveSpeedAvg = enemyMoveSpeed / enemy.length;
        int randomNum = ((ScreenLayout.random.nextInt() >>> 16) % 100) + 1;
        int res = 0;
        // Example: average agility 30 against 20 gives 50 * 30 / 20 = 75, a 75% chance. A ratio of
        // 2 or more gives 100 or more and always succeeds. A zero average on either side falls
        // back to 50.
        res = selfMoveSpeedAvg != 0 && enemyMoveSpeedAvg != 0 ? 50 * selfMoveSpeedAvg / enemyMoveSpeedAvg : 50;
        return randomNum <= res;
    }

    /**
     * Each pass pays statsTable[0] out of hitBonus and raises critBase by one, repeating until
     * hitBonus is too small, critBase reaches blockBase, or no table entry exists. Every pass that
     * levels up logs each changed stat and each learned skill to eventLog.
     */
    public static void levelUp(Unit unit, Vector eventLog) {
        boolean levelUpMessageShown = false;
        int i;
        try {
            do {
                // At the cap, hitBonus is cleared so that no surplus carries over.
                if (unit.critBase >= unit.blockBase) {
                    unit.hitBonus = 0;
                    return;
                }
                CharacterTable.create();
                int[] attr;
                int[] statsTable;
                // The table is looked up for the current critBase before the increment, so
                // statsTable[0] is the cost of reaching the next value.
                if ((statsTable = CharacterTable.getStatsForLevel(unit.level, unit.critBase)) == null) {
                    return;
                }
                if (unit.hitBonus >= statsTable[0]) {
                    unit.hitBonus -= statsTable[0];
                    ++unit.critBase;
                    // 连续升级时只提示一次
                    if (!levelUpMessageShown) {
                        // voiceStartFrame records the log index where this run's messages begin,
                        // and is set only while it is still 0.
                        if (BattleScreen.instance.voiceStartFrame == 0) {
                            BattleScreen.instance.voiceStartFrame = eventLog.size();
                        }
                        eventLog.addElement(new StringBuffer().append(unit.name).append(" 升级").toString());
                    }
                    CharacterTable.create();
                    // attr is fetched after the increment, so it holds the stats for the new
                    // critBase; hp and mp are refilled to the new maxima from attack(0) and
                    // defense().
                    attr = CharacterTable.getStatsForLevel(unit.level, unit.critBase);
                    unit.dodgeBase = attr[0];
                    i = unit.attackBase;
                    unit.attackBase = attr[1];
                    unit.hp = unit.attack(0);
                    // Each stat logs its gain only when it changed; for example, attackBase going
                    // from 120 to 130 logs +10.
                    if ((i = unit.attackBase - i) != 0) {
                        eventLog.addElement(new StringBuffer().append("体力最大值+").append(i).toString());
                    }
                    i = unit.defenseBase;
                    unit.defenseBase = attr[2];
                    unit.mp = unit.defense();
                    if ((i = unit.defenseBase - i) != 0) {
                        eventLog.addElement(new StringBuffer().append("法力最大值+").append(i).toString());
                    }
                    i = unit.speedBase;
                    unit.speedBase = attr[3];
                    if ((i = unit.speedBase - i) != 0) {
                        eventLog.addElement(new StringBuffer().append("力量+").append(i).toString());
                    }
                    i = unit.magicBase;
                    unit.magicBase = attr[4];
                    if ((i = unit.magicBase - i) != 0) {
                        eventLog.addElement(new StringBuffer().append("体质+").append(i).toString());
                    }
                    i = unit.agilityBase;
                    unit.agilityBase = attr[5];
                    if ((i = unit.agilityBase - i) != 0) {
                        eventLog.addElement(new StringBuffer().append("敏捷+").append(i).toString());
                    }
                    i = unit.luckBase;
                    unit.luckBase = attr[6];
                    if ((i = unit.luckBase - i) != 0) {
                        eventLog.addElement(new StringBuffer().append("智慧+").append(i).toString());
                    }
                    i = unit.resistFire;
                    unit.resistFire = attr[7];
                    if ((i = unit.resistFire - i) != 0) {
                        eventLog.addElement(new StringBuffer().append("命中+").append(i).toString());
                    }
                    i = unit.resistIce;
                    unit.resistIce = attr[8];
                    if ((i = unit.resistIce - i) != 0) {
                        eventLog.addElement(new StringBuffer().append("回避+").append(i).toString());
                    }
                    CharacterTable.create();
                    int[][] dropTable;
                    if ((dropTable = CharacterTable.getDropTable(unit.level)) != null) {
                        for (int j = 0; j < dropTable.length; ++j) {
                            // Each drop-table row pairs a critBase value with a skill item to
                            // learn in column 1 and, if column 2 is nonzero, a skill to remove
                            // first. Every row matching the new critBase is applied.
                            if (dropTable[j][0] == unit.critBase) {
                                if (dropTable[j][2] != 0) {
                                    ItemTable.create();
                                    unit.removeSkillId(String.valueOf(ItemTable.getItem(dropTable[j][2]).id));
                                }
                                ItemTable.create();
                                ItemDef tacticsItem = ItemTable.getItem(dropTable[j][1]);
                                unit.addSkillId(String.valueOf(tacticsItem.id));
                                eventLog.addElement(new StringBuffer().append("习得 ").append(tacticsItem.name).toString());
                            }
                        }
                    }
                    // The flag doubles as the loop condition: true repeats the do-while for
                    // another possible level-up, and false at 395 ends it.
                    levelUpMessageShown = true;
                    continue;
                }

                levelUpMessageShown = false;
            } while (levelUpMessageShown);
            return;
        } catch (Exception ex) {
            // Changes already written to the unit and the log stay in place when an exception
            // stops the loop.
            ex.printStackTrace();
        }
    }

}
