/*
 * Supplies a listener base class with one do-nothing hook pair for each record or value kind, and
 * each hook takes the record's frame offset, so a subclass overrides only the events it needs. The
 * record handlers in this package call these hooks by name on the cursor's listener. A visit call
 * carries the decoded record or value, and the matching end call carries only the offset. The
 * optional ParentedTransform is kept for subclasses and returned unchanged by getParentTransform.
 */
package net.solbero.transform.officecrypto;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

public class BaseRecordVisitor implements EventSource {
    /**
     * Protected so subclasses can reach it directly; it stays null when the no-argument
     * constructor is used, so code reading it must allow for null.
     */
    protected ParentedTransform parentTransform;

    public BaseRecordVisitor(ParentedTransform parentTransform) {
        super();
        this.parentTransform = parentTransform;
    }

    public BaseRecordVisitor() {
        super();
        this.parentTransform = null;
    }

    /**
     * Returns the field exactly as set at construction, which is null for visitors built with the
     * no-argument constructor.
     */
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    /**
     * EncryptedStreamRecord.begin passes itself here, so an override can use fields such as
     * encryptedPackageStream; at this point the record already holds the cursor in its visitor
     * field.
     */
    public void visitEncryptedStream(int offset, EncryptedStreamRecord r) throws IOException {
    }

    /**
     * Called by EncryptedStreamRecord.end with the same frame offset that the visit call received.
     */
    public void endEncryptedStream(int offset) throws IOException {
    }
    
    public void visitBaseRecord(int offset, StreamRecord r) throws IOException {
    }
    
    public void endBaseRecord(int offset) throws IOException {
    }
    
    public void visitAgileVersionHeader(int offset, AgileVersionHeader r) throws IOException {
    }

    public void endAgileVersionHeader(int offset) throws IOException {
    }

    public void visitSeekRecord(int offset, SeekRecord r) throws IOException {
    }

    public void endSeekRecord(int offset) throws IOException {
    }

    public void visitEncryptionVersionRecord(int offset, EncryptionVersionRecord r) throws IOException {
    }

    public void endEncryptionVersionRecord(int offset) throws IOException {
    }

    /**
     * EncryptionHeaderRecord.begin passes the record here, carrying the eight values read with
     * getUnsignedInt and cspName.
     */
    public void visitEncryptionHeaderRecord(int offset, EncryptionHeaderRecord r) throws IOException {
    }

    public void endEncryptionHeaderRecord(int offset) throws IOException {
    }

    public void visitEncryptionVerifier(int offset, EncryptionVerifier r) throws IOException {
    }

    public void endEncryptionVerifier(int offset) throws IOException {
    }

    public void visitContentTypeRecord(int offset, ContentTypeRecord r) throws IOException {
    }

    public void endContentTypeRecord(int offset) throws IOException {
    }

    public void visitEncryptionVersionHeader(int offset, EncryptionVersionHeader r) throws IOException {
    }

    public void endEncryptionVersionHeader(int offset) throws IOException {
    }

    /**
     * EncryptionInfoRecord.begin passes the record here, after read has filled its two version
     * numbers and its three 16-entry byte arrays.
     */
    public void visitEncryptionInfoRecord(int offset, EncryptionInfoRecord r) throws IOException {
    }

    public void endEncryptionInfoRecord(int offset) throws IOException {
    }

    public void visitEncryptionHeaderRecord2(int offset, EncryptionHeaderRecord2 r) throws IOException {
    }

    public void endEncryptionHeaderRecord2(int offset) throws IOException {
    }

    /**
     * The typed hooks from here on, including the numbered variants, are all separate methods, so
     * overriding one does not catch values reported through another; for example IntValueRecord
     * uses visitInt3, not visitInt.
     */
    public void visitFloat(int offset, float v) throws IOException {
    }

    public void endFloat(int offset) throws IOException {
    }

    public void visitDouble(int offset, double v) throws IOException {
    }

    public void endDouble(int offset) throws IOException {
    }

    public void visitDouble2(int offset, double v) throws IOException {
    }

    public void endDouble2(int offset) throws IOException {
    }

