/*
 * Rebuilds an element carrying a colour as three attributes named r, g and b, whose values come
 * from the public red, green and blue fields. It reports the element's start and end to the
 * presentation-namespace listener or to the cursor's generic handler. The element has no children,
 * so moveNextChild only consumes the element end. write sets the name and prefix, and then
 * writeRgbAttributes appends the three attributes. unbind reruns writeRgbAttributes for the bound
 * element when pending is set.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class RgbColorHandler
  implements Cloneable, CursorState 
{
  final MsooxPresentationTransform transform;
  private boolean initialized = false;

  public boolean pending, modified;
  /**
   * Value of the r attribute; null writes an empty value, and the same holds for green and blue.
   */
  public String red;
  public String green;
  public String blue;
  /**
   * Saved by sendEvent for unbind and resolveRef; clone clears it.
   */
  public XmlCursor context;

  public 
  RgbColorHandler(MsooxPresentationTransform t)
  {
    transform = t;
  }

  public 
  RgbColorHandler()
  {
    transform = null;
  }

  final public void
  readData(XmlCursor  c) throws IOException
  {
    pending = false;
  }

  public boolean
  isModified()
  {
    return modified;
  }

  final public void
  unbind()
    throws IOException
  {
    if (! pending) return;

    pending = false;
    XmlCursor context = this.context;

    ElementInfo ei = context.levels[context.elementLevel].element;
    ElementInfo elem = context.levels[context.elementLevel].element;

    // The buffer is protected before writeRgbAttributes appends new value and name text to it.
    context.protectBuffer(ei.buf);
    writeRgbAttributes(context, elem, ei);
  }

  final public void
  write(TransformLookup transform, NamespaceResolver nsResolver,
	XmlNamespace ens, String name, ElementInfo ei)
    throws IOException
  {
    // The name starts at offset 0, so reset must leave the buffer empty.
    ei.reset();

    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ens;
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else
      {
	String prefix = ei.mapNamespace(ei.elementNamespace, nsResolver);
	ei.prefixOffset = ei.buf.length();
	ei.buf.append(prefix);
	ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }

    writeRgbAttributes(transform, nsResolver, ei);
  }

  final public void
  writeRgbAttributes(TransformLookup transform, NamespaceResolver nsResolver, ElementInfo ei)
    throws IOException
  {
    ei.modified = true;

    AttributeInfo ai = null;

    // All three attributes are always written, in the order r, g, b, starting from slot 0.
    ei.attributeCount = 0;
    do {
      // Attribute slots are reused when present and created with newAttribute otherwise, so the
      // attributes array must hold at least three slots.
      if (ei.attributes[ei.attributeCount] == null)
	ei.attributes[ei.attributeCount] = ei.newAttribute();

      ai = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind = 0;

      StringBuffer buf = ei.buf;

      // Each value is appended before its name: with red "FF" at buffer length 10, valueOffset is
      // 10 and valueLength 2, and then "r" gets nameOffset 12 and nameLength 1.
      ai.valueOffset = buf.length();
      if (red != null)
	buf.append(red);
      ai.valueLength = buf.length() - ai.valueOffset;

      ai.nameOffset = buf.length();
      buf.append("r");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;

      if (ei.attributes[ei.attributeCount] == null)
	ei.attributes[ei.attributeCount] = ei.newAttribute();

      ai = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind = 0;

      buf = ei.buf;

      ai.valueOffset = buf.length();
      if (green != null)
	buf.append(green);
      ai.valueLength = buf.length() - ai.valueOffset;

      ai.nameOffset = buf.length();
      buf.append("g");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;

      if (ei.attributes[ei.attributeCount] == null)
	ei.attributes[ei.attributeCount] = ei.newAttribute();

      ai = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind = 0;

      buf = ei.buf;

      ai.valueOffset = buf.length();
      if (blue != null)
	buf.append(blue);
      ai.valueLength = buf.length() - ai.valueOffset;

      ai.nameOffset = buf.length();
      buf.append("b");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    } while(false);

  }

  final public Object
  clone()
  {
    try {
      // super.clone is shallow, so the copy shares transform and the colour strings but drops
      // context.
      RgbColorHandler copy = (RgbColorHandler) super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }

  public void
  setVariables(XmlCursor c)
    throws IOException
  {
  }

  final public void
  sendEvent(XmlCursor context)
    throws IOException
  {
    this.context = context;
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener handler =
      context.getEventHandler(XmlNamespace.openxml_presentation);
    // The typed callback gets this handler and the listener is kept on the level; otherwise the
    // generic startElement is used.
    if (handler != null)
      {
	((PresentationHandler) handler).handleRgbColorHandler
          (level.elementId, level.element, this);
	level.namespaceHandler = handler;
      }
    else
      context.eventHandler.startElement(level.element);
  }

  final public void
  sendEndEvent(XmlCursor context)
    throws IOException
  {
    ParseState level = context.levels[context.elementLevel];
    ElementEventListener handler =
      context.getEventHandler(XmlNamespace.openxml_presentation);
    if (handler != null)
      ((PresentationHandler) handler).endRgbColorHandler
        (level.elementId, level.element);
    else
      context.eventHandler.endElement(level.element);
  }

  public boolean
  resolveRef(XmlCursor subc, int elementKind, StreamState ss)
    throws IOException
  {
    boolean success = false;

    XmlCursor context = this.context;
    this.context = context;
    // Only reactivates the saved cursor; the result is always false.
    this.context.makeActive();
    return success;
  }

  final public int
  moveNextChild(XmlCursor c)
    throws IOException 
  {
    // The end is read only when the element at elementLevel - 1 is not empty and elementLevel
    // exceeds 2; the result is always 0 because there are no children.
    if (!c.levels[c.elementLevel - 1].element.elementEmpty &&
        c.elementLevel > 2) {
      c.readElementEnd(false);      
    }

    return 0;
  }
}
