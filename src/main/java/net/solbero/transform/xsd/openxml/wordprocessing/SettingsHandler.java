package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class SettingsHandler
  implements Cloneable, CursorState
{
  final MsooxWordProcessingTransform transform;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  private boolean flag = false;

  public SettingsHandler() {
    transform = null;
  }
  public SettingsHandler(MsooxWordProcessingTransform paramMsooxWordProcessingTransform) {
    transform = paramMsooxWordProcessingTransform;
  }

  public String language; public String vendorId; public String dllVersion;

  public int nlCheck; public boolean hasNlCheck;
  public int checkStyle;
  public String appName;

  @Override
  public final void readData(XmlCursor paramXmlCursor)
    throws IOException
  {
    // Attributes are not parsed into the fields; reading only clears the pending rewrite.
    pending = false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // The rewrite runs once per pending mark.
    if (!pending) {
      return;
    }
    pending = false;

    XmlCursor localXmlCursor = context;
    ElementInfo localElementInfo1 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    // Both locals are the same ElementInfo; its buffer is protected and then the attributes are
    // rebuilt in place.
    ElementInfo localElementInfo2 = localXmlCursor.levels[localXmlCursor.elementLevel].element;
    localXmlCursor.protectBuffer(localElementInfo1.buf);
    writeSettingsAttributes(localXmlCursor, localElementInfo2, localElementInfo1);
  }

  @Override
  public final void write(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, XmlNamespace paramXmlNamespace, String paramString, ElementInfo paramElementInfo) throws IOException {
    // The element is reset so its name starts at offset 0, before any prefix and attributes.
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
    writeSettingsAttributes(paramTransformLookup, paramNamespaceResolver, paramElementInfo);
  }

  // Rebuilds the element's attribute list; only nlCheck is optional.
  public final void writeSettingsAttributes(TransformLookup paramTransformLookup, NamespaceResolver paramNamespaceResolver, ElementInfo paramElementInfo)
    throws IOException
  {
    paramElementInfo.modified = true;
    String str = null;
    // Slots are reused from index 0; unlike the other handlers, five attributes are always written
    // here.
    paramElementInfo.attributeCount = 0;
    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
      paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
    ElementInfo.AttributeInfo localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
    paramElementInfo.attributeCount += 1;
    localAttributeInfo.kind = 0;

    StringBuffer localStringBuffer = paramElementInfo.buf;
    localAttributeInfo.valueOffset = localStringBuffer.length();
    // A null string still writes the attribute, with an empty value.
    if (this.language != null)
      localStringBuffer.append(this.language);
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("lang");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    // The prefix is looked up once and shared by all attributes in this call.
    if (str == null) {
      str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    localAttributeInfo.prefixOffset = localStringBuffer.length();
    localStringBuffer.append(str);
    localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
    localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;

    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
      paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
    localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
    paramElementInfo.attributeCount += 1;
    localAttributeInfo.kind = 0;
    localStringBuffer = paramElementInfo.buf;
    localAttributeInfo.valueOffset = localStringBuffer.length();
    if (this.vendorId != null)
      localStringBuffer.append(this.vendorId);
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("vendorID");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    if (str == null) {
      str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    localAttributeInfo.prefixOffset = localStringBuffer.length();
    localStringBuffer.append(str);
    localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
    localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;

    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
      paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
    localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
    paramElementInfo.attributeCount += 1;
    localAttributeInfo.kind = 0;
    localStringBuffer = paramElementInfo.buf;
    localAttributeInfo.valueOffset = localStringBuffer.length();
    if (this.dllVersion != null)
      localStringBuffer.append(this.dllVersion);
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("dllVersion");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    if (str == null) {
      str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    localAttributeInfo.prefixOffset = localStringBuffer.length();
    localStringBuffer.append(str);
    localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
    localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;

    if (hasNlCheck) {
      if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
        paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
      localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
      paramElementInfo.attributeCount += 1;
      localAttributeInfo.kind = 0;
      localStringBuffer = paramElementInfo.buf;
      localAttributeInfo.valueOffset = localStringBuffer.length();
      // The ST_OnOff type is resolved lazily and cached on the shared transform, so later handlers
      // skip the lookup.
      if (transform.onOffType == null) {
        transform.onOffType = paramTransformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
      }
      ((EnumerationMapper)transform.onOffType).unmapEnumeration(localStringBuffer, nlCheck);
      localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
      localAttributeInfo.nameOffset = localStringBuffer.length();
      localStringBuffer.append("nlCheck");
      localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
      if (str == null) {
        str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      localAttributeInfo.prefixOffset = localStringBuffer.length();
      localStringBuffer.append(str);
      localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
      localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
    }

    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
      paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
    localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
    paramElementInfo.attributeCount += 1;
    localAttributeInfo.kind = 0;


    localStringBuffer = paramElementInfo.buf;
    localAttributeInfo.valueOffset = localStringBuffer.length();
    if (transform.onOffType == null) {
      transform.onOffType = paramTransformLookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
    }
    ((EnumerationMapper)transform.onOffType).unmapEnumeration(localStringBuffer, checkStyle);
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("checkStyle");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    if (str == null) {
      str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    localAttributeInfo.prefixOffset = localStringBuffer.length();
    localStringBuffer.append(str);
    localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
    localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;

    if (paramElementInfo.attributes[paramElementInfo.attributeCount] == null)
      paramElementInfo.attributes[paramElementInfo.attributeCount] = paramElementInfo.newAttribute();
    localAttributeInfo = paramElementInfo.attributes[paramElementInfo.attributeCount];
    paramElementInfo.attributeCount += 1;
    localAttributeInfo.kind = 0;

    localStringBuffer = paramElementInfo.buf;
    localAttributeInfo.valueOffset = localStringBuffer.length();
    if (this.appName != null)
      localStringBuffer.append(this.appName);
    localAttributeInfo.valueLength = (localStringBuffer.length() - localAttributeInfo.valueOffset);
    localAttributeInfo.nameOffset = localStringBuffer.length();
    localStringBuffer.append("appName");
    localAttributeInfo.nameLength = (localStringBuffer.length() - localAttributeInfo.nameOffset);
    if (str == null) {
      str = paramNamespaceResolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    localAttributeInfo.prefixOffset = localStringBuffer.length();
    localStringBuffer.append(str);
    localAttributeInfo.prefixLength = (localStringBuffer.length() - localAttributeInfo.prefixOffset);
    localAttributeInfo.namespace = XmlNamespace.openxml_wordprocessing;
  }

  @Override
  public final Object clone()
  {
    try {
      SettingsHandler localSettingsHandler = (SettingsHandler)super.clone();
      // The copy keeps the settings values and the transform but not the cursor.
      localSettingsHandler.context = null;
      return localSettingsHandler;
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
    // Kept for unbind and resolveRef.
    context = paramXmlCursor;
    ParseState localParseState = paramXmlCursor.levels[paramXmlCursor.elementLevel];
    ElementEventListener localElementEventListener = paramXmlCursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    // With a listener, the start goes to it with this state and is recorded on the level;
    // otherwise a plain start event is sent.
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
      ((WordprocessingHandler)localElementEventListener).afterSettingsHandler(localParseState.elementId, localParseState.element);
    }
    else {
      paramXmlCursor.eventHandler.endElement(localParseState.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor paramXmlCursor, int paramInt, StreamState paramStreamState)
    throws IOException
  {
    // Always returns false and only activates the stored cursor, which must already be set.
    XmlCursor localXmlCursor = context;
    boolean bool = false;
    context = localXmlCursor;
    context.makeActive();
    return bool;
  }

  @Override
  public final int moveNextChild(XmlCursor paramXmlCursor) throws IOException {
    // Reads the element end only below depth 2 and when the parent is not empty, and never reports
    // a child.
    if ((!paramXmlCursor.levels[(paramXmlCursor.elementLevel - 1)].element.elementEmpty) && (paramXmlCursor.elementLevel > 2)) {
      paramXmlCursor.readElementEnd(false);
    }
    return 0;
  }
}
