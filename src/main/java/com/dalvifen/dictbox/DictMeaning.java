package com.dalvifen.dictbox;

/**
 * A lookup result: the definition text, the queried word and the dictionary that matched.
 */
public class DictMeaning {
	
	//meaning definition
	public String meaning;
	public String word; //if it's a sentence, then word == sentence
	public DBStarDict dict;
}
