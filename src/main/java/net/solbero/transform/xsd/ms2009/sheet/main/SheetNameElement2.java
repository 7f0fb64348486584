/*
 * Holds one element's attributes, a required string n plus an optional string c and an optional
 * boolean nd, and moves that element through a cursor-driven read and write cycle. sendEvent binds
 * the cursor to context and hands the element to a registered SheetMainHandler2 or to the generic
 * handler. unbind uses that saved context to rewrite the attributes into the element's buffer, so
 * sendEvent must come first. write builds a fresh element and shares writeAttributes with unbind.
 * moveNextChild accepts a run of kind-2345 children through a small state machine and sends
 * anything else to the cursor's invalid-element handling.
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

public final class SheetNameElement2 implements Cloneable, CursorState
{
// -------------------------- member variables --------------------------

  final MS2009SheetMainTransform transform;

	/**
	 * unbind rewrites the attributes only while this is true; readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean flag = false;
	public java.lang.String nValue;
	/**
	 * c and nd are optional and are written only when hasC or hasNd is true; n has no such flag.
	 */
	public java.lang.String cValue;
	public boolean hasC;
	public boolean ndValue;
	public boolean hasNd;



  /**
   * Cursor saved by sendEvent; unbind and resolveRef use it, and clone clears it on the copy.
   */
  public XmlCursor context;

  
// --------------------------- CONSTRUCTORS ---------------------------

	public SheetNameElement2(MS2009SheetMainTransform transform) {
		this.transform = transform;
	}
  public SheetNameElement2()
  {
  	this.transform = null;
  }


