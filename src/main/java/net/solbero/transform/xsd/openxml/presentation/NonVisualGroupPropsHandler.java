/*
 * Handles an openxml presentation element that carries no attributes of its own and three required
 * children in fixed order: kind 2483, then 2500, then 2485. sendEvent stores the cursor in reader
 * and dispatches to a registered presentation handler or to the generic start event. unbind and
 * write rebuild the element with an empty attribute list. moveNextChild walks the children with a
 * state machine kept on the cursor's current level and caches the two drawing foreign types on the
 * shared transform the first time each is needed.
 */
package net.solbero.transform.xsd.openxml.presentation;

/** Handles an openxml.presentation element holding non-visual drawing and group drawing shape properties. */
public final class NonVisualGroupPropsHandler implements java.lang.Cloneable, net.solbero.core.xml.CursorState
{
   /**
    * Holds the cached foreign types and applicationNonVisualDrawingProps that moveNextChild uses;
    * it is null when the no-argument constructor is used.
    */
   final MsooxPresentationTransform transform;

   public NonVisualGroupPropsHandler(MsooxPresentationTransform transform)
   {
      this.transform = transform;
   }

   public NonVisualGroupPropsHandler()
   {
      this.transform = null;
   }

   /**
    * pending lets unbind act only once per binding; readData and unbind both clear it.
    */
   public boolean pending, modified;
   private boolean dirty = false;
   public net.solbero.core.xml.XmlCursor reader;

   /**
    * Only clears pending; no attributes are parsed for this element.
    */
   @Override
   public final void readData(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      {pending = false;}
   }

   @Override
   public boolean isModified()
   {
      return modified;
   }

   @Override
   public final void unbind() throws java.io.IOException
   {
      if (!pending)
         return;
      pending = false;

      net.solbero.core.xml.XmlCursor reader = this.reader;
      // Both locals refer to the current level's element, which clearAttributes empties in place.
      net.solbero.core.xml.ElementInfo element = reader.levels[reader.elementLevel].element;
      net.solbero.core.xml.ElementInfo savedElement = reader.levels[reader.elementLevel].element;
      reader.protectBuffer(element.buf);   
      // Set no attributes on this element; so that we can write a new set.
      clearAttributes(reader, savedElement, element);
   }

   @Override
   public final void write(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.XmlNamespace namespace, String elementName, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
   {
      // Rebuilds from scratch: the name sits at offset 0, so elementLength is the name length, and
      // a prefix is appended after the name only when the namespace differs from the default.
      element.reset();
      element.elementOffset = 0;
      element.buf.append(elementName);
      element.elementLength =  element.buf.length();

      element.elementNamespace = namespace;
      if (element.elementNamespace == element.defaultNamespace)
         element.prefixLength = 0;
      else
      {
         String prefix = element.mapNamespace(element.elementNamespace, resolver);
         element.prefixOffset = element.buf.length();
         element.buf.append(prefix);
         element.prefixLength = element.buf.length() - element.prefixOffset;
      }
      clearAttributes(transformLookup, resolver, element);
   }

   /**
    * Marks the element modified and sets attributeCount to 0 without touching the buffer or the
    * attribute slots, so the element reports no attributes.
    */
   public final void clearAttributes(net.solbero.core.xml.TransformLookup transformLookup, net.solbero.core.xml.NamespaceResolver resolver, net.solbero.core.xml.ElementInfo element) throws java.io.IOException
   {
      element.modified = true; // We're writing a new set of attributes.
      
      
      element.attributeCount = 0;
   }

   /**
    * Makes a shallow copy through Object.clone and clears reader, so the copy is bound to no
    * cursor until its own sendEvent; the catch cannot trigger because the class implements
    * Cloneable.
    */
   @Override
   public final Object clone()
   {
      try
      {
         NonVisualGroupPropsHandler c = (NonVisualGroupPropsHandler)super.clone();
         c.reader = null;
         return c;
      }
      catch (java.lang.CloneNotSupportedException ce)
      {
         throw new java.lang.Error("Can't happen???");
      }
   }

   @Override
   public void setVariables(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
   }

   @Override
   public final void sendEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      // Stored for unbind and resolveRef, which use this field instead of a cursor parameter.
      this.reader = reader;
      net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
      net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
      if (handler != null)
      {
         ((PresentationHandler)handler).handleGroupShapeNonVisualHandler(level.elementId, level.element, this);
         level.namespaceHandler = handler;
      }
      else
      {
         reader.eventHandler.startElement(level.element);
      }
   }

   @Override
   public final void sendEndEvent(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      // Picks the same target as sendEvent, so the start and end callbacks pair up.
      net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];

