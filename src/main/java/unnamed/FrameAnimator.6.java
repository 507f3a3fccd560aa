package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class FrameAnimator {
	private static int posX;
	private static int posY;
	private static int[] slotXs = new int[6];
	private static int[] slotYs = new int[6];

	private void drawStage(Graphics g, int frame, Sprite sprite1, Sprite sprite2, Point __anchorA, Sprite sprite3,
			Point __anchorB, Sprite sprite4, int[] pixels, boolean moveLayer) {
		switch (frame) {
		case 1:
			break;
		case 2:
			sprite4.paint(g);
			break;
		case 3:
			sprite4.paint(g);
			break;
		case 4: {
			sprite4.setFrame(7);
			sprite4.paint(g);
			return;
		}
		case 5: {
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 6: {
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 7: {
			((Layer) sprite1).setVisible(true);
			sprite1.paint(g);
			sprite4.setFrame(6);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 8: {
			sprite2.paint(g);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 9: {
			sprite2.paint(g);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 10: {
			sprite2.paint(g);
			sprite4.setFrame(5);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 11: {
			sprite2.paint(g);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 12: {
			sprite2.paint(g);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 13: {
			sprite2.paint(g);
			sprite4.setFrame(4);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 14: {
			sprite2.paint(g);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 15: {
			sprite2.paint(g);
			if (moveLayer) {
				((Layer) sprite3).move(-12, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 16: {
			sprite2.paint(g);
			sprite4.setFrame(3);
			if (moveLayer) {
				g.drawRGB(pixels, 0, ((Layer) sprite3).getWidth(), ((Layer) sprite3).getX(), ((Layer) sprite3).getY(),
						((Layer) sprite3).getWidth(), ((Layer) sprite3).getHeight(), true);
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 17: {
			sprite2.paint(g);
			if (moveLayer) {
				g.drawRGB(pixels, 0, ((Layer) sprite3).getWidth(), ((Layer) sprite3).getX(), ((Layer) sprite3).getY(),
						((Layer) sprite3).getWidth(), ((Layer) sprite3).getHeight(), true);
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 18: {
			sprite2.paint(g);
			if (moveLayer) {
				g.drawRGB(pixels, 0, ((Layer) sprite3).getWidth(), ((Layer) sprite3).getX(), ((Layer) sprite3).getY(),
						((Layer) sprite3).getWidth(), ((Layer) sprite3).getHeight(), true);
				((Layer) sprite3).move(-12, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 19: {
			sprite2.paint(g);
			sprite4.setFrame(2);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 20: {
			sprite2.paint(g);
			if (moveLayer) {
				g.drawRGB(pixels, 0, ((Layer) sprite3).getWidth(), ((Layer) sprite3).getX(), ((Layer) sprite3).getY(),
						((Layer) sprite3).getWidth(), ((Layer) sprite3).getHeight(), true);
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 21: {
			sprite2.paint(g);
			if (moveLayer) {
				g.drawRGB(pixels, 0, ((Layer) sprite3).getWidth(), ((Layer) sprite3).getX(), ((Layer) sprite3).getY(),
						((Layer) sprite3).getWidth(), ((Layer) sprite3).getHeight(), true);
				((Layer) sprite3).move(-12, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 22: {
			sprite2.paint(g);
			sprite4.setFrame(1);
			if (moveLayer) {
				g.drawRGB(pixels, 0, ((Layer) sprite3).getWidth(), ((Layer) sprite3).getX(), ((Layer) sprite3).getY(),
						((Layer) sprite3).getWidth(), ((Layer) sprite3).getHeight(), true);
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 23: {
			sprite2.paint(g);
			if (moveLayer) {
				((Layer) sprite3).move(3, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 24: {
			sprite2.setFrame(4);
			sprite2.paint(g);
			if (moveLayer) {
				((Layer) sprite3).move(-12, 0);
			}
			sprite4.paint(g);
			return;
		}
		case 25: {
			sprite2.setFrame(3);
			sprite2.paint(g);
			sprite4.paint(g);
			return;
		}
		case 26: {
			sprite2.setFrame(2);
			sprite2.paint(g);
			return;
		}
		case 27:
			sprite2.paint(g);
			return;
		case 28:
			sprite2.paint(g);
			return;
		case 29:
			sprite2.paint(g);
			return;
		case 30:
			sprite2.paint(g);
			return;
		case 31:
			sprite2.paint(g);
			return;
		case 32:
			sprite2.paint(g);
			return;
		case 33:
			sprite2.paint(g);
			return;
		case 34:
			sprite2.paint(g);
			return;
		case 35: {
			sprite2.setFrame(1);
			sprite2.paint(g);
			return;
		}
		case 36:
			sprite2.paint(g);
			return;
		case 37: {
			((Layer) sprite1).setVisible(false);
			sprite2.paint(g);
			return;
		}
		case 38:
			break;
		case 39: {
			this.computeAnchorPosition(__anchorA, __anchorB);
			((Layer) sprite4).setPosition(posX, posY);
			((Layer) sprite2).setPosition(((Layer) sprite1).getX(), ((Layer) sprite1).getY());
			break;
		}
		}
	}

	private void drawPhase(Graphics g, int frame, Sprite sprite1, Sprite sprite2, Point __anchorA,
			Point __anchorB, Sprite sprite3) {
		switch (frame) {
		case 1: {
			((Layer) sprite1).setVisible(true);
			sprite1.paint(g);
			return;
		}
		case 2:
			sprite2.paint(g);
			return;
		case 3: {
			sprite2.setFrame(0);
			sprite2.paint(g);
			return;
		}
		case 4:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 5:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 6: {
			sprite2.paint(g);
			sprite3.setFrame(6);
			sprite3.paint(g);
			return;
		}
		case 7:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 8:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 9: {
			sprite2.paint(g);
			sprite3.setFrame(5);
			sprite3.paint(g);
			return;
		}
		case 10:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 11:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 12: {
			sprite2.paint(g);
			sprite3.setFrame(4);
			sprite3.paint(g);
			return;
		}
		case 13:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 14:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 15: {
			sprite2.paint(g);
			sprite3.setFrame(3);
			sprite3.paint(g);
			return;
		}
		case 16:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 17:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 18: {
			sprite2.paint(g);
			sprite3.setFrame(2);
			sprite3.paint(g);
			return;
		}
		case 19:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 20:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 21: {
			sprite2.paint(g);
			sprite3.setFrame(1);
			sprite3.paint(g);
			return;
		}
		case 22:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 23:
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		case 24: {
			sprite2.setFrame(1);
			sprite2.paint(g);
			sprite3.paint(g);
			return;
		}
		case 25:
			sprite2.paint(g);
			return;
		case 26: {
			((Layer) sprite1).setVisible(false);
			sprite2.paint(g);
			return;
		}
		case 27:
			break;
		case 28: {
			this.computeAnchorPosition(__anchorA, __anchorB);
			((Layer) sprite3).setPosition(posX, posY);
			((Layer) sprite2).setPosition(((Layer) sprite1).getX(), ((Layer) sprite1).getY());
			break;
		}
		}
	}

	private void drawGroup(Graphics g, int frame, Sprite sprite1, Point anchor, Point[] anchors, Sprite sprite2) {
		switch (frame) {
		case 1:
			break;
		case 2: {
			((Layer) sprite1).move(-4, 0);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 3: {
			((Layer) sprite1).move(-4, 0);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 4: {
			sprite2.setFrame(9);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 5: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 6: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 7: {
			sprite2.setFrame(8);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 8: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 9: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 10: {
			sprite2.setFrame(7);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 11: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 12: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 13: {
			sprite2.setFrame(6);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 14: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 15: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 16: {
			sprite2.setFrame(5);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 17: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 18: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 19: {
			sprite2.setFrame(4);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 20: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 21: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 22: {
			sprite2.setFrame(3);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 23: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 24: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 25: {
			sprite2.setFrame(2);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 26: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 27: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 28: {
			sprite2.setFrame(1);
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 29: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 30: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 31: {
			for (int i = 0; i < anchors.length; i++) {
				if (((Layer) anchors[i].sprite).isVisible()) {
					((Layer) sprite2).setPosition(slotXs[i], slotYs[i]);
					sprite2.paint(g);
				}
			}
			return;
		}
		case 32: {
			((Layer) sprite1).move(4, 0);
			return;
		}
		case 33: {
			((Layer) sprite1).move(2, 0);
			return;
		}
		case 34: {
			((Layer) sprite1).move(2, 0);
			return;
		}
		case 35: {
			this.computeAnchorPositions(anchor, anchors);
			break;
		}
		}
	}
}
