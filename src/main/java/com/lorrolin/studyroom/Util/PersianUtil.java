package com.lorrolin.studyroom.Util;

import android.content.Context;

import com.lorrolin.studyroom.Helper.LocaleHelper;
import com.lorrolin.studyroom.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Persian digits and toman/rial price texts. Digits are converted only while the saved country
 * locale is Persian (LocaleHelper.isLanguageFa). One toman is ten rials.
 */
public class PersianUtil {

    /**
     * Persian digits 0 to 9 (U+06F0 to U+06F9).
     */
    private static final char[] PERSIAN_DIGITS = {
            '\u06f0', '\u06f1', '\u06f2', '\u06f3', '\u06f4', '\u06f5', '\u06f6', '\u06f7', '\u06f8', '\u06f9'};

    public static String convertToPersianDigitsIfFaLocale(String text) {
        if (text == null || !LocaleHelper.isLanguageFa())
            return text;
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            result.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS[c - '0'] : c);
        }
        return result.toString();
    }

    public static String convertToPersianDigitsIfFaLocale(int number) {
        return convertToPersianDigitsIfFaLocale(String.valueOf(number));
    }

    /**
     * Text typed into a price field. Text that is not a whole number is shown as it is, with the
     * unit; for example an empty field gives only the unit.
     */
    public static String convertTomanNumberToMoreHumanReadableWithUnit(Context context, String tomanText) {
        String digits = toEnDigits(tomanText == null ? "" : tomanText).trim();
        try {
            return convertTomanNumberToMoreHumanReadableWithUnit(context, (double) Long.parseLong(digits));
        } catch (NumberFormatException e) {
            return convertToPersianDigitsIfFaLocale(context.getString(R.string.text_s_toman, digits));
        }
    }

    public static String convertTomanNumberToMoreHumanReadableWithUnit(Context context, int toman) {
        return convertTomanNumberToMoreHumanReadableWithUnit(context, (double) toman);
    }

    /**
     * The rial amount is shown in toman, so 125000 rials gives "12,500" with the toman unit.
     */
    public static String convertIRRNumberToMoreHumanReadableWithTomanUnit(Context context, int rial) {
        return convertTomanNumberToMoreHumanReadableWithUnit(context, rial / 10d);
    }

    /**
     * Groups thousands with commas, e.g. 1500000 gives "1,500,000", and keeps one decimal only
     * when there is one (a rial amount not divisible by ten).
     */
    private static String convertTomanNumberToMoreHumanReadableWithUnit(Context context, double toman) {
        DecimalFormat format = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US));
        return convertToPersianDigitsIfFaLocale(context.getString(R.string.text_s_toman, format.format(toman)));
    }

    /**
     * Reads a store price such as "12,000 ریال" (Persian or Latin digits) as rials.
     *
     * @throws NumberFormatException when the text holds no digits
     */
    public static int parseEnNumberFromPriceWithRialUnit(String price) {
        return Integer.parseInt(onlyDigits(price));
    }

    /**
     * Like parseEnNumberFromPriceWithRialUnit, but a price in toman is turned into rials, so
     * "1,200 تومان" gives 12000.
     */
    public static int parseEnRialNumberFromPriceWithTomanOrRialUnit(String price) {
        int number = Integer.parseInt(onlyDigits(price));
        // "تومان" (toman) in Persian, or the Latin spelling.
        boolean isToman = price.contains("\u062a\u0648\u0645\u0627\u0646") || price.toLowerCase(Locale.US).contains("toman");
        return isToman ? number * 10 : number;
    }

    /**
     * Turns Persian (U+06F0..) and Arabic-Indic (U+0660..) digits into Latin ones and leaves every
     * other character as it is.
     */
    static String toEnDigits(String text) {
        StringBuilder result = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u06f0' && c <= '\u06f9')
                c = (char) ('0' + (c - '\u06f0'));
            else if (c >= '\u0660' && c <= '\u0669')
                c = (char) ('0' + (c - '\u0660'));
            result.append(c);
        }
        return result.toString();
    }

    private static String onlyDigits(String text) {
        return toEnDigits(text).replaceAll("[^0-9]", "");
    }
}
