/*
 * Drives a chart element whose children are four optional elements in a fixed order: kinds 2311,
 * 2312, 2313 and 2314, set up with transform's headerFooterType, pageMarginsType, pageSetupType
 * and relIdType. moveNextChild walks states 2 or 3, then 4, 5 and 6, one per expected child,
 * passing the same element on to the next state when its kind does not match. A child is therefore
 * accepted at most once, and anything out of order falls into state 0, where it is treated as
 * invalid. sendEvent and sendEndEvent route start and end events to the chart-namespace listener
 * or to the cursor's generic handler. sendEvent also stores the cursor that unbind and resolveRef
 * use later.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

public final
  class ChartLegendHandler
    implements Cloneable, net.solbero.core.xml.CursorState
  {
    //--------------------------------------------------------------------------
  	//
    //  Instance variables                                       
  	//
    //--------------------------------------------------------------------------
    private boolean finished=false;
    
    
    /**
     * Requests a rebuild by unbind; cleared by readData and by unbind itself.
     */
    public boolean pending;
    public boolean modified;
    /**
     * Supplies the four child types; moveNextChild needs it non-null to set up any matched child.
     */
    final DrawingChartTransform transform;
    /**
     * Set by sendEvent, read by unbind and resolveRef, cleared in clones.
     */
    public net.solbero.core.xml.XmlCursor reader;
  	
    //--------------------------------------------------------------------------
  	//
    //  Constructor                                       
  	//
    //--------------------------------------------------------------------------
    public ChartLegendHandler() 
    {
    	this.transform = null;
    }	
    public ChartLegendHandler(DrawingChartTransform transform) 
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
      // Reading parses nothing for this element and only cancels a pending rebuild.
      pending = false;
    }

    public boolean isModified() 
    {
      return modified;
    }

    public final void unbind() throws java.io.IOException
    {
      // Without a pending request the buffer read from input is kept as it is.
      if (!pending)
        return;
      final ChartLegendHandler bp = this;
      // Clearing before the work means a repeated call does nothing.
      bp.pending = false;

      // Reset attributes
      {
        final net.solbero.core.xml.XmlCursor r = bp.reader;
        final net.solbero.core.xml.ElementInfo element = r.levels[r.elementLevel].element;
        final net.solbero.core.xml.ElementInfo ei = r.levels[r.elementLevel].element;

        // The buffer of the reader's current element is protected before resetAttributes changes
        // that element.
        r.protectBuffer(ei.buf);

        resetAttributes(r, element, ei);
      }
    }

    public final void write(net.solbero.core.xml.TransformLookup cursor, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace ns, String localName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
    {
      final net.solbero.core.xml.ElementInfo ei = element;

      // Reset EI and set element name
      ei.reset();

      // Name first at offset 0, with its length read from the whole buffer, which assumes reset()
      // emptied it: "legend" gives elementLength 6.
      ei.elementOffset = 0;
      ei.buf.append(localName);
      ei.elementLength = ei.buf.length();

      // Set element prefix and namespace
      ei.elementNamespace = ns;
      // Identity check: the default namespace needs no prefix, so prefixLength 0 marks an
      // unprefixed name.
      if (ei.elementNamespace == ei.defaultNamespace)
        ei.prefixLength = 0;
      else
      {
        String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
        // The prefix follows the name in buf; "legend" plus "c" gives prefixOffset 6 and
        // prefixLength 1.
        ei.prefixOffset = ei.buf.length();
        ei.buf.append(prefix);
        ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }

        // Clear attributes
        resetAttributes(cursor, resolver, ei);
    }


    /**
     * Attribute removal is done by zeroing the count, not by clearing buf; the element is flagged
     * as modified for later output.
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
    	// Shallow copy sharing transform; reader is dropped so the clone is unbound until its own
    	// sendEvent.
    	ChartLegendHandler cs = (ChartLegendHandler)super.clone();
        cs.reader = null;
        return cs;
      }
      catch (CloneNotSupportedException e)
      {
        // Not expected, since the class implements Cloneable.
        throw new Error("Can't happen???");
      }
    }

    public final void setVariables(net.solbero.core.xml.XmlCursor cursor)
      throws java.io.IOException
    {
    }

    public final void sendEvent(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
      final ChartLegendHandler cs = this;

      // The stored cursor is the one unbind later rebuilds from.
      cs.reader = cursor;

      net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];

      final net.solbero.core.xml.ElementInfo ei = ps.element;

      // With a chart-namespace listener the typed handle callback is used and the listener is
      // saved in ps.namespaceHandler; the listener must be a ChartEventHandler for the cast.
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

      
      // The end event follows the same routing as the start, using endChartLegendHandler.
      net.solbero.core.xml.ElementEventListener nsh = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_chart);
      if (nsh != null)
        ((ChartEventHandler)nsh).endChartLegendHandler(ps.elementId, ps.element);
      else 
          cursor.eventHandler.endElement(ps.element);
    }
    
    
    public final boolean resolveRef(net.solbero.core.xml.XmlCursor cursor,int targetId, net.solbero.core.xml.StreamState restoreState) throws java.io.IOException
    {
		reader=reader;
		// Depends on reader from sendEvent; no reference is followed, so the method always returns
		// false.
		reader.makeActive();
	   return false;
    }
    
    public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException
    {
      // Stays negative until a child is set up, which ends the loop.
      int result = -1;
      // ps is this element's own level; the check below reads the enclosing level, and an empty
      // enclosing tag means no children and a result of 0.
      net.solbero.core.xml.ParseState ps = cursor.levels[cursor.elementLevel];
      // Skip over parsing children if the parent element was empty.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      {

        // Read next element event
        net.solbero.core.xml.ElementInfo ei = cursor.readElementWithMC(transform,false, 8327, 8328, 8329);

        
        // No event to read ends the call with 0.
        if (ei == null)
          return 0;
        // Start processing events
        ps.inPreorder = false;
        while (result < 0)
          switch (ps.elementState)
          {
            // Terminal state: real elements are passed to invalidElement one after another, and
            // NOELEMENT ends the scan with 0.
            case 0:
              if (ei != net.solbero.core.xml.ElementInfo.NOELEMENT)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              return 0;

            case 1:
              // Records the recovery position, then falls into the first slot.
              ps.recoveryState = 2;
              ps.recoveryIndex = 0;

            case 2:
            case 3:
              // Wrong kind for slot 2311: move to state 4 and test the same element there, without
              // reading another.
              if (ei.elementKind != 2311)
              {
                ps.elementIndex = ps.saveCount2;
                ps.elementState = 4;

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

              if (ei.elementKind != 2311)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              if (!ei.qualified)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              // Advancing before setupElement means a later 2311 child no longer matches. Trace:
              // children 2312 then 2314 go 2 to 4, match, leave state 5; the next call goes 5 to
              // 6, matches, leaves state 0; any further element then goes to invalidElement.
              ps.elementState = 4;

              result = cursor.setupElement(2311, transform.headerFooterType);

              continue;

            case 4:
              // Slot 2312; another kind moves on to slot 2313 in state 5.
              if (ei.elementKind != 2312)
              {
                ps.elementIndex = ps.saveCount2;
                ps.elementState = 5;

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

              if (ei.elementKind != 2312)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              if (!ei.qualified)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              // Next call starts at slot 2313, so 2311 and 2312 cannot follow. Example: 2312 then
              // 2311 goes 4 to 5, then 5, 6, 0, and the 2311 child is invalid.
              ps.elementState = 5;

              result = cursor.setupElement(2312, transform.pageMarginsType);

              continue;

            case 5:
              // Slot 2313; another kind moves on to the last slot in state 6.
              if (ei.elementKind != 2313)
              {
                ps.elementIndex = ps.saveCount2;
                ps.elementState = 6;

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

              if (ei.elementKind != 2313)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              if (!ei.qualified)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              // Only slot 2314 is still open after this child.
              ps.elementState = 6;

              result = cursor.setupElement(2313, transform.pageSetupType);

              continue;

            case 6:
              // Last slot; another kind sends the element to state 0, where it is invalid unless
              // it is NOELEMENT.
              if (ei.elementKind != 2314)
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

              if (ei.elementKind != 2314)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              if (!ei.qualified)
              {
                ei = cursor.invalidElement(ei, 8327, 8328, 8329);

                continue;
              }

              // After the last slot only the end of the parent is valid.
              ps.elementState = 0;

              result = cursor.setupElement(2314, transform.relIdType);

              continue;

            default:
              // Any state outside the handled ones restarts at 0.
              cursor.levels[cursor.elementLevel].elementState = 0;

              continue;
          }

        return result;
      }

      return 0;
    }

  
  } //ChartLegendHandler
