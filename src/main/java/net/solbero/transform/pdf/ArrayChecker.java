package net.solbero.transform.pdf;

import java.io.IOException;

import net.solbero.core.RandomAccessReader;
import net.solbero.core.TransformException;

/**
 * Element for one operation of a content stream: its operands, each parsed through the operand
 * element in slot 5 of the parent frame, then its operator, handed to the element of that
 * operator. matches() tells whether another operation follows.
 */
public final class ArrayChecker implements Cloneable, ParseElement
{
	final PdfTransform transform;
	public PdfCursor context;
	public RandomAccessReader objectRef;
	public long offset;
	public int generation;

	public ArrayChecker(PdfTransform transform)
	{
		this.transform = transform;
	}

	public ArrayChecker()
	{
		transform = null;
	}

	@Override
	public ParseElement withChildren(ParseElement[] children)
	{
		return this;
	}

	@Override
	public final void begin(PdfCursor context) throws IOException
	{
		try
		{
			this.objectRef = context.frames[context.depth].reader;
			this.offset = context.transform.tokenEnd(this.objectRef);
			this.generation = context.transform.getDepth();
		}
		catch (IOException e)
		{
			throw new TransformException(context.toString(), e);
		}
	}

	@Override
	public final Object clone()
	{
		try
		{
			final ArrayChecker clone = (ArrayChecker) super.clone();
			clone.context = null;
			return clone;
		}
		catch (CloneNotSupportedException e) { throw new Error("Can't happen???"); }
	}

	@Override
	public void end(PdfCursor context) throws IOException
	{
	}

	@Override
	public final void attach(PdfCursor context) throws IOException
	{
		this.context = context;
		context.handler.startArrayChecker(context.frames[context.depth].generation, this);
	}

	@Override
	public final void skip(PdfCursor context) throws IOException
	{
		this.context = context;
		context.handler.endArrayChecker(context.frames[context.depth].generation);
	}

