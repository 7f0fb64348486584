/*
 * Parses and re-serialises an element in the ms_2010_word_wordml namespace that carries exactly
 * one enumerated attribute, prst, and no children. sendEvent binds the cursor and reports the
 * start to a WordmlEventHandler if one is registered, or to the generic handler otherwise.
 * sendEndEvent reports the end in the same way. On output, write lays the name and prefix into the
 * ElementInfo buffer, and writeAttributes always emits the single prst attribute, whose text
 * transform.prstMapper produces from value.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import java.io.IOException;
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
 *
 * CursorState Handler for PresetValue
 * 
 */
public final class PresetValueHandler implements Cloneable, CursorState {

    private boolean flag = false;
    /**
     * Enumeration index written as prst. It has no presence flag, so it is emitted on every write.
     */
    public int value;
    public boolean pending;
    public boolean modified;
    /**
     * Stored by sendEvent and needed by unbind and resolveRef. clone clears it.
     */
    public XmlCursor reader;
    /**
     * writeAttributes dereferences this for prstMapper, so writing needs the constructor that
     * supplies a transform.
     */
    final MS2010WordWordmlTransform transform;

    public PresetValueHandler(MS2010WordWordmlTransform aTransform) {
        transform = aTransform;
    }

    public PresetValueHandler() {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor incomingReader) throws IOException {
        // Reads nothing from the cursor. It only clears pending, so a later unbind does nothing.
        pending = false;

    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public final void unbind() throws IOException {
        {
            // Clearing pending before rebuilding limits unbind to one rewrite per time pending is
            // set.
            if (!pending)
                return;
            
            // unbind this element
            pending = false;

            XmlCursor sreader = reader;
            ElementInfo ielement = sreader.levels[sreader.elementLevel].element;
            ElementInfo oelement = sreader.levels[sreader.elementLevel].element;
            sreader.protectBuffer(ielement.buf);
            // Input and output are the same ElementInfo, so the prst attribute is rebuilt in
            // place.
            writeAttributes(sreader, oelement, ielement);
           
        }
    }

    @Override
    public final void write(TransformLookup lookup,
            NamespaceResolver aNamespace,
            XmlNamespace aEnclosingNamespace,
            String localName, ElementInfo aElement) throws IOException {

        // As in the name layout elsewhere, the name is taken to start at 0 and end at the buffer's
        // current end, and the prefix is appended only when the namespace is not the default one.
        aElement.reset();
        aElement.elementOffset = 0;
        aElement.buf.append(localName);
        aElement.elementLength = aElement.buf.length();
        aElement.elementNamespace = aEnclosingNamespace;
        if (aElement.elementNamespace == aElement.defaultNamespace) {
            aElement.prefixLength = 0;
        } else {
            String prefix = aElement.mapNamespace(
                    aElement.elementNamespace, aNamespace);
            aElement.prefixOffset = aElement.buf.length();
            aElement.buf.append(prefix);
            aElement.prefixLength = aElement.buf.length()
                    - aElement.prefixOffset;
        }
        writeAttributes(lookup, aNamespace, aElement);
    }

    /**
     * Helper method to write out attribute array.
     **/
    public final void writeAttributes(TransformLookup lookup,
            NamespaceResolver aNamespace, ElementInfo aElement)
            throws IOException {

        aElement.modified = true;
        String prefix = null;
        // The count is reset so the single attribute always lands in slot 0, replacing any earlier
        // one.
        aElement.attributeCount = 0;
        
        // An existing slot-0 AttributeInfo is reused, and a new one is created only when the slot
        // is empty.
        if (aElement.attributes[aElement.attributeCount] == null) {
            aElement.attributes[aElement.attributeCount] =
                aElement.newAttribute();
        }
        ElementInfo.AttributeInfo attr = aElement.attributes[aElement.attributeCount];
        aElement.attributeCount++;
        attr.kind = 0;
      {
        StringBuffer b = aElement.buf;
        // The value text comes first, then "prst", then the prefix. For example, with a buffer of
        // length 4 and a mapper output of 6 characters, the value is at 4 with length 6, the name
        // at 10 with length 4, and the prefix from 14.
        attr.valueOffset = b.length();
        transform.prstMapper.unmapEnumeration(b, value);
        attr.valueLength = b.length() - attr.valueOffset;
      }
      {
        StringBuffer b = aElement.buf;
        attr.nameOffset = b.length();
        b.append("prst");
        attr.nameLength = b.length() - attr.nameOffset;
      }      
        // prefix is always null at this point, so the resolver is asked for the wordml prefix on
        // every call.
        if (prefix == null) {
            prefix = aNamespace.getMappedNamespace(XmlNamespace.ms_2010_word_wordml);
        }
        attr.prefixOffset = aElement.buf.length();
        aElement.buf.append(prefix);
        attr.prefixLength = aElement.buf.length()
                - attr.prefixOffset;
        attr.namespace = XmlNamespace.ms_2010_word_wordml;
    }

    @Override
    public final Object clone() {
        try {
            
            // A shallow copy that shares the transform and copies value and the flags.
            PresetValueHandler newhandler = (PresetValueHandler) super.clone();
            
            newhandler.reader = null;

            return newhandler;
        } catch (CloneNotSupportedException e) {
            throw new java.lang.Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor aReader) throws IOException {

    }

    @Override
    public final void sendEvent(XmlCursor incomingReader)
            throws IOException {

        // Kept for unbind and resolveRef on this element.
        reader = incomingReader;
        ParseState level = incomingReader.levels[incomingReader.elementLevel];
        ElementEventListener handler;
        // A registered wordml listener is cast to WordmlEventHandler and recorded on the level.
        // Otherwise the cursor's generic startElement is used.
        if ((handler = incomingReader.getEventHandler(XmlNamespace.ms_2010_word_wordml)) != null) {
            ((WordmlEventHandler) handler).startChild(level.elementId,
                    level.element, this);
            level.namespaceHandler = handler;
        } else {
            incomingReader.eventHandler
                    .startElement(level.element);
        }

    }

    @Override
    public final void sendEndEvent(XmlCursor incomingReader)
            throws IOException {

        ParseState level = incomingReader.levels[incomingReader.elementLevel];
        ElementEventListener handler;
        // The end goes to endPresetValueHandler, or to generic endElement when no wordml listener
        // is registered.
        if ((handler = incomingReader.getEventHandler(XmlNamespace.ms_2010_word_wordml)) != null) {
            ((WordmlEventHandler) handler).endPresetValueHandler(level.elementId,
                    level.element);
        } else {
            incomingReader.eventHandler
                    .endElement(level.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor incomingReader, int elementId,
            StreamState aState) throws IOException {

        // Never changed, so resolveRef always returns false.
        boolean found = false;

        // reactivates the reader bound by the last sendEvent
        reader.makeActive();

        return found;

    }

    @Override
    public final int moveNextChild(XmlCursor incomingReader)
            throws IOException {

        // below the top levels, skip to the end of a non-empty element
        if (!incomingReader.levels[incomingReader.elementLevel - 1].element.elementEmpty
                && incomingReader.elementLevel > 2) {
            // Content still pending under this element is consumed here. At levels 2 and below, or
            // when the level above is empty, nothing is read.
            incomingReader.readElementEnd(false);
        }
        // Always 0, so no child is ever set up through this handler.
        return 0;
    }

}
