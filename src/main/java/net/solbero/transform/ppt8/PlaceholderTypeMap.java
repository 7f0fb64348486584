/*
 * Maps a numeric placeholder type to a display name through one shared instance, since the
 * constructor is private.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class PlaceholderTypeMap implements StringMapper
{
  public static final StringMapper INSTANCE = new PlaceholderTypeMap();

	private PlaceholderTypeMap()
  {
  }

	@Override
	public final String map(long value)
  {
				// The long is cast to int first, so 4294967296 maps like 0. Unmatched values
				// return "#" plus the original number, for example "#9".
				switch((int)value)
        {
					case 0: return "Title";
					case 1: return "Body";
					case 2: return "Notes";
          case 3: return "Not Used";
					case 4: return "Other";
					case 5: return "Center body";
					case 6: return "Center title";
					case 7: return "Half body";
					case 8: return "Quarter body";
        }

				return "#"+ String.valueOf(value);
  }
  
}
