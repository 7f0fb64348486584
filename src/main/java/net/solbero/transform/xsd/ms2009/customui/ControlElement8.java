/*
 * Reads and writes one element handled under the ms_2009_customui namespace that can carry up to
 * twelve optional attributes. Each attribute is a value field paired with a has-flag, and
 * writeAttributes packs every flagged one into the element's shared buffer. Both write (for a
 * fresh element) and unbind (for the element at the cursor's current level) end by calling
 * writeAttributes. sendEvent must run first, because it stores the cursor in context, which unbind
 * and resolveRef later use. moveNextChild runs a state machine kept in the cursor's ParseState
 * that accepts up to 1000 qualified children of kind 2138 in a row.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

public final class ControlElement8 implements Cloneable, net.solbero.core.xml.CursorState {
  /**
   * Passed to readElementWithMC and supplies taskGroupTaskType in moveNextChild; it is null when
   * the object is built with the no-arg constructor.
   */
  final MS2009CustomUiTransform transform;
  /**
   * unbind does nothing unless this is true; readData clears it, and unbind clears it before
   * rewriting.
   */
  public boolean pendingUnbind;
  public boolean modified;
  private boolean initialized = false;
  public String idValue;
  /**
   * Each has-flag alone decides whether its attribute is written; a flagged attribute whose value
   * is null is written with an empty value.
   */
  public boolean hasId;
  public String idQValue;
  public boolean hasIdQ;
  public String tagValue;
  public boolean hasTag;
  public String idMsoValue;
  public boolean hasIdMso;
  public String insertAfterMsoValue;
  public boolean hasInsertAfterMso;
  public String insertBeforeMsoValue;
  public boolean hasInsertBeforeMso;
  public String insertAfterQValue;
  public boolean hasInsertAfterQ;
  public String insertBeforeQValue;
  public boolean hasInsertBeforeQ;
  /**
   * Written as the text true or false through StringBuffer.append(boolean).
   */
  public boolean visibleValue;
  public boolean hasVisible;
  public boolean hasGetVisible;
  public String getVisibleValue;
  public boolean hasLabel;
  public String labelValue;
  public boolean hasGetLabel;
  public String getLabelValue;
  /**
   * Cursor stored by sendEvent and cleared in clones, so unbind and resolveRef on a clone need
   * sendEvent first.
   */
  public net.solbero.core.xml.XmlCursor context;

  public ControlElement8(MS2009CustomUiTransform transform) {
    this.transform = transform;
  }

  public ControlElement8() {
    this.transform = null;
  }

  /**
   * Reads nothing itself; it only resets pendingUnbind, so a later unbind is skipped until the
   * flag is set again.
   */
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor fc) throws IOException {
    this.pendingUnbind = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  /**
   * Rewrites the attributes of the element at the cursor's current level from these fields, once
   * per pending request. The cursor is passed as the TransformLookup, and the same element serves
   * as the NamespaceResolver.
   */
  @Override
  public final void unbind() throws IOException {
    if(!this.pendingUnbind) {
      return;
    }
    this.pendingUnbind = false;
    net.solbero.core.xml.XmlCursor fc = this.context;
    net.solbero.core.xml.ElementInfo element = fc.levels[fc.elementLevel].element;
    net.solbero.core.xml.ElementInfo removeElement = fc.levels[fc.elementLevel].element;
    // The element's buffer goes to protectBuffer before writeAttributes appends the new attribute
    // text to it.
    fc.protectBuffer(element.buf);
    writeAttributes(fc, removeElement, element);
  }

  /**
   * Builds the element from scratch in element.buf: the name first at offset 0, then a prefix if
   * one is needed, then the attributes.
   */
  @Override
  public final void write(net.solbero.core.xml.TransformLookup tx, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace elementNamespace, String elementName, net.solbero.core.xml.ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(elementName);
    element.elementLength = element.buf.length();
    element.elementNamespace = elementNamespace;
    // This is an identity comparison, so only the very same namespace object as the default gets
    // no prefix. Otherwise the prefix from mapNamespace follows the name in the buffer; for
    // example, the name button (length 6) with prefix x gives prefixOffset 6 and prefixLength 1.
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    } else {
      String writeSetupPrefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(writeSetupPrefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(tx, resolver, element);
  }

  /**
   * Lays out each flagged attribute in a fixed order (id, idQ, tag, idMso, insertAfterMso,
   * insertBeforeMso, insertAfterQ, insertBeforeQ, visible, getVisible, label, getLabel). For each,
   * it appends the value and then the name to element.buf and records both as an offset and a
   * length. The attributes array must have a slot for every flagged attribute, up to 12.
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup tx, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws IOException {
    element.modified = true;
    Object writeSetupNext = null;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute1;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute3;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute5;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute7;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute9;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute11;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute13;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute15;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute17;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute19;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute21;
    net.solbero.core.xml.ElementInfo.AttributeInfo attribute23;
    StringBuffer buf;
    // Restarting the count drops earlier attributes. Slots past the count stay allocated and are
    // reused next time; a new one is created only where a slot is null.
    element.attributeCount = 0;
    if(this.hasId) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute1 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute1.kind = 0;
      buf = element.buf;
      // Example: a buffer of length 10 and idValue btn1 give valueOffset 10, valueLength 4,
      // nameOffset 14 and nameLength 2. A null idValue gives valueLength 0 and nameOffset 10.
      attribute1.valueOffset = buf.length();
      if(this.idValue != null) {
        buf.append(this.idValue);
      }
      attribute1.valueLength = buf.length() - attribute1.valueOffset;
      attribute1.nameOffset = buf.length();
      buf.append("id");
      attribute1.nameLength = buf.length() - attribute1.nameOffset;
      // Every attribute name is written unprefixed, with the unknown namespace marker.
      attribute1.prefixLength = 0;
      attribute1.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasIdQ) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute3 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute3.kind = 0;
      buf = element.buf;
      attribute3.valueOffset = buf.length();
      if(this.idQValue != null) {
        buf.append(this.idQValue);
      }
      attribute3.valueLength = buf.length() - attribute3.valueOffset;
      attribute3.nameOffset = buf.length();
      buf.append("idQ");
      attribute3.nameLength = buf.length() - attribute3.nameOffset;
      attribute3.prefixLength = 0;
      attribute3.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasTag) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute5 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute5.kind = 0;
      buf = element.buf;
      attribute5.valueOffset = buf.length();
      if(this.tagValue != null) {
        buf.append(this.tagValue);
      }
      attribute5.valueLength = buf.length() - attribute5.valueOffset;
      attribute5.nameOffset = buf.length();
      buf.append("tag");
      attribute5.nameLength = buf.length() - attribute5.nameOffset;
      attribute5.prefixLength = 0;
      attribute5.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasIdMso) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute7 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute7.kind = 0;
      buf = element.buf;
      attribute7.valueOffset = buf.length();
      if(this.idMsoValue != null) {
        buf.append(this.idMsoValue);
      }
      attribute7.valueLength = buf.length() - attribute7.valueOffset;
      attribute7.nameOffset = buf.length();
      buf.append("idMso");
      attribute7.nameLength = buf.length() - attribute7.nameOffset;
      attribute7.prefixLength = 0;
      attribute7.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasInsertAfterMso) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute9 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute9.kind = 0;
      buf = element.buf;
      attribute9.valueOffset = buf.length();
      if(this.insertAfterMsoValue != null) {
        buf.append(this.insertAfterMsoValue);
      }
      attribute9.valueLength = buf.length() - attribute9.valueOffset;
      attribute9.nameOffset = buf.length();
      buf.append("insertAfterMso");
      attribute9.nameLength = buf.length() - attribute9.nameOffset;
      attribute9.prefixLength = 0;
      attribute9.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasInsertBeforeMso) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute11 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute11.kind = 0;
      buf = element.buf;
      attribute11.valueOffset = buf.length();
      if(this.insertBeforeMsoValue != null) {
        buf.append(this.insertBeforeMsoValue);
      }
      attribute11.valueLength = buf.length() - attribute11.valueOffset;
      attribute11.nameOffset = buf.length();
      buf.append("insertBeforeMso");
      attribute11.nameLength = buf.length() - attribute11.nameOffset;
      attribute11.prefixLength = 0;
      attribute11.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasInsertAfterQ) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute13 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute13.kind = 0;
      buf = element.buf;
      attribute13.valueOffset = buf.length();
      if(this.insertAfterQValue != null) {
        buf.append(this.insertAfterQValue);
      }
      attribute13.valueLength = buf.length() - attribute13.valueOffset;
      attribute13.nameOffset = buf.length();
      buf.append("insertAfterQ");
      attribute13.nameLength = buf.length() - attribute13.nameOffset;
      attribute13.prefixLength = 0;
      attribute13.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasInsertBeforeQ) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute15 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute15.kind = 0;
      buf = element.buf;
      attribute15.valueOffset = buf.length();
      if(this.insertBeforeQValue != null) {
        buf.append(this.insertBeforeQValue);
      }
      attribute15.valueLength = buf.length() - attribute15.valueOffset;
      attribute15.nameOffset = buf.length();
      buf.append("insertBeforeQ");
      attribute15.nameLength = buf.length() - attribute15.nameOffset;
      attribute15.prefixLength = 0;
      attribute15.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasVisible) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute17 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute17.kind = 0;
      buf = element.buf;
      attribute17.valueOffset = buf.length();
      // No null check is needed here, because the boolean always produces text: true (4
      // characters) or false (5).
      buf.append(this.visibleValue);
      attribute17.valueLength = buf.length() - attribute17.valueOffset;
      attribute17.nameOffset = buf.length();
      buf.append("visible");
      attribute17.nameLength = buf.length() - attribute17.nameOffset;
      attribute17.prefixLength = 0;
      attribute17.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasGetVisible) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute19 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute19.kind = 0;
      buf = element.buf;
      attribute19.valueOffset = buf.length();
      if(this.getVisibleValue != null) {
        buf.append(this.getVisibleValue);
      }
      attribute19.valueLength = buf.length() - attribute19.valueOffset;
      attribute19.nameOffset = buf.length();
      buf.append("getVisible");
      attribute19.nameLength = buf.length() - attribute19.nameOffset;
      attribute19.prefixLength = 0;
      attribute19.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasLabel) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute21 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute21.kind = 0;
      buf = element.buf;
      attribute21.valueOffset = buf.length();
      if(this.labelValue != null) {
        buf.append(this.labelValue);
      }
      attribute21.valueLength = buf.length() - attribute21.valueOffset;
      attribute21.nameOffset = buf.length();
      buf.append("label");
      attribute21.nameLength = buf.length() - attribute21.nameOffset;
      attribute21.prefixLength = 0;
      attribute21.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    if(this.hasGetLabel) {
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute23 = element.attributes[element.attributeCount];
      element.attributeCount = element.attributeCount + 1;
      attribute23.kind = 0;
      buf = element.buf;
      attribute23.valueOffset = buf.length();
      if(this.getLabelValue != null) {
        buf.append(this.getLabelValue);
      }
      attribute23.valueLength = buf.length() - attribute23.valueOffset;
      attribute23.nameOffset = buf.length();
      buf.append("getLabel");
      attribute23.nameLength = buf.length() - attribute23.nameOffset;
      attribute23.prefixLength = 0;
      attribute23.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  /**
   * Shallow copy through Object.clone, so values and flags are carried over as they are. context
   * is cleared so the copy is not bound to the original's cursor. The Error cannot be reached
   * because the class implements Cloneable.
   */
  @Override
  public final Object clone() {
    Object cloneNext;
    try {
      cloneNext = super.clone();
    } catch(CloneNotSupportedException e) {
      throw new Error("Can\'t happen???");
    }
    ControlElement8 xr = (ControlElement8)cloneNext;
    xr.context = null;
    return xr;
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor fc) throws IOException {
  }

  /**
   * Remembers the cursor for unbind and resolveRef, then reports the start of the element. If a
   * handler is registered for ms_2009_customui, it receives this object so it can read the fields,
   * and it is also stored on the ParseState. Otherwise the cursor's generic handler gets
   * startElement.
   */
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor fc) throws IOException {
    this.context = fc;
    net.solbero.core.xml.ParseState state = fc.levels[fc.elementLevel];
    net.solbero.core.xml.ElementEventListener xel = fc.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if(xel != null) {
      ((CustomUiHandler3)xel).start(state.elementId, state.element, this);
      state.namespaceHandler = xel;
    } else {
      fc.eventHandler.startElement(state.element);
    }
  }

  /**
   * Mirrors sendEvent: calls endControlElement on the namespace handler if one is registered,
   * otherwise the generic endElement.
   */
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor fc) throws IOException {
    net.solbero.core.xml.ParseState state = fc.levels[fc.elementLevel];
    net.solbero.core.xml.ElementEventListener xel = fc.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if(xel != null) {
      ((CustomUiHandler3)xel).endControlElement(state.elementId, state.element);
    } else {
      fc.eventHandler.endElement(state.element);
    }
  }

  /**
   * Always returns false. Its only effect is to make the cursor saved by sendEvent active again,
   * so sendEvent must have run on this instance.
   */
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor fc, int index, net.solbero.core.xml.StreamState state) throws IOException {
    net.solbero.core.xml.XmlCursor current = this.context;
    boolean o = false;
    this.context = current;
    this.context.makeActive();
    return o;
  }

  /**
   * Returns 0 when there are no more children; otherwise it loops the state machine until a child
   * is set up and returns the value from setupElement.
   */
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor fc) throws IOException {
    net.solbero.core.xml.ParseState state = fc.levels[fc.elementLevel];
    int result = -1;
    net.solbero.core.xml.ElementInfo childElement = null;
    // When the element one level up is marked empty, nothing is read.
    if(fc.levels[fc.elementLevel - 1].element.elementEmpty) {
      result = 0;
    } else {
      // A null read also ends the children; otherwise the element read is the candidate that the
      // states below examine.
      childElement = fc.readElementWithMC(this.transform, false, 4159, 4160, 4161);
      if(childElement == null) {
        result = 0;
      } else {
        state.inPreorder = false;

        // Loops until result is non-negative. State 0 accepts only the end marker NOELEMENT and
        // passes anything else to invalidElement, which yields the next candidate. State 1 also
        // resets the recovery fields and then, like states 2 and 3, saves elementIndex and starts
        // counting from 0 in state 5. State 4 counts the previously accepted child and falls into
        // state 5.
        while(result < 0) {
          switch(state.elementState) {
          case 0:
            if(childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              result = 0;
            } else {
              childElement = fc.invalidElement(childElement, 4159, 4160, 4161);
            }
            break;
          case 1:
            state.recoveryState = 2;
            state.recoveryIndex = 0;
          case 2:
          case 3:
            state.saveCount2 = state.elementIndex;
            state.elementIndex = 0;
            state.elementState = 5;
            break;
          case 4:
            state.elementIndex = state.elementIndex + 1;
          case 5:
            // After 1000 accepted children, or on any candidate not of kind 2138, the saved index
            // is restored and state 0 takes over, which then rejects anything but NOELEMENT.
            // Example: entering in state 2 with elementIndex 3 saves 3 and accepts a qualified
            // kind-2138 child; on the next call, state 4 moves the count to 1.
            if(state.elementIndex == 1000) {
              state.elementIndex = state.saveCount2;
              state.elementState = 0;
            } else if(childElement.elementKind != 2138) {
              state.elementIndex = state.saveCount2;
              state.elementState = 0;
            } else if(childElement == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              if(fc.hasLogger()) {
                fc.getLogger().logWarning("The element \'" + fc.getFullPath() + "\' ended invalidly");
              }

              if(fc.hasScrubContext()) {
                fc.getScrubContext().hasInvalidXML = true;
              }

              state.elementState = 0;
            } else if(childElement.elementKind != 2138) {
              childElement = fc.invalidElement(childElement, 4159, 4160, 4161);
            } else if(!childElement.qualified) {
              childElement = fc.invalidElement(childElement, 4159, 4160, 4161);
            } else {
              // State 4 makes the next call count this child before it tests the next one.
              state.elementState = 4;
              result = fc.setupElement(2138, this.transform.taskGroupTaskType);
            }
            break;
          default:
            // Any unknown state falls back to 0.
            fc.levels[fc.elementLevel].elementState = 0;
          }
        }
      }
    }

    return result;
  }
}
