/*
 * Maps a webextension reference element that has id and version attributes, optional store and
 * storeType attributes, and a single optional extension-list child. sendEvent records the cursor
 * and reports the start through onStartReference2 or through the generic handler. load copies the
 * attribute values into public fields. unbind or write serializes those fields back into an
 * element buffer: id and version are always written, while store and storeType are written only
 * when their has-flags are set. moveNextChild accepts at most one qualified kind-2005 child, typed
 * with a lazily resolved foreign type.
 */
package net.solbero.transform.xsd.ms2010.webextensions;

import java.io.IOException;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class WebextensionReferenceHandler2 implements Cloneable, CursorState {
  private boolean initialized = false;
  public String id;
  public String version;
  public String store;
  /**
   * The has-flags, not null checks, decide whether the optional attributes are written. A set flag
   * with a null value is written with an empty value.
   */
  public boolean hasStore;
  public String storeType;
  public boolean hasStoreType;
  final MS2010WebextensionsTransform transform;
  public XmlCursor xmlContext;
  public boolean bound;
  public boolean modified;

  public WebextensionReferenceHandler2(MS2010WebextensionsTransform transform) {
    this.transform = transform;
  }

  public WebextensionReferenceHandler2() {
    this.transform = null;
  }

  public final void readData(XmlCursor xmlContext) throws IOException {
    bound = false;
  }

  /**
   * Clears only the presence flags. id, version, store and storeType keep any earlier values, so
   * an attribute absent from this element leaves the previous string in the field.
   */
  public final void initFields(TransformLookup lookup) throws IOException {
    if (!initialized)
        init(lookup);
    
    hasStore = false;
    hasStoreType = false;
  }

  private void init(TransformLookup lookup) throws IOException {

    initialized = true;
  }

  public boolean isModified() {
    return modified;
  }

  public final void load() throws IOException {
    // Loading happens once per binding: further calls do nothing until readData or unbind clears
    // bound. Each load resets modified to false.
    if (bound)
      return;
    bound = true;
    modified = false;

    XmlCursor xmlContext = this.xmlContext;

    initFields(xmlContext);

    // Attribute kinds are matched by number. Kind 1 goes to id and kind 9 to version; kinds 10 and
    // 11 go to store and storeType and set their flags. Other kinds are ignored. Values are copied
    // out as substrings, so the fields do not depend on the attribute buffer afterwards.
    ElementInfo attrs = xmlContext.getElementAttributeIds(transform);


    for (int i = 0; i < attrs.attributeCount; ++i) {
      AttributeInfo info = attrs.attributes[i];
      StringBuffer attrBuffer = info.element.buf;
      int index = info.valueOffset;
      int length = info.valueLength;

      switch (info.kind) {
        case 1:
          id = attrBuffer.substring(index, index + length);
          break;
        case 9:
          version = attrBuffer.substring(index, index + length);
          break;
        case 10:
          hasStore = true;
          store = attrBuffer.substring(index, index + length);
          break;
        case 11:
          hasStoreType = true;
          storeType = attrBuffer.substring(index, index + length);
          break;

        default:
          break;
      }
    }
  }

  public final void unbind() throws IOException {
    if (!bound)
      return;
    bound = false;
    XmlCursor xmlContext = this.xmlContext;
    // buffer and element are the same current-level ElementInfo. protectBuffer runs on its text
    // before writeIdAttribute appends attributes to it.
    ElementInfo buffer = xmlContext.levels[xmlContext.elementLevel].element;
    ElementInfo element = xmlContext.levels[xmlContext.elementLevel].element;

    xmlContext.protectBuffer(buffer.buf);
    writeIdAttribute(xmlContext, element, buffer);
  }

  public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace,
                               String elementName, ElementInfo buffer) throws IOException {
    // After reset, the element name is placed at offset 0, and any prefix for a non-default
    // namespace is appended right after it. The attributes are then appended behind both in the
    // same buffer.
    buffer.reset();

    buffer.elementOffset = 0;
    buffer.buf.append(elementName);
    buffer.elementLength = buffer.buf.length();

    buffer.elementNamespace = elementNamespace;
    if (buffer.elementNamespace == buffer.defaultNamespace) {
      buffer.prefixLength = 0;
    } else {
      String prefix = buffer.mapNamespace(buffer.elementNamespace, resolver);
      buffer.prefixOffset = buffer.buf.length();
      buffer.buf.append(prefix);

      buffer.prefixLength = buffer.buf.length() - buffer.prefixOffset;
    }
    writeIdAttribute(lookup, resolver, buffer);
  }

  public final void writeIdAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo buffer)
          throws IOException {

    // Rebuilds the attribute list from zero. A slot is created with newAttribute only when none
    // exists at that index yet, so slots are reused across writes.
    buffer.modified = true;

    AttributeInfo info;
    StringBuffer buf;

    buffer.attributeCount = 0;

    if (buffer.attributes[buffer.attributeCount] == null) {
      buffer.attributes[buffer.attributeCount] = buffer.newAttribute();
    }

    info = buffer.attributes[buffer.attributeCount];
    buffer.attributeCount++;
    info.kind = 0;

    buf = buffer.buf;
    
    // The value text is appended before the name. For example, with a buf length of 20 and id
    // "abc", valueOffset is 20, valueLength 3, nameOffset 23 and nameLength 2. A null id gives
    // valueLength 0, and the attribute is still recorded.
    info.valueOffset = buf.length();
    if (id != null)
      buf.append(id);
    info.valueLength = buf.length() - info.valueOffset;
    
    info.nameOffset = buf.length();
    buf.append("id");
    info.nameLength = buf.length() - info.nameOffset;
    
    // Every attribute written here is unprefixed and carries unknownNamespace.
    info.prefixLength = 0;
    info.namespace = XmlNamespace.unknownNamespace;

    if (buffer.attributes[buffer.attributeCount] == null) {
      buffer.attributes[buffer.attributeCount] = buffer.newAttribute();
    }

    info = buffer.attributes[buffer.attributeCount];
    buffer.attributeCount++;
    info.kind = 0;

    buf = buffer.buf;
    
    info.valueOffset = buf.length();
    if (version != null)
      buf.append(version);
    info.valueLength = buf.length() - info.valueOffset;
    
    info.nameOffset = buf.length();
    buf.append("version");
    info.nameLength = buf.length() - info.nameOffset;
    
    info.prefixLength = 0;
    info.namespace = XmlNamespace.unknownNamespace;

    // Emitted only when load saw the attribute or hasStore was set directly, so an absent optional
    // attribute stays absent on output.
    if (hasStore) {

      if (buffer.attributes[buffer.attributeCount] == null) {
        buffer.attributes[buffer.attributeCount] = buffer.newAttribute();
      }

      info = buffer.attributes[buffer.attributeCount];
      buffer.attributeCount++;
      info.kind = 0;

      buf = buffer.buf;
      
      info.valueOffset = buf.length();
      if (store != null)
        buf.append(store);
      info.valueLength = buf.length() - info.valueOffset;
      
      info.nameOffset = buf.length();
      buf.append("store");
      info.nameLength = buf.length() - info.nameOffset;
      
      info.prefixLength = 0;
      info.namespace = XmlNamespace.unknownNamespace;
    }

    // The same rule applies to storeType, so an element gets two, three or four attributes in
    // total.
    if (hasStoreType) {

      if (buffer.attributes[buffer.attributeCount] == null) {
        buffer.attributes[buffer.attributeCount] = buffer.newAttribute();
      }

      info = buffer.attributes[buffer.attributeCount];
      buffer.attributeCount++;
      info.kind = 0;

      buf = buffer.buf;
      
      info.valueOffset = buf.length();
      if (storeType != null)
        buf.append(storeType);
      info.valueLength = buf.length() - info.valueOffset;
      
      info.nameOffset = buf.length();
      buf.append("storeType");
      info.nameLength = buf.length() - info.nameOffset;
      
      info.prefixLength = 0;
      info.namespace = XmlNamespace.unknownNamespace;
    }
  }

  public final Object clone() {
    try {
      WebextensionReferenceHandler2 res = (WebextensionReferenceHandler2) super.clone();
      // The copy keeps the field values and flags but drops the cursor reference until its own
      // sendEvent runs.
      res.xmlContext = null;

      return res;
    } catch (CloneNotSupportedException x) {
      // can't happen
      throw new Error("Can't happen???");
    }
  }

  public void setVariables(XmlCursor xmlContext) throws IOException {
  }

  public final void sendEvent(XmlCursor xmlContext) throws IOException {

    this.xmlContext = xmlContext;

    ElementEventListener handler;
    ParseState ps = xmlContext.levels[xmlContext.elementLevel];
    // When a webextensions listener exists, it is also recorded as this level's namespaceHandler.
    // Otherwise the generic startElement is used and nothing is recorded.
    handler = xmlContext.getEventHandler(XmlNamespace.ms_2010_webextensions);
    if (handler != null) {
      ((WebextensionsEventHandler) handler).onStartReference2(ps.elementId, ps.element, this);
      ps.namespaceHandler = handler;
    } else {
      xmlContext.eventHandler.startElement(ps.element);
    }
  }


  public final void sendEndEvent(XmlCursor xmlContext) throws IOException {

    ParseState ps = xmlContext.levels[xmlContext.elementLevel];

    ElementEventListener handler = xmlContext.getEventHandler(XmlNamespace.ms_2010_webextensions);
    if (handler != null) {
      ((WebextensionsEventHandler) handler).onEndReference2(ps.elementId, ps.element);
    } else {
      xmlContext.eventHandler.endElement(ps.element);
    }

  }

  public boolean resolveRef(XmlCursor root, int id, StreamState itemState) throws IOException {

    boolean modified2;
    modified2 = false;
    XmlCursor xmlContext = this.xmlContext;

    this.xmlContext = xmlContext;
    // Always returns false. It only reactivates the cursor saved by sendEvent.
    this.xmlContext.makeActive();
    return modified2;
  }


  public final int moveNextChild(XmlCursor xmlContext) throws IOException {

    int elementId = -1;
    ParseState ps = xmlContext.levels[xmlContext.elementLevel];

    // If the entry one level down is flagged elementEmpty, there is nothing to read and 0 is
    // returned.
    if (xmlContext.levels[xmlContext.elementLevel - 1].element.elementEmpty)
      return 0;

    ElementInfo currentElement = xmlContext.readElementWithMC(transform, false, 8020, 8021, 8022);
    if (currentElement == null)
      return 0;

    ps.inPreorder = false;

         // elementId stays -1 until a child is set up or the end is accepted with 0. Each continue
         // re-runs the switch on the new state or on the element returned by invalidElement.
         while (elementId < 0) {
           switch (ps.elementState) {
             case 0:
               if (currentElement != ElementInfo.NOELEMENT) {
                 currentElement = xmlContext.invalidElement(currentElement, 8020, 8021, 8022);
                 continue;
               } else {
                 elementId = 0;
                 break;
               }


             case 1:
               ps.recoveryState = 2;
               ps.recoveryIndex = 0;
             // States 1, 2 and 3 expect the kind-2005 child. Any other kind sets state 0, where
             // NOELEMENT ends the element with 0 and anything else goes to invalidElement.
             case 2:
             case 3: {


               if (currentElement.elementKind != 2005) {
                 ps.elementIndex = ps.saveCount2;
                 ps.elementState = 0;
                 continue;
               }
               else {
                 if (currentElement == ElementInfo.NOELEMENT) {
                   if (xmlContext.hasLogger())
                     xmlContext.getLogger().logWarning("The element '" + xmlContext.getFullPath() + "' ended invalidly");

                   if (xmlContext.hasScrubContext())
                     xmlContext.getScrubContext().hasInvalidXML = true;

                   ps.elementState = 0;
                   continue;
                 }
               }
               if (currentElement.elementKind != 2005) {
                 currentElement = xmlContext.invalidElement(currentElement, 8020, 8021, 8022);
                 continue;
               }
               if (!currentElement.qualified) {
                 currentElement = xmlContext.invalidElement(currentElement, 8020, 8021, 8022);
                 continue;
               }

               // The state is set to 0 before setup, so a second 2005 child is not accepted and
               // the next call only takes the end.
               ps.elementState = 0;

               // The foreign type named in this call is looked up once and cached in spareType2.
               // The cache is shared by every handler built with the same transform.
               if (transform.spareType2 == null)
                 transform.spareType2 = xmlContext.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_OfficeArtExtensionList");
               elementId = xmlContext.setupElement(2005, transform.spareType2);

               break;
             }

             default:{

               xmlContext.levels[xmlContext.elementLevel].elementState = 0;
               continue;
             }
           }

         }

    return elementId;
  }


}
