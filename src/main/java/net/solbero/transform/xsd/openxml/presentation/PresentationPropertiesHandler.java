/*
 * Keeps the single optional preserve attribute of a presentation element behind its has-flag and
 * writes it into an ElementInfo as an attribute record. That happens when write rebuilds the whole
 * element, or when unbind runs with pendingUnbind set. sendEvent captures the cursor and passes
 * the element to a registered PresentationHandler, falling back to the generic event handler, and
 * sendEndEvent closes it the same way. moveNextChild checks the child sequence with a state
 * machine: a required kind 2526, a required kind 2510 whose type is fetched lazily from the
 * DrawingML namespace, then six optional children in a fixed order. Unexpected elements go through
 * the cursor's invalid-element handling.
 */
package net.solbero.transform.xsd.openxml.presentation;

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
 * preserve is written only while hasPreserve is true, and the two are independent, so a false
 * preserve with hasPreserve set still produces an attribute.
 */
public final class PresentationPropertiesHandler
implements Cloneable, CursorState
{
  /**
   * unbind acts only while this is true, and both readData and unbind reset it to false.
   */
  public boolean pendingUnbind = false;
  public boolean modified = false;
  private boolean attached = false;
  public boolean preserve;
  public boolean hasPreserve = false;
  /**
   * Supplies the child types and the cache for the foreign color-mapping type. It is null when the
   * no-argument constructor is used, so such an instance cannot read children.
   */
  final MsooxPresentationTransform transform;
  /**
   * Captured by sendEvent and used by unbind and resolveRef in place of a cursor argument, so
   * sendEvent must come first; clones start with it null.
   */
  public XmlCursor reader;
  
  public PresentationPropertiesHandler(MsooxPresentationTransform tf)
  {
    transform = tf;
  }
  
  public PresentationPropertiesHandler()
  {
    transform = null;
  }
  
  @Override
  public final void readData(XmlCursor reader)
    throws IOException
  {
    // Reading only cancels a pending rewrite and leaves preserve and hasPreserve untouched.
    pendingUnbind = false;
  }
  
  @Override
  public boolean isModified()
  {
    return modified;
  }
  
  @Override
  public final void unbind()
    throws IOException
  {
    if (!pendingUnbind) {
      return;
    }
    pendingUnbind = false;
    XmlCursor vars = reader;
    // The element at the current level serves both as the target and as the resolver argument.
    ElementInfo element = vars.levels[vars.elementLevel].element;
    ElementInfo parent = vars.levels[vars.elementLevel].element;
    
    vars.protectBuffer(element.buf);
    writeAttributes(vars, parent, element);
  }
  
  @Override
  public final void write(TransformLookup tl, NamespaceResolver ar, XmlNamespace ns, String name, ElementInfo parent)
    throws IOException
  {
    // The name is recorded at offset 0 with a length equal to the whole buffer, so the buffer must
    // be empty after reset for that span to cover only the name.
    parent.reset();
    parent.elementOffset = 0;
    parent.buf.append(name);
    parent.elementLength = parent.buf.length();
    parent.elementNamespace = ns;
    // This is a reference comparison: the default namespace means no prefix. Otherwise the mapped
    // prefix follows the name; for example, an 8-character name with prefix "p" gives prefixOffset
    // 8 and prefixLength 1.
    if (parent.elementNamespace == parent.defaultNamespace) {
      parent.prefixLength = 0;
    } else {
      String namespace = parent.mapNamespace(parent.elementNamespace, ar);
      parent.prefixOffset = parent.buf.length();
      parent.buf.append(namespace);
      parent.prefixLength = (parent.buf.length() - parent.prefixOffset);
    }
    writeAttributes(tl, ar, parent);
  }
  
  /**
   * Produces at most one attribute record. attributeCount restarts at 0, so earlier records are
   * dropped, and slot 0 is reused or created by newAttribute.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver ar, ElementInfo callback) throws IOException
  {
    callback.modified = true;
    Object value = null;
    
    callback.attributeCount = 0;
    ElementInfo.AttributeInfo attribute;
    if (hasPreserve) {
      if (callback.attributes[callback.attributeCount] == null) {
        callback.attributes[callback.attributeCount] = callback.newAttribute();
      }
      attribute = callback.attributes[callback.attributeCount];
      callback.attributeCount += 1;
      
      attribute.kind = 0;
      StringBuffer buffer = callback.buf;
      // Value first, then name, in the shared buffer. For example, with buffer length 8 and
      // preserve false, "false" gives valueOffset 8 and valueLength 5, and "preserve" then gives
      // nameOffset 13 and nameLength 8.
      attribute.valueOffset = buffer.length();
      buffer.append(preserve);
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("preserve");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // Makes a shallow copy with the cursor binding cleared, so the copy needs its own sendEvent
      // before unbind or resolveRef; the catch branch is not expected to run because the class is
      // Cloneable.
      PresentationPropertiesHandler copy = (PresentationPropertiesHandler)super.clone();
      
      copy.reader = null;
      
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(XmlCursor reader)
    throws IOException
  {}
  
  @Override
  public final void sendEvent(XmlCursor reader)
    throws IOException
  {
    // Kept for unbind and resolveRef, which have no cursor argument of their own.
    this.reader = reader;
    ParseState handler = reader.levels[reader.elementLevel];
    int i = handler.elementId;
    // A presentation-namespace listener is cast to PresentationHandler, given this handler so it
    // can read or set preserve, and stored as the level's namespaceHandler. Without a listener,
    // the element goes to the generic start-element callback.
    ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null)
    {
      ((PresentationHandler)listener).handlePresentationPropertiesHandler(i, handler.element, this);
      handler.namespaceHandler = listener;
    }
    else
    {
      reader.eventHandler.startElement(handler.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor reader)
    throws IOException
  {
    ParseState handler = reader.levels[reader.elementLevel];
    int i = handler.elementId;
    // Uses the same lookup as sendEvent, so the end call reaches the receiver of the start call as
    // long as registration has not changed in between.
    ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).endPresentationPropertiesHandler(i, handler.element);
    } else {
      reader.eventHandler.endElement(handler.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor reader, int recoveryState, StreamState streamState)
    throws IOException
  {
    // Ignores its arguments and activates the cursor saved by sendEvent; every call returns false.
    boolean resolved = false;
    this.reader = this.reader;
    
    this.reader.makeActive();
    
    return resolved;
  }
  
  @Override
  public final int moveNextChild(XmlCursor reader)
    throws IOException
  {
    ParseState handler = reader.levels[reader.elementLevel];
    // No children are read when the parent level's element is empty, and 0 is also returned when
    // readElementWithMC yields null.
    if (reader.levels[(reader.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo element = reader.readElementWithMC(transform, false, 16619, 16620, 16621);
    if (element == null) {
      return 0;
    }
    // The loop ends once index is non-negative: 0 when state 0 sees end of content, or the value
    // from setupElement for a matched child. Rejected elements are replaced by the result of
    // invalidElement and retried in the same state.
    int index = -1;
    handler.inPreorder = false;
    while (index < 0) {
      switch (handler.elementState)
      {
      // State 0 accepts only end of content; anything else is passed to invalidElement.
      case 0: 
        if (element != ElementInfo.NOELEMENT)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        index = 0;
        continue;
      // State 1 records recovery state 2 and index 0, then drops to the first-child check after
      // the switch.
      case 1: 
        handler.recoveryState = 2;
        handler.recoveryIndex = 0;
        break;
      case 2: 
      case 3: 
        break;
      // States 4 and 5 both require kind 2510 after the first child. If content ends here, a
      // warning is logged, hasInvalidXML is set on the scrub context and state 0 ends the read.
      case 4: 
      case 5: 
        if (element == ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger()) {
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          }
          if (reader.hasScrubContext()) {
            reader.getScrubContext().hasInvalidXML = true;
          }
          handler.elementState = 0;
          continue;
        }
        if (element.elementKind != 2510)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        handler.elementState = 6;
        // The kind 2510 type lives in the DrawingML namespace. It is looked up once through
        // getForeignType and cached on the shared transform for later calls.
        if (transform.colorMappingType == null) {
          transform.colorMappingType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_ColorMapping");
        }
        index = reader.setupElement(2510, transform.colorMappingType);
        continue;
      // States 6 to 11 form a chain of optional children: a non-matching element restores
      // elementIndex from saveCount2 and is examined again in the next state without being
      // consumed. For example, after kind 2510, a kind 2120 element fails state 6, matches in
      // state 7, is set up with slideTransition and leaves state 8.
      case 6: 
        if (element.elementKind != 2567)
        {
          handler.elementIndex = handler.saveCount2;
          handler.elementState = 7;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger()) {
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          }
          if (reader.hasScrubContext()) {
            reader.getScrubContext().hasInvalidXML = true;
          }
          handler.elementState = 0;
          continue;
        }
        if (element.elementKind != 2567)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        handler.elementState = 7;
        index = reader.setupElement(2567, transform.slideLayoutIdList);
        continue;
      case 7: 
        if (element.elementKind != 2120)
        {
          handler.elementIndex = handler.saveCount2;
          handler.elementState = 8;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger()) {
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          }
          if (reader.hasScrubContext()) {
            reader.getScrubContext().hasInvalidXML = true;
          }
          handler.elementState = 0;
          continue;
        }
        if (element.elementKind != 2120)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        handler.elementState = 8;
        index = reader.setupElement(2120, transform.slideTransition);
        continue;
      case 8: 
        if (element.elementKind != 2527)
        {
          handler.elementIndex = handler.saveCount2;
          handler.elementState = 9;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger()) {
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          }
          if (reader.hasScrubContext()) {
            reader.getScrubContext().hasInvalidXML = true;
          }
          handler.elementState = 0;
          continue;
        }
        if (element.elementKind != 2527)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        handler.elementState = 9;
        index = reader.setupElement(2527, transform.slideTiming);
        continue;
      case 9: 
        if (element.elementKind != 2559)
        {
          handler.elementIndex = handler.saveCount2;
          handler.elementState = 10;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger()) {
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          }
          if (reader.hasScrubContext()) {
            reader.getScrubContext().hasInvalidXML = true;
          }
          handler.elementState = 0;
          continue;
        }
        if (element.elementKind != 2559)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        handler.elementState = 10;
        index = reader.setupElement(2559, transform.headerFooter);
        continue;
      case 10: 
        if (element.elementKind != 2568)
        {
          handler.elementIndex = handler.saveCount2;
          handler.elementState = 11;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger()) {
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          }
          if (reader.hasScrubContext()) {
            reader.getScrubContext().hasInvalidXML = true;
          }
          handler.elementState = 0;
          continue;
        }
        if (element.elementKind != 2568)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        handler.elementState = 11;
        index = reader.setupElement(2568, transform.slideMasterTextStyles);
        continue;
      // The last optional child, kind 2044, is set up with extensionListModify and returns the
      // machine to state 0, which then accepts only end of content.
      case 11: 
        if (element.elementKind != 2044)
        {
          handler.elementIndex = handler.saveCount2;
          handler.elementState = 0;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (reader.hasLogger()) {
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          }
          if (reader.hasScrubContext()) {
            reader.getScrubContext().hasInvalidXML = true;
          }
          handler.elementState = 0;
          continue;
        }
        if (element.elementKind != 2044)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        handler.elementState = 0;
        index = reader.setupElement(2044, transform.extensionListModify);
        continue;
      // An unknown state restarts at 0, so the element is then judged as trailing content.
      default: 
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }
      // States 1 to 3 expect the first child element
      if (element == ElementInfo.NOELEMENT)
      {
        if (reader.hasLogger()) {
          reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
        }
        if (reader.hasScrubContext()) {
          reader.getScrubContext().hasInvalidXML = true;
        }
        handler.elementState = 0;
        continue;
      }
      if (element.elementKind != 2526)
      {
        element = reader.invalidElement(element, 16619, 16620, 16621);
        continue;
      }
      if (!element.qualified)
      {
        element = reader.invalidElement(element, 16619, 16620, 16621);
        continue;
      }
      // The first child, kind 2526, is set up with commonSlideData and moves the machine to state
      // 4, where kind 2510 becomes mandatory.
      handler.elementState = 4;
      index = reader.setupElement(2526, transform.commonSlideData);
    }
    return index;
  }
}
