package net.solbero.transform.msooxProps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.ElementStates;
import net.solbero.transform.msoox.MsooxFactory;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.OpcRelationships;
import net.solbero.transform.msoox.PackageWriter;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.msoox.Relationship;
import net.solbero.transform.zip.custom.ZipStorage;

/**
 * Analyzes, extracts and scrubs the document properties of an Office Open XML package: the core
 * properties (docProps/core.xml), the extended properties (docProps/app.xml) and the custom
 * properties (docProps/custom.xml). MsooxProcess runs it before the document process. Each property
 * is scrubbed on its own, as the docfile property sets are: by its Properties action, or else by
 * its scrub target (SummaryProperties, StatisticProperties, CustomProperties, UserNames). A part
 * that changes is written again; a part left empty goes with its relationship and content type.
 * Custom properties added to a package without them come in a new part docProps/custom.xml.
 */
public class MsooxPropsProcess extends ProcessingTransform implements ScrubbingTransform, ExtractingTransform, PartVisitor
{
	static final String CORE = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
	// The core properties relationship type as some writers (LibreOffice among them) give it.
	static final String CORE_OFFICEDOCUMENT = "http://schemas.openxmlformats.org/officedocument/2006/relationships/metadata/core-properties";
	static final String EXTENDED = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties";
	static final String CUSTOM = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties";

	// The extra id of a property carries its property set: summary properties have this bit, statistics 0x00200000.
	static final int SUMMARY_SET = 0x00100000;

	static final String DC = "http://purl.org/dc/elements/1.1/";
	static final String DCTERMS = "http://purl.org/dc/terms/";
	static final String CP = "http://schemas.openxmlformats.org/package/2006/metadata/core-properties";
	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final String VT = "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes";
	static final String CUSTOM_PROPERTIES = "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties";

	/** The element names coreProperty and extendedProperty know, in the order they are added. */
	static final String[] CORE_NAMES = { "title", "subject", "creator", "keywords", "description", "lastModifiedBy",
			"revision", "category", "contentStatus", "contentType", "identifier", "version", "created", "modified", "lastPrinted" };
	static final String[] EXTENDED_NAMES = { "Template", "Manager", "Company", "HyperlinkBase", "Application", "AppVersion",
			"PresentationFormat", "TotalTime", "Pages", "Words", "Characters", "CharactersWithSpaces", "Lines", "Paragraphs",
			"Slides", "Notes", "HiddenSlides", "MMClips" };

	private ScrubFilter scrubContext;
	private DocumentWriter extractContext;
	private MsooxFactory factory;
	private boolean collectionStarted;
	/** The properties still to be acted on; null when no scrubbed copy is written. */
	private SecureOptions.Properties.Property[] properties;

	public MsooxPropsProcess(ParentedTransform parentTransform)
	{
		super();
		this.parentTransform = parentTransform;
	}

	@Override
	public void visit(MsooxFactory factory)
	{
		this.factory = factory;
	}

	@Override
	public void setScrubContext(ScrubFilter scrubContext) throws IOException
	{
		this.scrubContext = scrubContext;
	}

	@Override
	public ScrubFilter getScrubContext()
	{
		return scrubContext;
	}

	@Override
	public void setExtractContext(DocumentWriter extractContext) throws IOException
	{
		this.extractContext = extractContext;
	}

	@Override
	public void process() throws IOException
	{
		OpcPackage source = factory.getSource();
		OpcRelationships rootRelationships = source.getRootRelationships();
		if (rootRelationships == null)
			return;
		// Reset for each run; with no package writer, properties stays null and parts are only
		// reported, never changed.
		collectionStarted = false;
		properties = null;
		if (factory.getPackageWriter() != null)
			properties = SecureOptions.Properties.getAllProperties();
		// Core, then extended, then custom: each takeProperty strikes a property off the shared
		// list, so each later add step only sees properties no earlier part held.
		processPart(source, rootRelationships, CORE);
		processPart(source, rootRelationships, EXTENDED);
		processPart(source, rootRelationships, CUSTOM);
		// All three parts report into one collection, opened by the first property met and closed
		// once here.
		if (collectionStarted)
			extractContext.endCollection();
	}

