package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FrameAnimator {
    private static int posX;
    private static int posY;

    private void paintTransitionA(Graphics g, int mode, Sprite foreSprite, Sprite bodySprite, Point basePoint, Sprite beamSprite, Point targetPoint, Sprite envSprite, int[] pixelBuffer, boolean useBeam) {
        switch (mode) {
            case 1:
                foreSprite.setVisible(true);
                break;
            case 2:
                if (useBeam) beamSprite.move(1, 0);
                interpolateArc(0.9, beamSprite, foreSprite, 3);
                bodySprite.setPosition(posX, posY);
                bodySprite.paint(g);
                break;
            case 3:
                if (useBeam) beamSprite.move(1, 0);
                interpolateArc(0.7, beamSprite, foreSprite, 3);
                bodySprite.setPosition(posX, posY);
                bodySprite.paint(g);
                break;
            case 4:
                if (useBeam) beamSprite.move(1, 0);
                interpolateArc(0.5, beamSprite, foreSprite, 3);
                bodySprite.setPosition(posX, posY);
                bodySprite.paint(g);
                break;
            case 5:
                if (useBeam) beamSprite.move(1, 0);
                interpolateArc(0.3, beamSprite, foreSprite, 3);
                bodySprite.setPosition(posX, posY);
                bodySprite.paint(g);
                break;
            case 6:
                if (useBeam) beamSprite.move(1, 0);
                interpolateArc(0.1, beamSprite, foreSprite, 3);
                bodySprite.setPosition(posX, posY);
                bodySprite.paint(g);
                break;
            case 7:
                if (useBeam) beamSprite.move(1, 0);
                bodySprite.paint(g);
                break;
            case 8:
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(-4, 0);
                }
                bodySprite.nextFrame();
                envSprite.paint(g);
                envSprite.nextFrame();
                bodySprite.paint(g);
                break;
            case 9:
                envSprite.paint(g);
                envSprite.nextFrame();
                bodySprite.paint(g);
                break;
            case 10:
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(-2, 0);
                }
                bodySprite.nextFrame();
                envSprite.paint(g);
                envSprite.nextFrame();
                bodySprite.paint(g);
                break;
            case 11:
                envSprite.paint(g);
                envSprite.nextFrame();
                bodySprite.paint(g);
                break;
            case 12:
                if (useBeam) g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                bodySprite.nextFrame();
                envSprite.paint(g);
                envSprite.nextFrame();
                bodySprite.paint(g);
                break;
            case 13:
                if (useBeam) g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                envSprite.paint(g);
                envSprite.nextFrame();
                bodySprite.paint(g);
                break;
            case 14:
                bodySprite.nextFrame();
                envSprite.paint(g);
                envSprite.nextFrame();
                bodySprite.paint(g);
                break;
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                interpolateArc((mode - 15) / 10.0, beamSprite, foreSprite, 1);
                bodySprite.setPosition(posX, posY);
                bodySprite.paint(g);
                break;
            case 25:
                foreSprite.setVisible(false);
                envSprite.setFrameSequence(new int[]{0, 0, 0, 1, 1, 2, 3});
                computeAnchorPosition(basePoint, targetPoint);
                envSprite.setPosition(posX, posY);
                bodySprite.setFrameSequence(new int[]{0, 1, 2, 3, 4});
                bodySprite.setPosition(foreSprite.getX(), foreSprite.getY());
                break;
            default:
                break;
        }
    }

    private void paintTransitionB(Graphics g, int mode, Sprite foreSprite, Point basePoint, Sprite bodySprite, Point targetPoint, Sprite beamSprite, int[] pixelBuffer, boolean useBeam) {
        switch (mode) {
            case 1:
                break;
            case 2:
                foreSprite.setVisible(true);
                foreSprite.paint(g);
                break;
            case 3:
                beamSprite.paint(g);
                break;
            case 4:
                beamSprite.setFrame(6);
                beamSprite.paint(g);
                break;
            case 5:
                beamSprite.paint(g);
                break;
            case 6:
                beamSprite.paint(g);
                break;
            case 7:
                beamSprite.setFrame(5);
                beamSprite.paint(g);
                break;
            case 8:
                beamSprite.paint(g);
                break;
            case 9:
                beamSprite.paint(g);
                break;
            case 10:
                beamSprite.setFrame(4);
                if (useBeam) bodySprite.move(2, 0);
                beamSprite.paint(g);
                break;
            case 11:
                if (useBeam) bodySprite.move(1, 0);
                beamSprite.paint(g);
                break;
            case 12:
                if (useBeam) bodySprite.move(1, 0);
                beamSprite.paint(g);
                break;
            case 13:
                beamSprite.setFrame(3);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, bodySprite.getWidth(), bodySprite.getX(), bodySprite.getY(), bodySprite.getWidth(), bodySprite.getHeight(), true);
                    bodySprite.move(-2, 0);
                }
                beamSprite.paint(g);
                break;
            case 14:
                if (useBeam) bodySprite.move(1, 0);
                beamSprite.paint(g);
                break;
            case 15:
                if (useBeam) bodySprite.move(1, 0);
                beamSprite.paint(g);
                break;
            case 16:
                beamSprite.setFrame(2);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, bodySprite.getWidth(), bodySprite.getX(), bodySprite.getY(), bodySprite.getWidth(), bodySprite.getHeight(), true);
                    bodySprite.move(-2, 0);
                }
                beamSprite.paint(g);
                break;
            case 17:
                if (useBeam) bodySprite.move(1, 0);
                beamSprite.paint(g);
                break;
            case 18:
                if (useBeam) bodySprite.move(1, 0);
                beamSprite.paint(g);
                break;
            case 19:
                beamSprite.setFrame(1);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, bodySprite.getWidth(), bodySprite.getX(), bodySprite.getY(), bodySprite.getWidth(), bodySprite.getHeight(), true);
                    bodySprite.move(-4, 0);
                }
                beamSprite.paint(g);
                break;
            case 20:
                beamSprite.paint(g);
                break;
            case 21:
                beamSprite.paint(g);
                break;
            case 22:
                foreSprite.setVisible(false);
                beamSprite.paint(g);
                break;
            case 23:
                break;
            case 24:
                computeAnchorPosition(basePoint, targetPoint);
                beamSprite.setPosition(posX, posY);
                break;
            default:
                break;
        }
    }

    private void paintTransitionC(Graphics g, int mode, Sprite foreSprite, Sprite bodySprite, Point basePoint, Sprite beamSprite, Point targetPoint, Sprite envSprite, int[] pixelBuffer, boolean useBeam) {
        switch (mode) {
            case 1:
            case 2:
                break;
            case 3:
                envSprite.paint(g);
                break;
            case 4:
                foreSprite.setVisible(true);
                foreSprite.paint(g);
                envSprite.setFrame(5);
                envSprite.paint(g);
                break;
            case 5:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 6:
                bodySprite.setFrame(0);
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 7:
                bodySprite.paint(g);
                envSprite.setFrame(4);
                envSprite.paint(g);
                break;
            case 8:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 9:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 10:
                bodySprite.paint(g);
                envSprite.setFrame(3);
                envSprite.paint(g);
                break;
            case 11:
                bodySprite.paint(g);
                if (useBeam) beamSprite.move(6, 0);
                envSprite.paint(g);
                break;
            case 12:
                bodySprite.paint(g);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(-3, 0);
                }
                envSprite.paint(g);
                break;
            case 13:
                bodySprite.paint(g);
                envSprite.setFrame(2);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(-3, 0);
                }
                envSprite.paint(g);
                break;
            case 14:
                bodySprite.paint(g);
                if (useBeam) beamSprite.move(6, 0);
                envSprite.paint(g);
                break;
            case 15:
                bodySprite.paint(g);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(-3, 0);
                }
                envSprite.paint(g);
                break;
            case 16:
                bodySprite.paint(g);
                envSprite.setFrame(1);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(-3, 0);
                }
                envSprite.paint(g);
                break;
            case 17:
                bodySprite.setFrame(1);
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 18:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 19:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 20:
                foreSprite.setVisible(false);
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 21:
                break;
            case 22:
                computeAnchorPosition(basePoint, targetPoint);
                envSprite.setPosition(posX, posY);
                bodySprite.setPosition(foreSprite.getX(), foreSprite.getY());
                break;
            default:
                break;
        }
    }

    private void paintTransitionD(Graphics g, int mode, Sprite foreSprite, Point basePoint, Sprite bodySprite, Point targetPoint, Sprite beamSprite, int[] pixelBuffer, boolean useBeam) {
        switch (mode) {
            case 1:
                break;
            case 2:
                foreSprite.setVisible(true);
                foreSprite.paint(g);
                break;
            case 3:
                beamSprite.paint(g);
                break;
            case 4:
                beamSprite.paint(g);
                break;
            case 5:
                beamSprite.setFrame(5);
                beamSprite.paint(g);
                break;
            case 6:
                beamSprite.paint(g);
                break;
            case 7:
                beamSprite.paint(g);
                break;
            case 8:
                beamSprite.setFrame(4);
                beamSprite.paint(g);
                break;
            case 9:
                beamSprite.paint(g);
                break;
            case 10:
                beamSprite.paint(g);
                break;
            case 11:
                beamSprite.paint(g);
                break;
            case 12:
                beamSprite.paint(g);
                break;
            case 13:
                beamSprite.paint(g);
                break;
            case 14:
                beamSprite.setFrame(3);
                beamSprite.paint(g);
                break;
            case 15:
                if (useBeam) bodySprite.move(4, 0);
                beamSprite.paint(g);
                break;
            case 16:
                beamSprite.paint(g);
                break;
            case 17:
                beamSprite.setFrame(2);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, bodySprite.getWidth(), bodySprite.getX(), bodySprite.getY(), bodySprite.getWidth(), bodySprite.getHeight(), true);
                    bodySprite.move(-4, 0);
                }
                beamSprite.paint(g);
                break;
            case 18:
                if (useBeam) bodySprite.move(4, 0);
                beamSprite.paint(g);
                break;
            case 19:
                if (useBeam) bodySprite.move(4, 0);
                beamSprite.paint(g);
                break;
            case 20:
                beamSprite.setFrame(1);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, bodySprite.getWidth(), bodySprite.getX(), bodySprite.getY(), bodySprite.getWidth(), bodySprite.getHeight(), true);
                    bodySprite.move(-8, 0);
                }
                beamSprite.paint(g);
                break;
            case 21:
                beamSprite.paint(g);
                break;
            case 22:
                beamSprite.paint(g);
                break;
            case 23:
                foreSprite.setVisible(false);
                beamSprite.paint(g);
                break;
            case 24:
                break;
            case 25:
                computeAnchorPosition(basePoint, targetPoint);
                beamSprite.setPosition(posX, posY);
                break;
            default:
                break;
        }
    }

    private void paintTransitionE(Graphics g, int mode, Sprite foreSprite, Sprite bodySprite, Point basePoint, Sprite beamSprite, Point targetPoint, Sprite envSprite, int[] pixelBuffer, boolean useBeam) {
        switch (mode) {
            case 1:
                break;
            case 2:
                foreSprite.setVisible(true);
                foreSprite.paint(g);
                break;
            case 3:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 4:
                bodySprite.setFrame(0);
                bodySprite.paint(g);
                envSprite.setFrame(5);
                envSprite.paint(g);
                break;
            case 5:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 6:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 7:
                bodySprite.paint(g);
                envSprite.setFrame(4);
                envSprite.paint(g);
                break;
            case 8:
                bodySprite.paint(g);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(5, 0);
                }
                envSprite.paint(g);
                break;
            case 9:
                bodySprite.paint(g);
                if (useBeam) g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                envSprite.paint(g);
                break;
            case 10:
                bodySprite.paint(g);
                envSprite.setFrame(3);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(-5, 0);
                }
                envSprite.paint(g);
                break;
            case 11:
                bodySprite.paint(g);
                if (useBeam) beamSprite.move(5, 0);
                envSprite.paint(g);
                break;
            case 12:
                bodySprite.paint(g);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(5, 0);
                }
                envSprite.paint(g);
                break;
            case 13:
                bodySprite.paint(g);
                envSprite.setFrame(2);
                if (useBeam) {
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(-10, 0);
                }
                envSprite.paint(g);
                break;
            case 14:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 15:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 16:
                bodySprite.paint(g);
                envSprite.setFrame(1);
                envSprite.paint(g);
                break;
            case 17:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 18:
                bodySprite.setFrame(1);
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 19:
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 20:
                foreSprite.setVisible(false);
                bodySprite.paint(g);
                envSprite.paint(g);
                break;
            case 21:
                break;
            case 22:
                computeAnchorPosition(basePoint, targetPoint);
                envSprite.setPosition(posX, posY);
                bodySprite.setPosition(foreSprite.getX(), foreSprite.getY());
                break;
            default:
                break;
        }
    }
}
