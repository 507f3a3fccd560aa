/*
 * Runs a full-screen party menu with status, skills, items, equipment and options pages inside its
 * own frame loop. run repeatedly calls pollKeys, which dispatches the held keys to one handler
 * chosen by screen, and then update, which draws the page picked by screen and that page's mode
 * byte. The handlers and drawers share cursor, page and mode fields, and the hero, bag and
 * equipment vectors filled by the load methods. setScreen lazily loads a page's backgrounds, and
 * releaseScreen drops them again. Setting finished, from the main menu, a used story item or the
 * save and quit options, ends the loop.
 */
package unnamed;

import current.CommComponent;
import current.RPGMIDlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Implements LayoutConstants, so coordinate tables such as originX, outlinePoints, menuOutline and
 * the text arrays are used unqualified; the constructor also publishes the newest instance through
 * the static instance field.
 */
public final class BattleScreen2 implements LayoutConstants {

    /**
     * Frames since the last handled key; pollKeys dispatches only once this exceeds 3 and resets
     * it when any key is down, so a held key acts on every fourth frame while a fresh press after
     * idling acts at once.
     */
    public int keyRepeat = 0;
    /**
     * Current page: 0 main menu, 1 status, 2 skills, 3 items, 4 equipment, 5 options; pollKeys and
     * update both switch on this value.
     */
    public byte screen;
    /**
     * Status page sub-state: 1 shows stats and equipment, 2 shows the hero's full skill list, 0
     * draws the main screen with a movable hero row.
     */
    public byte subMenu;
    /**
     * Skill page sub-state: 0 choose hero, 1 choose skill, 2 choose target, 3 a result display
     * that update counts down with cycleTimer before returning to 1.
     */
    public byte skillMode;
    /**
     * Item page sub-state: 0 browse the bag, 1 choose target, 2 a result display after which
     * update reloads the bag and returns to 0.
     */
    public byte itemMode;
    /**
     * Equipment page sub-state: 1 choose one of five slots, 2 choose a replacement from
     * equipChoices; 0 draws the main screen and is not set by setScreen.
     */
    public byte equipMode;
    /**
     * Options page sub-state: 0 function list, 1 scrolling help lines, 2 scrolling credits, 3
     * static title lines; GAME_C returns from 1 to 3 back to 0.
     */
    public byte optionsMode;
    public int heroCount;
    /**
     * Phase of the bobbing arrow on the status and skill list pages; it flips each time
     * blinkCounter passes 2, moving the arrow by two pixels.
     */
    public boolean arrowToggle;
    public boolean upArrowFlip;
    public boolean downArrowFlip;
    /**
     * Frame counter shared by every blinking arrow; setScreen and the skill list loaders set it to
     * 2 so the next draw's pre-increment reaches 3 and places the arrow on the very first frame.
     */
    public int blinkCounter;
    /**
     * Party members from the role manager, in roster order; portraits is a parallel array of the
     * same length heroCount, and its entries may be null if an image failed to load.
     */
    public Unit[] heroes;
    public Sprite[] portraits;
    public CommComponent commComponent;
    public Sprite infoCommandSelect;
    public Sprite infoCommandLock;
    public Sprite redNumber;
    public Sprite blueNumber;
    public Sprite whiteNumber;
    public Sprite initBg;
    public Sprite stateBg;
    public Sprite skillBg;
    public Sprite itemBg;
    public Sprite equipBg;
    public Sprite functionBg;
    public Sprite targetBg;
    public Sprite cursor;
    public Sprite moneyBar;
    public Sprite barBlue;
    public Sprite barRed;
    public Sprite stateBar;
    public Sprite upDownArrow;
    public Sprite leftRightArrow;
    public Sprite nameFrame;
    public Sprite itemIcon;
    public Sprite skillIcon;
    public Sprite paramsSprite;
    public Sprite subFrame;
    public Sprite plusSign;
    public Sprite negativeSign;
    /**
     * Each buffer holds width times height copies of one semi-transparent colour; the width is
     * also the scan length passed to drawRGB with alpha processing, so each buffer must stay
     * exactly width by height.
     */
    private int[] heroHighlight;
    private int heroHighlightWidth = 168;
    private int heroHighlightHeight = 59;
    private int[] skillHighlight;
    private int skillHighlightWidth = 78;
    private int skillHighlightHeight = 16;
    private int[] rowHighlight;
    private int rowHighlightWidth = 168;
    private int rowHighlightHeight = 18;
    /**
     * Main command index, wrapping over 0 to 4; FIRE opens page menuIndex plus 1, and the command
     * icon uses it as frame and as a multiplier for its x position.
     */
    public int menuIndex;
    public int heroIndex;
    /**
     * Hero row chosen as the target of a skill or item; it wraps over 0 to heroCount minus 1 and
     * is reset to 0 whenever target choice starts.
     */
    public int targetIndex;
    /**
     * Equipment slot 0 to 4, wrapping; it picks the highlighted row, the candidate filter in
     * loadEquipChoices and the slot passed to equipItem.
     */
    public int equipSlot;
    public int equipCursor;
    public int equipCount;
    /**
     * Four candidates per equipment page; equipPages is the ceiling of equipCount over this,
     * computed when the candidate list opens.
     */
    public int equipPageSize = 4;
    public int equipPage;
    public int equipPages;
    public int itemCursor;
    public int itemMax;
    /**
     * Eight bag rows per item page; itemMax is the last valid index, and itemPages the ceiling of
     * the bag size over eight, set by loadBagItems.
     */
    public int itemPageSize = 8;
    public int itemPage;
    public int itemPages;
    /**
     * Index into skillList; listRow is the page holding it and listRows the page count, which
     * loadSkillList keeps at least 1 even for an empty list.
     */
    public int skillCursor;
    public int skillCount;
    /**
     * Overwritten in the constructor: 6 and 6 when charWidth is 1, 12 and 11 otherwise; the status
     * page pages by skillsPerPage, the skill page by usableSkillsPerPage.
     */
    public int skillsPerPage = 12;
    public int usableSkillsPerPage = 11;
    public int listRow;
    public int listRows;
    /**
     * Row in the options list, wrapping over menuLabels; the row's value decides what LEFT, RIGHT
     * and FIRE do in options mode 0.
     */
    public int funcIndex;
    /**
     * First visible line of the help or credits text, clamped to 0..optionMax, where optionMax is
     * the line count minus visibleOptions so the last window still fills six rows.
     */
    public int optionScroll = 0;
    public int optionMax = 0;
    public int visibleOptions = 6;
    /**
     * True while a replacement is being chosen; drawEquipScreen uses it to show the candidate
     * frame and comparison numbers instead of the equipped item's description.
     */
    public boolean choosingEquipment;
    public boolean soundOn;
    /**
     * Popup on the item page for items that are not consumables; in item mode 0 any direction,
     * FIRE or GAME_C first closes it instead of acting.
     */
    public boolean dialogOpen;
    public Vector skillList;
    public Vector equipment;
    public Vector equipChoices;
    public Vector itemList;
    /**
     * Bag counts as strings, index for index parallel to itemList, so drawItemRows can draw them
     * without conversion.
     */
    public Vector itemCounts;
    public CharacterData selectedItem;
    public ItemDef selectedSkill;
    public GameCanvas canvas;
    public Graphics graphics;
    /**
     * Frames left in a skill or item result display; the handlers set it to 10 and update
     * decrements it once per frame.
     */
    public int cycleTimer;
    /**
     * Growing volume steps: each LEFT press raises repeatCount and each RIGHT press raises
     * repeatDelta, while pressing the other direction resets the opposite counter.
     */
    public int repeatCount;
    public int repeatDelta;
    /**
     * Holds detectPlatform's result, 1 or 2; it is the column count of the skill grid and the
     * cursor's step for UP and DOWN on the skill page.
     */
    public final int charWidth;
    /**
     * Pixel width of a two-character sample in the current font, used as the horizontal step
     * between words in the item dialog.
     */
    public final int cyrillicWidth;
    /**
     * Filled by useItem from the used item's effect and script ids; currentScene stays null when
     * no event matches.
     */
    public int savedSkillId;
    public EventTrigger currentScene;
    public static BattleScreen2 instance;
    /**
     * Loop flag for run; once true, run exits after finishing the current frame.
     */
    public boolean finished;

    /**
     * Loads every asset first, then reads sound and font metrics; charWidth must be known before
     * the per-page skill counts are derived from it. A failure while loading is printed and
     * construction continues, so some sprites may be null.
     */
    public BattleScreen2(GameCanvas gameCanvas, Graphics graphics) {
        canvas = gameCanvas;
        this.graphics = graphics;
        instance = this;
        try {
            loadAssets();
        } catch (Exception item) {
            System.err.println("init err!!");
            item.printStackTrace();
        }
        finished = false;
        soundOn = OptionsScreen.musicOn;
        cyrillicWidth = graphics.getFont().stringWidth("Бу");
        graphics.getFont().getHeight();
        charWidth = detectPlatform();
        skillsPerPage = charWidth == 1 ? 6 : 12;
        usableSkillsPerPage = charWidth == 1 ? 6 : 11;
    }

    /**
     * Returns 1 for two specific platform names and 2 for everything else, including when the
     * platform property is absent.
     */
    private static int detectPlatform() {
    	String s;
    	if ((s=System.getProperty("microedition.platform")) == null)
    		return 2;
    	if (s.startsWith("Sony"))
    	{
    		// The length check keeps substring(12,16) from throwing on short platform strings of
    		// this prefix.
    		if (s.length() >= 16 && s.substring(12,16).equals("W900"))
        		return 1;
    	} else
    	{
    		if (s.startsWith("NokiaN73"))
        		return 1;
    	}
        return 2;
    }

    /**
     * Only raises the flag; the loop still draws and flushes the current frame before it exits.
     */
    private void stop() {
        finished = true;
    }

