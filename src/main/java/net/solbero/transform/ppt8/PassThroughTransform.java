/*
 * Gives every visit and end callback in this class an empty body, so a subclass that cares about
 * only a few kinds of record or value overrides just those methods and ignores the rest. The
 * callbacks come in pairs: the visit half takes an int rule plus the object or primitive being
 * reported, and the end half takes the rule alone. No callback reads its arguments, returns a
 * value, throws, or touches the parentTransform field. The only state is therefore that one
 * reference, fixed by whichever constructor built the instance, and the callbacks accept any order
 * of calls because nothing here depends on one.
 */
package net.solbero.transform.ppt8;

import java.io.IOException;
import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * Default base implementation of {@link EventSource} whose callbacks do nothing.
 * Subclasses override only the callbacks they need.
 */
public class PassThroughTransform implements EventSource {

	/**
	 * Exposed to subclasses and not final, so a subclass may replace it after construction. It
	 * holds null whenever the no-argument constructor was used, and no callback in this class
	 * reads it.
	 */
	protected ParentedTransform parentTransform;
	/**
	 * Stores the given reference as it is, with no null check, so passing null leaves the instance
	 * in the same state as the no-argument constructor.
	 */
	public PassThroughTransform(ParentedTransform parentTransform) {
		this.parentTransform=parentTransform;
	}
	
	/**
	 * Assigning null only restates the default Java gives an uninitialised reference field, so
	 * removing the line would not change behaviour.
	 */
	public PassThroughTransform() {
		this.parentTransform=null;
	}
	
	/**
	 * Returns whatever the field holds at call time: null for a parentless instance, or the value
	 * a subclass last stored. Callers therefore have to handle null.
	 */
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	/**
	 * Both arguments are ignored, so any handler, null included, is accepted. An override must
	 * keep the exact parameter types (int, DocumentStreamHandler); with any other type Java treats
	 * it as an overload, and this empty body still runs when the interface method is called.
	 */
	public void visitDocumentStreamHandler(int rule, DocumentStreamHandler streams)
			throws IOException {
		
	}

	/**
	 * The end callback receives only the rule, not the object given to the matching visit method.
	 * A subclass that needs that object at end time must keep it in a field of its own during the
	 * visit call.
	 */
	public void endDocumentStreamHandler(int rule) throws IOException {
		
	}

	/**
	 * PositionMarker2 and PositionMarker have separately named callbacks, so overriding one pair
	 * leaves the other empty. A subclass that wants both must override both.
	 */
	public void visitPositionMarker2(int rule, PositionMarker2 records)
			throws IOException {
		
	}

	public void endPositionMarker2(int rule) throws IOException {
		
	}

	public void visitPositionMarker(int rule, PositionMarker marker)
			throws IOException {
		
	}

	public void endPositionMarker(int rule) throws IOException {
		
	}

	/**
	 * The throws clause is never exercised by this empty body. It exists so that overrides, for
	 * example ones that write output, may throw IOException directly, since an overriding method
	 * may only throw checked exceptions its parent declares.
	 */
	public void visitTextHeaderRecord(int rule, TextHeaderRecord header)
			throws IOException {
		
	}

	public void endTextHeaderRecord(int rule) throws IOException {
		
	}

	/**
	 * ExtendedRecordAtom here and ExtendedAtomRecord further down are different parameter types
	 * with their own callbacks. Overriding the wrong one compiles without complaint but leaves the
	 * intended pair empty.
	 */
	public void visitExtendedRecordAtom(int rule, ExtendedRecordAtom record)
			throws IOException {
		
	}

	public void endExtendedRecordAtom(int rule) throws IOException {
		
	}

	/**
	 * The GenericRecord is discarded unread, so a record in any state, even partly filled, reaches
	 * this point without effect.
	 */
	public void visitGenericRecord(int rule, GenericRecord records)
			throws IOException {
		
	}

	public void endGenericRecord(int rule) throws IOException {
		
	}

	/**
	 * No method of the OleArrayRecord is called here, so visiting cannot alter the record.
	 */
	public void visitOleArrayRecord(int rule, OleArrayRecord records)
			throws IOException {
		
	}

	public void endOleArrayRecord(int rule) throws IOException {
		
	}

	/**
	 * TextRecord and Ppt8TextRecord are handled by distinct pairs. An override of this pair sees
	 * nothing dispatched to visitPpt8TextRecord.
	 */
	public void visitTextRecord(int rule, TextRecord record) throws IOException {
		
	}

	public void endTextRecord(int rule) throws IOException {
		
	}

	/**
	 * Ppt8StreamHandler and DocumentStreamHandler each have their own pair. A subclass reacting to
	 * both kinds of handler overrides four methods, not two.
	 */
	public void visitPpt8StreamHandler(int rule, Ppt8StreamHandler streams)
			throws IOException {
		
	}

	public void endPpt8StreamHandler(int rule) throws IOException {
		
	}

	/**
	 * RecordHeader and RecordHeaderAtom are separate types with separate callbacks, so code
	 * watching headers must override whichever pair the caller actually invokes.
	 */
	public void visitRecordHeader(int rule, RecordHeader header)
			throws IOException {
		
	}

	public void endRecordHeader(int rule) throws IOException {
		
	}

	/**
	 * Because the base body is empty, an override need not call super for this pair. Doing so is
	 * harmless and has no effect.
	 */
	public void visitCurrentUserAtom(int rule, CurrentUserAtom atom)
			throws IOException {
		
	}

	public void endCurrentUserAtom(int rule) throws IOException {
		
	}

	/**
	 * HeaderBlock, ExtendedHeaderBlock, FixedHeaderRecord and PackedHeaderAtom each have their own
	 * pair, and none forwards to another.
	 */
	public void visitHeaderBlock(int rule, HeaderBlock header)
			throws IOException {
		
	}

	public void endHeaderBlock(int rule) throws IOException {
		
	}

	public void visitSubStreamRecord(int rule, SubStreamRecord record)
			throws IOException {
		
	}

	/**
	 * Unlike its neighbours this body has no blank line, but it behaves the same way: the rule is
	 * dropped and control returns at once.
	 */
	public void endSubStreamRecord(int rule) throws IOException {
	}

	public void visitShortRecordAtom(int rule, ShortRecordAtom shortRecordAtom)
			throws IOException {
		
	}

	public void endShortRecordAtom(int rule) throws IOException {
		
	}

	/**
	 * The PairAtom is neither stored nor inspected, so a later end call has nothing from this
	 * visit to refer back to.
	 */
	public void visitPairAtom(int rule, PairAtom pairAtom) throws IOException {
		
	}

	public void endPairAtom(int rule) throws IOException {
		
	}

	public void visitFixedDataAtom(int rule, FixedDataAtom dataAtom)
			throws IOException {
		
	}

	public void endFixedDataAtom(int rule) throws IOException {
		
	}

	/**
	 * Ppt8ArrayEntry is dropped here. A subclass collecting entries must gather them in its own
	 * state, because the base class keeps none.
	 */
	public void visitPpt8ArrayEntry(int rule, Ppt8ArrayEntry arrayEntry)
			throws IOException {
		
	}

