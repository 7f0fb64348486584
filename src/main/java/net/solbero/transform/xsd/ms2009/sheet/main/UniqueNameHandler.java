/*
 * Carries two optional string attributes, "uniqueName" and "hierarchyName", for an element in the
 * ms_2009_sheet_main namespace and writes them into an ElementInfo buffer. write lays out the
 * element name and prefix and then calls writeAttributes; unbind repeats writeAttributes on the
 * cursor's current element while pending is set. sendEvent keeps the cursor and sends the start
 * event to a registered SheetMainHandler2 or to the default handler, and sendEndEvent does the
 * same for the end event. moveNextChild never sets up a child and only reads the element end.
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

/* Element node */
public final class UniqueNameHandler
  implements Cloneable, CursorState
{
  final MS2009SheetMainTransform transform;

  private boolean initialized = false;
  public boolean pending;

  public boolean modified;

  /**
   * Written only when hasUniqueName is true; a null value then gives an attribute with empty text.
   */
  public String uniqueName;
  public boolean hasUniqueName;
  /**
   * Follows the same rule as uniqueName, under hasHierarchyName.
   */
  public String hierarchyName;
  public boolean hasHierarchyName;

  public XmlCursor context;

  public UniqueNameHandler(MS2009SheetMainTransform transform) {
    this.transform = transform;
  }

  public UniqueNameHandler() {
    transform = null;
  }


  @Override
  public final void readData(XmlCursor input)
    throws IOException
  {
    // Clearing pending is all readData does, since this element has no content to read.
    pending = false;
  }


  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    // Rebuilding happens only once per setting of pending.
    if (!pending)
      return;
    pending = false;

    XmlCursor cursor = context;

    // One ElementInfo serves as both the output and the resolver.
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(element.buf); // protect against possible overwrite!
    writeAttributes(cursor, resolver, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo info)
    throws IOException
  {
    // The name sits at offset 0, and a prefix is appended after it only when the namespace differs
    // by reference from the default.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(elementName);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;

    if (info.elementNamespace == info.defaultNamespace)
      info.prefixLength = 0;
    else {
      String prefix = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(prefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }

    writeAttributes(lookup, resolver, info);
  }



//----------------------------------------------------------------------------
// writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info) - write element attributes
//----------------------------------------------------------------------------
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo info)
    throws IOException
  {
    info.modified = true;

    AttributeInfo attribute = null;
    // Each flag adds one attribute, so attributeCount ends at 0, 1 or 2, and hierarchyName takes
    // slot 0 when uniqueName is absent.
    info.attributeCount = 0;

    if (hasUniqueName) {
      if (info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount];
      info.attributeCount++;
      attribute.kind = 0;

      StringBuffer value = info.buf;
      // The value is appended before the name, e.g. buffer length 20 and a 3-character uniqueName
      // give valueOffset 20, valueLength 3, nameOffset 23, nameLength 10.
      attribute.valueOffset = value.length();;
      if (uniqueName != null)
        value.append(uniqueName);
      attribute.valueLength = value.length() - attribute.valueOffset;
      attribute.nameOffset = value.length();; value.append("uniqueName");
      attribute.nameLength = value.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasHierarchyName) {
      if (info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount];
      info.attributeCount++;
      attribute.kind = 0;

      StringBuffer value = info.buf;
      attribute.valueOffset = value.length();;
      if (hierarchyName != null)
        value.append(hierarchyName);
      attribute.valueLength = value.length() - attribute.valueOffset;
      // "hierarchyName" adds 13 characters, so nameLength is 13.
      attribute.nameOffset = value.length();; value.append("hierarchyName");
      attribute.nameLength = value.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }


  @Override
  public final Object clone() {
    try {
      // The copy is shallow and shares transform; context is cleared so the copy needs its own
      // sendEvent.
      UniqueNameHandler copy = (UniqueNameHandler)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }


  @Override
  public void setVariables(XmlCursor input)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.context = cursor;

    ParseState state = cursor.levels[cursor.elementLevel];

    // A registered listener must be a SheetMainHandler2; recording it in namespaceHandler marks
    // the event as delegated.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      SheetMainHandler2 handler2 = (SheetMainHandler2)handler;
      handler2.handle(state.elementId, state.element, this);

      state.namespaceHandler = handler; // mark event as delegated
    }
    else
      cursor.eventHandler.startElement(state.element);
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      SheetMainHandler2 handler2 = (SheetMainHandler2)handler;
      // The end event goes to endUniqueNameHandler when delegated, and to endElement otherwise.
      handler2.endUniqueNameHandler(state.elementId, state.element);
    }
    else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int attributeIndex, StreamState position)
    throws IOException
  {
    // Uses the cursor kept by sendEvent rather than the argument, and always returns false.
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // The parent level, elementLevel-1, says whether the element is empty.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) // empty element?
      return 0;
    // The end is read only below level 2, and the method always returns 0, so no child is set up.
    if (cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return 0;
  }
}
