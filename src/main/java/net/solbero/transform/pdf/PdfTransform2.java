/*
 * Defines a concrete receiver for paired start and end callbacks, one pair for each kind of parsed
 * element or plain value, plus an optional link to a ParentedTransform. Each start method takes an
 * int id and either an element object or a value, and its end partner takes the id alone, so any
 * state that spans a start and its end must be kept by the overriding class. Every callback body
 * is empty and the class is not abstract, so a subclass can be instantiated after overriding any
 * subset, and each callback it leaves alone returns at once without effect. The parent link is set
 * only through a constructor or the protected field and is read back through a getter; no callback
 * here reads it.
 */
package net.solbero.transform.pdf;

import java.io.IOException;
import net.solbero.Token;
import net.solbero.core.EncodedString;
import net.solbero.core.EventSource;
import net.solbero.core.ParentedTransform;
import net.solbero.core.StreamRange;

/**
 * Base implementation of {@link EventSource} whose event methods do nothing;
 * subclasses override only the events they handle.
 */
public class PdfTransform2 implements EventSource {
	/**
	 * Protected, so subclasses can read or replace it directly without going through the getter.
	 * It is null for objects built with the no-argument constructor, and nothing in this class
	 * checks for null before handing it out.
	 */
	protected ParentedTransform parentTransform;

	/**
	 * Stores the reference exactly as given, with no null check, so passing null leaves the object
	 * in the same state as the no-argument constructor.
	 */
	public PdfTransform2(ParentedTransform parentTransform) {
		this.parentTransform = parentTransform;
	}
	
	/**
	 * The explicit null assignment matches the default Java already gives an object field, so a
	 * subclass built this way must either set the protected field itself or cope with
	 * getParentTransform returning null.
	 */
	public PdfTransform2() {
		this.parentTransform = null;
	}

	/**
	 * Returns whatever the field holds at the time of the call, so it reflects any reassignment a
	 * subclass has made to the protected field since construction.
	 */
	public ParentedTransform getParentTransform() {
		return parentTransform;
	}

	/**
	 * Each callback in the class has this shape: an empty body that returns immediately. The
	 * throws IOException clause is what lets an override throw that checked exception; an override
	 * cannot declare a checked exception its base method does not. The semicolon after the closing
	 * brace is an empty member declaration, which Java accepts and ignores.
	 */
	public void startParentStreamHandler(int id, ParentStreamHandler element) throws IOException {
	};

	/**
	 * End callbacks receive only the id, so an override that still needs the ParentStreamHandler
	 * given to the start call has to store it itself, for example in a field or a map keyed by id,
	 * between the two calls.
	 */
	public void endParentStreamHandler(int id) throws IOException {
	};

	/**
	 * An override must declare its parameter as KeywordOperand exactly; a method with the same
	 * name and another parameter type is a separate overload, and a call made with a
	 * KeywordOperand argument still reaches this empty body.
	 */
	public void startKeywordOperand(int id, KeywordOperand element) throws IOException {
	};

	public void endKeywordOperand(int id) throws IOException {
	};

	/**
	 * Nothing here checks the element for null, so an override decides on its own how to treat a
	 * null PdfDataElement.
	 */
	public void startPdfDataElement(int id, PdfDataElement element) throws IOException {
	};

	public void endPdfDataElement(int id) throws IOException {
	};

	/**
	 * Java does not let an override reduce the public access of a method, so any override of
	 * startCryptoHeaderParser, like every other callback here, must stay public.
	 */
	public void startCryptoHeaderParser(int id, CryptoHeaderParser element) throws IOException {
	};

	/**
	 * An override may drop the throws clause entirely or throw IOException and its subclasses, but
	 * it cannot add other checked exceptions, since this declaration allows only IOException.
	 */
	public void endCryptoHeaderParser(int id) throws IOException {
	};

	/**
	 * Calling super.startPairListParser from an override compiles and runs but does nothing,
	 * because this body is empty; leaving the call out changes no behaviour.
	 */
	public void startPairListParser(int id, PairListParser element) throws IOException {
	};

	public void endPairListParser(int id) throws IOException {
	};

	/**
	 * None of the callbacks is final or static, so each can be overridden on its own; overriding
	 * startPdfEndObjectParser has no effect on endPdfEndObjectParser, which stays empty until it
	 * too is overridden.
	 */
	public void startPdfEndObjectParser(int id, PdfEndObjectParser element) throws IOException {
	};

	public void endPdfEndObjectParser(int id) throws IOException {
	};

	/**
	 * No state is touched here, so this class places no rule on whether or in what order the start
	 * and end calls for an ObjectKindCheck arrive; any order an override depends on has to come
	 * from its caller.
	 */
	public void startObjectKindCheck(int id, ObjectKindCheck element) throws IOException {
	};

	public void endObjectKindCheck(int id) throws IOException {
	};

	/**
	 * startXRefEntryState and startXrefEntryState below differ only in the case of two letters.
	 * Java names are case-sensitive, so these are two separate methods with separate parameter
	 * types, XRefEntryState and XrefEntryState, and each must be overridden under its exact
	 * spelling.
	 */
	public void startXRefEntryState(int id, XRefEntryState element) throws IOException {
	};

	public void endXRefEntryState(int id) throws IOException {
	};

	/**
	 * Overriding this method does not cover startXRefEntryState above or startPdfXrefEntryState
	 * further down; each is a separate entry point with its own element type.
	 */
	public void startXrefEntryState(int id, XrefEntryState element) throws IOException {
	};

	public void endXrefEntryState(int id) throws IOException {
	};

	/**
	 * The int id is ignored by this empty body; an override that wants to match this start with
	 * its endLinkTransform has only that id to pair them on.
	 */
	public void startLinkTransform(int id, LinkTransform element) throws IOException {
	};

	public void endLinkTransform(int id) throws IOException {
	};

	/**
	 * The PositionCheckHandler argument is neither read nor stored here, so discarding it has no
	 * side effect on the object passed in.
	 */
	public void startPositionCheckHandler(int id, PositionCheckHandler element) throws IOException {
	};

	public void endPositionCheckHandler(int id) throws IOException {
	};

	/**
	 * startTrailerHandler is a separate callback from startTrailerDictHandler,
	 * startTrailerDictParser and startTrailerDictState further down; overriding one leaves the
	 * other three empty.
	 */
	public void startTrailerHandler(int id, TrailerHandler element) throws IOException {
	};

	public void endTrailerHandler(int id) throws IOException {
	};

	/**
	 * Returning normally is the only outcome of this body. If an override throws IOException here,
	 * whether endConditionalTransform is still called is decided by the caller, not by this class.
	 */
	public void startConditionalTransform(int id, ConditionalTransform element) throws IOException {
	};

	public void endConditionalTransform(int id) throws IOException {
	};

	/**
	 * Because the element is unused here, an override of startEofParser that ignores it behaves
	 * the same as not overriding at all, apart from any extra work it does.
	 */
	public void startEofParser(int id, EofParser element) throws IOException {
	};

	public void endEofParser(int id) throws IOException {
	};

	/**
	 * startStartXrefHandler and startStartXrefParser further down take different element types,
	 * StartXrefHandler and StartXrefParser, so they are distinct callbacks that do not share an
	 * override.
	 */
	public void startStartXrefHandler(int id, StartXrefHandler element) throws IOException {
	};

	public void endStartXrefHandler(int id) throws IOException {
	};

	/**
	 * Apart from parentTransform the class has no fields, so an override that records the
	 * SyntaxElement must add its own field; nothing is kept between calls here.
	 */
	public void startSyntaxElement(int id, SyntaxElement element) throws IOException {
	};

	public void endSyntaxElement(int id) throws IOException {
	};

	/**
	 * An override that needs to know whether it is between a NumberState start and its end can set
	 * a flag here and clear it in endNumberState; the base class offers no such tracking.
	 */
	public void startNumberState(int id, NumberState element) throws IOException {
	};

	public void endNumberState(int id) throws IOException {
	};

	/**
	 * ObjectRefParser, IndirectRefParser and ObjectRefHandler each have their own start and end
	 * pair in this class, so they are not interchangeable in an override.
	 */
	public void startObjectRefParser(int id, ObjectRefParser element) throws IOException {
	};

	public void endObjectRefParser(int id) throws IOException {
	};

	/**
	 * startPdfOperandHolder and startPdfOperandHandler near the end take different element types;
	 * a subclass that wants both must override both names.
	 */
	public void startPdfOperandHolder(int id, PdfOperandHolder element) throws IOException {
	};

	public void endPdfOperandHolder(int id) throws IOException {
	};

	/**
	 * The element reference arrives as passed. An override that keeps it holds the same object the
	 * caller holds, so changes made later through either reference are seen by both.
	 */
	public void startPdfStreamTransform(int id, PdfStreamTransform element) throws IOException {
	};

	public void endPdfStreamTransform(int id) throws IOException {
	};

	/**
	 * Distinct from startBoolean near the end of the class, which receives a primitive boolean
	 * value rather than a BooleanParser element.
	 */
	public void startBooleanParser(int id, BooleanParser element) throws IOException {
	};

	public void endBooleanParser(int id) throws IOException {
	};

	/**
	 * startPdfArrayParser is separate from startArrayParser, startArrayParser2 and
	 * startArrayParser3 further down, each bound to its own element type.
	 */
	public void startPdfArrayParser(int id, PdfArrayParser element) throws IOException {
	};

	public void endPdfArrayParser(int id) throws IOException {
	};

	public void startPdfTcOperatorHandler(int id, PdfTcOperatorHandler element) throws IOException {
	};

	public void endPdfTcOperatorHandler(int id) throws IOException {
	};

	/**
	 * StreamDictState, StreamDictState2 and StreamDictState3 all appear in this class, but
	 * StreamDictState3 is taken by the method named startColorDictionaryElement rather than by a
	 * method named after it.
	 */
	public void startStreamDictState(int id, StreamDictState element) throws IOException {
	};

	public void endStreamDictState(int id) throws IOException {
	};

	/**
	 * startDictionaryParser4 and startPdfDictionaryParser4 further down take DictionaryParser4 and
	 * PdfDictionaryParser4 respectively, so the two are overridden separately.
	 */
	public void startDictionaryParser4(int id, DictionaryParser4 element) throws IOException {
	};

	public void endDictionaryParser4(int id) throws IOException {
	};

	/**
	 * startReferenceParser2 takes ReferenceParser2; the unnumbered startReferenceParser further
	 * down takes ReferenceParser and is a separate callback.
	 */
	public void startReferenceParser2(int id, ReferenceParser2 element) throws IOException {
	};

	public void endReferenceParser2(int id) throws IOException {
	};

	/**
	 * startStreamLengthHandler and startStreamLengthState further down are independent; overriding
	 * one does not route StreamLengthState events here.
	 */
	public void startStreamLengthHandler(int id, StreamLengthHandler element) throws IOException {
	};

