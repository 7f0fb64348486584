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

/**
 * Handles one enumerated value stored as simple content, keeping its position in the enumeration
 * table in enumIndex, where 0 means no value.
 */
public final class EnumAttributeHandler4 implements EnumerationMapper {
  public int enumIndex;
  public XmlCursor xmlReader;
  public boolean pending;
  public boolean modified;
  MsooxWordProcessingTransform transform;
  public EnumAttributeHandler4(MsooxWordProcessingTransform xform) {
    transform=xform;
  }
  public EnumAttributeHandler4() {
    this(null);
  }
  @Override
  public void readData(XmlCursor xmlReader) throws IOException {
    // Clearing pending first means a later unbind writes nothing unless someone marks the value as
    // changed again.
    pending=false;

    xmlReader.readSimpleContent();

  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public void unbind() throws IOException {
    // Nothing to write unless the value was marked as changed after the last read or unbind.
    if (!pending) {
      return;
    }

    pending=false;

    XmlCursor eventReader=xmlReader;

    ElementInfo el0=eventReader.levels[eventReader.elementLevel].element;

    // The element buffer is protected before text is appended to it, so the cursor does not reuse
    // or drop it while the new value is written.
    eventReader.protectBuffer(el0.buf);

    appendEnumeration(eventReader,el0);

  }
  public void appendEnumeration(TransformLookup xmlWriter,ElementInfo element) throws IOException {
    element.modified=true;

    StringBuffer b0=element.buf;

    // The new content is appended after whatever the buffer already holds, so the offset is taken
    // from the current length, not from zero.
    element.simpleContentOffset=element.buf.length();

    unmapEnumeration(b0,enumIndex);

    // An enumIndex of 0 appends nothing, which leaves the content length at 0.
    element.simpleContentLength=element.buf.length()-element.simpleContentOffset;
  }
  @Override
  public void write(TransformLookup xmlReader,NamespaceResolver writer,XmlNamespace elementNs,String v,ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset=0;

    element.buf.append(v);

    element.elementLength=element.buf.length();

    element.elementNamespace=elementNs;

    // An element in the default namespace is written without a prefix, so its prefix length stays
    // 0.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength=0;
    } else {
      String prefix=element.mapNamespace(element.elementNamespace,writer);

      element.prefixOffset=element.buf.length();
      element.buf.append(prefix);
      element.prefixLength=element.buf.length()-element.prefixOffset;
    }

    appendEnumeration(xmlReader,element);
  }
  @Override
  public int mapEnumeration(StringBuffer b0,int enumIndex,int len) throws TransformException {
    // Empty text never reaches the transform lookup and always maps to index 0.
    if (len == 0) {
      return 0;
    }

    return transform.lookupEnumeration(b0,enumIndex,len);
  }
  @Override
  public void unmapEnumeration(final StringBuffer b0,final int v) throws TransformException {
    // Index 0 stands for no value and appends nothing, so keywordNames[0] is never read.
    if (v == 0) {
      return;
    }

    b0.append(MsooxWordProcessingTransform.keywordNames[v]);
  }
  @Override
  public void sendEvent(XmlCursor eventReader) throws IOException {
    xmlReader=eventReader;

    ParseState l0=eventReader.levels[eventReader.elementLevel];

    ElementInfo el0=l0.element;

    ElementEventListener handler=eventReader.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).handle(l0.elementId,el0,this);

    } else {
      eventReader.eventHandler.startElement(el0);
      // Text is sent only when there is content, so an empty value gives a start event with no
      // text event.
      if (el0.simpleContentLength > 0) {
        eventReader.eventHandler.text(el0.buf,el0.simpleContentOffset,el0.simpleContentLength);
      }
    }
  }
  @Override
  public void sendEndEvent(XmlCursor eventReader) throws IOException {
    ParseState l0=eventReader.levels[eventReader.elementLevel];

    ElementEventListener handler=eventReader.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).afterEnumAttributeHandler4(l0.elementId,l0.element);

    } else {
      eventReader.eventHandler.endElement(l0.element);
    }
  }
  @Override
  public void setVariables(XmlCursor xmlReader) {

  }
  @Override
  public int moveNextChild(XmlCursor xmlReader) throws IOException {
    // When the parent element is empty there is no child or end tag left to read.
    if (xmlReader.levels[(xmlReader.elementLevel-1)].element.elementEmpty) {
      return 0;
    }

    // The end tag is only consumed when the element sits below level 2.
    if (xmlReader.elementLevel > 2) {
      xmlReader.readElementEnd(false);

    }

    return 0;
  }
  @Override
  public boolean resolveRef(XmlCursor xmlReader,int obj,StreamState ctx) {
    return false;
  }
}
