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

/**
 * Cursor state for one polar adjust handle element. Each optional attribute has a value field and
 * a has-flag, and only the flag decides whether the attribute is written.
 */
public final class PolarAdjustHandle implements Cloneable, CursorState
{
  final DrawingMainTransform transform;
  public boolean pending;
  public boolean modified;
  /**
   * Only the field initializer uses this flag.
   */
  private boolean deferred = false;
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
   * The cursor from the latest sendEvent. unbind and resolveRef use it, and clone clears it.
   */
  public XmlCursor context;

  /**
   * The transform supplies the child-element states and the argument for readElementWithMC.
   * Without it, moveNextChild cannot resolve children.
   */
  public PolarAdjustHandle(DrawingMainTransform paramDrawingMainTransform)
  {
    this.transform = paramDrawingMainTransform;
  }

  /**
   * Leaves transform null, so this instance must not be used for child navigation.
   */
  public PolarAdjustHandle()
  {
    this.transform = null;
  }

  /**
   * Reads nothing. It only clears pending, so a later unbind returns without rewriting attributes.
   */
  @Override
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.pending = false;
  }

  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  /**
   * Rewrites the current element's attributes from the fields, but only while pending is set.
   * Pending is cleared first, so repeated calls write once.
   */
  @Override
  public final void unbind()
    throws IOException
  {
    if (!this.pending)
      return;
    this.pending = false;
    XmlCursor localXmlCursor = this.context;
    // Both locals read the same level's element, so the attributes are written into the element
    // the cursor is positioned on.
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // Protects the element buffer before writeAttributes appends to it, so the appended text stays
    // with the element it describes.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    writeAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }

  /**
   * Rebuilds the element from scratch: the name first at offset 0, then the prefix if any, then
   * the attributes, all in one shared buffer addressed by offset and length.
   */
  @Override
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    // An element in the default namespace needs no prefix. Otherwise the resolver's prefix is
    // appended after the name and located by offset and length.
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace)
    {
      paramElementInfo.prefixLength = 0;
    }
    else
    {
      String str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeAttributes(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }

  /**
   * Appends each flagged attribute's value, then its name, to buf, and records both spans.
   * Attributes come out in field order: gdRefR, minR, maxR, gdRefAng, minAng, maxAng, with at most
   * six. Example: with only minR="0" on an empty buffer, the value is at 0 with length 1 and the
   * name "minR" is at 1 with length 4.
   */
  public final void writeAttributes(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    StringBuffer localStringBuffer = null;
    paramElementInfo.modified = true;
    // Resets the count so existing attribute slots are reused instead of added to.
    paramElementInfo.attributeCount = 0;
    if (this.hasGdRefR)
    {
      // Attribute slots are created lazily and kept for later writes.
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      // A flagged attribute with a null value is still written, with value length 0.
      if (this.gdRefR != null)
        localStringBuffer.append(this.gdRefR);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("gdRefR");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      // Attribute names are written unprefixed and with no namespace.
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasMinR)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      if (this.minR != null)
        localStringBuffer.append(this.minR);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("minR");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasMaxR)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      if (this.maxR != null)
        localStringBuffer.append(this.maxR);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("maxR");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasGdRefAng)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      if (this.gdRefAng != null)
        localStringBuffer.append(this.gdRefAng);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("gdRefAng");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasMinAng)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      if (this.minAng != null)
        localStringBuffer.append(this.minAng);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("minAng");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasMaxAng)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      if (this.maxAng != null)
        localStringBuffer.append(this.maxAng);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("maxAng");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      localAttributeInfo.prefixLength = 0;
      localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
    }
  }

  /**
   * The copy shares the transform and the field values but drops the cursor, so it is not bound to
   * the original's parse position.
   */
  @Override
  public final Object clone()
  {
    try
    {
      PolarAdjustHandle localPolarAdjustHandle = (PolarAdjustHandle)super.clone();
      localPolarAdjustHandle.context = null;
      return localPolarAdjustHandle;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor paramXmlCursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    // Remembers the cursor so a later unbind or resolveRef can act on this element.
    this.context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    // A registered drawing-main handler gets the typed begin event and becomes the namespace
    // handler for this level. Without one, the generic start event is sent.
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (localElementEventListener != null)
    {
      DrawingMainHandler localDrawingMainHandler = (DrawingMainHandler)localElementEventListener;
      localDrawingMainHandler.handle(localParseState.elementId, localParseState.element, this);
      localParseState.namespaceHandler = localElementEventListener;
    }
    else
    {
      paramXmlCursor.eventHandler.startElement(localParseState.element);
    }
  }

  /**
   * The end event mirrors sendEvent: the typed end with a handler, the generic end without one.
   */
  @Override
  public final void sendEndEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (localElementEventListener != null)
    {
      DrawingMainHandler localDrawingMainHandler = (DrawingMainHandler)localElementEventListener;
      localDrawingMainHandler.enterPolarAdjustHandle(localParseState.elementId, localParseState.element);
    }
    else
    {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
    // reactivates the cursor stored by sendEvent, not the one passed in
    XmlCursor localXmlCursor = this.context;
    boolean bool = false;
    this.context = localXmlCursor;
    this.context.makeActive();
    return bool;
  }

  /**
   * Advances to the next allowed child. It returns 0 when there are no more children; otherwise it
   * returns the setupElement result. Only element kind 2626 is accepted as a child, and it must be
   * qualified.
   */
  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    int i = -1;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    // A parent marked empty has no children to read, so nothing is read.
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    ElementInfo localElementInfo = paramXmlCursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
    // A null read means no child can be read, so it is treated as the end.
    if (localElementInfo == null)
      return 0;
    localParseState.inPreorder = false;
    // Loops until a result is chosen. Invalid elements are replaced by what invalidElement returns
    // and checked again in the same state.
    while (i < 0)
    {
      switch (localParseState.elementState)
      {
      case 0:
        // In state 0 any further element is invalid, and the end of children finishes with 0.
        if (localElementInfo != ElementInfo.NOELEMENT)
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        else
          i = 0;
        break;
      // State 1 sets up recovery and falls through to the child check.
      case 1:
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
      case 2:
      case 3:
        // If the children end before the expected child, a warning is logged, the scrub context is
        // marked invalid, and the state is reset.
        if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger())
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          if (paramXmlCursor.hasScrubContext())
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2626)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        }
        else
        {
          // The state is reset before setupElement, so the next call expects no further children.
          localParseState.elementState = 0;
          i = paramXmlCursor.setupElement(2626, this.transform.kind2626State);
        }
        break;
      // An unknown state is reset to 0 and handled on the next pass.
      default:
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }
    }
    return i;
  }
}
