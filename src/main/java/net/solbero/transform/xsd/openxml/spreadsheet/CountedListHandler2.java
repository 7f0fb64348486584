/*
 * Binds a list element whose children are repeated elements of kind 3316 and which may carry a
 * count attribute. When reading, sendEvent stores the cursor and reports the element to the
 * spreadsheet event handler or the generic one. Repeated calls to moveNextChild then return one
 * child event each, driven by a state machine held in the current ParseState. When writing, write
 * puts the element name and any prefix into the ElementInfo buffer and writeCountAttribute adds
 * the count. unbind repeats that on the live element when pending is set, using the cursor kept by
 * sendEvent.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class CountedListHandler2
    implements Cloneable, net.solbero.core.xml.CursorState
{
    /**
     * moveNextChild passes this transform's fontType to setupElement, so only an instance built
     * with a transform can read children.
     */
    final MsooxSpreadsheetTransform transform;
    public CountedListHandler2() { transform = null; }
    public CountedListHandler2(MsooxSpreadsheetTransform transform) {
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
     * Reads no text, because children are reached through moveNextChild; it only clears pending.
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
     * Writes the count attribute onto the element at the cursor's current level, at most once per
     * request, because pending is cleared before any work. It needs the cursor stored by
     * sendEvent, and the buffer is protected before text is appended to it.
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
     * Starts a new element in elementInfo. The name is placed at offset 0 after reset. A mapped
     * prefix is appended after the name only when namespace differs from the element's default
     * namespace; otherwise prefixLength is 0. The count attribute follows.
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
     * Sets attributeCount back to 0, so earlier attributes are dropped, and with writeCount false
     * nothing is added. Otherwise slot 0 is reused or created, and the count digits are appended
     * before the name. For example, with 4 characters already in buf and count 250, valueOffset is
     * 4 and valueLength 3, while nameOffset is 7 and nameLength 5. The element is marked modified
     * either way.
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
     * Makes a shallow copy with no cursor attached, so sendEvent must run on the copy before
     * unbind or resolveRef. Cloneable is implemented, so the catch cannot be reached.
     */
    @Override
    public final Object clone() {
        try {
            CountedListHandler2 result =
                (CountedListHandler2) super.clone();
            result.xmlReader = null;
            return result;
        } catch (CloneNotSupportedException nope) {
            throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
    }

    /**
     * Keeps the cursor for unbind and resolveRef. A registered spreadsheet-namespace handler gets
     * this instance and is recorded as the level's namespaceHandler; otherwise the generic handler
     * gets a start-element event.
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
     * Ends the element, using the same choice of handler as sendEvent.
     */
    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor xmlReader)
        throws IOException
    {
        net.solbero.core.xml.ParseState p = xmlReader.levels[xmlReader.elementLevel];
        net.solbero.core.xml.ElementEventListener handler =
            xmlReader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if (handler != null) {
            ((SpreadsheetEventHandler) handler).endCountedListHandler2(p.elementId, p.element);
        } else {
            xmlReader.eventHandler.endElement(p.element);
        }
    }

    /**
     * Activates the cursor stored by sendEvent rather than the argument, and returns false.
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
     * Produces the next child event, or 0 when the parent was empty, nothing could be read, or the
     * list has ended. elementState keeps the position between calls. States 1 to 3 save
     * elementIndex into saveCount2 and zero it, state 4 increments it for the child just returned,
     * state 5 matches a child, and state 0 accepts only the end of content.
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
            // For example, from state 3 with elementIndex 2, saveCount2 becomes 2 and counting
            // restarts at 0. Each qualified child of kind 3316 is returned from state 4. The first
            // element of another kind restores elementIndex to 2 and hands over to state 0.
            switch (_state.elementState) {
              case 0:
                // Anything but the end of content is passed to invalidElement, whose result
                // becomes the element checked on the next pass.
                if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT) {
                    ei = xmlReader.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                eventKind = 0;
                break;
            // Recovery is set up here, and then control falls into the reset shared with states 2
            // and 3; continue restarts the loop in state 5.
            case 1:
                _state.recoveryState = 2;
                _state.recoveryIndex = 0;
            case 2:
            case 3:
                _state.saveCount2 = _state.elementIndex;
                _state.elementIndex = 0;
                _state.elementState = 5;
                continue;
            // Counts the child returned last time, then falls into matching.
            case 4:
                _state.elementIndex++;
            case 5:
                int nextMatch = -1;
                {
                // No minimum count is enforced here. Whenever ei is not of kind 3316, including
                // before the first child, the list is treated as finished.
                if (ei.elementKind == 3316)
                    nextMatch = 0;
                }
                // The saved index is restored and state 0 decides what to do with the current
                // element.
                if (nextMatch != 0)
                {
                    _state.elementIndex = _state.saveCount2;
                    _state.elementState = 0;
                    continue;
                }
                // The content ended at this point: a warning is logged when a logger exists, the
                // scrub context is flagged as invalid, and state 0 then returns 0.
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
                
                if (ei.elementKind != 3316) {
                    ei = xmlReader.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                
                // A matching child must also be namespace-qualified; if it is not, it goes to
                // invalidElement.
                if (!ei.qualified) {
                    ei = xmlReader.invalidElement(ei, 17612, 17613, 17614);
                    continue;
                }
                
                // Setting state 4 first makes the next call count this child before looking at the
                // next one.
                _state.elementState = 4;
                eventKind = xmlReader.setupElement(3316, transform.fontType);
                break;
                
            // An unknown state falls back to 0, and because eventKind is still -1 the loop runs
            // again.
            default:
                xmlReader.levels[xmlReader.elementLevel].elementState = 0;
            }
        } while (eventKind < 0);
        
        return eventKind;
    }
}
