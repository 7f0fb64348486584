/*
 * Reads, rewrites and reports an element whose text is a single keyword, held as the int
 * enumValue. mapEnumeration turns a text range into a code through the transform's lookup, with
 * empty text giving 0, and unmapEnumeration appends the keyword for a code, writing nothing for 0.
 * sendEvent saves the cursor and reports the start and the text, and unbind and write rebuild the
 * text from enumValue through writeEnumeration.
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
 * Handler for an element whose simple content is an enumeration value.
 */
public final class StringEnumHandler
  implements EnumerationMapper {

  /**
   * Used by mapEnumeration for lookups; the no-argument constructor leaves it null.
   */
  MsooxWordProcessingTransform transform;

  public StringEnumHandler (MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  public StringEnumHandler()
  {
    this(null);
  }

  /**
   * Index into keywordNames; 0 stands for no content.
   */
  public int enumValue;
  public XmlCursor context;

  /**
   * unbind acts only while this is true; readData and unbind both clear it.
   */
  public boolean pendingUnbind;
  
  public boolean modified;
  
  @Override
  public void readData(XmlCursor ctx) throws IOException {
    pendingUnbind = false;
    
    // Reads the element's simple content through the cursor; there are no children to read.
    ctx.readSimpleContent();
  }

  @Override
  public boolean isModified() {
    return modified;
  }
  
  @Override
  public void unbind() throws IOException {

    if (!pendingUnbind)
      return;

    pendingUnbind = false;
    // Uses the cursor saved by sendEvent, so sendEvent must have run first.
    XmlCursor ctx = context;
    final ElementInfo element = ctx.levels[ctx.elementLevel].element;
    ctx.protectBuffer(element.buf);
    writeEnumeration(ctx, element);
  }
  
  public void writeEnumeration(TransformLookup ctx, ElementInfo element) throws IOException {
    element.modified = true;
    StringBuffer buf = element.buf;

    // The text starts at the current end of the buffer, after any name and prefix: with 3
    // characters already there and a 6-character keyword, the offset is 3 and the length is 6,
    // while enumValue 0 gives length 0.
    element.simpleContentOffset = element.buf.length();

    unmapEnumeration(buf, enumValue);

    element.simpleContentLength = element.buf.length() - element.simpleContentOffset;
  }
  
  @Override
  public void write(TransformLookup ctx, NamespaceResolver resolver, XmlNamespace namespace, String sname, ElementInfo element)
    throws IOException {
    // Name first at offset 0, then a prefix only when the namespace differs by reference from the
    // default, then the keyword text from writeEnumeration.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(sname);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    if (element.elementNamespace == element.defaultNamespace)
      element.prefixLength = 0;
    else {
      String pref = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(pref);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    writeEnumeration(ctx, element);
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int locationOffset, int locationLength)
    throws TransformException {
    // Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing for 0.
    if (locationLength == 0)
      return 0;
    return transform.lookupEnumeration(buf, locationOffset, locationLength);
  }

  @Override
  public void unmapEnumeration(StringBuffer buf, int enumValue)
    throws TransformException {
    if (enumValue != 0) {
      // Any non-zero code must be a valid index into keywordNames; the parameter, not the field,
      // is used.
      buf.append(MsooxWordProcessingTransform.keywordNames[enumValue]);
    }
  }

  @Override
  public void sendEvent(XmlCursor ctx) throws IOException {
    // Saved for unbind; unlike in the complex handler, the listener is not stored on the parse
    // state.
    this.context = ctx;
    final ParseState parseState = ctx.levels[ctx.elementLevel];
    final ElementInfo element = parseState.element;
    final ElementEventListener xmlHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (xmlHandler != null) {
      @SuppressWarnings("unchecked")
      WordprocessingHandler handler = (WordprocessingHandler)xmlHandler;
      handler.handle(parseState.elementId, element, this);
    }
    else {
      ctx.eventHandler.startElement(element);
      // A text event follows the start only when there is content, so enumValue 0 produces only
      // start and end events.
      if (element.simpleContentLength > 0)
        ctx.eventHandler.text(element.buf, element.simpleContentOffset, element.simpleContentLength);
    }
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public void sendEndEvent(XmlCursor ctx) throws IOException {
    // A wordprocessing listener gets afterStringEnumHandler; otherwise the generic handler gets
    // endElement.
    final ParseState parseState = ctx.levels[ctx.elementLevel];
    final ElementEventListener xmlHandler = ctx.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (xmlHandler != null) {
      WordprocessingHandler handler = (WordprocessingHandler)xmlHandler;
      handler.afterStringEnumHandler(parseState.elementId, parseState.element);
    }
    else
      ctx.eventHandler.endElement(parseState.element);
  }
  
  @Override
  public void setVariables(XmlCursor ctx) {
  }

  
  @Override
  public int moveNextChild(XmlCursor ctx) throws IOException {
    // Simple content has no child elements; move past the end tag.
    if (!ctx.levels[ctx.elementLevel - 1].element.elementEmpty
        && ctx.elementLevel > 2) {
      // The end tag is read only when the entry one level up is not empty and the cursor is deeper
      // than level 2; the result is always 0, as there is never a child to set up.
      ctx.readElementEnd(false);
    }
    return 0;
  }
  
  @Override
  public boolean resolveRef(XmlCursor ctx, int id, StreamState streamState) {
    // No references are resolved here; every id gives false.
    return false;
  }
}
