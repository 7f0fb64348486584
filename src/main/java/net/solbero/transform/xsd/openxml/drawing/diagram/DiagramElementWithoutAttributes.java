/*
 * Binds a diagram-namespace element with no attributes of its own to the XmlCursor event flow, and
 * rebuilds it for output. sendEvent stores the cursor in reader and passes the element to a
 * registered DiagramElementHandler2, or else to the cursor's generic handler; sendEndEvent closes
 * it the same way. Both unbind and write end in resetAttributes. unbind depends on reader having
 * been set by an earlier sendEvent. moveNextChild runs a small state machine on the ParseState
 * that accepts a run of one repeated child kind and sends everything else through invalidElement.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class DiagramElementWithoutAttributes implements Cloneable, CursorState {

    /**
     * Holds the transform passed to readElementWithMC and supplies the ctConstraint used when a
     * child is set up; it is null when the no-arg constructor is used.
     */
    final DrawingDiagramTransform parentTransform;
    /**
     * When true, the next unbind rebuilds the element; readData and unbind both clear it.
     */
    public boolean pendingWrite;
    public boolean modified;
    private boolean enabled;
    /**
     * Cursor stored by sendEvent; unbind and resolveRef read it, and clone clears it in the copy.
     */
    public XmlCursor reader;

    public DiagramElementWithoutAttributes(DrawingDiagramTransform transform) {
        enabled = false;
        parentTransform = transform;
    }

    public DiagramElementWithoutAttributes() {
        enabled = false;
        parentTransform = null;
    }

    @Override
    public final void readData(XmlCursor reader)
        throws IOException
    {
        // Only the pending-write flag is reset; nothing is read from the cursor.
        pendingWrite = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }
    
    @Override
    public final void unbind()
        throws IOException
    {
        // Without a pending write, the element stays as it was parsed.
        if(!pendingWrite)
            return;
        pendingWrite = false;
        XmlCursor cursor = reader;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        // resolver is the same ElementInfo as element; it is passed where resetAttributes expects
        // a NamespaceResolver.
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        // protectBuffer is applied to the element's buffer before resetAttributes changes the
        // element.
        cursor.protectBuffer(element.buf);
        resetAttributes(cursor, resolver, element);
    }

    @Override
    public final void write(TransformLookup stream, NamespaceResolver binder, XmlNamespace namespace, String name, ElementInfo element)
        throws IOException
    {
        // reset runs first so that the name starts at offset 0 of the buffer.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespace;
        // A namespace equal to the element's default gets no prefix; otherwise the mapped prefix
        // is appended right after the name. Example: a 4-character name and a 3-character prefix
        // give elementLength 4, prefixOffset 4 and prefixLength 3.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            String prefix = element.mapNamespace(element.elementNamespace, binder);
            element.prefixOffset = element.buf.length();
            element.buf.append(prefix);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        resetAttributes(stream, binder, element);
    }

    /**
     * Marks the element modified and sets attributeCount to 0, so existing attribute slots stay
     * allocated but none count as written.
     */
    public final void resetAttributes(TransformLookup stream, NamespaceResolver binder, ElementInfo element)
        throws IOException
    {
        element.modified = true;
        element.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            DiagramElementWithoutAttributes diagramelementwithoutattributes = (DiagramElementWithoutAttributes)super.clone();
            // The copy is shallow, so reader is cleared to keep the copy from sharing this
            // instance's cursor.
            diagramelementwithoutattributes.reader = null;
            return diagramelementwithoutattributes;
        }
        catch(CloneNotSupportedException clonenotsupportedexception)
        {
            // Unreachable while the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cursor)
        throws IOException
    {
        reader = cursor;
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // A handler registered for the diagram namespace receives this object and is recorded on
        // the ParseState; otherwise the cursor's default handler gets a plain start event.
        if (listener != null)
        {
            ((DiagramElementHandler2) listener).handle(ps.elementId, ps.element, this);
            ps.namespaceHandler = listener;
        } else
        {
            cursor.eventHandler.startElement(ps.element);
        }
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState gdb)
        throws IOException
    {
        // keeps the cursor bound by sendEvent and makes it active again
        XmlCursor cursor1 = reader;
        // The result is always false.
        boolean flag = false;
        reader = cursor1;
        reader.makeActive();
        return flag;
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
        // Mirrors sendEvent: the namespace handler's visit callback when one is registered, else a
        // plain end event.
        if (listener != null)
            ((DiagramElementHandler2) listener).visitDiagramElementWithoutAttributes(ps.elementId, ps.element);
        else
            cursor.eventHandler.endElement(ps.element);
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        // i stays negative until some state produces a result; that ends the loop, and i is
        // returned.
        int i  = -1;
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementInfo element1 = cursor.levels[cursor.elementLevel - 1].element;
        // An empty parent element has no children to read, so 0 is returned at once.
        if(element1.elementEmpty)
            return 0;
        ElementInfo info2 = cursor.readElementWithMC(parentTransform, false, 12389, 12390, 12391);
        // A null from readElementWithMC means there is nothing more to process, and yields 0.
        if(info2 == null) {
            return 0;
        }
        ps.inPreorder = false;
        ElementInfo element = info2;
        while(i < 0)  {
            switch(ps.elementState) {
                case 0:
                    // State 0 passes each remaining element to invalidElement until it returns
                    // NOELEMENT, then returns 0.
                    if(element != ElementInfo.NOELEMENT) {
                        element = cursor.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    i = 0;
                    continue;
                case 1:
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    break;
                case 2:
                case 3:
                    break;
                case 4:
                    // Each accepted repeat in state 4 counts one more child before the next
                    // element is checked as in state 5.
                    ps.elementIndex++;
                    // fall through
                case 5:
                    // An element of any other kind ends the run: the index saved in saveCount2 is
                    // restored and state 0 handles the element.
                    if(element.elementKind!= 2080) {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        continue;
                    }
                    if(element == ElementInfo.NOELEMENT) {
                        if(cursor.hasLogger())
                            cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                        if(cursor.hasScrubContext())
                            cursor.getScrubContext().hasInvalidXML = true;
                        ps.elementState = 0;
                        continue;
                    }
                    if(element.elementKind != 2080) {
                        element = cursor.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    // An element of the right kind that is not qualified is still rejected.
                    if(!element.qualified) {
                        element = cursor.invalidElement(element, 12389, 12390, 12391);
                        continue;
                    }
                    // Example: entering in state 1 with elementIndex 3 and a qualified kind-2080
                    // child stores 3 in saveCount2 and sets elementIndex to 0, then moves to state
                    // 4 and returns setupElement's result. On the next call elementIndex becomes
                    // 1; a foreign element then restores 3 and leads to a return of 0.
                    ps.elementState = 4;
                    i = cursor.setupElement(2080, parentTransform.ctConstraint);
                    continue;
                default:
                    // Any unlisted state falls back to state 0, which rejects the remaining
                    // elements.
                    cursor.levels[cursor.elementLevel].elementState = 0;
                    continue;
            }
            // states 1 to 3 start the repeated child sequence
            ps.saveCount2 = ps.elementIndex;
            ps.elementIndex = 0;
            ps.elementState = 5;
        }
        return i;
    }
}
