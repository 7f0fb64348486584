package net.solbero.api.secure;
import net.solbero.api.options.EnumOption;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.OptionContainer;

/**
 * Each nested option pairs a closed set of values with lookups by numeric id and by name, and
 * these must stay in step with one another.
 */
public class SecureOptions extends OptionContainer
{
	// Options //
	
	/**
	 *  This option defines the remediation action to take when the presence of color obfuscated text is detected in the content of the input document.
	 */
	public static class ColorObfuscatedTextRemediationOption extends EnumOption
	{
		/**
		 * When the Color Obfuscated Text option is set to scrub, the color obfuscated text will be exposed by adjusting either the font color or the applicable background color depending on the context. In rare circumstances the obfuscation cannot be removed because modifying the font or background color would risk adding new obfuscation elsewhere in the document.
		 */
		public static final EnumOptionValue AdjustColor = new ColorObfuscatedTextRemediationOption.Type("AdjustColor", 1, "When the Color Obfuscated Text option is set to scrub, the color obfuscated text will be exposed by adjusting either the font color or the applicable background color depending on the context. In rare circumstances the obfuscation cannot be removed because modifying the font or background color would risk adding new obfuscation elsewhere in the document.");
		/**
		 * When the Color Obfuscated Text option is set to scrub, the color obfuscated text will be exposed by either removing or replacing the obfuscated text with spaces.
		 */
		public static final EnumOptionValue RemoveText = new ColorObfuscatedTextRemediationOption.Type("RemoveText", 2, "When the Color Obfuscated Text option is set to scrub, the color obfuscated text will be exposed by either removing or replacing the obfuscated text with spaces.");
	
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users  
		 */
		ColorObfuscatedTextRemediationOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			// The constructor is package-private, so option instances are created only within this
			// package. The eighth argument to EnumOption is always null for this option.
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Type extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Type(String name, int id, String description)
			{
				// The constructor is private, so the constants declared above are the only values
				// this option can have.
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// An option left unset resolves to AdjustColor.
			return ColorObfuscatedTextRemediationOption.AdjustColor;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			ColorObfuscatedTextRemediationOption.AdjustColor,
			ColorObfuscatedTextRemediationOption.RemoveText,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// allValues lists every value in id order. It must stay below the constants, because
			// Java runs static initialisers in textual order; placed above them, it would hold
			// nulls.
			return allValues;
		}
		
		/**
		 * This reverses the ids given to Type: 1 gives AdjustColor and 2 gives RemoveText. Any
		 * other id, including 0 and negatives, gives null. A new value therefore needs a case
		 * here, an entry in allValues and a branch in the name lookup.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return ColorObfuscatedTextRemediationOption.AdjustColor;
				case 2:  return ColorObfuscatedTextRemediationOption.RemoveText;
				default: return null;
			}
		}
		
		/**
		 * The name must match exactly and case-sensitively, so "adjustcolor" or any unknown name
		 * gives null. A null id throws NullPointerException from compareTo.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("AdjustColor") == 0)
				return ColorObfuscatedTextRemediationOption.AdjustColor;
			if (id.compareTo("RemoveText") == 0)
				return ColorObfuscatedTextRemediationOption.RemoveText;
			return null;
		}		
		
	}
	
	/**
	 *  The specified encoding is used for text output.
	 */
	public static class ToTextEncodingOption extends EnumOption
	{
		/**
		 * Output text in UTF-16
		 */
		public static final EnumOptionValue UTF16 = new ToTextEncodingOption.Type("UTF16", 1, "Output text in UTF-16");
		/**
		 * Output text in UTF-8
		 */
		public static final EnumOptionValue UTF8 = new ToTextEncodingOption.Type("UTF8", 2, "Output text in UTF-8");
	
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users  
		 */
		ToTextEncodingOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			// The eighth argument to EnumOption is always null, as in the other options.
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Type extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Type(String name, int id, String description)
			{
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// UTF16 is also the default named in the description of OutputTypeOption.ToText, so
			// the two must change together.
			return ToTextEncodingOption.UTF16;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			ToTextEncodingOption.UTF16,
			ToTextEncodingOption.UTF8,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// The entries are listed in id order and must stay below the constants for the static
			// initialisers to see them set.
			return allValues;
		}
		
