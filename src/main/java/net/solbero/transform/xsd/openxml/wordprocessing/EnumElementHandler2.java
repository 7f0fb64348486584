/*
 * Maps an element's simple content between keyword text and an integer index in the transform's
 * keyword table. readData lets the cursor consume the text and clears pending. mapEnumeration and
 * unmapEnumeration convert in each direction, with 0 standing for empty content. On output, write
 * builds name and prefix in the element buffer and then appends the keyword for enumIndex, and
 * unbind does the same append later when pending is set, using the cursor that sendEvent saved.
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

public final class EnumElementHandler2 implements EnumerationMapper {
  /**
   * Index into MsooxWordProcessingTransform.keywordNames; 0 leaves the content empty.
   */
  public int enumIndex;
  public XmlCursor xmlReader;
  /**
   * Gate for unbind, which clears it after acting; readData also clears it.
   */
  public boolean pending;
  public boolean modified;
  MsooxWordProcessingTransform transform;
  public EnumElementHandler2(MsooxWordProcessingTransform transform) {
    this.transform=transform;
  }
  public EnumElementHandler2() {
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

    // Cursor saved by sendEvent; unbind relies on that call having happened.
    XmlCursor cursor=xmlReader;

    ElementInfo elementInfo=cursor.levels[cursor.elementLevel].element;

    cursor.protectBuffer(elementInfo.buf);

    appendEnumeration(cursor,elementInfo);

  }
  public void appendEnumeration(TransformLookup lookup,ElementInfo element) throws IOException {
    element.modified=true;

    StringBuffer buf=element.buf;

    // Offset and length bracket only the appended keyword: a buffer of length 8 plus a 4-letter
    // keyword gives offset 8 and length 4.
    element.simpleContentOffset=element.buf.length();

    unmapEnumeration(buf,enumIndex);

    element.simpleContentLength=element.buf.length()-element.simpleContentOffset;
  }
  @Override
  public void write(TransformLookup lookup,NamespaceResolver resolver,XmlNamespace namespace,String elementName,ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset=0;

    // Name sits at offset 0, so its length equals the buffer length right after the append.
    element.buf.append(elementName);

    element.elementLength=element.buf.length();

    element.elementNamespace=namespace;

    // Identity comparison: only the very namespace object held as default skips the prefix.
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
    // Zero-length text returns 0 without consulting the transform, matching the no-value index.
    if (len == 0) {
      return 0;
    }

    return transform.lookupEnumeration(buf,offset,len);
  }
  @Override
  public void unmapEnumeration(final StringBuffer buf,final int index) throws TransformException {
    // Index 0 appends nothing, so keywordNames[0] is never read.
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

    // The listener gets this handler, so it can inspect enumIndex; the fallback path sends text
    // only for non-empty content.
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

    if (handler != null) {
      ((WordprocessingHandler)handler).afterEnumElementHandler2(state.elementId,state.element);

    } else {
      cursor.eventHandler.endElement(state.element);
    }
  }
  @Override
  public void setVariables(XmlCursor cursor) {

  }
  @Override
  public int moveNextChild(XmlCursor cursor) throws IOException {
    // Nothing is read for an empty parent; past level 2 the element end is consumed, and 0 is
    // returned in every case.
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
