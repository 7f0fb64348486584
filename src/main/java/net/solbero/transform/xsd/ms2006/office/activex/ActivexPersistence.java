package net.solbero.transform.xsd.ms2006.office.activex;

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

/**
 * Cursor type for an ActiveX element with persistence and relationship id attributes.
 */
public final class ActivexPersistence implements Cloneable, CursorState {
  /**
   * Null when built with the no-argument constructor, so loadAttributes and writeAttributes then
   * fail on the first transform lookup.
   */
  final MS2006OfficeActivexTransform transform;

  /**
   * Construct the handler.
   *
   * @param transform The transform object
   */
  public ActivexPersistence(MS2006OfficeActivexTransform transform) {
    super();
    this.transform = transform;
  }

  /**
   * Whether the attributes are loaded.
   */
  public boolean bound;

  /**
   * Whether the attributes were modified.
   */
  public boolean modified;

  /**
   * Whether the persistence attribute is present.
   */
  public boolean hasEnumValue;

  /**
   * The persistence attribute value.
   */
  public int enumValue;

  /**
   * Whether the relationship id attribute is present.
   */
  public boolean hasIdValue;

  /**
   * The relationship id attribute value.
   */
  public String idValue;

  /**
   * Set by sendEvent and used later by loadAttributes, unbind and resolveRef; a clone starts with
   * no cursor until sendEvent runs on it.
   */
  XmlCursor reader;

  private boolean initialized = false;

  /**
   * Constructor.
   */
  public ActivexPersistence() {
    transform = null;
  }

  // ********************************************************************/
  @Override
  public final void readData(XmlCursor reader) throws IOException {
    // Only clears the loaded flag, so the next loadAttributes reparses the attributes from the
    // cursor's current element.
    bound = false;
  }

  /**
   * Reset the attribute flags.
   *
   * @param reader
   * @throws IOException
   */
  public final void resetFlags(TransformLookup reader) throws IOException {
    // The initialized step runs once per instance; both presence flags are cleared on every call
    // so no value carries over from an earlier element.
    if (!initialized) {
      markInitialized(reader);
    }
    hasEnumValue = false;
    hasIdValue = false;
  }

  /**
   * Mark the formatter as initialized
   *
   * @param reader
   * @throws IOException
   */
  private void markInitialized(TransformLookup reader) throws IOException {
    initialized = true;
  }

  /**
   * Check whether the formatter is modified.
   */
  @Override
  public boolean isModified() {
    return modified;
  }

