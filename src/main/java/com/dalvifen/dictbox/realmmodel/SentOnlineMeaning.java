package com.dalvifen.dictbox.realmmodel;

/**
 * One online translation: the text looked up and its translation, with the language codes of
 * each. Shown above the offline results and never stored; the "AABBCC" text with a null
 * translation stands for "no online translation available".
 */
public class SentOnlineMeaning {

    private String fromText;
    private String toText;
    private String fromLang;
    private String toLang;

    public SentOnlineMeaning(String fromText, String toText, String fromLang, String toLang) {
        this.fromText = fromText;
        this.toText = toText;
        this.fromLang = fromLang;
        this.toLang = toLang;
    }

    public String getFromText() {
        return fromText;
    }

    public String getToText() {
        return toText;
    }

    public String getFromLang() {
        return fromLang;
    }

    public String getToLang() {
        return toLang;
    }
}
