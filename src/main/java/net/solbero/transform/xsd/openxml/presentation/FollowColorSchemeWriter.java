/*
 * Builds, dispatches and parses one presentation element whose only possible attribute is an
 * unprefixed followColorScheme, its text taken from the owner's stOleObjectFollowColorScheme
 * enumeration. write fills the tag buffer with name, prefix and attributes, and unbind redoes only
 * the attributes when pending is set, using the cursor saved by sendEvent. On input, moveNextChild
 * runs a small state machine over the ParseState. It accepts one child of kind 2044, sets it up
 * with the owner's extensionList, and passes other children to invalidElement.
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

public final class FollowColorSchemeWriter implements Cloneable, CursorState {
    final MsooxPresentationTransform owner;
    public FollowColorSchemeWriter(MsooxPresentationTransform owner) {
        this.owner = owner;
    }
    public FollowColorSchemeWriter() {
        this.owner = null;
    }
    public void readData(XmlCursor x) throws IOException { pending = false; }
    public boolean isModified() { return modified; }
    public void unbind() throws IOException {
        if (!pending) return;
        pending = false;
        XmlCursor x = context; ElementInfo target = x.levels[x.elementLevel].element;
        ElementInfo y = x.levels[x.elementLevel].element;
        x.protectBuffer(target.buf);
        writeAttributes(x, y, target);
    }
    public void write(TransformLookup currentVersion, NamespaceResolver pathContext, XmlNamespace tagNamespace, String name, ElementInfo tag) throws IOException {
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
        tag.modified = true; tag.attributeCount = 0; ElementInfo.AttributeInfo attr = null;
        // followEnabled alone decides whether the attribute is written; enumValue is read only
        // when it is true.
        if ((followEnabled)) {
            if (tag.attributes[tag.attributeCount] == null) tag.attributes[tag.attributeCount] = tag.newAttribute();
            attr = tag.attributes[tag.attributeCount]; ++tag.attributeCount;
            attr.kind = 0;
            StringBuffer buf = tag.buf;
            // The value text precedes the attribute name in the buffer, and each span is measured
            // by the buffer length before and after its append.
            attr.valueOffset = buf.length(); owner.stOleObjectFollowColorScheme.unmapEnumeration(buf, enumValue); attr.valueLength = buf.length() - attr.valueOffset;
            attr.nameOffset = buf.length(); buf.append("followColorScheme"); attr.nameLength = buf.length() - attr.nameOffset; attr.prefixLength = 0; attr.namespace = XmlNamespace.unknownNamespace;
        }
    }
    public Object clone() { try { FollowColorSchemeWriter copy = (FollowColorSchemeWriter)super.clone(); copy.context = null; return copy; } catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); } }
    public void setVariables(XmlCursor x) throws IOException { }
    /**
     * Stores the cursor for unbind and resolveRef, then records the handler on the ParseState only
     * when the presentation handler took the start event.
     */
    public void sendEvent(XmlCursor x) throws IOException { context = x;
        ParseState s = x.levels[x.elementLevel]; ElementEventListener h = x.getEventHandler(XmlNamespace.openxml_presentation);
        if (h != null) { ((PresentationHandler)h).handleOleObjectEmbedHandler(s.elementId, s.element, this); s.namespaceHandler = h; } else { x.eventHandler.startElement(s.element); } }
    public void sendEndEvent(XmlCursor x) throws IOException { ParseState s = x.levels[x.elementLevel]; ElementEventListener h = x.getEventHandler(XmlNamespace.openxml_presentation);
        if (h != null) { ((PresentationHandler)h).endOleObjectEmbedHandler(s.elementId, s.element); } else { x.eventHandler.endElement(s.element); } }
    
    public boolean pending, modified; public int enumValue;
    public boolean followEnabled;
    public XmlCursor context;
    
    // Reactivates the cursor already bound to this state; the passed cursor is not used.
    public boolean resolveRef(XmlCursor x, int key, StreamState mergeDown) throws IOException {
        XmlCursor current = context; boolean retval = false; context = current; context.makeActive();
    return retval; }
    public int moveNextChild(XmlCursor x) throws IOException { int retval = -1; ParseState s = x.levels[x.elementLevel];
        // An empty parent level yields 0 without reading anything.
        if (x.levels[x.elementLevel-1].element.elementEmpty) return 0;
        ElementInfo child = x.readElementWithMC(owner, false, 16619, 16620, 16621);
        // A null from readElementWithMC also ends the scan with 0.
        if (child == null) return 0;
        s.inPreorder = false;
        // State 0 skips remaining elements as invalid until the end; states 1-3 expect the single child element.
        while (retval < 0) {
            switch (s.elementState) {
            // Each invalidElement call returns the next child to test; reaching NOELEMENT ends the
            // loop with 0.
            case 0:
                if (child != ElementInfo.NOELEMENT) { child = x.invalidElement(child, 16619, 16620, 16621); continue; }
                retval = 0; continue;
            // State 1 only primes the recovery fields, then shares the checks below the switch
            // with states 2 and 3.
            case 1: s.recoveryState = 2; s.recoveryIndex = 0; break;
            case 2: case 3: break;
            // An unknown state is reset to 0 and re-run, so the loop always lands in a handled
            // case.
            default: x.levels[x.elementLevel].elementState = 0; continue;
            }
            // A child of another kind restores elementIndex from saveCount2 and drops to state 0,
            // where that child is rejected.
            if (child.elementKind != 2044) { s.elementIndex = s.saveCount2; s.elementState = 0; continue; }
            // An early end of the element is logged as a warning and flagged on the scrub context
            // before falling back to state 0.
            if (child == ElementInfo.NOELEMENT) {
                if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
                if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
                s.elementState = 0; continue;
            }
            if (child.elementKind != 2044) { child = x.invalidElement(child, 16619, 16620, 16621); continue; }
            // An unqualified child of the right kind is rejected too.
            if (!child.qualified) { child = x.invalidElement(child, 16619, 16620, 16621); continue; }
            // Accepting the child moves to state 0, so any later sibling is rejected;
            // setupElement's result ends the loop once it is 0 or more.
            s.elementState = 0;
            retval = x.setupElement(2044, owner.extensionList);
        }
        return retval; }

}
