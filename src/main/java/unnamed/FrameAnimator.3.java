package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

// Frame-by-frame paint routines: each frame id draws sprites, sets frames and moves layers.
public final class FrameAnimator {
  // Anchor position and per-slot positions used by the paint routines below.
  private static int posX, posY, slotXs[] = new int[6], slotYs[] = new int[6];

  private void paintStepOne(Graphics g, int frameId,
                            Sprite spell, Sprite flash, Point initPos, Sprite caster,
                            Point casterPos, Sprite target, int backupRgb[], boolean toHandleRgbBlock) {
    switch (frameId) {
      case 1:
        // Do nothing
        return;
      case 2:
        target.paint(g);
        break;
      case 3:
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 4:
        target.setFrame(4);
        target.paint(g);
        break;
      case 5:
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 6:
        target.paint(g);
        break;
      case 7:
        spell.setVisible(true);
        spell.paint(g);
        target.setFrame(3);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 8:
        flash.paint(g);
        target.paint(g);
        break;
      case 9:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 10:
        flash.paint(g);
        target.paint(g);
        break;
      case 11:
        flash.paint(g);
        target.setFrame(2);
        if (toHandleRgbBlock) {
          caster.move(-4, 0);
        }
        target.paint(g);
        break;
      case 12:
        flash.setFrame(0);
        flash.paint(g);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
        }
        target.paint(g);
        break;
      case 13:
        flash.paint(g);
        target.setFrame(1);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
        }
        target.paint(g);
        break;
      case 14:
        flash.setFrame(3);
        flash.paint(g);
        target.paint(g);
        break;
      case 15:
        flash.paint(g);
        target.paint(g);
        break;
      case 16:
        flash.paint(g);
        target.paint(g);
        break;
      case 17:
        flash.paint(g);
        break;
      case 18:
        flash.paint(g);
        break;
      case 19:
        flash.paint(g);
        break;
      case 20:
        flash.paint(g);
        break;
      case 21:
        flash.paint(g);
        break;
      case 22:
        flash.setFrame(2);
        flash.paint(g);
        break;
      case 23:
        flash.paint(g);
        break;
      case 24:
        flash.paint(g);
        break;
      case 25:
        flash.setFrame(1);
        flash.paint(g);
        break;
      case 26:
        flash.paint(g);
        break;
      case 27:
        flash.paint(g);
        break;
      case 28:
        spell.setVisible(false);
        flash.paint(g);
        break;
      case 29:
        // Do nothing
        break;
      case 30:
        // Do nothing
        break;
      case 31:
        computeAnchorPosition(initPos, casterPos);
        target.setPosition(posX, posY);
        flash.setPosition(spell.getX(), spell.getY());
        break;
    }
  }

  private void paintStepTwo(Graphics g, int frameId,
                            Sprite spell, Sprite flash, Point initPos, Sprite caster,
                            Point casterPos, Sprite target, int backupRgb[], boolean toHandleRgbBlock) {
    switch (frameId) {
      case 1:
        // Do nothing
        return;
      case 2:
        spell.setVisible(true);
        spell.paint(g);
        target.paint(g);
        break;
      case 3:
        flash.setFrame(0);
        flash.paint(g);
        target.paint(g);
        break;
      case 4:
        flash.paint(g);
        target.setFrame(5);
        target.paint(g);
        break;
      case 5:
        flash.paint(g);
        target.paint(g);
        break;
      case 6:
        flash.paint(g);
        target.paint(g);
        break;
      case 7:
        flash.paint(g);
        target.setFrame(4);
        target.paint(g);
        break;
      case 8:
        flash.paint(g);
        target.paint(g);
        break;
      case 9:
        flash.paint(g);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
        }
        target.paint(g);
        break;
      case 10:
        flash.paint(g);
        target.setFrame(3);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
          caster.move(2, 0);
        }
        target.paint(g);
        break;
      case 11:
        flash.paint(g);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 12:
        flash.paint(g);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
          caster.move(2, 0);
        }
        target.paint(g);
        break;
      case 13:
        flash.paint(g);
        target.setFrame(2);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
          caster.move(-5, 0);
        }
        target.paint(g);
        break;
      case 14:
        flash.paint(g);
        target.paint(g);
        break;
      case 15:
        flash.paint(g);
        target.paint(g);
        break;
      case 16:
        flash.paint(g);
        target.setFrame(1);
        target.paint(g);
        break;
      case 17:
        flash.paint(g);
        target.paint(g);
        break;
      case 18:
        flash.paint(g);
        target.paint(g);
        break;
      case 19:
        flash.paint(g);
        target.paint(g);
        break;
      case 20:
        flash.paint(g);
        break;
      case 21:
        flash.setFrame(1);
        flash.paint(g);
        break;
      case 22:
        flash.paint(g);
        break;
      case 23:
        flash.paint(g);
        break;
      case 24:
        spell.setVisible(false);
        flash.paint(g);
        break;
      case 25:
        // Do nothing
        break;
      case 26:
        computeAnchorPosition(initPos, casterPos);
        target.setPosition(posX, posY);
        flash.setPosition(spell.getX(), spell.getY());
        break;
    }
  }

  private void paintUnits(Graphics g, int frameId,
                          Sprite spell, Sprite flash, Point initPos, Point[] skills,
                          Sprite unitSkill, int backupRgbArr[][], boolean rgbArr[]) {
    switch (frameId) {
      case 1:
        // Do nothing
        return;
      case 2:
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 3:
        unitSkill.setFrame(4);
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 4:
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 5:
        unitSkill.setFrame(3);
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 6:
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 7:
        unitSkill.setFrame(2);
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            if (rgbArr[i]) {
              skills[i].sprite.move(2, 0);
            }
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 8:
        spell.setVisible(true);
        spell.paint(g);
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            if (rgbArr[i]) {
              skills[i].sprite.move(2, 0);
            }
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 9:
        flash.paint(g);
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            if (rgbArr[i]) {
              skills[i].sprite.move(2, 0);
            }
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 10:
        flash.setFrame(4);
        flash.paint(g);
        unitSkill.setFrame(1);
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            if (rgbArr[i]) {
              g.drawRGB(backupRgbArr[i], 0, skills[i].sprite.getWidth(), skills[i].sprite.getX(),
                  skills[i].sprite.getY(), skills[i].sprite.getWidth(), skills[i].sprite.getHeight(), true);
              skills[i].sprite.move(2, 0);
            }
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 11:
        flash.paint(g);
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            if (rgbArr[i]) {
              g.drawRGB(backupRgbArr[i], 0, skills[i].sprite.getWidth(), skills[i].sprite.getX(),
                  skills[i].sprite.getY(), skills[i].sprite.getWidth(), skills[i].sprite.getHeight(), true);
              skills[i].sprite.move(2, 0);
            }
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 12:
        flash.paint(g);
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            if (rgbArr[i]) {
              g.drawRGB(backupRgbArr[i], 0, skills[i].sprite.getWidth(), skills[i].sprite.getX(),
                  skills[i].sprite.getY(), skills[i].sprite.getWidth(), skills[i].sprite.getHeight(), true);
              skills[i].sprite.move(-10, 0);
            }
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 13:
        flash.setFrame(3);
        flash.paint(g);
        for (int i = 0; i < skills.length; i++) {
          if (skills[i].sprite.isVisible()) {
            unitSkill.setPosition(slotXs[i], slotYs[i]);
            unitSkill.paint(g);
          }
        }
        break;
      case 14:
        flash.paint(g);
        break;
      case 15:
        flash.paint(g);
        break;
      case 16:
        flash.paint(g);
        break;
      case 17:
        flash.paint(g);
        break;
      case 18:
        flash.paint(g);
        break;
      case 19:
        flash.paint(g);
        break;
      case 20:
        flash.paint(g);
        break;
      case 21:
        flash.paint(g);
        break;
      case 22:
        flash.paint(g);
        break;
      case 23:
        flash.paint(g);
        break;
      case 24:
        flash.setFrame(2);
        flash.paint(g);
        break;
      case 25:
        flash.paint(g);
        break;
      case 26:
        flash.paint(g);
        break;
      case 27:
        flash.setFrame(1);
        flash.paint(g);
        break;
      case 28:
        flash.paint(g);
        break;
      case 29:
        flash.paint(g);
        break;
      case 30:
        spell.setVisible(false);
        flash.paint(g);
        break;
      case 31:
        computeAnchorPositions(initPos, skills);
        flash.setPosition(spell.getX(), spell.getY());
        break;
    }
  }

  private void paintStepThree(Graphics g, int frameId,
                              Sprite spell, Sprite flash, Point initPos, Sprite caster,
                              Point casterPos, Sprite target, int backupRgb[], boolean toHandleRgbBlock) {
    switch (frameId) {
      case 1:
        spell.setVisible(true);
        spell.paint(g);
        break;
      case 2:
        flash.setFrame(0);
        flash.paint(g);
        break;
      case 3:
        flash.paint(g);
        target.paint(g);
        break;
      case 4:
        flash.paint(g);
        target.paint(g);
        break;
      case 5:
        flash.paint(g);
        target.setFrame(8);
        target.paint(g);
        break;
      case 6:
        flash.paint(g);
        target.paint(g);
        break;
      case 7:
        flash.paint(g);
        target.paint(g);
        break;
      case 8:
        flash.paint(g);
        target.setFrame(7);
        target.paint(g);
        break;
      case 9:
        flash.paint(g);
        target.paint(g);
        break;
      case 10:
        flash.paint(g);
        target.paint(g);
        break;
      case 11:
        flash.paint(g);
        target.setFrame(6);
        target.paint(g);
        break;
      case 12:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 13:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 14:
        flash.paint(g);
        target.setFrame(5);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 15:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 16:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 17:
        flash.paint(g);
        target.setFrame(4);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
          caster.move(-2, 0);
        }
        target.paint(g);
        break;
      case 18:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 19:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 20:
        flash.paint(g);
        target.setFrame(3);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
          caster.move(-2, 0);
        }
        target.paint(g);
        break;
      case 21:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 22:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(1, 0);
        }
        target.paint(g);
        break;
      case 23:
        flash.paint(g);
        target.setFrame(2);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
          caster.move(-2, 0);
        }
        target.paint(g);
        break;
      case 24:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(2, 0);
        }
        target.paint(g);
        break;
      case 25:
        flash.paint(g);
        if (toHandleRgbBlock) {
          caster.move(2, 0);
        }
        target.paint(g);
        break;
      case 26:
        flash.paint(g);
        target.setFrame(1);
        if (toHandleRgbBlock) {
          g.drawRGB(backupRgb, 0, caster.getWidth(), caster.getX(), caster.getY(), caster.getWidth(), caster.getHeight(), true);
          caster.move(-7, 0);
        }
        target.paint(g);
        break;
      case 27:
        flash.paint(g);
        target.paint(g);
        break;
      case 28:
        flash.paint(g);
        target.paint(g);
        break;
      case 29:
        flash.paint(g);
        target.paint(g);
        break;
      case 30:
        flash.paint(g);
        break;
      case 31:
        flash.paint(g);
        break;
      case 32:
        flash.setFrame(1);
        flash.paint(g);
        break;
      case 33:
        flash.paint(g);
        break;
      case 34:
        flash.paint(g);
        break;
      case 35:
        spell.setVisible(false);
        flash.paint(g);
        break;
      case 36:
        // Do nothing
        break;
      case 37:
        computeAnchorPosition(initPos, casterPos);
        target.setPosition(posX, posY);
        flash.setPosition(spell.getX(), spell.getY());
        break;
    }
  }

}
