/*
 * Binds the five optional attributes of a spreadsheet color element (auto, indexed, rgb, theme,
 * tint) to typed fields, each paired with a has flag, and writes them back out as attributes.
 * sendEvent stores the cursor in reader and passes the element either to a registered spreadsheet
 * handler or to the cursor's generic listener. readAttributes then parses the current element's
 * attributes through that stored cursor, once per element, guarded by parsed. readData clears
 * parsed so the next element is parsed again. write and unbind turn the fields back into
 * attributes through writeAttributes.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.HexCodec;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;

public final class SpreadsheetColor implements Cloneable, CursorState {

  public boolean auto;
  /**
   * Each value field is paired with a has flag. reset clears all flags, readAttributes sets a flag
   * only when its attribute parses, and writeAttributes emits only flagged values.
   */
  public boolean hasAuto;

  public long indexed;
  public boolean hasIndexed;

  public ByteBuffer rgb;
  public boolean hasRgb;

  public long theme;
  public boolean hasTheme;

  public double tint;
  /**
   * Set once by initDefaultTint, then copied into tint on every reset.
   */
  public double defaultTint;
  public boolean hasTint;

  /**
   * Guards readAttributes so attributes are read at most once until readData or unbind clears it.
   */
  public boolean parsed;
  public boolean modified;

  final MsooxSpreadsheetTransform transform;

  /**
   * Makes reset compute defaultTint only on its first call.
   */
  private boolean initialized = false;

  public SpreadsheetColor(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null, and readAttributes passes that null to getElementAttributeIds.
   */
  public SpreadsheetColor() {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor start) throws IOException {
    // Only clears parsed, so the next readAttributes reads the new element's attributes from the
    // cursor.
    parsed = false;
  }

  /**
   * Value fields other than tint keep whatever they held before, but the cleared flags mark them
   * absent.
   */
  public final void reset(TransformLookup c) throws IOException {
    if (!initialized) {
      initDefaultTint(c);
    }
    hasAuto = false;
    hasIndexed = false;
    hasRgb = false;
    hasTheme = false;
    tint = defaultTint;
    hasTint = false;
  }

  private void initDefaultTint(TransformLookup c) throws IOException {
    StringBuffer buf = new StringBuffer("0.0");
    int start = 0;
    int len = buf.length();
              
    try {
      // Parses the whole buffer "0.0", so defaultTint becomes 0.0; the catch falls back to 0.
      defaultTint = Double.parseDouble(buf.substring(start, start + len));
    }
    catch (NumberFormatException e) {
      defaultTint = 0;
    }
    initialized = true;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * reader must already be set by sendEvent, because attribute ids and values come from that
   * cursor.
   */
  public final void readAttributes() throws IOException {
    if (parsed) {
      return;
    }
    parsed = true;
    modified = false;
    ElementInfo element;
    XmlCursor c = reader;
    reset(c);
    element = c.getElementAttributeIds(transform);
    AttributeInfo[] atts = element.attributes;
    int count = element.attributeCount;
    for (int i = 0; i < count; i++) {
      AttributeInfo att = atts[i];
      StringBuffer buf = att.element.buf;
      int start = att.valueOffset;
      int len = att.valueLength;

      // att.kind is the numeric attribute id from getElementAttributeIds; ids not listed here are
      // ignored.
      switch (att.kind) {
        case 1325:
          {
            hasRgb = true;
            // The hex text of the rgb attribute is decoded into bytes.
            rgb = HexCodec.decode(buf, start, len);
            continue;
          }
        case 1324:
          {
            // The flag is set before parsing and cleared on NumberFormatException, so a value such
            // as "abc" leaves indexed marked absent while the field keeps its earlier value.
            hasIndexed = true;
              
            try {
              indexed = Long.parseLong(buf.substring(start, start + len));
            }
            catch (NumberFormatException e) {
              hasIndexed = false;
            }
            continue;
          }
        case 1323:
          {
            hasAuto = true;
            auto = XsdBinding.bindBoolean(buf, start, len);
            continue;
          }
        case 1326:
          {
            hasTheme = true;
              
            try {
              theme = Long.parseLong(buf.substring(start, start + len));
            }
            catch (NumberFormatException e) {
              hasTheme = false;
            }
            continue;
          }
        case 1327:
          {
            // On a parse failure tint keeps defaultTint from reset and hasTint is cleared, so tint
            // is not written back.
            hasTint = true;
              
            try {
              tint = Double.parseDouble(buf.substring(start, start + len));
            }
            catch (NumberFormatException e) {
              hasTint = false;
            }
          }
      }
    }
  }

  @Override
  public final void unbind() throws IOException {
    // Nothing was read, so there is nothing to write back; clearing parsed forces a fresh read
    // next time.
    if (!parsed) {
      return;
    }
    parsed = false;
    XmlCursor c = reader;
    ElementInfo element, elementCopy;
    element = c.levels[c.elementLevel].element;
    elementCopy = c.levels[c.elementLevel].element;
    // The element's buffer is passed to protectBuffer before writeAttributes appends to it.
    c.protectBuffer(element.buf);
    writeAttributes(c, elementCopy, element);
  }

  @Override
  public final void write(TransformLookup c, NamespaceResolver nsMapper, XmlNamespace ns, String name, ElementInfo elt) throws IOException {
    // The name goes at offset 0 and the prefix, if any, is appended after it. The prefix is
    // skipped when the namespace equals the element's default namespace.
    elt.reset();
    elt.elementOffset = 0;
    elt.buf.append(name);
    elt.elementLength = elt.buf.length();
    elt.elementNamespace = ns;
    if (elt.elementNamespace == elt.defaultNamespace) {
      elt.prefixLength = 0;
    }
    else {
      String prefix;
      prefix = elt.mapNamespace(elt.elementNamespace, nsMapper);
      elt.prefixOffset = elt.buf.length();
      elt.buf.append(prefix);
      elt.prefixLength = elt.buf.length() - elt.prefixOffset;
    }
    writeAttributes(c, nsMapper, elt);
  }

  /**
   * Rebuilds the attribute list from zero in the fixed order auto, indexed, rgb, theme, tint. For
   * each one the value text is appended to elt.buf and then its name, with offsets and lengths
   * recording each slice. For example, from an empty buffer with auto=true and indexed=5, "true"
   * sits at 0 with length 4, "auto" at 4 with length 4, "5" at 8 with length 1, and "indexed" at 9
   * with length 7. The attributes array must hold up to five entries; null slots are filled with
   * newAttribute.
   */
  public final void writeAttributes(TransformLookup c, NamespaceResolver nsMapper, ElementInfo elt) throws IOException {
    AttributeInfo att;
    StringBuffer buf;
    elt.modified = true;
    elt.attributeCount = 0;
    if (hasAuto) {
      if (elt.attributes[elt.attributeCount] == null) {
        elt.attributes[elt.attributeCount] = elt.newAttribute();
      }
      att = elt.attributes[elt.attributeCount++];
      // Written attributes get kind 0, no prefix and the unknown namespace.
      att.kind = 0;
      buf = elt.buf;
      att.valueOffset = buf.length();
      buf.append(auto);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("auto");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasIndexed) {
      if (elt.attributes[elt.attributeCount] == null) {
        elt.attributes[elt.attributeCount] = elt.newAttribute();
      }
      att = elt.attributes[elt.attributeCount++];
      att.kind = 0;
      buf = elt.buf;
      att.valueOffset = buf.length();
      buf.append(indexed);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("indexed");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasRgb) {
      if (elt.attributes[elt.attributeCount] == null) {
        elt.attributes[elt.attributeCount] = elt.newAttribute();
      }
      att = elt.attributes[elt.attributeCount++];
      att.kind = 0;
      buf = elt.buf;
      att.valueOffset = buf.length();
      // With hasRgb set but rgb null, the attribute is written with an empty value.
      if (rgb != null) {
        HexCodec.encode(rgb, buf);
      }
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("rgb");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasTheme) {
      if (elt.attributes[elt.attributeCount] == null) {
        elt.attributes[elt.attributeCount] = elt.newAttribute();
      }
      att = elt.attributes[elt.attributeCount++];
      att.kind = 0;
      buf = elt.buf;
      att.valueOffset = buf.length();
      buf.append(theme);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("theme");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasTint) {
      if (elt.attributes[elt.attributeCount] == null) {
        elt.attributes[elt.attributeCount] = elt.newAttribute();
      }
      att = elt.attributes[elt.attributeCount++];
      att.kind = 0;
      buf = elt.buf;
      att.valueOffset = buf.length();
      // StringBuffer.append(double) gives Java's double text, so -0.25 becomes "-0.25" and 0
      // becomes "0.0".
      buf.append(tint);
      att.valueLength = buf.length() - att.valueOffset;
      att.nameOffset = buf.length();
      buf.append("tint");
      att.nameLength = buf.length() - att.nameOffset;
      att.prefixLength = 0;
      att.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      // A shallow copy: rgb and transform are shared with the original, and only reader is cleared
      // so the copy is not bound to a cursor.
      SpreadsheetColor c = (SpreadsheetColor) super.clone();
      c.reader = null;
      return c;
    }
    catch (CloneNotSupportedException e) {
      // Not reachable, since the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor reader) throws java.io.IOException {
    return ;
  }

  @Override
  public final void sendEvent(XmlCursor c) throws IOException {
    // The cursor is stored first because readAttributes and unbind read through reader. A
    // spreadsheet handler receives this object so it can pull typed values, and it is recorded on
    // the parse state as the namespace handler.
    reader = c;
    ParseState state = c.levels[c.elementLevel];
    ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler) eventHandler).handle(state.elementId, state.element, this);
      state.namespaceHandler = eventHandler;
    }
    else {
      c.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final  void sendEndEvent(XmlCursor c) throws IOException {
    ParseState state;
    // Mirrors sendEvent: the spreadsheet handler gets endSpreadsheetColor, otherwise the generic
    // listener gets endElement.
    state = c.levels[c.elementLevel];
    ElementEventListener eventHandler = c.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (eventHandler != null) {
      ((SpreadsheetEventHandler) eventHandler).endSpreadsheetColor(state.elementId, state.element);
    }
    else {
      c.eventHandler.endElement(state.element);
    }
  }

  /**
   * Set by sendEvent and cleared by clone.
   */
  public XmlCursor reader;

  @Override
  public final int moveNextChild(XmlCursor r) throws java.io.IOException {
    // Reads the element end only when the parent element is not empty and the depth is above 2; it
    // always returns 0.
    if (!r.levels[r.elementLevel - 1].element.elementEmpty && r.elementLevel > 2) {
      r.readElementEnd(false);
    }    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor r, int callbackId, StreamState cbState) throws java.io.IOException {
    reader = reader;
    // Activates the cursor saved by sendEvent and reports false.
    reader.makeActive();
    return false;
  }
}
