/*
 * Holds the optional id attribute of one element, reading it from the parsed attributes in bind
 * and writing it back in unbind or write. sendEvent must run first: it saves the cursor as context
 * for bind, unbind and resolveRef, and passes the element to the PowerPoint listener's
 * startShapeId or to the cursor's generic handler. bind runs initialize, which clears hasId, then
 * sets hasId and idValue from the attribute of kind 13; writeAttributes emits id only when hasId
 * is set. The bound flag pairs bind with unbind so each acts once per binding, and readData clears
 * it. moveNextChild only reads past the end tag.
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
** Cursor state for an element with an optional id attribute
*/
public final class ShapeIdHandler implements Cloneable, CursorState {
   public  boolean         modified;          // set to true when any field changes
   
   final VmlPowerPointTransform transform;
   
   private  boolean                 initialized = false;   // set once initialization has run
   
   // Constructor
   public ShapeIdHandler (final VmlPowerPointTransform transform) {
      this.transform     = transform;
   }
   
   public ShapeIdHandler() { transform = null; }
      
   // Setup bindings for the generated code
   @Override
   public void setVariables (final XmlCursor cursor) throws IOException  {
   }
   
   /*
   ** Reset the bound flag before reading data
   */
   @Override
   public final void readData (final XmlCursor cursor) throws IOException  {
      // Clearing bound here lets the next bind read fresh values and makes unbind a no-op until
      // then.
      bound = false;
   }
   
   // Set it to the default initial state
   public final void initialize (final TransformLookup lookup) throws IOException  {
      // doInitialize runs only on the first call. Each call clears hasId but leaves idValue, which
      // is only written while hasId is true.
      if (!initialized)  doInitialize (lookup);
      hasId = false;
   }
   
   /**
    * Runs the one-time initialization.
    */
   private void doInitialize (final TransformLookup lookup) throws IOException {
      // Only sets the flag; no other one-time work is done.
      initialized = true;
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
      // Returns the public flag as it stands; bind resets it to false.
      return modified;
   }
   
   /**
    * Bind to the xml data
    */
   public final void bind () throws IOException {
      // Repeated calls do nothing until unbind or readData clears bound.
      if (bound) return;
      bound = true;
      // modified starts as false for each new binding.
      modified = false;
      XmlCursor context = this.context;
      // The cursor is passed as the TransformLookup; context must have been set by sendEvent, or
      // this throws NullPointerException.
      initialize (context);
      // Attributes come back tagged with a kind; only kind 13 is taken as id, and all other kinds
      // are ignored.
      ElementInfo    event     = context.getElementAttributeIds (transform);  
      for (int loop1 = 0; loop1 < event.attributeCount; loop1++)  {
         ElementInfo.AttributeInfo     attribute = event.attributes[loop1];
         // The value is read from the buffer of the attribute's own element.
         StringBuffer buf = attribute.element.buf;
         int          offset = attribute.valueOffset;
         int          length = attribute.valueLength;
         switch (attribute.kind)  {
            case 13  :
               hasId = true;
               // Copies the value out of the buffer. For example, valueOffset 5 and valueLength 6
               // give the characters at 5 through 10; if several kind 13 attributes appear, the
               // last one wins.
               idValue = buf.substring(offset, offset + length);
               break;
         }
      }    
   }
   
   // Unbind from the xml data and write the data out 
   @Override
   public final void unbind () throws IOException  {
      // Returns at once when not bound; clearing bound first makes a repeat call a no-op.
      if (!bound) return;
      bound = false;
      XmlCursor    context = this.context;
      // Needs the cursor still on this element; element and newElement are the same object.
      ElementInfo element = context.levels[context.elementLevel].element;
      ElementInfo newElement = context.levels[context.elementLevel].element;
      context.protectBuffer (element.buf);
      // The cursor and element are passed as lookup and resolver, which writeAttributes does not
      // read.
      writeAttributes (context, newElement, element);
   }
   
