/*
 * Supplies a do-nothing base for handling OpenXML presentation elements. It holds an optional
 * ParentedTransform context and records the XML event handler it is given, keeping a typed
 * XmlWriter view of that handler when it is a writer. The namespace query returns the presentation
 * namespace constant, text events are dropped, and unknown elements are answered with true. Every
 * other handleX and endX pair receives a mode and the element's ElementInfo, plus a handler object
 * for the start hook, and ignores them all, so subclasses override only the pairs they need. Both
 * event handler fields start out null and stay null until setXMLEventHandler runs, so subclass
 * code that reads them depends on that call having happened first.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlEventHandler;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XmlWriter;

/**
 * Base handler for OpenXML presentation elements.
 * Every begin/end element callback does nothing by default.
 */
public class PresentationHandler implements PresentationEventHandler  {

	/**
	 * Transform this handler works within. It is set by the constructors and returned by
	 * getContext, and it is null when the no-argument constructor was used, so subclasses that
	 * read it must allow for null. Being protected and not final, a subclass may also replace it
	 * later.
	 */
	protected ParentedTransform context;
	
	/**
	 * Holds exactly what was last passed to setXMLEventHandler, including null, whatever its
	 * concrete type.
	 */
	protected XmlEventHandler eventHandler = null; //xmlHandler
	/**
	 * Narrowed view of the same object as eventHandler, kept only when that object is an
	 * XmlWriter. Subclasses that emit output can test this field for null instead of casting
	 * eventHandler themselves. Because setXMLEventHandler rewrites both fields on every call,
	 * after each call this field matches the handler just passed or is null.
	 */
	protected XmlWriter xmlEventHandler = null; //xmlWriter
	
	/**
	 * Stores the given transform as is, with no null check, so passing null leaves the handler in
	 * the same state as the no-argument constructor does.
	 */
	public PresentationHandler(ParentedTransform context) {
		this.context = context;
	}

	/**
	 * Leaves context null, so getContext returns null until a subclass assigns the protected field
	 * itself.
	 */
	public PresentationHandler() {
		this.context = null;
	}

	/**
	 * Returns the stored context without checking it, so the result is null for handlers built
	 * with the no-argument constructor.
	 */
	public ParentedTransform getContext() { return context; }
	
