/*
 * Binds an element whose simple content is one keyword, held as an int index (enumValue) into
 * MsooxWordProcessingTransform.keywordNames, where 0 stands for no content. mapEnumeration turns
 * text into that index through the transform's lookup, and unmapEnumeration turns the index back
 * into the keyword. sendEvent stores the cursor and reports the element either to a registered
 * wordprocessing handler or to the generic event handler. unbind and write rebuild the element's
 * text in its shared buffer from enumValue.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

// Element whose simple content is an enumeration value
public final class EnumSimpleContent2 implements EnumerationMapper {
	/**
	 * The transform is needed only by mapEnumeration, for non-empty text; the no-argument
	 * constructor leaves it null.
	 */
	public EnumSimpleContent2(MsooxWordProcessingTransform o) {
		transform = o;
	}

	public EnumSimpleContent2() {
		this(null);
	}

  /**
   * Index into keywordNames; 0 is what mapEnumeration gives for empty text, and unmapEnumeration
   * writes nothing for it.
   */
  public int enumValue;

  public XmlCursor reader;
  public boolean pending;
  public boolean modified;
  MsooxWordProcessingTransform transform;

  public void readData(XmlCursor reader) throws java.io.IOException {
    pending = false;
    reader.readSimpleContent();
  }

  public boolean isModified() {
    return modified;
  }

  /**
   * Does nothing unless pending is set; it clears the flag first, so a second call is a no-op
   * until pending is set again.
   */
  public void unbind() throws IOException {
    if (!pending)
      return;
    pending = false;
    ElementInfo element;
    XmlCursor reader;
    reader = this.reader;
    // Works on the element at the cursor's current level, which is the level sendEvent reported.
    element = reader.levels[reader.elementLevel].element;
    reader.protectBuffer(element.buf);
    appendEnumeration(reader, element);
  }
  
  /**
   * The content is appended at the end of the shared buffer and recorded as an offset and length,
   * so earlier text stays in place. For example, with 3 characters already in the buffer and a
   * 6-character keyword, simpleContentOffset is 3 and simpleContentLength is 6. For enumValue 0
   * the length is 0.
   */
  public void appendEnumeration(TransformLookup lookup, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;

    element.simpleContentOffset = element.buf.length();
    unmapEnumeration(buf, enumValue);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  /**
   * Rebuilds the element from scratch: after reset, the local name sits at offset 0, a prefix
   * follows unless the namespace is the element's default, and the keyword comes last.
   */
  public void write(TransformLookup lookup, 
            NamespaceResolver resolver, XmlNamespace namespace, 
            String localName, ElementInfo element) throws IOException {
    String prefix;
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();

    element.elementNamespace = namespace;
    // Namespaces are compared by identity, so only the very default namespace object drops the
    // prefix.
    if (element.elementNamespace == element.defaultNamespace )
      element.prefixLength = 0;
    else {
      prefix = element.mapNamespace( element.elementNamespace, resolver ) ;  
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    appendEnumeration(lookup, element);
  }

  public int mapEnumeration(StringBuffer buf, int offset, int len) throws TransformException {
    // An empty span maps to 0 without a lookup, which matches how unmapEnumeration treats 0.
    if (len == 0) return 0;
  	return transform.lookupEnumeration(buf, offset, len);
  }

  public void unmapEnumeration(StringBuffer buf, int val) throws TransformException {
    if (val != 0) {
      buf.append(MsooxWordProcessingTransform.keywordNames[val]);
    }
  }

	/**
	 * The cursor is kept in this.reader for later use by unbind.
	 */
	public void sendEvent(XmlCursor reader) throws IOException {
		this.reader = reader;
		ParseState parseState = reader.levels[reader.elementLevel];
		ElementInfo element = parseState.element;

		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
		if (handler != null) {
			((WordprocessingHandler) handler).handle(parseState.elementId, element, this);
		} else {
			reader.eventHandler.startElement(element);
      // Text is reported only for non-empty content, so a 0 value leads to a start and end with no
      // text.
      if (element.simpleContentLength > 0) reader.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
	}

  public void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException {  
    ParseState parseState = reader.levels[reader.elementLevel];

    ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (handler != null) {
      ((WordprocessingHandler) handler).afterEnumSimpleContent2(parseState.elementId, parseState.element);
    } else reader.eventHandler.endElement(parseState.element);
  }

  public void setVariables(XmlCursor reader) {
  }

  /**
   * The element has no child elements, so this always returns 0; it first reads the element end
   * when the element one level up is not empty and the depth is above 2.
   */
  public int moveNextChild(XmlCursor reader) throws IOException {
    ElementInfo firstElement = reader.levels[reader.elementLevel-1].element;
    if (!firstElement.elementEmpty &&  reader.elementLevel > 2)
        reader.readElementEnd(false);
    return 0;
  }

  public boolean resolveRef(XmlCursor reader, int parseState, StreamState state) {
  	return false;
  }


}
