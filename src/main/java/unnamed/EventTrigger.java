package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.game.Sprite;

public final class EventTrigger
{
	public int index, solidFlag, gridSize, thinkInterval;
	public int triggerType = -1;
	public boolean loopScript, canPass, blocking, idleAnimate, isPlaceholder, scripted, visible, ignoreDepth;
	
	public int flag, targetSwitch2, targetVar, varValue;
	public String imageName;
	public int animFrame = 0;
	public Vector commands;
	public StageEvent owner;
	public Vector moveRoutes;
	
	public int animSpeed, targetX, targetY;
	
	public EventTrigger(StageEvent evt, Vector path)
	{
		try
		{
			imageName = "";
			commands = new Vector();
			animFrame = 0;
			gridSize = 4;
			thinkInterval = 4;
			
			owner = evt;
			moveRoutes = path;
			
			boolean isMoveRoute = Game.instance.coreStream.readBoolean();
			triggerType = Game.instance.coreStream.readInt();
			solidFlag = Game.instance.coreStream.readInt();
			targetSwitch2 = Game.instance.coreStream.readInt();
			targetVar = Game.instance.coreStream.readInt();
			varValue = Game.instance.coreStream.readInt();
			
			flag = Game.instance.coreStream.readInt();
			index = evt.actions.size();
			
			if (isMoveRoute)
			{
				gridSize = Game.instance.coreStream.readInt();
				System.out.println(gridSize);
				thinkInterval = Game.instance.coreStream.readInt();
				System.out.println(thinkInterval);
				animSpeed = Game.instance.coreStream.readInt();
				System.out.println(animSpeed);
				loopScript = Game.instance.coreStream.readBoolean();
				canPass = Game.instance.coreStream.readBoolean();
				imageName = Game.instance.coreStream.readUTF();
				animFrame = Game.instance.coreStream.readInt();
				blocking = Game.instance.coreStream.readBoolean();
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
			e.printStackTrace();
		}
	}
	
	private void applyState()
	{
		owner.state.imageName = imageName;
		owner.state.setAppearance(owner.state.imageName, 3, 4);
		if (!imageName.equals(""))
		{
			applyProperties();
		}
		((Sprite)owner.state).setFrame(animFrame);
		if (visible)
		{
			Game.instance.map.backManager.remove(owner.state);
			Game.instance.map.frontManager.insert(owner.state, 0);
		}
		else
		{
			Game.instance.map.frontManager.remove(owner.state);
			Game.instance.map.backManager.insert(owner.state, owner.state.layerIndex);
			CharacterSprite.refreshLayerIndices();
		}
		owner.state.setDirection(animFrame);
	}
	
	private void applyProperties()
	{
		owner.state.script = moveRoutes;
		owner.state.baseStepSize = gridSize;
		owner.state.loopScript = loopScript;
		owner.state.canPass = canPass;
		owner.state.thinkInterval = thinkInterval;
		owner.state.behavior = animSpeed;
		owner.state.script = moveRoutes;
		owner.state.animated = blocking;
		owner.state.idleAnimate = idleAnimate;
		owner.state.isPlaceholder = isPlaceholder;
		owner.state.scripted = scripted;
		owner.state.visible = visible;
		owner.state.ignoreDepth = ignoreDepth;
		if (isPlaceholder || canPass)
		{
			owner.state.map.flags[owner.state.gridY][owner.state.gridX] = 0;
		}
	}
	
	public final boolean tryFire(boolean executeCommands)
	{
		boolean canFire = true;
		
		if (solidFlag >= 0)
		{
			canFire = Game.instance.levelFactory.switches[solidFlag];
		}
		if (canFire && flag >= 0)
		{
			canFire &= owner.checkFlag(flag);
		}
		if (canFire && targetSwitch2 >= 0)
		{
			canFire &= Game.instance.levelFactory.switches[targetSwitch2];
		}
		if (canFire && targetVar >= 0)
		{
			canFire &= Game.instance.levelFactory.variables[targetVar] >= varValue;
		}
		
		if (canFire)
		{
			if (owner.target != index)
			{
				applyState();
			}
			owner.target = index;
			
			if (executeCommands)
			{
				switch (triggerType)
				{
					case 1: // player touch
						if (Game.instance.hero.stepsLeft == 0 && Game.instance.hero.gridX == owner.state.gridX && Game.instance.hero.gridY == owner.state.gridY)
						{
							return runActions(commands);
						}
						break;
					
					case 2:
						if (Game.instance.hero.moving)
						{
							switch (Game.instance.hero.facing)
							{
								case 3:
									if (Game.instance.hero.gridY - 1 == owner.state.gridY && Game.instance.hero.gridX == owner.state.gridX)
									{
										return runActions(commands);
									}
									break;
								
								case 0:
									if (Game.instance.hero.gridY + 1 == owner.state.gridY && Game.instance.hero.gridX == owner.state.gridX)
									{
										return runActions(commands);
									}
									break;
								
								case 6:
									if (Game.instance.hero.gridX - 1 == owner.state.gridX && Game.instance.hero.gridY == owner.state.gridY)
									{
										return runActions(commands);
									}
									break;
								
								case 9:
									if (Game.instance.hero.gridX + 1 == owner.state.gridX && Game.instance.hero.gridY == owner.state.gridY)
									{
										return runActions(commands);
									}
									break;
							}
						}
						break;
					
					case 3:
						return runActions(commands);
					
					case 4:
						if (owner.state.gridX == targetX && owner.state.gridY == targetY)
						{
							return runActions(commands);
						}
						break;
				}
			}
		}
		
		if (owner.state.imageName != null)
		{
			owner.state.tick();
			owner.state.resolveCollisions();
		}
		
		return canFire;
	}
	
	public final boolean checkAndRun()
	{
		switch (triggerType)
		{
			case 0:
				return runActions(commands);
			case 3:
				if (solidFlag >= 0 && Game.instance.levelFactory.switches[solidFlag])
				{
					return runActions(commands);
				}
				break;
		}
		return false;
	}
	
	public final boolean runActions(Vector actions)
	{
		if (actions != null)
		{
			ScriptCommand line;
			int entityFacing = -1;
			
			if (owner != null && owner.state != null)
			{
				entityFacing = owner.state.facing;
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
						if (owner != null && owner.state != null)
						{
							if (triggerType == 2) // dir mode
							{
								switch (Game.instance.hero.facing)
								{
									case 0:
										owner.state.animateUp();
										break;
									case 3:
										owner.state.animateDown();
										break;
								
									case 6:
										owner.state.animateRight();
										break;
									case 9:
										owner.state.animateLeft();
										break;
								}
							}
						}
						line.typeText();
						break;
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
						line.applyLayerFlags(owner);
						break;
					case 9:
						line.runBranch();
						entityFacing = owner.state.facing;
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
						line.animateSprite(owner.state);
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
			
			if (entityFacing != -1)
			{
				switch (entityFacing)
				{
					case 3:
						owner.state.animateUp();
						break;
					case 0:
						owner.state.animateDown();
						break;
					case 9:
						owner.state.animateRight();
						break;
					case 6:
						owner.state.animateLeft();
						break;
				}
			}
			return true;
		}
		return false;
	}
}
