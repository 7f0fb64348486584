/*
 * Holds the attribute values of a form-control properties element and turns them back into element
 * and attribute records in an ElementInfo buffer. Each attribute is a value field plus a has-flag;
 * writeAttributes emits one attribute per set flag, in field order, while write first lays down
 * the element name and any prefix. sendEvent binds the current XmlCursor to this object and passes
 * it to a SheetMainHandler2 when one is registered for the namespace. unbind later rewrites the
 * bound element's attributes if pending is set. moveNextChild walks the allowed children with a
 * small state machine kept in the cursor's ParseState.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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
 * Copies made with clone share every value field but drop the bound cursor, so a copy must be
 * rebound through sendEvent before unbind or resolveRef can use it.
 */
public final class FormControlProperties implements Cloneable, CursorState
{
   /**
    * Supplies the enumeration converters used by writeAttributes and the child types used by
    * moveNextChild; null when built with the no-argument constructor.
    */
   final MS2009SheetMainTransform transform;
   /**
    * Gate for unbind: it rewrites attributes only while this is true and clears it first, so a
    * repeated unbind does nothing; readData also clears it.
    */
   public boolean pending;
   /**
    * Reported by isModified; nothing in this class sets it.
    */
   public boolean modified;
   
   private boolean defaultFlag = false;
   
   
   /**
    * Each value field is paired with a has-flag; only the flag decides whether writeAttributes
    * emits the attribute, and the value is ignored while the flag is false. Int values of the
    * enumeration attributes are codes that the transform's type converters turn back into text.
    */
   public int objectTypeValue;
   public boolean hasObjectType;
   
   public int checkedValue;
   public boolean hasChecked;
   
   public boolean coloredValue;
   public boolean hasColored;
   
   public long dropLinesValue;
   public boolean hasDropLines;
   
   public int dropStyleValue;
   public boolean hasDropStyle;
   
   public long dxValue;
   public boolean hasDx;
   
   public boolean firstButtonValue;
   public boolean hasFirstButton;
   
   /**
    * String-valued attributes may be null with the flag set; writeAttributes then emits the
    * attribute with an empty value.
    */
   public String fmlaGroupValue;
   public boolean hasFmlaGroup;
   
   public String fmlaLinkValue;
   public boolean hasFmlaLink;
   
   public String fmlaRangeValue;
   public boolean hasFmlaRange;
   
   public String fmlaTxbxValue;
   public boolean hasFmlaTxbx;
   
   public boolean horizValue;
   public boolean hasHoriz;
   
   public long incValue;
   public boolean hasInc;
   
   public boolean lockTextValue;
   public boolean hasLockText;
   
   public long maxValue;
   public boolean hasMax;
   
   public long minValue;
   public boolean hasMin;
   
   public String multiSelValue;
   public boolean hasMultiSel;
   
   public boolean noThreeDValue;
   public boolean hasNoThreeD;
   
   public long pageValue;
   public boolean hasPage;
   
   public long selValue;
   public boolean hasSel;
   
   public int selTypeValue;
   public boolean hasSelType;
   
   public long valValue;
   public boolean hasVal;
   
   public long widthMinValue;
   public boolean hasWidthMin;
   
   public int editValValue;
   public boolean hasEditVal;
   
   public boolean multiLineValue;
   public boolean hasMultiLine;
   
   public boolean verticalBarValue;
   public boolean hasVerticalBar;
   
   public boolean passwordEditValue;
   public boolean hasPasswordEdit;
   /**
    * Cursor stored by sendEvent; unbind and resolveRef read it, and clone sets it to null in the
    * copy.
    */
   public XmlCursor reader;
   
   
   /**
    * Binds to the transform whose enumeration converters and child types the other methods look
    * up.
    */
   public FormControlProperties(MS2009SheetMainTransform transform) {
      this.transform = transform;
   }
   
   /**
    * Leaves transform null, so writeAttributes throws NullPointerException if any of objectType,
    * checked, dropStyle, selType or editVal is flagged, and moveNextChild dereferences transform
    * once it reaches a child.
    */
   public FormControlProperties() {
      this.transform = null;
   }
   
   
   /**
    * Reads nothing from the cursor; it only clears pending, so a later unbind leaves the element
    * untouched.
    */
   @Override
   public final void readData(XmlCursor in) throws IOException {
      pending = false;
   }
   
