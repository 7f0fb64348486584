package net.solbero.transform.word12;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Stack;
import java.util.regex.Pattern;

import net.solbero.DocumentWriter;
import net.solbero.ScrubFilter;
import net.solbero.api.elements.CollectionElementType;
import net.solbero.api.elements.HeaderFooterElementType;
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
import net.solbero.transform.msoox.Color;
import net.solbero.transform.msoox.ColorScheme;
import net.solbero.transform.msoox.ElementSource;
import net.solbero.transform.msoox.MsooxFactory;
import net.solbero.transform.msoox.OpcPackage;
import net.solbero.transform.msoox.PartHandler;
import net.solbero.transform.msoox.PartVisitor;
import net.solbero.transform.xsd.ms2012.word.wordml.AuthorContactHandler;
import net.solbero.transform.xsd.ms2012.word.wordml.AuthorListElement;
import net.solbero.transform.xsd.ms2012.word.wordml.PassThroughHandler;
import net.solbero.transform.xsd.ms2012.word.wordml.PresenceInfo;
import net.solbero.transform.xsd.openxml.office.math.MathElementWriter;
import net.solbero.transform.xsd.openxml.office.math.SpacePreservingElement;
import net.solbero.transform.xsd.openxml.office.schemalib.SaxForwardingHandler;
import net.solbero.transform.xsd.openxml.office.schemalib.SchemaLibraryType;
import net.solbero.transform.xsd.openxml.vml.office.ForwardingOfficeEventHandler;
import net.solbero.transform.xsd.openxml.vml.office.VmlOfficeOleObject;
import net.solbero.transform.xsd.openxml.wordprocessing.BodyElement;
import net.solbero.transform.xsd.openxml.wordprocessing.ColorAttributeWriter;
import net.solbero.transform.xsd.openxml.wordprocessing.ColorHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.DocumentVariablesElement;
import net.solbero.transform.xsd.openxml.wordprocessing.FrameElement;
import net.solbero.transform.xsd.openxml.wordprocessing.NameValueProperty;
import net.solbero.transform.xsd.openxml.wordprocessing.OleObjectHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.OleObjectProperty;
import net.solbero.transform.xsd.openxml.wordprocessing.RelIdAttribute;
import net.solbero.transform.xsd.openxml.wordprocessing.ShadingHandler;
import net.solbero.transform.xsd.openxml.wordprocessing.WordprocessingXmlWriter;

/**
 * Handlers below report content through output and drop XML through xmlWriter according to the
 * actions set in context.
 */
