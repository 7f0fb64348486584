/*
 * Holds one element's attribute values as public fields, each paired with a presence flag, and
 * serialises the flagged ones into an ElementInfo's shared character buffer. The write method lays
 * the element name and optional prefix into that buffer and then calls writeAttributes, while
 * unbind rewrites the attributes of the cursor's current element when needsUnbind is set. The
 * xmlReader field links the calls: sendEvent stores the cursor, unbind and resolveRef read it, and
 * clone clears it. sendEvent and sendEndEvent send start and end events to a handler registered
 * for the ms_2009_customui namespace, or else to the cursor's generic event handler. moveNextChild
 * walks the children as a resumable state machine kept in the level's ParseState.
 */
package net.solbero.transform.xsd.ms2009.customui;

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

/**
 * Implements Cloneable so that clone can hand out a field-by-field copy of the attribute values
 * without the cursor link.
 */
public final class CustomUiElement9 implements Cloneable, CursorState {
  /**
   * Null when built with the no-argument constructor; moveNextChild reads transform.itemType and
   * transform.buttonType, so such an instance cannot walk children.
   */
  final MS2009CustomUiTransform transform;
  /**
   * Gates unbind: when false, unbind returns at once. readData and unbind both set it to false,
   * and nothing in this class sets it to true.
   */
  public boolean needsUnbind;
  /**
   * Reported by isModified; no method in this class assigns it.
   */
  public boolean modified;

  private boolean ready = false;
  /**
   * Each value field is matched with a has flag, and writeAttributes emits an attribute only when
   * the flag is true, whatever the value. Boolean values are written with
   * StringBuffer.append(boolean), so they come out as "true" or "false".
   */
  public boolean showImage;
  public boolean hasShowImage;
  /**
   * A String value may be null while its flag is set; writeAttributes then emits the attribute
   * with an empty value (valueLength 0).
   */
  public String getShowImage;
  public boolean hasGetShowImage;
  public String image;
  public boolean hasImage;
  public String imageMso;
  public boolean hasImageMso;
  public String getImage;
  public boolean hasGetImage;
  public String screentip;
  public boolean hasScreentip;
  public String getScreentip;
  public boolean hasGetScreentip;
  public String supertip;
  public boolean hasSupertip;
  public String getSupertip;
  public boolean hasGetSupertip;
  public boolean enabled;
  public boolean hasEnabled;
  public String getEnabled;
  public boolean hasGetEnabled;
  public String label;
  public boolean hasLabel;
  public String getLabel;
  public boolean hasGetLabel;
  public String insertAfterMso;
  public boolean hasInsertAfterMso;
  public String insertBeforeMso;
  public boolean hasInsertBeforeMso;
  public String insertAfterQ;
  public boolean hasInsertAfterQ;
  public String insertBeforeQ;
  public boolean hasInsertBeforeQ;
  public boolean visible;
  public boolean hasVisible;
  public String getVisible;
  public boolean hasGetVisible;
  public String keytip;
  public boolean hasKeytip;
  public String getKeytip;
  public boolean hasGetKeytip;
  public boolean showLabel;
  public boolean hasShowLabel;
  public String getShowLabel;
  public boolean hasGetShowLabel;

  /**
   * Identity attributes; they are emitted after the 23 display and placement attributes above, in
   * field order.
   */
  public String id;
  public boolean hasId;
  public String idQ;
  public boolean hasIdQ;
  public String tag;
  public boolean hasTag;
  public String idMso;
  public boolean hasIdMso;

  public String onAction;
  public boolean hasOnAction;

  /**
   * Per-item attributes; writeAttributes emits them last, in this order.
   */
  public boolean showItemImage;
  public boolean hasShowItemImage;
  public String getItemCount;
  public boolean hasGetItemCount;
  public String getItemLabel;
  public boolean hasGetItemLabel;
  public String getItemScreentip;
  public boolean hasGetItemScreentip;