	/**
	 * Reports the properties of the part related to the package by the given type and acts on each
	 * of them; writes the part again when it changed, or leaves it out when it is left empty.
	 */
	private void processPart(OpcPackage source, OpcRelationships rootRelationships, String type) throws IOException
	{
		Relationship relationship = rootRelationships.getByType(type);
		if (relationship == null && CORE.equals(type))
			relationship = rootRelationships.getByType(CORE_OFFICEDOCUMENT);
		// A missing custom part is made only when a copy is written; otherwise there is nothing to
		// report for it.
		if (relationship == null && CUSTOM.equals(type) && properties != null)
		{
			addCustomPart();
			return;
		}
		if (relationship == null || relationship.external)
			return;
		// Part names are absolute; the leading slash is cut off again when the part is written.
		String partName = "/" + ZipStorage.resolvePath(rootRelationships.directory, relationship.target);
		ElementSource part = source.getPart(partName);
		RandomAccessReader stream = part == null ? null : part.openStream();
		if (stream == null)
			return;
		// Marked before parsing, so this also holds for a part that cannot be read.
		ElementStates.markHidden(source.getArchive(), partName);

		Element root;
		try (InputStream in = new ReaderInputStream(stream))
		{
			// External entities, external DTDs and XInclude are off, so reading a part never loads
			// another file or resource.
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			builderFactory.setNamespaceAware(true);
			builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			builderFactory.setXIncludeAware(false);
			root = builderFactory.newDocumentBuilder().parse(in).getDocumentElement();
		}
		catch (Exception e)
		{
			logException("The properties part " + partName + " could not be read", e);
			return;
		}

		boolean summary = false;
		boolean statistic = false;
		boolean custom = false;
		boolean changed = false;
		for (Node node = root.getFirstChild(), next; node != null; node = next)
		{
			// Taken before the node may be removed: a removed node has no next sibling.
			next = node.getNextSibling();
			if (!(node instanceof Element))
				continue;
			Element element = (Element) node;
			String name = element.getLocalName();
			// Surrounding blanks are ignored; an empty value is not reported but is still acted
			// on.
			String text = element.getTextContent().trim();
			EnumOptionValue action;
			if (CUSTOM.equals(type))
			{
				if (!"property".equals(name))
					continue;
				custom = true;
				startCollection();
				// Every custom property is reported, empty or not, under the CustomProperties
				// target.
				extractContext.startStringProperty(534288, element.getAttribute("name"), text, SecureOptions.CustomProperties, null);
				extractContext.endStringProperty();
				SecureOptions.Properties.Property property = takeProperty(element.getAttribute("name"));
				action = actionFor(property);
				// Only the value element's text is replaced, so the property keeps its vt type and
				// pid.
				if (property != null && (action == SecureOptions.Properties.Action.Replace || action == SecureOptions.Properties.Action.AddOrReplace))
				{
					Element value = firstElement(element);
					if (value != null)
						value.setTextContent(scrubContext.propertyText(property));
					changed = true;
				}
				else if (action == SecureOptions.Properties.Action.Scrub
						|| (action == SecureOptions.Properties.Action.Inherit && scrubContext.actionCustomProperties == ScrubOption.Action.SCRUB))
				{
					root.removeChild(element);
					changed = true;
					// Counted as scrubbed only when the CustomProperties target removed it, not
					// when the property's own action did.
					scrubContext.scrubbedCustomProperties |= action == SecureOptions.Properties.Action.Inherit;
				}
				continue;
			}
			SecureOptions.Properties.Property property = CORE.equals(type) ? coreProperty(name) : extendedProperty(name);
			if (property == null)
			{
				// Not reported: it goes only when the part would have gone whole, with both kinds scrubbed.
				if (properties != null && scrubContext.actionSummaryProperties == ScrubOption.Action.SCRUB
						&& scrubContext.actionStatisticProperties == ScrubOption.Action.SCRUB)
				{
					root.removeChild(element);
					changed = true;
				}
				continue;
			}
			// Any property without the summary bit counts as a statistic.
			boolean isSummary = (property.getExtraId() & SUMMARY_SET) != 0;
			boolean isUserName = property == SecureOptions.Properties.Author || property == SecureOptions.Properties.LastSavedBy
					|| property == SecureOptions.Properties.Manager;
			// Only a non-empty value sets the has* flags and is reported.
			boolean found = text.length() != 0;
			if (found)
			{
				summary |= isSummary;
				statistic |= !isSummary;
				if (isUserName)
					scrubContext.hasUserNames = true;
				TargetFor option = isSummary ? TargetFor.SUMMARY : TargetFor.STATISTIC;
				report(property, name, text, option);
			}
			// Taken off the list even when its action is not AddOrReplace, so addProperties never
			// adds a second element for it.
			action = actionFor(takeProperty(property));
			if (action == SecureOptions.Properties.Action.Replace || action == SecureOptions.Properties.Action.AddOrReplace)
			{
				element.setTextContent(scrubContext.propertyText(property));
				changed = true;
			}
			else if (action == SecureOptions.Properties.Action.Scrub)
			{
				root.removeChild(element);
				changed = true;
			}
			else if (action == SecureOptions.Properties.Action.Inherit)
			{
				// A user name goes when UserNames or its own set says scrub; either one is enough.
				boolean scrubUser = isUserName && scrubContext.actionUserNames == ScrubOption.Action.SCRUB;
				boolean scrubSummary = isSummary && scrubContext.actionSummaryProperties == ScrubOption.Action.SCRUB;
				boolean scrubStatistic = !isSummary && scrubContext.actionStatisticProperties == ScrubOption.Action.SCRUB;
				if (scrubUser || scrubSummary || scrubStatistic)
				{
					root.removeChild(element);
					changed = true;
					// The scrubbed* flags record only values that were there, not empty elements.
					scrubContext.scrubbedUserNames |= scrubUser && found;
					scrubContext.scrubbedSummaryProperties |= scrubSummary && found;
					scrubContext.scrubbedStatisticProperties |= scrubStatistic && found;
				}
			}
		}
		// Added after the loop, so a property removed above is never added back.
		if (properties != null && !CUSTOM.equals(type))
			changed |= addProperties(root, CORE.equals(type) ? CORE_NAMES : EXTENDED_NAMES, CORE.equals(type));
		else if (properties != null)
			changed |= addCustomProperties(root);

		// Or-ed in, so the core and extended parts add up to one answer for the run.
		scrubContext.hasSummaryProperties |= summary;
		scrubContext.hasStatisticProperties |= statistic;
		scrubContext.hasCustomProperties |= custom;

		PackageWriter writer = factory.getPackageWriter();
		// Nothing is written when no copy is made or nothing changed.
		if (writer == null || !changed)
			return;
		if (firstElement(root) == null)
		{
			// Left empty: the part goes with its relationship and content type override.
			writer.addWrittenPart(partName);
			writer.getRelationships().removeByType(relationship.type);
			return;
		}
		// Written again under the same relationship type and content type as the part it replaces.
		PartHandler output = writer.createRelatedPart(partName.substring(1), relationship.type,
				source.getContentTypes().getContentType(partName), true);
		output.writeContent(part);
		output.getStream().putBytes(serialize(root));
		output.close();
	}

