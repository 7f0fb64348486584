/*
 * Handles an element whose simple content is one keyword from a shared table, held as an integer
 * index. Reading goes through readData, which clears the pending flag and has the cursor consume
 * the text. mapEnumeration turns text into an index through the transform, and unmapEnumeration
 * turns an index back into keyword text. Writing, through write or a deferred unbind, appends the
 * keyword for enumIndex to the element buffer and records where it lies. sendEvent must run before
 * unbind does any work, because it stores the cursor that unbind reads.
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

public final class EnumAttributeHandler4 implements EnumerationMapper {
  /**
   * Keyword index that appendEnumeration emits; 0 yields empty content.
   */
  public int enumIndex;
  public XmlCursor xmlReader;
  /**
   * unbind does nothing unless this is true, and both readData and unbind set it back to false.
   */
  public boolean pending;
  public boolean modified;
  MsooxWordProcessingTransform transform;
  public EnumAttributeHandler4(MsooxWordProcessingTransform transform) {
    this.transform=transform;
  }
  public EnumAttributeHandler4() {
    this(null);
  }
  @Override
  public void readData(XmlCursor cursor) throws IOException {
    pending=false;

    cursor.readSimpleContent();

  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public void unbind() throws IOException {
    if (!pending) {
      return;
    }

    pending=false;

    // xmlReader is assigned only in sendEvent, so that call must have come first.
    XmlCursor cursor=xmlReader;

    ElementInfo elementInfo=cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(elementInfo.buf);

    appendEnumeration(cursor,elementInfo);

  }
  public void appendEnumeration(TransformLookup lookup,ElementInfo element) throws IOException {
    element.modified=true;

    StringBuffer buf=element.buf;

    // The content region starts at the current buffer end: with 12 characters already in buf and a
    // 6-letter keyword, the offset becomes 12 and the length 6, while index 0 gives length 0.
    element.simpleContentOffset=element.buf.length();

    unmapEnumeration(buf,enumIndex);

    element.simpleContentLength=element.buf.length()-element.simpleContentOffset;
  }
  @Override
  public void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace namespace,String elementName,ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset=0;

    // elementLength is taken as the whole buffer length, so the name has to begin at offset 0.
    element.buf.append(elementName);

    element.elementLength=element.buf.length();

    element.elementNamespace=namespace;

    // No prefix is stored for an element in the default namespace; otherwise the mapped prefix is
    // placed after the name in the same buffer.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength=0;
    } else {
      String prefix=element.mapNamespace(element.elementNamespace,resolver);

      element.prefixOffset=element.buf.length();
      element.buf.append(prefix);
      element.prefixLength=element.buf.length()-element.prefixOffset;
    }

    appendEnumeration(lookup,element);
  }
  @Override
  public int mapEnumeration(StringBuffer buf,int offset,int len) throws TransformException {
    // Empty text maps to 0, the index unmapEnumeration treats as no value, so empty content
    // survives a round trip.
    if (len == 0) {
      return 0;
    }

    return transform.lookupEnumeration(buf,offset,len);
  }
  @Override
  public void unmapEnumeration(final StringBuffer buf,final int index) throws TransformException {
    // Index 0 stands for no value and appends nothing, so keywordNames[0] is never read.
    if (index == 0) {
      return;
    }

    buf.append(MsooxWordProcessingTransform.keywordNames[index]);
  }
  @Override
  public void sendEvent(XmlCursor cursor) throws IOException {
    xmlReader=cursor;

    ParseState state=cursor.levels[cursor.elementLevel];

    ElementInfo elementInfo=state.element;

    ElementEventListener handler=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    // A registered wordprocessing listener receives this handler itself and can read enumIndex;
    // without one, the generic listener gets the start and then a text event only when the content
    // is non-empty.
    if (handler != null) {
      ((WordprocessingHandler)handler).handle(state.elementId,elementInfo,this);

    } else {
      cursor.eventHandler.startElement(elementInfo);
      if (elementInfo.simpleContentLength > 0) {
        cursor.eventHandler.text(elementInfo.buf,elementInfo.simpleContentOffset,elementInfo.simpleContentLength);
      }
    }
  }
  @Override
  public void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state=cursor.levels[cursor.elementLevel];

    ElementEventListener handler=cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    // A registered listener gets its dedicated after-callback instead of a generic endElement.
    if (handler != null) {
      ((WordprocessingHandler)handler).afterEnumAttributeHandler4(state.elementId,state.element);

    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  @Override
  public void setVariables(XmlCursor cursor) {

  }
  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException {
    // Returns 0 at once when the parent element was empty; otherwise, deeper than level 2, the
    // cursor reads on to this element's end first, and the result is still 0.
    if (cursor.levels[(cursor.elementLevel-1)].element.elementEmpty) {
      return 0;
    }

    if (cursor.elementLevel > 2) {
      cursor.readElementEnd(false);

    }

    return 0;
  }
  @Override
  public boolean resolveRef(XmlCursor cursor,int pathPos,StreamState ref) {
    return false;
  }
}
