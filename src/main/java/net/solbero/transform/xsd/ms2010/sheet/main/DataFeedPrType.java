package net.solbero.transform.xsd.ms2010.sheet.main;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

/**
 * Holds the value of the element's "connection" attribute and rebuilds the element from it on
 * write or unbind. Its only accepted child is checked in moveNextChild.
 */
public final class DataFeedPrType
  implements Cloneable, CursorState
{
  final MS2010SheetMainTransform transform;
  
  public DataFeedPrType(MS2010SheetMainTransform paramMS2010SheetMainTransform)
  {
    this.transform = paramMS2010SheetMainTransform;
  }
  
  public DataFeedPrType() {
    this.transform = null;
  }
  
  public boolean pending;
  
  public boolean modified;
  private boolean enabled = false;
  public String attributeValue;
  public XmlCursor stream;
  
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
  
  @Override
  public final void unbind()
    throws IOException
  {
    // Nothing is rewritten unless pending is set. Clearing it first means a second unbind does not
    // write the attribute again.
    if (!this.pending) {
      return;
    }
    this.pending = false;
    XmlCursor localXmlCursor = this.stream;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The buffer is protected before writeConnectionAttribute appends attribute text to it.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    
    // The cursor serves as the lookup and the element as its own namespace resolver.
    writeConnectionAttribute(localXmlCursor, localElementInfo2, localElementInfo1);
  }
  
  @Override
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo)
    throws IOException
  {
    // The name is appended right after reset, so elementLength is the whole buffer length. For
    // example, a 10-character name gives elementLength 10.
    paramElementInfo.reset();
    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    
    // An element in the default namespace gets no prefix. Otherwise the mapped prefix is stored
    // after the name in the same buffer.
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace)
    {

      paramElementInfo.prefixLength = 0;
    }
    else {
      String str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    
    writeConnectionAttribute(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }
  
  /**
   * Drops any existing attributes and writes exactly one, "connection". The first slot is reused
   * if it is already allocated. The value is appended before the name, and a null attributeValue
   * gives an empty value. For example, "c1" added to a 10-character buffer gives valueOffset 10,
   * valueLength 2, nameOffset 12 and nameLength 10.
   */
  public final void writeConnectionAttribute(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    Object localObject1 = null;
    
    paramElementInfo.attributeCount = 0;
    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
    {
      paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
    }
    ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
    paramElementInfo.attributeCount += 1;
    
    localAttributeInfo.kind = 0;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    localAttributeInfo.valueOffset = localStringBuffer.length();
    if (this.attributeValue != null) localStringBuffer.append(this.attributeValue);
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("connection");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    localAttributeInfo.prefixLength = 0;
    localAttributeInfo.namespace = XmlNamespace.unknownNamespace;
  }
  
  @Override
  public final Object clone()
  {
    try
    {
      // The copy shares every field except stream. It stays unbound until sendEvent gives it a
      // cursor.
      DataFeedPrType localDataFeedPrType = (DataFeedPrType)super.clone();
      localDataFeedPrType.stream = null;
      return localDataFeedPrType;
    } catch (CloneNotSupportedException localCloneNotSupportedException) {}
    // Only reached if super.clone fails, which cannot happen because the class implements
    // Cloneable.
    throw new Error("Can't happen???");
  }
  
  @Override
  public void setVariables(XmlCursor paramXmlCursor)
    throws IOException
  {}
  
  @Override
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    // Kept so that a later unbind can reach the cursor's current element.
    this.stream = paramXmlCursor;
    
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
    // A handler registered for this namespace gets the event and is recorded on the parse state.
    // Without one, the generic startElement is used.
    if (localElementEventListener != null)
    {
      ((WorksheetHandler)localElementEventListener).readRowBreaks(localParseState.elementId, localParseState.element, this);
      
      localParseState.namespaceHandler = localElementEventListener;
    }
    else {
      paramXmlCursor.eventHandler.startElement(localParseState.element);
    }
  }
  
  @Override
  public final void sendEndEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
    if (localElementEventListener != null) {
      ((WorksheetHandler)localElementEventListener).enterRowBreaks(localParseState.elementId, localParseState.element);
    } else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  @Override
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, net.solbero.core.xml.StreamState paramStreamState)
    throws IOException
  {
    XmlCursor localXmlCursor = this.stream;
    boolean result = false;
    

    this.stream = localXmlCursor;
    this.stream.makeActive();
    

    return result;
  }
  
  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    int result = -1;
    
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    
    // An empty parent has no children to read, so 0 is returned at once. This needs elementLevel
    // to be at least 1.
    if (paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty)
      return 0;
    ElementInfo localElementInfo1 = paramXmlCursor.readElementWithMC(this.transform, false, 12198, 12199, 12200);
    
    if (localElementInfo1 == null)
      return 0;
    localParseState.inPreorder = false;
    
    // Only a qualified element of kind 2054 is accepted as a child
    while (result < 0)
    {

      // The loop ends only when result is 0 or more. invalidElement hands back the next element to
      // try. Ending without the child, in states 1 to 3, logs a warning, flags invalid XML and
      // moves to state 0, and case 0 then returns 0. Once the child is accepted the state is 0, so
      // any further element is treated as invalid.
      switch (localParseState.elementState) {
      case 1: 
        localParseState.recoveryState = 2;
        localParseState.recoveryIndex = 0;
        // falls through
      case 2: 
      case 3: 
        if (localElementInfo1 == ElementInfo.NOELEMENT) {
          if (paramXmlCursor.hasLogger())
            paramXmlCursor.getLogger().logWarning("The element '" + paramXmlCursor.getFullPath() + "' ended invalidly");
          if (paramXmlCursor.hasScrubContext())
            paramXmlCursor.getScrubContext().hasInvalidXML = true;
          localParseState.elementState = 0;
        }
        else if (localElementInfo1.elementKind != 2054) {
          localElementInfo1 = paramXmlCursor.invalidElement(localElementInfo1, 12198, 12199, 12200);
        }
        else if (!localElementInfo1.qualified) {
          localElementInfo1 = paramXmlCursor.invalidElement(localElementInfo1, 12198, 12199, 12200);
        }
        else {
          localParseState.elementState = 0;
          result = paramXmlCursor.setupElement(2054, this.transform.dbTablesType);
        }
        break;
      case 0: 
        if (localElementInfo1 != ElementInfo.NOELEMENT) {
          localElementInfo1 = paramXmlCursor.invalidElement(localElementInfo1, 12198, 12199, 12200);
        }
        else {
          result = 0; } break;
      default: 
        // An unknown state is forced to 0 so that the next pass ends in case 0.
        paramXmlCursor.levels[paramXmlCursor.elementLevel].elementState = 0;
        break;
      }
    }
    
    return result;
  }
}
