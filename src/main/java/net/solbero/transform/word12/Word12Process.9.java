package net.solbero.transform.word12;

import java.io.IOException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.regex.Pattern;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.HeaderFooterElementType;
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
import net.solbero.transform.msoox.Color;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.xsd.openxml.office.math.MathElementWriter;
import net.solbero.transform.xsd.openxml.office.math.SpacePreservingElement;
import net.solbero.transform.xsd.openxml.wordprocessing.EnumAttribute;
import net.solbero.transform.xsd.openxml.wordprocessing.LongAttributeHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.OnOffValueHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.SequenceHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ShadingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.StyleAttributes;
import net.solbero.transform.xsd.openxml.wordprocessing.ValHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.ColorHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.Indentation;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;

public class Word12Process extends ProcessingTransform implements ExtractingTransform, ScrubbingTransform,
		StorageConsumingTransform, PartVisitor {

	ScrubFilter context;
	DocumentWriter output;

	private Storage context2;
	private PartHandler currentPart2 = null;
	private int headerFooterCount;
	boolean hasCommentsExtended;
	static Pattern backslashPattern = Pattern.compile("\\\\\\\\\\\\\\\\[^\\\\].*");
	static Pattern quotedEscapedBackslashPattern = Pattern.compile(".*?\"\\\\\\\\\\\\\\\\[^\\\\].*");
	HashMap<String, StyleInfo> styles = new HashMap<String, StyleInfo>();
	final ContentState defaultFormatting = new ContentState(true);
	StyleInfo headingStyle = new StyleInfo("");
	StyleInfo bodyStyle = new StyleInfo("");
	StyleInfo defaultStyleInfo = new StyleInfo("");
	Color autoColor;
	Color fillColor;
	Color eighthColor;
	Color borderColor;

	class MathCollector extends MathElementWriter {

		MathCollector(ParentedTransform parent) {
			super(parent);
		}

		@Override
		public void processElement(int id, ElementInfo info, SpacePreservingElement element) throws IOException {
			super.processElement(id, info, element);
			element.bind();
			output.add(element.content);
		}
	}

	class FormattingHandler extends WordprocessingXmlWriter {

		StyleInfo currentStyle = null;
		final int maxObfuscatedSize = (int)context.request.getOption(SecureOptions.SizeObfuscatedTextMaximum) * 2;
		final int minObfuscatedSize = (int)context.request.getOption(SecureOptions.SizeObfuscatedTextMinimum) * 2;

		public FormattingHandler(ParentedTransform parent) {
			super(parent);
		}

		@Override
		public void processElement(int id, ElementInfo info, SequenceHandler sequence) throws IOException {
			super.processElement(id, info, sequence);
		}

		@Override
		public void processElement(int id, ElementInfo info, StyleAttributes styleAttrs) throws IOException {
			super.processElement(id, info, styleAttrs);
			styleAttrs.readAttributes();

			if (styleAttrs.hasStyleId) {
				currentStyle = new StyleInfo(styleAttrs.styleId);
				if (!styles.containsKey(styleAttrs.styleId)) {
					styles.put(styleAttrs.styleId, currentStyle);
				} else {
					Word12Process.this.logWarning("Duplicate style id '" + styleAttrs.styleId
							+ "' found. Duplicate style will be ignored");
				}

				if (styleAttrs.hasDefault) {
					// 20, 22 and 25 are the on/off values that mean "true"
					switch (styleAttrs.defaultValue) {
					case 20:
					case 22:
					case 25:
						if (styleAttrs.hasType) {
							switch (styleAttrs.typeValue) {
							case 1003:
								defaultStyleInfo = currentStyle;
								break;
							case 1317:
								bodyStyle = currentStyle;
								break;
							case 1318:
								headingStyle = currentStyle;
								break;
							default:
								break;
							}
						}
						break;
					default:
						break;
					}
				}
			}

		}

		@Override
		public void processElement(int id, ElementInfo info, OnOffValueHandler onOff) throws IOException {
			super.processElement(id, info, onOff);

			switch (id) {
			case 2815:
				onOff.readOnOff();
				ContentState state = currentStyle != null ? currentStyle.properties : defaultFormatting;
				if (!onOff.hasOnOff) {
					state.setHidden(true, true);
					break;
				}
				switch (onOff.value) {
				case 21:
					state.setHidden(false, true);
					break;
				case 20:
				case 22:
				case 25:
					state.setHidden(true, true);
					break;
				case 23:
				case 24:
					state.setHidden(false, true);
					break;
				default:
					Word12Process.this.logWarning("Vanish element's val attribute '" + onOff.value + "' is unknown ");
					break;
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void processElement(int id, ElementInfo info, ValHandler valAttr) throws IOException {
			super.processElement(id, info, valAttr);
			switch (id) {
			case 3243:
				valAttr.readValueAttribute();
				currentStyle.basedOn = valAttr.value;
				break;

			default:
				break;
			}

		}

		private void resolveBasedOn(StyleInfo style) {
			if (style.isDefault)
				return;

			if (style.basedOn != null) {
				StyleInfo base = styles.get(style.basedOn);
				if (base == null) {
					Word12Process.this.logWarning("The style '" + style.styleName + "' is based on a style '" + style.basedOn
							+ "' that does not exist");
				} else {
					resolveBasedOn(base);
					style.properties.fillMissingFrom(base.properties);
				}
			}

			style.isDefault = true;
		}

		@Override
		public void endStyles(int id, ElementInfo info) throws IOException {
			super.endStyles(id, info);

			for (StyleInfo style : styles.values()) {
				resolveBasedOn(style);
				style.logStyle();
			}
		}

		@Override
		public void processElement(int id, ElementInfo info, ColorHandler colorAttr) throws IOException {
			colorAttr.parseAttributes();
			ContentState state = currentStyle != null ? currentStyle.properties : defaultFormatting;
			applyColorElement(colorAttr, state);
			if (context.actionColorObfuscatedText == ScrubOption.Action.SCRUB
					&& context.request.getOption(SecureOptions.ColorObfuscatedTextRemediation) == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
				colorAttr.hasThemeColor = false;
				colorAttr.hasThemeShade = false;
				colorAttr.hasThemeTint = false;
				colorAttr.value = "auto";
				colorAttr.modified = true;
			}
			super.processElement(id, info, colorAttr);
		}

		@Override
		public void processElement(int id, ElementInfo info, EnumAttribute enumAttr) throws IOException {
			enumAttr.readValue();
			ContentState state = currentStyle != null ? currentStyle.properties : defaultFormatting;
			// highlight colour index
			switch (enumAttr.value) {
			case 3:
				state.setHighlight(Color.black);
				if (context.actionColorObfuscatedText == ScrubOption.Action.SCRUB
						&& context.request.getOption(SecureOptions.ColorObfuscatedTextRemediation) == SecureOptions.ColorObfuscatedTextRemediationOption.AdjustColor) {
					enumAttr.value = 17;
					enumAttr.modified = true;
				}
				break;
			case 4:
				state.setHighlight(Color.of(0, 0, 255));
				break;
			case 5:
				state.setHighlight(Color.of(0, 255, 255));
				break;
			case 11:
				state.setHighlight(Color.of(0, 0, 128));
				break;
			case 12:
				state.setHighlight(Color.of(0, 128, 128));
				break;
			case 17:
				state.setHighlight(Color.of(128, 128, 128));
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
			case 6:
				state.setHighlight(Color.of(0, 255, 0));
				break;
			case 18:
				state.setHighlight(Color.of(192, 192, 192));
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
			case 0:
			case 19:
				state.setProperties.remove(StyleProperty.HIGHLIGHT);
				break;
			default:
				state.setProperties.remove(StyleProperty.HIGHLIGHT);
				break;
			}
			super.processElement(id, info, enumAttr);
		}

		@Override
		public void processElement(int id, ElementInfo info, LongAttributeHandler longAttr) throws IOException {
			switch (id) {
			case 2233:
			case 2819:
				longAttr.readAttributes();
				if (longAttr.value > maxObfuscatedSize) {
					context.hasSizeObfuscatedText = true;
					if (context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
						context.scrubbedSizeObfuscatedText = true;
						longAttr.value = maxObfuscatedSize;
						longAttr.modified = true;
					}
				} else if (longAttr.value < minObfuscatedSize) {
					context.hasSizeObfuscatedText = true;
					if (context.actionSizeObfuscatedText == ScrubOption.Action.SCRUB) {
						context.scrubbedSizeObfuscatedText = true;
						longAttr.value = minObfuscatedSize;
						longAttr.modified = true;
					}
				}

				break;

			default:
				break;
			}
			super.processElement(id, info, longAttr);
		}

		@Override
		public void processElement(int id, ElementInfo info, Indentation indent) throws IOException {
			super.processElement(id, info, indent);
			indent.parse();
			ContentState state = currentStyle != null ? currentStyle.properties : defaultFormatting;
			if (indent.hasStart)
				state.setLeftIndent(indent.start);
			if (indent.hasLeft)
				state.setLeftIndent(indent.left);
			if (indent.hasEnd)
				state.setRightIndent(indent.end);
			if (indent.hasRight)
				state.setRightIndent(indent.right);
		}

		@Override
		public void processElement(int id, ElementInfo info, ShadingHandler shading) throws IOException {
			super.processElement(id, info, shading);
			shading.readAttributes();
			Color color = resolveShading(shading);
			ContentState state = currentStyle != null ? currentStyle.properties : defaultFormatting;
			if (color != null) {
				state.setBackground(color);
			} else {
				state.setBackgroundAuto();
			}
		}

	}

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

	class ContentState {
		final EnumSet<StyleProperty> setProperties = EnumSet.noneOf(StyleProperty.class);
		private Color color = Color.black;
		private boolean colorAuto;
		private Color background = Color.white;
		private Color highlight;
		private boolean backgroundAuto;
		private boolean hidden = false;
		private boolean hiddenExplicit = false;
		private long leftIndent;
		private long rightIndent;

		ContentState(boolean defaults) {
			if (defaults) {
				setHidden(false, false);
				setLeftIndent(0);
				setRightIndent(0);
				setColorAuto();
				setBackground(Color.white);
			}
		}

		void setLeftIndent(long leftIndent) {
			this.leftIndent = leftIndent;
			setProperties.add(StyleProperty.LEFTINDENT);
		}

		void setRightIndent(long rightIndent) {
			this.rightIndent = rightIndent;
			setProperties.add(StyleProperty.RIGHTINDENT);
		}

		void setColor(Color color) {
			this.color = color;
			colorAuto = false;
			setProperties.add(StyleProperty.COLOR);

		}

		void setHighlight(Color highlight) {
			this.highlight = highlight;
			setProperties.add(StyleProperty.HIGHLIGHT);
		}

		void setColorAuto() {
			color = null;
			colorAuto = true;
			setProperties.add(StyleProperty.COLOR);
		}

		void setBackground(Color background) {
			this.background = background;
			backgroundAuto = false;
			setProperties.add(StyleProperty.BACKGROUND);
		}

		void setBackgroundAuto() {
			background = null;
			backgroundAuto = true;
			setProperties.add(StyleProperty.BACKGROUND);
		}

		void setHidden(boolean hidden, boolean explicit) {
			this.hidden = hidden;
			hiddenExplicit = explicit;
			setProperties.add(StyleProperty.HIDDEN);
		}

		boolean isHidden() {
			return hidden;
		}

		void mergeFrom(ContentState other) {

			if (other.setProperties.contains(StyleProperty.HIDDEN)) {
				if (setProperties.contains(StyleProperty.HIDDEN)) {
					setHidden(hiddenExplicit ? hidden ^ other.hidden : other.hidden, true);
				} else {
					setHidden(other.hidden, true);
				}
			}

			if (other.setProperties.contains(StyleProperty.COLOR)) {
				if (other.colorAuto) {
					setColorAuto();
				} else {
					setColor(other.color);
				}
			}

			if (other.setProperties.contains(StyleProperty.BACKGROUND) && !other.backgroundAuto) {
				setBackground(other.background);
			}

			if (other.setProperties.contains(StyleProperty.HIGHLIGHT)) {
				setHighlight(other.highlight);
			}

			if (other.setProperties.contains(StyleProperty.LEFTINDENT)) {
				setLeftIndent(other.leftIndent);
			}

			if (other.setProperties.contains(StyleProperty.RIGHTINDENT)) {
				setRightIndent(other.rightIndent);
			}
		}

		void overwriteWith(ContentState other) {

			setProperties.clear();

			if (other.setProperties.contains(StyleProperty.HIDDEN)) {
				setHidden(other.hidden, other.hiddenExplicit);
			}

			if (other.setProperties.contains(StyleProperty.COLOR)) {
				if (other.colorAuto) {
					setColorAuto();
				} else {
					setColor(other.color);
				}
			}

			if (other.setProperties.contains(StyleProperty.BACKGROUND)) {
				if (other.backgroundAuto) {
					setBackgroundAuto();
				} else {
					setBackground(other.background);
				}
			}

			if (other.setProperties.contains(StyleProperty.HIGHLIGHT)) {
				setHighlight(other.highlight);
			}

			if (other.setProperties.contains(StyleProperty.LEFTINDENT)) {
				setLeftIndent(other.leftIndent);
			}

			if (other.setProperties.contains(StyleProperty.RIGHTINDENT)) {
				setRightIndent(other.rightIndent);
			}
		}

		void fillMissingFrom(ContentState other) {

			if (other.setProperties.contains(StyleProperty.HIDDEN) && !setProperties.contains(StyleProperty.HIDDEN)) {
				setHidden(other.hidden, true);
			}

			if (other.setProperties.contains(StyleProperty.COLOR) && !setProperties.contains(StyleProperty.COLOR)) {
				if (other.colorAuto) {
					setColorAuto();
				} else {
					setColor(other.color);
				}
			}

			if (other.setProperties.contains(StyleProperty.BACKGROUND)
					&& !setProperties.contains(StyleProperty.BACKGROUND)) {
				if (other.backgroundAuto) {
					setBackgroundAuto();
				} else {
					setBackground(other.background);
				}
			}

			if (other.setProperties.contains(StyleProperty.LEFTINDENT)
					&& !setProperties.contains(StyleProperty.LEFTINDENT)) {
				setLeftIndent(other.leftIndent);
			}

			if (other.setProperties.contains(StyleProperty.HIGHLIGHT) && !setProperties.contains(StyleProperty.HIGHLIGHT)) {
				setHighlight(other.highlight);
			}

			if (other.setProperties.contains(StyleProperty.RIGHTINDENT)
					&& !setProperties.contains(StyleProperty.RIGHTINDENT)) {
				setRightIndent(other.rightIndent);
			}
		}

		@Override
		public String toString() {
			StringBuffer buffer = new StringBuffer();
			if (setProperties.contains(StyleProperty.HIDDEN)) {
				buffer.append("Hidden:");
				buffer.append(hidden);
			}

			if (setProperties.contains(StyleProperty.COLOR)) {
				buffer.append("Color:");
				if (colorAuto) {
					buffer.append("auto");
				} else {
					buffer.append(color);
				}
			}

			if (setProperties.contains(StyleProperty.BACKGROUND)) {
				buffer.append("Background:");
				if (backgroundAuto) {
					buffer.append("auto");
				} else {
					buffer.append(background);
				}
			}

			if (setProperties.contains(StyleProperty.HIGHLIGHT)) {
				buffer.append("Highlight:");
				buffer.append(highlight);
			}

			if (setProperties.contains(StyleProperty.LEFTINDENT)) {
				buffer.append("LeftIndent:");
				buffer.append(leftIndent);
			}

			if (setProperties.contains(StyleProperty.RIGHTINDENT)) {
				buffer.append("RightIndent:");
				buffer.append(rightIndent);
			}
			return buffer.toString();
		}
	}

	enum StyleProperty {
		HIDDEN, COLOR, LEFTINDENT, RIGHTINDENT, BACKGROUND, HIGHLIGHT
	};

	class HeaderFooterEntry {

		final String name;
		EnumOptionValue behavior;
		HeaderFooterElementType elementType;
		int index;

		HeaderFooterEntry(String name) {
			this.name = name;
			behavior = null;
			elementType = HeaderFooterElementType.UNKNOWN;
			index = headerFooterCount++;
		}

	}

}
