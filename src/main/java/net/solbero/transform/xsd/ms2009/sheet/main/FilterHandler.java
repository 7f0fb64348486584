/*
 * Holds the attribute values of one element in the ms_2009_sheet_main namespace, lays them out in
 * an ElementInfo buffer, and steps through that element's children. write puts the element name
 * and any prefix into the buffer and then calls writeAttributes, which appends a required "type"
 * attribute and, when hasGte is set, a "gte" attribute. unbind runs writeAttributes again on the
 * cursor's current element while pending is set. sendEvent keeps the cursor in context and passes
 * the start event either to a registered SheetMainHandler2 or to the default handler, and
 * sendEndEvent routes the end event the same way. moveNextChild runs a state machine that accepts
 * an optional child typed as ST_Formula and then an optional extension list.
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
public final class FilterHandler
  implements Cloneable, CursorState
{
  /**
   * Supplies the enumeration mapper and the cached foreign types; writeAttributes and
   * moveNextChild dereference it, so it must not be null when they run.
   */
  final MS2009SheetMainTransform transform;

  private boolean initialized = false;
  /**
   * unbind rewrites attributes only while this is true; readData and unbind both clear it.
   */
  public boolean pending;

  public boolean modified;

  /**
   * Enumeration code that writeAttributes turns back into attribute text through
   * transform.cfvoKindType.unmapEnumeration.
   */
  public int type;

  /**
   * Written only when hasGte is true; StringBuffer.append(boolean) renders it as "true" or
   * "false".
   */
  public boolean gte;
  public boolean hasGte;

  /**
   * Cursor kept by sendEvent for later use by unbind and resolveRef; clone clears it.
   */
  public XmlCursor context;

  public FilterHandler(MS2009SheetMainTransform transform) {
    this.transform = transform;
  }

  public FilterHandler() {
    transform = null;
  }


  @Override
  public final void readData(XmlCursor input)
    throws IOException
  {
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
    // Returning early when nothing is pending means the attributes are rebuilt at most once per
    // setting of the flag.
    if (!pending)
      return;
    pending = false;

    XmlCursor cursor = context;

    // The same ElementInfo is the output target and is also passed on as the namespace resolver.
    ElementInfo element = cursor.levels[cursor.elementLevel].element;
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(element.buf); // protect against possible overwrite!
    writeAttributes(cursor, resolver, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo info)
    throws IOException
  {
    // The name is recorded at offset 0 with a length equal to the whole buffer, so the buffer must
    // be empty after reset.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(elementName);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;

    // Namespaces are compared by reference; any other namespace gets its prefix appended after the
    // name, e.g. a 6-character name and a 3-character prefix give prefixOffset 6 and prefixLength
    // 3.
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
    // attributeCount restarts at 0 so earlier slots are reused, and a slot gets a new
    // AttributeInfo only while it is still null.
    info.modified = true;

    AttributeInfo attribute = null;
    info.attributeCount = 0;

    if (info.attributes[info.attributeCount] == null)
      info.attributes[info.attributeCount] = info.newAttribute();
    attribute = info.attributes[info.attributeCount];
    info.attributeCount++;
    attribute.kind = 0;

    StringBuffer value = info.buf;
    // The value is appended before the name and both are kept as offsets into the shared buffer,
    // e.g. buffer length 9 and a 3-character value give valueOffset 9, valueLength 3, nameOffset
    // 12, nameLength 4.
    attribute.valueOffset = value.length();; transform.cfvoKindType.unmapEnumeration(value, type);
    attribute.valueLength = value.length() - attribute.valueOffset;
    attribute.nameOffset = value.length();; value.append("type");
    attribute.nameLength = value.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    // No prefix and the unknown namespace make the attribute unqualified.
    attribute.namespace = XmlNamespace.unknownNamespace;
    // attributeCount ends at 1 without gte and at 2 with it.
    if (hasGte) {
      if (info.attributes[info.attributeCount] == null)
        info.attributes[info.attributeCount] = info.newAttribute();
      attribute = info.attributes[info.attributeCount];
      info.attributeCount++;
      attribute.kind = 0;

      StringBuffer value2 = info.buf;
      attribute.valueOffset = value2.length();; value2.append(gte);
      attribute.valueLength = value2.length() - attribute.valueOffset;
      attribute.nameOffset = value2.length();; value2.append("gte");
      attribute.nameLength = value2.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }


  @Override
  public final Object clone() {
    try {
      // Object.clone makes a shallow copy, so transform is shared; a copy needs sendEvent before
      // unbind or resolveRef can use context.
      FilterHandler copy = (FilterHandler)super.clone();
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

    // A registered listener is cast to SheetMainHandler2 and also receives this handler; storing
    // it in namespaceHandler records that the event was delegated.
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
    // Routed like sendEvent: the listener gets endFilterHandler, otherwise the default handler
    // gets endElement.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    if (handler != null) {
      SheetMainHandler2 handler2 = (SheetMainHandler2)handler;
      handler2.endFilterHandler(state.elementId, state.element);
    }
    else
      cursor.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int attributeIndex, StreamState position)
    throws IOException
  {
    // Uses the cursor stored by sendEvent rather than the argument, and always reports false.
    context.makeActive();
    return false;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // -1 means no outcome yet; the loop runs until a case sets index.
    int index = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    // Emptiness is read from the parent level, elementLevel-1, and no element is read in that
    // case.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) // empty element?
      return 0;

    ElementInfo element = cursor.readElementWithMC(transform, false, 12363, 12364, 12365);
    if (element == null)
      return 0;

    state.inPreorder = false;

    while (index < 0) {
      // States 1 to 3 look for the formula child (kind 4017), state 4 for the extension list (kind
      // 2010), and state 0 accepts only the element end, for which it returns 0.
      switch (state.elementState) {
        case 0: {
          // only the end of the element is expected here
          if (element != ElementInfo.NOELEMENT) {
            element = cursor.invalidElement(element, 12363, 12364, 12365);
            continue;
          }
          index = 0;
          continue;
        }
        case 1: {
          // Entering from state 1 first sets recoveryState 2 and recoveryIndex 0.
          state.recoveryState = 2;
          state.recoveryIndex = 0;
          break;
        }
        case 2:
        case 3:
          break;
        case 4: {
          // optional extension list
          if (element.elementKind != 2010) {
            // A non-extension element restores elementIndex from saveCount2 and is checked again
            // in state 0, where anything but the end goes to invalidElement.
            state.elementIndex = state.saveCount2;
            state.elementState = 0;
            continue;
          }
          if (element == ElementInfo.NOELEMENT) {
            if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
          }
          if (element.elementKind != 2010) {
            element = cursor.invalidElement(element, 12363, 12364, 12365);
            continue;
          }
          if (!element.qualified) {
            element = cursor.invalidElement(element, 12363, 12364, 12365);
            continue;
          }
          state.elementState = 0;
          // The type is looked up once and cached on the shared transform.
          if (transform.spareType26 == null)
            transform.spareType26 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
          index = cursor.setupElement(2010, transform.spareType26);
          continue;
        }
        default: {
          // Unknown states fall back to state 0 and re-examine the same element.
          cursor.levels[cursor.elementLevel].elementState = 0;
          continue;
        }
      }

      // states 1 to 3: optional formula element, otherwise go on to the extension list
      if (element.elementKind != 4017) {
        // Without reading anything, the same element is offered to state 4.
        state.elementIndex = state.saveCount2;
        state.elementState = 4;
        continue;
      }
      if (element == ElementInfo.NOELEMENT) {
        if (cursor.hasLogger()) cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        if (cursor.hasScrubContext()) cursor.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        continue;
      }
      if (element.elementKind != 4017) {
        element = cursor.invalidElement(element, 12363, 12364, 12365);
        continue;
      }
      // invalidElement receives unqualified elements and returns the element the loop checks next.
      if (!element.qualified) {
        element = cursor.invalidElement(element, 12363, 12364, 12365);
        continue;
      }
      // Once the formula child is set up, the next call looks for the extension list.
      state.elementState = 4;
      if (transform.formulaType == null)
        transform.formulaType = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "ST_Formula");
      // -1 marks the name id as unresolved; it is looked up once and cached on the transform.
      if (transform.currentTypeId == -1)
        transform.currentTypeId = cursor.getForeignNameId("http://schemas.microsoft.com/office/excel/2006/main", "f");
      index = cursor.setupElement(transform.currentTypeId, transform.formulaType);
    }
    return index;
  }
}
