/*
 * Holds attribute values for one element of the 2009 custom UI namespace (id, label, image, tips
 * and the like), turns them into attribute records in an ElementInfo, and drives the reading of
 * that element's children. sendEvent stores the cursor and hands the element either to a
 * CustomUiHandler3 registered for the namespace or to the cursor's generic event handler;
 * sendEndEvent picks the end callback the same way. write resets the element, lays out its name
 * and prefix in its buffer, then calls appendAttributes, while unbind re-appends attributes for
 * the current element only when pending is set. moveNextChild runs a state machine over the
 * per-level ParseState that accepts child elements of kind 2128 and reports everything else as
 * invalid.
 */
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

/******************************************************************************
 * ControlAttributesHandler
 *
 ******************************************************************************/
public final
class ControlAttributesHandler implements Cloneable, CursorState	
{
	/**************************************************************************
	 * ControlAttributesHandler
	 *
	 **************************************************************************/
	public ControlAttributesHandler(MS2009CustomUiTransform transform)
	{
		// The transform is passed to readElementWithMC and supplies backstageMenuGroupType when
		// moveNextChild sets up a child.
		this.parentTransform = transform;
	}

	/**************************************************************************
	 * ControlAttributesHandler
	 *
	 **************************************************************************/
	public ControlAttributesHandler()
	{
		// parentTransform stays null here, but moveNextChild reads backstageMenuGroupType from it,
		// so an instance built this way must not be used to set up children.
		this.parentTransform = null;
	}

	/**************************************************************************
	 * readData
	 *
	 **************************************************************************/
	public final void readData(XmlCursor reader)
		throws IOException
	{
		// Only clears pending and reads nothing from the cursor, so later unbind calls return at
		// once until pending is set again.
		pending =false;
	}

	/**************************************************************************
	 * isModified
	 *
	 **************************************************************************/
	public boolean isModified()
	{
		return modified;
	}

	/**************************************************************************
	 * unbind
	 *
	 **************************************************************************/
	public final void unbind()
		throws IOException
	{
		// pending gates the re-append and is cleared before the work is done, so a second unbind
		// in a row does nothing.
		if (!pending)
			return;
		pending = false;

		// Uses the cursor saved by sendEvent rather than one passed in, so sendEvent must run
		// first.
		XmlCursor reader = this.cursor;
		// Both ei and otherEi are the element at the cursor's current level.
		ElementInfo ei =
			reader.levels[reader.elementLevel].element;
		ElementInfo otherEi = reader.levels[reader.elementLevel].element;
		// The current element's buffer is protected before attributes are appended to it.
		reader.protectBuffer(ei.buf);
		appendAttributes(reader, otherEi, ei);
	}