	@Override
	public final int parse(PdfCursor ctx) throws IOException
	{
		int result = -1;
		ParserState state = ctx.frames[ctx.depth];
		state.matched = false;

		while (result < 0)
		{
			switch (state.state)
			{
				case 0: result = 0; continue;
				case 1:
					for (int i = 0; i < ctx.frames[ctx.depth].savedValues.length; i++)
						ctx.frames[ctx.depth].savedValues[i] = ctx.frames[ctx.depth - 1].values[i];
					ctx.frames[ctx.depth].values = ctx.frames[ctx.depth].savedValues;
					break;
				case 2: break;
				// An operand; the operation goes on until its operator is read.
				case 3: state.state = 2; result = ctx.setElementState(798, ctx.frames[ctx.depth - 1].values[5]); continue;
				case 200: state.state = 0; result = ctx.setElementState(23, ctx.transform.closeFillStrokeTransform); continue;
				case 201: state.state = 0; result = ctx.setElementState(86, ctx.transform.arrayStartOperand); continue;
				case 202: state.state = 0; result = ctx.setElementState(740, ctx.transform.closeFillStrokeOperator); continue;
				case 203: state.state = 0; result = ctx.setElementState(741, ctx.transform.strokeFillStarOperator); continue;
				case 204: state.state = 0; result = ctx.setElementState(742, ctx.transform.markedContentBeginOperator); continue;
				case 205: state.state = 0; result = ctx.setElementState(798, ctx.transform.inlineImageParser2); continue;
				case 206: state.state = 0; result = ctx.setElementState(743, ctx.transform.beginMarkedContentParser); continue;
				case 207: state.state = 0; result = ctx.setElementState(744, ctx.transform.beginTextOperator); continue;
				case 208: state.state = 0; result = ctx.setElementState(745, ctx.transform.compatSectionParser); continue;
				case 209: state.state = 0; result = ctx.setElementState(746, ctx.transform.curveOperatorParser); continue;
				case 210: state.state = 0; result = ctx.setElementState(747, ctx.transform.concatMatrixParser); continue;
				case 211: state.state = 0; result = ctx.setElementState(113, ctx.transform.csOperator); continue;
				case 212: state.state = 0; result = ctx.setElementState(748, ctx.transform.setColorSpaceOperator); continue;
				case 213: state.state = 0; result = ctx.setElementState(26, ctx.transform.operatorDParser); continue;
				case 214: state.state = 0; result = ctx.setElementState(749, ctx.transform.pdfStreamRangeHandler); continue;
				case 215: state.state = 0; result = ctx.setElementState(750, ctx.transform.opD1Handler); continue;
				case 216: state.state = 0; result = ctx.setElementState(751, ctx.transform.doOperatorParser); continue;
				case 217: state.state = 0; result = ctx.setElementState(752, ctx.transform.pdfRangeHandler); continue;
				case 218: state.state = 0; result = ctx.setElementState(754, ctx.transform.markedContentEndOperator); continue;
				case 219: state.state = 0; result = ctx.setElementState(755, ctx.transform.endTextOperandState); continue;
				case 220: state.state = 0; result = ctx.setElementState(756, ctx.transform.pdfExpressionElement); continue;
				case 221: state.state = 0; result = ctx.setElementState(757, ctx.transform.operatorHandler); continue;
				case 222: state.state = 0; result = ctx.setElementState(116, ctx.transform.fillOperator); continue;
				case 223: state.state = 0; result = ctx.setElementState(758, ctx.transform.fillStarOperator); continue;
				case 224: state.state = 0; result = ctx.setElementState(231, ctx.transform.grayOpState); continue;
				case 225: state.state = 0; result = ctx.setElementState(759, ctx.transform.setGrayOperator); continue;
				case 226: state.state = 0; result = ctx.setElementState(760, ctx.transform.graphicsStateHandler); continue;
				case 227: state.state = 0; result = ctx.setElementState(761, ctx.transform.closePathOperatorState); continue;
				case 228: state.state = 0; result = ctx.setElementState(28, ctx.transform.opIHandler); continue;
				case 229: state.state = 0; result = ctx.setElementState(762, ctx.transform.operatorHandler2); continue;
				case 230: state.state = 0; result = ctx.setElementState(763, ctx.transform.lineCapOperatorHandler); continue;
				case 231: state.state = 0; result = ctx.setElementState(115, ctx.transform.keyOperator); continue;
				case 232: state.state = 0; result = ctx.setElementState(764, ctx.transform.kOperatorTransform); continue;
				case 233: state.state = 0; result = ctx.setElementState(765, ctx.transform.pdfLineToOperator); continue;
				case 234: state.state = 0; result = ctx.setElementState(766, ctx.transform.moveToOperator); continue;
				case 235: state.state = 0; result = ctx.setElementState(133, ctx.transform.opMState); continue;
				case 236: state.state = 0; result = ctx.setElementState(767, ctx.transform.pdfMarkedPointOperator); continue;
				case 237: state.state = 0; result = ctx.setElementState(22, ctx.transform.pdfXrefEntryState); continue;
				case 238: state.state = 0; result = ctx.setElementState(768, ctx.transform.saveGraphicsStateOp); continue;
				case 239: state.state = 0; result = ctx.setElementState(152, ctx.transform.restoreStateOperator); continue;
				case 240: state.state = 0; result = ctx.setElementState(769, ctx.transform.rectOperator); continue;
				case 241: state.state = 0; result = ctx.setElementState(770, ctx.transform.rgOperatorParser); continue;
				case 242: state.state = 0; result = ctx.setElementState(771, ctx.transform.pdfOpRgNode); continue;
				case 243: state.state = 0; result = ctx.setElementState(772, ctx.transform.renderIntentTransform); continue;
				case 244: state.state = 0; result = ctx.setElementState(773, ctx.transform.pdfClosePathOperator); continue;
				case 245: state.state = 0; result = ctx.setElementState(111, ctx.transform.pdfOpSNode); continue;
				case 246: state.state = 0; result = ctx.setElementState(774, ctx.transform.setColorParser); continue;
				case 247: state.state = 0; result = ctx.setElementState(775, ctx.transform.pdfSetColorOperator); continue;
				case 248: state.state = 0; result = ctx.setElementState(776, ctx.transform.colorHandler); continue;
				case 249: state.state = 0; result = ctx.setElementState(777, ctx.transform.colorSceneOperator); continue;
				case 250: state.state = 0; result = ctx.setElementState(778, ctx.transform.shadingOperatorTransform); continue;
				case 251: state.state = 0; result = ctx.setElementState(779, ctx.transform.tStarOperatorTransform); continue;
				case 252: state.state = 0; result = ctx.setElementState(780, ctx.transform.pdfCharSpacingParser); continue;
				case 253: state.state = 0; result = ctx.setElementState(781, ctx.transform.tdOperatorParser); continue;
				case 254: state.state = 0; result = ctx.setElementState(782, ctx.transform.tdOperator); continue;
				case 255: state.state = 0; result = ctx.setElementState(783, ctx.transform.fontOperator); continue;
				case 256: state.state = 0; result = ctx.setElementState(784, ctx.transform.textShowOperatorHandler); continue;
				case 257: state.state = 0; result = ctx.setElementState(785, ctx.transform.textArrayTransform); continue;
				case 258: state.state = 0; result = ctx.setElementState(786, ctx.transform.textLeadingOperator); continue;
				case 259: state.state = 0; result = ctx.setElementState(787, ctx.transform.textMatrixHandler); continue;
				case 260: state.state = 0; result = ctx.setElementState(788, ctx.transform.textRenderModeTransform); continue;
				case 261: state.state = 0; result = ctx.setElementState(789, ctx.transform.textSetOperator); continue;
				case 262: state.state = 0; result = ctx.setElementState(790, ctx.transform.wordSpacingTransform); continue;
				case 263: state.state = 0; result = ctx.setElementState(791, ctx.transform.textScaleOperatorHandler); continue;
				case 264: state.state = 0; result = ctx.setElementState(792, ctx.transform.operatorHandler3); continue;
				case 265: state.state = 0; result = ctx.setElementState(793, ctx.transform.opWState); continue;
				case 266: state.state = 0; result = ctx.setElementState(110, ctx.transform.lineWidthOperator); continue;
				case 267: state.state = 0; result = ctx.setElementState(794, ctx.transform.wStarOperator); continue;
				case 268: state.state = 0; result = ctx.setElementState(795, ctx.transform.operatorYTransform); continue;
				case 269: state.state = 0; result = ctx.setElementState(796, ctx.transform.squoteState); continue;
				case 270: state.state = 0; result = ctx.setElementState(797, ctx.transform.doubleQuoteHandler); continue;
				default: ctx.frames[ctx.depth].state = 0; continue;
			}
			state.state = nextState(ctx);
		}
		return result;
	}

