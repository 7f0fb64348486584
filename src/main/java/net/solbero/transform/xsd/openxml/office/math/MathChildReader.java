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

public final class MathChildReader 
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
  public MathChildReader(OfficeMathTransform transform) {
		// A reader built this way is used for moveNextChild, which needs the transform for reading
		// and for its visitors. The no-argument form leaves the transform null.
		this.transform = transform;
  }
  
	/**	Creates a reader without a transform. */
	public MathChildReader() {this.transform = null;}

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
		// The name always starts at offset 0 of the reset buffer. Any prefix is appended after it,
		// so prefix offsets are relative to the same buffer. For example, name "oMath" gives
		// elementLength 5, then prefix "m" gives prefixOffset 5 and prefixLength 1.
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
			// The prefix length is measured from the buffer growth instead of prefix.length(), so
			// it matches exactly what was appended.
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
		// The copy drops the cursor so it is not bound to the source's parse position. A later
		// sendEvent sets a new one.
		try {
			// clone and reset the context
			MathChildReader o = (MathChildReader) super.clone();
			o.context = null;
			return o;

    } catch (CloneNotSupportedException e) {
      // Cloneable is implemented, so super.clone cannot throw here.
      throw new Error("Can't happen???");
    }
	}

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

    // With a math handler registered, the part is handed to it and stored on the level, and the
    // generic startElement is not sent. Otherwise the cursor's default listener receives the
    // start.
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

    // The end event goes to the same kind of receiver that got the start, through exitPart or the
    // default endElement.
    if (eventHandler != null) {
        ((OfficeMathHandler) eventHandler).enterPart16(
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

		// The stream never changes here, so the saved context is kept and false is returned. This
		// relies on sendEvent having set the context first.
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
		// The parent level is read at elementLevel-1, so this must only run with elementLevel of
		// at least 1, on a child level pushed under the element being read.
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

		// process until done - MathChild
		for (;rc < 0;)
			switch (o.elementState) {
			// Only NOELEMENT ends cleanly here. Any other element goes through invalidElement,
			// whose replacement is checked again on the next pass until NOELEMENT arrives and rc
			// becomes 0.
			case 0: // done
				// act on the model
				if (nextElement != ElementInfo.NOELEMENT)
					// invalid end for this element
					nextElement = context.invalidElement(
						nextElement, 16212, 16213, 16214);
				else rc = 0;
			break;

			// Recovery starts at state 2 with index 0, then falls through so the same element is
			// checked against the first group at once, without waiting for another read.
			case 1: // recover
				o.recoveryState = 2;
				o.recoveryIndex = 0;
				// FALL THROUGH!

			case 2:
			// States 2 and 3 are the first group (kind 2025). Any other kind skips ahead to state
			// 4, which picks the next state from the element itself.
			case 3:
				// act on the model
				if (nextElement.elementKind != 2025) {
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
				else if (nextElement.elementKind == 2025) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 4;
						// The state is set before setupElement so that the next call resumes after
						// this child. A non-negative rc ends the loop and hands the child to the
						// caller.
						rc = context.setupElement(2025, transform.ctOnOffType);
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

			// This dispatch lets the children that follow the first group come in different
			// orders. For example, kind 2026 goes to state 5, and kinds 2023 or 2024 go to state
			// 6.
			case 4: // choose the next state from the element
				o.elementState = stateFor(context, nextElement);
			break;

			// State 5 takes kind 2026. On a match or a skip it moves to state 10, so the 2023 and
			// 2024 states are never entered from here.
			case 5: // parse the child
				// act on the model
				if (nextElement.elementKind != 2026) {
					// continue processing element
					o.elementIndex = o.saveCount3;
					o.elementState = 10;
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
				else if (nextElement.elementKind == 2026) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 10;
						rc = context.setupElement(2026, transform.ctOnOffType);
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

			// State 9 takes an optional kind 2024 after a 2023. Either way it continues at state
			// 10.
			case 9:// parse the child
				// act on the model
				if (nextElement.elementKind != 2024) {
					// skip this optional group
					o.elementIndex = o.saveCount5;
					o.elementState = 10;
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
				else if (nextElement.elementKind == 2024) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 10;
						rc = context.setupElement(2024, transform.ctStyleType);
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

			// State 6, which stateFor picks for both 2023 and 2024, first expects 2023. A leading
			// 2024 is skipped here and then matched by state 9.
			case 6:
			case 7: // parse the child
			case 8: // parse the child
				if (nextElement.elementKind != 2023) {
					// skip this optional group
					o.elementIndex = o.saveCount5;
					o.elementState = 9;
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
				else if (nextElement.elementKind == 2023) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 9;
						rc = context.setupElement(2023, transform.ctScriptType);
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

			// State 10 is the optional kind 2027. Every path through the earlier states ends up
			// here.
			case 10: // parse the child
				if (nextElement.elementKind != 2027) {
					// skip this optional group
					o.elementIndex = o.saveCount2;
					o.elementState = 11;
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
				else if (nextElement.elementKind == 2027) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						o.elementState = 11;
						rc = context.setupElement(2027, transform.ctManualBreakType);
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

			// State 11 is the last slot (kind 2028). After it only the end of the element is
			// valid, so both outcomes set state 0.
			case 11:// parse the child
				// act on the model
				if (nextElement.elementKind != 2028) {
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
				else if (nextElement.elementKind == 2028) {
					// setup element validators
					if (nextElement.qualified) {
						// continue processing element
						// this is the last state before done!
						o.elementState = 0;
						rc = context.setupElement(2028, transform.ctOnOffType);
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

			// An unknown state is reset to done, so the next pass of the loop runs state 0 and the
			// loop still ends.
			default:
				// unknown state: go to done
				context.levels[context.elementLevel].elementState = 0;
				break;
			}

		// return the next element
		return rc;
	}

	/** Select state from next element. */
	private int stateFor(XmlCursor context, ElementInfo elem)
		throws IOException {
		// get the next state
		switch (elem.elementKind) {
		// Kinds 2023 and 2024 share state 6, which handles the order 2023 then 2024. Kinds not
		// listed go to state 10.
		case 2023: return 6;
		case 2024: return 6;
		case 2026: return 5;
		default: return 10;
		}
	}
}
