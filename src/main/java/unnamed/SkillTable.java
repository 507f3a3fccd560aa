/*
 * Builds status effects from a fixed table of six numeric ids, returning a new StatusEffect for a
 * known id and null for any other. The caller's effectId is passed through unchanged as the first
 * constructor argument, and each record repeats its own id as the second.
 */
package unnamed;

import java.util.Vector;

public final class SkillTable {
    // 技能表的默认构造函数
    public SkillTable() {
        new Vector();
    }

    // 创建技能表实例的静态方法
    public static SkillTable create() {
        // Equivalent to calling the constructor; every call yields a separate instance.
        return new SkillTable();
    }

    // 根据技能ID获取技能信息的静态方法
    public static StatusEffect getSkill(int skillId, int effectId) {
        // Each call builds a separate object, so results from different lookups never share state;
        // callers must handle null for ids outside the table.
        switch(skillId) {
            // 1901001 and 1901002 share every setting except 10 versus 15, and each lists the
            // other's id in its final array, so the two refer to one another.
            case 1901001:
                return new StatusEffect(
                    effectId,
                    1901001,
                    "\u041c\u0430\u043b\u044b\u0435 \u043d\u0430\u0440\u043a\u043e\u0442\u0438\u043a\u043e\u0432",
                    6,
                    0, 
                    100, 100, 100, 100, 100,
                    100, 100, 100, 100, 100,
                    false,
                    3,
                    100,
                    0,
                    true,
                    false, false, false, true,
                    10,
                    null, 
                    new int[]{1901002}
                );
                
            case 1901002:
                return new StatusEffect(
                    effectId,
                    1901002,
                    "\u041e\u0442\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435",
                    6,
                    0,
                    100, 100, 100, 100, 100,
                    100, 100, 100, 100, 100,
                    false,
                    3,
                    100,
                    0,
                    true,
                    false, false, false, true,
                    15,
                    null, 
                    new int[]{1901001}
                );
                
            // Differs from the rest in its 7 and 4 settings, the 50 and 100 pair and four later
            // flags that are all false; both arrays are null.
            case 1901003:
                return new StatusEffect(
                    effectId,
                    1901003,
                    "\u0421\u043f\u0430\u0442\u044c",
                    7,
                    4,
                    100, 100, 100, 100, 100,
                    100, 100, 100, 100, 100,
                    false,
                    3,
                    50,
                    100,
                    true,
                    false, false, false, false,
                    0,
                    null, null
                );
                
            // 1901004, 1901005 and 1901006 follow one pattern: a single 200 among ten values
            // otherwise 100 (seventh, eighth and fifth place respectively), 5 instead of 3, the
            // next boolean false and both arrays null.
            case 1901004:
                return new StatusEffect(
                    effectId,
                    1901004,
                    "\u0414\u0432\u043e\u0439\u043d\u043e\u0435 \u043d\u0430\u043f\u0430\u0434\u0435\u043d\u0438\u0435",
                    8,
                    0,
                    100, 100, 100, 100, 100,
                    100, 200,
                    100, 100, 100,
                    false,
                    5,
                    100,
                    0,
                    false,
                    false, false, false, false,
                    0,
                    null, null
                );
                
            case 1901005:
                return new StatusEffect(
                    effectId,
                    1901005,
                    "\u041e\u0431\u043e\u0440\u043e\u043d\u044b \u0432 \u0434\u0432\u0430 \u0440\u0430\u0437\u0430",
                    2,
                    0,
                    100, 100, 100, 100, 100,
                    100, 100, 200,
                    100, 100,
                    false,
                    5,
                    100,
                    0,
                    false,
                    false, false, false, false,
                    0,
                    null, null
                );
                
            case 1901006:
                return new StatusEffect(
                    effectId,
                    1901006,
                    "\u0414\u0432\u0430\u0436\u0434\u044b \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438",
                    4,
                    0,
                    100, 100, 100, 100, 200,
                    100, 100, 100, 100, 100,
                    false,
                    5,
                    100,
                    0,
                    false,
                    false, false, false, false,
                    0,
                    null, null
                );
                
            // Any id outside the six cases yields null.
            default:
                return null;
        }
    }
}
