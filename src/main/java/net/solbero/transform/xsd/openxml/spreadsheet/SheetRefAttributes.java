/*
 * Holds the ref, name, sheet and id attributes of one spreadsheet element as presence flags plus
 * strings, reads them from the cursor's current element and writes them back. sendEvent stores the
 * cursor and routes the element start to a registered spreadsheet handler or to the generic event
 * handler. readAttributes, unbind and resolveRef later use that stored cursor. readAttributes
 * parses at most once per binding, and readData clears the binding so the next element is parsed
 * afresh. unbind and write both serialise through writeAttributes, which rebuilds the element's
 * attribute list from the flags.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;
import net.solbero.core.xml.TransformLookup;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;

final public class SheetRefAttributes implements Cloneable
, CursorState {

  /**
   * Each has-flag says whether its paired value was present. resetState clears only the flags, so
   * a value string can be left over from an earlier element and means something only while its
   * flag is set.
   */
  public boolean hasRef;
  public String refValue;
  public boolean hasName;
  public String nameValue;
  public boolean hasSheet;
  public String sheetValue;
  public boolean hasId;
  public String idValue;
  /**
   * Cursor captured by sendEvent; readAttributes, unbind and resolveRef read this field rather
   * than a parameter, so sendEvent has to run before them.
   */
  public XmlCursor xmlReader;
  /**
   * Leaves transform null, and readAttributes passes that null on to getElementAttributeIds.
   */
  public SheetRefAttributes() {
    this.transform = null;
  }
  private boolean loaded = false;
  final MsooxSpreadsheetTransform transform;

  public SheetRefAttributes(MsooxSpreadsheetTransform transform) {
    this.transform =   transform;
  }
  @Override
  public void readData(XmlCursor xmlReader)
    throws IOException {

    // Clearing the binding makes the next readAttributes call parse the attributes again instead
    // of returning early.
    bound = false;
}
  private void markLoaded(TransformLookup lookups)
      throws IOException {


    // Reached only from the first resetState call; after that, loaded stays true and this method
    // is not called again.
    loaded = true;

  }
  public void resetState(TransformLookup
      lookups) throws IOException {
    if (!loaded) {
      markLoaded(lookups);
    }
    // Clearing the flags makes attributes missing from the current element read as absent, while
    // the old value strings stay in place.
    hasRef = false;
    hasName = false;
    hasSheet = false;
    hasId = false;
  }
  public boolean modified;
  /**
   * Set once readAttributes has parsed the current element; it stops a second parse and tells
   * unbind whether there is anything to write back.
   */
  public boolean bound;

  @Override
  public boolean isModified() {
    return this.modified;
  }
  @Override
  public void setVariables(XmlCursor xmlReader)
    throws IOException {
  }
  public void readAttributes()
      throws IOException {
    if (bound) {
      return;
    }
    bound = true;
    modified = false;
    XmlCursor xmlReader =
      this.xmlReader;
    // The cursor serves as the TransformLookup that resetState expects.
    resetState(xmlReader);


    // Each attribute entry points into its element's shared character buffer by offset and length,
    // so values are copied out with substring.
    ElementInfo elementAttributeIds =
      xmlReader.getElementAttributeIds(this.
      transform);

    for (int i = 0; i < elementAttributeIds.attributeCount; i++) {
      ElementInfo.AttributeInfo attributeId =
        elementAttributeIds.attributes[i];
      ElementInfo element =
          attributeId.element;
      StringBuffer value = element.buf;
      int valueOffset = attributeId.valueOffset;
      int valueLength = attributeId.valueLength;
      // attribute ids: 4 = ref, 193 = name, 328 = sheet, 8188 = id
      switch (attributeId.kind) {
      case 328:
        {
          hasSheet = true;
          sheetValue = value.substring(valueOffset, valueOffset + valueLength);
          break;
        }
      case 193:
        {
          hasName = true;
          nameValue = value.substring(valueOffset, valueOffset + valueLength);
          break;
        }
      case 8188:
        {
          hasId = true;
          idValue = value.substring(valueOffset, valueOffset + valueLength);
          break;
        }
      case 4:
        {
          hasRef = true;
          refValue = value.substring(valueOffset, valueOffset + valueLength);
          break;
        }
      // Attributes of any other kind are not kept, and since writeAttributes starts its count at
      // zero they are dropped when the element is rewritten.
      default:
        {
          break;
        }
      }
    }
  }
  @Override
  public void unbind() throws IOException {

    if (!bound) {
      return;
    }
    // bound is cleared before writing, so a second unbind returns at once.
    bound = false;
    XmlCursor xmlReader = this.xmlReader;
    ParseState level =
        xmlReader.levels[xmlReader.elementLevel];
    ElementInfo element =
        level.element;


    ElementInfo element2 =
        xmlReader.levels[xmlReader.elementLevel].element;
    // The element's buffer goes through protectBuffer before writeAttributes appends new text to
    // it.
    xmlReader.protectBuffer(element.buf);
    // The same current element is both the namespace scope for prefix mapping and the target whose
    // attributes are rebuilt, with the cursor as the lookup.
    writeAttributes(xmlReader, element2, element);


  }
  /**
   * Rebuilds the attributes in the fixed order ref, name, sheet, id, appending each value and then
   * its name to element.buf and storing offsets rather than strings. Example: with buf length 10
   * and refValue "A1", valueOffset is 10 and valueLength 2, then nameOffset 12 and nameLength 3. A
   * set flag with a null value gives an empty value of length 0.
   */
  public void writeAttributes(TransformLookup
      lookups, NamespaceResolver
      namespaceScope, ElementInfo
      element)
      throws IOException {

    element.modified = true;
    ElementInfo.AttributeInfo attr;
    StringBuffer buf;
    int valueOffset;
    int valueLength;
    // Restarting the count discards every existing attribute; array slots are reused and only
    // allocated when a slot is still null.
    element.attributeCount = 0;

    if (this.hasRef) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset =
        valueOffset = buf.length();
      if (this.refValue != null) {
        buf.append(this.refValue);
      }
      attr.valueLength =
        valueLength = buf.length() -
        valueOffset;
      attr.nameOffset = buf.length();
      buf.append("ref");
      attr.nameLength = buf.length() -
          attr.nameOffset;
      // A prefix length of 0 records the attribute as unprefixed.
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasName) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset =
        valueOffset = buf.length();
      if (this.nameValue != null) {
        buf.append(this.nameValue);
      }
      attr.valueLength =
        valueLength = buf.length() -
        valueOffset;
      attr.nameOffset = buf.length();
      buf.append("name");
      attr.nameLength = buf.length() -
          attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasSheet) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset =
        valueOffset = buf.length();
      if (this.sheetValue != null) {
        buf.append(this.sheetValue);
      }
      attr.valueLength =
        valueLength = buf.length() -
        valueOffset;
      attr.nameOffset = buf.length();
      buf.append("sheet");
      attr.nameLength = buf.length() -
          attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasId) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset =
        valueOffset = buf.length();
      if (this.idValue != null) {
        buf.append(this.idValue);
      }
      attr.valueLength =
        valueLength = buf.length() -
        valueOffset;
      attr.nameOffset = buf.length();
      buf.append("id");
      attr.nameLength = buf.length() -
          attr.nameOffset;
      // the id attribute lives in the relationships namespace and needs a prefix
      attr.namespace = XmlNamespace.openxml_office_relref;
      // The prefix that mapNamespace gives for the relationships namespace is appended after the
      // name, so prefixOffset and prefixLength locate it in the same buffer.
      String prefix = element.mapNamespace(attr.namespace
                                           , namespaceScope);
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = buf.length() -
          attr.prefixOffset;
    }
  }
  @Override
  public void write(TransformLookup lookups,
                    NamespaceResolver namespaceScope,
                    XmlNamespace defaultNamespace,
                    String elementName, ElementInfo element)

      throws IOException {

    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    // elementLength is taken as the whole buffer length after the append, matching elementOffset
    // 0.
    element.elementLength = element.buf.length();
    element.elementNamespace =
      defaultNamespace;
    // A prefix is written only when the requested namespace differs from the element's default
    // namespace; otherwise prefixLength 0 marks the name as unprefixed.
    if (element.elementNamespace ==
        element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String prefix = element.mapNamespace(element.elementNamespace
        , namespaceScope);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookups, namespaceScope, element);
  }
  @Override
  public Object clone() {
    try {
      // Shallow copy through Object.clone: flags and strings are shared, and only the cursor is
      // cleared so the copy is not tied to the current parse position.
      SheetRefAttributes jclone = (SheetRefAttributes)
          super.clone();
      jclone.xmlReader = null;
      return jclone;
    }
    catch (CloneNotSupportedException ex) {
      // Unreachable in practice, since the class implements Cloneable.
      throw new Error("Can't happen???");
    }

  }
  @Override
  public void sendEvent(XmlCursor xmlReader) throws
      IOException {
    this.xmlReader = xmlReader;
    ParseState level =
        xmlReader.levels[xmlReader.elementLevel];
    ElementInfo element =
        level.element;

    ElementEventListener namespaceHandler = 
    xmlReader.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // With a spreadsheet handler registered, it receives this object, and the level records the
    // handler. Otherwise the plain startElement event is sent and no attributes are parsed here.
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).handle(level.elementId
      , level.element, this);
      level.namespaceHandler = namespaceHandler;
    }
    else {
      xmlReader.eventHandler.startElement(element);
    }

  }

  @Override
  public void sendEndEvent(XmlCursor xmlReader) throws IOException {
    ParseState level = xmlReader.levels[xmlReader.elementLevel];
    ElementInfo element = level.element;

    ElementEventListener namespaceHandler =
      xmlReader.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // Follows the same choice as sendEvent: the endSheetRefAttributes callback when a spreadsheet
    // handler is registered, the generic endElement otherwise.
    if (namespaceHandler != null) {
      ((SpreadsheetEventHandler) namespaceHandler).endSheetRefAttributes(level.elementId
        , level.element);
    }
    else {
      xmlReader.eventHandler.endElement(element);
    }

  }

  @Override
  public int moveNextChild(XmlCursor xmlReader) throws
      IOException {
    // When the element one level up is not empty and the cursor is deeper than level 2, its end is
    // read; the method returns 0 in every case.
    if (!xmlReader.levels[xmlReader.elementLevel - 1].element.elementEmpty) {
      if (xmlReader.elementLevel > 2) {
        xmlReader.readElementEnd(false);
      }
    }
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor xmlReader, int
request, StreamState handle) throws IOException {
    boolean resolved = false;
    // Reactivates the stored cursor, not the xmlReader parameter, and reports the reference as
    // unresolved.
    this.xmlReader.makeActive();
    return resolved;
  }
}
