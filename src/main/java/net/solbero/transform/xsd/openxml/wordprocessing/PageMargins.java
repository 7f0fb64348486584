/*
 * Holds seven page margin values as longs and moves them between an element's attributes and these
 * fields. readAttributes parses the current element's attributes by numeric kind into the fields
 * and marks the binding pending. unbind then writes every field back onto that same element, so
 * edits made to the fields in between appear in the output. write builds a fresh element with its
 * name, optional prefix and all seven attributes. sendEvent must run first, because it stores the
 * cursor that readAttributes, unbind and resolveRef use.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.StringBufferLongs;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

final public class PageMargins implements Cloneable, CursorState {
   final MsooxWordProcessingTransform transform;
   /**
    * Set by initialize on the first ensureInitialized call; clone copies it.
    */
   private boolean initialized = false;
   public boolean modified;
   /**
    * A field that no attribute matches keeps whatever it held before; on a new instance that is 0.
    */
   public long top;
   public long right;
   public long bottom;
   public long left;
   public long header;
   public long footer;
   public long gutter;
   public boolean pending;

   public XmlCursor stream;

   public PageMargins(MsooxWordProcessingTransform transform) {
      this.transform=transform;
   }

   public PageMargins() {
      this.transform=null;
   }


   @Override
   public final void readData(XmlCursor cursor) throws IOException {
      // Clearing pending lets the next readAttributes parse again, and makes unbind do nothing
      // until then.
      pending=false;
   }


   /**
    * Runs initialize at most once per instance; initialize only sets the flag.
    */
   public final void ensureInitialized(TransformLookup lookup) throws IOException {
      if(!initialized)
         initialize(lookup);
   }
   private void initialize(TransformLookup lookup) throws IOException {
      initialized=true;
   }
   @Override
   public boolean isModified() { return modified; }
   public final void readAttributes() throws IOException {
      // A pending binding has already parsed this element, so a second call keeps the current
      // field values, including any edits, instead of reparsing.
      if(pending) {
         return;
      }
      pending=true;
      // modified is reset to false on each fresh parse and is not set anywhere else in this class.
      modified=false;
      XmlCursor tstream = stream;
      ensureInitialized(tstream);
      // The transform is passed so the cursor can give each attribute a numeric kind; the switch
      // below matches those kinds.
      ElementInfo ei=tstream.getElementAttributeIds(transform);
      for(int i=0;i<ei.attributeCount;i++) {
         ElementInfo.AttributeInfo ai=ei.attributes[i];
         // Each value is read from its attribute's own element buffer, at valueOffset with
         // valueLength characters.
         StringBuffer buf=ai.element.buf;
         int off=ai.valueOffset;
         int len=ai.valueLength;
         switch(ai.kind) {
         // Each case maps one attribute kind to one field, so these numbers must match the kinds
         // getElementAttributeIds produces for this transform.
         case 2422:

            top = StringBufferLongs.read(buf, off, len);
            break;
         case 2325:

            right = StringBufferLongs.read(buf, off, len);
            break;
         case 2424:

            bottom = StringBufferLongs.read(buf, off, len);
            break;
         case 2324:

            left = StringBufferLongs.read(buf, off, len);
            break;
         case 2676:

            header = StringBufferLongs.read(buf, off, len);
            break;
         case 2677:

            footer = StringBufferLongs.read(buf, off, len);
            break;
         case 2678:

            gutter = StringBufferLongs.read(buf, off, len);
            break;
         // Attributes of any other kind are ignored and leave every field unchanged.
         default: ;
         }
      }
   }
   @Override
   public void setVariables(XmlCursor cursor) throws IOException {

   }

   @Override
   public final void unbind() throws IOException {
      if(!pending) {
         return;
      }
      // pending is cleared before writing, so the next readAttributes reparses the rewritten
      // element.
      pending=false;
      XmlCursor tstream = stream;
      ElementInfo ei=tstream.levels[tstream.elementLevel].element;
      ElementInfo tmp=tstream.levels[tstream.elementLevel].element;
      tstream.protectBuffer(ei.buf);
      // Every field is written back, including those the original element lacked. An element read
      // with only a top attribute therefore comes back with all seven, the other six carrying
      // whatever the fields held.
      writeAttributes(tstream,tmp, ei);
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

      // There are no presence flags here, so the element always ends with exactly seven
      // attributes.
      writeAttributes(lookup, resolver, ei);
   }


   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo ei) throws IOException {

      ei.modified=true;
      String prefix=null;

      // Resetting the count overwrites earlier attributes in place. Slots 0 through 6 are used, so
      // ei.attributes needs at least seven entries; any null slot is filled by newAttribute.
      ei.attributeCount=0;
      // Write the attribute

      if(ei.attributes[ei.attributeCount]==null)
         ei.attributes[ei.attributeCount]=ei.newAttribute();
      ElementInfo.AttributeInfo ai=ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind=0;
      StringBuffer buf=ei.buf;

      // write the value
      ai.valueOffset=buf.length();

      StringBufferLongs.append(buf, top);

      // Example: after a 5-character name and a 1-character prefix, buf holds 6 characters. If top
      // appends 4, then valueOffset is 6 and valueLength 4, "top" sits at 10 with length 3, the
      // prefix at 13 with length 1, and the next value starts at 14.
      ai.valueLength=buf.length()-ai.valueOffset;

      // write the name
      ai.nameOffset=buf.length();
      buf.append("top");
      ai.nameLength=buf.length()-ai.nameOffset;

      // write the prefix
      if(prefix==null)
         prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      // The prefix is resolved on the first attribute and reused for the other six, but each
      // attribute appends its own copy to the buffer.
      ai.prefixOffset=buf.length();
      buf.append(prefix);
      ai.prefixLength=buf.length()-ai.prefixOffset;
      ai.namespace=XmlNamespace.openxml_wordprocessing;


      // Write the attribute

      if(ei.attributes[ei.attributeCount]==null)
         ei.attributes[ei.attributeCount]=ei.newAttribute();
      // The same value, name and prefix sequence repeats for right, bottom, left, header, footer
      // and gutter, each in the next slot, so slot order follows this order.
      ai=ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind=0;
      buf=ei.buf;

      // write the value
      ai.valueOffset=buf.length();

      StringBufferLongs.append(buf, right);

      ai.valueLength=buf.length()-ai.valueOffset;

      // write the name
      ai.nameOffset=buf.length();
      buf.append("right");
      ai.nameLength=buf.length()-ai.nameOffset;

      // write the prefix
      if(prefix==null)
         prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ai.prefixOffset=buf.length();
      buf.append(prefix);
      ai.prefixLength=buf.length()-ai.prefixOffset;
      ai.namespace=XmlNamespace.openxml_wordprocessing;


      // Write the attribute

      if(ei.attributes[ei.attributeCount]==null)
         ei.attributes[ei.attributeCount]=ei.newAttribute();
      ai=ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind=0;
      buf=ei.buf;

      // write the value
      ai.valueOffset=buf.length();

      // bottom goes to slot 2, so the order is top, right, bottom, left rather than clockwise from
      // the left edge.
      StringBufferLongs.append(buf, bottom);

      ai.valueLength=buf.length()-ai.valueOffset;

      // write the name
      ai.nameOffset=buf.length();
      buf.append("bottom");
      ai.nameLength=buf.length()-ai.nameOffset;

      // write the prefix
      if(prefix==null)
         prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ai.prefixOffset=buf.length();
      buf.append(prefix);
      ai.prefixLength=buf.length()-ai.prefixOffset;
      ai.namespace=XmlNamespace.openxml_wordprocessing;


      // Write the attribute

      if(ei.attributes[ei.attributeCount]==null)
         ei.attributes[ei.attributeCount]=ei.newAttribute();
      ai=ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind=0;
      buf=ei.buf;

      // write the value
      ai.valueOffset=buf.length();

      StringBufferLongs.append(buf, left);

      ai.valueLength=buf.length()-ai.valueOffset;

      // write the name
      ai.nameOffset=buf.length();
      buf.append("left");
      ai.nameLength=buf.length()-ai.nameOffset;

      // write the prefix
      if(prefix==null)
         prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ai.prefixOffset=buf.length();
      buf.append(prefix);
      ai.prefixLength=buf.length()-ai.prefixOffset;
      ai.namespace=XmlNamespace.openxml_wordprocessing;


      // Write the attribute

      if(ei.attributes[ei.attributeCount]==null)
         ei.attributes[ei.attributeCount]=ei.newAttribute();
      ai=ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind=0;
      buf=ei.buf;

      // write the value
      ai.valueOffset=buf.length();

      // header lands in slot 4, after the four edge margins.
      StringBufferLongs.append(buf, header);

      ai.valueLength=buf.length()-ai.valueOffset;

      // write the name
      ai.nameOffset=buf.length();
      buf.append("header");
      ai.nameLength=buf.length()-ai.nameOffset;

      // write the prefix
      if(prefix==null)
         prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ai.prefixOffset=buf.length();
      buf.append(prefix);
      ai.prefixLength=buf.length()-ai.prefixOffset;
      ai.namespace=XmlNamespace.openxml_wordprocessing;


      // Write the attribute

      if(ei.attributes[ei.attributeCount]==null)
         ei.attributes[ei.attributeCount]=ei.newAttribute();
      ai=ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind=0;
      buf=ei.buf;

      // write the value
      ai.valueOffset=buf.length();

      StringBufferLongs.append(buf, footer);

      ai.valueLength=buf.length()-ai.valueOffset;

      // write the name
      ai.nameOffset=buf.length();
      buf.append("footer");
      ai.nameLength=buf.length()-ai.nameOffset;

      // write the prefix
      if(prefix==null)
         prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ai.prefixOffset=buf.length();
      buf.append(prefix);
      ai.prefixLength=buf.length()-ai.prefixOffset;
      ai.namespace=XmlNamespace.openxml_wordprocessing;


      // Write the attribute

      if(ei.attributes[ei.attributeCount]==null)
         ei.attributes[ei.attributeCount]=ei.newAttribute();
      ai=ei.attributes[ei.attributeCount];
      ei.attributeCount++;

      ai.kind=0;
      buf=ei.buf;

      // write the value
      ai.valueOffset=buf.length();

      // gutter is written last, in slot 6, so attributeCount ends at 7.
      StringBufferLongs.append(buf, gutter);

      ai.valueLength=buf.length()-ai.valueOffset;

      // write the name
      ai.nameOffset=buf.length();
      buf.append("gutter");
      ai.nameLength=buf.length()-ai.nameOffset;

      // write the prefix
      if(prefix==null)
         prefix=resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
      ai.prefixOffset=buf.length();
      buf.append(prefix);
      ai.prefixLength=buf.length()-ai.prefixOffset;
      // Nothing is appended after gutter's prefix, so the element's buffer ends here.
      ai.namespace=XmlNamespace.openxml_wordprocessing;

   }
   @Override
   public final Object clone() {
      try {
         PageMargins clone=(PageMargins)super.clone();
         // super.clone copies every field; clearing stream means the copy must go through its own
         // sendEvent before readAttributes, unbind or resolveRef can use a cursor.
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
            ((WordprocessingHandler) handler).afterPageMargins(level.elementId, level.element);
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
