package net.solbero.transform.msoox;

import java.util.ArrayList;

/**
 * The colors of a theme's color scheme in the order they are read: dk1, lt1, dk2, lt2, accent1 to
 * accent6, hlink and folHlink.
 */
public class ColorScheme
{
	/**
	 * Slot order matches indexOf, so a color read in the nth place answers to code 16 + n.
	 */
	public final ArrayList<Color> colors = new ArrayList<Color>();

	/**
	 * Returns the slot of a scheme color given by its enumeration code (16 for dk1 up to 27 for
	 * folHlink, as the color map element reads them), or -1 for any other code.
	 */
	public static int indexOf(int code)
	{
		if (code >= 16 && code <= 27)
		{
			// Example: dk1 (16) gives slot 0 and folHlink (27) gives slot 11, the twelve slots of
			// the scheme.
			return code - 16;
		}
		return -1;
	}

	/**
	 * Returns the color in a slot, or unknownColor for a slot the scheme does not hold.
	 */
	public Color getColor(int index)
	{
		// A scheme read with fewer colors, or -1 from indexOf, gives unknownColor rather than an
		// exception.
		if (index < 0 || index >= colors.size())
		{
			return Color.unknownColor;
		}
		return colors.get(index);
	}
}
