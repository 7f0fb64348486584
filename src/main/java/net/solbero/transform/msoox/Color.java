/*
 * Represents an RGB color, plus a separate unknown placeholder, and builds instances from a
 * 66-entry palette, from numeric codes, from HSL values or from channels directly. tint and shade
 * convert the color to hue, saturation and lightness, change only the lightness, then turn the
 * result back into RGB through hueToChannel, which fromHsl also uses. The unknown placeholder
 * equals no other instance and is never similar to anything, so a failed lookup can return it
 * without matching a real color. Apart from a lazily cached hash, instances do not change after
 * construction.
 */
package net.solbero.transform.msoox;

import net.solbero.core.Helper;

public class Color {

    public final int red;
    public final int green;
    public final int blue;

    /**
     * Set only by the no-argument constructor. It marks the placeholder whose zero channels are
     * ignored by equals, hashCode, toString and isSimilarTo.
     */
    private final boolean unknown;
    /**
     * The cached hash depends only on final fields, so computing it more than once always gives
     * the same value.
     */
    private boolean hashCached = false;
    private int hash;

    /**
     * Shared placeholder returned by fromPaletteIndex, fromCode and ThemeColorMap.colorAt when
     * there is no color. Through the identity check in equals it equals only itself.
     */
    public static final Color unknownColor = new Color();
    public static final Color white = new Color(255, 255, 255);
    public static final Color black = new Color(0, 0, 0);

    /**
     * Each int packs blue in the high byte, green in the middle byte and red in the low byte, and
     * buildPalette unpacks them. The table has 16 + 50 = 66 entries, so valid indices are 0 to 65.
     */
    private final static int[] paletteRgb = new int[]{
        // 0 - 15, values in 0xBBGGRR format
        0x000000, 0xFFFFFF, 0x0000FF, 0x00FF00, 0xFF0000, 0x00FFFF, 0xFF00FF, 0xFFFF00,
        0x000000, 0xFFFFFF, 0x0000FF, 0x00FF00, 0xFF0000, 0x00FFFF, 0xFF00FF, 0xFFFF00,
        // 16 - 65, values in 0xBBGGRR format
        0x000080, 0x008000, 0x800000, 0x008080, 0x800080, 0x808000, 0xC0C0C0, 0x808080,
        0xFF9999, 0x663399, 0xCCFFFF, 0xFFFFCC, 0x660066, 0x8080FF, 0xCC6600, 0xFFCCCC,
        0x800000, 0xFF00FF, 0x00FFFF, 0xFFFF00, 0x800080, 0x000080, 0x808000, 0xFF0000,
        0xFFCC00, 0xFFFFCC, 0xCCFFCC, 0x99FFFF, 0xFFCC99, 0xCC99FF, 0xFF99CC, 0x99CCFF,
        0xFF6633, 0xCCCC33, 0x00CC99, 0x00CCFF, 0x0099FF, 0x0066FF, 0x996666, 0x969696,
        0x663300, 0x669933, 0x003300, 0x003333, 0x003399, 0x663399, 0x993333, 0x333333,
        0x000000, 0xFFFFFF
    };

    /**
     * This must stay after paletteRgb. Static initializers run in textual order, so declared
     * earlier, buildPalette would read a null array.
     */
    private final static Color[] paletteColors = buildPalette();

    private static Color[] buildPalette() {
        Color[] res = new Color[paletteRgb.length];
        for (int i = 0; i < res.length; i++)
            res[i] = new Color(paletteRgb[i] & 0xff, (paletteRgb[i] >> 8) & 0xff, (paletteRgb[i] >> 16) & 0xff);
        return res;
    }

    /**
     * Returns the shared palette instance, or unknownColor when i is 66 or more. Only the upper
     * bound is checked, so a negative i throws ArrayIndexOutOfBoundsException.
     */
    public static Color fromPaletteIndex(int i) {
        if (i < paletteColors.length)
            return paletteColors[i];
        return unknownColor;
    }

