/*
 * Turns a numeric value into a label: 0 gives "Default", 1 gives "Texture", and anything else
 * gives "#" plus the number, so 5 gives "#5".
 */
package net.solbero.transform.escher;

import net.solbero.core.StringMapper;

public class FillTypeMapper implements StringMapper{

  public static final StringMapper INSTANCE = new FillTypeMapper();
  
  private FillTypeMapper(){
  }

  @Override
  public final String map(long value){
    switch((int) value){
      case 0: return "Default";
  		case 1: return "Texture";
    }
    return "#" + String.valueOf(value);
  }

}
