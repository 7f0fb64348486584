/*
 * Holds six optional attribute values for one element, each a string with its own has-flag, and
 * writes them back into the element's buffer in a fixed order. sendEvent saves the cursor and
 * forwards the element's start to a registered handler for the drawing-main namespace or to the
 * generic listener. unbind later reuses that saved cursor to rewrite the attributes while pending
 * is set. write resets the element, lays down its name and any prefix, and then calls
 * writeAttributes. moveNextChild accepts one qualified child of kind 2626 and reports an invalid
 * end if the children stop before it appears.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class PolarAdjustHandle implements Cloneable, CursorState
{
  final DrawingMainTransform transform;
  /**
   * unbind rewrites the attributes only while this is true and clears it; readData also clears it.
   */
  public boolean pending;
  public boolean modified;
  private boolean deferred = false;
  /**
   * each value is written only when its has-flag is true. A true flag with a null value still
   * writes the attribute, with a value length of 0.
   */
  public String gdRefR;
  public boolean hasGdRefR;
  public String minR;
  public boolean hasMinR;
  public String maxR;
  public boolean hasMaxR;
  public String gdRefAng;
  public boolean hasGdRefAng;
  public String minAng;
  public boolean hasMinAng;
  public String maxAng;
  public boolean hasMaxAng;
  /**
   * cursor saved by sendEvent and dereferenced by unbind and resolveRef; clone sets it to null on
   * the copy.
   */
  public XmlCursor context;

  public PolarAdjustHandle(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public PolarAdjustHandle()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.pending = false;
  }

  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    // a second call returns here, because the flag is cleared just below.
    if (!this.pending)
      return;
    this.pending = false;
    XmlCursor context = this.context;
    ElementInfo element = context.levels[context.elementLevel].element;
    ElementInfo resolver = context.levels[context.elementLevel].element;
    // the buffer is protected before writeAttributes appends the attribute text to it.
    context.protectBuffer(element.buf);
    writeAttributes(context, resolver, element);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element)
    throws IOException
  {
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    element.elementLength = element.buf.length();
    element.elementNamespace = namespace;
    // no prefix is written for the default namespace. Otherwise the prefix follows the name, and
    // its position is kept in prefixOffset and prefixLength.
    if (element.elementNamespace == element.defaultNamespace)
    {
      element.prefixLength = 0;
    }
    else
    {
      String prefix = element.mapNamespace(element.elementNamespace, resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = (element.buf.length() - element.prefixOffset);
    }
    writeAttributes(lookup, resolver, element);
  }

  public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo element)
    throws IOException
  {
    StringBuffer buf = null;
    element.modified = true;
    // restarting at 0 means this method replaces whatever attribute list the element held before.
    element.attributeCount = 0;
    // attributes are appended in the order gdRefR, minR, maxR, gdRefAng, minAng, maxAng; each one
    // stores its value and then its name in element.buf and records the offsets of both.
    if (this.hasGdRefR)
    {
      // attribute slots are reused across writes, and a new one is created only while the slot is
      // still null.
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      // the count goes up before the slot is filled, so the next present attribute takes the
      // following slot.
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      if (this.gdRefR != null)
        buf.append(this.gdRefR);
      // the length is measured from how much the buffer grew. With a buffer length of 10 and
      // gdRefR "ab", valueOffset is 10, valueLength 2, nameOffset 12 and nameLength 6.
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("gdRefR");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      // the attribute names carry no prefix and are tagged with the unknown namespace.
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // the flags are independent, so a slot index depends on how many earlier flags are set; if
    // only hasMinR is true, minR lands in slot 0.
    if (this.hasMinR)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      // a null value appends nothing, so the attribute is written as name-only text with an empty
      // value.
      if (this.minR != null)
        buf.append(this.minR);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("minR");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // for example, with hasGdRefR and hasMaxR true and hasMinR false, maxR takes slot 1 and
    // attributeCount ends at 2.
    if (this.hasMaxR)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      if (this.maxR != null)
        buf.append(this.maxR);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("maxR");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // the angle attributes follow the same layout as the radius attributes, after any radius
    // attributes that were written.
    if (this.hasGdRefAng)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      if (this.gdRefAng != null)
        buf.append(this.gdRefAng);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("gdRefAng");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // value first, then name, the same as every block above.
    if (this.hasMinAng)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      if (this.minAng != null)
        buf.append(this.minAng);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("minAng");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
    // after this block, attributeCount equals the number of has-flags that were true, from 0 to 6.
    if (this.hasMaxAng)
    {
      if (element.attributes[element.attributeCount] == null)
        element.attributes[element.attributeCount] = element.newAttribute();
      ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
      element.attributeCount += 1;
      attr.kind = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      if (this.maxAng != null)
        buf.append(this.maxAng);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("maxAng");
      attr.nameLength = (buf.length() - attr.nameOffset);
      attr.prefixLength = 0;
      attr.namespace = XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone()
  {
    try
    {
      // the copy shares the string fields, which are immutable; only context is cleared.
      PolarAdjustHandle copy = (PolarAdjustHandle)super.clone();
      copy.context = null;
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor)
    throws IOException
  {
    this.context = cursor;
    ParseState level = cursor.levels[cursor.elementLevel];
    // a registered handler receives the element with this state and is stored on the level;
    // otherwise the generic startElement event is sent.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null)
    {
      DrawingMainHandler namespaceHandler = (DrawingMainHandler)handler;
      namespaceHandler.handle(level.elementId, level.element, this);
      level.namespaceHandler = handler;
    }
    else
    {
      cursor.eventHandler.startElement(level.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor)
    throws IOException
  {
    ParseState level = cursor.levels[cursor.elementLevel];
    // the end is reported through enterPolarAdjustHandle when a handler exists, and through
    // endElement when it does not.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null)
    {
      DrawingMainHandler namespaceHandler = (DrawingMainHandler)handler;
      namespaceHandler.enterPolarAdjustHandle(level.elementId, level.element);
    }
    else
    {
      cursor.eventHandler.endElement(level.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int index, StreamState streamState)
    throws IOException
  {
    // reactivates the cursor stored by sendEvent, not the one passed in
    XmlCursor context = this.context;
    boolean resolved = false;
    this.context = context;
    this.context.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor)
    throws IOException
  {
    int result = -1;
    ParseState level = cursor.levels[cursor.elementLevel];
    // an empty element one level up has no children, so 0 is returned without reading.
    if (cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    ElementInfo element = cursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
    // null ends the scan with 0; NOELEMENT is handled inside the state machine.
    if (element == null)
      return 0;
    level.inPreorder = false;
    // loops until a case sets result, retrying the current state after invalidElement supplies a
    // replacement element.
    while (result < 0)
    {
      switch (level.elementState)
      {
      case 0:
        // in state 0 no further children are allowed, so anything other than the end is passed to
        // invalidElement.
        if (element != ElementInfo.NOELEMENT)
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        else
          result = 0;
        break;
      case 1:
        // records recovery state 2 and index 0, then falls through into the shared check.
        level.recoveryState = 2;
        level.recoveryIndex = 0;
      case 2:
      case 3:
        // the children ended before the required kind 2626 child, so a warning is logged, the
        // scrub context is flagged, and state 0 then returns 0.
        if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
        }
        else if (element.elementKind != 2626)
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        else if (!element.qualified)
        {
          // a child of kind 2626 must also be qualified to be accepted.
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        else
        {
          // state 0 is set first, so any later child goes to invalidElement.
          level.elementState = 0;
          result = cursor.setupElement(2626, this.transform.kind2626State);
        }
        break;
      default:
        // an unknown state is reset to 0, which ends the loop on a later pass.
        cursor.levels[cursor.elementLevel].elementState = 0;
      }
    }
    return result;
  }
}
