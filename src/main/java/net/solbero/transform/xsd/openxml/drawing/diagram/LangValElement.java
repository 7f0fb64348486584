/*
 * Binds an element that has an optional lang attribute and a required val attribute, both kept as
 * strings. write lays the tag name and prefix into the element buffer, and writeAttributes appends
 * lang when hasLang is set, then val, each value before its name. sendEvent saves the cursor in
 * context and sends the start event to the diagram-namespace handler or the generic handler, and
 * sendEndEvent does the same for the end event. unbind uses context to rewrite the attributes when
 * pendingUnbind is set. moveNextChild accepts no children and only reads up to the end tag.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

import java.io.IOException;

final public class LangValElement implements Cloneable, net.solbero.core.xml.CursorState
{
  final DrawingDiagramTransform transform;

  public boolean pendingUnbind;

  public boolean modified;

  private boolean active = false;

  /**
   * Written only when hasLang is set. A null value gives an empty attribute value.
   */
  public String lang;

  public boolean hasLang;

  /**
   * Always written as "val". A null value gives an empty attribute value.
   */
  public String value;

  public net.solbero.core.xml.XmlCursor context;

  public LangValElement(DrawingDiagramTransform transform)
  {
    this.transform = transform;
  }


  public LangValElement()
  {
    this.transform = null;
  }

  /** Clears any pending unbind. */

  public final void readData(net.solbero.core.xml.XmlCursor xmlCursor)
    throws IOException
  {
    this.pendingUnbind = false;
  }

  /** Returns true if this binder has been modified. */

  public boolean isModified()
  {
    return this.modified;
  }

  /** Writes the attributes back into the cursor's current element if an unbind is pending. */

  public final void unbind()
    throws IOException
  {
    if (!this.pendingUnbind)
    {
      return;
    }

    this.pendingUnbind = false;

    net.solbero.core.xml.XmlCursor cursor = this.context;

    net.solbero.core.xml.ElementInfo element = cursor.levels[cursor.elementLevel].element;
    net.solbero.core.xml.ElementInfo startElement =  (cursor.levels[cursor.elementLevel]).element;

    cursor.protectBuffer(element.buf);

    writeAttributes(cursor,startElement,element);
  }

  public final void write(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace tagNs, String tagName, net.solbero.core.xml.ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    // After reset, the tag name must be the first text in the buffer, because elementLength is
    // taken as the whole buffer length.
    element.buf.append(tagName);
    element.elementLength = element.buf.length();
    element.elementNamespace = tagNs;

    if ((element.elementNamespace == element.defaultNamespace))
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace,resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }

    writeAttributes(transform,resolver,element);
  }

  public final void writeAttributes(net.solbero.core.xml.TransformLookup transform, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element)
  throws IOException
  {
    element.modified = true;

    Object lateBoundObject = null;
    net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo;

    // Attributes are rebuilt from index 0, with lang before val. For example, from buffer length
    // 10, lang "en" gets valueOffset 10, valueLength 2 and name at 12 with length 4. A value of 5
    // characters then gets valueOffset 16, valueLength 5 and name at 21 with length 3.
    element.attributeCount = 0;

      if (this.hasLang)
      {
        if (element.attributes[element.attributeCount] == null)
        {
          element.attributes[element.attributeCount] = element.newAttribute();
        }
        attrInfo = element.attributes[element.attributeCount];
        element.attributeCount += 1;
        attrInfo.kind = 0;
        StringBuffer buf = element.buf;
        attrInfo.valueOffset = buf.length();
        if (this.lang != null)
        {
           buf.append(this.lang);
        }
        attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
        attrInfo.nameOffset = element.buf.length();
        buf.append("lang");
        attrInfo.nameLength = element.buf.length() - attrInfo.nameOffset;
        attrInfo.prefixLength = 0;
        attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }


    // val has no has-flag, so there is always at least one attribute and at most two slots are
    // used.
    if (element.attributes[element.attributeCount] == null)
    {
      element.attributes[element.attributeCount] = element.newAttribute();
    }
    attrInfo = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    attrInfo.kind = 0;
    StringBuffer buf = element.buf;
    attrInfo.valueOffset = buf.length();
    if (this.value != null)
    {
      buf.append(this.value);
    }

    attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
    attrInfo.nameOffset = buf.length();
    buf.append("val");
    attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
    attrInfo.prefixLength = 0;
    attrInfo.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
  }

  public final Object clone()
  {
    try
    {
      LangValElement g = (LangValElement) super.clone();
      // The shallow copy drops the cursor, so it needs sendEvent before unbind or resolveRef.
      g.context = null;
      return g;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(net.solbero.core.xml.XmlCursor cursor1)
    throws IOException
  {

  }


  public final void sendEvent(net.solbero.core.xml.XmlCursor xmlCursor)
    throws IOException
  {
    this.context = xmlCursor;

    net.solbero.core.xml.ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
    net.solbero.core.xml.ElementEventListener eventHandler = xmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);

    if ((eventHandler != null))
    {
      DiagramElementHandler2 floatEventHandler = (DiagramElementHandler2)eventHandler;
      floatEventHandler.handle(parseState.elementId, parseState.element, this);
      // The diagram handler is recorded as the parse state's namespaceHandler.
      parseState.namespaceHandler = floatEventHandler;
    }
    else
    {
      xmlCursor.eventHandler.startElement(parseState.element);
    }
  }

  /** Sends end events. */

  public final void sendEndEvent(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {

    net.solbero.core.xml.ParseState parseState = cursor.levels[cursor.elementLevel];

    net.solbero.core.xml.ElementEventListener eventHandler = cursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);

    if (eventHandler != null)
    {
         DiagramElementHandler2 f = (DiagramElementHandler2)eventHandler;
         // With a diagram handler, visitLangValElement takes the place of endElement.
         f.visitLangValElement(parseState.elementId, parseState.element);
     }
    else {
         cursor.eventHandler.endElement(parseState.element);
     }
  }

  /** Makes the cursor this binder was last bound to active again. */

  public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int state, net.solbero.core.xml.StreamState perserState)
    throws IOException
  {
    // This reads context, so it needs a prior sendEvent on this instance.
    this.context.makeActive();
    return false;
  }

  /** This element has no children; reads up to its end tag. */

  public final int moveNextChild(net.solbero.core.xml.XmlCursor cursor)
    throws IOException
  {
    // The end tag is read only when the ElementInfo one level below is not empty and the level is
    // above 2.
    if (!cursor.levels[cursor.elementLevel-1].element.elementEmpty && cursor.elementLevel > 2)
    {
      cursor.readElementEnd(false);
    }
    return 0;
  }
};
