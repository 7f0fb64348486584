/*
 * Singleton mapping codes 0 to 3 to summary action labels, with other values becoming "#" plus the
 * number. The switch tests the int cast, so 4294967296 picks the label for 0.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class SummaryActionNames implements StringMapper {

  public final static StringMapper INSTANCE = new SummaryActionNames();

  private SummaryActionNames() {

  }

  public final String map(long v) {
    switch ((int) v) {
      case 0:
        return "Emphasize in current document";
      case 1:
        return "Reduce document to summary";
      case 2:
        return "Insert into document";
      case 3:
        return "Show in new document";
      default:
        return "#" + String.valueOf(v);
    }
  }

}
