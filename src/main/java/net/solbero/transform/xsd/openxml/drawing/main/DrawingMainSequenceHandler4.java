/*
 * Walks and rewrites a drawing-main element whose content is two optional children in order: kind
 * 2389 and then kind 2001. moveNextChild uses ps.elementState to remember its position: states 1–3
 * look for the first child, state 4 looks for the second, and state 0 expects the end of content.
 * A child that does not match is not consumed; the state simply moves on. sendEvent stores the
 * cursor that unbind and resolveRef later use. write and unbind rebuild the element buffer through
 * prepareElement.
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
 * Cursor state for a drawing-main element whose content is a sequence of two optional child elements
 */
final public class DrawingMainSequenceHandler4 implements java.lang.Cloneable,CursorState{
    /**
     * Type tables used by readElementWithMC and setupElement; null when the no-argument
     * constructor is used.
     */
    final DrawingMainTransform transform;
    private boolean initialized;

	public DrawingMainSequenceHandler4(DrawingMainTransform template){
        initialized = false;
      transform = template;
	}

    public DrawingMainSequenceHandler4(){
    this(null);
	}

	/**
	 * unbind works only while this is set; readData clears it.
	 */
	public boolean unbindPending;
	public boolean modified;
	/**
	 * Captured by sendEvent; clone resets it to null.
	 */
	public XmlCursor readerState;

    public final void readData(XmlCursor reader) throws IOException {
 	unbindPending = false;
	}
    public boolean isModified() { return modified; }

    /**
     * Clears the flag before working, so repeated calls are no-ops. Protects the element buffer,
     * then marks the element modified with zero attributes.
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

    public final void prepareElement(TransformLookup transform, NamespaceResolver namespaceResolver, ElementInfo element) throws IOException {
	element.modified = true;
	element.attributeCount = 0;

    }

	/**
	 * The local name is placed at offset 0, then the prefix is appended when the namespace is not
	 * the default one. For example, a 4-character name with a 2-character prefix gives
	 * elementLength 4, prefixOffset 4 and prefixLength 2.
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
		  // This is a shallow copy from Object.clone; only readerState is reset.
		  DrawingMainSequenceHandler4 clone = (DrawingMainSequenceHandler4)super.clone();
		  clone.readerState = null;
		  return clone;
	  }catch(CloneNotSupportedException e){
		  throw new Error("Can't happen???");
	  }
	}
  public void setVariables(XmlCursor reader) throws IOException{
}
    /**
     * A drawing-main listener gets this state and becomes the level's namespace handler; otherwise
     * a generic start event is sent.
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

    /**
     * Sends the end event to the listener, or to endElement when there is none.
     */
    public final void sendEndEvent(XmlCursor reader) throws IOException {
	ParseState ps = reader.levels[reader.elementLevel];
        ElementInfo ei = ps.element;
	ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_drawing_main);
	if (handler != null) {
		((DrawingMainHandler)handler).enterDrawingMainSequenceHandler4(ps.elementId,ei);
	} else {
		reader.eventHandler.endElement(ei);
        }
	return;
    }

    /**
     * Always returns false. readerState must already be set by sendEvent.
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

	// Returns 0 with nothing read when the parent element is empty.
	if( reader.levels[reader.elementLevel - 1].element.elementEmpty )
		return(0);

	ElementInfo ei = reader.readElementWithMC(this.transform,false,
	                                          9275,
	                                          9276,
	                                          9277);
	// A null read stops processing for this call.
	if( ei == null )
		return(0);
	ps.inPreorder = false;

	// Each pass re-examines ei, which invalidElement may have replaced. The loop ends once done is
	// 0 or more.
	while( done < 0 ) {
		switch( ps.elementState ) {
			case 0:
				// State 0 accepts only the end of content; anything else goes through
				// invalidElement and is retried.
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
				// Recovery is set up for state 1 before it falls through to the first-child check.
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;

			/*FALL THRU*/
			case 2:
			case 3:
				// Because the first child is optional, another kind moves to state 4 without
				// consuming ei. Example: in state 1, an element of kind 2001 falls to state 4 and
				// is then set up as the extension list.
				if( ei.elementKind != 2389 ) {
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 4;
					break;
				}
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

				if( ei.elementKind != 2389 ) {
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
					// The state advances before setupElement, so the next call looks only for the
					// second child.
					ps.elementState = 4;

					done = reader.setupElement(2389, this.transform.groupLockingType);
				}
				break;

			case 4:
				// Because the second child is optional too, another kind moves to state 0. There,
				// anything other than the end of content is reported as invalid.
				if( ei.elementKind != 2001 ) {
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					break;
				}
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

				if( ei.elementKind != 2001 ) {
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
					// Returning to state 0 means the next call accepts only the end of content.
					ps.elementState = 0;

					done = reader.setupElement(2001, this.transform.officeArtExtensionListType);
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

}/*DrawingMainSequenceHandler4*/
