/*
 * Handles an element carrying four relation attributes, fromTable, fromColumn, toTable and
 * toColumn, held as string fields. sendEvent binds the cursor in context and reports the start to
 * the ms_2010_sheet_main listener through readExtLst, or to the generic handler if none is
 * registered. sendEndEvent reports the end through enterExtLst. write rebuilds the element name
 * and prefix in its buffer, and unbind writes pending data; both go through writeTableAttributes,
 * which always emits all four attributes. moveNextChild does not examine children and skips to the
 * element's end.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class TableRelationHandler implements Cloneable, CursorState {

  /**
   *  The owning transform.
   */
  final MS2010SheetMainTransform transform;
  /**
   * Set false by readData and by unbind; unbind writes only while it is true.
   */
  public boolean pending;
  public boolean modified;

  private boolean ready = false;

  public TableRelationHandler(MS2010SheetMainTransform transform) {
    this.transform = transform;
  }

  public TableRelationHandler() {
    transform = null;
  }

  public final void readData(XmlCursor xmlCursor) throws IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Cursor bound by sendEvent; clone resets it to null, so unbind and resolveRef need a sendEvent
   * on the handler first.
   */
  public XmlCursor context;

/**
 * Values of the four attributes, written in this order; a null field is written as an empty value.
 */
