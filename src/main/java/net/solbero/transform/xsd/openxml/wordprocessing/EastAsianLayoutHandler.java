/*
 * Holds the parsed attribute values of one element and writes them back into that element's shared
 * StringBuffer. The five attributes are id, kept as a BigInteger, and combine, combineBrackets,
 * vert and vertCompress, kept as integer enumeration codes, and each has its own has-flag. write
 * resets the ElementInfo, lays down the name and any prefix, then calls writeAttributes; unbind
 * runs the same attribute rewrite on the cursor's current element, but only after a pending unbind
 * has been flagged. sendEvent binds the cursor to stream and routes the start event to a
 * registered wordprocessing listener, or else to the cursor's generic handler; sendEndEvent does
 * the same for the end event. moveNextChild never sets up a child; it only reads past the end tag.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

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

/**
 * Handler for an element with the attributes id, combine, combineBrackets, vert and vertCompress.
 */
public final class EastAsianLayoutHandler implements Cloneable, CursorState {
   /**
    * Supplies the enumeration mappers onOffType and combineBracketsType that writeAttributes uses.
    * It is null after the no-arg constructor, so it must be set before any of the four enumeration
    * attributes is flagged for writing.
    */
   final MsooxWordProcessingTransform transform;							// Pointer back to transform

   // Variables
   public BigInteger idValue;
	/**
	 * When false, id is left out of the attribute list entirely, whatever idValue holds.
	 */
	public boolean hasId;
   /**
    * Integer code that the ST_OnOff mapper turns back into text; it is written only when
    * hasCombine is true.
    */
   public int combineValue;
	public boolean hasCombine;
   public int combineBracketsValue;
	public boolean hasCombineBrackets;
   public int vertValue;
	public boolean hasVert;
   public int vertCompressValue;
	public boolean hasVertCompress;

   // Low-level use only
   public boolean pendingUnbind;		// True while an unbind of the element is pending
   public boolean modified;			// Set to true when we're modified

   // Private data
   private boolean initialized = false;

   /**
    * Set by sendEvent and read by unbind and resolveRef, so sendEvent must run before either of
    * them; clone resets it to null.
    */
   public XmlCursor stream;

   /**
    * Constructor - Initialie with a pointer to the particular transform for this object
    */
   public EastAsianLayoutHandler(MsooxWordProcessingTransform xform) {
      this.transform = xform;
   }

   /**
    * Leaves transform null; see the transform field for what that rules out.
    */
   public EastAsianLayoutHandler() {
      this.transform = null;
   }

   /**
    * Only clears the unbind flag; the attribute fields are not filled in here.
    */
   public final void readData(XmlCursor xml)
      throws IOException
   {
      this.pendingUnbind = false;
   }

   public boolean isModified() {
      return this.modified;
   }

   /**
    * Rewrites the current element if an unbind is pending.
    */
   public final void unbind()
      throws IOException
   {
      // Clearing the flag before rewriting means a second call does nothing until the flag is set
      // again.
      if (!this.pendingUnbind)
         return;
      this.pendingUnbind = false;

      // Caches
      final XmlCursor xml = this.stream;
      final ElementInfo el = xml.levels[xml.elementLevel].element;
      // This reads the same level as el, so both names refer to one ElementInfo.
      final ElementInfo elParent = xml.levels[xml.elementLevel].element;

      // Called on the element's buffer before writeAttributes appends new attribute text to it.
      xml.protectBuffer(el.buf);

      // Write attributes
      this.writeAttributes(xml, elParent, el);
   }

   /**
    * Write the StringBuffer in element presentation.
    */
   public final void write(TransformLookup xml, NamespaceResolver p,
                              XmlNamespace namespace, String prefix, ElementInfo el)
      throws IOException
   {
      // Reset and setup
      el.reset();
      // The string passed as prefix becomes the element-name span starting at offset 0; for
      // example, a 3-character string gives elementLength 3.
      el.elementOffset = 0;
      el.buf.append(prefix);
      el.elementLength = el.buf.length();

      // Namespace
      el.elementNamespace = namespace;
      // Namespaces are compared by reference; when the element uses the default namespace, no
      // prefix text is written and prefixLength stays 0.
      if (el.elementNamespace == el.defaultNamespace)
         el.prefixLength = 0;
      else {
         final String pre = el.mapNamespace(el.elementNamespace, p);
         // The mapped prefix is appended after the name, and its own offset and length are
         // recorded so that both spans can be found in the one buffer.
         el.prefixOffset = el.buf.length();
         el.buf.append(pre);
         el.prefixLength = el.buf.length() - el.prefixOffset;
      }

      // Write attributes
      this.writeAttributes(xml, p, el);
   }

