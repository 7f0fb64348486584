/*
 * Turns a numeric code-page or character-set value into a display name through a fixed table, and
 * falls back to "#" plus the number when no case matches.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class CodePageNames implements StringMapper {

    /**
     * Shared instance; the private constructor below makes this the only one.
     */
    public static final StringMapper UTF_NAMES = new CodePageNames();
    private CodePageNames() { }

    @Override
    public final String map (long codePage) {
      // The cast keeps only the low 32 bits, so 4294967297 is treated like 1 and yields "Default".
      switch ((int) codePage)
      {
          case 1: return "Default";
          case 2: return "Symbol";
          case 0: return "ANSI";
          case 77: return "Mac";
          case 128: return "ShiftJIS";
          case 129: return "Hangeul";
          case 130: return "Johab";
          case 134: return "GB2312";
          case 136: return "Chinese Big5";
          case 161: return "Greek";
          case 162: return "Turkish";
          case 163: return "Vietnamese";
          case 177: return "Hebrew";
          case 178: return "Arabic";
          case 186: return "Baltic";
          case 204: return "Russian";
          case 222: return "Thai";
          case 238: return "Eastern Europe";
          case 255: return "OEM";
      }
      // Unlisted values such as 300 or -1 give "#300" and "#-1".
      return "#" + String.valueOf (codePage);
  }
}