	public void endPpt8ArrayEntry(int rule) throws IOException {
		
	}

	public void visitPpt8RangeRecord(int rule, Ppt8RangeRecord range)
			throws IOException {
		
	}

	public void endPpt8RangeRecord(int rule) throws IOException {
		
	}

	/**
	 * IntArrayRecord2 and IntArrayRecord at its later pair are distinct types. The trailing 2 is
	 * part of the name, so each pair has to be overridden on its own.
	 */
	public void visitIntArrayRecord2(int rule, IntArrayRecord2 record)
			throws IOException {
		
	}

	public void endIntArrayRecord2(int rule) throws IOException {
		
	}

	/**
	 * Every callback returns void, so an override cannot hand a result back through the call. Any
	 * outcome has to go into fields of the subclass.
	 */
	public void visitUnsignedTailRecord(int rule, UnsignedTailRecord range)
			throws IOException {
		
	}

	public void endUnsignedTailRecord(int rule) throws IOException {
		
	}

	public void visitOffsetRecordAtom(int rule, OffsetRecordAtom offsetRecordAtom)
			throws IOException {
		
	}

	public void endOffsetRecordAtom(int rule) throws IOException {
		
	}

	public void visitExtendedAtomRecord(int rule, ExtendedAtomRecord atomRecord)
			throws IOException {
		
	}

	public void endExtendedAtomRecord(int rule) throws IOException {
		
	}

	public void visitColorSchemeRecord(int rule, ColorSchemeRecord records)
			throws IOException {
		
	}

	public void endColorSchemeRecord(int rule) throws IOException {
		
	}

	/**
	 * PptPropertyAtom, ExtendedPropertyAtom and PropertyRecordAtom each dispatch to their own
	 * pair. Overriding one does not cover the other two.
	 */
	public void visitPptPropertyAtom(int rule, PptPropertyAtom propertyAtom)
			throws IOException {
		
	}

	public void endPptPropertyAtom(int rule) throws IOException {
		
	}

	public void visitValueArrayBlock(int rule, ValueArrayBlock block)
			throws IOException {
		
	}

	public void endValueArrayBlock(int rule) throws IOException {
		
	}

	public void visitLongDataAtom(int rule, LongDataAtom longDataAtom)
			throws IOException {
		
	}

	public void endLongDataAtom(int rule) throws IOException {
		
	}

	/**
	 * Ppt8StringAtom, UnicodeStringAtom and CharStringAtom have separate callbacks. None of them
	 * touches the text it receives.
	 */
	public void visitPpt8StringAtom(int rule, Ppt8StringAtom stringAtom)
			throws IOException {
		
	}

	public void endPpt8StringAtom(int rule) throws IOException {
		
	}

	public void visitPpt8IntArray(int rule, Ppt8IntArray intArray)
			throws IOException {
		
	}

	public void endPpt8IntArray(int rule) throws IOException {
		
	}

	public void visitArrayRecord(int rule, ArrayRecord arrayRecord)
			throws IOException {
		
	}

	public void endArrayRecord(int rule) throws IOException {
		
	}

	/**
	 * The BasicRecord argument may be null without harm here, since the body never dereferences
	 * it. An override that calls into it needs its own null check.
	 */
	public void visitBasicRecord(int rule, BasicRecord records)
			throws IOException {
		
	}

	public void endBasicRecord(int rule) throws IOException {
		
	}

	/**
	 * This body reads no input of its own, so visiting has no effect on any stream position.
	 */
	public void visitPpt8SkipRecord(int rule, Ppt8SkipRecord skipRecord)
			throws IOException {
		
	}

	public void endPpt8SkipRecord(int rule) throws IOException {
		
	}

	public void visitPpt8LongTailChunk(int rule, Ppt8LongTailChunk longTailChunk)
			throws IOException {
		
	}

	public void endPpt8LongTailChunk(int rule) throws IOException {
		
	}

	public void visitPptColorAtom(int rule, PptColorAtom colorAtom)
			throws IOException {
		
	}

	public void endPptColorAtom(int rule) throws IOException {
		
	}

	public void visitPpt8LongAtom(int rule, Ppt8LongAtom longAtom)
			throws IOException {
		
	}

	public void endPpt8LongAtom(int rule) throws IOException {
		
	}

	public void visitRecordHeaderAtom(int rule, RecordHeaderAtom atom)
			throws IOException {
		
	}

	public void endRecordHeaderAtom(int rule) throws IOException {
		
	}

	/**
	 * The MediaRecord passes through unused, and whatever content it carries is neither copied nor
	 * released by this method.
	 */
	public void visitMediaRecord(int rule, MediaRecord record)
			throws IOException {
		
	}

	public void endMediaRecord(int rule) throws IOException {
		
	}

	/**
	 * No decompression or decoding happens here. The DeflateEncodedRecord is received and dropped
	 * as it is.
	 */
	public void visitDeflateEncodedRecord(int rule, DeflateEncodedRecord record)
			throws IOException {
		
	}

	public void endDeflateEncodedRecord(int rule) throws IOException {
		
	}

	public void visitLongAtomRecord(int rule, LongAtomRecord longAtomRecord)
			throws IOException {
		
	}

	public void endLongAtomRecord(int rule) throws IOException {
		
	}

	public void visitPpt8LongEntry(int rule, Ppt8LongEntry record)
			throws IOException {
		
	}

	public void endPpt8LongEntry(int rule) throws IOException {
		
	}

	public void visitPpt8ExtendedRecord(int rule, Ppt8ExtendedRecord record)
			throws IOException {
		
	}

	public void endPpt8ExtendedRecord(int rule) throws IOException {
		
	}

	public void visitRecordAtomOne(int rule, RecordAtomOne record)
			throws IOException {
		
	}

	public void endRecordAtomOne(int rule) throws IOException {
		
	}

	public void visitUnicodeStringAtom(int rule, UnicodeStringAtom stringAtom)
			throws IOException {
		
	}

	public void endUnicodeStringAtom(int rule) throws IOException {
		
	}

	/**
	 * PlainAtom and PlainRecordAtom are distinct types with their own pairs.
	 */
	public void visitPlainAtom(int rule, PlainAtom record) throws IOException {
		
	}

	public void endPlainAtom(int rule) throws IOException {
		
	}

	public void visitPpt8ExtendedRecord2(int rule, Ppt8ExtendedRecord2 record)
			throws IOException {
		
	}

	public void endPpt8ExtendedRecord2(int rule) throws IOException {
		
	}

	public void visitFixedRecord(int rule, FixedRecord record)
			throws IOException {
		
	}

	public void endFixedRecord(int rule) throws IOException {
		
	}

	public void visitReferenceRecord(int rule, ReferenceRecord record)
			throws IOException {
		
	}

	public void endReferenceRecord(int rule) throws IOException {
		
	}

	public void visitExtendedRecord(int rule, ExtendedRecord records)
			throws IOException {
		
	}

	public void endExtendedRecord(int rule) throws IOException {
		
	}

