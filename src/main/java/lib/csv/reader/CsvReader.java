/*
 * Scans the Reader one character at a time with a one-character pushback, so readRow can look past
 * a \r and leave any other character for the next row. A quote switches to quoted mode anywhere in
 * a cell, and in that mode delimiters and line breaks are plain text.
 */
package lib.csv.reader;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import lib.csv.format.CsvFormat;

/**
 * Reads a CSV text row by row. A row ends at a line break (\n, \r\n or \r) outside quotes.
 */
public class CsvReader {

    private final Reader reader;
    private final CsvFormat format;
    /**
     * -2 marks an empty pushback slot, because -1 already means end of stream.
     */
    private int next = -2;

    public CsvReader(Reader reader, CsvFormat format) {
        this.reader = reader;
        this.format = format;
    }

    private int read() throws IOException {
        if (next != -2) {
            int c = next;
            next = -2;
            return c;
        }
        return reader.read();
    }

    /**
     * The cells of the next row in a new list, or null at the end of the text.
     */
    public List<String> readRow() throws IOException {
        // End of text before any character gives null, while an empty line gives a row with one
        // empty cell.
        int c = read();
        if (c == -1) {
            return null;
        }
        List<String> row = new ArrayList<>();
        StringBuilder cell = new StringBuilder();
        boolean quoted = false;
        while (true) {
            if (quoted) {
                if (c == -1) {
                    break;
                }
                if (c == format.getQuote()) {
                    // Two quotes in a row make one literal quote, so "b,""c""" reads as b,"c". Any
                    // other character ends quoted mode and is handled again by the unquoted
                    // branches.
                    c = read();
                    if (c == format.getQuote()) {
                        cell.append((char) c);
                    } else {
                        quoted = false;
                        continue;
                    }
                } else {
                    cell.append((char) c);
                }
            } else if (c == -1 || c == '\n') {
                break;
            } else if (c == '\r') {
                c = read();
                if (c != '\n') {
                    // Keeps the character after a lone \r for the next row; if that character is
                    // -1, the next call returns null.
                    next = c;
                }
                break;
            } else if (c == format.getDelimiter()) {
                row.add(cell.toString());
                cell.setLength(0);
            } else if (c == format.getQuote()) {
                quoted = true;
            } else {
                cell.append((char) c);
            }
            c = read();
        }
        row.add(cell.toString());
        return row;
    }

    public void close() throws IOException {
        reader.close();
    }
}
