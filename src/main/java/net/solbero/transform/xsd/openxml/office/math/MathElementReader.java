package net.solbero.transform.xsd.openxml.office.math;

import java.io.IOException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.ElementInfo;

//-------------------------------------------------------------------------+
//	This class reads the children of an office math element.
//-------------------------------------------------------------------------*/

public final class MathElementReader 
	implements Cloneable, CursorState {

	/** Transform */
	final OfficeMathTransform transform;
	
	/** Pending flag */
	public boolean pending, modified;
	
	/** Active */
	private boolean active = false;

	/** Current context */
	public XmlCursor context;

	/** Creates a reader for the given transform. */
  public MathElementReader(OfficeMathTransform transform) {
		// A reader built this way is used for moveNextChild, which needs the transform for reading
		// and for its visitors. The no-argument form leaves the transform null.
		this.transform = transform;
  }
  
	/**	Creates a reader without a transform. */
	public MathElementReader() {this.transform = null;}

	/**	Clears the pending flag. */
	public final void readData(XmlCursor context)
		throws IOException {
		// Only the pending flag is cleared here, so a later unbind does nothing.
		this.pending = false;
	}

	/**	Is Modified? */
	public boolean isModified() {return this.modified;}
	
	/**	Unbind the data for this element. */
	public final void unbind()
		throws IOException {
		// if the data has already been read (or written)
		// then there's nothing to do
		if (!this.pending) return;

		// reset the pending flag
		this.pending = false;

		// get the cursor context
		XmlCursor	 o = this.context;
		// Both names refer to the same element on the current level. One is passed as the resolver
		// argument of finishWrite and one as the element.
		ElementInfo	 elem = o.levels[o.elementLevel].element;
		ElementInfo temp = o.levels[o.elementLevel].element;

		// protect the element buffer
		o.protectBuffer(elem.buf);

		// perform the rest of the unbind processing
		finishWrite(o, temp, elem);
	}

	/** 	Writes the element name and prefix. */
	public final void write(
		TransformLookup context,
		NamespaceResolver resolver,
		XmlNamespace elementNamespace, String elementName, ElementInfo elem)
		throws IOException {
		// write the element data
		elem.reset();
		// The name always starts at offset 0. Any prefix is appended after it. For example,
		// "oMathPara" gives elementLength 9, and a prefix "m" then gets prefixOffset 9 and
		// prefixLength 1.
		elem.elementOffset = 0;
		elem.buf.append(elementName);
		elem.elementLength = elem.buf.length();
		elem.elementNamespace = elementNamespace;

		// check for the default namespace.
		if (elem.elementNamespace == elem.defaultNamespace)
			elem.prefixLength = 0;
		else {
			// map the namespace to a prefix
			String prefix = elem.mapNamespace(elem.elementNamespace, resolver);

			// append the prefix and element name
			elem.prefixOffset = elem.buf.length();
			elem.buf.append(prefix);
			elem.prefixLength = (elem.buf.length() - elem.prefixOffset);
		}

		// perform the rest of the write processing
		finishWrite(context, resolver, elem);
	}

	/** Finish the write. */
	public final void finishWrite(
		TransformLookup context, NamespaceResolver resolver, ElementInfo elem)
		throws IOException {
		// the element has been modified
		elem.modified = true;

		// no attributes yet
		elem.attributeCount = 0;
	}

	/**	Override the clone method. */
	public final Object clone() {
		// The copy drops the cursor so it is not bound to the source's parse position.
		try {
			// clone and reset the context
			MathElementReader o = (MathElementReader) super.clone();
			o.context = null;
			return o;

    } catch (CloneNotSupportedException e) {
      throw new Error("Can't happen???");
    }
	}

  /**
   * No variables are kept for this element, so there is nothing to set.
   */
  @Override
  public void setVariables(XmlCursor context) throws IOException {
  }  
  
	/**	Send event. */
	public final void sendEvent(final XmlCursor context)
		throws IOException {
		// set the context
		this.context = context;

		// get the current level
		ParseState	o = context.levels[context.elementLevel];

	    // get the namespace handler
      final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_math);

    // With a math handler registered, the part is handed to it and stored on the level. Otherwise
    // the default listener receives startElement.
    if (eventHandler != null) {
        ((OfficeMathHandler) eventHandler).readPart(
          o.elementId, o.element, this);
			o.namespaceHandler = eventHandler;
    } else {
      context.eventHandler.startElement(o.element);
    }
	}

	/**	Send end event. */
	public final void sendEndEvent(XmlCursor context)
		throws IOException {
		// get the current level
		ParseState	o = context.levels[context.elementLevel];

    // get the namespace handler
    final ElementEventListener eventHandler = context.getEventHandler(XmlNamespace.openxml_office_math);

    // This ends through exitMathElement, where the child reader uses exitPart. The end is paired
    // with the start sent by sendEvent.
    if (eventHandler != null) {
        ((OfficeMathHandler) eventHandler).enterPart48(
          o.elementId, o.element);
		}
    else {
      context.eventHandler.endElement(o.element);
    }
	}

	/**	Resolve Ref for namespace handler lookup */
	public boolean resolveRef(
		XmlCursor context, int offset, StreamState streamState)
		throws IOException {
		// keep the current context
		XmlCursor current = this.context;

		// not changing streams
		boolean newStream = false;

		// No stream switch ever happens here. The context stored by sendEvent is reactivated and
		// false is returned.
		this.context = current;

		// make this the active read state
		this.context.makeActive();

		// return the new stream flag
		return newStream;
	}
	
	/**	Move to next child. Child reader.  */
  public final int moveNextChild(XmlCursor context)
		throws IOException {
		// setup the return value and element state
		int rc = -1;
		// The parent level is read at elementLevel-1, so elementLevel must be at least 1.
		ParseState	o = context.levels[context.elementLevel];

		// nothing to read inside an empty element
		if (context.levels[context.elementLevel-1].element.elementEmpty)
			return 0;

		// read the next element
		ElementInfo nextElement = context.readElementWithMC(transform, false,
					16212, 16213, 16214);

		// if no more content, stop
		if (nextElement == null)
			return 0;

		// clear the preorder state
		o.inPreorder = false;

		// process until done - MathElement
		for (;rc < 0;)
			switch (o.elementState) {
			// Only NOELEMENT ends cleanly. Other elements are passed to invalidElement and its
			// result is checked again until the loop gets rc 0.
			case 0: // done
				// act on the model
				if (nextElement != ElementInfo.NOELEMENT)
					// invalid end for this element
					nextElement = context.invalidElement(
						nextElement, 16212, 16213, 16214);
				else rc = 0;
			break;

			// Recovery resets to state 2 at index 0 and falls through, so the current element is
			// checked against the first slot right away.
			case 1: // recover
				o.recoveryState = 2;
				o.recoveryIndex = 0;
				// FALL THROUGH!

			case 2:
			// The children form a fixed sequence: 2066, 2119, 2088, 2120, 2121, then 2067. Each
			// missing one is skipped by moving to the next state with the same element.
			case 3:
				// act on the model
				if (nextElement.elementKind != 2066) {
					// skip this optional group
					o.elementIndex = o.saveCount2;
					o.elementState = 4;
				}
				// check for foundation events
				else if (nextElement == ElementInfo.NOELEMENT) {// done
					// issue a warning
					if (context.hasLogger())
						context.getLogger().logWarning(
							"The element '" + context.getFullPath() +
							"' ended invalidly");
					// The scrub context is flagged apart from the logger, so an early end is
					// recorded even when no logger is attached.
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;

					// all done reading
					o.elementState = 0;
				}
				// regular validation for handler(s)
				else if (nextElement.elementKind == 2066) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 4;
						// The next state is stored before setupElement so that the following call
						// resumes at slot 2119. A non-negative rc returns the child to the caller.
						rc = context.setupElement(2066, transform.ctCharType);
					}
					else {
						// unknown namespace in strict content
						nextElement = context.invalidElement(
							nextElement, 16212, 16213, 16214);
					}
				}
				else {
					// attempt recovery if not there
					nextElement = context.invalidElement(
					nextElement, 16212, 16213, 16214);
				}
			break;

			case 4: // parse the child
				// act on the model
				if (nextElement.elementKind != 2119) {
					// skip this optional group
					o.elementIndex = o.saveCount2;
					o.elementState = 5;
				}
				// check for foundation events
				else if (nextElement == ElementInfo.NOELEMENT) {// done
					// issue a warning
					if (context.hasLogger())
						context.getLogger().logWarning(
							"The element '" + context.getFullPath() +
							"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;

					// all done reading
					o.elementState = 0;
				}
				// regular validation for handler(s)
				else if (nextElement.elementKind == 2119) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 5;
						rc = context.setupElement(2119, transform.ctLimLocType);
					}
					else {
						// unknown namespace in strict content
						nextElement = context.invalidElement(
							nextElement, 16212, 16213, 16214);
					}
				}
				else {
					// wrong element start
					nextElement = context.invalidElement(
					nextElement, 16212, 16213, 16214);
				}
			break;

			// Slot 2088 has no reader of its own and goes to the shared document visitor, as do
			// 2120 and 2121.
			case 5: // parse the child
				// act on the model
				if (nextElement.elementKind != 2088) {
					// skip this optional group
					o.elementIndex = o.saveCount2;
					o.elementState = 6;
				}
				// check for foundation events
				else if (nextElement == ElementInfo.NOELEMENT) {// done
					// issue a warning
					if (context.hasLogger())
						context.getLogger().logWarning(
							"The element '" + context.getFullPath() +
							"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;

					// all done reading
					o.elementState = 0;
				}
				// regular validation for handler(s)
				else if (nextElement.elementKind == 2088) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 6;
						rc = context.setupElement(2088, transform.ctOnOffType);
					}
					else {
						// unknown namespace in strict content
						nextElement = context.invalidElement(
							nextElement, 16212, 16213, 16214);
					}
				}
				else {
					// attempt recovery if not there
					nextElement = context.invalidElement(
					nextElement, 16212, 16213, 16214);
				}
			break;

			case 6: // optional element
				// act on the model
				if (nextElement.elementKind != 2120) {
					// skip this optional group
					o.elementIndex = o.saveCount2;
					o.elementState = 7;
				}
				// check for foundation events
				else if (nextElement == ElementInfo.NOELEMENT) {// done
					// issue a warning
					if (context.hasLogger())
						context.getLogger().logWarning(
							"The element '" + context.getFullPath() +
							"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;

					// all done reading
					o.elementState = 0;
				}
				// regular validation for handler(s)
				else if (nextElement.elementKind == 2120) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 7;
						rc = context.setupElement(2120, transform.ctOnOffType);
					}
					else {
						// unknown namespace in strict content
						nextElement = context.invalidElement(
							nextElement, 16212, 16213, 16214);
					}
				}
				else {
					// attempt recovery if not there
					nextElement = context.invalidElement(
					nextElement, 16212, 16213, 16214);
				}
			break;

			case 7: // optional element
				// act on the model
				if (nextElement.elementKind != 2121) {
					// skip this optional group
					o.elementIndex = o.saveCount2;
					o.elementState = 8;
				}
				// check for foundation events
				else if (nextElement == ElementInfo.NOELEMENT) {// done
					// issue a warning
					if (context.hasLogger())
						context.getLogger().logWarning(
							"The element '" + context.getFullPath() +
							"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;

					// all done reading
					o.elementState = 0;
				}
				// regular validation for handler(s)
				else if (nextElement.elementKind == 2121) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 8;
						rc = context.setupElement(2121, transform.ctOnOffType);
					}
					else {
						// unknown namespace in strict content
						nextElement = context.invalidElement(
							nextElement, 16212, 16213, 16214);
					}
				}
				else {
					// attempt recovery if not there
					nextElement = context.invalidElement(
					nextElement, 16212, 16213, 16214);
				}
			break;

			// Kind 2067 is the last slot. Both branches set state 0, so after it only the end of
			// the element is accepted.
			case 8: // optional element
				// act on the model
				if (nextElement.elementKind != 2067) {
					// skip this optional group
					o.elementIndex = o.saveCount2;
					// this is the last state before done!
					o.elementState = 0;
				}
				// check for foundation events
				else if (nextElement == ElementInfo.NOELEMENT) {// done
					// issue a warning
					if (context.hasLogger())
						context.getLogger().logWarning(
							"The element '" + context.getFullPath() +
							"' ended invalidly");
					if (context.hasScrubContext()) context.getScrubContext().hasInvalidXML = true;

					// all done reading
					o.elementState = 0;
				}
				// regular validation for handler(s)
				else if (nextElement.elementKind == 2067) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						// this is the last state before done!
						o.elementState = 0;
						rc = context.setupElement(2067, transform.ctCtrlPrType);
					}
					else {
						// unknown namespace in strict content
						nextElement = context.invalidElement(
							nextElement, 16212, 16213, 16214);
					}
				}
				else {
					// attempt recovery if not there
					nextElement = context.invalidElement(
					nextElement, 16212, 16213, 16214);
				}
			break;

			// An unknown state is reset to done, so state 0 runs on the next pass and the loop
			// still ends.
			default:
				// unknown state: go to done
				context.levels[context.elementLevel].elementState = 0;
				break;
			}

		// return the next element
		return rc;
	}
}
