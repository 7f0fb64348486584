/*
 * Builds, dispatches and parses a presentation element that carries no attributes and holds a run
 * of repeated children of kind 2240, each set up with the owner's repeatedChildDef. write fills
 * the tag buffer with name and prefix, while writeAttributes only marks the tag modified and
 * clears its attribute count. sendEvent and sendEndEvent go to the presentation handler's
 * startElement and endRepeatedElement, or to the cursor's generic listener when no handler is
 * registered. moveNextChild is called once per child and keeps its position between calls in the
 * ParseState fields elementState, elementIndex and saveCount2.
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

public final class RepeatedChildHandler implements Cloneable, CursorState {
    final MsooxPresentationTransform owner;
    public RepeatedChildHandler(MsooxPresentationTransform owner) {
        this.owner = owner;
    }
    public RepeatedChildHandler() {
        this.owner = null;
    }
    public void readData(XmlCursor x) throws IOException { pending = false; }
    public boolean isModified() { return modified; }
    /**
     * With no attributes to emit, unbind only clears pending, calls protectBuffer on the current
     * element's buffer and resets that element's attribute count.
     */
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
        // Nothing is appended, so the tag keeps zero attributes.
        tag.modified = true; tag.attributeCount = 0; ElementInfo.AttributeInfo attr = null;
    }
    public Object clone() { try { RepeatedChildHandler copy = (RepeatedChildHandler)super.clone(); copy.context = null; return copy; } catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); } }
    public void setVariables(XmlCursor x) throws IOException { }
    public void sendEvent(XmlCursor x) throws IOException { context = x;
        ParseState s = x.levels[x.elementLevel]; ElementEventListener h = x.getEventHandler(XmlNamespace.openxml_presentation);
        if (h != null) { ((PresentationHandler)h).startElement(s.elementId, s.element, this); s.namespaceHandler = h; } else { x.eventHandler.startElement(s.element); } }
    public void sendEndEvent(XmlCursor x) throws IOException { ParseState s = x.levels[x.elementLevel]; ElementEventListener h = x.getEventHandler(XmlNamespace.openxml_presentation);
        if (h != null) { ((PresentationHandler)h).endRepeatedElement(s.elementId, s.element); } else { x.eventHandler.endElement(s.element); } }
    
    public boolean pending, modified;
    public XmlCursor context;
    
    // Reactivates the cursor already bound to this state; the passed cursor is not used.
    public boolean resolveRef(XmlCursor x, int key, StreamState mergeDown) throws IOException {
        XmlCursor current = context; boolean retval = false; context = current; context.makeActive();
    return retval; }
    public int moveNextChild(XmlCursor x) throws IOException { int retval = -1; ParseState s = x.levels[x.elementLevel];
        if (x.levels[x.elementLevel-1].element.elementEmpty) return 0;
        ElementInfo child = x.readElementWithMC(owner, false, 16619, 16620, 16621);
        if (child == null) return 0;
        s.inPreorder = false;
        // States 4 and 5 read up to nine repeated child elements; state 0 skips the rest as invalid.
        while (retval < 0) {
            switch (s.elementState) {
            case 0:
                if (child != ElementInfo.NOELEMENT) { child = x.invalidElement(child, 16619, 16620, 16621); continue; }
                retval = 0; continue;
            // State 1 primes the recovery fields; states 1 to 3 then start the run below the
            // switch.
            case 1: s.recoveryState = 2; s.recoveryIndex = 0; break;
            case 2: case 3: break;
            case 4:
                // Each return to state 4 means one more child was accepted, so the index counts
                // them: the first child is checked at 0 and the ninth at 8.
                s.elementIndex++;
            case 5:
                // Worked trace: after the ninth child, state 4 raises elementIndex from 8 to 9, so
                // the tenth is refused here, elementIndex is restored from saveCount2, and state 0
                // rejects that child.
                if (s.elementIndex == 9) { s.elementIndex = s.saveCount2; s.elementState = 0; continue; }
                // A child of a different kind likewise ends the run and restores the saved index.
                if (child.elementKind != 2240) { s.elementIndex = s.saveCount2; s.elementState = 0; continue; }
                // An early end of the element is logged and flagged on the scrub context.
                if (child == ElementInfo.NOELEMENT) {
                    if (x.hasLogger()) x.getLogger().logWarning("The element '" + x.getFullPath() + "' ended invalidly");
                    if (x.hasScrubContext()) x.getScrubContext().hasInvalidXML = true;
                    s.elementState = 0; continue;
                }
                if (child.elementKind != 2240) { child = x.invalidElement(child, 16619, 16620, 16621); continue; }
                if (!child.qualified) { child = x.invalidElement(child, 16619, 16620, 16621); continue; }
                // State 4 makes the next call count this child before it checks the following one.
                s.elementState = 4;
                retval = x.setupElement(2240, owner.repeatedChildDef);
                continue;
            default: x.levels[x.elementLevel].elementState = 0; continue;
            }
            // Entering the run saves the current elementIndex in saveCount2, restarts the count at
            // 0 and goes to state 5, which skips the increment for the first child.
            s.saveCount2 = s.elementIndex; s.elementIndex = 0; s.elementState = 5;
        }
        return retval; }

}
