/*
 * Cursor state for one schema element. It holds the element's four attributes (uri,
 * manifestLocation, schemaLocation and schemaLanguage) as pairs of a value and a presence flag.
 * sendEvent stores the cursor in context and reports the start to the schema-library listener,
 * which gets this state so it can read or change the fields, or else to the cursor's plain event
 * handler. sendEndEvent does the same for the end. unbind and write rebuild the element's
 * attribute list from the fields. moveNextChild sets up no children: it only consumes the end tag
 * when needed and returns 0.
 */
package net.solbero.transform.xsd.openxml.office.schemalib;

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

public final class SchemaType implements Cloneable, CursorState
{
	final OfficeSchemaLibTransform transform;

	/**
	 * unbind does nothing unless active is true; readData clears active. SaxForwardingHandler
	 * calls unbind when modified is true.
	 */
	public boolean active, modified;
	private boolean pending = false;
	public String uriValue;
	/**
	 * Each has flag decides whether writeAttributes emits its attribute. A true flag with a null
	 * value writes the attribute with an empty value.
	 */
	public boolean hasUri;
	public String manifestLocationValue;
	public boolean hasManifestLocation;
	public String schemaLocationValue;
	public boolean hasSchemaLocation;
	public String schemaLanguageValue;
	public boolean hasSchemaLanguage;

    
    /**
     * Set by sendEvent and cleared in clones. unbind and resolveRef dereference it, so they need
     * sendEvent to have run first.
     */
    public XmlCursor context;

	public SchemaType(OfficeSchemaLibTransform t)
	{
		transform = t;
	}

	public SchemaType()
	{
		transform = null;
	}

	@Override
	public final void readData(XmlCursor cursor)
		throws IOException
	{
		// Deactivate this transform

		active = false;
	}

    @Override
    public boolean isModified()
    {
        return modified;
    }
	
    @Override
    public final void unbind()
        throws IOException
    {
        if (!active)
            return;
        
        ElementInfo element, original;

        // Cleared first, so a repeated unbind for the same element does nothing.
        active = false;
        XmlCursor cursor = context;
        element = cursor.levels[cursor.elementLevel].element;
        original = cursor.levels[cursor.elementLevel].element;
        cursor.protectBuffer(element.buf);  // Keep buffer from being reused if the cursor advances beyond this point
        // The cursor serves as the transform lookup and the element as the namespace resolver for
        // the attribute prefix.
        writeAttributes(cursor, original, element);
    }

    @Override
    public final void write(TransformLookup transform, NamespaceResolver resolver, XmlNamespace nsid, String localName, ElementInfo info)
        throws IOException
    {
        StringBuffer buf;
        
        // If the buffer is empty after reset, localName "schema" gives elementOffset 0 and
        // elementLength 6, and any prefix starts at offset 6.
        info.reset();
        
        info.elementOffset = 0;
        buf = info.buf;
        buf.append(localName);
        info.elementLength = buf.length();
        
        info.elementNamespace = nsid;
 
        // No prefix is written for the default namespace; otherwise the mapped prefix follows the
        // name in the buffer.
        if (info.elementNamespace == info.defaultNamespace)
        {
            info.prefixLength = 0;
        }
        else
        {
            String prefix = info.mapNamespace(info.elementNamespace, resolver);
            info.prefixOffset = buf.length();
            buf.append(prefix);
            info.prefixLength = buf.length() - info.prefixOffset;
        }     
        
        writeAttributes(transform, resolver, info);
    }
    
    /**
     * Rebuilds the attribute list from scratch. The count is reset to 0 and each present attribute
     * takes the next slot, reusing an existing AttributeInfo when there is one. Value, name and
     * prefix are appended to the element's buffer in that order and located by offset and length.
     * For example, with only uri set to "u" and a buffer of length 10, the value is at 10 with
     * length 1, the name at 11 with length 3, and the prefix at 14.
     */
    public final void writeAttributes(TransformLookup transform, NamespaceResolver resolver, ElementInfo info)
        throws IOException
    {       
        info.modified = true;
        String prefix = null;
        ElementInfo.AttributeInfo attr;
        StringBuffer buf;
        info.attributeCount = 0;
        
       	if (hasUri)
    	{
    		// Slots are created only when empty; with all four flags set, the attributes array
    		// must have at least four entries.
    		if (info.attributes[info.attributeCount] == null)
    			info.attributes[info.attributeCount] = info.newAttribute();
    		attr = info.attributes[info.attributeCount];
    		info.attributeCount++;

    		attr.kind = 0; 

    		buf = info.buf;
    		attr.valueOffset = buf.length();
    		if (uriValue != null)
    		{
    			buf.append(uriValue);
    		}
    		attr.valueLength = buf.length() - attr.valueOffset;

    		attr.nameOffset = buf.length();
    		buf.append("uri");
    		attr.nameLength = buf.length() - attr.nameOffset;

    		// The prefix is resolved on the first attribute written and reused for the rest. Every
    		// attribute is placed in the schema-library namespace.
    		if (prefix == null)
    			prefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_schemalib);
    		attr.prefixOffset = buf.length();
    		buf.append(prefix);
    		attr.prefixLength = buf.length() - attr.prefixOffset;

    		attr.namespace = XmlNamespace.openxml_office_schemalib;
    	}
       	if (hasManifestLocation)
    	{
    		if (info.attributes[info.attributeCount] == null)
    			info.attributes[info.attributeCount] = info.newAttribute();
    		attr = info.attributes[info.attributeCount];
    		info.attributeCount++;

    		attr.kind = 0; 

    		buf = info.buf;
    		attr.valueOffset = buf.length();
    		if (manifestLocationValue != null)
    		{
    			buf.append(manifestLocationValue);
    		}
    		attr.valueLength = buf.length() - attr.valueOffset;

    		attr.nameOffset = buf.length();
    		buf.append("manifestLocation");
    		attr.nameLength = buf.length() - attr.nameOffset;

    		if (prefix == null)
    			prefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_schemalib);
    		attr.prefixOffset = buf.length();
    		buf.append(prefix);
    		attr.prefixLength = buf.length() - attr.prefixOffset;

