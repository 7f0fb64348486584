/*
 * Carries the distT and distB distances of a drawing wp element between the parsing cursor and an
 * element buffer. sendEvent records the cursor and dispatches the start event, and sendEndEvent
 * dispatches the end event. Both go to a registered wp-namespace handler, or else to the cursor's
 * generic listener. While pending is set, unbind writes the current distances back into the
 * cursor's current element, whereas write builds a whole element from scratch. moveNextChild walks
 * the children, setting up only a qualified element of kind 2006.
 */
package net.solbero.transform.xsd.openxml.drawing.wp;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

public final class DistanceAttributesHandler
	implements Cloneable, CursorState
	{
	private boolean					enabled						 = false;

	/**
	 * Transform handed to readElementWithMC and read for effectExtentType in moveNextChild; it is
	 * null after the no-argument constructor.
	 */
	final DrawingWpTransform	parentTransform;

	public DistanceAttributesHandler(DrawingWpTransform transform)
		{
		this.parentTransform = transform;
		}

	public DistanceAttributesHandler()
		{
		parentTransform = null;
		}

	/**
	 * Each has flag decides whether writeDistances emits that attribute, so a distance whose flag
	 * is false is dropped even when nonzero.
	 */
	public long										distT;
	public boolean								hasDistT;
	public long										distB;
	public boolean								hasDistB;

	public boolean								modified;
	/**
	 * While true, unbind writes the distances back; readData and unbind both clear it, so each
	 * setting yields at most one write-back.
	 */
	public boolean								pending;
	public XmlCursor							state;

	public final void readData(XmlCursor state) throws IOException
		{
		pending = false;
		}

	public boolean isModified()
		{
		return modified;
		}

	public final void unbind() throws IOException
		{
		if (!pending)
			return;
		// Cleared before writing, so a later unbind does not repeat the write-back even if
		// writeDistances throws.
		pending = false;
		XmlCursor state = this.state;
		ElementInfo elem = state.levels[state.elementLevel].element;
		ElementInfo retElem = state.levels[state.elementLevel].element;
		// The element's buffer is protected in the cursor before attribute text is appended to it,
		// and the cursor itself serves as the transform lookup.
		state.protectBuffer(elem.buf);
		writeDistances(state, retElem, elem);
		}

	public final void write(TransformLookup transformPool,
			NamespaceResolver namespacePool, XmlNamespace namespace,
			String local, ElementInfo el) throws IOException
		{
		// The local name goes in first and the prefix after it, each tracked by offset and length.
		// elementLength is taken as the whole buffer length, so it equals the name only when the
		// buffer starts empty. For "inline" with prefix "wp", elementLength is 6, prefixOffset 6
		// and prefixLength 2.
		el.reset();
		el.elementOffset = 0;
		el.buf.append(local);
		el.elementLength = el.buf.length();
		el.elementNamespace = namespace;
		if (el.elementNamespace == el.defaultNamespace)
			{
			el.prefixLength = 0;
			}
		else
			{
			String prefix = el.mapNamespace(el.elementNamespace, namespacePool);
			el.prefixOffset = el.buf.length();
			el.buf.append(prefix);
			el.prefixLength = el.buf.length() - el.prefixOffset;
			}
		writeDistances(transformPool, namespacePool, el);
		}

	public void setVariables(XmlCursor state) throws IOException
		{
		}

	/**
	 * Replaces the attribute list: attributeCount restarts at 0, then distT and distB are added in
	 * that order when flagged. Each is stored as value text then name text in el.buf, reusing slot
	 * objects and creating one only for a null slot. With only hasDistB set and distB 0, one
	 * attribute results, with value "0" and name "distB", both unprefixed in the unknown
	 * namespace.
	 */
	public final void writeDistances(TransformLookup transformPool,
			final NamespaceResolver namespacePool, final ElementInfo el)
			throws IOException
		{
		el.modified = true;
		
		StringBuffer buf = null;
		ElementInfo.AttributeInfo curAttr = null;
		el.attributeCount = 0;
		if (hasDistT)
			{
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			curAttr = el.attributes[el.attributeCount];
			++el.attributeCount;
			curAttr.kind = 0;
			buf = el.buf;
			curAttr.valueOffset = buf.length();
			buf.append(distT);

			curAttr.valueLength = buf.length() - curAttr.valueOffset;
			buf = el.buf;
			curAttr.nameOffset = buf.length();
			buf.append("distT");
			curAttr.nameLength = buf.length() - curAttr.nameOffset;
			curAttr.prefixLength = 0;
			curAttr.namespace = XmlNamespace.unknownNamespace;
			}

		if (hasDistB)
			{
			if (el.attributes[el.attributeCount] == null)
				el.attributes[el.attributeCount] = el.newAttribute();
			curAttr = el.attributes[el.attributeCount];
			++el.attributeCount;
			curAttr.kind = 0;
			buf = el.buf;
			curAttr.valueOffset = buf.length();
			buf.append(distB);

			curAttr.valueLength = buf.length() - curAttr.valueOffset;
			buf = el.buf;
			curAttr.nameOffset = buf.length();
			buf.append("distB");
			curAttr.nameLength = buf.length() - curAttr.nameOffset;
			curAttr.prefixLength = 0;
			curAttr.namespace = XmlNamespace.unknownNamespace;
			}
		}

	/**
	 * The copy is shallow and has no cursor, so it needs sendEvent before unbind can write or
	 * resolveRef can run.
	 */
	public final Object clone()
		{
		try
			{
			DistanceAttributesHandler copy = (DistanceAttributesHandler) super
					.clone();
			copy.state = null;
			return copy;
			}
		catch (CloneNotSupportedException ex)
			{
			throw new Error("Can't happen???");
			}
		}

	/**
	 * The cursor is stored first because unbind and resolveRef use it later. A registered
	 * wp-namespace handler receives the element together with this handler and is recorded on the
	 * level; otherwise the generic listener gets a plain startElement.
	 */
	public final void sendEvent(XmlCursor state) throws IOException
		{
		this.state = state;
		ParseState level = state.levels[state.elementLevel];
		ElementEventListener handler;
		if ((handler = state.getEventHandler(XmlNamespace.openxml_drawing_wp)) != null)
			{
			((BaseWpEventHandler) handler).startElement(level.elementId,
					level.element, this);
			level.namespaceHandler = handler;
			}
		else
			state.eventHandler.startElement(level.element);
		}

	public final void sendEndEvent(XmlCursor state) throws IOException
		{
		ParseState level = state.levels[state.elementLevel];
		ElementEventListener handler;
		if ((handler = state.getEventHandler(XmlNamespace.openxml_drawing_wp)) != null)
			((BaseWpEventHandler) handler).endDistanceElement(level.elementId,
					level.element);
		else
			state.eventHandler.endElement(level.element);
		}

	public boolean resolveRef(XmlCursor state, int phase, StreamState data)
			throws IOException
		{
		// Uses the cursor stored by an earlier sendEvent rather than the parameter, makes it
		// active and always reports false.
		XmlCursor writeState = this.state;
		this.state = writeState;

		this.state.makeActive();

		return false;
		}

	/**
	 * Returns 0 at once when the parent is empty or readElementWithMC gives null, else loops until
	 * result is set. State 0 passes any real element to invalidElement and returns 0 at NOELEMENT.
	 * State 1 first sets recovery state 2, index 0. States 1 to 3 set up a qualified kind-2006
	 * element with effectExtentType and return that result. Any other kind restores elementIndex
	 * from saveCount2 and drops to state 0, which then treats the element as invalid.
	 */
	public final int moveNextChild(XmlCursor state) throws IOException
		{
		int result = -1;
		ParseState level = state.levels[state.elementLevel];
		if (state.levels[state.elementLevel - 1].element.elementEmpty)
			return 0;
		ElementInfo data = state.readElementWithMC(parentTransform, false,
				8059, 8060, 8061);
		if (data == null)
			return 0;
		level.inPreorder = false;
		while (result < 0)
			{
			switch (level.elementState)
				{
			case 0:
				if (data != ElementInfo.NOELEMENT)
					{
					data = state.invalidElement(data, 8059, 8060, 8061);
					continue;
					}
				result = 0;
				continue;
			case 1:
				level.recoveryState = 2;
				level.recoveryIndex = 0;
				break;
			case 2:
			case 3:
				break;
			default:
				state.levels[state.elementLevel].elementState = 0;
				continue;
				}
			// states 1 to 3 expect the single child element of kind 2006
			if (data.elementKind != 2006)
				{
				level.elementIndex = level.saveCount2;
				level.elementState = 0;
				continue;
				}
			if (data == ElementInfo.NOELEMENT)
				{
				// An element that ends while a child is still expected is logged when a logger
				// exists and flagged on the scrub context. State then drops to 0 so the next pass
				// returns 0.
				if (state.hasLogger())
					state
							.getLogger()
							.logWarning(
									"The element '" + state.getFullPath()
											+ "' ended invalidly");
				if (state.hasScrubContext())
					state.getScrubContext().hasInvalidXML = true;
				level.elementState = 0;
				continue;
				}
			if (data.elementKind != 2006)
				{
				data = state.invalidElement(data, 8059, 8060, 8061);
				continue;
				}
			if (!data.qualified)
				{
				data = state.invalidElement(data, 8059, 8060, 8061);
				continue;
				}
			level.elementState = 0;
			result = state.setupElement(2006,
					parentTransform.effectExtentType);
			}
		return result;
		}
	}