    public void visitDouble3(int offset, double v) throws IOException {
    }

    public void endDouble3(int offset) throws IOException {
    }

    public void visitDouble4(int offset, double v) throws IOException {
    }

    public void endDouble4(int offset) throws IOException {
    }

    /**
     * UnsignedByteRecord reports here, passing the value read by getUnsignedByte held in a short.
     */
    public void visitShort(int offset, short v) throws IOException {
    }

    public void endShort(int offset) throws IOException {
    }

    /**
     * UnsignedShortRecord reports here, passing the value read by getUnsignedShort held in an int.
     */
    public void visitInt(int offset, int v) throws IOException {
    }

    public void endInt(int offset) throws IOException {
    }

    public void visitInt2(int offset, int v) throws IOException {
    }

    public void endInt2(int offset) throws IOException {
    }

    /**
     * UnsignedIntRecord reports here, passing the value read by getUnsignedInt held in a long.
     */
    public void visitLong(int offset, long v) throws IOException {
    }

    public void endLong(int offset) throws IOException {
    }

    public void visitLong2(int offset, long v) throws IOException {
    }

    public void endLong2(int offset) throws IOException {
    }

    /**
     * ByteValueRecord reports the signed byte it read with getByte here.
     */
    public void visitByte(int offset, byte v) throws IOException {
    }

    public void endByte(int offset) throws IOException {
    }

    /**
     * ShortValueRecord reports its signed short here, while UnsignedByteRecord uses visitShort
     * instead.
     */
    public void visitShort2(int offset, short v) throws IOException {
    }

    public void endShort2(int offset) throws IOException {
    }

    /**
     * IntValueRecord reports its signed int here, while visitInt receives the values read by
     * getUnsignedShort.
     */
    public void visitInt3(int offset, int v) throws IOException {
    }

    public void endInt3(int offset) throws IOException {
    }

    /**
     * LongValueRecord reports its signed long here, while visitLong receives the values read by
     * getUnsignedInt.
     */
    public void visitLong3(int offset, long v) throws IOException {
    }

    public void endLong3(int offset) throws IOException {
    }

    public void visitIntArray(int offset, int[] vs) throws IOException {
    }

    public void endIntArray(int offset) throws IOException {
    }

    public void visitIntArray2(int offset, int[] vs) throws IOException {
    }

    public void endIntArray2(int offset) throws IOException {
    }

    public void visitLongArray(int offset, long[] vs) throws IOException {
    }

    public void endLongArray(int offset) throws IOException {
    }

    public void visitIntArray3(int offset, int[] vs) throws IOException {
    }

    public void endIntArray3(int offset) throws IOException {
    }

    public void visitIntArray4(int offset, int[] vs) throws IOException {
    }

    public void endIntArray4(int offset) throws IOException {
    }

    public void visitIntArray5(int offset, int[] vs) throws IOException {
    }

    public void endIntArray5(int offset) throws IOException {
    }

    public void visitLongArray2(int offset, long[] vs) throws IOException {
    }

    public void endLongArray2(int offset) throws IOException {
    }

    public void visitChar(int offset, char v) throws IOException {
    }

    public void endChar(int offset) throws IOException {
    }

    public void visitEncodedString(int offset, EncodedString es) throws IOException {
    }

    public void endEncodedString(int offset) throws IOException {
    }

    /**
     * ByteBlockRecord reports its EncodedString here; that string is built with the frame's own
     * charMap.
     */
    public void visitEncodedString2(int offset, EncodedString es) throws IOException {
    }

    public void endEncodedString2(int offset) throws IOException {
    }

    public void visitEncodedString3(int offset, EncodedString es) throws IOException {
    }

    public void endEncodedString3(int offset) throws IOException {
    }

    /**
     * Utf16StringRecord2 reports its EncodedString here; that string is built with the UTF-16 char
     * map.
     */
    public void visitEncodedString4(int offset, EncodedString es) throws IOException {
    }

    public void endEncodedString4(int offset) throws IOException {
    }

    public void visitStreamRange(int offset, StreamRange sr) throws IOException {
    }

    public void endStreamRange(int offset) throws IOException {
    }
}
