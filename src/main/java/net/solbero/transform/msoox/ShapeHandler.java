/*
 * A VML event writer that also records shape content into the process's extract context. For each
 * shape it records alternative text, and it can scrub that text when a writer is present and the
 * scrub action is SCRUB. When sub-content is enabled, it opens a sub-content scope numbered from
 * the trailing digits of the shape id, and closes it in closeVmlElement1. Relationship and href
 * attributes are written through the process, and each non-zero id it returns is recorded as a
 * GRAPHIC content reference. Text boxes are opened in openVmlChild and closed in the matching
 * closeVmlElement12 or closeVmlElement14 callback.
 */
package net.solbero.transform.msoox;

import java.io.IOException;

import net.solbero.api.elements.ContentRefElementType;
import net.solbero.api.elements.SubContentElementType;
import net.solbero.api.elements.TextElementType;
import net.solbero.api.options.ScrubOption;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.transform.xsd.openxml.vml.main.ShapeAttributes;
import net.solbero.transform.xsd.openxml.vml.main.ShapeAttributes2;
import net.solbero.transform.xsd.openxml.vml.main.ShapeTextboxHandler;
import net.solbero.transform.xsd.openxml.vml.main.VmlMainEventWriter;
import net.solbero.transform.xsd.openxml.vml.main.VmlShapeAttributes;
import net.solbero.transform.xsd.openxml.vml.main.VmlShapeAttributes3;
import net.solbero.transform.xsd.openxml.vml.main.VmlShapeElement;

public class ShapeHandler extends VmlMainEventWriter
{
	ElementSource source;
	PartHandler part;
	private MsooxProcess process;
	/**
	 * Set when a shape opens and read when it closes. Zero means no sub-content scope was started.
	 */
	private long subContentId = 0;
	private boolean subContentEnabled = false;
	
	public ShapeHandler(MsooxProcess process, ElementSource source, PartHandler part)
	{
		super(process);
		this.process = process;
		this.source = source;
		this.part = part;
	}
	
	public void setSubContentEnabled(boolean subContentEnabled)
	{
		this.subContentEnabled = subContentEnabled;
	}
	
	/**
	 * Scans back over trailing digits. For example, "_x0000_s1026" gives 1026, while "a007" gives
	 * 7. Null, an empty string, or a name with no trailing digit gives 0. A run of digits too
	 * large for a long makes Long.parseLong throw NumberFormatException.
	 */
	public long parseTrailingNumber(String name)
	{
		long value = 0L;
		if (name != null)
		{
			char[] ch = name.toCharArray();
			int index = ch.length - 1;
			while (index >= 0 && ch[index] >= '0' && ch[index] <= '9') index--;
			if (index < ch.length - 1)
			{
				value = Long.parseLong(new String(ch, index + 1, ch.length - (index + 1)));
			}
		}
		return value;
	}
	
	@Override
	public boolean eventUnknownElement(ElementInfo elementInfo, ElementInfo parentInfo) throws IOException
	{
		// Returns false only for a "div" element in the unknown namespace; every other unknown
		// element returns true.
		if (elementInfo.name().equals("div") && elementInfo.elementNamespace == XmlNamespace.unknownNamespace)
			return false;
		return true;
	}


	@Override
	public void openVmlChild(int eventId, ElementInfo elementInfo,
			VmlShapeElement data) throws IOException
	{
		// Attributes must be loaded before id and hasAlt are read below.
		data.loadAttributes();
		// Reset per shape so closeVmlElement1 only closes sub-content this shape opened.
		subContentId = 0;
		// A sub-content scope is started only when the feature is enabled and the id ends in a
		// non-zero number.
		if (subContentEnabled)
		{
			subContentId = parseTrailingNumber(data.id);
			if (subContentId != 0)
			{
				process.extractContext.startSubContent(SubContentElementType.SHAPE, subContentId);
			}
		}
		// The alternative text is extracted whether or not it is scrubbed afterwards.
		if (data.hasAlt)
		{
			process.scrubContext.hasAlternativeText = true;
			process.extractContext.startText(TextElementType.ALTERNATIVETEXT);
			process.extractContext.add(data.alt);
			process.extractContext.endText();
			if (writer != null)
			{
				// Clearing hasAlt and setting modified happens before super.openVmlChild, so the
				// base writer sees the cleared attribute.
				if (process.scrubContext.actionAlternativeText == ScrubOption.Action.SCRUB)
				{
					process.scrubContext.scrubbedAlternativeText = true;
					data.modified = true;
					data.hasAlt = false;
				}
			}
		}
		super.openVmlChild(eventId, elementInfo, data);
	}

