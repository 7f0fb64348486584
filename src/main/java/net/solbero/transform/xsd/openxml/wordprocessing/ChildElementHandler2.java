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
 * Cursor state for one element whose only children are a repeated run of kind 2905, with no upper
 * limit in this class.
 */
public final class ChildElementHandler2
	implements Cloneable, CursorState {

    final MsooxWordProcessingTransform transform;
		
	public boolean pending;
	public boolean modified;
	
	private boolean active = false;
	public XmlCursor reader;

    public ChildElementHandler2(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public ChildElementHandler2() {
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
		if (!pending)
			return;
		pending = false;
		
		XmlCursor reader = this.reader;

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
      	if (target.elementNamespace == target.defaultNamespace) {
			target.prefixLength = 0;
		} else {
            String prefix = target.mapNamespace(target.elementNamespace, resolver);
			target.prefixOffset = target.buf.length();
            target.buf.append(prefix);
			target.prefixLength = target.buf.length() - target.prefixOffset;
        }

		prepareElement(lookup, resolver, target);

    }

	/**
	 * Clears the attribute list, so a rewritten element always has no attributes.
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
			final ChildElementHandler2 copy = (ChildElementHandler2)super.clone();
			// The copy gets its cursor from its own sendEvent, not by sharing this one.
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
		this.reader = reader;
		ParseState ps = reader.levels[reader.elementLevel];
		ElementEventListener handler = reader.getEventHandler(XmlNamespace.openxml_wordprocessing);
        if ( handler != null) {
            ((WordprocessingHandler)handler).handle(ps.elementId, ps.element, this);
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
            ((WordprocessingHandler)handler).afterChildElementHandler2(ps.elementId, ps.element);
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

	int newIndex = -1;
	for (;;) {

		// exit state machine when we've moved to a child
		if (newIndex >= 0) {
			break;
		}

		// run state machine
		switch (ps.elementState) {
			
			case 0: //START
				if ( element != ElementInfo.NOELEMENT ) {
					element = reader.invalidElement(element, 33457, 33458, 33459);
					continue;
				}
				// end of parent element
				newIndex = 0;
				continue;

			case 1: //DONE					
				ps.recoveryState = 2;
				ps.recoveryIndex = 0;
				// fall through and invoke the recovery system

			case 2: //RECOVERY
			case 3: //IGNORE
				break;

			case 4:
			
			// State 4 follows an accepted 2905 child; it raises the count and then falls into
			// state 5 to test the next element.
			ps.elementIndex++;
			case 5:
                // The first element that is not 2905, including the parent's end, restores the
                // saved index and moves to the end state. Because of this, the checks for the end
                // of the parent and for a wrong kind below it never run.
                if (element.elementKind != 2905) {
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

				if (element.elementKind != 2905) {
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
				newIndex = reader.setupElement(2905, this.transform.kind2905Handler);
				continue;

			default:
				// reset to start state, should not normally happen
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			
		}			
		// save current index

		ps.saveCount2 = ps.elementIndex;
		// States 1 to 3 start the 2905 run: the outer index is saved and the count starts again at
		// zero.
		ps.elementIndex = 0;
        ps.elementState = 5;
	}
	return newIndex;	
    }
						
}
