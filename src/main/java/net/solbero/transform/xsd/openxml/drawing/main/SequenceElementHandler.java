/*
 * Drives parsing and output of an element whose child must be one of six elements, kinds 2029 to
 * 2034, each set up with its own color type from the transform. moveNextChild reads the next child
 * and uses nextState to jump from the start state to the state expected for that child's kind.
 * That state validates the child and calls setupElement; anything else goes through
 * invalidElement. sendEvent saves the cursor in context and forwards the start event, and unbind
 * and resolveRef later rely on that cursor. write and unbind rebuild the element with no
 * attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

// Handler for an attribute-less element holding a single child of kind 2029-2034.
public final class SequenceElementHandler
        implements Cloneable, CursorState {
    final DrawingMainTransform transform;
    /**
     * unbind does nothing unless pending is true; readData and unbind both clear it.
     */
    public boolean pending, modified;
    private boolean active = false;
    /**
     * Cursor stored by sendEvent; clone sets it to null, and resolveRef calls makeActive on it, so
     * resolveRef needs sendEvent to have run first.
     */
    public XmlCursor context;

    public SequenceElementHandler(DrawingMainTransform t) { transform = t; }

    public SequenceElementHandler() { transform = null; }

    @Override
    public final void readData(XmlCursor t) throws IOException {
        // Only clears pending; child elements are read by moveNextChild instead.
        pending = false;
    }

    @Override
    public boolean isModified() { return modified; }

    // ---------- persistence ----------
    @Override
    public final void unbind() throws IOException  {
        if (!pending) return;
        pending = false;
        XmlCursor t = context;
        // Both names refer to the element at the current level.
        ElementInfo elInfo = t.levels[t.elementLevel].element, sInfo = t.levels[t.elementLevel].element;
        t.protectBuffer(elInfo.buf);
        writeAttributes(t, sInfo, elInfo);
    }

    @Override
    public final void write(TransformLookup tl,
                      NamespaceResolver nsr,
                      XmlNamespace ns,
                      String prefix,
                      ElementInfo eout)
            throws IOException {
        // Resets eout and writes the name from prefix at offset 0. A mapped namespace prefix is
        // appended after it only when the namespace differs from the default; otherwise
        // prefixLength is 0.
        eout.reset();
        eout.elementOffset = 0;
        eout.buf.append(prefix);
        eout.elementLength = eout.buf.length();
        eout.elementNamespace = ns;

        if (eout.elementNamespace == eout.defaultNamespace)
            eout.prefixLength = 0;
        else {
            String prf = eout.mapNamespace(eout.elementNamespace, nsr);
            eout.prefixOffset = eout.buf.length();
            eout.buf.append(prf);
            eout.prefixLength = eout.buf.length() - eout.prefixOffset;
        }

        writeAttributes(tl, nsr, eout);
    }

    public final void writeAttributes(TransformLookup tl, NamespaceResolver nsr, ElementInfo sInfo) throws IOException {
        ElementInfo out = sInfo;
        // Flags the element as modified and sets its attribute count to 0, which is all the
        // attribute output this element has.
        out.modified = true;
        // This element has no attributes.
        out.attributeCount = 0;
    }

    @Override
    public final Object clone() {
        try {
            // Shallow copy through Object.clone; context is dropped so the copy is not tied to the
            // original's cursor.
            SequenceElementHandler retval = (SequenceElementHandler)super.clone();
            retval.context = null;
            return retval;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone cannot throw here.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor t) throws IOException {}

    @Override
    public final void sendEvent(XmlCursor t) throws IOException {
        context = t;

        ParseState lc = t.levels[t.elementLevel];
        ElementEventListener nh = t.getEventHandler(XmlNamespace.openxml_drawing_main);
        // Besides forwarding the start event, records the namespace handler on this level when one
        // exists.
        if (nh != null) {((DrawingMainHandler)nh).handle(lc.elementId, lc.element, this); lc.namespaceHandler = nh;}
        else t.eventHandler.startElement(lc.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor t) throws IOException  {
        ParseState lc = t.levels[t.elementLevel];
        ElementEventListener nh = t.getEventHandler(XmlNamespace.openxml_drawing_main);
        // The end event goes to enterSequenceElementHandler on the namespace handler, or to the
        // cursor's generic endElement.
        if (nh != null) ((DrawingMainHandler)nh).enterSequenceElementHandler(lc.elementId, lc.element);
        else t.eventHandler.endElement(lc.element);
    }

    @Override
    public boolean resolveRef(XmlCursor t, int refLevel, StreamState ss)
            throws IOException {
        boolean retval = false;

        // Make the bound cursor active again
        context.makeActive();
        return retval;
    }

    @Override
    public final int moveNextChild(XmlCursor t) throws IOException  {
        int nextElementId = -1;

        ParseState lc = t.levels[t.elementLevel];
        ElementInfo parentInfo = t.levels[t.elementLevel-1].element;

        // An empty parent has no child to read, so 0 is returned at once.
        if (parentInfo.elementEmpty) return 0;

        // Reads the next child element; null means nothing to read and also yields 0.
        ElementInfo oNode = t.readElementWithMC(transform, false, 9275, 9276, 9277);
        if (oNode == null) return 0;

        lc.inPreorder = false;

        // Loops until a non-negative child id is chosen. States 1 to 3 fall through to nextState,
        // states 4 to 9 check the child and set it up, and state 0 rejects extra elements and
        // returns 0 once none remain.
        while (nextElementId < 0) {

            switch (lc.elementState) {
                case 0: // StFinished
                    if (oNode != ElementInfo.NOELEMENT) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}

                    nextElementId = 0;
                    continue;
                // Example: in state 1 with a child of kind 2031, recovery is set to state 2 and
                // index 0, and nextState returns 6. The next pass through case 6 then sets up the
                // child with hslColorType and finishes.
                case 1: // StBeforeChildren
                    lc.recoveryState = 2; // StAmbiguousA
                    lc.recoveryIndex = 0;
                    break;
                case 2: // StAmbiguousA
                case 3: // StAmbiguousB
                    break;

                case 4: //StReachedA
                    // Reaching the end of the element while a child is still expected is logged
                    // and flagged as invalid XML, then the state moves to finished.
                    if (oNode == ElementInfo.NOELEMENT) { if (t.hasLogger()) {
                        t.getLogger().logWarning("The element '" + t.getFullPath() + "' ended invalidly");
                    }
                        if (t.hasScrubContext())
                            t.getScrubContext().hasInvalidXML = true;
                        lc.elementState = 0/*StFinished*/; continue;}

                    // A wrong kind or an unqualified name is handed to invalidElement, and the
                    // loop re-examines whatever it returns in the same state.
                    if (oNode.elementKind != 2029) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    if (!oNode.qualified) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    // Finished is set before setupElement, so the next call starts in state 0 and
                    // treats any further sibling as invalid.
                    lc.elementState = 0/*StFinished*/;
                    nextElementId = t.setupElement(2029, transform.scRgbColorType);continue;
                case 5: //StReachedB
                    if (oNode == ElementInfo.NOELEMENT) { if (t.hasLogger()) {
                        t.getLogger().logWarning("The element '" + t.getFullPath() + "' ended invalidly");
                    }
                        if (t.hasScrubContext())
                            t.getScrubContext().hasInvalidXML = true;
                        lc.elementState = 0/*StFinished*/; continue;}

                    if (oNode.elementKind != 2030) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    if (!oNode.qualified) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    lc.elementState = 0/*StFinished*/;
                    nextElementId = t.setupElement(2030, transform.sRgbColorType);continue;
                case 6: //StReachedC
                    if (oNode == ElementInfo.NOELEMENT) { if (t.hasLogger()) {
                        t.getLogger().logWarning("The element '" + t.getFullPath() + "' ended invalidly");
                    }
                        if (t.hasScrubContext())
                            t.getScrubContext().hasInvalidXML = true;
                        lc.elementState = 0/*StFinished*/; continue;}

                    if (oNode.elementKind != 2031) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    if (!oNode.qualified) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    lc.elementState = 0/*StFinished*/;
                    nextElementId = t.setupElement(2031, transform.hslColorType);continue;
                case 7: //StReachedD
                    if (oNode == ElementInfo.NOELEMENT) { if (t.hasLogger()) {
                        t.getLogger().logWarning("The element '" + t.getFullPath() + "' ended invalidly");
                    }
                        if (t.hasScrubContext())
                            t.getScrubContext().hasInvalidXML = true;
                        lc.elementState = 0/*StFinished*/; continue;}

                    if (oNode.elementKind != 2032) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    if (!oNode.qualified) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    lc.elementState = 0/*StFinished*/;
                    nextElementId = t.setupElement(2032, transform.systemColorType);continue;
                case 8: //StReachedE
                    if (oNode == ElementInfo.NOELEMENT) { if (t.hasLogger()) {
                        t.getLogger().logWarning("The element '" + t.getFullPath() + "' ended invalidly");
                    }
                        if (t.hasScrubContext())
                            t.getScrubContext().hasInvalidXML = true;
                        lc.elementState = 0/*StFinished*/; continue;}

                    if (oNode.elementKind != 2033) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    if (!oNode.qualified) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    lc.elementState = 0/*StFinished*/;
                    nextElementId = t.setupElement(2033, transform.schemeColorType);continue;
                case 9: //StReachedF
                    if (oNode == ElementInfo.NOELEMENT) { if (t.hasLogger()) {
                        t.getLogger().logWarning("The element '" + t.getFullPath() + "' ended invalidly");
                    }
                        if (t.hasScrubContext())
                            t.getScrubContext().hasInvalidXML = true;
                        lc.elementState = 0/*StFinished*/; continue;}

                    if (oNode.elementKind != 2034) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    if (!oNode.qualified) { oNode = t.invalidElement(oNode, 9275, 9276, 9277); continue;}
                    lc.elementState = 0/*StFinished*/;
                    nextElementId = t.setupElement(2034, transform.presetColorType);continue;
                // Unknown states are forced to finished.
                default: t.levels[t.elementLevel].elementState = 0/*StFinished*/; continue;
            }

            // Only reached from states 1 to 3; the child's kind picks the state in which it is
            // checked.
            lc.elementState = nextState(t, oNode);
        }

        return nextElementId;
    }

    /**
     * Maps kinds 2029 to 2034 to states 4 to 9 in order; any other kind gives 0, where case 0
     * passes the element to invalidElement.
     */
    private int nextState(XmlCursor t, ElementInfo ni)
            throws IOException {
        switch (ni.elementKind) {
            case 2029:
                return 4/*StReachedA*/;
            case 2030:
                return 5/*StReachedB*/;
            case 2031:
                return 6/*StReachedC*/;
            case 2032:
                return 7/*StReachedD*/;
            case 2033:
                return 8/*StReachedE*/;
            case 2034:
                return 9/*StReachedF*/;
            default:
                return 0/*StFinished*/;
        }
    }
}
