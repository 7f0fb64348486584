/*
 * Groups a resource's untyped maps, its named font descriptors and a base font name.
 */
package net.solbero.transform.pdf.custom;

import java.util.TreeMap;

public class ResourceDictionary extends RankedItem {

	TreeMap cidMaps, glyphMaps, cmaps, unicodeMaps;
	
	TreeMap<String,FontData> fontDescriptors;
	
	String baseFont;

}
