/*
 * Holds one text value and an optional xml:lang value for a dcterms element, and copies them into
 * the cursor's ElementInfo as offset/length slices of its shared buffer. write rebuilds the whole
 * element in a reset buffer, while unbind rewrites only content and attributes of the element at
 * the cursor's current level, and only while pending is set. sendEvent saves the cursor in
 * context, which unbind and resolveRef read later, so it must run first. sendEvent then reports
 * the element to a registered dcterms handler, or else to the cursor's own event handler.
 */
package net.solbero.transform.xsd.dublincore.dcterms;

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
 * Element with simple text content and an optional xml:lang attribute.
 */
public final class LangTextElement2 implements Cloneable, CursorState {

  /**
   * unbind does nothing unless this is true, and both readData and unbind clear it.
   */
  public boolean pending;
  public boolean modified;
  final DctermsTransform transform;
  private boolean initialized = false;
  public String lang;
  /**
   * Controls whether writeContent emits the xml:lang attribute; with lang null the attribute gets
   * an empty value.
   */
  public boolean hasLang;
  public String text;
  /**
   * Set by sendEvent and cleared in clones.
   */
  public XmlCursor context;
  

  public LangTextElement2(DctermsTransform transform) {
    this.transform = transform;
  }

  public LangTextElement2() {
    this(null);
  }

  /**
   * Reads simple content through the cursor and drops any pending rewrite.
   */
  @Override
  public void readData(XmlCursor cursor) throws IOException {
    this.pending = false;
    cursor.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }
  
  /**
   * The buffer is protected first so the new text can be appended to it.
   */
  @Override
  public void unbind() throws IOException {
    if (!this.pending) {
      return;
    }
    this.pending = false;

    XmlCursor cursor = this.context;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo elem = state.element;
    
    // This reads the same level again, so resolverElem is the same ElementInfo as elem.
    state = cursor.levels[cursor.elementLevel];
    ElementInfo resolverElem = state.element;
    
    // Protect the element buffer before rewriting its content.
    cursor.protectBuffer(elem.buf);

    // Write element content into modifiable text buffer.
    this.writeContent(cursor, resolverElem, elem);
  }

  /**
   * Order is name at offset 0, then the prefix if any, then content and attribute.
   */
  @Override
  public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName,
      ElementInfo elem) throws IOException {
    // Reset the element before rebuilding it.
    elem.reset();

    // Set up element qualified name
    elem.elementOffset = 0;
    elem.buf.append(localName);
    elem.elementLength = elem.buf.length();

    elem.elementNamespace = namespace;
    // Is element name qualified?
    if (elem.elementNamespace == elem.defaultNamespace) {
      elem.prefixLength = 0;
    } else {
      // Map the namespace to an output prefix.
      String prefix = elem.mapNamespace(elem.elementNamespace, resolver);

      // Element name is a QName.
      elem.prefixOffset = elem.buf.length();
      elem.buf.append(prefix);
      // Example: localName "title" gives elementLength 5, and a prefix "p" then gets prefixOffset
      // 5 and prefixLength 1.
      elem.prefixLength = elem.buf.length() - elem.prefixOffset;
    }
    writeContent(lookup, resolver, elem);
  }

  /**
   * Each slice's offset is the buffer length just before its append, so the appends must stay in
   * this order. Continuing the write example, text "Hi" gets offset 6 and length 2.
   */
  public final void writeContent(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elem) throws IOException {
    elem.modified = true;

    StringBuffer buf = elem.buf;

    elem.simpleContentOffset = elem.buf.length();
    if (text!=null) {
      buf.append(text);
    }
    // Null text gives length 0, and sendEvent then sends no text event.
    elem.simpleContentLength = elem.buf.length() - elem.simpleContentOffset;

    ElementInfo.AttributeInfo attrInfo = null;

    // Set up attributes.
    elem.attributeCount = 0;

    // attributeCount was reset to 0, so only slot 0 is used. An AttributeInfo already in that slot
    // is reused.
    if (this.hasLang) {
      if (elem.attributes[elem.attributeCount] == null) {
        elem.attributes[elem.attributeCount] = elem.newAttribute();
      }
      attrInfo = elem.attributes[elem.attributeCount++];
      attrInfo.kind = 0; 

      attrInfo.valueOffset = buf.length();
      if ( this.lang!=null) {
        buf.append( this.lang);
      }
      // With lang "en" the value slice starts at 8 and has length 2; the name "lang" follows at
      // 10.
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // Add the unqualified part of attribute name to buffer.
      attrInfo.nameOffset = buf.length();
      buf.append("lang");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
      attrInfo.namespace = XmlNamespace.xml;

      // Derive a prefix that will be used for output serialization.
      String prefix = elem.mapNamespace(attrInfo.namespace, resolver);

      attrInfo.prefixOffset = buf.length();
      buf.append(prefix);
      attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
    }
  }


  /**
   * The copy is shallow, with context cleared so it is not tied to this object's cursor.
   */
  @Override
  public Object clone() {
    try {
      LangTextElement2 clone = (LangTextElement2) super.clone();
      clone.context = null;
      return clone;
    } catch (CloneNotSupportedException e) {
      // Can't happen because we implement Cloneable.
      throw new Error("Can't happen???");
    }
  }


  @Override
  public void setVariables(XmlCursor input) throws IOException {
  }

  /**
   * When a dcterms handler exists it receives this state and becomes the level's namespace
   * handler.
   */
  @Override
  public void sendEvent(XmlCursor cursor) throws IOException {
    this.context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo elem = state.element;
    // Dispatch to the dcterms handler if one is registered.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
    if (handler != null) {
      ((DctermsElementHandler) handler).startChild(state.elementId, elem, this);
      // The handler becomes the active namespace handler for this level.
      state.namespaceHandler = handler;
    } else {
      cursor.eventHandler.startElement(elem);
      if (elem.simpleContentLength>0) {
        cursor.eventHandler.text(elem.buf, elem.simpleContentOffset, elem.simpleContentLength);
      }
    }
  }
  
  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo elem = state.element;
    // Dispatch to the dcterms handler if one is registered.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.dcterms);
    if (handler != null) {
      ((DctermsElementHandler) handler).endChild4(state.elementId, elem);
    } else {
      cursor.eventHandler.endElement(elem);
    }
  }

  @Override
	public boolean resolveRef(XmlCursor input, int session, StreamState currentMixedState) throws IOException {
	    this.context = context;
	    boolean rv = false;
	    this.context.makeActive();
	    return rv;
  }

  /**
   * Consumes the current element's end only when deeper than level 2 and the parent is not empty.
   * Returns 0 in every case.
   */
  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty && cursor.elementLevel > 2) {
      cursor.readElementEnd(false);
    }
    return 0;
  }

}
