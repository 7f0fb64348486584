/*
 * Holds the attribute values of one spreadsheet element, rebuilds them into an ElementInfo record
 * for output, and walks the element's children while parsing. For output, write resets the
 * ElementInfo, puts the local name and, for a non-default namespace, a resolved prefix into its
 * buffer, then writeAttributes appends each attribute. While parsing, sendEvent stores the cursor
 * in parseContext and passes the element to the listener registered for ms_2010_sheet_main, or to
 * the cursor's generic event handler; sendEndEvent does the same for the end tag. moveNextChild
 * keeps its progress in the level's elementState and accepts a qualified child of kind 2196 before
 * expecting the end. unbind only writes after needsUnbind has been set, and it needs the
 * parseContext stored by sendEvent.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class FieldFilterHandler implements Cloneable, CursorState
{
    /**
     * Supplies shared type objects; moveNextChild reads transform.extraType13 and fills it in the
     * first time it is needed.
     */
    final MS2010SheetMainTransform transform;

    public FieldFilterHandler(MS2010SheetMainTransform transform)
    {
        this.transform = transform;
    }

    /**
     * An instance built this way has no transform, and moveNextChild needs one.
     */
    public FieldFilterHandler()
    {
        transform = null;
    }
    
    /**
     * Each has* flag decides whether writeAttributes emits the optional attribute next to it;
     * fieldId and itemId have no flag and are always written.
     */
    public boolean useWholeDay;
    public boolean hasUseWholeDay;
    public long fieldId;
    public long itemId;
    public String name;
    public boolean hasName;
    public String description;
    public boolean hasDescription;

    /**
     * Only clears needsUnbind, so a following unbind writes nothing until the flag is set again.
     */
    public final void readData(XmlCursor pc) throws IOException
    {
        needsUnbind = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Writes out the object to the parse context.
     */
    public final void unbind() throws IOException
    {
        // Returns early unless a change is pending, and clears the flag first so a repeated call
        // does no second rewrite.
        if (!needsUnbind)
        {
            return;
        }
        needsUnbind = false;


        // Uses the cursor stored by sendEvent; a clone has none until its own sendEvent runs.
        XmlCursor pc = this.parseContext;
        ElementInfo ei = pc.levels[pc.elementLevel].element;
        ElementInfo top = pc.levels[pc.elementLevel+0].element;
        // The element's buffer is protected on the cursor before writeAttributes appends attribute
        // text to it.
        pc.protectBuffer(ei.buf);
        writeAttributes(pc,top,ei);
        return;
    }

    public final void write(TransformLookup tl,
                            NamespaceResolver nsResolver,
                            XmlNamespace defaultNS,
                            String localName,
                            ElementInfo ei) throws IOException
    {
        // Name starts at offset 0, so elementLength equals the name's length only when reset
        // leaves the buffer empty, e.g. "filter" gives 6.
        ei.reset();

        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = defaultNS;

        // Compares by reference: only the very namespace object that is the default skips the
        // prefix.
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            String resolvedPrefix = ei.mapNamespace(ei.elementNamespace, nsResolver);

            // The prefix goes after the name in the same buffer, so prefixOffset equals the name
            // length.
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(resolvedPrefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }

        writeAttributes(tl,nsResolver,ei);
    }

    public final void writeAttributes(TransformLookup tl,
                            NamespaceResolver nsResolver,
                            ElementInfo ei) throws IOException
    {

        Object o = null;
        // attributeCount restarts at 0, so earlier slots in ei.attributes are reused and
        // newAttribute is only called for a null slot.
        ei.modified = true;

        ei.attributeCount = 0;

        AttributeInfo ai;

		if (hasUseWholeDay)
		{
            if(ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
    
            ai.kind = 0;
    
            // Value text is appended before name text, e.g. with a 6-char buffer and useWholeDay
            // true: valueOffset 6, valueLength 4, nameOffset 10, nameLength 11.
            ai.valueOffset = ei.buf.length();
            ei.buf.append(useWholeDay);
            ai.valueLength = ei.buf.length() - ai.valueOffset;
    
            ai.nameOffset = ei.buf.length();
            ei.buf.append("useWholeDay");
            ai.nameLength = ei.buf.length() - ai.nameOffset;
    
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
		}
		// The "fld" attribute is always written, e.g. fieldId 3 appends "3".
		if(ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ai = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		
		ai.kind = 0;
		
		ai.valueOffset = ei.buf.length();
        ei.buf.append(fieldId);
		ai.valueLength = ei.buf.length() - ai.valueOffset;
		
		ai.nameOffset = ei.buf.length();
		ei.buf.append("fld");
		ai.nameLength = ei.buf.length() - ai.nameOffset;
		
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		// The "id" attribute is always written from itemId.
		if(ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ai = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		
		ai.kind = 0;
		
		ai.valueOffset = ei.buf.length();
        ei.buf.append(itemId);
		ai.valueLength = ei.buf.length() - ai.valueOffset;
		
		ai.nameOffset = ei.buf.length();
		ei.buf.append("id");
		ai.nameLength = ei.buf.length() - ai.nameOffset;
		
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

        // With hasName set but name null, the attribute is still written with valueLength 0.
        if (hasName)
        {
            if(ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
    
            ai.kind = 0;
    
            ai.valueOffset = ei.buf.length();
            if (name != null) ei.buf.append(name);
            ai.valueLength = ei.buf.length() - ai.valueOffset;
    
            ai.nameOffset = ei.buf.length();
            ei.buf.append("name");
            ai.nameLength = ei.buf.length() - ai.nameOffset;
    
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        // Same rule as name: the flag decides, and a null description gives an empty value.
        if (hasDescription)
        {
            if(ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
    
            ai.kind = 0;
    
            ai.valueOffset = ei.buf.length();
            if (description != null) ei.buf.append(description);
            ai.valueLength = ei.buf.length() - ai.valueOffset;
    
            ai.nameOffset = ei.buf.length();
            ei.buf.append("description");
            ai.nameLength = ei.buf.length() - ai.nameOffset;
    
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Shallow copy with parseContext cleared, so the copy needs its own sendEvent before unbind or
     * resolveRef.
     */
    public final Object clone()
    {
        try
        {
            FieldFilterHandler aTypeObject = (FieldFilterHandler) super.clone();
            aTypeObject.parseContext = null;
            return aTypeObject;
        }
        catch (CloneNotSupportedException e)
        {
            // The class implements Cloneable, so super.clone does not throw here.
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor pc) throws IOException
    {
    }

    /**
     * Stores the cursor first so that later unbind and resolveRef calls can reach it.
     */
    public final void sendEvent(XmlCursor pc) throws IOException
    {
        this.parseContext = pc;
        ElementEventListener ns;
        ParseState ps = pc.levels[pc.elementLevel];

        // When a listener is registered for this namespace, it receives the element id, the
        // element and this handler through readHeader.
        ns = pc.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (ns != null)
        {
            WorksheetHandler nh = (WorksheetHandler) ns;

            nh.readHeader(ps.elementId, ps.element, this);
            // Records the listener on the current parse level.
            ps.namespaceHandler = ns;
        }
        else
        {
            // With no namespace listener, the generic handler gets a plain start-element event.
            pc.eventHandler.startElement(ps.element);
        }
        return;
    }

    /**
     * Leaves parseContext untouched; it only reports the end tag to the same listener or to the
     * generic handler.
     */
    public final void sendEndEvent(XmlCursor pc) throws IOException
    {
        ElementEventListener ns;
        ParseState ps = pc.levels[pc.elementLevel];

        ns = pc.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (ns != null)
        {
            WorksheetHandler nh = (WorksheetHandler) ns;

            nh.enterHeaderElement(ps.elementId, ps.element);
        }
        else
        {
            pc.eventHandler.endElement(ps.element);
        }
    }

    /**
     * Ignores pc, pass and state, needs parseContext from sendEvent, and always returns false.
     */
    public boolean resolveRef(XmlCursor pc, int pass, StreamState state) throws IOException
    {
        // activates the stored parse context, not the one passed in
        XmlCursor current = this.parseContext;
        this.parseContext = current;
        this.parseContext.makeActive();
        return false;
    }

    /**
     * Returns 0 when there are no more children, or the result of setupElement for an accepted
     * child; progress between calls lives in ps.elementState.
     */
    public final int moveNextChild(XmlCursor pc) throws IOException
    {
        ElementInfo ei;
        int type;

        ParseState ps = pc.levels[pc.elementLevel];

        // An empty parent element has no content to read.
        if (pc.levels[pc.elementLevel - 1].element.elementEmpty)
        {
            return 0;
        }

        // A null result ends the walk at once; ElementInfo.NOELEMENT instead marks the end of
        // content and is handled by the states below.
        ei = pc.readElementWithMC(transform, false, 12198, 12199, 12200);
        if (ei == null)
        {
            return 0;
        }

        ps.inPreorder = false;
        // type starts at -1, so the loop runs again after each case that only changes state or
        // replaces ei through invalidElement.
        type = -1;
        while (type < 0)
        {

            switch (ps.elementState)
            {
                // State 0 accepts only the end of content, which yields 0; any other element goes
                // through invalidElement, which supplies the next ei.
                case 0:
                    if (ei == ElementInfo.NOELEMENT)
                    {
                        type = 0;
                    }
                    else
                    {
                        ei = pc.invalidElement(ei, 12198, 12199, 12200);
                    }
                    break;

                case 1:
                    // Sets up recovery values, then continues as states 2 and 3.
                    ps.recoveryState = 2;
                    ps.recoveryIndex = 0;
                    // fall through

                case 2:
                case 3:
                    // Any element other than kind 2196 restores elementIndex from saveCount2 and
                    // drops to state 0, which then decides between end and invalid.
                    if (ei.elementKind != 2196)
                    {
                        ps.elementIndex = ps.saveCount2;
                        ps.elementState = 0;
                        break;
                    }

                    if (ei == ElementInfo.NOELEMENT)
                    {
                        if (pc.hasLogger())
                        {
                            pc.getLogger().logWarning("The element '" + pc.getFullPath() + "' ended invalidly");
                        }
                        if (pc.hasScrubContext())
                        {
                            pc.getScrubContext().hasInvalidXML = true;
                        }
                        ps.elementState = 0;
                        break;
                    }

                    if (ei.elementKind != 2196)
                    {
                        ei = pc.invalidElement(ei, 12198, 12199, 12200);
                        break;
                    }

                    // An unqualified element of the right kind is still passed to invalidElement.
                    if (!ei.qualified)
                    {
                        ei = pc.invalidElement(ei, 12198, 12199, 12200);
                        break;
                    }
                    ps.elementState = 0;

                    // The foreign CT_AutoFilter type is looked up once and cached on the shared
                    // transform for all later calls.
                    if (this.transform.extraType13 == null)
                    {
						 this.transform.extraType13 = pc.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_AutoFilter");
                    }
                    // A non-negative result from setupElement ends the loop and is returned.
                    type = pc.setupElement(2196, this.transform.extraType13);
                    break;

                default:
                    // unexpected state: start over
                    pc.levels[pc.elementLevel].elementState = 0;
                    break;
            }
        }
        return type;
    }

    /**
     * Set elsewhere to ask unbind to rewrite the attributes; cleared by readData and unbind.
     */
    public boolean needsUnbind;
    public boolean modified;
    /**
     * Cursor stored by sendEvent, cleared on clone.
     */
    public XmlCursor parseContext;
    private boolean unusedFlag = false;
}
