package net.solbero.transform.xsd.openxml.wordprocessing;

import java.io.IOException;
import java.math.BigInteger;

import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.ElementInfo.AttributeInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class NumIdHandler
	implements Cloneable, CursorState {

    final MsooxWordProcessingTransform transform;
		
	public boolean pending;
	public boolean modified;
	
	private boolean active = false;
	public BigInteger numIdValue;
	public XmlCursor reader;

    public NumIdHandler(MsooxWordProcessingTransform transform) {
        this.transform = transform;
    }

    public NumIdHandler() {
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
		writeNumIdAttribute(reader, target, buf);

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
      	// The namespace is compared by reference; a prefix is written only for a namespace other
      	// than the record's default.
      	if (target.elementNamespace == target.defaultNamespace) {
			target.prefixLength = 0;
		} else {
            String prefix = target.mapNamespace(target.elementNamespace, resolver);
			target.prefixOffset = target.buf.length();
            target.buf.append(prefix);
			target.prefixLength = target.buf.length() - target.prefixOffset;
        }

		writeNumIdAttribute(lookup, resolver, target);

    }

	/**
	 * Rewrites the record with a single numId attribute in the wordprocessing namespace. The
	 * value, name and prefix are appended one after another to the shared buffer, and each part's
	 * offset and length are recorded around its append.
	 */
	public final void writeNumIdAttribute(TransformLookup lookup, NamespaceResolver resolver, ElementInfo target) throws IOException {

        // mark the element record as changed
		target.modified = true;

        // append attribute records
		target.attributeCount = 0;		

    	// Attribute slots are reused between calls and allocated only the first time they are
    	// needed.
    	if (target.attributes[target.attributeCount] == null)
			target.attributes[target.attributeCount] = target.newAttribute();
		AttributeInfo attr = target.attributes[target.attributeCount];
		target.attributeCount++;

		// append the attribute value and name
		attr.kind = 0;
		StringBuffer buf = target.buf;
		attr.valueOffset = buf.length();
		// When numIdValue is null the value is empty, with length 0, but the attribute is still
		// written.
		if (this.numIdValue != null)
			buf.append(numIdValue);
		attr.valueLength = buf.length() - attr.valueOffset;
		attr.nameOffset = buf.length();

		buf.append("numId");
		attr.nameLength = buf.length() - attr.nameOffset;

		// map the namespace to a prefix
        String prefix = null;
        // prefix is always null at this point, so the resolver's mapping is always used.
        if (prefix == null)
            prefix = resolver.getMappedNamespace(XmlNamespace.openxml_wordprocessing);
		attr.prefixOffset = buf.length();
		buf.append(prefix);
		attr.prefixLength = buf.length() - attr.prefixOffset;
		attr.namespace = XmlNamespace.openxml_wordprocessing;
    }
	
	@Override
	public final Object clone() {
		try {
			final NumIdHandler copy = (NumIdHandler)super.clone();
			// The copy drops the cursor; its own sendEvent supplies a new one.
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
            ((WordprocessingHandler)handler).afterNumIdHandler(ps.elementId, ps.element);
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
			
            // start the repeated child sequence
			ps.saveCount2 = ps.elementIndex;			
			ps.elementIndex = 0;
			ps.elementState = 6;
			continue;

			case 5:
			// Each 3302 child accepted raises the count before the next one is tested.
			ps.elementIndex++;

			case 6:
                // At most nine 3302 children are taken. With elementIndex equal to 9 the run ends
                // and the next element must be the parent's end.
                if (ps.elementIndex == 9) {
					// end of sequence, reset for next child
					ps.elementIndex = ps.saveCount2;
					ps.elementState = 0;
					continue;
                }

                // The first non-3302 element ends the repeated run. Because NOELEMENT is caught
                // here too, the checks below it never run.
                if (element.elementKind != 3302) {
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

				if (element.elementKind != 3302) {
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
				newIndex = reader.setupElement(3302, this.transform.kind3302Handler);
				continue;

			default:
				// reset to start state, should not normally happen
				reader.levels[reader.elementLevel].elementState = 0;
				continue;
			
		}			
		// States 1 to 3 expect the leading 3300 child. If the parent ends there instead, a warning
		// is logged and the document is flagged invalid.
		if (element == ElementInfo.NOELEMENT) {
			// possible end of parent element									
            if (reader.hasLogger())
				reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
			if (reader.hasScrubContext()) 
				reader.getScrubContext().hasInvalidXML = true;				
			ps.elementState = 0;
			continue;
        }
		if (element.elementKind != 3300) {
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
		newIndex = reader.setupElement(3300, this.transform.kind3300Handler);
	}
	return newIndex;	
    }
						
}
