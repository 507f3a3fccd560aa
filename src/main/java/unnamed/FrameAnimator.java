/*
 * Paints multi-step sprite animations one step per call: two public dispatchers map a numeric
 * effect code to one private routine and pick its sprites, pixel buffers and flags out of the
 * caller's arrays by index. Each routine switches on the step number, setting frames, visibility
 * and positions and painting onto the Graphics; a step with no case paints nothing. The
 * highest-numbered case of every routine paints nothing and sets positions for later calls, often
 * through computeAnchorPosition or computeAnchorPositions, which leave results in the static
 * posX/posY or slotXs/slotYs for the next lines to read. Per sprite, each routine's move offsets
 * cancel out.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Layer;
import javax.microedition.lcdui.game.Sprite;

/**
 * All four fields are static, so every instance returned by create() shares posX, posY, slotXs and
 * slotYs. A value left there by one paint call is seen by any other instance, and two animations
 * painted in turn read and overwrite the same scratch values.
 */
public final class FrameAnimator {
  /**
   * Builds a fresh instance on each call; nothing is cached, and since every field is static the
   * instance carries no state of its own.
   */
  public static FrameAnimator create() {
    return new FrameAnimator();
  }

  /**
   * Scratch x coordinate written by computeAnchorPosition, interpolateArc and the fixed-point
   * reset steps of paintStep, paintFrame, paintTileStep and paintIdleFrames. Each writer's caller
   * reads it on the very next line, so no other position computation may be placed between the
   * write and the setPosition that consumes it.
   */
  private static int posX;
  /**
   * Scratch y coordinate, always written together with posX by the same methods and consumed in
   * the same setPosition call.
   */
  private static int posY;
  /**
   * Per-slot x positions filled by computeAnchorPositions, one per entry of the BattleSprite array
   * it is given. The loops in paintUnits, paintState, drawGroup and paintSpriteChain read
   * slotXs[i] for the i-th array entry, so those arrays may hold at most six entries and must list
   * sprites in the same order as when the slots were last filled.
   */
  private static int[] slotXs = new int[6];
  /**
   * Per-slot y positions, filled and read together with slotXs and bound by the same six-entry
   * limit and ordering rule.
   */
  private static int[] slotYs = new int[6];

  /**
   * Entry point for effects whose main sprite and position source come from sprites[srcIdx], while
   * dstIdx selects the second party from sprites or targets depending on the code. primary and
   * secondary are passed as extra sprites, coords supplies pixel buffers and flags supplies
   * switches. spriteIndex is handed on unchanged as the step number, so which part of the
   * animation is painted depends solely on the value the caller passes.
   */
  public final void paintSprites(Graphics g, int type, int spriteIndex, int srcIdx, int dstIdx,
      BattleSprite[] sprites, BattleSprite[] targets, Sprite primary, Sprite secondary,
      int[][] coords, boolean[] flags) {
    // An unknown type matches no case and the call paints nothing. Indexes are not checked here:
    // an out-of-range srcIdx or dstIdx throws ArrayIndexOutOfBoundsException while the arguments
    // are evaluated, before any painting.
    switch (type) {
      case 1702001:
        // The source BattleSprite is passed twice, once as its sprite (painted at step 1) and once
        // as the position source for the reset step, while sprites[dstIdx] serves only as the
        // anchor in that reset.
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
        // From this code on the second party comes from targets rather than sprites: its sprite is
        // the one shifted and redrawn from coords[dstIdx], and flags[0] decides whether that
        // shifting and redrawing happens.
        paintTransitionA(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1705010:
        paintStepOne(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1706001:
        // The two 1706 codes take no primary sprite; their routines draw with the source sprite
        // and secondary, and shift the target's sprite.
        paintTransitionB(g, spriteIndex, sprites[srcIdx].sprite, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1706002:
        paintTransitionD(g, spriteIndex, sprites[srcIdx].sprite, sprites[srcIdx],
            targets[dstIdx].sprite, targets[dstIdx], secondary, coords[dstIdx], flags[0]);
        break;
      case 1707001:
        // Whole arrays are passed so the routine can treat every target in one step; coords[t] and
        // flags[t] belong to targets[t], so the three arrays must line up index for index.
        paintStep(g, spriteIndex, sprites[srcIdx].sprite, primary, targets, secondary, coords, flags);
        break;
      case 1707002:
        // Only the source sprite, primary and secondary reach this routine; it places secondary at
        // a fixed screen offset rather than at an anchor.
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
        // Both multi-target codes depend on slotXs/slotYs filled by their own reset step, so
        // targets must hold at most six entries and keep its order between calls.
        paintUnits(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx], targets,
            secondary, coords, flags);
        break;
      case 1711002:
        paintState(g, spriteIndex, sprites[srcIdx].sprite, primary, sprites[srcIdx], targets,
            secondary, coords, flags);
        break;
    }
  }

  /**
   * Mirror of paintSprites with the array roles swapped: srcIdx now selects from targets and
   * dstIdx from sprites, and the frames array replaces the primary sprite, with frames[0] used by
   * most routines. A code with no case paints nothing, and out-of-range indexes throw before any
   * painting.
   */
  public final void paintFrameSprites(Graphics g, int type, int spriteIndex, int srcIdx,
      int dstIdx, BattleSprite[] sprites, BattleSprite[] targets, Sprite[] frames,
      Sprite secondary, boolean[] flags) {
    switch (type) {
      case 1705001:
        // The targets entry gives the sprite that steps left and back and the position source; the
        // sprites entry gives the sprite toggled visible and the anchor; frames[0] is painted
        // while that sprite is shown, and secondary is the sprite painted on most steps.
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
        // Same argument layout as the pair-step codes above, but the routines name them avatar,
        // mover, marker, anchor, fx and body; body receives secondary and is the sprite painted on
        // nearly every step.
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
        // The whole sprites array is passed as anchors, and secondary is drawn once at each
        // visible anchor's slot, so sprites may hold at most six entries.
        drawGroup(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx], sprites, secondary);
        break;
      case 1708002:
        // The full frames array becomes the per-defender marks; frames and flags must be at least
        // as long as sprites because the routine indexes all three by the same i.
        paintTileStep(g, spriteIndex, targets[srcIdx].sprite, sprites, frames, secondary, flags);
        break;
      case 1709999:
        // Both the moving sprite and the anchor come from targets here, by srcIdx and dstIdx
        // respectively, and secondary is the sprite painted.
        paintArmFrames(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx], targets[dstIdx],
            secondary);
        break;
      case 1710003:
        // paintIdleFrames receives the sprite of sprites[dstIdx] as avatar, frames[0] as root and
        // secondary as marker; its positions come from avatar and a fixed offset, not from an
        // anchor.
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
        // The whole targets array is passed as anchors, so secondary is drawn at every visible
        // target's slot and targets may hold at most six entries.
        paintSpriteChain(g, spriteIndex, targets[srcIdx].sprite, targets[srcIdx], targets,
            secondary);
        break;
    }
  }