	/**************************************************************************
	 * write
	 *
	 **************************************************************************/
	public final void write(TransformLookup xlookup, NamespaceResolver nslookup, XmlNamespace ns, String localName, ElementInfo element)
		throws IOException
	{
		// reset clears the element before its buffer is rebuilt, and the name goes at offset 0;
		// for example, localName "button" gives elementOffset 0 and elementLength 6.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(localName);
		element.elementLength = element.buf.length();
		element.elementNamespace = ns;
		// No prefix is written when the namespace is the element's default, compared by identity.
		// Otherwise the mapped prefix follows the name; for example, prefix "x" after "button"
		// gives prefixOffset 6 and prefixLength 1.
		if (element.elementNamespace == element.defaultNamespace)
			element.prefixLength = 0;
		else
		{
			String prefix = element.mapNamespace(element.elementNamespace, nslookup);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		// Attribute text goes after the name and prefix in the same buffer.
		appendAttributes(xlookup, nslookup, element);
	}

	/**************************************************************************
	 * appendAttributes
	 *
	 **************************************************************************/
	public final void appendAttributes(TransformLookup xlookup, NamespaceResolver nslookup, ElementInfo element)
		throws IOException
	{
		// Marks the element changed and then rebuilds its attribute list from index 0, so earlier
		// attributes are overwritten in place rather than kept.
		element.modified = true;
		StringBuffer buf = element.buf;
		AttributeInfo attr = null;
		element.attributeCount = 0;
		// Each set flag adds one attribute, in the fixed order of these blocks, from id through
		// getSupertip, up to 18 in all, and the attributes array needs a slot for each. Empty
		// slots are filled by newAttribute and filled slots are reused.
		if (hasId)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			// The value text is appended before the name text, and each is located by offset and
			// length. With buf "buttonx" (length 7) and idValue "b1": valueOffset 7, valueLength
			// 2, nameOffset 9, nameLength 2, giving buf "buttonxb1id".
			attr.valueOffset = buf.length();
			// A null value still emits the attribute, with valueLength 0.
			if (idValue != null)
	    		buf.append(idValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("id");
			attr.nameLength = buf.length() - attr.nameOffset;
			// Attributes written here carry no prefix and the unknown namespace.
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// idQ and tag use the same layout as id: value first, then name.
		if (hasIdQ)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (idQValue != null)
	    		buf.append(idQValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("idQ");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasTag)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (tagValue != null)
	    		buf.append(tagValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("tag");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// enabled comes from a boolean field, so its value is always the literal true or false and
		// never empty.
		if (hasEnabled)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			buf.append(enabled ? "true" : "false");
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("enabled");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// The get* values are appended as stored; a null one yields an empty value, but the
		// attribute is still emitted.
		if (hasGetEnabled)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (getEnabledValue != null)
	    		buf.append(getEnabledValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("getEnabled");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasLabel)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (labelValue != null)
	    		buf.append(labelValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("label");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetLabel)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (getLabelValue != null)
	    		buf.append(getLabelValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("getLabel");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// visible, like enabled, is written from a boolean as true or false.
		if (hasVisible)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			buf.append(visible ? "true" : "false");
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("visible");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetVisible)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (getVisibleValue != null)
	    		buf.append(getVisibleValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("getVisible");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasImage)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (imageValue != null)
	    		buf.append(imageValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("image");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// Output order is fixed by the order of these blocks, whatever order the flags were set
		// in.
		if (hasImageMso)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (imageMsoValue != null)
	    		buf.append(imageMsoValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("imageMso");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetImage)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (getImageValue != null)
	    		buf.append(getImageValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("getImage");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasKeytip)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (keytipValue != null)
	    		buf.append(keytipValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("keytip");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetKeytip)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (getKeytipValue != null)
	    		buf.append(getKeytipValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("getKeytip");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasScreentip)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (screentipValue != null)
	    		buf.append(screentipValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("screentip");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasGetScreentip)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (getScreentipValue != null)
	    		buf.append(getScreentipValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("getScreentip");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		if (hasSupertip)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (supertipValue != null)
	    		buf.append(supertipValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("supertip");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
		// After this last block, attributeCount equals the number of flags set; for example, only
		// hasId and hasLabel give 2, in slots 0 and 1.
		if (hasGetSupertip)
		{
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			attr.kind = 0;
			attr.valueOffset = buf.length();
			if (getSupertipValue != null)
	    		buf.append(getSupertipValue);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("getSupertip");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}

	}

	/**************************************************************************
	 * clone
	 *
	 **************************************************************************/
	public final Object clone()
	{
		try
		{
			// super.clone makes a shallow copy of every field, so the copy keeps all attribute
			// values and flags and shares parentTransform.
			ControlAttributesHandler result = (ControlAttributesHandler)super.clone();
			// The copy drops the saved cursor, so it needs its own sendEvent before unbind or
			// resolveRef can use one.
			result.cursor = null;
			return result;
		}
		catch (CloneNotSupportedException e)
		{
			// The class implements Cloneable, so Object.clone does not throw here.
			throw new Error("Can't happen???");
		}
	}

	/**************************************************************************
	 * set variables
	 *
	 **************************************************************************/
	public void setVariables(XmlCursor reader)
		throws IOException
	{
	}

	/**************************************************************************
	 * send event
	 *
	 **************************************************************************/
	public final void sendEvent(XmlCursor reader)
		throws IOException
	{
		// unbind and resolveRef later rely on the cursor saved here.
		this.cursor = reader;
		ParseState state = reader.levels[reader.elementLevel];
		ElementInfo element = state.element;
		// A handler registered for the 2009 custom UI namespace gets the typed start callback,
		// with this object as the attribute source. Without one, the generic listener gets a plain
		// start element.
		ElementEventListener eh = reader.getEventHandler(XmlNamespace.ms_2009_customui);
		if (eh != null)
		{
			CustomUiHandler3 h = (CustomUiHandler3)eh;
			h.start(state.elementId, element, this);
			state.namespaceHandler = eh;
		}
		else
			reader.eventHandler.startElement(element);
	}

	/**************************************************************************
	 * send end event
	 *
	 **************************************************************************/
	public final void sendEndEvent(XmlCursor reader)
		throws IOException
	{
		ParseState state = reader.levels[reader.elementLevel];
		// The end callback is chosen the same way as in sendEvent, so start and end reach the same
		// kind of listener as long as the registration does not change between them.
		ElementEventListener eh = reader.getEventHandler(XmlNamespace.ms_2009_customui);
		if (eh != null)
		{
			CustomUiHandler3 h = (CustomUiHandler3)eh;
			h.endControlAttributesHandler(state.elementId, state.element);
		}
		else
			reader.eventHandler.endElement(state.element);
	}

	/**************************************************************************
	 * resolve refs
	 *
	 **************************************************************************/
	public boolean resolveRef(XmlCursor reader, int type, StreamState sstate)
		throws IOException
	{
		// activates the cursor saved by sendEvent, not the one passed in
		this.cursor.makeActive();
		// Always reports false, whatever type and sstate are.
		return false;
	}

	/**************************************************************************
	 * setup a child element
	 *
	 **************************************************************************/
	public final int moveNextChild(XmlCursor reader)
		throws IOException
	{
		// state is this element's level, while the check below looks at the parent level.
		ParseState state = reader.levels[reader.elementLevel];
		ElementInfo element;
		// Children are read only when the parent at elementLevel-1 is not an empty element. An
		// empty parent, or a null result from the read, returns 0 at once.
		if (!reader.levels[reader.elementLevel-1].element.elementEmpty)
		{
			// read the element, and check if there is a valid match
			element = reader.readElementWithMC(
				parentTransform, false,
				4159, 4160, 4161
				);
			if (element == null)
				return 0;
		}
		else
			return 0;
		// kind stays -1 while the loop moves between states. The loop ends as soon as a state
		// assigns a kind of 0 or more, and that kind is the result.
		int kind = -1;
		state.inPreorder = false;
		for (;;)
		{
			switch (state.elementState)
			{
				// State 0 rejects children: any real element is passed to invalidElement and what
				// comes back is checked again, until NOELEMENT ends the loop with kind 0.
				case 0:
				{
					if (element != ElementInfo.NOELEMENT)
					{
						element = reader.invalidElement(element, 4159, 4160, 4161);
						break;
					}
					else
					{
						kind = 0;
						break;
					}
				}
				// State 1 sets the recovery values first, then shares the setup of states 2 to 4.
				case 1:
					state.recoveryState = 2;
					state.recoveryIndex = 0;
					// fall through to start reading children
				case 2:
				case 3:
				case 4:
				{
					// The current elementIndex is saved in saveCount3, to be restored when the
					// child limit is reached, and counting restarts at 0.
					state.saveCount3 = state.elementIndex;
					state.elementIndex = 0;
					state.elementState = 6;
					break;
				}
				case 5:
					// increment index, then pick the next state
					state.elementIndex++;
				// State 6 caps matched children at 1000. When elementIndex reaches 1000, the saved
				// index comes back and state 0 rejects further elements; below that, the element's
				// kind picks the next state.
				case 6:
				{
					if (state.elementIndex == 1000)
					{
						state.elementIndex = state.saveCount3;
						state.elementState = 0;
						break;
					}
					else
					{
						// A 2128 child moves to state 7; any other kind goes to state 0 and is
						// reported invalid there.
						state.elementState = nextElementState(reader, element);
						break;
					}
				}
				case 7: // child element of kind 2128
				{
					// If no element arrives while a 2128 child is expected, a warning is logged
					// when a logger exists and the scrub context is flagged as holding invalid
					// XML. The state returns to 0, which then ends the loop with kind 0.
					if (element == ElementInfo.NOELEMENT)
					{
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						state.elementState = 0;
						break;
					}
					// Only a qualified element of kind 2128 is accepted, and the state is set to 5
					// before setup so the next call bumps elementIndex first. Trace: from state 2,
					// a qualified 2128 child goes through state 6 to 7, and setupElement's kind is
					// returned with the state left at 5.
					if (element.elementKind == 2128
						&& element.qualified)
					{
						state.elementState = 5;
						kind = reader.setupElement(2128, parentTransform.backstageMenuGroupType);
						break;
					}
					else
					{
						// An unqualified or other element is replaced by invalidElement's result
						// and checked again in state 7.
						element = reader.invalidElement(element, 4159, 4160, 4161);
						break;
					}
				}
				// Any unknown state falls back to state 0.
				default:
				{
					reader.levels[reader.elementLevel].elementState = 0;
					break;
				}
			}
			if (kind >= 0)
				break;
		}
		return kind;
	}

	// state for the next child element
	private final int nextElementState(XmlCursor reader, ElementInfo element)
		throws IOException
	{
		// Maps an element kind to the state that handles it: 7 for 2128, and 0 (reject) for every
		// other kind.
		switch (element.elementKind)
		{
			case 2128:
				return 7;
			default:
				return 0;
		}
	}


	/**
	 * The transform used when reading and setting up children; it is null with the no-argument
	 * constructor.
	 */
	final MS2009CustomUiTransform parentTransform;
	/**
	 * Set outside this class. unbind does work only while it is true, and both readData and unbind
	 * clear it.
	 */
	public boolean pending;
	/**
	 * Returned unchanged by isModified.
	 */
	public boolean modified;
	private boolean hasState = false;

	// attribute values, each written only when its flag is set
	public String idValue;
	public boolean hasId;
	public String idQValue;
	public boolean hasIdQ;
	public String tagValue;
	public boolean hasTag;
	/**
	 * Boolean attributes keep their value and their has-flag apart, so a false value can still be
	 * written.
	 */
	public boolean enabled;
	public boolean hasEnabled;
	public String getEnabledValue;
	public boolean hasGetEnabled;
	public String labelValue;
	public boolean hasLabel;
	public String getLabelValue;
	public boolean hasGetLabel;
	public boolean visible;
	public boolean hasVisible;
	public String getVisibleValue;
	public boolean hasGetVisible;
	public String imageValue;
	public boolean hasImage;
	public String imageMsoValue;
	public boolean hasImageMso;
	public String getImageValue;
	public boolean hasGetImage;
	public String keytipValue;
	public boolean hasKeytip;
	public String getKeytipValue;
	public boolean hasGetKeytip;
	public String screentipValue;
	public boolean hasScreentip;
	public String getScreentipValue;
	public boolean hasGetScreentip;
	public String supertipValue;
	public boolean hasSupertip;
	public String getSupertipValue;
	public boolean hasGetSupertip;
	/**
	 * Set by sendEvent, cleared in clones, and read by unbind and resolveRef.
	 */
	public XmlCursor cursor;
}
