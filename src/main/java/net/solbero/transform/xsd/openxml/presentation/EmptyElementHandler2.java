/*
 * Handles a presentation element that has no attributes of its own and can hold a child of kind
 * 2313. sendEvent binds the cursor and passes this handler to the presentation listener's
 * handleNotesMasterIdListHandler, or else sends a plain start event. moveNextChild sets up the
 * 2313 child with the transform's notesMasterIdListEntry handler. Writing, through either write or
 * unbind, always yields an element with zero attributes.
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

public final class EmptyElementHandler2
  implements Cloneable, CursorState
{
  /**
   * Provides the notesMasterIdListEntry child handler and the lookup passed to the cursor; it is
   * null when the no-argument constructor is used.
   */
  final MsooxPresentationTransform transform;
  public boolean loaded;
  public boolean modified;
  private boolean initialized = false;
  public XmlCursor reader;
  
  public EmptyElementHandler2(MsooxPresentationTransform transform)
  {
    this.transform = transform;
  }
  
  public EmptyElementHandler2()
  {
    this((MsooxPresentationTransform)null);
  }
  
  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.loaded = false;
  }
  
  @Override
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Acts only when loaded is set: it clears the flag, then rewrites the current element's
   * attributes, which here means removing them all.
   */
  @Override
  public final void unbind()
    throws IOException
  {
    if (!this.loaded) {
      return;
    }
    this.loaded = false;
    XmlCursor cursor = this.reader;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    // the current element also resolves the namespace prefixes
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    // The element's buffer is handed to the cursor for protection before it is written into.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, resolver, element);
  }
  
  /**
   * Resets the element and writes the name at offset 0. A prefix is added after it only when the
   * namespace is not the element's default, and then the attribute list is emptied.
   */
  @Override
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
   * Marks the element modified and sets attributeCount to 0, so no attribute from the source
   * survives on output, though the slots stay allocated.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    element.modified = true;
    Object context = null;
    element.attributeCount = 0;
  }
  
  /**
   * Shallow copy with reader cleared, leaving the copy unbound until its own sendEvent.
   */
  @Override
  public final Object clone()
  {
    try
    {
      EmptyElementHandler2 copy = (EmptyElementHandler2)super.clone();
      copy.reader = null;
      return copy;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {}
  
  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    // Stored so that unbind and resolveRef act on this cursor.
    this.reader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    // A registered presentation listener receives this handler and is recorded on the parse state;
    // without one, the generic handler gets a start event.
    if (listener != null)
    {
      ((PresentationHandler)listener).handleNotesMasterIdListHandler(state.elementId, state.element, this);
      state.namespaceHandler = listener;
    }
    else
    {
      cursor.eventHandler.startElement(state.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_presentation);
    if (listener != null) {
      ((PresentationHandler)listener).endNotesMasterIdListHandler(state.elementId, state.element);
    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  /**
   * Needs a reader from an earlier sendEvent; always returns false.
   */
  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
    throws IOException
  {
    // reactivates the reader this handler was last bound to
    XmlCursor current = this.reader;
    this.reader = current;
    this.reader.makeActive();
    return false;
  }
  
  /**
   * Returns the setupElement result for a 2313 child. It returns 0 if the parent level is empty,
   * no element could be read, or the children are exhausted.
   */
  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int i = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 16619, 16620, 16621);
    if (element == null) {
      return 0;
    }
    state.inPreorder = false;
    // states: 0 = no further children, 1-3 = expecting element 2313
    while (i < 0) {
      switch (state.elementState)
      {
      case 0: 
        if (element == ElementInfo.NOELEMENT) {
          i = 0;
        } else {
          element = cursor.invalidElement(element, 16619, 16620, 16621);
        }
        break;
      case 1: 
        state.recoveryState = 2;
        state.recoveryIndex = 0;
        // falls through
      case 2: 
      case 3: 
        // Any other kind restores elementIndex from saveCount2 and goes to state 0. There the end
        // of children returns 0, and anything else goes to invalidElement.
        if (element.elementKind != 2313)
        {
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
        }
        else if (element.elementKind != 2313)
        {
          element = cursor.invalidElement(element, 16619, 16620, 16621);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 16619, 16620, 16621);
        }
        else
        {
          // After an accepted 2313 child the state is 0, so the next call expects the end of
          // children.
          state.elementState = 0;
          i = cursor.setupElement(2313, this.transform.notesMasterIdListEntry);
        }
        break;
      // An unknown state is reset to 0 and treated as end-of-children on the next pass.
      default: 
        cursor.levels[cursor.elementLevel].elementState = 0;
        break;
      }
    }
    return i;
  }
}
