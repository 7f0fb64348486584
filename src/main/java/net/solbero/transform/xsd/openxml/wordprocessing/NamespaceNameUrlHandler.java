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
 * Cursor state for an element whose attributes are namespaceuri, name and url, each emitted only
 * when its has-flag is set.
 */
public final class NamespaceNameUrlHandler
  implements Cloneable, CursorState
{
  final MsooxWordProcessingTransform transform;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  private boolean flag = false;

  public NamespaceNameUrlHandler() {
    transform = null;
  }
  public NamespaceNameUrlHandler(MsooxWordProcessingTransform paramMsooxWordProcessingTransform) {
    transform = paramMsooxWordProcessingTransform;
  }

  public String namespaceUri; public boolean hasNamespaceUri;
  public String name; public boolean hasName;
  public String url; public boolean hasUrl;

  @Override
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    // Attributes are never parsed into the fields here; reading only clears the pending rewrite.
    pending = false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // A rewrite happens only once per pending mark; later calls return at once until pending is
    // set again.
    if (!pending) {
      return;
    }
    pending = false;

    XmlCursor localXmlCursor = context;
    // Both locals point at the same ElementInfo, so the attributes are rebuilt into the buffer
    // they are read from.
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // The buffer is protected before the rewrite appends to it.
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    // The cursor is passed as the TransformLookup argument of writeAttributes.
    writeAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }

  @Override
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo) throws IOException {
    // The element is rebuilt from scratch, so the name always starts at offset 0 of the buffer.
    paramElementInfo.reset();

    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    // The namespace comparison is by reference; a prefix is appended only for a non-default
    // namespace.
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace) {
      paramElementInfo.prefixLength = 0;
    } else {
      String str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeAttributes(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }

  // Rebuilds the element's attribute list from the fields that are set.
  public final void writeAttributes(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo) throws IOException
  {
    paramElementInfo.modified = true;
    String str = null;
    // Resetting the count reuses attribute slots from index 0; slots past the new count stay
    // allocated but unused.
    paramElementInfo.attributeCount = 0;
    if (hasNamespaceUri) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      // Each attribute lays out value, then name, then prefix in the shared buffer, and records
      // offsets and lengths for each.
      localAttributeInfo.kind = 0;

      StringBuffer localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      if (this.namespaceUri != null)
        localStringBuffer.append(this.namespaceUri);
      // A null value with its flag set gives an attribute with a zero-length value rather than no
      // attribute.
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("namespaceuri");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      // The prefix lookup is done at most once per call and shared by every attribute written.
      if (str == null) {
        str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      localAttributeInfo.prefixOffset = localStringBuffer.length();
      localStringBuffer.append(str);
      localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
      localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }

    // Attribute order in the output follows the order of these blocks, not the input.
    if (hasName) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;

      StringBuffer localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      if (this.name != null)
        localStringBuffer.append(this.name);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("name");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      if (str == null) {
        str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      localAttributeInfo.prefixOffset = localStringBuffer.length();
      localStringBuffer.append(str);
      localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
      localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }

    if (hasUrl) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;

      StringBuffer localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      if (this.url != null)
        localStringBuffer.append(this.url);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("url");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      if (str == null) {
        str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      localAttributeInfo.prefixOffset = localStringBuffer.length();
      localStringBuffer.append(str);
      localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
      localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }
  }

  @Override
  public final Object clone()
  {
    try {
      // The clone shares the transform and the string values, but not the cursor, which each copy
      // must bind again.
      NamespaceNameUrlHandler localNamespaceNameUrlHandler = (NamespaceNameUrlHandler)super.clone();
      localNamespaceNameUrlHandler.context = null;
      return localNamespaceNameUrlHandler;
    } catch (CloneNotSupportedException localCloneNotSupportedException) {
    }
    throw new Error("Can't happen???");
  }

  @Override
  public void setVariables(XmlCursor paramXmlCursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor paramXmlCursor) throws IOException {
    // The cursor is stored here because unbind and resolveRef later use context.
    context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    // With a listener the handler gets this state object and is recorded on the level for later
    // events; without one the plain start event is sent.
    if (localElementEventListener != null) {
      ((WordprocessingHandler)localElementEventListener).handle(localParseState.elementId, localParseState.element, this);
      localParseState.namespaceHandler = localElementEventListener;
    }
    else {
      paramXmlCursor.eventHandler.startElement(localParseState.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor paramXmlCursor) throws IOException {
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (localElementEventListener != null) {
      ((WordprocessingHandler)localElementEventListener).afterNamespaceNameUrlHandler(localParseState.elementId, localParseState.element);
    }
    else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
    // Always returns false; the only effect is to make the stored cursor active, which fails if
    // sendEvent never ran.
    XmlCursor localXmlCursor = context;
    boolean bool = false;
    context = localXmlCursor;
    context.makeActive();
    return bool;
  }

  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor) throws IOException {
    // The parent element is checked first; the element end is read only below depth 2 and when the
    // parent is not empty.
    if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) && (paramXmlCursor.elementLevel > 2)) {
      paramXmlCursor.readElementEnd(false);
    }
    // Always reports no child element.
    return 0;
  }
}
