/*
 * Checks the children of one ms_2010_sheet_main element and rebuilds that element, with up to two
 * attributes, when it is written out. Parsing goes through moveNextChild, whose state machine is
 * stored in the cursor's current level: it accepts a run of 2073 children, then an optional 2003
 * extension list, and passes each accepted child to setupElement. Writing goes through write,
 * which lays out the name and prefix and then calls addAttributes, whose output is driven by the
 * four attribute fields. sendEvent stores the cursor in xmlState for later use by unbind and
 * resolveRef, and sends events to the WorksheetHandler if one is registered.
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

// Element with optional sourceDataName and relNeededHidden attributes.
// Its children are any number of 2073 elements followed by an optional extension list.
public final class SourceDataAttrWriter implements Cloneable, CursorState {
 	final MS2010SheetMainTransform transform;

	public SourceDataAttrWriter(MS2010SheetMainTransform transform) {
		this.transform = transform;
	}
	public SourceDataAttrWriter() {
		this.transform = null;
	}
	private boolean unusedFlag = false;

	public boolean needsUnbind;
	public boolean modified;

	@Override
	public boolean isModified() {
		return this.modified;
	}

	/**
	 * Each has* flag decides whether addAttributes emits the attribute at all, whatever its value
	 * field holds.
	 */
	public String sourceData;
	public boolean hasSourceData;
	public boolean relNeeded;
	public boolean hasRelNeeded;

	@Override
	public final void unbind() throws IOException {
		XmlCursor xmlState;
		ElementInfo elementPeek;
		ElementInfo elementSave;
		// The flag is cleared before the rewrite, so only the first of two calls does any work,
		// and readData cancels a pending rewrite.
		if( !this.needsUnbind ) return;
		this.needsUnbind = false;
		xmlState = this.xmlState;
		elementPeek = xmlState.levels[xmlState.elementLevel].element;
		elementSave = xmlState.levels[xmlState.elementLevel].element;
		xmlState.protectBuffer(elementPeek.buf);

		addAttributes(xmlState, elementSave, elementPeek);
	}


	@Override
	public final void readData(XmlCursor xmlState) throws IOException {
		this.needsUnbind = false;
	}

	@Override
	public final void write(TransformLookup source, NamespaceResolver resolve, XmlNamespace elementNamespace, String name, ElementInfo elem) throws IOException {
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

		addAttributes(source, resolve, elem);
	}

	/**
	 * The attribute count is reset and then rebuilt. Each attribute appends its value and then its
	 * name to elem.buf and records their offsets, with no prefix. Example: with a buffer of length
	 * 10 and sourceData "abc", the value sits at 10 with length 3, and "sourceDataName" sits at 13
	 * with length 14. A following relNeeded of true then puts "true" at 27 with length 4 and
	 * "relNeededHidden" at 31 with length 15.
	 */
	public final void addAttributes(TransformLookup source, NamespaceResolver resolve, ElementInfo elem) throws IOException {
		ElementInfo.AttributeInfo attr;
		StringBuffer buf;
		elem.modified = true;
		attr = null;
		elem.attributeCount = 0;
		if( this.hasSourceData ) {
			// A slot is allocated only when it is empty and is reused on later rewrites;
			// sourceDataName always takes the first slot when present.
			if( elem.attributes[elem.attributeCount] == null )
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			attr = elem.attributes[elem.attributeCount];
			++elem.attributeCount;
			attr.kind = 0;
			buf = elem.buf;
			attr.valueOffset = buf.length();
			// A null sourceData still produces the attribute, with a value of length 0.
			if( this.sourceData != null ) buf.append( this.sourceData );
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append( "sourceDataName" );
			attr.nameLength = buf.length() - attr.nameOffset;

			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if( this.hasRelNeeded ) {
			if( elem.attributes[elem.attributeCount] == null )
				elem.attributes[elem.attributeCount] = elem.newAttribute();
			attr = elem.attributes[elem.attributeCount];
			++elem.attributeCount;
			attr.kind = 0;
			buf = elem.buf;
			attr.valueOffset = buf.length();
			// StringBuffer.append(boolean) writes "true" or "false", so the value length is 4 or
			// 5.
			buf.append(this.relNeeded);
			attr.valueLength = buf.length() - attr.valueOffset;

			attr.nameOffset = buf.length();
			buf.append( "relNeededHidden" );
			attr.nameLength = buf.length() - attr.nameOffset;

			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone() {
		try {
			final SourceDataAttrWriter result = (SourceDataAttrWriter)super.clone();
			// The clone keeps the transform and the attribute fields but drops the cursor until
			// its own sendEvent call.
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
		targetHandler = xmlState.getEventHandler(XmlNamespace.ms_2010_sheet_main);
		// The handler receives this object, so it can read the attribute fields; it also becomes
		// the level's namespaceHandler.
		if( targetHandler != null ) {
			((WorksheetHandler)targetHandler).readIgnoredErrors(level.elementId, level.element, this);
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
			((WorksheetHandler)targetHandler).enterIgnoredErrors(level.elementId, level.element);

		} else {
			xmlState.eventHandler.endElement(level.element);
		}
	}


	@Override
	public boolean resolveRef(XmlCursor xmlState, int refElementKind, StreamState state) throws IOException {
		// The cursor used is the one saved by sendEvent, not the argument, and the result is
		// always false.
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
		elementRoot = xmlState.levels[xmlState.elementLevel-1].element;
		if( elementRoot.elementEmpty ) return 0;
		elementTest = xmlState.readElementWithMC(transform, false, 12198, 12199, 12200);
		if( elementTest == null ) return 0;
		level.inPreorder = false;

		// Example with children 2073, 2073, 2003: from state 1, the code below the switch moves to
		// state 5 and the first 2073 is set up, leaving state 4. The next call raises elementIndex
		// to 1 and sets up the second 2073. The next raises it to 2, sees 2003, restores the
		// index, switches to state 6 and sets up the extension list, leaving state 0. The final
		// call sees NOELEMENT and returns 0.
		while(true) {
			if( recoveryValue >= 0 ) return recoveryValue;

			switch( level.elementState ) {
				case 0/*DONE_K*/:
					if( elementTest != ElementInfo.NOELEMENT ) {
						elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
						continue;
					}

					return 0;

				// States 1 to 3 reset the recovery fields or fall through to the code after the
				// switch, which starts the 2073 run.
				case 1:
					level.recoveryState = 2;
					level.recoveryIndex = 0;

				case 2/*RECOVERING_K*/:
				case 3/*RECOVERY_N_K*/:
				break;

				case 4:
					++level.elementIndex;

				case 5:
					// Any child that is not 2073 ends the run without complaint, so the run may be
					// empty.
					if( elementTest.elementKind != 2073 ) {
						level.elementIndex = level.saveCount2;
						level.elementState = 6;/*EXTENSION_LIST_MAYBE*/
						continue;
					}

					if( elementTest == ElementInfo.NOELEMENT ) {
						if( xmlState.hasLogger() ) xmlState.getLogger().logWarning(
							"The element '" + xmlState.getFullPath() + "' ended invalidly" );
						if( xmlState.hasScrubContext() ) xmlState.getScrubContext().hasInvalidXML = true;
						level.elementState = 0/*DONE_K*/;
						continue;
					}

					if( elementTest.elementKind != 2073 ) {
						elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
						continue;
					}

					if( !elementTest.qualified ) {
						elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
						continue;
					}

					level.elementState = 4;
					recoveryValue = xmlState.setupElement(2073, transform.fieldListActiveTabTopLevelEntityType);
				continue;

				case 6: // EXTENSION_LIST_MAYBE
					// Any child other than 2003 skips the extension list; the level is then done,
					// and leftover children are rejected in state 0.
					if( elementTest.elementKind != 2003 ) {
						level.elementIndex = level.saveCount2;
						level.elementState = 0/*DONE_K*/;
						continue;
					}

					if( elementTest == ElementInfo.NOELEMENT ) {
						if( xmlState.hasLogger() ) xmlState.getLogger().logWarning(
							"The element '" + xmlState.getFullPath() + "' ended invalidly" );
						if( xmlState.hasScrubContext() ) xmlState.getScrubContext().hasInvalidXML = true;
						level.elementState = 0/*DONE_K*/;
						continue;
					}

					if( elementTest.elementKind != 2003 ) {
						elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
						continue;
					}

					if( !elementTest.qualified ) {
						elementTest = xmlState.invalidElement(elementTest, 12198, 12199, 12200);
						continue;
					}

					level.elementState = 0/*DONE_K*/;
					// The extension list type is looked up once and then cached on the shared
					// transform, so every handler using that transform reuses it.
					if( transform.extraType2 == null ) {
						transform.extraType2 = xmlState.getForeignType("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "CT_ExtensionList");
					}
					recoveryValue = xmlState.setupElement(2003, transform.extraType2);
					continue;

				default:
					xmlState.levels[xmlState.elementLevel].elementState = 0/*DONE_K*/;
				continue;
			}

			// Entering the run saves the outer elementIndex in saveCount2 so that it can be
			// restored when the run ends.
			level.saveCount2 = level.elementIndex;
			level.elementIndex = 0;
			level.elementState = 5;
		}
	}
} // *** end class.
