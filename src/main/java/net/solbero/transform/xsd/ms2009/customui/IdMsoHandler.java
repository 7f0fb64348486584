/*
 * Represents an element whose data is an idMso attribute plus optional visible and getVisible
 * attributes, and moves it between the XML cursor, an event listener and the element's character
 * buffer. sendEvent records the cursor in reader and hands this object to the ms_2009_customui
 * listener, falling back to the cursor's generic event handler; sendEndEvent closes the element
 * the same way. When pending is set, unbind writes the fields back into the current element's
 * buffer through writeAttributes, which write also uses after laying down the element name.
 * moveNextChild walks the children with a small state machine that stops accepting elements of
 * kind 2116 once elementIndex reaches 50.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class IdMsoHandler implements Cloneable, CursorState
{
    final MS2009CustomUiTransform transform;
    public String idMsoValue;
    public boolean hasVisible;
    public boolean visibleValue;
    public boolean hasGetVisible;
    public String getVisibleValue;
    /**
     * Cursor captured by sendEvent; unbind and resolveRef read it, so they need sendEvent to have
     * run first, and clone clears it.
     */
    public XmlCursor reader;
    public boolean modified;
    /**
     * Only cleared within this class; unbind writes the attributes back only while it is true.
     */
    public boolean pending;
    private boolean ready = false;

    public IdMsoHandler(MS2009CustomUiTransform tr)
    {
        transform = tr;
    }
    
    /**
     * Leaves transform null; moveNextChild passes transform to the cursor and reads its tabType
     * when it accepts a child.
     */
    public IdMsoHandler()
    {
        transform = null;
    }

    @Override
    public final void readData(XmlCursor cur) throws IOException
    {
        // No content is read here because the element's data lives in its attributes, so only the
        // pending write-back is cancelled.
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }

    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return; 
        // Cleared before writing so that a second unbind returns at once instead of appending the
        // attributes again.
        pending = false;
        XmlCursor cur = reader;
        ElementInfo ei = cur.levels[cur.elementLevel].element;
        // ei and resolver are the same element, so the attributes are written into the buffer just
        // protected.
        ElementInfo resolver = cur.levels[cur.elementLevel].element;
        cur.protectBuffer(ei.buf);
        writeAttributes(cur, resolver, ei);
    }

    @Override
    public final void write(TransformLookup d, NamespaceResolver where, XmlNamespace ns, String localName, ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(localName);
        // elementLength is taken from the whole buffer length, which equals the name length only
        // when reset leaves the buffer empty.
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = ns;
        // A prefix is needed only outside the default namespace; the mapped prefix text goes after
        // the name, with its own offset and length.
        if (ei.elementNamespace == ei.defaultNamespace)
            ei.prefixLength = 0;
        else
        {
            String tmp = ei.mapNamespace(ei.elementNamespace, where);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(tmp);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;            
        }
        // Attributes follow the name and any prefix in the same buffer.
        writeAttributes(d, where, ei);
    }

    public final void writeAttributes(TransformLookup d, NamespaceResolver where, ElementInfo ei ) throws IOException
    {
        StringBuffer buf;
        ei.modified = true;
        String tmp;
        // Resetting the count overwrites any earlier attributes of the element, and slots in the
        // attributes array are allocated only while still null, so existing AttributeInfo objects
        // are reused; the array needs room for up to three entries.
        ei.attributeCount = 0;
        if (ei.attributes[ei.attributeCount] == null)
            ei.attributes[ei.attributeCount] = ei.newAttribute();
        ElementInfo.AttributeInfo att = ei.attributes[ei.attributeCount++];
        att.kind = 0;
        buf = ei.buf;
        // Each attribute stores its value first and then its name in buf. Example: after write
        // puts "group" (length 5) in the buffer with no prefix and idMsoValue is "Bold",
        // valueOffset is 5 and valueLength 4, then nameOffset is 9 and nameLength 5, leaving the
        // buffer length at 14.
        att.valueOffset = buf.length();
        // idMso is written even when idMsoValue is null, as an attribute with an empty value.
        if (idMsoValue != null)
            buf.append(idMsoValue);
        att.valueLength = buf.length() - att.valueOffset;
        att.nameOffset = buf.length();
        String rtmp = "idMso";
        buf.append( rtmp );
        att.nameLength = buf.length() - att.nameOffset;
        att.prefixLength = 0;
        att.namespace = XmlNamespace.unknownNamespace;
        // visible is written only when hasVisible is set, as the text true or false taken from
        // visibleValue.
        if ( hasVisible )
        {
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            att = ei.attributes[ei.attributeCount++];
            att.kind = 0;
            buf = ei.buf;
            att.valueOffset = buf.length();
            tmp = visibleValue ? "true" : "false";
            buf.append(tmp );
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            rtmp = "visible";
            buf.append( rtmp );
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
        // getVisible treats a null value like idMso does, so the attribute order is always idMso,
        // then visible, then getVisible.
        if ( hasGetVisible )
        {
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            att = ei.attributes[ei.attributeCount++];
            att.kind = 0;
            buf = ei.buf;
            att.valueOffset = buf.length();
            if (getVisibleValue != null)
                buf.append(getVisibleValue);
            att.valueLength = buf.length() - att.valueOffset;
            att.nameOffset = buf.length();
            rtmp = "getVisible";
            buf.append( rtmp );
            att.nameLength = buf.length() - att.nameOffset;
            att.prefixLength = 0;
            att.namespace = XmlNamespace.unknownNamespace;
        }
    }

    @Override
    public final Object clone()
    {
        try
        {
            IdMsoHandler tmp = (IdMsoHandler)super.clone();
            // The copy shares transform but drops the cursor, so it is not bound to an element
            // until its own sendEvent runs.
            tmp.reader = null;
            return tmp;
        }
        catch (CloneNotSupportedException error)
        {
            // Unreachable in practice because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(XmlCursor cur) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor cur) throws IOException
    {
        reader = cur;
        ParseState state = cur.levels[cur.elementLevel];
        // A listener registered for the ms_2009_customui namespace must be a CustomUiHandler3; it
        // receives this handler and is stored in the parse state, otherwise the generic handler
        // gets a plain start event.
        ElementEventListener h = cur.getEventHandler(XmlNamespace.ms_2009_customui);
        if (h != null)
        {
            ((CustomUiHandler3)h).start(state.elementId, state.element, this);
            state.namespaceHandler = h;
        }
        else
            cur.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor cur) throws IOException
    {
        ParseState state = cur.levels[cur.elementLevel];
        ElementEventListener h = cur.getEventHandler(XmlNamespace.ms_2009_customui);
        // Uses the same listener lookup as sendEvent, so a namespace listener that saw the start
        // also sees the end.
        if (h != null)
            ((CustomUiHandler3)h).endIdMsoHandler(state.elementId, state.element);
        else
            cur.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor cursor, int cursorElementIndex, StreamState savedCursor) throws IOException {
        XmlCursor tmp = reader;
        // Depends on reader from sendEvent; makes that cursor active and always reports false.
        tmp.makeActive();
        reader = tmp;
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor cur) throws IOException
    {
        ParseState state = cur.levels[cur.elementLevel];
        ParseState ps2 =
            cur.levels[cur.elementLevel - 1];
        // An empty parent element means no children can follow, so 0 is returned without reading.
        if (ps2.element.elementEmpty)
            return 0;
        // Reads the next child, with markup compatibility handling; a null result also ends with
        // 0. The three numbers are passed unchanged to every invalidElement call below.
        ElementInfo ei = cur.readElementWithMC( transform, false, 4159, 4160, 4161 );
        if (ei == null)
            return 0;
        boolean ret = false;
        state.inPreorder = ret;
        int pr = -1;
        // pr stays negative until a branch sets it, so each continue re-runs the switch with the
        // updated state or element.
        while (pr < 0)
        {
            switch (state.elementState)
            {
            case 0:
                // In state 0 every remaining element is rejected through invalidElement, which
                // supplies the next one; only NOELEMENT ends the loop with 0.
                if (ei != ElementInfo.NOELEMENT)
                {
                    ei = cur.invalidElement(ei, 4159, 4160, 4161);
                    continue;
                }
                pr = 0;
                continue;

            case 1:
                // State 1 also resets recovery tracking before sharing the sequence start with
                // states 2 and 3.
                state.recoveryState = 2;
                state.recoveryIndex = 0;
                break;

            case 2:
            case 3:
                break;

            case 4:
                // State 4 means the previous call accepted a child, so the count advances before
                // the checks.
                state.elementIndex++;
                // fall through

            case 5:
                // Once 50 children are counted, or the next element is not of kind 2116, the index
                // saved in saveCount2 is restored and state 0 handles whatever remains.
                if (state.elementIndex == 50)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                if (ei.elementKind != 2116)
                {
                    state.elementIndex = state.saveCount2;
                    state.elementState = 0;
                    continue;
                }
                if (ei == ElementInfo.NOELEMENT)
                {
                    if (cur.hasLogger())
                        cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                    if (cur.hasScrubContext())
                        cur.getScrubContext().hasInvalidXML = true;
                    state.elementState = 0;
                    continue;
                }
                if (ei.elementKind != 2116)
                {
                    ei = cur.invalidElement(ei, 4159, 4160, 4161);
                    continue;
                }
                // Elements of the right kind are still rejected when unqualified.
                if (!ei.qualified)
                {
                    ei = cur.invalidElement(ei, 4159, 4160, 4161);
                    continue;
                }
                // Trace: entering in state 1 with a qualified kind-2116 child saves elementIndex,
                // sets it to 0, moves to state 5 and accepts the child here; the next call starts
                // in state 4 and raises the index to 1.
                state.elementState = 4;
                pr = cur.setupElement(2116, transform.tabType);
                continue;

            default:
                // Any unknown state falls back to state 0.
                cur.levels[cur.elementLevel].elementState = 0;
                continue;
            }
            // states 1 to 3 begin the repeated child sequence
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
        }

        return pr;
    }


}
