package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class FrameAnimator {

	// Draws one step of the sliding animation; marked targets are shifted and redrawn from their saved pixels
	private static void paintStep(Graphics g, int step, Sprite self, Sprite Orilayer,
			BattleSprite[] spr, Sprite T, int[][] Orirgb, boolean[] canchangeXpos) {
		switch(step) {
			case 1:
				break;
			case 2:
				T.paint(g);
				break;
			case 3:
				T.paint(g);
				break;
			case 4:
				T.setFrame(9);
				T.paint(g);
				break;
			case 5:
				T.paint(g);
				break;
			case 6:
				T.paint(g);
				break;
			case 7:
				((Layer)self).setVisible(true);
				self.paint(g);
				T.setFrame(8);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t])
						((Layer)spr[t].sprite).move(1, 0);
				}
				T.paint(g);
				break;
			case 8:
				Orilayer.paint(g);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) 
						((Layer)spr[t].sprite).move(1, 0);
				}
				T.paint(g);
				break;		
			case 9:
				Orilayer.paint(g);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) 
						((Layer)spr[t].sprite).move(1, 0);
				}
				T.paint(g);
				break;		
			case 10:
				Orilayer.setFrame(0);
				Orilayer.paint(g);
				T.setFrame(7);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t])
						((Layer)spr[t].sprite).move(1, 0);
				}
				T.paint(g);
				break;
			case 11:
				Orilayer.paint(g);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) 
						((Layer)spr[t].sprite).move(2, 0);
				}
				T.paint(g);
				break;	
			case 12:
				Orilayer.paint(g);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) 
						((Layer)spr[t].sprite).move(2, 0);
				} 
				T.paint(g);
				break;
			case 13:
				Orilayer.paint(g);
				T.setFrame(6);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t])
						((Layer)spr[t].sprite).move(2, 0);
				}
				T.paint(g);
				break;
			case 14:
				Orilayer.paint(g);
				for (int t = 0; t < spr.length; t++) {
					if (((Layer) spr[t].sprite).isVisible() && canchangeXpos[t]) {
						g.drawRGB(Orirgb[t], 0, ((Layer) spr[t].sprite).getWidth(), ((Layer) spr[t].sprite).getX(),
								((Layer) spr[t].sprite).getY(), ((Layer) spr[t].sprite).getWidth(),
								((Layer) spr[t].sprite).getHeight(), true);
						((Layer) spr[t].sprite).move(2, 0);
					}
				}
				T.paint(g);
				break;
			case 15:
				Orilayer.paint(g);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) {
						g.drawRGB(Orirgb[t], 0, ((Layer) spr[t].sprite).getWidth(), ((Layer) spr[t].sprite).getX(),
								((Layer) spr[t].sprite).getY(), ((Layer) spr[t].sprite).getWidth(),
								((Layer) spr[t].sprite).getHeight(), true);
						((Layer)spr[t].sprite).move(2, 0);
					}
				} 
				T.paint(g);
				break;	
			case 16:
				Orilayer.paint(g);
				T.setFrame(5);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) {
						g.drawRGB(Orirgb[t], 0, ((Layer) spr[t].sprite).getWidth(), ((Layer) spr[t].sprite).getX(),
								((Layer) spr[t].sprite).getY(), ((Layer) spr[t].sprite).getWidth(),
								((Layer) spr[t].sprite).getHeight(), true);
						((Layer)spr[t].sprite).move(-10, 0);
					}
				}  
				T.paint(g);
				break;
			case 17:
				Orilayer.paint(g); 
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) 
						((Layer)spr[t].sprite).move(2, 0);
				}
				T.paint(g);
				break;	 
			case 18:
				Orilayer.paint(g);
				for(int t = 0; t < spr.length; t++) { 
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) 
						((Layer)spr[t].sprite).move(2, 0);
				} 
				T.paint(g);
				break;	
			case 19:
				Orilayer.paint(g);
				T.setFrame(6);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t])
						((Layer)spr[t].sprite).move(2, 0);
				}
				T.paint(g);
				break;
			case 20:
				Orilayer.paint(g);
				for (int t = 0; t < spr.length; t++) {
					if (((Layer) spr[t].sprite).isVisible() && canchangeXpos[t]) {
						g.drawRGB(Orirgb[t], 0, ((Layer) spr[t].sprite).getWidth(), ((Layer) spr[t].sprite).getX(),
								((Layer) spr[t].sprite).getY(), ((Layer) spr[t].sprite).getWidth(),
								((Layer) spr[t].sprite).getHeight(), true);
						((Layer) spr[t].sprite).move(2, 0);
					}
				}
				T.paint(g);
				break;
			case 21:
				Orilayer.paint(g);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) {
						g.drawRGB(Orirgb[t], 0, ((Layer) spr[t].sprite).getWidth(), ((Layer) spr[t].sprite).getX(),
								((Layer) spr[t].sprite).getY(), ((Layer) spr[t].sprite).getWidth(),
								((Layer) spr[t].sprite).getHeight(), true);
						((Layer)spr[t].sprite).move(2, 0);
					}
				} 
				T.paint(g);
				break;	
			case 22:
				Orilayer.paint(g);
				T.setFrame(5);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) {
						g.drawRGB(Orirgb[t], 0, ((Layer) spr[t].sprite).getWidth(), ((Layer) spr[t].sprite).getX(),
								((Layer) spr[t].sprite).getY(), ((Layer) spr[t].sprite).getWidth(),
								((Layer) spr[t].sprite).getHeight(), true);
						((Layer)spr[t].sprite).move(-10, 0);
					}
				}  
				T.paint(g);
				break;
			case 23:
				Orilayer.paint(g); 
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) 
						((Layer)spr[t].sprite).move(2, 0);
				}
				T.paint(g);
				break;
			case 24:
				Orilayer.paint(g);
				for(int t = 0; t < spr.length; t++) { 
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) 
						((Layer)spr[t].sprite).move(2, 0);
				} 
				T.paint(g);
				break;	
			case 25:
				Orilayer.paint(g);
				T.setFrame(6);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t])
						((Layer)spr[t].sprite).move(2, 0);
				}
				T.paint(g);
				break;
			case 26:
				Orilayer.paint(g);
				for (int t = 0; t < spr.length; t++) {
					if (((Layer) spr[t].sprite).isVisible() && canchangeXpos[t]) {
						g.drawRGB(Orirgb[t], 0, ((Layer) spr[t].sprite).getWidth(), ((Layer) spr[t].sprite).getX(),
								((Layer) spr[t].sprite).getY(), ((Layer) spr[t].sprite).getWidth(),
								((Layer) spr[t].sprite).getHeight(), true);
						((Layer) spr[t].sprite).move(2, 0);
					}
				}
				T.paint(g);
				break;
			case 27:
				Orilayer.paint(g);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) {
						g.drawRGB(Orirgb[t], 0, ((Layer) spr[t].sprite).getWidth(), ((Layer) spr[t].sprite).getX(),
								((Layer) spr[t].sprite).getY(), ((Layer) spr[t].sprite).getWidth(),
								((Layer) spr[t].sprite).getHeight(), true);
						((Layer)spr[t].sprite).move(2, 0);
					}
				} 
				T.paint(g);
				break;	
			case 28:
				Orilayer.paint(g);
				T.setFrame(5);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) {
						g.drawRGB(Orirgb[t], 0, ((Layer) spr[t].sprite).getWidth(), ((Layer) spr[t].sprite).getX(),
								((Layer) spr[t].sprite).getY(), ((Layer) spr[t].sprite).getWidth(),
								((Layer) spr[t].sprite).getHeight(), true);
					}
				}  
				T.paint(g);
				break;
			case 29:
				Orilayer.paint(g);
				T.paint(g); 
				break;
			case 30:
				Orilayer.paint(g);
				T.paint(g);
				break;	 
			case 31:
				Orilayer.paint(g); 
				T.setFrame(4);
				for(int t = 0; t < spr.length; t++) {
					if(((Layer)spr[t].sprite).isVisible() && canchangeXpos[t]) 
						((Layer)spr[t].sprite).move(-14, 0);
				}
				T.paint(g);
				break;	
			case 32:
				Orilayer.paint(g);
				T.paint(g);
				break;
			case 33:
				Orilayer.paint(g);
				T.paint(g);
				break;
			case 34:
				Orilayer.paint(g);
				T.setFrame(3);
				T.paint(g);
				break;
			case 35:
				Orilayer.paint(g);
				T.paint(g);
				break;
			case 36:
				Orilayer.paint(g);
				T.paint(g);
				break;
			case 37:
				Orilayer.paint(g);
				T.setFrame(2);
				T.paint(g);
				break;
			case 38:
				Orilayer.paint(g);
				T.paint(g);
				break;
			case 39:
				Orilayer.paint(g);
				T.paint(g);
				break;

			case 40:
				Orilayer.paint(g);
				T.setFrame(1);
				T.paint(g);
				break;
			case 41:
				Orilayer.paint(g);
				T.paint(g);
				break;
			case 42:
				Orilayer.paint(g);
				T.paint(g);
				break;
			
			case 43:
				Orilayer.setFrame(1);
				Orilayer.paint(g);
				T.paint(g);
				break;
				
			case 44:
				Orilayer.paint(g);
				break;
				
			case 45:
				((Layer)self).setVisible(false);
				Orilayer.paint(g);
				break;
				
			case 46:
				break;
				
			// reset: place the overlay at the screen offset and the base layer on self
			case 47:
				posX = 0 + ScreenLayout.offsetX;
				posY = 24 + ScreenLayout.offsetY;
				((Layer)T).setPosition(posX, posY);

				((Layer)Orilayer).setPosition(((Layer)self).getX(), ((Layer)self).getY());
				break;
		}
	}
	private static int posX, posY;
	// Draws one step of the frame-cycling animation; the last step resets positions
	private static void paintFrame(Graphics g, int step, Sprite self, Sprite Orilayer, Sprite T) {
		switch(step) {
		case 1:
			Orilayer.setFrame(0);
			Orilayer.paint(g);
			break;
		case 2:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 3:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 4:
			Orilayer.paint(g);
			T.setFrame(7);
			T.paint(g);
			break;
		case 5:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 6:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 7:
			Orilayer.paint(g);
			T.setFrame(6);
			T.paint(g);
			break;
		case 8:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 9:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 10:
			Orilayer.paint(g);
			T.setFrame(7);
			T.paint(g);
			break;
		case 11:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 12:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 13:
			Orilayer.paint(g);
			T.setFrame(8);
			T.paint(g);
			break;
		case 14:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 15:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 16:
			Orilayer.paint(g);
			T.setFrame(7);
			T.paint(g);
			break;
		case 17:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 18:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 19:
			Orilayer.paint(g);
			T.setFrame(6);
			T.paint(g); 
			break;
		case 20:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 21:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 22:
			Orilayer.paint(g);
			T.setFrame(7);
			T.paint(g);
			break;
		case 23:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 24:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 25:
			Orilayer.paint(g);
			T.setFrame(8);
			T.paint(g);
			break;
		case 26:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 27:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 28:
			Orilayer.paint(g);
			T.setFrame(7);
			T.paint(g);
			break;
		case 29:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 30:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 31:
			Orilayer.paint(g);
			T.setFrame(6);
			T.paint(g);
			break;
		case 32:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 33:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 34:
			Orilayer.paint(g);
			T.setFrame(7);
			T.paint(g);
			break;
		case 35:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 36:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 37:
			Orilayer.paint(g);
			T.setFrame(8);
			T.paint(g);
			break;
		case 38:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 39:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 40:
			Orilayer.paint(g);
			T.setFrame(7);
			T.paint(g);
			break;
		case 41:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 42:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 43:
			Orilayer.paint(g);
			T.setFrame(6);
			T.paint(g);
			break;
		case 44:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 45:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 46:
			Orilayer.paint(g);
			T.setFrame(5);
			T.paint(g);
			break;
		case 47:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 48:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 49:
			Orilayer.paint(g);
			T.setFrame(4);
			T.paint(g);
			break;
		case 50:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 51:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 52:
			Orilayer.paint(g);
			T.setFrame(3);
			T.paint(g);
			break;
		case 53:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 54:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 55:
			Orilayer.paint(g);
			T.setFrame(2);
			T.paint(g);
			break;
		case 56:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 57:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 58:
			Orilayer.paint(g);
			T.setFrame(1);
			T.paint(g);
			break;
		case 59:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 60:
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 61:
			Orilayer.setFrame(1);
			Orilayer.paint(g);
			T.paint(g);
			break;
		case 62:
			Orilayer.paint(g);
			break;
		case 63:
			Orilayer.paint(g);
			break;
		case 64:
			((Layer)self).setVisible(false);
			Orilayer.paint(g);
			break;
			
		// reset: place the overlay at the screen offset and the base layer on self
		case 65:
			posX = 90 + ScreenLayout.offsetX;
			posY = 0 + ScreenLayout.offsetY;
			((Layer)T).setPosition(posX, posY);

			((Layer)Orilayer).setPosition(((Layer)self).getX(), ((Layer)self).getY());
			break;
			
		}
	}
}
