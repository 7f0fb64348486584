/*
 * Holds the recolorstate and numcolors attribute values of one element and walks its repeated
 * child entries while an XmlCursor reads the document. sendEvent binds the cursor as context and
 * passes the element to the PowerPoint listener's startRecolor, or to the cursor's generic handler
 * when no listener is registered; sendEndEvent does the same for the end tag. unbind and write
 * rebuild the attribute list through writeAttributes. Each moveNextChild call reads the next
 * element and runs a state machine over the level's elementState. This continues until one child
 * of kind 2004 is set up with transform.recolorInfoEntryType or the children end. clone drops the
 * context, so a copy needs sendEvent before unbind or resolveRef.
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
** Cursor state for an element with optional recolorstate and numcolors attributes
*/
public final class RecolorHandler implements Cloneable, CursorState {
   public  boolean         modified;          // set to true when any field changes
   
   final VmlPowerPointTransform transform;
   
   private  boolean                 initialized = false;
   
   // Constructor
   public RecolorHandler (final VmlPowerPointTransform transform) {
      this.transform     = transform;
   }
   
   public RecolorHandler() { transform = null; }
      
   // Setup bindings for the generated code
   @Override
   public void setVariables (final XmlCursor cursor) throws IOException  {
   }
   
   /*
   ** Reset the bound flag before reading data
   */
   @Override
   public final void readData (final XmlCursor cursor) throws IOException  {
      // After this, unbind writes nothing until bound is set to true again.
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
      // Returns the public flag as it stands; it is not computed from the attribute fields.
      return modified;
   }
   
   // Unbind from the xml data and write the data out 
   @Override
   public final void unbind () throws IOException  {
      // Returns at once when not bound; clearing bound first makes a repeat call a no-op.
      if (!bound) return;
      bound = false;
      XmlCursor    context = this.context;
      // Needs the cursor still on this element and context set by sendEvent; element and
      // newElement are the same object.
      ElementInfo element = context.levels[context.elementLevel].element;
      ElementInfo newElement = context.levels[context.elementLevel].element;
      context.protectBuffer (element.buf);
      // The cursor stands in as lookup and the element as resolver, but writeAttributes reads
      // neither.
      writeAttributes (context, newElement, element);
   }
   
   // Write the element and its attributes out
   @Override
   public final void write (final TransformLookup lookup, final NamespaceResolver ownerResolver, final XmlNamespace namespace, final String name, final ElementInfo element) throws IOException  {
      // Puts the name at offset 0 of the buffer, the prefix after it when needed, then the
      // attributes.
      element.reset ();
      element.elementOffset = 0;
      element.buf.append (name);
      element.elementLength = element.buf.length();
      element.elementNamespace = namespace;
      // Setup any prefix
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else  {
         // A reference comparison with the default namespace decides this. With an empty buffer,
         // name "recolor" and prefix "o" give prefixOffset 7 and prefixLength 1.
         String prefix = element.mapNamespace (element.elementNamespace, ownerResolver);
         element.prefixOffset = element.buf.length();
         element.buf.append (prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }    
      writeAttributes (lookup, ownerResolver, element);
   }
   
   /**
    * Rebuilds the list with recolorstate first and numcolors second, each only when its has flag
    * is set. Old slots are kept and reused, and lookup and resolver are ignored.
    */
   public final void writeAttributes (final TransformLookup lookup, final NamespaceResolver resolver, final ElementInfo element) throws IOException  {
      ElementInfo.AttributeInfo newAttribute = null;
      StringBuffer buf = null;
      element.modified = true;
      element.attributeCount = 0;
      if (hasRecolorState)  {
         // A slot that already holds an AttributeInfo is reused; newAttribute is only called for
         // an empty one.
         newAttribute = element.attributes[element.attributeCount];
         if (newAttribute == null)  {
            newAttribute = element.newAttribute();
            element.attributes[element.attributeCount] = newAttribute;
         }
         element.attributeCount++;
         newAttribute.kind = 0;
          {
            buf = element.buf;
            // Value text precedes name text. From a buffer length of 20, recolorStateValue "on"
            // gives valueOffset 20, valueLength 2, nameOffset 22 and nameLength 12; a null value
            // gives valueLength 0.
            newAttribute.valueOffset = buf.length();
            if (recolorStateValue != null)
               buf.append (recolorStateValue);
            newAttribute.valueLength = buf.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf.length();
            buf.append ("recolorstate");
            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
         }
      }
      if (hasNumColors)  {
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
            // The int is appended as decimal text, so 12 gives "12" with valueLength 2 and 0 gives
            // "0"; having no null case, hasNumColors alone decides whether numcolors appears.
            buf.append (numColors);
            newAttribute.valueLength = buf.length() - newAttribute.valueOffset;
            newAttribute.nameOffset = buf.length();
            buf.append ("numcolors");
            newAttribute.nameLength = buf.length() - newAttribute.nameOffset;
            newAttribute.prefixLength = 0;
            newAttribute.namespace = XmlNamespace.unknownNamespace;
         }
      }
   }
   
