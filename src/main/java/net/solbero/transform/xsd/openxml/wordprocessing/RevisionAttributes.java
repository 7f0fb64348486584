/*
 * Binds an element's revision attributes: a required id plus optional author, date, vMerge and
 * vMergeOrig, each optional one with a has-flag that says whether to write it. writeAttributes
 * writes them into the element's shared buffer in a fixed order, turning the date into text with
 * XsdBinding and the two merge values with transform.mergeMapper. sendEvent stores the cursor that
 * unbind and resolveRef use later, and the element has no child elements.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import javax.xml.datatype.XMLGregorianCalendar;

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
import net.solbero.core.xml.XsdBinding;

public final class RevisionAttributes implements Cloneable, CursorState {

	public RevisionAttributes(MsooxWordProcessingTransform o) {
		transform = o;
	}

  public RevisionAttributes() {
    this(null);
  }

  private boolean dirty = false;
  /**
   * Written on every call to writeAttributes; a null value gives an empty attribute value.
   */
  public BigInteger idValue;  // required
  public String author;  // optional
  public boolean hasAuthor;
  public XMLGregorianCalendar date;  // optional
  public boolean hasDate;
  /**
   * Int codes turned into text by transform.mergeMapper; they are written only when hasVMerge or
   * hasVMergeOrig is set.
   */
  public int mergeValue;  // optional
  public boolean hasVMerge;
  public int mergeOrigValue;  // optional
  public boolean hasVMergeOrig;
  public XmlCursor reader;
  public boolean pending;
  public boolean modified;
  final MsooxWordProcessingTransform transform;

  final public void readData(XmlCursor reader) throws java.io.IOException {
    pending = false;
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Acts only when pending is set; it rewrites the current element's attributes from these fields.
   */
  final public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    ElementInfo element1, element2;
    XmlCursor reader;
    reader = this.reader;
    element1 = reader.levels[reader.elementLevel].element;
    element2 = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element1.buf);
    writeAttributes(reader, element2, element1);
  }
  
  /**
   * Rebuilds the element: the local name at offset 0, then a prefix unless the namespace is the
   * default one, then the attributes.
   */
  final public void write(TransformLookup lookup, 
            NamespaceResolver resolver, XmlNamespace namespace, 
            String localName, ElementInfo element) throws IOException {
    String prefix;
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace )
      element.prefixLength = 0;
    else {
      prefix = element.mapNamespace( element.elementNamespace, resolver ) ;  
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeAttributes(lookup, resolver, element);
  }

  /**
   * attributeCount restarts at 0 and the slots are reused, so the element ends with 1 to 5
   * attributes: id always, then author, date, vMerge and vMergeOrig when flagged. For each one the
   * value, then the name, then the prefix are appended, each recorded as an offset and length.
   */
  public final void writeAttributes(TransformLookup lookup, 
            NamespaceResolver resolver, ElementInfo element) throws IOException {
    element.modified = true;
    AttributeInfo attribute;
    // All attributes share the wordprocessing namespace, so the prefix is looked up once, for id,
    // and reused; the later null checks always find it set.
    String prefix = null;

    element.attributeCount = 0;
    if (element.attributes[element.attributeCount] == null) 
      element.attributes[element.attributeCount] = element.newAttribute();
    attribute = element.attributes[element.attributeCount];
    element.attributeCount++;
    attribute.kind = 0;
    StringBuffer buf = element.buf;
    attribute.valueOffset = buf.length();
    // StringBuffer.append(Object) writes the BigInteger's decimal form. For example, an id of 7
    // written at buffer length 20 gives value offset 20 and length 1, name offset 21 and length 2,
    // and prefix offset 23.
    if (idValue != null) buf.append(idValue);
    attribute.valueLength = buf.length() - attribute.valueOffset;
    attribute.nameOffset = buf.length();
    buf.append( "id" );
    attribute.nameLength = buf.length() - attribute.nameOffset;
    if (prefix == null)  
      prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    attribute.prefixOffset = buf.length();
    buf.append(prefix);
    attribute.prefixLength = buf.length() - attribute.prefixOffset;

    attribute.namespace = XmlNamespace.openxml_wordprocessing;
    if (hasAuthor) {
      if (element.attributes[element.attributeCount] == null) 
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf_0 = element.buf;
      attribute.valueOffset = buf_0.length();
      if (author != null) buf_0.append(author);
      attribute.valueLength = buf_0.length() - attribute.valueOffset;
      attribute.nameOffset = buf_0.length();
      buf_0.append( "author" );
      attribute.nameLength = buf_0.length() - attribute.nameOffset;
      if (prefix == null)  
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attribute.prefixOffset = buf_0.length();
      buf_0.append(prefix);
      attribute.prefixLength = buf_0.length() - attribute.prefixOffset;

      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }
    if (hasDate) {
      if (element.attributes[element.attributeCount] == null) 
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf_1 = element.buf;
      attribute.valueOffset = buf_1.length();
      // A null date with hasDate set leaves an empty value; otherwise XsdBinding writes the
      // date-time text.
      if (date != null) XsdBinding.unbindDateTime( date, buf_1);
      attribute.valueLength = buf_1.length() - attribute.valueOffset;
      attribute.nameOffset = buf_1.length();
      buf_1.append( "date" );
      attribute.nameLength = buf_1.length() - attribute.nameOffset;
      if (prefix == null)  
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attribute.prefixOffset = buf_1.length();
      buf_1.append(prefix);
      attribute.prefixLength = buf_1.length() - attribute.prefixOffset;

      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }
    if (hasVMerge) {
      if (element.attributes[element.attributeCount] == null) 
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf_2 = element.buf;
      attribute.valueOffset = buf_2.length();
      // The merge keyword text comes from the transform's shared mapper, so this needs an instance
      // built with a transform.
      transform.mergeMapper.unmapEnumeration(buf_2, mergeValue);
      attribute.valueLength = buf_2.length() - attribute.valueOffset;
      attribute.nameOffset = buf_2.length();
      buf_2.append( "vMerge" );
      attribute.nameLength = buf_2.length() - attribute.nameOffset;
      if (prefix == null)  
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attribute.prefixOffset = buf_2.length();
      buf_2.append(prefix);
      attribute.prefixLength = buf_2.length() - attribute.prefixOffset;

      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }
    if (hasVMergeOrig) {
      if (element.attributes[element.attributeCount] == null) 
        element.attributes[element.attributeCount] = element.newAttribute();
      attribute = element.attributes[element.attributeCount];
      element.attributeCount++;
      attribute.kind = 0;
      StringBuffer buf_3 = element.buf;
      attribute.valueOffset = buf_3.length();
      transform.mergeMapper.unmapEnumeration(buf_3, mergeOrigValue);
      attribute.valueLength = buf_3.length() - attribute.valueOffset;
      attribute.nameOffset = buf_3.length();
      buf_3.append( "vMergeOrig" );
      attribute.nameLength = buf_3.length() - attribute.nameOffset;
      if (prefix == null)  
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      attribute.prefixOffset = buf_3.length();
      buf_3.append(prefix);
      attribute.prefixLength = buf_3.length() - attribute.prefixOffset;

      attribute.namespace = XmlNamespace.openxml_wordprocessing;
    }
  }

  /**
   * A shallow copy; reader is cleared so the copy gets its own cursor at its next sendEvent.
   */
  public final Object clone() {
    try {
      RevisionAttributes clone;
      clone = (RevisionAttributes)super.clone();
      clone.reader = null;
      return clone;
    } catch (CloneNotSupportedException e) {throw new Error("Can't happen???");}
  }

  public void setVariables(XmlCursor reader) throws IOException {
  }

	final public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementInfo element = parseState.element;

		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).handle(parseState.elementId, element, this);
			// Kept on the parse level so the same handler is tied to this element.
			parseState.namespaceHandler = handler;
		} else {
			reader.eventHandler.startElement(element);
    }
  }

  final public void sendEndEvent(XmlCursor reader) throws IOException {
    ParseState parseState = reader.levels[reader.elementLevel];

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler) handler).afterRevisionAttributes(parseState.elementId, parseState.element);
    } else {
      reader.eventHandler.endElement(parseState.element);
    }
  }

  /**
   * Ignores its arguments: it makes active again the cursor stored by the last sendEvent and
   * always returns false.
   */
  public boolean resolveRef(XmlCursor cursor, int parseState, StreamState state) throws IOException {
    XmlCursor reader = this.reader;
    boolean result = false;
    this.reader = reader;
    this.reader.makeActive();
    return result;
  }

  /**
   * There are no child elements, so this always returns 0; it first reads the element end when the
   * element one level up is not empty and the depth is above 2.
   */
  final public int moveNextChild(XmlCursor reader) throws IOException {
    ElementInfo firstElement = reader.levels[reader.elementLevel-1].element;
    if (!firstElement.elementEmpty &&  reader.elementLevel > 2)
          reader.readElementEnd(false);
    return 0;
  }
}
