/*
 * Binds an element with an id attribute and optional author and date attributes to public fields,
 * and writes those fields back as attributes. sendEvent saves the cursor in context, and
 * loadAttributes, unbind and resolveRef read it, so sendEvent must run first. loadAttributes
 * parses the attributes once per load. unbind, if a load happened, rewrites the attribute table of
 * the cursor's current element from the fields. write starts a new element name and prefix and
 * then appends the same attributes. moveNextChild reads children and accepts only one element
 * kind.
 */
package net.solbero.transform.xsd.openxml.wordprocessing;

import java.math.BigInteger;

/**
 * An annotation.
 */
public final class Annotation2 extends java.lang.Object implements java.lang.Cloneable, net.solbero.core.xml.CursorState {
   /**
    * Null when built with the no-argument constructor; loadAttributes and moveNextChild pass it to
    * the cursor.
    */
   final MsooxWordProcessingTransform transform;
   /**
    * Set by loadAttributes so that later calls do nothing; readData and unbind clear it so the
    * next load parses again.
    */
   public boolean loaded;
   /**
    * Reported by isModified and cleared by loadAttributes; nothing in this class sets it to true.
    */
   public boolean modified;
   private boolean initialized = false;
   public java.math.BigInteger id;
   public java.lang.String author;
   /**
    * Tells whether author was present when read and whether to write it; reset clears it. id has
    * no such flag and is always written.
    */
   public boolean hasAuthor;
   public javax.xml.datatype.XMLGregorianCalendar date;
   public boolean hasDate;
   /**
    * Cursor saved by sendEvent; clone sets it to null, so a copy needs its own sendEvent before it
    * loads or unbinds.
    */
   public net.solbero.core.xml.XmlCursor context;
   
   public Annotation2(MsooxWordProcessingTransform transform) {
      this.transform = transform;
   }
   
   public Annotation2() {
      transform = null;
   }
   
   /**
    * Clears only the loaded mark; the fields keep their values until loadAttributes parses them
    * again.
    */
   @Override
   final public void readData(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      this.loaded = false;
   }
   
   /**
    * Clears the presence flags before parsing, so an attribute missing from the element is not
    * written back; id is not cleared and keeps any earlier value.
    */
   final public void reset(net.solbero.core.xml.TransformLookup lookup) throws java.io.IOException {
      if (!initialized)
         markInitialized(lookup);
      hasAuthor = false;
      hasDate = false;
      
   }
   private void markInitialized(net.solbero.core.xml.TransformLookup lookup) throws java.io.IOException {
      this.initialized = true;
   }
   
   @Override
   public boolean isModified() {
      return this.modified;
   }
   
