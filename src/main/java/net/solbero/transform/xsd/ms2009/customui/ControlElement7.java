/*
 * Keeps the attribute values of one control element in the ms_2009_customui namespace as public
 * value/flag pairs, and writes them back into an ElementInfo buffer. sendEvent stores the cursor
 * and passes this object to a namespace handler, or falls back to the cursor's generic event
 * handler, and sendEndEvent closes the element the same way. write builds a fresh element name and
 * prefix and then appends every flagged attribute. unbind does the same attribute rewrite for the
 * cursor's current element, but only while pendingUnbind is set. The stored reader is shared by
 * sendEvent, unbind and resolveRef, so sendEvent must run before either of the other two.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

/**
 * Each hasX flag decides whether its attribute is emitted, and the matching xValue field supplies
 * the text. A value can be left null while its flag is set, and that produces an attribute with an
 * empty value.
 */
public final class ControlElement7
  implements Cloneable, CursorState
{
  
  /**
   * Owning transform, null when the object is built with the no-argument constructor.
   */
  final MS2009CustomUiTransform transform;
  
  /**
   * Binds the element state to the transform that created it.
   */
  public ControlElement7(MS2009CustomUiTransform transform) {
    this.transform = transform;
  }
  /**
   * Builds an instance with no transform, leaving the final field null.
   */
  public ControlElement7() {
    this.transform = null;
  }

  /**
   * Gate for unbind: while it is false, unbind returns at once, and unbind clears it after one use
   * so the rewrite runs at most once per setting. readData also clears it.
   */
  public boolean pendingUnbind;
  /**
   * Reported by isModified; no method in this class assigns it, so only outside code sets it.
   */
  public boolean modified;
  private boolean written = false;

  /**
   * Each String/boolean pair below works the same way: the has flag selects the attribute and the
   * value is appended verbatim, with null giving an empty value.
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
   * Unlike the String values, enabledValue and visibleValue are written through
   * StringBuffer.append(boolean), so they come out as the text "true" or "false".
   */
  public boolean enabledValue;
  public boolean hasEnabled;
  public String getEnabledValue;
  public boolean hasGetEnabled;
  public String labelValue;
  public boolean hasLabel;
  public String getLabelValue;
  public boolean hasGetLabel;
  public boolean visibleValue;
  public boolean hasVisible;
  public String getVisibleValue;
  public boolean hasGetVisible;
  public String keytipValue;
  public boolean hasKeytip;
  public String getKeytipValue;
  public boolean hasGetKeytip;
  public String descriptionValue;
  public boolean hasDescription;
  public String getDescriptionValue;
  public boolean hasGetDescription;
  public String imageValue;
  public boolean hasImage;
  public String imageMsoValue;
  public boolean hasImageMso;
  public String getImageValue;
  public boolean hasGetImage;
  /**
   * Cursor saved by sendEvent and dereferenced without a null check by unbind and resolveRef;
   * clone resets it to null.
   */
  public XmlCursor reader;

  /**
   * Reads no attribute values from the cursor; its only effect is to cancel a pending unbind.
   */
  @Override
  public final void readData(XmlCursor reader) throws IOException {
    pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  /**
   * Rewrites the attributes of the element at the cursor's current level from this object's
   * fields, once per pendingUnbind setting.
   */
  @Override
  public final void unbind() throws IOException {
      // Clearing the flag before the rewrite means a second call does nothing until the flag is
      // set again.
      if(!pendingUnbind) return;
      pendingUnbind = false;
      XmlCursor reader = this.reader;
      // Both locals refer to the same ElementInfo, the one at the cursor's current element level.
      ElementInfo elementInfo = reader.levels[reader.elementLevel].element;
      ElementInfo pe = reader.levels[reader.elementLevel].element;
      // Protects the element's buffer on the cursor before writeAttributes appends the new
      // attribute text to it.
      reader.protectBuffer(elementInfo.buf);
      writeAttributes(reader, pe, elementInfo);
  }

  /**
   * Builds a complete element into pe: it resets pe, stores the local name at offset 0, adds a
   * namespace prefix when one is needed, and then appends the attributes.
   */
  @Override
  public final void write(TransformLookup visitor, NamespaceResolver map, XmlNamespace defaultNamespace, String localName, ElementInfo pe) throws IOException {
      // Because the element name is recorded as starting at offset 0 and spanning the whole buffer
      // length, this reset must come before anything is appended.
      pe.reset();
      pe.elementOffset = 0;
      pe.buf.append(localName);
      pe.elementLength = pe.buf.length();

    pe.elementNamespace = defaultNamespace;
    // Uses a reference comparison: only when the namespace is the same object as pe's default
    // namespace is the prefix length zero.
    if(pe.elementNamespace == pe.defaultNamespace) {
      pe.prefixLength = 0;
    } else {
      // The prefix text from mapNamespace is stored after the local name, so with localName
      // "button" and prefix "x" the name spans offsets 0 to 6 and the prefix spans offsets 6 to 7.
      String nsPrefix0 = pe.mapNamespace(pe.elementNamespace, map);
      pe.prefixOffset = pe.buf.length();
      pe.buf.append(nsPrefix0);
      pe.prefixLength = pe.buf.length() - pe.prefixOffset;
    }

    writeAttributes(visitor, map, pe);
  }
  
  /**
   * Appends each flagged attribute to pe.buf in a fixed order, from id through getImage, up to 18
   * in all. The visitor and map arguments are not read here.
   */
  public final void writeAttributes(TransformLookup visitor, NamespaceResolver map, ElementInfo pe)
    throws IOException
  {
    // Marks the ElementInfo, not this object, as modified.
    pe.modified = true;
    ElementInfo.AttributeInfo attributeInfo = null;
    // Resets the count so earlier attribute entries are overwritten, but the buffer is not
    // cleared, so the new text is appended after what it already holds.
    pe.attributeCount = 0;

      // Each block stores the value text first and the name right after it. With a buffer of
      // length 10 and idValue "b1", valueOffset is 10, valueLength is 2, nameOffset is 12 and
      // nameLength is 2.
      if(hasId) {
        // Attribute slots are created lazily and reused on later calls. The array must have room
        // for as many slots as there are set flags, or indexing throws
        // ArrayIndexOutOfBoundsException.
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(idValue != null) valueBuf.append(idValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("id");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        // Attributes are written unprefixed, with the namespace set to
        // XmlNamespace.unknownNamespace.
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasIdQ) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(idQValue != null) valueBuf.append(idQValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("idQ");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasTag) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(tagValue != null) valueBuf.append(tagValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("tag");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasOnAction) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(onActionValue != null) valueBuf.append(onActionValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("onAction");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasGetPressed) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(getPressedValue != null) valueBuf.append(getPressedValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("getPressed");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      // With a buffer of length 20 and enabledValue false, the value spans offsets 20 to 25
      // ("false") and the name "enabled" spans offsets 25 to 32.
      if(hasEnabled) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        valueBuf.append(enabledValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("enabled");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasGetEnabled) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(getEnabledValue != null) valueBuf.append(getEnabledValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("getEnabled");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasLabel) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(labelValue != null) valueBuf.append(labelValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("label");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasGetLabel) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(getLabelValue != null) valueBuf.append(getLabelValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("getLabel");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasVisible) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        valueBuf.append(visibleValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("visible");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasGetVisible) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(getVisibleValue != null) valueBuf.append(getVisibleValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("getVisible");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasKeytip) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(keytipValue != null) valueBuf.append(keytipValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("keytip");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasGetKeytip) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(getKeytipValue != null) valueBuf.append(getKeytipValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("getKeytip");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasDescription) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(descriptionValue != null) valueBuf.append(descriptionValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("description");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasGetDescription) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
          attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(getDescriptionValue != null) valueBuf.append(getDescriptionValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("getDescription");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasImage) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(imageValue != null) valueBuf.append(imageValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("image");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasImageMso) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(imageMsoValue != null) valueBuf.append(imageMsoValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("imageMso");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasGetImage) {
        if(pe.attributes[pe.attributeCount] == null) pe.attributes[pe.attributeCount] = pe.newAttribute();
        attributeInfo = pe.attributes[pe.attributeCount++];
        attributeInfo.kind = 0;
        StringBuffer valueBuf = pe.buf;
        attributeInfo.valueOffset = valueBuf.length();
        if(getImageValue != null) valueBuf.append(getImageValue);
        attributeInfo.valueLength = valueBuf.length() - attributeInfo.valueOffset;
        attributeInfo.nameOffset = valueBuf.length();
        valueBuf.append("getImage");
        attributeInfo.nameLength = valueBuf.length() - attributeInfo.nameOffset;
        attributeInfo.prefixLength = 0;
        attributeInfo.namespace = XmlNamespace.unknownNamespace;
      }     
  }

  /**
   * Makes a field-by-field copy, so the value strings are shared; String is immutable, so that
   * sharing has no effect on either object.
   */
  @Override
  public final Object clone() {
    try {
      ControlElement7 copy = (ControlElement7)super.clone();
      // The copy is detached from the cursor, so unbind or resolveRef on it would fail until
      // sendEvent is called on it again.
      copy.reader = null;
      return copy;
    } catch(CloneNotSupportedException cnsEx) {
      // The class implements Cloneable, so Object.clone does not throw here and this branch is not
      // reached.
      throw new Error("Can't happen???");
    }
  }

  /**
   * No per-element variables are set for this element.
   */
  @Override
  public void setVariables(XmlCursor reader) throws IOException { }

  /**
   * Opens the element, keeping the cursor for later unbind and resolveRef calls.
   */
  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader = reader;
    ParseState ps = reader.levels[reader.elementLevel];
    // If a handler is registered for the 2009 custom UI namespace, it must be a CustomUiHandler3,
    // or the cast throws ClassCastException.
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
    if(handler != null) {
      ((CustomUiHandler3)handler).start(ps.elementId, ps.element, this);
      // The handler is recorded on the parse state for this level only in the namespace-handler
      // path.
      ps.namespaceHandler = handler;
    } else {
      // Without a namespace handler, the plain element goes to the cursor's generic listener and
      // this object is not passed along.
      reader.eventHandler.startElement(ps.element);
    }
  }

  /**
   * Closes the element through the same handler choice as sendEvent, looked up again rather than
   * read from the parse state.
   */
  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState ps = reader.levels[reader.elementLevel];
    ElementEventListener handler = reader.getEventHandler(XmlNamespace.ms_2009_customui);
    if(handler != null) {
      ((CustomUiHandler3)handler).endControlElement7(ps.elementId, ps.element);
    } else {
        reader.eventHandler.endElement(ps.element);
    }
  } 

  /**
   * Always returns false. Its only effect is to call makeActive on the cursor that sendEvent
   * stored, so this.reader must not be null.
   */
  @Override
  public boolean resolveRef(XmlCursor reader, int position, StreamState refState) throws IOException {
    boolean success = false;
    // The saved cursor is written back unchanged, so the position and refState arguments have no
    // effect.
    XmlCursor prev = this.reader;
    this.reader = prev;
    this.reader.makeActive();
    return success;
  }
  
  /**
   * Always returns 0. It may first consume the end of an element, depending on the parent level.
   */
  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    // Reads the parent level, one below the current element level, so elementLevel must be at
    // least 1.
    ParseState ps = reader.levels[reader.elementLevel - 1];
    // The element end is read only when the parent element is not empty and the current level is
    // deeper than 2.
    if (!ps.element.elementEmpty && reader.elementLevel > 2)
      reader.readElementEnd(false);
    return 0;
  }

}
