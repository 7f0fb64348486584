/*
 * Singleton mapping codes 0 to 2 to vertical alignment labels; any other value v yields "#"
 * followed by v, so 5 gives "#5".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class VerticalAlignNames implements StringMapper {

  public final static StringMapper INSTANCE = new VerticalAlignNames();

  private VerticalAlignNames() {

  }

  public final String map(long v) {
    switch ((int) v) {
      case 0:
        return "Top";
      case 1:
        return "Center";
      case 2:
        return "Bottom";
      default:
        return "#" + String.valueOf(v);
    }
  }

}
