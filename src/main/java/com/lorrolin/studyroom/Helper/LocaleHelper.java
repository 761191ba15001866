/*
 * Works out the user's country from the SIM, the network or the device locale, maps a country code
 * to a Persian or English Locale, and applies the stored Locale to activities, base contexts and
 * standalone Resources. DefaultSharedPrefsHelper holds the choice: setLocale writes the country
 * code, and updateBaseContextLocale, isLanguageFa, getLocalizedResources and the language lists
 * read it back. Iran detection tries the SIM first and only then an asynchronous IP lookup, and it
 * reports through the CountryDetected callback.
 */
package com.lorrolin.studyroom.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lorrolin.studyroom.MainApp;
import com.lorrolin.studyroom.Model.CountryIp;
import com.lorrolin.studyroom.Model.LanguageCountry;
import com.lorrolin.studyroom.WebService.BaseService;
import com.lorrolin.studyroom.WebService.ThirdPartyServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class LocaleHelper {
    public static final String COUNTRY_CODE_IR = "ir";

    public static String getUserCountryBasedOnSim(Context context) {
        return getUsrCountryBasedOnSimAndIfNotExistCheckResources(context).toLowerCase();
    }

    /**
     * When neither SIM nor network yields a code, it falls back to the country of the current
     * resource configuration.
     */
    private static String getUsrCountryBasedOnSimAndIfNotExistCheckResources(Context context) {
        String country = getSimCountry(context);
        if(country != null)
            return country;
        else
            return context.getResources().getConfiguration().locale.getCountry().toLowerCase();
    }

    /**
     * Returns a lower-case two-letter code from the SIM. If there is none, it returns the network
     * code, except on CDMA phones. Otherwise it returns null, and any exception also ends in null.
     */
    private static String getSimCountry(Context context){
        try {
            //SIM and Network

            TelephonyManager telephonyManager
                    = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

            String simCountry = telephonyManager.getSimCountryIso();
            // The length check makes values that are not exactly two characters fall through to
            // the next source.
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountry = telephonyManager.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e){}

        return null;
    }

    public static  Locale getSelectedCountryLocale(String selectedCountry) {
        String defLang;
        // Only "ir" and "af" get language "fa", and every other code gets "en". The given code is
        // kept as the country, and selectedCountry must not be null.
        if(selectedCountry.equalsIgnoreCase(LocaleHelper.COUNTRY_CODE_IR) || selectedCountry.equalsIgnoreCase("af"))
            defLang = "fa";
        else
            defLang = "en";
        return new Locale(defLang,selectedCountry);
    }

    public static void setLocale(String selectedCountry,Activity activity) {
        Locale loc = LocaleHelper.getSelectedCountryLocale(selectedCountry);
        setLocale(loc,activity);
    }
    public static void setLocale(Locale locale, Activity activity) {
        Log.d("localeUpdate", "setLocale: ");
        // It is read before the new country is stored, so the language comparison below sees the
        // previous choice.
        Locale currentLocale = DefaultSharedPrefsHelper.getSelectedCountryLocale(activity);
        Resources resources = activity.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLayoutDirection(locale);
        DisplayMetrics dm = resources.getDisplayMetrics();
        configuration.setLocale(locale);
        if(Build.VERSION.SDK_INT>24){
            activity.createConfigurationContext(configuration);
        } else {
            // On older versions the changed configuration is pushed into the activity's Resources
            // in place.
            resources.updateConfiguration(configuration, dm);
        }
        // restart the activity only when the language changes
        if(currentLocale.getDisplayLanguage().equalsIgnoreCase(locale.getDisplayLanguage()))
            DefaultSharedPrefsHelper.setSelectedCountryNameCode(activity,locale.getCountry());
        else {
            DefaultSharedPrefsHelper.setSelectedCountryNameCode(activity,locale.getCountry());
            // Finishing and relaunching with the same Intent rebuilds the screen under the new
            // language. The country code is saved just before, so the restarted activity reads the
            // new choice.
            activity.finish();
            activity.startActivity(activity.getIntent());
        }
    }

    public static Context updateBaseContextLocale(Context context) {
        // It also sets the JVM default Locale, so formatting through Locale.getDefault follows the
        // stored choice.
        Locale locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);
        Locale.setDefault(locale);

        // Above API 24 a new Context is built from a copy of the configuration, so callers must
        // use the returned Context. On older versions the same Context comes back with its
        // Resources updated.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            return updateResourcesLocale(context, locale);
        }

        return updateResourcesLocaleLegacy(context, locale);
    }

    private static Context updateResourcesLocale(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    private static Context updateResourcesLocaleLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    public static void detectIfCountryIrBasedOnSimAndNetwork(Context context,CountryDetected countryDetected) {
        String simCountry = getSimCountry(context);
        // A SIM match answers synchronously. Otherwise the answer arrives later from the IP
        // lookup, so callers must not assume the callback has run when this method returns.
        if (simCountry != null && simCountry.equalsIgnoreCase(LocaleHelper.COUNTRY_CODE_IR))
            countryDetected.onSuccess(true);
        else {
            isIrIp(context, new CountryDetected() {
                @Override
                public void onSuccess(boolean isIrCountrySim) {
                    countryDetected.onSuccess(isIrCountrySim);
                }
            });
        }
    }

    public static void isIrIp(Context context,CountryDetected countryDetected) {
        ThirdPartyServices ThirdPartyServices=new ThirdPartyServices(context);
        // The result is cast to CountryIp. A failed lookup reports false, so callers cannot tell
        // "not Iran" apart from "unknown".
        ThirdPartyServices.detectCountryByIp(new BaseService.ObjectListener() {
            @Override
            public void onObjectReady(Object result) {
                CountryIp countryIp = (CountryIp) result;
                countryDetected.onSuccess(countryIp.getCountry().equalsIgnoreCase(LocaleHelper.COUNTRY_CODE_IR));
            }

            @Override
            public void onFailed(String message) {
                countryDetected.onSuccess(false);
            }
        });
    }

    public interface CountryDetected{
        void onSuccess(boolean ir);
    }

    public static boolean isLanguageFa() {
        // Both checks read the stored choice through the application Context from MainApp, so they
        // need no caller Context.
        return DefaultSharedPrefsHelper.getSelectedCountryLocale(MainApp.getInstance().getApplicationContext()).getLanguage().equalsIgnoreCase("fa");
    }

    public static boolean isCountryIr() {
        return DefaultSharedPrefsHelper.getSelectedCountryNameCode(MainApp.getInstance().getApplicationContext()).equalsIgnoreCase("IR");
    }

    public static Resources getLocalizedResources(Context context) {
        // Builds new Resources from a copy of the configuration, leaving the Context's own
        // Resources untouched. The stored locale affects only lookups made through the returned
        // object.
        Configuration conf = new Configuration(context.getResources().getConfiguration());
        conf.locale = DefaultSharedPrefsHelper.getSelectedCountryLocale(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Resources(context.getAssets(), metrics, conf);
    }

    public static List<LanguageCountry> getListOfLanguageCountry(Context context) {
        String selectedCountry = DefaultSharedPrefsHelper.getSelectedCountryNameCode(context);
        Locale[] locals = Locale.getAvailableLocales();
        List<LanguageCountry> listOfLanguageCountry = new ArrayList<>();
        // For "ir" the list starts with a single fa-IR entry. Otherwise it starts with every
        // available Locale whose country matches the stored code, possibly none. The entries from
        // getListOfImportantLangs are always appended after.
        if(selectedCountry.equalsIgnoreCase(LocaleHelper.COUNTRY_CODE_IR)){
            Locale farsi = new Locale("fa","IR");
            listOfLanguageCountry.add(new LanguageCountry(farsi.getLanguage(),farsi.getCountry(), farsi.getDisplayLanguage(),farsi.getDisplayCountry(),farsi.getDisplayName()));
        } else {
            for (Locale locale : locals) {
                if (selectedCountry.equalsIgnoreCase(locale.getCountry())) {
                    listOfLanguageCountry.add(new LanguageCountry(locale.getLanguage(), locale.getCountry(),locale.getDisplayLanguage(),locale.getDisplayCountry(),locale.getDisplayName()));
                }
            }
        }
        listOfLanguageCountry.addAll(LanguageCountry.getListOfImportantLangs());
        return listOfLanguageCountry;
    }

    public static List<Locale> getLanguages() {
        Resources.getSystem().getAssets().getLocales();
        List<Locale> configurableLocales = new ArrayList<>();
        for (Locale locale : Locale.getAvailableLocales()) {

            // Keeps only two-letter language codes and, for each language, the first Locale met,
            // so each language appears once. The sort below orders them by display language as
            // rendered in the default Locale.
            if (locale.getLanguage().length() == 2 &&
                    !isLanguageInList(configurableLocales, locale)) {
                configurableLocales.add(locale);
            }
        }
        Collections.sort(configurableLocales, new Comparator<Locale>() {
            @Override
            public int compare(Locale lhs, Locale rhs) {
                return lhs.getDisplayLanguage().compareTo(rhs.getDisplayLanguage());
            }
        });
        return configurableLocales;
    }

    /**
     * A linear search on the language code alone, which makes getLanguages quadratic in the number
     * of available locales. A null list counts as not containing the element.
     */
    private static boolean isLanguageInList(List<Locale> list, Locale element) {
        if (list == null) return false;
        for (Locale l : list) {
            if (l.getLanguage().equalsIgnoreCase(element.getLanguage())) {
                return true;
            }
        }
        return false;
    }
}
