package net.solbero.transform.pdf;

/**
 * Token kinds of the PDF grammar that are referred to by name. Each kind is the index of its
 * image in {@link net.solbero.PdfTokens#tokenNames}.
 */
public interface PdfTransformConstants
{
  /** "<<" */
  int START_DICTIONARY = 8;
  /** ">>" */
  int END_DICTIONARY = 9;
  /** "/Type" */
  int KEY_Type = 17;
  /** "/Version" */
  int KEY_Version = 22;
  /** "/Pages" */
  int KEY_Pages = 24;
  /** "/PageLabels" */
  int KEY_PageLabels = 25;
  /** "/Names" */
  int KEY_Names = 26;
  /** "/Dests" */
  int KEY_Dests = 27;
  /** "/ViewerPreferences" */
  int KEY_ViewerPreferences = 28;
  /** "/PageLayout" */
  int KEY_PageLayout = 29;
  /** "/PageMode" */
  int KEY_PageMode = 30;
  /** "/Outlines" */
  int KEY_Outlines = 31;
  /** "/Threads" */
  int KEY_Threads = 32;
  /** "/OpenAction" */
  int KEY_OpenAction = 33;
  /** "/AA" */
  int KEY_AA = 34;
  /** "/URI" */
  int KEY_URI = 35;
  /** "/AcroForm" */
  int KEY_AcroForm = 36;
  /** "/Metadata" */
  int KEY_Metadata = 37;
  /** "/StructTreeRoot" */
  int KEY_StructTreeRoot = 38;
  /** "/MarkInfo" */
  int KEY_MarkInfo = 40;
  /** "/FDF" */
  int KEY_FDF = 41;
  /** "/Lang" */
  int KEY_Lang = 42;
  /** "/SpiderInfo" */
  int KEY_SpiderInfo = 43;
  /** "/OutputIntents" */
  int KEY_OutputIntents = 44;
  /** "/PieceInfo" */
  int KEY_PieceInfo = 64;
  /** "/OCProperties" */
  int KEY_OCProperties = 65;
  /** "/Legal" */
  int KEY_Legal = 66;
  /** "/Requirements" */
  int KEY_Requirements = 67;
  /** "/Collection" */
  int KEY_Collection = 68;
  /** "/NeedsRendering" */
  int KEY_NeedsRendering = 69;
  /** "/Perms" */
  int KEY_Perms = 248;
  /** "/Extensions" */
  int KEY_Extensions = 471;
  /** "j" */
  int OP_j = 575;
}
