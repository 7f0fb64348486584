package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.Helper;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.SAXProducingTransform;
import net.solbero.core.StreamRange;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Emits the parsed encryption structures as SAX events. Each visitX call opens an element named
 * OfficeCryptoTransform.tagNames[id] with the record fields as attributes, and the matching endX
 * call closes it. SAXException is caught and printed, so a sink failure does not stop the walk.
 */
public class TR_SAXOutput extends BaseRecordVisitor implements SAXProducingTransform {

	protected ContentHandler sink;
	/** Shared by every visit method, so each one clears it first. */
	protected AttributesImpl attributes = new AttributesImpl();

	public TR_SAXOutput(ParentedTransform parent) {
		super(parent);
	}

	@Override
	public void setSink(ContentHandler stream) {
		sink = stream;
	}

	@Override
	public void visitEncryptedStream(int id, EncryptedStreamRecord value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptedStream(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitBaseRecord(int id, StreamRecord value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endBaseRecord(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitAgileVersionHeader(int id, AgileVersionHeader value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.streamPosition));
			attributes.addAttribute("", "versionMajor", "versionMajor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionMajor))));
			attributes.addAttribute("", "versionMinor", "versionMinor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionMinor))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endAgileVersionHeader(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitSeekRecord(int id, SeekRecord value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endSeekRecord(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncryptionVersionRecord(int id, EncryptionVersionRecord value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
			attributes.addAttribute("", "version", "version", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.version))));
			attributes.addAttribute("", "revision", "revision", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.revision))));
			attributes.addAttribute("", "keyBits", "keyBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.keyBits))));
			attributes.addAttribute("", "hashBits", "hashBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.hashBits))));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptionVersionRecord(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncryptionHeaderRecord(int id, EncryptionHeaderRecord value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
			attributes.addAttribute("", "headerFlags", "headerFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.headerFlags))));
			attributes.addAttribute("", "encryptionAlgorithm", "encryptionAlgorithm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.encryptionAlgorithm))));
			attributes.addAttribute("", "keyAlgorithm", "keyAlgorithm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.keyAlgorithm))));
			attributes.addAttribute("", "hashAlgorithm", "hashAlgorithm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.hashAlgorithm))));
			attributes.addAttribute("", "keySizeBits", "keySizeBits", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.keySizeBits))));
			attributes.addAttribute("", "providerType", "providerType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.providerType))));
			attributes.addAttribute("", "reserved1", "reserved1", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved1))));
			attributes.addAttribute("", "reserved2", "reserved2", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved2))));
			attributes.addAttribute("", "cspName", "cspName", "CDATA", new String(Helper.limitToXmlChars(value.cspName.toString())));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptionHeaderRecord(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncryptionVerifier(int id, EncryptionVerifier value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.streamPosition));
			attributes.addAttribute("", "saltSize", "saltSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.saltSize))));
			attributes.addAttribute("", "salt", "salt", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.salt))));
			attributes.addAttribute("", "encryptedVerifier", "encryptedVerifier", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.encryptedVerifier))));
			attributes.addAttribute("", "verifierHashSize", "verifierHashSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.verifierHashSize))));
			attributes.addAttribute("", "encryptedVerifierHash", "encryptedVerifierHash", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.encryptedVerifierHash))));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptionVerifier(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitContentTypeRecord(int id, ContentTypeRecord value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.position));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endContentTypeRecord(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncryptionVersionHeader(int id, EncryptionVersionHeader value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.streamPosition));
			attributes.addAttribute("", "versionMajor", "versionMajor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionMajor))));
			attributes.addAttribute("", "versionMinor", "versionMinor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionMinor))));
			attributes.addAttribute("", "flags", "flags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.flags))));
			attributes.addAttribute("", "headerFlags", "headerFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.headerFlags))));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptionVersionHeader(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncryptionInfoRecord(int id, EncryptionInfoRecord value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
			attributes.addAttribute("", "versionMajor", "versionMajor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionMajor))));
			attributes.addAttribute("", "versionMinor", "versionMinor", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.versionMinor))));
			attributes.addAttribute("", "salt", "salt", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.salt))));
			attributes.addAttribute("", "encryptedVerifier", "encryptedVerifier", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.encryptedVerifier))));
			attributes.addAttribute("", "verifierHash", "verifierHash", "CDATA", new String(Helper.limitToXmlChars(Helper.getString(value.verifierHash))));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptionInfoRecord(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncryptionHeaderRecord2(int id, EncryptionHeaderRecord2 value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "_offset", "_offset", "CDATA", "0x" + Long.toHexString(value.startPosition));
			attributes.addAttribute("", "encryptionFlags", "encryptionFlags", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.encryptionFlags))));
			attributes.addAttribute("", "headerSize", "headerSize", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.headerSize))));
			attributes.addAttribute("", "algorithm", "algorithm", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.algorithm))));
			attributes.addAttribute("", "nameLength", "nameLength", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.nameLength))));
			attributes.addAttribute("", "cryptoApiFlag", "cryptoApiFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.cryptoApiFlag))));
			attributes.addAttribute("", "externalFlag", "externalFlag", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.externalFlag))));
			attributes.addAttribute("", "reserved", "reserved", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.reserved))));
			attributes.addAttribute("", "providerType", "providerType", "CDATA", new String(Helper.limitToXmlChars(String.valueOf(value.providerType))));
			attributes.addAttribute("", "providerName", "providerName", "CDATA", new String(Helper.limitToXmlChars(value.providerName.toString())));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncryptionHeaderRecord2(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitFloat(int id, float value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endFloat(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitDouble(int id, double value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDouble(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitDouble2(int id, double value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDouble2(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitDouble3(int id, double value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDouble3(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitDouble4(int id, double value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endDouble4(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitShort(int id, short value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShort(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitInt(int id, int value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endInt(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitInt2(int id, int value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endInt2(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitLong(int id, long value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLong(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitLong2(int id, long value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLong2(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitByte(int id, byte value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endByte(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitShort2(int id, short value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endShort2(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitInt3(int id, int value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endInt3(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitLong3(int id, long value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLong3(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitIntArray(int id, int[] value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(Helper.getString(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitIntArray2(int id, int[] value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(Helper.getString(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray2(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitLongArray(int id, long[] value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(Helper.getString(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArray(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitIntArray3(int id, int[] value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(Helper.getString(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray3(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitIntArray4(int id, int[] value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(Helper.getString(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray4(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitIntArray5(int id, int[] value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(Helper.getString(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endIntArray5(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitLongArray2(int id, long[] value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(Helper.getString(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endLongArray2(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitChar(int id, char value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(String.valueOf(value));
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endChar(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncodedString(int id, EncodedString value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(value.toString());
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncodedString(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncodedString2(int id, EncodedString value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(value.toString());
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncodedString2(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncodedString3(int id, EncodedString value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(value.toString());
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncodedString3(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitEncodedString4(int id, EncodedString value) throws IOException {
		try {
			attributes.clear();
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			characters(value.toString());
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endEncodedString4(int id) throws IOException {
		closeElement(id);
	}

	@Override
	public void visitStreamRange(int id, StreamRange value) throws IOException {
		try {
			attributes.clear();
			attributes.addAttribute("", "bytes", "bytes", "CDATA", new String(Helper.limitToXmlChars(value.getPrettyName())));
			sink.startElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id], attributes);
			RandomAccessReader range = value.getRangeStream();
			range.setPosition(0);
			sink.processingInstruction("ATTRIBUTE", "bytes");
			Helper.streamToSax(range, sink);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void endStreamRange(int id) throws IOException {
		closeElement(id);
	}

	/** Writes the text as element content, with characters not allowed in XML replaced. */
	private void characters(String text) throws SAXException {
		char[] chars = Helper.limitToXmlChars(text);
		sink.characters(chars, 0, chars.length);
	}

	private void closeElement(int id) throws IOException {
		try {
			sink.endElement("", OfficeCryptoTransform.tagNames[id], OfficeCryptoTransform.tagNames[id]);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
}
