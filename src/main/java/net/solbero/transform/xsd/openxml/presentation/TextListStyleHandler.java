/*
 * Handles an element whose children are read as a sequence of optional entries while the XML
 * cursor streams a presentation part. sendEvent binds the cursor and sends the start either to the
 * registered presentation-namespace handler, through its handleParallelTimeNodeHandler entry, or
 * to the generic event handler, and sendEndEvent sends the matching end. moveNextChild walks
 * elementState through up to one child each of kinds 2563, 2564 and 2565, all set up with the
 * drawing type CT_TextListStyle, then an optional 2044; a missing child is skipped, not reported.
 * write and unbind rebuild the element buffer, and unbind depends on the context stored by
 * sendEvent.
 */
package net.solbero.transform.xsd.openxml.presentation;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;

/**
 * Element handler whose children are three text list styles followed by an optional element.
 */
public final  class TextListStyleHandler implements Cloneable, CursorState
{
  /** The owning transform. */
  final MsooxPresentationTransform transform;

  /** Set when content must be written back; cleared by readData and unbind. */
  public boolean pending;
  /** Value returned by isModified. */
  public boolean modified;
  private boolean dirty;
  /** Context bound by the last sendEvent. */
  public XmlCursor context;

  /**
   * Creates a new handler.
   */
  public  TextListStyleHandler(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

 /** Creates a handler without a transform. */
 public TextListStyleHandler()
 {
   this.transform = null;
 }

  /**
   * Clears the pending flag; this element has no content of its own to read.
   */
  @Override
  public final void readData(XmlCursor context) throws java.io.IOException
  {
    // Only the flag is reset; children come later through moveNextChild.
    pending = false;
  }

  /** Returns whether this handler's content was modified. */
  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Flushes this handler.
   */
  @Override
  public final void unbind() throws java.io.IOException
  {
    // Returns unless a change is pending; the flag is cleared before the rewrite, so a second call
    // does nothing.
    if (!pending) return;
    pending = false;
    XmlCursor context = this.context;
    // Both locals name the current level's element; this.context comes from sendEvent and is null
    // in a fresh clone.
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo savedElement = context.levels[context.elementLevel].element;
    // protect the element buffer before it is rewritten
    context.protectBuffer(element.buf);
    // Keeps the name and prefix already in the buffer and only resets the modified flag and
    // attribute count.
    finishElement(context, savedElement, element);
  }

  /**
   * Writes the element name and prefix into the element buffer, then its content.
   */
  @Override
  public final void write(TransformLookup data, NamespaceResolver entityResolver, XmlNamespace parentNamespace, String localName, ElementInfo element) throws java.io.IOException
  {
    // Name and prefix are appended in that order and tracked by offset and length: localName
    // "list" with prefix "x" gives elementLength 4, prefixOffset 4, prefixLength 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = parentNamespace;
    // Reference comparison; with the default namespace no prefix is appended and prefixLength 0
    // records that.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String nsPrefix = element.mapNamespace(element.elementNamespace, entityResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(nsPrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    finishElement(data, entityResolver, element);
  }

  /**
   * Marks the element modified and clears its attributes.
   */
  public final void finishElement(TransformLookup data, NamespaceResolver entityResolver, ElementInfo element) throws java.io.IOException
  {
    // Attributes are discarded by zeroing the count; the attribute entries themselves are left as
    // they are.
    element.modified = true;
    Object attribute = null;
    element.attributeCount = 0;
  }

  /** Clones this handler without its bound context. */
  @Override
  public final Object clone()
  {
    try {
      // Shallow copy with context cleared, so the copy needs its own sendEvent before unbind or
      // resolveRef.
      TextListStyleHandler copy = (TextListStyleHandler)super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      // Unreachable in practice, since the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  /**
   * This handler has no variables to set.
   */
  @Override
  public void setVariables(XmlCursor context)
              throws java.io.IOException
  {
  }

  /**
   * Sends start events for this handler.
   */
  @Override
  public final void sendEvent(XmlCursor scrubContext) throws java.io.IOException
  {
    // Kept for later unbind and resolveRef calls on this handler.
    context = scrubContext;
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null)
    {
      ((PresentationHandler)eventHandler).handleParallelTimeNodeHandler(level.elementId, level.element, this);
      // Stores the handler as the level's namespace handler; the generic branch does not set it.
      level.namespaceHandler = eventHandler;
    }
    else context.eventHandler.startElement(level.element);
  }

  /**
   * Sends end events for this handler.
   */
  @Override
  public final void sendEndEvent(XmlCursor sc) throws java.io.IOException
  {
    ParseState level = sc.levels[sc.elementLevel];
    ElementEventListener eventHandler = sc.getEventHandler(XmlNamespace.openxml_presentation);
    // Sends the end to the same kind of handler that received the start, provided the registration
    // did not change in between.
    if (eventHandler != null) ((PresentationHandler)eventHandler).endParallelTimeNodeHandler(level.elementId, level.element);
    else sc.eventHandler.endElement(level.element);
  }

  /**
   * Reactivates the bound context; no reference is resolved here.
   */
  @Override
  public boolean resolveRef(XmlCursor result, int id, StreamState name) throws java.io.IOException
  {
    XmlCursor context = this.context;
    boolean resolved = false;
    this.context = context;
    // Reactivates the cursor from sendEvent and always returns false; id and name are not used.
    this.context.makeActive();
    return resolved;
  }

  /**
   * Reads the next child element and sets it up.
   *
   * @return The id of the set up child, or 0 if no child remains.
   */
  @Override
  public final int moveNextChild(XmlCursor result) throws java.io.IOException
  {
    // Stays negative until a child id or 0 is chosen, which ends the loop.
    int cachedId = -1;
    ParseState level = result.levels[result.elementLevel];
    ParseState parentInfo = result.levels[result.elementLevel - 1];
    // An element at the level below flagged empty has no children, so nothing is read.
    if (parentInfo.element.elementEmpty)
    {
      return 0;
    }
    // Every read and invalidElement call here passes the same three codes; a null event returns 0
    // at once.
    ElementInfo elementEvent = result.readElementWithMC(transform,  false, 16619, 16620, 16621);
    if (elementEvent == null) return 0;
    level.inPreorder = false;
    while (cachedId < 0)
    {
      // elementState carries the position across calls: 1 to 3 test for 2563, 4 for 2564, 5 for
      // 2565, 6 for 2044, and 0 accepts only the end; starting in state 1 with children 2564 and
      // 2044, the first call skips to state 4 and returns the 2564 id, the second skips through
      // state 5 and returns the 2044 id, and the third returns 0.
      switch (level.elementState)
      {
        case 0:
        {
          // Any element after the last accepted child goes to invalidElement and its result is
          // tested again; only NOELEMENT returns 0.
          if (elementEvent != ElementInfo.NOELEMENT)
          {
            elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
            continue;
          }
          cachedId = 0;
          continue;
        }
        case 1:
        {
          // State 1 also sets recovery state 2 and index 0 before the shared first-child checks
          // after the switch.
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        }
        case 2:
        case 3:
          break;
        case 4:
        {
          // The 2564 child is optional: any other event restores elementIndex from saveCount2 and
          // is tested again in state 5 without a new read.
          if (elementEvent.elementKind != 2564)
          {
            level.elementIndex = level.saveCount2;
            level.elementState = 5;
            continue;
          }
          if (elementEvent == ElementInfo.NOELEMENT)
          {
            if (result.hasLogger()) result.getLogger().logWarning("The element '" + result.getFullPath() + "' ended invalidly");
            if (result.hasScrubContext()) result.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (elementEvent.elementKind != 2564)
          {
            elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
            continue;
          }
          // An unqualified name is handed to invalidElement and the returned event is tested again
          // in this state.
          if (!elementEvent.qualified)
          {
            elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
            continue;
          }
          level.elementState = 5;
          // Looked up once and cached on the transform; all three list-style children share this
          // one type.
          if (transform.textListStyleType == null) transform.textListStyleType = result.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",  "CT_TextListStyle");
          cachedId = result.setupElement(2564, transform.textListStyleType);
          continue;
        }
        case 5:
        {
          // The 2565 child is optional; any other event moves to state 6 and is tested there.
          if (elementEvent.elementKind != 2565)
          {
            level.elementIndex = level.saveCount2;
            level.elementState = 6;
            continue;
          }
          if (elementEvent == ElementInfo.NOELEMENT)
          {
            if (result.hasLogger()) result.getLogger().logWarning("The element '" + result.getFullPath() + "' ended invalidly");
            if (result.hasScrubContext()) result.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (elementEvent.elementKind != 2565)
          {
            elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
            continue;
          }
          if (!elementEvent.qualified)
          {
            elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
            continue;
          }
          level.elementState = 6;
          if (transform.textListStyleType == null) transform.textListStyleType = result.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",  "CT_TextListStyle");
          // Uses the same cached type as the other two list-style children.
          cachedId = result.setupElement(2565, transform.textListStyleType);
          continue;
        }
        case 6:
        {
          // The 2044 child is optional; any other event moves to state 0, which accepts only the
          // end of children.
          if (elementEvent.elementKind != 2044)
          {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          if (elementEvent == ElementInfo.NOELEMENT)
          {
            if (result.hasLogger()) result.getLogger().logWarning("The element '" + result.getFullPath() + "' ended invalidly");
            if (result.hasScrubContext()) result.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          if (elementEvent.elementKind != 2044)
          {
            elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
            continue;
          }
          if (!elementEvent.qualified)
          {
            elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
            continue;
          }
          level.elementState = 0;
          // The extension list type is used straight from the transform, without a lazy lookup.
          cachedId = result.setupElement(2044, transform.extensionList);
          continue;
        }
        default:
        {
          // An unknown state is reset to 0, so the current event meets the end-of-children check.
          result.levels[result.elementLevel].elementState = 0;
          continue;
        }
      }
      // states 1 to 3: the first child
      if (elementEvent.elementKind != 2563)
      {
        // The 2563 child is optional here too: any other event restores elementIndex and moves to
        // state 4.
        level.elementIndex = level.saveCount2;
        level.elementState = 4;
        continue;
      }
      if (elementEvent == ElementInfo.NOELEMENT)
      {
        if (result.hasLogger()) result.getLogger().logWarning("The element '" + result.getFullPath() + "' ended invalidly");
        if (result.hasScrubContext()) result.getScrubContext().hasInvalidXML = true;
        level.elementState = 0;
        continue;
      }
      if (elementEvent.elementKind != 2563)
      {
        elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
        continue;
      }
      if (!elementEvent.qualified)
      {
        // Neither a wrong kind nor an unqualified name sets up a child; invalidElement supplies
        // the next event to test.
        elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
        continue;
      }
      // Moves to state 4 before returning, so the next call starts at the 2564 check.
      level.elementState = 4;
      if (transform.textListStyleType == null) transform.textListStyleType = result.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",  "CT_TextListStyle");
      cachedId = result.setupElement(2563, transform.textListStyleType);
    }
    // Returns the setupElement id of the child just set up, or 0 when the children have ended.
    return cachedId;
  }
}
