/*
 * Holds the shared parts of one TIFF walk: the source stream, a table of tag names, one instance
 * of each TagHandler, and the cursor that currently owns the stream position. getSink builds a
 * TiffReadState rooted at offset 0 with rootHandler and tag 1. toSax attaches a TR_SAXOutput
 * visitor to such a cursor and walks the whole tree. setSource must come first, because the cursor
 * constructor seeks on the stored stream straight away.
 */
package net.solbero.transform.tiff;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class TiffTransform implements CursorProducingTransform, StreamConsumingTransform {
    public ParentedTransform parentTransform = null;
    private RandomAccessReader parentStream;
    char[]       charBuffer    = new char[1024];
    /**
     * The cursor using the stream now; TiffReadState's constructor and claimStream replace it,
     * after saving the previous owner's position.
     */
    TiffReadState currentSink = null;
    static HashMap<String, Integer> tagIndexMap = new HashMap<String, Integer>();

    /**
     * Indexed by FieldState.tagId, and TiffReadState.toString looks up every frame's tag here, so
     * ids run from 0 to 55. Entry 0 never names a real node, because next returns 0 to mean no
     * more children. Indices 1, 32 and 45 are hard-coded by getSink and the array handlers.
     */
    static public final String[] tagNames = { "Not an element!", "Tiff", "intelByteOrder", "motorolaByteOrder",
            "imageFileHeaderPiece", "imageFileDirectory", "nextIFDOffset", "ifdEntry", "value", "bytes", "ASCII",
            "shorts", "longs", "rationals", "sBytes", "undefineds", "sShorts", "sLongs", "sRationals", "floats",
            "doubles", "generic", "packedBytes", "referencedBytes", "byteArray", "byteRange", "packedASCII",
            "referencedASCII", "asciiStringList", "asciiString", "packedShorts", "referencedShorts", "shortArray",
            "packedLongs", "referencedLongs", "longArray", "referencedRationals", "rationalArray", "packedSBytes",
            "referencedSBytes", "sbyteArray", "packedUndefineds", "referencedUndefineds", "packedSShorts",
            "referencedSShorts", "sshortArray", "packedSLongs", "referencedSLongs", "slongArray",
            "referencedSRationals", "srationalArray", "packedFloats", "referencedFloats", "floatArray",
            "referencedDoubles", "doublesArray" };

    /**
     * One handler object per kind, shared by every cursor and every node that uses it in this
     * transform. Handlers that keep fields from readValue hold only the last value read, and
     * cloning a cursor copies the reference, not the handler.
     */
    public final TagHandler rootHandler              = new ByteOrderHandler(this);
    public final TagHandler byteOrderFieldHandler    = new ByteOrderFieldHandler(this);
    public final TagHandler bigEndianShortCountEntry = new BigEndianShortCountEntry(this);
    public final TagHandler longValueHandler         = new LongValueHandler(this);
    public final TagHandler offsetEntry              = new OffsetEntry(this);
    public final TagHandler shortRepeatTag           = new ShortRepeatTag(this);
    public final TagHandler shortTag                 = new ShortTag(this);
    public final TagHandler tagDispatchHandler       = new TagDispatchHandler(this);
    public final TagHandler ifdPointerShortEntry     = new IfdPointerShortEntry(this);
    public final TagHandler byteRangeTag             = new ByteRangeTag(this);
    public final TagHandler valuePairTag             = new ValuePairTag(this);
    public final TagHandler shortEntry               = new ShortEntry(this);
    public final TagHandler inlineValueHandler       = new InlineValueHandler(this);
    public final TagHandler offsetPairTag            = new OffsetPairTag(this);
    public final TagHandler arrayEntry               = new ArrayEntry(this);
    public final TagHandler endianChoiceHandler      = new EndianChoiceHandler(this);
    public final TagHandler shortRangeTag            = new ShortRangeTag(this);
    /**
     * Its next reaches unsignedShortArrayTag through cursor.transform, so handlers refer to one
     * another only through this object.
     */
    public final TagHandler longPairHandler          = new LongPairHandler(this);
    public final TagHandler shortTypeTag             = new ShortTypeTag(this);
    public final TagHandler offsetHandler            = new OffsetHandler(this);
    public final TagHandler valuePairTag2            = new ValuePairTag2(this);
    public final TagHandler shortTagReader           = new ShortTagReader(this);
    public final TagHandler offsetPairTag2           = new OffsetPairTag2(this);
    public final TagHandler byteSelectorEntry        = new ByteSelectorEntry(this);
    public final TagHandler longRangeTag             = new LongRangeTag(this);
    public final TagHandler offsetPairEntry          = new OffsetPairEntry(this);
    public final TagHandler subIfdPointerEntry       = new SubIfdPointerEntry(this);
    public final TagHandler shortSelectorEntry       = new ShortSelectorEntry(this);
    public final TagHandler offsetTag                = new OffsetTag(this);
    /**
     * Its children are started with shortArrayTag under tag index 45.
     */
    public final TagHandler longFieldHandler         = new LongFieldHandler(this);
    public final TagHandler selectorEntry            = new SelectorEntry(this);
    public final TagHandler countTag                 = new CountTag(this);
    public final TagHandler longArrayHandler         = new LongArrayHandler(this);
    public final TagHandler shortFieldReader         = new ShortFieldReader(this);
    public final TagHandler shortArrayEntry          = new ShortArrayEntry(this);
    public final TagHandler shortOffsetTag           = new ShortOffsetTag(this);
    public final TagHandler singleLongTag            = new SingleLongTag(this);
    public final TagHandler countPairTag             = new CountPairTag(this);
    public final TagHandler shortValueEntry          = new ShortValueEntry(this);
    public final TagHandler stripOffsetEntry         = new StripOffsetEntry(this);
    public final TagHandler ifdHeader                = new IfdHeader(this);
    /**
     * Handlers from here on are built with no reference back to the transform.
     */
    public final TagHandler floatValue               = new FloatValue();
    public final TagHandler doubleValue              = new DoubleValue();
    /**
     * Stores the last double it read, so this one instance carries that value from one field to
     * the next.
     */
    public final TagHandler doubleFieldHandler       = new DoubleFieldHandler();
    public final TagHandler fixed32Entry             = new Fixed32Entry();
    public final TagHandler fixed16Entry             = new Fixed16Entry();
    public final TagHandler unsignedByteEntry        = new UnsignedByteEntry();
    public final TagHandler unsignedShortEntry       = new UnsignedShortEntry();
    public final TagHandler compressedShortValue     = new CompressedShortValue();
    public final TagHandler unsignedIntEntry         = new UnsignedIntEntry();
    public final TagHandler compressedLongValue      = new CompressedLongValue();
    public final TagHandler signedByteEntry          = new SignedByteEntry();
    public final TagHandler signedShortEntry         = new SignedShortEntry();
    public final TagHandler signedIntEntry           = new SignedIntEntry();
    public final TagHandler signedLongEntry          = new SignedLongEntry();
    public final TagHandler unsignedByteArrayTag     = new UnsignedByteArrayTag();
    public final TagHandler unsignedShortArrayTag    = new UnsignedShortArrayTag();
    public final TagHandler unsignedIntArrayTag      = new UnsignedIntArrayTag();
    public final TagHandler byteArrayTag             = new ByteArrayTag();
    public final TagHandler shortArrayTag            = new ShortArrayTag();
    public final TagHandler intArrayTag              = new IntArrayTag();
    public final TagHandler longArrayTag             = new LongArrayTag();
    public final TagHandler charTag                  = new CharTag();
    public final TagHandler asciiStringEntry         = new AsciiStringEntry();
    public final TagHandler imageDataTag             = new ImageDataTag();
    public final TagHandler utf16StringEntry         = new Utf16StringEntry();
    public final TagHandler stringHandler            = new StringHandler();
    public final TagHandler undefinedBytesEntry      = new UndefinedBytesEntry();


    /**
     * parentTransform may be null, as TiffDebugTransform passes it; it is only stored and
     * returned.
     */
    public TiffTransform(final ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }


    /**
     * Only stores the reader; nothing is read until getSink or toSax.
     */
    public void setSource(final RandomAccessReader stream) throws java.io.IOException {
        this.parentStream = stream;
    }

    public RandomAccessReader getParentStream() {
        return this.parentStream;
    }

    /**
     * Each call makes a new cursor that takes ownership of the stream, seeks to 0 and runs the
     * root handler's readValue and finish at once. A previous cursor has its position saved for
     * when it reclaims the stream.
     */
    public DataSink getSink() throws java.io.IOException {
        // 1 is the "Tiff" entry of tagNames
        return new TiffReadState(this, this.parentStream, 0, this.rootHandler, 1);
    }

    /**
     * Runs the same steps as TiffDebugTransform.process, but any exception propagates as thrown,
     * with no wrapping.
     */
    public void toSax(final ContentHandler sink) throws IOException, SAXException {
        final TR_SAXOutput output = new TR_SAXOutput(this);
        output.setSink(sink);
        final TiffReadState cursor = ( TiffReadState ) this.getSink();
        cursor.setVisitor(output);
        // walk(true) calls the root's enter and leave around the whole tree, so the visitor sees
        // the root element first and last.
        cursor.walk(true);
    }

    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

}
