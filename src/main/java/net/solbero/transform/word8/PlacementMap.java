/*
 * Maps 0 to "Side" and 1 to "Top"; any other value becomes "#" and the number, so 2 gives "#2".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class PlacementMap implements StringMapper {

 public static final StringMapper INSTANCE =
  new PlacementMap();
 private PlacementMap() {
 }
 @Override
 public final String map(long value) {
  switch ((int)value) {
   case 0: {
    return "Side";
   }
   case 1: {
    return "Top";
   }
   default: {
    return "#"+String.valueOf(value);
   }
  }
 }
}
