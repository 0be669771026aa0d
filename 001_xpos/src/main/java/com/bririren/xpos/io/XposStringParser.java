package com.bririren.xpos.io;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers of the receipt, drawer and display output: device commands into their characters,
 * fields aligned to their columns, long names wrapped, numbers zero-padded.
 */
public class XposStringParser {

    private static final String EMPTY = "";
    private static final String ESC = "ESC";
    private static final String LEFT = "L";
    private static final String RIGHT = "R";
    private static final String CENTER = "C";
    private static final String YES = "Y";

    /**
     * A command written as decimal character codes separated by commas ("27,112,0,25,250"), where
     * ESC stands for 27, becomes those characters; any other text is taken as it is; null gives
     * an empty text.
     */
    public static String getSplitString(String command) {
        if (command == null) {
            return EMPTY;
        }
        StringBuilder characters = new StringBuilder();
        for (String code : command.split(",")) {
            String trimmed = code.trim();
            if (ESC.equalsIgnoreCase(trimmed)) {
                characters.append((char) 27);
            } else if (trimmed.matches("\\d{1,3}")) {
                characters.append((char) Integer.parseInt(trimmed));
            } else {
                return command;
            }
        }
        return characters.toString();
    }

    /**
     * A command written as hexadecimal byte codes split by the separator ("1B 70 00") becomes
     * those characters; null gives an empty text.
     */
    public static String getSplitAsciiString(String command, String separator) {
        if (command == null) {
            return EMPTY;
        }
        StringBuilder characters = new StringBuilder();
        for (String code : command.trim().split(separator)) {
            if (!code.trim().isEmpty()) {
                characters.append((char) Integer.parseInt(code.trim(), 16));
            }
        }
        return characters.toString();
    }

    /**
     * The text in a column of that length: cut to the length, and with fill "Y" padded with
     * spaces on the side that the alignment (L, R or C) leaves open. With no length the text
     * stays as it is; with break "N" it is not cut.
     */
    public static String setStringAlignment(String text, String align, Integer length, String breakFlg, String fill) {
        String value = text == null ? EMPTY : text;
        if (length == null) {
            return value;
        }
        if (value.length() > length && !"N".equals(breakFlg)) {
            value = value.substring(0, length);
        }
        if (!YES.equals(fill) || value.length() >= length) {
            return value;
        }
        int blanks = length - value.length();
        if (RIGHT.equals(align)) {
            return spaces(blanks) + value;
        } else if (CENTER.equals(align)) {
            return spaces(blanks / 2) + value + spaces(blanks - blanks / 2);
        }
        return value + spaces(blanks);
    }

    /**
     * What the column cannot hold: the text after its first length characters, empty when it
     * fits.
     */
    public static String getTruncString(String text, String align, Integer length) {
        if (text == null || length == null || text.length() <= length) {
            return EMPTY;
        }
        return text.substring(length);
    }

    /**
     * The lines that carry on a text too long for its column: each the next part of the text in
     * the column, indented so that the column ends at rightEdge; at most maxLines lines in all,
     * the first being the one in the row itself.
     */
    public static List<String> getOutputList(String text, String align, Integer length, String breakFlg, int rightEdge, int maxLines) {
        List<String> lines = new ArrayList<String>();
        String rest = getTruncString(text, align, length);
        while (!rest.isEmpty() && lines.size() < maxLines - 1) {
            lines.add(spaces(Math.max(0, rightEdge - length)) + setStringAlignment(rest, align, length, breakFlg, YES));
            rest = getTruncString(rest, align, length);
        }
        return lines;
    }

    /**
     * The number of bytes of the text in UTF-8.
     */
    public static int getLengthStringUtf8(String text) {
        return text == null ? 0 : text.getBytes(StandardCharsets.UTF_8).length;
    }

    /**
     * The number with leading zeros to that many digits: 7 to 6 digits gives 000007.
     */
    public static String setNoFormat(int number, BigInteger digits) {
        return String.format("%0" + digits.intValue() + "d", number);
    }

    private static String spaces(int count) {
        return count <= 0 ? EMPTY : String.format("%" + count + "s", EMPTY);
    }
}
