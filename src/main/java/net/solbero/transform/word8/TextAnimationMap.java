package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

/**
 * Maps a text animation code from 0 to 6 to its name, and any other code comes back as "#"
 * followed by its decimal value.
 */
public class TextAnimationMap implements StringMapper {

   private TextAnimationMap() {}
   public final static StringMapper INSTANCE = new TextAnimationMap();

   @Override
   public final String map(long v) {
      switch((int)v) {
      // The default case is written first, but a switch only takes it when no case matches, so the
      // order has no effect.
      default: return "#"+v;
      case 0x00: return "No animation";
      case 0x01: return "Las Vegas lights";
      case 0x02: return "Background blink";
      case 0x03: return "Sparkle text";
      case 0x04: return "Marching ants";
      case 0x05: return "Marching red ants";
      case 0x06: return "Shimmer";
      }
   }
}