	/**
	 * Ppt8Record and Ppt8Record2 are dispatched by distinct names, so an override of this pair
	 * receives nothing meant for the other.
	 */
	public void visitPpt8Record(int rule, Ppt8Record records) throws IOException {
		
	}

	public void endPpt8Record(int rule) throws IOException {
		
	}

	/**
	 * The flags inside the BitFlagsRecord are not read, so no bit test or mask is applied in the
	 * base class.
	 */
	public void visitBitFlagsRecord(int rule, BitFlagsRecord record)
			throws IOException {
		
	}

	public void endBitFlagsRecord(int rule) throws IOException {
		
	}

	public void visitPpt8Header(int rule, Ppt8Header record) throws IOException {
		
	}

	public void endPpt8Header(int rule) throws IOException {
		
	}

	public void visitLongArrayRecord(int rule, LongArrayRecord arrayRecord)
			throws IOException {
		
	}

	public void endLongArrayRecord(int rule) throws IOException {
		
	}

	/**
	 * BitPackedRecord is passed in unread, so no field unpacking takes place here.
	 */
	public void visitBitPackedRecord(int rule, BitPackedRecord packedRecord)
			throws IOException {
		
	}

	public void endBitPackedRecord(int rule) throws IOException {
		
	}

	public void visitExtendedHeaderBlock(int rule, ExtendedHeaderBlock block)
			throws IOException {
		
	}

	public void endExtendedHeaderBlock(int rule) throws IOException {
		
	}

	public void visitLongRecord(int rule, LongRecord longRecord)
			throws IOException {
		
	}

	public void endLongRecord(int rule) throws IOException {
		
	}

	/**
	 * SlideAtom, SlideRecord and SlideRecordHandler each have their own pair, and an override of
	 * this one sees only SlideAtom values.
	 */
	public void visitSlideAtom(int rule, SlideAtom slideAtom)
			throws IOException {
		
	}

	public void endSlideAtom(int rule) throws IOException {
		
	}

	/**
	 * BitfieldHeaderStep and BlockHeaderStep are separate callbacks. Neither does anything in the
	 * base class.
	 */
	public void visitBitfieldHeaderStep(int rule,
			BitfieldHeaderStep headerStep) throws IOException {
		
	}

	public void endBitfieldHeaderStep(int rule) throws IOException {
		
	}

	public void visitIntArrayRecord(int rule, IntArrayRecord intArrayRecord)
			throws IOException {
		
	}

	public void endIntArrayRecord(int rule) throws IOException {
		
	}

	/**
	 * None of these methods is final or static, so dynamic dispatch always picks a subclass
	 * override when one exists, even when the caller holds an EventSource reference.
	 */
	public void visitTableRecord(int rule, TableRecord types) throws IOException {
		
		
	}

	public void endTableRecord(int rule) throws IOException {
		
		
	}

	public void visitExtendedPropertyAtom(int rule,
			ExtendedPropertyAtom propertyAtom) throws IOException {
		
		
	}

	public void endExtendedPropertyAtom(int rule) throws IOException {
		
		
	}

	/**
	 * TwoIntAtom is ignored whole. No integer is extracted, so nothing can overflow or be misread
	 * here.
	 */
	public void visitTwoIntAtom(int rule, TwoIntAtom twoIntAtom)
			throws IOException {
		
		
	}

	public void endTwoIntAtom(int rule) throws IOException {
		
		
	}

	public void visitOleInfoRecord(int rule, OleInfoRecord records) throws IOException {
		
	}

	public void endOleInfoRecord(int rule) throws IOException {
		
	}

	/**
	 * TimingTrailerAtom, TimingContainer and ExtTimingContainer are three unrelated pairs here,
	 * and overriding one leaves the others empty.
	 */
	public void visitTimingTrailerAtom(int rule, TimingTrailerAtom trailerAtom)
			throws IOException {
		
	}

	public void endTimingTrailerAtom(int rule) throws IOException {
		
	}

	public void visitPackedHeaderAtom(int rule, PackedHeaderAtom headerAtom)
			throws IOException {
		
	}

	public void endPackedHeaderAtom(int rule) throws IOException {
		
	}

	public void visitPropertyRecordAtom(int rule,
			PropertyRecordAtom propertyAtom) throws IOException {
		
		
	}

	public void endPropertyRecordAtom(int rule) throws IOException {
		
		
	}

	public void visitTextBlockRecord(int rule, TextBlockRecord block)
			throws IOException {
		
		
	}

	public void endTextBlockRecord(int rule) throws IOException {
		
		
	}

	public void visitIntArrayBlock(int rule, IntArrayBlock intArrayBlock)
			throws IOException {
		
		
	}

	public void endIntArrayBlock(int rule) throws IOException {
		
		
	}

	public void visitFixedHeaderRecord(int rule, FixedHeaderRecord record)
			throws IOException {
		
		
	}

	public void endFixedHeaderRecord(int rule) throws IOException {
		
		
	}

	/**
	 * Ppt8Group, Ppt8GroupRecord, GroupRecord, GroupBlock and PptGroupAtom are five distinct
	 * types. Each needs its own override.
	 */
	public void visitPpt8Group(int rule, Ppt8Group group) throws IOException {
		
		
	}

	public void endPpt8Group(int rule) throws IOException {
		
		
	}

	public void visitStreamPositionRecord(int rule,
			StreamPositionRecord record) throws IOException {
		
		
	}

	public void endStreamPositionRecord(int rule) throws IOException {
		
		
	}

	/**
	 * IntRecord and UnsignedIntRecord have separate pairs. The base class applies no signed or
	 * unsigned reading to either.
	 */
	public void visitIntRecord(int rule, IntRecord types) throws IOException {
		
		
	}

	public void endIntRecord(int rule) throws IOException {
		
		
	}

	/**
	 * FlagRecord2 and Ppt8FlagRecord2 are different types, and this pair handles only the former.
	 */
	public void visitFlagRecord2(int rule, FlagRecord2 records)
			throws IOException {
		
		
	}

	public void endFlagRecord2(int rule) throws IOException {
		
		
	}

	public void visitPpt8IntChunk(int rule, Ppt8IntChunk intChunk)
			throws IOException {
		
		
	}

	public void endPpt8IntChunk(int rule) throws IOException {
		
		
	}

	/**
	 * Unlike the blank-bodied end method that follows, this visit body is equally empty. Both
	 * halves ignore the rule.
	 */
	public void visitPpt8Record2(int rule, Ppt8Record2 records)
			throws IOException {
		
	}

	public void endPpt8Record2(int rule) throws IOException {
		
		
	}

	/**
	 * Ppt8TripleRecord is not inspected, so none of its parts is visited separately by the base
	 * class.
	 */
	public void visitPpt8TripleRecord(int rule, Ppt8TripleRecord record)
			throws IOException {
		
		
	}

	public void endPpt8TripleRecord(int rule) throws IOException {
		
		
	}

	public void visitCharStringAtom(int rule, CharStringAtom stringAtom)
			throws IOException {
		
		
	}

	public void endCharStringAtom(int rule) throws IOException {
		
		
	}