		/**
		 * 1 gives UTF16 and 2 gives UTF8. Any other id gives null.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return ToTextEncodingOption.UTF16;
				case 2:  return ToTextEncodingOption.UTF8;
				default: return null;
			}
		}
		
		/**
		 * The names carry no hyphen, so only "UTF16" and "UTF8" match; "UTF-8" gives null. A null
		 * id throws from compareTo.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("UTF16") == 0)
				return ToTextEncodingOption.UTF16;
			if (id.compareTo("UTF8") == 0)
				return ToTextEncodingOption.UTF8;
			return null;
		}
	}
	
	/**
	 *  This option defines what type of output to generate.
	 */
	public static class OutputTypeOption extends EnumOption
	{
		/**
		 * Output to the handler provided in the ElementHandler option
		 */
		public static final EnumOptionValue ToHandler = new OutputTypeOption.Type("ToHandler", 1, "Output to the handler provided in the ElementHandler option");
		/**
		 * Output text to file provided in the ResultDocument option. Text output is in the encoding defined by the ToTextEncoding option which defaults to Unicode UTF-16, the byte order is the platform's native order, the line seperator is the platform's native line seperator and for UTF-16 output the first character is always the Unicode Byte Order Mark (BOM).
		 */
		public static final EnumOptionValue ToText = new OutputTypeOption.Type("ToText", 2, "Output text to file provided in the ResultDocument option. Text output is in the encoding defined by the ToTextEncoding option which defaults to Unicode UTF-16, the byte order is the platform's native order, the line seperator is the platform's native line seperator and for UTF-16 output the first character is always the Unicode Byte Order Mark (BOM).");
		/**
		 * Output XML to file provided in the ResultDocument option, in the elements schema namespace.
		 */
		public static final EnumOptionValue ToXML = new OutputTypeOption.Type("ToXML", 3, "Output XML to file provided in the ResultDocument option. XML will be in the namespace 'http://www.docscrub.example/xml/schema/elements.xsd'.");
		/**
		 * Do not output any data. This value is used to disable extraction.
		 */
		public static final EnumOptionValue NoOutput = new OutputTypeOption.Type("NoOutput", 4, "Do not output any data. This value is used to disable extraction.");
	
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users  
		 */
		OutputTypeOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Type extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Type(String name, int id, String description)
			{
				// The private constructor keeps the four constants above as the only output types.
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// Because the default is NoOutput, nothing is produced until a caller sets another
			// value. Per the value descriptions, ToText and ToXML then also rely on
			// ResultDocument, and ToHandler relies on ElementHandler.
			return OutputTypeOption.NoOutput;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			OutputTypeOption.ToHandler,
			OutputTypeOption.ToText,
			OutputTypeOption.ToXML,
			OutputTypeOption.NoOutput,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// The four entries are listed in id order, and they must be declared after the
			// constants they reference.
			return allValues;
		}
		
