/*
 * Turns a record function number into a readable name through a fixed switch table. Unknown
 * numbers fall back to a "#" followed by the decimal number, so map never returns null and callers
 * can print any id. The class holds no state, so the single shared instance can serve every
 * caller.
 */
package net.solbero.transform.wmf;

import net.solbero.core.StringMapper;

/** Maps WMF record function numbers to their names. */
public class WmfRecordNames implements StringMapper {
    /**
     * This shared mapper is the only way to reach the class from outside, because the constructor
     * is private.
     */
    public static final StringMapper INSTANCE = new WmfRecordNames();

    /**
     * The private constructor stops other classes from building extra instances, so INSTANCE stays
     * the one entry point.
     */
    private WmfRecordNames() {
    }

    @Override
    public final String map(long id) {
        // The cast keeps only the low 32 bits of the id. For example, 0x10000001E matches the
        // 0x001e case and maps to "SaveDC". The fallback, however, prints the uncast long.
        switch ((int) id) {
            // The cases are listed in ascending numeric order, so a new mapping goes between its
            // neighbours and duplicates are easy to spot. A repeated case label would not compile.
            case 0x001e:
                return "SaveDC";
            case 0x0035:
                return "RealizePalette";
            case 0x0037:
                return "SetPalEntries";
            case 0x004f:
                return "StartPage";
            case 0x0050:
                return "EndPage";
            case 0x0052:
                return "AbortDoc";
            case 0x005e:
                return "EndDoc";
            case 0x00f7:
                return "CreatePalette";
            case 0x00f8:
                return "CreateBrush";
            case 0x0102:
                return "SetBkMode";
            case 0x0103:
                return "SetMapMode";
            case 0x0104:
                return "SetROP2";
            case 0x0105:
                return "SetRelabs";
            case 0x0106:
                return "SetPolyFillMode";
            case 0x0107:
                return "SetStretchBltMode";
            case 0x0108:
                return "SetTextCharExtra";
            case 0x0127:
                return "RestoreDC";
            case 0x012a:
                return "InvertRegion";
            case 0x012b:
                return "PaintRegion";
            case 0x012c:
                return "SelectClipRegion";
            case 0x012d:
                return "SelectObject";
            case 0x012e:
                return "SetTextAlign";
            case 0x0139:
                return "ResizePalette";
            case 0x0142:
                return "DibCreatePatternBrush";
            case 0x014c:
                return "ResetDc";
            case 0x014d:
                return "StartDoc";
            case 0x01f0:
                return "DeleteObject";
            case 0x01f9:
                return "CreatePatternBrush";
            case 0x0201:
                return "SetBkColor";
            case 0x0209:
                return "SetTextColor";
            case 0x020a:
                return "SetTextJustification";
            case 0x020b:
                return "SetWindowOrg";
            case 0x020c:
                return "SetWindowExt";
            case 0x020d:
                return "SetViewportOrg";
            case 0x020e:
                return "SetViewportExt";
            case 0x020f:
                return "OffsetWindowOrg";
            case 0x0211:
                return "OffsetViewportOrg";
            case 0x0213:
                return "LineTo";
            case 0x0214:
                return "MoveTo";
            case 0x0220:
                return "OffsetClipRgn";
            case 0x0228:
                return "FillRegion";
            case 0x0231:
                return "SetMapperFlags";
            case 0x0234:
                return "SelectPalette";
            case 0x02fa:
                return "CreatePenIndirect";
            case 0x02fb:
                return "CreateFontIndirect";
            case 0x02fc:
                return "CreateBrushIndirect";
            case 0x02fd:
                return "CreateBitmapIndirect";
            case 0x0324:
                return "Polygon";
            case 0x0325:
                return "Polyline";
            case 0x0410:
                return "ScaleWindowExt";
            case 0x0412:
                return "ScaleViewportExt";
            case 0x0415:
                return "ExcludeClipRect";
            case 0x0416:
                return "IntersectClipRect";
            case 0x0418:
                return "Ellipse";
            case 0x0419:
                return "FloodFill";
            case 0x041b:
                return "Rectangle";
            case 0x041f:
                return "SetPixel";
            case 0x0429:
                return "FrameRegion";
            case 0x0436:
                return "AnimatePalette";
            case 0x0521:
                return "TextOut";
            case 0x0538:
                return "PolyPolygon";
            case 0x0548:
                return "ExtFloodFill";
            case 0x061c:
                return "RoundRect";
            case 0x061d:
                return "PatBlt";
            case 0x0626:
                return "Escape";
            case 0x062f:
                return "DrawText";
            case 0x06fe:
                return "CreateBitmap";
            case 0x06ff:
                return "CreateRegion";
            case 0x0817:
                return "Arc";
            case 0x081a:
                return "Pie";
            case 0x0830:
                return "Chord";
            case 0x0922:
                return "BitBlt";
            case 0x0940:
                return "DibBitblt";
            case 0x0a32:
                return "ExtTextOut";
            case 0x0b23:
                return "StretchBlt";
            case 0x0b41:
                return "DibStretchBlt";
            case 0x0d33:
                return "SetDibToDev";
            case 0x0f43:
                return "StretchDIBits";
        }
        // For example, an id of 0x0999 matches no case and yields "#2457", the decimal form of
        // that number. A negative id prints with its minus sign, such as "#-1".
        return "#" + String.valueOf(id);
    }
}