	public void endStreamLengthHandler(int id) throws IOException {
	};

	public void startDataAvailableHandler(int id, DataAvailableHandler element) throws IOException {
	};

	public void endDataAvailableHandler(int id) throws IOException {
	};

	/**
	 * The PlainObjectHandler element is ignored here, and no reference to it is kept after this
	 * call returns.
	 */
	public void startPlainObjectHandler(int id, PlainObjectHandler element) throws IOException {
	};

	public void endPlainObjectHandler(int id) throws IOException {
	};

	public void startDictionaryEnd(int id, DictionaryEnd element) throws IOException {
	};

	public void endDictionaryEnd(int id) throws IOException {
	};

	/**
	 * Start and end are not linked by this class; endStreamStartOperator does not know whether
	 * startStreamStartOperator was ever called for the same id.
	 */
	public void startStreamStartOperator(int id, StreamStartOperator element) throws IOException {
	};

	public void endStreamStartOperator(int id) throws IOException {
	};

	/**
	 * ArrayState, ArrayState2, ArrayState3, ArrayState4 and ArrayState5 each have their own start
	 * and end pair with their own element type; overriding this one leaves the others empty.
	 */
	public void startArrayState2(int id, ArrayState2 element) throws IOException {
	};

	public void endArrayState2(int id) throws IOException {
	};

	/**
	 * startStreamTransform and startPdfStreamTransform above take different types, StreamTransform
	 * and PdfStreamTransform, so neither override covers the other.
	 */
	public void startStreamTransform(int id, StreamTransform element) throws IOException {
	};

	public void endStreamTransform(int id) throws IOException {
	};

	public void startStreamEndParser(int id, StreamEndParser element) throws IOException {
	};

	public void endStreamEndParser(int id) throws IOException {
	};

	public void startAlternativeState(int id, AlternativeState element) throws IOException {
	};

	public void endAlternativeState(int id) throws IOException {
	};

	/**
	 * startIndirectRefParser, startIndirectReference and startIndirectRefOperand are three
	 * separate callbacks with three different element types.
	 */
	public void startIndirectRefParser(int id, IndirectRefParser element) throws IOException {
	};

	public void endIndirectRefParser(int id) throws IOException {
	};

	/**
	 * Even though the type is named NullObject, the argument itself can still be a null reference;
	 * this empty body is unaffected, but an override that dereferences it must check.
	 */
	public void startNullObject(int id, NullObject element) throws IOException {
	};

	public void endNullObject(int id) throws IOException {
	};

	/**
	 * CatalogHandler, CatalogTransform and CatalogDictParser events arrive through three different
	 * methods in this class, so a subclass handling all three must override each.
	 */
	public void startCatalogHandler(int id, CatalogHandler element) throws IOException {
	};

	public void endCatalogHandler(int id) throws IOException {
	};

	public void startNumericOperatorHandler(int id, NumericOperatorHandler element) throws IOException {
	};

	public void endNumericOperatorHandler(int id) throws IOException {
	};

	/**
	 * Belongs to the PdfDictionaryParser family, which has four members here: PdfDictionaryParser,
	 * PdfDictionaryParser2, PdfDictionaryParser3 and this one, each with its own pair.
	 */
	public void startPdfDictionaryParser4(int id, PdfDictionaryParser4 element) throws IOException {
	};

	public void endPdfDictionaryParser4(int id) throws IOException {
	};

	/**
	 * startResourceDictHandler takes ResourceDictHandler; startResourceDictHandler2 further down
	 * takes ResourceDictHandler2 and is overridden separately.
	 */
	public void startResourceDictHandler(int id, ResourceDictHandler element) throws IOException {
	};

	public void endResourceDictHandler(int id) throws IOException {
	};

	public void startPageTreeParser(int id, PageTreeParser element) throws IOException {
	};

	public void endPageTreeParser(int id) throws IOException {
	};

	public void startArrayElementsHandler(int id, ArrayElementsHandler element) throws IOException {
	};

	public void endArrayElementsHandler(int id) throws IOException {
	};

	public void startPdfRefOperand(int id, PdfRefOperand element) throws IOException {
	};

	public void endPdfRefOperand(int id) throws IOException {
	};

	public void startNumberTreeParser(int id, NumberTreeParser element) throws IOException {
	};

	public void endNumberTreeParser(int id) throws IOException {
	};

	public void startArrayState5(int id, ArrayState5 element) throws IOException {
	};

	public void endArrayState5(int id) throws IOException {
	};

	/**
	 * The parameter type here is ArrayEndCheck, not a type named after the method; an override
	 * must declare ArrayEndCheck for its parameter to replace this method.
	 */
	public void startPdfValueParser2(int id, ArrayEndCheck element) throws IOException {
	};

	public void endPdfValueParser2(int id) throws IOException {
	};

	public void startPageBoxHandler(int id, PageBoxHandler element) throws IOException {
	};

	public void endPageBoxHandler(int id) throws IOException {
	};

	public void startResourcesDictionaryTransform(int id, ResourcesDictionaryTransform element) throws IOException {
	};

	public void endResourcesDictionaryTransform(int id) throws IOException {
	};

	public void startTrailerDictParser(int id, TrailerDictParser element) throws IOException {
	};

	public void endTrailerDictParser(int id) throws IOException {
	};

	/**
	 * DictionaryParser and its numbered variants DictionaryParser2 through DictionaryParser6 each
	 * have their own pair here; overriding startDictionaryParser affects none of the numbered
	 * ones.
	 */
	public void startDictionaryParser(int id, DictionaryParser element) throws IOException {
	};

	public void endDictionaryParser(int id) throws IOException {
	};

	public void startColorSpaceDictParser(int id, ColorSpaceDictParser element) throws IOException {
	};

	public void endColorSpaceDictParser(int id) throws IOException {
	};

	/**
	 * The PdfDictionaryElement argument is not inspected, so any subtype of PdfDictionaryElement
	 * is accepted here and reaches an override unchanged.
	 */
	public void startPdfDictionaryElement(int id, PdfDictionaryElement element) throws IOException {
	};

	public void endPdfDictionaryElement(int id) throws IOException {
	};

	public void startDictionaryParser6(int id, DictionaryParser6 element) throws IOException {
	};

	public void endDictionaryParser6(int id) throws IOException {
	};

	public void startPdfInfoDictionary(int id, PdfInfoDictionary element) throws IOException {
	};

	public void endPdfInfoDictionary(int id) throws IOException {
	};

	public void startDocInfoTransform(int id, DocInfoTransform element) throws IOException {
	};

	public void endDocInfoTransform(int id) throws IOException {
	};

	public void startAnnotationTransform(int id, AnnotationTransform element) throws IOException {
	};

	public void endAnnotationTransform(int id) throws IOException {
	};

	/**
	 * DictionaryHandler3, DictionaryHandler4 and this DictionaryHandler5 method each take the type
	 * matching their names, unlike startDictionaryHandler, startDictionaryHandler2 and
	 * startDictionaryHandler6.
	 */
	public void startDictionaryHandler5(int id, DictionaryHandler5 element) throws IOException {
	};

	public void endDictionaryHandler5(int id) throws IOException {
	};

	/**
	 * startArrayOperator and startArrayOperator2 further down take ArrayOperator and
	 * ArrayOperator2; they are independent overrides.
	 */
	public void startArrayOperator(int id, ArrayOperator element) throws IOException {
	};

	public void endArrayOperator(int id) throws IOException {
	};

	public void startElementObject(int id, ElementObject element) throws IOException {
	};

	public void endElementObject(int id) throws IOException {
	};

	public void startPdfDictionaryHandler2(int id, PdfDictionaryHandler2 element) throws IOException {
	};

	public void endPdfDictionaryHandler2(int id) throws IOException {
	};

	/**
	 * startFontDictionaryHandler takes FontDictionaryHandler, while startFontDictionaryHandler2
	 * near the end takes FontDictionaryHandler2; each needs its own override.
	 */
	public void startFontDictionaryHandler(int id, FontDictionaryHandler element) throws IOException {
	};

	public void endFontDictionaryHandler(int id) throws IOException {
	};

	public void startPdfDictionaryParser3(int id, PdfDictionaryParser3 element) throws IOException {
	};

	public void endPdfDictionaryParser3(int id) throws IOException {
	};

	public void startFontDescriptorHandler(int id, FontDescriptorHandler element) throws IOException {
	};

	public void endFontDescriptorHandler(int id) throws IOException {
	};

	/**
	 * An override that throws from here stops its own processing of the BoundsPairState, but this
	 * class holds no partial state that would need cleaning up.
	 */
	public void startBoundsPairState(int id, BoundsPairState element) throws IOException {
	};

	public void endBoundsPairState(int id) throws IOException {
	};

	public void startSoftMaskParser(int id, SoftMaskParser element) throws IOException {
	};

	public void endSoftMaskParser(int id) throws IOException {
	};

	public void startPdfOutlineRootParser(int id, PdfOutlineRootParser element) throws IOException {
	};

	public void endPdfOutlineRootParser(int id) throws IOException {
	};

	public void startPdfObjectValueParser(int id, PdfObjectValueParser element) throws IOException {
	};

	public void endPdfObjectValueParser(int id) throws IOException {
	};

	public void startPdfOutlineItemParser(int id, PdfOutlineItemParser element) throws IOException {
	};

	public void endPdfOutlineItemParser(int id) throws IOException {
	};

	public void startAnnotationDictionaryParser(int id, AnnotationDictionaryParser element) throws IOException {
	};

	public void endAnnotationDictionaryParser(int id) throws IOException {
	};

	/**
	 * startDictionaryTransform and startDictionaryTransform2 take different element types and are
	 * overridden independently.
	 */
	public void startDictionaryTransform(int id, DictionaryTransform element) throws IOException {
	};

	public void endDictionaryTransform(int id) throws IOException {
	};

	/**
	 * Takes a PdfKeyedParser; an override of startDictionaryHandler must use that parameter type.
	 * The method named startDictionaryHandler2 takes DictionaryHandler, so the method name alone
	 * does not tell which type a dictionary handler callback receives.
	 */
	public void startDictionaryHandler(int id, PdfKeyedParser element) throws IOException {
	};

	public void endDictionaryHandler(int id) throws IOException {
	};

	public void startDictionaryBodyState(int id, DictionaryBodyState element) throws IOException {
	};

	public void endDictionaryBodyState(int id) throws IOException {
	};

	/**
	 * The parameter type is SimpleDictState; an override of startDictionaryElement must declare
	 * SimpleDictState to take the place of this method.
	 */
	public void startDictionaryElement(int id, SimpleDictState element) throws IOException {
	};

	public void endDictionaryElement(int id) throws IOException {
	};

