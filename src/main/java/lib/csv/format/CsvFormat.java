package lib.csv.format;

/**
 * The separator and quote character of a CSV text.
 */
public class CsvFormat {

    /**
     * Comma separated, double quotes around a cell that holds a comma, a quote or a line break,
     * a quote inside such a cell doubled.
     */
    public static final CsvFormat DEFAULT = new CsvFormat(',', '"');

    private final char delimiter;
    private final char quote;

    public CsvFormat(char delimiter, char quote) {
        this.delimiter = delimiter;
        this.quote = quote;
    }

    public char getDelimiter() {
        return delimiter;
    }

    public char getQuote() {
        return quote;
    }
}
