/*
 * Keeps one enumerated value as an int and, when hasValue is set, writes it as a single unprefixed
 * attribute named val, with the text produced by the transform's groupingSimpleType. write clears
 * the ElementInfo, puts the element name and, outside the default namespace, a mapped prefix into
 * its shared buffer, and then adds the attribute. unbind runs the attribute step on the element at
 * the cursor's current level, but only while pending is true, and clears the flag. sendEvent saves
 * the cursor in context and routes the start event. unbind and resolveRef both read that saved
 * cursor, so sendEvent must come first.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Enumerated attribute writer

public final class EnumIntAttributeWriter
    implements Cloneable, CursorState
{
    /**
     * Source of groupingSimpleType; null when the no-argument constructor is used.
     */
    final DrawingChartTransform transform;

    /**
     * Enumeration index converted to text on write; only used when hasValue is true.
     */
    public int value ;
    public boolean hasValue;
    /**
     * Never set to true in this class; unbind acts only while it is true.
     */
    public boolean pending;
    public boolean modified;
    private boolean initialized = false;

    public XmlCursor context;


    public EnumIntAttributeWriter(DrawingChartTransform transform)
    {
        this.transform = transform;
    }
    public EnumIntAttributeWriter()
    {
    	transform = null;
    }

    public final void readData(XmlCursor c)
        throws IOException
    {
        // Clears the pending write and reads nothing from c.
        pending = false;
    }

    public boolean isModified() {
		return modified;
	}

	public final void unbind()
        throws IOException
    {
    	// Guard plus reset: a second unbind without a new pending flag writes nothing.
    	if (!pending) return;
        pending = false;
        XmlCursor context = this.context;
        // Both ElementInfo references come from the same level of the saved cursor.
        ElementInfo elInfo = context.levels[context.elementLevel].element;
        ElementInfo elInfo2 = context.levels[context.elementLevel].element;
        context.protectBuffer(elInfo.buf);
        writeAttribute(context, elInfo2, elInfo);
    }

    public final void write(
        TransformLookup trans,
        NamespaceResolver ns,
        XmlNamespace namespace,
        String name,
        ElementInfo ei)
            throws IOException
    {
        // elementOffset is fixed at 0 and elementLength is the buffer length right after the name
        // is appended.
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();
        ei.elementNamespace = namespace;
        // A reference comparison decides the prefix: equal to the default namespace means
        // prefixLength 0, otherwise the mapped prefix text follows the name in the buffer.
        if (ei.elementNamespace == ei.defaultNamespace) {
            ei.prefixLength = 0;
        } else {
            String ldname = ei.mapNamespace(ei.elementNamespace,ns);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(ldname);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttribute(trans,ns,ei);
    }

    public final void writeAttribute(
        TransformLookup trans,
        NamespaceResolver ns,
        ElementInfo ei)
            throws IOException
    {
        ei.modified = true;
        AttributeInfo ainfo = null;
        // Resetting the count means a call writes either zero attributes or exactly one, replacing
        // whatever was there.
        ei.attributeCount = 0;
        
			if (hasValue)
			{
			// An existing AttributeInfo in slot 0 is reused; one is created only if the slot is
			// null.
			if (ei.attributes[ei.attributeCount] == null)
				ei.attributes[ei.attributeCount] = ei.newAttribute();
				ainfo = ei.attributes[ei.attributeCount];
				ei.attributeCount++;
				ainfo.kind = 0;
				StringBuffer buf = ei.buf;
				// The converted value text is appended before the literal name val, so nameOffset
				// equals valueOffset plus valueLength; e.g. from buffer length 20 with a
				// 7-character value, the value spans 20 to 27 and the name 27 to 30.
				ainfo.valueOffset = buf.length();
				// Unmapping enumeration
				transform.groupingSimpleType.unmapEnumeration(buf,value);
				ainfo.valueLength = buf.length() - ainfo.valueOffset;
				ainfo.nameOffset = buf.length();
				buf.append("val");
				ainfo.nameLength = buf.length() - ainfo.nameOffset;
				ainfo.prefixLength = 0;
				// The attribute is unprefixed and carries the unknown namespace.
				ainfo.namespace = XmlNamespace.unknownNamespace;
			}
    }

    public final Object clone()
    {
        try {
            EnumIntAttributeWriter aw = (EnumIntAttributeWriter) super.clone();
            // The copy keeps value, hasValue and the flags but drops the cursor.
            aw.context = null;
            return aw;
        } catch (java.lang.CloneNotSupportedException e) {
            throw new java.lang.Error("Can't happen???");
        }
    }

    public void setVariables(
        XmlCursor cursor)
        throws IOException
    {
    }

    public final void sendEvent(
        XmlCursor cursor)
        	throws IOException
    {
        context = cursor;
        ParseState ps = context.levels[context.elementLevel];
        // With a registered chart-namespace handler, it receives the element id, the element and
        // this writer, and becomes the level's namespaceHandler; without one, a plain startElement
        // goes to the cursor's event handler.
        ElementEventListener nsHandler = context.getEventHandler(XmlNamespace.openxml_drawing_chart);
        if (nsHandler != null) {
            ((ChartEventHandler) nsHandler).handle(
                ps.elementId,
                ps.element,
                this);
            ps.namespaceHandler = nsHandler;
        } else {
            cursor.eventHandler.startElement(context.levels[context.elementLevel].element);
        }
    }

    public final void sendEndEvent(
        XmlCursor cursor)
            throws IOException
    {
        ParseState ps = cursor.levels[cursor.elementLevel];
        ElementEventListener nsHandler = cursor.getEventHandler(XmlNamespace.openxml_drawing_chart);
        // Ends through endEnumIntAttributeWriter on the chart handler when registered, otherwise
        // through endElement.
        if (nsHandler != null)
            ((ChartEventHandler) nsHandler).endEnumIntAttributeWriter(ps.elementId,ps.element);
        else
            cursor.eventHandler.endElement(ps.element);
    }

    public boolean resolveRef(
        net.solbero.core.xml.XmlCursor xc,
        int fld,
        net.solbero.core.xml.StreamState ss)
        throws java.io.IOException
    {
        // Keeps the current cursor and reactivates it
        XmlCursor cc = context;
        context = cc;
        context.makeActive();
       // The result is always false; xc, fld and ss are not read.
       return false;
    }

    public final int moveNextChild(
        XmlCursor cursor)
        throws IOException
    {
        // If the parent level is empty, end quickly
        int el = cursor.elementLevel - 1;
        // A parent marked empty, or a level of 2 or less, returns 0 at once; otherwise the element
        // is read to its end. Either way 0 is returned and no child is set up.
        if (cursor.levels[el].element.elementEmpty
            || cursor.elementLevel <= 2) {
            return 0;
        }

        cursor.readElementEnd(false);
        return 0;
    }

}