	public void visitStringRecord(int rule, StringRecord stringRecord)
			throws IOException {
		
		
	}

	public void endStringRecord(int rule) throws IOException {
		
		
	}

	public void visitUnsignedIntRecord(int rule, UnsignedIntRecord record)
			throws IOException {
		
		
	}

	public void endUnsignedIntRecord(int rule) throws IOException {
		
		
	}

	public void visitIntArrayAtom(int rule, IntArrayAtom arrayAtom)
			throws IOException {
		
		
	}

	public void endIntArrayAtom(int rule) throws IOException {
		
		
	}

	/**
	 * The ByteArrayRecord is neither read nor kept, so its bytes stay wherever the caller holds
	 * them.
	 */
	public void visitByteArrayRecord(int rule, ByteArrayRecord record)
			throws IOException {
		
		
	}

	public void endByteArrayRecord(int rule) throws IOException {
		
		
	}

	public void visitPpt8IntArrayRecord(int rule, Ppt8IntArrayRecord arrayRecord)
			throws IOException {
		
		
	}

	public void endPpt8IntArrayRecord(int rule) throws IOException {
		
		
	}

	public void visitPptTimedAtom(int rule, PptTimedAtom timedAtom)
			throws IOException {
		
		
	}

	public void endPptTimedAtom(int rule) throws IOException {
		
		
	}

	/**
	 * CountedBlockRecord and CountedContainer are separate pairs. No count is read or checked
	 * here, so a zero or negative count has no effect.
	 */
	public void visitCountedBlockRecord(int rule, CountedBlockRecord types)
			throws IOException {
		
		
	}

	public void endCountedBlockRecord(int rule) throws IOException {
		
		
	}

	public void visitPptArrayRecord(int rule, PptArrayRecord types)
			throws IOException {
		
		
	}

	public void endPptArrayRecord(int rule) throws IOException {
		
		
	}

	public void visitArrayRecord2(int rule, ArrayRecord2 point) throws IOException {
		
		
	}

	public void endArrayRecord2(int rule) throws IOException {
		
		
	}

	public void visitDocumentInfoAtom(int rule, DocumentInfoAtom atom)
			throws IOException {
		
		
	}

	public void endDocumentInfoAtom(int rule) throws IOException {
		
		
	}

	public void visitPpt8FlagRecord2(int rule, Ppt8FlagRecord2 flagRecord2)
			throws IOException {
		
		
	}

	public void endPpt8FlagRecord2(int rule) throws IOException {
		
		
	}

	/**
	 * ContainerRecordThree and ContainerRecord3 are different types with distinct callbacks.
	 * Confusing the two compiles but leaves one of them empty.
	 */
	public void visitContainerRecordThree(int rule,
			ContainerRecordThree records) throws IOException {
		
	}

	public void endContainerRecordThree(int rule) throws IOException {
		
	}

	/**
	 * No condition is evaluated here. Ppt8ConditionalCountBlock is dropped whatever its contents.
	 */
	public void visitPpt8ConditionalCountBlock(int rule,
			Ppt8ConditionalCountBlock types) throws IOException {
		
		
	}

	public void endPpt8ConditionalCountBlock(int rule) throws IOException {
		
		
	}

	public void visitChunkRecord(int rule, ChunkRecord types) throws IOException {
		
		
	}

	public void endChunkRecord(int rule) throws IOException {
		
		
	}

	/**
	 * The letter suffix is part of the type name. Ppt8BlockH through Ppt8BlockL each have their
	 * own pair, and none delegates to another.
	 */
	public void visitPpt8BlockL(int rule, Ppt8BlockL ppt8BlockL)
			throws IOException {
		
	}

	public void endPpt8BlockL(int rule) throws IOException {
		
	}

	public void visitFlagRecord(int rule, FlagRecord flagRecord)
			throws IOException {
		
	}

	public void endFlagRecord(int rule) throws IOException {
		
	}

	public void visitPptContainerAtom(int rule, PptContainerAtom containerAtom)
			throws IOException {
		
	}

	public void endPptContainerAtom(int rule) throws IOException {
		
	}

	public void visitShortAtom(int rule, ShortAtom shortAtom) throws IOException {
		
	}

	public void endShortAtom(int rule) throws IOException {
		
	}

	/**
	 * Ppt8ShapeRecord and ShapeRecord are dispatched separately, so a subclass tracking shapes
	 * overrides both pairs if it receives both types.
	 */
	public void visitPpt8ShapeRecord(int rule, Ppt8ShapeRecord shapeRecord)
			throws IOException {
		
	}

	public void endPpt8ShapeRecord(int rule) throws IOException {
		
	}

	public void visitExtTimingContainer(int rule,
			ExtTimingContainer timingContainer) throws IOException {
		
	}

	public void endExtTimingContainer(int rule) throws IOException {
		
	}

	/**
	 * MasterRecord is passed in and ignored, so the end call that pairs with it has no saved data
	 * to use.
	 */
	public void visitMasterRecord(int rule, MasterRecord masterRecord)
			throws IOException {
		
		
	}

	public void endMasterRecord(int rule) throws IOException {
		
		
	}

	public void visitPpt8BlockJ(int rule, Ppt8BlockJ ppt8BlockJ)
			throws IOException {
		
		
	}

	public void endPpt8BlockJ(int rule) throws IOException {
		
		
	}

	public void visitTimingContainer(int rule, TimingContainer timingContainer)
			throws IOException {
		
		
	}

	public void endTimingContainer(int rule) throws IOException {
		
		
	}

	/**
	 * Receives a state object rather than a record, yet treats it the same way: it is not read,
	 * stored or changed.
	 */
	public void visitEscherReadState(int rule, EscherReadState typedAtom)
			throws IOException {
		
		
	}

	public void endEscherReadState(int rule) throws IOException {
		
		
	}

	public void visitFlaggedRecord(int rule, FlaggedRecord flaggedRecord)
			throws IOException {
		
	}

	public void endFlaggedRecord(int rule) throws IOException {
		
	}

	public void visitAtomRecordHandler(int rule, AtomRecordHandler atomRecord)
			throws IOException {
		
	}

	public void endAtomRecordHandler(int rule) throws IOException {
		
	}

	/**
	 * The BaseWriter passes through unused, and no write, flush or close is called on it here.
	 */
	public void visitBaseWriter(int rule, BaseWriter baseWriter)
			throws IOException {
		
	}

	public void endBaseWriter(int rule) throws IOException {
		
	}

	public void visitNotesRecord(int rule, NotesRecord notesRecord)
			throws IOException {
		
	}

	public void endNotesRecord(int rule) throws IOException {
		
	}

	public void visitContainerRecordC(int rule,
			ContainerRecordC containerRecord) throws IOException {
		
	}

	public void endContainerRecordC(int rule) throws IOException {
		
	}

	public void visitPpt8SectionRecord(int rule, Ppt8SectionRecord types)
			throws IOException {
		
	}

	public void endPpt8SectionRecord(int rule) throws IOException {
		
	}

	public void visitSequenceRecord(int rule, SequenceRecord types)
			throws IOException {
		
	}

