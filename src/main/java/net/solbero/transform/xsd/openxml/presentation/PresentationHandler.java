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
	 * Set once by a constructor and never reassigned in this class, though subclasses can change
	 * it because the field is protected.
	 */
	protected ParentedTransform context;
	
	/**
	 * Holds whatever setXMLEventHandler last received, whether or not it can write. It stays null
	 * until that method is called.
	 */
	protected XmlEventHandler eventHandler = null; //xmlHandler
	/**
	 * Non-null only while the object in eventHandler is an XmlWriter. The two fields then refer to
	 * the same object.
	 */
	protected XmlWriter xmlEventHandler = null; //xmlWriter
	
	/**
	 * The context is stored as given, with no null check. Passing null has the same effect as the
	 * no-argument constructor.
	 */
	public PresentationHandler(ParentedTransform context) {
		this.context = context;
	}

	/**
	 * Leaves context null, so getContext returns null for handlers built this way. Subclass code
	 * that needs a context must use the other constructor.
	 */
	public PresentationHandler() {
		this.context = null;
	}

	/**
	 * This returns the reference passed to the constructor, or null when the no-argument
	 * constructor was used.
	 */
	public ParentedTransform getContext() { return context; }
	
	@Override
	public XmlNamespace getNamespace() {
		return XmlNamespace.openxml_presentation;
	}
	
	@Override
	public void setXMLEventHandler(XmlEventHandler xmlEventHandler) {
		this.eventHandler = xmlEventHandler;
		// The null check and the instanceof test leave xmlEventHandler holding a writer only when
		// the given handler is an XmlWriter. In every other case it is reset to null, so a writer
		// from an earlier call never survives a later call with a plain handler or with null.
		if (xmlEventHandler != null && xmlEventHandler instanceof XmlWriter) {
			this.xmlEventHandler = ((XmlWriter)xmlEventHandler);
		}
		else this.xmlEventHandler = null;
	}

	@Override
 	public void eventText(StringBuffer text, int start, int size) throws IOException {
	}
	
	@Override
	public boolean eventUnknownElement(ElementInfo parentInfo, ElementInfo info) throws IOException {
		return true;
	}

	
	/**
	 * Each handleX/endX pair below is a begin and end callback for one element kind, and every one
	 * is empty here. A subclass overrides only the pairs it cares about and inherits silent
	 * handling for the rest. The mode and info arguments reach the subclass exactly as the caller
	 * passed them. Exceptions can only come from overriding code, since these bodies never throw.
	 */
	public void handleDirAttributeWriter(int mode, ElementInfo info, DirAttributeWriter writeHandler) throws IOException {}
	public void endDirAttributeWriter(int mode, ElementInfo info) throws IOException {}
	public void handleDirAttributeHandler(int mode, ElementInfo info, DirAttributeHandler writeHandler) throws IOException {}
	public void endDirAttributeHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePresentationDirHandler(int mode, ElementInfo info, PresentationDirHandler writeHandler) throws IOException {}
	public void endPresentationDirHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTextDirectionHandler(int mode, ElementInfo info, TextDirectionHandler writeHandler) throws IOException {}
	public void endTextDirectionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleDirectionAttributeWriter(int mode, ElementInfo info, DirectionAttributeWriter writeHandler) throws IOException {}
	public void endDirectionAttributeWriter(int mode, ElementInfo info) throws IOException {}
	public void handleThruBlkHandler(int mode, ElementInfo info, ThruBlkHandler writeHandler) throws IOException {}
	public void endThruBlkHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOrientDirElement(int mode, ElementInfo info, OrientDirElement writeHandler) throws IOException {}
	public void endOrientDirElement(int mode, ElementInfo info) throws IOException {}
	public void handleSpokesHandler(int mode, ElementInfo info, SpokesHandler writeHandler) throws IOException {}
	public void endSpokesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleEmbeddedWavAudioHandler(int mode, ElementInfo info, EmbeddedWavAudioHandler writeHandler) throws IOException {}
	public void endEmbeddedWavAudioHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideElementHandler(int mode, ElementInfo info, SlideElementHandler writeHandler) throws IOException {}
	public void endSlideElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTransitionAdvance(int mode, ElementInfo info, TransitionAdvance writeHandler) throws IOException {}
	public void endTransitionAdvance(int mode, ElementInfo info) throws IOException {}
	public void handleValueAttributeHandler(int mode, ElementInfo info, ValueAttributeHandler writeHandler) throws IOException {}
	public void endValueAttributeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleValAttributeHandler(int mode, ElementInfo info, ValAttributeHandler writeHandler) throws IOException {}
	public void endValAttributeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTypeBackwardsHandler(int mode, ElementInfo info, TypeBackwardsHandler writeHandler) throws IOException {}
	public void endTypeBackwardsHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShapeIdElement(int mode, ElementInfo info, ShapeIdElement writeHandler) throws IOException {}
	public void endShapeIdElement(int mode, ElementInfo info) throws IOException {}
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
	public void handlePresentationEmptyHandler(int mode, ElementInfo info, PresentationEmptyHandler writeHandler) throws IOException {}
	public void endPresentationEmptyHandler(int mode, ElementInfo info) throws IOException {}
	public void handleStringElementHandler(int mode, ElementInfo info, StringElementHandler writeHandler) throws IOException {}
	public void endStringElementHandler(int mode, ElementInfo info) throws IOException {}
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
	public void handleTimeFormulaHandler(int mode, ElementInfo info, TimeFormulaHandler writeHandler) throws IOException {}
	public void endTimeFormulaHandler(int mode, ElementInfo info) throws IOException {}
	public void handleChildSequenceHandler5(int mode, ElementInfo info, ChildSequenceHandler5 writeHandler) throws IOException {}
	public void endChildSequenceHandler5(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateHandler(int mode, ElementInfo info, AnimateHandler writeHandler) throws IOException {}
	public void endAnimateHandler(int mode, ElementInfo info) throws IOException {}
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
	public void handleTransitionHandler(int mode, ElementInfo info, TransitionHandler writeHandler) throws IOException {}
	public void endTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleXValueAttributeHandler(int mode, ElementInfo info, XValueAttributeHandler writeHandler) throws IOException {}
	public void endXValueAttributeHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * This begin callback and the end callback that follows are named for different things, but
	 * they still form one pair for the ColorMruListHandler element kind. An override must use
	 * these exact names to be called.
	 */
	public void handleExtensionRelation(int mode, ElementInfo info, ColorMruListHandler writeHandler) throws IOException {}
	public void endColorMruListHandler(int mode, ElementInfo info) throws IOException {}
	/**
	 * As with the pair above, the begin and end names differ here. Both belong to the
	 * PresentationAttributesHandler element kind, and overrides must keep these names.
	 */
	public void handleShapeIdentityAttrs(int mode, ElementInfo info, PresentationAttributesHandler writeHandler) throws IOException {}
	public void endPresentationAttributesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSimpleChildElement(int mode, ElementInfo info, SimpleChildElement writeHandler) throws IOException {}
	public void endSimpleChildElement(int mode, ElementInfo info) throws IOException {}
	public void handlePresentationElementHandler(int mode, ElementInfo info, PresentationElementHandler writeHandler) throws IOException {}
	public void endPresentationElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimationRange(int mode, ElementInfo info, AnimationRange writeHandler) throws IOException {}
	public void endAnimationRange(int mode, ElementInfo info) throws IOException {}
	public void handleIterateIntervalTimeHandler(int mode, ElementInfo info, IterateIntervalTimeHandler writeHandler) throws IOException {}
	public void endIterateIntervalTimeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleIterateIntervalPercentageHandler(int mode, ElementInfo info, IterateIntervalPercentageHandler writeHandler) throws IOException {}
	public void endIterateIntervalPercentageHandler(int mode, ElementInfo info) throws IOException {}
	public void handleIterateDataHandler(int mode, ElementInfo info, IterateDataHandler writeHandler) throws IOException {}
	public void endIterateDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSubShapeIdHandler(int mode, ElementInfo info, SubShapeIdHandler writeHandler) throws IOException {}
	public void endSubShapeIdHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTextTargetElementHandler(int mode, ElementInfo info, TextTargetElementHandler writeHandler) throws IOException {}
	public void endTextTargetElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOleChartTargetElementHandler(int mode, ElementInfo info, OleChartTargetElementHandler writeHandler) throws IOException {}
	public void endOleChartTargetElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShapeTargetElementHandler(int mode, ElementInfo info, ShapeTargetElementHandler writeHandler) throws IOException {}
	public void endShapeTargetElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimeTargetElementHandler(int mode, ElementInfo info, TimeTargetElementHandler writeHandler) throws IOException {}
	public void endTimeTargetElementHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTriggerTimeNodeIdHandler(int mode, ElementInfo info, TriggerTimeNodeIdHandler writeHandler) throws IOException {}
	public void endTriggerTimeNodeIdHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTriggerRuntimeNodeHandler(int mode, ElementInfo info, TriggerRuntimeNodeHandler writeHandler) throws IOException {}
	public void endTriggerRuntimeNodeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimeConditionHandler(int mode, ElementInfo info, TimeConditionHandler writeHandler) throws IOException {}
	public void endTimeConditionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimeConditionListHandler(int mode, ElementInfo info, TimeConditionListHandler writeHandler) throws IOException {}
	public void endTimeConditionListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimeNodeListHandler(int mode, ElementInfo info, TimeNodeListHandler writeHandler) throws IOException {}
	public void endTimeNodeListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleParallelTimeNodeHandler(int mode, ElementInfo info, ParallelTimeNodeHandler writeHandler) throws IOException {}
	public void endParallelTimeNodeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleExclusiveTimeNodeHandler(int mode, ElementInfo info, ExclusiveTimeNodeHandler writeHandler) throws IOException {}
	public void endExclusiveTimeNodeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBooleanVariantHandler(int mode, ElementInfo info, BooleanVariantHandler writeHandler) throws IOException {}
	public void endBooleanVariantHandler(int mode, ElementInfo info) throws IOException {}
	public void handleIntegerVariantHandler(int mode, ElementInfo info, IntegerVariantHandler writeHandler) throws IOException {}
	public void endIntegerVariantHandler(int mode, ElementInfo info) throws IOException {}
	public void handleFloatVariantHandler(int mode, ElementInfo info, FloatVariantHandler writeHandler) throws IOException {}
	public void endFloatVariantHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimVariantHandler(int mode, ElementInfo info, AnimVariantHandler writeHandler) throws IOException {}
	public void endAnimVariantHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateValueHandler(int mode, ElementInfo info, AnimateValueHandler writeHandler) throws IOException {}
	public void endAnimateValueHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateValueListHandler(int mode, ElementInfo info, AnimateValueListHandler writeHandler) throws IOException {}
	public void endAnimateValueListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonBehaviorDataHandler(int mode, ElementInfo info, CommonBehaviorDataHandler writeHandler) throws IOException {}
	public void endCommonBehaviorDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHslColorTransformHandler(int mode, ElementInfo info, HslColorTransformHandler writeHandler) throws IOException {}
	public void endHslColorTransformHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateColorTransformHandler(int mode, ElementInfo info, AnimateColorTransformHandler writeHandler) throws IOException {}
	public void endAnimateColorTransformHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateColorBehaviorHandler(int mode, ElementInfo info, AnimateColorBehaviorHandler writeHandler) throws IOException {}
	public void endAnimateColorBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateEffectBehaviorHandler(int mode, ElementInfo info, AnimateEffectBehaviorHandler writeHandler) throws IOException {}
	public void endAnimateEffectBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimePointHandler(int mode, ElementInfo info, TimePointHandler writeHandler) throws IOException {}
	public void endTimePointHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateMotionBehaviorHandler(int mode, ElementInfo info, AnimateMotionBehaviorHandler writeHandler) throws IOException {}
	public void endAnimateMotionBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateRotationBehaviorHandler(int mode, ElementInfo info, AnimateRotationBehaviorHandler writeHandler) throws IOException {}
	public void endAnimateRotationBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAnimateScaleBehaviorHandler(int mode, ElementInfo info, AnimateScaleBehaviorHandler writeHandler) throws IOException {}
	public void endAnimateScaleBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleAttributeNameListHandler(int mode, ElementInfo info, AttributeNameListHandler writeHandler) throws IOException {}
	public void endAttributeNameListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommandBehaviorHandler(int mode, ElementInfo info, CommandBehaviorHandler writeHandler) throws IOException {}
	public void endCommandBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSetBehaviorHandler(int mode, ElementInfo info, SetBehaviorHandler writeHandler) throws IOException {}
	public void endSetBehaviorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonMediaNodeDataHandler(int mode, ElementInfo info, CommonMediaNodeDataHandler writeHandler) throws IOException {}
	public void endCommonMediaNodeDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleMediaNodeAudioHandler(int mode, ElementInfo info, MediaNodeAudioHandler writeHandler) throws IOException {}
	public void endMediaNodeAudioHandler(int mode, ElementInfo info) throws IOException {}
	public void handleMediaNodeVideoHandler(int mode, ElementInfo info, MediaNodeVideoHandler writeHandler) throws IOException {}
	public void endMediaNodeVideoHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTemplateHandler(int mode, ElementInfo info, TemplateHandler writeHandler) throws IOException {}
	public void endTemplateHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTemplateListHandler(int mode, ElementInfo info, TemplateListHandler writeHandler) throws IOException {}
	public void endTemplateListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBuildParagraphHandler(int mode, ElementInfo info, BuildParagraphHandler writeHandler) throws IOException {}
	public void endBuildParagraphHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBuildDiagramHandler(int mode, ElementInfo info, BuildDiagramHandler writeHandler) throws IOException {}
	public void endBuildDiagramHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOleBuildChartHandler(int mode, ElementInfo info, OleBuildChartHandler writeHandler) throws IOException {}
	public void endOleBuildChartHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGraphicalObjectBuildHandler(int mode, ElementInfo info, GraphicalObjectBuildHandler writeHandler) throws IOException {}
	public void endGraphicalObjectBuildHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBuildListHandler(int mode, ElementInfo info, BuildListHandler writeHandler) throws IOException {}
	public void endBuildListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideTimingHandler(int mode, ElementInfo info, SlideTimingHandler writeHandler) throws IOException {}
	public void endSlideTimingHandler(int mode, ElementInfo info) throws IOException {}
	public void handleIndexRangeHandler(int mode, ElementInfo info, IndexRangeHandler writeHandler) throws IOException {}
	public void endIndexRangeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideRelationshipEntryHandler(int mode, ElementInfo info, SlideRelationshipEntryHandler writeHandler) throws IOException {}
	public void endSlideRelationshipEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideRelationshipListHandler(int mode, ElementInfo info, SlideRelationshipListHandler writeHandler) throws IOException {}
	public void endSlideRelationshipListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCustomShowIdHandler(int mode, ElementInfo info, CustomShowIdHandler writeHandler) throws IOException {}
	public void endCustomShowIdHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCustomerDataHandler(int mode, ElementInfo info, CustomerDataHandler writeHandler) throws IOException {}
	public void endCustomerDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTagsDataHandler(int mode, ElementInfo info, TagsDataHandler writeHandler) throws IOException {}
	public void endTagsDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCustomerDataListHandler(int mode, ElementInfo info, CustomerDataListHandler writeHandler) throws IOException {}
	public void endCustomerDataListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleExtensionHandler(int mode, ElementInfo info, ExtensionHandler writeHandler) throws IOException {}
	public void endExtensionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleExtensionListHandler(int mode, ElementInfo info, ExtensionListHandler writeHandler) throws IOException {}
	public void endExtensionListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleExtensionListModifyHandler(int mode, ElementInfo info, ExtensionListModifyHandler writeHandler) throws IOException {}
	public void endExtensionListModifyHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommentAuthorHandler(int mode, ElementInfo info, CommentAuthorHandler writeHandler) throws IOException {}
	public void endCommentAuthorHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommentAuthorListHandler(int mode, ElementInfo info, CommentAuthorListHandler writeHandler) throws IOException {}
	public void endCommentAuthorListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommentHandler(int mode, ElementInfo info, CommentHandler writeHandler) throws IOException {}
	public void endCommentHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommentListHandler(int mode, ElementInfo info, CommentListHandler writeHandler) throws IOException {}
	public void endCommentListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOleObjectEmbedHandler(int mode, ElementInfo info, OleObjectEmbedHandler writeHandler) throws IOException {}
	public void endOleObjectEmbedHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOleObjectLinkHandler(int mode, ElementInfo info, OleObjectLinkHandler writeHandler) throws IOException {}
	public void endOleObjectLinkHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOleObjectHandler(int mode, ElementInfo info, OleObjectHandler writeHandler) throws IOException {}
	public void endOleObjectHandler(int mode, ElementInfo info) throws IOException {}
	public void handleControlHandler(int mode, ElementInfo info, ControlHandler writeHandler) throws IOException {}
	public void endControlHandler(int mode, ElementInfo info) throws IOException {}
	public void handleControlListHandler(int mode, ElementInfo info, ControlListHandler writeHandler) throws IOException {}
	public void endControlListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideIdEntryHandler(int mode, ElementInfo info, SlideIdEntryHandler writeHandler) throws IOException {}
	public void endSlideIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideIdListHandler(int mode, ElementInfo info, SlideIdListHandler writeHandler) throws IOException {}
	public void endSlideIdListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideMasterIdEntryHandler(int mode, ElementInfo info, SlideMasterIdEntryHandler writeHandler) throws IOException {}
	public void endSlideMasterIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideMasterIdListHandler(int mode, ElementInfo info, ChildSequenceHandler2 writeHandler) throws IOException {}
	public void endSlideMasterIdListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesMasterIdEntryHandler(int mode, ElementInfo info, NotesMasterIdEntryHandler writeHandler) throws IOException {}
	public void endNotesMasterIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesMasterIdListHandler(int mode, ElementInfo info, NotesMasterIdListHandler writeHandler) throws IOException {}
	public void endNotesMasterIdListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHandoutMasterIdEntryHandler(int mode, ElementInfo info, HandoutMasterIdEntryHandler writeHandler) throws IOException {}
	public void endHandoutMasterIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHandoutMasterIdListHandler(int mode, ElementInfo info, HandoutMasterIdListHandler writeHandler) throws IOException {}
	public void endHandoutMasterIdListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleEmbeddedFontDataIdHandler(int mode, ElementInfo info, EmbeddedFontDataIdHandler writeHandler) throws IOException {}
	public void endEmbeddedFontDataIdHandler(int mode, ElementInfo info) throws IOException {}
	public void handleEmbeddedFontEntryHandler(int mode, ElementInfo info, EmbeddedFontEntryHandler writeHandler) throws IOException {}
	public void endEmbeddedFontEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleEmbeddedFontListHandler(int mode, ElementInfo info, EmbeddedFontListHandler writeHandler) throws IOException {}
	public void endEmbeddedFontListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSmartTagsHandler(int mode, ElementInfo info, SmartTagsHandler writeHandler) throws IOException {}
	public void endSmartTagsHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCustomShowHandler(int mode, ElementInfo info, CustomShowHandler writeHandler) throws IOException {}
	public void endCustomShowHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCustomShowListHandler(int mode, ElementInfo info, CustomShowListHandler writeHandler) throws IOException {}
	public void endCustomShowListHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePhotoAlbumHandler(int mode, ElementInfo info, PhotoAlbumHandler writeHandler) throws IOException {}
	public void endPhotoAlbumHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideSizeHandler(int mode, ElementInfo info, SlideSizeHandler writeHandler) throws IOException {}
	public void endSlideSizeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleKinsokuHandler(int mode, ElementInfo info, KinsokuHandler writeHandler) throws IOException {}
	public void endKinsokuHandler(int mode, ElementInfo info) throws IOException {}
	public void handleModifyVerifierHandler(int mode, ElementInfo info, ModifyVerifierHandler writeHandler) throws IOException {}
	public void endModifyVerifierHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePresentationRootHandler(int mode, ElementInfo info, PresentationRootHandler writeHandler) throws IOException {}
	public void endPresentationRootHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHtmlPublishPropertiesHandler(int mode, ElementInfo info, HtmlPublishPropertiesHandler writeHandler) throws IOException {}
	public void endHtmlPublishPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleWebPropertiesHandler(int mode, ElementInfo info, WebPropertiesHandler writeHandler) throws IOException {}
	public void endWebPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePrintPropertiesHandler(int mode, ElementInfo info, PrintPropertiesHandler writeHandler) throws IOException {}
	public void endPrintPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShowInfoBrowseHandler(int mode, ElementInfo info, ShowInfoBrowseHandler writeHandler) throws IOException {}
	public void endShowInfoBrowseHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShowInfoKioskHandler(int mode, ElementInfo info, ShowInfoKioskHandler writeHandler) throws IOException {}
	public void endShowInfoKioskHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShowPropertiesHandler(int mode, ElementInfo info, ShowPropertiesHandler writeHandler) throws IOException {}
	public void endShowPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePresentationPropertiesHandler(int mode, ElementInfo info, PresentationPropertiesHandler writeHandler) throws IOException {}
	public void endPresentationPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHeaderFooterHandler(int mode, ElementInfo info, HeaderFooterHandler writeHandler) throws IOException {}
	public void endHeaderFooterHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNonVisualDrawingPropsHandler(int mode, ElementInfo info, NonVisualDrawingPropsHandler writeHandler) throws IOException {}
	public void endNonVisualDrawingPropsHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShapeNonVisualHandler(int mode, ElementInfo info, ShapeNonVisualHandler writeHandler) throws IOException {}
	public void endShapeNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	public void handleShapeHandler(int mode, ElementInfo info, ShapeHandler writeHandler) throws IOException {}
	public void endShapeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleConnectorNonVisualHandler(int mode, ElementInfo info, ConnectorNonVisualHandler writeHandler) throws IOException {}
	public void endConnectorNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	public void handleConnectorHandler(int mode, ElementInfo info, ConnectorHandler writeHandler) throws IOException {}
	public void endConnectorHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePictureNonVisualHandler(int mode, ElementInfo info, PictureNonVisualHandler writeHandler) throws IOException {}
	public void endPictureNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePictureHandler(int mode, ElementInfo info, PictureHandler writeHandler) throws IOException {}
	public void endPictureHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGraphicFrameNonVisualHandler(int mode, ElementInfo info, GraphicFrameNonVisualHandler writeHandler) throws IOException {}
	public void endGraphicFrameNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGraphicFrameHandler(int mode, ElementInfo info, GraphicFrameHandler writeHandler) throws IOException {}
	public void endGraphicFrameHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGroupShapeNonVisualHandler(int mode, ElementInfo info, GroupShapeNonVisualHandler writeHandler) throws IOException {}
	public void endGroupShapeNonVisualHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGroupShapeHandler(int mode, ElementInfo info, GroupShapeHandler writeHandler) throws IOException {}
	public void endGroupShapeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleRelationshipHandler(int mode, ElementInfo info, RelationshipHandler writeHandler) throws IOException {}
	public void endRelationshipHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBackgroundPropertiesHandler(int mode, ElementInfo info, BackgroundPropertiesHandler writeHandler) throws IOException {}
	public void endBackgroundPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBackgroundHandler(int mode, ElementInfo info, BackgroundHandler writeHandler) throws IOException {}
	public void endBackgroundHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonSlideDataHandler(int mode, ElementInfo info, CommonSlideDataHandler writeHandler) throws IOException {}
	public void endCommonSlideDataHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideHandler(int mode, ElementInfo info, SlideHandler writeHandler) throws IOException {}
	public void endSlideHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideLayoutHandler(int mode, ElementInfo info, SlideLayoutHandler writeHandler) throws IOException {}
	public void endSlideLayoutHandler(int mode, ElementInfo info) throws IOException {}
	public void handleMasterTextStylesHandler(int mode, ElementInfo info, MasterTextStylesHandler writeHandler) throws IOException {}
	public void endMasterTextStylesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideLayoutIdEntryHandler(int mode, ElementInfo info, SlideLayoutIdEntryHandler writeHandler) throws IOException {}
	public void endSlideLayoutIdEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideLayoutIdListHandler(int mode, ElementInfo info, SlideLayoutIdListHandler writeHandler) throws IOException {}
	public void endSlideLayoutIdListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideMasterHandler(int mode, ElementInfo info, SlideMasterHandler writeHandler) throws IOException {}
	public void endSlideMasterHandler(int mode, ElementInfo info) throws IOException {}
	public void handleHandoutMasterHandler(int mode, ElementInfo info, HandoutMasterHandler writeHandler) throws IOException {}
	public void endHandoutMasterHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesMasterHandler(int mode, ElementInfo info, NotesMasterHandler writeHandler) throws IOException {}
	public void endNotesMasterHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesSlideHandler(int mode, ElementInfo info, NotesSlideHandler writeHandler) throws IOException {}
	public void endNotesSlideHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideSyncPropertiesHandler(int mode, ElementInfo info, SlideSyncPropertiesHandler writeHandler) throws IOException {}
	public void endSlideSyncPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleStringTagHandler(int mode, ElementInfo info, StringTagHandler writeHandler) throws IOException {}
	public void endStringTagHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTagListHandler(int mode, ElementInfo info, TagListHandler writeHandler) throws IOException {}
	public void endTagListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNormalViewPortionHandler(int mode, ElementInfo info, NormalViewPortionHandler writeHandler) throws IOException {}
	public void endNormalViewPortionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNormalViewPropertiesHandler(int mode, ElementInfo info, NormalViewPropertiesHandler writeHandler) throws IOException {}
	public void endNormalViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonViewPropertiesHandler(int mode, ElementInfo info, CommonViewPropertiesHandler writeHandler) throws IOException {}
	public void endCommonViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesTextViewPropertiesHandler(int mode, ElementInfo info, NotesTextViewPropertiesHandler writeHandler) throws IOException {}
	public void endNotesTextViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOutlineViewSlideEntryHandler(int mode, ElementInfo info, OutlineViewSlideEntryHandler writeHandler) throws IOException {}
	public void endOutlineViewSlideEntryHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOutlineViewSlideListHandler(int mode, ElementInfo info, OutlineViewSlideListHandler writeHandler) throws IOException {}
	public void endOutlineViewSlideListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleOutlineViewPropertiesHandler(int mode, ElementInfo info, OutlineViewPropertiesHandler writeHandler) throws IOException {}
	public void endOutlineViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSorterViewPropertiesHandler(int mode, ElementInfo info, SorterViewPropertiesHandler writeHandler) throws IOException {}
	public void endSorterViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGuideHandler(int mode, ElementInfo info, GuideHandler writeHandler) throws IOException {}
	public void endGuideHandler(int mode, ElementInfo info) throws IOException {}
	public void handleGuideListHandler(int mode, ElementInfo info, GuideListHandler writeHandler) throws IOException {}
	public void endGuideListHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCommonSlideViewPropertiesHandler(int mode, ElementInfo info, CommonSlideViewPropertiesHandler writeHandler) throws IOException {}
	public void endCommonSlideViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSlideViewPropertiesHandler(int mode, ElementInfo info, SlideViewPropertiesHandler writeHandler) throws IOException {}
	public void endSlideViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNotesViewPropertiesHandler(int mode, ElementInfo info, NotesViewPropertiesHandler writeHandler) throws IOException {}
	public void endNotesViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleViewPropertiesHandler(int mode, ElementInfo info, ViewPropertiesHandler writeHandler) throws IOException {}
	public void endViewPropertiesHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSoundActionHandler(int mode, ElementInfo info, SoundActionHandler writeHandler) throws IOException {}
	public void endSoundActionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleStartSoundActionHandler(int mode, ElementInfo info, StartSoundActionHandler writeHandler) throws IOException {}
	public void endStartSoundActionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTransitionSoundHandler(int mode, ElementInfo info, TransitionSoundHandler writeHandler) throws IOException {}
	public void endTransitionSoundHandler(int mode, ElementInfo info) throws IOException {}
	public void handleBlindsTransitionHandler(int mode, ElementInfo info, BlindsTransitionHandler writeHandler) throws IOException {}
	public void endBlindsTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCheckerTransitionHandler(int mode, ElementInfo info, CheckerTransitionHandler writeHandler) throws IOException {}
	public void endCheckerTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCircleTransitionHandler(int mode, ElementInfo info, CircleTransitionHandler writeHandler) throws IOException {}
	public void endCircleTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCombTransitionHandler(int mode, ElementInfo info, CombTransitionHandler writeHandler) throws IOException {}
	public void endCombTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCoverTransitionHandler(int mode, ElementInfo info, CoverTransitionHandler writeHandler) throws IOException {}
	public void endCoverTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleCutTransitionHandler(int mode, ElementInfo info, CutTransitionHandler writeHandler) throws IOException {}
	public void endCutTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleDiamondTransitionHandler(int mode, ElementInfo info, DiamondTransitionHandler writeHandler) throws IOException {}
	public void endDiamondTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleDissolveTransitionHandler(int mode, ElementInfo info, DissolveTransitionHandler writeHandler) throws IOException {}
	public void endDissolveTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleFadeTransitionHandler(int mode, ElementInfo info, FadeTransitionHandler writeHandler) throws IOException {}
	public void endFadeTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleNewsflashTransitionHandler(int mode, ElementInfo info, NewsflashTransitionHandler writeHandler) throws IOException {}
	public void endNewsflashTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePlusTransitionHandler(int mode, ElementInfo info, PlusTransitionHandler writeHandler) throws IOException {}
	public void endPlusTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePullTransitionHandler(int mode, ElementInfo info, PullTransitionHandler writeHandler) throws IOException {}
	public void endPullTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handlePushTransitionHandler(int mode, ElementInfo info, PushTransitionHandler writeHandler) throws IOException {}
	public void endPushTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleRandomTransitionHandler(int mode, ElementInfo info, RandomTransitionHandler writeHandler) throws IOException {}
	public void endRandomTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleRandomBarTransitionHandler(int mode, ElementInfo info, RandomBarTransitionHandler writeHandler) throws IOException {}
	public void endRandomBarTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleSplitTransitionHandler(int mode, ElementInfo info, SplitTransitionHandler writeHandler) throws IOException {}
	public void endSplitTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleStripsTransitionHandler(int mode, ElementInfo info, StripsTransitionHandler writeHandler) throws IOException {}
	public void endStripsTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleWedgeTransitionHandler(int mode, ElementInfo info, WedgeTransitionHandler writeHandler) throws IOException {}
	public void endWedgeTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleWheelTransitionHandler(int mode, ElementInfo info, WheelTransitionHandler writeHandler) throws IOException {}
	public void endWheelTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleWipeTransitionHandler(int mode, ElementInfo info, WipeTransitionHandler writeHandler) throws IOException {}
	public void endWipeTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleZoomTransitionHandler(int mode, ElementInfo info, ZoomTransitionHandler writeHandler) throws IOException {}
	public void endZoomTransitionHandler(int mode, ElementInfo info) throws IOException {}
	public void handleTimeNodeHandler(int mode, ElementInfo info, TimeNodeHandler writeHandler) throws IOException {}
	public void endTimeNodeHandler(int mode, ElementInfo info) throws IOException {}
	public void handleEndSyncHandler(int mode, ElementInfo info, EndSyncHandler writeHandler) throws IOException {}
	public void endEndSyncHandler(int mode, ElementInfo info) throws IOException {}
}
