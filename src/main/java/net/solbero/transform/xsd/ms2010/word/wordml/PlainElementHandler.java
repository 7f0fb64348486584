/*
 * Drives one wordml element through a read-and-write cursor and writes it back with no attributes.
 * sendEvent binds the cursor and reports the start, moveNextChild walks up to three optional
 * children in a fixed order, and sendEndEvent reports the end. Start and end events go to the
 * wordml namespace handler when the cursor has one, otherwise to the cursor's generic listener.
 * unbind and resolveRef read the cursor stored by sendEvent, so sendEvent must run before them.
 */
package net.solbero.transform.xsd.ms2010.word.wordml;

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

@SuppressWarnings("unused")
public final class PlainElementHandler implements Cloneable, CursorState {
 
 	/**
 	 * Passed to readElementWithMC and dereferenced for child handlers in moveNextChild; it is null
 	 * after the no-argument constructor.
 	 */
 	final MS2010WordWordmlTransform transform;
  /**
   * unbind writes only while this is true and then clears it; readData clears it as well.
   */
  public boolean dirty;
  /**
   * Returned by isModified; writeAttributes sets the flag on the ElementInfo, not this field.
   */
  public boolean modified;
  private boolean enabled = false;
  
  /** Current cursor context */
  public XmlCursor context;
       
  /** Create an PlainElementHandler for the given transform */
  public PlainElementHandler(MS2010WordWordmlTransform transform) { 
   	this.transform = transform; 
  }
    
  /** Create an empty PlainElementHandler */
  public PlainElementHandler() { transform = null; }
    
  /** Clears the dirty flag */
  @Override
  public final void readData(XmlCursor in) throws IOException {
  	dirty = false;
  }
  
  /** Returns true if this element was modified */
  @Override
  public boolean isModified() { 
  	return modified; 
  }
  
  /** 
   * Ensures all data is writen to the element attributes or buffer 
   * but does not close the element 
   */
  @Override
  public final void unbind() throws IOException {
  	// Clearing the flag before writing makes a repeated call return at once instead of writing
  	// twice.
  	if (!dirty) return;
  	dirty = false;
  	XmlCursor out = context;
  	// ee and eb both name the element of the current level, and its buffer is protected before
  	// writeAttributes appends to it.
  	ElementInfo ee = out.levels[out.elementLevel].element;
  	ElementInfo eb = out.levels[out.elementLevel].element;
  	out.protectBuffer(ee.buf);
  	writeAttributes(out, eb, ee);  	
  }

	/** Implementation of CursorState.write */
	@Override
	public final void write(TransformLookup transform, NamespaceResolver namespaceResolver, 
			XmlNamespace namespace, String name, ElementInfo handler) throws IOException {
		// The name goes in first at offset 0, and elementLength is the whole buffer length, which
		// equals the name length only when reset left the buffer empty. Example: a 6-character
		// name gives elementLength 6, and a 3-character prefix then gets prefixOffset 6 and
		// prefixLength 3.
		handler.reset();
		handler.elementOffset = 0;
		handler.buf.append(name);
		handler.elementLength = handler.buf.length();   		
		handler.elementNamespace = namespace;
		// An element in the default namespace is written unprefixed, shown by prefixLength 0.
		if (handler.elementNamespace == handler.defaultNamespace) {
			handler.prefixLength = 0;
		} else {
			String prefix = handler.mapNamespace(handler.elementNamespace, namespaceResolver);
			handler.prefixOffset = handler.buf.length();
			handler.buf.append(prefix);
			handler.prefixLength = handler.buf.length() - handler.prefixOffset;
		}
		writeAttributes(transform, namespaceResolver, handler);
	}
	
	/** Writes the attributes of this object to the element */
	public final void writeAttributes(TransformLookup transform, NamespaceResolver namespaceResolver, 
			ElementInfo handler) throws IOException {
		// Every call empties the attribute list, so this element is written with no attributes.
		handler.modified = true;
		String prefix = null;
		handler.attributeCount = 0;
	}

  @Override
  public final Object clone() {
  	try {
  		// Object.clone copies fields shallowly, so the copy shares transform; context is cleared
  		// so the copy stays unbound until its own sendEvent.
  		PlainElementHandler contentElementHandler = (PlainElementHandler)super.clone();
  		contentElementHandler.context = null;
  		return contentElementHandler;
  	} catch (CloneNotSupportedException ex) {
  		// The class implements Cloneable, so this branch is not expected to run.
  		throw new Error("Can't happen???");
  	}
  }
    
  @Override
  public void setVariables(XmlCursor in) throws IOException {
  }   
     
  @Override
  public final void sendEvent(XmlCursor in) throws IOException {
 		// Saved for unbind and resolveRef, which take the cursor from this field.
 		context = in;
 		ParseState state = in.levels[in.elementLevel];
 		// send start element event using the namespace handler
 		ElementEventListener namespaceHandler;
 		// A wordml handler gets the start through startChild along with this object and is stored
 		// on the level state; without one the generic listener gets a plain startElement.
 		namespaceHandler= in.getEventHandler(XmlNamespace.ms_2010_word_wordml);
 		if (namespaceHandler != null) {
 			((WordmlEventHandler)namespaceHandler).startChild(state.elementId, state.element, this);
 			state.namespaceHandler = namespaceHandler;
 		} else {
 	  	in.eventHandler.startElement(state.element);
 		}    	
  }
  
