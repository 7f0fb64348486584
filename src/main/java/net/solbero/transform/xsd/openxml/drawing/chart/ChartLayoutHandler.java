/*
 * Drives one chart element whose only accepted children are repeated elements of kind 2004, each
 * set up with transform.extensionType. sendEvent stores the cursor in reader and sends the start
 * to the listener registered for the openxml_drawing_chart namespace, or else to the cursor's
 * generic event handler; sendEndEvent does the same for the end. moveNextChild is a state machine
 * over the ParseState at the cursor's current level and reads one child per call. write and unbind
 * rebuild an element's buffer with no attributes, and unbind uses the reader that sendEvent
 * stored, so sendEvent must run first.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final
  class ChartLayoutHandler
    implements Cloneable, net.solbero.core.xml.CursorState
  {
    //--------------------------------------------------------------------------
  	//
    //  Instance variables                                       
  	//
    //--------------------------------------------------------------------------
    private boolean finished=false;
    
    /**
     * Asks unbind to rebuild the element; readData and unbind both clear it, so one request causes
     * at most one rebuild.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Type table for children; moveNextChild reads extensionType from it, so it must be non-null
     * before a matching child is set up.
     */
    final DrawingChartTransform transform;
    /**
     * Cursor captured by sendEvent and dereferenced by unbind and resolveRef; clone clears it.
     */
    public net.solbero.core.xml.XmlCursor reader;
    
    //--------------------------------------------------------------------------
  	//
    //  Constructor                                       
  	//
    //--------------------------------------------------------------------------
    public ChartLayoutHandler() 
    {
    	this.transform = null;
    }	
    public ChartLayoutHandler(DrawingChartTransform transform) 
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
      // No content is parsed for this element; reading only cancels a pending rebuild.
      pending = false;
    }

    public boolean isModified() 
    {
      return modified;
    }

    public final void unbind() throws java.io.IOException
    {
      // Only a handler marked pending rebuilds its element; otherwise the buffer stays as read.
      if (!pending)
        return;
      final ChartLayoutHandler bp = this;
      // Cleared first, so a second call returns at once.
      bp.pending = false;

      // Reset attributes
      {
        final net.solbero.core.xml.XmlCursor r = bp.reader;
        // Both locals name the element at the reader's current level, which must still be the
        // element this handler was bound to.
        final net.solbero.core.xml.ElementInfo element = r.levels[r.elementLevel].element;
        final net.solbero.core.xml.ElementInfo ei = r.levels[r.elementLevel].element;

        r.protectBuffer(ei.buf);

        resetAttributes(r, element, ei);
      }
    }

    public final void write(net.solbero.core.xml.TransformLookup cursor, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace ns, String localName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
      final net.solbero.core.xml.ElementInfo ei = element;

      // Reset EI and set element name
      ei.reset();

      // The name goes at offset 0 and its length is taken from the whole buffer, so this relies on
      // reset() leaving buf empty; for localName "layout" the name spans 0 to 6.
      ei.elementOffset = 0;
      ei.buf.append(localName);
      ei.elementLength = ei.buf.length();

      // Set element prefix and namespace
      ei.elementNamespace = ns;
      // Reference comparison: an element in its default namespace is written without a prefix.
      if (ei.elementNamespace == ei.defaultNamespace)
        ei.prefixLength = 0;
      else
      {
        String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
        // The prefix is stored after the name in the same buffer; with name "layout" and prefix
        // "c", prefixOffset is 6 and prefixLength 1.
        ei.prefixOffset = ei.buf.length();
        ei.buf.append(prefix);
        ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }

        // Clear attributes
        resetAttributes(cursor, resolver, ei);
    }


    /**
     * Drops every attribute by setting the count to zero and flags the element as changed; the
     * cursor and resolver arguments are not used.
     */
    public final void resetAttributes(net.solbero.core.xml.TransformLookup cursor, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo ei) throws java.io.IOException
    {
      ei.modified = true;
      StringBuffer buf = null;
      ei.attributeCount = 0;
    }

    
    public final Object clone()
    {
      try
      {
    	// Shallow copy: flags and transform carry over, while reader is nulled, so the copy needs
    	// sendEvent before unbind or resolveRef.
    	ChartLayoutHandler cs = (ChartLayoutHandler)super.clone();
        cs.reader = null;
        return cs;
      }
      catch (CloneNotSupportedException e)
      {
        // Object.clone does not throw this for a class that implements Cloneable.
        throw new Error("Can't happen???");
      }
    }

    public final void setVariables(net.solbero.core.xml.XmlCursor cursor)
      throws java.io.IOException
    {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
      final ChartLayoutHandler cs = this;

      // Kept so that unbind and resolveRef can later reach this cursor's current element.
      cs.reader = cursor;

      net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];

      final net.solbero.core.xml.ElementInfo ei = ps.element;

      // A listener registered for the chart namespace must be a ChartEventHandler or the cast
      // throws ClassCastException; it is also remembered in ps.namespaceHandler.
      net.solbero.core.xml.ElementEventListener nsh = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
      if (nsh != null)
      {
        ((ChartEventHandler)nsh).handle(ps.elementId, ei, cs);
        ps.namespaceHandler = nsh;
      }
      else
        cursor.eventHandler.startElement(ei);
    }

    public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {

      net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];

      
      // The chart listener gets endChartLayoutHandler; with no such listener the generic
      // endElement is called.
      net.solbero.core.xml.ElementEventListener nsh = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
      if (nsh != null)
        ((ChartEventHandler)nsh).endChartLayoutHandler(ps.elementId, ps.element);
      else 
          cursor.eventHandler.endElement(ps.element);
    }
    
    public final boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,int targetId, net.solbero.core.xml.StreamState restoreState) throws java.io.IOException
    {
		reader=reader;
		// Requires reader from an earlier sendEvent; nothing is resolved here, and the result is
		// always false.
		reader.makeActive();
	   return false;
    }
    
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
      // Negative means no child is set up yet; the loop runs until setupElement returns zero or
      // more.
      int result = -1;
      // The enclosing element sits at elementLevel - 1; if it was an empty tag, nothing is read
      // and 0 is returned.
      net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];
      // Skip over parsing children if the parent element was empty.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      {

        // Read next element event
        net.solbero.core.xml.ElementInfo ei = cursor.readElementWithMC(transform,false, 8327, 8328, 8329);

        
        // No element event at all ends the call with 0 and leaves the state unchanged.
        if (ei == null)
          return 0;
        // Start processing events
        ps.inPreorder = false;
        while (result < 0)
          switch (ps.elementState)
          {
            // State 0 accepts nothing: each real element goes to invalidElement, which supplies
            // the next one to check, and only NOELEMENT ends the scan with 0.
            case 0:
              if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              return 0;

            case 1:
              // Sets the recovery markers, then falls through into the start of the run.
              ps.recoveryState = 2;
              ps.recoveryIndex = 0;

            case 2:
            case 3:
              // The index is saved in saveCount2 and restarted at 0 for the run of repeated
              // children; state 5 restores it when the run ends.
              ps.saveCount2 = ps.elementIndex;
              ps.elementIndex = 0;
              ps.elementState = 5;

              continue;

            case 4:
              // Reached on the call after a child was set up, so each further child bumps the
              // index and falls into state 5, letting the child repeat with no limit.
              ps.elementIndex++;

            case 5:
              // Any kind other than 2004 ends the run and hands the element to state 0, which then
              // decides between end and invalid element.
              if (ei.elementKind != 2004)
              {
                ps.elementIndex = ps.saveCount2;
                ps.elementState = 0;

                continue;
              }

              if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT)
              {
                if (cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
                if (cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;

                ps.elementState = 0;

                continue;
              }

              if (ei.elementKind != 2004)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              // A child of the right kind with an unqualified name is still rejected.
              if (!ei.qualified)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              // State 4 is set before setupElement so the next call counts the following child.
              // Trace: from state 1 a first 2004 child goes 1, 2, 5, leaves state 4 and index 0; a
              // second goes 4, index 1, 5; a child of another kind then goes 5 to 0.
              ps.elementState = 4;

              result = cursor.setupElement(2004, transform.extensionType);

              continue;

            default:
              // An unknown state is forced back to 0 so the loop can still end.
              cursor.levels[cursor.elementLevel].elementState = 0;

              continue;
          }

        return result;
      }

      return 0;
    }

  } // ChartLayoutHandler