	@Override
	public void closeVmlElement1(int eventId, ElementInfo elementInfo)throws IOException
	{
		// The base close runs first, so its output falls inside the sub-content scope, which is
		// then ended.
		super.closeVmlElement1(eventId, elementInfo);
		if (subContentId != 0)
		{
			process.extractContext.endSubContent();
		}
	}

	@Override
	public void openVmlChild(int eventId, ElementInfo elementInfo,
			VmlShapeAttributes data) throws IOException
	{
		super.openVmlChild(eventId, elementInfo, data);
		data.readAttributes();
		// findPart is called only for its effect; the returned ElementSource is discarded.
		if (data.hasRelId)
		{
			source.findPart(data.relId);
		}
		if (data.hasRelRefId)
		{
			source.findPart(data.relRefId);
		}
	}

	@Override
	public void openVmlChild(int eventId, ElementInfo elementInfo, ShapeAttributes2 data) throws IOException
	{
		super.openVmlChild(eventId, elementInfo, data);
		data.bind();
		if (data.hasRelid)
		{
			source.findPart(data.relidValue);
		}
		if (data.hasRelId)
		{
			source.findPart(data.relIdValue);
		}

	}

	@Override
	public void openVmlChild(int eventId, ElementInfo elementInfo,
			VmlShapeAttributes3 data) throws IOException
	{
		super.openVmlChild(eventId, elementInfo, data);
		data.readAttributes();
		if (data.hasRelId)
		{
			// process.writeElement gets this handler's writer. A non-zero id is recorded as an
			// empty GRAPHIC content reference, and zero records nothing.
			int id = process.writeElement(source, data.relIdValue, part, null, writer);
			if (id != 0)
			{
				process.extractContext.startContentRef(ContentRefElementType.GRAPHIC, id);
				process.extractContext.endContentRef();
			}
		}
		if (data.hasRelRefId)
		{
			int id = process.writeElement(source, data.relRefIdValue, part, null, writer);
			if (id != 0)
			{
				process.extractContext.startContentRef(ContentRefElementType.GRAPHIC, id);
				process.extractContext.endContentRef();
			}
		}
		if (data.hasPict)
		{
			int id = process.writeElement(source, data.pictValue, part, null, writer);
			if (id != 0)
			{
				process.extractContext.startContentRef(ContentRefElementType.GRAPHIC, id);
				process.extractContext.endContentRef();
			}
		}
		if (data.hasAltHref)
		{
			int id = process.writeElement(source, data.altHrefValue, part, null, writer);
			if (id != 0)
			{
				process.extractContext.startContentRef(ContentRefElementType.GRAPHIC, id);
				process.extractContext.endContentRef();
			}
		}
		if (data.hasRelRefHref)
		{
			// This attribute is written, but no content reference is recorded for it.
			process.writeElement(source, data.relRefHrefValue, part, null, writer);
		}
	}

	@Override
	public void openVmlChild(int eventId, ElementInfo elementInfo, ShapeTextboxHandler data) throws IOException
	{
		super.openVmlChild(eventId, elementInfo, data);
		// Pairs with endTextBox in closeVmlElement12.
		process.extractContext.startTextBox();
	}

	@Override
	public void closeVmlElement12(int eventId, ElementInfo elementInfo) throws IOException
	{
		super.closeVmlElement12(eventId, elementInfo);
		process.extractContext.endTextBox();
	}

	@Override
	public void openVmlChild(int eventId, ElementInfo elementInfo,
			ShapeAttributes data) throws IOException
	{
		super.openVmlChild(eventId, elementInfo, data);
		data.readAttributes();
		// Each opened text box is closed in closeVmlElement14.
		process.extractContext.startTextBox();
		// The string is added after the text box is started, so it belongs to that box, which
		// closeVmlElement14 ends.
		if (data.hasString)
			process.extractContext.add(data.string);
	}

	@Override
	public void closeVmlElement14(int eventId, ElementInfo elementInfo) throws IOException
	{
		super.closeVmlElement14(eventId, elementInfo);
		process.extractContext.endTextBox();
	}
}