	/**
	 * Picks the operator's state from its token kind, the operand state for a value, or 0.
	 */
	private int nextState(PdfCursor ctx) throws IOException
	{
		switch (ctx.transform.tokenAt(1).kind)
		{
			case 544: // b
				return 200;
			case 545: // B
				return 201;
			case 546: // b*
				return 202;
			case 547: // B*
				return 203;
			case 548: // BDC
				return 204;
			case 549: // BI
				return 205;
			case 550: // BMC
				return 206;
			case 551: // BT
				return 207;
			case 552: // BX
				return 208;
			case 553: // c
				return 209;
			case 554: // cm
				return 210;
			case 555: // CS
				return 211;
			case 556: // cs
				return 212;
			case 557: // d
				return 213;
			case 558: // d0
				return 214;
			case 559: // d1
				return 215;
			case 560: // Do
				return 216;
			case 561: // DP
				return 217;
			case 563: // EMC
				return 218;
			case 564: // ET
				return 219;
			case 565: // EX
				return 220;
			case 566: // f
				return 221;
			case 567: // F
				return 222;
			case 568: // f*
				return 223;
			case 569: // G
				return 224;
			case 570: // g
				return 225;
			case 571: // gs
				return 226;
			case 572: // h
				return 227;
			case 573: // i
				return 228;
			case 575: // j
				return 229;
			case 576: // J
				return 230;
			case 577: // K
				return 231;
			case 578: // k
				return 232;
			case 579: // l
				return 233;
			case 580: // m
				return 234;
			case 581: // M
				return 235;
			case 582: // MP
				return 236;
			case 583: // n
				return 237;
			case 584: // q
				return 238;
			case 585: // Q
				return 239;
			case 586: // re
				return 240;
			case 587: // RG
				return 241;
			case 588: // rg
				return 242;
			case 589: // ri
				return 243;
			case 590: // s
				return 244;
			case 591: // S
				return 245;
			case 592: // SC
				return 246;
			case 593: // sc
				return 247;
			case 594: // SCN
				return 248;
			case 595: // scn
				return 249;
			case 596: // sh
				return 250;
			case 597: // T*
				return 251;
			case 598: // Tc
				return 252;
			case 599: // Td
				return 253;
			case 600: // TD
				return 254;
			case 601: // Tf
				return 255;
			case 602: // Tj
				return 256;
			case 603: // TJ
				return 257;
			case 604: // TL
				return 258;
			case 605: // Tm
				return 259;
			case 606: // Tr
				return 260;
			case 607: // Ts
				return 261;
			case 608: // Tw
				return 262;
			case 609: // Tz
				return 263;
			case 610: // v
				return 264;
			case 611: // w
				return 265;
			case 612: // W
				return 266;
			case 613: // W*
				return 267;
			case 614: // y
				return 268;
			case 615: // '
				return 269;
			case 616: // "
				return 270;
			default:
				return isOperand(ctx.transform, ctx.frames[ctx.depth].reader) ? 3 : 0;
		}
	}

	/**
	 * True when the next token starts an operand: null, an array, a dictionary, a string, a
	 * number or a name.
	 */
	static boolean isOperand(PdfTransform transform, RandomAccessReader reader) throws IOException
	{
		switch (transform.tokenAt(1).kind)
		{
			case 5:
			case 6:
			case 8:
			case 15:
			case 806:
			case 807:
			case 808:
				return true;
			default:
				return NameState.startsName(transform, reader);
		}
	}

	/**
	 * True when another operation follows: the next token is an operand or an operator (token
	 * kinds 544 to 616). The reader argument is only used for the name check.
	 */
	public static boolean matches(PdfTransform transform, RandomAccessReader reader) throws IOException
	{
		int kind = transform.tokenAt(1).kind;
		return (kind >= 544 && kind <= 616) || isOperand(transform, reader);
	}
}
