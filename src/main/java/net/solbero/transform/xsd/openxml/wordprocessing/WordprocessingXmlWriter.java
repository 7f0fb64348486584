/*
 * Re-emits parsed wordprocessing elements as XML events. Each handle overload sends its element's
 * start event, plus any simple text content the element carries, and each matching after callback
 * sends the end event. Every handle overload routes its state object through writeStartElement as
 * a CursorState. There, a state that reports a modification is unbound before the start event goes
 * out, so only untouched states reach the output exactly as received. Character data arriving
 * through eventText is forwarded as it comes, and all output goes to the inherited
 * xmlEventHandler; when that is null, every callback does nothing.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.ParentedTransform;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;

/**
 * Passes every element and text event through to the XML event handler unchanged.
 */
public class WordprocessingXmlWriter extends WordprocessingHandler {
	
	/**
	 * Hands the parent transform to the superclass constructor. This writer declares no fields of
	 * its own, so everything it uses at run time, including xmlEventHandler, comes from the
	 * inherited state set up there.
	 */
	public WordprocessingXmlWriter(ParentedTransform parent) {
		super(parent);
	}
	
	/**
	 * Sets no parent and does nothing beyond the implicit superclass no-argument constructor.
	 * Whatever the superclass does when built without a parent applies to this writer as well.
	 */
	public WordprocessingXmlWriter() {
	
	}
	
	// Modified state is unbound before the element is written out again.
	private void writeStartElement(ElementInfo info, CursorState cursor) throws IOException {
		// With no event handler attached, the whole method is skipped, including the unbind step.
		// A modified cursor therefore keeps its modification when there is no output to write to.
		if (xmlEventHandler != null) {
			// Only a state that reports a modification is unbound. An unmodified state skips that
			// call and its element is written as it was parsed.
			if (cursor.isModified()) {
				cursor.unbind();
			}
			// Runs after any unbind, so the start event goes out once that step has finished. If
			// startElement throws an IOException, the method stops before the simple content is
			// sent.
			xmlEventHandler.startElement(info);
			// A length of zero or below sends no text event, so an element with no simple content
			// yields only its start event here. For example, an offset of 4 and a length of 3
			// forward the three characters at positions 4, 5 and 6 of info.buf, immediately after
			// the start tag.
			if (info.simpleContentLength > 0) {
				xmlEventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
			}
		}
	}
	
	/**
	 * Closes what writeStartElement opened. It takes no cursor, so no modification check or unbind
	 * happens at the end of an element. Like the start side, it is a no-op with a null handler, so
	 * start and end events are either both sent or both dropped.
	 */
	private void writeEndElement(ElementInfo info) throws IOException {
		if (xmlEventHandler != null) {
			xmlEventHandler.endElement(info);
		}
	}

	/**
	 * Forwards character data unchanged, using the caller's offset and length. Unlike the
	 * simple-content path, there is no length check, so a zero-length range still reaches the
	 * handler when one is set.
	 */
	@Override
	public void eventText(StringBuffer buffer, int offset, int length)
			throws IOException {
		if (xmlEventHandler != null) {
			xmlEventHandler.text(buffer, offset, length);
		}
	}

