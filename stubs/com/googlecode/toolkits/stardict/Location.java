/*
 * Stands in for Location of the StarDict reader library (com.googlecode.toolkits.stardict), which no
 * registry here serves: one entry of a dictionary's .idx file, the word and where its definition
 * lies in the .dict data.
 */
package com.googlecode.toolkits.stardict;

public class Location {
	final String word;
	final long offset;
	final int size;

	Location(String word, long offset, int size) {
		this.word = word;
		this.offset = offset;
		this.size = size;
	}
}
