/*
 * Singleton option container named "Extract" that re-exports option objects from SecureOptions as
 * public static fields and resolves them by id. getAllOptions hands back a fixed array of 26 of
 * these options; the string lookup builds a HashMap from that same array on its first call, while
 * the numeric lookup is a hard-coded switch naming the same 26. The other fifteen aliases,
 * SourceDocument through JustIdentify plus CheckboxActions and DebugInfoCollector, are reachable
 * only as fields. Static fields initialize top to bottom, so the aliases exist before the array,
 * and the array exists before the single instance.
 */
package net.solbero.api.extract;

import java.util.HashMap;

import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.DirectoryOption;
import net.solbero.api.options.EnumOption;
import net.solbero.api.options.FileFormatListOption;
import net.solbero.api.options.FileFormatOption;
import net.solbero.api.options.FileOption;
import net.solbero.api.options.HandlerOption;
import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.ObjectListOption;
import net.solbero.api.options.ObjectOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.options.StringListOption;
import net.solbero.api.options.StringOption;
import net.solbero.api.secure.SecureOptions;

public class ExtractOptions extends OptionContainer {
	
	// Public aliases for options, as fields
	public static final FileOption  SourceDocument = SecureOptions.SourceDocument;
	/**
	 * Every alias holds the very reference stored in SecureOptions, so an option fetched through
	 * this class is the same object that SecureOptions exposes.
	 */
	public static final FileFormatOption  SourceFormat = SecureOptions.SourceFormat;
	public static final BooleanOption  WasIdentified = SecureOptions.WasIdentified;
	public static final BooleanOption  WasSupported = SecureOptions.WasSupported;
	public static final BooleanOption  WasProcessed = SecureOptions.WasProcessed;
	public static final BooleanOption  WasException = SecureOptions.WasException;
	public static final BooleanOption  WasTimeout = SecureOptions.WasTimeout;
	public static final EnumOption  ProcessingStatus = SecureOptions.ProcessingStatus;
	public static final EnumOption  DecryptionStatus = SecureOptions.DecryptionStatus;
	public static final BooleanOption  LoggedError = SecureOptions.LoggedError;
	public static final BooleanOption  LoggedWarning = SecureOptions.LoggedWarning;
	public static final IntegerOption  RequestTimeout = SecureOptions.RequestTimeout;
	public static final BooleanOption  JustIdentify = SecureOptions.JustIdentify;
	public static final ObjectListOption  CheckboxActions = SecureOptions.CheckboxActions;
	public static final ObjectOption  DebugInfoCollector = SecureOptions.DebugInfoCollector;
	public static final HandlerOption  ElementHandler = SecureOptions.ElementHandler;
	public static final FileOption  ResultDocument = SecureOptions.ResultDocument;
	public static final BooleanOption  TransformResult = SecureOptions.TransformResult;
	public static final FileOption  ResultTransform = SecureOptions.ResultTransform;
	public static final BooleanOption  PropertiesOnly = SecureOptions.PropertiesOnly;
	public static final FileFormatListOption  EmbeddingRecurseList = SecureOptions.EmbeddingRecurseList;
	public static final IntegerOption  EmbeddingRecurseDepth = SecureOptions.EmbeddingRecurseDepth;
	public static final FileFormatListOption  EmbeddingExportList = SecureOptions.EmbeddingExportList;
	public static final DirectoryOption  EmbeddingExportDirectory = SecureOptions.EmbeddingExportDirectory;
	public static final StringOption  EmbeddingExportBaseFileName = SecureOptions.EmbeddingExportBaseFileName;
	public static final FileOption  ExportDocument = SecureOptions.ExportDocument;
	public static final BooleanOption  ExportReplace = SecureOptions.ExportReplace;
	public static final IntegerOption  ExportMaximumReplacementSize = SecureOptions.ExportMaximumReplacementSize;
	public static final FileFormatListOption  ExportPossibleReplacementFormats = SecureOptions.ExportPossibleReplacementFormats;
	public static final FileFormatOption  ExportReplacementFormat = SecureOptions.ExportReplacementFormat;
	public static final FileOption  ExportReplacementDocument = SecureOptions.ExportReplacementDocument;
	public static final BooleanOption  GenerateAcrobatHighlightPositions = SecureOptions.GenerateAcrobatHighlightPositions;
	public static final BooleanOption  FilterHyphensAtEndOfLine = SecureOptions.FilterHyphensAtEndOfLine;
	public static final BooleanOption  FilterOverprintedText = SecureOptions.FilterOverprintedText;
	public static final BooleanOption  GenerateSlideContentFingerprint = SecureOptions.GenerateSlideContentFingerprint;
	public static final BooleanOption  GenerateSlideAppearanceFingerprint = SecureOptions.GenerateSlideAppearanceFingerprint;
	public static final BooleanOption  GenerateGraphicDataFingerprint = SecureOptions.GenerateGraphicDataFingerprint;
	public static final BooleanOption  ExcludeProcessingInfoElement = SecureOptions.ExcludeProcessingInfoElement;
	public static final BooleanOption  IncludeLocators = SecureOptions.IncludeLocators;
	public static final ObjectListOption  LocatorActions = SecureOptions.LocatorActions;
	/**
	 * New aliases belong above the allOptions array, because its initializer names these fields by
	 * simple name, which Java rejects for static fields declared later. A new option must also be
	 * added to the array and to the switch before either id lookup can find it.
	 */
	public static final StringListOption  PasswordList = SecureOptions.PasswordList;


