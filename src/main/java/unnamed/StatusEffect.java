/*
 * Represents one timed effect carrying percentage stat modifiers and flags, plus static helpers
 * that work over a Vector of such effects. The query helpers scan the list in order and stop at
 * the first match; sumStats multiplies all modifiers together; removeExpired drops effects whose
 * time has run out, subject to a random chance. applyItemChanges edits the list using id arrays.
 * It removes matching effects, then adds new ones built by SkillTable stamped with the battle's
 * current round count, and recurses into each added effect's own lists.
 */
package unnamed;

import java.util.Vector;

public final class StatusEffect
{

    // detail and the two unused flags are accepted but not stored
    public StatusEffect(int time, int id, String detail, int costValue, int type, int hp, 
            int attack, int defense, int speed, int crit, int dodge,
            int hit, int resist, int range, int luck, boolean unusedFlag, 
            int lifetime, int chance, int stacks, boolean passive, boolean shield, 
            boolean unusedFlag2, boolean heal, boolean charge, int chargeAmount, int addItemListIds[], 
            int removeItemListIds[])
    {
        // startTime and duration are compared against the caller's current time in removeExpired.
        startTime = time;
        typeId = type;
        hpBonus = hp;
        attackBonus = attack;
        defenseBonus = defense;
        speedBonus = speed;
        critBonus = crit;
        dodgeBonus = dodge;
        hitBonus = hit;
        resistBonus = resist;
        rangeBonus = range;
        luckBonus = luck;
        duration = lifetime;
        chancePercent = chance;
        maxStacks = stacks;
        isPassive = passive;
        hasShield = shield;
        hasHeal = heal;
        hasCharge = charge;
        chargeValue = chargeAmount;
        itemId = id;
        cost = costValue;
        addItemIds = addItemListIds;
        removeItemIds = removeItemListIds;
    }

    /**
     * Returns true on the first effect with hasShield set; a null or empty vector gives false.
     */
    public static boolean anyShield(Vector v)
    {
        boolean flag = false;
        if(v != null && v.size() > 0)
        {
            for(int i = 0; i < v.size(); i++)
            {
                StatusEffect statusEffect = (StatusEffect)v.elementAt(i);
                if(statusEffect.hasShield)
                    return true;
            }

        }
        return flag;
    }

    public static boolean anyHeal(Vector v)
    {
        boolean flag = false;
        if(v != null && v.size() > 0)
        {
            for(int i = 0; i < v.size(); i++)
            {
                StatusEffect statusEffect = (StatusEffect)v.elementAt(i);
                if(statusEffect.hasHeal)
                    return true;
            }

        }
        return flag;
    }

    /**
     * Returns the chargeValue of the first effect with hasCharge set, so later charge effects are
     * ignored; returns 0 when none match.
     */
    public static int getCharge(Vector v)
    {
        int i = 0;
        if(v != null && v.size() > 0)
        {
            for(int j = 0; j < v.size(); j++)
            {
                StatusEffect statusEffect = (StatusEffect)v.elementAt(j);
                if(statusEffect.hasCharge)
                    return statusEffect.chargeValue;
            }

        }
        return i;
    }

    /**
     * An effect becomes eligible once i - startTime >= duration, e.g. startTime 3 and duration 2
     * qualify at i = 5. It is then removed only if a 1 to 100 roll is at most chancePercent, so
     * 100 always removes and 0 never does.
     */
    public static void removeExpired(Vector v, int i)
    {
        if(v != null && v.size() > 0)
        {
            for(int j = 0; j < v.size(); j++)
            {
                StatusEffect statusEffect = (StatusEffect)v.elementAt(j);
                if(i - statusEffect.startTime >= statusEffect.duration)
                {
                    // nextInt() >>> 16 gives 0 to 65535, % 100 maps that to 0 to 99, and + 1
                    // shifts it to 1 to 100. Each call advances the shared ScreenLayout.random.
                    int roll = ((ScreenLayout.random.nextInt() >>> 16) % 100) + 1;
                    // The j-- in the removal keeps the index on the element that shifts into the
                    // removed slot, so it is not skipped.
                    if(roll <= statusEffect.chancePercent)
                        v.removeElementAt(j--);
                }
            }

        }
    }

    public static boolean containsTypeId(Vector v, int i)
    {
        boolean flag = false;
        if(v != null && v.size() > 0)
        {
            for(int j = 0; j < v.size(); j++)
            {
                StatusEffect statusEffect = (StatusEffect)v.elementAt(j);
                if(statusEffect.typeId == i)
                    return true;
            }

        }
        return flag;
    }

