/*
 * Checks and dispatches the children of one chart element while an XmlCursor streams through it,
 * and rebuilds the element's name and prefix when it is written. sendEvent stores the cursor in
 * context and sends the start event to the ChartEventHandler registered for the
 * openxml_drawing_chart namespace; if none is registered it uses the cursor's generic handler.
 * sendEndEvent does the same for the end event. moveNextChild is called once per child and keeps
 * its progress in the ParseState of the current level, so the expected child order survives
 * between calls. write and unbind both end by passing the element on to prepareElement.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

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

/**
 * A clone shares transform but drops the cursor reference. Each copy must receive its own cursor
 * through sendEvent before unbind or resolveRef read context.
 */
public final class DrawingChartElement2 implements Cloneable, CursorState
 {

  /**
   * Supplies the type object passed to setupElement for each accepted child, and caches the
   * foreign CT_ShapeProperties type. moveNextChild reads its fields once a child is accepted.
   */
  final DrawingChartTransform transform;

  public DrawingChartElement2( DrawingChartTransform transform)
   {super();
    this.transform = transform;
   }

  /**
   * Leaves transform null. Such an instance can still send events and write, but moveNextChild
   * reads transform fields as soon as it accepts a child.
   */
  public DrawingChartElement2()
   {super();
    this.transform = null;
   }

  /**
   * Nothing here sets this to true. readData clears it, and unbind acts only while it is true,
   * clearing it first so a repeated call does nothing.
   */
  public boolean unbindPending;
  /**
   * Reported by isModified. prepareElement marks the ElementInfo's own modified flag, not this
   * one.
   */
  public boolean modified;

  /**
   * Reading only cancels a pending unbind; nothing is loaded from the cursor.
   */
  @Override
  public final void readData( XmlCursor in) throws IOException
   {unbindPending = false;
   }

  @Override
  public boolean isModified()
   {return modified;
   }

  @Override
  public final void unbind() throws IOException
   {if (!unbindPending) return;
    // Clearing the flag before the work means a second unbind returns at once.
    unbindPending = false;
    // Uses the cursor saved by sendEvent, so sendEvent must have run on this instance first.
    XmlCursor in = context;
    ElementInfo reqElement = in.levels[in.elementLevel].element;
    ElementInfo newElement = in.levels[in.elementLevel].element;
    // The element's buffer is protected in the cursor before the element is prepared.
    in.protectBuffer( reqElement.buf);
    prepareElement( in, reqElement, newElement);
   }

  @Override
  public final void write( TransformLookup lookup, NamespaceResolver resolver,
      XmlNamespace elementNamespace, String elementName, ElementInfo newElement)
      throws IOException
   {newElement.reset();
    // After reset the name is written first, at offset 0, so elementLength equals the buffer
    // length right after the append.
    newElement.elementOffset = 0;
    newElement.buf.append( elementName);
    newElement.elementLength = newElement.buf.length();
    newElement.elementNamespace = elementNamespace;
    // A namespace identical to the element's default needs no prefix, and prefixLength 0 marks the
    // name as unprefixed.
    if (newElement.elementNamespace == newElement.defaultNamespace)
     newElement.prefixLength = 0;
    else
     {String prefix = newElement.mapNamespace( newElement.elementNamespace,
          resolver);
      // The prefix is stored after the name in the same buffer. With a two-character name and a
      // one-character prefix, prefixOffset becomes 2 and prefixLength becomes 1.
      newElement.prefixOffset = newElement.buf.length();
      newElement.buf.append( prefix);
      newElement.prefixLength
          = newElement.buf.length() - newElement.prefixOffset;
     }
    // Both the prefixed and the unprefixed paths finish here.
    prepareElement( lookup, resolver, newElement);
   }

  /**
   * Shared last step of write and unbind. It sets the element's modified flag and sets
   * attributeCount to 0, so no attributes stay counted on the reused ElementInfo.
   */
  public final void prepareElement( TransformLookup lookup,
      NamespaceResolver resolver, ElementInfo newElement) throws IOException
   {newElement.modified = true;

    // attributes
    newElement.attributeCount = 0;
   }

  @Override
  public final Object clone()
   {try { DrawingChartElement2 out = (DrawingChartElement2)super.clone();
          // The copy is not tied to the original's cursor until its own sendEvent call.
          out.context = null;
          return out;
        } catch (CloneNotSupportedException cnse)
         {throw new Error( "Can't happen???");
         }
   }

  /**
   * No variables are taken from the cursor for this element.
   */
  @Override
  public void setVariables( XmlCursor context) throws IOException
   {}

  @Override
  public final void sendEvent( XmlCursor context) throws IOException
   { this.context = context;
    // The ParseState of the element being started supplies its elementId and ElementInfo.
    ParseState level = context.levels[ context.elementLevel];
    ElementEventListener eventHandler
        = context.getEventHandler( XmlNamespace.openxml_drawing_chart);
    // The handler registered for the namespace must be a ChartEventHandler; any other type makes
    // the cast throw ClassCastException.
    if (eventHandler != null)
     {((ChartEventHandler)eventHandler).handle( level.elementId, level.element,
          this);
      // The handler is stored on the level's namespaceHandler so it stays with this element's
      // state.
      level.namespaceHandler = eventHandler;
     } else context.eventHandler.startElement( level.element);
   }

  @Override
  public final void sendEndEvent( XmlCursor context) throws IOException
   {ParseState level = context.levels[ context.elementLevel];
    ElementEventListener eventHandler
        = context.getEventHandler( XmlNamespace.openxml_drawing_chart);
    // Mirrors sendEvent: the chart handler gets its dedicated end call, otherwise the cursor's
    // generic endElement is used.
    if (eventHandler != null)
     ((ChartEventHandler)eventHandler).endDrawingChartElement2( level.elementId, level.element);
    else context.eventHandler.endElement( level.element);
   }

  /**
   * Reactivates the cursor stored by sendEvent and returns false in every case.
   */
  @Override
  public boolean resolveRef( XmlCursor context, int refType, StreamState refBase)
      throws IOException
   {this.context.makeActive();
    return false;
   }

  /**
   * Set only by sendEvent and cleared by clone. unbind and resolveRef read it.
   */
  public XmlCursor context;

  private boolean ready = false;

  /**
   * Reads one child per call and checks it against a fixed order kept in state.elementState. Kinds
   * 2006 and 2106 are required. Then 2036, 2039 and 2094 are optional, 2127 may repeat, 2128 is
   * optional, 2129 may repeat, and 2130 may occur at most twice. Kinds 2133, 2134, 2136, 2096 and
   * 2010 are optional and come last. Returns setupElement's result for an accepted child, or 0
   * when there is nothing more to read.
   */
  @Override
  public final int moveNextChild( XmlCursor in) throws IOException
   {int t = -1;
    ParseState state = in.levels[ in.elementLevel];
    // If the ElementInfo at index elementLevel-1 is marked empty, there are no children and the
    // call returns 0.
    if (in.levels[in.elementLevel-1].element.elementEmpty) return 0;
    // Reads the next child. The same three codes, 8327, 8328 and 8329, go with every
    // invalidElement call below.
    ElementInfo newElement
        = in.readElementWithMC( transform, false, 8327, 8328, 8329);
    // null means no element could be read, which ends this call with 0.
    if (newElement == null) return 0;
    state.inPreorder = false;
    while (t < 0)
     { switch (state.elementState)
        { case 0:
           { if (newElement != ElementInfo.NOELEMENT)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                // The replacement returned by invalidElement is checked again in state 0. Any
                // element arriving after the sequence has ended therefore keeps going through
                // invalidElement until NOELEMENT arrives.
                continue;
              }
             // NOELEMENT in state 0 means the parent ended after a complete sequence, so 0 is
             // returned.
             return 0;
           }
          // State 1 also resets recoveryState to 2 and recoveryIndex to 0. It then falls through
          // to expect kind 2006, like states 2 to 4.
          case 1:
           { state.recoveryState = 2;
             state.recoveryIndex = 0;
           }  // no break;
          case 2:
          case 3:
          case 4:
           { if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                // A missing required child is logged and flagged on the scrub context as invalid
                // XML. State 0 then handles the end.
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             // A child of another kind, or an unqualified one, is handed to invalidElement, and
             // its replacement is retried in the same state.
             if (newElement.elementKind != 2006)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             // The state is advanced before setupElement runs, so the next call resumes at the
             // following slot.
             state.elementState = 5;
             // setupElement receives the kind and the transform type for its content. A
             // non-negative result ends the loop.
             t = in.setupElement( 2006, transform.unsignedIntType); continue;
           }
          case 5:
           { if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             // Kind 2106 is required in the same way as 2006.
             if (newElement.elementKind != 2106)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 6;
             t = in.setupElement( 2106, transform.unsignedIntType); continue;
           }
          case 6:
           { if (newElement.elementKind != 2036)
              { state.elementIndex = state.saveCount3;
                state.elementState = 7;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2036)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 7;
             t = in.setupElement( 2036, transform.serTxType); continue;
           }
          case 7:
           { if (newElement.elementKind != 2039)
              { state.elementIndex = state.saveCount3;
                state.elementState = 8;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2039)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 8;
             // The CT_ShapeProperties type from the DrawingML main namespace is looked up once and
             // cached on transform. Later calls through the same transform reuse it.
             if (transform.pendingTypeK == null)
              { transform.pendingTypeK
                    = in.getForeignType(
                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                    "CT_ShapeProperties");
              }
             t = in.setupElement( 2039, transform.pendingTypeK); continue;
           }
          case 8:
           { if (newElement.elementKind != 2094)
              { state.elementIndex = state.saveCount2;
                state.elementState = 9;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2094)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 9;
             t = in.setupElement( 2094, transform.booleanType); continue;
           }
          case 9:
           { state.saveCount2 = state.elementIndex;
             state.elementIndex = 0;
             state.elementState = 11;
             continue;
           }
          // State 10 is entered on the call after each accepted 2127 child. It increments
          // elementIndex, then falls through to test the new element.
          case 10:
             { state.elementIndex++; }
          case 11:
           { if (newElement.elementKind != 2127)
              { state.elementIndex = state.saveCount2;
                state.elementState = 12;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2127)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             // Setting state 10 rather than 12 keeps further 2127 children acceptable.
             state.elementState = 10;
             t = in.setupElement( 2127, transform.dPtType); continue;
           }
          case 12:
           { if (newElement.elementKind != 2128)
              { state.elementIndex = state.saveCount2;
                state.elementState = 13;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2128)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 13;
             t = in.setupElement( 2128, transform.dLblsType); continue;
           }
          case 13:
           { state.saveCount2 = state.elementIndex;
             state.elementIndex = 0;
             state.elementState = 15;
             continue;
           }
          case 14:
             { state.elementIndex++; }
          case 15:
           { if (newElement.elementKind != 2129)
              { state.elementIndex = state.saveCount2;
                state.elementState = 16;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2129)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             // State 14 loops back so more 2129 children are allowed.
             state.elementState = 14;
             t = in.setupElement( 2129, transform.trendlineType); continue;
           }
          case 16:
           { state.saveCount2 = state.elementIndex;
             state.elementIndex = 0;
             state.elementState = 18;
             continue;
           }
          case 17:
             { state.elementIndex++; }
          case 18:
           { if (state.elementIndex == 2)
              { state.elementIndex = state.saveCount2;
                state.elementState = 19;
                continue;
              }
             if (newElement.elementKind != 2130)
              { state.elementIndex = state.saveCount2;
                state.elementState = 19;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2130)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 17;
             t = in.setupElement( 2130, transform.errBarsType); continue;
           }
          case 19:
           { if (newElement.elementKind != 2133)
              { state.elementIndex = state.saveCount2;
                state.elementState = 20;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2133)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 20;
             t = in.setupElement( 2133, transform.axDataSourceType); continue;
           }
          case 20:
           { if (newElement.elementKind != 2134)
              { state.elementIndex = state.saveCount2;
                state.elementState = 21;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2134)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 21;
             // Both 2134 and 2136 are set up with numDataSourceType.
             t = in.setupElement( 2134, transform.numDataSourceType); continue;
           }
          case 21:
           { if (newElement.elementKind != 2136)
              { state.elementIndex = state.saveCount2;
                state.elementState = 22;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2136)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 22;
             t = in.setupElement( 2136, transform.numDataSourceType); continue;
           }
          case 22:
           { if (newElement.elementKind != 2096)
              { state.elementIndex = state.saveCount2;
                state.elementState = 23;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2096)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             state.elementState = 23;
             t = in.setupElement( 2096, transform.booleanType); continue;
           }
          case 23:
           { if (newElement.elementKind != 2010)
              { state.elementIndex = state.saveCount2;
                // Kind 2010 is the last slot. Any other element falls back to state 0, where it is
                // passed to invalidElement.
                state.elementState = 0;
                continue;
              }
             if (newElement == ElementInfo.NOELEMENT)
              { if (in.hasLogger())
                 { in.getLogger().logWarning( "The element '"
                       + in.getFullPath() + "' ended invalidly");
                 }
                if (in.hasScrubContext())
                 { in.getScrubContext().hasInvalidXML = true;
                 }
                state.elementState = 0;
                continue;
              }
             if (newElement.elementKind != 2010)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             if (!newElement.qualified)
              { newElement = in.invalidElement( newElement,
                    8327, 8328, 8329);
                continue;
              }
             // After 2010 no further child is allowed, so the state returns to 0.
             state.elementState = 0;
             t = in.setupElement( 2010, transform.extensionListType); continue;
           }
        // An unknown state is reset to 0, and the loop dispatches again through state 0's
        // handling.
        default:
           { in.levels[ in.elementLevel].elementState = 0;
           }
        } // end switch
     }
    // Reached only after setupElement has returned a non-negative value.
    return t;
   }
 }
