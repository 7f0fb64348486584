/*
 * Reads and writes an element of the drawing-diagram namespace that carries a uniqueId attribute
 * and optional minVer and resId attributes. Its children come in a fixed order: one or more of
 * kind 2027, one or more of kind 2028, then an optional 2029 and an optional 2025 extension list.
 * sendEvent binds the cursor and passes the start to a namespace listener or the generic handler.
 * moveNextChild then walks the children one call at a time and keeps its position in the
 * ParseState of the cursor's current level. write and unbind rebuild the element's name and
 * attribute records in its buffer from this handler's fields.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

public final class DrawingModelHandler implements Cloneable, net.solbero.core.xml.CursorState {

  public boolean needsUnbind;
  public boolean modified;
  private boolean initialized = false;
  /**
   * Written as the uniqueId attribute on every write, with an empty value when null.
   */
  public String uniqueId;
  public String minVersion;
  /**
   * minVersion is written as minVer only when this flag is set, and with an empty value if it is
   * still null.
   */
  public boolean hasMinVersion;

  public int resId;
  /**
   * resId is written, as decimal text, only when this flag is set.
   */
  public boolean hasResId;

  /**
   * The cursor bound by sendEvent; unbind and resolveRef read it, so sendEvent has to come first.
   */
  public net.solbero.core.xml.XmlCursor reader;
  /**
   * Supplies the child types and the cached extension-list type; the empty constructor leaves it
   * null, and moveNextChild dereferences it.
   */
  final DrawingDiagramTransform transform;

  public DrawingModelHandler(DrawingDiagramTransform transform) {
    super();
    this.transform = transform;
  }

  // Empty Constructor
  public DrawingModelHandler() {
    super();
    this.transform = null;
  }

  public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    needsUnbind = false;

  }

  public boolean isModified() {
    return modified;
  }

  public final void unbind() throws java.io.IOException {
    // The flag is cleared before rewriting, so only the first unbind after a request does any
    // work.
    if (!needsUnbind)
      return;
    needsUnbind = false;

    final net.solbero.core.xml.XmlCursor in = reader;

    final net.solbero.core.xml.ElementInfo nx = in.levels[in.elementLevel].element;
    final net.solbero.core.xml.ElementInfo t = in.levels[in.elementLevel].element;

    // The element's buffer is protected before its attribute records are appended to it again.
    in.protectBuffer(nx.buf);
    writeAttributes(in, t, nx);

  }

  public final void write(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver defaultNS,
      net.solbero.core.xml.XmlNamespace elementNamespace, String name, net.solbero.core.xml.ElementInfo nx)
      throws java.io.IOException {

    final net.solbero.core.xml.ElementInfo ps = nx;

    // The element name starts at offset 0 of the buffer; a prefix, when the namespace differs by
    // reference from the default, is appended right after the name.
    ps.reset();
    ps.elementOffset = 0;

    final StringBuffer buf0 = ps.buf;
    buf0.append(name);
    ps.elementLength = buf0.length() - ps.elementOffset;

    ps.elementNamespace = elementNamespace;
    if (ps.elementNamespace == ps.defaultNamespace) {
      ps.prefixLength = 0;
    } else {
      final String prefix = ps.mapNamespace(ps.elementNamespace, defaultNS);
      ps.prefixOffset = buf0.length();
      buf0.append(prefix);
      ps.prefixLength = buf0.length() - ps.prefixOffset;
    }
    writeAttributes(lookup, defaultNS, nx);
  }

  public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup, net.solbero.core.xml.NamespaceResolver resolver,
      net.solbero.core.xml.ElementInfo t) throws java.io.IOException {
    final net.solbero.core.xml.ElementInfo ps = t;

    final net.solbero.core.xml.ElementEventListener handler = null;

    ps.modified = true;

    // Records are rewritten from the first slot; a slot is created with newAttribute only while it
    // is still null, otherwise it is reused.
    ps.attributeCount = 0;

    if (ps.attributes[ps.attributeCount] == null)
      ps.attributes[ps.attributeCount] = ps.newAttribute();
    final net.solbero.core.xml.ElementInfo.AttributeInfo na = ps.attributes[ps.attributeCount++];
    na.kind = 0;
    final StringBuffer buf0 = ps.buf;
    // Each value is appended before its name. Example: with the buffer at length 8 and uniqueId
    // "ab", valueOffset is 8, valueLength 2, nameOffset 10 and nameLength 8.
    na.valueOffset = buf0.length();

    if (uniqueId != null)
      buf0.append(uniqueId);

    na.valueLength = buf0.length() - na.valueOffset;
    na.nameOffset = buf0.length();
    buf0.append("uniqueId");
    na.nameLength = buf0.length() - na.nameOffset;
    na.prefixLength = 0;
    // Attributes get no prefix and the unknown namespace.
    na.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;

    // Attributes are written in the order uniqueId, minVer, resId, so attributeCount ends at 1, 2
    // or 3.
    if (hasMinVersion) {
      if (ps.attributes[ps.attributeCount] == null)
        ps.attributes[ps.attributeCount] = ps.newAttribute();
      final net.solbero.core.xml.ElementInfo.AttributeInfo na2 = ps.attributes[ps.attributeCount++];
      na2.kind = 0;
      final StringBuffer buf = ps.buf;
      na2.valueOffset = buf.length();

      if (minVersion != null)
        buf.append(minVersion);

      na2.valueLength = buf.length() - na2.valueOffset;
      na2.nameOffset = buf.length();
      buf.append("minVer");
      na2.nameLength = buf.length() - na2.nameOffset;
      na2.prefixLength = 0;
      na2.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasResId) {
      if (ps.attributes[ps.attributeCount] == null)
        ps.attributes[ps.attributeCount] = ps.newAttribute();
      final net.solbero.core.xml.ElementInfo.AttributeInfo na3 = ps.attributes[ps.attributeCount++];
      na3.kind = 0;
      final StringBuffer buf = ps.buf;
      na3.valueOffset = buf.length();

      // StringBuffer.append(int) writes decimal digits; for example, 42 gives a valueLength of 2.
      buf.append(resId);

      na3.valueLength = buf.length() - na3.valueOffset;
      na3.nameOffset = buf.length();
      buf.append("resId");
      na3.nameLength = buf.length() - na3.nameOffset;
      na3.prefixLength = 0;
      na3.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    try {
      final DrawingModelHandler newobj = (DrawingModelHandler) super.clone();
      // The shallow copy shares transform and the attribute fields; its reader is cleared, so the
      // copy needs its own sendEvent.
      newobj.reader = null;
      return newobj;
    } catch (final CloneNotSupportedException cnse) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
  }

  // Simple handling
  public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    this.reader = reader;
    final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementEventListener nsHandler = reader
        .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
    // A non-null listener must be a DiagramElementHandler2, or the cast throws; it is stored on
    // the ParseState.
    if (nsHandler != null) {
      ((DiagramElementHandler2) nsHandler).handle(ps.elementId, ps.element, this);
      ps.namespaceHandler = nsHandler;
    } else
      reader.eventHandler.startElement(ps.element);
  }

  // Simple handling
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
    final net.solbero.core.xml.ElementEventListener nsHandler = reader
        .getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
    if (nsHandler != null) {
      ((DiagramElementHandler2) nsHandler).visitDrawingModelHandler(ps.elementId, ps.element);
    } else
      reader.eventHandler.endElement(ps.element);
  }

  // Simple handling
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int attnum, net.solbero.core.xml.StreamState ss)
      throws java.io.IOException {
    // ok is never reassigned, so the result is always false.
    boolean ok = false;

    // the cursor bound by sendEvent is reactivated, not the one passed in
    this.reader.makeActive();

    return ok;
  }

  // Simple handling
  public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {
    int ret = -1;
    final net.solbero.core.xml.ParseState ps = reader.levels[reader.elementLevel];
    // Needs elementLevel of at least 1; an empty parent ends the walk with 0 before anything is
    // read.
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
      return 0;

    net.solbero.core.xml.ElementInfo nx = reader.readElementWithMC(transform, false, 12389, 12390, 12391);
    if (nx == null)
      return 0;
    ps.inPreorder = false;

    // Trace for children 2027, 2027, 2028, 2025. Call 1 goes from state 2 to 5 and sets up 2027
    // (state 4). Call 2 moves the index to 1 and sets up the second 2027. Call 3 sees 2028 with
    // index 2, so it goes through 6 to 8 and sets it up (state 7). Call 4 sees 2025, passes
    // through 9 to 10 and sets it up (state 0). Call 5 gets the end and returns 0.
    while (ret < 0) {
      switch (ps.elementState) {
      case 0:
        // only the end of the element is valid here
        if (nx != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          // invalidElement hands back the next element, and the same state is tried again.
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        ret = 0;
        continue;
      case 1:
        // State 1 starts recovery tracking, then shares the start of states 2 and 3.
        ps.recoveryState = 2;
        ps.recoveryIndex = 0;
      case 2:
      case 3:
        ps.saveCount2 = ps.elementIndex;
        ps.elementIndex = 0;
        ps.elementState = 5;
        break;
      case 4:

        ps.elementIndex++;
        // fallthru
      case 5:
        // At least one 2027 is required. At index 0 any other kind is an error, while from index 1
        // it ends the run and moves to state 6 with the saved index restored.
        if (ps.elementIndex >= 1 && nx.elementKind != 2027) {
          ps.elementIndex = ps.saveCount2;
          ps.elementState = 6;
          continue;
        }
        // When the element ends before a required child, a warning is logged and the scrub context
        // is flagged with invalid XML. After that only the end is accepted.
        if (nx == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          ps.elementState = 0;
          continue;
        }
        if (nx.elementKind != 2027) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        // An unqualified element of a matching kind is rejected like a wrong kind.
        if (!nx.qualified) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        ps.elementState = 4;

        ret = reader.setupElement(2027, transform.ctCtName);
        break;
      case 6:
        // Starts the 2028 run the same way states 2 and 3 start the 2027 run.
        ps.saveCount2 = ps.elementIndex;
        ps.elementIndex = 0;
        ps.elementState = 8;
        break;
      case 7:

        ps.elementIndex++;
        // fallthru
      case 8:
        // Same rule as the 2027 run: the first 2028 is required, and later ones are optional.
        if (ps.elementIndex >= 1 && nx.elementKind != 2028) {
          ps.elementIndex = ps.saveCount2;
          ps.elementState = 9;
          continue;
        }
        if (nx == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          ps.elementState = 0;
          continue;
        }
        if (nx.elementKind != 2028) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        if (!nx.qualified) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        ps.elementState = 7;

        ret = reader.setupElement(2028, transform.ctCtDescription);
        break;
      case 9:
        // 2029 is optional. Any other kind moves to state 10 without error, and an accepted one
        // also moves to 10, so at most one is taken.
        if (nx.elementKind != 2029) {
          ps.elementIndex = ps.saveCount2;
          ps.elementState = 10;
          continue;
        }
        if (nx == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          ps.elementState = 0;
          continue;
        }
        if (nx.elementKind != 2029) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        if (!nx.qualified) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        ps.elementState = 10;

        ret = reader.setupElement(2029, transform.ctCtCategories);
        break;
      case 10:
        // 2025 is optional and taken at most once; after it, or in its absence, only the end is
        // accepted.
        if (nx.elementKind != 2025) {
          ps.elementIndex = ps.saveCount2;
          ps.elementState = 0;
          continue;
        }
        if (nx == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (reader.hasLogger())
            reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
          if (reader.hasScrubContext())
            reader.getScrubContext().hasInvalidXML = true;
          ps.elementState = 0;
          continue;
        }
        if (nx.elementKind != 2025) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        if (!nx.qualified) {
          nx = reader.invalidElement(nx, 12389, 12390, 12391);
          continue;
        }
        ps.elementState = 0;
        // the extension list type is resolved lazily on first use
        if (transform.officeArtExtensionListType == null)
          transform.officeArtExtensionListType = reader.getForeignType(
              "http://schemas.openxmlformats.org/drawingml/2006/main",
              "CT_OfficeArtExtensionList");
        // The resolved type is stored on the transform, so every handler built with that transform
        // reuses it.
        ret = reader.setupElement(2025, transform.officeArtExtensionListType);
        break;
      default:
        // An unknown state falls back to 0, which accepts only the element's end.
        reader.levels[reader.elementLevel].elementState = 0;
        continue;
      }
    }
    return ret;
  }
}