    /**
     * Each stat starts at 100 and is multiplied by every effect's bonus as a percent, with integer
     * division and a floor of 1. For example, attack bonuses 150 then 80 give 150, then 120. A
     * null or empty vector returns all 100s, in the order hp, attack, defense, speed, crit, dodge,
     * hit, resist, range, luck.
     */
    public static int[] sumStats(Vector v)
    {
        int hp = 100;
        int attack = 100;
        int defense = 100;
        int speed = 100;
        int crit = 100;
        int dodge = 100;
        int hit = 100;
        int resist = 100;
        int range = 100;
        int luck = 100;
        if(v != null && v.size() > 0)
        {
            for(int index = 0; index < v.size(); index++)
            {
                StatusEffect statusEffect = (StatusEffect)v.elementAt(index);
                hp = Math.max((statusEffect.hpBonus * hp) / 100, 1);
                attack = Math.max((statusEffect.attackBonus * attack) / 100, 1);
                defense = Math.max((statusEffect.defenseBonus * defense) / 100, 1);
                speed = Math.max((statusEffect.speedBonus * speed) / 100, 1);
                crit = Math.max((statusEffect.critBonus * crit) / 100, 1);
                dodge = Math.max((statusEffect.dodgeBonus * dodge) / 100, 1);
                hit = Math.max((statusEffect.hitBonus * hit) / 100, 1);
                resist = Math.max((statusEffect.resistBonus * resist) / 100, 1);
                range = Math.max((statusEffect.rangeBonus * range) / 100, 1);
                luck = Math.max((statusEffect.luckBonus * luck) / 100, 1);
            }

        }
        return (new int[] {
            hp, attack, defense, speed, crit, dodge, hit, resist, range, luck
        });
    }

    public static void applyItemChanges(Vector v, int removeIds[], int addIds[])
    {
        // New effects receive the current battle round as their start time, so
        // BattleScreen.instance must be set before this is called.
        int i = BattleScreen.instance.roundCount;
        if(removeIds != null)
        {
            for(int j = 0; j < removeIds.length; j++)
            {
                // v must be non-null here, because v.size() is called without the null check the
                // other helpers use.
                if(v.size() == 0)
                    break;
                // Only the first effect with a matching itemId is removed per id; an id listed
                // twice removes two matching effects.
                for(int i1 = 0; i1 < v.size(); i1++)
                {
                    StatusEffect statusEffect = (StatusEffect)v.elementAt(i1);
                    if(statusEffect.itemId == removeIds[j])
                    {
                        v.removeElementAt(i1);
                        break;
                    }
                }

            }

        }
        if(addIds != null)
        {
            for(int k = 0; k < addIds.length; k++)
            {
                boolean flag = false;
                // An id is added only if no effect in v already has that itemId.
                if(v.size() != 0)
                {
                    for(int j1 = 0; j1 < v.size(); j1++)
                    {
                        StatusEffect statusEffect1 = (StatusEffect)v.elementAt(j1);
                        if(statusEffect1.itemId == addIds[k])
                        {
                            flag = true;
                            break;
                        }
                    }

                } else
                {
                    flag = false;
                }
                if(!flag)
                {
                    SkillTable skillTable = SkillTable.create();
                    StatusEffect statusEffect = skillTable.getSkill(addIds[k], i);
                    v.addElement(statusEffect);
                    // The recursion applies the new effect's own remove and add lists to the same
                    // vector, so one add can cascade into further removals and additions.
                    applyItemChanges(v, statusEffect.removeItemIds, statusEffect.addItemIds);
                }
            }

        }
    }

    /**
     * Unlike the other helpers, this one has no null check, so v must not be null.
     */
    public static boolean isPassive(Vector v)
    {
        for(int i = 0; i < v.size(); i++)
        {
            StatusEffect statusEffect = (StatusEffect)v.elementAt(i);
            if(statusEffect.isPassive)
                return true;
        }

        return false;
    }

    public int startTime;
    public int duration;
    public int itemId;
    public int cost;
    public int typeId;
    public int hpBonus;
    public int attackBonus;
    public int defenseBonus;
    public int speedBonus;
    public int critBonus;
    public int dodgeBonus;
    public int hitBonus;
    public int resistBonus;
    public int rangeBonus;
    public int luckBonus;
    public int chancePercent;
    public int maxStacks;
    public boolean hasShield;
    public boolean hasHeal;
    public boolean hasCharge;
    public int chargeValue;
    public boolean isPassive;
    public int addItemIds[];
    public int removeItemIds[];

}
