/*
 * Holds one element's four optional numeric and boolean attributes, each paired with a presence
 * flag, and moves that element through a cursor-driven read and write cycle. sendEvent binds the
 * cursor to context and passes the element to a registered SheetMainHandler2 or to the cursor's
 * generic handler. unbind later uses that saved context to rewrite the attributes into the
 * element's buffer, so sendEvent has to run first. write builds a fresh element in the buffer, and
 * both write and unbind end in writeAttributes. moveNextChild walks the children as a small state
 * machine that accepts elements of kind 2012 and hands the rest to the cursor's invalid-element
 * handling.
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

public final class BookViewElement implements Cloneable, CursorState
{
// -------------------------- member variables --------------------------

  final MS2009SheetMainTransform transform;

	/**
	 * Only unbind reads this flag, and it rewrites the attributes only while the flag is true;
	 * readData and unbind both clear it.
	 */
	public boolean pending;
	public boolean modified;
	private boolean flag = false;
	/**
	 * Each value field is written only when its has flag is true, so setting xWindow without
	 * hasXWindow emits nothing.
	 */
	public boolean disablePrompts;
	public boolean hasDisablePrompts;
	public long xWindow;
	public boolean hasXWindow;
	public long yWindow;
	public boolean hasYWindow;
	public long count;
	public boolean hasCount;



  /**
   * The cursor captured by the latest sendEvent; unbind and resolveRef use it, and clone clears it
   * on the copy.
   */
  public XmlCursor context;

  
