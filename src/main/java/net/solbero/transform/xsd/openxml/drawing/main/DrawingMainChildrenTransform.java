/*
 * Reads, rebuilds and reports an element in the drawing main namespace whose content is a sequence
 * of up to three optional child elements. moveNextChild is called once per child. The parse
 * state's elementState carries the position in the sequence from one call to the next. sendEvent
 * stores the cursor in context, which unbind and resolveRef later use. write sets the element's
 * name and prefix in its buffer, and prepareElement then marks it modified with no attributes.
 */
package net.solbero.transform.xsd.openxml.drawing.main;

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

public final class DrawingMainChildrenTransform implements Cloneable, CursorState
{
 
	/**
	 * Passed to readElementWithMC, and supplies the type given to setupElement for each accepted
	 * child; it is null after the no-argument constructor.
	 */
	final  DrawingMainTransform    transform;
	public boolean                 pendingUnbind;
	public boolean                 modified;
  private boolean                 enabled   = false;
  /**
   * Set by sendEvent and read by unbind and resolveRef; clone resets it to null in the copy.
   */
  public XmlCursor                context;
  
  
  public DrawingMainChildrenTransform(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  
  public DrawingMainChildrenTransform() 
  {
    super();
    this.transform  = null;
  }    
  
  
  public final void readData(XmlCursor cur) throws IOException
  {
  	// Only clears the unbind flag; the children are read later through moveNextChild.
  	pendingUnbind = false;
  }
 
  
  public boolean isModified()
  {
  	return modified;
  }


  
	public final void unbind() throws IOException 
	{
		// The flag is cleared before the rewrite, so a second call does nothing.
		if (!pendingUnbind) return;
		pendingUnbind = false;
		XmlCursor cur        = context;
		ElementInfo ei       = cur.levels[cur.elementLevel].element;	    	
  	ElementInfo eiPrevious = cur.levels[cur.elementLevel].element;	    	
  	cur.protectBuffer(ei.buf);
  	this.prepareElement(cur,eiPrevious,ei);

  }





	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo ei) throws IOException
	{
    // The name starts the buffer at offset 0 and any prefix follows it; for example a 5-character
    // name with prefix "a" gives elementLength 5, prefixOffset 5 and prefixLength 1.
    ei.reset();  	
    ei.elementOffset = 0;
    ei.buf.append(name);
    ei.elementLength = ei.buf.length(); 
    ei.elementNamespace = namespace;
    if (ei.elementNamespace == ei.defaultNamespace)
    {
      ei.prefixLength = 0;
    }
    else
    {
      String prefix = ei.mapNamespace(ei.elementNamespace, resolver);
      ei.prefixOffset = ei.buf.length();
      ei.buf.append(prefix);
      ei.prefixLength = ei.buf.length() - ei.prefixOffset;
    }

    this.prepareElement(lookup, resolver, ei);
	}



