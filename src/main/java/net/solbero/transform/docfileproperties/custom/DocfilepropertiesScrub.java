/*
 * Reads the property-set streams of a compound document through a parser callback. For each
 * property it either reports the value to an extraction writer, or rebuilds the section by queuing
 * deferred DataWriter objects on the scrub filter that copy, pad, replace or drop values.
 * process() first decides from the request options whether anything must be rewritten
 * (passThrough), then opens the storage, handles the MsoDataStore storage and installs a
 * PropertyWriter as the parse listener. PropertyWriter keeps per-section state (entry position,
 * data byte count, record and writer lists) that the callbacks advance in stream order;
 * closeSection then shifts the queued writers once the section's entry count is known. Options
 * that have been handled are nulled in the shared properties array, so later add-or-replace passes
 * only write properties the document did not already contain.
 */
package net.solbero.transform.docfileproperties.custom;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

import net.solbero.DataLocation;
import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.ZeroFillData;
import net.solbero.api.Duration;
import net.solbero.api.FileFormat;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.EmbeddedContentElementType;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.DataWriter;
import net.solbero.core.EncodedString;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.StreamRange;
import net.solbero.core.SubStream;
import net.solbero.core.TransformException;
import net.solbero.core.charmap.CharMaps;
import net.solbero.core.WritableStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.transform.docfile.custom.DocfileStorage;
import net.solbero.transform.docfile.custom.DocfileStorageStream;
import net.solbero.transform.docfileproperties.IntArrayProperty;
import net.solbero.transform.docfileproperties.IntShortProperty;
import net.solbero.transform.docfileproperties.CodePageProperty;
import net.solbero.transform.docfileproperties.LocaleMap;
import net.solbero.transform.docfileproperties.DocfilepropertiesTransform;
import net.solbero.transform.docfileproperties.SizedProperty;
import net.solbero.transform.docfileproperties.ByteArrayProperty;
import net.solbero.transform.docfileproperties.LongArrayRecord;
import net.solbero.transform.docfileproperties.ItemLimits;
import net.solbero.transform.docfileproperties.ParseContext;
import net.solbero.transform.docfileproperties.PropertyRecord;
import net.solbero.transform.docfileproperties.PropertyNames;
import net.solbero.transform.docfileproperties.TypeValueF;
import net.solbero.transform.docfileproperties.SignatureChecker;
import net.solbero.transform.docfileproperties.TypeOffsetValue;
import net.solbero.transform.docfileproperties.TypeCountAlt3;
import net.solbero.transform.docfileproperties.TypeValueB;
import net.solbero.transform.docfileproperties.TypeValueC;
import net.solbero.transform.docfileproperties.LTagFormatCount;
import net.solbero.transform.docfileproperties.CountList;
import net.solbero.transform.docfileproperties.UnicodeStringProperty;
import net.solbero.transform.docfileproperties.RepeatedRecord;
import net.solbero.transform.docfileproperties.CountPrefixedRecord;
import net.solbero.transform.docfileproperties.Int64Property;
import net.solbero.transform.docfileproperties.PropertySetHeader;
import net.solbero.transform.docfileproperties.SizedStringProperty;
import net.solbero.transform.docfileproperties.IntShortRecord;
import net.solbero.transform.docfileproperties.ShortArrayRecord;
import net.solbero.transform.docfileproperties.GuidRecord;
import net.solbero.transform.docfileproperties.SignedShortArrayRecord;
import net.solbero.transform.docfileproperties.UnsignedShortArrayRecord;
import net.solbero.transform.docfileproperties.LongArrayRecord2;
import net.solbero.transform.docfileproperties.IntUnsignedShortRecord;
import net.solbero.transform.docfileproperties.CountEntry;
import net.solbero.transform.docfileproperties.TypeCountAlt2;
import net.solbero.transform.docfileproperties.FormatIdSection;
import net.solbero.transform.docfileproperties.TypeCountValueAlt5;
import net.solbero.transform.docfileproperties.TypeCountValueAlt;
import net.solbero.transform.docfileproperties.FormatIdPair;
import net.solbero.transform.docfileproperties.VectorProperty;
import net.solbero.transform.docfileproperties.SummaryPropertyIds;
import net.solbero.transform.docfileproperties.SummaryPropertyNames;
import net.solbero.transform.docfileproperties.OptionalBlobProperty;
import net.solbero.transform.docfileproperties.ChildCountRecord;
import net.solbero.transform.docfileproperties.TypedRecord;
import net.solbero.transform.docfileproperties.SizedStringRecord;
import net.solbero.transform.docfileproperties.ZeroTerminatedRecord;
import net.solbero.transform.docfileproperties.PrefixedStringRecord;
import net.solbero.transform.docfileproperties.RepeatRecord;
import net.solbero.transform.docfileproperties.DictionaryProperty;
import net.solbero.transform.docfileproperties.CustomPropertyNames;
import net.solbero.transform.docfileproperties.DocumentPropertyIds;
import net.solbero.transform.docfileproperties.VectorPropertyValue;
import net.solbero.transform.docfileproperties.CodePageProperty2;
import net.solbero.transform.docfileproperties.VisitorAdapter;
import net.solbero.transform.docfileproperties.FlagPropertyValue;
import net.solbero.transform.docfileproperties.LongValueProperty;
import net.solbero.transform.docfileproperties.IntLongRecord;
import net.solbero.transform.docfileproperties.PairProperty;
import net.solbero.transform.docfileproperties.PairRecord;
import net.solbero.transform.docfileproperties.TypeCountSimple;
import net.solbero.transform.docfileproperties.UnicodeStringProperty;

/**
 * Serves as both extractor and scrubber for one property-set storage. Before process() runs,
 * either setSource or a parent stream must supply the input, and at least one of the scrub or
 * extract contexts must be set.
 */
public class DocfilepropertiesScrub extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform
{
	/**
	 * Storage given through setSource; process() reads it only when there is no parent stream to
	 * wrap.
	 */
	protected Storage source = null;
	/**
	 * Stream of the property set currently being parsed. It is set when a set header arrives and
	 * cleared at the end of that set, and every queued writer targets it.
	 */
	private WritableStream propertyStream = null;
	/**
	 * True means no bytes are rewritten and only extraction and the has-flags are produced. It
	 * starts true, so an extract-only run queues nothing.
	 */
	private boolean passThrough = true;
	/**
	 * Per-property options from the request. An entry is set to null once it has been matched or
	 * written, so it is never applied twice.
	 */
	private SecureOptions.Properties.Property[] properties;
	/**
	 * Set when an add or replace option targets a property outside both predefined sets, that is,
	 * with type bits neither 0x01000000 nor 0x02000000. It drives the creation of name dictionary
	 * entries and of a second section.
	 */
	private boolean hasCustomIds;
	EnumOptionValue defaultAction;
	/**
	 * Records the dictionary ids of the well-known review names for the current section. It is
	 * cleared at every section header.
	 */
	private ReviewPropertyIds reviewIds = new ReviewPropertyIds();
	ScrubFilter scrubContext = null;
	DocumentWriter extractContext = null;
	/**
	 * Logging is used only when a ProcessingTransform parent lent its logger in the constructor.
	 */
	boolean loggingEnabled = false;
	
	@Override
	public void setSource(Storage storage) throws IOException
	{
		source = storage;
	}
	
