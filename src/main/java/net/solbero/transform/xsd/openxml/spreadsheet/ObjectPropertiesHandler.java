/*
 * Holds the attribute values of one spreadsheet element, writes them into an ElementInfo buffer,
 * and parses the one kind of child element it allows. Most attributes are booleans kept as a pair:
 * a presence flag such as locked plus the value in a field such as lockedValue. macro, altText and
 * id are strings gated by has-flags, and id is the only one written in a relationship-reference
 * namespace with a mapped prefix. write builds the element name and prefix and then calls
 * writeAttributes, while unbind rebuilds the cursor's current element while pending is set.
 * sendEvent and sendEndEvent route the start and end to the spreadsheet event handler or to the
 * cursor's default one, and moveNextChild reads children through a state machine kept in the
 * cursor's ParseState.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class ObjectPropertiesHandler
implements Cloneable, net.solbero.core.xml.CursorState
{
    final MsooxSpreadsheetTransform transform;
    public ObjectPropertiesHandler(MsooxSpreadsheetTransform _transform) { transform = _transform; }
    public ObjectPropertiesHandler() { transform = null; }
    /**
     * Guards readData and unbind: each does its work once and then clears the flag.
     */
    public boolean pending;
    private boolean status1 = false;
    public boolean modified;
    // attribute locked
    public boolean lockedValue;
    
    /**
     * Presence flag: only when true does writeAttributes emit locked, taking its text from
     * lockedValue. defaultSize, print, disabled, uiObject, autoFill, autoLine, autoPict and dde
     * pair with their Value fields the same way.
     */
    public boolean locked;
    
    // attribute defaultSize
    public boolean defaultSizeValue;
    
    public boolean defaultSize;
    
    // attribute print
    public boolean printValue;
    
    public boolean print;
    
    // attribute disabled
    public boolean disabledValue;
    
    public boolean disabled;
    
    // attribute uiObject
    public boolean uiObjectValue;
    
    public boolean uiObject;
    
    // attribute autoFill
    public boolean autoFillValue;
    
    public boolean autoFill;
    
    // attribute autoLine
    public boolean autoLineValue;
    
    public boolean autoLine;
    
    // attribute autoPict
    public boolean autoPictValue;
    
    public boolean autoPict;
    
    // attribute macro
    public boolean hasMacro;
    /**
     * Written only when hasMacro is set; if macro is null the attribute is still emitted, with an
     * empty value.
     */
    public String macro;
    
    // attribute altText
    public boolean hasAltText;
    /**
     * Follows the same rule as macro, gated by hasAltText.
     */
    public String altText;
    
    // attribute dde
    public boolean ddeValue;
    
    public boolean dde;
    
    // attribute id
    public boolean hasId;
    /**
     * Gated by hasId; unlike every other attribute it is written with a namespace prefix.
     */
    public String id;
    
    /** element source location (context node). */
    public net.solbero.core.xml.XmlCursor context;
    public boolean isModified() { return modified; }

    /* Internal implementation */
    @SuppressWarnings("fallthrough")
    public final void readData(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
        // Consumes the pending flag without reading any data.
        if (!pending) return;
        pending = false;
        
    }

    public final void unbind() throws java.io.IOException
    {
        if (!pending) return;
        // context comes from sendEvent, so sendEvent must have run on this instance before unbind
        // does any work.
        net.solbero.core.xml.XmlCursor _in = context;
        net.solbero.core.xml.ElementInfo ei = _in.levels[_in.elementLevel].element;
        net.solbero.core.xml.ElementInfo nei = _in.levels[_in.elementLevel].element;
        pending = false;
                // The element's buffer is protected before attribute text is appended to it.
                _in.protectBuffer(ei.buf);
        // The cursor acts as the transform lookup and the element as its own namespace resolver,
        // so the current element's attributes are rebuilt from the fields.
        writeAttributes(_in, nei, ei);
    }

    public final void write(net.solbero.core.xml.TransformLookup _t, net.solbero.core.xml.NamespaceResolver namespaces, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo dest) throws java.io.IOException
    {
        // Create element name
        dest.reset();
        // After reset the name starts at offset 0, so elementLength equals the buffer length; a
        // 6-character name gives 6.
        dest.elementOffset = 0;
        dest.buf.append(elementName);
        dest.elementLength = dest.buf.length();

        // Prepare prefix and namespace
    	dest.elementNamespace = namespace;
    	// Identity comparison: an element in the default namespace gets no prefix.
    	if(dest.elementNamespace == dest.defaultNamespace)
    	{
    		dest.prefixLength = 0;
    	}
    	else
    	{
    		String prefix = dest.mapNamespace(dest.elementNamespace,namespaces);
            // The prefix follows the name in the buffer; a 6-character name with prefix x gives
            // prefixOffset 6 and prefixLength 1.
            dest.prefixOffset = dest.buf.length();
    		dest.buf.append(prefix);
            dest.prefixLength = dest.buf.length()-dest.prefixOffset;
    	}

        // Attribute text is appended after the name and prefix in the same buffer.
        writeAttributes(_t, namespaces, dest);
    }

    public final void writeAttributes(net.solbero.core.xml.TransformLookup _t, net.solbero.core.xml.NamespaceResolver namespaces, net.solbero.core.xml.ElementInfo dest) throws java.io.IOException
    {
        // Marks the destination as changed before any attribute is written, even when none end up
        // being emitted.
        dest.modified = true;
        net.solbero.core.xml.ElementInfo ne = dest;
        StringBuffer buf = null;
        // Restarting at 0 reuses old slots in order; if no presence flag is set, the element ends
        // with no attributes at all.
        ne.attributeCount = 0;
        // Attributes go out in a fixed order: locked, defaultSize, print, disabled, uiObject,
        // autoFill, autoLine, autoPict, macro, altText, dde, id. Each appears only when its flag
        // is set, so the count runs from 0 to 12.
        if(locked)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            // StringBuffer.append(boolean) writes true or false, so valueLength is 4 or 5; a false
            // lockedValue at buffer length 20 gives valueOffset 20 and valueLength 5.
            att.valueOffset = buf.length();
            buf.append(lockedValue);
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "locked";
            att.nameOffset = buf.length();
            // The name follows its value in the buffer, so for locked nameOffset is the end of the
            // value and nameLength is 6.
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            // Unprefixed, with the unknown namespace marker; this holds for every attribute except
            // id.
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(defaultSize)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            // Same pattern as locked: the flag decides presence and defaultSizeValue supplies the
            // text.
            buf.append(defaultSizeValue);
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "defaultSize";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(print)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            // print is written only when its flag is true, and printValue, not print, supplies the
            // text.
            buf.append(printValue);
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "print";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(disabled)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            buf.append(disabledValue);
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "disabled";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(uiObject)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            buf.append(uiObjectValue);
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "uiObject";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(autoFill)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            // autoFillValue supplies the text, so a set flag with a false value writes the five
            // characters false.
            buf.append(autoFillValue);
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "autoFill";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(autoLine)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            buf.append(autoLineValue);
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "autoLine";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(autoPict)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            buf.append(autoPictValue);
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "autoPict";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(hasMacro)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            // A null macro is skipped rather than appended, because StringBuffer would append the
            // four characters null; the attribute is still written with valueLength 0.
            if(macro != null) {
                buf.append(macro);
            }
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "macro";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(hasAltText)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            // Applies the same null handling as macro, so a null altText yields an empty value.
            if(altText != null) {
                buf.append(altText);
            }
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "altText";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        // dde is written after macro and altText, not alongside the other boolean pairs.
        if(dde)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            buf.append(ddeValue);
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "dde";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            att.prefixLength = 0;
            att.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        ne = dest;
        if(hasId)
        {
            if(ne.attributes[ne.attributeCount] == null) ne.attributes[ne.attributeCount] = ne.newAttribute();
            net.solbero.core.xml.ElementInfo.AttributeInfo att = ne.attributes[ne.attributeCount];
            ne.attributeCount++;
            att.kind = 0;
    
            buf = ne.buf;
            att.valueOffset = buf.length();
            // Applies the same null handling as macro, giving an empty id value when id is null.
            if(id != null) {
                buf.append(id);
            }
            att.valueLength = buf.length()-att.valueOffset;
    
            String name = "id";
            att.nameOffset = buf.length();
            buf.append(name);
            att.nameLength = buf.length()-att.nameOffset;
            // id is placed in the relationship-reference namespace. Its prefix is resolved through
            // mapNamespace with the supplied resolver and appended after the name, and
            // prefixLength records the mapped prefix's length instead of 0.
            att.namespace = net.solbero.core.xml.XmlNamespace.openxml_office_relref;
            String prefix = ne.mapNamespace(att.namespace,namespaces);
            att.prefixOffset = buf.length();
            buf.append(prefix);
            att.prefixLength = buf.length()-att.prefixOffset;
        }
        ne = dest;
    }
    
    public final Object clone()
    {
        try {
            ObjectPropertiesHandler result = (ObjectPropertiesHandler)super.clone();
            // The clone keeps every other field value but has no context until sendEvent runs on
            // it.
            result.context = null;
            return result;
        }
        catch(CloneNotSupportedException ex) { throw new Error("Can't happen???"); }
    }

    /**
     * Nothing needs preparing for this element.
     */
    public void setVariables(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
    }
    
    public final void sendEvent(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
        // Fall back to default event handler
        context = _in;
        net.solbero.core.xml.ParseState ps = _in.levels[_in.elementLevel];
        // Falls back to the cursor's default eventHandler when no spreadsheet-namespace listener
        // is registered.
        net.solbero.core.xml.ElementEventListener handler = _in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(handler != null)
        {
            ((SpreadsheetEventHandler)handler).handle(ps.elementId,ps.element,this);
            // Stores the receiving listener in the parse state for this level.
            ps.namespaceHandler = handler;
        }
        else
            _in.eventHandler.startElement(ps.element);
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
        // Fall back to default event handler
        net.solbero.core.xml.ParseState ps = _in.levels[_in.elementLevel];
        // Ends the element through the same listener choice as sendEvent.
        net.solbero.core.xml.ElementEventListener handler = _in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
        if(handler != null)
            ((SpreadsheetEventHandler)handler).endObjectPropertiesHandler(ps.elementId, ps.element);
        else
            _in.eventHandler.endElement(ps.element);
    }

    public boolean resolveRef(net.solbero.core.xml.XmlCursor _in,int resolved, net.solbero.core.xml.StreamState resolvable) throws java.io.IOException
    {
        boolean resolvedAll = false;
        this.context=this.context;
        // Reactivates the stored cursor and returns false whatever the arguments are.
        this.context.makeActive();
        return resolvedAll;
    }

    public final int moveNextChild(net.solbero.core.xml.XmlCursor _in) throws java.io.IOException
    {
        // s is the current level's parse state, holding the child state machine; the element at
        // elementLevel-1 is checked for emptiness before any child is read.
        net.solbero.core.xml.ParseState s = _in.levels[_in.elementLevel];
        net.solbero.core.xml.ElementInfo ei = _in.levels[_in.elementLevel-1].element;
        if(ei.elementEmpty) return 0;
        // Read new child
        net.solbero.core.xml.ElementInfo e = _in.readElementWithMC(transform,false,17612,17613,17614);
        if(e == null) return 0;
        s.inPreorder = false;
        for(;;) {
            // Each pass dispatches on elementState first and then on the element kind; continue
            // re-runs both with the element now held in e.
            switch(s.elementState) {
                // State 0 accepts only the end of content: NOELEMENT returns 0, and anything else
                // is handed to invalidElement and re-examined.
                case 0: {
                    if(e == net.solbero.core.xml.ElementInfo.NOELEMENT) return 0;
                    e = _in.invalidElement(e,17612,17613,17614);
                    continue;
                }
                // For example, in state 1 with a qualified kind-2137 child, the recovery state
                // becomes 2 with index 0, the child passes the kind check, elementState drops to 0
                // and setupElement's result is returned.
                case 1: {
                    s.recoveryState = 2;
                    s.recoveryIndex = 0;
                    break;
                }
                // States 2 and 3 go straight to the checks below without touching recovery fields.
                case 2: break;
                case 3: break;
                // An unrecognised state is reset to 0 and the loop re-examines the same element.
                default: _in.levels[_in.elementLevel].elementState = 0; continue;
            }
            // Content ending in states 1 to 3 is logged as a warning when a logger exists and
            // flagged in the scrub context. elementState then drops to 0, so the next pass returns
            // 0.
            if(e == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
                if(_in.hasLogger())
                    _in.getLogger().logWarning("The element '"+_in.getFullPath()+"' ended invalidly");
                if(_in.hasScrubContext()) _in.getScrubContext().hasInvalidXML = true;
                s.elementState = 0;
                continue;
            }
            switch(e.elementKind) {
                // Leaf elements
                case 2137: {
                // Only a namespace-qualified element of kind 2137 is accepted; an unqualified one
                // goes to invalidElement.
                if(!e.qualified) {
                    e = _in.invalidElement(e,17612,17613,17614);
                    continue;
                }
                // After one child is accepted the state is 0, so on a later call any further
                // element goes to invalidElement and only NOELEMENT ends normally. The accepted
                // child is set up with transform.objectAnchor.
                s.elementState = 0;
                return _in.setupElement(2137,transform.objectAnchor);
                }
            }
            // Any other element kind is invalid here
            e = _in.invalidElement(e,17612,17613,17614);
            // The loop repeats with the element that invalidElement returned, checked again
            // against the current state.
            continue;
        }
    }
}
