/*
 * Collects a field instruction through append, then parses it once: a '\0' terminator is added,
 * and the first word, uppercased, selects a FieldType. A first word starting with '=' always means
 * FORMULA, and unknown names fall to UNKNOWN. DATABASE, HYPERLINK and INCLUDETEXT go on to split
 * the rest into argument and switch tokens, linked from firstArgument. The other field types read
 * nothing further. The value, offset, ended, switch-seen and finished members are plain state for
 * callers; parsing neither reads nor sets them.
 */
package net.solbero.transform.word12;

import net.solbero.api.secure.SecureOptions;

/**
 * A parse of a field instruction into its field type and, for some field types,
 * a chain of argument and switch tokens.
 */

public class FieldParser {
	
	// instruction text; a '\0' terminator is appended when parsing
	private final StringBuffer buffer = new StringBuffer();
	
	/**
	 * Null until parse runs and never null after it.
	 */
	FieldType fieldType = null;
	/**
	 * Head of the token chain. It stays null for field types that read no arguments, or when
	 * nothing follows the field name.
	 */
	FieldToken firstArgument = null;
	/**
	 * Read position in buffer. Every scan stops at the '\0' that parse appends, so the scanning
	 * methods rely on parse having run.
	 */
	private int position;

	/**
	 * Makes parse run once, so the terminator is appended once. Text appended afterwards lies
	 * beyond the terminator and is never scanned.
	 */
	private boolean parsed = false;
	private boolean ended = false;
	private boolean switchSeen = false;
	private int offset = 0;
	private boolean valueSet = false;
	private String value = null;
	private boolean finished = false;
	
	public FieldParser() {
	}
	
	public boolean isFinished() {
		return this.finished;
	}
	
	public void markFinished() {
		this.finished = true;
	}
	
	public String getValue() {
		return this.value;
	}
	
	public boolean isValueSet() {
		return this.valueSet;
	}
	
	/**
	 * A null is ignored, so an earlier value and valueSet stay as they were.
	 */
	public void setValue(String value) {
		if (value != null) {
			this.value = value;
			this.valueSet = true;
		}
	}
	
	public boolean isSwitchSeen() {
		return this.switchSeen;
	}
		
	public void markSwitchSeen() {
		this.switchSeen = true;
	}
	
	public int getOffset() {
		return this.offset;
	}
	
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	public boolean isEnded() {
		return this.ended;
	}
	
	public void markEnded() {
		this.ended = true;
	}
	
	public FieldToken newToken() {
		return new FieldToken();
	}
	
	public class FieldToken {

		TokenType type;
		int start;
		int length = 0;
		
		FieldToken next = null;
		
		/**
		 * start and length index into buffer. A quoted argument's text excludes its quotes, and a
		 * switch's text excludes the backslash.
		 */
		String getText() {
			return buffer.substring(start, start + length);
		}

		@Override
		public String toString() {
			return this.type + " " + this.getText();
		}
	}

	/**
	 * Returns false only when, after skipping spaces, the terminator is reached. Example: \l
	 * "Mark" yields the switch l, then on the next call the argument Mark.
	 */
	boolean nextToken(FieldToken token) {
		
		skipSpaces();
		
		if (buffer.charAt(this.position) == '\0') {	
			return false;
		}
		
		// A backslash followed by a double quote starts an unquoted argument, which keeps the
		// backslash: \"abc gives the argument \"abc. Reading the next character is safe because a
		// backslash is never the terminator.
		if (buffer.charAt(this.position) != '\\' || (buffer.charAt(this.position) == '\\' && buffer.charAt(this.position + 1) == '"')) {    // argument, or escaped double-quote
			token.type = TokenType.ARGUMENT;
			
			if (buffer.charAt(this.position) == '"') {
				this.position += 1;
				token.start = this.position;
				// A quote preceded by a backslash does not end the argument and stays in the text:
				// "a\"b" gives a\"b.
				while (buffer.charAt(this.position) != '\0' && 
						(buffer.charAt(this.position) != '"' ||
								(buffer.charAt(this.position) == '"' && buffer.charAt(this.position - 1) == '\\'))) {
					this.position += 1;
				}
				token.length = this.position - token.start;
				// The token runs to the end, and position stays on the terminator, so the next
				// call returns false.
				if (buffer.charAt(this.position) == '\0') {	 // unterminated quoted argument
					return true;
				}
				this.position += 1;
				
			} else {
				token.start = this.position;
				
				while (buffer.charAt(this.position) != '\0' && buffer.charAt(this.position) != ' ') {
					this.position += 1;
				}
				
				token.length = this.position - token.start;
			}
		} else {	// ("switch")
		
			// Runs up to the next space or the end, so \* gives the switch *.
			token.type = TokenType.SWITCH;
			this.position += 1;
			
			token.start = this.position;
			
			while (buffer.charAt(this.position) != ' ' && buffer.charAt(this.position) != '\0') {
				this.position += 1;
			}
			
			token.length = this.position - token.start;
		}

		return true;
	}
	
	
	void skipSpaces() {
		// Only the space character counts as a separator; tabs become part of tokens.
		while (buffer.charAt(this.position) == ' ') {
			this.position += 1;
		}
	}
	