	public void startDictionaryTransform2(int id, DictionaryTransform2 element) throws IOException {
	};

	public void endDictionaryTransform2(int id) throws IOException {
	};

	/**
	 * The DictionaryObject reference is dropped when this method returns; nothing in the class
	 * keeps it.
	 */
	public void startDictionaryObject(int id, DictionaryObject element) throws IOException {
	};

	public void endDictionaryObject(int id) throws IOException {
	};

	public void startDecodeParamsParser(int id, DecodeParamsParser element) throws IOException {
	};

	public void endDecodeParamsParser(int id) throws IOException {
	};

	/**
	 * Although the method is named startDictionaryHandler2, its parameter is DictionaryHandler;
	 * DictionaryHandler2 elements go instead to startDictionaryHandler6.
	 */
	public void startDictionaryHandler2(int id, DictionaryHandler element) throws IOException {
	};

	public void endDictionaryHandler2(int id) throws IOException {
	};

	public void startBaseKeyDictionary(int id, BaseKeyDictionary element) throws IOException {
	};

	public void endBaseKeyDictionary(int id) throws IOException {
	};

	/**
	 * StreamDictParser2 is handled here and StreamDictParser by startStreamDictParser further
	 * down; neither override covers the other.
	 */
	public void startStreamDictParser2(int id, StreamDictParser2 element) throws IOException {
	};

	public void endStreamDictParser2(int id) throws IOException {
	};

	public void startPdfDictionaryHandler(int id, PdfDictionaryHandler element) throws IOException {
	};

	public void endPdfDictionaryHandler(int id) throws IOException {
	};

	public void startDefTransform(int id, DefTransform element) throws IOException {
	};

	public void endDefTransform(int id) throws IOException {
	};

	/**
	 * endDictionaryParser3 takes only the id, so an override that needs the DictionaryParser3 from
	 * this start call must keep it itself until the end call.
	 */
	public void startDictionaryParser3(int id, DictionaryParser3 element) throws IOException {
	};

	public void endDictionaryParser3(int id) throws IOException {
	};

	public void startAcroFormDictState(int id, AcroFormDictState element) throws IOException {
	};

	public void endAcroFormDictState(int id) throws IOException {
	};

	/**
	 * DictionaryState, DictionaryState2, DictionaryState3 and DictionaryState4 each get their own
	 * pair of callbacks in this class.
	 */
	public void startDictionaryState3(int id, DictionaryState3 element) throws IOException {
	};

	public void endDictionaryState3(int id) throws IOException {
	};

	/**
	 * The parameter type is ActionDictParser; an override of startFormDictionaryElement has to
	 * declare ActionDictParser to match.
	 */
	public void startFormDictionaryElement(int id, ActionDictParser element) throws IOException {
	};

	public void endFormDictionaryElement(int id) throws IOException {
	};

	public void startAppearanceCharacteristicsParser(int id, AppearanceCharacteristicsParser element) throws IOException {
	};

	public void endAppearanceCharacteristicsParser(int id) throws IOException {
	};

	/**
	 * The parameter type is CtGroupChrType; an override of startEntryDictionaryElement has to
	 * declare CtGroupChrType to match.
	 */
	public void startEntryDictionaryElement(int id, CtGroupChrType element) throws IOException {
	};

	public void endEntryDictionaryElement(int id) throws IOException {
	};

	public void startPdfEncryptionDictState(int id, PdfEncryptionDictState element) throws IOException {
	};

	public void endPdfEncryptionDictState(int id) throws IOException {
	};

	/**
	 * The UriTransform element is passed by reference; an override sees the same object the caller
	 * passed, with no copy made in this class.
	 */
	public void startUriTransform(int id, UriTransform element) throws IOException {
	};

	public void endUriTransform(int id) throws IOException {
	};

	public void startArrayTransform(int id, ArrayTransform element) throws IOException {
	};

	public void endArrayTransform(int id) throws IOException {
	};

	/**
	 * An override of startOptionalArrayState that does nothing but return has the same effect as
	 * this base method.
	 */
	public void startOptionalArrayState(int id, OptionalArrayState element) throws IOException {
	};

	public void endOptionalArrayState(int id) throws IOException {
	};

	public void startGraphicsStateOperator(int id, GraphicsStateOperator element) throws IOException {
	};

	public void endGraphicsStateOperator(int id) throws IOException {
	};

	public void startImageMaskTransform(int id, ImageMaskTransform element) throws IOException {
	};

	public void endImageMaskTransform(int id) throws IOException {
	};

	/**
	 * The unnumbered startReferenceParser takes ReferenceParser, separate from
	 * startReferenceParser2 above.
	 */
	public void startReferenceParser(int id, ReferenceParser element) throws IOException {
	};

	public void endReferenceParser(int id) throws IOException {
	};

	/**
	 * ImageDictionaryParser and ImageDictionaryTransform further down each have their own pair;
	 * overriding this method leaves ImageDictionaryTransform events empty.
	 */
	public void startImageDictionaryParser(int id, ImageDictionaryParser element) throws IOException {
	};

	public void endImageDictionaryParser(int id) throws IOException {
	};

	public void startPdfDictionaryNode(int id, PdfDictionaryNode element) throws IOException {
	};

	public void endPdfDictionaryNode(int id) throws IOException {
	};

	public void startTypeKeyDictionary(int id, TypeKeyDictionary element) throws IOException {
	};

	public void endTypeKeyDictionary(int id) throws IOException {
	};

	public void startDictionaryEntriesState(int id, DictionaryEntriesState element) throws IOException {
	};

	public void endDictionaryEntriesState(int id) throws IOException {
	};

	public void startPdfOptionalContentTransform(int id, PdfOptionalContentTransform element) throws IOException {
	};

	public void endPdfOptionalContentTransform(int id) throws IOException {
	};

	/**
	 * The parameter type is DictionaryHandler2; an override of startDictionaryHandler6 must
	 * declare DictionaryHandler2 for its parameter.
	 */
	public void startDictionaryHandler6(int id, DictionaryHandler2 element) throws IOException {
	};

	public void endDictionaryHandler6(int id) throws IOException {
	};

	public void startTypedDictionaryTransform(int id, TypedDictionaryTransform element) throws IOException {
	};

	public void endTypedDictionaryTransform(int id) throws IOException {
	};

	public void startOcConfigHandler(int id, OcConfigHandler element) throws IOException {
	};

	public void endOcConfigHandler(int id) throws IOException {
	};

	/**
	 * startCatalogTransform is separate from startCatalogHandler above and startCatalogDictParser
	 * below.
	 */
	public void startCatalogTransform(int id, CatalogTransform element) throws IOException {
	};

	public void endCatalogTransform(int id) throws IOException {
	};

	public void startCreatorSubtypeDictionary(int id, CreatorSubtypeDictionary element) throws IOException {
	};

	public void endCreatorSubtypeDictionary(int id) throws IOException {
	};

	public void startLanguageDictionaryHandler(int id, LanguageDictionaryHandler element) throws IOException {
	};

	public void endLanguageDictionaryHandler(int id) throws IOException {
	};

	public void startExportStateHandler(int id, ExportStateHandler element) throws IOException {
	};

	public void endExportStateHandler(int id) throws IOException {
	};

	public void startRangeDictionaryHandler(int id, RangeDictionaryHandler element) throws IOException {
	};

	public void endRangeDictionaryHandler(int id) throws IOException {
	};

	public void startAnnotationDictState(int id, AnnotationDictState element) throws IOException {
	};

	public void endAnnotationDictState(int id) throws IOException {
	};

	/**
	 * The id is passed as a plain int with no range check here, so negative or zero ids reach an
	 * override unchanged.
	 */
	public void startViewStateParser(int id, ViewStateParser element) throws IOException {
	};

	public void endViewStateParser(int id) throws IOException {
	};

	/**
	 * DictionaryParser5 is overridden here alone; the other numbered dictionary parsers keep their
	 * empty bodies unless overridden too.
	 */
	public void startDictionaryParser5(int id, DictionaryParser5 element) throws IOException {
	};

	public void endDictionaryParser5(int id) throws IOException {
	};

	public void startPdfSubtypeDictionary(int id, PdfSubtypeDictionary element) throws IOException {
	};

	public void endPdfSubtypeDictionary(int id) throws IOException {
	};

	public void startDictionaryParser2(int id, DictionaryParser2 element) throws IOException {
	};

	public void endDictionaryParser2(int id) throws IOException {
	};

	public void startSubtypeDictHandler(int id, SubtypeDictHandler element) throws IOException {
	};

	public void endSubtypeDictHandler(int id) throws IOException {
	};

	/**
	 * SubtypeDictionary, SubtypeDictHandler and SubtypeDictionaryTransform each have their own
	 * pair of callbacks around this one.
	 */
	public void startSubtypeDictionary(int id, SubtypeDictionary element) throws IOException {
	};

	public void endSubtypeDictionary(int id) throws IOException {
	};

	public void startSubtypeDictionaryTransform(int id, SubtypeDictionaryTransform element) throws IOException {
	};

	public void endSubtypeDictionaryTransform(int id) throws IOException {
	};

	public void startPdfActionsTransform(int id, PdfActionsTransform element) throws IOException {
	};

	public void endPdfActionsTransform(int id) throws IOException {
	};

	public void startHalftoneParser(int id, HalftoneParser element) throws IOException {
	};

	public void endHalftoneParser(int id) throws IOException {
	};

	public void startLabelTransform(int id, LabelTransform element) throws IOException {
	};

	public void endLabelTransform(int id) throws IOException {
	};

	/**
	 * startSimpleDictionaryParser takes SimpleDictionaryParser, not SimpleDictState; the latter
	 * goes to startDictionaryElement.
	 */
	public void startSimpleDictionaryParser(int id, SimpleDictionaryParser element) throws IOException {
	};

	public void endSimpleDictionaryParser(int id) throws IOException {
	};

	/**
	 * ArrayHandler and its numbered variants ArrayHandler2 through ArrayHandler6 each have their
	 * own callbacks; overriding this one covers only ArrayHandler5.
	 */
	public void startArrayHandler5(int id, ArrayHandler5 element) throws IOException {
	};

	public void endArrayHandler5(int id) throws IOException {
	};

	public void startInfoDictionaryHandler(int id, InfoDictionaryHandler element) throws IOException {
	};

	public void endInfoDictionaryHandler(int id) throws IOException {
	};

	public void startMarkedContentTransform(int id, MarkedContentTransform element) throws IOException {
	};

	public void endMarkedContentTransform(int id) throws IOException {
	};

	public void startStructTreeRootParser(int id, StructTreeRootParser element) throws IOException {
	};

	public void endStructTreeRootParser(int id) throws IOException {
	};

	public void startTrailerDictState(int id, TrailerDictState element) throws IOException {
	};