   /**
    * Rebuilds the attribute list from scratch: attributeCount restarts at 0 and each flagged
    * attribute takes the next slot. For example, with only hasId and hasVert set, id lands in slot
    * 0 and vert in slot 1. For each attribute it appends the value, then the name, then the prefix
    * to el.buf and records the offset and length of each.
    */
   public final void writeAttributes(TransformLookup p, NamespaceResolver pp, ElementInfo el)
      throws IOException
   {
      el.modified = true;

      ElementInfo.AttributeInfo attr;
      // The prefix is looked up once, by the first flagged attribute, and reused by the rest,
      // because all five attributes share the openxml_wordprocessing namespace.
      String prefix = null;
      el.attributeCount = 0;

      if (this.hasId) {
         // Reuses an AttributeInfo already in the slot and allocates one only if the slot is
         // empty; el.attributes must have room for up to five entries.
         if (el.attributes[el.attributeCount] == null)
            el.attributes[el.attributeCount] = el.newAttribute();
         attr = el.attributes[el.attributeCount];
         ++el.attributeCount;
         attr.kind = 0;

         // Write out value
         StringBuffer buf = el.buf;
         attr.valueOffset = buf.length();
         // A null idValue with hasId set writes an empty value, so valueLength comes out as 0.
         if (this.idValue != null)
            buf.append(this.idValue);
         // Every span length is taken as the buffer length after appending minus the offset
         // recorded before it.
         attr.valueLength = buf.length() - attr.valueOffset;

         // Write out name
         attr.nameOffset = buf.length();
         buf.append("id");
         attr.nameLength = buf.length() - attr.nameOffset;

         if (prefix == null)
            prefix = pp.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         attr.prefixOffset = buf.length();
         buf.append(prefix);
         attr.prefixLength = buf.length() - attr.prefixOffset;
         attr.namespace = XmlNamespace.openxml_wordprocessing;
      }

      if (this.hasCombine) {
         if (el.attributes[el.attributeCount] == null)
            el.attributes[el.attributeCount] = el.newAttribute();
         attr = el.attributes[el.attributeCount];
         ++el.attributeCount;
         attr.kind = 0;

         // Write out value
         StringBuffer buf = el.buf;
         attr.valueOffset = buf.length();
         // The ST_OnOff mapper is fetched from the shared-types namespace on first use and cached
         // on the transform, so combine, vert and vertCompress all share a single lookup.
         if (this.transform.onOffType == null)
            this.transform.onOffType = p.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
         ((EnumerationMapper) this.transform.onOffType).unmapEnumeration(buf, this.combineValue);
         attr.valueLength = buf.length() - attr.valueOffset;

         // Write out name
         attr.nameOffset = buf.length();
         buf.append("combine");
         attr.nameLength = buf.length() - attr.nameOffset;

         if (prefix == null)
            prefix = pp.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         attr.prefixOffset = buf.length();
         buf.append(prefix);
         attr.prefixLength = buf.length() - attr.prefixOffset;
         attr.namespace = XmlNamespace.openxml_wordprocessing;
      }

      if (this.hasCombineBrackets) {
         if (el.attributes[el.attributeCount] == null)
            el.attributes[el.attributeCount] = el.newAttribute();
         attr = el.attributes[el.attributeCount];
         ++el.attributeCount;
         attr.kind = 0;

         // Write out value
         StringBuffer buf = el.buf;
         attr.valueOffset = buf.length();
         // Unlike onOffType, combineBracketsType is not null-checked or fetched here, so the
         // transform must already hold it.
         this.transform.combineBracketsType.unmapEnumeration(buf, this.combineBracketsValue);
         attr.valueLength = buf.length() - attr.valueOffset;

         // Write out name
         attr.nameOffset = buf.length();
         buf.append("combineBrackets");
         attr.nameLength = buf.length() - attr.nameOffset;

         if (prefix == null)
            prefix = pp.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         attr.prefixOffset = buf.length();
         buf.append(prefix);
         attr.prefixLength = buf.length() - attr.prefixOffset;
         attr.namespace = XmlNamespace.openxml_wordprocessing;
      }

      if (this.hasVert) {
         if (el.attributes[el.attributeCount] == null)
            el.attributes[el.attributeCount] = el.newAttribute();
         attr = el.attributes[el.attributeCount];
         ++el.attributeCount;
         attr.kind = 0;

         // Write out value
         StringBuffer buf = el.buf;
         attr.valueOffset = buf.length();
         if (this.transform.onOffType == null)
            this.transform.onOffType = p.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
         ((EnumerationMapper) this.transform.onOffType).unmapEnumeration(buf, this.vertValue);
         attr.valueLength = buf.length() - attr.valueOffset;

         // Write out name
         attr.nameOffset = buf.length();
         buf.append("vert");
         attr.nameLength = buf.length() - attr.nameOffset;

         if (prefix == null)
            prefix = pp.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         attr.prefixOffset = buf.length();
         buf.append(prefix);
         attr.prefixLength = buf.length() - attr.prefixOffset;
         attr.namespace = XmlNamespace.openxml_wordprocessing;
      }

      if (this.hasVertCompress) {
         if (el.attributes[el.attributeCount] == null)
            el.attributes[el.attributeCount] = el.newAttribute();
         attr = el.attributes[el.attributeCount];
         ++el.attributeCount;
         attr.kind = 0;

         // Write out value
         StringBuffer buf = el.buf;
         attr.valueOffset = buf.length();
         if (this.transform.onOffType == null)
            this.transform.onOffType = p.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
         ((EnumerationMapper) this.transform.onOffType).unmapEnumeration(buf, this.vertCompressValue);
         attr.valueLength = buf.length() - attr.valueOffset;

         // Write out name
         attr.nameOffset = buf.length();
         buf.append("vertCompress");
         attr.nameLength = buf.length() - attr.nameOffset;

         if (prefix == null)
            prefix = pp.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         attr.prefixOffset = buf.length();
         buf.append(prefix);
         attr.prefixLength = buf.length() - attr.prefixOffset;
         attr.namespace = XmlNamespace.openxml_wordprocessing;
      }
   }