    /**
     * Heroes must load first because their portraits are part of the same pass; the page
     * backgrounds are loaded later by setScreen. The three highlight buffers share one colour with
     * alpha 0x88. Frame sizes given as 0,0 load a whole image as a single frame.
     */
    private void loadAssets() {
    	loadHeroes();
    	commComponent = RPGMIDlet.instance.commComponent;

        heroHighlight = newIntArray(heroHighlightWidth, heroHighlightHeight, 0x88571f0f);
        skillHighlight = newIntArray(skillHighlightWidth, skillHighlightHeight, 0x88571f0f);
        rowHighlight = newIntArray(rowHighlightWidth, rowHighlightHeight, 0x88571f0f);
        infoCommandSelect = loadSprite(infoCommandSelect, "info/", "info_command_select.png", 0x17, 12);
        infoCommandLock = loadSprite(infoCommandLock, "info/", "info_command_lock.png", 0x19, 14);
        redNumber = loadSprite(redNumber, "current/", "red_number_s.png", 7, 7);
        blueNumber = loadSprite(blueNumber, "current/", "blue_number_s.png", 7, 7);
        whiteNumber = loadSprite(whiteNumber, "current/", "white_number_s.png", 7, 7);
        cursor = loadSprite(cursor, "info/", "info_cursor.png", 0x00, 0);
        moneyBar = loadSprite(moneyBar, "info/", "info_moneybar.png", 0, 0);
        upDownArrow = loadSprite(upDownArrow, "info/", "info_updown.png", 11, 7);
        leftRightArrow = loadSprite(leftRightArrow, "info/", "info_leftright.png", 0, 0);
        barRed = loadSprite(barRed, "current/", "bar_red.png", 1, 3);
        barBlue = loadSprite(barBlue, "current/", "bar_blue.png", 1, 3);
        stateBar = loadSprite(stateBar, "info/", "info_statebar.png", 0, 0);
        nameFrame = loadSprite(nameFrame, "info/", "info_name.png", 37, 12);
        itemIcon = loadSprite(itemIcon, "current/", "item_icon.png", 13, 13);
        skillIcon = loadSprite(skillIcon, "current/", "skill_icon.png", 13, 13);
        subFrame = loadSprite(subFrame, "info/", "info_sub.png", 0, 0);
        plusSign = loadSprite(plusSign, "info/", "plus.png", 0, 0);
        negativeSign = loadSprite(negativeSign, "info/", "nagative.png", 0, 0);
        skillList = new Vector();
        equipment = new Vector();
        equipChoices = new Vector();
        itemList = new Vector();
        itemCounts = new Vector();
        // Screen starts at its default 0 here, so releasing the previous page releases nothing and
        // only the main background loads.
        setScreen((byte) 0);
    }

    private void loadHeroes() {
    	// Each hero's accessory string is used as the portrait file name under the info folder.
    	Vector roles = RPGMIDlet.instance.roleManager.roles;
        heroCount = roles.size();
        heroes = new Unit[heroCount];
        portraits = new Sprite[heroCount];
        for (int index = 0; index < heroCount; index++) {
            heroes[index] = (Unit) roles.elementAt(index);
            portraits[index] = loadSprite(portraits[index], "info/", heroes[index].accessory, 0x00, 0);
        }
    }

    /**
     * Loads the target page's images before releasing the previous page's. Images load only when
     * their field is null, so reopening a page reloads what releaseScreen dropped. From the main
     * menu previous is 0, which releases nothing. Each case also resets the cursors that page
     * starts from.
     */
    private void setScreen(byte screen2) {
        byte previous = screen;
        switch (screen2) {
            case 0x00:
                initBg = loadSprite(initBg, "info/", "info_cmd_initbg.png", 0, 0);
                initBg.setPosition(originX, originY);
                menuIndex = 0;
                break;
            case 0x01:
                stateBg = loadSprite(stateBg, "info/", "info_cmd_statebg.png", 0, 0);
                stateBg.setPosition(originX, originY);
                paramsSprite = loadSprite(paramsSprite, "info/", "info_params.png", 0, 0);
                paramsSprite.setPosition(menuPointsAlt[12], menuPointsAlt[13]);
                heroIndex = 0;
                // Status opens on stats with the first hero; equipment names must be loaded here
                // because drawStateScreen reads the equipment vector.
                blinkCounter = 2;
                subMenu = 1;
                loadEquipment(heroIndex);
                break;
            case 0x02:
                skillBg = loadSprite(skillBg, "info/", "info_cmd_skillbg.png", 0, 0);
                skillBg.setPosition(originX, originY);
                targetBg = loadSprite(targetBg, "info/", "info_select_targetbg.png", 0, 0);
                targetBg.setPosition(originX, originY);
                heroIndex = 0;
                targetIndex = 0;
                break;
            case 0x03:
                itemBg = loadSprite(itemBg, "info/", "info_cmd_itembg.png", 0, 0);
                itemBg.setPosition(originX, originY);
                targetBg = loadSprite(targetBg, "info/", "info_select_targetbg.png", 0, 0);
                targetBg.setPosition(originX, originY);
                blinkCounter = 2;
                // The bag is rebuilt on every entry so counts reflect items used or equipped since
                // the page was last shown.
                loadBagItems();
                targetIndex = 0;
                dialogOpen = false;
                break;
            case 0x04:
                equipBg = loadSprite(equipBg, "info/", "info_cmd_eqbg.png", 0, 0);
                equipBg.setPosition(originX, originY);
                heroIndex = 0;
                equipSlot = 0;
                equipCursor = 0;
                loadEquipment(heroIndex);
                equipMode = 1;
                break;
            case 0x05:
                // loadSprite returns its first argument unchanged when it is non-null, so if
                // itemBg is still held the options page reuses that sprite instead of loading a
                // new one.
                functionBg = loadSprite(itemBg, "info/", "info_cmd_itembg.png", 0, 0);
                functionBg.setPosition(originX, originY);
                funcIndex = 0;
                break;
        }
        releaseScreen(previous);
        screen = screen2;
    }

    /**
     * Nulls the backgrounds owned by a page so loadSprite reloads them next time, then asks for
     * garbage collection to reclaim the image memory; shared sprites such as paramsSprite are
     * kept.
     */
    private void releaseScreen(byte byte0) {
        switch (byte0) {
            case 0x00:
            default:
                break;
            case 0x01:
                stateBg = null;
                break;
            case 0x02:
                skillBg = null;
                targetBg = null;
                break;
            case 0x03:
                itemBg = null;
                targetBg = null;
                break;
            case 0x04:
                equipBg = null;
                break;
            case 0x05:
                functionBg = null;
                break;
        }
        java.lang.System.gc();
    }

    /**
     * switch statements below compare the whole mask, so two keys held together match no case and
     * are ignored.
     */
    private void pollKeys() {
        // key states are GameCanvas *_PRESSED bit masks
        int keyStates = canvas.getKeyStates();
        // Example: with a key held and keyRepeat at 0, frames one to three only count up and the
        // fourth frame acts and resets it, about one action per 132 ms at the 33 ms frame sleep.
        if (++keyRepeat > 3) {
            switch (screen) {
                case 0x00:
                    handleMenuKey(keyStates);
                    break;
                case 0x01:
                    handleSubKey(keyStates);
                    break;
                case 0x02:
                    handleSkillKey(keyStates);
                    break;
                case 0x03:
                    handleItemKey(keyStates);
                    break;
                case 0x04:
                    handleEquipKey(keyStates);
                    break;
                case 0x05:
                    handleOptionsKey(keyStates);
                    break;
            }
            if (keyStates != 0)
                keyRepeat = 0;
        }
    }

    /**
     * Left and right cycle the five commands, FIRE opens the matching page, and GAME_C ends the
     * whole menu loop.
     */
    private void handleMenuKey(int keys) {
        switch (keys) {
            case GameCanvas.LEFT_PRESSED:
                if (--menuIndex < 0)
                    menuIndex = 4;
                break;

            case GameCanvas.RIGHT_PRESSED:
                if (++menuIndex > 4)
                    menuIndex = 0;
                break;

            case GameCanvas.FIRE_PRESSED:
                switch (menuIndex) {
                    case 0x00:
                        setScreen((byte) 0x01);
                        break;
                    case 0x01:
                        setScreen((byte) 0x02);
                        break;
                    case 0x02:
                        setScreen((byte) 0x03);
                        break;
                    case 0x03:
                        setScreen((byte) 0x04);
                        break;
                    case 0x04:
                        setScreen((byte) 0x05);
                        break;
                }
                break;

            case GameCanvas.GAME_C_PRESSED:
                stop();
                break;
        }
    }

    /**
     * Pages return to the main menu by setting screen directly and calling releaseScreen, not
     * through setScreen, so initBg and menuIndex survive and the main screen redraws where it was
     * left.
     */
    private void handleSubKey(int keys) {
        switch (keys) {
            case GameCanvas.UP_PRESSED:
                switch (subMenu) {
                    case 0:
                        if (--heroIndex < 0)
                            heroIndex = heroCount - 1;
                        break;

                    case 1:
                        break;

                    // Moving up from the first skill row leaves the list and returns to the stats
                    // view.
                    case 2:
                        if (--listRow < 0)
                            subMenu = 1;
                        break;
                }
                break;

            case GameCanvas.LEFT_PRESSED:
                switch (subMenu) {
                    case 0:
                        break;

                    // Switching hero reloads equipment so the names drawn match the new hero.
                    case 1:
                        if (--heroIndex < 0)
                            heroIndex = heroCount - 1;
                        loadEquipment(heroIndex);
                        break;

                    // Also rebuilds the full skill list for the new hero, which resets listRow and
                    // skillCursor to 0.
                    case 2:
                        if (--heroIndex < 0)
                            heroIndex = heroCount - 1;
                        loadEquipment(heroIndex);
                        loadEquipment(heroIndex);
                        loadSkillList(heroIndex, skillsPerPage, false);
                        blinkCounter = 2;
                        break;
                }
                break;

            case GameCanvas.RIGHT_PRESSED:
                switch (subMenu) {
                    case 0:
                        break;

                    case 1:
                        if (++heroIndex > heroCount - 1)
                            heroIndex = 0;
                        loadEquipment(heroIndex);
                        break;

                    case 2:
                        if (++heroIndex > heroCount - 1)
                            heroIndex = 0;
                        loadEquipment(heroIndex);
                        loadSkillList(heroIndex, skillsPerPage, false);
                        blinkCounter = 2;
                        break;
                }
                break;

            case GameCanvas.DOWN_PRESSED:
                switch (subMenu) {
                    case 0:
                        if (++heroIndex > heroCount - 1)
                            heroIndex = 0;
                        break;

                    // Entering the skill list loads all skills, with the usage filter off, paged
                    // by skillsPerPage.
                    case 1:
                        loadSkillList(heroIndex, skillsPerPage, false);
                        blinkCounter = 2;
                        subMenu = 2;
                        break;

                    case 2:
                        if (++listRow > listRows - 1)
                            listRow = listRows - 1;
                        break;
                }
                break;

            case GameCanvas.FIRE_PRESSED:
                switch (subMenu) {
                    case 0x00:
                        loadEquipment(heroIndex);
                        subMenu = 1;
                        break;
                }
                break;

            case GameCanvas.GAME_C_PRESSED:
                switch (subMenu) {
                    case 0x00:
                        break;
                    case 0x01:
                        screen = 0;
                        releaseScreen((byte)1);
                        break;
                    case 0x02:
                        screen = 0;
                        releaseScreen((byte)1);
                        break;
                }
                break;
        }
    }

