/*
 * Checks the children of one element in the ms_2010_sheet_main namespace and rebuilds that element
 * when it is written out. moveNextChild runs a state machine stored in the cursor's current level:
 * it reads children one at a time and passes each accepted 2132 or 2133 child to setupElement.
 * sendEvent and sendEndEvent send the start and end events to the namespace's WorksheetHandler if
 * the cursor has one, and to the cursor's default event handler if not. sendEvent also saves the
 * cursor in xmlState, and unbind and resolveRef read that field, so sendEvent must run before
 * either of them.
 */
package net.solbero.transform.xsd.ms2010.sheet.main;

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

// Element without attributes whose children are one 2132 element followed by one or more 2133 elements.
public final class ChildElementHandler2 implements Cloneable, CursorState {
 	final MS2010SheetMainTransform transform;

	public ChildElementHandler2(MS2010SheetMainTransform transform) {
		this.transform = transform;
	}
	public ChildElementHandler2() {
		this.transform = null;
	}
	private boolean unusedFlag = false;

	public boolean needsUnbind;
	public boolean modified;

	@Override
	public boolean isModified() {
		return this.modified;
	}

	@Override
	public final void unbind() throws IOException {
		ElementInfo elementPeek;
		ElementInfo elementSave;
		// The flag is cleared first, so a second call returns at once; readData also clears it, so
		// no rewrite happens after readData.
		if( !this.needsUnbind ) return;
		this.needsUnbind = false;
		elementPeek = this.xmlState.levels[this.xmlState.elementLevel].element;
		elementSave = this.xmlState.levels[this.xmlState.elementLevel].element;
		this.xmlState.protectBuffer(elementPeek.buf);

		this.resetAttributes(this.xmlState, elementSave, elementPeek);
	}


	@Override
	public final void readData(XmlCursor xmlState) throws IOException {
		this.needsUnbind = false;
	}

	@Override
	public final void write(TransformLookup source, NamespaceResolver resolve, XmlNamespace elementNamespace, String name, ElementInfo elem) throws IOException {
		// The buffer is rebuilt from scratch with the name at offset 0 and any prefix appended
		// after it. For example, name "abc" in a non-default namespace mapped to "x" gives
		// elementLength 3, prefixOffset 3 and prefixLength 1.
		elem.reset();
		elem.elementOffset = 0;
		elem.buf.append( name );
		elem.elementLength = elem.buf.length();
		elem.elementNamespace = elementNamespace;
		if( elem.elementNamespace != elem.defaultNamespace ) {
			String prefix = elem.mapNamespace(elem.elementNamespace, resolve);
			elem.prefixOffset = elem.buf.length();
			elem.buf.append(prefix);
			elem.prefixLength = elem.buf.length() - elem.prefixOffset;
		} else elem.prefixLength = 0;

		this.resetAttributes(source, resolve, elem);
	}

	/**
	 * This element takes no attributes, so a rewrite only marks it modified and sets the attribute
	 * count to 0; slots already in the array stay there.
	 */
	public final void resetAttributes(TransformLookup source, NamespaceResolver resolve, ElementInfo elem) throws IOException {
		ElementInfo.AttributeInfo attr;
		elem.modified = true;
		attr = null;
		elem.attributeCount = 0;
	}

	@Override
	public final Object clone() {
		try {
			final ChildElementHandler2 result = (ChildElementHandler2)super.clone();
			// The copy keeps the transform but not the cursor, so it stays unbound until its own
			// sendEvent call.
			result.xmlState = null;
			return result;
		}
		catch( CloneNotSupportedException ex ) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor xmlState) throws IOException {
	}

	public XmlCursor xmlState;

