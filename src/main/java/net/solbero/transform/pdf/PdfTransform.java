/*
 * Turns a RandomAccessReader source into a lazily scanned linked list of tokens and hands that
 * list, with a fixed set of parse-element objects, to the cursors that walk the document.
 * setSource builds a TokenManager over the reader and a TokenScanner over that manager; advance
 * and tokenAt scan only when the chain after the current node runs out, so lookahead tokens are
 * reused. restart repositions a reader, drops the nodes after the current one and resets the
 * scanner's lexical state. getSink and toSax each create a new PdfCursor starting at
 * parentStreamHandler, with toSax feeding its output to a SAX handler. getXrefTable and
 * getFontStateCopier build and cache one object each, rejecting reentrant construction.
 */
package net.solbero.transform.pdf;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.Token;
import net.solbero.TokenManager;
import net.solbero.TokenScanner;
import net.solbero.core.DataSink;
import net.solbero.core.CursorProducingTransform;
import net.solbero.core.ParentedTransform;
import net.solbero.core.ProcessingTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.transform.pdf.custom.FontStateCopier;
import net.solbero.transform.pdf.custom.PdfXrefTable;
import net.solbero.transform.pdf.custom.PdfNameDecoder;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Both interfaces meet here: setSource feeds the token chain, and getSink and toSax walk it. The
 * chain, the scanner and the cached shared objects are per-instance state. Because most fields are
 * public, any code handed this transform can read and change them directly, including each parse
 * element constructed below with this.
 */