      net.solbero.core.xml.ElementEventListener handler = reader.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_presentation);
      if (handler != null)
         ((PresentationHandler)handler).endGroupShapeNonVisualHandler(level.elementId, level.element);
      else
         reader.eventHandler.endElement(level.element);
   }

   @Override
   public boolean resolveRef(net.solbero.core.xml.XmlCursor loader, int index, net.solbero.core.xml.StreamState refState) throws java.io.IOException
   {
      // Uses the cursor saved by sendEvent, not loader, and always returns false.
      reader.makeActive();
      return false;
   }

   @Override
   public final int moveNextChild(net.solbero.core.xml.XmlCursor reader) throws java.io.IOException
   {
      int whichElement = -1;
      net.solbero.core.xml.ParseState level = reader.levels[reader.elementLevel];
      // An empty parent has no children, so 0 ends the walk at once; a null read does the same.
      if (reader.levels[reader.elementLevel-1].element.elementEmpty)
      {
         return 0;
      }
      net.solbero.core.xml.ElementInfo element = reader.readElementWithMC(transform, false, 16619, 16620, 16621);
      if (element == null)
      {
         return 0;
      }
      level.inPreorder = false;

      // Each pass checks the current element against level.elementState, retrying with whatever
      // invalidElement returns after a rejection. Example: from state 1, a qualified 2483 sets
      // state 4; the next call accepts 2500 and sets state 5; the next accepts 2485 and sets state
      // 0; the call after that returns 0 at the end marker.
      while (whichElement < 0)
      {
         switch (level.elementState)
         {
         // End state: any element other than the end marker is rejected, and the end marker
         // returns 0.
         case 0:
            if (element != net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            whichElement = 0;
            continue;
            
         case 1:
            // Start state: sets recovery state 2 at index 0, then shares the first-child check
            // after the switch with states 2 and 3.
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            break;

         case 2:
         case 3:
            break;

         case 4:
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
               if (reader.hasLogger())
               {
                  StringBuffer msg = new StringBuffer("The element ");
                  msg.append("'");
                  msg.append(reader.getFullPath());
                  msg.append("'");
                  msg.append(" ended invalidly");
                  reader.getLogger().logWarning(msg.toString());
               }
               if (reader.hasScrubContext())
               {
                  reader.getScrubContext().hasInvalidXML = true;
               }
               // A missing 2500 child logs a warning with the element path, flags the scrub
               // context as invalid and moves to the end state.
               level.elementState = 0;
               continue;
            }
            if (element.elementKind != 2500)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            if (!element.qualified)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            level.elementState = 5;
            // Looked up on first use and cached on the transform, so later walks skip the foreign
            // lookup.
            if (transform.nonVisualGroupDrawingShapeProps == null)
               transform.nonVisualGroupDrawingShapeProps = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualGroupDrawingShapeProps");
            whichElement = reader.setupElement(2500, transform.nonVisualGroupDrawingShapeProps);
            continue;
   
         case 5:
            if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
            {
               if (reader.hasLogger())
               {
                  StringBuffer msg = new StringBuffer("The element ");
                  msg.append("'");
                  msg.append(reader.getFullPath());
                  msg.append("'");
                  msg.append(" ended invalidly");
                  reader.getLogger().logWarning(msg.toString());
               }
               if (reader.hasScrubContext())
               {
                  reader.getScrubContext().hasInvalidXML = true;
               }
               level.elementState = 0;
               continue;
            }
            // The third child must be of kind 2485 and qualified; it uses a type the transform
            // already holds, with no foreign lookup.
            if (element.elementKind != 2485)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            if (!element.qualified)
            {
               element = reader.invalidElement(element, 16619, 16620, 16621);
               continue;
            }
            level.elementState = 0;
            whichElement = reader.setupElement(2485, transform.applicationNonVisualDrawingProps);
            continue;
            
         default:
            // Unknown states are reset to 0, so the next pass ends the walk.
            reader.levels[reader.elementLevel].elementState = 0;
            continue;
         }
         // Reached from states 1, 2 and 3: the end marker here means the required first child is
         // missing, and it is reported the same way as in states 4 and 5.
         if (element == net.solbero.core.xml.ElementInfo.NOELEMENT)
         {
            if (reader.hasLogger())
            {
               StringBuffer msg = new StringBuffer("The element ");
               msg.append("'");
               msg.append(reader.getFullPath());
               msg.append("'");
               msg.append(" ended invalidly");
               reader.getLogger().logWarning(msg.toString());
            }
            if (reader.hasScrubContext())
            {
               reader.getScrubContext().hasInvalidXML = true;
            }
            level.elementState = 0;
            continue;
         }
         if (element.elementKind != 2483)
         {
            element = reader.invalidElement(element, 16619, 16620, 16621);
            continue;
         }
         if (!element.qualified)
         {
            element = reader.invalidElement(element, 16619, 16620, 16621);
            continue;
         }
         level.elementState = 4;
         // The drawing CT_NonVisualDrawingProps type is fetched once and cached on the transform.
         if (transform.nonVisualDrawingPropsType == null)
            transform.nonVisualDrawingPropsType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NonVisualDrawingProps");
         whichElement = reader.setupElement(2483, transform.nonVisualDrawingPropsType);
         continue;
      }
      return whichElement;
   }

}