	public void endTrailerDictState(int id) throws IOException {
	};

	public void startCryptFilterDictParser(int id, CryptFilterDictParser element) throws IOException {
	};

	public void endCryptFilterDictParser(int id) throws IOException {
	};

	/**
	 * startCryptFilterParser and startCryptFilterDictParser above take different element types and
	 * do not share an override.
	 */
	public void startCryptFilterParser(int id, CryptFilterParser element) throws IOException {
	};

	public void endCryptFilterParser(int id) throws IOException {
	};

	public void startDictionaryStartState(int id, DictionaryStartState element) throws IOException {
	};

	public void endDictionaryStartState(int id) throws IOException {
	};

	public void startActionDictionaryHandler(int id, ActionDictionaryHandler element) throws IOException {
	};

	public void endActionDictionaryHandler(int id) throws IOException {
	};

	public void startPdfTypeDictionary(int id, PdfTypeDictionary element) throws IOException {
	};

	public void endPdfTypeDictionary(int id) throws IOException {
	};

	public void startPlainDictionaryParser(int id, PlainDictionaryParser element) throws IOException {
	};

	public void endPlainDictionaryParser(int id) throws IOException {
	};

	public void startTypedDictionaryOperator(int id, TypedDictionaryOperator element) throws IOException {
	};

	public void endTypedDictionaryOperator(int id) throws IOException {
	};

	/**
	 * As with the other end methods, endDictionaryState4 receives no DictionaryState4, so any
	 * cleanup it needs must rely on state the subclass saved itself.
	 */
	public void startDictionaryState4(int id, DictionaryState4 element) throws IOException {
	};

	public void endDictionaryState4(int id) throws IOException {
	};

	public void startTypedDictState(int id, TypedDictState element) throws IOException {
	};

	public void endTypedDictState(int id) throws IOException {
	};

	public void startResourceDictionaryElement(int id, ResourceDictionaryElement element) throws IOException {
	};

	public void endResourceDictionaryElement(int id) throws IOException {
	};

	/**
	 * startResourceDictHandler2 takes ResourceDictHandler2 only; ResourceDictHandler events still
	 * go to startResourceDictHandler.
	 */
	public void startResourceDictHandler2(int id, ResourceDictHandler2 element) throws IOException {
	};

	public void endResourceDictHandler2(int id) throws IOException {
	};

	public void startDictionaryStep(int id, DictionaryStep element) throws IOException {
	};

	public void endDictionaryStep(int id) throws IOException {
	};

	/**
	 * StreamDictionaryParser, StreamDictionaryParser2 and StreamDictionaryParser3 each have their
	 * own pair in this class.
	 */
	public void startStreamDictionaryParser2(int id, StreamDictionaryParser2 element) throws IOException {
	};

	public void endStreamDictionaryParser2(int id) throws IOException {
	};

	/**
	 * The parameter type is CtCharType; an override of startStreamDictionaryElement has to declare
	 * CtCharType to replace this method.
	 */
	public void startStreamDictionaryElement(int id, CtCharType element) throws IOException {
	};

	public void endStreamDictionaryElement(int id) throws IOException {
	};

	public void startStreamDictionaryParser(int id, StreamDictionaryParser element) throws IOException {
	};

	public void endStreamDictionaryParser(int id) throws IOException {
	};

	public void startPdfStreamDictionaryHandler(int id, PdfStreamDictionaryHandler element) throws IOException {
	};

	public void endPdfStreamDictionaryHandler(int id) throws IOException {
	};

	public void startEmbeddedFileParams(int id, EmbeddedFileParams element) throws IOException {
	};

	public void endEmbeddedFileParams(int id) throws IOException {
	};

	/**
	 * The unnumbered DictionaryState pair is separate from the numbered DictionaryState2, 3 and 4
	 * pairs.
	 */
	public void startDictionaryState(int id, DictionaryState element) throws IOException {
	};

	public void endDictionaryState(int id) throws IOException {
	};

	public void startLayoutDictionaryHandler(int id, LayoutDictionaryHandler element) throws IOException {
	};

	public void endLayoutDictionaryHandler(int id) throws IOException {
	};

	/**
	 * startPdfDictionaryParser takes PdfDictionaryParser and is separate from the numbered
	 * PdfDictionaryParser callbacks.
	 */
	public void startPdfDictionaryParser(int id, PdfDictionaryParser element) throws IOException {
	};

	public void endPdfDictionaryParser(int id) throws IOException {
	};

	public void startFileSpecDictionaryParser(int id, FileSpecDictionaryParser element) throws IOException {
	};

	public void endFileSpecDictionaryParser(int id) throws IOException {
	};

	public void startFileSpecState(int id, FileSpecState element) throws IOException {
	};

	public void endFileSpecState(int id) throws IOException {
	};

	public void startVersionDictParser(int id, VersionDictParser element) throws IOException {
	};

	public void endVersionDictParser(int id) throws IOException {
	};

	public void startImageDictionaryTransform(int id, ImageDictionaryTransform element) throws IOException {
	};

	public void endImageDictionaryTransform(int id) throws IOException {
	};

	public void startDocumentDictionaryParser(int id, DocumentDictionaryParser element) throws IOException {
	};

	public void endDocumentDictionaryParser(int id) throws IOException {
	};

	/**
	 * startCatalogDictParser is a third catalog-named callback alongside startCatalogHandler and
	 * startCatalogTransform, each with its own type.
	 */
	public void startCatalogDictParser(int id, CatalogDictParser element) throws IOException {
	};

	public void endCatalogDictParser(int id) throws IOException {
	};

	public void startPageObjectDictParser(int id, PageObjectDictParser element) throws IOException {
	};

	public void endPageObjectDictParser(int id) throws IOException {
	};

	public void startPanoseDictionary(int id, PanoseDictionary element) throws IOException {
	};

	public void endPanoseDictionary(int id) throws IOException {
	};

	public void startViewerPreferencesTransform(int id, ViewerPreferencesTransform element) throws IOException {
	};

	public void endViewerPreferencesTransform(int id) throws IOException {
	};

	public void startCalRgbParser(int id, CalRgbParser element) throws IOException {
	};

	public void endCalRgbParser(int id) throws IOException {
	};

	public void startColorantsOperator(int id, ColorantsOperator element) throws IOException {
	};

	public void endColorantsOperator(int id) throws IOException {
	};

	/**
	 * The parameter type is StreamDictState3; an override of startColorDictionaryElement must
	 * declare StreamDictState3 to match.
	 */
	public void startColorDictionaryElement(int id, StreamDictState3 element) throws IOException {
	};

	public void endColorDictionaryElement(int id) throws IOException {
	};

	/**
	 * StreamDictionaryHandler2 is handled here; StreamDictionaryHandler goes to
	 * startStreamDictionaryHandler below.
	 */
	public void startStreamDictionaryHandler2(int id, StreamDictionaryHandler2 element) throws IOException {
	};

	public void endStreamDictionaryHandler2(int id) throws IOException {
	};

	public void startDictionaryHandler3(int id, DictionaryHandler3 element) throws IOException {
	};

	public void endDictionaryHandler3(int id) throws IOException {
	};

	public void startHeaderState(int id, HeaderState element) throws IOException {
	};

	public void endHeaderState(int id) throws IOException {
	};

	public void startOptionalContentDictionaryTransform(int id, OptionalContentDictionaryTransform element) throws IOException {
	};

	public void endOptionalContentDictionaryTransform(int id) throws IOException {
	};

	/**
	 * startDictionaryOperator and startDictionaryOperator2 take different element types and are
	 * overridden separately.
	 */
	public void startDictionaryOperator(int id, DictionaryOperator element) throws IOException {
	};

	public void endDictionaryOperator(int id) throws IOException {
	};

	public void startStreamDictionaryHandler(int id, StreamDictionaryHandler element) throws IOException {
	};

	public void endStreamDictionaryHandler(int id) throws IOException {
	};

	public void startStreamDictionaryParser3(int id, StreamDictionaryParser3 element) throws IOException {
	};

	public void endStreamDictionaryParser3(int id) throws IOException {
	};

	/**
	 * The parameter type is XRefStreamDictionary; an override of startStreamArrayElement must
	 * declare XRefStreamDictionary.
	 */
	public void startStreamArrayElement(int id, XRefStreamDictionary element) throws IOException {
	};

	public void endStreamArrayElement(int id) throws IOException {
	};

	public void startPdfArrayParseState(int id, PdfArrayParseState element) throws IOException {
	};

	public void endPdfArrayParseState(int id) throws IOException {
	};

	public void startPdfDictionaryState(int id, PdfDictionaryState element) throws IOException {
	};

	public void endPdfDictionaryState(int id) throws IOException {
	};

	/**
	 * StreamDictState2 is handled here, StreamDictState by startStreamDictState and
	 * StreamDictState3 by startColorDictionaryElement.
	 */
	public void startStreamDictState2(int id, StreamDictState2 element) throws IOException {
	};

	public void endStreamDictState2(int id) throws IOException {
	};

	public void startStreamDictHandler(int id, StreamDictHandler element) throws IOException {
	};

	public void endStreamDictHandler(int id) throws IOException {
	};

	public void startDecodeParmsDictionary(int id, DecodeParmsDictionary element) throws IOException {
	};

	public void endDecodeParmsDictionary(int id) throws IOException {
	};

	public void startOutputIntentDictState(int id, OutputIntentDictState element) throws IOException {
	};

	public void endOutputIntentDictState(int id) throws IOException {
	};

	public void startTrailerDictHandler(int id, TrailerDictHandler element) throws IOException {
	};

	public void endTrailerDictHandler(int id) throws IOException {
	};

	/**
	 * PdfDictionaryParser2 elements arrive here; startPdfDictionaryParser2b further down takes
	 * PdfTitleParser instead and is a separate callback.
	 */
	public void startPdfDictionaryParser2(int id, PdfDictionaryParser2 element) throws IOException {
	};

	public void endPdfDictionaryParser2(int id) throws IOException {
	};

	public void startDictionaryState2(int id, DictionaryState2 element) throws IOException {
	};

	public void endDictionaryState2(int id) throws IOException {
	};

	public void startDictionaryOperator2(int id, DictionaryOperator2 element) throws IOException {
	};

	public void endDictionaryOperator2(int id) throws IOException {
	};

	public void startKeyedDictionaryParser(int id, KeyedDictionaryParser element) throws IOException {
	};

	public void endKeyedDictionaryParser(int id) throws IOException {
	};

	/**
	 * StreamHandler, StreamHandler2 and StreamHandler3 each have their own start and end pair.
	 */
	public void startStreamHandler(int id, StreamHandler element) throws IOException {
	};

	public void endStreamHandler(int id) throws IOException {
	};

	public void startDictionaryBody(int id, DictionaryBody element) throws IOException {
	};

