package net.solbero.transform.xsd.ms2009.customui;

import java.io.IOException;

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

/**
 * Cursor state for a ribbon group (group, CT_Group): up to 1000 controls, boxes, button groups and separators, then an optional dialogBoxLauncher.
 * Attribute values are written back only from the fields (a null field leaves the attribute out),
 * and only after a listener has set pending.
 */
public final class ControlElement11 implements Cloneable, CursorState {

	/**
	 * Null when the no-argument constructor is used; moveNextChild reads every child type through
	 * it, so such an instance must not parse children.
	 */
	final MS2009CustomUiTransform transform;
	/**
	 * Set by a listener to ask for a write-back; readData and unbind clear it, so fields are
	 * written at most once per request.
	 */
	public boolean pending;
	public boolean modified;
	public XmlCursor context;

	public String idValue;
	public String idQValue;
	public String tagValue;
	public String idMsoValue;
	public String labelValue;
	public String getLabelValue;
	public String imageValue;
	public String imageMsoValue;
	public String getImageValue;
	public String insertAfterMsoValue;
	public String insertBeforeMsoValue;
	public String insertAfterQValue;
	public String insertBeforeQValue;
	public String screentipValue;
	public String getScreentipValue;
	public String supertipValue;
	public String getSupertipValue;
	public String keytipValue;
	public String getKeytipValue;
	public String visibleValue;
	public String getVisibleValue;
	public String autoScaleValue;
	public String centerVerticallyValue;

	public ControlElement11(MS2009CustomUiTransform transform) {
		this.transform = transform;
	}

	public ControlElement11() {
		this.transform = null;
	}

	@Override
	public final void readData(XmlCursor xmlc) throws IOException {
		// A fresh bind starts with no write-back queued, even if a listener set pending on an
		// earlier element.
		pending = false;
	}

	@Override
	public boolean isModified() {
		return modified;
	}

	@Override
	public final void unbind() throws IOException {
		// Cleared before writing, so if writeAttributes throws, a later unbind does not try again.
		if (!pending) return;
		pending = false;
		XmlCursor xmlc = context;
		// context is set only in sendEvent, so a pending unbind needs sendEvent to have run on
		// this instance first; a clone starts with context null.
		ElementInfo ei = xmlc.levels[xmlc.elementLevel].element;
		xmlc.protectBuffer(ei.buf);
		// The cursor serves as the TransformLookup and the element as its own NamespaceResolver;
		// writeAttributes itself reads only ei.
		writeAttributes(xmlc, ei, ei);
	}

	@Override
	public final void write(TransformLookup tl, NamespaceResolver nr, XmlNamespace ns, String name, ElementInfo ei) throws IOException {
		// The name starts at offset 0, so elementLength equals its length: "group" gives 5, and a
		// prefix such as "mso" then gets prefixOffset 5 and prefixLength 3.
		ei.reset();
		ei.elementOffset = 0;
		ei.buf.append(name);
		ei.elementLength = ei.buf.length();
		ei.elementNamespace = ns;
		// This is an identity comparison; only the element's default namespace leaves the name
		// without a prefix.
		if (ei.elementNamespace == ei.defaultNamespace) {
			ei.prefixLength = 0;
		} else {
			String prefix = ei.mapNamespace(ei.elementNamespace, nr);
			ei.prefixOffset = ei.buf.length();
			ei.buf.append(prefix);
			ei.prefixLength = ei.buf.length() - ei.prefixOffset;
		}
		writeAttributes(tl, nr, ei);
	}

