package net.solbero.transform.pdf;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.Token;
import net.solbero.TokenManager;
import net.solbero.TokenScanner;
import net.solbero.core.Cursor;
import net.solbero.core.CursorProducingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.pdf.custom.FontStateCopier;
import net.solbero.transform.pdf.custom.PdfXrefTable;
import net.solbero.transform.pdf.custom.TokenHooks;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

public final class PdfTransform
  implements CursorProducingTransform, StreamConsumingTransform
{
    /**
     * Construct a PdfTransform
     * @param parent The parent of this transformation
     */
    public PdfTransform(ParentedTransform parent)
    {
      // Field initializers, including every node below that receives this, run before this
      // assignment. During their construction, parent is still null.
      this.parent = parent;
    }
    
    /**
     * Set the source of data for this transformation
     */
    @Override
    public void setSource(RandomAccessReader src) throws IOException
    {
      // The token manager wraps the new source and the scanner wraps that manager, so they must be
      // created in this order. Calling again replaces both.
      source = src;
      tokenManager = new TokenManager(src);
      scanner = new TokenScanner(tokenManager);
    }
    
    /**
     * Return the parent data stream of this transformation.
     */ 
    @Override
    public RandomAccessReader getParentStream()
    {
      // The reader last given to setSource is returned, or null before any source is set.
      return source;
    }
      
    /**
     * Return the stream position just past the current token
     */
    public long tokenEnd(RandomAccessReader src) throws java.io.IOException
    {
      // When the next token has already been scanned, the end is taken as that token's start, so
      // any gap before it counts as part of this token. For example, a token at 100 of length 5
      // followed by one at 108 ends at 108; with no next node it ends at 105.
      return (current.next == null)
        ? current.position + current.length
        : current.next.position;
    }
    
    /**
     * Get the current scanner depth
     */
    public int getDepth()
    {
      // This is the scanner's nesting depth. The one-argument restart passes it back to the
      // scanner unchanged.
      return scanner.depth;
    }
    
    /**
     * Restart the token nodes of this reader at the given position
     */
    public void restart(RandomAccessReader stream,
                        long position, 
                        int maxDepth)
      throws IOException
    {
      /* Get rid of the old token nodes, including any partially
         parsed tokens */
      stream.setPosition(position);
      // The stream is positioned before the token manager is pointed at it, so scanning resumes at
      // the requested offset.
      tokenManager.setStream(stream);
      // Dropping the link discards every lookahead node scanned from the old position, so the next
      // advance or tokenAt scans fresh from the new one.
      current.next = null;
      // The current node becomes a zero-length marker at the restart point. Until advance runs,
      // tokenEnd returns exactly this position.
      current.position = position;
      current.length = 0;
      
      /* Setup the scanner with the desired max nest level */
      scanner.scan(tokenManager, maxDepth);
    }
    
    /**
     * Restart the token nodes of this reader
     */
    public void restart(RandomAccessReader stream)
      throws IOException
    {
      // This form keeps whatever position the stream already has and the scanner's existing depth,
      // rather than taking both as arguments.
      tokenManager.setStream(stream);
      current.next = null;
      // The current node becomes a zero-length marker at the stream's present position, so
      // tokenEnd equals that position until the next advance.
      current.position = stream.getPosition();
      current.length = 0;
      // The depth passed in is the scanner's own current depth, so the nesting limit from the last
      // restart carries over.
      scanner.scan(tokenManager, scanner.depth);
    }
    
    /**
     * Advance the current token and return the next token in the 
     * linked list.  If there are no more tokens in the list,
     * a new token will be created and appended.
     */
    final Token advance()
    {
      // Tokens form a singly linked list that caches lookahead. A node already scanned by tokenAt
      // is reused here rather than scanned a second time.
      if (current.next == null)
      {
        /* The next token doesn't exist... it must be
           scanned now */
        current.next = nextToken();
      }
      
      /* Advance to the next token node */
      current = current.next;
      // The node returned is the new current token, already linked after the previous one.
      return current;
    }
    
    /**
     * Get a pointer to the token at the specified position in the
     * stream relative to the current token.
     */ 
    final Token tokenAt(int i)
    {
      // The local copy shadows the field, so lookahead walks the list without moving the
      // transform's current token. With i of zero or less the loop does not run and the current
      // token itself is returned.
      Token current = this.current;
      for (int x=0;x<i;x++)
      {
        // Any missing nodes up to the requested distance are scanned and linked in. For example,
        // tokenAt(3) with only one cached node scans two more, and later advance calls reuse them.
        if (current.next == null)
        {
          /* The next token doesn't exist... it must
             be scanned now */
          current.next = nextToken();
        }
        
        /* Update our current token node */
        current = current.next;
      }
      
      // The returned node stays linked into the list, so it is the same object a later advance
      // will reach.
      return current;
    }
    
    /**
     * Scan the next token
     */
    final Token nextToken()
    {
      /* Get the next token from the scanner */
      Token token = scanner.nextToken();
      
      /* Check to see if we should
         do any special processing on this
         token */
      switch (token.kind)
      {
        // Tokens of this kind are passed through TokenHooks together with this transform before
        // they are returned. The hook runs only when a node is first scanned, since cached nodes
        // are never rescanned.
        case 793:
          TokenHooks.apply(token,this);
          break;
      }
      return token;
    }
    
    /** Skip the number of tokens specified. */
    final void skipTokens(int i)
    {
      // Skipping goes straight to the scanner: no nodes are linked in, current does not move, and
      // nextToken's hooks are not applied to the skipped tokens.
      scanner.skip(i);
    }
    
    @Override
    public Cursor getSink() throws IOException
    {
      // Every call builds a new cursor rooted at parentStreamHandler with offset 0 and depth 1.
      // Cursors obtained by earlier calls are not reused.
      PdfCursor p = new PdfCursor(this, source,0,parentStreamHandler, 1);
      return p;
    }
    
    /**
     * Stream this transformation as SAX events to the given handler
     */
    @Override
    public void toSax(ContentHandler sink) throws IOException, SAXException
    {
      // The SAX adapter gets its sink before it is attached to the cursor, so events produced by
      // descend already have a destination.
      TR_SAXOutput sax = new TR_SAXOutput(this);
      sax.setSink(sink);
      PdfCursor c = (PdfCursor) getSink();
      c.setHandler(sax);
      // Descending from the root cursor drives the whole parse, and events reach the handler as
      // elements are visited.
      c.descend(true);
    }
  
    @Override
    public ParentedTransform getParentTransform()
    {
      // This is the transform passed to the constructor, and it is null only if null was passed.
      return this.parent;
    }
    
    /**
     * Lazily build the cross-reference chain key, rejecting reentrant
     * calls while it is being constructed
     */
    public PdfXrefTable getXrefTable(PdfCursor c) throws IOException
    {
      // A nested call made while the table is under construction fails at once instead of
      // recursing into another construction or returning the unfinished null field.
      if (buildingXref) {
        throw new TransformException("getKeyXRefChain cannot be reentered while the key is being constructed");
      }
      // The table is built once from the first cursor supplied. Later calls return the same
      // instance whatever cursor they pass.
      if (xrefTable == null) {
        // The flag is raised only around the constructor, the one span in which a reentrant call
        // can happen.
        buildingXref = true;
        xrefTable = new PdfXrefTable(c);
        buildingXref = false;
      }
      // The cached table is returned, built on the first call.
      return xrefTable;
    }
    
    /**
     * Lazily build the primary trailer key, rejecting reentrant
     * calls while it is being constructed
     */
    public FontStateCopier getFontStateCopier(PdfCursor c) throws IOException
    {
      // As with the cross-reference table, reentry during construction throws rather than
      // recursing or handing back a null copier.
      if (buildingCopier) {
        throw new TransformException("getKeyPrimaryTrailer cannot be reentered while the key is being constructed");
      }
      // The copier is built once, from the first cursor passed. Later calls ignore their argument
      // and return the cached instance.
      if (fontStateCopier == null) {
        buildingCopier = true;
        fontStateCopier = new FontStateCopier(c);
        buildingCopier = false;
      }
      // The copier cached on the first call is returned.
      return fontStateCopier;
    }
    
    /**
     * Save and release the active cursor, if any
     */
    public void releaseCursor() throws IOException 
    {
    	// The cursor is saved before the reference is cleared, so its state is stored first. A
    	// second call with no active cursor does nothing.
    	if (activeCursor != null) {
    		activeCursor.saveCursor();
    		// Clearing the field makes a repeated release a no-op instead of saving the same
    		// cursor twice.
    		activeCursor = null;
    	}
    }
  //data-------------------------------
  /** The parent transformation which spawned this one */
  public ParentedTransform parent = null;
  
  /** The source of this transformation */
  private RandomAccessReader source;
  
  /** The token manager we use */
  public TokenManager tokenManager;
  
  /** The current token */
  public Token current = new Token();
  
  /** The scanner we use to lookahead */
  public TokenScanner scanner;

  /** A character buffer. */
  char cb[] = new char[1024];
  
  /**
   * This holds the cursor that releaseCursor saves. It is null when no cursor is active.
   */
  PdfCursor activeCursor = null;
  private PdfXrefTable xrefTable = null;
  private FontStateCopier fontStateCopier = null;
  /**
   * These flags are true only while the matching lazy object is being constructed, and they guard
   * its getter against reentry.
   */
  private boolean buildingXref = false;
  private boolean buildingCopier = false;
  /**
   * The map is static, so a single map is shared by every PdfTransform instance.
   */
  static HashMap<String, Integer> stringIndex = new HashMap<String, Integer>();

/**
 * Slot 0 holds a placeholder rather than an element name, so real names begin at index 1.
 */
public static final String[] names = {  "Not an element!", 
"Pdf", 
"MacBinaryHeader", 
"Header", 
"Section", 
"Body", 
"CrossRefTable", 
"Trailer", 
"obj", 
"invalidEndObj", 
"XRefSubSection", 
"XRefEntry", 
"InvalidRef", 
"invalidInt", 
"InvalidToken", 
"TrailerDictionary", 
"invalidEndDictionary", 
"StartXRef", 
"EOF", 
"r", 
"ls", 
"hs", 
"n", 
"b", 
"null", 
"a", 
"d", 
"ref", 
"i", 
"invalidTc", 
"Length", 
"Filter", 
"DecodeParms", 
"Type", 
"Entry", 
"def", 
"genericEntry", 
"Stream", 
"Model", 
"noStream", 
"skipStream", 
"Version", 
"Extensions", 
"Pages", 
"PageLabels", 
"Names", 
"Dests", 
"ViewerPreferences", 
"PageLayout", 
"PageMode", 
"Outlines", 
"Threads", 
"OpenAction_Action", 
"AA", 
"URI", 
"AcroForm", 
"CatalogMetadata", 
"StructTreeRoot", 
"MarkInfo", 
"Lang", 
"SpiderInfo", 
"OutputIntents", 
"PieceInfo", 
"OCProperties", 
"Perms", 
"Legal", 
"Requirements", 
"Collection", 
"NeedsRendering", 
"FDF", 
"sobj", 
"Parent", 
"Kids", 
"Count", 
"LastModified", 
"PageResources", 
"MediaBox", 
"CropBox", 
"BleedBox", 
"TrimBox", 
"ArtBox", 
"BoxColorInfo", 
"Contents", 
"Rotate", 
"Group", 
"Thumb", 
"B", 
"Dur", 
"Trans", 
"Annots", 
"PageNodeMetadata", 
"StructParents", 
"WebCaptureID", 
"PZ", 
"SeparationInfo", 
"Tabs", 
"ExtGState", 
"ColorSpace", 
"Pattern", 
"Shading", 
"XObject", 
"Font", 
"ProcSet", 
"Properties", 
"Limits", 
"Key", 
"Value", 
"Nums", 
"DeviceColorant", 
"C", 
"W", 
"S", 
"D", 
"CS", 
"I", 
"K", 
"F", 
"T", 
"N", 
"V", 
"P", 
"R", 
"Title", 
"Author", 
"Subject", 
"Keywords", 
"Creator", 
"Producer", 
"CreationDate", 
"ModDate", 
"Trapped", 
"CustomPropertyEntry", 
"Dm", 
"M", 
"Di", 
"AnnotSubtype", 
"AnnotRect", 
"NM", 
"BS", 
"Border", 
"AP", 
"AS", 
"CA", 
"Popup", 
"A_Action", 
"StructParent", 
"Open", 
"Name", 
"Dest", 
"H", 
"PA_Action", 
"DA", 
"Q", 
"L", 
"LE", 
"IC", 
"QuadPoints", 
"InkList", 
"FS", 
"Sound", 
"Movie", 
"MK", 
"RichMediaSettings", 
"RichMediaContent", 
"A3DD", 
"Aspect", 
"Poster", 
"FontSubtype", 
"BaseFont", 
"FirstChar", 
"LastChar", 
"Widths", 
"FontDescriptor", 
"Encoding", 
"ToUnicode", 
"FontBBox", 
"FontMatrix", 
"CharProcs", 
"FontResources", 
"CIDSystemInfo", 
"DW", 
"DW2", 
"W2", 
"CIDToGIDMap", 
"DescendantFonts", 
"LW", 
"LC", 
"LJ", 
"ML", 
"RI", 
"OP", 
"op", 
"OPM", 
"BG", 
"BG2", 
"UCR", 
"UCR2", 
"TR", 
"TR2", 
"HT", 
"FL", 
"SM", 
"SA", 
"BM", 
"SMask", 
"ca", 
"AIS", 
"TK", 
"FontName", 
"FontFamily", 
"FontStretch", 
"FontWeight", 
"Flags", 
"ItalicAngle", 
"Ascent", 
"Descent", 
"Leading", 
"CapHeight", 
"XHeight", 
"StemV", 
"StemH", 
"AvgWidth", 
"MaxWidth", 
"MissingWidth", 
"FontFile", 
"FontFile2", 
"FontFile3", 
"CharSet", 
"Style", 
"FD", 
"CIDSet", 
"G", 
"BC", 
"First", 
"Last", 
"Prev", 
"Next", 
"SE", 
"S_ActionType", 
"Next_Action", 
"NewWindow", 
"Win", 
"IsMap", 
"Volume", 
"Synchronous", 
"Repeat", 
"Mix", 
"Annot", 
"Operation", 
"Fields", 
"JS", 
"Start", 
"Duration", 
"Rate", 
"ShowControls", 
"Mode", 
"FWScale", 
"FWPosition", 
"MH", 
"BE", 
"SP", 
"CT", 
"Alt", 
"PL", 
"O", 
"E_Action", 
"X_Action", 
"D_Action", 
"U_Action", 
"Fo_Action", 
"Bl_Action", 
"PO_Action", 
"PC_Action", 
"PV_Action", 
"PI_Action", 
"O_Action", 
"C_Action", 
"K_Action", 
"F_Action", 
"V_Action", 
"WC_Action", 
"WS_Action", 
"DS_Action", 
"WP_Action", 
"DP_Action", 
"Base", 
"Subtype", 
"FFilter", 
"FDecodeParms", 
"Length1", 
"Length2", 
"Length3", 
"Registry", 
"Ordering", 
"Supplement", 
"St", 
"NeedAppearances", 
"SigFlags", 
"CO", 
"DR", 
"XFA", 
"ID", 
"Status", 
"Differences", 
"Target", 
"JavaScript", 
"Before", 
"After", 
"AfterPermsReady", 
"Doc", 
"RC", 
"AC", 
"IX", 
"IF", 
"TP", 
"SW", 
"A", 
"URL", 
"differenceCode", 
"differenceName",
"cidWidthsEntry",
"startCID",
"cidGlyphWidthArray",
"refCidGlyphWidthArray",
"endCID",
"cidGlyphWidth",
"Image",
"DefaultForPrinting",
"FT",
"TU",
"TM",
"Ff",
"DV",
"DS",
"RV",
"Opt",
"MaxLen",
"TI",
"OCGs",
"Configs",
"Intent",
"Usage",
"VE",
"BaseState",
"ON",
"OFF",
"Order",
"ListMode",
"RBGroups",
"Locked",
"CreatorInfo",
"Language",
"Export",
"Zoom",
"Print",
"View",
"User",
"PageElement",
"Preferred",
"ExportState",
"min",
"max",
"PrintState",
"ViewState",
"DocMDP",
"UR3",
"JavaScriptActions",
"LaunchActions",
"URIActions",
"MovieActions",
"SoundActions",
"HideAnnotationActions",
"GoToRemoteActions",
"AlternateImages",
"ExternalStreams",
"TrueTypeFonts",
"ExternalRefXobjects",
"ExternalOPIdicts",
"NonEmbeddedFonts",
"DevDepGS_OP",
"DevDepGS_HT",
"DevDevGS_TR",
"DevDepGS_UCR",
"DevDepGS_BG",
"DevDepG_FL",
"Annotations",
"OptionalContent",
"Attestation",
"RH",
"Script",
"ApplicationData",
"Private",
"Marked",
"ParentTree",
"ParentTreeNextKey",
"RoleMap",
"ClassMap",
"Size",
"XRefStm",
"Root",
"Encrypt",
"Info",
"CFM",
"AuthEvent",
"StdCF",
"CF",
"SubFilter",
"StmF",
"StrF",
"EFF",
"U",
"OE",
"UE",
"EncryptMetadata",
"Activation",
"Deactivation",
"Assets",
"Pg",
"ActualText",
"Stm",
"StmOwn",
"MCID",
"PatternType",
"PaintType",
"TilingType",
"BBox",
"XStep",
"YStep",
"PatternResources",
"PatternMatrix",
"ShadingType",
"ShadingColorSpace",
"Background",
"AntiAlias",
"Domain",
"ShadingMatrix",
"Function",
"Coords",
"Extend",
"BitsPerCoordinate",
"BitsPerComponent",
"BitsPerFlag",
"Decode",
"VerticesPerRow",
"OnInstantiate",
"EFSubtype",
"Params",
"Mac",
"CheckSum",
"ResFork",
"Placement",
"WritingMode",
"SpaceBefore",
"SpaceAfter",
"StartIndent",
"EndIndent",
"TextIndent",
"TextAlign",
"Width",
"Height",
"BlockAlign",
"InlineAlign",
"LineHeight",
"BaselineShift",
"TextDecorationType",
"ListNumbering",
"RowSpan",
"ColSpan",
"HalftoneType",
"HalftoneName",
"Frequency",
"Angle",
"SpotFunction",
"AccurateScreens",
"TransferFunction",
"Xsquare",
"Ysquare",
"Width2",
"Height2",
"Red",
"Green",
"Blue",
"Gray",
"Cyan",
"Magenta",
"Yellow",
"Black",
"Default",
"DOS",
"UF",
"Unix",
"EF",
"RF",
"1_3",
"2_0",
"Comments",
"CropRect",
"CropFixed",
"Position",
"Resolution",
"ColorType",
"Color",
"Tint",
"Overprint",
"ImageType",
"GrayMap",
"Transparency",
"Tags",
"MainImage",
"Inks",
"IncludedImageDimensions",
"IncludedImageQuality",
"AP_NameTree",
"Templates",
"IDS",
"URLS",
"EmbeddedFiles",
"AlternatePresentations",
"Renditions",
"Obj",
"Panose",
"HideToolbar",
"HideMenubar",
"HideWindowUI",
"FitWindow",
"CenterWindow",
"DisplayDocTitle",
"NonFullScreenPageMode",
"Direction",
"ViewArea",
"ViewClip",
"PrintArea",
"PrintClip",
"PrintScaling",
"Duplex",
"PickTrayByPDFSize",
"PrintPageRange",
"NumCopies",
"WhitePoint",
"BlackPoint",
"Gamma",
"ColorSpaceMatrix",
"Range",
"Colorants",
"Alternate",
"ICCProfileMetadata",
"E",
"CP",
"Visible",
"Preview",
"Editable",
"Printed",
"Dimmed",
"FunctionType",
"BitsPerSample",
"Encode",
"C0",
"C1",
"Functions",
"Bounds",
"XObjectSubtype",
"XObjectSubtype2",
"XObjectDecodeParms",
"XObjectWidth",
"XObjectHeight",
"XObjectColorSpace",
"XObjectBitsPerComponent",
"ImageMask",
"Mask",
"Interpolate",
"Alternates",
"OPI",
"XObjectMetadata",
"FormType",
"XObjectBBox",
"XObjectMatrix",
"XObjectResources",
"Ref",
"Extends",
"Index",
"CMapName",
"WMode",
"UseCMap",
"BaseEncoding",
"Predictor",
"Colors",
"DecodeBitsPerComponent",
"Columns",
"EarlyChange",
"EndOfLine",
"EncodedByteAlign",
"Rows",
"EndOfBlock",
"BlackIs1",
"DamagedRowsBeforeError",
"JBIG2Globals",
"ColorTransform",
"OutputCondition",
"OutputConditionIdentifier",
"RegistryName",
"DestOutputProfile",
"Page",
"SI",
"TS",
"TID",
"ResourceEntry",
"MacRomanEncoding",
"MacExpertEncoding",
"WinAnsiEncoding",
"Identity_H",
"Identity_V",
"EN_GB_EUC_H",
"EN_GB_EUC_V",
"EN_GBpc_EUC_H",
"EN_GBpc_EUC_V",
"EN_GBK_EUC_H",
"EN_GBK_EUC_V",
"EN_GBKp_EUC_H",
"EN_GBKp_EUC_V",
"EN_GBK2K_H",
"EN_GBK2K_V",
"EN_UniGB_UCS2_H",
"EN_UniGB_UCS2_V",
"EN_UniGB_UTF16_H",
"EN_UniGB_UTF16_V",
"EN_B5pc_H",
"EN_B5pc_V",
"EN_HKscs_B5_H",
"EN_HKscs_B5_V",
"EN_ETen_B5_H",
"EN_ETen_B5_V",
"EN_ETenms_B5_H",
"EN_ETenms_B5_V",
"EN_CNS_EUC_H",
"EN_CNS_EUC_V",
"EN_UniCNS_UCS2_H",
"EN_UniCNS_UCS2_V",
"EN_UniCNS_UTF16_H",
"EN_UniCNS_UTF16_V",
"EN_83pv_RKSJ_H",
"EN_90ms_RKSJ_H",
"EN_90ms_RKSJ_V",
"EN_90msp_RKSJ_H",
"EN_90msp_RKSJ_V",
"EN_90pv_RKSJ_H",
"EN_Add_RKSJ_H",
"EN_Add_RKSJ_V",
"EN_EUC_H",
"EN_EUC_V",
"EN_Ext_RKSJ_H",
"EN_Ext_RKSJ_V",
"EN_H",
"EN_V",
"EN_UniJIS_UCS2_H",
"EN_UniJIS_UCS2_V",
"EN_UniJIS_UCS2_HW_H",
"EN_UniJIS_UCS2_HW_V",
"EN_UniJIS_UTF16_H",
"EN_UniJIS_UTF16_V",
"EN_KSC_EUC_H",
"EN_KSC_EUC_V",
"EN_KSCms_UHC_H",
"EN_KSCms_UHC_V",
"EN_KSCms_UHC_HW_H",
"EN_KSCms_UHC_HW_V",
"EN_KSCpc_EUC_H",
"EN_UniKS_UCS2_H",
"EN_UniKS_UCS2_V",
"EN_UniKS_UTF16_H",
"EN_UniKS_UTF16_V",
"NamedEncoding",
"ASCIIHexDecode",
"ASCII85Decode",
"LZWDecode",
"FlateDecode",
"RunLengthDecode",
"CCITTFaxDecode",
"JBIG2Decode",
"DCTDecode",
"JPXDecode",
"CryptDecode",
"AHx",
"A85",
"LZW",
"Fl",
"RL",
"CCF",
"DCT",
"UnsupportedFilter",
"FilterName",
"UnsupportedDecode",
"Normal",
"Multiply",
"Screen",
"Overlay",
"Darken",
"Lighten",
"ColorDogde",
"ColorBurn",
"HardLight",
"SoftLight",
"Difference",
"Exclusion",
"Hue",
"Saturation",
"Luminosity",
"Compatible",
"BlendMode",
"NullColorSpace",
"CalGray",
"CalRGB",
"Lab",
"ICCBased",
"Indexed",
"Separation",
"DeviceN",
"DeviceGray",
"DeviceRGB",
"DeviceCMYK",
"simpleName",
"colorSpaceIndirectRef",
"colorSpaceResource",
"invalidColorSpaceDictionary",
"base",
"hival",
"lookup",
"name",
"alternateSpace",
"tintTransform",
"names",
"attributes",
"HorizontalCornerRadius",
"VerticalCornerRadius",
"BorderWidth",
"Dash",
"FontRef",
"FontSize",
"invalidDictionary",
"lookupEntry",
"lookupTable",
"b_star",
"B_star",
"BDC",
"BMC",
"BT",
"BX",
"c",
"cm",
"cs",
"d0",
"d1",
"Do",
"DP",
"EI",
"EMC",
"ET",
"EX",
"f",
"f_star",
"g",
"gs",
"h",
"j",
"J",
"k",
"l",
"m",
"MP",
"q",
"re",
"RG",
"rg",
"ri",
"s",
"SC",
"sc",
"SCN",
"scn",
"sh",
"T_star",
"Tc",
"Td",
"TD",
"Tf",
"Tj",
"TJ",
"TL",
"Tm",
"Tr",
"Ts",
"Tw",
"Tz",
"v",
"w",
"W_star",
"y",
"squote",
"dquote",
"operator",
"inlineImageData",
"inlineImageModel",
"codespacerange",
"bfrange",
"bfchar",
"cidrange",
"cidchar",
"startRange",
"endRange",
"dstStringx",
"srcCode1",
"srcCode2",
"dstString1",
"dstArray",
"srcCode",
"dstString",
"dstCID1",
"dstCID",
"StreamLength",
"ContentModel",
"XFAModel",
"kidsArrayRef",
"annotsArrayRef",
"invalidls",
"iref",
"kid",
"annot",
"annotDictionary",
"webContentObject"
};

/**
 * Each node receives this while the transform is still being constructed. Java runs these
 * initializers in textual order, after the fields declared above them.
 */
public final PdfNode parentStreamHandler = new ParentStreamHandler(this);
public final PdfNode keywordOperand = new KeywordOperand(this);
public final PdfNode pdfDataElement = new PdfDataElement(this);
public final PdfNode cryptoHeaderParser = new CryptoHeaderParser(this);
public final PdfNode pairListParser = new PairListParser(this);
public final PdfNode pdfEndObjectParser = new PdfEndObjectParser(this);
public final PdfNode objectKindCheck = new ObjectKindCheck(this);
public final PdfNode xRefEntryState = new XRefEntryState(this);
public final PdfNode xrefEntryState = new XrefEntryState(this);
public final PdfNode linkTransform = new LinkTransform(this);
public final PdfNode positionCheckHandler = new PositionCheckHandler(this);
public final PdfNode trailerHandler = new TrailerHandler(this);
public final PdfNode conditionalTransform = new ConditionalTransform(this);
public final PdfNode eofParser = new EofParser(this);
public final PdfNode startXrefHandler = new StartXrefHandler(this);
public final PdfNode pdfLeafNode = new PdfLeafNode(this);
public final PdfNode numberState = new NumberState(this);
public final PdfNode objectRefParser = new ObjectRefParser(this);
public final PdfNode pdfOperandHolder = new PdfOperandHolder(this);
public final PdfNode pdfStreamTransform = new PdfStreamTransform(this);
public final PdfNode booleanParser = new BooleanParser(this);
public final PdfNode pdfArrayParser = new PdfArrayParser(this);
public final PdfNode pdfTcOperatorHandler = new PdfTcOperatorHandler(this);
public final PdfNode streamDictState = new StreamDictState(this);
public final PdfNode dictionaryParser4 = new DictionaryParser4(this);
public final PdfNode referenceParser2 = new ReferenceParser2(this);
public final PdfNode streamLengthHandler = new StreamLengthHandler(this);
public final PdfNode dataAvailableHandler = new DataAvailableHandler(this);
public final PdfNode plainObjectHandler = new PlainObjectHandler(this);
public final PdfNode dictionaryEnd = new DictionaryEnd(this);
public final PdfNode streamStartOperator = new StreamStartOperator(this);
public final PdfNode arrayState2 = new ArrayState2(this);
public final PdfNode streamTransform = new StreamTransform(this);
public final PdfNode streamEndParser = new StreamEndParser(this);
public final PdfNode alternativeState = new AlternativeState(this);
public final PdfNode indirectRefParser = new IndirectRefParser(this);
public final PdfNode nullObject = new NullObject(this);
public final PdfNode catalogHandler = new CatalogHandler(this);
public final PdfNode numericOperatorHandler = new NumericOperatorHandler(this);
public final PdfNode pdfDictionaryParser4 = new PdfDictionaryParser4(this);
public final PdfNode resourceDictHandler = new ResourceDictHandler(this);
public final PdfNode pageTreeParser = new PageTreeParser(this);
public final PdfNode arrayElementsHandler = new ArrayElementsHandler(this);
public final PdfNode pdfRefOperand = new PdfRefOperand(this);
public final PdfNode numberTreeParser = new NumberTreeParser(this);
public final PdfNode arrayState5 = new ArrayState5(this);
public final PdfNode pdfValueParser2 = new PdfValueParser2(this);
public final PdfNode pageBoxHandler = new PageBoxHandler(this);
public final PdfNode resourcesDictionaryTransform = new ResourcesDictionaryTransform(this);
public final PdfNode trailerDictParser = new TrailerDictParser(this);
public final PdfNode dictionaryParser = new DictionaryParser(this);
public final PdfNode colorSpaceDictParser = new ColorSpaceDictParser(this);
public final PdfNode pdfDictionaryElement = new PdfDictionaryElement(this);
public final PdfNode dictionaryParser6 = new DictionaryParser6(this);
public final PdfNode pdfInfoDictionary = new PdfInfoDictionary(this);
public final PdfNode docInfoTransform = new DocInfoTransform(this);
public final PdfNode annotationTransform = new AnnotationTransform(this);
public final PdfNode dictionaryHandler5 = new DictionaryHandler5(this);
public final PdfNode arrayOperator = new ArrayOperator(this);
public final PdfNode elementObject = new ElementObject(this);
public final PdfNode pdfDictionaryHandler2 = new PdfDictionaryHandler2(this);
public final PdfNode fontDictionaryHandler = new FontDictionaryHandler(this);
public final PdfNode pdfDictionaryParser3 = new PdfDictionaryParser3(this);
public final PdfNode fontDescriptorHandler = new FontDescriptorHandler(this);
public final PdfNode boundsPairState = new BoundsPairState(this);
public final PdfNode softMaskParser = new SoftMaskParser(this);
public final PdfNode pdfOutlineRootParser = new PdfOutlineRootParser(this);
public final PdfNode pdfObjectValueParser = new PdfObjectValueParser(this);
public final PdfNode pdfOutlineItemParser = new PdfOutlineItemParser(this);
public final PdfNode annotationDictionaryParser = new AnnotationDictionaryParser(this);
public final PdfNode dictionaryTransform = new DictionaryTransform(this);
public final PdfNode pdfKeyedParser = new PdfKeyedParser(this);
public final PdfNode dictionaryBodyState = new DictionaryBodyState(this);
public final PdfNode pdfSequenceParser = new PdfSequenceParser(this);
public final PdfNode dictionaryTransform2 = new DictionaryTransform2(this);
public final PdfNode dictionaryObject = new DictionaryObject(this);
public final PdfNode decodeParamsParser = new DecodeParamsParser(this);
public final PdfNode dictionaryHandler = new DictionaryHandler(this);
public final PdfNode baseKeyDictionary = new BaseKeyDictionary(this);
public final PdfNode streamDictParser2 = new StreamDictParser2(this);
public final PdfNode pdfDictionaryHandler = new PdfDictionaryHandler(this);
public final PdfNode defTransform = new DefTransform(this);
public final PdfNode dictionaryParser3 = new DictionaryParser3(this);
public final PdfNode acroFormDictState = new AcroFormDictState(this);
public final PdfNode dictionaryState3 = new DictionaryState3(this);
public final PdfNode actionDictParser = new ActionDictParser(this);
public final PdfNode appearanceCharacteristicsParser = new AppearanceCharacteristicsParser(this);
public final PdfNode selectorNode = new SelectorNode(this);
public final PdfNode pdfEncryptionDictState = new PdfEncryptionDictState(this);
public final PdfNode uriTransform = new UriTransform(this);
public final PdfNode arrayTransform = new ArrayTransform(this);
public final PdfNode optionalArrayState = new OptionalArrayState(this);
public final PdfNode graphicsStateOperator = new GraphicsStateOperator(this);
public final PdfNode imageMaskTransform = new ImageMaskTransform(this);
public final PdfNode referenceParser = new ReferenceParser(this);
public final PdfNode imageDictionaryParser = new ImageDictionaryParser(this);
public final PdfNode pdfDictionaryNode = new PdfDictionaryNode(this);
public final PdfNode typeKeyDictionary = new TypeKeyDictionary(this);
public final PdfNode dictionaryEntriesState = new DictionaryEntriesState(this);
public final PdfNode pdfOptionalContentTransform = new PdfOptionalContentTransform(this);
public final PdfNode elementState = new ElementState(this);
public final PdfNode typedDictionaryTransform = new TypedDictionaryTransform(this);
public final PdfNode ocConfigHandler = new OcConfigHandler(this);
public final PdfNode catalogTransform = new CatalogTransform(this);
public final PdfNode creatorSubtypeDictionary = new CreatorSubtypeDictionary(this);
public final PdfNode languageDictionaryHandler = new LanguageDictionaryHandler(this);
public final PdfNode exportStateHandler = new ExportStateHandler(this);
public final PdfNode pdfRangeParser = new PdfRangeParser(this);
public final PdfNode annotationDictState = new AnnotationDictState(this);
public final PdfNode viewStateParser = new ViewStateParser(this);
public final PdfNode dictionaryParser5 = new DictionaryParser5(this);
public final PdfNode pdfSubtypeDictionary = new PdfSubtypeDictionary(this);
public final PdfNode dictionaryParser2 = new DictionaryParser2(this);
public final PdfNode subtypeDictHandler = new SubtypeDictHandler(this);
public final PdfNode subtypeDictionary = new SubtypeDictionary(this);
public final PdfNode subtypeDictionaryTransform = new SubtypeDictionaryTransform(this);
public final PdfNode pdfActionsTransform = new PdfActionsTransform(this);
public final PdfNode halftoneParser = new HalftoneParser(this);
public final PdfNode labelTransform = new LabelTransform(this);
public final PdfNode simpleDictionaryParser = new SimpleDictionaryParser(this);
public final PdfNode arrayHandler5 = new ArrayHandler5(this);
public final PdfNode infoDictionaryHandler = new InfoDictionaryHandler(this);
public final PdfNode markedContentTransform = new MarkedContentTransform(this);
public final PdfNode structTreeRootParser = new StructTreeRootParser(this);
public final PdfNode trailerDictState = new TrailerDictState(this);
public final PdfNode cryptFilterDictParser = new CryptFilterDictParser(this);
public final PdfNode cryptFilterParser = new CryptFilterParser(this);
public final PdfNode dictionaryStartState = new DictionaryStartState(this);
public final PdfNode actionDictionaryHandler = new ActionDictionaryHandler(this);
public final PdfNode pdfTypeDictionary = new PdfTypeDictionary(this);
public final PdfNode plainDictionaryParser = new PlainDictionaryParser(this);
public final PdfNode typedDictionaryOperator = new TypedDictionaryOperator(this);
public final PdfNode dictionaryState4 = new DictionaryState4(this);
public final PdfNode typedDictState = new TypedDictState(this);
public final PdfNode pdfRootNode = new PdfRootNode(this);
public final PdfNode resourceDictHandler2 = new ResourceDictHandler2(this);
public final PdfNode dictionaryStep = new DictionaryStep(this);
public final PdfNode streamDictionaryParser2 = new StreamDictionaryParser2(this);
public final PdfNode pdfLookaheadNode = new PdfLookaheadNode(this);
public final PdfNode streamDictionaryParser = new StreamDictionaryParser(this);
public final PdfNode pdfStreamDictionaryHandler = new PdfStreamDictionaryHandler(this);
public final PdfNode embeddedFileParams = new EmbeddedFileParams(this);
public final PdfNode dictionaryState = new DictionaryState(this);
public final PdfNode layoutDictionaryHandler = new LayoutDictionaryHandler(this);
public final PdfNode pdfDictionaryParser = new PdfDictionaryParser(this);
public final PdfNode fileSpecDictionaryParser = new FileSpecDictionaryParser(this);
public final PdfNode fileSpecState = new FileSpecState(this);
public final PdfNode versionDictParser = new VersionDictParser(this);
public final PdfNode imageDictionaryTransform = new ImageDictionaryTransform(this);
public final PdfNode documentDictionaryParser = new DocumentDictionaryParser(this);
public final PdfNode catalogDictParser = new CatalogDictParser(this);
public final PdfNode pageObjectDictParser = new PageObjectDictParser(this);
public final PdfNode panoseDictionary = new PanoseDictionary(this);
public final PdfNode viewerPreferencesTransform = new ViewerPreferencesTransform(this);
public final PdfNode calRgbParser = new CalRgbParser(this);
public final PdfNode colorantsOperator = new ColorantsOperator(this);
public final PdfNode pdfNestedParser = new PdfNestedParser(this);
public final PdfNode streamDictionaryHandler2 = new StreamDictionaryHandler2(this);
public final PdfNode dictionaryHandler3 = new DictionaryHandler3(this);
public final PdfNode headerState = new HeaderState(this);
public final PdfNode optionalContentDictionaryTransform = new OptionalContentDictionaryTransform(this);
public final PdfNode dictionaryOperator = new DictionaryOperator(this);
public final PdfNode streamDictionaryHandler = new StreamDictionaryHandler(this);
public final PdfNode streamDictionaryParser3 = new StreamDictionaryParser3(this);
public final PdfNode xRefStreamDictionary = new XRefStreamDictionary(this);
public final PdfNode pdfArrayParseState = new PdfArrayParseState(this);
public final PdfNode pdfDictionaryState = new PdfDictionaryState(this);
public final PdfNode streamDictState2 = new StreamDictState2(this);
public final PdfNode streamDictHandler = new StreamDictHandler(this);
public final PdfNode decodeParmsDictionary = new DecodeParmsDictionary(this);
public final PdfNode outputIntentDictState = new OutputIntentDictState(this);
public final PdfNode trailerDictHandler = new TrailerDictHandler(this);
public final PdfNode pdfDictionaryParser2 = new PdfDictionaryParser2(this);
public final PdfNode dictionaryState2 = new DictionaryState2(this);
public final PdfNode dictionaryOperator2 = new DictionaryOperator2(this);
public final PdfNode keyedDictionaryParser = new KeyedDictionaryParser(this);
public final PdfNode streamHandler = new StreamHandler(this);
public final PdfNode dictionaryBody = new DictionaryBody(this);
public final PdfNode streamDictParser = new StreamDictParser(this);
public final PdfNode dictionaryStartTransform = new DictionaryStartTransform(this);
public final PdfNode startDictionaryHandler = new StartDictionaryHandler(this);
public final PdfNode dictionaryHandler4 = new DictionaryHandler4(this);
public final PdfNode fillAlphaOperator = new FillAlphaOperator(this);
public final PdfNode cMapEncodingState = new CMapEncodingState(this);
public final PdfNode iccProfileState = new IccProfileState(this);
public final PdfNode emptyValueParser = new EmptyValueParser(this);
public final PdfNode filterState = new FilterState(this);
public final PdfNode namedObjectParser = new NamedObjectParser(this);
public final PdfNode contentLoopParser = new ContentLoopParser(this);
public final PdfNode objectState = new ObjectState(this);
public final PdfNode blendModeOperator = new BlendModeOperator(this);
public final PdfNode streamHandler3 = new StreamHandler3(this);
public final PdfNode colorSpaceTransform = new ColorSpaceTransform(this);
public final PdfNode colorSpaceHandler = new ColorSpaceHandler(this);
public final PdfNode operandArrayHandler = new OperandArrayHandler(this);
public final PdfNode colorSpaceTransform2 = new ColorSpaceTransform2(this);
public final PdfNode optionalValue = new OptionalValue(this);
public final PdfNode passThroughOperator = new PassThroughOperator(this);
public final PdfNode pairTransform = new PairTransform(this);
public final PdfNode textStateOperand = new TextStateOperand(this);
public final PdfNode textMatrixOperator = new TextMatrixOperator(this);
public final PdfNode colorSpaceState = new ColorSpaceState(this);
public final PdfNode arrayHandler4 = new ArrayHandler4(this);
public final PdfNode pdfArrayHandler = new PdfArrayHandler(this);
public final PdfNode lineParamTransform = new LineParamTransform(this);
public final PdfNode numberArrayState = new NumberArrayState(this);
public final PdfNode arrayValue = new ArrayValue(this);
public final PdfNode pdfArrayElement = new PdfArrayElement(this);
public final PdfNode valueHandler = new ValueHandler(this);
public final PdfNode arrayObject = new ArrayObject(this);
public final PdfNode pdfTitleParser = new PdfTitleParser(this);
public final PdfNode matrixOperand = new MatrixOperand(this);
public final PdfNode valueReferenceState = new ValueReferenceState(this);
public final PdfNode pdfValueNode = new PdfValueNode(this);
public final PdfNode imageOperatorParser = new ImageOperatorParser(this);
public final PdfNode namedOpHandler = new NamedOpHandler(this);
public final PdfNode streamDataHandler = new StreamDataHandler(this);
public final PdfNode arrayHandler3 = new ArrayHandler3(this);
public final PdfNode seekOperator = new SeekOperator(this);
public final PdfNode streamPositionParser = new StreamPositionParser(this);
public final PdfNode indirectReference = new IndirectReference(this);
public final PdfNode pdfStreamElement = new PdfStreamElement(this);
public final PdfNode positionRestoreOperator = new PositionRestoreOperator(this);
public final PdfNode pdfStreamParseState = new PdfStreamParseState(this);
public final PdfNode objectStartTransform = new ObjectStartTransform(this);
public final PdfNode sequenceTransform = new SequenceTransform(this);
public final PdfNode intPairParser = new IntPairParser(this);
public final PdfNode tokenValueParser = new TokenValueParser(this);
public final PdfNode streamContentHandler = new StreamContentHandler(this);
public final PdfNode objectSeekParser = new ObjectSeekParser(this);
public final PdfNode streamOffsetState = new StreamOffsetState(this);
public final PdfNode arrayValueParser2 = new ArrayValueParser2(this);
public final PdfNode simpleOperandParser = new SimpleOperandParser(this);
public final PdfNode referenceHandler3 = new ReferenceHandler3(this);
public final PdfNode recordHandler = new RecordHandler(this);
public final PdfNode streamHandler2 = new StreamHandler2(this);
public final PdfNode objectRefHandler = new ObjectRefHandler(this);
public final PdfNode referenceHandler2 = new ReferenceHandler2(this);
public final PdfNode streamBodyHandler = new StreamBodyHandler(this);
public final PdfNode startXrefParser = new StartXrefParser(this);
public final PdfNode pdfEmptyParser = new PdfEmptyParser(this);
public final PdfNode pdfPassThroughHandler = new PdfPassThroughHandler(this);
public final PdfNode passThroughTransform = new PassThroughTransform(this);
public final PdfNode referenceHandler = new ReferenceHandler(this);
public final PdfNode rawOperator = new RawOperator(this);
public final PdfNode arrayChecker = new ArrayChecker(this);
public final PdfNode closeFillStrokeTransform = new CloseFillStrokeTransform(this);
public final PdfNode arrayStartOperand = new ArrayStartOperand(this);
public final PdfNode closeFillStrokeOperator = new CloseFillStrokeOperator(this);
public final PdfNode strokeFillStarOperator = new StrokeFillStarOperator(this);
public final PdfNode markedContentBeginOperator = new MarkedContentBeginOperator(this);
public final PdfNode inlineImageParser2 = new InlineImageParser2(this);
public final PdfNode pdfInlineImageHandler = new PdfInlineImageHandler(this);
public final PdfNode pdfXrefEntryParser = new PdfXrefEntryParser(this);
public final PdfNode inlineImageParser = new InlineImageParser(this);
public final PdfNode beginMarkedContentParser = new BeginMarkedContentParser(this);
public final PdfNode beginTextOperator = new BeginTextOperator(this);
public final PdfNode compatSectionParser = new CompatSectionParser(this);
public final PdfNode curveOperatorParser = new CurveOperatorParser(this);
public final PdfNode concatMatrixParser = new ConcatMatrixParser(this);
public final PdfNode csOperator = new CsOperator(this);
public final PdfNode setColorSpaceOperator = new SetColorSpaceOperator(this);
public final PdfNode operatorDParser = new OperatorDParser(this);
public final PdfNode pdfStreamRangeHandler = new PdfStreamRangeHandler(this);
public final PdfNode opD1Handler = new OpD1Handler(this);
public final PdfNode doOperatorParser = new DoOperatorParser(this);
public final PdfNode pdfRangeHandler = new PdfRangeHandler(this);
public final PdfNode inlineImageEnd = new InlineImageEnd(this);
public final PdfNode markedContentEndOperator = new MarkedContentEndOperator(this);
public final PdfNode endTextOperandState = new EndTextOperandState(this);
public final PdfNode pdfExpressionElement = new PdfExpressionElement(this);
public final PdfNode operatorHandler = new OperatorHandler(this);
public final PdfNode fillOperator = new FillOperator(this);
public final PdfNode fillStarOperator = new FillStarOperator(this);
public final PdfNode grayOpState = new GrayOpState(this);
public final PdfNode setGrayOperator = new SetGrayOperator(this);
public final PdfNode graphicsStateHandler = new GraphicsStateHandler(this);
public final PdfNode closePathOperatorState = new ClosePathOperatorState(this);
public final PdfNode opIHandler = new OpIHandler(this);
public final PdfNode identifierOperandState = new IdentifierOperandState(this);
public final PdfNode operatorHandler2 = new OperatorHandler2(this);
public final PdfNode lineCapOperatorHandler = new LineCapOperatorHandler(this);
public final PdfNode keyOperator = new KeyOperator(this);
public final PdfNode kOperatorTransform = new KOperatorTransform(this);
public final PdfNode pdfLineToOperator = new PdfLineToOperator(this);
public final PdfNode moveToOperator = new MoveToOperator(this);
public final PdfNode opMState = new OpMState(this);
public final PdfNode pdfMarkedPointOperator = new PdfMarkedPointOperator(this);
public final PdfNode pdfXrefEntryState = new PdfXrefEntryState(this);
public final PdfNode saveGraphicsStateOp = new SaveGraphicsStateOp(this);
public final PdfNode restoreStateOperator = new RestoreStateOperator(this);
public final PdfNode rectOperator = new RectOperator(this);
public final PdfNode rgOperatorParser = new RgOperatorParser(this);
public final PdfNode pdfOpRgNode = new PdfOpRgNode(this);
public final PdfNode renderIntentTransform = new RenderIntentTransform(this);
public final PdfNode pdfClosePathOperator = new PdfClosePathOperator(this);
public final PdfNode pdfOpSNode = new PdfOpSNode(this);
public final PdfNode setColorParser = new SetColorParser(this);
public final PdfNode pdfSetColorOperator = new PdfSetColorOperator(this);
public final PdfNode colorHandler = new ColorHandler(this);
public final PdfNode colorSceneOperator = new ColorSceneOperator(this);
public final PdfNode shadingOperatorTransform = new ShadingOperatorTransform(this);
public final PdfNode tStarOperatorTransform = new TStarOperatorTransform(this);
public final PdfNode pdfCharSpacingParser = new PdfCharSpacingParser(this);
public final PdfNode tdOperatorParser = new TdOperatorParser(this);
public final PdfNode tdOperator = new TdOperator(this);
public final PdfNode fontOperator = new FontOperator(this);
public final PdfNode textShowOperatorHandler = new TextShowOperatorHandler(this);
public final PdfNode textArrayTransform = new TextArrayTransform(this);
public final PdfNode textLeadingOperator = new TextLeadingOperator(this);
public final PdfNode textMatrixHandler = new TextMatrixHandler(this);
public final PdfNode textRenderModeTransform = new TextRenderModeTransform(this);
public final PdfNode textSetOperator = new TextSetOperator(this);
public final PdfNode wordSpacingTransform = new WordSpacingTransform(this);
public final PdfNode textScaleOperatorHandler = new TextScaleOperatorHandler(this);
public final PdfNode operatorHandler3 = new OperatorHandler3(this);
public final PdfNode opWState = new OpWState(this);
public final PdfNode lineWidthOperator = new LineWidthOperator(this);
public final PdfNode wStarOperator = new WStarOperator(this);
public final PdfNode operatorYTransform = new OperatorYTransform(this);
public final PdfNode squoteState = new SquoteState(this);
public final PdfNode doubleQuoteHandler = new DoubleQuoteHandler(this);
public final PdfNode objectTransform2 = new ObjectTransform2(this);
public final PdfNode indirectRefOperand = new IndirectRefOperand(this);
public final PdfNode offsetItem31 = new OffsetItem31(this);
public final PdfNode resourceOperator = new ResourceOperator(this);
public final PdfNode arrayHandler = new ArrayHandler(this);
public final PdfNode bfRangeState = new BfRangeState(this);
public final PdfNode beginBfcharState = new BeginBfcharState(this);
public final PdfNode objectParser = new ObjectParser(this);
public final PdfNode cidRangeDictionary = new CidRangeDictionary(this);
public final PdfNode cidCharMap = new CidCharMap(this);
public final PdfNode offsetItem39 = new OffsetItem39(this);
public final PdfNode objectTransform = new ObjectTransform(this);
public final PdfNode referenceOperand = new ReferenceOperand(this);
public final PdfNode indirectObjectState = new IndirectObjectState(this);
public final PdfNode pdfNumericValueParser = new PdfNumericValueParser(this);
public final PdfNode pdfFilterState = new PdfFilterState(this);
public final PdfNode valueStep = new ValueStep(this);
public final PdfNode valueState2 = new ValueState2(this);
public final PdfNode pdfOperandHandler = new PdfOperandHandler(this);
public final PdfNode valueState = new ValueState(this);
public final PdfNode fontTokenState = new FontTokenState(this);
public final PdfNode resourceTokenState = new ResourceTokenState(this);
public final PdfNode pdfValueEntry = new PdfValueEntry(this);
public final PdfNode fontDictionaryHandler2 = new FontDictionaryHandler2(this);
public final PdfNode streamLengthState = new StreamLengthState(this);
public final PdfNode valueOrArrayParser = new ValueOrArrayParser(this);
public final PdfNode arrayState3 = new ArrayState3(this);
public final PdfNode arrayState4 = new ArrayState4(this);
public final PdfNode containerState = new ContainerState(this);
public final PdfNode colorArrayState = new ColorArrayState(this);
public final PdfNode readerParserNode = new ReaderParserNode(this);
public final PdfNode valueParser2 = new ValueParser2(this);
public final PdfNode pageStreamHandler = new PageStreamHandler(this);
public final PdfNode multiStreamTransform = new MultiStreamTransform(this);
public final PdfNode pdfValueState = new PdfValueState(this);
public final PdfNode textStringOperand = new TextStringOperand(this);
public final PdfNode pdfValueParser = new PdfValueParser(this);
public final PdfNode primitiveState = new PrimitiveState(this);
public final PdfNode pdfValueElement = new PdfValueElement(this);
public final PdfNode operandSwitchOperator = new OperandSwitchOperator(this);
public final PdfNode arrayOperand = new ArrayOperand(this);
public final PdfNode graphicsOperatorHandler = new GraphicsOperatorHandler(this);
public final PdfNode valueTypeParser = new ValueTypeParser(this);
public final PdfNode valueParser = new ValueParser(this);
public final PdfNode graphicsStateParser = new GraphicsStateParser(this);
public final PdfNode valueHandler2 = new ValueHandler2(this);
public final PdfNode valueStateParser = new ValueStateParser(this);
public final PdfNode arrayParser2 = new ArrayParser2(this);
public final PdfNode contentStreamTransform = new ContentStreamTransform(this);
public final PdfNode objectValueParser = new ObjectValueParser(this);
public final PdfNode arrayState = new ArrayState(this);
public final PdfNode arrayStartState = new ArrayStartState(this);
public final PdfNode arrayValueParser = new ArrayValueParser(this);
public final PdfNode arrayHandler6 = new ArrayHandler6(this);
public final PdfNode arrayHandler2 = new ArrayHandler2(this);
public final PdfNode arrayOperator2 = new ArrayOperator2(this);
public final PdfNode pdfDictRangeHandler = new PdfDictRangeHandler(this);
public final PdfNode arrayParser3 = new ArrayParser3(this);
public final PdfNode inheritedArrayState = new InheritedArrayState(this);
public final PdfNode arrayStartParser = new ArrayStartParser(this);
public final PdfNode arrayParser = new ArrayParser(this);
public final PdfNode arrayOperand2 = new ArrayOperand2(this);
/**
 * Every element named here is a field declared earlier in the class. The array has to stay below
 * them, because a simple-name reference to a later field is rejected as an illegal forward
 * reference.
 */
public final PdfNode[] nodeList = {streamDictState, alternativeState, pdfStreamTransform, pdfArrayParser, streamLengthHandler, contentStreamTransform, dataAvailableHandler, pdfRefOperand, pdfValueParser2, streamStartOperator};
/**
 * The nodes from here on are built without a reference to the transform.
 */
public final PdfNode headerTypeToken = new HeaderTypeToken();
public final PdfNode integerTypeParser = new IntegerTypeParser();
public final PdfNode realValueTransform = new RealValueTransform();
public final PdfNode literalStringOperand = new LiteralStringOperand();
public final PdfNode hexStringState = new HexStringState();
public final PdfNode nameState = new NameState();
public final PdfNode booleanTypeTransform = new BooleanTypeTransform();
public final PdfNode streamReader = new StreamReader();
public final PdfNode floatOperand = new FloatOperand();
public final PdfNode doubleOperand = new DoubleOperand();
public final PdfNode rkNumberElement = new RkNumberElement();
public final PdfNode fixed4NumberElement = new Fixed4NumberElement();
public final PdfNode fixed2NumberElement = new Fixed2NumberElement();
public final PdfNode unsignedByteValue = new UnsignedByteValue();
public final PdfNode unsignedShortValue = new UnsignedShortValue();
public final PdfNode compressedShortHandler = new CompressedShortHandler();
public final PdfNode unsignedIntHandler = new UnsignedIntHandler();
public final PdfNode compressedLongHandler = new CompressedLongHandler();
public final PdfNode byteValue = new ByteValue();
public final PdfNode shortValue = new ShortValue();
public final PdfNode intValue = new IntValue();
public final PdfNode longValue = new LongValue();
public final PdfNode byteArrayOperand = new ByteArrayOperand();
public final PdfNode intArrayOperand = new IntArrayOperand();
public final PdfNode longArrayOperand = new LongArrayOperand();
public final PdfNode byteArrayTransform = new ByteArrayTransform();
public final PdfNode shortArrayTransform = new ShortArrayTransform();
public final PdfNode intArrayTransform = new IntArrayTransform();
public final PdfNode longArrayValue = new LongArrayValue();
public final PdfNode charHandler = new CharHandler();
public final PdfNode byteStringHandler = new ByteStringHandler();
public final PdfNode streamTransform2 = new StreamTransform2();
public final PdfNode textStringHandler = new TextStringHandler();
public final PdfNode textStep = new TextStep();
public final PdfNode inlineStreamTransform = new InlineStreamTransform();

}
