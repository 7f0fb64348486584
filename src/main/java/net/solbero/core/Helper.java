package net.solbero.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Provides methods for the get*String methods, the xxx Microsoft to string methods and several function to
 * work with streams and SAX.
 */
public class Helper {

	/**
	 * Array used as a character lookup table for a translation from values between 0 and 15 to
	 * the hexadecimal string representation of the value. For example hexDigits[11] is "B".
	 */
	private static final char[] hexDigits = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

	/**
	 * SimpleDateFormat used in Helper.toXSDDate().
	 */
	private static final SimpleDateFormat xsdDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
	/**
	 * Time zone applied to xsdDateFormat on every call to toXSDDate, so the offset written is
	 * always "+0000".
	 */
	private static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

	/**
	 * Only static helpers live here, so the class is never instantiated.
	 */
	private Helper() {
	}

	/**
	 * Returns the String representation of an array of integer values.
	 * Returns an empty String if the length of the array is zero.
	 *
	 * @param values the array to represent as a String
	 * @return the String representation of the passed array.
	 */
	public static String getString(long values[]) {
		if (values.length == 0) {return "";}
		StringBuffer sb = new StringBuffer(values.length*10);
		sb.append(values[0]);
		for (int i=1; i<values.length; i++) {
			sb.append(" ");
			sb.append(values[i]);
		}
		return sb.toString();
	}

