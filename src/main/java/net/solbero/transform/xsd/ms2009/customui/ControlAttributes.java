/*
 * Holds the attribute values of one custom-UI control element as pairs of a value field and a
 * presence flag, and writes the present ones into an ElementInfo's shared character buffer.
 * sendEvent records the cursor in reader and passes the element and this object to a handler
 * registered for the ms_2009_customui namespace, or else raises a generic start-element event.
 * When pending is true, unbind rewrites the current element's attribute records from the fields.
 * write instead rebuilds the element name and prefix first, then appends the same attributes. Each
 * name and value is kept as an offset and length into the buffer rather than as its own string.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

public final class ControlAttributes implements Cloneable, CursorState {
  final MS2009CustomUiTransform transform;

  public ControlAttributes(MS2009CustomUiTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null; no method in this class reads that field.
   */
  public ControlAttributes() {
    this(null);
  }

  /**
   * Checked and cleared by unbind and cleared by readData; no code in this class sets it to true.
   */
  public boolean pending;
  /**
   * Set by sendEvent and used later by unbind and resolveRef, so those two need sendEvent to have
   * run first; clone resets it to null.
   */
  public XmlCursor reader;
  /**
   * Returned by isModified; no method in this class assigns it.
   */
  public boolean modified;
  private boolean unusedFlag = false;
  /**
   * Every attribute has a value field and a has-flag. writeAttributes emits an attribute only when
   * its flag is true, so a null String with the flag set is written as an empty value.
   */
  public String idValue;
  public boolean hasId;
  public String idQValue;
  public boolean hasIdQ;
  public String tagValue;
  public boolean hasTag;
  public String onActionValue;
  public boolean hasOnAction;
  public String getPressedValue;
  public boolean hasGetPressed;
  /**
   * Primitive boolean, so unlike the String values it has no null case and is always written as
   * true or false when hasEnabled is set.
   */
  public boolean enabledValue;
  public boolean hasEnabled;
  public boolean hasGetEnabled;
  public String getEnabledValue;
  public String labelValue;
  public boolean hasLabel;
  public String getLabelValue;
  public boolean hasGetLabel;
  public boolean visibleValue;
  public boolean hasVisible;
  public boolean hasGetVisible;
  public String getVisibleValue;
  public String keytipValue;
  public boolean hasKeytip;
  public String getKeytipValue;
  public boolean hasGetKeytip;

  @Override
  public final void readData( XmlCursor cursor ) throws IOException {
    // Only clears pending and reads nothing from the cursor, so a following unbind does nothing
    // until pending is set again.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return(modified);
  }

  @Override
  public final void unbind() throws IOException {
    // pending is cleared before writing, so a second unbind call returns here instead of appending
    // the attributes to the buffer again.
    if(!pending)
      return;
    pending = false;
    XmlCursor cursor = reader;
    // Resolves the element at the cursor's current depth; the same object is then passed as both
    // the namespace resolver and the target record.
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    // the element itself also serves as the namespace scope
    ElementInfo scope = cursor.levels[cursor.elementLevel].element;
    // Must come before writeAttributes, which appends the new attribute text to this same buffer.
    cursor.protectBuffer(elementInfo.buf);
    writeAttributes(cursor,scope,elementInfo);
  }

  @Override
  public final void write( TransformLookup transform, NamespaceResolver namespaces, XmlNamespace namespace, String name,
    ElementInfo elemInfo ) throws IOException {

    // The name is written at offset 0, and elementLength is taken from the whole buffer length,
    // which equals the name length only when reset leaves the buffer empty.
    elemInfo.reset();
    elemInfo.elementOffset = 0;
    elemInfo.buf.append(name);
    elemInfo.elementLength = elemInfo.buf.length();
    elemInfo.elementNamespace = namespace;
    // Reference comparison: an element in the default namespace gets no prefix. Otherwise the
    // mapped prefix goes after the name, e.g. name "button" then prefix "cu" gives prefixOffset 6
    // and prefixLength 2.
    if(elemInfo.elementNamespace == elemInfo.defaultNamespace)
      elemInfo.prefixLength = 0;
    else{
      String prefixStr = elemInfo.mapNamespace(elemInfo.elementNamespace,namespaces);
      elemInfo.prefixOffset = elemInfo.buf.length();
      elemInfo.buf.append(prefixStr);
      elemInfo.prefixLength = elemInfo.buf.length() - elemInfo.prefixOffset;
    }
    writeAttributes(transform,namespaces,elemInfo);
  }

  public final void writeAttributes(TransformLookup transform,NamespaceResolver namespaces,ElementInfo elemInfo) throws
    IOException {
    // attributeCount restarts at 0, so earlier attribute records are overwritten in place rather
    // than added to. Attributes always go out in this fixed order: id, idQ, tag, onAction,
    // getPressed, enabled, getEnabled, label, getLabel, visible, getVisible, keytip, getKeytip.
    // That is at most 13 entries.
    elemInfo.modified = true;
    AttributeInfo at = null;
    elemInfo.attributeCount = 0;

    if(hasId){
      // Reuses the AttributeInfo already in this slot and creates one only when the slot is empty,
      // so repeated writes allocate nothing new.
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      // The value is appended before the name. With a buffer of length 10 and idValue "b1":
      // valueOffset 10, valueLength 2, nameOffset 12, nameLength 2. A null idValue gives
      // valueLength 0.
      at.valueOffset = buf.length();
      if(idValue != null){
        buf.append(idValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("id");
      at.nameLength = buf.length() - at.nameOffset;
      // Every attribute is written without a prefix and marked with unknownNamespace.
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasIdQ){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(idQValue != null){
        buf.append(idQValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("idQ");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasTag){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(tagValue != null){
        buf.append(tagValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("tag");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasOnAction){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(onActionValue != null){
        buf.append(onActionValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("onAction");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasGetPressed){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(getPressedValue != null){
        buf.append(getPressedValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("getPressed");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasEnabled){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false", so valueLength is 4 or 5.
      buf.append(enabledValue);
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("enabled");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasGetEnabled){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(getEnabledValue != null){
        buf.append(getEnabledValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("getEnabled");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasLabel){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(labelValue != null){
        buf.append(labelValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("label");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasGetLabel){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(getLabelValue != null){
        buf.append(getLabelValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("getLabel");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasVisible){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      // Written the same way as enabled: the boolean is appended as the text true or false.
      buf.append(visibleValue);
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("visible");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(this.hasGetVisible){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(getVisibleValue != null){
        buf.append(getVisibleValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("getVisible");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    if(hasKeytip){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(keytipValue != null){
        buf.append(keytipValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("keytip");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

    // Last in the fixed order, so when all thirteen flags are set this record fills slot index 12.
    if(hasGetKeytip){
      at = elemInfo.attributes[elemInfo.attributeCount];
      if(at == null){
        at = elemInfo.newAttribute();
        elemInfo.attributes[elemInfo.attributeCount] = at;
      }
      elemInfo.attributeCount++;
      at.kind = 0;
      StringBuffer buf = elemInfo.buf;
      at.valueOffset = buf.length();
      if(getKeytipValue != null){
        buf.append(getKeytipValue);
      }
      at.valueLength = buf.length() - at.valueOffset;
      at.nameOffset = buf.length();
      buf.append("getKeytip");
      at.nameLength = buf.length() - at.nameOffset;
      at.prefixLength = 0;
      at.namespace = XmlNamespace.unknownNamespace;
    }

  }

  @Override
  public final Object clone(){
    try{
      ControlAttributes cloneInstance = (ControlAttributes)super.clone();
      cloneInstance.reader = null;
      return(cloneInstance);
    }catch(CloneNotSupportedException cnse){
      // Unreachable in practice, because the class implements Cloneable and Object.clone only
      // throws for classes that do not.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables( XmlCursor cursor ) throws IOException{
  }

  @Override
  public final void sendEvent( XmlCursor cursor ) throws IOException {
    // The cursor is stored so that a later unbind or resolveRef can reach it. When a namespace
    // handler exists it is cast to CustomUiHandler3, given this object, and recorded as the
    // level's namespaceHandler. A handler of any other type makes the cast throw
    // ClassCastException.
    reader = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementInfo elementInfo = level.element;
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
    if(eventHandler != null){
      ((CustomUiHandler3)eventHandler).start(level.elementId,elementInfo,this);
      level.namespaceHandler = eventHandler;
    }else{
      cursor.eventHandler.startElement(elementInfo);
    }
  }

  @Override
  public final void sendEndEvent( XmlCursor cursor ) throws IOException {
    // Mirrors sendEvent: the end goes to the namespace handler's endControlAttributes when one is
    // registered, otherwise to the generic endElement.
    ParseState level = cursor.levels[cursor.elementLevel];
    ElementInfo elementInfo = level.element;
    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.ms_2009_customui);
    if(eventHandler != null){
      ((CustomUiHandler3)eventHandler).endControlAttributes(level.elementId,elementInfo);
    }else{
      cursor.eventHandler.endElement(elementInfo);
    }
  }

  @Override
  public final int moveNextChild( XmlCursor cursor ) throws IOException {
    // Reads the parent's record, so elementLevel must be at least 1. The element end is consumed
    // only when the parent is not empty and the depth is above 2; the return value is 0 in every
    // case.
    int parentLevel = cursor.elementLevel - 1;
    ElementInfo parentEI = cursor.levels[parentLevel].element;
    if(!parentEI.elementEmpty && cursor.elementLevel > 2)
      cursor.readElementEnd(false);
    return(0);
  }

  @Override
  public boolean resolveRef( XmlCursor x, int whichRef, StreamState ss ) throws
    IOException {
    // Ignores the x argument and reactivates the cursor stored by sendEvent; it never reports a
    // resolved reference.
    XmlCursor cursor = reader;
    reader = cursor;
    reader.makeActive();
    return(false);
  }
}
