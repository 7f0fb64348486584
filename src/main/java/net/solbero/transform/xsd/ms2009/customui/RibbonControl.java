/*
 * Holds the attribute values of one ribbon control element and writes them back into the cursor's
 * element records. Each attribute is a value field plus a Set flag. writeAttributes walks the
 * flags in a fixed order. For each true flag it appends the value text and then the attribute name
 * to the element's StringBuffer, and records the offsets and lengths in a reusable AttributeInfo
 * slot. write builds a fresh element name and optional prefix before calling writeAttributes,
 * while unbind rewrites the current element of the cursor that sendEvent stored in context;
 * sendEvent and sendEndEvent route start and end notifications to a custom-UI handler when one is
 * registered, or to the cursor's generic handler otherwise.
 */
package net.solbero.transform.xsd.ms2009.customui;

/**
 * Cloneable is implemented so that Object.clone in clone() succeeds, and the CursorState methods
 * below are what the cursor calls: readData, sendEvent, moveNextChild, sendEndEvent, and unbind or
 * write when output is produced.
 */
final public class RibbonControl implements Cloneable, net.solbero.core.xml.CursorState
{

// ---------- Data ----------

  public               boolean                     unbindPending;
  /**
   * Returned unchanged by isModified; the writing methods below do not touch it, since
   * writeAttributes sets the modified flag on the ElementInfo instead.
   */
  public               boolean                     modified;
  private              boolean                     active = false;
  /**
   * Used only for the size attribute, through sizeType; it is null when the no-argument
   * constructor is used, so such an instance must not be written with sizeSet true.
   */
  final                MS2009CustomUiTransform     transform;

  /**
   * Every value field is followed by its Set flag, and writeAttributes consults only the flag: a
   * true flag with a null string still emits the attribute with an empty value, and a value whose
   * flag is false is dropped.
   */
  public boolean showImage;
  public boolean showImageSet;
  /**
   * Written under the attribute name getShowImage, separately from the boolean showImage above; if
   * both flags are true, the element carries both attributes.
   */
  public String getShowImage;
  public boolean getShowImageSet;
  public String image;
  public boolean imageSet;
  public String imageMso;
  public boolean imageMsoSet;
  public String getImage;
  public boolean getImageSet;
  public String screentip;
  public boolean screentipSet;
  public String getScreentip;
  public boolean getScreentipSet;
  public String supertip;
  public boolean supertipSet;
  public String getSupertip;
  public boolean getSupertipSet;
  /**
   * The field name differs from the attribute it feeds: this boolean is written as "enabled", and
   * visibleValue and showLabelValue below likewise become "visible" and "showLabel".
   */
  public boolean enabledValue;
  public boolean enabledSet;
  public String getEnabled;
  public boolean getEnabledSet;
  public String label;
  public boolean labelSet;
  public String getLabel;
  public boolean getLabelSet;
  /**
   * The four insert fields are written as four independent attributes; nothing here prevents more
   * than one of them from being set at the same time.
   */
  public String insertAfterMso;
  public boolean insertAfterMsoSet;
  public String insertBeforeMso;
  public boolean insertBeforeMsoSet;
  public String insertAfterQ;
  public boolean insertAfterQSet;
  public String insertBeforeQ;
  public boolean insertBeforeQSet;
  public boolean visibleValue;
  public boolean visibleSet;
  public String getVisible;
  public boolean getVisibleSet;
  public String keytip;
  public boolean keytipSet;
  public String getKeytip;
  public boolean getKeytipSet;
  public boolean showLabelValue;
  public boolean showLabelSet;
  public String getShowLabel;
  public boolean getShowLabelSet;
  /**
   * idValue, idQValue and tagValue (below) are written under the shorter names "id", "idQ" and
   * "tag".
   */
  public String idValue;
  public boolean idSet;
  public String idQValue;
  public boolean idQSet;
  public String tagValue;
  public boolean tagSet;
  public String idMso;
  public boolean idMsoSet;
  public String onAction;
  public boolean onActionSet;
  public String description;
  public boolean descriptionSet;
  public String getDescription;
  public boolean getDescriptionSet;
  public String getPressed;
  public boolean getPressedSet;
  /**
   * Stored as an int code and turned back into text by transform.sizeType.unmapEnumeration when
   * written, rather than being appended as a number.
   */
  public int sizeValue;
  public boolean sizeSet;
  public String getSize;
  public boolean getSizeSet;
  /**
   * Cursor captured by sendEvent and later used by unbind and resolveRef; clone sets it to null in
   * the copy.
   */
  public net.solbero.core.xml.XmlCursor context;

// ---------- Constructors ----------

