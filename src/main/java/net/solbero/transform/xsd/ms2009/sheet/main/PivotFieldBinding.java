/*
 * Holds the attributes of one sheet-main element and reads its children in a fixed order: a
 * required child of kind 2358, then an optional child of kind 2010. pivotCacheId is always
 * written; sortOrder, customListSort, showMissing and crossFilter are written only when their
 * has-flags are set, and the two enumerations are turned back into text through types held by the
 * transform. On reading, sendEvent stores the cursor and routes the start to the namespace's
 * SheetMainHandler2 or to the cursor's generic handler, and moveNextChild steps a state machine
 * kept on the ParseState. write and writeAttributes pack the name, prefix and attributes into the
 * element's single StringBuffer by offset and length. unbind and resolveRef depend on the cursor
 * that sendEvent saved.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

public final
class PivotFieldBinding

    implements Cloneable,
               net.solbero.core.xml.CursorState
{
    //Attributes
    public boolean modified;
	/**
	 * Requests an attribute rewrite on the next unbind; readData and unbind clear it, so each
	 * request runs at most once.
	 */
	public boolean pending;
    public long pivotCacheId;
    /**
     * Enumeration code, turned into text by tabularSortOrderType; written only while hasSortOrder
     * is set.
     */
    public int sortOrder;
    public boolean hasSortOrder;
    public boolean customListSort;
    public boolean hasCustomListSort;
    public boolean showMissing;
    public boolean hasShowMissing;
    /**
     * Enumeration code, turned into text by slicerCacheCrossFilterType; written only while
     * hasCrossFilter is set.
     */
    public int crossFilter;
    public boolean hasCrossFilter;

    private
    boolean
    initialized = false;
    
    //Type of this binding
    final
    MS2009SheetMainTransform
    transform;

    public
    PivotFieldBinding(MS2009SheetMainTransform this_transform)
    {
        super();
        transform = this_transform;
    }

    public
    PivotFieldBinding()
    {
        super();
        transform = null;
    }

    @Override
    public final
    void
    readData(net.solbero.core.xml.XmlCursor context)
        throws IOException
    {
		// Parses nothing; clearing pending means an unbind right after a read writes nothing.
		pending = false;
        return;
    }

    @Override
    public
    void
    setVariables(net.solbero.core.xml.XmlCursor context)
        throws IOException
    {
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }
    
    @Override
    public final
    void
    unbind()
        throws IOException
    {
		if (!pending)
			return;
		pending = false;
        net.solbero.core.xml.XmlCursor context;
        net.solbero.core.xml.ElementInfo thisElement;
        net.solbero.core.xml.ElementInfo parentElement = null;
        // The cursor comes from sendEvent, so unbind must follow it; on a clone or a new instance
        // context is null and this throws NullPointerException.
        context = this.context;
        thisElement = context.levels[context.elementLevel].element;
        parentElement = context.levels[context.elementLevel].element;
        context.protectBuffer(thisElement.buf);
        writeAttributes(context, parentElement, thisElement);
        return;
    }

    @Override
    public final
    void
    write(net.solbero.core.xml.TransformLookup parentRef,
          net.solbero.core.xml.NamespaceResolver parentInfo,
          net.solbero.core.xml.XmlNamespace name,
          String value,
          net.solbero.core.xml.ElementInfo thisElement)
        throws IOException
    {
        thisElement.reset();
        // The name is recorded from offset 0 over the whole buffer length, so the buffer is
        // assumed to be empty when value is appended.
        thisElement.elementOffset = 0;
        {
            StringBuffer buf = thisElement.buf;
            buf.append(value);
            thisElement.elementLength = buf.length();
        }
        thisElement.elementNamespace = name;
        // Namespaces are compared by reference: only the default one skips the prefix. Any other
        // gets a prefix from mapNamespace, placed after the name in the same buffer.
        if (thisElement.elementNamespace == thisElement.defaultNamespace)
            thisElement.prefixLength = 0;
        else
        {
            String prefix = thisElement.mapNamespace(thisElement.elementNamespace, parentInfo);
            StringBuffer buf = thisElement.buf;
            thisElement.prefixOffset = buf.length();
            buf.append(prefix);
            thisElement.prefixLength = buf.length() - thisElement.prefixOffset;
        }
        writeAttributes(parentRef, parentInfo, thisElement);
        return;
    }

    public final
    void
    writeAttributes(net.solbero.core.xml.TransformLookup parentRef,
                    net.solbero.core.xml.NamespaceResolver parentInfo,
                    net.solbero.core.xml.ElementInfo thisElement)
        throws IOException
    {
        thisElement.modified = true;
        net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
        // The list restarts at 0 on each call and pivotCacheId always fills slot 0. Up to four
        // optional entries follow, so the attributes array needs room for five.
        thisElement.attributeCount = 0;
        if (thisElement.attributes[thisElement.attributeCount] == null)
            thisElement.attributes[thisElement.attributeCount] = thisElement.newAttribute();
        attribute = thisElement.attributes[thisElement.attributeCount];
        ++thisElement.attributeCount;
        attribute.kind = 0; //value computation type
        {
            StringBuffer buf = thisElement.buf;
            attribute.valueOffset = buf.length();
			// StringBuffer.append(long) writes decimal digits, so a pivotCacheId of 42 gives
			// valueLength 2 and -7 gives 2.
			buf.append(pivotCacheId);
            attribute.valueLength = buf.length() - attribute.valueOffset;
        }
        {
            StringBuffer buf = thisElement.buf;
            attribute.nameOffset = buf.length();
            buf.append("pivotCacheId");
            attribute.nameLength = buf.length() - attribute.nameOffset;
        }
        attribute.prefixLength = 0; //no namespace prefix
        attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        // The optional attributes are written in a fixed order. For example, with only
        // hasSortOrder and hasCrossFilter set, attributeCount ends at 3: pivotCacheId, sortOrder,
        // crossFilter.
        if (hasSortOrder)
        {
            if (thisElement.attributes[thisElement.attributeCount] == null)
                thisElement.attributes[thisElement.attributeCount] = thisElement.newAttribute();
            attribute = thisElement.attributes[thisElement.attributeCount];
            ++thisElement.attributeCount;
            attribute.kind = 0; //value computation type
            {
                StringBuffer buf = thisElement.buf;
                attribute.valueOffset = buf.length();
                // The enumeration type appends the text for the stored code directly into buf, and
                // the length is then measured as the growth of the buffer.
                transform.tabularSortOrderType.unmapEnumeration(buf, sortOrder);
                attribute.valueLength = buf.length() - attribute.valueOffset;
            }
            {
                StringBuffer buf = thisElement.buf;
                attribute.nameOffset = buf.length();
                buf.append("sortOrder");
                attribute.nameLength = buf.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0; //no namespace prefix
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasCustomListSort)
        {
            if (thisElement.attributes[thisElement.attributeCount] == null)
                thisElement.attributes[thisElement.attributeCount] = thisElement.newAttribute();
            attribute = thisElement.attributes[thisElement.attributeCount];
            ++thisElement.attributeCount;
            attribute.kind = 0; //value computation type
            {
                StringBuffer buf = thisElement.buf;
                attribute.valueOffset = buf.length();
                // append(boolean) gives "true" or "false", so valueLength is 4 or 5.
                buf.append(customListSort);
                attribute.valueLength = buf.length() - attribute.valueOffset;
            }
            {
                StringBuffer buf = thisElement.buf;
                attribute.nameOffset = buf.length();
                buf.append("customListSort");
                attribute.nameLength = buf.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0; //no namespace prefix
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasShowMissing)
        {
            if (thisElement.attributes[thisElement.attributeCount] == null)
                thisElement.attributes[thisElement.attributeCount] = thisElement.newAttribute();
            attribute = thisElement.attributes[thisElement.attributeCount];
            ++thisElement.attributeCount;
            attribute.kind = 0; //value computation type
            {
                StringBuffer buf = thisElement.buf;
                attribute.valueOffset = buf.length();
                // Written the same way as customListSort, as "true" or "false".
                buf.append(showMissing);
                attribute.valueLength = buf.length() - attribute.valueOffset;
            }
            {
                StringBuffer buf = thisElement.buf;
                attribute.nameOffset = buf.length();
                buf.append("showMissing");
                attribute.nameLength = buf.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0; //no namespace prefix
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        if (hasCrossFilter)
        {
            if (thisElement.attributes[thisElement.attributeCount] == null)
                thisElement.attributes[thisElement.attributeCount] = thisElement.newAttribute();
            attribute = thisElement.attributes[thisElement.attributeCount];
            ++thisElement.attributeCount;
            attribute.kind = 0; //value computation type
            {
                StringBuffer buf = thisElement.buf;
                attribute.valueOffset = buf.length();
                // Like sortOrder, the code is turned into text by a type on the transform, so this
                // call needs a non-null transform. A binding built with the no-argument
                // constructor would fail here with NullPointerException.
                transform.slicerCacheCrossFilterType.unmapEnumeration(buf, crossFilter);
                attribute.valueLength = buf.length() - attribute.valueOffset;
            }
            {
                StringBuffer buf = thisElement.buf;
                attribute.nameOffset = buf.length();
                buf.append("crossFilter");
                attribute.nameLength = buf.length() - attribute.nameOffset;
            }
            attribute.prefixLength = 0; //no namespace prefix
            attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
        }
        return;
    }

    @Override
    public final
    Object
    clone()
    {
        try
        {
            PivotFieldBinding newBinding = (PivotFieldBinding)super.clone();
            // The copy shares the attribute values and the transform but starts with no cursor.
            newBinding.context = null;
            return newBinding;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

	public net.solbero.core.xml.XmlCursor context;
    @Override
    public final void sendEvent(net.solbero.core.xml.XmlCursor context_r)
        throws IOException
    {
        this.context = context_r;
        net.solbero.core.xml.ParseState parseState = context_r.levels[context_r.elementLevel];
        net.solbero.core.xml.ElementEventListener handler_r = context_r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (handler_r != null)
        {
            ((SheetMainHandler2)handler_r).handle(parseState.elementId, parseState.element, this);
            parseState.namespaceHandler = handler_r;
        }
        else
            context_r.eventHandler.startElement(parseState.element);
    }

    @Override
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor context_r)
        throws IOException
    {
        net.solbero.core.xml.ParseState parseState = context_r.levels[context_r.elementLevel];
        net.solbero.core.xml.ElementEventListener handler_r = context_r.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        if (handler_r != null)
            ((SheetMainHandler2)handler_r).endPivotFieldBinding(parseState.elementId, parseState.element);
        else
            context_r.eventHandler.endElement(parseState.element);
    }

    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int saveCount, net.solbero.core.xml.StreamState streamState)
        throws IOException
    {
        // Ignores both arguments. It reactivates the cursor saved by sendEvent and always returns
        // false, so no retry is requested.
        context = this.context;
        boolean retryLater = false;
        this.context = context;
        this.context.makeActive();
        return retryLater;
    }
    
    @Override
    public final
    int
    moveNextChild(net.solbero.core.xml.XmlCursor context)
        throws IOException
    {
        int eventCount = -1;
        net.solbero.core.xml.ParseState parseState = context.levels[context.elementLevel];
        // An empty element one level up has no children, so 0 events are reported and the state is
        // left as it is.
        if (context.levels[context.elementLevel - 1].element.elementEmpty)
            return 0;
        // A null token ends the call with 0 events before any state change.
        net.solbero.core.xml.ElementInfo tokenReaderVar = context.readElementWithMC(transform, false, 12363, 12364, 12365);
        if (tokenReaderVar == null)
            return 0;
        parseState.inPreorder = false;
        
        // Loops on one token until a state sets a count of 0 or more; elementState lives on the
        // ParseState, so a later call resumes from it.
        while (eventCount < 0)
        {
            switch (parseState.elementState)
            {
                default:
                    context.levels[context.elementLevel].elementState = 0;
                    break;
                case 0:
                    // State 0 is reached after the last allowed child, so only the end is
                    // accepted. Any other token goes to invalidElement, which gives the next token
                    // to check.
                    if (tokenReaderVar != net.solbero.core.xml.ElementInfo.NOELEMENT)
                        tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                    else
                        eventCount = 0;
                    break; //end of state 0
                case 1:
                    // Sets the recovery fields, then falls through into the check for the required
                    // child.
                    parseState.recoveryState = 2;
                    parseState.recoveryIndex = 0;
                case 2:
                case 3:
                    // The end arriving here means the required child of kind 2358 is missing. A
                    // warning with the element's full path is logged when a logger exists, the
                    // scrub context is marked as holding invalid XML, and state 0 then accepts the
                    // end.
                    if (tokenReaderVar == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath()+ "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    // A wrong kind, or a kind 2358 child that is unqualified, goes to
                    // invalidElement; the loop stays in this state with the token it returns.
                    if (tokenReaderVar.elementKind != 2358)
                        tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                    else
                    {
                        if (!tokenReaderVar.qualified)
                            tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                        else
                        {
                            // State 4 is set before setupElement so the next call looks for the
                            // optional child of kind 2010.
                            parseState.elementState = 4;
                            eventCount = context.setupElement(2358, transform.tabularSlicerCacheItemsType);
                        }
                    }
                    break;
                case 4:
                    // A token of any other kind skips the optional child: state 0 then takes it as
                    // the end or rejects it as invalid.
                    if (tokenReaderVar.elementKind != 2010)
                    {
                        parseState.elementIndex = parseState.saveCount2;
                        parseState.elementState = 0;
                        break;
                    }
                    if (tokenReaderVar == net.solbero.core.xml.ElementInfo.NOELEMENT)
                    {
                        if (context.hasLogger())
                            context.getLogger().logWarning("The element '" + context.getFullPath()+ "' ended invalidly");
                        if (context.hasScrubContext())
                            context.getScrubContext().hasInvalidXML = true;
                        parseState.elementState = 0;
                        break;
                    }
                    if (tokenReaderVar.elementKind != 2010)
                        tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                    else
                    {
                        if (!tokenReaderVar.qualified)
                            tokenReaderVar = context.invalidElement(tokenReaderVar, 12363, 12364, 12365);
                        else
                        {
                            // After the optional child, only the end may follow, so the state goes
                            // back to 0.
                            parseState.elementState = 0;
                            // The foreign CT_ExtensionList type of the spreadsheet main namespace
                            // is fetched once and cached on the transform in spareType2, so later
                            // bindings that share this transform reuse it.
                            if (transform.spareType2 == null)
                                transform.spareType2 = context.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main","CT_ExtensionList");
                            eventCount = context.setupElement(2010, transform.spareType2);
                        }
                    }
                    break; //end of state 4
            }
        }
        return eventCount;
    }
}
