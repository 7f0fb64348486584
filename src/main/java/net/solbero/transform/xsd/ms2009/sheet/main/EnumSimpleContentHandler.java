/*
 * Converts an element's text between its string form and an index into the transform's keyword
 * table, and emits the element's events. readData reads the text; mapEnumeration turns it into an
 * index through transform.lookupKeyword, and unmapEnumeration writes elementNames[index] back.
 * write and unbind rebuild the element in its own buffer and place the text through
 * writeSimpleContent. sendEvent and sendEndEvent either redirect to the SheetMainHandler2 for the
 * ms_2009_sheet_main namespace or raise standard events.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.TransformException;

/**
 * Enumeration SimpleContent handler.
 */
public final class EnumSimpleContentHandler implements net.solbero.core.xml.EnumerationMapper
{ 
    /**
     * The index that writeSimpleContent writes back as text; 0 produces no text.
     */
    public int enumIndex;
    public net.solbero.core.xml.XmlCursor context;
    /**
     * unbind rewrites the element only when this is true and clears it before writing.
     */
    public boolean pending;
    public boolean modified;
    MS2009SheetMainTransform transform;

    public EnumSimpleContentHandler(MS2009SheetMainTransform transform)
    {
        super();
        this.transform = transform;
    } // Constructor


    // Secondary constructor
    public EnumSimpleContentHandler()
    {
        // Leaves transform null, while mapEnumeration calls transform.lookupKeyword for any
        // non-empty value.
        this(null);
    }


    @Override
    public void readData(net.solbero.core.xml.XmlCursor context) throws IOException 
    {
        this.pending = false;
        // Clears pending, then leaves reading the element's text to the cursor.
        context.readSimpleContent();
    }


    @Override
    public boolean isModified() 
    {
      return modified;
    }


    @Override
    public void unbind() throws IOException
    {
      if (!pending) return;
      pending = false;

      net.solbero.core.xml.XmlCursor context = this.context;

      // The element at the cursor's current level is rewritten in place, and protectBuffer is
      // called on its buffer before more text is appended to it.
      net.solbero.core.xml.ElementInfo ei = context.levels[context.elementLevel].element;
      
      // Protect the element's buffer
      context.protectBuffer(ei.buf);

      writeSimpleContent(context, ei);
    }


    // Transcode SimpleContent to another element
    public void writeSimpleContent(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.ElementInfo element) throws IOException
    {
      element.modified = true;
      StringBuffer buf = element.buf;

      // Write SimpleContent (Enumeration value)
      element.simpleContentOffset = element.buf.length();
      // The text's offset is the buffer length before the append, and its length is the growth;
      // for index 0 nothing is appended, the length stays 0, and sendEvent then raises no text
      // event.
      unmapEnumeration(buf, enumIndex);
      element.simpleContentLength = 
        element.buf.length() - element.simpleContentOffset;
    }


    // Attach a new element from a low-level event
    @Override
    public void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace,
            String   localName,
            net.solbero.core.xml.ElementInfo element ) throws IOException
    {
      // Reset element
      element.reset();

      // Element.elementType
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = 
        element.buf.length();

      element.elementNamespace = namespace;

      // Namespaces are compared by reference, and only a non-default namespace gets its mapped
      // prefix appended after the name.
      if (element.elementNamespace == element.defaultNamespace)
        // Element.prefix
        element.prefixLength = 0;
      else
      {
        // Element.namespace
        String prefix = element.mapNamespace(element.elementNamespace, resolver);
        element.prefixOffset = element.buf.length();
        element.buf.append(prefix);
        element.prefixLength = 
          element.buf.length() - element.prefixOffset;
      }

      // Write SimpleContent (Enumeration value)
      writeSimpleContent(lookup, element);
    }


    // Value mapping (buffer value to enumeration index). An empty value maps to 0.
    @Override
    public int mapEnumeration(StringBuffer buf, int offset, int length) throws TransformException
    {
      if (length == 0) return 0;
      // Non-empty text is resolved by the transform's keyword lookup, so the index depends on that
      // table.
      return transform.lookupKeyword(buf, offset, length);
    }


    @Override
    public void unmapEnumeration(StringBuffer buf, int index) throws TransformException
    {
      // Index 0 appends nothing, so empty text round-trips: "" maps to 0, and 0 writes back
      // nothing.
      if (index != 0)
        buf.append(MS2009SheetMainTransform.elementNames[index]);
    }

    // Generate an element event
    @Override
    public void sendEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
        this.context = context; // Save for unbind

        net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
        net.solbero.core.xml.ElementInfo element = state.element;
        net.solbero.core.xml.ElementEventListener savedHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
        // The redirected path hands the element and this handler to the listener. The standard
        // path raises startElement, then text only if some content was written.
        if(savedHandler != null)
        { // Redirected Events
            ((SheetMainHandler2)savedHandler).handle(state.elementId, element, this);
        }
        else
        {
            context.eventHandler.startElement(element);
            if(element.simpleContentLength > 0)
                context.eventHandler.text(element.buf,element.simpleContentOffset,element.simpleContentLength);
        }
    }


    // Generate an end element event
    @Override
    public void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws IOException
    {
      net.solbero.core.xml.ParseState state = context.levels[context.elementLevel];
      net.solbero.core.xml.ElementEventListener savedHandler = 
        context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_sheet_main);
      // The listener is chosen the same way as in sendEvent, so the end event goes to the same
      // target.
      if (savedHandler != null)
        // Redirected Events
        ((SheetMainHandler2)savedHandler).endEnumSimpleContentHandler(state.elementId, state.element);
      else // Standard Events
        context.eventHandler.endElement(state.element);
    }

    @Override
    public void setVariables(net.solbero.core.xml.XmlCursor context) 
    {
    }


    @Override
    public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws IOException
    {
      // No nested elements
      if (!context.levels[context.elementLevel-1].element.elementEmpty &&
          context.elementLevel > 2) context.readElementEnd(false);
      // The element's end is read only when the level below is not marked empty and the cursor is
      // deeper than level 2; in every case no child is reported.
      return 0; // No nested element events
    }


    @Override
    public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int caseIndex, net.solbero.core.xml.StreamState callerState)
    {
        // No reference is resolved and the saved cursor is not reactivated.
        return false;
    }

} // CLASS
