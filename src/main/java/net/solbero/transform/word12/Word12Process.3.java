package net.solbero.transform.word12;

import java.io.IOException;
import java.util.regex.Pattern;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.options.ScrubOption;
import net.solbero.api.secure.SecureOptions;
import net.solbero.core.ExtractingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.ScrubbingTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;
import net.solbero.core.xml.ElementInfo;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;
import net.solbero.transform.msoox.Color;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.PackageWriter;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.xsd.ms2006.office.activex.ActivexEventHandler;
import net.solbero.transform.xsd.ms2006.office.activex.MS2006OfficeActivexTransform;
import net.solbero.transform.xsd.ms2006.office.activex.OcxElement;
import net.solbero.transform.xsd.ms2006.office.activex.PersistenceElement;
import net.solbero.transform.xsd.ms2006.office.activex.PictureElement;
import net.solbero.transform.xsd.openxml.office.math.MathElementWriter;
import net.solbero.transform.xsd.openxml.office.math.SpacePreservingElement;
import net.solbero.transform.xsd.openxml.wordprocessing.ColorHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ControlHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.DrawingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.EnumAttribute;
import net.solbero.transform.xsd.openxml.wordprocessing.FormattingChange;
import net.solbero.transform.xsd.openxml.wordprocessing.Indentation;
import net.solbero.transform.xsd.openxml.wordprocessing.LongAttributeHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.OrigOffsetAttributeHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ParagraphProperties;
import net.solbero.transform.xsd.openxml.wordprocessing.RsidAttributes;
import net.solbero.transform.xsd.openxml.wordprocessing.RsidElementHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ShadingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;