public class Word12Process extends ProcessingTransform
        implements ExtractingTransform, ScrubbingTransform, StorageConsumingTransform, PartVisitor {

    /**
     * the options that configure this process
     */
    ScrubFilter context;


    DocumentWriter output;

    private Storage storage;

    /**
     * the document being processed
     */
    private OpcPackage msooxDocument = null;

    private PartHandler partHandler = null;

    MsooxFactory drawingConverter;

    /**
     * the part currently being processed
     */
    private ElementSource currentPart;

    private int currentPartId;

    /**
     * the relationships for the current part
     */
    PartHandler currentRelations;

    /**
     * supplies the theme colors of the document
     */
    private ColorScheme chunkStore;

    /**
     * the index assigned to the most recently created header or footer entry
     */
    private int headerFooterCount;

    boolean hasCommentsExtended;


    /**
     * matches strings containing a quote followed by escaped backslashes
     */
    static Pattern quotedEscapedBackslashPattern = Pattern.compile(".*?\"\\\\\\\\\\\\\\\\[^\\\\].*");

    /**
     * default character formatting
     */
    final ContentState defaultFormatting = new ContentState(true);

    // theme colors, loaded from the color scheme
    Color lightColor1;
    Color darkColor1;
    Color lightColor2;
    Color darkColor2;
    Color accentColor1;
    Color accentColor2;
    Color accentColor3;
    Color accentColor4;
    Color accentColor5;
    Color accentColor6;
    Color hyperlinkColor;
    Color followedHyperlinkColor;

    class CustomXmlHandler extends SaxForwardingHandler {
        /**
         * resumes output on leaving a CustomXml element
         */
        @Override
        public void endLibraryElement(int event, ElementInfo info) throws IOException {
            // The superclass handles the end tag while output is still off, and output resumes
            // only afterwards. The same action test as on entry keeps the off and on calls paired.
            super.endLibraryElement(event, info);

            // resume normal output
            if (context.actionCustomXML == ScrubOption.Action.SCRUB && xmlWriter != null)
                xmlWriter.nestedOutputOn();
        }

        /**
         * stops output on entering a CustomXml element
         */
        @Override
        public void startSchemaLibElement(int event, ElementInfo info, SchemaLibraryType elementType)
                throws IOException {
            // Recorded whether or not the element is scrubbed.
            context.hasCustomXML = true;

            // Output is turned off before the superclass writes the start tag, so the CustomXml
            // element's own tags are dropped along with its content.
            if (context.actionCustomXML == ScrubOption.Action.SCRUB && xmlWriter != null)
                xmlWriter.nestedOutputOff();

            super.startSchemaLibElement(event, info, elementType);
        }
    }

    /**
     * Contains formatting information about a particular style.
     **/
    class StyleInfo {
        /** the style's name */
        final String styleName;

        /** the formatting information defined by the style */
        final ContentState properties;

        /** the style that this style is based on */
        String basedOn = null;

        /** true if this style is the default style */
        boolean isDefault = false;

        /**
         * Create new StyleInfo instance
         */
        public StyleInfo(String name) {
            this.properties = new ContentState(false);
            this.styleName = name;
        }

        /**
         * Prints style properties and name to debug stream
         */
        void logStyle() {
            if (logDebug())
                logDebug("Style:" + styleName + " " + properties.toString());
        }
    }

    /**
     * supported style property types
     */
    enum StyleProperty {
        HIDDEN,
        COLOR,
        LEFTINDENT,
        RIGHTINDENT,
        BACKGROUND,
        HIGHLIGHT
    }

    /**
     * encapsulates properties and state information about a header or footer part
     */
    class HeaderFooterEntry {
        /**
         * the name of the header or footer part
         */
        final String name;

        EnumOptionValue behavior;

        HeaderFooterElementType elementType;

        /**
         * the index assigned to this header or footer
         */
        int index;

        /**
         * Create new HeaderFooterEntry instance
         */
        HeaderFooterEntry(String partName) {
            name = partName;
            behavior = null;
            elementType = HeaderFooterElementType.UNKNOWN;
            // The counter holds the next index to hand out, so entries are numbered in creation
            // order.
            index = headerFooterCount++;
        }
    }

    /**
     * loads the theme colors from the color scheme
     */
    private void loadThemeColors() {
        // Light colors come from scheme slots 1 and 3 and dark colors from slots 0 and 2.
        // chunkStore must be set before this runs.
        lightColor1 = chunkStore.getThemeColor(1);
        lightColor2 = chunkStore.getThemeColor(3);
        darkColor1 = chunkStore.getThemeColor(0);
        darkColor2 = chunkStore.getThemeColor(2);
        accentColor1 = chunkStore.getThemeColor(4);
        accentColor2 = chunkStore.getThemeColor(5);
        accentColor3 = chunkStore.getThemeColor(6);
        accentColor4 = chunkStore.getThemeColor(7);
        accentColor5 = chunkStore.getThemeColor(8);
        accentColor6 = chunkStore.getThemeColor(9);
        hyperlinkColor = chunkStore.getThemeColor(10);
        followedHyperlinkColor = chunkStore.getThemeColor(11);
    }

    /**
     * retrieves the value of a single hex digit
     */
    private int hexDigitValue(char digit) {
        // Any character that is not a hex digit counts as 0, so "GG0000" reads as black without a
        // warning.
        if (digit >= '0' && digit <= '9')
            return digit - '0';
        else if (digit >= 'A' && digit <= 'F')
            return digit - 'A' + 10;
        else if (digit >= 'a' && digit <= 'f')
            return digit - 'a' + 10;
        else
            return 0;
    }

    /**
     * loads the color from a "w:color" attribute parser
     */
    void applyColorElement(ColorHandler colorAttribute, ContentState target) {
        Color color = null;

        if (colorAttribute.hasThemeColor) {
            switch (colorAttribute.themeColorIndex) {
                // Index 19 leaves color null, so target keeps its current color and no tint or
                // shade is applied.
                case 19:
                    break;
                case 567:
                    color = hyperlinkColor;
                    break;
                case 1110:
                    // These four cases read the color scheme directly. The other cases use the
                    // cached fields, which stay null until loadThemeColors runs, and a null color
                    // leaves target unchanged.
                    color = chunkStore.getThemeColor(0);
                    break;
                case 1111:
                    color = chunkStore.getThemeColor(1);
                    break;
                case 1112:
                    color = chunkStore.getThemeColor(2);
                    break;
                case 1113:
                    color = chunkStore.getThemeColor(3);
                    break;
                case 1114:
                    color = accentColor1;
                    break;
                case 1115:
                    color = accentColor2;
                    break;
                case 1116:
                    color = accentColor3;
                    break;
                case 1117:
                    color = accentColor4;
                    break;
                case 1118:
                    color = accentColor5;
                    break;
                case 1119:
                    color = accentColor6;
                    break;
                case 1120:
                    color = followedHyperlinkColor;
                    break;
                case 1385:
                    color = lightColor1;
                    break;
                case 1386:
                    color = darkColor1;
                    break;
                case 1387:
                    color = lightColor2;
                    break;
                case 1388:
                    color = darkColor2;
                    break;
                default:
                    color = Color.unknownColor;
                    logWarning("Found unknown theme color " + colorAttribute.themeColorIndex + " in color element");
                    break;
            }
        } else if (colorAttribute.value.equals("auto"))
            target.setColorAuto();
        else if (colorAttribute.value.length() != 6)
            logWarning("The color value '" + colorAttribute.value + "' is invalid. Only 'auto' and hex RRGGBB formats are allowed in ISO 29500.");
        else {
            int ci = 0;
            // Each pair of hex digits forms one channel, so "1F80C0" gives red 31, green 128 and
            // blue 192.
            color = Color.of(hexDigitValue(colorAttribute.value.charAt(ci++)) * 16 + hexDigitValue(colorAttribute.value.charAt(ci++)),
                    hexDigitValue(colorAttribute.value.charAt(ci++)) * 16 + hexDigitValue(colorAttribute.value.charAt(ci++)),
                    hexDigitValue(colorAttribute.value.charAt(ci++)) * 16 + hexDigitValue(colorAttribute.value.charAt(ci)));
        }

        if (color != null) {
            // apply tint and shade
            if (colorAttribute.hasThemeTint)
                color = color.tint(1.0f - (colorAttribute.themeTint.get(0) & 0xFF) / 255.0f);
            if (colorAttribute.hasThemeShade)
                color = color.shade((colorAttribute.themeShade.get(0) & 0xFF) / 255.0f);

            target.setColor(color);
        }
    }

    /**
     * generates a color using the specified parameters
     */
    Color resolveColor(boolean hasColor, String colorValue, boolean hasThemeColor, int themeColor, boolean hasThemeTint,
                       ByteBuffer themeTint, boolean hasThemeShade, ByteBuffer themeShade) {
        Color result = null;

        if (hasThemeColor) {
            switch (themeColor) {
                case 19:
                    break;
                case 567:
                    result = hyperlinkColor;
                    break;
                case 1110:
                    result = chunkStore.getThemeColor(0);
                    break;
                case 1111:
                    result = chunkStore.getThemeColor(1);
                    break;
                case 1112:
                    result = chunkStore.getThemeColor(2);
                    break;
                case 1113:
                    result = chunkStore.getThemeColor(3);
                    break;
                case 1114:
                    result = accentColor1;
                    break;
                case 1115:
                    result = accentColor2;
                    break;
                case 1116:
                    result = accentColor3;
                    break;
                case 1117:
                    result = accentColor4;
                    break;
                case 1118:
                    result = accentColor5;
                    break;
                case 1119:
                    result = accentColor6;
                    break;
                case 1120:
                    result = followedHyperlinkColor;
                    break;
                case 1385:
                    result = lightColor1;
                    break;
                case 1386:
                    result = darkColor1;
                    break;
                case 1387:
                    result = lightColor2;
                    break;
                case 1388:
                    result = darkColor2;
                    break;
                default:
                    result = Color.unknownColor;
                    logWarning("Found unknown theme color " + themeColor + " in color element");
                    break;
            }
        } else if (hasColor && !colorValue.equals("auto")) {
            // colorValue must hold at least six characters, since no length check is made here. A
            // shorter value makes charAt throw StringIndexOutOfBoundsException.
            int ci = 0;
            result = Color.of(hexDigitValue(colorValue.charAt(ci++)) * 16 + hexDigitValue(colorValue.charAt(ci++)),
                    hexDigitValue(colorValue.charAt(ci++)) * 16 + hexDigitValue(colorValue.charAt(ci++)),
                    hexDigitValue(colorValue.charAt(ci++)) * 16 + hexDigitValue(colorValue.charAt(ci)));
        }

        // Tint and shade apply only to theme colors here; a hex value is returned unmodified,
        // unlike in applyColorElement.
        if (result != null && hasThemeColor) {
            // apply tint and shade
            if (hasThemeTint)
                result = result.tint(1.0f - (themeTint.get(0) & 0xFF) / 255.0f);
            if (hasThemeShade)
                result = result.shade((themeShade.get(0) & 0xFF) / 255.0f);
        }

        return result;
    }

    /**
     * generates the resulting color of a shading pattern
     */
    Color resolveShading(ShadingHandler shading) {
        Color color = resolveColor(shading.hasColor, shading.color, shading.hasThemeColor, shading.themeColor, shading.hasThemeTint,
                shading.themeTint, shading.hasThemeShade, shading.themeShade);
        Color fill = resolveColor(shading.hasFill, shading.fill, shading.hasThemeFill, shading.themeFill, shading.hasThemeFillTint,
                shading.themeFillTint, shading.hasThemeFillShade, shading.themeFillShade);
        Color result = null;

        // weight of the foreground color, in thousandths
        int mixColorWeight = 0;
        // A weight of 0 gives the fill alone and 1000 the foreground alone.
        boolean mixColor = false;

        switch (shading.pattern) {
            // Patterns 48 and 238 show the foreground alone, falling back to black when none is
            // given.
            case 48:
                if (color == null) {
                    result = Color.black;
                    break;
                }
                result = color;
                break;
            // This pattern returns the fill as is, which is null when no fill is given.
            case 237:
                result = fill;
                break;
            case 238:
                if (color == null) {
                    result = Color.black;
                    break;
                }
                result = color;
                break;
            case 251:
                mixColor = true;
                mixColorWeight = 50;
                break;
            case 252:
                mixColor = true;
                mixColorWeight = 100;
                break;
            case 253:
                mixColor = true;
                mixColorWeight = 125;
                break;
            case 254:
                mixColor = true;
                mixColorWeight = 150;
                break;
            case 255:
                mixColor = true;
                mixColorWeight = 200;
                break;
            case 256:
                mixColor = true;
                mixColorWeight = 250;
                break;
            case 257:
                mixColor = true;
                mixColorWeight = 300;
                break;
            case 258:
                mixColor = true;
                mixColorWeight = 350;
                break;
            case 259:
                mixColor = true;
                mixColorWeight = 375;
                break;
            case 260:
                mixColor = true;
                mixColorWeight = 400;
                break;
            case 261:
                mixColor = true;
                mixColorWeight = 450;
                break;
            case 262:
                mixColor = true;
                mixColorWeight = 500;
                break;
            case 263:
                mixColor = true;
                mixColorWeight = 550;
                break;
            case 264:
                mixColor = true;
                mixColorWeight = 600;
                break;
            case 265:
                mixColor = true;
                mixColorWeight = 625;
                break;
            case 266:
                mixColor = true;
                mixColorWeight = 650;
                break;
            case 267:
                mixColor = true;
                mixColorWeight = 700;
                break;
            case 268:
                mixColor = true;
                mixColorWeight = 750;
                break;
            case 269:
                mixColor = true;
                mixColorWeight = 800;
                break;
            case 270:
                mixColor = true;
                mixColorWeight = 850;
                break;
            case 271:
                mixColor = true;
                mixColorWeight = 875;
                break;
            case 272:
                mixColor = true;
                mixColorWeight = 900;
                break;
            case 273:
                mixColor = true;
                mixColorWeight = 950;
                break;
            // Unlisted patterns are blended at 500, an even mix of foreground and fill.
            default:
                mixColor = true;
                mixColorWeight = 500;
                break;
        }

        // blend foreground and background colors for stipple patterns
        if (mixColor) {
            // A missing foreground counts as black and a missing fill as white, so a blend always
            // has two colors.
            if (fill == null && color == null) {
                fill = Color.white;
                color = Color.black;
            } else if (color == null)
                color = Color.black;
            else if (fill == null)
                fill = Color.white;

            // Integer blend in thousandths, truncated. A weight of 250 with a black foreground and
            // white fill gives (0*250 + 255*750)/1000 = 191 for each channel.
            result = Color.of((color.red * mixColorWeight + fill.red * (1000 - mixColorWeight)) / 1000,
                    (color.green * mixColorWeight + fill.green * (1000 - mixColorWeight)) / 1000,
                    (color.blue * mixColorWeight + fill.blue * (1000 - mixColorWeight)) / 1000);
        }
        return result;
    }

    public class CommentingAuthorsHandler extends PassThroughHandler {

        private ElementSource sourcePart;

        private PartHandler relations;

        /**
         * stores the provider id of the current author's presence info
         */
        String commentDate;

        /**
         * stores the user id of the current author's presence info
         */
        String commentId;

        /**
         * stores the current document author's name
         */
        String authorName;

        String authorInitials;

        /**
         * Create new CommentingAuthorsHandler instance attached to the specified ElementSource
         */
        public CommentingAuthorsHandler(ParentedTransform parent, ElementSource sourcePart, PartHandler relations) {
            super(parent);

            this.sourcePart = sourcePart;
            this.relations = relations;
        }

        @Override
        public void startAuthorList(int event, ElementInfo info, AuthorListElement authorList) throws IOException {
            super.startAuthorList(event, info, authorList);
            // Opened after the superclass handles the start tag. Every author reported by
            // endAuthor falls inside this collection until endAuthorList closes it.
            output.startCollection(CollectionElementType.COMMENTINGAUTHORS);
        }

        @Override
        public void endAuthorList(int event, ElementInfo info) throws IOException {
            super.endAuthorList(event, info);
            output.endCollection();
        }

        @Override
        public void startPresenceInfo(int event, ElementInfo info, PresenceInfo presenceInfo) throws IOException {
            super.startPresenceInfo(event, info, presenceInfo);

            // save the provider and user ids for the end of the author element
            presenceInfo.readAttributes();
            commentDate = presenceInfo.providerId;
            commentId = presenceInfo.userId;
        }

        @Override
        public void endPresenceInfo(int event, ElementInfo info) throws IOException {
            super.endPresenceInfo(event, info);
        }

        @Override
        public void startAuthor(int event, ElementInfo info, AuthorContactHandler contact) throws IOException {
            // Name and initials are captured before any scrubbing, so the report and hasUserNames
            // reflect the name as found in the document.
            contact.loadAttributes();
            authorName = contact.authorName;
            authorInitials = contact.contactName;
            // Cleared for each author, so presence ids from one author are never reported for a
            // later author without presence info.
            commentDate = null;
            commentId = null;

            // remove individual usernames, if necessary
            if (context.actionUserNames == ScrubOption.Action.SCRUB && context.actionComments != ScrubOption.Action.SCRUB) {
                contact.modified = true;
                contact.authorName = "";
            }

            super.startAuthor(event, info, contact);
        }

        /**
         * at the end of an author element, reports the collected author information
         */
        @Override
        public void endAuthor(int event, ElementInfo info) throws IOException {
            super.endAuthor(event, info);

            if (authorName != null && ! authorName.equals(""))
                context.hasUserNames = true;

            // commentDate and commentId carry the provider and user ids recorded by
            // startPresenceInfo, or null when this author had none.
            output.startCommentingAuthor(authorName, null, commentDate, commentId, authorInitials);
            output.endCommentingAuthor();
        }
    }

    class MathCollector extends MathElementWriter {
        MathCollector(ParentedTransform parent) {
            super(parent);
        }

        @Override
        public void startMathText(int event, ElementInfo info, SpacePreservingElement math) throws IOException {
            super.startMathText(event, info, math);

            // Bound before content is read, so the text is available to output.
            math.bind();

            output.add(math.content);
        }
    }

    /**
     * handles embedded OLE objects in VML content
     */
    class VmlShapeHandler extends ForwardingOfficeEventHandler {
        /**
         * true if output is suppressed until the end of the OLE object
         */
        boolean suppressOutput;

        VmlShapeHandler(ParentedTransform parent) {
            super(parent);
        }

        @Override
        public void startOleObject(int event, ElementInfo info, VmlOfficeOleObject ole) throws IOException {
            ole.loadAttributes();

            // The element is written through drawingConverter before the target part is looked up,
            // so it is written even when the content is then suppressed.
            if (ole.hasRelationId) {
                drawingConverter.writeElement(currentPart, ole.relationId, currentRelations, null, xmlWriter);

                // suppress content if the referenced part is not found
                if (currentRelations != null && currentRelations.getPart().findPart(ole.relationId) == null) {
                    suppressOutput = true;
                    if (xmlWriter != null)
                        xmlWriter.nestedOutputOff();
                } else {
                    suppressOutput = false;
                }
            } else
                suppressOutput = false;

            super.startOleObject(event, info, ole);
        }

        /**
         * on the end of an embedded OLE object, turn normal outputting back on
         */
        @Override
        public void endOleObject(int event, ElementInfo info) throws IOException {
            super.endOleObject(event, info);

            // Output is turned back on only if startOleObject turned it off, keeping the nested
            // off and on calls paired.
            if (xmlWriter != null && suppressOutput)
                xmlWriter.nestedOutputOn();
            suppressOutput = false;
        }
    }

    class BodyHandler extends WordprocessingXmlWriter {
        boolean hasHidden;

        boolean continuous;

        long minLeftIndent;

        long minRightIndent;

        /**
         * Both length limits are kept at twice the requested option values.
         */
        final int maxObfuscatedLength = (int) context.request.getOption(SecureOptions.SizeObfuscatedTextMaximum) * 2;

        final int minObfuscatedLength = (int) context.request.getOption(SecureOptions.SizeObfuscatedTextMinimum) * 2;

        /**
         * checkbox actions specified in the request
         */
        CheckboxAction checkboxActions[] = (CheckboxAction[]) context.request.getOption(SecureOptions.CheckboxActions);

        /**
         * the current paragraph state in the document
         */
        ParagraphState paragraphState = null;

        /**
         * the current formatting state in the document
         */
        final StyleStack styleStack = new StyleStack();

        int pendingDeleteCount = 0;

        int fieldDepth;

        boolean dropContent;

        boolean equalWidthColumns;

        int cellIndex;

        int marginRight;

        int columnSpan;

        int elementCount;

        int bottomMargin;

        int gutter;

        int pageWidth;

        int pageHeight;

        boolean hasHeader;

        boolean checkboxFound;

        boolean checkboxChecked;

        XmlCursor checkboxElement;

        boolean checkboxMatched = false;

        Stack<FieldParser> fieldStack = new Stack<>();

        FieldParser collectingField = null;

        FieldParser lastField = null;

        boolean inHyperlink = false;

        int collectDepth = 0;

        int listDepth = 0;

        int frameDepth = 0;

        int hyperlinkId = 1;

        boolean databaseOpen;


        public BodyHandler(ParentedTransform parent) {
            super(parent);
        }

        /**
         * Starts the body and its paragraph state
         */
        @Override
        public void startBodyElement(int event, ElementInfo info, BodyElement body) throws IOException {
            super.startBodyElement(event, info, body);
            output.startBody();
            // Paragraph scopes form a chain: the new scope sits one level below the body element
            // and keeps the previous state as its parent, which closeParagraph returns.
            paragraphState = new ParagraphState(info.elementLevel + 1, paragraphState);

            hasHidden = true;
            continuous = false;
            minLeftIndent = defaultFormatting.leftIndent;
            minRightIndent = defaultFormatting.rightIndent;
        }

        /**
         * Ends the body, adding the final section's page info if necessary
         */
        @Override
        public void endBodyElement(int event, ElementInfo info) throws IOException {
            // The open paragraph is closed before the superclass ends the body, so the paragraph
            // end tag is written inside the body.
            paragraphState = paragraphState.closeParagraph();

            super.endBodyElement(event, info);

            // Final page info is reported only if hasHidden was cleared after startBodyElement set
            // it to true. Both flags are then reset for the next body.
            if (!hasHidden) {
                output.startPageInfo(pageWidth, pageHeight, columnSpan, marginRight, elementCount, bottomMargin, gutter);
                output.endPageInfo();
                output.endSection();
            }

            output.endBody();
            hasHidden = false;
            continuous = false;
        }

        @Override
        public void startBackground(int event, ElementInfo info, ColorAttributeWriter background) throws IOException {
            super.startBackground(event, info, background);

            background.readAttributes();

            Color backgroundColor = resolveColor(background.hasColor, background.colorValue, background.hasThemeColor, background.themeColorIndex,
                    background.hasThemeTint, background.themeTint, background.hasThemeShade, background.themeShade);

            if (backgroundColor != null) {
               // Pushing first copies the current level, so the background goes on a new level and
               // is never written into defaultFormatting at level 0.
               styleStack.push();
               styleStack.top().setBackground(backgroundColor);
            }
        }

        @Override
        public void startDocumentVariables(int event, ElementInfo info, DocumentVariablesElement variableParser) throws IOException {
            // suppress document variables if they are to be scrubbed
            if (context.actionDocumentVariables == ScrubOption.Action.SCRUB && xmlWriter != null)
                xmlWriter.nestedOutputOff();

            super.startDocumentVariables(event, info, variableParser);
        }

        @Override
        public void endDocumentVariables(int event, ElementInfo info) throws IOException {
            super.endDocumentVariables(event, info);

            // resume output after scrubbed document variables
            if (context.actionDocumentVariables == ScrubOption.Action.SCRUB && xmlWriter != null)
                xmlWriter.nestedOutputOn();
        }

        /**
         * Records a document variable and whether it is scrubbed
         */
        @Override
        public void startDocumentVariable(int event, ElementInfo info, NameValueProperty nameValuePair) throws IOException {
            // Recorded for every variable, scrubbed or not.
            context.hasDocumentVariables = true;

            if (context.actionDocumentVariables == ScrubOption.Action.SCRUB) {
                context.scrubbedDocumentVariables = true;
            }

            super.startDocumentVariable(event, info, nameValuePair);
        }

        @Override
        public void startRelIdElement(int event, ElementInfo info, RelIdAttribute relId) throws IOException {
            relId.readRelationshipId();

            if (relId.hasRelId) {
                currentPart.findPart(relId.relId);
            }

            super.startRelIdElement(event, info, relId);
        }

        @Override
        public void startOleObjectProperty(int event, ElementInfo info, OleObjectProperty property) throws IOException {
            property.parseAttributes();

            if (property.hasRelationId) {
                currentPart.findPart(property.relationId);
            }

            super.startOleObjectProperty(event, info, property);
        }

        @Override
        public void startObjectData(int event, ElementInfo info, OleObjectHandler objectData) throws IOException {
            objectData.readAttributes();

            if (objectData.hasId) {
                currentPart.findPart(objectData.id);
            }

            super.startObjectData(event, info, objectData);
        }

        @Override
        public void startFrameElement(int event, ElementInfo info, FrameElement frame) throws IOException {
            // hidden frames are suppressed when hidden text is scrubbed
            if (styleStack.top().isHidden()) {
                context.hasHiddenText = true;
                if (context.actionHiddenText == ScrubOption.Action.SCRUB) {
                    context.scrubbedHiddenText = true;
                    xmlWriter.nestedOutputOff();
                }
            }
            // The frame is reported even when its XML is being dropped.
            output.startFrame();
            super.startFrameElement(event, info, frame);
        }

        @Override
        public void endFrameElement(int event, ElementInfo info) throws IOException {
            super.endFrameElement(event, info);
            output.endFrame();
            if (styleStack.top().isHidden() && context.actionHiddenText == ScrubOption.Action.SCRUB) {
                xmlWriter.nestedOutputOn();
            }
        }


        class StyleStack {
            /**
             * The stack holds at most 256 levels, and pushes and pops must stay balanced. A depth
             * above 255 or below 0 makes push or top() throw ArrayIndexOutOfBoundsException.
             */
            final ContentState[] styles = new ContentState[256];
            int depth;

            StyleStack() {
                // Level 0 is the shared defaultFormatting instance itself, so properties set
                // through top() at depth 0 change the document defaults.
                styles[0] = defaultFormatting;
                depth = 0;
            }

            void push() {
                ++depth;

                if (styles[depth] == null)
                    styles[depth] = new ContentState(false);

                // Slots are reused after a pop, so push copies the enclosing level over whatever a
                // deeper scope left in this slot. A ContentState taken from top() can therefore
                // change after a later pop and push.
                styles[depth].overwriteWith(styles[depth - 1]);
            }

            void pop() {
                --depth;
            }

            ContentState top() {
                return styles[depth];
            }
        }

        /**
         * stores the state of a paragraph scope
         */
        class ParagraphState {
            /**
             * true if a paragraph is currently open in the output
             */
            boolean paragraphOpen = false;

            boolean hasBreak = false;

            boolean cellOpen = false;

            boolean rowOpen = false;

            boolean collecting = false;

            /**
             * the scope level of the paragraph state
             */
            final int level;

            /**
             * the state of the surrounding scope
             */
            final ParagraphState parent;

            /**
             * Create new ParagraphState instance
             */
            ParagraphState(int level, ParagraphState parent) {
                this.level = level;
                this.parent = parent;
            }

            /**
             * closes the open paragraph in the output
             *
             * @return returns the parent paragraph state
             * @throws IOException
             */
            ParagraphState closeParagraph() throws IOException {
                // The end tag is written only when a writer exists and a paragraph is open, so
                // repeated calls write it at most once.
                if (BodyHandler.this.xmlWriter != null && paragraphOpen) {
                    BodyHandler.this.xmlWriter.endElement(XmlNamespace.openxml_wordprocessing, "p");
                    paragraphOpen = false;
                    hasBreak = false;
                    cellOpen = false;
                    cellOpen = false;
                }

                // The parent is returned whether or not a paragraph was open, so callers can
                // always step out one scope.
                return parent;
            }
        }
    }
}
