/*
 * Holds the tocolor and fromcolor attribute values of one element while an XmlCursor walks the
 * document, and rebuilds that element's attribute list from them. sendEvent saves the cursor as
 * the bound context. It then hands the element to the PowerPoint namespace listener's
 * startFillColor, or to the cursor's generic event handler when no such listener is registered;
 * sendEndEvent does the same for the end tag. unbind and write both end in writeAttributes, which
 * appends each present attribute to the element's buffer. moveNextChild treats the element as
 * having no children and only reads past its end tag. clone returns a copy with no context, so the
 * copy needs sendEvent before unbind or resolveRef can use it.
 */
package net.solbero.transform.xsd.openxml.vml.powerpoint;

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

/*
** Cursor state for an element with optional tocolor and fromcolor attributes
*/
public final class FillColorHandler implements Cloneable, CursorState {
   public  boolean         modified;          // set to true when any field changes
   
   final VmlPowerPointTransform transform;
   
   private  boolean                 initialized = false;
   
   // Constructor
   public FillColorHandler (final VmlPowerPointTransform transform) {
      this.transform     = transform;
   }
   
   public FillColorHandler() { transform = null; }
      
   // Setup bindings for the generated code
   @Override
   public void setVariables (final XmlCursor cursor) throws IOException  {
   }
   
   /*
   ** Reset the bound flag before reading data
   */
   @Override
   public final void readData (final XmlCursor cursor) throws IOException  {
      // Clearing bound here makes a later unbind write nothing until bound is set to true again.
      bound = false;
   }
   
   /**
    * The bound flag
    **/
   public boolean bound;
   
   /**
    * @return true if the data is modified
    */
   @Override
   public boolean isModified () {
      // Returns the public modified flag as it stands; it is not derived from the attribute
      // fields.
      return modified;
   }
   
   // Unbind from the xml data and write the data out 
   @Override
   public final void unbind () throws IOException  {
      // Does nothing unless bound; bound is cleared first, so a second call writes nothing.
      if (!bound) return;
      bound = false;
      // Works on the element at the cursor's current level, so the cursor must still be on this
      // element. context must have been set by sendEvent, or a null context throws
      // NullPointerException.
      XmlCursor    context = this.context;
      ElementInfo element = context.levels[context.elementLevel].element;
      ElementInfo newElement = context.levels[context.elementLevel].element;
      context.protectBuffer (element.buf);
      // The cursor is passed as the TransformLookup and the element as the NamespaceResolver;
      // writeAttributes uses neither and works only on the element.
      writeAttributes (context, newElement, element);
   }
   
