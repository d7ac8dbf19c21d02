/*
 * Async dictionary with the fixed id "wikipic" whose definition is the same HTML block for any
 * word. Without full access and with free images turned off in the app config, it returns an
 * upgrade link; otherwise it returns an image placeholder with a change link. The constructor
 * seeds its word list with two fixed entries through onWordsLoaded.
 */
package com.dalvifen.dictbox;

import java.util.ArrayList;
import java.util.List;

public class PictureDictionary extends DBAsyncDict {

	@Override
	public String getDisplayName() {
		if (bookName !=null) return bookName;
		return "Image Search";
	}
	
	@Override
	public String getDictId() {
		return "wikipic";
	}
	
	
	@Override
	public String formatDefinition(String word) {
		if (!DictBoxApp.hasFullAccess() && !hasFreeImages()) {
			return "<div style='text-align:left' ><br/> <a href='dbevent://upgradeToUnlock'>Upgrade to unlock</a></div>";	
		}
		return "<div style='text-align:center' > <img id = 'img-dict' style='max-width:95%; max-height:300px'  class='db' /><br/><br/> <span style='font-size:11'>[Powered by </span>" +
				"<span style='font-size:14;font-weight:bold'>Google Images]</span> <br/> <a href='dbevent://changePictureImage'>Change</a></div>";
	}
	
	boolean hasFreeImages() {
		// A missing config key counts as allowed.
		return DictBoxApp.getAppConfig().optBoolean("db-tbool-allow-free-images", true);
	}
	
	public PictureDictionary() {
		List<String> words = new ArrayList<String>();
		words.add("allah");
		words.add("fuck");
		onWordsLoaded(words);
		
	}
}
