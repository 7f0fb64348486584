/*
 * Holds the attributes of a rule element: a required enumerated type and an optional dxfId. write
 * resets the ElementInfo and writes the name and, for a non-default namespace, a prefix;
 * writeAttributes then appends type, converted from its int code to text by the transform's simple
 * type, and dxfId when hasDxfId is set. sendEvent stores the cursor and hands the element to the
 * ms_2010_sheet_main listener through readConditionalFormatting, or to the generic handler;
 * sendEndEvent reports the end the same way. moveNextChild accepts no children and skips to the
 * element's end.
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

public final class RuleHandler implements Cloneable, CursorState
{
    /**
     * Supplies timelineStyleTypeSimpleType, which writeAttributes uses to turn typeValue into
     * text.
     */
    final MS2010SheetMainTransform transform;

    public RuleHandler(MS2010SheetMainTransform transform)
    {
        this.transform = transform;
    }

    public RuleHandler()
    {
        transform = null;
    }


    /**
     * Enumeration code for the "type" attribute, written on every writeAttributes call.
     */
    public int typeValue;
    public long dxfId;
    public boolean hasDxfId;
 
    /**
     * Only clears needsUnbind, so a later unbind writes nothing until the flag is set again.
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
        // Skips the rewrite unless a change is pending, and clears the flag first.
        if (!needsUnbind)
        {
            return;
        }
        needsUnbind = false;


        // Uses the cursor stored by sendEvent; a clone has none until its own sendEvent runs.
        XmlCursor pc = this.parseContext;
        ElementInfo ei = pc.levels[pc.elementLevel].element;
        ElementInfo top = pc.levels[pc.elementLevel+0].element;
        pc.protectBuffer(ei.buf);
        writeAttributes(pc,top,ei);
        return;
    }

    public final void write(TransformLookup tl,
                            NamespaceResolver nsResolver,
                            XmlNamespace namespace,
                            String localName,
                            ElementInfo ei) throws IOException
    {
        ei.reset();

        // elementLength equals the name's length only when the buffer is empty after reset.
        ei.elementOffset = 0;
        ei.buf.append(localName);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = namespace;

        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            // The prefix is appended after the name, so prefixOffset equals the name length.
            String resolvedPrefix = ei.mapNamespace(ei.elementNamespace, nsResolver);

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
        ei.modified = true;

        // Restarts the count so that existing attribute slots are reused, with newAttribute called
        // only for a null slot.
        ei.attributeCount = 0;

        AttributeInfo ai;

		if(ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		ai = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		
		ai.kind = 0;
		
		ai.valueOffset = ei.buf.length();
		// unmapEnumeration appends the text for typeValue, and valueLength is measured from how
		// much the buffer grew.
		this.transform.timelineStyleTypeSimpleType.unmapEnumeration(ei.buf, typeValue);
		ai.valueLength = ei.buf.length() - ai.valueOffset;
		
		ai.nameOffset = ei.buf.length();
		ei.buf.append("type");
		ai.nameLength = ei.buf.length() - ai.nameOffset;
		
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;

		// dxfId is written only when hasDxfId is set, as decimal text after its value offset,
		// followed by the name "dxfId".
		if (hasDxfId)
		{
            if(ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
    
            ai.kind = 0;
    
            ai.valueOffset = ei.buf.length();
            ei.buf.append(dxfId);
            ai.valueLength = ei.buf.length() - ai.valueOffset;
    
            ai.nameOffset = ei.buf.length();
            ei.buf.append("dxfId");
            ai.nameLength = ei.buf.length() - ai.nameOffset;
    
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
		}
    }

    public final Object clone()
    {
        try
        {
            // Shallow copy with the cursor cleared, so the copy needs sendEvent before unbind or
            // resolveRef.
            RuleHandler aTypeObject = (RuleHandler) super.clone();
            aTypeObject.parseContext = null;
            return aTypeObject;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor pc) throws IOException
    {
    }


    /**
     * Stores the cursor before dispatching so that unbind and resolveRef can use it.
     */
    public final void sendEvent(XmlCursor pc) throws IOException
    {
        this.parseContext = pc;
        ElementEventListener ns;
        ParseState ps = pc.levels[pc.elementLevel];

        ns = pc.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (ns != null)
        {
            WorksheetHandler nh = (WorksheetHandler) ns;

            nh.readConditionalFormatting(ps.elementId, ps.element, this);
            ps.namespaceHandler = ns;
        }
        else
        {
            pc.eventHandler.startElement(ps.element);
        }
        return;
    }

    public final void sendEndEvent(XmlCursor pc) throws IOException
    {
        ElementEventListener ns;
        ParseState ps = pc.levels[pc.elementLevel];

		ns = pc.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (ns != null)
        {
            WorksheetHandler nh = (WorksheetHandler) ns;

            nh.enterConditionalFormatting(ps.elementId, ps.element);
        } 
        else
        {
            pc.eventHandler.endElement(ps.element);
        }
    }

    /**
     * Ignores its arguments, needs parseContext from sendEvent, and always returns false.
     */
    public boolean resolveRef(XmlCursor pc, int pass, StreamState state) throws IOException
    {
        // activates the stored parse context, not the one passed in
        XmlCursor current = this.parseContext;
        this.parseContext = current;
        this.parseContext.makeActive();
        return false;
    }

    public final int moveNextChild(XmlCursor pc) throws IOException
    {
        // this element has no children: skip to the end of a non-empty element
        if(!(pc.levels[pc.elementLevel - 1].element.elementEmpty) && (pc.elementLevel > 2))
        {
			// Reads to the element's end only when the parent is not empty and the level is above
			// 2; in every case the method returns 0.
			pc.readElementEnd(false);
        }

        return 0;
    }


    /**
     * Set elsewhere to ask unbind to rewrite; cleared by readData and unbind.
     */
    public boolean needsUnbind;
    public boolean modified;
    public XmlCursor parseContext;
    private boolean unusedFlag = false;
}