   // Write the element and its attributes out
   @Override
   public final void write (final TransformLookup lookup, final NamespaceResolver ownerResolver, final XmlNamespace namespace, final String name, final ElementInfo element) throws IOException  {
      // Rebuilds the element in element.buf: the name at offset 0, then an optional prefix, then
      // the attributes.
      element.reset ();
      element.elementOffset = 0;
      element.buf.append (name);
      // elementLength is the whole buffer length after the append, which equals the name's length
      // only when the buffer was empty before it.
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // Setup any prefix
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else  {
         // Namespaces are compared by reference, and any namespace other than the default gets the
         // prefix that mapNamespace returns, stored after the name. For example, with an empty
         // buffer, name "fill" and prefix "v" give prefixOffset 4 and prefixLength 1.
         String prefix = element.mapNamespace (element.elementNamespace, ownerResolver);
         element.prefixOffset = element.buf.length();
         element.buf.append (prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }    
      // Attributes are appended after the name and prefix, so their offsets start beyond them.
      writeAttributes (lookup, ownerResolver, element);
   }
   
   /**
    * Replaces the element's attribute list with at most two entries, tocolor first and then
    * fromcolor, each only when its has flag is set; lookup and resolver are not used. Setting
    * attributeCount to 0 discards the old list but keeps the slot objects for reuse.
    */
   public final void writeAttributes (final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element) throws IOException  {
      ElementInfo.AttributeInfo newAttribute = null;
      StringBuffer buf = null;
      element.modified = true;
      element.attributeCount = 0;
      if (hasToColor)  {
         // Reuses the AttributeInfo already in this slot and only creates one with newAttribute
         // when the slot is empty.
         newAttribute = element.attributes[element.attributeCount];
         if (newAttribute == null)  {
            newAttribute = element.newAttribute();
            element.attributes[element.attributeCount] = newAttribute;
         }
         element.attributeCount++;
         newAttribute.kind = 0;
          {
            buf = element.buf;
            // The value goes into the buffer before the name. With a buffer of length 10 and
            // toColorValue "red", valueOffset is 10, valueLength 3, nameOffset 13 and nameLength
            // 7. A null value still writes the attribute, with an empty value.
            newAttribute.valueOffset = buf.length();
            if (toColorValue != null)
               buf.append (toColorValue);
            newAttribute.valueLength = buf.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf.length();
            buf.append ("tocolor");
            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            // Each written attribute has kind 0, no prefix and the unknown namespace.
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
         }
      }
      if (hasFromColor)  {
         // When hasToColor is false this takes slot 0, so fromcolor becomes the first attribute.
         newAttribute = element.attributes[element.attributeCount];
         if (newAttribute == null)  {
            newAttribute = element.newAttribute();
            element.attributes[element.attributeCount] = newAttribute;
         }
         element.attributeCount++;
         newAttribute.kind = 0;
          {
            buf = element.buf;
            newAttribute.valueOffset = buf.length();
            if (fromColorValue != null)
               buf.append (fromColorValue);
            newAttribute.valueLength = buf.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf.length();
            buf.append ("fromcolor");
            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
         }
      }
   }
   
   @Override
   public final Object clone() {
      try {
        // Object.clone copies field by field, so both objects share the same value strings; only
        // context is cleared, so the copy starts with no bound cursor.
        FillColorHandler state = (FillColorHandler) super.clone ();
        state.context = null;
        return state;
      } catch (CloneNotSupportedException ex) {
        // Unreachable in practice, because the class implements Cloneable.
        throw new Error ("Can't happen???");
      }
   }
   
   /*
   ** Send the event 
   */
   @Override
   public final void sendEvent (final XmlCursor cursor) throws IOException  {
      // Saves the cursor so that unbind and resolveRef can reach this element later.
      context = cursor;
      ParseState level       = cursor.levels[cursor.elementLevel];
      // The listener registered for the PowerPoint VML namespace is cast to
      // PowerPointDefaultHandler, so it must extend that class or the cast throws
      // ClassCastException.
      ElementEventListener handler  = cursor.getEventHandler (XmlNamespace.openxml_vml_powerpoint);
      if (handler != null)  {
         ((PowerPointDefaultHandler)handler).startFillColor (level.elementId, level.element, this);
         // Only this path records the listener on the level; the generic path leaves
         // namespaceHandler unchanged.
         level.namespaceHandler = handler;
      }
      else
         cursor.eventHandler.startElement (level.element);
   }
   
   /*
   ** Send the event 
   */
   @Override
   public final void sendEndEvent (final XmlCursor cursor) throws IOException  {
      // Unlike sendEvent, this neither sets context nor touches the level's namespaceHandler.
      ParseState level       = cursor.levels[cursor.elementLevel];
      ElementEventListener handler  = cursor.getEventHandler (XmlNamespace.openxml_vml_powerpoint);
      if (handler != null)  {
         ((PowerPointDefaultHandler)handler).endFillColor (level.elementId, level.element);
      }
      else
         cursor.eventHandler.endElement (level.element);
   }
   
   /*
   ** Skip to the next child 
   */
   @Override
   public final int moveNextChild (final XmlCursor cursor) throws IOException  {
      // Reads the level above the current one, so elementLevel must be at least 1.
      ParseState parent = cursor.levels[cursor.elementLevel - 1];
      // If the element is empty or cannot have a next sibling then stop
      if (parent.element.elementEmpty || cursor.elementLevel <= 2)
         return 0;
      // Reads through to this element's end tag; both paths return 0, so no child is ever set up.
      cursor.readElementEnd (false);
      return 0;
   }
   
   // The context that this data was bound to
   public XmlCursor  context;
   
   /**
    * When false, tocolor is left out of the rewritten list whatever toColorValue holds.
    */
   public  boolean  hasToColor;
   /**
    * Written as it is; null gives an empty value.
    */
   public  String  toColorValue;
   public  boolean  hasFromColor;
   /**
    * Null is written as an empty fromcolor value when hasFromColor is set.
    */
   public  String  fromColorValue;
   
   /*
   ** Make the bound context active again.
   */
   @Override
   public boolean resolveRef (XmlCursor cursor, int offset, StreamState state) throws IOException  {
      // Reactivates the cursor saved by sendEvent. The cursor, offset and state arguments are
      // ignored, the result is always false, and a null context throws NullPointerException.
      XmlCursor context = this.context;
      this.context = context;
      this.context.makeActive ();
      return false;
   }
   
}
