/*
 * Builds an HTML list of sentence entries for a word. It walks the entries the parent returns from
 * findStartingWith and keeps those that contain the word as a whole word. Each kept entry is
 * formatted by the parent and passed through cleanHtml, which removes input elements and colors
 * list items.
 */
package com.dalvifen.dictbox;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.util.regex.Pattern;

public class DBSentDict extends DBStarDict {
	
	public DBSentDict(String path, boolean loadIndex) {
		super(path, loadIndex);
	}
	
	@Override
	public String formatDefinition(String word)
	{		
	    int count = 0;
		String result = "";
		for (String startWord : super.findStartingWith(word, true)) {
		   try
		   {
			   // The word is quoted, so regex characters in it match themselves.
			   String regex = String.format(".*\\b%s\\b.*",Pattern.quote(word.toLowerCase()));
			   if (!startWord.toLowerCase().matches(regex) && !startWord.equalsIgnoreCase(word))
			   {
				   continue;
			   }
			   String definition = super.formatDefinition(startWord);
			   if (definition == null) {
				   continue;
			   }
			   
			   definition = cleanHtml(definition);
			   
			   result += String.format("<ul><li>\u2022&nbsp; %s %s </li></ul>", startWord, definition);
			   count++;
			   // At most six entries are added. An entry that throws is skipped and not counted.
			   if (count >= 6) {
				   break;
			   }
		   }
		   catch (Exception ex) {
			   ex.printStackTrace();
			   continue;
		   }
		  
		}
		// Returns null instead of an empty string when no entry was kept.
		if (result.length() == 0) {
			return null;
		}
		return result;
	}
	
	public String cleanHtml(String html)
	{
		Document document = Jsoup.parse(html);
		Elements itemsToRemove = document.select( "input" );
		for (Element element : itemsToRemove) {
			element.remove();
		}
		Elements liItems = document.select("li");
		for (Element liItem : liItems) {
			liItem.attr("style", "color:#006400");
		}
		// Only the body's inner HTML is returned, so the html and head wrappers that Jsoup adds
		// are dropped.
		Element body = document.body();
		return body.html();

	}
}
