package net.solbero.transform.xsd.ms2009.customui;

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
 * Holds a single enumerated text value as an index into MS2009CustomUiTransform.keywords, where
 * index 0 means empty content.
 */
public final class CustomUiEnumContent implements EnumerationMapper {

  MS2009CustomUiTransform transform;
  
  public CustomUiEnumContent(MS2009CustomUiTransform transform) {
    this.transform = transform;
  } /* CustomUiEnumContent(MS2009CustomUiTransform transform) */
  
  public CustomUiEnumContent() 
  {
    this(null);
  } /* CustomUiEnumContent() */

  public int enumIndex;

  /** If true, then when this object's context belongs to another parse tree, 
   * the cursor must decouple */
  public boolean unbindPending;

  /** When true, indicates that this value has changed */
  public boolean modified;

  /** Set when the start event is sent. */
  public XmlCursor context;

  /** Read in the data from parsing stream */
  public void readData(XmlCursor context) throws IOException {

    unbindPending = false;
    // Reads only the element's text. The text is not mapped to enumIndex here.
    context.readSimpleContent();
  } /* readData(XmlCursor context) */

  /** True if the value has changed */
  public boolean isModified() {
    return modified;
  }
  
  /** Ensure that buffer remains around while the data is needed */
  public void unbind() throws IOException {
    if (!unbindPending) {
      return;
    }
    unbindPending = false;

    XmlCursor c = context;
    ElementInfo element = c.levels[c.elementLevel].element;
    c.protectBuffer(element.buf);
    writeContent(c, element);
  } /* unbind() */

  public void writeContent(TransformLookup transformContext, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer b = element.buf;
    element.simpleContentOffset = element.buf.length(); 
    // Index 0 appends nothing, so the content length comes out as 0.
    unmapEnumeration(b, enumIndex);
    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }

  public void write(TransformLookup transformContext, NamespaceResolver nsr, XmlNamespace namespace, final String localName, ElementInfo element) throws IOException {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(localName);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      String prefix = element.mapNamespace(element.elementNamespace, nsr);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeContent(transformContext, element);
  } /* write(TransformLookup transformContext, NamespaceResolver nsr, XmlNamespace namespace, final String localName, ElementInfo element) */

  /**
   * Empty text maps to 0 without a keyword lookup, which matches unmapEnumeration writing nothing
   * for 0.
   */
  public int mapEnumeration(StringBuffer b, int enumOffset, int enumLength) throws TransformException {
    if (enumLength==0) {
      return 0;
    }
    else {
      return transform.lookupKeyword(b, enumOffset, enumLength);
    }
  } /* mapEnumeration(StringBuffer b, int enumOffset, int enumLength) throws TransformException */
  
  public void unmapEnumeration(StringBuffer b, int enumValue) throws TransformException {
    if (enumValue != 0) {
      // No bounds check is made: enumValue must be a valid index into keywords.
      b.append(MS2009CustomUiTransform.keywords[enumValue]);
    } 
  } /* unmapEnumeration(StringBuffer b, int enumValue) throws TransformException */
  
  public void sendEvent(XmlCursor context) throws IOException {
    this.context = context;
    ParseState cursor = context.levels[context.elementLevel];
    ElementInfo element = cursor.element;
    ElementEventListener processor = context.getEventHandler(XmlNamespace.ms_2009_customui);
    if (processor != null) {
      ((CustomUiHandler3)processor).start(cursor.elementId, element, this);
    }
    else {
      context.eventHandler.startElement(element);
      // send a text event
      if (element.simpleContentLength > 0) {
        context.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
      }
    }
  } /* sendEvent(XmlCursor context) */

  public void sendEndEvent(XmlCursor context) throws IOException {
    ParseState cursor = context.levels[context.elementLevel];
    ElementEventListener processor = context.getEventHandler(XmlNamespace.ms_2009_customui);
    if (processor != null) {
      ((CustomUiHandler3)processor).endCustomUiEnumContent(cursor.elementId, cursor.element);
    }
    else {
      context.eventHandler.endElement(cursor.element);
    }
  } /* sendEndEvent(XmlCursor context) */

  public void setVariables(XmlCursor cursor){
  } /* setVariables(XmlCursor cursor) */

  public int moveNextChild(XmlCursor context) throws IOException 
  {
    // Consumes the end tag only for a non-empty parent deeper than level 2. This element never
    // yields children, so it always returns 0.
    if (!context.levels[context.elementLevel - 1].element.elementEmpty 
          && context.elementLevel > 2) {
      context.readElementEnd(false);
    }
    return 0;
  } /* moveNextChild(XmlCursor context) throws IOException */

  public boolean resolveRef(
                            XmlCursor context
                          , int enumOffset
                          , StreamState state)
  {
    return false;
  } /* resolveRef(XmlCursor context, int enumOffset, StreamState state) */
  
} /* class CustomUiEnumContent */
