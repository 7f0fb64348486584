/*
 * Turns a drawing-main element's text into a keyword index and turns the index back into text,
 * while routing the element's start and end events. readData reads the content and clears pending.
 * sendEvent saves the cursor in context and hands the element to the namespace handler, or else to
 * the generic handler as a start tag and optional text. unbind, when pending, and write both
 * finish through appendValue, which appends keywordNames[value] and records its span in the
 * buffer.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class TokenEnumHandler implements EnumerationMapper {
    public int value;
    public XmlCursor context;
    /**
     * Pending gates unbind, which resets it; modified is only reported by isModified.
     */
    public boolean pending, modified;
    DrawingMainTransform transform;

    public TokenEnumHandler(DrawingMainTransform t) { transform = t; }

    public TokenEnumHandler() { this(null); }

    @Override
    public void readData(XmlCursor t) throws IOException {
        pending = false;
        t.readSimpleContent();

    }

    @Override
    public boolean isModified() { return modified; }

    // ---------- persistence ----------
    @Override
    public void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor t = context;
        // Relies on context saved by sendEvent; the element at the current level is the one whose
        // buffer gets the keyword.
        ElementInfo elInfo = t.levels[t.elementLevel].element;
        t.protectBuffer(elInfo.buf);
        appendValue(t, elInfo);
    }

    public void appendValue(TransformLookup transform, ElementInfo elInfo) throws IOException {
        elInfo.modified = true;
        StringBuffer sb = elInfo.buf;
        // The content span starts where the buffer ended: for a 15-character buffer and a
        // 5-character keyword, offset is 15 and length is 5.
        elInfo.simpleContentOffset = elInfo.buf.length();

        unmapEnumeration(sb, value);

        elInfo.simpleContentLength = elInfo.buf.length() - elInfo.simpleContentOffset;
    }

    @Override
    public void write(TransformLookup tl,
                      NamespaceResolver nsr,
                      XmlNamespace ns,
                      String prefix,
                      ElementInfo eout)
            throws IOException {
        // Starts from a reset element: the name text from prefix sits at offset 0, and
        // elementLength covers only that name.
        eout.reset();
        eout.elementOffset = 0;
        eout.buf.append(prefix);
        eout.elementLength = eout.buf.length();
        eout.elementNamespace = ns;

        // No prefix is written for the default namespace; any other namespace gets its mapped
        // prefix appended and measured.
        if (eout.elementNamespace == eout.defaultNamespace)
            eout.prefixLength = 0;
        else {
            String p = eout.mapNamespace(eout.elementNamespace, nsr);
            eout.prefixOffset = eout.buf.length();
            eout.buf.append(p);
            eout.prefixLength = eout.buf.length() - eout.prefixOffset;
        }

        appendValue(tl, eout);
    }

    @Override
    public int mapEnumeration(StringBuffer v, int startOffset, int length)
            throws TransformException {
        // Empty text is index 0 without consulting the transform.
        if (length == 0) return 0;
        return transform.lookupEnumeration(v, startOffset, length);
    }

    @Override
    public void unmapEnumeration(StringBuffer sb, int i)
            throws TransformException {
        // Index 0 appends nothing, matching the empty-text mapping.
        if (i != 0)
            sb.append(DrawingMainTransform.keywordNames[i]);
    }


    @Override
    public void sendEvent(XmlCursor t) throws IOException {
        context = t;

        ParseState lc = t.levels[t.elementLevel];
        ElementInfo elInfo = lc.element;
        ElementEventListener nh = t.getEventHandler(XmlNamespace.openxml_drawing_main);
        if (nh != null) {
            ((DrawingMainHandler) nh).handle(lc.elementId, elInfo, this);
        } else {
            t.eventHandler.startElement(elInfo);
            // A text event is sent only when the content span is non-empty.
            if (elInfo.simpleContentLength > 0) {
                t.eventHandler.text(elInfo.buf, elInfo.simpleContentOffset, elInfo.simpleContentLength);
            }
        }
    }

    @Override
    public void sendEndEvent(XmlCursor t) throws IOException {
        ParseState lc = t.levels[t.elementLevel];
        ElementInfo elInfo = lc.element;
        ElementEventListener nh = t.getEventHandler(XmlNamespace.openxml_drawing_main);
        // With a namespace handler, the end event goes to enterTokenEnumHandler; otherwise to the
        // generic endElement.
        if (nh != null) ((DrawingMainHandler) nh).enterTokenEnumHandler(lc.elementId, elInfo);
        else t.eventHandler.endElement(elInfo);
    }


    @Override
    public boolean resolveRef(XmlCursor t, int refLevel, StreamState ss) {
        return false;
    }

    @Override
    public void setVariables(XmlCursor t) {
    }


    @Override
    public int moveNextChild(XmlCursor t) throws IOException {
        ElementInfo ei = t.levels[t.elementLevel - 1].element;
        // Consumes this element's end tag only when the parent is not empty and the level is above
        // 2; 0 means there is no child to visit.
        if (!ei.elementEmpty && t.elementLevel > 2) t.readElementEnd(false);

        return 0;
    }
}
