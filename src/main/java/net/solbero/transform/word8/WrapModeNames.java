/*
 * Singleton mapping codes 0 to 5 to wrap mode labels and anything else to "#" plus the number. The
 * switch uses the value cast to int, so 4294967297 is treated as 1.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class WrapModeNames implements StringMapper {

  public final static StringMapper INSTANCE = new WrapModeNames();

  private WrapModeNames() {

  }

  public final String map(long v) {
    switch ((int) v) {
      case 0:
        return "Wrap around";
      case 1:
        return "Wrap top and bottom";
      case 2:
        return "Warp square";
      case 3:
        return "Wrap in front or behind";
      case 4:
        return "Wrap tightly";
      case 5:
        return "Wrap through";
      default:
        return "#" + String.valueOf(v);
    }
  }

}