   @Override
   public final Object clone() {
      try {
        // A shallow copy; context is set to null so the copy holds no cursor until its own
        // sendEvent.
        RecolorHandler state = (RecolorHandler) super.clone ();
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
      // Saves the cursor for unbind and resolveRef.
      context = cursor;
      ParseState level       = cursor.levels[cursor.elementLevel];
      // A registered listener must extend PowerPointDefaultHandler, or the cast throws
      // ClassCastException.
      ElementEventListener handler  = cursor.getEventHandler (XmlNamespace.openxml_vml_powerpoint);
      if (handler != null)  {
         ((PowerPointDefaultHandler)handler).startRecolor (level.elementId, level.element, this);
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
      // Leaves context and namespaceHandler untouched.
      ParseState level       = cursor.levels[cursor.elementLevel];
      ElementEventListener handler  = cursor.getEventHandler (XmlNamespace.openxml_vml_powerpoint);
      if (handler != null)  {
         ((PowerPointDefaultHandler)handler).endRecolor (level.elementId, level.element);
      }
      else
         cursor.eventHandler.endElement (level.element);
   }
   
   /*
   ** Skip to the next child 
   */
   @Override
   public final int moveNextChild (final XmlCursor cursor) throws IOException  {
      // -1 means no outcome yet; the loop below runs until retval is no longer negative.
      int retval = -1;
      ParseState level = cursor.levels[cursor.elementLevel];
      // Needs elementLevel of at least 1, since it reads the level above.
      ParseState parent = cursor.levels[cursor.elementLevel - 1];
      // If the element is empty there is no next child
      if (parent.element.elementEmpty)
         return 0;
      // Reads the next element, passing transform and the three numbers straight to the cursor; a
      // null result ends the walk with 0.
      ElementInfo element = cursor.readElementWithMC (transform, false, 4014, 4015, 4016);
      if (element == null)  {
         return 0;
      }
      level.inPreorder = false;
      // Run the state machine until a child is set up or the end is reached
      while (retval < 0)  {
         switch (level.elementState)  {
            // State 0 expects the end. Any real element is passed to invalidElement and the loop
            // retries with what it returns, while NOELEMENT finishes with 0.
            case 0 :
               if (element != ElementInfo.NOELEMENT)  {
                  element = cursor.invalidElement (element, 4014, 4015, 4016);
                  continue;
               }
               retval = 0;
               continue;
            // State 1 sets the recovery fields and, like states 2 and 3, breaks to the code after
            // the switch, which starts a pass in state 5.
            case 1 :
               level.recoveryState        = 2;
               level.recoveryIndex        = 0;
               break;
            case 2 :
            case 3 :
               break;
            // State 4 follows a child just set up, so it counts that child and falls through to
            // state 5. After the first entry elementIndex is 0, so the second call raises it to 1
            // and the third to 2.
            case 4 :
               level.elementIndex++;
            case 5 :
               // Any element not of kind 2004 ends the run. elementIndex goes back to the value
               // saved at the start of the pass, and state 0 then decides whether the end is
               // valid.
               if (element.elementKind != 2004)  {
                  level.elementIndex = level.saveCount2;
                  level.elementState       = 0;
                  continue;
               }
               if (element == ElementInfo.NOELEMENT)  {
                  // NOELEMENT here logs a warning when a logger exists, flags the scrub context as
                  // invalid XML when there is one, and moves to state 0.
                  if (cursor.hasLogger())  cursor.getLogger().logWarning
                     ("The element '" + cursor.getFullPath() + "' ended invalidly");
                  if (cursor.hasScrubContext())
                     cursor.getScrubContext().hasInvalidXML = true;
                  level.elementState       = 0;
                  continue;
               }
               if (element.elementKind != 2004)  {
                  element = cursor.invalidElement (element, 4014, 4015, 4016);
                  continue;
               }
               // Only qualified elements are accepted; others go to invalidElement and the loop
               // retries.
               if (!element.qualified)  {
                  element = cursor.invalidElement (element, 4014, 4015, 4016);
                  continue;
               }
               // Leaving the level in state 4 makes the next call count this child before it
               // checks the next element.
               level.elementState       = 4;
               // If setupElement returns 0 or more, the loop ends and moveNextChild returns that
               // value.
               retval = cursor.setupElement (2004, transform.recolorInfoEntryType);
               continue;
            default :
               // Any other state is reset to 0 on this level, which then treats the current
               // element as the end or as invalid.
               cursor.levels[cursor.elementLevel].elementState = 0;
               continue;
         }
         // Start a new pass over the repeated child
         level.saveCount2 = level.elementIndex;
         level.elementIndex = 0;
         level.elementState       = 5;
      }
      return retval;
   }
   
   // The context that this data was bound to
   public XmlCursor  context;
   
   /**
    * When false, recolorstate is not written, whatever recolorStateValue holds.
    */
   public  boolean  hasRecolorState;
   /**
    * A null value is written as an empty recolorstate value.
    */
   public  String  recolorStateValue;
   public  boolean  hasNumColors;
   /**
    * Written as decimal text when hasNumColors is set.
    */
   public  int  numColors;
   
   /*
   ** Make the bound context active again.
   */
   @Override
   public boolean resolveRef (XmlCursor cursor, int offset, StreamState state) throws IOException  {
      // Makes the saved cursor active again and always returns false; the arguments are ignored,
      // and a null context throws NullPointerException.
      XmlCursor context = this.context;
      this.context = context;
      this.context.makeActive ();
      return false;
   }
   
}
