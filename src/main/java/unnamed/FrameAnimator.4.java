package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FrameAnimator {
	private static int posX;
	private static int posY;
	
	private static int[] slotXs;
	private static int[] slotYs; 

	static {
		posX = 0;
		posY = 0;
		slotXs = new int[6];
		slotYs = new int[6];
	}
	
	// Draws one step of the animation selected by s; units flagged in u are shifted horizontally.
	private void paintState(Graphics g, int s, Sprite frontSprite, Sprite backSprite,
			BattleSprite unit, BattleSprite[] units, Sprite s3, 
			int[][] pixelG, boolean[] u) {
		switch (s) {
		case 1:
			break;
		case 3:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 2:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 4:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 5:
			s3.setFrame(5);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 6:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i])
						units[i].sprite.move(1, 0);
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 7:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i])
						units[i].sprite.move(1, 0);
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 8:
			frontSprite.setVisible(true);
			frontSprite.paint(g);
			s3.setFrame(4);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i])
						units[i].sprite.move(1, 0);
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 9:
			backSprite.paint(g);		
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i]) {
						g.drawRGB(pixelG[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(1, 0);
					}
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 10:		
			backSprite.paint(g);		
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i]) {
						g.drawRGB(pixelG[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(1, 0);
					}
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 11:
			backSprite.paint(g);
			s3.setFrame(3);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i]) {
						g.drawRGB(pixelG[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(2, 0);
					}
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 12:
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i])
						units[i].sprite.move(2, 0);
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 13:
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i])
						units[i].sprite.move(3, 0);
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 14:
			backSprite.paint(g);
			s3.setFrame(2);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i]) {
						g.drawRGB(pixelG[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(-12, 0);
					}
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 15:
			backSprite.paint(g);		
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i]) {
						g.drawRGB(pixelG[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(2, 0);
					}
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 16:
			backSprite.paint(g);		
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i]) {
						g.drawRGB(pixelG[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(2, 0);
					}
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 17:
			backSprite.setFrame(4);
			backSprite.paint(g);
			s3.setFrame(1);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i]) {
						g.drawRGB(pixelG[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(2, 0);
					}
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 18:
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i])
						units[i].sprite.move(2, 0);
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 19:
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i])
						units[i].sprite.move(2, 0);
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 20:
			backSprite.setFrame(3);
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (u[i])
						units[i].sprite.move(-10, 0);
					s3.setPosition(slotXs[i], slotYs[i]);
					s3.paint(g);
				}
			}
			break;
		case 22:
			backSprite.paint(g);
			break;
		case 21:
			backSprite.paint(g);
			break;
		case 23:
			backSprite.paint(g);
			break;
		case 24:
			backSprite.paint(g);
			break;
		case 25:
			backSprite.paint(g);
			break;
		case 26:
			backSprite.paint(g);
			break;
		case 27:
			backSprite.paint(g);
			break;
		case 28:
			backSprite.paint(g);
			break;
		case 29:
			backSprite.paint(g);
			break;
		case 30:
			backSprite.paint(g);
			break;
		case 31:
			backSprite.paint(g);
			break;
		case 32:
			backSprite.paint(g);
			break;
		case 33:
			backSprite.setFrame(2);
			backSprite.paint(g);
			break;
		case 34:
			backSprite.paint(g);
			break;
		case 35:
			backSprite.paint(g);
			break;
		case 36:
			backSprite.setFrame(1);
			backSprite.paint(g);
			break;
		case 37:
			backSprite.paint(g);	
			break;		
		case 38:
			backSprite.paint(g);
			break;
		case 39:
			frontSprite.setVisible(false);
			backSprite.paint(g);
			break;
		case 40:		
			this.computeAnchorPositions(unit, units);
			backSprite.setPosition(frontSprite.getX(), frontSprite.getY());
			break;
		}
	}
}
