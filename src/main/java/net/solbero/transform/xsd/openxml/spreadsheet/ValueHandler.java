package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

/**
 * Handles an element whose simple content is a long number, written from value. It keeps no
 * attributes of its own.
 */
public final
class ValueHandler implements net.solbero.core.xml.CursorState {

    public long value;
    public net.solbero.core.xml.XmlCursor context;
    public boolean pending;
    public boolean modified;
    MsooxSpreadsheetTransform transform;

    public
    ValueHandler(MsooxSpreadsheetTransform t) {
        transform = t;
    }

    public
    ValueHandler() {
        this(null);
    }

    @Override
    public void
    readData(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        pending = false;
        // Unlike the attribute handlers, reading consumes the element's text content.
        mycontext.readSimpleContent();
    }

    @Override
    public boolean
    isModified() {
        return modified;
    }

    @Override
    public void
    unbind()
        throws IOException {
        if (!pending) {
            return;
        }
        pending = false;
        java.lang.StringBuffer stringbuffer = context.levels[context.elementLevel].element.buf;
        net.solbero.core.xml.ElementInfo elementinfo = context.levels[context.elementLevel].element;
        // The buffer is handed to the cursor before writeContent appends the new text.
        context.protectBuffer(stringbuffer);
        writeContent(context, elementinfo);
    }

    public void
    writeContent(net.solbero.core.xml.TransformLookup transformlookup, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException {
        elementinfo.modified = true;
        java.lang.StringBuffer stringbuffer = elementinfo.buf;
        elementinfo.simpleContentOffset = stringbuffer.length();
        // Written as decimal. value=-42 appends "-42", so simpleContentLength is 3.
        stringbuffer.append(value);
        elementinfo.simpleContentLength = stringbuffer.length() - elementinfo.simpleContentOffset;
    }

    @Override
    public void
    write(net.solbero.core.xml.TransformLookup transformlookup, net.solbero.core.xml.NamespaceResolver namespaceresolver, net.solbero.core.xml.XmlNamespace xmlnamespace, java.lang.String as, net.solbero.core.xml.ElementInfo elementinfo)
        throws IOException {
        // The element name starts at 0 with an optional prefix after it, so the content offset
        // always follows them.
        elementinfo.reset();
        java.lang.StringBuffer stringbuffer = elementinfo.buf;
        elementinfo.elementOffset = 0;
        stringbuffer.append(as);
        elementinfo.elementLength = stringbuffer.length();
        elementinfo.elementNamespace = xmlnamespace;
        if (elementinfo.elementNamespace == elementinfo.defaultNamespace) {
            elementinfo.prefixLength = 0;
        } else {
            java.lang.String s = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = stringbuffer.length();
            stringbuffer.append(s);
            elementinfo.prefixLength = stringbuffer.length() - elementinfo.prefixOffset;
        }
        writeContent(transformlookup, elementinfo);
    }

    @Override
    public void
    sendEvent(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        context = mycontext;
        net.solbero.core.xml.ParseState parsestate = mycontext.levels[mycontext.elementLevel];
        net.solbero.core.xml.ElementInfo elementinfo = parsestate.element;
        net.solbero.core.xml.ElementEventListener elementeventlistener = mycontext.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (elementeventlistener != null) {
            ((SpreadsheetEventHandler)elementeventlistener).handle(parsestate.elementId, elementinfo, this);
        } else {
            mycontext.eventHandler.startElement(elementinfo);
            // Text is reported only when content is non-empty. An empty element produces just
            // start and end events.
            if (elementinfo.simpleContentLength > 0)
                mycontext.eventHandler.text(elementinfo.buf, elementinfo.simpleContentOffset, elementinfo.simpleContentLength);
        }
    }

    @Override
    public void
    sendEndEvent(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        net.solbero.core.xml.ParseState parsestate = mycontext.levels[mycontext.elementLevel];
        net.solbero.core.xml.ElementEventListener elementeventlistener = mycontext.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (elementeventlistener != null) {
            ((SpreadsheetEventHandler)elementeventlistener).endValueHandler(parsestate.elementId, parsestate.element);
        } else {
            mycontext.eventHandler.endElement(parsestate.element);
        }
    }

    @Override
    public void
    setVariables(net.solbero.core.xml.XmlCursor mycontext) {

    }

    @Override
    public int
    moveNextChild(net.solbero.core.xml.XmlCursor mycontext)
        throws IOException {
        // If the parent is not empty and the depth is above 2, the rest of the element is
        // consumed. Returning 0 means no child is entered.
        if (!mycontext.levels[mycontext.elementLevel - 1].element.elementEmpty
        && mycontext.elementLevel > 2) {
            mycontext.readElementEnd(false);
        }
        return 0;
    }

    @Override
    public boolean
    resolveRef(net.solbero.core.xml.XmlCursor mycontext, int i, net.solbero.core.xml.StreamState streamstate) {

        return false;
    }
}