	public final void writeAttributes(TransformLookup tl, NamespaceResolver nr, ElementInfo ei) throws IOException {
		// attributeCount restarts at 0, so every earlier attribute is dropped and the list is
		// rebuilt only from the fields; ei.buf is not cleared, and new text goes after what it
		// already holds.
		ei.modified = true;
		ei.attributeCount = 0;
		// Attributes come out in this fixed order, skipping null fields; with only id and label
		// set, attributeCount ends at 2 with id at index 0.
		appendAttribute(ei, "id", idValue);
		appendAttribute(ei, "idQ", idQValue);
		appendAttribute(ei, "tag", tagValue);
		appendAttribute(ei, "idMso", idMsoValue);
		appendAttribute(ei, "label", labelValue);
		appendAttribute(ei, "getLabel", getLabelValue);
		appendAttribute(ei, "image", imageValue);
		appendAttribute(ei, "imageMso", imageMsoValue);
		appendAttribute(ei, "getImage", getImageValue);
		appendAttribute(ei, "insertAfterMso", insertAfterMsoValue);
		appendAttribute(ei, "insertBeforeMso", insertBeforeMsoValue);
		appendAttribute(ei, "insertAfterQ", insertAfterQValue);
		appendAttribute(ei, "insertBeforeQ", insertBeforeQValue);
		appendAttribute(ei, "screentip", screentipValue);
		appendAttribute(ei, "getScreentip", getScreentipValue);
		appendAttribute(ei, "supertip", supertipValue);
		appendAttribute(ei, "getSupertip", getSupertipValue);
		appendAttribute(ei, "keytip", keytipValue);
		appendAttribute(ei, "getKeytip", getKeytipValue);
		appendAttribute(ei, "visible", visibleValue);
		appendAttribute(ei, "getVisible", getVisibleValue);
		appendAttribute(ei, "autoScale", autoScaleValue);
		appendAttribute(ei, "centerVertically", centerVerticallyValue);
	}

	private static void appendAttribute(ElementInfo ei, String name, String value) {
		if (value == null) return;
		// Slots are reused and created only when empty; the index is not range-checked, so
		// ei.attributes must have room for every non-null field, up to 23 here.
		if (ei.attributes[ei.attributeCount] == null)
			ei.attributes[ei.attributeCount] = ei.newAttribute();
		AttributeInfo ai = ei.attributes[ei.attributeCount];
		ei.attributeCount++;
		ai.kind = 0;
		StringBuffer buf = ei.buf;
		// The value is appended before the name: with buf length 10, value "g1" and name "id" give
		// valueOffset 10, valueLength 2, nameOffset 12, nameLength 2.
		ai.valueOffset = buf.length();
		buf.append(value);
		ai.valueLength = buf.length() - ai.valueOffset;
		ai.nameOffset = buf.length();
		buf.append(name);
		ai.nameLength = buf.length() - ai.nameOffset;
		// Written attributes never get a prefix and always carry unknownNamespace and kind 0.
		ai.prefixLength = 0;
		ai.namespace = XmlNamespace.unknownNamespace;
	}

