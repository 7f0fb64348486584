/*
 * Holds the attribute values of one combo box element as pairs of a value field and a "Set" flag,
 * and turns them into attribute records inside an element's shared character buffer. When a cursor
 * reaches the element, sendEvent stores that cursor in context and reports the start either to the
 * custom UI namespace handler or to the cursor's generic event handler; sendEndEvent reports the
 * end the same way. write lays down the local name and an optional prefix, then calls
 * writeAttributes, while unbind rewrites the attributes into the cursor's current element buffer
 * and only runs when dirty is true. moveNextChild is a small state machine, kept in the cursor's
 * ParseState between calls, that accepts a run of repeated child elements of one kind and hands
 * anything else to invalidElement. sendEvent must run before unbind or resolveRef, since both read
 * context.
 */
package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

/**
 * Data object for a combo box element of the custom UI schema.
 */
public final
class ComboBoxElement
  implements Cloneable
  , net.solbero.core.xml.CursorState
{
  /**
   * Transform for this data object.
   */
  final MS2009CustomUiTransform transform;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean dirty;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean modified;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  private boolean initialized = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean showImage = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean showImageSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String showImageValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getShowImageSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String imageValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean imageSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String imageMsoValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean imageMsoSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getImageValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getImageSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String screentipValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean screentipSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getScreentipValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getScreentipSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String supertipValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean supertipSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getSupertipValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getSupertipSet = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean enabled = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean enabledSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getEnabledValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getEnabledSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String labelValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean labelSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getLabelValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getLabelSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String insertAfterMsoValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean insertAfterMsoSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String insertBeforeMsoValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean insertBeforeMsoSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String insertAfterQValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean insertAfterQSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String insertBeforeQValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean insertBeforeQSet = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean visible = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean visibleSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getVisibleValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getVisibleSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String keytipValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean keytipSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getKeytipValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getKeytipSet = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean showLabel = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean showLabelSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getShowLabelValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getShowLabelSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String idValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean idSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String idQValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean idQSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String tagValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean tagSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String idMsoValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean idMsoSet = false;
  /**
   * Application data value.
   * Default is <code>0</code>.
   */
  public long maxLength;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean maxLengthSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getTextValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getTextSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String onChangeValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean onChangeSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String sizeStringValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean sizeStringSet = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean showItemImage = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean showItemImageSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getItemCountValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getItemCountSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getItemLabelValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getItemLabelSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getItemScreentipValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getItemScreentipSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getItemSupertipValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getItemSupertipSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getItemImageValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getItemImageSet = false;
  /**
   * Application data value.
   * Default is <code>null</code>.
   */
  public String getItemIDValue = null;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean getItemIDSet = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean invalidateContentOnDrop = false;
  /**
   * Application data value.
   * Default is <code>false</code>.
   */
  public boolean invalidateContentOnDropSet = false;
  /**
   * Cursor that last sent this object's start event.
   */
  public net.solbero.core.xml.XmlCursor context;
  /**
   * Creates a data object for the given transform.
   */
  public
  ComboBoxElement(MS2009CustomUiTransform xform)
  {
    // The transform is kept for moveNextChild, which passes it to readElementWithMC and reads its
    // itemType when it sets up each matched child element.
    transform = xform;
  }
  /**
   * Creates a data object without a transform.
   */
  public
  ComboBoxElement()
  {
    // With a null transform, moveNextChild throws a NullPointerException when it reads
    // transform.itemType, so an object built here can still serialize through write and
    // writeAttributes, which never touch transform, but cannot walk child elements.
    transform = null;
  }
  /**
   * Reading data only clears the dirty flag.
   */
  @Override
  public final void readData(net.solbero.core.xml.XmlCursor xcur)
    throws IOException
  {
    // The cursor argument is not read. This class only ever clears dirty and never sets it, so
    // dirty must be set from outside before a later unbind will write anything.
    dirty = false;
  }
  /**
   * isModified reports the public modified field, which nothing in this class changes;
   * writeAttributes sets the separate modified flag on the ElementInfo it fills, not this one.
   */
  @Override
  public boolean isModified()
  {
    return modified;
  }
  /**
   * Serialize data object to top-level string buffer.
   */
  @Override
  public final void unbind()
    throws IOException
  {
    // The dirty check turns unbind into a no-op for unchanged data. Because the flag is cleared
    // before any writing starts, a second call does nothing even if writeAttributes throws partway
    // through.
    if (! dirty) return;
    dirty = false;
    // context is assigned only by sendEvent and set to null by clone, so calling unbind with dirty
    // set on a fresh or cloned object fails with a NullPointerException on the level lookup below.
    net.solbero.core.xml.XmlCursor xcur = context;
    tunbind: {
      net.solbero.core.xml.ElementInfo elem;
      // elem and eType both read the element at the cursor's current level, so they are the same
      // object; that one ElementInfo is passed twice to writeAttributes, together with the cursor.
      elem = xcur.levels[xcur.elementLevel].element;
      net.solbero.core.xml.ElementInfo eType;
      // protectBuffer is given elem.buf before anything is written, and writeAttributes then
      // appends to that same buffer without resetting it, so the new attribute offsets start after
      // whatever text the buffer already holds rather than at zero.
      eType = xcur.levels[xcur.elementLevel].element;
      // reuse current buffer 'n save current buffer position
      xcur.protectBuffer(elem.buf);
      // Now write the directly-serializable attributes.
      writeAttributes(xcur, eType, elem);
    }
  }
  /**
   * Write the element name, its prefix and its attributes.
   */
  @Override
  public final void write(net.solbero.core.xml.TransformLookup tl
    , net.solbero.core.xml.NamespaceResolver nsr
    , net.solbero.core.xml.XmlNamespace elementNamespace
    , String localName
    , net.solbero.core.xml.ElementInfo einfo
    )
    throws IOException
  {
    // Name, prefix and attributes all go into the single einfo.buf, and each piece is located
    // later only through the offset and length fields set here, not through separate strings.
    einfo.reset();
    einfo.elementOffset = 0;
    einfo.buf.append(localName);
    // elementLength is the whole buffer length after the name is appended, so with elementOffset
    // pinned at 0 it equals the name's length only if the buffer was empty after reset; an
    // 8-character name in an empty buffer gives elementLength 8.
    einfo.elementLength = einfo.buf.length();
    einfo.elementNamespace = elementNamespace;
    // The comparison uses ==, so the prefix branch is skipped only for the very object held as
    // defaultNamespace; an equal but distinct namespace object still gets a mapped prefix. In the
    // default case prefixOffset is left as it was, so readers must check prefixLength 0 before
    // using it.
    if (einfo.elementNamespace == einfo.defaultNamespace) { // optimize for default namespace
      einfo.prefixLength = 0;
    } else {
      String prfx = einfo.mapNamespace(einfo.elementNamespace, nsr);
      // The prefix is appended after the local name, not before it; with an 8-character name and
      // prefix "x" in an initially empty buffer, prefixOffset is 8 and prefixLength is 1.
      einfo.prefixOffset = einfo.buf.length();
      einfo.buf.append(prfx);
      einfo.prefixLength = einfo.buf.length() - einfo.prefixOffset;
    }
    // The attributes follow the name and prefix in the same buffer, so all of their offsets lie
    // past the prefix text.
    writeAttributes(tl, nsr, einfo);
  }
  /**
   * Write the directly-serializable attributes only.
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup tl
    , net.solbero.core.xml.NamespaceResolver nsr
    , net.solbero.core.xml.ElementInfo einfo
    )
    throws IOException
  {
    // attributeCount restarts at zero, so each call rebuilds the attribute list from scratch.
    // Records beyond the new count are left in the array for later reuse, but they are no longer
    // counted.
    einfo.modified = true;
    net.solbero.core.xml.ElementInfo.AttributeInfo xa = null;
    // Attributes come out in the fixed order of the blocks below, one for each Set flag that is
    // true. There are 39 such flags, so the attributes array needs at least as many slots as flags
    // that are set, or the indexing throws ArrayIndexOutOfBoundsException.
    einfo.attributeCount = 0;
    // serialize attribute: showImage
    if (showImageSet)
    {
      // A new AttributeInfo is created only when the slot is null, so repeated serialization
      // reuses the same record objects and overwrites the fields assigned below.
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      // Value text is appended before the name, and each offset is the buffer length just before
      // its append. With 20 characters already buffered and showImage true, the value "true"
      // covers 20 to 23 (valueLength 4), and the name "showImage" starts at 24 with nameLength 9,
      // leaving the buffer at 33.
      xa.valueOffset = xb.length();
      // StringBuffer.append(boolean) writes "true" or "false". Since showImage starts out false,
      // setting only showImageSet writes the value "false" instead of leaving the attribute out.
      xb.append(showImage);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("showImage");
      xa.nameLength = xb.length() - xa.nameOffset;
      // No prefix text is appended for any attribute in this method; each record gets prefixLength
      // 0 and the unknown namespace.
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getShowImage
    if (getShowImageSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      // A null string is skipped, because appending it would add the four letters "null". The
      // attribute is still emitted with valueLength 0, since only the Set flag decides whether it
      // appears.
      if (showImageValue != null)
        xb.append(showImageValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getShowImage");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: image
    if (imageSet)
    {
      // image, imageMso and getImage are independent: each is written whenever its own flag is
      // set, so setting several of these flags puts several of these attributes on the same
      // element, in this order.
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (imageValue != null)
        xb.append(imageValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("image");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: imageMso
    if (imageMsoSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (imageMsoValue != null)
        xb.append(imageMsoValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("imageMso");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getImage
    if (getImageSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getImageValue != null)
        xb.append(getImageValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getImage");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: screentip
    if (screentipSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (screentipValue != null)
        xb.append(screentipValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("screentip");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getScreentip
    if (getScreentipSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getScreentipValue != null)
        xb.append(getScreentipValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getScreentip");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: supertip
    if (supertipSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (supertipValue != null)
        xb.append(supertipValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("supertip");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getSupertip
    if (getSupertipSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getSupertipValue != null)
        xb.append(getSupertipValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getSupertip");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: enabled
    if (enabledSet)
    {
      // An attribute with enabledSet false is left out entirely, which is not the same as writing
      // enabled with the value "false".
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      xb.append(enabled);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("enabled");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getEnabled
    if (getEnabledSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getEnabledValue != null)
        xb.append(getEnabledValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getEnabled");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: label
    if (labelSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      // The label text is copied as it is; this method does no escaping of quotes, angle brackets
      // or ampersands, for any attribute.
      if (labelValue != null)
        xb.append(labelValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("label");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getLabel
    if (getLabelSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getLabelValue != null)
        xb.append(getLabelValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getLabel");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: insertAfterMso
    if (insertAfterMsoSet)
    {
      // The four insert attributes (two Mso and two Q forms) are checked one after another, and
      // nothing here stops more than one of them from being written.
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (insertAfterMsoValue != null)
        xb.append(insertAfterMsoValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("insertAfterMso");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: insertBeforeMso
    if (insertBeforeMsoSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (insertBeforeMsoValue != null)
        xb.append(insertBeforeMsoValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("insertBeforeMso");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: insertAfterQ
    if (insertAfterQSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (insertAfterQValue != null)
        xb.append(insertAfterQValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("insertAfterQ");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: insertBeforeQ
    if (insertBeforeQSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (insertBeforeQValue != null)
        xb.append(insertBeforeQValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("insertBeforeQ");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: visible
    if (visibleSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      // visible is written the same way as showImage and enabled, as the literal text of the
      // boolean.
      xb.append(visible);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("visible");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getVisible
    if (getVisibleSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getVisibleValue != null)
        xb.append(getVisibleValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getVisible");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: keytip
    if (keytipSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (keytipValue != null)
        xb.append(keytipValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("keytip");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getKeytip
    if (getKeytipSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getKeytipValue != null)
        xb.append(getKeytipValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getKeytip");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: showLabel
    if (showLabelSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      xb.append(showLabel);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("showLabel");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getShowLabel
    if (getShowLabelSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getShowLabelValue != null)
        xb.append(getShowLabelValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getShowLabel");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: id
    if (idSet)
    {
      // id, idQ, tag and idMso are written in that order when their flags are set; this code does
      // not check that only one identifier form is used.
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (idValue != null)
        xb.append(idValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("id");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: idQ
    if (idQSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (idQValue != null)
        xb.append(idQValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("idQ");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: tag
    if (tagSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (tagValue != null)
        xb.append(tagValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("tag");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: idMso
    if (idMsoSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (idMsoValue != null)
        xb.append(idMsoValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("idMso");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: maxLength
    if (maxLengthSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      // StringBuffer.append(long) writes the number in decimal, with a minus sign for negative
      // values, and this method does no range check. maxLength 1024 gives "1024" with valueLength
      // 4, and the default 0 still writes "0" when maxLengthSet is true.
      xb.append(maxLength);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("maxLength");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getText
    if (getTextSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getTextValue != null)
        xb.append(getTextValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getText");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: onChange
    if (onChangeSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (onChangeValue != null)
        xb.append(onChangeValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("onChange");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: sizeString
    if (sizeStringSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (sizeStringValue != null)
        xb.append(sizeStringValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("sizeString");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: showItemImage
    if (showItemImageSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      xb.append(showItemImage);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("showItemImage");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getItemCount
    if (getItemCountSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      // getItemCount is held and written as a string field, not a number, so its text is copied
      // without any numeric formatting.
      if (getItemCountValue != null)
        xb.append(getItemCountValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getItemCount");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getItemLabel
    if (getItemLabelSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getItemLabelValue != null)
        xb.append(getItemLabelValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getItemLabel");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getItemScreentip
    if (getItemScreentipSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getItemScreentipValue != null)
        xb.append(getItemScreentipValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getItemScreentip");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getItemSupertip
    if (getItemSupertipSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getItemSupertipValue != null)
        xb.append(getItemSupertipValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getItemSupertip");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getItemImage
    if (getItemImageSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getItemImageValue != null)
        xb.append(getItemImageValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getItemImage");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: getItemID
    if (getItemIDSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      if (getItemIDValue != null)
        xb.append(getItemIDValue);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("getItemID");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
    // serialize attribute: invalidateContentOnDrop
    if (invalidateContentOnDropSet)
    {
      if (einfo.attributes[einfo.attributeCount] == null)
              einfo.attributes[einfo.attributeCount] = einfo.newAttribute();
      // invalidateContentOnDrop is the last block, so after it attributeCount equals the number of
      // Set flags that were true; with only labelSet and maxLengthSet true, the count ends at 2.
      xa = einfo.attributes[einfo.attributeCount++];
      xa.kind = 0;
      StringBuffer xb = einfo.buf;
      xa.valueOffset = xb.length();
      xb.append(invalidateContentOnDrop);
      xa.valueLength = xb.length() - xa.valueOffset;
      xa.nameOffset = xb.length();
      xb.append("invalidateContentOnDrop");
      xa.nameLength = xb.length() - xa.nameOffset;
      xa.prefixLength = 0;
      xa.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }
  } // writeAttributes
  /**
   * Shallow-copy this object without its cursor.
   */
  @Override
  public final Object clone()
  {
    ComboBoxElement copy = null;
    try {
      // Object.clone copies every field, so the copy shares the transform reference and the value
      // strings with this object; only the cursor link is removed below.
      copy = (ComboBoxElement)super.clone();
      // Clearing context stops the copy from writing into, or activating, the original's cursor
      // through unbind or resolveRef until its own sendEvent call stores a cursor.
      copy.context = null;
    } catch (CloneNotSupportedException _x_) {
      // The class implements Cloneable, so super.clone does not throw CloneNotSupportedException
      // here, and this Error is not reached in practice.
      throw new Error("Can't happen???");
    }
    return copy;
  }
  /**
   * Nothing is copied from the cursor for this element.
   */
  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor xcur)
    throws IOException
  {
  }
  /**
   * Schema-type object needs to send event.
   */
  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor xcur)
    throws IOException
  {
    // The cursor is stored before the handler is called, so the handler receiving this object, as
    // well as later unbind and resolveRef calls, can reach it through context.
    context = xcur; // back-link for unbind
    net.solbero.core.xml.ParseState s;
    // The ParseState at the cursor's current level supplies the element id and the element info
    // passed to the handler.
    s = xcur.levels[xcur.elementLevel];
    net.solbero.core.xml.ElementEventListener ll;
    // The handler is looked up by the custom UI namespace on every call. When the lookup returns
    // null, the generic eventHandler receives a plain startElement instead, without this data
    // object.
    ll = xcur.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    // A non-null handler must be a CustomUiHandler3, or the cast throws ClassCastException.
    if (ll != null) {
       ((CustomUiHandler3)ll).start(
          s.elementId,
          s.element,
          this
       );
       // namespaceHandler is set only on the handler path, so it records for this level which
       // handler received the start; on the generic path it is not changed.
       s.namespaceHandler = ll;
    } else {
       xcur.eventHandler.startElement(s.element);
    }
  }
  /**
   * Schema-type object needs to send event.
   */
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor xcur)
    throws IOException
  {
    net.solbero.core.xml.ParseState ffcur;
    // This reads the same current-level ParseState as sendEvent, so it must be called while the
    // cursor is still at this element's level.
    ffcur = xcur.levels[xcur.elementLevel];
    net.solbero.core.xml.ElementEventListener ll;
    // The handler is looked up again instead of being read from namespaceHandler, so start and end
    // reach the same handler only if both lookups give the same result.
    ll = xcur.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    // The end goes to endControlAttributes5 with only the element id and element info; unlike the
    // start event, this data object is not passed.
    if (ll != null) {
       ((CustomUiHandler3)ll).endControlAttributes5
        ( ffcur.elementId
        , ffcur.element
        );
    } else {
      // Without a namespace handler, the generic eventHandler receives the matching endElement for
      // the startElement sent by sendEvent.
      xcur.eventHandler.endElement(ffcur.element);
    }
  } // sendEndEvent
  /**
   * Perform the required reference resolution for this data object.
   */
  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor xcur
    , int depth
    , net.solbero.core.xml.StreamState stk
    )
    throws IOException
  {
    // No references are resolved here: pending_refs stays false, so the method always reports
    // nothing pending and never reads xcur, depth or stk. The activation step uses context, not
    // the xcur argument, so sendEvent must have run first.
    boolean pending_refs = false;
    // Make the bound cursor's level active
    context.makeActive();
    return pending_refs;
  } // resolveRef
  /**
   * Determine the next child for this element.
   */
  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor xcur)
    throws IOException
  {
     // state variables
     int mn = -1;
     net.solbero.core.xml.ElementInfo elt;
     net.solbero.core.xml.ParseState s;
     // s is the ParseState of this element's level. Its elementState, elementIndex, saveCount3 and
     // recovery fields persist between calls, which lets each call resume where the previous one
     // returned. The parent check reads levels[elementLevel-1], so elementLevel must be at least
     // 1.
     s = xcur.levels[xcur.elementLevel];
    // Parent was empty?
    if (xcur.levels[xcur.elementLevel-1].element.elementEmpty) return 0;
    // readElementWithMC receives the transform and three codes that are also passed to every
    // invalidElement call below. A null result ends the walk with 0 before any state changes; 0 is
    // what this method returns on every path that ends without a child.
    elt = xcur.readElementWithMC(transform
       , false
       , 4159
       , 4160
       , 4161
       );
    if (elt == null) return 0;
    // inPreorder is cleared only after a child read succeeds; the early returns above leave it
    // unchanged.
    s.inPreorder = false;
    // The loop runs until mn is non-negative. A continue jumps straight to that test, so only a
    // break reaches the run setup after the switch.
    do {
      switch (s.elementState) {
        // State 0 means no further children are accepted: each leftover element goes to
        // invalidElement, whose result replaces elt and is checked again, until elt is NOELEMENT
        // and mn becomes 0.
        case 0:
           if (elt != net.solbero.core.xml.ElementInfo.NOELEMENT) {
              elt = xcur.invalidElement(elt,4159,4160,4161);
              continue;
           }
           mn = 0;
           continue;
        // State 1 also resets the recovery fields, then falls out of the switch into the same run
        // setup that states 2 to 6 use.
        case 1:
           // prepare for sub-element moves
           s.recoveryState = 2;
           s.recoveryIndex = 0;
           break;
        // States 2 to 6 need no preparation and go straight to the run setup after the switch,
        // which moves to state 8.
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
           break;
        case 7:
           // State 7 means the previous call set up a matched child. Counting it here means
           // elementIndex holds the number of children matched so far when the state 8 checks run.
           s.elementIndex++;
           // fall through to match the next repeating child
        case 8:
           // stop at the repetition limit or at a different element
           if (s.elementIndex == 1000) {
              // After 1000 matched children, the next call raises elementIndex to 1000, restores
              // the index saved in saveCount3 and moves to state 0, where any further element is
              // reported invalid.
              s.elementIndex = s.saveCount3;
              s.elementState = 0;
              continue;
           }
           if (elt.elementKind != 2082) {
              // An element of another kind also ends the run: the saved index is restored, and
              // state 0 on the next pass either finishes with 0 or hands the element to
              // invalidElement.
              s.elementIndex = s.saveCount3;
              s.elementState = 0;
              continue;
           }
           // test for boundaries
           if (elt == net.solbero.core.xml.ElementInfo.NOELEMENT) {
              // The warning is logged only when a logger is present, and the invalid-XML flag is
              // set only when a scrub context exists; the move to state 0 happens either way.
              if (xcur.hasLogger()) {
                 xcur.getLogger().logWarning(
                   "The element '"
                   + xcur.getFullPath()
                   + "' ended invalidly"
                   );
              }
              if (xcur.hasScrubContext()) {
                 xcur.getScrubContext().hasInvalidXML = true;
              }
              // With elt still NOELEMENT, the next pass through state 0 sets mn to 0, so the
              // method returns 0.
              s.elementState = 0;
              continue;
           }
           if (elt.elementKind != 2082) {
              elt = xcur.invalidElement(elt,4159,4160,4161);
              continue;
           }
           // fail quick check for mismatched element
           if (! elt.qualified) {
              // A matching kind that is not qualified is replaced through invalidElement while the
              // state stays 8, so the replacement is checked again on the next pass and
              // elementIndex does not change.
              elt = xcur.invalidElement(elt,4159,4160,4161);
              continue;
           }
           // State 7 is stored before setupElement is called so that the next call counts this
           // child. setupElement's return value becomes the result and ends the loop when it is
           // non-negative. transform.itemType is read here, so transform must be non-null.
           s.elementState = 7;
           mn = xcur.setupElement(2082, transform.itemType);
           continue;
        default:
           // An unknown state is reset to 0 through the same ParseState object as s, and the next
           // pass treats the current element as unexpected.
           xcur.levels[xcur.elementLevel].elementState = 0;
           continue;
      }
      // begin matching the repeating child element
      s.saveCount3 = s.elementIndex;
      // The elementIndex held before the run is saved in saveCount3 and restored whenever state 8
      // ends the run, so counting the repeated children does not lose it.
      s.elementIndex = 0;
      // Setting state 8 lets the next loop pass check the element already read, without reading
      // another one.
      s.elementState = 8;
    } while (mn < 0);
     // mn is either 0 from state 0 or the non-negative value returned by setupElement for the
     // child just matched.
     return mn;
  } // moveNextChild
}
