/*
 * Receives the events of a TIFF walk. Every method here does nothing, so an instance serves as the
 * no-op visitor a TiffReadState starts with, and subclasses such as TR_SAXOutput override only the
 * events they need. Handlers call a write method from enter and the matching end method from
 * leave, passing the frame's tagId and often the handler, whose public fields hold what readValue
 * found. Because walk visits a node's children between enter and leave, child events arrive
 * between a write and its end, so an override can nest its output.
 */
package net.solbero.transform.tiff;

import java.io.IOException;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

public class TiffVisitor implements EventSource {
    /**
     * May be null; TiffReadState builds its no-op visitor with null.
     */
    protected ParentedTransform parentTransform;

    public TiffVisitor(final ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    /**
     * Leaves parentTransform null, the same as passing null to the other constructor.
     */
    public TiffVisitor() {
        parentTransform = null;
    }

    /**
     * Returns what the constructor received, possibly null.
     */
    public ParentedTransform getParentTransform() {
        return parentTransform;
    }

    /**
     * In every element method, i is the tagId of the node's frame, an index into
     * TiffTransform.tagNames, so an override can use tagNames[i] as the element name.
     */
    public void writeOffsetElementZ(final int i,final ByteOrderHandler ifdOffset) throws IOException {
    }

    /**
     * End methods get only the tagId, so an override that needs a handler's values at the end must
     * keep them from the write call.
     */
    public void endOffsetElementZ(final int i) throws IOException {
    }

    /**
     * Called by ByteOrderFieldHandler.enter after readValue has set byteOrder and position.
     * endByteOrderElementW follows with no child events, because that handler's next returns 0.
     */
    public void writeByteOrderElementW(final int i, final ByteOrderFieldHandler bytOrd) throws IOException {
    }

    public void endByteOrderElementW(final int i) throws IOException {
    }

    public void writeByteOrderElementB(final int i, final BigEndianShortCountEntry byteOrder) throws IOException {
    }

    public void endByteOrderElementB(final int i) throws IOException {
    }

    /**
     * An override may read through another cursor on the same stream, because walk reclaims
     * ownership and position after enter and again after leave.
     */
    public void writeNextIfdOffsetElement(final int i, final LongValueHandler nextIFDOffset) throws IOException {
    }

    public void endNextIfdOffsetElement(final int i) throws IOException {
    }

    public void writeMagicNumberElement(final int i, final OffsetEntry tiffMagicNumber) throws IOException {
    }

    public void endMagicNumberElement(final int i) throws IOException {
    }

    public void writeEntryCountElement(final int i, final ShortRepeatTag directoryEntryCount) throws IOException {
    }

    public void endEntryCountElement(final int i) throws IOException {
    }

    /**
     * Write and end calls for one node carry the same tagId and come in nested last-in, first-out
     * order, so an override can pair them with a stack.
     */
    public void writeTagElement(final int i, final ShortTag tag) throws IOException {
    }

    public void endTagElement(final int i) throws IOException {
    }

    public void writeTagDispatchElement(final int i, final TagDispatchHandler tagDispatch) throws IOException {
    }

    public void endTagDispatchElement(final int i) throws IOException {
    }

    public void writeIfdPointerElement(final int i, final IfdPointerShortEntry ifd) throws IOException {
    }

    public void endIfdPointerElement(final int i) throws IOException {
    }

    public void writeByteRangeElement(final int i, final ByteRangeTag range) throws IOException {
    }

    public void endByteRangeElement(final int i) throws IOException {
    }

    public void writeValuePairElement(final int i,final ValuePairTag valuePair) throws IOException {
    }

    public void endValuePairElement(final int i) throws IOException {
    }

    public void writeShortElement(final int i, final ShortEntry unsignedShortEntry) throws IOException {
    }

    public void endShortElement(final int i) throws IOException {
    }

    public void writeInlineValueElement(final int i,final InlineValueHandler e) throws IOException {
    }

    public void endInlineValueElement(final int i) throws IOException {
    }

    public void writeOffsetPairElement(final int i, final OffsetPairTag offsetPair) throws IOException {
    }

    public void endOffsetPairElement(final int i) throws IOException {
    }

    public void writeArrayElement(final int i, final ArrayEntry array) throws IOException {
    }

    public void endArrayElement(final int i) throws IOException {
    }

    public void writeChoiceElement(final int i, final EndianChoiceHandler endianChoice) throws IOException {
    }

    public void endChoiceElement(final int i) throws IOException {
    }

    public void writeShortRangeElement(final int i, final ShortRangeTag range) throws IOException {
    }

    public void endShortRangeElement(final int i) throws IOException {
    }

    /**
     * Called from LongPairHandler.enter before its one child array is walked, so count, offset and
     * position are already set; endLongPairElement comes after the child's events.
     */
    public void writeLongPairElement(final int i, final LongPairHandler offsetLengthPair) throws IOException {
    }

    public void endLongPairElement(final int i) throws IOException {
    }

    public void writeShortTypeElement(final int i, final ShortTypeTag shortType) throws IOException {
    }

    public void endShortTypeElement(final int i) throws IOException {
    }

    public void writeOffsetHandlerElement(final int i, final OffsetHandler value) throws IOException {
    }

    public void endOffsetHandlerElement(final int i) throws IOException {
    }

    public void writeValuePairElement2(final int i, final ValuePairTag2 valuePair) throws IOException {
    }

    public void endValuePairElement2(final int i) throws IOException {
    }

    public void writeShortTagReaderElement(final int i, final ShortTagReader short1) throws IOException {
    }

    public void endShortTagReaderElement(final int i) throws IOException {
    }

    public void writeOffsetPairElement2(final int i, final OffsetPairTag2 offsetPair) throws IOException {
    }

    public void endOffsetPairElement2(final int i) throws IOException {
    }

    public void writeByteSelectorElement(final int i, final ByteSelectorEntry byteSelector) throws IOException {
    }

    public void endByteSelectorElement(final int i) throws IOException {
    }

    public void writeLongRangeElement(final int i, final LongRangeTag unsignedLongRange) throws IOException {
    }

    public void endLongRangeElement(final int i) throws IOException {
    }

    public void writeOffsetPairEntryElement(final int i, final OffsetPairEntry offsetPair) throws IOException {
    }

    public void endOffsetPairEntryElement(final int i) throws IOException {
    }

    public void writeSubIfdPointerElement(final int i, final SubIfdPointerEntry subIfd) throws IOException {
    }

    public void endSubIfdPointerElement(final int i) throws IOException {
    }

    public void writeShortSelectorElement(final int i, final ShortSelectorEntry shortSelector) throws IOException {
    }

    public void endShortSelectorElement(final int i) throws IOException {
    }

    public void writeOffsetTagElement(final int i, final OffsetTag offset) throws IOException {
    }

    public void endOffsetTagElement(final int i) throws IOException {
    }

    /**
     * Called from LongFieldHandler.enter once readValue has filled count, offset and position; the
     * events of the single child array fall between this call and endLongFieldElement.
     */
    public void writeLongFieldElement(final int i, final LongFieldHandler offsetCountPair) throws IOException {
    }

    public void endLongFieldElement(final int i) throws IOException {
    }

    public void writeSelectorElement(final int i, final SelectorEntry selector) throws IOException {
    }

    public void endSelectorElement(final int i) throws IOException {
    }

    public void writeCountElement(final int i, final CountTag count) throws IOException {
    }

    public void endCountElement(final int i) throws IOException {
    }

    public void writeLongArrayHandlerElement(final int i, final LongArrayHandler unsignedIntArray) throws IOException {
    }

    public void endLongArrayHandlerElement(final int i) throws IOException {
    }

    public void writeShortFieldElement(final int i, final ShortFieldReader value) throws IOException {
    }

    public void endShortFieldElement(final int i) throws IOException {
    }

    public void writeShortArrayElement(final int i, final ShortArrayEntry unsignedShortArray) throws IOException {
    }

    public void endShortArrayElement(final int i) throws IOException {
    }

    public void writeShortOffsetElement(final int i, final ShortOffsetTag shortOrLong) throws IOException {
    }

    public void endShortOffsetElement(final int i) throws IOException {
    }

    public void writeSingleLongElement(final int i, final SingleLongTag singleLong) throws IOException {
    }

    public void endSingleLongElement(final int i) throws IOException {
    }

    public void writeCountPairElement(final int i, final CountPairTag countPair) throws IOException {
    }

    public void endCountPairElement(final int i) throws IOException {
    }

    public void writeShortValueElement(final int i, final ShortValueEntry short1) throws IOException {
    }

    public void endShortValueElement(final int i) throws IOException {
    }

    public void writeStripOffsetElement(final int i, final StripOffsetEntry value) throws IOException {
    }

    public void endStripOffsetElement(final int i) throws IOException {
    }

    public void writeIfdHeaderElement(final int i,final IfdHeader ifdHeader) throws IOException {
    }

    public void endIfdHeaderElement(final int i) throws IOException {
    }

    /**
     * The value methods from here on receive a decoded number, array or string instead of a
     * handler object, and each still pairs with an end method that takes only the tagId.
     */
    public void writeFloatValue(final int i, final float floatValue) throws IOException {
    }
    public void endFloatValue(final int i)throws IOException {
    }

    public void writeDoubleValue(final int i, final double doubleValue)throws IOException {
    }
    public void endDoubleValue(final int i)throws IOException {
    }

    /**
     * Called by DoubleFieldHandler with the converted double. Both this call and
     * endDoubleFieldValue are skipped when the cursor's visitor is null, and no child events come
     * between them.
     */
    public void writeDoubleFieldValue(final int i, final double value)throws IOException {
    }
    public void endDoubleFieldValue(final int i)throws IOException {
    }

    public void writeDoubleOffsetValue(final int i, final double value)throws IOException {
    }
    public void endDoubleOffsetValue(final int i)throws IOException {
    }

    public void writeDoubleArrayValue(final int i, final double value)throws IOException {
    }
    public void endDoubleArrayValue(final int i)throws IOException {
    }

    public void writeShortValue(final int tagId, final short value)throws IOException {
    }
    public void endShortValue(final int tagId)throws IOException {
    }

    public void writeIntValue(final int tagId, final int value)throws IOException {
    }
    public void endIntValue(final int tagId)throws IOException {
    }

    public void writeIntFieldValue(final int tagId, final int value)throws IOException {
    }
    public void endIntFieldValue(final int tagId)throws IOException {
    }

    public void writeLongValue(final int tagId, final long value)throws IOException {
    }
    public void endLongValue(final int tagId)throws IOException {
    }

    public void writeLongFieldValue(final int tagId, final long value)throws IOException {
    }
    public void endLongFieldValue(final int tagId)throws IOException {
    }

    public void writeByteValue(final int tagId, final byte value)throws IOException {
    }
    public void endByteValue(final int tagId)throws IOException {
    }

    public void writeShortFieldValue(final int tagId, final short value)throws IOException {
    }
    public void endShortFieldValue(final int tagId)throws IOException {
    }

    public void writeIntOffsetValue(final int tagId, final int value)throws IOException {
    }
    public void endIntOffsetValue(final int tagId)throws IOException {
    }

    public void writeLongOffsetValue(final int tagId, final long value)throws IOException {
    }
    public void endLongOffsetValue(final int tagId)throws IOException {
    }

    public void writeIntArrayValue(final int tagId, final int[] value)throws IOException {
    }
    public void endIntArrayValue(final int tagId)throws IOException {
    }

    public void writeIntFieldArrayValue(final int tagId, final int[] value)throws IOException {
    }
    public void endIntFieldArrayValue(final int tagId )throws IOException {
    }

    public void writeLongArrayValue(final int tagId, final long[] value)throws IOException {
    }
    public void endLongArrayValue(final int tagId)throws IOException {
    }

    public void writeIntOffsetArrayValue(final int tagId, final int[] value)throws IOException {
    }
    public void endIntOffsetArrayValue(final int tagId)throws IOException {
    }

    public void writeIntRangeArrayValue(final int tagId, final int[] value)throws IOException {
    }
    public void endIntRangeArrayValue(final int tagId)throws IOException {
    }

    public void writeIntPairArrayValue(final int tagId, final int[] value) throws IOException{
    }
    public void endIntPairArrayValue(final int tagId)throws IOException {
    }

    public void writeLongFieldArrayValue(final int tagId, final long[] value)throws IOException {
    }
    public void endLongFieldArrayValue(final int tagId)throws IOException {
    }

    public void writeCharValue(final int tagId, final char value)throws IOException {
    }
    public void endCharValue(final int tagId)throws IOException {
    }

    public void writeCharSourceValue(final int tagId, final EncodedString value)throws IOException {
    }
    public void endCharSourceValue(final int tagId)throws IOException {
    }

    public void writeCharFieldValue(final int tagId, final EncodedString value)throws IOException {
    }
    public void endCharFieldValue(final int tagId)throws IOException {
    }

    public void writeCharOffsetValue(final int tagId, final EncodedString value)throws IOException {
    }
    public void endCharOffsetValue(final int tagId)throws IOException {
    }

    public void writeCharRangeValue(final int tagId, final EncodedString value)throws IOException {
    }
    public void endCharRangeValue(final int tagId)throws IOException {
    }

    public void writeStreamRangeValue(final int tagId, final StreamRange value)throws IOException {
    }
    public void endStreamRangeValue(final int tagId)throws IOException {
    }

    
}
