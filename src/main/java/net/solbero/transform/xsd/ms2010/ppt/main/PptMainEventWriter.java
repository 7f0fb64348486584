/*
 * Turns the per-type start and end callbacks of this namespace into plain element events on
 * xmlEventHandler. Every start callback delegates to openElement, every end callback to
 * closeElement, and eventText forwards its text range as is. openElement gives a modified state
 * the chance to unbind, so pending replacement content is written into the element buffer before
 * the start event and its simple content are emitted. The per-type methods differ only in the
 * state type they receive, and none of them uses id. Subclasses can override single callbacks to
 * alter chosen elements while the rest pass through.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

import java.io.IOException;

import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Forwards the parsed element events of this namespace to xmlEventHandler unchanged, so the output
 * mirrors the input apart from any content a handler has changed. When xmlEventHandler is null, every
 * callback does nothing.
 */
public class PptMainEventWriter extends PptMainHandler {

	/**
	 * Builds a writer with no transform, through the superclass's no-argument constructor.
	 */
	public PptMainEventWriter() {}
	
	/**
	 * Hands the transform to PptMainHandler, which owns it.
	 */
	public PptMainEventWriter(ParentedTransform transform) {
		super(transform);
	}
	
	/**
	 * Shared body of all start callbacks; the state parameter is only seen as a CursorState here,
	 * so any handler type works.
	 */
	private void openElement(ElementInfo element, CursorState state) throws IOException {
		if (xmlEventHandler != null) {
			// Unbinding must come before startElement, because it may append new content to
			// element.buf and move simpleContentOffset and simpleContentLength. For a
			// SimpleContentHandler with content "ab" and a 10-character buffer, unbind sets offset
			// 10 and length 2, so the text event below sends those two characters rather than the
			// original content.
			if (state.isModified()) {
				state.unbind();
			}
			xmlEventHandler.startElement(element);
			// A length of zero means no simple content, so no empty text event is sent.
			if (element.simpleContentLength > 0) {
				xmlEventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
			}
		}
	}
	
	/**
	 * Shared body of all end callbacks; simple content was already sent with the start event, so
	 * only the end event goes out here.
	 */
	private void closeElement(ElementInfo element) throws IOException {
		if (xmlEventHandler != null) {
			xmlEventHandler.endElement(element);
		}
	}
	
	/**
	 * Forwards the given range of buf without copying or unbinding anything.
	 */
	@Override
	public void eventText(StringBuffer buf, int offset, int length) throws IOException {
		if (xmlEventHandler != null) {
			xmlEventHandler.text(buf, offset, length);
		}
	}

	/**
	 * This and each start callback below pass their element and state to openElement unchanged.
	 */
	@Override
	public void startDirElement(int id, ElementInfo element, DirElement state)
			throws IOException {
		openElement(element, state);
	}

