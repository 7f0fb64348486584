/*
 * Rebuilds an element whose only possible attribute is thruBlk, written from thruBlkValue when
 * hasThruBlk is set. It reports the element's start and end to the presentation-namespace listener
 * or to the cursor's generic handler. The element has no children, so moveNextChild only consumes
 * its end. write sets the name and prefix before the attribute, and unbind redoes the attribute
 * for the bound element when pending is set.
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

final public class ThruBlkHandler
  implements Cloneable, CursorState 
{
  final MsooxPresentationTransform transform;
  private boolean initialized = false;

  public boolean pending, modified;
  /**
   * Written only when hasThruBlk is true; otherwise the element keeps no attributes.
   */
  public boolean thruBlkValue;
  public boolean hasThruBlk;
  /**
   * Saved by sendEvent for unbind and resolveRef; clone clears it.
   */
  public XmlCursor context;

  public 
  ThruBlkHandler(MsooxPresentationTransform t)
  {
    transform = t;
  }

  public 
  ThruBlkHandler()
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

    // Clearing pending first makes a repeated unbind a no-op.
    pending = false;
    XmlCursor context = this.context;

    ElementInfo ei = context.levels[context.elementLevel].element;
    ElementInfo elem = context.levels[context.elementLevel].element;

    context.protectBuffer(ei.buf);
    writeThruBlkAttribute(context, elem, ei);
  }

  final public void
  write(TransformLookup transform, NamespaceResolver nsResolver,
	XmlNamespace ens, String name, ElementInfo ei)
    throws IOException
  {
    ei.reset();

    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ens;
    // Namespaces are compared by identity: the default namespace gets no prefix, and any other
    // gets the mapped prefix after the name.
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else
      {
	String prefix = ei.mapNamespace(ei.elementNamespace, nsResolver);
	ei.prefixOffset = ei.buf.length();
	ei.buf.append(prefix);
	ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }

    writeThruBlkAttribute(transform, nsResolver, ei);
  }

  final public void
  writeThruBlkAttribute(TransformLookup transform, NamespaceResolver nsResolver, ElementInfo ei)
    throws IOException
  {
    ei.modified = true;

    AttributeInfo ai = null;

    // The count is zeroed first, so with hasThruBlk false the element ends with no attributes at
    // all.
    ei.attributeCount = 0;
    if (hasThruBlk) {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();

      ai = ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind = 0;

      StringBuffer buf = ei.buf;

      ai.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false"; for false, valueLength is 5, and
      // the name "thruBlk" that follows has nameLength 7.
      buf.append(thruBlkValue);
      ai.valueLength = buf.length() - ai.valueOffset;

      ai.nameOffset = buf.length();
      buf.append("thruBlk");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }

  }

  final public Object
  clone()
  {
    try {
      // The shallow copy shares transform, and context is dropped so the copy starts unbound.
      ThruBlkHandler copy = (ThruBlkHandler) super.clone();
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
    // The typed callback receives this handler and the listener is kept on the level; otherwise
    // the generic startElement is used.
    if (handler != null)
      {
	((PresentationHandler) handler).handleThruBlkHandler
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
      ((PresentationHandler) handler).endThruBlkHandler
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
    // The end is read only for a non-empty element at elementLevel - 1 when elementLevel exceeds
    // 2; 0 is returned either way.
    if (!c.levels[c.elementLevel - 1].element.elementEmpty &&
        c.elementLevel > 2) {
      c.readElementEnd(false);      
    }

    return 0;
  }
}
