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
  /**
   * The attribute writer dereferences this to reach the cached mapper, so writing needs an
   * instance built with the transform constructor.
   */
  final MsooxWordProcessingTransform transform;
  public XmlCursor context;
  public boolean pending;
  public boolean modified;
  private boolean flag = false;

  public SettingsHandler() {
    transform = null;
  }
  public SettingsHandler(MsooxWordProcessingTransform transform) {
    this.transform = transform;
  }

  /**
   * Null strings are written as attributes with an empty value, never left out.
   */
  public String language; public String vendorId; public String dllVersion;

  public int nlCheck; public boolean hasNlCheck;
  public int checkStyle;
  public String appName;

  @Override
  public final void readData(XmlCursor cursor)
    throws IOException
  {
    // Clears pending only, so a later unbind skips the rewrite.
    pending = false;
  }
  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    if (!pending) {
      return;
    }
    pending = false;

    XmlCursor cursor = context;
    // The current element is both the target and the prefix resolver; the cursor is passed as the
    // lookup.
    ElementInfo elementInfo = cursor.levels[cursor.elementLevel].element;
    ElementInfo resolver = cursor.levels[cursor.elementLevel].element;
    cursor.protectBuffer(elementInfo.buf);
    writeSettingsAttributes(cursor, resolver, elementInfo);
  }

  @Override
  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String elementName, ElementInfo elementInfo) throws IOException {
    // After reset, the name spans from offset 0 to the buffer end; a prefix follows only when the
    // namespace is not, by identity, the element's default.
    elementInfo.reset();

    elementInfo.elementOffset = 0;
    elementInfo.buf.append(elementName);
    elementInfo.elementLength = elementInfo.buf.length();
    elementInfo.elementNamespace = namespace;
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    } else {
      String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(prefix);
      elementInfo.prefixLength = (elementInfo.buf.length() - elementInfo.prefixOffset);
    }
    writeSettingsAttributes(lookup, resolver, elementInfo);
  }

  // Rebuilds the element's attribute list; only nlCheck is optional.
  public final void writeSettingsAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo)
    throws IOException
  {
    // Resetting the count discards earlier attributes but keeps their slots for reuse. The
    // attributes array must hold six entries when hasNlCheck is set and five otherwise.
    elementInfo.modified = true;
    // The wordprocessing prefix is resolved on the first attribute and reused by the rest.
    String prefix = null;
    elementInfo.attributeCount = 0;
    if (elementInfo.attributes[elementInfo.attributeCount] == null)
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    ElementInfo.AttributeInfo attr = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount += 1;
    attr.kind = 0;

    StringBuffer buf = elementInfo.buf;
    // Each attribute appends value, local name and prefix in that order. Example: buffer length 8,
    // language "en", prefix "w" gives valueOffset 8, valueLength 2, nameOffset 10, nameLength 4,
    // prefixOffset 14, prefixLength 1.
    attr.valueOffset = buf.length();
    if (this.language != null)
      buf.append(this.language);
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    buf.append("lang");
    attr.nameLength = (buf.length() - attr.nameOffset);
    if (prefix == null) {
      prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = (buf.length() - attr.prefixOffset);
    attr.namespace = XmlNamespace.openxml_wordprocessing;

    if (elementInfo.attributes[elementInfo.attributeCount] == null)
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    attr = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount += 1;
    attr.kind = 0;
    buf = elementInfo.buf;
    attr.valueOffset = buf.length();
    if (this.vendorId != null)
      buf.append(this.vendorId);
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    buf.append("vendorID");
    attr.nameLength = (buf.length() - attr.nameOffset);
    if (prefix == null) {
      prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = (buf.length() - attr.prefixOffset);
    attr.namespace = XmlNamespace.openxml_wordprocessing;

    if (elementInfo.attributes[elementInfo.attributeCount] == null)
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    attr = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount += 1;
    attr.kind = 0;
    buf = elementInfo.buf;
    attr.valueOffset = buf.length();
    if (this.dllVersion != null)
      buf.append(this.dllVersion);
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    buf.append("dllVersion");
    attr.nameLength = (buf.length() - attr.nameOffset);
    if (prefix == null) {
      prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = (buf.length() - attr.prefixOffset);
    attr.namespace = XmlNamespace.openxml_wordprocessing;

    if (hasNlCheck) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null)
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      attr = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount += 1;
      attr.kind = 0;
      buf = elementInfo.buf;
      attr.valueOffset = buf.length();
      // The mapper is fetched from the lookup on first need and cached on the shared transform, so
      // later calls and other handlers of that transform reuse it. The cast requires the returned
      // type to be an EnumerationMapper.
      if (transform.onOffType == null) {
        transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
      }
      ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, nlCheck);
      attr.valueLength = (buf.length() - attr.valueOffset);
      attr.nameOffset = buf.length();
      buf.append("nlCheck");
      attr.nameLength = (buf.length() - attr.nameOffset);
      if (prefix == null) {
        prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      }
      attr.prefixOffset = buf.length();
      buf.append(prefix);
      attr.prefixLength = (buf.length() - attr.prefixOffset);
      attr.namespace = XmlNamespace.openxml_wordprocessing;
    }

    if (elementInfo.attributes[elementInfo.attributeCount] == null)
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    attr = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount += 1;
    attr.kind = 0;


    buf = elementInfo.buf;
    attr.valueOffset = buf.length();
    // Same lazy lookup as for nlCheck; when nlCheck was written, the cache is already filled by
    // this point.
    if (transform.onOffType == null) {
      transform.onOffType = lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
    }
    ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, checkStyle);
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    buf.append("checkStyle");
    attr.nameLength = (buf.length() - attr.nameOffset);
    if (prefix == null) {
      prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = (buf.length() - attr.prefixOffset);
    attr.namespace = XmlNamespace.openxml_wordprocessing;

    if (elementInfo.attributes[elementInfo.attributeCount] == null)
      elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
    attr = elementInfo.attributes[elementInfo.attributeCount];
    elementInfo.attributeCount += 1;
    attr.kind = 0;

    buf = elementInfo.buf;
    attr.valueOffset = buf.length();
    // appName is the last attribute: the sixth when hasNlCheck is set, otherwise the fifth.
    if (this.appName != null)
      buf.append(this.appName);
    attr.valueLength = (buf.length() - attr.valueOffset);
    attr.nameOffset = buf.length();
    buf.append("appName");
    attr.nameLength = (buf.length() - attr.nameOffset);
    if (prefix == null) {
      prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
    }
    attr.prefixOffset = buf.length();
    buf.append(prefix);
    attr.prefixLength = (buf.length() - attr.prefixOffset);
    attr.namespace = XmlNamespace.openxml_wordprocessing;
  }

  @Override
  public final Object clone()
  {
    try {
      // The shallow copy shares the transform, and with it the cached mapper, but starts with no
      // cursor.
      SettingsHandler copy = (SettingsHandler)super.clone();
      copy.context = null;
      return copy;
    } catch (CloneNotSupportedException e) {
    }
    throw new Error("Can't happen???");
  }

  @Override
  public void setVariables(XmlCursor cursor)
    throws IOException
  {
  }

  @Override
  public final void sendEvent(XmlCursor cursor) throws IOException {
    context = cursor;
    ParseState state = cursor.levels[cursor.elementLevel];
    // With a wordprocessing listener, handle gets the element id, the element and this object, and
    // the listener is stored on the level's ParseState; otherwise the generic startElement is
    // raised.
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    if (handler != null) {
      ((WordprocessingHandler)handler).handle(state.elementId, state.element, this);
      state.namespaceHandler = handler;
    }
    else {
      cursor.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(XmlCursor cursor) throws IOException {
    ParseState state = cursor.levels[cursor.elementLevel];
    ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);

    // Follows the same branch as sendEvent, so the end goes to afterSettingsHandler when the
    // listener exists and to endElement otherwise.
    if (handler != null) {
      ((WordprocessingHandler)handler).afterSettingsHandler(state.elementId, state.element);
    }
    else {
      cursor.eventHandler.endElement(state.element);
    }
  }

  @Override
  public boolean resolveRef(XmlCursor cursor, int pathPos, StreamState ref)
    throws IOException
  {
    // Returns false in every case after making the cursor saved by sendEvent active again;
    // sendEvent must have set context first.
    XmlCursor stored = context;
    boolean result = false;
    context = stored;
    context.makeActive();
    return result;
  }

  @Override
  public final int moveNextChild(XmlCursor cursor) throws IOException {
    // The parent level is indexed before the depth test, so elementLevel must be at least 1. The
    // cursor reads to the element end only for a non-empty parent deeper than level 2, and the
    // result is always 0.
    if ((!cursor.levels[(cursor.elementLevel - 1)].element.elementEmpty) && (cursor.elementLevel > 2)) {
      cursor.readElementEnd(false);
    }
    return 0;
  }
}
