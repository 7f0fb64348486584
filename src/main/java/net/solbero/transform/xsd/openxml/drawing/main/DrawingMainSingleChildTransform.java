/*
 * Reads, rebuilds and reports a drawing main element that must contain exactly one child of a
 * fixed kind. moveNextChild keeps its position in the parse state's elementState. It sets up the
 * child with the transform's adjPoint2DType and then expects the end, logging a warning when the
 * child is missing. sendEvent stores the cursor that unbind and resolveRef later use. write sets
 * the name and prefix, and prepareElement marks the element modified with no attributes.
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

public final class DrawingMainSingleChildTransform implements Cloneable, CursorState
{
 
	final  DrawingMainTransform    transform;
	public boolean                 pendingUnbind;
	public boolean                 modified;
  private boolean                 enabled   = false;
  /**
   * Set by sendEvent and read by unbind and resolveRef; clone clears it in the copy.
   */
  public XmlCursor                context;
  
  
  public DrawingMainSingleChildTransform(DrawingMainTransform transform)
  {
    this.transform = transform;
  }

  
  /**
   * A null transform makes moveNextChild fail, because it reads adjPoint2DType from the transform.
   */
  public DrawingMainSingleChildTransform() 
  {
    super();
    this.transform  = null;
  }    
  
  
  public final void readData(XmlCursor cur) throws IOException
  {
  	// Only clears the unbind flag; the child is read through moveNextChild.
  	pendingUnbind = false;
  }
 
  
  public boolean isModified()
  {
  	return modified;
  }


  
	public final void unbind() throws IOException 
	{
		// unbind does nothing unless the flag is set, and it clears the flag before rewriting.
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
    // The name starts at offset 0 and any prefix follows it; for example a 5-character name with
    // prefix "a" gives prefixOffset 5 and prefixLength 1.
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
    ei.modified = true;
    
    Object atts = null;
    

    // With a count of zero, the rebuilt element carries no attributes.
    ei.attributeCount = 0;
  }







  
	public final Object clone() 
	{
    try 
    {
      // The copy shares the transform; the catch cannot run because the class implements
      // Cloneable.
      DrawingMainSingleChildTransform ct = (DrawingMainSingleChildTransform)super.clone();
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
			((DrawingMainHandler)nh).enterDrawingMainSingleChildTransform(ps.elementId,ei);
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





  // Reads the single required child of kind 2972.
  public final int moveNextChild(XmlCursor cur)
    throws IOException {
    int rc = -1;
    ParseState ps = cur.levels[cur.elementLevel];
    // An empty parent ends reading at once with 0, and the required child is not checked.
    if(cur.levels[cur.elementLevel - 1].element.elementEmpty) 
    	return 0;

    ElementInfo ei = cur.readElementWithMC(transform,false,9275,9276,9277);
    if(ei == null)
    	return 0;

    ps.inPreorder = false;
    do{
      if (rc >= 0)
        break;

      switch(ps.elementState){
          // States 1 to 3 expect the child and state 0 expects the end. A call in state 2 with the
          // child present moves to 0 and sets the child up; the next call returns 0 when the end
          // follows.
          case 0:
              if(ei != ElementInfo.NOELEMENT) {
                ei=cur.invalidElement(ei,9275,9276,9277);
                break;
              }
              rc = 0;
            
            break;

          case 1:
              ps.recoveryState = 2;
              ps.recoveryIndex = 0;
          case 2:
          case 3:
              // A missing required child logs a warning and flags invalid XML on the scrub
              // context. The state then drops to 0, and the loop ends with 0.
              if(ei == ElementInfo.NOELEMENT ){
                if(cur.hasLogger())
                  cur.getLogger().logWarning("The element '" + cur.getFullPath() + "' ended invalidly");
                if(cur.hasScrubContext())
                  cur.getScrubContext().hasInvalidXML = true;
                ps.elementState = 0;
              }
              else      
              {
                if(ei.elementKind != 2972){
                  ei=cur.invalidElement(ei,9275,9276,9277);
                  break;
                }
                // An unqualified element of the right kind is still rejected.
                if(!ei.qualified){        
                  ei=cur.invalidElement(ei,9275,9276,9277);
                  break;
                }
                // The state moves to 0 before setupElement, so the next call expects the end.
                ps.elementState = 0;
                  rc = cur.setupElement(2972, transform.adjPoint2DType);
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
