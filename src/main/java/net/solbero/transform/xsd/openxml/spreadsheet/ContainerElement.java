/*
 * Stands for a spreadsheet element that carries no attributes but must contain one or more
 * children of kind 3181, and plays the CursorState role while an XmlCursor streams the document.
 * sendEvent keeps the cursor and reports the start of the element to the registered spreadsheet
 * handler, passing it this object, or to the cursor's generic handler; sendEndEvent reports the
 * end the same way. writeAttributes only clears the attribute list, so write emits just the name
 * and any prefix. moveNextChild keeps its position in the level's ParseState and returns the id
 * from setupElement, or 0 when the children end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class ContainerElement implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;
  public boolean needsUnbind;
  public boolean modified;
  private boolean  initialized = false;
  /**
   * Set by sendEvent; unbind and resolveRef dereference it, so sendEvent must run first.
   */
  public XmlCursor state;
  public ContainerElement(MsooxSpreadsheetTransform transform) { this.transform = transform; }
  public ContainerElement() { this.transform = null; }
  @Override
  final public void readData(XmlCursor state) throws IOException
  {
    needsUnbind = false;
  }
  @Override
  public boolean isModified()
  {
    return modified;
  }
  @Override
  final public void unbind() throws IOException
  {
    // Returns unless needsUnbind was set after readData; the rewrite then only empties the
    // attribute list, after the buffer is protected.
    if (!needsUnbind) return;
    needsUnbind = false;
    XmlCursor cursor = this.state;
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    ElementInfo elementInfo2 = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    this.writeAttributes(cursor,elementInfo2,elementInfo);
  }
  @Override
  final public void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace namespace, String name, ElementInfo ei) throws IOException
  {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;
    // The default namespace gets no prefix; otherwise the mapped prefix is appended after the
    // name.
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else
    {
      String prefix = ei.mapNamespace(ei.elementNamespace,nr);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    this.writeAttributes(tl,nr,ei);
  }
  public final void writeAttributes(TransformLookup tl, NamespaceResolver nr, ElementInfo ei) throws IOException
  {
    ei.modified = true;
    ElementInfo.AttributeInfo attributeInfo = null;
    // With no attribute fields, the element is written with zero attributes.
    ei.attributeCount = 0;
  }
  @Override
  final public Object clone()
  {
    try
    {
      ContainerElement that = (ContainerElement) super.clone();
      // The shallow copy drops the cursor, so the copy starts unbound.
      that.state = null;
      return that;
    }
    catch (CloneNotSupportedException ex)
    {
      throw new Error("Can't happen???");
    }
  }
  @Override
  public void setVariables(XmlCursor state) throws IOException
  {
  }
  @Override
  final public void sendEvent(XmlCursor state) throws IOException
  {
    this.state = state;
    ParseState levelState = state.levels[state.elementLevel];
    // A registered handler is cast to SpreadsheetEventHandler and given this object; without one,
    // the cursor's generic handler gets the start.
    ElementEventListener namespaceHandler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null)
    {
      ((SpreadsheetEventHandler)namespaceHandler).handle(levelState.elementId,levelState.element,this);
      levelState.namespaceHandler = namespaceHandler;
    }
    else
    {
      state.eventHandler.startElement(levelState.element);
    }
  }
  @Override
  final public void sendEndEvent(XmlCursor state) throws IOException
  {
    ParseState levelState = state.levels[state.elementLevel];
    ElementEventListener namespaceHandler = state.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (namespaceHandler != null)
    {
      ((SpreadsheetEventHandler)namespaceHandler).endContainerElement(levelState.elementId,levelState.element);
    }
    else
    {
      state.eventHandler.endElement(levelState.element);
    }
  }
  @Override
  public boolean resolveRef(XmlCursor state, int index, StreamState saveBuffer) throws IOException
  {
    // The parameters are unused; this reactivates the cursor from sendEvent and always returns
    // false.
    this.state = this.state;
    this.state.makeActive();
    return false;
  }
  @Override
  final public int moveNextChild(XmlCursor state) throws IOException
  {
    ElementInfo newElement = null;
    ParseState levelState = state.levels[state.elementLevel];
    ParseState parentState = state.levels[state.elementLevel - 1];
    int schemaId = -1;
    // Returns 0 when the element one level up is empty or when nothing could be read.
    if (parentState.element.elementEmpty) return 0;
    newElement = state.readElementWithMC(this.transform,false,17612,17613,17614);
    if (newElement == null) return 0;
    levelState.inPreorder = false;
    // Walks the repeated 3181 children (at least one expected) until a child is set up or the end is reached
    while (schemaId < 0)
    {
      switch (levelState.elementState)
      {
      case 0:
        if (newElement != ElementInfo.NOELEMENT)
        {
          newElement = state.invalidElement(newElement,17612,17613,17614);
          continue;
        }
        schemaId = 0;
        continue;
      case 1:
        levelState.recoveryState = 2;
        levelState.recoveryIndex = 0;
        break;
      case 2:
      case 3: break;
      case 4:
        levelState.elementIndex++;
      // Once at least one 3181 child has been counted, any other element ends the group and goes
      // to state 0; before that, the first element must be a 3181.
      case 5: if (levelState.elementIndex >= 1 && newElement.elementKind != 3181)
        {
          levelState.elementIndex = levelState.saveCount2;
          levelState.elementState = 0;
          continue;
        }
        // For example, if the element ends with elementIndex still 0, a warning is logged, the
        // scrub context is marked invalid, and state 0 then returns 0.
        if (newElement == ElementInfo.NOELEMENT)
        {
          if (state.hasLogger()) state.getLogger().logWarning("The element '" + state.getFullPath() + "' ended invalidly");
          if (state.hasScrubContext()) state.getScrubContext().hasInvalidXML = true;
          levelState.elementState = 0;
          continue;
        }
        else if (newElement.elementKind != 3181)
        {
          // A wrong first element is replaced through invalidElement and tested again.
          newElement = state.invalidElement(newElement,17612,17613,17614);
          continue;
        }
        if (!newElement.qualified)
        {
          newElement = state.invalidElement(newElement,17612,17613,17614);
          continue;
        }
        // State 4 makes the next call count this child, so elementIndex reaches 1 and a later
        // element of another kind ends the group.
        levelState.elementState = 4;
        schemaId = state.setupElement(3181,this.transform.element3181Handler);
        continue;
      default:
        state.levels[state.elementLevel].elementState = 0;
        continue;
      }
      // Only states 1 to 3 reach here: the count is saved and zeroed, and state 5 then looks for
      // the first child.
      levelState.saveCount2 = levelState.elementIndex;
      levelState.elementIndex = 0;
      levelState.elementState = 5;
    }
    return schemaId;
  }
}
