/*
 * Holds up to twelve optional attributes of an element, each a value paired with a has-flag, and
 * writes the set ones into an ElementInfo buffer in a fixed order. sendEvent saves the cursor and
 * reports the element start as a simple element to the namespace handler, or else to the cursor's
 * default handler. sendEndEvent reports the end the same way. write rebuilds the element name and
 * prefix before calling writeAttributes. unbind reruns writeAttributes on the element at the
 * cursor's current level, but only while pending is true, and it depends on the cursor that
 * sendEvent saved.
 */
package net.solbero.transform.xsd.ms2012.drawing.main;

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

public final class SignatureLine
   implements Cloneable, CursorState
{
   final MS2012DrawingMainTransform transform; // Parent Transform 

   /**
    * Set to true elsewhere to ask for a rewrite. readData and unbind reset it, and unbind does
    * nothing while it is false.
    */
   public boolean pending;
   public boolean modified;
   private boolean initialized = false;
   /**
    * Saved by sendEvent and read by unbind and resolveRef. A clone gets null here.
    */
   public XmlCursor context;

   /**
    * Each value is written only when its has-flag is true; otherwise the value is ignored. Three
    * attributes take other names: signatureLine is written as isSignatureLine, signatureId as id
    * and providerId as provId.
    */
   public boolean signatureLine;
   public boolean hasSignatureLine;
   public String signatureId;
   public boolean hasSignatureId;
   public String providerId;
   public boolean hasProviderId;
   public boolean signingInstructionsSet;
   public boolean hasSigningInstructionsSet;
   public boolean allowComments;
   public boolean hasAllowComments;
   public boolean showSignDate;
   public boolean hasShowSignDate;
   /**
    * For each string field, a null value with its has-flag set still produces the attribute, with
    * an empty value.
    */
   public String suggestedSigner;
   public boolean hasSuggestedSigner;
   public String suggestedSigner2;
   public boolean hasSuggestedSigner2;
   public String suggestedSignerEmail;
   public boolean hasSuggestedSignerEmail;
   public String signingInstructions;
   public boolean hasSigningInstructions;
   public String addlXml;
   public boolean hasAddlXml;
   public String sigProvUrl;
   public boolean hasSigProvUrl;

   public SignatureLine(MS2012DrawingMainTransform transform)
   {
      this.transform = transform;
   }

   public SignatureLine()
   {
      transform = null;
   }

   @Override
   public final void readData(XmlCursor context) throws IOException
   {
      pending = false;
   }

   @Override
   public boolean isModified()
   {
      return modified;
   }

   @Override
   public final void unbind() throws IOException
   {
      if(!pending)
         return;
      pending = false;
      XmlCursor _c = context;
      // e and src name the same ElementInfo at the current level, and the cursor itself is passed
      // as the lookup. The attributes are therefore rebuilt inside that element's own buffer.
      ElementInfo e = _c.levels[_c.elementLevel].element;
      ElementInfo src = _c.levels[_c.elementLevel].element;
      _c.protectBuffer(e.buf);
      writeAttributes(_c, src, e);
   }

   @Override
   public final void write(TransformLookup map, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo element) throws IOException
   {
      // elementLength is read as the whole buffer length, so the name is expected to start an
      // empty buffer after reset.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // A prefix is added only when the namespace differs, as an object, from the default. For
      // example, a 13-character name with prefix "p" gives prefixOffset 13 and prefixLength 1.
      if(element.elementNamespace == element.defaultNamespace) element.prefixLength = 0;
      else
      {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      writeAttributes(map, resolver, element);
   }

   // Appends every attribute that is set to the element's buffer
   public final void writeAttributes(TransformLookup map, NamespaceResolver resolver, ElementInfo element) throws IOException
   {
      element.modified = true;
      ElementInfo.AttributeInfo a = null;
      // The count restarts at 0 and slots are filled only where null; the array is never grown. So
      // element.attributes must already have as many slots as there are set flags, up to twelve.
      element.attributeCount = 0;
      if(this.hasSignatureLine)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         // append(boolean) writes true or false. With buf length 10 and signatureLine false this
         // gives valueOffset 10 and valueLength 5, then nameOffset 15 and nameLength 15.
         attribute.valueOffset = buf.length();
         buf.append(this.signatureLine);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("isSignatureLine");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // Second block. The order of these blocks fixes the order of the attributes in the output.
      if(this.hasSignatureId)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         // A null signatureId leaves valueLength at 0, so the attribute is written as id with an
         // empty value.
         if(this.signatureId!=null)
            buf.append(this.signatureId);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("id");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // providerId is stored under the shorter name provId.
      if(this.hasProviderId)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         if(this.providerId!=null)
            buf.append(this.providerId);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("provId");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // This boolean is separate from the signingInstructions string written later. Each has its
      // own has-flag, so either can appear without the other.
      if(this.hasSigningInstructionsSet)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.signingInstructionsSet);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("signingInstructionsSet");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // Boolean value written as true or false.
      if(this.hasAllowComments)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.allowComments);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("allowComments");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // Boolean value written as true or false, the last of the boolean blocks.
      if(this.hasShowSignDate)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         buf.append(this.showSignDate);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("showSignDate");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // First of the signer strings. Any that are set appear in this order: suggestedSigner,
      // suggestedSigner2, suggestedSignerEmail.
      if(this.hasSuggestedSigner)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         if(this.suggestedSigner!=null)
            buf.append(this.suggestedSigner);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         // Example: suggestedSigner "abc" at buf length 30 gives valueOffset 30, valueLength 3,
         // nameOffset 33 and nameLength 15.
         attribute.nameOffset = buf.length();
         buf.append("suggestedSigner");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // Written independently of suggestedSigner; either may be present alone.
      if(this.hasSuggestedSigner2)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         if(this.suggestedSigner2!=null)
            buf.append(this.suggestedSigner2);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("suggestedSigner2");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // The email string is appended unchanged, as is every string here. No escaping happens at
      // this point.
      if(this.hasSuggestedSignerEmail)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         if(this.suggestedSignerEmail!=null)
            buf.append(this.suggestedSignerEmail);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("suggestedSignerEmail");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // The text of the instructions. A null value with the flag set gives an empty value.
      if(this.hasSigningInstructions)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         if(this.signingInstructions!=null)
            buf.append(this.signingInstructions);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("signingInstructions");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // addlXml is appended as plain text like the other strings. Nothing here parses or checks
      // it.
      if(this.hasAddlXml)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         if(this.addlXml!=null)
            buf.append(this.addlXml);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("addlXml");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
      // Last block. When all twelve flags are set, this attribute takes slot index 11 and
      // attributeCount ends at 12.
      if(this.hasSigProvUrl)
      {
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         ElementInfo.AttributeInfo attribute = element.attributes[element.attributeCount];
         element.attributeCount++;
         attribute.kind = 0;
         StringBuffer buf = element.buf;
         attribute.valueOffset = buf.length();
         if(this.sigProvUrl!=null)
            buf.append(this.sigProvUrl);
         attribute.valueLength = buf.length() - attribute.valueOffset;

         attribute.nameOffset = buf.length();
         buf.append("sigProvUrl");
         attribute.nameLength = buf.length() - attribute.nameOffset;
         attribute.prefixLength = 0; // No prefix
         attribute.namespace = XmlNamespace.unknownNamespace;  // Could Not Bind To Namespace
      }
   }

   @Override
   public final Object clone()
   {
      try
      {
         // Shallow copy: the strings and the transform reference are shared with the original.
         SignatureLine clone = (SignatureLine) super.clone();
         clone.context = null;  // Release context on cloned (returned) path
         return clone;
      }
      catch(CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(XmlCursor context) throws IOException
   {
   }

   @Override
   public final void sendEvent(XmlCursor context) throws IOException
   {
      this.context = context;
      ParseState p = context.levels[context.elementLevel];
      // A registered handler is cast to DrawingMainHandler2, gets startSimpleElement and is
      // recorded on the parse state. Otherwise the cursor's default handler gets startElement.
      ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2012_drawing_main);
      if(listener != null)
      {
         ((DrawingMainHandler2) listener).startSimpleElement(p.elementId, p.element, this);
         p.namespaceHandler = listener;
      }
      else
         context.eventHandler.startElement(p.element);
   }

   @Override
   public final void sendEndEvent(XmlCursor context) throws IOException
   {
      ParseState p = context.levels[context.elementLevel];
      // Mirrors sendEvent, using endSimpleElement or the default endElement.
      ElementEventListener listener = context.getEventHandler(XmlNamespace.ms_2012_drawing_main);
      if(listener != null)
         ((DrawingMainHandler2) listener).endSimpleElement(p.elementId, p.element);
      else
         context.eventHandler.endElement(p.element);
   }

   @Override
   public boolean resolveRef(XmlCursor reader, int id, StreamState state) throws IOException
   {
      // Reactivates the cursor saved by sendEvent and always reports no change.
      XmlCursor context = this.context;
      boolean changed = false;
      this.context = context;
      this.context.makeActive();
      return changed;
   }

   @Override
   public final int moveNextChild(XmlCursor context) throws IOException
   {
      // The current element is read to its end only when the parent element is not empty and the
      // depth is above 2. Every path returns 0.
      if(!context.levels[context.elementLevel - 1].element.elementEmpty
         && context.elementLevel > 2)
         context.readElementEnd(false);
      return 0;
   }
}
