/*
 * Turns a numeric value into a label: 0 gives "Deflate", 254 gives "None", and any other value
 * gives "#" plus the number, so 7 gives "#7".
 */
package net.solbero.transform.escher;

import net.solbero.core.StringMapper;

public class CompressionMapper implements StringMapper{

  public static final StringMapper INSTANCE = new CompressionMapper();
  
  private CompressionMapper(){
  }

  @Override
  public final String map(long value){
    switch((int) value){
      case 0: return "Deflate";
  		case 254: return "None";
    }
    return "#" + String.valueOf(value);
  }

}
