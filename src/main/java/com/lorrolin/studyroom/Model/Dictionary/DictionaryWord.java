/*
 * Holds one dictionary entry as Gson maps it from JSON, with the key names fixed by
 * @SerializedName. Two helpers flatten it into display text: getAllPronunciations joins the
 * phonetic spellings, and getAllMeanings joins the formatted definition blocks that each
 * MeaningsItem produces.
 */
package com.lorrolin.studyroom.Model.Dictionary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DictionaryWord {
    @SerializedName("word")
    private String word;

    @SerializedName("phonetics")
    private List<PhoneticsItem> phonetics;

    @SerializedName("meanings")
    private List<MeaningsItem> meanings;

    @SerializedName("license")
    private License license;

    @SerializedName("sourceUrls")
    private List<String> sourceUrls;

    /**
     * Appends each non-empty phonetic text followed by a space; for example, texts "/a/" and "/b/"
     * give "/a/ /b/ ". A null list, or entries with null or empty text, add nothing.
     */
    public String getAllPronunciations() {
        String  AllPronunciations = "";
        if (phonetics == null)
            return AllPronunciations;
        for (PhoneticsItem i:phonetics ){
            if (i!=null && i.getText() != null && !i.getText().isEmpty()) {
                AllPronunciations += i.getText() + " ";
            }
        }
        return AllPronunciations;
    }

    /**
     * Skips meanings that have no definitions and ends each kept block with a newline; a null or
     * empty list gives "".
     */
    public String getAllMeanings() {
        List<MeaningsItem>  meaningList = this.getMeanings();
        String AllMeanings = "";
        if (meaningList == null || meaningList.size() == 0)
            return AllMeanings;
        for (MeaningsItem i:meaningList) {
            if (i != null && i.getDefinitions() != null && i.getDefinitions().size() != 0) {
                AllMeanings +=i.getAllDefinition() + "\n" ;
            }
        }
        return AllMeanings;
    }

    public License getLicense() {
        return license;
    }

    public List<MeaningsItem> getMeanings() {
        return meanings;
    }

    public List<PhoneticsItem> getPhonetics() {
        return phonetics;
    }

    public List<String> getSourceUrls() {
        return sourceUrls;
    }

    public String getWord() {
        return word;
    }
}
