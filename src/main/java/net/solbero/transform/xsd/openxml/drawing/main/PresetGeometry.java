/*
 * Holds one enumerated preset value for an element and writes it back as a single prst attribute,
 * turning the stored int into text through the transform's presetEnumeration. sendEvent saves the
 * cursor in context, which unbind and resolveRef reuse; clone clears it on the copy.
 * ensureInitialized runs initialize at most once, guarded by the initialized flag. moveNextChild
 * checks for an optional child of kind 2987. When the next item is of a different kind, it
 * restores elementIndex from saveCount2 and finishes.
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

public final class PresetGeometry implements Cloneable, CursorState
{
  final DrawingMainTransform transform;
  /**
   * unbind rewrites the attribute only while this is true and clears it; readData also clears it.
   */
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  /**
   * enumeration value that writeAttributes turns back into text with
   * presetEnumeration.unmapEnumeration.
   */
  public int presetValue;
  public XmlCursor context;

  public PresetGeometry(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  public PresetGeometry()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    this.pending = false;
  }

  public final void ensureInitialized(TransformLookup lookup)
    throws IOException
  {
    // after the first call, initialized is true, so later calls do nothing.
    if (!this.initialized)
      initialize(lookup);
  }

  private void initialize(TransformLookup lookup)
    throws IOException
  {
    this.initialized = true;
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
    // the buffer is protected before writeAttributes appends the prst text to it.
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
    // no prefix is written for the default namespace. Otherwise the mapped prefix follows the
    // name, with its position kept in prefixOffset and prefixLength.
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
    // exactly one attribute is written every time, so the count starts at 0 and ends at 1.
    element.attributeCount = 0;
    // slot 0 is reused when it already exists and created only when it is null.
    if (element.attributes[element.attributeCount] == null)
      element.attributes[element.attributeCount] = element.newAttribute();
    ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount];
    element.attributeCount += 1;
    attr.kind = 0;
    buf = element.buf;
    attr.valueOffset = buf.length();
    // unmapEnumeration appends the text for presetValue straight into buf, so valueLength is
    // measured from how much the buffer grew.
    this.transform.presetEnumeration.unmapEnumeration(buf, this.presetValue);
    attr.valueLength = (buf.length() - attr.valueOffset);
    // the name follows the value. With a buffer length of 8 and a 4-character value, nameOffset is
    // 12 and nameLength is 4.
    attr.nameOffset = buf.length();
    buf.append("prst");
    attr.nameLength = (buf.length() - attr.nameOffset);
    attr.prefixLength = 0;
    // prst carries no prefix and is tagged with the unknown namespace.
    attr.namespace = XmlNamespace.unknownNamespace;
  }

  @Override
  public final Object clone()
  {
    try
    {
      PresetGeometry copy = (PresetGeometry)super.clone();
      // Object.clone copies presetValue and the flags; only context is cleared.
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
    // the end is reported through enterPresetGeometry when a handler exists, and through
    // endElement when it does not.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (handler != null)
    {
      DrawingMainHandler namespaceHandler = (DrawingMainHandler)handler;
      namespaceHandler.enterPresetGeometry(level.elementId, level.element);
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
    // null ends the scan with 0, while NOELEMENT is handled by the states below.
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
        // in state 0 no further children are allowed, so anything other than the end goes to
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
        if (element.elementKind != 2987)
        {
          // optional child absent: restore the saved index and finish
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
        }
        else if (element == ElementInfo.NOELEMENT)
        {
          if (cursor.hasLogger())
            cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
          if (cursor.hasScrubContext())
            cursor.getScrubContext().hasInvalidXML = true;
          level.elementState = 0;
        }
        else if (element.elementKind != 2987)
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        else if (!element.qualified)
        {
          element = cursor.invalidElement(element, 9275, 9276, 9277);
        }
        else
        {
          // state 0 is set before setupElement, so a second child of kind 2987 is passed to
          // invalidElement on a later call.
          level.elementState = 0;
          result = cursor.setupElement(2987, this.transform.kind2987State);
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