public final class PdfTransform
  implements CursorProducingTransform, StreamConsumingTransform
{
    /**
     * Construct a PdfTransform
     * @param parent The parent of this transformation
     */
    public PdfTransform(ParentedTransform parent)
    {
      // Only parent is set here. Every field initializer, including each parse element below, has
      // already run when this line executes, so those elements see parent as null during their own
      // construction. source, tokenManager and scanner stay null until setSource, which must come
      // before advance, tokenAt or either restart, since those dereference the scanner or token
      // manager.
      this.parent = parent;
    }
    
    /**
     * Set the source of data for this transformation
     */
    @Override
    public void setSource(RandomAccessReader src) throws IOException
    {
      // Only the reference is kept, and getParentStream and getSink hand out this same reader.
      // Calling setSource again replaces the token manager and scanner but leaves current and any
      // nodes linked after it untouched, so a later restart is what clears the old chain.
      source = src;
      // The token manager is built first because the scanner on the next line takes it. From then
      // on scanToken draws every new token through scanner and manager together, and both restart
      // methods redirect the manager to another reader with setStream.
      tokenManager = new TokenManager(src);
      scanner = new TokenScanner(tokenManager);
    }
    
    /**
     * Return the parent data stream of this transformation.
     */ 
    @Override
    public RandomAccessReader getParentStream()
    {
      // Returns the reader last given to setSource, or null before that. restart can point the
      // token manager at a different reader but does not change this field, so this method and
      // getSink keep using the setSource reader.
      return source;
    }
      
    /**
     * Return the stream position just past the current token
     */
    public long tokenEnd(RandomAccessReader src) throws java.io.IOException
    {
      // The src argument is not read; the answer comes from the token chain alone. With a scanned
      // successor it is that token's start, so any bytes between the two tokens count as past the
      // current one; without one it is the current token's own end. Example: a current token at
      // 100 with length 5 gives 105 if nothing follows yet, or 108 once tokenAt(1) has scanned a
      // token starting at 108. Right after restart(stream, 2048, d) it is 2048.
      return (current.next == null)
        ? current.position + current.length
        : current.next.position;
    }
    
    /**
     * Get the current scanner depth, its lexical state
     */
    public int getDepth()
    {
      // This is the scanner's lexical state. The one-argument restart passes it back to the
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
      // The reader is positioned before the token manager is switched to it, so token reading
      // resumes at position. The one-argument restart skips this step and relies on wherever the
      // reader already stands.
      tokenManager.setStream(stream);
      // Cutting next unlinks every node after current, so the next advance or tokenAt scans fresh
      // tokens from the new position instead of returning stale lookahead. The node object itself
      // is reused, not replaced, so anything else holding it sees these new values.
      current.next = null;
      // current becomes an empty placeholder at the restart position rather than a scanned token.
      // With length 0 and no successor, tokenEnd reports exactly position, and the first advance
      // steps past the placeholder to the first real token.
      current.position = position;
      current.length = 0;
      
      /* Setup the scanner in the desired lexical state */
      scanner.scan(tokenManager, maxDepth);
    }
    
    /**
     * Restart the token nodes of this reader
     */
    public void restart(RandomAccessReader stream)
      throws IOException
    {
      // Same reset as the three-argument form, except the reader is left where it is, so the
      // caller must have positioned it already.
      tokenManager.setStream(stream);
      current.next = null;
      // The placeholder's position is read from the reader after setStream. For a reader standing
      // at 512, the placeholder sits at 512 and tokenEnd returns 512 until a token is scanned.
      current.position = stream.getPosition();
      current.length = 0;
      // The state passed in is the scanner's own current state, so the lexical state from the
      // last restart carries over.
      scanner.scan(tokenManager, scanner.depth);
    }
    
    /**
     * Advance the current token and return the next token in the 
     * linked list.  If there are no more tokens in the list,
     * a new token will be created and appended.
     */
    public final Token advance()
    {
      // Scanning happens only at the end of the chain. Tokens already linked by tokenAt are
      // returned as they are, so looking ahead and then advancing scans each token once. Before
      // setSource the scanner is null, and this branch throws NullPointerException.
      if (current.next == null)
      {
        /* The next token doesn't exist... it must be
           scanned now */
        current.next = scanToken();
      }
      
      /* Advance to the next token node */
      current = current.next;
      // current moves exactly one node per call. The returned token is the new current, never the
      // node that was current on entry.
      return current;
    }
    
    /**
     * Get a pointer to the token at the specified position in the
     * stream relative to the current token.
     */ 
    public final Token tokenAt(int i)
    {
      // The local copy shadows the field, so the walk below never moves this.current and tokenAt
      // is pure lookahead. tokenAt(0), or any i of zero or less, returns the current token itself.
      Token current = this.current;
      // Each step links any missing node into the shared chain. Example: with nothing after
      // current, tokenAt(2) scans and links two tokens and returns the second; two later advance
      // calls then return those same two tokens without scanning.
      for (int x=0;x<i;x++)
      {
        if (current.next == null)
        {
          /* The next token doesn't exist... it must
             be scanned now */
          current.next = scanToken();
        }
        
        /* Update our current token node */
        current = current.next;
      }
      
      // The nodes passed on the way stay linked after current, ready for advance to return them.
      return current;
    }
    
    /**
     * Scan the next token
     */
    final Token scanToken()
    {
      /* Get the next token from the scanner */
      Token token = scanner.nextToken();
      
      /* Check to see if we should
         do any special processing on this
         token */
      switch (token.kind)
      {
        // Only this kind gets extra handling: the token is passed, with this transform, to
        // PdfNameDecoder.decodeNameEscapes before it is linked. Every other kind is returned
        // exactly as the scanner produced it. Because advance and tokenAt obtain every new node
        // here, each linked token passes through this switch once.
        case 793:
          PdfNameDecoder.decodeNameEscapes(token,this);
          break;
      }
      // The token is returned unlinked; the caller, advance or tokenAt, attaches it to the chain.
      return token;
    }
    
    /** Switch the scanner to the given lexical state for the tokens scanned next. */
    public final void skipTokens(int i)
    {
      // This goes straight to the scanner: no nodes are linked in and current does not move, so
      // it takes effect for tokens not yet scanned.
      scanner.skip(i);
    }
    
    /**
     * Every call builds a new PdfCursor on the setSource reader, starting at parentStreamHandler.
     * This method does not keep the cursor, so two calls give two independent walks.
     */
    @Override
    public DataSink getSink() throws IOException
    {
      // Before setSource the cursor receives a null reader, since source is still unset.
      return new PdfCursor(this, source,0,parentStreamHandler, 1);
    }
    
    /**
     * Stream this transformation as SAX events to the given handler
     */
    @Override
    public void toSax(ContentHandler sink) throws IOException, SAXException
    {
      // The SAX adapter is tied to this transform and given the ContentHandler before the cursor
      // receives it as handler, so it is ready by the time descend starts the walk.
      TR_SAXOutput sax = new TR_SAXOutput(this);
      sax.setSink(sink);
      // The cast always succeeds: the class is final, so getSink cannot be overridden and returns
      // the PdfCursor it builds. A fresh cursor per call means each toSax walks independently of
      // earlier calls.
      PdfCursor c = (PdfCursor) getSink();
      c.setHandler(sax);
      // toSax does nothing after this call, so any IOException or SAXException raised during the
      // walk propagates straight to the caller.
      c.descend(true);
    }
  
    /**
     * Returns the parent given to the constructor; no method in this class reassigns it
     * afterwards.
     */
    @Override
    public ParentedTransform getParentTransform()
    {
      return this.parent;
    }
    
    /**
     * Lazily build the cross-reference chain key, rejecting reentrant
     * calls while it is being constructed
     */
    public PdfXrefTable getXrefTable(PdfCursor c) throws IOException
    {
      // buildingXref is true only while the PdfXrefTable constructor below is running. If that
      // construction, through the cursor it is given, asks this transform for the table again, it
      // gets a TransformException instead of endless recursion or a null result.
      if (buildingXref) {
        throw new TransformException("getKeyXRefChain cannot be reentered while the key is being constructed");
      }
      // The table is built once per transform. Later calls ignore their cursor argument and return
      // the cached object, so only the first call's cursor reaches the constructor.
      if (xrefTable == null) {
        // The flag is set before construction and cleared after it, so the guard above covers the
        // whole constructor run.
        buildingXref = true;
        xrefTable = new PdfXrefTable(c);
        buildingXref = false;
      }
      // Returns the cached table; once built it is not rebuilt, even when a different cursor is
      // passed.
      return xrefTable;
    }
    
    /**
     * Lazily build the primary trailer key, rejecting reentrant
     * calls while it is being constructed
     */
    public FontStateCopier getFontStateCopier(PdfCursor c) throws IOException
    {
      // Same guard as getXrefTable, but with its own flag. The two flags are independent, so
      // building one object may request the other; only a request for an object whose own
      // construction is in progress throws.
      if (buildingCopier) {
        throw new TransformException("getKeyPrimaryTrailer cannot be reentered while the key is being constructed");
      }
      // Cached like the xref table: only the first call's cursor reaches the FontStateCopier
      // constructor.
      if (fontStateCopier == null) {
        buildingCopier = true;
        fontStateCopier = new FontStateCopier(c);
        buildingCopier = false;
      }
      // Returns the single cached copier, the same object for every caller after the first.
      return fontStateCopier;
    }
    
    /**
     * Save and release the active cursor, if any
     */
    public void releaseCursor() throws IOException 
    {
    	// Does nothing when no cursor is held, so repeated calls are harmless: the held cursor is
    	// saved once, then forgotten.
    	if (activeCursor != null) {
    		// Saving comes before clearing. If saveCursor throws, the field still refers to that
    		// cursor and a later call tries again.
    		activeCursor.saveCursor();
    		// Clearing the field makes the next releaseCursor a no-op until another cursor is
    		// stored here.
    		activeCursor = null;
    	}
    }
  //data-------------------------------
  /** The parent transformation which spawned this one */
  public ParentedTransform parent = null;

  /** The process walking this document, which logs the parser's warnings; null when none runs. */
  public ProcessingTransform process = null;
  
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
   * Package-private handle that releaseCursor saves and clears; getSink and toSax do not assign
   * it.
   */
  PdfCursor activeCursor = null;
  /**
   * Null until getXrefTable first builds it; from then on it is returned to every caller.
   */
  private PdfXrefTable xrefTable = null;
  /**
   * Null until getFontStateCopier first builds it, then shared by all later callers.
   */
  private FontStateCopier fontStateCopier = null;
  /**
   * True only while getXrefTable is inside the PdfXrefTable constructor; that window is what the
   * reentrancy check tests.
   */
  private boolean buildingXref = false;
  /**
   * Counterpart flag for the FontStateCopier construction, kept separate so each lazy build guards
   * only itself.
   */
  private boolean buildingCopier = false;
  /**
   * Static, so one map is shared by every PdfTransform in the process and by any threads using
   * them; it starts empty.
   */
  static HashMap<String, Integer> stringIndex = new HashMap<String, Integer>();

/**
 * Index 0 holds a marker string rather than an element name, so real names start at index 1.
 * Several entries differ only by case, such as "B" and "b", "Name" and "name", or "Names" and
 * "names", so any lookup by name must compare case-sensitively.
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
 * Every cursor made by getSink starts at this element. These initializers run in declaration order
 * before the constructor body, and each element receives this while later fields are still null.
 * An element's constructor can therefore rely only on fields declared above it, and on none of
 * parent, source, tokenManager or scanner.
 */
public final ParseElement parentStreamHandler = new ParentStreamHandler(this);
/**
 * keywordOperand receives this while parentStreamHandler above is already set and every field
 * below is still null.
 */
public final ParseElement keywordOperand = new KeywordOperand(this);
public final ParseElement pdfDataElement = new PdfDataElement(this);
public final ParseElement cryptoHeaderParser = new CryptoHeaderParser(this);
public final ParseElement pairListParser = new PairListParser(this);
public final ParseElement pdfEndObjectParser = new PdfEndObjectParser(this);
public final ParseElement objectKindCheck = new ObjectKindCheck(this);
/**
 * xRefEntryState and xrefEntryState on the next line differ only in case and hold instances of two
 * different classes, XRefEntryState and XrefEntryState; check which one a change targets.
 */
public final ParseElement xRefEntryState = new XRefEntryState(this);
public final ParseElement xrefEntryState = new XrefEntryState(this);
public final ParseElement linkTransform = new LinkTransform(this);
public final ParseElement positionCheckHandler = new PositionCheckHandler(this);
public final ParseElement trailerHandler = new TrailerHandler(this);
public final ParseElement conditionalTransform = new ConditionalTransform(this);
public final ParseElement eofParser = new EofParser(this);
public final ParseElement startXrefHandler = new StartXrefHandler(this);
/**
 * Named pdfLeafNode but holds a SyntaxElement; search by the class, not the field name, to find
 * its code.
 */
public final ParseElement pdfLeafNode = new SyntaxElement(this);
public final ParseElement numberState = new NumberState(this);
public final ParseElement objectRefParser = new ObjectRefParser(this);
public final ParseElement pdfOperandHolder = new PdfOperandHolder(this);
/**
 * Also listed in nodeList as its third entry. The array holds this same instance, so a state
 * change reached through either reference is seen through both.
 */
public final ParseElement pdfStreamTransform = new PdfStreamTransform(this);
public final ParseElement booleanParser = new BooleanParser(this);
/**
 * Fourth entry of nodeList, at index 3.
 */
public final ParseElement pdfArrayParser = new PdfArrayParser(this);
public final ParseElement pdfTcOperatorHandler = new PdfTcOperatorHandler(this);
/**
 * First entry of nodeList; it is the same object whether reached through this field or through
 * nodeList[0].
 */
public final ParseElement streamDictState = new StreamDictState(this);
public final ParseElement dictionaryParser4 = new DictionaryParser4(this);
public final ParseElement referenceParser2 = new ReferenceParser2(this);
/**
 * Fifth entry of nodeList, the same instance at index 4.
 */
public final ParseElement streamLengthHandler = new StreamLengthHandler(this);
/**
 * Seventh entry of nodeList, at index 6.
 */
public final ParseElement dataAvailableHandler = new DataAvailableHandler(this);
public final ParseElement plainObjectHandler = new PlainObjectHandler(this);
public final ParseElement dictionaryEnd = new DictionaryEnd(this);
/**
 * Tenth and last entry of nodeList, at index 9.
 */
public final ParseElement streamStartOperator = new StreamStartOperator(this);
public final ParseElement arrayState2 = new ArrayState2(this);
public final ParseElement streamTransform = new StreamTransform(this);
public final ParseElement streamEndParser = new StreamEndParser(this);
/**
 * Second entry of nodeList, at index 1.
 */
public final ParseElement alternativeState = new AlternativeState(this);
public final ParseElement indirectRefParser = new IndirectRefParser(this);
public final ParseElement nullObject = new NullObject(this);
public final ParseElement catalogHandler = new CatalogHandler(this);
public final ParseElement numericOperatorHandler = new NumericOperatorHandler(this);
public final ParseElement pdfDictionaryParser4 = new PdfDictionaryParser4(this);
public final ParseElement resourceDictHandler = new ResourceDictHandler(this);
public final ParseElement pageTreeParser = new PageTreeParser(this);
public final ParseElement arrayElementsHandler = new ArrayElementsHandler(this);
/**
 * Eighth entry of nodeList, at index 7.
 */
public final ParseElement pdfRefOperand = new PdfRefOperand(this);
public final ParseElement numberTreeParser = new NumberTreeParser(this);
public final ParseElement arrayState5 = new ArrayState5(this);
/**
 * Holds an ArrayEndCheck despite its field name, and is the ninth entry of nodeList.
 */
public final ParseElement pdfValueParser2 = new ArrayEndCheck(this);
public final ParseElement pageBoxHandler = new PageBoxHandler(this);
public final ParseElement resourcesDictionaryTransform = new ResourcesDictionaryTransform(this);
public final ParseElement trailerDictParser = new TrailerDictParser(this);
public final ParseElement dictionaryParser = new DictionaryParser(this);
public final ParseElement colorSpaceDictParser = new ColorSpaceDictParser(this);
public final ParseElement pdfDictionaryElement = new PdfDictionaryElement(this);
public final ParseElement dictionaryParser6 = new DictionaryParser6(this);
public final ParseElement pdfInfoDictionary = new PdfInfoDictionary(this);
public final ParseElement docInfoTransform = new DocInfoTransform(this);
public final ParseElement annotationTransform = new AnnotationTransform(this);
public final ParseElement dictionaryHandler5 = new DictionaryHandler5(this);
public final ParseElement arrayOperator = new ArrayOperator(this);
public final ParseElement elementObject = new ElementObject(this);
public final ParseElement pdfDictionaryHandler2 = new PdfDictionaryHandler2(this);
public final ParseElement fontDictionaryHandler = new FontDictionaryHandler(this);
public final ParseElement pdfDictionaryParser3 = new PdfDictionaryParser3(this);
public final ParseElement fontDescriptorHandler = new FontDescriptorHandler(this);
public final ParseElement boundsPairState = new BoundsPairState(this);
public final ParseElement softMaskParser = new SoftMaskParser(this);
public final ParseElement pdfOutlineRootParser = new PdfOutlineRootParser(this);
public final ParseElement pdfObjectValueParser = new PdfObjectValueParser(this);
public final ParseElement pdfOutlineItemParser = new PdfOutlineItemParser(this);
public final ParseElement annotationDictionaryParser = new AnnotationDictionaryParser(this);
public final ParseElement dictionaryTransform = new DictionaryTransform(this);
public final ParseElement pdfKeyedParser = new PdfKeyedParser(this);
public final ParseElement dictionaryBodyState = new DictionaryBodyState(this);
/**
 * The field pdfSequenceParser is built from SimpleDictState. Other fields in this block likewise
 * carry names unrelated to their class, so the initializer, not the name, tells which code runs.
 */
public final ParseElement pdfSequenceParser = new SimpleDictState(this);
public final ParseElement dictionaryTransform2 = new DictionaryTransform2(this);
public final ParseElement dictionaryObject = new DictionaryObject(this);
public final ParseElement decodeParamsParser = new DecodeParamsParser(this);
public final ParseElement dictionaryHandler = new DictionaryHandler(this);
public final ParseElement baseKeyDictionary = new BaseKeyDictionary(this);
public final ParseElement streamDictParser2 = new StreamDictParser2(this);
public final ParseElement pdfDictionaryHandler = new PdfDictionaryHandler(this);
public final ParseElement defTransform = new DefTransform(this);
public final ParseElement dictionaryParser3 = new DictionaryParser3(this);
public final ParseElement acroFormDictState = new AcroFormDictState(this);
public final ParseElement dictionaryState3 = new DictionaryState3(this);
public final ParseElement actionDictParser = new ActionDictParser(this);
public final ParseElement appearanceCharacteristicsParser = new AppearanceCharacteristicsParser(this);
/**
 * selectorNode holds a CtGroupChrType, and pdfLookaheadNode further down holds a CtCharType; the
 * two classes are distinct.
 */
public final ParseElement selectorNode = new CtGroupChrType(this);
public final ParseElement pdfEncryptionDictState = new PdfEncryptionDictState(this);
public final ParseElement uriTransform = new UriTransform(this);
public final ParseElement arrayTransform = new ArrayTransform(this);
public final ParseElement optionalArrayState = new OptionalArrayState(this);
public final ParseElement graphicsStateOperator = new GraphicsStateOperator(this);
public final ParseElement imageMaskTransform = new ImageMaskTransform(this);
public final ParseElement referenceParser = new ReferenceParser(this);
public final ParseElement imageDictionaryParser = new ImageDictionaryParser(this);
public final ParseElement pdfDictionaryNode = new PdfDictionaryNode(this);
public final ParseElement typeKeyDictionary = new TypeKeyDictionary(this);
public final ParseElement dictionaryEntriesState = new DictionaryEntriesState(this);
public final ParseElement pdfOptionalContentTransform = new PdfOptionalContentTransform(this);
/**
 * elementState is a DictionaryHandler2 instance, separate from dictionaryHandler and the other
 * numbered DictionaryHandler fields.
 */
public final ParseElement elementState = new DictionaryHandler2(this);
public final ParseElement typedDictionaryTransform = new TypedDictionaryTransform(this);
public final ParseElement ocConfigHandler = new OcConfigHandler(this);
public final ParseElement catalogTransform = new CatalogTransform(this);
public final ParseElement creatorSubtypeDictionary = new CreatorSubtypeDictionary(this);
public final ParseElement languageDictionaryHandler = new LanguageDictionaryHandler(this);
public final ParseElement exportStateHandler = new ExportStateHandler(this);
public final ParseElement pdfRangeParser = new RangeDictionaryHandler(this);
public final ParseElement annotationDictState = new AnnotationDictState(this);
public final ParseElement viewStateParser = new ViewStateParser(this);
public final ParseElement dictionaryParser5 = new DictionaryParser5(this);
public final ParseElement pdfSubtypeDictionary = new PdfSubtypeDictionary(this);
public final ParseElement dictionaryParser2 = new DictionaryParser2(this);
public final ParseElement subtypeDictHandler = new SubtypeDictHandler(this);
public final ParseElement subtypeDictionary = new SubtypeDictionary(this);
public final ParseElement subtypeDictionaryTransform = new SubtypeDictionaryTransform(this);
public final ParseElement pdfActionsTransform = new PdfActionsTransform(this);
public final ParseElement halftoneParser = new HalftoneParser(this);
public final ParseElement labelTransform = new LabelTransform(this);
public final ParseElement simpleDictionaryParser = new SimpleDictionaryParser(this);
public final ParseElement arrayHandler5 = new ArrayHandler5(this);
public final ParseElement infoDictionaryHandler = new InfoDictionaryHandler(this);
public final ParseElement markedContentTransform = new MarkedContentTransform(this);
public final ParseElement structTreeRootParser = new StructTreeRootParser(this);
public final ParseElement trailerDictState = new TrailerDictState(this);
public final ParseElement cryptFilterDictParser = new CryptFilterDictParser(this);
public final ParseElement cryptFilterParser = new CryptFilterParser(this);
public final ParseElement dictionaryStartState = new DictionaryStartState(this);
public final ParseElement actionDictionaryHandler = new ActionDictionaryHandler(this);
public final ParseElement pdfTypeDictionary = new PdfTypeDictionary(this);
public final ParseElement plainDictionaryParser = new PlainDictionaryParser(this);
public final ParseElement typedDictionaryOperator = new TypedDictionaryOperator(this);
public final ParseElement dictionaryState4 = new DictionaryState4(this);
public final ParseElement typedDictState = new TypedDictState(this);
/**
 * pdfRootNode is a ResourceDictionaryElement; getSink starts cursors at parentStreamHandler, not
 * at this field.
 */
public final ParseElement pdfRootNode = new ResourceDictionaryElement(this);
public final ParseElement resourceDictHandler2 = new ResourceDictHandler2(this);
public final ParseElement dictionaryStep = new DictionaryStep(this);
public final ParseElement streamDictionaryParser2 = new StreamDictionaryParser2(this);
public final ParseElement pdfLookaheadNode = new CtCharType(this);
public final ParseElement streamDictionaryParser = new StreamDictionaryParser(this);
public final ParseElement pdfStreamDictionaryHandler = new PdfStreamDictionaryHandler(this);
public final ParseElement embeddedFileParams = new EmbeddedFileParams(this);
public final ParseElement dictionaryState = new DictionaryState(this);
public final ParseElement layoutDictionaryHandler = new LayoutDictionaryHandler(this);
public final ParseElement pdfDictionaryParser = new PdfDictionaryParser(this);
public final ParseElement fileSpecDictionaryParser = new FileSpecDictionaryParser(this);
public final ParseElement fileSpecState = new FileSpecState(this);
public final ParseElement versionDictParser = new VersionDictParser(this);
public final ParseElement imageDictionaryTransform = new ImageDictionaryTransform(this);
public final ParseElement documentDictionaryParser = new DocumentDictionaryParser(this);
public final ParseElement catalogDictParser = new CatalogDictParser(this);
public final ParseElement pageObjectDictParser = new PageObjectDictParser(this);
public final ParseElement panoseDictionary = new PanoseDictionary(this);
public final ParseElement viewerPreferencesTransform = new ViewerPreferencesTransform(this);
public final ParseElement calRgbParser = new CalRgbParser(this);
public final ParseElement colorantsOperator = new ColorantsOperator(this);
/**
 * Holds a StreamDictState3, a class separate from those held by streamDictState and
 * streamDictState2.
 */
public final ParseElement pdfNestedParser = new StreamDictState3(this);
public final ParseElement streamDictionaryHandler2 = new StreamDictionaryHandler2(this);
public final ParseElement dictionaryHandler3 = new DictionaryHandler3(this);
public final ParseElement headerState = new HeaderState(this);
public final ParseElement optionalContentDictionaryTransform = new OptionalContentDictionaryTransform(this);
public final ParseElement dictionaryOperator = new DictionaryOperator(this);
public final ParseElement streamDictionaryHandler = new StreamDictionaryHandler(this);
public final ParseElement streamDictionaryParser3 = new StreamDictionaryParser3(this);
public final ParseElement xRefStreamDictionary = new XRefStreamDictionary(this);
public final ParseElement pdfArrayParseState = new PdfArrayParseState(this);
public final ParseElement pdfDictionaryState = new PdfDictionaryState(this);
public final ParseElement streamDictState2 = new StreamDictState2(this);
public final ParseElement streamDictHandler = new StreamDictHandler(this);
public final ParseElement decodeParmsDictionary = new DecodeParmsDictionary(this);
public final ParseElement outputIntentDictState = new OutputIntentDictState(this);
public final ParseElement trailerDictHandler = new TrailerDictHandler(this);
public final ParseElement pdfDictionaryParser2 = new PdfDictionaryParser2(this);
public final ParseElement dictionaryState2 = new DictionaryState2(this);
public final ParseElement dictionaryOperator2 = new DictionaryOperator2(this);
public final ParseElement keyedDictionaryParser = new KeyedDictionaryParser(this);
public final ParseElement streamHandler = new StreamHandler(this);
public final ParseElement dictionaryBody = new DictionaryBody(this);
public final ParseElement streamDictParser = new StreamDictParser(this);
public final ParseElement dictionaryStartTransform = new DictionaryStartTransform(this);
public final ParseElement startDictionaryHandler = new StartDictionaryHandler(this);
public final ParseElement dictionaryHandler4 = new DictionaryHandler4(this);
public final ParseElement fillAlphaOperator = new FillAlphaOperator(this);
public final ParseElement cMapEncodingState = new CMapEncodingState(this);
public final ParseElement iccProfileState = new IccProfileState(this);
public final ParseElement emptyValueParser = new EmptyValueParser(this);
public final ParseElement filterState = new FilterState(this);
public final ParseElement namedObjectParser = new NamedObjectParser(this);
public final ParseElement contentLoopParser = new ContentLoopParser(this);
public final ParseElement objectState = new ObjectState(this);
public final ParseElement blendModeOperator = new BlendModeOperator(this);
public final ParseElement streamHandler3 = new StreamHandler3(this);
public final ParseElement colorSpaceTransform = new ColorSpaceTransform(this);
public final ParseElement colorSpaceHandler = new ColorSpaceHandler(this);
public final ParseElement operandArrayHandler = new OperandArrayHandler(this);
public final ParseElement colorSpaceTransform2 = new ColorSpaceTransform2(this);
public final ParseElement optionalValue = new OptionalValue(this);
public final ParseElement passThroughOperator = new PassThroughOperator(this);
public final ParseElement pairTransform = new PairTransform(this);
public final ParseElement textStateOperand = new TextStateOperand(this);
public final ParseElement textMatrixOperator = new TextMatrixOperator(this);
public final ParseElement colorSpaceState = new ColorSpaceState(this);
public final ParseElement arrayHandler4 = new ArrayHandler4(this);
public final ParseElement pdfArrayHandler = new PdfArrayHandler(this);
public final ParseElement lineParamTransform = new LineParamTransform(this);
public final ParseElement numberArrayState = new NumberArrayState(this);
public final ParseElement arrayValue = new ArrayValue(this);
public final ParseElement pdfArrayElement = new PdfArrayElement(this);
public final ParseElement valueHandler = new ValueHandler(this);
public final ParseElement arrayObject = new ArrayObject(this);
public final ParseElement pdfTitleParser = new PdfTitleParser(this);
public final ParseElement matrixOperand = new MatrixOperand(this);
public final ParseElement valueReferenceState = new ValueReferenceState(this);
public final ParseElement pdfValueNode = new PdfValueNode(this);
public final ParseElement imageOperatorParser = new ImageOperatorParser(this);
public final ParseElement namedOpHandler = new NamedOpHandler(this);
public final ParseElement streamDataHandler = new StreamDataHandler(this);
public final ParseElement arrayHandler3 = new ArrayHandler3(this);
public final ParseElement seekOperator = new SeekOperator(this);
public final ParseElement streamPositionParser = new StreamPositionParser(this);
public final ParseElement indirectReference = new IndirectReference(this);
public final ParseElement pdfStreamElement = new PdfStreamElement(this);
public final ParseElement positionRestoreOperator = new PositionRestoreOperator(this);
public final ParseElement pdfStreamParseState = new PdfStreamParseState(this);
public final ParseElement objectStartTransform = new ObjectStartTransform(this);
public final ParseElement sequenceTransform = new SequenceTransform(this);
public final ParseElement intPairParser = new IntPairParser(this);
public final ParseElement tokenValueParser = new TokenValueParser(this);
public final ParseElement streamContentHandler = new StreamContentHandler(this);
public final ParseElement objectSeekParser = new ObjectSeekParser(this);
public final ParseElement streamOffsetState = new StreamOffsetState(this);
public final ParseElement arrayValueParser2 = new ArrayValueParser2(this);
public final ParseElement simpleOperandParser = new SimpleOperandParser(this);
public final ParseElement referenceHandler3 = new ReferenceHandler3(this);
public final ParseElement recordHandler = new RecordHandler(this);
public final ParseElement streamHandler2 = new StreamHandler2(this);
public final ParseElement objectRefHandler = new ObjectRefHandler(this);
public final ParseElement referenceHandler2 = new ReferenceHandler2(this);
public final ParseElement streamBodyHandler = new StreamBodyHandler(this);
public final ParseElement startXrefParser = new StartXrefParser(this);
public final ParseElement pdfEmptyParser = new PdfEmptyParser(this);
public final ParseElement pdfPassThroughHandler = new PdfPassThroughHandler(this);
public final ParseElement passThroughTransform = new PassThroughTransform(this);
public final ParseElement referenceHandler = new ReferenceHandler(this);
public final ParseElement rawOperator = new RawOperator(this);
public final ParseElement arrayChecker = new ArrayChecker(this);
public final ParseElement closeFillStrokeTransform = new CloseFillStrokeTransform(this);
public final ParseElement arrayStartOperand = new ArrayStartOperand(this);
public final ParseElement closeFillStrokeOperator = new CloseFillStrokeOperator(this);
public final ParseElement strokeFillStarOperator = new StrokeFillStarOperator(this);
public final ParseElement markedContentBeginOperator = new MarkedContentBeginOperator(this);
public final ParseElement inlineImageParser2 = new InlineImageParser2(this);
public final ParseElement pdfInlineImageHandler = new PdfInlineImageHandler(this);
public final ParseElement pdfXrefEntryParser = new PdfXrefEntryParser(this);
public final ParseElement inlineImageParser = new InlineImageParser(this);
public final ParseElement beginMarkedContentParser = new BeginMarkedContentParser(this);
public final ParseElement beginTextOperator = new BeginTextOperator(this);
public final ParseElement compatSectionParser = new CompatSectionParser(this);
public final ParseElement curveOperatorParser = new CurveOperatorParser(this);
public final ParseElement concatMatrixParser = new ConcatMatrixParser(this);
public final ParseElement csOperator = new CsOperator(this);
public final ParseElement setColorSpaceOperator = new SetColorSpaceOperator(this);
public final ParseElement operatorDParser = new OperatorDParser(this);
/**
 * pdfStreamRangeHandler is a BlockCursor, pdfRangeHandler three lines down is a DpOperatorHandler,
 * and pdfRangeParser above is a RangeDictionaryHandler, so shared words in these names do not
 * group related classes.
 */
public final ParseElement pdfStreamRangeHandler = new BlockCursor(this);
public final ParseElement opD1Handler = new OpD1Handler(this);
public final ParseElement doOperatorParser = new DoOperatorParser(this);
public final ParseElement pdfRangeHandler = new DpOperatorHandler(this);
public final ParseElement inlineImageEnd = new InlineImageEnd(this);
public final ParseElement markedContentEndOperator = new MarkedContentEndOperator(this);
public final ParseElement endTextOperandState = new EndTextOperandState(this);
public final ParseElement pdfExpressionElement = new PdfExpressionElement(this);
public final ParseElement operatorHandler = new OperatorHandler(this);
public final ParseElement fillOperator = new FillOperator(this);
public final ParseElement fillStarOperator = new FillStarOperator(this);
public final ParseElement grayOpState = new GrayOpState(this);
public final ParseElement setGrayOperator = new SetGrayOperator(this);
public final ParseElement graphicsStateHandler = new GraphicsStateHandler(this);
public final ParseElement closePathOperatorState = new ClosePathOperatorState(this);
public final ParseElement opIHandler = new OpIHandler(this);
public final ParseElement identifierOperandState = new IdentifierOperandState(this);
public final ParseElement operatorHandler2 = new OperatorHandler2(this);
public final ParseElement lineCapOperatorHandler = new LineCapOperatorHandler(this);
public final ParseElement keyOperator = new KeyOperator(this);
public final ParseElement kOperatorTransform = new KOperatorTransform(this);
public final ParseElement pdfLineToOperator = new PdfLineToOperator(this);
public final ParseElement moveToOperator = new MoveToOperator(this);
public final ParseElement opMState = new OpMState(this);
public final ParseElement pdfMarkedPointOperator = new PdfMarkedPointOperator(this);
public final ParseElement pdfXrefEntryState = new PdfXrefEntryState(this);
public final ParseElement saveGraphicsStateOp = new SaveGraphicsStateOp(this);
public final ParseElement restoreStateOperator = new RestoreStateOperator(this);
public final ParseElement rectOperator = new RectOperator(this);
public final ParseElement rgOperatorParser = new RgOperatorParser(this);
public final ParseElement pdfOpRgNode = new PdfOpRgNode(this);
public final ParseElement renderIntentTransform = new RenderIntentTransform(this);
public final ParseElement pdfClosePathOperator = new PdfClosePathOperator(this);
public final ParseElement pdfOpSNode = new PdfOpSNode(this);
public final ParseElement setColorParser = new SetColorParser(this);
public final ParseElement pdfSetColorOperator = new PdfSetColorOperator(this);
public final ParseElement colorHandler = new ColorHandler(this);
public final ParseElement colorSceneOperator = new ColorSceneOperator(this);
public final ParseElement shadingOperatorTransform = new ShadingOperatorTransform(this);
public final ParseElement tStarOperatorTransform = new TStarOperatorTransform(this);
public final ParseElement pdfCharSpacingParser = new PdfCharSpacingParser(this);
public final ParseElement tdOperatorParser = new TdOperatorParser(this);
public final ParseElement tdOperator = new TdOperator(this);
public final ParseElement fontOperator = new FontOperator(this);
public final ParseElement textShowOperatorHandler = new TextShowOperatorHandler(this);
public final ParseElement textArrayTransform = new TextArrayTransform(this);
public final ParseElement textLeadingOperator = new TextLeadingOperator(this);
public final ParseElement textMatrixHandler = new TextMatrixHandler(this);
public final ParseElement textRenderModeTransform = new TextRenderModeTransform(this);
public final ParseElement textSetOperator = new TextSetOperator(this);
public final ParseElement wordSpacingTransform = new WordSpacingTransform(this);
public final ParseElement textScaleOperatorHandler = new TextScaleOperatorHandler(this);
public final ParseElement operatorHandler3 = new OperatorHandler3(this);
public final ParseElement opWState = new OpWState(this);
public final ParseElement lineWidthOperator = new LineWidthOperator(this);
public final ParseElement wStarOperator = new WStarOperator(this);
public final ParseElement operatorYTransform = new OperatorYTransform(this);
public final ParseElement squoteState = new SquoteState(this);
public final ParseElement doubleQuoteHandler = new DoubleQuoteHandler(this);
public final ParseElement objectTransform2 = new ObjectTransform2(this);
public final ParseElement indirectRefOperand = new IndirectRefOperand(this);
/**
 * offsetItem31 holds a CodeSpaceRangeHandler, while offsetItem39 below holds an OffsetItem39.
 */
public final ParseElement offsetItem31 = new CodeSpaceRangeHandler(this);
public final ParseElement resourceOperator = new ResourceOperator(this);
public final ParseElement arrayHandler = new ArrayHandler(this);
public final ParseElement bfRangeState = new BfRangeState(this);
public final ParseElement beginBfcharState = new BeginBfcharState(this);
public final ParseElement objectParser = new ObjectParser(this);
public final ParseElement cidRangeDictionary = new CidRangeDictionary(this);
public final ParseElement cidCharMap = new CidCharMap(this);
public final ParseElement offsetItem39 = new OffsetItem39(this);
public final ParseElement objectTransform = new ObjectTransform(this);
public final ParseElement referenceOperand = new ReferenceOperand(this);
public final ParseElement indirectObjectState = new IndirectObjectState(this);
public final ParseElement pdfNumericValueParser = new PdfNumericValueParser(this);
public final ParseElement pdfFilterState = new PdfFilterState(this);
public final ParseElement valueStep = new ValueStep(this);
public final ParseElement valueState2 = new ValueState2(this);
public final ParseElement pdfOperandHandler = new PdfOperandHandler(this);
public final ParseElement valueState = new ValueState(this);
public final ParseElement fontTokenState = new FontTokenState(this);
public final ParseElement resourceTokenState = new ResourceTokenState(this);
public final ParseElement pdfValueEntry = new PdfValueEntry(this);
public final ParseElement fontDictionaryHandler2 = new FontDictionaryHandler2(this);
public final ParseElement streamLengthState = new StreamLengthState(this);
public final ParseElement valueOrArrayParser = new ValueOrArrayParser(this);
public final ParseElement arrayState3 = new ArrayState3(this);
public final ParseElement arrayState4 = new ArrayState4(this);
public final ParseElement containerState = new ContainerState(this);
public final ParseElement colorArrayState = new ColorArrayState(this);
/**
 * readerParserNode is built from NestedValueState.
 */
public final ParseElement readerParserNode = new NestedValueState(this);
public final ParseElement valueParser2 = new ValueParser2(this);
public final ParseElement pageStreamHandler = new PageStreamHandler(this);
public final ParseElement multiStreamTransform = new MultiStreamTransform(this);
public final ParseElement pdfValueState = new PdfValueState(this);
public final ParseElement textStringOperand = new TextStringOperand(this);
public final ParseElement pdfValueParser = new PdfValueParser(this);
public final ParseElement primitiveState = new PrimitiveState(this);
public final ParseElement pdfValueElement = new PdfValueElement(this);
public final ParseElement operandSwitchOperator = new OperandSwitchOperator(this);
public final ParseElement arrayOperand = new ArrayOperand(this);
public final ParseElement graphicsOperatorHandler = new GraphicsOperatorHandler(this);
public final ParseElement valueTypeParser = new ValueTypeParser(this);
public final ParseElement valueParser = new ValueParser(this);
public final ParseElement graphicsStateParser = new GraphicsStateParser(this);
public final ParseElement valueHandler2 = new ValueHandler2(this);
public final ParseElement valueStateParser = new ValueStateParser(this);
public final ParseElement arrayParser2 = new ArrayParser2(this);
/**
 * contentStreamTransform is the sixth entry of nodeList, which can reference it only because it is
 * declared above that array.
 */
public final ParseElement contentStreamTransform = new ContentStreamTransform(this);
public final ParseElement objectValueParser = new ObjectValueParser(this);
public final ParseElement arrayState = new ArrayState(this);
public final ParseElement arrayStartState = new ArrayStartState(this);
public final ParseElement arrayValueParser = new ArrayValueParser(this);
public final ParseElement arrayHandler6 = new ArrayHandler6(this);
public final ParseElement arrayHandler2 = new ArrayHandler2(this);
public final ParseElement arrayOperator2 = new ArrayOperator2(this);
/**
 * pdfDictRangeHandler holds an ArrayElementState.
 */
public final ParseElement pdfDictRangeHandler = new ArrayElementState(this);
public final ParseElement arrayParser3 = new ArrayParser3(this);
public final ParseElement inheritedArrayState = new InheritedArrayState(this);
public final ParseElement arrayStartParser = new ArrayStartParser(this);
public final ParseElement arrayParser = new ArrayParser(this);
public final ParseElement arrayOperand2 = new ArrayOperand2(this);
/**
 * The array stores references to ten elements declared above, not copies, in a fixed order: index
 * 0 is streamDictState and index 9 is streamStartOperator. It must stay below every field it
 * lists, because Java rejects a forward reference by simple name in an initializer and the
 * elements must already exist when the array is filled.
 */
public final ParseElement[] nodeList = {streamDictState, alternativeState, pdfStreamTransform, pdfArrayParser, streamLengthHandler, contentStreamTransform, dataAvailableHandler, pdfRefOperand, pdfValueParser2, streamStartOperator};
/**
 * From here on the elements are built with no-argument constructors, so unlike those above they
 * receive no reference to this transform when created; each is still a separate instance per
 * PdfTransform.
 */
public final ParseElement headerTypeToken = new HeaderTypeToken();
public final ParseElement integerTypeParser = new IntegerTypeParser();
public final ParseElement realValueTransform = new RealValueTransform();
public final ParseElement literalStringOperand = new LiteralStringOperand();
public final ParseElement hexStringState = new HexStringState();
public final ParseElement nameState = new NameState();
public final ParseElement booleanTypeTransform = new BooleanTypeTransform();
/**
 * streamReader is one of these no-argument elements and gets nothing from the transform at
 * construction.
 */
public final ParseElement streamReader = new StreamReader();
public final ParseElement floatOperand = new FloatOperand();
public final ParseElement doubleOperand = new DoubleOperand();
public final ParseElement rkNumberElement = new RkNumberElement();
public final ParseElement fixed4NumberElement = new Fixed4NumberElement();
public final ParseElement fixed2NumberElement = new Fixed2NumberElement();
/**
 * The unsigned and signed value elements in this group are separate classes with separate
 * instances, and none of them receives the transform.
 */
public final ParseElement unsignedByteValue = new UnsignedByteValue();
public final ParseElement unsignedShortValue = new UnsignedShortValue();
public final ParseElement compressedShortHandler = new CompressedShortHandler();
public final ParseElement unsignedIntHandler = new UnsignedIntHandler();
public final ParseElement compressedLongHandler = new CompressedLongHandler();
public final ParseElement byteValue = new ByteValue();
public final ParseElement shortValue = new ShortValue();
public final ParseElement intValue = new IntValue();
public final ParseElement longValue = new LongValue();
public final ParseElement byteArrayOperand = new ByteArrayOperand();
public final ParseElement intArrayOperand = new IntArrayOperand();
public final ParseElement longArrayOperand = new LongArrayOperand();
public final ParseElement byteArrayTransform = new ByteArrayTransform();
public final ParseElement shortArrayTransform = new ShortArrayTransform();
public final ParseElement intArrayTransform = new IntArrayTransform();
public final ParseElement longArrayValue = new LongArrayValue();
public final ParseElement charHandler = new CharHandler();
public final ParseElement byteStringHandler = new ByteStringHandler();
/**
 * streamTransform2 is a StreamTransform2 built without the transform, a different class from the
 * StreamTransform held in streamTransform, which does receive this.
 */
public final ParseElement streamTransform2 = new StreamTransform2();
public final ParseElement textStringHandler = new TextStringHandler();
public final ParseElement textStep = new TextStep();
/**
 * This is the last initializer to run during construction; the constructor body, which assigns
 * parent, follows it.
 */
public final ParseElement inlineStreamTransform = new InlineStreamTransform();

}
