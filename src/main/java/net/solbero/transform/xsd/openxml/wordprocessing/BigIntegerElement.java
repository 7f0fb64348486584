/*
 * Holds one integer-valued WordprocessingML element whose value is its simple text content, kept
 * as a BigInteger. During parsing the cursor calls readData to read the text, sendEvent to bind
 * the cursor and report the element, sendEndEvent to close it, and moveNextChild to consume the
 * end tag, since the element has no children. When a change is pending, unbind rewrites the
 * content in the element's buffer from value. write builds a fresh element from a tag, a namespace
 * and this value.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Uses XmlCursor directly
 */
public final class BigIntegerElement implements CursorState  {

    /**
     * A null value writes empty content; otherwise its decimal text becomes the element content.
     */
    public BigInteger value;
    public XmlCursor context;  // Cursor bound in sendEvent
    public boolean pending;  // Is there modified pending transmission
    public boolean modified;


    // Owning transform
    MsooxWordProcessingTransform transform;

    public BigIntegerElement(MsooxWordProcessingTransform theTransform) {
        super();
        transform = theTransform;
    }

    public BigIntegerElement() {
        this (null);
    }


    /**
     * Clears any pending rewrite, because the content now comes from the input rather than from
     * value.
     */
    public void readData(XmlCursor x) throws java.io.IOException {
        pending = false;
        x.readSimpleContent();

    }


    public boolean isModified() {
        return modified;
    }

    /**
     * Uses the cursor bound by sendEvent, so it must follow that call; clearing pending first
     * makes a repeated call do nothing.
     */
    public void unbind() throws java.io.IOException  {
        if (!pending) return;
        pending = false;
        XmlCursor x = context;
        ElementInfo ei = x.levels[x.elementLevel].element;
        x.protectBuffer(ei.buf);

        writeContent(x,ei);
    }

    /**
     * Appends the value after whatever the buffer already holds and points the content offset and
     * length at it. For example, with 10 chars already in the buffer and value 12345, the offset
     * is 10 and the length 5; a null value gives length 0.
     */
    public void writeContent (TransformLookup lookup, ElementInfo ei) throws java.io.IOException {
        ei.modified = true;
        StringBuffer sb = ei.buf;
        ei.simpleContentOffset = sb.length();
        if (value != null) {
            sb.append(value);
        }
        ei.simpleContentLength = sb.length() - ei.simpleContentOffset;
    }

    /**
     * The tag goes at offset 0, and a prefix is appended right after it only when the namespace
     * differs from the element's default. So tag sz with prefix w gives elementLength 2,
     * prefixOffset 2 and prefixLength 1.
     */
    public void write(TransformLookup lookup, NamespaceResolver nsMap, XmlNamespace ns, String tag, ElementInfo ei) throws java.io.IOException {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(tag);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;

        // Map namespace
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String mappedName = ei.mapNamespace(ei.elementNamespace, nsMap);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(mappedName);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        // Start content
        writeContent(lookup,ei);

        return;
    }




    // ++++++++++++++++++++++ Methods for use directly by XmlCursor  +++++++++++++++++++++++++
    // Send the interpreter the start of my events
        public void sendEvent(XmlCursor x) throws java.io.IOException {
            // Binding the cursor here is what lets a later unbind find the element at the cursor's
            // current level.
            context = x;
            ParseState current = x.levels[x.elementLevel];

            ElementInfo ei = current.element;
            ElementEventListener handler = x.getEventHandler(XmlNamespace.openxml_wordprocessing);

            // A registered wordprocessing handler takes over the start event and receives this
            // instance. Otherwise the generic handler gets a start event and, only for non-empty
            // content, a text event.
            if (handler != null) {
            ((WordprocessingHandler) handler).handle(current.elementId,ei,this);

            } else {
            x.eventHandler.startElement(ei);
            if (ei.simpleContentLength > 0) {
                x.eventHandler.text(ei.buf,ei.simpleContentOffset,ei.simpleContentLength);
            }


            }


        return;
    }





    public void sendEndEvent(XmlCursor x) throws java.io.IOException {
        ParseState current = x.levels[x.elementLevel];

         ElementEventListener handler = x.getEventHandler(XmlNamespace.openxml_wordprocessing);

       if (handler != null) {
                 ((WordprocessingHandler) handler).afterBigIntegerElement(current.elementId,current.element);
        } else {
            x.eventHandler.endElement(current.element);
        }
        return;
    }




    //  ++++++++++++++ Scanning methods to directly descend the parse tree ++++++++++++
    // (a) First for type itself, set any type variables if necessary
    public void setVariables (XmlCursor x) {

    }

    // (b) Then the moveNextChild method; no children, so consume the element end
    // unless the parent is empty or near the top

    public int moveNextChild (XmlCursor x) throws java.io.IOException {
        // Returns 0 because no child is set up; the end tag is left unread when the parent was
        // empty or the level is 2 or less.
        int idm1 = x.elementLevel-1;
        if (!x.levels[idm1].element.elementEmpty && x.elementLevel > 2) {
            x.readElementEnd(false);
        }
        return 0;
    }


    /**
     * There are no references to resolve, so this always reports false.
     */
    public boolean resolveRef (XmlCursor x, int id, StreamState ss) {
        return false;
    }
}
