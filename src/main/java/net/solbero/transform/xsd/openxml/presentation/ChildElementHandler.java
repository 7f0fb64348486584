/*
 * Reads and rebuilds one element whose content is a required child of kind 2608 followed by an
 * optional child of kind 2044. While reading, moveNextChild steps through a small state machine
 * kept in the level's elementState and passes each accepted child to cursor.setupElement with the
 * matching state object from the transform. sendEvent and sendEndEvent report the element to a
 * registered presentation handler, or to the cursor's generic event handler if none is registered.
 * For output, write lays the element's name and prefix into its buffer and beginAttributes clears
 * its attributes. sendEvent stores the cursor that unbind later uses, so it must run before a
 * pending unbind.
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
 * ChildElementHandler: element state whose children are element 2608
 * followed by an optional element 2044.
 */
public final class ChildElementHandler
    implements Cloneable, CursorState
{

  /**
   * Supplies the child state objects handed to setupElement; it is null when the no-argument
   * constructor is used.
   */
  final MsooxPresentationTransform transform;


  /*
   *   Constructor
   */

  public ChildElementHandler(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }

  public ChildElementHandler()
  {
    this.transform = null;
  }


  public void setVariables(XmlCursor cursor)
    throws IOException
  {}

  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Clearing pending is the only work here: nothing of this element is captured while reading.
    pending = false;
  }

  public boolean isModified()
  {
    return modified;
  }

  public final void unbind()
    throws IOException
  {
    // Only a pending element is rebuilt, and the flag is cleared first, so a second call does
    // nothing.
    if (!pending)
      return;
    pending = false;
    XmlCursor cursor = context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo parent = cursor.levels[cursor.elementLevel].element;
    // The element's buffer is passed to protectBuffer before beginAttributes changes the element.
    cursor.protectBuffer(element.buf);
    beginAttributes(cursor, parent, element);
  }

  public final void write(
      TransformLookup transformLookup,
      NamespaceResolver resolver, 
      XmlNamespace namespace,
      String localName, 
      ElementInfo element)
    throws IOException
  {
    // The local name goes at offset 0 and elementLength is the buffer length, which holds only if
    // reset leaves the buffer empty; for a 5-character name, elementOffset is 0 and elementLength
    // is 5.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by reference; a prefix is stored only for a non-default namespace
    // and goes right after the name, so a 5-character name with prefix "p" gives prefixOffset 5
    // and prefixLength 1.
    if (element.elementNamespace != element.defaultNamespace)
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length()-element.prefixOffset;
    }
    else
    {
      // A prefixLength of 0 marks an unprefixed name.
      element.prefixLength = 0;
    }
    beginAttributes(transformLookup, resolver, element);
  }

  public final void beginAttributes(
      TransformLookup transformLookup, 
      NamespaceResolver resolver, 
      ElementInfo element)
    throws IOException
  {
    // The element is marked as changed and all its attributes are dropped, because this element
    // type writes none.
    element.modified = true;
    element.attributeCount = 0;
  }

  public final Object clone()
  {
    try {
      // Object.clone makes a field-by-field copy; context is cleared so the copy has no cursor
      // until its own sendEvent sets one.
      ChildElementHandler clone = (ChildElementHandler)super.clone();
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException x) {
      // This cannot be reached, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  public boolean resolveRef(XmlCursor cursor, int state, StreamState reference) throws IOException {
    context = this.context;
    this.context.makeActive();
    return false;
  }

  public final void sendEvent(XmlCursor cursor) throws IOException {
    // The cursor is kept for unbind. A registered presentation handler gets the element and this
    // state, and is recorded as the level's namespaceHandler; otherwise a plain startElement goes
    // to the generic handler.
    context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null) {
      ((PresentationHandler)eventHandler).handleNotesViewPropertiesHandler(state.elementId, state.element, this);
      state.namespaceHandler = eventHandler;
    }
    else
      context.eventHandler.startElement(state.element);
  }

  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (eventHandler != null)
      ((PresentationHandler)eventHandler).endNotesViewPropertiesHandler(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  /**
   * Returns 0 when there are no more children and otherwise the value from setupElement. The loop
   * runs again while returnValue is still -1, so a case that only changes elementState, or swaps
   * element for what invalidElement returns, is re-run with the new values.
   */
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int returnValue;
    returnValue = -1;

    ParseState state = cursor.levels[cursor.elementLevel];
    ParseState parent = cursor.levels[cursor.elementLevel-1];
    // An empty parent has no children to read.
    if (parent.element.elementEmpty)
      return 0;
    ElementInfo element = cursor.readElementWithMC(transform, false, 16619, 16620, 16621);
    if (element == null)
      return 0;
    state.inPreorder = false;
    while(returnValue < 0) 
      switch(state.elementState)
      {
        // State 0 accepts only the end of the element; any other element goes to invalidElement,
        // and the loop retries with the result.
        case 0:
          if (element != ElementInfo.NOELEMENT)
          {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          returnValue = 0;
          break;

        // State 1 records recovery state 2 and index 0, then falls through to the check for the
        // first child.
        case 1:
          state.recoveryState = 2;
          state.recoveryIndex = 0;

        case 2:
        case 3:
          // element 2608 is expected first
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          // A child of the wrong kind, or one that is not qualified, goes to invalidElement, and
          // the loop tries again with what it returns.
          if (element.elementKind != 2608)
          {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          // State 4 is set before setupElement, so the next call looks for the optional 2044
          // child.
          state.elementState = 4;
          returnValue = cursor.setupElement(2608, transform.commonSlideViewProperties);
          break;

        case 4:
          // optional element 2044 after element 2608
          if (element.elementKind != 2044)
          {
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            break;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger())
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext())
              cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            break;
          }
          if (element.elementKind != 2044)
          {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 16619, 16620, 16621);
            break;
          }
          // Nothing may follow the optional child, so the state returns to 0.
          state.elementState = 0;
          returnValue = cursor.setupElement(2044, transform.extensionList);
          break;

        default:
          // An unknown state is reset to 0, and the loop retries.
          cursor.levels[cursor.elementLevel].elementState = 0;
          break;
      }
    return returnValue;
  }

  /**
   * Set by sendEvent, read by unbind and cleared in clones.
   */
  public XmlCursor context;
  /**
   * When true, unbind rebuilds the element; both readData and unbind clear it.
   */
  public boolean pending;
  public boolean modified;

  private boolean enabled = false;

}
