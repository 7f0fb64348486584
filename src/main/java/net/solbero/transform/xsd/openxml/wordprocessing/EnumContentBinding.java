/*
 * Holds one enumerated text value of a wordprocessing element as enumIndex, an index into
 * MsooxWordProcessingTransform.keywordNames. sendEvent keeps the cursor and passes the element and
 * this binding to a registered wordprocessing handler, or, with none, sends start and text events.
 * sendEndEvent finishes with afterEnumContentBinding or endElement. write lays out the element
 * name and optional prefix in the buffer, and writeEnumeration then appends the keyword and
 * records where it sits. unbind performs the same append on the cursor's current element and needs
 * the cursor stored by sendEvent.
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

/**
 * Binds an element whose simple content is an enumerated value of the wordprocessing namespace.
 */
public final class EnumContentBinding
  implements EnumerationMapper
{
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Clearing the flag first means content just read from the stream is not rewritten by a later
    // unbind.
    this.simpleContentPending = false;
    cursor.readSimpleContent();
  }
  
  public final boolean isModified()
  {
    return this.modified;
  }
  
  public final void unbind()
    throws IOException
  {
    if (!this.simpleContentPending) {
      return;
    }
    this.simpleContentPending = false;
    XmlCursor cursor = this.cursor;
    // The cursor used here is the one sendEvent stored. Before any sendEvent that field is unset.
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    writeEnumeration(cursor, elementInfo);
  }
  
  public void writeEnumeration(TransformLookup lookup, ElementInfo elementInfo)
    throws IOException
  {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    // Content starts at the current end of the buffer: after a three-character name with no prefix
    // the offset is 3, and a keyword of k characters sets the length to k. Index 0 appends nothing
    // and leaves the length at 0.
    elementInfo.simpleContentOffset = elementInfo.buf.length();
    unmapEnumeration(buf, this.enumIndex);
    elementInfo.simpleContentLength = (elementInfo.buf.length() - elementInfo.simpleContentOffset);
  }
  
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo)
    throws IOException
  {
    elementInfo.reset();
    // Offsets count from 0, so reset must leave the buffer empty for elementLength to equal the
    // name's length.
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(elementName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Compared by identity; only the default namespace object itself skips the prefix, otherwise
    // the mapped prefix follows the name in the buffer.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace)
    {
      elementInfo.prefixLength = 0;
    }
    else
    {
      elementName = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(elementName);
      elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
    }
    writeEnumeration(lookup, elementInfo);
  }
  
  public final int mapEnumeration(StringBuffer buf, int offset, int len)
    throws TransformException
  {
    // A zero-length value maps to index 0, which unmapEnumeration turns back into no text, so
    // empty content round-trips. A nonempty value requires the transform that the no-argument
    // constructor leaves null.
    if (len == 0) {
      return 0;
    }
    return this.transform.lookupEnumeration(buf, offset, len);
  }
  
  public final void unmapEnumeration(StringBuffer buf, int index)
    throws TransformException
  {
    // Index 0 means no value and is never looked up in keywordNames.
    if (index != 0) {
      buf.append(MsooxWordProcessingTransform.keywordNames[index]);
    }
  }
  
  public EnumContentBinding(MsooxWordProcessingTransform transform)
  {
    this.transform = transform;
  }
  
  public EnumContentBinding()
  {
    this(null);
  }
  
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.cursor = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementInfo elementInfo = state.element;
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    // A registered wordprocessing handler gets this binding itself, so it can inspect or change
    // enumIndex.
    if (listener != null)
    {
      WordprocessingHandler handler = (WordprocessingHandler)listener;
      handler.handle(state.elementId, elementInfo, this);
    }
    else
    {
      cursor.eventHandler.startElement(elementInfo);
      // With no handler, a text event follows only for nonempty content, so index 0 yields a bare
      // start event.
      if (elementInfo.simpleContentLength > 0) {
        cursor.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
      }
    }
  }
  
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState state = cursor.levels[cursor.elementLevel];
    
    ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (listener != null)
    {
      WordprocessingHandler handler = (WordprocessingHandler)listener;
      handler.afterEnumContentBinding(state.elementId, state.element);
    }
    else
    {
      cursor.eventHandler.endElement(state.element);
    }
  }
  
  public final void setVariables(XmlCursor cursor) {}
  
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    // Reads the parent level, which needs elementLevel of at least 1. The end of the current
    // element is consumed only beyond depth 2 and when the parent is not empty. The method always
    // returns 0.
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2)) {
      cursor.readElementEnd(false);
    }
    return 0;
  }
  
  public final boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
  {
    return false;
  }
  
  MsooxWordProcessingTransform transform;
  /**
   * Keyword index appended by writeEnumeration; 0 stands for no content.
   */
  public int enumIndex;
  /**
   * Stored by sendEvent for use in unbind.
   */
  public XmlCursor cursor;
  /**
   * Only when true does unbind write content; readData clears it.
   */
  public boolean simpleContentPending;
  public boolean modified;
}