	public void endDictionaryBody(int id) throws IOException {
	};

	public void startStreamDictParser(int id, StreamDictParser element) throws IOException {
	};

	public void endStreamDictParser(int id) throws IOException {
	};

	public void startDictionaryStartTransform(int id, DictionaryStartTransform element) throws IOException {
	};

	public void endDictionaryStartTransform(int id) throws IOException {
	};

	public void startStartDictionaryHandler(int id, StartDictionaryHandler element) throws IOException {
	};

	public void endStartDictionaryHandler(int id) throws IOException {
	};

	/**
	 * Overriding startDictionaryHandler4 leaves endDictionaryHandler4 empty unless it is
	 * overridden as well.
	 */
	public void startDictionaryHandler4(int id, DictionaryHandler4 element) throws IOException {
	};

	public void endDictionaryHandler4(int id) throws IOException {
	};

	public void startFillAlphaOperator(int id, FillAlphaOperator element) throws IOException {
	};

	public void endFillAlphaOperator(int id) throws IOException {
	};

	public void startCMapEncodingState(int id, CMapEncodingState element) throws IOException {
	};

	public void endCMapEncodingState(int id) throws IOException {
	};

	public void startIccProfileState(int id, IccProfileState element) throws IOException {
	};

	public void endIccProfileState(int id) throws IOException {
	};

	public void startEmptyValueParser(int id, EmptyValueParser element) throws IOException {
	};

	public void endEmptyValueParser(int id) throws IOException {
	};

	public void startFilterState(int id, FilterState element) throws IOException {
	};

	public void endFilterState(int id) throws IOException {
	};

	public void startNamedObjectParser(int id, NamedObjectParser element) throws IOException {
	};

	public void endNamedObjectParser(int id) throws IOException {
	};

	public void startContentLoopParser(int id, ContentLoopParser element) throws IOException {
	};

	public void endContentLoopParser(int id) throws IOException {
	};

	public void startObjectState(int id, ObjectState element) throws IOException {
	};

	public void endObjectState(int id) throws IOException {
	};

	public void startBlendModeOperator(int id, BlendModeOperator element) throws IOException {
	};

	public void endBlendModeOperator(int id) throws IOException {
	};

	/**
	 * startStreamHandler3 takes StreamHandler3 and does not receive StreamHandler or
	 * StreamHandler2 elements.
	 */
	public void startStreamHandler3(int id, StreamHandler3 element) throws IOException {
	};

	public void endStreamHandler3(int id) throws IOException {
	};

	/**
	 * ColorSpaceTransform and ColorSpaceTransform2 each have their own pair; overriding this one
	 * leaves ColorSpaceTransform2 empty.
	 */
	public void startColorSpaceTransform(int id, ColorSpaceTransform element) throws IOException {
	};

	public void endColorSpaceTransform(int id) throws IOException {
	};

	public void startColorSpaceHandler(int id, ColorSpaceHandler element) throws IOException {
	};

	public void endColorSpaceHandler(int id) throws IOException {
	};

	public void startOperandArrayHandler(int id, OperandArrayHandler element) throws IOException {
	};

	public void endOperandArrayHandler(int id) throws IOException {
	};

	/**
	 * startColorSpaceTransform2 takes ColorSpaceTransform2 only; it is unrelated in dispatch to
	 * startColorSpaceTransform above.
	 */
	public void startColorSpaceTransform2(int id, ColorSpaceTransform2 element) throws IOException {
	};

	public void endColorSpaceTransform2(int id) throws IOException {
	};

	public void startOptionalValue(int id, OptionalValue element) throws IOException {
	};

	public void endOptionalValue(int id) throws IOException {
	};

	public void startPassThroughOperator(int id, PassThroughOperator element) throws IOException {
	};

	public void endPassThroughOperator(int id) throws IOException {
	};

	public void startPairTransform(int id, PairTransform element) throws IOException {
	};

	public void endPairTransform(int id) throws IOException {
	};

	public void startTextStateOperand(int id, TextStateOperand element) throws IOException {
	};

	public void endTextStateOperand(int id) throws IOException {
	};

	public void startTextMatrixOperator(int id, TextMatrixOperator element) throws IOException {
	};

	public void endTextMatrixOperator(int id) throws IOException {
	};

	public void startColorSpaceState(int id, ColorSpaceState element) throws IOException {
	};

	public void endColorSpaceState(int id) throws IOException {
	};

	/**
	 * startArrayHandler4 handles ArrayHandler4 only, independent of the other numbered array
	 * handlers.
	 */
	public void startArrayHandler4(int id, ArrayHandler4 element) throws IOException {
	};

	public void endArrayHandler4(int id) throws IOException {
	};

	public void startPdfArrayHandler(int id, PdfArrayHandler element) throws IOException {
	};

	public void endPdfArrayHandler(int id) throws IOException {
	};

	public void startLineParamTransform(int id, LineParamTransform element) throws IOException {
	};

	public void endLineParamTransform(int id) throws IOException {
	};

	public void startNumberArrayState(int id, NumberArrayState element) throws IOException {
	};

	public void endNumberArrayState(int id) throws IOException {
	};

	public void startArrayValue(int id, ArrayValue element) throws IOException {
	};

	public void endArrayValue(int id) throws IOException {
	};

	public void startPdfArrayElement(int id, PdfArrayElement element) throws IOException {
	};

	public void endPdfArrayElement(int id) throws IOException {
	};

	/**
	 * startValueHandler takes ValueHandler; ValueHandler2 goes to startValueHandler2 further down.
	 */
	public void startValueHandler(int id, ValueHandler element) throws IOException {
	};

	public void endValueHandler(int id) throws IOException {
	};

	public void startArrayObject(int id, ArrayObject element) throws IOException {
	};

	public void endArrayObject(int id) throws IOException {
	};

	/**
	 * The parameter type is PdfTitleParser; an override of startPdfDictionaryParser2b must declare
	 * PdfTitleParser, and it does not receive PdfDictionaryParser2 elements.
	 */
	public void startPdfDictionaryParser2b(int id, PdfTitleParser element) throws IOException {
	};

	public void endPdfDictionaryParser2b(int id) throws IOException {
	};

	public void startMatrixOperand(int id, MatrixOperand element) throws IOException {
	};

	public void endMatrixOperand(int id) throws IOException {
	};

	public void startValueReferenceState(int id, ValueReferenceState element) throws IOException {
	};

	public void endValueReferenceState(int id) throws IOException {
	};

	/**
	 * The parameter type is PdfValueNode; an override of startOperatorElement must declare
	 * PdfValueNode to replace this method.
	 */
	public void startOperatorElement(int id, PdfValueNode element) throws IOException {
	};

	public void endOperatorElement(int id) throws IOException {
	};

	public void startImageOperatorParser(int id, ImageOperatorParser element) throws IOException {
	};

	public void endImageOperatorParser(int id) throws IOException {
	};

	public void startNamedOpHandler(int id, NamedOpHandler element) throws IOException {
	};

	public void endNamedOpHandler(int id) throws IOException {
	};

	public void startStreamDataHandler(int id, StreamDataHandler element) throws IOException {
	};

	public void endStreamDataHandler(int id) throws IOException {
	};

	/**
	 * ArrayHandler3 is handled here alone; the other numbered array handlers keep their own empty
	 * bodies.
	 */
	public void startArrayHandler3(int id, ArrayHandler3 element) throws IOException {
	};

	public void endArrayHandler3(int id) throws IOException {
	};

	public void startSeekOperator(int id, SeekOperator element) throws IOException {
	};

	public void endSeekOperator(int id) throws IOException {
	};

	public void startStreamPositionParser(int id, StreamPositionParser element) throws IOException {
	};

	public void endStreamPositionParser(int id) throws IOException {
	};

	public void startIndirectReference(int id, IndirectReference element) throws IOException {
	};

	public void endIndirectReference(int id) throws IOException {
	};

	public void startPdfStreamElement(int id, PdfStreamElement element) throws IOException {
	};

	public void endPdfStreamElement(int id) throws IOException {
	};

	/**
	 * The parameter type is PositionRestoreOperator; an override of startFilterVisitorPlaceholder
	 * must declare PositionRestoreOperator.
	 */
	public void startFilterVisitorPlaceholder(int id, PositionRestoreOperator element) throws IOException {
	};

	public void endFilterVisitorPlaceholder(int id) throws IOException {
	};

	public void startPdfStreamParseState(int id, PdfStreamParseState element) throws IOException {
	};

	public void endPdfStreamParseState(int id) throws IOException {
	};

	public void startObjectStartTransform(int id, ObjectStartTransform element) throws IOException {
	};

	public void endObjectStartTransform(int id) throws IOException {
	};

	public void startSequenceTransform(int id, SequenceTransform element) throws IOException {
	};

	public void endSequenceTransform(int id) throws IOException {
	};

	public void startIntPairParser(int id, IntPairParser element) throws IOException {
	};

	public void endIntPairParser(int id) throws IOException {
	};

	public void startTokenValueParser(int id, TokenValueParser element) throws IOException {
	};

	public void endTokenValueParser(int id) throws IOException {
	};

	public void startStreamContentHandler(int id, StreamContentHandler element) throws IOException {
	};

	public void endStreamContentHandler(int id) throws IOException {
	};

	public void startObjectSeekParser(int id, ObjectSeekParser element) throws IOException {
	};

	public void endObjectSeekParser(int id) throws IOException {
	};

	public void startStreamOffsetState(int id, StreamOffsetState element) throws IOException {
	};

	public void endStreamOffsetState(int id) throws IOException {
	};

	/**
	 * startArrayValueParser2 takes ArrayValueParser2; startArrayValueParser further down takes
	 * ArrayValueParser.
	 */
	public void startArrayValueParser2(int id, ArrayValueParser2 element) throws IOException {
	};

	public void endArrayValueParser2(int id) throws IOException {
	};

	public void startSimpleOperandParser(int id, SimpleOperandParser element) throws IOException {
	};

	public void endSimpleOperandParser(int id) throws IOException {
	};

	/**
	 * ReferenceHandler, ReferenceHandler2 and ReferenceHandler3 each have their own pair of
	 * callbacks in this class.
	 */
	public void startReferenceHandler3(int id, ReferenceHandler3 element) throws IOException {
	};

	public void endReferenceHandler3(int id) throws IOException {
	};

	public void startRecordHandler(int id, RecordHandler element) throws IOException {
	};

	public void endRecordHandler(int id) throws IOException {
	};

	/**
	 * startStreamHandler2 receives StreamHandler2 elements only.
	 */
	public void startStreamHandler2(int id, StreamHandler2 element) throws IOException {
	};

	public void endStreamHandler2(int id) throws IOException {
	};

	public void startObjectRefHandler(int id, ObjectRefHandler element) throws IOException {
	};