	/**
	 * Returns one fixed constant whatever the context, fields or element data. A subclass serving
	 * another vocabulary has to override this, because nothing here derives the namespace from
	 * state.
	 */
	@Override
	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_presentation;
	}
	
	/**
	 * Sets both event handler fields in one step so they stay consistent. Example: passing an
	 * XmlWriter sets eventHandler and xmlEventHandler to that same object. Passing some other
	 * XmlEventHandler sets eventHandler to it and xmlEventHandler to null. Passing null sets both
	 * fields to null.
	 */
	@Override
	public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
		this.eventHandler = xmlEventHandler;
		// A null handler fails this test and reaches the else branch, as does any handler that is
		// not an XmlWriter. Only a writer gets the cast, so the cast cannot raise
		// ClassCastException.
		if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter) {
			this.xmlEventHandler = ((XmlWriter)xmlEventHandler);
		}
		else this.xmlEventHandler = null;
	}

	/**
	 * Drops character data: the buffer and the start and size arguments are not read, copied or
	 * kept. No text reaches xmlEventHandler unless a subclass overrides this method.
	 */
	@Override
 	public void eventText(StringBuffer text, int start, int size) throws IOException {
	}
	
	/**
	 * Answers true for every element without reading parentInfo or info, so even null arguments
	 * give true. The caller decides what true means; a subclass must override this method to
	 * answer false for any element.
	 */
	@Override
	public boolean eventUnknownElement(ElementInfo parentInfo, ElementInfo info) throws IOException {
		return true;
	}

	
	/**
	 * The hooks from here on come in pairs. A handle method takes a mode, the element's
	 * ElementInfo and a handler object; an end method takes the same mode and info but no handler.
	 * All bodies are empty, so the arguments are dropped and nothing is written. The declared
	 * IOException lets overriding methods throw it, since Java allows an override to throw only
	 * the checked exceptions its base method declares.
	 */
	public void handleDirAttributeWriter(int mode, ElementInfo info, DirAttributeWriter writeHandler) throws IOException {}
	/**
	 * End hooks receive no handler argument. A subclass that needs the handler object when the
	 * element ends must keep it from the handle call, for example in a field of its own.
	 */
	public void endDirAttributeWriter(int mode, ElementInfo info) throws IOException {}
	public void handleDirAttributeHandler(int mode, ElementInfo info, DirAttributeHandler writeHandler) throws IOException {}
	public void endDirAttributeHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePresentationDirHandler(int mode, ElementInfo info, PresentationDirHandler writeHandler) throws IOException {}
	public void endPresentationDirHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * mode is passed in untouched and not compared in these defaults, so any int value, including
	 * zero or a negative number, is accepted. Its meaning is left to the caller and to overriding
	 * subclasses.
	 */
	public void handleTextDirectionHandler(int mode, ElementInfo info, TextDirectionHandler writeHandler) throws IOException {}
	public void endTextDirectionHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * A subclass that overrides handleDirectionAttributeWriter but not endDirectionAttributeWriter
	 * keeps this empty end body. Any state its start hook opens must therefore be closed somewhere
	 * else.
	 */
	public void handleDirectionAttributeWriter(int mode, ElementInfo info, DirectionAttributeWriter writeHandler) throws IOException {}
	public void endDirectionAttributeWriter(int mode, ElementInfo info) throws IOException {}
	/**
	 * Each hook name and each handler type is its own Java identifier, so these pairs are not
	 * overloads of one another. Calls are resolved by method name and exact parameter types, and a
	 * subclass must match both to override a hook.
	 */
	public void handleThruBlkHandler(int mode, ElementInfo info, ThruBlkHandler writeHandler) throws IOException {}
	public void endThruBlkHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOrientDirElement(int mode, ElementInfo info, OrientDirElement writeHandler) throws IOException {}
	public void endOrientDirElement(int mode, ElementInfo info) throws IOException {}
	/**
	 * The ElementInfo argument is not stored. A subclass that needs the element's details after
	 * the call returns must copy them itself, because no reference to info survives here.
	 */
	public void handleSpokesHandler(int mode, ElementInfo info, SpokesHandler writeHandler) throws IOException {}
	public void endSpokesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleEmbeddedWavAudioHandler(int mode, ElementInfo info, EmbeddedWavAudioHandler writeHandler) throws IOException {}
	public void endEmbeddedWavAudioHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * These hooks are void. Unlike eventUnknownElement they cannot hand a result back, so an
	 * override can report back only by throwing IOException or by changing state the caller can
	 * see, such as the protected fields.
	 */
	public void handleSlideElementHandler(int mode, ElementInfo info, SlideElementHandler writeHandler) throws IOException {}
	public void endSlideElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTransitionAdvance(int mode, ElementInfo info, TransitionAdvance writeHandler) throws IOException {}
	public void endTransitionAdvance(int mode, ElementInfo info) throws IOException {}
	/**
	 * handleValueAttributeHandler and handleValueAttributeHandler2 further down have different
	 * names and handler types. Overriding one leaves the other at its empty default.
	 */
	public void handleValueAttributeHandler(int mode, ElementInfo info, ValueAttributeHandler writeHandler) throws IOException {}
	public void endValueAttributeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleValAttributeHandler(int mode, ElementInfo info, ValAttributeHandler writeHandler) throws IOException {}
	public void endValAttributeHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * Because the body is empty, a null writeHandler or a null info causes no exception in the
	 * default. An override that dereferences either argument must check it first.
	 */
	public void handleTypeBackwardsHandler(int mode, ElementInfo info, TypeBackwardsHandler writeHandler) throws IOException {}
	public void endTypeBackwardsHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShapeIdElement(int mode, ElementInfo info, ShapeIdElement writeHandler) throws IOException {}
	public void endShapeIdElement(int mode, ElementInfo info) throws IOException {}
	/**
	 * These defaults touch neither eventHandler nor xmlEventHandler, so they behave the same
	 * whether or not setXMLEventHandler was called. An override that writes output should first
	 * test xmlEventHandler for null.
	 */
	public void handleChoiceElementHandler(int mode, ElementInfo info, ChoiceElementHandler writeHandler) throws IOException {}
	public void endChoiceElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePlaceholderHandler(int mode, ElementInfo info, PlaceholderHandler writeHandler) throws IOException {}
	public void endPlaceholderHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSpidAttributeHandler(int mode, ElementInfo info, SpidAttributeHandler writeHandler) throws IOException {}
	public void endSpidAttributeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleChildElementsHandler(int mode, ElementInfo info, ChildElementsHandler writeHandler) throws IOException {}
	public void endChildElementsHandler(int mode, ElementInfo info) throws IOException {}
	public void handleLongValueHandler3(int mode, ElementInfo info, LongValueHandler3 writeHandler) throws IOException {}
	public void endLongValueHandler3(int mode, ElementInfo info) throws IOException {}
	public void handleValElement(int mode, ElementInfo info, ValElement writeHandler) throws IOException {}
	public void endValElement(int mode, ElementInfo info) throws IOException {}
	/**
	 * The base keeps no nesting state for these pairs. If a subclass needs to know which handle
	 * call an end call closes, it must record that itself, for example with a stack pushed in the
	 * handle hook and popped in the end hook.
	 */
	public void handleTimingElementHandler(int mode, ElementInfo info, TimingElementHandler writeHandler) throws IOException {}
	public void endTimingElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePlainElementHandler(int mode, ElementInfo info, PlainElementHandler writeHandler) throws IOException {}
	public void endPlainElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSequenceElementHandler(int mode, ElementInfo info, SequenceElementHandler writeHandler) throws IOException {}
	public void endSequenceElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonTimeNode(int mode, ElementInfo info, CommonTimeNode writeHandler) throws IOException {}
	public void endCommonTimeNode(int mode, ElementInfo info) throws IOException {}
	public void handleElementBinding(int mode, ElementInfo info, ElementBinding writeHandler) throws IOException {}
	public void endElementBinding(int mode, ElementInfo info) throws IOException {}
	public void handleConcurrentAcHandler(int mode, ElementInfo info, ConcurrentAcHandler writeHandler) throws IOException {}
	public void endConcurrentAcHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * If a subclass overrides endPresentationEmptyHandler but not its handle partner, the start
	 * call still goes to the empty default. The end code must then not assume any state was set up
	 * at the start.
	 */
	public void handlePresentationEmptyHandler(int mode, ElementInfo info, PresentationEmptyHandler writeHandler) throws IOException {}
	public void endPresentationEmptyHandler(int mode, ElementInfo info) throws IOException {}
	public void handleStringElementHandler(int mode, ElementInfo info, StringElementHandler writeHandler) throws IOException {}
	public void endStringElementHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * Calling super from an override of these hooks has no effect, because the base body is empty.
	 * Placing the super call before or after the override's own work changes nothing.
	 */
	public void handleAnimationEffect(int mode, ElementInfo info, AnimationEffect writeHandler) throws IOException {}
	public void endAnimationEffect(int mode, ElementInfo info) throws IOException {}
	public void handleValueElement(int mode, ElementInfo info, ValueElement writeHandler) throws IOException {}
	public void endValueElement(int mode, ElementInfo info) throws IOException {}
	public void handleValueElementHandler(int mode, ElementInfo info, ValueElementHandler writeHandler) throws IOException {}
	public void endValueElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleValueAttributeHandler2(int mode, ElementInfo info, ValueAttributeHandler2 writeHandler) throws IOException {}
	public void endValueAttributeHandler2(int mode, ElementInfo info) throws IOException {}
	public void handleStringValueHandler(int mode, ElementInfo info, StringValueHandler writeHandler) throws IOException {}
	public void endStringValueHandler(int mode, ElementInfo info) throws IOException {}
	public void handleChildSequenceHandler(int mode, ElementInfo info, ChildSequenceHandler writeHandler) throws IOException {}
	public void endChildSequenceHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * writeHandler is supplied by the caller on each call and is not cached here. Whether two
	 * calls receive the same handler object depends only on the caller.
	 */
	public void handleTimeFormulaHandler(int mode, ElementInfo info, TimeFormulaHandler writeHandler) throws IOException {}
	public void endTimeFormulaHandler(int mode, ElementInfo info) throws IOException {}
	public void handleChildSequenceHandler5(int mode, ElementInfo info, ChildSequenceHandler5 writeHandler) throws IOException {}
	public void endChildSequenceHandler5(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateHandler(int mode, ElementInfo info, AnimateHandler writeHandler) throws IOException {}
	public void endAnimateHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * The declared parameter type, RgbColorHandler here, fixes what an override must accept.
	 * Declaring a supertype in a subclass method creates an overload rather than an override, and
	 * the empty default would still be the method reached for this exact type.
	 */
	public void handleRgbColorHandler(int mode, ElementInfo info, RgbColorHandler writeHandler) throws IOException {}
	public void endRgbColorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleExtraAttributesHandler(int mode, ElementInfo info, ExtraAttributesHandler writeHandler) throws IOException {}
	public void endExtraAttributesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleChoiceElementHandler2(int mode, ElementInfo info, ChoiceElementHandler2 writeHandler) throws IOException {}
	public void endChoiceElementHandler2(int mode, ElementInfo info) throws IOException {}
	public void handleTextStyleHandler(int mode, ElementInfo info, TextStyleHandler writeHandler) throws IOException {}
	public void endTextStyleHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShowFormattingHandler(int mode, ElementInfo info, ShowFormattingHandler writeHandler) throws IOException {}
	public void endShowFormattingHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * The handler type for this hook is PointElement. A subclass overriding it must declare that
	 * exact type, whatever the hook name suggests; handleXValueAttributeHandler just below works
	 * the same way with IdAttributeHandler2.
	 */
	public void handleTransitionHandler(int mode, ElementInfo info, PointElement writeHandler) throws IOException {}
	public void endTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleXValueAttributeHandler(int mode, ElementInfo info, IdAttributeHandler2 writeHandler) throws IOException {}
	public void endXValueAttributeHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * The end method next to this start hook is named endColorMruListHandler, not
	 * endExtensionRelation. The two belong together here only by their position, so a subclass
	 * tracking this element should override both names exactly as written.
	 */
	public void handleExtensionRelation(int mode, ElementInfo info, ColorMruListHandler writeHandler) throws IOException {}
	public void endColorMruListHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * Same arrangement as the pair above: handleShapeIdentityAttrs sits beside
	 * endPresentationAttributesHandler. Searching for an end method with the ShapeIdentityAttrs
	 * stem finds nothing.
	 */
	public void handleShapeIdentityAttrs(int mode, ElementInfo info, PresentationAttributesHandler writeHandler) throws IOException {}
	public void endPresentationAttributesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSimpleChildElement(int mode, ElementInfo info, SimpleChildElement writeHandler) throws IOException {}
	public void endSimpleChildElement(int mode, ElementInfo info) throws IOException {}
	public void handlePresentationElementHandler(int mode, ElementInfo info, PresentationElementHandler writeHandler) throws IOException {}
	public void endPresentationElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimationRange(int mode, ElementInfo info, AnimationRange writeHandler) throws IOException {}
	public void endAnimationRange(int mode, ElementInfo info) throws IOException {}
	/**
	 * From here on, many hooks take a handler type whose name shares no stem with the hook, for
	 * example TextBodyPropsHandler for this iterate interval time hook. Overrides must copy the
	 * declared type exactly.
	 */
	public void handleIterateIntervalTimeHandler(int mode, ElementInfo info, TextBodyPropsHandler writeHandler) throws IOException {}
	public void endIterateIntervalTimeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleIterateIntervalPercentageHandler(int mode, ElementInfo info, ElementIdHandler writeHandler) throws IOException {}
	public void endIterateIntervalPercentageHandler(int mode, ElementInfo info) throws IOException {}
	public void handleIterateDataHandler(int mode, ElementInfo info, IdAttributeHandler writeHandler) throws IOException {}
	public void endIterateDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSubShapeIdHandler(int mode, ElementInfo info, RelationIdAttribute writeHandler) throws IOException {}
	public void endSubShapeIdHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTextTargetElementHandler(int mode, ElementInfo info, IdRefElementHandler writeHandler) throws IOException {}
	public void endTextTargetElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOleChartTargetElementHandler(int mode, ElementInfo info, TextStyleElement writeHandler) throws IOException {}
	public void endOleChartTargetElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShapeTargetElementHandler(int mode, ElementInfo info, PresentationProperties2 writeHandler) throws IOException {}
	public void endShapeTargetElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimeTargetElementHandler(int mode, ElementInfo info, PlaceholderElement writeHandler) throws IOException {}
	public void endTimeTargetElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTriggerTimeNodeIdHandler(int mode, ElementInfo info, MediaAttributeHandler writeHandler) throws IOException {}
	public void endTriggerTimeNodeIdHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTriggerRuntimeNodeHandler(int mode, ElementInfo info, ShapePropertiesHandler writeHandler) throws IOException {}
	public void endTriggerRuntimeNodeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimeConditionHandler(int mode, ElementInfo info, GraphicDataHandler writeHandler) throws IOException {}
	public void endTimeConditionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimeConditionListHandler(int mode, ElementInfo info, ContentPartHandler writeHandler) throws IOException {}
	public void endTimeConditionListHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * The defaults share no code. handleTimeNodeListHandler does not call handleTimeNodeHandler or
	 * any other hook, so overriding one hook does not change what another does.
	 */
	public void handleTimeNodeListHandler(int mode, ElementInfo info, BlackWhiteModeAttribute writeHandler) throws IOException {}
	public void endTimeNodeListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleParallelTimeNodeHandler(int mode, ElementInfo info, TextListStyleHandler writeHandler) throws IOException {}
	public void endParallelTimeNodeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleExclusiveTimeNodeHandler(int mode, ElementInfo info, IdAttributeHandler4 writeHandler) throws IOException {}
	public void endExclusiveTimeNodeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBooleanVariantHandler(int mode, ElementInfo info, SequenceHandler writeHandler) throws IOException {}
	public void endBooleanVariantHandler(int mode, ElementInfo info) throws IOException {}
	public void handleIntegerVariantHandler(int mode, ElementInfo info, EnumerationContentHandler writeHandler) throws IOException {}
	public void endIntegerVariantHandler(int mode, ElementInfo info) throws IOException {}
	public void handleFloatVariantHandler(int mode, ElementInfo info, EnumContentHandler5 writeHandler) throws IOException {}
	public void endFloatVariantHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimVariantHandler(int mode, ElementInfo info, BlackWhiteModeElement writeHandler) throws IOException {}
	public void endAnimVariantHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateValueHandler(int mode, ElementInfo info, TextHandler writeHandler) throws IOException {}
	public void endAnimateValueHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateValueListHandler(int mode, ElementInfo info, EnumSimpleHandler writeHandler) throws IOException {}
	public void endAnimateValueListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonBehaviorDataHandler(int mode, ElementInfo info, SimpleContentHandler2 writeHandler) throws IOException {}
	public void endCommonBehaviorDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHslColorTransformHandler(int mode, ElementInfo info, SimpleContentHandler3 writeHandler) throws IOException {}
	public void endHslColorTransformHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateColorTransformHandler(int mode, ElementInfo info, LongValueHandler writeHandler) throws IOException {}
	public void endAnimateColorTransformHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateColorBehaviorHandler(int mode, ElementInfo info, EnumContentHandler writeHandler) throws IOException {}
	public void endAnimateColorBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateEffectBehaviorHandler(int mode, ElementInfo info, TransitionFilterElement writeHandler) throws IOException {}
	public void endAnimateEffectBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimePointHandler(int mode, ElementInfo info, SimpleContentHandler writeHandler) throws IOException {}
	public void endTimePointHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateMotionBehaviorHandler(int mode, ElementInfo info, CustomGeometryPathHandler writeHandler) throws IOException {}
	public void endAnimateMotionBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateRotationBehaviorHandler(int mode, ElementInfo info, EnumValueElementAlt writeHandler) throws IOException {}
	public void endAnimateRotationBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateScaleBehaviorHandler(int mode, ElementInfo info, ZoomContentsHandler writeHandler) throws IOException {}
	public void endAnimateScaleBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAttributeNameListHandler(int mode, ElementInfo info, SimpleEnumerationElement writeHandler) throws IOException {}
	public void endAttributeNameListHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * CommandElement is the declared handler type for this start hook. Its end partner, like every
	 * end hook, carries only mode and info, so any command details needed at the end must be saved
	 * by the override at the start.
	 */
	public void handleCommandBehaviorHandler(int mode, ElementInfo info, CommandElement writeHandler) throws IOException {}
	public void endCommandBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSetBehaviorHandler(int mode, ElementInfo info, GroupHandler writeHandler) throws IOException {}
	public void endSetBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonMediaNodeDataHandler(int mode, ElementInfo info, MediaAttributeWriter writeHandler) throws IOException {}
	public void endCommonMediaNodeDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleMediaNodeAudioHandler(int mode, ElementInfo info, NarrationAttributeHandler writeHandler) throws IOException {}
	public void endMediaNodeAudioHandler(int mode, ElementInfo info) throws IOException {}
	public void handleMediaNodeVideoHandler(int mode, ElementInfo info, FullScreenElement writeHandler) throws IOException {}
	public void endMediaNodeVideoHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * No hook here consults getNamespace or context before returning. The defaults act the same
	 * for any element the caller routes to them, whatever its namespace.
	 */
	public void handleTemplateHandler(int mode, ElementInfo info, LevelAttributeHandler writeHandler) throws IOException {}
	public void endTemplateHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTemplateListHandler(int mode, ElementInfo info, RepeatedChildHandler writeHandler) throws IOException {}
	public void endTemplateListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBuildParagraphHandler(int mode, ElementInfo info, ShapeIdAttributes writeHandler) throws IOException {}
	public void endBuildParagraphHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBuildDiagramHandler(int mode, ElementInfo info, ShapeIdentityHandler writeHandler) throws IOException {}
	public void endBuildDiagramHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOleBuildChartHandler(int mode, ElementInfo info, ShapeAttributes writeHandler) throws IOException {}
	public void endOleBuildChartHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGraphicalObjectBuildHandler(int mode, ElementInfo info, ShapeElement writeHandler) throws IOException {}
	public void endGraphicalObjectBuildHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * Whether the handle and end calls receive the same ElementInfo instance is up to the caller,
	 * and this class compares nothing. An override that pairs them by identity relies on caller
	 * behaviour outside this class.
	 */
	public void handleBuildListHandler(int mode, ElementInfo info, ElementChoiceHandler writeHandler) throws IOException {}
	public void endBuildListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideTimingHandler(int mode, ElementInfo info, PresentationEnumTextHandler writeHandler) throws IOException {}
	public void endSlideTimingHandler(int mode, ElementInfo info) throws IOException {}
	public void handleIndexRangeHandler(int mode, ElementInfo info, TimeRangeHandler writeHandler) throws IOException {}
	public void endIndexRangeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideRelationshipEntryHandler(int mode, ElementInfo info, EnumContentElement2 writeHandler) throws IOException {}
	public void endSlideRelationshipEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideRelationshipListHandler(int mode, ElementInfo info, SimpleEnumContentAlt writeHandler) throws IOException {}
	public void endSlideRelationshipListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCustomShowIdHandler(int mode, ElementInfo info, IdAttributeHandler5 writeHandler) throws IOException {}
	public void endCustomShowIdHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * These defaults never touch the protected fields, so a subclass may reassign context or the
	 * event handler fields in any hook without upsetting the base. Among the base methods, only
	 * setXMLEventHandler keeps the two event handler fields in step.
	 */
	public void handleCustomerDataHandler(int mode, ElementInfo info, IdAttributeElement writeHandler) throws IOException {}
	public void endCustomerDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTagsDataHandler(int mode, ElementInfo info, IdRefSkipHandler writeHandler) throws IOException {}
	public void endTagsDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCustomerDataListHandler(int mode, ElementInfo info, ChildElementHandler4 writeHandler) throws IOException {}
	public void endCustomerDataListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleExtensionHandler(int mode, ElementInfo info, UriAttributeWriter writeHandler) throws IOException {}
	public void endExtensionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleExtensionListHandler(int mode, ElementInfo info, ExtensionListHandler writeHandler) throws IOException {}
	public void endExtensionListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleExtensionListModifyHandler(int mode, ElementInfo info, ModAttributeElement writeHandler) throws IOException {}
	public void endExtensionListModifyHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommentAuthorHandler(int mode, ElementInfo info, CommentAuthor writeHandler) throws IOException {}
	public void endCommentAuthorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommentAuthorListHandler(int mode, ElementInfo info, ChildElementHandler2 writeHandler) throws IOException {}
	public void endCommentAuthorListHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * The comment hooks and the comment author hooks nearby are independent pairs with empty
	 * defaults. Overriding handleCommentHandler leaves handleCommentAuthorHandler and both list
	 * hooks doing nothing.
	 */
	public void handleCommentHandler(int mode, ElementInfo info, CommentHandler writeHandler) throws IOException {}
	public void endCommentHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommentListHandler(int mode, ElementInfo info, SlideElementHandler2 writeHandler) throws IOException {}
	public void endCommentListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOleObjectEmbedHandler(int mode, ElementInfo info, FollowColorSchemeWriter writeHandler) throws IOException {}
	public void endOleObjectEmbedHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOleObjectLinkHandler(int mode, ElementInfo info, UpdateAutomaticHandler writeHandler) throws IOException {}
	public void endOleObjectLinkHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * Nothing in the class synchronises, and the protected fields are plain mutable references.
	 * One instance driven from several threads at once would need coordination supplied by whoever
	 * uses it.
	 */
	public void handleOleObjectHandler(int mode, ElementInfo info, OleObject writeHandler) throws IOException {}
	public void endOleObjectHandler(int mode, ElementInfo info) throws IOException {}
	public void handleControlHandler(int mode, ElementInfo info, DrawingPropsHandler writeHandler) throws IOException {}
	public void endControlHandler(int mode, ElementInfo info) throws IOException {}
	public void handleControlListHandler(int mode, ElementInfo info, ChildElementHandler5 writeHandler) throws IOException {}
	public void endControlListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideIdEntryHandler(int mode, ElementInfo info, EnumValueContentHandler writeHandler) throws IOException {}
	public void endSlideIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * mode is a primitive int, so it cannot be null, but its range is not checked here. An
	 * override that uses mode as an array index or switch key must check its bounds itself.
	 */
	public void handleSlideIdListHandler(int mode, ElementInfo info, ChildElementListHandler writeHandler) throws IOException {}
	public void endSlideIdListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideMasterIdEntryHandler(int mode, ElementInfo info, SimpleEnumContent writeHandler) throws IOException {}
	public void endSlideMasterIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideMasterIdListHandler(int mode, ElementInfo info, ChildSequenceHandler2 writeHandler) throws IOException {}
	public void endSlideMasterIdListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesMasterIdEntryHandler(int mode, ElementInfo info, EnumContentHandler4 writeHandler) throws IOException {}
	public void endNotesMasterIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesMasterIdListHandler(int mode, ElementInfo info, EmptyElementHandler2 writeHandler) throws IOException {}
	public void endNotesMasterIdListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHandoutMasterIdEntryHandler(int mode, ElementInfo info, SimpleContentHandler4 writeHandler) throws IOException {}
	public void endHandoutMasterIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHandoutMasterIdListHandler(int mode, ElementInfo info, SingleChildHandler writeHandler) throws IOException {}
	public void endHandoutMasterIdListHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * IdAttributeHandler6 and the other numbered types are taken as declared. The number is part
	 * of the type name, and an override must use that exact type to replace this hook.
	 */
	public void handleEmbeddedFontDataIdHandler(int mode, ElementInfo info, IdAttributeHandler6 writeHandler) throws IOException {}
	public void endEmbeddedFontDataIdHandler(int mode, ElementInfo info) throws IOException {}
	public void handleEmbeddedFontEntryHandler(int mode, ElementInfo info, EnumValueLeafElement writeHandler) throws IOException {}
	public void endEmbeddedFontEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleEmbeddedFontListHandler(int mode, ElementInfo info, ChildElementHandler3 writeHandler) throws IOException {}
	public void endEmbeddedFontListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSmartTagsHandler(int mode, ElementInfo info, IdAttributeHandler3 writeHandler) throws IOException {}
	public void endSmartTagsHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCustomShowHandler(int mode, ElementInfo info, NamedIdHandler writeHandler) throws IOException {}
	public void endCustomShowHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCustomShowListHandler(int mode, ElementInfo info, IndexedElementHandler writeHandler) throws IOException {}
	public void endCustomShowListHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * Each default returns at once, so the order in which a caller fires these property hooks has
	 * no effect on this class. Any ordering rule lives in the caller or in a subclass.
	 */
	public void handlePhotoAlbumHandler(int mode, ElementInfo info, PresentationViewProperties writeHandler) throws IOException {}
	public void endPhotoAlbumHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideSizeHandler(int mode, ElementInfo info, PresentationExtent writeHandler) throws IOException {}
	public void endSlideSizeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleKinsokuHandler(int mode, ElementInfo info, TextLanguageProps writeHandler) throws IOException {}
	public void endKinsokuHandler(int mode, ElementInfo info) throws IOException {}
	public void handleModifyVerifierHandler(int mode, ElementInfo info, CryptProtection writeHandler) throws IOException {}
	public void endModifyVerifierHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * handlePresentationRootHandler is an ordinary hook like the rest. It resets neither context
	 * nor the event handler fields, so state left by earlier calls is still visible to subclasses
	 * afterwards.
	 */
	public void handlePresentationRootHandler(int mode, ElementInfo info, EnumValueElement writeHandler) throws IOException {}
	public void endPresentationRootHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHtmlPublishPropertiesHandler(int mode, ElementInfo info, SlideShowProperties writeHandler) throws IOException {}
	public void endHtmlPublishPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleWebPropertiesHandler(int mode, ElementInfo info, PresentationProperties writeHandler) throws IOException {}
	public void endWebPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePrintPropertiesHandler(int mode, ElementInfo info, PresentationShowPropertiesHandler writeHandler) throws IOException {}
	public void endPrintPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * A subclass that opens output in a handle hook and closes it in the matching end hook must
	 * keep the two bodies in step. The base guarantees nothing about end calls following start
	 * calls and records no open elements.
	 */
	public void handleShowInfoBrowseHandler(int mode, ElementInfo info, ShowScrollbarHandler writeHandler) throws IOException {}
	public void endShowInfoBrowseHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShowInfoKioskHandler(int mode, ElementInfo info, RestartHandler writeHandler) throws IOException {}
	public void endShowInfoKioskHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShowPropertiesHandler(int mode, ElementInfo info, BlackWhiteModeValue writeHandler) throws IOException {}
	public void endShowPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePresentationPropertiesHandler(int mode, ElementInfo info, PresentationPropertiesHandler writeHandler) throws IOException {}
	public void endPresentationPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHeaderFooterHandler(int mode, ElementInfo info, HeaderFooterHandler writeHandler) throws IOException {}
	public void endHeaderFooterHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNonVisualDrawingPropsHandler(int mode, ElementInfo info, EnumContentHandler6 writeHandler) throws IOException {}
	public void endNonVisualDrawingPropsHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShapeNonVisualHandler(int mode, ElementInfo info, NonVisualPropsHandler3 writeHandler) throws IOException {}
	public void endShapeNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * The shape, connector, picture, graphic frame and group shape hooks each sit beside a
	 * separate non-visual hook, and no default calls another. A subclass covering a whole shape
	 * must override every pair it depends on.
	 */
	public void handleShapeHandler(int mode, ElementInfo info, ShapeHandler writeHandler) throws IOException {}
	public void endShapeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleConnectorNonVisualHandler(int mode, ElementInfo info, NonVisualPropsHandler writeHandler) throws IOException {}
	public void endConnectorNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	public void handleConnectorHandler(int mode, ElementInfo info, EnumTextBindingTwo writeHandler) throws IOException {}
	public void endConnectorHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePictureNonVisualHandler(int mode, ElementInfo info, NonVisualPropsHandler2 writeHandler) throws IOException {}
	public void endPictureNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePictureHandler(int mode, ElementInfo info, ShapePropertiesHandler2 writeHandler) throws IOException {}
	public void endPictureHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGraphicFrameNonVisualHandler(int mode, ElementInfo info, StringContentHandler writeHandler) throws IOException {}
	public void endGraphicFrameNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGraphicFrameHandler(int mode, ElementInfo info, GraphicFrameHandler writeHandler) throws IOException {}
	public void endGraphicFrameHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGroupShapeNonVisualHandler(int mode, ElementInfo info, NonVisualGroupPropsHandler writeHandler) throws IOException {}
	public void endGroupShapeNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGroupShapeHandler(int mode, ElementInfo info, GroupShapeProperties writeHandler) throws IOException {}
	public void endGroupShapeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleRelationshipHandler(int mode, ElementInfo info, EnumContentHandler7 writeHandler) throws IOException {}
	public void endRelationshipHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBackgroundPropertiesHandler(int mode, ElementInfo info, BackgroundPropertiesHandler writeHandler) throws IOException {}
	public void endBackgroundPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBackgroundHandler(int mode, ElementInfo info, BackgroundHandler writeHandler) throws IOException {}
	public void endBackgroundHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonSlideDataHandler(int mode, ElementInfo info, NameAttributeHandler writeHandler) throws IOException {}
	public void endCommonSlideDataHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * Example of a partial override: a subclass that replaces only handleSlideHandler and
	 * endSlideHandler still receives every other call, and each of those returns at once. For a
	 * slide that contains shapes, only the two slide hooks then produce any behaviour.
	 */
	public void handleSlideHandler(int mode, ElementInfo info, MasterVisibility writeHandler) throws IOException {}
	public void endSlideHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideLayoutHandler(int mode, ElementInfo info, SlideLayout writeHandler) throws IOException {}
	public void endSlideLayoutHandler(int mode, ElementInfo info) throws IOException {}
	public void handleMasterTextStylesHandler(int mode, ElementInfo info, EnumContentElement writeHandler) throws IOException {}
	public void endMasterTextStylesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideLayoutIdEntryHandler(int mode, ElementInfo info, EnumSimpleTextHandler writeHandler) throws IOException {}
	public void endSlideLayoutIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideLayoutIdListHandler(int mode, ElementInfo info, PresentationEnumHandler writeHandler) throws IOException {}
	public void endSlideLayoutIdListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideMasterHandler(int mode, ElementInfo info, EnumSimpleElement writeHandler) throws IOException {}
	public void endSlideMasterHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHandoutMasterHandler(int mode, ElementInfo info, ColorMapOverrideHandler writeHandler) throws IOException {}
	public void endHandoutMasterHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesMasterHandler(int mode, ElementInfo info, SlideContentHandler writeHandler) throws IOException {}
	public void endNotesMasterHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesSlideHandler(int mode, ElementInfo info, ColorMappingOverrideHandler writeHandler) throws IOException {}
	public void endNotesSlideHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideSyncPropertiesHandler(int mode, ElementInfo info, ServerSlideInfo writeHandler) throws IOException {}
	public void endSlideSyncPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleStringTagHandler(int mode, ElementInfo info, NameValueAttributeWriter writeHandler) throws IOException {}
	public void endStringTagHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * handleTagListHandler and handleStringTagHandler above serve the list and the entry. The
	 * defaults count nothing, so an empty list and a list of many tags look the same to this
	 * class.
	 */
	public void handleTagListHandler(int mode, ElementInfo info, ChildListHandler2 writeHandler) throws IOException {}
	public void endTagListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNormalViewPortionHandler(int mode, ElementInfo info, FontScaleHandler writeHandler) throws IOException {}
	public void endNormalViewPortionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNormalViewPropertiesHandler(int mode, ElementInfo info, EnumTextBinding writeHandler) throws IOException {}
	public void endNormalViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonViewPropertiesHandler(int mode, ElementInfo info, VarScaleHandler writeHandler) throws IOException {}
	public void endCommonViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesTextViewPropertiesHandler(int mode, ElementInfo info, ChildSequenceHandler4 writeHandler) throws IOException {}
	public void endNotesTextViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * An override that collects entries, such as outline view slide entries, should reset its
	 * collection in the list's handle call and finish it in the list's end call. The base gives no
	 * reset point of its own.
	 */
	public void handleOutlineViewSlideEntryHandler(int mode, ElementInfo info, CollapsibleIdHandler writeHandler) throws IOException {}
	public void endOutlineViewSlideEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOutlineViewSlideListHandler(int mode, ElementInfo info, ElementChildSequence writeHandler) throws IOException {}
	public void endOutlineViewSlideListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOutlineViewPropertiesHandler(int mode, ElementInfo info, OutlineViewPropertiesHandler writeHandler) throws IOException {}
	public void endOutlineViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSorterViewPropertiesHandler(int mode, ElementInfo info, EnumValueHandler writeHandler) throws IOException {}
	public void endSorterViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * The Guide and guide list hooks follow the same list and entry pattern. Duplicate entries
	 * reach the entry hook as separate calls, and the default ignores each one.
	 */
	public void handleGuideHandler(int mode, ElementInfo info, Guide writeHandler) throws IOException {}
	public void endGuideHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGuideListHandler(int mode, ElementInfo info, EmptyElementHandler writeHandler) throws IOException {}
	public void endGuideListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonSlideViewPropertiesHandler(int mode, ElementInfo info, GridGuidesHandler writeHandler) throws IOException {}
	public void endCommonSlideViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideViewPropertiesHandler(int mode, ElementInfo info, ChildListHandler writeHandler) throws IOException {}
	public void endSlideViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesViewPropertiesHandler(int mode, ElementInfo info, ChildElementHandler writeHandler) throws IOException {}
	public void endNotesViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * The default neither descends into child elements nor checks that any were seen. Any check
	 * that required children appeared between this start hook and its end partner has to be
	 * written in an override.
	 */
	public void handleViewPropertiesHandler(int mode, ElementInfo info, ViewPropertiesHandler writeHandler) throws IOException {}
	public void endViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSoundActionHandler(int mode, ElementInfo info, EnumeratedContentHandler writeHandler) throws IOException {}
	public void endSoundActionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleStartSoundActionHandler(int mode, ElementInfo info, EnumElementHandler writeHandler) throws IOException {}
	public void endStartSoundActionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTransitionSoundHandler(int mode, ElementInfo info, EnumContentHandler2 writeHandler) throws IOException {}
	public void endTransitionSoundHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * The transition hooks from here on share one shape: each start hook gets its own handler type
	 * and each end hook gets only mode and info. No default looks at the handler, so an override
	 * knows the transition kind only from which method the caller invoked.
	 */
	public void handleBlindsTransitionHandler(int mode, ElementInfo info, EnumTextBindingThree writeHandler) throws IOException {}
	public void endBlindsTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCheckerTransitionHandler(int mode, ElementInfo info, TextValueHandler writeHandler) throws IOException {}
	public void endCheckerTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCircleTransitionHandler(int mode, ElementInfo info, EnumValueHandler2 writeHandler) throws IOException {}
	public void endCircleTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCombTransitionHandler(int mode, ElementInfo info, LongContentHandler writeHandler) throws IOException {}
	public void endCombTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCoverTransitionHandler(int mode, ElementInfo info, ObjectVisitor writeHandler) throws IOException {}
	public void endCoverTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCutTransitionHandler(int mode, ElementInfo info, LongContentElement writeHandler) throws IOException {}
	public void endCutTransitionHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * Overrides may throw IOException, as declared. The defaults themselves never throw, so a
	 * caller using only this base sees no exceptions from these hooks.
	 */
	public void handleDiamondTransitionHandler(int mode, ElementInfo info, SimpleLongHandler writeHandler) throws IOException {}
	public void endDiamondTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleDissolveTransitionHandler(int mode, ElementInfo info, EnumTextHandlerB writeHandler) throws IOException {}
	public void endDissolveTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleFadeTransitionHandler(int mode, ElementInfo info, EnumTextHandler writeHandler) throws IOException {}
	public void endFadeTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNewsflashTransitionHandler(int mode, ElementInfo info, IntContentHandler writeHandler) throws IOException {}
	public void endNewsflashTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePlusTransitionHandler(int mode, ElementInfo info, EnumerationHandler writeHandler) throws IOException {}
	public void endPlusTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePullTransitionHandler(int mode, ElementInfo info, LongValueHandler2 writeHandler) throws IOException {}
	public void endPullTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePushTransitionHandler(int mode, ElementInfo info, EnumerationHandler2 writeHandler) throws IOException {}
	public void endPushTransitionHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * A subclass that runs the same logic for several transition hooks must call a shared helper
	 * from each override. The base has no catch-all method that every transition hook routes
	 * through.
	 */
	public void handleRandomTransitionHandler(int mode, ElementInfo info, EnumerationContentHandler2 writeHandler) throws IOException {}
	public void endRandomTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleRandomBarTransitionHandler(int mode, ElementInfo info, StringContentHandler2 writeHandler) throws IOException {}
	public void endRandomBarTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSplitTransitionHandler(int mode, ElementInfo info, EnumTextHandlerC writeHandler) throws IOException {}
	public void endSplitTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleStripsTransitionHandler(int mode, ElementInfo info, EnumContentHandler3 writeHandler) throws IOException {}
	public void endStripsTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleWedgeTransitionHandler(int mode, ElementInfo info, EnumSimpleContent writeHandler) throws IOException {}
	public void endWedgeTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleWheelTransitionHandler(int mode, ElementInfo info, EnumerationValueHandler writeHandler) throws IOException {}
	public void endWheelTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleWipeTransitionHandler(int mode, ElementInfo info, EnumContent writeHandler) throws IOException {}
	public void endWipeTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleZoomTransitionHandler(int mode, ElementInfo info, LongValueElement writeHandler) throws IOException {}
	public void endZoomTransitionHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * handleTimeNodeHandler is declared near the end but is an ordinary hook. Its position in the
	 * class has no effect on calls, because Java resolves a method by name and parameter types.
	 */
	public void handleTimeNodeHandler(int mode, ElementInfo info, SimpleEnumHandler writeHandler) throws IOException {}
	public void endTimeNodeHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * endEndSyncHandler is the end partner of handleEndSyncHandler. The doubled End is the end
	 * prefix followed by a stem that itself begins with End, and the method has the same empty
	 * body as every other end hook.
	 */
	public void handleEndSyncHandler(int mode, ElementInfo info, EnumTextHandlerA writeHandler) throws IOException {}
	public void endEndSyncHandler(int mode, ElementInfo info) throws IOException {}
}