// --------------------------- CONSTRUCTORS ---------------------------

	public BookViewElement(MS2009SheetMainTransform transform) {
		this.transform = transform;
	}
  public BookViewElement()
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
    // Returns at once unless a change is pending, so repeated calls rewrite the buffer at most
    // once per change.
    if (!pending)
      return;
    
    pending = false;
    // Uses the cursor saved by sendEvent, so the element rewritten is the one at that cursor's
    // current level.
    XmlCursor c = context;
    ElementInfo e = c.levels[c.elementLevel].element;
    e = c.levels[c.elementLevel].element;
    // protect the current buffer, then rewrite the attributes into the element
    c.protectBuffer(e.buf);
    // The cursor is passed as the TransformLookup and the element as its own NamespaceResolver;
    // the new attribute text is appended after the protected buffer contents.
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
    // Starts from an empty element: the gap text goes at offset 0 and elementLength covers just
    // that gap, so a gap of two spaces gives elementLength 2.
    e.reset();
    e.elementOffset = 0;
    e.buf.append(gap);
    e.elementLength = e.buf.length();
    e.elementNamespace = namespace;
    // Namespaces are compared by identity; a prefix is written only when the element's namespace
    // is not the default one, and prefixOffset and prefixLength then mark it just after the gap.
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
    // Marks the element changed and restarts the attribute count at 0, so earlier attribute slots
    // are reused in place rather than appended to.
    e.modified = true;
    String prefix = null;
    StringBuffer b = null;
    e.attributeCount = 0;
    
    
    if (hasDisablePrompts) {
        
        
        
        // Attribute objects are created on first use and kept in the array, so only the first use
        // of a slot calls newAttribute.
        if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
          
        ElementInfo.AttributeInfo attribute = e.attributes[e.attributeCount];
        e.attributeCount++;
        attribute.kind = 0;
        b = e.buf;
        // Each attribute stores its value before its name in the buffer, with offsets taken around
        // each append. With the buffer at length 10 and disablePrompts true, the value "true" gets
        // offset 10 and length 4, and the name gets offset 14 and length 14.
        attribute.valueOffset = b.length();

        b.append(this.disablePrompts);

        attribute.valueLength = b.length() - attribute.valueOffset;
        attribute.nameOffset = b.length();
        b.append("disablePrompts");
        attribute.nameLength = b.length() - attribute.nameOffset;
        // Attributes are written unprefixed, in the unknown namespace.
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
     }
    
    
    // Same layout as above; append(long) writes decimal digits, so an xWindow of 240 takes three
    // characters.
    if (this.hasXWindow) {
        
        
        
        if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
          
        ElementInfo.AttributeInfo attribute = e.attributes[e.attributeCount];
        e.attributeCount++;
        attribute.kind = 0;
        b = e.buf;
        attribute.valueOffset = b.length();

        b.append(this.xWindow);

        attribute.valueLength = b.length() - attribute.valueOffset;
        attribute.nameOffset = b.length();
        b.append("xWindow");
        attribute.nameLength = b.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
     }
    
    
    if (this.hasYWindow) {
        
        
        
        if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
          
        ElementInfo.AttributeInfo attribute = e.attributes[e.attributeCount];
        e.attributeCount++;
        attribute.kind = 0;
        b = e.buf;
        attribute.valueOffset = b.length();

        b.append(this.yWindow);

        attribute.valueLength = b.length() - attribute.valueOffset;
        attribute.nameOffset = b.length();
        b.append("yWindow");
        attribute.nameLength = b.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
     }
    
    
    // count is written last, so the attributes appear in the fixed order disablePrompts, xWindow,
    // yWindow, count, skipping any whose flag is false.
    if (this.hasCount) {
        
        
        
        if (e.attributes[e.attributeCount] == null)
          e.attributes[e.attributeCount] = e.newAttribute();
          
        ElementInfo.AttributeInfo attribute = e.attributes[e.attributeCount];
        e.attributeCount++;
        attribute.kind = 0;
        b = e.buf;
        attribute.valueOffset = b.length();

        b.append(this.count);

        attribute.valueLength = b.length() - attribute.valueOffset;
        attribute.nameOffset = b.length();
        b.append("count");
        attribute.nameLength = b.length() - attribute.nameOffset;
        attribute.prefixLength = 0;
        attribute.namespace = XmlNamespace.unknownNamespace;
     }
    
  }

  @Override
	public final Object clone() {
    try {
      BookViewElement ret = (BookViewElement)super.clone();
      // super.clone copies the fields one by one; the copy loses the cursor binding, so it needs
      // its own sendEvent before unbind or resolveRef is used on it.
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
    // Saving the cursor here is what later lets unbind and resolveRef reach this element.
    context = c;
    ParseState s = c.levels[c.elementLevel];
    ElementEventListener listener = c.getEventHandler(XmlNamespace.ms_2009_sheet_main);
    // A handler registered for the namespace is cast to SheetMainHandler2 and recorded on the
    // parse state; without one, the generic start-element event goes out instead.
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
      ((SheetMainHandler2)listener).endBookViewElement(s.elementId, s.element);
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
    // An empty parent has no children to read, so the walk ends with 0 before anything is
    // consumed.
    if (parent.element.elementEmpty) 
      return 0;
  
    // Reads the next child element; a null result ends the walk with 0.
    ElementInfo dElement =
      c.readElementWithMC(transform, 
      false, 
      12363,12364,12365);
    
    
    if (dElement == null)
      return 0;
      
    t.inPreorder = false;  
      
    // Loops until some state yields a result of 0 or more; states that only switch state or
    // replace dElement go round again with the updated values.
    while (ret < 0) {
      switch (t.elementState) {
        default:
          c.levels[c.elementLevel].elementState = 0;
          break;
        // State 0 accepts no more children: the end of content returns 0, and any other element is
        // passed to invalidElement, and the loop retries with whatever that call returns.
        case 0:
          if (dElement == ElementInfo.NOELEMENT) {
            ret = 0;
            break;
          }






          dElement = c.invalidElement(dElement, 12363, 12364, 12365);
          break;
            
        // Falls through into states 2 and 3, which save the current elementIndex in saveCount2 and
        // restart the count at 0 before the checks in state 5.
        case 1:
          t.recoveryState = 2;
          t.recoveryIndex = 0;
          
        case 2:
        case 3:

          t.saveCount2 = t.elementIndex;
          t.elementIndex = 0;
          t.elementState = 5;
          break;
          
        
        // Reached on the call after a child has been set up: it counts that child and then falls
        // into the check for the next one.
        case 4:
          t.elementIndex++;
        
          
        case 5:
          // Once at least one kind-2012 child has been seen, any other element closes the sequence
          // and restores the saved index. For example, after one child elementIndex is 1, so a
          // further 2012 child is accepted again, while an element of a different kind returns to
          // state 0.
          if (   (t.elementIndex >= 1)
               && (dElement.elementKind != 2012)) {
              t.elementIndex = t.saveCount2;
              t.elementState = 0;
              break;
           }
          // A missing first child is logged as an invalid end and flagged on the scrub context
          // when one exists; state 0 then returns 0.
          if (dElement == ElementInfo.NOELEMENT) {
            if (c.hasLogger())
              c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
            if (c.hasScrubContext())
              c.getScrubContext().hasInvalidXML = true;
            t.elementState = 0;
            break;
         }
        
            
          // Only a qualified kind-2012 element is set up, with state 4 armed for the next call;
          // any other element goes to invalidElement and the check repeats.
          if (   (dElement.qualified)
              && (dElement.elementKind == 2012)) {
                t.elementState = 4;
                ret = c.setupElement(2012, transform.dataValidationType);
              } else {
                dElement = c.invalidElement(dElement, 12363, 12364, 12365);
              }
          break;
      }
      // setupElement's result ends the call as soon as it is 0 or more.
      if (ret >= 0)
        return ret;
    }
    return ret;
  }
}
