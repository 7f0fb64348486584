/*
 * Maps a workbook sheet declaration with a numeric tabId and a name in a streaming XML cursor.
 * sendEvent routes the start to a namespace handler or the generic one and stores the cursor in
 * context, which unbind later uses to rewrite the attributes. write lays out the tag and prefix
 * and then calls writeAttributes, which always emits both attributes in the order tabId, name.
 * moveNextChild produces no child events.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Declares a sheet of the workbook by its tab id and name.
 *
*/

public final
class SheetEntry
  implements java.lang.Cloneable, CursorState
{
  /**
   * No code here reads this reference.
   */
  final MS2009SheetMainTransform transform;

  public SheetEntry(MS2009SheetMainTransform transform) {
    this.transform = transform;
  }
  public SheetEntry() {
    this.transform = null;
  }
  /**
   * unbind rewrites attributes only while this is set. readData and unbind both clear it.
   */
  public boolean pendingWrite;
  public boolean modified;
  private boolean active = false;

  /**
   * Always written, as a decimal number in slot 0.
   */
  public long tabId;

  /**
   * Sheet Name
  */

  public String name;

  @Override
  public final
  void readData(XmlCursor cursor) throws IOException
  {
    // Reads no attributes; it only cancels any pending rewrite.
    pendingWrite = false;
  }

  @Override
  public
  boolean isModified()
  {
    return modified;
  }

  @Override
  public final
  void unbind() throws IOException
  {
    if (!pendingWrite)
      return;
    pendingWrite = false;

    XmlCursor cursor = this.context;
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo newElement = cursor.levels[cursor.elementLevel].element;

    // The buffer is protected before the rewritten values are appended to it.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, newElement, element);
  }

  @Override
  public final
  void write(TransformLookup xmlTransforms, NamespaceResolver namespaceResolver,
    XmlNamespace namespace, String tagName, ElementInfo element) throws IOException
  {
    // The tag starts at offset 0; a prefix is appended only when the namespace differs from the
    // element's default.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(tagName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(xmlTransforms, namespaceResolver, element);
  }

  public final
  void writeAttributes(TransformLookup xmlTransforms, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException
  {
    String tReplace = null;
    element.modified = true;
    // With the count reset, tabId always fills slot 0 and name slot 1, reusing existing
    // AttributeInfo objects where present.
    element.attributeCount = 0;
    ElementInfo.AttributeInfo attribute;
    {
      AttributeInfo attr = element.attributes[element.attributeCount];
      if (attr == null) {
        attr = element.newAttribute();
        element.attributes[element.attributeCount] = attr;
      }
      attribute = attr;
    }
    ElementInfo.AttributeInfo _o = attribute;
    element.attributeCount++;
    _o.kind = 0;
    {
      StringBuffer _f = element.buf;
      // Value before name. With a buffer of length 5 and tabId 12, valueOffset is 5 and
      // valueLength 2, then nameOffset is 7 and nameLength 5.
      _o.valueOffset = _f.length();
      _f.append(tabId);
      _o.valueLength = _f.length() - _o.valueOffset;
      _o.nameOffset = _f.length();
      _f.append("tabId");
      _o.nameLength = _f.length() - _o.nameOffset;
      _o.prefixLength = 0;
    }
    _o.namespace = XmlNamespace.unknownNamespace;
    {
      AttributeInfo attr = element.attributes[element.attributeCount];
      if (attr == null) {
        attr = element.newAttribute();
        element.attributes[element.attributeCount] = attr;
      }
      attribute = attr;
    }
    _o = attribute;
    element.attributeCount++;
    _o.kind = 0;
    {
      StringBuffer _f = element.buf;
      _o.valueOffset = _f.length();
      // A null name is still emitted, as an attribute with an empty value (valueLength 0) rather
      // than being left out.
      if (name != null)
        _f.append(name);
      _o.valueLength = _f.length() - _o.valueOffset;
      _o.nameOffset = _f.length();
      _f.append("name");
      _o.nameLength = _f.length() - _o.nameOffset;
      _o.prefixLength = 0;
    }
    _o.namespace = XmlNamespace.unknownNamespace;
  }

  @Override
  public final
  Object clone()
  {
    try {
      // The copy keeps tabId and shares the same name string; only its cursor link is cleared.
      SheetEntry newEntry = (SheetEntry) super.clone();

      newEntry.context = null;
      return newEntry;
    } catch(CloneNotSupportedException e) {
      // This should never happen because we support clone
      throw new Error("Can't happen???");
    }
  }

  @Override
  public
  void setVariables(XmlCursor cursor) throws IOException
  {
  }

  @Override
  public final
  void sendEvent(XmlCursor cursor) throws IOException
  {
    // Stores the cursor that unbind and resolveRef use later.
    context = cursor;
    ParseState levelState = cursor.levels[cursor.elementLevel];
    ElementEventListener realListener = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);

    // A registered namespace handler gets this object and is recorded on the level; otherwise the
    // generic handler gets a plain start event.
    if (realListener != null) {
      ((SheetMainHandler2) realListener).handle(levelState.elementId, levelState.element, this);
      levelState.namespaceHandler = realListener;
    } else
      cursor.eventHandler.startElement(levelState.element);
  }

  @Override
  public final
  void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState levelState = cursor.levels[cursor.elementLevel];
    ElementEventListener realListener = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);

    // Same routing as sendEvent, for the end of the element.
    if (realListener != null) {
      ((SheetMainHandler2) realListener).endSheetEntry(levelState.elementId, levelState.element);
    } else
      cursor.eventHandler.endElement(levelState.element);
  }


  public XmlCursor context;

  @Override
  public
  boolean resolveRef(XmlCursor cursor, int flags, StreamState state) throws IOException
  {
    context = context;
    boolean reStart = false;
    // Uses the context stored by sendEvent rather than the cursor argument, and always returns
    // false.
    context.makeActive();
    return reStart;
  }

  @Override
  public final
  int moveNextChild(XmlCursor cursor) throws IOException
  {
    // Every path returns 0, so no child event is produced; readElementEnd is called only when the
    // parent is not self-closing and the level is deeper than 2.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;

    if (cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }
}