	/**
	 * This and each end callback below only close the element; nothing from the start state is
	 * needed.
	 */
	@Override
	public void endDirElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startDirectionAttributeHandler(int id, ElementInfo element, DirectionAttributeHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endDirectionAttributeHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * The state for this callback is a TransitionHandler2, a separate type from the
	 * TransitionHandler that startTransition receives.
	 */
	@Override
	public void startTransitionHandler2(int id, ElementInfo element, TransitionHandler2 state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endTransitionHandler2(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startDirectionPatternHandler(int id, ElementInfo element, DirectionPatternHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endDirectionPatternHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * Receives a TransitionHandler even though the callback is named startTransition; it is
	 * forwarded in the same way.
	 */
	@Override
	public void startTransition(int id, ElementInfo element, TransitionHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endTransition(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startTransitionElement(int id, ElementInfo element, TransitionElement state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endTransitionElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * Forwards with the same unbind-then-start order as every other element type.
	 */
	@Override
	public void startDirThruBlkElement(int id, ElementInfo element, DirThruBlkElement state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endDirThruBlkElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startShapeIdBookmarkHandler(int id, ElementInfo element, ShapeIdBookmarkHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endShapeIdBookmarkHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startNonVisualPropsHandler(int id, ElementInfo element, NonVisualPropsHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endNonVisualPropsHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startStartEndAttrHandler(int id, ElementInfo element, StartEndAttrHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endStartEndAttrHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * The state type here is InOutWriter rather than a type named after the callback; openElement
	 * only needs its CursorState methods.
	 */
	@Override
	public void startBaseRecord(int id, ElementInfo element, InOutWriter state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endBaseRecord(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startNameTimeElement(int id, ElementInfo element, NameTimeElement state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endNameTimeElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChildListElement(int id, ElementInfo element, ChildListElement state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChildListElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startEmbedLinkHandler(int id, ElementInfo element, EmbedLinkHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endEmbedLinkHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startIdElement(int id, ElementInfo element, IdElement state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endIdElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * ChildListHandler and ChildListElement get separate callbacks but identical forwarding.
	 */
	@Override
	public void startChildListHandler(int id, ElementInfo element, ChildListHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChildListHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startNameIdAttributeHandler(int id, ElementInfo element, NameIdAttributeHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endNameIdAttributeHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startContainerElement(int id, ElementInfo element, ContainerElement state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endContainerElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * Forwarded without inspecting the state's values; a subclass that wants to change them
	 * overrides this method.
	 */
	@Override
	public void startShowStatusHandler(int id, ElementInfo element, ShowStatusHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endShowStatusHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startLongValueElement(int id, ElementInfo element, LongValueElement state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endLongValueElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startFlagValueHandler(int id, ElementInfo element, FlagValueHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endFlagValueHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startFlagElementHandler(int id, ElementInfo element, FlagElementHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endFlagElementHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startPositionHandler(int id, ElementInfo element, PositionHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endPositionHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChildSequenceHandler(int id, ElementInfo element, ChildSequenceHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChildSequenceHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startChildContentHandler(int id, ElementInfo element, ChildContentHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endChildContentHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * The state type here is ValueWriter; like the others it only takes part through isModified
	 * and unbind.
	 */
	@Override
	public void startColorModeMap(int id, ElementInfo element, ValueWriter state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endColorModeMap(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startTimeTriggerElement(int id, ElementInfo element, TimeTriggerElement state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endTimeTriggerElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startTimeElement(int id, ElementInfo element, TimeElement state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endTimeElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * The state type here is TimeObjIdWriter; forwarding is unchanged.
	 */
	@Override
	public void startEscherSplitRecord(int id, ElementInfo element, TimeObjIdWriter state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endEscherSplitRecord(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * The state type here is TimeSeekWriter; forwarding is unchanged.
	 */
	@Override
	public void startEscherSimpleTextRecord(int id, ElementInfo element, TimeSeekWriter state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endEscherSimpleTextRecord(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * Receives a SequenceHandler; the element events are written exactly as for the other types.
	 */
	@Override
	public void startSequence(int id, ElementInfo element, SequenceHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endSequence(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startTextElementHandler(int id, ElementInfo element, TextElementHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endTextElementHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startEnumerationHandler(int id, ElementInfo element, EnumerationHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endEnumerationHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * EnumContentElementCopy and EnumContentElement each have their own callback pair, and both
	 * pairs forward identically.
	 */
	@Override
	public void startEnumContentElementCopy(int id, ElementInfo element, EnumContentElementCopy state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endEnumContentElementCopy(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startEnumSimpleContent(int id, ElementInfo element, EnumSimpleContent state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endEnumSimpleContent(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	/**
	 * SimpleContentHandler.sendEvent calls this when a namespace listener is registered. The
	 * unbind in openElement then appends its content only if contentPending is set.
	 */
	@Override
	public void startSimpleContentHandler(int id, ElementInfo element, SimpleContentHandler state)
			throws IOException {
		openElement(element, state);
	}

	@Override
	public void endSimpleContentHandler(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}

	@Override
	public void startEnumContentElement(int id, ElementInfo element, EnumContentElement state)
			throws IOException {
		openElement(element, state);
	}

	/**
	 * Last end callback; like the rest it emits only endElement when a handler is present.
	 */
	@Override
	public void endEnumContentElement(int id, ElementInfo element)
			throws IOException {
		closeElement(element);
	}


}
