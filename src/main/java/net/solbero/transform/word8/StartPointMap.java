/*
 * Turns start-point codes into labels: 0 and 1 have names, and any other value becomes "#"
 * followed by its number, such as "#7".
 */
package net.solbero.transform.word8;

public class StartPointMap implements net.solbero.core.StringMapper {
  private StartPointMap() {
  }

  public final static net.solbero.core.StringMapper INSTANCE = new StartPointMap();

  @Override
  public final String map(long value) {
    switch ((int) value) {
      case 0: return "From text";
      case 1: return "From edge of page";
      default: return "#" + String.valueOf(value);
    }
  }
}