	@Override
	public Storage getParentStorage()
	{
		return source;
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
	
	/**
	 * Takes the parent's logger when the parent is a ProcessingTransform; otherwise parse errors
	 * in process() are swallowed silently.
	 */
	public DocfilepropertiesScrub(ParentedTransform parentTransform)
	{
		this.parentTransform = parentTransform;
		if(this.parentTransform != null && this.parentTransform instanceof ProcessingTransform)
		{
			setLogger(((ProcessingTransform)this.parentTransform).getLogger());
			loggingEnabled = true;
		}		
	}
	

	/**
	 * Runs one complete pass: compute passThrough, open and check the storage, then parse with a
	 * PropertyWriter listening. The writers it queues are registered on the scrub context and are
	 * not executed here.
	 */
	@Override
	public void process() throws IOException
	{
		// make sure we were initialized properly.
		if( parentStream == null && source == null)
			throw new TransformException("The transform's setSource method must be called before calling process");			
		// Without either context no callback has anything to do, so the call is rejected.
		if( scrubContext == null && extractContext == null)
			throw new TransformException("The transform's setScrubContext or extractContext must be set before calling process");			
		
		// JustAnalyze forces pass-through. Otherwise pass-through holds only if the default
		// action, every category action and every explicit option all avoid scrubbing and adding.
		if(scrubContext != null)
		{
			passThrough = scrubContext.request.getOption(SecureOptions.JustAnalyze);
			if(!passThrough)
			{
				// Each option entry is inspected below, and entries may be nulled as a result.
				properties = SecureOptions.Properties.getAllProperties();
				passThrough = true;
				defaultAction = scrubContext.request.getOption(SecureOptions.Properties.defaultAction);
				// A default action of Scrub alone is enough to require rewriting.
				if(defaultAction == SecureOptions.Properties.Action.Scrub)
					passThrough = false;
				// Any category set to SCRUB also requires rewriting, even when the default action
				// keeps values.
				if(passThrough)
				{
					if(scrubContext.actionOutlookProperties == ScrubOption.Action.SCRUB ||
					   scrubContext.actionSummaryProperties == ScrubOption.Action.SCRUB ||
					   scrubContext.actionContentProperties == ScrubOption.Action.SCRUB ||
					   scrubContext.actionOfficeGUIDProperty == ScrubOption.Action.SCRUB ||
					   scrubContext.actionCustomProperties == ScrubOption.Action.SCRUB || 
					   scrubContext.actionUserNames == ScrubOption.Action.SCRUB ||
					   scrubContext.actionStatisticProperties == ScrubOption.Action.SCRUB)
							passThrough = false;
				}
				// Example: an option whose action is Default while the default is Scrub turns off
				// pass-through. An AddOrReplace option with extraId 0x03000000 sets hasCustomIds,
				// because 0x03000000 is neither predefined type.
				if(properties != null && properties.length > 0)
				{
					for(int i=0; i<properties.length; i++)
					{
						SecureOptions.Properties.Property property = properties[i];
						if(property != null)
						{
							EnumOptionValue option = scrubContext.request.getOption(property.action);
							if(option == SecureOptions.Properties.Action.Default)
								option = defaultAction;
							if(option == SecureOptions.Properties.Action.Scrub)
								passThrough = false;
							else if(option == SecureOptions.Properties.Action.AddOrReplace ||
									option == SecureOptions.Properties.Action.Replace  )
								if(scrubContext.inEmbedding())
									properties[i] = null;
								else
								{
									passThrough = false;
									// Only the set nibble of extraId matters here. Values
									// 0x01000000 and 0x02000000 name the two predefined sets, and
									// anything else counts as a custom, named property.
									long typeBits = property.getExtraId() & 0x0F000000;
									if(!(typeBits == 0x01000000 || typeBits == 0x02000000))
										hasCustomIds = true;
								}
						}
					}
				}
			}
		}
		
		// create the Docfileproperties frame
		DocfilepropertiesTransform transform = new DocfilepropertiesTransform(this);
		// A raw parent stream is opened as docfile storage, and its sink becomes the parser input.
		if(parentStream != null)
		{
			DocfileStorage storage = new DocfileStorage(this);
			storage.setSource(parentStream);
			Storage sink = storage.getSink();
			transform.setSource(sink);
			if(scrubContext != null)
			{	
				// The storage is registered as a writer so that its changes are written out
				// together with the queued property writers.
				scrubContext.addWriter(storage);
				sink.checkIntegrity(scrubContext);			
				// The MsoDataStore check runs on the sink so that the removal applies to the
				// storage actually being written.
				scrubCustomXml(sink);
			}
		}
		else
		{
			// Reached when there is a scrub or extract context but neither a parent stream nor a
			// source.
			if(source == null)
				throw new TransformException("The transform's setSource method must be called before calling process");			
				
			transform.setSource(source );
			source.checkIntegrity(scrubContext);
			scrubCustomXml(source);
		}
		// The parser's sink drives the PropertyWriter callbacks; parseChild(true) walks the whole
		// storage.
		ParseContext sink = (ParseContext)transform.getSink();
		
		PropertyWriter writer = new PropertyWriter();

		// The property collection opens before parsing and closes after it even when parsing
		// fails, so the extract writer stays balanced.
		if(extractContext != null)
			extractContext.startCollection(CollectionElementType.PROPERTY );
		// Parse failures are logged, not rethrown. Whatever was reported or queued before the
		// error stays in place.
		try
		{
			sink.setListener(writer);
			sink.parseChild(true);
		}
		catch (Exception ex)
		{
			if(loggingEnabled)
				this.logError("This document contains a syntax error in the document properties that may cause a loss of extracted metadata [" + ex.toString()+"].");
		}
		
		if(extractContext != null)
			extractContext.endCollection();
		if(!passThrough)
		{	
		}
	}
	
	/**
	 * Records that custom XML storage exists and removes it only when the custom-XML action is
	 * SCRUB. Nothing happens without a scrub context.
	 */
	private void scrubCustomXml(Storage target) throws IOException
	{
		if(scrubContext != null)
			if(target.containsStorage("MsoDataStore"))
			{
				scrubContext.hasCustomXML = true;	
				if(scrubContext.actionCustomXML == ScrubOption.Action.SCRUB)
				{
					target.removeStorage("MsoDataStore");
					scrubContext.scrubbedCustomXML  = true;
				}
			}
		
	}
	/**
	 * Parser listener that both reports values and, when passThrough is false, rebuilds each
	 * section. Section-level callbacks set up state, per-property callbacks append entries and
	 * data, and end callbacks close sections.
	 */
	class PropertyWriter extends VisitorAdapter
	{
		/**
		 * Name table for the current section type. It is replaced at each section start, and every
		 * per-property callback depends on it being set.
		 */
		private PropertyNameTable names = null;
		/**
		 * Stream offset where the next section header will be placed.
		 */
		long currentOffset = 0;
		int sectionIndex = 0;
		/**
		 * Absolute stream position of the next 8-byte id and offset entry. It starts 8 bytes past
		 * the section header and grows by 8 per entry.
		 */
		long sectionPosition = 0;
		/**
		 * Bytes of value data queued in the current section, measured from the start of the data
		 * area. closeSection later shifts the writers to absolute positions.
		 */
		long bytesWritten = 0;
		PropertySetHeader setEntry  = null;
		PropertySetHeader previousSetEntry  = null;
		PropertySetHeader parentSetEntry  = null;
		GuidRecord dictionaryEntry = null;
		FormatIdSection dataEntry = null;
		FormatIdPair guidEntry = null;		
		CodePageProperty2 sectionHeader = null;
		/**
		 * Entry records whose offset field needs the entry-table length added in closeSection.
		 */
		ArrayList sectionRecords;
		/**
		 * Value writers whose position field needs sectionPosition added in closeSection.
		 */
		ArrayList sectionWriters;
		/**
		 * Highest dictionary id seen in the section. New named properties are numbered from one
		 * above it.
		 */
		private int maxPropertyId;
		/**
		 * True when the name dictionary is being rebuilt for added names. Strings are then
		 * rewritten as type 31 text instead of being copied.
		 */
		private boolean multiValued;
		/**
		 * Set after an array or vector header, so that the element callbacks that follow do not
		 * add entry records of their own. It is reset when the property ends.
		 */
		private boolean suppressOutput = false;
		private LengthFixup lengthFixup = null;
		boolean inGuidSection = false;
		private int codepage;
		/**
		 * Count entry of the name dictionary. It is incremented whenever
		 * writeNamedStringProperties appends a name.
		 */
		private CountList namesEntry = null;
		/**
		 * Raw entry id of the current property, as read from its record.
		 */
		private int propertyKey = 0;
		/**
		 * Id mapped through the name table. Its bit groups select the category (0x00100000,
		 * 0x00200000, 0x00400000) and the value type (0x000F0000).
		 */
		private int propertyId = 0;
		/**
		 * Set when the current property must be dropped or has already been replaced. A value
		 * callback that sees it writes nothing.
		 */
		private boolean scrubbed = false;
		private boolean valueWritten = false;
		/**
		 * True when a text value holds only spaces, NULs or replacement characters. Some has-flags
		 * are then not raised.
		 */
		private boolean emptyValue = false;
		
		private ScrubOption propertySet = null;
		private String propertyName = null;
		private boolean isDuration = false;
		/**
		 * Buffers list items for the document-summary list property; see ListPropertyBuffer.
		 */
		private ListPropertyBuffer idTracker = new ListPropertyBuffer(); 
		FileFormat pictureFormat = null;
		boolean isWmf = false;
		/**
		 * Shared 512-char buffer that hasNonBlankChars and writeTextChars reuse to stream text in
		 * chunks.
		 */
		private CharBuffer charBuffer = CharBuffer.allocate(512);
		
		private PropertyWriter()
		{
		}
		
		/**
		 * Maps the value-type bits of an id to a label used in error messages. Example: 131072 is
		 * 0x00020000 and gives "Integer", while 0 and any unlisted value give "undefined".
		 */
		private String  typeName(int type)
		{
			String name = "undefined";
			switch(type)
			{
				case 0:
					break;
				case 65536:
					name = "Text or String";
					break;
				case 131072:
					name = "Integer";
					break;
				case 196608:
					name = "Float or Double";
					break;
				case 262144:
					name = "Boolean";
					break;
				case 327680:
					name = "Image";
					break;
				case 393216:
					name = "Date";
					break;
				case 458752:
					name = "Duration";
					break;
				case 524288:
					name = "Text or String";
					break;
			}
			return name;
		}

		/**
		 * Always throws. The message is built from typeName of both numbers.
		 */
		private void  throwInvalidType(String optionName, int actual, int expected) throws IOException
		{
			throw new TransformException("Invalid data type ("+typeName(actual)+") provided for the " + optionName + " option, expected" + typeName(expected) +".");
		}
		/**
		 * Queues a replacement value for an option at entry id index. The type bits of extraId
		 * must be unset or match the option's type, otherwise an exception is thrown. Each case
		 * adds an entry record and then a writer whose byte size is added to bytesWritten: integer
		 * 8, boolean 6, float, date and duration 12, string as computed by writeStringProperty.
		 */
		private void writeProperty(SecureOptions.Properties.Property property, int index) throws IOException
		{
			String string;
			Duration duration;
			int typeBits = property.getExtraId() & 0x000F0000;
			switch (property.type)
			{
				case 1: // string
					if(typeBits == 0 || typeBits ==0x00010000 || typeBits == 0x00080000)
					{
						// A null option value is written as an empty string, not skipped.
						string = scrubContext.request.getOption(((SecureOptions.Properties.StringProperty)property).newValue);
						if(string == null)
							string = "";
						addPropertyRecord(index);	
						writeStringProperty(31, string);
					}
					else
						throwInvalidType(property.getName(),0x00080000 , typeBits);
					break;
				case 4: // integer
					if(typeBits == 0  || typeBits == 0x00020000)
					{
						addPropertyRecord(index);	
						TypeOffsetValue entry = new TypeOffsetValue();
						entry.stream = propertyStream;
						entry.position = bytesWritten;
						// The leading value is the type code stored in front of the 4-byte
						// integer.
						entry.value = 3;
						entry.secondValue = (int)scrubContext.request.getOption(((SecureOptions.Properties.IntegerProperty)property).newValue);
						addWriterWithSize(entry,8);
					}
					else
						throwInvalidType(property.getName(), 0x00020000, typeBits);
					break;
				case 6: // float
					if(typeBits == 0 || typeBits ==0x00030000)
					{
						addPropertyRecord(index);	
						TypeValueC entry = new TypeValueC();
						entry.stream = propertyStream;
						entry.position = bytesWritten;
						entry.value = 5;
						// The double is stored after the type code, which is why the entry takes
						// 12 bytes.
						entry.doubleValue = scrubContext.request.getOption(((SecureOptions.Properties.FloatProperty)property).newValue);
						addWriterWithSize(entry,12);
					}
					else
						throwInvalidType(property.getName(), 0x00030000, typeBits);
					break;
				case 5: // boolean
					if(typeBits == 0 || typeBits ==0x00040000)
					{
						addPropertyRecord(index);	
						IntShortRecord entry = new IntShortRecord();
						entry.stream = propertyStream;
						entry.offset = bytesWritten;
						// Booleans are stored as 0 or 0xFFFF after flags 0x0B. IntShortRecord
						// takes 6 bytes here, and this path adds no padding.
						entry.flags = 0x0B;
						if(scrubContext.request.getOption(((SecureOptions.Properties.BooleanProperty)property).newValue))
							entry.kind = (short)0xFFFF;
						else
							entry.kind = 0;
						addWriterWithSize(entry,6);
					}
					else
						throwInvalidType(property.getName(), 0x00040000, typeBits);
					break;
				case 3: // date
					if(typeBits == 0 || typeBits ==0x00060000)
					{
						addPropertyRecord(index);	
						Int64Property entry = new Int64Property();
						entry.stream = propertyStream;
						entry.start = bytesWritten;
						entry.flags = 64;
						Date date = scrubContext.request.getOption(((SecureOptions.Properties.DateProperty)property).newValue);
						long value = 0;
						if(date != null)
							value = date.getTime();
						// Adds a fixed millisecond offset and scales by 10000;
						// onValue(Int64Property) reverses both steps. Example: a null date gives
						// 0, which becomes 116444736000000000.
						entry.value = (value + 11644473600000L)*10000;
						addWriterWithSize(entry,12);
					}
					else
						throwInvalidType(property.getName(), 0x00060000, typeBits);
					break;
				case 2: // duration
					if(typeBits == 0 || typeBits ==0x00070000)
					{
						addPropertyRecord(index);	
						Int64Property entry = new Int64Property();
						entry.stream = propertyStream;
						entry.start = bytesWritten;
						entry.flags = 64;
						long value = 0;
						duration = scrubContext.request.getOption(((SecureOptions.Properties.DurationProperty)property).newValue);
						if(duration != null)
							value = duration.getDuration();
						// Duration milliseconds are scaled by 10000. Example: 1500 becomes
						// 15000000, and dividing by 10000 on read gives 1500 back.
						entry.value =value*10000;
						addWriterWithSize(entry,12);
					}
					else
						throwInvalidType(property.getName(), 0x00070000, typeBits);
					break;
				default:
					throw new TransformException("Unsupported data type provided for the " + property.getName() +" property");
			}
			// Tells the blob and prefixed-string callbacks that a replacement was written, so they
			// skip the empty placeholder.
			valueWritten = true;
		}
		/**
		 * Sets propertyName and propertySet from the mapped id bits, then, when scrubbing, chooses
		 * whether the property is dropped or replaced. An option matched by extraId takes
		 * priority. Its Default resolves to defaultAction, and Inherit falls back to the category
		 * actions. A replacement is written right away under the current propertyKey.
		 */
		private void classifyProperty() throws IOException
		{
			
			propertyName = names.currentName();
			// Summary bit 0x00100000 wins. Otherwise a property with no set yet, or with bit
			// 0x00200000, is treated as statistic.
			if(( propertyId & 0x00100000) == 0x00100000)
			{
				if(scrubContext != null && !emptyValue)
					scrubContext.hasSummaryProperties = true;
				propertySet = SecureOptions.SummaryProperties;
			}
			else if(propertySet == null || ( propertyId & 0x00200000) == 0x00200000)
			{
				if(scrubContext != null)
					scrubContext.hasStatisticProperties = true;
				propertySet = SecureOptions.StatisticProperties;
			}
			// The user-name bit is checked on its own, so a property can also carry a summary or
			// statistic category.
			if(( propertyId & 0x00400000) == 0x00400000)
			{
				if(scrubContext != null && !emptyValue)
				scrubContext.hasUserNames = true;
			}
		
			// check for scrubbing	
			if(scrubContext != null)
			{
				// Without a matching option, defaultAction decides, including Inherit.
				EnumOptionValue action = defaultAction;
				SecureOptions.Properties.Property property = null;
				// do the explicit flags have this property?
				if(properties != null)
				{	
					// Linear match on extraId; only the first matching option is used.
					for(int i=0; i<properties.length; i++)
					{
						if(properties[i] != null && properties[i].getExtraId() == propertyId)
						{
							action = scrubContext.request.getOption(properties[i].action);
							if(action == SecureOptions.Properties.Action.Default)
								action = defaultAction;
							if(action != SecureOptions.Properties.Action.Inherit)
								property = properties[i];
							// The option is consumed even when its action is Inherit, so it is not
							// added again later as a missing property.
							properties[i] = null;
							break;
						}
					}
					// Replace writes the new value now and sets scrubbed, so the original value
					// callback writes nothing.
					if(property != null && action != null)
					{
						if(action == SecureOptions.Properties.Action.Replace ||
							action == SecureOptions.Properties.Action.AddOrReplace)
						{
							scrubbed = true;	
							writeProperty(property, propertyKey);
						}	
						else if(action == SecureOptions.Properties.Action.Scrub)
							scrubbed = true;
					}
				}
				// Reached only without an explicit option or scrub decision. Several category
				// checks may each set scrubbed for the same property.
				if(property == null && !scrubbed)
				{	
					if(action == SecureOptions.Properties.Action.Inherit)
					{
						// User names and summary properties set their scrubbed flags only for
						// non-empty values; statistics set theirs regardless.
						if(( propertyId & 0x00400000) == 0x00400000)
							if (scrubContext.actionUserNames == ScrubOption.Action.SCRUB)
							{
								scrubbed = true;
								if(!emptyValue)
									scrubContext.scrubbedUserNames = true;
							}	
						
						if(( propertyId & 0x00100000) == 0x00100000)
						{
							if (scrubContext.actionSummaryProperties == ScrubOption.Action.SCRUB)
							{
								scrubbed = true;
								if(!emptyValue)
									scrubContext.scrubbedSummaryProperties = true;
							}	
						}
						if(propertySet == null || ( propertyId & 0x00200000) == 0x00200000)
						{
							if (scrubContext.actionStatisticProperties == ScrubOption.Action.SCRUB)
							{
								scrubbed = true;	
								scrubContext.scrubbedStatisticProperties = true;
							}
						}	
					}	
					else if(action == SecureOptions.Properties.Action.Scrub)
						scrubbed = true;
				}
			}
		}	
		/**
		 * Start of a property set. When rewriting, the header is cloned and queued, and a
		 * LengthFixup is queued right after it.
		 */
		@Override
		public void onValue(int index, PropertySetHeader e) throws IOException 
		{
			if(!passThrough)
			{
				// Every section writer created until the end of this set targets this stream.
				propertyStream = (WritableStream)e.stream;
				setEntry = (PropertySetHeader)e.clone();
				scrubContext.addWriter(setEntry);
				// The fixup writes nothing unless the last section ends past the stream's current
				// size.
				lengthFixup = new LengthFixup((DocfileStorageStream)propertyStream);
				scrubContext.addWriter(lengthFixup);
			}	
		}

		/**
		 * After the last section, the end offset is its start plus its total size, which
		 * closeSection stored in type. Example: start 0x30 and size 0x100 give an end of 0x130. A
		 * 0x200-byte stream then gets 0xD0 zero bytes from 0x130, and a 0x100-byte stream gets a
		 * pending length of 0x130.
		 */
		@Override
		public void onEndPropertySetHeader(int index) throws IOException
		{
			if(!passThrough && sectionHeader != null)
			{
				// if the stream is longer than the sections, zero fill the rest of the stream.
				long end = sectionHeader.startPosition + sectionHeader.type;
				long length = propertyStream.getSize();
				if(end < length)
				{
					ZeroFillData entry = new ZeroFillData(propertyStream, end, length - end); 
					scrubContext.addWriter(entry);	
				}
				else  if(end > length)
				{
					// Growth is possible only through LengthFixup; without one the set is
					// rejected.
					if(lengthFixup != null)
						lengthFixup.setPendingLength(end);
					else
						throw new TransformException("Docfile Property stream expansion not supported.");
				}
			}
			// Both are cleared even in pass-through mode so that nothing leaks into the next set.
			lengthFixup = null; 	
			propertyStream = null;	
		}
		/**
		 * First section of a summary-information set. Names come from SummaryInformationNames, and
		 * the section header starts at 0x30.
		 */
		@Override
		public void onValue(int index, GuidRecord e) throws IOException 
		{
			names = new SummaryInformationNames();	
			if(!passThrough)
			{	
				previousSetEntry = setEntry;
				
				dictionaryEntry = (GuidRecord)e.clone();
				scrubContext.addWriter(dictionaryEntry);
				// Offset at which the single section starts within the rewritten set.
				dictionaryEntry.target = 0x30;
				currentOffset = 0x30;
			}	
		}

		// add or replace the requested predefined properties of the given set that were not found in the section
		private void writeMatchingReplacements(int setType) throws IOException
		{
			// Only options still non-null reach here, meaning their property was not present in
			// the section. The entry id is the low 16 bits of extraId. Example: extraId 0x01010002
			// with setType 0x01000000 writes a string at entry id 2.
			if(scrubContext != null && !passThrough && properties != null)
			{
				for(int i=0; i<properties.length; i++)
				{
					if(properties[i] != null)
					{
						int extraId = properties[i].getExtraId();
						if((extraId & 0x0F000000) == setType &&
							scrubContext.request.getOption(properties[i].action) == SecureOptions.Properties.Action.AddOrReplace)
						{
							writeProperty(properties[i], extraId & 0xFFFF);
							properties[i] = null;
						}
					}
				}
			}
		}

		/**
		 * Moves bytesWritten up to the next boundary without writing any bytes. Callers pass 4.
		 * Example: 10 becomes 12 and 12 stays 12.
		 */
		private void alignTo(int alignment)
		{
			
			long  remainder = bytesWritten % alignment;
			if(remainder != 0)
				bytesWritten += ( 4 - (bytesWritten % alignment));
		}
		/**
		 * Finishes the section once all entries are known. lengthWithEntries is the entry-table
		 * size, so length receives the entry count and type the total size: table, plus 8 header
		 * bytes, plus aligned data. Example: start 0x30 with three entries gives sectionPosition
		 * 0x50, a table of 24 bytes and count 3; with 40 data bytes the size is 72.
		 */
		private void closeSection() throws TransformException
		{
			
			if(sectionHeader != null)
			{
				long lengthWithEntries = sectionPosition - (sectionHeader.startPosition + 8);
				alignTo(4);
				sectionHeader.length = (int)(lengthWithEntries/8);
				sectionHeader.type = (int)(lengthWithEntries +8 + bytesWritten);
				if(sectionRecords != null)
				{
					TypedRecord recordEntry;
					Iterator recordWriters = sectionRecords.iterator();
					while(recordWriters.hasNext())
					{
						recordEntry = (TypedRecord)recordWriters.next();
						// Entry offsets are relative to the section start, so the header and table
						// size is added. Data at bytesWritten 0 becomes offset 32 in the example
						// above.
						recordEntry.size +=(lengthWithEntries +8); 
					}
				}
				if(sectionWriters != null)
				{
					Iterator writers = sectionWriters.iterator();
					Object entry;
					while(writers.hasNext())
					{
						entry = writers.next();
						// Data writers switch from data-relative to absolute positions by adding
						// sectionPosition, which is now the end of the entry table. Every writer
						// type queued into sectionWriters must be listed here, or closing the
						// section throws.
						if( entry instanceof ByteRangeCopy)
							((ByteRangeCopy)entry).targetPosition+=sectionPosition; 
						else if( entry instanceof StringPropertyWriter)
							((StringPropertyWriter)entry).targetPosition+=sectionPosition; 
						else if( entry instanceof PaddingWriter)
							((PaddingWriter)entry).targetPosition+=sectionPosition; 

						else if(entry instanceof IntShortProperty)
							((IntShortProperty)entry).position+=sectionPosition;
						else if(entry instanceof CountList)
							((CountList)entry).position+=sectionPosition;
						else if(entry instanceof TypeOffsetValue)
							((TypeOffsetValue)entry).position+=sectionPosition;
						else if(entry instanceof TypeValueB)
							((TypeValueB)entry).position+=sectionPosition;
						else if(entry instanceof TypeValueC)
							((TypeValueC)entry).position+=sectionPosition;
						else if(entry instanceof IntShortRecord)
							((IntShortRecord)entry).offset+=sectionPosition;
						else if(entry instanceof Int64Property)
							((Int64Property)entry).start+=sectionPosition;
						else if(entry instanceof FlagPropertyValue)
							((FlagPropertyValue)entry).startPosition+=sectionPosition;
						else if(entry instanceof IntUnsignedShortRecord)
							((IntUnsignedShortRecord)entry).offset+=sectionPosition;
						else if(entry instanceof TypeValueF)
							((TypeValueF)entry).position+=sectionPosition;
						else if(entry instanceof LongValueProperty)
							((LongValueProperty)entry).position+=sectionPosition;
						else if(entry instanceof IntLongRecord)
							((IntLongRecord)entry).position+=sectionPosition;
						else
							throw  new TransformException("Unexpected docfile property type.");

					}
				}
			}
			// The lists are dropped; the next section header or the custom-section setup creates
			// new ones.
			sectionRecords = null;
			sectionWriters = null;
		}
		/**
		 * Adds summary-set options that the section lacked before the section's size is fixed.
		 */
		@Override
		public void onEndGuidRecord(int index) throws IOException
		{
			if(!passThrough)
			{
				writeMatchingReplacements(0x01000000);
				closeSection();				
			}
		}

		/**
		 * Document-summary section. Its header goes at 0x44 when the set holds two sections,
		 * because the set header has two id and offset pairs, and at 0x30 otherwise.
		 */
		@Override
		public void onValue(int index, FormatIdSection e) throws IOException 
		{	
			names = new DocumentSummaryNames();
			if(!passThrough)
			{
				parentSetEntry = setEntry;
				dataEntry = (FormatIdSection)e.clone();
				scrubContext.addWriter(dataEntry);
				// A set that already has two sections keeps its second one; onValue(FormatIdPair)
				// handles it later.
				if(parentSetEntry.size == 2)
					dataEntry.count = 0x44;
				else if(parentSetEntry.size == 1 && hasCustomIds) // create second section
				{
					// Custom named options need a second section. The set count becomes 2 and a
					// new pair entry is queued at 0x30 with the fixed identifier bytes below.
					parentSetEntry.size = 2;
					guidEntry = new FormatIdPair();		
					scrubContext.addWriter(guidEntry);	
					guidEntry.stream = propertyStream;
					guidEntry.startPosition = 0x30;
					dataEntry.count = 0x44;
					guidEntry.header = new int[] { 5,0xD5,0xCD,0xD5,0x9C,0x2E,0x1B,0x10,0x93,0x97,0x08,0x00,0x2B,0x2C,0xF9,0xAE};
				}
				else		
					dataEntry.count = 0x30;
				currentOffset = dataEntry.count;
			}
		}		
		/**
		 * Adds document-summary options the section lacked and closes it. When a second section
		 * pair was created, it then builds that section right after the first: it records the
		 * section's offset in the pair, then queues a header, a name dictionary and the new named
		 * values.
		 */
		@Override
		public void onEndFormatIdSection(int index) throws IOException 
		{	
			if(!passThrough)
			{
				writeMatchingReplacements(0x02000000);
				closeSection();
				if(guidEntry != null)
				{
					// The first section's end is the second section's start.
					guidEntry.count =  (int)(sectionHeader.startPosition+sectionHeader.type);
					
					// start the guid section
					sectionHeader = new CodePageProperty2();
					scrubContext.addWriter(sectionHeader);
					sectionHeader.stream = propertyStream;					
					sectionHeader.startPosition = guidEntry.count;
					sectionPosition = sectionHeader.startPosition+8;
					bytesWritten = 0;
					sectionRecords = new ArrayList();
					sectionWriters = new ArrayList();
					// A null namesEntry makes writeNamedStringProperties create the dictionary
					// entry itself.
					namesEntry = null;
					
					writeNamedStringProperties();					
					writeNewNamedProperties();
					closeSection();				
				}				
			}
		}	
		
		/**
		 * Existing second section. Its start is recomputed from the end of the first section,
		 * because rewriting may have changed the first section's size.
		 */
		@Override
		public void onValue(int index, FormatIdPair e) throws IOException 
		{
			names = new GeneralPropertyNames();
			inGuidSection = true;
			if(!passThrough)
			{
				guidEntry = (FormatIdPair)e.clone();
				scrubContext.addWriter(guidEntry);
				if(sectionHeader != null)
					guidEntry.count =  (int)(sectionHeader.startPosition+sectionHeader.type);
				currentOffset = guidEntry.count;
			}	
		}		
		/**
		 * Named options not found in the section are appended before it closes.
		 */
		@Override
		public void onEndFormatIdPair(int index) throws IOException
		{
			if(!passThrough)
			{		
				writeNewNamedProperties();
				
				closeSection();
			}
			inGuidSection = false;
		}
		

		
		/**
		 * Section header: resets all per-section counters and lists and queues a clone of the
		 * header at currentOffset. reviewIds is cleared even in pass-through mode, because
		 * classification also drives extraction.
		 */
		@Override
		public void onValue(int index, CodePageProperty2  e) throws IOException 
		{	
			if(!passThrough)
			{
				sectionHeader = (CodePageProperty2)e.clone();
				scrubContext.addWriter(sectionHeader);
				sectionHeader.startPosition  = currentOffset;
				sectionIndex = 0;
				sectionPosition = currentOffset+8;
				bytesWritten = 0;
				multiValued = false;
				// Ids 0 and 1 are taken by the dictionary and the code page, so new ids start at 2
				// at the earliest.
				maxPropertyId = 1;
				namesEntry  = null;
				sectionRecords = new ArrayList();
				sectionWriters = new ArrayList();
			}
			reviewIds.clearIds();
		}

		@Override
		public void onEndCodePageProperty2(int index) throws IOException
		{
			
		}
		/**
		 * Appends an 8-byte id and offset entry. It first pads the data to a 4-byte boundary with
		 * real zero bytes, so the offset always points at an aligned value. Example: bytesWritten
		 * 13 gets 3 pad bytes and the entry records 16. It does nothing while suppressOutput is
		 * set.
		 */
		private void addPropertyRecord(int code)
		{
			if(!suppressOutput)
			{
				
				if( (bytesWritten % 4 ) == 3)
				{
					PaddingWriter entry = new PaddingWriter(propertyStream,bytesWritten, 1);
					sectionWriters.add(entry);
					scrubContext.addWriter(entry);							
					bytesWritten += 1;
				}
				else if( (bytesWritten % 4 ) == 2)
				{
					PaddingWriter entry = new PaddingWriter(propertyStream,bytesWritten, 2);
					sectionWriters.add(entry);
					scrubContext.addWriter(entry);							
					bytesWritten += 2;
				}
				else if( (bytesWritten % 4 ) == 1)
				{
					PaddingWriter entry = new PaddingWriter(propertyStream,bytesWritten, 3);
					sectionWriters.add(entry);
					scrubContext.addWriter(entry);							
					bytesWritten += 3;
				}
				TypedRecord record = new TypedRecord();		
				record.count = code;
				// Offset relative to the data area; closeSection adds the header and table size.
				record.size = (int)bytesWritten;
				record.stream = propertyStream;
				record.position = sectionPosition;
				sectionRecords.add(record);
				scrubContext.addWriter(record);							
				sectionPosition +=8; 
			}
		}
		/**
		 * Same as addPropertyRecord without padding. The child-count path uses it, so its data is
		 * not realigned.
		 */
		private void addRecordNoPadding(int code)
		{
			if(!suppressOutput)
			{
				TypedRecord record = new TypedRecord();		
				record.count = code;
				record.size = (int)bytesWritten;
				record.stream = propertyStream;
				record.position = sectionPosition;
				sectionRecords.add(record);
				scrubContext.addWriter(record);							
				sectionPosition +=8; 
			}
		}
		
		/**
		 * ByteRangeCopy reads the source bytes when it is constructed. Copies therefore capture
		 * the original content before any queued writer overwrites the same stream.
		 */
		private void copyFromStream(long start, long length) throws IOException
		{
			ByteRangeCopy entry = new ByteRangeCopy(propertyStream, start, bytesWritten, (int)length);
			scrubContext.addWriter(entry);
			sectionWriters.add(entry);
			bytesWritten += length;
		}
		/**
		 * Size is an 8-byte type and length header plus (length+1)*2 bytes of UTF-16 with
		 * terminator, plus 2 more bytes when the length is even, which keeps the total a multiple
		 * of 4. Example: "ab" needs 8+6+2 = 16 and "abc" needs 8+8 = 16.
		 */
		private void writeStringProperty(int code, String string )  
		{
			StringPropertyWriter entry = new StringPropertyWriter(propertyStream,bytesWritten, code, string);
			scrubContext.addWriter(entry);			
			sectionWriters.add(entry);
			bytesWritten += 8 + ((string.length()+1) *2);
			if( (string.length() & 1) == 0)
				bytesWritten +=2;
		}
		/**
		 * The caller must pass the exact byte size the writer emits, since the next value is
		 * placed right after it.
		 */
		private void addWriterWithSize(DataWriter writer, long length)  
		{
			scrubContext.addWriter(writer);			
			sectionWriters.add(writer);
			bytesWritten += length;
		}		
		/**
		 * Start of the name dictionary: entry id 0.
		 */
		@Override
		public void onValue(int index, ZeroTerminatedRecord  e) throws IOException 
		{
			if(sectionHeader != null)
				addPropertyRecord(0);
		}
	
		/**
		 * After the dictionary, new names are appended. When the dictionary is being rebuilt, a
		 * code-page entry with id 1 and value 1200 is added as well.
		 */
		@Override
		public void onEndZeroTerminatedRecord(int index) throws IOException 
		{
			if(hasCustomIds && inGuidSection)
			{
				writeNamedStringProperties();
				if(multiValued)
				{
					addPropertyRecord(1);	
					IntShortProperty entry = new IntShortProperty();
					entry.stream = propertyStream; 
					entry.position = bytesWritten;
					entry.flags = 2;
					entry.type= 1200;
					addWriterWithSize(entry,6);
				}
			}
		}

		/**
		 * Code-page dictionary record: reported for extraction and, when rewriting, opened as
		 * entry 0 with the code page remembered for the end callback.
		 */
		@Override
		public void onValue(int index, DictionaryProperty  e) throws IOException 
		{
			if(extractContext != null)
			{
				extractContext.startCodepageProperty(e.codePageId, e.codePage.getInstance().toString(), propertySet, null);
				extractContext.endCodepageProperty();
			}
			if(sectionHeader != null)
			{
				addPropertyRecord(0); 
				codepage = e.codePageId;
			}
		}	
		
		/**
		 * Closes the dictionary: appends any new names, then writes entry 1 with the remembered
		 * code page, or 1200 when strings are being rewritten as text.
		 */
		@Override
		public void onEndDictionaryProperty(int index) throws IOException 
		{
			if(sectionHeader != null)
			{
				if(hasCustomIds && inGuidSection)
					writeNamedStringProperties();
				addPropertyRecord(1);	
				IntShortProperty entry = new IntShortProperty();
				entry.stream = propertyStream; 
				entry.position = bytesWritten;
				entry.flags = 2;
				if(multiValued)
					entry.type= 1200;
				else 
					entry.type= (short)codepage;
				addWriterWithSize(entry,6);
			}
		}	
		/**
		 * Sizes the name table for the dictionary entries that follow. In the custom section, with
		 * custom ids requested, it switches to rebuilding the names as text strings.
		 */
		@Override
		public void onValue(int index, CountEntry  e) throws IOException 
		{
			if(names != null)
				names.allocate(e.value);
			
			if(sectionHeader != null)
			{
				if(hasCustomIds && inGuidSection)
					multiValued = true;
				// A new count writer is queued so that writeNamedStringProperties can raise the
				// count when it appends names.
				namesEntry = new CountList();
				namesEntry.value = e.value;
				namesEntry.stream = propertyStream;
				namesEntry.position = bytesWritten ;
				addWriterWithSize(namesEntry,4);
			}
		}
		@Override
		public void onEndCountEntry(int index) throws IOException
		{
		}

		/**
		 * Same as the count entry above, except that multiValued is not switched on.
		 */
		@Override
		public void onValue(int index, CountList  e) throws IOException 
		{
			if(names != null)
				names.allocate(e.value);
			
			if(sectionHeader != null)
			{
				namesEntry = new CountList();
				namesEntry.value = e.value;
				namesEntry.stream = propertyStream;
				namesEntry.position = bytesWritten ;
				addWriterWithSize(namesEntry,4);
			}
		}
		
		@Override
		public void onEndCountList(int index) throws IOException
		{
		}

		/**
		 * One dictionary name: it is added to the name table and to the review ids. When
		 * rebuilding, it is rewritten as an aligned text string with the same id; otherwise its
		 * original count+8 bytes are copied.
		 */
		@Override
		public void onValue(int index, VectorProperty  e) throws IOException 
		{	
			if(names != null)
				names.addEntry(e.type,e.vectorValue);
			if(sectionHeader != null )
			{	
				if(multiValued)
				{
					
					alignTo(4);
					writeStringProperty(e.type, e.vectorValue.toString());
				}
				else
				{
					copyFromStream(e.position,e.count+8);
				}
				if(maxPropertyId < e.type)
					maxPropertyId = e.type;
			}
		}
		
		/**
		 * Same as a vector name, but always copied verbatim: 8 header bytes plus two bytes per
		 * character.
		 */
		@Override
		public void onValue(int index, SizedStringProperty e) throws IOException 
		{			
			if(names != null)
			{
				names.addEntry(e.type,e.text);
			}
			if(sectionHeader != null )
			{
				alignTo(4);
				copyFromStream(e.start,8+(e.length*2));
				if(maxPropertyId < e.type)
					maxPropertyId = e.type;
			}
		}
		
		/**
		 * Start of each property. names must already be set by a section callback. The mapped id
		 * determines categories and value type, and duration is detected when all three bits of
		 * 0x00070000 are set.
		 */
		@Override
		public void onValue(int index, TypedRecord e) throws IOException 
		{
			propertyKey = e.count;
			propertyId = names.mapPropertyId(propertyKey);
			if( (propertyId & 0x00070000) == 0x00070000)
				isDuration = true;
		}
		/**
		 * Resets the per-property flags, so a scrub decision never carries over to the next
		 * property.
		 */
		@Override
		public void onEndTypedRecord(int index) throws IOException
		{
			propertySet = null;
			propertyName = null;
			isDuration = false;
			scrubbed = false;
			valueWritten = false;
			emptyValue = false;
			suppressOutput = false;
		}
		/**
		 * Locale property: reported, then copied as an 8-byte entry under its own id.
		 */
		@Override
		public void onValue(int index, PropertyRecord  e) throws IOException 
		{	
			if(extractContext != null)
			{
				extractContext.startLocaleProperty(e.kind, LocaleMap.INSTANCE.map(e.kind), propertySet, null);
				extractContext.endLocaleProperty();
			}
			
			if(sectionHeader != null )
			{	
				addPropertyRecord(e.intValue);
				copyFromStream(e.offset,8);
			}
		}
		
		/**
		 * Code-page property: reported, then copied as an 8-byte entry under its flags value as
		 * id.
		 */
		@Override
		public void onValue(int index, CodePageProperty  e) throws IOException 
		{	
			if(extractContext != null)
			{
				extractContext.startCodepageProperty(e.codePage, e.charMaps.getInstance().toString(), propertySet, null);
				extractContext.endCodepageProperty();
			}
			
			if(sectionHeader != null)
			{	
				addPropertyRecord(e.flags);
				copyFromStream(e.offset,8);
			}

		}
		
		/**
		 * names.setId classifies the property and may queue a replacement or set scrubbed. It must
		 * run before the scrubbed check below, which every value callback relies on.
		 */
		@Override
		public void onValue(int index, IntShortProperty  e) throws IOException 
		{
			if(names != null)
				names.setId(propertyKey);
			writeIntegerProperty(e.type);
			if( sectionHeader != null)
			{
				// A scrubbed property writes neither an entry nor a value, which removes it from
				// the section.
				if( scrubbed)
					return;
					
				addPropertyRecord(propertyKey);	
				IntShortProperty copy = new IntShortProperty();
				copy.stream = propertyStream; 
				copy.position = bytesWritten;
				copy.flags = e.flags;
				copy.type= e.type;
				addWriterWithSize(copy,6);
			}
		}
		
		/**
		 * Integer value. Besides being reported, it is passed to the list buffer, which emits
		 * buffered list items when this is the list-count property.
		 */
		@Override
		public void onValue(int index, TypeOffsetValue  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			writeIntegerProperty(e.secondValue);
			idTracker.writeList(e.secondValue);
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;
		
				addPropertyRecord(propertyKey);	
				TypeOffsetValue copy = new TypeOffsetValue();
				copy.stream = propertyStream; 
				copy.position = bytesWritten;
				copy.value = e.value;
				copy.secondValue = e.secondValue;			
				addWriterWithSize(copy,8);
			}
		}

		/**
		 * Float value: reported when the property has a name, and otherwise copied as an 8-byte
		 * entry unless scrubbed.
		 */
		@Override
		public void onValue(int index, TypeValueB  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
			if(extractContext != null && propertyName != null)
			{	
				extractContext.startFloatProperty(propertyId,propertyName, e.floatValue, propertySet, null);		
				extractContext.endFloatProperty();
			}
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;
					
				addPropertyRecord(propertyKey);	
				TypeValueB copy = new TypeValueB();
				copy.stream = propertyStream; 
				copy.position = bytesWritten;
				copy.value = e.value;
				copy.floatValue = e.floatValue;
				addWriterWithSize(copy,8);
			}
		}
		
