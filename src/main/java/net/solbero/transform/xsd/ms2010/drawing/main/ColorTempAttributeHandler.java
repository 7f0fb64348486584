/*
 * Holds an element state that carries one optional integer attribute, colorTemp, and renders it
 * into an ElementInfo buffer when the element is written or when a delayed unbind completes. A
 * cursor drives it. sendEvent stores the cursor and raises a start event, moveNextChild skips any
 * content, and sendEndEvent raises the end event. Both events go to the drawing-main namespace
 * listener when the cursor has one, and otherwise to the cursor's generic event handler. write
 * lays out the element name and any prefix in the destination buffer before writeAttributes
 * appends the attribute text.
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

public final class ColorTempAttributeHandler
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

        final ColorTempAttributeHandler state = this;
        final XmlCursor reader = state.reader;
        // Both source and dest refer to the element at the cursor's current level.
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
        // The element is rebuilt from scratch. After reset the name is the first text in the
        // buffer, so its offset is 0 and its length equals the buffer length.
        dest.reset();
        dest.elementOffset = 0;
        dest.buf.append(name);
        dest.elementLength = dest.buf.length();
        dest.elementNamespace = ns;

        // See if we can use the prefix name
        if (dest.elementNamespace == dest.defaultNamespace) {
            // In the default namespace no prefix text is written, so only the length is cleared.
            dest.prefixLength = 0;
        } else {
            // Any other namespace gets a prefix from mapNamespace, stored right after the name.
            // For name "a" and prefix "b" the buffer is "ab", with prefixOffset 1 and prefixLength
            // 1.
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
        // The count restarts at 0, so each call replaces the attribute list rather than adding to
        // it. Existing attribute slots are reused and are only allocated when null.
        dest.attributeCount = 0;
        if (hasColorTemp) {
			if (dest.attributes[dest.attributeCount] == null) {
				dest.attributes[dest.attributeCount] = dest.newAttribute();
			}
			attr = dest.attributes[dest.attributeCount];
			dest.attributeCount ++;
            attr.kind = 0;
            {
                StringBuffer buf = dest.buf;
				attr.valueOffset = buf.length();
                // The value text goes into the shared buffer before the name. With colorTemp 5000
                // appended after 10 existing chars, valueOffset is 10 and valueLength is 4, then
                // nameOffset is 14 and nameLength is 9.
                buf.append(colorTemp);
				attr.valueLength = buf.length() - attr.valueOffset;
				attr.nameOffset = buf.length();
                buf.append("colorTemp");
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
            final ColorTempAttributeHandler state = (ColorTempAttributeHandler)super.clone();
            // The clone keeps every other field value but drops the cursor, which sendEvent
            // assigns again.
            state.reader = null; // These are set up elsewhere
            return state;
        } catch (final CloneNotSupportedException e) {
            // This cannot be reached, because the class implements Cloneable.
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
        final ColorTempAttributeHandler state = this;
        state.reader = reader;
        final ParseState parse_state = reader.levels[reader.elementLevel];
        // A listener registered for the drawing-main namespace takes precedence. It receives this
        // state object and is recorded on the level as its namespaceHandler.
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
            drawing_main_handler.onEndColorTempAttributeHandler(parse_state.elementId,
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
        final ColorTempAttributeHandler state = this;
        // This uses the cursor stored by sendEvent, so sendEvent must have run first. The
        // reference is not resolved here, and false is always returned.
        state.reader.makeActive();

        return false;
    }

    @Override
	final public
    int moveNextChild(XmlCursor reader)
        throws IOException
    {
		// The parent sits one level below the current one, so elementLevel must be at least 1.
		final ElementInfo parent_element = reader.levels[reader.elementLevel - 1].element;
		// No elements expected, skip to the end of this one
		if (!parent_element.elementEmpty && reader.elementLevel > 2) {
			// Unless the parent is empty or the level is 2 or less, the rest of this element is
			// consumed in one call. The method returns 0 in every case.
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
    public ColorTempAttributeHandler(MS2010DrawingMainTransform transform) {
        this.transform = transform;
    }

    public ColorTempAttributeHandler() {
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
     * colorTemp is written only when hasColorTemp is set.
     */
    public int colorTemp;
    public boolean hasColorTemp;
}