   @Override
   public boolean isModified() {
      return modified;
   }
   
   /**
    * Uses the stored reader field, not a parameter, so sendEvent must have run first.
    */
   @Override
   public final void unbind() throws IOException {
      XmlCursor in;
      
      if (!pending)
         return;
      pending = false;
      in = reader;
      // Both names refer to the same element record at the cursor's current level, so its
      // attributes are rebuilt onto that record.
      ElementInfo elem = in.levels[in.elementLevel].element;
      ElementInfo attrs = in.levels[in.elementLevel].element;
      // Called on the element's buffer before writeAttributes appends attribute text to it.
      in.protectBuffer(elem.buf);
      writeAttributes(in, attrs, elem);
   }
   
   @Override
   public final void write(TransformLookup writeTo, NamespaceResolver out, XmlNamespace ns, String name, ElementInfo elem) throws IOException {
      // Resets the record and places the name at offset 0; the name's length is taken as the whole
      // buffer length, which equals the name's length only when the buffer is empty at that point.
      elem.reset();
      elem.elementOffset = 0;
      elem.buf.append(name);
      elem.elementLength = elem.buf.length();
      elem.elementNamespace = ns;
      // When the target namespace is the record's default, no prefix is stored; otherwise the
      // prefix chosen by mapNamespace for the resolver is appended right after the name, with its
      // offset and length recorded.
      if (elem.elementNamespace == elem.defaultNamespace) {
         elem.prefixLength = 0;
      } else {
         String prefix = elem.mapNamespace(elem.elementNamespace, out);
         elem.prefixOffset = elem.buf.length();
         elem.buf.append(prefix);
         elem.prefixLength = elem.buf.length() - elem.prefixOffset;
      }
      // Attribute text is appended after the name and any prefix in the same buffer.
      writeAttributes(writeTo, out, elem);
   }
   
