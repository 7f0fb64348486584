/*
 * Handles an element whose text is one keyword from an enumeration, converting between that text
 * and an integer index held in enumIndex, with 0 standing for no text. While parsing, sendEvent
 * stores the cursor in context and routes start events, and unbind later uses that stored cursor
 * to rewrite the current element's content when dirty is set, so sendEvent must run before unbind.
 * write rebuilds an element from scratch in its own buffer: the name, then an optional prefix,
 * then the content.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.EnumerationMapper;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class EnumContentHandler2
                    implements EnumerationMapper {
   /**
    * dirty asks unbind to rewrite the element's content; readData and unbind both clear it.
    */
   public boolean dirty, modified;
   /**
    * Index into the transform's keyword names; 0 writes no text at all.
    */
   public int enumIndex;

   /**
    * Cursor saved by sendEvent and read back by unbind, so it is null until the first start event.
    */
   public XmlCursor context;
   MS2010WordWordmlTransform transform;
   public EnumContentHandler2() {
      this(null);
   }

   public EnumContentHandler2(MS2010WordWordmlTransform transform) {
      this.transform = transform;
   }
   public void readData(XmlCursor cursor)
         throws java.io.IOException {
      // A fresh read leaves nothing pending for unbind to write back.
      dirty = false;
      cursor.readSimpleContent();
   }

   public boolean isModified() {
      return modified;
   }

   public void unbind()  throws java.io.IOException {
      if (!dirty)
         return;
      dirty = false;
      XmlCursor fc = context;
      ElementInfo el = fc.levels[fc.elementLevel].element;

      fc.protectBuffer(el.buf);
      this.writeSimpleContent(fc, el);
   }

   public void writeSimpleContent(TransformLookup lookup, ElementInfo el)
                 throws java.io.IOException {
      el.modified = true;
      java.lang.StringBuffer buf = el.buf;
            // Content is appended at the buffer's end and located by offset and length; for
            // example, a 10-char buffer plus a 4-char keyword gives offset 10 and length 4, while
            // index 0 gives length 0.
            el.simpleContentOffset = el.buf.length();
      unmapEnumeration(buf, this.enumIndex);
            el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
   }

   public void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace ns, String name, ElementInfo el)
                 throws java.io.IOException {
      el.reset();
      // The name starts the buffer at offset 0, and the optional prefix and then the content
      // follow it.
      el.elementOffset = 0;
      el.buf.append(name);
      el.elementLength = el.buf.length();
      el.elementNamespace = ns;
      // No prefix is written when the element is in its default namespace.
      if (el.elementNamespace == el.defaultNamespace)
         el.prefixLength = 0;
      else {
         String prefix = el.mapNamespace(el.elementNamespace, resolver);
         el.prefixOffset = el.buf.length();
         el.buf.append(prefix );
         el.prefixLength = el.buf.length() - el.prefixOffset;
      }
      writeSimpleContent(lookup, el);
   }


   public int mapEnumeration(java.lang.StringBuffer buf, int offset, int length) throws net.solbero.core.TransformException {
      // Empty text maps to 0 without a lookup, which matches unmapEnumeration writing nothing for
      // 0.
      if (length == 0)
         return 0;
      return this.transform.lookupEnumeration(buf, offset, length);
   }

   public void unmapEnumeration(java.lang.StringBuffer buf, int value) throws net.solbero.core.TransformException {
      if (value != 0)
         buf.append(MS2010WordWordmlTransform.keywordNames[value]);
   }

   public void setVariables(XmlCursor cursor) {
   }

   public void sendEvent(XmlCursor cursor) throws java.io.IOException {
      context = cursor;
      ParseState ps = cursor.levels[cursor.elementLevel];
      ElementInfo el = ps.element;
      ElementEventListener sub = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
      // A handler registered for the wordml namespace receives the start in place of the generic
      // event handler.
      if (sub != null)
         ((WordmlEventHandler)sub).startChild(ps.elementId, el, this);
      else {
         cursor.eventHandler.startElement(el);
         // Text is sent only when content exists, so index 0 produces a start event with no text
         // event.
         if (el.simpleContentLength > 0)    cursor.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
      }
   }

   public void sendEndEvent(XmlCursor cursor) throws java.io.IOException {
      ParseState ps = cursor.levels[cursor.elementLevel];
      ElementEventListener sub = cursor.getEventHandler(XmlNamespace.ms_2010_word_wordml);
      if (sub != null)
         ((WordmlEventHandler)sub).endEnumContentHandler2(ps.elementId, ps.element);
      else
         cursor.eventHandler.endElement(ps.element);
   }

   public boolean resolveRef(XmlCursor cursor, int attrNum, net.solbero.core.xml.StreamState lastState) {
      return false;
   }

   public int moveNextChild(XmlCursor cursor) throws java.io.IOException {
      ElementInfo el = cursor.levels[cursor.elementLevel-1].element;
      // The element has no children, so only its end tag is consumed, and only when the parent was
      // not empty and the level is above 2; the result is always 0.
      if (!el.elementEmpty && cursor.elementLevel > 2)
         cursor.readElementEnd(false);
      return 0;
   }
}