	/**
	 * Leaves position on the space or terminator that ends the word, so later scanning starts
	 * after the field name.
	 */
	private String readWord() {
		
		int start = this.position;
		 
		 while (buffer.charAt(this.position) != ' ' && buffer.charAt(this.position) != '\0') {
			 this.position += 1;
		 }
		 
		 int len = this.position - start;
		 return buffer.substring(start, start + len);
	}
	
	public void append(String instruction) { 
		buffer.append(instruction);
	}
	
	public boolean isParsed() {
		return parsed;
	}
	
	public void parse() {
		if (parsed) return;
		
		parsed = true;
		
		// The sentinel lets every scanning loop stop without a length check.
		this.buffer.append('\0');            // terminator
		this.position = 0;
		
		while (buffer.charAt(position) == ' ') {	// skip leading spaces
			position += 1;
		}
		
		// An empty or all-space instruction gives UNKNOWN, whose parse does nothing.
		if (buffer.charAt(this.position) == '\0') {	
			fieldType = FieldType.UNKNOWN;
		} else {
		
			// Uppercasing lets "hyperlink" match the constant HYPERLINK.
			String word = this.readWord().toUpperCase(); 	// field name => one of the field types

			// For example "=2+3". This returns before the type-specific parse, so no tokens are
			// read.
			if (word.startsWith("=")) {
				fieldType = FieldType.FORMULA;
				return;
			}
			
			try {
				// valueOf throws for any word that is not exactly a constant name, and the catch
				// turns that into UNKNOWN. The literal word FORMULA also ends as UNKNOWN.
				fieldType = FieldType.fromName(word);
				if (fieldType == FieldType.FORMULA) {
					fieldType = FieldType.UNKNOWN;	// formula only when it starts with '='
				}

			} catch (Exception e) {
				// not a known field name
				fieldType = FieldType.UNKNOWN;
			}
		}
		
		// Only constants that override parse read tokens.
		this.fieldType.parse(this);
	}
	
	enum TokenType { ARGUMENT, SWITCH }
	
	enum FieldType {
		
