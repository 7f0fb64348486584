/*
 * Handles one drawing element whose only content is an optional trans attribute and an optional
 * pressure attribute, held in public fields that a listener can read or change. sendEvent stores
 * the cursor and passes the element either to a DrawingMainEventHandler registered for the
 * ms_2010_drawing_main namespace or to the cursor's generic handler, and sendEndEvent closes it
 * the same way. write rebuilds the element's name, prefix and attributes in the ElementInfo
 * buffer. unbind later replays only the attributes, using the cursor remembered by sendEvent, when
 * pending is set. moveNextChild reads no children and only consumes the end tag.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class PressureTransHandler implements Cloneable, CursorState
{
    /**
     * Shared transform given at construction, or null with the no-argument constructor; no method
     * of this class reads it.
     */
    final MS2010DrawingMainTransform transform;
    private boolean enabled = false;

    /**
     * Set outside this class; unbind rewrites the attributes only while it is true, and both
     * readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;

    /**
     * Text of the trans attribute, written only when hasTrans is true; a null name gives an empty
     * value rather than the text null.
     */
    public String transName;
    public boolean hasTrans;

    /**
     * Written in decimal as the pressure attribute, only when hasPressure is true.
     */
    public int pressure;
    public boolean hasPressure;

    /**
     * Cursor saved by sendEvent and used later by unbind and resolveRef; clone sets it to null.
     */
    public XmlCursor context;

    public PressureTransHandler(MS2010DrawingMainTransform transform)
    {
        this.transform = transform;
    }

    public PressureTransHandler()
    {
        this.transform = null;
    }

    public final void readData(XmlCursor context) throws IOException
    {
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    /**
     * Clears pending before rewriting, so a repeat call returns early. The cursor comes from the
     * field, so sendEvent must have run first. The buffer is protected before the attributes are
     * appended again.
     */
    public final void unbind() throws IOException
    {
        if (!pending)
            return;

        pending = false;
        XmlCursor context = this.context;
        ElementInfo ei = context.levels[context.elementLevel].element;
        ElementInfo pi = context.levels[context.elementLevel].element;
        context.protectBuffer(ei.buf);
        writeAttributes(context, pi, ei);
    }

    /**
     * Rebuilds the element from scratch. After reset the local name goes at offset 0 and
     * elementLength is the whole buffer length. A prefix is appended only when the namespace
     * differs from the element's default, then the attributes follow. For name "x" and mapped
     * prefix "y", on a buffer left empty by reset, the result is "xy" with elementLength 1,
     * prefixOffset 1 and prefixLength 1.
     */
    public final void write(net.solbero.core.xml.TransformLookup transformState, NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, ElementInfo ei) throws IOException
    {
        ei.reset();
        ei.elementOffset = 0;
        ei.buf.append(name);
        ei.elementLength = ei.buf.length();

        ei.elementNamespace = namespace;
        if (ei.elementNamespace == ei.defaultNamespace)
        {
            ei.prefixLength = 0;
        }
        else
        {
            String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
            ei.prefixOffset = ei.buf.length();
            ei.buf.append(prefix);
            ei.prefixLength = ei.buf.length() - ei.prefixOffset;
        }
        writeAttributes(transformState, resolver, ei);

    }

    /**
     * Sets attributeCount to 0, which drops earlier attributes. Each present attribute is appended
     * as value text followed by its name, and the offsets are recorded. Attribute slots are reused
     * and created only when empty. Example: with a buffer of length 20, hasTrans false and
     * pressure 7, the result is valueOffset 20, valueLength 1, nameOffset 21 and nameLength 8.
     */
    public final void writeAttributes(net.solbero.core.xml.TransformLookup transformState, NamespaceResolver resolver, ElementInfo ei) throws IOException
    {
        AttributeInfo ai;
        ei.modified = true;
        StringBuffer buf;
        String temp = null;
        ei.attributeCount = 0;
        if (hasTrans)
        {
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;

            buf = ei.buf;
            ai.valueOffset = buf.length();

            if (transName != null)
                buf.append(transName);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();

            buf.append("trans");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
        if (hasPressure)
        {
            if (ei.attributes[ei.attributeCount] == null)
                ei.attributes[ei.attributeCount] = ei.newAttribute();
            ai = ei.attributes[ei.attributeCount];
            ei.attributeCount++;
            ai.kind = 0;

            buf = ei.buf;
            ai.valueOffset = buf.length();

            buf.append(pressure);
            ai.valueLength = buf.length() - ai.valueOffset;
            ai.nameOffset = buf.length();

            buf.append("pressure");
            ai.nameLength = buf.length() - ai.nameOffset;
            ai.prefixLength = 0;
            ai.namespace = XmlNamespace.unknownNamespace;
        }
    }

    /**
     * Makes a shallow copy with context cleared, so the copy is not tied to the original's cursor
     * and needs sendEvent before unbind or resolveRef.
     */
    public final Object clone()
    {
        try
        {
            PressureTransHandler tmp = (PressureTransHandler) super.clone();
            tmp.context = null;
            return tmp;
        }
        catch (CloneNotSupportedException c)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(XmlCursor context) throws IOException
    {
        // There are no variables to set
    }

    /**
     * Saves the cursor first, because unbind and resolveRef read it later. A namespace listener,
     * if present, is cast to DrawingMainEventHandler, given this handler, and recorded on the
     * current parse state.
     */
    public final void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;
        ParseState s = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainEventHandler)eventHandler).onStart(s.elementId, s.element, this);
            s.namespaceHandler = eventHandler;
        }
        else
        {
            context.eventHandler.startElement(s.element);
        }
    }

    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        ParseState s = context.levels[context.elementLevel];
        ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eventHandler != null)
        {
            ((DrawingMainEventHandler)eventHandler).onEndPressureTransHandler(s.elementId, s.element);
        }
        else
        {
            context.eventHandler.endElement(s.element);
        }
    }


    public boolean resolveRef(XmlCursor context, int elementState, StreamState ss) throws IOException
    {
        // Reactivates the cursor stored by sendEvent, not the one passed in
        this.context.makeActive();

        return false;
    }

    /**
     * Looks at the element one level up (elementLevel-1): if it was empty there is nothing to
     * read. Otherwise the end tag is consumed only above level 2. Both paths return 0.
     */
    public final int moveNextChild(XmlCursor context) throws IOException
    {

        ElementInfo pi = context.levels[context.elementLevel-1].element;
        // We should simply have an end element or an aux-element
        if (pi.elementEmpty)
            return 0;
        if (context.elementLevel > 2)
            context.readElementEnd(false);

        return 0;

    }


}
