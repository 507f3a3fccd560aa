/*
 * Battle-side wrapper around a Unit. updateSprite clamps hp and mp to maxima scaled by status
 * effects, picks a display state from the remaining hp and those effects, then loads and positions
 * the matching sprite. The max values multiply the unit's stats by percentages summed from the
 * effects vector, so effects must be in place before updateSprite runs.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class BattleSprite
{

	public final void clampStats()
	{
		unit.hp = Math.max(Math.min(unit.hp, maxHp()), 0);
		unit.mp = Math.max(Math.min(unit.mp, maxMp()), 0);
	}

	/**
	 * State is 0 while hp is above a third of maxHp, 2 at zero and 1 otherwise; with maxHp 90, hp
	 * 31 gives state 0 and hp 30 gives state 1.
	 */
	public final void updateSprite()
	{
		clampStats();
		int i = state;
		if (StatusEffect.anyShield(effects))
			unit.hp = 0;
		// keepAlive lifts a zero hp back to 1, so the unit cannot reach state 2.
		if (keepAlive && unit.hp <= 0)
			unit.hp = 1;
		byte byte0;
		if (unit.hp > maxHp() / 3)
			byte0 = 0;
		else
		if (unit.hp <= 0)
		{
			byte0 = 2;
			if (kind == 1)
				sprite.setVisible(false);
			effects.removeAllElements();
		} else
		{
			byte0 = 1;
		}
		state = byte0;
		// A passive effect forces state 1 whatever the hp.
		if (StatusEffect.isPassive(effects))
			state = 1;
		String s = "";
		if (kind == 0)
		{
			String s1 = "effect/";
			switch (state)
			{
			case 0:
				s = (new StringBuffer()).append(s1).append(unit.hitEffect).toString();
				break;

			case 1:
				s = (new StringBuffer()).append(s1).append(unit.moveEffect).toString();
				break;

			case 2:
				s = (new StringBuffer()).append(s1).append(unit.castEffect).toString();
				break;
			}
		} else
		{
			s = (new StringBuffer()).append("monster/").append(unit.monsterType).toString();
		}
		// A new state needs its own effect sprite, so drop the cached one
		if (kind == 0 && i != state)
			sprite = null;
		sprite = BattleScreen.loadSprite(sprite, "battle/", s, width, height);
		sprite.setPosition(posX, posY);
		if (kind == 0)
		{
			// State 0 cycles four frames at four ticks each, and state 1 cycles two frames at
			// eight ticks each; state 2 sets no sequence.
			if (state == 0)
				sprite.setFrameSequence(new int[] {
					0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 
					2, 2, 3, 3, 3, 3
				});
			else
			if (state == 1)
				sprite.setFrameSequence(new int[] {
					0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 
					1, 1, 1, 1, 1, 1
				});
		}
	}

	public final int maxHp()
	{
		// Effect percentage times the unit's attack, truncated: 150 percent of 200 gives 300.
		return (StatusEffect.sumStats(effects)[0] * unit.attack(kind)) / 100;
	}

	public final int maxMp()
	{
		return (StatusEffect.sumStats(effects)[1] * unit.defense()) / 100;
	}

	public final int maxSpeed()
	{
		return (StatusEffect.sumStats(effects)[4] * unit.agility()) / 100;
	}

	/**
	 * There is no range check, and limits is never assigned in this class, so getLimit throws
	 * until it is set.
	 */
	public final int getBonus(int i)
	{
		return bonuses[i];
	}

	public final int getLimit(int i)
	{
		return limits[i];
	}

	public Unit unit;
	public int posX;
	public int posY;
	public Sprite sprite;
	public byte state;
	public int bonuses[] = {
		0, 0, 0, 0
	};
	public int limits[];
	public int extra;
	public boolean visible;
	public boolean enabled;
	public byte action;
	public int actionId;
	public int frameIndex;
	public Vector effects;
	public boolean keepAlive;
	public int width;
	public int height;
	public int kind;

	public BattleSprite()
	{
		posX = 0;
		posY = 0;
		visible = true;
		enabled = true;
		action = 5;
		effects = new Vector();
		keepAlive = false;
	}


}
