/*
 * Rebuilds the attribute list of one spreadsheet element from eleven value fields, each paired
 * with an emit flag. It also routes the element's start and end events either to a registered
 * spreadsheet handler or to the generic listener. sendEvent stores the cursor in reader, and
 * unbind and resolveRef later use it, so sendEvent must run before either of them. write lays down
 * the element name and prefix and then calls writeAttributes. unbind rewrites only the attributes
 * of the element at the stored cursor's current level, and only while pending is set. All text
 * goes into the element's shared buffer and is located by offset and length.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

public final class AttributeElementHandler implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * Supplies the mapper that writes the t attribute's text; the no-argument constructor leaves
   * this null, so a handler built that way must not have emitT set when attributes are written.
   */
  final MsooxSpreadsheetTransform transform;

  /**
   * Gate for unbind: nothing is rewritten unless this is true, and both readData and unbind clear
   * it.
   */
  public boolean pending;

  /**
   * Reported unchanged by isModified; no method shown here sets it.
   */
  public boolean modified;

  private boolean enabled = false;

  /**
   * Written as the n value when emitN is set; a null value still emits n, with a value length of
   * 0.
   */
  public String nValue; // 0
  public boolean emitN;  // 0

  /**
   * Enumeration index for t, turned into text by the transform's sheetHelper37 mapper rather than
   * appended directly.
   */
  public int tEnumeration; // 1
  public boolean emitT; // 1

  /**
   * This and the other boolean values below are written as the text true or false by
   * StringBuffer.append.
   */
  public boolean hValue; // 2
  public boolean emitH; // 2

  public boolean sValue; // 3
  public boolean emitS; // 3

  public boolean sdValue; // 4
  public boolean emitSd; // 4

  public boolean fValue; // 5
  public boolean emitF; // 5

  public boolean mValue; // 6
  public boolean emitM; // 6

  public boolean cValue; // 7
  public boolean emitC; // 7

  /**
   * Written in decimal by StringBuffer.append(long), with a leading minus sign when negative.
   */
  public long xValue; // 8
  public boolean emitX; // 8

  public boolean dValue; // 9
  public boolean emitD; // 9

  public boolean eValue; // 10
  public boolean emitE; // 10

  /**
   * Cursor captured by sendEvent; unbind and resolveRef read it, and clone clears it.
   */
  public net.solbero.core.xml.XmlCursor reader;

  public AttributeElementHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  public AttributeElementHandler() {
    transform = null;
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor in)
      throws IOException {
    // Reads nothing from the cursor; it only cancels a pending rewrite, so the attribute fields
    // keep their current values.
    pending = false;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Leaves the element untouched unless a rewrite is pending; the flag is cleared before
    // writing, so a second call is a no-op even if the first one throws.
    if (!pending) return;
    pending = false;
    net.solbero.core.xml.XmlCursor in = reader;
    // The stored cursor's current depth decides which element is rewritten.
    int level = in.elementLevel;
    net.solbero.core.xml.ElementInfo element =
        in.levels[level].element;
    // Reads the same slot as element, so the namespace resolver and the target element are the
    // same object.
    net.solbero.core.xml.ElementInfo resolverElement =
        in.levels[level].element;
    // Runs before writeAttributes appends any attribute text to element.buf.
    in.protectBuffer(element.buf);

    writeAttributes(in, resolverElement, element);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup lookup,
                          net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.XmlNamespace elementNamespace,
                          String elementLocalName, net.solbero.core.xml.ElementInfo element)
      throws IOException {
    // Clears the element before rebuilding it; the local name then starts at offset 0, so
    // elementLength equals the buffer length right after it is appended.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementLocalName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // Reference comparison: only the same default namespace object skips the prefix. Any other
    // namespace gets its prefix from mapNamespace, stored directly after the local name.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String prefix = element.mapNamespace(element.elementNamespace, nsResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    // Attributes follow the name and prefix in the same buffer.
    writeAttributes(lookup, nsResolver, element);
  }

  public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup,
                                    net.solbero.core.xml.NamespaceResolver nsResolver, net.solbero.core.xml.ElementInfo element)
      throws IOException {
    // Flags the element as changed even when no emit flag is set, in which case the attribute list
    // ends up empty.
    element.modified = true;
    // write 0: n
    Object attrs = null;
    // Restarts from the first slot, so the list holds exactly the flagged attributes in the fixed
    // order n, t, h, s, sd, f, m, c, x, d, e. AttributeInfo objects past the new count stay in the
    // array but are not counted.
    element.attributeCount = 0;
    if (emitN) {
      // Allocates only for a slot that has never been filled; later rebuilds reuse the existing
      // object.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      // Each attribute stores its value before its name. Example: if buf holds just c and nValue
      // is A1, then valueOffset is 1, buf becomes cA1 with valueLength 2, nameOffset is 3, and buf
      // becomes cA1n with nameLength 1.
      attr.valueOffset = buf.length();
      if (nValue != null) {
        buf.append(nValue);
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("n");
      attr.nameLength = buf.length() - attr.nameOffset;
      // Every attribute written here is unprefixed and carries the unknown-namespace marker.
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 1: t
    if (emitT) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // valueLength is whatever the mapper appended, which may be zero characters.
      transform.sheetHelper37.unmapEnumeration(buf, tEnumeration);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("t");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 2: h
    if (emitH) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      // Continuing the example with hValue true: valueOffset is 4, and true adds four characters,
      // so valueLength is 4. nameOffset is then 8, nameLength is 1, and attributeCount becomes 2.
      buf.append(hValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("h");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 3: s
    if (emitS) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(sValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("s");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 4: sd
    if (emitSd) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(sdValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      // Two-character name, so nameLength is 2 here.
      buf.append("sd");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 5: f
    if (emitF) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(fValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("f");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 6: m
    if (emitM) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(mValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("m");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 7: c
    if (emitC) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(cValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("c");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 8: x
    if (emitX) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(xValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("x");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 9: d
    if (emitD) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(dValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("d");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // write 10: e
    if (emitE) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount++;
      attr.kind = 0;
      StringBuffer buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(eValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("e");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone() {
    try {
      // Object.clone copies every field, so the copy shares transform and nValue with the
      // original. reader is then cleared, so the copy needs its own sendEvent before unbind or
      // resolveRef.
      AttributeElementHandler handler = (AttributeElementHandler) super.clone();
      handler.reader = null;
      return handler;
    } catch (CloneNotSupportedException ex) {
      // Not reached, because the class implements Cloneable and super.clone therefore does not
      // throw.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor in) throws IOException {
  }

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor in) throws IOException {
    // Kept for unbind and resolveRef.
    reader = in;
    net.solbero.core.xml.ParseState levels[] = in.levels;
    int level = in.elementLevel;
    net.solbero.core.xml.ParseState parseState = levels[level];
    net.solbero.core.xml.ElementEventListener handler =
        in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    // A registered spreadsheet handler receives the element id, the element and this handler, and
    // is recorded on the parse state. Without one, the generic listener gets only startElement.
    if (handler != null) {
      ((SpreadsheetEventHandler) handler).handle(parseState.elementId, parseState.element, this);
      parseState.namespaceHandler = handler;
    } else {
      in.eventHandler.startElement(parseState.element);
    }
  }

  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor in) throws IOException {
    net.solbero.core.xml.ParseState levels[] = in.levels;
    int level = in.elementLevel;
    net.solbero.core.xml.ParseState parseState = levels[level];
    net.solbero.core.xml.ElementEventListener handler =
        in.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    // Makes the same choice as sendEvent between the spreadsheet handler and the generic listener.
    if (handler != null) {
      ((SpreadsheetEventHandler) handler).endAttributeElementHandler(parseState.elementId,
                                               parseState.element);
    } else
      in.eventHandler.endElement(parseState.element);
  }

  /**
   * Needs sendEvent to have stored reader first; field and streamState are not used.
   */
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor in, int field,
                            net.solbero.core.xml.StreamState streamState) throws IOException {
    // activates the cursor stored by sendEvent, not the one passed in
    reader.makeActive();
    // Reports false in every case, after the activation.
    return false;
  }

  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor in) throws IOException {
    // Inspects the parent element, one level up from the current one.
    int level = in.elementLevel - 1;
    net.solbero.core.xml.ParseState[] ls = in.levels;
    net.solbero.core.xml.ElementInfo pe = ls[level].element;
    if (!pe.elementEmpty) {
      // Consumes input up to the element end only when the parent has content and the depth is
      // above 2; at depth 2 or less, nothing is read.
      if (in.elementLevel > 2) {
        in.readElementEnd(false);
      }
    }
    // Returns 0 whether or not anything was read.
    return 0;
  }

}
