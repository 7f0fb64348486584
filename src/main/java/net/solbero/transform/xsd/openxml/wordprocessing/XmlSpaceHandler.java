/*
 * Handles a wordprocessing element whose children are skipped and which carries up to two
 * long-valued attributes, kinds 2305 and 2234. readAttributes parses these from the cursor into
 * hasWord/wordValue and hasSpace/spaceValue. write and writeAttributes rebuild the element from
 * those fields and emit them as "w" and "space" in the wordprocessing namespace. readAttributes
 * and unbind use the cursor that sendEvent saved in context, so sendEvent has to run first.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

//
// Helper class to handle streaming input elements
//
public final class XmlSpaceHandler implements Cloneable, CursorState {
final MsooxWordProcessingTransform transform;
    public XmlSpaceHandler(MsooxWordProcessingTransform transform) { this.transform = transform; }
    public XmlSpaceHandler() { transform = null; }    
    @Override
    public final void readData(XmlCursor r) throws IOException {
        // Unbinding here lets the next readAttributes parse the element again.
        bound = false;
    }
    public final void flush(TransformLookup transformLookup) throws IOException { 
        // The flushed flag is set only on the first call, but both presence flags are cleared on
        // every call, so values from a previous element never carry over.
        if (!flushed) {
            markFlushed(transformLookup);
        }
        hasWord = false;
        hasSpace = false;
    }
    private void markFlushed(TransformLookup transformLookup) throws IOException { 
        flushed = true;
    }
    private boolean flushed = false;
    @Override
    public boolean isModified() { return modified; }
    public final void readAttributes() throws IOException {
        // The attributes are parsed once per binding. Later calls return without touching the
        // values until readData or unbind clears bound.
        if (bound) return;
        bound = true;
        modified = false;
        XmlCursor r = context;
        // The cursor serves as the TransformLookup. Flushing first means an attribute missing from
        // this element reads as absent.
        flush(r);
        ElementInfo ei = r.getElementAttributeIds(this.transform);
        for (int i=0; i<ei.attributeCount;i++) {
            ElementInfo.AttributeInfo ai = ei.attributes[i];
            StringBuffer buf = ai.element.buf;
            int offset = ai.valueOffset;
            int length = ai.valueLength;
            // Each value is decoded from its slice of the owning element's buffer. Kinds other
            // than 2305 and 2234 are ignored and dropped on output.
            switch (ai.kind) {
                case 2305:
                    hasWord = true;
                    wordValue = StringBufferLongs.read(buf,offset,length);
                    break;
                case 2234:
                    hasSpace = true;
                    spaceValue = StringBufferLongs.read(buf,offset,length);
                    break;
                default:
            }
        }
    }
    @Override
    public final void unbind() throws IOException {
        // Without a preceding readAttributes there is nothing to write back, so the call does
        // nothing.
        if (!bound) return;
        bound = false;
        XmlCursor r = context;
        ElementInfo ei = r.levels[r.elementLevel].element;
        ElementInfo element = r.levels[r.elementLevel].element;
        // The buffer is protected first because writeAttributes appends the rebuilt values to it.
        r.protectBuffer(ei.buf);
        writeAttributes(r, element, ei);
    }
    @Override
    public final void write(TransformLookup transformLookup,NamespaceResolver prefixLookup,XmlNamespace namespace,String elementType,ElementInfo ei) 
        throws IOException 
    {
        // The name, prefix and attributes are all appended to the one buffer. A 5-character
        // elementType gives elementOffset 0 and elementLength 5, and a prefix then starts at 5.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(elementType);
        ei.elementLength = (ei.buf.length());
        // Ensure the namespace is set for the element     
        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace) {
            // Default namespace (no prefix)
            ei.prefixLength = 0;
        } else {
            String prefix = ei.mapNamespace(ei.elementNamespace,prefixLookup);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length()-ei.prefixOffset;
        }
        writeAttributes(transformLookup,prefixLookup,ei);
    }
    public final void writeAttributes(TransformLookup lookup,NamespaceResolver prefixLookup,ElementInfo ei) 
        throws IOException 
    {
        ei.modified = true;
        String mapPrefix = null;
        // The list is rebuilt from count 0, with "w" first and "space" second. With both flags set
        // they land in attributes[0] and [1]. With only hasSpace set, "space" goes in
        // attributes[0].
        ei.attributeCount = 0;
        if (hasWord) {
            ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
            // Existing AttributeInfo slots are reused, and a new one is allocated only when the
            // slot is empty.
            if (ai == null)
                ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            // Value, name and prefix are appended in that order, each recorded by offset and
            // length. If the buffer holds 10 characters and the value takes 2, valueOffset is 10
            // and valueLength is 2, and the name then starts at 12 with length 1.
            ai.valueOffset = buf.length(); StringBufferLongs.append(buf,wordValue); ai.valueLength = buf.length()-ai.valueOffset;
            ai.nameOffset = buf.length(); buf.append("w"); ai.nameLength = buf.length()-ai.nameOffset;
            // The prefix is looked up at most once per call and shared by both attributes.
            if (mapPrefix == null) mapPrefix = prefixLookup.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            ai.prefixOffset = buf.length(); buf.append(mapPrefix); ai.prefixLength = buf.length()-ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
        if (hasSpace) {
            ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
            if (ai == null)
                ei.attributes[ei.attributeCount] = ai = ei.newAttribute();
            ei.attributeCount++;
            ai.kind = 0;
            StringBuffer buf = ei.buf;
            ai.valueOffset = buf.length(); StringBufferLongs.append(buf,spaceValue); ai.valueLength = buf.length()-ai.valueOffset;
            ai.nameOffset = buf.length(); buf.append("space"); ai.nameLength = buf.length()-ai.nameOffset;
            if (mapPrefix == null) mapPrefix = prefixLookup.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
            ai.prefixOffset = buf.length(); buf.append(mapPrefix); ai.prefixLength = buf.length()-ai.prefixOffset;
            ai.namespace = XmlNamespace.openxml_wordprocessing;
        }
    }
    public boolean modified;
    /**
     * Each presence flag says whether its value was read and will be written. The value is
     * meaningless while the flag is false.
     */
    public boolean hasSpace;public long spaceValue;
    public boolean hasWord;public long wordValue;
    public boolean bound;
    @Override
    public final Object clone() {
        try {
            // This is a shallow copy that keeps the parsed values and flags but drops the cursor.
            XmlSpaceHandler v = (XmlSpaceHandler)super.clone();
            v.context = null;
            return v;
        }
        catch(CloneNotSupportedException e) { throw new Error("Can't happen???"); }
    }
    public XmlCursor context;
    @Override
    public void setVariables(XmlCursor r) throws IOException {
    }
    @Override
    public final void sendEvent(XmlCursor r) throws IOException {
        context = r;
        ParseState parse = r.levels[r.elementLevel];
        ElementEventListener l = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (l != null) {
            ((WordprocessingHandler)l).handle(parse.elementId, parse.element, this);
            parse.namespaceHandler = l;
        }
        else
            r.eventHandler.startElement(parse.element);
    }
    @Override
    public final void sendEndEvent(XmlCursor r) throws IOException {
        ParseState parse = r.levels[r.elementLevel];
        ElementEventListener l = r.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (l != null) ((WordprocessingHandler)l).afterXmlSpaceHandler(parse.elementId, parse.element);
        else r.eventHandler.endElement(parse.element);
    }
    @Override
    public boolean resolveRef(XmlCursor r,int valueRef,StreamState binder) throws IOException {
        XmlCursor c = context;
        context = c;
        context.makeActive(); 
        return false;
    }
    @Override
    public final int moveNextChild(XmlCursor r) throws IOException {
        // No child is ever set up. A non-empty element is consumed up to its end, but only above
        // level 2, and the call returns 0 like ChildSequenceHandler when no child is left.
        if (!r.levels[r.elementLevel-1].element.elementEmpty) {
            if (r.elementLevel>2)
                r.readElementEnd(false);
        }
        return 0;
    }
}
