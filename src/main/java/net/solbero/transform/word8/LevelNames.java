/*
 * Singleton mapping codes 0 to 2 to fixed level labels; any other value v yields "#" followed by
 * v, so 7 gives "#7".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class LevelNames implements StringMapper {

  public final static StringMapper INSTANCE = new LevelNames();

  private LevelNames() {

  }

  public final String map(long v) {
    switch ((int) v) {
      case 0:
        return "Level 1";
      case 1:
        return "Level 2";
      case 2:
        return "Custom";
      default:
        return "#" + String.valueOf(v);
    }
  }

}
