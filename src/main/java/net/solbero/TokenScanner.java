package net.solbero;

import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;

/**
 * Lexer for PDF files and content streams. It reads characters from a {@link CharStream} and
 * hands out tokens whose kind is the index of their image in {@link PdfTokens#tokenNames}:
 * keywords, operators and known names get their own kind, other names are NAME or ENCODED_NAME
 * (when they hold a #xx escape), and numbers, hex strings, booleans, the header comment and other
 * bare words get the PAT_ kinds. Whitespace and ordinary comments are skipped.
 * <p>
 * The depth is the lexical state: DEFAULT outside strings and stream data; IN_STRING after the
 * "(" that opens a literal string, where the string's characters, escapes and parentheses come as
 * their own kinds and a ")" goes back to DEFAULT (the parser counts nested parentheses and switches
 * back with {@link #skip(int)}); IN_STREAM, set by the parser after a stream keyword, where
 * everything up to "endstream" is skipped. The state is saved with every parse position and handed
 * back through {@link #scan(CharStream, int)}.
 */
public class TokenScanner implements PdfTokens
{
    /** End of input. */
    static final int EOF = 0;
    /**
     * Each kind is an index into tokenNames and must stay in step with it.
     */
    static final int PDFEOF = 3;
    static final int START_ARRAY = 6;
    static final int END_ARRAY = 7;
    static final int START_DICTIONARY = 8;
    static final int END_DICTIONARY = 9;
    static final int START_STREAM = 10;
    static final int START_LS = 15;
    static final int NAME = 792;
    static final int ENCODED_NAME = 793;
    static final int END_LS = 797;
    static final int ESCAPED_CHAR = 798;
    static final int NESTED_LS = 799;
    static final int LITERAL_CHARS = 800;
    static final int SKIPPED_EOL = 801;
    static final int HEADER = 805;
    static final int INTEGER = 806;
    static final int REAL = 807;
    static final int HEX_STRING = 808;
    static final int BOOLEAN = 809;
    static final int KEYWORD = 810;
    static final int SPECIAL_END_STREAM = 803;

    /** Lexical states. */
    static final int DEFAULT = 0;
    static final int IN_STRING = 2;
    static final int IN_STREAM = 3;

    /**
     * Kind of each quoted image of tokenNames outside strings. Where an image stands twice, the
     * first kind is the one used outside strings.
     */
    static final HashMap<String, Integer> kinds = new HashMap<String, Integer>();
    static
    {
        // Runs from the top down, so for a duplicate image the lowest index is stored last and
        // wins. Index 0, EOF, is skipped.
        for (int i = tokenNames.length - 1; i > 0; i--)
        {
            String name = tokenNames[i];
            if (name.length() > 1 && name.charAt(0) == '"')
            {
                // The images are quoted with backslash escapes, as in "\\'" for the ' operator.
                StringBuilder text = new StringBuilder();
                // Drops the surrounding quotes, and a backslash keeps the next char as it stands:
                // "<<" becomes <<.
                for (int j = 1; j < name.length() - 1; j++)
                {
                    char c = name.charAt(j);
                    text.append((c == '\\') ? name.charAt(++j) : c);
                }
                kinds.put(text.toString(), i);
            }
        }
    }

    /** The lexical state: DEFAULT, IN_STRING or IN_STREAM. */
    public int depth;

    /** The characters being scanned. */
    CharStream input;

    /** Image of the word being scanned. */
    private final StringBuilder image = new StringBuilder();

    /**
     * Create a scanner reading from the given characters in the DEFAULT state.
     * @param input The characters to scan.
     */
    public TokenScanner(CharStream input)
    {
        this.input = input;
    }

    /**
     * Continue scanning from the given characters in the given lexical state.
     * @param input The characters to scan, positioned where scanning starts.
     * @param depth The lexical state at that position.
     */
    public void scan(CharStream input, int depth)
    {
        this.input = input;
        this.depth = depth;
    }

    /**
     * Switch to the given lexical state, as the parser does to go on reading a literal string
     * after a nested ")" and to skip stream data.
     * @param state The lexical state the next token is scanned in.
     */
    public void skip(int state)
    {
        depth = state;
    }

