/*
 * Handles one shape element while the XML cursor streams through a presentation part. sendEvent
 * binds the cursor and sends the start either to a registered presentation-namespace handler or to
 * the cursor's generic event handler, and sendEndEvent does the same for the end. moveNextChild is
 * a state machine kept in the level's elementState: it accepts, in order, a required child of kind
 * 2492, a required child of kind 2487, an optional 2488 and an optional 2044, and then expects
 * only the end of children. write and unbind rebuild the element buffer, and unbind needs the
 * context stored by an earlier sendEvent.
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
 * Element handler for a shape: non-visual properties, shape properties,
 * an optional style and an optional trailing element.
 */
public final  class ShapeHandler implements Cloneable, CursorState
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
  public  ShapeHandler(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

 /** Creates a handler without a transform. */
 public ShapeHandler()
 {
   this.transform = null;
 }

  /**
   * Clears the pending flag; this element has no content of its own to read.
   */
  @Override
  public final void readData(XmlCursor context) throws java.io.IOException
  {
    // Only the flag is reset here; children are read later, one per moveNextChild call.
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
    // Nothing is flushed unless a change was recorded; the flag is cleared first, so a repeated
    // unbind returns at once.
    if (!pending) return;
    pending = false;
    XmlCursor context = this.context;
    // Both locals point to the same ElementInfo of the current level; this.context must have been
    // set by sendEvent, and a clone starts with it null.
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo savedElement = context.levels[context.elementLevel].element;
    // protect the element buffer before it is rewritten
    context.protectBuffer(element.buf);
    // Only the modified flag and the attribute count are rewritten; the name and prefix already in
    // the buffer stay as they are.
    finishElement(context, savedElement, element);
  }

  /**
   * Writes the element name and prefix into the element buffer, then its content.
   */
  @Override
  public final void write(TransformLookup data, NamespaceResolver entityResolver, XmlNamespace parentNamespace, String localName, ElementInfo element) throws java.io.IOException
  {
    // The buffer is rebuilt from scratch: name first, then prefix, each found later by offset and
    // length; for localName "node" and prefix "x", elementOffset 0 and elementLength 4, then
    // prefixOffset 4 and prefixLength 1.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = parentNamespace;
    // This is a reference comparison, and prefixLength 0 marks that no prefix was appended for the
    // default namespace.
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
    // Attributes are dropped by setting the count to zero; the entries themselves are not cleared
    // here.
    element.modified = true;
    Object attribute = null;
    element.attributeCount = 0;
  }

  /** Clones this handler without its bound context. */
  @Override
  public final Object clone()
  {
    try {
      // Shallow copy: transform and the flags carry over, but context is cleared, so the copy must
      // go through its own sendEvent before unbind or resolveRef.
      ShapeHandler copy = (ShapeHandler)super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      // The class implements Cloneable, so Object.clone does not throw here.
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
    // Stores the cursor so that later unbind and resolveRef calls work on it.
    context = scrubContext;
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null)
    {
      ((PresentationHandler)eventHandler).handleShapeHandler(level.elementId, level.element, this);
      // The handler is also stored as the level's namespace handler; the generic branch leaves
      // that field unchanged.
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
    // Mirrors sendEvent: the end goes to the same kind of handler as the start, provided the
    // registration did not change in between.
    if (eventHandler != null) ((PresentationHandler)eventHandler).endShapeHandler(level.elementId, level.element);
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
    // Only reactivates the cursor bound by sendEvent and always reports the reference as
    // unresolved; id and name are not read.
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
    // Negative means no result yet; the loop ends once a setupElement id or 0 for end of children
    // is stored.
    int cachedId = -1;
    ParseState level = result.levels[result.elementLevel];
    ParseState parentInfo = result.levels[result.elementLevel - 1];
    // When the element at the level below is flagged empty, nothing is read from the stream.
    if (parentInfo.element.elementEmpty)
    {
      return 0;
    }
    // The same three codes are passed to every read and invalidElement call here; a null event
    // ends the children at once.
    ElementInfo elementEvent = result.readElementWithMC(transform,  false, 16619, 16620, 16621);
    if (elementEvent == null) return 0;
    level.inPreorder = false;
    while (cachedId < 0)
    {
      // elementState keeps the position between calls: 1 to 3 expect the 2492 child, 4 the 2487
      // child, 5 the optional 2488, 6 the optional 2044, and 0 only the end; for children 2492,
      // 2487 and 2044 the calls return their ids in turn, and the fourth call returns 0.
      switch (level.elementState)
      {
        case 0:
        {
          // In state 0 any further element goes to invalidElement, whose result is tested again;
          // only NOELEMENT ends the loop with 0.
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
          // State 1 sets recovery state 2 and index 0, then shares the first-child checks after
          // the switch with states 2 and 3.
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        }
        case 2:
        case 3:
          break;
        case 4:
        {
          // The 2487 child is required: reaching the end instead logs a warning, flags invalid XML
          // on the scrub context and drops to state 0, which then returns 0.
          if (elementEvent == ElementInfo.NOELEMENT)
          {
            if (result.hasLogger()) result.getLogger().logWarning("The element '" + result.getFullPath() + "' ended invalidly");
            if (result.hasScrubContext()) result.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
          }
          // A wrong kind or an unqualified name goes to invalidElement, and the event it returns
          // is tested again in the same state.
          if (elementEvent.elementKind != 2487)
          {
            elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
            continue;
          }
          if (!elementEvent.qualified)
          {
            elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
            continue;
          }
          level.elementState = 5;
          // The foreign type is looked up once and cached on the transform, so later calls through
          // that transform reuse it.
          if (transform.shapePropertiesType == null) transform.shapePropertiesType = result.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",  "CT_ShapeProperties");
          cachedId = result.setupElement(2487, transform.shapePropertiesType);
          continue;
        }
        case 5:
        {
          // The 2488 child is optional: any other event restores elementIndex from saveCount2,
          // moves on to state 6 and is tested there without a new read.
          if (elementEvent.elementKind != 2488)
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
          if (elementEvent.elementKind != 2488)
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
          if (transform.shapeStyleType == null) transform.shapeStyleType = result.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",  "CT_ShapeStyle");
          cachedId = result.setupElement(2488, transform.shapeStyleType);
          continue;
        }
        case 6:
        {
          // The 2044 child is optional as well; any other event moves to state 0, where only the
          // end of children is accepted.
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
          // The extension list type is used straight from the transform, without the lazy lookup
          // used for the drawing types.
          cachedId = result.setupElement(2044, transform.extensionList);
          continue;
        }
        default:
        {
          // Any other state is reset to 0 and the current event is tested again, so it ends in the
          // end-of-children check.
          result.levels[result.elementLevel].elementState = 0;
          continue;
        }
      }
      // states 1 to 3: the required first child
      if (elementEvent == ElementInfo.NOELEMENT)
      {
        // The first child is required, so reaching the end here is logged and flagged the same way
        // as in state 4.
        if (result.hasLogger()) result.getLogger().logWarning("The element '" + result.getFullPath() + "' ended invalidly");
        if (result.hasScrubContext()) result.getScrubContext().hasInvalidXML = true;
        level.elementState = 0;
        continue;
      }
      // The first child must be kind 2492 and qualified; otherwise invalidElement supplies the
      // next event to test.
      if (elementEvent.elementKind != 2492)
      {
        elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
        continue;
      }
      if (!elementEvent.qualified)
      {
        elementEvent = result.invalidElement(elementEvent,  16619, 16620, 16621);
        continue;
      }
      // The state advances before the id is returned, so the next call expects the 2487 child.
      level.elementState = 4;
      cachedId = result.setupElement(2492, transform.connectorNonVisual);
    }
    // Returns the setupElement id of the child just set up, or 0 when no child remains.
    return cachedId;
  }
}
