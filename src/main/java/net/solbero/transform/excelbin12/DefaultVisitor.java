/*
 * Provides an EventSource in which every callback is empty, so a subclass overrides only the
 * events it needs. Record handlers call a visitNodeN method from enterChild, passing their own
 * instance, and the matching endNodeN from skipChild. Value cells use the typed visit/end pairs
 * near the end and pass only the decoded value. The parameters are named query or depth, but every
 * shown handler passes context.frames[context.depth].type there. The only state is the optional
 * parent transform.
 */
package net.solbero.transform.excelbin12;

import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

public class DefaultVisitor implements EventSource 
{
    /**
     * Optional owning transform, null when the no-arg constructor is used; no method here reads it
     * except getParentTransform.
     */
    protected ParentedTransform parent;

    public DefaultVisitor(final ParentedTransform parent) {
        
        this.parent = parent;
        
    }
    
    /**
     * Creates a visitor not tied to a transform; getParentTransform then returns null, so callers
     * must allow for that.
     */
    public DefaultVisitor() {

        this.parent = null;
        
    }
    
    /**
     * Returns whatever the constructor stored, possibly null.
     */
    public ParentedTransform getParentTransform() {
        
        return parent;
        
    }
    
    /**
     * An overriding visit method receives the live handler object, whose public fields describe
     * the record that was just read.
     */
    public void visitNode1(int query, CellTypeDispatcher node) throws java.io.IOException {
        /*Do nothing*/
    }
        /**
         * End callbacks carry only the type value, so an override that needs record data must keep
         * what it got in the matching visit call.
         */
        public void endNode1(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode2(int query, CompressedLinkRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode2(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode3(int query, CompressedFlagRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode3(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode4(int query, StringRecord3 node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode4(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode5(int query, BasicIndexRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode5(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode6(int query, TypeRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode6(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode7(int query, IndexRecord3 node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode7(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode8(int query, TwoValueRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode8(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode9(int query, RowRecordTransform node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode9(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode10(int query, CompressedIntRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode10(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode11(int query, StringPairRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode11(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode12(int query, SheetReferenceRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode12(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode13(int query, FlagsRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode13(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode14(int query, RowRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode14(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode15(int query, CountedRecord2 node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode15(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode16(int query, ExtendedRecordTransform node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode16(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode17(int query, ArrayRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode17(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode18(int query, NumberCellRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode18(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode19(int query, FormulaRecordTransform node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode19(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    /**
     * Called by IndexedByteRecord.enterChild after readRecord has filled styleIndex, formatIndex,
     * rowIndex, colIndex and byteValue. An override may change those fields and call
     * node.writeData() to write them back over the record's original bytes.
     */
    public void visitNode20(int query, IndexedByteRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        /**
         * Called by IndexedByteRecord.skipChild, which stores the parse stack in node.context
         * before calling.
         */
        public void endNode20(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    /**
     * Called by IndexedDoubleRecord.enterChild with numericValue holding the cell's double.
     * readRecord overwrites the fields each time it runs on that object, so an override that needs
     * the values later should keep node.clone(). The clone drops context but shares stream and
     * startPosition, so its writeData writes to the same bytes.
     */
    public void visitNode21(int query, IndexedDoubleRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        /**
         * Called by IndexedDoubleRecord.skipChild after it stores node.context.
         */
        public void endNode21(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode22(int query, StringCellRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode22(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode23(int query, CellXfRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode23(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode24(int query, ByteArrayPairRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode24(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode25(int query, StringRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode25(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    /**
     * Called by IndexedDoubleShortRecord.enterChild. Besides the indices and the double, the node
     * carries shortValue, an unsigned 16-bit number from 0 to 65535.
     */
    public void visitNode26(int query, IndexedDoubleShortRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        /**
         * Called by IndexedDoubleShortRecord.skipChild; nested records that its processNext starts
         * report through their own callbacks.
         */
        public void endNode26(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode27(int query, FlagRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode27(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode28(int query, FlaggedRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode28(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    /**
     * Called by IndexedRecord.enterChild; that node holds only styleIndex, formatIndex and
     * rowIndex, with no column or cell value.
     */
    public void visitNode29(int query, IndexedRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        /**
         * Called by IndexedRecord.skipChild after it stores node.context.
         */
        public void endNode29(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode30(int query, RkNumberRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode30(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode31(int query, BlockRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode31(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode32(int query, DoubleRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode32(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode33(int query, RichStringRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode33(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode34(int query, CountedRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode34(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode35(int query, IdRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode35(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode36(int query, IndexRecord2 node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode36(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode37(int query, OffsetRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode37(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode38(int query, ColumnRecordTransform node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode38(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode39(int query, ArrayFlagRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode39(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode40(int query, ArrayRecord2 node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode40(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode41(int query, ExtendedFormatRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode41(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode42(int query, TextRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode42(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode43(int query, FlaggedStringRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode43(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode44(int query, OptionalStringRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode44(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode45(int query, PackedFlagsRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode45(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode46(int query, RefRecordTransform node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode46(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode47(int query, ColumnRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode47(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode48(int query, SingleIndexRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode48(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode49(int query, Utf16StringRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode49(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode50(int query, SharedStringRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode50(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode51(int query, IndexPairRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode51(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode52(int query, CheckedRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode52(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode53(int query, SimpleRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode53(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode54(int query, OffsetRecord2 node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode54(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode55(int query, LengthRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode55(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode56(int query, Utf16PrefixedRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode56(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode57(int query, BlankCellRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode57(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode58(int query, CompressedIntPairRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode58(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode59(int query, PaletteRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode59(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode60(int query, CompressedRefRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode60(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode61(int query, IndexRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode61(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode62(int query, SeekRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode62(int query) throws java.io.IOException {
            /*Do nothing*/
        }


    public void visitNode63(int query, StringGroupRecord node) throws java.io.IOException {
        /*Do nothing*/
    }
        public void endNode63(int query) throws java.io.IOException {
            /*Do nothing*/
        }
    
    
    /**
     * The typed visit/end pairs from here on receive a decoded value rather than a handler object,
     * and the empty bodies discard it.
     */
    public void visitFloat(final int depth, final float value) throws java.io.IOException {

    }

    public void endFloat(final int depth) throws java.io.IOException {

    }

    /**
     * DoubleCell.enterChild sends the value it read with getDouble here.
     */
    public void visitDouble(final int depth, final double value) throws java.io.IOException {

    }

    /**
     * DoubleCell.skipChild calls this with the same type value it passed to visitDouble.
     */
    public void endDouble(final int depth) throws java.io.IOException {

    }

    public void visitDouble2(final int depth, final double value) throws java.io.IOException {

    }

    public void endDouble2(final int depth) throws java.io.IOException {

    }

    public void visitDouble3(final int depth, final double value) throws java.io.IOException {

    }

    public void endDouble3(final int depth) throws java.io.IOException {

    }

    public void visitDouble4(final int depth, final double value) throws java.io.IOException {

    }

    public void endDouble4(final int depth) throws java.io.IOException {

    }

    /**
     * UnsignedByteCell sends its unsigned byte here widened to short, so the range is 0 to 255 and
     * a byte 0xFF arrives as 255, not -1.
     */
    public void visitShort(final int depth, final short value) throws java.io.IOException {

    }

    /**
     * UnsignedByteCell.skipChild calls this.
     */
    public void endShort(final int depth) throws java.io.IOException {

    }

    /**
     * UnsignedShortCell sends its unsigned 16-bit value here as an int in 0 to 65535.
     */
    public void visitInt(final int depth, final int value) throws java.io.IOException {

    }

    /**
     * UnsignedShortCell.skipChild calls this.
     */
    public void endInt(final int depth) throws java.io.IOException {

    }

    /**
     * CompressedIntCell sends the result of Helper.readCompressedIntU2 here.
     */
    public void visitInt2(final int depth, final int value) throws java.io.IOException {

    }

    /**
     * CompressedIntCell.skipChild calls this.
     */
    public void endInt2(final int depth) throws java.io.IOException {

    }

    /**
     * UnsignedIntCell sends its unsigned 32-bit value here as a long, so four bytes of all ones
     * arrive as 4294967295 rather than -1.
     */
    public void visitLong(final int depth, final long value) throws java.io.IOException {

    }

    /**
     * UnsignedIntCell.skipChild calls this.
     */
    public void endLong(final int depth) throws java.io.IOException {

    }

    public void visitLong2(final int depth, final long value) throws java.io.IOException {

    }

    public void endLong2(final int depth) throws java.io.IOException {

    }

    public void visitByte(final int depth, final byte value) throws java.io.IOException {

    }

    public void endByte(final int depth) throws java.io.IOException {

    }

    public void visitShort2(final int depth, final short value) throws java.io.IOException {

    }

    public void endShort2(final int depth) throws java.io.IOException {

    }

    public void visitInt3(final int depth, final int value) throws java.io.IOException {

    }

    public void endInt3(final int depth) throws java.io.IOException {

    }

    public void visitLong3(final int depth, final long value) throws java.io.IOException {

    }

    public void endLong3(final int depth) throws java.io.IOException {

    }

    public void visitIntArray(final int depth, final int [] value) throws java.io.IOException {

    }

    public void endIntArray(final int depth) throws java.io.IOException {

    }

    public void visitIntArray2(final int depth, final int [] value) throws java.io.IOException {

    }

    public void endIntArray2(final int depth) throws java.io.IOException {

    }

    public void visitLongArray(final int depth, final long [] value) throws java.io.IOException {

    }

    public void endLongArray(final int depth) throws java.io.IOException {

    }

    public void visitIntArray3(final int depth, final int [] value) throws java.io.IOException {

    }

    public void endIntArray3(final int depth) throws java.io.IOException {

    }

    public void visitIntArray4(final int depth, final int [] value) throws java.io.IOException {

    }

    public void endIntArray4(final int depth) throws java.io.IOException {

    }

    public void visitIntArray5(final int depth, final int [] value) throws java.io.IOException {

    }

    public void endIntArray5(final int depth) throws java.io.IOException {

    }

    public void visitLongArray2(final int depth, final long [] value) throws java.io.IOException {

    }

    public void endLongArray2(final int depth) throws java.io.IOException {

    }

    public void visitChar(final int depth, final char value) throws java.io.IOException {

    }

    public void endChar(final int depth) throws java.io.IOException {

    }

    public void visitStream(final int depth, final EncodedString value) throws java.io.IOException {

    }

    public void endStream(final int depth) throws java.io.IOException {

    }

    public void visitStream2(final int depth, final EncodedString value) throws java.io.IOException {

    }

    public void endStream2(final int depth) throws java.io.IOException {

    }

    public void visitStream3(final int depth, final EncodedString value) throws java.io.IOException {

    }

    public void endStream3(final int depth) throws java.io.IOException {

    }

    public void visitStream4(final int depth, final EncodedString value) throws java.io.IOException {

    }

    public void endStream4(final int depth) throws java.io.IOException {

    }

    /**
     * BlobCell sends the range it recorded. The stream has already been moved past those bytes, so
     * an override must read them through the range, not by reading on.
     */
    public void visitSlice(final int depth, final StreamRange value) throws java.io.IOException {

    }

    /**
     * BlobCell.skipChild calls this.
     */
    public void endSlice(final int depth) throws java.io.IOException {

    }

    
}
