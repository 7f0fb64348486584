/*
 * Holds one WordprocessingML element whose text content is an enumeration keyword, kept as an
 * index into the owning transform's keyword table. Text becomes an index through the transform's
 * lookup in mapEnumeration, and an index becomes text through keywordNames in unmapEnumeration,
 * with 0 meaning no value both ways. Parsing runs readData, sendEvent, sendEndEvent and
 * moveNextChild through the cursor. A pending change is written back by unbind from enumIndex,
 * while write creates a new element from a tag and namespace.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Uses XmlCursor directly
 */
public final class EnumValueElement5 implements EnumerationMapper  {

    /**
     * A value of 0 stands for no keyword, and the written content is then empty.
     */
    public int enumIndex;
    public XmlCursor context;  // Cursor bound in sendEvent
    public boolean pending;   // Is there modified pending transmission
    public boolean modified;


    // Owning transform
    MsooxWordProcessingTransform transform;

    public EnumValueElement5(MsooxWordProcessingTransform theTransform) {
        super();
        transform = theTransform;
    }

    public EnumValueElement5() {
        this (null);
    }


    /**
     * Input text supersedes any pending change, which is why pending is reset before reading.
     */
    public void readData(XmlCursor x) throws java.io.IOException {
        pending = false;
        x.readSimpleContent();

    }


    public boolean isModified() {
        return modified;
    }

    /**
     * Relies on the cursor bound in sendEvent and does nothing unless a change is pending.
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
     * Appends the keyword after the existing buffer text and records where it starts and how long
     * it is; for example, index 0 gives a length of 0.
     */
    public void writeContent (TransformLookup lookup, ElementInfo ei) throws java.io.IOException {
        ei.modified = true;
        StringBuffer sb = ei.buf;
        ei.simpleContentOffset = sb.length();
        unmapEnumeration(sb,enumIndex);
        ei.simpleContentLength = sb.length() - ei.simpleContentOffset;
    }

    /**
     * The tag starts the buffer at offset 0. A prefix follows only for a non-default namespace,
     * and the content comes last.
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

    // EnumerationMapper for simple content and attributes

    public int mapEnumeration (StringBuffer sb, int offset, int length) throws net.solbero.core.TransformException  {
        // Zero-length text gives index 0 without consulting the transform; otherwise the owning
        // transform must be set.
        if (length == 0) return 0;
        return transform.lookupEnumeration(sb,offset,length);
    }

    public void unmapEnumeration (StringBuffer sb, int index) throws net.solbero.core.TransformException {
        // Nothing is appended for index 0; other indexes must be valid positions in keywordNames.
        if (index == 0) return;
        sb.append(MsooxWordProcessingTransform.keywordNames[index]);
    }



    // ++++++++++++++++++++++ Methods for use directly by XmlCursor  +++++++++++++++++++++++++
    // Send the interpreter the start of my events
        public void sendEvent(XmlCursor x) throws java.io.IOException {
            // Keeping the cursor lets unbind locate this element later.
            context = x;
            ParseState current = x.levels[x.elementLevel];

            ElementInfo ei = current.element;
            ElementEventListener handler = x.getEventHandler(XmlNamespace.openxml_wordprocessing);

            // The handler for the wordprocessing namespace, if present, replaces the generic start
            // and text events.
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
                 ((WordprocessingHandler) handler).afterEnumValueElement5(current.elementId,current.element);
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
        // Reads the end tag only when the parent is not empty and the level is above 2, then
        // returns 0 because no child was set up.
        int idm1 = x.elementLevel-1;
        if (!x.levels[idm1].element.elementEmpty && x.elementLevel > 2) {
            x.readElementEnd(false);
        }
        return 0;
    }


    /**
     * Nothing is resolved, so this always returns false.
     */
    public boolean resolveRef (XmlCursor x, int id, StreamState ss) {
        return false;
    }
}