public String fromTable;public String fromColumn;public String toTable;public String toColumn;

  /**
   *  Write pending attributes on an element.
   */
  public final void unbind() throws IOException {
    // Nothing is written unless data is pending; pending is cleared before the write, so a
    // repeated call returns here.
    if (!pending) {
      return;
    }
    pending = false;
    XmlCursor xmlCursor = context;    
    final ElementInfo elementInfo = xmlCursor.levels[xmlCursor.elementLevel].
     element;
    ElementInfo elementInfo2 = xmlCursor.levels[xmlCursor.elementLevel].
     element;
    // The element buffer is protected on the cursor before the attributes are appended into it.
    xmlCursor.protectBuffer(elementInfo.buf);
    writeTableAttributes(xmlCursor, elementInfo2, elementInfo);
  }

  public final void write(TransformLookup l, NamespaceResolver res, XmlNamespace namespace, String name, ElementInfo elementInfo) throws IOException {
    // The name goes at offset 0, and elementLength is the whole buffer length after the append,
    // which equals the name length only when reset leaves buf empty.
    elementInfo.reset();    
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Namespaces are compared by reference; for a non-default namespace the prefix is appended
    // after the name, so with name "rel" and prefix "x" prefixOffset is 3 and prefixLength is 1.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, res);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeTableAttributes(l, res, elementInfo);
  }

  /**
   *  Write the attributes of an element.
   */
  public final void writeTableAttributes(TransformLookup l, NamespaceResolver res, ElementInfo elementInfo) throws IOException {
    // No attribute is conditional: all four are written on every call, so attributeCount always
    // ends at 4 and the attributes array needs four slots.
    elementInfo.modified = true;
    Object unusedAttribute = null;
    elementInfo.attributeCount = 0;    
    // A slot is created by newAttribute only when empty and is reused on later writes.
    if (elementInfo.attributes[elementInfo.attributeCount] == null) {
      elementInfo.attributes[elementInfo.attributeCount] =
       elementInfo.newAttribute();
    }
    ElementInfo.AttributeInfo a0 = elementInfo.
     attributes[elementInfo.attributeCount];
    ++elementInfo.attributeCount;
    a0.kind = 0;
    // The value and then the name are appended to the shared buffer: for fromTable "A" the value
    // has length 1, then "fromTable" adds a name of length 9 right after it.
    a0.valueOffset = elementInfo.buf.length();
    if (fromTable != null) {
      elementInfo.buf.append(fromTable);
    }
    a0.valueLength = elementInfo.buf.length() - a0.valueOffset;
    a0.nameOffset = elementInfo.buf.length();
    elementInfo.buf.append("fromTable");
    a0.nameLength = elementInfo.buf.length() - a0.nameOffset;
    // No prefix and the unknown namespace, so each attribute is written unqualified.
    a0.prefixLength = 0;
    a0.namespace =XmlNamespace.unknownNamespace;
    if (elementInfo.attributes[elementInfo.attributeCount] == null) {
      elementInfo.attributes[elementInfo.attributeCount] =
       elementInfo.newAttribute();
    }
    // The same variable is reused for each following slot; the order of these four blocks fixes
    // the attribute order.
    a0 = elementInfo.attributes[elementInfo.attributeCount];
    ++elementInfo.attributeCount;
    a0.kind = 0;
    a0.valueOffset = elementInfo.buf.length();
    if (fromColumn != null) {
      elementInfo.buf.append(fromColumn);
    }
    a0.valueLength = elementInfo.buf.length() - a0.valueOffset;
    a0.nameOffset = elementInfo.buf.length();
    elementInfo.buf.append("fromColumn");
    a0.nameLength = elementInfo.buf.length() - a0.nameOffset;
    a0.prefixLength = 0;
    a0.namespace =XmlNamespace.unknownNamespace;
    if (elementInfo.attributes[elementInfo.attributeCount] == null) {
      elementInfo.attributes[elementInfo.attributeCount] =
       elementInfo.newAttribute();
    }
    a0 = elementInfo.attributes[elementInfo.attributeCount];
    ++elementInfo.attributeCount;
    a0.kind = 0;
    a0.valueOffset = elementInfo.buf.length();
    // A null toTable leaves valueOffset equal to nameOffset, giving an empty value.
    if (toTable != null) {
      elementInfo.buf.append(toTable);
    }
    a0.valueLength = elementInfo.buf.length() - a0.valueOffset;
    a0.nameOffset = elementInfo.buf.length();
    elementInfo.buf.append("toTable");
    a0.nameLength = elementInfo.buf.length() - a0.nameOffset;
    a0.prefixLength = 0;
    a0.namespace =XmlNamespace.unknownNamespace;
    if (elementInfo.attributes[elementInfo.attributeCount] == null) {
      elementInfo.attributes[elementInfo.attributeCount] =
       elementInfo.newAttribute();
    }
    a0 = elementInfo.attributes[elementInfo.attributeCount];
    ++elementInfo.attributeCount;
    a0.kind = 0;
    a0.valueOffset = elementInfo.buf.length();
    // Last of the four; after it the buffer holds every value and name back to back.
    if (toColumn != null) {
      elementInfo.buf.append(toColumn);
    }
    a0.valueLength = elementInfo.buf.length() - a0.valueOffset;
    a0.nameOffset = elementInfo.buf.length();
    elementInfo.buf.append("toColumn");
    a0.nameLength = elementInfo.buf.length() - a0.nameOffset;
    a0.prefixLength = 0;
    a0.namespace =XmlNamespace.unknownNamespace;
  }

  public final Object clone() {
    try {
     // Shallow copy whose context is cleared, so the copy is not bound to this handler's cursor.
     TableRelationHandler result = (TableRelationHandler)super.clone();
     result.context = null;
     return result;
    } catch (CloneNotSupportedException x) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor xmlCursor) throws IOException {
  }

  /**
   *  Report begin of the current element.
   */
  public final void sendEvent(XmlCursor xmlCursor) throws IOException {
    context = xmlCursor;
    ParseState state = xmlCursor.levels[xmlCursor.elementLevel];
    // A registered listener must be a WorksheetHandler or the cast throws ClassCastException; it
    // receives this handler and is recorded on the parse state.
    ElementEventListener namespaceHandler =
     xmlCursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
    if (namespaceHandler != null) {
      ((WorksheetHandler)namespaceHandler).readExtLst(state.elementId, state.element, this);
      state.namespaceHandler = namespaceHandler;
    } else {
      xmlCursor.eventHandler.startElement(state.element);
    }
  }

  public final void sendEndEvent(XmlCursor xmlCursor)
   throws IOException {
    ParseState state = xmlCursor.levels[xmlCursor.elementLevel];
    // Same lookup as sendEvent; the end goes to enterExtLst on the namespace listener, or to the
    // generic endElement.
    ElementEventListener namespaceHandler =
     xmlCursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
    if (namespaceHandler != null) {
      ((WorksheetHandler)namespaceHandler).enterExtLst(state.elementId, state.element);
    } else {
      xmlCursor.eventHandler.endElement(state.element);
    }
  }

  public boolean resolveRef(XmlCursor xmlCursor, int refId, StreamState streamState) throws IOException {
    // Always returns false; its only effect is makeActive on the cursor bound by sendEvent.
    boolean ok = false;
    XmlCursor xmlCursor2 = context;
    context = xmlCursor2;
    context.makeActive();
    return ok;
  }

  /**
   *  Skip to the end of the current element.
   */
  public final int moveNextChild(XmlCursor xmlCursor) throws IOException {
    // Returns 0 without reading when the element one level up is empty or the cursor is at level 2
    // or lower.
    if (xmlCursor.levels[xmlCursor.elementLevel-1].element.elementEmpty || xmlCursor.elementLevel <= 2) {
      return 0;
    }
    // Otherwise the children are consumed up to the element's end; the result is 0 in both cases.
    xmlCursor.readElementEnd(false);
    return 0;
  }

}