   // Write the element and its attributes out
   @Override
   public final void write (final TransformLookup lookup, final NamespaceResolver ownerResolver, final XmlNamespace namespace, final String name, final ElementInfo element) throws IOException  {
      // Puts the name at offset 0, then any prefix, then the attributes, all in element.buf.
      element.reset ();
      element.elementOffset = 0;
      element.buf.append (name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // Setup any prefix
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else  {
         // Namespaces are compared by reference. With an empty buffer, name "shapeid" and prefix
         // "o" give prefixOffset 7 and prefixLength 1.
         String prefix = element.mapNamespace (element.elementNamespace, ownerResolver);
         element.prefixOffset = element.buf.length();
         element.buf.append (prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }    
      writeAttributes (lookup, ownerResolver, element);
   }
   
   /**
    * Rebuilds the list as a single id entry, or as no entries when hasId is false; lookup and
    * resolver are not used.
    */
   public final void writeAttributes (final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element) throws IOException  {
      ElementInfo.AttributeInfo newAttribute = null;
      StringBuffer buf = null;
      element.modified = true;
      element.attributeCount = 0;
      if (hasId)  {
         // Reuses slot 0 if it already holds an AttributeInfo, otherwise creates one with
         // newAttribute.
         newAttribute = element.attributes[element.attributeCount];
         if (newAttribute == null)  {
            newAttribute = element.newAttribute();
            element.attributes[element.attributeCount] = newAttribute;
         }
         element.attributeCount++;
         newAttribute.kind = 0;
          {
            buf = element.buf;
            // Value text is placed before the name. From a buffer length 10, idValue "s1" gives
            // valueOffset 10, valueLength 2, nameOffset 12 and nameLength 2; a null idValue gives
            // an empty value.
            newAttribute.valueOffset = buf.length();
            if (idValue != null)
               buf.append (idValue);
            newAttribute.valueLength = buf.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf.length();
            buf.append ("id");
            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
         }
      }
   }
   
   @Override
   public final Object clone() {
      try {
        // Shallow copy with context cleared, so the copy needs its own sendEvent before bind,
        // unbind or resolveRef.
        ShapeIdHandler state = (ShapeIdHandler) super.clone ();
        state.context = null;
        return state;
      } catch (CloneNotSupportedException ex) {
        // Cannot be reached while the class implements Cloneable.
        throw new Error ("Can't happen???");
      }
   }
   
   /*
   ** Send the event 
   */
   @Override
   public final void sendEvent (final XmlCursor cursor) throws IOException  {
      // Saves the cursor that bind, unbind and resolveRef read later.
      context = cursor;
      ParseState level       = cursor.levels[cursor.elementLevel];
      // A registered listener that does not extend PowerPointDefaultHandler makes this cast throw
      // ClassCastException.
      ElementEventListener handler  = cursor.getEventHandler (XmlNamespace.openxml_vml_powerpoint);
      if (handler != null)  {
         ((PowerPointDefaultHandler)handler).startShapeId (level.elementId, level.element, this);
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
      // Does not change context or the level's namespaceHandler.
      ParseState level       = cursor.levels[cursor.elementLevel];
      ElementEventListener handler  = cursor.getEventHandler (XmlNamespace.openxml_vml_powerpoint);
      if (handler != null)  {
         ((PowerPointDefaultHandler)handler).endShapeId (level.elementId, level.element);
      }
      else
         cursor.eventHandler.endElement (level.element);
   }
   
   /*
   ** Skip to the next child 
   */
   @Override
   public final int moveNextChild (final XmlCursor cursor) throws IOException  {
      // Reads the level above, so elementLevel must be at least 1; every path returns 0, so no
      // child is ever set up.
      ParseState parent = cursor.levels[cursor.elementLevel - 1];
      // If the element is empty or cannot have a next sibling then stop
      if (parent.element.elementEmpty || cursor.elementLevel <= 2)
         return 0;
      cursor.readElementEnd (false);
      return 0;
   }
   
   // The context that this data was bound to
   public XmlCursor  context;
   
   /**
    * Set by bind when a kind 13 attribute is found and cleared by initialize; it alone decides
    * whether id is written.
    */
   public  boolean  hasId;
   /**
    * Not cleared by initialize; a null value is written as an empty id.
    */
   public  String  idValue;
   
   /*
   ** Make the bound context active again.
   */
   @Override
   public boolean resolveRef (XmlCursor cursor, int offset, StreamState state) throws IOException  {
      // Reactivates the cursor saved by sendEvent and always returns false; the arguments are
      // ignored, and a null context throws NullPointerException.
      XmlCursor context = this.context;
      this.context = context;
      this.context.makeActive ();
      return false;
   }
   
}
