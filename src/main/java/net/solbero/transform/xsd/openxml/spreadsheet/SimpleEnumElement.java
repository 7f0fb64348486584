/*
 * Holds one enumerated value as an int code and writes it back as the element's simple text by
 * looking the code up in MsooxSpreadsheetTransform.names, writing no text for code 0.
 * mapEnumeration goes the other way through transform.lookupCode. sendEvent stores the cursor that
 * a later unbind reuses, then either hands this object to a spreadsheet-namespace listener or
 * emits generic start and text events. moveNextChild never sets up a child: it only reads the end
 * tag and always returns 0.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SimpleEnumElement
    implements net.solbero.core.xml.EnumerationMapper
{
  MsooxSpreadsheetTransform transform;

  public SimpleEnumElement(MsooxSpreadsheetTransform transform)
  {
    this.transform = transform;
  }

  public SimpleEnumElement()
  {
    this(null);
  }

  /** Reference for value
    */
  public int enumValue;

  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  /**
   * Clears pending, then lets the cursor read the element's simple content.
   */
  public void readData(XmlCursor context)
    throws java.io.IOException
  {
    pending = false;
    context.readSimpleContent();
  }

  public boolean isModified()
  {
    return modified;
  }

  /**
   * Rewrites the simple content into the current level's ElementInfo only while pending is set,
   * clearing it first, using the cursor stored by sendEvent.
   */
  public void unbind()
    throws java.io.IOException
  {
    if (!pending)
    {
      return;
    }
    pending = false;
    // Write simple content
    XmlCursor ctxSimp = context;
    ElementInfo elementSimp = ctxSimp.levels[ctxSimp.elementLevel].element;
    ElementInfo einfo = ctxSimp.levels[ctxSimp.elementLevel].element;
    ctxSimp.protectBuffer(einfo.buf);
    writeSimpleContent(ctxSimp, elementSimp);
  }

  /**
   * Records where the enum text lands: with buf length 8 and a code whose name is "abc",
   * simpleContentOffset is 8 and simpleContentLength 3; code 0 gives length 0.
   */
  public void writeSimpleContent(TransformLookup tl, ElementInfo einfo)
    throws java.io.IOException
  {
    // Indicate that content has been modified
    einfo.modified = true;
    StringBuffer pbuf = einfo.buf;
    // Write simple content
    einfo.simpleContentOffset = einfo.buf.length();
    unmapEnumeration(pbuf,enumValue);
    einfo.simpleContentLength = einfo.buf.length() - einfo.simpleContentOffset;
  }

  public void write(TransformLookup tl, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo einfo)
    throws java.io.IOException
  {
    einfo.reset();
      einfo.elementOffset = 0;
      einfo.buf.append(name);
    einfo.elementLength = einfo.buf.length();
    einfo.elementNamespace = namespace;
    if (einfo.elementNamespace == einfo.defaultNamespace)
    {
      einfo.prefixLength = 0;
    }
    else
    {
      String prefix = einfo.mapNamespace(einfo.elementNamespace,resolver);
      einfo.prefixOffset = einfo.buf.length();
      einfo.buf.append(prefix);
      einfo.prefixLength = einfo.buf.length() - einfo.prefixOffset;
    }
    // Write simple content
    writeSimpleContent(tl, einfo);
  }

  /**
   * Code 0 returns 0 without a lookup; any other code is resolved by transform.lookupCode with
   * pbuf and abase passed through unchanged.
   */
  public final int mapEnumeration(StringBuffer pbuf, int abase, int acode)
    throws net.solbero.core.TransformException
  {
    if (acode == 0) { return 0; }
    return transform.lookupCode(pbuf, abase, acode);
  }

  public final void unmapEnumeration(StringBuffer pbuf, int acode)
    throws net.solbero.core.TransformException
  {
    if (acode == 0) { return; }
    // Indexes names directly, so a code outside the array's bounds throws
    // ArrayIndexOutOfBoundsException.
    pbuf.append(MsooxSpreadsheetTransform.names[acode]);
  }

  public void sendEvent(XmlCursor ctxSimp)
    throws java.io.IOException
  {
    context = ctxSimp;
ParseState levelSimp = ctxSimp.levels[ctxSimp.elementLevel];
ElementInfo elementSimp = levelSimp.element;
    ElementEventListener evtSimp = ctxSimp.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (evtSimp != null)
    {
      ((SpreadsheetEventHandler)evtSimp).handle(levelSimp.elementId, levelSimp.element, this);
    } else {
      ctxSimp.eventHandler.startElement(levelSimp.element);
    // The generic handler gets a text event only for non-empty content; the listener path gets no
    // text event here.
    if (elementSimp.simpleContentLength > 0)
    {
      ctxSimp.eventHandler.text(levelSimp.element.buf, levelSimp.element.simpleContentOffset, levelSimp.element.simpleContentLength);
    }
    }
  }

  public void sendEndEvent(XmlCursor ctxSimp)
    throws java.io.IOException
  {
    ParseState levelSimp = ctxSimp.levels[ctxSimp.elementLevel];
    ElementEventListener evtSimp = ctxSimp.getEventHandler(XmlNamespace.openxml_spreadsheet);
    if (evtSimp != null)
    {
      ((SpreadsheetEventHandler)evtSimp).endSimpleEnumElement(levelSimp.elementId, levelSimp.element);
    } else {
      ctxSimp.eventHandler.endElement(levelSimp.element);
    }
  }

  public void setVariables(XmlCursor ctxSimp)
  {
  }

  public final int moveNextChild(XmlCursor ctxSimp)
    throws java.io.IOException
  {
    int tidSimp = 0;
    boolean inPreorder = false;
// The end tag is read only when the parent element is not empty and the cursor is deeper than
// level 2.
if ((!ctxSimp.levels[ctxSimp.elementLevel - 1].element.elementEmpty) &&
            (ctxSimp.elementLevel > 2))
{
  ctxSimp.readElementEnd(inPreorder);
}
    return tidSimp;
  }

  /**
   * Always returns false and reads none of its parameters.
   */
  public boolean resolveRef(XmlCursor ctxSimp, int fixup, StreamState ctl)
    throws java.io.IOException
  {
    boolean resolved;
    resolved = false;
    return resolved;
  }

}