    /**
     * Scan the next token. At the end of the input a token of kind EOF is returned.
     * @return The token, reused by the character stream after a few calls.
     * @throws TokenManagerError when the input cannot be read.
     */
    public Token nextToken()
    {
        try
        {
            switch (depth)
            {
                case IN_STRING:
                    return scanString();
                case IN_STREAM:
                    return scanStream();
                default:
                    return scanDefault();
            }
        }
        catch (IOException e)
        {
            throw new TokenManagerError("Lexical error: the input cannot be read", e);
        }
    }

    private static boolean isWhite(int c)
    {
        // NUL counts as whitespace, as in PDF.
        return c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0;
    }

    private static boolean isDelimiter(int c)
    {
        return c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']'
            || c == '{' || c == '}' || c == '/' || c == '%';
    }

    /** Read one byte as a char, or -1 at the end of the input. */
    private int read() throws IOException
    {
        try
        {
            // The mask keeps values in 0 to 255, so -1 only ever means end of input.
            return input.readChar() & 0xFF;
        }
        catch (EOFException e)
        {
            return -1;
        }
    }

    /** Read the characters of a regular word into image, leaving the stream after it. */
    private void readWord(int first) throws IOException
    {
        image.setLength(0);
        image.append((char) first);
        int c;
        while ((c = read()) >= 0)
        {
            if (isWhite(c) || isDelimiter(c))
            {
                // The delimiter or whitespace is pushed back so that the next token starts with
                // it.
                input.backup(1);
                return;
            }
            image.append((char) c);
        }
    }

    private Token scanDefault() throws IOException
    {
        int c;
        while (true)
        {
            try
            {
                c = input.BeginToken() & 0xFF;
            }
            catch (EOFException e)
            {
                return input.getCurrentToken(EOF);
            }
            // Each skipped whitespace char or comment restarts the token, so the image never holds
            // them.
            if (isWhite(c))
                continue;
            if (c == '%')
            {
                readComment();
                String text = image.toString();
                // Only the header and %%EOF comments become tokens; every other comment is
                // dropped.
                if (text.startsWith("%PDF-"))
                    return token(HEADER, text);
                if (text.startsWith("%%EOF"))
                    return token(PDFEOF, text);
                continue;
            }
            break;
        }
        switch (c)
        {
            case '[':
                return input.getCurrentToken(START_ARRAY);
            case ']':
                return input.getCurrentToken(END_ARRAY);
            case '(':
                // The next call scans the string's body.
                depth = IN_STRING;
                return input.getCurrentToken(START_LS);
            case ')':
            case '{':
            case '}':
                // A stray ")" or a brace comes back as a one-char keyword.
                return token(KEYWORD, String.valueOf((char) c));
            case '<':
            {
                // A "<" not followed by a second "<" is a hex string running to ">" or to the end
                // of the input. The ">" is consumed, and the digits are not checked.
                int d = read();
                if (d == '<')
                    return input.getCurrentToken(START_DICTIONARY);
                while (d >= 0 && d != '>')
                    d = read();
                return input.getCurrentToken(HEX_STRING);
            }
            case '>':
            {
                int d = read();
                if (d == '>')
                    return input.getCurrentToken(END_DICTIONARY);
                // Backs up only when a char was read; at the end of the input there is nothing to
                // push back.
                if (d >= 0)
                    input.backup(1);
                return token(KEYWORD, ">");
            }
            case '/':
            {
                // The image keeps its leading slash, so the images in kinds for names include it
                // too.
                readWord(c);
                String name = image.toString();
                Integer kind = kinds.get(name);
                if (kind != null)
                    return token(kind, name);
                return token((name.indexOf('#') >= 0) ? ENCODED_NAME : NAME, name);
            }
        }
        readWord(c);
        String word = image.toString();
        // Numbers are tried before keywords: "-3.5" is REAL, while "+" and "1.2.3" fall through to
        // KEYWORD.
        int number = numberKind(word);
        if (number >= 0)
            return token(number, word);
        if (word.equals("true") || word.equals("false"))
            return token(BOOLEAN, word);
        if (word.equals("stream"))
        {
            // The keyword takes its end of line with it, so the token ends where the data starts.
            int d = read();
            // A CR LF, a lone CR or a lone LF is taken. Any other char is pushed back.
            if (d == '\r')
            {
                if (read() != '\n')
                    input.backup(1);
            }
            else if (d != '\n' && d >= 0)
                input.backup(1);
            return token(START_STREAM, word);
        }
        Integer kind = kinds.get(word);
        return token((kind != null) ? kind : KEYWORD, word);
    }

