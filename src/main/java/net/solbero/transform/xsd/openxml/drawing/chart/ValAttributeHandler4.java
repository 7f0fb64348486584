/*
 * Handles a chart element that has no children and carries at most one attribute, val. The
 * attribute is held as an int in attributeValue, and hasAttribute says whether it is present.
 * writeAttributes turns it into text in the element's buffer, both when write rebuilds the whole
 * element and when unbind rewrites it in place. sendEvent binds the cursor and forwards start
 * events to a chart namespace handler or to the default handler; it must come before unbind and
 * resolveRef, which read the stored cursor.
 */
package net.solbero.transform.xsd.openxml.drawing.chart;

import java.io.IOException;

// Attribute handling.
public final class ValAttributeHandler4
  implements Cloneable, net.solbero.core.xml.CursorState
{
  final DrawingChartTransform transform;
  public ValAttributeHandler4() {
    transform = null;
  }
  public ValAttributeHandler4(DrawingChartTransform transform) {
    this.transform = transform;
  }
  public final void readData(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
    // Reads nothing from the cursor; it only clears pendingUnbind.
    pendingUnbind = false;
  }
  public boolean isModified() {
    return modified;
  }
  public final void unbind() 
    throws IOException 
  {
    if (!pendingUnbind) {
      return;
    }

    // Cleared before the rewrite, so a second unbind call does nothing.
    pendingUnbind = false;

    net.solbero.core.xml.XmlCursor context = this.context;

    net.solbero.core.xml.ElementInfo psei =
      context.levels[context.elementLevel].element;

    net.solbero.core.xml.ElementInfo sei =
      context.levels[context.elementLevel].element;

    // The buffer is protected before writeAttributes appends to it.
    context.protectBuffer(sei.buf);

    writeAttributes(context, psei, sei);
  }
  // Writes the element name, its prefix and its attributes.
  public final void write(net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver nsCache, net.solbero.core.xml.XmlNamespace elementNamespace,
    String elementName, net.solbero.core.xml.ElementInfo psei)
    throws IOException
  {
    String prefix;

    // Clears earlier content so the element name starts at offset 0.
    psei.reset();

    psei.elementOffset = 0;
    psei.buf.append(elementName);
    psei.elementLength = psei.buf.length();

    psei.elementNamespace = elementNamespace;
    // Namespaces are compared by identity; only an element outside the default namespace gets a
    // prefix, stored after the name.
    if (psei.elementNamespace == psei.defaultNamespace) {
      psei.prefixLength = 0;
    } else {
      prefix = psei.mapNamespace(psei.elementNamespace, nsCache);

      psei.prefixOffset = psei.buf.length();
      psei.buf.append(prefix);
      psei.prefixLength =
        psei.buf.length() - psei.prefixOffset;
    }

    writeAttributes(lookup, nsCache, psei);
  }
  // Writes the "val" attribute, if set, to the given element.
  public final void writeAttributes(net.solbero.core.xml.TransformLookup lookup,
    net.solbero.core.xml.NamespaceResolver nsCache, net.solbero.core.xml.ElementInfo psei)
    throws IOException
  {
    net.solbero.core.xml.ElementInfo.AttributeInfo asi;

    psei.modified = true;

    asi = null;
    // The count restarts at 0, so no attributes read earlier remain and only val, if present, is
    // recorded.
    psei.attributeCount = 0;

    if (hasAttribute) {
      // Attribute slots are reused across calls; one is allocated only the first time slot 0 is
      // needed.
      if (psei.attributes[psei.attributeCount] == null) {
          psei.attributes[psei.attributeCount] =
          psei.newAttribute();
      }

      asi = psei.attributes[psei.attributeCount];
      ++psei.attributeCount;

      asi.kind = 0;
      StringBuffer buf = psei.buf;
      // The value is appended before the name. Example: attributeValue 42 appends the decimal text
      // 42, giving valueLength 2; then val is appended with nameLength 3 and no prefix.
      asi.valueOffset = buf.length();
      buf.append(attributeValue);
      asi.valueLength = buf.length() - asi.valueOffset;

      asi.nameOffset = buf.length();
      buf.append("val");
      asi.nameLength = buf.length() - asi.nameOffset;
      asi.prefixLength = 0;
      asi.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }
  public final Object clone() {
    try {
      // The copy starts with no cursor until sendEvent binds one.
      ValAttributeHandler4 s = (ValAttributeHandler4)super.clone();
      s.context = null;
      return s;
    } catch (CloneNotSupportedException e) {
      // can't happen
      throw new Error("Can't happen???");
    }
  }
  public void setVariables(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
  }
  public final void sendEvent(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
    this.context = context;

    net.solbero.core.xml.ParseState ps
      = context.levels[context.elementLevel];

    net.solbero.core.xml.ElementEventListener ceh
      = context.getEventHandler(
        net.solbero.core.xml.XmlNamespace.openxml_drawing_chart
      );

    // With a chart namespace handler registered, it receives the event along with this handler and
    // is recorded on the parse state; otherwise the default handler gets a start event.
    if (ceh != null) {
      ((ChartEventHandler)ceh).handle(
        ps.elementId, ps.element, this
      );
      ps.namespaceHandler = ceh;
    } else {
      context.eventHandler.startElement(ps.element);
    }
  }
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {

    net.solbero.core.xml.ParseState ps = context.levels[context.elementLevel];

    net.solbero.core.xml.ElementEventListener ceh
      = context.getEventHandler(
        net.solbero.core.xml.XmlNamespace.openxml_drawing_chart
      );

    if (ceh != null) {
      ((ChartEventHandler)ceh).endValAttributeHandler4(
        ps.elementId, ps.element
      );
    } else {
      context.eventHandler.endElement(ps.element);
    }
  }
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int id, 
      net.solbero.core.xml.StreamState streamPointer)
    throws IOException
  {
    this.context = this.context;
    // Reactivates the cursor stored by sendEvent; nothing is resolved, so the result is always
    // false.
    this.context.makeActive();
    return false;
  }
  public final int moveNextChild(net.solbero.core.xml.XmlCursor context)
    throws IOException
  {
    net.solbero.core.xml.ParseState psUp;
    
    psUp = context.levels[context.elementLevel - 1];

    // AttributeHandlers have no children.
    if (!psUp.element.elementEmpty) {
      // The rest of the element is consumed only below level 2 and only when the parent level's
      // element is not empty.
      if (context.elementLevel > 2) {
        context.readElementEnd(false);
      }
    }

    return 0;
  }

  /**
   * Written as decimal text, and only while hasAttribute is true.
   */
  public int attributeValue;
  public boolean hasAttribute;

  /**
   * Cursor bound by sendEvent and cleared in clones.
   */
  public net.solbero.core.xml.XmlCursor context;
  /**
   * unbind acts only while this is true; readData and unbind clear it.
   */
  public boolean pendingUnbind;
  public boolean modified;
  private boolean initialized = false;
}
