/*
 * Holds the values of one element's attributes, each paired with a has flag, and writes the
 * flagged ones back into an element buffer. write lays down the element name and optional prefix,
 * then writeAttributes appends each present attribute as its value text followed by its name,
 * recording offsets and lengths in reusable AttributeInfo slots. sendEvent hands the element and
 * this handler to the spreadsheet namespace listener, or to the default listener, and saves the
 * cursor. unbind and resolveRef both rely on that saved cursor, so sendEvent has to come before
 * them. The element sets up no child elements: moveNextChild only reads past its end tag.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

final public class ObjectHandler
      implements Cloneable,
                 net.solbero.core.xml.CursorState
{
   public
   ObjectHandler(MsooxSpreadsheetTransform parentTransform)
   {
      // Final and never reassigned; it is null when the no-arg constructor is used.
      this.parentTransform = parentTransform;
   } // ObjectHandler

   public
   ObjectHandler()
   {
      this.parentTransform = null;
   } // ObjectHandler


   public
   void readData(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      // Reads nothing from the cursor; it only clears pendingUnbind, so a later unbind keeps the
      // attributes as read.
      pendingUnbind = false;
   } // readData


   public
   boolean isModified()
   {
      return modified;
   } // isModified


   final public
   void unbind()
   throws java.io.IOException
   {
      net.solbero.core.xml.XmlCursor reader;
      net.solbero.core.xml.ElementInfo element;
      net.solbero.core.xml.ElementInfo binding;

      // The flag is cleared first, so repeated unbind calls rewrite the attributes at most once
      // per request.
      if (!pendingUnbind)
         return;

      pendingUnbind = false;

      // The cursor comes from the last sendEvent; both element and binding are the ElementInfo at
      // its current level, and that same object is passed as the resolver argument.
      reader = this.reader;
      element = reader.levels[reader.elementLevel].element;
      binding = reader.levels[reader.elementLevel].element;

      reader.protectBuffer(element.buf);

      writeAttributes(reader, binding, element);
   } // unbind


   final public
   void write(net.solbero.core.xml.TransformLookup stream,
              net.solbero.core.xml.NamespaceResolver resolver,
              net.solbero.core.xml.XmlNamespace namespace,
              String elementName,
              net.solbero.core.xml.ElementInfo element)
   throws java.io.IOException
   {
      // After the reset the name sits at offset 0, and the attribute text written later follows
      // the name and any prefix in the same buffer.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;

      // Namespaces are compared by identity; a namespace other than the default gets a prefix
      // appended after the name.
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else
      {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);

         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      writeAttributes(stream, resolver, element);
   } // write


   public
   void writeAttributes(net.solbero.core.xml.TransformLookup stream,
                        net.solbero.core.xml.NamespaceResolver resolver,
                        net.solbero.core.xml.ElementInfo element)
   throws java.io.IOException
   {
      StringBuffer _sbufSave;
      net.solbero.core.xml.ElementInfo.AttributeInfo attribute = null;

      // Starting the count at 0 rebuilds the list from scratch on each call; existing
      // AttributeInfo slots are reused and a new one is created only where a slot is null.
      element.modified = true;
      element.attributeCount = 0;

      // Attributes come out in a fixed order (password, algorithmName, hashValue, saltValue,
      // spinCount, content, objects), and only those whose has flag is true, so the attributes
      // array must have room for up to seven entries.
      if (hasPassword)
      {
         if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();

         attribute = element.attributes[element.attributeCount];
         element.attributeCount += 1;
         attribute.kind = 0x00;

         _sbufSave = element.buf;
         // Each attribute's value text is appended before its name; for example, with 20
         // characters in buf and algorithmName "SHA-512", valueOffset is 20, valueLength 7,
         // nameOffset 27 and nameLength 13.
         attribute.valueOffset = element.buf.length();

         // With hasPassword set but a null password the attribute is still written, with a value
         // length of 0.
         if (this.password != null)
            net.solbero.core.xml.HexCodec.encode(this.password, element.buf);

         attribute.valueLength = element.buf.length() - attribute.valueOffset;
         attribute.nameOffset = element.buf.length();
         element.buf.append("password");
         attribute.nameLength = element.buf.length() - attribute.nameOffset;
         // Every attribute written here has no prefix and is tagged with unknownNamespace, so none
         // carries a namespace of its own.
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }


      if (hasAlgorithmName)
      {
         if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();

         attribute = element.attributes[element.attributeCount];
         element.attributeCount += 1;
         attribute.kind = 0x00;

         _sbufSave = element.buf;
         attribute.valueOffset = element.buf.length();

         // A null algorithmName with hasAlgorithmName set still produces the attribute, with an
         // empty value.
         if (this.algorithmName != null)
            element.buf.append(this.algorithmName);

         attribute.valueLength = element.buf.length() - attribute.valueOffset;
         attribute.nameOffset = element.buf.length();
         element.buf.append("algorithmName");
         attribute.nameLength = element.buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }


      if (hasHashValue)
      {
         if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();

         attribute = element.attributes[element.attributeCount];
         element.attributeCount += 1;
         attribute.kind = 0x00;

         _sbufSave = element.buf;
         attribute.valueOffset = element.buf.length();

         // hashValue and saltValue are binary buffers written as Base64 text; a null buffer yields
         // an attribute with an empty value.
         if (this.hashValue != null)
            net.solbero.core.xml.Base64Codec.encode(this.hashValue, element.buf);

         attribute.valueLength = element.buf.length() - attribute.valueOffset;
         attribute.nameOffset = element.buf.length();
         element.buf.append("hashValue");
         attribute.nameLength = element.buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }


      if (hasSaltValue)
      {
         if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();

         attribute = element.attributes[element.attributeCount];
         element.attributeCount += 1;
         attribute.kind = 0x00;

         _sbufSave = element.buf;
         attribute.valueOffset = element.buf.length();

         if (this.saltValue != null)
            net.solbero.core.xml.Base64Codec.encode(this.saltValue, element.buf);

         attribute.valueLength = element.buf.length() - attribute.valueOffset;
         attribute.nameOffset = element.buf.length();
         element.buf.append("saltValue");
         attribute.nameLength = element.buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }


      if (hasSpinCount)
      {
         if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();

         attribute = element.attributes[element.attributeCount];
         element.attributeCount += 1;
         attribute.kind = 0x00;

         _sbufSave = element.buf;
         attribute.valueOffset = element.buf.length();

         // StringBuffer.append(long) writes the decimal form, so a spinCount of 100000 becomes the
         // six characters "100000"; being a primitive it needs no null check.
         element.buf.append(this.spinCount);

         attribute.valueLength = element.buf.length() - attribute.valueOffset;
         attribute.nameOffset = element.buf.length();
         element.buf.append("spinCount");
         attribute.nameLength = element.buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }


      if (hasContent)
      {
         if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();

         attribute = element.attributes[element.attributeCount];
         element.attributeCount += 1;
         attribute.kind = 0x00;

         _sbufSave = element.buf;
         attribute.valueOffset = element.buf.length();

         // StringBuffer.append(boolean) writes "true" or "false", so content and objects always
         // have a non-empty value when flagged.
         element.buf.append(this.content);

         attribute.valueLength = element.buf.length() - attribute.valueOffset;
         attribute.nameOffset = element.buf.length();
         element.buf.append("content");
         attribute.nameLength = element.buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }


      if (hasObjects)
      {
         if (element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();

         attribute = element.attributes[element.attributeCount];
         element.attributeCount += 1;
         attribute.kind = 0x00;

         _sbufSave = element.buf;
         attribute.valueOffset = element.buf.length();

         element.buf.append(this.objects);

         attribute.valueLength = element.buf.length() - attribute.valueOffset;
         attribute.nameOffset = element.buf.length();
         element.buf.append("objects");
         attribute.nameLength = element.buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0;
         attribute.namespace = net.solbero.core.xml.XmlNamespace.unknownNamespace;
      }


   } // writeAttributes


   final public
   Object clone()
   {
      try
      {
         // Object.clone copies fields shallowly, so the clone shares the password, hashValue and
         // saltValue buffers with the original.
         ObjectHandler clone = (ObjectHandler)super.clone();

         // The clone starts unbound from any cursor until its own sendEvent stores one.
         clone.reader = null;

         return clone;
      }
      catch (CloneNotSupportedException cnse)
      {
         /* Can't happen??? */
      }

      // Reached only if super.clone throws, which this class's Cloneable declaration prevents.
      throw new Error("Can't happen???");
   } // clone


   public
   void setVariables(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
   } // setVariables


   final public
   void sendEvent(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      // Saved for unbind and resolveRef, which both act on the cursor stored here rather than on
      // one passed to them.
      this.reader = reader;
      final net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      final net.solbero.core.xml.ElementInfo element = state.element;
      final net.solbero.core.xml.ElementEventListener namespaceHandler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

      if (namespaceHandler != null)
      {
         ((SpreadsheetEventHandler)namespaceHandler).handle(state.elementId, element, this);
         // After the listener has handled the start, it is also recorded on this level's parse
         // state.
         state.namespaceHandler = namespaceHandler;
      }
      else
         reader.eventHandler.startElement(element);
   } // sendEvent


   /**
    * Ends go to the same listener choice as sendEvent, so start and end events stay paired.
    */
   final public
   void sendEndEvent(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      final net.solbero.core.xml.ParseState state = reader.levels[reader.elementLevel];
      final net.solbero.core.xml.ElementInfo element = state.element;
      final net.solbero.core.xml.ElementEventListener namespaceHandler =
            reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_spreadsheet);

      if (namespaceHandler != null)
         ((SpreadsheetEventHandler)namespaceHandler).endObjectHandler(state.elementId, element);
      else
         reader.eventHandler.endElement(element);
   } // sendEndEvent


   public
   boolean resolveRef(net.solbero.core.xml.XmlCursor reader, int saveCount, net.solbero.core.xml.StreamState refContext)
   throws java.io.IOException
   {
      // makeActive is called on the cursor saved by sendEvent, not on the reader argument, so a
      // null saved cursor makes this throw; the result is always false.
      this.reader = this.reader;
      this.reader.makeActive();

      return false;
   } // resolveRef


   /**
    * Always returns 0, so no child handler is set up; the end tag is read only when the entry one
    * level up is not marked empty and the level is deeper than 2.
    */
   final public
   int moveNextChild(net.solbero.core.xml.XmlCursor reader)
   throws java.io.IOException
   {
      /* read past the element end unless it is empty or at the top levels */
      if (!reader.levels[reader.elementLevel-1].element.elementEmpty && (reader.elementLevel > 2))
         reader.readElementEnd(false);

      return 0;
   } // moveNextChild


   final public MsooxSpreadsheetTransform parentTransform;
   private boolean unusedFlag = false;

   /**
    * Public so that callers can set it; isModified only reports it.
    */
   public boolean modified;


   public net.solbero.core.xml.XmlCursor reader;

   public boolean pendingUnbind;

   /**
    * Each value below is written only when the has flag next to it is true; the value fields alone
    * do not decide whether an attribute appears.
    */
   public java.nio.ByteBuffer password;
   public boolean hasPassword;
   public String algorithmName;
   public boolean hasAlgorithmName;
   public java.nio.ByteBuffer hashValue;
   public boolean hasHashValue;
   public java.nio.ByteBuffer saltValue;
   public boolean hasSaltValue;
   public long spinCount;
   public boolean hasSpinCount;
   public boolean content;
   public boolean hasContent;
   public boolean objects;
   public boolean hasObjects;
} // class ObjectHandler
// EOF
