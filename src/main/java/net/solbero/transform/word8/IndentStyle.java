/*
 * Singleton StringMapper that turns codes 0..4 into indent style names; any other code maps to "#"
 * followed by the number, so 9 gives "#9".
 */
package net.solbero.transform.word8;

public class IndentStyle implements net.solbero.core.StringMapper 
{
   public static final net.solbero.core.StringMapper INSTANCE = new IndentStyle();
         
   private IndentStyle() {}
   
   final public String map(long value) 
   {
      switch((int)value)
      {
         case 0:
            return "Hanging";
         case 1:
            return "Centered";
         case 2:
            return "Roman";
         case 3:
            return "Variable";
         case 4:
            return "Auto";
         default: 
            return "#"+String.valueOf(value);
   }
   }
}
