/*
 * Binds one element whose simple content is one of the shared-types transform's keywords, stored
 * as the index enumIndex, with 0 standing for an absent value. Text is turned into an index
 * through the transform's keyword lookup, and indexes are turned back into text from keywordNames.
 * Both writeSimpleContent and write build the element's content from enumIndex. sendEvent records
 * the cursor and hands the element to a registered shared-types listener or to the default event
 * handler; unbind depends on that recorded cursor.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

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

public final class EnumValueHandler
    implements EnumerationMapper
{
  /**
   * Index written back by writeSimpleContent; 0 leaves the content empty.
   */
  public int enumIndex;
  public boolean pendingUnbind;
  public boolean modified;
  public XmlCursor context;
  OfficeSchemaSharedTypesTransform transform;

  ///////////////////////////////////////////////////////////////////////

  public EnumValueHandler()
  {
    // Leaves transform null, so only zero-length input to mapEnumeration avoids using it.
    this(null);
  }

  public EnumValueHandler(OfficeSchemaSharedTypesTransform parent)
  {
    transform = parent;
  }

  ///////////////////////////////////////////////////////////////////////

  @Override
  public void readData(XmlCursor ctx)
    throws IOException
  {
    // Starting a new read cancels a pending rewrite.
    pendingUnbind = false;
    ctx.readSimpleContent();
  }

  @Override
  public boolean isModified()
  {
    return modified;
  }

  @Override
  public void unbind()
    throws IOException
  {
    if (!pendingUnbind)
      return;

    // Reset first, so repeated unbind calls rewrite at most once.
    pendingUnbind = false;

    XmlCursor ctx = context;
    ParseState ts = ctx.levels[ctx.elementLevel];
    ElementInfo ei = ts.element;
    // The cursor protects the element's buffer before new content is appended to it.
    ctx.protectBuffer(ei.buf);
    writeSimpleContent(ctx, ei);
  }

  public void writeSimpleContent(TransformLookup ctx, ElementInfo ei)
    throws IOException
  {
    ei.modified = true;
    StringBuffer buf = ei.buf;
    // For a buffer of 7 characters and a 5-character keyword, content offset becomes 7 and length
    // 5.
    ei.simpleContentOffset = ei.buf.length();
    unmapEnumeration(buf, enumIndex);
    ei.simpleContentLength = (ei.buf.length() - ei.simpleContentOffset);
  }

  @Override
  public void write(TransformLookup ctx, NamespaceResolver ir,
                    XmlNamespace ns, String localName, ElementInfo cei)
    throws IOException
  {
    cei.reset();
    // The name is recorded at position 0 with the post-append length, so the buffer is taken to be
    // empty after reset.
    cei.elementOffset = 0;
    cei.buf.append(localName);
    cei.elementLength = cei.buf.length();
    cei.elementNamespace = ns;

    if (cei.elementNamespace == cei.defaultNamespace)
    {
      cei.prefixLength = 0;
    }
    else
    {
      String prefix = cei.mapNamespace(cei.elementNamespace, ir);
      // The prefix follows the name; for name "val" and prefix "st", prefixOffset is 3,
      // prefixLength is 2, and content then starts at 5.
      cei.prefixOffset = cei.buf.length();
      cei.buf.append(prefix);
      cei.prefixLength = cei.buf.length() - cei.prefixOffset;
    }

    writeSimpleContent(ctx, cei);
  }

  @Override
  public int mapEnumeration(StringBuffer buf, int offset, int len)
    throws TransformException
  {
    // Zero-length text yields index 0 without a lookup.
    return len == 0 ? 0 : transform.lookupKeyword(buf, offset, len);
  }

  @Override
  public void unmapEnumeration(StringBuffer sb, int i)
    throws TransformException
  {
    // Non-zero indexes index keywordNames directly, so out-of-range values throw.
    if (i != 0)
      sb.append(OfficeSchemaSharedTypesTransform.keywordNames[i]);
  }

  @Override
  public void sendEvent(XmlCursor ctx)
    throws IOException
  {
    this.context = ctx;
    ParseState ts = ctx.levels[ctx.elementLevel];
    ElementInfo ei = ts.element;


    // A listener registered for this namespace must be a SharedTypesEventHandler or the cast
    // throws ClassCastException.
    ElementEventListener l = ctx.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
    if ( l!= null )
    {


      SharedTypesEventHandler sthl = (SharedTypesEventHandler)l;
      sthl.startChild(ts.elementId, ei, this);

    }
    else
    {


      // No shared types event handler, fire start event with current value
      ctx.eventHandler.startElement(ei);

      // No text event is sent for empty content.
      if (ei.simpleContentLength > 0)
        ctx.eventHandler.text(ei.buf, ei.simpleContentOffset, ei.simpleContentLength);


    }
  }

  @Override
  public void sendEndEvent(XmlCursor ctx)
    throws IOException
  {
    ParseState ts = ctx.levels[ctx.elementLevel];


    ElementEventListener l = ctx.getEventHandler(XmlNamespace.openxml_office_sharedtypes);
    if ( l!= null )
    {


      SharedTypesEventHandler sthl = (SharedTypesEventHandler)l;
      sthl.endChild18(ts.elementId, ts.element);

    }
    else
    {


      // No shared types event handler, fire end event
      ctx.eventHandler.endElement(ts.element);


    }
  }

  @Override
  public void setVariables(XmlCursor ctx)
  {
  }

  @Override
  public int moveNextChild(XmlCursor ctx)
    throws IOException
  {
    // Consumes the parent's end tag only when the parent is non-empty and deeper than level 2.
    // Always returns 0.
    ParseState ts = ctx.levels[ctx.elementLevel - 1];
    ElementInfo ei = ts.element;
    if ( ei.elementEmpty == false && ctx.elementLevel > 2 )
      ctx.readElementEnd(false);


    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor ctx, int elementID, StreamState ss)
  {
    return false;
  }
}
