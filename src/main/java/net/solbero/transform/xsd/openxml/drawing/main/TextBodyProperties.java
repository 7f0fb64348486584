/*
 * Holds the attribute values of a text body properties element and drives the reading of its
 * children from a shared XmlCursor. Each attribute value sits next to a has-flag. appendAttributes
 * writes every flagged attribute into an ElementInfo's shared buffer, recording offsets and
 * lengths, and both write and unbind reuse it. sendEvent binds the cursor, and unbind and
 * resolveRef later read that bound cursor, so sendEvent must run before either of them.
 * moveNextChild is a state machine over child element kinds in a fixed order: optional 2994, then
 * one of 3139/3140/3141, then optional 2044, then one of 2045/2574, then optional 2001.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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
 * XML {@code CT_TextBodyProperties} complex type transform.
 */
public final class TextBodyProperties implements Cloneable, CursorState {

  // lookup transform
  final DrawingMainTransform transform;
    
  // read state
  public boolean pending;
    
  // modification flag
  public boolean modified;
  private boolean initialized = false;
    
  // attributes
  public int vert;
  /**
   * Each value field is paired with a has-flag like this one. appendAttributes reads only the flag
   * to decide whether the attribute is emitted, so setting a value without setting its flag writes
   * nothing.
   */
  public boolean hasVert;
  public int wrap;
  public boolean hasWrap;
  /**
   * The four inset values are kept as raw strings and written verbatim. A set flag with a null
   * string still emits the attribute with an empty value of length 0.
   */
  public String lIns;
  public boolean hasLIns;
  public String tIns;
  public boolean hasTIns;
  public String rIns;
  public boolean hasRIns;
  public String bIns;
  public boolean hasBIns;
    
  /**
   * The overflow, vert, wrap and anchor ints are enumeration codes. On output the matching mapper
   * on transform turns them back into text, unlike rot, numCol and spcCol, which are written as
   * plain decimal numbers.
   */
  public int vertOverflow;
  public boolean hasVertOverflow;
  public int horzOverflow;
  public boolean hasHorzOverflow;
  public int numCol;
  public boolean hasNumCol;
  public int spcCol;
  public boolean hasSpcCol;
  public boolean fromWordArt;
  public boolean hasFromWordArt;
  public boolean anchorCtr;
  public boolean hasAnchorCtr;
  public boolean upright;
  public boolean hasUpright;
  public boolean compatLnSpc;
  public boolean hasCompatLnSpc;
    
  public boolean rtlCol;
  public boolean hasRtlCol;
  public int anchor;
  public boolean hasAnchor;
    
  public int rot;
  public boolean hasRot;
  public boolean spcFirstLastPara;
  public boolean hasSpcFirstLastPara;
  public boolean forceAA;
  public boolean hasForceAA;
    
  // parse state
  public XmlCursor parseState;

  /**
   * The transform supplies the enumeration mappers used in appendAttributes and the child types
   * handed to setupElement in moveNextChild.
   */
  public TextBodyProperties(DrawingMainTransform transform) {
    this.transform = transform;
  }


  /**
   * Leaves transform null. Such an instance can't emit vert, wrap, vertOverflow, horzOverflow or
   * anchor, or parse children, because those paths dereference transform.
   */
  public TextBodyProperties() {
    this.transform = null;
  }


  @Override
  public final void readData(XmlCursor parseState) throws IOException {
    // Only clears pending; the cursor argument is not read here, so the attribute fields keep
    // whatever values they held before.
    pending = false;
  }


  @Override
  public boolean isModified() {
    // Reports the public modified field as is; nothing in this class sets it.
    return modified;
  }


  @Override
  public final void unbind() throws IOException {
    // Acts only while pending is true and clears the flag first, so a second unbind call does
    // nothing. It relies on parseState having been bound by sendEvent.
    if (pending) {
      pending = false;
      // Both element references come from the element at the cursor's current level. Its buffer is
      // protected before attributes are appended to it.
      ElementInfo elementInfo = parseState.levels[parseState.elementLevel].element;
      ElementInfo definitionInfo = parseState.levels[parseState.elementLevel].element;
      parseState.protectBuffer(elementInfo.buf);
      // Rebuilds the attribute list of the current element from this object's fields, replacing
      // what was parsed.
      appendAttributes(parseState, definitionInfo, elementInfo);
    }
  }


