package com.dalvifen.dictbox;

import com.googlecode.toolkits.stardict.StarDict;

import java.util.List;
import java.util.Locale;

public class DBStarDict extends StarDict implements Comparable<DBStarDict> {
	
	public DBStarDict() {
		super();
		localizeNames();
	}
	
	@Override
	public int compareTo(DBStarDict another) {
		// Orders by the priorities the DictManager gives, lowest first. Plain subtraction can
		// overflow if the priorities are far apart.
		return DictManager.getInstance().getDictPriority(this) - DictManager.getInstance().getDictPriority(another);
	}
	
	public int getRank() {
		return DictManager.getInstance().getDictPriority(this);
	}
	
	public String getLocalizedName() {
		return DictManager.getInstance().getOrderKey(this.getDictId());
    }
	
	public boolean isActive() {
		return !DictManager.getInstance().isDisabled(this.getDictId());
	}
	
	public boolean isAsync() {
		return false;
	}
	
	/**
	 * The names are replaced only when the app language is "vi" and the device language contains
	 * "vi". With a null getDisplayName() nothing is done.
	 */
	void localizeNames() {
		if (getDisplayName() == null) {
			return;
		}
		String deviceLanguage = Locale.getDefault().getLanguage();
		if (DictBoxApp.getInstance().getLanguageCode().equals("vi") && deviceLanguage.indexOf("vi") >= 0) {
	       // Each call rebuilds from getDisplayName() and passes the result to setDisplayName(). Only one pattern can match,
	       // so the last matching replacement is the one that stays.
	       setDisplayName(getDisplayName().replace("English Vietnamese Dictionary", "Anh Vi\u1ec7t"));
		   setDisplayName(getDisplayName().replace("Vietnamese English Dictionary", "Vi\u1ec7t Anh"));
		   setDisplayName(getDisplayName().replace("English Dictionary", "Anh Anh"));
		   setDisplayName(getDisplayName().replace("Vietnamese - Vietnamese", "Vi\u1ec7t Vi\u1ec7t"));
		   setDisplayName(getDisplayName().replace("Image Search", "H\u00ecnh \u1ea2nh"));
		   setDisplayName(getDisplayName().replace("User Notes", "Ghi Ch\u00fa"));
		   setDisplayName(getDisplayName().replace("English to Vietnamese with Synonyms", "AV T\u00f3m T\u1eaft"));
		   setDisplayName(getDisplayName().replace("Vietnamese to English with Synonyms", "VA T\u00f3m T\u1eaft"));
		}
	}
	/**
	 * The key is the localized name, so renaming the dictionary or changing locale loses the
	 * stored rank. A null rank removes the key.
	 */
	public void setRank(Integer rank) {
		if (rank == null) {
			DictBoxApp.putPreference(this.getLocalizedName(), null);
		}
		else {
			DictBoxApp.putPreference(this.getLocalizedName(), rank);
		}
	}

	public void onWordsLoaded(List<String> words) {
	}

	public DBStarDict(String path, boolean loadIndex) {
		super(path, loadIndex);
		localizeNames();
	}

}
