/*
 * Maps the diagram XML vocabulary onto the core cursor machinery. Element and attribute local
 * names become small integer codes, those codes are raised by a per-namespace offset, and schema
 * type names or root element names are resolved to handler objects. A caller builds the transform
 * with its parent and hands it a reader through setSource. Then it either takes a cursor from
 * getSink or calls toSax, which walks the whole tree and reports it to a SAX handler. The name
 * table and name array are static and shared by every instance, while each instance builds its own
 * handlers, each bound to that instance.
 */
package net.solbero.transform.xsd.openxml.drawing.diagram;

/**
 * Fills both the cursor-producing and the stream-consuming roles, so one object receives the input
 * reader and also hands out cursors over that same reader. The handlers it owns live per instance,
 * while the name tables below are class-wide.
 */
public final class DrawingDiagramTransform extends net.solbero.core.xml.XMLTransform
		implements net.solbero.core.CursorProducingTransform,
		net.solbero.core.StreamConsumingTransform {
	/**
	 * Parent in the transform chain, returned as-is by getParentTransform. It is public and not
	 * final, so outside code may replace it after construction.
	 */
	public net.solbero.core.ParentedTransform parentTransform = null;
	/**
	 * Input reader stored by setSource and passed to each cursor that getSink creates. It stays
	 * null until setSource runs, so getSink and toSax depend on that call coming first.
	 */
	private net.solbero.core.RandomAccessReader source;
	/**
	 * Scratch character buffer of fixed length 1024, visible to the package. Nothing in this class
	 * resizes or reads it.
	 */
	char[] textBuffer = new char[1024];
	/**
	 * Maps a bare local name to a code from 1 to 391 with no namespace part. It is static, so one
	 * table serves every instance, and it is filled once by the static block below. Lookups are
	 * exact and case-sensitive: "fallback" gets 284 while "Fallback" gets 391.
	 */
	static java.util.HashMap<String, java.lang.Integer> nameCodes = new java.util.HashMap<String, java.lang.Integer>();

	static {
// Codes run consecutively from 1, which leaves 0 free for lookupNameCode to report an unknown
// name. The highest code, 391, stays below 2000, so the ranges getKind produces for different
// namespaces (raw, +2000, +4000, +8000, +12000) never overlap. A new name needs the next free
// code, and the same name placed at that index in elementNames.
nameCodes.put("lang", 1);
nameCodes.put("val", 2);
nameCodes.put("type", 3);
nameCodes.put("pri", 4);
nameCodes.put("cat", 5);
nameCodes.put("span", 6);
nameCodes.put("cycle", 7);
nameCodes.put("repeat", 8);
nameCodes.put("cw", 9);
nameCodes.put("ccw", 10);
nameCodes.put("scrgbClr", 11);
nameCodes.put("srgbClr", 12);
nameCodes.put("hslClr", 13);
nameCodes.put("sysClr", 14);
nameCodes.put("schemeClr", 15);
nameCodes.put("prstClr", 16);
nameCodes.put("meth", 17);
nameCodes.put("hueDir", 18);
nameCodes.put("fillClrLst", 19);
nameCodes.put("linClrLst", 20);
nameCodes.put("effectClrLst", 21);
nameCodes.put("txLinClrLst", 22);
nameCodes.put("txFillClrLst", 23);
nameCodes.put("txEffectClrLst", 24);
nameCodes.put("extLst", 25);
nameCodes.put("name", 26);
nameCodes.put("title", 27);
nameCodes.put("desc", 28);
nameCodes.put("catLst", 29);
nameCodes.put("styleLbl", 30);
nameCodes.put("uniqueId", 31);
nameCodes.put("minVer", 32);
nameCodes.put("colorsDef", 33);
nameCodes.put("resId", 34);
nameCodes.put("colorsDefHdr", 35);
nameCodes.put("colorsDefHdrLst", 36);
nameCodes.put("node", 37);
nameCodes.put("asst", 38);
nameCodes.put("doc", 39);
nameCodes.put("pres", 40);
nameCodes.put("parTrans", 41);
nameCodes.put("sibTrans", 42);
nameCodes.put("prSet", 43);
nameCodes.put("spPr", 44);
// Single-letter name. getNameId returns 2045 for it, which is this code plus the diagram offset of
// 2000.
nameCodes.put("t", 45);
nameCodes.put("modelId", 46);
nameCodes.put("cxnId", 47);
nameCodes.put("pt", 48);
nameCodes.put("parOf", 49);
nameCodes.put("presOf", 50);
nameCodes.put("presParOf", 51);
nameCodes.put("unknownRelationship", 52);
nameCodes.put("srcId", 53);
nameCodes.put("destId", 54);
nameCodes.put("srcOrd", 55);
nameCodes.put("destOrd", 56);
nameCodes.put("parTransId", 57);
nameCodes.put("sibTransId", 58);
nameCodes.put("presId", 59);
nameCodes.put("cxn", 60);
nameCodes.put("ptLst", 61);
nameCodes.put("cxnLst", 62);
nameCodes.put("bg", 63);
nameCodes.put("whole", 64);
nameCodes.put("dataModel", 65);
nameCodes.put("axis", 66);
nameCodes.put("ptType", 67);
nameCodes.put("hideLastTrans", 68);
nameCodes.put("st", 69);
nameCodes.put("cnt", 70);
nameCodes.put("step", 71);
nameCodes.put("for", 72);
nameCodes.put("forName", 73);
nameCodes.put("refType", 74);
nameCodes.put("refFor", 75);
nameCodes.put("refForName", 76);
nameCodes.put("refPtType", 77);
nameCodes.put("op", 78);
nameCodes.put("fact", 79);
nameCodes.put("constr", 80);
nameCodes.put("max", 81);
nameCodes.put("rule", 82);
nameCodes.put("idx", 83);
nameCodes.put("adj", 84);
nameCodes.put("adjLst", 85);
nameCodes.put("rot", 86);
nameCodes.put("blip", 87);
nameCodes.put("zOrderOff", 88);
nameCodes.put("hideGeom", 89);
nameCodes.put("lkTxEntry", 90);
nameCodes.put("blipPhldr", 91);
nameCodes.put("param", 92);
nameCodes.put("rev", 93);
nameCodes.put("alg", 94);
nameCodes.put("shape", 95);
nameCodes.put("constrLst", 96);
nameCodes.put("ruleLst", 97);
nameCodes.put("varLst", 98);
nameCodes.put("forEach", 99);
nameCodes.put("layoutNode", 100);
nameCodes.put("choose", 101);
nameCodes.put("chOrder", 102);
nameCodes.put("moveWith", 103);
nameCodes.put("ref", 104);
nameCodes.put("func", 105);
nameCodes.put("arg", 106);
nameCodes.put("if", 107);
nameCodes.put("else", 108);
nameCodes.put("useDef", 109);
nameCodes.put("sampData", 110);
nameCodes.put("styleData", 111);
nameCodes.put("clrData", 112);
nameCodes.put("defStyle", 113);
nameCodes.put("layoutDef", 114);
nameCodes.put("layoutDefHdr", 115);
nameCodes.put("layoutDefHdrLst", 116);
nameCodes.put("dm", 117);
nameCodes.put("lo", 118);
nameCodes.put("qs", 119);
nameCodes.put("cs", 120);
nameCodes.put("relIds", 121);
nameCodes.put("presLayoutVars", 122);
nameCodes.put("style", 123);
nameCodes.put("presAssocID", 124);
nameCodes.put("presName", 125);
nameCodes.put("presStyleLbl", 126);
nameCodes.put("presStyleIdx", 127);
nameCodes.put("presStyleCnt", 128);
nameCodes.put("loTypeId", 129);
nameCodes.put("loCatId", 130);
nameCodes.put("qsTypeId", 131);
nameCodes.put("qsCatId", 132);
nameCodes.put("csTypeId", 133);
nameCodes.put("csCatId", 134);
nameCodes.put("coherent3DOff", 135);
nameCodes.put("phldrT", 136);
nameCodes.put("phldr", 137);
nameCodes.put("custAng", 138);
nameCodes.put("custFlipVert", 139);
nameCodes.put("custFlipHor", 140);
nameCodes.put("custSzX", 141);
nameCodes.put("custSzY", 142);
nameCodes.put("custScaleX", 143);
nameCodes.put("custScaleY", 144);
nameCodes.put("custT", 145);
nameCodes.put("custLinFactX", 146);
nameCodes.put("custLinFactY", 147);
nameCodes.put("custLinFactNeighborX", 148);
nameCodes.put("custLinFactNeighborY", 149);
nameCodes.put("custRadScaleRad", 150);
nameCodes.put("custRadScaleInc", 151);
nameCodes.put("norm", 152);
nameCodes.put("l", 153);
nameCodes.put("r", 154);
nameCodes.put("hang", 155);
nameCodes.put("std", 156);
nameCodes.put("init", 157);
nameCodes.put("none", 158);
nameCodes.put("one", 159);
nameCodes.put("branch", 160);
nameCodes.put("lvl", 161);
nameCodes.put("ctr", 162);
nameCodes.put("exact", 163);
nameCodes.put("rel", 164);
nameCodes.put("orgChart", 165);
nameCodes.put("chMax", 166);
nameCodes.put("chPref", 167);
nameCodes.put("bulletEnabled", 168);
nameCodes.put("dir", 169);
nameCodes.put("hierBranch", 170);
nameCodes.put("animOne", 171);
nameCodes.put("animLvl", 172);
nameCodes.put("resizeHandles", 173);
nameCodes.put("sp3d", 174);
nameCodes.put("flatTx", 175);
nameCodes.put("scene3d", 176);
nameCodes.put("txPr", 177);
nameCodes.put("styleDef", 178);
nameCodes.put("styleDefHdr", 179);
nameCodes.put("styleDefHdrLst", 180);
nameCodes.put("composite", 181);
nameCodes.put("conn", 182);
nameCodes.put("hierChild", 183);
nameCodes.put("hierRoot", 184);
nameCodes.put("pyra", 185);
nameCodes.put("lin", 186);
nameCodes.put("sp", 187);
nameCodes.put("tx", 188);
nameCodes.put("snake", 189);
nameCodes.put("self", 190);
nameCodes.put("ch", 191);
nameCodes.put("des", 192);
nameCodes.put("desOrSelf", 193);
nameCodes.put("par", 194);
nameCodes.put("ancst", 195);
nameCodes.put("ancstOrSelf", 196);
nameCodes.put("followSib", 197);
nameCodes.put("precedSib", 198);
nameCodes.put("follow", 199);
nameCodes.put("preced", 200);
nameCodes.put("root", 201);
nameCodes.put("equ", 202);
nameCodes.put("gte", 203);
nameCodes.put("lte", 204);
nameCodes.put("b", 205);
nameCodes.put("alignOff", 206);
nameCodes.put("begMarg", 207);
nameCodes.put("bendDist", 208);
nameCodes.put("begPad", 209);
nameCodes.put("bMarg", 210);
nameCodes.put("bOff", 211);
nameCodes.put("ctrX", 212);
nameCodes.put("ctrXOff", 213);
nameCodes.put("ctrY", 214);
nameCodes.put("ctrYOff", 215);
nameCodes.put("connDist", 216);
nameCodes.put("diam", 217);
nameCodes.put("endMarg", 218);
nameCodes.put("endPad", 219);
nameCodes.put("h", 220);
nameCodes.put("hArH", 221);
nameCodes.put("hOff", 222);
nameCodes.put("lMarg", 223);
nameCodes.put("lOff", 224);
nameCodes.put("rMarg", 225);
nameCodes.put("rOff", 226);
nameCodes.put("primFontSz", 227);
nameCodes.put("pyraAcctRatio", 228);
nameCodes.put("secFontSz", 229);
nameCodes.put("sibSp", 230);
nameCodes.put("secSibSp", 231);
nameCodes.put("stemThick", 232);
nameCodes.put("tMarg", 233);
nameCodes.put("tOff", 234);
nameCodes.put("userA", 235);
nameCodes.put("userB", 236);
nameCodes.put("userC", 237);
nameCodes.put("userD", 238);
nameCodes.put("userE", 239);
nameCodes.put("userF", 240);
nameCodes.put("userG", 241);
nameCodes.put("userH", 242);
nameCodes.put("userI", 243);
nameCodes.put("userJ", 244);
nameCodes.put("userK", 245);
nameCodes.put("userL", 246);
nameCodes.put("userM", 247);
nameCodes.put("userN", 248);
nameCodes.put("userO", 249);
nameCodes.put("userP", 250);
nameCodes.put("userQ", 251);
nameCodes.put("userR", 252);
nameCodes.put("userS", 253);
nameCodes.put("userT", 254);
nameCodes.put("userU", 255);
nameCodes.put("userV", 256);
nameCodes.put("userW", 257);
nameCodes.put("userX", 258);
nameCodes.put("userY", 259);
nameCodes.put("userZ", 260);
nameCodes.put("w", 261);
nameCodes.put("wArH", 262);
nameCodes.put("wOff", 263);
nameCodes.put("all", 264);
nameCodes.put("nonNorm", 265);
nameCodes.put("nonAsst", 266);
nameCodes.put("horzAlign", 267);
nameCodes.put("vertAlign", 268);
nameCodes.put("chDir", 269);
nameCodes.put("chAlign", 270);
nameCodes.put("secChAlign", 271);
nameCodes.put("linDir", 272);
nameCodes.put("secLinDir", 273);
nameCodes.put("stElem", 274);
nameCodes.put("bendPt", 275);
nameCodes.put("connRout", 276);
nameCodes.put("begSty", 277);
nameCodes.put("endSty", 278);
nameCodes.put("dim", 279);
nameCodes.put("rotPath", 280);
nameCodes.put("ctrShpMap", 281);
nameCodes.put("nodeHorzAlign", 282);
nameCodes.put("nodeVertAlign", 283);
nameCodes.put("fallback", 284);
nameCodes.put("txDir", 285);
nameCodes.put("pyraAcctPos", 286);
nameCodes.put("pyraAcctTxMar", 287);
nameCodes.put("txBlDir", 288);
nameCodes.put("txAnchorHorz", 289);
nameCodes.put("txAnchorVert", 290);
nameCodes.put("txAnchorHorzCh", 291);
nameCodes.put("txAnchorVertCh", 292);
nameCodes.put("parTxLTRAlign", 293);
nameCodes.put("parTxRTLAlign", 294);
nameCodes.put("shpTxLTRAlignCh", 295);
nameCodes.put("shpTxRTLAlignCh", 296);
nameCodes.put("autoTxRot", 297);
nameCodes.put("grDir", 298);
nameCodes.put("flowDir", 299);
nameCodes.put("contDir", 300);
nameCodes.put("bkpt", 301);
nameCodes.put("off", 302);
nameCodes.put("hierAlign", 303);
nameCodes.put("bkPtFixedVal", 304);
nameCodes.put("stBulletLvl", 305);
nameCodes.put("stAng", 306);
nameCodes.put("spanAng", 307);
nameCodes.put("ar", 308);
nameCodes.put("lnSpPar", 309);
nameCodes.put("lnSpAfParP", 310);
nameCodes.put("lnSpCh", 311);
nameCodes.put("lnSpAfChP", 312);
nameCodes.put("rtShortDist", 313);
nameCodes.put("alignTx", 314);
nameCodes.put("pyraLvlNode", 315);
nameCodes.put("pyraAcctBkgdNode", 316);
nameCodes.put("pyraAcctTxNode", 317);
nameCodes.put("srcNode", 318);
nameCodes.put("dstNode", 319);
nameCodes.put("begPts", 320);
nameCodes.put("endPts", 321);
nameCodes.put("pos", 322);
nameCodes.put("revPos", 323);
nameCodes.put("posEven", 324);
nameCodes.put("posOdd", 325);
nameCodes.put("var", 326);
nameCodes.put("depth", 327);
nameCodes.put("maxDepth", 328);
nameCodes.put("neq", 329);
nameCodes.put("gt", 330);
nameCodes.put("lt", 331);
nameCodes.put("mid", 332);
nameCodes.put("horz", 333);
nameCodes.put("vert", 334);
nameCodes.put("fromL", 335);
nameCodes.put("fromR", 336);
nameCodes.put("fromT", 337);
nameCodes.put("fromB", 338);
nameCodes.put("trans", 339);
nameCodes.put("alongPath", 340);
nameCodes.put("fNode", 341);
nameCodes.put("beg", 342);
nameCodes.put("def", 343);
nameCodes.put("end", 344);
nameCodes.put("stra", 345);
nameCodes.put("bend", 346);
nameCodes.put("curve", 347);
nameCodes.put("longCurve", 348);
nameCodes.put("auto", 349);
nameCodes.put("arr", 350);
nameCodes.put("noArr", 351);
// This key begins with a digit; map lookup works on any string, so it is found like any other
// name.
nameCodes.put("1D", 352);
nameCodes.put("2D", 353);
nameCodes.put("cust", 354);
nameCodes.put("bCtr", 355);
nameCodes.put("midL", 356);
nameCodes.put("midR", 357);
nameCodes.put("tCtr", 358);
nameCodes.put("bL", 359);
nameCodes.put("bR", 360);
nameCodes.put("tL", 361);
nameCodes.put("tR", 362);
nameCodes.put("radial", 363);
nameCodes.put("bef", 364);
nameCodes.put("aft", 365);
nameCodes.put("stack", 366);
nameCodes.put("upr", 367);
nameCodes.put("grav", 368);
nameCodes.put("row", 369);
nameCodes.put("col", 370);
nameCodes.put("revDir", 371);
nameCodes.put("sameDir", 372);
nameCodes.put("endCnv", 373);
nameCodes.put("bal", 374);
nameCodes.put("fixed", 375);
nameCodes.put("tCtrCh", 376);
nameCodes.put("tCtrDes", 377);
nameCodes.put("bCtrCh", 378);
nameCodes.put("bCtrDes", 379);
nameCodes.put("lT", 380);
nameCodes.put("lB", 381);
nameCodes.put("lCtrCh", 382);
nameCodes.put("lCtrDes", 383);
nameCodes.put("rT", 384);
nameCodes.put("rB", 385);
nameCodes.put("rCtrCh", 386);
nameCodes.put("rCtrDes", 387);
nameCodes.put("bulEnabled", 388);
// getNameId returns these three as 12389, 12390 and 12391: this code plus the 12000 offset that
// getKind applies in the markup-compatibility namespace.
nameCodes.put("AlternateContent", 389);
nameCodes.put("Choice", 390);
nameCodes.put("Fallback", 391);

	}
	/**
	 * Reverse of nameCodes, indexed by raw code. For example, "val" has code 2 and sits at index
	 * 2, and "lang" has code 1 and sits at index 1. Index 0 holds a placeholder that is not a
	 * name, matching the code 0 used for unknown names. A namespaced code from getKind must have
	 * its offset taken off before indexing: 2005 minus 2000 gives 5, which is "cat". An empty
	 * string follows the last name.
	 */
	public final static java.lang.String[] elementNames = { "Not an element!", "lang", "val", "type", "pri", "cat",
			"span", "cycle", "repeat", "cw", "ccw", "scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr", "prstClr",
			"meth", "hueDir", "fillClrLst", "linClrLst", "effectClrLst", "txLinClrLst", "txFillClrLst", "txEffectClrLst",
			"extLst", "name", "title", "desc", "catLst", "styleLbl", "uniqueId", "minVer", "colorsDef", "resId",
			"colorsDefHdr", "colorsDefHdrLst", "node", "asst", "doc", "pres", "parTrans", "sibTrans", "prSet", "spPr",
			"t", "modelId", "cxnId", "pt", "parOf", "presOf", "presParOf", "unknownRelationship", "srcId", "destId",
			"srcOrd", "destOrd", "parTransId", "sibTransId", "presId", "cxn", "ptLst", "cxnLst", "bg", "whole",
			"dataModel", "axis", "ptType", "hideLastTrans", "st", "cnt", "step", "for", "forName", "refType", "refFor",
			"refForName", "refPtType", "op", "fact", "constr", "max", "rule", "idx", "adj", "adjLst", "rot", "blip",
			"zOrderOff", "hideGeom", "lkTxEntry", "blipPhldr", "param", "rev", "alg", "shape", "constrLst", "ruleLst",
			"varLst", "forEach", "layoutNode", "choose", "chOrder", "moveWith", "ref", "func", "arg", "if", "else",
			"useDef", "sampData", "styleData", "clrData", "defStyle", "layoutDef", "layoutDefHdr", "layoutDefHdrLst",
			"dm", "lo", "qs", "cs", "relIds", "presLayoutVars", "style", "presAssocID", "presName", "presStyleLbl",
			"presStyleIdx", "presStyleCnt", "loTypeId", "loCatId", "qsTypeId", "qsCatId", "csTypeId", "csCatId",
			"coherent3DOff", "phldrT", "phldr", "custAng", "custFlipVert", "custFlipHor", "custSzX", "custSzY",
			"custScaleX", "custScaleY", "custT", "custLinFactX", "custLinFactY", "custLinFactNeighborX",
			"custLinFactNeighborY", "custRadScaleRad", "custRadScaleInc", "norm", "l", "r", "hang", "std", "init",
			"none", "one", "branch", "lvl", "ctr", "exact", "rel", "orgChart", "chMax", "chPref", "bulletEnabled",
			"dir", "hierBranch", "animOne", "animLvl", "resizeHandles", "sp3d", "flatTx", "scene3d", "txPr", "styleDef",
			"styleDefHdr", "styleDefHdrLst", "composite", "conn", "hierChild", "hierRoot", "pyra", "lin", "sp", "tx",
			"snake", "self", "ch", "des", "desOrSelf", "par", "ancst", "ancstOrSelf", "followSib", "precedSib", "follow",
			"preced", "root", "equ", "gte", "lte", "b", "alignOff", "begMarg", "bendDist", "begPad", "bMarg", "bOff",
			"ctrX", "ctrXOff", "ctrY", "ctrYOff", "connDist", "diam", "endMarg", "endPad", "h", "hArH", "hOff",
			"lMarg", "lOff", "rMarg", "rOff", "primFontSz", "pyraAcctRatio", "secFontSz", "sibSp", "secSibSp",
			"stemThick", "tMarg", "tOff", "userA", "userB", "userC", "userD", "userE", "userF", "userG", "userH",
			"userI", "userJ", "userK", "userL", "userM", "userN", "userO", "userP", "userQ", "userR", "userS", "userT",
			"userU", "userV", "userW", "userX", "userY", "userZ", "w", "wArH", "wOff", "all", "nonNorm", "nonAsst",
			"horzAlign", "vertAlign", "chDir", "chAlign", "secChAlign", "linDir", "secLinDir", "stElem", "bendPt",
			"connRout", "begSty", "endSty", "dim", "rotPath", "ctrShpMap", "nodeHorzAlign", "nodeVertAlign", "fallback",
			"txDir", "pyraAcctPos", "pyraAcctTxMar", "txBlDir", "txAnchorHorz", "txAnchorVert", "txAnchorHorzCh",
			"txAnchorVertCh", "parTxLTRAlign", "parTxRTLAlign", "shpTxLTRAlignCh", "shpTxRTLAlignCh", "autoTxRot",
			"grDir", "flowDir", "contDir", "bkpt", "off", "hierAlign", "bkPtFixedVal", "stBulletLvl", "stAng",
			"spanAng", "ar", "lnSpPar", "lnSpAfParP", "lnSpCh", "lnSpAfChP", "rtShortDist", "alignTx", "pyraLvlNode",
			"pyraAcctBkgdNode", "pyraAcctTxNode", "srcNode", "dstNode", "begPts", "endPts", "pos", "revPos", "posEven",
			"posOdd", "var", "depth", "maxDepth", "neq", "gt", "lt", "mid", "horz", "vert", "fromL", "fromR", "fromT",
			"fromB", "trans", "alongPath", "fNode", "beg", "def", "end", "stra", "bend", "curve", "longCurve", "auto",
			"arr", "noArr", "1D", "2D", "cust", "bCtr", "midL", "midR", "tCtr", "bL", "bR", "tL", "tR", "radial", "bef",
			"aft", "stack", "upr", "grav", "row", "col", "revDir", "sameDir", "endCnv", "bal", "fixed", "tCtrCh",
			"tCtrDes", "bCtrCh", "bCtrDes", "lT", "lB", "lCtrCh", "lCtrDes", "rT", "rB", "rCtrCh", "rCtrDes",
			"bulEnabled", "AlternateContent", "Choice", "Fallback", "" };

	/**
	 * Turns the slice of the buffer that starts at offset and spans length characters into a
	 * String key, then looks that key up in nameCodes. The parameter named source shadows the
	 * reader field, so here source means the text buffer. The slice must lie inside the buffer, or
	 * substring throws StringIndexOutOfBoundsException. Example: offset 3 and length 4 over
	 * "<a:desc" give "desc", which returns 28.
	 */
	public int lookupNameCode(StringBuffer source, int offset, int length) throws net.solbero.core.TransformException {
		String key= source.substring(offset, offset+length);
		// The map holds Integer objects, so a missing key comes back as null instead of a number
		// and has to be tested before unboxing.
		Integer result = nameCodes.get(key);   
		if (result == null) {
			// An unknown name yields 0 instead of an exception. This lets getKind still add a
			// namespace offset to it, and 0 is a code that no name in the table owns.
			return 0;
		} else {
			return result.intValue();
		}
	
	}

	/**
	 * Construction order matters here. super() runs first, then every handler field below is built
	 * with this transform, and only after that does the body store the parent. A handler
	 * constructor that reads parentTransform therefore sees null.
	 */
	public DrawingDiagramTransform(net.solbero.core.ParentedTransform parentTransform) {
		super();
		this.parentTransform = parentTransform;
	}
	@Override
	public void setSource(net.solbero.core.RandomAccessReader srcArg)
			throws java.io.IOException {
		// Only keeps the reference; nothing here reads from it, so the declared IOException is
		// never raised by this body. A second call replaces the reader.
		this.source = srcArg;
	}

	/**
	 * Returns the reader given to setSource, or null if none has been set yet.
	 */
	@Override
	public net.solbero.core.RandomAccessReader getParentStream() {
		return source;
	}
	/**
	 * Complex-type handlers, one per schema type name, each built with this transform. getType
	 * returns the same object on every call, so any state a handler keeps is shared by all
	 * elements of that type handled through this transform.
	 */
	public final net.solbero.core.xml.CursorState ctCtName = new LangValue(this);
	public final net.solbero.core.xml.CursorState ctCtDescription = new LangValueElement(this);
	public final net.solbero.core.xml.CursorState ctCtCategory = new DiagramTypePriorityHandler(this);
	public final net.solbero.core.xml.CursorState ctCtCategories = new DiagramChildElement(this);
	public final net.solbero.core.xml.CursorState ctColors = new ColorModifierHandler(this);
	public final net.solbero.core.xml.CursorState ctCtStyleLabel = new ExtensionListHandler(this);
	public final net.solbero.core.xml.CursorState ctColorTransform = new DiagramIdentityHandler(this);
	public final net.solbero.core.xml.CursorState ctColorTransformHeader = new DrawingModelHandler(this);
	public final net.solbero.core.xml.CursorState ctColorTransformHeaderLst = new DiagramChildSequenceHandler(this);
	public final net.solbero.core.xml.CursorState ctPt = new DiagramPoint(this);
	public final net.solbero.core.xml.CursorState ctPtList = new DiagramChildrenHandler(this);
	public final net.solbero.core.xml.CursorState ctCxn = new DiagramPointHandler(this);
	public final net.solbero.core.xml.CursorState ctCxnList = new DrawingLayoutHandler(this);
	public final net.solbero.core.xml.CursorState ctDataModel = new ExtendedElementGroup(this);
	public final net.solbero.core.xml.CursorState ctConstraint = new Constraint(this);
	public final net.solbero.core.xml.CursorState ctConstraints = new DiagramElementWithoutAttributes(this);
	public final net.solbero.core.xml.CursorState ctNumericRule = new ConstraintElement(this);
	public final net.solbero.core.xml.CursorState ctRules = new DrawingShapeHandler(this);
	public final net.solbero.core.xml.CursorState ctPresentationOf = new AttributeSetBinding(this);
	public final net.solbero.core.xml.CursorState ctAdj = new IndexedValueBinding(this);
	public final net.solbero.core.xml.CursorState ctAdjLst = new ChildListBinding(this);
	public final net.solbero.core.xml.CursorState ctShape = new DiagramShapeAttributes(this);
	public final net.solbero.core.xml.CursorState ctParameter = new TypeAndValueAttributes(this);
	public final net.solbero.core.xml.CursorState ctAlgorithm = new DiagramTypeRevision(this);
	public final net.solbero.core.xml.CursorState ctLayoutNode = new StyleLabelHandler(this);
	public final net.solbero.core.xml.CursorState ctForEach = new ForEachNode(this);
	public final net.solbero.core.xml.CursorState ctWhen = new PresentationSetElement(this);
	public final net.solbero.core.xml.CursorState ctOtherwise = new DiagramChildrenHandler2(this);
	public final net.solbero.core.xml.CursorState ctChoose = new DiagramNameElement(this);
	public final net.solbero.core.xml.CursorState ctSampleData = new UseDefAttributeHandler(this);
	public final net.solbero.core.xml.CursorState ctCategory = new TypePriorityHandler(this);
	public final net.solbero.core.xml.CursorState ctCategories = new DiagramElementHandler(this);
	public final net.solbero.core.xml.CursorState ctName = new LangValueBinding(this);
	public final net.solbero.core.xml.CursorState ctDescription = new LangValElement(this);
	/**
	 * Along with the other header and list handlers, this object is also returned by
	 * getTypeViaElement when a document's root element name selects it. Both lookup paths
	 * therefore reach one shared handler.
	 */
	public final net.solbero.core.xml.CursorState ctDiagramDefinition = new DiagramHandler(this);
	public final net.solbero.core.xml.CursorState ctDiagramDefinitionHeader = new LayoutDefHandler(this);
	public final net.solbero.core.xml.CursorState ctDiagramDefinitionHeaderLst = new DiagramGenericHandler(this);
	public final net.solbero.core.xml.CursorState ctRelIds = new DiagramRelIds(this);
	public final net.solbero.core.xml.CursorState ctElemPropSet = new PresentationPointProperties(this);
	public final net.solbero.core.xml.CursorState ctOrgChart = new ValueAttributeContent(this);
	public final net.solbero.core.xml.CursorState ctChildMax = new ValueAttributeHandler2(this);
	public final net.solbero.core.xml.CursorState ctChildPref = new OptionalValueAttribute(this);
	public final net.solbero.core.xml.CursorState ctBulletEnabled = new ValueAttributeElement(this);
	public final net.solbero.core.xml.CursorState ctDirection = new EnumAttributeBinding(this);
	public final net.solbero.core.xml.CursorState ctHierBranchStyle = new AttributeValueHandler(this);
	public final net.solbero.core.xml.CursorState ctAnimOne = new EnumValueAttribute(this);
	public final net.solbero.core.xml.CursorState ctAnimLvl = new DiagramValueElement(this);
	public final net.solbero.core.xml.CursorState ctResizeHandles = new ValueAttributeHandler(this);
	public final net.solbero.core.xml.CursorState ctLayoutVariablePropertySet = new DiagramElementGroup(this);
	public final net.solbero.core.xml.CursorState ctSdName = new LangValueElement2(this);
	public final net.solbero.core.xml.CursorState ctSdDescription = new LangValAttributeHandler(this);
	public final net.solbero.core.xml.CursorState ctSdCategory = new DiagramTypeAttrHandler(this);
	public final net.solbero.core.xml.CursorState ctSdCategories = new ContainerElementBinding(this);
	public final net.solbero.core.xml.CursorState ctTextProps = new Shape3DChoiceBinding(this);
	public final net.solbero.core.xml.CursorState ctStyleLabel = new ShapeBinder(this);
	public final net.solbero.core.xml.CursorState ctStyleDefinition = new DiagramElementBinding(this);
	public final net.solbero.core.xml.CursorState ctStyleDefinitionHeader = new DiagramElement(this);
	public final net.solbero.core.xml.CursorState ctStyleDefinitionHeaderLst = new DiagramChildHandler(this);
	/**
	 * Simple-type handlers, declared with their concrete classes. getType returns them as
	 * CursorState, so each of these classes must be a CursorState subtype. Like the complex-type
	 * handlers, they are created once per transform instance.
	 */
	public final TextElementBindingAlt stClrAppMethod = new TextElementBindingAlt(this);
	public final EnumContentHandlerOne stHueDir = new EnumContentHandlerOne(this);
	public final EnumContentFallbackHandler stPtType = new EnumContentFallbackHandler(this);
	public final EnumContentBinder stCxnType = new EnumContentBinder(this);
	public final DiagramStringValue stLayoutShapeType = new DiagramStringValue(this);
	public final DiagramLongValue stIndex1 = new DiagramLongValue(this);
	public final DiagramTextHandler stParameterVal = new DiagramTextHandler(this);
	public final StringBinding stModelId = new StringBinding(this);
	public final SimpleEnumHandler stDirection = new SimpleEnumHandler(this);
	public final EnumSimpleContent stHierBranchStyle = new EnumSimpleContent(this);
	public final EnumSimpleContentVariant stAnimOneStr = new EnumSimpleContentVariant(this);
	public final EnumValueBinder stAnimLvlStr = new EnumValueBinder(this);
	public final IntContentElement stNodeCount = new IntContentElement(this);
	public final DiagramSimpleContentElement stResizeHandlesStr = new DiagramSimpleContentElement(this);
	public final EnumerationContentHandler2 stAlgorithmType = new EnumerationContentHandler2(this);
	public final EnumSimpleBinding2 stAxisType = new EnumSimpleBinding2(this);
	public final DiagramNestedValue stAxisTypes = new DiagramNestedValue(this);
	public final EnumerationBinding stBoolOperator = new EnumerationBinding(this);
	public final EnumContentElement stChildOrderType = new EnumContentElement(this);
	public final EnumTextBinding stConstraintType = new EnumTextBinding(this);
	public final EnumContentHandler2 stConstraintRelationship = new EnumContentHandler2(this);
	public final EnumContentHandlerThree stElementType = new EnumContentHandlerThree(this);
	public final ObjectContentHandler stElementTypes = new ObjectContentHandler(this);
	public final SimpleContentBinding stParameterId = new SimpleContentBinding(this);
	public final NestedContentHandler stInts = new NestedContentHandler(this);
	public final StUnsignedIntsHandler stUnsignedInts = new StUnsignedIntsHandler(this);
	public final XsdEnumContentBinder stBooleans = new XsdEnumContentBinder(this);
	public final EnumContent stFunctionType = new EnumContent(this);
	public final EnumListBinder stFunctionOperator = new EnumListBinder(this);
	public final EnumTextContent stDiagramHorizontalAlignment = new EnumTextContent(this);
	public final EnumElementContent stVerticalAlignment = new EnumElementContent(this);
	public final EnumContentHandlerFour stChildDirection = new EnumContentHandlerFour(this);
	public final EnumListBinding stChildAlignment = new EnumListBinding(this);
	public final EnumContentElementC stSecondaryChildAlignment = new EnumContentElementC(this);
	public final EnumContentHandlerTwo stLinearDirection = new EnumContentHandlerTwo(this);
	public final EnumIndexBinder stSecondaryLinearDirection = new EnumIndexBinder(this);
	public final EnumTokenBinder stStartingElement = new EnumTokenBinder(this);
	public final EnumSimpleBinding stRotationPath = new EnumSimpleBinding(this);
	public final EnumContentElementB stCenterShapeMapping = new EnumContentElementB(this);
	public final EnumContentElementA stBendPoint = new EnumContentElementA(this);
	public final EnumContentAltHandler stConnectorRouting = new EnumContentAltHandler(this);
	public final DiagramEnumElement stArrowheadStyle = new DiagramEnumElement(this);
	public final DiagramEnumerationHandler stConnectorDimension = new DiagramEnumerationHandler(this);
	public final AltEnumValueBinder stConnectorPoint = new AltEnumValueBinder(this);
	public final EnumerationContentHandler stNodeHorizontalAlignment = new EnumerationContentHandler(this);
	public final EnumerationContentHandler3 stNodeVerticalAlignment = new EnumerationContentHandler3(this);
	public final DiagramEnumTypeHandler stFallbackDimension = new DiagramEnumTypeHandler(this);
	public final EnumTextElement stTextDirection = new EnumTextElement(this);
	public final EnumValueElement stPyramidAccentPosition = new EnumValueElement(this);
	public final EnumValueBinding stPyramidAccentTextMargin = new EnumValueBinding(this);
	public final SimpleEnumContent stTextBlockDirection = new SimpleEnumContent(this);
	public final DiagramEnumValueHandler stTextAnchorHorizontal = new DiagramEnumValueHandler(this);
	public final EnumElementHandler stTextAnchorVertical = new EnumElementHandler(this);
	public final EnumSimpleContentAlt stDiagramTextAlignment = new EnumSimpleContentAlt(this);
	public final EnumContentElementD stAutoTextRotation = new EnumContentElementD(this);
	public final EnumValueHandler2 stGrowDirection = new EnumValueHandler2(this);
	public final TextElementBindingThird stFlowDirection = new TextElementBindingThird(this);
	public final TextElementBinding stContinueDirection = new TextElementBinding(this);
	public final EnumContentHandler stBreakpoint = new EnumContentHandler(this);
	public final EnumValueHandler stOffset = new EnumValueHandler(this);
	public final EnumContentBinding stHierarchyAlignment = new EnumContentBinding(this);
	public final DiagramTextElement stFunctionValue = new DiagramTextElement(this);
	public final EnumTextHandler stVariableType = new EnumTextHandler(this);
	public final StringContentHandler stFunctionArgument = new StringContentHandler(this);
	public final TextElementBindingSecond stOutputShapeType = new TextElementBindingSecond(this);
	/**
	 * Handler slots visible to the package, all starting as null. Neither getType nor
	 * getTypeViaElement returns them, so code in this package that uses one has to assign it
	 * first.
	 */
	net.solbero.core.xml.CursorState scRgbColorType = null;
	net.solbero.core.xml.CursorState sRgbColorType = null;
	net.solbero.core.xml.CursorState hslColorType = null;
	net.solbero.core.xml.CursorState systemColorType = null;
	net.solbero.core.xml.CursorState schemeColorType = null;
	net.solbero.core.xml.CursorState presetColorType = null;
	net.solbero.core.xml.CursorState officeArtExtensionListType = null;
	net.solbero.core.xml.CursorState spareHandler8 = null;
	net.solbero.core.xml.CursorState spareHandler9 = null;
	net.solbero.core.xml.CursorState backgroundFormattingType = null;
	net.solbero.core.xml.CursorState wholeE2oFormattingType = null;
	net.solbero.core.xml.CursorState shapeStyleType = null;
	net.solbero.core.xml.CursorState shape3DType = null;
	net.solbero.core.xml.CursorState flatTextType = null;
	net.solbero.core.xml.CursorState scene3DType = null;
	net.solbero.core.xml.CursorState spareHandler16 = null;
	net.solbero.core.xml.CursorState spareHandler17 = null;
	/**
	 * Code slots starting at -1, a value that neither lookupNameCode nor getKind can produce,
	 * since both return 0 or more. A stored -1 therefore cannot be mistaken for a real code.
	 */
	int lastElementCode = -1;
	int lastAttrCode = -1;
	int lastTypeCode = -1;
	int lastFlagCode = -1;
	int lastCode1 = -1;
	int lastCode2 = -1;
	int lastCode3 = -1;
	int lastCode4 = -1;
	int lastCode5 = -1;
	int lastCode6 = -1;
	int lastCode7 = -1;
	/**
	 * Further slots visible to the package and starting as null, like those above; no lookup in
	 * this class hands them out.
	 */
	net.solbero.core.xml.CursorState extensionListType = null;
	net.solbero.core.xml.CursorState shape3DHandler = null;
	net.solbero.core.xml.CursorState shapePropertiesType = null;
	net.solbero.core.xml.CursorState textBodyType = null;
	/**
	 * Resolves a schema type name to its handler by exact string comparison, testing complex types
	 * (CT_ prefix) before simple types (ST_ prefix). Each name appears once, so the order of tests
	 * affects only speed. A null name yields a new ChildSelector on each call, the same kind of
	 * starting state getSink uses, instead of a shared object. Example: "CT_Pt" returns ctPt,
	 * while "ct_pt" matches nothing and throws.
	 */
	@Override
	public net.solbero.core.xml.CursorState getType(String typeName) throws net.solbero.core.TransformException {
		// This test has to come first: every later test calls equals on typeName, which would
		// throw NullPointerException for null.
		if (typeName == null) return new ChildSelector(this);
			if (typeName.equals("CT_CTName")) return ctCtName; 
			if (typeName.equals("CT_CTDescription")) return ctCtDescription; 
			if (typeName.equals("CT_CTCategory")) return ctCtCategory; 
			if (typeName.equals("CT_CTCategories")) return ctCtCategories; 
			if (typeName.equals("CT_Colors")) return ctColors; 
			if (typeName.equals("CT_CTStyleLabel")) return ctCtStyleLabel; 
			if (typeName.equals("CT_ColorTransform")) return ctColorTransform; 
			if (typeName.equals("CT_ColorTransformHeader")) return ctColorTransformHeader; 
			if (typeName.equals("CT_ColorTransformHeaderLst")) return ctColorTransformHeaderLst; 
			if (typeName.equals("CT_Pt")) return ctPt; 
			if (typeName.equals("CT_PtList")) return ctPtList; 
			if (typeName.equals("CT_Cxn")) return ctCxn; 
			if (typeName.equals("CT_CxnList")) return ctCxnList; 
			if (typeName.equals("CT_DataModel")) return ctDataModel; 
			if (typeName.equals("CT_Constraint")) return ctConstraint; 
			if (typeName.equals("CT_Constraints")) return ctConstraints; 
			if (typeName.equals("CT_NumericRule")) return ctNumericRule; 
			if (typeName.equals("CT_Rules")) return ctRules; 
			if (typeName.equals("CT_PresentationOf")) return ctPresentationOf; 
			if (typeName.equals("CT_Adj")) return ctAdj; 
			if (typeName.equals("CT_AdjLst")) return ctAdjLst; 
			if (typeName.equals("CT_Shape")) return ctShape; 
			if (typeName.equals("CT_Parameter")) return ctParameter; 
			if (typeName.equals("CT_Algorithm")) return ctAlgorithm; 
			if (typeName.equals("CT_LayoutNode")) return ctLayoutNode; 
			if (typeName.equals("CT_ForEach")) return ctForEach; 
			if (typeName.equals("CT_When")) return ctWhen; 
			if (typeName.equals("CT_Otherwise")) return ctOtherwise; 
			if (typeName.equals("CT_Choose")) return ctChoose; 
			if (typeName.equals("CT_SampleData")) return ctSampleData; 
			if (typeName.equals("CT_Category")) return ctCategory; 
			if (typeName.equals("CT_Categories")) return ctCategories; 
			if (typeName.equals("CT_Name")) return ctName; 
			if (typeName.equals("CT_Description")) return ctDescription; 
			if (typeName.equals("CT_DiagramDefinition")) return ctDiagramDefinition; 
			if (typeName.equals("CT_DiagramDefinitionHeader")) return ctDiagramDefinitionHeader; 
			if (typeName.equals("CT_DiagramDefinitionHeaderLst")) return ctDiagramDefinitionHeaderLst; 
			if (typeName.equals("CT_RelIds")) return ctRelIds; 
			if (typeName.equals("CT_ElemPropSet")) return ctElemPropSet; 
			if (typeName.equals("CT_OrgChart")) return ctOrgChart; 
			if (typeName.equals("CT_ChildMax")) return ctChildMax; 
			if (typeName.equals("CT_ChildPref")) return ctChildPref; 
			if (typeName.equals("CT_BulletEnabled")) return ctBulletEnabled; 
			if (typeName.equals("CT_Direction")) return ctDirection; 
			if (typeName.equals("CT_HierBranchStyle")) return ctHierBranchStyle; 
			if (typeName.equals("CT_AnimOne")) return ctAnimOne; 
			if (typeName.equals("CT_AnimLvl")) return ctAnimLvl; 
			if (typeName.equals("CT_ResizeHandles")) return ctResizeHandles; 
			if (typeName.equals("CT_LayoutVariablePropertySet")) return ctLayoutVariablePropertySet; 
			if (typeName.equals("CT_SDName")) return ctSdName; 
			if (typeName.equals("CT_SDDescription")) return ctSdDescription; 
			if (typeName.equals("CT_SDCategory")) return ctSdCategory; 
			if (typeName.equals("CT_SDCategories")) return ctSdCategories; 
			if (typeName.equals("CT_TextProps")) return ctTextProps; 
			if (typeName.equals("CT_StyleLabel")) return ctStyleLabel; 
			if (typeName.equals("CT_StyleDefinition")) return ctStyleDefinition; 
			if (typeName.equals("CT_StyleDefinitionHeader")) return ctStyleDefinitionHeader; 
			if (typeName.equals("CT_StyleDefinitionHeaderLst")) return ctStyleDefinitionHeaderLst; 
			// From here on the names are simple types; each returns one of the concretely typed
			// fields above.
			if (typeName.equals("ST_ClrAppMethod")) return stClrAppMethod; 
			if (typeName.equals("ST_HueDir")) return stHueDir; 
			if (typeName.equals("ST_PtType")) return stPtType; 
			if (typeName.equals("ST_CxnType")) return stCxnType; 
			if (typeName.equals("ST_LayoutShapeType")) return stLayoutShapeType; 
			if (typeName.equals("ST_Index1")) return stIndex1; 
			if (typeName.equals("ST_ParameterVal")) return stParameterVal; 
			if (typeName.equals("ST_ModelId")) return stModelId; 
			if (typeName.equals("ST_Direction")) return stDirection; 
			if (typeName.equals("ST_HierBranchStyle")) return stHierBranchStyle; 
			if (typeName.equals("ST_AnimOneStr")) return stAnimOneStr; 
			if (typeName.equals("ST_AnimLvlStr")) return stAnimLvlStr; 
			if (typeName.equals("ST_NodeCount")) return stNodeCount; 
			if (typeName.equals("ST_ResizeHandlesStr")) return stResizeHandlesStr; 
			if (typeName.equals("ST_AlgorithmType")) return stAlgorithmType; 
			if (typeName.equals("ST_AxisType")) return stAxisType; 
			if (typeName.equals("ST_AxisTypes")) return stAxisTypes; 
			if (typeName.equals("ST_BoolOperator")) return stBoolOperator; 
			if (typeName.equals("ST_ChildOrderType")) return stChildOrderType; 
			if (typeName.equals("ST_ConstraintType")) return stConstraintType; 
			if (typeName.equals("ST_ConstraintRelationship")) return stConstraintRelationship; 
			if (typeName.equals("ST_ElementType")) return stElementType; 
			if (typeName.equals("ST_ElementTypes")) return stElementTypes; 
			if (typeName.equals("ST_ParameterId")) return stParameterId; 
			if (typeName.equals("ST_Ints")) return stInts; 
			if (typeName.equals("ST_UnsignedInts")) return stUnsignedInts; 
			if (typeName.equals("ST_Booleans")) return stBooleans; 
			if (typeName.equals("ST_FunctionType")) return stFunctionType; 
			if (typeName.equals("ST_FunctionOperator")) return stFunctionOperator; 
			if (typeName.equals("ST_DiagramHorizontalAlignment")) return stDiagramHorizontalAlignment; 
			if (typeName.equals("ST_VerticalAlignment")) return stVerticalAlignment; 
			if (typeName.equals("ST_ChildDirection")) return stChildDirection; 
			if (typeName.equals("ST_ChildAlignment")) return stChildAlignment; 
			if (typeName.equals("ST_SecondaryChildAlignment")) return stSecondaryChildAlignment; 
			if (typeName.equals("ST_LinearDirection")) return stLinearDirection; 
			if (typeName.equals("ST_SecondaryLinearDirection")) return stSecondaryLinearDirection; 
			if (typeName.equals("ST_StartingElement")) return stStartingElement; 
			if (typeName.equals("ST_RotationPath")) return stRotationPath; 
			if (typeName.equals("ST_CenterShapeMapping")) return stCenterShapeMapping; 
			if (typeName.equals("ST_BendPoint")) return stBendPoint; 
			if (typeName.equals("ST_ConnectorRouting")) return stConnectorRouting; 
			if (typeName.equals("ST_ArrowheadStyle")) return stArrowheadStyle; 
			if (typeName.equals("ST_ConnectorDimension")) return stConnectorDimension; 
			if (typeName.equals("ST_ConnectorPoint")) return stConnectorPoint; 
			if (typeName.equals("ST_NodeHorizontalAlignment")) return stNodeHorizontalAlignment; 
			if (typeName.equals("ST_NodeVerticalAlignment")) return stNodeVerticalAlignment; 
			if (typeName.equals("ST_FallbackDimension")) return stFallbackDimension; 
			if (typeName.equals("ST_TextDirection")) return stTextDirection; 
			if (typeName.equals("ST_PyramidAccentPosition")) return stPyramidAccentPosition; 
			if (typeName.equals("ST_PyramidAccentTextMargin")) return stPyramidAccentTextMargin; 
			if (typeName.equals("ST_TextBlockDirection")) return stTextBlockDirection; 
			if (typeName.equals("ST_TextAnchorHorizontal")) return stTextAnchorHorizontal; 
			if (typeName.equals("ST_TextAnchorVertical")) return stTextAnchorVertical; 
			if (typeName.equals("ST_DiagramTextAlignment")) return stDiagramTextAlignment; 
			if (typeName.equals("ST_AutoTextRotation")) return stAutoTextRotation; 
			if (typeName.equals("ST_GrowDirection")) return stGrowDirection; 
			if (typeName.equals("ST_FlowDirection")) return stFlowDirection; 
			if (typeName.equals("ST_ContinueDirection")) return stContinueDirection; 
			if (typeName.equals("ST_Breakpoint")) return stBreakpoint; 
			if (typeName.equals("ST_Offset")) return stOffset; 
			if (typeName.equals("ST_HierarchyAlignment")) return stHierarchyAlignment; 
			if (typeName.equals("ST_FunctionValue")) return stFunctionValue; 
			if (typeName.equals("ST_VariableType")) return stVariableType; 
			if (typeName.equals("ST_FunctionArgument")) return stFunctionArgument; 
			if (typeName.equals("ST_OutputShapeType")) return stOutputShapeType; 
		// Any name not matched above fails here, with the requested name in the message, so a
		// misspelt type name shows up at lookup time.
		throw new net.solbero.core.TransformException("The type "+typeName+" cannot be found");
	}
	/**
	 * Returns the namespaced code for an element name: the raw code from nameCodes plus the offset
	 * for the name's namespace. Examples: "cat" is 5, giving 2005; "srgbClr" is 12 in the main
	 * drawing namespace, giving 4012; "Choice" is 390, giving 12390. Each value matches what
	 * getKind computes for that name in the namespace whose offset it carries, so a code read from
	 * a document can be compared directly with this result. Tests run top to bottom and the first
	 * match wins.
	 */
	@Override
	public int getNameId(String name) throws net.solbero.core.TransformException {
		// A null name throws NullPointerException right here, because equals is called on it.
		if (name.equals("cat")) return 2005;
		if (name.equals("scrgbClr")) return 4011;
		if (name.equals("srgbClr")) return 4012;
		if (name.equals("hslClr")) return 4013;
		if (name.equals("sysClr")) return 4014;
		if (name.equals("schemeClr")) return 4015;
		if (name.equals("prstClr")) return 4016;
		if (name.equals("fillClrLst")) return 2019;
		if (name.equals("linClrLst")) return 2020;
		if (name.equals("effectClrLst")) return 2021;
		if (name.equals("txLinClrLst")) return 2022;
		if (name.equals("txFillClrLst")) return 2023;
		if (name.equals("txEffectClrLst")) return 2024;
		if (name.equals("extLst")) return 2025;
		if (name.equals("title")) return 2027;
		if (name.equals("desc")) return 2028;
		if (name.equals("catLst")) return 2029;
		if (name.equals("styleLbl")) return 2030;
		if (name.equals("colorsDef")) return 2033;
		if (name.equals("colorsDefHdr")) return 2035;
		if (name.equals("colorsDefHdrLst")) return 2036;
		if (name.equals("prSet")) return 2043;
		if (name.equals("spPr")) return 2044;
		if (name.equals("t")) return 2045;
		if (name.equals("pt")) return 2048;
		if (name.equals("cxn")) return 2060;
		if (name.equals("ptLst")) return 2061;
		if (name.equals("cxnLst")) return 2062;
		if (name.equals("bg")) return 2063;
		if (name.equals("whole")) return 2064;
		if (name.equals("dataModel")) return 2065;
		if (name.equals("constr")) return 2080;
		if (name.equals("rule")) return 2082;
		if (name.equals("adj")) return 2084;
		if (name.equals("adjLst")) return 2085;
		if (name.equals("param")) return 2092;
		if (name.equals("alg")) return 2094;
		if (name.equals("shape")) return 2095;
		if (name.equals("presOf")) return 2050;
		if (name.equals("constrLst")) return 2096;
		if (name.equals("ruleLst")) return 2097;
		if (name.equals("varLst")) return 2098;
		if (name.equals("forEach")) return 2099;
		if (name.equals("layoutNode")) return 2100;
		if (name.equals("choose")) return 2101;
		if (name.equals("if")) return 2107;
		if (name.equals("else")) return 2108;
		if (name.equals("sampData")) return 2110;
		if (name.equals("styleData")) return 2111;
		if (name.equals("clrData")) return 2112;
		if (name.equals("layoutDef")) return 2114;
		if (name.equals("layoutDefHdr")) return 2115;
		if (name.equals("layoutDefHdrLst")) return 2116;
		if (name.equals("relIds")) return 2121;
		if (name.equals("presLayoutVars")) return 2122;
		if (name.equals("style")) return 2123;
		if (name.equals("orgChart")) return 2165;
		if (name.equals("chMax")) return 2166;
		if (name.equals("chPref")) return 2167;
		if (name.equals("bulletEnabled")) return 2168;
		if (name.equals("dir")) return 2169;
		if (name.equals("hierBranch")) return 2170;
		if (name.equals("animOne")) return 2171;
		if (name.equals("animLvl")) return 2172;
		if (name.equals("resizeHandles")) return 2173;
		if (name.equals("sp3d")) return 4174;
		if (name.equals("flatTx")) return 4175;
		if (name.equals("scene3d")) return 2176;
		if (name.equals("sp3d")) return 2174;
		if (name.equals("txPr")) return 2177;
		if (name.equals("styleDef")) return 2178;
		if (name.equals("styleDefHdr")) return 2179;
		if (name.equals("styleDefHdrLst")) return 2180;
		if (name.equals("AlternateContent")) return 12389;
		if (name.equals("Choice")) return 12390;
		if (name.equals("Fallback")) return 12391;
		// Only the names tested above are accepted. A name that does have a raw code, such as
		// "lang", still ends up here and throws.
		throw new net.solbero.core.TransformException("The element "+name+" cannot be found");
	}
	/**
	 * Combines the raw name code with a namespace offset. The unknown namespace adds nothing,
	 * diagram adds 2000, main drawing adds 4000, relationship references add 8000, and markup
	 * compatibility adds 12000. Any other namespace gives 0 whatever the name is. Example: "pt" in
	 * the diagram namespace gives 48 + 2000 = 2048.
	 */
	@Override
	public int getKind(net.solbero.core.xml.XmlNamespace ns,StringBuffer source, int offset, int length) throws net.solbero.core.TransformException {
		// The lookup runs before any namespace test, so a slice outside the buffer throws even
		// when the namespace would have produced 0.
		int name=lookupNameCode(source, offset,length);
		// Namespaces are compared by reference, so ns has to be one of these shared constants and
		// not an equal copy.
		if (ns == net.solbero.core.xml.XmlNamespace.unknownNamespace) return name;
		// An unrecognised name still gets the offset: in this namespace it comes back as 2000, not
		// 0. Telling it apart from a known name means checking whether the result minus the offset
		// is 0.
		if (ns == net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram) return name+2000;
		if (ns == net.solbero.core.xml.XmlNamespace.openxml_drawing_main) return name+4000;
		if (ns == net.solbero.core.xml.XmlNamespace.openxml_office_relref) return name+8000;
		if (ns == net.solbero.core.xml.XmlNamespace.openxml_markup_compatibility) return name+12000;
		// A namespace not listed above yields 0, the same value an unknown name gives in the
		// unknown namespace, so these two cases cannot be told apart from the result.
		return 0;
	}
	/**
	 * Each call builds a new XmlCursor over the current reader. It starts at position 0 with a new
	 * ChildSelector as its initial state, so separate cursors do not share position. setSource
	 * must come first; otherwise the cursor receives a null reader.
	 */
	@Override
	public net.solbero.core.DataSink getSink() throws java.io.IOException {
		// The cursor gets this transform as well as the reader, so it can reach the handler and
		// name lookups defined here.
		return new net.solbero.core.xml.XmlCursor(this,this.source,0L,new ChildSelector(this),0); 
	}
	/**
	 * Sends the whole document to the given SAX handler. It wraps the sink in an output handler,
	 * takes a new cursor from getSink, registers the output handler on that cursor, and then asks
	 * the cursor to walk its subtree. The handler is registered before the walk so that events
	 * raised during the walk have somewhere to go.
	 */
	@Override
	public void toSax(org.xml.sax.ContentHandler sink) throws java.io.IOException, org.xml.sax.SAXException {
		net.solbero.core.xml.SAXOutputHandler oh=new net.solbero.core.xml.SAXOutputHandler(this);
		oh.setSink(sink);
		// The cast holds because getSink always builds an XmlCursor; if getSink changed its return
		// type, this would fail with ClassCastException.
		net.solbero.core.xml.XmlCursor report=(net.solbero.core.xml.XmlCursor)getSink();
		report.setEventHandler(oh);
		report.touchSubtree(true);
	}
	/**
	 * Returns whatever parent is stored now, which may differ from the one given to the
	 * constructor, since the field is public.
	 */
	@Override
	public net.solbero.core.ParentedTransform getParentTransform() {
		return this.parentTransform;
	}
	/**
	 * Chooses the handler for a document's top element using only its local name. Eleven names map
	 * to the definition, header and header-list handlers that getType also returns; for example,
	 * "dataModel" gives the same object as getType("CT_DataModel"). A null localName throws
	 * NullPointerException at the first equals.
	 */
	@Override
	public net.solbero.core.xml.CursorState getTypeViaElement(net.solbero.core.xml.TransformLookup lookup, String localName) throws net.solbero.core.TransformException {
		if (localName.equals("colorsDef")) return ctColorTransform;
		if (localName.equals("colorsDefHdr")) return ctColorTransformHeader;
		if (localName.equals("colorsDefHdrLst")) return ctColorTransformHeaderLst;
		if (localName.equals("dataModel")) return ctDataModel;
		if (localName.equals("layoutDef")) return ctDiagramDefinition;
		if (localName.equals("layoutDefHdr")) return ctDiagramDefinitionHeader;
		if (localName.equals("layoutDefHdrLst")) return ctDiagramDefinitionHeaderLst;
		if (localName.equals("relIds")) return ctRelIds;
		if (localName.equals("styleDef")) return ctStyleDefinition;
		if (localName.equals("styleDefHdr")) return ctStyleDefinitionHeader;
		if (localName.equals("styleDefHdrLst")) return ctStyleDefinitionHeaderLst;
		// Any other name, known or not, gets a newly built ElementContentType for the diagram
		// namespace instead of an exception. Unlike the handlers above, that object is not shared
		// between calls.
		return new net.solbero.core.xml.ElementContentType(net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram);
	}
/**
 * Reports the diagram namespace: the one getKind offsets by 2000, and the one for which
 * getTypeViaElement builds its fallback handler.
 */
@Override
public net.solbero.core.xml.XmlNamespace getNamespace() {
	return net.solbero.core.xml.XmlNamespace.openxml_drawing_diagram;
}
}