// -------------------------- PUBLIC INSTANCE METHODS --------------------------

  /*****************************************************************
   * readData
   */
  @Override
	public final void readData(XmlCursor cursor)
      throws IOException {
    // Only resets pending; no attribute values are taken from the cursor here.
    pending = false;
  }
  
  /*****************************************************************
   * isModified
   *
   * @return
   */
  @Override
	public boolean isModified()
  {
    return modified;
  }
  
  /*****************************************************************
   * unbind
   *
   * @throws IOException
   */
  @Override
	public final void unbind()
      throws IOException {
    // Without a pending change nothing is rewritten.
    if (!pending)
      return;
    
    pending = false;
    XmlCursor c = context;
    ElementInfo e = c.levels[c.elementLevel].element;
    e = c.levels[c.elementLevel].element;
    // protect the current buffer, then rewrite the attributes into the element
    c.protectBuffer(e.buf);
    // The cursor is passed as the TransformLookup and the element as its own resolver; the new
    // attribute text lands after the protected buffer contents.
    writeAttributes(c, e, e);
  }
  
  @Override
	public final void write(
    TransformLookup lookup, 
    NamespaceResolver resolver,
    XmlNamespace namespace,
    String gap,
    ElementInfo e)
      throws IOException
  {
    // The gap goes at offset 0 and elementLength covers only the gap; a prefix follows only when
    // the namespace is not the default one by identity.
    e.reset();
    e.elementOffset = 0;
    e.buf.append(gap);
    e.elementLength = e.buf.length();
    e.elementNamespace = namespace;
    if (e.elementNamespace == e.defaultNamespace)
      e.prefixLength = 0;
    else {
      String prefix = e.mapNamespace(e.elementNamespace, resolver);
      e.prefixOffset = e.buf.length();
      e.buf.append(prefix);
      e.prefixLength = e.buf.length() - e.prefixOffset;
    }
    writeAttributes(lookup, resolver, e);
  }

  // write the attributes
  public final void writeAttributes(
    TransformLookup lookup, 
    NamespaceResolver resolver,
    ElementInfo e)
      throws IOException
  {
    e.modified = true;
    String prefix = null;
    StringBuffer b = null;
    // Restarting the count at 0 reuses existing attribute slots, and newAttribute is called only
    // for a slot that is still null.
    e.attributeCount = 0;
    
    
    
    // n is always written, even when nValue is null, and then its value span is empty. With the
    // buffer at length 8, the value gets offset 8 and length 0, and the name "n" gets offset 8 and
    // length 1.
    if (e.attributes[e.attributeCount] == null)
      e.attributes[e.attributeCount] = e.newAttribute();
      
    ElementInfo.AttributeInfo a = e.attributes[e.attributeCount];
    e.attributeCount++;
    a.kind = 0;
    b = e.buf;
    a.valueOffset = b.length();

    if (this.nValue != null)
        b.append(this.nValue);

    a.valueLength = b.length() - a.valueOffset;
    a.nameOffset = b.length();
    b.append("n");
    a.nameLength = b.length() - a.nameOffset;
    // Attributes are unprefixed and in the unknown namespace.
    a.prefixLength = 0;
    a.namespace = XmlNamespace.unknownNamespace;
    
    
    // Same value-then-name layout as n; a null cValue also yields an empty value.
    if (this.hasC) {
        
        
        
        if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
          
        ElementInfo.AttributeInfo attribute = e.attributes[e.attributeCount];
        e.attributeCount++;
        attribute.kind = 0;
        b = e.buf;
        attribute.valueOffset = b.length();

        if (this.cValue != null)
            b.append(this.cValue);

        attribute.valueLength = b.length() - attribute.valueOffset;
        attribute.nameOffset = b.length();
        b.append("c");
        attribute.nameLength = b.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
     }
    
    
    if (this.hasNd) {
        
        
        
        if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
          
        ElementInfo.AttributeInfo attribute = e.attributes[e.attributeCount];
        e.attributeCount++;
        attribute.kind = 0;
        b = e.buf;
        attribute.valueOffset = b.length();

        // append(boolean) writes "true" or "false", so the value is 4 or 5 characters long.
        b.append(this.ndValue);

        attribute.valueLength = b.length() - attribute.valueOffset;
        attribute.nameOffset = b.length();
        b.append("nd");
        attribute.nameLength = b.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
     }
    
  }

  @Override
	public final Object clone() {
    try {
      SheetNameElement2 ret = (SheetNameElement2)super.clone();
      // The shallow copy drops the cursor binding, so it needs its own sendEvent before unbind or
      // resolveRef is used on it.
      ret.context = null; // Prevent context from being copied
      return ret;
    } catch(CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
  }
  
  @Override
	public void setVariables(XmlCursor cursor)
    throws IOException
  { }
  
  @Override
	public final void sendEvent(XmlCursor c)
      throws IOException {
    context = c;
    ParseState s = c.levels[c.elementLevel];
    ElementEventListener listener = c.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    // A registered namespace handler is cast to SheetMainHandler2 and recorded on the parse state;
    // without one, the generic start event is sent.
    if (listener != null) {
      ((SheetMainHandler2)listener).handle(s.elementId, s.element, this);
      s.namespaceHandler = listener;
    } else
      c.eventHandler.startElement(s.element);
  }
  
  @Override
	public final void sendEndEvent(XmlCursor c)
      throws IOException {
    ParseState s = c.levels[c.elementLevel];
    ElementEventListener listener = c.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    // The end event goes to the same kind of receiver that got the start event.
    if (listener != null)
      ((SheetMainHandler2)listener).endSheetNameElement2(s.elementId, s.element);
    else
      c.eventHandler.endElement(s.element);
  }



  @Override
	public boolean resolveRef(XmlCursor c, int typeIndex, StreamState ss)
      throws IOException {
    // reactivates the cursor bound by sendEvent, not the one passed in
    context.makeActive();
	// Always reports that nothing was resolved.
	return false;
  }

  @Override
	public final int moveNextChild(XmlCursor c)
      throws IOException {
    int ret = -1;
    
    ParseState t;
    t = c.levels[c.elementLevel];
    
    ParseState parent = c.levels[c.elementLevel - 1];
    // No children can follow an empty parent, so 0 is returned before anything is read.
    if (parent.element.elementEmpty) 
      return 0;
  
    // A null read also ends the walk with 0.
    ElementInfo dElement =
      c.readElementWithMC(transform, 
      false, 
      12363,12364,12365);
    
    
    if (dElement == null)
      return 0;
      
    t.inPreorder = false;  
      
    // States that only change state or replace dElement loop again; the first result of 0 or more
    // is returned.
    while (ret < 0) {
      switch (t.elementState) {
        default:
          c.levels[c.elementLevel].elementState = 0;
          break;
        // State 0 takes no further children: the end of content returns 0, and any other element
        // goes through invalidElement while the loop retries.
        case 0:
          if (dElement == ElementInfo.NOELEMENT) {
            ret = 0;
            break;
          }






          dElement = c.invalidElement(dElement, 12363, 12364, 12365);
          break;
            
        // Falls into states 2 and 3, which save elementIndex in saveCount2 and restart the count
        // at 0 before the children are checked in state 5.
        case 1:
          t.recoveryState = 2;
          t.recoveryIndex = 0;
          
        case 2:
        case 3:

          t.saveCount2 = t.elementIndex;
          t.elementIndex = 0;
          t.elementState = 5;
          break;
          
        
        // Counts the child set up on the previous call, then checks the next one.
        case 4:
          t.elementIndex++;
        
          
        case 5:
          // Any element not of kind 2345 ends the run at once and restores the saved index, so the
          // run may hold zero or more such children. For example, two kind-2345 children leave
          // elementIndex at 2, and a third element of another kind then returns to state 0.
          if (dElement.elementKind != 2345) {
              t.elementIndex = t.saveCount2;
              t.elementState = 0;
              break;
           }
          if (dElement == ElementInfo.NOELEMENT) {
            if (c.hasLogger())
              c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
            if (c.hasScrubContext())
              c.getScrubContext().hasInvalidXML = true;
            t.elementState = 0;
            break;
         }
        
            
          // Only a qualified kind-2345 element is set up, arming state 4 for the next call; an
          // unqualified one goes to invalidElement and is checked again.
          if (   (dElement.qualified)
              && (dElement.elementKind == 2345)) {
                t.elementState = 4;
                ret = c.setupElement(2345, transform.olapSlicerCacheItemParentType);
              } else {
                dElement = c.invalidElement(dElement, 12363, 12364, 12365);
              }
          break;
      }
      // setupElement's result is returned once it is 0 or more.
      if (ret >= 0)
        return ret;
    }
    return ret;
  }
}