	@Override
	public final Object clone() {
		try {
			// A shallow copy: the attribute strings and the transform are shared with the
			// original.
			ControlElement11 copy = (ControlElement11) super.clone();
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException e) {
			// The class implements Cloneable, so super.clone cannot throw here.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor xmlc) throws IOException {
	}

	@Override
	public final void sendEvent(XmlCursor xmlc) throws IOException {
		// Stored for unbind and resolveRef, which have no cursor of their own to use.
		this.context = xmlc;
		ParseState state = xmlc.levels[xmlc.elementLevel];
		// A listener registered for this namespace must be a CustomUiHandler3, or the cast fails;
		// it gets this state object so it can change fields and set pending.
		ElementEventListener handler = xmlc.getEventHandler(XmlNamespace.ms_2009_customui);
		if (handler != null) {
			((CustomUiHandler3) handler).start(state.elementId, state.element, this);
			state.namespaceHandler = handler;
		} else {
			xmlc.eventHandler.startElement(state.element);
		}
	}

	@Override
	public final void sendEndEvent(XmlCursor xmlc) throws IOException {
		ParseState state = xmlc.levels[xmlc.elementLevel];
		ElementEventListener handler = xmlc.getEventHandler(XmlNamespace.ms_2009_customui);
		// The end event goes to endControlElement11 on the registered listener, or to the generic
		// end handler when none is registered.
		if (handler != null) {
			((CustomUiHandler3) handler).endControlElement11(state.elementId, state.element);
		} else {
			xmlc.eventHandler.endElement(state.element);
		}
	}

	@Override
	public boolean resolveRef(XmlCursor xmlc, int level, StreamState trace) throws IOException {
		// Reactivates the cursor stored by sendEvent and always returns false.
		context.makeActive();
		return false;
	}

	/**
	 * Needs a non-null transform. Returns 0 once the element is finished, otherwise the result of
	 * setupElement for the child just bound.
	 */
	public final int moveNextChild(XmlCursor xmlCursor) throws IOException
	{
		// Parsing runs as a state loop: one pass of the loop can change state several times, and it
		// stops only once i is set to zero or higher.
		ParseState parseState = xmlCursor.levels[xmlCursor.elementLevel];
		// When the element in the level above was written as empty, it has no children, so 0 is
		// returned without reading anything.
		if(xmlCursor.levels[xmlCursor.elementLevel - 1].element.elementEmpty)
			return 0;
		// A null return also ends child parsing with 0, the same as the empty case above.
		ElementInfo info = xmlCursor.readElementWithMC(transform, false, 4159, 4160, 4161);
		if(info == null)
			return 0;
		// i stays -1 until a state chooses a result: 0 when the element ends, or the value from
		// setupElement when a valid child is bound.
		int i = -1;
		// Cleared before any state runs, whatever the state loop later decides.
		parseState.inPreorder = false;
		// Every path must set i or change elementState; if a branch did neither, the loop would spin
		// on the same state forever.
		do
		{
			// This break is outside the switch, so it leaves the do loop; the breaks inside the
			// cases only leave the switch and go round again.
			if(i >= 0)
				break;
			switch(parseState.elementState)
			{
				// State 0 accepts only the end of the element; any other child is passed to
				// invalidElement, and the loop tries again with whatever that call returns.
				case 0: // '\0'
					if(info == ElementInfo.NOELEMENT)
					{
						i = 0;
					} else
					{
						// invalidElement hands back the element to look at next, and the loop
						// tests it again in this same state.
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				// separator: one more entry of the repeating choice
				case 19:
					// The kind alone is not enough: an unqualified element of this kind is also
					// sent to invalidElement.
					if(info.elementKind == 2109 && info.qualified)
					{
						parseState.elementState = 3;
						// Separators also return through state 3, so they count toward the
						// 1000-entry cap like any control.
						i = xmlCursor.setupElement(2109, transform.separatorType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				// dialogBoxLauncher: optional, after the controls; only the end may follow it
				case 20:
					if(info.elementKind == 2110 && info.qualified)
					{
						// Binding this child ends the repeat early, so the saved index is restored
						// here just as it is when the cap is reached.
						parseState.elementIndex = parseState.saveCount1;
						parseState.elementState = 0;
						i = xmlCursor.setupElement(2110, transform.dialogLauncherType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				// Any state outside 0 to 20 is reset to 0 so the loop can still end.
				default:
					// This is the same ParseState as parseState, reached through the cursor.
					xmlCursor.levels[xmlCursor.elementLevel].elementState = 0;
					break;

				// Case 1 deliberately falls through into case 2. Both save the current elementIndex and
				// restart it at 0 before moving to the repeating-choice state 4.
				case 1: // '\001'
					// Only entry through state 1 sets the recovery point; entry through state 2
					// keeps whatever recovery state was there.
					parseState.recoveryState = 2;
					parseState.recoveryIndex = 0;
				case 2: // '\002'
					// The saved count is restored when the repeat limit in state 4 is reached, so the
					// element's own index is unchanged once its children are done.
					parseState.saveCount1 = parseState.elementIndex;
					parseState.elementIndex = 0;
					parseState.elementState = 4;
					break;

				// Case 3 is entered after each child has been set up; it counts that child and then falls
				// through into case 4 to choose the next one.
				case 3: // '\003'
					// elementIndex counts the entries bound so far; after the 1000th, state 4 sees
					// exactly 1000 and stops the repeat.
					parseState.elementIndex++;
				case 4: // '\004'
					// A hard cap of 1000 children stops the repeating choice. After that the saved index is
					// restored and state 0 only accepts the end of the element.
					if(parseState.elementIndex == 1000)
					{
						parseState.elementIndex = parseState.saveCount1;
						parseState.elementState = 0;
					} else
					{
						// For an unknown kind, nextState returns 0, so the element is then handled by state 0,
						// which either ends or reports it as invalid.
						parseState.elementState = nextState(xmlCursor, info);
					}
					break;

				// States 5 to 18 each expect one child kind, picked by nextState. Running out of input
				// here is logged as an invalid end and flagged on the scrub context, and the state drops
				// back to 0.
				case 5: // '\005'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2093 && info.qualified)
					{
						// The state is set to 3 before the child is bound, so the next call counts this child
						// and picks again.
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2093, transform.controlCloneType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 6: // '\006'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2102 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2102, transform.labelControlType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 7: // '\007'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2083 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2083, transform.buttonType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 8: // '\b'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2096 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2096, transform.toggleButtonType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 9: // '\t'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2094 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2094, transform.checkBoxType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 10: // '\n'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2103 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2103, transform.editBoxType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 11: // '\013'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2104 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2104, transform.comboBoxType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 12: // '\f'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2105 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2105, transform.dropDownRegularType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 13: // '\r'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2095 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2095, transform.galleryType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 14: // '\016'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2099 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2099, transform.menuType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 15: // '\017'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2100 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2100, transform.dynamicMenuType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 16: // '\020'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2098 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2098, transform.splitButtonType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 17: // '\021'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2106 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2106, transform.boxType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;

				case 18: // '\022'
					if(info == ElementInfo.NOELEMENT)
					{
						if(xmlCursor.hasLogger())
							xmlCursor.getLogger().logWarning("The element '" + xmlCursor.getFullPath() + "' ended invalidly");
						if(xmlCursor.hasScrubContext())
							xmlCursor.getScrubContext().hasInvalidXML = true;
						parseState.elementState = 0;
					} else
					if(info.elementKind == 2107 && info.qualified)
					{
						parseState.elementState = 3;
						i = xmlCursor.setupElement(2107, transform.buttonGroupType);
					} else
					{
						info = xmlCursor.invalidElement(info, 4159, 4160, 4161);
					}
					break;
			}
		} while(true);
		// Never negative: the loop only exits once i is 0 or higher.
		return i;
	}

	// maps a child element kind to the parser state that handles it
	private int nextState(XmlCursor cursor, ElementInfo element) throws IOException
	{
		// Each state returned here accepts exactly the kind that picked it, so a child routed to
		// states 5 to 20 only fails there when unqualified. Because 2110 maps to 20, that child
		// can end the repeat at any point, and only the end may follow. Unlisted kinds, such as
		// 2097, 2101 and 2108, give 0.
		switch(element.elementKind)
		{
			case 2083: 
				return 7;

			case 2093: 
				return 5;

			case 2094: 
				return 9;

			case 2095: 
				return 13;

			case 2096: 
				return 8;

			case 2098: 
				return 16;

			case 2099: 
				return 14;

			case 2100: 
				return 15;

			case 2102: 
				return 6;

			case 2103: 
				return 10;

			case 2104: 
				return 11;

			case 2105: 
				return 12;

			case 2106: 
				return 17;

			case 2107: 
				return 18;
			case 2109: 
				return 19;
			case 2110: 
				return 20;
		}
		return 0;
	}
}