   /**
    * Each attribute value is a slice of its element's buffer from valueOffset with length
    * valueLength. For example, offset 10 and length 3 over the text '123' at that position gives
    * id 123.
    */
   public final void loadAttributes() throws java.io.IOException {
      if (loaded)
         return;
      loaded = true;
      modified = false;
      final net.solbero.core.xml.XmlCursor context = this.context;
      net.solbero.core.xml.ElementInfo ei;
      // The cursor itself is passed as the lookup.
      reset(context);
      ei = context.getElementAttributeIds(transform);
      for (int i = 0; i < ei.attributeCount; i++) {
         net.solbero.core.xml.ElementInfo.AttributeInfo ai = ei.attributes[i];
         StringBuffer buf = ai.element.buf;
         int vo = ai.valueOffset;
         int vl = ai.valueLength;
         switch (ai.kind) {
            case 2278: // id MAXOCCURS=1
							// A value that is not an integer, such as 'x1', gives id zero instead
							// of failing the load.
							try {
								id = new BigInteger(buf.substring(vo, vo + vl));
							} catch (NumberFormatException e) {
								id = BigInteger.ZERO;
							}
							break;
            case 2429: // author MAXOCCURS=1
							hasAuthor = true;
							author = buf.substring(vo, vo + vl);
							break;
            case 2430: // date MAXOCCURS=1
							hasDate = true;
							// XsdBinding parses the slice straight from the buffer into a
							// calendar.
							date = net.solbero.core.xml.XsdBinding.bindDateTime(buf, vo, vl);
							break;
            // Attributes of any other kind are skipped and not kept.
            default:
						break;
         }
      }
   }
   /**
    * Runs only after a load. It clears loaded and writes the fields back into the attribute table
    * of the cursor's current element, so changes made after loadAttributes reach the output.
    * protectBuffer is called on that element's buffer before writeAttributes appends to it.
    */
   @Override
   public final void unbind() throws java.io.IOException {
      if (!this.loaded)
         return;
      this.loaded = false;
      final net.solbero.core.xml.XmlCursor context = this.context;
      net.solbero.core.xml.ElementInfo ei = context.levels[context.elementLevel].element;
      net.solbero.core.xml.ElementInfo ei2 = context.levels[context.elementLevel].element;
      context.protectBuffer(ei.buf);
      writeAttributes(context, ei2, ei);
   }
   /**
    * The element is reset and its name placed at offset zero, so a name of length 10 gives
    * elementOffset 0 and elementLength 10. A prefix is appended only when the namespace differs
    * from the element's default namespace.
    */
   @Override
   public final void write(net.solbero.core.xml.TransformLookup lookup,net.solbero.core.xml.NamespaceResolver resolver,net.solbero.core.xml.XmlNamespace ns, String prefix,net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
      ei.reset();
      ei.elementOffset = 0;
      ei.buf.append(prefix);
      ei.elementLength = ei.buf.length();
      ei.elementNamespace = ns;
      if (ei.elementNamespace == ei.defaultNamespace) {
         ei.prefixLength = 0;
      } else {
         java.lang.String prefix2 = ei.mapNamespace(ei.elementNamespace,resolver);
         ei.prefixOffset = ei.buf.length();
         ei.buf.append(prefix2);
         ei.prefixLength = ei.buf.length() - ei.prefixOffset;
      }
      writeAttributes(lookup,resolver,ei);
   }
   /**
    * Rebuilds the attribute table from the fields. It reuses existing AttributeInfo slots and
    * creates one only where a slot is null. Each attribute appends its value, then its name, then
    * the namespace prefix to the shared buffer. For example, buffer length 20 and id 42 give
    * valueOffset 20, valueLength 2, nameOffset 22, nameLength 2 and prefixOffset 24.
    */
   final public void writeAttributes(net.solbero.core.xml.TransformLookup lookup,net.solbero.core.xml.NamespaceResolver resolver,net.solbero.core.xml.ElementInfo ei) throws java.io.IOException {
      ei.modified = true;
      // Looked up at most once, on first use, and shared by all attributes because they all use
      // the same namespace.
      java.lang.String mappedNamespace = null;
      ei.attributeCount = 0;
      
      // id
      if (ei.attributes[ei.attributeCount] == null) {
         ei.attributes[ei.attributeCount] = ei.newAttribute();
      }
      net.solbero.core.xml.ElementInfo.AttributeInfo ai = ei.attributes[ei.attributeCount];
      ei.attributeCount++;
      ai.kind = 0;
      StringBuffer buf = ei.buf;
      ai.valueOffset = buf.length();
      // A null id still produces the attribute, with an empty value of length zero.
      if (id != null)
         buf.append(id);
      ai.valueLength = buf.length() - ai.valueOffset;
      ai.nameOffset = buf.length();
      buf.append("id");
      ai.nameLength = buf.length() - ai.nameOffset;
      if (mappedNamespace == null) {
         mappedNamespace = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
      }
      ai.prefixOffset = buf.length();
      buf.append(mappedNamespace);
      ai.prefixLength = buf.length() - ai.prefixOffset;
      ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
      // author and then date follow id, each written only when its flag is set.
      if (hasAuthor) {
         if (ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
         }
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;
         ai.valueOffset = buf.length();
         if (author != null)
            buf.append(author);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("author");
         ai.nameLength = buf.length() - ai.nameOffset;
         if (mappedNamespace == null) {
            mappedNamespace = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
         }
         ai.prefixOffset = buf.length();
         buf.append(mappedNamespace);
         ai.prefixLength = buf.length() - ai.prefixOffset;
         ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
      }
      if (hasDate) {
         if (ei.attributes[ei.attributeCount] == null) {
            ei.attributes[ei.attributeCount] = ei.newAttribute();
         }
         ai = ei.attributes[ei.attributeCount];
         ei.attributeCount++;
         ai.kind = 0;
         buf = ei.buf;
         ai.valueOffset = buf.length();
         if (date != null)
            net.solbero.core.xml.XsdBinding.unbindDateTime(date, buf);
         ai.valueLength = buf.length() - ai.valueOffset;
         ai.nameOffset = buf.length();
         buf.append("date");
         ai.nameLength = buf.length() - ai.nameOffset;
         if (mappedNamespace == null) {
            mappedNamespace = resolver.getMappedNamespace(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
         }
         ai.prefixOffset = buf.length();
         buf.append(mappedNamespace);
         ai.prefixLength = buf.length() - ai.prefixOffset;
         ai.namespace = net.solbero.core.xml.XmlNamespace.openxml_wordprocessing;
      }
   }
   /**
    * Makes a shallow copy with context cleared. Because the class is Cloneable, the
    * CloneNotSupportedException branch cannot run.
    */
   @Override
   final public java.lang.Object clone() {
      try {
         Annotation2 result = (Annotation2)super.clone();
         result.context = null;
         return result;
      } catch (java.lang.CloneNotSupportedException e) {
         throw new java.lang.Error("Can't happen???");
      }
   }
   @Override
   public void setVariables(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      
   }
   /**
    * If a handler is registered for the wordprocessing namespace, it receives the element and is
    * recorded on the parse state. Otherwise the cursor's default listener gets a start event.
    */
   @Override
   public final void sendEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      this.context = context;
      net.solbero.core.xml.ParseState ps = context.levels[context.elementLevel];
      net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
      if (eventHandler != null) {
         ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)eventHandler).handle(ps.elementId, ps.element, this);
         ps.namespaceHandler = eventHandler;
      } else {
         context.eventHandler.startElement(ps.element);
      }
   }
   /**
    * Mirrors sendEvent for the end of the element, using the same choice between namespace handler
    * and default listener.
    */
   @Override
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      net.solbero.core.xml.ParseState ps = context.levels[context.elementLevel];
      net.solbero.core.xml.ElementEventListener eventHandler = context.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_wordprocessing);
      if (eventHandler != null) {
         ((net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingHandler)eventHandler).afterAnnotation2(ps.elementId, ps.element);
      } else {
         context.eventHandler.endElement(ps.element);
      }
   }
   /**
    * Makes the saved cursor active again and always returns false.
    */
   @Override
   public boolean resolveRef(net.solbero.core.xml.XmlCursor cursor, int id, net.solbero.core.xml.StreamState ss) throws java.io.IOException {
      final net.solbero.core.xml.XmlCursor context = this.context;
      boolean result = false;
      this.context = context;
      this.context.makeActive();
      return result;
   }
   /**
    * Returns 0 when the parent element is empty or no element can be read. Otherwise it returns
    * the type from setupElement for the accepted child.
    */
   @Override
   final public int moveNextChild(net.solbero.core.xml.XmlCursor context) throws java.io.IOException {
      int level = context.elementLevel;
      net.solbero.core.xml.ParseState child = context.levels[level];
      if (context.levels[level - 1].element.elementEmpty)
         return 0;
      int type=-1;
      int kind;
      net.solbero.core.xml.ElementInfo ei = context.readElementWithMC(transform, false, 33457, 33458, 33459);
      if (ei == null)
         return 0;
      else {
         child.inPreorder = false;
         // Loops until type is set. In state 0, a missing element ends with type 0, and any other
         // element goes to invalidElement. State 1 sets recovery state 2 and index 0. An unknown
         // state is reset to 0 and checked again.
         while (type < 0) {
            switch (child.elementState) {
               case 0:
							if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
								type = 0;
								continue;
							}
							ei = context.invalidElement(ei, 33457, 33458, 33459);
							continue;
               case 1:
							child.recoveryState = 2;
							child.recoveryIndex = 0;
							break;
               case 2:
               case 3:
               case 4:
               case 5:
						break;
               default: // invalid state
						{
							context.levels[context.elementLevel].elementState = 0;
							continue;
						}
            }
            // An element that ends early is logged and marked as invalid XML in the scrub context;
            // state 0 then ends the loop with type 0 on the next pass.
            if (ei == net.solbero.core.xml.ElementInfo.NOELEMENT) {
               if (context.hasLogger())
                  context.getLogger().logWarning("The element '" + context.getFullPath() + "' ended invalidly");
               if (context.hasScrubContext()) {
                  context.getScrubContext().hasInvalidXML = true;
               }
               child.elementState = 0;
               continue;
            }
            
            kind = ei.elementKind;
            // Only one element kind is accepted. Any other kind goes to invalidElement, whose
            // result is checked again.
            if (kind != 2476) {
               ei = context.invalidElement(ei, 33457, 33458, 33459);
               continue;
            }
            
            // An element of the accepted kind must also be namespace-qualified.
            if (!ei.qualified) {
               ei = context.invalidElement(ei, 33457, 33458, 33459);
               continue;
            }
            child.elementState = 0;
            type = context.setupElement(2476, transform.elementStates);
         }
         return type;
      }
   }
}
