/*
 * Parses and re-emits one spreadsheet-namespace element whose children must be elements of kind
 * 3203. moveNextChild runs a state machine kept in the current ParseState: states 1 to 3 save the
 * element index and move to 5, state 5 accepts a qualified 3203 child and moves to 4, and state 0
 * sends any leftover element to invalidElement until NOELEMENT arrives. sendEvent stores the
 * cursor in context, and unbind later uses that cursor to rewrite the element when dirty is set.
 * write rebuilds the element's name and prefix in its buffer and then clears its attributes.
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

final public class ChildElementHandler2 implements Cloneable, CursorState
{
   final MsooxSpreadsheetTransform transform;

   private boolean enabled = false;
   
   public XmlCursor context;

   public ChildElementHandler2(MsooxSpreadsheetTransform aTransform)
   {
      transform = aTransform;
   }
   
   public ChildElementHandler2()
   {
      transform = null;
   }
   
   /**
    * Reads nothing from the cursor; it only clears dirty, so a later unbind does nothing until
    * dirty is set again.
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
    * Clears dirty before rewriting, so a second call makes no changes; it depends on context
    * having been set by sendEvent.
    */
   public final void unbind() throws IOException
   {
      if(!dirty) return;
      dirty = false;
      
      XmlCursor ctx = context;
      ElementInfo _e = ctx.levels[ctx.elementLevel].element, element = ctx.levels[ctx.elementLevel].element;
      // Protects the element's buffer before resetAttributes changes the element.
      ctx.protectBuffer(_e.buf);
      
      resetAttributes(ctx, element, _e);
   }
   
   /**
    * Fills the element from scratch: the local name starts at offset 0, and a prefix is appended
    * after it only when the namespace differs from the default. For example, local name "ab" with
    * prefix "x" gives elementLength 2, prefixOffset 2 and prefixLength 1.
    */
   public final void write(TransformLookup _ctx, NamespaceResolver nsResolver,
       XmlNamespace nsName, String localName, ElementInfo element) throws IOException
   {
      element.reset();
      element.elementOffset = 0;
      element.buf.append(localName);
      element.elementLength = element.buf.length();
      element.elementNamespace = nsName;
      
      // Matching the default namespace means no prefix, so prefixLength 0 marks the name as
      // unprefixed.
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
      resetAttributes(_ctx, nsResolver, element);
   }
   
   /**
    * Writes no attributes: it marks the element modified and sets attributeCount to 0, which drops
    * any attributes the element had.
    */
   public final void resetAttributes(TransformLookup _ctx, NamespaceResolver nsResolver, ElementInfo element)  throws IOException
   {
      int _count;
      
      _count = 0;
      
      {
         element.modified = true;
         ElementInfo.AttributeInfo _attr;
         
         _attr = null;
         
         _count = 0;
      }
      
      element.attributeCount = _count;
   }

   /**
    * The copy gets a null context so it does not share the original's cursor; it must go through
    * sendEvent again before unbind or resolveRef can use it.
    */
   public final Object clone()
   {
      try
      {
         ChildElementHandler2 cs = (ChildElementHandler2)super.clone();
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
    * The cursor is kept in context for later calls to unbind and resolveRef. The registered
    * spreadsheet handler must be a SpreadsheetEventHandler, or the cast fails.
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
         // Records which handler took the start event for this level.
         state.namespaceHandler = handler;
      }
      else
      {
         // With no spreadsheet handler registered, the generic startElement callback is used.
         _ctx.eventHandler.startElement(state.element);   
      }
   }
   
   /**
    * Chooses between the spreadsheet handler and the generic endElement callback in the same way
    * sendEvent does.
    */
   public final void sendEndEvent(XmlCursor context) throws IOException
   {
      ParseState state = context.levels[context.elementLevel];
      ElementEventListener handler;
      handler = context.getEventHandler(XmlNamespace.openxml_spreadsheet);
      if(handler != null)
      {
         ((SpreadsheetEventHandler)handler).endChildElementHandler2(state.elementId, state.element);
      }
      else
      {
         context.eventHandler.endElement(state.element);
      }
   }

   /**
    * Makes the stored cursor active again and always returns false; the id and state arguments are
    * not read.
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
    * Returns 0 when there is no more child to read, otherwise the value from setupElement for an
    * accepted child. The while loop keeps going while result is negative, so each pass through the
    * switch either sets a new state or a new element.
    */
   public final int moveNextChild(XmlCursor $in) throws IOException
   {
      ParseState ps = $in.levels[$in.elementLevel];
      ParseState parent;
      ElementInfo element;
      int result = -1;

      // Nothing to read when the element is empty
      parent = $in.levels[$in.elementLevel - 1];
      // A parent that was written as an empty element has no children, so nothing is read.
      if(parent.element.elementEmpty) return 0;

      // The same three ids are passed to readElementWithMC and to every invalidElement call in
      // this method.
      element = $in.readElementWithMC(transform, false, 17612, 17613, 17614);
      if(element == null) return 0;
      ps.inPreorder = false;
      while(result < 0) switch(ps.elementState)
      {
         // State 1 sets the recovery fields and then falls through into the setup for states 2 and
         // 3.
         case 1:
         {
            ps.recoveryState = 2;
            ps.recoveryIndex = 0;
         }
         case 2:
         case 3:
         {
            // Saves the caller's element index so it can be restored when this child sequence
            // ends.
            ps.saveCount2 = ps.elementIndex;
            ps.elementIndex = 0;
            ps.elementState = 5;
            continue;
         }
         // State 4 follows an accepted child; it counts that child and falls into the check in
         // state 5.
         case 4:
            ps.elementIndex++;
         case 5:
         {
            // Entered for the first child, and for any later child of kind 3203. After the first
            // child, an element of another kind skips this block and ends the sequence.
            if(ps.elementIndex < 1 || element.elementKind == 3203)
            {
               if(element == ElementInfo.NOELEMENT)
               {
                  // NOELEMENT before any child means the element closed without its required 3203
                  // child; this is logged, and the scrub context is flagged.
                  if($in.hasLogger()) $in.getLogger().logWarning("The element '" + $in.getFullPath() + "' ended invalidly");
                  if($in.hasScrubContext()) $in.getScrubContext().hasInvalidXML = true;
                  ps.elementState = 0;
                  continue;
               }
               else if(element.elementKind != 3203)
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
                  // Moving to state 4 means the next call counts this child before checking the
                  // following one.
                  ps.elementState = 4;
                  result = $in.setupElement(3203, transform.controlType);
                  continue;
               }
            }
            // Only one child element is allowed
            ps.elementIndex = ps.saveCount2;
            // In state 0 only NOELEMENT is accepted, and it ends the loop with 0.
            ps.elementState = 0;
            continue;
         }
         case 0:
         {
            // Each extra element is replaced through invalidElement, and the loop runs again until
            // NOELEMENT is read.
            if(element != ElementInfo.NOELEMENT)
               element = $in.invalidElement(element, 17612, 17613, 17614);
            else result  = 0;
            continue;
         }
         default:
         {
            // Any unknown state is reset to 0, so the leftover content is handled as trailing
            // elements.
            $in.levels[$in.elementLevel].elementState = 0;
            continue;
         }
      }
      return result;
   }
}
