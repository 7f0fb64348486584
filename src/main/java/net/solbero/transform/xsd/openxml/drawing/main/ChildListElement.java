/*
 * Handles one drawing-main element whose content is a fixed sequence of two child elements: kind
 * 2420, then kind 2421. sendEvent binds the cursor and passes the element either to a
 * DrawingMainHandler registered for the namespace or to the cursor's generic event handler.
 * moveNextChild then runs a small state machine, kept in the level's ParseState, that checks each
 * child in order and sets it up. write rebuilds the element's name and prefix in an ElementInfo
 * buffer. unbind writes the element back through the bound cursor, but only when dirty is set. The
 * element has no attributes of its own, so writing leaves the attribute count at zero.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildListElement implements Cloneable, CursorState
{

    public ChildListElement(DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public ChildListElement()
    {
        this.transform = null;
    }

    /**
     * No content is read here; clearing dirty makes a later unbind a no-op until a caller sets the
     * flag again.
     */
    public final void readData(XmlCursor reader) throws IOException
    {
        dirty = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Acts only when dirty is true and uses the cursor stored by sendEvent, so sendEvent must have
     * run first. The current level's ElementInfo serves as both the resolver argument and the
     * element being written.
     */
    public final void unbind() throws IOException
    {
        if(!dirty)
            return;
        dirty = false;
        XmlCursor reader = this.reader;
        ElementInfo pinfo = reader.levels[reader.elementLevel].element;
        ElementInfo info = reader.levels[reader.elementLevel].element;
        // This runs before writeAttributes, which appends to and resets counts in that same
        // buffer.
        reader.protectBuffer(pinfo.buf);
        writeAttributes(reader, info, pinfo);
    }

    /**
     * Resets pinfo and lays out its buffer as the tag at offset 0, followed by the prefix only
     * when the namespace differs from the default. For example, tag "x" with prefix "a" gives buf
     * "xa", elementLength 1, prefixOffset 1 and prefixLength 1.
     */
    public final void write(TransformLookup stream, NamespaceResolver resolver, XmlNamespace ns, String tag, ElementInfo pinfo)
        throws IOException
    {
        pinfo.reset();
        pinfo.elementOffset = 0;
        pinfo.buf.append(tag);
        pinfo.elementLength = pinfo.buf.length();
        pinfo.elementNamespace = ns;
        // Namespaces are compared by reference, so an equal but distinct XmlNamespace object is
        // treated as non-default and gets a mapped prefix.
        if(pinfo.elementNamespace == pinfo.defaultNamespace)
        {
            pinfo.prefixLength = 0;
        } else
        {
            String prefix = pinfo.mapNamespace(pinfo.elementNamespace, resolver);
            pinfo.prefixOffset = pinfo.buf.length();
            pinfo.buf.append(prefix);
            pinfo.prefixLength = pinfo.buf.length() - pinfo.prefixOffset;
        }
        writeAttributes(stream, resolver, pinfo);
    }

    /**
     * Marks the element modified and sets attributeCount to 0, so any attributes already held in
     * pinfo are dropped from what is written.
     */
    public final void writeAttributes(TransformLookup stream, NamespaceResolver resolver, ElementInfo pinfo)
        throws IOException
    {
        pinfo.modified = true;
ElementInfo.AttributeInfo aInfo = null;
        pinfo.attributeCount = 0;
    }

    /**
     * Shallow copy with reader cleared, so the copy must go through its own sendEvent before
     * unbind or resolveRef can use a cursor.
     */
    public final Object clone()
    {
        try
        {
            ChildListElement copy = (ChildListElement)super.clone();
            copy.reader = null;
            return copy;
        }
        catch(CloneNotSupportedException cnse)
        {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can\'t happen???");
        }
    }

    public void setVariables(XmlCursor reader) throws IOException
    {
    }

    /**
     * Stores the cursor for later use by unbind and resolveRef. A registered handler receives the
     * element id, the info and this object, and is recorded as the level's namespaceHandler;
     * otherwise startElement goes to the generic handler.
     */
    public final void sendEvent(XmlCursor reader) throws IOException
    {
        this.reader = reader;
        ParseState parent = reader.levels[reader.elementLevel];
        ElementEventListener delegate = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(delegate != null)
        {
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).handle(parent.elementId, parent.element, this);
            parent.namespaceHandler = delegate;
        } else
        {
            reader.eventHandler.startElement(parent.element);
        }
    }

    /**
     * Closing counterpart of sendEvent: the registered handler gets enterChildListElement,
     * otherwise the generic handler gets endElement.
     */
    public final void sendEndEvent(XmlCursor reader) throws IOException
    {
        ParseState parent = reader.levels[reader.elementLevel];
        ElementEventListener delegate = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
        if(delegate != null)
            ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)delegate).enterChildListElement(parent.elementId, parent.element);
        else
            reader.eventHandler.endElement(parent.element);
    }

    public boolean resolveRef(XmlCursor reader, int refId, StreamState context) throws IOException
    {
        // Reactivates the cursor bound in sendEvent, not the one passed in
        this.reader.makeActive();
        return false;
    }

    /**
     * Returns 0 when nothing more is to be read, otherwise the value setupElement returns for the
     * next child. result starts at -1 so the loop runs until some branch assigns it.
     */
    public final int moveNextChild(XmlCursor reader) throws IOException
    {
        int result = -1;
        ParseState parent = reader.levels[reader.elementLevel];
        // When the element one level up is flagged empty, there is no child to read.
        if(reader.levels[reader.elementLevel - 1].element.elementEmpty)
            return 0;
        // The same three numbers are passed to every invalidElement call below.
        ElementInfo info = reader.readElementWithMC(transform, false, 9275, 9276, 9277);
        if(info == null)
            return 0;
        parent.inPreorder = false;
        // States 1-3 expect element 2420; state 4 (after 2420) expects element 2421
        while(result < 0)
        {
            switch(parent.elementState)
            {
            // Sequence finished: only the end of the element (NOELEMENT) is accepted, giving 0.
            // Any other element goes to invalidElement, and the loop checks the info it returns.
            case 0: // '\0'
                if(info != ElementInfo.NOELEMENT)
                {
                    info = reader.invalidElement(info, 9275, 9276, 9277);
                    continue;
                }
                result = 0;
                continue;

            // Records recovery state 2 and index 0, then breaks to the shared check for element
            // 2420 after the switch.
            case 1: // '\001'
                parent.recoveryState = 2;
                parent.recoveryIndex = 0;
                break;

            case 2: // '\002'
            case 3: // '\003'
                break;

            case 4: // '\004'
                // The element ended before its required 2421 child. This logs a warning, flags the
                // scrub context and resets the state to 0, so the next pass returns 0 through case
                // 0.
                if(info == ElementInfo.NOELEMENT)
                {
                    if(reader.hasLogger())
                        reader.getLogger().logWarning((new StringBuilder()).append("The element \'").append(reader.getFullPath()).append("\' ended invalidly").toString());
                    if(reader.hasScrubContext())
                        reader.getScrubContext().hasInvalidXML = true;
                    parent.elementState = 0;
                    continue;
                }
                if(info.elementKind != 2421)
                {
                    info = reader.invalidElement(info, 9275, 9276, 9277);
                    continue;
                }
                if(!info.qualified)
                {
                    info = reader.invalidElement(info, 9275, 9276, 9277);
                    continue;
                }
                // The state is set to 0 before setup, so the next call accepts only the element's
                // end.
                parent.elementState = 0;
                result = reader.setupElement(2421, transform.element2421State);
                continue;

            // An unknown state is reset to 0 and then handled as case 0 on the next pass.
            default:
                reader.levels[reader.elementLevel].elementState = 0;
                continue;
            }
            // Reached only from states 1 to 3 through break; end of input here means the required
            // 2420 child is missing.
            if(info == ElementInfo.NOELEMENT)
            {
                if(reader.hasLogger())
                    reader.getLogger().logWarning((new StringBuilder()).append("The element \'").append(reader.getFullPath()).append("\' ended invalidly").toString());
                if(reader.hasScrubContext())
                    reader.getScrubContext().hasInvalidXML = true;
                parent.elementState = 0;
                continue;
            }
            if(info.elementKind != 2420)
            {
                info = reader.invalidElement(info, 9275, 9276, 9277);
                continue;
            }
            if(!info.qualified)
            {
                info = reader.invalidElement(info, 9275, 9276, 9277);
                continue;
            }
            // Trace: in state 1, a qualified 2420 moves to state 4 and sets it up. The next call,
            // on a qualified 2421, moves to 0 and sets that up. The call after that, on NOELEMENT,
            // returns 0.
            parent.elementState = 4;
            result = reader.setupElement(2420, transform.element2420State);
        }
        return result;
    }

    final DrawingMainTransform transform;

    /**
     * Set by callers to request a rewrite on unbind; readData and unbind both clear it.
     */
    public boolean dirty;

    public boolean modified;

    private boolean initialized = false;

    /**
     * Assigned in sendEvent and set to null in clones.
     */
    public XmlCursor reader;
}
