package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class FrameAnimator {
    private static int posX;
    private static int posY;

    // Plays one step of the attack animation against every spawned defender that is not in state 2.
    private static void paintTileStep(Graphics g, int spawnStep, Sprite attacker, BattleSprite[] defenders, Sprite[] marks,
                                      Sprite thrust, boolean[] spawned) {
        switch (spawnStep) {
            case 1:
                return;
            case 2:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 3:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 4:
                for (int i = 0; i < defenders.length; i++) {
                    if (!spawned[i] || defenders[i].state == 2) continue;
                    defenders[i].sprite.setVisible(true);
                    defenders[i].sprite.paint(g);
                }
                thrust.setFrame(9);
                thrust.paint(g);
                return;
            case 5:
                for (int i = 0; i < defenders.length; i++) {
                    if (spawned[i] && defenders[i].state != 2) marks[i].paint(g);
                }
                thrust.paint(g);
                return;
            case 6:
                for (int i = 0; i < defenders.length; i++) {
                    if (spawned[i] && defenders[i].state != 2) marks[i].paint(g);
                }
                thrust.paint(g);
                return;
            case 7:
                for (int i = 0; i < defenders.length; i++) {
                    if (!spawned[i] || defenders[i].state == 2) continue;
                    defenders[i].sprite.setVisible(false);
                    marks[i].paint(g);
                }
                thrust.setFrame(8);
                thrust.paint(g);
                return;
            case 8:
                thrust.paint(g);
                return;
            case 9:
                thrust.paint(g);
                return;
            case 10:
                thrust.setFrame(7);
                thrust.paint(g);
                return;
            case 11:
                thrust.paint(g);
                return;
            case 12:
                thrust.paint(g);
                return;
            case 13:
                thrust.setFrame(6);
                thrust.paint(g);
                return;
            case 14:
                thrust.paint(g);
                return;
            case 15:
                thrust.paint(g);
                return;
            case 16:
                thrust.setFrame(5);
                thrust.paint(g);
                return;
            case 17:
                thrust.paint(g);
                return;
            case 18:
                thrust.paint(g);
                return;
            case 19:
                thrust.setFrame(4);
                thrust.paint(g);
                return;
            case 20:
                thrust.paint(g);
                return;
            case 21:
                thrust.paint(g);
                return;
            case 22:
                thrust.setFrame(3);
                thrust.paint(g);
                return;
            case 23:
                thrust.paint(g);
                return;
            case 24:
                thrust.paint(g);
                return;
            case 25:
                thrust.setFrame(2);
                thrust.paint(g);
                return;
            case 26:
                thrust.paint(g);
                return;
            case 27:
                thrust.paint(g);
                return;
            case 28:
                thrust.setFrame(1);
                thrust.paint(g);
                return;
            case 29:
                thrust.paint(g);
                return;
            case 30:
                thrust.paint(g);
                return;
            case 31:
                thrust.paint(g);
                return;
            case 32:
                attacker.move(4, 0);
                return;
            case 33:
                attacker.move(2, 0);
                return;
            case 34:
                attacker.move(2, 0);
                return;
            case 35: // reset positions
                for (int i = 0; i < defenders.length; i++) {
                    marks[i].setPosition(defenders[i].sprite.getX(), defenders[i].sprite.getY());
                }
                posX = 66 + ScreenLayout.offsetX;
                posY = 31 + ScreenLayout.offsetY;
                thrust.setPosition(posX, posY);
                return;
        }
    }

    // The paintPairStep variants play one step of a single-target attack animation;
    // they differ in frame timing and in when the target and its mark are drawn.
    private void paintPairStepA(Graphics g, int step, Sprite attacker, BattleSprite defA, Sprite markA, BattleSprite defB,
                                Sprite markB, Sprite thrust, boolean spawnBoth) {
        switch (step) {
            case 1:
                return;
            case 2:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 3:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 4:
                if (spawnBoth) {
                    markA.setVisible(true);
                    markA.paint(g);
                }
                thrust.setFrame(7);
                thrust.paint(g);
                return;
            case 5:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 6:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 7:
                if (spawnBoth) {
                    markA.setVisible(false);
                    markB.paint(g);
                }
                thrust.setFrame(6);
                thrust.paint(g);
                return;
            case 8:
                thrust.paint(g);
                return;
            case 9:
                if (spawnBoth) {
                    markA.setVisible(true);
                    markA.paint(g);
                }
                thrust.paint(g);
                return;
            case 10:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(5);
                thrust.paint(g);
                return;
            case 11:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 12:
                if (spawnBoth) {
                    markA.setVisible(false);
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 13:
                thrust.setFrame(4);
                thrust.paint(g);
                return;
            case 14:
                thrust.paint(g);
                return;
            case 15:
                thrust.paint(g);
                return;
            case 16:
                if (spawnBoth) {
                    markA.setVisible(true);
                    markA.paint(g);
                }
                thrust.setFrame(3);
                thrust.paint(g);
                return;
            case 17:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 18:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 19:
                if (spawnBoth) {
                    markA.setVisible(false);
                    markB.paint(g);
                }
                thrust.setFrame(2);
                thrust.paint(g);
                return;
            case 20:
                thrust.paint(g);
                return;
            case 21:
                thrust.paint(g);
                return;
            case 22:
                thrust.setFrame(1);
                thrust.paint(g);
                return;
            case 23:
                thrust.paint(g);
                return;
            case 24:
                thrust.paint(g);
                return;
            case 25:
                thrust.paint(g);
                return;
            case 26:
                attacker.move(4, 0);
                return;
            case 27:
                attacker.move(2, 0);
                return;
            case 28:
                attacker.move(2, 0);
                return;
            case 29: // reset
                markB.setPosition(markA.getX(), markA.getY());
                computeAnchorPosition(defA, defB);
                thrust.setPosition(posX, posY);
        }
    }

    private void paintPairStepB(Graphics g, int step, Sprite attacker, BattleSprite defA, Sprite markA, BattleSprite defB,
                                Sprite markB, Sprite thrust, boolean spawnBoth) {
        switch (step) {
            case 1:
                return;
            case 2:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 3:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 4:
                thrust.setFrame(7);
                thrust.paint(g);
                return;
            case 5:
                thrust.paint(g);
                return;
            case 6:
                thrust.paint(g);
                return;
            case 7:
                thrust.setFrame(6);
                thrust.paint(g);
                return;
            case 8:
                thrust.paint(g);
                return;
            case 9:
                thrust.paint(g);
                return;
            case 10:
                thrust.setFrame(5);
                thrust.paint(g);
                return;
            case 11:
                if (spawnBoth) {
                    markA.setVisible(true);
                    markA.paint(g);
                }
                thrust.paint(g);
                return;
            case 12:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 13:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(4);
                thrust.paint(g);
                return;
            case 14:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 15:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 16:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(3);
                thrust.paint(g);
                return;
            case 17:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 18:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 19:
                if (spawnBoth) {
                    markA.setVisible(false);
                    markB.paint(g);
                }
                thrust.setFrame(2);
                thrust.paint(g);
                return;
            case 20:
                thrust.paint(g);
                return;
            case 21:
                thrust.paint(g);
                return;
            case 22:
                thrust.setFrame(1);
                thrust.paint(g);
                return;
            case 23:
                thrust.paint(g);
                return;
            case 24:
                thrust.paint(g);
                return;
            case 25:
                thrust.paint(g);
                return;
            case 26:
                attacker.move(4, 0);
                return;
            case 27:
                attacker.move(2, 0);
                return;
            case 28:
                attacker.move(2, 0);
                return;
            case 29: // reset
                markB.setPosition(markA.getX(), markA.getY());
                computeAnchorPosition(defA, defB);
                thrust.setPosition(posX, posY);
        }
    }

    private void paintPairStepC(Graphics g, int step, Sprite attacker, BattleSprite defA, Sprite markA, BattleSprite defB,
                                Sprite markB, Sprite thrust, boolean spawnBoth) {
        switch (step) {
            case 1:
                if (spawnBoth) {
                    markA.setVisible(true);
                    markA.paint(g);
                }
                return;
            case 2:
                attacker.move(-4, 0);
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 3:
                attacker.move(-4, 0);
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 4:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(3);
                thrust.paint(g);
                return;
            case 5:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 6:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 7:
                if (spawnBoth) {
                    markA.setVisible(false);
                    markB.paint(g);
                }
                thrust.setFrame(2);
                thrust.paint(g);
                return;
            case 8:
                thrust.paint(g);
                return;
            case 9:
                thrust.paint(g);
                return;
            case 10:
                thrust.setFrame(1);
                thrust.paint(g);
                return;
            case 11:
                thrust.paint(g);
                return;
            case 12:
                thrust.paint(g);
                return;
            case 13:
                thrust.paint(g);
                return;
            case 14:
                attacker.move(4, 0);
                return;
            case 15:
                attacker.move(2, 0);
                return;
            case 16:
                attacker.move(2, 0);
                return;
            case 17: // reset
                markB.setPosition(markA.getX(), markA.getY());
                computeAnchorPosition(defA, defB);
                thrust.setPosition(posX, posY);
        }
    }

    private void paintPairStepD(Graphics g, int step, Sprite attacker, BattleSprite defA, Sprite markA, BattleSprite defB,
                                Sprite markB, Sprite thrust, boolean spawnBoth) {
        switch (step) {
            case 1:
                return;
            case 2:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 3:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 4:
                if (spawnBoth) {
                    markA.setVisible(true);
                    markA.paint(g);
                }
                thrust.setFrame(5);
                thrust.paint(g);
                return;
            case 5:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 6:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 7:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(4);
                thrust.paint(g);
                return;
            case 8:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 9:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 10:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(3);
                thrust.paint(g);
                return;
            case 11:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 12:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 13:
                if (spawnBoth) {
                    markA.setVisible(false);
                    markB.paint(g);
                }
                thrust.setFrame(2);
                thrust.paint(g);
                return;
            case 14:
                thrust.paint(g);
                return;
            case 15:
                thrust.paint(g);
                return;
            case 16:
                thrust.setFrame(1);
                thrust.paint(g);
                return;
            case 17:
                thrust.paint(g);
                return;
            case 18:
                thrust.paint(g);
                return;
            case 19:
                thrust.paint(g);
                return;
            case 20:
                attacker.move(4, 0);
                return;
            case 21:
                attacker.move(2, 0);
                return;
            case 22:
                attacker.move(2, 0);
                return;
            case 23: // reset
                markB.setPosition(markA.getX(), markA.getY());
                computeAnchorPosition(defA, defB);
                thrust.setPosition(posX, posY);
                return;
        }
    }

    private void paintPairStepE(Graphics g, int step, Sprite attacker, BattleSprite defA, Sprite markA, BattleSprite defB,
                                Sprite markB, Sprite thrust, boolean spawnBoth) {
        switch (step) {
            case 1:
                return;
            case 2:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 3:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 4:
                if (spawnBoth) {
                    markA.setVisible(true);
                    markA.paint(g);
                }
                thrust.setFrame(3);
                thrust.paint(g);
                return;
            case 5:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 6:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 7:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(2);
                thrust.paint(g);
                return;
            case 8:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 9:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 10:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(1);
                thrust.paint(g);
                return;
            case 11:
                if (spawnBoth) {
                    markA.setVisible(false);
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 12:
                thrust.paint(g);
                return;
            case 13:
                thrust.paint(g);
                return;
            case 14:
                attacker.move(4, 0);
                return;
            case 15:
                attacker.move(2, 0);
                return;
            case 16:
                attacker.move(2, 0);
                return;
            case 17: // reset
                markB.setPosition(markA.getX(), markA.getY());
                computeAnchorPosition(defA, defB);
                thrust.setPosition(posX, posY);
        }
    }

    private void paintPairStepF(Graphics g, int step, Sprite attacker, BattleSprite defA, Sprite markA, BattleSprite defB,
                                Sprite markB, Sprite thrust, boolean spawnBoth) {
        switch (step) {
            case 1:
                return;
            case 2:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 3:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 4:
                thrust.setFrame(6);
                thrust.paint(g);
                return;
            case 5:
                thrust.paint(g);
                return;
            case 6:
                thrust.paint(g);
                return;
            case 7:
                thrust.setFrame(5);
                thrust.paint(g);
                return;
            case 8:
                if (spawnBoth) {
                    markA.setVisible(true);
                    markA.paint(g);
                }
                thrust.paint(g);
                return;
            case 9:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 10:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(4);
                thrust.paint(g);
                return;
            case 11:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 12:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 13:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(3);
                thrust.paint(g);
                return;
            case 14:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 15:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 16:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(2);
                thrust.paint(g);
                return;
            case 17:
                if (spawnBoth) {
                    markA.setVisible(false);
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 18:
                thrust.paint(g);
                return;
            case 19:
                thrust.setFrame(1);
                thrust.paint(g);
                return;
            case 20:
                thrust.paint(g);
                return;
            case 21:
                thrust.paint(g);
                return;
            case 22:
                thrust.paint(g);
                return;
            case 23:
                attacker.move(4, 0);
                return;
            case 24:
                attacker.move(2, 0);
                return;
            case 25:
                attacker.move(2, 0);
                return;
            case 26: // reset
                markB.setPosition(markA.getX(), markA.getY());
                computeAnchorPosition(defA, defB);
                thrust.setPosition(posX, posY);
        }
    }

    private void paintPairStepG(Graphics g, int step, Sprite attacker, BattleSprite defA, Sprite markA, BattleSprite defB,
                                Sprite markB, Sprite thrust, boolean spawnBoth) {
        switch (step) {
            case 1:
                return;
            case 2:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 3:
                attacker.move(-4, 0);
                thrust.paint(g);
                return;
            case 4:
                thrust.setFrame(4);
                thrust.paint(g);
                return;
            case 5:
                thrust.paint(g);
                return;
            case 6:
                thrust.paint(g);
                return;
            case 7:
                if (spawnBoth) {
                    markA.setVisible(true);
                    markA.paint(g);
                }
                thrust.setFrame(3);
                thrust.paint(g);
                return;
            case 8:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 9:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 10:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.setFrame(2);
                thrust.paint(g);
                return;
            case 11:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 12:
                if (spawnBoth) {
                    markB.paint(g);
                }
                thrust.paint(g);
                return;
            case 13:
                if (spawnBoth) {
                    markA.setVisible(false);
                    markB.paint(g);
                }
                thrust.setFrame(1);
                thrust.paint(g);
                return;
            case 14:
                thrust.paint(g);
                return;
            case 15:
                thrust.paint(g);
                return;
            case 16:
                thrust.paint(g);
                return;
            case 17:
                attacker.move(4, 0);
                return;
            case 18:
                attacker.move(2, 0);
                return;
            case 19:
                attacker.move(2, 0);
                return;
            case 20: // reset
                markB.setPosition(markA.getX(), markA.getY());
                computeAnchorPosition(defA, defB);
                thrust.setPosition(posX, posY);
        }
    }

}