    		attr.namespace = XmlNamespace.openxml_office_schemalib;
    	}
       	if (hasSchemaLocation)
    	{
    		if (info.attributes[info.attributeCount] == null)
    			info.attributes[info.attributeCount] = info.newAttribute();
    		attr = info.attributes[info.attributeCount];
    		info.attributeCount++;

    		attr.kind = 0; 

    		buf = info.buf;
    		attr.valueOffset = buf.length();
    		if (schemaLocationValue != null)
    		{
    			buf.append(schemaLocationValue);
    		}
    		attr.valueLength = buf.length() - attr.valueOffset;

    		attr.nameOffset = buf.length();
    		buf.append("schemaLocation");
    		attr.nameLength = buf.length() - attr.nameOffset;

    		if (prefix == null)
    			prefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_schemalib);
    		attr.prefixOffset = buf.length();
    		buf.append(prefix);
    		attr.prefixLength = buf.length() - attr.prefixOffset;

    		attr.namespace = XmlNamespace.openxml_office_schemalib;
    	}
       	if (hasSchemaLanguage)
    	{
    		if (info.attributes[info.attributeCount] == null)
    			info.attributes[info.attributeCount] = info.newAttribute();
    		attr = info.attributes[info.attributeCount];
    		info.attributeCount++;

    		attr.kind = 0; 

    		buf = info.buf;
    		attr.valueOffset = buf.length();
    		if (schemaLanguageValue != null)
    		{
    			buf.append(schemaLanguageValue);
    		}
    		attr.valueLength = buf.length() - attr.valueOffset;

    		attr.nameOffset = buf.length();
    		buf.append("schemaLanguage");
    		attr.nameLength = buf.length() - attr.nameOffset;

    		if (prefix == null)
    			prefix = resolver.getMappedNamespace(XmlNamespace.openxml_office_schemalib);
    		attr.prefixOffset = buf.length();
    		buf.append(prefix);
    		attr.prefixLength = buf.length() - attr.prefixOffset;

    		attr.namespace = XmlNamespace.openxml_office_schemalib;
    	}
    }
    
    @Override
    public final Object clone()
    {
        try
        {
            // Shallow copy. The attribute fields are copied and context is dropped, so the copy is
            // bound to no cursor until its own sendEvent.
            SchemaType clone = (SchemaType)super.clone();
            clone.context = null;
            return clone;
        }
        catch (CloneNotSupportedException e)
        {
            throw new Error("Can't happen???");
        }
    }

	@Override
	public void setVariables(XmlCursor cursor)
        throws IOException
    {
    }

	@Override
	public final void sendEvent(XmlCursor cursor)
		throws IOException
	{
		context = cursor;
		ParseState ms = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_office_schemalib);

		if (listener != null)
		{
			((SchemaLibBaseHandler)listener).startSchemaElement(ms.elementId, ms.element, this);
			ms.namespaceHandler = listener;
		}
		else
			cursor.eventHandler.startElement(ms.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor)
		throws IOException
	{
		ParseState ms = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_office_schemalib);

		if (listener != null)
			((SchemaLibBaseHandler)listener).endSchemaElement(ms.elementId, ms.element);
		else
			cursor.eventHandler.endElement(ms.element);
	}

	@Override
	public boolean resolveRef(XmlCursor cursor, int refId, StreamState refStream)
			throws IOException
	{
        XmlCursor savedContext = context;
		boolean result = false;
        context = savedContext;

        // Returns false in every case after making the stored cursor active; context must already
        // be set, or this throws a NullPointerException.
        context.makeActive();		        
		    	    
		return result;
	}

	@Override
	public final int moveNextChild(XmlCursor cursor)
			throws IOException
    {	
		// The end tag is read only when the element one level up is not empty and the cursor is
		// deeper than level 2. In every case 0 tells the cursor that schema has no child to set
		// up.
		if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
			cursor.readElementEnd(false);
		return 0;
	}
}
