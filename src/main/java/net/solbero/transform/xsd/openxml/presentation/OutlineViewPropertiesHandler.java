/*
 * Keeps the optional attributes of one presentation element, each with its own has-flag:
 * showOutlineIcons, snapVertSplitter, the vertical and horizontal splitter bar states and
 * preferSingleView. It writes the flagged ones into an ElementInfo as attribute records. sendEvent
 * captures the cursor and passes the element either to a registered PresentationHandler or to the
 * cursor's generic event handler, and sendEndEvent closes it the same way. moveNextChild runs a
 * state machine over the children: a required kind 2591, then a required kind 2592, then an
 * optional kind 2044. Other elements go through the cursor's invalid-element handling. write
 * rebuilds an element's name, prefix and attributes. unbind rewrites only the attributes, and only
 * while pendingUnbind is set; readData clears that flag.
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
 * Each value field counts only when its has-flag is true, and writeAttributes emits exactly the
 * flagged ones.
 */
public final class OutlineViewPropertiesHandler
implements Cloneable, CursorState
{
  /**
   * unbind does work only while this is true, and both readData and unbind reset it to false.
   */
  public boolean pendingUnbind = false;
  /**
   * Returned by isModified; writeAttributes marks the target ElementInfo as modified, not this
   * field.
   */
  public boolean modified = false;
  private boolean attached = false;
  public boolean showOutlineIcons;
  public boolean hasShowOutlineIcons = false;
  public boolean snapVertSplitter;
  public boolean hasSnapVertSplitter = false;
  /**
   * Integer code of the vertical splitter bar state, turned into attribute text by
   * transform.stSplitterBarState when written.
   */
  public int vertBarState;
  public boolean hasVertBarState = false;
  public int horzBarState;
  public boolean hasHorzBarState = false;
  public boolean preferSingleView;
  public boolean hasPreferSingleView = false;
  /**
   * Supplies the enumeration mapper and the child types used by moveNextChild. It is null when the
   * no-argument constructor is used, so such an instance cannot write bar states or read children.
   */
  final MsooxPresentationTransform transform;
  /**
   * Captured by sendEvent and used by unbind and resolveRef in place of a cursor argument, so
   * sendEvent must run before them; clones start with it null.
   */
  public XmlCursor reader;
  
  public OutlineViewPropertiesHandler(MsooxPresentationTransform tf)
  {
    transform = tf;
  }
  
  public OutlineViewPropertiesHandler()
  {
    transform = null;
  }
  
  @Override
  public final void readData(XmlCursor reader)
    throws IOException
  {
    // Reading only cancels a pending rewrite; the attribute fields keep their values.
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
    // Both the target and the resolver argument are the element at the cursor's current level.
    ElementInfo element = vars.levels[vars.elementLevel].element;
    ElementInfo parent = vars.levels[vars.elementLevel].element;
    
    vars.protectBuffer(element.buf);
    writeAttributes(vars, parent, element);
  }
  
  @Override
  public final void write(TransformLookup tl, NamespaceResolver ar, XmlNamespace ns, String name, ElementInfo parent)
    throws IOException
  {
    // The name is recorded at offset 0 with a length equal to the whole buffer length, so the
    // buffer must be empty after reset for that span to cover only the name.
    parent.reset();
    parent.elementOffset = 0;
    parent.buf.append(name);
    parent.elementLength = parent.buf.length();
    parent.elementNamespace = ns;
    // This is a reference comparison: an element in its default namespace gets no prefix.
    // Otherwise the text from mapNamespace is appended right after the name; for example, a
    // 13-character name with prefix "p" gives prefixOffset 13 and prefixLength 1.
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
   * Rebuilds the attribute list from nothing: attributeCount restarts at 0 and one record is
   * filled per true has-flag, in the fixed order showOutlineIcons, snapVertSplitter, vertBarState,
   * horzBarState, preferSingleView. Existing slots are reused and empty ones are filled by
   * newAttribute. The array must already have a slot for every flagged attribute.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver ar, ElementInfo callback) throws IOException
  {
    callback.modified = true;
    Object value = null;
    
    callback.attributeCount = 0;
    ElementInfo.AttributeInfo attribute;
    if (hasShowOutlineIcons) {
      if (callback.attributes[callback.attributeCount] == null) {
        callback.attributes[callback.attributeCount] = callback.newAttribute();
      }
      attribute = callback.attributes[callback.attributeCount];
      callback.attributeCount += 1;
      
      attribute.kind = 0;
      StringBuffer buffer = callback.buf;
      // Value text goes first, then the name, and each record stores offsets into the shared
      // buffer. For example, with buffer length 10 and showOutlineIcons true, "true" gives
      // valueOffset 10 and valueLength 4, and the name then gives nameOffset 14 and nameLength 16.
      attribute.valueOffset = buffer.length();
      buffer.append(showOutlineIcons);
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("showOutlineIcons");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasSnapVertSplitter) {
      if (callback.attributes[callback.attributeCount] == null) {
        callback.attributes[callback.attributeCount] = callback.newAttribute();
      }
      attribute = callback.attributes[callback.attributeCount];
      callback.attributeCount += 1;
      
      attribute.kind = 0;
      StringBuffer buffer = callback.buf;
      attribute.valueOffset = buffer.length();
      buffer.append(snapVertSplitter);
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("snapVertSplitter");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasVertBarState) {
      if (callback.attributes[callback.attributeCount] == null) {
        callback.attributes[callback.attributeCount] = callback.newAttribute();
      }
      attribute = callback.attributes[callback.attributeCount];
      callback.attributeCount += 1;
      
      attribute.kind = 0;
      StringBuffer buffer = callback.buf;
      attribute.valueOffset = buffer.length();
      // The enumeration mapper appends the text for the int code straight into the buffer, so the
      // change in length still yields valueLength.
      transform.stSplitterBarState.unmapEnumeration(buffer, vertBarState);
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("vertBarState");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasHorzBarState) {
      if (callback.attributes[callback.attributeCount] == null) {
        callback.attributes[callback.attributeCount] = callback.newAttribute();
      }
      attribute = callback.attributes[callback.attributeCount];
      callback.attributeCount += 1;
      
      attribute.kind = 0;
      StringBuffer buffer = callback.buf;
      attribute.valueOffset = buffer.length();
      transform.stSplitterBarState.unmapEnumeration(buffer, horzBarState);
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("horzBarState");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasPreferSingleView) {
      if (callback.attributes[callback.attributeCount] == null) {
        callback.attributes[callback.attributeCount] = callback.newAttribute();
      }
      attribute = callback.attributes[callback.attributeCount];
      callback.attributeCount += 1;
      
      attribute.kind = 0;
      StringBuffer buffer = callback.buf;
      attribute.valueOffset = buffer.length();
      buffer.append(preferSingleView);
      attribute.valueLength = (buffer.length() - attribute.valueOffset);
      attribute.nameOffset = buffer.length();
      buffer.append("preferSingleView");
      attribute.nameLength = (buffer.length() - attribute.nameOffset);
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  /**
   * Makes a shallow copy without the cursor binding, so the copy needs its own sendEvent before
   * unbind or resolveRef. The class implements Cloneable, so the catch branch is not expected to
   * run.
   */
  @Override
  public final Object clone()
  {
    try
    {
      OutlineViewPropertiesHandler copy = (OutlineViewPropertiesHandler)super.clone();
      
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
    // Kept so that unbind and resolveRef, which take no cursor of their own, can reach the current
    // level later.
    this.reader = reader;
    ParseState handler = reader.levels[reader.elementLevel];
    int i = handler.elementId;
    // A listener registered for the presentation namespace is cast to PresentationHandler. It
    // receives this handler so it can read or set the attribute fields, and it is recorded on the
    // level as namespaceHandler. Without a listener, the element goes to the generic start-element
    // callback.
    ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null)
    {
      ((PresentationHandler)listener).handleOutlineViewPropertiesHandler(i, handler.element, this);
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
    // Uses the same lookup as sendEvent, so the end call reaches the receiver that got the start
    // call, as long as registration has not changed in between.
    ElementEventListener listener = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).endOutlineViewPropertiesHandler(i, handler.element);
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
    // The loop runs until index is non-negative: 0 when state 0 meets end of content, or the
    // result of setupElement once a child matches. Each rejected element is replaced by the result
    // of invalidElement and examined again in the same state.
    int index = -1;
    handler.inPreorder = false;
    while (index < 0) {
      switch (handler.elementState)
      {
      // State 0 accepts only end of content; any remaining element is handed to invalidElement.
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
      // State 4 requires kind 2592 after the first child. If content ends here, a warning is
      // logged, the scrub context is flagged invalid and state 0 ends the read.
      case 4: 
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
        if (element.elementKind != 2592)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        if (!element.qualified)
        {
          element = reader.invalidElement(element, 16619, 16620, 16621);
          continue;
        }
        handler.elementState = 5;
        index = reader.setupElement(2592, transform.normalViewPortion);
        continue;
      // State 5 allows an optional kind 2044. Any other element restores elementIndex from
      // saveCount2 and is examined again in state 0.
      case 5: 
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
        index = reader.setupElement(2044, transform.extensionList);
        continue;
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
      if (element.elementKind != 2591)
      {
        element = reader.invalidElement(element, 16619, 16620, 16621);
        continue;
      }
      if (!element.qualified)
      {
        element = reader.invalidElement(element, 16619, 16620, 16621);
        continue;
      }
      // A trace starting in state 1: children 2591, 2592 and 2044 take three calls and move the
      // state 1→4→5→0. The next call then finds end of content in state 0 and returns 0.
      handler.elementState = 4;
      index = reader.setupElement(2591, transform.normalViewPortion);
    }
    return index;
  }
}
