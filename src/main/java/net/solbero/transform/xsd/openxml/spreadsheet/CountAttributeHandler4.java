/*
 * Parses and re-emits a spreadsheet element that takes a series of children of kind 2389 and can
 * write an optional unprefixed count attribute. The count and writeCount fields drive
 * writeAttributes, which both write and unbind call. moveNextChild keeps its state in the current
 * ParseState: states 1 to 3 save the index and move to 5, state 5 accepts qualified 2389 children
 * and moves to 4, and state 0 sends leftover elements to invalidElement until NOELEMENT. sendEvent
 * stores the cursor in context, and unbind needs that cursor when dirty is set.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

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

final public class CountAttributeHandler4 implements Cloneable, CursorState
{
   final MsooxSpreadsheetTransform transform;

   /**
    * The value written as the count attribute; it is used only when writeCount is true.
    */
   public long count;
   public boolean writeCount;
   
   private boolean enabled = false;
   
   public XmlCursor context;

   public CountAttributeHandler4(MsooxSpreadsheetTransform aTransform)
   {
      transform = aTransform;
   }
   
   public CountAttributeHandler4()
   {
      transform = null;
   }
   
   /**
    * Reads no attribute data; it only clears dirty.
    */
   public final void readData(XmlCursor _ctx) throws IOException
   {
      dirty = false;
   }

   public boolean dirty, modified;

   public boolean isModified()
   {
      return modified;
   }
   
   /**
    * Only a dirty handler rewrites the element, and dirty is cleared first. The context comes from
    * the last sendEvent, so calling this before sendEvent has run would use a null cursor.
    */
   public final void unbind() throws IOException
   {
      if(!dirty) return;
      dirty = false;
      
      XmlCursor ctx = context;
      ElementInfo _e = ctx.levels[ctx.elementLevel].element, element = ctx.levels[ctx.elementLevel].element;
      ctx.protectBuffer(_e.buf);
      
      writeAttributes(ctx, element, _e);
   }
   
   /**
    * Resets the element and puts the local name at buffer offset 0. A prefix follows the name only
    * when the namespace is not the element's default; otherwise prefixLength is 0. The attributes
    * are written last, after the name.
    */
   public final void write(TransformLookup _ctx, NamespaceResolver nsResolver,
       XmlNamespace nsName, String localName, ElementInfo element) throws IOException
   {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = element.buf.length();
      element.elementNamespace = nsName;
      
      if(element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else
      {
         String prefix;
         prefix = element.mapNamespace(element.elementNamespace, nsResolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }

      writeAttributes(_ctx, nsResolver, element);
   }

   /**
    * Rebuilds the attribute list from index 0. When writeCount is false the list stays empty, so
    * any earlier attributes are dropped.
    */
   public final void writeAttributes(TransformLookup _ctx, NamespaceResolver nsResolver, ElementInfo element) throws IOException
   {
      element.modified = true;
      ElementInfo.AttributeInfo _attr;
      
      _attr = null;
      
      element.attributeCount = 0;
             
      if(writeCount)
      {
         // An existing attribute slot is reused; a new one is created only if the slot is still
         // null.
         if(element.attributes[element.attributeCount] == null)
            element.attributes[element.attributeCount] = element.newAttribute();
         _attr = element.attributes[element.attributeCount];
         ++element.attributeCount;
         _attr.kind = 0;
         StringBuffer _b = element.buf;
         // The value is appended before the name, and both are offsets into the same buffer. For
         // example, with a buffer of length 3 and count 42, valueOffset is 3, valueLength 2,
         // nameOffset 5 and nameLength 5.
         _attr.valueOffset = _b.length();
         _b.append(count);
         _attr.valueLength = _b.length() - _attr.valueOffset;
         _attr.nameOffset = _b.length();
         _b.append("count");
         _attr.nameLength = _b.length() - _attr.nameOffset;
         // The count attribute is unprefixed and placed in unknownNamespace.
         _attr.prefixLength = 0;
         
         _attr.namespace = XmlNamespace.unknownNamespace;
      }
   }

   /**
    * The copy gets a null context, so it needs its own sendEvent before unbind or resolveRef.
    */
   public final Object clone()
   {
      try
      {
         CountAttributeHandler4 cs = (CountAttributeHandler4)super.clone();
         cs.context = null;
         return cs;
      }
      catch(CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }
   
   public void setVariables(XmlCursor _ctx) throws IOException
   {
   }
   
   /**
    * Saves the cursor for unbind and resolveRef. A registered spreadsheet handler receives this
    * object, so it can read count and writeCount; otherwise the generic startElement is called.
    */
   public final void sendEvent(XmlCursor _ctx) throws IOException
   {
      context = _ctx;
      ParseState state = context.levels[context.elementLevel];
      ElementEventListener handler;
      handler = _ctx.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null)
      {
         ((SpreadsheetEventHandler)handler).handle(state.elementId, state.element, this);
         // Remembers which handler took this level's start event.
         state.namespaceHandler = handler;
      }
      else
      {
         _ctx.eventHandler.startElement(state.element);   
      }
   }
   
   /**
    * Ends the element through the same handler choice as sendEvent.
    */
   public final void sendEndEvent(XmlCursor context) throws IOException
   {
      ParseState state = context.levels[context.elementLevel];
      ElementEventListener handler;
      handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null)
      {
         ((SpreadsheetEventHandler)handler).endCountAttributeHandler4(state.elementId, state.element);
      }
      else
      {
         context.eventHandler.endElement(state.element);
      }
   }

   /**
    * Reactivates the stored cursor and always returns false; id and state are ignored.
    */
   public boolean resolveRef(XmlCursor _ctx, int id, StreamState state) throws IOException
   {
      XmlCursor context = this.context;
      
      boolean result = false; 
      {
         this.context = context;
         context.makeActive();
      }

      return result;
   }
   
   /**
    * Returns 0 once the children are done, otherwise the setupElement result for the next accepted
    * 2389 child. The loop repeats while result is negative.
    */
   public final int moveNextChild(XmlCursor $in) throws IOException
   {
      ParseState ps = $in.levels[$in.elementLevel];
      ParseState parent;
      ElementInfo element;
      int result = -1;

      // Nothing to read when the element is empty
      parent = $in.levels[$in.elementLevel - 1];
      // An empty parent element has no children to read.
      if(parent.element.elementEmpty) return 0;

      element = $in.readElementWithMC(transform, false, 17612, 17613, 17614);
      if(element == null) return 0;
      ps.inPreorder = false;
      while(result < 0) switch(ps.elementState)
      {
         case 1:
         {
            // State 1 sets the recovery fields and then falls through to the index setup.
            ps.recoveryState = 2;
            ps.recoveryIndex = 0;
         }
         case 2:
         case 3:
         {
            // Saves the caller's element index; it is put back when the run of 2389 children ends.
            ps.saveCount2 = ps.elementIndex;
            ps.elementIndex = 0;
            ps.elementState = 5;
            continue;
         }
         case 4:
            // State 4 counts the child accepted on the last call, then falls into the state 5
            // check.
            ps.elementIndex++;
         case 5:
         {
            // Any element that is not of kind 2389, including the end marker, restores the saved
            // index and goes to state 0. Zero children is therefore accepted, and there is no
            // upper limit.
            if(element.elementKind != 2389)
            {
               ps.elementIndex = ps.saveCount2;
               ps.elementState = 0;
               continue;
            }
            else if(element == ElementInfo.NOELEMENT)
            {
               if($in.hasLogger()) $in.getLogger().logWarning("The element '" + $in.getFullPath() + "' ended invalidly");
               if($in.hasScrubContext()) $in.getScrubContext().hasInvalidXML = true;
               ps.elementState = 0;
               continue;
            }
            else if(element.elementKind != 2389)
            {
               element = $in.invalidElement(element, 17612, 17613, 17614);
               continue;
            }
            else if(!element.qualified)
            {
               element = $in.invalidElement(element, 17612, 17613, 17614);
               continue;
            }
            else
            {
               // A qualified 2389 child is handed to setupElement with the transform's
               // cacheHierarchyType, and the state moves to 4 for the next call.
               ps.elementState = 4;
               result = $in.setupElement(2389, transform.cacheHierarchyType);
               continue;
            }
         }
         case 0:
         {
            // Any element after the run of children is replaced through invalidElement until
            // NOELEMENT ends the loop with 0.
            if(element != ElementInfo.NOELEMENT)
               element = $in.invalidElement(element, 17612, 17613, 17614);
            else result  = 0;
            continue;
         }
         default:
         {
            // Any unknown state falls back to state 0.
            $in.levels[$in.elementLevel].elementState = 0;
            continue;
         }
      }
      return result;
   }
}
