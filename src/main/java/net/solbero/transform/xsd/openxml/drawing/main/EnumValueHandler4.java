/*
 * Handles a simple-content element whose text is one keyword from the drawing transform's
 * enumeration, held as an int in `value`. `mapEnumeration` turns text into a keyword number
 * through the transform, and `unmapEnumeration` turns the number back into text through
 * `DrawingMainTransform.keywordNames`. `write` and `unbind` rebuild the element in its shared
 * buffer: first the start tag, then the keyword text. The element has no children, so
 * `moveNextChild` only consumes the element's end.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class EnumValueHandler4 implements EnumerationMapper 
{
   DrawingMainTransform transform;
   public EnumValueHandler4(DrawingMainTransform transform_) { this.transform = transform_; }

  /**
   * Keyword number for the content; 0 means no value, and nothing is written for it.
   */
  public int value;

  public boolean pending, modified;
  public XmlCursor context;

  public EnumValueHandler4() {
    this(null);
  }

  @Override
  public void readData(XmlCursor ctx) throws IOException {
    pending = false;
    // Content is read right away, unlike the handlers for elements with children.
    ctx.readSimpleContent();
      }
  @Override
  public boolean isModified() {
    return modified;
  }
  @Override
  public void unbind() throws IOException {
    if (!pending) return;
    pending = false;
    XmlCursor ctx = context;
    ElementInfo info = ctx.levels[ctx.elementLevel].element;

    ctx.protectBuffer(info.buf);

    // value writer
    writeValue(ctx, info);

  }

  public void writeValue(TransformLookup lookup, ElementInfo info) throws IOException {
    info.modified = true;
    StringBuffer valbuf = info.buf;
    // The text's position is recorded as offset and length in the shared buffer. If the buffer is
    // 12 characters long and the keyword is 4, `simpleContentOffset` is 12 and
    // `simpleContentLength` is 4; with a value of 0 the length is 0.
    info.simpleContentOffset  = info.buf.length();
    unmapEnumeration(valbuf, value);
    info.simpleContentLength = info.buf.length() - info.simpleContentOffset;

  }

  @Override
  public void write(TransformLookup lookup, NamespaceResolver rsv, XmlNamespace ns, String localname, ElementInfo info) throws IOException {
    info.reset();

    // start tag writer
    info.elementOffset = 0;
    info.buf.append(localname);
    info.elementLength = info.buf.length();
    info.elementNamespace  = ns;
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      String nsprefix = info.mapNamespace(info.elementNamespace, rsv);
      info.prefixOffset = info.buf.length();
      info.buf.append(nsprefix);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }

    // value writer
    writeValue(lookup, info);

  }

  @Override
  public int mapEnumeration(StringBuffer in, int start, int has) throws TransformException {
    // An empty span maps to 0 without calling into the transform.
    if (has == 0) return 0;
    return transform.lookupEnumeration(in, start, has);
  }


  @Override
  public void unmapEnumeration(StringBuffer out,int has) throws TransformException {
    // Number 0 appends nothing. Any other number indexes `keywordNames` directly, so it must be a
    // valid index into that array.
    if (has == 0) return;
    out.append(DrawingMainTransform.keywordNames[has]);
  }



  @Override
  public void sendEvent(XmlCursor ctx) throws IOException {
    this.context = ctx;
    ParseState ps = ctx.levels[ctx.elementLevel];
ElementInfo ei = ps.element;
ElementEventListener el = ctx.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (el != null) {
      ((DrawingMainHandler)el).handle(ps.elementId, ei, this);  
    }
    else {
      ctx.eventHandler.startElement(ei);
      // Text is only forwarded when there is content, so an empty or unset value produces a bare
      // start event.
      if (ei.simpleContentLength > 0) ctx.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
    }
  }

  @Override
  public void sendEndEvent(XmlCursor ctx) throws IOException {
    ParseState ps = ctx.levels[ctx.elementLevel];
    ElementEventListener el = ctx.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (el != null) {
      ((DrawingMainHandler)el).enterEnumValueHandler4(ps.elementId, ps.element);
    }
    else {
      ctx.eventHandler.endElement(ps.element);
    }
  }

  @Override
  public void setVariables(XmlCursor ctx) {
  }

  @Override
  public int moveNextChild(XmlCursor ctx) throws IOException {
    // The end tag is read only when the parent is not empty and the cursor is deeper than level 2.
    // In every case 0 is returned, meaning no child state.
    if (!ctx.levels[ctx.elementLevel - 1].element.elementEmpty) {
      if (ctx.elementLevel > 2) ctx.readElementEnd(false);
    }
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor ctx, int ref, StreamState stream) {
    return false;
  }}
