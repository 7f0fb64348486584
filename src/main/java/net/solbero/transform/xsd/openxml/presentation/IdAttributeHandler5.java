/*
 * Handles a presentation-namespace element whose only data is a numeric id attribute, kept in
 * pageId. sendEvent stores the cursor and hands the element to PresentationHandler's custom show
 * id callbacks, or falls back to generic start and end events. readId, guarded by contentPending,
 * parses the attribute from the cursor's element; unbind or write then serialize pageId back as an
 * unprefixed "id" attribute. The element takes no children, so moveNextChild only skips to its
 * end.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

public final class IdAttributeHandler5 implements Cloneable, CursorState {

	final MsooxPresentationTransform transform;
  public boolean         contentPending;
  private boolean         initialized = false;
  /**
   * Stays 0 until readId parses an id; when no id attribute is present readId leaves the previous
   * value.
   */
  public long           pageId;
  public boolean        modified;
  public XmlCursor reader;

  public IdAttributeHandler5(MsooxPresentationTransform transform) {
    this.transform = transform;
  }

  public IdAttributeHandler5() {
    this(null);
  }

  public final void readData(XmlCursor    reader) throws IOException {
    contentPending = false;
  }

  private void markInitialized(TransformLookup transform) throws IOException {
    initialized = true;
  }

  /**
   * markInitialized runs at most once per instance; later calls only check the flag.
   */
  public final void initialize(TransformLookup transform) throws IOException {
    if (!initialized) {
      markInitialized(transform);
    }
  }

  public boolean isModified() {
    return modified;
  }

  public final void readId() throws IOException {
    // The first call sets contentPending so a later unbind writes pageId back; repeat calls return
    // at once until unbind clears the flag. The cursor must already be stored by sendEvent.
    if (contentPending) return; contentPending = true;
    modified = false;    XmlCursor      rd = reader;
    initialize(rd);
    ElementInfo    ei = rd.getElementAttributeIds(transform);
    AttributeInfo attInfo;
    for (int i = 0; i < ei.attributeCount; i ++) {
      attInfo = ei.attributes[i];
      StringBuffer buf = attInfo.element.buf;
      int    off = attInfo.valueOffset;
      int    len = attInfo.valueLength;
      String    s;
      switch (attInfo.kind) {
        case 141: // id attribute
         s = buf.substring(off,off+len);
         // A value Long.parseLong rejects, such as "abc", an empty string or one beyond the long
         // range, becomes 0, while "42" gives 42; if several attributes have kind 141 the last one
         // wins.
         try { pageId = Long.parseLong(s); } catch (NumberFormatException nfe) { pageId = 0l; }
         break;
      }
    }
  }

  public final void unbind() throws IOException {
    if (!contentPending) return; contentPending = false;
    XmlCursor      pReader = reader;
    ParseState ps      = pReader.levels[pReader.elementLevel];
    ElementInfo    ei      = ps.element;
    ei = pReader.levels[pReader.elementLevel].element;
    pReader.protectBuffer(ei.buf);
    writeId(pReader, ps.element, ei);
  }

  public final void write(TransformLookup lookup, NamespaceResolver prefixMap, XmlNamespace namespace, String prefix, ElementInfo ei) throws IOException {
    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(prefix);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = namespace;
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    }
    else {
      prefix = ei.mapNamespace(ei.elementNamespace, prefixMap);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeId(lookup,prefixMap,ei);
  }

  /**
   * Replaces all attributes with one: slot 0 is reused when present, otherwise created. Value then
   * name go into the shared buffer, so with pageId 256 and buffer length n the value sits at n
   * with length 3 and "id" at n+3 with length 2; no prefix is written.
   */
  public final void writeId(TransformLookup lookup, NamespaceResolver prefixMap, ElementInfo ei) throws IOException {
    AttributeInfo   attInfo;
    String   namespace = null;
    ei.modified = true;
    ei.attributeCount = 0;
    attInfo = ei.attributes[ei.attributeCount];
    if (attInfo == null) {
      ei.attributes[ei.attributeCount] = attInfo = ei.newAttribute();
    }
    ei.attributeCount = ei.attributeCount + 1;
    attInfo.kind = 0;
    StringBuffer buf = ei.buf;
    attInfo.valueOffset = buf.length();
    buf.append(pageId);
    attInfo.valueLength = buf.length() - attInfo.valueOffset;
    attInfo.nameOffset = buf.length();
    buf.append("id");
    attInfo.nameLength = buf.length() - attInfo.nameOffset;

    attInfo.prefixLength = 0;
    attInfo.namespace = XmlNamespace.unknownNamespace;
  }

  /**
   * Shallow copy with reader cleared, so the copy is not tied to this cursor.
   */
  public final Object clone() {
    try {
      IdAttributeHandler5 copy = (IdAttributeHandler5)super.clone();
      copy.reader = null;
      return copy;
    }
    catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor reader) throws IOException {
  }
  /**
   * A registered presentation handler receives this object and is recorded in namespaceHandler;
   * otherwise the cursor's listener gets a plain startElement.
   */
  public final void sendEvent(XmlCursor reader) throws IOException {
    this.reader =  reader;
    int                index       = reader.elementLevel;
    ParseState level   = reader.levels[index];
    ElementEventListener handler;
    handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).handleCustomShowIdHandler(level.elementId,level.element,this);
      level.namespaceHandler = handler;
    }
    else {
      reader.eventHandler.startElement(level.element);
    }
  }

  public final void sendEndEvent(XmlCursor reader) throws IOException {
    int              index       = reader.elementLevel;
    ParseState level   = reader.levels[index];
    ElementEventListener handler;
    handler = reader.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null) {
      ((PresentationHandler)handler).endCustomShowIdHandler(level.elementId,level.element);
    }
    else {
      reader.eventHandler.endElement(level.element);
    }
  }

  /**
   * Ignores the passed cursor, activates the stored one and always returns false.
   */
  public boolean resolveRef(XmlCursor reader, int pos, StreamState    s) throws IOException {
    reader = this.reader;
    this.reader = reader;
    this.reader.makeActive();
    return false;
  }


  /**
   * No children are set up: when the element at elementLevel - 1 has content and the depth is
   * above 2, the cursor reads through to its end; 0 is always returned.
   */
  public final int moveNextChild(XmlCursor reader) throws IOException {
    ElementInfo ei = reader.levels[reader.elementLevel - 1].element;
    if (!ei.elementEmpty && reader.elementLevel > 2) {
      reader.readElementEnd(false);
    }
    return 0;
  }

    

}
