package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

// Frame-by-frame painters for sprite animation sequences, plus the helpers that
// compute anchor positions for those sprites.
public final class FrameAnimator {

    private static int posX;
    private static int posY;

    private static int[] slotXs = new int[6];
    private static int[] slotYs = new int[6];

    private void paintFrameSetA(Graphics g, int frame,
            Sprite avatar, Point mover, Sprite marker,
            Point anchor, Sprite fx, Sprite body, boolean accent) {

        switch (frame) {
            case 1: {
                break;
            }
            case 2: {
                ((Layer) avatar).move(-4, 0);
                body.paint(g);
                break;
            }
            case 3: {
                ((Layer) avatar).move(-4, 0);
                body.paint(g);
                break;
            }
            case 4: {
                body.setFrame(4);
                body.paint(g);
                break;
            }

            case 5: {
                body.paint(g);
                break;
            }

            case 6: {
                if (accent) {
                    ((Layer) marker).setVisible(true);
                    marker.paint(g);
                }
                body.paint(g);
                break;
            }

            case 7: {
                if (accent) {
                    fx.paint(g);
                }
                body.setFrame(3);
                body.paint(g);
                break;
            }

            case 8: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }

            case 9: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }
            case 10: {
                if (accent) {
                    fx.paint(g);
                }
                body.setFrame(2);
                body.paint(g);
                break;
            }