    /** Read a comment up to, not including, its end of line into image. */
    private void readComment() throws IOException
    {
        image.setLength(0);
        image.append('%');
        int c;
        while ((c = read()) >= 0)
        {
            if (c == '\r' || c == '\n')
            {
                input.backup(1);
                return;
            }
            image.append((char) c);
        }
    }

    /**
     * The kind of a number: INTEGER for an optional sign and digits, REAL when it also has one
     * point, -1 when the word is no number.
     */
    static int numberKind(String word)
    {
        int i = 0, digits = 0, points = 0;
        // The word is never empty here, because readWord always stores the first char.
        if (word.charAt(0) == '+' || word.charAt(0) == '-')
            i++;
        for (; i < word.length(); i++)
        {
            char c = word.charAt(i);
            if (c >= '0' && c <= '9')
                digits++;
            else if (c == '.')
                points++;
            else
                return -1;
        }
        // "." alone is not a number; "5." and ".5" are REAL.
        if (digits == 0 || points > 1)
            return -1;
        return (points == 0) ? INTEGER : REAL;
    }

    private Token scanString() throws IOException
    {
        int c;
        try
        {
            c = input.BeginToken() & 0xFF;
        }
        catch (EOFException e)
        {
            return input.getCurrentToken(EOF);
        }
        switch (c)
        {
            // The state stays IN_STRING; the parser counts the nesting.
            case '(':
                return input.getCurrentToken(NESTED_LS);
            case ')':
                // Any ")" returns to DEFAULT, even a nested one; the parser switches back with
                // skip(IN_STRING).
                depth = DEFAULT;
                return input.getCurrentToken(END_LS);
            case '\\':
            {
                int d = read();
                // A backslash before an end of line continues the line, with CR LF taken as one
                // end of line.
                if (d == '\r')
                {
                    if (read() != '\n')
                        input.backup(1);
                    return input.getCurrentToken(SKIPPED_EOL);
                }
                if (d == '\n')
                    return input.getCurrentToken(SKIPPED_EOL);
                // \101 takes three digits and \0 takes one; a fourth digit starts the next run of
                // literal chars. Any other escaped char is one char. A backslash at the end of the
                // input is returned alone.
                if (d >= '0' && d <= '7')
                {
                    // Up to three octal digits make one escape.
                    for (int n = 1; n < 3; n++)
                    {
                        int e = read();
                        if (e < '0' || e > '7')
                        {
                            if (e >= 0)
                                input.backup(1);
                            break;
                        }
                    }
                }
                return input.getCurrentToken(ESCAPED_CHAR);
            }
        }
        // The run stops before "(", ")" or "\", so each of those comes back as its own token.
        while ((c = read()) >= 0)
        {
            if (c == '(' || c == ')' || c == '\\')
            {
                input.backup(1);
                break;
            }
        }
        return input.getCurrentToken(LITERAL_CHARS);
    }

    /**
     * Skip stream data up to the "endstream" keyword and return that keyword, going back to the
     * DEFAULT state. Without one the input ends with EOF.
     */
    private Token scanStream() throws IOException
    {
        final String end = "endstream";
        int matched = 0;
        int c;
        try
        {
            input.BeginToken();
            // Pushes the first char back so that the loop reads it; at the end of the input
            // BeginToken throws and EOF is returned.
            input.backup(1);
        }
        catch (EOFException e)
        {
            return input.getCurrentToken(EOF);
        }
        while ((c = read()) >= 0)
        {
            if (c == end.charAt(matched))
            {
                if (++matched == end.length())
                {
                    // The token is the keyword alone: restart it at its first character.
                    input.backup(end.length());
                    input.BeginToken();
                    for (int i = 1; i < end.length(); i++)
                        read();
                    depth = DEFAULT;
                    return token(SPECIAL_END_STREAM, end);
                }
            }
            else
                matched = (c == end.charAt(0)) ? 1 : 0;
        }
        // Without "endstream" the state stays IN_STREAM.
        return input.getCurrentToken(EOF);
    }

    private Token token(int kind, String text)
    {
        // The stream reuses its token objects, so the image set here holds only until the token is
        // handed out again.
        Token t = input.getCurrentToken(kind);
        t.image = text;
        return t;
    }
}
