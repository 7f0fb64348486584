/*
 * Converts XSD boolean, duration and dateTime lexical values between StringBuffer spans and Java
 * values, using one DatatypeFactory created at class load; if that factory cannot be created,
 * class initialization fails with an Error.
 */
package net.solbero.core.xml;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

public class XsdBinding
{
	public static DatatypeFactory xsdfactory;

	static
	{
		try
		{
			xsdfactory = DatatypeFactory.newInstance();
		}
		catch (DatatypeConfigurationException e)
		{
			e.printStackTrace();
			throw new Error("Cannot create DatatypeFactory for binding of XML/XSD durations and dates");
		}
	}

	public static boolean bindBoolean(StringBuffer buf, int offset, int length)
	{
		// Only the length and first character are read: 1 or any 4-character value starting with t
		// is true, everything else, including false and 0, is false.
		if ((length == 1) && (buf.charAt(offset) == '1')) return true;
		else if ((length == 4) && (buf.charAt(offset) == 't')) return true;
		else
			return false;
	}

	public static void unbindBoolean(boolean val, StringBuffer destbuf)
	{
		destbuf.append(val ? "true" : "false");
	}

	public static Duration bindDuration(StringBuffer buf, int offset, int length)
	{
		// Unlike dateTime, an invalid duration is not caught, so the factory's
		// IllegalArgumentException reaches the caller.
		return xsdfactory.newDuration(buf.substring(offset, offset + length));
	}

	public static void unbindDuration(Duration duration, StringBuffer destbuf)
	{
		destbuf.append(duration.toString());
	}

	public static XMLGregorianCalendar bindDateTime(StringBuffer buf, int offset, int length)
	{
		try
		{
			// An unparsable dateTime yields an empty calendar with all fields undefined instead of
			// an exception.
			return xsdfactory.newXMLGregorianCalendar(buf.substring(offset, offset + length));
		}
		catch (IllegalArgumentException e)
		{
			return xsdfactory.newXMLGregorianCalendar();
		}
	}

	public static void unbindDateTime(XMLGregorianCalendar time, StringBuffer destbuf)
	{
		try
		{
			// A calendar that cannot be formatted appends nothing.
			destbuf.append(time.toXMLFormat());
		}
		catch (IllegalStateException e)
		{
		}
	}
}
