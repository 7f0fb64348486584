/*
 * Keeps an enumerated value for an element as an integer code and writes it back as keyword text.
 * Text is turned into a code by mapEnumeration through the transform's lookup, and a code is
 * turned back into text by unmapEnumeration from the transform's keyword table. writeContent
 * appends the keyword for enumIndex as simple content, and it is reached through write for a new
 * element or through unbind for the cursor's current one. sendEvent and sendEndEvent hand the
 * element to the wordprocessing handler if one is registered, otherwise to the cursor's plain
 * event handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class EnumValueContent
    implements net.solbero.core.xml.EnumerationMapper {
    /**
     * Reported by isModified; not set anywhere in this class.
     */
    public boolean modified;

    /**
     * Only cleared here; unbind does nothing until a caller sets it.
     */
    public boolean bound;

    /**
     * Set in sendEvent; unbind depends on it, so the event must precede unbinding.
     */
    public net.solbero.core.xml.XmlCursor reader;

    MsooxWordProcessingTransform transform;

    /**
     * Zero writes empty content; a nonzero value is an index into keywordNames.
     */
    public int enumIndex;

    public EnumValueContent(MsooxWordProcessingTransform transform) {
        super();
        this.transform = transform;
    }

    /**
     * Transform stays null, which limits mapEnumeration to empty text.
     */
    public EnumValueContent() {
        this(null);
    }

    @Override
    public void readData(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {
        // Reads the simple content afresh and drops the binding.
        bound = false;
        reader.readSimpleContent();
    }

  @Override
  public boolean isModified() {
        return modified;
    }

  @Override
  public void unbind()
        throws java.io.IOException {
        if (!bound)
            return;

        // Cleared before writing so a re-entrant or repeated call returns early.
        bound = false;

        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo elementInfo = reader.levels[reader.elementLevel].element;

        // Runs on the element's buffer ahead of the appends in writeContent.
        reader.protectBuffer(elementInfo.buf);

        writeContent(reader, elementInfo);
    }

    public void writeContent(net.solbero.core.xml.TransformLookup trLookup,
                             net.solbero.core.xml.ElementInfo newElement)
        throws java.io.IOException {

        newElement.modified = true;

        StringBuffer buf;
        buf = newElement.buf;
        // The content range starts at the current buffer end and its length is what the unmapping
        // appends.
        newElement.simpleContentOffset = newElement.buf.length();

        // For code 0 nothing is added and the range has length 0.
        unmapEnumeration(buf, enumIndex);

        newElement.simpleContentLength = newElement.buf.length() -
            newElement.simpleContentOffset;
    }

    @Override
    public void write(net.solbero.core.xml.TransformLookup trLookup,
                      net.solbero.core.xml.NamespaceResolver resolver,
                      net.solbero.core.xml.XmlNamespace elementNamespace,
                      String elementName, net.solbero.core.xml.ElementInfo newElement)
        throws java.io.IOException {

        // Resets the record so the name begins at offset 0.
        newElement.reset();

        StringBuffer stringBuffer;

        newElement.elementOffset = 0;
        stringBuffer = newElement.buf;

        stringBuffer.append(elementName);

        newElement.elementLength = newElement.buf.length();
        newElement.elementNamespace = elementNamespace;

        // Identity check against the default namespace decides whether a prefix is written.
        if (newElement.elementNamespace == newElement.defaultNamespace) {
            newElement.prefixLength = 0;
        } else {
            String prefix = newElement.mapNamespace(newElement.elementNamespace,
                                                    resolver);
            // The prefix is appended after the name; e.g. name "val" then prefix "p" gives
            // elementLength 3, prefixOffset 3, prefixLength 1.
            newElement.prefixOffset = newElement.buf.length();
            newElement.buf.append(prefix);
            newElement.prefixLength = newElement.buf.length() -
                newElement.prefixOffset;
        }

        writeContent(trLookup, newElement);
    }

    @Override
    public int mapEnumeration(java.lang.StringBuffer sbuf, int offset,
                              int len) throws net.solbero.core.TransformException {
        // Zero-length text yields code 0 with no lookup, matching the empty output that
        // unmapEnumeration gives for 0.
        if (len == 0)
            return 0;
        return transform.lookupEnumeration(sbuf, offset, len);
    }

    @Override
    public void unmapEnumeration(StringBuffer buf, int code)
        throws net.solbero.core.TransformException {
        if (code != 0) {
          // A nonzero code outside the bounds of keywordNames throws.
          buf.append(MsooxWordProcessingTransform.keywordNames[code]);
        }
    }

    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
        this.reader = reader;
        net.solbero.core.xml.ParseState state =
            reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementInfo elementInfo = state.element;

        net.solbero.core.xml.ElementEventListener handler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

        // The handler receives the element id, the element and this object; nothing else is sent
        // here.
        if (handler != null) {
            ((WordprocessingHandler)handler).handle(state.elementId,
                                                           elementInfo, this);
        } else {
            reader.eventHandler.startElement(elementInfo);

            // Empty content produces no text event.
            if (elementInfo.simpleContentLength > 0) {
                reader.eventHandler.text(elementInfo.buf,
                                         elementInfo.simpleContentOffset,
                                         elementInfo.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {

        net.solbero.core.xml.ParseState state =
            reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);

        if (handler != null) {
            ((WordprocessingHandler)handler).afterEnumValueContent(state.elementId,
                                                        state.element);
        } else {
            reader.eventHandler.endElement(state.element);
        }

    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor reader) {
    }

    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor reader)
        throws java.io.IOException {

        // The closing tag is read only under a non-empty parent below level 2; the return value is
        // always 0.
        if (!reader.levels[reader.elementLevel - 1].element.elementEmpty &&
            reader.elementLevel > 2) {
            reader.readElementEnd(false);
        }

        return 0;
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor reader,
                              int lexicalTokenIndex,
                              net.solbero.core.xml.StreamState streamState) {
        // Always reports false.
        return false;
    }
}
