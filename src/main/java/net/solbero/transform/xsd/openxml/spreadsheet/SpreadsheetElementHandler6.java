/*
 * Reads and prepares one spreadsheet element while a cursor walks an XML stream. sendEvent and
 * sendEndEvent pass the element's start and end to the listener registered for the spreadsheet
 * namespace, or to the cursor's default handler when none is registered. moveNextChild reads each
 * child and accepts it through a state machine kept in the cursor's ParseState, with stateForKind
 * mapping a child's numeric kind to the state that hands it to setupElement. write and
 * prepareElement fill an ElementInfo for output, and unbind prepares the current element again
 * while data is pending. sendEvent saves the cursor in context, which unbind and resolveRef read
 * later and clone clears.
 */
package net.solbero.transform.xsd.openxml.spreadsheet;

/**
 * Copies made by clone keep transform and the flags but drop the saved cursor.
 */
public final class SpreadsheetElementHandler6 implements Cloneable, net.solbero.core.xml.CursorState
{

   private boolean started = false;

   /**
    * The transform is passed to readElementWithMC and supplies the type object for each accepted
    * child, so moveNextChild needs a handler built with this constructor.
    */
   public SpreadsheetElementHandler6 (MsooxSpreadsheetTransform transform)
   {
      this.transform = transform;
   }


   /**
    * Leaves transform null. moveNextChild reads type fields from transform whenever it accepts a
    * child, so a handler built this way cannot accept children.
    */
   public SpreadsheetElementHandler6 () {
      this.transform = null;
   }


   /**
    * Reads nothing from the cursor. It only clears dataPending, so a later unbind returns at once.
    */
   public final void readData (net.solbero.core.xml.XmlCursor xtc)
      throws java.io.IOException
   {
      dataPending = false;
   }


   /**
    * Reports this handler's own flag, which is separate from the modified flag that prepareElement
    * sets on an ElementInfo.
    */
   public boolean isModified ()
   {
      return modified;
   }


   public final void unbind ()
      throws java.io.IOException
   {

      // returning if (!dataPending)
      if (!dataPending)
	 return;
      // The flag is cleared before the work. If prepareElement throws, a second unbind does not
      // repeat the preparation.
      dataPending = false;

      {
	 // Uses the cursor saved by sendEvent rather than a parameter, so sendEvent must have run on
	 // this instance first; a clone has a null context.
	 net.solbero.core.xml.XmlCursor xtc=this.context;
                 net.solbero.core.xml.ElementInfo saveElement=xtc.levels[xtc.elementLevel].element;
                 // Both locals refer to the same ElementInfo, the one at the cursor's current
                 // level.
                 net.solbero.core.xml.ElementInfo curElement=xtc.levels[xtc.elementLevel].element;
		 // The element's buffer is protected before prepareElement marks the element modified and
		 // zeroes its attribute count.
		 xtc.protectBuffer(saveElement.buf);
		 prepareElement(xtc,curElement,saveElement);
                 
      }

   }


   public final void write (net.solbero.core.xml.TransformLookup lookup,
			    net.solbero.core.xml.NamespaceResolver resolver,
			    net.solbero.core.xml.XmlNamespace namespace,
			    java.lang.String name,
			    net.solbero.core.xml.ElementInfo element)
      throws java.io.IOException
   {

      // Rebuilds the element from scratch. The name goes at offset 0 and any namespace prefix is
      // appended after it in the same buffer.
      element.reset ();
      element.elementOffset = 0;
      element.buf.append (name);
      // The length is measured from the buffer after the append. For example, if the buffer holds
      // only "sz" at this point, elementOffset is 0 and elementLength is 2.
      element.elementLength = element.buf.length()-element.elementOffset;
      element.elementNamespace = namespace;
      // This is a reference comparison, so the prefix is left out only when the namespace is the
      // very object stored as the default.
      if (element.elementNamespace == element.defaultNamespace)
	 element.prefixLength = 0;
      else {
	 // Each offset is taken from buf.length() before its append. Continuing the example, a mapped
	 // prefix "x" gives prefixOffset 2 and prefixLength 1.
	 String s = element.mapNamespace (element.elementNamespace,resolver);
	 element.prefixOffset = element.buf.length(); element.buf.append (s);
	 element.prefixLength = element.buf.length()-element.prefixOffset;
      }
      prepareElement (lookup,resolver,element);
   
   }


   public final void
   prepareElement (net.solbero.core.xml.TransformLookup lookup,
		   net.solbero.core.xml.NamespaceResolver resolver,
		   net.solbero.core.xml.ElementInfo element)
      throws java.io.IOException
   {

      // Marks the element as changed and drops its attributes. Neither lookup nor resolver is read
      // here.
      element.modified = true;
      java.lang.Object prepared=null;

      element.attributeCount = 0;
   }