    /**
     * FIRE advances hero, skill, target, and GAME_C steps back one level. In skill choice UP and
     * DOWN move a whole grid row, charWidth entries, and LEFT and RIGHT move one entry. GAME_A and
     * GAME_B jump a page. Each move recomputes listRow from the cursor.
     */
    private void handleSkillKey(int keys) {
        switch (keys) {
            case GameCanvas.UP_PRESSED:
                switch (skillMode) {
                    case 0x00:
                        if (--heroIndex < 0) {
                            heroIndex = heroCount - 1;
                        }
                        break;
                    case 0x01:
                        // Example with two columns and 11 per page: cursor 12 minus 2 is 10, and
                        // 10 / 11 puts it on page 0.
                        skillCursor -= charWidth;
                        if (skillCursor < 0) {
                            skillCursor = 0;
                            listRow = 0;
                        } else {
                            listRow = skillCursor / usableSkillsPerPage;
                        }
                        break;
                    case 0x02:
                        if (--targetIndex < 0) {
                            targetIndex = heroCount - 1;
                        }
                        break;
                }
                break;
            case GameCanvas.LEFT_PRESSED:
                switch (skillMode) {
                    case 0x00:
                        break;
                    case 0x01:
                        if (--skillCursor < 0) {
                            skillCursor = 0;
                            listRow = 0;
                        } else {
                            listRow = skillCursor / usableSkillsPerPage;
                        }
                        break;
                }
                break;
            case GameCanvas.RIGHT_PRESSED:
                switch (skillMode) {
                    case 0x00:
                        break;
                    case 0x01:
                        // Clamping at the last skill also forces the last page, because listRow
                        // cannot be derived from a clamped index past the end.
                        if (++skillCursor > skillCount - 1) {
                            skillCursor = skillCount - 1;
                            listRow = listRows - 1;
                        } else {
                            listRow = skillCursor / usableSkillsPerPage;
                        }
                        break;
                }
                break;
            case GameCanvas.DOWN_PRESSED:
                switch (skillMode) {
                    case 0x00:
                        if (++heroIndex > heroCount - 1) {
                            heroIndex = 0;
                        }
                        break;
                    case 0x01:
                        skillCursor += charWidth;
                        if (skillCursor > skillCount - 1) {
                            skillCursor = skillCount - 1;
                            listRow = listRows - 1;
                        } else {
                            listRow = skillCursor / usableSkillsPerPage;
                        }
                        break;
                    case 0x02:
                        if (++targetIndex > heroCount - 1) {
                            targetIndex = 0;
                        }
                        break;
                }
                break;
            case GameCanvas.FIRE_PRESSED:
                switch (skillMode) {
                    case 0x00:
                        skillMode = 1;
                        // The skill page list keeps only skills whose usage is 0 or 2 and is paged
                        // by usableSkillsPerPage.
                        loadSkillList(heroIndex, usableSkillsPerPage, true);
                        break;
                    case 0x01:
                        confirmSkill();
                        break;
                    case 0x02:
                        // Targets 1 and 3 affect the chosen hero and 2 and 4 affect every hero.
                        // The MP cost is paid by the caster, heroIndex, not the target, and only
                        // after the effects are applied.
                        if (selectedSkill != null) {
                            if (selectedSkill.target == 1 || selectedSkill.target == 3) {
                                applyEffect(heroes[targetIndex], (byte) 2);
                            } else if (selectedSkill.target == 2 || selectedSkill.target == 4) {
                                for (int k5 = 0; k5 < heroCount; k5++) {
                                    applyEffect(heroes[k5], (byte) 2);
                                }
                            }
                            heroes[heroIndex].mp -= selectedSkill.mpCost;
                            // The result display lasts ten frames; update then returns to skill
                            // choice so another skill can be cast.
                            cycleTimer = 10;
                            skillMode = 3;
                        }
                        break;
                }
                break;
            case GameCanvas.GAME_A_PRESSED:
                switch (skillMode) {
                    case 0x00:
                        break;
                    case 0x01:
                        // Page keys snap the cursor to the first entry of the new page, for
                        // example page 1 of 11 gives cursor 11.
                        if (--listRow < 0) {
                            listRow = 0;
                        }
                        skillCursor = listRow * usableSkillsPerPage;
                        break;
                }
                break;
            case GameCanvas.GAME_B_PRESSED:
                switch (skillMode) {
                    case 0x00:
                        break;
                    case 0x01:
                        if (++listRow > listRows - 1) {
                            listRow = listRows - 1;
                        }
                        skillCursor = listRow * usableSkillsPerPage;
                        break;
                }
                break;
            case GameCanvas.GAME_C_PRESSED:
                switch (skillMode) {
                    case 0x00:
                        screen = 0;
                        releaseScreen((byte) 2);
                        break;
                    case 0x01:
                        skillMode = 0;
                        break;
                    case 0x02:
                        skillMode = 1;
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * In browse mode a pending dialog swallows the first key of any kind; only then do the keys
     * move the cursor, page or target. Target choice wraps over the heroes.
     */
    private void handleItemKey(int keys) {
        switch (keys) {
            case GameCanvas.UP_PRESSED:
                switch (itemMode) {
                    case 0x00:
                        if (dialogOpen) {
                            dialogOpen = false;
                        } else if (--itemCursor < 0) {
                            itemCursor = 0;
                            itemPage = 0;
                        } else {
                            itemPage = itemCursor / itemPageSize;
                        }
                        break;
                    case 0x01:
                        if (--targetIndex < 0) {
                            targetIndex = heroCount - 1;
                        }
                        break;
                }
                break;
            case GameCanvas.LEFT_PRESSED:
                switch (itemMode) {
                    case 0x00:
                        if (dialogOpen) {
                            dialogOpen = false;
                        }
                        break;

                }
                break;
            case GameCanvas.RIGHT_PRESSED:
                switch (itemMode) {
                    case 0x00:
                        if (dialogOpen) {
                            dialogOpen = false;
                        }
                        break;
                }
                break;
            case GameCanvas.DOWN_PRESSED:
                switch (itemMode) {
                    case 0x00:
                        if (dialogOpen) {
                            dialogOpen = false;
                        } else if (++itemCursor > itemMax) {
                            itemCursor = itemMax;
                            itemPage = itemPages - 1;
                        } else {
                            itemPage = itemCursor / itemPageSize;
                        }
                        break;
                    case 0x01:
                        if (++targetIndex > heroCount - 1) {
                            targetIndex = 0;
                        }
                        break;
                }
                break;
            case GameCanvas.FIRE_PRESSED:
                switch (itemMode) {
                    case 0x00:
                        if (dialogOpen) {
                            dialogOpen = false;
                        } else {
                            confirmItem();
                        }
                        break;
                    case 0x01:
                        // The same target rule as skills applies. One unit of the item is removed
                        // from the bag after the effect. The result display then runs for ten
                        // frames and reloads the bag.
                        if (selectedItem.target == 1 || selectedItem.target == 3) {
                            applyEffect(heroes[targetIndex], (byte) 3);
                        } else if (selectedItem.target == 2 || selectedItem.target == 4) {
                            for (int l5 = 0; l5 < heroCount; l5++) {
                                applyEffect(heroes[l5], (byte) 3);
                            }
                        }
                        commComponent.removeItem(selectedItem.id, 1);
                        cycleTimer = 10;
                        itemMode = 2;
                        break;
                }
                break;
            case GameCanvas.GAME_A_PRESSED:
                switch (itemMode) {
                    case 0x00:
                        // Snap to the first row of the page: page 2 with eight per page gives
                        // cursor 16.
                        if (--itemPage < 0) {
                            itemPage = 0;
                        }
                        itemCursor = itemPage * itemPageSize;
                        break;
                }
                break;
            case GameCanvas.GAME_B_PRESSED:
                switch (itemMode) {
                    case 0x00:
                        if (++itemPage > itemPages - 1) {
                            itemPage = itemPages - 1;
                        }
                        itemCursor = itemPage * itemPageSize;
                        break;
                }
                break;
            case GameCanvas.GAME_C_PRESSED:
                switch (itemMode) {
                    case 0x00:
                        if (dialogOpen) {
                            dialogOpen = false;
                        } else {
                            screen = 0;
                            releaseScreen((byte) 3);
                        }
                        break;
                    case 0x01:
                        itemMode = 0;
                        break;
                }
                break;
        }
    }

    /**
     * LEFT and RIGHT switch hero while a slot is being chosen; UP and DOWN move the slot or the
     * candidate cursor. FIRE opens the candidate list, then equips. GAME_C backs out of the list
     * or leaves the page.
     */
    private void handleEquipKey(int keys) {
        switch (keys) {
            case GameCanvas.UP_PRESSED:
                switch (equipMode) {
                    case 0x00:
                        if (--heroIndex < 0) {
                            heroIndex = heroCount - 1;
                        }
                        break;
                    case 0x01:
                        if (--equipSlot < 0) {
                            equipSlot = 4;
                        }
                        break;
                    case 0x02:
                        if (--equipCursor < 0) {
                            equipCursor = 0;
                            equipPage = 0;
                        } else {
                            equipPage = equipCursor / equipPageSize;
                        }
                        break;
                }
                break;

            case GameCanvas.LEFT_PRESSED:
                switch (equipMode) {
                    case 0x00:
                        break;
                    case 0x01:
                        if (--heroIndex < 0)
                            heroIndex = heroCount - 1;
                        loadEquipment(heroIndex);
                        break;
                    case 0x02:
                        break;
                }
                break;

            case GameCanvas.RIGHT_PRESSED:
                switch (equipMode) {
                    case 0x00:
                        break;
                    case 0x01:
                        if (++heroIndex > heroCount - 1) {
                            heroIndex = 0;
                        }
                        loadEquipment(heroIndex);
                        break;
                    case 0x02:
                        break;
                }
                break;

            case GameCanvas.DOWN_PRESSED:
                switch (equipMode) {
                    case 0x00:
                        if (++heroIndex > heroCount - 1) {
                            heroIndex = 0;
                        }
                        break;
                    case 0x01:
                        if (++equipSlot > 4) {
                            equipSlot = 0;
                        }
                        break;
                    case 0x02:
                        if (++equipCursor > equipCount - 1) {
                            equipCursor = equipCount - 1;
                            equipPage = equipPages - 1;
                        } else {
                            equipPage = equipCursor / equipPageSize;
                        }
                        break;
                }
                break;

            case GameCanvas.FIRE_PRESSED:
                switch (equipMode) {
                    case 0x00:
                        break;
                    case 0x01:
                        // Candidate pages round up: 9 choices with four per page gives 9 / 4 = 2
                        // plus one for the remainder, so 3 pages.
                        loadEquipChoices(heroIndex, equipSlot);
                        equipCursor = 0;
                        equipCount = equipChoices.size();
                        equipPage = 0;
                        equipPages = equipCount / equipPageSize;
                        if (equipCount % equipPageSize != 0) {
                            equipPages += 1;
                        }
                        choosingEquipment = true;
                        equipMode = 2;
                        break;
                    case 0x02:
                        // An empty candidate list ignores FIRE. Otherwise the chosen id is
                        // equipped, the old item goes back to the bag, and the slot view reloads
                        // to show the change.
                        if (equipChoices.size() > 0) {
                            equipItem(heroes[heroIndex], commComponent, equipSlot, ((CharacterData) equipChoices.elementAt(equipCursor)).id);
                            choosingEquipment = false;
                            equipMode = 1;
                            loadEquipment(heroIndex);
                        }
                        break;
                }
                break;

            case GameCanvas.GAME_C_PRESSED:
                switch (equipMode) {
                    case 0x00:
                        screen = 0;
                        releaseScreen((byte) 4);
                        break;
                    case 0x01:
                        screen = 0;
                        releaseScreen((byte) 4);
                        break;
                    case 0x02:
                        choosingEquipment = false;
                        equipMode = 1;
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Options rows: 0 toggles music, 1 sets volume with LEFT and RIGHT, 2 and 3 open scrolling
     * help and credits, 4 shows title text, 5 saves and 6 stops the game, both also ending this
     * loop.
     */
    private void handleOptionsKey(int keys) {
        switch (keys) {
            case GameCanvas.UP_PRESSED:
                switch (optionsMode) {
                    case 0x00:
                        if (--funcIndex < 0) {
                            funcIndex = menuLabels.length - 1;
                        }
                        break;
                    case 0x01:
                    case 0x02:
                        if (--optionScroll < 0) {
                            optionScroll = 0;
                        }
                        break;
                }
                break;

            case GameCanvas.LEFT_PRESSED:
                switch (optionsMode) {
                    case 0x00:
                        switch (funcIndex) {
                            case 0x00:
                                break;
                            case 0x01:
                                // Consecutive LEFT presses grow the step: from volume 50, three
                                // presses give 49, 47 and 44, and a RIGHT press restarts the step
                                // at 1.
                                repeatDelta = 0;
                                repeatCount += 1;
                                OptionsScreen.setVolume(GameMap.musicPlayer, OptionsScreen.getVolume() - repeatCount);
                                break;
                        }
                        break;
                }
                break;

            case GameCanvas.RIGHT_PRESSED:
                switch (optionsMode) {
                    case 0x00:
                        switch (funcIndex) {
                            case 0x00:
                                break;
                            case 0x01:
                                repeatDelta += 1;
                                repeatCount = 0;
                                OptionsScreen.setVolume(GameMap.musicPlayer, OptionsScreen.getVolume() + repeatDelta);
                                break;
                        }
                        break;
                }
                break;

            case GameCanvas.DOWN_PRESSED:
                switch (optionsMode) {
                    case 0x00:
                        if (++funcIndex > menuLabels.length - 1)
                            funcIndex = 0;
                        break;

                    case 1:
                    case 2:
                        if (++optionScroll > optionMax)
                            optionScroll = optionMax;
                        break;
                }
                break;

            case GameCanvas.FIRE_PRESSED:
                switch (optionsMode) {
                    case 0x00:
                        switch (funcIndex) {
                            case 0x00:
                                soundOn = !soundOn;
                                OptionsScreen.setMusicEnabled(soundOn);
                                break;
                            case 0x01:
                                break;
                            case 0x02:
                                optionsMode = 1;
                                optionScroll = 0;
                                // optionMax can be negative if the text has fewer lines than
                                // visibleOptions; DOWN clamps to it and the draw loop always reads
                                // visibleOptions lines from optionScroll.
                                optionMax = helpLinesBody.length - visibleOptions;
                                break;
                            case 0x03:
                                optionScroll = 0;
                                optionMax = creditsLines.length - visibleOptions;
                                optionsMode = 2;
                                break;
                            case 0x04:
                                optionsMode = 3;
                                break;
                            case 0x05:
                                finished = true;
                                Game.instance.save();
                                break;
                            case 0x06:
                                finished = true;
                                Game.instance.stop();
                                break;
                        }
                        break;
                }
                break;

            case GameCanvas.GAME_C_PRESSED:
                switch (optionsMode) {
                    case 0x00:
                        screen = 0;
                        releaseScreen((byte) 5);
                        break;
                    case 0x01:
                    case 0x02:
                    case 0x03:
                        optionsMode = 0;
                        break;
                }
                break;
        }
    }

    /**
     * Picks the drawer for the current page and mode. The result states also count down cycleTimer
     * here, once per frame, so the handlers only start a display and the frame loop ends it.
     */
    private void update() {
        switch (screen) {
            case 0:
                drawMainScreen();
                break;
            case 1:
                switch (subMenu) {
                    case 0:
                        drawMainScreen();
                        break;
                    case 1:
                        drawStateScreen();
                        break;
                    case 2:
                        drawParamsScreen();
                        break;
                }
                break;
            case 2:
                switch (skillMode) {
                    case 0:
                        drawMainScreen();
                        break;
                    case 1:
                        drawSkillScreen();
                        break;
                    case 2:
                        drawTargetScreen();
                        break;
                    case 3:
                        drawTargetScreen();
                        // After ten frames the skill page returns to skill choice with the same
                        // list and cursor.
                        if (--cycleTimer == 0) {
                            skillMode = 1;
                        }
                        break;
                }
                break;
            case 3:
                switch (itemMode) {
                    case 0:
                        drawItemScreen();
                        break;
                    case 1:
                        drawTargetScreen();
                        break;
                    case 2:
                        drawTargetScreen();
                        // Reloading the bag after the display picks up the removed unit, and it
                        // resets the item cursor and page to the first entry.
                        if (--cycleTimer == 0) {
                            itemMode = 0;
                            loadBagItems();
                        }
                        break;
                }
                break;
            case 4:
                switch (equipMode) {
                    case 0:
                        drawMainScreen();
                        break;
                    case 1:
                        drawEquipScreen();
                        break;
                    case 2:
                        drawEquipScreen();
                        break;
                }
                break;
            case 5:
                drawOptionsScreen();
                break;
        }
    }

    /**
     * The five command icons share one position table: x is the base plus menuIndex times the
     * step. The main menu shows the selectable frame and sub-pages show the locked frame.
     */
    private void drawHeroCursor() {
        if (screen != 0) {
            infoCommandLock.setFrame(menuIndex);
            infoCommandLock.setPosition(iconPosition[0] + menuIndex * iconPosition[2], iconPosition[1]);
            infoCommandLock.paint(graphics);
        } else {
            infoCommandSelect.setFrame(menuIndex);
            infoCommandSelect.setPosition(iconPosition[0] + menuIndex * iconPosition[2], iconPosition[1]);
            infoCommandSelect.paint(graphics);
        }
    }

    /**
     * When draw is set and index equals idx2, the row gets the highlight, a portrait shifted 6
     * pixels left and the cursor. Otherwise the portrait is placed with the given offsets. Callers
     * pass -1 as idx2 to suppress the highlight.
     */
    private void drawHeroRow(int index, int idx2, int rowY, int nameOffset, int portraitOffsetY, int barOffsetX, int barOffsetY, boolean draw) {
        if (draw && index == idx2) {
            graphics.drawRGB(heroHighlight, 0, heroHighlightWidth, slotX, slotY + rowY, heroHighlightWidth, heroHighlightHeight, true);
            if (portraits[index] != null) {
                portraits[index].setPosition(outlinePoints[0] - 6, outlinePoints[1] + rowY);
                portraits[index].paint(graphics);
            }
            cursor.setPosition(captionX, captionY + rowY);
            cursor.paint(graphics);
        } else if (portraits[index] != null) {
            portraits[index].setPosition(outlinePoints[0] + nameOffset, outlinePoints[1] + rowY + portraitOffsetY);
            portraits[index].paint(graphics);
        }
        // nameFrame frames follow roster order, one frame per hero index.
        nameFrame.setFrame(index);
        nameFrame.setPosition(outlinePoints[2] + barOffsetX, outlinePoints[3] + rowY + barOffsetY);
        nameFrame.paint(graphics);
        stateBar.setPosition(outlinePoints[4], outlinePoints[5] + rowY);
        stateBar.paint(graphics);
        drawHeroStats(index, rowY);
    }

    /**
     * Each number is drawn with anchor 24, right and top, so its right edge sits on the table
     * point. The red bar is hp over attack(0) and the blue bar mp over defense(), each 64 pixels
     * at full.
     */
    private void drawHeroStats(int index, int rowY) {
        drawNumber(graphics, whiteNumber, heroes[index].hp, outlinePoints[6], outlinePoints[7] + rowY, directions[0], 24);
        drawNumber(graphics, whiteNumber, heroes[index].attack(0), outlinePoints[8], outlinePoints[9] + rowY, directions[0], 24);
        drawNumberBar(graphics, barRed, heroes[index].hp, heroes[index].attack(0), outlinePoints[10], outlinePoints[11] + rowY, 64);
        drawNumber(graphics, whiteNumber, heroes[index].mp, outlinePoints[12], outlinePoints[13] + rowY, directions[0], 24);
        drawNumber(graphics, whiteNumber, heroes[index].defense(), outlinePoints[14], outlinePoints[15] + rowY, directions[0], 24);
        drawNumberBar(graphics, barBlue, heroes[index].mp, heroes[index].defense(), outlinePoints[16], outlinePoints[17] + rowY, 64);
        drawNumber(graphics, whiteNumber, heroes[index].critBase, outlinePoints[18], outlinePoints[19] + rowY, directions[0], 24);
        drawNumber(graphics, whiteNumber, heroes[index].hitBonus, outlinePoints[20], outlinePoints[21] + rowY, directions[0], 24);
        // The last number is dodgeBase only when critBase is below blockBase, otherwise 0.
        drawNumber(graphics, redNumber, heroes[index].critBase < heroes[index].blockBase ? heroes[index].dodgeBase : 0, outlinePoints[22], outlinePoints[23] + rowY, directions[0], 24);
    }

    /**
     * Rows sit 63 pixels apart. Highlighting is off on the main menu because draw is screen != 0.
     * The gold counter appears only there.
     */
    private void drawMainScreen() {
        initBg.paint(graphics);
        drawHeroCursor();
        for (int k = 0; k < heroes.length; k++)
            drawHeroRow(k, heroIndex, 63 * k, 0, 0, 0, 0, screen != 0);

        if (screen == 0) {
            moneyBar.setPosition(cancelRect[0], cancelRect[1]);
            moneyBar.paint(graphics);
            drawNumber(graphics, whiteNumber, commComponent.gold, cancelRect[2], cancelRect[3], directions[0], 24);
        }
    }

    /**
     * Shows one hero's row at a fixed offset, six derived stats and the five equipment slots,
     * whose icon frame is the slot number. The equipment vector holds five entries, null where a
     * slot is empty, so names are skipped for empty slots.
     */
    private void drawStateScreen() {
        stateBg.paint(graphics);
        drawHeroCursor();
        drawHeroRow(heroIndex, -1, 5, 0, 0, 0, 0, false);
        paramsSprite.paint(graphics);
        drawNumber(graphics, whiteNumber, heroes[heroIndex].speed(), menuPointsAlt[0], menuPointsAlt[1], directions[0], 24);
        drawNumber(graphics, whiteNumber, heroes[heroIndex].magic(), menuPointsAlt[2], menuPointsAlt[3], directions[0], 24);
        drawNumber(graphics, whiteNumber, heroes[heroIndex].agility(), menuPointsAlt[4], menuPointsAlt[5], directions[0], 24);
        drawNumber(graphics, whiteNumber, heroes[heroIndex].luck(), menuPointsAlt[6], menuPointsAlt[7], directions[0], 24);
        drawNumber(graphics, whiteNumber, heroes[heroIndex].maxHp(), menuPointsAlt[8], menuPointsAlt[9], directions[0], 24);
        drawNumber(graphics, whiteNumber, heroes[heroIndex].maxMp(), menuPointsAlt[10], menuPointsAlt[11], directions[0], 24);
        for (int index = 0; index < 5; index++) {
            itemIcon.setFrame(index);
            itemIcon.setPosition(markerPoints[0][0], markerPoints[0][1] + index * markerPoints[0][2]);
            itemIcon.paint(graphics);
            if (equipment.size() > 0) {
                graphics.setColor(0xfff7de);
                if (equipment.elementAt(index) != null)
                    graphics.drawString(((CharacterData) equipment.elementAt(index)).name, markerPoints[1][0], markerPoints[1][1] + index * markerPoints[1][2], Graphics.TOP | Graphics.LEFT);
            }
        }
        // The down arrow bobs between y 204 and 202 every three frames; the sprite keeps its last
        // position, so frames that do not move it repaint it where it was.
        upDownArrow.setFrame(1);
        if (!arrowToggle) {
            if (++blinkCounter > 2) {
                upDownArrow.setPosition(132 + offsetX, 204 + offsetY);
                arrowToggle = true;
                blinkCounter = 0;
            }
        } else if (++blinkCounter > 2) {
            upDownArrow.setPosition(132 + offsetX, 202 + offsetY);
            arrowToggle = false;
            blinkCounter = 0;
        }
        upDownArrow.paint(graphics);
        infoCommandSelect.setFrame(1);
        infoCommandSelect.setPosition(144 + offsetX, 200 + offsetY);
        infoCommandSelect.paint(graphics);
    }

    /**
     * Lists all of the hero's skills with names and icons in a grid of charWidth columns, paged by
     * skillsPerPage, with up and down arrows whose positions alternate with arrowToggle.
     */
    private void drawParamsScreen() {
        stateBg.paint(graphics);
        drawHeroCursor();
        drawHeroRow(heroIndex, -1, 5, 0, 0, 0, 0, false);
        drawSkillRows(graphics, skillList, -1, listRow, skillsPerPage, listRows, charWidth, menuPoints[2], menuPoints[3], 0x52, 18);
        drawIconRows(graphics, skillList, skillIcon, listRow, skillsPerPage, listRows, charWidth, menuPoints[0], menuPoints[1], 0x52, 18);
        if (listRow >= 0) {
            upDownArrow.setFrame(0);
            if (!arrowToggle) {
                upDownArrow.setPosition(menuPoints[4], menuPoints[5]);
            } else {
                upDownArrow.setPosition(menuPoints[6], menuPoints[7]);
            }
            upDownArrow.paint(graphics);
        }
        if (listRow < listRows - 1) {
            upDownArrow.setFrame(1);
            if (!arrowToggle) {
                upDownArrow.setPosition(menuPoints[8], menuPoints[9]);
            } else {
                upDownArrow.setPosition(menuPoints[10], menuPoints[11]);
            }
            upDownArrow.paint(graphics);
        }
        // The phase flips when the counter passes 2, and the increment comes after the check, so
        // each position holds for three frames.
        if (!arrowToggle) {
            if (blinkCounter > 2) {
                arrowToggle = true;
                blinkCounter = 0;
            }
        } else if (blinkCounter > 2) {
            arrowToggle = false;
            blinkCounter = 0;
        }
        blinkCounter++;
    }

    /**
     * The highlight cell comes from the cursor's place on its page: even offsets are the left
     * column and odd ones are 75 pixels right, and each pair is 18 pixels lower. For cursor 5 with
     * 11 per page the offset is 5, giving x plus 75 and y plus 36.
     */
    private void drawSkillScreen() {
        skillBg.paint(graphics);
        drawHeroCursor();
        drawHeroRow(heroIndex, -1, 0, 0, 0, 0, 0, false);
        if (skillCount > 0) {
            int k = skillCursor % usableSkillsPerPage % 2 * 75;
            int j1 = skillCursor % usableSkillsPerPage / 2 * 18;
            graphics.drawRGB(skillHighlight, 0, skillHighlightWidth, menuOutline[0] + k, menuOutline[1] + j1, skillHighlightWidth, skillHighlightHeight, true);
            drawSkillRows(graphics, skillList, skillCursor, listRow, usableSkillsPerPage, listRows, charWidth, menuOutline[4], menuOutline[5], 0x4b, 18);
            drawIconRows(graphics, skillList, skillIcon, listRow, usableSkillsPerPage, listRows, charWidth, menuOutline[2], menuOutline[3], 0x4b, 18);
            cursor.setPosition(menuOutline[6] + k, menuOutline[7] + j1);
            cursor.paint(graphics);
            // Shows the selected skill's MP cost, anchored left and top.
            drawNumber(graphics, redNumber, ((ItemDef) skillList.elementAt(skillCursor)).mpCost, menuOutline[10], menuOutline[11], directions[0], 20);
        }
        // The digits 7 and 9 drawn beside the arrows are drawn with the same number sprite as
        // other values, 7 by the up arrow and 9 by the down arrow.
        if (listRow > 0) {
            drawNumber(graphics, blueNumber, 7, menuOutline[12] + 2, menuOutline[13] + 7, directions[0], 20);
            upDownArrow.setFrame(0);
            upDownArrow.setPosition(menuOutline[12], menuOutline[13]);
            upDownArrow.paint(graphics);
        }
        if (listRow < listRows - 1) {
            drawNumber(graphics, blueNumber, 9, menuOutline[14] + 2, menuOutline[15] - 7, directions[0], 20);
            upDownArrow.setFrame(1);
            upDownArrow.setPosition(menuOutline[14], menuOutline[15]);
            upDownArrow.paint(graphics);
        }
    }

    /**
     * Draws the current page of the bag: row highlight, slot icons, names coloured by kind,
     * centred counts and the cursor, all offset by cursor mod 8 times 18. Either the dialog or the
     * page arrows are shown, never both.
     */
    private void drawItemScreen() {
        itemBg.paint(graphics);
        drawHeroCursor();
        if (itemList.size() > 0) {
            graphics.drawRGB(rowHighlight, 0, rowHighlightWidth, iconPoints[0], iconPoints[1] + itemCursor % itemPageSize * 18, rowHighlightWidth, rowHighlightHeight, true);
            drawIconRows(graphics, itemList, itemIcon, itemPage, itemPageSize, itemPages, 1, iconPoints[2], iconPoints[3], 0, 18);
            drawItemNames(graphics, itemList, itemCursor, itemPage, itemPageSize, itemPages, iconPoints[4], iconPoints[5], 18);
            drawItemRows(graphics, itemCounts, 1, itemCursor, itemPage, itemPageSize, itemPages, iconPoints[6], iconPoints[7], 18);
            cursor.setPosition(iconPoints[8], iconPoints[9] + itemCursor % itemPageSize * 18);
            cursor.paint(graphics);
            if (dialogOpen) {
                subFrame.setPosition(arrowPoints[0][0], arrowPoints[0][1]);
                subFrame.paint(graphics);
                graphics.setColor(0xffffff);
                // Dialog words are laid out with cyrillicWidth multiples as horizontal steps on a
                // fixed baseline.
                graphics.drawString("Перейти к", 40 + offsetX, 95 + offsetY, Graphics.TOP | Graphics.LEFT);
                graphics.setColor(0xffa800);
                graphics.drawString("Оборудование", 40 + cyrillicWidth * 2 + offsetX, 95 + offsetY, Graphics.TOP | Graphics.LEFT);
                graphics.setColor(0xffffff);
                graphics.drawString("Функция", 40 + cyrillicWidth * 4 + offsetX, 95 + offsetY, Graphics.TOP | Graphics.LEFT);
                graphics.drawString("Оборудование, ваш анти-Ву", 40 + offsetX, 113 + offsetY, Graphics.TOP | Graphics.LEFT);
                graphics.drawString("С.", 40 + offsetX, 131 + offsetY, Graphics.TOP | Graphics.LEFT);
            } else if (itemPages > 1) {
                // The first page shows only the down arrow, the last only the up arrow, and middle
                // pages both; the two arrows share blinkCounter, so both advancing it makes each
                // phase shorter.
                boolean flag = false;
                boolean flag1 = false;
                if (itemPage == 0)
                    flag = true;
                else if (itemPage == itemPages - 1)
                    flag1 = true;
                else
                    flag1 = flag = true;
                if (flag) {
                    upDownArrow.setFrame(1);
                    if (!downArrowFlip) {
                        upDownArrow.setPosition(84 + offsetX, 183 + offsetY);
                        if (++blinkCounter > 2) {
                            downArrowFlip = true;
                            blinkCounter = 0;
                        }
                    } else {
                        upDownArrow.setPosition(84 + offsetX, 185 + offsetY);
                        if (++blinkCounter > 2) {
                            downArrowFlip = false;
                            blinkCounter = 0;
                        }
                    }
                    upDownArrow.paint(graphics);
                }
                if (flag1) {
                    upDownArrow.setFrame(0);
                    if (!upArrowFlip) {
                        upDownArrow.setPosition(84 + offsetX, 22 + offsetY);
                        if (++blinkCounter > 2) {
                            upArrowFlip = true;
                            blinkCounter = 0;
                        }
                    } else {
                        upDownArrow.setPosition(84 + offsetX, 24 + offsetY);
                        if (++blinkCounter > 2) {
                            upArrowFlip = false;
                            blinkCounter = 0;
                        }
                    }
                    upDownArrow.paint(graphics);
                }
            }
        }
    }

    /**
     * Draws the hero row with offsets for this layout, max HP and MP, the five slots with the
     * selected slot highlighted, and in candidate mode the frame with attack and defense
     * differences and the candidate list.
     */
    private void drawEquipScreen() {
        equipBg.paint(graphics);
        drawHeroCursor();
        drawHeroRow(heroIndex, -1, -6, -7, 23, -58, 2, false);
        drawNumber(graphics, whiteNumber, heroes[heroIndex].maxHp(), cursorLines[0][0], cursorLines[0][1], directions[0], 24);
        drawNumber(graphics, whiteNumber, heroes[heroIndex].maxMp(), cursorLines[1][0], cursorLines[1][1], directions[0], 24);
        graphics.drawRGB(rowHighlight, 0, rowHighlightWidth, zoneRects[0][0], zoneRects[0][1] + equipSlot * 18, rowHighlightWidth, rowHighlightHeight, true);
        for (int k = 0; k < 5; k++) {
            itemIcon.setFrame(k);
            itemIcon.setPosition(zoneRects[0][2], zoneRects[0][3] + k * 18);
            itemIcon.paint(graphics);
            if (equipment.size() > 0) {
                // Unselected slots use the plain colour; the selected slot shows its item's
                // description in the footer only while no candidate is being chosen.
                if (k != equipSlot)
                    graphics.setColor(0xfff7de);
                else {
                    if (equipment.elementAt(k) != null && !choosingEquipment) {
                        graphics.setColor(0xffe8b0);
                        graphics.drawString(((CharacterData) equipment.elementAt(k)).description, footerAnchorX, footerAnchorY, Graphics.TOP | Graphics.LEFT);
                    }
                    graphics.setColor(0xfff179);
                }
                if (equipment.elementAt(k) != null)
                    graphics.drawString(((CharacterData) equipment.elementAt(k)).name, zoneRects[0][4], zoneRects[0][5] + k * 18, Graphics.TOP | Graphics.LEFT);
            }
        }

        // The cursor follows the candidate row on its page or the slot row; with no candidates it
        // keeps its last position but is still painted at the end, on top of everything.
        if (choosingEquipment) {
            if (equipChoices.size() > 0)
                cursor.setPosition(labelX, labelY + equipCursor % equipPageSize * 18);
        } else {
            cursor.setPosition(hintX, hintY + equipSlot * 18);
        }
        if (choosingEquipment) {
            subFrame.setPosition(arrowPoints[1][0], arrowPoints[1][1]);
            subFrame.paint(graphics);
            if (equipChoices.size() > 0) {
                int j2;
                // Attack difference of the candidate over the equipped item: positive shows a plus
                // sign and a blue number, zero a white 0, negative a minus sign and the absolute
                // value in red. For example attack 5 against 8 shows plus 3.
                if ((j2 = compareStat((CharacterData) equipment.elementAt(equipSlot), (CharacterData) equipChoices.elementAt(equipCursor), 0)) > 0) {
                    plusSign.setPosition(optionLines[0][0], optionLines[0][1]);
                    plusSign.paint(graphics);
                    drawNumber(graphics, blueNumber, Math.abs(j2), optionLines[0][2], optionLines[0][3], directions[0], 20);
                } else if (j2 == 0) {
                    drawNumber(graphics, whiteNumber, Math.abs(j2), optionLines[0][2], optionLines[0][3], directions[0], 20);
                } else {
                    negativeSign.setPosition(optionLines[0][0], optionLines[0][1]);
                    negativeSign.paint(graphics);
                    drawNumber(graphics, redNumber, Math.abs(j2), optionLines[0][2], optionLines[0][3], directions[0], 20);
                }
                int l7;
                // The same display for the defense difference, on the second comparison line.
                if ((l7 = compareStat((CharacterData) equipment.elementAt(equipSlot), (CharacterData) equipChoices.elementAt(equipCursor), 1)) > 0) {
                    plusSign.setPosition(optionLines[1][0], optionLines[1][1]);
                    plusSign.paint(graphics);
                    drawNumber(graphics, blueNumber, Math.abs(l7), optionLines[1][2], optionLines[1][3], directions[0], 20);
                } else if (l7 == 0) {
                    drawNumber(graphics, whiteNumber, Math.abs(l7), optionLines[1][2], optionLines[1][3], directions[0], 20);
                } else {
                    negativeSign.setPosition(optionLines[1][0], optionLines[1][1]);
                    negativeSign.paint(graphics);
                    drawNumber(graphics, redNumber, Math.abs(l7), optionLines[1][2], optionLines[1][3], directions[0], 20);
                }
                // Candidate names with the selected one's description in the footer, drawn inside
                // the frame with a small inset.
                drawItemRows(graphics, equipChoices, 0, equipCursor, equipPage, equipPageSize, equipPages, arrowPoints[1][0] + 8, arrowPoints[1][1] + 4, 18);
                if (equipPages > 1) {
                    boolean flag2 = false;
                    boolean flag5 = false;
                    if (equipPage == 0)
                        flag2 = true;
                    else if (equipPage == equipPages - 1)
                        flag5 = true;
                    else
                        flag5 = flag2 = true;
                    if (flag2) {
                        upDownArrow.setFrame(1);
                        if (!downArrowFlip) {
                            upDownArrow.setPosition(154 + offsetX, 174 + offsetY);
                            if (++blinkCounter > 2) {
                                downArrowFlip = true;
                                blinkCounter = 0;
                            }
                        } else {
                            upDownArrow.setPosition(154 + offsetX, 176 + offsetY);
                            if (++blinkCounter > 2) {
                                downArrowFlip = false;
                                blinkCounter = 0;
                            }
                        }
                        upDownArrow.paint(graphics);
                    }
                    if (flag5) {
                        upDownArrow.setFrame(0);
                        if (!upArrowFlip) {
                            upDownArrow.setPosition(154 + offsetX, 114 + offsetY);
                            if (++blinkCounter > 2) {
                                upArrowFlip = true;
                                blinkCounter = 0;
                            }
                        } else {
                            upDownArrow.setPosition(154 + offsetX, 116 + offsetY);
                            if (++blinkCounter > 2) {
                                upArrowFlip = false;
                                blinkCounter = 0;
                            }
                        }
                        upDownArrow.paint(graphics);
                    }
                }
            }
        }
        cursor.paint(graphics);
    }

    /**
     * Mode 0 draws the function list, the music state and a 50 pixel volume bar; modes 1 and 2
     * draw six scrolled lines with arrows where more text exists; mode 3 draws the title lines.
     */
    private void drawOptionsScreen()
    {
        functionBg.paint(graphics);
        drawHeroCursor();
        if (optionsMode==0)
        {
            // highlight the selected row
            graphics.drawRGB(rowHighlight, 0, rowHighlightWidth, bannerPoints[6], bannerPoints[7]+funcIndex*18, rowHighlightWidth, rowHighlightHeight, true);
            cursor.setPosition(bannerPoints[6], bannerPoints[7]+funcIndex*18);
            cursor.paint(graphics);

            graphics.setColor(0xffffff);
            for (int i=0;i<menuLabels.length;i++)
                graphics.drawString(menuLabels[i], bannerPoints[0], bannerPoints[1]+i*18, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(soundOn ? "ON" : "OFF", bannerPoints[2], bannerPoints[3], Graphics.TOP | Graphics.LEFT);
            graphics.setColor(0x483a0e);
            graphics.drawRect(bannerPoints[20], bannerPoints[21], 50, 7);
            graphics.setColor(0x560f0f);
            graphics.fillRect(bannerPoints[20], bannerPoints[21], 50, 7);
            graphics.setColor(0xe8ca6e);
            // Fill width scales the volume to 50 pixels: volume 60 gives 60 * 50 / 100 = 30.
            graphics.fillRect(bannerPoints[20], bannerPoints[21], OptionsScreen.getVolume()*50/100, 7);
        }else if (optionsMode==1)
        {
            for (int i=0;i<visibleOptions;i++)
            {
                // Each help line has its own colour, taken from colorTable at the same index as
                // the line.
                graphics.setColor(colorTable[i+optionScroll]);
                graphics.drawString(helpLinesBody[i+optionScroll], bannerPoints[10], bannerPoints[11]+i*18, Graphics.TOP | Graphics.LEFT);
            }
            if (optionScroll>0)
            {
                upDownArrow.setFrame(0);
                upDownArrow.setPosition(bannerPoints[16], bannerPoints[17]);
                upDownArrow.paint(graphics);
            }
            if (optionScroll<optionMax)
            {
                upDownArrow.setFrame(1);
                upDownArrow.setPosition(bannerPoints[18], bannerPoints[19]);
                upDownArrow.paint(graphics);
            }
        }else if (optionsMode==2)
        {
            graphics.setColor(0xffffff);
            for (int i=0;i<visibleOptions;i++)
                graphics.drawString(creditsLines[i+optionScroll], bannerPoints[12], bannerPoints[13]+i*18, 17);
            if (optionScroll>0)
            {
                upDownArrow.setFrame(0);
                upDownArrow.setPosition(bannerPoints[16], bannerPoints[17]);
                upDownArrow.paint(graphics);
            }
            if (optionScroll<optionMax)
            {
                upDownArrow.setFrame(1);
                upDownArrow.setPosition(bannerPoints[18], bannerPoints[19]);
                upDownArrow.paint(graphics);
            }
        }else if (optionsMode==3)
        {
            graphics.setColor(0xffffff);
            for (int i=0;i<titleLines.length;i++)
                graphics.drawString(titleLines[i], bannerPoints[14], bannerPoints[15]+i*18, 17);
        }
    }

    /**
     * Header shows the chosen item or skill name followed at once by the prompt, whose x is
     * advanced by the name's width. Rows use the highlight path with targetIndex, or with each
     * row's own index when the target is everyone, so all rows light up.
     */
    private void drawTargetScreen() {
        targetBg.paint(graphics);
        int x = 6+offsetX;
        int y = 4+offsetY;
        graphics.setColor(16773497);
        if (screen == 3) {
            graphics.drawString(selectedItem.name, x, y, Graphics.TOP | Graphics.LEFT);
            x+=graphics.getFont().stringWidth(selectedItem.name);
        } else if (screen == 2) {
            graphics.drawString(selectedSkill.name, x, y, Graphics.TOP | Graphics.LEFT);
            x+=graphics.getFont().stringWidth(selectedSkill.name);
        }
        graphics.setColor(16777215);
        graphics.drawString("Кто использовать?", x, y, Graphics.TOP | Graphics.LEFT);
        for (int k = 0; k < heroes.length; k++)
            drawHeroRow(k, (screen == 3 && (selectedItem.target == 2 || selectedItem.target == 4) || (screen == 2 && (selectedSkill.target == 2 || selectedSkill.target == 4))) ? k : targetIndex, 8 + 63 * k, 0, 0, 0, 0, true);

    }

    /**
     * Rebuilds the five-entry equipment vector from the hero's ids; id 0 gives a null entry so
     * slot positions stay aligned with indices 0 to 4. With no heroes the vector is left as it
     * was.
     */
    private void loadEquipment(int hero) {
        if (heroCount > 0) {
            Unit unit = heroes[hero];
            int[] equipIds = unit.equipIds;
            equipment.removeAllElements();
            for (int index = 0; index < 5; index++) {
                CharacterData item = null;
                if (equipIds[index] != 0)
                    item = ItemFactory.createItem(equipIds[index]);
                equipment.addElement(item);
            }
        }
    }

    /**
     * Builds the candidates for one slot from bag entries whose item fits the slot and whose
     * equippableBy list contains the hero's level value. When the slot is occupied, an id 0 entry
     * is put first so choosing it equips id 0 in that slot. Exceptions are logged and leave a
     * partial list.
     */
    private void loadEquipChoices(int hero, int slot) {
        try {
            if (heroCount > 0) {
                Vector list = commComponent.slots;
                Unit unit = heroes[hero];
                CharacterData item = null;
                equipChoices.removeAllElements();
                if (unit.getItem(slot) != null)
                    equipChoices.addElement(new CharacterData(0, "Без", 0, "Выгружен", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, false, 0, 0, 0, false, 0, null, null, null));
                for (int index = 0; index < list.size(); index++) {
                    int data[] = (int[]) list.elementAt(index);
                    if ((item = ItemFactory.createItem(data[0])) != null && item.slot == slot) {
                        int available[] = item.equippableBy;
                        if (available != null)
                            for (int k5 = 0; k5 < available.length; k5++) {
                                if (available[k5] == unit.level)
                                    equipChoices.addElement(item);
                            }
                    }
                }

            }
        } catch (Exception e) {
            System.err.println("Расчетная определенную роль в этой части мешка, сколько оборудования может быть заменено");
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds items and count strings from bag entries of id and count, skipping ids the factory
     * cannot create. Example: 10 items give itemMax 9 and pages 10 / 8 = 1 plus one for the
     * remainder, so 2. An empty bag leaves cursor and page fields as they were.
     */
    private void loadBagItems() {
        Vector slots = commComponent.slots;
        CharacterData item = null;
        itemList.removeAllElements();
        itemCounts.removeAllElements();
        for (int index = 0; index < slots.size(); index++) {
            int entry[] = (int[]) slots.elementAt(index);
            if ((item = ItemFactory.createItem(entry[0])) != null) {
                itemList.addElement(item);
                itemCounts.addElement(Integer.toString(entry[1]));
            }
        }

        if (itemList.size() > 0) {
            itemCursor = 0;
            itemMax = itemList.size() - 1;
            itemPage = 0;
            itemPages = itemList.size() / itemPageSize;
            if (itemList.size() % itemPageSize > 0)
                itemPages += 1;
        }
    }

    /**
     * Skill ids are stored as strings and parsed before lookup in ItemTable. With save set only
     * skills of usage 0 or 2 are kept. Pages round up with at least one: 13 skills at 11 per page
     * give 13 / 11 = 1 plus one, so 2.
     */
    private void loadSkillList(int hero, int columns, boolean save) {
        if (heroCount > 0) {
            Unit unit = heroes[hero];
            skillList.removeAllElements();
            int k = unit.getSkillIds().size();
            ItemDef skill = null;
            for (int j = 0; j < k; j++) {
            	ItemTable.create();
                skill = ItemTable.getItem(Integer.parseInt((String) unit.getSkillIds().elementAt(j)));
                if (!save || skill.usage == 0 || skill.usage == 2)
                    skillList.addElement(skill);
            }

            skillCount = skillList.size();
            listRows = skillList.size() <= 0 ? 1 : skillList.size() / columns;
            if (skillList.size() % columns != 0)
                listRows++;
            listRow = 0;
            skillCursor = 0;
        }
    }

    /**
     * Fills width times height pixels with one ARGB value for drawRGB highlights.
     */
    private static int[] newIntArray(int width, int height, int color) {
        int pixels[] = new int[width * height];
        for (int i = 0; i < pixels.length; i++)
            pixels[i] = color;

        return pixels;
    }

    /**
     * About 30 frames per second from the 33 ms sleep. Exceptions in input or drawing are printed
     * and the loop continues, and the buffer is flushed even after a failed frame.
     */
    public final void run() {
        while (!finished) {
        	try
        	{
        		pollKeys();
        		update();
        	} catch (Exception e) {
                System.err.println("run err!!");
                e.printStackTrace();
            }
            canvas.flushGraphics();
            try {
                Thread.sleep(33L);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only slot 5 items are used directly. useItem may start a scene and end the loop, and usage 1
     * items return after that. Others with target 1 to 4 go to target choice, and any other slot
     * opens the dialog.
     */
    private void confirmItem() {
        if (itemList.size() > 0) {
            selectedItem = (CharacterData) itemList.elementAt(itemCursor);
            if (selectedItem.slot == 5) {
                useItem(selectedItem);
                if (selectedItem.usage == 1)
                    return;
                if (selectedItem.target >= 1 && selectedItem.target <= 4) {
                    itemMode = 1;
                    targetIndex = 0;
                }
            } else {
                dialogOpen = true;
            }
        }
    }
    
    /**
     * When the item's script finds an event, one unit is consumed and the menu loop is told to
     * stop; without an event nothing is removed.
     */
    private void useItem(CharacterData item) {
		savedSkillId = item.effectId;
		currentScene = LevelFactory.findEvent(item.scriptId);
		if (currentScene != null)
		{
			commComponent.removeItem(item.id,1);
			stop();
		}
    }

    /**
     * Target choice starts only when the hero has at least the MP cost and the skill's target is 1
     * to 4; any other case opens the dialog instead.
     */
    private void confirmSkill() {
        if (skillList.size() > 0) {
            Unit hero = heroes[heroIndex];
            selectedSkill = (ItemDef) skillList.elementAt(skillCursor);
            if (hero.mp >= selectedSkill.mpCost && selectedSkill.target >= 1 && selectedSkill.target <= 4) {
                skillMode = 2;
                targetIndex = 0;
                return;
            }
            dialogOpen = true;
        }
    }

    /**
     * Returns the passed sprite unchanged when it is non-null, which is why releaseScreen nulls
     * fields to force a reload. Frame sizes 0,0 use the whole image as one frame, other sizes cut
     * a frame grid, and a load failure prints both path parts and returns null.
     */
    private static Sprite loadSprite(Sprite sprite, String s, String s1, int k, int j) {
        Image image = null;
        if (sprite != null)
            return sprite;
        sprite = null;
        try {
            if (k == 0 && j == 0) {
                image = Image.createImage((new StringBuffer()).append("/images/").append(s).append(s1).toString());
                sprite = new Sprite(image);
            } else {
                image = Image.createImage((new StringBuffer()).append("/images/").append(s).append(s1).toString());
                sprite = new Sprite(image, k, j);
            }
        } catch (Exception e) {
            System.out.println((new StringBuffer()).append("path = ").append(s).append(" err!!").toString());
            System.err.println((new StringBuffer()).append("image's name = ").append(s1).append(" err!!").toString());
            e.printStackTrace();
        }
        return sprite;
    }

    /**
     * Draws a bar of one-pixel columns whose length is width times value over maximum, using frame
     * 0 for the first column, 2 for the last and 1 between. Example: value 30, maximum 60, width
     * 64 gives 32 columns; value 0 draws nothing.
     */
    private static void drawNumberBar(Graphics g, Sprite sprite, int i, int j, int k, int l, int i1) {
        int j1 = k;
        int k1 = (int) ((double) i1 * ((double) i / (double) j));
        if (i != 0)
            for (; j1 < k1 + k; j1++) {
                if (j1 == k)
                    sprite.setFrame(0);
                else if (j1 == (k1 + k) - 1)
                    sprite.setFrame(2);
                else
                    sprite.setFrame(1);
                sprite.setPosition(j1, l);
                sprite.paint(g);
            }

    }

    /**
     * Mode 0 compares attackBonus and any other mode defenseBonus, as candidate minus current,
     * with a missing item counted as 0.
     */
    private static int compareStat(CharacterData item1, CharacterData item2, int mode) {
        int k = 0;
        k = mode != 0 ? (item2 != null ? item2.defenseBonus : 0) - (item1 != null ? item1.defenseBonus : 0) : (item2 != null ? item2.attackBonus : 0) - (item1 != null ? item1.attackBonus : 0);
        return k;
    }

    /**
     * Draws one page, full unless it is the last, where the remainder sets the count: 10 entries
     * at 8 per page draw 2 on page 1. Mode 0 draws item names and puts the selected one's
     * description in the footer. Mode 1 draws plain strings centred with anchor 17.
     */
    private static void drawItemRows(Graphics g, Vector items, int mode, int selX, int x, int width, int maxRows, int startX, int startY, int spacing) {
        if (items.size() > 0) {
            int k1 = x != maxRows - 1 ? width : items.size() % width == 0 ? width : items.size() % width;
            for (int i = 0; i < k1; i++) {
                int k = x * width + i;
                if (k == selX) {
                    g.setColor(0xffe8b0);
                    if (mode == 0)
                        g.drawString(((CharacterData) items.elementAt(k)).description, footerAnchorX, footerAnchorY, Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xfff179);
                } else {
                    g.setColor(0xfff7de);
                }
                if (mode == 0) {
                    String s = ((CharacterData) items.elementAt(k)).name;
                    g.drawString(s, startX, startY + i * spacing, Graphics.TOP | Graphics.LEFT);
                } else if (mode == 1) {
                    String s1 = (String) items.elementAt(k);
                    g.drawString(s1, startX, startY + i * spacing, 17);
                }
            }

        }
    }

    /**
     * Same page arithmetic as drawItemRows. Slot 5 entries are highlighted when selected, orange
     * when key items, grey for usage 1 and white otherwise. Any other slot is always grey.
     */
    private static void drawItemNames(Graphics g, Vector items, int currentIndex, int row, int columns, int totalItems, int x, int y, int lineSpacing) {
        if (items.size() > 0) {
            int k1 = row != totalItems - 1 ? columns : items.size() % columns == 0 ? columns : items.size() % columns;
            for (int k = 0; k < k1; k++) {
                int l = row * columns + k;
                if (l == currentIndex) {
                    g.setColor(0xffe8b0);
                    g.drawString(((CharacterData) items.elementAt(l)).description, footerAnchorX, footerAnchorY, Graphics.TOP | Graphics.LEFT);
                }
                switch (((CharacterData) items.elementAt(l)).slot) {
                    case 5:
                        if (l == currentIndex)
                            g.setColor(0xfff179);
                        else if (((CharacterData) items.elementAt(l)).keyItem == true)
                            g.setColor(0xffa800);
                        else if (((CharacterData) items.elementAt(l)).usage == 1)
                            g.setColor(0xb8b8b8);
                        else
                            g.setColor(0xffffff);
                        break;

                    default:
                        g.setColor(0xb8b8b8);
                        break;
                }
                String s = ((CharacterData) items.elementAt(l)).name;
                g.drawString(s, x, y + k * lineSpacing, Graphics.TOP | Graphics.LEFT);
            }

        }
    }

    /**
     * Lays a page out as a grid charWidth wide: entry l on the page goes to column l mod charWidth
     * and row l / charWidth, so with two columns entry 3 sits at column 1, row 1. The selected
     * skill's description goes to a fixed spot.
     */
    private static void drawSkillRows(Graphics g, Vector items, int currentIndex, int row, int columns, int totalItems, int charWidth, int offsetX, int offsetY, int colSpacing, int rowSpacing) {
        if (items.size() > 0) {
            int k1 = row != totalItems - 1 ? columns : items.size() % columns == 0 ? columns : items.size() % columns;
            for (int l = 0; l < k1; l++) {
                int idx = row * columns + l;
                int col = l % charWidth;
                int rowIdx = l / charWidth;
                g.setColor(0xffffff);
                if (currentIndex == idx) {
                    g.setColor(0xffe8b0);
                    g.drawString(((ItemDef) items.elementAt(idx)).description, menuOutline[8], menuOutline[9], Graphics.TOP | Graphics.LEFT);
                    g.setColor(0xfff179);
                }
                g.drawString(((ItemDef) items.elementAt(idx)).name, offsetX + col * colSpacing, offsetY + rowIdx * rowSpacing, Graphics.TOP | Graphics.LEFT);
            }

        }
    }

    /**
     * The icon frame is the item's slot on the item page and the skill's kind on the skill and
     * status pages, which is why this method reads screen and is not static.
     */
    private void drawIconRows(Graphics g, Vector items, Sprite iconSprite, int row, int columns, int totalItems, int charWidth, int startX, int startY, int hSpacing, int vSpacing) {
        if (items.size() > 0) {
            int k1 = row != totalItems - 1 ? columns : items.size() % columns == 0 ? columns : items.size() % columns;
            for (int l = 0; l < k1; l++) {
                int k = row * columns + l;
                int col = l % charWidth;
                int rowIdx = l / charWidth;
                int frame = 0;
                if (screen == 3)
                    frame = ((CharacterData) items.elementAt(k)).slot;
                else if (screen == 2 || screen == 1)
                    frame = ((ItemDef) items.elementAt(k)).kind;
                iconSprite.setFrame(frame);
                iconSprite.setPosition(startX + col * hSpacing, startY + rowIdx * vSpacing);
                iconSprite.paint(g);
            }

        }
    }

    /**
     * Counts digits by repeated division by ten; the do-while gives 0 one digit. The align codes
     * are MIDP anchor sums, such as 24 for right and top and 20 for left and top, and they shift
     * the start left by all, half or none of the total width and up by all, half or none of the
     * height.
     */
    private static void drawNumber(Graphics g, Sprite numberSprite, int value, int x, int y, int spacing, int align) {
        int px = x;
        int py = y;
        int digits = 0;
        int v = value;
        do  {
            digits++;
        } while ((v/=10)!=0);

        switch (align) {
            case 3:
                px = x - digits * (numberSprite.getWidth() + spacing) / 2;
                py = y - numberSprite.getHeight() / 2;
                break;
            case 6:
                px = x;
                py = y - numberSprite.getHeight() / 2;
                break;
            case 10:
                px = (x - digits * (numberSprite.getWidth() + spacing));
                py = (y - numberSprite.getHeight() / 2);
                break;
            case 17:
                px = (x - digits * (numberSprite.getWidth() + spacing) / 2);
                py = y;
                break;
            case 20:
                px = x;
                py = y;
                break;
            case 24:
                px = (x - digits * (numberSprite.getWidth() + spacing));
                py = y;
                break;
            case 33:
                px = (x - digits * (numberSprite.getWidth() + spacing) / 2);
                py = y - numberSprite.getHeight();
                break;
            case 36:
                px = x;
                py = (y - numberSprite.getHeight());
                break;
            case 40:
                px = (x - digits * (numberSprite.getWidth() + spacing));
                py = (y - numberSprite.getHeight());
                break;
        }

        // draw digits from the most significant one
        for (int digit = digits; digit>0; digit--)
        {
            int n;
            if (digit==1)
                n = value;
            else
            {
                int denom = 1;
                for (int p = digit; p > 1; p--)
                    denom *= 10;
                n = value/denom;
            }
            int d = n%10;
            numberSprite.setFrame(d);
            numberSprite.setPosition(px + (digits-digit) * (numberSprite.getWidth() + spacing), py);
            numberSprite.paint(g);
        }
    }

    /**
     * Mode 2 applies the selected skill and mode 3 the selected item; HP is always clamped to
     * between 0 and attack(0). For a skill, positive power damages after the target's resistPoison
     * percentage and negative power heals. The variance adds a random percentage within plus or
     * minus variance.
     */
    private void applyEffect(Unit hero, byte mode) {
        int j = 0;
        int i1 = 0;
        int mp = hero.mp;
        switch (mode) {
            default:
                break;
            case 2:
                if (selectedSkill.power > 0) {
                    j = selectedSkill.power;
                    i1 = hero.resistPoison;
                } else if (selectedSkill.power < 0) {
                    j = selectedSkill.power;
                    i1 = 0;
                }
                // The shifted random value is non-negative, so the offset falls in minus variance
                // to plus variance. Example: power 50 with offset 4 gives 52, and resistPoison 20
                // removes 52 * 80 / 100 = 41 HP.
                int hp = j + j * (selectedSkill.variance != 0 ? (random.nextInt() >>> 16) % (selectedSkill.variance * 2 + 1) - selectedSkill.variance : 0) / 100;
                int hp2 = hero.hp - hp * (100 - i1) / 100;
                hero.hp = hp2 > hero.attack(0) ? hero.attack(0) : Math.max(hp2, 0);
                break;

            case 3:
                // Positive hpGain becomes negative damage, a heal. Negative hpGain becomes damage
                // plus maxMp times defenseBonus over 20. MP changes only when mpGain is non-zero
                // and are capped at defense().
                if (selectedItem.hpGain > 0)
                    j = -1 * selectedItem.hpGain;
                else if (selectedItem.hpGain < 0)
                    j = -1 * selectedItem.hpGain - hero.maxMp() * selectedItem.defenseBonus / 20;
                if (selectedItem.mpGain != 0) {
                    mp = hero.mp + selectedItem.mpGain;
                    mp = mp > hero.defense() ? hero.defense() : mp;
                }
                // Damage, a positive j, is doubled and heals are kept as they are; the random term
                // is taken mod 1 and so is always 0, leaving j5 equal to i5.
                int i5 = j * 20 / 20 * (j > 0 ? 2 : 1);
                int j5 = i5 + i5 * ((random.nextInt() >>> 16) % 1 - 0) / 100;
                int k5 = hero.hp - j5;
                hero.hp = k5 > hero.attack(0) ? hero.attack(0) : Math.max(k5, 0);
                hero.mp = mp;
                break;
        }
    }

    /**
     * The previously equipped id, if any, returns one unit to the bag before the new id is set,
     * and one unit of the new id is then taken from the bag.
     */
    private static void equipItem(Unit hero, CommComponent commComponent, int slot, int item) {
        int equipped[] = hero.equipIds;
        if (equipped[slot] != 0)
            commComponent.addItem(equipped[slot], 1);
        hero.setEquip(slot, item);
        commComponent.removeItem(item,1);
    }
}
