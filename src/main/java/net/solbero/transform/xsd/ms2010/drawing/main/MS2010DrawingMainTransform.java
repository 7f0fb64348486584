/*
 * Maps the elements of the ms_2010_drawing_main namespace to numeric ids, and maps schema types to
 * cursor-state handlers, for a streaming XML transform. A static pair of tables turns an element's
 * local name into an id from 1 to 102 and turns the id back into the name. getKind adds a
 * per-namespace offset to that id to form a kind. getType and getTypeViaElement resolve schema
 * type names and global element names to handler objects, and each transform instance builds those
 * handlers once. setSource has to run before getSink or toSax, because both build an XmlCursor
 * over the reader that setSource stores; toSax then sends that cursor's events through a
 * SAXOutputHandler to the caller's ContentHandler.
 */
package net.solbero.transform.xsd.ms2010.drawing.main;

import java.io.IOException;
import java.util.HashMap;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.ParentedTransform;
import net.solbero.core.RandomAccessReader;
import net.solbero.core.StreamConsumingTransform;
import net.solbero.core.TransformException;
import net.solbero.core.xml.CursorState;
import net.solbero.core.xml.ElementContentType;
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.TransformLookup;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Transform for one namespace: it exposes itself to the cursor machinery as the source of kinds,
 * name ids and handler states, and it reads from the reader it is given as a stream-consuming
 * transform.
 */
