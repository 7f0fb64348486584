/*
 * Gives a do-nothing base implementation of WordEventHandler for the wordprocessing namespace, so
 * a subclass overrides only the events it needs. For each handler type there is one overloaded
 * handle callback and one after callback whose name carries that type. All handle, after and
 * eventText bodies are empty, and eventUnknownElement just returns true. The state is an optional
 * parent transform fixed at construction, plus an event handler and a writer view of it that
 * setXMLEventHandler always assigns together. Subclasses read these protected fields to write
 * output. Java picks a handle overload at compile time from the static type of the handler
 * argument at each call site.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

public class WordprocessingHandler implements WordEventHandler {

	/**
	 * Holds the transform passed to the one-argument constructor and is null after the no-argument
	 * one. Nothing in this class reads it, so a subclass that uses it must allow for null.
	 */
	protected ParentedTransform parentContext;
	/**
	 * Holds the last handler given to setXMLEventHandler, or null until then. It is kept even when
	 * it is not an XmlWriter, so it can be non-null while xmlStreamHandler is null.
	 */
	protected XmlEventHandler xmlEventHandler = null;
	/**
	 * Refers to the same object as xmlEventHandler when that object is an XmlWriter, and is null
	 * otherwise. In this class both fields are assigned only in setXMLEventHandler, so they stay
	 * consistent unless a subclass writes one of them directly.
	 */
	protected XmlWriter xmlStreamHandler = null;

	/**
	 * Leaves parentContext null, so any subclass code that reaches for the parent transform must
	 * check for null.
	 */
	public WordprocessingHandler() {
		super();
		parentContext = null;
	}
	/**
	 * Stores the given parent as it is. Passing null here gives the same state as the no-argument
	 * constructor.
	 */
	public WordprocessingHandler(ParentedTransform parentContext) {
		super();
		this.parentContext = parentContext;
	}

	/**
	 * Returns the same constant on every call whatever the fields hold, so a subclass meant for
	 * another namespace has to override this.
	 */
	@Override
	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_wordprocessing;
	}

	/**
	 * Stores the handler and also keeps a writer view of it, so subclasses can write output
	 * without casting at each event. A null argument or one that is not a writer clears any writer
	 * kept by an earlier call, so later output through xmlStreamHandler stops even if it worked
	 * before.
	 */
	@Override
	public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
		this.xmlEventHandler = xmlEventHandler;
		// instanceof is false for null, so a null argument takes the else branch too and both
		// fields end up null.
		if ((xmlEventHandler != null) && (xmlEventHandler instanceof XmlWriter)) this.xmlStreamHandler = (XmlWriter)xmlEventHandler;
		else  this.xmlStreamHandler = null;
	}

	/**
	 * The text for this event is the slice of sb given by start and len. For example, start 4 and
	 * len 3 cover the characters at indexes 4, 5 and 6. This default discards the text, so
	 * character data is dropped unless a subclass overrides this method.
	 */
	@Override
	public void eventText(StringBuffer sb, int start, int len) throws IOException {
		//override
	}

	/**
	 * Returns true for every element without reading either argument, and writes nothing. A
	 * subclass overrides this to change the result or to emit output for elements that no typed
	 * handle overload receives.
	 */
	@Override
	public boolean eventUnknownElement(ElementInfo elementInfo, ElementInfo parent)	throws IOException {
		//override
		return true;
	}

	// Empty callbacks per element handler; subclasses override the ones they need.

	public void handle(int index, ElementInfo elementInfo, EmptyElementHandler handler) throws IOException {
	}

	/**
	 * Pairs by name with the EmptyElementHandler overload of handle just above. The after
	 * callbacks are not overloaded: each one names its handler type and takes no handler argument,
	 * so an override must match the exact method name.
	 */
	public void afterEmptyElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * Each handle overload takes a different handler type, and the compiler chooses among them by
	 * the declared type of the third argument. A call whose argument is typed more broadly than
	 * OnOffValueHandler does not resolve to this overload.
	 */
	public void handle(int index, ElementInfo elementInfo, OnOffValueHandler handler) throws IOException {
	}

	/**
	 * The body is empty, so an override need not call super, and calling it has no effect.
	 */
	public void afterOnOffValueHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, BinaryValueElement handler) throws IOException {
		
	}

	/**
	 * Declared to throw IOException although the default never does. An override may throw
	 * IOException or a subclass of it, but no broader checked exception.
	 */
	public void afterBinaryValueElement(int index, ElementInfo elementInfo) throws IOException {
		
	}

	/**
	 * BinaryValueHandler is a separate parameter type from BinaryValueElement, so overriding one
	 * of them leaves the other empty.
	 */
	public void handle(int index, ElementInfo elementInfo, BinaryValueHandler handler) throws IOException {
	}

	/**
	 * This default ignores index and elementInfo, so what they carry is available only to
	 * subclasses that override this method.
	 */
	public void afterBinaryValueHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValueElementHandler2 and the plain ValueElementHandler further down each have their own
	 * handle overload and their own after method.
	 */
	public void handle(int index, ElementInfo elementInfo, ValueElementHandler2 handler) throws IOException {
	}

	public void afterValueElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * An argument whose declared type is LongValueElement2 resolves to that type's own overload
	 * instead, because Java selects the most specific applicable overload at compile time.
	 */
	public void handle(int index, ElementInfo elementInfo, LongValueElement handler) throws IOException {
	}

	/**
	 * The method name ends with the handler type of the matching handle overload. An override
	 * named after a different type attaches to that type's pair instead.
	 */
	public void afterLongValueElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * One of eight ValAttributeHandler overloads in this class: the plain one and 2 through 8.
	 * Each is independent, so a subclass that handles several of them must override each one.
	 */
	public void handle(int index, ElementInfo elementInfo, ValAttributeHandler7 handler) throws IOException {
	}

	public void afterValAttributeHandler7(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * LongValueHandler, LongValueAttribute, LongAttributeHandler and LongValueElement each have
	 * their own overload here. Overriding one affects only calls whose argument is declared with
	 * that type.
	 */
	public void handle(int index, ElementInfo elementInfo, LongValueHandler handler) throws IOException {
	}

	/**
	 * afterLongValueHandler receives no handler object. A subclass that needs data from the
	 * handler at this point has to keep it from its handle override.
	 */
	public void afterLongValueHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default writes nothing through xmlStreamHandler, so elements routed here produce no
	 * output unless a subclass writes it.
	 */
	public void handle(int index, ElementInfo elementInfo, LongValueAttribute handler) throws IOException {
	}

	public void afterLongValueAttribute(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * Distinct from the LongValueElement overload above, even if the two types are related,
	 * because overload choice follows the declared type at the call site.
	 */
	public void handle(int index, ElementInfo elementInfo, LongValueElement2 handler) throws IOException {
	}

	public void afterLongValueElement2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty default means a subclass may override this handle overload without overriding
	 * afterLongAttributeHandler, or the reverse.
	 */
	public void handle(int index, ElementInfo elementInfo, LongAttributeHandler handler) throws IOException {
	}

	public void afterLongAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The plain ValAttributeHandler overload. The numbered variants are separate types, so
	 * overriding this one does not change what happens for them.
	 */
	public void handle(int index, ElementInfo elementInfo, ValAttributeHandler handler) throws IOException {
	}

	public void afterValAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The body holds only a blank line and behaves the same as the other empty defaults.
	 */
	public void handle(int index, ElementInfo elementInfo, StringValueElement handler) throws IOException {
		
	}

	public void afterStringValueElement(int index, ElementInfo elementInfo) throws IOException {
		
	}

	/**
	 * ValHandler and ValHandler2 are separate types with separate handle and after methods, both
	 * empty here.
	 */
	public void handle(int index, ElementInfo elementInfo, ValHandler handler) throws IOException {
	}

	public void afterValHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * BigIntegerValueElement, BigIntegerElement and BigIntegerElement2 each get their own empty
	 * overload, so overriding one leaves the others doing nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, BigIntegerValueElement handler) throws IOException {
		
	}

	public void afterBigIntegerValueElement(int index, ElementInfo elementInfo) throws IOException {
		
	}

	/**
	 * EnumAttribute is one of many enum-related handler types in this class. Each has its own
	 * overload, and none shares a default body with another.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumAttribute handler) throws IOException {
	}

	public void afterEnumAttribute(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ColorHandler, ColorAttributes and ColorAttributeWriter are three distinct parameter types,
	 * each paired with its own after method.
	 */
	public void handle(int index, ElementInfo elementInfo, ColorHandler handler) throws IOException {
	}

	public void afterColorHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValueAttribute and ValueAttributeHandler are separate overloads. A subclass overriding only
	 * one leaves the other as a no-op.
	 */
	public void handle(int index, ElementInfo elementInfo, ValueAttribute handler) throws IOException {
	}

	public void afterValueAttribute(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * StringValueHandler is distinct from StringValueElement above. The default for each discards
	 * the call.
	 */
	public void handle(int index, ElementInfo elementInfo, StringValueHandler handler) throws IOException {
	}

	public void afterStringValueHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default ignores all three arguments and throws nothing despite the declared IOException.
	 */
	public void handle(int index, ElementInfo elementInfo, ColorAttributes handler) throws IOException {
	}

	public void afterColorAttributes(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * One of the EnumValueHandler overloads: the plain one and 2 through 8. Numbered types are
	 * unrelated as far as this class is concerned.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumValueHandler5 handler) throws IOException {
	}

	public void afterEnumValueHandler5(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * Border2 is distinct from the Border, BorderAttributes and WordBorder overloads further down,
	 * each with its own after method.
	 */
	public void handle(int index, ElementInfo elementInfo, Border2 handler) throws IOException {
	}

	public void afterBorder2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty default means shading elements routed here produce nothing unless a subclass
	 * writes through xmlStreamHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, ShadingHandler handler) throws IOException {
	}

	public void afterShadingHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * AlternateEnumContentBinding has its own overload, so a subclass that handles the other
	 * EnumContentBinding types must override this one separately.
	 */
	public void handle(int index, ElementInfo elementInfo, AlternateEnumContentBinding handler) throws IOException {
	}

	public void afterAlternateEnumContentBinding(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * NumericValueBinding and NumericValueHandler are separate overloads. The default for each is
	 * a no-op.
	 */
	public void handle(int index, ElementInfo elementInfo, NumericValueBinding handler) throws IOException {
	}

	public void afterNumericValueBinding(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumValueElement4 is one of several numbered EnumValueElement types, plus Alt and Base. Each
	 * is a separate overload.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumValueElement4 handler) throws IOException {
	}

	public void afterEnumValueElement4(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * LanguageHandler and LangValueAttributeHandler are distinct parameter types, so overriding
	 * one does not cover the other.
	 */
	public void handle(int index, ElementInfo elementInfo, LanguageHandler handler) throws IOException {
	}

	public void afterLanguageHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * A subclass override here may use the protected xmlStreamHandler, which is null when the
	 * installed event handler is not an XmlWriter.
	 */
	public void handle(int index, ElementInfo elementInfo, EastAsianLayoutHandler handler) throws IOException {
	}

	public void afterEastAsianLayoutHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * FrameProperties and FramePrHandler are separate types with separate overloads. Overriding
	 * one leaves the other empty.
	 */
	public void handle(int index, ElementInfo elementInfo, FrameProperties handler) throws IOException {
	}

	public void afterFrameProperties(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TabTransform and TabsTransform differ by one letter but are distinct types, so each needs
	 * its own override.
	 */
	public void handle(int index, ElementInfo elementInfo, TabTransform handler) throws IOException {
	}

	public void afterTabTransform(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * afterSpacingElementHandler has no handler parameter, so any values read from the handler
	 * here must be stored in a subclass field to be used there.
	 */
	public void handle(int index, ElementInfo elementInfo, SpacingElementHandler handler) throws IOException {
	}

	public void afterSpacingElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default discards the call, so a subclass needing indentation output must override this
	 * overload with the exact Indentation parameter type.
	 */
	public void handle(int index, ElementInfo elementInfo, Indentation handler) throws IOException {
	}

	public void afterIndentation(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumAttrHandler, EnumAttrHandlerQ and EnumAttrHandlerR are three separate types with three
	 * separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumAttrHandler handler) throws IOException {
	}

	public void afterEnumAttrHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumAttributeHandler2 is distinct from the plain EnumAttributeHandler and from 3 and 4. All
	 * four have empty defaults.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumAttributeHandler2 handler) throws IOException {
	}

	public void afterEnumAttributeHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default ignores index and elementInfo and writes nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, ValuePercent handler) throws IOException {
	}

	public void afterValuePercent(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * SettingsHandler has its own overload, separate from NumberingSettings and ProtectionSettings
	 * further down.
	 */
	public void handle(int index, ElementInfo elementInfo, SettingsHandler handler) throws IOException {
	}

	public void afterSettingsHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty body means calling super from an override of this method does nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, SpellingGrammarHandler handler) throws IOException {
	}

	public void afterSpellingGrammarHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * StringAttributeHandler is distinct from TextAttributeHandler and NameAttributeHandler. Each
	 * must be overridden on its own.
	 */
	public void handle(int index, ElementInfo elementInfo, StringAttributeHandler handler) throws IOException {
	}

	public void afterStringAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * DocumentProtection and ProtectionSettings have separate overloads. Overriding one leaves the
	 * other as a no-op.
	 */
	public void handle(int index, ElementInfo elementInfo, DocumentProtection handler) throws IOException {
	}

	public void afterDocumentProtection(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValAttributeHandler6 resolves only for arguments declared as that type, because overloads
	 * are chosen at compile time.
	 */
	public void handle(int index, ElementInfo elementInfo, ValAttributeHandler6 handler) throws IOException {
	}

	public void afterValAttributeHandler6(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default writes nothing, so text attributes routed here vanish from output unless a
	 * subclass writes them.
	 */
	public void handle(int index, ElementInfo elementInfo, TextAttributeHandler handler) throws IOException {
	}

	public void afterTextAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumerationValueHandler2 and the plain EnumerationValueHandler are separate overloads with
	 * separate after methods.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumerationValueHandler2 handler) throws IOException {
	}

	public void afterEnumerationValueHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * An override must take EnumAttributeHandler3 exactly. A different numbered type creates
	 * another overload instead.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumAttributeHandler3 handler) throws IOException {
	}

	public void afterEnumAttributeHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RevisionView is one of several revision-related handler types here, such as RevisionInsert,
	 * RevisionDelete and RevisionIdHandler. Each has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, RevisionView handler) throws IOException {
	}

	public void afterRevisionView(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * Takes LangValueAttributeHandler, not LanguageHandler. The two defaults are independent.
	 */
	public void handle(int index, ElementInfo elementInfo, LangValueAttributeHandler handler) throws IOException {
	}

	public void afterLangValueAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValueElement and ValueElement2 are distinct types with distinct after methods, both empty by
	 * default.
	 */
	public void handle(int index, ElementInfo elementInfo, ValueElement handler) throws IOException {
	}

	public void afterValueElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The plain ValueElementHandler overload is separate from ValueElementHandler2, which appears
	 * earlier in the class.
	 */
	public void handle(int index, ElementInfo elementInfo, ValueElementHandler handler) throws IOException {
	}

	public void afterValueElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * IdAttribute, IdAttributeElement, IdHandler and IntegerIdHandler each have their own
	 * overload, and none forwards to another.
	 */
	public void handle(int index, ElementInfo elementInfo, IdAttribute handler) throws IOException {
	}

	public void afterIdAttribute(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * AnnotationAttributes is separate from Annotation, Annotation2 and AnnotationHandler.
	 * Overriding one leaves the rest empty.
	 */
	public void handle(int index, ElementInfo elementInfo, AnnotationAttributes handler) throws IOException {
	}

	public void afterAnnotationAttributes(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RevisionAttributes and RevisionAttributesHandler are two types and two overloads. The
	 * default of each ignores its arguments.
	 */
	public void handle(int index, ElementInfo elementInfo, RevisionAttributes handler) throws IOException {
	}

	public void afterRevisionAttributes(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for DisplacedAnnotation discards the call, so nothing is written for it.
	 */
	public void handle(int index, ElementInfo elementInfo, DisplacedAnnotation handler) throws IOException {
	}

	public void afterDisplacedAnnotation(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * MarkupIdElement has its own overload. A subclass must override it directly, because no other
	 * default delegates here.
	 */
	public void handle(int index, ElementInfo elementInfo, MarkupIdElement handler) throws IOException {
	}

	public void afterMarkupIdElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * BookmarkRangeHandler, BookmarkStartHandler, BookmarkStart, BookmarkRef and
	 * BookmarkAttributes are all separate parameter types with their own pairs.
	 */
	public void handle(int index, ElementInfo elementInfo, BookmarkRangeHandler handler) throws IOException {
	}

	public void afterBookmarkRangeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * BookmarkStartHandler and BookmarkStart differ only by suffix but are resolved as different
	 * overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, BookmarkStartHandler handler) throws IOException {
	}

	public void afterBookmarkStartHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default writes nothing. An override that needs output can use xmlStreamHandler, which
	 * may be null.
	 */
	public void handle(int index, ElementInfo elementInfo, BookmarkStart handler) throws IOException {
	}

	public void afterBookmarkStart(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TrackChangeAnnotation, TrackedAnnotation and TrackedChange are distinct types, each with its
	 * own empty handle and after.
	 */
	public void handle(int index, ElementInfo elementInfo, TrackChangeAnnotation handler) throws IOException {
	}

	public void afterTrackChangeAnnotation(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RevisionInfoElement has its own overload. The empty default ignores index and elementInfo.
	 */
	public void handle(int index, ElementInfo elementInfo, RevisionInfoElement handler) throws IOException {
	}

	public void afterRevisionInfoElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RevisionInsert and RevisionDelete are separate overloads, so a subclass handling both must
	 * override both.
	 */
	public void handle(int index, ElementInfo elementInfo, RevisionInsert handler) throws IOException {
	}

	public void afterRevisionInsert(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * Annotation and Annotation2 are separate types. An argument declared as one never resolves to
	 * the other's overload.
	 */
	public void handle(int index, ElementInfo elementInfo, Annotation handler) throws IOException {
	}

	public void afterAnnotation(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty body throws nothing, so overriding it can add IOException without changing the
	 * signature.
	 */
	public void handle(int index, ElementInfo elementInfo, TrackedAnnotation handler) throws IOException {
	}

	public void afterTrackedAnnotation(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * IntegerIdHandler is distinct from IdHandler and IdAttribute. Each default is a no-op.
	 */
	public void handle(int index, ElementInfo elementInfo, IntegerIdHandler handler) throws IOException {
	}

	public void afterIntegerIdHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RevisionAttributesHandler is separate from RevisionAttributes. Overriding one leaves the
	 * other empty.
	 */
	public void handle(int index, ElementInfo elementInfo, RevisionAttributesHandler handler) throws IOException {
	}

	public void afterRevisionAttributesHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default ignores the IdAuthorDateAttributes handler entirely, so the element's attributes
	 * go nowhere unless a subclass reads them.
	 */
	public void handle(int index, ElementInfo elementInfo, IdAuthorDateAttributes handler) throws IOException {
	}

	public void afterIdAuthorDateAttributes(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for RevisionDelete, like RevisionInsert, does nothing, and the two are
	 * overridden independently.
	 */
	public void handle(int index, ElementInfo elementInfo, RevisionDelete handler) throws IOException {
	}

	public void afterRevisionDelete(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, Annotation2 handler) throws IOException {
	}

	public void afterAnnotation2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * AnnotationHandler has its own overload and after method, separate from Annotation and
	 * AnnotationAttributes.
	 */
	public void handle(int index, ElementInfo elementInfo, AnnotationHandler handler) throws IOException {
	}

	public void afterAnnotationHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * afterTrackedChange takes no handler, so state from the handler must be kept in a subclass
	 * field to reach it.
	 */
	public void handle(int index, ElementInfo elementInfo, TrackedChange handler) throws IOException {
	}

	public void afterTrackedChange(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * AltElementSequenceReader and ElementSequenceReader are distinct types with separate
	 * overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, AltElementSequenceReader handler) throws IOException {
	}

	public void afterAltElementSequenceReader(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TabsTransform is separate from TabTransform. An override for one does not apply to the
	 * other.
	 */
	public void handle(int index, ElementInfo elementInfo, TabsTransform handler) throws IOException {
	}

	public void afterTabsTransform(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RepeatedElementHandler and RepeatingElementHandler are separate overloads, although their
	 * names are close.
	 */
	public void handle(int index, ElementInfo elementInfo, RepeatedElementHandler handler) throws IOException {
	}

	public void afterRepeatedElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValElement, ValEnumElement and ValOnOffElement each have their own overload.
	 */
	public void handle(int index, ElementInfo elementInfo, ValElement handler) throws IOException {
	}

	public void afterValElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordprocessingElementBinding2 and WordprocessingElementBinding are separate types, each with
	 * its own after method.
	 */
	public void handle(int index, ElementInfo elementInfo, WordprocessingElementBinding2 handler) throws IOException {
	}

	public void afterWordprocessingElementBinding2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The plain ChildElementHandler overload is independent of the numbered ChildElementHandler
	 * types further down.
	 */
	public void handle(int index, ElementInfo elementInfo, ChildElementHandler handler) throws IOException {
	}

	public void afterChildElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * One of many WordProcessingElementHandler overloads, the plain one and numbered variants.
	 * Each resolves only for its exact declared type.
	 */
	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler7 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler7(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for ControlHandler discards the call, so controls produce no output unless a
	 * subclass writes it.
	 */
	public void handle(int index, ElementInfo elementInfo, ControlHandler handler) throws IOException {
	}

	public void afterControlHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ColorAttributeWriter is distinct from ColorAttributes and ColorHandler. Its default writes
	 * nothing, despite the name.
	 */
	public void handle(int index, ElementInfo elementInfo, ColorAttributeWriter handler) throws IOException {
	}

	public void afterColorAttributeWriter(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RelIdAttribute2 and RelIdAttribute are separate overloads with separate after methods.
	 */
	public void handle(int index, ElementInfo elementInfo, RelIdAttribute2 handler) throws IOException {
	}

	public void afterRelIdAttribute2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default ignores all arguments. An override must match OrigOffsetAttributeHandler exactly
	 * to replace it.
	 */
	public void handle(int index, ElementInfo elementInfo, OrigOffsetAttributeHandler handler) throws IOException {
	}

	public void afterOrigOffsetAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordProcessingContent is separate from the WordProcessingElement and WordProcessingHandler
	 * overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, WordProcessingContent handler) throws IOException {
	}

	public void afterWordProcessingContent(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * OleObjectProperty and OleObjectHandler are separate types. Both defaults do nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, OleObjectProperty handler) throws IOException {
	}

	public void afterOleObjectProperty(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, OleObjectHandler handler) throws IOException {
	}

	public void afterOleObjectHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty DrawingHandler default means drawing elements routed here produce nothing unless
	 * overridden.
	 */
	public void handle(int index, ElementInfo elementInfo, DrawingHandler handler) throws IOException {
	}

	public void afterDrawingHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * InstrTextHandler has its own overload. The default discards the element, and eventText
	 * receives no text from it through this class.
	 */
	public void handle(int index, ElementInfo elementInfo, InstrTextHandler handler) throws IOException {
	}

	public void afterInstrTextHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueHandler8 handler) throws IOException {
	}

	public void afterEnumValueHandler8(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValAttributeElement is separate from ValAttribute and the ValAttributeHandler family.
	 */
	public void handle(int index, ElementInfo elementInfo, ValAttributeElement handler) throws IOException {
	}

	public void afterValAttributeElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty FldChar default ignores index and elementInfo.
	 */
	public void handle(int index, ElementInfo elementInfo, FldChar handler) throws IOException {
	}

	public void afterFldChar(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * HyperlinkState has its own overload, so a subclass tracking it must override both this and
	 * afterHyperlinkState when it needs both steps.
	 */
	public void handle(int index, ElementInfo elementInfo, HyperlinkState handler) throws IOException {
	}

	public void afterHyperlinkState(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * SequenceHandler2 and SequenceHandler are separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, SequenceHandler2 handler) throws IOException {
	}

	public void afterSequenceHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TypeValElement and TypeValueHandler are distinct types with separate defaults.
	 */
	public void handle(int index, ElementInfo elementInfo, TypeValElement handler) throws IOException {
	}

	public void afterTypeValElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, TypeValueHandler handler) throws IOException {
	}

	public void afterTypeValueHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordElementBinding is separate from WordElementBinder and WordElementBinder2.
	 */
	public void handle(int index, ElementInfo elementInfo, WordElementBinding handler) throws IOException {
	}

	public void afterWordElementBinding(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ChildSequenceHandler7 is one of the ChildSequenceHandler overloads, the plain one and 2
	 * through 10. Each is independent.
	 */
	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler7 handler) throws IOException {
	}

	public void afterChildSequenceHandler7(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler10 handler) throws IOException {
	}

	public void afterChildSequenceHandler10(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * AttachPoint has its own empty overload. Nothing in the defaults links it to any other type.
	 */
	public void handle(int index, ElementInfo elementInfo, AttachPoint handler) throws IOException {
	}

	public void afterAttachPoint(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for PairAttribute ignores the handler and writes nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, PairAttribute handler) throws IOException {
	}

	public void afterPairAttribute(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * PageSize and PageSizeHandler are separate types with separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, PageSize handler) throws IOException {
	}

	public void afterPageSize(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * PageMargins has its own overload. An override must take PageMargins exactly.
	 */
	public void handle(int index, ElementInfo elementInfo, PageMargins handler) throws IOException {
	}

	public void afterPageMargins(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for BlockContentElement discards the call, so content under it is not written by
	 * this class.
	 */
	public void handle(int index, ElementInfo elementInfo, BlockContentElement handler) throws IOException {
	}

	public void afterBlockContentElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * Border, Border2, BorderAttributes and WordBorder are four separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, Border handler) throws IOException {
	}

	public void afterBorder(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, BorderAttributes handler) throws IOException {
	}

	public void afterBorderAttributes(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordBorder resolves only for arguments declared as that type, even if it shares a supertype
	 * with Border.
	 */
	public void handle(int index, ElementInfo elementInfo, WordBorder handler) throws IOException {
	}

	public void afterWordBorder(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty CountElement default ignores its arguments.
	 */
	public void handle(int index, ElementInfo elementInfo, CountElement handler) throws IOException {
	}

	public void afterCountElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, PageNumberType handler) throws IOException {
	}

	public void afterPageNumberType(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * XmlSpaceHandler has its own overload. The default does nothing with the handler it receives.
	 */
	public void handle(int index, ElementInfo elementInfo, XmlSpaceHandler handler) throws IOException {
	}

	public void afterXmlSpaceHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for Columns writes nothing through xmlStreamHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, Columns handler) throws IOException {
	}

	public void afterColumns(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ValEnumElement handler) throws IOException {
	}

	public void afterValEnumElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * DocGrid has its own empty overload and after method.
	 */
	public void handle(int index, ElementInfo elementInfo, DocGrid handler) throws IOException {
	}

	public void afterDocGrid(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * IdTypeAttributeElement is separate from IdAttributeElement and IdAttribute.
	 */
	public void handle(int index, ElementInfo elementInfo, IdTypeAttributeElement handler) throws IOException {
	}

	public void afterIdTypeAttributeElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordprocessingElementHandler, with a lowercase p, is a different type from
	 * WordProcessingElementHandler, because Java names are case-sensitive. An override must use
	 * the exact spelling.
	 */
	public void handle(int index, ElementInfo elementInfo, WordprocessingElementHandler handler) throws IOException {
	}

	public void afterWordprocessingElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RsidAwareElement, RsidAttributeHandler, RsidElementHandler and RsidAttributes are four
	 * separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, RsidAwareElement handler) throws IOException {
	}

	public void afterRsidAwareElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, RsidAttributeHandler handler) throws IOException {
	}

	public void afterRsidAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TypeClearElement has its own overload. The default ignores it.
	 */
	public void handle(int index, ElementInfo elementInfo, TypeClearElement handler) throws IOException {
	}

	public void afterTypeClearElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * PositionalTab is separate from TabTransform and TabsTransform.
	 */
	public void handle(int index, ElementInfo elementInfo, PositionalTab handler) throws IOException {
	}

	public void afterPositionalTab(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * FontAttributeHandler and RunFonts are distinct overloads, and both defaults do nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, FontAttributeHandler handler) throws IOException {
	}

	public void afterFontAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TypeAttributeBinding and TypeAttributeHandler are separate types.
	 */
	public void handle(int index, ElementInfo elementInfo, TypeAttributeBinding handler) throws IOException {
	}

	public void afterTypeAttributeBinding(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * BookmarkRef is separate from the bookmark start and range types. Its default is empty.
	 */
	public void handle(int index, ElementInfo elementInfo, BookmarkRef handler) throws IOException {
	}

	public void afterBookmarkRef(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, BookmarkAttributes handler) throws IOException {
	}

	public void afterBookmarkAttributes(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for SpacePreservingText discards the call, so its text is not written by this
	 * class.
	 */
	public void handle(int index, ElementInfo elementInfo, SpacePreservingText handler) throws IOException {
	}

	public void afterSpacePreservingText(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RsidElementHandler is distinct from RsidAttributeHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, RsidElementHandler handler) throws IOException {
	}

	public void afterRsidElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty RunFonts default ignores index and elementInfo.
	 */
	public void handle(int index, ElementInfo elementInfo, RunFonts handler) throws IOException {
	}

	public void afterRunFonts(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ElementHandler2, ElementHandlerC and ElementHandlerD are three separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, ElementHandler2 handler) throws IOException {
	}

	public void afterElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordProcessingHandler3 is a parameter type distinct from this class, whose name uses a
	 * lowercase p.
	 */
	public void handle(int index, ElementInfo elementInfo, WordProcessingHandler3 handler) throws IOException {
	}

	public void afterWordProcessingHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The plain WordProcessingElementHandler differs from WordprocessingElementHandler only in
	 * letter case, and Java treats them as unrelated names.
	 */
	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler handler) throws IOException {
	}

	public void afterWordProcessingElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler4 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RelIdAttribute is separate from RelIdAttribute2, which appears earlier in the class.
	 */
	public void handle(int index, ElementInfo elementInfo, RelIdAttribute handler) throws IOException {
	}

	public void afterRelIdAttribute(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * OptionalElementHandler and OptionalChildHandler are separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, OptionalElementHandler handler) throws IOException {
	}

	public void afterOptionalElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumAttrHandlerQ has its own overload, distinct from EnumAttrHandler and EnumAttrHandlerR.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumAttrHandlerQ handler) throws IOException {
	}

	public void afterEnumAttrHandlerQ(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ListElementHandler has its own empty default.
	 */
	public void handle(int index, ElementInfo elementInfo, ListElementHandler handler) throws IOException {
	}

	public void afterListElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler3 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ChildElementHandler6 resolves only for arguments declared as that type.
	 */
	public void handle(int index, ElementInfo elementInfo, ChildElementHandler6 handler) throws IOException {
	}

	public void afterChildElementHandler6(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ValAttributeHandler3 handler) throws IOException {
	}

	public void afterValAttributeHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for DisplayTextAttributesElement discards the call.
	 */
	public void handle(int index, ElementInfo elementInfo, DisplayTextAttributesElement handler) throws IOException {
	}

	public void afterDisplayTextAttributesElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValueElement2 is separate from ValueElement. Each has its own after method.
	 */
	public void handle(int index, ElementInfo elementInfo, ValueElement2 handler) throws IOException {
	}

	public void afterValueElement2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * CalendarTypeElement has its own overload, and the default writes nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, CalendarTypeElement handler) throws IOException {
	}

	public void afterCalendarTypeElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for FullDateHandler ignores the handler.
	 */
	public void handle(int index, ElementInfo elementInfo, FullDateHandler handler) throws IOException {
	}

	public void afterFullDateHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * LastValueElement and LastValueHandler are separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, LastValueElement handler) throws IOException {
	}

	public void afterLastValueElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildElementHandler7 handler) throws IOException {
	}

	public void afterChildElementHandler7(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, LastValueHandler handler) throws IOException {
	}

	public void afterLastValueHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ElementWithOptionalChildHandler and ElementWithChildHandler are distinct types.
	 */
	public void handle(int index, ElementInfo elementInfo, ElementWithOptionalChildHandler handler) throws IOException {
	}

	public void afterElementWithOptionalChildHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty MultiLineHandler default ignores its arguments.
	 */
	public void handle(int index, ElementInfo elementInfo, MultiLineHandler handler) throws IOException {
	}

	public void afterMultiLineHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * DataBindingElement has its own overload, separate from the other binding types.
	 */
	public void handle(int index, ElementInfo elementInfo, DataBindingElement handler) throws IOException {
	}

	public void afterDataBindingElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * OpenXmlWordprocessingHandler, with a lowercase p, differs from OpenXmlWordProcessingHandler
	 * further down, so the two need separate overrides.
	 */
	public void handle(int index, ElementInfo elementInfo, OpenXmlWordprocessingHandler handler) throws IOException {
	}

	public void afterOpenXmlWordprocessingHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler3 handler) throws IOException {
	}

	public void afterChildSequenceHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * OnOffPropertyHandler is separate from OnOffValueHandler, OnOffAttributeElement and
	 * OnOffAttributeHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, OnOffPropertyHandler handler) throws IOException {
	}

	public void afterOnOffPropertyHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumValueElement2 resolves only for its declared type, even if it is related to
	 * EnumValueElement.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumValueElement2 handler) throws IOException {
	}

	public void afterEnumValueElement2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler8 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler8(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler9 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler9(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordProcessingElementHandler2 and WordprocessingElementHandler2 differ only in letter case
	 * and are separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler2 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordProcessingHandler as a parameter type is distinct from this class WordprocessingHandler,
	 * because the names differ in case.
	 */
	public void handle(int index, ElementInfo elementInfo, WordProcessingHandler handler) throws IOException {
	}

	public void afterWordProcessingHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordProcessingElement has its own overload, separate from the WordProcessingElementHandler
	 * types.
	 */
	public void handle(int index, ElementInfo elementInfo, WordProcessingElement handler) throws IOException {
	}

	public void afterWordProcessingElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordprocessingElementBinding is separate from WordprocessingElementBinding2 and
	 * WordprocessingElementBinder.
	 */
	public void handle(int index, ElementInfo elementInfo, WordprocessingElementBinding handler) throws IOException {
	}

	public void afterWordprocessingElementBinding(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler5 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler5(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler9 handler) throws IOException {
	}

	public void afterChildSequenceHandler9(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler4 handler) throws IOException {
	}

	public void afterChildSequenceHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * CustomProperty has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, CustomProperty handler) throws IOException {
	}

	public void afterCustomProperty(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordprocessingElementHandler2, with a lowercase p, is separate from
	 * WordProcessingElementHandler2.
	 */
	public void handle(int index, ElementInfo elementInfo, WordprocessingElementHandler2 handler) throws IOException {
	}

	public void afterWordprocessingElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler11 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler11(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * SchemaRefHandler has its own overload, and the default ignores it.
	 */
	public void handle(int index, ElementInfo elementInfo, SchemaRefHandler handler) throws IOException {
	}

	public void afterSchemaRefHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildElementHandler9 handler) throws IOException {
	}

	public void afterChildElementHandler9(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The empty UriElementHandler default writes nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, UriElementHandler handler) throws IOException {
	}

	public void afterUriElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ContainerElementHandler, ContainerElementHandler2 and ContainerElement are three separate
	 * overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, ContainerElementHandler handler) throws IOException {
	}

	public void afterContainerElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, RsidAttributes handler) throws IOException {
	}

	public void afterRsidAttributes(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The default for ValAndRuleHandler discards the call.
	 */
	public void handle(int index, ElementInfo elementInfo, ValAndRuleHandler handler) throws IOException {
	}

	public void afterValAndRuleHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TypedAttributeHandler is separate from TypeAttributeHandler, although the names differ by
	 * two letters.
	 */
	public void handle(int index, ElementInfo elementInfo, TypedAttributeHandler handler) throws IOException {
	}

	public void afterTypedAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, NumericValueHandler handler) throws IOException {
	}

	public void afterNumericValueHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildElementHandler2 handler) throws IOException {
	}

	public void afterChildElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ElementContainer is distinct from ContainerElement, although both names use the same words.
	 */
	public void handle(int index, ElementInfo elementInfo, ElementContainer handler) throws IOException {
	}

	public void afterElementContainer(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * SequenceChildHandler3 is one of the SequenceChildHandler overloads, plain, 2 and 3, each
	 * independent.
	 */
	public void handle(int index, ElementInfo elementInfo, SequenceChildHandler3 handler) throws IOException {
	}

	public void afterSequenceChildHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ChildSequenceElement is separate from the ChildSequenceHandler family.
	 */
	public void handle(int index, ElementInfo elementInfo, ChildSequenceElement handler) throws IOException {
	}

	public void afterChildSequenceElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumValueAttributeElement has its own overload, separate from EnumValAttribute.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumValueAttributeElement handler) throws IOException {
	}

	public void afterEnumValueAttributeElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ValAttributeHandler4 handler) throws IOException {
	}

	public void afterValAttributeHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SequenceChildHandler2 handler) throws IOException {
	}

	public void afterSequenceChildHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordElementHandler2 and WordElementHandler are separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, WordElementHandler2 handler) throws IOException {
	}

	public void afterWordElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler10 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler10(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TableLook and TblLook are separate types with separate overloads. Overriding one leaves the
	 * other empty.
	 */
	public void handle(int index, ElementInfo elementInfo, TableLook handler) throws IOException {
	}

	public void afterTableLook(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ElementHandlerC handler) throws IOException {
	}

	public void afterElementHandlerC(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler8 handler) throws IOException {
	}

	public void afterChildSequenceHandler8(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordprocessingElementBinder is distinct from WordElementBinder and WordElementBinder2.
	 */
	public void handle(int index, ElementInfo elementInfo, WordprocessingElementBinder handler) throws IOException {
	}

	public void afterWordprocessingElementBinder(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * RevisionIdHandler has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, RevisionIdHandler handler) throws IOException {
	}

	public void afterRevisionIdHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TypeElement is separate from TypeValElement and TypeClearElement.
	 */
	public void handle(int index, ElementInfo elementInfo, TypeElement handler) throws IOException {
	}

	public void afterTypeElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ValueAttributeHandler handler) throws IOException {
	}

	public void afterValueAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * FramePrHandler is separate from FrameProperties, so a subclass handling both must override
	 * both.
	 */
	public void handle(int index, ElementInfo elementInfo, FramePrHandler handler) throws IOException {
	}

	public void afterFramePrHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ElementSequenceReader is distinct from AltElementSequenceReader.
	 */
	public void handle(int index, ElementInfo elementInfo, ElementSequenceReader handler) throws IOException {
	}

	public void afterElementSequenceReader(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordElementBinder handler) throws IOException {
	}

	public void afterWordElementBinder(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler2 handler) throws IOException {
	}

	public void afterChildSequenceHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler6 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler6(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ParagraphElementHandler has its own overload. The default writes nothing for it.
	 */
	public void handle(int index, ElementInfo elementInfo, ParagraphElementHandler handler) throws IOException {
	}

	public void afterParagraphElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * OpenXmlWordProcessingHandler, with a capital P, is separate from
	 * OpenXmlWordprocessingHandler earlier in the class.
	 */
	public void handle(int index, ElementInfo elementInfo, OpenXmlWordProcessingHandler handler) throws IOException {
	}

	public void afterOpenXmlWordProcessingHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TblLook is separate from TableLook. Both defaults are empty.
	 */
	public void handle(int index, ElementInfo elementInfo, TblLook handler) throws IOException {
	}

	public void afterTblLook(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValueElementWriter has an empty default and writes nothing, despite the name.
	 */
	public void handle(int index, ElementInfo elementInfo, ValueElementWriter handler) throws IOException {
	}

	public void afterValueElementWriter(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueHandler6 handler) throws IOException {
	}

	public void afterEnumValueHandler6(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValFormatHandler has its own overload, and the default ignores it.
	 */
	public void handle(int index, ElementInfo elementInfo, ValFormatHandler handler) throws IOException {
	}

	public void afterValFormatHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValAttribute is distinct from ValAttributeElement and the ValAttributeHandler family.
	 */
	public void handle(int index, ElementInfo elementInfo, ValAttribute handler) throws IOException {
	}

	public void afterValAttribute(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * CustomMarkHandler has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, CustomMarkHandler handler) throws IOException {
	}

	public void afterCustomMarkHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * IdentifiedElementType is separate from the Id-named types.
	 */
	public void handle(int index, ElementInfo elementInfo, IdentifiedElementType handler) throws IOException {
	}

	public void afterIdentifiedElementType(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, IdAttributeElement handler) throws IOException {
	}

	public void afterIdAttributeElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The PropertiesHandler default discards the call.
	 */
	public void handle(int index, ElementInfo elementInfo, PropertiesHandler handler) throws IOException {
	}

	public void afterPropertiesHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler handler) throws IOException {
	}

	public void afterChildSequenceHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * SectionElementHandler has its own overload. An override must take that exact type.
	 */
	public void handle(int index, ElementInfo elementInfo, SectionElementHandler handler) throws IOException {
	}

	public void afterSectionElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler6 handler) throws IOException {
	}

	public void afterChildSequenceHandler6(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * SingleChildHandler2 and SingleChildHandler are separate from SingleChildElementHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, SingleChildHandler2 handler) throws IOException {
	}

	public void afterSingleChildHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * SequenceElementHandler2 and SequenceElementHandler are separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, SequenceElementHandler2 handler) throws IOException {
	}

	public void afterSequenceElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The plain EnumAttributeHandler overload is independent of EnumAttributeHandler2, 3 and 4.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumAttributeHandler handler) throws IOException {
	}

	public void afterEnumAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordElementBinder2 handler) throws IOException {
	}

	public void afterWordElementBinder2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ElementSequenceHandler3 is one of the ElementSequenceHandler overloads, plain, 2 and 3.
	 */
	public void handle(int index, ElementInfo elementInfo, ElementSequenceHandler3 handler) throws IOException {
	}

	public void afterElementSequenceHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * Conformance has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, Conformance handler) throws IOException {
	}

	public void afterConformance(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ValAttributeHandler2 handler) throws IOException {
	}

	public void afterValAttributeHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordElementHandler handler) throws IOException {
	}

	public void afterWordElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * NameUriValHandler is distinct from NameValueProperty and NamespaceNameUrlHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, NameUriValHandler handler) throws IOException {
	}

	public void afterNameUriValHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, NameValueProperty handler) throws IOException {
	}

	public void afterNameValueProperty(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildElementHandler10 handler) throws IOException {
	}

	public void afterChildElementHandler10(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildElementHandler3 handler) throws IOException {
	}

	public void afterChildElementHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValueTargetHandler has its own overload, and the default ignores it.
	 */
	public void handle(int index, ElementInfo elementInfo, ValueTargetHandler handler) throws IOException {
	}

	public void afterValueTargetHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ValAttributeHandler8 handler) throws IOException {
	}

	public void afterValAttributeHandler8(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildSequenceHandler5 handler) throws IOException {
	}

	public void afterChildSequenceHandler5(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * NumPicBulletChildrenHandler and NumPicBulletIdHandler are separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, NumPicBulletChildrenHandler handler) throws IOException {
	}

	public void afterNumPicBulletChildrenHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, NumPicBulletIdHandler handler) throws IOException {
	}

	public void afterNumPicBulletIdHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueElement3 handler) throws IOException {
	}

	public void afterEnumValueElement3(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * OnOffAttributeElement is distinct from OnOffAttributeHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, OnOffAttributeElement handler) throws IOException {
	}

	public void afterOnOffAttributeElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * LegacyBinding has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, LegacyBinding handler) throws IOException {
	}

	public void afterLegacyBinding(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * NumberingLevel and NumberingLevelHandler are separate types with separate defaults.
	 */
	public void handle(int index, ElementInfo elementInfo, NumberingLevel handler) throws IOException {
	}

	public void afterNumberingLevel(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ValAttributeHandler5 handler) throws IOException {
	}

	public void afterValAttributeHandler5(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * AbstractNumIdElement is distinct from NumIdHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, AbstractNumIdElement handler) throws IOException {
	}

	public void afterAbstractNumIdElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, NumberingLevelHandler handler) throws IOException {
	}

	public void afterNumberingLevelHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, NumIdHandler handler) throws IOException {
	}

	public void afterNumIdHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ComplexElementHandler has its own overload, and the default writes nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, ComplexElementHandler handler) throws IOException {
	}

	public void afterComplexElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, TypeAttributeHandler handler) throws IOException {
	}

	public void afterTypeAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * StyleAttributes is separate from StyleFilter and LatentStyles.
	 */
	public void handle(int index, ElementInfo elementInfo, StyleAttributes handler) throws IOException {
	}

	public void afterStyleAttributes(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildElementHandler8 handler) throws IOException {
	}

	public void afterChildElementHandler8(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * The LatentStyles default discards the call.
	 */
	public void handle(int index, ElementInfo elementInfo, LatentStyles handler) throws IOException {
	}

	public void afterLatentStyles(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SequenceHandler handler) throws IOException {
	}

	public void afterSequenceHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * BinaryValueElement2 is separate from BinaryValueElement and from the BinaryContent types.
	 */
	public void handle(int index, ElementInfo elementInfo, BinaryValueElement2 handler) throws IOException {
	}

	public void afterBinaryValueElement2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueElement handler) throws IOException {
	}

	public void afterEnumValueElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumValueWriter has an empty default and produces no output, despite the name.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumValueWriter handler) throws IOException {
	}

	public void afterEnumValueWriter(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * FontSignatureWriter writes nothing in this default, and a subclass must override it to emit
	 * anything.
	 */
	public void handle(int index, ElementInfo elementInfo, FontSignatureWriter handler) throws IOException {
	}

	public void afterFontSignatureWriter(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EmbeddedFont has its own overload. The default ignores it.
	 */
	public void handle(int index, ElementInfo elementInfo, EmbeddedFont handler) throws IOException {
	}

	public void afterEmbeddedFont(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, NameAttributeHandler handler) throws IOException {
	}

	public void afterNameAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * OptionalChildHandler is separate from OptionalElementHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, OptionalChildHandler handler) throws IOException {
	}

	public void afterOptionalChildHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ChildElementGroup is distinct from the ChildElementHandler family.
	 */
	public void handle(int index, ElementInfo elementInfo, ChildElementGroup handler) throws IOException {
	}

	public void afterChildElementGroup(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, IdHandler handler) throws IOException {
	}

	public void afterIdHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ElementWithChildHandler handler) throws IOException {
	}

	public void afterElementWithChildHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ElementSequenceHandler handler) throws IOException {
	}

	public void afterElementSequenceHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ContainerElement is separate from ElementContainer and ContainerElementHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, ContainerElement handler) throws IOException {
	}

	public void afterContainerElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ElementHandlerD handler) throws IOException {
	}

	public void afterElementHandlerD(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * NestedElementHandler has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, NestedElementHandler handler) throws IOException {
	}

	public void afterNestedElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * NamespaceNameUrlHandler is distinct from NameUriValHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, NamespaceNameUrlHandler handler) throws IOException {
	}

	public void afterNamespaceNameUrlHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordValueBinding is separate from the other binding types here.
	 */
	public void handle(int index, ElementInfo elementInfo, WordValueBinding handler) throws IOException {
	}

	public void afterWordValueBinding(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ContainerElementHandler2 handler) throws IOException {
	}

	public void afterContainerElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumValAttribute is distinct from EnumValueAttributeElement.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumValAttribute handler) throws IOException {
	}

	public void afterEnumValAttribute(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ContentEnumHandler handler) throws IOException {
	}

	public void afterContentEnumHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueHandler7 handler) throws IOException {
	}

	public void afterEnumValueHandler7(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ElementSequenceHandler2 handler) throws IOException {
	}

	public void afterElementSequenceHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValOnOffElement is separate from the OnOff-prefixed types.
	 */
	public void handle(int index, ElementInfo elementInfo, ValOnOffElement handler) throws IOException {
	}

	public void afterValOnOffElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, RepeatingElementHandler handler) throws IOException {
	}

	public void afterRepeatingElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ElementChoiceGroup has its own overload, and the default ignores it.
	 */
	public void handle(int index, ElementInfo elementInfo, ElementChoiceGroup handler) throws IOException {
	}

	public void afterElementChoiceGroup(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildElementHandler4 handler) throws IOException {
	}

	public void afterChildElementHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * NumberingSettings is separate from SettingsHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, NumberingSettings handler) throws IOException {
	}

	public void afterNumberingSettings(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * NamedCaptionHandler has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, NamedCaptionHandler handler) throws IOException {
	}

	public void afterNamedCaptionHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EmptyHandler and EmptyElementHandler are separate overloads, and both do nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, EmptyHandler handler) throws IOException {
	}

	public void afterEmptyHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ChildListElement handler) throws IOException {
	}

	public void afterChildListElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SingleChildHandler handler) throws IOException {
	}

	public void afterSingleChildHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ElementBinding is distinct from WordElementBinding and the other binding types.
	 */
	public void handle(int index, ElementInfo elementInfo, ElementBinding handler) throws IOException {
	}

	public void afterElementBinding(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * BinaryContent, BinaryContentHandler and BinaryContentHandler2 are three separate overloads.
	 * This one has a blank line in its body, which changes nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, BinaryContent handler) throws IOException {
		
	}

	public void afterBinaryContent(int index, ElementInfo elementInfo) throws IOException {
		
	}

	public void handle(int index, ElementInfo elementInfo, BinaryContentHandler handler) throws IOException {
	}

	public void afterBinaryContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, BinaryContentHandler2 handler) throws IOException {
	}

	public void afterBinaryContentHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * TextElement2, TextElement3 and TextElement4 are separate overloads with separate after
	 * methods.
	 */
	public void handle(int index, ElementInfo elementInfo, TextElement3 handler) throws IOException {
	}

	public void afterTextElement3(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, BigIntegerElement2 handler) throws IOException {
	}

	public void afterBigIntegerElement2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, BigIntegerElement handler) throws IOException {
	}

	public void afterBigIntegerElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * LongContentBinding, LongContent, LongContentHandler and LongContentHandler2 each have their
	 * own empty default.
	 */
	public void handle(int index, ElementInfo elementInfo, LongContentBinding handler) throws IOException {
		
	}

	public void afterLongContentBinding(int index, ElementInfo elementInfo) throws IOException {
		
	}

	public void handle(int index, ElementInfo elementInfo, SimpleContentHandler5 handler) throws IOException {
	}

	public void afterSimpleContentHandler5(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, LongContentHandler handler) throws IOException {
	}

	public void afterLongContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * StringContent is separate from StringContentElement and the StringContentHandler family.
	 */
	public void handle(int index, ElementInfo elementInfo, StringContent handler) throws IOException {
	}

	public void afterStringContent(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * DateTimeSimpleContentHandler has its own overload. The default ignores it.
	 */
	public void handle(int index, ElementInfo elementInfo, DateTimeSimpleContentHandler handler) throws IOException {
	}

	public void afterDateTimeSimpleContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, TextElement2 handler) throws IOException {
	}

	public void afterTextElement2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, LongContent handler) throws IOException {
		
	}

	public void afterLongContent(int index, ElementInfo elementInfo) throws IOException {
		
	}

	public void handle(int index, ElementInfo elementInfo, LongContentHandler2 handler) throws IOException {
	}

	public void afterLongContentHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * IntegerContent is distinct from IntSimpleContentHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, IntegerContent handler) throws IOException {
	}

	public void afterIntegerContent(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumTextElement handler) throws IOException {
	}

	public void afterEnumTextElement(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumContentHandler8 is one of the EnumContentHandler overloads, plain and 2 through 10, each
	 * independent.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumContentHandler8 handler) throws IOException {
	}

	public void afterEnumContentHandler8(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, StringContentElement handler) throws IOException {
		
	}

	public void afterStringContentElement(int index, ElementInfo elementInfo) throws IOException {
		
	}

	/**
	 * EnumSimpleElementHandlerOne through Five are spelled-out names, and each has its own
	 * overload.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumSimpleElementHandlerOne handler) throws IOException {
	}

	public void afterEnumSimpleElementHandlerOne(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueElement6 handler) throws IOException {
	}

	public void afterEnumValueElement6(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumSimpleContentListener has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumSimpleContentListener handler) throws IOException {
	}

	public void afterEnumSimpleContentListener(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumElementHandlerAlt handler) throws IOException {
	}

	public void afterEnumElementHandlerAlt(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumerationContentHandler handler) throws IOException {
	}

	public void afterEnumerationContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * StringEnumHandlerB is separate from StringEnumHandler and StringEnumHandlerC.
	 */
	public void handle(int index, ElementInfo elementInfo, StringEnumHandlerB handler) throws IOException {
	}

	public void afterStringEnumHandlerB(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentElement2 handler) throws IOException {
	}

	public void afterEnumContentElement2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleElementHandlerFour handler) throws IOException {
	}

	public void afterEnumSimpleElementHandlerFour(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SimpleEnumContent handler) throws IOException {
	}

	public void afterSimpleEnumContent(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandler6 handler) throws IOException {
	}

	public void afterEnumContentHandler6(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumSimpleContentHandler7 is one of the EnumSimpleContentHandler overloads, plain and 2
	 * through 7.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumSimpleContentHandler7 handler) throws IOException {
	}

	public void afterEnumSimpleContentHandler7(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumerationTextContent handler) throws IOException {
	}

	public void afterEnumerationTextContent(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumElementHandler2 handler) throws IOException {
	}

	public void afterEnumElementHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleContent2 handler) throws IOException {
	}

	public void afterEnumSimpleContent2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleContent handler) throws IOException {
	}

	public void afterEnumSimpleContent(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentElement4 handler) throws IOException {
	}

	public void afterEnumContentElement4(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler12 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler12(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, WordProcessingElementHandler13 handler) throws IOException {
	}

	public void afterWordProcessingElementHandler13(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * CtAccPrType, CtMcPrType, CtOMathArgPrType and CtSPreType each have their own overload.
	 */
	public void handle(int index, ElementInfo elementInfo, CtAccPrType handler) throws IOException {
	}

	public void afterCtAccPrType(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, CtMcPrType handler) throws IOException {
	}

	public void afterCtMcPrType(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, CtOMathArgPrType handler) throws IOException {
	}

	public void afterCtOMathArgPrType(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, CtSPreType handler) throws IOException {
	}

	public void afterCtSPreType(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * CustomXmlElement has its own overload, and the default writes nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, CustomXmlElement handler) throws IOException {
	}

	public void afterCustomXmlElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumAttrHandlerR handler) throws IOException {
	}

	public void afterEnumAttrHandlerR(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumAttributeHandler4 handler) throws IOException {
	}

	public void afterEnumAttributeHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContent handler) throws IOException {
	}

	public void afterEnumContent(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentBinding handler) throws IOException {
	}

	public void afterEnumContentBinding(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumContentBindingFallback is separate from EnumContentBinding and
	 * AlternateEnumContentBinding.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumContentBindingFallback handler) throws IOException {
	}

	public void afterEnumContentBindingFallback(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentElement handler) throws IOException {
	}

	public void afterEnumContentElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentElement3 handler) throws IOException {
	}

	public void afterEnumContentElement3(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandler handler) throws IOException {
	}

	public void afterEnumContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandler10 handler) throws IOException {
	}

	public void afterEnumContentHandler10(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandler2 handler) throws IOException {
	}

	public void afterEnumContentHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandler3 handler) throws IOException {
	}

	public void afterEnumContentHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandler4 handler) throws IOException {
	}

	public void afterEnumContentHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandler5 handler) throws IOException {
	}

	public void afterEnumContentHandler5(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandler7 handler) throws IOException {
	}

	public void afterEnumContentHandler7(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandler9 handler) throws IOException {
	}

	public void afterEnumContentHandler9(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumContentHandlerAlt and EnumContentHandlerAlt2 are separate overloads.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumContentHandlerAlt handler) throws IOException {
	}

	public void afterEnumContentHandlerAlt(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandlerAlt2 handler) throws IOException {
	}

	public void afterEnumContentHandlerAlt2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumContentHandlerFirst, Second and Third are distinct types, each with its own empty
	 * default.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumContentHandlerFirst handler) throws IOException {
	}

	public void afterEnumContentHandlerFirst(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandlerSecond handler) throws IOException {
	}

	public void afterEnumContentHandlerSecond(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumContentHandlerThird handler) throws IOException {
	}

	public void afterEnumContentHandlerThird(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumElementHandler handler) throws IOException {
	}

	public void afterEnumElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumSimpleContentCopyHandler is separate from EnumValueCopyHandler.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumSimpleContentCopyHandler handler) throws IOException {
	}

	public void afterEnumSimpleContentCopyHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleContentHandler handler) throws IOException {
	}

	public void afterEnumSimpleContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleContentHandler2 handler) throws IOException {
	}

	public void afterEnumSimpleContentHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleContentHandler3 handler) throws IOException {
	}

	public void afterEnumSimpleContentHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleContentHandler4 handler) throws IOException {
	}

	public void afterEnumSimpleContentHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleContentHandler5 handler) throws IOException {
	}

	public void afterEnumSimpleContentHandler5(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleContentHandler6 handler) throws IOException {
	}

	public void afterEnumSimpleContentHandler6(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleElement handler) throws IOException {
	}

	public void afterEnumSimpleElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleElementHandlerFive handler) throws IOException {
	}

	public void afterEnumSimpleElementHandlerFive(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleElementHandlerThree handler) throws IOException {
	}

	public void afterEnumSimpleElementHandlerThree(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumSimpleElementHandlerTwo handler) throws IOException {
	}

	public void afterEnumSimpleElementHandlerTwo(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumTextElement2 handler) throws IOException {
	}

	public void afterEnumTextElement2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumTextHandler handler) throws IOException {
	}

	public void afterEnumTextHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumTextHandler2 handler) throws IOException {
	}

	public void afterEnumTextHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumTokenContent has its own overload. The default ignores it.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumTokenContent handler) throws IOException {
	}

	public void afterEnumTokenContent(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueContent handler) throws IOException {
	}

	public void afterEnumValueContent(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueCopyHandler handler) throws IOException {
	}

	public void afterEnumValueCopyHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueElement5 handler) throws IOException {
	}

	public void afterEnumValueElement5(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueElement7 handler) throws IOException {
	}

	public void afterEnumValueElement7(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueElementAlt handler) throws IOException {
	}

	public void afterEnumValueElementAlt(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumValueElementBase is a separate overload, so an argument declared as a more specific type
	 * resolves elsewhere when that type has its own overload.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumValueElementBase handler) throws IOException {
	}

	public void afterEnumValueElementBase(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueHandler handler) throws IOException {
	}

	public void afterEnumValueHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueHandler2 handler) throws IOException {
	}

	public void afterEnumValueHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueHandler3 handler) throws IOException {
	}

	public void afterEnumValueHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumValueHandler4 handler) throws IOException {
	}

	public void afterEnumValueHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumerationContent handler) throws IOException {
	}

	public void afterEnumerationContent(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumerationContentHandler2 handler) throws IOException {
	}

	public void afterEnumerationContentHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumerationContentHandler3 handler) throws IOException {
	}

	public void afterEnumerationContentHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumerationContentHandler4 handler) throws IOException {
	}

	public void afterEnumerationContentHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * EnumerationTextContentAlt is separate from EnumerationTextContent.
	 */
	public void handle(int index, ElementInfo elementInfo, EnumerationTextContentAlt handler) throws IOException {
	}

	public void afterEnumerationTextContentAlt(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, EnumerationValueHandler handler) throws IOException {
	}

	public void afterEnumerationValueHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, IntSimpleContentHandler handler) throws IOException {
	}

	public void afterIntSimpleContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * OfficeNamespaceElement has its own overload, while getNamespace still reports the
	 * wordprocessing namespace.
	 */
	public void handle(int index, ElementInfo elementInfo, OfficeNamespaceElement handler) throws IOException {
	}

	public void afterOfficeNamespaceElement(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, OnOffAttributeHandler handler) throws IOException {
	}

	public void afterOnOffAttributeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, PageSizeHandler handler) throws IOException {
	}

	public void afterPageSizeHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ParseFrame3 has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, ParseFrame3 handler) throws IOException {
	}

	public void afterParseFrame3(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ProtectionSettings handler) throws IOException {
	}

	public void afterProtectionSettings(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SequenceChildHandler handler) throws IOException {
	}

	public void afterSequenceChildHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SequenceElementHandler handler) throws IOException {
	}

	public void afterSequenceElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SimpleContentHandler handler) throws IOException {
	}

	public void afterSimpleContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SimpleContentHandler3 handler) throws IOException {
	}

	public void afterSimpleContentHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SimpleContentHandler4 handler) throws IOException {
	}

	public void afterSimpleContentHandler4(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * SimpleContentWriter writes nothing in this default.
	 */
	public void handle(int index, ElementInfo elementInfo, SimpleContentWriter handler) throws IOException {
	}

	public void afterSimpleContentWriter(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SimpleEnumContentB handler) throws IOException {
	}

	public void afterSimpleEnumContentB(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SimpleEnumContentHandler handler) throws IOException {
	}

	public void afterSimpleEnumContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SimpleEnumHandler handler) throws IOException {
	}

	public void afterSimpleEnumHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SimpleEnumTextHandler handler) throws IOException {
	}

	public void afterSimpleEnumTextHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, SingleChildElementHandler handler) throws IOException {
	}

	public void afterSingleChildElementHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * SolutionReference has its own overload, and the default ignores it.
	 */
	public void handle(int index, ElementInfo elementInfo, SolutionReference handler) throws IOException {
	}

	public void afterSolutionReference(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, StringContentHandler handler) throws IOException {
	}

	public void afterStringContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, StringContentHandler2 handler) throws IOException {
	}

	public void afterStringContentHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, StringContentHandler3 handler) throws IOException {
	}

	public void afterStringContentHandler3(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, StringEnumHandler handler) throws IOException {
	}

	public void afterStringEnumHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, StringEnumHandlerC handler) throws IOException {
	}

	public void afterStringEnumHandlerC(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, StringSimpleContentHandler handler) throws IOException {
	}

	public void afterStringSimpleContentHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * StyleFilter is distinct from StyleAttributes.
	 */
	public void handle(int index, ElementInfo elementInfo, StyleFilter handler) throws IOException {
	}

	public void afterStyleFilter(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, TextElement4 handler) throws IOException {
	}

	public void afterTextElement4(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ThemeColorHandler is separate from ColorHandler and ColorAttributes.
	 */
	public void handle(int index, ElementInfo elementInfo, ThemeColorHandler handler) throws IOException {
	}

	public void afterThemeColorHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ValHandler2 handler) throws IOException {
	}

	public void afterValHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	public void handle(int index, ElementInfo elementInfo, ValueEnumHandler handler) throws IOException {
	}

	public void afterValueEnumHandler(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * ValueOnlyTransform has its own empty overload.
	 */
	public void handle(int index, ElementInfo elementInfo, ValueOnlyTransform handler) throws IOException {
	}

	public void afterValueOnlyTransform(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordProcessingHandler2 is a parameter type distinct from this class, whose name uses a
	 * lowercase p.
	 */
	public void handle(int index, ElementInfo elementInfo, WordProcessingHandler2 handler) throws IOException {
	}

	public void afterWordProcessingHandler2(int index, ElementInfo elementInfo) throws IOException {
	}

	/**
	 * WordprocessingChildHandler has its own overload. Like every handle default in this class, it
	 * does nothing.
	 */
	public void handle(int index, ElementInfo elementInfo, WordprocessingChildHandler handler) throws IOException {
	}

	/**
	 * Like every after method here, this ignores both arguments, so a subclass gets no after-step
	 * behaviour without an override.
	 */
	public void afterWordprocessingChildHandler(int index, ElementInfo elementInfo) throws IOException {
	}

}
