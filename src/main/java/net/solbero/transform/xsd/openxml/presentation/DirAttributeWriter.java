/*
 * Builds and dispatches one presentation element whose only possible attribute is an unprefixed
 * dir, its text taken from the owner's stTransitionSideDirectionType enumeration. write lays the
 * element's name, prefix and attributes into the tag's buffer. unbind rewrites only the attributes
 * when pending is set, using the cursor that sendEvent stored in context. sendEvent and
 * sendEndEvent pass the element to a registered presentation handler, or else to the cursor's
 * generic listener.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class DirAttributeWriter implements Cloneable, CursorState {
    final MsooxPresentationTransform owner;
    public DirAttributeWriter(MsooxPresentationTransform owner) {
        this.owner = owner;
    }
    /**
     * Leaves owner null, so an instance made this way must keep dirEnabled false, because
     * writeAttributes reads owner whenever that flag is set.
     */
    public DirAttributeWriter() {
        this.owner = null;
    }
    public void readData(XmlCursor x) throws IOException { pending = false; }
    public boolean isModified() { return modified; }
    public void unbind() throws IOException {
        if (!pending) return;
        // pending is cleared before writing, so it stays false even when writeAttributes throws.
        pending = false;
        // Relies on context having been set by sendEvent; target and y are the same element at the
        // cursor's current level, and its buffer is passed to protectBuffer before attributes are
        // appended to it.
        XmlCursor x = context; ElementInfo target = x.levels[x.elementLevel].element;
        ElementInfo y = x.levels[x.elementLevel].element;
        x.protectBuffer(target.buf);
        writeAttributes(x, y, target);
    }
    public void write(TransformLookup currentVersion, NamespaceResolver pathContext, XmlNamespace tagNamespace, String name, ElementInfo tag) throws IOException {
        // Example: name "foo" gives elementOffset 0 and elementLength 3; a non-default namespace
        // then puts its mapped string at prefixOffset 3.
        tag.reset(); tag.elementOffset = 0; tag.buf.append(name);
        tag.elementLength = tag.buf.length();
        tag.elementNamespace = tagNamespace;
        if (tag.elementNamespace == tag.defaultNamespace) {
            tag.prefixLength = 0;
        } else {
            String uri = tag.mapNamespace(tag.elementNamespace, pathContext);
            tag.prefixOffset = tag.buf.length(); tag.buf.append(uri); tag.prefixLength = tag.buf.length() - tag.prefixOffset;
        }
        writeAttributes(currentVersion, pathContext, tag);
    }
    private boolean suppressed = false;
    public void writeAttributes(TransformLookup currentVersion, NamespaceResolver pathContext, ElementInfo tag) throws IOException {
        // Resetting attributeCount to 0 discards earlier attributes but keeps their slot objects
        // for reuse.
        tag.modified = true; tag.attributeCount = 0; ElementInfo.AttributeInfo attr = null;
        if ((dirEnabled)) {
            if (tag.attributes[tag.attributeCount] == null) tag.attributes[tag.attributeCount] = tag.newAttribute();
            attr = tag.attributes[tag.attributeCount]; ++tag.attributeCount;
            attr.kind = 0;
            StringBuffer buf = tag.buf;
            // The value is appended before the name, and each span is recorded as the buffer
            // length before and after its append.
            attr.valueOffset = buf.length(); owner.stTransitionSideDirectionType.unmapEnumeration(buf, enumValue); attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length(); buf.append("dir"); attr.nameLength = buf.length() - attr.nameOffset; attr.prefixLength = 0; attr.namespace = XmlNamespace.unknownNamespace;
        }
    }
    /**
     * The clone shares owner but gets a null context, so it must receive sendEvent before unbind
     * or resolveRef is called.
     */
    public Object clone() { try { DirAttributeWriter copy = (DirAttributeWriter)super.clone(); copy.context = null; return copy; } catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); } }
    public void setVariables(XmlCursor x) throws IOException { }
    public void sendEvent(XmlCursor x) throws IOException { context = x;
        ParseState s = x.levels[x.elementLevel]; ElementEventListener h = x.getEventHandler(XmlNamespace.openxml_presentation);
        if (h != null) { ((PresentationHandler)h).handleDirAttributeWriter(s.elementId, s.element, this); s.namespaceHandler = h; } else { x.eventHandler.startElement(s.element); } }
    public void sendEndEvent(XmlCursor x) throws IOException { ParseState s = x.levels[x.elementLevel]; ElementEventListener h = x.getEventHandler(XmlNamespace.openxml_presentation);
        if (h != null) { ((PresentationHandler)h).endDirAttributeWriter(s.elementId, s.element); } else { x.eventHandler.endElement(s.element); } }
    
    public boolean pending, modified; public int enumValue;
    public boolean dirEnabled;
    public XmlCursor context;
    
    // Reactivates the cursor already bound to this state; the passed cursor is not used.
    public boolean resolveRef(XmlCursor x, int key, StreamState mergeDown) throws IOException {
        XmlCursor current = context; boolean retval = false; context = current; context.makeActive();
    return retval; }
    public int moveNextChild(XmlCursor x) throws IOException {
        // Reads no child: unless the parent level's element is empty or the level is 2 or less, it
        // skips to the element's end, and it returns 0 either way.
        if ((x.levels[x.elementLevel-1].element.elementEmpty) || (x.elementLevel <= 2)) return 0;
        x.readElementEnd(false); return 0; }

}
