/*
 * Reads, rewrites and reports events for the presentation background-properties element, whose
 * only attribute is the boolean shadeToTitle, and steps through its child elements. sendEvent
 * stores the cursor in readerState, and readAttributes and unbind later use it, so sendEvent must
 * come first. The open flag pairs the two: readAttributes parses once until unbind or readData
 * clears it, and unbind writes only after a read. moveNextChild works through a per-level state
 * machine: an optional fill choice, then an optional effect choice, then an optional extension
 * list. It caches the foreign DrawingML type and name ids on the shared transform.
 */
package net.solbero.transform.xsd.openxml.presentation;

import java.io.IOException;

import net.solbero.core.xml.ElementEventListener;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.NamespaceResolver;
import net.solbero.core.xml.ParseState;
import net.solbero.core.xml.StreamState;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.core.xml.XsdBinding;
import net.solbero.core.xml.CursorState;

public final class BackgroundPropertiesHandler implements CursorState, Cloneable
{
	/**
	 * Holds the lazily filled type and name-id caches that moveNextChild reads and writes, and is
	 * passed to the attribute lookup; the no-argument constructor leaves it null.
	 */
	final MsooxPresentationTransform	transform;

	/**
	 * open is true from readAttributes until unbind or readData; modified is what isModified
	 * reports and is reset to false on each attribute read.
	 */
	public boolean open, modified;

	/**
	 * Per-instance flag so the default is bound only once; clone copies it along with the default.
	 */
	private boolean defaultApplied = false;

	/**
	 * shadeToTitleSet separates an attribute present in the input from the default. For example,
	 * an element without the attribute leaves shadeToTitle false and shadeToTitleSet false, so
	 * writeShadeAttribute emits nothing.
	 */
	public boolean shadeToTitle, defaultShadeToTitle, shadeToTitleSet;

	/**
	 * Set by sendEvent and cleared in clones; readAttributes, unbind and resolveRef all act on
	 * this cursor rather than on a fresh one.
	 */
	public XmlCursor readerState;

	public BackgroundPropertiesHandler(MsooxPresentationTransform transform)
	{
		this.transform = transform;
	}

	public BackgroundPropertiesHandler()
	{
		this(null);
	}

	@Override
	public final void readData(XmlCursor readerState)
			throws IOException
	{
		// Clearing open makes the next readAttributes parse the current element again instead of
		// keeping values from the previous one.
		this.open = false;
	}

	public final void applyDefault(TransformLookup transform)
			throws IOException
	{
		// The default is bound once, but it is copied back on every call so a value read from an
		// earlier element can't leak into this one.
		if (!defaultApplied)
			bindDefault(transform);
		this.shadeToTitle = defaultShadeToTitle;
		this.shadeToTitleSet = false;
	}

	private void bindDefault(TransformLookup transform)
			throws IOException
	{
		// The default goes through the same XsdBinding boolean parser as real attribute values, so
		// both follow one conversion rule.
		StringBuffer buf = new StringBuffer("false");
		this.defaultShadeToTitle = XsdBinding.bindBoolean(buf, 0, buf.length());
		this.defaultApplied = true;
	}

	@Override
	public boolean isModified()
	{
		return modified;
	}