  /**
   * Serialises the element name, an optional namespace prefix and then the attributes into
   * elementInfo.buf. The result is a compact layout where every part is located by an offset and a
   * length rather than by separate strings.
   */
  @Override
  public final void write(
      TransformLookup transformLookup,
      NamespaceResolver nsResolver,
      XmlNamespace namespace,
      String name,
      ElementInfo elementInfo) throws IOException {

    // initialise element defaults
    elementInfo.reset();

    // write element name
    elementInfo.elementOffset = 0;
    // elementOffset is fixed at 0, so the recorded span is right only when reset leaves the buffer
    // empty. A four-character name then gives elementLength 4.
    elementInfo.buf.append(name);
    elementInfo.elementLength = elementInfo.buf.length();

    // write element namespace
    elementInfo.elementNamespace = namespace;

    // This is a reference comparison. When the namespace is the same object as the default, no
    // prefix is written and prefixLength stays 0.
    if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
      elementInfo.prefixLength = 0;
    }else{
      // The prefix returned by mapNamespace is appended directly after the name. For a
      // four-character name and a two-character prefix, prefixOffset is 4 and prefixLength is 2.
      String nsPrefix = elementInfo.mapNamespace(elementInfo.elementNamespace, nsResolver);
      elementInfo.prefixOffset = elementInfo.buf.length();
      elementInfo.buf.append(nsPrefix);
      elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
    }

