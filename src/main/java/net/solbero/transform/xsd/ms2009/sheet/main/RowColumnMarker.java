/*
 * Maps an element with a required x number and optional s and nd flags in a streaming XML cursor,
 * reporting its start and end events and rebuilding its attributes. sendEvent stores the cursor in
 * context; unbind later uses it to rewrite attributes when pendingWrite is set. write lays out the
 * tag and prefix and then calls writeAttributes, which appends each value followed by its name to
 * the element's shared buffer. moveNextChild never hands out a child.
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
 * Row or column marker with an x attribute and optional s and nd attributes.
 *
*/

public final
class RowColumnMarker
  implements java.lang.Cloneable, CursorState
{
  /**
   * Kept for symmetry with the other element types; no code here reads it.
   */
  final MS2009SheetMainTransform transform;

  public RowColumnMarker(MS2009SheetMainTransform transform) {
    this.transform = transform;
  }
  public RowColumnMarker() {
    this.transform = null;
  }
  /**
   * unbind rewrites attributes only while this is set. readData and unbind both clear it.
   */
  public boolean pendingWrite;
  public boolean modified;
  private boolean active = false;

  /**
   * Always written, as a decimal number.
   */
  public long xValue;

  public boolean sValue;
  /**
   * When false, the s attribute is left out entirely, whatever sValue holds.
   */
  public boolean hasS;

  public boolean ndValue;
  /**
   * When false, the nd attribute is left out.
   */
  public boolean hasNd;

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

    // The buffer is protected before new attribute text is appended after its current contents.
    cursor.protectBuffer(element.buf);
    writeAttributes(cursor, newElement, element);
  }

  @Override
  public final
  void write(TransformLookup xmlTransforms, NamespaceResolver namespaceResolver,
    XmlNamespace namespace, String tagName, ElementInfo element) throws IOException
  {
    // The tag starts at offset 0, then an optional prefix, then the attributes. A tag of length 3
    // with a prefix p gives prefixOffset 3 and prefixLength 1.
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
    // The count restarts at 0, so x always lands in slot 0, and slots are reused where already
    // allocated.
    element.attributeCount = 0;
    ElementInfo.AttributeInfo attribute;
    AttributeInfo _o;
    StringBuffer _f;
    while (true) {
      {
        AttributeInfo attr = element.attributes[element.attributeCount];
        if (attr == null) {
          attr = element.newAttribute();
          element.attributes[element.attributeCount] = attr;
        }
        attribute = attr;
      }
      _o = attribute;
      ++element.attributeCount;
      _o.kind = 0;
      {
        _f = element.buf;
        // Value before name. With a buffer of length 8 and xValue 120, valueOffset is 8 and
        // valueLength 3, then nameOffset is 11 and nameLength 1.
        _o.valueOffset = _f.length();
        _f.append(xValue);
        _o.valueLength = _f.length() - _o.valueOffset;
        _o.nameOffset = _f.length();
        _f.append("x");
        _o.nameLength = _f.length() - _o.nameOffset;
        _o.prefixLength = 0;
      }
      _o.namespace = XmlNamespace.unknownNamespace;
      // s takes the next free slot, so with x present it is slot 1, and nd becomes slot 1 or 2
      // depending on this flag.
      if (hasS) {
        {
          AttributeInfo attr = element.attributes[element.attributeCount];
          if (attr == null) {
            attr = element.newAttribute();
            element.attributes[element.attributeCount] = attr;
          }
          attribute = attr;
        }
        _o = attribute;
        ++element.attributeCount;
        _o.kind = 0;
        {
          _f = element.buf;
          _o.valueOffset = _f.length();
          // A boolean is appended as true or false, so valueLength is 4 or 5.
          _f.append(sValue);
          _o.valueLength = _f.length() - _o.valueOffset;
          _o.nameOffset = _f.length();
          _f.append("s");
          _o.nameLength = _f.length() - _o.nameOffset;
          _o.prefixLength = 0;
        }
        _o.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasNd) {
        {
          AttributeInfo attr = element.attributes[element.attributeCount];
          if (attr == null) {
            attr = element.newAttribute();
            element.attributes[element.attributeCount] = attr;
          }
          attribute = attr;
        }
        _o = attribute;
        ++element.attributeCount;
        _o.kind = 0;
        {
          _f = element.buf;
          _o.valueOffset = _f.length();
          _f.append(ndValue);
          _o.valueLength = _f.length() - _o.valueOffset;
          _o.nameOffset = _f.length();
          _f.append("nd");
          _o.nameLength = _f.length() - _o.nameOffset;
          _o.prefixLength = 0;
        }
        _o.namespace = XmlNamespace.unknownNamespace;
      }
      break;
    }
  }

  @Override
  public final
  Object clone()
  {
    try {
      // The copy keeps all field values; only its cursor link is dropped.
      RowColumnMarker newEntry = (RowColumnMarker) super.clone();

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
      ((SheetMainHandler2) realListener).endRowColumnMarker(levelState.elementId, levelState.element);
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
    // Every path returns 0, so no child event is ever produced; a self-closing parent returns at
    // once.
    if (cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      return 0;

    // readElementEnd is called only when the level is deeper than 2.
    if (cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }
}
