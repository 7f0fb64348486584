/*
 * Holds the attribute values of one element whose events go to the VML office namespace handler,
 * writes those values back into an ElementInfo, and walks and checks the element's children. Each
 * optional attribute has a value field and a has flag. writeAttributes emits, in a fixed order,
 * only the attributes whose flag is set, putting value, name and prefix text into the element's
 * shared buffer. sendEvent stores the cursor in context, which unbind and resolveRef read later,
 * so sendEvent must run first on an instance. Enumeration mappers and child handlers are looked up
 * on first use and cached on the shared VmlOfficeTransform, so one lookup serves every instance
 * built on that transform.
 */
package net.solbero.transform.xsd.openxml.vml.office;

import java.io.IOException;
import java.math.BigInteger;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * The fields are public and have no setters, so outside code fills them directly. Changing a value
 * field alone has no effect on output unless its matching has flag is also true.
 */
public final class ShapeDefaultsType implements Cloneable, CursorState
{
    private boolean flag;
    /**
     * Set outside this class. unbind does nothing unless it is true, and both readData and unbind
     * clear it, so each setting triggers at most one attribute rewrite.
     */
    public boolean pendingUnbind;
    /**
     * Returned by isModified. Nothing in this class assigns it, so it reports whatever callers
     * store.
     */
    public boolean modified;
    /**
     * Must be non-null before writeAttributes emits ext, fill, stroke or allowincell, or before
     * moveNextChild runs, because those paths dereference it for cached lookups.
     */
    final VmlOfficeTransform transform;
    
    /**
     * Enumeration index turned into text by the ST_Ext mapper. It is written only when hasExt is
     * true.
     */
    public int extValue;
    public boolean hasExt;
    /**
     * Appended in its decimal toString form when hasSpidMax is set. A null value gives an empty
     * attribute value; the attribute is not skipped.
     */
    public BigInteger spidMax;
    public boolean hasSpidMax;
    /**
     * Appended verbatim when hasStyle is set. Null gives an empty value, as with spidMax.
     */
    public String style;
    public boolean hasStyle;
    /**
     * Index passed to the shared ST_TrueFalse mapper, as are strokeValue and allowInCellValue.
     */
    public int fillValue;
    public boolean hasFill;
    public String fillColor;
    public boolean hasFillColor;
    public int strokeValue;
    public boolean hasStroke;
    public String strokeColor;
    public boolean hasStrokeColor;
    public int allowInCellValue;
    public boolean hasAllowInCell;

    /**
     * Cursor captured by sendEvent and read by unbind and resolveRef. clone clears it so a copy
     * does not keep the source's cursor.
     */
    public XmlCursor context;
    
    /**
     * The given transform supplies the cached mappers, handlers and name ids that this element
     * shares with others built on it.
     */
    public ShapeDefaultsType(final VmlOfficeTransform transform) { this.flag = false; this.transform = transform; }
    
    /**
     * Leaves transform null, so this instance can't emit enumerated attributes or run
     * moveNextChild until it has a transform.
     */
    public ShapeDefaultsType() { this.flag = false; this.transform = null; }
    


    /**
     * Reads nothing from the cursor and only clears pendingUnbind, so a rewrite requested before
     * the read is dropped.
     */
    @Override
    public final void readData(XmlCursor cursor) throws IOException
    {
        pendingUnbind = false;
    }
    
    
    @Override
    public boolean isModified()
    {
        return modified;
    }

    
    
