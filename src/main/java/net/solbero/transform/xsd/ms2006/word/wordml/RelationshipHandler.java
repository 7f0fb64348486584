/*
 * State object for a wordml element with no attributes, whose content is an optional kind-2052
 * child followed by an optional kind-2053 child. moveNextChild walks that sequence with a
 * per-level state machine. It sets up 2052 with transform.acdManifestType and 2053 with the CT_Rel
 * type, which is looked up once and cached on the transform. sendEvent saves the cursor and
 * reports the start to the wordml listener or to the generic handler, and sendEndEvent reports the
 * end. write and unbind go through writeAttributes, which clears the attribute list.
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

public final class RelationshipHandler implements Cloneable, CursorState
{
    final MS2006WordWordmlTransform transform;
    /**
     * unbind acts only while this is set and clears it first.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    public XmlCursor reader;

    public RelationshipHandler(MS2006WordWordmlTransform transform)
    {
        this.transform = transform;
    }
    public RelationshipHandler()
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
        // Protects the current element's buffer, using the cursor saved by sendEvent, before the
        // attribute list is rebuilt.
        reader.protectBuffer(copyInfo.buf);
        writeAttributes(reader, tempInfo, copyInfo);
    }

    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace rootNamespace, String rootName, ElementInfo tempInfo) throws java.io.IOException
    {
        // Puts the name at offset 0 and adds a prefix only when the namespace is not the default;
        // a three-character rootName gives elementLength 3.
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

        // The list is emptied and nothing is added, so this element is written with no attributes.
        copyInfo.attributeCount = 0;
    }

    public final Object clone()
    {
        try
        {
            RelationshipHandler cursor = (RelationshipHandler) super.clone();
            // The copy loses the cursor and needs its own sendEvent before unbind or resolveRef.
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
        // A registered wordml listener gets this state object and is kept on namespaceHandler;
        // otherwise the generic startElement is used.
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
            ((WordmlEventHandler) eventHandler).q(pState.elementId, pState.element);
        else
            reader.eventHandler.endElement(pState.element);
    }

    public boolean resolveRef(XmlCursor reader, int count, StreamState state) throws java.io.IOException
    {
        XmlCursor cursorRef = this.reader;
        this.reader = cursorRef;
        boolean result = false;
        // Reactivates the cursor saved by sendEvent; the result is always false.
        this.reader.makeActive();
        return result;
    }

    public final int moveNextChild(XmlCursor reader) throws java.io.IOException
    {
        // elementState on the current level persists between calls and tracks how far through the
        // two optional children the parse is.
        ParseState pState = reader.levels[reader.elementLevel];
        // An empty parent, or a null result from readElementWithMC, ends the children with 0.
        if(reader.levels[reader.elementLevel - 1].element.elementEmpty) return 0;
        ElementInfo info = reader.readElementWithMC(transform, false, 4054, 4055, 4056);
        if (info == null) return 0;
        pState.inPreorder = false;
        int foundElementKind = -1;
        // With children 2052 then 2053, the first call returns setupElement(2052) and leaves state
        // 4. The second returns setupElement(2053) and leaves state 0, and the third sees
        // NOELEMENT and returns 0. With only 2053, the first call passes from state 1 to state 4
        // and accepts it.
        while (foundElementKind < 0)
        switch (pState.elementState)
        {
        // Only the parent's end is accepted here, giving 0; anything else goes to invalidElement,
        // and the loop retries.
        case 0:
            if (info != ElementInfo.NOELEMENT)
                info = reader.invalidElement(info, 4054, 4055, 4056);
            else
                foundElementKind = 0;
            break;
        // State 1 records recovery state 2 and index 0 and falls into the test for the first
        // child.
        case 1:
            pState.recoveryState = 2;
            pState.recoveryIndex = 0;
        case 2:
        case 3:
            // A qualified kind-2052 element is set up and moves the state to 4; an unqualified one
            // goes to invalidElement and is tested again.
            if (info.elementKind == 2052)
            {
                if (info == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())  reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    pState.elementState = 0;
                }
                else if (info.elementKind != 2052)
                    info = reader.invalidElement(info, 4054, 4055, 4056);
                else if (info.qualified == false)
                    info = reader.invalidElement(info, 4054, 4055, 4056);
                else
                {
                    pState.elementState = 4;
                    foundElementKind = reader.setupElement(2052, transform.acdManifestType);
                }
            }
            else
            {
                // A first item that is not 2052 skips that optional child. elementIndex is
                // restored from saveCount2, the state becomes 4, and the same info is then tested
                // for 2053.
                pState.elementIndex = pState.saveCount2;
                pState.elementState = 4;
            }
            break;
        case 4:
            // State 4 accepts only a qualified kind-2053 element and then moves to state 0, so
            // only the parent's end may follow.
            if (info.elementKind == 2053)
            {
                if (info == ElementInfo.NOELEMENT)
                {
                    if (reader.hasLogger())  reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
                    if (reader.hasScrubContext()) reader.getScrubContext().hasInvalidXML = true;
                    pState.elementState = 0;
                }
					else if (info.elementKind != 2053)
						info = reader.invalidElement(info, 4054, 4055, 4056);
					else if (info.qualified == false)
						info = reader.invalidElement(info, 4054, 4055, 4056);
					else
					{
						pState.elementState = 0;
						// The foreign type is resolved by namespace URI and local name on first
						// use and cached in transform.spareType5, so later elements reuse it.
						if (transform.spareType5 == null)
							transform.spareType5 = reader.getForeignType("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "CT_Rel");
						foundElementKind = reader.setupElement(2053, transform.spareType5);
					}
            }
            else
            {
                // Any other item moves to state 0, which tests the same info as the parent's end.
                pState.elementIndex = pState.saveCount2;
                pState.elementState = 0;
            }
            break;
        default:
            // An unknown state is reset to 0, and the loop tests the same info again.
            reader.levels[reader.elementLevel].elementState = 0;
        }
        return foundElementKind;
    }

}
