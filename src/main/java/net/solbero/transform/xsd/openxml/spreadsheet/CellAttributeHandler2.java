package net.solbero.transform.xsd.openxml.spreadsheet;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.HexCodec;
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

//TypeState class definition
public final class CellAttributeHandler2 implements Cloneable, CursorState {

  //Members of the CellAttributeHandler2 class
  public boolean pending;
  public boolean modified;
  public double value;
  public boolean uValue;
  public boolean hasUValue;
  public boolean fValue;
  public boolean hasFValue;
  public String cString;
  public boolean hasCString;
  public long cpValue;
  public boolean hasCpValue;
  public long inValue;
  public boolean hasInValue;
  public ByteBuffer bcBuffer;
  public boolean hasBcBuffer;
  public ByteBuffer fcBuffer;
  public boolean hasFcBuffer;
  public boolean iValue;
  public boolean hasIValue;
  public boolean unValue;
  public boolean hasUnValue;
  public boolean stValue;
  public boolean hasStValue;
  public boolean bValue;
  public boolean hasBValue;
  public XmlCursor context;
  private boolean unusedFlag = false;
  final MsooxSpreadsheetTransform transform;

  //Constructor
  //MsooxSpreadsheetTransform transform - the parent transform being executed...
  public CellAttributeHandler2(MsooxSpreadsheetTransform transform) { this.transform = transform; }

  //Constructor without a parent transform
  public CellAttributeHandler2() {
      transform = null;
  }

  //Clears the pending state, nothing else is read from the cursor
  final public void readData(XmlCursor context) throws IOException {
  pending = false;
  }

  //Returns whether this instance has been modified
  public boolean isModified() {
    return modified;
  }

  //Unbinds the element for this instance, writing out any pending attributes
  public final void unbind()  throws IOException {

    //If pending is not true, just return
    if(!pending)
      return;

    //Otherwise we need to flush our pending state
    pending = false;

    //Setup local references to avoid having to reference context directly...
    XmlCursor cursor = context;
    ElementInfo element      = cursor.levels[cursor.elementLevel].element;
    // Both locals read the current level, and the buffer is protected before the attributes are
    // appended to it.
    ElementInfo parentElement = cursor.levels[cursor.elementLevel].element;
    //Locally protect the element
    cursor.protectBuffer(element.buf);

    //Write out this start element
    writeAttributes( cursor, parentElement, element );
  }

  //Writes out the element name and attributes for this type
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String fullName, ElementInfo element)   throws IOException {

    //Setup the element name, adding a namespace prefix when the namespace isn't the default one
    element.reset();
    // The name sits at offset 0 of the reset buffer, so elementLength is the whole buffer length.
    element.elementOffset = 0;
    element.buf.append(fullName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by identity; only the default namespace skips the prefix.
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String namespacePrefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset   = element.buf.length();
      element.buf.append(namespacePrefix);
      element.prefixLength   = element.buf.length() - element.prefixOffset;
    }

    //Writes out the element attributes
    writeAttributes( lookup, resolver, element );
  }

  //Write out the elements attributes
  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
    //Flag the element as modified
    element.modified = true;
    Object newInfo = null;
    AttributeInfo attribute = null;

    //Initialize the attributeCount flag for this element
    element.attributeCount = 0;

    //Add this attribute to our element

    //Add a new AttributeInfo instance if necessary
    //AttributeInfo instances are recycled
    if(element.attributes[element.attributeCount] == null) {
      // The attributes array must have room for up to 12 slots, "v" plus the 11 optional
      // attributes; recycled slots are reused.
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount];
    element.attributeCount++;

    //Add the attribute value to our buffer and note the range
    attribute.kind = 0;
    StringBuffer buf ;
    buf = element.buf;
    attribute.valueOffset = buf.length();
// StringBuffer.append(double) is used, so 1 is written as "1.0" and 0.5 as "0.5".
buf.append(value);
    attribute.valueLength = buf.length() - attribute.valueOffset;

    //Add the attribute name to our buffer and note the location
    attribute.nameOffset = buf.length();
// The name follows the value in the buffer; e.g. value 1.0 on a buffer of length 4 gives
// valueOffset 4, valueLength 3, then "v" at nameOffset 7, nameLength 1.
buf.append("v");
    attribute.nameLength = buf.length() - attribute.nameOffset;

    attribute.prefixLength = 0;
    attribute.namespace    = XmlNamespace.unknownNamespace;

    //Determine if we must write the "u" attribute
    if(hasUValue) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
