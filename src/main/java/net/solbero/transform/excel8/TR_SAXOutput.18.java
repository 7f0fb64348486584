package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Writes each decoded Excel 8 record as a SAX event: every writeRecord opens an element and every
 * write...Section method closes one. A SAXException from the handler is printed and not rethrown,
 * so the caller goes on to the next record.
 */
public class TR_SAXOutput extends Excel8BaseTransform implements SAXProducingTransform {
	/**
	 * Must be non-null before the first writeRecord or section call. A null handler throws
	 * NullPointerException, which the SAXException catch blocks do not catch.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One AttributesImpl is shared by every writeRecord call to avoid allocating per record.
	 * Because of this, one instance must not be driven from more than one thread at a time.
	 */
	protected AttributesImpl attributes=new AttributesImpl();

	/**
	 * Only ends an element. The start for this layoutIndex comes from a writeRecord call, so
	 * starts and ends must be issued in matching nested order or the SAX stream is not well
	 * formed.
	 */
	@Override
	public void writeElfsSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	/**
	 * Opens the element named by Excel8Transform.elementNames[layoutIndex] with the record's
	 * fields as attributes, and leaves it open for child records until the matching section call.
	 */
	@Override
	public void writeRecord(final int layoutIndex,final RowFormat o) throws IOException {
		final RowFormat rf=o;
		// Only SAXException is caught here. IOException from the signature and runtime exceptions
		// still reach the caller.
		try {
			// Clearing is required because the shared attributes still hold the previous record's
			// values. Without it, attributes from earlier records would pile up on this element.
			attributes.clear();
			// The offset is written in hex with a 0x prefix, for example offset 4096 becomes
			// "0x1000". A negative long would print as its 16-digit two's-complement form.
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.offset));
			// id goes through Helper.getHexString while the remaining numeric fields use decimal
			// String.valueOf. Consumers parsing these attributes must use the matching base.
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.fontIndex))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.rowHeight))));
			attributes.addAttribute("","fUsesElfs","fUsesElfs","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flags))));
			// The namespace URI is empty and the same name serves as localName and qName, so no
			// namespace prefix is emitted. SAX handlers may only read the attributes during this
			// call. A handler that keeps them must copy them, because the next record clears this
			// object. A layoutIndex outside elementNames throws ArrayIndexOutOfBoundsException,
			// which is not caught.
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void writeVCenterSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void writeRecord(final int layoutIndex,final ThreeShortRecord10 o) throws IOException {
		final ThreeShortRecord10 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.startPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.firstValue))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.secondValue))));
			attributes.addAttribute("","fVCenter","fVCenter","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.thirdValue))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void writeCbrkSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void writeRecord(final int layoutIndex,final ShortTripleRecord2 o) throws IOException {
		final ShortTripleRecord2 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.startPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.firstValue))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.secondValue))));
			attributes.addAttribute("","cbrk","cbrk","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.thirdValue))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void writeColumnSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void writeRecord(final int layoutIndex,final TripleRecord o) throws IOException {
		final TripleRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.offset));
			attributes.addAttribute("","column","column","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.firstIndex))));
			attributes.addAttribute("","startRow","startRow","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.secondIndex))));
			attributes.addAttribute("","endRow","endRow","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.thirdIndex))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void writeColorSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void writeRecord(final int layoutIndex,final ShortArrayRecord o) throws IOException {
		final ShortArrayRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.position));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.index))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.length))));
			attributes.addAttribute("","cbrk","cbrk","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.count))));
			// The whole values array is folded into a single attribute string by Helper.getString
			// rather than emitted as child elements.
			attributes.addAttribute("","rgcol","rgcol","CDATA",new String(Helper.limitToXmlChars(Helper.getString(rf.values))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void writeWindowSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	/**
	 * Emits nineteen attributes in a fixed order. AttributesImpl keeps insertion order, so any
	 * consumer reading attributes by index depends on this sequence.
	 */
	@Override
	public void writeRecord(final int layoutIndex,final TextObjectRecord o) throws IOException {
		final TextObjectRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.dataPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.horizontalAlignment))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.verticalAlignment))));
			attributes.addAttribute("","xWn","xWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.textRotation))));
			attributes.addAttribute("","yWn","yWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.fillFlags))));
			attributes.addAttribute("","dxWn","dxWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.reservedOne))));
			attributes.addAttribute("","dyWn","dyWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.selectionFlags))));
			attributes.addAttribute("","fHidden","fHidden","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.locked))));
			attributes.addAttribute("","fIconic","fIconic","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.lockText))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.justLastLine))));
			attributes.addAttribute("","fDspHScroll","fDspHScroll","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.autoSize))));
			attributes.addAttribute("","fDspVScroll","fDspVScroll","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.wordWrap))));
			attributes.addAttribute("","fBotAdornment","fBotAdornment","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.autoColor))));
			attributes.addAttribute("","bitreserved2","bitreserved2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.textOrientation))));
			attributes.addAttribute("","bitreserved3","bitreserved3","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.reservedTwo))));
			attributes.addAttribute("","itabCur","itabCur","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.textLength))));
			attributes.addAttribute("","itabFirst","itabFirst","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.formatRunCount))));
			attributes.addAttribute("","ctabSel","ctabSel","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.reservedThree))));
			attributes.addAttribute("","wTabRatio","wTabRatio","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.reservedFour))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void writeSheetViewSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	/**
	 * The first eighteen attributes are always written. The three trailing ones depend on
	 * per-record presence flags, so the attribute count varies between 18 and 21.
	 */
	@Override
	public void writeRecord(final int layoutIndex,final ExtendedFormatRecord o) throws IOException {
		final ExtendedFormatRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.streamPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.index))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.size))));
			attributes.addAttribute("","fDspFmla","fDspFmla","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagA))));
			attributes.addAttribute("","fDspGrid","fDspGrid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagB))));
			attributes.addAttribute("","fDspRwCol","fDspRwCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagC))));
			attributes.addAttribute("","fFrozen","fFrozen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagD))));
			attributes.addAttribute("","fDspZeros","fDspZeros","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagE))));
			attributes.addAttribute("","fDefaultHdr","fDefaultHdr","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagF))));
			attributes.addAttribute("","fArabic","fArabic","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagG))));
			attributes.addAttribute("","fDspGuts","fDspGuts","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagH))));
			attributes.addAttribute("","fFrozenNoSplit","fFrozenNoSplit","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagI))));
			attributes.addAttribute("","fSelected","fSelected","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagJ))));
			attributes.addAttribute("","fPaged","fPaged","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagK))));
			attributes.addAttribute("","fSLV","fSLV","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagL))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.parentStyle))));
			attributes.addAttribute("","rwTop","rwTop","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.fontIndex))));
			attributes.addAttribute("","colLeft","colLeft","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.formatIndex))));
			attributes.addAttribute("","icvHdr","icvHdr","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.borderData))));
			// the trailing fields are only present in longer records
			if(rf.hasExtraA)
				attributes.addAttribute("","wScaleSLV","wScaleSLV","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.extraA))));
			// Checked independently of hasExtraA, so wScaleNormal can appear without wScaleSLV.
			// Each flag governs only its own attribute.
			if(rf.hasExtraB)
				attributes.addAttribute("","wScaleNormal","wScaleNormal","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.extraB))));
			// When the flag is false the attribute is left out entirely instead of being written
			// empty, so consumers must handle its absence.
			if(rf.hasColorIndexes)
				attributes.addAttribute("","reserved1","reserved1","CDATA",new String(Helper.limitToXmlChars(Helper.getString(rf.colorIndexes))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void writeSheetViewHeaderSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void writeRecord(final int layoutIndex,final BitFlagRecord2 o) throws IOException {
		final BitFlagRecord2 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.streamOffset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.formatIndex))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.rowCount))));
			attributes.addAttribute("","fDspFmla","fDspFmla","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isLocked))));
			attributes.addAttribute("","fDspGrid","fDspGrid","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isHidden))));
			attributes.addAttribute("","fDspRwCol","fDspRwCol","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isBold))));
			attributes.addAttribute("","fFrozen","fFrozen","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isItalic))));
			attributes.addAttribute("","fDspZeros","fDspZeros","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isUnderlined))));
			attributes.addAttribute("","fDefaultHdr","fDefaultHdr","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isWrapped))));
			attributes.addAttribute("","fArabic","fArabic","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isShrunk))));
			attributes.addAttribute("","fDspGuts","fDspGuts","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isMerged))));
			attributes.addAttribute("","fFrozenNoSplit","fFrozenNoSplit","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isRightAligned))));
			attributes.addAttribute("","fSelected","fSelected","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isTopAligned))));
			attributes.addAttribute("","fPaged","fPaged","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.isBottomAligned))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.indentLevel))));
			attributes.addAttribute("","rwTop","rwTop","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.xOffset))));
			attributes.addAttribute("","colLeft","colLeft","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.yOffset))));
			attributes.addAttribute("","rgbHdr","rgbHdr","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.dataSize))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}
	
	@Override
	public void writeLockSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void writeRecord(final int layoutIndex,final ThreeWordRecord o) throws IOException {
		final ThreeWordRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.position));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.firstWord))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.secondWord))));
			attributes.addAttribute("","fLockWn","fLockWn","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.thirdWord))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void writeNameSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	/**
	 * The two text forms are optional and independent: a record may carry rgb, rgbW, both or
	 * neither. The count, encoding and padding attributes are always present.
	 */
	@Override
	public void writeRecord(final int layoutIndex,final CharStringRecord o) throws IOException {
		final CharStringRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.startPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.index))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.length))));
			attributes.addAttribute("","cchName","cchName","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.count))));
			attributes.addAttribute("","fHighByte","fHighByte","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.encoding))));
			// compressedText is only read when hasCompressed is set. Its toString() result is what
			// gets filtered and written.
			if(rf.hasCompressed)
				attributes.addAttribute("","rgb","rgb","CDATA",new String(Helper.limitToXmlChars(rf.compressedText.toString())));
			// Same rule for the wide form. Reading wideText without hasWide set is avoided here.
			if(rf.hasWide)
				attributes.addAttribute("","rgbW","rgbW","CDATA",new String(Helper.limitToXmlChars(rf.wideText.toString())));
			// aPadding is added unconditionally, after the optional text attributes, so its index
			// shifts with how many of them were present.
			attributes.addAttribute("","aPadding","aPadding","CDATA",new String(Helper.limitToXmlChars(Helper.getString(rf.trailingBytes))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}
	
	@Override
	public void writeStringNameSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void writeRecord(final int layoutIndex,final PatternRecord o) throws IOException {
		final PatternRecord rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.offset));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.row))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.column))));
			attributes.addAttribute("","cch","cch","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.pattern))));
			// The colors array is joined into one attribute value by Helper.getString.
			attributes.addAttribute("","stName","stName","CDATA",new String(Helper.limitToXmlChars(Helper.getString(rf.colors))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}
	
	@Override
	public void writeGenericSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}
	
	@Override
	public void writeRecord(final int layoutIndex,final ShortPairRecord2 o) throws IOException {
		final ShortPairRecord2 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.startPosition));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.rowIndex))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.length))));
			// Only offset, id and size are written for this record type. No type-specific
			// attributes follow.
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}

	@Override
	public void writePageSetupSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}

	@Override
	public void writeRecord(final int layoutIndex,final FlagsRecord3 o) throws IOException {
		final FlagsRecord3 rf=o;
		try {
			attributes.clear();
			attributes.addAttribute("","_offset","_offset","CDATA","0x"+Long.toHexString(rf.position));
			attributes.addAttribute("","id","id","CDATA",new String(Helper.limitToXmlChars(Helper.getHexString(rf.type))));
			attributes.addAttribute("","size","size","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.length))));
			attributes.addAttribute("","fShowAutoBreaks","fShowAutoBreaks","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagOne))));
			attributes.addAttribute("","bitrunused1","bitrunused1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.indexBits))));
			attributes.addAttribute("","fDialog","fDialog","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagTwo))));
			attributes.addAttribute("","fApplyStyles","fApplyStyles","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagThree))));
			attributes.addAttribute("","fRwSumsBelow","fRwSumsBelow","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagFour))));
			attributes.addAttribute("","fColSumsRight","fColSumsRight","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagFive))));
			attributes.addAttribute("","fFitToPage","fFitToPage","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagSix))));
			attributes.addAttribute("","bitreserved1","bitreserved1","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagSeven))));
			attributes.addAttribute("","fDspGuts","fDspGuts","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.countA))));
			attributes.addAttribute("","bitreserved2","bitreserved2","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.countB))));
			attributes.addAttribute("","fAee","fAee","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagEight))));
			attributes.addAttribute("","fAfe","fAfe","CDATA",new String(Helper.limitToXmlChars(String.valueOf(rf.flagNine))));
			contentHandler.startElement("",Excel8Transform.elementNames[layoutIndex],Excel8Transform.elementNames[layoutIndex],attributes);
		} catch(SAXException se) { se.printStackTrace(); }
	}
	
	/**
	 * Closes the element for layoutIndex like the other section methods. Every element still open
	 * must already have been closed by its own section call.
	 */
	@Override
	public void writeEndSection(final int layoutIndex) throws IOException {
		endElement(layoutIndex);
	}
}
