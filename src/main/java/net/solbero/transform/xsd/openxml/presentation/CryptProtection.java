/*
 * Holds the attribute values of one presentation element as public value and flag pairs, and turns
 * them back into element markup. sendEvent binds the object to the current XmlCursor level and
 * hands it to the presentation handler through handleModifyVerifierHandler. unbind then rewrites
 * that element's attributes from the fields, but only while pending is true. write builds a fresh
 * element name and prefix and then takes the same attribute path. Every attribute goes into the
 * owner's shared character buffer as value text followed by name text, located by offsets kept in
 * reused AttributeInfo slots.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;
import java.nio.ByteBuffer;

import net.solbero.core.xml.Base64Codec;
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

import static net.solbero.core.xml.XmlNamespace.openxml_office_sharedtypes;
import static net.solbero.core.xml.XmlNamespace.openxml_presentation;
import static net.solbero.core.xml.XmlNamespace.unknownNamespace;

final public
class CryptProtection
      implements Cloneable, CursorState
{
   /**
    * Cache owner for the enumeration mappers stCryptProv, stAlgClass and stAlgType. The
    * no-argument constructor leaves it null, so such an instance can only serialize while the
    * three enumeration flags are false.
    */
   final MsooxPresentationTransform transform;
   /**
    * unbind does nothing unless this is true; both unbind and readData clear it.
    */
   public boolean pending;
   /**
    * Reported by isModified; writeAttributes marks the owner ElementInfo instead of this flag.
    */
   public boolean modified;
   private boolean enabled = false;
   /**
    * Each has* flag decides whether writeAttributes emits the matching attribute at all. When a
    * flag is true but its String or ByteBuffer value is null, the attribute is still emitted, with
    * an empty value.
    */
   public String algorithmName;
   public boolean hasAlgorithmName;
   /**
    * Raw bytes, written out as Base64 text by Base64Codec.encode; the same holds for saltValue,
    * saltData and hashData.
    */
   public ByteBuffer hashValue;
   public boolean hasHashValue;
   public ByteBuffer saltValue;
   public boolean hasSaltValue;
   /**
    * Written as decimal digits through StringBuffer.append(long), with no range check.
    */
   public long spinValue;
   public boolean hasSpinValue;
   /**
    * Enumeration index, turned into schema text by the ST_CryptProv mapper; cryptAlgorithmClass
    * and cryptAlgorithmType use ST_AlgClass and ST_AlgType the same way.
    */
   public int cryptProviderType;
   public boolean hasCryptProviderType;
   public int cryptAlgorithmClass;
   public boolean hasCryptAlgorithmClass;
   public int cryptAlgorithmType;
   public boolean hasCryptAlgorithmType;
   public long cryptAlgorithmSid;
   public boolean hasCryptAlgorithmSid;
   public long spinCount;
   public boolean hasSpinCount;
   public ByteBuffer saltData;
   public boolean hasSaltData;
   public ByteBuffer hashData;
   public boolean hasHashData;
   public String cryptProvider;
   public boolean hasCryptProvider;
   public long algIdExt;
   public boolean hasAlgIdExt;
   public String algIdExtSource;
   public boolean hasAlgIdExtSource;
   public long cryptProviderTypeExt;
   public boolean hasCryptProviderTypeExt;
   public String cryptProviderTypeExtSource;
   public boolean hasCryptProviderTypeExtSource;
   /**
    * Cursor bound by sendEvent. unbind and resolveRef read it, and clone clears it in the copy.
    */
   public XmlCursor xmlContext;

   public CryptProtection(MsooxPresentationTransform transform)
   {
      this.transform = transform;
   }

   public CryptProtection()
   {
      this.transform = null;
   }

   /**
    * Reads nothing from the cursor; it only drops any pending write-back.
    */
   final public void readData(XmlCursor x)
      throws IOException
   {
      pending = false;
   }

   public boolean isModified()
   {
      return modified;
   }

   /**
    * Writes the fields back into the element at the cursor's current level, passing the XmlCursor
    * as both the TransformLookup and the NamespaceResolver.
    */
   final public void unbind()
      throws IOException
   {
      // The early return keeps repeated calls from appending the same attributes to the buffer a
      // second time.
      if (!pending)
         return;
      // Because the flag is cleared before writing, an IOException from writeAttributes still
      // leaves pending false.
      pending = false;
      final XmlCursor xmlContext = this.xmlContext;
      // e and owner refer to the same ElementInfo. protectBuffer is called on its buffer before
      // any new text is appended to it.
      ElementInfo e = xmlContext.levels[xmlContext.elementLevel].element;
      ElementInfo owner = xmlContext.levels[xmlContext.elementLevel].element;
      xmlContext.protectBuffer(e.buf);
      writeAttributes(xmlContext, owner, e);
   }

   /**
    * Builds a new element into e from scratch: the name s in namespace ns, then the attributes
    * from this object's fields.
    */
   final public void write(TransformLookup lookup, NamespaceResolver nr,
                        XmlNamespace ns, String s, ElementInfo e)
      throws IOException
   {
      // initialize ElementInfo
      e.reset();

      // begin writing new element
      e.elementOffset = 0;
      // elementLength is read from the buffer length just after the name is appended, counting
      // from elementOffset 0.
      e.buf.append(s);
      e.elementLength = e.buf.length();
      e.elementNamespace = ns;
      // This is a reference comparison. A prefix is written only when ns is a different
      // XmlNamespace object from the element's default; otherwise prefixLength 0 marks that there
      // is no prefix.
      if (e.elementNamespace == e.defaultNamespace)
         e.prefixLength = 0;
      else
      {
         // The prefix text from mapNamespace follows the name in the same buffer. Example: a
         // 3-character name with prefix "p" gives elementLength 3, prefixOffset 3 and prefixLength
         // 1.
         s = e.mapNamespace(e.elementNamespace, nr);
         e.prefixOffset = e.buf.length();
         e.buf.append(s);
         e.prefixLength = e.buf.length() - e.prefixOffset;
      }

      writeAttributes(lookup, nr, e);
   }

   /**
    * Rebuilds owner's attribute list from the flags, in the order the fields are declared. A false
    * flag is skipped and takes no slot, so the attributes that are written stay packed from index
    * 0.
    */
   final public void writeAttributes(TransformLookup lookup, NamespaceResolver nr,
                        ElementInfo owner)
      throws IOException
   {
      // The element is marked as changed even when every flag is false and the attribute list ends
      // up empty.
      owner.modified = true;
      ElementInfo e = null;
      ElementInfo.AttributeInfo ai;
      StringBuffer buf;
      // write ElementInfo attributes

      owner.attributeCount = 0;
      if (hasAlgorithmName)
      {
         // Reuse the slot at the current count if one was allocated before, otherwise create one
         // with newAttribute; every block below follows this pattern.
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         // Value text is appended before the name. Example: with buf length 10 and algorithmName
         // "SHA-512", this gives valueOffset 10, valueLength 7, nameOffset 17 and nameLength 13.
         ai.valueOffset = buf.length();
         if (this.algorithmName != null)
         {
            buf.append(this.algorithmName);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("algorithmName");
         ai.nameLength = buf.length() - ai.nameOffset;
         // Every attribute written here gets prefixLength 0 and unknownNamespace.
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasHashValue)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         if (this.hashValue != null)
         {
            // A null buffer appends nothing, which leaves valueLength 0.
            Base64Codec.encode(this.hashValue, buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("hashValue");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasSaltValue)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         if (this.saltValue != null)
         {
            Base64Codec.encode(this.saltValue, buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("saltValue");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasSpinValue)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         // Example: a spinValue of 100000 appends six digits, so valueLength is 6.
         buf.append(this.spinValue);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("spinValue");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasCryptProviderType)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         // The mapper is looked up once in the shared-types schema and cached on transform, so
         // later writes that share this transform skip the lookup.
         if (transform.stCryptProv == null)
            transform.stCryptProv = lookup.getForeignType(openxml_office_sharedtypes, "ST_CryptProv");
         ((EnumerationMapper)transform.stCryptProv).unmapEnumeration(buf, this.cryptProviderType);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("cryptProviderType");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasCryptAlgorithmClass)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         // Same lazy lookup and cache as for ST_CryptProv, this time for ST_AlgClass.
         if (transform.stAlgClass == null)
            transform.stAlgClass = lookup.getForeignType(openxml_office_sharedtypes, "ST_AlgClass");
         ((EnumerationMapper)transform.stAlgClass).unmapEnumeration(buf, this.cryptAlgorithmClass);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("cryptAlgorithmClass");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasCryptAlgorithmType)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         // Same lazy lookup and cache, this time for ST_AlgType.
         if (transform.stAlgType == null)
            transform.stAlgType = lookup.getForeignType(openxml_office_sharedtypes, "ST_AlgType");
         ((EnumerationMapper)transform.stAlgType).unmapEnumeration(buf, this.cryptAlgorithmType);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("cryptAlgorithmType");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasCryptAlgorithmSid)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         // cryptAlgorithmSid, spinCount, algIdExt and cryptProviderTypeExt are all longs, appended
         // as signed decimal text.
         buf.append(this.cryptAlgorithmSid);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("cryptAlgorithmSid");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasSpinCount)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         buf.append(this.spinCount);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("spinCount");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasSaltData)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         if (this.saltData != null)
         {
            Base64Codec.encode(this.saltData, buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("saltData");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasHashData)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         if (this.hashData != null)
         {
            Base64Codec.encode(this.hashData, buf);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("hashData");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasCryptProvider)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         if (this.cryptProvider != null)
         {
            buf.append(this.cryptProvider);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("cryptProvider");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasAlgIdExt)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         buf.append(this.algIdExt);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("algIdExt");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasAlgIdExtSource)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         if (this.algIdExtSource != null)
         {
            buf.append(this.algIdExtSource);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("algIdExtSource");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      if (hasCryptProviderTypeExt)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         buf.append(this.cryptProviderTypeExt);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("cryptProviderTypeExt");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      // This is the last attribute. After it, owner.attributeCount equals the number of true
      // flags, from 0 up to 16.
      if (hasCryptProviderTypeExtSource)
      {
         if (owner.attributes[owner.attributeCount] == null)
            owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
         else
            ai = owner.attributes[owner.attributeCount];
         owner.attributeCount += 1;

         // write our attribute to ElementInfo
         ai.kind = 0;
         buf = owner.buf;
         ai.valueOffset = buf.length();
         if (this.cryptProviderTypeExtSource != null)
         {
            buf.append(this.cryptProviderTypeExtSource);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("cryptProviderTypeExtSource");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
   }

   /**
    * Shallow copy through Object.clone: primitives are copied, while ByteBuffer and String
    * references are shared with the original. xmlContext is cleared so the copy stays unbound
    * until its own sendEvent.
    */
   final public Object clone()
   {
      try
      {
         CryptProtection c = (CryptProtection)super.clone();
         c.xmlContext = null;
         return c;
      }
      catch (CloneNotSupportedException ex)
      {
         // Not reached, because the class implements Cloneable.
         throw new Error("Can't happen???");
      }
   }

   /**
    * Has nothing to set up for this element.
    */
   public void setVariables(XmlCursor xmlContext)
      throws IOException
   {
   }

   /**
    * Binds the cursor and reports the element start. If a presentation handler is registered, it
    * receives this object and is recorded on the parse state as namespaceHandler. Otherwise the
    * cursor's generic handler gets a plain startElement.
    */
   final public void sendEvent(XmlCursor xmlContext)
      throws IOException
   {
      // Stored before the handler runs, so any unbind or resolveRef made during or after that call
      // finds the cursor.
      this.xmlContext = xmlContext;
      final ParseState px = xmlContext.levels[xmlContext.elementLevel];
      final ElementEventListener eventHandler = xmlContext.
         getEventHandler(openxml_presentation);
      if (eventHandler != null)
      {
         ((PresentationHandler)eventHandler).handleModifyVerifierHandler(px.elementId, px.element, this);
         px.namespaceHandler = eventHandler;
      }
      else
         xmlContext.eventHandler.startElement(px.element);
   }

   /**
    * Uses the same choice of handler as sendEvent for the element end, and touches neither
    * xmlContext nor pending.
    */
   final public void sendEndEvent(XmlCursor xmlContext)
      throws IOException
   {
      final ParseState px = xmlContext.levels[xmlContext.elementLevel];
      final ElementEventListener eventHandler = xmlContext.
         getEventHandler(openxml_presentation);
      if (eventHandler != null)
         ((PresentationHandler)eventHandler).endModifyVerifierHandler(px.elementId, px.element);
      else
         xmlContext.eventHandler.endElement(px.element);
   }

   /**
    * Ignores its xmlContext argument and reactivates the cursor bound by sendEvent, so it must be
    * called after sendEvent. The result is always false.
    */
   public boolean resolveRef(final XmlCursor xmlContext, int elementId, StreamState modState)
      throws IOException
   {
      final boolean semantic = false;
      this.xmlContext.makeActive();
      return semantic;
   }

   /**
    * Reads the element end when the element at the parent level is not empty and the cursor is
    * deeper than level 2, then always returns 0. The parent level is indexed before the depth
    * check, so elementLevel must be at least 1.
    */
   final public int moveNextChild(XmlCursor xmlContext)
      throws IOException
   {
      if (!xmlContext.levels[xmlContext.elementLevel-1].element.elementEmpty
         && xmlContext.elementLevel > 2
      )
         xmlContext.readElementEnd(false);
      return 0;
   }
}
