/*
 * Holds an element that has no attributes and parses its fixed child sequence for the
 * ms_2009_sheet_main transform. moveNextChild is a state machine over fstate.elementState: from
 * states 1 to 3 it requires a kind 2206 child, then 2207, then 2208, and after those an optional
 * 2010, setting up each child with a type from the transform. A missing child logs a warning and
 * flags invalid XML on the scrub context. Any other unexpected child goes through invalidElement.
 * Events, cloning and writing follow the same pattern as NamedEntry and ScopedRule, and
 * writeAttributes leaves the element with no attributes.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class PivotAreaContainer
    implements Cloneable, CursorState
{
  /**
   * moveNextChild passes this to readElementWithMC and reads child types from it, so instances
   * made with the no-argument constructor cannot parse children.
   */
  final MS2009SheetMainTransform transform;
  // Class members:
  
  // Constructors:
  public PivotAreaContainer(MS2009SheetMainTransform transform)
  {
    this.transform = transform;
  }
  public PivotAreaContainer()
  {
    transform = null;
  }
  
  // Members:
  private boolean initialized = false;
  public boolean pending;
  public final void readData(XmlCursor parseContext)
      throws IOException
  {
    pending = false;
  }
  public boolean isModified()
  {
    return modified;
  }
  // Methods:
  public final void unbind()
      throws IOException
  {
    if (!pending)
      return;
    pending = false;
    // Write the cleared start element.
    XmlCursor context = this.context;
    ElementInfo info = context.levels[context.elementLevel].element;
    ElementInfo oldInfo = context.levels[context.elementLevel].element; 
    context.protectBuffer(oldInfo.buf);
    // The element has no attributes, so this rewrite only resets the attribute count.
    writeAttributes(context, oldInfo, info);
  }
  public final void write(TransformLookup transformLookup, NamespaceResolver nsResolver,
      XmlNamespace namespace, String elementName, ElementInfo info)
      throws IOException
  {
    info.reset();
    info.elementOffset = 0;
    info.buf.append(elementName);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String prefix = info.mapNamespace(info.elementNamespace, nsResolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    writeAttributes(transformLookup, nsResolver, info);
  }
  public final void writeAttributes(TransformLookup transformLookup, NamespaceResolver nsResolver, ElementInfo info)
      throws IOException
  {
    info.modified = true;
    // The following variable is set but not used for all transforms.
    Object offset  = null;
    
    // Existing slots are kept, but a count of 0 leaves the element with no attributes.
    info.attributeCount = 0;
  }
  public final Object clone()
  {
    try {
      PivotAreaContainer component = (PivotAreaContainer)super.clone();
      component.context = null;
      return component;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }
  public void setVariables(XmlCursor context)
      throws IOException
  {
    // Do nothing by default.
  }
  public final void sendEvent(XmlCursor context)
      throws IOException
  {
    this.context = context;
    ParseState fstate = context.levels[context.elementLevel];
    ElementEventListener handler;
    
    handler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      ((SheetMainHandler2)handler).handle(fstate.elementId, fstate.element, this);
      fstate.namespaceHandler = handler;
    } else
      context.eventHandler.startElement(fstate.element);
  }
  public final void sendEndEvent(XmlCursor context)
      throws IOException
  {
    ParseState fstate = context.levels[context.elementLevel];
    ElementEventListener handler;
  
    handler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      ((SheetMainHandler2)handler).endPivotAreaContainer(fstate.elementId, fstate.element);
    } else
      context.eventHandler.endElement(fstate.element);
  }
  public XmlCursor context;
  public boolean modified;
  public boolean resolveRef(XmlCursor context, int mode, StreamState info)
      throws IOException
  {
    XmlCursor active = this.context;
    boolean b = false;
    this.context = active;
    this.context.makeActive();
    return b;
  }
  public final int moveNextChild(XmlCursor context)
      throws IOException
  {
    ParseState fstate = context.levels[context.elementLevel];
    int       code  = -1;
    ElementInfo  newState;
    
    // An empty element has no children to read, so the state machine is skipped.
    if (context.levels[context.elementLevel-1].element.elementEmpty)
      return 0;
    // A null result returns 0 at once; ElementInfo.NOELEMENT, which marks the end of the children,
    // is handled by the states below.
    newState = context.readElementWithMC(transform, false, 12363, 12364, 12365);
    if (newState == null) {
      // There are no elements.
      return 0;
    } else
      fstate.inPreorder = false;
    // Loops until some state sets code. States that only change elementState, or that replace
    // newState through invalidElement, leave code at -1 and go round again with the new values.
    while (code < 0)
      switch (fstate.elementState) {
      // State 0 expects the end of the children: NOELEMENT returns 0, and anything else goes to
      // invalidElement and is checked again.
      case 0:
        if (newState == ElementInfo.NOELEMENT) {
          code = 0;
          break;
        } else {
          newState = context.invalidElement(newState, 12363, 12364, 12365);
          break;
        }
      // State 1 sets the recovery markers and then falls through to the check for the first
      // required child.
      case 1:
        fstate.recoveryState = 2;
        fstate.recoveryIndex = 0;
      case 2:
      case 3:
        // A required child is missing: warn with the element path, flag invalid XML if a scrub
        // context exists, and drop to state 0, which then returns 0 on the next pass.
        if (newState == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          fstate.elementState = 0;
          break;
        } else if (newState.elementKind != 2206) {
          newState = context.invalidElement(newState, 12363, 12364, 12365);
          break;
        } else if (!newState.qualified) {
          newState = context.invalidElement(newState, 12363, 12364, 12365);
          break;
        }
        // Found the element.
        fstate.elementState = 4;
        // elementState moves on before returning, so the next call expects the following child.
        // For the valid sequence 2206, 2207, 2208 the state goes from 2 to 4, then 5, then 6,
        // across three calls.
        code        = context.setupElement( 2206, transform.pivotUserEditType);
        break;
      case 4:
        if (newState == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          fstate.elementState = 0;
          break;
        } else if (newState.elementKind != 2207) {
          newState = context.invalidElement(newState, 12363, 12364, 12365);
          break;
        } else if (!newState.qualified) {
          newState = context.invalidElement(newState, 12363, 12364, 12365);
          break;
        }
        // Found the element.
        fstate.elementState = 5;
        // The second required child is set up with the transform's tupleItemsType.
        code        = context.setupElement( 2207, transform.tupleItemsType);
        break;
      case 5:
        if (newState == ElementInfo.NOELEMENT) {
          if (context.hasLogger())
            context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
          if (context.hasScrubContext())
            context.getScrubContext().hasInvalidXML = true;
          fstate.elementState = 0;
          break;
        } else if (newState.elementKind != 2208) {
          newState = context.invalidElement(newState, 12363, 12364, 12365);
          break;
        } else if (!newState.qualified) {
          newState = context.invalidElement(newState, 12363, 12364, 12365);
          break;
        }
        // Found the element.
        fstate.elementState = 6;
        // The foreign CT_PivotArea type is looked up on first use and cached on the shared
        // transform for later elements.
        if (transform.spareType15 == null)
          transform.spareType15 = context.getForeignType( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_PivotArea");
        code        = context.setupElement( 2208, transform.spareType15);
        break;
      case 6:
        // Kind 2010 is optional here: when present it is set up with the cached CT_ExtensionList
        // type and the state returns to 0.
        if (newState.elementKind == 2010) {
          if (newState == ElementInfo.NOELEMENT) {
            if (context.hasLogger())
              context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
            if (context.hasScrubContext())
              context.getScrubContext().hasInvalidXML = true;
            fstate.elementState = 0;
            break;
          } else if (newState.elementKind != 2010) {
            newState = context.invalidElement(newState, 12363, 12364, 12365);
            break;
          } else if (!newState.qualified) {
            newState = context.invalidElement(newState, 12363, 12364, 12365);
            break;
          }
          // Found the element.
          fstate.elementState = 0;
          if (transform.spareType2 == null)
            transform.spareType2 = context.getForeignType( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
          code        = context.setupElement( 2010, transform.spareType2);
          break;
        } else {
          // When the child is not 2010, the element index is restored from saveCount2 and state 0
          // handles the same newState, so NOELEMENT ends the sequence and anything else is treated
          // as invalid.
          fstate.elementIndex = fstate.saveCount2;
          fstate.elementState = 0;
          break;
        }
      default:
        // Any other state is reset to 0 and handled on the next pass of the loop.
        context.levels[context.elementLevel].elementState = 0;
        break;
      }
    // 0 when there are no more children; otherwise the value setupElement returned for the child
    // just found.
    return code;
  }
}