  public RibbonControl()
  {
    // With no transform, an instance can be written only while sizeSet is false, because the size
    // branch dereferences transform.
    this.transform = null;
  }

  /**
   * The transform is kept for the object's lifetime because the field is final; clones share the
   * same reference.
   */
  public RibbonControl(MS2009CustomUiTransform transform)
  {
    this.transform = transform;
  }

// ---------- Read logic ----------

  @Override
  public final void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
  {
    // Only clears the pending flag; the cursor argument is not read, so the attribute fields keep
    // whatever values they already hold.
    unbindPending = false;
  }

// ---------- isModified ----------

  @Override
  public boolean isModified()
  {
    return modified;
  }

// ---------- unbind ----------

  @Override
  public final void unbind() throws java.io.IOException
  {
    // Without a pending request this is a no-op, so calling unbind repeatedly costs nothing.
    if (!unbindPending) return;
    // Cleared before writing, so a second call returns at once even if writeAttributes throws part
    // way through.
    unbindPending = false;
    // Works from the cursor stored by sendEvent rather than from a parameter, so sendEvent must
    // have run on this instance first; a fresh clone has a null context.
    net.solbero.core.xml.XmlCursor cur = context;
    // The ElementInfo at the cursor's current level is the record whose attributes get rewritten;
    // both locals read the same slot.
    net.solbero.core.xml.ElementInfo element = cur.levels[cur.elementLevel].element;         // pick up element data from cursor.levels
    net.solbero.core.xml.ElementInfo parent = cur.levels[cur.elementLevel].element;
    // Called on the element's buffer before writeAttributes appends the new attribute text to that
    // same buffer.
    cur.protectBuffer(element.buf);
    // The cursor and ElementInfo fill the lookup and resolver parameters; writeAttributes uses
    // neither and writes only into element.
    writeAttributes(cur,parent,element);
  }

// ---------- write (complex inline) ----------

