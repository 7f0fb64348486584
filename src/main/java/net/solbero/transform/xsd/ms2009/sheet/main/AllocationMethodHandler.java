/*
 * Represents one element of the 2009 sheet-main namespace that carries two optional attributes and
 * three child elements in a fixed order. sendEvent stores the cursor in context and reports the
 * element to the namespace's SheetMainHandler2, or to the cursor's generic event handler when none
 * is registered. write and writeAttributes rebuild the element into an ElementInfo buffer.
 * moveNextChild is a state machine kept in the cursor's ParseState: first a kind-2210 child, then
 * a kind-2207 child, then an optional kind-2010 extension list. unbind rewrites the attributes of
 * the current level only when unbindPending is set.
 */
package net.solbero.transform.xsd.ms2009.sheet.main;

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

public final class AllocationMethodHandler implements Cloneable, CursorState 
{
   /**
    * Supplies the schema types used for the allocationMethod enumeration and for child setup. It
    * is null after the no-argument constructor, and writing an allocationMethod attribute
    * dereferences it, so that path needs the other constructor.
    */
   final MS2009SheetMainTransform transform;
   /**
    * unbindPending gates unbind, and readData clears it. modified is never assigned in this class;
    * it is only reported by isModified.
    */
   public boolean unbindPending,modified;
   private boolean active  = false;
   /**
    * Enumeration index that transform.allocationMethodType turns back into attribute text. It is
    * written only while hasAllocationMethod is true; the same flag pattern governs
    * weightExpression.
    */
   public int allocationMethod;
   public boolean hasAllocationMethod;
   public String weightExpression;
   public boolean hasWeightExpression;
   /**
    * Cursor captured by sendEvent and used later by resolveRef and unbind. clone resets it to
    * null, so a copy needs sendEvent before either of those is called.
    */
   public XmlCursor context;
   
   public AllocationMethodHandler(MS2009SheetMainTransform tr)
   {
      transform = tr;
   }
   public AllocationMethodHandler()
   {
      transform = null;
   }
   
   public void setVariables(XmlCursor cursor) throws IOException
   {
   }

   public final void readData(XmlCursor cursor) throws IOException
   {
      unbindPending = false;
   }

   public boolean isModified()
   {
      return modified;
   }
   
   /**
    * Only reactivates the captured cursor and always reports false. It throws if sendEvent has not
    * set context yet.
    */
   public boolean resolveRef(XmlCursor cursor,int index,StreamState stream) throws IOException
   {
      boolean r = false;
      context.makeActive();
      return r;
   }
   
