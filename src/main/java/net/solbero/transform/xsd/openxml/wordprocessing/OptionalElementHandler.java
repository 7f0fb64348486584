package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Cursor state for an element with no attributes and at most one optional child, kind 2833.
 */
public final class OptionalElementHandler
    implements Cloneable, CursorState
{
    final MsooxWordProcessingTransform transform;
    public boolean pending;
    public boolean modified;
    private boolean done = false;
    public XmlCursor context;

    public OptionalElementHandler(MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public OptionalElementHandler()
    {
        this(null);
    }

    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        pending = false;
    }

    /**
     * initialize only sets the flag, so repeated calls do nothing further.
     */
    public final void ensureInitialized(TransformLookup transformlookup)
        throws IOException
    {
        if(!done)
            initialize(transformlookup);
    }

    private void initialize(TransformLookup transformlookup)
        throws IOException
    {
        done = true;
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
        // Writes only when a rewrite is pending, and clears the flag first so a repeated unbind
        // does nothing.
        if(!pending)
            return;
        pending = false;
        XmlCursor cursor1 = context;
        ParseState parsestate = cursor1.levels[cursor1.elementLevel];
        {
            ElementInfo elementinfo = parsestate.element;
            ElementInfo elementinfo1 = cursor1.levels[cursor1.elementLevel].element;
            // Protects the buffer before writeAttributes changes the element held in it.
            cursor1.protectBuffer(elementinfo.buf);
            writeAttributes(cursor1, elementinfo1, elementinfo);
        }
    }

    @Override
    public final void write(TransformLookup transformlookup, NamespaceResolver namespaceresolver, XmlNamespace xmlnamespace, String s, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.reset();
        elementinfo.elementOffset = 0;
        elementinfo.buf.append(s);
        elementinfo.elementLength = elementinfo.buf.length();
        elementinfo.elementNamespace = xmlnamespace;
        // An element in the default namespace gets prefixLength 0 and no prefix text.
        if(elementinfo.elementNamespace == elementinfo.defaultNamespace)
            elementinfo.prefixLength = 0;
        else
        {
            String s1 = elementinfo.mapNamespace(elementinfo.elementNamespace, namespaceresolver);
            elementinfo.prefixOffset = elementinfo.buf.length();
            elementinfo.buf.append(s1);
            elementinfo.prefixLength = elementinfo.buf.length() - elementinfo.prefixOffset;
        }
        writeAttributes(transformlookup, namespaceresolver, elementinfo);
    }

    /**
     * Marks the element modified and drops every attribute; nothing is written back, since this
     * element has none to keep.
     */
    public final void writeAttributes(TransformLookup transformlookup, NamespaceResolver namespaceresolver, ElementInfo elementinfo)
        throws IOException
    {
        elementinfo.modified = true;
        Object name = null;
        elementinfo.attributeCount = 0;
    }

    @Override
    public final Object clone()
    {
        try
        {
            OptionalElementHandler inthandler = (OptionalElementHandler)super.clone();
            // Clones must not share the original's cursor; sendEvent sets context again.
            inthandler.context = null;
            return inthandler;
        }
        catch(CloneNotSupportedException _ex)
        {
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
        context = cursor;
        ParseState parsestate = cursor.levels[cursor.elementLevel];
        ElementEventListener inthandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        // With a wordprocessing handler registered, the typed start event goes to it and it is
        // stored on the level; otherwise the generic start is sent.
        if(inthandler != null)
        {
            ((WordprocessingHandler)inthandler).handle(parsestate.elementId, parsestate.element, this);
            parsestate.namespaceHandler = inthandler;
        } else
        {
            cursor.eventHandler.startElement(parsestate.element);
        }
    }

    @Override
    public final void sendEndEvent(XmlCursor cursor)
        throws IOException
    {
        ParseState parsestate = cursor.levels[cursor.elementLevel];
        ElementEventListener inthandler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if(inthandler != null)
            ((WordprocessingHandler)inthandler).afterOptionalElementHandler(parsestate.elementId, parsestate.element);
        else
            cursor.eventHandler.endElement(parsestate.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int i, StreamState streamstate)
            throws IOException
    {
        XmlCursor cursor1 = context;
        // Assigns context back to itself; only makeActive has an effect.
        context = cursor1;
        context.makeActive();
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cursor)
        throws IOException
    {
        int result = -1;
        ParseState parsestate = cursor.levels[cursor.elementLevel];
        ElementInfo elementinfo = cursor.levels[cursor.elementLevel - 1].element;
        if(elementinfo.elementEmpty)
            return 0;
        ElementInfo elementinfo3 = cursor.readElementWithMC(transform, false, 33457, 33458, 33459);
        if(elementinfo3 == null)
            return 0;
        parsestate.inPreorder = false;
        while(result < 0)
        {
            switch(parsestate.elementState)
            {
            default:
                cursor.levels[cursor.elementLevel].elementState = 0;
                continue;

            case 1: // '\001'
                parsestate.recoveryState = 2;
                parsestate.recoveryIndex = 0;
                //fall through

            case 3: // '\003'
            case 2: // '\002'
                // Any other element means the optional child is absent: restore the index and go
                // to state 0, which treats it as invalid unless the element has ended.
                if(elementinfo3.elementKind != 2833)
                {
                    parsestate.elementIndex = parsestate.saveCount2;
                    parsestate.elementState = 0;
                    continue;
                }
                // Not reached for NOELEMENT unless its kind equals 2833, because the kind test
                // above returns first.
                if(elementinfo3 == ElementInfo.NOELEMENT)
                {
                    if(cursor.hasLogger())
                        cursor.getLogger().logWarning((new StringBuilder()).append("The element '").append(cursor.getFullPath()).append("' ended invalidly").toString());
                    if(cursor.hasScrubContext())
                        cursor.getScrubContext().hasInvalidXML = true;
                    parsestate.elementState = 0;
                    continue;
                }
                if(elementinfo3.elementKind != 2833)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                if(!elementinfo3.qualified)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                // Sets state 0 before setupElement so a further call accepts only the end of the
                // element.
                parsestate.elementState = 0;
                result = cursor.setupElement(2833, transform.elementTarget2833);
                continue;

            case 0: // '\0'
                if(elementinfo3 != ElementInfo.NOELEMENT)
                {
                    elementinfo3 = cursor.invalidElement(elementinfo3, 33457, 33458, 33459);
                    continue;
                }
                result = 0;
                continue;
            }
        }
        return result;
    }
}
