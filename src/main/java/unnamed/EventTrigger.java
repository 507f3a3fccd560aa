/*
 * Represents one conditional page of a map event. The constructor reads the page's conditions, and
 * optionally its movement and appearance settings, from the shared core stream. Each tick, tryFire
 * checks the page's switch, self-switch and variable conditions. When they hold, the page becomes
 * the owner's active page, its settings are copied onto the owner's sprite, and its commands may
 * run according to the trigger type. runActions dispatches each command by kind and afterwards
 * turns the owner's sprite back to its saved facing. Because index is taken from the current page
 * count, the page must be appended to the owner's pages after construction.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class EventTrigger
{
	/**
	 * index is matched against owner.activePage to detect a page change.
	 */
	public int index, switchId, stepSize, thinkInterval;
	public int triggerType = -1;
	public boolean loopScript, canPass, animated, idleAnimate, isPlaceholder, scripted, visible, ignoreDepth;
	
	/**
	 * A negative id disables that condition in tryFire; variableMin is an inclusive lower bound.
	 */
	public int selfSwitch, switch2Id, variableId, variableMin;
	public String imageName;
	public int animFrame = 0;
	public Vector commands;
	public StageEvent owner;
	public Vector moveRoutes;
	
	public int behavior, targetX, targetY;
	
	public EventTrigger(StageEvent evt, Vector path)
	{
		try
		{
			imageName = "";
			commands = new Vector();
			animFrame = 0;
			stepSize = 4;
			thinkInterval = 4;
			
			owner = evt;
			moveRoutes = path;
			
			// The record is a flag followed by six ints, and the movement block follows only when
			// the flag is set, so these reads must stay in stream order.
			boolean isMoveRoute = Game.instance.coreStream.readBoolean();
			triggerType = Game.instance.coreStream.readInt();
			switchId = Game.instance.coreStream.readInt();
			switch2Id = Game.instance.coreStream.readInt();
			variableId = Game.instance.coreStream.readInt();
			variableMin = Game.instance.coreStream.readInt();
			
			selfSwitch = Game.instance.coreStream.readInt();
			index = evt.pages.size();
			
			if (isMoveRoute)
			{
				stepSize = Game.instance.coreStream.readInt();
				System.out.println(stepSize);
				thinkInterval = Game.instance.coreStream.readInt();
				System.out.println(thinkInterval);
				behavior = Game.instance.coreStream.readInt();
				System.out.println(behavior);
				loopScript = Game.instance.coreStream.readBoolean();
				canPass = Game.instance.coreStream.readBoolean();
				imageName = Game.instance.coreStream.readUTF();
				animFrame = Game.instance.coreStream.readInt();
				animated = Game.instance.coreStream.readBoolean();
				idleAnimate = Game.instance.coreStream.readBoolean();
				isPlaceholder = Game.instance.coreStream.readBoolean();
				scripted = Game.instance.coreStream.readBoolean();
				visible = Game.instance.coreStream.readBoolean();
				ignoreDepth = Game.instance.coreStream.readBoolean();
				targetX = Game.instance.coreStream.readInt();
				targetY = Game.instance.coreStream.readInt();
			}
		}
		catch (IOException e)
		{
			// If a read fails, fields read before the failure keep their values and the rest keep
			// the defaults set above.
			e.printStackTrace();
		}
	}
	
	/**
	 * Reloads the sprite's appearance. With an empty image name, the movement settings are not
	 * copied. Visible sprites move to slot 0 of the front manager; hidden ones go back into the
	 * back manager at their layer index. animFrame serves as both frame and direction.
	 */
	private void applyState()
	{
		owner.sprite.imageName = imageName;
		owner.sprite.setAppearance(owner.sprite.imageName, 3, 4);
		if (!imageName.equals(""))
		{
			applyProperties();
		}
		((Sprite)owner.sprite).setFrame(animFrame);
		if (visible)
		{
			Game.instance.map.backManager.remove(owner.sprite);
			Game.instance.map.frontManager.insert(owner.sprite, 0);
		}
		else
		{
			Game.instance.map.frontManager.remove(owner.sprite);
			Game.instance.map.backManager.insert(owner.sprite, owner.sprite.layerIndex);
			CharacterSprite.refreshLayerIndices();
		}
		owner.sprite.setDirection(animFrame);
	}
	
	/**
	 * A placeholder or passable sprite clears the map flag of its own cell.
	 */
	private void applyProperties()
	{
		owner.sprite.script = moveRoutes;
		owner.sprite.baseStepSize = stepSize;
		owner.sprite.loopScript = loopScript;
		owner.sprite.canPass = canPass;
		owner.sprite.thinkInterval = thinkInterval;
		owner.sprite.behavior = behavior;
		owner.sprite.script = moveRoutes;
		owner.sprite.animated = animated;
		owner.sprite.idleAnimate = idleAnimate;
		owner.sprite.isPlaceholder = isPlaceholder;
		owner.sprite.scripted = scripted;
		owner.sprite.visible = visible;
		owner.sprite.ignoreDepth = ignoreDepth;
		if (isPlaceholder || canPass)
		{
			owner.sprite.map.flags[owner.sprite.gridY][owner.sprite.gridX] = 0;
		}
	}
	
	/**
	 * The conditions are ANDed with short-circuiting. For example, with switch 5 on, selfSwitch -1
	 * skipped, and variable 2 holding 3 against a minimum of 4, canFire ends false. Returns
	 * runActions' result when commands run, which also skips the sprite tick; otherwise it returns
	 * canFire.
	 */
	public final boolean tryFire(boolean executeCommands)
	{
		boolean canFire = true;
		
		if (switchId >= 0)
		{
			canFire = Game.instance.levelFactory.switches[switchId];
		}
		if (canFire && selfSwitch >= 0)
		{
			canFire &= owner.checkSelfSwitch(selfSwitch);
		}
		if (canFire && switch2Id >= 0)
		{
			canFire &= Game.instance.levelFactory.switches[switch2Id];
		}
		if (canFire && variableId >= 0)
		{
			canFire &= Game.instance.levelFactory.variables[variableId] >= variableMin;
		}
		
		if (canFire)
		{
			// Applying only on a page change keeps repeated calls from reinserting the sprite each
			// tick.
			if (owner.activePage != index)
			{
				applyState();
			}
			owner.activePage = index;
			
			if (executeCommands)
			{
				switch (triggerType)
				{
					// Touch requires the hero to have finished its steps while on the owner's
					// cell.
					case 1: // player touch
						if (Game.instance.hero.stepsLeft == 0 && Game.instance.hero.gridX == owner.sprite.gridX && Game.instance.hero.gridY == owner.sprite.gridY)
						{
							return runActions(commands);
						}
						break;
					
					// Fires when the moving hero faces the owner's cell next to it: facing 3
					// checks the row above, 0 the row below, 6 the column before and 9 the column
					// after.
					case 2:
						if (Game.instance.hero.moving)
						{
							switch (Game.instance.hero.facing)
							{
								case 3:
									if (Game.instance.hero.gridY - 1 == owner.sprite.gridY && Game.instance.hero.gridX == owner.sprite.gridX)
									{
										return runActions(commands);
									}
									break;
								
								case 0:
									if (Game.instance.hero.gridY + 1 == owner.sprite.gridY && Game.instance.hero.gridX == owner.sprite.gridX)
									{
										return runActions(commands);
									}
									break;
								
								case 6:
									if (Game.instance.hero.gridX - 1 == owner.sprite.gridX && Game.instance.hero.gridY == owner.sprite.gridY)
									{
										return runActions(commands);
									}
									break;
								
								case 9:
									if (Game.instance.hero.gridX + 1 == owner.sprite.gridX && Game.instance.hero.gridY == owner.sprite.gridY)
									{
										return runActions(commands);
									}
									break;
							}
						}
						break;
					
					// Fires on every call while the conditions hold.
					case 3:
						return runActions(commands);
					
					// Fires once the owner's sprite stands on targetX and targetY.
					case 4:
						if (owner.sprite.gridX == targetX && owner.sprite.gridY == targetY)
						{
							return runActions(commands);
						}
						break;
				}
			}
		}
		
		// An empty image name still ticks; only null skips movement and collisions.
		if (owner.sprite.imageName != null)
		{
			owner.sprite.tick();
			owner.sprite.resolveCollisions();
		}
		
		return canFire;
	}
	
	/**
	 * Runs apart from tryFire's conditions: type 0 always runs, and type 3 checks only its first
	 * switch. Every other type returns false.
	 */
	public final boolean checkAndRun()
	{
		switch (triggerType)
		{
			case 0:
				return runActions(commands);
			case 3:
				if (switchId >= 0 && Game.instance.levelFactory.switches[switchId])
				{
					return runActions(commands);
				}
				break;
		}
		return false;
	}
	
	/**
	 * A null list returns false. Otherwise the result is true, even when a command stops the list
	 * early. Without an owner sprite, entityFacing stays -1 and no facing is restored.
	 */
	public final boolean runActions(Vector actions)
	{
		if (actions != null)
		{
			ScriptCommand line;
			int entityFacing = -1;
			
			if (owner != null && owner.sprite != null)
			{
				entityFacing = owner.sprite.facing;
			}
			
			int i = 0;
			// leaving the loop early still restores the entity's facing below
			loop:
			while (i < actions.size())
			{
				switch ((line = (ScriptCommand)actions.elementAt(i)).kind)
				{
					case 0:
						line.loadScene();
						break;
					case 1:
						if (owner != null && owner.sprite != null)
						{
							// On adjacency-triggered pages, the owner turns toward the hero before
							// the text is shown; for example, hero facing 0 gives animateUp.
							if (triggerType == 2) // dir mode
							{
								switch (Game.instance.hero.facing)
								{
									case 0:
										owner.sprite.animateUp();
										break;
									case 3:
										owner.sprite.animateDown();
										break;
								
									case 6:
										owner.sprite.animateRight();
										break;
									case 9:
										owner.sprite.animateLeft();
										break;
								}
							}
						}
						line.typeText();
						break;
					// A minigame that returns true ends the rest of the list.
					case 2:
						if (line.runMinigame(this))
						{
							break loop;
						}
						break;
					case 3:
						line.openDialog();
						break;
					case 4:
						line.playMusic();
						break;
					case 5:
						line.playSoundLoop();
						break;
					case 6:
						line.setSwitch();
						break;
					case 7:
						line.setVariable();
						break;
					case 8:
						line.setSelfSwitch(owner);
						break;
					// The saved facing is refreshed so that the restore after the loop keeps the
					// facing the branch left.
					case 9:
						line.runBranch();
						entityFacing = owner.sprite.facing;
						break;
					case 10:
						ScriptCommand.flushScreen();
						break;
					case 11:
						line.applyMode();
						break;
					case 12:
						line.playSoundEffect();
						break;
					case 13:
						line.playAnimation();
						break;
					case 14:
						line.setLabel();
						break;
					case 15:
						line.sendComm();
						break;
					case 16:
						line.sendMessage();
						break;
					case 17:
						line.showImageSprite();
						break;
					case 18:
						line.animateSprite(owner.sprite);
						break;
					case 19:
						line.showChoiceMenu(this);
						break;
					case 20:
						line.setMusicFlag();
						break;
					case 21:
						line.vibrate();
						break;
					case 22:
						line.showTitle();
						break;
					case 23:
						line.shake();
						break;
					case 24:
						line.setWeather();
						break;
					case 25:
						line.fadeOut();
						break;
					case 26:
						line.fadeIn();
						break;
					case 27:
						line.scrollImage();
						break;
					case 28:
						ScriptCommand.clearLayers();
						break;
					case 29:
						ScriptCommand.clearSpriteOverlay();
						break;
					case 30:
						line.applyTransform();
						break;
					case 31:
						ScriptCommand.clearOverlay();
						break;
					case 32:
						ScriptCommand.clearSelection();
						break;
					case 33:
						ScriptCommand.refreshRoles();
						break;
					case 34:
						line.applyRole();
						break;
					case 35:
						line.showCredits();
						break;
					// Kind 36 ends the list; kinds 37, 38 and any unlisted kind fall through and
					// are skipped.
					case 36:
						break loop;
					case 39:
						line.setTextFlag();
						break;
					case 40:
						line.showPressPrompt();
						break;
					case 41:
						line.setSkipFlag();
						break;
					case 42:
						line.setDifficulty();
						break;
				}
				i++;
			}
			
			// The restore maps facing 3 to animateUp, 0 to animateDown, 9 to animateRight and 6 to
			// animateLeft.
			if (entityFacing != -1)
			{
				switch (entityFacing)
				{
					case 3:
						owner.sprite.animateUp();
						break;
					case 0:
						owner.sprite.animateDown();
						break;
					case 9:
						owner.sprite.animateRight();
						break;
					case 6:
						owner.sprite.animateLeft();
						break;
				}
			}
			return true;
		}
		return false;
	}
}
