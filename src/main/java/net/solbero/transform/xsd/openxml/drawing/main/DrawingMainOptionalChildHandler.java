/*
 * Walks and rewrites a drawing-main element whose content is two required children in order.
 * moveNextChild runs a state machine over ps.elementState: states 1–3 expect kind 2420, state 4
 * expects kind 2432, and state 0 expects the end of content. sendEvent must run before unbind or
 * resolveRef, because it stores the cursor they use. write and unbind rebuild the element in its
 * ElementInfo buffer through prepareElement.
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

/**
 * Cursor state for a drawing-main element whose content is a sequence of two child elements
 */
final public class DrawingMainOptionalChildHandler implements java.lang.Cloneable,CursorState{
    /**
     * Type tables passed to readElementWithMC and setupElement; null when the no-argument
     * constructor is used.
     */
    final DrawingMainTransform transform;
    private boolean initialized;

	public DrawingMainOptionalChildHandler(DrawingMainTransform template){
        initialized = false;
      transform = template;
	}

    public DrawingMainOptionalChildHandler(){
    this(null);
	}

	/**
	 * unbind does work only while this is true; readData clears it.
	 */
	public boolean unbindPending;
	public boolean modified;
	/**
	 * Cursor captured by sendEvent and reused by unbind and resolveRef; clones get null here.
	 */
	public XmlCursor readerState;

    public final void readData(XmlCursor reader) throws IOException {
 	unbindPending = false;
	}
    public boolean isModified() { return modified; }

    /**
     * The flag is cleared first, so a second call does nothing. The current element's buffer is
     * then protected before the element is marked modified with no attributes.
     */
    public final void unbind() throws IOException {
	if (! unbindPending) return;

	unbindPending = false;
	XmlCursor reader = readerState;

	ElementInfo ei = reader.levels[reader.elementLevel].element;
	ElementInfo pei = reader.levels[reader.elementLevel].element;
	reader.protectBuffer(ei.buf);
	prepareElement(reader,pei,ei);
	return;
    }

    /**
     * Resets the attribute count to zero, so no earlier attributes are kept.
     */
    public final void prepareElement(TransformLookup transform, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
	element.modified = true;
	element.attributeCount = 0;

    }

	/**
	 * Rebuilds the name in el.buf: the local name at offset 0, then any prefix after it. For
	 * example, a 5-character name with a 1-character prefix gives elementLength 5, prefixOffset 5
	 * and prefixLength 1.
	 */
	public final void write(TransformLookup transform, final NamespaceResolver namespaceResolver,
	                        XmlNamespace elementNamespace, String elementName, ElementInfo el) throws IOException {
	el.reset();
	el.elementOffset = 0;

//
// Process the element's qualified name
//
          el.buf.append(elementName);
          el.elementLength = el.buf.length();
          el.elementNamespace = elementNamespace;

	// This is a reference comparison: an element in the default namespace gets prefixLength 0 and
	// no prefix text.
	if( el.elementNamespace == el.defaultNamespace ) {
		el.prefixLength = 0;
	}
	else {
		String prefix = el.mapNamespace(el.elementNamespace,namespaceResolver);

		el.prefixOffset = el.buf.length();
		el.buf.append(prefix);
                el.prefixLength = el.buf.length() - el.prefixOffset;
	}
	this.prepareElement(transform,namespaceResolver,el);
	}

    /**
     * Get a clone of this state with the reader state cleared
     */
  public final Object clone(){
	  try{
		  // Object.clone makes a shallow copy, so transform and the flags are copied as they
		  // stand.
		  DrawingMainOptionalChildHandler clone = (DrawingMainOptionalChildHandler)super.clone();
		  clone.readerState = null;
		  return clone;
	  }catch(CloneNotSupportedException e){
		  throw new Error("Can't happen???");
	  }
	}
  public void setVariables(XmlCursor reader) throws IOException{
}
    /**
     * A drawing-main listener receives the element with this state and is recorded as the level's
     * namespace handler. Without a listener, the generic startElement event fires.
     */
    public final void sendEvent(XmlCursor reader) throws IOException {
	readerState = reader;
	ParseState ps = reader.levels[reader.elementLevel];
        ElementInfo ei = ps.element;

	ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
	if (handler != null) {
		((DrawingMainHandler)handler).handle(ps.elementId, ei, this);
		ps.namespaceHandler = handler;
	} else {
		reader.eventHandler.startElement(ei);
	}
	return;
    }

