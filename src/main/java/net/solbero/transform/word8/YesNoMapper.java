/*
 * Maps key 0 to "No", 1 to "Yes" and anything else to '#' plus the number, for example -1 to
 * "#-1".
 */
package net.solbero.transform.word8;

import net.solbero.core.StringMapper;

public class YesNoMapper implements StringMapper
{
public static final StringMapper instance = new YesNoMapper();

private YesNoMapper()
{
}

@Override
public final
String map(long key)
{
	switch ((int) key)
	{
	case 0:
		return "No";
	case 1:
		return "Yes";
	}
	return '#' + String.valueOf(key);
}

}