	public void endObjectRefHandler(int id) throws IOException {
	};

	/**
	 * startReferenceHandler2 is separate from startReferenceHandler and startReferenceHandler3.
	 */
	public void startReferenceHandler2(int id, ReferenceHandler2 element) throws IOException {
	};

	public void endReferenceHandler2(int id) throws IOException {
	};

	public void startStreamBodyHandler(int id, StreamBodyHandler element) throws IOException {
	};

	public void endStreamBodyHandler(int id) throws IOException {
	};

	public void startStartXrefParser(int id, StartXrefParser element) throws IOException {
	};

	public void endStartXrefParser(int id) throws IOException {
	};

	public void startPdfEmptyParser(int id, PdfEmptyParser element) throws IOException {
	};

	public void endPdfEmptyParser(int id) throws IOException {
	};

	public void startPdfPassThroughHandler(int id, PdfPassThroughHandler element) throws IOException {
	};

	public void endPdfPassThroughHandler(int id) throws IOException {
	};

	public void startPassThroughTransform(int id, PassThroughTransform element) throws IOException {
	};

	public void endPassThroughTransform(int id) throws IOException {
	};

	public void startReferenceHandler(int id, ReferenceHandler element) throws IOException {
	};

	public void endReferenceHandler(int id) throws IOException {
	};

	public void startRawOperator(int id, RawOperator element) throws IOException {
	};

	public void endRawOperator(int id) throws IOException {
	};

	public void startArrayChecker(int id, ArrayChecker element) throws IOException {
	};

	public void endArrayChecker(int id) throws IOException {
	};

	public void startCloseFillStrokeTransform(int id, CloseFillStrokeTransform element) throws IOException {
	};

	public void endCloseFillStrokeTransform(int id) throws IOException {
	};

	public void startArrayStartOperand(int id, ArrayStartOperand element) throws IOException {
	};

	public void endArrayStartOperand(int id) throws IOException {
	};

	public void startCloseFillStrokeOperator(int id, CloseFillStrokeOperator element) throws IOException {
	};

	public void endCloseFillStrokeOperator(int id) throws IOException {
	};

	public void startStrokeFillStarOperator(int id, StrokeFillStarOperator element) throws IOException {
	};

	public void endStrokeFillStarOperator(int id) throws IOException {
	};

	public void startMarkedContentBeginOperator(int id, MarkedContentBeginOperator element) throws IOException {
	};

	public void endMarkedContentBeginOperator(int id) throws IOException {
	};

	/**
	 * InlineImageParser2 goes here and InlineImageParser to startInlineImageParser below; they are
	 * overridden separately.
	 */
	public void startInlineImageParser2(int id, InlineImageParser2 element) throws IOException {
	};

	public void endInlineImageParser2(int id) throws IOException {
	};

	public void startPdfInlineImageHandler(int id, PdfInlineImageHandler element) throws IOException {
	};

	public void endPdfInlineImageHandler(int id) throws IOException {
	};

	public void startPdfXrefEntryParser(int id, PdfXrefEntryParser element) throws IOException {
	};

	public void endPdfXrefEntryParser(int id) throws IOException {
	};

	public void startInlineImageParser(int id, InlineImageParser element) throws IOException {
	};

	public void endInlineImageParser(int id) throws IOException {
	};

	public void startBeginMarkedContentParser(int id, BeginMarkedContentParser element) throws IOException {
	};

	public void endBeginMarkedContentParser(int id) throws IOException {
	};

	public void startBeginTextOperator(int id, BeginTextOperator element) throws IOException {
	};

	public void endBeginTextOperator(int id) throws IOException {
	};

	public void startCompatSectionParser(int id, CompatSectionParser element) throws IOException {
	};

	public void endCompatSectionParser(int id) throws IOException {
	};

	public void startCurveOperatorParser(int id, CurveOperatorParser element) throws IOException {
	};

	public void endCurveOperatorParser(int id) throws IOException {
	};

	public void startConcatMatrixParser(int id, ConcatMatrixParser element) throws IOException {
	};

	public void endConcatMatrixParser(int id) throws IOException {
	};

	public void startCsOperator(int id, CsOperator element) throws IOException {
	};

	public void endCsOperator(int id) throws IOException {
	};

	public void startSetColorSpaceOperator(int id, SetColorSpaceOperator element) throws IOException {
	};

	public void endSetColorSpaceOperator(int id) throws IOException {
	};

	public void startOperatorDParser(int id, OperatorDParser element) throws IOException {
	};

	public void endOperatorDParser(int id) throws IOException {
	};

	/**
	 * The parameter type is BlockCursor; an override of startOpD0Handler must declare BlockCursor
	 * to take the place of this method.
	 */
	public void startOpD0Handler(int id, BlockCursor element) throws IOException {
	};

	public void endOpD0Handler(int id) throws IOException {
	};

	public void startOpD1Handler(int id, OpD1Handler element) throws IOException {
	};

	public void endOpD1Handler(int id) throws IOException {
	};

	public void startDoOperatorParser(int id, DoOperatorParser element) throws IOException {
	};

	public void endDoOperatorParser(int id) throws IOException {
	};

	/**
	 * The parameter type is DpOperatorHandler; an override of startMarkedContentPropertiesOperator
	 * must declare DpOperatorHandler.
	 */
	public void startMarkedContentPropertiesOperator(int id, DpOperatorHandler element) throws IOException {
	};

	public void endMarkedContentPropertiesOperator(int id) throws IOException {
	};

	public void startInlineImageEnd(int id, InlineImageEnd element) throws IOException {
	};

	public void endInlineImageEnd(int id) throws IOException {
	};

	/**
	 * The parameter type is MarkedContentEndOperator; an override of startParagraphProperties must
	 * declare MarkedContentEndOperator.
	 */
	public void startParagraphProperties(int id, MarkedContentEndOperator element) throws IOException {
	};

	public void endParagraphProperties(int id) throws IOException {
	};

	public void startEndTextOperandState(int id, EndTextOperandState element) throws IOException {
	};

	public void endEndTextOperandState(int id) throws IOException {
	};

	public void startPdfExpressionElement(int id, PdfExpressionElement element) throws IOException {
	};

	public void endPdfExpressionElement(int id) throws IOException {
	};

	/**
	 * OperatorHandler, OperatorHandler2 and OperatorHandler3 each have their own start and end
	 * pair.
	 */
	public void startOperatorHandler(int id, OperatorHandler element) throws IOException {
	};

	public void endOperatorHandler(int id) throws IOException {
	};

	public void startFillOperator(int id, FillOperator element) throws IOException {
	};

	public void endFillOperator(int id) throws IOException {
	};

	public void startFillStarOperator(int id, FillStarOperator element) throws IOException {
	};

	public void endFillStarOperator(int id) throws IOException {
	};

	public void startGrayOpState(int id, GrayOpState element) throws IOException {
	};

	public void endGrayOpState(int id) throws IOException {
	};

	public void startSetGrayOperator(int id, SetGrayOperator element) throws IOException {
	};

	public void endSetGrayOperator(int id) throws IOException {
	};

	public void startGraphicsStateHandler(int id, GraphicsStateHandler element) throws IOException {
	};

	public void endGraphicsStateHandler(int id) throws IOException {
	};

	public void startClosePathOperatorState(int id, ClosePathOperatorState element) throws IOException {
	};

	public void endClosePathOperatorState(int id) throws IOException {
	};

	public void startOpIHandler(int id, OpIHandler element) throws IOException {
	};

	public void endOpIHandler(int id) throws IOException {
	};

	public void startIdentifierOperandState(int id, IdentifierOperandState element) throws IOException {
	};

	public void endIdentifierOperandState(int id) throws IOException {
	};

	public void startOperatorHandler2(int id, OperatorHandler2 element) throws IOException {
	};

	public void endOperatorHandler2(int id) throws IOException {
	};

	public void startLineCapOperatorHandler(int id, LineCapOperatorHandler element) throws IOException {
	};

	public void endLineCapOperatorHandler(int id) throws IOException {
	};

	public void startKeyOperator(int id, KeyOperator element) throws IOException {
	};

	public void endKeyOperator(int id) throws IOException {
	};

	public void startKOperatorTransform(int id, KOperatorTransform element) throws IOException {
	};

	public void endKOperatorTransform(int id) throws IOException {
	};

	public void startPdfLineToOperator(int id, PdfLineToOperator element) throws IOException {
	};

	public void endPdfLineToOperator(int id) throws IOException {
	};

	public void startMoveToOperator(int id, MoveToOperator element) throws IOException {
	};

	public void endMoveToOperator(int id) throws IOException {
	};

	public void startOpMState(int id, OpMState element) throws IOException {
	};

	public void endOpMState(int id) throws IOException {
	};

	public void startPdfMarkedPointOperator(int id, PdfMarkedPointOperator element) throws IOException {
	};

	public void endPdfMarkedPointOperator(int id) throws IOException {
	};

	/**
	 * startPdfXrefEntryState takes PdfXrefEntryState and is a third, separate entry point next to
	 * startXRefEntryState and startXrefEntryState.
	 */
	public void startPdfXrefEntryState(int id, PdfXrefEntryState element) throws IOException {
	};

	public void endPdfXrefEntryState(int id) throws IOException {
	};

	public void startSaveGraphicsStateOp(int id, SaveGraphicsStateOp element) throws IOException {
	};

	public void endSaveGraphicsStateOp(int id) throws IOException {
	};

	public void startRestoreStateOperator(int id, RestoreStateOperator element) throws IOException {
	};

	public void endRestoreStateOperator(int id) throws IOException {
	};

	public void startRectOperator(int id, RectOperator element) throws IOException {
	};

	public void endRectOperator(int id) throws IOException {
	};

	public void startRgOperatorParser(int id, RgOperatorParser element) throws IOException {
	};

	public void endRgOperatorParser(int id) throws IOException {
	};

	public void startPdfOpRgNode(int id, PdfOpRgNode element) throws IOException {
	};

	public void endPdfOpRgNode(int id) throws IOException {
	};

	public void startRenderIntentTransform(int id, RenderIntentTransform element) throws IOException {
	};

	public void endRenderIntentTransform(int id) throws IOException {
	};

	public void startPdfClosePathOperator(int id, PdfClosePathOperator element) throws IOException {
	};

	public void endPdfClosePathOperator(int id) throws IOException {
	};

	public void startPdfOpSNode(int id, PdfOpSNode element) throws IOException {
	};

	public void endPdfOpSNode(int id) throws IOException {
	};

	public void startSetColorParser(int id, SetColorParser element) throws IOException {
	};

	public void endSetColorParser(int id) throws IOException {
	};

	public void startPdfSetColorOperator(int id, PdfSetColorOperator element) throws IOException {
	};

	public void endPdfSetColorOperator(int id) throws IOException {
	};

