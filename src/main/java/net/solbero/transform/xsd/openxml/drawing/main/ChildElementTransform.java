/*
 * Handles a drawing-main element that has no attributes and whose content is checked against one
 * expected child kind. sendEvent saves the cursor in context and sends the start event to a
 * registered DrawingMainHandler or to the cursor's default handler, and sendEndEvent does the same
 * for the end. write lays down the name and any prefix, and writeAttributes only marks the token.
 * moveNextChild reads the first child and runs a small state machine, kept in the level's
 * elementState, that accepts a qualified child of kind 2653 or passes other input to
 * invalidElement.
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

public final class ChildElementTransform implements Cloneable, CursorState {
	
	public ChildElementTransform(DrawingMainTransform transform) {
		this.transform = transform;
	}
	
	public ChildElementTransform() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor stream) throws IOException {
		// No data is read; clearing parsed makes a following unbind return at once.
		parsed = false;
	}
    
	@Override
	public boolean isModified() {
		return modified;
	}
	
	public XmlCursor context;

	final DrawingMainTransform transform;

	public boolean parsed;
	public boolean modified;
	private boolean initialized = false;

	@Override
	public final void unbind() throws IOException {
		// Only a parsed state is written back; clearing the flag first makes a repeated call a
		// no-op.
		if (!parsed) {
			return;
		}

		parsed = false;
		XmlCursor cursor = context;
		ElementInfo ownerToken = cursor.levels[cursor.elementLevel].element;
		ElementInfo attrToken = cursor.levels[cursor.elementLevel].element;
		cursor.protectBuffer(ownerToken.buf);
		this.writeAttributes( cursor, attrToken, ownerToken);
	}

	@Override
	public final void sendEvent(XmlCursor cursor) throws IOException {
		context = cursor;
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementInfo current = level.element;
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (listener != null) {
			// custom event handling
			((DrawingMainHandler) listener).handle(level.elementId, current, this);
			level.namespaceHandler = listener;
		} else {
			cursor.eventHandler.startElement(current);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor cursor) throws IOException {
		ParseState level = cursor.levels[cursor.elementLevel];
		ElementEventListener listener = cursor.getEventHandler(XmlNamespace.openxml_drawing_main);
		if (listener != null) {
			((DrawingMainHandler) listener).enterChildElementTransform(level.elementId, level.element);
		} else {
			cursor.eventHandler.endElement(level.element);
		}
	}

	@Override
	public void setVariables(XmlCursor c) throws IOException {
	}

	@Override
	public final void write(TransformLookup stream, NamespaceResolver resolver, XmlNamespace namespace, String localName, ElementInfo elementInfo) throws IOException {
		// Name at offset 0, then a prefix only when the namespace is not, by reference, the
		// token's default.
		elementInfo.reset();
		elementInfo.elementOffset = 0;
		elementInfo.buf.append(localName);
		elementInfo.elementLength = elementInfo.buf.length();

		elementInfo.elementNamespace = namespace;
		if (elementInfo.elementNamespace == elementInfo.defaultNamespace) {
			elementInfo.prefixLength = 0;
		} else {
			String prefix = elementInfo.mapNamespace(elementInfo.elementNamespace, resolver);
			elementInfo.prefixOffset = elementInfo.buf.length();
			elementInfo.buf.append(prefix);
			elementInfo.prefixLength = elementInfo.buf.length() - elementInfo.prefixOffset;
		}

		writeAttributes( stream, resolver, elementInfo );
	}

	public final void writeAttributes(TransformLookup stream, NamespaceResolver resolver, ElementInfo ownerToken ) throws IOException {
		// With no attributes, this only flags the token as modified and zeroes the count, dropping
		// any attributes a reused token still listed.
		ownerToken.modified = true;
		StringBuffer buf = null;
		ownerToken.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			ChildElementTransform clone = (ChildElementTransform) super.clone();
			// The shallow copy shares transform; context is cleared so the copy needs its own
			// sendEvent before unbind or resolveRef.
			clone.context = null;
			return clone;
		} catch (CloneNotSupportedException ce) {
			throw new Error("Can't happen???");
		}
	}
	
	@Override
	public boolean resolveRef(XmlCursor c, int schemaType, StreamState writeState) throws IOException {
			// Makes the cursor saved by sendEvent active and always reports no change.
			XmlCursor cursor = context;
			boolean hasChanged = false;
			context = cursor;
			context.makeActive();
			return hasChanged;
	}
	
	@Override
public final int moveNextChild(XmlCursor c) throws IOException {
  	int state = -1;
		ElementInfo		firstElement;
		ParseState		level = c.levels[c.elementLevel];

		// If previous element known to be empty, don't parse children!!!
		if (c.levels[c.elementLevel-1].element.elementEmpty) {
			return 0;
		}
		
		// Reads the first child; the three numbers passed here go unchanged to every
		// invalidElement call below, and a null result ends the step with 0.
		ElementInfo foo = c.readElementWithMC(transform,false, 9275, 9276, 9277);
		if (foo == null) {
			return 0;
		}
		firstElement = foo;
		level.inPreorder = false;
		
		// Each pass either moves elementState or replaces firstElement and loops again; only
		// setting state to 0 or taking setupElement's result ends the loop.
		while (state < 0) {
			switch (level.elementState) {
				case 0:
					// all children have been moved to.
					// if valid, readElement should have been NOELEMENT.
					if (firstElement != ElementInfo.NOELEMENT) {
							firstElement = c.invalidElement(   firstElement, 9275, 9276, 9277);

							continue;
					}
					
					state = 0;
					continue;
				
				case 1:
					// Entering from state 1 first sets the recovery fields, then falls into the
					// same checks as states 2 and 3.
					level.recoveryState = 2;
					level.recoveryIndex = 0;
					/* fall thru */
				
				case 2:
				case 3:
				// Hitting the end here means the required child never came: a warning with the
				// full path is logged, the scrub context is flagged, and state 0 finishes the
				// loop.
				if (firstElement == ElementInfo.NOELEMENT) {
						if (c.hasLogger()) {
								c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
						}
						
						if (c.hasScrubContext()) {
						c.getScrubContext().hasInvalidXML = true;
						}
					
					level.elementState =  0;
					continue;
				}				

				if (firstElement.elementKind   != 2653) {
					firstElement = c.invalidElement(   firstElement, 9275, 9276, 9277);
					continue;
				}
				
				if (!firstElement.qualified) {
						firstElement = c.invalidElement(   firstElement, 9275, 9276, 9277);
						continue;
				}
					
			// elementState is set to 0 before the child is set up, so when the cursor comes back
			// to this level only the end-of-content check remains.
			level.elementState =  0;
				state =  c.setupElement(   2653, this.transform.kind2653State);
				continue;
				
				default:
					// Any unexpected state is treated as state 0.
					c.levels[c.elementLevel].elementState = 0;
					continue;
			}
		} // end loop

		return state;	
	}
}
