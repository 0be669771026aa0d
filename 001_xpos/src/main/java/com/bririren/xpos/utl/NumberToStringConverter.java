/*
 * Converts a bound Number to text with one Format and parses typed text back, with null shown as
 * empty text and blank text read as null.
 */
package com.bririren.xpos.utl;

import java.text.Format;
import java.text.ParseException;

import org.jdesktop.beansbinding.Converter;

/**
 * Shows a bound number in the given format, and reads a typed one back.
 */
public class NumberToStringConverter extends Converter<Number, String> {

    private final Format format;

    public NumberToStringConverter(Format format) {
        this.format = format;
    }

    @Override
    public String convertForward(Number value) {
        return value == null ? "" : format.format(value);
    }

    @Override
    public Number convertReverse(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : (Number) format.parseObject(text.trim());
        } catch (ParseException ex) {
            // An unparsable entry becomes an IllegalArgumentException carrying the typed text.
            // parseObject fails only when no leading part parses, so "12abc" reads as 12.
            throw new IllegalArgumentException(text, ex);
        }
    }
}
