/*
 * Built-in dictionary with the fixed id "notedict". Every lookup returns null, so lookups never
 * report it, and its display name defaults to "User Notes".
 */
package com.dalvifen.dictbox;

public class NotesDict extends DBStarDict {

	@Override
	public String getExactDefinition(String word) {
		return null;
	}

	@Override
	public String formatDefinition(String word) {
		return getExactDefinition(word);
	}

	@Override
	public String getDisplayName() {
		if (bookName !=null) return bookName;
		return "User Notes";
	}
	
	@Override
	public String getDictId() {
		return "notedict";
	}
	

}
