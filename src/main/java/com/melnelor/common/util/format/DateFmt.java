/*
 * Extends SimpleDateFormat so that text the pattern cannot parse is handed to DateUtil.parse as a
 * fallback. The single-argument parse delegates to the two-argument one and throws ParseException
 * only when that returns null without moving the position.
 */
package com.melnelor.common.util.format;

import com.melnelor.common.util.DateUtil;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFmt extends SimpleDateFormat {

    private static final long serialVersionUID = -8455887917806536917L;

    public DateFmt() {
        super();
    }

    public DateFmt(String pattern) {
        super(pattern);
    }

    public DateFmt(String pattern, Locale locale) {
        super(pattern,locale);
    }

    public DateFmt(String pattern, DateFormatSymbols formatSymbols) {
        super(pattern,formatSymbols);
    }

    @Override
    public Date parse(String source) throws ParseException {
        ParsePosition pos = new ParsePosition(0);
        Date result = parse(source, pos);
        // A DateUtil success returns a date while the index is still 0, so only a null result
        // counts as unparseable here.
        if (result == null && pos.getIndex() == 0) {
            throw new ParseException("Unparseable date: \"" + source + "\"", pos.getErrorIndex());
        }
        return result;
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        int index = pos.getIndex();
        // SimpleDateFormat advances pos past the matched text on success and leaves its index
        // unchanged on failure, which the check below relies on.
        Date result = super.parse(source, pos);
        // the pattern did not match: fall back to DateUtil's own parsing
        if(pos.getIndex()==index){
            // Guards the substring call: for source "2020" and index 4, nothing remains to parse,
            // so null is returned.
            if(source == null || source.length() == 0 || source.length()<=index){
                return null;
            }
           // The fallback does not advance pos, so a DateUtil result still leaves the index at its start.
           String text = source.substring(pos.getIndex());
           return DateUtil.parse(text);
        }
        return result;
    }
}