  /**
   * Plays a 33-step effect: step 1 shows and paints head, steps 2 to 31 paint body and transform,
   * step 31 hides head, step 32 is empty, and step 33 places transform at the anchor and body on
   * head. transform's frame counts down from 9 to 1 once every three steps, and body takes frame 0
   * at step 3 and frame 1 at step 30.
   */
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
        // Frame 0 is set once here and held through step 29, because paint never advances a frame
        // on its own; step 30 switches body to frame 1.
        body.setFrame(0);
        body.paint(g);
        transform.paint(g);
        break;
      case 4:
        body.paint(g);
        // Frame changes fall every third step: step 3k+1 sets frame 10-k for k from 1 to 9, so
        // step 4 gives 9, step 16 gives 5 and step 28 gives 1; the two steps after each change
        // repaint the same frame.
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
        // Step 32 paints nothing, leaving one empty step between hiding head and repositioning.
        break;
      case 33:
        // computeAnchorPosition fills posX/posY, which the next line reads at once for transform;
        // body is then moved onto head's current spot. Layer positions persist, so these
        // placements hold for any later call that paints the sprites.
        computeAnchorPosition(attacker, defender);
        ((Layer) transform).setPosition(posX, posY);
        ((Layer) body).setPosition(((Layer) head).getX(), ((Layer) head).getY());
    }
  }

  /**
   * Runs the same 33-step sequence as paintHeadFrames case for case, with the same countdown from
   * 9 to 1, the same body frames and the same reset; the two are separate copies, so a timing
   * change made in one does not reach the other.
   */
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

  /**
   * Longer 48-step variant: head is shown at step 1, body takes frame 0 at step 2 and is painted
   * from then on, transform is painted from step 3 to 42 with frames counting 13 down to 1, steps
   * 43 to 46 paint body alone, head is hidden at step 46, step 47 is empty and step 48 resets
   * positions.
   */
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
        // Countdown trace: steps 4, 7, 10, 13, 16, 19, 22, 25 and 28 set frames 13 down to 5, then
        // step 30 sets 4, and steps 33, 36 and 39 set 3, 2 and 1.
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
        // This change comes two steps after the frame-5 step rather than three, so frame 5 is
        // shown on steps 28 and 29 only.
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
      // From step 43 transform is no longer painted; body keeps its frame until step 45 switches
      // it to frame 1.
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
        // Same reset as paintHeadFrames: the anchor position for transform, head's current spot
        // for body.
        computeAnchorPosition(attacker, defender);
        ((Layer) transform).setPosition(posX, posY);
        ((Layer) body).setPosition(((Layer) head).getX(), ((Layer) head).getY());
    }
  }

    /**
     * Plays a 25-mode effect in three phases. Modes 2 to 6 place bodySprite on a curve between
     * beamSprite and foreSprite with t falling from 0.9 to 0.1; modes 8 to 14 step bodySprite and
     * envSprite through the frame sequences set by mode 25; modes 15 to 24 run the curve back with
     * t rising from 0.0 to 0.9. With useBeam, beamSprite shifts right and back while pixelBuffer
     * is drawn at its spot.
     */
    private void paintTransitionA(Graphics g, int mode, Sprite foreSprite, Sprite bodySprite, BattleSprite basePoint, Sprite beamSprite, BattleSprite targetPoint, Sprite envSprite, int[] pixelBuffer, boolean useBeam) {
        switch (mode) {
            case 1:
                // Mode 1 only makes foreSprite visible and paints nothing; foreSprite itself is
                // never painted by this routine, it serves as the curve's end point and the reset
                // position for bodySprite.
                foreSprite.setVisible(true);
                break;
            case 2:
                // With useBeam, beamSprite moves one pixel right on each of modes 2 to 7, six in
                // all; mode 8 takes back four and mode 10 the other two, so it ends where it
                // began. interpolateArc reads beamSprite's position, so the curve's start drifts
                // with these shifts.
                if (useBeam) beamSprite.move(1, 0);
                // interpolateArc leaves its result in posX/posY, which the next line copies into
                // bodySprite. t 1 would land exactly on foreSprite's position and t 0 on the start
                // point derived from beamSprite, so falling t walks bodySprite away from the
                // foreSprite end.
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
                // t falls by 0.2 per mode, giving 0.9, 0.7, 0.5, 0.3 and 0.1 across modes 2 to 6;
                // mode 7 repaints bodySprite where mode 6 left it, without recomputing.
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
                    // drawRGB uses beamSprite's width as scan length and its width and height as
                    // the block, with alpha processing on, so pixelBuffer must hold at least width
                    // times height ints or drawRGB throws. Because each draw precedes the mode's
                    // move, the block lands at offsets +6, +2, 0 and 0 on modes 8, 10, 12 and 13.
                    g.drawRGB(pixelBuffer, 0, beamSprite.getWidth(), beamSprite.getX(), beamSprite.getY(), beamSprite.getWidth(), beamSprite.getHeight(), true);
                    beamSprite.move(-4, 0);
                }
                // bodySprite advances before painting on the even modes 8, 10, 12 and 14: with the
                // {0,1,2,3,4} sequence from mode 25 it paints entries 1, 1, 2, 2, 3, 3, 4 over
                // modes 8 to 14, then holds entry 4 through mode 24 because nothing advances it
                // again.
                bodySprite.nextFrame();
                // envSprite is painted and then advanced on each of modes 8 to 14, seven calls for
                // a seven-entry sequence, so it shows raw frames 0, 0, 0, 1, 1, 2, 3 and wraps
                // back to entry 0 after mode 14.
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
                // (mode - 15) / 10.0 maps modes 15 to 24 onto t 0.0 to 0.9, so mode 18 gives t
                // 0.3. arcFactor 1 divides the bow term by 1 instead of 3, making this return
                // path's bow term three times that of modes 2 to 6.
                interpolateArc((mode - 15) / 10.0, beamSprite, foreSprite, 1);
                bodySprite.setPosition(posX, posY);
                bodySprite.paint(g);
                break;
            case 25:
                foreSprite.setVisible(false);
                // setFrameSequence restarts each sprite at entry 0, so these sequences, like the
                // positions set below, only affect later calls for modes 2 to 24, not this one.
                envSprite.setFrameSequence(new int[]{0, 0, 0, 1, 1, 2, 3});
                // computeAnchorPosition fills posX/posY from basePoint and targetPoint for
                // envSprite on the next line; bodySprite is then moved back onto foreSprite, the
                // curve's end point.
                computeAnchorPosition(basePoint, targetPoint);
                envSprite.setPosition(posX, posY);
                bodySprite.setFrameSequence(new int[]{0, 1, 2, 3, 4});
                bodySprite.setPosition(foreSprite.getX(), foreSprite.getY());
                break;
            default:
                break;
        }
    }

    /**
     * Plays a 24-mode effect: foreSprite is shown at mode 2, beamSprite (secondary, as dispatched)
     * is painted from mode 3 to 23 with frames counting 6 down to 1 every third mode from mode 4,
     * and foreSprite is hidden at mode 22. With useBeam, bodySprite, which is the target's own
     * sprite, is nudged right and snapped back three times, with pixelBuffer drawn at its spot
     * before each snap.
     */
    private void paintTransitionB(Graphics g, int mode, Sprite foreSprite, BattleSprite basePoint, Sprite bodySprite, BattleSprite targetPoint, Sprite beamSprite, int[] pixelBuffer, boolean useBeam) {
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
                // Shift trace with useBeam: +2, +1, +1 on modes 10 to 12 gives +4; mode 13 takes
                // back 2 (+2); modes 14 and 15 return it to +4; mode 16 takes back 2 (+2); modes
                // 17 and 18 return it to +4; mode 19 takes back 4, ending at 0.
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
                    // The saved block is drawn at bodySprite's current spot, +4 on each of modes
                    // 13, 16 and 19, before the move back; pixelBuffer must hold at least
                    // bodySprite's width times height ints.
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
            // Mode 23 paints nothing; mode 24 places beamSprite at the anchor for later calls.
            // bodySprite is never repositioned by this routine and relies on its useBeam shifts
            // cancelling out.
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

    /**
     * Plays a 22-mode effect: envSprite alone at mode 3, foreSprite shown at mode 4, then
     * bodySprite and envSprite together through mode 20, when foreSprite is hidden. envSprite's
     * frame counts 5 down to 1 every third mode from mode 4, and bodySprite takes frame 0 at mode
     * 6 and frame 1 at mode 17. With useBeam, beamSprite jumps right by 6 and steps back by 3
     * twice, two times over.
     */
    private void paintTransitionC(Graphics g, int mode, Sprite foreSprite, Sprite bodySprite, BattleSprite basePoint, Sprite beamSprite, BattleSprite targetPoint, Sprite envSprite, int[] pixelBuffer, boolean useBeam) {
        switch (mode) {
            // Modes 1 and 2 paint nothing, and mode 3 paints envSprite with whatever frame it was
            // left on, since frame 5 is set only at mode 4.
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
                // Shift trace with useBeam: +6 at mode 11, then -3 at modes 12 and 13 returns to
                // 0; modes 14, 15 and 16 repeat the same +6, -3, -3. pixelBuffer is drawn before
                // each -3 move, so the block lands at +6 and +3 in each round.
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
                // Same reset shape as paintTransitionA without frame sequences: envSprite at the
                // anchor computed from basePoint and targetPoint, bodySprite on foreSprite.
                computeAnchorPosition(basePoint, targetPoint);
                envSprite.setPosition(posX, posY);
                bodySprite.setPosition(foreSprite.getX(), foreSprite.getY());
                break;
            default:
                break;
        }
    }

    /**
     * Plays a 25-mode effect shaped like paintTransitionB but slower: beamSprite's frame steps 5,
     * 4, 3, 2, 1 at modes 5, 8, 14, 17 and 20, so frame 4 is held for six modes, and foreSprite is
     * hidden at mode 23. With useBeam, bodySprite shifts in steps of 4 and snaps back twice.
     */
    private void paintTransitionD(Graphics g, int mode, Sprite foreSprite, BattleSprite basePoint, Sprite bodySprite, BattleSprite targetPoint, Sprite beamSprite, int[] pixelBuffer, boolean useBeam) {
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
                // Shift trace with useBeam: +4 at mode 15, -4 at mode 17 (0); +4 at modes 18 and
                // 19 (+8), -8 at mode 20 (0). Mode 16 leaves it at +4.
                if (useBeam) bodySprite.move(4, 0);
                beamSprite.paint(g);
                break;
            case 16:
                beamSprite.paint(g);
                break;
            case 17:
                beamSprite.setFrame(2);
                if (useBeam) {
                    // The saved block is drawn at the shifted spot before the move back, so it
                    // lands at +4 on mode 17 and at +8 on mode 20; pixelBuffer must hold
                    // bodySprite's width times height ints.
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
            // Only beamSprite is placed here; bodySprite is not repositioned by this routine and
            // ends each run where it began because its shifts cancel.
            case 25:
                computeAnchorPosition(basePoint, targetPoint);
                beamSprite.setPosition(posX, posY);
                break;
            default:
                break;
        }
    }

    /**
     * Plays a 22-mode effect shaped like paintTransitionC: foreSprite is shown at mode 2,
     * bodySprite and envSprite are painted from mode 3 to 20, and foreSprite is hidden at mode 20.
     * envSprite's frame counts 5 down to 1 every third mode from mode 4, and bodySprite takes
     * frame 0 at mode 4 and frame 1 at mode 18. With useBeam, beamSprite moves by 5 or 10 pixels
     * and is back at its start after mode 13.
     */
    private void paintTransitionE(Graphics g, int mode, Sprite foreSprite, Sprite bodySprite, BattleSprite basePoint, Sprite beamSprite, BattleSprite targetPoint, Sprite envSprite, int[] pixelBuffer, boolean useBeam) {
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
                // Shift trace with useBeam: +5 at mode 8, -5 at mode 10 (0), +5 at modes 11 and 12
                // (+10), -10 at mode 13 (0). Each draw precedes its mode's move, so modes 8, 9,
                // 10, 12 and 13 draw the saved block at 0, +5, +5, +5 and +10.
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
                // Same reset as paintTransitionC: envSprite at the anchor, bodySprite on
                // foreSprite; beamSprite is left where its cancelled shifts returned it.
                computeAnchorPosition(basePoint, targetPoint);
                envSprite.setPosition(posX, posY);
                bodySprite.setPosition(foreSprite.getX(), foreSprite.getY());
                break;
            default:
                break;
        }
    }

  // Anchor position and per-slot positions used by the paint routines below.

  private void paintStepOne(Graphics g, int frameId,
                            Sprite spell, Sprite flash, BattleSprite initPos, Sprite caster,
                            BattleSprite casterPos, Sprite target, int backupRgb[], boolean toHandleRgbBlock) {
    // Plays a 31-step effect. target is painted from step 2 to 16 with frames 4, 3, 2 and 1 set at
    // steps 4, 7, 11 and 13; spell is shown at step 7 and hidden at 28; flash is painted from step
    // 8 to 28 with frames 0, 3, 2 and 1 set at steps 12, 14, 22 and 25. With toHandleRgbBlock,
    // caster creeps right and snaps back, then its saved pixels are drawn. Step 31 anchors target
    // and puts flash on spell.
    switch (frameId) {
      case 1:
        // Do nothing
        return;
      case 2:
        target.paint(g);
        break;
      case 3:
        if (toHandleRgbBlock) {
          // Shift trace: +1 at steps 3, 5, 7 and 9 gives +4, and step 11 moves -4 back to the
          // start, so the drawRGB calls at steps 12 and 13 draw at caster's starting spot.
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
        // spell must be visible before its paint because an invisible sprite paints nothing; it
        // stays visible until step 28 hides it.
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
          // backupRgb is drawn with caster's width as scan length and its width and height as the
          // block, alpha on, so it must hold at least width times height ints.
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
      // From step 17 target is no longer painted; flash alone continues until spell is hidden at
      // step 28, and steps 29 and 30 paint nothing.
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
        // computeAnchorPosition puts the anchor position in posX/posY for target on the next line;
        // flash then moves onto spell's current spot.
        computeAnchorPosition(initPos, casterPos);
        target.setPosition(posX, posY);
        flash.setPosition(spell.getX(), spell.getY());
        break;
    }
  }

  /**
   * Plays a 26-step effect: spell is shown at step 2, flash takes frame 0 at step 3 and frame 1 at
   * step 21 and is painted until step 24 hides spell, and target is painted from step 2 to 19 with
   * frames 5 down to 1 set every third step from step 4. With toHandleRgbBlock, caster's saved
   * pixels are drawn on steps 9 to 13 while caster is pushed right and back.
   */
  private void paintStepTwo(Graphics g, int frameId,
                            Sprite spell, Sprite flash, BattleSprite initPos, Sprite caster,
                            BattleSprite casterPos, Sprite target, int backupRgb[], boolean toHandleRgbBlock) {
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
          // Shift trace: step 9 only draws; +2 at step 10, +1 at 11 and +2 at 12 reach +5, and
          // step 13 moves -5 back. Each draw precedes its step's move, so steps 9 to 13 draw at
          // offsets 0, 0, +2, +3 and +5.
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
        // Same reset as paintStepOne: target at the anchor from initPos and casterPos, flash on
        // spell.
        computeAnchorPosition(initPos, casterPos);
        target.setPosition(posX, posY);
        flash.setPosition(spell.getX(), spell.getY());
        break;
    }
  }

  /**
   * Plays a 31-step effect over every target in skills: unitSkill is moved to each visible
   * target's slot and painted there, so one sprite is drawn several times per step, from step 2 to
   * 13 with frames 4 down to 1. spell is shown at step 8 and hidden at 30, flash is painted from
   * step 9 to 30, and targets flagged in rgbArr are pushed right and back. Step 31 refills the
   * slots for later calls.
   */
  private void paintUnits(Graphics g, int frameId,
                          Sprite spell, Sprite flash, BattleSprite initPos, BattleSprite[] skills,
                          Sprite unitSkill, int backupRgbArr[][], boolean rgbArr[]) {
    switch (frameId) {
      case 1:
        // Do nothing
        return;
      case 2:
        // A target is skipped when its sprite is invisible, yet i still selects its slot, so slot
        // indexes keep matching places in skills; skills must hold at most six entries, the size
        // of the slot arrays.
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
            // Shift trace for a flagged visible target: +2 on each of steps 7 to 11 reaches +10,
            // and step 12 moves -10 back; steps 10 to 12 draw its saved pixels first, at +6, +8
            // and +10. A target that turns invisible partway skips the rest of its moves and keeps
            // the offset it had.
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
              // backupRgbArr[i] is the pixel block for target i and must hold that sprite's width
              // times height ints; it is drawn at the sprite's spot before that step's move.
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
      // From step 14 only flash is painted, taking frame 2 at step 24 and frame 1 at step 27,
      // until spell is hidden at step 30.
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
        // computeAnchorPositions writes one slot per entry of skills using initPos as the source;
        // flash then moves onto spell's current spot.
        computeAnchorPositions(initPos, skills);
        flash.setPosition(spell.getX(), spell.getY());
        break;
    }
  }

  /**
   * Plays a 37-step effect: spell is shown at step 1, flash takes frame 0 at step 2 and frame 1 at
   * step 32, target is painted from step 3 to 29 with frames 8 down to 1 set every third step from
   * step 5, and spell is hidden at step 35. With toHandleRgbBlock, caster drifts right in small
   * steps and is pulled back at steps 17, 20, 23 and 26, drawing its saved pixels before each
   * pull.
   */
  private void paintStepThree(Graphics g, int frameId,
                              Sprite spell, Sprite flash, BattleSprite initPos, Sprite caster,
                              BattleSprite casterPos, Sprite target, int backupRgb[], boolean toHandleRgbBlock) {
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
          // Shift trace: +1 at steps 12 to 16 reaches +5; step 17 draws there and moves -2 (+3);
          // steps 18 and 19 return to +5 and step 20 pulls to +3; steps 21 to 23 repeat that; +2
          // at steps 24 and 25 reach +7, and step 26 draws there and moves -7, ending at 0.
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
        // Same reset as paintStepOne: target at the anchor, flash on spell; step 36 before it
        // paints nothing.
        computeAnchorPosition(initPos, casterPos);
        target.setPosition(posX, posY);
        flash.setPosition(spell.getX(), spell.getY());
        break;
    }
  }


	
	// Draws the given step of the animation; units flagged in hitFlags are shifted horizontally.
	private void paintState(Graphics g, int step, Sprite frontSprite, Sprite backSprite,
			BattleSprite unit, BattleSprite[] units, Sprite mark, 
			int[][] unitPixels, boolean[] hitFlags) {
		// Plays a 40-step effect over every target in units: mark is drawn at each visible unit's
		// slot from step 2 to 20 with frames 5 down to 1, frontSprite is shown at step 8 and
		// hidden at 39, and backSprite is painted from step 9 to 39 with frames 4, 3, 2, 1 set at
		// steps 17, 20, 33 and 36. Units flagged in hitFlags shift right and snap back twice. Case
		// labels appear out of order, which does not affect dispatch.
		switch (step) {
		case 1:
			break;
		case 3:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 2:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 4:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 5:
			mark.setFrame(5);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 6:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					// Shift trace for a flagged visible unit: +1 on steps 6 to 10 (+5), +2 at 11
					// (+7), +2 at 12 (+9), +3 at 13 (+12), -12 at 14 (0); then +2 on steps 15 to
					// 19 (+10) and -10 at 20 (0).
					if (hitFlags[i])
						units[i].sprite.move(1, 0);
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 7:
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i])
						units[i].sprite.move(1, 0);
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 8:
			frontSprite.setVisible(true);
			frontSprite.paint(g);
			mark.setFrame(4);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i])
						units[i].sprite.move(1, 0);
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 9:
			backSprite.paint(g);		
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i]) {
						// unitPixels[i] is drawn at the unit's spot before the move, with its
						// width as scan length, so it must hold that unit's width times height
						// ints. Steps 9, 10, 11, 14, 15, 16 and 17 draw this way; the other
						// shifting steps only move.
						g.drawRGB(unitPixels[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(1, 0);
					}
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 10:		
			backSprite.paint(g);		
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i]) {
						g.drawRGB(unitPixels[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(1, 0);
					}
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 11:
			backSprite.paint(g);
			mark.setFrame(3);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i]) {
						g.drawRGB(unitPixels[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(2, 0);
					}
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 12:
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i])
						units[i].sprite.move(2, 0);
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 13:
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i])
						units[i].sprite.move(3, 0);
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 14:
			backSprite.paint(g);
			mark.setFrame(2);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i]) {
						g.drawRGB(unitPixels[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(-12, 0);
					}
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 15:
			backSprite.paint(g);		
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i]) {
						g.drawRGB(unitPixels[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(2, 0);
					}
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 16:
			backSprite.paint(g);		
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i]) {
						g.drawRGB(unitPixels[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(2, 0);
					}
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 17:
			backSprite.setFrame(4);
			backSprite.paint(g);
			mark.setFrame(1);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i]) {
						g.drawRGB(unitPixels[i], 0, units[i].sprite.getWidth(), units[i].sprite.getX(), 
								units[i].sprite.getY(), 
								units[i].sprite.getWidth(), units[i].sprite.getHeight(), true);
						units[i].sprite.move(2, 0);
					}
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 18:
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i])
						units[i].sprite.move(2, 0);
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 19:
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i])
						units[i].sprite.move(2, 0);
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		case 20:
			backSprite.setFrame(3);
			backSprite.paint(g);
			for (int i = 0; i < units.length; i++) {
				if (units[i].sprite.isVisible()) {
					if (hitFlags[i])
						units[i].sprite.move(-10, 0);
					mark.setPosition(slotXs[i], slotYs[i]);
					mark.paint(g);
				}
			}
			break;
		// From step 21 to 39 only backSprite is painted; mark and the units are left untouched, so
		// their positions stay where step 20 returned them.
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
			// computeAnchorPositions refills one slot per unit using unit as the source;
			// backSprite then moves onto frontSprite's current spot.
			this.computeAnchorPositions(unit, units);
			backSprite.setPosition(frontSprite.getX(), frontSprite.getY());
			break;
		}
	}

	// Draws one step of the sliding animation; marked targets are shifted and redrawn from their saved pixels
	private static void paintStep(Graphics g, int step, Sprite self, Sprite Orilayer,
			BattleSprite[] spr, Sprite T, int[][] Orirgb, boolean[] canchangeXpos) {
		// Plays a 47-step effect over every target in spr. T is painted from step 2 to 43 with
		// frames that fall from 9 to 5, alternate 6 and 5 three times, then fall to 1; self is
		// shown at step 7 and hidden at 45; Orilayer is painted from step 8 to 45 with frame 0 at
		// step 10 and frame 1 at 43. Visible targets flagged in canchangeXpos jitter right and
		// back, with Orirgb drawn first on some steps.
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
					// Shift trace for a visible flagged target: +1 on steps 7 to 10 (+4), +2 on 11
					// to 15 (+14), -10 at 16 (+4), +2 on 17 to 21 (+14), -10 at 22 (+4), +2 on 23
					// to 27 (+14), none at 28, -14 at 31 (0). canchangeXpos[t] is read only when
					// target t is visible, because && stops at the first false.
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
						// Orirgb[t] is drawn at the target's spot before that step's move, with
						// its width as scan length, so it must hold width times height ints. In
						// each group of steps 14 to 16, 20 to 22 and 26 to 28 the draws land at
						// +10, +12 and +14.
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
				// The fixed point is 0 right and 24 down from ScreenLayout's offsets; writing it
				// into posX/posY replaces whatever an earlier anchor computation left there.
				posX = 0 + ScreenLayout.offsetX;
				posY = 24 + ScreenLayout.offsetY;
				((Layer)T).setPosition(posX, posY);

				((Layer)Orilayer).setPosition(((Layer)self).getX(), ((Layer)self).getY());
				break;
		}
	}
	// Draws one step of the frame-cycling animation; the last step resets positions
	private static void paintFrame(Graphics g, int step, Sprite self, Sprite Orilayer, Sprite T) {
		// Plays a 65-step effect: Orilayer is painted on every step from 1 to 64, with frame 0 at
		// step 1 and frame 1 at step 61, and T is painted from step 2 to 61. T's frame changes
		// every third step from step 4, cycling 7, 6, 7, 8 three times and then running 7, 6, 5,
		// 4, 3, 2, 1 until step 58. self is hidden at step 64, and step 65 places T at a fixed
		// screen offset.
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
			// Step 3k+1 sets the frame shown for steps 3k+1 to 3k+3; for example steps 13 to 15
			// show frame 8 and steps 58 to 61 show frame 1.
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
		// Orilayer switches to frame 1 on the last step T is painted; steps 62 to 64 show Orilayer
		// alone.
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
			// The fixed point is 90 right and 0 down from ScreenLayout's offsets, again
			// overwriting the shared posX/posY; Orilayer follows self's current spot.
			posX = 90 + ScreenLayout.offsetX;
			posY = 0 + ScreenLayout.offsetY;
			((Layer)T).setPosition(posX, posY);

			((Layer)Orilayer).setPosition(((Layer)self).getX(), ((Layer)self).getY());
			break;
			
		}
	}


	/**
	 * Plays a 39-step effect: sprite4 is painted from step 2 to 25 with frames 7 down to 1 set
	 * every third step from step 4, sprite1 is shown at step 7 and hidden at 37, and sprite2 is
	 * painted from step 8 to 37 with frames 4, 3, 2, 1 set at steps 24, 25, 26 and 35. With
	 * moveLayer, sprite3, the target's sprite as dispatched, moves in +3 steps with -12 pulls, and
	 * pixels is drawn at its spot on six steps.
	 */
	private void drawStage(Graphics g, int frame, Sprite sprite1, Sprite sprite2, BattleSprite source, Sprite sprite3,
			BattleSprite anchor, Sprite sprite4, int[] pixels, boolean moveLayer) {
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
			// Shift trace with moveLayer: +3 on steps 5 to 14 reaches +30, -12 at 15 (+18), +3 at
			// 16 and 17 (+24), -12 at 18 (+12), +3 at 19 and 20 (+18), -12 at 21 (+6), +3 at 22
			// and 23 (+12), -12 at 24 (0).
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
				// pixels is drawn before the move with sprite3's width as scan length and its
				// width and height as the block, so it must hold width times height ints; steps
				// 16, 17, 18, 20, 21 and 22 draw this way.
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
			// computeAnchorPosition fills posX/posY from source and anchor for sprite4 on the next
			// line; sprite2 then moves onto sprite1's spot. Step 38 before it paints nothing.
			this.computeAnchorPosition(source, anchor);
			((Layer) sprite4).setPosition(posX, posY);
			((Layer) sprite2).setPosition(((Layer) sprite1).getX(), ((Layer) sprite1).getY());
			break;
		}
		}
	}

	/**
	 * Plays a 28-step effect: sprite1 is shown and painted at step 1, sprite2 is painted from step
	 * 2 to 26 with frame 0 set at step 3 and frame 1 at step 24, and sprite3 is painted from step
	 * 4 to 24 with frames 6 down to 1 set every third step from step 6. Step 26 hides sprite1,
	 * step 27 is empty, and step 28 anchors sprite3 and puts sprite2 on sprite1. No sprite is
	 * moved before the reset.
	 */
	private void drawPhase(Graphics g, int frame, Sprite sprite1, Sprite sprite2, BattleSprite source,
			BattleSprite anchor, Sprite sprite3) {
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
			// posX/posY from computeAnchorPosition are consumed by the very next line; sprite2
			// follows sprite1 rather than an anchor.
			this.computeAnchorPosition(source, anchor);
			((Layer) sprite3).setPosition(posX, posY);
			((Layer) sprite2).setPosition(((Layer) sprite1).getX(), ((Layer) sprite1).getY());
			break;
		}
		}
	}

	/**
	 * Plays a 35-step effect over every entry of anchors: sprite1 steps 4 left at steps 2 and 3
	 * and returns by +4, +2, +2 at steps 32 to 34, and sprite2 is drawn at each visible anchor's
	 * slot from step 2 to 31 with frames 9 down to 1. Step 35 refills slotXs/slotYs from anchor;
	 * positions used before that come from whatever last filled the slots.
	 */
	private void drawGroup(Graphics g, int frame, Sprite sprite1, BattleSprite anchor, BattleSprite[] anchors, Sprite sprite2) {
		switch (frame) {
		case 1:
			break;
		case 2: {
			((Layer) sprite1).move(-4, 0);
			// An anchor is skipped when its sprite is invisible, but i still indexes the slot
			// arrays, so anchors must keep at most six entries and the same order as at the last
			// refill.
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
			// Frame trace: step 3k+1 sets frame 10-k for k from 1 to 9, so step 4 gives 9, step 16
			// gives 5 and step 28 gives 1.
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
			// This is the only step of drawGroup that writes slotXs/slotYs; every slot from 0 to
			// anchors.length - 1 is rewritten.
			this.computeAnchorPositions(anchor, anchors);
			break;
		}
		}
	}

    // Plays one step of the attack animation against every spawned defender that is not in state 2.
    private static void paintTileStep(Graphics g, int spawnStep, Sprite attacker, BattleSprite[] defenders, Sprite[] marks,
                                      Sprite thrust, boolean[] spawned) {
        // Plays a 35-step effect: the sprite passed before defenders steps 4 left at steps 2 and 3
        // and returns by +4, +2, +2 at steps 32 to 34, while thrust is painted from step 2 to 31.
        // At step 4 each eligible defender's sprite is shown and painted, steps 5 to 7 paint its
        // mark, and step 7 hides the sprite again. A defender is eligible when spawned[i] is true
        // and its state is not 2.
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
                    // The spawned check comes first, so defenders[i].state is read only for
                    // spawned entries; spawned must still be at least as long as defenders, since
                    // it is read for every index.
                    if (!spawned[i] || defenders[i].state == 2) continue;
                    defenders[i].sprite.setVisible(true);
                    defenders[i].sprite.paint(g);
                }
                // thrust's frame trace: step 4 sets 9, each third step after sets one less, and
                // step 28 sets 1, which is painted through step 31.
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
                    // Every mark, eligible or not, moves onto its defender's sprite, so marks must
                    // be at least as long as defenders; thrust then goes to a fixed point 66 right
                    // and 31 down from ScreenLayout's offsets instead of an anchor.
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
        // In this 29-step variant thrust takes frames 7 down to 1 at steps 4, 7, 10, 13, 16, 19
        // and 22, and with spawnBoth markA is shown and hidden three times, at steps 4 to 7, 9 to
        // 12 and 16 to 19, with markB painted while it is shown. The first sprite goes 8 left over
        // steps 2 and 3 and back over steps 26 to 28, and step 29 resets.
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
                // As dispatched, markA is defB's own sprite; it is made visible before its paint
                // because an invisible sprite paints nothing, and markB is painted on each
                // following step up to and including the one that hides markA.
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
                // markB moves onto markA's spot, then computeAnchorPosition uses defA as source
                // and defB as anchor for thrust. This case has no break, but being last in the
                // switch it leaves the same way.
                markB.setPosition(markA.getX(), markA.getY());
                computeAnchorPosition(defA, defB);
                thrust.setPosition(posX, posY);
        }
    }

    /**
     * Variant in which thrust runs alone for longer: its frames change at the same steps as in
     * paintPairStepA, but with spawnBoth markA is shown only once, at step 11, markB is painted
     * from step 12 to 19, and markA is hidden at step 19. The moves and the step-29 reset match
     * paintPairStepA.
     */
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

    /**
     * Shortest pair variant at 17 steps: with spawnBoth markA is shown at step 1, before the first
     * sprite steps left, markB is painted from step 2 to 7 and markA is hidden at step 7. thrust
     * takes frames 3, 2, 1 at steps 4, 7 and 10, the return moves fall on steps 14 to 16, and step
     * 17 resets.
     */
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

    /**
     * 23-step variant: thrust takes frames 5 down to 1 at steps 4, 7, 10, 13 and 16; with
     * spawnBoth markA is shown at step 4 and hidden at 13, with markB painted from step 5 to 13.
     * The return moves fall on steps 20 to 22 and step 23 resets.
     */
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

    /**
     * 17-step variant: thrust takes frames 3, 2, 1 at steps 4, 7 and 10; with spawnBoth markA is
     * shown at step 4 and hidden at 11, with markB painted from step 5 to 11. The return moves
     * fall on steps 14 to 16 and step 17 resets.
     */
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

    /**
     * 26-step variant: thrust takes frames 6 down to 1 at steps 4, 7, 10, 13, 16 and 19; with
     * spawnBoth markA is shown at step 8 and hidden at 17, with markB painted from step 9 to 17.
     * The return moves fall on steps 23 to 25 and step 26 resets.
     */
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

    /**
     * 20-step variant: thrust takes frames 4 down to 1 at steps 4, 7, 10 and 13; with spawnBoth
     * markA is shown at step 7 and hidden at 13, with markB painted from step 8 to 13. The return
     * moves fall on steps 17 to 19 and step 20 resets.
     */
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


    /**
     * Plays a 20-step effect: avatar steps 4 left at steps 2 and 3 and returns by +4, +2, +2 at
     * steps 17 to 19, and body is painted from step 2 to 16 with frames 4 down to 1 set at steps
     * 4, 7, 10 and 13. With accent, marker is shown at step 6, fx is painted from step 7 to 13,
     * and marker is hidden at step 13. Step 20 puts fx on marker and body at the anchor.
     */
    private void paintFrameSetA(Graphics g, int frame,
            Sprite avatar, BattleSprite mover, Sprite marker,
            BattleSprite anchor, Sprite fx, Sprite body, boolean accent) {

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
                    // fx is painted only while accent is true; with accent false, this routine
                    // neither shows marker nor paints fx on any step.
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

    /**
     * Same 20-step layout as paintFrameSetA, with the same body frames and moves, but with accent
     * marker is shown later, at step 10, and fx is painted only at steps 11 to 13.
     */
    private void paintFrameSetB(Graphics g, int frame,
            Sprite avatar, BattleSprite mover, Sprite marker,
            BattleSprite anchor, Sprite fx, Sprite body, boolean accent) {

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

    /**
     * Same layout again, with marker shown at step 7 and fx painted from step 8 to 13;
     * paintFrameSetA, B and C differ only in when marker appears and fx starts.
     */
    private void paintFrameSetC(Graphics g, int frame,
            Sprite avatar, BattleSprite mover, Sprite marker,
            BattleSprite anchor, Sprite fx, Sprite body, boolean accent) {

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

    /**
     * Plays a 35-step effect in which, with accent, marker is shown at step 1 and fx painted from
     * step 2 to 7 before marker is hidden at step 7. body is painted from step 2 to 21 with frames
     * 6 down to 1 at steps 4, 7, 10, 13, 16 and 19; avatar goes 8 left over steps 2 and 3 and back
     * over steps 22 to 24. Steps 25 to 34 paint nothing and step 35 resets.
     */
    private void paintFrameSetD(Graphics g, int frame,
            Sprite avatar, BattleSprite mover, Sprite marker,
            BattleSprite anchor, Sprite fx, Sprite body, boolean accent) {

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

            // Cases 25 to 34 are empty and listed in reverse; these steps paint nothing, exactly
            // as an unmatched step would.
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

    /**
     * Plays a 21-step effect with no anchor: marker is painted from step 1 to 20 with frames 9
     * down to 1 set at steps 2, 4, 6, 8, 10, 12, 14, 16 and 18. With accent, avatar is shown at
     * step 4, root is painted from step 5 to 13, and avatar is hidden at step 13. Step 21 puts
     * root on avatar and marker at a fixed point 97 right and 23 down from ScreenLayout's offsets.
     */
    private static void paintIdleFrames(Graphics g, int mode,
            Sprite avatar, Sprite root, Sprite marker, boolean accent) {

        switch (mode) {
            case 1: {

                // Step 1 paints marker with whatever frame it was left on, since frame 9 is set
                // only from step 2.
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
                // posX/posY are overwritten with the fixed point; no anchor computation is
                // involved in this routine.
                posX = 97 + ScreenLayout.offsetX;
                posY = 23 + ScreenLayout.offsetY;
                ((Layer) marker).setPosition(posX, posY);
                break;
            }
        }

    }

    /**
     * Plays a 28-step effect: avatar moves 1 left on each of steps 1 to 3 and 1 right on each of
     * steps 25 to 27, and body is painted from step 4 to 24 with frames 6 down to 1 at steps 6, 9,
     * 12, 15, 18 and 21. With accent, marker is shown at step 12, fx is painted from step 13 to
     * 18, and marker is hidden at step 18. Step 28 resets like the other frame sets.
     */
    private void paintFrameSetE(Graphics g, int frame,
            Sprite avatar, BattleSprite mover, Sprite marker,
            BattleSprite anchor, Sprite fx, Sprite body, boolean accent) {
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
                // body's paints at steps 4 and 5 use whatever frame it was left on, since frame 6
                // is set only at step 6.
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

    /**
     * Plays a 22-step effect: marker steps through frames 13 down to 1, one per step from step 1
     * to 13, and is painted once more at step 14 on frame 1. avatar moves 3 left at step 7 and 1
     * right at each of steps 17, 19 and 21, so it ends where it began. Steps 15, 16, 18 and 20 are
     * empty, and step 22 anchors marker.
     */
    private void paintArmFrames(Graphics g, int frame, Sprite avatar,
            BattleSprite mover, BattleSprite anchor, Sprite marker) {
        switch (frame) {
            case 1: {

                // Unlike the every-third-step countdowns elsewhere, each step here sets its own
                // frame, so step n shows frame 14 - n for n from 1 to 13.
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

            // Cases 15 to 21 are written out of order; dispatch depends only on the labels, so the
            // odd steps 17, 19 and 21 carry the moves.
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
                // posX/posY from computeAnchorPosition go straight into marker on the next line.
                computeAnchorPosition(mover, anchor);
                ((Layer) marker).setPosition(posX, posY);

                break;
            }
        }
    }

    /**
     * Plays a 19-step effect over every entry of anchors: marker is drawn at each visible anchor's
     * slot from step 1 to 10, taking frames 9 down to 1 on steps 1 to 9 and holding frame 1 at
     * step 10. avatar moves 3 left at step 3 and 1 right at steps 12, 14 and 16. Step 19 refills
     * slotXs/slotYs with mover as source.
     */
    private void paintSpriteChain(Graphics g, int frame,
            Sprite avatar, BattleSprite mover, BattleSprite[] anchors, Sprite marker) {
        switch (frame) {
            case 1: {

                marker.setFrame(9);
                // Slot i belongs to anchors[i]; invisible anchors are skipped but keep their
                // index, so anchors may hold at most six entries and its order must match the last
                // slot refill.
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
                ((Layer) avatar).move(-3, 0);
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

            // The reset case is written first among steps 11 to 19, but the labels alone decide
            // dispatch; steps 11, 13, 15, 17 and 18 paint nothing.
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

        // cpX lies two thirds across source: the width is multiplied before the integer division,
        // so a width of 30 gives 20 and a width of 31 gives 62 / 3 = 20. cpY is source's bottom
        // edge raised by target's height.
        int cpX = ((Layer) source).getX() + ((Layer) source).getWidth() * 2 / 3;
        int cpY = ((Layer) source).getY() + ((Layer) source).getHeight() - ((Layer) target).getHeight();
        // endX adds target's x to cpX, and endY is the sum of both y values divided by 10 with
        // integer truncation, so y values 100 and 50 give 15; both feed only the t(1-t) terms
        // below.
        int endX = cpX + ((Layer) target).getX();
        int endY = (((Layer) source).getY() + ((Layer) target).getY()) / 10;

        // At t 0 the point is (cpX, cpY) and at t 1 it is target's own position. Worked example:
        // source at (10,100) sized 30 by 40, target at (80,50) with height 20, t 0.5 and arcFactor
        // 3 give cpX 30, cpY 120, endX 110, endY 15, so posX = 0.25*30 + 0.25*80 + 0.25*110 = 55.
        posX = (int) ((1 - t) * (1 - t) * cpX + t * t * ((Layer) target).getX() + t * (1 - t) * endX);
        // Continuing the example: posY = 0.25*120 + 0.25*50 - 0.25*15/3 = 30 + 12.5 - 1.25 =
        // 41.25, cast to 41; the int cast truncates toward zero. The bow term is divided by
        // arcFactor in double arithmetic, so arcFactor 0 throws nothing but yields an infinite or
        // NaN term.
        posY = (int) ((1 - t) * (1 - t) * cpY + t * t * ((Layer) target).getY() - t * (1 - t) * endY / arcFactor);
    }

    /**
     * Starts from anchor's posX/posY, adds anchor.getBonus at index source.extra*2 for x and
     * source.extra*2+1 for y, and subtracts source.getLimit(0) and getLimit(1); with extra 3, x
     * reads bonus entry 6 and y entry 7. Results go to the static posX/posY rather than a return
     * value, so the caller must read them before any other call overwrites them.
     */
    private static void computeAnchorPosition(BattleSprite source, BattleSprite anchor) {
        posX = anchor.posX + anchor.getBonus(source.extra * 2) - source.getLimit(0);
        posY = anchor.posY + anchor.getBonus(source.extra * 2 + 1) - source.getLimit(1);
    }

    /**
     * Applies the same sum as computeAnchorPosition to every entry of anchors and writes slot i;
     * the bonus index depends only on source, so each slot reads the same bonus entry from its own
     * anchor. A seventh anchor throws ArrayIndexOutOfBoundsException after slots 0 to 5 are
     * written, and slots past anchors.length keep older values.
     */
    private static void computeAnchorPositions(BattleSprite source, BattleSprite[] anchors) {
        for (int i = 0; i < anchors.length; i++) {
            slotXs[i] = anchors[i].posX + anchors[i].getBonus(source.extra * 2) - source.getLimit(0);
            slotYs[i] = anchors[i].posY + anchors[i].getBonus(source.extra * 2 + 1) - source.getLimit(1);
        }
    }
}