		/**
		 * Ids 1 to 4 map in declaration order. Anything else, including 0, gives null rather than
		 * NoOutput.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return OutputTypeOption.ToHandler;
				case 2:  return OutputTypeOption.ToText;
				case 3:  return OutputTypeOption.ToXML;
				case 4:  return OutputTypeOption.NoOutput;
				default: return null;
			}
		}
		
		/**
		 * The match is exact and case-sensitive. Unknown names give null, and a null id throws
		 * NullPointerException.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("ToHandler") == 0)
				return OutputTypeOption.ToHandler;
			if (id.compareTo("ToText") == 0)
				return OutputTypeOption.ToText;
			if (id.compareTo("ToXML") == 0)
				return OutputTypeOption.ToXML;
			if (id.compareTo("NoOutput") == 0)
				return OutputTypeOption.NoOutput;
			return null;
		}
	}
	
	/**
	 *  This property identifies the decryption status of the content of the document.
	 */
	public static class DecryptionStatusOption extends EnumOption
	{
		/**
		 * The document contained no encryption
		 */
		public static final EnumOptionValue NotEncrypted = new DecryptionStatusOption.Status("NotEncrypted", 1, "The document contained no encryption");
		/**
		 * Parts of the document were encrypted and were successfully decrypted with the default password
		 */
		public static final EnumOptionValue DecryptedWithDefaultPassword = new DecryptionStatusOption.Status("DecryptedWithDefaultPassword", 2, "Parts of the document were encrypted and were successfully decrypted with the default password");
		/**
		 * Parts of the document were encrypted and were successfully decrypted with a password from the list provided
		 */
		public static final EnumOptionValue DecryptedWithPasswordList = new DecryptionStatusOption.Status("DecryptedWithPasswordList", 3, "Parts of the document were encrypted and were successfully decrypted with a password from the list provided");
		/**
		 * Parts of the document were encrypted but could not be decrypted with any of the default or provided passwords
		 */
		public static final EnumOptionValue DecryptionFailed = new DecryptionStatusOption.Status("DecryptionFailed", 4, "Parts of the document were encrypted but could not be decrypted with any of the default or provided passwords");
		/**
		 * Parts of the document were encrypted using an unsupported encryption method
		 */
		public static final EnumOptionValue DecryptionNotSupported = new DecryptionStatusOption.Status("DecryptionNotSupported", 5, "Parts of the document were encrypted using an unsupported encryption method");
		
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users 
		 */
		DecryptionStatusOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Status extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Status(String name, int id, String description)
			{
				// This plays the same role as Type in the other options, and its private
				// constructor closes the set at five statuses.
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// A status that is never set reads as NotEncrypted.
			return DecryptionStatusOption.NotEncrypted;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			DecryptionStatusOption.NotEncrypted,
			DecryptionStatusOption.DecryptedWithDefaultPassword,
			DecryptionStatusOption.DecryptedWithPasswordList,
			DecryptionStatusOption.DecryptionFailed,
			DecryptionStatusOption.DecryptionNotSupported,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// The five entries are listed in id order and must follow the constants in the source.
			return allValues;
		}
		
		/**
		 * Ids 1 to 5 map in declaration order. Any other id gives null, not DecryptionFailed.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return DecryptionStatusOption.NotEncrypted;
				case 2:  return DecryptionStatusOption.DecryptedWithDefaultPassword;
				case 3:  return DecryptionStatusOption.DecryptedWithPasswordList;
				case 4:  return DecryptionStatusOption.DecryptionFailed;
				case 5:  return DecryptionStatusOption.DecryptionNotSupported;
				default: return null;
			}
		}
		
		/**
		 * Only the exact constant names match. Unknown names give null, and a null id throws from
		 * compareTo.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("NotEncrypted") == 0)
				return DecryptionStatusOption.NotEncrypted;
			if (id.compareTo("DecryptedWithDefaultPassword") == 0)
				return DecryptionStatusOption.DecryptedWithDefaultPassword;
			if (id.compareTo("DecryptedWithPasswordList") == 0)
				return DecryptionStatusOption.DecryptedWithPasswordList;
			if (id.compareTo("DecryptionFailed") == 0)
				return DecryptionStatusOption.DecryptionFailed;
			if (id.compareTo("DecryptionNotSupported") == 0)
				return DecryptionStatusOption.DecryptionNotSupported;
			return null;
		}
	}
	
	/**
	 *  This property identifies the processing status of the document. A status other than 'Processed' is a direct or indirect indication of failure.
	 */
	public static class ProcessingStatusOption extends EnumOption
	{
		/**
		 * The document was processed successfully
		 */
		public static final EnumOptionValue Processed = new ProcessingStatusOption.Status("Processed", 1, "The document was processed successfully");
		/**
		 * The document could not be identified
		 */
		public static final EnumOptionValue NotIdentified = new ProcessingStatusOption.Status("NotIdentified", 2, "The document could not be indetified");
		/**
		 * The document's file format is not supported
		 */
		public static final EnumOptionValue NotSupported = new ProcessingStatusOption.Status("NotSupported", 3, "The document's file format is not supported");
		/**
		 * Processing the document caused an exception
		 */
		public static final EnumOptionValue CausedException = new ProcessingStatusOption.Status("CausedException", 4, "Processing the document caused an exception");
		/**
		 * Processing the document timed out before it could complete
		 */
		public static final EnumOptionValue Timeout = new ProcessingStatusOption.Status("Timeout", 5, "Processing the document timed out before it could complete");
		
