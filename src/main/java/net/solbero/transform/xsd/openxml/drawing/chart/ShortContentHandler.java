/*
 * Holds a single short value as an element's simple text content. Reading leaves the text to
 * cursor.readSimpleContent and cancels any pending rewrite, while unbind and write render value as
 * decimal text after the name and prefix in the element buffer. sendEvent hands the element to the
 * chart-namespace listener, or else emits startElement and, when content exists, a text event;
 * sendEndEvent closes it the same way. The element has no child elements: moveNextChild only
 * consumes the end tag and returns 0.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final
  class ShortContentHandler
    implements net.solbero.core.xml.CursorState
  {
    /**
     * Only stored here; no method in this class reads it.
     */
    DrawingChartTransform transform = null;

    //--------------------------------------------------------------------------
  	//
    //  Instance variables                                       
  	//
    //--------------------------------------------------------------------------
    public short value;
    /**
     * Captured by sendEvent and used by unbind to find the current element.
     */
    public net.solbero.core.xml.XmlCursor reader;
    /**
     * When true, unbind appends value to the current element; readData and unbind clear it.
     */
    public boolean pending;
    public boolean modified;

    //--------------------------------------------------------------------------
  	//
    //  Constructor                                       
  	//
    //--------------------------------------------------------------------------
    public ShortContentHandler() 
    {
    	// Delegates to the main constructor with no transform.
    	this(null);
    }	
    
    //--------------------------------------------------------------------------
  	//
    //  Constructor                                       
  	//
    //--------------------------------------------------------------------------
    public ShortContentHandler(DrawingChartTransform transform) 
    {
    	this.transform = transform;
    }	
    
    //--------------------------------------------------------------------------
  	//
    //  Public Methods                                       
  	//
    //--------------------------------------------------------------------------
    public final void readData(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
      pending = false;
      // The text is read by the cursor into the element, not into value.
      cursor.readSimpleContent();
    }

    public boolean isModified() 
    {
      return modified;
    }

    public final void unbind() throws java.io.IOException
    {
      // Without a pending request the content read from input is kept.
      if (!pending)
        return;
      final ShortContentHandler bp = this;
      bp.pending = false;

      {
        final net.solbero.core.xml.XmlCursor r = bp.reader;
        final net.solbero.core.xml.ElementInfo element = 
        r.levels[r.elementLevel].element;

        // The buffer is protected before appendValue adds to it.
        r.protectBuffer(element.buf);

        appendValue(r, element);
      }
    }
    
    public void appendValue(net.solbero.core.xml.TransformLookup cursor, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException
    {
      ei.modified = true;
      StringBuffer buf = ei.buf;

      // Content starts at the buffer's current end, after the name and any prefix.
      ei.simpleContentOffset = ei.buf.length();
      // StringBuffer.append(short) writes the decimal form, one to six characters from "0" to
      // "-32768". Example: with "idx" and prefix "c" already in buf its length is 4, so value -12
      // gives offset 4 and length 3.
      buf.append(value);
      ei.simpleContentLength = ei.buf.length() - ei.simpleContentOffset;
    }

    public final void write(net.solbero.core.xml.TransformLookup cursor, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace ns, String localName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
      final net.solbero.core.xml.ElementInfo ei = element;

      // Reset EI and set element name
      ei.reset();

      // Name at offset 0 with length taken from the whole buffer, which assumes reset() left it
      // empty.
      ei.elementOffset = 0;
      ei.buf.append(localName);
      ei.elementLength = ei.buf.length();

      // Set element prefix and namespace
      ei.elementNamespace = ns;
      // Identity check against the default namespace; a match writes no prefix.
      if (ei.elementNamespace == ei.defaultNamespace)
        ei.prefixLength = 0;
      else
      {
        String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
        // Prefix offset is the buffer length after the name, so "idx" with "c" gives offset 3 and
        // length 1.
        ei.prefixOffset = ei.buf.length();
        ei.buf.append(prefix);
        ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }
        // Render simple content

        appendValue(cursor,ei);
    }
    
    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
      final ShortContentHandler cs = this;

      // Stored so unbind can rebuild this cursor's current element.
      cs.reader = cursor;

      net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];

      final net.solbero.core.xml.ElementInfo ei = ps.element;

      net.solbero.core.xml.ElementEventListener nsh = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
      
      // The chart listener receives the element along with this handler, and the cast requires it
      // to be a ChartEventHandler.
      if (nsh != null)
          ((ChartEventHandler)nsh).handle(ps.elementId, ei, cs);
        else {
          cursor.eventHandler.startElement(ei);

          // Empty content produces no text event at all.
          if (ei.simpleContentLength > 0)
            cursor.eventHandler.text(
              ei.buf,
              ei.simpleContentOffset,
              ei.simpleContentLength);
        }
      
    }
    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {

      net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];

      net.solbero.core.xml.ElementEventListener nsh = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
      
      // Ends go to endShortContentHandler on the chart listener, otherwise to the generic
      // endElement.
      if (nsh != null)
          ((ChartEventHandler)nsh).endShortContentHandler(ps.elementId, ps.element);
        else 
          cursor.eventHandler.endElement(ps.element);
      
    }
    
     public final void setVariables(net.solbero.core.xml.XmlCursor cursor)
    {
    	
    }
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
      // Consumes the end tag only when the enclosing element was not empty and the cursor is
      // deeper than level 2; either way no child is reported.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2)
        cursor.readElementEnd(false);
      return 0;
    }
    
    public final boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int targetId, net.solbero.core.xml.StreamState restoreState)
    {
	  // There is no reference to resolve, so the answer is always false.
	  return false;
    }
    

  } // ShortContentHandler
