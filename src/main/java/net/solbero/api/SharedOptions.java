package net.solbero.api;

import java.util.HashMap;

import net.solbero.api.options.BooleanOption;
import net.solbero.api.options.EnumOption;
import net.solbero.api.options.FileFormatOption;
import net.solbero.api.options.FileOption;
import net.solbero.api.options.IntegerOption;
import net.solbero.api.options.ObjectListOption;
import net.solbero.api.options.ObjectOption;
import net.solbero.api.options.Option;
import net.solbero.api.options.OptionContainer;
import net.solbero.api.secure.SecureOptions;

/**
	OptionContainer class for options shared between requests and responses.
*/

public class SharedOptions extends OptionContainer
{
	public final static FileOption SourceDocument = SecureOptions.SourceDocument;
	public final static FileFormatOption SourceFormat = SecureOptions.SourceFormat;
	public final static BooleanOption WasIdentified = SecureOptions.WasIdentified;
	public final static BooleanOption WasSupported = SecureOptions.WasSupported;
	public final static BooleanOption WasProcessed = SecureOptions.WasProcessed;
	public final static BooleanOption WasException = SecureOptions.WasException;
	public final static BooleanOption WasTimeout = SecureOptions.WasTimeout;
	public final static EnumOption ProcessingStatus = SecureOptions.ProcessingStatus;
	public final static EnumOption DecryptionStatus = SecureOptions.DecryptionStatus;
	public final static BooleanOption LoggedError = SecureOptions.LoggedError;
	public final static BooleanOption LoggedWarning = SecureOptions.LoggedWarning;
	public final static IntegerOption RequestTimeout = SecureOptions.RequestTimeout;
	public final static BooleanOption JustIdentify = SecureOptions.JustIdentify;
	public final static ObjectListOption CheckboxActions = SecureOptions.CheckboxActions;
	public final static ObjectOption DebugInfoCollector = SecureOptions.DebugInfoCollector;
	
	/**
		Maps a numeric option id to its option.  For example,
		mapOptionId(0x03EE) returns the FileOption SourceDocument.
		@param id The unique identifier for the option.
		@return the option for that id, or null if none matches.
	*/
	public Option mapOptionId(int id)
	{
		// Numeric ids map to options; any unknown id returns null.
		switch (id)
		{
		case 0x03EE:
			return SharedOptions.SourceDocument;
		case 0x03F1:
			return SharedOptions.SourceFormat;
		case 0x03F2:
			return WasProcessed;
		case 0x043C:
			return WasSupported;
		case 0x043E:
			return WasIdentified;
		case 0x043F:
			return WasException;
		case 0x0440:
			return RequestTimeout;
		case 0x0441:
			return WasTimeout;
		case 0x0456:
			return LoggedError;
		case 0x0457:
			return LoggedWarning;
		case 0x045A:
			return JustIdentify;
		case 0x0465:
			return ProcessingStatus;
		case 0x0466:
			return DecryptionStatus;
		case 0x046D:
			return CheckboxActions;
		case 0x046E:
			return DebugInfoCollector;
		}
		return null;
	}
	
	private SharedOptions()
	{
		super("Shared");
	}
	
	/**
		Returns all options in this container, not including options from
		subcontainers.
	*/
	public final Option[] getAllOptions()
	{
		// Returns the internal array itself, so a caller who changes it changes this container.
		return options;
	}
	
	/**
		Returns the sub-containers of this container; there are none, so
		null is returned.
	*/
	public final OptionContainer[] getAllContainers()
	{
		return null;
	}
	
	private static HashMap optionsById;
	/**
	 * The map is built on first use and keyed by each option's string id; it is not synchronized.
	 */
	private static HashMap getIdMap()
	{
		if (optionsById == null)
		{
			optionsById = new HashMap();
			for (int i=0; i<options.length; i++)
			{
				Option o = options[i];
				// If two options had the same id, the one later in the array would win.
				optionsById.put(o.getId(),o);
			}
		}
		return optionsById;
	}
	
	/**
		Maps a string id to the option with that id.  If none matches then
		null is returned.
		@return the option with that string id
	*/
	public final Option mapOptionId(String id)
	{
		return (Option)getIdMap().get(id);
	}
	
	/**
	 * This array must list every option above, since the string-id lookup is built from it.
	 */
	private static Option[] options =
	{
		SourceDocument,
		SourceFormat,
		WasIdentified,
		WasSupported,
		WasProcessed,
		WasException,
		WasTimeout,
		ProcessingStatus,
		DecryptionStatus,
		LoggedError,
		LoggedWarning,
		RequestTimeout,
		JustIdentify,
		CheckboxActions,
		DebugInfoCollector
	};
	
	/**
		Single instance.
	*/
	private static SharedOptions instance = new SharedOptions();
}