		/**
		 * Each constant carries the option returned by getOption; FORMCHECKBOX, FORMDROPDOWN and
		 * FORMTEXT carry null.
		 */
		ADDRESSBLOCK(SecureOptions.Fields.AddressBlock),
		ADVANCE(SecureOptions.Fields.Advance),
		ASK(SecureOptions.Fields.Ask),
		AUTHOR(SecureOptions.Fields.Author),
		AUTONUM(SecureOptions.Fields.AutoNum),
		AUTONUMLGL(SecureOptions.Fields.AutoNumLgl),
		AUTONUMOUT(SecureOptions.Fields.AutoNumOut),
		AUTOTEXT(SecureOptions.Fields.AutoText),
		AUTOTEXTLIST(SecureOptions.Fields.AutoTextList),
		BARCODE(SecureOptions.Fields.BarCode),
		BIBLIOGRAPHY(SecureOptions.Fields.Bibliography),
		BIDIOUTLINE(SecureOptions.Fields.BidiOutline),
		CITATION(SecureOptions.Fields.Citation),
		COMMENTS(SecureOptions.Fields.Comments),
		COMPARE(SecureOptions.Fields.Compare),
		CREATEDATE(SecureOptions.Fields.CreateDate),
		DATABASE(SecureOptions.Fields.Database) {
			@Override
			void parse(FieldParser parser) {
				FieldParser.FieldType.parseArguments(parser);
			}
		},
		DATE(SecureOptions.Fields.Date),
		DOCPROPERTY(SecureOptions.Fields.DocProperty),
		DOCVARIABLE(SecureOptions.Fields.DocVariable),
		EDITTIME(SecureOptions.Fields.EditTime),
		EQ(SecureOptions.Fields.Eq),
		FILENAME(SecureOptions.Fields.FileName),
		FILESIZE(SecureOptions.Fields.FileSize),
		FILLIN(SecureOptions.Fields.FillIn),
		FORMCHECKBOX(null),
		FORMDROPDOWN(null),
		FORMTEXT(null),
		FORMULA(SecureOptions.Fields.Formula),
		GOTOBUTTON(SecureOptions.Fields.GoToButton),
		GREETINGLINE(SecureOptions.Fields.GreetingLine),
		HYPERLINK(SecureOptions.Fields.Hyperlink) {
			@Override
			void parse(FieldParser parser) {
				FieldParser.FieldType.parseArguments(parser);
			}
		},
		IF(SecureOptions.Fields.If),
		INCLUDEPICTURE(SecureOptions.Fields.IncludePicture),
		INCLUDETEXT(SecureOptions.Fields.IncludeText) {		
			@Override
			void parse(FieldParser parser) {
				FieldParser.FieldType.parseArguments(parser);
			}
		},
		INDEX(SecureOptions.Fields.Index),
		INFO(SecureOptions.Fields.Info),
		KEYWORDS(SecureOptions.Fields.Keywords),
		LASTSAVEDBY(SecureOptions.Fields.LastSavedBy),
		LINK(SecureOptions.Fields.Link),
		LISTNUM(SecureOptions.Fields.ListNum),
		MACROBUTTON(SecureOptions.Fields.MacroButton),
		MERGEFIELD(SecureOptions.Fields.MergeField),
		MERGEREC(SecureOptions.Fields.MergeRec),
		MERGESEQ(SecureOptions.Fields.MergeSeq),
		NEXT(SecureOptions.Fields.Next),
		NEXTIF(SecureOptions.Fields.NextIf),
		NOTEREF(SecureOptions.Fields.NoteRef),
		NUMCHARS(SecureOptions.Fields.NumChars),
		NUMPAGES(SecureOptions.Fields.NumPages),
		NUMWORDS(SecureOptions.Fields.NumWords),
		PAGE(SecureOptions.Fields.Page),
		PAGEREF(SecureOptions.Fields.PageRef),
		PRINT(SecureOptions.Fields.Print),
		PRINTDATE(SecureOptions.Fields.PrintDate),
		PRIVATE(SecureOptions.Fields.Private),
		QUOTE(SecureOptions.Fields.Quote),
		RD(SecureOptions.Fields.RD),
		REF(SecureOptions.Fields.Ref),
		REVNUM(SecureOptions.Fields.RevNum),
		SAVEDATE(SecureOptions.Fields.SaveDate),
		SECTION(SecureOptions.Fields.Section),
		SECTIONPAGES(SecureOptions.Fields.SectionPages),
		SEQ(SecureOptions.Fields.Seq),
		SET(SecureOptions.Fields.Set),
		SKIPIF(SecureOptions.Fields.SkipIf),
		STYLEREF(SecureOptions.Fields.StyleRef),
		SUBJECT(SecureOptions.Fields.Subject),
		SYMBOL(SecureOptions.Fields.Symbol),
		TA(SecureOptions.Fields.TA),
		TC(SecureOptions.Fields.TC),
		TEMPLATE(SecureOptions.Fields.Template),
		TIME(SecureOptions.Fields.Time),
		TITLE(SecureOptions.Fields.Title),
		TOA(SecureOptions.Fields.TOA),
		TOC(SecureOptions.Fields.TOC),
		USERADDRESS(SecureOptions.Fields.UserAddress),	
		USERINITIALS(SecureOptions.Fields.UserInitials),
		USERNAME(SecureOptions.Fields.UserName),
		XE(SecureOptions.Fields.XE),
		UNKNOWN(SecureOptions.Fields.Unknown);
		
		private final SecureOptions.Fields.Field option;
		
		public static FieldType fromName(String name)
		{
			return Enum.valueOf(FieldType.class, name);
		}
		
		FieldType(SecureOptions.Fields.Field option) 
		{
			this.option = option;
		}
		
		/**
		 * Default for most constants: nothing after the field name is read.
		 */
		void parse(FieldParser parser) { }
		
		SecureOptions.Fields.Field getOption()
		{
			return this.option;
		}
		
		/**
		 * Appends tokens in order from the current position. Example: DATABASE \d "name" \s x
		 * gives switch d, argument name, switch s, argument x. A false from nextToken happens only
		 * at the terminator, so trailing spaces end the loop.
		 */
		private static void parseArguments(FieldParser parser) {
			
			parser.skipSpaces();
			
			FieldParser.FieldToken last = null;
			while (parser.buffer.charAt(parser.position) != '\0') {
				FieldParser.FieldToken token = parser.newToken();
				if (parser.nextToken(token)) {
					if (last == null) {
						parser.firstArgument = token;
						last = token;
					} else {
						last.next = token;
						last = last.next;
					}
				}
			}
		}
	}
}