		/**
		 * Constructor
		 * @param name option name
		 * @param id option id
		 * @param title option title
		 * @param summary short description of the option 
		 * @param details long words description of the option
		 * @param isArray indicates if the option value is a array
		 * @param isReferenced indicates if the option value is a reference
		 * @param isAdvanced indicates if this option is for advanced users 
		 */
		ProcessingStatusOption(String name, int id, String title, String summary, String details, boolean isArray, boolean isReferenced, boolean isAdvanced)
		{
			// As elsewhere, the eighth argument to EnumOption is always null.
			super(name, id, title, summary, details, isArray, isReferenced, null, isAdvanced);
		}
	
		/**
		 * Option value type
		 */
		private static class Status extends EnumOptionValue
		{
			/**
			 * Constructor
			 * @param name option value name
			 * @param id option value id
			 * @param description option value description
			 */
			private Status(String name, int id, String description)
			{
				// The private constructor limits the statuses to the five constants above.
				super(name, id, description);
			}
		}
		
		/**
		 * Defines the option's default value
		 * @return the option's default value, may be null
		 */
		@Override
		public EnumOptionValue getDefault()
		{
			// Processed is the only success value. A status that is never set therefore reads as
			// success, while each other value signals failure per the class description.
			return ProcessingStatusOption.Processed;
		}
	
		/**
		 * All supported values of the option
		 */
		private static EnumOptionValue[] allValues =
		{
			ProcessingStatusOption.Processed,
			ProcessingStatusOption.NotIdentified,
			ProcessingStatusOption.NotSupported,
			ProcessingStatusOption.CausedException,
			ProcessingStatusOption.Timeout,
		};
		/**
		 * Gets all supported values of the option
		 */
		public static EnumOptionValue[] getAll()
		{
			// Processed comes first, and the entries follow id order; they must be declared after
			// the constants they reference.
			return allValues;
		}
		
		/**
		 * Ids 1 to 5 map in declaration order. An unknown id gives null rather than a failure
		 * status, so callers testing for Processed treat null as failure only if they compare
		 * against Processed directly.
		 */
		@Override
		public EnumOptionValue mapId(int id)
		{
			switch (id)
			{
				case 1:  return ProcessingStatusOption.Processed;
				case 2:  return ProcessingStatusOption.NotIdentified;
				case 3:  return ProcessingStatusOption.NotSupported;
				case 4:  return ProcessingStatusOption.CausedException;
				case 5:  return ProcessingStatusOption.Timeout;
				default: return null;
			}
		}
		
		/**
		 * The match is exact and case-sensitive. Unknown names give null, and a null id throws
		 * NullPointerException.
		 */
		@Override
		public EnumOptionValue mapId(String id)
		{
			if (id.compareTo("Processed") == 0)
				return ProcessingStatusOption.Processed;
			if (id.compareTo("NotIdentified") == 0)
				return ProcessingStatusOption.NotIdentified;
			if (id.compareTo("NotSupported") == 0)
				return ProcessingStatusOption.NotSupported;
			if (id.compareTo("CausedException") == 0)
				return ProcessingStatusOption.CausedException;
			if (id.compareTo("Timeout") == 0)
				return ProcessingStatusOption.Timeout;
			return null;
		}
	}	

}