   /**
    * Rebuilds the attribute list from the has-flags; the buffer is not cleared, so each value and
    * name go after whatever it already holds. From an empty buffer with dx set to 5 and horiz set
    * to false: dx gets valueOffset 0, length 1, nameOffset 1, length 2; horiz gets valueOffset 3,
    * length 5, nameOffset 8, length 5; the buffer reads 5dxfalsehoriz and attributeCount is 2.
    */
   public final void writeAttributes(TransformLookup writeTo, NamespaceResolver out, ElementInfo attrs) throws IOException {
      attrs.modified = true;
      // Starting the count at zero drops earlier entries while keeping their slot objects for
      // reuse; the attributes array needs one slot per set flag, up to 27, or the index throws
      // ArrayIndexOutOfBoundsException.
      attrs.attributeCount = 0;
      if (hasObjectType) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         // A slot object is created only when the array entry is null, so repeated writes reuse
         // the same AttributeInfo objects.
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         // The value is appended before the name, each with its own offset and length; every
         // attribute here gets kind 0, a zero-length prefix and unknownNamespace.
         attr.valueOffset = sbuf.length();
         // The int code is converted to text by the transform's objectKindType; checked,
         // dropStyle, seltype and editVal follow the same pattern with their own converters.
         transform.objectKindType.unmapEnumeration(sbuf, objectTypeValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("objectType");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasChecked) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         transform.checkedType.unmapEnumeration(sbuf, checkedValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("checked");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasColored) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         // StringBuffer.append(boolean) writes true or false; the long-valued attributes are
         // written in decimal.
         sbuf.append(coloredValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("colored");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasDropLines) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(dropLinesValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("dropLines");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasDropStyle) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         transform.dropStyleType.unmapEnumeration(sbuf, dropStyleValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("dropStyle");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasDx) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(dxValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("dx");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasFirstButton) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(firstButtonValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("firstButton");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasFmlaGroup) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         // A null string leaves the value empty: valueLength becomes 0 but the name is still
         // written.
         if (fmlaGroupValue != null) {
            sbuf.append(fmlaGroupValue);
         }
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("fmlaGroup");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasFmlaLink) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         if (fmlaLinkValue != null) {
            sbuf.append(fmlaLinkValue);
         }
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("fmlaLink");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasFmlaRange) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         if (fmlaRangeValue != null) {
            sbuf.append(fmlaRangeValue);
         }
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("fmlaRange");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasFmlaTxbx) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         if (fmlaTxbxValue != null) {
            sbuf.append(fmlaTxbxValue);
         }
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("fmlaTxbx");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasHoriz) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(horizValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("horiz");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasInc) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(incValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("inc");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasLockText) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(lockTextValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("lockText");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasMax) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(maxValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("max");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasMin) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(minValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("min");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasMultiSel) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         if (multiSelValue != null) {
            sbuf.append(multiSelValue);
         }
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("multiSel");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasNoThreeD) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(noThreeDValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("noThreeD");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasPage) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(pageValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("page");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasSel) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(selValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("sel");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasSelType) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         transform.selectionKindType.unmapEnumeration(sbuf, selTypeValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         // The attribute name written is seltype in lower case, although the field is
         // selTypeValue.
         sbuf.append("seltype");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasVal) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(valValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("val");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasWidthMin) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(widthMinValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("widthMin");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasEditVal) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         transform.editValidationType.unmapEnumeration(sbuf, editValValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("editVal");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasMultiLine) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(multiLineValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("multiLine");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasVerticalBar) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(verticalBarValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("verticalBar");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
      if (hasPasswordEdit) {
         ElementInfo.AttributeInfo attr; StringBuffer sbuf;
         if (attrs.attributes[attrs.attributeCount] == null)
            attrs.attributes[attrs.attributeCount] = attrs.newAttribute();
         attr = attrs.attributes[attrs.attributeCount++];
         attr.kind = 0;
         sbuf = attrs.buf;
         attr.valueOffset = sbuf.length();
         sbuf.append(passwordEditValue);
         attr.valueLength = sbuf.length() - attr.valueOffset;
         attr.nameOffset = sbuf.length();
         sbuf.append("passwordEdit");
         attr.nameLength = sbuf.length() - attr.nameOffset;
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }
   }
   
   /**
    * Shallow copy through Object.clone; CloneNotSupportedException cannot occur because the class
    * implements Cloneable.
    */
   @Override
   public final Object clone() {
      try {
         FormControlProperties result = (FormControlProperties) super.clone();
         result.reader = null;
         return result;
      } catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }
   }
   
   @Override
   public void setVariables(XmlCursor in) throws IOException {
   }
   
   /**
    * Binds the cursor for later unbind and resolveRef, then reports the element start either to a
    * handler registered for the ms_2009_sheet_main namespace, which receives this object, or to
    * the cursor's generic event handler.
    */
   @Override
   public final void sendEvent(XmlCursor in) throws IOException {
      this.reader = in;
      ParseState state = in.levels[in.elementLevel];
      ElementEventListener listener = in.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      // A registered listener is cast to SheetMainHandler2; a listener of any other type for this
      // namespace fails with ClassCastException.
      if (listener != null) {
         ((SheetMainHandler2) listener).handle(state.elementId, state.element, this);
         state.namespaceHandler = listener;
      } else {
         in.eventHandler.startElement(state.element);
      }
   }
   
   /**
    * Mirrors sendEvent for the element's end with the same handler lookup; it does not touch the
    * stored cursor.
    */
   @Override
   public final void sendEndEvent(XmlCursor in) throws IOException {
      ParseState state = in.levels[in.elementLevel];
      ElementEventListener listener = in.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      if (listener != null) {
         ((SheetMainHandler2) listener).endFormControlProperties(state.elementId, state.element);
      } else {
         in.eventHandler.endElement(state.element);
      }
   }
   
   /**
    * Ignores in, index and state and always returns false; reader must be non-null, which holds
    * only after sendEvent and not in a fresh clone.
    */
   @Override
   public boolean resolveRef(XmlCursor in, int index, StreamState state) throws IOException {
      // reactivates the cursor this element was bound to, not the one passed in
      XmlCursor current = reader;
      boolean d = false;
      reader = current;
      reader.makeActive();
      return d;
   }
   
   /**
    * Returns 0 when there is no further child, otherwise the value from setupElement for the
    * accepted child. The parameter shadows the reader field, so only the cursor passed in is used
    * here.
    */
   @Override
   public final int moveNextChild(XmlCursor reader) throws IOException {
      int value = -1;
      ParseState state = reader.levels[reader.elementLevel];
      
      // The empty flag is read at the level below the current one; when it is set there are no
      // children and the method returns 0 at once.
      if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
         return 0;
      // The same three numbers are passed unchanged to invalidElement whenever a child is rejected
      // below.
      ElementInfo attr = reader.readElementWithMC(transform, false, 12363, 12364, 12365);
      // A null result also means there is no further child.
      if (attr == null) return 0;
      state.inPreorder = false;
      // states 1-3 expect the optional child 2277, state 4 the optional extension list 2010
      while (value < 0) {
         switch (state.elementState) {
         // State 0 accepts only the end of the children: the NOELEMENT marker returns 0, and any
         // other element goes to invalidElement, whose result is tested again in state 0.
         case 0: 
            if (attr != ElementInfo.NOELEMENT) {
               attr = reader.invalidElement(attr, 12363, 12364, 12365);
               continue;
            }
            value = 0;
            continue;
         // State 1 sets the recovery fields and then shares the child check with states 2 and 3
         // after the switch.
         case 1: 
            state.recoveryState = 2;
            state.recoveryIndex = 0;
            break;
         case 2: 
         case 3: 
            break;
         case 4: 
            // Any element kind other than 2010 resets elementIndex to saveCount2 and falls back to
            // state 0, which then either ends the children or rejects the element.
            if (attr.elementKind != 2010) {
               state.elementIndex = state.saveCount2;
               state.elementState = 0;
               continue;
            }
            if (attr == ElementInfo.NOELEMENT) {
               if (reader.hasLogger())
                  reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
               if (reader.hasScrubContext())
                  reader.getScrubContext().hasInvalidXML = true;
               state.elementState = 0;
               continue;
            }
            if (attr.elementKind != 2010) {
               attr = reader.invalidElement(attr, 12363, 12364, 12365);
               continue;
            }
            // An unqualified element of the right kind is still rejected.
            if (!attr.qualified) {
               attr = reader.invalidElement(attr, 12363, 12364, 12365);
               continue;
            }
            state.elementState = 0;
            // The foreign extension-list type is looked up once and cached on the transform, so
            // every instance sharing that transform reuses it.
            if (transform.spareType26 == null)
               transform.spareType26 = reader.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
            value = reader.setupElement(2010, transform.spareType26);
            continue;
         // An unknown state is reset to 0 and the loop tries again.
         default: 
            reader.levels[reader.elementLevel].elementState = 0;
            continue;
         }
         // A child other than 2277 is not rejected here: elementIndex is reset to saveCount2 and
         // the same element is retried in state 4, where it may still match the extension list.
         if (attr.elementKind != 2277) {
            state.elementIndex = state.saveCount2;
            state.elementState = 4;
            continue;
         }
         if (attr == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
               reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
            if (reader.hasScrubContext())
               reader.getScrubContext().hasInvalidXML = true;
            state.elementState = 0;
            continue;
         }
         if (attr.elementKind != 2277) {
            attr = reader.invalidElement(attr, 12363, 12364, 12365);
            continue;
         }
         if (!attr.qualified) {
            attr = reader.invalidElement(attr, 12363, 12364, 12365);
            continue;
         }
         // Accepting the child moves the state to 4, so the next call only looks for the extension
         // list. Trace: in state 1 with a qualified 2277 child, the recovery fields are set, the
         // kind check passes, the state becomes 4 and setupElement's result is returned; a
         // following call meeting a qualified 2010 element sets state 0 and sets that element up.
         state.elementState = 4;
         value = reader.setupElement(2277, transform.listItemsType);
      }
      // The loop ends only once value is non-negative, either 0 for no more children or a
      // setupElement result.
      return value;
   }
}