    /**
     * Rewrites the current element's attributes from this object's fields, but only when
     * pendingUnbind is set.
     */
    @Override
    public final void unbind() throws IOException
    {
        // Returning early leaves the element buffer and attribute slots untouched.
        if(!pendingUnbind)
            return;
        
        pendingUnbind = false;

        // Uses the stored context rather than an argument, so sendEvent must already have run. The
        // element at the current level serves both as the target and as the namespace resolver.
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        NamespaceResolver resolver = cursor.levels[cursor.elementLevel].element;
        
        // Must come before writeAttributes, which appends value, name and prefix text to this same
        // buffer.
        cursor.protectBuffer(element.buf);
        // The cursor itself is passed as the TransformLookup, so mapper lookups go through it.
        writeAttributes(cursor, resolver, element);
    }
    
    
    /**
     * Builds the element from scratch: name text first, then prefix text if one is needed, then
     * attribute text, all in element.buf.
     */
    @Override
    public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace uri, String name, ElementInfo element) throws IOException
    {
        element.reset();
        element.elementOffset = 0;
        element.buf.append(name);
        // elementLength is the whole buffer length after the append, so it equals the name length
        // only when the buffer started empty.
        element.elementLength = element.buf.length();
        element.elementNamespace = uri;
        // An element in the default namespace gets no prefix. Otherwise a prefix is mapped and
        // placed right after the name: with an empty buffer, a 5-character name and a 1-character
        // prefix give prefixOffset 5 and prefixLength 1.
        if(element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
           String prefix = element.mapNamespace(element.elementNamespace, resolver);
           element.prefixOffset = element.buf.length();
           element.buf.append(prefix);
           element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        
        // Attribute text goes after the name and prefix, so their recorded offsets stay valid.
        writeAttributes(lookup, resolver, element);
    }

    
    /**
     * Rebuilds the attribute list from the has flags in this order: ext, spidmax, style, fill,
     * fillcolor, stroke, strokecolor, allowincell. For each one it appends the value, then the
     * name, then an optional prefix to element.buf and records the offset and length of each
     * piece. The attributes array needs as many slots as there are flags set, up to eight.
     */
    public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException
    {
        // Resolved lazily within this call. Only allowincell uses it, so an element without that
        // attribute makes no office-namespace lookup.
        String officePrefix = null;
        element.modified = true;
        
        // Resetting the count to 0 refills slots from index 0. Slots beyond the new count keep old
        // data but fall outside attributeCount.
        element.attributeCount = 0;
        if(hasExt)
        {
           // A slot is allocated only when empty, so repeated writes reuse the same AttributeInfo
           // objects.
           if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
           ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;
           // Example: if buf has length 20 and the mapper appends 4 characters, then valueOffset
           // is 20 and valueLength is 4. The name ext then gets nameOffset 24 and nameLength 3,
           // and its prefix starts at 27.
           attribute.valueOffset = buf.length();
           // The ST_Ext mapper is fetched once per transform and then reused. The cast requires
           // the lookup to return an EnumerationMapper.
           if(transform.deferredHandler8 == null)
               transform.deferredHandler8 = lookup.getForeignType(XmlNamespace.openxml_vml_main, "ST_Ext");
           ((EnumerationMapper) (transform.deferredHandler8)).unmapEnumeration(buf, extValue);
           attribute.valueLength = buf.length() - attribute.valueOffset;
           
           attribute.nameOffset = buf.length();
           buf.append("ext");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           // ext is the only attribute here qualified with the VML main namespace, and its prefix
           // comes from element.mapNamespace rather than the resolver.
           attribute.namespace = XmlNamespace.openxml_vml_main;
           String prefix = element.mapNamespace(attribute.namespace, resolver);
           attribute.prefixOffset = buf.length();
           buf.append(prefix);
           attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }
        if(hasSpidMax)
        {
           if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
           ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;
           attribute.valueOffset = buf.length();
           // A null value still emits the attribute with valueLength 0, because the has flag alone
           // decides whether it is written.
           if(spidMax != null)
               buf.append(spidMax);
           attribute.valueLength = buf.length() - attribute.valueOffset;
           
           attribute.nameOffset = buf.length();
           buf.append("spidmax");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           // Unqualified attributes set prefixLength 0 and leave prefixOffset as it was.
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasStyle)
        {
           if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
           ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;
           attribute.valueOffset = buf.length();
           if(style != null)
               buf.append(style);
           attribute.valueLength = buf.length() - attribute.valueOffset;
           
           attribute.nameOffset = buf.length();
           buf.append("style");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasFill)
        {
           if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
           ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;
           attribute.valueOffset = buf.length();
           // fill, stroke and allowincell share deferredHandler1, so whichever of them is written
           // first performs the ST_TrueFalse lookup for all three.
           if(transform.deferredHandler1 == null)
               transform.deferredHandler1 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
           ((EnumerationMapper) (transform.deferredHandler1)).unmapEnumeration(buf, fillValue);
           attribute.valueLength = buf.length() - attribute.valueOffset;
           
           attribute.nameOffset = buf.length();
           buf.append("fill");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasFillColor)
        {
           if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
           ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;
           attribute.valueOffset = buf.length();
           // Same rule as style: a null colour still writes the attribute with an empty value.
           if(fillColor != null)
               buf.append(fillColor);
           attribute.valueLength = buf.length() - attribute.valueOffset;
           
           attribute.nameOffset = buf.length();
           buf.append("fillcolor");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasStroke)
        {
           if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
           ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;
           attribute.valueOffset = buf.length();
           // Reuses the mapper cached by fill when that attribute was written first.
           if(transform.deferredHandler1 == null)
               transform.deferredHandler1 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
           ((EnumerationMapper) (transform.deferredHandler1)).unmapEnumeration(buf, strokeValue);
           attribute.valueLength = buf.length() - attribute.valueOffset;
           
           attribute.nameOffset = buf.length();
           buf.append("stroke");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasStrokeColor)
        {
           if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
           ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;
           attribute.valueOffset = buf.length();
           if(strokeColor != null)
               buf.append(strokeColor);
           attribute.valueLength = buf.length() - attribute.valueOffset;
           
           attribute.nameOffset = buf.length();
           buf.append("strokecolor");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           attribute.prefixLength = 0;
           attribute.namespace = XmlNamespace.unknownNamespace;
        }
        if(hasAllowInCell)
        {
           if(element.attributes[element.attributeCount] == null)
               element.attributes[element.attributeCount] = element.newAttribute();
           ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
           element.attributeCount++;
           attribute.kind = 0;
           StringBuffer buf = element.buf;
           attribute.valueOffset = buf.length();
           if(transform.deferredHandler1 == null)
               transform.deferredHandler1 = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_TrueFalse");
           ((EnumerationMapper) (transform.deferredHandler1)).unmapEnumeration(buf, allowInCellValue);
           attribute.valueLength = buf.length() - attribute.valueOffset;
           
           attribute.nameOffset = buf.length();
           buf.append("allowincell");
           attribute.nameLength = buf.length() - attribute.nameOffset;
           // Unlike ext, the office prefix comes from resolver.getMappedNamespace, and it is
           // looked up only once per call.
           if(officePrefix == null)
               officePrefix = resolver.getMappedNamespace(XmlNamespace.openxml_vml_office);
           attribute.prefixOffset = buf.length();
           buf.append(officePrefix);
           attribute.prefixLength = buf.length() - attribute.prefixOffset;
           attribute.namespace = XmlNamespace.openxml_vml_office;
        }
    }

   
    /**
     * Makes a shallow copy: value fields are copied and the transform reference is shared. context
     * is cleared, so the copy needs its own sendEvent before unbind or resolveRef.
     */
    @Override
    public final Object clone()
    {
        try
        {
            ShapeDefaultsType copy = (ShapeDefaultsType) super.clone();
            copy.context = null;
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached in practice, because the class implements Cloneable and Object.clone
            // then does not throw.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Empty: calling it changes neither this object nor the cursor.
     */
    @Override
    public void setVariables(XmlCursor cursor) throws IOException
    {
    }
    
    /**
     * Records the cursor for later unbind and resolveRef calls. It then reports the start of the
     * current element either to a handler registered for the VML office namespace, passing this
     * object along, or to the cursor's default handler.
     */
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException
    {
        context = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler
            = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
        if(handler != null)
        {
           ((OfficeEventHandler) handler).startElement1(level.elementId, level.element, this);
           // Only the namespace-handler branch records a handler on the level. The default branch
           // leaves namespaceHandler as it was.
           level.namespaceHandler = handler;
        }
        else
            cursor.eventHandler.startElement(level.element);
    }

    /**
     * Fetches the namespace handler again instead of reading level.namespaceHandler, so the end
     * event goes to whatever handler is registered at that moment.
     */
    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException
    {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_vml_office);
        if(handler != null)
           ((OfficeEventHandler) handler).endElement1(level.elementId, level.element);
        else
            cursor.eventHandler.endElement(level.element);
    }

    /**
     * Resolves no references: it returns false for any refId and only makes the stored context
     * cursor active again. This needs sendEvent to have set context first.
     */
    @Override
    public boolean resolveRef(XmlCursor cursor, int refId, StreamState state) throws IOException
    {
    	XmlCursor current = context;       
        boolean result = false;
    	context = current;
        context.makeActive();
        return result;
    }
    
    /**
     * Moves to the next acceptable child and sets it up for parsing, returning the setupElement
     * result, or 0 when the children are done. State 0 drains the remaining elements, states 1 to
     * 4 manage the index and the dispatch, and states 5 to 15 each accept one child kind.
     */
    @Override
    public final int moveNextChild(XmlCursor cursor) throws IOException
    {
        int result = -1;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementInfo element = null;
        // Returns 0 at once when the element at the level above is flagged empty, so no read is
        // attempted.
        if(cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            return 0;
        
        // The three numbers are passed unchanged here and to every invalidElement call below.
        element = cursor.readElementWithMC(transform, false, 12278, 12279, 12280);
        // A null read also ends the children with result 0.
        if(element == null)
        {
            return 0;
        }
        
        level.inPreorder = false;
        
        // Loops until some state sets a non-negative result. continue re-enters the switch with
        // the state just set, while break falls through to the index reset after the switch.
        while(result < 0)
        {
            switch (level.elementState)
           {
                // Drains the rest: each element is handed to invalidElement, which supplies the
                // next one, until NOELEMENT gives result 0.
                case 0:
                   if(element == ElementInfo.NOELEMENT)
                       result = 0;
                   else
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                   }
                   continue;
                // States 1 and 2 leave the switch to save elementIndex in saveCount1, restart it
                // at 0 and enter dispatch state 4. State 1 also sets the recovery fields.
                case 1:
                   level.recoveryState = 2;
                   level.recoveryIndex = 0;
                   break;
                case 2:
                   break;
                // Follows an accepted child: it bumps elementIndex and falls through into the
                // dispatch of state 4.
                case 3:
                   level.elementIndex++;
                case 4:
                   // When elementIndex reaches 11 (for example after eleven accepted children
                   // counted from 0, the same number of kinds stateForElementKind knows), the
                   // saved index is restored and the method drains in state 0.
                   if(level.elementIndex == 11)
                   {
                       level.elementIndex = level.saveCount1;
                       level.elementState = 0;
                   }
                   else
                     level.elementState = stateForElementKind(cursor, element);
                   continue;
                // States 5 to 15 share one pattern. On a kind mismatch, elementIndex is restored
                // from saveCount2 and the method goes back to state 3. A matching child must also
                // be qualified; otherwise invalidElement replaces it and the state retries with
                // the next element.
                case 5:
                   if(element.elementKind != 4060)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 4060)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                    // The state is set to 3 before setup, so the next call counts this child and
                    // dispatches the element that follows.
                    level.elementState = 3;
                   // The CT_Fill handler and the vml fill name id are resolved once and cached on
                   // the transform; a value of -1 marks a name id not yet fetched.
                   if(transform.deferredHandler3 == null)
                        transform.deferredHandler3 = cursor.getForeignType("urn:schemas-microsoft-com:vml", "CT_Fill");
                   if(transform.lastKind == -1)
                        transform.lastKind = cursor.getForeignNameId("urn:schemas-microsoft-com:vml", "fill");
                   // A non-negative setupElement result ends the loop and is returned to the
                   // caller.
                   result = cursor.setupElement(transform.lastKind, transform.deferredHandler3);
                   continue;
                case 6:
                   if(element.elementKind != 4061)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 4061)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                    level.elementState = 3;
                   // Same lazy pattern as fill, for the CT_Stroke handler and the stroke name id
                   // cached in lastNameId.
                   if(transform.deferredHandler4 == null)
                        transform.deferredHandler4 = cursor.getForeignType("urn:schemas-microsoft-com:vml", "CT_Stroke");
                   if(transform.lastNameId == -1)
                        transform.lastNameId = cursor.getForeignNameId("urn:schemas-microsoft-com:vml", "stroke");
                   result = cursor.setupElement(transform.lastNameId, transform.deferredHandler4);
                   continue;
                case 7:
                   if(element.elementKind != 4062)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 4062)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                    level.elementState = 3;
                   // Same lazy pattern, with the imagedata name id cached in lastTypeId.
                   if(transform.deferredHandler5 == null)
                        transform.deferredHandler5 = cursor.getForeignType("urn:schemas-microsoft-com:vml", "CT_ImageData");
                   if(transform.lastTypeId == -1)
                        transform.lastTypeId = cursor.getForeignNameId("urn:schemas-microsoft-com:vml", "imagedata");
                   result = cursor.setupElement(transform.lastTypeId, transform.deferredHandler5);
                   continue;
                case 8:
                   if(element.elementKind != 4063)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 4063)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                    level.elementState = 3;
                   // Same lazy pattern, with the textbox name id cached in pendingDepth.
                   if(transform.deferredHandler6 == null)
                        transform.deferredHandler6 = cursor.getForeignType("urn:schemas-microsoft-com:vml", "CT_Textbox");
                   if(transform.pendingDepth == -1)
                        transform.pendingDepth = cursor.getForeignNameId("urn:schemas-microsoft-com:vml", "textbox");
                   result = cursor.setupElement(transform.pendingDepth, transform.deferredHandler6);
                   continue;
                case 9:
                   if(element.elementKind != 4064)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 4064)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                    level.elementState = 3;
                   // Same lazy pattern, with the shadow name id cached in lastElementId.
                   if(transform.deferredHandler7 == null)
                        transform.deferredHandler7 = cursor.getForeignType("urn:schemas-microsoft-com:vml", "CT_Shadow");
                   if(transform.lastElementId == -1)
                        transform.lastElementId = cursor.getForeignNameId("urn:schemas-microsoft-com:vml", "shadow");
                   result = cursor.setupElement(transform.lastElementId, transform.deferredHandler7);
                   continue;
                case 10:
                   if(element.elementKind != 2065)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 2065)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   level.elementState = 3;
                   // Kinds 2065 to 2070 use their own kind as the name id and a handler already
                   // held on the transform, so no lookup is needed.
                   result = cursor.setupElement(2065, transform.skew);
                   continue;
                case 11:
                   if(element.elementKind != 2066)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 2066)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   level.elementState = 3;
                   result = cursor.setupElement(2066, transform.extrusion);
                   continue;
                case 12:
                   if(element.elementKind != 2067)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 2067)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   level.elementState = 3;
                   result = cursor.setupElement(2067, transform.callout);
                   continue;
                case 13:
                   if(element.elementKind != 2068)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 2068)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   level.elementState = 3;
                   result = cursor.setupElement(2068, transform.lock);
                   continue;
                case 14:
                   if(element.elementKind != 2069)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 2069)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   level.elementState = 3;
                   result = cursor.setupElement(2069, transform.colorMru);
                   continue;
                case 15:
                   if(element.elementKind != 2070)
                   {
                       level.elementIndex = level.saveCount2;
                       level.elementState = 3;
                       continue;
                   }
                   if(element == ElementInfo.NOELEMENT)
                   {
                       if(cursor.hasLogger())
                           cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                       if(cursor.hasScrubContext())
                           cursor.getScrubContext().hasInvalidXML = true;
                       level.elementState = 0;
                       continue;
                   }
                   if(element.elementKind != 2070)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   if(!element.qualified)
                   {
                      ElementInfo next = cursor.invalidElement(element, 12278, 12279, 12280);
                      element = next;
                      continue;
                   }
                   level.elementState = 3;
                   result = cursor.setupElement(2070, transform.colorMenu);
                   continue;
               // Any state outside 0 to 15 falls back to draining in state 0.
               default:
                   cursor.levels[cursor.elementLevel].elementState = 0;
                   continue;
            }
            // Reached only from states 1 and 2, which use break instead of continue.
            level.saveCount1 = level.elementIndex;
            level.elementIndex = 0;
            level.elementState = 4;
        }
        
        return result;
    }

   // Maps a child element kind to the parser state that handles it; 0 means no match.
   private int stateForElementKind(XmlCursor cursor, ElementInfo element) throws IOException
    {
        // Kinds 4060 to 4064 map to states 5 to 9 in order, and kinds 2065 to 2070 map to states
        // 10 to 15. The chosen state checks the kind again before accepting the child.
        switch (element.elementKind)
        {
            case 4060: // fill
                return 5;
            case 4061: // stroke
                return 6;
            case 4062: // imagedata
                return 7;
            case 4064: // shadow
                return 9;
            case 2068:
                return 13;
            case 2069:
                return 14;
            case 2070:
                return 15;
            case 4063: // textbox
                return 8;
            case 2065:
                return 10;
            case 2066:
                return 11;
            case 2067:
                return 12;
           default:
               return 0;
        }
    }
}
