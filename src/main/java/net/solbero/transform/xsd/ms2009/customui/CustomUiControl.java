/*
 * Holds the attribute values of one custom UI control element, each paired with a presence flag,
 * and writes them back into an ElementInfo's shared text buffer. sendEvent stores the reader and
 * passes the start event either to the handler registered for the ms_2009_customui namespace or to
 * the reader's generic handler; sendEndEvent does the same for the end event. unbind and
 * resolveRef work on that stored reader, so sendEvent must run first, and a clone starts with no
 * reader. write resets an element, writes its name and prefix, then calls writeAttributes.
 * moveNextChild walks the child elements with a state machine whose matching states come from
 * stateForElement and whose matches are handed to reader.setupElement with a type taken from the
 * transform.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

public final class CustomUiControl implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * Passed to readElementWithMC and read for the child types in moveNextChild; the no-argument
   * constructor leaves it null, so child matching needs an instance built with a transform.
   */
  final MS2009CustomUiTransform transform;
  /**
   * Set while the element still has to be rewritten by {@link #unbind()}; cleared by
   * {@link #readData} and by {@link #unbind()}.
   */
  public boolean unbindPending;
  /**
   * Flag reported by {@link #isModified()}.
   */
  public boolean modified;
  private boolean active = false;
  /**
   * Each value field is paired with a hasX flag. writeAttributes checks only the flag, so a flag
   * set with a null value still writes the attribute, with an empty value.
   */
  public String idValue;

  public boolean hasId;
  public String idQValue;

  public boolean hasIdQ;
  public String tagValue;

  public boolean hasTag;
  /**
   * Kept as a primitive, so it has no null case; hasVisible alone decides whether writeAttributes
   * emits it.
   */
  public boolean visible;
  public boolean hasVisible;
  public String getVisibleValue;

  public boolean hasGetVisible;
  public String insertAfterMsoValue;

  public boolean hasInsertAfterMso;
  public String insertBeforeMsoValue;

  public boolean hasInsertBeforeMso;
  public String insertAfterQValue;

  public boolean hasInsertAfterQ;
  public String insertBeforeQValue;

  public boolean hasInsertBeforeQ;
  /**
   * Reader the last start event was sent from.
   */
  public net.solbero.core.xml.XmlCursor reader;
  /**
   * Constructs a bean instance.
   */
  public CustomUiControl(MS2009CustomUiTransform transform) {
    // The transform given here supplies the child element types used by moveNextChild.
    this.transform = transform;
  }

  public CustomUiControl() {
    // transform stays null here; see the field comment for what that rules out.
    this.transform = null;
  }

  /**
   * Populates the bean with data from an XML element.
   *
   * @param reader XML reader positioned at the element corresponding to the
   *               bean.
   * @throws IOException If any sort of I/O error occurs.
   */
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    // Reset the unbind flag
    unbindPending = false;
  }

  /**
   * Gets the modified flag.
   *
   * @return <code>true</code> if the control bean was modified,
   *         <code>false</code> otherwise.
   */
  @Override
  public boolean isModified() {
    // Returns the public field as callers last set it; writeAttributes sets element.modified, not
    // this field.
    return modified;
  }

  /**
   * Rewrites the attributes of the current element if an unbind is pending.
   *
   * @throws IOException If any sort of I/O error occurs.
   */
  @Override
  public final void unbind() throws IOException {
    // With no rewrite pending, the buffer is left untouched, so a second call after a completed
    // rewrite does nothing.
    if (!unbindPending) {
      return;
    }
    // Cleared before the rewrite, so if writing throws, the flag stays cleared and the rewrite is
    // not retried.
    unbindPending = false;
    // detach the element being modified and lock it down
    net.solbero.core.xml.XmlCursor reader = this.reader;
    // Uses the reader saved by the last sendEvent and the element at its current level; if
    // sendEvent has not run, or the bean was cloned, this.reader is null here.
    net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
    net.solbero.core.xml.ElementInfo original = reader.levels[reader.elementLevel].element;
    // The element's buffer is protected before any attribute text is appended to it.
    reader.protectBuffer(element.buf);

    writeAttributes(reader, original, element);
  }

  /**
   * Writes the bean as an XML element.
   * <p>
   * Resets the element, writes its name and namespace prefix and then its attributes.
   *
   * @param lookup    Lookup object for DOM transforms.
   * @param resolver  Supplies the namespace mapping.
   * @param namespace Namespace of the element.
   * @param name      Name of the element.
   * @param element   Element that is written into.
   * @throws IOException If any sort of I/O error occurs.
   */
  @Override
  public final void write(final net.solbero.core.xml.TransformLookup lookup, final net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String name, net.solbero.core.xml.ElementInfo element)
      throws IOException {
    // The element is reset first because the name, prefix and attribute texts below are all
    // located by offsets into element.buf.
    element.reset();
    // The name starts at offset 0. elementLength is the whole buffer length, which equals the name
    // length when reset leaves the buffer empty; for example "button" gives 6.
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // A reference comparison: an element in the default namespace is written with no prefix, and
    // prefixLength 0 marks that.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      // The prefix text is appended right after the name. For example, with name "button" and
      // prefix "ns", prefixOffset is 6 and prefixLength is 2.
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    // Attributes are appended after the name and prefix in the same buffer, so their offsets
    // follow those.
    writeAttributes(lookup, resolver, element);
  }

  /**
   * Rebuilds the attribute list from scratch in a fixed order: id, idQ, tag, visible, getVisible,
   * insertAfterMso, insertBeforeMso, insertAfterQ, insertBeforeQ. Each attribute whose flag is set
   * takes the next slot. Its value is appended to element.buf first and its name second, and both
   * are recorded as offset and length. For example, with id "b1" and a buffer 10 long, valueOffset
   * is 10, valueLength 2, nameOffset 12 and nameLength 2.
   */
  public final void writeAttributes(final net.solbero.core.xml.TransformLookup lookup, final net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
      throws IOException {

    // add attributes to the element
    element.modified = true;
    // Points at the slot being filled; each block below sets it again.
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;
    // Resetting the count drops earlier attributes from the list, while their AttributeInfo
    // objects stay in the array for reuse.
    element.attributeCount = 0;
    if (hasId) {
      // Existing slots are reused, and a new one is created only where the array entry is still
      // null.
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      // The value goes in before the name, so valueOffset is always lower than nameOffset for the
      // same attribute.
      attribute.valueOffset = buf.length();
      // A null value with hasId set records valueLength 0, giving an empty attribute value.
      if (idValue != null) {
        buf.append(idValue);
      }
      attribute.valueLength = buf.length() -
          attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("id");
      attribute.nameLength = buf.length() -
          attribute.nameOffset;
      // Every attribute written here gets no prefix and unknownNamespace.
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // Placing this block after the id block is what puts idQ after id in the attribute list.
    if (hasIdQ) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (idQValue != null) {
        buf.append(idQValue);
      }
      attribute.valueLength = buf.length() -
          attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("idQ");
      attribute.nameLength = buf.length() -
          attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasTag) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (tagValue != null) {
        buf.append(tagValue);
      }
      attribute.valueLength = buf.length() -
          attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("tag");
      attribute.nameLength = buf.length() -
          attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // The same pattern, except the value is the primitive field.
    if (hasVisible) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false", so valueLength comes out as 4 or 5.
      buf.append(visible);
      attribute.valueLength = buf.length() -
          attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("visible");
      attribute.nameLength = buf.length() -
          attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // The remaining blocks repeat the id pattern for string attributes, each adding one slot when
    // its flag is set.
    if (hasGetVisible) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (getVisibleValue != null) {
        buf.append(getVisibleValue);
      }
      attribute.valueLength = buf.length() -
          attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("getVisible");
      attribute.nameLength = buf.length() -
          attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // The insertAfterMso and insertBeforeMso pair is written before the insertAfterQ and
    // insertBeforeQ pair.
    if (hasInsertAfterMso) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (insertAfterMsoValue != null) {
        buf.append(insertAfterMsoValue);
      }
      attribute.valueLength = buf.length() -
          attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("insertAfterMso");
      attribute.nameLength = buf.length() -
          attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasInsertBeforeMso) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (insertBeforeMsoValue != null) {
        buf.append(insertBeforeMsoValue);
      }
      attribute.valueLength = buf.length() -
          attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("insertBeforeMso");
      attribute.nameLength = buf.length() -
          attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if (hasInsertAfterQ) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (insertAfterQValue != null) {
        buf.append(insertAfterQValue);
      }
      attribute.valueLength = buf.length() -
          attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("insertAfterQ");
      attribute.nameLength = buf.length() -
          attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // The last block in the fixed order; with all nine flags set, the list ends with nine
    // attributes.
    if (hasInsertBeforeQ) {
      if (element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] =
            element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;
      StringBuffer buf = element.buf;
      attribute.valueOffset = buf.length();
      if (insertBeforeQValue != null) {
        buf.append(insertBeforeQValue);
      }
      attribute.valueLength = buf.length() -
          attribute.valueOffset;
      attribute.nameOffset = buf.length();
      buf.append("insertBeforeQ");
      attribute.nameLength = buf.length() -
          attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }
  /**
   * Clones the bean. This produces a shallow clone whose reader is cleared.
   *
   * @return A clone of the bound bean.
   */
  @Override
  public final Object clone() {
    // super.clone copies every field by reference, so the copy shares transform and the String
    // values and gets its own copies of the flags.
    try {
      // produce a cloned data structure
      CustomUiControl copy = (CustomUiControl)super.clone();
      // The copy drops the reader, so it needs its own sendEvent before unbind or resolveRef can
      // use a reader.
      copy.reader = null;
      return copy;
    } catch (CloneNotSupportedException ex) {
      // The class implements Cloneable, so Object.clone does not throw here.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor reader)
      throws IOException {
  }

  /**
   * Send a start event.
   *
   * @param reader Reader positioned at the event.
   */
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    // Saved for later use by unbind and resolveRef, which read the element at this reader's
    // current level.
    this.reader = reader;

    // The parse state of the element whose start event is being sent.
    net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

    // Looks for a handler registered for the ms_2009_customui namespace.
    net.solbero.core.xml.ElementEventListener eventHandler =
        reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    // A registered handler must be a CustomUiHandler3, or the cast throws ClassCastException. It
    // gets the element id, the element and this bean.
    if (eventHandler != null) {
      ((CustomUiHandler3)eventHandler).start(
          level.elementId, level.element, this);
      // The handler is recorded on the level as its namespace handler.
      level.namespaceHandler = eventHandler;
    } else {
      // With no handler registered for this namespace, the reader's general handler gets a plain
      // start element.
      reader.eventHandler.startElement(level.element);
    }
  }

  /**
   * Send an end event.
   *
   * @param reader Reader positioned at the event.
   */
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
      throws IOException {
    // this.reader is not read or changed here; the end event uses the reader passed in.
    net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

    // The handler is looked up again rather than taken from level.namespaceHandler.
    net.solbero.core.xml.ElementEventListener eventHandler =
        reader.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if (eventHandler != null) {
      ((CustomUiHandler3)eventHandler).endCustomUiControl(level.elementId, level.element);
    } else {
      // Falls back to the general handler's endElement, mirroring the start event.
      reader.eventHandler.endElement(level.element);
    }
  }
  /**
   * Resolve a reference against this bean. Reactivates the stored reader and
   * always returns <code>false</code>.
   *
   * @param reader Reader positioned at the element.
   * @param numRef Number of the reference to resolve.
   * @param refObj Object for which the reference is being resolved.
   * @return <code>false</code>
   */
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int numRef, net.solbero.core.xml.StreamState refObj)
      throws IOException {
    reader = this.reader;
    this.reader = reader;
    // Works on the reader saved by sendEvent, not the one passed in. numRef and refObj are not
    // used, and the result is false in every case.
    this.reader.makeActive();
    return false;
  }

  /**
   * Advance to the next child element.
   * <p>
   * Advances the parse state to the next child element using the state table built into the
   * transformer.
   *
   * @param reader The XML reader.
   * @return The result of setting up the next child element, or 0 if there is none.
   * @throws IOException If any sort of I/O error occurs.
   */
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws IOException {
    // -1 keeps the loop running; a state ends it by setting result, to 0 when no child remains or
    // to setupElement's value for a match.
    int result = -1;
    net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
    // check to see if the current element is empty
    if (reader.levels[reader.elementLevel - 1].element.elementEmpty) {
      return 0;
    }

    // Reads the next child; null means there is none.
    net.solbero.core.xml.ElementInfo element = reader.readElementWithMC(transform, false, 4159, 4160, 4161);
    if (element == null) {
      return 0;
    }

    level.inPreorder = false;
    // Each continue goes back through the switch with the updated state or replacement element.
    while (result < 0) {
      switch (level.elementState) {
        // In state 0 any real element left over is passed to invalidElement, which gives the next
        // element to try. Only NOELEMENT ends the loop, with result 0.
        case 0: // We are done with the children
          if (element != net.solbero.core.xml.ElementInfo.NOELEMENT) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          result = 0;
          continue;
        // States 1 to 3 break out of the switch to the index reset below, which moves the machine
        // to state 5.
        case 1:
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        // Reached on the call after a match; it counts the matched child and then falls through
        // into state 5 with no break.
        case 4: // Waiting for matched element to be handled
          level.elementIndex++;
        case 5:
          // An index of 1000 restores the saved index and ends matching through state 0.
          if (level.elementIndex == 1000) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
          } else {
            // Chooses the state from the element kind. For example, kind 2083 gives 7, and state 7
            // checks the kind and calls setupElement with buttonRegularType.
            level.elementState = stateForElement(reader, element);
          }
          continue;
        case 6:
          // NOELEMENT in a matching state means the parent ended where a child was expected. A
          // warning is logged when a logger exists, the scrub context is marked invalid, and state
          // 0 then returns 0.
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath()
                  + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          // A kind that does not fit this state is passed to invalidElement, and its replacement
          // is checked again in the same state.
          if (element.elementKind != 2093) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          // An unqualified element of the right kind is rejected the same way.
          if (!element.qualified) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          // State 4 is set before setupElement so that the next call counts this child before
          // matching again.
          level.elementState = 4;
          result = reader.setupElement(2093, transform.controlCloneRegularType);
          continue;
        // States 7 to 13 repeat state 6, each with its own element kind and transform type.
        case 7:
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath()
                  + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2083) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          level.elementState = 4;
          result = reader.setupElement(2083, transform.buttonRegularType);
          continue;
        case 8:
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath()
                  + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2096) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          level.elementState = 4;
          result = reader.setupElement(2096, transform.toggleButtonRegularType);
          continue;
        case 9:
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath()
                  + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2095) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          level.elementState = 4;
          result = reader.setupElement(2095, transform.galleryRegularType);
          continue;
        case 10:
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath()
                  + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2099) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          // For kind 2099 the child is set up with the transform's menuRegularType.
          level.elementState = 4;
          result = reader.setupElement(2099, transform.menuRegularType);
          continue;
        case 11:
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath()
                  + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2100) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          level.elementState = 4;
          result = reader.setupElement(2100, transform.dynamicMenuRegularType);
          continue;
        case 12:
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath()
                  + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2098) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          level.elementState = 4;
          result = reader.setupElement(2098, transform.splitButtonRegularType);
          continue;
        case 13:
          if (element == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) {
              reader.getLogger().logWarning("The element '" + reader.getFullPath()
                  + "' ended invalidly");
            }
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2109) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 4159, 4160, 4161);
            continue;
          }
          level.elementState = 4;
          // The last matching state, for kind 2109 and separatorType.
          result = reader.setupElement(2109, transform.separatorType);
          continue;
        // Any other state value returns to state 0; reader.levels[reader.elementLevel] is the same
        // object as level.
        default:
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
      }
      // remember the current index and restart matching from the first element
      level.saveCount2 = level.elementIndex;
      // Only states 1 to 3 reach this point; every other case continues or returns first.
      level.elementIndex = 0;
      level.elementState = 5;
    }
    // 0 when the children are finished or absent, otherwise the value setupElement returned for
    // the matched child.
    return result;
  }
  /**
   * Maps the eight accepted element kinds to matching states 6 to 13; reader is not used.
   */
  private int stateForElement(net.solbero.core.xml.XmlCursor reader, net.solbero.core.xml.ElementInfo element)
      throws IOException {
    switch (element.elementKind) {
      case 2093:
        return 6;
      case 2083:
        return 7;
      case 2096:
        return 8;
      case 2095:
        return 9;
      case 2099:
        return 10;
      case 2100:
        return 11;
      case 2098:
        return 12;
      case 2109:
        return 13;
    }
    // Any other kind gives state 0, where a real element is passed to invalidElement.
    return 0;
  }
}
