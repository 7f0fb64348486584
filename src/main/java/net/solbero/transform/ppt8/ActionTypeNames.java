/*
 * Maps an action-type code to a fixed name through one shared INSTANCE; the private constructor
 * keeps it the only instance.
 */
package net.solbero.transform.ppt8;

import net.solbero.core.StringMapper;

public class ActionTypeNames implements StringMapper
	{
	private ActionTypeNames () {}
	public static final StringMapper INSTANCE = new ActionTypeNames();

	@Override
	public final String map(long value)
		{
		switch ((int) value)
			{
			case 0x0: return "NoAction";
			case 0x1: return "MacroAction";
			case 0x2: return "RunProgramAction";
			case 0x3: return "JumpAction";
			case 0x4: return "HyperlinkAction";
			case 0x5: return "OLEAction";
			case 0x6: return "MediaAction";
			case 0x7: return "CustomShowAction";
				}
		// Any code other than 0 to 7 falls back to "#" plus its decimal value, so 9 gives "#9".
		return "#"+String.valueOf(value);
		}
	}