   public final java.lang.Object clone ()
   {
      try {
         // Object.clone makes a shallow copy, so the copy shares transform with the original.
         SpreadsheetElementHandler6 copy = (SpreadsheetElementHandler6)super.clone();
         // The copy must not keep the original's cursor. unbind and resolveRef on the copy need a
         // new sendEvent first.
         copy.context = null;
         return copy;
      } catch (CloneNotSupportedException e) {
	 // This class implements Cloneable, so super.clone does not throw here.
	 throw new Error ("Can't happen???");
      }
   }


   /**
    * Takes no variables from the cursor for this element.
    */
   public void setVariables (net.solbero.core.xml.XmlCursor xtc)
      throws java.io.IOException
   {
   }


   public final void sendEvent (net.solbero.core.xml.XmlCursor xtc)
      throws java.io.IOException
   {
      // Saves the cursor for unbind and resolveRef, which take no cursor argument of their own.
      this.context = xtc;
      net.solbero.core.xml.ParseState ps = xtc.levels [xtc.elementLevel];
      net.solbero.core.xml.XmlNamespace xmlNS = net.solbero.core.xml.XmlNamespace.openxml_spreadsheet;
      net.solbero.core.xml.ElementEventListener nsHandler = xtc.getEventHandler (xmlNS);
      // A listener registered for this namespace must be a SpreadsheetEventHandler, or the cast
      // throws ClassCastException. It receives this handler along with the element id and the
      // element.
      if (nsHandler!=null) {
         ((SpreadsheetEventHandler)nsHandler).handle(ps.elementId, ps.element,this);
         // Stored on the level's ParseState. sendEndEvent does not read it back but looks the
         // listener up again.
         ps.namespaceHandler = nsHandler;
      } else
         xtc.eventHandler.startElement (ps.element);

   }


   public final void sendEndEvent (net.solbero.core.xml.XmlCursor xtc)
      throws java.io.IOException
   {
      net.solbero.core.xml.ParseState ps = xtc.levels [xtc.elementLevel];
      net.solbero.core.xml.XmlNamespace xmlNS = net.solbero.core.xml.XmlNamespace.openxml_spreadsheet;
      // Uses the same lookup as sendEvent, so the start and end go to the same listener unless the
      // registration changed in between.
      net.solbero.core.xml.ElementEventListener nsHandler = xtc.getEventHandler (xmlNS);
      if (nsHandler!=null) {
         ((SpreadsheetEventHandler)nsHandler).endSpreadsheetElementHandler6(ps.elementId, ps.element);
      } else
         xtc.eventHandler.endElement (ps.element);

   }


   public boolean resolveRef (net.solbero.core.xml.XmlCursor xtc,
			      int index,
			      net.solbero.core.xml.StreamState state)
      throws java.io.IOException
   {
      // Always returns false. Its only effect is activating the cursor saved by sendEvent, not the
      // xtc passed in, so context must be set.
      boolean res=false;
       this.context.makeActive();
      return res;
   }


