package net.solbero.transform.xsd.openxml.wordprocessing;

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
 * Binds an element carrying an enumerated "type" attribute of the wordprocessing namespace.
 */
public final class TypeAttributeBinding implements Cloneable, CursorState
{
  final MsooxWordProcessingTransform transform;
  public boolean attributePending;
  public boolean modified;
  
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.attributePending = false;
  }
  
  public final boolean isModified()
  {
    return this.modified;
  }
  
  /**
   * Rewrites the type attribute from typeIndex only when it is still pending. It uses the cursor
   * recorded by sendEvent, so sendEvent must have run first.
   */
  public final void unbind()
    throws IOException
  {
    if (!this.attributePending) {
      return;
    }
    this.attributePending = false;
    XmlCursor localXmlCursor = this.xmlReader;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    writeTypeAttribute(localXmlCursor, localElementInfo2, localElementInfo1);
  }
  
  /**
   * Rebuilds the element from scratch: the name goes at offset 0, then a prefix if needed, then
   * the single type attribute.
   */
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
      paramString = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(paramString);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeTypeAttribute(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }
  
  /**
   * Replaces all attributes with exactly one "type" attribute. The value, name and prefix are
   * appended to the element buffer in that order, each recorded as an offset and length.
   */
  public final void writeTypeAttribute(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    String str = null;
    ElementInfo.AttributeInfo localAttributeInfo = null;
    // Resetting the count to 0 drops any earlier attributes. An existing first slot is reused, and
    // one is created only if the slot is empty.
    paramElementInfo.attributeCount = 0;
    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null) {
      paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
    }
    localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
    paramElementInfo.attributeCount += 1;
    
    localAttributeInfo.kind = 0;
    StringBuffer localStringBuffer = paramElementInfo.buf;
    localAttributeInfo.valueOffset = localStringBuffer.length();
    // Needs a non-null transform; the no-argument constructor leaves it null, so this would fail
    // on such an instance.
    this.transform.typeEnumeration.unmapEnumeration(localStringBuffer, this.typeIndex);
    // For example, a buffer of 20 characters that grows to 26 gives valueOffset 20 and valueLength
    // 6.
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("type");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    if (str == null) {
      // The prefix always comes from the resolver's mapping of the wordprocessing namespace, even
      // when that namespace is the default.
      str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    localAttributeInfo.prefixOffset = localStringBuffer.length();
    localStringBuffer.append(str);
    localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
    localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
  }
  
  public final Object clone()
  {
    try
    {
      TypeAttributeBinding localTypeAttributeBinding = (TypeAttributeBinding)super.clone();
      // A clone shares the transform but starts unbound, with no cursor, until its own sendEvent
      // runs.
      localTypeAttributeBinding.xmlReader = null;
      return localTypeAttributeBinding;
    }
    catch (CloneNotSupportedException localCloneNotSupportedException)
    {
      throw new Error("Can't happen???");
    }
  }
  
  public TypeAttributeBinding(MsooxWordProcessingTransform paramMsooxWordProcessingTransform)
  {
    this.transform = paramMsooxWordProcessingTransform;
  }
  
  public TypeAttributeBinding()
  {
    this.transform = null;
  }
  
  public final void setVariables(XmlCursor paramXmlCursor)
    throws IOException
  {}
  
  public final void sendEvent(XmlCursor paramXmlCursor)
    throws IOException
  {
    this.xmlReader = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    
    ElementEventListener localElementEventHandler = paramXmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (localElementEventHandler != null)
    {
      WordprocessingHandler localWordprocessingHandler = (WordprocessingHandler)localElementEventHandler;
      localWordprocessingHandler.handle(localParseState.elementId, localParseState.element, this);
      // The handler is recorded on the parse state only on the handler path.
      localParseState.namespaceHandler = localElementEventHandler;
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
    
    ElementEventListener localElementEventHandler = paramXmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
    if (localElementEventHandler != null)
    {
      WordprocessingHandler localWordprocessingHandler = (WordprocessingHandler)localElementEventHandler;
      localWordprocessingHandler.afterTypeAttributeBinding(localParseState.elementId, localParseState.element);
    }
    else
    {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }
  
  public final boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
    // Re-activates the cursor this binding was last bound to; nothing is resolved here.
    XmlCursor localXmlCursor = this.xmlReader;
    boolean bool = false;
    this.xmlReader = localXmlCursor;
    this.xmlReader.makeActive();
    return bool;
  }
  
  public final int moveNextChild(XmlCursor paramXmlCursor)
    throws IOException
  {
    // The parent level is read, so elementLevel must be at least 1. The end tag is consumed only
    // for a non-empty parent deeper than level 2.
    if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) && (paramXmlCursor.elementLevel > 2)) {
      paramXmlCursor.readElementEnd(false);
    }
    return 0;
  }
  
  public int typeIndex;
  private boolean ready = false;
  public XmlCursor xmlReader;
}
