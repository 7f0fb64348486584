package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;

/**
 * This class handles an element with the optional
 * measureGroup and dimension attributes.
 **/
public final class MeasureGroupHandler
  implements Cloneable, CursorState
{ final MsooxSpreadsheetTransform transform;
  // Local state for this element...
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;

  // Here are the variables for this element...
  public long measureGroupValue;
  public boolean hasMeasureGroup;
  public long dimensionValue;
  public boolean hasDimension;

  // This is the calling context for this element...
  public XmlCursor context;

  public MeasureGroupHandler(MsooxSpreadsheetTransform transform)
  { 
    this.transform = transform;
  } // end of MeasureGroupHandler()

  /**
   * Constructor for a dummy instance without a transform.
   */
  public MeasureGroupHandler()
  { this.transform = null;
  } // end of MeasureGroupHandler()


  /**
  * This method is the read data handler. It is called
  * by the context with an element's data.
  * @param d the context
  **/
  @Override
  public final void readData(XmlCursor d)
    throws IOException
  {
    // Reading data clears any pending unbind work, since nothing is derived from the content.
    pending = false;
    // No state variables to compute for this element.
  } // end of readData()


  /**
   * Returns true if this element has a pending
  * transformation of any type.
  **/
  @Override
  public boolean isModified()
  { return(modified);
  } // end of isModified()
  

  /**
  * Send out unbinding data on this element
  **/
  @Override
  public final void unbind()
    throws IOException
  {
    // Nothing to send unless there is pending work.
    if (!pending)
      return;
    pending = false;

    XmlCursor cxt = context;
    
    ElementInfo ei = cxt.levels[cxt.elementLevel].element;
    ElementInfo sei = cxt.levels[cxt.elementLevel].element;
    cxt.protectBuffer(ei.buf);
    writeAttributes(cxt, ei, sei);
  } // end of unbind()


  /**
  * Write context data to a buffer for delayed
  * output.
  **/
  @Override
  public final void write(TransformLookup lookup,
                         NamespaceResolver nr,
                         XmlNamespace en,
                         String ln,
                         ElementInfo ei)
    throws IOException
  {
    // Then, output the msooxspreadsheetns element itself
    ei.reset();
    // ei.reset() leaves the buffer empty, so the element name always starts at offset 0 and its
    // length equals the buffer length.
    ei.elementOffset = 0; // starting position of element name in ei buffer
    ei.buf.append(ln); // name of this element (without prefix)
    ei.elementLength = ei.buf.length(); // actual length of element name without prefix
    ei.elementNamespace = en;
    // The namespaces are compared by identity, so an equal but distinct namespace object still
    // gets a prefix mapped.
    if (ei.elementNamespace == ei.defaultNamespace)
    { ei.prefixLength = 0;
    }
    else
    { String prefix = ei.mapNamespace(ei.elementNamespace, nr);
      ei.prefixOffset = ei.buf.length(); // starting position of prefix in ei buffer
      ei.buf.append(prefix); 
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    // write out attributes associated with this element
    writeAttributes(lookup, nr, ei);
    return;
  } // end of write()


    /**
     * Builds the attribute records in ei.buf, which holds the element name from write(). Each
     * value is appended before its name, and every offset points into that one shared buffer. For
     * example, with element name "x" and measureGroupValue 42, valueOffset is 1, valueLength 2,
     * nameOffset 3 and nameLength 12.
     */
    public final void writeAttributes(TransformLookup lookup,
                       NamespaceResolver nr,
                       ElementInfo ei
                       )
    throws IOException
  { ei.modified = true;

    String nullstr = null;

    // set up the attributes
    ei.attributeCount = 0;

    /* Attribute: measureGroup */
    if (hasMeasureGroup)
    { if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      // Attribute slots are reused across writes, and a new one is created only when the slot is
      // still null, so old offsets in a reused slot are overwritten below.
      ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
      // The count is bumped before the slot is filled, so measureGroup always takes the lower
      // index when both attributes are present.
      ei.attributeCount++;
      ai.kind = 0;
      StringBuffer ab = ei.buf;
      ai.valueOffset = ab.length();
      // The long is written in decimal; a negative value keeps its minus sign and counts in
      // valueLength.
      ab.append(measureGroupValue);
      ai.valueLength = ab.length() - ai.valueOffset;
      ai.nameOffset = ab.length(); // starting position of attribute name in ei buffer
      ab.append("measureGroup");
      ai.nameLength = ab.length() - ai.nameOffset; // actual length of attribute name

      // The attribute is written unprefixed and with no namespace, matching how it is bound on the
      // element.
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

    /* Attribute: dimension */
    if (hasDimension)
    { if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      // With measureGroup absent, dimension lands in slot 0; with both present, it lands in slot
      // 1.
      ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      ai.kind = 0;
      StringBuffer ab = ei.buf;
      ai.valueOffset = ab.length();
      ab.append(dimensionValue);
      ai.valueLength = ab.length() - ai.valueOffset;
      ai.nameOffset = ab.length(); // starting position of attribute name in ei buffer
      ab.append("dimension");
      ai.nameLength = ab.length() - ai.nameOffset; // actual length of attribute name

      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
  } // end of writeAttributes()


  /**
  * Creates a copy of the element handler.
  **/
  @Override
  public final Object clone()
  {
    try
    {
      // A shallow copy shares the transform and the attribute values; the context is dropped so
      // the copy is not tied to the parse level of the original.
      MeasureGroupHandler f = (MeasureGroupHandler) super.clone();
      // Clear our pointer to the context...
      f.context = null;
      return(f);
    }
    catch (CloneNotSupportedException ex)
    {
      throw(
          new Error("Can't happen???"));
    }
  } // end of clone()


    /**
  * setVariables - there are no variables to compute
  * for this element.
  **/
  @Override
  public void setVariables(XmlCursor d)
    throws IOException
  {
  } // end of setVariables()


  /**
  * This does the real work of sending events
  * through the msooxspreadsheetns handler. This has to be specialized for each
  * generated handler class.
  **/
  @Override
  public final void sendEvent(XmlCursor d)
    throws IOException
  { context = d;
    
    // The context must be saved before dispatch, because unbind and resolveRef read it later.
    ParseState ps = d.levels[d.elementLevel];
 
    // Look up the handler for the spreadsheet namespace.
    XmlNamespace ns = XmlNamespace.openxml_spreadsheet;
    ElementEventListener el = d.getEventHandler(ns);
    if (el != null)
    { // Send the start to the namespace handler
      SpreadsheetEventHandler eh = (SpreadsheetEventHandler) el;
      eh.handle(ps.elementId, ps.element, this);
      // The namespace handler is recorded only when one exists; the generic path leaves
      // ps.namespaceHandler unchanged.
      ps.namespaceHandler = el;
    }
    else
    { // Otherwise send the start to the generic event handler
      d.eventHandler.startElement(ps.element);
    }
  } // end of sendEvent()


  /**
  * This does the real work of sending ending events
  * through the msooxspreadsheetns handler. This has to be specialized for each
  * generated handler class.
  **/
  @Override
  public final void sendEndEvent(XmlCursor d)
    throws IOException
  {
    ParseState ps = d.levels[d.elementLevel];
   
    XmlNamespace ns = XmlNamespace.openxml_spreadsheet;
    ElementEventListener el = d.getEventHandler(ns);
    if (el != null)
    { // Send the end to the namespace handler
      SpreadsheetEventHandler eh = (SpreadsheetEventHandler) el;
      eh.endMeasureGroupHandler(ps.elementId, ps.element);
    }
    else
    { // Otherwise send the end to the generic event handler
      d.eventHandler.endElement(ps.element);
    }
  } // end of sendEndEvent()


  /**
   * Resolves a reference for an element reference handler.
   * @param c the context
   * @param fdoffset int
   * @param ts the reference
   * @return always false
   **/
  @Override
  public boolean resolveRef(XmlCursor c, int fdoffset, StreamState ts)
    throws IOException
  {
    // we are resolving ourselves so no need for a domain change
    XmlCursor d = context;
    boolean r = false;
    context = d; 
    // Always answers false, but still reactivates the saved context; it relies on sendEvent having
    // set context first.
    d.makeActive();
    return (r);    
  } // end of resolveRef()


  /**
  * Implements the cursor API for moving to the
  * first child element. This has to be specialized per elementhandler class.
  **/
  @Override
  public final int moveNextChild(XmlCursor d)
    throws IOException
  {
    // No children are expected; read the end of a non-empty element.
    if (!d.levels[d.elementLevel-1].element.elementEmpty &&
          d.elementLevel>2)
    {
      d.readElementEnd(false);
    }
    return(0);
  } // end of moveNextChild()


} // end of MeasureGroupHandler