   /**
    * Makes a shallow copy: the values, the flags and the transform are shared with the original.
    * Only stream is cleared, so the copy is not bound to the original's cursor.
    */
   public final Object clone()
   {
      try {
         final EastAsianLayoutHandler c = (EastAsianLayoutHandler) super.clone();
         c.stream = null;
         return c;
      } catch (CloneNotSupportedException e) {
         // Cannot be reached, because the class implements Cloneable and super.clone therefore
         // succeeds.
         throw new Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor p) throws IOException
   {
      // Nothing to do here, there is no simple content
   }

   /**
    * The cursor is stored first so that later unbind or resolveRef calls operate on it.
    */
   public final void sendEvent(XmlCursor xml)
      throws IOException
   {
      this.stream = xml;

      final ParseState state = xml.levels[xml.elementLevel];

      // Send start event
      final ElementEventListener p = xml.getEventHandler(XmlNamespace.openxml_wordprocessing);
      // A registered listener must be a WordprocessingHandler because of the cast. It receives
      // this handler itself and is saved in namespaceHandler; without a listener, only a generic
      // startElement is sent.
      if (p != null) {
          ((WordprocessingHandler) p).handle(state.elementId, state.element, this);
          state.namespaceHandler = p;
      } else {
         xml.eventHandler.startElement(state.element);

      }
   }

   public final void sendEndEvent(XmlCursor xml)
      throws IOException
   {
      final ParseState state = xml.levels[xml.elementLevel];

      // send end event
      final ElementEventListener p = xml.getEventHandler(XmlNamespace.openxml_wordprocessing);
      // Takes the same branch as sendEvent, so a listener that received the start event also
      // receives the end event.
      if (p != null)
          ((WordprocessingHandler) p).afterEastAsianLayoutHandler(state.elementId, state.element);
      else
      {
        xml.eventHandler.endElement(state.element);
      }
   }

   /**
    * Always returns false; its only effect is to make the bound cursor active again, which
    * requires stream to have been set by sendEvent.
    */
   public boolean resolveRef(XmlCursor p, int refId, StreamState pos)
      throws IOException
   {
      // Reactivate the cursor this object is bound to
      final XmlCursor xml = this.stream;
      final boolean success = false;
      final boolean value = success;
      this.stream = xml;
      this.stream.makeActive();
      return value;
   }

   public final int moveNextChild(XmlCursor xml)
      throws IOException
   {
      final ElementInfo elParent = xml.levels[xml.elementLevel-1].element;
      // Reads the end tag only when the parent element is not empty and the level is deeper than
      // 2; in every case it returns 0, the value used when no child has been set up.
      if (!elParent.elementEmpty && xml.elementLevel > 2) {
         xml.readElementEnd(false);
      }
      return 0;
   }
}
