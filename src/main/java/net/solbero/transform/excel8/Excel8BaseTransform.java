/*
 * Receives a stream of typed events and ignores all of them. For each record type there is a
 * handle overload taking a position and the item. Each has a matching end method that takes only
 * the position. Primitive, array and string values get the same treatment, plus enter, finish,
 * exit and drop variants for some types. Every body is empty, so an instance used as is accepts
 * any event and returns normally; behavior comes from subclasses that override the callbacks they
 * need. The only state is the parent transform reference, set at construction and read through a
 * getter, and no call order is enforced.
 */
package net.solbero.transform.excel8;

import java.io.IOException;
import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * Every callback is public, non-final and empty, so a subclass overrides just the events it cares
 * about and inherits a silent return for the rest. Nothing is abstract, so the class can also be
 * instantiated directly as a receiver that discards everything.
 */
public class Excel8BaseTransform
  implements EventSource
{
  /**
   * Null after the no-argument constructor. Because it is protected and not final, a subclass may
   * reassign it at any time, and getParentTransform reports whatever it holds at the moment of the
   * call.
   */
  protected ParentedTransform parentTransform;

  /**
   * Takes the parent as given with no null check, so passing null yields the same state as the
   * no-argument constructor.
   */
  public Excel8BaseTransform( ParentedTransform parentTransform )
  {
    // The superclass is Object, so this explicit call has the same effect as the implicit one the
    // other constructor receives.
    super();
    this.parentTransform = parentTransform;
  }

  /**
   * None of the callbacks read the parent, so an instance built without one handles every event
   * exactly as one built with a parent.
   */
  public Excel8BaseTransform()
  {
    // Java would already default the field to null; the assignment only makes that state visible.
    this.parentTransform = null;
  }

  /**
   * Returns the stored reference itself. It is null for instances from the no-argument constructor
   * unless a subclass assigned the field, so a caller must check before dereferencing it.
   */
  public ParentedTransform getParentTransform()
  {
    return parentTransform;
  }

  /**
   * The body ignores both arguments, so a null WorkbookStreamReader or any int position, negative
   * included, returns normally without effect.
   */
  public void handle( int position, WorkbookStreamReader data )
    throws IOException
  {}

  /**
   * The end callback carries only the position. An override that needs the WorkbookStreamReader
   * here has to keep it from the earlier handle call, since nothing in this class stores it.
   */
  public void endWorkbookStreamReader( int position )
    throws IOException
  {}

  /**
   * IOException is declared although nothing here throws it. Java lets an overriding method throw
   * a checked exception only if the overridden one declares it, so this clause is what allows a
   * subclass's handle for RepeatCheckRecord to throw IOException.
   */
  public void handle( int position, RepeatCheckRecord data )
    throws IOException
  {}

  /**
   * Unchecked exceptions raised by an override propagate to the caller regardless of this throws
   * clause. Returning normally, as the base body does, lets the caller carry on with the next
   * event.
   */
  public void endRepeatCheckRecord( int position )
    throws IOException
  {}

  /**
   * All handle methods share one name and differ only by parameter type, so Java picks among them
   * at compile time by the static type of the second argument. A caller holding an
   * EscherTransform2 through a supertype variable binds to the overload for that declared type, or
   * fails to compile if none exists.
   */
  public void handle( int position, EscherTransform2 data )
    throws IOException
  {}

  public void endEscherTransform2( int position )
    throws IOException
  {}

  /**
   * Overriding this one overload in a subclass leaves every other handle overload inherited and
   * callable; Java does not hide sibling overloads when one of them is overridden.
   */
  public void handle( int position, ExtRecordMatcher data )
    throws IOException
  {}

  public void endExtRecordMatcher( int position )
    throws IOException
  {}

  public void handle( int position, ConditionalBlockRecord data )
    throws IOException
  {}

  public void endConditionalBlockRecord( int position )
    throws IOException
  {}

  /**
   * A subclass calling super.handle here gains nothing, since the inherited body does no work. The
   * call can be kept or left out without changing behavior.
   */
  public void handle( int position, SizedTripleRecord data )
    throws IOException
  {}

  public void endSizedTripleRecord( int position )
    throws IOException
  {}

  public void handle( int position, SizedShortPairRecord data )
    throws IOException
  {}

  public void endSizedShortPairRecord( int position )
    throws IOException
  {}

  /**
   * Each end method has its own name rather than overloading on the type, so a call carrying only
   * a position resolves by name. The ChartTextRecord pair is matched that way.
   */
  public void handle( int position, ChartTextRecord data )
    throws IOException
  {}

  public void endChartTextRecord( int position )
    throws IOException
  {}

  public void handle( int position, BitFieldTransform data )
    throws IOException
  {}

  public void endBitFieldTransform( int position )
    throws IOException
  {}

  /**
   * OpaqueRecord is dropped like the other record types. This class has no catch-all method for
   * unhandled records, so a receiver that must see it needs an override of this exact overload.
   */
  public void handle( int position, OpaqueRecord data )
    throws IOException
  {}

  public void endOpaqueRecord( int position )
    throws IOException
  {}

  public void handle( int position, BitFieldRecord4 data )
    throws IOException
  {}

  public void endBitFieldRecord4( int position )
    throws IOException
  {}

  /**
   * The position parameter is passed through unused. This class neither checks it against earlier
   * positions nor records it, so any ordering of positions across calls is accepted.
   */
  public void handle( int position, ByteArrayRecord11 data )
    throws IOException
  {}

  public void endByteArrayRecord11( int position )
    throws IOException
  {}

  public void handle( int position, PeekSwitchRecord data )
    throws IOException
  {}

  public void endPeekSwitchRecord( int position )
    throws IOException
  {}

  /**
   * An override that forwards events can reach the parent through getParentTransform, but must
   * handle the null case from the no-argument constructor; the base DataBlock9 callback does not
   * touch the parent.
   */
  public void handle( int position, DataBlock9 data )
    throws IOException
  {}

  public void endDataBlock9( int position )
    throws IOException
  {}

  public void handle( int position, RkNumberRecord2 data )
    throws IOException
  {}

  public void endRkNumberRecord2( int position )
    throws IOException
  {}


  /**
   * Start and end callbacks come in pairs per type, here BorderRecord2 and endBorderRecord2. This
   * class keeps no count, so unbalanced calls, such as two starts and no end, cause no error.
   */
  public void handle( int position, BorderRecord2 data )
    throws IOException
  {}

  public void endBorderRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord8 data )
    throws IOException
  {}

  public void endByteArrayRecord8( int position )
    throws IOException
  {}

  /**
   * If the same type can start again before its end arrives, an override that stores the
   * ByteAndArrayRecord in a single field would lose the first one. A stack pushed here and popped
   * in the end callback keeps both.
   */
  public void handle( int position, ByteAndArrayRecord data )
    throws IOException
  {}

  public void endByteAndArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, PrefixedByteArrayRecord data )
    throws IOException
  {}

  public void endPrefixedByteArrayRecord( int position )
    throws IOException
  {}

  /**
   * As with the other object overloads, a null BitPackedRecord is accepted silently. An override
   * that reads fields from the data must guard against null itself, since no check runs before it.
   */
  public void handle( int position, BitPackedRecord data )
    throws IOException
  {}

  public void endBitPackedRecord( int position )
    throws IOException
  {}


  /**
   * Callers typed as this class see only the overloads declared here. A handle overload added only
   * in a subclass is reachable only through a reference of that subclass type.
   */
  public void handle( int position, LengthPrefixedShortRecord data )
    throws IOException
  {}

  public void endLengthPrefixedShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortFieldsRecord data )
    throws IOException
  {}

  public void endShortFieldsRecord( int position )
    throws IOException
  {}

  public void handle( int position, FourShortRecord data )
    throws IOException
  {}

  public void endFourShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, FiveShortOffsetRecord data )
    throws IOException
  {}

  public void endFiveShortOffsetRecord( int position )
    throws IOException
  {}

  public void handle( int position, FiveShortRecord3 data )
    throws IOException
  {}

  public void endFiveShortRecord3( int position )
    throws IOException
  {}

  public void handle( int position, SixShortRecord3 data )
    throws IOException
  {}

  public void endSixShortRecord3( int position )
    throws IOException
  {}

  /**
   * BofRecord is ignored like every other type. Nothing here resets state when one arrives,
   * because the class holds no per-stream state to reset.
   */
  public void handle( int position, BofRecord data )
    throws IOException
  {}

  /**
   * The end callback for BofRecord takes no data, so work keyed to the record's contents belongs
   * in the handle override. This method can act only on the position and on state an override
   * saved earlier.
   */
  public void endBofRecord( int position )
    throws IOException
  {}

  public void handle( int position, WordTripleRecord data )
    throws IOException
  {}

  public void endWordTripleRecord( int position )
    throws IOException
  {}

  /**
   * An override may use the CellStyleRecord after the call returns only if it keeps the reference.
   * What the caller does with the object afterwards is not controlled by this class.
   */
  public void handle( int position, CellStyleRecord data )
    throws IOException
  {}

  public void endCellStyleRecord( int position )
    throws IOException
  {}

  public void handle( int position, DoubleRecord2 data )
    throws IOException
  {}

  public void endDoubleRecord2( int position )
    throws IOException
  {}

  public void handle( int position, StringRecord4 data )
    throws IOException
  {}

  public void endStringRecord4( int position )
    throws IOException
  {}

  /**
   * Both calls of the BlockRecord pair return immediately, so any nesting the caller expresses
   * through them is invisible to this class.
   */
  public void handle( int position, BlockRecord data )
    throws IOException
  {}

  public void endBlockRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleRecord4 data )
    throws IOException
  {}

  public void endShortTripleRecord4( int position )
    throws IOException
  {}

  public void handle( int position, RowOffsetRecord data )
    throws IOException
  {}

  public void endRowOffsetRecord( int position )
    throws IOException
  {}

  /**
   * An int position can express values up to 2147483647. This class stores none of them, so an
   * override that adds positions into an int must watch for overflow itself.
   */
  public void handle( int position, RawArrayRecord data )
    throws IOException
  {}

  public void endRawArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, BitFieldRecord2 data )
    throws IOException
  {}

  public void endBitFieldRecord2( int position )
    throws IOException
  {}

  /**
   * The CountedRecord3 callbacks can be overridden independently. Overriding only the end callback
   * is valid Java and leaves the start event discarded.
   */
  public void handle( int position, CountedRecord3 data )
    throws IOException
  {}

  public void endCountedRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleRecord5 data )
    throws IOException
  {}

  public void endShortTripleRecord5( int position )
    throws IOException
  {}

  public void handle( int position, TwoShortRecord data )
    throws IOException
  {}

  public void endTwoShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, BitFieldRecord data )
    throws IOException
  {}

  public void endBitFieldRecord( int position )
    throws IOException
  {}

  /**
   * An IOException thrown by an override of handle for LoopRecord goes to the caller. This empty
   * body raises nothing itself, so without an override the event cannot interrupt processing.
   */
  public void handle( int position, LoopRecord data )
    throws IOException
  {}

  public void endLoopRecord( int position )
    throws IOException
  {}

  public void handle( int position, PairRecord2 data )
    throws IOException
  {}

  public void endPairRecord2( int position )
    throws IOException
  {}

  public void handle( int position, SkipRecord4 data )
    throws IOException
  {}

  public void endSkipRecord4( int position )
    throws IOException
  {}

  /**
   * ConditionalRecord and ConditionalRecord2 are separate overloads. A value of one type binds
   * only to its own handle method, with no fallback between them unless one is a subtype of the
   * other.
   */
  public void handle( int position, ConditionalRecord data )
    throws IOException
  {}

  public void endConditionalRecord( int position )
    throws IOException
  {}

  public void handle( int position, NumberRecord2 data )
    throws IOException
  {}

  public void endNumberRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord14 data )
    throws IOException
  {}

  public void endByteArrayRecord14( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord4 data )
    throws IOException
  {}

  public void endByteArrayRecord4( int position )
    throws IOException
  {}

  /**
   * ByteArrayRecord has numbered siblings, ByteArrayRecord2 through ByteArrayRecord15, each with
   * its own overload. Overriding this one affects only arguments that bind to this overload at
   * compile time.
   */
  public void handle( int position, ByteArrayRecord data )
    throws IOException
  {}

  public void endByteArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortArrayTransform data )
    throws IOException
  {}

  public void endShortArrayTransform( int position )
    throws IOException
  {}

  public void handle( int position, SixShortRecord data )
    throws IOException
  {}

  public void endSixShortRecord( int position )
    throws IOException
  {}

  /**
   * The TwoArrayRecord arrives as one object. The base method does not unpack it or raise further
   * callbacks for its parts.
   */
  public void handle( int position, TwoArrayRecord data )
    throws IOException
  {}

  public void endTwoArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord6 data )
    throws IOException
  {}

  public void endByteArrayRecord6( int position )
    throws IOException
  {}

  public void handle( int position, ByteQuadTransform data )
    throws IOException
  {}

  public void endByteQuadTransform( int position )
    throws IOException
  {}

  /**
   * The base handle for CellAttributes calls no other method of this class, so overriding it
   * cannot trigger or suppress other events through inheritance.
   */
  public void handle( int position, CellAttributes data )
    throws IOException
  {}

  public void endCellAttributes( int position )
    throws IOException
  {}

  public void handle( int position, SizedRecord3 data )
    throws IOException
  {}

  public void endSizedRecord3( int position )
    throws IOException
  {}

  public void handle( int position, StringHeaderRecord data )
    throws IOException
  {}

  public void endStringHeaderRecord( int position )
    throws IOException
  {}

  /**
   * DoubleRecord is an object overload, separate from handle(int, double) further down. A double
   * primitive selects the primitive overload, never this one.
   */
  public void handle( int position, DoubleRecord data )
    throws IOException
  {}

  public void endDoubleRecord( int position )
    throws IOException
  {}

  public void handle( int position, IntPairRecord data )
    throws IOException
  {}

  public void endIntPairRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortsAndBytesRecord data )
    throws IOException
  {}

  public void endShortsAndBytesRecord( int position )
    throws IOException
  {}

  /**
   * No collection of NameRecord objects is kept here; any such collection has to be built by an
   * override.
   */
  public void handle( int position, NameRecord data )
    throws IOException
  {}

  public void endNameRecord( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord2 data )
    throws IOException
  {}

  public void endThreeShortRecord2( int position )
    throws IOException
  {}


  /**
   * A call whose record type has no overload here, and no supertype that does, fails to compile
   * rather than reaching a default handler.
   */
  public void handle( int position, CountedRecord2 data )
    throws IOException
  {}

  public void endCountedRecord2( int position )
    throws IOException
  {}

  public void handle( int position, BitFlagsRecord2 data )
    throws IOException
  {}

  public void endBitFlagsRecord2( int position )
    throws IOException
  {}

  public void handle( int position, SizedBytesRecord data )
    throws IOException
  {}

  public void endSizedBytesRecord( int position )
    throws IOException
  {}

  /**
   * TerminatedPairRecord and its end callback both ignore their input, so an override has no
   * base-class side effects to undo or account for.
   */
  public void handle( int position, TerminatedPairRecord data )
    throws IOException
  {}

  public void endTerminatedPairRecord( int position )
    throws IOException
  {}

  public void handle( int position, OffsetBlockRecord data )
    throws IOException
  {}

  public void endOffsetBlockRecord( int position )
    throws IOException
  {}

  public void handle( int position, PackedFlagsRecord3 data )
    throws IOException
  {}

  public void endPackedFlagsRecord3( int position )
    throws IOException
  {}

  /**
   * BitFlagRecord and BitFlagRecord2 each have their own overload; overriding one leaves the other
   * as a silent return.
   */
  public void handle( int position, BitFlagRecord data )
    throws IOException
  {}

  public void endBitFlagRecord( int position )
    throws IOException
  {}

  public void handle( int position, ColumnFlagsRecord data )
    throws IOException
  {}

  public void endColumnFlagsRecord( int position )
    throws IOException
  {}

  public void handle( int position, LoopedShortTripleRecord data )
    throws IOException
  {}

  public void endLoopedShortTripleRecord( int position )
    throws IOException
  {}

  /**
   * There are three overloads named WindowRecord, WindowRecord2 and WindowRecord3. Each is chosen
   * by its exact static type and has its own end callback.
   */
  public void handle( int position, WindowRecord2 data )
    throws IOException
  {}

  public void endWindowRecord2( int position )
    throws IOException
  {}

  public void handle( int position, StringRecord data )
    throws IOException
  {}

  public void endStringRecord( int position )
    throws IOException
  {}

  public void handle( int position, TripleShortLoopRecord data )
    throws IOException
  {}

  public void endTripleShortLoopRecord( int position )
    throws IOException
  {}

  public void handle( int position, IntShortPairRecord data )
    throws IOException
  {}

  public void endIntShortPairRecord( int position )
    throws IOException
  {}

  /**
   * Nothing in this body reads from the SubtypeRecord, so the base class neither inspects nor
   * changes the object.
   */
  public void handle( int position, SubtypeRecord data )
    throws IOException
  {}

  public void endSubtypeRecord( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord4 data )
    throws IOException
  {}

  public void endThreeShortRecord4( int position )
    throws IOException
  {}

  public void handle( int position, ShortValueTransform data )
    throws IOException
  {}

  public void endShortValueTransform( int position )
    throws IOException
  {}

  public void handle( int position, ShortIntRecord3 data )
    throws IOException
  {}

  public void endShortIntRecord3( int position )
    throws IOException
  {}

  /**
   * The end callback for PatternRecord2 has a different name from the one for PatternRecord, so an
   * override of one end method cannot intercept the other.
   */
  public void handle( int position, PatternRecord2 data )
    throws IOException
  {}

  public void endPatternRecord2( int position )
    throws IOException
  {}

  public void handle( int position, UnicodeStringRecord4 data )
    throws IOException
  {}

  public void endUnicodeStringRecord4( int position )
    throws IOException
  {}

  public void handle( int position, PaletteRecord data )
    throws IOException
  {}

  public void endPaletteRecord( int position )
    throws IOException
  {}

  /**
   * Receiving or not receiving an OptionalRecord makes no difference here; the class keeps no
   * state that would register its absence.
   */
  public void handle( int position, OptionalRecord data )
    throws IOException
  {}

  public void endOptionalRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteTailRecord data )
    throws IOException
  {}

  public void endByteTailRecord( int position )
    throws IOException
  {}

  public void handle( int position, TwoShortRecord2 data )
    throws IOException
  {}

  public void endTwoShortRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleSeekRecord data )
    throws IOException
  {}

  public void endShortTripleSeekRecord( int position )
    throws IOException
  {}

  /**
   * Overriding handle for FormatRecord does not cover FormatFlagsRecord, WideFormatRecord or
   * OffsetFormatRecord, which each have their own overloads.
   */
  public void handle( int position, FormatRecord data )
    throws IOException
  {}

  public void endFormatRecord( int position )
    throws IOException
  {}

  public void handle( int position, LabelTransform data )
    throws IOException
  {}

  public void endLabelTransform( int position )
    throws IOException
  {}

  public void handle( int position, FlagsRecord data )
    throws IOException
  {}

  public void endFlagsRecord( int position )
    throws IOException
  {}


  /**
   * Overriding handle for FlagBitsRecord without overriding endFlagBitsRecord is enough for a
   * subclass that only reacts to the data; the inherited end callback returns at once.
   */
  public void handle( int position, FlagBitsRecord data )
    throws IOException
  {}

  public void endFlagBitsRecord( int position )
    throws IOException
  {}

  public void handle( int position, TwoShortRecord3 data )
    throws IOException
  {}

  public void endTwoShortRecord3( int position )
    throws IOException
  {}

  public void handle( int position, StringRecord2 data )
    throws IOException
  {}

  public void endStringRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord2 data )
    throws IOException
  {}

  public void endByteArrayRecord2( int position )
    throws IOException
  {}

  /**
   * NumberRecord3 sits beside NumberRecord and NumberRecord2. A subclass that wants all three must
   * override all three handle methods, since none delegates to another.
   */
  public void handle( int position, NumberRecord3 data )
    throws IOException
  {}

  public void endNumberRecord3( int position )
    throws IOException
  {}

  public void handle( int position, FlagsRecordTransform data )
    throws IOException
  {}

  public void endFlagsRecordTransform( int position )
    throws IOException
  {}

  public void handle( int position, ExtendedFormatRecord3 data )
    throws IOException
  {}

  public void endExtendedFormatRecord3( int position )
    throws IOException
  {}

  public void handle( int position, MixedArrayRecord data )
    throws IOException
  {}

  public void endMixedArrayRecord( int position )
    throws IOException
  {}

  /**
   * The ArrayShortRecord pair ignores the position as well as the data, so a subclass cannot learn
   * from this class where the previous event occurred; it must record positions itself.
   */
  public void handle( int position, ArrayShortRecord data )
    throws IOException
  {}

  public void endArrayShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortArrayRecord3 data )
    throws IOException
  {}

  public void endShortArrayRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord5 data )
    throws IOException
  {}

  public void endThreeShortRecord5( int position )
    throws IOException
  {}

  public void handle( int position, SixShortsRecord data )
    throws IOException
  {}

  public void endSixShortsRecord( int position )
    throws IOException
  {}

  /**
   * Returns without reading the OffsetRecord, so an override is the only place where its contents
   * could be checked against the position argument.
   */
  public void handle( int position, OffsetRecord data )
    throws IOException
  {}

  public void endOffsetRecord( int position )
    throws IOException
  {}

  public void handle( int position, TwoShortRecord4 data )
    throws IOException
  {}

  public void endTwoShortRecord4( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleRecord6 data )
    throws IOException
  {}

  public void endShortTripleRecord6( int position )
    throws IOException
  {}

  public void handle( int position, FormatFlagsRecord data )
    throws IOException
  {}

  public void endFormatFlagsRecord( int position )
    throws IOException
  {}

  /**
   * UnicodeStringRecord3 is one of five UnicodeStringRecord overloads, plain, 2, 3, 4 and 6. A
   * subclass that wants every variant needs one override per type.
   */
  public void handle( int position, UnicodeStringRecord3 data )
    throws IOException
  {}

  public void endUnicodeStringRecord3( int position )
    throws IOException
  {}

  public void handle( int position, UnicodeStringRecord6 data )
    throws IOException
  {}

  public void endUnicodeStringRecord6( int position )
    throws IOException
  {}

  public void handle( int position, UnicodeStringRecord2 data )
    throws IOException
  {}

  public void endUnicodeStringRecord2( int position )
    throws IOException
  {}

  public void handle( int position, PatternCheck data )
    throws IOException
  {}

  public void endPatternCheck( int position )
    throws IOException
  {}

  public void handle( int position, HeaderRecord3 data )
    throws IOException
  {}

  public void endHeaderRecord3( int position )
    throws IOException
  {}

  public void handle( int position, GuidStringRecord data )
    throws IOException
  {}

  public void endGuidStringRecord( int position )
    throws IOException
  {}

  public void handle( int position, RangeRecord data )
    throws IOException
  {}

  public void endRangeRecord( int position )
    throws IOException
  {}

  public void handle( int position, TripleShortRecord2 data )
    throws IOException
  {}

  public void endTripleShortRecord2( int position )
    throws IOException
  {}

  /**
   * The IndexRecord is ignored and no index is built from it, so its arrival has no effect on
   * later events.
   */
  public void handle( int position, IndexRecord data )
    throws IOException
  {}

  public void endIndexRecord( int position )
    throws IOException
  {}

  public void handle( int position, RangeListRecord data )
    throws IOException
  {}

  public void endRangeListRecord( int position )
    throws IOException
  {}

  public void handle( int position, RawDataTransform data )
    throws IOException
  {}

  public void endRawDataTransform( int position )
    throws IOException
  {}

  public void handle( int position, CellRangeRecord data )
    throws IOException
  {}

  public void endCellRangeRecord( int position )
    throws IOException
  {}

  /**
   * QuadShortRecord and QuadShortRecord2 bind to separate overloads. A value whose static type is
   * one never reaches the other's method.
   */
  public void handle( int position, QuadShortRecord data )
    throws IOException
  {}

  public void endQuadShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, ComplexShortRecord data )
    throws IOException
  {}

  public void endComplexShortRecord( int position )
    throws IOException
  {}


  /**
   * Each handle returns void, so an override cannot pass a result back through the return value.
   * Any outcome has to be stored in the subclass or sent elsewhere, for example through the parent
   * transform.
   */
  public void handle( int position, ShortPairRecord3 data )
    throws IOException
  {}

  public void endShortPairRecord3( int position )
    throws IOException
  {}

  public void handle( int position, LengthPrefixedRecord data )
    throws IOException
  {}

  public void endLengthPrefixedRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortPairRecord data )
    throws IOException
  {}

  public void endShortPairRecord( int position )
    throws IOException
  {}


  /**
   * Overrides that keep state across WindowRecord events must reset it themselves; this class
   * offers no reset or begin-of-stream method.
   */
  public void handle( int position, WindowRecord data )
    throws IOException
  {}

  public void endWindowRecord( int position )
    throws IOException
  {}

  public void handle( int position, FiveShortUIntRecord data )
    throws IOException
  {}

  public void endFiveShortUIntRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortDoubleRecord data )
    throws IOException
  {}

  public void endShortDoubleRecord( int position )
    throws IOException
  {}

  public void handle( int position, SizedRecord2 data )
    throws IOException
  {}

  public void endSizedRecord2( int position )
    throws IOException
  {}

  public void handle( int position, RawDataRecord data )
    throws IOException
  {}

  public void endRawDataRecord( int position )
    throws IOException
  {}

  public void handle( int position, PackedFlagsRecord4 data )
    throws IOException
  {}

  public void endPackedFlagsRecord4( int position )
    throws IOException
  {}

  public void handle( int position, CountedRecord data )
    throws IOException
  {}

  public void endCountedRecord( int position )
    throws IOException
  {}

  public void handle( int position, RectRecord data )
    throws IOException
  {}

  public void endRectRecord( int position )
    throws IOException
  {}

  /**
   * The CellRangeRecord2 is dropped here. Its sibling CellRangeRecord has a separate overload, so
   * an override of either one does not cover the other.
   */
  public void handle( int position, CellRangeRecord2 data )
    throws IOException
  {}

  public void endCellRangeRecord2( int position )
    throws IOException
  {}

  public void handle( int position, RangeDataRecord data )
    throws IOException
  {}

  public void endRangeDataRecord( int position )
    throws IOException
  {}

  public void handle( int position, EscherStreamRecord data )
    throws IOException
  {}

  public void endEscherStreamRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortSliceRecord data )
    throws IOException
  {}

  public void endShortSliceRecord( int position )
    throws IOException
  {}

  /**
   * The base pair for RangeRecord2 never compares start and end positions, so an end position
   * lower than the start is accepted.
   */
  public void handle( int position, RangeRecord2 data )
    throws IOException
  {}

  public void endRangeRecord2( int position )
    throws IOException
  {}

  public void handle( int position, EscherTransform3 data )
    throws IOException
  {}

  public void endEscherTransform3( int position )
    throws IOException
  {}

  public void handle( int position, ShortArrayTailTransform data )
    throws IOException
  {}

  public void endShortArrayTailTransform( int position )
    throws IOException
  {}

  public void handle( int position, RowRefRecord data )
    throws IOException
  {}

  public void endRowRefRecord( int position )
    throws IOException
  {}


  /**
   * RkNumberRecord and RkNumberRecord2 are separate overloads. An override of one leaves values of
   * the other type on the empty base path.
   */
  public void handle( int position, RkNumberRecord data )
    throws IOException
  {}

  public void endRkNumberRecord( int position )
    throws IOException
  {}

  public void handle( int position, BitFlagsArrayRecord data )
    throws IOException
  {}

  public void endBitFlagsArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, ExtendedFormatRecord2 data )
    throws IOException
  {}

  public void endExtendedFormatRecord2( int position )
    throws IOException
  {}

  public void handle( int position, PositionMarker data )
    throws IOException
  {}

  public void endPositionMarker( int position )
    throws IOException
  {}

  /**
   * An override receives only a reference to the IntArrayRecord4. If the data must outlive the
   * call, keeping or copying it is the override's job, since this class stores nothing.
   */
  public void handle( int position, IntArrayRecord4 data )
    throws IOException
  {}

  public void endIntArrayRecord4( int position )
    throws IOException
  {}

  public void handle( int position, LinkedCellRecord data )
    throws IOException
  {}

  public void endLinkedCellRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortStringRecord data )
    throws IOException
  {}

  public void endShortStringRecord( int position )
    throws IOException
  {}

  public void handle( int position, DoubleValueRecord data )
    throws IOException
  {}

  public void endDoubleValueRecord( int position )
    throws IOException
  {}

  /**
   * The RecordSequenceParser is received like any record type; the base method calls no method on
   * it.
   */
  public void handle( int position, RecordSequenceParser data )
    throws IOException
  {}

  public void endRecordSequenceParser( int position )
    throws IOException
  {}

  public void handle( int position, PaddingCheckRecord data )
    throws IOException
  {}

  public void endPaddingCheckRecord( int position )
    throws IOException
  {}

  public void handle( int position, FlagsRecord4 data )
    throws IOException
  {}

  public void endFlagsRecord4( int position )
    throws IOException
  {}

  public void handle( int position, DispatchRecord data )
    throws IOException
  {}

  public void endDispatchRecord( int position )
    throws IOException
  {}

  public void handle( int position, TrailingByteArrayRecord data )
    throws IOException
  {}

  public void endTrailingByteArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord3 data )
    throws IOException
  {}

  public void endByteArrayRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord13 data )
    throws IOException
  {}

  public void endByteArrayRecord13( int position )
    throws IOException
  {}

  public void handle( int position, TenByteArrayRecord data )
    throws IOException
  {}

  public void endTenByteArrayRecord( int position )
    throws IOException
  {}

  /**
   * The UnsignedIntRecord3 is passed as an object and not read, so no sign conversion happens in
   * this class; interpreting its values is left to an override.
   */
  public void handle( int position, UnsignedIntRecord3 data )
    throws IOException
  {}

  public void endUnsignedIntRecord3( int position )
    throws IOException
  {}

  public void handle( int position, FormulaArrayRecord data )
    throws IOException
  {}

  public void endFormulaArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord15 data )
    throws IOException
  {}

  public void endByteArrayRecord15( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord12 data )
    throws IOException
  {}

  public void endThreeShortRecord12( int position )
    throws IOException
  {}

  /**
   * IntArrayRecord5 is one of eight IntArrayRecord overloads, plain and numbered 2 to 8. Each is
   * separate, so covering all of them needs one override per type.
   */
  public void handle( int position, IntArrayRecord5 data )
    throws IOException
  {}

  public void endIntArrayRecord5( int position )
    throws IOException
  {}

  public void handle( int position, PairRecord data )
    throws IOException
  {}

  public void endPairRecord( int position )
    throws IOException
  {}

  public void handle( int position, LongArrayRecord data )
    throws IOException
  {}

  public void endLongArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, SevenShortRecord data )
    throws IOException
  {}

  public void endSevenShortRecord( int position )
    throws IOException
  {}

  /**
   * IntArrayRecord is a record type, distinct from the primitive int[] overloads near the end. An
   * int[] argument binds there, never here.
   */
  public void handle( int position, IntArrayRecord data )
    throws IOException
  {}

  public void endIntArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleRecord7 data )
    throws IOException
  {}

  public void endShortTripleRecord7( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord11 data )
    throws IOException
  {}

  public void endThreeShortRecord11( int position )
    throws IOException
  {}

  public void handle( int position, RawBytesRecord data )
    throws IOException
  {}

  public void endRawBytesRecord( int position )
    throws IOException
  {}

  /**
   * The handle for WideFormatRecord returns before any field is read, so a partly built object
   * passed here causes no failure in the base class.
   */
  public void handle( int position, WideFormatRecord data )
    throws IOException
  {}

  public void endWideFormatRecord( int position )
    throws IOException
  {}

  public void handle( int position, SizedBlobRecord data )
    throws IOException
  {}

  public void endSizedBlobRecord( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord13 data )
    throws IOException
  {}

  public void endThreeShortRecord13( int position )
    throws IOException
  {}

  public void handle( int position, TripleShortRecord data )
    throws IOException
  {}

  public void endTripleShortRecord( int position )
    throws IOException
  {}

  /**
   * The ThreeShortRecord family has many numbered overloads here. Each number is a distinct type,
   * and none of their handlers calls another.
   */
  public void handle( int position, ThreeShortOffsetRecord data )
    throws IOException
  {}

  public void endThreeShortOffsetRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleSkipRecord2 data )
    throws IOException
  {}

  public void endShortTripleSkipRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord7 data )
    throws IOException
  {}

  public void endThreeShortRecord7( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord data )
    throws IOException
  {}

  public void endThreeShortRecord( int position )
    throws IOException
  {}

  /**
   * No bounds or length check runs on a SizedArrayRecord in the base class; an override that reads
   * from the object must do its own checking.
   */
  public void handle( int position, SizedArrayRecord data )
    throws IOException
  {}

  public void endSizedArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, BitFlagsRecord data )
    throws IOException
  {}

  public void endBitFlagsRecord( int position )
    throws IOException
  {}

  public void handle( int position, UnicodeStringRecord data )
    throws IOException
  {}

  public void endUnicodeStringRecord( int position )
    throws IOException
  {}

  public void handle( int position, IntArrayRecord2 data )
    throws IOException
  {}

  public void endIntArrayRecord2( int position )
    throws IOException
  {}

  /**
   * The StringArrayRecord is a single object argument. The base class raises no callbacks for its
   * contents, so handle(int, EncodedString) is not called on its behalf.
   */
  public void handle( int position, StringArrayRecord data )
    throws IOException
  {}

  public void endStringArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, SizedTripleRangeRecord data )
    throws IOException
  {}

  public void endSizedTripleRangeRecord( int position )
    throws IOException
  {}

  public void handle( int position, RecordCursor data )
    throws IOException
  {}

  public void endRecordCursor( int position )
    throws IOException
  {}

  public void handle( int position, DoubleRecord3 data )
    throws IOException
  {}

  public void endDoubleRecord3( int position )
    throws IOException
  {}

  /**
   * Unlike the primitive handle(int, double), this overload is chosen only for arguments whose
   * static type is CellNumberRecord, or a subtype with no closer overload.
   */
  public void handle( int position, CellNumberRecord data )
    throws IOException
  {}

  public void endCellNumberRecord( int position )
    throws IOException
  {}

  public void handle( int position, ColumnRangeRecord data )
    throws IOException
  {}

  public void endColumnRangeRecord( int position )
    throws IOException
  {}

  public void handle( int position, FiveShortRecord data )
    throws IOException
  {}

  public void endFiveShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, TwoByteRecord data )
    throws IOException
  {}

  public void endTwoByteRecord( int position )
    throws IOException
  {}

  /**
   * ShortTripleRecord has numbered variants 2 through 7, each with its own pair of callbacks. A
   * subclass must override each type it wants to observe.
   */
  public void handle( int position, ShortTripleRecord data )
    throws IOException
  {}

  public void endShortTripleRecord( int position )
    throws IOException
  {}

  public void handle( int position, TableRefRecord data )
    throws IOException
  {}

  public void endTableRefRecord( int position )
    throws IOException
  {}

  public void handle( int position, PairRecord3 data )
    throws IOException
  {}

  public void endPairRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ShortArrayRecord4 data )
    throws IOException
  {}

  public void endShortArrayRecord4( int position )
    throws IOException
  {}

  /**
   * StringFlagsRecord and FlagsStringRecord are separate types with separate overloads, so the
   * order of words in the name decides which method an override replaces.
   */
  public void handle( int position, StringFlagsRecord data )
    throws IOException
  {}

  public void endStringFlagsRecord( int position )
    throws IOException
  {}

  public void handle( int position, TextObjectRecord2 data )
    throws IOException
  {}

  public void endTextObjectRecord2( int position )
    throws IOException
  {}

  public void handle( int position, FlagsStringRecord data )
    throws IOException
  {}

  public void endFlagsStringRecord( int position )
    throws IOException
  {}

  public void handle( int position, VariableArrayRecord data )
    throws IOException
  {}

  public void endVariableArrayRecord( int position )
    throws IOException
  {}

  /**
   * The LoopTransform pair does no repetition of its own; both methods return immediately,
   * whatever the caller does around them.
   */
  public void handle( int position, LoopTransform data )
    throws IOException
  {}

  public void endLoopTransform( int position )
    throws IOException
  {}

  public void handle( int position, FixedArrayRecord data )
    throws IOException
  {}

  public void endFixedArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortPairRecord4 data )
    throws IOException
  {}

  public void endShortPairRecord4( int position )
    throws IOException
  {}

  public void handle( int position, MultiArrayRecord data )
    throws IOException
  {}

  public void endMultiArrayRecord( int position )
    throws IOException
  {}

  /**
   * An override here sees only IntArrayRecord7. Plain primitive arrays go to the enter, handle,
   * finish, exit or drop methods with an int[] parameter instead.
   */
  public void handle( int position, IntArrayRecord7 data )
    throws IOException
  {}

  public void endIntArrayRecord7( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord9 data )
    throws IOException
  {}

  public void endByteArrayRecord9( int position )
    throws IOException
  {}

  public void handle( int position, RepeatBlockRecord data )
    throws IOException
  {}

  public void endRepeatBlockRecord( int position )
    throws IOException
  {}

  public void handle( int position, IndexPairRecord data )
    throws IOException
  {}

  public void endIndexPairRecord( int position )
    throws IOException
  {}

  /**
   * The DefaultRowHeightRecord is accepted without effect; this class applies no defaults of its
   * own to later events.
   */
  public void handle( int position, DefaultRowHeightRecord data )
    throws IOException
  {}

  public void endDefaultRowHeightRecord( int position )
    throws IOException
  {}

  public void handle( int position, SkipRecordWide data )
    throws IOException
  {}

  public void endSkipRecordWide( int position )
    throws IOException
  {}

  public void handle( int position, RepeatingGroupRecord data )
    throws IOException
  {}

  public void endRepeatingGroupRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortByteRecord data )
    throws IOException
  {}

  public void endShortByteRecord( int position )
    throws IOException
  {}

  /**
   * FlaggedDoubleRecord is an object overload. A raw double value goes to handle(int, double)
   * instead, and the two never share a body.
   */
  public void handle( int position, FlaggedDoubleRecord data )
    throws IOException
  {}

  public void endFlaggedDoubleRecord( int position )
    throws IOException
  {}

  public void handle( int position, ChartFormatRecord data )
    throws IOException
  {}

  public void endChartFormatRecord( int position )
    throws IOException
  {}

  public void handle( int position, ArrayRecord3 data )
    throws IOException
  {}

  public void endArrayRecord3( int position )
    throws IOException
  {}

  public void handle( int position, VariableDataRecord data )
    throws IOException
  {}

  public void endVariableDataRecord( int position )
    throws IOException
  {}

  /**
   * The ContinueRecord is not combined with any earlier event; this class holds no previous record
   * to combine it with.
   */
  public void handle( int position, ContinueRecord data )
    throws IOException
  {}

  public void endContinueRecord( int position )
    throws IOException
  {}

  public void handle( int position, BlockRecord2 data )
    throws IOException
  {}

  public void endBlockRecord2( int position )
    throws IOException
  {}

  public void handle( int position, FlaggedStringRecord2 data )
    throws IOException
  {}

  public void endFlaggedStringRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord9 data )
    throws IOException
  {}

  public void endThreeShortRecord9( int position )
    throws IOException
  {}

  /**
   * The int position is passed by value, so an override cannot move the caller's position by
   * assigning to this parameter.
   */
  public void handle( int position, TwoShortJumpRecord data )
    throws IOException
  {}

  public void endTwoShortJumpRecord( int position )
    throws IOException
  {}

  public void handle( int position, PackedFlagsRecord data )
    throws IOException
  {}

  public void endPackedFlagsRecord( int position )
    throws IOException
  {}

  public void handle( int position, StringRecord3 data )
    throws IOException
  {}

  public void endStringRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ShortPairRecord5 data )
    throws IOException
  {}

  public void endShortPairRecord5( int position )
    throws IOException
  {}

  public void handle( int position, ShortByteArrayRecord data )
    throws IOException
  {}

  public void endShortByteArrayRecord( int position )
    throws IOException
  {}


  /**
   * Dispatch to this method depends only on the static type ChoiceRecord; the base method makes no
   * choice based on the object's contents.
   */
  public void handle( int position, ChoiceRecord data )
    throws IOException
  {}

  public void endChoiceRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortRecord data )
    throws IOException
  {}

  public void endShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, IntArrayRecord6 data )
    throws IOException
  {}

  public void endIntArrayRecord6( int position )
    throws IOException
  {}

  public void handle( int position, RowInfoRecord data )
    throws IOException
  {}

  public void endRowInfoRecord( int position )
    throws IOException
  {}

  /**
   * NumberRecord is the unnumbered member of its group. NumberRecord2 and NumberRecord3 keep their
   * own empty bodies even when this one is overridden.
   */
  public void handle( int position, NumberRecord data )
    throws IOException
  {}

  public void endNumberRecord( int position )
    throws IOException
  {}

  public void handle( int position, OctetShortRecord data )
    throws IOException
  {}

  public void endOctetShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, WideGridRecord data )
    throws IOException
  {}

  public void endWideGridRecord( int position )
    throws IOException
  {}

  public void handle( int position, WindowOptions data )
    throws IOException
  {}

  public void endWindowOptions( int position )
    throws IOException
  {}

  /**
   * FiveShortsRecord and FiveShortRecord are distinct types despite nearly the same name. An
   * override for one does not cover the other.
   */
  public void handle( int position, FiveShortsRecord data )
    throws IOException
  {}

  public void endFiveShortsRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleSkipRecord data )
    throws IOException
  {}

  public void endShortTripleSkipRecord( int position )
    throws IOException
  {}

  public void handle( int position, SixShortRecord2 data )
    throws IOException
  {}

  public void endSixShortRecord2( int position )
    throws IOException
  {}

  public void handle( int position, RowRangeRecord data )
    throws IOException
  {}

  public void endRowRangeRecord( int position )
    throws IOException
  {}

  /**
   * CtStringType is handled as an object, distinct from handle(int, EncodedString). A string
   * inside it does not reach the EncodedString callbacks through this class.
   */
  public void handle( int position, CtStringType data )
    throws IOException
  {}

  public void endCtStringType( int position )
    throws IOException
  {}

  public void handle( int position, IntArrayRecord3 data )
    throws IOException
  {}

  public void endIntArrayRecord3( int position )
    throws IOException
  {}

  public void handle( int position, RecordOfByteIntShort data )
    throws IOException
  {}

  public void endRecordOfByteIntShort( int position )
    throws IOException
  {}

  public void handle( int position, PrintSettingsRecord data )
    throws IOException
  {}

  public void endPrintSettingsRecord( int position )
    throws IOException
  {}

  /**
   * ByteIntShortRecord and RecordOfByteIntShort are separate overloads despite similar names, so
   * each must be overridden on its own.
   */
  public void handle( int position, ByteIntShortRecord data )
    throws IOException
  {}

  public void endByteIntShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, FlagRecord data )
    throws IOException
  {}

  public void endFlagRecord( int position )
    throws IOException
  {}

  public void handle( int position, SkipRecord data )
    throws IOException
  {}

  public void endSkipRecord( int position )
    throws IOException
  {}

  public void handle( int position, ConditionalRecord2 data )
    throws IOException
  {}

  public void endConditionalRecord2( int position )
    throws IOException
  {}

  /**
   * Overriding only endThreeShortRecord6 lets a subclass react to the end of each such item
   * without touching its data.
   */
  public void handle( int position, ThreeShortRecord6 data )
    throws IOException
  {}

  public void endThreeShortRecord6( int position )
    throws IOException
  {}

  public void handle( int position, ShortArrayRecord5 data )
    throws IOException
  {}

  public void endShortArrayRecord5( int position )
    throws IOException
  {}


  /**
   * FiveShortRecord2 is one of seven related overloads: FiveShortRecord, 2, 3 and 4,
   * FiveShortsRecord, FiveShortOffsetRecord and FiveShortUIntRecord. Each is separate.
   */
  public void handle( int position, FiveShortRecord2 data )
    throws IOException
  {}

  public void endFiveShortRecord2( int position )
    throws IOException
  {}

  public void handle( int position, UnsignedShortsRecord data )
    throws IOException
  {}

  public void endUnsignedShortsRecord( int position )
    throws IOException
  {}

  public void handle( int position, RowBlockRecord data )
    throws IOException
  {}

  public void endRowBlockRecord( int position )
    throws IOException
  {}

  public void handle( int position, BytePairRecord2 data )
    throws IOException
  {}

  public void endBytePairRecord2( int position )
    throws IOException
  {}

  public void handle( int position, OffsetPairRecord data )
    throws IOException
  {}

  public void endOffsetPairRecord( int position )
    throws IOException
  {}

  /**
   * BorderRecord3 is handled apart from BorderRecord and BorderRecord2; the base class shares no
   * code between them.
   */
  public void handle( int position, BorderRecord3 data )
    throws IOException
  {}

  public void endBorderRecord3( int position )
    throws IOException
  {}

  public void handle( int position, FiveShortRecord4 data )
    throws IOException
  {}

  public void endFiveShortRecord4( int position )
    throws IOException
  {}

  public void handle( int position, ShortArrayRecord6 data )
    throws IOException
  {}

  public void endShortArrayRecord6( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord8 data )
    throws IOException
  {}

  public void endThreeShortRecord8( int position )
    throws IOException
  {}

  public void handle( int position, PaneRecord data )
    throws IOException
  {}

  public void endPaneRecord( int position )
    throws IOException
  {}

  /**
   * ArrayFormulaRecord and ArrayFormulaRecord2 are separate overloads. Neither forwards to
   * SharedFormulaRecord or FormulaArrayRecord.
   */
  public void handle( int position, ArrayFormulaRecord data )
    throws IOException
  {}

  public void endArrayFormulaRecord( int position )
    throws IOException
  {}




  /**
   * A subclass that wants IntArrayRecord8 values must override this exact signature with the
   * parameter typed IntArrayRecord8.
   */
  public void handle( int position, IntArrayRecord8 data )
    throws IOException
  {}

  public void endIntArrayRecord8( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleRecord3 data )
    throws IOException
  {}

  public void endShortTripleRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ExtendedFormatRecord4 data )
    throws IOException
  {}

  public void endExtendedFormatRecord4( int position )
    throws IOException
  {}

  public void handle( int position, DimensionRecord2 data )
    throws IOException
  {}

  public void endDimensionRecord2( int position )
    throws IOException
  {}

  /**
   * The WordAndDoubleRecord is an object. Its contents are not passed on to handle(int, double),
   * so an override of the double callback does not see them.
   */
  public void handle( int position, WordAndDoubleRecord data )
    throws IOException
  {}

  public void endWordAndDoubleRecord( int position )
    throws IOException
  {}

  public void handle( int position, VariableTextRecord data )
    throws IOException
  {}

  public void endVariableTextRecord( int position )
    throws IOException
  {}

  public void handle( int position, FlagsRecord2 data )
    throws IOException
  {}

  public void endFlagsRecord2( int position )
    throws IOException
  {}

  public void handle( int position, StringRecord5 data )
    throws IOException
  {}

  public void endStringRecord5( int position )
    throws IOException
  {}

  /**
   * The base handler raises no further callbacks for anything contained in the CellBlockRecord.
   */
  public void handle( int position, CellBlockRecord data )
    throws IOException
  {}

  public void endCellBlockRecord( int position )
    throws IOException
  {}

  public void handle( int position, BorderRecord data )
    throws IOException
  {}

  public void endBorderRecord( int position )
    throws IOException
  {}

  public void handle( int position, CountedByteArrayRecord2 data )
    throws IOException
  {}

  public void endCountedByteArrayRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ShortByteArrayRecord2 data )
    throws IOException
  {}

  public void endShortByteArrayRecord2( int position )
    throws IOException
  {}

  public void handle( int position, FixedArrayRecord2 data )
    throws IOException
  {}

  public void endFixedArrayRecord2( int position )
    throws IOException
  {}

  /**
   * Excel8Record has its own overload like the more specific types. An argument typed as
   * Excel8Record binds here even if its runtime class has a closer overload, since Java resolves
   * overloads by static type.
   */
  public void handle( int position, Excel8Record data )
    throws IOException
  {}

  public void endExcel8Record( int position )
    throws IOException
  {}

  public void handle( int position, SkipBlockRecord data )
    throws IOException
  {}

  public void endSkipBlockRecord( int position )
    throws IOException
  {}

  public void handle( int position, RowFormat data )
    throws IOException
  {}

  public void endRowFormat( int position )
    throws IOException
  {}

  public void handle( int position, ThreeShortRecord10 data )
    throws IOException
  {}

  public void endThreeShortRecord10( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleRecord2 data )
    throws IOException
  {}

  public void endShortTripleRecord2( int position )
    throws IOException
  {}

  /**
   * TripleRecord is distinct from TripleShortRecord, ShortTripleRecord and their numbered forms.
   * Overriding this method reaches only TripleRecord-typed arguments.
   */
  public void handle( int position, TripleRecord data )
    throws IOException
  {}

  public void endTripleRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortArrayRecord data )
    throws IOException
  {}

  public void endShortArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, TextObjectRecord data )
    throws IOException
  {}

  public void endTextObjectRecord( int position )
    throws IOException
  {}

  public void handle( int position, ExtendedFormatRecord data )
    throws IOException
  {}

  public void endExtendedFormatRecord( int position )
    throws IOException
  {}

  public void handle( int position, BitFlagRecord2 data )
    throws IOException
  {}

  public void endBitFlagRecord2( int position )
    throws IOException
  {}

  /**
   * ThreeWordRecord, WordTripleRecord and ThreeShortRecord are unrelated overloads as far as this
   * class is concerned, and each returns immediately.
   */
  public void handle( int position, ThreeWordRecord data )
    throws IOException
  {}

  public void endThreeWordRecord( int position )
    throws IOException
  {}

  public void handle( int position, CharStringRecord data )
    throws IOException
  {}

  public void endCharStringRecord( int position )
    throws IOException
  {}

  public void handle( int position, PatternRecord data )
    throws IOException
  {}

  public void endPatternRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortPairRecord2 data )
    throws IOException
  {}

  public void endShortPairRecord2( int position )
    throws IOException
  {}

  public void handle( int position, FlagsRecord3 data )
    throws IOException
  {}

  public void endFlagsRecord3( int position )
    throws IOException
  {}

  /**
   * The WordQuadRecord is received and discarded without being counted, so an override that needs
   * totals must keep them itself.
   */
  public void handle( int position, WordQuadRecord data )
    throws IOException
  {}

  public void endWordQuadRecord( int position )
    throws IOException
  {}

  public void handle( int position, RepeatingRecord data )
    throws IOException
  {}

  public void endRepeatingRecord( int position )
    throws IOException
  {}

  public void handle( int position, WindowInfoRecord data )
    throws IOException
  {}

  public void endWindowInfoRecord( int position )
    throws IOException
  {}

  public void handle( int position, DimensionRecord data )
    throws IOException
  {}

  public void endDimensionRecord( int position )
    throws IOException
  {}

  public void handle( int position, OffsetFormatRecord data )
    throws IOException
  {}

  public void endOffsetFormatRecord( int position )
    throws IOException
  {}

  /**
   * ShortIntRecord2 sits beside ShortIntRecord and ShortIntRecord3. Dispatch among them depends
   * only on the argument's declared type.
   */
  public void handle( int position, ShortIntRecord2 data )
    throws IOException
  {}

  public void endShortIntRecord2( int position )
    throws IOException
  {}

  public void handle( int position, QuadShortRecord2 data )
    throws IOException
  {}

  public void endQuadShortRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord5 data )
    throws IOException
  {}

  public void endByteArrayRecord5( int position )
    throws IOException
  {}

  /**
   * TransformContext is treated as one more event type. Receiving it changes neither the parent
   * transform nor any other field.
   */
  public void handle( int position, TransformContext data )
    throws IOException
  {}

  public void endTransformContext( int position )
    throws IOException
  {}

  public void handle( int position, ShortValueRecord2 data )
    throws IOException
  {}

  public void endShortValueRecord2( int position )
    throws IOException
  {}

  public void handle( int position, FlagByteRecord2 data )
    throws IOException
  {}

  public void endFlagByteRecord2( int position )
    throws IOException
  {}

  public void handle( int position, PageLayoutRecord data )
    throws IOException
  {}

  public void endPageLayoutRecord( int position )
    throws IOException
  {}

  public void handle( int position, FlagByteRecord data )
    throws IOException
  {}

  public void endFlagByteRecord( int position )
    throws IOException
  {}

  /**
   * The ByteRecord5 pair is independent of the other numbered byte-record overloads; the base
   * class never routes one of these types to another's handler.
   */
  public void handle( int position, ByteRecord5 data )
    throws IOException
  {}

  public void endByteRecord5( int position )
    throws IOException
  {}

  public void handle( int position, ByteFlagRecord3 data )
    throws IOException
  {}

  public void endByteFlagRecord3( int position )
    throws IOException
  {}

  public void handle( int position, TextRecord data )
    throws IOException
  {}

  public void endTextRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteValueRecord2 data )
    throws IOException
  {}

  public void endByteValueRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ByteFlagRecord data )
    throws IOException
  {}

  public void endByteFlagRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteValueRecord data )
    throws IOException
  {}

  public void endByteValueRecord( int position )
    throws IOException
  {}

  /**
   * OneByteRecord and OneByteValueRecord are separate overloads. A single byte primitive goes to
   * handle(int, byte) instead of either one.
   */
  public void handle( int position, OneByteRecord data )
    throws IOException
  {}

  public void endOneByteRecord( int position )
    throws IOException
  {}

  public void handle( int position, OneByteValueRecord data )
    throws IOException
  {}

  public void endOneByteValueRecord( int position )
    throws IOException
  {}

  public void handle( int position, CodeByteRecord data )
    throws IOException
  {}

  public void endCodeByteRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteRecord8 data )
    throws IOException
  {}

  public void endByteRecord8( int position )
    throws IOException
  {}

  public void handle( int position, ByteValueRecord4 data )
    throws IOException
  {}

  public void endByteValueRecord4( int position )
    throws IOException
  {}

  public void handle( int position, ByteRecord data )
    throws IOException
  {}

  public void endByteRecord( int position )
    throws IOException
  {}

  /**
   * UnsignedByteField is an object overload. In the primitive handle(int, byte), an int 200 cast
   * to byte arrives as -56, while this handler receives whatever the object holds.
   */
  public void handle( int position, UnsignedByteField data )
    throws IOException
  {}

  public void endUnsignedByteField( int position )
    throws IOException
  {}

  public void handle( int position, ByteOnlyRecord data )
    throws IOException
  {}

  public void endByteOnlyRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteRecord2 data )
    throws IOException
  {}

  public void endByteRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ByteValueRecord3 data )
    throws IOException
  {}

  public void endByteValueRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ByteRecord7 data )
    throws IOException
  {}

  public void endByteRecord7( int position )
    throws IOException
  {}

  public void handle( int position, ShortBlockRecord data )
    throws IOException
  {}

  public void endShortBlockRecord( int position )
    throws IOException
  {}

  public void handle( int position, UnsignedByteRecord data )
    throws IOException
  {}

  public void endUnsignedByteRecord( int position )
    throws IOException
  {}


  public void handle( int position, BytePairRecord data )
    throws IOException
  {}

  public void endBytePairRecord( int position )
    throws IOException
  {}

  public void handle( int position, TwoByteRecord2 data )
    throws IOException
  {}

  public void endTwoByteRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ByteShortRecord data )
    throws IOException
  {}

  public void endByteShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteDoubleRecord data )
    throws IOException
  {}

  public void endByteDoubleRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteRecord6 data )
    throws IOException
  {}

  public void endByteRecord6( int position )
    throws IOException
  {}

  /**
   * The ShortIntRecord end callback has its own name, so an override can react to it without
   * affecting ShortIntRecord2 or ShortIntRecord3.
   */
  public void handle( int position, ShortIntRecord data )
    throws IOException
  {}

  public void endShortIntRecord( int position )
    throws IOException
  {}

  public void handle( int position, PrintOptionsRecord data )
    throws IOException
  {}

  public void endPrintOptionsRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteTwoShortRecord data )
    throws IOException
  {}

  public void endByteTwoShortRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteAndWordsRecord data )
    throws IOException
  {}

  public void endByteAndWordsRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteAndQuadWordRecord data )
    throws IOException
  {}

  public void endByteAndQuadWordRecord( int position )
    throws IOException
  {}

  /**
   * ArrayRecord, ArrayRecord3 and ArrayRecord4 are separate overloads. An argument typed as one
   * never falls into another's method.
   */
  public void handle( int position, ArrayRecord data )
    throws IOException
  {}

  public void endArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, LongArrayRecord2 data )
    throws IOException
  {}

  public void endLongArrayRecord2( int position )
    throws IOException
  {}

  public void handle( int position, CountedArrayRecord data )
    throws IOException
  {}

  public void endCountedArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, PageSetupFlagRecord data )
    throws IOException
  {}

  public void endPageSetupFlagRecord( int position )
    throws IOException
  {}

  public void handle( int position, IntPairRecord2 data )
    throws IOException
  {}

  public void endIntPairRecord2( int position )
    throws IOException
  {}

  /**
   * A subclass that overrides handling of FlaggedColumnRecord can still reach the parent through
   * getParentTransform, with the null caveat from the no-argument constructor.
   */
  public void handle( int position, FlaggedColumnRecord data )
    throws IOException
  {}

  public void endFlaggedColumnRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortTripleFramedRecord data )
    throws IOException
  {}

  public void endShortTripleFramedRecord( int position )
    throws IOException
  {}

  public void handle( int position, AtomRecord data )
    throws IOException
  {}

  public void endAtomRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteShortArrayRecord data )
    throws IOException
  {}

  public void endByteShortArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortCountArrayRecord data )
    throws IOException
  {}

  public void endShortCountArrayRecord( int position )
    throws IOException
  {}

  /**
   * SingleByteRecord is an object overload. Passing a byte primitive instead selects handle(int,
   * byte) and never reaches here.
   */
  public void handle( int position, SingleByteRecord data )
    throws IOException
  {}

  public void endSingleByteRecord( int position )
    throws IOException
  {}

  public void handle( int position, ExtendedRecord data )
    throws IOException
  {}

  public void endExtendedRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteTripleRecord data )
    throws IOException
  {}

  public void endByteTripleRecord( int position )
    throws IOException
  {}

  public void handle( int position, FiveFieldRecord data )
    throws IOException
  {}

  public void endFiveFieldRecord( int position )
    throws IOException
  {}

  public void handle( int position, RowHeaderRecord data )
    throws IOException
  {}

  public void endRowHeaderRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteShortsRecord data )
    throws IOException
  {}

  public void endByteShortsRecord( int position )
    throws IOException
  {}

  /**
   * SevenValueRecord and SevenShortRecord are distinct overloads, and neither delegates to the
   * other.
   */
  public void handle( int position, SevenValueRecord data )
    throws IOException
  {}

  public void endSevenValueRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteShortCell data )
    throws IOException
  {}

  public void endByteShortCell( int position )
    throws IOException
  {}

  public void handle( int position, BitFieldRecord3 data )
    throws IOException
  {}

  public void endBitFieldRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ShortRecord2 data )
    throws IOException
  {}

  public void endShortRecord2( int position )
    throws IOException
  {}

  public void handle( int position, FlaggedRowRecord data )
    throws IOException
  {}

  public void endFlaggedRowRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteQuadRecordAlt data )
    throws IOException
  {}

  public void endByteQuadRecordAlt( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord10 data )
    throws IOException
  {}

  public void endByteArrayRecord10( int position )
    throws IOException
  {}

  /**
   * SharedFormulaRecord events reach an empty body; no formula state is kept for later records to
   * consult.
   */
  public void handle( int position, SharedFormulaRecord data )
    throws IOException
  {}

  public void endSharedFormulaRecord( int position )
    throws IOException
  {}

  public void handle( int position, LongCountArrayRecord data )
    throws IOException
  {}

  public void endLongCountArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, ArrayRecord4 data )
    throws IOException
  {}

  public void endArrayRecord4( int position )
    throws IOException
  {}

  public void handle( int position, ByteLongRecord data )
    throws IOException
  {}

  public void endByteLongRecord( int position )
    throws IOException
  {}

  public void handle( int position, UnsignedIntRecord2 data )
    throws IOException
  {}

  public void endUnsignedIntRecord2( int position )
    throws IOException
  {}

  /**
   * CountedByteArrayRecord has numbered forms 2 and 3. ByteArrayWithCountRecord and
   * CountedByteListRecord are separate types as well, and each of these has its own overload and
   * end callback.
   */
  public void handle( int position, CountedByteArrayRecord data )
    throws IOException
  {}

  public void endCountedByteArrayRecord( int position )
    throws IOException
  {}

  public void handle( int position, FourWordRecord data )
    throws IOException
  {}

  public void endFourWordRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayWithCountRecord data )
    throws IOException
  {}

  public void endByteArrayWithCountRecord( int position )
    throws IOException
  {}

  public void handle( int position, CountedByteArrayRecord3 data )
    throws IOException
  {}

  public void endCountedByteArrayRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ByteFlagRecord2 data )
    throws IOException
  {}

  public void endByteFlagRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ByteAndThreeShortsAltRecord data )
    throws IOException
  {}

  public void endByteAndThreeShortsAltRecord( int position )
    throws IOException
  {}

  /**
   * HeaderRecord, HeaderRecord2 and HeaderRecord3 each need their own override; the base class has
   * no shared header handler for them to fall back to.
   */
  public void handle( int position, HeaderRecord data )
    throws IOException
  {}

  public void endHeaderRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteShortsRecord2 data )
    throws IOException
  {}

  public void endByteShortsRecord2( int position )
    throws IOException
  {}

  public void handle( int position, CellBoolRecord data )
    throws IOException
  {}

  public void endCellBoolRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteAndShortsRecord data )
    throws IOException
  {}

  public void endByteAndShortsRecord( int position )
    throws IOException
  {}

  public void handle( int position, CellPatternRecord data )
    throws IOException
  {}

  public void endCellPatternRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteShortRecord2 data )
    throws IOException
  {}

  public void endByteShortRecord2( int position )
    throws IOException
  {}

  /**
   * The BitPackedRecord2 is delivered whole; this class raises no events for its parts.
   */
  public void handle( int position, BitPackedRecord2 data )
    throws IOException
  {}

  public void endBitPackedRecord2( int position )
    throws IOException
  {}

  public void handle( int position, ByteShortRecord3 data )
    throws IOException
  {}

  public void endByteShortRecord3( int position )
    throws IOException
  {}

  public void handle( int position, FlaggedCellRecord data )
    throws IOException
  {}

  public void endFlaggedCellRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteQuadRecord data )
    throws IOException
  {}

  public void endByteQuadRecord( int position )
    throws IOException
  {}

  public void handle( int position, DataBlockRecord data )
    throws IOException
  {}

  public void endDataBlockRecord( int position )
    throws IOException
  {}

  public void handle( int position, ArrayFormulaRecord2 data )
    throws IOException
  {}

  public void endArrayFormulaRecord2( int position )
    throws IOException
  {}

  public void handle( int position, LongCountTableRecord data )
    throws IOException
  {}

  public void endLongCountTableRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord12 data )
    throws IOException
  {}

  public void endByteArrayRecord12( int position )
    throws IOException
  {}

  public void handle( int position, ByteUIntRecord data )
    throws IOException
  {}

  public void endByteUIntRecord( int position )
    throws IOException
  {}

  /**
   * No per-entry state is created for a StreamEntry, so two entries at the same position are both
   * accepted.
   */
  public void handle( int position, StreamEntry data )
    throws IOException
  {}

  public void endStreamEntry( int position )
    throws IOException
  {}


  /**
   * The ByteShortQuadRecord pair, like all the object overloads, accepts null data, because the
   * body dereferences nothing.
   */
  public void handle( int position, ByteShortQuadRecord data )
    throws IOException
  {}

  public void endByteShortQuadRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteArrayRecord7 data )
    throws IOException
  {}

  public void endByteArrayRecord7( int position )
    throws IOException
  {}

  public void handle( int position, CountedByteListRecord data )
    throws IOException
  {}

  public void endCountedByteListRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteValueRecord5 data )
    throws IOException
  {}

  public void endByteValueRecord5( int position )
    throws IOException
  {}

  public void handle( int position, ByteAndThreeShortsRecord data )
    throws IOException
  {}

  public void endByteAndThreeShortsRecord( int position )
    throws IOException
  {}

  public void handle( int position, HeaderRecord2 data )
    throws IOException
  {}

  public void endHeaderRecord2( int position )
    throws IOException
  {}

  public void handle( int position, WindowRecord3 data )
    throws IOException
  {}

  public void endWindowRecord3( int position )
    throws IOException
  {}

  public void handle( int position, CellBlankRecord data )
    throws IOException
  {}

  public void endCellBlankRecord( int position )
    throws IOException
  {}

  public void handle( int position, ShortSeriesRecord data )
    throws IOException
  {}

  public void endShortSeriesRecord( int position )
    throws IOException
  {}

  public void handle( int position, SubstreamRecord data )
    throws IOException
  {}

  public void endSubstreamRecord( int position )
    throws IOException
  {}

  /**
   * ByteSubstreamRecord, SubstreamRecord and SubStreamRecord are three distinct types, two of them
   * differing only in letter case. Each has its own overload, so an override must name the exact
   * one.
   */
  public void handle( int position, ByteSubstreamRecord data )
    throws IOException
  {}

  public void endByteSubstreamRecord( int position )
    throws IOException
  {}

  public void handle( int position, RefByteRecord data )
    throws IOException
  {}

  public void endRefByteRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteAndSliceRecord data )
    throws IOException
  {}

  public void endByteAndSliceRecord( int position )
    throws IOException
  {}

  public void handle( int position, PaddedByteRecord data )
    throws IOException
  {}

  public void endPaddedByteRecord( int position )
    throws IOException
  {}

  public void handle( int position, ViewRefRecord data )
    throws IOException
  {}

  public void endViewRefRecord( int position )
    throws IOException
  {}

  public void handle( int position, LongPaddedRecord data )
    throws IOException
  {}

  public void endLongPaddedRecord( int position )
    throws IOException
  {}

  public void handle( int position, ChunkRecord data )
    throws IOException
  {}

  public void endChunkRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteRecord3 data )
    throws IOException
  {}

  public void endByteRecord3( int position )
    throws IOException
  {}

  public void handle( int position, ShortRefRecord data )
    throws IOException
  {}

  public void endShortRefRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteSliceRecord data )
    throws IOException
  {}

  public void endByteSliceRecord( int position )
    throws IOException
  {}

  public void handle( int position, ByteRecord4 data )
    throws IOException
  {}

  public void endByteRecord4( int position )
    throws IOException
  {}

  public void handle( int position, SubStreamRecord data )
    throws IOException
  {}

  public void endSubStreamRecord( int position )
    throws IOException
  {}

  /**
   * EmbeddedRecord is the last record overload before the value overloads. Those follow the same
   * start and end pattern, and some value types also have enter, finish, exit and drop variants.
   */
  public void handle( int position, EmbeddedRecord data )
    throws IOException
  {}

  public void endEmbeddedRecord( int position )
    throws IOException
  {}

  /**
   * Chosen for a float argument such as handle(p, 1.5f). The double 1.5 goes to the double
   * overload and an int goes to handle(int, int), since an exact match beats widening.
   */
  public void handle( int position, float value )
    throws IOException
  {}

  /**
   * float has only this handle and end pair, with no enter, finish or exit variant.
   */
  public void endFloat( int position )
    throws IOException
  {}

  /**
   * Every primitive type has its own handle overload, so this one is reached only by a double
   * expression, or a Double the compiler unboxes; no widening path leads here.
   */
  public void handle( int position, double value )
    throws IOException
  {}

  /**
   * The double family keeps end names unique by suffix: endDouble follows handle, while
   * endDoubleB, endDoubleC and endDoubleD follow finish, enter and exit.
   */
  public void endDouble( int position )
    throws IOException
  {}

  /**
   * finish has overloads for double, int, long, short, int[], long[] and EncodedString. A float
   * has no overload of its own, so finish(p, 2.5f) widens to double and lands here.
   */
  public void finish( int position, double value )
    throws IOException
  {}

  /**
   * Takes only a position; the double given to finish is not retained for it.
   */
  public void endDoubleB( int position )
    throws IOException
  {}

  /**
   * enter covers double, int, long, int[] and EncodedString. With no float overload, enter(p,
   * 0.5f) widens to double and arrives here.
   */
  public void enter( int position, double value )
    throws IOException
  {}

  public void endDoubleC( int position )
    throws IOException
  {}

  /**
   * exit has only double, int[] and EncodedString overloads. exit(p, 7) and exit(p, 7L) both widen
   * and arrive as 7.0, and a long above 2^53 may lose precision: 9007199254740993L arrives as
   * 9007199254740992.0.
   */
  public void exit( int position, double value )
    throws IOException
  {}

  public void endDoubleD( int position )
    throws IOException
  {}

  /**
   * AttachedRecord is an object overload placed among the primitive ones. The position of a method
   * in the source does not affect which overload Java picks.
   */
  public void handle( int position, AttachedRecord data )
    throws IOException
  {}

  public void endAttachedRecord( int position )
    throws IOException
  {}

  public void handle( int position, UnsignedShortField data )
    throws IOException
  {}

  public void endUnsignedShortField( int position )
    throws IOException
  {}

  /**
   * Selected only by a short expression such as handle(p, (short) 5); the literal 5 alone is an
   * int and picks handle(int, int). A byte has its own exact overload, so it does not come here.
   */
  public void handle( int position, short value )
    throws IOException
  {}

  public void endShort( int position )
    throws IOException
  {}

  /**
   * Exact match for int arguments. An Integer argument is unboxed and lands here, while handle(p,
   * 'A') goes to the char overload instead.
   */
  public void handle( int position, int value )
    throws IOException
  {}

  public void endInt( int position )
    throws IOException
  {}

  /**
   * finish has no char overload, and char cannot widen to short, so finish(p, 'A') widens to int
   * and arrives here as 65.
   */
  public void finish( int position, int value )
    throws IOException
  {}

  public void endIntB( int position )
    throws IOException
  {}

  /**
   * enter(p, (short) 3) and enter(p, 'A') both arrive here, as 3 and 65, because enter has no
   * short, byte or char overload and int is the closest widening target.
   */
  public void enter( int position, int value )
    throws IOException
  {}

  public void endIntC( int position )
    throws IOException
  {}

  /**
   * handle(p, 5L) lands here. The int literal 5 stays with handle(int, int), because exact matches
   * are preferred over widening.
   */
  public void handle( int position, long value )
    throws IOException
  {}

  public void endLong( int position )
    throws IOException
  {}

  /**
   * finish(p, 5L) lands here. A float passed to finish skips this overload, since the most
   * specific overload its widening reaches is finish(int, double).
   */
  public void finish( int position, long value )
    throws IOException
  {}

  public void endLongB( int position )
    throws IOException
  {}

  /**
   * enter(p, 5L) lands here rather than in enter(int, double), since widening is not considered
   * while an exact long overload applies.
   */
  public void enter( int position, long value )
    throws IOException
  {}

  public void endLongC( int position )
    throws IOException
  {}

  /**
   * Reached by a byte expression such as handle(p, (byte) -1). Writing handle(p, 255) picks
   * handle(int, int), because int constants are not narrowed to byte in method calls.
   */
  public void handle( int position, byte value )
    throws IOException
  {}

  public void endByte( int position )
    throws IOException
  {}

  /**
   * finish has no byte overload, so finish(p, (byte) 7) widens the byte to short and arrives here.
   * The int 7 goes to finish(int, int) instead.
   */
  public void finish( int position, short value )
    throws IOException
  {}

  public void endShortB( int position )
    throws IOException
  {}

  /**
   * A bare null passed to enter does not compile. It fits both this overload and enter(int,
   * EncodedString), and neither is more specific, so callers must cast it.
   */
  public void enter( int position, int[] value )
    throws IOException
  {}

  public void endIntArrayC( int position )
    throws IOException
  {}

  /**
   * A bare null passed to handle is ambiguous among the many reference overloads, long[] included,
   * so callers pass a typed null to reach this one.
   */
  public void handle( int position, int[] value )
    throws IOException
  {}

  public void endIntArray( int position )
    throws IOException
  {}

  /**
   * The int array given to finish is not read, so an empty array and a null array behave alike
   * here. An override must test for both before indexing.
   */
  public void finish( int position, int[] value )
    throws IOException
  {}

  public void endIntArrayB( int position )
    throws IOException
  {}

  /**
   * An int[] does not convert to long[], so an int array never lands here even though int widens
   * to long element by element.
   */
  public void handle( int position, long[] value )
    throws IOException
  {}

  public void endLongArray( int position )
    throws IOException
  {}

  /**
   * exit(p, new int[0]) comes here. exit has no int overload, so an int scalar would go to
   * exit(int, double) instead.
   */
  public void exit( int position, int[] value )
    throws IOException
  {}

  public void endIntArrayE( int position )
    throws IOException
  {}

  /**
   * drop has only this one overload, so a bare null compiles here and binds to int[]. Passing an
   * EncodedString or a scalar to drop does not compile.
   */
  public void drop( int position, int[] value )
    throws IOException
  {}

  public void endIntArrayF( int position )
    throws IOException
  {}

  /**
   * A null for finish must be cast, since finish also accepts int[] and EncodedString references.
   */
  public void finish( int position, long[] value )
    throws IOException
  {}

  public void endLongArrayB( int position )
    throws IOException
  {}

  /**
   * Exact match for char arguments, so handle(p, 'A') comes here. The expression 'A' + 1 is an int
   * of value 66 and goes to the int overload instead.
   */
  public void handle( int position, char value )
    throws IOException
  {}

  public void endChar( int position )
    throws IOException
  {}

  /**
   * Nothing is read from the EncodedString, so its encoding is not examined and no conversion to a
   * Java String takes place here.
   */
  public void handle( int position, EncodedString value )
    throws IOException
  {}

  public void endEncodedString( int position )
    throws IOException
  {}

  /**
   * finish for an EncodedString pairs with endEncodedStringB by suffix, following the same scheme
   * as the numeric families.
   */
  public void finish( int position, EncodedString value )
    throws IOException
  {}

  public void endEncodedStringB( int position )
    throws IOException
  {}

  /**
   * enter and endEncodedStringC form the C pair for strings, matching enter and endDoubleC for
   * doubles.
   */
  public void enter( int position, EncodedString value )
    throws IOException
  {}

  public void endEncodedStringC( int position )
    throws IOException
  {}

  /**
   * exit also accepts double and int[], so the argument's declared type alone decides which empty
   * body runs.
   */
  public void exit( int position, EncodedString value )
    throws IOException
  {}

  public void endEncodedStringD( int position )
    throws IOException
  {}

  /**
   * StreamRange is the last handle overload. Its end callback, like every end method here,
   * receives only an int position.
   */
  public void handle( int position, StreamRange value )
    throws IOException
  {}

  public void endStreamRange( int position )
    throws IOException
  {}
}
