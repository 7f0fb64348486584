/*
 * Carries the lang, invalStChars and invalEndChars attribute values of one presentation element
 * and writes them back as markup. sendEvent binds the cursor and hands this object to the
 * presentation handler's handleKinsokuHandler. unbind, when pending is set, rewrites the element's
 * attributes from the fields through writeAttributes. Only lang is optional; the two
 * character-list attributes are written on every call.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

import static net.solbero.core.xml.XmlNamespace.openxml_presentation;
import static net.solbero.core.xml.XmlNamespace.unknownNamespace;

final public
class TextLanguageProps
      implements Cloneable, CursorState
{
   final MsooxPresentationTransform transform;
   public boolean pending;
   public boolean modified;
   private boolean enabled = false;
   public String lang;
   /**
    * lang is written only while this flag is true; a null lang with the flag set still produces an
    * attribute, with an empty value.
    */
   public boolean hasLang;
   /**
    * invalStChars and invalEndChars have no presence flags, so writeAttributes always emits them,
    * with an empty value when a field is null.
    */
   public String invalStChars;
   public String invalEndChars;
   /**
    * Cursor stored by sendEvent and read by unbind and resolveRef; clone clears it.
    */
   public XmlCursor xmlContext;

   public TextLanguageProps(MsooxPresentationTransform transform)
   {
      this.transform = transform;
   }

   public TextLanguageProps()
   {
      this.transform = null;
   }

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
    * Rewrites the current element's attributes only while pending is true. The flag is cleared
    * first, so a failed write is not repeated on the next call.
    */
   final public void unbind()
      throws IOException
   {
      if (!pending)
         return;
      pending = false;
      final XmlCursor xmlContext = this.xmlContext;
      ElementInfo e = xmlContext.levels[xmlContext.elementLevel].element;
      ElementInfo owner = xmlContext.levels[xmlContext.elementLevel].element;
      xmlContext.protectBuffer(e.buf);
      writeAttributes(xmlContext, owner, e);
   }

   final public void write(TransformLookup lookup, NamespaceResolver nr,
                        XmlNamespace ns, String s, ElementInfo e)
      throws IOException
   {
      // initialize ElementInfo
      e.reset();

      // begin writing new element
      e.elementOffset = 0;
      e.buf.append(s);
      e.elementLength = e.buf.length();
      e.elementNamespace = ns;
      // A prefix is written only when ns is a different object from the element's default
      // namespace.
      if (e.elementNamespace == e.defaultNamespace)
         e.prefixLength = 0;
      else
      {
         s = e.mapNamespace(e.elementNamespace, nr);
         e.prefixOffset = e.buf.length();
         e.buf.append(s);
         e.prefixLength = e.buf.length() - e.prefixOffset;
      }

      writeAttributes(lookup, nr, e);
   }

   final public void writeAttributes(TransformLookup lookup, NamespaceResolver nr,
                        ElementInfo owner)
      throws IOException
   {
      // Because the last two attributes are unconditional, attributeCount always ends at 2 or 3.
      owner.modified = true;
      ElementInfo e = null;
      ElementInfo.AttributeInfo ai;
      StringBuffer buf;
      // write ElementInfo attributes

      owner.attributeCount = 0;
      if (hasLang)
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
         if (this.lang != null)
         {
            buf.append(this.lang);
         }
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("lang");
         ai.nameLength = buf.length() - ai.nameOffset;
         ai.prefixLength = 0;
         ai.namespace = unknownNamespace;
      }
      // Written regardless of any flag. Example: with hasLang false, invalStChars takes slot 0 and
      // invalEndChars takes slot 1; with hasLang true, they take slots 1 and 2.
      if (owner.attributes[owner.attributeCount] == null)
         owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
      else
         ai = owner.attributes[owner.attributeCount];
      owner.attributeCount += 1;

      // write our attribute to ElementInfo
      ai.kind = 0;
      buf = owner.buf;
      ai.valueOffset = buf.length();
      if (this.invalStChars != null)
      {
         buf.append(this.invalStChars);
      }
      ai.valueLength = buf.length() - ai.valueOffset;
      // The name follows its value in buf, just as for every attribute in the rebuilt list.
      ai.nameOffset = buf.length();
      buf.append("invalStChars");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = unknownNamespace;
      if (owner.attributes[owner.attributeCount] == null)
         owner.attributes[owner.attributeCount] = ai = owner.newAttribute();
      else
         ai = owner.attributes[owner.attributeCount];
      owner.attributeCount += 1;

      // write our attribute to ElementInfo
      ai.kind = 0;
      buf = owner.buf;
      ai.valueOffset = buf.length();
      if (this.invalEndChars != null)
      {
         buf.append(this.invalEndChars);
      }
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("invalEndChars");
      ai.nameLength = buf.length() - ai.nameOffset;
      ai.prefixLength = 0;
      ai.namespace = unknownNamespace;
   }

   /**
    * Shallow copy that shares the String references; the copy gets no cursor until its own
    * sendEvent.
    */
   final public Object clone()
   {
      try
      {
         TextLanguageProps c = (TextLanguageProps)super.clone();
         c.xmlContext = null;
         return c;
      }
      catch (CloneNotSupportedException ex)
      {
         throw new Error("Can't happen???");
      }
   }

   public void setVariables(XmlCursor xmlContext)
      throws IOException
   {
   }

   /**
    * Stores the cursor, then passes this object to handleKinsokuHandler when a presentation
    * handler is registered; otherwise it sends a generic startElement.
    */
   final public void sendEvent(XmlCursor xmlContext)
      throws IOException
   {
      this.xmlContext = xmlContext;
      final ParseState px = xmlContext.levels[xmlContext.elementLevel];
      final ElementEventListener eventHandler = xmlContext.
         getEventHandler(openxml_presentation);
      if (eventHandler != null)
      {
         ((PresentationHandler)eventHandler).handleKinsokuHandler(px.elementId, px.element, this);
         px.namespaceHandler = eventHandler;
      }
      else
         xmlContext.eventHandler.startElement(px.element);
   }

   final public void sendEndEvent(XmlCursor xmlContext)
      throws IOException
   {
      final ParseState px = xmlContext.levels[xmlContext.elementLevel];
      final ElementEventListener eventHandler = xmlContext.
         getEventHandler(openxml_presentation);
      if (eventHandler != null)
         ((PresentationHandler)eventHandler).endKinsokuHandler(px.elementId, px.element);
      else
         xmlContext.eventHandler.endElement(px.element);
   }

   /**
    * Reactivates the cursor stored by sendEvent rather than the argument, and always returns
    * false.
    */
   public boolean resolveRef(final XmlCursor xmlContext, int elementId, StreamState modState)
      throws IOException
   {
      final boolean semantic = false;
      this.xmlContext.makeActive();
      return semantic;
   }

   /**
    * Reads the element end when the parent level's element is not empty and the level is above 2,
    * then returns 0.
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
