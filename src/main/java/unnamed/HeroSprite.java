package unnamed;

/**
 * The hero: a CharacterSprite walked by the keys, with the action flag that talking events read.
 */
public final class HeroSprite extends CharacterSprite {
    //FIRE pressed this frame; Game clears it every frame
    public boolean moving;

    public HeroSprite(GameMap map, String imageName, int columns, int rows) {
        super(map, imageName, columns, rows);
    }

    public final void interact() {
        moving = true;
    }

    //after each continued step the camera follows the hero
    public final void step() {
        Game.instance.updateCamera();
    }
}