  /**
   * Load the attributes.
   *
   * @throws IOException
   */
  public final void loadAttributes() throws IOException {
    // Repeated calls are no-ops until readData or unbind clears bound, so edits made to the fields
    // are not overwritten by a reparse.
    if (bound) return;
    bound = true;
    modified = false;

    XmlCursor reader = this.reader;
    resetFlags(reader);
    // Attribute kinds come from the transform's getKind, which adds a per-namespace offset to the
    // name id.
    ElementInfo elements = reader.getElementAttributeIds(transform);
    for (int i = 0; i < elements.attributeCount; i++) {
      ElementInfo.AttributeInfo attribute = elements.attributes[i];
      StringBuffer buf = attribute.element.buf;
      int offset = attribute.valueOffset;
      int length = attribute.valueLength;
      switch (attribute.kind) {
        // With a duplicate attribute the later one wins, because each match overwrites the value
        // and sets the flag again.
        case 2006: // persistence
          hasEnumValue = true;
          enumValue = transform.persistenceType.mapEnumeration(buf, offset, length);
          break;
        case 4005: // id
          hasIdValue = true;
          // The id is copied out as its own String, so later edits to the element buffer do not
          // change it.
          idValue = buf.substring(offset, offset + length);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Unbind the formatters.
   *
   * @throws IOException
   */
  @Override
  public final void unbind() throws IOException {
    // Nothing is rewritten unless loadAttributes ran since the last unbind or readData.
    if (!bound) return;
    bound = false;

    // Protect the element buffer and rewrite the attributes
    XmlCursor reader = this.reader;
    // Both references point to the same element of the current level, so writeAttributes rebuilds
    // the attributes into the buffer they share.
    ElementInfo currentElement = reader.levels[reader.elementLevel].element;
    ElementInfo resolver = reader.levels[reader.elementLevel].element;
    // The buffer is protected before writeAttributes appends to it.
    reader.protectBuffer(currentElement.buf);

    writeAttributes(reader, resolver, currentElement);
  }

  /**
   * Write the element.
   *
   * @throws IOException
   */
  @Override
  public final void write(TransformLookup parent, NamespaceResolver resolver, XmlNamespace uri, String elementName,
      ElementInfo completeElement) throws IOException {
    // The element is rebuilt from an empty state; the name is appended at offset 0 so
    // elementLength is just the buffer length after it.
    completeElement.reset();
    completeElement.elementOffset = 0;
    completeElement.buf.append(elementName);
    completeElement.elementLength = completeElement.buf.length();
    completeElement.elementNamespace = uri;

    // Namespaces are compared by reference; an element in the default namespace gets no prefix,
    // otherwise its prefix goes into the buffer after the name.
    if (completeElement.elementNamespace == completeElement.defaultNamespace) {
      completeElement.prefixLength = 0;
    } else {
      String prefix = completeElement.mapNamespace(completeElement.elementNamespace, resolver);
      completeElement.prefixOffset = completeElement.buf.length();
      completeElement.buf.append(prefix);
      completeElement.prefixLength = completeElement.buf.length() - completeElement.prefixOffset;
    }

    writeAttributes(parent, resolver, completeElement);
  }

  /**
   * Write attributes.
   *
   * @throws IOException
   */
  public final void writeAttributes(TransformLookup parent, NamespaceResolver resolver, ElementInfo completeElement)
      throws IOException {
    // Earlier attributes are dropped by resetting the count to 0; attribute slots are reused and
    // only allocated when still null.
    completeElement.modified = true;
    completeElement.attributeCount = 0;

    String docRelsPrefix = null;

    // Value, name and prefix are appended to one buffer in that order, each given by an offset and
    // a length measured after the append. For example, with a buffer of length 10 and a
    // 3-character value, valueOffset is 10, valueLength is 3 and the name starts at 13.
    if (hasEnumValue) {
      // We need a new attribute
      if (completeElement.attributes[completeElement.attributeCount] == null)
        completeElement.attributes[completeElement.attributeCount] = completeElement.newAttribute();
      ElementInfo.AttributeInfo attribute = completeElement.attributes[completeElement.attributeCount];
      completeElement.attributeCount++;

      // Kind 0 marks a written attribute, not one parsed from the source.
      attribute.kind = 0;

      StringBuffer buf = completeElement.buf;
      attribute.valueOffset = buf.length();
      transform.persistenceType.unmapEnumeration(buf, enumValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      attribute.nameOffset = buf.length();
      buf.append("persistence");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      // The prefix lookup only runs when it is needed; docRelsPrefix is always null at this point.
      if (docRelsPrefix == null)
        docRelsPrefix = resolver.getMappedNamespace(XmlNamespace.ms_2006_office_activex);
      attribute.prefixOffset = buf.length();
      buf.append(docRelsPrefix);
      attribute.prefixLength = buf.length() - attribute.prefixOffset;
      attribute.namespace = XmlNamespace.ms_2006_office_activex;
    }

    if (hasIdValue) {
      // We need a new attribute
      if (completeElement.attributes[completeElement.attributeCount] == null)
        completeElement.attributes[completeElement.attributeCount] = completeElement.newAttribute();
      ElementInfo.AttributeInfo attribute = completeElement.attributes[completeElement.attributeCount];
      completeElement.attributeCount++;

      attribute.kind = 0;

      StringBuffer buf = completeElement.buf;
      attribute.valueOffset = buf.length();
      // A present id with a null value is written as an empty value, not skipped.
      if (idValue != null) buf.append(idValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      attribute.nameOffset = buf.length();
      buf.append("id");
      attribute.nameLength = buf.length() - attribute.nameOffset;
      attribute.namespace = XmlNamespace.openxml_office_relref;

      // The id attribute uses its own namespace, so the prefix is looked up again and the activex
      // prefix is not reused.
      docRelsPrefix = completeElement.mapNamespace(attribute.namespace, resolver);
      attribute.prefixOffset = buf.length();
      buf.append(docRelsPrefix);
      attribute.prefixLength = buf.length() - attribute.prefixOffset;
    }
  }

  /**
   * Clone the attributes.
   */
  @Override
  public final Object clone() {
    // The shallow copy shares transform and idValue; the cursor is cleared so the copy is not tied
    // to the source's parse position.
    ActivexPersistence newObject;
    try {
      newObject = (ActivexPersistence) super.clone();
      newObject.reader = null;
    } catch (CloneNotSupportedException e) {
      // Cannot be reached because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
    return newObject;
  }

  @Override
  public void setVariables(XmlCursor state) throws IOException {
  }

  /**
   * Send an event.
   *
   * @param reader
   * @throws IOException
   */
  @Override
  public final void sendEvent(XmlCursor reader) throws IOException {
    // The cursor is stored first because the open handler receives this object and may call
    // loadAttributes, which reads it.
    this.reader = reader;
    ParseState newLevel = reader.levels[reader.elementLevel];
    ElementEventListener namespaceHandler;
    namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2006_office_activex);
    // A registered activex namespace handler gets a typed open call; without one the generic start
    // event is sent.
    if (namespaceHandler != null) {
      ((OfficeActivexHandler) namespaceHandler).openFont(newLevel.elementId, newLevel.element, this);
      newLevel.namespaceHandler = namespaceHandler;
    } else reader.eventHandler.startElement(newLevel.element);
  }

  /**
   * Send an end event.
   */
  @Override
  public final void sendEndEvent(XmlCursor reader) throws IOException {
    // Must choose the same handler as sendEvent so the open and close events stay paired.
    ParseState newLevel = reader.levels[reader.elementLevel];
    ElementEventListener namespaceHandler;
    namespaceHandler = reader.getEventHandler(XmlNamespace.ms_2006_office_activex);
    if (namespaceHandler != null)
      ((OfficeActivexHandler) namespaceHandler).closeFont(newLevel.elementId, newLevel.element);
    else reader.eventHandler.endElement(newLevel.element);
  }

  /**
   * Make the bound cursor active again. No reference is resolved.
   *
   * @param reader   The cursor state
   * @param levelIdx The level index
   * @param state    The stream state
   * @return always false
   * @throws IOException
   */
  @Override
  public boolean resolveRef(XmlCursor reader, int levelIdx, StreamState state) throws IOException {
    // Both assignments keep the same cursor; the method only reactivates it and always returns
    // false.
    XmlCursor current = this.reader;
    boolean result = false;

    this.reader = current;
    this.reader.makeActive();
    return result;
  }

  /**
   * Enumerate the child elements.
   */
  @Override
  public final int moveNextChild(XmlCursor reader) throws IOException {
    int newState = -1;
    ParseState level = reader.levels[reader.elementLevel];
    // Needs elementLevel to be at least 1 because the parent level is read.
    ParseState parent = reader.levels[reader.elementLevel - 1];

    // Don't do anything if it's empty, this is easy
    if (parent.element.elementEmpty) {
      return 0;
    }

    // Get the next child element
    ElementInfo element = reader.readElementWithMC(transform, false, 8015, 8016, 8017);
    if (element == null) return 0;

    // Initial state of enumeration
    level.inPreorder = false;

    // Main parsing loop, runs until a state is set
    while (newState < 0) {
      switch (level.elementState) {
        // All elements done, at the end of the list
        case 0:
          if (element != ElementInfo.NOELEMENT) {
            element = reader.invalidElement(element, 8015, 8016, 8017);
            continue;
          }
          newState = 0;
          continue;

        // We start with a pointer to the current element in the sequence.
        case 1:
          // State 1 records recovery data, then falls out of the switch to the code after it,
          // which saves the index and moves to state 5.
          level.recoveryState = 2;
          level.recoveryIndex = 0;
          break;
        case 2:
        case 3:
          break;
        case 4:
          // State 4 counts the child that was just read and then checks the next one, so
          // ocxProperty children can repeat.
          level.elementIndex++;
          /* FALL THROUGH */
        case 5:
          // A child of any other kind restores the saved index and ends the sequence.
          if (element.elementKind != 2002) {
            level.elementIndex = level.saveCount2;
            level.elementState = 0;
            continue;
          }

          if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger()) reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext()) {
              reader.getScrubContext().hasInvalidXML = true;
            }

            // Back up
            level.elementState = 0;
            continue;
          }
          if (element.elementKind != 2002) {
            element = reader.invalidElement(element, 8015, 8016, 8017);
            continue;
          }
          if (!element.qualified) {
            element = reader.invalidElement(element, 8015, 8016, 8017);
            continue;
          }
          // State 4 is stored before setupElement so that the next call continues the repeat.
          level.elementState = 4;
          newState = reader.setupElement(2002, transform.ocxPropertyType);
          continue;
        default:
          reader.levels[reader.elementLevel].elementState = 0;
          continue;
      }

      // Remember the position and look for the element
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
    }
    return newState;
  }
}
