/*
 * Holds the two attributes of an element whose content is skipped: an embed value in the
 * relationship namespace and an unqualified name. readAttributes copies them out of the current
 * element once per binding, and resetState restores the defaults first. writeAttributes puts back
 * whichever were present into an ElementInfo buffer, and unbind does this for the current element
 * while attribute state is pending. sendEvent saves the cursor and reports the start to a
 * drawing-main handler or the default handler, sendEndEvent reports the end, and moveNextChild
 * skips any content.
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

public final class EmbedNameElement implements Cloneable, CursorState {
   final DrawingMainTransform transform;
   public boolean pending;
   public boolean modified;
   /**
    * Set once initName has built nameText. clone copies it, so copies skip the rebuild.
    */
   private boolean initialized = false;
   public String embed;
   public boolean hasEmbed;
   public String name;
   /**
    * Default for name, computed once by initName and restored by resetState.
    */
   public String nameText;
   public boolean hasName;
   public XmlCursor context;

   public EmbedNameElement(DrawingMainTransform transform) {
      this.transform = transform;
   }

   public EmbedNameElement() {
      this.transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException {
      this.pending = false;
   }

   public final void resetState(TransformLookup lookup) throws IOException {
      // Called at the start of each readAttributes. It clears both presence flags and restores
      // name to its default; embed keeps its old text but is not written while hasEmbed is false.
      if (!this.initialized) {
         this.initName(lookup);
      }

      this.hasEmbed = false;
      this.name = this.nameText;
      this.hasName = false;
   }

   // Builds the default value of the name attribute (empty).
   private void initName(TransformLookup lookup) throws IOException {
      StringBuffer buf = new StringBuffer("");
      int start = 0;
      this.nameText = buf.substring(start, start + buf.length());
      this.initialized = true;
   }

   @Override
   public boolean isModified() {
      return this.modified;
   }

   public final void readAttributes() throws IOException {
      // The pending flag makes this run once per binding; later calls return at once until
      // readData or unbind clears it.
      if (!this.pending) {
         this.pending = true;
         this.modified = false;
         XmlCursor context = this.context;
         this.resetState(context);
         // Kinds come from getElementAttributeIds with this transform. Kind 28 fills name and kind
         // 4354 fills embed; other kinds are ignored, and a repeated attribute overwrites the
         // earlier value.
         ElementInfo ei = context.getElementAttributeIds(this.transform);

         for(int index = 0; index < ei.attributeCount; ++index) {
            AttributeInfo attr = ei.attributes[index];
            StringBuffer buf = attr.element.buf;
            int valueOffset = attr.valueOffset;
            int valueLength = attr.valueLength;
            switch(attr.kind) {
               case 28:
                  this.hasName = true;
                  // Values are copied out of the attribute's element buffer by offset and length
                  // into new Strings, so later changes to that buffer do not alter them.
                  this.name = buf.substring(valueOffset, valueOffset + valueLength);
                  break;
               case 4354:
                  this.hasEmbed = true;
                  this.embed = buf.substring(valueOffset, valueOffset + valueLength);
            }
         }
      }
   }

   @Override
   public final void unbind() throws IOException {
      if (!this.pending) {
      }
      else {
         XmlCursor context = this.context;
         // Pending is cleared before writing, so a second unbind does nothing.
         this.pending = false;
         ElementInfo ei = context.levels[context.elementLevel].element;
         ElementInfo newInfo = context.levels[context.elementLevel].element;
         context.protectBuffer(ei.buf);
         this.writeAttributes(context, newInfo, ei);
      }
   }

   @Override
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo ei) throws IOException {
      ei.reset();
      ei.elementOffset = 0;
      ei.buf.append(localName);
      ei.elementLength = ei.buf.length();
      ei.elementNamespace = namespace;
      if (ei.elementNamespace == ei.defaultNamespace) {
         ei.prefixLength = 0;
      }
      else {
         String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
         ei.prefixOffset = ei.buf.length();
         ei.buf.append(prefix);
         ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }

      this.writeAttributes(lookup, resolver, ei);
   }

   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo ei) throws IOException {
      // Rebuilds the attribute list from zero, embed first and then name, each only if present.
      // AttributeInfo slots are reused and allocated only when empty. Each attribute appends its
      // value, its name and any prefix to ei.buf, recording an offset and length for each.
      ei.modified = true;
      Object value = null;
      ei.attributeCount = 0;
      StringBuffer buf;
      String prefix;
      if (this.hasEmbed) {
         if (ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
         }

         AttributeInfo attr = ei.attributes[ei.attributeCount++];
         attr.kind = 0;
         buf = ei.buf;
         attr.valueOffset = buf.length();
         // A null value still writes the attribute, with valueLength 0.
         if (this.embed != null) {
            buf.append(this.embed);
         }

         attr.valueLength = buf.length() - attr.valueOffset;
         attr.nameOffset = buf.length();
         buf.append("embed");
         attr.nameLength = buf.length() - attr.nameOffset;
         // embed is qualified with the relationship namespace through a resolver-mapped prefix.
         // Example: buffer length 10 and a 5-character value give valueOffset 10, valueLength 5,
         // nameOffset 15, nameLength 5, prefixOffset 20.
         attr.namespace = XmlNamespace.openxml_office_relref;
         prefix = ei.mapNamespace(attr.namespace, resolver);
         attr.prefixOffset = buf.length();
         buf.append(prefix);
         attr.prefixLength = buf.length() - attr.prefixOffset;
      }

      if (this.hasName) {
         if (ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
         }

         AttributeInfo attr = ei.attributes[ei.attributeCount++];
         attr.kind = 0;
         buf = ei.buf;
         attr.valueOffset = buf.length();
         if (this.name != null) {
            buf.append(this.name);
         }

         attr.valueLength = buf.length() - attr.valueOffset;
         attr.nameOffset = buf.length();
         buf.append("name");
         attr.nameLength = buf.length() - attr.nameOffset;
         // name is written without a prefix and with unknownNamespace.
         attr.prefixLength = 0;
         attr.namespace = XmlNamespace.unknownNamespace;
      }

   }

   @Override
   public final Object clone() {
      EmbedNameElement cb;
      try {
         cb = (EmbedNameElement)super.clone();
      }
      catch (CloneNotSupportedException e) {
         throw new Error("Can't happen???");
      }

      // Shallow copy; only the saved cursor is reset.
      cb.context = null;
      return cb;
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException {
      this.context = context;
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      if (namespaceHandler != null) {
         ((DrawingMainHandler)namespaceHandler).handle(ps.elementId, ps.element, this);
         ps.namespaceHandler = namespaceHandler;
      }
      else {
         context.eventHandler.startElement(ps.element);
      }

   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException {
      ParseState ps = context.levels[context.elementLevel];
      ElementEventListener namespaceHandler = context.getEventHandler(XmlNamespace.openxml_drawing_main);
      // The end goes to the namespace handler through enterEmbedNameElement when one is
      // registered, and otherwise to endElement.
      if (namespaceHandler != null) {
         ((DrawingMainHandler)namespaceHandler).enterEmbedNameElement(ps.elementId, ps.element);
      }
      else {
         context.eventHandler.endElement(ps.element);
      }

   }

   @Override
   public boolean resolveRef(XmlCursor context, int elementId, StreamState ns) throws IOException {
      // Returns false after making the saved cursor active again.
      XmlCursor current = this.context;
      boolean fireEvent = false;
      this.context = current;
      this.context.makeActive();
      return fireEvent;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException {
      ElementInfo ei = context.levels[context.elementLevel - 1].element;
      // No children are processed. For a non-empty element deeper than level 2, the rest is read
      // up to its end, and 0 events are returned in every case.
      if (!ei.elementEmpty && context.elementLevel > 2) {
         context.readElementEnd(false);
      }

      return 0;
   }
}
