/*
 * Holds an optional string attribute of one element and writes it back into the element's
 * ElementInfo buffer after the element name and prefix. sendEvent stores the cursor and hands the
 * start either to a WorksheetHandler registered for ms_2010_sheet_main, passing this binding, or
 * to the cursor's generic startElement; sendEndEvent routes the end the same way. unbind and
 * resolveRef use the stored context, so sendEvent must come first, also on a clone, whose context
 * is cleared.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

/** CursorState for an element whose only attribute is an optional id in the relationship namespace.
 */
public final class IdAttributeBinding implements Cloneable, CursorState
{
    /**
     * Not read anywhere in this class; it is null with the no-argument constructor.
     */
    final MS2010SheetMainTransform transform;

    public IdAttributeBinding(MS2010SheetMainTransform transformArg)
    {
        transform = transformArg;
    }

    public IdAttributeBinding()
    {
        transform = null;
    }

    
    /**
     * When false, unbind returns without rewriting; readData and unbind both clear it.
     */
    public boolean pending;
    public boolean modified;
    private boolean ready = false;
    /**
     * Appended as-is; when it is null and hasId is true, the attribute gets an empty value of
     * length 0.
     */
    public String idValue;
    /**
     * Only this flag decides whether the id attribute is emitted, whatever idValue holds.
     */
    public boolean hasId;
    
    
    @Override
    public final void readData(XmlCursor context) throws IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified()
    {
        return modified;
    }
            
    @Override
    public final void unbind() throws IOException
    {
        if (!pending)
            return;
    
        // Cleared before writing, so a repeated unbind call returns at once.
        pending = false;
        final XmlCursor context = this.context;
        final ParseState state = context.levels[context.elementLevel];
        final ElementInfo element = state.element;
        ElementInfo debugInfo = context.levels[context.elementLevel].element;
        context.protectBuffer(element.buf);        
        writeAttributes(context, debugInfo, element);
    }

    @Override
    public final void write(
        TransformLookup lookup,
        NamespaceResolver resolver,
        XmlNamespace elementNamespace,
        String elementName,
        ElementInfo element) throws IOException
    {
        // After reset the name starts at offset 0, and elementLength is the whole buffer length,
        // so it matches the name length only if reset leaves buf empty.
        element.reset();
        element.elementOffset = 0;

        final StringBuffer buf = element.buf;
        buf.append(elementName);
        element.elementLength = buf.length();

        element.elementNamespace = elementNamespace;
        // Namespaces are compared by reference; only a non-default namespace gets a prefix, placed
        // right after the name.
        if (element.elementNamespace == element.defaultNamespace)
            element.prefixLength = 0;
        else
        {
            final String prefix = element.mapNamespace(element.elementNamespace, resolver);
            element.prefixOffset = buf.length();
            buf.append(prefix);
            element.prefixLength = buf.length() - element.prefixOffset;
        }

        writeAttributes(lookup, resolver, element);
    }

    public final void writeAttributes(
        TransformLookup lookup,
        NamespaceResolver resolver,
        ElementInfo element) throws IOException
    {
        element.modified = true;

        ElementInfo.AttributeInfo attribute = null;

        // Counting restarts at zero, so with hasId false the element ends up with no attributes.
        element.attributeCount = 0;

        if (hasId)
        {            
            if (element.attributes[element.attributeCount] == null)
                element.attributes[element.attributeCount] = element.newAttribute();
            attribute = element.attributes[element.attributeCount];
            ++element.attributeCount;
            attribute.kind = 0;

            final StringBuffer buf = element.buf;
            // Layout is value, then "id", then the prefix. Example: the buffer holds 3 characters,
            // idValue is "rId1" and the prefix is "r". The value is at 3 with length 4, the name
            // at 7 with length 2, the prefix at 9 with length 1.
            attribute.valueOffset = buf.length();           
            {
                if (idValue != null)
                buf.append(idValue);            
            }
            attribute.valueLength = buf.length() - attribute.valueOffset;
            
            attribute.nameOffset = buf.length();
            buf.append("id");
            attribute.nameLength = buf.length() - attribute.nameOffset;
            
            // Unlike the element name, the attribute is always prefixed, in the relationship
            // namespace, whatever the default namespace is.
            attribute.namespace = XmlNamespace.openxml_office_relref;
            String prefix = null;
    
            prefix = element.mapNamespace(attribute.namespace, resolver);
            attribute.prefixOffset = buf.length();
            buf.append(prefix);
    
            attribute.prefixLength = buf.length() - attribute.prefixOffset;
        }           	
    }

    @Override
    public final Object clone()
    {
        try
        {
            // A shallow copy; clearing context unties the copy from the source's cursor.
            IdAttributeBinding ret = (IdAttributeBinding) super.clone();
            ret.context = null;
            return ret;
        }
        catch (CloneNotSupportedException e)
        {
            // Not reached, because the class implements Cloneable.
            throw new Error("Can't happen???");
        }
    }

    /**
     * Set by sendEvent and read by unbind and resolveRef.
     */
    public XmlCursor context;

    @Override
    public void setVariables(XmlCursor context) throws IOException
    {
    }

    @Override
    public final void sendEvent(XmlCursor context) throws IOException
    {
        this.context = context;
        final ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null)
        {
            ((WorksheetHandler)handler).readCols(state.elementId, state.element, this);
            // Records on this level's state which handler took the start event.
            state.namespaceHandler = handler;
        }
        else
            context.eventHandler.startElement(state.element);
    }

    @Override
    public final void sendEndEvent(XmlCursor context) throws IOException
    {
        // Mirrors sendEvent but leaves context and namespaceHandler untouched.
        final ParseState state = context.levels[context.elementLevel];
        ElementEventListener handler = context.getEventHandler(XmlNamespace.ms_2010_sheet_main);
        if (handler != null)
            ((WorksheetHandler)handler).enterCols(state.elementId, state.element);
        else
            context.eventHandler.endElement(state.element);
    }

    @Override
    public boolean resolveRef(XmlCursor context, int id, StreamState readyState) throws IOException
    {
        // Activates the cursor this binding was last bound to, not the one passed in.
        this.context.makeActive();        
        return false;
    }

    @Override
    public final int moveNextChild(XmlCursor context) throws IOException
    {
        // No child content: just consume the end of a non-empty element below the root levels.
        if (!context.levels[context.elementLevel - 1].element.elementEmpty && context.elementLevel > 2)
            context.readElementEnd(false);
        // Always 0, so no child id is ever set up here.
        return 0;
    }
}
