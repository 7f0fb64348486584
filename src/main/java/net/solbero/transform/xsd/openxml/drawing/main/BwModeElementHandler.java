package net.solbero.transform.xsd.openxml.drawing.main;

import net.solbero.core.xml.TransformLookup;
import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Handler for an element whose only attribute is bwMode, stored as an enumeration code in
 * enumValue. Parsing of its children runs as a state machine in moveNextChild, with the state kept
 * in the cursor's ParseState rather than in this object.
 */
public final class BwModeElementHandler
  implements Cloneable, CursorState
{
  final DrawingMainTransform transform;
  public boolean pending;
  public boolean modified;
  /**
   * Never read or written in this class.
   */
  private boolean enabled = false;
  public int enumValue;
  public boolean hasBwMode;
  /**
   * Set by sendEvent and cleared on clone, so a copy must be bound again through sendEvent before
   * unbind or resolveRef will work.
   */
  public XmlCursor context;
  
  public BwModeElementHandler(DrawingMainTransform paramDrawingMainTransform)
  {
    this.transform = paramDrawingMainTransform;
  }
  
  public BwModeElementHandler()
  {
    this.transform = null;
  }
  
  /**
   * The attribute is not parsed here; only the pending flag is cleared, so a later unbind writes
   * nothing until pending is set again.
   */
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.pending = false;
  }
  
  public boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Rewrites the current element from the field values only when pending is set, and clears the
   * flag first so a second call does nothing.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.pending) {
      return;
    }
    this.pending = false;
    XmlCursor localXmlCursor = this.context;
    // Both locals point at the same current element, which is passed to writeBwMode as the
    // namespace resolver and as the element to fill.
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The element's buffer is protected before new text is appended to it, so the cursor keeps the
    // bytes already read.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    writeBwMode(localXmlCursor, localElementInfo2, localElementInfo1);
  }
  
  /**
   * Rebuilds the element from scratch. The name goes at offset 0, and a prefix is appended after
   * it only when the namespace differs from the default one. The attributes are then written after
   * both.
   */
  public final void write(TransformLookup paramStreamState, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    // reset is assumed to empty buf; otherwise elementLength would also count stale text.
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace) {
      paramElementInfo.prefixLength = 0;
    } else {
      paramString = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      // The prefix is stored after the name, so prefixOffset equals elementLength whenever a
      // prefix is written.
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(paramString);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeBwMode(paramStreamState, paramNamespaceResolver, paramElementInfo);
  }
  
  /**
   * Writes the attribute list. It always clears any existing attributes, and bwMode is added only
   * when hasBwMode is set, so the element may end up with none.
   */
  public final void writeBwMode(TransformLookup paramStreamState, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    // The element is marked modified even when no attribute is written.
    paramElementInfo.modified = true;
    Object localObject = null;
    paramElementInfo.attributeCount = 0;
    if (this.hasBwMode)
    {
      // Attribute slots are reused across calls and allocated lazily; only slot 0 is touched here.
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo1 = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo1.kind = 0;
      StringBuffer localStringBuffer = paramElementInfo.buf;
      // The value text is appended before the name text. Offsets and lengths, not order, locate
      // each part. For a value of "gray", valueOffset equals the buffer length L before the
      // append, valueLength is 4, and nameOffset is L+4.
      localAttributeInfo1.valueOffset = localStringBuffer.length();
      // An enumValue of 0 appends nothing when the mapper follows the zero check in
      // EnumContentHandler6, which leaves an empty value.
      this.transform.enumerationMapper.unmapEnumeration(localStringBuffer, this.enumValue);
      localAttributeInfo1.valueLength = (localStringBuffer.length() - localAttributeInfo1.valueOffset);
      localAttributeInfo1.nameOffset = localStringBuffer.length();
      localStringBuffer.append("bwMode");
      localAttributeInfo1.nameLength = (localStringBuffer.length() - localAttributeInfo1.nameOffset);
      localAttributeInfo1.prefixLength = 0;
      localAttributeInfo1.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  /**
   * A shallow copy that shares transform and drops the cursor binding.
   */
  public final Object clone()
  {
    try
    {
      BwModeElementHandler localBwModeElementHandler = (BwModeElementHandler)super.clone();
      localBwModeElementHandler.context = null;
      return localBwModeElementHandler;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      // Unreachable, because the class implements Cloneable.
      throw new Error("Can't happen???");
    }
  }
  
  public void setVariables(XmlCursor paramXmlCursor)
    throws IOException
  {}
  
  /**
   * Remembers the cursor for unbind. A drawing-main listener receives a typed start event and then
   * handles the element's children. Without one, the element goes to the generic handler.
   */
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (localElementEventListener != null)
    {
      ((DrawingMainHandler)localElementEventListener).handle(localParseState.elementId, localParseState.element, this);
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
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_drawing_main);
    if (localElementEventListener != null) {
      ((DrawingMainHandler)localElementEventListener).enterBwModeElementHandler(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  /**
   * No reference is resolved. The only effect is making the remembered cursor active again, and
   * this fails with an NPE if sendEvent has not run.
   */
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramReferenceTarget)
    throws IOException
  {
    XmlCursor localXmlCursor = this.context;
    boolean bool = false;
    this.context = localXmlCursor;
    this.context.makeActive();
    return bool;
  }
  
  /*
   * States 1-3 read the optional leading child, 4 picks one of six alternatives (5-10),
   * 11 picks one of two alternatives (12-13), and 14 and 15 read the trailing optional children.
   */
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    // A negative value means no child has been set up yet. The loop keeps changing state, without
    // reading new input, until setupElement or the end state gives a result of zero or more.
    int i = -1;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    Object localObject = paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element;
    // An empty parent has no children to read.
    if (((ElementInfo)localObject).elementEmpty) {
      return 0;
    }
    // A null return means there is nothing more to read at this level.
    localObject = paramXmlCursor.readElementWithMC(this.transform, false, 9275, 9276, 9277);
    if (localObject == null) {
      return 0;
    }
    localParseState.inPreorder = false;
    do
    {
      switch (localParseState.elementState)
      {
      case 0: 
        if (localObject != ElementInfo.NOELEMENT)
        {
          // In the end state, any remaining element is passed to invalidElement, which replaces it
          // until NOELEMENT is reached.
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          i = 0;
        }
        break;
      case 1: 
        // Records where recovery should resume if this optional child is malformed.
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
        // fall through
      case 2: 
      case 3: 
        // Kind 2419 is optional. When it is absent, the element index is restored and the current
        // element is checked again in state 4. Because the first test rejects any other kind, the
        // later tests on kind 2419 only run when the kind is 2419.
        if (((ElementInfo)localObject).elementKind != 2419)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 4;
        }
        else if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2419)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 4;
          i = paramXmlCursor.setupElement(2419, this.transform.kind2419Handler);
        }
        break;
      case 4: 
        // Kinds 2048 to 2053 map to states 5 to 10. Any other kind goes to state 11, so this
        // choice is optional.
        localParseState.elementState = stateForChildKind(paramXmlCursor, (ElementInfo)localObject);
        break;
      case 5: 
        // Each alternative state makes the same checks. Reaching the end of input here is logged
        // and flagged as invalid XML. A wrong kind, or an element that is not qualified, goes to
        // invalidElement. Otherwise the child is set up and the machine moves to the next group.
        if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2048)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 11;
          i = paramXmlCursor.setupElement(2048, this.transform.kind2048Handler);
        }
        break;
      case 6: 
        if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2049)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 11;
          i = paramXmlCursor.setupElement(2049, this.transform.kind2049Handler);
        }
        break;
      case 7: 
        if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2050)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 11;
          i = paramXmlCursor.setupElement(2050, this.transform.kind2050Handler);
        }
        break;
      case 8: 
        if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2051)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 11;
          i = paramXmlCursor.setupElement(2051, this.transform.kind2051Handler);
        }
        break;
      case 9: 
        if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2052)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 11;
          i = paramXmlCursor.setupElement(2052, this.transform.kind2052Handler);
        }
        break;
      case 10: 
        if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2053)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 11;
          i = paramXmlCursor.setupElement(2053, this.transform.kind2053Handler);
        }
        break;
      case 11: 
        // Kind 2042 goes to state 12 and kind 2043 to state 13. Anything else skips to state 14.
        localParseState.elementState = stateForOptionalKind(paramXmlCursor, (ElementInfo)localObject);
        break;
      case 12: 
        if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2042)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 14;
          i = paramXmlCursor.setupElement(2042, this.transform.kind2042Handler);
        }
        break;
      case 13: 
        if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2043)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 14;
          i = paramXmlCursor.setupElement(2043, this.transform.kind2043Handler);
        }
        break;
      case 14: 
        // Kind 2044 is optional. Like state 2, a different kind rewinds and tries state 15 with
        // the same element.
        if (((ElementInfo)localObject).elementKind != 2044)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 15;
        }
        else if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2044)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 15;
          i = paramXmlCursor.setupElement(2044, this.transform.kind2044Handler);
        }
        break;
      case 15: 
        // Kind 2001 is the last optional child. Any other kind ends the sequence at state 0, where
        // leftover elements are rejected.
        if (((ElementInfo)localObject).elementKind != 2001)
        {
          localParseState.elementIndex = localParseState.saveCount2;
          localParseState.elementState = 0;
        }
        else if (localObject == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
          localParseState.elementState = 0;
        }
        else if (((ElementInfo)localObject).elementKind != 2001)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else if (!((ElementInfo)localObject).qualified)
        {
          localObject = paramXmlCursor.invalidElement((ElementInfo)localObject, 9275, 9276, 9277);
        }
        else
        {
          localParseState.elementState = 0;
          i = paramXmlCursor.setupElement(2001, this.transform.kind2001Handler);
        }
        break;
      default: 
        // An unknown state is reset to the end state and the loop continues.
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }
    } while (i < 0);
    return i;
  }
  
  /**
   * Both parameters except the element are unused. Only elementKind decides the result.
   */
  private int stateForChildKind(XmlCursor paramXmlCursor, ElementInfo paramElementInfo)
    throws IOException
  {
    switch (paramElementInfo.elementKind)
    {
    case 2048: 
      return 5;
    case 2049: 
      return 6;
    case 2050: 
      return 7;
    case 2051: 
      return 8;
    case 2052: 
      return 9;
    case 2053: 
      return 10;
    }
    return 11;
  }
  
  private int stateForOptionalKind(XmlCursor paramXmlCursor, ElementInfo paramElementInfo)
    throws IOException
  {
    switch (paramElementInfo.elementKind)
    {
    case 2042: 
      return 12;
    case 2043: 
      return 13;
    }
    return 14;
  }
}
