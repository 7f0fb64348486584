package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.ElementEventListener;

/**
 * This class handles an element holding
 * ST_Xstring child elements.
 **/
public final class StringElementHandler
  implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;
  // Local state for this element...
  public boolean pending;
  public boolean modified;
  private boolean ready = false;

  // This is the calling context for this element...
  public XmlCursor context;

  public StringElementHandler(MsooxSpreadsheetTransform transform)
  { 
    this.transform = transform;
  } // end of StringElementHandler()

  /**
   * Constructor for a dummy instance without a transform.
   */
  public StringElementHandler()
  { this.transform = null;
  } // end of StringElementHandler()


  /**
  * Read Data handler.
  * @param d the Document context
  **/
  @Override
  public final void readData(XmlCursor d)
    throws IOException
  {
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
    ei.elementOffset = 0; // starting position of element name in ei buffer
    ei.buf.append(ln); // name of this element (without prefix)
    ei.elementLength = ei.buf.length(); // actual length of element name without prefix
    ei.elementNamespace = en;
    if (ei.elementNamespace == ei.defaultNamespace)
    { ei.prefixLength = 0;
    }
    else
    { String prefix = ei.mapNamespace(ei.elementNamespace, nr);
      // Prefix text follows the element name in the same buffer; for example, name "si" with
      // prefix "x" gives prefixOffset 2 and prefixLength 1.
      ei.prefixOffset = ei.buf.length(); // starting position of prefix in ei buffer
      ei.buf.append(prefix); 
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    // write out attributes associated with this element
    writeAttributes(lookup, nr, ei);
    return;
  } // end of write()


    public final void writeAttributes(TransformLookup lookup,
                       NamespaceResolver nr,
                       ElementInfo ei
                       )
    throws IOException
  { ei.modified = true;

    String nullstr = null;

    // this element has no attributes
    ei.attributeCount = 0;
  } // end of writeAttributes()


  /**
  * Creates a copy of the element handler.
  **/
  @Override
  public final Object clone()
  {
    try
    {
      // The clone shares the transform, but its context is cleared so it must receive sendEvent
      // before it is used.
      StringElementHandler f = (StringElementHandler) super.clone();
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
    
    // sendEvent saves the context first; resolveRef and unbind depend on it.
    ParseState ps = d.levels[d.elementLevel];
 
    // Look up the handler for the spreadsheet namespace.
    XmlNamespace ns = XmlNamespace.openxml_spreadsheet;
    ElementEventListener el = d.getEventHandler(ns);
    if (el != null)
    { // Send the start to the namespace handler
      SpreadsheetEventHandler eh = (SpreadsheetEventHandler) el;
      eh.handle(ps.elementId, ps.element, this);
      // ps.namespaceHandler is set only on the namespace path.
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
      eh.endStringElementHandler(ps.elementId, ps.element);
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
    // The result is fixed at false; the only effect is making the saved context active.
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
    // The loop ends once setupElement gives a non-negative result; paths that finish the element
    // return 0 directly.
    int result = -1;
    ParseState ps = d.levels[d.elementLevel];
  
    // Check for an empty node.
    if (d.levels[d.elementLevel-1].element.elementEmpty)
    { return(0);
    }

    // Read the next child element
    ElementInfo ei = d.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    if (ei==null)
      return(0);
    ps.inPreorder = false;
    while (result < 0)
    { switch(ps.elementState)
      { case 1:
          ps.recoveryState = 2;
          // State 1 arms recovery and falls through into the common list start of states 2 and 3.
          ps.recoveryIndex = 0;
        case 2:
        case 3:
          // start reading the string elements
          ps.saveCount2 = ps.elementIndex;
          ps.elementIndex = 0;
          ps.elementState = 5;
          continue;
        case 4:
          // State 4 follows a returned string; the increment falls into the state 5 test.
          ps.elementIndex++;
        case 5:
          // Unlike the list handler, only the child kind is tested here, so zero strings are
          // accepted. A non-matching child, including the end, goes straight to the restore below.
          if (ei.elementKind == 2130)
          { // If we're not currently positioned on an existing element,
            // then terminate with nullNode. Otherwise, fall through
            // into the default case
            if (ei==ElementInfo.NOELEMENT)
            { if (d.hasLogger())
              { d.getLogger().logWarning("The element '"+
                                           d.getFullPath()+
                                           "' ended invalidly");
              }
              if (d.hasScrubContext())
              { d.getScrubContext().hasInvalidXML = true;
              }
              ps.elementState = 0;
              continue;
            }
            if (ei.elementKind == 2130)
            { if (ei.qualified)
              { ps.elementState = 4;

                // The ST_Xstring type is looked up once and cached on the shared transform, so
                // later elements and clones skip the lookup.
                if (transform.xstringType == null)
                { transform.xstringType = d.getForeignType("http://schemas.openxmlformats.org/officeDocument/2006/sharedTypes","ST_Xstring");
                }
                // Hands the string child to the caller; the next call resumes in state 4.
                result = d.setupElement(2130, transform.xstringType);
                continue;
              }
              // An unqualified child of the right kind is still rejected, and the loop retries
              // with the element returned.
              ei = d.invalidElement(ei, 17612, 17613, 17614);
              continue;
            }
            // and is not this one
            ei = d.invalidElement(ei, 17612, 17613, 17614);
            continue;
          }
          // We're done with the string elements.
          ps.elementIndex = ps.saveCount2;
          ps.elementState = 0;
          continue;

        // Leftover elements are rejected one by one until the end is reached, then 0 is returned.
        case 0:
          // could be zero elements now
          if (ei!=ElementInfo.NOELEMENT)
          { ei = d.invalidElement(ei, 17612, 17613, 17614);
            continue;
          }
          return(0);

        default:
          // Fall out of the children...
          ps.elementState = 0;
          continue;
      }
    }
    return(result);
  } // end of moveNextChild()


 } // end of StringElementHandler
