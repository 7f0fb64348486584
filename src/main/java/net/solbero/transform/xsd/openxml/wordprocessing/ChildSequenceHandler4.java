package net.solbero.transform.xsd.openxml.wordprocessing;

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
 * Cursor state for one element whose children run in the fixed order kind 2893, 2894, 2895;
 * moveNextChild advances that order one child per call.
 */
public final class ChildSequenceHandler4
	implements Cloneable, CursorState {

    final MsooxWordProcessingTransform transform;
		
	public boolean pending;
	public boolean modified;
	
	private boolean active = false;
	public XmlCursor reader;

    public ChildSequenceHandler4(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public ChildSequenceHandler4() {
        this.transform = null;
    }

	@Override
	public final void readData(XmlCursor reader) throws IOException {
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Only a pending handler rewrites the record; pending is cleared before the rewrite, so a
		// second call does nothing.
		if (!pending)
			return;
		pending = false;
		
		XmlCursor reader = this.reader;

		// Source and destination are the same record at the current level, so its buffer is
		// protected before being rewritten in place.
		ElementInfo buf = reader.levels[reader.elementLevel].element;
		ElementInfo target = reader.levels[reader.elementLevel].element;

		reader.protectBuffer(buf.buf);

		// rewrite the current element record
		prepareElement(reader, target, buf);

	}

	@Override
	public final void write(TransformLookup lookup, NamespaceResolver resolver, XmlNamespace namespace, String name, ElementInfo target)
		throws IOException {
		
		// prepare a new element record in target for this element
		target.reset();
		
		// append the element tag
		target.elementOffset = 0;
		target.buf.append(name);
		target.elementLength = target.buf.length();

		// map the element namespace to a prefix
		target.elementNamespace = namespace;
      	// Namespace identity is compared by reference; only a namespace other than the record's
      	// default gets a prefix written to the buffer.
      	if (target.elementNamespace == target.defaultNamespace) {
			target.prefixLength = 0;
		} else {
            String prefix = target.mapNamespace(target.elementNamespace, resolver);
			// The prefix goes after the tag in the same buffer, so offset and length are measured
			// before and after the append.
			target.prefixOffset = target.buf.length();
            target.buf.append(prefix);
			target.prefixLength = target.buf.length() - target.prefixOffset;
        }

		prepareElement(lookup, resolver, target);

    }

	/**
	 * Clears the attribute list, so a rewritten element is always written with no attributes.
	 */
	public final void prepareElement(TransformLookup lookup, NamespaceResolver resolver, ElementInfo target) throws IOException {

        // mark the element record as changed
		target.modified = true;
        Object object = null;

        // this element has no attributes
		target.attributeCount = 0;

    }
	
	@Override
	public final Object clone() {
		try {
			final ChildSequenceHandler4 copy = (ChildSequenceHandler4)super.clone();
			// The copy must not share the cursor; it gets one again from its own sendEvent.
			copy.reader = null;
			return copy;
		}
		catch (CloneNotSupportedException cnsx) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor reader) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor reader) throws IOException {
		// The cursor is kept so resolveRef and unbind can reach it later.
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if ( handler != null) {
            ((WordprocessingHandler)handler).handle(ps.elementId, ps.element, this);
            // The namespace handler is stored on the parse state only when one exists; otherwise
            // the generic listener gets the start event.
            ps.namespaceHandler = handler;
		}
        else
            reader.eventHandler.startElement(ps.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor reader) throws IOException {
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if ( handler != null)
            ((WordprocessingHandler)handler).afterChildSequenceHandler4(ps.elementId, ps.element);
        else
            reader.eventHandler.endElement(ps.element);
	}

	@Override
	public boolean resolveRef(XmlCursor reader, int recoveryId, StreamState ss) throws IOException {
		// reactivates the cursor stored by sendEvent
		this.reader.makeActive(); // switches the handler
		return this.active;
	}

	@Override
	public final int moveNextChild(XmlCursor reader) throws IOException {

    // get the parse state
	ParseState ps = reader.levels[reader.elementLevel];

    // if we're at the end of an empty parent element, just return
	if ( reader.levels[reader.elementLevel-1].element.elementEmpty)
		return 0;

    // read the next element in the sequence, ignoring Ignorable namespaces
    ElementInfo element = reader.readElementWithMC(transform, false, 33457, 33458, 33459);

    // if EOF, return
    if (element == null)
        return 0;
	
	// initialize for state machine run	
	ps.inPreorder = false;

	// A negative index means no child has been chosen yet; any value of zero or more ends the
	// loop, and zero also stands for the parent's end.
	int newIndex = -1;
	for (;;) {

		// exit state machine when we've moved to a child
		if (newIndex >= 0) {
			break;
		}

		// run state machine
		switch (ps.elementState) {
			
			case 0: //START
				// Once the whole sequence is done, only the parent's end is valid; every other
				// element goes to invalidElement, which returns the element to test next.
				if ( element != ElementInfo.NOELEMENT ) {
					element = reader.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				// end of parent element
				newIndex = 0;
				continue;

			case 1: //DONE					
				// State 1 also sets up recovery and then leaves the switch exactly like states 2
				// and 3.
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				// fall through and invoke the recovery system

			case 2: //RECOVERY
			case 3: //IGNORE
				break;

			case 4:
                // Any kind other than 2894 skips ahead to 2895, so 2894 is optional. This test
                // also catches NOELEMENT, which is why the checks for the end of the parent and
                // for a wrong kind below it never run.
                if (element.elementKind != 2894) {
                    ps.elementIndex = ps.saveCount2;
					ps.elementState = 5;
                    continue;
                }

				// parent ended before the expected element
				if (element == ElementInfo.NOELEMENT) {
		            if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext()) 
						reader.getScrubContext().hasInvalidXML = true;				
					ps.elementState = 0;
					continue;
				}

				if (element.elementKind != 2894) {
					element = reader.invalidElement(element, 33457, 33458, 33459);
					continue;
				}

				// element must be namespace-qualified
				if ( ! element.qualified ) {
					element = reader.invalidElement(element, 33457, 33458, 33459);
					continue;
				}

				// new child element
				ps.elementState = 5;
				newIndex = reader.setupElement(2894, this.transform.kind2894Handler);
				continue;

			case 5:
                // Any kind other than 2895 skips to the end state, so 2895 is optional as well.
                if (element.elementKind != 2895) {
                    ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
                    continue;
                }

				// parent ended before the expected element
				if (element == ElementInfo.NOELEMENT) {
		            if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext()) 
						reader.getScrubContext().hasInvalidXML = true;				
					ps.elementState = 0;
					continue;
				}

				if (element.elementKind != 2895) {
					element = reader.invalidElement(element, 33457, 33458, 33459);
					continue;
				}

				// element must be namespace-qualified
				if ( ! element.qualified ) {
					element = reader.invalidElement(element, 33457, 33458, 33459);
					continue;
				}

				// new child element
				ps.elementState = 0;
				newIndex = reader.setupElement(2895, this.transform.kind2895Handler);
				continue;

			default:
				// reset to start state, should not normally happen
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			
		}			
		// States 1 to 3 reach this point and expect the first child, kind 2893. Any other kind,
		// including the parent's end, moves on to the 2894 state.
		if (element.elementKind != 2893) {
            ps.elementIndex = ps.saveCount2;
            ps.elementState = 4;
			continue;
                    
        }

		// parent ended before the expected element
		if (element == ElementInfo.NOELEMENT) {
            if (reader.hasLogger())
				reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
			if (reader.hasScrubContext()) 
				reader.getScrubContext().hasInvalidXML = true;				
			ps.elementState = 0;
			continue;
		}

		if (element.elementKind != 2893) {
			element = reader.invalidElement(element, 33457, 33458, 33459);
			continue;
		}

        // element must be namespace-qualified
		if ( ! element.qualified ) {
			element = reader.invalidElement(element, 33457, 33458, 33459);
			continue;
		}			

        // new child element
        ps.elementState = 4;
		newIndex = reader.setupElement(2893, this.transform.kind2893Handler);
	}
	return newIndex;	
    }
						
}
