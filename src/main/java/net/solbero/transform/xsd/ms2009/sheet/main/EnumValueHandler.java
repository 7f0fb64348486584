/*
 * Carries one enumerated simple-content value for the ms_2009_sheet_main namespace as an integer
 * index, converting between text and index through the owning transform. During parsing, sendEvent
 * stores the cursor and either hands the element to a SheetMainHandler2 or forwards a start event
 * plus text to the generic listener; sendEndEvent closes it the same way. When output is needed,
 * write and unbind rebuild the element's buffer from enumIndex. moveNextChild parses no child
 * elements.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class EnumValueHandler extends Object implements EnumerationMapper
{
   /**
    * Index into MS2009SheetMainTransform.elementNames. 0 stands for no value, so writeContent
    * appends nothing for it and mapEnumeration returns it for empty text.
    */
   public int enumIndex;

   MS2009SheetMainTransform transform;

   public EnumValueHandler(MS2009SheetMainTransform _t)
   {
      transform = _t;
   }


   public EnumValueHandler()
   {
      this(null);
   }

    /**
     * When true, unbind rewrites the current element from enumIndex. readData and unbind both
     * clear it.
     */
    public boolean pending;

    public boolean modified;

    public boolean isModified() { return modified; }

   public void readData(XmlCursor cursor)
      throws java.io.IOException
   {
      pending = false;
      cursor.readSimpleContent();
   }

   /**
    * Must run before unbind, because it stores the cursor that unbind later reads back from the
    * context field.
    */
   public void sendEvent(XmlCursor context)
      throws java.io.IOException
   {
      this.context = context;
      ParseState state = context.levels[context.elementLevel];
      ElementInfo element = state.element;
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      if (eventHandler != null)
      {
         ((SheetMainHandler2)eventHandler).handle(state.elementId, element,
            this);
      }
      else
      {
         context.eventHandler.startElement(element);
         // Text is forwarded only when the element has simple content, so an empty element
         // produces just the start event.
         if (element.simpleContentLength > 0)
         {
            context.eventHandler.text(element.buf, element.simpleContentOffset,
                                       element.simpleContentLength);
         }
      }
   }

   public void sendEndEvent(XmlCursor context)
      throws java.io.IOException
   {
      ParseState state = context.levels[context.elementLevel];
      ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      if (eventHandler != null)
      {
         ((SheetMainHandler2)eventHandler).endEnumValueHandler(state.elementId, state.element);
      }
      else
      {
         context.eventHandler.endElement(state.element);
      }
   }

   public void setVariables(XmlCursor context)
   {
   }

   public void write(TransformLookup instanceMap, NamespaceResolver namespaceResolver, XmlNamespace namespace, String localName, ElementInfo element)
      throws java.io.IOException
   {
      // Rebuilds the element in its buffer from scratch: the local name at offset 0, then any
      // prefix, then the content. For example, a 10-character name gives elementLength 10, and
      // with a non-default namespace prefixOffset is 10.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // A namespace equal to the element's default is written without a prefix, so prefixLength
      // stays 0.
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else
      {
         String prefix = element.mapNamespace(element.elementNamespace, namespaceResolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      this.writeContent(instanceMap, element);
   }

   public void unbind()
      throws java.io.IOException
   {
      // Clearing pending before writing makes a second call a no-op until pending is set again.
      if (!this.pending) return;
      this.pending = false;
      final XmlCursor cursor = this.context;
      ElementInfo element = cursor.levels[cursor.elementLevel].element;
      // The current level's element buffer is protected before writeContent appends to it.
      cursor.protectBuffer(element.buf);
      writeContent(cursor, element);
   }

   public void writeContent(TransformLookup instanceMap, ElementInfo outElement)
      throws java.io.IOException
   {
      outElement.modified = true;
      StringBuffer outBuf = outElement.buf;
      // The content span is measured around the append, so index 0 leaves simpleContentLength at
      // 0.
      outElement.simpleContentOffset = outElement.buf.length();
      unmapEnumeration(outBuf, enumIndex);
      outElement.simpleContentLength = outElement.buf.length() - outElement.simpleContentOffset;
   }

   public int mapEnumeration(StringBuffer buf, int start, int len)
      throws TransformException
   {
      // Empty text maps to 0 without a keyword lookup, so text and index round-trip through the
      // same 0 value.
      if (len == 0)
         return 0;
      else
         return transform.lookupKeyword(buf, start, len);
   }

   public void unmapEnumeration(StringBuffer outBuf, int enumIndex)
      throws TransformException
   {
      if (enumIndex != 0)
         outBuf.append(MS2009SheetMainTransform.elementNames[enumIndex]);
   }


   public int moveNextChild(final XmlCursor cursor)
         throws java.io.IOException
   {
      // Parses no children: when the level entry below the current one is not empty and nesting is
      // deeper than 2, only the element end is read. The method always returns 0.
      if (!cursor.levels[cursor.elementLevel - 1].element.elementEmpty)
      {
         if (cursor.elementLevel > 2) cursor.readElementEnd(false);
      }
      return 0;
   }

   public boolean resolveRef(XmlCursor cursor, int level, StreamState state)
   {
      return false;
   }

public XmlCursor context;

}
