/*
 * One part-of-speech group of a dictionary entry as Gson maps it; getAllDefinition formats the
 * group into text that DictionaryWord.getAllMeanings joins.
 */
package com.lorrolin.studyroom.Model.Dictionary;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeaningsItem {
    @SerializedName("definitions")
    private List<DefinitionsItem> definitions;

    @SerializedName("antonyms")
    private List<Object> antonyms;

    @SerializedName("partOfSpeech")
    private String partOfSpeech;

    @SerializedName("synonyms")
    private List<String> synonyms;

    /**
     * Starts with the part of speech, then adds a " def:" line and an " example:" line for each
     * item when present, a blank line after each item, and one more at the end. For example,
     * "noun" with one definition "x" and no example gives "noun: \n def: x\n\n\n". A null or empty
     * list gives "".
     */
    public String getAllDefinition() {
        if (definitions == null || definitions.size() == 0)
            return "";

        String AllDefinition  = partOfSpeech+ ": \n";
        for (DefinitionsItem i:definitions) {

            if (i != null && i.getDefinition() != null && i.getDefinition().length() != 0)
                AllDefinition +=" def: " +i.getDefinition() + "\n" ;
            if (i != null && i.getExample() != null && i.getExample().length() != 0)
                AllDefinition +=" example: " +i.getExample() + "\n" ;
            AllDefinition +="\n" ;
        }
        AllDefinition +="\n" ;
        return AllDefinition;
    }

    public List<Object> getAntonyms() {
        return antonyms;
    }

    public List<DefinitionsItem> getDefinitions() {
        return definitions;
    }

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public List<String> getSynonyms() {
        return synonyms;
    }
}
