/*
 * Holds an element state with two optional attributes, a string trans and an integer pressure, and
 * renders them into an ElementInfo buffer when the element is written or when a delayed unbind
 * completes. A cursor drives it. sendEvent stores the cursor and raises a start event,
 * moveNextChild skips any content, and sendEndEvent raises the end event. Events go to the
 * drawing-main listener when the cursor has one, and otherwise to the cursor's generic handler.
 * write places the element name and any prefix first, and writeAttributes then appends each
 * present attribute's value followed by its name.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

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

public final class TransPressureAttributeHandler
    implements Cloneable, CursorState
{
    @Override
	final public
    void readData(XmlCursor reader)
        throws IOException
    {
        // Reading data clears any delayed unbind, so a later unbind call returns without rewriting
        // attributes.
        pendingUnbind = false;
    }

    @Override
	public 
    boolean isModified()
    {
        return modified;
    }

    @Override
	final public
    void unbind()
        throws IOException
    {
        // Nothing happens unless an unbind was delayed. The flag is cleared before writing, so
        // repeated calls write attributes at most once.
        if (!pendingUnbind) { return; }
        pendingUnbind = false;

        final TransPressureAttributeHandler state = this;
        final XmlCursor reader = state.reader;
        final ElementInfo dest = reader.levels[reader.elementLevel].element;
        final ElementInfo source = reader.levels[reader.elementLevel].element;

        // Ensure the buffer doesn't get overwritten while we are using it
        reader.protectBuffer(dest.buf);

        writeAttributes(reader, source, dest);
    }

    @Override
	final public
    void write(TransformLookup func, NamespaceResolver nsres,
        XmlNamespace ns, String name, ElementInfo dest)
        throws IOException
    {
        // After reset the name is the first text in the buffer, so its offset is 0 and its length
        // equals the buffer length.
        dest.reset();
        dest.elementOffset = 0;
        dest.buf.append(name);
        dest.elementLength = dest.buf.length();
        dest.elementNamespace = ns;

        // See if we can use the prefix name
        if (dest.elementNamespace == dest.defaultNamespace) {
            dest.prefixLength = 0;
        } else {
            // A non-default namespace gets a prefix from mapNamespace, stored right after the
            // name. In the default namespace prefixLength is simply 0.
            final String prefix = dest.mapNamespace(dest.elementNamespace, nsres);
            dest.prefixOffset = dest.buf.length();
            dest.buf.append(prefix);
            dest.prefixLength = dest.buf.length() - dest.prefixOffset;
        }
        writeAttributes(func, nsres, dest);
    }

	final public
    void writeAttributes(TransformLookup func, NamespaceResolver nsres,
        ElementInfo dest)
        throws IOException
    {
        dest.modified = true;
        ElementInfo.AttributeInfo attr;
        // The count restarts at 0, so each call replaces the attribute list. Slots are reused and
        // allocated only when null.
        dest.attributeCount = 0;
        // When present, trans always takes slot 0 and pressure the next slot. With both flags set
        // attributeCount ends at 2, and with only pressure set it ends at 1.
        if (hasTrans) {
			if (dest.attributes[dest.attributeCount] == null) {
				dest.attributes[dest.attributeCount] = dest.newAttribute();
			}
			attr = dest.attributes[dest.attributeCount];
			dest.attributeCount ++;
            attr.kind = 0;
            {
                StringBuffer buf = dest.buf;
				attr.valueOffset = buf.length();
                // With hasTrans set and a null transValue, a trans attribute is still written,
                // with valueLength 0 and the name starting at the same offset.
                if (transValue != null) {
                    buf.append(transValue);
                }
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
                buf.append("trans");
                attr.nameLength = buf.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }
        if (hasPressure) {
			if (dest.attributes[dest.attributeCount] == null) {
				dest.attributes[dest.attributeCount] = dest.newAttribute();
			}
			attr = dest.attributes[dest.attributeCount];
			dest.attributeCount ++;
            attr.kind = 0;
            {
                StringBuffer buf = dest.buf;
				attr.valueOffset = buf.length();
                // pressure appended at buffer length 20 as 512 gives valueOffset 20 and
                // valueLength 3, then nameOffset 23 and nameLength 8. A value of -5 takes 2 chars.
                buf.append(pressure);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
                buf.append("pressure");
                attr.nameLength = buf.length() - attr.nameOffset;
                attr.prefixLength = 0;
                attr.namespace = XmlNamespace.unknownNamespace;
            }
        }
    }

    @Override
	final public
    Object clone()
    {
        try {
            final TransPressureAttributeHandler state = (TransPressureAttributeHandler)super.clone();
            // The clone keeps the attribute values and flags but drops the cursor, which sendEvent
            // assigns again.
            state.reader = null; // These are set up elsewhere
            return state;
        } catch (final CloneNotSupportedException e) {
            throw new Error("Can't happen???");
        }
    }

    @Override
	public
    void setVariables(XmlCursor reader)
        throws IOException
    {
    }

    @Override
	final public
    void sendEvent(XmlCursor reader)
        throws IOException
    {
        final TransPressureAttributeHandler state = this;
        state.reader = reader;
        final ParseState parse_state = reader.levels[reader.elementLevel];
        // A drawing-main listener receives this state object and is recorded on the level as its
        // namespaceHandler. Without one, the cursor's generic handler gets the start event.
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eventHandler != null) {
            DrawingMainEventHandler drawing_main_handler = (DrawingMainEventHandler)eventHandler;
            drawing_main_handler.onStart(parse_state.elementId,
                parse_state.element, state);
            parse_state.namespaceHandler = eventHandler;
        } else {
            reader.eventHandler.startElement(parse_state.element);
        }
    }

    @Override
	final public
    void sendEndEvent(XmlCursor reader)
        throws IOException
    {
        final ParseState parse_state = reader.levels[reader.elementLevel];
        final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.ms_2010_drawing_main);
        if (eventHandler != null) {
            DrawingMainEventHandler drawing_main_handler = (DrawingMainEventHandler)eventHandler;
            drawing_main_handler.onEndTransPressureAttributeHandler(parse_state.elementId,
                parse_state.element);
        } else {
            reader.eventHandler.endElement(parse_state.element);
        }
    }

    @Override
	public
    boolean resolveRef(XmlCursor reader, int refHandle,
        StreamState refState)
        throws IOException
    {
        final TransPressureAttributeHandler state = this;
        // This uses the cursor stored by sendEvent rather than the argument, and always returns
        // false.
        state.reader.makeActive();

        return false;
    }

    @Override
	final public
    int moveNextChild(XmlCursor reader)
        throws IOException
    {
		// The parent is read one level below the current one, so elementLevel must be at least 1.
		final ElementInfo parent_element = reader.levels[reader.elementLevel - 1].element;
		// No elements expected, skip to the end of this one
		if (!parent_element.elementEmpty && reader.elementLevel > 2) {
			// Unless the parent is empty or the level is 2 or less, the rest of this element is
			// consumed at once. 0 is returned in every case.
			reader.readElementEnd(false);
		}

        return 0;
    }

    /*
     * The XML input/output source
     */
    public XmlCursor reader;

    /*
     * Owning transform
     */
    final MS2010DrawingMainTransform transform; 

    /**
     * The owning transform stays fixed for the object's lifetime. The no-argument constructor
     * leaves it null.
     */
    public TransPressureAttributeHandler(MS2010DrawingMainTransform transform) {
        this.transform = transform;
    }

    public TransPressureAttributeHandler() {
    	transform = null;
	}

    /**
     * Set when unbind has been delayed
     */
    public boolean pendingUnbind;

    /**
     * Whether the element has been modified
     */
    public boolean modified;

    private boolean enabled = false;

    /**
     * Each value is written only when its matching has flag is set. transValue may be null, which
     * gives an empty value.
     */
    public String transValue;
    public boolean hasTrans;
    public int pressure;
    public boolean hasPressure;
}