	public final void readAttributes()
			throws IOException
	{
		// Repeated calls while open return at once, so values already read or changed aren't
		// overwritten by a second parse.
		if (open)
			return;
		open = true;
		modified = false;
		XmlCursor readerState = this.readerState;
		// Defaults are applied before the loop so that any attribute absent from the element keeps
		// its default value.
		applyDefault(readerState);
		// Each attribute comes back with a numeric kind resolved through the transform, and the
		// switch below matches on that kind.
		ElementInfo element = readerState.getElementAttributeIds(transform);
		for (int i = 0; i < element.attributeCount; i++)
		{
			ElementInfo.AttributeInfo attr = element.attributes[i];
			StringBuffer buf = attr.element.buf;
			int valueOffset = attr.valueOffset;
			int valueLength = attr.valueLength;
			// Only kind 521, labelled shadeToTitle, is recognised; every other kind falls to
			// default and is not stored.
			switch (attr.kind)
			{
			case 521: // shadeToTitle
				this.shadeToTitleSet = true;
				// The value is the slice of the element's buffer at valueOffset with valueLength
				// characters.
				this.shadeToTitle = XsdBinding.bindBoolean(buf, valueOffset, valueLength);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void unbind()
			throws IOException
	{
		// Nothing is written unless readAttributes opened the element since the last write.
		if (!open)
			return;
		this.open = false;
		XmlCursor writerState = this.readerState;
		// element and resolver are the same object, the current level's element, passed in both
		// roles to writeShadeAttribute.
		ElementInfo element = writerState.levels[writerState.elementLevel].element;
		ElementInfo resolver = writerState.levels[writerState.elementLevel].element;
		// Called before anything is appended to the element's buffer.
		writerState.protectBuffer(element.buf);
		writeShadeAttribute(writerState, resolver, element);
	}

	@Override
	public final void write(TransformLookup transform, NamespaceResolver writer, XmlNamespace elementNamespace, String elementName,
			ElementInfo element)
			throws IOException
	{
		String prefix;
		// Builds the element from scratch: the name at offset 0, then the prefix appended after it
		// only when the namespace differs from the default. For example, name "bg" gives
		// elementLength 2, and a prefix "p" then gets prefixOffset 2 and prefixLength 1.
		element.reset();
		element.elementOffset = 0;
		element.buf.append(elementName);
		element.elementLength = element.buf.length();
		element.elementNamespace = elementNamespace;
		if (element.elementNamespace == element.defaultNamespace)
		{
			element.prefixLength = 0;
		} else
		{
			prefix = element.mapNamespace(element.elementNamespace, writer);
			element.prefixOffset = element.buf.length();
			element.buf.append(prefix);
			element.prefixLength = element.buf.length() - element.prefixOffset;
		}
		writeShadeAttribute(transform, writer, element);
	}

	public final void writeShadeAttribute(TransformLookup transform, NamespaceResolver writer, ElementInfo element)
			throws IOException
	{
		ElementInfo.AttributeInfo attr;
		StringBuffer buf;
		// Resetting attributeCount to 0 means only shadeToTitle is written back and any other
		// attribute slots are dropped.
		element.modified = true;
		attr = null;
		element.attributeCount = 0;
		if (shadeToTitleSet)
		{
			// Attribute slot objects are reused across writes and allocated only when the slot is
			// still empty.
			if (element.attributes[element.attributeCount] == null)
				element.attributes[element.attributeCount] = element.newAttribute();
			attr = element.attributes[element.attributeCount];
			++element.attributeCount;
			// The attribute is written with kind 0, no prefix and the unknown namespace.
			attr.kind = 0;
			buf = element.buf;
			// The value is appended before the name. For example, if the buffer has length 10 and
			// shadeToTitle is true, valueOffset is 10 with valueLength 4, then nameOffset is 14
			// with nameLength 12.
			attr.valueOffset = buf.length();
			buf.append(shadeToTitle);
			attr.valueLength = buf.length() - attr.valueOffset;
			attr.nameOffset = buf.length();
			buf.append("shadeToTitle");
			attr.nameLength = buf.length() - attr.nameOffset;
			attr.prefixLength = 0;
			attr.namespace = XmlNamespace.unknownNamespace;
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			// super.clone copies every field; readerState is cleared so the copy doesn't share a
			// cursor until its own sendEvent runs.
			BackgroundPropertiesHandler obj = (BackgroundPropertiesHandler) super.clone();
			obj.readerState = null;
			return obj;
		} catch (CloneNotSupportedException e)
		{
			// The class implements Cloneable, so super.clone is not expected to throw here.
			throw new Error("Can't happen???");
		}
	}

	@Override
	public void setVariables(XmlCursor readerState)
			throws IOException
	{
	}

	@Override
	public final void sendEvent(XmlCursor readerState)
			throws IOException
	{
		// The cursor is stored first because the registered handler may call readAttributes or
		// unbind, which read this field.
		this.readerState = readerState;
		ParseState currentLevel = readerState.levels[readerState.elementLevel];
		XmlNamespace currentNamespace = XmlNamespace.openxml_presentation;
		ElementEventListener namespaceHandler = readerState.getEventHandler(currentNamespace);
		// With a presentation-namespace handler registered, the typed callback gets this object
		// and the handler is recorded on the level; without one, the generic handler gets a plain
		// start event.
		if (namespaceHandler != null)
		{
			((PresentationHandler) namespaceHandler).handleBackgroundPropertiesHandler(currentLevel.elementId, currentLevel.element, this);
			currentLevel.namespaceHandler = namespaceHandler;
		} else
			readerState.eventHandler.startElement(currentLevel.element);
	}

	@Override
	public final void sendEndEvent(XmlCursor readerState)
			throws IOException
	{
		ParseState currentLevel = readerState.levels[readerState.elementLevel];
		XmlNamespace currentNamespace = XmlNamespace.openxml_presentation;
		ElementEventListener namespaceHandler = readerState.getEventHandler(currentNamespace);
		// Mirrors sendEvent: the typed end callback when a presentation handler exists, otherwise
		// the generic end event.
		if (namespaceHandler != null)
			((PresentationHandler) namespaceHandler).endBackgroundPropertiesHandler(currentLevel.elementId, currentLevel.element);
		else
			readerState.eventHandler.endElement(currentLevel.element);
	}

	@Override
	public boolean resolveRef(XmlCursor readerState, int id, StreamState state)
			throws IOException
	{
		boolean result = false;
		// The argument is replaced by the stored cursor, so makeActive acts on the cursor saved by
		// sendEvent; the method always returns false.
		readerState = this.readerState;
		this.readerState = readerState;
		this.readerState.makeActive();
		return result;
	}

	/**
	 * Maps a fill element kind to its fill state, for example 8516 to state 6. Any other kind goes
	 * to state 10, the effect choice, so the fill is optional.
	 */
	private int childStateFor(XmlCursor reader, ElementInfo element)
			throws IOException
	{
		switch (element.elementKind)
		{
		case 8514:
			return 4; // a_noFill
		case 8515:
			return 5; // a_solidFill
		case 8516:
			return 6; // a_gradFill
		case 8495:
			return 7; // a_blipFill
		case 8517:
			return 8; // a_pattFill
		case 8518:
			return 9; // a_grpFill
		default:
			return 10; // a_effectLst
		}
	}

	/**
	 * Maps 8519 to state 11 and 8520 to state 12; any other kind goes to state 13, the extension
	 * list, so the effect choice is optional.
	 */
	private int effectStateFor(XmlCursor reader, ElementInfo element)
			throws IOException
	{
		switch (element.elementKind)
		{
		case 8519:
			return 11; // a_effectLst
		case 8520:
			return 12; // a_effectDag
		default:
			return 13; // extLst
		}
	}

	@Override
	public final int moveNextChild(XmlCursor reader)
			throws IOException
	{
		// Returns the setupElement result when a child is accepted, or 0 when no more children
		// follow; progress is kept in the level's elementState between calls.
		ElementInfo element;
		int result = -1;
		ParseState currentLevel = reader.levels[reader.elementLevel];

		// An empty parent element has no children to read.
		if (reader.levels[reader.elementLevel - 1].element.elementEmpty)
			return 0;
		element = reader.readElementWithMC(transform, false, 16619, 16620, 16621);
		if (element == null)
			return 0;
		// Loops until a child has been set up (result of at least 0) or a return ends the walk.
		currentLevel.inPreorder = false;
		// loops until a child element has been set up or the end is reached
		while (result < 0)
		{
			switch (currentLevel.elementState)
			{
			// In state 0 the end of children finishes the walk; any other element here is out of
			// place and goes through invalidElement, whose result is the next element to examine.
			case 0: // xsd_begin
				if (element == ElementInfo.NOELEMENT)
					return 0;
				else
					element = reader.invalidElement(element, 16619, 16620, 16621);
				break;
			// States 2 and 3 route straight to the fill choice without touching the recovery
			// fields.
			case 3:
			case 2:
				currentLevel.elementState = childStateFor(reader, element);
				break;
			case 1: // Start
				// On the first step the recovery position is set before the element is routed to
				// its fill state.
				currentLevel.recoveryState = 2;
				currentLevel.recoveryIndex = 0;
				currentLevel.elementState = childStateFor(reader, element);
				break;
			case 4: // a_noFill
				// The end of children in a fill state logs a warning and flags invalid XML, then
				// state 0 returns 0. A matching qualified element moves on to state 10 before
				// setup, so the next call continues with the effects.
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentLevel.elementState = 0; // xsd_begin
					break;
				} else if (element.elementKind == 8514)
				{
					if (!element.qualified)
					{
						element = reader.invalidElement(element, 16619, 16620, 16621);
						break;
					}
					currentLevel.elementState = 10; // a_effectLst
					// The type and name id are fetched on first use and cached on the shared
					// transform; null and -1 mean not fetched yet.
					if (transform.noFillType == null)
						transform.noFillType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_NoFillProperties");
					if (transform.noFillNameId == -1)
						transform.noFillNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "noFill");
					result = reader.setupElement(transform.noFillNameId, transform.noFillType);
					break;
				} else
				{
					element = reader.invalidElement(element, 16619, 16620, 16621);
					break;
				}
			case 5: // a_solidFill
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentLevel.elementState = 0; // xsd_begin
					break;
				} else if (element.elementKind == 8515)
				{
					if (!element.qualified)
					{
						element = reader.invalidElement(element, 16619, 16620, 16621);
						break;
					}
					currentLevel.elementState = 10; // a_effectLst
					if (transform.solidFillType == null)
						transform.solidFillType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
								"CT_SolidColorFillProperties");
					if (transform.solidFillNameId == -1)
						transform.solidFillNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "solidFill");
					result = reader.setupElement(transform.solidFillNameId, transform.solidFillType);
					break;
				} else
				{
					element = reader.invalidElement(element, 16619, 16620, 16621);
					break;
				}
			case 6: // a_gradFill
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentLevel.elementState = 0; // xsd_begin
					break;
				} else if (element.elementKind == 8516)
				{
					if (!element.qualified)
					{
						element = reader.invalidElement(element, 16619, 16620, 16621);
						break;
					}
					currentLevel.elementState = 10; // a_effectLst
					if (transform.gradFillType == null)
						transform.gradFillType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
								"CT_GradientFillProperties");
					if (transform.gradFillNameId == -1)
						transform.gradFillNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "gradFill");
					result = reader.setupElement(transform.gradFillNameId, transform.gradFillType);
					break;
				} else
				{
					element = reader.invalidElement(element, 16619, 16620, 16621);
					break;
				}
			case 7: // a_blipFill
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentLevel.elementState = 0; // xsd_begin
					break;
				} else if (element.elementKind == 8495)
				{
					if (!element.qualified)
					{
						element = reader.invalidElement(element, 16619, 16620, 16621);
						break;
					}
					currentLevel.elementState = 10; // a_effectLst
					if (transform.blipFillPropertiesType == null)
						transform.blipFillPropertiesType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
								"CT_BlipFillProperties");
					if (transform.blipFillNameId == -1)
						transform.blipFillNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "blipFill");
					result = reader.setupElement(transform.blipFillNameId, transform.blipFillPropertiesType);
					break;
				} else
				{
					element = reader.invalidElement(element, 16619, 16620, 16621);
					break;
				}
			case 8: // a_pattFill
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentLevel.elementState = 0; // xsd_begin
					break;
				} else if (element.elementKind == 8517)
				{
					if (!element.qualified)
					{
						element = reader.invalidElement(element, 16619, 16620, 16621);
						break;
					}
					currentLevel.elementState = 10; // a_effectLst
					if (transform.pattFillType == null)
						transform.pattFillType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main",
								"CT_PatternFillProperties");
					if (transform.pattFillNameId == -1)
						transform.pattFillNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "pattFill");
					result = reader.setupElement(transform.pattFillNameId, transform.pattFillType);
					break;
				} else
				{
					element = reader.invalidElement(element, 16619, 16620, 16621);
					break;
				}
			case 9: // a_grpFill
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentLevel.elementState = 0; // xsd_begin
					break;
				} else if (element.elementKind == 8518)
				{
					if (!element.qualified)
					{
						element = reader.invalidElement(element, 16619, 16620, 16621);
						break;
					}
					currentLevel.elementState = 10; // a_effectLst
					if (transform.grpFillType == null)
						transform.grpFillType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_GroupFillProperties");
					if (transform.grpFillNameId == -1)
						transform.grpFillNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "grpFill");
					result = reader.setupElement(transform.grpFillNameId, transform.grpFillType);
					break;
				} else
				{
					element = reader.invalidElement(element, 16619, 16620, 16621);
					break;
				}
			// Picks the effect branch from the current element, or skips to the extension list.
			case 10: // a_effectLst
				currentLevel.elementState = effectStateFor(reader, element);
				break;
			case 11: // a_effectLst
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentLevel.elementState = 0; // xsd_begin
					break;
				} else if (element.elementKind == 8519)
				{
					if (!element.qualified)
					{
						element = reader.invalidElement(element, 16619, 16620, 16621);
						break;
					}
					// After an effect element only the extension list may follow.
					currentLevel.elementState = 13; // extLst
					if (transform.effectLstType == null)
						transform.effectLstType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_EffectList");
					if (transform.effectLstNameId == -1)
						transform.effectLstNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "effectLst");
					result = reader.setupElement(transform.effectLstNameId, transform.effectLstType);
					break;
				} else
				{
					element = reader.invalidElement(element, 16619, 16620, 16621);
					break;
				}
			case 12: // a_effectDag
				if (element == ElementInfo.NOELEMENT)
				{
					if (reader.hasLogger())
						reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
					if (reader.hasScrubContext())
						reader.getScrubContext().hasInvalidXML = true;
					currentLevel.elementState = 0; // xsd_begin
					break;
				} else if (element.elementKind == 8520)
				{
					if (!element.qualified)
					{
						element = reader.invalidElement(element, 16619, 16620, 16621);
						break;
					}
					currentLevel.elementState = 13; // extLst
					if (transform.effectDagType == null)
						transform.effectDagType = reader.getForeignType("http://schemas.openxmlformats.org/drawingml/2006/main", "CT_EffectContainer");
					if (transform.effectDagNameId == -1)
						transform.effectDagNameId = reader.getForeignNameId("http://schemas.openxmlformats.org/drawingml/2006/main", "effectDag");
					result = reader.setupElement(transform.effectDagNameId, transform.effectDagType);
					break;
				} else
				{
					element = reader.invalidElement(element, 16619, 16620, 16621);
					break;
				}
			// Only kind 2044 is set up, as the transform's extensionList; afterwards state 0
			// treats any further element as invalid.
			case 13: // extLst
				if (element.elementKind == 2044)
				{
					if (element == ElementInfo.NOELEMENT)
					{
						if (reader.hasLogger())
							reader.getLogger().logWarning("The element '" + reader.getFullPath() + "' ended invalidly");
						if (reader.hasScrubContext())
							reader.getScrubContext().hasInvalidXML = true;
						currentLevel.elementState = 0; // xsd_begin
						break;
					}
					if (element.elementKind == 2044)
					{
						if (!element.qualified)
						{
							element = reader.invalidElement(element, 16619, 16620, 16621);
							break;
						}
						currentLevel.elementState = 0; // xsd_begin
						result = reader.setupElement(2044, transform.extensionList);
						break;
					} else
					{
						element = reader.invalidElement(element, 16619, 16620, 16621);
						break;
					}
				} else
				{
					// Any other kind restores elementIndex from saveCount2 and goes back to state
					// 0, where the end of children returns 0 and anything else is handled as
					// invalid.
					currentLevel.elementIndex = currentLevel.saveCount2;
					currentLevel.elementState = 0; // xsd_begin
					break;
				}
			default:
				// An unknown state is reset to 0 and handled on the next pass of the loop.
				currentLevel.elementState = 0;
			}
		}
		return result;
	}

}
