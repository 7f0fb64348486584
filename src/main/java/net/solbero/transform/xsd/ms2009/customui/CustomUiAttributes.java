/*
 * Holds the id, label and getLabel attribute values of an element in the 2009 custom UI namespace
 * and writes them back into that element's shared text buffer. Each attribute has a presence flag,
 * and writeAttributes appends the value text and then the name text to the buffer, recording their
 * positions in reusable attribute slots. sendEvent stores the cursor in parserState, and unbind
 * later reads that cursor to rewrite the current element. For that reason sendEvent must run
 * before an unbind call made while pendingUnbind is set. Start and end events go to a handler
 * registered for the namespace when there is one, and otherwise to the cursor's generic event
 * handler.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

public final
class CustomUiAttributes implements Cloneable, net.solbero.core.xml.CursorState
{
  /*
   * Fields
   */
  final MS2009CustomUiTransform transform;

  /**
   * When true, the next unbind call rewrites the current element from these fields; readData and
   * unbind both clear it.
   */
  public boolean pendingUnbind;
  public boolean modified;

  private boolean hasState = false;

  // Attributes
  public String id;
  /**
   * The has flags alone decide which attributes writeAttributes emits; a set flag with a null
   * value yields an attribute whose value length is 0.
   */
  public boolean hasId;
  public String label;
  public boolean hasLabel;
  public String getLabelText;
  public boolean hasGetLabel;
  /**
   * Set by sendEvent and cleared in clones; unbind dereferences it, so it must be non-null
   * whenever pendingUnbind is true.
   */
  public net.solbero.core.xml.XmlCursor parserState;

  /*
   * Constructors
   */
  public
  CustomUiAttributes(MS2009CustomUiTransform transform)
  {
    this.transform = transform;
  }

  public
  CustomUiAttributes()
  {
    this.transform = null;
  }

  /*
   * Methods
   */
   public final void
  readData(net.solbero.core.xml.XmlCursor parser)
    throws IOException
  {
    // No attribute text is parsed here; only the pending flag is reset.
    pendingUnbind = false;
  }

   public boolean
  isModified()
  {
    return modified;
  }

   public final void
  unbind()
    throws IOException
  {
    // Makes unbind a no-op unless a rewrite was requested.
    if(!pendingUnbind)
    {
      return;
    }

    pendingUnbind = false;

    net.solbero.core.xml.XmlCursor parser = parserState;
    net.solbero.core.xml.ElementInfo e = parser.levels[parser.elementLevel].element;
    net.solbero.core.xml.ElementInfo nr = parser.levels[parser.elementLevel].element;

    parser.protectBuffer(
      e.buf
    );

    writeAttributes(parser, nr, e);
  }

   public final void
  write(
    net.solbero.core.xml.TransformLookup tl,
    net.solbero.core.xml.NamespaceResolver nr,
    net.solbero.core.xml.XmlNamespace ns,
    String name,
    net.solbero.core.xml.ElementInfo e
  )
    throws IOException
  {
    // do empty element
    e.reset();

    // The name is recorded at offset 0 with a length equal to the whole buffer, e.g. "button"
    // gives elementLength 6 when the buffer is empty after reset.
    e.elementOffset = (0);
    e.buf.append(
      name
    );
    e.elementLength = (
      e.buf.length()
    );

    e.elementNamespace = ns;
    // Identity comparison: the default namespace gets no prefix, while any other namespace is
    // mapped through the resolver and its prefix is appended after the name.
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

    writeAttributes(tl, nr, e);
  }

   public final void
  writeAttributes(
    net.solbero.core.xml.TransformLookup tl,
    net.solbero.core.xml.NamespaceResolver nr,
    net.solbero.core.xml.ElementInfo e
  )
    throws IOException
  {
    // write element level attributes

    net.solbero.core.xml.ElementInfo.AttributeInfo a = null;

    // The count restarts at 0, so slots are overwritten in the fixed order id, label, getLabel,
    // leaving between 0 and 3 attributes.
    e.modified = true;
    e.attributeCount = 0;

    if(hasId)
    {
      // Reuses an existing slot and allocates through newAttribute only when that slot is null.
      a = (e.attributes[e.attributeCount] == null)
        ? e.attributes[e.attributeCount] = e.newAttribute()
        : e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = (0);

      StringBuffer b = e.buf;
      // The value is appended before the name, and both are located by offset and length, e.g.
      // buffer length 10 and id "tab1" give valueOffset 10, valueLength 4, nameOffset 14,
      // nameLength 2.
      a.valueOffset = (b.length());
      if(id != null) b.append(id);
      a.valueLength = (b.length() - a.valueOffset);

      a.nameOffset = (b.length());
      b.append("id");
      a.nameLength = (b.length() - a.nameOffset);
      a.prefixLength = (0);
      // Attributes are written unprefixed and marked with the unknown namespace.
      a.namespace = (net.solbero.core.xml.XmlNamespace.unknownNamespace);
    }
    if(hasLabel)
    {
      a = (e.attributes[e.attributeCount] == null)
        ? e.attributes[e.attributeCount] = e.newAttribute()
        : e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = (0);

      StringBuffer b = e.buf;
      a.valueOffset = (b.length());
      if(label != null) b.append(label);
      a.valueLength = (b.length() - a.valueOffset);

      a.nameOffset = (b.length());
      b.append("label");
      a.nameLength = (b.length() - a.nameOffset);
      a.prefixLength = (0);
      a.namespace = (net.solbero.core.xml.XmlNamespace.unknownNamespace);
    }
    if(hasGetLabel)
    {
      a = (e.attributes[e.attributeCount] == null)
        ? e.attributes[e.attributeCount] = e.newAttribute()
        : e.attributes[e.attributeCount];
      ++e.attributeCount;
      a.kind = (0);

      StringBuffer b = e.buf;
      a.valueOffset = (b.length());
      if(getLabelText != null) b.append(getLabelText);
      a.valueLength = (b.length() - a.valueOffset);

      a.nameOffset = (b.length());
      b.append("getLabel");
      a.nameLength = (b.length() - a.nameOffset);
      a.prefixLength = (0);
      a.namespace = (net.solbero.core.xml.XmlNamespace.unknownNamespace);
    }
  }

   public final Object
  clone()
  {
    try
    {
      CustomUiAttributes result = (CustomUiAttributes)super.clone();
      // The copy keeps every attribute value but drops the cursor, so it cannot unbind until its
      // own sendEvent runs.
      result.parserState = null;
      return result;
    }
    catch(CloneNotSupportedException ex)
    {
      // The class implements Cloneable, so super.clone is not expected to throw here.
      throw new Error(
        "Can't happen???"
      );
    }
  }

   public void
  setVariables(net.solbero.core.xml.XmlCursor parser)
    throws IOException
  {
  }

   public final void
  sendEvent(net.solbero.core.xml.XmlCursor parser)
    throws IOException
  {
    this.parserState = parser;
    net.solbero.core.xml.ParseState ps = parser.levels[parser.elementLevel];
    net.solbero.core.xml.ElementEventListener l = parser.getEventHandler(
      net.solbero.core.xml.XmlNamespace.ms_2009_customui
    );
    // A registered handler receives the typed start call with this object and is stored as the
    // level's namespace handler; otherwise the generic startElement is sent.
    if(l != null)
    {
      ((CustomUiHandler3)l).start(
        ps.elementId, ps.element, this
      );
      ps.namespaceHandler = l;
    }
    else
    {
      parser.eventHandler.startElement( ps.element );
    }
  }

   public final void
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
      ((CustomUiHandler3)l).endCustomUiAttributes(
        ps.elementId,
        ps.element
      );
    }
    else
    {
      parser.eventHandler.endElement(
        ps. element
      );
    }
  }

   public boolean
  resolveRef(
    net.solbero.core.xml.XmlCursor parser,
    int level,
    net.solbero.core.xml.StreamState ss
  )
    throws IOException
  {
    // Reactivates the cursor saved by sendEvent; no reference is resolved, and the method returns
    // false.
    net.solbero.core.xml.XmlCursor saveCursor =  this. parserState;
    parserState = saveCursor;
    parserState.makeActive();

    return false;
  }

   public final int
  moveNextChild(net.solbero.core.xml.XmlCursor parser)
    throws IOException
  {
    // Reads to the element end only when the parent element is not empty and the depth exceeds 2;
    // the method always returns 0.
    if(
      !parser.levels[parser.elementLevel-1].element.elementEmpty
      && parser.elementLevel > 2
    )
    {
      parser.readElementEnd(false);
    }
    return 0;
  }
}
