/*
 * Handles one spreadsheet element whose simple content is an enumeration code held in enumValue.
 * The parent transform's lookupCode turns text into a code in mapEnumeration, and its names table
 * turns a code back into text in unmapEnumeration, with code 0 standing for empty text each way.
 * readData reads the element's text through the cursor, while write and unbind regenerate it from
 * enumValue. sendEvent and sendEndEvent pass the start, text and end events to the spreadsheet
 * listener when one is registered, and otherwise to the cursor's generic event handler.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * Handler for a spreadsheet element with enumerated simple content.
 */
public final class TypeEnumHandler implements EnumerationMapper {
  // Parser-specific data members
  public int enumValue;
  /**
   * sendEvent sets this and unbind reads it, since unbind has no cursor argument; it is null
   * before the first sendEvent.
   */
  public XmlCursor context;
  /**
   * unbind rewrites the content only when this is set, and resets it afterwards.
   */
  public boolean contentPending;
  public boolean modified;

  // Parent transform for resolving enumeration codes
  MsooxSpreadsheetTransform transform;

  /**
   * Constructor with the parent transform.
   */
  public TypeEnumHandler(MsooxSpreadsheetTransform transform) {
    this.transform = transform;
  }

  /**
   * Default constructor.
   */
  public TypeEnumHandler(){
    // Without a transform, mapEnumeration throws a NullPointerException on any non-empty text;
    // empty text still returns 0.
    this(null);
  }

  /**
   * Clears the pending flag and reads the element's simple content.
   */
  @Override
  public void readData(XmlCursor context) throws IOException {
    contentPending = false;
    context.readSimpleContent();
  }

  /**
   * Returns the modified flag.
   */
  @Override
  public boolean isModified(){
    return modified;
  }

  /**
   * Writes pending content back into the current element.
   */
  @Override
  public void unbind() throws IOException {
    if (!contentPending)
      return;
    contentPending = false;
    // The cursor used is the one saved by sendEvent, which must therefore come first.
    XmlCursor context = this.context;
    ElementInfo elementInfo = context.levels[context.elementLevel].element;
    context.protectBuffer(elementInfo.buf);
    setSimpleContent(context, elementInfo);
  }

  /**
   * Sets the content of the current element to the enumeration.
   */
  public void setSimpleContent(TransformLookup ll, ElementInfo elementInfo) throws IOException {
    elementInfo.modified = true;
    StringBuffer buf = elementInfo.buf;
    // The enumeration text goes after the current buffer content, and its offset and length are
    // the buffer lengths before and after; code 0 adds nothing and leaves length 0.
    elementInfo.simpleContentOffset = elementInfo.buf.length();
    unmapEnumeration(buf, enumValue);
    elementInfo.simpleContentLength =
      elementInfo.buf.length() - elementInfo.simpleContentOffset;
  }

  @Override
  public void write(TransformLookup l, NamespaceResolver res, XmlNamespace namespace, String name, ElementInfo elementInfo) throws IOException {
    // The element is rebuilt: after reset the name sits at offset 0 and elementLength is the
    // buffer length, so reset is expected to leave the buffer empty; prefix and content follow the
    // name.
    elementInfo.reset();
    elementInfo.elementOffset = 0;
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    // Namespaces are compared by identity, and the default one needs no prefix.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    }
    else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, res);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }
    setSimpleContent(l, elementInfo);
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int index, int length) throws TransformException {
    // Length 0 gives code 0 with no lookup; any other text goes to lookupCode.
    return (length == 0) ? 0 : transform.lookupCode(buf, index, length);
  }

  @Override
  public void unmapEnumeration(StringBuffer sb, int code) throws TransformException {
    // Code 0 appends nothing; other codes index names directly and must lie inside that array.
    if (code != 0)
      sb.append(MsooxSpreadsheetTransform.names[code]);
  }

  // Event sending for transform instance
  @Override
  public void sendEvent(XmlCursor ctx) throws IOException {
    this.context = ctx;
    ParseState level = ctx.levels[ctx.elementLevel];
    ElementInfo elementInfo = level.element;

    ElementEventListener sublistener =
      ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);

    // With a listener, this handler is handed over with the element; without one, a start event is
    // sent and a text event only when there is content, so code 0 sends no text event.
    if (sublistener != null) {
      ((SpreadsheetEventHandler)sublistener).handle(level.elementId, elementInfo, this);
    } else {
      ctx.eventHandler.startElement(elementInfo);
      if (elementInfo.simpleContentLength > 0)
        ctx.eventHandler.text(elementInfo.buf, elementInfo.simpleContentOffset, elementInfo.simpleContentLength);
    }
  }

  @Override
  public void sendEndEvent(XmlCursor ctx) throws IOException {
    ParseState level = ctx.levels[ctx.elementLevel];

    ElementEventListener sublistener =
      ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);

    if (sublistener != null) {
      ((SpreadsheetEventHandler)sublistener).endTypeEnumHandler(level.elementId, level.element);
    } else {
      ctx.eventHandler.endElement(level.element);
    }
  }


  @Override
  public void setVariables(XmlCursor ctx) {}
  @Override
  public int moveNextChild(XmlCursor ctx) throws IOException {
    // Only when the element one level up is not empty and the depth is above 2 is the element end
    // read; the method always returns 0, so no children are produced.
    if (!ctx.levels[ctx.elementLevel-1].element.elementEmpty && ctx.elementLevel > 2) {
      ctx.readElementEnd(false);
    }
    return 0;
  }
  @Override
  public boolean resolveRef(XmlCursor ctx, int mode, StreamState state) {
    // No reference to resolve; always false.
    return false;
  }
}