    /**
     * Stores the channels without a range check. Results of tint, shade and fromHsl also come
     * through here unclamped.
     */
    public Color(int r, int g, int b) {
        red = r;
        green = g;
        blue = b;
        unknown = false;
    }

    /**
     * Builds the unknown placeholder. Being package-private, only code in this package can create
     * one.
     */
    Color() {
        red = 0;
        green = 0;
        blue = 0;
        unknown = true;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Color))
            return false;
        Color c = (Color) obj;
        // Distinct unknown instances are never equal, even though all their channels are 0. Only
        // the identity check above lets an unknown color equal itself.
        if (unknown || c.unknown)
            return false;
        return red == c.red
                && green == c.green
                && blue == c.blue;
    }

    @Override
    public int hashCode() {
        if (hashCached)
            return hash;
        // A known color packs as red + green*256 + blue*65536, so (1,2,3) gives 1 + 512 + 196608 =
        // 197121. Unknown gives -1, which non-negative channels cannot produce.
        if (unknown)
            hash = -1;
        else
            hash = red + (green << 8) + (blue << 16);
        hashCached = true;
        return hash;
    }

    /**
     * Turns a hue into one channel from the HSL intermediates, where m1 is the low level and m2
     * the high level. h is wrapped by one unit only once, so it must lie within -1..2.
     */
    private static int hueToChannel(float m1, float m2, float h) {
        // hsl2rgb
        if (h < 0.0f)
            h = h + 1.0f;
        else if (h > 1.0f)
            h = h - 1.0f;

        // Below 1/6 the value ramps from m1 up to m2, up to 1/2 it stays at m2, up to 2/3 it ramps
        // back down, and beyond that it is m1. The cast truncates: with m1=0, m2=1 and h=0.5, the
        // third branch gives 255*(0.6666-0.5)*6 = 254.9, which becomes 254.
        if (h * 6.0f < 1)
            return (int) (255.0f * (m1 + (m2 - m1) * h * 6.0f));
        else if (h * 2 < 1)
            return (int) (255.0f * m2);
        else if (h * 3 < 2)
            return (int) (255.0f * (m1 + (m2 - m1) * (.6666f - h) * 6.0f));
        return (int) (255.0f * m1);
    }

    /**
     * Keeps hue and saturation and moves lightness toward black for a negative tintVal or toward
     * white for a positive one. For example, tintVal 0.5 on lightness 0.4 gives 0.4 + 0.6*0.5 =
     * 0.7. Values in -1..1 keep lightness in 0..1. The unknown flag is not checked, so
     * unknownColor is treated as black.
     */
    public Color tint(float tintVal) {
        float r = ((float) red) / 255.0f;
        float g = ((float) green) / 255.0f;
        float b = ((float) blue) / 255.0f;
        float min, max;
        // The first branch orders r and g. b can then lower min or raise max, but not both,
        // because min <= max.
        if (r > g) {
            min = g;
            max = r;
        }
        else {
            min = r;
            max = g;
        }
        if (b < min)
            min = b;
        else if (b > max)
            max = b;

        float delta = max - min;
        float h = 0.0f;
        float s = 0.0f;
        // Grey input (delta 0) keeps hue and saturation at 0, so every output channel is 255*newL.
        // For example, white tinted by -0.5 gives newL 0.5, m1 = m2 = 0.5 and channels of 127.
        float l = (max + min) / 2.0f;
        if (delta != 0) {
            // On the dark half, saturation divides by the sum of the extremes; on the light half,
            // it divides by that sum's complement to 2. Either way s stays in 0..1.
            if (l < .5)
                s = delta / (max + min);
            else
                s = delta / (2 - max - min);

            // Each deltaX is scaled so that the difference of two of them gives the hue offset
            // within the sector led by the maximum channel. On ties, red wins over green and green
            // over blue.
            float deltaR = ((max - r) / 6f + (max / 2f)) / delta;
            float deltaG = ((max - g) / 6f + (max / 2f)) / delta;
            float deltaB = ((max - b) / 6f + (max / 2f)) / delta;

            if (r == max)
                h = deltaB - deltaG;
            else if (g == max)
                h = 1.0f / 3f + deltaR - deltaB;
            else if (b == max)
                h = 2.0f / 3f + deltaG - deltaR;

            // Hue is kept in 0..1 so that hueToChannel, which wraps only once, gets values from
            // about -1/3 to 4/3.
            if (h < 0)
                h += 1f;
            if (h > 1)
                h -= 1f;
        }

        float newL;
        if (tintVal < 0.0f)
            newL = l * (1.0f + tintVal);
        else
            newL = l + (1.0f - l) * tintVal;

        float m1, m2;
        // m2 is the upper channel level, and m1 = 2*newL - m2 is the lower one.
        if (newL < 0.5f)
            m2 = newL * (1.0f + s);
        else
            m2 = newL + s - newL * s;

        m1 = 2.0f * newL - m2;

        // Red and blue sample the hue one third ahead of and behind green.
        return new Color(hueToChannel(m1, m2, h + 0.33333f), hueToChannel(m1, m2, h), hueToChannel(m1, m2, h - 0.33333f));
    }

    /**
     * Performs the same HSL round trip as tint, but scales lightness by shadeVal. For example, 0.5
     * turns lightness 0.6 into 0.3. Values above 1 lighten, and nothing clamps the resulting
     * channels.
     */
    public Color shade(float shadeVal) {
        float r = ((float) red) / 255.0f;
        float g = ((float) green) / 255.0f;
        float b = ((float) blue) / 255.0f;
        float min, max;
        if (r > g) {
            min = g;
            max = r;
        }
        else {
            min = r;
            max = g;
        }
        if (b < min)
            min = b;
        else if (b > max)
            max = b;

        // This conversion to hue, saturation and lightness is a copy of the one in tint, so a
        // change to one needs the same change in the other.
        float delta = max - min;
        float h = 0.0f;
        float s = 0.0f;
        float l = (max + min) / 2.0f;
        if (delta != 0) {
            if (l < .5)
                s = delta / (max + min);
            else
                s = delta / (2 - max - min);

            float deltaR = ((max - r) / 6f + (max / 2f)) / delta;
            float deltaG = ((max - g) / 6f + (max / 2f)) / delta;
            float deltaB = ((max - b) / 6f + (max / 2f)) / delta;

            if (r == max)
                h = deltaB - deltaG;
            else if (g == max)
                h = 1.0f / 3f + deltaR - deltaB;
            else if (b == max)
                h = 2.0f / 3f + deltaG - deltaR;

            if (h < 0)
                h += 1f;
            if (h > 1)
                h -= 1f;
        }

        float newL = l * shadeVal;

        float m1, m2;
        if (newL < 0.5f)
            m2 = newL * (1.0f + s);
        else
            m2 = newL + s - newL * s;

        m1 = 2.0f * newL - m2;

        return new Color(hueToChannel(m1, m2, h + 0.33333f), hueToChannel(m1, m2, h), hueToChannel(m1, m2, h - 0.33333f));
    }

    /**
     * Expects h, s and l in 0..1 and reuses s as m2 and l as m1, using the same formulas as tint.
     * For example, h=0, s=1, l=0.5 gives m2=1, m1=0 and the color (255,0,0).
     */
    public static Color fromHsl(float h, float s, float l) {
        int r, g, b;

        if (l < 0.5f)
            s = l * (1.0f + s);
        else
            s = l + s - l * s;

        // s must be replaced first, because m1 needs both the original l and the new s.
        l = 2.0f * l - s;

        r = hueToChannel(l, s, h + 0.33333f);
        g = hueToChannel(l, s, h);
        b = hueToChannel(l, s, h - 0.33333f);

        return new Color(r, g, b);
    }



    /**
     * Maps fixed codes to RGB values, and any other code gives unknownColor. Codes 145 and 320
     * return the shared black and white, while every other hit allocates a new instance, so
     * results must be compared with equals rather than ==.
     */
    public static Color fromCode(int code) {
        switch (code) {
            case 138:
                return new Color(240, 248, 255);
            case 139:
                return new Color(250, 235, 215);
            case 140:
                return new Color(0, 255, 255);
            case 141:
                return new Color(127, 255, 212);
            case 142:
                return new Color(240, 255, 255);
            case 143:
                return new Color(245, 245, 220);
            case 144:
                return new Color(255, 228, 196);
            case 145:
                return black;
            case 146:
                return new Color(255, 235, 205);
            case 147:
                return new Color(138, 43, 226);
            case 148:
                return new Color(165, 42, 42);
            case 149:
                return new Color(222, 184, 135);
            case 150:
                return new Color(95, 158, 160);
            case 151:
                return new Color(127, 255, 0);
            case 152:
                return new Color(210, 105, 30);
            case 153:
                return new Color(255, 127, 80);
            case 154:
                return new Color(100, 149, 237);
            case 155:
                return new Color(255, 248, 220);
            case 156:
                return new Color(220, 20, 60);
            case 157:
                return new Color(0, 255, 255);
            case 177:
                return new Color(0, 0, 139);
            case 178:
                return new Color(0, 139, 139);
            case 179:
                return new Color(184, 134, 11);
            case 180:
                return new Color(169, 169, 169);
            case 182:
                return new Color(0, 100, 0);
            case 183:
                return new Color(189, 183, 107);
            case 184:
                return new Color(139, 0, 139);
            case 185:
                return new Color(85, 107, 47);
            case 186:
                return new Color(255, 140, 0);
            case 187:
                return new Color(153, 50, 204);
            case 188:
                return new Color(139, 0, 0);
            case 189:
                return new Color(233, 150, 122);
            case 190:
                return new Color(143, 188, 139);
            case 191:
                return new Color(72, 61, 139);
            case 192:
                return new Color(47, 79, 79);
            case 194:
                return new Color(0, 206, 209);
            case 195:
                return new Color(148, 0, 211);
            case 196:
                return new Color(255, 20, 147);
            case 197:
                return new Color(0, 191, 255);
            case 198:
                return new Color(105, 105, 105);
            case 200:
                return new Color(30, 144, 255);
            case 201:
                return new Color(178, 34, 34);
            case 202:
                return new Color(255, 250, 240);
            case 203:
                return new Color(34, 139, 34);
            case 204:
                return new Color(255, 0, 255);
            case 205:
                return new Color(220, 220, 220);
            case 206:
                return new Color(248, 248, 255);
            case 207:
                return new Color(255, 215, 0);
            case 208:
                return new Color(218, 165, 32);
            case 210:
                return new Color(173, 255, 47);
            case 211:
                return new Color(240, 255, 240);
            case 212:
                return new Color(255, 105, 180);
            case 213:
                return new Color(205, 92, 92);
            case 214:
                return new Color(75, 0, 130);
            case 215:
                return new Color(255, 255, 240);
            case 216:
                return new Color(240, 230, 140);
            case 217:
                return new Color(230, 230, 250);
            case 218:
                return new Color(255, 240, 245);
            case 219:
                return new Color(124, 252, 0);
            case 220:
                return new Color(255, 250, 205);
            case 236:
                return new Color(173, 216, 230);
            case 237:
                return new Color(240, 128, 128);
            case 238:
                return new Color(224, 255, 255);
            case 239:
                return new Color(250, 250, 120);
            case 240:
                return new Color(211, 211, 211);
            case 242:
                return new Color(144, 238, 144);
            case 243:
                return new Color(255, 182, 193);
            case 244:
                return new Color(255, 160, 122);
            case 245:
                return new Color(32, 178, 170);
            case 246:
                return new Color(135, 206, 250);
            case 247:
                return new Color(119, 136, 153);
            case 249:
                return new Color(176, 196, 222);
            case 250:
                return new Color(255, 255, 224);
            case 251:
                return new Color(0, 255, 0);
            case 252:
                return new Color(50, 205, 50);
            case 253:
                return new Color(250, 240, 230);
            case 254:
                return new Color(255, 0, 255);
            case 255:
                return new Color(128, 0, 0);
            case 256:
                return new Color(102, 205, 170);
            case 257:
                return new Color(0, 0, 205);
            case 258:
                return new Color(186, 85, 211);
            case 259:
                return new Color(147, 112, 219);
            case 260:
                return new Color(60, 179, 113);
            case 261:
                return new Color(123, 104, 238);
            case 262:
                return new Color(0, 250, 154);
            case 263:
                return new Color(72, 209, 204);
            case 264:
                return new Color(199, 21, 133);
            case 274:
                return new Color(25, 25, 112);
            case 275:
                return new Color(245, 255, 250);
            case 276:
                return new Color(255, 228, 225);
            case 277:
                return new Color(255, 228, 181);
            case 278:
                return new Color(255, 222, 173);
            case 279:
                return new Color(0, 0, 128);
            case 280:
                return new Color(253, 245, 230);
            case 281:
                return new Color(128, 128, 0);
            case 282:
                return new Color(107, 142, 35);
            case 283:
                return new Color(255, 165, 0);
            case 284:
                return new Color(255, 69, 0);
            case 285:
                return new Color(218, 112, 214);
            case 286:
                return new Color(238, 232, 170);
            case 287:
                return new Color(152, 251, 152);
            case 288:
                return new Color(175, 238, 238);
            case 289:
                return new Color(219, 112, 147);
            case 290:
                return new Color(255, 239, 213);
            case 291:
                return new Color(255, 218, 185);
            case 292:
                return new Color(205, 133, 63);
            case 293:
                return new Color(255, 192, 203);
            case 294:
                return new Color(221, 160, 221);
            case 295:
                return new Color(176, 224, 230);
            case 296:
                return new Color(128, 0, 128);
            case 297:
                return new Color(188, 143, 143);
            case 298:
                return new Color(65, 105, 225);
            case 299:
                return new Color(139, 69, 19);
            case 300:
                return new Color(250, 128, 114);
            case 301:
                return new Color(244, 164, 96);
            case 302:
                return new Color(46, 139, 87);
            case 303:
                return new Color(255, 245, 238);
            case 304:
                return new Color(160, 82, 45);
            case 305:
                return new Color(192, 192, 192);
            case 306:
                return new Color(135, 206, 235);
            case 307:
                return new Color(106, 90, 205);
            case 308:
                return new Color(112, 128, 144);
            case 310:
                return new Color(255, 250, 250);
            case 311:
                return new Color(0, 255, 127);
            case 312:
                return new Color(70, 130, 180);
            case 313:
                return new Color(210, 180, 140);
            case 314:
                return new Color(0, 128, 128);
            case 315:
                return new Color(216, 191, 216);
            case 316:
                return new Color(255, 99, 71);
            case 317:
                return new Color(64, 224, 208);
            case 318:
                return new Color(238, 130, 238);
            case 319:
                return new Color(245, 222, 179);
            case 320:
                return white;
            case 321:
                return new Color(245, 245, 245);
            case 322:
                return new Color(255, 255, 0);
            case 323:
                return new Color(154, 205, 50);

            // Case order does not affect matching, so these codes are found exactly like the ones
            // above.
            case 88:
                return new Color(255, 0, 0);

            case 94:
                return new Color(0, 0, 255);

            case 75:
                return new Color(128, 128, 128);

            case 91:
                return new Color(0, 128, 0);

            default:
                return unknownColor;
        }

    }

    /**
     * Same as the public constructor: no caching and no range check.
     */
    public static Color of(int r, int g, int b) {
        return new Color(r, g, b);
    }

    @Override
    public String toString() {
        if (unknown)
            return "Unknown color";
        return "(" + red + "," + green + "," + blue + ")";
    }

    /**
     * Returns false when either side is unknown or c is null, so even unknownColor is not similar
     * to itself. Otherwise it is true when Helper.colorDistance for the two channel triples is
     * strictly below 3000.
     */
    public boolean isSimilarTo(Color c) {
        if (unknown || c == null || c.unknown)
            return false;
        return  Helper.colorDistance(red, green, blue, c.red, c.green, c.blue) < 3000L;
    }
}
