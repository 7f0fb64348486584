/*
 * Binds a list element whose children are repeated elements of kind 2448 and which may carry a
 * count attribute. When reading, sendEvent stores the cursor and reports the element either to the
 * spreadsheet event handler or to the cursor's generic handler. moveNextChild is then called again
 * and again, and returns one child event per call from a small state machine kept in the current
 * ParseState. When writing, write builds the element name and prefix in the ElementInfo buffer and
 * writeCountAttribute adds the count. unbind does the same work on the live element when pending
 * is set, using the cursor stored by sendEvent.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class CountedListHandler
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * moveNextChild passes the child type from this transform to setupElement, so reading children
     * needs an instance built with a transform; the no-argument constructor leaves it null.
     */
    final MsooxSpreadsheetTransform transform;
    public CountedListHandler() { transform = null; }
    public CountedListHandler(MsooxSpreadsheetTransform transform) {
        this.transform = transform;
    }


    //===================================================================
    // Implement the methods of the interface.


    /** Set to true if you want the element's content unbound to set. */
    public boolean pending;
    /** Used to determine if the bound data has been modified. */
    public boolean modified;
    /** The count attribute that will be written at set time. */
    public long count;
    /** True if there will be a count attribute written at set time. */
    public boolean writeCount;
    private boolean ready = false;
    /* The XML cursor associated with this instance. */
    public net.solbero.core.xml.XmlCursor xmlReader;

    /**
     * Reads nothing, because this element has no text content and its children are reached through
     * moveNextChild. It only clears pending.
     */
    @Override
    public final void readData(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        pending = false;
    }
    
    @Override
    public boolean isModified() {
        return this.modified;
    }

    /**
     * Rewrites the count attribute on the element at the cursor's current level, once per request.
     * pending is cleared first, so a second call does nothing until it is set again. It relies on
     * the cursor stored by sendEvent, and it protects the element's buffer before new attribute
     * text is appended to it.
     */
    @Override
    public final void unbind()
        throws IOException
    {
        if (!pending)
            return;
        
        pending = false;
        net.solbero.core.xml.XmlCursor xmlReader = this.xmlReader;
        net.solbero.core.xml.ElementInfo p = xmlReader.levels[xmlReader.elementLevel].element;
        net.solbero.core.xml.ElementInfo el = xmlReader.levels[xmlReader.elementLevel].element;
        xmlReader.protectBuffer(p.buf);
        writeCountAttribute(xmlReader, el, p);
    }

    /**
     * Builds a fresh element in elementInfo. After reset the name goes at offset 0. When namespace
     * is not the element's default namespace, the mapped prefix string is appended after the name
     * and its offset and length are recorded; otherwise prefixLength is 0. The count attribute is
     * added last.
     */
    @Override
    public final void write(net.solbero.core.xml.TransformLookup lookup,
        net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name,
        net.solbero.core.xml.ElementInfo elementInfo)
        throws IOException
    {
        net.solbero.core.xml.ElementInfo el = elementInfo;
        el.reset();
        el.elementOffset = 0;
        StringBuffer buf = el.buf;
        buf.append(name);
        el.elementLength = buf.length();
        el.elementNamespace = namespace;
        if (el.elementNamespace == el.defaultNamespace) {
            el.prefixLength = 0;
        } else {
            String namespaceString = el.mapNamespace(el.elementNamespace, resolver);
            el.prefixOffset = buf.length();
            buf.append(namespaceString);
            el.prefixLength = buf.length() - el.prefixOffset;
        }
        writeCountAttribute(lookup, resolver, el);
    }

    /**
     * Replaces the element's attribute list. attributeCount drops to 0, so any attributes already
     * recorded are discarded, and with writeCount false the element ends with none. Otherwise slot
     * 0 is reused, or created if empty, and the value is appended before the name. For example,
     * with "items" (length 5) in buf and count 12, the value sits at offset 5 with length 2 and
     * "count" at offset 7 with length 5. The element is marked modified in both cases.
     */
    public final void writeCountAttribute(net.solbero.core.xml.TransformLookup lookup,
                                     net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo el)
        throws IOException
    {
        el.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo a = null;
        el.attributeCount = 0;
        if (writeCount) {
            if (el.attributes[el.attributeCount] == null)
                el.attributes[el.attributeCount] = el.newAttribute();
            a = el.attributes[el.attributeCount++];
            a.kind = 0;
            StringBuffer buf = el.buf;
            a.valueOffset = buf.length();
            buf.append(count);
            a.valueLength = buf.length() - a.valueOffset;
            a.nameOffset = buf.length();
            buf.append("count");
            a.nameLength = buf.length() - a.nameOffset;
            a.prefixLength = 0;
            a.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Object.clone gives a shallow copy, and the copy is detached from any cursor. It needs
     * sendEvent to give it a cursor before unbind or resolveRef can use it. The exception cannot
     * occur, because the class implements Cloneable.
     */
    @Override
    public final Object clone() {
        try {
            CountedListHandler result =
                (CountedListHandler) super.clone();
            result.xmlReader = null;
            return result;
        } catch (CloneNotSupportedException no) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
    }

    /**
     * Stores the cursor that unbind and resolveRef use later. If a handler is registered for the
     * spreadsheet namespace, it is cast to SpreadsheetEventHandler, given this instance, and
     * recorded on the ParseState as namespaceHandler. Otherwise the generic handler gets a plain
     * start-element event.
     */
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        this.xmlReader = xmlReader;
        net.solbero.core.xml.ParseState p = xmlReader.levels[xmlReader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).handle(p.elementId, p.element, this);
            p.namespaceHandler = handler;
        } else {
            xmlReader.eventHandler.startElement(p.element);
        }
    }

    /**
     * Reports the end of the element, choosing the handler the same way as sendEvent.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        net.solbero.core.xml.ParseState p = xmlReader.levels[xmlReader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).endCountedListHandler(p.elementId, p.element);
        } else {
            xmlReader.eventHandler.endElement(p.element);
        }
    }

    /**
     * Activates the cursor stored by sendEvent, not the argument, and always reports false.
     */
    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor xmlReader,
        int index, net.solbero.core.xml.StreamState s)
        throws IOException
    {
        this.xmlReader.makeActive();
        return false;
    }

    /**
     * Returns the next child's event, or 0 when the list is done. It returns 0 at once if the
     * parent level's element was empty or no element could be read. Between calls, elementState
     * carries progress: states 1 to 3 save elementIndex into saveCount2 and restart counting at 0,
     * state 4 counts the child just returned, state 5 matches the next child, and state 0 accepts
     * only the end of content.
     */
    @Override
    public final int moveNextChild(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        int eventKind = -1;
        net.solbero.core.xml.ParseState _state = xmlReader.levels[xmlReader.elementLevel];
        net.solbero.core.xml.ParseState _prevState = xmlReader.levels[xmlReader.elementLevel-1];
        
        if (_prevState.element.elementEmpty)
            return 0;
        
        net.solbero.core.xml.ElementInfo ei = xmlReader.readElementWithMC
            (transform, false, 17612, 17613, 17614);
        if (ei == null)
            return 0;
        _state.inPreorder = false;
        // Steps through the repeated child elements until one yields an event.
        do
        {
            // For example, entering in state 2 with elementIndex 3 sets saveCount2 to 3 and
            // elementIndex to 0. A qualified child of kind 2448 then returns its event from state
            // 4. On the next call elementIndex becomes 1, and if the next element is not of kind
            // 2448, elementIndex goes back to 3 and state 0 takes over.
            switch (_state.elementState) {
              case 0:
                // In state 0, anything other than the end of content goes to invalidElement, which
                // returns the element to look at next; the loop then tries again with it.
                if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    ei = xmlReader.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                eventKind = 0;
                break;
            // State 1 first sets up recovery and then falls through to the same reset as states 2
            // and 3. The continue re-enters the loop in state 5 with eventKind still -1.
            case 1:
                _state.recoveryState = 2;
                _state.recoveryIndex = 0;
            case 2:
            case 3:
                _state.saveCount2 = _state.elementIndex;
                _state.elementIndex = 0;
                _state.elementState = 5;
                continue;
            // Falls through after counting, so elementIndex holds the number of children already
            // returned.
            case 4:
                _state.elementIndex++;
            case 5:
                int nextMatch = -1;
                {
                // Before the first child, any element goes on to the checks below, so a missing
                // first child is caught there. After that, only kind 2448 continues.
                if (_state.elementIndex < 1 || ei.elementKind == 2448)
                    nextMatch = 0;
                }
                // The list is over: the saved index is restored and state 0 deals with the current
                // element.
                if (nextMatch != 0)
                {
                    _state.elementIndex = _state.saveCount2;
                    _state.elementState = 0;
                    continue;
                }
                // Content ended where a child was required. A warning is logged if a logger
                // exists, the scrub context is flagged as invalid, and state 0 then finishes with
                // 0.
                if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    if (xmlReader.hasLogger())
                        xmlReader.getLogger().logWarning("The element '"
                                + xmlReader.getFullPath()
                                + "' ended invalidly");
                    if (xmlReader.hasScrubContext())
                        xmlReader.getScrubContext().hasInvalidXML = true;
                    _state.elementState = 0;
                    continue;
                }
                
                if (ei.elementKind != 2448) {
                    ei = xmlReader.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                
                // A kind-2448 child must also be namespace-qualified; an unqualified one is
                // treated as invalid.
                if (!ei.qualified) {
                    ei = xmlReader.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                
                // State 4 is set before setupElement, so the next call counts this child before
                // matching again.
                _state.elementState = 4;
                eventKind = xmlReader.setupElement(2448, transform.calculatedMemberType);
                break;
                
            // Any unexpected state is reset to 0. eventKind is still -1, so the loop runs again
            // and state 0 handles ei.
            default:
                xmlReader.levels[xmlReader.elementLevel].elementState = 0;
            }
        } while (eventKind < 0);
        
        return eventKind;
    }
}