	public void endSequenceRecord(int rule) throws IOException {
		
	}

	public void visitSlideRecordHandler(int rule,
			SlideRecordHandler slideRecordHandler) throws IOException {
		
	}

	public void endSlideRecordHandler(int rule) throws IOException {
		
	}

	public void visitPpt8BlockK(int rule, Ppt8BlockK ppt8BlockK)
			throws IOException {
		
	}

	public void endPpt8BlockK(int rule) throws IOException {
		
	}

	public void visitEscherStreamRecord(int rule,
			EscherStreamRecord escherStreamRecord) throws IOException {
		
	}

	public void endEscherStreamRecord(int rule) throws IOException {
		
	}

	public void visitPptBinaryAtom(int rule, PptBinaryAtom binaryAtom)
			throws IOException {
		
	}

	public void endPptBinaryAtom(int rule) throws IOException {
		
	}

	/**
	 * Ppt8GroupRecord is dropped. A subclass that needs group nesting must track depth itself,
	 * since no counter exists here.
	 */
	public void visitPpt8GroupRecord(int rule, Ppt8GroupRecord record)
			throws IOException {
		
	}

	public void endPpt8GroupRecord(int rule) throws IOException {
		
	}

	public void visitPpt8ReadRecord(int rule, Ppt8ReadRecord readRecord)
			throws IOException {
		
	}

	public void endPpt8ReadRecord(int rule) throws IOException {
		
	}

	/**
	 * Ppt8FlaggedChunkB, C and D and plain Ppt8FlaggedChunk each have their own pair, and no flag
	 * is tested before returning.
	 */
	public void visitPpt8FlaggedChunkD(int rule, Ppt8FlaggedChunkD chunkD)
			throws IOException {
		
	}

	public void endPpt8FlaggedChunkD(int rule) throws IOException {
		
	}

	public void visitPpt8FlaggedChunkB(int rule, Ppt8FlaggedChunkB chunkB)
			throws IOException {
		
	}

	public void endPpt8FlaggedChunkB(int rule) throws IOException {
		
	}

	public void visitSequenceContainer(int rule,
			SequenceContainer sequenceContainer) throws IOException {
		
	}

	public void endSequenceContainer(int rule) throws IOException {
		
	}

	public void visitLigCaretList(int rule, LigCaretList ligCaretList)
			throws IOException {
		
	}

	public void endLigCaretList(int rule) throws IOException {
		
	}

	/**
	 * TypedLoopRecord, LoopRecord and LoopContainer are separate types. Nothing here iterates, so
	 * the call returns after one step whatever the record holds.
	 */
	public void visitTypedLoopRecord(int rule, TypedLoopRecord loopRecord)
			throws IOException {
		
	}

	public void endTypedLoopRecord(int rule) throws IOException {
		
	}

	public void visitPpt8BlockH(int rule, Ppt8BlockH ppt8BlockH)
			throws IOException {
		
	}

	public void endPpt8BlockH(int rule) throws IOException {
		
	}

	public void visitRepeatingRecord(int rule, RepeatingRecord repeatingRecord)
			throws IOException {
		
	}

	public void endRepeatingRecord(int rule) throws IOException {
		
	}

	/**
	 * The Greek-letter suffixes name distinct types (Alpha, Beta, Gamma, Delta, Epsilon), each
	 * with its own pair.
	 */
	public void visitPpt8RecordEpsilon(int rule,
			Ppt8RecordEpsilon ppt8RecordEpsilon) throws IOException {
		
	}

	public void endPpt8RecordEpsilon(int rule) throws IOException {
		
	}

	public void visitGroupBlock(int rule, GroupBlock groupBlock)
			throws IOException {
		
	}

	public void endGroupBlock(int rule) throws IOException {
		
	}

	public void visitContainerRecord4(int rule,
			ContainerRecord4 containerRecord) throws IOException {
		
	}

	public void endContainerRecord4(int rule) throws IOException {
		
	}

	public void visitFlaggedBlock(int rule, FlaggedBlock flaggedBlock)
			throws IOException {
		
	}

	public void endFlaggedBlock(int rule) throws IOException {
		
	}

	public void visitPpt8ListRecord(int rule, Ppt8ListRecord ppt8ListRecord)
			throws IOException {
		
	}

	public void endPpt8ListRecord(int rule) throws IOException {
		
	}

	public void visitContainerRecord3(int rule,
			ContainerRecord3 containerRecord) throws IOException {
		
	}

	public void endContainerRecord3(int rule) throws IOException {
		
	}

	public void visitContainerAtom(int rule, ContainerAtom containerAtom)
			throws IOException {
		
	}

	public void endContainerAtom(int rule) throws IOException {
		
	}

	/**
	 * ConditionalRecordAtomAlt and ConditionalRecordAtom are dispatched by distinct names, and
	 * neither evaluates any condition in the base class.
	 */
	public void visitConditionalRecordAtomAlt(int rule,
			ConditionalRecordAtomAlt conditionalRecordAtomAlt)
			throws IOException {
		
	}

	public void endConditionalRecordAtomAlt(int rule) throws IOException {
		
	}

	public void visitPpt8FlaggedChunk(int rule, Ppt8FlaggedChunk flaggedChunk)
			throws IOException {
		
	}

	public void endPpt8FlaggedChunk(int rule) throws IOException {
		
	}

	public void visitContainerRecordB(int rule,
			ContainerRecordB containerRecord) throws IOException {
		
	}

	public void endContainerRecordB(int rule) throws IOException {
		
	}

	public void visitBlockHeaderStep(int rule, BlockHeaderStep headerStep)
			throws IOException {
		
	}

	public void endBlockHeaderStep(int rule) throws IOException {
		
	}

	public void visitSlideRecord(int rule, SlideRecord slideRecord)
			throws IOException {
		
	}

	public void endSlideRecord(int rule) throws IOException {
		
	}

	public void visitContainerRecordScanner(int rule,
			ContainerRecordScanner recordScanner) throws IOException {
		
	}

	public void endContainerRecordScanner(int rule) throws IOException {
		
	}

	/**
	 * ContinueRecord is ignored, so no data is joined to an earlier record here.
	 */
	public void visitContinueRecord(int rule, ContinueRecord continueRecord)
			throws IOException {
		
	}

	public void endContinueRecord(int rule) throws IOException {
		
	}

	public void visitPpt8TextRecord(int rule, Ppt8TextRecord ppt8TextRecord)
			throws IOException {
		
	}

	public void endPpt8TextRecord(int rule) throws IOException {
		
	}

	/**
	 * OleLinkRecord, OleEmbedRecord, OleControlRecord, OleInfoRecord and OleArrayRecord each have
	 * their own pair, and none of them is read.
	 */
	public void visitOleLinkRecord(int rule, OleLinkRecord ctRadType) throws IOException {
		
	}

	public void endOleLinkRecord(int rule) throws IOException {
		
	}

	public void visitAnimatedRecordAtom(int rule, AnimatedRecordAtom ctOMathJcType)
			throws IOException {
		
	}

	public void endAnimatedRecordAtom(int rule) throws IOException {
		
	}