	public void startColorHandler(int id, ColorHandler element) throws IOException {
	};

	public void endColorHandler(int id) throws IOException {
	};

	public void startColorSceneOperator(int id, ColorSceneOperator element) throws IOException {
	};

	public void endColorSceneOperator(int id) throws IOException {
	};

	public void startShadingOperatorTransform(int id, ShadingOperatorTransform element) throws IOException {
	};

	public void endShadingOperatorTransform(int id) throws IOException {
	};

	public void startTStarOperatorTransform(int id, TStarOperatorTransform element) throws IOException {
	};

	public void endTStarOperatorTransform(int id) throws IOException {
	};

	public void startPdfCharSpacingParser(int id, PdfCharSpacingParser element) throws IOException {
	};

	public void endPdfCharSpacingParser(int id) throws IOException {
	};

	public void startTdOperatorParser(int id, TdOperatorParser element) throws IOException {
	};

	public void endTdOperatorParser(int id) throws IOException {
	};

	public void startTdOperator(int id, TdOperator element) throws IOException {
	};

	public void endTdOperator(int id) throws IOException {
	};

	public void startFontOperator(int id, FontOperator element) throws IOException {
	};

	public void endFontOperator(int id) throws IOException {
	};

	public void startTextShowOperatorHandler(int id, TextShowOperatorHandler element) throws IOException {
	};

	public void endTextShowOperatorHandler(int id) throws IOException {
	};

	public void startTextArrayTransform(int id, TextArrayTransform element) throws IOException {
	};

	public void endTextArrayTransform(int id) throws IOException {
	};

	public void startTextLeadingOperator(int id, TextLeadingOperator element) throws IOException {
	};

	public void endTextLeadingOperator(int id) throws IOException {
	};

	public void startTextMatrixHandler(int id, TextMatrixHandler element) throws IOException {
	};

	public void endTextMatrixHandler(int id) throws IOException {
	};

	public void startTextRenderModeTransform(int id, TextRenderModeTransform element) throws IOException {
	};

	public void endTextRenderModeTransform(int id) throws IOException {
	};

	public void startTextSetOperator(int id, TextSetOperator element) throws IOException {
	};

	public void endTextSetOperator(int id) throws IOException {
	};

	public void startWordSpacingTransform(int id, WordSpacingTransform element) throws IOException {
	};

	public void endWordSpacingTransform(int id) throws IOException {
	};

	public void startTextScaleOperatorHandler(int id, TextScaleOperatorHandler element) throws IOException {
	};

	public void endTextScaleOperatorHandler(int id) throws IOException {
	};

	/**
	 * startOperatorHandler3 handles OperatorHandler3 only; overriding it leaves the other operator
	 * handler callbacks empty.
	 */
	public void startOperatorHandler3(int id, OperatorHandler3 element) throws IOException {
	};

	public void endOperatorHandler3(int id) throws IOException {
	};

	public void startOpWState(int id, OpWState element) throws IOException {
	};

	public void endOpWState(int id) throws IOException {
	};

	public void startLineWidthOperator(int id, LineWidthOperator element) throws IOException {
	};

	public void endLineWidthOperator(int id) throws IOException {
	};

	public void startWStarOperator(int id, WStarOperator element) throws IOException {
	};

	public void endWStarOperator(int id) throws IOException {
	};

	public void startOperatorYTransform(int id, OperatorYTransform element) throws IOException {
	};

	public void endOperatorYTransform(int id) throws IOException {
	};

	public void startSquoteState(int id, SquoteState element) throws IOException {
	};

	public void endSquoteState(int id) throws IOException {
	};

	public void startDoubleQuoteHandler(int id, DoubleQuoteHandler element) throws IOException {
	};

	public void endDoubleQuoteHandler(int id) throws IOException {
	};

	/**
	 * ObjectTransform2 is handled here and ObjectTransform by startObjectTransform further down.
	 */
	public void startObjectTransform2(int id, ObjectTransform2 element) throws IOException {
	};

	public void endObjectTransform2(int id) throws IOException {
	};

	public void startIndirectRefOperand(int id, IndirectRefOperand element) throws IOException {
	};

	public void endIndirectRefOperand(int id) throws IOException {
	};

	/**
	 * The parameter type is CodeSpaceRangeHandler; an override of startOffsetItem31 must declare
	 * CodeSpaceRangeHandler.
	 */
	public void startOffsetItem31(int id, CodeSpaceRangeHandler element) throws IOException {
	};

	public void endOffsetItem31(int id) throws IOException {
	};

	public void startResourceOperator(int id, ResourceOperator element) throws IOException {
	};

	public void endResourceOperator(int id) throws IOException {
	};

	/**
	 * The unnumbered startArrayHandler takes ArrayHandler and is independent of ArrayHandler2
	 * through ArrayHandler6.
	 */
	public void startArrayHandler(int id, ArrayHandler element) throws IOException {
	};

	public void endArrayHandler(int id) throws IOException {
	};

	public void startBfRangeState(int id, BfRangeState element) throws IOException {
	};

	public void endBfRangeState(int id) throws IOException {
	};

	public void startBeginBfcharState(int id, BeginBfcharState element) throws IOException {
	};

	public void endBeginBfcharState(int id) throws IOException {
	};

	public void startObjectParser(int id, ObjectParser element) throws IOException {
	};

	public void endObjectParser(int id) throws IOException {
	};

	public void startCidRangeDictionary(int id, CidRangeDictionary element) throws IOException {
	};

	public void endCidRangeDictionary(int id) throws IOException {
	};

	public void startCidCharMap(int id, CidCharMap element) throws IOException {
	};

	public void endCidCharMap(int id) throws IOException {
	};

	/**
	 * Unlike startOffsetItem31, this method takes a parameter of the type matching its own name,
	 * OffsetItem39.
	 */
	public void startOffsetItem39(int id, OffsetItem39 element) throws IOException {
	};

	public void endOffsetItem39(int id) throws IOException {
	};

	public void startObjectTransform(int id, ObjectTransform element) throws IOException {
	};

	public void endObjectTransform(int id) throws IOException {
	};

	public void startReferenceOperand(int id, ReferenceOperand element) throws IOException {
	};

	public void endReferenceOperand(int id) throws IOException {
	};

	public void startIndirectObjectState(int id, IndirectObjectState element) throws IOException {
	};

	public void endIndirectObjectState(int id) throws IOException {
	};

	public void startPdfNumericValueParser(int id, PdfNumericValueParser element) throws IOException {
	};

	public void endPdfNumericValueParser(int id) throws IOException {
	};

	public void startPdfFilterState(int id, PdfFilterState element) throws IOException {
	};

	public void endPdfFilterState(int id) throws IOException {
	};

	public void startValueStep(int id, ValueStep element) throws IOException {
	};

	public void endValueStep(int id) throws IOException {
	};

	/**
	 * ValueState2 is handled here and ValueState by startValueState below; each needs its own
	 * override.
	 */
	public void startValueState2(int id, ValueState2 element) throws IOException {
	};

	public void endValueState2(int id) throws IOException {
	};

	public void startPdfOperandHandler(int id, PdfOperandHandler element) throws IOException {
	};

	public void endPdfOperandHandler(int id) throws IOException {
	};

	public void startValueState(int id, ValueState element) throws IOException {
	};

	public void endValueState(int id) throws IOException {
	};

	public void startFontTokenState(int id, FontTokenState element) throws IOException {
	};

	public void endFontTokenState(int id) throws IOException {
	};

	public void startResourceTokenState(int id, ResourceTokenState element) throws IOException {
	};

	public void endResourceTokenState(int id) throws IOException {
	};

	public void startPdfValueEntry(int id, PdfValueEntry element) throws IOException {
	};

	public void endPdfValueEntry(int id) throws IOException {
	};

	/**
	 * startFontDictionaryHandler2 receives FontDictionaryHandler2 only, separate from
	 * startFontDictionaryHandler.
	 */
	public void startFontDictionaryHandler2(int id, FontDictionaryHandler2 element) throws IOException {
	};

	public void endFontDictionaryHandler2(int id) throws IOException {
	};

	public void startStreamLengthState(int id, StreamLengthState element) throws IOException {
	};

	public void endStreamLengthState(int id) throws IOException {
	};

	public void startValueOrArrayParser(int id, ValueOrArrayParser element) throws IOException {
	};

	public void endValueOrArrayParser(int id) throws IOException {
	};

	public void startArrayState3(int id, ArrayState3 element) throws IOException {
	};

	public void endArrayState3(int id) throws IOException {
	};

	public void startArrayState4(int id, ArrayState4 element) throws IOException {
	};

	public void endArrayState4(int id) throws IOException {
	};

	public void startContainerState(int id, ContainerState element) throws IOException {
	};

	public void endContainerState(int id) throws IOException {
	};

	/**
	 * The parameter type is ColorArrayState; an override of startContainerValueState must declare
	 * ColorArrayState.
	 */
	public void startContainerValueState(int id, ColorArrayState element) throws IOException {
	};

	public void endContainerValueState(int id) throws IOException {
	};

	public void startNestedValueState(int id, NestedValueState element) throws IOException {
	};

	public void endNestedValueState(int id) throws IOException {
	};

	/**
	 * ValueParser2 events go here and ValueParser events to startValueParser further down.
	 */
	public void startValueParser2(int id, ValueParser2 element) throws IOException {
	};

	public void endValueParser2(int id) throws IOException {
	};

	public void startPageStreamHandler(int id, PageStreamHandler element) throws IOException {
	};

	public void endPageStreamHandler(int id) throws IOException {
	};

	public void startMultiStreamTransform(int id, MultiStreamTransform element) throws IOException {
	};

	public void endMultiStreamTransform(int id) throws IOException {
	};

	public void startPdfValueState(int id, PdfValueState element) throws IOException {
	};

	public void endPdfValueState(int id) throws IOException {
	};

	public void startTextStringOperand(int id, TextStringOperand element) throws IOException {
	};

	public void endTextStringOperand(int id) throws IOException {
	};

	public void startPdfValueParser(int id, PdfValueParser element) throws IOException {
	};

	public void endPdfValueParser(int id) throws IOException {
	};

	public void startPrimitiveState(int id, PrimitiveState element) throws IOException {
	};

	public void endPrimitiveState(int id) throws IOException {
	};

	public void startPdfValueElement(int id, PdfValueElement element) throws IOException {
	};

	public void endPdfValueElement(int id) throws IOException {
	};

	public void startOperandSwitchOperator(int id, OperandSwitchOperator element) throws IOException {
	};

	public void endOperandSwitchOperator(int id) throws IOException {
	};

	public void startArrayOperand(int id, ArrayOperand element) throws IOException {
	};

	public void endArrayOperand(int id) throws IOException {
	};

