/*
 * Static single slot holding one pending StarredSentence for the whole process. Setting replaces
 * the previous value, and clearPendingSentence resets it to null.
 */
package com.dalvifen.dictbox.helper;

import com.dalvifen.dictbox.realmmodel.StarredSentence;

public class ResultHolder {
    private static StarredSentence star;
    public static void setPendingSentence(StarredSentence sentence) {
        star = sentence;
    }

    public static void clearPendingSentence() {
        star = null;
    }

    public static StarredSentence getPendingSentence() {
        return star;
    }
}
