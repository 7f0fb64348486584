/*
 * Handles an element whose three optional attributes, clipped, sourceDataName and drillThrough,
 * are held in fields and written back into the element buffer. sendEvent binds the cursor in
 * context and reports the start to the ms_2010_sheet_main listener through readSheetData, or to
 * the generic handler if none is registered. sendEndEvent reports the end through enterSheetData
 * the same way. unbind and write both end in writeAttributes, which rebuilds the attribute list
 * from the fields. Children are not examined: moveNextChild skips to the element's end.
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

public final class DrillThroughHandler implements Cloneable, CursorState {

  /**
   *  The owning transform.
   */  final MS2010SheetMainTransform transform;
  /**
   * Set false by readData and by unbind; unbind writes only while it is true.
   */
  public boolean pending;
  public boolean modified;

  private boolean ready = false;

  /**
   * Value written for the clipped attribute, emitted only when clipped is true.
   */
  public boolean clippedValue;
  public boolean clipped;
  /**
   * Emitted when hasSourceDataName is true; a null value with the flag set gives an empty value.
   */
  public String sourceDataName;
  public boolean hasSourceDataName;
  /**
   * Value written for the drillThrough attribute, emitted only when drillThrough is true.
   */
  public boolean drillThroughValue;
  public boolean drillThrough;

  public DrillThroughHandler(MS2010SheetMainTransform transform) {
    this.transform = transform;
  }

  public DrillThroughHandler() {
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
    // The element buffer is protected on the cursor before attributes are appended into it.
    xmlCursor.protectBuffer(elementInfo.buf);
    writeAttributes(xmlCursor, elementInfo2, elementInfo);
  }

  public final void write(TransformLookup l, NamespaceResolver res, XmlNamespace namespace, String name, ElementInfo elementInfo) throws IOException {
    // The name goes at offset 0, and elementLength is the whole buffer length after the append,
    // which equals the name length only when reset leaves buf empty.
    elementInfo.reset();    
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Namespaces are compared by reference, and a prefix is appended after the name only for a
    // non-default namespace, located by prefixOffset and prefixLength.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, res);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    writeAttributes(l, res, elementInfo);
  }

  /**
   *  Write the attributes of an element.
   */
  public final void writeAttributes(TransformLookup l, NamespaceResolver res, ElementInfo elementInfo) throws IOException {
    // attributeCount restarts at 0 and each enabled attribute takes the next slot, in the order
    // clipped, sourceDataName, drillThrough, so up to three slots are used and the attributes
    // array must have room for them.
    elementInfo.modified = true;
    Object unusedAttribute = null;
    elementInfo.attributeCount = 0;    
    if (clipped) {
      // Slots are created by newAttribute only when empty and are reused on later writes.
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        elementInfo.attributes[elementInfo.attributeCount] =
         elementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo attribute = elementInfo.
       attributes[elementInfo.attributeCount];
      ++elementInfo.attributeCount;
      attribute.kind = 0;
      StringBuffer buf = elementInfo.buf;
      // The value and then the name are appended to the shared buffer, each located by offset and
      // length; StringBuffer.append(boolean) writes true or false, so clippedValue false takes 5
      // characters, then "clipped" takes 7 more.
      attribute.valueOffset = buf.length();
      buf.append(clippedValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("clipped");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      // No prefix and the unknown namespace, so the attribute is written unqualified.
      attribute.namespace =XmlNamespace.unknownNamespace;
    }    
    if (hasSourceDataName) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        elementInfo.attributes[elementInfo.attributeCount] =
         elementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo attribute = elementInfo.
       attributes[elementInfo.attributeCount];
      ++elementInfo.attributeCount;
      attribute.kind = 0;
      StringBuffer buf = elementInfo.buf;
      attribute.valueOffset = buf.length();
      // A null name still yields the attribute, with a value length of 0.
      if (sourceDataName != null) {
        buf.append(sourceDataName);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("sourceDataName");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace =XmlNamespace.unknownNamespace;
    }    
    if (drillThrough) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        elementInfo.attributes[elementInfo.attributeCount] =
         elementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo attribute = elementInfo.
       attributes[elementInfo.attributeCount];
      ++elementInfo.attributeCount;
      attribute.kind = 0;
      StringBuffer buf = elementInfo.buf;
      attribute.valueOffset = buf.length();
      // Same value-then-name layout as clipped, with the boolean written as true or false.
      buf.append(drillThroughValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("drillThrough");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace =XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    try {
     // Shallow copy whose context is cleared, so the copy is not bound to this handler's cursor.
     DrillThroughHandler result = (DrillThroughHandler)super.clone();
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
      ((WorksheetHandler)namespaceHandler).readSheetData(state.elementId, state.element, this);
      state.namespaceHandler = namespaceHandler;
    } else {
      xmlCursor.eventHandler.startElement(state.element);
    }
  }

  /**
   *  Report ending of the current element.
   */
  public final void sendEndEvent(XmlCursor xmlCursor)
   throws IOException {
    ParseState state = xmlCursor.levels[xmlCursor.elementLevel];
    // Same lookup as sendEvent; the end goes to enterSheetData on the namespace listener, or to
    // the generic endElement.
    ElementEventListener namespaceHandler =
     xmlCursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
    if (namespaceHandler != null) {
      ((WorksheetHandler)namespaceHandler).enterSheetData(state.elementId, state.element);
    } else {
      xmlCursor.eventHandler.endElement(state.element);
    }
  }

  /**
   *  Reactivate the bound cursor; no reference is resolved here.
   */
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
