/*
 * Turns a numeric object type code into a display name through a fixed switch. Any code without a
 * case yields "#" followed by the number, so map never returns null. One shared instance is
 * exposed through INSTANCE, and the constructor is private so no other instance can be made.
 */
package net.solbero.transform.excel8;

import net.solbero.core.StringMapper;

public class ObjectTypeNames
   implements
      StringMapper
{
    public final static StringMapper INSTANCE = new ObjectTypeNames();
    private ObjectTypeNames()
    {
    }
    @Override
    public final String map(long input)
    {
       // The cast keeps only the low 32 bits, so 4294967296 maps like 0 to "Group". The default
       // text still prints the full long value.
       switch((int)input)
       {
          case 0:
             return "Group";
          case 1:
             return "Line";
          case 2:
             return "Rectangle";
          case 3:
             return "Oval";
          case 4:
             return "Arc";
          case 5:
             return "Chart";
          case 6:
             return "Text";
          case 7:
             return "Button";
          case 8:
             return "Picture";
          case 9:
             return "Polygon";
          case 10:
             return "Reserved";
          case 11:
             return "Check box";
          case 12:
             return "Option button";
          case 13:
             return "Edit box";
          case 14:
             return "Label";
          case 15:
             return "Dialog box";
          case 16:
             return "Spinner";
          case 17:
             return "Scroll bar";
          case 18:
             return "List box";
          case 19:
             return "Group box";
          case 20:
             return "Combo box";
          case 25:
             return "Comment";
          case 30:
             return "Microsoft Office drawing";
          // Gaps in the numbering, such as 21 to 24 or 26 to 29, land here, so 21 yields "#21".
          default:
             return "#" + String.valueOf(input);
       }
    }
}
