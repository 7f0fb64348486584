/*
 * Maps keys 1 and 2 to two text-wrapping labels and any other key to '#' plus its number, for
 * example 7 to "#7".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class CtOnOffType implements StringMapper
{
public static final StringMapper instance = new CtOnOffType();

private CtOnOffType()
{
}

@Override
public final
String map(long key)
{
	switch ((int) key)
	{
	case 1:
		return "No text wrapping";
	case 2:
		return "Wrap text around";
	}
	return '#' + String.valueOf(key);
}

}
