/*
 * Holds the shared parsing setup for one encrypted-document stream: a table of record tag names
 * indexed by record id, and one handler object per record kind that every cursor from this
 * transform reuses. getSink builds a fresh RecordCursor at position 0 of an empty stream, starting
 * from rootHandler. toSax makes a SAX output adapter that cursor's listener and walks the records,
 * so parsing and SAX event emission happen in one pass. The storage passed to setSource is kept
 * for getParentStorage.
 */
package net.solbero.transform.officecrypto;

import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class OfficeCryptoTransform implements CursorProducingTransform, StorageConsumingTransform
{

    public ParentedTransform parentTransform = null;
    private Storage parentStorage;
    char[] charBuffer = new char[1024];
    RecordCursor currentContext = null;


    public OfficeCryptoTransform(ParentedTransform parent) { super();parentTransform = parent; }
    static HashMap<String, Integer> tagIndexByName = new HashMap<String, Integer>();
    /**
     * An entry's position is the record id passed to beginRecord: 5, 6 and 7 name the children
     * started by the header classes, and entry 0 marks a non-element.
     */
    public static final String[] tagNames = {

	"Not an element!"
	,"OfficeCrypto"
	,"encryptionInfo"
	,"standardEncryptionInfo"
	,"agileEncryptionInfo"
	,"xmlEncryptionDescriptor"
	,"encryptionHeader"
	,"encryptionVerifier"
	,"RC4EncryptionInfo"
	,"RC4CryptoAPIEncryptionInfo"};

/**
 * Each handler is one instance per transform, so stateful ones such as the header classes keep the
 * values of the last record they read, and a later read overwrites them.
 */
public final RecordHandler rootHandler = new EncryptedStreamRecord(this);
public final RecordHandler encryptionInfoHandler = new StreamRecord(this);
public final RecordHandler agileVersionHandler = new AgileVersionHeader(this);
public final RecordHandler keyDataHandler = new SeekRecord(this);
public final RecordHandler dataIntegrityHandler = new EncryptionVersionRecord(this);
public final RecordHandler cipherHandler = new EncryptionHeaderRecord(this);
public final RecordHandler encryptedKeyHandler = new EncryptionVerifier(this);
public final RecordHandler passwordHandler = new ContentTypeRecord(this);
public final RecordHandler versionHandler = new EncryptionVersionHeader(this);
public final RecordHandler hashHandler = new EncryptionInfoRecord(this);
public final RecordHandler saltHandler = new EncryptionHeaderRecord2(this);
/**
 * These handlers take no transform reference; they read from whatever frame the cursor passes in.
 */
public final RecordHandler flagHandler = new FloatRecord();
public final RecordHandler sizeHandler = new DoubleRecord();
public final RecordHandler doubleHandler = new NumberValue();
public final RecordHandler fixed4Handler = new Fixed4Record();
public final RecordHandler fixed2Handler = new Fixed2Record();
public final RecordHandler bytesHandler = new UnsignedByteRecord();
public final RecordHandler intHandler = new UnsignedShortRecord();
public final RecordHandler compressedUInt2Handler = new CompressedUInt2Record();
public final RecordHandler compressedUInt4Handler = new UnsignedIntRecord();
public final RecordHandler compressedHandler = new CompressedUInt4Record();
public final RecordHandler entryHandler = new ByteValueRecord();
public final RecordHandler textHandler = new ShortValueRecord();
public final RecordHandler stringHandler = new IntValueRecord();
public final RecordHandler blockHandler = new LongValueRecord();
public final RecordHandler charHandler = new UnsignedByteArrayField();
public final RecordHandler floatHandler = new UnsignedShortArrayField();
public final RecordHandler booleanHandler = new UnsignedIntArrayField();
public final RecordHandler sequenceHandler = new ByteArrayField();
public final RecordHandler listHandler = new ShortArrayField();
public final RecordHandler skipHandler = new IntArrayField();
public final RecordHandler rawHandler = new LongArrayField();
public final RecordHandler markerHandler = new CharRecord();
public final RecordHandler nameHandler = new ByteStringRecord();
public final RecordHandler utf16Handler = new ByteBlockRecord();
public final RecordHandler unicodeHandler = new Utf16StringRecord();
public final RecordHandler countHandler = new Utf16StringRecord2();
public final RecordHandler binaryHandler = new BinaryBlockRecord();

public void setSource(Storage parent) throws java.io.IOException {
    parentStorage = parent;
}
public Storage getParentStorage() {
    return parentStorage;
}
public net.solbero.core.DataSink getSink() throws java.io.IOException {
	// Each call makes a new cursor, so separate walks do not share frames.
	return new RecordCursor(this, net.solbero.core.EmptyStream.getInstance(), 0l, rootHandler, 1);
}



    public final void toSax(ContentHandler handler) throws java.io.IOException, SAXException {
        TR_SAXOutput saxOut = new TR_SAXOutput(this);
        saxOut.setSink(handler);
        // The cast holds because getSink returns a RecordCursor.
        RecordCursor context = (RecordCursor)getSink();
        // The listener must be set before walk so that the begin and end calls of the header
        // handlers find it.
        context.setListener(saxOut);
        context.walk(true);
    }

    

    public net.solbero.core.ParentedTransform getParentTransform() {
	return parentTransform;
    }

    
}
