package net.solbero.transform.xsd.openxml.spreadsheet;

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

public final class ObjectProperties
  implements Cloneable, CursorState
{
  final MsooxSpreadsheetTransform parentTransform;
  public boolean dirty;
  public boolean modified;
  private boolean ready = false;
  public boolean lockedValue;
  public boolean locked;
  public boolean defaultSizeValue;
  public boolean defaultSize;
  public boolean printValue;
  public boolean print;
  public boolean disabledValue;
  public boolean disabled;
  public boolean uiObjectValue;
  public boolean uiObject;
  public boolean autoFillValue;
  public boolean autoFill;
  public boolean autoLineValue;
  public boolean autoLine;
  public String altText;
  public boolean hasAltText;
  public int textHAlignValue;
  public boolean textHAlign;
  public int textVAlignValue;
  public boolean textVAlign;
  public boolean lockTextValue;
  public boolean lockText;
  public boolean justLastXValue;
  public boolean justLastX;
  public boolean autoScaleValue;
  public boolean autoScale;
  public boolean rowHiddenValue;
  public boolean rowHidden;
  public boolean colHiddenValue;
  public boolean colHidden;
  public XmlCursor context;
  
  public ObjectProperties(MsooxSpreadsheetTransform paramMsooxSpreadsheetTransform)
  {
    this.parentTransform = paramMsooxSpreadsheetTransform;
  }
  
  public ObjectProperties()
  {
    this.parentTransform = null;
  }
  
  /**
   * Reading marks the state as in step with the source, so unbind does nothing until a change sets
   * dirty again.
   */
  @Override
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.dirty = false;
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
    // Attributes are rewritten only when something changed after readData cleared dirty; the flag
    // is cleared before the work, so a failing rewrite is not tried again on the next call.
    if (!this.dirty) {
      return;
    }
    this.dirty = false;
    XmlCursor localXmlCursor = this.context;
    // Both locals refer to the same ElementInfo at the cursor's current level, so appendAttributes
    // gets the same object as lookup source and target. The buffer is protected before any append.
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    
    appendAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }
  
  @Override
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    // The element is rebuilt from scratch: the name goes at offset 0, and any prefix is appended
    // after it and located by its own offset and length.
    paramElementInfo.reset();
    
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    
    paramElementInfo.elementNamespace = paramXmlNamespace;
    // If the element's namespace is the default namespace, no prefix is written; otherwise one is
    // mapped through the resolver.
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
    appendAttributes(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }
  
  public final void appendAttributes(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    
    Object localAttributeInfo1 = null;
    
    // The attribute list is rebuilt from index 0 every call, so only the flags set now appear and
    // earlier entries are overwritten, not merged.
    paramElementInfo.attributeCount = 0;
    // Each block follows one rule: a flag field (locked, print and the like) decides whether the
    // attribute is written, and the paired Value field holds what is written. Entries are made
    // lazily and reused, and the value is appended before the name, with both given as offset and
    // length into buf.
    if (this.locked)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo2 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo2.kind = 0;
      StringBuffer localStringBuffer1 = paramElementInfo.buf;
      
      // Appending a boolean to a StringBuffer writes "true" or "false", so valueLength here is 4
      // or 5.
      localAttributeInfo2.valueOffset = localStringBuffer1.length();localStringBuffer1.append(this.lockedValue);
      localAttributeInfo2.valueLength = (localStringBuffer1.length() - localAttributeInfo2.valueOffset);
      localAttributeInfo2.nameOffset = localStringBuffer1.length();localStringBuffer1.append("locked");
      localAttributeInfo2.nameLength = (localStringBuffer1.length() - localAttributeInfo2.nameOffset);
      localAttributeInfo2.prefixLength = 0;
      
      localAttributeInfo2.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.defaultSize)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo3 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo3.kind = 0;
      StringBuffer localStringBuffer2 = paramElementInfo.buf;
      
      localAttributeInfo3.valueOffset = localStringBuffer2.length();localStringBuffer2.append(this.defaultSizeValue);
      localAttributeInfo3.valueLength = (localStringBuffer2.length() - localAttributeInfo3.valueOffset);
      localAttributeInfo3.nameOffset = localStringBuffer2.length();localStringBuffer2.append("defaultSize");
      localAttributeInfo3.nameLength = (localStringBuffer2.length() - localAttributeInfo3.nameOffset);
      localAttributeInfo3.prefixLength = 0;
      
      localAttributeInfo3.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.print)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo4 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo4.kind = 0;
      StringBuffer localStringBuffer3 = paramElementInfo.buf;
      
      localAttributeInfo4.valueOffset = localStringBuffer3.length();localStringBuffer3.append(this.printValue);
      localAttributeInfo4.valueLength = (localStringBuffer3.length() - localAttributeInfo4.valueOffset);
      localAttributeInfo4.nameOffset = localStringBuffer3.length();localStringBuffer3.append("print");
      localAttributeInfo4.nameLength = (localStringBuffer3.length() - localAttributeInfo4.nameOffset);
      localAttributeInfo4.prefixLength = 0;
      
      localAttributeInfo4.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.disabled)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo5 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo5.kind = 0;
      StringBuffer localStringBuffer4 = paramElementInfo.buf;
      
      localAttributeInfo5.valueOffset = localStringBuffer4.length();localStringBuffer4.append(this.disabledValue);
      localAttributeInfo5.valueLength = (localStringBuffer4.length() - localAttributeInfo5.valueOffset);
      localAttributeInfo5.nameOffset = localStringBuffer4.length();localStringBuffer4.append("disabled");
      localAttributeInfo5.nameLength = (localStringBuffer4.length() - localAttributeInfo5.nameOffset);
      localAttributeInfo5.prefixLength = 0;
      
      localAttributeInfo5.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.uiObject)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo6 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo6.kind = 0;
      StringBuffer localStringBuffer5 = paramElementInfo.buf;
      
      localAttributeInfo6.valueOffset = localStringBuffer5.length();localStringBuffer5.append(this.uiObjectValue);
      localAttributeInfo6.valueLength = (localStringBuffer5.length() - localAttributeInfo6.valueOffset);
      localAttributeInfo6.nameOffset = localStringBuffer5.length();localStringBuffer5.append("uiObject");
      localAttributeInfo6.nameLength = (localStringBuffer5.length() - localAttributeInfo6.nameOffset);
      localAttributeInfo6.prefixLength = 0;
      
      localAttributeInfo6.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.autoFill)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo7 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo7.kind = 0;
      StringBuffer localStringBuffer6 = paramElementInfo.buf;
      
      localAttributeInfo7.valueOffset = localStringBuffer6.length();localStringBuffer6.append(this.autoFillValue);
      localAttributeInfo7.valueLength = (localStringBuffer6.length() - localAttributeInfo7.valueOffset);
      localAttributeInfo7.nameOffset = localStringBuffer6.length();localStringBuffer6.append("autoFill");
      localAttributeInfo7.nameLength = (localStringBuffer6.length() - localAttributeInfo7.nameOffset);
      localAttributeInfo7.prefixLength = 0;
      
      localAttributeInfo7.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.autoLine)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo8 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo8.kind = 0;
      StringBuffer localStringBuffer7 = paramElementInfo.buf;
      
      localAttributeInfo8.valueOffset = localStringBuffer7.length();localStringBuffer7.append(this.autoLineValue);
      localAttributeInfo8.valueLength = (localStringBuffer7.length() - localAttributeInfo8.valueOffset);
      localAttributeInfo8.nameOffset = localStringBuffer7.length();localStringBuffer7.append("autoLine");
      localAttributeInfo8.nameLength = (localStringBuffer7.length() - localAttributeInfo8.nameOffset);
      localAttributeInfo8.prefixLength = 0;
      
      localAttributeInfo8.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.hasAltText)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo9 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo9.kind = 0;
      StringBuffer localStringBuffer8 = paramElementInfo.buf;
      
      // A null altText with hasAltText set still emits the attribute, with an empty value of
      // length 0.
      localAttributeInfo9.valueOffset = localStringBuffer8.length();if (this.altText != null) {
        localStringBuffer8.append(this.altText);
      }
      localAttributeInfo9.valueLength = (localStringBuffer8.length() - localAttributeInfo9.valueOffset);
      localAttributeInfo9.nameOffset = localStringBuffer8.length();localStringBuffer8.append("altText");
      localAttributeInfo9.nameLength = (localStringBuffer8.length() - localAttributeInfo9.nameOffset);
      localAttributeInfo9.prefixLength = 0;
      
      localAttributeInfo9.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.textHAlign)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo10 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo10.kind = 0;
      StringBuffer localStringBuffer9 = paramElementInfo.buf;
      
      // Alignment is kept as an int and turned back into its text form by the parent transform's
      // enumeration; this needs parentTransform, so the no-argument constructor cannot be used
      // when textHAlign or textVAlign is set.
      localAttributeInfo10.valueOffset = localStringBuffer9.length();this.parentTransform.textHAlignEnumeration.unmapEnumeration(localStringBuffer9, this.textHAlignValue);
      localAttributeInfo10.valueLength = (localStringBuffer9.length() - localAttributeInfo10.valueOffset);
      localAttributeInfo10.nameOffset = localStringBuffer9.length();localStringBuffer9.append("textHAlign");
      localAttributeInfo10.nameLength = (localStringBuffer9.length() - localAttributeInfo10.nameOffset);
      localAttributeInfo10.prefixLength = 0;
      
      localAttributeInfo10.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.textVAlign)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo11 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo11.kind = 0;
      StringBuffer localStringBuffer10 = paramElementInfo.buf;
      
      localAttributeInfo11.valueOffset = localStringBuffer10.length();this.parentTransform.textVAlignEnumeration.unmapEnumeration(localStringBuffer10, this.textVAlignValue);
      localAttributeInfo11.valueLength = (localStringBuffer10.length() - localAttributeInfo11.valueOffset);
      localAttributeInfo11.nameOffset = localStringBuffer10.length();localStringBuffer10.append("textVAlign");
      localAttributeInfo11.nameLength = (localStringBuffer10.length() - localAttributeInfo11.nameOffset);
      localAttributeInfo11.prefixLength = 0;
      
      localAttributeInfo11.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.lockText)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo12 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo12.kind = 0;
      StringBuffer localStringBuffer11 = paramElementInfo.buf;
      
      localAttributeInfo12.valueOffset = localStringBuffer11.length();localStringBuffer11.append(this.lockTextValue);
      localAttributeInfo12.valueLength = (localStringBuffer11.length() - localAttributeInfo12.valueOffset);
      localAttributeInfo12.nameOffset = localStringBuffer11.length();localStringBuffer11.append("lockText");
      localAttributeInfo12.nameLength = (localStringBuffer11.length() - localAttributeInfo12.nameOffset);
      localAttributeInfo12.prefixLength = 0;
      
      localAttributeInfo12.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.justLastX)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo13 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo13.kind = 0;
      StringBuffer localStringBuffer12 = paramElementInfo.buf;
      
      localAttributeInfo13.valueOffset = localStringBuffer12.length();localStringBuffer12.append(this.justLastXValue);
      localAttributeInfo13.valueLength = (localStringBuffer12.length() - localAttributeInfo13.valueOffset);
      localAttributeInfo13.nameOffset = localStringBuffer12.length();localStringBuffer12.append("justLastX");
      localAttributeInfo13.nameLength = (localStringBuffer12.length() - localAttributeInfo13.nameOffset);
      localAttributeInfo13.prefixLength = 0;
      
      localAttributeInfo13.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.autoScale)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo14 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo14.kind = 0;
      StringBuffer localStringBuffer13 = paramElementInfo.buf;
      
      localAttributeInfo14.valueOffset = localStringBuffer13.length();localStringBuffer13.append(this.autoScaleValue);
      localAttributeInfo14.valueLength = (localStringBuffer13.length() - localAttributeInfo14.valueOffset);
      localAttributeInfo14.nameOffset = localStringBuffer13.length();localStringBuffer13.append("autoScale");
      localAttributeInfo14.nameLength = (localStringBuffer13.length() - localAttributeInfo14.nameOffset);
      localAttributeInfo14.prefixLength = 0;
      
      localAttributeInfo14.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.rowHidden)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo15 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo15.kind = 0;
      StringBuffer localStringBuffer14 = paramElementInfo.buf;
      
      localAttributeInfo15.valueOffset = localStringBuffer14.length();localStringBuffer14.append(this.rowHiddenValue);
      localAttributeInfo15.valueLength = (localStringBuffer14.length() - localAttributeInfo15.valueOffset);
      localAttributeInfo15.nameOffset = localStringBuffer14.length();localStringBuffer14.append("rowHidden");
      localAttributeInfo15.nameLength = (localStringBuffer14.length() - localAttributeInfo15.nameOffset);
      localAttributeInfo15.prefixLength = 0;
      
      localAttributeInfo15.namespace = XmlNamespace.unknownNamespace;
    }
    if (this.colHidden)
    {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      }
      ElementInfo.AttributeInfo localAttributeInfo16 = paramElementInfo.attributes[paramElementInfo.attributeCount];paramElementInfo.attributeCount += 1;
      localAttributeInfo16.kind = 0;
      StringBuffer localStringBuffer15 = paramElementInfo.buf;
      
      localAttributeInfo16.valueOffset = localStringBuffer15.length();localStringBuffer15.append(this.colHiddenValue);
      localAttributeInfo16.valueLength = (localStringBuffer15.length() - localAttributeInfo16.valueOffset);
      localAttributeInfo16.nameOffset = localStringBuffer15.length();localStringBuffer15.append("colHidden");
      localAttributeInfo16.nameLength = (localStringBuffer15.length() - localAttributeInfo16.nameOffset);
      localAttributeInfo16.prefixLength = 0;
      
      localAttributeInfo16.namespace = XmlNamespace.unknownNamespace;
    }
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // The shallow copy shares all field values, and the cursor binding is cleared so the copy
      // has to be bound again by sendEvent before unbind or resolveRef can use it.
      ObjectProperties localObjectProperties = (ObjectProperties)super.clone();
      localObjectProperties.context = null;
      
      return localObjectProperties;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
  public void setVariables(XmlCursor paramXmlCursor)
    throws IOException
  {}
  
  @Override
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    // The cursor is kept here because unbind and resolveRef later use this.context, not a cursor
    // argument.
    this.context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // A spreadsheet-aware listener gets the typed start callback along with this object and
    // becomes the handler for this level; otherwise a generic start-element event is sent.
    if (localElementEventListener != null)
    {
      ((SpreadsheetEventHandler)localElementEventListener).handle(localParseState.elementId, localParseState.element, this);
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
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_spreadsheet);
    // This mirrors sendEvent, sending the typed end callback or a generic end-element event.
    if (localElementEventListener != null) {
      ((SpreadsheetEventHandler)localElementEventListener).endObjectProperties(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
    boolean bool = false;
    
    this.context = this.context;
    // Always returns false; the only effect is to activate the cursor stored by sendEvent, which
    // must have run first or this throws on a null context.
    this.context.makeActive();
    
    return bool;
  }
  
  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    int i = -1;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    // A self-closing parent has no children to read, so 0 is returned before any read from the
    // stream.
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) {
      return 0;
    }
    ElementInfo localElementInfo = paramXmlCursor.readElementWithMC(this.parentTransform, false, 17612, 17613, 17614);
    // A null read also means there are no children, the same as an empty parent.
    if (localElementInfo == null) {
      return 0;
    }
    localParseState.inPreorder = false;
    // Loops until a result is set: an invalid child makes invalidElement hand back the next
    // candidate and the switch runs again, so only a valid objectAnchor, the end of the element,
    // or the default state reset ends the pass.
    while (i < 0) {
      switch (localParseState.elementState)
      {
      // State 1 marks the first child read; recovery is primed to state 2 and index 0, then
      // control falls through on purpose into the state 2 and 3 handling.
      case 1: 
        localParseState.recoveryState = 2;localParseState.recoveryIndex = 0;
      case 2: 
      case 3: 
        // The element ended before its one required child appeared; this is logged as an invalid
        // end and flagged for scrubbing, and the state drops to 0 so the pass finishes.
        if (localElementInfo == ElementInfo.NOELEMENT)
        {
          if (paramXmlCursor.hasLogger()) {
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          }
          if (paramXmlCursor.hasScrubContext()) {
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          }
        }
        else
        {
          // Only kind 2137 is accepted here, and it must be namespace-qualified; anything else is
          // passed to invalidElement and the loop tries again with what that returns.
          if (localElementInfo.elementKind != 2137)
          {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
            
            break;
          }
          if (!localElementInfo.qualified)
          {
            localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
            
            break;
          }
          // Moving to state 0 before setupElement means a later call accepts nothing but the end
          // of the element, so at most one objectAnchor child is taken.
          localParseState.elementState = 0;
          i = paramXmlCursor.setupElement(2137, this.parentTransform.objectAnchor);
          
          break;
        }
        localParseState.elementState = 0;
        break;
      // In state 0 the single allowed child has been consumed, so reaching the end returns 0 and
      // any further element is invalid.
      case 0: 
        if (localElementInfo == ElementInfo.NOELEMENT)
        {
          i = 0;
        }
        else
        {
          localElementInfo = paramXmlCursor.invalidElement(localElementInfo, 17612, 17613, 17614);
          
          break;
        }
        break;
      default: 
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
      }
    }
    return i;
  }
}
