/*
 * Maps blip type codes 0–7 to names through the single INSTANCE; any other code becomes "#" plus
 * the number.
 */
package net.solbero.transform.escher;

import net.solbero.core.StringMapper;

public class BlipTypeNames
implements net.solbero.core.StringMapper
{

	final public static StringMapper INSTANCE = new BlipTypeNames();

	private BlipTypeNames()
	{

	}

	@Override
	final public String map(long value)
	{
		// Only the low 32 bits pick a case, so 4294967298 returns the name for 2.
		switch ((int)value)
		{
		case 0:
			return "Load Error";
		case 1:
			return "Unknown Type";
		case 2:
			return "Windows Enhanced Metafile";
		case 3:
			return "Windows Metafile";
		case 4:
			return "MacIntosh Pict";
		case 5:
			return "JPEG";
		case 6:
			return "PNG";
		case 7:
			return "Windows DIB";
		default:
			return "#" + String.valueOf(value);
		}
	}
}
