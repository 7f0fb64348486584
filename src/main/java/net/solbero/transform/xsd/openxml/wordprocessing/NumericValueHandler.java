package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.LongBufferCodecCopy;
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
 * Cursor state for an element with one optional numeric attribute named w.
 */
public final class NumericValueHandler
  implements Cloneable, CursorState
{
  final MsooxWordProcessingTransform transform;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  private boolean flag = false;

  public NumericValueHandler() {
    transform = null;
  }
  public NumericValueHandler(MsooxWordProcessingTransform paramMsooxWordProcessingTransform) {
    transform = paramMsooxWordProcessingTransform;
  }

  public long numericValue; public boolean hasNumericValue;

  @Override
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    // Parsing does not fill numericValue; reading only clears the pending rewrite.
    pending = false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Rewrites once per pending mark; later calls return until pending is set again.
    if (!pending) {
      return;
    }
    pending = false;

    XmlCursor localXmlCursor = context;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // Both locals are the same ElementInfo, rebuilt in place after its buffer is protected.
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    writeValueAttribute(localXmlCursor, localElementInfo2, localElementInfo1);
  }

  @Override
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo) throws IOException {
    // Reset first so the element name lands at offset 0.
    paramElementInfo.reset();

    paramElementInfo.elementOffset = 0;
    paramElementInfo.buf.append(paramString);
    paramElementInfo.elementLength = paramElementInfo.buf.length();
    paramElementInfo.elementNamespace = paramXmlNamespace;
    if (paramElementInfo.elementNamespace == paramElementInfo.defaultNamespace) {
      paramElementInfo.prefixLength = 0;
    } else {
      String str = paramElementInfo.mapNamespace(paramElementInfo.elementNamespace, paramNamespaceResolver);
      paramElementInfo.prefixOffset = paramElementInfo.buf.length();
      paramElementInfo.buf.append(str);
      paramElementInfo.prefixLength = (paramElementInfo.buf.length() - paramElementInfo.prefixOffset);
    }
    writeValueAttribute(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }

  // Rebuilds the element's attribute list from the fields that are set.
  public final void writeValueAttribute(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo) throws IOException
  {
    paramElementInfo.modified = true;
    String str = null;
    // Zero attributes are written when hasNumericValue is false; a value of 0 with the flag set is
    // still written.
    paramElementInfo.attributeCount = 0;
    if (hasNumericValue) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;

      StringBuffer localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();

      // The long is formatted straight into the buffer, so valueLength is the span of digits just
      // appended.
      LongBufferCodecCopy.append(localStringBuffer, this.numericValue);

      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("w");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      // The prefix is fetched once per call and reused.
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
      NumericValueHandler localNumericValueHandler = (NumericValueHandler)super.clone();
      // The copy keeps the numeric fields but drops the cursor binding.
      localNumericValueHandler.context = null;
      return localNumericValueHandler;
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
    // Stored so unbind and resolveRef can reach the current element.
    context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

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
      ((WordprocessingHandler)localElementEventListener).afterNumericValueHandler(localParseState.elementId, localParseState.element);
    }
    else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
    XmlCursor localXmlCursor = context;
    boolean bool = false;
    context = localXmlCursor;
    // Always returns false after activating the stored cursor; needs sendEvent to have run first.
    context.makeActive();
    return bool;
  }

  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor) throws IOException {
    // Reads the element end only below depth 2 and when the parent is not empty; no child is ever
    // reported.
    if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) && (paramXmlCursor.elementLevel > 2)) {
      paramXmlCursor.readElementEnd(false);
    }
    return 0;
  }
}
