package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Passes the parsed presentation elements through to the event handler unchanged. Every element
 * kind has a start overload and a matching end method, and each pair delegates to the same two
 * helpers. The handler sees the same start, text and end sequence whatever kind reported the
 * element. The int argument c is accepted by every callback but never read here.
 */
public class ElementWriter extends PresentationHandler {

    /**
     * Leaves the parent unset. This suits a writer that is used on its own rather than inside a
     * transform chain.
     */
    public ElementWriter()
    {
    }

    /**
     * Attaches this writer to the given parent transform. The rest of the class does not use the
     * parent.
     */
    public ElementWriter(ParentedTransform parent)
    {
        super(parent);
    }

/**
 * Emits the opening event for ele, followed by the element's simple content when it has any. If
 * eventHandler is null nothing is emitted, and the cursor is not unbound either, because that
 * check wraps both steps.
 */
private void writeStartElement(ElementInfo ele, CursorState state) throws IOException
{
    //  don't write the starting and ending element if no event handler is defined
if (eventHandler!=null)
	{
    //  a modified cursor is unbound before the element is written
	if (state.isModified())	state.unbind();
	
 	// The text call below comes straight after startElement and before any child callbacks. Simple
 	// content therefore always reaches the handler ahead of nested elements. A zero or negative
 	// simpleContentLength sends no text event.
 	eventHandler.startElement(ele);
 	
     //  write the element's simple text content, if any
     if (ele.simpleContentLength>0) eventHandler.text(ele.buf,ele.simpleContentOffset,ele.simpleContentLength);
     
	}
}

/**
 * Emits only the closing event. The simple content was already sent at start time, so it must not
 * be sent again here. Start and end both check eventHandler on every call. If the field changes
 * between the two calls, a start can go out without its end, or the other way round.
 */
private void writeEndElement(ElementInfo ele) throws IOException
{
    //  don't write the starting and ending element if no event handler is defined
if (eventHandler!=null)
    eventHandler.endElement(ele);
}

/**
 * Forwards a run of character data as a window into buf, without copying it. The handler receives
 * the same buffer, offset and length. Callers must keep buf unchanged until the call returns. When
 * no event handler is set, the text is dropped silently.
 */
@Override
public void eventText(StringBuffer buf, int offset, int length) throws IOException
{
// No length check is made here, unlike the simple content path in writeStartElement, so a zero
// length run is passed on as is.
if (eventHandler!=null) eventHandler.text(buf,offset,length);
}

/**
 * Each element kind gets its own overload, so the caller's static type picks the method. Every st
 * value is used as a CursorState. This means each cursor class named in these overloads must be a
 * CursorState.
 */
@Override
public void handleDirAttributeWriter(int c,ElementInfo ele, DirAttributeWriter st) throws IOException
{
    // st is passed along so that a modified cursor is unbound before the start tag goes out. The
    // same applies to every other start overload in this class.
    writeStartElement(ele,st);
}
/**
 * End callbacks get no cursor, only the element. No unbinding happens on the way out.
 */
@Override
public void endDirAttributeWriter(int c,ElementInfo ele) throws IOException
{
    // The end event relies on the element having been started through writeStartElement under the
    // same event handler, so that the output stays balanced.
    writeEndElement(ele);
}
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
 * ElementCursorState, ContentCursorState and the other cursor state kinds are handled the same way
 * as the element handlers. No kind gets special treatment in this writer.
 */
@Override
public void onStartElement(int c,ElementInfo ele, ElementCursorState st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndElementCursorState(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ContentCursorState st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndContentCursorState(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, CustomGeometryPathHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndCustomGeometryPathHandler(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, ZoomContentsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndZoomContentsHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, CommandElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndCommandElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, GroupHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndGroupHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, MediaAttributeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndMediaAttributeWriter(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, NarrationAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndNarrationAttributeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, FullScreenElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndFullScreenElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, LevelAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndLevelAttributeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, RepeatedChildHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndRepeatedChildHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ShapeIdAttributes st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndShapeIdAttributes(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ShapeIdentityHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndShapeIdentityHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ShapeAttributes st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndShapeAttributes(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ShapeElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndShapeElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ElementChoiceHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndElementChoiceHandler(int c,ElementInfo ele) throws IOException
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
@Override
public void onStartElement(int c,ElementInfo ele, TimeRangeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndTimeRangeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IdAttributeHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIdAttributeHandler2(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, IdAttributeHandler5 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIdAttributeHandler5(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IdAttributeElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIdAttributeElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IdRefSkipHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIdRefSkipHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ChildElementHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndChildElementHandler4(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, UriAttributeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndUriAttributeWriter(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, TextBodyPropsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndTextBodyPropsHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ModAttributeElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndModAttributeElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, CommentAuthor st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndCommentAuthor(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ChildElementHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndChildElementHandler2(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, SlideElementHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSlideElementHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, FollowColorSchemeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndFollowColorSchemeWriter(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, UpdateAutomaticHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndUpdateAutomaticHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, OleObject st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndOleObject(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, DrawingPropsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndDrawingPropsHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ChildElementHandler5 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndChildElementHandler5(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ElementIdHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndElementIdHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ChildSequenceHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndChildSequenceHandler3(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IdAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIdAttributeHandler(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, RelationIdAttribute st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndRelationIdAttribute(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EmptyElementHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEmptyElementHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IdRefElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIdRefElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SingleChildHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSingleChildHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IdAttributeHandler6 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIdAttributeHandler6(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, TextStyleElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndTextStyleElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ChildElementHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndChildElementHandler3(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IdAttributeHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIdAttributeHandler3(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, NamedIdHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndNamedIdHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IndexedElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndPropertiesCursorState(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, PresentationViewProperties st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndPresentationViewProperties(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, PresentationExtent st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndPresentationExtent(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, TextLanguageProps st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndTextLanguageProps(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, CryptProtection st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndCryptProtection(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, PresentationProperties2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndPresentationProperties2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SlideShowProperties st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSlideShowProperties(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, PresentationProperties st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndPresentationProperties(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, PresentationShowPropertiesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndPresentationShowPropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ShowScrollbarHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndShowScrollbarHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, RestartHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndRestartHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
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
public void onStartElement(int c,ElementInfo ele, PlaceholderElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndPlaceholderElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, MediaAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndMediaAttributeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, NonVisualPropsHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndNonVisualPropsHandler3(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ShapePropertiesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndShapePropertiesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, NonVisualPropsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndNonVisualPropsHandler(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, NonVisualPropsHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndNonVisualPropsHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ShapePropertiesHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndShapePropertiesHandler2(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, GraphicDataHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndGraphicDataHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, NonVisualGroupPropsHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndNonVisualGroupPropsHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, GroupShapeProperties st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndGroupShapeProperties(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ContentPartHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndContentPartHandler(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, BlackWhiteModeAttribute st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndBlackWhiteModeAttribute(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, NameAttributeHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndNameAttributeHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, MasterVisibility st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndMasterVisibility(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SlideLayout st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSlideLayout(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, TextListStyleHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndTextListStyleHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IdAttributeHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIdAttributeHandler4(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, ColorMapOverrideHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndColorMapOverrideHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SlideContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSlideContentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ColorMappingOverrideHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndColorMappingOverrideHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ServerSlideInfo st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndServerSlideInfo(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * Same delegation as the other overloads. The different spacing in the parameter list does not
 * change anything.
 */
@Override
public void onStartElement(int c, ElementInfo ele, NameValueAttributeWriter st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndNameValueAttributeWriter(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ChildListHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndChildListHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, FontScaleHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndFontScaleHandler(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, VarScaleHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndVarScaleHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ChildSequenceHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndChildSequenceHandler4(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, CollapsibleIdHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndCollapsibleIdHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ElementChildSequence st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndElementChildSequence(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SequenceHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSequenceHandler(int c,ElementInfo ele) throws IOException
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
@Override
public void onStartElement(int c,ElementInfo ele, Guide st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndGuide(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EmptyElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEmptyElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, GridGuidesHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndGridGuidesHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ChildListHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndChildListHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, ChildElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndChildElementHandler(int c,ElementInfo ele) throws IOException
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
public void onStartElement(int c,ElementInfo ele, EnumerationContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumerationContentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContentHandler5 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContentHandler5(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, BlackWhiteModeElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndBlackWhiteModeElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, TextHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndTextHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumSimpleHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumSimpleHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SimpleContentHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSimpleContentHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SimpleContentHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSimpleContentHandler3(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, LongValueHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndLongValueHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SimpleContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSimpleContentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumValueElementAlt st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumValueElementAlt(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SimpleEnumerationElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSimpleEnumerationElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, PresentationEnumTextHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndPresentationEnumTextHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContentElement2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContentElement2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SimpleEnumContentAlt st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSimpleEnumContentAlt(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumValueContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumValueContentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SimpleEnumContent st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSimpleEnumContent(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContentHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContentHandler4(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SimpleContentHandler4 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSimpleContentHandler4(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumValueLeafElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumValueLeafElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumValueElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumValueElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, BlackWhiteModeValue st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndBlackWhiteModeValue(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContentHandler6 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContentHandler6(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumTextBindingTwo st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumTextBindingTwo(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, StringContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndStringContentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContentHandler7 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContentHandler7(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContentElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContentElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumSimpleTextHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumSimpleTextHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, PresentationEnumHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndPresentationEnumHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumSimpleElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumSimpleElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumTextBinding st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumTextBinding(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumValueHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumValueHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumeratedContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumeratedContentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumElementHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumElementHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContentHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContentHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumTextBindingThree st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumTextBindingThree(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, TextValueHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndTextValueHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumValueHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumValueHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, LongContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndLongContentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumerationContentHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumerationContentHandler3(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, LongContentElement st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndLongContentElement(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SimpleLongHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSimpleLongHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumTextHandlerB st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumTextHandlerB(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumTextHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumTextHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, IntContentHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndIntContentHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumerationHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumerationHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, LongValueHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndLongValueHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumerationHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumerationHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumerationContentHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumerationContentHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, StringContentHandler2 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndStringContentHandler2(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumTextHandlerC st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumTextHandlerC(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContentHandler3 st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContentHandler3(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumSimpleContent st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumSimpleContent(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumerationValueHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumerationValueHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumContent st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumContent(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, EnumCursorState st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumCursorState(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
@Override
public void onStartElement(int c,ElementInfo ele, SimpleEnumHandler st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndSimpleEnumHandler(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
/**
 * The last pair follows the same pattern. Adding a new element kind means adding a start overload
 * and a matching onEnd method that call these two helpers, so that the open and close events stay
 * paired.
 */
@Override
public void onStartElement(int c,ElementInfo ele, EnumTextHandlerA st) throws IOException
{
    writeStartElement(ele,st);
}
@Override
public void onEndEnumTextHandlerA(int c,ElementInfo ele) throws IOException
{
    writeEndElement(ele);
}
}
