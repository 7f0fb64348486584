package net.solbero.transform.msooxProps;

import java.io.IOException;
import java.io.InputStream;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.CollectionElementType;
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
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.msoox.Relationship;
import net.solbero.transform.zip.custom.ZipStorage;

/**
 * Analyzes, extracts and scrubs the document properties of an Office Open XML package: the core
 * properties (docProps/core.xml), the extended properties (docProps/app.xml) and the custom
 * properties (docProps/custom.xml). MsooxProcess runs it before the document process. A part is
 * scrubbed by leaving it and its package relationship out of the output; that happens when every
 * kind of property it holds is set to SCRUB.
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

	private ScrubFilter scrubContext;
	private DocumentWriter extractContext;
	private MsooxFactory factory;
	private boolean collectionStarted;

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
		collectionStarted = false;
		processPart(source, rootRelationships, CORE);
		processPart(source, rootRelationships, EXTENDED);
		processPart(source, rootRelationships, CUSTOM);
		if (collectionStarted)
			extractContext.endCollection();
	}

	/**
	 * Reports the properties of the part related to the package by the given type, and leaves the
	 * part out of the output when all it holds is scrubbed.
	 */
	private void processPart(OpcPackage source, OpcRelationships rootRelationships, String type) throws IOException
	{
		Relationship relationship = rootRelationships.getByType(type);
		if (relationship == null && CORE.equals(type))
			relationship = rootRelationships.getByType(CORE_OFFICEDOCUMENT);
		if (relationship == null || relationship.external)
			return;
		String partName = "/" + ZipStorage.resolvePath(rootRelationships.directory, relationship.target);
		ElementSource part = source.getPart(partName);
		RandomAccessReader stream = part == null ? null : part.openStream();
		if (stream == null)
			return;
		ElementStates.markHidden(source.getArchive(), partName);

		Element root;
		try (InputStream in = new ReaderInputStream(stream))
		{
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			builderFactory.setNamespaceAware(true);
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
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (!(node instanceof Element))
				continue;
			Element element = (Element) node;
			String name = element.getLocalName();
			String text = element.getTextContent().trim();
			if (CUSTOM.equals(type))
			{
				if (!"property".equals(name))
					continue;
				custom = true;
				startCollection();
				extractContext.startStringProperty(534288, element.getAttribute("name"), text, SecureOptions.CustomProperties, null);
				extractContext.endStringProperty();
				continue;
			}
			SecureOptions.Properties.Property property = CORE.equals(type) ? coreProperty(name) : extendedProperty(name);
			if (property == null || text.length() == 0)
				continue;
			boolean isSummary = (property.getExtraId() & SUMMARY_SET) != 0;
			summary |= isSummary;
			statistic |= !isSummary;
			if (property == SecureOptions.Properties.Author || property == SecureOptions.Properties.LastSavedBy
					|| property == SecureOptions.Properties.Manager)
				scrubContext.hasUserNames = true;
			TargetFor option = isSummary ? TargetFor.SUMMARY : TargetFor.STATISTIC;
			report(property, name, text, option);
		}

		scrubContext.hasSummaryProperties |= summary;
		scrubContext.hasStatisticProperties |= statistic;
		scrubContext.hasCustomProperties |= custom;

		PackageWriter writer = factory.getPackageWriter();
		if (writer == null || !(summary || statistic || custom))
			return;
		if ((summary && scrubContext.actionSummaryProperties != ScrubOption.Action.SCRUB)
				|| (statistic && scrubContext.actionStatisticProperties != ScrubOption.Action.SCRUB)
				|| (custom && scrubContext.actionCustomProperties != ScrubOption.Action.SCRUB))
			return;
		writer.addWrittenPart(partName);
		writer.getRelationships().removeByType(relationship.type);
		scrubContext.scrubbedSummaryProperties |= summary;
		scrubContext.scrubbedStatisticProperties |= statistic;
		scrubContext.scrubbedCustomProperties |= custom;
	}

	enum TargetFor { SUMMARY, STATISTIC }

	private void report(SecureOptions.Properties.Property property, String key, String text, TargetFor option) throws IOException
	{
		startCollection();
		net.solbero.api.options.TargetOption target = option == TargetFor.SUMMARY ? SecureOptions.SummaryProperties : SecureOptions.StatisticProperties;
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
			reader.setPosition(0);
		}

		@Override
		public int read() throws IOException
		{
			byte[] one = new byte[1];
			return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
		}

		@Override
		public int read(byte[] buffer, int offset, int length) throws IOException
		{
			long left = reader.getSize() - reader.getPosition();
			if (left <= 0)
				return -1;
			return reader.getBytes(buffer, offset, (int) Math.min(length, left));
		}

		@Override
		public void close() throws IOException
		{
			reader.close();
		}
	}
}