public final class MS2010DrawingMainTransform extends XMLTransform implements CursorProducingTransform,
  StreamConsumingTransform {
  /**
   * Set by the constructor, but only after every handler field below has already been built with
   * this, so those handlers see it as null while they are being constructed.
   */
  public ParentedTransform parentTransform = null;

  /**
   * Stays null until setSource runs; getSink passes whatever value it holds at that moment to the
   * new cursor.
   */
  private RandomAccessReader parentStream;

  char[] charBuffer = new char[1024];

  // An element name -> ID mapping.
  static HashMap<String, Integer> elementNameIds = new HashMap<String, Integer>();

  // An element ID -> name mapping.
  public static final String elementNames[];

  /**
   * Java runs the instance field initializers, including every handler below, before this body, so
   * they all receive a partly built this.
   */
  public MS2010DrawingMainTransform(ParentedTransform p) {
    parentTransform = p;
  }

  @Override
  public void setSource(RandomAccessReader r) throws IOException {
    parentStream = r;
  }

  @Override
  public RandomAccessReader getParentStream() {
    return parentStream;
  }

  /**
   * Cuts the characters from offset to offset + length out of buf and looks up that exact,
   * case-sensitive name. An unknown name returns 0, which is the placeholder slot of elementNames.
   * Bounds outside buf make StringBuffer.substring throw StringIndexOutOfBoundsException. For
   * example, "radius" returns 6.
   */
  public int readNameCode(StringBuffer buf, int offset, int length) throws TransformException {
    String elementName = buf.substring(offset, offset + length);
    Integer nameId = elementNameIds.get(elementName);

    if (nameId == null) {
      return 0;
    }

    return nameId.intValue();
  }

  @Override
  public int getKind(XmlNamespace ns, StringBuffer buf, int offs, int len) throws TransformException {
    int res = readNameCode(buf, offs, len);

    // The namespace objects are compared by identity (==), not equals, so a namespace must be
    // passed as one of these exact constant instances to match.
    if (ns == XmlNamespace.unknownNamespace) {
      return res;
    } else if (ns == XmlNamespace.ms_2010_drawing_main) {
      // For example, "radius" in this namespace gives 6 + 2000 = 2006, and "oMath" in the math
      // namespace gives 75 + 8000 = 8075. Because the ids stop at 102, a kind never reaches the
      // next offset. A name that is not in the table still returns the bare offset, such as 2000.
      return res + 2000;
    } else if (ns == XmlNamespace.openxml_office_relref) {
      return res + 4000;
    } else if (ns == XmlNamespace.openxml_office_math) {
      return res + 8000;
    } else if (ns == XmlNamespace.openxml_drawing_main) {
      return res + 12000;
    } else if (ns == XmlNamespace.openxml_markup_compatibility) {
      return res + 16000;
    }

    // Any namespace not listed here gives 0, whatever the name is; the bare unknown id in the
    // unknown namespace also comes out as 0.
    return 0;
  }

  @Override
  public DataSink getSink() throws IOException {
    return new XmlCursor(this, parentStream, 0, new ChildElementDispatcher(this), 0);
  }

  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    // The wrapper gets this transform so it can turn ids back into names, and the caller's handler
    // becomes its downstream sink.
    SAXOutputHandler wrapper = new SAXOutputHandler(this);
    wrapper.setSink(sink);

    // The cast holds because getSink in this class always returns an XmlCursor.
    XmlCursor xc = (XmlCursor) getSink();
    // The event handler is set before touchSubtree runs, so any events produced during that call
    // go through the wrapper.
    xc.setEventHandler(wrapper);
    xc.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /**
   * Each handler is built once per transform instance and handed out by both getType and
   * getTypeViaElement. Every lookup of the same type therefore returns the same object, so any
   * state a handler keeps is shared between lookups.
   */
  public final CursorState cameraToolType        = new CellRangeSpidHandler(this);
  public final CursorState compatExtType         = new SpidAttributeHandler(this);

  /**
   * One state per picture-effect complex type; getType connects each field to its schema type
   * name.
   */
  public final CursorState pictureEffectBlurType                             = new RadiusWriter(this);
  public final CursorState pictureEffectCementType                           = new CrackTransparencyTransform(this);
  public final CursorState pictureEffectChalkSketchType                      = new TransPressureWriter(this);
  public final CursorState pictureEffectCrisscrossEtchingType                = new TransPressureAttributeHandler(this);
  public final CursorState pictureEffectCutoutType                           = new NumberOfShadesTransform(this);
  public final CursorState pictureEffectFilmGrainType                        = new BlipAttributes(this);
  public final CursorState pictureEffectGlassType                            = new TransformAttributesHandler(this);
  public final CursorState pictureEffectGlowDiffusedType                     = new TransformIntensityHandler(this);
  public final CursorState pictureEffectGlowEdgesType                        = new SmoothnessTransform(this);
  public final CursorState pictureEffectLightScreenType                      = new GridSizeTransform(this);
  public final CursorState pictureEffectLineDrawingType                      = new MainDrawingState(this);
  public final CursorState pictureEffectMarkerType                           = new TransSizeHandler(this);
  public final CursorState pictureEffectMosiaicBubblesType                   = new TransPressureHandler(this);
  public final CursorState pictureEffectPaintBrushType                       = new TransBrushSizeHandler(this);
  public final CursorState pictureEffectPaintStrokesType                     = new IntensityTransHandler(this);
  public final CursorState pictureEffectPastelsSmoothType                    = new TransScalingWriter(this);
  public final CursorState pictureEffectPencilGrayscaleType                  = new PencilSizeTransform(this);
  public final CursorState pictureEffectPencilSketchType                     = new PressureTransHandler(this);
  public final CursorState pictureEffectPhotocopyType                        = new TransDetailHandler(this);
  public final CursorState pictureEffectPlasticWrapType                      = new TransformSmoothnessHandler(this);
  public final CursorState pictureEffectTexturizerType                       = new TransScalingBinding(this);
  public final CursorState pictureEffectWatercolorSpongeType                 = new BrushSizeTransform(this);

  /**
   * These two states back the foregroundMark and backgroundMark complex types of background
   * removal.
   */
  public final CursorState pictureEffectBackgroundRemovalForegroundMarkType  = new ConnectorAttributesTransform(this);
  public final CursorState pictureEffectBackgroundRemovalBackgroundMarkType  = new LineAttributesTransform(this);

  public final CursorState pictureEffectBackgroundRemovalType                = new RectHandler(this);
  public final CursorState pictureEffectBrightnessContrastType               = new LuminanceEffectHandler(this);
  public final CursorState pictureEffectColorTemperatureType                 = new ColorTempAttributeHandler(this);
  public final CursorState pictureEffectSaturationType                       = new SaturationHandler(this);
  public final CursorState pictureEffectSharpenSoftenType                    = new AmountTransform(this);
  public final CursorState pictureEffectType                                 = new DrawingMainElementHandler(this);
  public final CursorState pictureLayerType                                  = new EmbedTransform(this);
  public final CursorState photoType                                         = new ChildElementsHandler(this);
  public final CursorState useLocalDpiType                                   = new BooleanValBinding(this);
  public final CursorState shadowObscuredType                                = new ValueTransform(this);
  public final CursorState textMathType                                      = new MathChildHandler(this);
  public final CursorState contentPartLockingType                            = new ShapeLocks(this);
  public final CursorState nonVisualInkContentPartPropertiesType             = new IsCommentHandler(this);
  public final CursorState isGvmlCanvasType                                  = new BooleanValueHandler(this);
  public final CursorState gvmlContentPartNonVisualType                      = new NonVisualDrawingPropsHandler(this);
  public final CursorState gvmlContentPartType                               = new BlackWhiteModeHandler(this);
  /**
   * The simple (ST_) types have the concrete handler classes as their declared field types, unlike
   * the CursorState-typed fields above; getType still returns them as CursorState.
   */
  public final IntValueHandler legacySpreadsheetColorIndexType               = new IntValueHandler(this);
  public final SimpleContentBinding artisticEffectParam100Type               = new SimpleContentBinding(this);
  public final IntValueHandler2 artisticEffectParam10Type                    = new IntValueHandler2(this);
  public final IntegerContentHandler artisticEffectParam6Type                = new IntegerContentHandler(this);
  public final TextContentHandler artisticEffectParam4Type                   = new TextContentHandler(this);
  public final SimpleIntContentHandler colorTemperatureValueType             = new SimpleIntContentHandler(this);
  public final TextElementHandler saturationAmountType                       = new TextElementHandler(this);

  @Override
  public CursorState getType(String type) throws TransformException {
    if (type == null) {
      // This is the same starting state that getSink gives a new cursor, but here it is not
      // cached.
      return new ChildElementDispatcher(this);
    } else if (type.equals("CT_CameraTool")) {
      return cameraToolType;
    } else if (type.equals("CT_CompatExt")) {
      return compatExtType;
    } else if (type.equals("CT_PictureEffectBlur")) {
      return pictureEffectBlurType;
    } else if (type.equals("CT_PictureEffectCement")) {
      return pictureEffectCementType;
    } else if (type.equals("CT_PictureEffectChalkSketch")) {
      return pictureEffectChalkSketchType;
    } else if (type.equals("CT_PictureEffectCrisscrossEtching")) {
      return pictureEffectCrisscrossEtchingType;
    } else if (type.equals("CT_PictureEffectCutout")) {
      return pictureEffectCutoutType;
    } else if (type.equals("CT_PictureEffectFilmGrain")) {
      return pictureEffectFilmGrainType;
    } else if (type.equals("CT_PictureEffectGlass")) {
      return pictureEffectGlassType;
    } else if (type.equals("CT_PictureEffectGlowDiffused")) {
      return pictureEffectGlowDiffusedType;
    } else if (type.equals("CT_PictureEffectGlowEdges")) {
      return pictureEffectGlowEdgesType;
    } else if (type.equals("CT_PictureEffectLightScreen")) {
      return pictureEffectLightScreenType;
    } else if (type.equals("CT_PictureEffectLineDrawing")) {
      return pictureEffectLineDrawingType;
    } else if (type.equals("CT_PictureEffectMarker")) {
      return pictureEffectMarkerType;
    } else if (type.equals("CT_PictureEffectMosiaicBubbles")) {
      return pictureEffectMosiaicBubblesType;
    } else if (type.equals("CT_PictureEffectPaintBrush")) {
      return pictureEffectPaintBrushType;
    } else if (type.equals("CT_PictureEffectPaintStrokes")) {
      return pictureEffectPaintStrokesType;
    } else if (type.equals("CT_PictureEffectPastelsSmooth")) {
      return pictureEffectPastelsSmoothType;
    } else if (type.equals("CT_PictureEffectPencilGrayscale")) {
      return pictureEffectPencilGrayscaleType;
    } else if (type.equals("CT_PictureEffectPencilSketch")) {
      return pictureEffectPencilSketchType;
    } else if (type.equals("CT_PictureEffectPhotocopy")) {
      return pictureEffectPhotocopyType;
    } else if (type.equals("CT_PictureEffectPlasticWrap")) {
      return pictureEffectPlasticWrapType;
    } else if (type.equals("CT_PictureEffectTexturizer")) {
      return pictureEffectTexturizerType;
    } else if (type.equals("CT_PictureEffectWatercolorSponge")) {
      return pictureEffectWatercolorSpongeType;
    } else if (type.equals("CT_PictureEffectBackgroundRemovalForegroundMark")) {
      return pictureEffectBackgroundRemovalForegroundMarkType;
    } else if (type.equals("CT_PictureEffectBackgroundRemovalBackgroundMark")) {
      return pictureEffectBackgroundRemovalBackgroundMarkType;
    } else if (type.equals("CT_PictureEffectBackgroundRemoval")) {
      return pictureEffectBackgroundRemovalType;
    } else if (type.equals("CT_PictureEffectBrightnessContrast")) {
      return pictureEffectBrightnessContrastType;
    } else if (type.equals("CT_PictureEffectColorTemperature")) {
      return pictureEffectColorTemperatureType;
    } else if (type.equals("CT_PictureEffectSaturation")) {
      return pictureEffectSaturationType;
    } else if (type.equals("CT_PictureEffectSharpenSoften")) {
      return pictureEffectSharpenSoftenType;
    } else if (type.equals("CT_PictureEffect")) {
      return pictureEffectType;
    } else if (type.equals("CT_PictureLayer")) {
      return pictureLayerType;
    } else if (type.equals("CT_Photo")) {
      return photoType;
    } else if (type.equals("CT_UseLocalDpi")) {
      return useLocalDpiType;
    } else if (type.equals("CT_ShadowObscured")) {
      return shadowObscuredType;
    } else if (type.equals("CT_TextMath")) {
      return textMathType;
    } else if (type.equals("CT_ContentPartLocking")) {
      return contentPartLockingType;
    } else if (type.equals("CT_NonVisualInkContentPartProperties")) {
      return nonVisualInkContentPartPropertiesType;
    } else if (type.equals("CT_IsGvmlCanvas")) {
      return isGvmlCanvasType;
    } else if (type.equals("CT_GvmlContentPartNonVisual")) {
      return gvmlContentPartNonVisualType;
    } else if (type.equals("CT_GvmlContentPart")) {
      return gvmlContentPartType;
    } else if (type.equals("ST_LegacySpreadsheetColorIndex")) {
      // The ST_ branches from here down return the handlers for simple value types rather than for
      // complex types.
      return legacySpreadsheetColorIndexType;
    } else if (type.equals("ST_ArtisticEffectParam100")) {
      return artisticEffectParam100Type;
    } else if (type.equals("ST_ArtisticEffectParam10")) {
      return artisticEffectParam10Type;
    } else if (type.equals("ST_ArtisticEffectParam6")) {
      return artisticEffectParam6Type;
    } else if (type.equals("ST_ArtisticEffectParam4")) {
      return artisticEffectParam4Type;
    } else if (type.equals("ST_ColorTemperature")) {
      return colorTemperatureValueType;
    } else if (type.equals("ST_SaturationAmount")) {
      return saturationAmountType;
    }

    // String concatenation prints a null type as "null", but the null case has already returned
    // above, so the message always names a real string.
    throw new TransformException("The type " + type + " cannot be found");
  }

  static {
    // Ids are consecutive from 1, and each one must equal that name's index in elementNames.
    // Adding or reordering a name means editing both tables together, or the names that come back
    // from an id stop matching.
    elementNameIds.put("legacySpreadsheetColorIndex", 1);
    elementNameIds.put("cellRange", 2);
    elementNameIds.put("spid", 3);
    elementNameIds.put("cameraTool", 4);
    elementNameIds.put("compatExt", 5);
    elementNameIds.put("radius", 6);
    elementNameIds.put("trans", 7);
    elementNameIds.put("crackSpacing", 8);
    elementNameIds.put("pressure", 9);
    elementNameIds.put("numberOfShades", 10);
    elementNameIds.put("grainSize", 11);
    elementNameIds.put("scaling", 12);
    elementNameIds.put("intensity", 13);
    elementNameIds.put("smoothness", 14);
    elementNameIds.put("gridSize", 15);
    elementNameIds.put("pencilSize", 16);
    elementNameIds.put("size", 17);
    elementNameIds.put("brushSize", 18);
    elementNameIds.put("detail", 19);
    elementNameIds.put("x1", 20);
    elementNameIds.put("y1", 21);
    elementNameIds.put("x2", 22);
    elementNameIds.put("y2", 23);
    elementNameIds.put("foregroundMark", 24);
    elementNameIds.put("backgroundMark", 25);
    elementNameIds.put("t", 26);
    elementNameIds.put("b", 27);
    elementNameIds.put("l", 28);
    elementNameIds.put("r", 29);
    elementNameIds.put("bright", 30);
    elementNameIds.put("contrast", 31);
    elementNameIds.put("colorTemp", 32);
    elementNameIds.put("sat", 33);
    elementNameIds.put("amount", 34);
    elementNameIds.put("artisticBlur", 35);
    elementNameIds.put("artisticCement", 36);
    elementNameIds.put("artisticChalkSketch", 37);
    elementNameIds.put("artisticCrisscrossEtching", 38);
    elementNameIds.put("artisticCutout", 39);
    elementNameIds.put("artisticFilmGrain", 40);
    elementNameIds.put("artisticGlass", 41);
    elementNameIds.put("artisticGlowDiffused", 42);
    elementNameIds.put("artisticGlowEdges", 43);
    elementNameIds.put("artisticLightScreen", 44);
    elementNameIds.put("artisticLineDrawing", 45);
    elementNameIds.put("artisticMarker", 46);
    elementNameIds.put("artisticMosiaicBubbles", 47);
    elementNameIds.put("artisticPaintStrokes", 48);
    elementNameIds.put("artisticPaintBrush", 49);
    elementNameIds.put("artisticPastelsSmooth", 50);
    elementNameIds.put("artisticPencilGrayscale", 51);
    elementNameIds.put("artisticPencilSketch", 52);
    elementNameIds.put("artisticPhotocopy", 53);
    elementNameIds.put("artisticPlasticWrap", 54);
    elementNameIds.put("artisticTexturizer", 55);
    elementNameIds.put("artisticWatercolorSponge", 56);
    elementNameIds.put("backgroundRemoval", 57);
    elementNameIds.put("brightnessContrast", 58);
    elementNameIds.put("colorTemperature", 59);
    elementNameIds.put("saturation", 60);
    elementNameIds.put("sharpenSoften", 61);
    elementNameIds.put("visible", 62);
    elementNameIds.put("imgEffect", 63);
    elementNameIds.put("embed", 64);
    elementNameIds.put("imgLayer", 65);
    elementNameIds.put("imgProps", 66);
    elementNameIds.put("val", 67);
    elementNameIds.put("useLocalDpi", 68);
    elementNameIds.put("shadowObscured", 69);
    elementNameIds.put("hiddenFill", 70);
    elementNameIds.put("hiddenLine", 71);
    elementNameIds.put("hiddenEffects", 72);
    elementNameIds.put("hiddenScene3d", 73);
    elementNameIds.put("hiddenSp3d", 74);
    elementNameIds.put("oMath", 75);
    elementNameIds.put("oMathPara", 76);
    elementNameIds.put("mathPr", 77);
    elementNameIds.put("m", 78);
    elementNameIds.put("extLst", 79);
    elementNameIds.put("noGrp", 80);
    elementNameIds.put("noSelect", 81);
    elementNameIds.put("noRot", 82);
    elementNameIds.put("noChangeAspect", 83);
    elementNameIds.put("noMove", 84);
    elementNameIds.put("noResize", 85);
    elementNameIds.put("noEditPoints", 86);
    elementNameIds.put("noAdjustHandles", 87);
    elementNameIds.put("noChangeArrowheads", 88);
    elementNameIds.put("noChangeShapeType", 89);
    elementNameIds.put("cpLocks", 90);
    elementNameIds.put("isComment", 91);
    elementNameIds.put("cNvPr", 92);
    elementNameIds.put("cNvContentPartPr", 93);
    elementNameIds.put("nvContentPartPr", 94);
    elementNameIds.put("xfrm", 95);
    elementNameIds.put("bwMode", 96);
    elementNameIds.put("id", 97);
    elementNameIds.put("isCanvas", 98);
    elementNameIds.put("contentPart", 99);
    elementNameIds.put("AlternateContent", 100);
    elementNameIds.put("Choice", 101);
    elementNameIds.put("Fallback", 102);
    // Assigned in the static block because the field is static final; at this point elementNameIds
    // already holds the entries put above, since its initializer runs first in textual order.
    elementNames = new String[] {
      "Not an element!",
      "legacySpreadsheetColorIndex",
      "cellRange",
      "spid",
      "cameraTool",
      "compatExt",
      "radius",
      "trans",
      "crackSpacing",
      "pressure",
      "numberOfShades",
      "grainSize",
      "scaling",
      "intensity",
      "smoothness",
      "gridSize",
      "pencilSize",
      "size",
      "brushSize",
      "detail",
      "x1",
      "y1",
      "x2",
      "y2",
      "foregroundMark",
      "backgroundMark",
      "t",
      "b",
      "l",
      "r",
      "bright",
      "contrast",
      "colorTemp",
      "sat",
      "amount",
      "artisticBlur",
      "artisticCement",
      "artisticChalkSketch",
      "artisticCrisscrossEtching",
      "artisticCutout",
      "artisticFilmGrain",
      "artisticGlass",
      "artisticGlowDiffused",
      "artisticGlowEdges",
      "artisticLightScreen",
      "artisticLineDrawing",
      "artisticMarker",
      "artisticMosiaicBubbles",
      "artisticPaintStrokes",
      "artisticPaintBrush",
      "artisticPastelsSmooth",
      "artisticPencilGrayscale",
      "artisticPencilSketch",
      "artisticPhotocopy",
      "artisticPlasticWrap",
      "artisticTexturizer",
      "artisticWatercolorSponge",
      "backgroundRemoval",
      "brightnessContrast",
      "colorTemperature",
      "saturation",
      "sharpenSoften",
      "visible",
      "imgEffect",
      "embed",
      "imgLayer",
      "imgProps",
      "val",
      "useLocalDpi",
      "shadowObscured",
      "hiddenFill",
      "hiddenLine",
      "hiddenEffects",
      "hiddenScene3d",
      "hiddenSp3d",
      "oMath",
      "oMathPara",
      "mathPr",
      "m",
      "extLst",
      "noGrp",
      "noSelect",
      "noRot",
      "noChangeAspect",
      "noMove",
      "noResize",
      "noEditPoints",
      "noAdjustHandles",
      "noChangeArrowheads",
      "noChangeShapeType",
      "cpLocks",
      "isComment",
      "cNvPr",
      "cNvContentPartPr",
      "nvContentPartPr",
      "xfrm",
      "bwMode",
      "id",
      "isCanvas",
      "contentPart",
      "AlternateContent",
      "Choice",
      "Fallback",
      ""
    };
  }

  @Override
  public int getNameId(String name) throws TransformException {
    if (name.equals("cameraTool")) {
      return 2004;
    } else if (name.equals("compatExt")) {
      return 2005;
    } else if (name.equals("foregroundMark")) {
      return 2024;
    } else if (name.equals("backgroundMark")) {
      return 2025;
    } else if (name.equals("artisticBlur")) {
      return 2035;
    } else if (name.equals("artisticCement")) {
      return 2036;
    } else if (name.equals("artisticChalkSketch")) {
      return 2037;
    } else if (name.equals("artisticCrisscrossEtching")) {
      return 2038;
    } else if (name.equals("artisticCutout")) {
      return 2039;
    } else if (name.equals("artisticFilmGrain")) {
      return 2040;
    } else if (name.equals("artisticGlass")) {
      return 2041;
    } else if (name.equals("artisticGlowDiffused")) {
      return 2042;
    } else if (name.equals("artisticGlowEdges")) {
      return 2043;
    } else if (name.equals("artisticLightScreen")) {
      return 2044;
    } else if (name.equals("artisticLineDrawing")) {
      return 2045;
    } else if (name.equals("artisticMarker")) {
      return 2046;
    } else if (name.equals("artisticMosiaicBubbles")) {
      return 2047;
    } else if (name.equals("artisticPaintStrokes")) {
      return 2048;
    } else if (name.equals("artisticPaintBrush")) {
      return 2049;
    } else if (name.equals("artisticPastelsSmooth")) {
      return 2050;
    } else if (name.equals("artisticPencilGrayscale")) {
      return 2051;
    } else if (name.equals("artisticPencilSketch")) {
      return 2052;
    } else if (name.equals("artisticPhotocopy")) {
      return 2053;
    } else if (name.equals("artisticPlasticWrap")) {
      return 2054;
    } else if (name.equals("artisticTexturizer")) {
      return 2055;
    } else if (name.equals("artisticWatercolorSponge")) {
      return 2056;
    } else if (name.equals("backgroundRemoval")) {
      return 2057;
    } else if (name.equals("brightnessContrast")) {
      return 2058;
    } else if (name.equals("colorTemperature")) {
      return 2059;
    } else if (name.equals("saturation")) {
      return 2060;
    } else if (name.equals("sharpenSoften")) {
      return 2061;
    } else if (name.equals("imgEffect")) {
      return 2063;
    } else if (name.equals("imgLayer")) {
      return 2065;
    } else if (name.equals("imgProps")) {
      return 2066;
    } else if (name.equals("useLocalDpi")) {
      return 2068;
    } else if (name.equals("shadowObscured")) {
      return 2069;
    } else if (name.equals("hiddenFill")) {
      return 2070;
    } else if (name.equals("hiddenLine")) {
      return 2071;
    } else if (name.equals("hiddenEffects")) {
      return 2072;
    } else if (name.equals("hiddenScene3d")) {
      return 2073;
    } else if (name.equals("hiddenSp3d")) {
      return 2074;
    } else if (name.equals("oMath")) {
      // The three math elements carry the 8000 offset of openxml_office_math rather than this
      // namespace's 2000.
      return 8075;
    } else if (name.equals("oMathPara")) {
      return 8076;
    } else if (name.equals("mathPr")) {
      return 8077;
    } else if (name.equals("m")) {
      // Unlike oMath and mathPr, the element m is declared in this namespace, so it takes the 2000
      // offset.
      return 2078;
    } else if (name.equals("extLst")) {
      return 2079;
    } else if (name.equals("cpLocks")) {
      return 2090;
    } else if (name.equals("cNvPr")) {
      return 2092;
    } else if (name.equals("cNvContentPartPr")) {
      return 2093;
    } else if (name.equals("nvContentPartPr")) {
      return 2094;
    } else if (name.equals("xfrm")) {
      return 2095;
    } else if (name.equals("isCanvas")) {
      return 2098;
    } else if (name.equals("contentPart")) {
      return 2099;
    } else if (name.equals("AlternateContent")) {
      // The compatibility elements carry the 16000 offset of openxml_markup_compatibility.
      return 16100;
    } else if (name.equals("Choice")) {
      return 16101;
    } else if (name.equals("Fallback")) {
      return 16102;
    }

    throw new TransformException("The element " + name + " cannot be found");
  }

  @Override
  public CursorState getTypeViaElement(TransformLookup lookup, String name) throws TransformException {
    if (name.equals("cameraTool")) {
      return cameraToolType;
    } else if (name.equals("compatExt")) {
      return compatExtType;
    } else if (name.equals("imgProps")) {
      // The element name and its type name differ here: imgProps is typed as CT_Photo, so it
      // returns photoType.
      return photoType;
    } else if (name.equals("useLocalDpi")) {
      return useLocalDpiType;
    } else if (name.equals("shadowObscured")) {
      return shadowObscuredType;
    } else if (name.equals("hiddenFill")) {
      // The hidden* elements hold content defined in another namespace, so the state comes from
      // lookup and not from a field of this class.
      return lookup.getForeignType(XmlNamespace.openxml_drawing_main, "CT_FillProperties");
    } else if (name.equals("hiddenLine")) {
      return lookup.getForeignType(XmlNamespace.openxml_drawing_main, "CT_LineProperties");
    } else if (name.equals("hiddenEffects")) {
      return lookup.getForeignType(XmlNamespace.openxml_drawing_main, "CT_EffectProperties");
    } else if (name.equals("hiddenScene3d")) {
      return lookup.getForeignType(XmlNamespace.openxml_drawing_main, "CT_Scene3D");
    } else if (name.equals("hiddenSp3d")) {
      return lookup.getForeignType(XmlNamespace.openxml_drawing_main, "CT_Shape3D");
    } else if (name.equals("m")) {
      return textMathType;
    } else if (name.equals("isCanvas")) {
      return isGvmlCanvasType;
    } else if (name.equals("contentPart")) {
      return gvmlContentPartType;
    }

    // A new object is built on every fallback call, bound to this namespace.
    return new ElementContentType(XmlNamespace.ms_2010_drawing_main);
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.ms_2010_drawing_main;
  }

  CursorState lazyType1 = null;

  CursorState lazyType2 = null;

  CursorState lazyType3 = null;

  CursorState lazyType4 = null;

  CursorState lazyType5 = null;

  CursorState lazyType6 = null;

  CursorState lazyType7 = null;

  CursorState lazyType8 = null;

  CursorState lazyType9 = null;

  CursorState lazyType10 = null;

  CursorState lazyType11 = null;

  CursorState lazyType12 = null;

  CursorState lazyType13 = null;

  CursorState lazyType14 = null;

  /**
   * A -1 start value cannot collide with any real kind, because getKind only ever returns 0 or a
   * positive number.
   */
  int currentKind = -1;

  /**
   * A -1 start value cannot collide with any name id, because readNameCode only returns 0 or a
   * table id from 1 to 102.
   */
  int currentNameId = -1;

  int currentAttrId = -1;

  int currentDepth = -1;

  int pendingKind = -1;

  int pendingNameId = -1;
}
