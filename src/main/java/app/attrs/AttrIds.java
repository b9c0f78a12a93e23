/*
 * Fixed groups of integer attribute ids kept as static arrays, some of them exposed again below
 * under view names. Those names are further references to the same array objects, not copies.
 * Since final fixes only the reference, an element changed through one name changes for both.
 */
package app.attrs;

abstract public class AttrIds {
    public static final int[] singleAttrs = { 2130969671 };
    public static final int[] fiveAttrs = { 2130968693, 2130968694, 2130968695,
            2130968698, 2130968917 };
    public static final int[] threeLayoutAttrs = { 2130969381, 2130969382, 2130969471 };
    public static final int[] threeDialogAttrs = { 2130969143, 2130969619, 2130969766 };
    public static final int[] oneDialogAttr = { 2130969766 };
    public static final int[] fiveMixedAttrs = { 2130968633, 2130969129, 2130969619,
            2130969766, 2130969769 };
    public static final int[] threeStyleAttrs = { 2130968953, 2130969372, 2130969386 };
    public static final int[] twoTextAttrs = { 2130969560, 2130969766 };
    public static final int[] threeButtonAttrs = { 2130969149, 2130969619, 2130969766 };

    // The names the views read the arrays under: the index meanings match each view's reads.
    public static final int[] BIG_BUTTON = singleAttrs;
    /**
     * oneDialogAttr holds a single id, so only index 0 can be read through this name.
     */
    public static final int[] MENU_SWITCH_BAR = oneDialogAttr;
    public static final int[] MENU_ICON_BAR = threeDialogAttrs;
    public static final int[] MENU_TEXT_BAR = fiveMixedAttrs;
    public static final int[] KEYBOARD_VIEW = threeLayoutAttrs;
}
