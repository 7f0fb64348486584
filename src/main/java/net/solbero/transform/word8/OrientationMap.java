/*
 * Maps 0 to "Portrait" and 1 to "Landscape"; any other value becomes "#" followed by the number,
 * so 7 gives "#7".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class OrientationMap implements StringMapper {

 public static final StringMapper INSTANCE =
  new OrientationMap();
 private OrientationMap() {
 }
 @Override
 public final String map(long value) {
  switch ((int)value) {
   case 0: {
    return "Portrait";
   }
   case 1: {
    return "Landscape";
   }
   default: {
    return "#"+String.valueOf(value);
   }
  }
 }
}
