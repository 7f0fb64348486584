/*
 * Binds an element whose only content is one enumerated keyword to the int field value.
 * mapEnumeration turns the element's text into a keyword id from the transform, and
 * unmapEnumeration turns an id back into text. sendEvent saves the cursor and passes the element
 * to the presentation handler or to the cursor's generic handler. unbind later uses that saved
 * cursor to rewrite the element's text from value, but only while pendingUnbind is set, and
 * readData clears that flag.
 */
package net.solbero.transform.xsd.openxml.presentation;

public final class EnumContentElement2 implements net.solbero.core.xml.EnumerationMapper {
    /**
     * Keyword id that writeContent turns back into text; 0 stands for empty text and produces no
     * characters.
     */
    public int value;
    public boolean modified;

    public EnumContentElement2(MsooxPresentationTransform transform) {
        this.transform = transform;
    }

    public EnumContentElement2() {
        this(null);
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor cursor) {
    }

    /**
     * Cursor saved by sendEvent; unbind reads the current element level from it, so sendEvent must
     * have run before an unbind with pendingUnbind set.
     */
    public net.solbero.core.xml.XmlCursor streamContext;
    public boolean pendingUnbind;

    @Override
    public boolean isModified() {
        return modified;
    }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor streamContext) throws java.io.IOException {
        pendingUnbind = false;
        streamContext.readSimpleContent();
    }

    @Override
    public void unbind() throws java.io.IOException {
        if (!pendingUnbind) {
            return;
        }
        pendingUnbind = false;
        net.solbero.core.xml.XmlCursor cursor = streamContext;
        // The text is rewritten into the buffer of the element at the cursor's current level, and
        // protectBuffer is called on that buffer before anything is appended.
        net.solbero.core.xml.ElementInfo started = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(started.buf);
        writeContent(cursor, started);
    }

    public void writeContent(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    	element.modified = true;
        StringBuffer buf = element.buf;
        // Records where the text starts and how long it is; e.g. with 12 characters already in buf
        // and a 5-character keyword, simpleContentOffset is 12 and simpleContentLength is 5, while
        // a value of 0 appends nothing and gives length 0.
        element.simpleContentOffset = buf.length();
        unmapEnumeration(buf, value);
        element.simpleContentLength = buf.length() - element.simpleContentOffset;
    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver nsContext, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
        // Rebuilds the element from scratch with the name at offset 0, so elementLength equals
        // buf's length right after the name.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // Namespaces are compared by reference; only a non-default namespace gets a prefix, which
        // is stored after the name, and prefixLength 0 marks the no-prefix case.
        if (element.elementNamespace == element.defaultNamespace) {
            element.prefixLength = 0;
        } else {
            final String prefix = element.mapNamespace(element.elementNamespace, nsContext);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeContent(transform, element);
    }

    MsooxPresentationTransform transform;

    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws net.solbero.core.TransformException {
        int val;
        // Empty text maps to 0 without a keyword lookup, and unmapEnumeration writes nothing for
        // 0, so empty text round-trips.
        if (length == 0) {
            val = 0;
        } else {
            val = transform.keywordId(buf, offset, length);
        }
        return val;
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int value) throws net.solbero.core.TransformException {
        if (value != 0) {
            // value indexes keywordNames directly, so it must be an id that keywordId can return.
            buf.append(MsooxPresentationTransform.keywordNames[value]);
        }
    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        streamContext = cursor;
        final net.solbero.core.xml.ParseState  parser = cursor.levels[cursor.elementLevel];
        final net.solbero.core.xml.ElementInfo element = parser.element;
        final net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        // With a presentation handler, the element and this mapper go to it together; otherwise
        // start and text go to the generic handler, and the text call is skipped when
        // simpleContentLength is 0.
        if (namespaceHandler != null) {
            ((PresentationHandler) namespaceHandler).handleSlideRelationshipEntryHandler(parser.elementId, element, this);
        } else {
            cursor.eventHandler.startElement(element);
            if (element.simpleContentLength > 0) {
                cursor.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        final net.solbero.core.xml.ParseState  parser = cursor.levels[cursor.elementLevel];
        final net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
        if (namespaceHandler != null) {
            ((PresentationHandler) namespaceHandler).endSlideRelationshipEntryHandler(parser.elementId, parser.element);
        } else {
            cursor.eventHandler.endElement(parser.element);
        }
    }

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
        // The element takes no child elements, so this always returns 0; it only consumes the
        // element's end when the enclosing level's element is not empty and the level is deeper
        // than 2.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty) {
            if (cursor.elementLevel > 2) {
                cursor.readElementEnd(false);
            }
        }
        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState target) {
        // Nothing is resolved here, and the saved cursor is not touched.
        return false;
    }
}
