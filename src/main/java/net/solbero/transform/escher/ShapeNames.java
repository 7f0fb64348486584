/*
 * Turns a numeric shape code into a fixed name string through one shared instance that holds no
 * state. map switches on the value cast to int. It returns the matching name for codes 0 to 203
 * and for 4095, and any other code comes back as "#" followed by its decimal digits.
 */
package net.solbero.transform.escher;

import net.solbero.core.StringMapper;

/**
 * The whole mapping is a single switch, and the class has no field other than INSTANCE.
 */
public class ShapeNames implements StringMapper
{
	/**
	 * This is the only instance, because the constructor is private, so callers must use this
	 * field.
	 */
	public static final StringMapper INSTANCE = new ShapeNames();

	/**
	 * The constructor is private so no other instance can be created outside this class.
	 */
	private ShapeNames()
	{
	}

	/**
	 * The parameter is a long, but only its low 32 bits choose a case because of the int cast
	 * below.
	 */
	@Override
	public final String map(long value)
	{
		// The cast keeps only the low 32 bits, so 4294967297 (2^32 + 1) becomes 1 and maps to
		// "sptRectangle", while -1 stays -1 and falls to the default.
		switch ((int) value)
		{
		// Codes 0 through 203 form one unbroken run with one name each, so a code in that range
		// never reaches the default.
		case 0 : return "sptMin";
		case 1 : return "sptRectangle";
		case 2 : return "sptRoundRectangle";
		case 3 : return "sptEllipse";
		case 4 : return "sptDiamond";
		case 5 : return "sptIsocelesTriangle";
		case 6 : return "sptRightTriangle";
		case 7 : return "sptParallelogram";
		case 8 : return "sptTrapezoid";
		case 9 : return "sptHexagon";
		case 10 : return "sptOctagon";
		case 11 : return "sptPlus";
		case 12 : return "sptStar";
		case 13 : return "sptArrow";
		case 14 : return "sptThickArrow";
		case 15 : return "sptHomePlate";
		case 16 : return "sptCube";
		case 17 : return "sptBalloon";
		case 18 : return "sptSeal";
		case 19 : return "sptArc";
		case 20 : return "sptLine";
		case 21 : return "sptPlaque";
		case 22 : return "sptCan";
		case 23 : return "sptDonut";
		case 24 : return "sptTextSimple";
		case 25 : return "sptTextOctagon";
		case 26 : return "sptTextHexagon";
		case 27 : return "sptTextCurve";
		case 28 : return "sptTextWave";
		case 29 : return "sptTextRing";
		case 30 : return "sptTextOnCurve";
		case 31 : return "sptTextOnRing";
		case 32 : return "sptStraightConnector1";
		case 33 : return "sptBentConnector2";
		case 34 : return "sptBentConnector3";
		case 35 : return "sptBentConnector4";
		case 36 : return "sptBentConnector5";
		case 37 : return "sptCurvedConnector2";
		case 38 : return "sptCurvedConnector3";
		case 39 : return "sptCurvedConnector4";
		case 40 : return "sptCurvedConnector5";
		case 41 : return "sptCallout1";
		case 42 : return "sptCallout2";
		case 43 : return "sptCallout3";
		case 44 : return "sptAccentCallout1";
		case 45 : return "sptAccentCallout2";
		case 46 : return "sptAccentCallout3";
		case 47 : return "sptBorderCallout1";
		case 48 : return "sptBorderCallout2";
		case 49 : return "sptBorderCallout3";
		case 50 : return "sptAccentBorderCallout1";
		case 51 : return "sptAccentBorderCallout2";
		case 52 : return "sptAccentBorderCallout3";
		case 53 : return "sptRibbon";
		case 54 : return "sptRibbon2";
		case 55 : return "sptChevron";
		case 56 : return "sptPentagon";
		case 57 : return "sptNoSmoking";
		case 58 : return "sptSeal8";
		case 59 : return "sptSeal16";
		case 60 : return "sptSeal32";
		case 61 : return "sptWedgeRectCallout";
		case 62 : return "sptWedgeRRectCallout";
		case 63 : return "sptWedgeEllipseCallout";
		case 64 : return "sptWave";
		case 65 : return "sptFoldedCorner";
		case 66 : return "sptLeftArrow";
		case 67 : return "sptDownArrow";
		case 68 : return "sptUpArrow";
		case 69 : return "sptLeftRightArrow";
		case 70 : return "sptUpDownArrow";
		case 71 : return "sptIrregularSeal1";
		case 72 : return "sptIrregularSeal2";
		case 73 : return "sptLightningBolt";
		case 74 : return "sptHeart";
		case 75 : return "sptPictureFrame";
		case 76 : return "sptQuadArrow";
		case 77 : return "sptLeftArrowCallout";
		case 78 : return "sptRightArrowCallout";
		case 79 : return "sptUpArrowCallout";
		case 80 : return "sptDownArrowCallout";
		case 81 : return "sptLeftRightArrowCallout";
		case 82 : return "sptUpDownArrowCallout";
		case 83 : return "sptQuadArrowCallout";
		case 84 : return "sptBevel";
		case 85 : return "sptLeftBracket";
		case 86 : return "sptRightBracket";
		case 87 : return "sptLeftBrace";
		case 88 : return "sptRightBrace";
		case 89 : return "sptLeftUpArrow";
		case 90 : return "sptBentUpArrow";
		case 91 : return "sptBentArrow";
		case 92 : return "sptSeal24";
		case 93 : return "sptStripedRightArrow";
		case 94 : return "sptNotchedRightArrow";
		case 95 : return "sptBlockArc";
		case 96 : return "sptSmileyFace";
		case 97 : return "sptVerticalScroll";
		case 98 : return "sptHorizontalScroll";
		case 99 : return "sptCircularArrow";
		case 100 : return "sptNotchedCircularArrow";
		case 101 : return "sptUturnArrow";
		case 102 : return "sptCurvedRightArrow";
		case 103 : return "sptCurvedLeftArrow";
		case 104 : return "sptCurvedUpArrow";
		case 105 : return "sptCurvedDownArrow";
		case 106 : return "sptCloudCallout";
		case 107 : return "sptEllipseRibbon";
		case 108 : return "sptEllipseRibbon2";
		case 109 : return "sptFlowChartProcess";
		case 110 : return "sptFlowChartDecision";
		case 111 : return "sptFlowChartInputOutput";
		case 112 : return "sptFlowChartPredefinedProcess";
		case 113 : return "sptFlowChartInternalStorage";
		case 114 : return "sptFlowChartDocument";
		case 115 : return "sptFlowChartMultidocument";
		case 116 : return "sptFlowChartTerminator";
		case 117 : return "sptFlowChartPreparation";
		case 118 : return "sptFlowChartManualInput";
		case 119 : return "sptFlowChartManualOperation";
		case 120 : return "sptFlowChartConnector";
		case 121 : return "sptFlowChartPunchedCard";
		case 122 : return "sptFlowChartPunchedTape";
		case 123 : return "sptFlowChartSummingJunction";
		case 124 : return "sptFlowChartOr";
		case 125 : return "sptFlowChartCollate";
		case 126 : return "sptFlowChartSort";
		case 127 : return "sptFlowChartExtract";
		case 128 : return "sptFlowChartMerge";
		case 129 : return "sptFlowChartOfflineStorage";
		case 130 : return "sptFlowChartOnlineStorage";
		case 131 : return "sptFlowChartMagneticTape";
		case 132 : return "sptFlowChartMagneticDisk";
		case 133 : return "sptFlowChartMagneticDrum";
		case 134 : return "sptFlowChartDisplay";
		case 135 : return "sptFlowChartDelay";
		case 136 : return "sptTextPlainText";
		case 137 : return "sptTextStop";
		case 138 : return "sptTextTriangle";
		case 139 : return "sptTextTriangleInverted";
		case 140 : return "sptTextChevron";
		case 141 : return "sptTextChevronInverted";
		case 142 : return "sptTextRingInside";
		case 143 : return "sptTextRingOutside";
		case 144 : return "sptTextArchUpCurve";
		case 145 : return "sptTextArchDownCurve";
		case 146 : return "sptTextCircleCurve";
		case 147 : return "sptTextButtonCurve";
		case 148 : return "sptTextArchUpPour";
		case 149 : return "sptTextArchDownPour";
		case 150 : return "sptTextCirclePour";
		case 151 : return "sptTextButtonPour";
		case 152 : return "sptTextCurveUp";
		case 153 : return "sptTextCurveDown";
		case 154 : return "sptTextCascadeUp";
		case 155 : return "sptTextCascadeDown";
		case 156 : return "sptTextWave1";
		case 157 : return "sptTextWave2";
		case 158 : return "sptTextWave3";
		case 159 : return "sptTextWave4";
		case 160 : return "sptTextInflate";
		case 161 : return "sptTextDeflate";
		case 162 : return "sptTextInflateBottom";
		case 163 : return "sptTextDeflateBottom";
		case 164 : return "sptTextInflateTop";
		case 165 : return "sptTextDeflateTop";
		case 166 : return "sptTextDeflateInflate";
		case 167 : return "sptTextDeflateInflateDeflate";
		case 168 : return "sptTextFadeRight";
		case 169 : return "sptTextFadeLeft";
		case 170 : return "sptTextFadeUp";
		case 171 : return "sptTextFadeDown";
		case 172 : return "sptTextSlantUp";
		case 173 : return "sptTextSlantDown";
		case 174 : return "sptTextCanUp";
		case 175 : return "sptTextCanDown";
		case 176 : return "sptFlowChartAlternateProcess";
		case 177 : return "sptFlowChartOffpageConnector";
		case 178 : return "sptCallout90";
		case 179 : return "sptAccentCallout90";
		case 180 : return "sptBorderCallout90";
		case 181 : return "sptAccentBorderCallout90";
		case 182 : return "sptLeftRightUpArrow";
		case 183 : return "sptSun";
		case 184 : return "sptMoon";
		case 185 : return "sptBracketPair";
		case 186 : return "sptBracePair";
		case 187 : return "sptSeal4";
		case 188 : return "sptDoubleWave";
		case 189 : return "sptActionButtonBlank";
		case 190 : return "sptActionButtonHome";
		case 191 : return "sptActionButtonHelp";
		case 192 : return "sptActionButtonInformation";
		case 193 : return "sptActionButtonForwardNext";
		case 194 : return "sptActionButtonBackPrevious";
		case 195 : return "sptActionButtonEnd";
		case 196 : return "sptActionButtonBeginning";
		case 197 : return "sptActionButtonReturn";
		case 198 : return "sptActionButtonDocument";
		case 199 : return "sptActionButtonSound";
		case 200 : return "sptActionButtonMovie";
		case 201 : return "sptHostControl";
		case 202 : return "sptTextBox";
		// 203 is the last code of the run; codes 204 through 4094 have no case and go to the
		// default.
		case 203 : return "sptMax";
		// 4095 is the only code outside the run that has a name of its own.
		case 4095 : return "sptNil";
		// The default builds its text from the uncast long, so 300 gives "#300" and -1 gives
		// "#-1". A value that wraps to a named code never gets here, and the method never returns
		// null.
		default : return "#" + String.valueOf(value);
		}
	}
}
