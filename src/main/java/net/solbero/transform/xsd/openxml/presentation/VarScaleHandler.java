package net.solbero.transform.xsd.openxml.presentation;

/** 
 * State handler for a presentation element with an optional varScale
 * attribute and CT_Scale2D / CT_Point2D children.
 */
public final class VarScaleHandler implements Cloneable, net.solbero.core.xml.CursorState {
  /** owning transform .  */
  final MsooxPresentationTransform transform;
  /** set while the attributes are bound to this state .  */
  public boolean started;
  /** modification flag .  */
  public boolean modified;
  /** indicates whether this state is initialized .  */
  private boolean loaded = false;
  /** boolean attribute .  */
  public boolean varScale;
  /** flag for optional attribute .  */
  public boolean hasVarScale;
  /** local context .  */
  public net.solbero.core.xml.XmlCursor context;
  /**
   * constructor.
   * @param transform
   *          transformation reference
   */
  public VarScaleHandler(final MsooxPresentationTransform transform) {
    this.transform = transform;
  }
  /**
   * no-arg constructor.
   */
  public VarScaleHandler() {
    this.transform = null;
  }
  /**
   * Mark the attributes as not bound.
   * @param cursor
   *          context cursor
   * @throws java.io.IOException
   *           data transfer error
   */
  @Override
  public final void readData(final net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    started = false;
  }
  /**
   * modification flag.
   * @return flag
   */
  @Override
  public boolean isModified() {
    return modified;
  }
  /**
   * Unbind attributes from local representation.
   * @throws java.io.IOException
   *          data transfer error
   */
  @Override
  public final void unbind() throws java.io.IOException {
    // This does nothing unless the attributes are currently bound. Clearing started first means a
    // repeated call does not write the attributes twice.
    if (!started) {
      return;
    }
    started = false;
    net.solbero.core.xml.XmlCursor cursor = context;
    net.solbero.core.xml.ElementInfo fcopy = cursor.levels[cursor.elementLevel].element;
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(fcopy.buf);
    writeAttributes(cursor, element, fcopy);
  }
  /**
   * Write element to buffer.
   * @param cursor
   *          context data
   * @param namespaceResolver
   *          namespace context
   * @param originalNamespace
   *          namespace
   * @param name
   *          element name
   * @param element
   *          element buffer
   * @throws java.io.IOException
   *           data transfer error
   */
  @Override
  public final void write(final net.solbero.core.xml.TransformLookup cursor,
      final net.solbero.core.xml.NamespaceResolver namespaceResolver,
      final net.solbero.core.xml.XmlNamespace originalNamespace,
      final String name,
      final net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    // The element is rebuilt in its buffer: the name comes first at offset 0, and an optional
    // prefix follows it.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = originalNamespace;
    // Namespaces are compared by reference. An element in the default namespace gets a prefix
    // length of 0 and no prefix text.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(cursor, namespaceResolver, element);
  }
  /**
   * Write attributes to buffer.
   * @param cursor
   *          context cursor
   * @param namespaceResolver
   *          namespace context
   * @param element
   *          element buffer
   * @throws java.io.IOException
   *           data transfer error
   */
  public final void writeAttributes(
      final net.solbero.core.xml.TransformLookup cursor,
      final net.solbero.core.xml.NamespaceResolver namespaceResolver,
      final net.solbero.core.xml.ElementInfo element)
      throws java.io.IOException {
    // Rebuilds the attribute list from scratch. The count is reset to 0 and AttributeInfo slots
    // are reused, being allocated only when a slot is still null.
    element.modified = true;
    net.solbero.core.xml.XmlNamespace namespace = null;
    StringBuffer buf;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
    element.attributeCount = 0;
    // The attribute is written only when hasVarScale is set, so an absent optional attribute stays
    // absent on output.
    if (hasVarScale) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      buf = element.buf;
      // Value and name are appended to the shared element buffer and recorded as offset and length
      // pairs. For a true value appended at length 10, the value occupies offsets 10 to 13 (length
      // 4) and the name starts at 14.
      attribute.valueOffset = buf.length();
      // Appending a boolean writes the text true or false.
      buf.append(varScale);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("varScale");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }
  /** 
   * clone state.
   */
  @Override
  public final Object clone() {
    try {
      // This is a shallow copy that shares the transform and attribute values. The context cursor
      // is cleared so the copy does not keep the parse position of the original.
      VarScaleHandler state = (VarScaleHandler) super.clone();
      state.context = null;
      return state;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  /**
   * set previously loaded variables.
   * @param cursor
   *          cursor context
   * @throws java.io.IOException
   *           data transfer error
   */
  @Override
  public void setVariables(final net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
  }
  /**
   * Send start event for the current element.
   * @param cursor
   *          local context
   * @throws java.io.IOException
   *           data transfer error
   */
  @Override
  public final void sendEvent(final net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    // The cursor is stored for later use by unbind and resolveRef, so this method must run before
    // either of them.
    context = cursor;
    final net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    // When a presentation namespace listener is registered, it receives the typed start callback,
    // and it is remembered on the parse state. Otherwise the generic element event is sent.
    if (namespaceHandler != null) {
      ((PresentationHandler) namespaceHandler).handleCommonViewPropertiesHandler(state.elementId, state.element, this);
      state.namespaceHandler = namespaceHandler;
    }
    else {
      cursor.eventHandler.startElement(state.element);
    }
  }
  /**
   * Send end event for the current element.
   * @param cursor
   *          local context
   * @throws java.io.IOException
   *           data transfer error
   */
  @Override
  public final void sendEndEvent(final net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    final net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler) handler).endCommonViewPropertiesHandler(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  /**
   * resolve references.
   * @param cursor
   *          local context
   * @param refsOnly
   *          references only
   * @return a boolean.
   * @throws java.io.IOException
   *           error during IO processing
   */
  @Override
  public boolean resolveRef(final net.solbero.core.xml.XmlCursor cursor, final int refsOnly, net.solbero.core.xml.StreamState streamState) throws java.io.IOException {
    net.solbero.core.xml.XmlCursor oldCursor = context;
    boolean result = false;
    context = oldCursor;
    context.makeActive();
    return result;
  }
  /**
   * Call child events.
   * @param cursor
   *          local context
   * @throws java.io.IOException
   *           data transfer error
   */
  @Override
  public final int moveNextChild(final net.solbero.core.xml.XmlCursor cursor) throws java.io.IOException {
    final net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    // An empty parent element, such as a self-closing tag, cannot have children, so no read is
    // attempted and 0 signals that there are no more children.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    // Reads the next child, honoring markup-compatibility content. A null result ends child
    // processing with event type 0, the same as the empty-parent case.
    net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(transform, false, 0x40EB, 0x40EC, 0x40ED);
    if (element == null) {
      return 0;
    }
    state.inPreorder = false;
    int eventType = -1;
    // Loops until a state sets a non-negative event type. Each invalid element is replaced through
    // invalidElement and the same state runs again, so the loop only ends by reaching state 0 with
    // NOELEMENT or by setting up one of the two expected children.
    for (;;) {
      if (eventType >= 0) {
        break;
      }
      switch (state.elementState) {
      // State 0 means no more children are expected. Anything other than NOELEMENT is passed to
      // invalidElement, and only the end of the parent yields event 0.
      case 0:
        if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        eventType = 0;
        continue;
      // State 1 is the first visit. It records recovery state 2 and then falls through on purpose
      // into the check for the first child, so that this assignment happens only once.
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
      case 2:
      case 3:
        // Reaching the end of the parent while the first child is still required is logged, marks
        // the scrub context as invalid XML when one exists, and drops to state 0, which then
        // returns 0.
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 0xA26) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        // The element kind must match and the element must also be namespace-qualified. An
        // unqualified element with the right local name is still treated as invalid.
        if (!element.qualified) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        // The state is advanced before setupElement runs, so the next call to this method expects
        // the second child.
        state.elementState = 4;
        {
          // The foreign DrawingML type is resolved lazily on first use and then cached on the
          // shared transform, so later handlers reuse it.
          if (transform.scale2DType == null) {
            transform.scale2DType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Scale2D");
          }
          eventType = cursor.setupElement(0xA26, transform.scale2DType);
        }
        continue;
      case 4:
        // In state 4 the second child is also required. Ending here is reported the same way as a
        // missing first child.
        if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
          if (cursor.hasLogger()) {
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          }
          if (cursor.hasScrubContext()) {
            cursor.getScrubContext().hasInvalidXML = true;
          }
          state.elementState = 0;
          continue;
        }
        if (element.elementKind != 0x8B1) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        // Once the second child has been accepted, no further children are allowed: state 0
        // rejects anything except the end of the parent.
        state.elementState = 0;
        {
          if (transform.point2DType == null) {
            transform.point2DType = cursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_Point2D");
          }
          eventType = cursor.setupElement(0x8B1, transform.point2DType);
        }
        continue;
      // An unknown state is reset to 0, so the element is then treated as finished.
      default:
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }
    }
    return eventType;
  }
}
