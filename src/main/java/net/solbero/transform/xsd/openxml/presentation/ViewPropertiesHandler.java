package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

/**
 * Handler for the view-properties element: holds the lastView and showComments attribute values,
 * parses its children in schema order and rebuilds the element's attributes when the values
 * change.
 */
public final class ViewPropertiesHandler
  implements Cloneable, net.solbero.core.xml.CursorState
{
  final MsooxPresentationTransform transform;
  public boolean dirty;
  public boolean modified;
  private boolean unused = false;
  public int lastViewIndex;
  public boolean hasLastView;
  public boolean comments;
  public boolean showComments;
  public net.solbero.core.xml.XmlCursor context;

  public ViewPropertiesHandler(MsooxPresentationTransform paramMsooxPresentationTransform)
  {
    this.transform = paramMsooxPresentationTransform;
  }

  public ViewPropertiesHandler() {
    this(null);
  }

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor paramXmlCursor)
    throws IOException
  {
    this.dirty = false;
  }

  @Override
  public boolean isModified() {
    return this.modified;
  }

  @Override
  public final void unbind()
    throws IOException
  {
    // Nothing is rewritten unless a caller set dirty; dirty is cleared before writing so a second
    // unbind does no work.
    if (!this.dirty)
      return;
    this.dirty = false;
    net.solbero.core.xml.XmlCursor localXmlCursor = this.context;
    // Both locals refer to the same element at the cursor's current level, so it serves as both
    // lookup target and destination of the attribute write.
    net.solbero.core.xml.ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    net.solbero.core.xml.ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The element buffer is protected before new text is appended to it, so the parser does not
    // reuse it while the attributes are rebuilt.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    writeViewAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }

  @Override
  public final void write(net.solbero.core.xml.TransformLookup paramTransformLookup, net.solbero.core.xml.NamespaceResolver paramNamespaceResolver, net.solbero.core.xml.XmlNamespace paramXmlNamespace, String paramString, net.solbero.core.xml.ElementInfo paramElementInfo)
    throws IOException
  {
    // Resets the element, then writes its name at offset 0 so that the prefix and attribute
    // offsets recorded later all point past the name.
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    String str;
    // An element in the default namespace gets no prefix; any other namespace has its mapped
    // prefix appended after the name.
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace)
      paramElementInfo.prefixLength = 0;
    else {
      str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }

    writeViewAttributes(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }

  public final void writeViewAttributes(net.solbero.core.xml.TransformLookup paramTransformLookup, net.solbero.core.xml.NamespaceResolver paramNamespaceResolver, net.solbero.core.xml.ElementInfo paramElementInfo)
    throws IOException
  {
    // Marks the element modified and drops every existing attribute; only the attributes whose
    // flags are set are written back, so a cleared flag removes that attribute.
    paramElementInfo.modified = true;
    paramElementInfo.attributeCount = 0;
    Object localObject;
    if (this.hasLastView) {
      // Attribute slots are reused; one is only created the first time this index is reached.
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      localObject = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).kind = 0;
      StringBuffer localStringBuffer = paramElementInfo.buf;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).valueOffset = localStringBuffer.length();
      // The lastView value is stored as an enumeration index and turned back into text by the
      // transform's view enumeration mapper.
      this.transform.stViewType.unmapEnumeration(localStringBuffer, this.lastViewIndex);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).valueLength = (localStringBuffer.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).valueOffset);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).nameOffset = localStringBuffer.length();
      localStringBuffer.append("lastView");
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).nameLength = (localStringBuffer.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).nameOffset);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).prefixLength = 0;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // showComments is the "is present" flag; comments carries the value, which StringBuffer.append
    // writes as "true" or "false".
    if (this.showComments) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      localObject = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).kind = 0;
      StringBuffer localStringBuffer = paramElementInfo.buf;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).valueOffset = localStringBuffer.length();
      localStringBuffer.append(this.comments);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).valueLength = (localStringBuffer.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).valueOffset);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).nameOffset = localStringBuffer.length();
      localStringBuffer.append("showComments");
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).nameLength = (localStringBuffer.length() - ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).nameOffset);
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).prefixLength = 0;
      ((net.solbero.core.xml.ElementInfo.AttributeInfo)localObject).namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  }

  @Override
  public final Object clone()
  {
    try {
      ViewPropertiesHandler localViewPropertiesHandler = (ViewPropertiesHandler)super.clone();
      // The copy keeps all values but not the cursor, so a clone never writes through the cursor
      // that belongs to the original element.
      localViewPropertiesHandler.context = null;
      return localViewPropertiesHandler;
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
    }
    // Only reached if super.clone fails, which this class rules out by implementing Cloneable.
    throw new Error("Can't happen???");
  }

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor paramXmlCursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor paramXmlCursor) throws IOException {
    // Keeps the cursor so that a later unbind can find the element it has to rewrite.
    this.context = paramXmlCursor;
    net.solbero.core.xml.ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    // With a presentation listener registered, events go to it and the listener becomes this
    // level's namespace handler; otherwise the generic start-element event is sent.
    net.solbero.core.xml.ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (localElementEventListener != null) {
      ((PresentationHandler)localElementEventListener).handleViewPropertiesHandler(localParseState.elementId, localParseState.element, this);
      localParseState.namespaceHandler = localElementEventListener;
    }
    else
    {
      paramXmlCursor.eventHandler.startElement(localParseState.element);
    }
  }

  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor paramXmlCursor) throws IOException {
    net.solbero.core.xml.ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    net.solbero.core.xml.ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
    if (localElementEventListener != null) {
      ((PresentationHandler)localElementEventListener).endViewPropertiesHandler(localParseState.elementId, localParseState.element);
    }
    else
      paramXmlCursor.eventHandler.endElement(localParseState.element);
  }

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor paramXmlCursor, int paramInt, net.solbero.core.xml.StreamState paramStreamState)
    throws IOException
  {
    // Resolves nothing: the saved cursor is made active again and false is returned.
    net.solbero.core.xml.XmlCursor localXmlCursor = this.context;
    boolean resolved = false;
    this.context = localXmlCursor;
    this.context.makeActive();
    return resolved;
  }

  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor paramXmlCursor) throws IOException {
    int result = -1;
    net.solbero.core.xml.ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    // An empty parent element has no children to read, so the walk ends with 0 straight away.
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    // A null result also ends the walk with 0; NOELEMENT is different and is handled by state 0 as
    // the normal end of children.
    net.solbero.core.xml.ElementInfo localElementInfo = paramXmlCursor.readElementWithMC(this.transform, false, 16619, 16620, 16621);
    if (localElementInfo == null)
      return 0;
    // result stays -1 until a state either finds a child to set up or decides the element is
    // finished.
    localParseState.inPreorder = false;
    // Each state expects the next child in schema order; a missing child moves on to the following state.
    while (result < 0)
      switch (localParseState.elementState)
      {
      case 0:
        if (localElementInfo != net.solbero.core.xml.ElementInfo.NOELEMENT)
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
        }
        else
          result = 0;
        break;
      case 1:
        // State 1 falls through into 2 after setting the recovery point; state 2 sends an unknown
        // first child back to state 0, where it is reported as invalid.
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
      case 2:
        if (!isValidChild(paramXmlCursor, localElementInfo)) {
          localParseState.elementIndex = localParseState.saveCount1;
          localParseState.elementState = 0;
          break;
        }
      case 3:
        // Each state from 3 to 10 accepts one optional child kind and advances to the next state,
        // so children given out of order are handled as unexpected by a later state.
        if (localElementInfo.elementKind == 2609)
        {
          // These checks only run once elementKind has already matched, so the NOELEMENT, kind and
          // qualification branches are there only as guards.
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }

            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }

            localParseState.elementState = 0;
          }
          else if (localElementInfo.elementKind != 2609) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else if (!localElementInfo.qualified) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else
          {
            localParseState.elementState = 4;
            // setupElement sets the result, which ends the loop; the state has already been
            // advanced, so the next call looks for the following child.
            result = paramXmlCursor.setupElement(2609, this.transform.normalViewProperties);
          }
        }
        else {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 4;
        }
        break;
      case 4:
        if (localElementInfo.elementKind == 2610)
        {
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }

            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }

            localParseState.elementState = 0;
          }
          else if (localElementInfo.elementKind != 2610) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else if (!localElementInfo.qualified) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else
          {
            localParseState.elementState = 5;
            result = paramXmlCursor.setupElement(2610, this.transform.slideViewProperties);
          }
        }
        else {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 5;
        }
        break;
      case 5:
        if (localElementInfo.elementKind == 2611)
        {
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }

            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }

            localParseState.elementState = 0;
          }
          else if (localElementInfo.elementKind != 2611) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else if (!localElementInfo.qualified) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else
          {
            localParseState.elementState = 6;
            result = paramXmlCursor.setupElement(2611, this.transform.outlineViewProperties);
          }
        }
        else {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 6;
        }
        break;
      case 6:
        if (localElementInfo.elementKind == 2612)
        {
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }

            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }

            localParseState.elementState = 0;
          }
          else if (localElementInfo.elementKind != 2612) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else if (!localElementInfo.qualified) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else
          {
            localParseState.elementState = 7;
            result = paramXmlCursor.setupElement(2612, this.transform.notesTextViewProperties);
          }
        }
        else {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 7;
        }
        break;
      case 7:
        if (localElementInfo.elementKind == 2613)
        {
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }

            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }

            localParseState.elementState = 0;
          }
          else if (localElementInfo.elementKind != 2613) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else if (!localElementInfo.qualified) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else
          {
            localParseState.elementState = 8;
            result = paramXmlCursor.setupElement(2613, this.transform.slideSorterViewProperties);
          }
        }
        else {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 8;
        }
        break;
      case 8:
        if (localElementInfo.elementKind == 2614)
        {
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }

            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }

            localParseState.elementState = 0;
          }
          else if (localElementInfo.elementKind != 2614) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else if (!localElementInfo.qualified) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else
          {
            localParseState.elementState = 9;
            result = paramXmlCursor.setupElement(2614, this.transform.notesViewProperties);
          }
        }
        else {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 9;
        }
        break;
      case 9:
        if (localElementInfo.elementKind == 2615)
        {
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }

            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }

            localParseState.elementState = 0;
          }
          else if (localElementInfo.elementKind != 2615) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else if (!localElementInfo.qualified) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else
          {
            localParseState.elementState = 10;
            // This foreign type from the DrawingML schema is looked up once and kept on the
            // transform for reuse by later elements.
            if (this.transform.positiveSize2DType == null) {
              this.transform.positiveSize2DType = paramXmlCursor.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_PositiveSize2D");
            }

            result = paramXmlCursor.setupElement(2615, this.transform.positiveSize2DType);
          }
        }
        else {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 10;
        }
        break;
      case 10:
        if (localElementInfo.elementKind == 2044)
        {
          if (localElementInfo == net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (paramXmlCursor.hasLogger()) {
              paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
            }

            if (paramXmlCursor.hasScrubContext()) {
              paramXmlCursor.getScrubContext().hasInvalidXML = true;
            }

            localParseState.elementState = 0;
          }
          else if (localElementInfo.elementKind != 2044) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else if (!localElementInfo.qualified) {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 16619, 16620, 16621);
          }
          else
          {
            // The last child leads back to state 0, so anything after it is reported as invalid
            // and NOELEMENT ends the walk.
            localParseState.elementState = 0;
            result = paramXmlCursor.setupElement(2044, this.transform.extensionList);
          }
        }
        else {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 0;
        }
        break;
      default:
        // An unknown state is reset to 0, and the loop goes round again and handles the element as
        // if it were in state 0.
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }

    return result;
  }

  /**
   * The child kinds that may appear at all; which one is accepted next is decided by the state
   * machine above.
   */
  private boolean isValidChild(net.solbero.core.xml.XmlCursor paramXmlCursor, net.solbero.core.xml.ElementInfo paramElementInfo) throws IOException {
    switch (paramElementInfo.elementKind) {
    case 2609:
    case 2610:
    case 2611:
    case 2612:
    case 2613:
    case 2614:
    case 2615:
    case 2044:
      return true;
    }
    return false;
  }
}