	public void visitTypedRecord(int rule, TypedRecord typedRecord)
			throws IOException {
		
	}

	public void endTypedRecord(int rule) throws IOException {
		
	}

	public void visitPpt8EntryThree(int rule, Ppt8EntryThree ppt8EntryThree)
			throws IOException {
		
	}

	public void endPpt8EntryThree(int rule) throws IOException {
		
	}

	public void visitGroupRecord(int rule, GroupRecord groupRecord)
			throws IOException {
		
	}

	public void endGroupRecord(int rule) throws IOException {
		
	}

	public void visitPpt8WriteRecord(int rule, Ppt8WriteRecord writeRecord)
			throws IOException {
		
	}

	public void endPpt8WriteRecord(int rule) throws IOException {
		
	}

	public void visitContainerFlagAtom(int rule, ContainerFlagAtom flagAtom)
			throws IOException {
		
	}

	public void endContainerFlagAtom(int rule) throws IOException {
		
	}

	/**
	 * AnimationContainer and AnimatedRecordAtom are separate callbacks, and neither keeps any
	 * data.
	 */
	public void visitAnimationContainer(int rule,
			AnimationContainer animationContainer) throws IOException {
		
	}

	public void endAnimationContainer(int rule) throws IOException {
		
	}

	public void visitHandoutRecord(int rule, HandoutRecord elementState)
			throws IOException {
		
	}

	public void endHandoutRecord(int rule) throws IOException {
		
	}

	public void visitShapeRecord(int rule, ShapeRecord shapeRecord)
			throws IOException {
		
	}

	public void endShapeRecord(int rule) throws IOException {
		
	}

	public void visitContainerRecordHandler(int rule,
			ContainerRecordHandler containerRecordHandler) throws IOException {
		
	}

	public void endContainerRecordHandler(int rule) throws IOException {
		
	}

	/**
	 * The ContainerRecord family (ContainerRecord, the numbered 2 to 4 forms, the A to D forms,
	 * and the Two, Three and Four forms) are eleven distinct types, each with its own visit and
	 * end pair.
	 */
	public void visitContainerRecord(int rule,
			ContainerRecord escherAnchorContainerRecord)
			throws IOException {
		
	}

	public void endContainerRecord(int rule) throws IOException {
		
	}

	public void visitContainerRecordD(int rule,
			ContainerRecordD containerRecord) throws IOException {
		
	}

	public void endContainerRecordD(int rule) throws IOException {
		
	}

	public void visitChunkBlock(int rule, ChunkBlock chunkBlock)
			throws IOException {
		
	}

	public void endChunkBlock(int rule) throws IOException {
		
	}

	public void visitContainerRecordA(int rule,
			ContainerRecordA containerRecord) throws IOException {
		
	}

	public void endContainerRecordA(int rule) throws IOException {
		
	}

	public void visitPpt8FlaggedChunkC(int rule, Ppt8FlaggedChunkC chunkC)
			throws IOException {
		
	}

	public void endPpt8FlaggedChunkC(int rule) throws IOException {
		
	}

	public void visitLoopRecord(int rule, LoopRecord loopRecord)
			throws IOException {
		
	}

	public void endLoopRecord(int rule) throws IOException {
		
	}

	public void visitRepeatContainer(int rule, RepeatContainer repeatContainer)
			throws IOException {
		
	}

	public void endRepeatContainer(int rule) throws IOException {
		
	}

	/**
	 * AltContainer and Ppt8AlternateContainerRecord are distinct types with their own pairs.
	 */
	public void visitAltContainer(int rule, AltContainer altContainer)
			throws IOException {
		
	}

	public void endAltContainer(int rule) throws IOException {
		
	}

	public void visitConditionalRecordAtom(int rule,
			ConditionalRecordAtom conditionalRecordAtom) throws IOException {
		
	}

	public void endConditionalRecordAtom(int rule) throws IOException {
		
	}

	public void visitPpt8RecordAlpha(int rule, Ppt8RecordAlpha ppt8RecordAlpha)
			throws IOException {
		
	}

	public void endPpt8RecordAlpha(int rule) throws IOException {
		
	}

	public void visitPpt8EntryFour(int rule, Ppt8EntryFour ppt8EntryFour)
			throws IOException {
		
	}

	public void endPpt8EntryFour(int rule) throws IOException {
		
	}

	public void visitDataBlock(int rule, DataBlock dataBlock)
			throws IOException {
		
	}

	public void endDataBlock(int rule) throws IOException {
		
	}

	public void visitPpt8FlaggedRecord(int rule,
			Ppt8FlaggedRecord ppt8FlaggedRecord) throws IOException {
		
	}

	public void endPpt8FlaggedRecord(int rule) throws IOException {
		
	}

	/**
	 * ContainerRecord2 and ContainerRecordTwo are different types, so this pair receives only
	 * ContainerRecord2 values.
	 */
	public void visitContainerRecord2(int rule,
			ContainerRecord2 containerRecord) throws IOException {
		
	}

	public void endContainerRecord2(int rule) throws IOException {
		
	}

	public void visitVersionedRecord(int rule, VersionedRecord ctScriptType)
			throws IOException {
		
	}

	public void endVersionedRecord(int rule) throws IOException {
		
	}

	public void visitPpt8BlockRecord(int rule, Ppt8BlockRecord ppt8BlockRecord)
			throws IOException {
		
	}

	public void endPpt8BlockRecord(int rule) throws IOException {
		
	}

	public void visitPpt8EntryOne(int rule, Ppt8EntryOne ppt8EntryOne)
			throws IOException {
		
	}

	public void endPpt8EntryOne(int rule) throws IOException {
		
	}

	/**
	 * The RawAtom is dropped unread, so its raw content has no effect on the instance.
	 */
	public void visitRawAtom(int rule, RawAtom rawAtom) throws IOException {
		
	}

	public void endRawAtom(int rule) throws IOException {
		
	}

	public void visitListContainer(int rule, ListContainer listContainer)
			throws IOException {
		
	}

	public void endListContainer(int rule) throws IOException {
		
	}

	public void visitContainerRecordTwo(int rule,
			ContainerRecordTwo containerRecord) throws IOException {
		
	}

	public void endContainerRecordTwo(int rule) throws IOException {
		
	}

	public void visitFlaggedAtom(int rule, FlaggedAtom flaggedAtom)
			throws IOException {
		
	}

	public void endFlaggedAtom(int rule) throws IOException {
		
	}

	public void visitPpt8FlagRecord3(int rule, Ppt8FlagRecord3 flagRecord3)
			throws IOException {
		
	}

	public void endPpt8FlagRecord3(int rule) throws IOException {
		
	}

	public void visitFlaggedRecordStep(int rule,
			FlaggedRecordStep flaggedRecordStep) throws IOException {
		
	}

	public void endFlaggedRecordStep(int rule) throws IOException {
		
	}

	public void visitPpt8ConditionalBlock(int rule,
			Ppt8ConditionalBlock ppt8ConditionalBlock) throws IOException {
		
	}

