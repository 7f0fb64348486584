/*
 * Binds a spreadsheet element with three attributes, mapId, xpath and xmlDataType, held in public
 * fields, and an optional child of element kind 2003 bound through the transform's
 * extensionListType. writeAttributes always emits all three attributes; write uses it for a new
 * element and unbind for a parsed one after protecting its buffer. sendEvent records the cursor in
 * context and reports the start to a registered spreadsheet handler, stored as the level's
 * namespaceHandler, or else to the cursor's generic handler. moveNextChild resumes from the state
 * stored in the level's ParseState.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class XmlMapElement implements Cloneable, CursorState {
  final MsooxSpreadsheetTransform parentTransform;

  public boolean needsUnbind, modified;

  private boolean initialized = false;
  /**
   * Written as the decimal text of the mapId attribute.
   */
  public long mapId;
  /**
   * xpath and xmlDataType are written as attributes of the same names; a null gives an empty value
   * instead of dropping the attribute.
   */
  public String xpath;
  public String xmlDataType;
  public XmlCursor context;

  public XmlMapElement(MsooxSpreadsheetTransform transform) {
    super();
    this.parentTransform = transform;
  }

  public XmlMapElement() {
    this(null);
  }

  /**
   * No attributes are parsed here; only needsUnbind is cleared.
   */
  public final void readData(XmlCursor cursor) throws IOException {
    this.needsUnbind = false;

  }

  public boolean isModified() {
    return this.modified;
  }

  /**
   * A no-op unless needsUnbind is true. Otherwise it clears the flag and rewrites all three
   * attributes from the fields into the protected buffer.
   */
  public final void unbind() throws IOException {
    if (!this.needsUnbind) return;
    this.needsUnbind = false;
    XmlCursor cursor = this.context;
    ElementInfo self = cursor.levels[cursor.elementLevel].element;

    ElementInfo theElement = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(self.buf);
    writeAttributes(cursor, theElement, self);
  }

  /**
   * The name comes first at offset 0, then a prefix for a non-default namespace, and then all
   * three attributes.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo self) throws IOException {
    self.reset();
    self.elementOffset = 0;
    self.buf.append(localName);
    self.elementLength = self.buf.length();
    self.elementNamespace = namespace;
    if (self.elementNamespace == self.defaultNamespace) {
      self.prefixLength = 0;
    } else {
      String prefix = self.mapNamespace(self.elementNamespace, resolver);
      self.prefixOffset = self.buf.length();
      self.buf.append(prefix);
      self.prefixLength = self.buf.length() - self.prefixOffset;
    }
    writeAttributes(lookup, resolver, self);
  }

  /**
   * Always yields attributeCount 3, in the order mapId, xpath, xmlDataType. It reuses slots 0 to 2
   * when they are allocated and calls newAttribute for any that are missing.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo self) throws IOException {
    self.modified = true;
    ElementInfo.AttributeInfo att = null;
    self.attributeCount = 0;
    if (null == self.attributes[self.attributeCount]) {
      self.attributes[self.attributeCount] = self.newAttribute();
    }
    ElementInfo.AttributeInfo aa = att = self.attributes[self.attributeCount];
    self.attributeCount++;
    aa.kind = 0;
    StringBuffer buf = self.buf;
    // Each value is appended before its name. For example, with a buffer length of 20 and mapId 7,
    // valueOffset is 20, valueLength 1, nameOffset 21 and nameLength 5.
    aa.valueOffset = buf.length();
    buf.append(mapId);
    aa.valueLength = buf.length() - aa.valueOffset;
    aa.nameOffset = buf.length();
    buf.append("mapId");
    aa.nameLength = buf.length() - aa.nameOffset;
    aa.prefixLength = 0;
    aa.namespace = XmlNamespace.unknownNamespace;
    if (null == self.attributes[self.attributeCount]) {
      self.attributes[self.attributeCount] = self.newAttribute();
    }
    ElementInfo.AttributeInfo ba = att = self.attributes[self.attributeCount];
    self.attributeCount++;
    ba.kind = 0;
    buf = self.buf;
    ba.valueOffset = buf.length();
    // A null xpath leaves valueLength at 0, and the name still follows directly.
    if (xpath != null) buf.append(xpath);
    ba.valueLength = buf.length() - ba.valueOffset;
    ba.nameOffset = buf.length();
    buf.append("xpath");
    ba.nameLength = buf.length() - ba.nameOffset;
    ba.prefixLength = 0;
    ba.namespace = XmlNamespace.unknownNamespace;
    if (null == self.attributes[self.attributeCount]) {
      self.attributes[self.attributeCount] = self.newAttribute();
    }
    ElementInfo.AttributeInfo ca = att = self.attributes[self.attributeCount];
    self.attributeCount++;
    ca.kind = 0;
    buf = self.buf;
    ca.valueOffset = buf.length();
    if (xmlDataType != null) buf.append(xmlDataType);
    ca.valueLength = buf.length() - ca.valueOffset;
    ca.nameOffset = buf.length();
    buf.append("xmlDataType");
    ca.nameLength = buf.length() - ca.nameOffset;
    ca.prefixLength = 0;
    ca.namespace = XmlNamespace.unknownNamespace;

  }

  /**
   * Copies every field, but clears context so the copy is not bound to this object's cursor.
   */
  public final Object clone() {
    try {
      XmlMapElement instance = (XmlMapElement) super.clone();
      instance.context = null;
      return instance;
    } catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor cursor) throws IOException {


  }

  /**
   * Hands the handler this object so it can read mapId, xpath and xmlDataType directly.
   */
  public final void sendEvent(XmlCursor cursor) throws IOException {

    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo self = state.element;

    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(state.elementId, self, this);
      state.namespaceHandler = eventHandler;
    } else {
      cursor.eventHandler.startElement(self);
    }
  }

  /**
   * Reports the end to endXmlMapElement on a spreadsheet handler, or to the generic endElement.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException {

    ParseState state = cursor.levels[cursor.elementLevel];

    ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null)
      ((SpreadsheetEventHandler)eventHandler).endXmlMapElement(state.elementId, state.element);
    else
      cursor.eventHandler.endElement(state.element);
  }

  public boolean resolveRef(XmlCursor cursor, int level, net.solbero.core.xml.StreamState stream) throws IOException {

    XmlCursor context = this.context;

    this.context = context;
    this.context.makeActive();
    return false;

  }

  // Reads the next child element and validates it against the allowed children.
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // Stays -1 until the 2003 child is set up or 0 is chosen at the end.
    int saveElementId = -1;
    ParseState state = cursor.levels[cursor.elementLevel];
    // Returns 0 without reading if the element at index elementLevel-1 is flagged empty, and also
    // if readElementWithMC returns null.
    if (cursor.levels[cursor.elementLevel-1].element.elementEmpty) return 0;

    ElementInfo element = cursor.readElementWithMC(this.parentTransform,false, 17612,17613,17614);
    if (element == null) return 0;
    state.inPreorder = false;
    while (saveElementId < 0) {
      switch (state.elementState) {
      // Every state other than 0 to 3 is reset to 0 and examined again.
      default:
        state.elementState = (byte)(0);
        continue;
      // States 1 to 3 handle the optional child; state 1 also starts recovery bookkeeping.
      case 1:
        state.recoveryState = (byte)(2);
        state.recoveryIndex = 0;
      case 2:
      case 3:
        // When the element is not a 2003, the optional child is skipped. elementIndex is restored
        // from saveCount2 and state 0 then settles the element.
        if (element.elementKind != 2003) {
          state.elementIndex = state.saveCount2;
          state.elementState = (byte)(0);
          break;
        }
        if (element == ElementInfo.NOELEMENT) {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          state.elementState = (byte)(0);
          break;
        }
        if (element.elementKind != 2003) {
          element = cursor.invalidElement(element, 17612,17613,17614);
          break;
        }
        // A qualified 2003 is bound and the state moves to 0, so a second 2003 later reaches case
        // 0 and goes to invalidElement. An unqualified one is replaced by invalidElement's result
        // and checked again.
        if (element.qualified) {
          state.elementState = (byte)(0);
          saveElementId = cursor.setupElement(2003,this.parentTransform.extensionListType);
          break;
        }
        element = cursor.invalidElement(element, 17612,17613,17614);
        break;
      // Only the end of content ends the call with 0; any other element goes to invalidElement and
      // the loop repeats.
      case 0:
        if (element == ElementInfo.NOELEMENT) {
          saveElementId = 0;
        } else {
          element = cursor.invalidElement(element, 17612,17613,17614);
        }
        break;
      }
    }
    return saveElementId;
  }
}
