/*
 * Handles an element that carries no text but may hold one optional enumerated attribute
 * (extValue, present when hasExt is set) plus child elements. write lays out the element name and
 * prefix, then writeExtAttribute emits the attribute using a mapper for the ST_Ext type that is
 * fetched once and cached on the transform. sendEvent records the cursor and, when an office
 * listener exists, installs it as the level's namespaceHandler. moveNextChild runs a small state
 * machine over level.elementState that hands accepted children to transform.rElement and routes
 * the rest through invalidElement.
 */
package net.solbero.transform.xsd.openxml.vml.office;

/**
 * Handler for ext attribute
 */
@SuppressWarnings("cast")
public final class ExtAttributeHandler
	implements net.solbero.core.xml.CursorState, Cloneable
{
	/**
	 * Read by writeExtAttribute when hasExt is set; it is null with the no-argument constructor.
	 */
	final VmlOfficeTransform transform;

	public ExtAttributeHandler(VmlOfficeTransform transform) {
		this.transform = transform;
	}
	public ExtAttributeHandler() {
		this.transform = null;
	}

	/**
	 * Index handed to the ST_Ext mapper's unmapEnumeration; it is written only when hasExt is
	 * true.
	 */
	public int extValue;
	public boolean hasExt;

	private boolean enabled = false;

	public net.solbero.core.xml.XmlCursor context;

	@Override
	public final void readData(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
		// Reads no text; any children are read later by moveNextChild.
		pending = false;
	}

	public boolean pending;

	@Override
	public boolean isModified() {
		return modified;
	}

	public boolean modified;

	@Override
	public final void unbind() throws java.io.IOException {
		if (!pending)
			return;
		pending = false;
		net.solbero.core.xml.XmlCursor c = context;
		net.solbero.core.xml.ElementInfo appInfo = c.levels[c.elementLevel].element;
		// Both locals name the same ElementInfo, which serves as both namespace resolver and
		// target, with the cursor as lookup.
		net.solbero.core.xml.ElementInfo element = c.levels[c.elementLevel].element;
		c.protectBuffer(appInfo.buf);
		writeExtAttribute(c, element, appInfo);
	}

	@Override
	public final void write(net.solbero.core.xml.TransformLookup t, net.solbero.core.xml.NamespaceResolver c, net.solbero.core.xml.XmlNamespace vocab, String elementName, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
		info.reset();
		info.elementOffset = 0;
		info.buf.append(elementName);
		info.elementLength = info.buf.length();
		info.elementNamespace = vocab;
		if (info.elementNamespace == info.defaultNamespace) {
			info.prefixLength = 0;
		} else {
			String prefix = info.mapNamespace(info.elementNamespace, c);
			info.prefixOffset = info.buf.length();
			info.buf.append(prefix);
			info.prefixLength = info.buf.length() - info.prefixOffset;
		}
		writeExtAttribute(t, c, info);
	}

	public final void writeExtAttribute(net.solbero.core.xml.TransformLookup t, net.solbero.core.xml.NamespaceResolver c, net.solbero.core.xml.ElementInfo info) throws java.io.IOException {
		info.modified = true;
		net.solbero.core.xml.ElementInfo.AttributeInfo attrInfo = null;
		// Resetting the count drops earlier attributes, so ext always lands in slot 0 and reuses
		// that slot's object when one exists.
		info.attributeCount = 0;
		if (hasExt) {
			if (info.attributes[info.attributeCount] == null)
				info.attributes[info.attributeCount] = info.newAttribute();
			attrInfo = info.attributes[info.attributeCount];
			info.attributeCount++;
			attrInfo.kind = 0;
			StringBuffer buf = info.buf;
			// Value, name and prefix are appended in that order, each recorded as an offset and a
			// length. With a 10-character buffer and a 4-character value, valueOffset is 10,
			// nameOffset is 14 with length 3, and prefixOffset is 17.
			attrInfo.valueOffset = buf.length();
			// Looked up once and cached on the transform, so later writes reuse the same mapper.
			if (transform.deferredHandler8 == null)
				transform.deferredHandler8 = t.getForeignType(net.solbero.core.xml.XmlNamespace.openxml_vml_main,"ST_Ext");
			((net.solbero.core.xml.EnumerationMapper)transform.deferredHandler8).unmapEnumeration(buf,extValue);
			attrInfo.valueLength = buf.length() - attrInfo.valueOffset;
			attrInfo.nameOffset = buf.length();
			buf.append("ext");
			attrInfo.nameLength = buf.length() - attrInfo.nameOffset;
			attrInfo.namespace = net.solbero.core.xml.XmlNamespace.openxml_vml_main;
			String prefix = info.mapNamespace(attrInfo.namespace, c);
			attrInfo.prefixOffset = buf.length();
			buf.append(prefix);
			attrInfo.prefixLength = buf.length() - attrInfo.prefixOffset;
		}
	}

	@Override
	public final Object clone() {
		try {
			ExtAttributeHandler copy = (ExtAttributeHandler)super.clone();
			// The copy is shallow; clearing context keeps it from sharing the original's cursor
			// until its own sendEvent runs.
			copy.context = null;
			return copy;
		} catch (CloneNotSupportedException ex) {
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {

	}

	@Override
	public final void sendEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
		context = c;
		net.solbero.core.xml.ParseState level = c.levels[c.elementLevel];
		net.solbero.core.xml.ElementEventListener el = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
		if (el != null) {
			((OfficeEventHandler)el).startElement8(level.elementId,level.element,ExtAttributeHandler.this);
			level.namespaceHandler = el;
		} else
			c.eventHandler.startElement(level.element);
	}

	@Override
	public final void sendEndEvent(net.solbero.core.xml.XmlCursor c) throws java.io.IOException {
		net.solbero.core.xml.ParseState level = c.levels[c.elementLevel];
		net.solbero.core.xml.ElementEventListener el = c.getEventHandler(net.solbero.core.xml.XmlNamespace.openxml_vml_office);
		if (el != null)
			((OfficeEventHandler)el).endElement7(level.elementId,level.element);
		else
			c.eventHandler.endElement(level.element);
	}

	@Override
	public boolean resolveRef(net.solbero.core.xml.XmlCursor c, int ref, net.solbero.core.xml.StreamState value) throws java.io.IOException {
		// Depends on sendEvent having stored context.
		context.makeActive();
		return false;
	}

	@Override
	public final int moveNextChild(net.solbero.core.xml.XmlCursor c) throws java.io.IOException  {
		// The loop runs while result stays negative. Only state 0 meeting NOELEMENT, or a
		// successful match in state 5, assigns it.
		int result = -1;
		net.solbero.core.xml.ParseState level = c.levels[c.elementLevel];
		if (c.levels[c.elementLevel - 1].element.elementEmpty) {
			return 0;
		}
		net.solbero.core.xml.ElementInfo info = c.readElementWithMC(transform, false, 12278, 12279, 12280);
		if (info == null)  {
			return 0;
		}

		level.inPreorder = false;
		boolean stateChanged;

		// Example: entering in state 1 with a qualified child of the accepted kind, case 1 leaves
		// stateChanged false, so the block below saves elementIndex and moves to state 5. Case 5
		// then sets state 4 and returns setupElement's result. On the next call, a child of
		// another kind passes through case 4, which counts the previous child. Case 5 then
		// restores the saved index and moves to state 0, where invalidElement recovers until
		// NOELEMENT ends the loop with 0.
		while (result < 0) {
			stateChanged = false;
			switch (level.elementState) {
			case 0 : // done with children
				if (info != net.solbero.core.xml.ElementInfo.NOELEMENT) {
					info = c.invalidElement(info, 12278, 12279, 12280); // recover
				} else {
					result = 0;
				}
				stateChanged = true;
				break;
			case 1 :
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2 :
			case 3 :
				break;
			case 4 :
				level.elementIndex++;
				// fall through
			case 5 :
				stateChanged = true;
				if (info.elementKind != 2098) {
					level.elementIndex = level.saveCount2;
					level.elementState = 0;
				} else if (info == net.solbero.core.xml.ElementInfo.NOELEMENT) {
					if (c.hasLogger()) c.getLogger().logWarning("The element '" + c.getFullPath() + "' ended invalidly");
					if (c.hasScrubContext()) c.getScrubContext().hasInvalidXML = true;
					level.elementState = 0;
				} else if (info.elementKind != 2098) {
					info = c.invalidElement(info, 12278, 12279, 12280); // recover
				} else if (!info.qualified) {
					info = c.invalidElement(info, 12278, 12279, 12280);
				} else {
					level.elementState = 4;
					result = c.setupElement(2098, transform.rElement);
				}
				break;
			default :
				level.elementState = 0; // reset
				stateChanged = true;
				break;
			}
			// States 1 to 3 land here: the current index is saved in saveCount2 and reset before
			// matching starts in state 5.
			if (!stateChanged)  {
				level.saveCount2 = level.elementIndex;
				level.elementIndex = 0;
				level.elementState = 5;
			}
		}
		return result;
	}

}