	/**
	 * Passing an EmptyElementHandler as the cursor argument compiles only because it is a
	 * CursorState. Like every overload below, it ignores the version number, so all schema
	 * versions are written the same way.
	 */
	@Override
	public void handle(int version, ElementInfo info, EmptyElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Sends the end event for an element opened by the EmptyElementHandler overload. That handle
	 * call must come first for the output to nest correctly.
	 */
	@Override
	public void afterEmptyElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * If the OnOffValueHandler state reports a modification, it is unbound before the start tag is
	 * emitted, and any simple content of info follows directly after that tag.
	 */
	@Override
	public void handle(int version, ElementInfo info, OnOffValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOnOffValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The compiler picks which handle overload runs from the static type of the state argument,
	 * here BinaryValueElement. All overloads still do the same thing.
	 */
	@Override
	public void handle(int version, ElementInfo info, BinaryValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Takes only the element info, so nothing from the BinaryValueElement state influences how the
	 * element is closed.
	 */
	@Override
	public void afterBinaryValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Any IOException raised by the event handler while writing this BinaryValueHandler element
	 * propagates out of the callback unchanged.
	 */
	@Override
	public void handle(int version, ElementInfo info, BinaryValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBinaryValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Events forwarded between this call and afterValueElementHandler2 land between the element's
	 * start and end tags.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValueElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The LongValueElement state is used only for its modified flag and the unbind call. The start
	 * event itself is built from info alone.
	 */
	@Override
	public void handle(int version, ElementInfo info, LongValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Emits nothing when no event handler is attached, which matches the skipped start event for
	 * the same element.
	 */
	@Override
	public void afterLongValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Simple content held in info is written by this call, not by the after callback. It therefore
	 * precedes any text later forwarded through eventText for this element.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValAttributeHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttributeHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A LongValueHandler state that reports no modification is never unbound, so handing the same
	 * unchanged state in again writes the same start event.
	 */
	@Override
	public void handle(int version, ElementInfo info, LongValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLongValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Delegates to the shared start routine; the LongValueAttribute argument does not alter which
	 * handler method is called.
	 */
	@Override
	public void handle(int version, ElementInfo info, LongValueAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLongValueAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * As with every start callback here, the start event is sent before the simple content, so
	 * text from info always lands inside the element.
	 */
	@Override
	public void handle(int version, ElementInfo info, LongValueElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Closes the LongValueElement2 element. This call needs no state object, because the only
	 * state-dependent work, the unbind, was done at the start.
	 */
	@Override
	public void afterLongValueElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For a LongAttributeHandler state, a modification is resolved by unbind at the start of the
	 * element; none is checked again at its end.
	 */
	@Override
	public void handle(int version, ElementInfo info, LongAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLongAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The version argument arrives but is not passed on, so ValAttributeHandler output does not
	 * vary with it.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A null event handler turns this StringValueElement callback into a no-op, and the state is
	 * then left untouched even if it reports a modification.
	 */
	@Override
	public void handle(int version, ElementInfo info, StringValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Writes the start event for a ValHandler-managed element. If the event handler throws, the
	 * element's simple content is not written.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The BigIntegerValueElement overload follows the same steps as every other one: optional
	 * unbind, start event, then any simple content from info.
	 */
	@Override
	public void handle(int version, ElementInfo info, BigIntegerValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBigIntegerValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Because writeStartElement receives the state through its CursorState type, the
	 * EnumAttribute-specific members play no part in what is written.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Pairs with the EnumAttribute start callback. Calling it without that start would send an end
	 * event with no matching start to the handler.
	 */
	@Override
	public void afterEnumAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * When ColorHandler reports a modification, unbind runs before startElement, so that step is
	 * complete before the tag goes out.
	 */
	@Override
	public void handle(int version, ElementInfo info, ColorHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterColorHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For ValueAttribute elements, a simpleContentLength of 0 skips the text event and only the
	 * start event is sent here.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValueAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * An element whose simple content spans, say, offset 0 and length 5 gets those five characters
	 * of info.buf as one text event, sent right after this StringValueHandler start tag.
	 */
	@Override
	public void handle(int version, ElementInfo info, StringValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Everything written for this ColorAttributes element goes to the inherited xmlEventHandler;
	 * the state object itself receives no output.
	 */
	@Override
	public void handle(int version, ElementInfo info, ColorAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterColorAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The integer version is accepted only to satisfy the callback signature and is not read by
	 * this EnumValueHandler5 overload.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumValueHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Starting a Border2 element unbinds the state if it is modified; there is no other use of the
	 * state here.
	 */
	@Override
	public void handle(int version, ElementInfo info, Border2 state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Ends the Border2 element with the same null guard as the start, so a missing handler drops
	 * both events together.
	 */
	@Override
	public void afterBorder2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Any exception from startElement or from the text event leaves the ShadingHandler element
	 * unclosed in the output, since the after callback is not reached from here.
	 */
	@Override
	public void handle(int version, ElementInfo info, ShadingHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterShadingHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * AlternateEnumContentBinding is treated exactly like the simpler value states, with no
	 * branching on its kind.
	 */
	@Override
	public void handle(int version, ElementInfo info, AlternateEnumContentBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterAlternateEnumContentBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The NumericValueBinding state is checked for modification only once, when the element
	 * starts.
	 */
	@Override
	public void handle(int version, ElementInfo info, NumericValueBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNumericValueBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Simple content for an EnumValueElement4 element is forwarded only when its length is
	 * positive, using the offset stored in info.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumValueElement4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueElement4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For LanguageHandler, the overload exists only so the dispatch compiles; its body is the same
	 * single delegation as its neighbours.
	 */
	@Override
	public void handle(int version, ElementInfo info, LanguageHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLanguageHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Events sent while the EastAsianLayoutHandler element is open sit between this start event
	 * and the end sent by afterEastAsianLayoutHandler.
	 */
	@Override
	public void handle(int version, ElementInfo info, EastAsianLayoutHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEastAsianLayoutHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * With a FrameProperties state that reports a modification, unbind runs first and the start
	 * event follows.
	 */
	@Override
	public void handle(int version, ElementInfo info, FrameProperties state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Closing FrameProperties does not consult the state, so a modification that appears after the
	 * start is not unbound by this writer.
	 */
	@Override
	public void afterFrameProperties(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * TabTransform elements follow the same sequence as every other element: a start event, then
	 * optional simple-content text.
	 */
	@Override
	public void handle(int version, ElementInfo info, TabTransform state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTabTransform(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Because writeStartElement is private, every start event from this class goes through the
	 * same null check and unbind logic, including for SpacingElementHandler.
	 */
	@Override
	public void handle(int version, ElementInfo info, SpacingElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSpacingElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For Indentation, if simpleContentLength is 2 and the offset is 7, the characters at
	 * positions 7 and 8 of info.buf are sent after the start tag.
	 */
	@Override
	public void handle(int version, ElementInfo info, Indentation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIndentation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * EnumAttrHandler states compile here as CursorState arguments. The version value is dropped
	 * before delegation.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumAttrHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumAttrHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A missing event handler makes this EnumValueElement7 start a no-op, and unbind is not called
	 * either.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumValueElement7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueElement7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The EnumAttributeHandler2 overload writes nothing of its own; all output comes from the
	 * shared start routine.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumAttributeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumAttributeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A ValuePercent element with no simple content yields just the start event from this
	 * callback.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValuePercent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValuePercent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Starting a SettingsHandler element follows the same steps as starting any other element in
	 * this writer.
	 */
	@Override
	public void handle(int version, ElementInfo info, SettingsHandler state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Emits the closing event for the SettingsHandler element. Output nests correctly only when it
	 * follows that element's start callback.
	 */
	@Override
	public void afterSettingsHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * SpellingGrammarHandler output depends only on info and on whether the state reported a
	 * modification.
	 */
	@Override
	public void handle(int version, ElementInfo info, SpellingGrammarHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSpellingGrammarHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Modified StringAttributeHandler states are unbound at the start. Unmodified ones are left as
	 * they are.
	 */
	@Override
	public void handle(int version, ElementInfo info, StringAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * DocumentProtection elements are written like every other element, with no special case for
	 * this state type.
	 */
	@Override
	public void handle(int version, ElementInfo info, DocumentProtection state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterDocumentProtection(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * An IOException thrown while this ValAttributeHandler6 element starts propagates to the
	 * caller; nothing here catches it.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValAttributeHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttributeHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The text event for TextAttributeHandler content is sent from this start callback, before any
	 * later text forwarded through eventText.
	 */
	@Override
	public void handle(int version, ElementInfo info, TextAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTextAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The EnumerationValueHandler2 state must be a CursorState for this call to compile. Only its
	 * modified flag and unbind are used.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumerationValueHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumerationValueHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The version argument plays no part in how the EnumAttributeHandler3 element is written.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumAttributeHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumAttributeHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * RevisionView elements get an unbind before their start event only when the state reports a
	 * modification.
	 */
	@Override
	public void handle(int version, ElementInfo info, RevisionView state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRevisionView(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For LangValueAttributeHandler, simple content of length 1 at offset 0 sends just the first
	 * character of info.buf.
	 */
	@Override
	public void handle(int version, ElementInfo info, LangValueAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLangValueAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The ValueElement overload writes a start event and then simple content, unless no event
	 * handler is attached.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Events passed along between this ValueElementHandler start and its after callback end up
	 * inside the element.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValueElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * IdAttribute states get no special treatment and are handled by the shared start routine.
	 */
	@Override
	public void handle(int version, ElementInfo info, IdAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIdAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Starting an AnnotationAttributes element can unbind its state. Every later use of that state
	 * sees the result of unbind.
	 */
	@Override
	public void handle(int version, ElementInfo info, AnnotationAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterAnnotationAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A RevisionAttributes element with zero-length simple content produces only the start event
	 * here.
	 */
	@Override
	public void handle(int version, ElementInfo info, RevisionAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRevisionAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * DisplacedAnnotation output is sent only when xmlEventHandler is not null, both here and at
	 * the matching end.
	 */
	@Override
	public void handle(int version, ElementInfo info, DisplacedAnnotation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterDisplacedAnnotation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * MarkupIdElement goes through the same unbind check as every other state type here.
	 */
	@Override
	public void handle(int version, ElementInfo info, MarkupIdElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterMarkupIdElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The BookmarkRangeHandler start callback writes info's simple content, if any, right after
	 * the tag.
	 */
	@Override
	public void handle(int version, ElementInfo info, BookmarkRangeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBookmarkRangeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * BookmarkStartHandler and BookmarkStart have separate overloads, but both reduce to the same
	 * delegation.
	 */
	@Override
	public void handle(int version, ElementInfo info, BookmarkStartHandler state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Closing a BookmarkStartHandler element sends only an end event. Nothing written earlier is
	 * revisited.
	 */
	@Override
	public void afterBookmarkStartHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, BookmarkStart state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBookmarkStart(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * TrackChangeAnnotation states are unbound at the start only if modified; otherwise the
	 * element is written as parsed.
	 */
	@Override
	public void handle(int version, ElementInfo info, TrackChangeAnnotation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTrackChangeAnnotation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The RevisionInsert start sends its start event and any simple content. The end event waits
	 * for afterRevisionInsert.
	 */
	@Override
	public void handle(int version, ElementInfo info, RevisionInsert state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRevisionInsert(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Version is ignored for Annotation, just as it is for every other overload in this class.
	 */
	@Override
	public void handle(int version, ElementInfo info, Annotation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterAnnotation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * If the handler throws while writing the TrackedAnnotation start, the simple-content text for
	 * that element is never sent.
	 */
	@Override
	public void handle(int version, ElementInfo info, TrackedAnnotation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTrackedAnnotation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * IntegerIdHandler elements are started through the shared routine, which uses only the
	 * state's CursorState members.
	 */
	@Override
	public void handle(int version, ElementInfo info, IntegerIdHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIntegerIdHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For RevisionAttributesHandler, unbind runs before startElement, so its effects are in place
	 * before anything is written for the element.
	 */
	@Override
	public void handle(int version, ElementInfo info, RevisionAttributesHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRevisionAttributesHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * IdAuthorDateAttributes elements follow the common sequence of start event, then optional
	 * text from info.
	 */
	@Override
	public void handle(int version, ElementInfo info, IdAuthorDateAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIdAuthorDateAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A RevisionDelete element's simple content is forwarded from the offset and length stored in
	 * info, when the length is positive.
	 */
	@Override
	public void handle(int version, ElementInfo info, RevisionDelete state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRevisionDelete(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Annotation2 is handled the same way as Annotation; the overloads differ only in the
	 * parameter type.
	 */
	@Override
	public void handle(int version, ElementInfo info, Annotation2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterAnnotation2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The AnnotationHandler start does nothing at all when no event handler is attached.
	 */
	@Override
	public void handle(int version, ElementInfo info, AnnotationHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterAnnotationHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Events forwarded while the TrackedChange element is open fall between this start and the end
	 * from afterTrackedChange.
	 */
	@Override
	public void handle(int version, ElementInfo info, TrackedChange state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTrackedChange(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * AltElementSequenceReader is passed on as a CursorState; nothing specific to that type is
	 * used in writing.
	 */
	@Override
	public void handle(int version, ElementInfo info, AltElementSequenceReader state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterAltElementSequenceReader(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * TabsTransform elements are started like TabTransform ones, with no difference between the
	 * two overloads.
	 */
	@Override
	public void handle(int version, ElementInfo info, TabsTransform state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTabsTransform(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The RepeatedElementHandler start callback is called once for each element occurrence, and
	 * each call writes its own start event.
	 */
	@Override
	public void handle(int version, ElementInfo info, RepeatedElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRepeatedElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For ValElement, an unmodified state is never unbound, so repeated starts with the same state
	 * all skip that step.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * WordprocessingElementBinding2 elements are written through the shared start routine, which
	 * sends text only when simpleContentLength is positive.
	 */
	@Override
	public void handle(int version, ElementInfo info, WordprocessingElementBinding2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordprocessingElementBinding2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ChildElementHandler states are unbound on a modification before the start event is sent.
	 */
	@Override
	public void handle(int version, ElementInfo info, ChildElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The WordProcessingElementHandler7 overload uses neither version nor any member beyond the
	 * CursorState interface.
	 */
	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ControlHandler elements receive no special handling. Any IOException from output reaches the
	 * caller.
	 */
	@Override
	public void handle(int version, ElementInfo info, ControlHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterControlHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A ColorAttributeWriter element's start event comes before its simple content, never after.
	 */
	@Override
	public void handle(int version, ElementInfo info, ColorAttributeWriter state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterColorAttributeWriter(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * RelIdAttribute2 elements are skipped entirely, start and end, when xmlEventHandler is null.
	 */
	@Override
	public void handle(int version, ElementInfo info, RelIdAttribute2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRelIdAttribute2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The RevisionInfoElement start may unbind the state; the end callback does not touch it.
	 */
	@Override
	public void handle(int version, ElementInfo info, RevisionInfoElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRevisionInfoElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For OrigOffsetAttributeHandler, a simple-content length of 4 at offset 2 forwards the
	 * characters at positions 2 to 5 of info.buf.
	 */
	@Override
	public void handle(int version, ElementInfo info, OrigOffsetAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOrigOffsetAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * WordProcessingContent is started like every other element: an optional unbind, then the
	 * start event, then any simple content.
	 */
	@Override
	public void handle(int version, ElementInfo info, WordProcessingContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * OleObjectProperty states are consulted only for their modified flag.
	 */
	@Override
	public void handle(int version, ElementInfo info, OleObjectProperty state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOleObjectProperty(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The OleObjectHandler start sends nothing when no event handler is attached, and leaves the
	 * state unchanged.
	 */
	@Override
	public void handle(int version, ElementInfo info, OleObjectHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOleObjectHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * DrawingHandler elements go through the shared start routine without any per-type logic.
	 */
	@Override
	public void handle(int version, ElementInfo info, DrawingHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterDrawingHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Simple content of an InstrTextHandler element is written here. Text arriving later through
	 * eventText follows it in the output.
	 */
	@Override
	public void handle(int version, ElementInfo info, InstrTextHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterInstrTextHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * EnumValueHandler8 is dispatched by its static type; its body is identical to the other start
	 * overloads.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumValueHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A ValAttributeElement state that reports a modification is unbound before the start tag is
	 * written.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValAttributeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttributeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The FldChar start writes a start event and, when its length is positive, the element's
	 * simple content.
	 */
	@Override
	public void handle(int version, ElementInfo info, FldChar state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterFldChar(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * HyperlinkState elements open here and stay open until afterHyperlinkState sends the end
	 * event.
	 */
	@Override
	public void handle(int version, ElementInfo info, HyperlinkState state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterHyperlinkState(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * SequenceHandler2 output ignores version, like every overload in this writer.
	 */
	@Override
	public void handle(int version, ElementInfo info, SequenceHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSequenceHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * TypeValElement and TypeValueHandler have separate overloads but identical bodies.
	 */
	@Override
	public void handle(int version, ElementInfo info, TypeValElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTypeValElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, TypeValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTypeValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * WordElementBinding states are used only through the CursorState members needed for the
	 * unbind check.
	 */
	@Override
	public void handle(int version, ElementInfo info, WordElementBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordElementBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ChildSequenceHandler7 and the other numbered ChildSequenceHandler overloads all delegate the
	 * same way.
	 */
	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler10 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler10(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For AttachPoint, a failure in the event handler propagates. The element then stays open
	 * unless the caller still calls the after method.
	 */
	@Override
	public void handle(int version, ElementInfo info, AttachPoint state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterAttachPoint(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * PairAttribute elements with empty simple content produce only a start event from this
	 * callback.
	 */
	@Override
	public void handle(int version, ElementInfo info, PairAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterPairAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * PageSize elements are started like any other element, with no special treatment for their
	 * kind.
	 */
	@Override
	public void handle(int version, ElementInfo info, PageSize state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterPageSize(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A modified PageMargins state is unbound before the start event. An unmodified one passes
	 * through untouched.
	 */
	@Override
	public void handle(int version, ElementInfo info, PageMargins state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterPageMargins(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * WordProcessingHandler3 follows the shared path of an optional unbind, a start event and
	 * optional text.
	 */
	@Override
	public void handle(int version, ElementInfo info, WordProcessingHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Border, BorderAttributes and WordBorder all reduce to the same start delegation.
	 */
	@Override
	public void handle(int version, ElementInfo info, Border state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBorder(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, BorderAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBorderAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordBorder state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordBorder(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A CountElement with simpleContentLength 3 and offset 10 sends the characters at positions
	 * 10, 11 and 12 of info.buf.
	 */
	@Override
	public void handle(int version, ElementInfo info, CountElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterCountElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * PageNumberType elements open here and close in afterPageNumberType.
	 */
	@Override
	public void handle(int version, ElementInfo info, PageNumberType state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterPageNumberType(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * XmlSpaceHandler content is forwarded exactly as stored in info.buf, within the offset and
	 * length given.
	 */
	@Override
	public void handle(int version, ElementInfo info, XmlSpaceHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterXmlSpaceHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For Columns, events passed along while the element is open appear inside it in the output.
	 */
	@Override
	public void handle(int version, ElementInfo info, Columns state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterColumns(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ValEnumElement is treated like the other enumeration states; the version is unused.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValEnumElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValEnumElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * DocGrid states are checked for modification only at the element's start.
	 */
	@Override
	public void handle(int version, ElementInfo info, DocGrid state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterDocGrid(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * IdTypeAttributeElement starts send nothing when xmlEventHandler is null.
	 */
	@Override
	public void handle(int version, ElementInfo info, IdTypeAttributeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIdTypeAttributeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * WordprocessingElementHandler is passed as a CursorState; only its modified flag and unbind
	 * are used.
	 */
	@Override
	public void handle(int version, ElementInfo info, WordprocessingElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordprocessingElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * RsidAwareElement, RsidAttributeHandler and RsidElementHandler all go through the same start
	 * routine.
	 */
	@Override
	public void handle(int version, ElementInfo info, RsidAwareElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRsidAwareElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, RsidAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRsidAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For TypeClearElement, an IOException from startElement stops the call before any simple
	 * content is sent.
	 */
	@Override
	public void handle(int version, ElementInfo info, TypeClearElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTypeClearElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * PositionalTab elements open with a start event and any simple content, and close in
	 * afterPositionalTab.
	 */
	@Override
	public void handle(int version, ElementInfo info, PositionalTab state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterPositionalTab(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A CalendarTypeElement with no simple content yields only the start event here.
	 */
	@Override
	public void handle(int version, ElementInfo info, CalendarTypeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterCalendarTypeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * TypeAttributeBinding states that report a modification are unbound before their tag is
	 * written.
	 */
	@Override
	public void handle(int version, ElementInfo info, TypeAttributeBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTypeAttributeBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * BookmarkRef elements use the same delegation as BookmarkStart and BookmarkAttributes.
	 */
	@Override
	public void handle(int version, ElementInfo info, BookmarkRef state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBookmarkRef(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, BookmarkAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBookmarkAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Simple content for SpacePreservingText is sent unchanged from info.buf, starting at
	 * simpleContentOffset.
	 */
	@Override
	public void handle(int version, ElementInfo info, SpacePreservingText state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSpacePreservingText(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, RsidElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRsidElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * FramePrHandler and FrameProperties have separate overloads but the same body.
	 */
	@Override
	public void handle(int version, ElementInfo info, FramePrHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterFramePrHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * NamespaceNameUrlHandler elements go through the shared start routine with no extra
	 * processing.
	 */
	@Override
	public void handle(int version, ElementInfo info, NamespaceNameUrlHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNamespaceNameUrlHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordprocessingElementBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordprocessingElementBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * DataBindingElement states are unbound at the start only when they report a modification.
	 */
	@Override
	public void handle(int version, ElementInfo info, DataBindingElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterDataBindingElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The AbstractNumIdElement start sends its start event and, when present, the element's simple
	 * content.
	 */
	@Override
	public void handle(int version, ElementInfo info, AbstractNumIdElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterAbstractNumIdElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ElementBinding is dispatched by static type. Its handling matches every other overload.
	 */
	@Override
	public void handle(int version, ElementInfo info, ElementBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * OptionalElementHandler elements are written only when an event handler is attached.
	 */
	@Override
	public void handle(int version, ElementInfo info, OptionalElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOptionalElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * SimpleEnumHandler and SimpleEnumTextHandler reduce to the same start delegation.
	 */
	@Override
	public void handle(int version, ElementInfo info, SimpleEnumHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleEnumHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ListElementHandler elements open here; events forwarded before afterListElementHandler fall
	 * inside them.
	 */
	@Override
	public void handle(int version, ElementInfo info, ListElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterListElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SimpleEnumTextHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleEnumTextHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValAttributeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttributeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For FullDateHandler, simple content of length 10 at offset 0 forwards the first ten
	 * characters of info.buf as one text event.
	 */
	@Override
	public void handle(int version, ElementInfo info, FullDateHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterFullDateHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * LastValueHandler and LastValueElement both delegate straight to the shared start routine.
	 */
	@Override
	public void handle(int version, ElementInfo info, LastValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLastValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A modified CustomProperty state is unbound before the start event is sent.
	 */
	@Override
	public void handle(int version, ElementInfo info, CustomProperty state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterCustomProperty(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ValAndRuleHandler output does not depend on the version argument.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValAndRuleHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAndRuleHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A RevisionIdHandler start that throws leaves the element's simple content unsent.
	 */
	@Override
	public void handle(int version, ElementInfo info, RevisionIdHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRevisionIdHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ElementWithChildHandler elements are closed later by afterElementWithChildHandler, which
	 * only sends the end event.
	 */
	@Override
	public void handle(int version, ElementInfo info, ElementWithChildHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementWithChildHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, RsidAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRsidAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * MultiLineHandler content is sent as a single text event covering the whole simple-content
	 * range.
	 */
	@Override
	public void handle(int version, ElementInfo info, MultiLineHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterMultiLineHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * OpenXmlWordprocessingHandler and OpenXmlWordProcessingHandler are distinct parameter types,
	 * each with its own overload and the same body.
	 */
	@Override
	public void handle(int version, ElementInfo info, OpenXmlWordprocessingHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOpenXmlWordprocessingHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, LastValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLastValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * BlockContentElement elements are started through the shared routine like every other
	 * element.
	 */
	@Override
	public void handle(int version, ElementInfo info, BlockContentElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBlockContentElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * EmbeddedFont states report their modification to the shared routine, which then decides
	 * whether to unbind.
	 */
	@Override
	public void handle(int version, ElementInfo info, EmbeddedFont state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEmbeddedFont(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueElement5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueElement5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, TypeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTypeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * EnumSimpleContent elements send their simple content only when simpleContentLength is
	 * positive.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * BinaryContentHandler2 content is forwarded through the same character-range text call as
	 * every other simple content.
	 */
	@Override
	public void handle(int version, ElementInfo info, BinaryContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBinaryContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordprocessingElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordprocessingElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumAttrHandlerQ state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumAttrHandlerQ(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumAttrHandlerR state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumAttrHandlerR(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * SchemaRefHandler elements send nothing when xmlEventHandler is null.
	 */
	@Override
	public void handle(int version, ElementInfo info, SchemaRefHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSchemaRefHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ContainerElementHandler elements open here and close in afterContainerElementHandler.
	 */
	@Override
	public void handle(int version, ElementInfo info, ContainerElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterContainerElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * LongContentHandler elements are written as parsed unless their state reports a modification.
	 */
	@Override
	public void handle(int version, ElementInfo info, LongContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLongContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * NumericValueHandler ignores version like every other overload here.
	 */
	@Override
	public void handle(int version, ElementInfo info, NumericValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNumericValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContentHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContentHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContent2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContent2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueAttributeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueAttributeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * IntegerContent elements send a start event and then any simple content from info.
	 */
	@Override
	public void handle(int version, ElementInfo info, IntegerContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIntegerContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * For ParagraphElementHandler, events forwarded while the element is open land inside it in
	 * the output.
	 */
	@Override
	public void handle(int version, ElementInfo info, ParagraphElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterParagraphElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * StringContent simple content with offset 5 and length 0 sends no text event.
	 */
	@Override
	public void handle(int version, ElementInfo info, StringContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumTokenContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumTokenContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ElementChoiceGroup states go through the same modification check and unbind as any other
	 * state.
	 */
	@Override
	public void handle(int version, ElementInfo info, ElementChoiceGroup state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementChoiceGroup(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueElement3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueElement3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SequenceChildHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSequenceChildHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SequenceElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSequenceElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * RepeatingElementHandler starts each occurrence separately, so each call writes its own start
	 * event.
	 */
	@Override
	public void handle(int version, ElementInfo info, RepeatingElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRepeatingElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumAttributeHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumAttributeHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler10 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler10(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildElementGroup state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementGroup(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * TableLook and TblLook have separate overloads with identical bodies.
	 */
	@Override
	public void handle(int version, ElementInfo info, TableLook state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTableLook(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordprocessingElementBinder state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordprocessingElementBinder(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordElementBinder state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordElementBinder(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A modified DisplayTextAttributesElement state is unbound before its start tag is written.
	 */
	@Override
	public void handle(int version, ElementInfo info, DisplayTextAttributesElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterDisplayTextAttributesElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * FontAttributeHandler elements are skipped entirely when no event handler is attached.
	 */
	@Override
	public void handle(int version, ElementInfo info, FontAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterFontAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValFormatHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValFormatHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, TblLook state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTblLook(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, IdentifiedElementType state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIdentifiedElementType(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildElementHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * PropertiesHandler elements open here and close in afterPropertiesHandler.
	 */
	@Override
	public void handle(int version, ElementInfo info, PropertiesHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterPropertiesHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * PageSizeHandler and PageSize reduce to the same start delegation.
	 */
	@Override
	public void handle(int version, ElementInfo info, PageSizeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterPageSizeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SequenceElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSequenceElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordElementBinder2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordElementBinder2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * The ValueOnlyTransform state is passed as a CursorState; only its modified flag and unbind
	 * matter here.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValueOnlyTransform state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueOnlyTransform(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValueElementWriter state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueElementWriter(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Conformance elements send their simple content immediately after the start event.
	 */
	@Override
	public void handle(int version, ElementInfo info, Conformance state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterConformance(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ElementSequenceHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementSequenceHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, NumPicBulletChildrenHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNumPicBulletChildrenHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentBindingFallback state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentBindingFallback(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValAttributeHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttributeHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, NameValueProperty state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNameValueProperty(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A ProtectionSettings state that reports a modification is unbound before the start tag goes
	 * out.
	 */
	@Override
	public void handle(int version, ElementInfo info, ProtectionSettings state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterProtectionSettings(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, OnOffAttributeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOnOffAttributeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, NumIdHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNumIdHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ComplexElementHandler elements are written the same way as simple ones by this class.
	 */
	@Override
	public void handle(int version, ElementInfo info, ComplexElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterComplexElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ContainerElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterContainerElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ContainerElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterContainerElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, OpenXmlWordProcessingHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOpenXmlWordProcessingHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, LongContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLongContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, TypeAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTypeAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValueAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, StringContentElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringContentElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * LatentStyles elements open here; anything forwarded before afterLatentStyles falls inside
	 * them.
	 */
	@Override
	public void handle(int version, ElementInfo info, LatentStyles state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLatentStyles(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SequenceHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSequenceHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueWriter state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueWriter(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValueTargetHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueTargetHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, NumPicBulletIdHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNumPicBulletIdHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * FontSignatureWriter content, when present, is sent as one text event spanning its
	 * simple-content range.
	 */
	@Override
	public void handle(int version, ElementInfo info, FontSignatureWriter state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterFontSignatureWriter(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValAttributeHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttributeHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * RelIdAttribute elements ignore the version and follow the shared start steps.
	 */
	@Override
	public void handle(int version, ElementInfo info, RelIdAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRelIdAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * SimpleContentWriter elements with simpleContentLength 0 produce only the start event here.
	 */
	@Override
	public void handle(int version, ElementInfo info, SimpleContentWriter state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleContentWriter(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ElementHandlerC state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementHandlerC(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ElementHandlerD state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementHandlerD(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, OptionalChildHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOptionalChildHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordValueBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordValueBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * An IdHandler start that fails with an IOException passes it straight to the caller.
	 */
	@Override
	public void handle(int version, ElementInfo info, IdHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIdHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ElementSequenceHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementSequenceHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandlerAlt2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandlerAlt2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ElementSequenceHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementSequenceHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * SectionElementHandler elements open here and close when afterSectionElementHandler sends the
	 * end event.
	 */
	@Override
	public void handle(int version, ElementInfo info, SectionElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSectionElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ValOnOffElement states are unbound on a modification before the start event, just like
	 * OnOffValueHandler.
	 */
	@Override
	public void handle(int version, ElementInfo info, ValOnOffElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValOnOffElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildElementHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValAttributeHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttributeHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumTextHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumTextHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SequenceChildHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSequenceChildHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SingleChildHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSingleChildHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumerationValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumerationValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * NumberingSettings and NumberingLevel reduce to the same delegation.
	 */
	@Override
	public void handle(int version, ElementInfo info, NumberingSettings state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNumberingSettings(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, NumberingLevel state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNumberingLevel(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumerationContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumerationContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * An EmptyHandler element still gets a start event and, if info has any, its simple content.
	 */
	@Override
	public void handle(int version, ElementInfo info, EmptyHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEmptyHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, BinaryContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBinaryContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, BinaryContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBinaryContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * CustomXmlElement elements go through the shared start routine with no extra handling.
	 */
	@Override
	public void handle(int version, ElementInfo info, CustomXmlElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterCustomXmlElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, LongContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLongContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, BigIntegerElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBigIntegerElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, LongContentBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLongContentBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ElementWithOptionalChildHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementWithOptionalChildHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * NamedCaptionHandler simple content of length 6 at offset 12 forwards the characters at
	 * positions 12 to 17 of info.buf.
	 */
	@Override
	public void handle(int version, ElementInfo info, NamedCaptionHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNamedCaptionHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumerationContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumerationContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, StringContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildElementHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumerationContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumerationContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, TypedAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTypedAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SimpleContentHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleContentHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, NameUriValHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNameUriValHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * TextElement2, TextElement3 and TextElement4 all use the same start delegation.
	 */
	@Override
	public void handle(int version, ElementInfo info, TextElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTextElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContentHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContentHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumTextElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumTextElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumElementHandlerAlt state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumElementHandlerAlt(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, StringEnumHandlerB state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringEnumHandlerB(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumTextHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumTextHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContentHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContentHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * DateTimeSimpleContentHandler content is forwarded unchanged from info.buf, within its stored
	 * range.
	 */
	@Override
	public void handle(int version, ElementInfo info, DateTimeSimpleContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterDateTimeSimpleContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, BinaryValueElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBinaryValueElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentElement4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentElement4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler12 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler12(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumTextElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumTextElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, OfficeNamespaceElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOfficeNamespaceElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, IdAttributeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIdAttributeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * CtAccPrType, CtMcPrType, CtOMathArgPrType and CtSPreType each have an overload that reduces
	 * to the same delegation.
	 */
	@Override
	public void handle(int version, ElementInfo info, CtAccPrType state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterCtAccPrType(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildListElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildListElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildElementHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, StringContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, CtMcPrType state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterCtMcPrType(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, CtOMathArgPrType state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterCtOMathArgPrType(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ElementSequenceReader state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementSequenceReader(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, NestedElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNestedElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, CtSPreType state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterCtSPreType(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * StyleAttributes elements open here and close in afterStyleAttributes.
	 */
	@Override
	public void handle(int version, ElementInfo info, StyleAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStyleAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SimpleContentHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleContentHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, OnOffAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOnOffAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentElement3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentElement3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * A LegacyBinding state that reports a modification is unbound before the start event.
	 */
	@Override
	public void handle(int version, ElementInfo info, LegacyBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterLegacyBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleElementHandlerThree state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleElementHandlerThree(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleElementHandlerFour state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleElementHandlerFour(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleElementHandlerFive state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleElementHandlerFive(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, TextElement3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTextElement3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValueEnumHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueEnumHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValAttributeHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValAttributeHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildSequenceHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildSequenceHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ContentEnumHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterContentEnumHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler13 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler13(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandlerAlt state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandlerAlt(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ElementContainer state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterElementContainer(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContentCopyHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContentCopyHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordProcessingElementHandler11 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordProcessingElementHandler11(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SingleChildHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSingleChildHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumerationContentHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumerationContentHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContentHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContentHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, UriElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterUriElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueCopyHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueCopyHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * RunFonts elements send their start event and then any simple content held in info.
	 */
	@Override
	public void handle(int version, ElementInfo info, RunFonts state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterRunFonts(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SimpleEnumContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleEnumContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SimpleEnumContentB state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleEnumContentB(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueElement6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueElement6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueElementAlt state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueElementAlt(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueElementBase state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueElementBase(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, BigIntegerElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterBigIntegerElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValueElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValueElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumValueHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumValueHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumerationContentHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumerationContentHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, IntSimpleContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterIntSimpleContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ParseFrame3 is passed as a CursorState like every other state; the version is unused.
	 */
	@Override
	public void handle(int version, ElementInfo info, ParseFrame3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterParseFrame3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildElementHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SimpleEnumContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleEnumContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SequenceChildHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSequenceChildHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, NumberingLevelHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNumberingLevelHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SimpleContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumerationTextContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumerationTextContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SimpleContentHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSimpleContentHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumerationTextContentAlt state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumerationTextContentAlt(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleElementHandlerOne state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleElementHandlerOne(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleElementHandlerTwo state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleElementHandlerTwo(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, SingleChildElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSingleChildElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * SolutionReference elements produce no output when xmlEventHandler is null.
	 */
	@Override
	public void handle(int version, ElementInfo info, SolutionReference state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterSolutionReference(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, OnOffPropertyHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterOnOffPropertyHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, StringEnumHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringEnumHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ValHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterValHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, StringEnumHandlerC state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringEnumHandlerC(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContentHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContentHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumSimpleContentListener state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumSimpleContentListener(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, StringSimpleContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringSimpleContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * StyleFilter elements with zero-length simple content produce only a start event here.
	 */
	@Override
	public void handle(int version, ElementInfo info, StyleFilter state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStyleFilter(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, StringContentHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterStringContentHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandlerFirst state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandlerFirst(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandlerSecond state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandlerSecond(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, EnumContentHandlerThird state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterEnumContentHandlerThird(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, TextElement4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterTextElement4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, CustomMarkHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterCustomMarkHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildElementHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * ThemeColorHandler states are unbound on a modification before the start tag is written.
	 */
	@Override
	public void handle(int version, ElementInfo info, ThemeColorHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterThemeColorHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, ChildElementHandler10 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterChildElementHandler10(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, WordprocessingChildHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterWordprocessingChildHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void handle(int version, ElementInfo info, NameAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void afterNameAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * EnumContentHandler10 is the last overload and follows the same start routine as all the
	 * others.
	 */
	@Override
	public void handle(int version, ElementInfo info, EnumContentHandler10 state) throws IOException {
		writeStartElement(info, state);
	}

	/**
	 * Sends the end event for the EnumContentHandler10 element. Like every after callback, it
	 * needs the matching start to have been sent first for the output to nest correctly.
	 */
	@Override
	public void afterEnumContentHandler10(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

}
