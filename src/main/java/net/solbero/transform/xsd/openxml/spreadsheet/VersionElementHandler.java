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

//TypeState class definition
public final class VersionElementHandler implements Cloneable, CursorState {

  //Members of the VersionElementHandler class
  public boolean pending;
  public boolean modified;
  public long version;
  public XmlCursor context;
  private boolean unusedFlag = false;
  final MsooxSpreadsheetTransform transform;

  //Constructor
  //MsooxSpreadsheetTransform transform - the parent transform being executed...
  public VersionElementHandler(MsooxSpreadsheetTransform transform) { this.transform = transform; }

  //Constructor without a parent transform
  public VersionElementHandler() {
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
    // Both locals read the current level, and the buffer is protected before the attributes are
    // appended to it.
    ElementInfo element      = cursor.levels[cursor.elementLevel].element;
    ElementInfo parentElement = cursor.levels[cursor.elementLevel].element;
    //Locally protect the element
    cursor.protectBuffer(element.buf);

    //Write out this start element
    writeVersionAttribute( cursor, parentElement, element );
  }

  //Writes out the element name and attributes for this type
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String fullName, ElementInfo element)   throws IOException {

    //Setup the element name, adding a namespace prefix when the namespace isn't the default one
    element.reset();
    // The name sits at offset 0 of the reset buffer, so elementLength is the whole buffer length;
    // e.g. fullName "version" gives offset 0, length 7.
    element.elementOffset = 0;
    element.buf.append(fullName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // Namespaces are compared by identity; only the element's own default namespace skips the
    // prefix.
    if(element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String namespacePrefix = element.mapNamespace(element.elementNamespace, resolver);
      // The prefix is stored after the name in the same buffer; e.g. a 7-char name and prefix "x"
      // give prefixOffset 7, prefixLength 1.
      element.prefixOffset   = element.buf.length();
      element.buf.append(namespacePrefix);
      element.prefixLength   = element.buf.length() - element.prefixOffset;
    }

    //Writes out the element attributes
    writeVersionAttribute( lookup, resolver, element );
  }

  //Write out the elements attributes
  public final void writeVersionAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element) throws IOException {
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
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attribute = element.attributes[element.attributeCount];
    element.attributeCount++;

    //Add the attribute value to our buffer and note the range
    attribute.kind = 0;
    StringBuffer buf ;
    buf = element.buf;
    // Value and name are both ranges in the shared element buffer, value first; e.g. version 42 on
    // a buffer of length 9 gives valueOffset 9, valueLength 2, then "v" at nameOffset 11,
    // nameLength 1.
    attribute.valueOffset = buf.length();
buf.append(version);
    attribute.valueLength = buf.length() - attribute.valueOffset;

    //Add the attribute name to our buffer and note the location
    attribute.nameOffset = buf.length();
buf.append("v");
    attribute.nameLength = buf.length() - attribute.nameOffset;

    // The attribute is written unprefixed with no resolved namespace.
    attribute.prefixLength = 0;
    attribute.namespace    = XmlNamespace.unknownNamespace;
  }

  //Clones this TypeState instance, the clone gets no context
  public final Object clone() {
    try {
      // The clone is shallow and shares transform; context is cleared so the clone has to be bound
      // again through sendEvent.
      VersionElementHandler clone = (VersionElementHandler)super.clone();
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
      // The handler is recorded on the level only on this path, not on the fallback path.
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
      ((SpreadsheetEventHandler)eventHandler).endVersionElementHandler(level.elementId, level.element);
    }else{
  //A regular ElementEventListener gets the endElement from our underlying ElementInfo
  context.eventHandler.endElement(level.element);
  }
  }

  //Resolve a forward reference embedded within this TypeState instance
  public boolean resolveRef(XmlCursor context,int firstStringRefState, StreamState streamState) throws IOException{
    //Keep the current context, the passed cursor is not used
    XmlCursor current = this.context;
    // makeActive uses the stored context, so it throws NullPointerException on a clone or on an
    // instance that never received sendEvent.
    this.context = current;

    //Force the context to become active
    this.context.makeActive();

    boolean retValue = false;
    return  retValue;
  }

  //Moves to the next child using the parsing states of this TypeState instance
  final public int moveNextChild(XmlCursor cursor)   throws IOException{
    //This type has no children, so only read the end of the element
    if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2) {
      cursor.readElementEnd(false);
    }
    return 0;

  }

}