   public final int moveNextChild (net.solbero.core.xml.XmlCursor xtc)
      throws java.io.IOException
   {
      // -1 means no child has been accepted yet. The loop below runs until a state stores a value
      // of 0 or more.
      int done=-1;
      net.solbero.core.xml.ParseState ps=xtc.levels [xtc.elementLevel];
      // When the parent level's element is empty there are no children to read, so the method
      // reports 0 without touching the stream.
      if (xtc.levels [xtc.elementLevel-1].element.elementEmpty) {
         return 0;
      }
      // The same three numeric values are passed here and to every invalidElement call in the
      // loop.
      net.solbero.core.xml.ElementInfo e=xtc.readElementWithMC (this.transform,false,17612,17613,17614);
      // A null read ends the children exactly like an empty parent does.
      if (e==null) return 0;
      ps.inPreorder = false;
      while (done<0) {
         switch (ps.elementState) {
      // State 0 accepts nothing. The end marker finishes with done 0; any other element is
      // replaced by what invalidElement returns and examined again in this same state.
      case 0:
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) done=0;
         else e=xtc.invalidElement (e,17612,17613,17614);

         break;
      // Before matching starts, states 1 and 2 save elementIndex into saveCount1 and restart it at
      // 0. State 1 also sets the recovery fields.
      case 1:
         ps.recoveryState = 2; ps.recoveryIndex = 0;
         ps.saveCount1 = ps.elementIndex; ps.elementIndex = 0;
         ps.elementState = 4;
         break;
      case 2:
         ps.saveCount1 = ps.elementIndex; ps.elementIndex = 0;
         ps.elementState = 4;
         break;
      // There is no break here, so state 3 counts the previous child and then falls into state 4
      // to match the current one.
      case 3:
         ps.elementIndex++;
      case 4:
         // An unknown kind gives state 0, which sends the element to invalidElement on the next
         // pass.
         ps.elementState = stateForKind(xtc,e);
         break;
      case 5:
         // A kind that does not belong to this state restores elementIndex from saveCount2 and
         // returns to state 3. On the next pass state 3 increments the index and state 4 matches e
         // by its kind again.
         if (e.elementKind!=2746) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         // The end marker arriving here means the element closed early. A warning is logged if a
         // logger exists, the scrub context is flagged, and state 0 then finishes with done 0.
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         // An element without a qualified name goes to invalidElement, and the loop re-examines
         // its result in this same state.
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         // Setting state 3 before setup means the next call counts this child and then matches the
         // next one.
         ps.elementState = 3;
         // The sheetPart fields are shared between kinds. Kinds 2749, 2340, 2122, 2519 and 2750 to
         // 2752 all use booleanPropertyType, and kinds 2747 and 2748 both use intPropertyType.
         done=xtc.setupElement (2746,transform.fontNameType);
         break;
      case 6:
         // Each case from here on repeats the kind, end-marker and qualification checks above;
         // only the kind and the type object passed to setupElement change.
         if (e.elementKind!=2747) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         // Worked trace: a child of kind 2747 arrives in state 4, stateForKind returns 6, and this
         // case calls setupElement with intPropertyType. A result of 0 or more leaves the loop.
         done=xtc.setupElement (2747,transform.intPropertyType);
         break;
      case 7:
         if (e.elementKind!=2748) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2748,transform.intPropertyType);
         break;
      case 8:
         if (e.elementKind!=2340) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2340,transform.booleanPropertyType);
         break;
      case 9:
         if (e.elementKind!=2122) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2122,transform.booleanPropertyType);
         break;
      case 10:
         if (e.elementKind!=2749) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2749,transform.booleanPropertyType);
         break;
      case 11:
         if (e.elementKind!=2519) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2519,transform.booleanPropertyType);
         break;
      case 12:
         if (e.elementKind!=2750) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2750,transform.booleanPropertyType);
         break;
      case 13:
         if (e.elementKind!=2751) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2751,transform.booleanPropertyType);
         break;
      case 14:
         if (e.elementKind!=2752) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2752,transform.booleanPropertyType);
         break;
      case 15:
         if (e.elementKind!=2753) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         // Here the type object passed is transform.colorType.
         done=xtc.setupElement (2753,transform.colorType);
         break;
      case 16:
         if (e.elementKind!=2754) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         // Trace: kind 2754 maps to state 16 in stateForKind and is set up with
         // transform.fontSizeType.
         done=xtc.setupElement (2754,transform.fontSizeType);
         break;
      case 17:
         if (e.elementKind!=2357) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2357,transform.underlinePropertyType);
         break;
      case 18:
         if (e.elementKind!=2755) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         done=xtc.setupElement (2755,transform.verticalAlignFontPropertyType);
         break;
      case 19:
         if (e.elementKind!=2756) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 3;
            break;
         }
         if (e==net.solbero.core.xml.ElementInfo.NOELEMENT) {
            if (xtc.hasLogger())
               xtc.getLogger().logWarning ("The element '" + xtc.getFullPath() + "' ended invalidly");
            if (xtc.hasScrubContext())
               xtc.getScrubContext ().hasInvalidXML = true;
            ps.elementState = 0;
            break;
         }
         if (!e.qualified) {
            e=xtc.invalidElement (e,17612,17613,17614);
            break;
         }
         ps.elementState = 3;
         // This is the last accepted kind, 2756, set up with transform.fontSchemeType.
         done=xtc.setupElement (2756,transform.fontSchemeType);
         break;
      // Any state outside 0 to 19 is reset to 0 on the current level, so the next pass handles the
      // element as in state 0.
      default:
         xtc.levels[xtc.elementLevel].elementState = 0;
         }
      }
      // returning done
      return done;
   }

   /**
    * Maps each of the fifteen accepted kinds to its state in moveNextChild, 5 through 19, and maps
    * any other kind to 0. The case order differs from the state order: 2340 gives 8, 2122 gives 9
    * and 2749 gives 10.
    */
   private int stateForKind (net.solbero.core.xml.XmlCursor xtc,net.solbero.core.xml.ElementInfo ei)
      throws java.io.IOException
   {

      // switching on (ei.elementKind)
      switch (ei.elementKind) {
      case 2746: return 5;
      case 2747: return 6;
      case 2748: return 7;
      case 2749: return 10;
      case 2340: return 8;
      case 2122: return 9;
      case 2519: return 11;
      case 2750: return 12;
      case 2751: return 13;
      case 2752: return 14;
      case 2753: return 15;
      case 2754: return 16;
      case 2357: return 17;
      case 2755: return 18;
      case 2756: return 19;
      default: break;
      }
      // Returning 0 routes an unrecognised kind to invalidElement, or ends the children if it is
      // the end marker.
      return 0;
   }

	/**
	 * Null when built with the no-argument constructor. It is shared with clones because clone
	 * copies the reference.
	 */
	final MsooxSpreadsheetTransform transform;

	/**
	 * unbind acts only while this is true. Both readData and unbind clear it.
	 */
	public boolean dataPending;

	/**
	 * Returned by isModified. No method shown here assigns it.
	 */
	public boolean modified;

	/**
	 * Set by sendEvent and cleared by clone. unbind and resolveRef dereference it without checking
	 * for null.
	 */
	public net.solbero.core.xml.XmlCursor context;

}