    // write attributes
    appendAttributes(transformLookup, nsResolver, elementInfo);
  }


  /**
   * Clears the attribute count and then appends each flagged attribute in a fixed order: rot,
   * spcFirstLastPara, vertOverflow, horzOverflow, vert, wrap, the four insets, numCol, spcCol,
   * rtlCol, fromWordArt, anchor, anchorCtr, forceAA, upright, compatLnSpc. For each attribute the
   * value is appended before the name, and both spans are recorded on a reused AttributeInfo slot.
   */
  public final void appendAttributes(
      TransformLookup transformLookup,
      NamespaceResolver nsResolver,
      ElementInfo elementInfo) throws IOException {

    // modified & invalidated attr list
    boolean newAttrs = true;
    // Always marks the attribute list as changed, even when no flag is set and the count ends at
    // 0.
    elementInfo.modified = newAttrs;
    
    // reset attribute count
    elementInfo.attributeCount = 0;

    // write each attribute that is set
    if (hasRot) {
      // Slots in the attributes array are reused across calls and allocated only the first time an
      // index is reached. A slot may therefore still hold values from an earlier write until the
      // fields below overwrite them.
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      // The count is advanced before the slot is filled, so the slot index equals the number of
      // attributes emitted so far. With only hasRot and hasVert set, rot takes slot 0 and vert
      // takes slot 1.
      elementInfo.attributeCount++;

      // The same kind value 0 is set for every attribute written here.
      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      // StringBuffer.append(int) writes the decimal form. For rot 90, valueOffset is the buffer
      // length before the call and valueLength comes out as 2.
      buf.append(rot);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      // The name follows its value in the buffer, so nameOffset equals valueOffset plus
      // valueLength for each attribute.
      buf.append("rot");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      // Attributes are written without a prefix and with unknownNamespace, so none of them is
      // namespace-qualified on output.
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasSpcFirstLastPara) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      // StringBuffer.append(boolean) writes "true" or "false", giving a valueLength of 4 or 5. The
      // same holds for every boolean attribute below.
      buf.append(spcFirstLastPara);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("spcFirstLastPara");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasVertOverflow) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      // The mapper appends the text for the stored code directly into the buffer, and the span is
      // measured from the buffer length before and after the call. This needs a non-null
      // transform.
      transform.vertOverflowMapper.unmapEnumeration(buf, vertOverflow);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("vertOverflow");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasHorzOverflow) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      transform.horzOverflowMapper.unmapEnumeration(buf, horzOverflow);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("horzOverflow");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasVert) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      // Same mapper pattern as the overflow attributes; vert and wrap each use their own mapper
      // from transform.
      transform.vertMapper.unmapEnumeration(buf, vert);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("vert");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasWrap) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      transform.wrapMapper.unmapEnumeration(buf, wrap);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("wrap");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasLIns) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      // The null check lets a flagged but null inset produce an empty value. valueLength is then 0
      // and the name starts at valueOffset.
      if (lIns != null) {
        buf.append(lIns);
      }
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("lIns");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasTIns) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      if (tIns != null) {
        buf.append(tIns);
      }
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("tIns");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasRIns) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      if (rIns != null) {
        buf.append(rIns);
      }
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("rIns");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasBIns) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      if (bIns != null) {
        buf.append(bIns);
      }
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("bIns");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasNumCol) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      // numCol and spcCol are emitted as plain decimal ints without any range check.
      buf.append(numCol);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("numCol");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasSpcCol) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      buf.append(spcCol);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("spcCol");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasRtlCol) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      buf.append(rtlCol);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("rtlCol");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasFromWordArt) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      buf.append(fromWordArt);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("fromWordArt");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasAnchor) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      // anchor is an enumeration code like vert, so its text comes from anchorMapper rather than a
      // direct append.
      transform.anchorMapper.unmapEnumeration(buf, anchor);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("anchor");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasAnchorCtr) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      buf.append(anchorCtr);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("anchorCtr");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasForceAA) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      // forceAA, upright and compatLnSpc are the last three booleans, so when they are set they
      // take the highest slot indexes.
      buf.append(forceAA);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("forceAA");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasUpright) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      buf.append(upright);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("upright");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }

    if (hasCompatLnSpc) {
      if (elementInfo.attributes[elementInfo.attributeCount] == null) {
        // add new attribute object to list if it doesn't exist
        elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
      }

      AttributeInfo attrInfo = elementInfo.attributes[elementInfo.attributeCount];
      elementInfo.attributeCount++;

      attrInfo.kind = 0;
      StringBuffer buf = elementInfo.buf;

      // write attr value
      attrInfo.valueOffset = buf.length();
      // compatLnSpc is the final attribute in the fixed output order.
      buf.append(compatLnSpc);
      attrInfo.valueLength = buf.length() - attrInfo.valueOffset;

      // write attr name
      attrInfo.nameOffset = buf.length();
      buf.append("compatLnSpc");
      attrInfo.nameLength = buf.length() - attrInfo.nameOffset;

      // write attr namespace
      attrInfo.prefixLength = 0;
      attrInfo.namespace = XmlNamespace.unknownNamespace;
    }    
  }

    
  /**
   * Clone the transform object
   */
  @Override
  public final Object clone() {
    // Object.clone makes a shallow copy. The copy shares transform and the inset strings and
    // copies every primitive field and has-flag.
    try {
      TextBodyProperties copy = (TextBodyProperties)super.clone();
      // The copy is detached from the cursor, so unbind or resolveRef on the copy needs a fresh
      // sendEvent first.
      copy.parseState = null;
      return copy;
    }catch(CloneNotSupportedException ex) {
      // The class implements Cloneable, so super.clone never throws here.
      throw new Error("Can't happen???");
    }
  }
    

  @Override
  public void setVariables(XmlCursor parseState) throws IOException {
  }


  @Override
  public final void sendEvent(XmlCursor parseState) throws IOException {
    // Binds the cursor. unbind and resolveRef later read this field instead of taking a cursor
    // argument.
    this.parseState = parseState;
        
    ParseState level = parseState.levels[parseState.elementLevel];
    // When a handler is registered for the drawing-main namespace, it must be a
    // DrawingMainHandler, because the cast below fails for any other type.
    ElementEventListener nsHandler = parseState.getEventHandler(XmlNamespace.openxml_drawing_main);

    if (nsHandler != null) {
      // handler exists for namespace
      ((DrawingMainHandler)nsHandler).handle(level.elementId, level.element, this);
      // Records the handler on the level so it is associated with this element for the rest of its
      // processing.
      level.namespaceHandler = nsHandler;
    }else{
      // send start element event
      parseState.eventHandler.startElement(level.element);
    }
  }


  @Override
  public final void sendEndEvent(XmlCursor parseState) throws IOException {
    ParseState level = parseState.levels[parseState.elementLevel];
    // The end event takes the same branch as sendEvent. When a namespace handler exists it
    // receives enterTextBodyProperties; otherwise the generic endElement is sent.
    ElementEventListener nsHandler = parseState.getEventHandler(XmlNamespace.openxml_drawing_main);

    if (nsHandler != null) {
      // send end element to the namespace handler
      ((DrawingMainHandler)nsHandler).enterTextBodyProperties(level.elementId, level.element);
    }else{
      // send end element event
      parseState.eventHandler.endElement(level.element);
    }
  }


  @Override
  public boolean resolveRef(XmlCursor parseState, int refId, StreamState streamState) throws IOException {
    // Works only on the cursor bound by sendEvent. refId and streamState are not consulted.
    XmlCursor boundState = this.parseState;
    boolean found = false;

    // reactivate the bound cursor
    this.parseState = boundState;
    // Makes the bound cursor active again before returning.
    this.parseState.makeActive();
        
    // found is never set, so this method always returns false.
    return found;
  }


  @Override
  public final int moveNextChild(XmlCursor parseState) throws IOException {

    // A negative value means no decision yet, and the loop runs until a state produces a
    // non-negative result. Zero signals that there are no more children.
    int nextState = -1;
    ParseState level = parseState.levels[parseState.elementLevel];
    // Reads the parent level, so the cursor must be at element level 1 or deeper.
    ParseState levelP = parseState.levels[parseState.elementLevel - 1];

    // An empty parent element has no children, so the method returns 0 without reading anything.
    if (levelP.element.elementEmpty) {
      // detect empty elements
      return 0;
    }
        
    // Reads the next element, passing the transform and the three codes that are also given to
    // every invalidElement call. A null result ends the children with 0.
    ElementInfo element = parseState.readElementWithMC(transform, false, 9275, 9276, 9277);
    if (element == null) {
      return 0;
    }
        
    level.inPreorder = false;

    // Each pass of the loop inspects the current element against level.elementState. A state
    // either advances to another state, replaces the element through invalidElement and retries,
    // or sets nextState to leave the loop.
    while(nextState < 0) {

      switch (level.elementState) {
      // End state: anything other than NOELEMENT is handed to invalidElement and the loop retries
      // with its result. Only the real end of the element yields 0.
      case 0:
        // check for the end element event
        if (element != ElementInfo.NOELEMENT) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }

        // move to terminating state
        nextState = 0;
        continue;

      // The recovery fields are set before falling into the first optional-element check.
      case 1:
        // setup state recovery
        level.recoveryState = 2;
        level.recoveryIndex = 0;

      // no break
      case 2:
      // States 1 to 3 test for the optional 2994 element. Any other kind restores elementIndex
      // from saveCount2 and goes to state 4 without consuming the element.
      case 3:
        // check for the optional element 2994
        if (element.elementKind != 2994) {
          // skip to next state
          level.elementIndex = level.saveCount2;
          level.elementState = 4;
          continue;
        }
        
        // If the end arrives here, a warning with the full path is logged when a logger is
        // present, the scrub context is marked as having invalid XML, and the machine moves to the
        // end state.
        if (element == ElementInfo.NOELEMENT) {
          if (parseState.hasLogger()) {
            parseState.getLogger().logWarning("The element '" + parseState.getFullPath() + "' ended invalidly");
          }
          if (parseState.hasScrubContext()) {
            parseState.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        
        if (element.elementKind != 2994) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        // An element of the right kind that is not qualified is still treated as invalid and
        // passed to invalidElement.
        if (!element.qualified) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }

        // move to child state
        level.elementState = 4;
        // elementState is set to 4 before setupElement, so after the child is done the next call
        // resumes at the autofit choice.
        nextState = parseState.setupElement(2994, transform.presetTextShapeType);
        continue;

      case 4:
        // For example, a 3140 element maps to state 6, and anything else maps to 8, which skips
        // the choice altogether.
        level.elementState = selectFirstChildState(parseState, element);
        continue;
        
      case 5:
        // check for element 3139
        if (element == ElementInfo.NOELEMENT) {
          if (parseState.hasLogger()) {
            parseState.getLogger().logWarning("The element '" + parseState.getFullPath() + "' ended invalidly");
          }
          if (parseState.hasScrubContext()) {
            parseState.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }

        // States 5 to 7 each accept exactly one kind; they are reached only through state 4, which
        // already matched the kind.
        if (element.elementKind != 3139) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        if (!element.qualified) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        // move to child state
        level.elementState = 8;
        // All three autofit branches continue at state 8 once their child is set up.
        nextState = parseState.setupElement(3139, transform.textNoAutofitType);
        continue;

      case 6:
        // check for element 3140
        if (element == ElementInfo.NOELEMENT) {
          if (parseState.hasLogger()) {
            parseState.getLogger().logWarning("The element '" + parseState.getFullPath() + "' ended invalidly");
          }
          if (parseState.hasScrubContext()) {
            parseState.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }

        if (element.elementKind != 3140) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        if (!element.qualified) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        // move to child state
        level.elementState = 8;
        nextState = parseState.setupElement(3140, transform.textNormalAutofitType);
        continue;

      case 7:
        // check for element 3141
        if (element == ElementInfo.NOELEMENT) {
          if (parseState.hasLogger()) {
            parseState.getLogger().logWarning("The element '" + parseState.getFullPath() + "' ended invalidly");
          }
          if (parseState.hasScrubContext()) {
            parseState.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }

        if (element.elementKind != 3141) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        if (!element.qualified) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        // move to child state
        level.elementState = 8;
        nextState = parseState.setupElement(3141, transform.textShapeAutofitType);
        continue;

      // Optional 2044 follows the same pattern as state 3: a mismatch restores the index and moves
      // to state 9.
      case 8:
        // check for the optional element 2044
        if (element.elementKind != 2044) {
          // skip to next state
          level.elementIndex = level.saveCount2;
          level.elementState = 9;
          continue;
        }
        
        if (element == ElementInfo.NOELEMENT) {
          if (parseState.hasLogger()) {
            parseState.getLogger().logWarning("The element '" + parseState.getFullPath() + "' ended invalidly");
          }
          if (parseState.hasScrubContext()) {
            parseState.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        
        if (element.elementKind != 2044) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        if (!element.qualified) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        // move to child state
        level.elementState = 9;
        nextState = parseState.setupElement(2044, transform.scene3DType);
        continue;

      case 9:
        // Picks 10 for kind 2045, 11 for kind 2574, and otherwise 12, so neither of the two is
        // required.
        level.elementState = selectSecondChildState(parseState, element);
        continue;
        
      case 10:
        // check for element 2045
        if (element == ElementInfo.NOELEMENT) {
          if (parseState.hasLogger()) {
            parseState.getLogger().logWarning("The element '" + parseState.getFullPath() + "' ended invalidly");
          }
          if (parseState.hasScrubContext()) {
            parseState.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }

        if (element.elementKind != 2045) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        if (!element.qualified) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        // move to child state
        level.elementState = 12;
        nextState = parseState.setupElement(2045, transform.shape3DType);
        continue;

      case 11:
        // check for element 2574
        if (element == ElementInfo.NOELEMENT) {
          if (parseState.hasLogger()) {
            parseState.getLogger().logWarning("The element '" + parseState.getFullPath() + "' ended invalidly");
          }
          if (parseState.hasScrubContext()) {
            parseState.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }

        if (element.elementKind != 2574) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        if (!element.qualified) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        // move to child state
        level.elementState = 12;
        nextState = parseState.setupElement(2574, transform.flatTextType);
        continue;

      // The last optional element. A mismatch goes straight to the end state, where any leftover
      // element is reported through invalidElement.
      case 12:
        // check for the optional element 2001
        if (element.elementKind != 2001) {
          // skip to end state
          level.elementIndex = level.saveCount2;
          level.elementState = 0;
          continue;
        }
        
        if (element == ElementInfo.NOELEMENT) {
          if (parseState.hasLogger()) {
            parseState.getLogger().logWarning("The element '" + parseState.getFullPath() + "' ended invalidly");
          }
          if (parseState.hasScrubContext()) {
            parseState.getScrubContext().hasInvalidXML = true;
          }
          level.elementState = 0;
          continue;
        }
        
        if (element.elementKind != 2001) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        if (!element.qualified) {
          element = parseState.invalidElement(element, 9275, 9276, 9277);
          continue;
        }
        
        // move to child state
        level.elementState = 0;
        // elementState is set to 0 first, so the call after this child returns checks for the end
        // of the element.
        nextState = parseState.setupElement(2001, transform.officeArtExtensionListType);
        continue;
      
      default:
        // Any state number outside 0 to 12 falls back to the end state, where leftover elements
        // are treated as invalid.
        parseState.levels[parseState.elementLevel].elementState = 0;
        continue;
      }
    }
    // The result of setupElement for the selected child, or 0 once the element has ended.
    return nextState;
  }

  /**
   * Maps the current element kind to the state that will consume it. Kinds 3139, 3140 and 3141
   * give states 5, 6 and 7, and any other kind gives 8. The cursor argument is not used.
   */
  private int selectFirstChildState(XmlCursor parseState, ElementInfo element) throws IOException {
    switch (element.elementKind) {
    case 3139:
      return 5;
    case 3140:
      return 6;
    case 3141:
      return 7;
    default:
      return 8;
    }
  }

  /**
   * Same mapping idea for the second choice: kind 2045 gives state 10, kind 2574 gives state 11,
   * and anything else gives state 12, the optional 2001 check.
   */
  private int selectSecondChildState(XmlCursor parseState, ElementInfo element) throws IOException {
    switch (element.elementKind) {
    case 2045:
      return 10;
    case 2574:
      return 11;
    default:
      return 12;
    }
  }
    

}
