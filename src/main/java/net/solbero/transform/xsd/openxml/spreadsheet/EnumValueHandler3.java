/*
 * Manages one spreadsheet element whose only possible attribute, val, holds an enumeration kept
 * here as an int code. sendEvent stores the cursor and passes this handler, with the element, to a
 * registered spreadsheet event handler; without one, the cursor's default handler gets a plain
 * start event. write and unbind rebuild the element's name, optional prefix and val attribute in
 * its buffer, turning the code back into text through the transform's enumeration mapper. Children
 * are not checked: moveNextChild skips to the element's end and reports none.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

final public class EnumValueHandler3 implements CursorState, Cloneable
{
  final MsooxSpreadsheetTransform transform;
  private boolean disabled;
  public EnumValueHandler3(final MsooxSpreadsheetTransform transform) {
    this.disabled = false;
    this.transform = transform;
  }
  
  public EnumValueHandler3() {
    this.disabled = false;
    this.transform = null;
  }
  
  /**
   * The enumeration code, written as text by writeValAttribute.
   */
  public int value;
  /**
   * When false, writeValAttribute leaves the element with no attributes.
   */
  public boolean hasAttribute;
  /**
   * Returned by isModified; this class never assigns it.
   */
  public boolean modified;
  
  @Override
  public final void readData(final XmlCursor reader) throws IOException {
    // Clears any pending rewrite, so unbind after a read leaves the element unchanged.
    this.needsUnbind = false;
  }
  
  @Override
  public boolean isModified() {
    return this.modified;
  }
  
  @Override
  public final void unbind() throws IOException {
    if (!this.needsUnbind) {
      return;
    }
    // Cleared first, so a repeated call cannot append val twice.
    this.needsUnbind = false;
    final XmlCursor reader = this.reader;
    final ElementInfo element = reader.levels[reader.elementLevel].element;
    final ElementInfo element2 = reader.levels[reader.elementLevel].element;
    // The buffer is protected before writeValAttribute appends to it.
    reader.protectBuffer(element.buf);
    this.writeValAttribute(reader, element2, element);
  }
  
  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver namespaces, final XmlNamespace namespace, final String str_name, final ElementInfo element) throws IOException {
    // The name goes at offset 0, and for a non-default namespace the prefix is appended after it,
    // with its offset and length recorded.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(str_name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final String mapNamespace = element.mapNamespace(element.elementNamespace, namespaces);
      element.prefixOffset = element.buf.length();
      element.buf.append(mapNamespace);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    this.writeValAttribute(lookup, namespaces, element);
  }
  
  public final void writeValAttribute(final TransformLookup lookup, final NamespaceResolver namespaces, final ElementInfo element) throws IOException {
    element.modified = true;
    final Object attributeInfo = null;
    // Resetting to zero drops earlier attributes, so val always goes in slot 0.
    element.attributeCount = 0;
    if (this.hasAttribute) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      ElementInfo.AttributeInfo attributeInfo2 = element.attributes[element.attributeCount];
      ++element.attributeCount;
      attributeInfo2.kind = 0;
      final StringBuffer buf = element.buf;
      attributeInfo2.valueOffset = buf.length();
      // The mapper appends the text for the code straight into buf, so the value length is
      // measured afterwards; this needs an instance built with a transform.
      this.transform.enumerationMapper.unmapEnumeration(buf, this.value);
      attributeInfo2.valueLength = buf.length() - attributeInfo2.valueOffset;
      // The name follows the value, e.g. a 3-character value at offset 6 puts "val" at offset 9
      // with length 3.
      attributeInfo2.nameOffset = buf.length();
      buf.append("val");
      attributeInfo2.nameLength = buf.length() - attributeInfo2.nameOffset;
      attributeInfo2.prefixLength = 0;
      attributeInfo2.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone() {
    try {
      final EnumValueHandler3 enumValueHandler3 = (EnumValueHandler3)super.clone();
      // The clone is shallow; clearing reader leaves it without a cursor until its own sendEvent.
      enumValueHandler3.reader = null;
      return enumValueHandler3;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(final XmlCursor reader) throws IOException {
  }
  
  @Override
  public final void sendEvent(final XmlCursor reader) throws IOException {
    // Kept for unbind and resolveRef, which work on this stored cursor.
    this.reader = reader;
    final ParseState parseState = reader.levels[reader.elementLevel];
    final ElementEventListener eventHandler = reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // The listener must be a SpreadsheetEventHandler for the cast, and it is recorded on the level
    // as namespaceHandler.
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = eventHandler;
    }
    else {
      reader.eventHandler.startElement(parseState.element);
    }
  }
  
  @Override
  public final void sendEndEvent(final XmlCursor cursor) throws IOException {
    final ParseState parseState = cursor.levels[cursor.elementLevel];
    final ElementEventListener eventHandler = cursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).endEnumValueHandler3(parseState.elementId, parseState.element);
    }
    else {
      cursor.eventHandler.endElement(parseState.element);
    }
  }
  
  @Override
  public boolean resolveRef(final XmlCursor reader, final int n, final StreamState state) throws IOException {
    // Reactivates the cursor stored by sendEvent, not the one passed in
    final XmlCursor current = this.reader;
    this.reader = current;
    this.reader.makeActive();
    return false;
  }
  
  @Override
  public final int moveNextChild(final XmlCursor cursor) throws IOException {
    // Content is skipped to the element end without checking children, but only when the entry one
    // level down is not empty and the level is above 2; either way the result is 0, no child set
    // up.
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
      cursor.readElementEnd(false);
    }
    return 0;
  }
  
  /**
   * This class only clears it; unbind acts only while it is true.
   */
  public boolean needsUnbind;
  public XmlCursor reader;
}