    public final void sendEndEvent(XmlCursor reader) throws IOException {
	ParseState ps = reader.levels[reader.elementLevel];
        ElementInfo ei = ps.element;
	ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
	// The end event goes to the same listener as sendEvent, or to endElement when there is no
	// listener.
	if (handler != null) {
		((DrawingMainHandler)handler).enterDrawingMainOptionalChildHandler(ps.elementId,ei);
	} else {
		reader.eventHandler.endElement(ei);
        }
	return;
    }

    /**
     * Returns false after reactivating the cursor stored by sendEvent.
     */
    public boolean resolveRef(XmlCursor reader, int refDepth, StreamState ps) throws IOException {
	boolean done = false;

	/* re-activate the stored cursor */

	readerState.makeActive();
        return done;
    }

    /**
     * Parse the next child specified by the contentModel for the complexType handled by this CursorState
     */
    public final int moveNextChild(XmlCursor reader) throws IOException{
	ParseState ps   = reader.levels[reader.elementLevel];
	int           done = -1;

	// When the parent level's element is empty there are no children, so 0 is returned before
	// anything is read.
	if( reader.levels[reader.elementLevel - 1].element.elementEmpty )
		return(0);

	ElementInfo ei = reader.readElementWithMC(this.transform,false,
	                                          9275,
	                                          9276,
	                                          9277);
	// A null read means there is nothing more to process.
	if( ei == null )
		return(0);
	ps.inPreorder = false;

	// break and continue both rerun the switch with the current ei, which invalidElement may have
	// replaced. Only a value of 0 or more from setupElement, or reaching the end in state 0, ends
	// the loop.
	while( done < 0 ) {
		switch( ps.elementState ) {
			case 0:
				// In state 0 only the end of content is accepted; any other element is sent to
				// invalidElement and the result is tried again.
				if( ei != ElementInfo.NOELEMENT ) {
					ei = reader.invalidElement(ei,
					                           9275,
					                           9276,
					                           9277);
					break;
				}
				done = 0;
				break;

			case 1:
				// State 1 sets up recovery and then falls through to the shared check for the
				// first child.
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;

			/*FALL THRU*/
			case 2:
			case 3:
				// Content that ends before the required first child logs a warning and flags the
				// scrub context. Resetting to state 0 lets the next pass return 0.
				if( ei == ElementInfo.NOELEMENT) {
					if( reader.hasLogger() ) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() +
						                              "' ended invalidly");
					}

					if( reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}

					ps.elementState = 0;

					break;
				}

				if( ei.elementKind != 2420 ) {
					ei = reader.invalidElement(ei, 9275, 9276, 9277);
					break;
				}

				if( !ei.qualified ) {
					ei = reader.invalidElement(ei,
					                           9275,
					                           9276,
					                           9277);
					continue;
				}
				else {
					// The state advances before setupElement. A qualified kind 2420 in state 1
					// moves to state 4, so the next call expects kind 2432, and the call after
					// that expects the end of content.
					ps.elementState = 4;

					done = reader.setupElement(2420, this.transform.nonVisualDrawingPropsType);
				}
				break;

			case 4:
				if( ei == ElementInfo.NOELEMENT) {
					if( reader.hasLogger() ) {
						reader.getLogger().logWarning("The element '" + reader.getFullPath() +
						                              "' ended invalidly");
					}

					if( reader.hasScrubContext()) {
						reader.getScrubContext().hasInvalidXML = true;
					}

					ps.elementState = 0;

					break;
				}

				// The second child is required as well; a missing one ends the content the same
				// way as in state 1.
				if( ei.elementKind != 2432 ) {
					ei = reader.invalidElement(ei, 9275, 9276, 9277);
					break;
				}

				if( !ei.qualified ) {
					ei = reader.invalidElement(ei,
					                           9275,
					                           9276,
					                           9277);
					continue;
				}
				else {
					ps.elementState = 0;

					done = reader.setupElement(2432, this.transform.nonVisualGroupDrawingShapePropsType);
				}
				break;

			default: {
					// Any unknown state is reset to 0 and the loop runs again.
					reader.levels[reader.elementLevel].elementState = 0;
				}
				break;
		}
	}

	return(done);
    }

}/*DrawingMainOptionalChildHandler*/
