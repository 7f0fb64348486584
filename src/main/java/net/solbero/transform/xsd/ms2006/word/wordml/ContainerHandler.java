/*
 * State object for a wordml container element that has no attributes of its own and whose children
 * are a run of kind-2020 elements, each set up with transform.mcdType. sendEvent saves the cursor
 * and announces the start to the wordml listener or to the generic handler. moveNextChild then
 * runs a per-level state machine on each call and returns the kind of the next accepted child, or
 * 0 once the parent has ended. sendEndEvent closes the element, and write and unbind share
 * writeAttributes, which leaves the attribute list empty.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ContainerHandler implements Cloneable, CursorState
{
    final MS2006WordWordmlTransform transform;
    /**
     * unbind acts only while this is set and clears it first, so a second call does nothing.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    public XmlCursor reader;

    public ContainerHandler(MS2006WordWordmlTransform transform)
    {
        this.transform = transform;
    }
    public ContainerHandler()
    {
        transform = null;
    }

    public final void readData(XmlCursor reader) throws java.io.IOException
    {
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind() throws java.io.IOException
    {
        if(!pending) return;
        pending = false;
        XmlCursor reader = this.reader;
        ElementInfo copyInfo = reader.levels[reader.elementLevel].element;
        ElementInfo tempInfo = reader.levels[reader.elementLevel].element;
        reader.protectBuffer(copyInfo.buf);
        // Protects the current element's buffer before the attribute list is rewritten, using the
        // cursor saved by sendEvent.
        writeAttributes(reader, tempInfo, copyInfo);
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace rootNamespace, String rootName, ElementInfo tempInfo) throws java.io.IOException
    {
        // Rebuilds tempInfo with the name at offset 0, then the prefix only when the namespace
        // differs from the default; a five-character rootName gives elementLength 5.
        tempInfo.reset();
        tempInfo.elementOffset = 0;
        tempInfo.buf.append(rootName);
        tempInfo.elementLength = tempInfo.buf.length();
        tempInfo.elementNamespace = rootNamespace;
        if (tempInfo.elementNamespace == tempInfo.defaultNamespace)
            tempInfo.prefixLength = 0;
        else {
            String prefix = tempInfo.mapNamespace(tempInfo.elementNamespace, resolver);
            tempInfo.prefixOffset = tempInfo.buf.length();
            tempInfo.buf.append(prefix);
            tempInfo.prefixLength = tempInfo.buf.length() - tempInfo.prefixOffset;
        }
        writeAttributes(lookup, resolver, tempInfo);
    }

    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo copyInfo) throws java.io.IOException
    {
        copyInfo.modified = true;
        Object outputStream = null;

        // Resetting the count is the whole attribute output: this element carries no attributes,
        // so write emits only the name and the optional prefix.
        copyInfo.attributeCount = 0;
    }

    public final Object clone()
    {
        try
        {
            // The copy drops the cursor, so it must receive sendEvent before unbind or resolveRef.
            ContainerHandler cursor = (ContainerHandler) super.clone();
            cursor.reader = null;
            return cursor;
        }
        catch (java.lang.CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor reader) throws java.io.IOException
    {

    }

    public final void sendEvent(XmlCursor reader) throws java.io.IOException
    {
        this.reader = reader;
        ParseState pState = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (eventHandler != null)
        {
            ((WordmlEventHandler) eventHandler).a(pState.elementId, pState.element, this);
            pState.namespaceHandler = eventHandler;
        }
        else
            reader.eventHandler.startElement(pState.element);
    }

    public final void sendEndEvent(XmlCursor reader) throws java.io.IOException
    {
        ParseState pState = reader.levels[reader.elementLevel];
        ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (eventHandler != null)
            ((WordmlEventHandler) eventHandler).c(pState.elementId, pState.element);
        else
            reader.eventHandler.endElement(pState.element);
    }

    public boolean resolveRef(XmlCursor reader, int count, StreamState state) throws java.io.IOException
    {
        XmlCursor cursorRef = this.reader;
        this.reader = cursorRef;
        boolean result = false;
        this.reader.makeActive();
        return result;
    }

    public final int moveNextChild(XmlCursor reader) throws java.io.IOException
    {
        // elementState on the current level persists between calls and drives the switch below.
        // The parent level decides whether there is anything left to read.
        ParseState pState = reader.levels[reader.elementLevel];
        if(reader.levels[reader.elementLevel - 1].element.elementEmpty) return 0;
        // An empty parent, or a null result from readElementWithMC, ends the children at once with
        // 0.
        ElementInfo info = reader.readElementWithMC(transform, false, 4054, 4055, 4056);
        if (info == null) return 0;
        pState.inPreorder = false;
        int foundElementKind = -1;
        // States that only move to another state break without choosing a kind, and the switch
        // runs again on the same info.
        while (foundElementKind < 0)
        switch (pState.elementState)
        {
        // State 0 accepts only the parent's end (NOELEMENT) and returns 0. Any other element goes
        // to invalidElement, and the loop retries with what that returns.
        case 0:
            if (info != ElementInfo.NOELEMENT)
                info = reader.invalidElement(info, 4054, 4055, 4056);
            else
                foundElementKind = 0;
            break;
        // State 1 records recovery state 2 and index 0 and falls into states 2 and 3. These save
        // elementIndex in saveCount2, restart the index at 0 and move to state 5 without consuming
        // info.
        case 1:
            pState.recoveryState = 2;
            pState.recoveryIndex = 0;
        case 2:
        case 3:
            pState.saveCount2 = pState.elementIndex;
            pState.elementIndex = 0;
            pState.elementState = 5;
            break;
        // State 4 follows an accepted child, so the index is bumped before the same test as state
        // 5. With three 2020 children, the first call passes from 1 to 5 with index 0, and the
        // next two calls run with index 1 and then 2.
        case 4:
            pState.elementIndex++;
        case 5:
            // A qualified kind-2020 element is set up and leaves the state at 4; an unqualified
            // one goes to invalidElement and is tested again.
            if (info.elementKind == 2020)
            {
                if (info == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())  reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    pState.elementState = 0;
                }
                else if (info.elementKind != 2020)
                    info = reader.invalidElement(info, 4054, 4055, 4056);
                else if (info.qualified == false)
                    info = reader.invalidElement(info, 4054, 4055, 4056);
                else
                {
                    pState.elementState = 4;
                    foundElementKind = reader.setupElement(2020, transform.mcdType);
                }
            }
            else
            {
                // Any other item ends the run: elementIndex gets back the value saved in
                // saveCount2, and state 0 then expects the parent's end.
                pState.elementIndex = pState.saveCount2;
                pState.elementState = 0;
            }
            break;
        default:
            // An unknown state is reset to 0, and the same info is tested again.
            reader.levels[reader.elementLevel].elementState = 0;
        }
        return foundElementKind;
    }

}
