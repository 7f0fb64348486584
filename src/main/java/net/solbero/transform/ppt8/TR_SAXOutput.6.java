package net.solbero.transform.ppt8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Turns parsed PPT8 structures into SAX events. Each write method opens one element named
 * Ppt8Transform.atomNames[nameIndex], and the matching end method closes it through endElement
 * with the same index. Callers must pair every write with its end call, using the same nameIndex,
 * so the element tree stays nested.
 */
public class TR_SAXOutput extends BaseTransform implements SAXProducingTransform {

	/**
	 * Must be set before the first write call. A null handler throws NullPointerException at
	 * startElement, after the attributes are built, and that exception is not caught here.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One shared attribute list, refilled on every write call. The handler gets this same object
	 * each time, so it must copy any attribute it wants to keep past its startElement call. The
	 * shared list also means calls on one instance must not overlap.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Emits the paragraph property element. Its attributes are the offset, a fixed block of bit
	 * flags that is always present, and then optional values, each added only when its has-flag is
	 * set.
	 */
	@Override
	public void writeParagraphProperties(int nameIndex, ParagraphProperties paragraphProperties) throws IOException {
		try {
			// Clears whatever the previous element left in the shared list, so no attributes leak
			// from one element into the next.
			attributes.clear();
			// The offset is written in hex with a 0x prefix. For example, a startPosition of 4660
			// gives "0x1234". It skips limitToXmlChars because "0x" and hex digits are plain
			// ASCII.
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(paragraphProperties.startPosition));
			// The bulletLevel attribute is taken from shortValue and gated by hasShortValue.
			// Renaming that field does not change the attribute name.
			if (paragraphProperties.hasShortValue)
				attributes.addAttribute("", "bulletLevel", "bulletLevel", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.shortValue))));
			// The flag attributes from here on are written for every paragraph, whatever their
			// value. Their order here is the order in the output, so keep it stable for any
			// consumer that reads attributes by position.
			attributes.addAttribute("", "fBulletOn", "fBulletOn", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBulletOn))));
			attributes.addAttribute("", "fBulletHardFont", "fBulletHardFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBulletHardFont))));
			attributes.addAttribute("", "fBulletHardColor", "fBulletHardColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBulletHardColor))));
			attributes.addAttribute("", "fBulletHardHeight", "fBulletHardHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBulletHardHeight))));
			attributes.addAttribute("", "fBulletFont", "fBulletFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBulletFont))));
			attributes.addAttribute("", "fBulletColor", "fBulletColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBulletColor))));
			attributes.addAttribute("", "fBulletHeight", "fBulletHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBulletHeight))));
			attributes.addAttribute("", "fBulletChar", "fBulletChar", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBulletChar))));
			attributes.addAttribute("", "fIndent", "fIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fIndent))));
			attributes.addAttribute("", "fUnknownBit9", "fUnknownBit9", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit9))));
			attributes.addAttribute("", "fFirstLineIndent", "fFirstLineIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fFirstLineIndent))));
			attributes.addAttribute("", "fAlignment", "fAlignment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fAlignment))));
			attributes.addAttribute("", "fLineSpace", "fLineSpace", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fLineSpace))));
			attributes.addAttribute("", "fSpaceBefore", "fSpaceBefore", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fSpaceBefore))));
			attributes.addAttribute("", "fSpaceAfter", "fSpaceAfter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fSpaceAfter))));
			attributes.addAttribute("", "fDefaultTabstop", "fDefaultTabstop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fDefaultTabstop))));
			attributes.addAttribute("", "fBulletOffset", "fBulletOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBulletOffset))));
			attributes.addAttribute("", "fAsianLineBreak1", "fAsianLineBreak1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fAsianLineBreak1))));
			attributes.addAttribute("", "fAsianLineBreak2", "fAsianLineBreak2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fAsianLineBreak2))));
			attributes.addAttribute("", "fAsianLineBreak3", "fAsianLineBreak3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fAsianLineBreak3))));
			attributes.addAttribute("", "fTabCount", "fTabCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fTabCount))));
			attributes.addAttribute("", "fBiDi", "fBiDi", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fBiDi))));
			attributes.addAttribute("", "fUnknownBit22", "fUnknownBit22", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit22))));
			attributes.addAttribute("", "fUnknownBit23", "fUnknownBit23", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit23))));
			attributes.addAttribute("", "fUnknownBit24", "fUnknownBit24", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit24))));
			attributes.addAttribute("", "fUnknownBit25", "fUnknownBit25", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit25))));
			attributes.addAttribute("", "fUnknownBit26", "fUnknownBit26", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit26))));
			attributes.addAttribute("", "fUnknownBit27", "fUnknownBit27", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit27))));
			attributes.addAttribute("", "fUnknownBit28", "fUnknownBit28", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit28))));
			attributes.addAttribute("", "fUnknownBit29", "fUnknownBit29", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit29))));
			attributes.addAttribute("", "fUnknownBit30", "fUnknownBit30", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit30))));
			attributes.addAttribute("", "fUnknownBit31", "fUnknownBit31", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.fUnknownBit31))));
			// From here on, each attribute appears only when its has-flag is set. An unset value
			// leaves the attribute out entirely, rather than writing a default.
			if (paragraphProperties.hasBulletFlags)
				attributes.addAttribute("", "bulletFlags", "bulletFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.bulletFlags))));
			if (paragraphProperties.hasBulletChar)
				attributes.addAttribute("", "bulletChar", "bulletChar", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.bulletChar))));
			if (paragraphProperties.hasBulletFont)
				attributes.addAttribute("", "bulletFont", "bulletFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.bulletFont))));
			if (paragraphProperties.hasBulletHeight)
				attributes.addAttribute("", "bulletHeight", "bulletHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.bulletHeight))));
			// The bulletColor attribute comes from longValue, written in decimal. The character
			// fontColor, by contrast, is written in hex.
			if (paragraphProperties.hasLongValue)
				attributes.addAttribute("", "bulletColor", "bulletColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.longValue))));
			if (paragraphProperties.hasAlignment)
				attributes.addAttribute("", "alignment", "alignment", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.alignment))));
			if (paragraphProperties.hasLineSpace)
				attributes.addAttribute("", "lineSpace", "lineSpace", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.lineSpace))));
			if (paragraphProperties.hasSpaceBefore)
				attributes.addAttribute("", "spaceBefore", "spaceBefore", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.spaceBefore))));
			if (paragraphProperties.hasSpaceAfter)
				attributes.addAttribute("", "spaceAfter", "spaceAfter", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.spaceAfter))));
			if (paragraphProperties.hasIndent)
				attributes.addAttribute("", "indent", "indent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.indent))));
			if (paragraphProperties.hasFirstLineIndent)
				attributes.addAttribute("", "firstLineIndent", "firstLineIndent", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.firstLineIndent))));
			if (paragraphProperties.hasDefaultTabstop)
				attributes.addAttribute("", "defaultTabstop", "defaultTabstop", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.defaultTabstop))));
			if (paragraphProperties.hasTabCount)
				attributes.addAttribute("", "tabCount", "tabCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.tabCount))));
			// Tab stops are a collection. They are flattened into a single attribute string by
			// Helper.getString.
			if (paragraphProperties.hasItems)
				attributes.addAttribute("", "tabLocationAndType", "tabLocationAndType", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(paragraphProperties.items))));
			if (paragraphProperties.hasBulletOffset)
				attributes.addAttribute("", "bulletOffset", "bulletOffset", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.bulletOffset))));
			if (paragraphProperties.hasAsianLineBreakFlags)
				attributes.addAttribute("", "asianLineBreakFlags", "asianLineBreakFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.asianLineBreakFlags))));
			if (paragraphProperties.hasBidiUnknown)
				attributes.addAttribute("", "bidiUnknown", "bidiUnknown", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(paragraphProperties.bidiUnknown))));
			// nameIndex must be a valid index into atomNames. An out-of-range index throws
			// ArrayIndexOutOfBoundsException, which this method does not catch.
			contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex], Ppt8Transform.atomNames[nameIndex], attributes);
		} catch (SAXException e) {
			// A SAXException is printed and not rethrown. The caller sees no failure and will
			// still make the matching end call, even though no element was opened.
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element opened by writeParagraphProperties. It must get the same nameIndex so the
	 * closing name matches.
	 */
	@Override
	public void endParagraphProperties(int nameIndex) throws IOException {
		endElement(nameIndex);
	}

	/**
	 * Emits a text run element with only two attributes: its offset, and charCount taken from
	 * textRun.value.
	 */
	@Override
	public void writeTextRun(int nameIndex, TextRun textRun) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(textRun.startPos));
			attributes.addAttribute("", "charCount", "charCount", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(textRun.value))));
			contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex], Ppt8Transform.atomNames[nameIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element opened by writeTextRun.
	 */
	@Override
	public void endTextRun(int nameIndex) throws IOException {
		endElement(nameIndex);
	}

	/**
	 * Emits the character property element. The layout matches the paragraph version: the offset,
	 * a fixed block of flags that is always written, and then values gated by their has-flags.
	 */
	@Override
	public void writeCharacterProperties(int nameIndex, CharacterProperties characterProperties) throws IOException {
		try {
			// Clears the shared list so no paragraph or run attributes carry over into this
			// element.
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(characterProperties.startPosition));
			// Every flag from here through fUnknownBit31 is written on every call. The attribute
			// order follows the statement order.
			attributes.addAttribute("", "fBold", "fBold", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fBold))));
			attributes.addAttribute("", "fItalic", "fItalic", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fItalic))));
			attributes.addAttribute("", "fUnderline", "fUnderline", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnderline))));
			attributes.addAttribute("", "fUnknownBit3", "fUnknownBit3", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit3))));
			attributes.addAttribute("", "fShadow", "fShadow", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fShadow))));
			attributes.addAttribute("", "fUnknownBit5", "fUnknownBit5", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit5))));
			attributes.addAttribute("", "fUnknownBit6", "fUnknownBit6", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit6))));
			attributes.addAttribute("", "fUnknownBit7", "fUnknownBit7", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit7))));
			attributes.addAttribute("", "fStrikeout", "fStrikeout", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fStrikeout))));
			attributes.addAttribute("", "fEmbossed", "fEmbossed", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fEmbossed))));
			attributes.addAttribute("", "fResetNumbering", "fResetNumbering", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fResetNumbering))));
			attributes.addAttribute("", "fEnableNumbering1", "fEnableNumbering1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fEnableNumbering1))));
			attributes.addAttribute("", "fEnableNumbering2", "fEnableNumbering2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fEnableNumbering2))));
			attributes.addAttribute("", "fUnknownBit13", "fUnknownBit13", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit13))));
			attributes.addAttribute("", "fUnknownBit14", "fUnknownBit14", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit14))));
			attributes.addAttribute("", "fUnknownBit15", "fUnknownBit15", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit15))));
			attributes.addAttribute("", "fFont", "fFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fFont))));
			attributes.addAttribute("", "fFontHeight", "fFontHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fFontHeight))));
			attributes.addAttribute("", "fFontColor", "fFontColor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fFontColor))));
			attributes.addAttribute("", "fEscapement", "fEscapement", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fEscapement))));
			attributes.addAttribute("", "fUnknownBit20", "fUnknownBit20", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit20))));
			attributes.addAttribute("", "fAsianOrComplexFont", "fAsianOrComplexFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fAsianOrComplexFont))));
			attributes.addAttribute("", "fANSIFont", "fANSIFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fANSIFont))));
			attributes.addAttribute("", "fSymbol", "fSymbol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fSymbol))));
			attributes.addAttribute("", "fUnknownBit24", "fUnknownBit24", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit24))));
			attributes.addAttribute("", "fUnknownBit25", "fUnknownBit25", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit25))));
			attributes.addAttribute("", "fUnknownBit26", "fUnknownBit26", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit26))));
			attributes.addAttribute("", "fUnknownBit27", "fUnknownBit27", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit27))));
			attributes.addAttribute("", "fUnknownBit28", "fUnknownBit28", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit28))));
			attributes.addAttribute("", "fUnknownBit29", "fUnknownBit29", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit29))));
			attributes.addAttribute("", "fUnknownBit30", "fUnknownBit30", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit30))));
			attributes.addAttribute("", "fUnknownBit31", "fUnknownBit31", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fUnknownBit31))));
			// Effects are written as hex through Helper.getHexString, not in decimal like most
			// other values.
			if (characterProperties.hasEffects)
				attributes.addAttribute("", "effects", "effects", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(characterProperties.effects))));
			if (characterProperties.hasFont)
				attributes.addAttribute("", "font", "font", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.font))));
			if (characterProperties.hasAsianOrComplexFont)
				attributes.addAttribute("", "asianOrComplexFont", "asianOrComplexFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.asianOrComplexFont))));
			if (characterProperties.hasAnsiFont)
				attributes.addAttribute("", "ANSIFont", "ANSIFont", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.ansiFont))));
			if (characterProperties.hasSymbol)
				attributes.addAttribute("", "symbol", "symbol", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.symbol))));
			if (characterProperties.hasFontHeight)
				attributes.addAttribute("", "fontHeight", "fontHeight", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.fontHeight))));
			// The fontColor attribute comes from longValue and is written in hex. The paragraph
			// bulletColor uses the same kind of field but in decimal.
			if (characterProperties.hasLongValue)
				attributes.addAttribute("", "fontColor", "fontColor", "CDATA", new String(Helper.limitToXmlChars(Helper.getHexString(characterProperties.longValue))));
			if (characterProperties.hasEscapement)
				attributes.addAttribute("", "escapement", "escapement", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.escapement))));
			// The unknownBit values are emitted only when their own has-flags are set, separately
			// from the fUnknownBit flags that are always written above.
			if (characterProperties.hasUnknownBit20)
				attributes.addAttribute("", "unknownBit20", "unknownBit20", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.unknownBit20))));
			if (characterProperties.hasUnknownBit24)
				attributes.addAttribute("", "unknownBit24", "unknownBit24", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.unknownBit24))));
			if (characterProperties.hasUnknownBit25)
				attributes.addAttribute("", "unknownBit25", "unknownBit25", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.unknownBit25))));
			if (characterProperties.hasUnknownBit26)
				attributes.addAttribute("", "unknownBit26", "unknownBit26", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.unknownBit26))));
			if (characterProperties.hasUnknownBit27)
				attributes.addAttribute("", "unknownBit27", "unknownBit27", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.unknownBit27))));
			if (characterProperties.hasUnknownBit28)
				attributes.addAttribute("", "unknownBit28", "unknownBit28", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.unknownBit28))));
			if (characterProperties.hasUnknownBit29)
				attributes.addAttribute("", "unknownBit29", "unknownBit29", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.unknownBit29))));
			if (characterProperties.hasUnknownBit30)
				attributes.addAttribute("", "unknownBit30", "unknownBit30", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.unknownBit30))));
			if (characterProperties.hasUnknownBit31)
				attributes.addAttribute("", "unknownBit31", "unknownBit31", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(characterProperties.unknownBit31))));
			contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex], Ppt8Transform.atomNames[nameIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element opened by writeCharacterProperties.
	 */
	@Override
	public void endCharacterProperties(int nameIndex) throws IOException {
		endElement(nameIndex);
	}

	/**
	 * Emits a record header element. The attribute names do not follow the field names: psrVersion
	 * comes from kind, recInstance from id, and recType from flags. Keep this mapping when
	 * renaming fields, or the output changes.
	 */
	@Override
	public void writeRecordHeader(int nameIndex, EscherChildAnchorContainerRecord recordHeader) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(recordHeader.startPos));
			attributes.addAttribute("", "psrVersion", "psrVersion", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.kind))));
			attributes.addAttribute("", "recInstance", "recInstance", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.id))));
			// recType is written as whatever RecordTypeMap.instance returns for the flags value,
			// rather than as the raw number.
			attributes.addAttribute("", "recType", "recType", "CDATA", new String(Helper.limitToXmlChars(RecordTypeMap.instance.map(recordHeader.flags))));
			attributes.addAttribute("", "recLen", "recLen", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.length))));
			// begin, end and bookmarkId are written in decimal for every header, with no has-flag
			// gating.
			attributes.addAttribute("", "begin", "begin", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.begin))));
			attributes.addAttribute("", "end", "end", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.end))));
			attributes.addAttribute("", "bookmarkId", "bookmarkId", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(recordHeader.bookmarkId))));
			contentHandler.startElement("", Ppt8Transform.atomNames[nameIndex], Ppt8Transform.atomNames[nameIndex], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Closes the element opened by writeRecordHeader.
	 */
	@Override
	public void endRecordHeader(int nameIndex) throws IOException {
		endElement(nameIndex);
	}

}
