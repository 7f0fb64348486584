/*
 * Holds the single string attribute val of an element and rebuilds it as an attribute record in
 * the element's text buffer. The flow matches the other attribute holders here: sendEvent saves
 * the cursor as context and reports the element start. unbind later rewrites the attributes from
 * that cursor, but only while pending is set. write lays out the element name and any prefix, and
 * writeAttributes then appends the value and name text. The element has no children, so
 * moveNextChild only consumes the end tag when needed and always returns 0.
 */
package net.solbero.transform.xsd.ms2006.word.wordml;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ValAttribute
implements Cloneable, CursorState
{

    public ValAttribute(MS2006WordWordmlTransform transform)
    {
        this.transform  = transform;
    }

    public ValAttribute()
    {
        transform  = null;
    }

    public  final void readData(XmlCursor _cursor) throws IOException
    {
        // Only clears pending; the val text is not read here.
        pending = false;
    }

    public boolean isModified()
    {
        return modified;
    }

    public final void unbind() throws IOException
    {
        // pending is cleared first, so repeated unbind calls rewrite the attribute only once.
        if (!pending)
            return;
        pending = false;
        // Needs the cursor that sendEvent stored; a clone starts with context set to null.
        XmlCursor cursor = context;
        ElementInfo element = cursor.levels[cursor.elementLevel].element;
        ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);
        writeAttributes(cursor, resolver, element);
    }

    public final void write(TransformLookup streamstate, NamespaceResolver resolver, XmlNamespace namespaceNamespace, String elementName, ElementInfo element)
    throws IOException
    {
        // The name goes at offset 0, and a prefix follows only when the namespace differs by
        // reference from the element's default namespace.
        element.reset();
        element.elementOffset = 0;
        element.buf.append(elementName);
        element.elementLength = element.buf.length();
        element.elementNamespace = namespaceNamespace;
        if (element.elementNamespace == element.defaultNamespace)
        {
            element.prefixLength = 0;
        } else
        {
            String s = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = element.buf.length();
            element.buf.append(s);
            element.prefixLength = element.buf.length() - element.prefixOffset;
        }
        writeAttributes(streamstate, resolver, element);
    }

    public final void writeAttributes(TransformLookup stream, NamespaceResolver ns, ElementInfo element)
    throws IOException
    {
        element.modified = true;
        Object _tmp = null;
        element.attributeCount = 0;
        // Resets attributeCount, and then adds val only when hasValue is set. Example: with 5
        // chars already in buf and value "24", valueOffset is 5, valueLength is 2, nameOffset is 7
        // and nameLength is 3.
        if (hasValue)
        {
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            ElementInfo.AttributeInfo valaw = element.attributes[element.attributeCount];
            element.attributeCount++;
            valaw.kind = 0;
            StringBuffer valsb = element.buf;
            valaw.valueOffset = valsb.length();
            // A null value still yields a val attribute with an empty value.
            if (value != null)
                valsb.append(value);
            valaw.valueLength = valsb.length() - valaw.valueOffset;
            valaw.nameOffset = valsb.length();
            valsb.append("val");
            valaw.nameLength = valsb.length() - valaw.nameOffset;
            valaw.prefixLength = 0;
            valaw.namespace = XmlNamespace.unknownNamespace;
        }
    }

    public final Object clone() {
        try
        {
            // A shallow copy; the value string and the transform are shared, and context is
            // cleared.
            ValAttribute cpy = (ValAttribute)super.clone();
            cpy.context = null;
            return ((Object) (cpy));
        }
        catch(CloneNotSupportedException cns)
        {
            throw new Error("Can't happen???");
        }
    }

    public void setVariables(net.solbero.core.xml.XmlCursor _cursor)
    throws IOException
    {
    }

    /**
     * Passes this instance to the namespace handler's a overload for ValAttribute and stores that
     * handler on the level, or else calls the generic startElement.
     */
    public final void sendEvent(XmlCursor cursor)
    throws IOException
    {
        context = cursor;
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (eventhandler != null)
        {
            WordmlEventHandler handler = (WordmlEventHandler)eventhandler;
            (handler).a(
                state.elementId, state.element, this
            );
            state.namespaceHandler = eventhandler;
        }
        else
            cursor.eventHandler.startElement(state.element);
    }

    /**
     * The end callback for this element is the handler's e method.
     */
    public final void sendEndEvent(XmlCursor cursor)
    throws IOException
    {
        ParseState state = cursor.levels[cursor.elementLevel];
        ElementEventListener eventhandler = cursor.getEventHandler(XmlNamespace.ms_2006_word_wordml);
        if (eventhandler != null)
        {
            WordmlEventHandler handler = (WordmlEventHandler)eventhandler;
            (handler).e(
                state.elementId, state.element
            );
        }
        else
            cursor.eventHandler.endElement(state.element);
    }

    /**
     * Always returns false; it only reactivates the saved cursor.
     */
    public boolean resolveRef(XmlCursor cursor, int soughtId, StreamState ss)
    throws IOException
    {
        XmlCursor current = context;
        boolean foundit = false;
        context = current;
        context.makeActive();
        return foundit;
    }

    public  final  int moveNextChild(XmlCursor cursor)
    throws IOException
    {
        // Reads the end tag only when the parent element was not empty and the cursor is deeper
        // than level 2. The result is 0 either way, meaning no children.
        if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
            if (cursor.elementLevel > (1 + 1) )
                cursor.readElementEnd(false);
        return 0;
    }

    public String value;
    public boolean hasValue;
    final MS2006WordWordmlTransform transform;
    public XmlCursor context;
    public boolean pending;
    public boolean modified;
    private boolean active = false;

}
