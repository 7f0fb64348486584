/*
 * Holds the attribute values of a spreadsheet field element and writes them back into an
 * ElementInfo. It also walks the element's children through a state machine. write resets the
 * element, rebuilds its name and namespace prefix, and then calls writeAttributes. writeAttributes
 * appends each attribute's value and then its name to the element's shared buffer. sendEvent
 * stores the cursor in reader, and unbind and resolveRef later depend on that stored cursor; clone
 * drops it. moveNextChild is called once per child: it keeps its position in the level's
 * elementState and returns the result of setupElement for each accepted child, or 0 at the end.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class FieldInfo implements Cloneable, CursorState {
  /**
   * Supplies the element types that moveNextChild passes to setupElement; the no-argument
   * constructor leaves it null.
   */
  final MsooxSpreadsheetTransform transform;
  public XmlCursor reader;
  public boolean modified;
  public boolean pending;
  private boolean active = false;
  public FieldInfo(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }
  public FieldInfo() {
    this.transform = null;
  }
  /**
   * Every attribute except name is paired with a has flag; writeAttributes writes an attribute
   * only when its flag is true, while name is always written.
   */
  public String nameValue;
  public String captionValue;
  public boolean hasCaption;
  public String propertyNameValue;
  public boolean hasPropertyName;
  public boolean serverFieldValue;
  public boolean hasServerField;
  public boolean uniqueListValue;
  public boolean hasUniqueList;
  public long numFmtIdValue;
  public boolean hasNumFmtId;
  public String formulaValue;
  public boolean hasFormula;
  public int sqlTypeValue;
  public boolean hasSqlType;
  public int hierarchyValue;
  public boolean hasHierarchy;
  public long levelValue;
  public boolean hasLevel;
  public boolean databaseFieldValue;
  public boolean hasDatabaseField;
  public long mappingCountValue;
  public boolean hasMappingCount;
  public boolean memberPropertyFieldValue;
  public boolean hasMemberPropertyField;
  /**
   * Clearing pending makes a later unbind do nothing; attribute values are not read here.
   */
  public void readData(XmlCursor reader) throws IOException {
    pending = false;

  }
  public boolean isModified() {
    return modified;
  }
  public void unbind() throws IOException {
    if (!pending)
      return;
    // Cleared before writing so a repeated unbind does not append the attributes twice. The
    // current element serves as both source and destination.
    pending = false;
    XmlCursor _reader = this.reader;
    ElementInfo src = _reader.levels[_reader.elementLevel].element,
        dest = _reader.levels[_reader.elementLevel].element;
    _reader.protectBuffer(dest.buf);
    writeAttributes(_reader, src, dest);
  }
  public void write(TransformLookup context, NamespaceResolver resolver, XmlNamespace namespace,
                    String elementName, ElementInfo parent) throws IOException {
    parent.reset();
    parent.elementOffset = 0;
    StringBuffer name = parent.buf;
    name.append(elementName);
    parent.elementLength = name.length();
    parent.elementNamespace = namespace;
    // Reference comparison: no prefix is written for the default namespace. Otherwise the prefix
    // is appended right after the name, and its offset and length are recorded.
    if (parent.elementNamespace == parent.defaultNamespace)
      parent.prefixLength = 0;
    else {
      String prefix = parent.mapNamespace(parent.elementNamespace, resolver);
      parent.prefixOffset = name.length();
      name.append(prefix);
      parent.prefixLength = name.length() - parent.prefixOffset;
    }
    writeAttributes(context, resolver, parent);
  }
  /**
   * Setting attributeCount to 0 replaces any earlier attributes. Existing slots are reused, and
   * newAttribute is called only for a null slot. Each attribute appends its value and then its
   * name to parent.buf and records both spans. For example, with a buffer length of 10 and
   * nameValue "Sales", valueOffset is 10, valueLength is 5, nameOffset is 15 and nameLength is 4.
   */
  public void writeAttributes(TransformLookup context, NamespaceResolver resolver, ElementInfo parent) throws IOException {
    parent.modified = true;
    StringBuffer name;
    AttributeInfo attribute = null;
    parent.attributeCount = 0;
    if (parent.attributes[parent.attributeCount] == null)
      parent.attributes[parent.attributeCount] = parent.newAttribute();
    attribute = parent.attributes[parent.attributeCount];
    parent.attributeCount++;
    attribute.kind = 0;
    name = parent.buf;
    attribute.valueOffset = name.length();
    // A null nameValue still produces a name attribute, with an empty value.
    if (this.nameValue != null)
      name.append(this.nameValue);
    attribute.valueLength = name.length() - attribute.valueOffset;
    attribute.nameOffset = name.length();
    name.append("name");
    attribute.nameLength = name.length() - attribute.nameOffset;
    attribute.prefixLength = 0;
    attribute.namespace = XmlNamespace.unknownNamespace;
     // Optional attributes follow in a fixed order, each gated by its has flag. A null string
     // value gives an empty value, not a skipped attribute.
     if (this.hasCaption) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      if (this.captionValue != null)
        name.append(this.captionValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("caption");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasPropertyName) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      if (this.propertyNameValue != null)
        name.append(this.propertyNameValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("propertyName");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasServerField) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      // StringBuffer.append(boolean) writes "true" or "false".
      name.append(this.serverFieldValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("serverField");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasUniqueList) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      name.append(this.uniqueListValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("uniqueList");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasNumFmtId) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      // The long is appended as decimal digits, so 164 takes three characters.
      name.append(this.numFmtIdValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("numFmtId");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasFormula) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      if (this.formulaValue != null)
        name.append(this.formulaValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("formula");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasSqlType) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      // Numeric codes are written as plain decimal integers, not mapped to names.
      name.append(this.sqlTypeValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("sqlType");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasHierarchy) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      name.append(this.hierarchyValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("hierarchy");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasLevel) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      name.append(this.levelValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("level");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasDatabaseField) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      name.append(this.databaseFieldValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("databaseField");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasMappingCount) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      name.append(this.mappingCountValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("mappingCount");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
     if (this.hasMemberPropertyField) {
      if (parent.attributes[parent.attributeCount] == null)
        parent.attributes[parent.attributeCount] = parent.newAttribute();
      attribute = parent.attributes[parent.attributeCount];
      parent.attributeCount++;
      attribute.kind = 0;
      name = parent.buf;
      attribute.valueOffset = name.length();
      name.append(this.memberPropertyFieldValue);
      attribute.valueLength = name.length() - attribute.valueOffset;
      attribute.nameOffset = name.length();
      name.append("memberPropertyField");
      attribute.nameLength = name.length() - attribute.nameOffset;
      attribute.prefixLength = 0;
      attribute.namespace = XmlNamespace.unknownNamespace;
    }
  }
  /**
   * The copy is shallow, so it shares the string values with the original. Setting reader to null
   * means the copy is not bound to the cursor until its own sendEvent.
   */
  public Object clone() {
    try {
      FieldInfo obj = (FieldInfo)super.clone();
      obj.reader = null ;
      return obj;
    }
    catch (CloneNotSupportedException ex) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor _reader) throws IOException {
    
  }



  public void sendEvent(XmlCursor _reader) throws IOException {
    // Stored so that unbind and resolveRef can reach the cursor after the event.
    this.reader = _reader;
    ParseState parent = _reader.levels[_reader.elementLevel];
    ElementEventListener handler = _reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null) {
      ((SpreadsheetEventHandler)handler).handle(parent.elementId,parent.element,this);
      // Recording the handler on the parse level means later processing at this level can use it.
      parent.namespaceHandler = handler;
    }
    else
      _reader.eventHandler.startElement(parent.element);
  }
  public void sendEndEvent(XmlCursor _reader) throws IOException {
    ParseState parent = _reader.levels[_reader.elementLevel];
    ElementEventListener handler = _reader.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (handler != null)
      ((SpreadsheetEventHandler)handler).endFieldInfo(parent.elementId,parent.element);
    else
      _reader.eventHandler.endElement(parent.element);
  }
  /**
   * Relies on a cursor stored earlier by sendEvent; without one, this.reader is null and the
   * makeActive call throws NullPointerException. It always returns false.
   */
  public boolean resolveRef(XmlCursor reader, int contextId, StreamState streamState) throws IOException {
    reader = this.reader;
    this.reader.makeActive();
    return false;
  }
  // Child states: 1-3 expect element 2308, 4 expects 2309, 5-7 read repeated 2310, 8 expects 2003.
  public int moveNextChild(XmlCursor _reader) throws IOException {
    // A negative result keeps the loop running. Each pass either moves to another state or sets
    // result, either from setupElement or as 0 at an end tag.
    int result = -1;
    ParseState _elementState = _reader.levels[_reader.elementLevel];
    // An empty parent has no children, so the method returns 0 at once.
    if (_reader.levels[_reader.elementLevel - 1].element.elementEmpty)
      return 0;
    // A null read also ends the children with 0. The same three numbers are passed on to every
    // invalidElement call below.
    ElementInfo checkingElements = _reader.readElementWithMC(transform, false, 17612, 17613, 17614);
    if (checkingElements == null)
      return 0;
    _elementState.inPreorder = false;
    do {
      switch (_elementState.elementState) {
        case 0:
          // In state 0 only an end tag is accepted. Any other element goes to invalidElement, and
          // the loop continues with what that call returns.
          if (checkingElements == ElementInfo.NOELEMENT) {//end-tag
            result = 0;
            break;
          }
          checkingElements = _reader.invalidElement(checkingElements, 17612, 17613, 17614);
          break;
        // An unrecognised state is reset to 0, so the next pass expects the end tag.
        default:
          _reader.levels[_reader.elementLevel].elementState = 0;
          break;
        // Sets up recovery data and then falls through to the check for element 2308.
        case 1:
          _elementState.recoveryState = 2;
          _elementState.recoveryIndex = 0;
        case 2:
        case 3:
          if (checkingElements.elementKind == 2308) {
            // An end tag arriving where a child was expected is logged as a warning and marks the
            // scrub context invalid. State 0 then handles it on the next pass.
            if (checkingElements == ElementInfo.NOELEMENT) {//end-tag
              if (_reader.hasLogger())
                _reader.getLogger().logWarning("The element '" + _reader.getFullPath() + "' ended invalidly");
              if (_reader.hasScrubContext())
                _reader.getScrubContext().hasInvalidXML = true;
              _elementState.elementState = 0;//goto case 0;
            }
            else {
              if (checkingElements.elementKind == 2308) {
                // Only a qualified element of the expected kind is accepted. An unqualified one is
                // passed to invalidElement and tested again.
                if (checkingElements.qualified) {
                  _elementState.elementState = 4;
                  result = _reader.setupElement(2308, transform.sharedItems);
                }
                else
                  checkingElements = _reader.invalidElement(checkingElements, 17612, 17613, 17614);
              }
              else
                checkingElements = _reader.invalidElement(checkingElements, 17612, 17613, 17614);
            }
          }
          else {
            // When the optional element is absent, nothing is consumed. The same element is tested
            // again under the next state, and elementIndex is restored from saveCount2.
            _elementState.elementIndex = _elementState.saveCount2;
            _elementState.elementState = 4;
          }
          break;
        case 4:
          if (checkingElements.elementKind == 2309) {
            if (checkingElements == ElementInfo.NOELEMENT) {//end-tag
              if (_reader.hasLogger())
                _reader.getLogger().logWarning("The element '" + _reader.getFullPath() + "' ended invalidly");
              if (_reader.hasScrubContext())
                _reader.getScrubContext().hasInvalidXML = true;
              _elementState.elementState = 0;//goto case 0;
            }
            else {
              if (checkingElements.elementKind == 2309) {
                if (checkingElements.qualified) {
                  _elementState.elementState = 5;
                  result = _reader.setupElement(2309, transform.fieldGroup);
                }
                else
                  checkingElements = _reader.invalidElement(checkingElements, 17612, 17613, 17614);
              }
              else
                checkingElements = _reader.invalidElement(checkingElements, 17612, 17613, 17614);
            }
          }
          else {
            _elementState.elementIndex = _elementState.saveCount2;
            _elementState.elementState = 5;
          }
          break;
        case 5:
          // Saves the outer index in saveCount2 and starts a count at 0 for the repeated elements.
          // It jumps to 7, so the first element is not counted twice.
          _elementState.saveCount2 = _elementState.elementIndex;
          _elementState.elementIndex = 0;
          _elementState.elementState = 7;
          break;
        case 6:
          // Reached after each accepted 2310 element. For three such children, elementIndex is 0,
          // 1 and 2 as each one is accepted. The next element of another kind then restores the
          // index and moves to state 8.
          _elementState.elementIndex++;
        case 7:
          if (checkingElements.elementKind == 2310) {
            if (checkingElements == ElementInfo.NOELEMENT) {//end-tag
              if (_reader.hasLogger())
                _reader.getLogger().logWarning("The element '" + _reader.getFullPath() + "' ended invalidly");
              if (_reader.hasScrubContext())
                _reader.getScrubContext().hasInvalidXML = true;
              _elementState.elementState = 0;//goto case 0;
            }
            else {
              if (checkingElements.elementKind == 2310) {
                if (checkingElements.qualified) {
                  _elementState.elementState = 6;
                  result = _reader.setupElement(2310, transform.xType);
                }
                else
                  checkingElements = _reader.invalidElement(checkingElements, 17612, 17613, 17614);
              }
              else
                checkingElements = _reader.invalidElement(checkingElements, 17612, 17613, 17614);
            }
          }
          else {
            _elementState.elementIndex = _elementState.saveCount2;
            _elementState.elementState = 8;
          }
          break;
        case 8:
          if (checkingElements.elementKind == 2003) {
            if (checkingElements == ElementInfo.NOELEMENT) {//end-tag
              if (_reader.hasLogger())
                _reader.getLogger().logWarning("The element '" + _reader.getFullPath() + "' ended invalidly");
              if (_reader.hasScrubContext())
                _reader.getScrubContext().hasInvalidXML = true;
              _elementState.elementState = 0;//goto case 0;
            }
            else {
              if (checkingElements.elementKind == 2003) {
                if (checkingElements.qualified) {
                  // After the extension list, state 0 accepts only the end tag.
                  _elementState.elementState = 0;
                  result = _reader.setupElement(2003, transform.extensionListType);
                }
                else
                  checkingElements = _reader.invalidElement(checkingElements, 17612, 17613, 17614);
              }
              else
                checkingElements = _reader.invalidElement(checkingElements, 17612, 17613, 17614);
            }
          }
          else {
            _elementState.elementIndex = _elementState.saveCount2;
            _elementState.elementState = 0;
          }
          break;
      }
    } while(result < 0);
    return result;
  }
}