  @Override
  public final void write(net.solbero.core.xml.TransformLookup transformState, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace ns, String name, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
  {
    // Starts a new element record; the name is then placed at offset 0 of element.buf.
    element.reset();
    element.elementOffset = 0;
    element.buf.append(name);
    // elementLength is the full buffer length after the append, which equals the name length only
    // if the buffer was empty after reset; for "button" it is 6.
    element.elementLength = element.buf.length();
    element.elementNamespace = ns;
    // Reference comparison: an element in the default namespace is written unprefixed, and
    // prefixOffset is left as reset left it.
    if (element.elementNamespace == element.defaultNamespace) {
      element.prefixLength = 0;
    }
    else {
      // The prefix is stored after the name in the same buffer; with name "button" and prefix "x",
      // prefixOffset is 6 and prefixLength is 1.
      String prefix = element.mapNamespace(element.elementNamespace,resolver);
      element.prefixOffset = element.buf.length();
      element.buf.append(prefix);
      element.prefixLength = element.buf.length() - element.prefixOffset;
    }
    // Attributes are appended after the name and prefix, so their offsets continue from the
    // current buffer length.
    writeAttributes(transformState,resolver,element);
  }

  /**
   * Emits attribute records in the fixed order of the blocks below, whatever order the flags were
   * set in. Each record lays out its value text first and then its name. Example: on an empty
   * buffer after a 6-character name, a label "Go" gives valueOffset 6 and valueLength 2, then
   * nameOffset 8 and nameLength 5.
   */
  public final void writeAttributes(net.solbero.core.xml.TransformLookup transformState, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
  {
    // attributeCount restarts at 0, so earlier records are overwritten from slot 0. The buffer is
    // not truncated, so new text lands after what it already holds and the offsets point at the
    // new copy.
    element.modified = true;
    element.attributeCount = 0;
    // Every block reassigns this local to element.buf, so all values and names share the element's
    // one buffer.
    StringBuffer buf = null;

    if (showImageSet) {
      // Slots are created lazily and reused on later writes, so AttributeInfo objects persist
      // across calls.
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      // Post-increment: the record fills slot attributeCount and the count moves on; with only
      // label and id set, they take slots 0 and 1 and the count ends at 2.
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      // Offsets are taken before each append and lengths after it, so each span covers exactly the
      // text just added.
      attr.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes the text "true" or "false".
      buf.append(showImage);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("showImage");
      attr.nameLength = buf.length() - attr.nameOffset;
      // Attributes are written unprefixed, with the unknown namespace marker rather than the
      // element's namespace.
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // The callback-style string attributes follow the same layout, with a null guard around the
    // value.
    if (getShowImageSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        // A null value appends nothing, so valueLength is 0 and the attribute is written with an
        // empty value.
        if (getShowImage != null) {
          buf.append(getShowImage);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getShowImage");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // image and imageMso are independent; both are written if both flags are true.
    if (imageSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (image != null) {
          buf.append(image);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("image");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (imageMsoSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (imageMso != null) {
          buf.append(imageMso);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("imageMso");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // getImage, like every getX block, writes the string field that has the same name as the
    // attribute.
    if (getImageSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getImage != null) {
          buf.append(getImage);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getImage");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // The tip attributes screentip, getScreentip, supertip and getSupertip follow in that fixed
    // order.
    if (screentipSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (screentip != null) {
          buf.append(screentip);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("screentip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (getScreentipSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getScreentip != null) {
          buf.append(getScreentip);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getScreentip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (supertipSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (supertip != null) {
          buf.append(supertip);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("supertip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (getSupertipSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getSupertip != null) {
          buf.append(getSupertip);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getSupertip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // The enabled value comes from the boolean field enabledValue and is never null, so its length
    // is 4 or 5.
    if (enabledSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(enabledValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("enabled");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (getEnabledSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getEnabled != null) {
          buf.append(getEnabled);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getEnabled");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // label and getLabel use the same null-to-empty rule as the other string attributes.
    if (labelSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (label != null) {
          buf.append(label);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("label");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (getLabelSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getLabel != null) {
          buf.append(getLabel);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getLabel");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // The attribute name is written exactly as the literal insertAfterMso; the same holds for each
    // of the three insert attributes that follow.
    if (insertAfterMsoSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (insertAfterMso != null) {
          buf.append(insertAfterMso);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("insertAfterMso");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (insertBeforeMsoSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (insertBeforeMso != null) {
          buf.append(insertBeforeMso);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("insertBeforeMso");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (insertAfterQSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (insertAfterQ != null) {
          buf.append(insertAfterQ);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("insertAfterQ");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (insertBeforeQSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (insertBeforeQ != null) {
          buf.append(insertBeforeQ);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("insertBeforeQ");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // Booleans written as text: visibleValue becomes "true" or "false" under the name "visible".
    if (visibleSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(visibleValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("visible");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (getVisibleSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getVisible != null) {
          buf.append(getVisible);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getVisible");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // keytip and getKeytip follow the same layout as the other string attributes.
    if (keytipSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (keytip != null) {
          buf.append(keytip);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("keytip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (getKeytipSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getKeytip != null) {
          buf.append(getKeytip);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getKeytip");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // showLabelValue is written as "showLabel", the last of the four plain boolean attributes.
    if (showLabelSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      buf.append(showLabelValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("showLabel");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (getShowLabelSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getShowLabel != null) {
          buf.append(getShowLabel);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getShowLabel");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // idValue is emitted under the name "id"; as with any string field, a null value still yields
    // id with an empty value when idSet is true.
    if (idSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (idValue != null) {
          buf.append(idValue);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("id");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // idQ is written independently of id; this code writes both if both flags are true.
    if (idQSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (idQValue != null) {
          buf.append(idQValue);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("idQ");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // tagValue is written as "tag".
    if (tagSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (tagValue != null) {
          buf.append(tagValue);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("tag");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // idMso follows tag and precedes onAction in the output order.
    if (idMsoSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (idMso != null) {
          buf.append(idMso);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("idMso");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // The onAction text is copied verbatim into the buffer; no escaping or checking is done here.
    if (onActionSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (onAction != null) {
          buf.append(onAction);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("onAction");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (descriptionSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (description != null) {
          buf.append(description);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("description");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    if (getDescriptionSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getDescription != null) {
          buf.append(getDescription);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getDescription");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // getPressed has no matching plain value field among those above, only the string that is
    // written under this name.
    if (getPressedSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getPressed != null) {
          buf.append(getPressed);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getPressed");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // The size attribute is the only one whose text comes from a converter instead of a field.
    if (sizeSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      // unmapEnumeration appends the text for sizeValue straight into buf, so valueLength is
      // measured across whatever it appended; this needs a non-null transform.
      transform.sizeType.unmapEnumeration(buf,sizeValue);
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("size");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

    // The last block: getSize closes the fixed order, and attributeCount now equals the number of
    // true flags.
    if (getSizeSet) {
      if (element.attributes[element.attributeCount] == null) element.attributes[element.attributeCount] = element.newAttribute();
      net.solbero.core.xml.ElementInfo.AttributeInfo attr = element.attributes[element.attributeCount++];
      attr.kind   = 0;
      buf = element.buf;
      attr.valueOffset = buf.length();
      {
        if (getSize != null) {
          buf.append(getSize);
        }
      }
      attr.valueLength = buf.length() - attr.valueOffset;
      attr.nameOffset = buf.length();
      buf.append("getSize");
      attr.nameLength = buf.length() - attr.nameOffset;
      attr.prefixLength = 0;
      attr.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
    }

  }

// ---------- clone ----------

  @Override
  public final Object clone()
  {
    try {
    // Object.clone copies every field, so the clone gets the same flags and value references and
    // the same transform.
    RibbonControl out = (RibbonControl) super.clone();
    out.context = null;                  // the clone does not share the cursor
    return out;
    }
    catch (CloneNotSupportedException e) {
      // Object.clone throws this only for classes that do not implement Cloneable, and this class
      // implements it.
      throw new Error("Can't happen???");
    }
  }

// ---------- setVariables ----------

  @Override
  public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
  {
  }

// ---------- eventing ----------

  @Override
  public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
  {
    // Storing the cursor here is what makes unbind and resolveRef usable later on this instance.
    this.context = context;
    net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    // Looks up the handler registered for the custom-UI namespace on this cursor; it may be null.
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if (handler != null) {
      ((CustomUiHandler3) handler).start(level.elementId,level.element,this);
      // The handler is recorded on the parse level only on this path; the fallback path leaves
      // namespaceHandler as it was.
      level.namespaceHandler = handler;
    } else {
      // With no namespace handler, the generic listener gets a plain startElement with the
      // ElementInfo and no reference to this object.
      context.eventHandler.startElement(level.element);
    }
  }


  /**
   * Mirrors sendEvent for the closing tag, but looks the handler up again instead of reading
   * level.namespaceHandler, and leaves context unchanged.
   */
  @Override
  public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
  {
    net.solbero.core.xml.ParseState level = context.levels[context.elementLevel];
    net.solbero.core.xml.ElementEventListener handler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.ms_2009_customui);
    if (handler != null) {
      ((CustomUiHandler3) handler).endRibbonControl(level.elementId,level.element);
    } else {
      // Generic fallback, matching the startElement sent by sendEvent when no handler was found.
      context.eventHandler.endElement(level.element);
    }
  }

// ---------- reference resolution ----------

  @Override
  public boolean resolveRef(net.solbero.core.xml.XmlCursor context, int childId, net.solbero.core.xml.StreamState state) throws java.io.IOException
  {
    // The cursor parameter, childId and state are not used; the stored cursor is reactivated
    // instead, so sendEvent must have set it.
    net.solbero.core.xml.XmlCursor cur = this.context;
    boolean handled = false;
    this.context = cur;
    this.context.makeActive();
    // Always false: this element reports every child reference as not handled.
    return handled;
  }

// ---------- moveNextChild ----------

  @Override
  public final int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException
  {
    // Reads on to this element's end only when the element one level up (elementLevel - 1) is not
    // empty and the cursor is deeper than level 2; otherwise the cursor is left where it is.
    if (!context.levels[context.elementLevel-1].element.elementEmpty && context.elementLevel > 2) {
      context.readElementEnd(false);
    }
    // Returns 0 in every case, so callers cannot tell from the result whether the end was read.
    return 0;
  }

}