	@Override
	public final void sendEvent(XmlCursor xmlState) throws IOException {
		this.xmlState = xmlState;
		ParseState level;
		ElementEventListener targetHandler;
		level = xmlState.levels[xmlState.elementLevel];
		// A registered handler receives the element together with this object and becomes the
		// level's namespaceHandler; without one, the plain start event goes to the cursor's
		// listener.
		targetHandler = xmlState.getEventHandler(XmlNamespace.ms_2010_sheet_main);
		if( targetHandler != null ) {
			((WorksheetHandler)targetHandler).readSheet(level.elementId, level.element, this);
			level.namespaceHandler = targetHandler;
		} else {
			xmlState.eventHandler.startElement(level.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor xmlState) throws IOException {
		ParseState level;
		ElementEventListener targetHandler;
		level = xmlState.levels[xmlState.elementLevel];
		targetHandler = xmlState.getEventHandler(XmlNamespace.ms_2010_sheet_main);
		if( targetHandler != null ) {
			((WorksheetHandler)targetHandler).enterSheet(level.elementId, level.element);
		} else {
			xmlState.eventHandler.endElement(level.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor xmlState, int refElementKind, StreamState state) throws IOException {
		this.xmlState.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(XmlCursor xmlState) throws IOException {
		ParseState level;
		ElementInfo elementTest;
		ElementInfo elementRoot;
		int recoveryValue;

		recoveryValue = -1;
		level = xmlState.levels[xmlState.elementLevel];
		// The element one level up is the parent whose children are read; if that parent is empty,
		// or the read returns null, there is nothing to walk and the method returns 0.
		elementRoot = xmlState.levels[xmlState.elementLevel-1].element;
		if( elementRoot.elementEmpty ) return 0;
		elementTest = xmlState.readElementWithMC(transform, false, 12198, 12199, 12200);
		if( elementTest == null ) return 0;
		level.inPreorder = false;

		// Each pass either rejects the current child through invalidElement, which supplies the
		// next one, or changes elementState. Example with children 2132, 2133, 2133: the 2132 is
		// set up below the switch and the state becomes 4; the next call goes from 4 to 6 and sets
		// up the first 2133, leaving state 5; the next raises elementIndex to 1 for the second
		// 2133; the last raises it to 2, meets NOELEMENT, restores elementIndex, reaches state 0
		// and returns 0.
		while(true) {
			if( recoveryValue >= 0 ) return recoveryValue;

			switch( level.elementState ) {
				case 0/*DONE_K*/:
					if( elementTest != ElementInfo.NOELEMENT ) {
						elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
						continue;
					}
					return 0;

				// State 1 resets the recovery fields and falls through; states 1 to 3 all reach
				// the 2132 check below the switch.
				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;

				case 2/*RECOVERING_K*/:
				case 3/*RECOVERY_N_K*/:
				break;

				case 4: // first element done, start the repeated 2133 elements
					// saveCount2 holds the outer index while elementIndex counts 2133 children
					// from 0, and the index is restored when the run ends.
					level.saveCount2 = level.elementIndex;
					level.elementIndex = 0;
					level.elementState = 6;
				continue;

				case 5:
					++level.elementIndex;

				case 6:
					// After at least one 2133, any other child ends the run cleanly; before the
					// first one, such a child goes to the checks below, so at least one 2133 is
					// required.
					if( level.elementIndex >= 1 && elementTest.elementKind != 2133 ) {
						level.elementIndex = level.saveCount2;
						level.elementState = 0/*DONE_K*/;
						continue;
					}

					// Running out of children before the first 2133 logs a warning, flags the
					// scrub context, and ends the level.
					if( elementTest == ElementInfo.NOELEMENT ) {
						if( xmlState.hasLogger() ) xmlState.getLogger().logWarning(
							"The element '" + xmlState.getFullPath() + "' ended invalidly" );
						if( xmlState.hasScrubContext() ) xmlState.getScrubContext().hasInvalidXML = true;
						level.elementState = 0/*DONE_K*/;
						continue;
					}

					if( elementTest.elementKind != 2133 ) {
						elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
						continue;
					}

					if( !elementTest.qualified ) {
						elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
						continue;
					}

					level.elementState = 5;
					recoveryValue = xmlState.setupElement(2133, transform.surveyQuestionType);
				continue;

				default:
					xmlState.levels[xmlState.elementLevel].elementState = 0/*DONE_K*/;
				continue;
			}

			// A first child other than 2132 moves straight to the 2133 stage without being
			// rejected.
			if( elementTest.elementKind != 2132 ) {
				level.elementIndex = level.saveCount2;
				level.elementState = 4;
				continue;
			}

			if( elementTest == ElementInfo.NOELEMENT ) {
				if( xmlState.hasLogger() ) xmlState.getLogger().logWarning(
					"The element '" + xmlState.getFullPath() + "' ended invalidly" );
				if( xmlState.hasScrubContext() ) xmlState.getScrubContext().hasInvalidXML = true;
				level.elementState = 0/*DONE_K*/;
				continue;
			}

			if( elementTest.elementKind != 2132 ) {
				elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
				continue;
			}

			if( !elementTest.qualified ) {
				elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
				continue;
			}

			level.elementState = 4;
			recoveryValue = xmlState.setupElement(2132, transform.surveyElementPrType);
		} // END while...
	}
} // *** end class.
