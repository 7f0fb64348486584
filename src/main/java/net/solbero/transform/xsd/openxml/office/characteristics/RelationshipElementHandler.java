/*
 * Holds the name, relation and val attributes and an optional vocabulary attribute of one
 * characteristics-namespace element as public fields, and turns them back into attributes in the
 * element's buffer. sendEvent stores the cursor and passes this handler to a registered
 * characteristics listener, which can read or change the fields; without a listener the cursor's
 * generic handler gets the plain start event. sendEndEvent reports the end the same way. write
 * rebuilds the name and prefix and then the attributes, and unbind rewrites only the attributes
 * while pending is set. moveNextChild never yields a child.
 */
package net.solbero.transform.xsd.openxml.office.characteristics;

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

public final
class RelationshipElementHandler
implements Cloneable, CursorState {
  private boolean initialized;
  /**
   * Provides the relationType mapping that writeAttributes needs for the relation attribute; the
   * no-argument constructor leaves it null.
   */
  final OfficeCharacteristicsTransform transform;
  
  /**
   * Text of the name attribute; null writes an empty value.
   */
  public String nameValue;
  /**
   * Enumeration code, written as text through transform.relationType.
   */
  public int relationType;
  /**
   * Text of the val attribute; null writes an empty value.
   */
  public String value;
  public String vocabulary;
  /**
   * The vocabulary attribute is written only when this is true, even if vocabulary is null.
   */
  public boolean hasVocabulary;
  /**
   * Set by callers to request a rewrite in unbind; cleared by readData and unbind.
   */
  public boolean pending;
  public boolean modified;
  
  public RelationshipElementHandler(OfficeCharacteristicsTransform newTransform) {
    initialized = false;
    transform = newTransform;
  }
  
  public RelationshipElementHandler() {
    initialized = false;
    transform = null;
  }
  
  public final void readData(XmlCursor cursor)
  throws IOException {
    pending = false;
    return;
  }
  
  public boolean isModified() {
    return modified;
  }
  
  /**
   * Runs at most once per pending flag and rebuilds the attributes of the element at the reader's
   * depth after protecting its buffer. sendEvent must have stored reader first.
   */
  public final void unbind()
  throws IOException {
    if (!pending) {
      return;
    }
    pending = false;
    XmlCursor currentReader =  reader;
    ElementInfo element = currentReader.levels[currentReader.elementLevel].element;
    ElementInfo resolverElement = currentReader.levels[currentReader.elementLevel].element;
    currentReader.protectBuffer(element.buf);
    writeAttributes(currentReader, resolverElement, element);

  }
  
  /**
   * Resets the element, puts the binding name at offset 0 and appends a prefix only for a
   * non-default namespace. For example, a 3-character name and a 1-character prefix give
   * prefixOffset 3 and prefixLength 1. Then the attributes are rewritten.
   */
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String bindingName, ElementInfo element)
  throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(bindingName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefixValue = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefixValue);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookup, resolver, element);
  }
  
  /**
   * Rebuilds the attribute list from index 0 in the fixed order name, relation, val and
   * vocabulary. It reuses attribute objects that are already in the array and creates one with
   * newAttribute wherever a slot is null.
   */
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer localbuf = null;
    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    ElementInfo.AttributeInfo nameAttr = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    nameAttr.kind = 0;
    localbuf = element.buf;
    // Each value is appended before its name, and both are recorded as offset and length. Example:
    // with buf at length 10 and nameValue "ab", this gives valueOffset 10, valueLength 2,
    // nameOffset 12 and nameLength 4. A null value gives valueLength 0 and nameOffset 10.
    nameAttr.valueOffset = localbuf.length();
    if (nameValue != null) { localbuf.append(nameValue);
    }
    nameAttr.valueLength = (localbuf.length() - nameAttr.valueOffset);
    nameAttr.nameOffset = localbuf.length();
    localbuf.append("name");
    nameAttr.nameLength = (localbuf.length() - nameAttr.nameOffset);
    // A prefix length of 0 and the unknown namespace write the attribute without a prefix.
    nameAttr.prefixLength = 0;
    nameAttr.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    ElementInfo.AttributeInfo relationAttr = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    relationAttr.kind = 0;
    localbuf = element.buf;
    relationAttr.valueOffset = localbuf.length();
    // The integer code is appended in its text form from the transform's relationType mapping.
    transform.relationType.unmapEnumeration(localbuf, relationType);
    relationAttr.valueLength = (localbuf.length() - relationAttr.valueOffset);
    relationAttr.nameOffset = localbuf.length();
    localbuf.append("relation");
    relationAttr.nameLength = (localbuf.length() - relationAttr.nameOffset);
    relationAttr.prefixLength = 0;
    relationAttr.namespace = XmlNamespace.unknownNamespace;
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    ElementInfo.AttributeInfo valAttr = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    valAttr.kind = 0;
    localbuf = element.buf;
    valAttr.valueOffset = localbuf.length();
    if (value != null) { localbuf.append(value);
    }
    valAttr.valueLength = (localbuf.length() - valAttr.valueOffset);
    valAttr.nameOffset = localbuf.length();
    localbuf.append("val");
    valAttr.nameLength = (localbuf.length() - valAttr.nameOffset);
    valAttr.prefixLength = 0;
    valAttr.namespace = XmlNamespace.unknownNamespace;
    // Only this branch adds a fourth slot, so attributeCount ends at 3 or 4.
    if (hasVocabulary) {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo vocabularyAttr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      vocabularyAttr.kind = 0;
      localbuf = element.buf;
      vocabularyAttr.valueOffset = localbuf.length();
      if (vocabulary != null) { localbuf.append(vocabulary);
      }
      vocabularyAttr.valueLength = (localbuf.length() - vocabularyAttr.valueOffset);
      vocabularyAttr.nameOffset = localbuf.length();
      localbuf.append("vocabulary");
      vocabularyAttr.nameLength = (localbuf.length() - vocabularyAttr.nameOffset);
      vocabularyAttr.prefixLength = 0;
      vocabularyAttr.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  /**
   * The copy keeps every field except reader, which is cleared so the clone is not tied to this
   * cursor. The catch cannot run because the class implements Cloneable.
   */
  public final Object clone() {
    try {
      RelationshipElementHandler copy = (RelationshipElementHandler)super.clone();
      copy.reader = null;return copy;
    } catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor cursor) throws IOException
  {
  }
  
  /**
   * Cursor stored by sendEvent; unbind and resolveRef use it, and clones clear it.
   */
  public XmlCursor reader;
  /**
   * A registered listener gets startRelationship with this handler and is stored as the level's
   * namespaceHandler. The cast requires the listener to extend CharacteristicsEventAdapter.
   */
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    reader = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_office_characteristics);
    
    if (listener != null) {
      ((CharacteristicsEventAdapter)listener)
        .startRelationship(state.elementId, state.element, this);
      
      state.namespaceHandler = listener;
    }
    else {
      cursor.eventHandler.startElement(state.element);
    }
  }
  
  /**
   * Routes the end event the same way as sendEvent but leaves namespaceHandler as it is.
   */
  public final void sendEndEvent(XmlCursor cursor) throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_office_characteristics);
    
    if (listener != null) {
      ((CharacteristicsEventAdapter)listener)
        .endRelationship(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  /**
   * Reactivates the cursor saved by sendEvent and always returns false.
   */
  public boolean resolveRef(XmlCursor cursor, int remainingData, StreamState streamState) throws IOException
  {
    XmlCursor tempReader = reader;
    
    reader = tempReader;
    
    reader.makeActive();
    return false;
  }
  
  /**
   * Always returns 0, so no child is handed out. The cursor's readElementEnd runs first only when
   * the parent element is not empty and the depth is above 2. The parent level is read before the
   * depth test, so elementLevel must be at least 1.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2)) {
      cursor.readElementEnd(false);
    }
    
    return 0;
  }
}
