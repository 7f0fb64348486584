/*
 * Binds one element holding a free-text value. The cursor reads the content on readData. If
 * pendingUnbind is set afterwards, unbind writes the text field back as the element's new content,
 * using the cursor that sendEvent stored. Events go to a SharedTypesEventHandler when one is
 * registered for the shared-types namespace, with endChild10 closing the element. Otherwise the
 * cursor's event handler receives start, text and end events.
 */
package net.solbero.transform.xsd.openxml.office.sharedtypes;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class StringLeafHandler
    implements CursorState
{
  public boolean modified;
  /**
   * Text written back as the element's content; null yields empty content.
   */
  public String text;
  /**
   * Only ever cleared here; a true value set elsewhere makes unbind rewrite the element.
   */
  public boolean pendingUnbind;
  public XmlCursor context;
  OfficeSchemaSharedTypesTransform transform;

  ///////////////////////////////////////////////////////////////////////

  public StringLeafHandler()
  {
    this(null);
  }

  public StringLeafHandler(OfficeSchemaSharedTypesTransform parent)
  {
    transform = parent;
  }

  ///////////////////////////////////////////////////////////////////////

  @Override
  public void readData(XmlCursor ctx)
    throws IOException
  {
    // Clearing here means a value just read is not overwritten by an earlier request.
    pendingUnbind = false;
    ctx.readSimpleContent();
  }

  @Override
  public boolean isModified()
  {
    // Returns the handler's own flag, not the ElementInfo flag set by writeSimpleContent.
    return modified;
  }

  @Override
  public void unbind()
    throws IOException
  {
    if (!pendingUnbind)
      return;

    // Reset first, so unbind rewrites at most once per request.
    pendingUnbind = false;

    // Needs the cursor recorded by sendEvent; without it context is null.
    XmlCursor ctx = context;
    ParseState ts = ctx.levels[ctx.elementLevel];
    ElementInfo ei = ts.element;
    // Protects the element's buffer through the cursor before appending new content.
    ctx.protectBuffer(ei.buf);
    writeSimpleContent(ctx, ei);
  }

  public void writeSimpleContent(TransformLookup ctx, ElementInfo ei)
    throws IOException
  {
    ei.modified = true;
    StringBuffer buf = ei.buf;
    // Content is appended at the current end; a 9-character buffer plus "on" gives offset 9 and
    // length 2.
    ei.simpleContentOffset = ei.buf.length();
    if (text != null)
      buf.append(text);
    ei.simpleContentLength = (ei.buf.length() - ei.simpleContentOffset);
  }

  @Override
  public void write(TransformLookup ctx, NamespaceResolver ir,
                    XmlNamespace ns, String localName, ElementInfo cei)
    throws IOException
  {
    cei.reset();
    // The element name is placed at offset 0, which holds only if reset leaves the buffer empty.
    cei.elementOffset = 0;
    cei.buf.append(localName);
    cei.elementLength = cei.buf.length();
    cei.elementNamespace = ns;

    // A namespace equal by identity to the default one needs no prefix, so prefixLength is 0.
    if (cei.elementNamespace == cei.defaultNamespace)
    {
      cei.prefixLength = 0;
    }
    else
    {
      String prefix = cei.mapNamespace(cei.elementNamespace, ir);
      // For name "id" and a 3-character prefix, prefixOffset is 2 and prefixLength 3, and the
      // content follows at 5.
      cei.prefixOffset = cei.buf.length();
      cei.buf.append(prefix);
      cei.prefixLength = cei.buf.length() - cei.prefixOffset;
    }

    writeSimpleContent(ctx, cei);
  }

  @Override
  public void sendEvent(XmlCursor ctx)
    throws IOException
  {
    this.context = ctx;
    ParseState ts = ctx.levels[ctx.elementLevel];
    ElementInfo ei = ts.element;


    // A registered listener for this namespace must be a SharedTypesEventHandler, or the cast
    // throws.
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

      // Empty content sends no text event.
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
      sthl.endChild10(ts.elementId, ts.element);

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
    // Reads the parent's end tag only when the parent is not empty and the depth is beyond 2.
    ParseState ts = ctx.levels[ctx.elementLevel - 1];
    ElementInfo ei = ts.element;
    if ( ei.elementEmpty == false && ctx.elementLevel > 2 )
      ctx.readElementEnd(false);


    // The result is 0 on every path.
    return 0;
  }

  @Override
  public boolean resolveRef(XmlCursor ctx, int elementID, StreamState ss)
  {
    return false;
  }
}
