package net.solbero.transform.word12;

import java.io.IOException;
import java.util.Stack;
import java.util.regex.Pattern;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.LinkedContentElementType;
import net.solbero.api.elements.StringElementType;
import net.solbero.api.elements.TextElementType;
import net.solbero.api.extract.CheckboxAction;
import net.solbero.api.options.EnumOptionValue;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.transform.msoox.ColorScheme;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.MsooxFactory;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartInfo;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.xsd.openxml.office.math.MathElementWriter;
import net.solbero.transform.xsd.openxml.office.math.SpacePreservingElement;
import net.solbero.transform.xsd.openxml.wordprocessing.ContainerElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.CustomXmlContentHandler;
import net.solbero.transform.word12.CustomXmlHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ElementSequenceHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.FldChar;
import net.solbero.transform.xsd.openxml.wordprocessing.HyperlinkState;
import net.solbero.transform.xsd.openxml.wordprocessing.InstrTextHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.MsooxWordProcessingTransform;
import net.solbero.transform.xsd.openxml.wordprocessing.NamespaceNameUrlHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.RsidElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.SchemaRefHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.SmartTagHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.SpacePreservingText;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;

public class Word12Process extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, PartVisitor {

	class MathCollector extends MathElementWriter {

		MathCollector(ParentedTransform transform) {
			super(transform);
		}

		@Override
		public void startMathText(int prefix, ElementInfo info, SpacePreservingElement element) throws IOException {
			super.startMathText(prefix, info, element);
			// Attributes are read after super so the math text is added to the extracted output.
			element.readAttributes();
			Word12Process.this.output.add(element.content);
		}
	}

	ScrubFilter context;
	DocumentWriter output;
	private Storage context2;
	MsooxFactory drawingConverter;
	private ElementSource currentPart;
	PartHandler currentRelations;
	private ColorScheme chunkStore;

	private InlineImageWriter imageInserter = null;
	private int headerFooterCount;

	// Drive-letter and UNC paths, bare or following a quote
	static Pattern absolutePathPattern = Pattern.compile("[a-zA-Z]:.*");
	static Pattern quotedAbsolutePathPattern = Pattern.compile(".*?\"[a-zA-Z]:.*");
	/**
	 * With matches(), the text must start with four backslash characters and then a non-backslash.
	 */
	static Pattern backslashPattern = Pattern.compile("\\\\\\\\\\\\\\\\[^\\\\].*");
	static Pattern quotedEscapedBackslashPattern = Pattern.compile(".*?\"\\\\\\\\\\\\\\\\[^\\\\].*");

	PartInfo firstPart;
	PartInfo secondPart;
	PartInfo thirdPart;

	class StyleInfo {

		final String styleName;
		final ContentState properties = new ContentState(false);
		String basedOn = null;
		boolean isDefault = false;

		public StyleInfo(String name) {
			styleName = name;
		}

		void logStyle() {
			if (logDebug()) {
				logDebug("Style:" + styleName + " " + properties.toString());
			}
		}
	}

	enum StyleProperty {
		HIDDEN, COLOR, LEFTINDENT, RIGHTINDENT, BACKGROUND, HIGHLIGHT
	}

	class BodyHandler extends WordprocessingXmlWriter {
		boolean hasHidden;
		long minRightIndent;
		/**
		 * Read when the handler is created, so context must already be set.
		 */
		CheckboxAction[] checkboxActions = (CheckboxAction[]) Word12Process.this.context.request.getOption(SecureOptions.CheckboxActions);
		ParagraphState paragraphState = null;
		int fieldDepth;
		boolean dropContent;
		boolean equalWidthColumns;
		int cellIndex;
		int columnSpan;
		int elementCount;
		boolean hasHeader;
		int collectDepth = 0;
		XmlCursor checkboxElement;

		Stack<FieldParser> fieldStack = new Stack<>();
		FieldParser collectingField = null;
		FieldParser lastField = null;
		boolean inHyperlink = false;
		int hyperlinkId = 1;
		boolean databaseOpen;

		class StyleStack {
			/**
			 * Slot 0 holds defaultFormatting and depth runs from 0 to 255; push must not pass 255
			 * and pop must not go below 0.
			 */
			final ContentState[] styles = new ContentState[256];
			int depth;

