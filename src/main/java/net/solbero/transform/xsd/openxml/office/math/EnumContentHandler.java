/*
 * Handles an office math element whose text content is one enumeration keyword, held as an integer
 * id in enumValue. mapEnumeration turns keyword text into an id through the transform's keyword
 * lookup, and unmapEnumeration appends the keyword for an id; 0 stands for empty content in both
 * directions. sendEvent stores the cursor that unbind later uses to rebuild the content from
 * enumValue, so sendEvent has to run before unbind. write builds a fresh element in the element's
 * buffer: name, then an optional prefix, then content.
 */
package net.solbero.transform.xsd.openxml.office.math;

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

public final class EnumContentHandler implements EnumerationMapper
{
  public int enumValue;
  public XmlCursor cursor;
  public boolean pendingUnbind;
  public boolean modified;
  OfficeMathTransform transform;

  public EnumContentHandler(OfficeMathTransform transform)
  {
    this.transform = transform;
  }

  public EnumContentHandler() {
    this(null);
  }

  public void readData(XmlCursor ctx) throws IOException
  {
    // Clearing the flag means content that was just read is not overwritten by a later unbind.
    this.pendingUnbind = false;

    ctx.readSimpleContent();
  }

  public boolean isModified() {
    return this.modified;
  }

  public void unbind()
    throws IOException
  {
    if (!this.pendingUnbind)
      return;
    this.pendingUnbind = false;

    XmlCursor ctx = this.cursor;
    ElementInfo ei = ctx.levels[ctx.elementLevel].element;

    ctx.protectBuffer(ei.buf);
    writeSimpleContent(ctx, ei);
  }

  public void writeSimpleContent(TransformLookup ctx, ElementInfo ei) throws IOException
  {
    ei.modified = true;
    StringBuffer buf = ei.buf;
    // Content is stored as an offset and length into the element's shared buffer. For example, if
    // the buffer holds 4 characters and the keyword has 6, the offset is 4 and the length is 6. An
    // enumValue of 0 appends nothing, so the length is 0.
    ei.simpleContentOffset = ei.buf.length();
    unmapEnumeration(buf, this.enumValue);
    ei.simpleContentLength = (ei.buf.length() - ei.simpleContentOffset);
  }

  public void write(TransformLookup ctx, NamespaceResolver res, XmlNamespace ns, String name, ElementInfo ei)
    throws IOException
  {
    ei.reset();
    // The name always starts at offset 0. A prefix is appended after the name only when the
    // namespace differs from the default. For a 3-character name and a 1-character prefix,
    // elementLength is 3, prefixOffset is 3, prefixLength is 1, and the content starts at 4.
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = (ei.buf.length() - ei.elementOffset);
    ei.elementNamespace = ns;
    if (ei.elementNamespace == ei.defaultNamespace) {
      ei.prefixLength = 0;
    } else {
      String pref = ei.mapNamespace(ei.elementNamespace, res);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(pref);
      ei.prefixLength = (ei.buf.length() - ei.prefixOffset);
    }
    writeSimpleContent(ctx, ei);
  }

  public int mapEnumeration(StringBuffer enumBuffer, int offset, int length)
    throws TransformException
  {
    // Empty text maps to 0, the same id that unmapEnumeration writes as nothing, so empty content
    // round-trips as empty.
    if (length == 0) {
      return 0;
    }
    return this.transform.lookupKeywordId(enumBuffer, offset, length);
  }

  public void unmapEnumeration(StringBuffer buf, int value)
    throws TransformException
  {
    // The id indexes keywordNames directly; 0 is skipped because it means no keyword.
    if (value != 0)
      buf.append(OfficeMathTransform.keywordNames[value]);
  }

  public void sendEvent(XmlCursor ctx)
    throws IOException
  {
    this.cursor = ctx;

    ParseState state = ctx.levels[ctx.elementLevel];
    ElementInfo ei = state.element;
    ElementEventListener ch = ctx.getEventHandler(XmlNamespace.openxml_office_math);
    // A registered math handler receives this object so it can use enumValue. Without one, the
    // generic handler gets a start event, and a text event only when there is content.
    if (ch != null) {
      ((OfficeMathHandler)ch).readPart(state.elementId, ei, this);
    } else {
      ctx.eventHandler.startElement(ei);
      if (ei.simpleContentLength > 0) {
        ctx.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);
      }
    }
  }

  public void sendEndEvent(XmlCursor ctx)
    throws IOException
  {
    ParseState state = ctx.levels[ctx.elementLevel];
    ElementEventListener h = ctx.getEventHandler(XmlNamespace.openxml_office_math);
    if (h != null)
    {
      ((OfficeMathHandler)h).enterPart80(state.elementId, state.element);
    }
    else
      ctx.eventHandler.endElement(state.element);
  }

  public void setVariables(XmlCursor ctx)
  {
  }

  public int moveNextChild(XmlCursor ctx)
    throws IOException
  {
    ElementInfo consumed = ctx.levels[(ctx.elementLevel - 1)].element;
    // The element has no child elements. If the element just opened is not empty and sits deeper
    // than level 2, its end tag is consumed here. The method returns 0 in every case.
    if ((!consumed.elementEmpty) && (ctx.elementLevel > 2)) {
      ctx.readElementEnd(false);
    }
    return 0;
  }

  public boolean resolveRef(XmlCursor ctx, int field, StreamState ss)
  {
    return false;
  }
}