	public void startGraphicsOperatorHandler(int id, GraphicsOperatorHandler element) throws IOException {
	};

	public void endGraphicsOperatorHandler(int id) throws IOException {
	};

	public void startValueTypeParser(int id, ValueTypeParser element) throws IOException {
	};

	public void endValueTypeParser(int id) throws IOException {
	};

	public void startValueParser(int id, ValueParser element) throws IOException {
	};

	public void endValueParser(int id) throws IOException {
	};

	public void startGraphicsStateParser(int id, GraphicsStateParser element) throws IOException {
	};

	public void endGraphicsStateParser(int id) throws IOException {
	};

	/**
	 * startValueHandler2 takes ValueHandler2 and is independent of startValueHandler.
	 */
	public void startValueHandler2(int id, ValueHandler2 element) throws IOException {
	};

	public void endValueHandler2(int id) throws IOException {
	};

	public void startValueStateParser(int id, ValueStateParser element) throws IOException {
	};

	public void endValueStateParser(int id) throws IOException {
	};

	/**
	 * ArrayParser2 is handled here; ArrayParser and ArrayParser3 each have their own callbacks.
	 */
	public void startArrayParser2(int id, ArrayParser2 element) throws IOException {
	};

	public void endArrayParser2(int id) throws IOException {
	};

	public void startContentStreamTransform(int id, ContentStreamTransform element) throws IOException {
	};

	public void endContentStreamTransform(int id) throws IOException {
	};

	public void startObjectValueParser(int id, ObjectValueParser element) throws IOException {
	};

	public void endObjectValueParser(int id) throws IOException {
	};

	public void startArrayState(int id, ArrayState element) throws IOException {
	};

	public void endArrayState(int id) throws IOException {
	};

	public void startArrayStartState(int id, ArrayStartState element) throws IOException {
	};

	public void endArrayStartState(int id) throws IOException {
	};

	public void startArrayValueParser(int id, ArrayValueParser element) throws IOException {
	};

	public void endArrayValueParser(int id) throws IOException {
	};

	/**
	 * startArrayHandler6 handles ArrayHandler6 only.
	 */
	public void startArrayHandler6(int id, ArrayHandler6 element) throws IOException {
	};

	public void endArrayHandler6(int id) throws IOException {
	};

	public void startArrayHandler2(int id, ArrayHandler2 element) throws IOException {
	};

	public void endArrayHandler2(int id) throws IOException {
	};

	public void startArrayOperator2(int id, ArrayOperator2 element) throws IOException {
	};

	public void endArrayOperator2(int id) throws IOException {
	};

	public void startArrayElementState(int id, ArrayElementState element) throws IOException {
	};

	public void endArrayElementState(int id) throws IOException {
	};

	public void startArrayParser3(int id, ArrayParser3 element) throws IOException {
	};

	public void endArrayParser3(int id) throws IOException {
	};

	public void startInheritedArrayState(int id, InheritedArrayState element) throws IOException {
	};

	public void endInheritedArrayState(int id) throws IOException {
	};

	public void startArrayStartParser(int id, ArrayStartParser element) throws IOException {
	};

	public void endArrayStartParser(int id) throws IOException {
	};

	public void startArrayParser(int id, ArrayParser element) throws IOException {
	};

	public void endArrayParser(int id) throws IOException {
	};

	/**
	 * startArrayOperand2 takes ArrayOperand2; startArrayOperand above takes ArrayOperand, so the
	 * two are overridden independently.
	 */
	public void startArrayOperand2(int id, ArrayOperand2 element) throws IOException {
	};

	public void endArrayOperand2(int id) throws IOException {
	};

	/**
	 * From here to the end the callbacks take a plain value instead of an element.
	 * startEncodedString and its numbered siblings up to startEncodedString8 all take
	 * EncodedString, and because their names differ, each one must be overridden on its own.
	 */
	public void startEncodedString(int id, EncodedString value) throws IOException {
	};

	public void endEncodedString(int id) throws IOException {
	};

	/**
	 * The int arrives by value, so an override cannot change the caller's variable through it;
	 * startInt2, startInt3 and startInt4 have the same signature shape and differ only in name.
	 */
	public void startInt(int id, int value) throws IOException {
	};

	public void endInt(int id) throws IOException {
	};

	/**
	 * A float that an override stores in a double keeps exactly the same value, since widening
	 * float to double in Java is exact; narrowing back with a cast may round.
	 */
	public void startFloat(int id, float value) throws IOException {
	};

	public void endFloat(int id) throws IOException {
	};

	/**
	 * Overriding startEncodedString does not affect this method; startEncodedString2 is called by
	 * its own name and stays empty until overridden.
	 */
	public void startEncodedString2(int id, EncodedString value) throws IOException {
	};

	public void endEncodedString2(int id) throws IOException {
	};

	public void startEncodedString3(int id, EncodedString value) throws IOException {
	};

	public void endEncodedString3(int id) throws IOException {
	};

	/**
	 * Token is imported from net.solbero rather than net.solbero.core, and an override must
	 * declare that same Token type for its parameter.
	 */
	public void startToken(int id, Token value) throws IOException {
	};

	public void endToken(int id) throws IOException {
	};

	/**
	 * The boolean is a primitive and can never be null, unlike the object-typed values such as
	 * Token or EncodedString passed to other callbacks.
	 */
	public void startBoolean(int id, boolean value) throws IOException {
	};

	public void endBoolean(int id) throws IOException {
	};

	public void startEncodedString4(int id, EncodedString value) throws IOException {
	};

	public void endEncodedString4(int id) throws IOException {
	};

	/**
	 * startFloat2 shares the float parameter type with startFloat but is a separate method with
	 * its own empty body.
	 */
	public void startFloat2(int id, float value) throws IOException {
	};

	public void endFloat2(int id) throws IOException {
	};

	/**
	 * startDouble through startDouble4 share one parameter type. A subclass that wants the same
	 * handling for all four must override each name, since the class has no shared entry point
	 * that they pass through.
	 */
	public void startDouble(int id, double value) throws IOException {
	};

	public void endDouble(int id) throws IOException {
	};

	public void startDouble2(int id, double value) throws IOException {
	};

	public void endDouble2(int id) throws IOException {
	};

	public void startDouble3(int id, double value) throws IOException {
	};

	public void endDouble3(int id) throws IOException {
	};

	public void startDouble4(int id, double value) throws IOException {
	};

	public void endDouble4(int id) throws IOException {
	};

	/**
	 * A short holds -32768 to 32767. Java promotes short arithmetic to int, so an override that
	 * adds to the value keeps results outside that range only if it stores them in an int or
	 * wider.
	 */
	public void startShort(int id, short value) throws IOException {
	};

	public void endShort(int id) throws IOException {
	};

	public void startInt2(int id, int value) throws IOException {
	};

	public void endInt2(int id) throws IOException {
	};

	public void startInt3(int id, int value) throws IOException {
	};

	public void endInt3(int id) throws IOException {
	};

	/**
	 * A long can exceed the int range, so an override that narrows it with an int cast keeps only
	 * the low 32 bits; for example 4294967297L, which is 2 to the 32nd plus 1, becomes 1.
	 */
	public void startLong(int id, long value) throws IOException {
	};

	public void endLong(int id) throws IOException {
	};

	/**
	 * startLong2 and startLong3 further down take long values too, each through its own method
	 * name.
	 */
	public void startLong2(int id, long value) throws IOException {
	};

	public void endLong2(int id) throws IOException {
	};

	/**
	 * Java bytes are signed, from -128 to 127; an override that needs the unsigned reading uses
	 * value & 0xFF, which turns -1 into 255.
	 */
	public void startByte(int id, byte value) throws IOException {
	};

	public void endByte(int id) throws IOException {
	};

	/**
	 * startShort2 has the same parameter type as startShort, and the same range rules apply to it.
	 */
	public void startShort2(int id, short value) throws IOException {
	};

	public void endShort2(int id) throws IOException {
	};

	/**
	 * startInt4 is the last of the four int-valued callbacks; like the others it takes its value
	 * by copy.
	 */
	public void startInt4(int id, int value) throws IOException {
	};

	public void endInt4(int id) throws IOException {
	};

	public void startLong3(int id, long value) throws IOException {
	};

	public void endLong3(int id) throws IOException {
	};

	/**
	 * Java passes the array reference, not a copy, so an override that keeps value shares one
	 * array with the caller. Nothing here checks for null or for length, so a null or empty array
	 * reaches an override as is.
	 */
	public void startIntArray(int id, int[] value) throws IOException {
	};

	public void endIntArray(int id) throws IOException {
	};

	public void startIntArray2(int id, int[] value) throws IOException {
	};

	public void endIntArray2(int id) throws IOException {
	};

	/**
	 * The long array follows the same reference rule as the int arrays: an override that keeps it
	 * sees later changes the caller makes to its elements.
	 */
	public void startLongArray(int id, long[] value) throws IOException {
	};

	public void endLongArray(int id) throws IOException {
	};

	public void startIntArray3(int id, int[] value) throws IOException {
	};

	public void endIntArray3(int id) throws IOException {
	};

	public void startIntArray4(int id, int[] value) throws IOException {
	};

	public void endIntArray4(int id) throws IOException {
	};

	/**
	 * startIntArray through startIntArray5 all take int arrays but are five separate methods, each
	 * empty until overridden.
	 */
	public void startIntArray5(int id, int[] value) throws IOException {
	};

	public void endIntArray5(int id) throws IOException {
	};

	public void startLongArray2(int id, long[] value) throws IOException {
	};

	public void endLongArray2(int id) throws IOException {
	};

	/**
	 * A char is an unsigned 16-bit value from 0 to 65535; widening it to int keeps that value, so
	 * (int) value is never negative.
	 */
	public void startChar(int id, char value) throws IOException {
	};

	public void endChar(int id) throws IOException {
	};

	public void startEncodedString5(int id, EncodedString value) throws IOException {
	};

	public void endEncodedString5(int id) throws IOException {
	};

	public void startEncodedString6(int id, EncodedString value) throws IOException {
	};

	public void endEncodedString6(int id) throws IOException {
	};

	public void startEncodedString7(int id, EncodedString value) throws IOException {
	};

	public void endEncodedString7(int id) throws IOException {
	};

	/**
	 * startEncodedString8 is the last of the EncodedString-valued callbacks; like the others it
	 * receives the reference unchecked.
	 */
	public void startEncodedString8(int id, EncodedString value) throws IOException {
	};

	public void endEncodedString8(int id) throws IOException {
	};

	/**
	 * Like the other object-typed value callbacks, the StreamRange reference is passed through
	 * without a check or a copy, and endStreamRange below receives only the id.
	 */
	public void startStreamRange(int id, StreamRange value) throws IOException {
	};

	public void endStreamRange(int id) throws IOException {
	};
}
