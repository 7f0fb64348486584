package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits each record as a SAX start element whose attributes carry the record's fields. Each write
 * method leaves its element open, and the matching end method closes it, so every write call must
 * be paired with its end call using the same code.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements
		SAXProducingTransform {

	/**
	 * Receives all events. It must be set before any write or end method runs, since each one
	 * calls it.
	 */
	protected ContentHandler cnt;

	/**
	 * One attribute list shared by every record. Each write method clears it first so attributes
	 * from the previous record do not carry over. Reuse after startElement is allowed because a
	 * SAX handler may rely on the Attributes only during that call.
	 */
	protected AttributesImpl atts = new AttributesImpl();

	/**
	 * Writes a device-mode record. The record's field names map onto dm* attribute names, and
	 * consumers see only the attribute names. dmSpecVersion, dmDriverVersion and dmFields are
	 * written in hex; the other numbers are written in decimal.
	 */
	@Override
	public void writeDevMode(int code, WideFormatRecord w)
			throws IOException {
		try {
			atts.clear();
			// The record's start position is written in hex with a 0x prefix. For example, 1234
			// becomes "0x4d2", and a negative position prints as sixteen hex digits.
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(w.startPosition));

			atts.addAttribute("", "dmDeviceName", "dmDeviceName", "CDATA",
					new String((Helper.limitToXmlChars(w.header.toString()))));
			atts.addAttribute("", "dmSpecVersion", "dmSpecVersion", "CDATA",
					new String((Helper.limitToXmlChars(Helper
							.getHexString(w.firstRow)))));
			atts.addAttribute("", "dmDriverVersion", "dmDriverVersion",
					"CDATA", new String((Helper.limitToXmlChars(Helper
							.getHexString(w.lastRow)))));
			atts.addAttribute("", "dmSize", "dmSize", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.firstCol)))));
			atts.addAttribute("", "dmDriverExtra", "dmDriverExtra", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.lastCol)))));
			atts.addAttribute("", "dmFields", "dmFields", "CDATA", new String(
					(Helper.limitToXmlChars(Helper.getHexString(w.reserved)))));
			atts.addAttribute("", "dmOrientation", "dmOrientation", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.xOffset)))));
			atts.addAttribute("", "dmPaperSize", "dmPaperSize", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.yOffset)))));
			atts.addAttribute("", "dmPaperLength", "dmPaperLength", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.width)))));
			atts.addAttribute("", "dmPaperWidth", "dmPaperWidth", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.height)))));
			atts.addAttribute("", "dmScale", "dmScale", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.flagsA)))));
			atts.addAttribute("", "dmCopies", "dmCopies", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.flagsB)))));
			atts.addAttribute("", "dmDefaultSource", "dmDefaultSource",
					"CDATA", new String((Helper.limitToXmlChars(String
							.valueOf(w.spacing)))));
			atts.addAttribute("", "dmPrintQuality", "dmPrintQuality", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.margin1)))));
			atts.addAttribute("", "dmColor", "dmColor", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.margin2)))));
			atts.addAttribute("", "dmDuplex", "dmDuplex", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.margin3)))));
			atts.addAttribute("", "dmYResolution", "dmYResolution", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.margin4)))));
			atts.addAttribute("", "dmTTOption", "dmTTOption", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.margin5)))));
			atts.addAttribute("", "dmCollate", "dmCollate", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(w.margin6)))));
			atts.addAttribute("", "dmFormName", "dmFormName", "CDATA",
					new String((Helper.limitToXmlChars(w.title.toString()))));
			atts.addAttribute("", "dmLogPixels", "dmLogPixels", "CDATA",
					new String(
							(Helper.limitToXmlChars(String.valueOf(w.count)))));
			atts.addAttribute("", "dmBitsPerPel", "dmBitsPerPel", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.sizeA)))));
			atts.addAttribute("", "dmPelsWidth", "dmPelsWidth", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.sizeB)))));
			atts.addAttribute("", "dmPelsHeight", "dmPelsHeight", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.sizeC)))));
			atts.addAttribute("", "dmNup", "dmNup", "CDATA",
					new String((Helper.limitToXmlChars(String
							.valueOf(w.sizeD)))));
			atts.addAttribute("", "dmDisplayFrequency",
					"dmDisplayFrequency", "CDATA", new String(
							(Helper.limitToXmlChars(String.valueOf(w.sizeE)))));

			// Each attribute from here on is added only when its flag is set, so a consumer must
			// not expect it on every element. Attribute order follows the order of these checks.
			if (w.hasOptionalA) {
				atts.addAttribute("", "dmICMMethod", "dmICMMethod", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalA)))));
			}

			if (w.hasOptionalB) {
				atts.addAttribute("", "dmICMIntent", "dmICMIntent", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalB)))));
			}

			if (w.hasOptionalC) {
				atts.addAttribute("", "dmMediaType", "dmMediaType", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalC)))));
			}

			if (w.hasOptionalD) {
				atts.addAttribute("", "dmDitherType", "dmDitherType", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalD)))));
			}

			if (w.hasOptionalE) {
				atts.addAttribute("", "dmReserved1", "dmReserved1", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalE)))));
			}

			if (w.hasOptionalF) {
				atts.addAttribute("", "dmReserved2", "dmReserved2", "CDATA",
						new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalF)))));
			}

			if (w.hasOptionalG) {
				atts.addAttribute("", "dmPanningWidth", "dmPanningWidth",
						"CDATA", new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalG)))));
			}

			if (w.hasOptionalH) {
				atts.addAttribute("", "dmPanningHeight", "dmPanningHeight",
						"CDATA", new String((Helper.limitToXmlChars(String
								.valueOf(w.optionalH)))));
			}

			// code must be a valid index into elementNames. The element stays open until
			// endDevMode.
			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);
		} catch (SAXException e) {
			// A SAXException is printed and not rethrown, so the method returns normally and the
			// caller moves on to the next record.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeDevMode and must receive the same code.
	 */
	@Override
	public void endDevMode(int code) throws IOException {
		endElement(code);
	}

	/**
	 * Writes the header attributes, then streams the blob content inside the element. The element
	 * stays open until endDriverData.
	 */
	@Override
	public void writeDriverData(int code, SizedBlobRecord s)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(s.position));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(s.firstShort))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(s.blobLength))));

			atts.addAttribute("", "driverData", "driverData", "CDATA",
					new String(Helper.limitToXmlChars(s.blob.getPrettyName())));

			// The start tag must go out before the processing instruction and the streamed
			// content, so that both end up inside this element.
			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

			RandomAccessReader rar = s.blob.getRangeStream();

			// Rewinds to the start of the range so the whole blob is streamed, whatever earlier
			// reads on this stream did.
			rar.setPosition(0L);

			// Marks the content that follows as the value of driverData. The attribute above holds
			// only the blob's pretty name.
			cnt.processingInstruction("ATTRIBUTE", "driverData");

			Helper.streamToSax(rar, cnt);

		} catch (SAXException e) {
			// If startElement throws, the processing instruction and the stream are skipped for
			// this record. An IOException from the streaming still reaches the caller.
			e.printStackTrace();
		}
	}

	@Override
	public void endDriverData(int code) throws IOException {
		endElement(code);
	}

	/**
	 * Writes id in hex and size in decimal. The single-flag records below use the same layout:
	 * offset, id, size, then one value.
	 */
	@Override
	public void writeFullPrec(int code, ThreeShortRecord13 t)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.position));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.id))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.length))));

			atts.addAttribute("", "fFullPrec", "fFullPrec", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(t.flags))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFullPrec(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void writePrintGrid(int code, TripleShortRecord t)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.recordStart));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.firstShort))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.secondShort))));

			atts.addAttribute("", "fPrintGrid", "fPrintGrid", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(t.thirdShort))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPrintGrid(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void writePrintRwCol(int code, ThreeShortOffsetRecord t)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.offset));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.firstShort))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.secondShort))));

			atts.addAttribute("", "fPrintRwCol", "fPrintRwCol", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(t.thirdShort))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPrintRwCol(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void writeLock(int code, ShortTripleSkipRecord2 t)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.position));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.firstValue))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.secondValue))));

			atts.addAttribute("", "fLock", "fLock", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.thirdValue))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLock(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void writeRevLock(int code, ThreeShortRecord7 t)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.position));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.first))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.second))));

			atts.addAttribute("", "fRevLock", "fRevLock", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.third))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRevLock(int code) throws IOException {
		endElement(code);
	}

	@Override
	public void writeRevPass(int code, ThreeShortRecord t)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(t.position));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(t.first))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(t.second))));

			atts.addAttribute("", "wRevPass", "wRevPass", "CDATA",
					new String(Helper.limitToXmlChars(String.valueOf(t.third))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endRevPass(int code) throws IOException {
		endElement(code);
	}

	/**
	 * The flag and bit values are written as decimal text through String.valueOf. The three byte
	 * arrays are rendered by Helper.getString in the order ref, sec, rgbAlias.
	 */
	@Override
	public void writePrintSettings(int code, SizedArrayRecord s)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(s.startPos));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(s.typeCode))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(s.length))));

			atts.addAttribute("", "fAprPrinted", "fAprPrinted", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(s.isLocked))));

			atts.addAttribute("", "fSizPrinted", "fSizPrinted", "CDATA",
					new String(Helper
							.limitToXmlChars(String.valueOf(s.isHidden))));

			atts.addAttribute("", "bitrunused1", "bitrunused1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(s.bits6Value))));

			atts.addAttribute("", "bitrunused2", "bitrunused2", "CDATA",
					new String(Helper
							.limitToXmlChars(String.valueOf(s.byteValue))));

			atts.addAttribute("", "ref", "ref", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getString(s.headerBytes))));

			atts.addAttribute("", "sec", "sec", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getString(s.paletteBytes))));

			atts.addAttribute("", "rgbAlias", "rgbAlias", "CDATA",
					new String(Helper.limitToXmlChars(Helper
							.getString(s.dataBytes))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPrintSettings(int code) throws IOException {
		endElement(code);
	}

	/**
	 * The record's field names do not match the attribute names, and the mapping below sets the
	 * output. For example, collapsed is written as fTitles and xfIndex as bitreserved3.
	 */
	@Override
	public void writePrintTitles(int code, BitFlagsRecord b)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(b.startPosition));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					Helper.limitToXmlChars(Helper.getHexString(b.startIndex))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(b.endIndex))));

			atts.addAttribute("", "fTitles", "fTitles", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(b.collapsed))));

			atts.addAttribute("", "fRowNums", "fRowNums", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(b.hidden))));

			atts.addAttribute("", "fDisableRefresh", "fDisableRefresh",
					"CDATA", new String(Helper.limitToXmlChars(String
							.valueOf(b.outlined))));

			atts.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.outlineLevel))));

			atts.addAttribute("", "fFill", "fFill", "CDATA", new String(
					Helper.limitToXmlChars(String.valueOf(b.summary))));

			atts.addAttribute("", "fAutoFormat", "fAutoFormat", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.locked))));

			atts.addAttribute("", "bitreserved2", "bitreserved2", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.visible))));

			atts.addAttribute("", "fDisableEdit", "fDisableEdit", "CDATA",
					new String(
							Helper.limitToXmlChars(String.valueOf(b.fixed))));

			atts.addAttribute("", "bitreserved3", "bitreserved3", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.xfIndex))));

			atts.addAttribute("", "itblAutoFmt", "itblAutoFmt", "CDATA",
					new String(Helper.limitToXmlChars(String
							.valueOf(b.minWidth))));

			atts.addAttribute("", "grbitAtrAutoFmt", "grbitAtrAutoFmt",
					"CDATA", new String(Helper.limitToXmlChars(String
							.valueOf(b.maxWidth))));

			atts.addAttribute("", "reserved1", "reserved1", "CDATA",
					new String(Helper
							.limitToXmlChars(Helper.getString(b.extra))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endPrintTitles(int code) throws IOException {
		endElement(code);
	}

	/**
	 * The four range attributes take the fourth to seventh shorts in that order. tip carries the
	 * record's string value.
	 */
	@Override
	public void writeCellRange(int code, UnicodeStringRecord u)
			throws IOException {
		try {
			atts.clear();

			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(u.recordStart));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					(Helper.limitToXmlChars(Helper.getHexString(u.firstShort)))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.secondShort)))));

			atts.addAttribute("", "repeatId", "repeatId", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.thirdShort)))));

			atts.addAttribute("", "fRow", "fRow", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.fourthShort)))));

			atts.addAttribute("", "lRow", "lRow", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.fifthShort)))));

			atts.addAttribute("", "fCol", "fCol", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.sixthShort)))));

			atts.addAttribute("", "lCol", "lCol", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(u.seventhShort)))));

			atts.addAttribute("", "tip", "tip", "CDATA", new String(
					(Helper.limitToXmlChars(u.stringValue.toString()))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCellRange(int code) throws IOException {
		endElement(code);
	}

	/**
	 * Uses the same attributes as writeCellRange but without tip, and adds two byte arrays.
	 * unknownData sits between repeatId and fRow, and remainingData comes last, following the
	 * order of the adds.
	 */
	@Override
	public void writeCellRangeExt(int code, IntArrayRecord2 i)
			throws IOException {
		try {
			atts.clear();
			atts.addAttribute("", "_offset", "_offset", "CDATA", "0x"
					+ Long.toHexString(i.startPosition));

			atts.addAttribute("", "id", "id", "CDATA", new String(
					(Helper.limitToXmlChars(Helper.getHexString(i.firstValue)))));

			atts.addAttribute("", "size", "size", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.secondValue)))));

			atts.addAttribute("", "repeatId", "repeatId", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.thirdValue)))));

			atts.addAttribute("", "unknownData", "unknownData", "CDATA",
					new String((Helper.limitToXmlChars(Helper
							.getString(i.firstArray)))));

			atts.addAttribute("", "fRow", "fRow", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.fourthValue)))));

			atts.addAttribute("", "lRow", "lRow", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.fifthValue)))));

			atts.addAttribute("", "fCol", "fCol", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.sixthValue)))));

			atts.addAttribute("", "lCol", "lCol", "CDATA", new String(
					(Helper.limitToXmlChars(String.valueOf(i.seventhValue)))));

			atts.addAttribute("", "remainingData", "remainingData", "CDATA",
					new String((Helper.limitToXmlChars(Helper
							.getString(i.secondArray)))));

			cnt.startElement("", Excel8Transform.elementNames[code],
					Excel8Transform.elementNames[code], atts);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCellRangeExt(int code) throws IOException {
		endElement(code);
	}
}