   public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace elementNamespace, String elementName, ElementInfo elem) throws IOException
   {
      elem.reset();
      
      // The element name goes at offset 0, and elementLength is taken as the whole buffer length.
      // Both assume that reset left buf empty.
      elem.elementOffset = 0;
      elem.buf.append(elementName);
      elem.elementLength = elem.buf.length();
      elem.elementNamespace = elementNamespace;
      // Namespaces are compared by reference. A non-default namespace gets its prefix appended
      // after the name: for a 12-character name and a prefix "x14", prefixOffset becomes 12 and
      // prefixLength 3.
      if(elem.elementNamespace == elem.defaultNamespace)
         elem.prefixLength = 0;
      else
      {
         String prefix = elem.mapNamespace(elem.elementNamespace,resolver);
         elem.prefixOffset = elem.buf.length();
         elem.buf.append(prefix);
         elem.prefixLength = elem.buf.length() - elem.prefixOffset;
      }
      writeAttributes(lookup,resolver,elem);
   }
   
   /**
    * Packs each present attribute into elem.buf as its value followed by its name, recording
    * offsets and lengths in reused AttributeInfo slots. With both flags set, elem.attributes must
    * hold at least two slots.
    */
   public final void writeAttributes(TransformLookup lookup, NamespaceResolver resolver, ElementInfo elem) throws IOException
   {
      elem.modified = true;
      ElementInfo.AttributeInfo ainf = null;
      elem.attributeCount = 0;
      StringBuffer buf;
      if(hasAllocationMethod)
      {
         // Slot objects are created on first use and reused on later calls. Resetting
         // attributeCount to 0 overwrites the earlier entries instead of appending to them.
         if(elem.attributes[elem.attributeCount] == null)
            elem.attributes[elem.attributeCount] = elem.newAttribute();
         ainf = elem.attributes[elem.attributeCount];
         elem.attributeCount++;
         ainf.kind = 0;
         buf = elem.buf;
         // Example: with buf at length 20 and an enumeration text of 5 characters, valueOffset is
         // 20 and valueLength 5. Then nameOffset is 25 and nameLength is 16, the length of
         // "allocationMethod".
         ainf.valueOffset = buf.length();
         transform.allocationMethodType.unmapEnumeration(buf,allocationMethod);
         ainf.valueLength = buf.length() - ainf.valueOffset;
         ainf.nameOffset = buf.length();
         buf.append("allocationMethod");
         ainf.nameLength =  buf.length() - ainf.nameOffset;
         ainf.prefixLength = 0;
         ainf.namespace = XmlNamespace.unknownNamespace;
      }
      if(hasWeightExpression)
      {
         if(elem.attributes[elem.attributeCount] == null)
            elem.attributes[elem.attributeCount] = elem.newAttribute();
         ainf = elem.attributes[elem.attributeCount];
         elem.attributeCount++;
         ainf.kind = 0;
         buf = elem.buf;
         ainf.valueOffset = buf.length();
         // A null expression with hasWeightExpression set still emits the attribute, with
         // valueLength 0.
         if(weightExpression != null)
            buf.append(weightExpression);
         ainf.valueLength = buf.length() - ainf.valueOffset;
         ainf.nameOffset = buf.length();
         buf.append("weightExpression");
         ainf.nameLength =  buf.length() - ainf.nameOffset;
         ainf.prefixLength = 0;
         ainf.namespace = XmlNamespace.unknownNamespace;
      }
   }
   
   /**
    * Runs at most once per pending request. It protects the current level's buffer before its
    * attributes are rewritten in place.
    */
   public final void unbind() throws IOException
   {
      if(!unbindPending)
         return;
      unbindPending = false;
      XmlCursor cursor = context;
      ElementInfo elem = cursor.levels[cursor.elementLevel].element;
      ElementInfo celem = cursor.levels[cursor.elementLevel].element;
      cursor.protectBuffer(elem.buf);
      writeAttributes(cursor,celem,elem);
   }

   /**
    * Shallow copy with the cursor link dropped. The Error branch cannot be reached because the
    * class implements Cloneable.
    */
   public final Object clone()
   {
      try
      {
         AllocationMethodHandler r = (AllocationMethodHandler) super.clone();
         r.context = null;
         return r;
      }
      catch(java.lang.CloneNotSupportedException e)
      {
         throw new Error("Can't happen???");
      }
   }
   /**
    * Must run before resolveRef or unbind, because it sets context. The current level remembers
    * which namespace handler took the start event.
    */
   public final void sendEvent(XmlCursor cursor) throws IOException
   {
      context = cursor;
      ParseState level = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      if(handler != null)
      {
         ((SheetMainHandler2)handler).handle(level.elementId,level.element,this);
         level.namespaceHandler = handler;
      }
      else
        cursor.eventHandler.startElement(level.element);
   }

   /**
    * Mirrors sendEvent: the end event goes to the same namespace handler if one is registered,
    * otherwise to the generic endElement.
    */
   public final void sendEndEvent(XmlCursor cursor) throws IOException
   {
      ParseState level = cursor.levels[cursor.elementLevel];
      ElementEventListener handler = cursor.getEventHandler(XmlNamespace.ms_2009_sheet_main);
      if(handler != null)
      {
         ((SheetMainHandler2)handler).endAllocationMethodHandler(level.elementId,level.element);
      }
      else
        cursor.eventHandler.endElement(level.element);
   }
  /**
   * Advances to the next child and returns setupElement's result for an accepted child, or 0 when
   * the element is finished. elementState in the current ParseState persists between calls, so
   * each call resumes where the last one stopped.
   */
  public final int moveNextChild(XmlCursor cursor) throws IOException
  {
      int result = -1;
      ParseState level = cursor.levels[cursor.elementLevel];
      // Returns 0 without reading when the entry one below the current level is marked empty, so
      // elementLevel must be at least 1.
      if(cursor.levels[cursor.elementLevel-1].element.elementEmpty)
         return 0;
      // A null read ends the element at once. The three numbers are passed through unchanged to
      // every invalidElement call below.
      ElementInfo elem = cursor.readElementWithMC(transform,false,12363,12364,12365);
      if(elem == null)
         return 0;
      level.inPreorder = false;
      // Each invalidElement call replaces elem and retries the same state. The loop stops as soon
      // as result is no longer negative.
      while(result < 0)
      {
         switch(level.elementState)
         {
          case 0:
            // end state: only the end of the element is valid here
            if(elem != ElementInfo.NOELEMENT)
            {
               elem = cursor.invalidElement(elem,12363,12364,12365);
               continue;
            }
            result = 0;
            continue;
          // States 1 to 3 leave the switch and fall to the first-required-child code after it.
          // Only state 1 also records recovery state 2 at index 0.
          case 1:
            level.recoveryState = 2;
            level.recoveryIndex = 0;
            break;
          case 2:
          case 3:
            break;
          case 4:
            // second required child
            if(elem == ElementInfo.NOELEMENT)
            {
               // Ending before the kind-2207 child is logged and flagged, then state 0 accepts the
               // end.
               if(cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
               if(cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               level.elementState = 0;
               continue;
            }
            if (elem.elementKind != 2207)
            {
               elem = cursor.invalidElement(elem,12363,12364,12365);
               continue;
            }
            if (!elem.qualified)
            {
               elem = cursor.invalidElement(elem,12363,12364,12365);
               continue;
            }
            level.elementState = 5;
            // By now state 5 is stored, so the next call looks for the extension list.
            result = cursor.setupElement(2207, transform.tupleItemsType);
            continue;
          case 5:
            // optional extension list
            if (elem.elementKind != 2010)
            {
               // Any other kind means the optional list is absent: elementIndex gets saveCount2
               // back and state 0 handles the element.
               level.elementIndex = level.saveCount2;
               level.elementState = 0;
               continue;
            }
            if(elem == ElementInfo.NOELEMENT)
            {
               if(cursor.hasLogger())
                  cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
               if(cursor.hasScrubContext())
                  cursor.getScrubContext().hasInvalidXML = true;
               level.elementState = 0;
               continue;
            }
            if (elem.elementKind != 2010)
            {
               elem = cursor.invalidElement(elem,12363,12364,12365);
               continue;
            }
            if (!elem.qualified)
            {
               elem = cursor.invalidElement(elem,12363,12364,12365);
               continue;
            }
            level.elementState = 0;
            // The foreign extension-list type is looked up once and cached on the shared
            // transform.
            if(transform.spareType2 == null)
               transform.spareType2 = cursor.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main","CT_ExtensionList");
            result = cursor.setupElement(2010, transform.spareType2);
            continue;
          default:
            // An unknown state is reset to 0, so the element can only close from here.
            cursor.levels[cursor.elementLevel].elementState = 0;
            continue;
         }
         // first required child
         if(elem == ElementInfo.NOELEMENT)
         {
            // An end before the first required child is warned about and marked as invalid XML
            // instead of being rejected.
            if(cursor.hasLogger())
               cursor.getLogger().logWarning("The element '" + cursor.getFullPath() + "' ended invalidly");
            if(cursor.hasScrubContext())
               cursor.getScrubContext().hasInvalidXML = true;
            level.elementState = 0;
            continue;
         }
         if (elem.elementKind != 2210)
         {
            elem = cursor.invalidElement(elem,12363,12364,12365);
            continue;
         }
         if (!elem.qualified)
         {
            elem = cursor.invalidElement(elem,12363,12364,12365);
            continue;
         }
         // Once a kind-2210 child is accepted, state 4 waits for the kind-2207 child.
         level.elementState = 4;
         result = cursor.setupElement(2210, transform.pivotEditValueType);
      }
      return result;
   }
}
