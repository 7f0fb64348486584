/*
 * Turns a border style code into a label through the stateless shared INSTANCE: codes 0x00 to 0x0B
 * get fixed names, and anything else becomes "#" plus its decimal value.
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class BorderStyleMap implements StringMapper {

   private BorderStyleMap() {}
   public final static StringMapper INSTANCE = new BorderStyleMap();

   @Override
   public final String map(long v) {
      // Java matches cases by value, so putting default first changes nothing; for example 12
      // gives "#12".
      switch((int)v) {
      default: return "#"+v;
      case 0x00: return "none";
      case 0x01: return "single";
      case 0x02: return "by word";
      case 0x03: return "double";
      case 0x04: return "dotted";
      case 0x05: return "hidden";
      case 0x06: return "thick";
      case 0x07: return "dash";
      case 0x08: return "dot";
      case 0x09: return "dot dash";
      case 0x0A: return "dot dot dash";
      case 0x0B: return "wave";
      }
   }
}
