package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

public final class FrameAnimator {
  public static FrameAnimator create() {
    return new FrameAnimator();
  }

  private static int posX;
  private static int posY;
  private static int[] slotXs = new int[6];
  private static int[] slotYs = new int[6];

  public final void paintSprites(Graphics g, int type, int spriteIndex, int srcIdx, int dstIdx,
      BattleSprite[] sprites, BattleSprite[] targets, Sprite primary, Sprite secondary,
      int[][] coords, boolean[] flags) {
    switch (type) {
      case 1702001:
        paintHeadFrames(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            sprites[dstIdx], secondary);
        break;
      case 1702002:
        paintBodyFrames(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            sprites[dstIdx], secondary);
        break;
      case 1702003:
        drawPhase(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx], sprites[dstIdx],
            secondary);
        break;
      case 1704001:
        paintLegFrames(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            sprites[dstIdx], secondary);
        break;
      case 1705009:
        paintTransitionA(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1705010:
        paintStepOne(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1706001:
        paintTransitionB(g, spriteIndex, sprites[srcIdx].sprite, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1706002:
        paintTransitionD(g, spriteIndex, sprites[srcIdx].sprite, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1707001:
        paintStep(g, spriteIndex, sprites[srcIdx].sprite, primary, targets, secondary, coords, flags);
        break;
      case 1707002:
        paintFrame(g, spriteIndex, sprites[srcIdx].sprite, primary, secondary);
        break;
      case 1707003:
        drawStage(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1709001:
        paintTransitionC(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1709002:
        paintTransitionE(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1710001:
        paintStepTwo(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1710002:
        paintStepThree(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1711001:
        paintUnits(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx], targets,
            secondary, coords, flags);
        break;
      case 1711002:
        paintState(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx], targets,
            secondary, coords, flags);
        break;
    }
  }

  public final void paintFrameSprites(Graphics g, int type, int spriteIndex, int srcIdx,
      int dstIdx, BattleSprite[] sprites, BattleSprite[] targets, Sprite[] frames,
      Sprite secondary, boolean[] flags) {
    switch (type) {
      case 1705001:
        paintPairStepC(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1705002:
        paintPairStepD(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1705003:
        paintPairStepE(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1705004:
        paintPairStepF(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1705005:
        paintPairStepG(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1705006:
        paintFrameSetA(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1705007:
        paintFrameSetB(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1705008:
        paintFrameSetC(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1708001:
        drawGroup(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx], targets, secondary);
        break;
      case 1708002:
        paintTileStep(g, spriteIndex, targets[srcIdx].sprite, sprites, frames, secondary, flags);
        break;
      case 1709999:
        paintArmFrames(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx], targets[dstIdx],
            secondary);
        break;
      case 1710003:
        paintIdleFrames(g, spriteIndex, sprites[dstIdx].sprite, frames[0], secondary, flags[0]);
        break;
      case 1712001:
        paintPairStepA(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1712002:
        paintPairStepB(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1712003:
        paintFrameSetD(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 1712004:
        paintFrameSetE(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx],
            sprites[dstIdx].sprite, sprites[dstIdx], frames[0], secondary, flags[0]);
        break;
      case 17099998:
        paintSpriteChain(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx], targets,
            secondary);
        break;
    }
  }

  private void paintHeadFrames(Graphics g, int idx, Sprite head, Sprite body, BattleSprite attacker,
      BattleSprite defender, Sprite transform) {
    switch (idx) {
      case 1:
        ((Layer) head).setVisible(true);
        head.paint(g);
        break;
      case 2:
        body.paint(g);
        transform.paint(g);
        break;
      case 3:
        body.setFrame(0);
        body.paint(g);
        transform.paint(g);
        break;
      case 4:
        body.paint(g);
        transform.setFrame(9);
        transform.paint(g);
        break;
      case 5:
        body.paint(g);
        transform.paint(g);
        break;
      case 6:
        body.paint(g);
        transform.paint(g);
        break;
      case 7:
        body.paint(g);
        transform.setFrame(8);
        transform.paint(g);
        break;
      case 8:
        body.paint(g);
        transform.paint(g);
        break;
      case 9:
        body.paint(g);
        transform.paint(g);
        break;
      case 10:
        body.paint(g);
        transform.setFrame(7);
        transform.paint(g);
        break;
      case 11:
        body.paint(g);
        transform.paint(g);
        break;
      case 12:
        body.paint(g);
        transform.paint(g);
        break;
      case 13:
        body.paint(g);
        transform.setFrame(6);
        transform.paint(g);
        break;
      case 14:
        body.paint(g);
        transform.paint(g);
        break;
      case 15:
        body.paint(g);
        transform.paint(g);
        break;
      case 16:
        body.paint(g);
        transform.setFrame(5);
        transform.paint(g);
        break;
      case 17:
        body.paint(g);
        transform.paint(g);
        break;
      case 18:
        body.paint(g);
        transform.paint(g);
        break;
      case 19:
        body.paint(g);
        transform.setFrame(4);
        transform.paint(g);
        break;
      case 20:
        body.paint(g);
        transform.paint(g);
        break;
      case 21:
        body.paint(g);
        transform.paint(g);
        break;
      case 22:
        body.paint(g);
        transform.setFrame(3);
        transform.paint(g);
        break;
      case 23:
        body.paint(g);
        transform.paint(g);
        break;
      case 24:
        body.paint(g);
        transform.paint(g);
        break;
      case 25:
        body.paint(g);
        transform.setFrame(2);
        transform.paint(g);
        break;
      case 26:
        body.paint(g);
        transform.paint(g);
        break;
      case 27:
        body.paint(g);
        transform.paint(g);
        break;
      case 28:
        body.paint(g);
        transform.setFrame(1);
        transform.paint(g);
        break;
      case 29:
        body.paint(g);
        transform.paint(g);
        break;
      case 30:
        body.setFrame(1);
        body.paint(g);
        transform.paint(g);
        break;
      case 31:
        ((Layer) head).setVisible(false);
        body.paint(g);
        transform.paint(g);
        break;
      case 32:
        break;
      case 33:
        computeAnchorPosition(attacker, defender);
        ((Layer) transform).setPosition(posX, posY);
        ((Layer) body).setPosition(((Layer) head).getX(), ((Layer) head).getY());
    }
  }

  private void paintBodyFrames(Graphics g, int idx, Sprite head, Sprite body,
      BattleSprite attacker, BattleSprite defender, Sprite transform) {
    switch (idx) {
      case 1:
        ((Layer) head).setVisible(true);
        head.paint(g);
        break;
      case 2:
        body.paint(g);
        transform.paint(g);
        break;
      case 3:
        body.setFrame(0);
        body.paint(g);
        transform.paint(g);
        break;
      case 4:
        body.paint(g);
        transform.setFrame(9);
        transform.paint(g);
        break;
      case 5:
        body.paint(g);
        transform.paint(g);
        break;
      case 6:
        body.paint(g);
        transform.paint(g);
        break;
      case 7:
        body.paint(g);
        transform.setFrame(8);
        transform.paint(g);
        break;
      case 8:
        body.paint(g);
        transform.paint(g);
        break;
      case 9:
        body.paint(g);
        transform.paint(g);
        break;
      case 10:
        body.paint(g);
        transform.setFrame(7);
        transform.paint(g);
        break;
      case 11:
        body.paint(g);
        transform.paint(g);
        break;
      case 12:
        body.paint(g);
        transform.paint(g);
        break;
      case 13:
        body.paint(g);
        transform.setFrame(6);
        transform.paint(g);
        break;
      case 14:
        body.paint(g);
        transform.paint(g);
        break;
      case 15:
        body.paint(g);
        transform.paint(g);
        break;
      case 16:
        body.paint(g);
        transform.setFrame(5);
        transform.paint(g);
        break;
      case 17:
        body.paint(g);
        transform.paint(g);
        break;
      case 18:
        body.paint(g);
        transform.paint(g);
        break;
      case 19:
        body.paint(g);
        transform.setFrame(4);
        transform.paint(g);
        break;
      case 20:
        body.paint(g);
        transform.paint(g);
        break;
      case 21:
        body.paint(g);
        transform.paint(g);
        break;
      case 22:
        body.paint(g);
        transform.setFrame(3);
        transform.paint(g);
        break;
      case 23:
        body.paint(g);
        transform.paint(g);
        break;
      case 24:
        body.paint(g);
        transform.paint(g);
        break;
      case 25:
        body.paint(g);
        transform.setFrame(2);
        transform.paint(g);
        break;
      case 26:
        body.paint(g);
        transform.paint(g);
        break;
      case 27:
        body.paint(g);
        transform.paint(g);
        break;
      case 28:
        body.paint(g);
        transform.setFrame(1);
        transform.paint(g);
        break;
      case 29:
        body.paint(g);
        transform.paint(g);
        break;
      case 30:
        body.setFrame(1);
        body.paint(g);
        transform.paint(g);
        break;
      case 31:
        ((Layer) head).setVisible(false);
        body.paint(g);
        transform.paint(g);
        break;
      case 32:
        break;
      case 33:
        computeAnchorPosition(attacker, defender);
        ((Layer) transform).setPosition(posX, posY);
        ((Layer) body).setPosition(((Layer) head).getX(), ((Layer) head).getY());
    }
  }

  private void paintLegFrames(Graphics g, int idx, Sprite head, Sprite body,
      BattleSprite attacker, BattleSprite defender, Sprite transform) {
    switch (idx) {
      case 1:
        ((Layer) head).setVisible(true);
        head.paint(g);
        break;
      case 2:
        body.setFrame(0);
        body.paint(g);
        break;
      case 3:
        body.paint(g);
        transform.paint(g);
        break;
      case 4:
        body.paint(g);
        transform.setFrame(13);
        transform.paint(g);
        break;
      case 5:
        body.paint(g);
        transform.paint(g);
        break;
      case 6:
        body.paint(g);
        transform.paint(g);
        break;
      case 7:
        body.paint(g);
        transform.setFrame(12);
        transform.paint(g);
        break;
      case 8:
        body.paint(g);
        transform.paint(g);
        break;
      case 9:
        body.paint(g);
        transform.paint(g);
        break;
      case 10:
        body.paint(g);
        transform.setFrame(11);
        transform.paint(g);
        break;
      case 11:
        body.paint(g);
        transform.paint(g);
        break;
      case 12:
        body.paint(g);
        transform.paint(g);
        break;
      case 13:
        body.paint(g);
        transform.setFrame(10);
        transform.paint(g);
        break;
      case 14:
        body.paint(g);
        transform.paint(g);
        break;
      case 15:
        body.paint(g);
        transform.paint(g);
        break;
      case 16:
        body.paint(g);
        transform.setFrame(9);
        transform.paint(g);
        break;
      case 17:
        body.paint(g);
        transform.paint(g);
        break;
      case 18:
        body.paint(g);
        transform.paint(g);
        break;
      case 19:
        body.paint(g);
        transform.setFrame(8);
        transform.paint(g);
        break;
      case 20:
        body.paint(g);
        transform.paint(g);
        break;
      case 21:
        body.paint(g);
        transform.paint(g);
        break;
      case 22:
        body.paint(g);
        transform.setFrame(7);
        transform.paint(g);
        break;
      case 23:
        body.paint(g);
        transform.paint(g);
        break;
      case 24:
        body.paint(g);
        transform.paint(g);
        break;
      case 25:
        body.paint(g);
        transform.setFrame(6);
        transform.paint(g);
        break;
      case 26:
        body.paint(g);
        transform.paint(g);
        break;
      case 27:
        body.paint(g);
        transform.paint(g);
        break;
      case 28:
        body.paint(g);
        transform.setFrame(5);
        transform.paint(g);
        break;
      case 29:
        body.paint(g);
        transform.paint(g);
        break;
      case 30:
        body.paint(g);
        transform.setFrame(4);
        transform.paint(g);
        break;
      case 31:
        body.paint(g);
        transform.paint(g);
        break;
      case 32:
        body.paint(g);
        transform.paint(g);
        break;
      case 33:
        body.paint(g);
        transform.setFrame(3);
        transform.paint(g);
        break;
      case 34:
        body.paint(g);
        transform.paint(g);
        break;
      case 35:
        body.paint(g);
        transform.paint(g);
        break;
      case 36:
        body.paint(g);
        transform.setFrame(2);
        transform.paint(g);
        break;
      case 37:
        body.paint(g);
        transform.paint(g);
        break;
      case 38:
        body.paint(g);
        transform.paint(g);
        break;
      case 39:
        body.paint(g);
        transform.setFrame(1);
        transform.paint(g);
        break;
      case 40:
        body.paint(g);
        transform.paint(g);
        break;
      case 41:
        body.paint(g);
        transform.paint(g);
        break;
      case 42:
        body.paint(g);
        transform.paint(g);
        break;
      case 43:
        body.paint(g);
        break;
      case 44:
        body.paint(g);
        break;
      case 45:
        body.setFrame(1);
        body.paint(g);
        break;
      case 46:
        ((Layer) head).setVisible(false);
        body.paint(g);
        break;
      case 47:
        break;
      case 48:
        computeAnchorPosition(attacker, defender);
        ((Layer) transform).setPosition(posX, posY);
        ((Layer) body).setPosition(((Layer) head).getX(), ((Layer) head).getY());
    }
  }
}