  public String getItemSupertip;
  public boolean hasGetItemSupertip;
  public String getItemImage;
  public boolean hasGetItemImage;
  public String getItemID;
  public boolean hasGetItemID;
  public String sizeString;
  public boolean hasSizeString;
  public String getSelectedItemID;
  public boolean hasGetSelectedItemId;
  public String getSelectedItemIndex;
  public boolean hasGetSelectedItemIndex;
  public boolean showItemLabel;
  public boolean hasShowItemLabel;
  /**
   * Cursor recorded by sendEvent and read by unbind and resolveRef; clone sets it to null on the
   * copy.
   */
  public XmlCursor xmlReader;

  /**
   * The transform is kept for moveNextChild, which passes it to readElementWithMC and reads its
   * type fields.
   */
  public CustomUiElement9(MS2009CustomUiTransform transform) {
    this.transform = transform;
  }

  /**
   * Leaves transform null, which is enough for writing attributes but not for moveNextChild.
   */
  public CustomUiElement9() {
    transform = null;
  }

  @Override
  public final void readData(final XmlCursor xmlReader) throws IOException {
    needsUnbind = false;
    return;
  }

  @Override
  public boolean isModified() {
    return modified;
  }

  @Override
  public final void unbind() throws IOException {
    // Clearing the flag before writing means a second call returns early, even if the write below
    // throws.
    if(!needsUnbind)return;
    needsUnbind = false;
    final XmlCursor xmlReader = this.xmlReader;
    // Both locals name the same ElementInfo, the element at the cursor's current level, so the
    // attributes are appended to that element's own buffer.
    final ElementInfo element = xmlReader.levels[xmlReader.elementLevel].element;
    final ElementInfo info = xmlReader.levels[xmlReader.elementLevel].element;
    // Called with the element's buffer before writeAttributes appends values and names to that
    // same buffer.
    xmlReader.protectBuffer(element.buf);
    // The cursor is passed as the lookup and the element as the resolver; writeAttributes reads
    // neither and works only on its third argument.
    writeAttributes(xmlReader,info,element);
  }