  @Override
  public final void sendEndEvent(XmlCursor in) throws IOException {
    // The namespace handler is looked up again here rather than read from state.namespaceHandler.
    ParseState state = in.levels[in.elementLevel];
    // send end element event using the namespace handler
    ElementEventListener namespaceHandler;
    namespaceHandler = in.getEventHandler(XmlNamespace.ms_2010_word_wordml);
  	if (namespaceHandler != null) {
  		((WordmlEventHandler)namespaceHandler).endPlainElementHandler(state.elementId, state.element);
  	} else {
	  	in.eventHandler.endElement(state.element);
  	}
  }
  
  @Override
  public boolean resolveRef(XmlCursor out, int flags, StreamState ss) throws IOException {
  	// Reactivates the cursor saved by sendEvent and always returns false; before the first
  	// sendEvent context is null and this throws NullPointerException.
  	XmlCursor current = context;
  	context = current;
  	context.makeActive();
  	return false;
  }
  
  @Override
  public final int moveNextChild(XmlCursor in) throws IOException {
    // Returns 0 when no further child follows, otherwise the index from setupElement; the loop
    // repeats until a case sets a non-negative index or returns.
    int index = -1;
		ParseState state = in.levels[in.elementLevel];
		// Needs elementLevel of at least 1; when the element one level up is marked empty there is
		// nothing to read.
		if(in.levels[in.elementLevel-1].element.elementEmpty) return 0;
    /* get next element */
    ElementInfo nextElement = in.readElementWithMC(this.transform, false, 
    		8290, 8291, 8292);      
    if (nextElement == null) {
      return 0;
    }             
		state.inPreorder = false;
		// Each call moves through states 1 to 3, then 4, then 5, then 0, each expecting one
		// optional child kind: 2286, 2287 and 2288 in turn.
		while (index < 0) {
		  switch (state.elementState) {
		  // An element arriving here is unexpected: invalidElement supplies a replacement, the
		  // loop checks it again, and only NOELEMENT ends the walk with 0.
		  case 0 : /* no further children expected */
		    if (nextElement != ElementInfo.NOELEMENT) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
		    }
		    return 0;
			case 5 :
				// Any other kind means this optional child is absent: elementIndex is restored
				// from saveCount2 and the same element is tried in state 0 on the next pass.
				if (nextElement.elementKind != 2288) {
				  /* optional child absent: go on to the next state */
				  state.elementIndex = state.saveCount2;
				  state.elementState = 0;
				  break;
				}
				if (nextElement == ElementInfo.NOELEMENT) {
		      if (in.hasLogger()) in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
		      if (in.hasScrubContext()) in.getScrubContext().hasInvalidXML = true;
		      state.elementState = 0;
		      break;
				} else if (nextElement.elementKind != 2288) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				} else if (!nextElement.qualified) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				}
				// The state moves on before setupElement, so the following call starts at state 0
				// and expects no further children.
				state.elementState = 0;
							  index = in.setupElement(2288, transform.trailingChildHandler);
				break;
		  case 4 :
				if (nextElement.elementKind != 2287) {
				  /* optional child absent: go on to the next state */
				  state.elementIndex = state.saveCount2;
				  state.elementState = 5;
				  break;
				}
				if (nextElement == ElementInfo.NOELEMENT) {
		      if (in.hasLogger()) in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
		      if (in.hasScrubContext()) in.getScrubContext().hasInvalidXML = true;
		      state.elementState = 0;
		      break;
				} else if (nextElement.elementKind != 2287) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				} else if (!nextElement.qualified) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				}
				state.elementState = 5;
							  index = in.setupElement(2287, transform.trailingChildHandler);
				break;
		  // State 1 marks the first call for this element: it sets recovery state 2 at index 0,
		  // then shares the checks of states 2 and 3.
		  case 1 :
		    state.recoveryState = 2;
		    state.recoveryIndex = 0;
		    // Fall Thru
		  case 2 :
		  case 3 :
				// Example: entering at state 1 with a qualified 2287 child, the kind fails this
				// test so the state becomes 4; the next pass accepts it, sets state 5 and ends
				// once setupElement gives a non-negative index.
				if (nextElement.elementKind != 2286) {
				  /* optional child absent: go on to the next state */
				  state.elementIndex = state.saveCount2;
				  state.elementState = 4;
				  break;
				}
				if (nextElement == ElementInfo.NOELEMENT) {
		      if (in.hasLogger()) in.getLogger().logWarning("The element '" + in.getFullPath() + "' ended invalidly");
		      if (in.hasScrubContext()) in.getScrubContext().hasInvalidXML = true;
		      state.elementState = 0;
		      break;
				} else if (nextElement.elementKind != 2286) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				} else if (!nextElement.qualified) {
		      nextElement = in.invalidElement(nextElement, 8290, 8291, 8292);
		      break;
				}
				state.elementState = 4;
							  // Only this first child uses leadingChildHandler; the two later ones
							  // share trailingChildHandler.
							  index = in.setupElement(2286, transform.leadingChildHandler);
				break;
		  // An unknown state is reset to 0, so the next pass treats the element as unexpected.
		  default :
		    in.levels[in.elementLevel].elementState = 0;
		    break;
		  }
		}
		return index;
	}
  
}
