/*
 * Holds a long that forms the simple text content of a custom UI element and writes it back into
 * the element's buffer. writeSimpleContent appends the value as decimal text and records its
 * offset and length. write first sets up the element name and namespace prefix. sendEvent stores
 * the cursor that unbind later uses to rewrite the current element, then passes the element to a
 * registered namespace handler or to the generic handler along with its text.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

public final
class CustomUiLongValue implements net.solbero.core.xml.CursorState
{
  /*
   * Fields
   */
  public long value;
  public net.solbero.core.xml.XmlCursor parserState;
  /**
   * When true, the next unbind rewrites the element's content from value; readData and unbind
   * clear it.
   */
  public boolean pendingUnbind;
  public boolean modified;
  MS2009CustomUiTransform transform;

  /*
   * Constructors
   */
  public
  CustomUiLongValue(MS2009CustomUiTransform transform)
  {
    this.transform = transform;
  }

  public
  CustomUiLongValue()
  {
    this(null);
  }

  /*
   * Methods
   */

   public void
  readData(net.solbero.core.xml.XmlCursor parser)
    throws IOException
  {
    pendingUnbind = false;
    // The cursor consumes the element's simple content, but value is not assigned here.
    parser.readSimpleContent();
  }
   public boolean
  isModified()
  {
    return modified;
  }

   public void
  unbind()
    throws IOException
  {
    // Unbind does nothing unless a rewrite is pending, and otherwise needs parserState set by
    // sendEvent.
    if(!pendingUnbind)
    {
      return;
    }

    pendingUnbind = false;

    net.solbero.core.xml.XmlCursor parser = parserState;
    net.solbero.core.xml.ElementInfo e = parser.levels[parser.elementLevel].element;

    parser.protectBuffer(
      e.buf
    );

    writeSimpleContent(parser, e);
  }

   public void
  writeSimpleContent(
    net.solbero.core.xml.TransformLookup transform,
    net.solbero.core.xml.ElementInfo e
  )
    throws IOException
  {
    // write the value as simple content
    e.modified = true;

    StringBuffer buf = e.buf;
    e.simpleContentOffset = (buf.length());
    // StringBuffer.append(long) writes decimal digits, e.g. -42 at buffer length 8 gives
    // simpleContentOffset 8 and simpleContentLength 3.
    buf.append(value);
    e.simpleContentLength = (
      buf.length() - e.simpleContentOffset
    );

  }

   public void
  write(
    net.solbero.core.xml.TransformLookup tl,
    net.solbero.core.xml.NamespaceResolver nr,
    net.solbero.core.xml.XmlNamespace ns,
    String name,
    net.solbero.core.xml.ElementInfo e
  )
    throws IOException
  {
    // write element name and prefix
    e.reset();

    e.elementOffset = (0);
    e.buf.append(
      name
    );
    e.elementLength = (
      e.buf.length()
    );

    e.elementNamespace = ( ns );
    // The default namespace is written with no prefix; any other namespace gets a mapped prefix
    // stored after the name.
    if(e.elementNamespace == e.defaultNamespace)
    {
      e.prefixLength = (0);
    }
    else
    {
      String p = e.mapNamespace(
        e.elementNamespace, nr
      );
      e.prefixOffset = e.buf.length();
      e.buf.append(p);
      e.prefixLength = (
        e.buf.length() - e.prefixOffset
      );
    }

    writeSimpleContent(tl, e);
  }

   public void
  sendEvent(net.solbero.core.xml.XmlCursor parser)
    throws IOException
  {
    this.parserState = parser;
    net.solbero.core.xml.ParseState ps = parser.levels[parser.elementLevel];
    net.solbero.core.xml.ElementInfo e = ps.element;
    net.solbero.core.xml.ElementEventListener l = parser.getEventHandler(
      net.solbero.core.xml.XmlNamespace.ms_2009_customui
    );

    if(l != null)
    {
      ((CustomUiHandler3)l).start(
        ps.elementId, e, this
      );
    }
    else
    {
      parser.eventHandler.startElement(e);
      // A text event is sent only for non-empty content, so empty content produces just the start
      // event.
      if(e.simpleContentLength > 0)
      {
        parser.eventHandler.text(
          e.buf,
          e.simpleContentOffset,
          e.simpleContentLength
        );
      }
    }
  }

   public void
  sendEndEvent(net.solbero.core.xml.XmlCursor parser)
    throws IOException
  {
    net.solbero.core.xml.ParseState ps = parser.levels[parser.elementLevel];
    net.solbero.core.xml.ElementEventListener l = parser.getEventHandler(
      net.solbero.core.xml.XmlNamespace.ms_2009_customui
    );

    // Mirrors sendEvent, ending through the namespace handler when one is registered.
    if(l != null)
    {
      ((CustomUiHandler3)l).endCustomUiLongValue(
        ps.elementId,
        ps.element
      );
    }
    else
    {
      parser.eventHandler.endElement(
        ps.element
      );
    }
  }

   public void
  setVariables(net.solbero.core.xml.XmlCursor parser)
  {
  }

   public int
  moveNextChild(net.solbero.core.xml.XmlCursor parser)
    throws IOException
  {
    // Reads to the element end only when the parent is not empty and the depth exceeds 2; the
    // method always returns 0.
    if(
      !parser.levels[parser.elementLevel-1].element.elementEmpty
      && parser.elementLevel > 2
    )
    {
      parser.readElementEnd(false);
    }
    return 0;
  }

   public boolean
  resolveRef(
    net.solbero.core.xml.XmlCursor parser,
    int level,
    net.solbero.core.xml.StreamState ss
  )
  {
    // No reference resolution is done for a plain value.
    return false;
  }
}
