/*
 * Holds one dcterms element made of a text value and an optional xml:lang attribute. The cursor
 * parses the simple content in readData. sendEvent stores the cursor and passes the start either
 * to the registered dcterms listener, which it also records on the level, or to the generic event
 * handler with the text. write lays down the name and any prefix, and writeAttributes then appends
 * the text and the lang attribute into the same buffer. When pendingWrite is set, unbind runs
 * writeAttributes again on the cursor's current element. The end event goes to the unnumbered
 * endChild.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public  class LangValueElementAlt implements Cloneable, CursorState {
  final DctermsTransform transform;


  public boolean pendingWrite;
  public boolean modified;

  /**
   * Nothing in this class reads this field.
   */
  private boolean resolved = false;

  public java.lang.String language;
  /**
   * When this is false no attribute is written, even if language is set. When it is true and
   * language is null, the value has length 0.
   */
  public boolean hasLanguage;


  public java.lang.String textValue;


  /**
   * sendEvent assigns this and clone clears it. unbind and resolveRef use it without a null check.
   */
  public   net.solbero.core.xml.XmlCursor parser;

  public LangValueElementAlt(DctermsTransform transform_) {
    transform = transform_;
  }

  public LangValueElementAlt() {
    transform = null;
  }

  @Override
  public final void readData(XmlCursor parser) throws java.io.IOException
  {
    pendingWrite = false;
    parser.readSimpleContent();
  }

  @Override
public boolean isModified() {
	return modified;
}

  @Override
public final void unbind() throws IOException {
	if (!pendingWrite)
		return;

	pendingWrite = false;
   XmlCursor p = parser;
   ElementInfo element0 = p.levels[p.elementLevel].element;
   // One element fills two roles: it is the NamespaceResolver and it is the target that receives
   // the data. The cursor serves as the TransformLookup.
   ElementInfo element = p.levels[p.elementLevel].element;
   // The buffer is protected before the appends in writeAttributes.
   p.protectBuffer(element0.buf);
	writeAttributes(p, element, element0);
}

  @Override
public final void write(net.solbero.core.xml.TransformLookup
                             tw, net.solbero.core.xml.NamespaceResolver resolver
                             , net.solbero.core.xml.XmlNamespace namespace,
                             java.lang.String name, ElementInfo element) throws IOException {
    element.reset();

    StringBuffer buf = element.buf;
    element.elementOffset = 0;

    String value = name;
    buf.append(value);
    element.elementLength = buf.length();
    element.elementNamespace = namespace;

    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = buf.length();
      buf.append(prefix);
      element.prefixLength = buf.length() - element.prefixOffset;
    }
    // Attribute data follows the name and prefix in the same buffer, so its offsets are larger
    // than theirs.
    writeAttributes(tw, resolver, element);
  }

  public final void writeAttributes(net.solbero.core.xml.TransformLookup
                             tw, net.solbero.core.xml.NamespaceResolver resolver
                             , ElementInfo element) throws IOException {

    element.modified = true;
    StringBuffer buf = element.buf;
    element.simpleContentOffset = element.buf.length();
    if (textValue != null) buf.append(textValue);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;

    String attrPrefix;
    StringBuffer attrBuf = null;
    // Starting from zero discards earlier attributes, so only xml:lang can remain.
    element.attributeCount = 0;
    if (hasLanguage) {
      // A slot that is still null gets a new attribute object, and existing slots are reused.
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attribute.kind = 0;

      attrBuf = element.buf;
      // Each part is recorded as an offset and length after the content. With "dc" in buf, text
      // "Hi" and language "fr", the content is at 2 (length 2), the value at 4 (length 2), "lang"
      // at 6 (length 4), and the prefix starts at 10.
      attribute.valueOffset = attrBuf.length();
      if (language != null)
        attrBuf.append(language);
      attribute.valueLength = attrBuf.length() - attribute.valueOffset;

      attribute.nameOffset = attrBuf.length();
      attrBuf.append("lang");
      attribute.nameLength = attrBuf.length() - attribute.nameOffset;
      attribute.namespace = XmlNamespace.xml;

      attrPrefix = element.mapNamespace(attribute.namespace, resolver);
      attribute.prefixOffset = attrBuf.length();
      attrBuf.append(attrPrefix);
      attribute.prefixLength = attrBuf.length() - attribute.prefixOffset;
    }
  }

  @Override
public final java.lang.Object clone()
  {
    try {
      LangValueElementAlt obj = (LangValueElementAlt) super.clone();
      // super.clone copies fields shallowly. The clone starts with no cursor until sendEvent gives
      // it one.
      obj.parser = null;
      return obj;
    } catch (CloneNotSupportedException e) {
      // This is unreachable, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }

  @Override
public boolean resolveRef(XmlCursor parser, int refNum, StreamState state) throws IOException {
     // The stored cursor is kept and made active, and false is returned in every case. The
     // arguments are ignored.
     XmlCursor current = this.parser;
     boolean streamChange = false;
     this.parser = current;
     this.parser.makeActive();
     return streamChange;
  }


  @Override
  public void setVariables(XmlCursor parser) throws java.io.IOException {
    return;
  }


  @Override
public final void sendEvent(XmlCursor parser) throws IOException {
		this.parser = parser;   //Store the last parser state
		ParseState level = parser.levels[parser.elementLevel];

		ElementInfo element = level.element;
    ElementEventListener elementHandler = parser.getEventHandler( XmlNamespace.dcterms );
    if (elementHandler != null) {
      ((DctermsElementHandler) elementHandler).startChild(level.elementId,element, this);
      // The listener is kept on this ParseState level as well as being called.
      level.namespaceHandler = elementHandler;
    }
    else {
  		parser.eventHandler.startElement(element);    //Generate a startElement event based upon ElementInfo object
  		if (element.simpleContentLength > 0)  //Send the simple content to the XML event handler
  			parser.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }

  @Override
public final void sendEndEvent(XmlCursor parser) throws java.io.IOException {
    ParseState level = parser.levels[parser.elementLevel];
    ElementEventListener elementHandler = parser.getEventHandler( XmlNamespace.dcterms );
    if (elementHandler != null) 
      ((DctermsElementHandler) elementHandler).endChild(level.elementId, level.element );
    else
      parser.eventHandler.endElement(level.element);      
  }


  /**
   * Returns 0 in every case. The parent level is read before elementLevel is tested, so
   * elementLevel must be at least 1.
   */
  @Override
public final int moveNextChild(XmlCursor parser) throws IOException {
		// Consume the element end unless the parent is empty or near the root
		if (!parser.levels[parser.elementLevel-1].element.elementEmpty && (parser.elementLevel > 2) )
			parser.readElementEnd(false);
		return 0;
}
}
