package com.lorrolin.studyroom.Util;

/**
 * Reads store prices formatted for any locale and currency, such as "$1.99", "1,99 €" or
 * "IRR 120,000": the number, and the unit around it.
 */
public class LocaleUtil {

    /**
     * A separator is read as the decimal point when it is the last of two kinds, or the only one
     * and not followed by exactly three digits; otherwise it groups thousands. So "1,99" gives 1.99
     * and "120,000" gives 120000.
     *
     * @throws NumberFormatException when the text holds no number
     */
    public static float parseEnNumberFromPriceWithAnyUnit(String price) {
        String number = numberPart(price)
                .replace('\u066b', '.')   // Arabic decimal separator
                .replace('\u066c', ',')   // Arabic thousands separator
                .replaceAll("[\\s\u00a0\u202f']", "");
        int lastDot = number.lastIndexOf('.');
        int lastComma = number.lastIndexOf(',');
        char decimal = 0;
        if (lastDot >= 0 && lastComma >= 0) {
            decimal = lastDot > lastComma ? '.' : ',';
        } else if (lastDot >= 0 || lastComma >= 0) {
            char separator = lastDot >= 0 ? '.' : ',';
            int last = Math.max(lastDot, lastComma);
            if (number.indexOf(separator) == last && number.length() - last - 1 != 3)
                decimal = separator;
        }
        StringBuilder result = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (c >= '0' && c <= '9')
                result.append(c);
            else if (c == decimal)
                result.append('.');
        }
        return Float.parseFloat(result.toString());
    }

    /**
     * The text before and after the number, trimmed, e.g. "$" or "IRR". Empty when there is none.
     */
    public static String parseUnitFromPriceWithAnyUnit(String price) {
        String text = PersianUtil.toEnDigits(price);
        int first = firstDigit(text);
        if (first < 0)
            return text.replace('\u00a0', ' ').trim();
        int last = lastDigit(text);
        return (text.substring(0, first) + " " + text.substring(last + 1)).replace('\u00a0', ' ').trim();
    }

    private static String numberPart(String price) {
        String text = PersianUtil.toEnDigits(price);
        int first = firstDigit(text);
        if (first < 0)
            throw new NumberFormatException("No number in price: " + price);
        return text.substring(first, lastDigit(text) + 1);
    }

    private static int firstDigit(String text) {
        for (int i = 0; i < text.length(); i++)
            if (text.charAt(i) >= '0' && text.charAt(i) <= '9')
                return i;
        return -1;
    }

    private static int lastDigit(String text) {
        for (int i = text.length() - 1; i >= 0; i--)
            if (text.charAt(i) >= '0' && text.charAt(i) <= '9')
                return i;
        return -1;
    }
}
