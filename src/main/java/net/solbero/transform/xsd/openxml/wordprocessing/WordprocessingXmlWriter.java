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
	 * The parent transform is handed to the superclass unchanged.
	 */
	public WordprocessingXmlWriter(ParentedTransform parent) {
		super(parent);
	}
	
	/**
	 * No fields are set here. Every override below checks xmlEventHandler for null, so events are
	 * dropped while it is unset.
	 */
	public WordprocessingXmlWriter() {
	
	}
	
	// Modified state is unbound before the element is written out again.
	private void writeStartElement(ElementInfo info, CursorState cursor) throws IOException {
		// With no XML event handler attached, this method does nothing at all. A modified cursor
		// is then left bound, because the unbind happens only on the path that writes output.
		if (xmlEventHandler != null) {
			// Only a modified cursor is unbound. An unmodified one is passed over with its binding
			// left as it is.
			if (cursor.isModified()) {
				// This must run before the start event is forwarded below. The handler receives
				// info only after this call has returned, so the unbind is always complete before
				// anything is written for the element.
				cursor.unbind();
			}
			// The start event always comes before the element's own simple content, so a consumer
			// sees the opening tag first and then its text.
			xmlEventHandler.startElement(info);
			// A length of zero or less sends no text event, so an element without simple content
			// produces only a start event here. eventText is different: it forwards every length
			// it is given.
			if (info.simpleContentLength > 0) {
				// The simple content is taken from info's own buffer at the stored offset. For
				// example, offset 12 and length 5 forward the characters at positions 12 through
				// 16 of info.buf.
				xmlEventHandler.text(info.buf, info.simpleContentOffset, info.simpleContentLength);
			}
		}
	}
	
	/**
	 * Closing an element needs only its info. The per-type state is not passed in, and nothing is
	 * unbound on the way out.
	 */
	private void writeEndElement(ElementInfo info) throws IOException {
		// The handler is checked on each call, not once per element. Start and end events stay
		// paired only if the same handler stays attached from an element's start to its end.
		if (xmlEventHandler != null) {
			xmlEventHandler.endElement(info);
		}
	}

	/**
	 * Character data between elements is forwarded as it is. There is no length check, unlike
	 * simple content at start, so a zero-length run still reaches the handler.
	 */
	@Override
	public void eventText(StringBuffer buffer, int offset, int length)
			throws IOException {
		// The buffer, offset and length are passed straight on, and their range is not checked
		// here. Events are dropped while no handler is attached.
		if (xmlEventHandler != null) {
			xmlEventHandler.text(buffer, offset, length);
		}
	}

	/**
	 * The overloads differ only in the declared type of state, and Java picks one from the static
	 * type at the call site. Each such type must be usable as a CursorState for the call to
	 * writeStartElement to compile. No override in this class reads the version argument.
	 */
	@Override
	public void startElement(int version, ElementInfo info, EmptyElementHandler state) throws IOException {
		// state is the cursor whose modified flag decides whether it is unbound before output.
		writeStartElement(info, state);
	}

	/**
	 * An end is matched to its start by method name, not by overload. This one closes elements
	 * opened through the EmptyElementHandler overload above and writes only the closing event,
	 * because the simple content went out at start.
	 */
	@Override
	public void endEmptyElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	/**
	 * Every pair in this class only delegates to the two helpers above. A new element type needs
	 * both halves, start and end, so that its events stay balanced in the output.
	 */
	@Override
	public void startElement(int version, ElementInfo info, OnOffValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOnOffValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BinaryValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBinaryValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BinaryValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBinaryValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongValueAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongValueAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongValueElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongValueElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StringValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStringValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BigIntegerValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBigIntegerValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ColorHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endColorHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StringValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStringValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ColorAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endColorAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, Border2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBorder2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ShadingHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endShadingHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, VertAlignRunHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endVertAlignRunHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NumericValueBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNumericValueBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueElement4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueElement4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LanguageHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLanguageHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EastAsianLayoutHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEastAsianLayoutHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, FrameProperties state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endFrameProperties(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TabTransform state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTabTransform(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SpacingElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSpacingElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, Indentation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIndentation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttrHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttrHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueElement7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueElement7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttributeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttributeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValuePercent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValuePercent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SettingsHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSettingsHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SpellingGrammarHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSpellingGrammarHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StringAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStringAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DocumentProtection state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDocumentProtection(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TextAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTextAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumerationValueHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumerationValueHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttributeHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttributeHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RevisionView state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRevisionView(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LangValueAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLangValueAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, IdAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIdAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, AnnotationAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endAnnotationAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RevisionAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRevisionAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DisplacedAnnotation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDisplacedAnnotation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, MarkupIdElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endMarkupIdElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BookmarkRangeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBookmarkRangeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BookmarkStartHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBookmarkStartHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BookmarkStart state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBookmarkStart(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TrackChangeAnnotation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTrackChangeAnnotation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RevisionInsert state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRevisionInsert(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, Annotation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endAnnotation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TrackedAnnotation state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTrackedAnnotation(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, IntegerIdHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIntegerIdHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RevisionAttributesHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRevisionAttributesHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, IdAuthorDateAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIdAuthorDateAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RevisionDelete state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRevisionDelete(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, Annotation2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endAnnotation2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, AnnotationHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endAnnotationHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TrackedChange state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTrackedChange(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, AltElementSequenceReader state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endAltElementSequenceReader(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TabsTransform state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTabsTransform(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RepeatedElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRepeatedElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordprocessingElementBinding2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordprocessingElementBinding2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordProcessingElementHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordProcessingElementHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ControlHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endControlHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ColorAttributeWriter state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endColorAttributeWriter(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RelIdAttribute2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRelIdAttribute2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OrigOffsetAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOrigOffsetAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordProcessingContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordProcessingContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OleObjectProperty state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOleObjectProperty(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OleObjectHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOleObjectHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DrawingHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDrawingHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, InstrTextHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endInstrTextHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, FldChar state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endFldChar(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, HyperlinkState state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endHyperlinkState(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SequenceHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSequenceHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TypeValElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTypeValElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TypeValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTypeValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordElementBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordElementBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildSequenceHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildSequenceHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildSequenceHandler10 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildSequenceHandler10(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OptionalEnumValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOptionalEnumValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PairAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPairAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PageSize state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPageSize(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PageMargins state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPageMargins(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ShapeAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endShapeAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, Border state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBorder(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BorderAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBorderAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordBorder state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordBorder(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, CountElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endCountElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PageNumberType state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPageNumberType(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, XmlSpaceHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endXmlSpaceHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, Columns state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endColumns(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValEnumElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValEnumElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DocGrid state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDocGrid(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, IdTypeAttributeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIdTypeAttributeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordprocessingElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordprocessingElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RsidAwareElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRsidAwareElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RsidAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRsidAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TypeClearElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTypeClearElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PositionalTab state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPositionalTab(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, CalendarTypeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endCalendarTypeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TypeAttributeBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTypeAttributeBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BookmarkRef state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBookmarkRef(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BookmarkAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBookmarkAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SpacePreservingText state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSpacePreservingText(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RsidElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRsidElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, FramePrHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endFramePrHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NamespaceNameUrlHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNamespaceNameUrlHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordprocessingElementBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordprocessingElementBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DataBindingElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDataBindingElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, AbstractNumIdElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endAbstractNumIdElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NumericValueBinding2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNumericValueBinding2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SequenceHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSequenceHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LanguageHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLanguageHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SimpleEnumHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSimpleEnumHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RevisionAttributesHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRevisionAttributesHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SimpleEnumTextHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSimpleEnumTextHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TrackedChange2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTrackedChange2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordprocessingElementBinding3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordprocessingElementBinding3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SpacePreservingText2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSpacePreservingText2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, CustomProperty state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endCustomProperty(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAndRuleHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAndRuleHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RevisionIdHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRevisionIdHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementWithChildHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementWithChildHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RsidAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRsidAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, CountElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endCountElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LastValueElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLastValueElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValElement3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValElement3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BlockContentElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBlockContentElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BookmarkStart2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBookmarkStart2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler10 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler10(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, FldChar2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endFldChar2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EmbeddedFont state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEmbeddedFont(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueElement5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueElement5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TypeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTypeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BinaryContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBinaryContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttrHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttrHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttrHandlerQ state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttrHandlerQ(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttrHandlerR state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttrHandlerR(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler11 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler11(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler12 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler12(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildSequenceHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildSequenceHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SpellingGrammarHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSpellingGrammarHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleContentHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleContentHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleContent2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleContent2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RevisionAttributes2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRevisionAttributes2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, AbstractRevisionHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endAbstractRevisionHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DataBytesHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDataBytesHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, IntegerContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIntegerContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ParagraphElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endParagraphElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StringContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStringContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumTokenContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumTokenContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementChoiceGroup state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementChoiceGroup(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueElement3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueElement3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler13 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler13(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler14 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler14(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SequenceElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSequenceElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RepeatingElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRepeatingElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttributeHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttributeHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OrigOffsetAttributeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOrigOffsetAttributeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildElementGroup state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildElementGroup(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, IdAttribute2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIdAttribute2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DocGrid2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDocGrid2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValuePercent2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValuePercent2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, IdTypeAttributeElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIdTypeAttributeElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PageMargins2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPageMargins2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DisplayTextAttributesElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDisplayTextAttributesElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, FontAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endFontAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValFormatHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValFormatHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValuePercent3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValuePercent3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OleObjectHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOleObjectHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildElementHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildElementHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PropertiesHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPropertiesHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildSequenceHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildSequenceHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PageSizeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPageSizeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DataBytesHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDataBytesHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildSequenceHandler11 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildSequenceHandler11(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SequenceHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSequenceHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueOnlyTransform state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueOnlyTransform(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueElementWriter state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueElementWriter(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, FramePrHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endFramePrHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementSequenceHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementSequenceHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BookmarkRef2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBookmarkRef2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentBindingFallback state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentBindingFallback(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NameValueProperty state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNameValueProperty(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ProtectionSettings state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endProtectionSettings(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, CtCompatHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endCtCompatHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, AutoRevisionHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endAutoRevisionHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ContainerElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endContainerElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ContainerElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endContainerElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OpenXmlWordProcessingHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOpenXmlWordProcessingHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, GenericRecordHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endGenericRecordHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StringContentElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStringContentElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BorderAttributes2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBorderAttributes2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ProtectionHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endProtectionHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DocumentProtection2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDocumentProtection2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ShapeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endShapeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueTargetHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueTargetHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NumPicBulletIdHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNumPicBulletIdHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildElementHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildElementHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RelIdAttribute state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRelIdAttribute(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SimpleContentWriter state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSimpleContentWriter(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandlerC state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandlerC(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandlerD state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandlerD(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordElementBinding2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordElementBinding2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordValueBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordValueBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ColorAttributeWriter2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endColorAttributeWriter2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OpenXmlWordprocessingHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOpenXmlWordprocessingHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentHandlerAlt2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentHandlerAlt2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SimpleContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSimpleContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ShapeAttributeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endShapeAttributeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SectionElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSectionElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ParagraphElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endParagraphElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ContainerElementHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endContainerElementHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumTextHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumTextHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordProcessingElementHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordProcessingElementHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SequenceChildHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSequenceChildHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SingleChildHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSingleChildHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumerationValueHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumerationValueHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PositionalTab2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPositionalTab2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NumberingLevel state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNumberingLevel(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumerationContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumerationContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TabTransform2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTabTransform2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler15 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler15(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler16 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler16(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, CustomXmlElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endCustomXmlElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementWithChildHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementWithChildHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler17 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler17(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementWithOptionalChildHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementWithOptionalChildHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NamedCaptionHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNamedCaptionHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumerationContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumerationContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StringContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStringContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildElementHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildElementHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumerationContentHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumerationContentHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TypedAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTypedAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildSequenceHandler12 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildSequenceHandler12(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NameUriValHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNameUriValHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleContentHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleContentHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildSequenceHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildSequenceHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler10 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler10(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttributeHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttributeHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TextAttributeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTextAttributeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumTextHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumTextHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleContentHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleContentHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DateTimeSimpleContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDateTimeSimpleContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, FilterHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endFilterHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BinaryValueElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBinaryValueElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DataBytesRecordHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDataBytesRecordHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, GenericRecordHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endGenericRecordHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumTextElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumTextElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OfficeNamespaceElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOfficeNamespaceElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, IdAttributeElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIdAttributeElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordProcessingHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordProcessingHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeElement3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeElement3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildListElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildListElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleElement state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleElement(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildElementHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildElementHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StringContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStringContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongAttributeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongAttributeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EmptyElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEmptyElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementSequenceReader state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementSequenceReader(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NestedElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNestedElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ArrayHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endArrayHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StyleAttributes state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStyleAttributes(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SimpleContentHandler4 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSimpleContentHandler4(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OnOffAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOnOffAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TrackedAnnotation2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTrackedAnnotation2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DisplacedAnnotation2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDisplacedAnnotation2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LegacyBinding state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLegacyBinding(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, PageMargins3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endPageMargins3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleElementHandlerThree state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleElementHandlerThree(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleElementHandlerFour state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleElementHandlerFour(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleElementHandlerFive state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleElementHandlerFive(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DataBindingElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDataBindingElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TextElement3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTextElement3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ContainerElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endContainerElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueElement8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueElement8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueEnumHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueEnumHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValAttributeHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValAttributeHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildSequenceHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildSequenceHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ContentEnumHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endContentEnumHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordProcessingElementHandler13 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordProcessingElementHandler13(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NameValueProperty2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNameValueProperty2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OleObjectProperty2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOleObjectProperty2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ElementContainer state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endElementContainer(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DisplayTextAttributesElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDisplayTextAttributesElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BinaryHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBinaryHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SimpleEnumContentHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSimpleEnumContentHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, WordProcessingElementHandler11 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endWordProcessingElementHandler11(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DrawingHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDrawingHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SingleChildHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSingleChildHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumerationContentHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumerationContentHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumerationValueHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumerationValueHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, UriElementHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endUriElementHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueTargetHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueTargetHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ControlHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endControlHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TypeValueHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTypeValueHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RunFonts state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRunFonts(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SimpleEnumContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSimpleEnumContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SimpleEnumContentB state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSimpleEnumContentB(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueElement6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueElement6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueElementAlt state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueElementAlt(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueElementBase state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueElementBase(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BigIntegerElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBigIntegerElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueElement3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueElement3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, Indentation2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIndentation2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StringValueHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStringValueHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumValueHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumValueHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildElementHandler8 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildElementHandler8(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, SimpleEnumContentHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endSimpleEnumContentHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumAttributeHandler6 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumAttributeHandler6(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NumberingLevelHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNumberingLevelHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumElementHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumElementHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, IdAuthorDateAttributes2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endIdAuthorDateAttributes2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumerationTextContent state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumerationTextContent(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, LongValueAttribute2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endLongValueAttribute2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumerationTextContentAlt state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumerationTextContentAlt(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleElementHandlerOne state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleElementHandlerOne(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleElementHandlerTwo state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleElementHandlerTwo(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueAttributeHandler5 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueAttributeHandler5(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildSequenceHandler13 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildSequenceHandler13(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, OnOffPropertyHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endOnOffPropertyHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ColorHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endColorHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, RsidAttributeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endRsidAttributeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleContentHandler7 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleContentHandler7(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumSimpleContentListener state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumSimpleContentListener(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, DocumentProtection3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endDocumentProtection3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ProtectionSettings2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endProtectionSettings2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, StringContentHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endStringContentHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentHandlerFirst state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentHandlerFirst(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentHandlerSecond state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentHandlerSecond(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentHandlerThird state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentHandlerThird(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BookmarkRangeHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBookmarkRangeHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, CustomMarkHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endCustomMarkHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildElementHandler9 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildElementHandler9(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ValueElementHandler3 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endValueElementHandler3(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, ChildElementHandler10 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endChildElementHandler10(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, BookmarkStartHandler2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endBookmarkStartHandler2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, MarkupIdElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endMarkupIdElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, TypeValElement2 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endTypeValElement2(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, NameAttributeHandler state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endNameAttributeHandler(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

	@Override
	public void startElement(int version, ElementInfo info, EnumContentHandler10 state) throws IOException {
		writeStartElement(info, state);
	}

	@Override
	public void endEnumContentHandler10(int version, ElementInfo info) throws IOException {
		writeEndElement(info);
	}

}
