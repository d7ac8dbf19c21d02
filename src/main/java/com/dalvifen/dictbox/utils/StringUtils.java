package com.dalvifen.dictbox.utils;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Only ASCII punctuation counts; other symbols such as curly quotes or the inverted ¿ and ¡
     * are treated as word characters.
     */
    public static boolean isPunctuation(char c){
        String punctuation = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";
        return punctuation.contains(Character.toString(c));
    }

    /**
     * Only a plain space counts as a separator; tabs and newlines pass as word characters.
     */
    public static boolean isWordChar(char c){
        return !isPunctuation(c) && c != ' ';
    }

    /**
     * Splits on runs of characters that are not letters, marks, digits or underscores, so
     * accented letters stay inside their words; a leading separator gives an empty first element.
     */
    public static List<String> splitWords(String text){
        String[] array = text.split("[^\\p{L}\\p{M}\\p{N}_]+");
        return Arrays.asList(array);
    }

    /**
     * Strips ASCII punctuation from both ends; "...hi!" gives "hi", and a string made only of
     * punctuation or an empty string gives "".
     */
    public static String trimPunctuation(String dirty){
        int startIndex = 0;
        int endIndex = dirty.length();

        for(; startIndex < dirty.length(); startIndex++){
            if(!isPunctuation(dirty.charAt(startIndex))){
                break;
            }
        }

        // The end scan stops at startIndex, so a single remaining character is kept even though
        // the end loop never looks at it.
        endIndex -= 1;
        for(; endIndex > startIndex; endIndex--){
            if(!isPunctuation(dirty.charAt(endIndex))){
                break;
            }
        }

        if(endIndex >= startIndex){
            return dirty.substring(startIndex, endIndex + 1);
        } else {
            return "";
        }
    }

    /**
     * Returns the word around position, split on spaces and newlines, with one trailing , . ! ? :
     * or ; dropped. A position past the end, other than length, throws.
     */
    public static String extractWordAt(String text, int position){

        if(text.length() == 0){
            return "";
        }

        // A caret right after the last character is moved onto that character.
        if (text.length() == position){
            position--;
        }

        // Only one space is stepped back over, so a position inside a run of spaces can still
        // return "".
        if(text.charAt(position) == ' '){
            position--;
        }

        int searchPosition = position;
        int startPosition = position;
        try{
            // Scans left until it reaches a space or newline; running off the start throws, and
            // the catch turns that into 0.
            while(text.charAt(searchPosition) != ' ' && text.charAt(searchPosition) != '\n'){
                searchPosition--;
            }
            // The start position is just after the separator, so the word begins with its first
            // letter.
            startPosition = searchPosition + 1;
        } catch (StringIndexOutOfBoundsException exception){
            startPosition = 0;
        }

        searchPosition = position;
        int endPosition = position;
        try{
            // Scans right until it reaches a separator; running off the end throws, and the catch
            // turns that into the text length.
            while(text.charAt(searchPosition) != ' ' && text.charAt(searchPosition) != '\n'){
                searchPosition++;
            }
            endPosition = searchPosition;

        } catch (StringIndexOutOfBoundsException exception){
            endPosition = text.length();
        }

        // This lands on a separator only when the word is empty, and on the first character when
        // the word is empty at the start; only one trailing mark is removed, so "end?!" stays as
        // "end?".
        char lastChar = text.charAt(Math.max(endPosition - 1, 0));
        if(lastChar == ',' || lastChar == '.' || lastChar == '!' || lastChar == '?' || lastChar == ':' || lastChar == ';' ){
            endPosition-=1;
        }



        if(startPosition >= endPosition || endPosition > text.length()){
            return "";
        } else {
            return text.substring(startPosition, endPosition);
        }

    }

    /**
     * Returns list of words and phrases in context, from longest to shortest
     * example: 'Everything is good' would return ["Everything is good", "Everything is", "is good", "is", "Everything", "good"]
     */
    public static List<String> getPhraseCandidates(String context){

        // Only one pass is made: three spaces become two, not one.
        String usable = context.replace("  ", " ");

        List<String> tokens = new ArrayList<>();
        boolean collectingWord = false;
        StringBuilder wordBuilder = null;

        // Each punctuation mark or space becomes its own token, so "a, b" gives the tokens a ,
        // space b.
        for (int i = 0; i < usable.length(); i++){

            char c = usable.charAt(i);
            boolean isWordChar = StringUtils.isWordChar(c);

            if(isWordChar){

                if(!collectingWord){
                    collectingWord = true;
                    wordBuilder = new StringBuilder();
                }

                wordBuilder.append(c);
                // The word is also flushed on the last character, since no separator comes after
                // it.
                if(i == usable.length() - 1){
                    tokens.add(wordBuilder.toString());
                }

            } else {

                if (collectingWord){
                    collectingWord = false;
                    tokens.add(wordBuilder.toString());
                    wordBuilder = null;
                }

                tokens.add(String.valueOf(c));
            }

        }


        String[] tokenArray = new String[tokens.size()];
        tokens.toArray(tokenArray);

        List<String> phraseCandidates = new ArrayList<>();
        // This builds every contiguous token span from longest to shortest, which is O(n³) work
        // with an O(n) contains check for each one. Spans that trim to nothing or repeat an
        // earlier one are left out.
        for(int length = tokenArray.length; length > 0; length--){
            for(int i = 0; i <= tokenArray.length - length; i++ ){
                StringBuilder phraseBuilder = new StringBuilder();
                for(int j = i; j < i + length; j++){
                    phraseBuilder.append(tokenArray[j]);
                }

                String phrase = phraseBuilder.toString().trim();
                if(!phraseCandidates.contains(phrase) && phrase.length() > 0){
                    phraseCandidates.add(phraseBuilder.toString().trim());
                }
            }
        }

        return phraseCandidates;
    }

    /**
     * NFD splits accented letters into a base plus combining marks, which are then removed: "café"
     * gives "cafe". Letters that do not decompose, such as ø, are left as they are.
     */
    public static String removeDiacritics(String input) {

        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(normalized).replaceAll("");
    }

}