// Boolean values are written as "true" or "false".
buf.append(uValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("u");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "f" attribute
    if(hasFValue) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
buf.append(fValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("f");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "c" attribute
    if(hasCString) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      if(cString != null){buf.append(cString);}
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("c");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "cp" attribute
    if(hasCpValue) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
// Long values are written in decimal with a leading '-' when negative.
buf.append(cpValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("cp");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "in" attribute
    if(hasInValue) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
buf.append(inValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("in");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "bc" attribute
    if(hasBcBuffer) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      // BinaryEncoder writes the buffer contents straight into the element buffer, so valueLength
      // is whatever it appended.
      if(bcBuffer != null){HexCodec.encode(bcBuffer,buf);}
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("bc");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "fc" attribute
    if(hasFcBuffer) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
      // The same rule as "bc" applies here: a null buffer yields an empty "fc" value.
      if(fcBuffer != null){HexCodec.encode(fcBuffer,buf);}
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("fc");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "i" attribute
    if(hasIValue) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
buf.append(iValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("i");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "un" attribute
    if(hasUnValue) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
buf.append(unValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("un");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "st" attribute
    if(hasStValue) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
buf.append(stValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("st");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }

    //Determine if we must write the "b" attribute
    if(hasBValue) {
      //Add this attribute to our element

      //Add a new AttributeInfo instance if necessary
      //AttributeInfo instances are recycled
      if(element.attributes[element.attributeCount] == null) {
        element.attributes[element.attributeCount] = element.newAttribute();
      }
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;

      //Add the attribute value to our buffer and note the range
      attribute.kind = 0;
      buf = element.buf;
      attribute.valueOffset = buf.length();
buf.append(bValue);
      attribute.valueLength = buf.length() - attribute.valueOffset;

      //Add the attribute name to our buffer and note the location
      attribute.nameOffset = buf.length();
buf.append("b");
      attribute.nameLength = buf.length() - attribute.nameOffset;

      attribute.prefixLength = 0;
      attribute.namespace    = XmlNamespace.unknownNamespace;
    }
  }

  //Clones this TypeState instance, the clone gets no context
  public final Object clone() {
    try {
      CellAttributeHandler2 clone = (CellAttributeHandler2)super.clone();
      clone.context = null;
      return clone;
    }
    catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  //Nothing needs to be set up for this type
  public void setVariables(XmlCursor context)  throws IOException {
  }

  //Sends an event to the next TransformStateEventListener instance specified on the cursors eventHandler
  final public void sendEvent(XmlCursor context)  throws IOException {
    //Stores a local reference to the XmlCursor in the "context" member field
    this.context = context;

    //Setup local references to avoid having to reference context directly...
    ParseState level = context.levels[context.elementLevel];

    //Get the event handler for the spreadsheet namespace
    ElementEventListener eventHandler =context.getEventHandler(XmlNamespace.openxml_spreadsheet);

    //If we've got a valid eventHandler, send it the startElement event
    if(eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).handle(level.elementId, level.element, this);
      level.namespaceHandler = eventHandler;
    }

    //Otherwise, just send it the startElement event
    else {
      //A regular ElementEventListener can't take this instance, so send it our raw ElementInfo
      context.eventHandler.startElement(level.element);
    }
  }

  //Sends an endElement event to the next ElementEventListener instance specified on the cursors eventHandler
  final public void sendEndEvent(XmlCursor context)  throws IOException {
    //Setup local references to avoid having to reference context directly...
		ParseState level = context.levels[context.elementLevel];

    //Get the event handler for the spreadsheet namespace
    ElementEventListener eventHandler =context.getEventHandler(XmlNamespace.openxml_spreadsheet);

    //If we've got a valid eventHandler, send it the endElement event
    if(eventHandler != null) {
      ((SpreadsheetEventHandler)eventHandler).endCellAttributeHandler2(level.elementId, level.element);
    }else{
  //A regular ElementEventListener gets the endElement from our underlying ElementInfo
  context.eventHandler.endElement(level.element);
  }
  }

  //Resolve a forward reference embedded within this TypeState instance
  public boolean resolveRef(XmlCursor context,int firstStringRefState, StreamState streamState) throws IOException{
    //Keep the current context, the passed cursor is not used
    XmlCursor current = this.context;
    this.context = current;

    //Force the context to become active
    this.context.makeActive();

    boolean retValue = false;
    return  retValue;
  }

  //Moves to the next child using the parsing states of this TypeState instance
  final public int moveNextChild(XmlCursor cursor)   throws IOException{
    //Setup local references to avoid having to reference context directly...
    int retVal = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    ParseState parentLevel = cursor.levels[cursor.elementLevel-1];
    // An empty parent has no children to read, so 0 is returned before anything is consumed.
    if(parentLevel.element.elementEmpty) return 0;

    //Read the next start element
    ElementInfo element = cursor.readElementWithMC(transform, false, 17612,17613,17614);

    // A null read ends the call with 0 without touching elementState.
    if(element == null) {
      return 0;
    }
  //Prevent the element from being recycled...
  level.inPreorder = false;
  while(retVal < 0) {
  switch(level.elementState) {
    // State 0 accepts only the end of the element; any other element is replaced by invalidElement
    // and the loop retries with the replacement.
    case 0: {
      //Only the end of the element is accepted here
      if(element != ElementInfo.NOELEMENT)  {
      element = cursor.invalidElement(element,17612,17613,17614);
      break;
      }

      retVal = 0;
      break;
    }
    // State 1 sets the recovery state and index once, then falls through to start the first
    // sequence.
    case 1:
      level.recoveryState = 2;
      level.recoveryIndex = 0;
      //FALL THROUGH to states 2 and 3
    case 2:
    case 3:
      //Start the sequence of 2356 children
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 5;
      break;

    // State 4 is re-entered after a 2356 child was handed out, so that child is counted here.
    case 4:
      ++level.elementIndex;
      //FALL THROUGH to state 5
    case 5: {
      // Any element that is not of kind 2356, including the end of the element, moves on to the
      // 2249 sequence.
      if(element.elementKind != 2356) {
        //No further 2356 children, continue with the 2249 children
        level.elementIndex = level.saveCount2;
        level.elementState = 6;
        break;
      }
      if(element == ElementInfo.NOELEMENT) {
        if(cursor.hasLogger()) {
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        }
        if(cursor.hasScrubContext()) {
          cursor.getScrubContext().hasInvalidXML = true;
        }
        level.elementState = 0;
        break;
      }
      if(element.elementKind != 2356) {
        element = cursor.invalidElement( element,17612,17613,17614);
        break;
      }
      if(!element.qualified) {
        element = cursor.invalidElement( element,17612,17613,17614);
        break;
      }

      // The state is set to 4 before setupElement so the next call counts this child.
      level.elementState = 4;
      retVal = cursor.setupElement(2356,transform.tuples);
      break;
    }
    case 6:
      //Start the sequence of 2249 children
      level.saveCount2 = level.elementIndex;
      level.elementIndex = 0;
      level.elementState = 8;
      break;

    // State 7 is re-entered after a 2249 child was handed out, so that child is counted here.
    case 7:
      ++level.elementIndex;
      //FALL THROUGH to state 8
    case 8: {
      // Anything that is not of kind 2249 moves to state 0, where only the end of the element is
      // accepted.
      if(element.elementKind != 2249) {
        //No further 2249 children, only the end of the element may follow
        level.elementIndex = level.saveCount2;
        level.elementState = 0;
        break;
      }
      if(element == ElementInfo.NOELEMENT) {
        if(cursor.hasLogger()) {
          cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
        }
        if(cursor.hasScrubContext()) {
          cursor.getScrubContext().hasInvalidXML = true;
        }
        level.elementState = 0;
        break;
      }
      if(element.elementKind != 2249) {
        element = cursor.invalidElement( element,17612,17613,17614);
        break;
      }
      if(!element.qualified) {
        element = cursor.invalidElement( element,17612,17613,17614);
        break;
      }

      // The state is set to 7 before setupElement so the next call counts this child.
      level.elementState = 7;
      retVal = cursor.setupElement(2249,transform.xType);
      break;
    }
    default:
    {
      // An unknown state falls back to state 0, so only the end of the element is accepted
      // afterwards.
      cursor.levels[cursor.elementLevel].elementState = 0;
      break;
    }
  }
  }
    // 0 means the element is finished; any other value is whatever setupElement returned for the
    // child.
    return retVal;

  }

}