		// All options of this container
    private static Option allOptions[] = { ElementHandler, ResultDocument, TransformResult, ResultTransform, PropertiesOnly, EmbeddingRecurseList, EmbeddingRecurseDepth, EmbeddingExportList, EmbeddingExportDirectory, EmbeddingExportBaseFileName, ExportDocument, ExportReplace, ExportMaximumReplacementSize, ExportPossibleReplacementFormats, ExportReplacementFormat, ExportReplacementDocument, GenerateAcrobatHighlightPositions, FilterHyphensAtEndOfLine, FilterOverprintedText, GenerateSlideContentFingerprint, GenerateSlideAppearanceFingerprint, GenerateGraphicDataFingerprint, ExcludeProcessingInfoElement, IncludeLocators, LocatorActions, PasswordList   };
		
		// The singleton instance, instantiated on class initialization
    private static ExtractOptions instance = new ExtractOptions();

		// For mapping option ids to option objects
    private static HashMap optionsById;

    /**
     * Private, so the static instance is the only ExtractOptions created here; the name "Extract"
     * is handed to the OptionContainer constructor.
     */
    private ExtractOptions() {
	super("Extract");
    }
		// For numeric ids
    @Override
    public Option mapOptionId(int option) {
        // Numeric ids are not contiguous and do not follow the order of allOptions:
        // TransformResult is 1060 although it is third in the array. Gaps such as 1052, 1061 and
        // 1063 to 1069 fall through to the default.
        switch(option) {
	      case 1050: return ElementHandler;
			case 1051: return ResultDocument;
			case 1053: return PropertiesOnly;
			case 1054: return EmbeddingRecurseList;
			case 1055: return EmbeddingRecurseDepth;
			case 1056: return EmbeddingExportList;
			case 1057: return EmbeddingExportDirectory;
			case 1058: return EmbeddingExportBaseFileName;
			case 1059: return ExportDocument;
			case 1060: return TransformResult;
			case 1062: return ResultTransform;
			case 1070: return ExportPossibleReplacementFormats;
			case 1071: return ExportMaximumReplacementSize;
			case 1072: return ExportReplace;
			case 1073: return ExportReplacementDocument;
			case 1074: return ExportReplacementFormat;
			case 1105: return GenerateAcrobatHighlightPositions;
			case 1107: return FilterHyphensAtEndOfLine;
			case 1108: return FilterOverprintedText;
			case 1109: return GenerateSlideContentFingerprint;
			case 1112: return GenerateSlideAppearanceFingerprint;
			case 1113: return GenerateGraphicDataFingerprint;
			case 1118: return ExcludeProcessingInfoElement;
			case 1120: return LocatorActions;
			case 1121: return IncludeLocators;
			case 1124: return PasswordList;
			
            // Any id not listed, whether negative, in a gap or too large, returns null, so callers
            // must check the result.
            default: return null;
        }
    }
		
    @Override
    public final OptionContainer[] getAllContainers() {
        OptionContainer cl[] = null;

        // Returns null rather than an empty array, so callers that iterate the result must check
        // for null first.
        return cl;
    }
		
    @Override
    public final Option[] getAllOptions() {
        // Returns the shared static array without copying it, so writing into it changes the list
        // every caller sees, and it also changes the id map if the write happens before the first
        // string lookup.
        return allOptions;
    }

		// Lazily built map of option ids to options
    private static HashMap optionMap() {

        // The map is built once, on the first string lookup, from allOptions as it stands at that
        // moment; later calls reuse it without reading the array again.
        if( null == optionsById ) {
            optionsById = new HashMap();

            for( int i=0; i<allOptions.length; i++ ) {
                Option option = allOptions[i];
                // Keyed by each option's getId value; if two options share an id, HashMap.put
                // keeps the one that comes later in the array.
                optionsById.put(option.getId(),option);
            }
        }

        return optionsById;
    }

    @Override
    public final Option mapOptionId(String option) {
        // HashMap.get yields null for an id that is not in the map; the cast is needed because the
        // map is a raw type.
        return (Option)optionMap().get(option);
    }

}
