/*
 * Character record whose derived stats add the item bonuses from five equipment slots to a base
 * value. Each stat method looks up the item for every slot id through ItemFactory.createItem on
 * every call and treats a null result as zero, and most then clamp the total. The skill and item
 * vectors are created lazily on first access.
 */
package unnamed;

import java.util.Vector;

public final class Unit
{

	public final Vector getItems()
	{
		if (items == null)
			items = new Vector();
		return items;
	}

	public final Vector getSkills()
	{
		if (skills == null)
			skills = new Vector();
		return skills;
	}

	/**
	 * maxHp and maxMp sum the items' attackBonus and defenseBonus respectively and, unlike the
	 * other stats, apply no clamp.
	 */
	public final int maxHp()
	{
		int i = 0;
		for (int j = 0; j < equipIds.length; j++)
		{
			CharacterData characterdata = ItemFactory.createItem(equipIds[j]);
			i += characterdata == null ? 0 : characterdata.attackBonus;
		}

		return i + maxHpBase;
	}

	public final int maxMp()
	{
		int i = 0;
		for (int j = 0; j < equipIds.length; j++)
		{
			CharacterData characterdata = ItemFactory.createItem(equipIds[j]);
			i += characterdata == null ? 0 : characterdata.defenseBonus;
		}

		return i + maxMpBase;
	}

	/**
	 * A nonzero argument raises the cap from 9999 to 99999. The floor is 1, so base 50 plus item
	 * gains of 20 and -80 yields 1.
	 */
	public final int attack(int i)
	{
		int j = 0;
		for (int k = 0; k < equipIds.length; k++)
		{
			CharacterData characterdata = ItemFactory.createItem(equipIds[k]);
			j += characterdata == null ? 0 : characterdata.hpGain;
		}

		j += attackBase;
		return i != 0 ? Math.min(Math.max(j, 1), 99999) : Math.min(Math.max(j, 1), 9999);
	}

	public final int defense()
	{
		int i = 0;
		for (int j = 0; j < equipIds.length; j++)
		{
			CharacterData characterdata = ItemFactory.createItem(equipIds[j]);
			i += characterdata == null ? 0 : characterdata.mpGain;
		}

		return Math.min(Math.max(i + defenseBase, 1), 9999);
	}

	/**
	 * Speed, magic, agility and luck follow the same pattern with a range of 1 to 999.
	 */
	public final int speed()
	{
		int i = 0;
		for (int j = 0; j < equipIds.length; j++)
		{
			CharacterData characterdata = ItemFactory.createItem(equipIds[j]);
			i += characterdata == null ? 0 : characterdata.strengthBonus;
		}

		return Math.min(Math.max(i + speedBase, 1), 999);
	}

	public final int magic()
	{
		int i = 0;
		for (int j = 0; j < equipIds.length; j++)
		{
			CharacterData characterdata = ItemFactory.createItem(equipIds[j]);
			i += characterdata == null ? 0 : characterdata.constitutionBonus;
		}

		return Math.min(Math.max(i + magicBase, 1), 999);
	}

	public final int agility()
	{
		int i = 0;
		for (int j = 0; j < equipIds.length; j++)
		{
			CharacterData characterdata = ItemFactory.createItem(equipIds[j]);
			i += characterdata == null ? 0 : characterdata.agilityBonus;
		}

		return Math.min(Math.max(i + agilityBase, 1), 999);
	}

	public final int luck()
	{
		int i = 0;
		for (int j = 0; j < equipIds.length; j++)
		{
			CharacterData characterdata = ItemFactory.createItem(equipIds[j]);
			i += characterdata == null ? 0 : characterdata.wisdomBonus;
		}

		return Math.min(Math.max(i + luckBase, 1), 999);
	}

	public final Vector getSkillIds()
	{
		if (skillIds == null)
			skillIds = new Vector();
		return skillIds;
	}

	/**
	 * An id already present is ignored. Calling getSkillIds in the loop condition creates the
	 * vector before addElement, even when the list starts empty.
	 */
	public final void addSkillId(String s)
	{
		for (int i = 0; i < getSkillIds().size(); i++)
			if (((String)skillIds.elementAt(i)).equals(s))
				return;

		skillIds.addElement(s);
	}

	/**
	 * Removes only the first matching id and does nothing if none matches.
	 */
	public final void removeSkillId(String s)
	{
		for (int i = 0; i < getSkillIds().size(); i++)
			if (((String)skillIds.elementAt(i)).equals(s))
			{
				skillIds.removeElementAt(i);
				return;
			}

	}

	/**
	 * Slots 0 to 4 hold the head, body, hand, foot and accessory item ids, all zero after
	 * construction.
	 */
	public final int getHead()
	{
		return equipIds[0];
	}

	public final int getBody()
	{
		return equipIds[1];
	}

	public final int getHand()
	{
		return equipIds[2];
	}

	public final int getFoot()
	{
		return equipIds[3];
	}

	public final int getAccessory()
	{
		return equipIds[4];
	}

	/**
	 * There is no range check, so a slot outside 0 to 4 throws ArrayIndexOutOfBoundsException.
	 */
	public final void setEquip(int i, int j)
	{
		equipIds[i] = j;
	}

	public final CharacterData getItem(int i)
	{
		return ItemFactory.createItem(equipIds[i]);
	}

	public String name;
	public String title;
	public String face;
	public String hitEffect;
	public String moveEffect;
	public String castEffect;
	public String bodyType;
	public String weapon;
	public String armor;
	public String accessory;
	public String monsterType;
	public int hp;
	public int attackBase;
	public int mp;
	public int defenseBase;
	public int hitBonus;
	public int dodgeBase;
	public int critBase;
	public int blockBase;
	public int speedBase;
	public int magicBase;
	public int agilityBase;
	public int luckBase;
	public int maxHpBase;
	public int maxMpBase;
	public int resistFire;
	public int resistIce;
	public int resistPoison;
	public int resistDark;
	public int level;
	public int exp;
	public int gold;
	public boolean dead;
	/**
	 * These are private and may be null; getSkills and getItems create them on first use.
	 */
	private Vector skills;
	public Vector skillIds;
	private Vector items;
	public int equipIds[];

	public Unit()
	{
		face = "none_face";
		hitEffect = "";
		moveEffect = "";
		castEffect = "";
		bodyType = "";
		weapon = "";
		armor = "";
		accessory = "";
		monsterType = "";
		equipIds = new int[5];
	}
}
