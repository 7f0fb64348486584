/*
 * Holds the optional by, from, to, calcmode and valueType attributes of one element, plus a flag
 * for each that records whether it was present. sendEvent stores the cursor in context and reports
 * the element's start. readAttributes and unbind read that stored cursor, so they rely on
 * sendEvent having run first for the same instance. readAttributes copies attribute text out of
 * the element buffer into the public fields, and writeAttributes appends the flagged fields back
 * into an ElementInfo buffer. moveNextChild runs a small state machine over the parse level's
 * elementState: it expects one required child, then an optional second child, then the end of the
 * element.
 */
package net.solbero.transform.xsd.openxml.presentation;

/** 
 * State handler for a presentation animate element with the optional
 * attributes by, from, to, calcmode and valueType.
 */
public final class AnimateHandler implements Cloneable, net.solbero.core.xml.CursorState {
  /** owning transform .  */
  final MsooxPresentationTransform transform;
  /** set while the attributes are bound to this state .  */
  public boolean started;
  /** modification flag .  */
  public boolean modified;
  /** indicates whether this state is initialized .  */
  private boolean initialized = false;
  /** attribute value .  */
  public String by;
  /** flag for optional attribute .  */
  public boolean hasBy;
  /** attribute value .  */
  public String from;
  /** flag for optional attribute .  */
  public boolean hasFrom;
  /** attribute value .  */
  public String to;
  /** flag for optional attribute .  */
  public boolean hasTo;
  /** enum .  */
  public int calcMode;
  /** flag for optional attribute .  */
  public boolean hasCalcMode;
  /** enum .  */
  public int valueType;
  /** flag for optional attribute .  */
  public boolean hasValueType;
  /** local context .  */
  public net.solbero.core.xml.XmlCursor context;
  /**
   * constructor.
   * @param transform
   *          transformation reference
   */
  public AnimateHandler(final MsooxPresentationTransform transform) {
    // Keeps the transform that supplies the enumeration mappers and child types used by
    // readAttributes, writeAttributes and moveNextChild.
    this.transform = transform;
  }
  /**
   * no-arg constructor.
   */
  public AnimateHandler() {
    // Leaves transform null, so any path here that reads transform (enumeration mapping, child
    // setup, reading elements) needs the other constructor.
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
    // Clearing started lets the next readAttributes call parse again instead of returning early,
    // and makes unbind return early until then.
    started = false;
  }
  /**
   * Reset flags before parsing.
   * @param data
   *          local context
   * @throws java.io.IOException
   *           data transfer error
   */
  public final void resetFlags(final net.solbero.core.xml.TransformLookup data) throws java.io.IOException {
    // The one-time step runs on the first reset only; markInitialized merely sets the flag, so
    // later calls skip straight to clearing the flags.
    if (!initialized) {
      markInitialized(data);
    }
    // Presence flags are cleared so attributes missing from the new element do not carry over; the
    // old values stay in the fields but are ignored while their flag is false.
    hasBy = false;
    hasFrom = false;
    hasTo = false;
    hasCalcMode = false;
    hasValueType = false;
  }
  /**
   * Mark attribute flags as initialized.
   * @param data
   *          local context
   * @throws java.io.IOException
   *           data transfer error
   */
  private void markInitialized(final net.solbero.core.xml.TransformLookup data) throws java.io.IOException {
    this.initialized = true;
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
   * Read attributes from current element.
   * @throws java.io.IOException
   *           data transfer error
   */
  public final void readAttributes() throws java.io.IOException {
    // Reading is idempotent while bound: repeated calls keep the parsed values, and any edits made
    // to the public fields, until readData or unbind clears started.
    if (started) {
      return;
    }
    started = true;
    modified = false;
    net.solbero.core.xml.XmlCursor cursor = context;
    // The stored cursor also serves as the TransformLookup that resetFlags receives.
    final net.solbero.core.xml.TransformLookup data = cursor;
    resetFlags(data);
    // Each attribute entry is tagged with a kind code and holds an offset and length into its
    // element's shared buffer rather than its own string.
    net.solbero.core.xml.ElementInfo element = cursor.getElementAttributeIds(transform);
    StringBuffer buf;
    net.solbero.core.xml.ElementInfo.AttributeInfo attributes[];
    int count;
    attributes = element.attributes;
    count = element.attributeCount;
    // Only the first attributeCount entries are valid; the array may hold more slots than that.
    for (int i = 0; i < count; i++) {
      net.solbero.core.xml.ElementInfo.AttributeInfo info = attributes[i];
      buf = info.element.buf;
      int valueOffset = info.valueOffset;
      int valueLength = info.valueLength;
      // The kind code selects the field. Codes not listed fall to default and are dropped, so
      // writeAttributes never writes them back.
      switch (info.kind) {
      case 0xB8:
        hasFrom = true;
        // substring takes end-exclusive bounds, so valueOffset 10 with valueLength 3 copies
        // characters 10, 11 and 12.
        from = buf.substring(valueOffset, valueOffset + valueLength);
        break;
      case 0xB9:
        hasTo = true;
        to = buf.substring(valueOffset, valueOffset + valueLength);
        break;
      case 0xBA:
        hasBy = true;
        by = buf.substring(valueOffset, valueOffset + valueLength);
        break;
      case 0xCC:
        hasCalcMode = true;
        // Enumerated attributes are stored as the int returned by the transform's mapper, not as
        // text; writeAttributes turns the int back into text with unmapEnumeration.
        calcMode = transform.stTLAnimateBehaviorCalcMode.mapEnumeration(buf, valueOffset, valueLength);
        break;
      case 0xCD:
        hasValueType = true;
        valueType = transform.stTLAnimateBehaviorValueType.mapEnumeration(buf, valueOffset, valueLength);
        break;
      default:
        break;
      }
    }
  }
  /**
   * Unbind attributes from local representation.
   * @throws java.io.IOException
   *          data transfer error
   */
  @Override
  public final void unbind() throws java.io.IOException {
    // There is nothing to write back if the attributes were never read or were already unbound.
    if (!started) {
      return;
    }
    // Clearing started before writing means a second unbind call returns at once.
    started = false;
    net.solbero.core.xml.XmlCursor cursor = context;
    net.solbero.core.xml.ElementInfo fcopy = cursor.levels[cursor.elementLevel].element;
    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    // Called on the current level's buffer before writeAttributes appends attribute text to that
    // element.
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
  public final void write(final net.solbero.core.xml.TransformLookup cursor, final net.solbero.core.xml.NamespaceResolver namespaceResolver, final net.solbero.core.xml.XmlNamespace originalNamespace, final String name, 
      final net.solbero.core.xml.ElementInfo element) throws java.io.IOException {
    // elementLength is taken as the whole buffer length, which equals the name's length only when
    // reset leaves buf empty.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = originalNamespace;
    // This is a reference comparison: only the very same namespace instance counts as the default,
    // and then no prefix is recorded.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      final String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
      // The prefix is appended after the name. For example, name "anim" and prefix "p" give
      // prefixOffset 4 and prefixLength 1.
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
  public final void writeAttributes(final net.solbero.core.xml.TransformLookup cursor, final net.solbero.core.xml.NamespaceResolver namespaceResolver, final net.solbero.core.xml.ElementInfo element) 
      throws java.io.IOException {
    // The attribute list restarts at zero. Existing AttributeInfo objects in the array are reused,
    // and only null slots get a fresh newAttribute.
    element.modified = true;
    net.solbero.core.xml.XmlNamespace namespace = null;
    StringBuffer buf = null;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
    element.attributeCount = 0;
    // Attributes are written in a fixed order: by, from, to, calcmode, valueType. With only hasTo
    // and hasCalcMode set, to lands in slot 0, calcmode in slot 1, and attributeCount ends at 2.
    if (hasBy) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      // Written attributes get kind 0 rather than the kind codes read in readAttributes, and carry
      // no prefix.
      attribute.kind = 0;
      buf = element.buf;
      // The value is appended before the name. With buf length 10 and by "1.5", this gives
      // valueOffset 10, valueLength 3, nameOffset 13 and nameLength 2.
      attribute.valueOffset = buf.length();
      // If hasBy is set while by is null, the value is left empty and valueLength is 0.
      if (by != null) {
        buf.append(by);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("by");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasFrom) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      if (from != null) {
        buf.append(from);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("from");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasTo) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      if (to != null) {
        buf.append(to);
      }
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("to");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasCalcMode) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      // The value length is measured from whatever text the mapper appended for the stored int.
      transform.stTLAnimateBehaviorCalcMode.unmapEnumeration(buf, calcMode);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("calcmode");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasValueType) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      transform.stTLAnimateBehaviorValueType.unmapEnumeration(buf, valueType);
      attribute.valueLength = buf.length() - attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("valueType");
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
      // Object.clone makes a shallow copy that shares transform and the string fields. context is
      // dropped, so the copy needs sendEvent before readAttributes or unbind.
      AnimateHandler state = (AnimateHandler) super.clone();
      state.context = null;
      return state;
    }
    catch (CloneNotSupportedException e) {
      // Object.clone throws this exception only for classes that do not implement Cloneable, and
      // this class does.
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
    // The stored cursor is what readAttributes, unbind and resolveRef later read through context.
    context = cursor;
    final net.solbero.core.xml.ParseState state = cursor.levels[cursor.elementLevel];
    // A registered presentation handler gets a typed callback with this state and is remembered in
    // state.namespaceHandler. Without one, the generic startElement receives the raw element.
    net.solbero.core.xml.ElementEventListener namespaceHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (namespaceHandler != null) {
      ((PresentationHandler) namespaceHandler).handleAnimateHandler(state.elementId, state.element, this);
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
    // Mirrors sendEvent: the typed end callback goes to the presentation handler if there is one,
    // otherwise to the generic endElement.
    net.solbero.core.xml.ElementEventListener handler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler) handler).endAnimateHandler(state.elementId, state.element);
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
    // Always returns false. It reactivates the cursor saved by sendEvent, not the cursor argument.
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
    // When the parent level's element is empty there are no children to read, so the method
    // returns 0 at once.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    // A null result ends the call with 0. The same three codes are passed again on every
    // invalidElement call below.
    net.solbero.core.xml.ElementInfo element = cursor.readElementWithMC(transform, false, 0x40EB, 0x40EC, 0x40ED);
    if (element == null) {
      return 0;
    }
    state.inPreorder = false;
    // The loop repeats until a case sets eventType to zero or more. Each invalidElement call
    // supplies a replacement element, which is checked against the same state on the next pass.
    int eventType = -1;
    for (;;) {
      if (eventType >= 0) {
        break;
      }
      switch (state.elementState) {
      // State 0 accepts only the end of the children (NOELEMENT), which yields event 0; any
      // further element goes to invalidElement.
      case 0:
        if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        eventType = 0;
        continue;
      // State 1 records recoveryState 2 and recoveryIndex 0, then falls through into the checks
      // for states 2 and 3.
      case 1:
        state.recoveryState = 2;
        state.recoveryIndex = 0;
      case 2:
      case 3:
        // Ending here means the required first child is missing. A warning is logged if a logger
        // exists, the scrub context is flagged, and the state drops to 0 so the next pass returns
        // 0.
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
        // Both the kind and the qualified flag must match; otherwise the element is handed to
        // invalidElement.
        if (element.elementKind != 0x89A) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        // The state moves to 4 before setupElement, so the next call looks for the optional second
        // child.
        state.elementState = 4;
        {
          eventType = cursor.setupElement(0x89A, transform.commonBehaviorData);
        }
        continue;
      case 4:
        // the second child is optional
        if (element.elementKind != 0x89B) {
          // Any other element, including NOELEMENT, restores elementIndex from saveCount2 and
          // switches to state 0 without consuming it. State 0 then rechecks the same element: the
          // end yields 0, and anything else goes to invalidElement.
          state.elementIndex = state.saveCount2;
          state.elementState = 0;
          continue;
        }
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
        if (element.elementKind != 0x89B) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        if (!element.qualified) {
          element = cursor.invalidElement(element, 0x40EB, 0x40EC, 0x40ED);
          continue;
        }
        // After the optional child, only the end of the element is accepted.
        state.elementState = 0;
        {
          eventType = cursor.setupElement(0x89B, transform.timeAnimateValueList);
        }
        continue;
      default:
        // An unknown state is reset to 0, and the same element is rechecked under state 0's rules.
        cursor.levels[cursor.elementLevel].elementState = 0;
        continue;
      }
    }
    return eventType;
  }
}
