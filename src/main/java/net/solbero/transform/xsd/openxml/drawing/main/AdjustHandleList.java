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
 * Cursor state for an adjust handle list. It has no attributes of its own, and its children are
 * kinds 2405 and 2406.
 */
public final class AdjustHandleList implements Cloneable, CursorState
{
  final DrawingMainTransform transform;
  public boolean pending;
  public boolean modified;
  private boolean initialized = false;
  public XmlCursor context;

  public AdjustHandleList(DrawingMainTransform paramDrawingMainTransform)
  {
    this.transform = paramDrawingMainTransform;
  }

  public AdjustHandleList()
  {
    this.transform = null;
  }

  /**
   * Only clears pending, so unbind has no effect until pending is set again.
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
   * While pending, clears pending and rewrites the (empty) attribute list into the protected
   * buffer of the current element.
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
   * Writes the element name and, outside the default namespace, the prefix. Then writeAttributes
   * empties the attribute list.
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
   * Marks the element modified with zero attributes, so any attributes it had are dropped when it
   * is written.
   */
  public final void writeAttributes(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    StringBuffer localStringBuffer = null;
    paramElementInfo.modified = true;
    paramElementInfo.attributeCount = 0;
  }

  @Override
  public final Object clone()
  {
    try
    {
      AdjustHandleList localAdjustHandleList = (AdjustHandleList)super.clone();
      localAdjustHandleList.context = null;
      return localAdjustHandleList;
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
   * Binds the cursor and sends the begin event to the drawing-main handler, or to the generic
   * handler when none is registered.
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
      localDrawingMainHandler.enterAdjustHandleList(localParseState.elementId, localParseState.element);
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
   * Child loop. State 2 chooses state 3 or 4 from the child's kind, and each of those accepts one
   * qualified child of its kind. Any other kind leads to state 0, where it is treated as invalid.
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
      case 0:
        if (localElementInfo != ElementInfo.NOELEMENT)
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        else
          i = 0;
        break;
      // Recovery starts, then control falls through to classify the child.
      case 1:
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
      case 2:
        // No result is chosen here. The loop repeats in the chosen state with the same element.
        localParseState.elementState = nextState(paramXmlCursor, localElementInfo);
        break;
      case 3:
        if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger())
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          if (paramXmlCursor.hasScrubContext())
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2405)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        }
        else
        {
          // The state returns to 0 after each accepted child.
          localParseState.elementState = 0;
          i = paramXmlCursor.setupElement(2405, this.transform.kind2405State);
        }
        break;
      case 4:
        if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger())
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          if (paramXmlCursor.hasScrubContext())
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2406)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 0;
          i = paramXmlCursor.setupElement(2406, this.transform.kind2406State);
        }
        break;
      default:
        // An unknown state falls back to 0 on the next pass.
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }
    }
    return i;
  }

  // picks the state that handles the given child element kind
  private int nextState(XmlCursor paramXmlCursor, ElementInfo paramElementInfo)
    throws IOException
  {
    switch (paramElementInfo.elementKind)
    {
    case 2405:
      return 3;
    case 2406:
      return 4;
    }
    // Unrecognized kinds map to 0, so the element is handled as invalid in state 0.
    return 0;
  }
}