			StyleStack() {
				styles[0] = defaultFormatting;
				depth = 0;
			}

			/**
			 * Slots are allocated on first use and reused later, each push copying the parent's
			 * state.
			 */
			void push() {
				depth++;
				if (styles[depth] == null) {
					styles[depth] = new ContentState(false);
				}
				styles[depth].overwriteWith(styles[depth - 1]);
			}

			void pop() {
				depth--;
			}

			ContentState top() {
				return styles[depth];
			}
		}

		class ParagraphState {
			boolean paragraphOpen = false;
			boolean hasBreak = false;
			boolean cellOpen = false;
			boolean collectingDeleted = false;
			boolean collecting = false;
			final int level;
			final ParagraphState parent;

			ParagraphState(int level, ParagraphState parent) {
				this.level = level;
				this.parent = parent;
			}

			ParagraphState closeParagraph() throws IOException {
				if (BodyHandler.this.xmlWriter != null && paragraphOpen) {
					BodyHandler.this.xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "p");
					paragraphOpen = false;
					hasBreak = false;
					cellOpen = false;
					cellOpen = false;
				}
				return parent;
			}
		}

		@Override
		public void startInstrText(int prefix, ElementInfo info, InstrTextHandler handler) throws IOException {
			FieldParser parser = new FieldParser();
			fieldStack.push(parser);
			handler.readAttributes();
			parser.append(handler.instrValue);
			// The whole instruction arrives in one attribute, so parsing and the separator-time
			// actions run at once; endSimpleField applies the end action and pops this parser.
			applyFieldAction(parser, 572);
			if (!parser.isEnded()) {
				super.startInstrText(prefix, info, handler);
			}
			// The replacement is written as a run holding one text element; nested output stays
			// off until endSimpleField, so the field's own result is not written.
			if (parser.isValueSet()) {
				// suppress nested output on this one
				MsooxWordProcessingTransform wordProcessing = (MsooxWordProcessingTransform) handler.context.getTransform(XmlNamespace.openxml_wordprocessing);
				RsidElementHandler rsidWriter = (RsidElementHandler) wordProcessing.runHandler;
				rsidWriter.reset(handler.context);
				xmlWriter.startElement(rsidWriter, XmlNamespace.openxml_wordprocessing, "r");
				SpacePreservingText textWriter = (SpacePreservingText) wordProcessing.textHandler;
				textWriter.initialize(handler.context);
				textWriter.content = parser.getValue();
				xmlWriter.startElement(textWriter, XmlNamespace.openxml_wordprocessing, "t");
				xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "t");
				xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "r");
				xmlWriter.nestedOutputOff();
			}
		}

		// parseContext is 320 at the end of a field and 572 at its separator
		private void applyFieldAction(FieldParser parser, int parseContext) throws IOException {
			if (!parser.isParsed()) {
				parser.parse();
				// In analyze-only mode no field action is applied, but links, queries and includes
				// are still reported below.
				if (!Word12Process.this.context.justAnalyze) {
					EnumOptionValue defaultAction = Word12Process.this.context.request.getOption(SecureOptions.Fields.defaultAction);
					SecureOptions.Fields.Field field = parser.fieldType.getField();
					if (field != null) {
						EnumOptionValue fieldAction = Word12Process.this.context.request.getOption(field.action);
						if (fieldAction != null) {
							EnumOptionValue action;
							// A per-field action of Default falls back to the global default
							// action; ScrubAndReplace both ends the field and sets a value.
							if (fieldAction == SecureOptions.Fields.Action.Default) {
								action = defaultAction;
							} else {
								action = fieldAction;
							}
							if (action == SecureOptions.Fields.Action.Scrub || action == SecureOptions.Fields.Action.ScrubAndReplace) {
								parser.markEnded();
							}
							if (action == SecureOptions.Fields.Action.Replace || action == SecureOptions.Fields.Action.ScrubAndReplace) {
								// A field whose action is Replace or ScrubAndReplace must be a
								// StringField, or this cast throws.
								parser.setValue(Word12Process.this.context.request.getOption(((SecureOptions.Fields.StringField) field).newValue));
							}
						}
					}
				}
			}
			switch (parser.fieldType) {
			case HYPERLINK:
				// The offset stored at the separator pairs this end mark with its begin mark.
				if (parseContext == 320) {
					Word12Process.this.output.startHyperlinkEnd(parser.getOffset());
					Word12Process.this.output.endHyperlinkEnd();
					break;
				}
				if (parseContext == 572) {
					Word12Process.this.output.startHyperlinkBegin(hyperlinkId);
					// hyperlinkId starts at 1 and is shared with element hyperlinks, so ids are
					// unique within one body handler.
					parser.setOffset(hyperlinkId++);
					// The first argument is the target; a file: link or one the context rates
					// sensitive is flagged, and ended only when that action is SCRUB.
					FieldParser.FieldToken token = parser.firstArgument;
					if (token != null && token.type == FieldParser.TokenType.ARGUMENT) {
						String hyperlink = token.getText();
						boolean isSensitive = false;
						if (hyperlink.toLowerCase().startsWith("file:") || Word12Process.this.context.hyperlinkIsSensitive(hyperlink)) {
							isSensitive = true;
							Word12Process.this.context.hasSensitiveHyperlinks = true;
							if (Word12Process.this.context.actionSensitiveHyperlinks == ScrubOption.Action.SCRUB) {
								parser.markEnded();
								Word12Process.this.context.scrubbedSensitiveHyperlinks = true;
							}
						}
						Word12Process.this.output.startLinkedContent(
								LinkedContentElementType.URL,
								hyperlink,
								isSensitive,
								0L);
						Word12Process.this.output.endLinkedContent();
						token = token.next;
					}

					// The loop step skips the argument just consumed by a switch; a switch with
					// nothing after it ends the scan.
					for (; token != null; token = token.next) {
						if (token.type == FieldParser.TokenType.SWITCH) {
							String flag = token.getText();
							// The l switch takes an anchor and the o switch a screen tip; other
							// switches are ignored.
							if (flag.equalsIgnoreCase("l")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startString(
											StringElementType.HYPERLINKANCHOR,
											token.getText());
									Word12Process.this.output.endString();
								}
							} else if (flag.equalsIgnoreCase("o")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startText(TextElementType.SCREENTIP);
									Word12Process.this.output.add(token.getText());
									Word12Process.this.output.endText();
								}
							}
						}
					}
					Word12Process.this.output.endHyperlinkBegin();
				}
				break;
			case DATABASE:
				if (parseContext == 572) {
					Word12Process.this.context.hasDatabaseQueries = true;
					Word12Process.this.output.startDatabaseQueries();
					String tokenString;
					for (FieldParser.FieldToken token = parser.firstArgument; token != null; token = token.next) {
						if (token.type == FieldParser.TokenType.SWITCH) {
							tokenString = token.getText();
							// The d, c and s switches give path, connection and query; the query
							// is reported before the field is scrubbed, so it is extracted either
							// way.
							if (tokenString.equalsIgnoreCase("d")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startString(StringElementType.PATH, token.getText());
									Word12Process.this.output.endString();
								}
							} else if (tokenString.equalsIgnoreCase("c")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startString(StringElementType.CONNECTION, token
											.getText());
									Word12Process.this.output.endString();
								}
							} else if (tokenString.equalsIgnoreCase("s")) {
								token = token.next;
								if (token == null) {
									break;
								}
								if (token.type == FieldParser.TokenType.ARGUMENT) {
									Word12Process.this.output.startString(StringElementType.QUERY,
											token.getText());
									Word12Process.this.output.endString();
								}
							}
						}
					}
					Word12Process.this.output.endDatabaseQueries();
					if (Word12Process.this.context.actionDatabaseQueries == ScrubOption.Action.SCRUB) {
						Word12Process.this.context.scrubbedDatabaseQueries = true;
						parser.markEnded();
					}
				}
				break;
			case INCLUDETEXT:
				if (parseContext == 320) {
					// The paragraph and linked content were opened at the separator only when a
					// path argument set the switch-seen mark.
					if (parser.isSwitchSeen()) {
						Word12Process.this.output.endP();
						Word12Process.this.output.endLinkedContent();
					}
					break;
				}
				if (parseContext == 572) {
					FieldParser.FieldToken token = parser.firstArgument;
					boolean hasSensitivePath = false;
					if (token != null) {
						if (token.type == FieldParser.TokenType.ARGUMENT) {
							String hyperlink = token.getText();
							// Any one match marks the path sensitive, e.g. a leading drive letter
							// and colon, or a quote and then one.
							if (hyperlink.toLowerCase().startsWith("file:") ||
									absolutePathPattern.matcher(hyperlink).matches() || quotedAbsolutePathPattern.matcher(hyperlink).matches() ||
									backslashPattern.matcher(hyperlink).matches() || quotedEscapedBackslashPattern.matcher(hyperlink).matches()) {
								hasSensitivePath = true;
								Word12Process.this.context.hasSensitiveIncludeFields = true;
							}
							Word12Process.this.output.startLinkedContent(
									LinkedContentElementType.INCLUDE,
									token.getText(),
									hasSensitivePath,
									0L);
							parser.markSwitchSeen();
							token = token.next;
							// A second argument is reported as the anchor inside the included
							// content.
							if (token != null && token.type == FieldParser.TokenType.ARGUMENT) {
								Word12Process.this.output.startString(StringElementType.HYPERLINKANCHOR, token.getText());
								Word12Process.this.output.endString();
							}
							Word12Process.this.output.startP();
						} else {
							Word12Process.this.logWarning("INCLUDETEXT field without path");
						}
					}

					// An include is ended only when its path is sensitive and the include action
					// is SCRUB.
					if (Word12Process.this.context.actionSensitiveIncludeFields == ScrubOption.Action.SCRUB && hasSensitivePath) {
						parser.markEnded();
						Word12Process.this.context.scrubbedSensitiveIncludeFields = true;
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void handleFldChar(int prefix, ElementInfo info, FldChar handler) throws IOException {
			boolean doReplace = false;
			FieldParser parser = null;

			handler.readAttributes();
			switch (handler.fldCharType) {
			case 320: // end
				// An end or separator with no open field is logged and otherwise treated as
				// ordinary markup.
				if (fieldStack.empty()) {
					Word12Process.this.logWarning("Found a FldChar/END but no field on the stack");
					break;
				}
				parser = fieldStack.peek();
				applyFieldAction(parser, 320);
				if (xmlWriter != null) {
					if (parser == collectingField) {
						// Collected output is kept only if the field was not ended, so a scrubbed
						// field drops everything from its begin mark up to here.
						xmlWriter.endCollecting(!parser.isEnded());
						collectingField = null;
					}
					if (parser.isEnded()) {
						// skip over the rest of the field contents
						inHyperlink = true;
					}
					// A replacement value written at the separator switched nested output off;
					// turn it back on only once that text was actually written, which markFinished
					// records.
					if (parser.isValueSet() && parser.isFinished()) {
						xmlWriter.nestedOutputOn();
					}
				}
				fieldStack.pop();
				break;
			case 571: // begin
				parser = new FieldParser();
				fieldStack.push(parser);
				// Only the outermost field starts collecting, so nested fields land inside that
				// one collection and are kept or dropped with it.
				if (xmlWriter != null && collectingField == null) {
					xmlWriter.startCollecting();
					collectingField = parser;
				}
				break;
			case 572: // separate
				if (fieldStack.empty()) {
					Word12Process.this.logWarning("Found a FldChar/SEPERATE but no field on the stack");
					break;
				}
				parser = fieldStack.peek();
				applyFieldAction(parser, 572);
				if (xmlWriter != null && parser == collectingField) {
					xmlWriter.endCollecting(!parser.isEnded());
					collectingField = null;
					if (parser.isEnded()) {
						// skip over the rest of the field contents
						inHyperlink = true;
					}
					if (parser.isValueSet()) {
						doReplace = true;
					}
				}
				break;
			default:
				break;
			}
			// While inHyperlink is set, field characters are not written; endFieldRun clears the
			// flag once and skips its own end so the skipped run stays balanced.
			if (!inHyperlink) {
				super.handleFldChar(prefix, info, handler);
			}
			// The replacement needs the fldChar element written by super closed first, then a text
			// element with the new value, then nested output off so the old field result is not
			// written.
			if (doReplace) {
				MsooxWordProcessingTransform wordProcessing = (MsooxWordProcessingTransform) handler.context.getTransform(XmlNamespace.openxml_wordprocessing);
				if (!inHyperlink) {
					xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "fldChar");
				}
				SpacePreservingText textWriter = (SpacePreservingText) wordProcessing.textHandler;
				textWriter.initialize(handler.context);
				textWriter.content = parser.getValue();
				xmlWriter.startElement(textWriter, XmlNamespace.openxml_wordprocessing, "t");
				xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "t");
				xmlWriter.nestedOutputOff();
				parser.markFinished();
			}
		}

		@Override
		public void endFieldRun(int prefix, ElementInfo info) throws IOException {
			if (inHyperlink) {
				inHyperlink = false;
			} else {
				super.endFieldRun(prefix, info);
			}
		}

		@Override
		public void endSimpleField(int prefix, ElementInfo info) throws IOException {
			if (fieldStack.empty()) {
				Word12Process.this.logWarning("Found end of Simple Field element but no field on the stack");
				super.endSimpleField(prefix, info);
			} else {
				FieldParser parser = fieldStack.peek();
				applyFieldAction(parser, 320);
				if (parser.isValueSet()) {
					xmlWriter.nestedOutputOn();
				}
				// Whether the start was written depends on isEnded too, so the start and end pair
				// stays matched.
				if (!parser.isEnded()) {
					super.endSimpleField(prefix, info);
				}
				fieldStack.pop();
			}
		}

		@Override
		public void startSequence(int prefix, ElementInfo info, ElementSequenceHandler handler) throws IOException {
			databaseOpen = false;
			// With database scrubbing on, the whole sequence is collected; endSequence keeps it
			// only when databaseOpen is false.
			if (xmlWriter != null && Word12Process.this.context.actionDatabaseQueries == ScrubOption.Action.SCRUB) {
				xmlWriter.startCollecting();
			}
			super.startSequence(prefix, info, handler);
		}

		@Override
		public void endSequence(int prefix, ElementInfo info) throws IOException {
			super.endSequence(prefix, info);
			if (databaseOpen) {
				Word12Process.this.output.endDatabaseQueries();
			}
			if (xmlWriter != null && Word12Process.this.context.actionDatabaseQueries == ScrubOption.Action.SCRUB) {
				xmlWriter.endCollecting(!databaseOpen);
			}
			databaseOpen = false;
		}

		@Override
		public void startSmartTagProperties(int prefix, ElementInfo info, NamespaceNameUrlHandler handler)
				throws IOException {
			// Start and end test the same condition so properties are skipped as a whole.
			if (Word12Process.this.context.actionSmartTags != ScrubOption.Action.SCRUB) {
				super.startSmartTagProperties(prefix, info, handler);
			}
		}

		@Override
		public void endSmartTagProperties(int prefix, ElementInfo info) throws IOException {
			if (Word12Process.this.context.actionSmartTags != ScrubOption.Action.SCRUB) {
				super.endSmartTagProperties(prefix, info);
			}
		}

		@Override
		public void startSmartTag(int prefix, ElementInfo info, SmartTagHandler handler) throws IOException {
			Word12Process.this.context.hasSmartTags = true;
			if (xmlWriter != null && Word12Process.this.context.actionSmartTags == ScrubOption.Action.SCRUB) {
				xmlWriter.startDeletedElement();
				Word12Process.this.context.scrubbedSmartTags = true;
			} else {
				super.startSmartTag(prefix, info, handler);
			}
		}

		@Override
		public void startSmartTagContent(int prefix, ElementInfo info, ContainerElementHandler handler) throws IOException {
			// Under scrubbing, nested output is off for the content and back on after super ends
			// it.
			if (xmlWriter != null && Word12Process.this.context.actionSmartTags == ScrubOption.Action.SCRUB) {
				xmlWriter.nestedOutputOff();
			}
			super.startSmartTagContent(prefix, info, handler);
		}

		@Override
		public void endSmartTagContent(int prefix, ElementInfo info) throws IOException {
			super.endSmartTagContent(prefix, info);
			if (xmlWriter != null && Word12Process.this.context.actionSmartTags == ScrubOption.Action.SCRUB) {
				xmlWriter.nestedOutputOn();
			}
		}

		@Override
		public void startCustomXml(int prefix, ElementInfo info, CustomXmlHandler handler) throws IOException {
			Word12Process.this.context.hasCustomXML = true;
			if (xmlWriter != null && Word12Process.this.context.actionCustomXML == ScrubOption.Action.SCRUB) {
				xmlWriter.startDeletedElement();
				Word12Process.this.context.scrubbedCustomXML = true;
			} else {
				super.startCustomXml(prefix, info, handler);
			}
		}

		@Override
		public void startCustomXmlProperties(int prefix, ElementInfo info, SchemaRefHandler handler)
				throws IOException {
			Word12Process.this.context.hasCustomXML = true;
			// Any paragraph open at this level is closed, and a new state one level deeper chains
			// to it; endCustomXmlProperties pops it again.
			closeParagraphAt(info.elementLevel);
			paragraphState = new ParagraphState(info.elementLevel + 1, paragraphState);
			if (xmlWriter != null && Word12Process.this.context.actionCustomXML == ScrubOption.Action.SCRUB) {
				xmlWriter.startDeletedElement();
				Word12Process.this.context.scrubbedCustomXML = true;
			} else {
				super.startCustomXmlProperties(prefix, info, handler);
			}
		}

		@Override
		public void endCustomXmlProperties(int prefix, ElementInfo info) throws IOException {
			// closeParagraph returns the parent even when no paragraph was open, so this pop is
			// unconditional.
			paragraphState = paragraphState.closeParagraph();
			super.endCustomXmlProperties(prefix, info);
		}

		@Override
		public void startCustomXmlContent(int prefix, ElementInfo info, CustomXmlContentHandler handler) throws IOException {
			if (xmlWriter != null && Word12Process.this.context.actionCustomXML == ScrubOption.Action.SCRUB) {
				xmlWriter.nestedOutputOff();
			}
			super.startCustomXmlContent(prefix, info, handler);
		}

		@Override
		public void endCustomXmlContent(int prefix, ElementInfo info) throws IOException {
			super.endCustomXmlContent(prefix, info);
			if (xmlWriter != null && Word12Process.this.context.actionCustomXML == ScrubOption.Action.SCRUB) {
				xmlWriter.nestedOutputOn();
			}
		}

		@Override
		public void startHyperlink(int prefix, ElementInfo info,
				HyperlinkState handler) throws IOException {
			handler.readAttributes();
			FieldParser parser = new FieldParser();
			// The parser pushed here pairs this element with endHyperlink, which uses its offset
			// for the end mark.
			fieldStack.push(parser);
			Word12Process.this.output.startHyperlinkBegin(hyperlinkId);
			parser.setOffset(hyperlinkId++);
			if (handler.hasRelationshipId) {
				Word12Process.this.drawingConverter.writeElement(Word12Process.this.currentPart,
						handler.relationshipId, Word12Process.this.currentRelations,
						null, xmlWriter);
				// A relationship id with no matching part counts as a sensitive link and ends the
				// hyperlink, so neither its start nor its end is written.
				if (Word12Process.this.currentRelations != null
						&& Word12Process.this.currentRelations.getPart().findPart(handler.relationshipId) == null) {
					Word12Process.this.context.hasSensitiveHyperlinks = true;
					parser.markEnded();
				}
			}
			if (handler.hasAnchor) {
				Word12Process.this.output.startString(
						StringElementType.HYPERLINKANCHOR,
						handler.anchor);
				Word12Process.this.output.endString();
			}
			if (handler.hasTooltip) {
				Word12Process.this.output.startText(TextElementType.SCREENTIP);
				Word12Process.this.output.add(handler.tooltip);
				Word12Process.this.output.endText();
			}
			Word12Process.this.output.endHyperlinkBegin();
			if (!parser.isEnded()) {
				super.startHyperlink(prefix, info, handler);
			}
		}

		@Override
		public void endHyperlink(int prefix, ElementInfo info)
				throws IOException {
			if (fieldStack.empty()) {
				Word12Process.this.logWarning("Found end of Hyperlink element but no WordField on the FieldStack");
				super.endHyperlink(prefix, info);
			} else {
				FieldParser parser = fieldStack.peek();
				Word12Process.this.output.startHyperlinkEnd(parser.getOffset());
				Word12Process.this.output.endHyperlinkEnd();
				if (!parser.isEnded()) {
					super.endHyperlink(prefix, info);
				}
				fieldStack.pop();
			}
		}
	}
}
