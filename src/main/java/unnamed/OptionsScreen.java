/*
 * Runs a blocking options menu on the game canvas with six rows: music on/off, volume, help,
 * authors, about and return. The constructor loads sprites after waiting for all keys to be
 * released. run then repeats handleKeys and render every 100 ms until the last row is chosen. Fire
 * on rows 2 to 4 enters a nested page with its own 200 ms loop that returns on fire or game C,
 * after which the menu loop resumes. Volume and the music flag are static, so they outlive
 * instances and are shared with other code through setMusicEnabled, setVolume and getVolume.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Controllable;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class OptionsScreen {
  /**
   * Held in 0 to 100: each writer here either clamps it or takes the level read back from a
   * VolumeControl. drawMenuText sizes the bar from it.
   */
  private static int volume = 80;
  
  public static boolean musicOn = true;
  
  /**
   * moveDown wraps with this value, while moveUp wraps to the literal 5 and updateCursor knows
   * only rows 0 to 5, so all three agree only while it is 6.
   */
  public int itemCount = 6;
  
  /**
   * Row index: 0 music, 1 volume, 2 help, 3 authors, 4 about, 5 back to menu. It drives the cursor
   * height and decides what fire and left/right do.
   */
  public int selected = 0;
  
  public Sprite pointer;
  
  public Sprite background;
  
  public Sprite cursor;
  
  public Sprite scrollArrow;
  
  /**
   * Scroll-arrow positions on text pages, before offsetX and offsetY are added.
   */
  public int upArrowX = 163;
  
  public int upArrowY = 35;
  
  public int downArrowX = 163;
  
  public int downArrowY = 209;
  
  /**
   * Cleared only by stop, and run tests it once per frame, so the frame in progress still
   * finishes.
   */
  public boolean running = true;
  
  public Graphics graphics;
  
  public MainCanvas canvas;
  
  /**
   * Still 0 when loadImages first places the sprites; render recomputes it from selected on every
   * frame before placing them again.
   */
  public int cursorY;
  
  /**
   * The pointer is appended first, and LayerManager draws lower indexes on top, so it sits above
   * the cursor, which sits above the background.
   */
  public LayerManager layers = new LayerManager();
  
  /**
   * Stays null when GameMap has no music player; the volume handlers then change only the stored
   * number.
   */
  public VolumeControl volumeControl;
  
  /**
   * Consecutive presses in one direction step by 1, 2, 3 and so on. A press in the other direction
   * resets this streak, but releasing the key or changing rows does not. From volume 80, three
   * left steps give 79, 77 and 74.
   */
  public int decreaseStreak = 0;
  
  public int increaseStreak = 0;
  
  public OptionsScreen(Sprite pointer, MainCanvas canvas, Graphics graphics) {
    this.canvas = canvas;
    this.graphics = graphics;
    this.pointer = pointer;
    init();
  }
  
  /**
   * The key-release wait keeps the press that opened this screen from being read by the first
   * handleKeys call. It busy-polls the canvas with no sleep.
   */
  private void init() {
    if (GameMap.musicPlayer != null)
      this.volumeControl = (VolumeControl)((Controllable)GameMap.musicPlayer).getControl("VolumeControl"); 
    // wait until all keys are released
    while (this.canvas.getKeyStates() != 0);
    loadImages();
  }
  
  /**
   * An IOException stops at the failing image, leaving that sprite and later ones null and nothing
   * appended to layers. The trace is printed and the method returns normally.
   */
  private void loadImages() {
    try {
      Image image = Image.createImage("/images/title/saveupdata.png");
      this.background = new Sprite(image);
      image = Image.createImage("/images/title/systemcursor.png");
      this.cursor = new Sprite(image);
      image = Image.createImage("/images/transaction/arrow.png");
      // The arrow sheet is cut into 11 by 7 frames; text pages use frame 0 for the up arrow and
      // frame 1 for the down arrow.
      this.scrollArrow = new Sprite(image, 11, 7);
      this.layers.append(this.pointer);
      this.layers.append(this.cursor);
      this.layers.append(this.background);
      this.cursor.setPosition(0, this.cursorY);
      this.pointer.setPosition(20, this.cursorY + 2);
      return;
    } catch (IOException iOException) {
      iOException.printStackTrace();
      return;
    } 
  }
  
  /**
   * Blocks the calling thread until stop runs. Each pass reads keys before drawing, so a change
   * shows in the same frame.
   */
  public final void run() {
    while (this.running) {
      handleKeys();
      render();
      try {
        Thread.sleep(100L);
      } catch (Exception exception) {
      
      } 
    } 
  }
  
  private void render() {
    // Each step draws over the previous one before a single flush: white fill, then layers, then
    // text, then the canvas overlay image.
    this.background.setPosition(0, 0);
    updateCursor();
    this.graphics.setColor(255, 255, 255);
    // Clears the full 176 by 220 area without the offsets, while layers and text are shifted by
    // offsetX and offsetY.
    this.graphics.fillRect(0, 0, 176, 220);
    this.cursor.setPosition(0, this.cursorY);
    this.pointer.setPosition(20, this.cursorY + 2);
    this.layers.paint(this.graphics, MainCanvas.offsetX, MainCanvas.offsetY);
    drawMenuText();
    if (this.canvas.backImage != null)
      this.graphics.drawImage(this.canvas.backImage, 0, 0, 0); 
    this.canvas.flushGraphics();
  }
  
  /**
   * Row baselines 79, 97, 115, 133, 151 and 169 step by 18 and match the cursor heights set in
   * updateCursor.
   */
  private void drawMenuText() {
    this.graphics.drawString("Музыка", 41 + MainCanvas.offsetX, 79 + MainCanvas.offsetY, 0);
    this.graphics.drawString(musicOn ? "Да" : "Нет", 115 + MainCanvas.offsetX, 79 + MainCanvas.offsetY, 0);
    this.graphics.drawString("Громк:", 41 + MainCanvas.offsetX, 97 + MainCanvas.offsetY, 0);
    this.graphics.setColor(4733454);
    this.graphics.drawRect(122 + MainCanvas.offsetX, 102 + MainCanvas.offsetY, 50, 7);
    this.graphics.setColor(5639951);
    this.graphics.fillRect(122 + MainCanvas.offsetX, 102 + MainCanvas.offsetY, 50, 7);
    this.graphics.setColor(15256174);
    // Bar width is 50 * volume / 100 in integer math: volume 80 gives 40 pixels, 33 gives 16, and
    // 0 draws nothing.
    this.graphics.fillRect(122 + MainCanvas.offsetX, 102 + MainCanvas.offsetY, 50 * volume / 100, 7);
    // Resets the colour so the remaining labels are not drawn in the bar colour.
    this.graphics.setColor(255, 255, 255);
    this.graphics.drawString("Помощь", 41 + MainCanvas.offsetX, 115 + MainCanvas.offsetY, 0);
    this.graphics.drawString("Aвторы", 41 + MainCanvas.offsetX, 133 + MainCanvas.offsetY, 0);
    this.graphics.drawString("Об игре", 41 + MainCanvas.offsetX, 151 + MainCanvas.offsetY, 0);
    this.graphics.drawString("В Меню", 41 + MainCanvas.offsetX, 169 + MainCanvas.offsetY, 0);
  }
  
  /**
   * An index outside 0 to 5 leaves cursorY at its previous value.
   */
  private void updateCursor() {
    switch (this.selected) {
      case 0:
        this.cursorY = 79;
        return;
      case 1:
        this.cursorY = 97;
        return;
      case 2:
        this.cursorY = 115;
        return;
      case 3:
        this.cursorY = 133;
        return;
      case 4:
        this.cursorY = 151;
        return;
      case 5:
        this.cursorY = 169;
        return;
    } 
  }
  
  private void handleKeys() {
    // Compares the whole key bitmask, so a frame with two keys held matches no case and does
    // nothing.
    switch (this.canvas.getKeyStates()) {
      // Up, down and fire wait for release and so act once per press. Left and right do not wait,
      // so holding them repeats every 100 ms frame with a growing step.
      case GameCanvas.UP_PRESSED:
        moveUp();
        while (this.canvas.getKeyStates() != 0);
        return;
      case GameCanvas.DOWN_PRESSED:
        moveDown();
        while (this.canvas.getKeyStates() != 0);
        return;
      case GameCanvas.LEFT_PRESSED:
        decreaseVolume();
        return;
      case GameCanvas.RIGHT_PRESSED:
        increaseVolume();
        return;
      case GameCanvas.FIRE_PRESSED:
        activateSelected();
        while (this.canvas.getKeyStates() != 0);
        return;
    } 
  }
  
  private void moveUp() {
    this.selected--;
    if (this.selected < 0)
      this.selected = 5; 
  }
  
  private void moveDown() {
    // From row 5, (5 + 1) % 6 gives 0.
    this.selected = (this.selected + 1) % this.itemCount;
  }
  
  private void decreaseVolume() {
    // Only the volume row reacts; on other rows left does nothing and both streaks stay as they
    // were.
    if (this.selected == 1) {
      this.increaseStreak = 0;
      this.decreaseStreak++;
      volume -= this.decreaseStreak;
      if (this.volumeControl != null) {
        this.volumeControl.setLevel(volume);
        // Reading the level back keeps volume equal to what the player accepted, since the MMAPI
        // VolumeControl clamps setLevel to 0 to 100.
        volume = this.volumeControl.getLevel();
      } 
      // Needed when there is no volume control, because the streak can push the value below zero.
      if (volume < 0)
        volume = 0; 
    } 
  }
  
  private void increaseVolume() {
    if (this.selected == 1) {
      this.decreaseStreak = 0;
      this.increaseStreak++;
      volume += this.increaseStreak;
      if (this.volumeControl != null) {
        this.volumeControl.setLevel(volume);
        volume = this.volumeControl.getLevel();
      } 
      if (volume > 100)
        volume = 100; 
    } 
  }
  
  /**
   * Row 1 has no fire action; volume changes only through left and right.
   */
  private void activateSelected() {
    switch (this.selected) {
      case 0:
        musicOn = !musicOn;
        setMusicEnabled(musicOn);
        return;
      case 2:
        showHelp();
        return;
      case 3:
        showAuthors();
        return;
      case 4:
        showAbout();
        return;
      case 5:
        stop();
        return;
    } 
  }
  
  private void showHelp() {
    // Colours are matched to lines by index, so this array needs at least as many entries as there
    // are lines; it has 17 for 16 lines.
    int[] colors = { 16750848, 16776960, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16776960, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215, 16777215 };
    showColoredTextPage(new String[] { "Помощь", "переводчику:", "Киньте", "любую", "сумму на", "номер", "80000000000", "", "Управление", "2 вверх", "8 вниз", "4 влево", "6 вправо", "5 выбор", "* Меню", "* Назад" }, colors);
  }
  
  private void showAuthors() {
    // Passed unchanged to the plain page, which scrolls the 41 lines when they exceed the visible
    // row count.
    showTextPage(new String[] { 
          "Директор", "Аким Белов", "", "Директор", "Борис Волков", "", "Заместитель", "Глеб", "", "Технология", 
          "Денис", "", "Мастер планирования", "Егор Жуков", "", "Боевые", "Захар", "", "Дизайн", "Илья", 
          "Козлов", "", "Программа", "Лев Морозов", "Нил Орлов", "Павел Рябов", "", "Тестеры", "Савва", "", 
          "Техническое", "Г-н Тихон Уваров", "", "Маркетинг", "Фёдор", "Харитонов", "", "Образец", "Лтд", "2007", 
          "Защищены " });
  }
  
  /**
   * Paints a static, centred page until fire or game C is pressed. The key is checked before
   * drawing, so the closing press still produces one last frame. The initial release wait stops
   * the fire press that opened the page from closing it at once.
   */
  private void showAbout() {
    while (this.canvas.getKeyStates() != 0);
    boolean open = true;
    while (open) {
      int keyStates = this.canvas.getKeyStates();
      this.background.setPosition(MainCanvas.offsetX, MainCanvas.offsetY);
      this.background.paint(this.graphics);
      switch (keyStates) {
        case GameCanvas.FIRE_PRESSED:
          open = false;
          break;
        case GameCanvas.GAME_C_PRESSED:
          open = false;
          break;
      } 
      String[] lines = { "Перевод Кроха", "1 глава", "v1.1.0", "  ", "Заместитель", "Пример", "Лтд" };
      // Each line is centred on the 176-pixel width as (176 - characters * charWidth) / 2, with
      // rows lineHeight apart starting at y = 44.
      for (int line = 0; line < lines.length; line++) {
        // the version line is centred as if it were three characters wide
        this.graphics.drawString(lines[line], (176 - 
            ((line == 2) ? 3 : lines[line].length()) * MainCanvas.charWidth) / 2 + MainCanvas.offsetX, 44 + 
            MainCanvas.lineHeight * line + MainCanvas.offsetY, 0);
      } 
      if (this.canvas.backImage != null)
        this.graphics.drawImage(this.canvas.backImage, 0, 0, 0); 
      this.canvas.flushGraphics();
      try {
        Thread.sleep(200L);
      } catch (Exception exception) {
      
      } 
    } 
  }
  
  private void stop() {
    this.running = false;
  }
  
  /**
   * Draws lines centred, one per lineHeight starting at y = 35, and scrolls them with up and down.
   * The release wait first keeps the opening fire press from closing the page.
   */
  private void showTextPage(String[] lines) {
    while (this.canvas.getKeyStates() != 0);
    int row = 0;
    int offset = 0;
    int lineHeight = MainCanvas.lineHeight;
    int count = lines.length;
    // 185 pixels of page height decide how many rows fit. With a lineHeight of 16 that is 11, and
    // 41 lines then allow offsets 0 to 30.
    int visible = Math.min(185 / lineHeight, count);
    boolean open = true;
    this.background.setPosition(MainCanvas.offsetX, MainCanvas.offsetY);
    while (open) {
      int keyStates = this.canvas.getKeyStates();
      this.background.paint(this.graphics);
      switch (keyStates) {
        case GameCanvas.UP_PRESSED:
          offset--;
          if (offset < 0)
            offset = 0; 
          break;
        case GameCanvas.DOWN_PRESSED:
          // Steps back if the last line would move above the bottom visible row, so offset never
          // exceeds count - visible.
          offset++;
          if (offset + visible > count)
            offset--; 
          break;
        case GameCanvas.FIRE_PRESSED:
          open = false;
          break;
        case GameCanvas.GAME_C_PRESSED:
          open = false;
          break;
      } 
      row = 0;
      // Draws every line from offset to the end, not only the visible ones; lines past visible
      // land below the 185-pixel area.
      for (int index = offset; index < count; index++) {
        this.graphics.drawString(lines[index], (176 - lines[index].length() * MainCanvas.charWidth) / 2 + MainCanvas.offsetX, lineHeight * row++ + MainCanvas.offsetY + 35, 0);
      } 
      // The down arrow shows only while lines remain below, and the up arrow only once the page
      // has scrolled.
      if (offset + visible < count) {
        this.scrollArrow.setPosition(MainCanvas.offsetX + this.downArrowX, MainCanvas.offsetY + this.downArrowY);
        this.scrollArrow.setFrame(1);
        this.scrollArrow.paint(this.graphics);
      } 
      if (offset > 0) {
        this.scrollArrow.setPosition(MainCanvas.offsetX + this.upArrowX, MainCanvas.offsetY + this.upArrowY);
        this.scrollArrow.setFrame(0);
        this.scrollArrow.paint(this.graphics);
      } 
      if (this.canvas.backImage != null)
        this.graphics.drawImage(this.canvas.backImage, 0, 0, 0); 
      this.canvas.flushGraphics();
      try {
        Thread.sleep(200L);
      } catch (Exception exception) {
      
      } 
    } 
  }
  
  /**
   * Same scrolling and exit rules as showTextPage, but each line is drawn in colors[index]. The
   * last colour stays set until render resets it.
   */
  private void showColoredTextPage(String[] lines, int[] colors) {
    while (this.canvas.getKeyStates() != 0);
    int row = 0;
    int offset = 0;
    int lineHeight = MainCanvas.lineHeight;
    int count = lines.length;
    int visible = Math.min(185 / lineHeight, count);
    boolean open = true;
    this.background.setPosition(MainCanvas.offsetX, MainCanvas.offsetY);
    while (open) {
      int keyStates = this.canvas.getKeyStates();
      this.background.paint(this.graphics);
      switch (keyStates) {
        case GameCanvas.UP_PRESSED:
          offset--;
          if (offset < 0)
            offset = 0; 
          break;
        case GameCanvas.DOWN_PRESSED:
          offset++;
          if (offset + visible > count)
            offset--; 
          break;
        case GameCanvas.FIRE_PRESSED:
          open = false;
          break;
        case GameCanvas.GAME_C_PRESSED:
          open = false;
          break;
      } 
      row = 0;
      for (int index = offset; index < count; index++) {
        this.graphics.setColor(colors[index]);
        this.graphics.drawString(lines[index], (176 - lines[index].length() * MainCanvas.charWidth) / 2 + MainCanvas.offsetX, lineHeight * row++ + MainCanvas.offsetY + 35, 0);
      } 
      if (offset + visible < count) {
        this.scrollArrow.setPosition(MainCanvas.offsetX + this.downArrowX, MainCanvas.offsetY + this.downArrowY);
        this.scrollArrow.setFrame(1);
        this.scrollArrow.paint(this.graphics);
      } 
      if (offset > 0) {
        this.scrollArrow.setPosition(MainCanvas.offsetX + this.upArrowX, MainCanvas.offsetY + this.upArrowY);
        this.scrollArrow.setFrame(0);
        this.scrollArrow.paint(this.graphics);
      } 
      if (this.canvas.backImage != null)
        this.graphics.drawImage(this.canvas.backImage, 0, 0, 0); 
      this.canvas.flushGraphics();
      try {
        Thread.sleep(200L);
      } catch (Exception exception) {
      
      } 
    } 
  }
  
  /**
   * Static, so code outside the menu can switch music. true restarts GameMap.currentSound with a
   * second argument of -1, and false stops it.
   */
  public static void setMusicEnabled(boolean enabled) {
    musicOn = enabled;
    if (musicOn) {
      GameMap.playMusic(GameMap.currentSound, -1);
    } else {
      GameMap.stopMusic();
    } 
  }
  
  /**
   * With a player, the level is set on its VolumeControl and read back, so the control clamps
   * out-of-range input. Without one it is clamped here: setVolume(null, 150) stores 100 and
   * setVolume(null, -5) stores 0.
   */
  public static void setVolume(Player player, int level) {
    volume = level;
    if (player != null) {
      VolumeControl volumeControl;
      volumeControl = (VolumeControl)((Controllable)player).getControl("VolumeControl");
      volumeControl.setLevel(volume);
      volume = volumeControl.getLevel();
    } else {
      if (level > 100)
        volume = 100; 
      if (level < 0)
        volume = 0; 
    } 
  }
  
  /**
   * Returns the last stored level, which the writers above keep in 0 to 100.
   */
  public static int getVolume() {
    return volume;
  }
}
