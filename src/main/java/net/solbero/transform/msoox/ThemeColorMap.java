/*
 * Maps color codes to slots of a theme ColorScheme. The twelve role fields hold slot indices that
 * start from fixed defaults, and loadFrom replaces them with indices found from a ColorMapElement.
 * colorAt translates a code through slotIndex and asks the scheme for that slot, or returns
 * unknownColor when no scheme is set.
 */
package net.solbero.transform.msoox;

import net.solbero.transform.xsd.openxml.drawing.main.ColorMapElement;

public class ThemeColorMap {

    public int dark1 = 1;
    public int light1 = 0;
    public int dark2 = 3;
    public int light2 = 2;

    public int accent1 = 4;
    public int accent2 = 5;
    public int accent3 = 6;
    public int accent4 = 7;
    public int accent5 = 8;
    public int accent6 = 9;

    public int hyperlink = 10;
    public int followedHyperlink = 11;

    public ColorScheme scheme;

    ThemeColorMap(ColorScheme scheme) {
        this.scheme = scheme;
    }

    /**
     * The dark fields read bg1 and bg2, and the light fields read tx1 and tx2. Each result comes
     * from ColorScheme.indexOf.
     */
    public void loadFrom(ColorMapElement map) {
        dark1 = ColorScheme.indexOf(map.bg1);
        light1 = ColorScheme.indexOf(map.tx1);
        dark2 = ColorScheme.indexOf(map.bg2);
        light2 = ColorScheme.indexOf(map.tx2);
        accent1 = ColorScheme.indexOf(map.accent1);
        accent2 = ColorScheme.indexOf(map.accent2);
        accent3 = ColorScheme.indexOf(map.accent3);
        accent4 = ColorScheme.indexOf(map.accent4);
        accent5 = ColorScheme.indexOf(map.accent5);
        accent6 = ColorScheme.indexOf(map.accent6);
        hyperlink = ColorScheme.indexOf(map.hlink);
        followedHyperlink = ColorScheme.indexOf(map.folHlink);
    }

    public Color colorAt(int index) {
            return scheme != null ? scheme.getColor(slotIndex(index)) : Color.unknownColor;
    }

    /**
     * Codes 133 to 136 and 20 to 27 follow the current role fields, so loadFrom changes their
     * result. Codes 16 to 19 always give slots 0 to 3. Any other code gives -1, which colorAt
     * passes to getColor unchanged.
     */
    private int slotIndex(int index) {
        switch (index) {
            case 133:
                return dark1;

            case 134:
                return light1;

            case 135:
                return dark2;

            case 136:
                return light2;

            case 16:
                return 0;

            case 17:
                return 1;

            case 18:
                return 2;

            case 19:
                return 3;

            case 20:
                return accent1;

            case 21:
                return accent2;

            case 22:
                return accent3;

            case 23:
                return accent4;

            case 24:
                return accent5;

            case 25:
                return accent6;

            case 26:
                return hyperlink;

            case 27:
                return followedHyperlink;

            default:
                return -1;

        }
    }

}