            case 11: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }

            case 12: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }
            case 13: {
                if (accent) {
                    ((Layer) marker).setVisible(false);
                    fx.paint(g);
                }
                body.setFrame(1);
                body.paint(g);

                break;
            }

            case 14: {
                body.paint(g);
                break;
            }

            case 15: {
                body.paint(g);

                break;
            }

            case 16: {
                body.paint(g);

                break;
            }

            case 17: {
                ((Layer) avatar).move(4, 0);

                break;
            }

            case 18: {
                ((Layer) avatar).move(2, 0);
                break;
            }

            case 19: {
                ((Layer) avatar).move(2, 0);
                break;
            }

            case 20: {
                ((Layer) fx).setPosition(((Layer) marker).getX(), ((Layer) marker).getY());
                computeAnchorPosition(mover, anchor);
                ((Layer) body).setPosition(posX, posY);
                break;
            }
        }
    }

    private void paintFrameSetB(Graphics g, int frame,
            Sprite avatar, Point mover, Sprite marker,
            Point anchor, Sprite fx, Sprite body, boolean accent) {

        switch (frame) {
            case 1: {
                break;
            }
            case 2: {
                ((Layer) avatar).move(-4, 0);
                body.paint(g);
                break;
            }
            case 3: {
                ((Layer) avatar).move(-4, 0);
                body.paint(g);
                break;
            }
            case 4: {
                body.setFrame(4);
                body.paint(g);
                break;
            }

            case 5: {
                body.paint(g);
                break;
            }

            case 6: {
                body.paint(g);
                break;
            }

            case 7: {
                body.setFrame(3);
                body.paint(g);
                break;
            }

            case 8: {
                body.paint(g);
                break;
            }

            case 9: {
                body.paint(g);
                break;
            }
            case 10: {

                if (accent) {
                    ((Layer) marker).setVisible(true);
                    marker.paint(g);
                }
                body.setFrame(2);
                body.paint(g);
                break;
            }

            case 11: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }

            case 12: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }
            case 13: {
                if (accent) {
                    ((Layer) marker).setVisible(false);
                    fx.paint(g);
                }
                body.setFrame(1);
                body.paint(g);

                break;
            }

            case 14: {
                body.paint(g);
                break;
            }

            case 15: {
                body.paint(g);

                break;
            }

            case 16: {
                body.paint(g);

                break;
            }

            case 17: {
                ((Layer) avatar).move(4, 0);

                break;
            }

            case 18: {
                ((Layer) avatar).move(2, 0);
                break;
            }

            case 19: {
                ((Layer) avatar).move(2, 0);
                break;
            }

            case 20: {
                ((Layer) fx).setPosition(((Layer) marker).getX(), ((Layer) marker).getY());
                computeAnchorPosition(mover, anchor);
                ((Layer) body).setPosition(posX, posY);
                break;
            }
        }

    }

    private void paintFrameSetC(Graphics g, int frame,
            Sprite avatar, Point mover, Sprite marker,
            Point anchor, Sprite fx, Sprite body, boolean accent) {

        switch (frame) {
            case 1: {
                break;
            }
            case 2: {
                ((Layer) avatar).move(-4, 0);
                body.paint(g);
                break;
            }
            case 3: {
                ((Layer) avatar).move(-4, 0);
                body.paint(g);
                break;
            }
            case 4: {
                body.setFrame(4);
                body.paint(g);
                break;
            }

            case 5: {
                body.paint(g);
                break;
            }

            case 6: {
                body.paint(g);
                break;
            }

            case 7: {
                if (accent) {
                    ((Layer) marker).setVisible(true);
                    marker.paint(g);
                }
                body.setFrame(3);
                body.paint(g);
                break;
            }

            case 8: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }

            case 9: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }
            case 10: {
                if (accent) {
                    fx.paint(g);
                }
                body.setFrame(2);
                body.paint(g);
                break;
            }

            case 11: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }

            case 12: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }
            case 13: {
                if (accent) {
                    ((Layer) marker).setVisible(false);
                    fx.paint(g);
                }
                body.setFrame(1);
                body.paint(g);

                break;
            }

            case 14: {
                body.paint(g);
                break;
            }

            case 15: {
                body.paint(g);

                break;
            }

            case 16: {
                body.paint(g);

                break;
            }

            case 17: {
                ((Layer) avatar).move(4, 0);

                break;
            }

            case 18: {
                ((Layer) avatar).move(2, 0);
                break;
            }

            case 19: {
                ((Layer) avatar).move(2, 0);
                break;
            }

            case 20: {
                ((Layer) fx).setPosition(((Layer) marker).getX(), ((Layer) marker).getY());
                computeAnchorPosition(mover, anchor);
                ((Layer) body).setPosition(posX, posY);
                break;
            }
        }

    }

    private void paintFrameSetD(Graphics g, int frame,
            Sprite avatar, Point mover, Sprite marker,
            Point anchor, Sprite fx, Sprite body, boolean accent) {

        switch (frame) {
            case 1: {
                if (accent) {
                    ((Layer) marker).setVisible(true);
                    marker.paint(g);
                }
                break;
            }
            case 2: {
                ((Layer) avatar).move(-4, 0);
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }
            case 3: {
                ((Layer) avatar).move(-4, 0);

                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }
            case 4: {
                if (accent) {
                    fx.paint(g);
                }
                body.setFrame(6);
                body.paint(g);
                break;
            }

            case 5: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }

            case 6: {
                if (accent) {
                    fx.paint(g);
                }

                body.paint(g);
                break;
            }

            case 7: {
                if (accent) {
                    ((Layer) marker).setVisible(false);
                    fx.paint(g);
                }
                body.setFrame(5);
                body.paint(g);
                break;
            }

            case 8: {
                body.paint(g);
                break;
            }

            case 9: {
                body.paint(g);
                break;
            }
            case 10: {
                body.setFrame(4);
                body.paint(g);
                break;
            }

            case 11: {
                body.paint(g);
                break;
            }

            case 12: {
                body.paint(g);
                break;
            }
            case 13: {
                body.setFrame(3);
                body.paint(g);
                break;
            }

            case 14: {
                body.paint(g);
                break;
            }

            case 15: {
                body.paint(g);
                break;
            }

            case 16: {
                body.setFrame(2);
                body.paint(g);
                break;
            }

            case 17: {
                body.paint(g);
                break;
            }

            case 18: {
                body.paint(g);
                break;
            }

            case 19: {
                body.setFrame(1);
                body.paint(g);
                break;
            }

            case 20: {
                body.paint(g);
                break;
            }

            case 21: {
                body.paint(g);
                break;
            }

            case 22: {
                ((Layer) avatar).move(4, 0);
                break;
            }

            case 23: {
                ((Layer) avatar).move(2, 0);
                break;
            }

            case 24: {
                ((Layer) avatar).move(2, 0);
                break;
            }

            case 34: {

                break;
            }

            case 33: {

                break;
            }

            case 32: {

                break;
            }

            case 31: {

                break;
            }

            case 30: {

                break;
            }

            case 29: {

                break;
            }

            case 28: {

                break;
            }

            case 27: {

                break;
            }

            case 26: {

                break;
            }

            case 25: {

                break;
            }
            case 35: {
                ((Layer) fx).setPosition(((Layer) marker).getX(), ((Layer) marker).getY());
                computeAnchorPosition(mover, anchor);
                ((Layer) body).setPosition(posX, posY);
                break;
            }
        }

    }

    private static void paintIdleFrames(Graphics g, int mode,
            Sprite avatar, Sprite root, Sprite marker, boolean accent) {

        switch (mode) {
            case 1: {

                marker.paint(g);

                break;
            }
            case 2: {

                marker.setFrame(9);
                marker.paint(g);

                break;
            }
            case 3: {

                marker.paint(g);
                break;
            }
            case 4: {
                if (accent) {
                    ((Layer) avatar).setVisible(true);
                    avatar.paint(g);
                }
                marker.setFrame(8);
                marker.paint(g);
                break;
            }

            case 5: {
                if (accent) {
                    root.paint(g);
                }
                marker.paint(g);

                break;
            }

            case 6: {
                if (accent) {
                    root.paint(g);
                }
                marker.setFrame(7);
                marker.paint(g);

                break;
            }

            case 7: {
                if (accent) {
                    root.paint(g);
                }
                marker.paint(g);

                break;
            }

            case 8: {
                if (accent) {
                    root.paint(g);
                }
                marker.setFrame(6);
                marker.paint(g);

                break;
            }

            case 9: {
                if (accent) {
                    root.paint(g);
                }
                marker.paint(g);


                break;
            }
            case 10: {
                if (accent) {
                    root.paint(g);
                }
                marker.setFrame(5);
                marker.paint(g);

                break;
            }

            case 11: {
                if (accent) {
                    root.paint(g);
                }
                marker.paint(g);


                break;
            }

            case 12: {
                if (accent) {
                    root.paint(g);
                }
                marker.setFrame(4);

                marker.paint(g);

                break;
            }
            case 13: {
                if (accent) {
                    ((Layer) avatar).setVisible(false);
                    root.paint(g);
                }
                marker.paint(g);

                break;
            }

            case 14: {
                marker.setFrame(3);
                marker.paint(g);

                break;
            }

            case 15: {
                marker.paint(g);

                break;
            }

            case 16: {
                marker.setFrame(2);
                marker.paint(g);


                break;
            }

            case 17: {
                marker.paint(g);

                break;
            }

            case 18: {
                marker.setFrame(1);
                marker.paint(g);

                break;
            }

            case 19: {
                marker.paint(g);

                break;
            }

            case 20: {
                marker.paint(g);

                break;
            }

            case 21: {
                ((Layer) root).setPosition(((Layer) avatar).getX(), ((Layer) avatar).getY());
                posX = 97 + ScreenLayout.offsetX;
                posY = 23 + ScreenLayout.offsetY;
                ((Layer) marker).setPosition(posX, posY);
                break;
            }
        }

    }

    private void paintFrameSetE(Graphics g, int frame,
            Sprite avatar, Point mover, Sprite marker,
            Point anchor, Sprite fx, Sprite body, boolean accent) {
        switch (frame) {
            case 1: {
                ((Layer) avatar).move(-1, 0);
                break;
            }
            case 2: {
                ((Layer) avatar).move(-1, 0);
                break;
            }
            case 3: {
                ((Layer) avatar).move(-1, 0);
                break;
            }
            case 4: {
                body.paint(g);
                break;
            }

            case 5: {
                body.paint(g);
                break;
            }

            case 6: {
                body.setFrame(6);
                body.paint(g);
                break;
            }

            case 7: {
                body.paint(g);
                break;
            }

            case 8: {
                body.paint(g);

                break;
            }

            case 9: {
                body.setFrame(5);
                body.paint(g);
                break;
            }

            case 10: {
                body.paint(g);
                break;
            }

            case 11: {
                body.paint(g);
                break;
            }
            case 12: {
                if (accent) {
                    ((Layer) marker).setVisible(true);
                    marker.paint(g);
                }
                body.setFrame(4);
                body.paint(g);
                break;
            }

            case 13: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);

                break;
            }

            case 14: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }

            case 15: {
                if (accent) {
                    fx.paint(g);
                }
                body.setFrame(3);
                body.paint(g);
                break;
            }

            case 16: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);

                break;
            }

            case 17: {
                if (accent) {
                    fx.paint(g);
                }
                body.paint(g);
                break;
            }
            case 18: {
                if (accent) {
                    ((Layer) marker).setVisible(false);
                    fx.paint(g);
                }
                body.setFrame(2);
                body.paint(g);

                break;
            }

            case 19: {
                body.paint(g);
                break;
            }

            case 20: {
                body.paint(g);
                break;
            }

            case 21: {
                body.setFrame(1);
                body.paint(g);
                break;
            }

            case 22: {
                body.paint(g);
                break;
            }

            case 23: {
                body.paint(g);
                break;
            }

            case 24: {
                body.paint(g);
                break;
            }

            case 25: {
                ((Layer) avatar).move(1, 0);
                break;
            }

            case 26: {
                ((Layer) avatar).move(1, 0);
                break;
            }

            case 27: {
                ((Layer) avatar).move(1, 0);
                break;
            }

            case 28: {
                ((Layer) fx).setPosition(((Layer) marker).getX(), ((Layer) marker).getY());
                computeAnchorPosition(mover, anchor);
                ((Layer) body).setPosition(posX, posY);
                break;
            }
        }
    }

    private void paintArmFrames(Graphics g, int frame, Sprite avatar,
            Point mover, Point anchor, Sprite marker) {
        switch (frame) {
            case 1: {

                marker.setFrame(13);
                marker.paint(g);


                break;
            }
            case 2: {

                marker.setFrame(12);
                marker.paint(g);


                break;
            }
            case 3: {

                marker.setFrame(11);
                marker.paint(g);


                break;
            }
            case 4: {

                marker.setFrame(10);
                marker.paint(g);


                break;
            }

            case 5: {

                marker.setFrame(9);
                marker.paint(g);


                break;
            }

            case 6: {

                marker.setFrame(8);
                marker.paint(g);


                break;
            }

            case 7: {
                ((Layer) avatar).move(-3, 0);
                marker.setFrame(7);
                marker.paint(g);


                break;
            }

            case 8: {

                marker.setFrame(6);
                marker.paint(g);


                break;
            }

            case 9: {

                marker.setFrame(5);
                marker.paint(g);


                break;
            }

            case 10: {

                marker.setFrame(4);
                marker.paint(g);


                break;
            }

            case 11: {

                marker.setFrame(3);
                marker.paint(g);


                break;
            }

            case 12: {

                marker.setFrame(2);
                marker.paint(g);


                break;
            }

            case 13: {

                marker.setFrame(1);
                marker.paint(g);


                break;
            }

            case 14: {

                marker.paint(g);


                break;
            }

            case 19: {
                ((Layer) avatar).move(1, 0);
                break;
            }

            case 18: {

                break;
            }

            case 17: {
                ((Layer) avatar).move(1, 0);
                break;
            }

            case 16: {

                break;
            }

            case 20: {

                break;
            }

            case 15: {

                break;
            }

            case 21: {
                ((Layer) avatar).move(1, 0);
                break;
            }

            case 22: {
                computeAnchorPosition(mover, anchor);
                ((Layer) marker).setPosition(posX, posY);

                break;
            }
        }
    }

    private void paintSpriteChain(Graphics g, int frame,
            Sprite avatar, Point mover, Point[] anchors, Sprite marker) {
        switch (frame) {
            case 1: {

                marker.setFrame(9);
                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }
            case 2: {

                marker.setFrame(8);
                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }
            case 3: {

                marker.setFrame(7);
                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }
            case 4: {

                marker.setFrame(6);
                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }

            case 5: {

                marker.setFrame(5);
                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }

            case 6: {

                marker.setFrame(4);
                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }

            case 7: {

                marker.setFrame(3);
                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }

            case 8: {

                marker.setFrame(2);
                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }

            case 9: {

                marker.setFrame(1);
                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }

            case 10: {

                for (int i = 0; i < anchors.length; i++) {
                    if (((Layer) anchors[i].sprite).isVisible()) {
                        ((Layer) marker).setPosition(slotXs[i], slotYs[i]);
                        marker.paint(g);
                    }
                }
                break;
            }

            case 19: {
                computeAnchorPositions(mover, anchors);
                break;
            }

            case 18: {

                break;
            }

            case 17: {
                break;
            }

            case 16: {
                ((Layer) avatar).move(1, 0);
                break;
            }

            case 15: {

                break;
            }

            case 14: {
                ((Layer) avatar).move(1, 0);
                break;
            }

            case 13: {

                break;
            }

            case 12: {
                ((Layer) avatar).move(1, 0);
                break;
            }

            case 11: {

                break;
            }
        }
    }

    // Samples a quadratic curve from the source sprite towards the target at parameter t;
    // a larger arcFactor flattens the arc.
    private static void interpolateArc(double t, Sprite source, Sprite target, int arcFactor) {

        int cpX = ((Layer) source).getX() + ((Layer) source).getWidth() * 2 / 3;
        int cpY = ((Layer) source).getY() + ((Layer) source).getHeight() - ((Layer) target).getHeight();
        int endX = cpX + ((Layer) target).getX();
        int endY = (((Layer) source).getY() + ((Layer) target).getY()) / 10;

        posX = (int) ((1 - t) * (1 - t) * cpX + t * t * ((Layer) target).getX() + t * (1 - t) * endX);
        posY = (int) ((1 - t) * (1 - t) * cpY + t * t * ((Layer) target).getY() - t * (1 - t) * endY / arcFactor);
    }

    private static void computeAnchorPosition(Point source, Point anchor) {
        posX = anchor.posX + anchor.getBonus(source.extra * 2) - source.getLimit(0);
        posY = anchor.posY + anchor.getBonus(source.extra * 2 + 1) - source.getLimit(1);
    }

    private static void computeAnchorPositions(Point source, Point[] anchors) {
        for (int i = 0; i < anchors.length; i++) {
            slotXs[i] = anchors[i].posX + anchors[i].getBonus(source.extra * 2) - source.getLimit(0);
            slotYs[i] = anchors[i].posY + anchors[i].getBonus(source.extra * 2 + 1) - source.getLimit(1);
        }
    }
}
