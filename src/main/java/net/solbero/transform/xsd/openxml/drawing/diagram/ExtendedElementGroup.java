/*
 * Handles an element whose ordered children are one required child of kind 2061 followed by
 * optional children of kinds 2062, 2063, 2064 and 2025. moveNextChild keeps its position in
 * level.elementState, which moves from 1 through states 4 to 7 and then to 0, one slot at a time.
 * Types for kinds 2063, 2064 and 2025 are fetched from DrawingML once and cached on the shared
 * transform. The element has no attributes, so writing it back records the name and prefix and
 * resets the attribute count to 0. Events go to the diagram-namespace handler when one is
 * registered, and otherwise to the cursor's generic handler.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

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

public final class ExtendedElementGroup
  implements Cloneable, CursorState
{
  /**
   * Shared transform that supplies ctPtList and ctCxnList and caches the foreign types.
   */
  final DrawingDiagramTransform transform;
  private boolean initialFlag;
  /**
   * Set by sendEvent and set to null on clones; unbind and resolveRef read it without a null
   * check.
   */
  public XmlCursor context;
  public boolean needsUnbind;
  public boolean modified;
  
  public ExtendedElementGroup(DrawingDiagramTransform transform)
  {
    this.transform = transform;
  }
  
  /**
   * Leaves transform null, while moveNextChild reads this.transform.
   */
  public ExtendedElementGroup()
  {
    this.initialFlag = false;
    this.transform = null;
  }
  
  /**
   * Only clears needsUnbind; no data is read from the cursor.
   */
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.needsUnbind = false;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  public final void unbind()
    throws IOException
  {
    if (!this.needsUnbind) {
      return;
    }
    // The flag is cleared first so that a repeated call does nothing.
    this.needsUnbind = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo resolver = context.levels[context.elementLevel].element;
    context.protectBuffer(element.buf);
    // With no attributes to emit, this only marks the current element as modified and sets its
    // attribute count to 0.
    writeAttributes(context, resolver, element);
  }
  
  /**
   * Same rebuild order as for other elements: reset, the name at offset 0, a prefix only for a
   * non-default namespace, and then the empty attribute step.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeAttributes(lookup, resolver, element);
  }
  
  /**
   * No attribute is written; marking the element modified and clearing its attribute count is the
   * whole effect.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    ElementInfo.AttributeInfo attr = null;
    element.attributeCount = 0;
  }
  
  public final Object clone()
  {
    try
    {
      // Shallow copy with context set to null; the catch block cannot be reached because the class
      // is Cloneable.
      ExtendedElementGroup copy = (ExtendedElementGroup)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor cursor)
    throws IOException
  {}
  
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // Stored first because unbind and resolveRef depend on this cursor.
    this.context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null)
    {
      ((DiagramElementHandler2)handler).handle(level.elementId, level.element, this);
      // The handler is recorded on the parse level only on the handler path.
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    // End events go to visitExtendedElementGroup if a diagram handler exists, otherwise to the
    // generic endElement.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (handler != null) {
      ((DiagramElementHandler2)handler).visitExtendedElementGroup(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }
  
  /**
   * Always returns false after making the saved cursor active again.
   */
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
    throws IOException
  {
    boolean resolved = false;
    XmlCursor context = this.context;
    this.context = context;
    this.context.makeActive();
    return resolved;
  }
  
  /**
   * Walks the child sequence in states 2/3, 4, 5, 6, 7 and 0, returning setupElement's result for
   * an accepted child or 0 at the end.
   */
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int result = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // No children are read when the parent element is empty.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 12389, 12390, 12391);
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    while (result < 0) {
      switch (level.elementState)
      {
      // State 1 sets the recovery fields and then applies the required-child check of states 2 and
      // 3.
      case 1: 
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2: 
      case 3: 
        // the first child is required here
        if (element == ElementInfo.NOELEMENT)
        {
          // If the element ends before the required child, a warning is logged, the scrub context
          // is flagged, and state 0 then returns 0.
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (element.elementKind != 2061)
        {
          // A wrong kind or an unqualified element is passed to invalidElement, and its result is
          // checked again in the same state.
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else
        {
          // The next call starts at the optional kind-2062 slot.
          level.elementState = 4;
          
          result = cursor.setupElement(2061, this.transform.ctPtList);
        }
        break;
      case 0: 
        if (element == ElementInfo.NOELEMENT) {
          result = 0;
        } else {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        break;
      case 4: 
        // The 2062 child is optional: another kind restores elementIndex from saveCount2 and moves
        // to state 5 without taking the element. For example, children 2061 then 2063 go from
        // state 4 to 5 on the same element, then match 2063 and move to state 6.
        if (element.elementKind != 2062)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 5;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (element.elementKind != 2062)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else
        {
          level.elementState = 5;
          
          // Unlike the foreign types, ctCxnList is read straight from the transform with no
          // lookup.
          result = cursor.setupElement(2062, this.transform.ctCxnList);
        }
        break;
      case 5: 
        // Optional slot for kind 2063; a miss passes the element on to state 6.
        if (element.elementKind != 2063)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 6;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (element.elementKind != 2063)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else
        {
          level.elementState = 6;
          // Foreign DrawingML types are looked up once and cached on the shared transform.
          // officeArtExtensionListType is the same cache that Constraint uses for the extension list.
          if (this.transform.backgroundFormattingType == null) {
            this.transform.backgroundFormattingType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_BackgroundFormatting");
          }
          result = cursor.setupElement(2063, this.transform.backgroundFormattingType);
        }
        break;
      case 6: 
        // Optional slot for kind 2064; a miss passes the element on to state 7.
        if (element.elementKind != 2064)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 7;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (element.elementKind != 2064)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else
        {
          level.elementState = 7;
          // Looked up once and cached like the other foreign types.
          if (this.transform.wholeE2oFormattingType == null) {
            this.transform.wholeE2oFormattingType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_WholeE2oFormatting");
          }
          result = cursor.setupElement(2064, this.transform.wholeE2oFormattingType);
        }
        break;
      case 7: 
        // Last optional slot for kind 2025; after it, state 0 accepts only the end of the element.
        if (element.elementKind != 2025)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
        }
        else if (element.elementKind != 2025)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 12389, 12390, 12391);
        }
        else
        {
          level.elementState = 0;
          if (this.transform.officeArtExtensionListType == null) {
            this.transform.officeArtExtensionListType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
          }
          result = cursor.setupElement(2025, this.transform.officeArtExtensionListType);
        }
        break;
      default: 
        // An unknown state is reset to 0 and the loop runs again.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }
    return result;
  }
}