		/**
		 * Double value: same as the float case, but 12 bytes.
		 */
		@Override
		public void onValue(int index, TypeValueC  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
			if(extractContext != null && propertyName != null)
			{	
				extractContext.startFloatProperty(propertyId,propertyName, e.doubleValue, propertySet, null);		
				extractContext.endFloatProperty();
			}
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;
					
				addPropertyRecord(propertyKey);	
				TypeValueC copy = new TypeValueC();
				copy.stream = propertyStream; 
				copy.position = bytesWritten;
				copy.value = e.value;
				copy.doubleValue = e.doubleValue;
				addWriterWithSize(copy,12);
			}
		}
		
		/**
		 * Boolean value: reported as false only when kind is 0. The copy takes 6 bytes and 2
		 * explicit zero bytes follow to keep the data 4-byte aligned.
		 */
		@Override
		public void onValue(int index, IntShortRecord  e) throws IOException 
		{
			if(names != null)
				names.setId(propertyKey);
			if(extractContext != null && propertyName != null)
			{	
				if(e.kind == 0)
					extractContext.startBooleanProperty(propertyId,propertyName, false, propertySet, null);
				else
					extractContext.startBooleanProperty(propertyId,propertyName, true, propertySet, null);
					
				extractContext.endBooleanProperty();
			}
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;	
				
				addPropertyRecord(propertyKey);
				IntShortRecord copy = new IntShortRecord();
				copy.stream = propertyStream; 
				copy.offset = bytesWritten;
				copy.flags = e.flags;
				copy.kind = e.kind;			
				addWriterWithSize(copy,6);
				PaddingWriter entry = new PaddingWriter(propertyStream,bytesWritten, 2);
				sectionWriters.add(entry);
				scrubContext.addWriter(entry);							
				bytesWritten += 2;
			}
		}
		
		/**
		 * Date or duration stored as a 64-bit count. Dividing by 10000 gives milliseconds; a date
		 * also subtracts the same offset that writeProperty adds. Example: 116444736000000000
		 * becomes a Date of 0.
		 */
		@Override
		public void onValue(int index, Int64Property  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);	
			if(extractContext != null && propertyName != null)
			{	
				long value = e.value / 10000;
				if(isDuration)
				{
					extractContext.startDurationProperty(propertyId,propertyName, new Duration(value), propertySet, null);
					extractContext.endDurationProperty();
				}
				else
				{
					extractContext.startDateProperty(propertyId,propertyName, new Date(value - 11644473600000L), propertySet, null);		
					extractContext.endDateProperty();
				}
			}
			if( sectionHeader != null )
			{
				if( scrubbed)
					return;
					
				addPropertyRecord(propertyKey);
				Int64Property copy = new Int64Property();
				copy.stream = propertyStream; 
				copy.start = bytesWritten;
				copy.flags = e.flags;
				copy.value = e.value;
				addWriterWithSize(copy,12);
			}
		}
		
		/**
		 * In the custom section, the review GUID property is reported as a string when its byte
		 * count is 78, read as 32 two-byte characters starting 10 bytes into the record. Other
		 * pair records are reported only as data properties, and all of them are copied with
		 * count+8 bytes.
		 */
		@Override
		public void onValue(int index, PairRecord  e) throws IOException 
		{
			if(names != null)
				names.setId(propertyKey);
			
			if(names.getClass() == GeneralPropertyNames.class && reviewIds.isGuidId(names.currentId()) )
			{
				if(extractContext != null && propertyName != null)
				{	
					
					if(e.count == 78)
					{	
						EncodedString value = new EncodedString(e.stream, e.position+10, 32,2, CharMaps.UNICODE_UTF16);
						extractContext.startStringProperty(propertyId, propertyName, value.toString(), propertySet, null);
						extractContext.endStringProperty();
					}
				}
			}
			else
			{
				
				if(extractContext != null && propertyName != null )
				{		
					extractContext.startDataProperty(propertyId,propertyName, propertySet, null);
					extractContext.endDataProperty();
				}
			}	
			if( sectionHeader != null )
			{
				if( scrubbed)
					return;
				
				addPropertyRecord(propertyKey);
				copyFromStream(e.position,e.count+8);
			}
		}

		/**
		 * Sized binary property: reported as data, and its closing element comes from
		 * onEndSizedProperty. Picture state is reset here so that the format records that follow
		 * set it afresh.
		 */
		@Override
		public void onValue(int index, SizedProperty  e) throws IOException 
		{
			
			if(names != null)
				names.setId(propertyKey);
			if(extractContext != null && propertyName != null)
				extractContext.startDataProperty(propertyId,propertyName, propertySet, null);	
				
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position,e.length+8);
			}
			pictureFormat  = null;
			isWmf = false;
		}
		
		@Override
		public void onEndSizedProperty(int index) throws IOException 
		{
			if(extractContext != null && propertyName != null)
				extractContext.endDataProperty();		
		}
		
		/**
		 * True as soon as a character other than a space, NUL or U+FFFD appears, reading chunk by
		 * chunk through the shared buffer. Null and all-blank strings give false.
		 */
		private boolean hasNonBlankChars(EncodedString string) throws IOException
		{
			if(string == null)
				return false;
			charBuffer.clear();
			boolean moreData = string.getFirstChars(charBuffer);
			charBuffer.flip();
			if(charBuffer.hasRemaining()) 
				do
				{		
					while(charBuffer.hasRemaining()) 	
					{
						char c =  charBuffer.get();
						if(c != ' ' && c != 0 && c!=0xFFFD)
							return true;
					}
					if(moreData)
					{
						charBuffer.clear();
						moreData = string.getNextChars(charBuffer);
						charBuffer.flip();
					}
				}
				while(charBuffer.hasRemaining());
			return false;
		}
		/**
		 * Text value. When a summary property is scrubbed and nothing was written in its place, an
		 * empty string is still written under the same id, so the entry stays present but empty.
		 * Otherwise the original is copied, or rewritten as type 31 text while the dictionary is
		 * being rebuilt.
		 */
		@Override
		public void onValue(int index, OptionalBlobProperty e) throws IOException 
		{	
			if(names != null)
			{
				emptyValue = !hasNonBlankChars(e.blobValue);
				names.setId(propertyKey);
			}
			
			writeTextProperty(e.blobValue);

			if(sectionHeader != null)
			{
				if(scrubbed)
				{
					if( !valueWritten && ( propertyId & 0x00100000) == 0x00100000)
					{
						addPropertyRecord(propertyKey);	
						if(multiValued)
							writeStringProperty(31, "");
						else
							writeStringProperty(e.type, "");
					}
				}
				else
				{
					addPropertyRecord(propertyKey);	
					if(multiValued)
						writeStringProperty(31, e.blobValue.toString());
					else
						copyFromStream(e.position,e.count+8);
				}
			}
		}
		
		/**
		 * Prefixed string: same choice as above. The copy spans 8 header bytes, two bytes per
		 * count unit and 2 more bytes when hasExtra is set.
		 */
		@Override
		public void onValue(int index, PrefixedStringRecord  e) throws IOException 
		{	
			if(names != null)
			{
				emptyValue = !hasNonBlankChars(e.text);
				names.setId(propertyKey);
			}
			
			
			writeTextProperty( e.text);
			

			if(sectionHeader != null)
			{
				if(scrubbed)
				{
					if( !valueWritten && ( propertyId & 0x00100000) == 0x00100000)
					{
						addPropertyRecord(propertyKey);	
						writeStringProperty(e.header, "");
					}
				}
				else
				{
					addPropertyRecord(propertyKey);	
					copyFromStream(e.offset,8+(e.byteCount*2) + (e.hasExtra?2:0));
				}
			}
		}
		
		/**
		 * Array of signed shorts: each item is reported as an integer. The copy covers 8 header
		 * bytes plus 2 bytes per item; suppressOutput then stops the element callbacks from adding
		 * entries.
		 */
		@Override
		public void onValue(int index, SignedShortArrayRecord  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
			
			for(int k=0; k< e.items.length;k++)
				writeIntegerProperty(e.items[k]);
		
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.offset, 8+(e.count*2));
			}
			suppressOutput = true;
		}
		
		/**
		 * 32-bit array: copied with 8 header bytes plus 4 per item.
		 */
		@Override
		public void onValue(int index, IntArrayProperty  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
				
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position, 8+(e.count*4));
			}
			suppressOutput = true;
		}

		/**
		 * Byte array: copied with 8 header bytes plus count bytes.
		 */
		@Override
		public void onValue(int index, ByteArrayProperty  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);	
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position, 8+e.count);
			}
			suppressOutput = true;
		}
		
		@Override
		public void onValue(int index, UnsignedShortArrayRecord  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
				
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.offset, (2*e.count)+8);
			}
			suppressOutput = true;
		}
		
		/**
		 * Copied with 8 header bytes plus 4 bytes per count.
		 */
		@Override
		public void onValue(int index, RepeatedRecord  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.start, (4*e.count)+8);
			}
			suppressOutput = true;
		}
		@Override
		public void onValue(int index, TypeCountValueAlt  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position, (4*e.count)+8);
			}
			suppressOutput = true;
		}

		/**
		 * 64-bit array: copied with 8 header bytes plus 8 per item.
		 */
		@Override
		public void onValue(int index, LongArrayRecord2  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.offset, (8*e.count)+8);
			}
			suppressOutput = true;
		}

		@Override
		public void onValue(int index, LongArrayRecord  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position, (8*e.count)+8);
			}
			suppressOutput = true;
		}	
		
		@Override
		public void onValue(int index, TypeCountSimple  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position, (8*e.secondValue)+8);
			}
			suppressOutput = true;
		}	
		
		@Override
		public void onValue(int index, ShortArrayRecord  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.offset, (2*e.count)+8);
			}
			suppressOutput = true;
		}
		/**
		 * Only the 8-byte header is copied here; the element callbacks copy the elements without
		 * adding entries.
		 */
		@Override
		public void onValue(int index, RepeatRecord  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position, 8);
			}
			suppressOutput = true;
		}
		
		/**
		 * Element record inside a vector: its value bytes plus the 4-byte length are copied with
		 * no entry of its own, and it is skipped when the property is scrubbed.
		 */
		@Override
		public void onValue(int index, CountPrefixedRecord  e) throws IOException 
		{
			if(names != null)
				names.setId(propertyKey);
			
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;
				copyFromStream(e.start, e.value+4);
			}
		}
		
		@Override
		public void onValue(int index, TypeCountValueAlt5  e) throws IOException 
		{
			if(names != null)
				names.setId(propertyKey);
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position, (e.count*8)+8);
			}
			suppressOutput = true;
		}

		
		/**
		 * Vector header: the list buffer is prepared with the element count, then the 8-byte
		 * header is copied.
		 */
		@Override
		public void onValue(int index, TypeCountAlt2  e) throws IOException 
		{
			if(names != null)
				names.setId(propertyKey);
			idTracker.startList(e.count);
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position, 8);
			}
			suppressOutput = true;
		}

		
		/**
		 * Vector element: buffered for list extraction and copied as count+4 bytes.
		 */
		@Override
		public void onValue(int index, SizedStringRecord  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			idTracker.addValue(e.value);
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;
				copyFromStream(e.position,e.count+4);		
			}
		}
		/**
		 * Same as the other vector header, with the element count taken from secondValue.
		 */
		@Override
		public void onValue(int index, TypeCountAlt3  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			idTracker.startList(e.secondValue);
			
			if( sectionHeader != null && !scrubbed)
			{
				addPropertyRecord(propertyKey);
				copyFromStream(e.position, 8);
			}
			suppressOutput = true;
		}

		/**
		 * Unicode element: buffered, then copied as 4 length bytes plus two per character, plus 2
		 * bytes when hasFlags is set.
		 */
		@Override
		public void onValue(int index, UnicodeStringProperty  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			
			idTracker.addValue(e.text);
			
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;
				copyFromStream(e.start, (e.charCount*2)+4+ (e.hasFlags?2:0) );

			}
		}
		
		/**
		 * Heading-pair header: the list position is reset, and the 8-byte header is added without
		 * alignment padding.
		 */
		@Override
		public void onValue(int index, ChildCountRecord  e) throws IOException 
		{
			if(names != null)
				names.setId(propertyKey);
			
			idTracker.resetCount();
			if( sectionHeader != null && !scrubbed)
			{
				addRecordNoPadding(propertyKey);
				copyFromStream(e.position, 8);
			
			}
			suppressOutput = true;
		}
		/**
		 * Buffered items are discarded once the heading-pair property ends.
		 */
		@Override
		public void onEndChildCountRecord(int index) throws IOException
		{
			idTracker.reset();
		}
		/**
		 * Element that supplies the list label, then copied as 8+count bytes.
		 */
		@Override
		public void onValue(int index, VectorPropertyValue  e) throws IOException 
		{
			if(names != null)
				names.setId(propertyKey);
			
			idTracker.setLabel(e.elements);
			
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;			
				copyFromStream(e.startPosition, 8+e.count);
			}
		}
		/**
		 * Flagged value copied in 5 bytes. No padding follows here; the next addPropertyRecord
		 * aligns the data.
		 */
		@Override
		public void onValue(int index, FlagPropertyValue  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			writeIntegerProperty(e.flags);
			if( sectionHeader != null )
			{	
				if( scrubbed)
					return;
					
				addPropertyRecord(propertyKey);
				FlagPropertyValue copy = new FlagPropertyValue();
				copy.stream = propertyStream; 
				copy.startPosition = bytesWritten;
				copy.type = e.type;
				copy.flags = e.flags;
				addWriterWithSize(copy,5);
			}
		}

		@Override
		public void onValue(int index, IntUnsignedShortRecord  e) throws IOException 
		{		
			if(names != null)
				names.setId(propertyKey);
			writeIntegerProperty(e.value);	
		
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;
					
				addPropertyRecord(propertyKey);	
				IntUnsignedShortRecord copy = new IntUnsignedShortRecord();
				copy.stream = propertyStream; 
				copy.offset= bytesWritten;
				copy.header = e.header;
				copy.value = e.value;
				addWriterWithSize(copy,6);
			}
		}
		
		@Override
		public void onValue(int index, TypeValueF  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			writeIntegerProperty(e.secondValue);	
		
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;
					
				addPropertyRecord(propertyKey);	
				TypeValueF copy = new TypeValueF();
				copy.stream = propertyStream; 
				copy.position = bytesWritten;
				copy.firstValue = e.firstValue;
				copy.secondValue = e.secondValue;
				addWriterWithSize(copy,8);
			}
		}
		
		
		/**
		 * 64-bit value: reported as an integer, then copied as 12 bytes.
		 */
		@Override
		public void onValue(int index, LongValueProperty  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			writeIntegerProperty(e.longValue);
		
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;	
				addPropertyRecord(propertyKey);	
				LongValueProperty copy = new LongValueProperty();
				copy.stream = propertyStream; 
				copy.position = bytesWritten;
				copy.type = e.type;
				copy.longValue = e.longValue;
				addWriterWithSize(copy,12);
			}
		}
		
		@Override
		public void onValue(int index, IntLongRecord  e) throws IOException 
		{	
			if(names != null)
				names.setId(propertyKey);
			writeIntegerProperty(e.longValue);
		
			if( sectionHeader != null)
			{
				if( scrubbed)
					return;	
					
				addPropertyRecord(propertyKey);	
				IntLongRecord copy = new IntLongRecord();
				copy.stream = propertyStream; 
				copy.position = bytesWritten;
				copy.intValue= e.intValue;
				copy.longValue = e.longValue;
				addWriterWithSize(copy,12);
			}
		}
		
		@Override
		public void onValue(int index, SignatureChecker  e) throws IOException 
		{	
			
		}
		
		/**
		 * Clipboard format code chosen for the embedded picture that follows; unlisted codes leave
		 * the format unset.
		 */
		@Override
		public void onValue(int index, PairProperty  e) throws IOException 
		{
			switch(e.count)
			{			
				case 2:
					pictureFormat = FileFormat.BMP;
					break;
				case 3:
					pictureFormat = FileFormat.WMF;
					isWmf = true;
					break; 
				case 6:
					pictureFormat = FileFormat.TIFF;
					break; 
				case 8:
					pictureFormat = FileFormat.DIB;
					break;
				case 14:
					pictureFormat = FileFormat.EMF;
					break;
			}
		}
		
		/**
		 * A second format record can mark the picture as PICT.
		 */
		@Override
		public void onValue(int index, LTagFormatCount  e) throws IOException 
		{
			if(e.firstValue == 1413695824)
				pictureFormat = FileFormat.PICT;
		}
		
		/**
		 * Picture data, handled only for the range at index 0x33, with data present and extraction
		 * on. A WMF payload has an 8-byte prefix whose second and third shorts are used as right
		 * and bottom; the payload after the prefix is exposed together with a synthesized 22-byte
		 * header.
		 */
		@Override
		public void onValue(int offset, StreamRange  range) throws IOException 
		{	
			if(offset == 0x33 && range.getLength() > 0 && extractContext != null)
			{	
				RandomAccessReader stream = null;
				ByteBuffer metaFileHeader = null;
				if( isWmf)
				{
					RandomAccessReader parentStream = range.getStream();
					long start = range.getPosition();
					int length = range.getLength();
					
					// The shared reader's position is restored so that the parser continues from
					// where it was.
					long previousPosition = parentStream.getPosition();
					parentStream.setPosition(start);
					parentStream.getShort();
					short width = parentStream.getShort();
					short height = parentStream.getShort();
					parentStream.getShort();
					parentStream.setPosition(previousPosition);
					stream = new SubStream(parentStream, start + 8, length - 8);
					// prepend a placeable metafile header
					ByteBuffer buffer = ByteBuffer.allocate(22);
					buffer.order(ByteOrder.LITTLE_ENDIAN);
					buffer.putInt(0x9AC6CDD7);
					buffer.putShort((short)0);
					buffer.putShort((short)0);
					buffer.putShort((short)0);
					buffer.putShort(width);		//right
					buffer.putShort(height);		//bottom
					buffer.putShort((short)1440);		//inch
					buffer.putInt(0);					//reserved
					buffer.putShort((short)0);			//checksum
					metaFileHeader = buffer;	
				}
				if(stream == null)
					stream = range.getRangeStream();
				
				extractContext.startEmbeddedContent(EmbeddedContentElementType.GRAPHIC, "Clipboard Data", pictureFormat , -1L, false, 0L, null, new DataLocation(stream, metaFileHeader));
				extractContext.endEmbeddedContent();
			}
		}
		
		@Override
		public void onEndStreamRange(int index) throws IOException
		{
		}
		
		/**
		 * Properties whose value-type bits are 0x00080000 are reported as one string. Other text
		 * is streamed character by character, and a null value gives an empty text element.
		 */
		private void writeTextProperty(EncodedString string) throws IOException
		{
			if(extractContext != null && propertyName != null)
			{
				if((propertyId & 0x000F0000) == 0x00080000)
				{
					if(string == null)
						extractContext.startStringProperty(propertyId,propertyName, "", propertySet, null);		
					else
						extractContext.startStringProperty(propertyId,propertyName, string.toString(), propertySet, null);		
					extractContext.endStringProperty();	
				}
				else
				{
					extractContext.startTextProperty(propertyId,propertyName, propertySet, null);	
					if(string != null)
						writeTextChars(string);
					extractContext.endTextProperty();	
				}
			}
		}
		
		/**
		 * Reports an integer, but only for properties that have a name.
		 */
		private void writeIntegerProperty(long value) throws IOException
		{
			if(extractContext != null && propertyName != null)
			{	
				if(propertyName == null)
					propertyName = "";
				extractContext.startIntegerProperty(propertyId,propertyName, value, propertySet, null);		
				extractContext.endIntegerProperty();	
			}	
		}
		
		/**
		 * Streams characters to the extract writer. NUL and LF are dropped and CR becomes LF, so a
		 * CRLF pair yields one LF.
		 */
		private void writeTextChars(EncodedString string) throws IOException
		{
			charBuffer.clear();
			boolean moreData = string.getFirstChars(charBuffer);
			charBuffer.flip();
			if(charBuffer.hasRemaining()) 
			do
			{		
				while(charBuffer.hasRemaining()) 	
				{
					char c =  charBuffer.get();
					switch(c)
					{
						case 0:
						case '\n':
							break;
						case '\r':
							extractContext.add('\n');
							break;
						default:
							extractContext.add(c);
							break;					
					}
				}
				if(moreData)
				{
					charBuffer.clear();
					moreData = string.getNextChars(charBuffer);
					charBuffer.flip();
				}
			}
			while(charBuffer.hasRemaining());
		}
		
		/**
		 * Writes values for custom named AddOrReplace options that are still pending. A name
		 * already in the dictionary reuses its id; otherwise ids are taken in order from
		 * maxPropertyId+1. Example: with max id 5, two new names get 6 and 7.
		 */
		private void writeNewNamedProperties() throws IOException
		{
			if(scrubContext != null && !passThrough && properties != null)
			{
				int index = maxPropertyId+1;
				for(int i=0; i<properties.length; i++)
				{
					if(properties[i] != null )
					{
						String name = properties[i].getName();
						long typeBits = properties[i].getExtraId() & 0x0F000000;
						// skip over the predefined properties
						if(typeBits == 0x01000000 || typeBits == 0x02000000)
							continue;
						
						EnumOptionValue action = scrubContext.request.getOption(properties[i].action);
						
						if(action != null && name != null)
						{
							if(action == SecureOptions.Properties.Action.AddOrReplace)
							{
								long id = names.lookupId(name);
								if(id == 0)
									id = index++;
								writeProperty(properties[i], (int)id);
								properties[i] = null;
							}
						}
					}
				}
			}
		}
		/**
		 * Appends dictionary names for pending custom AddOrReplace options whose names are not yet
		 * present. Without a dictionary it first creates entry 0 with a zero count and restarts
		 * ids at 2. Each name raises the count, is aligned and is written as text, and a new
		 * dictionary gets a code-page entry 1 of value 1200.
		 */
		private void writeNamedStringProperties()
		{
			if(scrubContext != null && !passThrough && properties != null)
			{
				boolean hasNews = false;
				int id = maxPropertyId+1;
				for(int i=0; i<properties.length; i++)
				{
					if(properties[i] != null )
					{
						long typeBits = properties[i].getExtraId() & 0x0F000000;
						String name = properties[i].getName();
						
						// skip over the predefined properties
						if(typeBits == 0x01000000 || typeBits == 0x02000000)
							continue;
							
						EnumOptionValue action = scrubContext.request.getOption(properties[i].action);
						if(action != null && name != null)
						{
							if(action == SecureOptions.Properties.Action.AddOrReplace)
							{
								long existingId = names.lookupId(name);
								if(existingId == 0)
								{
									if(namesEntry == null)
									{
										addPropertyRecord(0);	
										namesEntry = new CountList();
										namesEntry.value = 0;
										namesEntry.stream = propertyStream;
										namesEntry.position = bytesWritten ;
										addWriterWithSize(namesEntry,4);
										id = 2;
										hasNews = true;
									}
								namesEntry.value++;
								alignTo(4);					
								writeStringProperty(id++, name);
								}
							}
						}
					}
				}
				if(hasNews)
				{
					addPropertyRecord(1);	
					IntShortProperty codePageProperty = new IntShortProperty();
					codePageProperty.stream = propertyStream; 
					codePageProperty.position = bytesWritten;
					codePageProperty.flags = 2;
					codePageProperty.type= 1200;
					addWriterWithSize(codePageProperty,6);
				}
			}	
		}
		
		/**
		 * Collects string values of the document-summary property with id 13 and, while id 12 is
		 * being processed, emits them as a labelled list. It stays inactive unless extracting.
		 */
		private class ListPropertyBuffer  
		{
			
			private int count = 0;
			private int capacity = 0;
			private EncodedString[] values = null;
			private EncodedString label = null;	
			public void clear()
			{
				count =0;	
				if(values != null)
					for(int i=0; i<values.length;i++)
						values[i] = null;
				values = null;
				label = null;
			}
	
			public void startList(int length)
			{
				// The condition holds exactly when extractContext is set.
				if(extractContext != null || (scrubContext != null  && extractContext != null)) 
				{
					clear();
					if(names.getClass() == DocumentSummaryNames.class && names.currentId() ==13)
					{
						capacity = Math.max(length, 0);
						// Growth starts at 8 slots and doubles up to the declared count, so a
						// large count read from the file is not allocated all at once. Example: a
						// capacity of 20 grows 8, 16, 20.
						values = new EncodedString[Math.min(capacity, 8)];
					}
				}
			}
			
			public void addValue(EncodedString value)
			{
				// Items beyond the declared count are ignored.
				if(values != null && count < capacity)
				{
					if(count >= values.length)
						values = Arrays.copyOf(values, (int)Math.min((long)capacity, Math.max(8L, values.length * 2L)));
					values[count++] = value;
				}
			}
			
			public void resetCount()
			{
				if(names.getClass() == DocumentSummaryNames.class && names.currentId() ==12)
					count = 0;
			}
			
			public void setLabel(EncodedString value)
			{
				if(names.getClass() == DocumentSummaryNames.class && names.currentId() ==12)
					label = value;
			}
			
			/**
			 * Emits size items starting at the current position. Items past the buffered array are
			 * skipped, but the position still advances, so later calls stay in step with the
			 * count.
			 */
			public void writeList(int size) throws IOException
			{			
				if(extractContext != null)
				{
					if( values != null)
					{
						if(names.getClass() == DocumentSummaryNames.class && names.currentId() ==12)
						{
							extractContext.startListProperty(label.toString(), SecureOptions.ContentProperties, null);
							for(int i=0; i<size; i++)
							{
								if( count< values.length)
								{
									extractContext.startString(null, values[count].toString());
									extractContext.endString();
								}
								count++;
							}
							extractContext.endListProperty();
						}
					}
				}
			}
			public void reset()
			{
				clear();
			}
		}
		
		/**
		 * Names for the custom section. Categories come from the review ids recorded for the
		 * dictionary, and explicit options are matched by name rather than by extraId.
		 */
		private class GeneralPropertyNames extends  BasePropertyNames
		{
			private GeneralPropertyNames()
			{
				super();
			}
			
			@Override
			public void setId(long id) throws IOException
			{		
				super.setId(id);
				// Ids 0 and 1 are the dictionary and code-page entries, so they are never
				// classified.
				if(id != 0 && id != 1)
				{
					if(id == 0x80000000)
					{
						propertyName = names.currentName();
						propertySet = SecureOptions.StatisticProperties;
					}
					else
					{  
						propertyName = names.currentName();
						// The checks run in a fixed order: review names, link base, hyperlinks,
						// GUID, and anything else counts as custom.
						if(reviewIds.isCustomId(id))
						{
							if(scrubContext != null)
								scrubContext.hasOutlookProperties = true;
							propertySet = SecureOptions.OutlookProperties;
						}
						else if(reviewIds.isLinkBaseId(id))
						{
							if(scrubContext != null)
								scrubContext.hasSummaryProperties = true;
							propertySet = SecureOptions.SummaryProperties;
						}
						else if(reviewIds.isHlinksId(id))
						{
							if(scrubContext != null)
								scrubContext.hasContentProperties = true;
							propertySet = SecureOptions.ContentProperties;
						}
						else if(reviewIds.isGuidId(id))
						{
							if(scrubContext != null)
								scrubContext.hasOfficeGUIDProperty = true;
							propertySet = SecureOptions.OfficeGUIDProperty;
						}
						else
						{
							if(scrubContext != null)
								scrubContext.hasCustomProperties = true;
							propertySet = SecureOptions.CustomProperties;
						}
						if(scrubContext != null)
						{
							EnumOptionValue action = defaultAction;
							
							// do the explicit flags have this property?
							SecureOptions.Properties.Property property = null;
							if(properties != null && propertyName != null)
							{	
								for(int i=0; i<properties.length; i++)
								{
									// The first option whose name equals this property's name is
									// used and then consumed.
									if(properties[i] != null && propertyName.equals(properties[i].getName()))
									{
										action = scrubContext.request.getOption(properties[i].action);
										if(action == SecureOptions.Properties.Action.Default)
											action = defaultAction;
										if(action != SecureOptions.Properties.Action.Inherit)
											property = properties[i];
										properties[i] = null;
										break;
									}
								}
								// Replace writes the new value now and marks the original for
								// skipping.
								if(property != null && action != null)
								{
									if(action == SecureOptions.Properties.Action.Replace ||
										action == SecureOptions.Properties.Action.AddOrReplace)
									{
										scrubbed = true;	
										writeProperty(property, propertyKey);
									}	
									else if(action == SecureOptions.Properties.Action.Scrub)
										scrubbed = true;
								}
							}
							// Without an explicit option, Inherit applies the action of the
							// property's category, and each category raises its own scrubbed flag.
							if(property == null && !scrubbed)
							{	
								if(action == SecureOptions.Properties.Action.Inherit)
								{
									if(propertySet == SecureOptions.OutlookProperties)
									{
										if (scrubContext.actionOutlookProperties == ScrubOption.Action.SCRUB)
										{	
											scrubbed = true;	
											scrubContext.scrubbedOutlookProperties  = true;
										}
									}
									else if(propertySet == SecureOptions.SummaryProperties)
									{
										if (scrubContext.actionSummaryProperties == ScrubOption.Action.SCRUB)
										{
											scrubbed = true;	
											scrubContext.scrubbedSummaryProperties  = true;
										}
									}
									else if(propertySet == SecureOptions.ContentProperties)
									{
										if (scrubContext.actionContentProperties == ScrubOption.Action.SCRUB)
										{	
											scrubbed = true;	
											scrubContext.scrubbedContentProperties  = true;
										}
									}
									else if(propertySet == SecureOptions.OfficeGUIDProperty)
									{
										if (scrubContext.actionOfficeGUIDProperty == ScrubOption.Action.SCRUB)
										{
											scrubbed = true;	
											scrubContext.scrubbedOfficeGUIDProperty  = true;
										}
									}
									else if(propertySet == SecureOptions.StatisticProperties)
									{
										if (scrubContext.actionStatisticProperties == ScrubOption.Action.SCRUB)
										{
											scrubbed = true;	
											scrubContext.scrubbedStatisticProperties  = true;
										}
									}
									else 
									{
										if (scrubContext.actionCustomProperties == ScrubOption.Action.SCRUB)
										{
											scrubbed = true;
											scrubContext.scrubbedCustomProperties = true;
										}
									}
								}	
								else if(action == SecureOptions.Properties.Action.Scrub)
									scrubbed = true;
							}
						}
					}
				}
			}
			
			@Override
			public void addEntry(long id, EncodedString value) throws IOException
			{
				super.addEntry(id,value);
				// Each dictionary name is also checked against the well-known review names.
				reviewIds.recordId(id,value);
			}
			
			@Override
			public String currentName()
			{
				String value = super.currentName();
				// Falls back to the fixed custom-name map when the dictionary has no entry for the
				// id.
				if(value == null)
					value = CustomPropertyNames.INSTANCE.map(lastId);
				return value;
			}
			@Override
			public int mapPropertyId(long id) throws TransformException
			{
				return ItemLimits.limitFor((int)id);
			}
		}
		/**
		 * Names for the document-summary section. Ids 12 and 13 are always content properties,
		 * dropped under a Scrub default or a content SCRUB action; other ids go through
		 * classifyProperty.
		 */
		private class DocumentSummaryNames  extends BasePropertyNames
		{
			private DocumentSummaryNames()
			{
				super();
			}
			
			@Override
			public void setId(long id) throws IOException
			{
				super.setId(id);
				// The case labels compare the id after narrowing it to int.
				switch((int)id)
				{
					case 0x80000000:
						propertySet = SecureOptions.StatisticProperties;
						propertyName = names.currentName();
						break;
					case 0:
					case 1:
						break;
					case 12:
					case 13:
						if(scrubContext != null)
						{
							scrubContext.hasContentProperties = true;
							if(defaultAction == SecureOptions.Properties.Action.Scrub)
								scrubbed = true;
							if(!scrubbed)
							{
								if (scrubContext.actionContentProperties == ScrubOption.Action.SCRUB)
								{
									scrubbed = true;
									scrubContext.scrubbedContentProperties = true;
								}	
							}
						}
						break;
					default:
						classifyProperty();
				}
			}
			@Override
			public String currentName()
			{
				String value = super.currentName();
				if(value == null)
					value = PropertyNames.NAMES.map(lastId);
				return value;
			}
			@Override
			public int  mapPropertyId(long id) throws TransformException
			{
				return DocumentPropertyIds.mapDocumentPropertyId((int)id);
			}
		}
		/**
		 * Names for the summary-information section; every id except 0, 1 and 0x80000000 goes
		 * through classifyProperty.
		 */
		private class SummaryInformationNames extends BasePropertyNames
		{
			private SummaryInformationNames()
			{
				super();
			}
			
			@Override
			public void setId(long id) throws IOException
			{
				super.setId(id);
				switch((int)id)
				{
					case 0x80000000:
						propertySet = SecureOptions.StatisticProperties;
						propertyName = names.currentName();
						break;
					case 0:
					case 1:
						break;
					default:
						classifyProperty();
				}
			}
			@Override
			public String currentName()
			{
				String value = super.currentName();
				if(value == null)
					value = SummaryPropertyNames.INSTANCE.map(lastId);
				return value;
				
			}
			@Override
			public int mapPropertyId(long id) throws TransformException
			{
				return SummaryPropertyIds.mapSummaryPropertyId((int)id);
			}
		}
		/**
		 * Dictionary of id and name pairs for one section, with growth capped by the declared
		 * count.
		 */
		private class BasePropertyNames implements PropertyNameTable
		{
			public long lastId = 0;
			private String[] nameTable = null;
			private long[] idTable = null;
			private int filled = 0;
			private int limit = 0;
			 
			@Override
			public void allocate(long count)
			{
				// The count is clamped to the int range. Example: -1 gives 0 and 3 gives 3-slot
				// arrays.
				limit = (int)Math.max(0L, Math.min(count, (long)Integer.MAX_VALUE));
				nameTable = new String[Math.min(limit, 8)];
				idTable = new long[nameTable.length];	
				filled = 0;
			}
			
			@Override
			public void addEntry(long id, EncodedString value) throws IOException 
			{
				// Entries beyond the declared count are not stored, but filled still counts them.
				if(filled < limit)
				{
					if(filled >= nameTable.length)
					{
						int size = (int)Math.min((long)limit, Math.max(8L, nameTable.length * 2L));
						nameTable = Arrays.copyOf(nameTable, size);
						idTable = Arrays.copyOf(idTable, size);
					}
					nameTable[filled] =  value.toString();
					idTable[filled] = id;
				}
				filled++;
			}
			
			@Override
			public void setId(long value) throws IOException
			{
				lastId =  value;
				
			}
			/**
			 * Linear scan in which the first match wins when ids repeat; it returns null when
			 * nothing matches or no table exists yet.
			 */
			@Override
			public String currentName()
			{
				if(idTable != null)
					for(int i=0; i<Math.min(filled, idTable.length); i++)
						if(idTable[i] == lastId )
							if(i < nameTable.length)
								return nameTable[i];
				return null;
			}
			/**
			 * Returns 0 when the name is absent, and callers treat 0 as not found.
			 */
			@Override
			public long lookupId(String name)
			{
				if(idTable != null)
					for(int i=0; i<Math.min(filled, idTable.length); i++)
						if(nameTable[i].equals(name) && i < idTable.length)
							return idTable[i];
				return 0;
			}
			@Override
			public long currentId()
			{
				return lastId;
			}
			@Override
			public int mapPropertyId(long id) throws TransformException
			{
				return (int)id;
			}
		}
	}
	/**
	 * Per-section name dictionary that the PropertyWriter callbacks consult.
	 */
	private interface PropertyNameTable 
	{
		public void allocate(long count);
		public void addEntry(long id, EncodedString value) throws IOException;
		public void setId(long value) throws IOException;
		public long lookupId(String name);
		public String currentName();
		public long currentId();
		public int mapPropertyId(long id) throws TransformException;
	}
	/**
	 * Deferred writer that records a new stream end only when the sections grew past the old size.
	 */
	class LengthFixup implements DataWriter
	{
		private DocfileStorageStream stream;
		private boolean dirty = false;
		private long pendingLength;
		public LengthFixup(DocfileStorageStream stream) throws IOException
		{
			this.stream =   stream;
		}
		public void setPendingLength(long length)
		{
			pendingLength = length;
			dirty = true;
		}
		@Override
		public void writeData() throws IOException
		{
			if(dirty)	
				stream.putUnsignedIntSplit(pendingLength);
		}
	}
	/**
	 * Copies a byte range within the same stream. The bytes are read at construction and written
	 * later, so the copy is unaffected by other queued writers. A negative target or a zero length
	 * makes it write nothing.
	 */
	class ByteRangeCopy implements DataWriter
	{
		private WritableStream target; 
		/**
		 * Relative to the section's data area until closeSection adds the section position.
		 */
		private long targetPosition;
		private byte[] savedBytes;
		public ByteRangeCopy(WritableStream target, long sourcePosition, long targetPosition, int length) throws IOException
		{
			
			if(targetPosition >= 0 && length > 0)
			{
				this.target = target;
				this.targetPosition = targetPosition;
				long returnPosition = target.getPosition();
				target.setPosition(sourcePosition);
				savedBytes = new byte[length];
				target.getBytes(savedBytes);
				target.setPosition(returnPosition);
			}
		}

		@Override
		public void writeData() throws IOException
		{
			if(target != null  && savedBytes != null)
			{
				target.setPosition(targetPosition);
				target.putBytes(savedBytes);
			}
		}
	}
	/**
	 * Writes a text value: type code, character count including the terminator, UTF-16 characters,
	 * the terminator and, for even lengths, one more NUL. This matches the size that
	 * writeStringProperty counts.
	 */
	class StringPropertyWriter implements DataWriter
	{
		private WritableStream target; 
		private long targetPosition;
		private long typeCode;
		private String text;
		public StringPropertyWriter(WritableStream target, long targetPosition, int type, String text)
		{
			this.target = target;
			this.targetPosition = targetPosition;
			typeCode = type;
			this.text = text;
		}

		@Override
		public void writeData() throws IOException
		{
			target.setPosition(targetPosition);
			target.putUnsignedInt(typeCode);
			int length = text.length();
			target.putUnsignedInt(length+1);
			if(length > 0)
			{
				char buffer[] = new char[length];
				text.getChars(0, length, buffer,0);
				for(int i=0; i<length; i++)
					target.putChar( buffer[i]);
			}
			target.putChar('\0');
			if( (length & 1) == 0)
				target.putChar('\0');
		}
	}
	/**
	 * Writes paddingLength zero bytes at its position, which closeSection turns into an absolute
	 * offset.
	 */
	class PaddingWriter implements DataWriter
	{
		private WritableStream target; 
		private long targetPosition;
		private int paddingLength;
		public PaddingWriter(WritableStream target, long targetPosition, int paddingLength)
		{
			this.target = target;
			this.targetPosition = targetPosition;
			this.paddingLength = paddingLength;
		}

		@Override
		public void writeData() throws IOException
		{
			target.setPosition(targetPosition);
			for(int i=0; i< paddingLength; i++)
				target.putByte((byte)0);
		}
	}
	/**
	 * Records which dictionary id carries each well-known review name in the current section. An
	 * id of 0 means unset and never matches.
	 */
	private class ReviewPropertyIds 
	{
		private final int linkBaseIndex = 0;
		private final int hlinksIndex = 1;
		private final int guidIndex = 2;
		private final int adHocReviewCycleIndex = 3;
		private final int adHocCycleIdIndex = 3;
		private final int previousAdHocCycleIndex = 4;
		private final int emailSubjectIndex = 5;
		private final int authorEmailIndex = 6;
		private final int authorEmailNameIndex = 7;
		private final int reviewingToolsIndex = 8;
		private final int emailEntryIndex = 9;
		private final int reviewCycleIndex = 10;
		private final int newReviewCycleIndex = 12;
		/**
		 * The twelve names, in the order the index constants refer to.
		 */
		private String knownNames[] = new String[] {"_PID_LINKBASE", "_PID_HLINKS" , "_PID_GUID", "_AdHocReviewCycleID", 
											"_PreviousAdHocReviewCycleID", "_EmailSubject", "_AuthorEmail", "_AuthorEmailDisplayName","_ReviewingToolsShownOnce", 
											"_EmailEntryID", "_ReviewCycleID", "_NewReviewCycleID"};
		private long knownIds[] = new long[12];
				
		/**
		 * Only the first matching name is recorded; unknown names are ignored.
		 */
		void recordId(long id, EncodedString value)
		{
			String string = value.toString();
			for(int i=0; i< 12; i++)
				if( string.equals(knownNames[i]))
				{
					knownIds[i] = id;
					return;
				}
		}
		void clearIds()
		{
			for(int i=0; i< 12; i++)
				knownIds[i] = 0;
		}
		/**
		 * Indexes 3 through 11 all count as review properties.
		 */
		boolean isCustomId(long id)
		{
			for(int i=adHocReviewCycleIndex; i< 12; i++)
				if(knownIds[i] !=0 && knownIds[i] == id)
					return true;
			return false;
		}

		boolean isLinkBaseId(long id)
		{
			if(knownIds[linkBaseIndex] !=0 && knownIds[linkBaseIndex] == id)
					return true;
			return false;
		}

		boolean isHlinksId(long id)
		{
			if(knownIds[hlinksIndex] !=0 && knownIds[hlinksIndex] == id)
					return true;
			return false;
		}

		boolean isGuidId(long id)
		{
			if(knownIds[guidIndex] !=0 && knownIds[guidIndex] == id)
					return true;
			return false;
		}
	}
}
