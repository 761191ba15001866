/*
 * Pairs a language code with a country code, along with display names for the language, the
 * country and the whole locale, all copied from java.util.Locale. Each static factory builds a new
 * instance from one fixed locale, and getListOfImportantLangs collects ten of them in a set order.
 * Equality and hashing use the two codes only, and toString shows the language name with the
 * country code.
 */
package com.lorrolin.studyroom.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LanguageCountry {
    /**
     * two chars standard language code. Ex: {en,fr,ar ...}
     */
    public String langCode;
    /**
     * two chars standard country code. Ex: {US,IR,BR,MX ...}
     */
    public String countryCode;
    /**
     * Display strings come from Locale at creation time in the default display language, so on an
     * English device Locale.GERMANY gives "German" and "Germany".
     */
    public String languageName;
    public String countryName;
    public String displayName;

    public LanguageCountry(String langCode, String countryCode, String languageName, String countryName, String displayName) {
        this.langCode = langCode;
        this.countryCode = countryCode;
        this.languageName = languageName;
        this.countryName = countryName;
        this.displayName = displayName;
    }

    /**
     * Joins the codes with a hyphen, e.g. "en-US"; Locale.UK has country code "GB", so its entry
     * gives "en-GB".
     */
    public String getLangCodeCountryCode() {
        return langCode + "-" + countryCode;
    }


    /**
     * Returns a new list of ten new instances on each call, in this order, so a caller may change
     * it without affecting lists returned to others.
     */
    public static List<LanguageCountry> getListOfImportantLangs() {
        List<LanguageCountry> languageCountries = new ArrayList<>();
        languageCountries.add(getEnUsInstance());
        languageCountries.add(getEnUkInstance());
        languageCountries.add(getGermanyInstance());
        languageCountries.add(getFrenchInstance());
        languageCountries.add(getItalianInstance());
        languageCountries.add(getTurkeyInstance());
        languageCountries.add(getArabicInstance());
        languageCountries.add(getChineseInstance());
        languageCountries.add(getJapaneseInstance());
        languageCountries.add(getKoreaInstance());
        return languageCountries;
    }

    public static LanguageCountry getEnUsInstance() {
        return new LanguageCountry(Locale.US.getLanguage(), Locale.US.getCountry(), Locale.US.getDisplayLanguage(), Locale.US.getDisplayCountry(), Locale.US.getDisplayName());
    }

    public static LanguageCountry getEnUkInstance() {
        return new LanguageCountry(Locale.UK.getLanguage(), Locale.UK.getCountry(), Locale.UK.getDisplayLanguage(), Locale.UK.getDisplayCountry(), Locale.UK.getDisplayName());
    }

    public static LanguageCountry getGermanyInstance() {
        return new LanguageCountry(Locale.GERMANY.getLanguage(), Locale.GERMANY.getCountry(), Locale.GERMANY.getDisplayLanguage(), Locale.GERMANY.getDisplayCountry(), Locale.GERMANY.getDisplayName());
    }

    public static LanguageCountry getFrenchInstance() {
        return new LanguageCountry(Locale.FRANCE.getLanguage(), Locale.FRANCE.getCountry(), Locale.FRANCE.getDisplayLanguage(), Locale.FRANCE.getDisplayCountry(), Locale.FRANCE.getDisplayName());
    }

    public static LanguageCountry getItalianInstance() {
        Locale locale = Locale.ITALY;
        return new LanguageCountry(locale.getLanguage(), locale.getCountry(), locale.getDisplayLanguage(), locale.getDisplayCountry(), locale.getDisplayName());
    }

    public static LanguageCountry getTurkeyInstance() {
        // Turkish and Arabic (Egypt) have no Locale constant, so they are built from language and
        // country codes.
        Locale locale = new Locale("tr", "TR");
        return new LanguageCountry(locale.getLanguage(), locale.getCountry(), locale.getDisplayLanguage(), locale.getDisplayCountry(), locale.getDisplayName());
    }

    public static LanguageCountry getArabicInstance() {
        Locale locale = new Locale("ar", "EG");
        return new LanguageCountry(locale.getLanguage(), locale.getCountry(), locale.getDisplayLanguage(), locale.getDisplayCountry(), locale.getDisplayName());
    }

    public static LanguageCountry getChineseInstance() {
        return new LanguageCountry(Locale.CHINA.getLanguage(), Locale.CHINA.getCountry(), Locale.CHINA.getDisplayLanguage(), Locale.CHINA.getDisplayCountry(), Locale.CHINA.getDisplayName());
    }

    public static LanguageCountry getJapaneseInstance() {
        return new LanguageCountry(Locale.JAPAN.getLanguage(), Locale.JAPAN.getCountry(), Locale.JAPAN.getDisplayLanguage(), Locale.JAPAN.getDisplayCountry(), Locale.JAPAN.getDisplayName());
    }

    public static LanguageCountry getKoreaInstance() {
        Locale locale = Locale.KOREA;
        return new LanguageCountry(locale.getLanguage(), locale.getCountry(), locale.getDisplayLanguage(), locale.getDisplayCountry(), locale.getDisplayName());
    }

    /**
     * Example: the German entry shows as "German (DE)" under an English default locale.
     */
    @Override
    public String toString() {
        return languageName + " (" + countryCode + ")";
    }

    /**
     * Only langCode and countryCode count, so two entries with the same codes but different
     * display names are equal; hashCode uses the same pair, keeping the two consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        LanguageCountry that = (LanguageCountry) obj;
        return Objects.equals(langCode, that.langCode) &&
                countryCode.equals(that.countryCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(langCode, countryCode);
    }


}
