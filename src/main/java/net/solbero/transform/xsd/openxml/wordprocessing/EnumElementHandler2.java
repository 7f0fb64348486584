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
 * Handles one enumerated value written as an element's simple content, keeping its position in the
 * enumeration table in enumIndex, where 0 means no value.
 */
public final class EnumElementHandler2 implements EnumerationMapper {
  public int enumIndex;
  public XmlCursor xmlReader;
  public boolean pending;
  public boolean modified;
  MsooxWordProcessingTransform transform;
  public EnumElementHandler2(MsooxWordProcessingTransform xform) {
    transform=xform;
  }
  public EnumElementHandler2() {
    this(null);
  }
  @Override
  public void readData(XmlCursor xmlReader) throws IOException {
    pending=false;

    // Clearing pending first means a later unbind writes nothing unless the value is marked as
    // changed again.
    xmlReader.readSimpleContent();

  }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public void unbind() throws IOException {
    // The value is only written back if it was marked as changed after the last read or unbind.
    if (!pending) {
      return;
    }

    pending=false;

    XmlCursor eventReader=xmlReader;

    ElementInfo el0=eventReader.levels[eventReader.elementLevel].element;

    // The buffer is protected before appending, so the cursor keeps it while the new content is
    // written.
    eventReader.protectBuffer(el0.buf);

    appendEnumeration(eventReader,el0);

  }
  public void appendEnumeration(TransformLookup xmlWriter,ElementInfo element) throws IOException {
    element.modified=true;

    StringBuffer b0=element.buf;

    // The new content starts at the current end of the buffer, after the element name and prefix.
    element.simpleContentOffset=element.buf.length();

    unmapEnumeration(b0,enumIndex);

    element.simpleContentLength=element.buf.length()-element.simpleContentOffset;
  }
  @Override
  public void write(TransformLookup xmlReader,NamespaceResolver writer,XmlNamespace elementNs,String v,ElementInfo element) throws IOException {
    element.reset();

    element.elementOffset=0;

    element.buf.append(v);

    element.elementLength=element.buf.length();

    element.elementNamespace=elementNs;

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
    // Empty content maps to index 0 without asking the transform.
    if (len == 0) {
      return 0;
    }

    return transform.lookupEnumeration(b0,enumIndex,len);
  }
  @Override
  public void unmapEnumeration(final StringBuffer b0,final int v) throws TransformException {
    // Index 0 means no value and appends nothing.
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
      // An empty value sends only the start event and no text event.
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
      ((WordprocessingHandler)handler).afterEnumElementHandler2(l0.elementId,l0.element);

    } else {
      eventReader.eventHandler.endElement(l0.element);
    }
  }
  @Override
  public void setVariables(XmlCursor xmlReader) {

  }
  @Override
  public int moveNextChild(XmlCursor xmlReader) throws IOException {
    // An empty parent element has nothing after it to read.
    if (xmlReader.levels[(xmlReader.elementLevel-1)].element.elementEmpty) {
      return 0;
    }

    // The end tag is read only for elements deeper than level 2.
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
