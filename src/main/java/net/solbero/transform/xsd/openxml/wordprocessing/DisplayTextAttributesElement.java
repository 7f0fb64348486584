/*
 * Carries the two optional attributes of an element, displayText and value, between the XML cursor
 * and event listeners. sendEvent binds the cursor and emits the start event, through a registered
 * wordprocessing handler when there is one, and sendEndEvent emits the matching end. To serialize,
 * write lays down the element name and prefix in the element's StringBuffer, and writeAttributes
 * then appends each present attribute as offset and length slices of that same buffer. unbind
 * reuses writeAttributes for an element already on the cursor. The has-flags decide which
 * attributes exist, independent of whether their string values are null.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

public final class DisplayTextAttributesElement implements Cloneable, net.solbero.core.xml.CursorState
{
    public DisplayTextAttributesElement (MsooxWordProcessingTransform transform)
    {
        this.transform = transform;
    }

    public DisplayTextAttributesElement ()
    {
        this.transform = null;
    }

    @Override
    public final void readData (net.solbero.core.xml.XmlCursor reader)
                throws java.io.IOException
    {
        pending = false;
    }

    @Override
    public boolean isModified ()
    {
        return modified;
    }

    @Override
    public final void unbind ()
        throws java.io.IOException
    {
        // Only a pending state is written back; pending is cleared first so a second unbind
        // returns at once.
        if (!pending)
        {
            return;
        }
        pending = false;
        net.solbero.core.xml.XmlCursor reader = this.reader;
        net.solbero.core.xml.ElementInfo elementInfo, attributeBase;
        attributeBase = reader.levels[reader.elementLevel].element;
        // Both variables name the current level's element info, which is passed both as the
        // namespace resolver and as the target of writeAttributes.
        elementInfo = attributeBase;

        // The buffer is protected before writeAttributes appends attribute text to it.
        reader.protectBuffer(elementInfo.buf);

        writeAttributes(reader, attributeBase, elementInfo);
    }

    @Override
    public final void write (net.solbero.core.xml.TransformLookup  lookup,
                       net.solbero.core.xml.NamespaceResolver nsr,
                       net.solbero.core.xml.XmlNamespace  namespace,
                       String                          name,
                       net.solbero.core.xml.ElementInfo        elementInfo)
                throws java.io.IOException
    {
        elementInfo.reset();
        // After reset the name goes at offset 0, followed by a prefix only when the namespace
        // differs by reference from the default, and the attributes follow after that.
        elementInfo.elementOffset = 0;
        elementInfo.buf.append(name);
        elementInfo.elementLength = elementInfo.buf.length();
        elementInfo.elementNamespace = namespace;
        if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
        {
            elementInfo.prefixLength = 0;
        }
        else
        {
            String nsPrefix = elementInfo.mapNamespace(elementInfo.elementNamespace, nsr);
            elementInfo.prefixOffset = elementInfo.buf.length();
            elementInfo.buf.append(nsPrefix);
            elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
        }
        writeAttributes(lookup, nsr, elementInfo);
    }

    public final void writeAttributes (net.solbero.core.xml.TransformLookup  lookup,
                                 net.solbero.core.xml.NamespaceResolver nsr,
                                 net.solbero.core.xml.ElementInfo         elementInfo)
                throws java.io.IOException
    {
        // The attribute list is rebuilt from slot 0, so attributes left from an earlier parse no
        // longer count; an existing slot object is reused and a missing one is created.
        elementInfo.modified = true;
        // The prefix is looked up once, at the first attribute written, and the second attribute
        // reuses it.
        String nsPrefix = null;

        net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo;
        StringBuffer buf;

        elementInfo.attributeCount = 0;

        if (hasDisplayText)
        {
          if (elementInfo.attributes[elementInfo.attributeCount] == null)
          {
              elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
          }
          attrInfo = elementInfo.attributes[elementInfo.attributeCount];
          elementInfo.attributeCount++;
          attrInfo.kind = 0;
          buf = elementInfo.buf;

          // Each attribute is appended as value, then name, then prefix. With buf length 10 and
          // displayText "Hi": value at 10 length 2, "displayText" at 12 length 11, a one-character
          // prefix at 23 length 1. A null value still writes the attribute, with an empty value.
          attrInfo.valueOffset = buf.length();
          if (displayTextValue != null)
          {
            buf.append(displayTextValue);
          }
          attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
          attrInfo.nameOffset = buf.length();
          buf.append("displayText");
          attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
          if (nsPrefix == null)
          {
            nsPrefix = nsr.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
          }
          attrInfo.prefixOffset = buf.length();
          buf.append(nsPrefix);
          attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
          // Attributes always carry the wordprocessing namespace, whatever namespace the element
          // itself uses.
          attrInfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
        // Written after displayText, so when both flags are set this attribute sits in slot 1,
        // otherwise in slot 0.
        if (hasValue)
        {
          if (elementInfo.attributes[elementInfo.attributeCount] == null)
          {
              elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
          }
          attrInfo = elementInfo.attributes[elementInfo.attributeCount];
          elementInfo.attributeCount++;
          attrInfo.kind = 0;
          buf = elementInfo.buf;

          attrInfo.valueOffset = buf.length();
          if (valueText != null)
          {
            buf.append(valueText);
          }
          attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
          attrInfo.nameOffset = buf.length();
          buf.append("value");
          attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
          if (nsPrefix == null)
          {
            nsPrefix = nsr.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
          }
          attrInfo.prefixOffset = buf.length();
          buf.append(nsPrefix);
          attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
          attrInfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
        }
    }

    @Override
    public final Object clone ()
    {
        try
        {
          // Object.clone makes a shallow copy: strings, flags and transform are shared, and reader
          // is cleared so the copy is bound to no cursor until its own sendEvent.
          DisplayTextAttributesElement e = (DisplayTextAttributesElement) super.clone();
          e.reader = null;
          return e;
        }
        catch (CloneNotSupportedException never)
        {
          throw new Error("Can't happen???");
        }
    }

    @Override
    public void setVariables (net.solbero.core.xml.XmlCursor source)
        throws java.io.IOException
    {
    }

    @Override
    public final void sendEvent (net.solbero.core.xml.XmlCursor reader)
                 throws java.io.IOException
    {
        this.reader = reader;
        net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null)
        {
            ((WordprocessingHandler)namespaceHandler).handle(parseState.elementId, parseState.element, this);
            // The handler is recorded on the parse state only on this path, not in the fallback.
            parseState.namespaceHandler = namespaceHandler;
        }
        else
        {
            // Without a handler only a start event is sent; this element has no text content to
            // forward.
            reader.eventHandler.startElement(parseState.element);
        }
    }

    @Override
    public final void sendEndEvent (net.solbero.core.xml.XmlCursor reader)
                 throws java.io.IOException
    {
        net.solbero.core.xml.ParseState parseState = reader.levels[reader.elementLevel];
        net.solbero.core.xml.ElementEventListener namespaceHandler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
        if (namespaceHandler != null)
        {
            ((WordprocessingHandler)namespaceHandler).afterDisplayTextAttributesElement(parseState.elementId, parseState.element);
        }
        else
        {
            reader.eventHandler.endElement(parseState.element);
        }
    }

    @Override
    public boolean resolveRef (net.solbero.core.xml.XmlCursor source, int idref, net.solbero.core.xml.StreamState ss)
        throws java.io.IOException
    {
        // reactivates the cursor this element was last bound to, not the one passed in
        net.solbero.core.xml.XmlCursor reader = this.reader;
        // The result is always false. reader must have been set by an earlier sendEvent, or
        // makeActive throws NullPointerException.
        boolean result = false;
        this.reader = reader;
        this.reader.makeActive();
        return result;
    }

    @Override
    public final int  moveNextChild(net.solbero.core.xml.XmlCursor reader)
             throws java.io.IOException
    {
        // Reads the parent level, so elementLevel must be at least 1; the end tag is consumed only
        // for a non-empty parent deeper than level 2, and 0 is returned every time.
        if (!reader.levels[reader.elementLevel-1].element.elementEmpty)
        {
            if (reader.elementLevel > 2)
            {
                    reader.readElementEnd(false);
            }
        }
        return 0;
    }


    final MsooxWordProcessingTransform transform;
    private boolean initialized = false;

    public String displayTextValue;
    /**
     * Decides whether displayText is written; displayTextValue may still be null, which gives an
     * empty value.
     */
    public boolean hasDisplayText;

    public String valueText;
    /**
     * Decides whether value is written, independently of whether valueText is null.
     */
    public boolean hasValue;

    public net.solbero.core.xml.XmlCursor reader;
    /**
     * Cleared by readData and unbind; unbind writes only while it is true.
     */
    public boolean pending;
    public boolean modified;
}
