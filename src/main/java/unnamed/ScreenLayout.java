package unnamed;

/**
 * Battle screen layout for a 176x220 screen, shifted by offsetX/offsetY like LayoutConstants.
 * random, offsetX, offsetY, originX and originY are LayoutConstants' own.
 */
public interface ScreenLayout extends LayoutConstants {
    // top-left of the battle screen: background, loading bars, victory fade
    int baseX = 0 + offsetX;
    int baseY = 0 + offsetY;
    // mp_cost label of the skill list, in the list's sixth cell
    int buttonX = 92 + offsetX;
    int buttonY = 181 + offsetY;
    // message box: msg_bg position, then the message text anchor (HCENTER|TOP)
    int[] panelCoords = {
        0 + offsetX, 0 + offsetY,
        88 + offsetX, 4 + offsetY
    };
    // command bar: command_bottom, first command_select cell (31 apart), action-time shade
    int[] frameCoords = {
        0 + offsetX, 202 + offsetY,
        14 + offsetX, 205 + offsetY,
        0 + offsetX, 202 + offsetY
    };
    // first hero panel (the others 60 to the right): face, bar, hp, max hp, hp gauge, mp, max mp, mp gauge
    int[] elementCoords = {
        2 + offsetX, 141 + offsetY,
        2 + offsetX, 171 + offsetY,
        28 + offsetX, 173 + offsetY,
        56 + offsetX, 173 + offsetY,
        3 + offsetX, 181 + offsetY,
        28 + offsetX, 186 + offsetY,
        56 + offsetX, 186 + offsetY,
        3 + offsetX, 194 + offsetY
    };
    // first skill/item cell: highlight, icon, name, selected skill's mp cost, item count
    int[] arrowCoords = {
        4 + offsetX, 142 + offsetY,
        6 + offsetX, 143 + offsetY,
        22 + offsetX, 144 + offsetY,
        166 + offsetX, 185 + offsetY,
        74 + offsetX, 146 + offsetY
    };
}
