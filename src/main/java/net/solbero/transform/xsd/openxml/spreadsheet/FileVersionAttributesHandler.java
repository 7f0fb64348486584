/*
 * Serves as the cursor state for a spreadsheet element that carries only five optional string
 * attributes, each written only when its own has flag is set. sendEvent binds the cursor and
 * passes this handler to the spreadsheet event handler, or to the generic handler when none is
 * registered; sendEndEvent does the same for the end tag. write lays the name and prefix into the
 * element buffer and then calls writeAttributes, which appends each enabled attribute as a value
 * followed by a name. unbind repeats writeAttributes on the bound element while pending is set.
 * moveNextChild never sets up a child; it only consumes the end tag when needed.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

public final class FileVersionAttributesHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
  private boolean enabled = false;
  final MsooxSpreadsheetTransform transform;
  /**
   * When true, unbind writes the attributes back into the current element; readData and unbind
   * both clear it.
   */
  public boolean pending;
  public boolean modified;
  /**
   * With hasAppName set but a null value, the attribute is still emitted with an empty value of
   * length 0; the same rule applies to the four fields below.
   */
  public java.lang.String appName;

  public boolean hasAppName;
  public java.lang.String lastEdited;

  public boolean hasLastEdited;
  public java.lang.String lowestEdited;

  public boolean hasLowestEdited;
  public java.lang.String rupBuild;

  public boolean hasRupBuild;
  public java.lang.String codeName;

  public boolean hasCodeName;
  /**
   * Set by sendEvent and cleared on clones; unbind and resolveRef depend on it.
   */
  public net.solbero.core.xml.XmlCursor context;

  public FileVersionAttributesHandler() {
    this.transform = null;
  }

  public FileVersionAttributesHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public boolean isModified() {
    return modified;
  }
  public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    pending = false;
  }
  public final void unbind() throws java.io.IOException {
    if (pending) {
      pending = false;
      final net.solbero.core.xml.XmlCursor context = this.context;
      final net.solbero.core.xml.ElementInfo startElement;
      final net.solbero.core.xml.ElementInfo element;
      startElement = context.levels[context.elementLevel].element;
      element = context.levels[context.elementLevel].element;
      // Protects the buffer before attribute text is appended to it.
      context.protectBuffer(startElement.buf);
      writeAttributes(context, element, startElement);
    }
  }
  /**
   * Rebuilds the element from scratch: the local name goes at offset 0, and a prefix follows it
   * only when the namespace object differs from the default.
   */
  public final void write(net.solbero.core.xml.TransformLookup parser, net.solbero.core.xml.NamespaceResolver namespace, net.solbero.core.xml.XmlNamespace elementNamespace, java.lang.String elementLocalName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementLocalName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final java.lang.String prefix;
      // mapNamespace supplies the prefix text for the namespace through the given resolver.
      prefix = element.mapNamespace(element.elementNamespace, namespace);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(parser, namespace, element);
  }
  public final void writeAttributes(net.solbero.core.xml.TransformLookup parser, net.solbero.core.xml.NamespaceResolver namespace, net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    element.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
    // Attributes are emitted in a fixed order (appName, lastEdited, lowestEdited, rupBuild,
    // codeName) and packed from slot 0; with only hasLastEdited and hasCodeName set, they land in
    // slots 0 and 1.
    element.attributeCount = 0;
    if (hasAppName) {
      // Slots are allocated lazily and reused on later writes.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final java.lang.StringBuffer buf;
      buf = element.buf;
      // Value first, then name: with the buffer at length 8 and appName abc, the value covers 8 to
      // 10 and the name appName covers 11 to 17 (length 7).
      attribute.valueOffset = buf.length();
      if (appName != null) {
        buf.append(appName);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("appName");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      // prefixLength 0 means no prefix text is stored for this attribute.
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // Each block below repeats the appName layout with its own flag, value and name, continuing at
    // the next free slot.
    if (hasLastEdited) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final java.lang.StringBuffer buf;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      // A null value leaves valueLength at 0, while the name is still appended.
      if (lastEdited != null) {
        buf.append(lastEdited);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("lastEdited");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasLowestEdited) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final java.lang.StringBuffer buf;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      if (lowestEdited != null) {
        buf.append(lowestEdited);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("lowestEdited");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // rupBuild is handled as a string; its value is copied without checks.
    if (hasRupBuild) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final java.lang.StringBuffer buf;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      if (rupBuild != null) {
        buf.append(rupBuild);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("rupBuild");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // The last optional attribute; when every flag is false, attributeCount stays 0.
    if (hasCodeName) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      final java.lang.StringBuffer buf;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      if (codeName != null) {
        buf.append(codeName);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("codeName");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }
  public final java.lang.Object clone() {
    try {
      final FileVersionAttributesHandler copy;
      copy = (FileVersionAttributesHandler) super.clone();
      // Clones keep the attribute values and flags but must be rebound by sendEvent.
      copy.context = null;
      return copy;
    }
    catch (java.lang.CloneNotSupportedException ex) {
      // Unreachable because the class implements Cloneable.
      throw new java.lang.Error("Can't happen???");
    }
  }
  public void setVariables(final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
  }
  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    this.context = context;
    final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    // The listener registered for the spreadsheet namespace takes precedence over the cursor's
    // generic event handler.
    final net.solbero.core.xml.ElementEventListener namespace = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (namespace != null) {
      final SpreadsheetEventHandler namespace2 = (SpreadsheetEventHandler)namespace;
      namespace2.handle(level.elementId, level.element, this);
      // Stored on the level only when the namespace listener handled the start.
      level.namespaceHandler = namespace;
    } 
    else {
      context.eventHandler.startElement(level.element);
    }
  }
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    final net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    final net.solbero.core.xml.ElementEventListener namespace = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);
    if (namespace != null) {
      final SpreadsheetEventHandler namespace2 = (SpreadsheetEventHandler)namespace;
      // End notification that mirrors the start path chosen in sendEvent.
      namespace2.endFileVersionAttributesHandler(level.elementId, level.element);
    } 
    else {
      context.eventHandler.endElement(level.element);
    }
  }
  public boolean resolveRef(final net.solbero.core.xml.XmlCursor context, final int n, final net.solbero.core.xml.StreamState reference) throws java.io.IOException {
    // Reactivates the context bound by sendEvent, not the one passed in
    this.context.makeActive();
    return false;
  }
  public final int moveNextChild (final net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
    // A self-closing parent has no end tag to consume.
    if (!context.levels[context.elementLevel - 1].element.elementEmpty) {
      // The end tag is read only when elementLevel is above 2; every path returns 0, so no child
      // element is ever set up.
      if (context.elementLevel > 2) {
        context.readElementEnd(false);
      }
    }
    return 0;
  }
}
