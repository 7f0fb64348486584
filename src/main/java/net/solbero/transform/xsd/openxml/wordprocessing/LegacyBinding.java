/*
 * Holds three optional attributes of one element: an on/off value and two long numbers, each gated
 * by a has-flag that decides whether it is written. write lays out the element name and optional
 * prefix in the element's buffer. writeLegacyAttributes then appends each present attribute as
 * value, name and prefix, recording their offsets in reused AttributeInfo records. sendEvent binds
 * the instance to a cursor and hands the element to the wordprocessing handler or the generic
 * listener; unbind and resolveRef rely on that stored cursor. clone gives a copy with the same
 * values but no cursor.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.StringBufferLongs;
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

final public class LegacyBinding implements Cloneable, CursorState {
   final MsooxWordProcessingTransform transform;
   private boolean initialized = false;
   public boolean modified;
   /**
    * Enumeration index converted to text through the ST_OnOff type; it is only written when
    * hasLegacy is true.
    */
   public int legacyValue;
   /**
    * Each has-flag gates its own attribute; while a flag is false, the matching value is never
    * written, whatever it holds.
    */
   public boolean hasLegacy;
   public long legacySpace;
   public boolean hasLegacySpace;
   public long legacyIndent;
   public boolean hasLegacyIndent;
   public boolean pending;

   /**
    * Set by sendEvent; null after construction and in clones.
    */
   public XmlCursor stream;

   public LegacyBinding(MsooxWordProcessingTransform transform) {
      this.transform=transform;
   }

   public LegacyBinding() {
      this.transform=null;
   }


   @Override
   public final void readData(XmlCursor cursor) throws IOException {
      // Clears pending so unbind writes nothing until pending is set again.
      pending=false;
   }

   @Override
   public boolean isModified() { return modified; }

   @Override
   public void setVariables(XmlCursor cursor) throws IOException {

   }

   @Override
   public final void unbind() throws IOException {
      // Only a pending binding rewrites its element, and pending is cleared first, so a second
      // call returns at once.
      if(!pending) {
         return;
      }
      pending=false;
      XmlCursor tstream = stream;
      ElementInfo ei=tstream.levels[tstream.elementLevel].element;
      ElementInfo tmp=tstream.levels[tstream.elementLevel].element;
      tstream.protectBuffer(ei.buf);
      writeLegacyAttributes(tstream,tmp, ei);
   }
   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String elementName, ElementInfo ei) throws IOException {

      // Reset work areas
      ei.reset();

      // write the name of the element
      ei.elementOffset=0;
      ei.buf.append(elementName);
      ei.elementLength=ei.buf.length();

      // write the prefix
      ei.elementNamespace=ns;

      // Map the namespace of this
      if(ei.elementNamespace==ei.defaultNamespace) {
         ei.prefixLength=0;

      } else {

         String prefix=ei.mapNamespace(ei.elementNamespace, resolver);
         ei.prefixOffset=ei.buf.length();
         ei.buf.append(prefix);
         ei.prefixLength=ei.buf.length()-ei.prefixOffset;
      }

      // Attributes follow the name and prefix in the same buffer, so their offsets start after
      // both.
      writeLegacyAttributes(lookup, resolver, ei);
   }


   public final void writeLegacyAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo ei) throws IOException {

      ei.modified=true;
      // The prefix is resolved on the first written attribute and reused for the rest; when no
      // flag is set, the resolver is never asked.
      String prefix=null;

      // Resetting the count overwrites earlier attributes in place; AttributeInfo objects in
      // ei.attributes are reused and only created when a slot is null.
      ei.attributeCount=0;
      // Write the attribute

      if(hasLegacy) {
         if(ei.attributes[ei.attributeCount]==null)
            ei.attributes[ei.attributeCount]=ei.newAttribute();
         ElementInfo.AttributeInfo ai=ei.attributes[ei.attributeCount];
         ei.attributeCount++;

         ai.kind=0;
         StringBuffer buf=ei.buf;

         // write the value
         ai.valueOffset=buf.length();

         // The ST_OnOff type is looked up once and cached on the transform, so every binding
         // sharing that transform reuses it.
         if(transform.onOffType==null)
            transform.onOffType=lookup.getForeignType(XmlNamespace.openxml_office_sharedtypes, "ST_OnOff");
         ((EnumerationMapper)transform.onOffType).unmapEnumeration(buf, legacyValue);

         ai.valueLength=buf.length()-ai.valueOffset;

         // write the name
         ai.nameOffset=buf.length();
         buf.append("legacy");
         ai.nameLength=buf.length()-ai.nameOffset;

         // write the prefix
         if(prefix==null)
            prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         ai.prefixOffset=buf.length();
         buf.append(prefix);
         ai.prefixLength=buf.length()-ai.prefixOffset;
         ai.namespace=XmlNamespace.openxml_wordprocessing;

      }

      if(hasLegacySpace) {
         if(ei.attributes[ei.attributeCount]==null)
            ei.attributes[ei.attributeCount]=ei.newAttribute();
         ElementInfo.AttributeInfo ai=ei.attributes[ei.attributeCount];
         ei.attributeCount++;

         ai.kind=0;
         StringBuffer buf=ei.buf;

         // write the value
         ai.valueOffset=buf.length();

         StringBufferLongs.append(buf, legacySpace);

         // Example: if buf holds 10 characters and append writes 3, then valueOffset is 10 and
         // valueLength 3, the name "legacySpace" starts at 13 with length 11, and the prefix
         // starts at 24.
         ai.valueLength=buf.length()-ai.valueOffset;

         // write the name
         ai.nameOffset=buf.length();
         buf.append("legacySpace");
         ai.nameLength=buf.length()-ai.nameOffset;

         // write the prefix
         if(prefix==null)
            prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         ai.prefixOffset=buf.length();
         buf.append(prefix);
         ai.prefixLength=buf.length()-ai.prefixOffset;
         ai.namespace=XmlNamespace.openxml_wordprocessing;

      }

      // Attributes are written in the fixed order legacy, legacySpace, legacyIndent, into
      // consecutive slots. With only hasLegacy and hasLegacyIndent set, legacyIndent lands in slot
      // 1 and attributeCount ends at 2.
      if(hasLegacyIndent) {
         if(ei.attributes[ei.attributeCount]==null)
            ei.attributes[ei.attributeCount]=ei.newAttribute();
         ElementInfo.AttributeInfo ai=ei.attributes[ei.attributeCount];
         ei.attributeCount++;

         ai.kind=0;
         StringBuffer buf=ei.buf;

         // write the value
         ai.valueOffset=buf.length();

         StringBufferLongs.append(buf, legacyIndent);

         ai.valueLength=buf.length()-ai.valueOffset;

         // write the name
         ai.nameOffset=buf.length();
         buf.append("legacyIndent");
         ai.nameLength=buf.length()-ai.nameOffset;

         // write the prefix
         if(prefix==null)
            prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
         ai.prefixOffset=buf.length();
         buf.append(prefix);
         ai.prefixLength=buf.length()-ai.prefixOffset;
         ai.namespace=XmlNamespace.openxml_wordprocessing;

      }
   }
   @Override
   public final Object clone() {
      try {
         LegacyBinding clone=(LegacyBinding)super.clone();
         // super.clone copies every field shallowly; clearing stream keeps the copy off the
         // original's cursor until its own sendEvent runs.
         clone.stream=null;
         return clone;
      } catch(CloneNotSupportedException e) {
         // Unreachable, because the class implements Cloneable.
         throw new Error("Can't happen???");
      }
   }
    @Override
    public final void sendEvent(XmlCursor cursor) throws IOException {
        stream = cursor;
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).handle(level.elementId, level.element, this);
            // The handler is recorded on the parse level only in the handler branch; the generic
            // path leaves namespaceHandler as it was.
            level.namespaceHandler = handler;
        } else
            cursor.eventHandler.startElement(level.element);
    }


    @Override
    public final void sendEndEvent(XmlCursor cursor) throws IOException {
        ParseState level = cursor.levels[cursor.elementLevel];
        ElementEventListener handler = cursor.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if (handler != null) {
            ((WordprocessingHandler) handler).afterLegacyBinding(level.elementId, level.element);
        } else
            cursor.eventHandler.endElement(level.element);
    }


   @Override
   public boolean resolveRef(XmlCursor cursor, int eventType, StreamState subState) throws IOException {
      // Reactivate the cursor this binding was last bound to
      stream.makeActive();
      // stream is dereferenced, so sendEvent must have run on this instance; the method always
      // returns false.
      return false;
   }

   @Override
   public final int moveNextChild(XmlCursor tstream) throws IOException {

      // Read to the end of this element unless it is empty or near the root
      if(!tstream.levels[tstream.elementLevel-1].element.elementEmpty&&tstream.elementLevel>2) {
         tstream.readElementEnd(false);
      }

      return 0;
   }

}
