/*
 * Runs a modal shop screen on a GameCanvas: mode 1 buys from a supplied item list and mode 2 sells
 * items the player owns, at a quarter of their price. run() draws once, then polls keys every 100
 * ms until running is cleared. Each key handler changes the cursor, scroll or quantity and redraws
 * the whole scene through drawScene or drawSellScene. Those scene methods draw the list first,
 * because drawing the list sets selectedItem and refreshes selectedInfo, and the party,
 * description and message painters read both fields afterwards. Gold and inventory changes all go
 * through RPGMIDlet.instance.commComponent.
 */
package unnamed;

import current.RPGMIDlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class TradeScreen
{
    public GameCanvas canvas;
    public Graphics graphics;
    public boolean running = true;
    /**
     * 1 selects the buy flow and 2 the sell flow in run, drawText and the key loop; any other
     * value draws nothing and ignores keys until running is cleared elsewhere.
     */
    public int mode;
    public String title;
    public String speakImageName;
    public Sprite speakBubble;
    public Sprite buyBackground;
    public Sprite icon;
    public Sprite cursor;
    public Sprite yesNoCursor;
    public Sprite moneyFrame;
    public Sprite numberMoney;
    public Sprite numberAddability;
    public Sprite numberDelability;
    public Sprite firstManSprite;
    public Sprite secondManSprite;
    public Sprite thirdManSprite;
    public Sprite pageArrow;
    public Sprite attackIcon;
    public Sprite defenseIcon;
    public Sprite addIcon;
    public Sprite delIcon;
    public Sprite quantityArrow;
    public Sprite equippedIcon;
    /**
     * Absolute index into items of the highlighted row; it stays within the visible window
     * starting at scrollOffset.
     */
    public int cursorIndex;
    public int scrollOffset;
    public CharacterData selectedItem;
    /**
     * Element 0 holds the id of the highlighted item if the player owns it and 0 if not; element 1
     * holds the owned count.
     */
    public int[] selectedInfo;
    /**
     * Rows shown at once; it also sets when scrolling starts in the key handlers and whether the
     * lower page arrow is drawn.
     */
    public int visibleRows;
    public Vector items;
    public int rowHeight = 18;
    public int titleX = 6 + Game.instance.offsetX;
    public int titleY = 4 + Game.instance.offsetY;
    public int moneyX = 160 + Game.instance.offsetX;
    public int moneyY = 8 + Game.instance.offsetY;
    public int pageLeftX = 158 + Game.instance.offsetX;
    public int pageLeftY = 58 + Game.instance.offsetY;
    public int pageRightX = 158 + Game.instance.offsetX;
    public int pageRightY = 152 + Game.instance.offsetY;
    public int manX = 6 + Game.instance.offsetX;
    public int manY = 27 + Game.instance.offsetY;
    public int iconX = 7 + Game.instance.offsetX;
    public int listY = 65 + Game.instance.offsetY;
    public int countX = 130 + Game.instance.offsetX;
    public int countY = 68 + Game.instance.offsetY;
    public int itemNameX = 6 + Game.instance.offsetX;
    public int itemNameY = 156 + Game.instance.offsetY;
    public int speakX = 5;
    public int speakY = 181;
    public char messageChars[];
    public char noItemMessage[];
    public char tooManyMessage[];
    public char noMoneyMessage[];
    public int messageX;
    /**
     * Index just past the '/' placeholder in messageChars, kept as a field because the placeholder
     * is overwritten on the first draw.
     */
    public int slashIndex;
    public String sellPrompt;
    public String buyPrompt;
    public int yesX;
    public int noX;
    public int yesNoY;
    public int yesCursorX;
    public int noCursorX;
    /**
     * Sized for three party members, one per man sprite slot filled in loadImages.
     */
    public Unit men[];
    public Vector roles;
    public LayerManager layers;
    /**
     * Units chosen for the pending trade, 0 to 9, and reset to 0 whenever the cursor moves.
     */
    public int quantity;
    // full-width digits 0-9 followed by a full-width space
    public char digits[] = {
        '\uFF10', '\uFF11', '\uFF12', '\uFF13', '\uFF14', '\uFF15', '\uFF16', '\uFF17', '\uFF18', '\uFF19', '\u3000'
    };
    public int promptX;
    public int promptY;
    /**
     * Number of wide characters that fit on one message line, used to wrap text in drawText.
     */
    public int charsPerLine;

    
    public TradeScreen(GameCanvas canvas, Graphics graphics, Vector items, int mode, String speakImageName, String title, String manFileName, String noItemMessage, String tooManyMessage, String noMoneyMessage)
    {
        // Everything that follows is offset by Game.instance.offsetX/offsetY so the 176-pixel-wide
        // layout can sit centred on larger screens.
        visibleRows = 5;
        selectedInfo = new int[2];
        sellPrompt = "\u0412\u044B \u0445\u043E\u0442\u0438\u0442\u0435 \u043F\u0440\u043E\u0434\u0430\u0442\u044C?";
        buyPrompt = "\u0412\u044B \u0445\u043E\u0442\u0438\u0442\u0435 \u043A\u0443\u043F\u0438\u0442\u044C?";
        yesX = 92 + Game.instance.offsetX;
        noX = 132 + Game.instance.offsetX;
        yesNoY = 199 + Game.instance.offsetY;
        yesCursorX = 70 + Game.instance.offsetX;
        noCursorX = 112 + Game.instance.offsetX;
        layers = new LayerManager();
        promptX = 52 + Game.instance.offsetX;
        promptY = 180 + Game.instance.offsetY;
        this.canvas = canvas;
        this.graphics = graphics;
        this.items = items;
        this.mode = mode;
        this.speakImageName = speakImageName;
        this.title = title;
        messageChars = "\u0412 \u043D\u0430\u0441\u0442\u043E\u044F\u0449\u0438\u0439 \u043C\u043E\u043C\u0435\u043D\u0442 /  \u043F\u0443\u043D\u043A\u0442\u043E\u0432,".toCharArray();
        // An empty argument selects a built-in default message; a null argument would throw here.
        if (noItemMessage.equals(""))
            noItemMessage = "\u0412\u044B \u0432 \u043D\u0430\u0441\u0442\u043E\u044F\u0449\u0435\u0435 \u0432\u0440\u0435\u043C\u044F \u043D\u0435 \u0438\u043C\u0435\u044E\u0442 \u044D\u0442\u043E\u0433\u043E \u043F\u0443\u043D\u043A\u0442\u0430";
        this.noItemMessage = noItemMessage.toCharArray();
        if (tooManyMessage.equals(""))
            tooManyMessage = "\u0421\u043B\u0438\u0448\u043A\u043E\u043C \u043C\u043D\u043E\u0433\u0438\u0435 \u0438\u0437 \u043F\u0443\u043D\u043A\u0442\u043E\u0432, \u0432\u044B";
        this.tooManyMessage = tooManyMessage.toCharArray();
        if (noMoneyMessage.equals(""))
            noMoneyMessage = "\u0410 \u0443 \u0432\u0430\u0441 \u043D\u0435\u0442 \u0434\u0435\u043D\u0435\u0433";
        this.noMoneyMessage = noMoneyMessage.toCharArray();
        // Images must load before the layout maths below, which reads the width of speakBubble.
        loadImages();
        Font font = Font.getDefaultFont();
        // Width of one wide glyph in the default font, used as the cell size for wrapping message
        // text.
        int charWidth = font.charWidth('\u5929');
        // Text space is 176 pixels less the speaker picture and 8 pixels of margin, in whole
        // characters. For example, a 40-pixel picture and 12-pixel glyphs give (176 - 40 - 8) / 12
        // = 10 characters per line.
        charsPerLine = 176 - speakBubble.getWidth() - 8;
        charsPerLine /= charWidth;
        // centre the text block in the space right of the speaker picture
        int textStartX = 176 - speakBubble.getWidth() - charsPerLine * charWidth;
        // With the same numbers, (176 - 40 - 120) / 2 = 8, so text starts 8 pixels right of the
        // picture.
        textStartX /= 2;
        messageX = Game.instance.offsetX + speakBubble.getWidth() + textStartX;
    }

    /**
     * Loads every sprite, splitting strip images into frames. Frame counts must match the art: 10
     * digits for number strips, 6 slot icons, and 2 arrow frames. If any load throws IOException,
     * the trace is printed and all later sprites stay null.
     */
    private void loadImages()
    {
        try
        {
            Image numberImg = Image.createImage("/images/transaction/number_money.png");
            numberMoney = new Sprite(numberImg, numberImg.getWidth() / 10, numberImg.getHeight());
            Image cursorImg = Image.createImage("/images/transaction/cursor.png");
            cursor = new Sprite(cursorImg, cursorImg.getWidth(), cursorImg.getHeight());
            cursor.setPosition(Game.instance.offsetX, listY);
            Image yesNoImg = Image.createImage("/images/transaction/yesnocursor.png");
            yesNoCursor = new Sprite(yesNoImg, yesNoImg.getWidth(), yesNoImg.getHeight());
            Image iconImg = Image.createImage("/images/transaction/icon.png");
            // Six frames, chosen in drawItemList by item.slot.
            icon = new Sprite(iconImg, iconImg.getWidth() / 6, iconImg.getHeight());
            Image frameImg = Image.createImage("/images/transaction/money_frame.png");
            moneyFrame = new Sprite(frameImg, frameImg.getWidth(), frameImg.getHeight());
            moneyFrame.setPosition(116 + Game.instance.offsetX, 3 + Game.instance.offsetY);
            Image speakImg = Image.createImage((new StringBuffer()).append("/images/speak/").append(speakImageName).toString());
            speakBubble = new Sprite(speakImg, speakImg.getWidth(), speakImg.getHeight());
            speakBubble.setPosition(speakX, speakY);
            Image arrowImg = Image.createImage("/images/transaction/arrow.png");
            pageArrow = new Sprite(arrowImg, arrowImg.getWidth() / 2, arrowImg.getHeight());
            quantityArrow = new Sprite(arrowImg, arrowImg.getWidth() / 2, arrowImg.getHeight());
            // Transform 5 is Sprite.TRANS_ROT90, so the quantity arrows point at right angles to
            // the page arrows that share the image.
            quantityArrow.setTransform(5);
            Image attackImg = Image.createImage("/images/transaction/atk.png");
            attackIcon = new Sprite(attackImg, attackImg.getWidth(), attackImg.getHeight());
            Image defenseImg = Image.createImage("/images/transaction/def.png");
            defenseIcon = new Sprite(defenseImg, defenseImg.getWidth(), defenseImg.getHeight());
            Image addImg = Image.createImage("/images/transaction/add.png");
            addIcon = new Sprite(addImg, addImg.getWidth(), addImg.getHeight());
            Image delImg = Image.createImage("/images/transaction/del.png");
            delIcon = new Sprite(delImg, delImg.getWidth(), delImg.getHeight());
            Image equippedImg = Image.createImage("/images/transaction/equipment_using.png");
            equippedIcon = new Sprite(equippedImg, equippedImg.getWidth(), equippedImg.getHeight());
            loadRoles();
            men = new Unit[3];
            // Each role takes the next men slot and one of three sprites placed 56 pixels apart; a
            // man image is a 3 by 4 frame grid.
            for (int i = 0; i < roles.size(); i++)
            {
                men[i] = (Unit)roles.elementAt(i);
                System.out.println(men[i].title);
                Image manImg = Image.createImage((new StringBuffer()).append("/images/man/").append(men[i].title).toString());
                switch (i)
                {
                    case 0:
                        firstManSprite = new Sprite(manImg, manImg.getWidth() / 3, manImg.getHeight() / 4);
                        firstManSprite.setPosition(manX, manY);
                        break;

                    case 1:
                        secondManSprite = new Sprite(manImg, manImg.getWidth() / 3, manImg.getHeight() / 4);
                        secondManSprite.setPosition(manX + 56, manY);
                        break;

                    case 2:
                        thirdManSprite = new Sprite(manImg, manImg.getWidth() / 3, manImg.getHeight() / 4);
                        thirdManSprite.setPosition(manX + 112, manY);
                        break;
                }
            }

            Image buyImg = Image.createImage("/images/transaction/buybackground.png");
            buyBackground = new Sprite(buyImg, buyImg.getWidth(), buyImg.getHeight());
            Image addNumberImg = Image.createImage("/images/transaction/number_addability.png");
            numberAddability = new Sprite(addNumberImg, addNumberImg.getWidth() / 10, addNumberImg.getHeight());
            Image delNumberImg = Image.createImage("/images/transaction/number_delability.png");
            numberDelability = new Sprite(delNumberImg, delNumberImg.getWidth() / 10, delNumberImg.getHeight());
            // LayerManager paints earlier-appended layers on top, so the speaker picture covers
            // the background where they overlap.
            layers.append(speakBubble);
            layers.append(buyBackground);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Draws the first frame for the current mode, then runs the blocking input loop. It returns
     * only after a key handler or confirmSell sets running to false.
     */
    public final void run()
    {
        switch (mode)
        {
            case 1:
                drawScene(true);
                canvas.flushGraphics();
                break;

            case 2:
                // Sell mode ignores the constructor list and builds one from the inventory slots,
                // each an int[] whose element 0 is the item id.
                items = new Vector();
                Vector itemEntriesCopy = RPGMIDlet.instance.commComponent.slots;
                int[] itemEntry = null;
                for (int i = 0; i < RPGMIDlet.instance.commComponent.getItemCount(); i++)
                {
                    itemEntry = (int[])itemEntriesCopy.elementAt(i);
                    CharacterData character = ItemFactory.createItem(itemEntry[0]);
                    // Key items and items marked not sellable are left out, so they can never be
                    // chosen for sale.
                    if (!character.keyItem && character.sellable)
                        items.addElement(character);
                }

                drawSellScene(true);
                canvas.flushGraphics();
                break;
        }
        // Key handlers redraw only when their key changes something, so an idle loop paints
        // nothing.
        while (running)
        {
            switch (mode)
            {
                case 1:
                    handleBuyKeys();
                    break;

                case 2:
                    handleSellKeys();
                    break;
            }
            try
            {
                Thread.sleep(100L);
            }
            catch (Exception exception) { }
        }
    }

    /**
     * The gold amount is drawn right-aligned, ending at moneyX, because drawDigits writes digits
     * from right to left.
     */
    private void drawHeader()
    {
        graphics.setColor(0xffffff);
        graphics.drawString(title, titleX, titleY, 0);
        moneyFrame.paint(graphics);
        drawDigits(RPGMIDlet.instance.commComponent.gold, moneyX, moneyY);
    }

    /**
     * A null sprite means the party had fewer than three roles, so that column is skipped. The
     * second argument is the x position of that member's stat-difference numbers.
     */
    private void drawMen()
    {
        if (firstManSprite != null)
            drawManItem(firstManSprite, 0, 54);
        if (secondManSprite != null)
            drawManItem(secondManSprite, 1, 110);
        if (thirdManSprite != null)
            drawManItem(thirdManSprite, 2, 166);
    }

    /**
     * Paints one party member with attack and defense icons. If the highlighted item can be
     * equipped by this member, it shows either an equipped marker or the stat change the item
     * would make. Slot 0 compares attack and other slots compare defense; slot 5 items show no
     * comparison.
     */
    private void drawManItem(Sprite man, int index, int xOffset)
    {
        man.paint(graphics);
        attackIcon.setPosition(man.getX() + man.getWidth(), man.getY());
        attackIcon.paint(graphics);
        defenseIcon.setPosition(man.getX() + man.getWidth(), man.getY() + attackIcon.getHeight() + 7);
        defenseIcon.paint(graphics);
        // matchesFilter looks for the member's level value in the item's equippableBy array.
        if (selectedItem != null && selectedItem.slot != 5 && matchesFilter(men[index].level, selectedItem))
        {
            CharacterData equipped = findItemFor(men[index]);
            if (selectedItem.slot == 0)
            {
                int equippedAttack = 0;
                if (equipped != null)
                {
                    equippedAttack = equipped.attackBonus;
                    // If the member already wears this exact item, an equipped marker replaces the
                    // number. The method also records the item in selectedInfo: it sets a count of
                    // 1 if nothing was owned, and in buy mode it adds one to the count.
                    if (equipped.id == selectedItem.id)
                    {
                        equippedIcon.setPosition(attackIcon.getX() + attackIcon.getWidth(), attackIcon.getY());
                        equippedIcon.paint(graphics);
                        if (selectedInfo[0] == 0)
                        {
                            selectedInfo[0] = equipped.id;
                            selectedInfo[1] = 1;
                        } else
                        {
                            if (mode == 1)
                                selectedInfo[1]++;
                        }
                        return;
                    }
                }
                // The difference is the new item's bonus less the equipped one's, with 0 when
                // nothing is equipped; for example, 12 against 8 draws +4.
                drawNumberBar(selectedItem.attackBonus - equippedAttack, xOffset + MainCanvas.offsetX, 32 + MainCanvas.offsetY);
            } else
            {
                int equippedDefense = 0;
                if (equipped != null)
                {
                    equippedDefense = equipped.defenseBonus;
                    if (equipped.id == selectedItem.id)
                    {
                        equippedIcon.setPosition(defenseIcon.getX() + defenseIcon.getWidth(), defenseIcon.getY());
                        equippedIcon.paint(graphics);
                        if (selectedInfo[0] == 0)
                        {
                            selectedInfo[0] = equipped.id;
                            selectedInfo[1] = 1;
                        } else
                        {
                            if (mode == 1)
                                selectedInfo[1]++;
                        }
                        return;
                    }
                }
                drawNumberBar(selectedItem.defenseBonus - equippedDefense, xOffset + MainCanvas.offsetX, 50 + MainCanvas.offsetY);
            }
        }
    }

    /**
     * Draws the rows from scrollOffset onward. For the highlighted row it also sets selectedItem
     * and reloads selectedInfo, which the later painters in drawScene depend on. The Math.min
     * bound only assumes scrollOffset + visibleRows stays within the list.
     */
    private void drawItemList()
    {
        int visibleCount = Math.min(items.size(), visibleRows);
        for(int row = 0; row < visibleCount; row++)
        {
            CharacterData item = (CharacterData)items.elementAt(scrollOffset + row);
            if(cursorIndex == scrollOffset + row)
            {
                // This colour stays set for the item name drawn at the end of the iteration, so
                // the highlighted name appears yellow.
                graphics.setColor(0xeefb04);
                drawCursorRow(row);
                selectedItem = item;
                updateSelectedInfo();
            } else
            {
                graphics.setColor(0xffffff);
            }
            icon.setFrame(item.slot);
            icon.setPosition(iconX, listY + rowHeight * row);
            icon.paint(graphics);
            // Buy mode lists the full price; drawSellItems shows a quarter.
            drawDigits(item.price, countX, countY + rowHeight * row);
            graphics.drawString(item.name, iconX + icon.getWidth(), listY + rowHeight * row, 0);
        }

    }

    /**
     * Draws the selection bar and a quantity picker at the right edge, from right to left. Arrow
     * frame 0 sits 5 pixels inside the 176-pixel edge, the single quantity digit sits left of it,
     * and arrow frame 1 sits left of the digit.
     */
    private void drawCursorRow(int row)
    {
        cursor.setPosition(Game.instance.offsetX, listY + row * rowHeight);
        cursor.paint(graphics);
        quantityArrow.setFrame(0);
        quantityArrow.setPosition((176 - quantityArrow.getWidth()) - 5 + Game.instance.offsetX, (listY + row * rowHeight) + 1);
        quantityArrow.paint(graphics);
        drawDigits(quantity, (176 - quantityArrow.getWidth()) - numberMoney.getWidth() - 5 + Game.instance.offsetX, (listY + row * rowHeight) + 3);
        quantityArrow.setFrame(1);
        quantityArrow.setPosition((176 - quantityArrow.getWidth() * 2) - numberMoney.getWidth() - 5 + Game.instance.offsetX, (listY + row * rowHeight) + 1);
        quantityArrow.paint(graphics);
    }

    private void drawItemName()
    {
        if(selectedItem != null)
        {
            graphics.setColor(0xffffff);
            graphics.drawString(selectedItem.description, itemNameX, itemNameY, 0);
        }
    }

    /**
     * Fills the placeholder in messageChars with the owned count, or falls back to noItemMessage
     * when the item isn't owned. On the first call the '/' sets slashIndex; later calls no longer
     * find it, so the stored field value is reused.
     */
    private void drawMessage()
    {
        graphics.setColor(0xffffff);
        for(int i = 0; i < messageChars.length; i++)
            if(messageChars[i] == '/')
                slashIndex = i + 1;

        // Both placeholder cells are blanked first so a shorter count leaves no stale digit.
        messageChars[slashIndex - 1] = digits[10];
        messageChars[slashIndex] = digits[10];
        char textToDraw[];
        if(selectedInfo[0] != 0)
        {
            // write the owned count right-aligned at the placeholder
            int remaining = selectedInfo[1];
            int digitIndex = 0;
            // Digits are written right to left, ending at slashIndex. For example, a count of 12
            // writes '2' at slashIndex and '1' one cell to its left. A count of 0 writes nothing
            // and leaves the blanks.
            while(remaining > 0)
            {
                int lastDigit = remaining % 10;
                messageChars[slashIndex - digitIndex] = digits[lastDigit];
                remaining -= lastDigit;
                remaining /= 10;
                digitIndex++;
            }
            textToDraw = messageChars;
        } else
        {
            textToDraw = noItemMessage;
        }
        drawText(textToDraw, charsPerLine);
    }

    /**
     * The upper arrow shows when rows are hidden above, and the lower one when rows remain below
     * the window.
     */
    private void drawPageArrows()
    {
        if(scrollOffset > 0)
        {
            pageArrow.setPosition(pageLeftX, pageLeftY);
            pageArrow.setFrame(0);
            pageArrow.paint(graphics);
        }
        if(scrollOffset + visibleRows < items.size())
        {
            pageArrow.setPosition(pageRightX, pageRightY);
            pageArrow.setFrame(1);
            pageArrow.paint(graphics);
        }
    }

    /**
     * Matches the exact key state, so simultaneous presses match no case and are ignored.
     */
    private void handleBuyKeys()
    {
        switch(canvas.getKeyStates())
        {
        case GameCanvas.DOWN_PRESSED:
            cursorIndex++;
            if(cursorIndex > items.size() - 1)
                cursorIndex = items.size() - 1;
            // Scrolls one row when the cursor passes the window bottom. With visibleRows 5 and
            // scrollOffset 0, moving to index 5 makes scrollOffset 1.
            if(cursorIndex > (scrollOffset + visibleRows) - 1)
                scrollOffset++;
            quantity = 0;
            drawScene(true);
            canvas.flushGraphics();
            return;

        case GameCanvas.FIRE_PRESSED: 
            // A zero quantity can't be bought, so FIRE does nothing until RIGHT has raised it.
            if(quantity > 0)
                confirmBuy();
            return;

        case GameCanvas.LEFT_PRESSED:
            quantity--;
            if(quantity < 0)
                quantity = 0;
            drawScene(true);
            canvas.flushGraphics();
            return;

        case GameCanvas.RIGHT_PRESSED:
            quantity++;
            if(quantity > 9)
                quantity = 9;
            drawScene(true);
            canvas.flushGraphics();
            return;

        case GameCanvas.GAME_C_PRESSED: 
            running = false;
            return;

        case GameCanvas.UP_PRESSED:
            cursorIndex--;
            if(cursorIndex < 0)
                cursorIndex = 0;
            if(cursorIndex < scrollOffset)
                scrollOffset = cursorIndex;
            quantity = 0;
            drawScene(true);
            canvas.flushGraphics();
            return;
        }
    }

    /**
     * The draw order matters: drawItemList must run before drawMen, drawItemName and drawMessage,
     * because it sets the selection they read. The frame image is drawn last so it overlays
     * everything.
     */
    private void drawScene(boolean drawMessage)
    {
        layers.paint(graphics, Game.instance.offsetX, Game.instance.offsetY);
        drawHeader();
        drawItemList();
        drawMen();
        drawItemName();
        drawPageArrows();
        if(drawMessage)
            drawMessage();
        if(Game.instance.frameImage != null)
            graphics.drawImage(Game.instance.frameImage, 0, 0, 0);
    }

    /**
     * Shows a yes/no prompt and blocks until FIRE is pressed. LEFT chooses yes and RIGHT chooses
     * no, starting at no. A confirmed purchase is then checked against gold and applied.
     */
    private void confirmBuy()
    {
        // wait until all keys are released
        while(canvas.getKeyStates() != 0) { }
        // Waiting for release first keeps the FIRE press that opened the prompt from confirming it
        // at once.
        int keys = canvas.getKeyStates();
        boolean confirmed = false;
        while(keys != GameCanvas.FIRE_PRESSED)
        {
            keys = canvas.getKeyStates();
            drawScene(false);
            graphics.setColor(0xffffff);
            graphics.drawString(buyPrompt, promptX, promptY, 0);
            graphics.drawString("\u0414\u0430", yesX, yesNoY, 0);
            graphics.drawString("\u041D\u0435\u0442", noX, yesNoY, 0);
            switch(keys)
            {
            case GameCanvas.LEFT_PRESSED:
                confirmed = true;
                break;

            case GameCanvas.RIGHT_PRESSED:
                confirmed = false;
                break;
            }
            if(confirmed)
            {
                graphics.setColor(0xad1919);
                graphics.drawString("\u0414\u0430", yesX, yesNoY, 0);
                yesNoCursor.setPosition(yesCursorX, yesNoY);
            } else
            {
                graphics.setColor(0xad1919);
                graphics.drawString("\u041D\u0435\u0442", noX, yesNoY, 0);
                yesNoCursor.setPosition(noCursorX, yesNoY);
            }
            yesNoCursor.paint(graphics);
            canvas.flushGraphics();
            try
            {
                Thread.sleep(100L);
            }
            catch (Exception exception) { }
        }

        if(confirmed)
        {
            // For example, price 30 and quantity 3 need 90 gold; with less, only the no-money
            // message shows.
            int total = selectedItem.price * quantity;
            if(total <= RPGMIDlet.instance.commComponent.gold)
            {
                // affordableCount reports how many units were actually taken, and gold is charged
                // only for those units.
                int bought = RPGMIDlet.instance.commComponent.affordableCount(selectedItem, quantity);
                int cost = selectedItem.price * bought;
                // A partial result charges for the units taken, if any, and shows tooManyMessage
                // instead of redrawing the list.
                if(bought < quantity)
                {
                    if(bought > 0)
                        RPGMIDlet.instance.commComponent.spendGold(cost);
                    drawText(tooManyMessage, charsPerLine);
                } else
                {
                    RPGMIDlet.instance.commComponent.spendGold(cost);
                    updateSelectedInfo();
                    drawScene(true);
                }
            } else
            {
                drawText(noMoneyMessage, charsPerLine);
            }
        } else
        {
            drawScene(true);
        }
        canvas.flushGraphics();
        // Blocks until every key is released so the final FIRE press isn't read again by the key
        // loop.
        while(canvas.getKeyStates() != 0) { }
    }

    /**
     * Copies the owned id and count for selectedItem from the inventory, or zeroes both when
     * getItemCounts returns null.
     */
    private void updateSelectedInfo()
    {
        int itemInfo[] = RPGMIDlet.instance.commComponent.getItemCounts(selectedItem.id);
        if(itemInfo != null)
        {
            selectedInfo[0] = itemInfo[0];
            selectedInfo[1] = itemInfo[1];
        } else
        {
            selectedInfo[0] = 0;
            selectedInfo[1] = 0;
        }
    }

    /**
     * Draws a signed stat change right to left from x, using the add strip and icon for zero or
     * gains and the del strip and icon for losses. Each digit steps left by the width of one money
     * digit. The sign icon lands at the final position, left of the most significant digit; for
     * example, -15 draws 5, then 1, then the del icon.
     */
    private void drawNumberBar(int value, int x, int y)
    {
        if(value < 0)
        {
            numberDelability.setPosition(x, y);
            for(int v = Math.abs(value); v > 0;)
            {
                int digit = v % 10;
                numberDelability.setFrame(digit);
                numberDelability.paint(graphics);
                numberDelability.move(-numberMoney.getWidth(), 0);
                v -= digit;
                v /= 10;
            }

            delIcon.setPosition(numberDelability.getX(), y);
            delIcon.paint(graphics);
        } else
        {
            numberAddability.setPosition(x, y);
            // Zero would otherwise draw no digits, so a single 0 is drawn and the icon steps left
            // past it.
            if(value == 0)
            {
                numberAddability.setFrame(0);
                numberAddability.paint(graphics);
                numberAddability.move(-numberMoney.getWidth(), 0);
            }
            while(value > 0)
            {
                int digit = value % 10;
                numberAddability.setFrame(digit);
                numberAddability.paint(graphics);
                numberAddability.move(-numberMoney.getWidth(), 0);
                value -= digit;
                value /= 10;
            }
            addIcon.setPosition(numberAddability.getX(), y);
            addIcon.paint(graphics);
        }
    }

    /**
     * Draws a non-negative integer right-aligned at x. For example, 305 puts 5 at x, 0 at x minus
     * one digit width, and 3 at x minus two widths. Zero draws one 0; negative values draw
     * nothing.
     */
    private void drawDigits(int value, int x, int y)
    {
        numberMoney.setPosition(x, y);
        if(value == 0)
        {
            numberMoney.setFrame(0);
            numberMoney.paint(graphics);
        }
        while(value > 0)
        {
            int digit = value % 10;
            numberMoney.setFrame(digit);
            numberMoney.paint(graphics);
            numberMoney.move(-numberMoney.getWidth(), 0);
            // Subtracting the digit before dividing gives the same result as plain integer
            // division for non-negative values.
            value -= digit;
            value /= 10;
        }
    }

    private void loadRoles()
    {
        roles = RPGMIDlet.instance.roleManager.roles;
    }

    /**
     * Picks the equipment id the member holds for selectedItem's slot: 0 head, 1 body, 2 hand, 3
     * foot and 4 accessory. Any other slot returns null. selectedItem must be set before this
     * call.
     */
    private CharacterData findItemFor(Unit man)
    {
        CharacterData result = null;
        int characterId;
        switch(selectedItem.slot)
        {
        case 0:
            characterId = man.getHead();
            break;

        case 1:
            characterId = man.getBody();
            break;

        case 2:
            characterId = man.getHand();
            break;

        case 3:
            characterId = man.getFoot();
            break;

        case 4:
            characterId = man.getAccessory();
            break;

        default:
            return result;
        }
        result = ItemFactory.createItem(characterId);
        return result;
    }

    /**
     * The sell-mode message, the same placeholder fill as drawMessage, except nothing is drawn
     * when the item isn't owned.
     */
    private void drawMessageBox()
    {
        graphics.setColor(0xffffff);
        for(int i = 0; i < messageChars.length; i++)
            if(messageChars[i] == '/')
                slashIndex = i + 1;

        messageChars[slashIndex - 1] = digits[10];
        messageChars[slashIndex] = digits[10];
        if(selectedInfo[0] != 0)
        {
            int remaining = selectedInfo[1];
            int digitIndex = 0;
            while(remaining > 0)
            {
                int lastDigit = remaining % 10;
                messageChars[slashIndex - digitIndex] = digits[lastDigit];
                remaining -= lastDigit;
                remaining /= 10;
                digitIndex++;
            }
            drawText(messageChars, charsPerLine);
        }
    }

    /**
     * Same navigation as handleBuyKeys, but it redraws the sell scene and opens confirmSell.
     */
    private void handleSellKeys()
    {
        switch(canvas.getKeyStates())
        {
        case GameCanvas.DOWN_PRESSED:
            cursorIndex++;
            if(cursorIndex > items.size() - 1)
                cursorIndex = items.size() - 1;
            if(cursorIndex > (scrollOffset + visibleRows) - 1)
                scrollOffset++;
            quantity = 0;
            drawSellScene(true);
            canvas.flushGraphics();
            return;

        case GameCanvas.FIRE_PRESSED: 
            if(quantity > 0)
                confirmSell();
            return;

        case GameCanvas.LEFT_PRESSED:
            quantity--;
            if(quantity < 0)
                quantity = 0;
            drawSellScene(true);
            canvas.flushGraphics();
            return;

        case GameCanvas.RIGHT_PRESSED:
            quantity++;
            if(quantity > 9)
                quantity = 9;
            // Quantity can't exceed the owned count, so when nothing is owned it stays at 0 and
            // FIRE is ignored.
            if(quantity > selectedInfo[1])
                quantity = selectedInfo[1];
            drawSellScene(true);
            canvas.flushGraphics();
            return;

        case GameCanvas.GAME_C_PRESSED: 
            running = false;
            return;

        case GameCanvas.UP_PRESSED:
            cursorIndex--;
            if(cursorIndex < 0)
                cursorIndex = 0;
            if(cursorIndex < scrollOffset)
                scrollOffset = cursorIndex;
            quantity = 0;
            drawSellScene(true);
            canvas.flushGraphics();
            return;
        }
    }

    private void drawSellScene(boolean drawMessage)
    {
        layers.paint(graphics, Game.instance.offsetX, Game.instance.offsetY);
        drawHeader();
        drawSellItems();
        drawMen();
        drawItemName();
        drawPageArrows();
        if(drawMessage)
            drawMessageBox();
        if(Game.instance.frameImage != null)
            graphics.drawImage(Game.instance.frameImage, 0, 0, 0);
    }

    /**
     * Same yes/no prompt as confirmBuy. On yes, it pays a quarter price per unit and removes the
     * units from the inventory. When the inventory entry is gone, the row is dropped from the
     * list. When the list becomes empty, it waits for any key and ends the screen.
     */
    private void confirmSell()
    {
        // wait until all keys are released
        while(canvas.getKeyStates() != 0) { }
        int keys = canvas.getKeyStates();
        boolean confirmed = false;
        while(keys != GameCanvas.FIRE_PRESSED)
        {
            keys = canvas.getKeyStates();
            drawSellScene(false);
            graphics.setColor(0xffffff);
            graphics.drawString(sellPrompt, promptX, promptY, 0);
            graphics.drawString("\u0414\u0430", yesX, yesNoY, 0);
            graphics.drawString("\u041D\u0435\u0442", noX, yesNoY, 0);
            switch(keys)
            {
            case GameCanvas.LEFT_PRESSED:
                confirmed = true;
                break;

            case GameCanvas.RIGHT_PRESSED:
                confirmed = false;
                break;
            }
            if(confirmed)
            {
                graphics.setColor(0xad1919);
                graphics.drawString("\u0414\u0430", yesX, yesNoY, 0);
                yesNoCursor.setPosition(yesCursorX, yesNoY);
            } else
            {
                graphics.setColor(0xad1919);
                graphics.drawString("\u041D\u0435\u0442", noX, yesNoY, 0);
                yesNoCursor.setPosition(noCursorX, yesNoY);
            }
            yesNoCursor.paint(graphics);
            canvas.flushGraphics();
            try
            {
                Thread.sleep(100L);
            }
            catch (Exception exception) { }
        }

        if(confirmed)
        {
            // items sell for a quarter of their price
            RPGMIDlet.instance.commComponent.addGold((selectedItem.price / 4) * quantity);
            // A true result drops the row and moves the cursor and scroll back one step, clamped
            // at 0. The list then redraws from a valid position, and the next drawSellItems picks
            // a new selectedItem.
            if(RPGMIDlet.instance.commComponent.removeItem(selectedItem.id, quantity))
            {
                items.removeElementAt(cursorIndex);
                cursorIndex--;
                if(cursorIndex < 0)
                    cursorIndex = 0;
                scrollOffset--;
                if(scrollOffset < 0)
                    scrollOffset = 0;
                selectedItem = null;
            } else
            {
                // Otherwise the entry still exists, so only its remaining count is refreshed.
                updateSelectedInfo();
            }
            quantity = 0;
        }
        drawSellScene(true);
        canvas.flushGraphics();
        while(canvas.getKeyStates() != 0) { }
        // An empty list would leave nothing to select, so the screen repeats a press-any-key
        // message every 500 ms until a key is held, then stops the run loop.
        if(items.size() == 0)
        {
            while(Game.instance.getKeyStates() == 0) 
            {
                drawText("\u041D\u0430\u0436\u043C\u0438\u0442\u0435 \u043B\u044E\u0431\u0443\u044E \u043A\u043B\u0430\u0432\u0438\u0448\u0443, \u0447\u0442\u043E\u0431\u044B \u043E\u0441\u0442\u0430\u0432\u0438\u0442\u044C".toCharArray(), charsPerLine);
                canvas.flushGraphics();
                try
                {
                    Thread.sleep(500L);
                }
                catch (Exception exception) { }
            }
            running = false;
        }
    }

    /**
     * Same rows as drawItemList, but each row shows the sell price, which is price / 4.
     */
    private void drawSellItems()
    {
        int visibleCount = Math.min(items.size(), visibleRows);
        for(int row = 0; row < visibleCount; row++)
        {
            CharacterData item = (CharacterData)items.elementAt(scrollOffset + row);
            if(cursorIndex == scrollOffset + row)
            {
                graphics.setColor(0xeefb04);
                drawCursorRow(row);
                selectedItem = item;
                updateSelectedInfo();
            } else
            {
                graphics.setColor(0xffffff);
            }
            icon.setFrame(item.slot);
            icon.setPosition(iconX, listY + rowHeight * row);
            icon.paint(graphics);
            drawDigits(item.price / 4, countX, countY + rowHeight * row);
            graphics.drawString(item.name, iconX + icon.getWidth(), listY + rowHeight * row, 0);
        }

    }

    /**
     * Redraws the scene for the current mode without its message, then wraps textChars into lines
     * of charsPerLine, rowHeight apart, from promptY. For example, 25 characters at 10 per line
     * give 3 lines, and the last line draws min(25 - 20, 10) = 5 characters.
     */
    private void drawText(char textChars[], int charsPerLine)
    {
        int lines = (int)Math.ceil((double)textChars.length / (double)charsPerLine);
        switch(mode)
        {
        case 1:
            drawScene(false);
            break;

        case 2:
            drawSellScene(false);
            break;
        }
        for(int line = 0; line < lines; line++)
        {
            graphics.setColor(0xffffff);
            graphics.drawChars(textChars, line * charsPerLine, Math.min(textChars.length - line * charsPerLine, charsPerLine), messageX, promptY + line * rowHeight, 0);
        }

    }

    /**
     * Returns true only if the given value appears in item.equippableBy; an empty array matches
     * nothing.
     */
    private static boolean matchesFilter(int characterId, CharacterData item)
    {
        for(int i = 0; i < item.equippableBy.length; i++)
            if(characterId == item.equippableBy[i])
                return true;

        return false;
    }
}
