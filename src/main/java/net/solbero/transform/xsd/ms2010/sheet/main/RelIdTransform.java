/*
 * Represents an element with an optional relationship id attribute, and acts as its cursor state
 * during streaming. readAttributes binds the current element: it reads the cursor's attribute list
 * once and stores the value of kind 4017 in relId, setting hasRelId. writeAttributes writes that
 * value back under the name id with a prefix mapped from the relationships namespace, and unbind
 * does this only while the object is bound. Events go to the worksheet handler registered for the
 * 2010 sheet main namespace, or else to the cursor's default handler, while moveNextChild reports
 * no children and reads past the element's content.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

public final class RelIdTransform implements Cloneable, CursorState {
   /**
    * Owning transform passed to getElementAttributeIds; null when the no-argument constructor is
    * used.
    */
   final MS2010SheetMainTransform transform;

   /**
    * Attribute text copied out of the element buffer by readAttributes; it is not cleared when
    * hasRelId is reset, so only hasRelId tells whether it is current.
    */
   public String relId;

   /**@see #ensureInitialized*/
   private boolean initialized = false;

   /**
    * True while the attributes of the current element are held in this object.
    */
   public boolean bound;

   /**Cursor that sent the current start event.*/
   public XmlCursor stream;

   public boolean modified;
   @Override
   public boolean isModified() {
      return modified;
      }

   /**
    * Set by readAttributes when a kind 4017 attribute is found and reset by ensureInitialized; it
    * decides whether writeAttributes emits anything.
    */
   public boolean hasRelId;


   public RelIdTransform(final MS2010SheetMainTransform transform) {
      this.transform = transform;
      }

   public RelIdTransform() {
      this.transform = null;
      }

   @Override
   public final void readData(final XmlCursor stream) throws IOException {
      // Clearing bound here makes the next readAttributes read the attributes again.
      bound = false;
      }

   /**
    * Runs the one-time initialisation when needed and clears {@link #hasRelId}.
    */
   public final void ensureInitialized(final TransformLookup ss) throws IOException {
      // initialize runs only on the first call, but hasRelId is reset on every call so each read
      // starts with the attribute absent.
      if(!initialized) {
         initialize(ss);
         }
      hasRelId = false;
      }

   /**
    * Marks the transformer as initialized.
    */
   private void initialize(final TransformLookup ss) throws IOException {
      initialized = true;
      }

   @Override
   public final void write(final TransformLookup lookup, final NamespaceResolver resolver, final XmlNamespace namespace, final String localName, final ElementInfo elementInfo) throws IOException {
      // The name is recorded at offset 0, and elementLength is taken as the whole buffer length,
      // so the name must be the first text in the buffer after reset.
      elementInfo.reset();
      elementInfo.elementOffset = 0;
      final StringBuffer sb = elementInfo.buf;
      sb.append(localName);
      elementInfo.elementLength = sb.length();
      elementInfo.elementNamespace = namespace;
      // Identity check: the default namespace gets no prefix, while another namespace is mapped
      // through the resolver and its prefix is stored after the name.
      if(elementInfo.elementNamespace == elementInfo.defaultNamespace)
         elementInfo.prefixLength = 0;
      else {
         final String prefixName = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
         elementInfo.prefixOffset = sb.length();
         sb.append(prefixName);
         elementInfo.prefixLength = sb.length() - elementInfo.prefixOffset;
         }
      writeAttributes(lookup, resolver, elementInfo);
      }

   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elementInfo) throws IOException {
      elementInfo.modified = true;
      AttributeInfo attinf = null;
      elementInfo.attributeCount = 0;
      // With hasRelId false the count stays 0, so the element is written with no attributes at
      // all.
      if(hasRelId) {
         attinf = elementInfo.attributes[elementInfo.attributeCount];
         if(attinf == null) {
            attinf = elementInfo.attributes[elementInfo.attributeCount] = elementInfo.newAttribute();
            }
         ++elementInfo.attributeCount;
         attinf.kind = 0;
         StringBuffer sb = elementInfo.buf;
         attinf.valueOffset = sb.length();
         // A null relId with hasRelId set still writes the attribute, with an empty value.
         if(relId != null) {
            sb.append(relId);
            }
         attinf.valueLength = sb.length() - attinf.valueOffset;
         attinf.nameOffset = sb.length();
         sb.append("id");
         attinf.nameLength = sb.length() - attinf.nameOffset;
         {
            // Unlike the element name, the attribute always gets a prefix mapped from the
            // relationships namespace, appended after the name; e.g. a value of length 4 at offset
            // 6 puts id at 10 and the prefix at 12.
            attinf.namespace = XmlNamespace.openxml_office_relref;
            String prefixName = elementInfo.mapNamespace(attinf.namespace, resolver);
            attinf.prefixOffset = sb.length();
            sb.append(prefixName);
            attinf.prefixLength = sb.length() - attinf.prefixOffset;
            }
         }
      }

   public final void readAttributes() throws IOException {
      // Reading happens once per binding; bound is set and modified cleared before the attributes
      // are read, so a repeated call keeps the values already read.
      if(bound == true) {
         return;
         }
      bound = true;
      this.modified = false;
      final XmlCursor stream = this.stream;
      ensureInitialized(stream);
      final ElementInfo elementInfo = stream.getElementAttributeIds(this.transform);
      // Only kind 4017 is stored; other kinds are ignored, and if that kind appears twice the
      // later value wins.
      for(int i = 0; i < elementInfo.attributeCount; ++i) {
         final AttributeInfo attinf = elementInfo.attributes[i];
         final StringBuffer sb = attinf.element.buf;
         final int innerOffset = attinf.valueOffset;
         final int innerLength = attinf.valueLength;
         switch(attinf.kind) {
            case 4017:
               this.hasRelId = true;
               // The value is copied by offset and length; e.g. offset 10 and length 4 give
               // substring(10, 14).
               this.relId = sb.substring(innerOffset, (innerOffset + innerLength));
               break;
            }
         }
      }

   @Override
   public final void unbind() throws IOException {
      // Attributes are written back only while bound; the flag is cleared first, so a second call
      // returns at once.
      if(bound == false) {
         return;
         }
      bound = false;
      final XmlCursor stream = this.stream;
      ElementInfo elementInfo = stream.levels[stream.elementLevel].element;
      ElementInfo certainEI = stream.levels[stream.elementLevel].element;
      // The current level's buffer is passed to protectBuffer before writeAttributes appends to
      // it.
      stream.protectBuffer(elementInfo.buf);
      writeAttributes(stream, certainEI, elementInfo);
      }


   /**Clones the transformer.*/
   @Override
   public final Object clone() {
      try {
         // Object.clone copies every field, including relId, hasRelId and the bound and
         // initialized flags; only the cursor is cleared.
         RelIdTransform mv = (RelIdTransform)super.clone();
         mv.stream = null;
         return mv;
         }
      catch(CloneNotSupportedException e) {
         throw new Error("Can't happen???");
         }
      }

   @Override
   public void setVariables(XmlCursor cur) throws IOException {
      }

   @Override
   public final void sendEvent(XmlCursor cursor) throws IOException {
      this.stream = cursor;
      ParseState currentParseState = cursor.levels[cursor.elementLevel];
      // A registered handler is cast to WorksheetHandler and receives the element through
      // readSortState, then is stored on the parse level; without one, the default handler gets
      // startElement.
      ElementEventListener eventListener = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      if(eventListener != null) {
         final WorksheetHandler transformHandler = (WorksheetHandler)eventListener;
         transformHandler.readSortState(currentParseState.elementId, currentParseState.element, this);
         currentParseState.namespaceHandler = eventListener;
         }
      else {
         cursor.eventHandler.startElement(currentParseState.element);
         }
      }

   @Override
   public final void sendEndEvent(XmlCursor cursor) throws IOException {
      ParseState currentParseState = cursor.levels[cursor.elementLevel];
      // Same lookup as sendEvent; the end goes to enterSortState on the handler, or to the default
      // endElement.
      ElementEventListener eventListener = cursor.getEventHandler(XmlNamespace.ms_2010_sheet_main);
      if(eventListener != null) {
         final WorksheetHandler transformHandler = (WorksheetHandler)eventListener;
         transformHandler.enterSortState(currentParseState.elementId, currentParseState.element);
         }
      else {
         cursor.eventHandler.endElement(currentParseState.element);
         }
      }

   @Override
   public boolean resolveRef(XmlCursor cur, int idx, StreamState refState) throws IOException {
      this.stream = stream;
      stream.makeActive();
      return false;
      }

   @Override
   public final int moveNextChild(final XmlCursor cursor) throws IOException {
      ParseState parseState = cursor.levels[cursor.elementLevel - 1];
      // An empty parent or a level of 2 or less returns 0 without reading; otherwise
      // readElementEnd(false) consumes the content up to the end and 0 is returned, so no child is
      // ever reported.
      if(parseState.element.elementEmpty == true || cursor.elementLevel <= 2) {
         return 0;
         }
      else {
         cursor.readElementEnd(false);
         return 0;
         }
      }

   }
