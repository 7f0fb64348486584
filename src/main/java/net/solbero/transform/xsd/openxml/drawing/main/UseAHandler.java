/*
 * Drives one element of the drawing main namespace that has an optional useA attribute and exactly
 * two children in order: kind 0xa14, then kind 0xa15, each set up with transform.sequenceSpec.
 * Binding, event reporting and attribute rewriting follow the same steps as BoldItalicHandler.
 * moveNextChild keeps its place in the level's elementState and sets up one child per call.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class UseAHandler
  implements Cloneable, CursorState
{
  private boolean unusedFlag = false;

  public boolean needsUnbind;
  public boolean modified;

  /**
   * Written as "true" or "false" through StringBuffer.append(boolean), and only while hasUseA is
   * true.
   */
  public boolean useAValue;
  public boolean hasUseA;
  /**
   * Set by sendEvent and required by unbind and resolveRef; clones start with it null.
   */
  public XmlCursor context;
  final DrawingMainTransform transform;


  public UseAHandler(DrawingMainTransform t)
  {
    transform = t;
  }
  public UseAHandler()
  {
    transform = null;
  }
  public final void readData(XmlCursor cur) throws java.io.IOException
  {
    needsUnbind = false;
  }
  public boolean isModified()
  {
    return modified;
  }
  /**
   * Acts only while needsUnbind is set, and clears it first. The buffer is protected before
   * writeAttributes appends the useA attribute to it.
   */
  public final void unbind()  throws java.io.IOException
  {
    XmlCursor cur;
    ElementInfo ei;
    if (!needsUnbind) return;
    needsUnbind = false;
    cur = context;
    ei = cur.levels[cur.elementLevel].element;
    ElementInfo element = cur.levels[cur.elementLevel].element;
    cur.protectBuffer(ei.buf);
    writeAttributes(cur, element, ei);
  }
  public final void write(TransformLookup x, NamespaceResolver r, XmlNamespace ns,
    String name, ElementInfo elementInfo) throws IOException
  {
    ElementInfo ei = elementInfo;
    java.lang.String nsp;

    ei.reset();
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length();
    ei.elementNamespace = ns;
    if (ei.elementNamespace == ei.defaultNamespace)
      ei.prefixLength = 0;
    else
    {
      nsp = ei.mapNamespace(ei.elementNamespace, r);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(nsp);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }
    writeAttributes(x, r, ei);
  }
  /**
   * Resets attributeCount and adds useA only when hasUseA is true, so the element ends with zero
   * or one attribute. Example: with the buffer at length 20 and useAValue true, valueOffset is 20,
   * valueLength 4, nameOffset 24 and nameLength 4.
   */
  public final void writeAttributes(TransformLookup x, NamespaceResolver r, ElementInfo elementInfo)
    throws IOException
  {
    ElementInfo.AttributeInfo ai = null;
    ElementInfo ei = elementInfo;
    StringBuffer buf;

    ei.modified = true;
    ei.attributeCount = 0;
    if (hasUseA)
    {
      if (ei.attributes[ei.attributeCount] == null)
        ei.attributes[ei.attributeCount] = ei.newAttribute();
      ai = ei.attributes[ei.attributeCount++];
      ai.kind = 0;
      buf = ei.buf;
      ai.valueOffset = buf.length();
      buf.append(useAValue);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("useA");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
  }
  /**
   * Copies all fields but detaches the copy from the cursor. The Error branch cannot run because
   * the class is Cloneable.
   */
  public final java.lang.Object clone()
  {
    try
    {
      UseAHandler result = (UseAHandler)super.clone();
      result.context = null;
      return result;
    }
    catch(java.lang.CloneNotSupportedException e)
    {
      throw new java.lang.Error("Can't happen???");
    }
  }
  public void setVariables(XmlCursor cur) throws IOException
  {
  }
  /**
   * Stores the cursor first, so unbind and resolveRef can use it later. The element start then
   * goes to the namespace's DrawingMainHandler, which is recorded as the level's namespaceHandler,
   * or to the generic startElement when no listener exists.
   */
  public final void sendEvent(XmlCursor cur)
    throws IOException
  {
    net.solbero.core.xml.ParseState lev;
    net.solbero.core.xml.ElementEventListener listener;
    context = cur;
    lev = cur.levels[cur.elementLevel];
    listener = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (listener != null)
    {
      ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)listener).handle(lev.elementId,
        lev.element, this);
      lev.namespaceHandler = listener;
    }
    else
      cur.eventHandler.startElement(lev.element);
  }
  /**
   * The element end goes to enterUseAHandler on the same listener, or to endElement; context is
   * not changed.
   */
  public final void sendEndEvent(XmlCursor cur)
    throws IOException
  {
    net.solbero.core.xml.ParseState lev;
    net.solbero.core.xml.ElementEventListener listener;
    lev = cur.levels[cur.elementLevel];
    listener = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (listener != null)
      ((net.solbero.transform.xsd.openxml.drawing.main.DrawingMainHandler)listener).enterUseAHandler(lev.elementId,
        lev.element);
    else
      cur.eventHandler.endElement(lev.element);
  }
  /**
   * Reactivates the saved cursor and returns false, so sendEvent must have stored it first.
   */
  public boolean resolveRef(XmlCursor cur, int index, net.solbero.core.xml.StreamState ret)
    throws IOException
  {
    XmlCursor ctx;
    ctx = context;
    context = ctx;
    context.makeActive();
    return false;
  }
  /**
   * Each call sets up at most one child and returns its setupElement result, or 0 at the end.
   * Example: in state 1, a qualified 0xa14 moves to state 4 and is set up. The next call, in state
   * 4 with a qualified 0xa15, moves to state 0. The call after that sees NOELEMENT in state 0 and
   * returns 0.
   */
  public final int moveNextChild(XmlCursor cur) throws IOException
  {
    int result;
    net.solbero.core.xml.ParseState lev;
    net.solbero.core.xml.ParseState topLev;
    ElementInfo child;

    result = -1;
    lev = cur.levels[cur.elementLevel];
    topLev = cur.levels[cur.elementLevel - 1];
    // If the last element is empty, we can immediately conclude that we have
    // moved to the end of the sequence of elements.
    if (topLev.element.elementEmpty)
      return 0;
    // Read ahead on the first element.
    child = cur.readElementWithMC(transform, false, 9275, 9276, 9277);
    if (child == null)
      return 0;
    lev.inPreorder = false;
    while (result < 0)
    {
      switch (lev.elementState)
      {
      // Unknown states restart at 0.
      default:
        lev.elementState = 0;
        continue;
      // State 0 accepts only the end of content; extra children go through invalidElement and are
      // examined again.
      case 0:
        if (child != ElementInfo.NOELEMENT)
        {
          child = cur.invalidElement(child, 9275, 9276, 9277);
          continue;
        }
        result = 0;
        continue;
      case 2: // fall through
      case 3:
        break;
      // State 1 resets the recovery fields. Like states 2 and 3, it then falls to the first-child
      // check after the switch.
      case 1:
        lev.recoveryState = 2;
        lev.recoveryIndex = 0;
        break;
      // State 4 needs the second child. An early end logs a warning, marks the scrub context as
      // invalid XML and drops to state 0, which returns 0.
      case 4:
        if (child == ElementInfo.NOELEMENT)
        {
          if (cur.hasLogger())
            cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
          if (cur.hasScrubContext())
            cur.getScrubContext().hasInvalidXML = true;
          lev.elementState = 0;
          continue;
        }
        if (child.elementKind == 0xa15)
        {
          if (child.qualified)
          {
            lev.elementState = 0;
            result = cur.setupElement(0xa15, transform.sequenceSpec);
            continue;
          }
        }
        child = cur.invalidElement(child, 9275, 9276, 9277);
        continue;
      }
      // States 1 to 3 expect the first element of the sequence.
      if (child == ElementInfo.NOELEMENT)
      {
        if (cur.hasLogger())
          cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
        if (cur.hasScrubContext())
          cur.getScrubContext().hasInvalidXML = true;
        lev.elementState = 0;
        continue;
      }
      // Only a qualified 0xa14 starts the sequence. Any other child is replaced through
      // invalidElement, and the loop retries in the same state.
      if (child.elementKind == 0xa14)
      {
        if (child.qualified)
        {
          lev.elementState = 4;
          result = cur.setupElement(0xa14, transform.sequenceSpec);
          continue;
        }
      }
      child = cur.invalidElement(child, 9275, 9276, 9277);
    }
    return result;
  }
}
