/*
 * Maps an alignment code to a display name through one shared stateless instance, falling back to
 * "#" plus the number for unknown codes.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class AlignmentNames implements StringMapper {

  public static final StringMapper INSTANCE = new AlignmentNames();

  private AlignmentNames() {}

  @Override
  public final String map(long value) {
    // The int cast keeps only the low 32 bits, so 4294967296 becomes 0 and returns "Left".
    switch ((int)value) {
      case 0: return "Left";
      case 1: return "Center";
      case 2: return "Right";
    }
    // Unmatched codes keep their full long value here, so 7 gives "#7".
    return "#" + String.valueOf(value);
  }
}
