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
 * Cursor state for a preset geometry element. presetValue is an enumeration index that is written
 * back as the "prst" attribute.
 */
public final class PresetGeometry implements Cloneable, CursorState
{
  final DrawingMainTransform transform;
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  public int presetValue;
  public XmlCursor context;

  public PresetGeometry(DrawingMainTransform paramDrawingMainTransform)
  {
    this.transform = paramDrawingMainTransform;
  }

  public PresetGeometry()
  {
    this.transform = null;
  }

  @Override
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.pending = false;
  }

  /**
   * Runs initialize at most once. It only sets the flag.
   */
  public final void ensureInitialized(TransformLookup paramTransformLookup)
    throws IOException
  {
    if (!this.initialized)
      initialize(paramTransformLookup);
  }

  private void initialize(TransformLookup paramTransformLookup)
    throws IOException
  {
    this.initialized = true;
  }

  @Override
  public boolean isModified()
  {
    return this.modified;
  }

  /**
   * Writes the attributes back once while pending, using the cursor from sendEvent. The buffer is
   * protected first.
   */
  @Override
  public final void unbind()
    throws IOException
  {
    if (!this.pending)
      return;
    this.pending = false;
    XmlCursor localXmlCursor = this.context;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    writeAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }

  /**
   * Builds the name, an optional prefix and then the attributes in one buffer, in that order, so
   * the offsets stay valid.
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
   * Always writes exactly one attribute, "prst". There is no has-flag, so it is emitted on every
   * write.
   */
  public final void writeAttributes(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    StringBuffer localStringBuffer = null;
    paramElementInfo.modified = true;
    paramElementInfo.attributeCount = 0;
    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
      paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
    ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
    paramElementInfo.attributeCount += 1;
    localAttributeInfo.kind = 0;
    localStringBuffer = paramElementInfo.buf;
    localAttributeInfo.valueOffset = localStringBuffer.length();
    // The enumeration writes the text for presetValue into the buffer. Its span is measured by the
    // buffer length before and after the call.
    this.transform.presetEnumeration.unmapEnumeration(localStringBuffer, this.presetValue);
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("prst");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    localAttributeInfo.prefixLength = 0;
    localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
  }

  /**
   * The copy drops the bound cursor and keeps the other fields, including presetValue.
   */
  @Override
  public final Object clone()
  {
    try
    {
      PresetGeometry localPresetGeometry = (PresetGeometry)super.clone();
      localPresetGeometry.context = null;
      return localPresetGeometry;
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

  /**
   * Stores the cursor, then dispatches the begin event to the drawing-main handler if one is
   * registered, otherwise to the generic handler.
   */
  @Override
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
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

  @Override
  public final void sendEndEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (localElementEventListener != null)
    {
      DrawingMainHandler localDrawingMainHandler = (DrawingMainHandler)localElementEventListener;
      localDrawingMainHandler.enterPresetGeometry(localParseState.elementId, localParseState.element);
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
   * Walks the children. Only kind 2987 is accepted, and it must be qualified. An empty parent or a
   * null read returns 0.
   */
  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    int i = -1;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    ElementInfo localElementInfo = paramXmlCursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
    if (localElementInfo == null)
      return 0;
    localParseState.inPreorder = false;
    while (i < 0)
    {
      switch (localParseState.elementState)
      {
      // In state 0 extra elements go through invalidElement, and the end of children returns 0.
      case 0:
        if (localElementInfo != ElementInfo.NOELEMENT)
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        else
          i = 0;
        break;
      // Recovery is set up, then control falls through to the child check.
      case 1:
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
      case 2:
      case 3:
        if (localElementInfo.elementKind != 2987)
        {
          // optional child absent: restore the saved index and finish
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 0;
        }
        else if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger())
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          if (paramXmlCursor.hasScrubContext())
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2987)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        }
        else
        {
          // The state is reset before setupElement so that a single child is accepted.
          localParseState.elementState = 0;
          i = paramXmlCursor.setupElement(2987, this.transform.kind2987State);
        }
        break;
      default:
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }
    }
    return i;
  }
}
