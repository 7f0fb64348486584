/*
 * Holds the attribute values of a pivot table element, each paired with a flag saying whether it
 * is present, and moves that element through a streaming XML cursor. sendEvent stores the cursor
 * in context and passes the element, with this holder, to a registered spreadsheet event handler,
 * or to the cursor's generic handler when none is registered; sendEndEvent closes it the same way.
 * write and unbind rebuild the element's name and attribute list in its shared buffer from the set
 * fields, and unbind does so only while pending is true. moveNextChild walks the allowed child
 * elements with a state machine kept on the cursor's current level.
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

final public class PivotTableAttributes
implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform transform;
  /**
   * When true, unbind rewrites the element's attributes from these fields; readData and unbind
   * both clear it.
   */
  public boolean pending;
  /**
   * Returned as is by isModified.
   */
  public boolean modified;
  private boolean locked = false;
  /**
   * Each value field is paired with the Set flag after it; writeAttributes emits an attribute only
   * when its flag is true, so an unset value is left out rather than written as false or zero.
   */
  public boolean preserveSortFilterLayout;
  public boolean preserveSortFilterLayoutSet;
  public boolean fieldIdWrapped;
  public boolean fieldIdWrappedSet;
  public boolean headersInLastRefresh;
  public boolean headersInLastRefreshSet;
  public short minimumVersion;
  public boolean minimumVersionSet;
  public long nextId;
  public boolean nextIdSet;
  public long unboundColumnsLeft;
  public boolean unboundColumnsLeftSet;
  public long unboundColumnsRight;
  public boolean unboundColumnsRightSet;
  /**
   * Cursor saved by sendEvent and used later by unbind and resolveRef; clone sets it to null in
   * the copy.
   */
  public XmlCursor context;

  /**
   * transform is passed to readElementWithMC and supplies the child attribute holders that
   * moveNextChild hands to setupElement.
   */
  public PivotTableAttributes(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  /**
   * Leaves transform null, and moveNextChild reads fields of transform once it accepts a child.
   */
  public PivotTableAttributes()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Only clears pending; no attribute value is read here.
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
    if (!this.pending)
      return;
    // Cleared before writing so a repeated unbind returns at once.
    this.pending = false;
    XmlCursor cursor = this.context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    // The element at the cursor's current level serves as both the element and the resolver passed
    // to writeAttributes.
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    // Called on the element's buffer before writeAttributes appends values and names to it.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, resolver, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String string, ElementInfo element)
    throws IOException
  {
    // The name is placed at offset 0 and its length taken from the buffer length, which agree only
    // if reset leaves the buffer empty.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(string);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // An element in its default namespace gets no prefix; otherwise the prefix from mapNamespace
    // is appended after the name, e.g. after a 10-character name a 1-character prefix gets
    // prefixOffset 10 and prefixLength 1.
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
    StringBuffer buf;
    ElementInfo.AttributeInfo attr;
    // attributeCount restarts at 0 so the list is rebuilt, not extended; slots are reused and
    // created with newAttribute only while null, so the array needs room for seven entries when
    // every flag is set.
    element.modified = true;
    Object localObject = null;
    element.attributeCount = 0;
    if (this.preserveSortFilterLayoutSet)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      // The value text is appended first and the name right after it in the shared buffer; e.g. at
      // buffer length 10 with the value true, valueOffset is 10, valueLength 4, nameOffset 14 and
      // nameLength 24.
      attr.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes the text true or false.
      buf.append(this.preserveSortFilterLayout);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("preserveSortFilterLayout");
      attr.nameLength = (buf.length() - attr.nameOffset);
      // Every attribute here is written unprefixed and with the unknown namespace.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.fieldIdWrappedSet)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.fieldIdWrapped);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("fieldIdWrapped");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.headersInLastRefreshSet)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.headersInLastRefresh);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("headersInLastRefresh");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.minimumVersionSet)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      // The short is appended in decimal, so a value of 3 gives valueLength 1.
      buf.append(this.minimumVersion);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("minimumVersion");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.nextIdSet)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      // The long is appended in decimal, so 1024 gives valueLength 4.
      buf.append(this.nextId);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("nextId");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.unboundColumnsLeftSet)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.unboundColumnsLeft);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("unboundColumnsLeft");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.unboundColumnsRightSet)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(this.unboundColumnsRight);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("unboundColumnsRight");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone()
  {
    try
    {
      // Shallow copy: value fields, Set flags and the transform reference are shared with the
      // original, while context is nulled so the copy is not tied to this instance's cursor.
      PivotTableAttributes copy = (PivotTableAttributes)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      // Not reached in practice, since the class implements Cloneable.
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
    // Kept so that unbind and resolveRef can act on this cursor later.
    this.context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // A spreadsheet handler receives this holder along with the element and is recorded as the
    // level's namespaceHandler; without one, only the generic startElement runs and these
    // attribute values are not passed on.
    if (handler != null)
    {
      ((SpreadsheetEventHandler)handler).handle(level.elementId, level.element, this);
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
    // Mirrors sendEvent: a spreadsheet handler gets the typed end callback, otherwise the generic
    // endElement runs.
    if (handler != null)
      ((SpreadsheetEventHandler)handler).endPivotTableAttributes(level.elementId, level.element);
    else
      cursor.eventHandler.endElement(level.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int id, StreamState streamState)
    throws IOException
  {
    boolean result = false;
    this.context = this.context;
    // Reactivates the cursor saved by sendEvent, so sendEvent must have run first; the result is
    // always false.
    this.context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int i = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // An empty parent element has no children, so 0 is returned without reading.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    // The same three numbers are passed again to every invalidElement call below.
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 17612, 17613, 17614);
    // A null read also ends the walk with 0.
    if (element == null)
      return 0;
    level.inPreorder = false;
    // states 1..3 expect element 2718; states 4..6 take the optional elements 2719, 2002 and 2003 in order
    while (i < 0)
    {
      // The loop repeats until setupElement yields a non-negative value or state 0 reaches the end
      // and sets 0; each continue re-enters the switch with the updated state or element.
      switch (level.elementState)
      {
      case 0:
        // State 0 allows no more children: any real element goes to invalidElement and the
        // returned one is re-examined, and only NOELEMENT ends the walk with 0.
        if (element != ElementInfo.NOELEMENT)
        {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          continue;
        }
        i = 0;
        continue;
      case 1:
        // Records recovery state 2 and index 0, then leaves the switch for the shared check of
        // element 2718 below.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
        break;
      case 2:
      case 3:
        break;
      case 4:
        // If the element isn't 2719, the element index is restored from saveCount2 and the same
        // element is tried in state 5; e.g. element 2002 in state 4 moves to state 5, which
        // accepts it and leaves state 6.
        if (element.elementKind != 2719)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 5;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2719)
        {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          continue;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          continue;
        }
        // The state advances before setupElement so the next call resumes at the following
        // optional child.
        level.elementState = 5;
        i = cursor.setupElement(2719, this.transform.queryTableDeletedFieldsAttributes);
        continue;
      case 5:
        if (element.elementKind != 2002)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 6;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2002)
        {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          continue;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          continue;
        }
        level.elementState = 6;
        i = cursor.setupElement(2002, this.transform.sortStateAttributes);
        continue;
      case 6:
        // Past the last optional child, any other element moves to state 0, which rejects it.
        if (element.elementKind != 2003)
        {
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
          continue;
        }
        if (element.elementKind != 2003)
        {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          continue;
        }
        if (!element.qualified)
        {
          element = cursor.invalidElement(element, 17612, 17613, 17614);
          continue;
        }
        level.elementState = 0;
        i = cursor.setupElement(2003, this.transform.extLstAttributes);
        continue;
      default:
        // An unknown state is reset to 0 and retried.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }
      // Shared check for states 1 to 3: an early end is logged as invalid, marked on the scrub
      // context when one exists, and then handled by state 0.
      if (element == ElementInfo.NOELEMENT)
      {
        if (cursor.hasLogger())
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        if (cursor.hasScrubContext())
          cursor.getScrubContext().hasInvalidXML = true;
        level.elementState = 0;
        continue;
      }
      // Anything other than a qualified 2718 is handed to invalidElement and the returned element
      // retried.
      if (element.elementKind != 2718)
      {
        element = cursor.invalidElement(element, 17612, 17613, 17614);
        continue;
      }
      if (!element.qualified)
      {
        element = cursor.invalidElement(element, 17612, 17613, 17614);
        continue;
      }
      // Once 2718 is accepted, the optional children start at state 4.
      level.elementState = 4;
      i = cursor.setupElement(2718, this.transform.queryTableFieldsAttributes);
    }
    // Either the result of setupElement for an accepted child, or 0 at the end of the element.
    return i;
  }
}
