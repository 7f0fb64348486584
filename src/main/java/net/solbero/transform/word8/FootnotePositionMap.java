/*
 * Singleton mapper from footnote position codes 0 to 2 to display labels; any other code comes
 * back as "#" and the number. The switch looks only at the low 32 bits of key.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class FootnotePositionMap implements StringMapper {
  public static final StringMapper INSTANCE = new FootnotePositionMap();

  private FootnotePositionMap() {
  }

  @Override
  public final String map(long key) {
    switch ((int) key) {
      case 0:
        return "As endnotes";
      case 1:
        return "Bottom of page";
      case 2:
        return "Immediately beneath text";
      default:
        return "#"+String.valueOf(key);
    }
  }
}