  @Override
  public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final
      XmlNamespace namespace, final String name, final ElementInfo info)
      throws IOException {
    // The name is expected to be the first thing in the buffer: elementOffset is fixed at 0 and
    // elementLength is the whole buffer length after the append. On an empty buffer, the name
    // "button" gives offset 0 and length 6.
    info.reset();
    info.elementOffset = 0;
    info.buf.append(name);
    info.elementLength = info.buf.length();
    info.elementNamespace = namespace;
    // Reference comparison of namespace objects; when the element is in the default namespace no
    // prefix is stored and prefixLength is 0.
    if (info.elementNamespace == info.defaultNamespace) {
      info.prefixLength = 0;
    } else {
      // The prefix is appended right after the name. With "button" (6 chars) and a mapped prefix
      // "x", prefixOffset is 6 and prefixLength is 1.
      final String name0 = info.mapNamespace(info.elementNamespace, resolver);
      info.prefixOffset = info.buf.length();
      info.buf.append(name0);
      info.prefixLength = info.buf.length() - info.prefixOffset;
    }
    // Attribute text goes after the name and any prefix, so every offset recorded there is past
    // them.
    writeAttributes(lookup, resolver, info);
    return;
  }

  /**
   * Rebuilds the attribute list from scratch: attributeCount starts again at 0, and for each set
   * flag, in a fixed order of 39 attributes, the value and then the name are appended to info.buf.
   * Earlier buffer content is left in place, and lookup and resolver are not read. info.attributes
   * must have a slot for every set flag, or indexing past its end throws.
   */
  public final void writeAttributes(final TransformLookup lookup, final NamespaceResolver
      resolver, final ElementInfo info) throws IOException {
    // Marks the element as changed so that its owner knows the attribute list was rebuilt here.
    info.modified = true;
    AttributeInfo ai = null;
    // Only the count is reset; AttributeInfo objects left in the array from an earlier pass are
    // reused and overwritten field by field.
    info.attributeCount = 0;
    if (hasShowImage) {
      // A slot is allocated through newAttribute only when it is null, so repeated writes do not
      // create new objects for slots already filled.
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      // Every attribute written by this method gets kind 0.
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      // Value first, then name, each located by offset and length. After write has put "button" in
      // the buffer (length 6), showImage=true gives valueOffset 6, valueLength 4 ("true"),
      // nameOffset 10 and nameLength 9.
      ai.valueOffset = buf.length();
      buf.append(showImage);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("showImage");
      ai.nameLength = buf.length() - ai.nameOffset;
      // No prefix text is written for any attribute; prefixLength 0 together with unknownNamespace
      // leaves the name unqualified.
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetShowImage) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      // The null check lets a flagged but unset value produce valueOffset equal to nameOffset and
      // valueLength 0, rather than appending the text "null".
      if (getShowImage != null)buf.append(getShowImage);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getShowImage");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasImage) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (image != null)buf.append(image);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("image");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasImageMso) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (imageMso != null)buf.append(imageMso);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("imageMso");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetImage) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getImage != null)buf.append(getImage);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getImage");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasScreentip) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (screentip != null)buf.append(screentip);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("screentip");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetScreentip) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getScreentip != null)buf.append(getScreentip);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getScreentip");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasSupertip) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (supertip != null)buf.append(supertip);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("supertip");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetSupertip) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getSupertip != null)buf.append(getSupertip);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getSupertip");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasEnabled) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      // A false value takes five characters, so the name offset moves by 5 rather than by 4 as it
      // does for true.
      buf.append(enabled);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("enabled");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetEnabled) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getEnabled != null)buf.append(getEnabled);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getEnabled");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasLabel) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (label != null)buf.append(label);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("label");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetLabel) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getLabel != null)buf.append(getLabel);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getLabel");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasInsertAfterMso) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (insertAfterMso != null)buf.append(insertAfterMso);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("insertAfterMso");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasInsertBeforeMso) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (insertBeforeMso != null)buf.append(insertBeforeMso);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("insertBeforeMso");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasInsertAfterQ) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (insertAfterQ != null)buf.append(insertAfterQ);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("insertAfterQ");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasInsertBeforeQ) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (insertBeforeQ != null)buf.append(insertBeforeQ);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("insertBeforeQ");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasVisible) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      // Same boolean pattern as enabled: the value text is "true" or "false" and always has a
      // length of 4 or 5.
      buf.append(visible);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("visible");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetVisible) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getVisible != null)buf.append(getVisible);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getVisible");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasKeytip) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (keytip != null)buf.append(keytip);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("keytip");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetKeytip) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getKeytip != null)buf.append(getKeytip);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getKeytip");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasShowLabel) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      buf.append(showLabel);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("showLabel");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetShowLabel) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getShowLabel != null)buf.append(getShowLabel);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getShowLabel");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    // From here on come the identity attributes id, idQ, tag and idMso, followed by onAction.
    if (hasId) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (id != null)buf.append(id);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("id");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasIdQ) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (idQ != null)buf.append(idQ);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("idQ");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasTag) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (tag != null)buf.append(tag);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("tag");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasIdMso) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (idMso != null)buf.append(idMso);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("idMso");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasOnAction) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (onAction != null)buf.append(onAction);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("onAction");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    // Start of the per-item group; showItemImage is the first of its two boolean attributes, and
    // showItemLabel at the end is the other.
    if (hasShowItemImage) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      buf.append(showItemImage);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("showItemImage");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetItemCount) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getItemCount != null)buf.append(getItemCount);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getItemCount");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetItemLabel) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getItemLabel != null)buf.append(getItemLabel);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getItemLabel");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetItemScreentip) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getItemScreentip != null)buf.append(getItemScreentip);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getItemScreentip");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetItemSupertip) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getItemSupertip != null)buf.append(getItemSupertip);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getItemSupertip");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetItemImage) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getItemImage != null)buf.append(getItemImage);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getItemImage");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetItemID) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getItemID != null)buf.append(getItemID);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getItemID");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasSizeString) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (sizeString != null)buf.append(sizeString);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("sizeString");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    // The flag is spelled hasGetSelectedItemId while the value field and the emitted name are
    // getSelectedItemID; all three belong to this one attribute.
    if (hasGetSelectedItemId) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getSelectedItemID != null)buf.append(getSelectedItemID);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getSelectedItemID");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    if (hasGetSelectedItemIndex) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      if (getSelectedItemIndex != null)buf.append(getSelectedItemIndex);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("getSelectedItemIndex");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    // Last attribute written; after it, attributeCount equals the number of flags that were set,
    // from 0 to 39.
    if (hasShowItemLabel) {
      if (info.attributes[info.attributeCount]==null)info
          .attributes[info.attributeCount] = info.newAttribute();
      ai = info.attributes[info.attributeCount++];
      ai.kind = 0;
      final StringBuffer buf = info.buf;
      ai.valueOffset = buf.length();
      buf.append(showItemLabel);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("showItemLabel");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = XmlNamespace.unknownNamespace;
    }
    return;
  }

  @Override
  public final Object clone() {
    try {
      final CustomUiElement9 obj = (CustomUiElement9)super.clone();
      obj.xmlReader = null;
      return obj;
    } catch(final CloneNotSupportedException e) {
      // Not reachable in practice, because the class implements Cloneable and Object.clone
      // therefore does not throw this exception.
      throw new Error("Can't happen???");
    }
  }

  @Override
  public void setVariables(XmlCursor x) throws IOException {
    return;
  }

  @Override
  public final void sendEvent(final XmlCursor xmlReader) throws IOException {
    // Stored here so that a later unbind or resolveRef can reach the same cursor without it being
    // passed in.
    this.xmlReader = xmlReader;
    final ParseState state = xmlReader.levels[xmlReader.elementLevel];
    final ElementEventListener namespaceHandler = xmlReader.getEventHandler(XmlNamespace
        .ms_2009_customui);
    // A handler registered for the namespace must be a CustomUiHandler3, or the cast throws
    // ClassCastException. It receives this object along with the element, and it is recorded on
    // the level's state.
    if(namespaceHandler!=null) {
      ((CustomUiHandler3)namespaceHandler).start(state.elementId,state.element,this);
      state.namespaceHandler = namespaceHandler;
    }else {
      // With no namespace handler, only the bare element info reaches the generic listener; the
      // attribute fields of this object are not passed on.
      xmlReader.eventHandler.startElement(state.element);
    }
  }

  @Override
  public final void sendEndEvent(final XmlCursor xmlReader) throws IOException {
    // The handler is looked up again rather than read from state.namespaceHandler, so the end
    // event follows whatever is registered when the element ends.
    final ParseState state = xmlReader.levels[xmlReader.elementLevel];
    final ElementEventListener namespaceHandler = xmlReader.getEventHandler(XmlNamespace
        .ms_2009_customui);
    if(namespaceHandler!=null)((CustomUiHandler3)namespaceHandler).endCustomUiElement9(state.elementId,state
        .element);
    else xmlReader.eventHandler.endElement(state.element);
  }

  @Override
  public boolean resolveRef(XmlCursor x,int refId,StreamState s) throws IOException {
    this.xmlReader = xmlReader;
    xmlReader.makeActive();
    return false;
  }

  /**
   * Advances to the next child and returns what setupElement returned for it, or 0 when there is
   * nothing more to read. The children are read as up to 1000 elements of kind 2082, then up to 16
   * of kind 2083, and then the end of the element is expected; state.elementState records where in
   * that sequence the parse is, so a later call resumes at the same point. It reads
   * transform.itemType and transform.buttonType, so it needs an instance built with a transform,
   * not the no-argument constructor.
   */
  @Override
  public final int moveNextChild(final XmlCursor xmlReader) throws IOException {
    int result = -1;
    // state is this element's level; its elementState, elementIndex and saveCount3 hold the walk's
    // progress between calls.
    final ParseState state = xmlReader.levels[xmlReader.elementLevel];
    // Reads the level above, so the current elementLevel must be at least 1.
    final ParseState parentState = xmlReader.levels[xmlReader.elementLevel - 1];
    // An empty parent element has no children to read, so the walk ends before any element is
    // read.
    if(parentState.element.elementEmpty)return 0;
    // Reads the next child, passing the transform and the three values that are also passed to
    // every invalidElement call below; a null result ends the walk with 0.
    ElementInfo info = xmlReader.readElementWithMC(transform,false,4159,4160,4161);
    if(info==null)return 0;
    // Cleared on each call that gets a child to examine.
    state.inPreorder = false;
    // The loop runs until a child is set up (result set from setupElement) or the end is accepted
    // (result = 0). Cases that only change the state break out of the switch and go round again
    // with the same info.
    for(;result<0;) {
      // State 0 is the end of the content model: NOELEMENT is accepted and ends the walk, and any
      // other element goes to invalidElement, whose result is examined on the next pass.
      switch(state.elementState) { case 0:
      if(info!=ElementInfo.NOELEMENT)info = xmlReader.invalidElement(info,4159,4160,4161);
      else result = 0;
      break;

      case 1:
      // Recovery fields are set only when entering from state 1; the code then falls through into
      // the same setup as states 2 to 5.
      state.recoveryState = 2;
      state.recoveryIndex = 0;
      case 2:
      case 3:
      case 4:
      case 5:
      // The outer elementIndex is parked in saveCount3 so that the child counter can start at 0
      // and be restored when the group ends.
      state.saveCount3 = state.elementIndex;
      state.elementIndex = 0;
      state.elementState = 7;
      break;

      case 6:
      // Reached on the call after a child was set up, so the count rises by one for each accepted
      // child before the limit check.
      state.elementIndex++;
      case 7:
      // Limit of 1000 children of kind 2082. The call after the thousandth child raises the count
      // from 999 to 1000, and the code restores the parked index and moves on to the second group.
      if(state.elementIndex==1000) {
        state.elementIndex = state.saveCount3;
        state.elementState = 8;
        break;
      }
      // A child of another kind ends this group without being consumed; the same info is examined
      // again in states 8 and 10 on later passes of the loop.
      if(info.elementKind!=2082) {
        state.elementIndex = state.saveCount3;
        state.elementState = 8;
        break;
      }
      if(info==ElementInfo.NOELEMENT) {
        // Warning and scrub marking happen only when a logger or scrub context is present; either
        // way the state goes to 0, where NOELEMENT ends the walk.
        if(xmlReader.hasLogger())xmlReader.getLogger().logWarning("The element '" + xmlReader
            .getFullPath() + "' ended invalidly");
        if(xmlReader.hasScrubContext())xmlReader.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        break;
      }
      if(info.elementKind!=2082)info = xmlReader.invalidElement(info,4159,4160,4161);
      else if(!info.qualified)info = xmlReader.invalidElement(info,4159,4160,4161);
      else {
        // State 6 is stored before setupElement returns, so the next call counts this child before
        // it reads another.
        state.elementState = 6;
        result = xmlReader.setupElement(2082,transform.itemType);
      }
      break;

      case 8:
      // Same parking of the outer index as for the first group, now for the children of kind 2083.
      state.saveCount3 = state.elementIndex;
      state.elementIndex = 0;
      state.elementState = 10;
      break;

      case 9:
      state.elementIndex++;
      case 10:
      // Limit of 16 children of kind 2083; reaching it restores the parked index and goes to state
      // 0, so only the end of the element is accepted after that.
      if(state.elementIndex==16) {
        state.elementIndex = state.saveCount3;
        state.elementState = 0;
        break;
      }
      // A different kind ends the second group and leaves the same info to state 0, which sends
      // anything other than NOELEMENT to invalidElement.
      if(info.elementKind!=2083) {
        state.elementIndex = state.saveCount3;
        state.elementState = 0;
        break;
      }
      if(info==ElementInfo.NOELEMENT) {
        if(xmlReader.hasLogger())xmlReader.getLogger().logWarning("The element '" + xmlReader
            .getFullPath() + "' ended invalidly");
        if(xmlReader.hasScrubContext())xmlReader.getScrubContext().hasInvalidXML = true;
        state.elementState = 0;
        break;
      }
      if(info.elementKind!=2083)info = xmlReader.invalidElement(info,4159,4160,4161);
      else if(!info.qualified)info = xmlReader.invalidElement(info,4159,4160,4161);
      else {
        // As in state 6, setting state 9 first means the next call increments the 2083 count
        // before it checks the limit.
        state.elementState = 9;
        result = xmlReader.setupElement(2083,transform.buttonType);
      }
      break;

      default:
      // Any state number not handled above resets this level to state 0; the walk then continues
      // there with the same info.
      xmlReader.levels[xmlReader.elementLevel].elementState = 0;
      break;
      } }
    // The result is either the value setupElement returned for the child that was set up, or 0
    // when the element's end was accepted.
    return result;
  }
}
