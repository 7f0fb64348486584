/*
 * Maps a frame position code to a display label: 0 to 3 get fixed labels, and any other value
 * becomes "#" followed by the number.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class FramePositionNames implements StringMapper
{
  public static final StringMapper INSTANCE = new FramePositionNames();

  private FramePositionNames() {
  }
  public final String map(long value) {
    switch((int)value) {
      case 0:
        return "Relative to page margin";
      case 1:
        return "Relative to top of page";
      case 2:
        return "Relative to text";
      case 3:
        return "Reserved for future use";
    }

    return("#" + String.valueOf(value));
  }
}
