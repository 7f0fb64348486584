/*
 * Drives one spreadsheet element whose only accepted children are elements of kind 3573, and which
 * writes no attributes of its own. sendEvent binds the cursor and passes the element to a
 * registered spreadsheet listener, or to the cursor's generic event handler if none is registered.
 * moveNextChild steps a small state machine over the children, and sendEndEvent closes the element
 * the same way sendEvent opened it. write rebuilds the element's name and prefix in its shared
 * buffer. unbind reruns the attribute step, but only while pending is set. unbind and resolveRef
 * both use the cursor that sendEvent saved in state, so sendEvent must run before either of them.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class ChildElementHandler5
    implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform owner;
  public XmlCursor state;

  private boolean initialized = false;
  /**
   * Checked and cleared by unbind; readData also clears it, so attributes are redone only if it is
   * set again after reading.
   */
  public boolean pending;
  public boolean modified;

  public ChildElementHandler5(MsooxSpreadsheetTransform transform)
  {
    this.owner = transform;
  }

  public ChildElementHandler5()
  {
    this.owner = null;
  }

  @Override
  public final void readData(XmlCursor cursor)
      throws IOException
  {
    this.pending = false;
  }

  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  @Override
  public final void unbind()
      throws IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    XmlCursor cursor = this.state;
    // Both locals name the same element, which is passed to writeAttributes both as the namespace
    // resolver and as the element to fill.
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    // The element's buffer is protected before writeAttributes changes the element's attribute
    // state.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, resolver, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
      throws IOException
  {
    element.reset();
    // After reset the name sits at offset 0, so elementLength is the name's length; a 5-character
    // name gives elementLength 5 and, when a prefix is needed, prefixOffset 5.
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // This is an identity comparison: an element already in its default namespace gets prefix
    // length 0 and no prefix text.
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

  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
      throws IOException
  {
    element.modified = true;
    Object localObject = null;
    // Attribute count drops to 0, so slots from an earlier element are ignored but stay allocated
    // for reuse.
    element.attributeCount = 0;
  }

  @Override
  public final Object clone()
  {
    try
    {
      // The copy is shallow; clearing state unbinds the copy from the original's cursor.
      ChildElementHandler5 copy = (ChildElementHandler5)super.clone();
      copy.state = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor)
      throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor)
      throws IOException
  {
    this.state = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
      // The listener is recorded on the current level so later processing at this level can find
      // it.
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor)
      throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).endChildElementHandler5(level.elementId, level.element);
    } else {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
      throws IOException
  {
    this.state = this.state;
    this.state.makeActive(); return false;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
      throws IOException
  {
    int i = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // If the parent level's element is marked empty, there are no children to read and 0 is
    // returned at once.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    // A null read ends the children with 0 before any state is touched.
    ElementInfo element = cursor.readElementWithMC(this.owner, false, 17612, 17613, 17614);
    if (element == null) {
      return 0;
    }
    level.inPreorder = false;
    // Loops until a case makes i non-negative: 0 when the children are finished, or setupElement's
    // result once a kind-3573 child is accepted.
    while (i < 0) {
      switch (level.elementState)
      {
        case 0:
          if (element == ElementInfo.NOELEMENT)
          {
            i = 0;
            continue;
          }
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          continue;
        case 1:
          // On first entry the recovery fields are set, and control then falls through into the
          // case 2/3 setup.
          level.recoveryState = 2;
          level.recoveryIndex = 0;
        case 2:
        case 3:
          // The parent's elementIndex is kept in saveCount2 and restored when the run of children
          // ends; the break leaves the switch and the loop re-enters at case 5.
          level.saveCount2 = level.elementIndex;
          level.elementIndex = 0;
          level.elementState = 5;
          break;
        case 4:
          // After a child has been accepted, it is counted here and control falls into case 5 to
          // test the next element.
          level.elementIndex += 1;
        case 5:
          // Once at least one child has been accepted, an element of another kind ends the run:
          // the index is restored and case 0 decides, for example ending with 0 on NOELEMENT.
          if ((level.elementIndex >= 1) && (element.elementKind != 3573))
          {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }
          if (element == ElementInfo.NOELEMENT)
          {
            // The input ran out before the first required child, so a warning is logged and the
            // scrub context is flagged as invalid XML.
            if (cursor.hasLogger()) {
              cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            }
            if (cursor.hasScrubContext()) {
              cursor.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 3573)
          {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          // A kind-3573 element that is not qualified is handed to invalidElement like any other
          // wrong element.
          if (!element.qualified)
          {
            element = cursor.invalidElement(element, 17612, 17613, 17614);
            continue;
          }
          // State 4 is set before setupElement, so the next call counts this child first.
          level.elementState = 4;
          i = cursor.setupElement(3573, this.owner.pivotCacheType);
          continue;
        default:
          // An unrecognised state is reset to 0 and resolved by case 0 on the next pass of the
          // loop.
          cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }
    return i;
  }
}