	/**
	 * Returns the String representation of an array of integer values.
	 * Returns an empty String if the length of the array is zero.
	 *
	 * @param values the array to represent as a String
	 * @return the String representation of the passed array.
	 */
	public static String getString(int values[]) {
		if (values.length == 0) {return "";}
		StringBuffer sb = new StringBuffer(values.length*10);
		sb.append(values[0]);
		for (int i=1; i<values.length; i++) {
			sb.append(" ");
			sb.append(values[i]);
		}
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of an array of integer values.
	 * Returns an empty String if the length of the array is zero.
	 *
	 * @param values the array to represent as a String
	 * @return the String representation of the passed array.
	 */
	public static String getHexString(long values[]) {
		if (values.length == 0) {return "";}
		StringBuffer sb = new StringBuffer(values.length*12);
		sb.append("0x");
		appendLongAsHex(values[0], sb);
		for (int i=1; i<values.length; i++) {
			sb.append(" ");
			sb.append("0x");
			appendLongAsHex(values[i], sb);
		}
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of an array of integer values.
	 * Returns an empty String if the length of the array is zero.
	 *
	 * @param values the array to represent as a String
	 * @return the String representation of the passed array.
	 */
	public static String getHexString(int values[]) {
		if (values.length == 0) {return "";}
		StringBuffer sb = new StringBuffer(values.length*12);
		sb.append("0x");
		appendIntAsHex(values[0], sb);
		for (int i=1; i<values.length; i++) {
			sb.append(" ");
			sb.append("0x");
			appendIntAsHex(values[i], sb);
		}
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of a String value (dump of character values
	 * as hexadecimal).
	 * Returns "null" for a null String and "empty" for an empty String.
	 *
	 * @param argument the String to represent
	 * @return the String representation of the passed String.
	 */
	public static String getHexString(String argument) {
		if (argument == null) {return "null";}
		char values[] = argument.toCharArray();
		if (values.length == 0) {return "empty";}
		StringBuffer sb = new StringBuffer(values.length*12);
		sb.append("0x");
		appendIntAsHex(values[0], sb);
		for (int i=1; i<values.length; i++) {
			sb.append(" ");
			sb.append("0x");
			appendIntAsHex(values[i], sb);
		}
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of a long.
	 *
	 * @param value the value to represent as a String
	 * @return the String representation of the passed value.
	 */
	public static String getHexString(long value) {
		StringBuffer sb = new StringBuffer(12);
		sb.append("0x");
		appendLongAsHex(value,sb);
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of an int.
	 *
	 * @param value the value to represent as a String
	 * @return the String representation of the passed value.
	 */
	public static String getHexString(int value) {
		StringBuffer sb = new StringBuffer(12);
		sb.append("0x");
		appendIntAsHex(value,sb);
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of an unsigned 4-byte value.
	 * The resulting String will have exactly 8 digits.
	 *
	 * @param value the value to represent as a String
	 * @return the String representation of the passed value.
	 */
	public static String getU4HexString(int value) {
		StringBuffer sb = new StringBuffer(12);
		sb.append("0x");
		appendIntAsHexWithZeros(value,sb);
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of an unsigned 4-byte value.
	 * The resulting String will have exactly 8 digits.
	 *
	 * @param value the value to represent as a String
	 * @return the String representation of the passed value.
	 */
	public static String getU4HexString(long value) {
		StringBuffer sb = new StringBuffer(12);
		sb.append("0x");
		// The cast keeps only the low 32 bits of the long before formatting.
		appendIntAsHexWithZeros((int)value,sb);
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of an unsigned 2-byte value.
	 * The resulting String will have exactly 4 digits.
	 *
	 * @param value the value to represent as a String
	 * @return the String representation of the passed value.
	 */
	public static String getU2HexString(int value) {
		StringBuffer sb = new StringBuffer(12);
		sb.append("0x");
		appendShortAsHex(value,sb);
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of an unsigned 2-byte value.
	 * The resulting String will have exactly 4 digits.
	 *
	 * @param value the value to represent as a String
	 * @return the String representation of the passed value.
	 */
	public static String getU2HexString(long value) {
		StringBuffer sb = new StringBuffer(12);
		sb.append("0x");
		// The cast keeps only the low 32 bits. appendShortAsHex then prints the low 16 of them.
		appendShortAsHex((int)value,sb);
		return sb.toString();
	}


	/**
	 * Returns the hexadecimal String representation of an unsigned 1-byte value.
	 * The resulting String will have exactly 2 digits.
	 *
	 * @param value the value to represent as a String
	 * @return the String representation of the passed value.
	 */
	public static String getU1HexString(int value) {
		StringBuffer sb = new StringBuffer(12);
		sb.append("0x");
		appendByteAsHex(value,sb);
		return sb.toString();
	}

	/**
	 * Returns the hexadecimal String representation of an unsigned 1-byte value.
	 * The resulting String will have exactly 2 digits.
	 *
	 * @param value the value to represent as a String
	 * @return the String representation of the passed value.
	 */
	public static String getU1HexString(long value) {
		StringBuffer sb = new StringBuffer(12);
		sb.append("0x");
		appendByteAsHex((int)value,sb);
		return sb.toString();
	}

	/**
	 * Get a String representation that conforms to xsd:HexBinary.
	 *
	 * @param bytes the array to convert
	 * @return a String representating the passed byte array
	 */
	public static String getXSDHexBinary(byte[] bytes) {
		if (bytes.length==0) { return "";}
		StringBuffer sb = new StringBuffer(bytes.length*2);
		for (int i=0; i<bytes.length; i++) {
			appendByteAsHex((int)(bytes[i]),sb);
		}
		return sb.toString();
	}

	/**
	 * Appends a representation of a byte as a hexadecimal number to a StringBuffer.
	 * Assumes that i&gt;=0 and i&lt;=255. Does not do any checks.
	 * The 1 byte value is always printed as 2 hex digits.
	 */
	public static void appendByteAsHex(int i, StringBuffer sb) {
		char c[] = new char[2];
		// The unsigned shift plus mask picks the high nibble, so 0xAB yields "AB".
		c[0] = hexDigits[(i>>>4) & 0x0F];
		c[1] = hexDigits[i & 0x0F];
		sb.append(c);
	}

	/**
	 * Appends a representation of a 2 byte unsigned int as a hexadecimal number to a StringBuffer.
	 * Assumes that i&gt;=0 and i&lt;=65535. Does not do any checks.
	 * The 2 byte value is always printed as 4 hex digits.
	 */
	public static void appendShortAsHex(int i, StringBuffer sb) {
		char c[] = new char[4];
		c[0] = hexDigits[(i>>>12) & 0x0F];
		c[1] = hexDigits[(i>>>8) & 0x0F];
		c[2] = hexDigits[(i>>>4) & 0x0F];
		c[3] = hexDigits[i & 0x0F];
		sb.append(c);
	}

	/**
	 * Appends a representation of a 4 byte unsigned int as a hexadecimal number to a StringBuffer.
	 * Assumes that i&gt;=0 and i&lt;=(2**32 -1). Does not do any checks.
	 * The value is printed as at least one and at most 8 hex digits.
	 */
	public static void appendIntAsHex(int i, StringBuffer sb) {
		char c[] = new char[8];
		for (int ii = 7; ii>=0; ii--) {
			c[ii] = hexDigits[i & 0x0F];
			i = i >>> 4;
		}
		int firstNonZeroIndex = 0;
		// Stopping at index 7 keeps at least one digit, so zero prints as "0" and not as an empty
		// string.
		while (c[firstNonZeroIndex] == hexDigits[0] && firstNonZeroIndex < 7) {
			firstNonZeroIndex++;
		}
		sb.append(c, firstNonZeroIndex, 8-firstNonZeroIndex);
	}

	/**
	 * Appends a representation of a 4 byte unsigned int as a hexadecimal number to a StringBuffer.
	 * Assumes that i&gt;=0 and i&lt;=(2**32 -1). Does not do any checks.
	 * The value is printed as at exactly 8 hex digits.
	 */
	public static void appendIntAsHexWithZeros(int i, StringBuffer sb) {
		char c[] = new char[8];
		for (int ii = 7; ii>=0; ii--) {
			c[ii] = hexDigits[i & 0x0F];
			i = i >>> 4;
		}
		sb.append(c);
	}

	/**
	 * Appends a representation of a 8 byte unsigned long as a hexadecimal number to a StringBuffer.
	 * The value is printed as at least one and at most 16 hex digits.
	 */
	public static void appendLongAsHex(long l, StringBuffer sb) {
		char c[] = new char[16];
		for (int ii = 15; ii>=0; ii--) {
			// The (int) cast keeps only the low bits, and the mask selects the current nibble. The
			// unsigned shift then moves the next nibble down without sign extension.
			c[ii] = hexDigits[(int)l & 0x0F];
			l = l >>> 4;
		}
		int firstNonZeroIndex = 0;
		// Stopping at index 15 keeps at least one digit, so zero prints as "0".
		while (c[firstNonZeroIndex] == hexDigits[0] && firstNonZeroIndex < 15) {
			firstNonZeroIndex++;
		}
		sb.append(c, firstNonZeroIndex, 16-firstNonZeroIndex);
	}

	/**
	 * Streams the content of the RandomAccessReader to a SAX ContentHandler as a xml processing
	 * instruction called "DATA" starting at the current position to the end of the stream.
	 * No attempt is made to close or reset the position of the reader.
	 * The format is a commonly used dump of the binary stream as both hex values and as
	 * String with offset.
	 */
	public static void streamToSax(RandomAccessReader ras, ContentHandler contentHandler) throws SAXException {
		int offSet = 0;
		boolean atEndOfStream = false;
		while (!atEndOfStream) {
			// Offset as 8 hex digits, 16 bytes in hex separated by spaces with " | " after every 4 bytes,
			// then 16 bytes as characters, split in 2 groups of 8 chars with " "

			StringBuffer line = new StringBuffer(100);
			short i[] = new short[16];
			// offSet counts the bytes already dumped and grows by 16 per line, so the second line
			// starts at 00000010.
			appendIntAsHexWithZeros(offSet,line);
			line.append("   ");
			int index = 0;
			try {
				for (index=0; index<16; index++) {
					i[index] = ras.getUnsignedByte();
				}
			}
			catch (IOException e) {
				// The read throws IOException at the end of the stream. index then holds the
				// number of bytes read on this last, possibly partial, line.
				atEndOfStream = true;
			}
			for (int j=0; j<16; j++) {
				if (j < index) {
					appendByteAsHex(i[j],line);
					line.append(" ");
				}
				else {
					line.append("   ");
				}
				if (j == 7 || j == 3 || j == 11) {
					line.append(" | ");
				}
			}
			for (int j=0; j<16; j++) {
				if (j < index) {
					// Only letters and digits are shown as characters. Every other byte prints as
					// '.'.
					if (Character.isLetterOrDigit((char)i[j])) {
						line.append((char)i[j]);
					}
					else {
						line.append(".");
					}
				}
				else {
					line.append(" ");
				}
				if (j == 7) { line.append(" "); }
			}
			contentHandler.processingInstruction("DATA",line.toString());
			offSet += 16;
		}

	}

	/**
	 * Streams a range of the RandomAccessReader to a SAX ContentHandler as a xml processing
	 * instruction called "DATA" starting at the specified position and for the first specified number of bytes.
	 * No attempt is made to close or reset the position of the reader.
	 * The format is a commonly used dump of the binary stream as both hex values and as
	 * String with offset.
	 */
	public static void streamRangeToSax(RandomAccessReader ras, long startPosition, long length, ContentHandler contentHandler) throws SAXException, IOException {
		int offSet = 0;
		boolean atEndOfStream = false;
		// The offset column counts from startPosition, not from the start of the stream.
		ras.setPosition(startPosition);
		while (!atEndOfStream) {
			// Offset as 8 hex digits, 16 bytes in hex separated by spaces with " | " after every 4 bytes,
			// then 16 bytes as characters; missing bytes are shown as "_"

			StringBuffer line = new StringBuffer(100);
			short i[] = new short[16];
			appendIntAsHexWithZeros(offSet,line);
			line.append("   ");
			int index = 0;
			int numInserted = 0;
			try {
				for (index=0; index<16; index++) {
					i[index] = ras.getUnsignedByte();
					offSet++; numInserted++;
					// Reading stops once length bytes have been dumped, even mid-line.
					if (offSet >= length) { atEndOfStream = true; break;}
				}
			}
			catch (IOException e) {
				atEndOfStream = true;
			}
			for (int j=0; j<16; j++) {
				if (j <= index) {
					appendByteAsHex(i[j],line);
					line.append(" ");
				}
				else {
					line.append("__ ");
				}
				if (j == 7 || j == 3 || j == 11) {
					line.append(" | ");
				}
			}
			for (int j=0; j<16; j++) {
				if (j <= index) {
					if (!Character.isISOControl((char)i[j])) {
						line.append((char)i[j]);
					}
					else {
						line.append(".");
					}
				}
				else {
					line.append("_");
				}
			}
			contentHandler.processingInstruction("DATA",line.toString());
		}

	}

	/**
	 * Streams the content of the RandomAccessReader to a SAX ContentHandler as xml processing
	 * instructions called "DATA" of 80 characters each, starting at the current position.
	 * A last line shorter than 80 characters is not sent.
	 * No attempt is made to close or reset the position of the reader.
	 */
	public static void streamToSaxText(RandomAccessReader ras, ContentHandler contentHandler) throws SAXException {
		int offSet = 0;
		boolean atEndOfStream = false;
		while (!atEndOfStream) {
			StringBuffer line = new StringBuffer(100);

			try {
				for (int index=0; index<80; index++) {
					char c = (char)ras.getUnsignedByte();
					if (!Character.isLetterOrDigit(c)) {c = '.';}
					line.append(c);
				}
			}
			catch (IOException e) {
				// Returning here means a final block shorter than 80 characters is never sent.
				atEndOfStream = true;
				return;
			}
			contentHandler.processingInstruction("DATA",line.toString());
		}

	}

	/**
	 * Returns a String representation of a Microsoft file time. A Microsoft file time is the number
	 * of 100 nanosecond ticks since January 1, 1601.
	 *
	 * @param filetimeTicks the long number of 100 nanosecond ticks to convert
	 * @return the string representation for the date
	 */
	public static String MicrosoftFiletimeToString(long filetimeTicks) {
		// Dividing by 10000 turns 100 ns ticks into milliseconds. Subtracting the 1601-to-1970
		// span moves the value onto the Java epoch, so 116444736000000000 ticks gives 0 ms, which
		// is 1970-01-01 UTC.
		long millisecondsSince1970 = filetimeTicks/10000 - 11644473600000L; // milliseconds from January 1, 1601 to January 1, 1970
		return java.text.DateFormat.getDateTimeInstance().format(new Date(millisecondsSince1970));
	}

	/**
	 * Returns a String representation of a Microsoft elapsed time.
	 * A Microsoft elapsed time is a duration given as a number of 100 nanosecond ticks.
	 * Currently formats as "h:mm", ignoring any seconds.
	 *
	 * @param ellapsedTicks the long number of 100 nanosecond ticks to convert
	 * @return the string representation for the time duraction
	 */
	public static String MicrosoftEllapsedtimeToString(long ellapsedTicks) {
		// There are 10,000,000 ticks per second. For example, 45000000000 ticks is 4500 s, which
		// is 1 hour and 15 minutes.
		long totalSeconds = ellapsedTicks/10000000L;
		long hours = totalSeconds/3600;
		long minutes = (totalSeconds % 3600)/60;
		long seconds = totalSeconds % 216000L;
		// Writing minutes/10 and minutes%10 separately keeps the minutes at two digits, so 5
		// minutes prints as "05" and 4500 s prints as "1:15".
		return new String(hours + ":" + minutes/10 + minutes%10);
	}

	/**
	 * Returns a String representation of a Microsoft GUID.
	 *
	 * @param bytesToStringFrom the int array to convert
	 * @return the string representation for the Microsoft GUID
	 */
	public static String MicrosoftClsidToString(int bytesToStringFrom[]) {
		if (bytesToStringFrom.length != 16) {
			throw new IllegalArgumentException("Array parameter to Helper.MicrosoftClsidToString() must have length of 16");
		}
		StringBuffer stringBuffer = new StringBuffer();
		// The first three GUID fields are stored little-endian, so their bytes are emitted in
		// reverse. The last eight bytes are emitted in stream order, which gives the 8-4-4-4-12
		// layout.
		appendByteAsHex(bytesToStringFrom[3], stringBuffer);// d(ata)1
		appendByteAsHex(bytesToStringFrom[2], stringBuffer);
		appendByteAsHex(bytesToStringFrom[1], stringBuffer);
		appendByteAsHex(bytesToStringFrom[0], stringBuffer);
		stringBuffer.append('-');
		appendByteAsHex(bytesToStringFrom[5], stringBuffer);// d2
		appendByteAsHex(bytesToStringFrom[4], stringBuffer);
		stringBuffer.append('-');
		appendByteAsHex(bytesToStringFrom[7], stringBuffer);// d3
		appendByteAsHex(bytesToStringFrom[6], stringBuffer);
		stringBuffer.append('-');
		appendByteAsHex(bytesToStringFrom[8], stringBuffer);// d4
		appendByteAsHex(bytesToStringFrom[9], stringBuffer);
		stringBuffer.append('-');
		appendByteAsHex(bytesToStringFrom[10], stringBuffer);// d5
		appendByteAsHex(bytesToStringFrom[11], stringBuffer);
		appendByteAsHex(bytesToStringFrom[12], stringBuffer);
		appendByteAsHex(bytesToStringFrom[13], stringBuffer);
		appendByteAsHex(bytesToStringFrom[14], stringBuffer);
		appendByteAsHex(bytesToStringFrom[15], stringBuffer);
		return stringBuffer.toString();
	}

	/**
	 * Replaces characters that are not allowed in XML: control characters below 0x20 other than
	 * tab, line feed and carriage return, and surrogate code units are replaced by U+FFFD.
	 * Carriage returns are replaced by line feeds.
	 */
	public static char[] limitToXmlChars(String data) {
		char[] result = data.toCharArray();
		return limitToXmlChars(result, data.length());
	}

	/**
	 * Replaces characters that are not allowed in XML: control characters below 0x20 other than
	 * tab, line feed and carriage return, and surrogate code units are replaced by U+FFFD.
	 * Carriage returns are replaced by line feeds.
	 */
	public static String limitToXmlCharsAsString(String data) {
		char[] result = limitToXmlChars(data.toCharArray(), data.length());
		return new String(result);
	}

	/**
	 * Replaces characters that are not allowed in XML in the first length characters of the array:
	 * control characters below 0x20 other than tab, line feed and carriage return, and surrogate
	 * code units are replaced by U+FFFD. Carriage returns are replaced by line feeds.
	 */
	public static char[] limitToXmlChars(char[] result, int length) {
		for (int i=0; i<length; i++) {
			// Each surrogate half is replaced on its own, so a valid pair becomes two replacement
			// characters.
			if (result[i] < 0x20 && result[i] != 0x09 && result[i] != 0x0A && result[i] != 0x0D) {
				result[i] = 0xFFFD;
			}
			else if (result[i] == 0x0D) {
				// Carriage returns become line feeds, which is what XML line-end handling would
				// produce.
				result[i] = 0x0A;
			}
			else if (result[i] >= (char)0xD800 && result[i] <= (char)0xDFFF) {
				result[i] = 0xFFFD;
			}
		}
		return result;
	}

	/**
	 * Get a double value from an Excel RK value: a 30-bit integer or the upper 30 bits of a double,
	 * with a flag for division by 100.
	 *
	 * @param rk from the stream
	 * @return the decoded double value
	 */
	public static double excelRkToDouble(int rk) {
		double d = 0;
		// When bit 1 is set, the upper 30 bits hold a signed integer, and the arithmetic shift
		// keeps its sign. For example, rk 0x192 (402) gives 402>>2 = 100.
		if ((rk & 0x00000002)!=0) {
			d = rk >> 2;
		}
		else {
			// Otherwise the upper 30 bits become the high 32 bits of an IEEE double, with the two
			// flag bits cleared and the low 32 bits zero.
			d = Double.longBitsToDouble( ((long)(rk & 0xfffffffC)) << 32);
		}
		// Bit 0 means the value was stored times 100. For example, rk 0x193 (403) decodes to
		// 100/100 = 1.0.
		if ((rk & 0x00000001)!=0) {
			d = d/100;
		}
		return d;
	}

	/**
	 * Read a compressed unsigned integer stored in 1 byte, or in 2 bytes for values of 128 and above.
	 */
	public static int readCompressedIntU2(RandomAccessReader ras) throws IOException {
		// A first byte of 0x80 or more carries the low 7 bits, and the next byte carries bits 7
		// and up. For example, 0x85 0x02 gives 5 + (2<<7) = 261. Masking with 0xff means only the
		// low byte of what the reader returns is used.
		int v = ras.getUnsignedByte() & 0xff;
		if (v >= 0x80) {
			int v2 = ras.getUnsignedByte() & 0xff;
			v = (v & 0x7f) + (v2<<7);
		}
		return v;
	}

	/**
	 * Write a compressed integer U2.
	 */
	public static void writeCompressedIntU2(WritableStream out, int value) throws IOException {
		// This mirrors readCompressedIntU2, so 261 is written as 0x85 0x02. The second byte holds
		// only 8 bits, so values up to 32767 round-trip.
		if (value < 0x80) {
			out.putUnsignedByte((byte)(value & 0x7f));
		}
		else {
			out.putUnsignedByte((byte)((value & 0x7f) + 0x80));
			out.putUnsignedByte((byte)((value >> 7) & 0xff));
		}
	}

	/**
	 * Read a compressed unsigned integer stored in 1 to 4 bytes, 7 bits per byte where the high bit
	 * marks that another byte follows.
	 */
	public static long readCompressedIntU4(RandomAccessReader ras) throws IOException {
		// The first three bytes give 7 bits each and flag a following byte with the high bit. The
		// fourth byte contributes all 8 bits at shift 21, so the largest value is 2^29 - 1.
		int v = ras.getUnsignedByte() & 0xff;
		if (v >= 0x80) {
			int v2 = ras.getUnsignedByte() & 0xff;
			v = (v & 0x7f) + ((v2 & 0x7f)  <<7);
			if (v2 >= 0x80) {
				int v3 = ras.getUnsignedByte() & 0xff;
				v = v + ((v3 & 0x7f) << 14);
				if (v3 >= 0x80) {
					int v4 = ras.getUnsignedByte() & 0xff;
					v = v + (v4 << 21);
				}
			}
		}
		return v;
	}

	/**
	 * Write a compressed integer U4.
	 */
	public static void writeCompressedIntU4(WritableStream out, long value) throws IOException {
		// This mirrors readCompressedIntU4. For example, 20000 is written as 0xA0 0x9C 0x01, since
		// 20000 = 0x20 + (0x1C<<7) + (1<<14).
		if (value < 0x80) {
			out.putUnsignedByte((byte)(value & 0x7f));
		}
		else {
			out.putUnsignedByte((byte)((value & 0x7f) + 0x80));
			if (value < (1<<14)) {
				out.putUnsignedByte((byte)((value >> 7) & 0x7f));
			}
			else {
				out.putUnsignedByte((byte)(((value >> 7) & 0x7f) + 0x80));
				if (value < (1<<21)) {
					out.putUnsignedByte((byte)((value >> 14) & 0x7f));
				}
				else {
					out.putUnsignedByte((byte)(((value >> 14) & 0x7f) + 0x80));
					out.putUnsignedByte((byte)((value >> 21) & 0xff));
				}
			}
		}
	}

	/**
	 * Return the double value of a fixed point 16.16 signed number with an integer part and
	 * a fractional part.
	 */
	public static double fixed4ToDouble(int fixedVal) {
		// The integer part comes from an arithmetic shift and the fraction is always added as a
		// non-negative value. So 0x00018000 gives 1.5, and 0xFFFF8000 gives -1 + 0.5 = -0.5.
		return (fixedVal >> 16) + (fixedVal & 0xffff)/65536.0;
	}

	/**
	 * Return the double value of a 16-bit fixed point signed number with an integer part and
	 * a fractional part.
	 */
	public static double fixed2ToDouble(int fixedVal) {
		// Same scheme with an 8.8 split, so 0x0180 gives 1 + 128/256 = 1.5.
		return (fixedVal >> 8) + (fixedVal & 0xff)/256.0;
	}

	/**
	 * Parses a float from a raw message and increases the messages receiving position.
	 */
	static public float parseFloat(ByteBuffer buffer) {
		// Scanning stops at the first character that no longer fits the number. That character has
		// already been consumed from the buffer.
		float f = 0;
		byte c = (byte)' ';
		int multCharacter = 1;
		int dec = 0;
		int frac = 0;
		int decexp = 1;
		int exp = 0;
		int expMultCharacter = 1;

		while (buffer.hasRemaining() && (c = buffer.get()) == ' ') ;

		// sign
		switch (c) {
		// The case falls through on purpose: '-' records the sign and then shares the '+' step
		// that reads the next character.
		case '-': multCharacter = -1;
		case '+':
			if (!buffer.hasRemaining()) {return 0;}
			c = buffer.get();
		}

		// integer part
		while (c >= '0' && c <= '9') {
			dec = dec * 10 + (c - '0');
			if (!buffer.hasRemaining()) { break;}
			c = buffer.get();
		}

		// decimals
		if (c == '.' && buffer.hasRemaining()) {
			c = buffer.get();
			while (c >= '0' && c <= '9') {
				frac = frac * 10 + (c - '0');
				decexp *= 10;
				if (!buffer.hasRemaining()) {break;};
				c = buffer.get();
			}
		}

		//exponent
		if ((c == 'e' || c == 'E') && buffer.hasRemaining()) {
			c = buffer.get();
			switch (c) {
			// This is the same intentional fall-through as for the mantissa sign.
			case '-': expMultCharacter = -1;
			case '+': c = buffer.get();
			}
			while (c >= '0' && c <= '9') {
				exp = exp * 10 + (c - '0');
				if (!buffer.hasRemaining()) {break;};
				c = buffer.get();
			}
		}

		// For "12.5e2", dec is 12, frac is 5 and decexp is 10, so f is 12.5. The exponent loop
		// below then multiplies by 10 twice, giving 1250.
		f = (dec + (float) frac / decexp) * multCharacter;

		if (exp != 0) {
			if (expMultCharacter == -1) {
				for (int j = 0; j<exp; j++) { f /= 10; }
			}
			else {
				for (int j = 0; j<exp; j++) { f *= 10; }
			}
		}

		return f;
	}

	/**
	 * Parses an int from a raw message and increases the messages receiving position.
	 */
	static public int parseInt(ByteBuffer buffer) {
		int i = 0;
		byte c = (byte)' ';
		int multCharacter = 1;

		while (buffer.hasRemaining() && (c = buffer.get()) == ' ') ;

		// sign
		switch (c) {
		// The case falls through on purpose so that both signs advance to the next character.
		case '-': multCharacter = -1;
		case '+':
			if (!buffer.hasRemaining()) { return 0; };
			c = buffer.get();
		}

		// integer part
		while (c >= '0' && c <= '9') {
			i = i * 10 + (c - '0');
			if (!buffer.hasRemaining()) {break ;}
			c = buffer.get();
		}

		return i * multCharacter;
	}

	/**
	 * Parses an int from a range of a StringBuffer.
	 */
	static public int parseInt(StringBuffer sb, int startPosition, int maxLength) {
		int i = 0;
		char c = ' ';
		int multCharacter = 1;

		int endPosition = startPosition+maxLength;

		while (startPosition < endPosition && (c = sb.charAt(startPosition++)) == ' ') ;
		// A range made only of spaces yields 0.
		if (startPosition == endPosition && c == ' ') { return 0; }
		// sign
		switch (c) {
		// The case falls through on purpose so that both signs advance to the next character.
		case '-': multCharacter = -1;
		case '+':
			if (startPosition >= endPosition) { return 0; }
			c = sb.charAt(startPosition++);
		}

		//integer part
		while (c >= '0' && c <= '9') {
			i = i * 10 + (c - '0');
			if (startPosition >= endPosition) {break;}
			c = sb.charAt(startPosition++);
		}

		return i * multCharacter;
	}

	/**
	 * Parses a long from a range of a StringBuffer (without ./E support).
	 */
	static public long parseLong(StringBuffer sb, int startPosition, int maxLength) {
		long i = 0;
		char c = ' ';
		int multCharacter = 1;

		int endPosition = startPosition+maxLength;

		while (startPosition < endPosition && (c = sb.charAt(startPosition++)) == ' ') ;
		if (startPosition > endPosition) { return 0; }
		// sign
		switch (c) {
		// The case falls through on purpose so that both signs advance to the next character.
		case '-': multCharacter = -1;
		case '+':
			if (startPosition >= endPosition) { return 0; }
			c = sb.charAt(startPosition++);
		}

		// integer part
		while (c >= '0' && c <= '9') {
			i = i * 10 + (c - '0');
			if (startPosition >= endPosition) {break;}
			c = sb.charAt(startPosition++);
		}

		return i * multCharacter;
	}

	/**
	 * Formats a java.util.Date as a valid xsd:DateTime.
	 * xsd:DateTime requires a time zone offset in extended format (e.g. +05:30),
	 * so the colon of the offset is inserted by hand.
	 */
	public static String toXSDDate(Date d) {
		StringBuffer buf = new StringBuffer(40);
		FieldPosition timeZoneFieldPosition = new FieldPosition(DateFormat.TIMEZONE_FIELD);

		// SimpleDateFormat keeps mutable state and is not thread-safe. This shared instance is
		// therefore locked, and its time zone is set inside the same lock.
		synchronized (xsdDateFormat) {
			xsdDateFormat.setTimeZone(utcTimeZone);
			xsdDateFormat.format(d, buf, timeZoneFieldPosition);
		}

		// The pattern letter Z writes the offset as "+0000". Inserting ':' three characters after
		// the start of the zone field (after the sign and the two hour digits) turns it into
		// "+00:00", as xsd:dateTime needs.
		buf.insert(timeZoneFieldPosition.getBeginIndex()+3, ':');

		return buf.toString();
	}

	/**
	 * Generate an MD5 Hash for the passed file.
	 *
	 * @param file a file to generate a hash value for
	 * @return the md5 hash value as a 32-char ASCII string
	 * @throws IOException if problems were encountered reading from the file
	 * @throws NoSuchAlgorithmException if the MD5 generator is not available on this Java environment
	 */
	public static String createMD5(File file) throws IOException, NoSuchAlgorithmException {
		char        hex[]   = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		InputStream fis     = new FileInputStream(file);
		byte        buffer[] = new byte[4096];
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		int i;
		do {
			i = fis.read(buffer);
			if(i > 0) {
				md5.update(buffer, 0, i);
			}
		} while(i != -1);
		// The stream is closed only after a successful read. An IOException from read leaves it
		// open.
		fis.close();
		byte digest[] = md5.digest();
		StringBuffer sb = new StringBuffer();
		for(int j = 0; j < digest.length; j++) {
			// Lowercase hex of the 16-byte digest gives the 32-character string.
			sb.append(hex[(digest[j] >> 4) & 0x0f]);
			sb.append(hex[digest[j] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * Calculate a rough squared color distance, taking into account that eyes are more sensitive to green.
	 *
	 * @return a squared distance measure of the color components.
	 */
	public static long colorDistance(int red1, int green1, int blue1, int red2, int green2, int blue2) {
		long meanRed = (red1 + red2)/2;
		long deltaRed = red1 - red2;
		long deltaGreen = green1 - green2;
		long deltaBlue = blue1 - blue2;
		// Red is weighted between 2 and about 3, green by 4, and blue between about 3 and 2,
		// depending on the mean red. Products are shifted by 8 to divide by 256. For pure black
		// against pure white this gives about 162k + 260k + 162k.
		return ((512 + meanRed) *deltaRed*deltaRed >> 8) +
		4*deltaGreen*deltaGreen +
		(((767 - meanRed) * deltaBlue*deltaBlue) >> 8);
	}

	/**
	 * Applies a tint to an RGB color in place: the color is converted to HSL (values of 0 <= H <= 1,
	 * 0 <= S <= 1 and 0 <= L <= 1), its lightness is moved towards black for a negative tint or
	 * towards white for a positive tint, and the result is converted back to RGB.
	 *
	 * @param rgb array of length 3 with red 0 green 1 and blue 2 (values 0-255, but java uses signed bytes so be careful)
	 * @param tintChange the amount to change the lightness (-1 to +1)
	 */
	public static void applyTint2RGB(byte[] rgb, float tintChange) {

		// get percentages
		float red = (rgb[0] &0xff) / 255f;
		// Masking with 0xff turns the signed byte back into 0-255 before scaling to 0-1.
		float green = (rgb[1]&0xff) / 255f;
		float blue = (rgb[2]&0xff) / 255f;

		// get each component's proportion of the extreme(st) values
		float min;
		float max;
		if (red > green) {
			min = green;
			max = red;
		}
		else {
			min = red;
			max = green;
		}
		if (blue < min) { min = blue; }
		else if (blue > max) { max = blue; }

		float h = 0;
		float s = 0;
		float l = (max + min) / 2f;

		if (max != min) {

			float diff = max - min;
			if (l < .5) {
				s = diff / (max + min);
			}
			else {
				s = diff / (2 - max - min);
			}

			// Standard RGB-to-HSL hue. Each term measures how far a component is from the maximum,
			// scaled by the range.
			float diffr = (((max - red) / 6) + (max / 2)) / diff;
			float diffg = (((max - green) / 6) + (max / 2)) / diff;
			float diffb = (((max - blue) / 6) + (max / 2)) / diff;

			if (red == max) {
				h = diffb - diffg;
			}
			else if (green == max) {
				h = (1f/3f) + diffr - diffb;
			}
			else if (blue == max) {
				h = (2f/3f) + diffg - diffr;
			}

			// The hue is wrapped back into 0..1.
			if (h < 0) {
				h += 1;
			}

			if (h > 1) {
				h -= 1;
			}
		}

		float l2;
		if (tintChange < 0) {
			// A negative tint scales lightness toward 0 (for example, 0.5 with -0.2 gives 0.4). A
			// positive tint moves it toward 1 (0.5 with 0.5 gives 0.75).
			l2 = l * (1 + tintChange);
		}
		else {
			l2 = l + ((1 - l) * tintChange);
		}

		// convert from hsl to rgb
		byte rr;
		byte gg;
		byte bb;

		float lower;
		float upper;

		if (l2 < .5f) {
			upper = l2 * (1 + s);
		}
		else {
			upper = (l2 + s) - (s * l2);
		}

		lower = 2 * l2 - upper;

		// Red and blue sample the hue a third of a turn ahead and behind green.
		rr = hueToRgbComponent(lower, upper, h + 0.33333f);
		gg = hueToRgbComponent(lower, upper, h);
		bb = hueToRgbComponent(lower, upper, h - 0.33333f);

		rgb[0] = rr;
		rgb[1] = gg;
		rgb[2] = bb;
	}

	private static byte hueToRgbComponent(float lower, float upper, float hue) {
		float hh = hue;
		if (hh < 0) {
			hh += 1;
		}
		else if (hh > 1) {
			hh -= 1;
		}

		float v;
		if (hh * 6 < 1) {
			v = lower + (upper - lower) * hh * 6;
		}
		else if (hh * 2 < 1) {
			v = upper;
		}
		else if (hh * 3 < 2) {
			v = lower + (upper - lower) * (.6666f - hh) * 6;
		}
		else {
			v = lower;
		}
		// Casting to byte wraps 128-255 into negative values, which is how rgb stores unsigned
		// components.
		return (byte)(v * 255f);
	}

	/**
	 * Copies the contens of the inputStream to the WritableStream.
	 * Without closing the inputStream or changing the position of the output stream.
	 *
	 * @param inputStream InputStream to copy from
	 * @param ws WritableStream to copy to
	 * @throws IOException when reading the file or writing to the WritableStream resultet in an IOException.
	 */
	public static void copy(java.io.InputStream inputStream, net.solbero.core.WritableStream ws) throws IOException
	{
		if (inputStream == null) {
			throw new IllegalArgumentException("InputStream parameter is may not be null");
		}

		if (ws == null) {
			throw new IllegalArgumentException("WritableStream parameter ws may not be null");
		}

		// The position is restored in finally, so even after a failed copy the caller's position
		// is unchanged.
		long startPositon = ws.getPosition();
		try {
			byte byteArr[] = new byte[4069];
			int len = 0;
			while ((len = inputStream.read(byteArr, 0, byteArr.length)) > 0) {
				ws.putBytes(byteArr, 0, len);
			}
		}
		finally {
			ws.setPosition(startPositon);
		}
	}

}
