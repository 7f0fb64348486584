package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.Helper;
import net.solbero.core.SAXProducingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Transform that reports Excel 8 records as a SAX stream.
 */
public class TR_SAXOutput extends Excel8Handler implements SAXProducingTransform {
	/**
	 * Must be set before the first write call. A null handler makes startElement throw
	 * NullPointerException, and the catch blocks take only SAXException, so that error leaves the
	 * method.
	 */
	protected ContentHandler contentHandler;
	/**
	 * One attribute list is reused for every record, so calls on one instance must not interleave.
	 * SAX only promises the attributes for the length of the startElement call, so a handler that
	 * keeps the reference will see it cleared and refilled by the next record.
	 */
	protected AttributesImpl attributes = new AttributesImpl();

	/**
	 * Opens the element for a name record and leaves it open, so records reported before
	 * endNameRecord become its children. ofs indexes Excel8Transform.V8Elements to pick the
	 * element name, which is used as both local and qualified name with an empty namespace.
	 */
	@Override
	public void writeNameRecord(int ofs, NameRecord r) throws IOException {
        try {
            // Clearing first keeps the previous record's attributes out of this element.
            attributes.clear();
            // The offset is unpadded lowercase hex, e.g. position 4096 gives "0x1000". Only hex
            // digits and the prefix come out, so it is not passed through limitToXmlChars like the
            // other values.
            attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "fBuiltin", "fBuiltin", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.builtin))));
			attributes.addAttribute("", "fWantAdvise", "fWantAdvise", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.wantAdvise))));
			attributes.addAttribute("", "fWantPict", "fWantPict", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.wantPict))));
			attributes.addAttribute("", "fOle", "fOle", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.ole))));
			attributes.addAttribute("", "fOleLink", "fOleLink", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.oleLink))));
			attributes.addAttribute("", "cf", "cf", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.clipFormat))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.bitReserved1))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",    new String(Helper.limitToXmlChars(Helper.getString(r.reserved1))));
			attributes.addAttribute("", "cch", "cch", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.nameLength))));
			// Every attribute must be added before this call, since SAX hands them over with the
			// start event only.
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			// A SAXException is printed and the method returns normally, so the record walk goes
			// on and no IOException is raised from here. The matching end call still runs even
			// when this start did not reach the handler.
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeNameRecord; ofs must be the index that call used.
	 */
	@Override
	public void endNameRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * Same shape as writeNameRecord, except that lStgName is written instead of cf and reserved1.
	 */
	@Override
	public void writeObjectRecord(int ofs, ObjectRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "fBuiltin", "fBuiltin", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.builtin))));
			attributes.addAttribute("", "fWantAdvise", "fWantAdvise", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.wantAdvise))));
			attributes.addAttribute("", "fWantPict", "fWantPict", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.wantPict))));
			attributes.addAttribute("", "fOle", "fOle", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.ole))));
			attributes.addAttribute("", "fOleLink", "fOleLink", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.oleLink))));
			attributes.addAttribute("", "bitreserved1", "bitreserved1", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.bitReserved1))));
			attributes.addAttribute("", "lStgName", "lStgName", "CDATA",    new String(Helper.limitToXmlChars(Helper.getHexString(r.storageName))));
			attributes.addAttribute("", "cch", "cch", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.nameLength))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endObjectRecord(int ofs) throws IOException {
		endElement(ofs);
	}
	
	/**
	 * cxti carries refCount only; the individual references are not written as attributes here.
	 */
	@Override
	public void writeExternSheetRecord(int ofs, ExternSheetRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "cxti", "cxti", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.refCount))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endExternSheetRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * Unlike most records in this class, no id or size attribute is written. The element holds the
	 * offset, the supporting book index and the tab range.
	 */
	@Override
	public void writeSupBookRecord(int ofs, SupBookRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "iSupBook", "iSupBook", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.supBookIndex))));
			attributes.addAttribute("", "iTabFirst", "iTabFirst", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.firstTab))));
			attributes.addAttribute("", "iTabLast", "iTabLast", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.lastTab))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeSupBookRecord; ofs must be the index that call used.
	 */
	@Override
	public void endSupBookRecord2(int ofs) throws IOException {
		endElement(ofs);
	}

	@Override
	public void writeStringRecord(int ofs, StringRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "cch", "cch", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.charCount))));
			// toString is called on chars, so it must not be null. The resulting text goes through
			// limitToXmlChars before it becomes an attribute value.
			attributes.addAttribute("", "rgch", "rgch", "CDATA",    new String(Helper.limitToXmlChars(r.chars.toString())));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the element opened by writeStringRecord; ofs must be the index that call used.
	 */
	@Override
	public void endStringRecord2(int ofs) throws IOException {
		endElement(ofs);
	}

	@Override
	public void writeDsstRecord(int ofs, DsstRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "dsst", "dsst", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.dsst))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDsstRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * No id or size attribute is written; the element holds the offset, ib, cb and reserved1 only.
	 */
	@Override
	public void writeExternNameRecord(int ofs, ExternNameRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "ib", "ib", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.stringOffset))));
			attributes.addAttribute("", "cb", "cb", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.byteCount))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.reserved1))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endExternNameRecord(int ofs) throws IOException {
		endElement(ofs);
	}
	
	/**
	 * Writes only the offset, id and size; no other sheet fields become attributes.
	 */
	@Override
	public void writeSheetRecord(int ofs, SheetRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSheetRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * No id or size attribute is written for any of the encryption records. The values are written
	 * as read, without conversion.
	 */
	@Override
	public void writeEncryptionRecord(int ofs, EncryptionRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "wEncryptionType", "wEncryptionType", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.encryptionType))));
			attributes.addAttribute("", "key", "key", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.key))));
			attributes.addAttribute("", "verificationBytes", "verificationBytes", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.verificationBytes))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptionRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * Writes only the offset and the encryption type.
	 */
	@Override
	public void writeEncryptionTypeRecord(int ofs, EncryptionTypeRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "wEncryptionType", "wEncryptionType", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.encryptionType))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptionTypeRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * The version, flags and header size are written as decimal text.
	 */
	@Override
	public void writeEncryptionInfoRecord(int ofs, EncryptionInfoRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "encryptionVersionInfovMajor", "encryptionVersionInfovMajor", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.versionMajor))));
			attributes.addAttribute("", "encryptionVersionInfovMinor", "encryptionVersionInfovMinor", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.versionMinor))));
			attributes.addAttribute("", "encryptionHeaderFlags", "encryptionHeaderFlags", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.headerFlags))));
			attributes.addAttribute("", "encryptionHeaderSize", "encryptionHeaderSize", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.headerSize))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptionInfoRecord(int ofs) throws IOException {
		endElement(ofs);
	}
	
	/**
	 * salt and both verifier values are written with getHexString, while the version numbers are
	 * written as decimal text.
	 */
	@Override
	public void writeStandardEncryptionRecord(int ofs, StandardEncryptionRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "encryptionVersionInfovMajor", "encryptionVersionInfovMajor", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.versionMajor))));
			attributes.addAttribute("", "encryptionVersionInfovMinor", "encryptionVersionInfovMinor", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.versionMinor))));
			attributes.addAttribute("", "salt", "salt", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.salt))));
			attributes.addAttribute("", "encryptedVerifier", "encryptedVerifier", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.encryptedVerifier))));
			attributes.addAttribute("", "encryptedVerifierHash", "encryptedVerifierHash", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.encryptedVerifierHash))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStandardEncryptionRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * reserved1 and reserved2 are written like the other fields, so their values show up in the
	 * output.
	 */
	@Override
	public void writeCryptoProviderRecord(int ofs, CryptoProviderRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "flags", "flags", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.flags))));
			attributes.addAttribute("", "sizeExtra", "sizeExtra", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.sizeExtra))));
			attributes.addAttribute("", "algID", "algID", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.algId))));
			attributes.addAttribute("", "algIDHash", "algIDHash", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.algIdHash))));
			attributes.addAttribute("", "keySize", "keySize", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.keySize))));
			attributes.addAttribute("", "providerType", "providerType", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.providerType))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.reserved1))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.reserved2))));
			// cspName must not be null, since toString is called on it.
			attributes.addAttribute("", "cspName", "cspName", "CDATA",    new String(Helper.limitToXmlChars(r.cspName.toString())));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endCryptoProviderRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * The two size fields are written as decimal text next to the hex values they describe, so a
	 * consumer can check them against each other.
	 */
	@Override
	public void writeAgileEncryptionRecord(int ofs, AgileEncryptionRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "saltSize", "saltSize", "CDATA",     new String(Helper.limitToXmlChars(String.valueOf(r.saltSize))));
			attributes.addAttribute("", "salt", "salt", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.salt))));
			attributes.addAttribute("", "encryptedVerifier", "encryptedVerifier", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.encryptedVerifier))));
			attributes.addAttribute("", "verifierHashSize", "verifierHashSize", "CDATA",      new String(Helper.limitToXmlChars(String.valueOf(r.verifierHashSize))));
			attributes.addAttribute("", "encryptedVerifierHash", "encryptedVerifierHash", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.encryptedVerifierHash))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endAgileEncryptionRecord(int ofs) throws IOException {
		endElement(ofs);
	}
		
	/**
	 * Reads an OptionalRecord: id comes from code and size from length, while fReadOnlyRec and
	 * wResPass take firstRow and extraCount.
	 */
	@Override
	public void writeWriteProtectRecord(int ofs, OptionalRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.code))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.length))));
			attributes.addAttribute("", "fReadOnlyRec", "fReadOnlyRec", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.firstRow))));
			attributes.addAttribute("", "wResPass", "wResPass", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.extraCount))));
			// iNoResPass is added only when hasExtra is set, so a consumer must treat it as
			// optional.
			if (r.hasExtra)
				attributes.addAttribute("", "iNoResPass", "iNoResPass", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.extra))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endWriteProtectRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * Writes cch as the user name length only; the name text itself is not an attribute.
	 */
	@Override
	public void writeFileSharingRecord(int ofs, FileSharingRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "fReadOnlyRec", "fReadOnlyRec", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.readOnly))));
			attributes.addAttribute("", "wResPass", "wResPass", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.passwordHash))));
			attributes.addAttribute("", "cch", "cch", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.userNameLength))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFileSharingRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * Writes only the offset, id and size.
	 */
	@Override
	public void writeTwoShortRecord(int ofs, TwoShortRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ofs must be the index the opening write call used.
	 */
	@Override
	public void endSimpleRecord2(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * cFnGroup is written from groupCount; the groups themselves are not written here.
	 */
	@Override
	public void writeFnGroupRecord(int ofs, FnGroupRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "cFnGroup", "cFnGroup", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.groupCount))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFnGroupRecord(int ofs) throws IOException {
		endElement(ofs);
	}

	/**
	 * Only the character count is written, not the text, unlike writeStringRecord, which also
	 * writes rgch.
	 */
	@Override
	public void writeFormulaStringRecord(int ofs, FormulaStringRecord r) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(r.position));
			attributes.addAttribute("", "id", "id", "CDATA",     new String(Helper.limitToXmlChars(Helper.getHexString(r.id))));
			attributes.addAttribute("", "size", "size", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.size))));
			attributes.addAttribute("", "cch", "cch", "CDATA",    new String(Helper.limitToXmlChars(String.valueOf(r.charCount))));
			contentHandler.startElement("", Excel8Transform.V8Elements[ofs], Excel8Transform.V8Elements[ofs], attributes);

		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFormulaStringRecord(int ofs) throws IOException {
		endElement(ofs);
	}

}