	public void endPpt8ConditionalBlock(int rule) throws IOException {
		
	}

	/**
	 * DocumentContainer is not kept, so the end call that pairs with it cannot reach the container
	 * through the base class.
	 */
	public void visitDocumentContainer(int rule,
			DocumentContainer documentContainer) throws IOException {
		
	}

	public void endDocumentContainer(int rule) throws IOException {
		
	}

	public void visitPpt8BlockI(int rule, Ppt8BlockI ppt8BlockI)
			throws IOException {
		
	}

	public void endPpt8BlockI(int rule) throws IOException {
		
	}

	public void visitCountedContainer(int rule,
			CountedContainer countedContainer) throws IOException {
		
	}

	public void endCountedContainer(int rule) throws IOException {
		
	}

	public void visitPpt8RecordDelta(int rule, Ppt8RecordDelta ppt8RecordDelta)
			throws IOException {
		
	}

	public void endPpt8RecordDelta(int rule) throws IOException {
		
	}

	/**
	 * Nothing here blocks or sleeps. The call returns at once whatever the WaitRecord holds, and
	 * the same holds for PollRecord and RetryRecord.
	 */
	public void visitWaitRecord(int rule, WaitRecord waitRecord)
			throws IOException {
		
	}

	public void endWaitRecord(int rule) throws IOException {
		
	}

	public void visitListBlock(int rule, ListBlock listBlock) throws IOException {
		
	}

	public void endListBlock(int rule) throws IOException {
		
	}

	public void visitPpt8AlternateContainerRecord(int rule,
			Ppt8AlternateContainerRecord ppt8AlternateContainerRecord)
			throws IOException {
		
	}

	public void endPpt8AlternateContainerRecord(int rule) throws IOException {
		
	}

	public void visitOleControlRecord(int rule, OleControlRecord ctRprType) throws IOException {
		
	}

	public void endOleControlRecord(int rule) throws IOException {
		
	}

	/**
	 * The EmptyFlagAtom is ignored like every other argument, so an empty or non-empty atom makes
	 * no difference here.
	 */
	public void visitEmptyFlagAtom(int rule, EmptyFlagAtom emptyFlagAtom)
			throws IOException {
		
	}

	public void endEmptyFlagAtom(int rule) throws IOException {
		
	}

	public void visitTimedRecordAtom(int rule, TimedRecordAtom timedRecordAtom)
			throws IOException {
		
	}

	public void endTimedRecordAtom(int rule) throws IOException {
		
	}

	/**
	 * Ppt8ScanRecord is passed in unread. No scanning of any input takes place in the base class.
	 */
	public void visitPpt8ScanRecord(int rule, Ppt8ScanRecord typedRecordB) throws IOException {
		
	}

	public void endPpt8ScanRecord(int rule) throws IOException {
		
	}

	public void visitPptGroupAtom(int rule, PptGroupAtom pptGroupAtom)
			throws IOException {
		
	}

	public void endPptGroupAtom(int rule) throws IOException {
		
	}

	public void visitListRecordHandler(int rule, ListRecordHandler listRecordHandler)
			throws IOException {
		
	}

	public void endListRecordHandler(int rule) throws IOException {
		
	}

	public void visitPpt8ContainerRecord2(int rule,
			Ppt8ContainerRecord2 ppt8ContainerRecord) throws IOException {
		
	}

	public void endPpt8ContainerRecord2(int rule) throws IOException {
		
	}

	/**
	 * No skipping is done for Ppt8ConditionalSkipBlock. The block is received and dropped.
	 */
	public void visitPpt8ConditionalSkipBlock(int rule,
			Ppt8ConditionalSkipBlock ppt8ConditionalSkipBlock)
			throws IOException {
		
	}

	public void endPpt8ConditionalSkipBlock(int rule) throws IOException {
		
	}

	public void visitOleEmbedRecord(int rule, OleEmbedRecord oleEmbedRecord)
			throws IOException {
		
	}

	public void endOleEmbedRecord(int rule) throws IOException {
		
	}

	public void visitPpt8RecordBeta(int rule, Ppt8RecordBeta ppt8RecordBeta)
			throws IOException {
		
	}

	public void endPpt8RecordBeta(int rule) throws IOException {
		
	}

	public void visitContainerRecordFour(int rule,
			ContainerRecordFour containerRecord) throws IOException {
		
	}

	public void endContainerRecordFour(int rule) throws IOException {
		
	}

	/**
	 * The Ppt8FillRecord is not examined, so no fill value is applied or stored.
	 */
	public void visitPpt8FillRecord(int rule, Ppt8FillRecord ppt8FillRecord)
			throws IOException {
		
	}

	public void endPpt8FillRecord(int rule) throws IOException {
		
	}

	public void visitPpt8FlagRecord4(int rule, Ppt8FlagRecord4 flagRecord4)
			throws IOException {
		
	}

	public void endPpt8FlagRecord4(int rule) throws IOException {
		
	}

	public void visitRepeatAtom(int rule, RepeatAtom repeatAtom)
			throws IOException {
		
	}

	public void endRepeatAtom(int rule) throws IOException {
		
	}

	public void visitRepeatingContainer(int rule,
			RepeatingContainer repeatingContainer) throws IOException {
		
	}

	public void endRepeatingContainer(int rule) throws IOException {
		
	}

	/**
	 * Ppt8RecordGamma has its own pair, separate from the other Greek-suffixed types.
	 */
	public void visitPpt8RecordGamma(int rule, Ppt8RecordGamma ppt8RecordGamma)
			throws IOException {
		
	}

	public void endPpt8RecordGamma(int rule) throws IOException {
		
	}

	public void visitPpt8LineRecord(int rule, Ppt8LineRecord ppt8LineRecord)
			throws IOException {
		
	}

	public void endPpt8LineRecord(int rule) throws IOException {
		
	}

	public void visitPpt8EntryTwo(int rule, Ppt8EntryTwo ppt8EntryTwo)
			throws IOException {
		
	}

	public void endPpt8EntryTwo(int rule) throws IOException {
		
	}

	public void visitPpt8ContainerRecord(int rule,
			Ppt8ContainerRecord ppt8ContainerRecord) throws IOException {
		
	}

	public void endPpt8ContainerRecord(int rule) throws IOException {
		
	}

	/**
	 * This end callback records no completion in the instance, since there is no flag or counter
	 * to update. Further calls afterwards are accepted the same way.
	 */
	public void visitFinalContainer(int rule, FinalContainer finalContainer)
			throws IOException {
		
	}

	public void endFinalContainer(int rule) throws IOException {
		
	}

	public void visitPollRecord(int rule, PollRecord pollRecord)
			throws IOException {
		
	}

	public void endPollRecord(int rule) throws IOException {
		
	}

	public void visitPpt8FlagRecord1(int rule, Ppt8FlagRecord1 flagRecord1)
			throws IOException {
		
	}

	public void endPpt8FlagRecord1(int rule) throws IOException {
		
	}

	public void visitRetryRecord(int rule, RetryRecord retryRecord)
			throws IOException {
		
	}

	public void endRetryRecord(int rule) throws IOException {
		
	}