	/**
	 * Writes docProps/custom.xml, with its package relationship and content type override, into a
	 * package that has no custom properties part, when a custom property is to be added to it.
	 */
	private void addCustomPart() throws IOException
	{
		Element root;
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			// Matches the standalone declaration serialize writes.
			document.setXmlStandalone(true);
			root = document.createElementNS(CUSTOM_PROPERTIES, "Properties");
			root.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:vt", VT);
			document.appendChild(root);
		}
		catch (ParserConfigurationException e)
		{
			throw new IOException("The custom properties part could not be made", e);
		}
		// No part, relationship or content type is made when no custom property is set to
		// AddOrReplace.
		if (!addCustomProperties(root))
			return;
		PartHandler output = factory.getPackageWriter().createRelatedPart("docProps/custom.xml", CUSTOM,
				"application/vnd.openxmlformats-officedocument.custom-properties+xml", true);
		output.getStream().putBytes(serialize(root));
		output.close();
	}

	/**
	 * Takes the given property off the list of properties still to be acted on and returns it, or
	 * null when it is not on the list (nothing is written, or it was met before).
	 */
	private SecureOptions.Properties.Property takeProperty(SecureOptions.Properties.Property property)
	{
		if (properties != null)
			for (int i = 0; i < properties.length; i++)
				if (properties[i] == property)
				{
					// Nulled rather than removed, so each property is acted on at most once per
					// run and the array keeps its length.
					properties[i] = null;
					return property;
				}
		return null;
	}

	/** As takeProperty, for the property of the given name (a custom property). */
	private SecureOptions.Properties.Property takeProperty(String name)
	{
		if (properties != null)
			for (int i = 0; i < properties.length; i++)
				if (properties[i] != null && name.equals(properties[i].getName()))
					return takeProperty(properties[i]);
		return null;
	}

	/**
	 * The action to take on a property (ScrubFilter.propertyAction), Inherit to take the action of
	 * its scrub target (SummaryProperties, StatisticProperties, CustomProperties, UserNames); null
	 * when nothing is written.
	 */
	private EnumOptionValue actionFor(SecureOptions.Properties.Property property)
	{
		return (properties == null) ? null : scrubContext.propertyAction(property);
	}

	/**
	 * Adds the properties of the part (its element names given) that are set to AddOrReplace and
	 * were not found in it; returns whether one was added.
	 */
	private boolean addProperties(Element root, String[] names, boolean core)
	{
		boolean added = false;
		for (String name : names)
		{
			SecureOptions.Properties.Property property = core ? coreProperty(name) : extendedProperty(name);
			// takeProperty runs first, so every name on the list is struck off whether or not it
			// is added.
			if (takeProperty(property) == null || actionFor(property) != SecureOptions.Properties.Action.AddOrReplace)
				continue;
			// Core children are spread over the dc, dcterms and cp namespaces; extended children
			// share the root's.
			String namespace = core ? coreNamespace(name) : root.getNamespaceURI();
			String prefix = root.lookupPrefix(namespace);
			if (prefix == null && core)
				prefix = namespace.equals(DC) ? "dc" : namespace.equals(DCTERMS) ? "dcterms" : "cp";
			Element element = root.getOwnerDocument().createElementNS(namespace, prefix == null ? name : prefix + ":" + name);
			// dcterms dates carry xsi:type naming W3CDTF with the same prefix, as in
			// dcterms:created with xsi:type dcterms:W3CDTF.
			if (namespace.equals(DCTERMS))
			{
				String xsi = root.lookupPrefix(XSI);
				element.setAttributeNS(XSI, (xsi == null ? "xsi" : xsi) + ":type", prefix + ":W3CDTF");
			}
			element.setTextContent(scrubContext.propertyText(property));
			root.appendChild(element);
			added = true;
		}
		return added;
	}

	/**
	 * Adds the custom properties set to AddOrReplace that were not found in the part, each as a
	 * user-defined property with the next pid and a value of its type; returns whether one was
	 * added.
	 */
	private boolean addCustomProperties(Element root)
	{
		// New pids follow the highest numeric pid found; pids that are not all digits are ignored.
		// Example: pids 2, 3 and 5 give 6 and 7 to two added properties; with none, the first
		// added is 2.
		int pid = 1;
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element && ((Element) node).getAttribute("pid").trim().matches("\\d+"))
				pid = Math.max(pid, Integer.parseInt(((Element) node).getAttribute("pid").trim()));
		boolean added = false;
		for (SecureOptions.Properties.Property property : properties)
		{
			if (property == null || !property.isCustom() || actionFor(property) != SecureOptions.Properties.Action.AddOrReplace)
				continue;
			String prefix = root.getPrefix();
			// The property element takes the root's namespace and prefix, like the properties
			// already there.
			Element element = root.getOwnerDocument().createElementNS(root.getNamespaceURI(), prefix == null ? "property" : prefix + ":property");
			element.setAttribute("fmtid", "{D5CDD505-2E9C-101B-9397-08002B2CF9AE}");
			element.setAttribute("pid", Integer.toString(++pid));
			element.setAttribute("name", property.getName());
			prefix = root.lookupPrefix(VT);
			String valueType;
			// Durations are written as whole numbers (i4); any type not listed is written as text.
			switch (property.type)
			{
				case SecureOptions.Properties.Property.INTEGER: case SecureOptions.Properties.Property.DURATION: valueType = "i4"; break;
				case SecureOptions.Properties.Property.FLOAT: valueType = "r8"; break;
				case SecureOptions.Properties.Property.BOOLEAN: valueType = "bool"; break;
				case SecureOptions.Properties.Property.DATE: valueType = "filetime"; break;
				default: valueType = "lpwstr"; break;
			}
			// Falls back to "vt", the prefix addCustomPart declares, when the root has none for
			// VT.
			Element value = root.getOwnerDocument().createElementNS(VT, (prefix == null ? "vt" : prefix) + ":" + valueType);
			value.setTextContent(scrubContext.propertyText(property));
			element.appendChild(value);
			root.appendChild(element);
			added = true;
		}
		return added;
	}

	/** The first child element of the element, or null. */
	static Element firstElement(Element parent)
	{
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling())
			if (node instanceof Element)
				return (Element) node;
		return null;
	}

	/** The part again as UTF-8 XML, standalone as the package parts are written. */
	static byte[] serialize(Element root) throws IOException
	{
		try
		{
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(root.getOwnerDocument()), new StreamResult(out));
			return out.toByteArray();
		}
		catch (TransformerException e)
		{
			throw new IOException("The properties part could not be written", e);
		}
	}

	enum TargetFor { SUMMARY, STATISTIC }

	private void report(SecureOptions.Properties.Property property, String key, String text, TargetFor option) throws IOException
	{
		startCollection();
		net.solbero.api.options.TargetOption target = option == TargetFor.SUMMARY ? SecureOptions.SummaryProperties : SecureOptions.StatisticProperties;
		// OffsetDateTime needs an offset in the text; a date without one is reported as text.
		if (property instanceof SecureOptions.Properties.DateProperty)
		{
			try
			{
				Date date = Date.from(OffsetDateTime.parse(text).toInstant());
				extractContext.startDateProperty(property.getUid(), property.getName(), date, target, key);
				extractContext.endDateProperty();
				return;
			}
			catch (DateTimeParseException e)
			{
				// Not a W3CDTF date with an offset: reported as text below.
			}
		}
		// A value that is not a whole number in long range is reported as text.
		if (property instanceof SecureOptions.Properties.IntegerProperty)
		{
			try
			{
				extractContext.startIntegerProperty(property.getUid(), property.getName(), Long.parseLong(text), target, key);
				extractContext.endIntegerProperty();
				return;
			}
			catch (NumberFormatException e)
			{
				// Reported as text below.
			}
		}
		extractContext.startStringProperty(property.getUid(), property.getName(), text, target, key);
		extractContext.endStringProperty();
	}

	private void startCollection() throws IOException
	{
		// Opened at most once per run; process closes it only when this ran.
		if (!collectionStarted)
		{
			extractContext.startCollection(CollectionElementType.PROPERTY);
			collectionStarted = true;
		}
	}

	/** The property a child of cp:coreProperties is reported as, or null. */
	static SecureOptions.Properties.Property coreProperty(String name)
	{
		switch (name)
		{
			case "title": return SecureOptions.Properties.Title;
			case "subject": return SecureOptions.Properties.Subject;
			case "creator": return SecureOptions.Properties.Author;
			case "keywords": return SecureOptions.Properties.Keywords;
			case "description": return SecureOptions.Properties.Comments;
			case "lastModifiedBy": return SecureOptions.Properties.LastSavedBy;
			case "revision": return SecureOptions.Properties.RevisionNumber;
			case "category": return SecureOptions.Properties.Category;
			case "contentStatus": return SecureOptions.Properties.ContentStatus;
			case "contentType": return SecureOptions.Properties.ContentType;
			case "identifier": return SecureOptions.Properties.Identifier;
			case "version": return SecureOptions.Properties.Version;
			case "created": return SecureOptions.Properties.DateCreated;
			case "modified": return SecureOptions.Properties.DateLastSaved;
			case "lastPrinted": return SecureOptions.Properties.LastPrinted;
			default: return null;
		}
	}

	/** The namespace of a child of cp:coreProperties. */
	static String coreNamespace(String name)
	{
		switch (name)
		{
			case "title": case "subject": case "creator": case "description": case "identifier": case "language": return DC;
			case "created": case "modified": return DCTERMS;
			default: return CP;
		}
	}

	/** The property a child of the extended properties' Properties element is reported as, or null. */
	static SecureOptions.Properties.Property extendedProperty(String name)
	{
		switch (name)
		{
			case "Template": return SecureOptions.Properties.Template;
			case "Manager": return SecureOptions.Properties.Manager;
			case "Company": return SecureOptions.Properties.Company;
			case "HyperlinkBase": return SecureOptions.Properties.HyperlinksBase;
			case "Application": return SecureOptions.Properties.CreatingApplication;
			case "AppVersion": return SecureOptions.Properties.AppVersion;
			case "PresentationFormat": return SecureOptions.Properties.PresentationTarget;
			case "TotalTime": return SecureOptions.Properties.TotalEditingTime;
			case "Pages": return SecureOptions.Properties.PageCount;
			case "Words": return SecureOptions.Properties.WordCount;
			case "Characters": return SecureOptions.Properties.CharacterCount;
			case "CharactersWithSpaces": return SecureOptions.Properties.CharacterWithSpacesCount;
			case "Lines": return SecureOptions.Properties.LineCount;
			case "Paragraphs": return SecureOptions.Properties.ParagraphCount;
			case "Slides": return SecureOptions.Properties.SlideCount;
			case "Notes": return SecureOptions.Properties.NoteCount;
			case "HiddenSlides": return SecureOptions.Properties.HiddenSlideCount;
			case "MMClips": return SecureOptions.Properties.MultimediaClipCount;
			default: return null;
		}
	}

	/** Reads a RandomAccessReader from its start as an InputStream. */
	static class ReaderInputStream extends InputStream
	{
		private final RandomAccessReader reader;

		ReaderInputStream(RandomAccessReader reader) throws IOException
		{
			this.reader = reader;
			// Read from the start whatever the reader's position was before.
			reader.setPosition(0);
		}

		@Override
		public int read() throws IOException
		{
			byte[] one = new byte[1];
			// Masked to 0 to 255 so a byte of 0xFF is not taken for end of stream (-1).
			return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
		}

		@Override
		public int read(byte[] buffer, int offset, int length) throws IOException
		{
			long left = reader.getSize() - reader.getPosition();
			if (left <= 0)
				return -1;
			// Never asks for more than is left; the cast holds because the minimum is at most
			// length, an int.
			return reader.getBytes(buffer, offset, (int) Math.min(length, left));
		}

		@Override
		public void close() throws IOException
		{
			// Closes the reader too, so the try-with-resources in processPart closes the part's
			// stream once parsing is done.
			reader.close();
		}
	}
}