public class Word12Process extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform,
		StorageConsumingTransform, PartVisitor {
	ScrubFilter context;
	DocumentWriter output;
	private Storage context2;

	private OpcPackage msooxDocument = null;

	PackageWriter embeddedParts = null;

	private PartHandler currentPart2 = null;
	private ElementSource currentPart;
	private int currentPartId;

	PartHandler currentRelations;
	private AltChunkWriter altChunkInserter = null;
	private int headerFooterCount;

	boolean hasCommentsExtended;

	static Pattern backslashPattern = Pattern.compile("\\\\\\\\\\\\\\\\[^\\\\].*");

	StyleInfo headingStyle = new StyleInfo("");
	StyleInfo bodyStyle = new StyleInfo("");

	Color autoColor;
	Color altColor;
	Color eighthColor;

	/**
	 * Sends the text of space-preserving math elements to the extraction output along with the
	 * rest of the body text.
	 */
	class MathCollector extends MathElementWriter {
		MathCollector(ParentedTransform parent) {
			super(parent);
		}

		@Override
		public void startSpacePreserving(int elementId, ElementInfo info, SpacePreservingElement element)
				throws IOException {
			super.startSpacePreserving(elementId, info, element);
			// The element is bound before its content is read, so the content is filled in when it
			// is added.
			element.bind();
			output.add(element.content);
		}
	}

	class StyleInfo {
		final String styleName;
		final ContentState properties = new ContentState(false);
		String basedOn = null;
		boolean isDefault = false;

		public StyleInfo(String name) {
			this.styleName = name;
		}

		void logStyle() {
			if (logDebug())
				logDebug("Style:" + styleName + " " + properties.toString());
		}
	}

	enum StyleProperty {
		HIDDEN, COLOR, LEFTINDENT, RIGHTINDENT, BACKGROUND, HIGHLIGHT
	}

	class BodyHandler extends WordprocessingXmlWriter {

		boolean hasHidden;
		boolean continuous;

		long minLeftIndent;
		long minRightIndent;

		/**
		 * Both option values are doubled before they are compared with the attribute value; a
		 * maximum of 36 gives a limit of 72.
		 */
		final int maxObfuscatedLength = (int) context.request.getOption(SecureOptions.SizeObfuscatedTextMaximum) * 2;
		final int minObfuscatedLength = (int) context.request.getOption(SecureOptions.SizeObfuscatedTextMinimum) * 2;

		ParagraphState paragraphState = null;

		/**
		 * Slot 0 holds the default formatting and is never popped; at most 256 levels fit, so
		 * every push needs a matching pop.
		 */
		class StyleStack {
			final ContentState[] styles = new ContentState[256];

			int depth;

			StyleStack() {
				styles[0] = defaultFormatting;
				depth = 0;
			}

			void push() {
				depth++;
				// Slots are reused across pushes, so a fresh one is created only the first time a
				// depth is reached.
				if (styles[depth] == null)
					styles[depth] = new ContentState(false);
				// The reused slot is reset from its parent, so state left by an earlier sibling at
				// this depth does not leak in.
				styles[depth].overwriteWith(styles[depth - 1]);
			}

			void pop() {
				depth--;
			}

			ContentState top() {
				return styles[depth];
			}
		}

		final StyleStack styleStack = new StyleStack();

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
				if (xmlStreamHandler != null && paragraphOpen) {
					xmlStreamHandler.endElement(XmlNamespace.openxml_wordprocessing, "p");
					paragraphOpen = false;
					hasBreak = false;
					cellOpen = false;
					cellOpen = false;
				}
				return parent;
			}
		}

		int fieldDepth;

		boolean dropContent;
		int cellIndex;
		int columnSpan;
		int elementCount;

		int collectDepth = 0;
		int listDepth = 0;
		// while above zero, formatting properties are not applied to the style stack
		int formattingChangeDepth = 0;
		XmlCursor cursor;

		// a drawing in hidden text is suppressed from the output when hidden text is scrubbed
		@Override
		public void startDrawing(int elementId, ElementInfo info, DrawingHandler drawing) throws IOException {
			// Output is turned off here and back on in the matching end handler; both test the
			// same hidden flag, so the style top must not change in between.
			if (styleStack.top().isHidden()) {
				context.hasHiddenText = true;
				if (context.actionHiddenText == ScrubOption.Action.SCRUB) {
					context.scrubbedHiddenText = true;
					xmlStreamHandler.nestedOutputOff();
				}
			}
			super.startDrawing(elementId, info, drawing);
			output.startFrame();
		}

		@Override
		public void endDrawing(int elementId, ElementInfo info) throws IOException {
			super.endDrawing(elementId, info);
			output.endFrame();
			if (styleStack.top().isHidden() && context.actionHiddenText == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.nestedOutputOn();
			}
		}

		@Override
		public void startOrigOffset(int elementId, ElementInfo info, OrigOffsetAttributeHandler origOffset)
				throws IOException {
			if (styleStack.top().isHidden()) {
				context.hasHiddenText = true;
				if (context.actionHiddenText == ScrubOption.Action.SCRUB) {
					context.scrubbedHiddenText = true;
					xmlStreamHandler.nestedOutputOff();
				}
			}
			super.startOrigOffset(elementId, info, origOffset);
			output.startFrame();
		}

		@Override
		public void endOrigOffset(int elementId, ElementInfo info) throws IOException {
			super.endOrigOffset(elementId, info);
			output.endFrame();
			if (styleStack.top().isHidden() && context.actionHiddenText == ScrubOption.Action.SCRUB) {
				xmlStreamHandler.nestedOutputOn();
			}
		}

		@Override
		public void startControl(int elementId, ElementInfo info, ControlHandler control) throws IOException {
			super.startControl(elementId, info, control);
			control.readAttributes();
			if (control.hasId) {
				ElementSource source = currentPart.findPart(control.id);
				if (source != null) {
					// The part is recorded as written only while nested output is on, so
					// suppressed content does not carry its parts along.
					if (xmlStreamHandler != null && xmlStreamHandler.getNestedOutputLevel() > 0
							&& embeddedParts != null && currentRelations != null) {
						embeddedParts.addWrittenPart(source.getPartName());
						currentRelations.getPart().setName(control.id);
					}
					final String contentType = source.getArchive().getContentTypes().getContentType(source.getPartName());
					if (contentType.equals("application/vnd.ms-office.activeX+xml")) {
						RandomAccessReader stream = source.openStream();
						if (stream != null) {
							MS2006OfficeActivexTransform transform = new MS2006OfficeActivexTransform(parentContext);
							transform.setSource(stream);
							XmlCursor sink = (XmlCursor) transform.getSink();
							final ElementSource capturedSource = source;
							// resolve the parts referenced from the ActiveX control
							sink.setEventHandler(new ActivexEventHandler() {
								@Override
								public void onObjectElement(int elementId, ElementInfo info, OcxElement handler)
										throws IOException {
									super.onObjectElement(elementId, info, handler);
									handler.readAttributes();
									if (handler.hasId) {
										capturedSource.findPart(handler.id);
									}
								}

								@Override
								public void onPictureRelId(int elementId, ElementInfo info, PictureElement picture)
										throws IOException {
									super.onPictureRelId(elementId, info, picture);
									picture.readRelationshipId();
									if (picture.hasId) {
										capturedSource.findPart(picture.id);
									}
								}

								@Override
								public void onActivexPersistence(int elementId, ElementInfo info,
										PersistenceElement persistence) throws IOException {
									super.onActivexPersistence(elementId, info, persistence);
									persistence.loadAttributes();
									if (persistence.hasId) {
										capturedSource.findPart(persistence.id);
									}
								}
							});
							// Walks the whole ActiveX tree so every handler above runs before the
							// stream is closed.
							sink.touchSubtree(true);
							stream.close();
						}
					}
				}
			}
		}

		@Override
		public void startRsid(int elementId, ElementInfo info, RsidAttributes rsid) throws IOException {
			paragraphState.cellOpen = true;

			// a paragraph left open at its end continues here instead of starting a new one
			if (paragraphState.paragraphOpen) {
				paragraphState.paragraphOpen = false;
				paragraphState.hasBreak = true;
			} else {
				paragraphState.hasBreak = false;
				// Alt chunks are written before this paragraph's start element, so they land
				// between paragraphs.
				if (altChunkInserter != null) {
					altChunkInserter.writeChunks(Word12Process.this, rsid.state, xmlStreamHandler);
				}
				super.startRsid(elementId, info, rsid);
			}

			loadThemeColors();
			// Pushed here and popped in endParagraph; the body style is the base for every
			// paragraph.
			styleStack.push();
			styleStack.top().mergeFrom(bodyStyle.properties);
			output.startP();
		}

		@Override
		public void endParagraph(int elementId, ElementInfo info) throws IOException {
			// While collecting, the paragraph end is held back and marked open for the next
			// startRsid to continue.
			if (collectDepth > 0)
				paragraphState.paragraphOpen = true;
			else {
				if (!paragraphState.paragraphOpen) {
					super.endParagraph(elementId, info);
					paragraphState.cellOpen = false;
				}
			}
			paragraphState.hasBreak = false;

			styleStack.pop();
			output.endP();
		}

		@Override
		public void startContainer(int elementId, ElementInfo info, ParagraphProperties container) throws IOException {
			// Turned back on and hasBreak cleared in endContainer, so only one properties
			// container is dropped per continued paragraph.
			if (xmlStreamHandler != null && paragraphState.hasBreak) {
				xmlStreamHandler.nestedOutputOff();
			}
			super.startContainer(elementId, info, container);
		}

		@Override
		public void endContainer(int elementId, ElementInfo info) throws IOException {
			super.endContainer(elementId, info);
			if (xmlStreamHandler != null && paragraphState.hasBreak) {
				xmlStreamHandler.nestedOutputOn();
				paragraphState.hasBreak = false;
			}
			// Keeps the smallest left and right indents seen on any paragraph whose style sets
			// them.
			if (styleStack.top().properties.contains(StyleProperty.LEFTINDENT)) {
				minLeftIndent = Math.min(minLeftIndent, styleStack.top().leftIndent);
			}
			if (styleStack.top().properties.contains(StyleProperty.RIGHTINDENT)) {
				minRightIndent = Math.min(minRightIndent, styleStack.top().rightIndent);
			}
		}


		@Override
		public void startRsidElement(int elementId, ElementInfo info, RsidElementHandler rsidElement)
				throws IOException {
			super.startRsidElement(elementId, info, rsidElement);
			// Popped in endRsidElement; the heading style is merged over whatever the enclosing
			// level holds.
			styleStack.push();
			styleStack.top().mergeFrom(headingStyle.properties);
		}

		@Override
		public void endRsidElement(int elementId, ElementInfo info) throws IOException {
			super.endRsidElement(elementId, info);
			styleStack.pop();
		}

		@Override
		public void startWordElement(int elementId, ElementInfo info, FormattingChange wordElement)
				throws IOException {
			super.startWordElement(elementId, info, wordElement);
			// Counts nesting, so formatting inside a change record is not applied to the current
			// style.
			formattingChangeDepth++;
		}

		@Override
		public void endWordElement(int elementId, ElementInfo info) throws IOException {
			super.endWordElement(elementId, info);
			formattingChangeDepth--;
		}

		@Override
		public void startLongAttribute(int elementId, ElementInfo info, LongAttributeHandler longAttribute)
				throws IOException {
			switch (elementId) {
			case 2233:
			case 2819:
				// Values outside the doubled limits are clamped to the nearest limit, and only
				// when scrubbing is on; the check always runs so the flag can be reported.
				if (formattingChangeDepth == 0) {
					longAttribute.readAttributes();
					if (longAttribute.value > maxObfuscatedLength) {
						context.hasSizeObfuscatedText = true;
						if (context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
							context.scrubbedSizeObfuscatedText = true;
							longAttribute.value = maxObfuscatedLength;
							longAttribute.modified = true;
						}
					} else if (longAttribute.value < minObfuscatedLength) {
						context.hasSizeObfuscatedText = true;
						if (context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
							context.scrubbedSizeObfuscatedText = true;
							longAttribute.value = minObfuscatedLength;
							longAttribute.modified = true;
						}
					}
				}
				break;
			}
			// Called after clamping so the changed value is what gets written.
			super.startLongAttribute(elementId, info, longAttribute);
		}

		@Override
		public void startColor(int elementId, ElementInfo info, ColorHandler color) throws IOException {
			if (formattingChangeDepth == 0) {
				color.readAttributes();
				// The original colour goes into the style state before any remediation, so
				// detection sees what the document asked for.
				ContentState state = styleStack.top();
				applyColorElement(color, state);
			}
			if (context.actionColorObfuscatedText == ScrubOption.Action.SCRUB
					&& context.request.getOption(SecureOptions.ColorObfuscatedTextRemediation) == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
				// Theme attributes are cleared along with the value, so they cannot override the
				// forced "auto" colour.
				color.hasThemeTint = false;
				color.hasThemeShade = false;
				color.hasThemeColor = false;
				color.value = "auto";
				color.modified = true;
			}
			super.startColor(elementId, info, color);
		}

		@Override
		public void startEnumAttribute(int elementId, ElementInfo info, EnumAttribute enumAttribute)
				throws IOException {
			if (formattingChangeDepth == 0) {
				enumAttribute.readValue();
				ContentState state = styleStack.top();
				switch (enumAttribute.value) {
				// 0, 19 and any value not listed clear the highlight instead of setting one.
				case 0:
				case 19: {
					state.properties.remove(StyleProperty.HIGHLIGHT);
					break;
				}
				case 3:
					// The style keeps black for detection while the written value becomes 17,
					// which this switch maps to gray (128, 128, 128).
					state.setHighlight(Color.black);
					if (context.actionColorObfuscatedText == ScrubOption.Action.SCRUB
							&& context.request.getOption(SecureOptions.ColorObfuscatedTextRemediation) == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
						enumAttribute.value = 17;
						enumAttribute.modified = true;
					}
					break;
				case 4:
					state.setHighlight(Color.of(0, 0, 255));
					break;
				case 5:
					state.setHighlight(Color.of(0, 255, 255));
					break;
				case 6:
					state.setHighlight(Color.of(0, 255, 0));
					break;
				case 7:
					state.setHighlight(Color.of(255, 0, 255));
					break;
				case 8:
					state.setHighlight(Color.of(255, 0, 0));
					break;
				case 9:
					state.setHighlight(Color.of(255, 255, 0));
					break;
				case 10:
					state.setHighlight(Color.white);
					break;
				case 11:
					state.setHighlight(Color.of(0, 0, 128));
					break;
				case 12:
					state.setHighlight(Color.of(0, 128, 128));
					break;
				case 13:
					state.setHighlight(Color.of(0, 128, 0));
					break;
				case 14:
					state.setHighlight(Color.of(128, 0, 128));
					break;
				case 15:
					state.setHighlight(Color.of(128, 0, 0));
					break;
				case 16:
					state.setHighlight(Color.of(128, 128, 0));
					break;
				case 17:
					state.setHighlight(Color.of(128, 128, 128));
					break;
				case 18:
					state.setHighlight(Color.of(192, 192, 192));
					break;
				default: {
					state.properties.remove(StyleProperty.HIGHLIGHT);
					break;
				}
				}
			}
			super.startEnumAttribute(elementId, info, enumAttribute);
		}

		@Override
		public void startIndentation(int elementId, ElementInfo info, Indentation indentation) throws IOException {
			super.startIndentation(elementId, info, indentation);
			if (formattingChangeDepth == 0) {
				indentation.parse();
				// Start and left both set the left indent; left is applied second, so it wins when
				// both are present. End and right work the same way for the right indent.
				if (indentation.hasStart)
					styleStack.top().setLeftIndent(indentation.start);
				if (indentation.hasLeft)
					styleStack.top().setLeftIndent(indentation.left);
				if (indentation.hasEnd)
					styleStack.top().setRightIndent(indentation.end);
				if (indentation.hasRight)
					styleStack.top().setRightIndent(indentation.right);
			}
		}

		@Override
		public void startShading(int elementId, ElementInfo info, ShadingHandler shading) throws IOException {
			super.startShading(elementId, info, shading);
			if (formattingChangeDepth == 0) {
				shading.readAttributes();
				final Color background = resolveShading(shading);
				// A shading with no resolved colour counts as an automatic background, not as no
				// background.
				if (background == null)
					styleStack.top().setBackgroundAuto();
				else
					styleStack.top().setBackground(background);
			}
		}

	}

}