	/**
	 * The Ppt8ConditionalLoopBlock is neither evaluated nor iterated here.
	 */
	public void visitPpt8ConditionalLoopBlock(int rule,
			Ppt8ConditionalLoopBlock ppt8ConditionalLoopBlock)
			throws IOException {
		
	}

	public void endPpt8ConditionalLoopBlock(int rule) throws IOException {
		
	}

	public void visitLoopContainer(int rule, LoopContainer loopContainer)
			throws IOException {
		
	}

	public void endLoopContainer(int rule) throws IOException {
		
	}

	public void visitPptAtomRecord(int rule, PptAtomRecord pptAtomRecord)
			throws IOException {
		
	}

	public void endPptAtomRecord(int rule) throws IOException {
		
	}

	public void visitPlainRecordAtom(int rule, PlainRecordAtom plainRecordAtom)
			throws IOException {
		
	}

	public void endPlainRecordAtom(int rule) throws IOException {
		
	}

	/**
	 * FontEmbedRecord is dropped without reading any font data it may carry.
	 */
	public void visitFontEmbedRecord(int rule, FontEmbedRecord fontEmbedRecord)
			throws IOException {
		
	}

	public void endFontEmbedRecord(int rule) throws IOException {
		
	}

	/**
	 * Receives a primitive float, so no null case exists. NaN and infinite values arrive like any
	 * other and are dropped along with the rule.
	 */
	public void visitFloat(int rule, float value) throws IOException {
		
	}

	public void endFloat(int rule) throws IOException {
		
	}

	/**
	 * visitDouble and its numbered siblings visitDouble2 to visitDouble4 share one signature but
	 * are separate methods. A subclass overriding visitDouble alone still ignores values sent to
	 * the other three.
	 */
	public void visitDouble(int rule, double value) throws IOException {
		
	}

	public void endDouble(int rule) throws IOException {
		
	}

	public void visitDouble2(int rule, double value) throws IOException {
		
	}

	public void endDouble2(int rule) throws IOException {
		
	}

	public void visitDouble3(int rule, double value) throws IOException {
		
	}

	public void endDouble3(int rule) throws IOException {
		
	}

	public void visitDouble4(int rule, double value) throws IOException {
		
	}

	public void endDouble4(int rule) throws IOException {
		
	}

	/**
	 * The short arrives unwidened. An override that widens it to int keeps the sign, so -2 stays
	 * -2 rather than becoming 65534.
	 */
	public void visitShort(int rule, short value) throws IOException {
		
	}

	public void endShort(int rule) throws IOException {
		
	}

	/**
	 * visitInt, visitInt2 and visitInt3 all take (int, int) with the rule first and the value
	 * second. An override that reads the parameters in the wrong order still compiles, so position
	 * matters.
	 */
	public void visitInt(int rule, int value) throws IOException {
		
	}

	public void endInt(int rule) throws IOException {
		
	}

	public void visitInt2(int rule, int value) throws IOException {
		
	}

	public void endInt2(int rule) throws IOException {
		
	}

	/**
	 * Taking a long means values outside the int range, such as 4294967296, arrive intact. An
	 * override that casts to int keeps only the low 32 bits, giving 0 for that example.
	 */
	public void visitLong(int rule, long value) throws IOException {
		
	}

	public void endLong(int rule) throws IOException {
		
	}

	public void visitLong2(int rule, long value) throws IOException {
		
	}

	public void endLong2(int rule) throws IOException {
		
	}

	/**
	 * byte is signed in Java, so a raw 0xFF arrives as -1. An override that wants 255 must compute
	 * value & 0xFF.
	 */
	public void visitByte(int rule, byte value) throws IOException {
		
	}

	public void endByte(int rule) throws IOException {
		
	}

	/**
	 * visitShort2 has the same signature as visitShort but a separate name, so each must be
	 * overridden on its own.
	 */
	public void visitShort2(int rule, short value) throws IOException {
		
	}

	public void endShort2(int rule) throws IOException {
		
	}

	public void visitInt3(int rule, int value) throws IOException {
		
	}

	public void endInt3(int rule) throws IOException {
		
	}

	public void visitLong3(int rule, long value) throws IOException {
		
	}

	public void endLong3(int rule) throws IOException {
		
	}

	/**
	 * The array may be null or empty. This body reads neither its length nor its elements, so both
	 * cases are harmless here, but an override that reads value.length on null throws
	 * NullPointerException.
	 */
	public void visitIntArray(int rule, int[] value) throws IOException {
		
	}

	public void endIntArray(int rule) throws IOException {
		
	}

	public void visitIntArray2(int rule, int[] value) throws IOException {
		
	}

	public void endIntArray2(int rule) throws IOException {
		
	}

	/**
	 * visitLongArray and visitLongArray2 take long arrays and are distinct callbacks. Neither
	 * reads its elements.
	 */
	public void visitLongArray(int rule, long[] value) throws IOException {
		
	}

	public void endLongArray(int rule) throws IOException {
		
	}

	public void visitIntArray3(int rule, int[] value) throws IOException {
		
	}

	public void endIntArray3(int rule) throws IOException {
		
	}

	public void visitIntArray4(int rule, int[] value) throws IOException {
		
	}

	public void endIntArray4(int rule) throws IOException {
		
	}

	public void visitIntArray5(int rule, int[] value) throws IOException {
		
	}

	public void endIntArray5(int rule) throws IOException {
		
	}

	public void visitLongArray2(int rule, long[] value) throws IOException {
		
	}

	public void endLongArray2(int rule) throws IOException {
		
	}

	/**
	 * A char is an unsigned 16-bit value, so widening it to int always gives 0 to 65535. The char
	 * with code 65535 becomes 65535, never -1.
	 */
	public void visitChar(int rule, char value) throws IOException {
		
	}

	public void endChar(int rule) throws IOException {
		
	}

	/**
	 * There are four EncodedString callbacks with the same signature. Each is dispatched by its
	 * own name, so overriding this one does not catch values sent to the other three.
	 */
	public void visitEncodedString(int rule, EncodedString value)
			throws IOException {
		
	}

	public void endEncodedString(int rule) throws IOException {
		
	}

	public void visitEncodedString2(int rule, EncodedString value)
			throws IOException {
		
	}

	public void endEncodedString2(int rule) throws IOException {
		
	}

	public void visitEncodedString3(int rule, EncodedString value)
			throws IOException {
		
	}

	public void endEncodedString3(int rule) throws IOException {
		
	}

	public void visitEncodedString4(int rule, EncodedString value)
			throws IOException {
		
	}

	public void endEncodedString4(int rule) throws IOException {
		
	}

	/**
	 * The StreamRange is ignored, so no bounds are checked. Even an empty or inverted range causes
	 * nothing here.
	 */
	public void visitStreamRange(int rule, StreamRange value) throws IOException {
		
	}

	/**
	 * Last pair of the class. Like every end method it takes only the rule, so an override has no
	 * access to the StreamRange unless it saved that value during the visit call.
	 */
	public void endStreamRange(int rule) throws IOException {
		
	}

}
