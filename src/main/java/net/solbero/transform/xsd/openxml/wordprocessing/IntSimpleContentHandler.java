/*
 * Keeps one integer code, enumValue, for an element whose text content is a keyword from the
 * transform's keyword table, and converts between text and code in both directions. On reading,
 * readData pulls in the simple content, and mapEnumeration resolves a text span to a code, with 0
 * for empty text. On writing, write sets up the name and prefix, then writeValue appends the
 * keyword through unmapEnumeration and records its offset and length as the simple content. unbind
 * repeats that write on the cursor's current element when a pending unbind is flagged. Events go
 * to a registered wordprocessing listener if one exists, otherwise to the cursor's generic
 * handler.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;

import net.solbero.core.TransformException;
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
 * Handler for an element whose simple content is an enumeration value.
 */
public final class IntSimpleContentHandler implements EnumerationMapper {
   /**
    * Source of lookupEnumeration; it must be non-null before mapEnumeration is given non-empty
    * text.
    */
   MsooxWordProcessingTransform transform;

   // Variables
   public int enumValue;

   // Low-level use only
   public boolean pendingUnbind;	// True while an unbind of the element is pending
   public boolean modified;			// Set to true when we're modified

   /**
    * Bound by sendEvent; unbind dereferences it, so sendEvent must run first.
    */
   public XmlCursor stream;

   /**
    * Constructor - Initialize with a pointer to the particular transform for this object
    */
   public IntSimpleContentHandler(MsooxWordProcessingTransform xform) {
      this.transform = xform;
   }

   public IntSimpleContentHandler() {
      this(null);
   }

   public void readData(XmlCursor xml)
      throws IOException
   {
      // Reads the text content as well as clearing the flag, so the content span is available
      // before any events are sent.
      pendingUnbind = false;
      xml.readSimpleContent();
   }

   public boolean isModified() {
      return this.modified;
   }

   /**
    * Rewrites the current element if an unbind is pending.
    */
   public void unbind()
      throws IOException
   {
      if (!this.pendingUnbind)
         return;
      this.pendingUnbind = false;

      // Caches
      final XmlCursor xml = this.stream;
      final ElementInfo el = xml.levels[xml.elementLevel].element;

      // Called on the element's buffer ahead of the keyword append in writeValue.
      xml.protectBuffer(el.buf);

      // Write simple content
      this.writeValue(xml, el);
   }

   public void writeValue(TransformLookup xml, ElementInfo el)
      throws IOException
   {
      el.modified = true;

      // Write simple content
      final StringBuffer buf = el.buf;
      // The keyword is appended at the current end of the buffer; its start is recorded here and
      // its length after the append.
      el.simpleContentOffset = buf.length();
      unmapEnumeration(buf, enumValue);

      el.simpleContentLength = el.buf.length() - el.simpleContentOffset;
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
      el.elementOffset = 0;
      el.buf.append(prefix);
      // The string passed as prefix is stored as the element-name span at offset 0; a 4-character
      // string, for example, gives elementLength 4.
      el.elementLength = el.buf.length();

      // Namespace
      el.elementNamespace = namespace;
      // Namespaces are compared by reference, and the default namespace gets a prefixLength of 0
      // with no prefix text.
      if (el.elementNamespace == el.defaultNamespace)
         el.prefixLength = 0;
      else {
         final String pre = el.mapNamespace(el.elementNamespace, p);
         el.prefixOffset = el.buf.length();
         el.buf.append(pre);
         el.prefixLength = el.buf.length() - el.prefixOffset;
      }

      writeValue(xml, el);
   }

   public int mapEnumeration(StringBuffer buf, int offset, int length)
      throws TransformException
   {
      // Empty text gives 0 without a lookup, the same code that unmapEnumeration turns back into
      // no text.
      if (length == 0)
         return 0;
      return transform.lookupEnumeration(buf, offset, length);
   }

   public void unmapEnumeration(StringBuffer buf, int result)
      throws TransformException
   {
      // Writes nothing for code 0, so an unset value produces an empty simple-content span.
      if (result == 0)
         return;
      // result indexes keywordNames directly, so it must lie inside that array.
      buf.append(MsooxWordProcessingTransform.keywordNames[result]);
   }

   public void sendEvent(XmlCursor xml)
      throws IOException
   {
      this.stream = xml;

      final ParseState state = xml.levels[xml.elementLevel];
      final ElementInfo el = state.element;

      final ElementEventListener p = xml.getEventHandler(XmlNamespace.openxml_wordprocessing);
      // A registered listener, which must be a WordprocessingHandler, gets this handler and no
      // separate text call.
      if (p != null)
          ((WordprocessingHandler) p).handle(state.elementId, state.element, this);
      else {
        xml.eventHandler.startElement(el);

        // The generic handler is sent text only when the content span is non-empty.
        if (el.simpleContentLength > 0) {
           xml.eventHandler.text(el.buf, el.simpleContentOffset, el.simpleContentLength);
        }
      }
   }

   public void sendEndEvent(XmlCursor xml)
      throws IOException
   {
      final ParseState state = xml.levels[xml.elementLevel];

      // send end event
      ElementEventListener p = xml.getEventHandler(XmlNamespace.openxml_wordprocessing);
      if (p != null)
          ((WordprocessingHandler) p).afterIntSimpleContentHandler(state.elementId, state.element);
      else {
         xml.eventHandler.endElement(state.element);
      }
   }

   public void setVariables(XmlCursor p) {
   }

   /**
    * Always returns false and has no side effects.
    */
   public boolean resolveRef(XmlCursor p, int refId, StreamState pos) {
      return false;
   }

   public int moveNextChild(XmlCursor xml)
      throws IOException
   {
      final ElementInfo elParent = xml.levels[xml.elementLevel-1].element;
      // Consumes the end tag only for a non-empty parent deeper than level 2; it always returns 0,
      // since this element never sets up a child.
      if (!elParent.elementEmpty && xml.elementLevel > 2) {
         xml.readElementEnd(false);
      }
      return 0;
   }
}
