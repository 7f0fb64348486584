package net.solbero.transform.xsd.openxml.drawing.diagram;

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
 * Cursor state for an element that has no attributes of its own. Its children must come in the
 * order of kinds 2061 (required), then 2062, 2063, 2064 and 2025 (each optional).
 */
public final class ExtendedElementGroup
  implements Cloneable, CursorState
{
  final DrawingDiagramTransform transform;
  private boolean initialFlag;
  public XmlCursor context;
  public boolean needsUnbind;
  public boolean modified;
  
  /**
   * Child parsing and lookups go through this.transform, so only instances built with this
   * constructor can walk children.
   */
  public ExtendedElementGroup(DrawingDiagramTransform paramTransform)
  {
    this.transform = paramTransform;
  }
  
  /**
   * transform stays null here, so moveNextChild would throw NullPointerException.
   */
  public ExtendedElementGroup()
  {
    this.initialFlag = false;
    this.transform = null;
  }
  
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.needsUnbind = false;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * It does nothing unless needsUnbind is set. readData always clears that flag.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.needsUnbind) {
      return;
    }
    this.needsUnbind = false;
    XmlCursor localXmlCursor = this.context;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // Protecting the buffer happens before the rewrite, even though writeAttributes here only
    // marks the element modified and clears its attributes.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    writeAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }
  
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
   * This element has no attributes to emit. Writing marks the element modified and leaves
   * attributeCount at 0, which drops any attributes parsed from the input.
   */
  public final void writeAttributes(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    ElementInfo.AttributeInfo localAttributeInfo = null;
    paramElementInfo.attributeCount = 0;
  }
  
  /**
   * The copy shares everything except the cursor, which is cleared.
   */
  public final Object clone()
  {
    try
    {
      ExtendedElementGroup localExtendedElementGroup = (ExtendedElementGroup)super.clone();
      localExtendedElementGroup.context = null;
      return localExtendedElementGroup;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor paramXmlCursor)
    throws IOException
  {}
  
  /**
   * Same event routing as the other cursor states: a typed start event when a diagram listener
   * exists, and startElement on the generic handler otherwise.
   */
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (localElementEventListener != null)
    {
      ((DiagramElementHandler2)localElementEventListener).handle(localParseState.elementId, localParseState.element, this);
      localParseState.namespaceHandler = localElementEventListener;
    }
    else
    {
      paramXmlCursor.eventHandler.startElement(localParseState.element);
    }
  }
  
  public final void sendEndEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_diagram);
    if (localElementEventListener != null) {
      ((DiagramElementHandler2)localElementEventListener).visitExtendedElementGroup(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  /**
   * Always returns false. It needs a context that sendEvent set earlier.
   */
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
    boolean bool = false;
    XmlCursor localXmlCursor = this.context;
    this.context = localXmlCursor;
    this.context.makeActive();
    return bool;
  }
  
  /**
   * Walks children in schema order, where each state accepts one kind and moves on. States 4 to 7
   * push back a non-matching element by restoring elementIndex and skip to the next state, so
   * their later checks are never reached.
   */
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    int i = -1;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo localElementInfo = paramXmlCursor.readElementWithMC(this.transform, false, 12389, 12390, 12391);
    if (localElementInfo == null) {
      return 0;
    }
    localParseState.inPreorder = false;
    while (i < 0) {
      switch (localParseState.elementState)
      {
      case 1: 
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
      case 2: 
      case 3: 
        // the first child is required here
        if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2061)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else
        {
          // After the required list, parsing moves to state 4, where an optional kind 2062 child
          // may follow.
          localParseState.elementState = 4;
          
          i = paramXmlCursor.setupElement(2061, this.transform.ctPtList);
        }
        break;
      case 0: 
        if (localElementInfo == ElementInfo.NOELEMENT) {
          i = 0;
        } else {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        break;
      case 4: 
        if (localElementInfo.elementKind != 2062)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 5;
        }
        else if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2062)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else
        {
          localParseState.elementState = 5;
          
          i = paramXmlCursor.setupElement(2062, this.transform.ctCxnList);
        }
        break;
      case 5: 
        if (localElementInfo.elementKind != 2063)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 6;
        }
        else if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2063)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else
        {
          localParseState.elementState = 6;
          // Foreign DrawingML types are looked up once and cached on the shared transform.
          // spareHandler7 is the same cache that Constraint uses for the extension list.
          if (this.transform.spareHandler10 == null) {
            this.transform.spareHandler10 = paramXmlCursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_BackgroundFormatting");
          }
          i = paramXmlCursor.setupElement(2063, this.transform.spareHandler10);
        }
        break;
      case 6: 
        if (localElementInfo.elementKind != 2064)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 7;
        }
        else if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2064)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else
        {
          localParseState.elementState = 7;
          if (this.transform.spareHandler11 == null) {
            this.transform.spareHandler11 = paramXmlCursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_WholeE2oFormatting");
          }
          i = paramXmlCursor.setupElement(2064, this.transform.spareHandler11);
        }
        break;
      case 7: 
        if (localElementInfo.elementKind != 2025)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          // The extension list is the last allowed child. After it, only the end of the element is
          // accepted, and anything else is passed to invalidElement.
          localParseState.elementState = 0;
        }
        else if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (localElementInfo.elementKind != 2025)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else if (!localElementInfo.qualified)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 12389, 12390, 12391);
        }
        else
        {
          localParseState.elementState = 0;
          if (this.transform.spareHandler7 == null) {
            this.transform.spareHandler7 = paramXmlCursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
          }
          i = paramXmlCursor.setupElement(2025, this.transform.spareHandler7);
        }
        break;
      default: 
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }
    }
    return i;
  }
}
