/*
 * Rewrites #xx hex escapes in a PDF name token and re-lexes the decoded text to set the token's
 * kind. A small state machine starts copying text at the first '#' and decodes two hex digits per
 * escape. It gives up and leaves the token unchanged when an escape yields a control, non-ASCII or
 * delimiter character.
 */
package net.solbero.transform.pdf.custom;

import net.solbero.StringCharSource;
import net.solbero.Token;
import net.solbero.transform.pdf.PdfTransform;

public class PdfNameDecoder
{

  private enum EscapeState
  {
    Normal,
    InNum1,
    InNum2,
    Replaced
  } // end enum EscapeState

  private static int hexDigitValue(char c)
  {
    if (c>='0' && c<='9')
      return c-'0';
    if (c>='A' && c<='F')
      return c-'A'+10;
    if (c>='a' && c<='f')
      return c-'a'+10;
    // Any non-hex character counts as 0 instead of being rejected.
    return 0;
  } // end hexDigitValue

  public static void decodeNameEscapes(Token t, PdfTransform transform)
  {
    String til=t.toString();

    StringBuilder replacement=null;
    int val=0;
    EscapeState state=EscapeState.Normal;

    for (int i=0; i<til.length(); i++)
    {
      char c=til.charAt(i);
      switch (state)
      {
        // Example: A#42C decodes 0x42 to B and becomes ABC, while #20 gives 32 and abandons the
        // rewrite.
        case InNum2:
          val=(val<<4)|hexDigitValue(c);

          // non-printable escapes leave the token unchanged
          if (val<=32 || val>=127)
            return;

          // escaped delimiters leave the token unchanged
          switch ((char) val)
          {
            case ']':
            case '[':
            case '(':
            case ')':
            case '<':
            case '>':
            case '{':
            case '}':
            case '/':
            case '%':
              return;

            default:
              {
                replacement.append((char) val);
                state=EscapeState.Replaced;
              }
          } // end switch
          break;

        case Replaced:
          if (c=='#')
            state=EscapeState.InNum1;
          else
            replacement.append(c);
          break;

        case InNum1:
          val=hexDigitValue(c);
          state=EscapeState.InNum2;
          break;

        case Normal:
          if (c=='#')
          {
            replacement=new StringBuilder();
            replacement.append(til,0,i);
            state=EscapeState.InNum1;
          }
          break;
      } // end switch
    } // end for


    if (replacement!=null)
    {
      StringCharSource oldStream=new StringCharSource(replacement.toString());
      int savedAdvance=transform.getDepth();
      // The scanner reads one token from the decoded text and only then goes back to the token
      // manager at the saved depth; just the kind is copied back, not the token's text.
      transform.scanner.scan(oldStream,0);

      Token token=transform.scanner.nextToken();
      transform.scanner.scan(transform.tokenManager,savedAdvance);
      t.kind=token.kind;
    } // end if
  } // end decodeNameEscapes

} // end class PdfNameDecoder