  public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo ei) throws IOException
  {
    // Setting the count to zero means the rebuilt element carries no attributes.
    ei.modified = true;
    
    Object atts = null;
    

    ei.attributeCount = 0;
  }







  
	public final Object clone() 
	{
    try 
    {
      // The copy shares the transform; the catch cannot run because the class implements
      // Cloneable.
      DrawingMainChildrenTransform ct = (DrawingMainChildrenTransform)super.clone();
			ct.context = null;
			return ct;
    } 
    catch (CloneNotSupportedException e) {throw new Error("Can't happen???");}
	}





  public void setVariables(XmlCursor cur)  throws IOException
  {
  }




  public final void sendEvent(XmlCursor cur) throws IOException
	{
    context = cur;
    ParseState ps = cur.levels[cur.elementLevel];    
		ElementInfo ei   = ps.element;
		ElementEventListener nh = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (nh != null) 
		{
			((DrawingMainHandler)nh).handle(ps.elementId,ei,this);
        	// The handler is recorded on the parse state only when it, and not the generic
        	// handler, took the start event.
        	ps.namespaceHandler = nh;
		} 
		else 
		{
			cur.eventHandler.startElement(ei);
		}
	}





	public final void sendEndEvent(XmlCursor cur) throws IOException 
	{
		ParseState ps = cur.levels[cur.elementLevel];    
		ElementInfo ei   = ps.element;
		ElementEventListener nh = cur.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (nh != null) 
		{
			((DrawingMainHandler)nh).enterDrawingMainChildrenTransform(ps.elementId,ei);
		} 
		else {cur.eventHandler.endElement(ei);}
	}





  public boolean resolveRef(XmlCursor cur,int idrefSequence, StreamState streamStart)  throws IOException
  {
    boolean  b = false;

		context = this.context;
    // Always reports false; it needs a cursor stored by an earlier sendEvent.
    context.makeActive();
    return b;
  }





  // Reads the optional children of kinds 2060, 2061 and 2062 in that order.
  public final int moveNextChild(XmlCursor cur)
    throws IOException {
    // rc stays -1 until a child is set up or the end is reached, and the loop repeats while it is
    // negative.
    int rc = -1;
    ParseState ps = cur.levels[cur.elementLevel];
    // An empty parent has no children, so the sequence ends at once with 0.
    if(cur.levels[cur.elementLevel - 1].element.elementEmpty) 
    	return 0;

    ElementInfo ei = cur.readElementWithMC(transform,false,9275,9276,9277);
    if(ei == null)
    	return 0;

    ps.inPreorder = false;
    do{
      if (rc >= 0)
        break;

      // States 1 to 3 expect the first child, 4 the second, 5 the third and 0 the end. With only
      // the second child present, state 2 moves to 4 without consuming it, then state 4 sets it up
      // and moves to 5. The next call finds no third child, moves to 0 and returns 0 at the end.
      switch(ps.elementState){
          case 0:
              // In state 0 any further element is reported invalid, and the loop retries with
              // whatever invalidElement returns.
              if(ei != ElementInfo.NOELEMENT) {
                ei=cur.invalidElement(ei,9275,9276,9277);
                break;
              }
              rc = 0;
            
            break;

          case 1:
              // Entry state 1 records recovery values, then falls through to the same check as
              // states 2 and 3.
              ps.recoveryState = 2;
              ps.recoveryIndex = 0;
          case 2:
          case 3:
              // A missing optional child is skipped by moving to the next state, and ei is kept to
              // be checked there.
              if(ei.elementKind != 2060){
                ps.elementState = 4;
                ps.elementIndex = ps.saveCount2;
              }
              else
              {
                if(ei == ElementInfo.NOELEMENT ){
                  if(cur.hasLogger())
                    cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                  if(cur.hasScrubContext())
                    cur.getScrubContext().hasInvalidXML = true;
                  ps.elementState = 0;
                }
                else      
                {
                  if(ei.elementKind != 2060){
                    ei=cur.invalidElement(ei,9275,9276,9277);
                    break;
                  }
                  if(!ei.qualified){        
                    ei=cur.invalidElement(ei,9275,9276,9277);
                    break;
                  }
                  // The state moves on before setupElement, so the next call resumes at the
                  // following child.
                  ps.elementState = 4;
                    rc = cur.setupElement(2060, transform.colorSchemeType);
                }
              }
            break;

          case 4:
              if(ei.elementKind != 2061){
                ps.elementState = 5;
                ps.elementIndex = ps.saveCount2;
              }
              else
              {
                if(ei == ElementInfo.NOELEMENT ){
                  if(cur.hasLogger())
                    cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                  if(cur.hasScrubContext())
                    cur.getScrubContext().hasInvalidXML = true;
                  ps.elementState = 0;
                }
                else      
                {
                  if(ei.elementKind != 2061){
                    ei=cur.invalidElement(ei,9275,9276,9277);
                    break;
                  }
                  if(!ei.qualified){        
                    ei=cur.invalidElement(ei,9275,9276,9277);
                    break;
                  }
                  ps.elementState = 5;
                    rc = cur.setupElement(2061, transform.fontSchemeType);
                }
              }
            break;

          case 5:
              if(ei.elementKind != 2062){
                ps.elementState = 0;
                ps.elementIndex = ps.saveCount2;
              }
              else
              {
                if(ei == ElementInfo.NOELEMENT ){
                  if(cur.hasLogger())
                    cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                  if(cur.hasScrubContext())
                    cur.getScrubContext().hasInvalidXML = true;
                  ps.elementState = 0;
                }
                else      
                {
                  if(ei.elementKind != 2062){
                    ei=cur.invalidElement(ei,9275,9276,9277);
                    break;
                  }
                  if(!ei.qualified){        
                    ei=cur.invalidElement(ei,9275,9276,9277);
                    break;
                  }
                  ps.elementState = 0;
                    rc = cur.setupElement(2062, transform.styleMatrixType);
                }
              }
            break;

          default:
              // An unknown state is reset to 0, so any remaining element is then treated as
              // invalid.
              cur.levels[cur.elementLevel].elementState = 0;
            break;
      }
    } while(true);
    return rc;
  }






}
