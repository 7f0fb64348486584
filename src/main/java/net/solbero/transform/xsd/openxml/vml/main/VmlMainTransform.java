/*
 * Turns names and namespaces from VML drawing markup into numeric kinds and supplies the
 * CursorState handlers that an XmlCursor uses while it walks a source reader. The static tables
 * attributeIds and attributeNames convert between local names and small ids in both directions,
 * and getKind adds a per-namespace offset so the same local name gets a different kind in each
 * namespace. A caller passes the source reader to setSource, then either takes a cursor from
 * getSink or calls toSax. toSax attaches a SAXOutputHandler to a new cursor and asks it to touch
 * its subtree. getType and getTypeViaElement return handlers that are built once per transform as
 * final fields, so every lookup of a given type gets the same handler object.
 */
package net.solbero.transform.xsd.openxml.vml.main;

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
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.SAXException;

/**
 * Acts as a consumer of a random-access stream through setSource and as a producer of cursors over
 * that stream through getSink.
 */
public final class VmlMainTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
    /**
     * Public and assigned only by the constructor in this class; getParentTransform returns it as
     * is, so it is null if the constructor was given null.
     */
    public ParentedTransform parent = null;
    /**
     * Reader from the most recent setSource call; getSink and toSax build their cursors on it, and
     * it is null until setSource has run.
     */
    private RandomAccessReader parentStream;
    /**
     * Fixed 1024-char buffer allocated once per instance; nothing in this class reads or resizes
     * it.
     */
    char [] charBuffer = new char [1024];
    
    /**
     * Shared by every instance and filled once by the static block. Keys are exact, case-sensitive
     * local names and values run from 1 to 254 with no repeats. Element names (shape, rect),
     * attribute names (style, fillcolor) and enumeration values (solid, gradient) all share this
     * one id space, so a word used in two roles still has a single id.
     */
    static HashMap<String,Integer> attributeIds = new HashMap<String,Integer>();
    /**
     * Reverse of attributeIds: the name whose id is i sits at index i, so attributeNames[113] is
     * "shape", matching the 113 stored for "shape". Slot 0 holds a placeholder for the 0 that
     * lookupAttributeId returns on a miss, and the final "" at index 255 lies past the highest id,
     * 254.
     */
    public static final String [] attributeNames;
    static {
        // Ids are assigned in the same order as the names appear in attributeNames; a new name
        // needs a matching entry in both places at the same position.
        attributeIds.put ("id", Integer.valueOf (1));
        attributeIds.put ("style", Integer.valueOf (2));
        attributeIds.put ("type", Integer.valueOf (3));
        attributeIds.put ("adj", Integer.valueOf (4));
        attributeIds.put ("path", Integer.valueOf (5));
        attributeIds.put ("filled", Integer.valueOf (6));
        attributeIds.put ("fillcolor", Integer.valueOf (7));
        attributeIds.put ("chromakey", Integer.valueOf (8));
        attributeIds.put ("ext", Integer.valueOf (9));
        attributeIds.put ("href", Integer.valueOf (10));
        attributeIds.put ("target", Integer.valueOf (11));
        attributeIds.put ("class", Integer.valueOf (12));
        attributeIds.put ("title", Integer.valueOf (13));
        attributeIds.put ("alt", Integer.valueOf (14));
        attributeIds.put ("coordsize", Integer.valueOf (15));
        attributeIds.put ("coordorigin", Integer.valueOf (16));
        attributeIds.put ("wrapcoords", Integer.valueOf (17));
        attributeIds.put ("print", Integer.valueOf (18));
        attributeIds.put ("opacity", Integer.valueOf (19));
        attributeIds.put ("stroked", Integer.valueOf (20));
        attributeIds.put ("strokecolor", Integer.valueOf (21));
        attributeIds.put ("strokeweight", Integer.valueOf (22));
        attributeIds.put ("insetpen", Integer.valueOf (23));
        attributeIds.put ("spid", Integer.valueOf (24));
        attributeIds.put ("oned", Integer.valueOf (25));
        attributeIds.put ("regroupid", Integer.valueOf (26));
        attributeIds.put ("doubleclicknotify", Integer.valueOf (27));
        attributeIds.put ("button", Integer.valueOf (28));
        attributeIds.put ("userhidden", Integer.valueOf (29));
        attributeIds.put ("bullet", Integer.valueOf (30));
        attributeIds.put ("hr", Integer.valueOf (31));
        attributeIds.put ("hrstd", Integer.valueOf (32));
        attributeIds.put ("hrnoshade", Integer.valueOf (33));
        attributeIds.put ("hrpct", Integer.valueOf (34));
        attributeIds.put ("hralign", Integer.valueOf (35));
        attributeIds.put ("allowincell", Integer.valueOf (36));
        attributeIds.put ("allowoverlap", Integer.valueOf (37));
        attributeIds.put ("userdrawn", Integer.valueOf (38));
        attributeIds.put ("bordertopcolor", Integer.valueOf (39));
        attributeIds.put ("borderleftcolor", Integer.valueOf (40));
        attributeIds.put ("borderbottomcolor", Integer.valueOf (41));
        attributeIds.put ("borderrightcolor", Integer.valueOf (42));
        attributeIds.put ("dgmlayout", Integer.valueOf (43));
        attributeIds.put ("dgmnodekind", Integer.valueOf (44));
        attributeIds.put ("dgmlayoutmru", Integer.valueOf (45));
        attributeIds.put ("insetmode", Integer.valueOf (46));
        attributeIds.put ("spt", Integer.valueOf (47));
        attributeIds.put ("connectortype", Integer.valueOf (48));
        attributeIds.put ("bwmode", Integer.valueOf (49));
        attributeIds.put ("bwpure", Integer.valueOf (50));
        attributeIds.put ("bwnormal", Integer.valueOf (51));
        attributeIds.put ("forcedash", Integer.valueOf (52));
        attributeIds.put ("oleicon", Integer.valueOf (53));
        attributeIds.put ("ole", Integer.valueOf (54));
        attributeIds.put ("preferrelative", Integer.valueOf (55));
        attributeIds.put ("cliptowrap", Integer.valueOf (56));
        attributeIds.put ("clip", Integer.valueOf (57));
        attributeIds.put ("src", Integer.valueOf (58));
        attributeIds.put ("cropleft", Integer.valueOf (59));
        attributeIds.put ("croptop", Integer.valueOf (60));
        attributeIds.put ("cropright", Integer.valueOf (61));
        attributeIds.put ("cropbottom", Integer.valueOf (62));
        attributeIds.put ("gain", Integer.valueOf (63));
        attributeIds.put ("blacklevel", Integer.valueOf (64));
        attributeIds.put ("gamma", Integer.valueOf (65));
        attributeIds.put ("grayscale", Integer.valueOf (66));
        attributeIds.put ("bilevel", Integer.valueOf (67));
        attributeIds.put ("on", Integer.valueOf (68));
        attributeIds.put ("weight", Integer.valueOf (69));
        attributeIds.put ("color", Integer.valueOf (70));
        attributeIds.put ("linestyle", Integer.valueOf (71));
        attributeIds.put ("miterlimit", Integer.valueOf (72));
        attributeIds.put ("joinstyle", Integer.valueOf (73));
        attributeIds.put ("endcap", Integer.valueOf (74));
        attributeIds.put ("dashstyle", Integer.valueOf (75));
        attributeIds.put ("filltype", Integer.valueOf (76));
        attributeIds.put ("imageaspect", Integer.valueOf (77));
        attributeIds.put ("imagesize", Integer.valueOf (78));
        attributeIds.put ("imagealignshape", Integer.valueOf (79));
        attributeIds.put ("color2", Integer.valueOf (80));
        attributeIds.put ("startarrow", Integer.valueOf (81));
        attributeIds.put ("startarrowwidth", Integer.valueOf (82));
        attributeIds.put ("startarrowlength", Integer.valueOf (83));
        attributeIds.put ("endarrow", Integer.valueOf (84));
        attributeIds.put ("endarrowwidth", Integer.valueOf (85));
        attributeIds.put ("endarrowlength", Integer.valueOf (86));
        attributeIds.put ("althref", Integer.valueOf (87));
        attributeIds.put ("relid", Integer.valueOf (88));
        attributeIds.put ("formulas", Integer.valueOf (89));
        attributeIds.put ("handles", Integer.valueOf (90));
        attributeIds.put ("fill", Integer.valueOf (91));
        attributeIds.put ("stroke", Integer.valueOf (92));
        attributeIds.put ("shadow", Integer.valueOf (93));
        attributeIds.put ("textbox", Integer.valueOf (94));
        attributeIds.put ("textpath", Integer.valueOf (95));
        attributeIds.put ("imagedata", Integer.valueOf (96));
        attributeIds.put ("skew", Integer.valueOf (97));
        attributeIds.put ("extrusion", Integer.valueOf (98));
        attributeIds.put ("callout", Integer.valueOf (99));
        attributeIds.put ("lock", Integer.valueOf (100));
        attributeIds.put ("clippath", Integer.valueOf (101));
        attributeIds.put ("signatureline", Integer.valueOf (102));
        attributeIds.put ("wrap", Integer.valueOf (103));
        attributeIds.put ("anchorlock", Integer.valueOf (104));
        attributeIds.put ("bordertop", Integer.valueOf (105));
        attributeIds.put ("borderbottom", Integer.valueOf (106));
        attributeIds.put ("borderleft", Integer.valueOf (107));
        attributeIds.put ("borderright", Integer.valueOf (108));
        // Keeps its capital letters; lookup is an exact HashMap match, so "clientdata" would not
        // be found and would yield 0.
        attributeIds.put ("ClientData", Integer.valueOf (109));
        attributeIds.put ("textdata", Integer.valueOf (110));
        attributeIds.put ("recolorinfo", Integer.valueOf (111));
        attributeIds.put ("tag", Integer.valueOf (112));
        attributeIds.put ("shape", Integer.valueOf (113));
        attributeIds.put ("shapetype", Integer.valueOf (114));
        attributeIds.put ("group", Integer.valueOf (115));
        attributeIds.put ("background", Integer.valueOf (116));
        attributeIds.put ("ink", Integer.valueOf (117));
        attributeIds.put ("iscomment", Integer.valueOf (118));
        attributeIds.put ("equationxml", Integer.valueOf (119));
        attributeIds.put ("gfxdata", Integer.valueOf (120));
        attributeIds.put ("complex", Integer.valueOf (121));
        attributeIds.put ("master", Integer.valueOf (122));
        attributeIds.put ("arc", Integer.valueOf (123));
        attributeIds.put ("curve", Integer.valueOf (124));
        attributeIds.put ("image", Integer.valueOf (125));
        attributeIds.put ("line", Integer.valueOf (126));
        attributeIds.put ("oval", Integer.valueOf (127));
        attributeIds.put ("polyline", Integer.valueOf (128));
        attributeIds.put ("rect", Integer.valueOf (129));
        attributeIds.put ("roundrect", Integer.valueOf (130));
        attributeIds.put ("diagram", Integer.valueOf (131));
        attributeIds.put ("editas", Integer.valueOf (132));
        attributeIds.put ("tableproperties", Integer.valueOf (133));
        attributeIds.put ("tablelimits", Integer.valueOf (134));
        attributeIds.put ("targetscreensize", Integer.valueOf (135));
        attributeIds.put ("size", Integer.valueOf (136));
        attributeIds.put ("origin", Integer.valueOf (137));
        attributeIds.put ("position", Integer.valueOf (138));
        attributeIds.put ("aspect", Integer.valueOf (139));
        attributeIds.put ("colors", Integer.valueOf (140));
        attributeIds.put ("angle", Integer.valueOf (141));
        attributeIds.put ("alignshape", Integer.valueOf (142));
        attributeIds.put ("focus", Integer.valueOf (143));
        attributeIds.put ("focussize", Integer.valueOf (144));
        attributeIds.put ("focusposition", Integer.valueOf (145));
        attributeIds.put ("method", Integer.valueOf (146));
        attributeIds.put ("detectmouseclick", Integer.valueOf (147));
        attributeIds.put ("opacity2", Integer.valueOf (148));
        attributeIds.put ("recolor", Integer.valueOf (149));
        attributeIds.put ("rotate", Integer.valueOf (150));
        attributeIds.put ("f", Integer.valueOf (151));
        attributeIds.put ("eqn", Integer.valueOf (152));
        attributeIds.put ("h", Integer.valueOf (153));
        attributeIds.put ("polar", Integer.valueOf (154));
        attributeIds.put ("map", Integer.valueOf (155));
        attributeIds.put ("invx", Integer.valueOf (156));
        attributeIds.put ("invy", Integer.valueOf (157));
        attributeIds.put ("switch", Integer.valueOf (158));
        attributeIds.put ("xrange", Integer.valueOf (159));
        attributeIds.put ("yrange", Integer.valueOf (160));
        attributeIds.put ("radiusrange", Integer.valueOf (161));
        attributeIds.put ("embosscolor", Integer.valueOf (162));
        attributeIds.put ("recolortarget", Integer.valueOf (163));
        attributeIds.put ("oleid", Integer.valueOf (164));
        attributeIds.put ("movie", Integer.valueOf (165));
        attributeIds.put ("pict", Integer.valueOf (166));
        attributeIds.put ("v", Integer.valueOf (167));
        attributeIds.put ("limo", Integer.valueOf (168));
        attributeIds.put ("textboxrect", Integer.valueOf (169));
        attributeIds.put ("fillok", Integer.valueOf (170));
        attributeIds.put ("strokeok", Integer.valueOf (171));
        attributeIds.put ("shadowok", Integer.valueOf (172));
        attributeIds.put ("arrowok", Integer.valueOf (173));
        attributeIds.put ("gradientshapeok", Integer.valueOf (174));
        attributeIds.put ("textpathok", Integer.valueOf (175));
        attributeIds.put ("insetpenok", Integer.valueOf (176));
        attributeIds.put ("connecttype", Integer.valueOf (177));
        attributeIds.put ("connectlocs", Integer.valueOf (178));
        attributeIds.put ("connectangles", Integer.valueOf (179));
        attributeIds.put ("extrusionok", Integer.valueOf (180));
        attributeIds.put ("obscured", Integer.valueOf (181));
        attributeIds.put ("offset", Integer.valueOf (182));
        attributeIds.put ("offset2", Integer.valueOf (183));
        attributeIds.put ("matrix", Integer.valueOf (184));
        attributeIds.put ("left", Integer.valueOf (185));
        attributeIds.put ("top", Integer.valueOf (186));
        attributeIds.put ("right", Integer.valueOf (187));
        attributeIds.put ("bottom", Integer.valueOf (188));
        attributeIds.put ("column", Integer.valueOf (189));
        // Mixed case, like startAngle and backwardCompatible below; a slice must match this
        // spelling exactly to get id 190.
        attributeIds.put ("txbxContent", Integer.valueOf (190));
        attributeIds.put ("inset", Integer.valueOf (191));
        attributeIds.put ("singleclick", Integer.valueOf (192));
        attributeIds.put ("fitshape", Integer.valueOf (193));
        attributeIds.put ("fitpath", Integer.valueOf (194));
        attributeIds.put ("trim", Integer.valueOf (195));
        attributeIds.put ("xscale", Integer.valueOf (196));
        attributeIds.put ("string", Integer.valueOf (197));
        attributeIds.put ("startAngle", Integer.valueOf (198));
        attributeIds.put ("endAngle", Integer.valueOf (199));
        attributeIds.put ("from", Integer.valueOf (200));
        attributeIds.put ("control1", Integer.valueOf (201));
        attributeIds.put ("control2", Integer.valueOf (202));
        attributeIds.put ("to", Integer.valueOf (203));
        attributeIds.put ("points", Integer.valueOf (204));
        attributeIds.put ("arcsize", Integer.valueOf (205));
        attributeIds.put ("view", Integer.valueOf (206));
        attributeIds.put ("edit", Integer.valueOf (207));
        attributeIds.put ("backwardCompatible", Integer.valueOf (208));
        attributeIds.put ("solid", Integer.valueOf (209));
        attributeIds.put ("gradient", Integer.valueOf (210));
        attributeIds.put ("gradientRadial", Integer.valueOf (211));
        attributeIds.put ("tile", Integer.valueOf (212));
        attributeIds.put ("pattern", Integer.valueOf (213));
        attributeIds.put ("frame", Integer.valueOf (214));
        attributeIds.put ("none", Integer.valueOf (215));
        attributeIds.put ("linear", Integer.valueOf (216));
        attributeIds.put ("sigma", Integer.valueOf (217));
        attributeIds.put ("any", Integer.valueOf (218));
        // This key contains a space, so only a slice covering exactly "linear sigma", space
        // included, maps to 219.
        attributeIds.put ("linear sigma", Integer.valueOf (219));
        attributeIds.put ("single", Integer.valueOf (220));
        attributeIds.put ("double", Integer.valueOf (221));
        attributeIds.put ("emboss", Integer.valueOf (222));
        attributeIds.put ("perspective", Integer.valueOf (223));
        attributeIds.put ("thinThin", Integer.valueOf (224));
        attributeIds.put ("thinThick", Integer.valueOf (225));
        attributeIds.put ("thickThin", Integer.valueOf (226));
        attributeIds.put ("thickBetweenThin", Integer.valueOf (227));
        attributeIds.put ("round", Integer.valueOf (228));
        attributeIds.put ("bevel", Integer.valueOf (229));
        attributeIds.put ("miter", Integer.valueOf (230));
        attributeIds.put ("flat", Integer.valueOf (231));
        attributeIds.put ("square", Integer.valueOf (232));
        attributeIds.put ("short", Integer.valueOf (233));
        attributeIds.put ("medium", Integer.valueOf (234));
        attributeIds.put ("long", Integer.valueOf (235));
        attributeIds.put ("narrow", Integer.valueOf (236));
        attributeIds.put ("wide", Integer.valueOf (237));
        attributeIds.put ("block", Integer.valueOf (238));
        attributeIds.put ("classic", Integer.valueOf (239));
        attributeIds.put ("diamond", Integer.valueOf (240));
        attributeIds.put ("open", Integer.valueOf (241));
        attributeIds.put ("ignore", Integer.valueOf (242));
        attributeIds.put ("atMost", Integer.valueOf (243));
        attributeIds.put ("atLeast", Integer.valueOf (244));
        attributeIds.put ("canvas", Integer.valueOf (245));
        attributeIds.put ("orgchart", Integer.valueOf (246));
        attributeIds.put ("radial", Integer.valueOf (247));
        attributeIds.put ("cycle", Integer.valueOf (248));
        attributeIds.put ("stacked", Integer.valueOf (249));
        attributeIds.put ("venn", Integer.valueOf (250));
        attributeIds.put ("bullseye", Integer.valueOf (251));
        // These last three ids, 252 to 254, are the ones getNameId combines with the 28000 offset
        // for the markup-compatibility namespace.
        attributeIds.put ("AlternateContent", Integer.valueOf (252));
        attributeIds.put ("Choice", Integer.valueOf (253));
        attributeIds.put ("Fallback", Integer.valueOf (254));
        
        // Position in this array is the id, so inserting a name anywhere but the end would shift
        // every later id, break the pairing with attributeIds, and invalidate the hard-coded sums
        // in getNameId.
        attributeNames = new String [] {
                "Not an element!",
                "id",
                "style",
                "type",
                "adj",
                "path",
                "filled",
                "fillcolor",
                "chromakey",
                "ext",
                "href",
                "target",
                "class",
                "title",
                "alt",
                "coordsize",
                "coordorigin",
                "wrapcoords",
                "print",
                "opacity",
                "stroked",
                "strokecolor",
                "strokeweight",
                "insetpen",
                "spid",
                "oned",
                "regroupid",
                "doubleclicknotify",
                "button",
                "userhidden",
                "bullet",
                "hr",
                "hrstd",
                "hrnoshade",
                "hrpct",
                "hralign",
                "allowincell",
                "allowoverlap",
                "userdrawn",
                "bordertopcolor",
                "borderleftcolor",
                "borderbottomcolor",
                "borderrightcolor",
                "dgmlayout",
                "dgmnodekind",
                "dgmlayoutmru",
                "insetmode",
                "spt",
                "connectortype",
                "bwmode",
                "bwpure",
                "bwnormal",
                "forcedash",
                "oleicon",
                "ole",
                "preferrelative",
                "cliptowrap",
                "clip",
                "src",
                "cropleft",
                "croptop",
                "cropright",
                "cropbottom",
                "gain",
                "blacklevel",
                "gamma",
                "grayscale",
                "bilevel",
                "on",
                "weight",
                "color",
                "linestyle",
                "miterlimit",
                "joinstyle",
                "endcap",
                "dashstyle",
                "filltype",
                "imageaspect",
                "imagesize",
                "imagealignshape",
                "color2",
                "startarrow",
                "startarrowwidth",
                "startarrowlength",
                "endarrow",
                "endarrowwidth",
                "endarrowlength",
                "althref",
                "relid",
                "formulas",
                "handles",
                "fill",
                "stroke",
                "shadow",
                "textbox",
                "textpath",
                "imagedata",
                "skew",
                "extrusion",
                "callout",
                "lock",
                "clippath",
                "signatureline",
                "wrap",
                "anchorlock",
                "bordertop",
                "borderbottom",
                "borderleft",
                "borderright",
                "ClientData",
                "textdata",
                "recolorinfo",
                "tag",
                "shape",
                "shapetype",
                "group",
                "background",
                "ink",
                "iscomment",
                "equationxml",
                "gfxdata",
                "complex",
                "master",
                "arc",
                "curve",
                "image",
                "line",
                "oval",
                "polyline",
                "rect",
                "roundrect",
                "diagram",
                "editas",
                "tableproperties",
                "tablelimits",
                "targetscreensize",
                "size",
                "origin",
                "position",
                "aspect",
                "colors",
                "angle",
                "alignshape",
                "focus",
                "focussize",
                "focusposition",
                "method",
                "detectmouseclick",
                "opacity2",
                "recolor",
                "rotate",
                "f",
                "eqn",
                "h",
                "polar",
                "map",
                "invx",
                "invy",
                "switch",
                "xrange",
                "yrange",
                "radiusrange",
                "embosscolor",
                "recolortarget",
                "oleid",
                "movie",
                "pict",
                "v",
                "limo",
                "textboxrect",
                "fillok",
                "strokeok",
                "shadowok",
                "arrowok",
                "gradientshapeok",
                "textpathok",
                "insetpenok",
                "connecttype",
                "connectlocs",
                "connectangles",
                "extrusionok",
                "obscured",
                "offset",
                "offset2",
                "matrix",
                "left",
                "top",
                "right",
                "bottom",
                "column",
                "txbxContent",
                "inset",
                "singleclick",
                "fitshape",
                "fitpath",
                "trim",
                "xscale",
                "string",
                "startAngle",
                "endAngle",
                "from",
                "control1",
                "control2",
                "to",
                "points",
                "arcsize",
                "view",
                "edit",
                "backwardCompatible",
                "solid",
                "gradient",
                "gradientRadial",
                "tile",
                "pattern",
                "frame",
                "none",
                "linear",
                "sigma",
                "any",
                "linear sigma",
                "single",
                "double",
                "emboss",
                "perspective",
                "thinThin",
                "thinThick",
                "thickThin",
                "thickBetweenThin",
                "round",
                "bevel",
                "miter",
                "flat",
                "square",
                "short",
                "medium",
                "long",
                "narrow",
                "wide",
                "block",
                "classic",
                "diamond",
                "open",
                "ignore",
                "atMost",
                "atLeast",
                "canvas",
                "orgchart",
                "radial",
                "cycle",
                "stacked",
                "venn",
                "bullseye",
                "AlternateContent",
                "Choice",
                "Fallback",
                ""
        };
    }
    /**
     * Only stores the parent. Java runs the field initializers before this body, so the handler
     * fields below are already built by the time parent is assigned.
     */
    public VmlMainTransform (ParentedTransform parent) {
        this.parent = parent;
    }
    /**
     * Stores the reader without reading from it. A later call replaces it only for cursors made
     * afterwards, because each cursor was handed the reference that was current when getSink ran.
     */
    public void setSource (RandomAccessReader source) throws IOException {
        this.parentStream = source;
    }
    /**
     * Returns the reader from setSource, or null if setSource has not been called.
     */
    public RandomAccessReader getParentStream () {
        return parentStream;
    }
    /**
     * Returns the id of the name in sb from offset for length chars, or 0 when that name is not a
     * key. For example, with "v:shape" at offset 2 and length 5 the slice is "shape", which gives
     * 113. A length of 0 gives the empty slice, which is not a key, so the result is 0.
     */
    public int lookupAttributeId (StringBuffer sb, int offset, int length) throws TransformException {
        // The end index is exclusive, and StringBuffer.substring throws
        // StringIndexOutOfBoundsException if offset or offset+length falls outside the buffer.
        String temp = sb.substring (offset, offset+length);
        Integer intValue = attributeIds.get (temp);
        // A miss yields 0, the same index that attributeNames reserves for its placeholder.
        if (intValue == null)
            return 0;
        return intValue.intValue();
    }
    // Each namespace gets its own id range so equal local names stay distinct
    public int getKind (XmlNamespace namespace, StringBuffer sb, int offset, int length) throws TransformException {
        int id = lookupAttributeId (sb, offset, length);
        // The namespace checks use ==, so only the shared XmlNamespace constant objects match, not
        // equal copies of them.
        if (namespace == XmlNamespace.unknownNamespace)
        	return id;
        if (namespace == XmlNamespace.openxml_vml_main)
        	return id+2000;
        if (namespace == XmlNamespace.openxml_vml_office)
        	return id+4000;
        if (namespace == XmlNamespace.openxml_office_relref)
        	return id+8000;
        if (namespace == XmlNamespace.openxml_vml_word)
        	return id+12000;
        if (namespace == XmlNamespace.openxml_vml_excel)
        	return id+16000;
        if (namespace == XmlNamespace.openxml_vml_powerpoint)
        	return id+20000;
        if (namespace == XmlNamespace.openxml_wordprocessing)
        	return id+24000;
        // The highest offset; 28000 plus the largest id, 254, gives 28254, which is the top of the
        // whole kind range.
        if (namespace == XmlNamespace.openxml_markup_compatibility)
        	return id+28000;
        return 0;
    }
    /**
     * Each call builds a new cursor at position 0 over parentStream, with a newly created
     * MainChildHandler as its root state, unlike the shared type handlers below.
     */
    public DataSink getSink () throws IOException {
        return new XmlCursor (this, parentStream,0L,new MainChildHandler(this), 0);
    }
    /**
     * Sends the source to a SAX ContentHandler through a SAXOutputHandler that is bound to this
     * transform.
     */
    public void toSax (org.xml.sax.ContentHandler output) throws java.io.IOException, SAXException {
        // The output handler gets its sink before the cursor starts, so no event can arrive with
        // nowhere to go.
        SAXOutputHandler soh = new SAXOutputHandler (this); 
        soh.setSink (output);
        // The cast holds because getSink in this class always returns an XmlCursor.
        XmlCursor cursor = (XmlCursor) getSink ();
        // The event handler must be attached before touchSubtree; otherwise the events it triggers
        // would not reach soh and therefore would not reach output.
        cursor.setEventHandler (soh);
        cursor.touchSubtree (true);
     }
    public ParentedTransform getParentTransform () {
        return parent;
    }
    /**
     * Converts a schema type name into its handler. A null name gives a new MainChildHandler, the
     * same kind of root state getSink uses. The listed CT_ and ST_ names return the shared final
     * fields, so repeated calls give the identical object. Matching is exact and case-sensitive,
     * and any other name throws TransformException naming the type.
     */
    public CursorState getType (String type) throws TransformException {
    	if (type == null) {
    		return new MainChildHandler (this);
    	}
        // Complex types map to the element handlers; CT_F and CT_H are the formula and handle
        // children of formulas and handles.
        if (type.equals("CT_Shape")) return shapeType;
        if (type.equals("CT_Shapetype")) return shapetypeType;
        if (type.equals("CT_Group")) return groupType;
        if (type.equals("CT_Background")) return backgroundType;
        if (type.equals("CT_Fill")) return fillType;
        if (type.equals("CT_Formulas")) return formulasType;
        if (type.equals("CT_F")) return formulaType;
        if (type.equals("CT_Handles")) return handlesType;
        if (type.equals("CT_H")) return handleType;
        if (type.equals("CT_ImageData")) return imageDataType;
        if (type.equals("CT_Path")) return pathType;
        if (type.equals("CT_Shadow")) return shadowType;
        if (type.equals("CT_Stroke")) return strokeType;
        if (type.equals("CT_Textbox")) return textboxType;
        if (type.equals("CT_TextPath")) return textPathType;
        if (type.equals("CT_Arc")) return arcType;
        if (type.equals("CT_Curve")) return curveType;
        if (type.equals("CT_Image")) return imageType;
        if (type.equals("CT_Line")) return lineType;
        if (type.equals("CT_Oval")) return ovalType;
        if (type.equals("CT_PolyLine")) return polyLineType;
        if (type.equals("CT_Rect")) return rectType;
        if (type.equals("CT_RoundRect")) return roundRectType;
        // From here the ST_ simple types map to the value handlers declared below the element
        // handlers.
        if (type.equals("ST_Ext")) return extType;
        if (type.equals("ST_FillType")) return fillTypeValue;
        if (type.equals("ST_FillMethod")) return fillMethodValue;
        if (type.equals("ST_ShadowType")) return shadowTypeValue;
        if (type.equals("ST_StrokeLineStyle")) return strokeLineStyleType;
        if (type.equals("ST_StrokeJoinStyle")) return strokeJoinStyleType;
        if (type.equals("ST_StrokeEndCap")) return strokeEndCapType;
        if (type.equals("ST_StrokeArrowLength")) return strokeArrowLengthType;
        if (type.equals("ST_StrokeArrowWidth")) return strokeArrowWidthType;
        if (type.equals("ST_StrokeArrowType")) return strokeArrowTypeType;
        if (type.equals("ST_ImageAspect")) return imageAspectType;
        if (type.equals("ST_EditAs")) return editAsType;
        throw new TransformException ("The type " + type + " cannot be found");
    }
    /**
     * Returns the kind of a named element: its namespace offset plus its id from attributeIds,
     * written as offset+1 plus id−1. For example, "path" gives 2001+4 = 2005 = 2000 + 5, the same
     * value getKind gives for path in the main VML namespace. The name must be non-null because
     * equals is called on it, and the first matching line decides the result.
     */
    public int getNameId (String type) throws TransformException {
		if (type.equals ("path")) return 2001+4;
		// "formulas" gives 2001+88 = 2089, which equals 2000 plus its id of 89.
		if (type.equals ("formulas")) return 2001+88;
		if (type.equals ("handles")) return 2001+89;
		if (type.equals ("fill")) return 2001+90;
		if (type.equals ("stroke")) return 2001+91;
		if (type.equals ("shadow")) return 2001+92;
		if (type.equals ("textbox")) return 2001+93;
		if (type.equals ("textpath")) return 2001+94;
		if (type.equals ("imagedata")) return 2001+95;
		// Sums based on 4001 belong to the 4000 office range; "skew" gives 4001+96 = 4097 = 4000 +
		// 97.
		if (type.equals ("skew")) return 4001+96;
		if (type.equals ("extrusion")) return 4001+97;
		if (type.equals ("callout")) return 4001+98;
		if (type.equals ("lock")) return 4001+99;
		if (type.equals ("clippath")) return 4001+100;
		if (type.equals ("signatureline")) return 4001+101;
		// Sums based on 12001 belong to the 12000 range; "wrap" gives 12001+102 = 12103 = 12000 +
		// 103.
		if (type.equals ("wrap")) return 12001+102;
		if (type.equals ("anchorlock")) return 12001+103;
		if (type.equals ("bordertop")) return 12001+104;
		if (type.equals ("borderbottom")) return 12001+105;
		if (type.equals ("borderleft")) return 12001+106;
		if (type.equals ("borderright")) return 12001+107;
		// Uses the 16000 range: 16001+108 = 16109 = 16000 + 109, the id of ClientData.
		if (type.equals ("ClientData")) return 16001+108;
		// Sums based on 20001 belong to the 20000 range; "textdata" gives 20001+109 = 20110 =
		// 20000 + 110.
		if (type.equals ("textdata")) return 20001+109;
		if (type.equals ("recolorinfo")) return 20001+110;
		if (type.equals ("tag")) return 20001+111;
		// Element names from the main VML namespace, such as shape, 2001+112 = 2113, which matches
		// getKind for shape there.
		if (type.equals ("shape")) return 2001+112;
		if (type.equals ("shapetype")) return 2001+113;
		if (type.equals ("group")) return 2001+114;
		if (type.equals ("background")) return 2001+115;
		if (type.equals ("ink")) return 4001+116;
		if (type.equals ("iscomment")) return 20001+117;
		if (type.equals ("equationxml")) return 4001+118;
		if (type.equals ("complex")) return 4001+120;
		if (type.equals ("arc")) return 2001+122;
		if (type.equals ("curve")) return 2001+123;
		if (type.equals ("image")) return 2001+124;
		if (type.equals ("line")) return 2001+125;
		if (type.equals ("oval")) return 2001+126;
		if (type.equals ("polyline")) return 2001+127;
		if (type.equals ("rect")) return 2001+128;
		if (type.equals ("roundrect")) return 2001+129;
		if (type.equals ("diagram")) return 4001+130;
		if (type.equals ("fill")) return 4001+90;
		// "f" gives 2001+150 = 2151 and "h" gives 2001+152 = 2153, matching ids 151 and 153.
		if (type.equals ("f")) return 2001+150;
		if (type.equals ("h")) return 2001+152;
		if (type.equals ("left")) return 4001+184;
		if (type.equals ("top")) return 4001+185;
		if (type.equals ("right")) return 4001+186;
		if (type.equals ("bottom")) return 4001+187;
		if (type.equals ("column")) return 4001+188;
		// Uses the 24000 range: 24001+189 = 24190 = 24000 + 190, the id of txbxContent.
		if (type.equals ("txbxContent")) return 24001+189;
		// Uses the 28000 range: 28001+251 = 28252, for AlternateContent with id 252; Choice and
		// Fallback follow at 28253 and 28254.
		if (type.equals ("AlternateContent")) return 28001+251;
		if (type.equals ("Choice")) return 28001+252;
		if (type.equals ("Fallback")) return 28001+253;
	    // Names not listed above, including valid ids such as "style", have no element kind here
	    // and raise this exception.
	    throw new TransformException ("The element " + type + " cannot be found");
    }
    /**
     * Chooses a handler by element local name. Each listed name returns the same shared field that
     * getType returns for the matching complex type, so "shape" and "CT_Shape" both give
     * shapeType. Names are matched exactly, for example lowercase "roundrect". Any other element,
     * including "f" and "h", never throws; it gets a new ElementContentType for the main VML
     * namespace, and each call creates another one.
     */
    public CursorState getTypeViaElement (net.solbero.core.xml.TransformLookup xsd, String elementType) throws TransformException {
    	if (elementType.equals ("shape"))
    		return shapeType;
    	if (elementType.equals ("shapetype"))
    		return shapetypeType;
    	if (elementType.equals ("group"))
    		return groupType;
    	if (elementType.equals ("background"))
    		return backgroundType;
    	if (elementType.equals ("fill"))
    		return fillType;
    	if (elementType.equals ("formulas"))
    		return formulasType;
    	if (elementType.equals ("handles"))
    		return handlesType;
    	if (elementType.equals ("imagedata"))
    		return imageDataType;
    	if (elementType.equals ("path"))
    		return pathType;
    	if (elementType.equals ("textbox"))
    		return textboxType;
    	if (elementType.equals ("shadow"))
    		return shadowType;
    	if (elementType.equals ("stroke"))
    		return strokeType;
    	if (elementType.equals ("textpath"))
    		return textPathType;
    	if (elementType.equals ("arc"))
    		return arcType;
    	if (elementType.equals ("curve"))
    		return curveType;
    	if (elementType.equals ("image"))
    		return imageType;
    	if (elementType.equals ("line"))
    		return lineType;
    	if (elementType.equals ("oval"))
    		return ovalType;
    	if (elementType.equals ("polyline"))
    		return polyLineType;
    	if (elementType.equals ("rect"))
    		return rectType;
    	if (elementType.equals("roundrect"))
    		return roundRectType;
    	return new ElementContentType (XmlNamespace.openxml_vml_main);
    }
    /**
     * Always the main VML namespace, the one that getKind offsets by 2000.
     */
    public XmlNamespace getNamespace () {
        return XmlNamespace.openxml_vml_main;
    }

    /**
     * Element handlers, each built once per transform with a reference to it. Field initializers
     * run in declaration order after the class-level fields above but before the constructor body,
     * so parent is still null while these constructors run. getType and getTypeViaElement hand out
     * these instances, so every cursor from this transform shares them.
     */
    public final CursorState shapeType = new VmlShapeElement (this);
    public final CursorState shapetypeType = new VmlShapeBinding (this);
    public final CursorState groupType = new ColorModeMap (this);
    public final CursorState backgroundType = new ShapeElement (this);
    public final CursorState fillType = new ShapeAttributes2 (this);
    public final CursorState formulasType = new ChildSequenceHandler (this);
    /**
     * formulaType and handleType serve the f and h children; getType reaches them only through
     * CT_F and CT_H, because getTypeViaElement has no entries for f or h.
     */
    public final CursorState formulaType = new VmlEquationAttributes (this);
    public final CursorState handlesType = new AttributelessElementHandler (this);
    public final CursorState handleType = new VmlShapeAttributes2 (this);
    public final CursorState imageDataType = new VmlShapeAttributes3 (this);
    public final CursorState pathType = new ShapeAttributes3 (this);
    public final CursorState shadowType = new VmlMainHandler2 (this);
    public final CursorState strokeType = new VmlShapeAttributes (this);
    public final CursorState textboxType = new ShapeTextboxHandler (this);
    public final CursorState textPathType = new ShapeAttributes (this);
    public final CursorState arcType = new VmlShape (this);
    public final CursorState curveType = new VmlShape2 (this);
    public final CursorState imageType = new VmlShape3 (this);
    public final CursorState lineType = new VmlShape5 (this);
    public final CursorState ovalType = new VmlShapeHandler (this);
    public final CursorState polyLineType = new VmlShape4 (this);
    public final CursorState rectType = new VmlMainElement (this);
    public final CursorState roundRectType = new ShapeElement2 (this);

    /**
     * Value handlers for the ST_ simple types. They are declared with their concrete classes, but
     * getType returns each one as a CursorState, so every class here is a CursorState subtype.
     */
    public final InsetModeSimpleType extType = new InsetModeSimpleType (this);
    public final VmlEnumContentHandler fillTypeValue = new VmlEnumContentHandler (this);
    public final VmlEnumContent fillMethodValue = new VmlEnumContent (this);
    public final VmlEnumAttributeHandler shadowTypeValue = new VmlEnumAttributeHandler (this);
    public final EnumContentHandlerAlt strokeLineStyleType = new EnumContentHandlerAlt (this);
    public final VmlEnumContentAlt strokeJoinStyleType = new VmlEnumContentAlt (this);
    public final EnumSimpleContentHandler strokeEndCapType = new EnumSimpleContentHandler (this);
    public final VmlEnumEndHandler strokeArrowLengthType = new VmlEnumEndHandler (this);
    public final EnumContentHandler strokeArrowWidthType = new EnumContentHandler (this);
    public final SimpleEnumHandlerVariant strokeArrowTypeType = new SimpleEnumHandlerVariant (this);
    public final VmlEnumStartHandler imageAspectType = new VmlEnumStartHandler (this);
    public final SimpleEnumHandler editAsType = new SimpleEnumHandler (this);

    /**
     * All start null and are package-private; nothing in this class assigns them, so any code
     * reading them must handle null.
     */
    CursorState spareHandlerX = null;
    CursorState spareHandlerY = null;
    CursorState spareHandlerZ = null;
    CursorState spareHandlerA = null;
    CursorState spareHandlerB = null;
    CursorState spareHandlerC = null;
    CursorState spareHandlerD = null;
    CursorState spareHandlerE = null;
    CursorState spareHandlerF = null;
    CursorState spareHandlerG = null;
    CursorState spareHandlerH = null;
    CursorState spareHandlerI = null;
    CursorState spareHandlerJ = null;
    CursorState spareHandlerK = null;
    CursorState spareHandlerL = null;
    CursorState spareHandlerM = null;
    CursorState spareHandlerN = null;
    CursorState spareHandlerO = null;
    CursorState spareHandlerP = null;
    CursorState spareHandlerQ = null;
    CursorState spareHandlerR = null;
    CursorState spareHandlerS = null;
    CursorState spareHandlerT = null;
    CursorState spareHandlerU = null;
    CursorState spareHandlerV = null;
    CursorState spareHandlerW = null;
    CursorState spareHandlerXx = null;
    CursorState spareHandlerYy = null;
    CursorState spareHandlerZz = null;
    CursorState spareHandlerAa = null;
    CursorState spareHandlerAb = null;
    CursorState spareHandlerAc = null;
    /**
     * All start at -1, a value that getKind and lookupAttributeId never return because both give
     * results of 0 or more, so -1 distinguishes an unset marker from any id.
     */
    int markerA = -1;
    int markerB = -1;
    int markerC = -1;
    int markerD = -1;
    int markerE = -1;
    int markerF = -1;
    int markerG = -1;
    int markerH = -1;
    int markerI = -1;
    int markerJ = -1;
    int markerK = -1;
    int markerL = -1;
    int markerM = -1;
    int markerN = -1;
    int markerO = -1;
    int markerP = -1;
    int markerQ = -1;
    int markerR = -1;
    int markerS = -1;
    int markerT = -1;
    int markerU = -1;
    int markerV = -1;
    int markerW = -1;
    int markerX = -1;
    int markerY = -1;
    int markerZ = -1;
    int markerAa = -1;
    int markerAb = -1;
    int markerAc = -1;
    int markerAd = -1;
    int markerAe = -1;
    /**
     * These handler slots start null and are not returned by getType or getTypeViaElement, so they
     * keep that value unless code in this package assigns them.
     */
    CursorState extrusionType = null;
    CursorState inkType = null;
    CursorState lockType = null;
    CursorState recolorInfoType = null;
    CursorState relType = null;
    CursorState signatureLineType = null;
    CursorState skewType = null;
    CursorState strokeChildType = null;
    CursorState tagType = null;
    CursorState txbxContentType = null;
    CursorState wrapType = null;
    CursorState bwModeEnum = null;
    CursorState connectorTypeType = null;
    CursorState diagramLayoutEnum = null;
    CursorState hrAlignEnum = null;
    CursorState insetModeEnum = null;
    CursorState trueFalseEnum = null;
    CursorState trueFalseBlankType = null;
    /**
     * Start at -1; every kind that getNameId returns is 2005 or higher, so -1 cannot be mistaken
     * for a real element kind.
     */
    int extrusionNameId = -1;
    int inkNameId = -1;
    int isCommentNameId = -1;
    int leftNameId = -1;
    int lockNameId = -1;
    int recolorInfoNameId = -1;
    int rightNameId = -1;
    int signatureLineNameId = -1;
    int skewNameId = -1;
    int tagNameId = -1;
    int textDataNameId = -1;
    int topNameId = -1;
    int txbxContentNameId = -1;
    int wrapNameId = -1;
}
