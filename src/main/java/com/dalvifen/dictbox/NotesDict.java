package com.dalvifen.dictbox;

/**
 * A user-notes entry with the fixed path "notedict"; lookups always return null.
 */
public class NotesDict extends DBStarDict {

	@Override
	public String b(String word) {
		return null;
	}

	@Override
	public String c(String word) {
		return b(word);
	}

	@Override
	public String f() {
		if (m !=null) return m;
		return "User Notes";
	}
	
	@Override
	public String g() {
		return "notedict";
	}
	

}
