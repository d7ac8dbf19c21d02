/*
 * Sentence-search hit pairing text with its dictionary and a ranking score; equality and hashing
 * use the exact word, while ordering ignores case.
 */
package com.dalvifen.dictbox;

public class DictWord implements Comparable <DictWord>, IWordEntry {

	public int score = 0;
	public String word;
	public DBStarDict dict;
	
	public int compareTo(DictWord another) {
		return this.word.compareToIgnoreCase(another.word);
	}
	
	public DictWord(String word, DBStarDict dict) {
		this.word = word;
		this.dict = dict;
	}
	
	public boolean equals(Object o) {
		return word.equals(((DictWord)o).word);
	}
	 
    public int hashCode() {
        return word.hashCode();
    }

}
