/*
 * Writes parsed presentation elements back out through a downstream event handler, as a start,
 * optional simple text, then an end. The caller invokes a handle method when an element opens and
 * the matching end method when it closes. Every handle method funnels into writeStartElement and
 * every end method into writeEndElement, so all element kinds take the same output path whatever
 * the concrete cursor state type. The only state involved is the inherited eventHandler; while it
 * is null, every call here writes nothing. Loose character data arrives through eventText and is
 * forwarded unchanged, and output stays well nested only if each handle call is paired with its
 * end call in document order.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Adds no fields to PresentationHandler, and all output goes through the inherited eventHandler.
 * The int code c passed to every handle and end method is never read here, so what gets written
 * depends only on the ElementInfo and, for unbinding, on the cursor state.
 */
public class ElementWriter extends PresentationHandler {

    /**
     * Builds a writer with no parent transform. Until the inherited eventHandler is non-null,
     * every start, end and text call on this writer returns without output.
     */
    public ElementWriter()
    {
    }

    /**
     * Hands the parent transform to PresentationHandler unchanged; this class does nothing else
     * with it.
     */
    public ElementWriter(ParentedTransform parent)
    {
        super(parent);
    }

/**
 * Shared start path for every handle method, which pass their own cursor state in as a
 * CursorState. The state is used only for the modified check and the unbind; nothing else is read
 * from it. When eventHandler is null the method returns at once, so a modified state is then left
 * bound, because the unbind sits inside the same null check as the output.
 */
private void writeStartElement(ElementInfo ele, CursorState state) throws IOException
{
    //  don't write the starting and ending element if no event handler is defined
if (eventHandler!=null)
	{
    //  a modified cursor is unbound before the element is written
	if (state.isModified())	state.unbind();
	
 	// The start is sent before the simple text so the text lands inside the element. For
 	// simpleContentOffset 12 and simpleContentLength 5, the handler next receives buf characters
 	// 12 through 16. A length of zero or below skips the text call, so an element with no simple
 	// content produces only its start here. If startElement throws, the IOException reaches the
 	// caller and the text is never sent.
 	eventHandler.startElement(ele);
 	
     //  write the element's simple text content, if any
     if (ele.simpleContentLength>0) eventHandler.text(ele.buf,ele.simpleContentOffset,ele.simpleContentLength);
     
	}
}

/**
 * Shared end path for every end method. It takes no cursor state, so nothing is unbound on the way
 * out, and it keeps no count or stack of open elements: it emits an end for whatever ElementInfo
 * it is given. The null check runs on every call, so if eventHandler is null here but was set when
 * the matching start went out, that element is left unclosed; the handler should stay the same
 * between paired calls.
 */
private void writeEndElement(ElementInfo ele) throws IOException
{
    //  don't write the starting and ending element if no event handler is defined
if (eventHandler!=null)
    eventHandler.endElement(ele);
}

/**
 * Forwards loose character data with the same buffer reference, offset and length it was given,
 * and does no range check of its own. Unlike the start path there is no positive-length test, so a
 * call with length 0 still reaches the handler, and no cursor state is unbound.
 */
@Override
public void eventText(StringBuffer buf, int offset, int length) throws IOException
{
if (eventHandler!=null) eventHandler.text(buf,offset,length);
}

/**
 * DirAttributeWriter travels as a CursorState into the shared start path. With eventHandler set
 * and the state reporting isModified() true, the calls run st.unbind(), then startElement(ele),
 * then the simple-text call when its length is positive.
 */
@Override
public void handleDirAttributeWriter(int c,ElementInfo ele, DirAttributeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
/**
 * Closes an element opened by handleDirAttributeWriter. Only the ElementInfo is needed, because
 * the end carries no text and no state.
 */
@Override
public void endDirAttributeWriter(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Takes the same start path as the writer variant above. Neither method reads c, so two elements
 * with different codes but the same ElementInfo are written identically.
 */
@Override
public void handleDirAttributeHandler(int c,ElementInfo ele, DirAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endDirAttributeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePresentationDirHandler(int c,ElementInfo ele, PresentationDirHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPresentationDirHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * With no eventHandler this returns without touching the TextDirectionHandler state, so a modified
 * state is still bound afterwards.
 */
@Override
public void handleTextDirectionHandler(int c,ElementInfo ele, TextDirectionHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTextDirectionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleDirectionAttributeWriter(int c,ElementInfo ele, DirectionAttributeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endDirectionAttributeWriter(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * If startElement throws for this element, the exception propagates before any simple text is
 * written, and nothing here writes a matching end. Any cleanup of the half-written element is left
 * to whoever catches the exception.
 */
@Override
public void handleThruBlkHandler(int c,ElementInfo ele, ThruBlkHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endThruBlkHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleOrientDirElement(int c,ElementInfo ele, OrientDirElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endOrientDirElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Worked case: with simpleContentOffset 20 and simpleContentLength 3, the handler gets buf
 * characters 20, 21 and 22 immediately after the start. With length 0, the start is followed
 * directly by whatever the caller sends next.
 */
@Override
public void handleSpokesHandler(int c,ElementInfo ele, SpokesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSpokesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleEmbeddedWavAudioHandler(int c,ElementInfo ele, EmbeddedWavAudioHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endEmbeddedWavAudioHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Nesting comes only from call order. Opening a parent here and then a child through another
 * handle method gives start(parent), start(child). The ends come out as end(child), end(parent)
 * only if the caller closes the child first, because this writer keeps no stack to reorder them.
 */
@Override
public void handleSlideElementHandler(int c,ElementInfo ele, SlideElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTransitionAdvance(int c,ElementInfo ele, TransitionAdvance st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTransitionAdvance(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * ValueAttributeHandler and the similarly named ValAttributeHandler below reach the same
 * writeStartElement call. The writer does not tell them apart, so any difference in their output
 * comes only from the ElementInfo.
 */
@Override
public void handleValueAttributeHandler(int c,ElementInfo ele, ValueAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endValueAttributeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleValAttributeHandler(int c,ElementInfo ele, ValAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endValAttributeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTypeBackwardsHandler(int c,ElementInfo ele, TypeBackwardsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTypeBackwardsHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The simple text goes out inside the start call. So for an element that has both simple content
 * and children, that text comes before every child start written later.
 */
@Override
public void handleShapeIdElement(int c,ElementInfo ele, ShapeIdElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endShapeIdElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleChoiceElementHandler(int c,ElementInfo ele, ChoiceElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endChoiceElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePlaceholderHandler(int c,ElementInfo ele, PlaceholderHandler st) throws IOException
{
    writeStartElement(ele,st);
}
/**
 * The end takes no state, so a PlaceholderHandler state that becomes modified after its start was
 * written is not unbound when the element closes.
 */
@Override
public void endPlaceholderHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSpidAttributeHandler(int c,ElementInfo ele, SpidAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSpidAttributeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleChildElementsHandler(int c,ElementInfo ele, ChildElementsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endChildElementsHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Content is written as the raw span of ele.buf recorded in the ElementInfo. Nothing here parses,
 * trims or reformats it, so the handler receives exactly those characters.
 */
@Override
public void handleLongValueHandler3(int c,ElementInfo ele, LongValueHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endLongValueHandler3(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleValElement(int c,ElementInfo ele, ValElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endValElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Trace for a timing element holding one text run: handleTimingElementHandler sends start, plus
 * simple text if any. An eventText call then sends its span. endTimingElementHandler sends the
 * end. The handler sees exactly those calls, in that order.
 */
@Override
public void handleTimingElementHandler(int c,ElementInfo ele, TimingElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTimingElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePlainElementHandler(int c,ElementInfo ele, PlainElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPlainElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSequenceElementHandler(int c,ElementInfo ele, SequenceElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSequenceElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommonTimeNode(int c,ElementInfo ele, CommonTimeNode st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommonTimeNode(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleElementBinding(int c,ElementInfo ele, ElementBinding st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endElementBinding(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleConcurrentAcHandler(int c,ElementInfo ele, ConcurrentAcHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endConcurrentAcHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * When the caller opens and closes this element with nothing between, the handler receives
 * startElement, then text only if simpleContentLength is positive, then endElement, with no other
 * calls in between.
 */
@Override
public void handlePresentationEmptyHandler(int c,ElementInfo ele, PresentationEmptyHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPresentationEmptyHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleStringElementHandler(int c,ElementInfo ele, StringElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endStringElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Duplicate calls are not detected. Calling this twice for the same ElementInfo writes two starts,
 * and the output stays balanced only if two ends follow.
 */
@Override
public void handleAnimationEffect(int c,ElementInfo ele, AnimationEffect st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimationEffect(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleValueElement(int c,ElementInfo ele, ValueElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endValueElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleValueElementHandler(int c,ElementInfo ele, ValueElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endValueElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleValueAttributeHandler2(int c,ElementInfo ele, ValueAttributeHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endValueAttributeHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleStringValueHandler(int c,ElementInfo ele, StringValueHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endStringValueHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * ChildSequenceHandler and its numbered variant ChildSequenceHandler5 below are separate state
 * types with identical handling here. Both are passed only for the modified check and the unbind.
 */
@Override
public void handleChildSequenceHandler(int c,ElementInfo ele, ChildSequenceHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endChildSequenceHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTimeFormulaHandler(int c,ElementInfo ele, TimeFormulaHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTimeFormulaHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleChildSequenceHandler5(int c,ElementInfo ele, ChildSequenceHandler5 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endChildSequenceHandler5(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAnimateHandler(int c,ElementInfo ele, AnimateHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimateHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Text forwarded by eventText between this start and its end is written after any simple content
 * of the element. That simple content already went out during the start call itself.
 */
@Override
public void handleRgbColorHandler(int c,ElementInfo ele, RgbColorHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endRgbColorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleExtraAttributesHandler(int c,ElementInfo ele, ExtraAttributesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endExtraAttributesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleChoiceElementHandler2(int c,ElementInfo ele, ChoiceElementHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endChoiceElementHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTextStyleHandler(int c,ElementInfo ele, TextStyleHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTextStyleHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * TransitionFilterElement, PointElement and the other cursor state kinds are handled the same way
 * as the element handlers. No kind gets special treatment in this writer.
 */
@Override
public void handleAnimateEffectBehaviorHandler(int c,ElementInfo ele, TransitionFilterElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimateEffectBehaviorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Takes a PointElement state although the method is named for transitions. The body needs only the
 * CursorState methods isModified and unbind, so any state type that PresentationHandler's
 * declaration allows is handled the same.
 */
@Override
public void handleTransitionHandler(int c,ElementInfo ele, PointElement st) throws IOException
{
    writeStartElement(ele,st);
}
/**
 * The end method's name matches its handle method, but neither one checks the other. A start from
 * here followed by a different end method still produces a single end for the ElementInfo given.
 */
@Override
public void endTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAnimateMotionBehaviorHandler(int c,ElementInfo ele, CustomGeometryPathHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimateMotionBehaviorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAnimationRange(int c,ElementInfo ele, AnimationRange st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimationRange(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAnimateScaleBehaviorHandler(int c,ElementInfo ele, ZoomContentsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimateScaleBehaviorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommandBehaviorHandler(int c,ElementInfo ele, CommandElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommandBehaviorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * A GroupHandler state here is unbound when modified, just like the states of the other kinds. Any
 * grouping of children is reflected in the output only through the order of the caller's handle
 * and end calls.
 */
@Override
public void handleSetBehaviorHandler(int c,ElementInfo ele, GroupHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSetBehaviorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommonMediaNodeDataHandler(int c,ElementInfo ele, MediaAttributeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommonMediaNodeDataHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleMediaNodeAudioHandler(int c,ElementInfo ele, NarrationAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endMediaNodeAudioHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleMediaNodeVideoHandler(int c,ElementInfo ele, FullScreenElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endMediaNodeVideoHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTemplateHandler(int c,ElementInfo ele, LevelAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
/**
 * Writes the end for the template element without consulting the LevelAttributeHandler state that
 * was passed when it opened.
 */
@Override
public void endTemplateHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTemplateListHandler(int c,ElementInfo ele, RepeatedChildHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTemplateListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleBuildParagraphHandler(int c,ElementInfo ele, ShapeIdAttributes st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endBuildParagraphHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleBuildDiagramHandler(int c,ElementInfo ele, ShapeIdentityHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endBuildDiagramHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleOleBuildChartHandler(int c,ElementInfo ele, ShapeAttributes st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endOleBuildChartHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleGraphicalObjectBuildHandler(int c,ElementInfo ele, ShapeElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endGraphicalObjectBuildHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleBuildListHandler(int c,ElementInfo ele, ElementChoiceHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endBuildListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePresentationElementHandler(int c,ElementInfo ele, PresentationElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPresentationElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleExtensionListHandler(int c,ElementInfo ele, ExtensionListHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endExtensionListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * A TimeRangeHandler state arrives for an index-range element. The writer ignores the pairing of
 * names and types and uses the state only for the unbind decision.
 */
@Override
public void handleIndexRangeHandler(int c,ElementInfo ele, TimeRangeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endIndexRangeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleXValueAttributeHandler(int c,ElementInfo ele, IdAttributeHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endXValueAttributeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSimpleChildElement(int c,ElementInfo ele, SimpleChildElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSimpleChildElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCustomShowIdHandler(int c,ElementInfo ele, IdAttributeHandler5 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCustomShowIdHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCustomerDataHandler(int c,ElementInfo ele, IdAttributeElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCustomerDataHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTagsDataHandler(int c,ElementInfo ele, IdRefSkipHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTagsDataHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCustomerDataListHandler(int c,ElementInfo ele, ChildElementHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCustomerDataListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleExtensionHandler(int c,ElementInfo ele, UriAttributeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endExtensionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleIterateIntervalTimeHandler(int c,ElementInfo ele, TextBodyPropsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endIterateIntervalTimeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleExtensionListModifyHandler(int c,ElementInfo ele, ModAttributeElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endExtensionListModifyHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The author element is written from its ElementInfo alone. Whatever the CommentAuthor state holds
 * reaches the output only insofar as it is reflected in ele when startElement runs.
 */
@Override
public void handleCommentAuthorHandler(int c,ElementInfo ele, CommentAuthor st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommentAuthorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommentAuthorListHandler(int c,ElementInfo ele, ChildElementHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommentAuthorListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommentHandler(int c,ElementInfo ele, CommentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommentListHandler(int c,ElementInfo ele, SlideElementHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommentListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleOleObjectEmbedHandler(int c,ElementInfo ele, FollowColorSchemeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endOleObjectEmbedHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleOleObjectLinkHandler(int c,ElementInfo ele, UpdateAutomaticHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endOleObjectLinkHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The order unbind, start, text is fixed in writeStartElement. A maintainer adding per-kind output
 * here would need to keep it, so the handler never sees text before the start of its element.
 */
@Override
public void handleOleObjectHandler(int c,ElementInfo ele, OleObject st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endOleObjectHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleControlHandler(int c,ElementInfo ele, DrawingPropsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endControlHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleControlListHandler(int c,ElementInfo ele, ChildElementHandler5 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endControlListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleIterateIntervalPercentageHandler(int c,ElementInfo ele, ElementIdHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endIterateIntervalPercentageHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideIdListHandler(int c,ElementInfo ele, ChildElementListHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideIdListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleIterateDataHandler(int c,ElementInfo ele, IdAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endIterateDataHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideMasterIdListHandler(int c,ElementInfo ele, ChildSequenceHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideMasterIdListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSubShapeIdHandler(int c,ElementInfo ele, RelationIdAttribute st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSubShapeIdHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNotesMasterIdListHandler(int c,ElementInfo ele, EmptyElementHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNotesMasterIdListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTextTargetElementHandler(int c,ElementInfo ele, IdRefElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTextTargetElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleHandoutMasterIdListHandler(int c,ElementInfo ele, SingleChildHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endHandoutMasterIdListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleEmbeddedFontDataIdHandler(int c,ElementInfo ele, IdAttributeHandler6 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endEmbeddedFontDataIdHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleOleChartTargetElementHandler(int c,ElementInfo ele, TextStyleElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endOleChartTargetElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleEmbeddedFontListHandler(int c,ElementInfo ele, ChildElementHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endEmbeddedFontListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSmartTagsHandler(int c,ElementInfo ele, IdAttributeHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSmartTagsHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCustomShowHandler(int c,ElementInfo ele, NamedIdHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCustomShowHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCustomShowListHandler(int c,ElementInfo ele, IndexedElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCustomShowListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePhotoAlbumHandler(int c,ElementInfo ele, PresentationViewProperties st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPhotoAlbumHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * PresentationExtent is the state type for this slide-size element. As with every other kind, an
 * unmodified state is passed through untouched.
 */
@Override
public void handleSlideSizeHandler(int c,ElementInfo ele, PresentationExtent st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideSizeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleKinsokuHandler(int c,ElementInfo ele, TextLanguageProps st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endKinsokuHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleModifyVerifierHandler(int c,ElementInfo ele, CryptProtection st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endModifyVerifierHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleShapeTargetElementHandler(int c,ElementInfo ele, PresentationProperties2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endShapeTargetElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleHtmlPublishPropertiesHandler(int c,ElementInfo ele, SlideShowProperties st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endHtmlPublishPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleWebPropertiesHandler(int c,ElementInfo ele, PresentationProperties st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endWebPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePrintPropertiesHandler(int c,ElementInfo ele, PresentationShowPropertiesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPrintPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleShowInfoBrowseHandler(int c,ElementInfo ele, ShowScrollbarHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endShowInfoBrowseHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleShowInfoKioskHandler(int c,ElementInfo ele, RestartHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endShowInfoKioskHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The start and end methods for this state have different names: handleShapeIdentityAttrs here and
 * endPresentationAttributesHandler below. Output stays balanced as long as the caller issues one
 * end call for each start, whichever end method it uses.
 */
@Override
public void handleShapeIdentityAttrs(int c,ElementInfo ele, PresentationAttributesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPresentationAttributesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Here too the open method, handleExtensionRelation, and the close method, endColorMruListHandler,
 * are named differently. Both reach the shared paths unchanged.
 */
@Override
public void handleExtensionRelation(int c,ElementInfo ele, ColorMruListHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endColorMruListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleHeaderFooterHandler(int c,ElementInfo ele, HeaderFooterHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endHeaderFooterHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTimeTargetElementHandler(int c,ElementInfo ele, PlaceholderElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTimeTargetElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTriggerTimeNodeIdHandler(int c,ElementInfo ele, MediaAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTriggerTimeNodeIdHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleShapeNonVisualHandler(int c,ElementInfo ele, NonVisualPropsHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endShapeNonVisualHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTriggerRuntimeNodeHandler(int c,ElementInfo ele, ShapePropertiesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTriggerRuntimeNodeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleConnectorNonVisualHandler(int c,ElementInfo ele, NonVisualPropsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endConnectorNonVisualHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleShapeHandler(int c,ElementInfo ele, ShapeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endShapeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePictureNonVisualHandler(int c,ElementInfo ele, NonVisualPropsHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPictureNonVisualHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePictureHandler(int c,ElementInfo ele, ShapePropertiesHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPictureHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleGraphicFrameHandler(int c,ElementInfo ele, GraphicFrameHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endGraphicFrameHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTimeConditionHandler(int c,ElementInfo ele, GraphicDataHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTimeConditionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleGroupShapeNonVisualHandler(int c,ElementInfo ele, NonVisualGroupPropsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endGroupShapeNonVisualHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleGroupShapeHandler(int c,ElementInfo ele, GroupShapeProperties st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endGroupShapeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTimeConditionListHandler(int c,ElementInfo ele, ContentPartHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTimeConditionListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleBackgroundPropertiesHandler(int c,ElementInfo ele, BackgroundPropertiesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endBackgroundPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTimeNodeListHandler(int c,ElementInfo ele, BlackWhiteModeAttribute st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTimeNodeListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommonSlideDataHandler(int c,ElementInfo ele, NameAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommonSlideDataHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Sends the slide element's start using a MasterVisibility state. If that state is modified it is
 * unbound first, so unbinding has already happened by the time the handler receives the start.
 */
@Override
public void handleSlideHandler(int c,ElementInfo ele, MasterVisibility st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideLayoutHandler(int c,ElementInfo ele, SlideLayout st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideLayoutHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleParallelTimeNodeHandler(int c,ElementInfo ele, TextListStyleHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endParallelTimeNodeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleExclusiveTimeNodeHandler(int c,ElementInfo ele, IdAttributeHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endExclusiveTimeNodeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleBackgroundHandler(int c,ElementInfo ele, BackgroundHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endBackgroundHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePresentationPropertiesHandler(int c,ElementInfo ele, PresentationPropertiesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPresentationPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleHandoutMasterHandler(int c,ElementInfo ele, ColorMapOverrideHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endHandoutMasterHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNotesMasterHandler(int c,ElementInfo ele, SlideContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNotesMasterHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNotesSlideHandler(int c,ElementInfo ele, ColorMappingOverrideHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNotesSlideHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideSyncPropertiesHandler(int c,ElementInfo ele, ServerSlideInfo st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideSyncPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Writes the tag element from ele. The NameValueAttributeWriter state is consulted only for the
 * modified flag, never for the tag's name or value.
 */
@Override
public void handleStringTagHandler(int c, ElementInfo ele, NameValueAttributeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endStringTagHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTagListHandler(int c,ElementInfo ele, ChildListHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTagListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNormalViewPortionHandler(int c,ElementInfo ele, FontScaleHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNormalViewPortionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleOutlineViewPropertiesHandler(int c,ElementInfo ele, OutlineViewPropertiesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endOutlineViewPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommonViewPropertiesHandler(int c,ElementInfo ele, VarScaleHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommonViewPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNotesTextViewPropertiesHandler(int c,ElementInfo ele, ChildSequenceHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNotesTextViewPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleOutlineViewSlideEntryHandler(int c,ElementInfo ele, CollapsibleIdHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endOutlineViewSlideEntryHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleOutlineViewSlideListHandler(int c,ElementInfo ele, ElementChildSequence st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endOutlineViewSlideListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleBooleanVariantHandler(int c,ElementInfo ele, SequenceHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endBooleanVariantHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleShowFormattingHandler(int c,ElementInfo ele, ShowFormattingHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endShowFormattingHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * A guide element usually has no children, so its end often follows its start directly. If
 * simpleContentLength is positive, the text still sits between them.
 */
@Override
public void handleGuideHandler(int c,ElementInfo ele, Guide st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endGuideHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleGuideListHandler(int c,ElementInfo ele, EmptyElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endGuideListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommonSlideViewPropertiesHandler(int c,ElementInfo ele, GridGuidesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommonSlideViewPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideViewPropertiesHandler(int c,ElementInfo ele, ChildListHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideViewPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNotesViewPropertiesHandler(int c,ElementInfo ele, ChildElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNotesViewPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleViewPropertiesHandler(int c,ElementInfo ele, ViewPropertiesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endViewPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleIntegerVariantHandler(int c,ElementInfo ele, EnumerationContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endIntegerVariantHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleFloatVariantHandler(int c,ElementInfo ele, EnumContentHandler5 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endFloatVariantHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAnimVariantHandler(int c,ElementInfo ele, BlackWhiteModeElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimVariantHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * TextHandler is a cursor state type, not an output channel. Character data still goes only
 * through eventHandler, either inside this start call or through eventText.
 */
@Override
public void handleAnimateValueHandler(int c,ElementInfo ele, TextHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimateValueHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAnimateValueListHandler(int c,ElementInfo ele, EnumSimpleHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimateValueListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCommonBehaviorDataHandler(int c,ElementInfo ele, SimpleContentHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCommonBehaviorDataHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleHslColorTransformHandler(int c,ElementInfo ele, SimpleContentHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endHslColorTransformHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAnimateColorTransformHandler(int c,ElementInfo ele, LongValueHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimateColorTransformHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAnimateColorBehaviorHandler(int c,ElementInfo ele, EnumContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimateColorBehaviorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTimePointHandler(int c,ElementInfo ele, SimpleContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTimePointHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAnimateRotationBehaviorHandler(int c,ElementInfo ele, EnumValueElementAlt st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAnimateRotationBehaviorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleAttributeNameListHandler(int c,ElementInfo ele, SimpleEnumerationElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endAttributeNameListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideTimingHandler(int c,ElementInfo ele, PresentationEnumTextHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideTimingHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideRelationshipEntryHandler(int c,ElementInfo ele, EnumContentElement2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideRelationshipEntryHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideRelationshipListHandler(int c,ElementInfo ele, SimpleEnumContentAlt st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideRelationshipListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideIdEntryHandler(int c,ElementInfo ele, EnumValueContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideIdEntryHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideMasterIdEntryHandler(int c,ElementInfo ele, SimpleEnumContent st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideMasterIdEntryHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNotesMasterIdEntryHandler(int c,ElementInfo ele, EnumContentHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNotesMasterIdEntryHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleHandoutMasterIdEntryHandler(int c,ElementInfo ele, SimpleContentHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endHandoutMasterIdEntryHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleEmbeddedFontEntryHandler(int c,ElementInfo ele, EnumValueLeafElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endEmbeddedFontEntryHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * For the outermost element, the start written here is the first output only if no eventText call
 * came before it. This writer emits no document prologue of its own.
 */
@Override
public void handlePresentationRootHandler(int c,ElementInfo ele, EnumValueElement st) throws IOException
{
    writeStartElement(ele,st);
}
/**
 * Closing the root writes only its end. Nothing here flushes or closes eventHandler, so finishing
 * the output is left to the caller.
 */
@Override
public void endPresentationRootHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleShowPropertiesHandler(int c,ElementInfo ele, BlackWhiteModeValue st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endShowPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNonVisualDrawingPropsHandler(int c,ElementInfo ele, EnumContentHandler6 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNonVisualDrawingPropsHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleConnectorHandler(int c,ElementInfo ele, EnumTextBindingTwo st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endConnectorHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleGraphicFrameNonVisualHandler(int c,ElementInfo ele, StringContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endGraphicFrameNonVisualHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleRelationshipHandler(int c,ElementInfo ele, EnumContentHandler7 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endRelationshipHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleMasterTextStylesHandler(int c,ElementInfo ele, EnumContentElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endMasterTextStylesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideLayoutIdEntryHandler(int c,ElementInfo ele, EnumSimpleTextHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideLayoutIdEntryHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideLayoutIdListHandler(int c,ElementInfo ele, PresentationEnumHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideLayoutIdListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSlideMasterHandler(int c,ElementInfo ele, EnumSimpleElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSlideMasterHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNormalViewPropertiesHandler(int c,ElementInfo ele, EnumTextBinding st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNormalViewPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSorterViewPropertiesHandler(int c,ElementInfo ele, EnumValueHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSorterViewPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The sound-action element takes the shared start path. An IOException from the handler ends the
 * call before any simple text, as for every other kind.
 */
@Override
public void handleSoundActionHandler(int c,ElementInfo ele, EnumeratedContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSoundActionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleStartSoundActionHandler(int c,ElementInfo ele, EnumElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endStartSoundActionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleTransitionSoundHandler(int c,ElementInfo ele, EnumContentHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTransitionSoundHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Each transition kind from here onward is written the same way. The element name comes from ele,
 * and the EnumTextBindingThree state only decides whether unbind runs first.
 */
@Override
public void handleBlindsTransitionHandler(int c,ElementInfo ele, EnumTextBindingThree st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endBlindsTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCheckerTransitionHandler(int c,ElementInfo ele, TextValueHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCheckerTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCircleTransitionHandler(int c,ElementInfo ele, EnumValueHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCircleTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * With a LongContentHandler state and simpleContentLength 0, only startElement is sent. With
 * length 4 at offset 0, buf characters 0 to 3 follow the start.
 */
@Override
public void handleCombTransitionHandler(int c,ElementInfo ele, LongContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCombTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleCoverTransitionHandler(int c,ElementInfo ele, ObjectVisitor st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCoverTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The cut element usually closes straight after it opens. The handler then sees start, optional
 * simple text and end, with no unbind on the close side.
 */
@Override
public void handleCutTransitionHandler(int c,ElementInfo ele, LongContentElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endCutTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleDiamondTransitionHandler(int c,ElementInfo ele, SimpleLongHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endDiamondTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleDissolveTransitionHandler(int c,ElementInfo ele, EnumTextHandlerB st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endDissolveTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleFadeTransitionHandler(int c,ElementInfo ele, EnumTextHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endFadeTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleNewsflashTransitionHandler(int c,ElementInfo ele, IntContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endNewsflashTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePlusTransitionHandler(int c,ElementInfo ele, EnumerationHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPlusTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Pull and push transitions, below, use different state types but produce identical call sequences
 * for identical ElementInfo values.
 */
@Override
public void handlePullTransitionHandler(int c,ElementInfo ele, LongValueHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPullTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handlePushTransitionHandler(int c,ElementInfo ele, EnumerationHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endPushTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleRandomTransitionHandler(int c,ElementInfo ele, EnumerationContentHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endRandomTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleRandomBarTransitionHandler(int c,ElementInfo ele, StringContentHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endRandomBarTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleSplitTransitionHandler(int c,ElementInfo ele, EnumTextHandlerC st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endSplitTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleStripsTransitionHandler(int c,ElementInfo ele, EnumContentHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endStripsTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleWedgeTransitionHandler(int c,ElementInfo ele, EnumSimpleContent st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endWedgeTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleWheelTransitionHandler(int c,ElementInfo ele, EnumerationValueHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endWheelTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void handleWipeTransitionHandler(int c,ElementInfo ele, EnumContent st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endWipeTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The zoom element with a LongValueElement state still gets its start even when eventText calls
 * are pending. Those are sent only when the caller makes them, after this returns.
 */
@Override
public void handleZoomTransitionHandler(int c,ElementInfo ele, LongValueElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endZoomTransitionHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The time-node element follows the same rule as all the others: if eventHandler is null here, the
 * SimpleEnumHandler state is neither written nor unbound.
 */
@Override
public void handleTimeNodeHandler(int c,ElementInfo ele, SimpleEnumHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void endTimeNodeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The end-sync element opens through the shared start path, and its simple text, if any, is
 * written before control returns to the caller.
 */
@Override
public void handleEndSyncHandler(int c,ElementInfo ele, EnumTextHandlerA st) throws IOException
{
    writeStartElement(ele,st);
}
/**
 * Last end method. Like every end method here, it depends only on eventHandler being non-null at
 * the moment it is called, not on whether the matching start was written.
 */
@Override
public void endEndSyncHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
}
