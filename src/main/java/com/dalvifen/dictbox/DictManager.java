/*
 * Keeps the shared list of loaded dictionaries, fills it by scanning directories for .ifo files,
 * orders it by saved or computed priority, and answers word, sentence and language lookups against
 * it. reloadDicts empties the list and calls loadDictsFromDir for the internal files dir, and also
 * for the package data dir when storage permission is granted. A scan called with enableExtra also
 * appends the notes, urban and wiki dictionaries, then sorts the list and saves each position to
 * preferences. Lookups iterate a copy taken under the list's own lock, so scans on other threads
 * can add entries meanwhile. The static install methods unpack an OBB file or an asset zip into a
 * temporary dir and then replace the predicts dir, with the installing flag as a guard.
 */
package com.dalvifen.dictbox;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.googlecode.toolkits.stardict.StarDict;
import com.dalvifen.dictbox.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public class DictManager
{
    /**
     * Tested and set under the DictManager class lock at the start of both install methods, so a
     * call that finds it true returns at once; reset at the end of the run that set it.
     */
    public static boolean installing;
	/**
	 * Shared registry of dictionaries. Every use after the constructor synchronizes on this list
	 * object, so replacing the list would leave threads locking different objects.
	 */
	ArrayList<DBStarDict>  dicts=null;
	/**
	 * urbanDict, wikiDict and notesDict are nulled by reloadDicts and re-created only by a
	 * loadDictsFromDir call with enableExtra, which creates each one only while its field is null.
	 */
	public UrbanDict urbanDict;
	public WikiDict wikiDict;
	public NotesDict notesDict;
	/**
	 * Set by createDict for any path containing "dbgdict", and a later such path replaces it; the
	 * scan never adds it to the list, only re-indexes it after each scan.
	 */
	public GDict gDict;
	/**
	 * Replaced by reloadDicts before scanning; a forced-enable scan reads its rank to place
	 * dictionaries that have no saved order.
	 */
	public PictureDictionary pictureDict;

	/**
	 * Linear search by getDictId under the list lock; loadDictsFromDir uses it so a dictionary met
	 * again by a later scan, such as the second pass in reloadDicts, is not added twice.
	 */
	public boolean containsDict(String dictid)
	{
		synchronized (dicts) {
			for (StarDict dict:dicts)
			{
				String path=dict.getDictId();
				if(path.equals(dictid))
				return true;
			}
		}
		return false;
	}

	/**
	 * Orders by word ignoring case, as DictWord.compareTo does; searchSentenceWords sorts its hits
	 * with it.
	 */
	public class DictWordComparator implements Comparator<DictWord> {
	    @Override
	    public int compare(DictWord  w1, DictWord w2) {
	        return w1.word.compareToIgnoreCase(w2.word);
	    }
	}
	
	/**
	 * Chooses the subclass from substrings of the path without extension. "sents_" anywhere gives
	 * DBSentDict and wins over "dbgdict", which gives a GDict that is also stored in gDict. For
	 * example "/d/sents_en" gives DBSentDict, "/d/dbgdict_en" gives GDict, and "/d/en" gives
	 * DBStarDict.
	 */
	public DBStarDict createDict(String path, boolean async)
	{
		if (path.indexOf("sents_") >= 0)
			return new DBSentDict(path, async);
		if (path.indexOf("dbgdict") >= 0) {
			gDict = new GDict(path, async);

			return gDict;
		}
		return new DBStarDict(path, async);
	}
	
	/**
	 * Starts with an empty list; entries are only added later by loadDictsFromDir.
	 */
	public DictManager(boolean loadSentDicts)
	{
		dicts = new ArrayList<DBStarDict>();
	}
	
	
	public boolean isDisabled(String path)
	{
		String key=getDisabledKey(path);
		boolean disabled = false;
		try {
			// A missing key or a read failure leaves the dictionary enabled, since disabled stays
			// false.
			disabled = DictBoxApp.getPreferences().getBoolean(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.v("","key: " + key + " disabled: " + disabled);
		return disabled;
	}
	
	/**
	 * The key embeds the full dictionary id, e.g. "ddisabled-notedict" for the notes dictionary,
	 * so a dictionary whose id changes reads a different key.
	 */
	String getDisabledKey(String path)
	{
		  
		return String.format("ddisabled-%s",path);
	}
	
	
	/**
	 * Returns the fromLang value of the first dictionary in list order whose indexOf gives a
	 * non-negative result and whose fromLang is not null.
	 */
	public String getLanguageForWord(String word) {
		String language=null;
		synchronized (dicts) {
			for (DBStarDict dict:dicts)
			{
				Log.v("","wordid: " + dict.indexOf(word) + " path: " + dict.getDictId());
				if (dict.indexOf(word)>=0)
				{
					language = dict.fromLang;
					if (language!=null)
					return language;
				}
			}
		}
		
		return null;

	}
	
	/**
	 * Counts dictionaries that are not async and are not notesDict; the disabled preference is not
	 * read, so a disabled local dictionary still counts.
	 */
	public int countEnabledDicts()
	{
		
		int count=0;
		synchronized (dicts) {
			for (DBStarDict dict:dicts)
			{
				if (!dict.isAsync() && dict!=notesDict)
					count++;
			}

		}
		return count;
	}
	
	/**
	 * Stores each dictionary's index in the current list order under its "dorder-" key, e.g. the
	 * third entry gets 2. Once stored, getDictPriority returns that index instead of computing a
	 * default, so callers sort first.
	 */
	void saveDictOrders() {
		List <DBStarDict> sorted = getDictsCopy();
		for (int i=0;i<sorted.size();i++) {
			StarDict dict = sorted.get(i);
			String key=getOrderKey(dict.getDictId());
			try {
				// Failures are caught per key, so one bad write does not stop the remaining ones.
				DictBoxApp.getPreferences().put(key, i);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	

    
	/**
	 * Shallow copy taken under the lock: callers can iterate it while other threads add or clear
	 * entries, but the dictionary objects themselves are shared.
	 */
	List<DBStarDict> getDictsCopy()
	{
	
        
        List<DBStarDict> dictCopy;
		synchronized (dicts) {
			dictCopy= (List<DBStarDict>) dicts.clone();	
		}
	
		return dictCopy;
	}
	
	

	
	/**
	 * Clears the list under its lock, then rebuilds it: internal storage first, then the
	 * package data dirs if storage permission is granted.
	 */
	public void reloadDicts()
	{
		
		synchronized (dicts) {
			// Only the list is cleared under the lock; the extra-dictionary fields are reset
			// afterwards so the scans below create fresh ones.
			dicts.clear();
		}

		notesDict = null;
		urbanDict = null;
		wikiDict = null;
		pictureDict = new PictureDictionary();
		// Captured once for the enableExtra argument. Without permission, the internal extradicts
		// scan adds the extra dictionaries; with permission, that is left to the package data dir
		// scan below, which passes true.
		boolean isExternal = DictBoxApp.getInstance().hasStoragePermission();
		File file=new File(getPredictsPath(true));
		file.mkdirs();
		file=new File(getExtraDictsPath(true));
		file.mkdirs();

		// With full access and English as the app language, the whole app data dir is scanned
		// recursively instead of the two subdirectories.
		if (DictBoxApp.hasFullAccess() && DictBoxApp.getInstance().getLanguageCode().equals("en")) {
			this.loadDicts(DictBoxApp.getAppDataDir(),!isExternal);
		} else
		{
			this.loadDicts(getPredictsPath(true),false);
			this.loadDicts(getExtraDictsPath(true), !isExternal);
		}
		// Second pass over the package data dir; containsDict skips entries whose id is already
		// listed from the first pass.
		if(DictBoxApp.getInstance().hasStoragePermission()) {
			
			file=new File(getPredictsDir());
			file.mkdirs();
			file=new File(getExtraDictsDir());
			file.mkdirs();
			
			if (DictBoxApp.hasFullAccess() && DictBoxApp.getInstance().getLanguageCode().equals("en")) {
				this.loadDicts(DictBoxApp.getDataRootDir(),true);
			} else
			{
				this.loadDicts(getPredictsDir(),false);
				this.loadDicts(getExtraDictsDir(), true);
			}

		}
	}
	
	public void loadDicts(String path, boolean enableExtra)
	{
		loadDictsFromDir(path, enableExtra, false);
	}
	

	public void loadDictsFromDir(String path, boolean enableExtra, boolean forceEnable)
	{
		File dir=new File(path);
		

		// A missing path or a plain file returns before anything else, so even with enableExtra no
		// extra dictionaries are added and nothing is sorted or saved.
		if (!dir.exists() || !dir.isDirectory())
		{
			return;
		}
		
		List<DBStarDict> mainDicts = new ArrayList<>();
		Map<String, DBStarDict> companionDicts = new HashMap<>();
		
		// Recursive walk with no extension filter; only files whose extension is "ifo" are used
		// and the rest are ignored.
		Iterator it =FileUtils.iterateFiles(dir, null, true);
		while (it.hasNext()) {
			File f = (File)it.next();
			
			String ext = FilenameUtils.getExtension(f.getName());
			if (ext.equals("ifo"))
			{
				// Skips hidden names such as ".en.ifo".
				if(f.getName().indexOf(".")!=0)
				{
					// The dictionary path is the .ifo path minus its extension, e.g.
					// "/x/predicts/en.ifo" gives "/x/predicts/en".
					DBStarDict dict = createDict(FilenameUtils.removeExtension(f.getAbsolutePath()), false);
					
					// A GDict is left out of both collections here; it is indexed after the loop
					// through the gDict field.
					if (dict == gDict)
						continue;
					
					// Dictionaries with a null companion are the ones registered; the others are
					// only kept as binding targets looked up by their path.
					if (dict.companion==null)
					{
						mainDicts.add(dict);
					} else
					{
						companionDicts.put(dict.getDictId(), dict);
					}
					
				}
			}
	    }

		for (DBStarDict dict:mainDicts)
		{
			// Ids already registered, by this or an earlier scan, are skipped along with their
			// bind lookup.
			if (containsDict(dict.getDictId()))
				continue;
			// A disabled dictionary is still added to the list; only its index is not loaded.
			if (!isDisabled(dict.getDictId()))
			{
				dict.loadIndex();
			}
			
			// A non-null bindPath names the path of another dictionary from the same scan; when
			// that one is found, it is linked as boundDict and loaded too.
			if (dict.bindPath !=null)
			{
				DBStarDict bindDict = companionDicts.get(dict.bindPath);
				if (bindDict !=null)
				{
					dict.boundDict = bindDict;
					// The bound dictionary is indexed even when the main one is disabled, and it
					// is not added to the list itself.
					bindDict.loadIndex();
				}
			}
			
			
			synchronized (dicts) {
				dicts.add(dict);
			}
					
			if (forceEnable) {
				String key=getOrderKey(dict.getDictId());
				// optInt returns -1 when no order is saved, and only that case receives a rank
				// from pictureDict.
				int savedOrder = DictBoxApp.getPreferences().optInt(key, -1);
				if (savedOrder==-1 && pictureDict!=null)
				{
					Log.v("x", "y");
					dict.setRank(pictureDict.getRank() - 1);
				}
			}
		}
		
		//reload for asynchronize dictionary
		if (gDict!=null)
		{
			// Runs after every scan once any scan has set gDict, so a GDict found earlier is
			// indexed again here.
			gDict.loadIndex();
		}
		
		if (enableExtra) {
			if (notesDict == null) {
				notesDict = new NotesDict();
				synchronized (dicts) {
					dicts.add(notesDict);
				}
			
			}
			
			
			// Added only when the package name lacks "dictboxur", isKidsApp is false, and either
			// DBConstants.enabled is false or there is full access.
			if (urbanDict == null && DictBoxApp.getInstance().getPackageName().indexOf("dictboxur")<0)
			{
				if (!DictBoxApp.isKidsApp() && (!DBConstants.enabled || DictBoxApp.hasFullAccess()))
				{
					urbanDict = new UrbanDict();
					synchronized (dicts) {
						dicts.add(urbanDict);
					}
				}
				
			}

			if (wikiDict == null) {
				String lang = "en";
				// The field is set even when isKidsApp keeps it out of the list, so later scans in
				// the same reload do not add it either.
				wikiDict = new WikiDict(lang, "x", "y");
				if (!DictBoxApp.isKidsApp())
				synchronized (dicts) {
					dicts.add(wikiDict);
				}
			}


			// The list is sorted in place before saving, so the stored "dorder-" values follow
			// priority order; from then on those saved values decide the order.
			getSortedDicts();
			saveDictOrders();


		}
		
		
	}
	
	
	/**
	 * An empty list means no usable dictionary defines the word. Unlike lookupWord, the list is
	 * not re-sorted first, and WikiDict is not excluded by type.
	 */
	public List<DictMeaning> lookupMeanings (String word) {
		
		List <DictMeaning> output = new ArrayList<DictMeaning> ();
		List <DBStarDict> dictsCopy = getDictsCopy();
		for (DBStarDict dict: dictsCopy)
		{
			// Skips inactive dictionaries, async ones and sentence dictionaries; results keep list
			// order.
			if (!dict.isActive() || dict.isAsync() ||dict.getDictId().contains("sents"))
				continue;
			
			String meaning=dict.formatDefinition(word);

			if (meaning!=null) {
				DictMeaning result = new DictMeaning();
				result.meaning = meaning;
				result.word = word;
				result.dict = dict;
				output.add(result);
			}
		}
		
		return output;
	}


	/**
	 * Splits on runs of whitespace, '.', ',', ':', '?' or '!': "Hi, you!" gives ["Hi", "you"],
	 * while a leading separator yields an empty first element, as in ", you" giving ["", "you"].
	 * The returned list is fixed-size.
	 */
	public List <String> splitWords (String paragraph) {
		return Arrays.asList(paragraph.split("(\\s|[.]|[,]|[:]|[?]|[!])+"));
	}




	/**
	 * Scores each sentence hit in two stages and returns the hits best first. Example: phrase "red
	 * car" (7 chars) matching hit "a fast red car" as a whole word gives 10 × 8 = 80. If the
	 * paragraph also has the word "fast", which the hit contains, that adds 6 × 5 = 30, for 110.
	 */
	public List <DictWord> searchAndRank (String paragraph) {

		List <DictWord> results = new ArrayList<DictWord>();

        List <String> words = StringUtils.splitWords(paragraph);
        List <String> phrases = StringUtils.getPhraseCandidates(paragraph);

		//search phrases
        for (String phrase : phrases) {
            List<DictWord> hits = searchSentenceWords(phrase, true, 32);
            for (DictWord hit: hits) {
                // Hits are equal by word text alone, so a sentence found again by a later phrase
                // keeps the score from the first phrase and is not rescored.
                if (!results.contains(hit)) {
                    results.add(hit);
					// Diacritic-stripped hit text, computed at most once per hit and shared by
					// both stages; null means not computed yet.
					String wordWithoutDiacritics = null;

                    //1st
                    int score = 0;
					String narrowSentence = StringUtils.trimPunctuation(phrase);
					// An empty or punctuation-led trimmed phrase skips matching and gets the base
					// 6.
					if (!narrowSentence.isEmpty() && !StringUtils.isPunctuation(narrowSentence.charAt(0))) {
						// The trimmed phrase is quoted, so regex metacharacters in it match
						// themselves.
						Pattern p = Pattern.compile(String.format(Locale.US, "\\b%s\\b", Pattern.quote(narrowSentence)), Pattern.CASE_INSENSITIVE);
						Matcher m = p.matcher(hit.word);
						// Base score: 10 for a case-insensitive whole-word match of the phrase in
						// the hit, 9 when it matches only after diacritics are removed from the
						// hit, else 6.
						if (m.find()) {
							score = 10;
						} else {
							wordWithoutDiacritics = StringUtils.removeDiacritics(hit.word);
							if (wordWithoutDiacritics.length() > 0 && p.matcher(wordWithoutDiacritics).find()) {
								score = 9;
							} else {
								score = 6;
							}
						}
					} else {
						score = 6;
					}

                    // The base is weighted by phrase length plus one, so longer phrases dominate:
                    // base 9 with phrase "café" (4 chars) gives 45.
                    score = score * (phrase.length() + 1);

                    //2nd
                    for (String word : words) {
                        // Words already inside the phrase, compared as lowercase substrings, add
                        // nothing, so "car" gives no bonus for phrase "red car".
                        if (phrase.toLowerCase().contains(word.toLowerCase())) {
                            continue;
                        }
						String narrowWord = StringUtils.trimPunctuation(word);
						if (narrowWord.isEmpty() || StringUtils.isPunctuation(narrowWord.charAt(0))) {
							continue;
						}
                        Pattern p = Pattern.compile(String.format(Locale.US,"\\b%s\\b", narrowWord), Pattern.CASE_INSENSITIVE);
                        Matcher m = p.matcher(hit.word);
                        if (m.find()) {
                            // The bonus uses the untrimmed word length, so a word "fast," adds 6 ×
                            // 6 = 36 where "fast" adds 30.
                            score += 6 * (word.length() + 1);
                        } else if (wordWithoutDiacritics != null) {
							if (wordWithoutDiacritics.length() > 0 && p.matcher(wordWithoutDiacritics).find()) {
								score += 5 * (word.length() + 1);
							}
						} else {
							wordWithoutDiacritics = StringUtils.removeDiacritics(hit.word);
							if (wordWithoutDiacritics.length() > 0 && p.matcher(wordWithoutDiacritics).find()) {
								score += 5 * (word.length() + 1);
							}
						}
                    }
                    hit.score = score;
                }
            }
        }

		// Higher score first; ties put the shorter hit first, e.g. "red car" before "a red car" at
		// equal score.
		if (results.size() > 1) {
			Collections.sort(results, new Comparator<DictWord>() {
				public int compare(DictWord s1, DictWord s2) {
					int c = s2.score - s1.score;
					if (c != 0) {
						return c;
					}

					return s1.word.length() - s2.word.length();
				}
			});
		}

		
		
		return results;
	}
	
	/**
	 * Gathers hits from each active dictionary whose id contains "sents". maxCount goes to each
	 * dictionary separately, so two dictionaries can give up to twice as many. Duplicates by text
	 * keep the first dictionary's entry, and the result is sorted alphabetically ignoring case.
	 */
	public List <DictWord> searchSentenceWords (String queryWord, boolean exactMatch, int maxCount) {
		List <DictWord> matchingWords = new ArrayList<DictWord>();
        List<DBStarDict> dictsCopy = getDictsCopy();
        for (DBStarDict dict: dictsCopy) {
            if (dict.isActive() && dict.getDictId().contains("sents")) {
                String[] words = dict.findContaining(queryWord, exactMatch, maxCount);
                for (String word:words) {
                    DictWord w = new DictWord(word, dict);
                    if (!matchingWords.contains(w)) {
                        matchingWords.add(w);
                    }
                }
            }
        }
        Collections.sort(matchingWords, new DictWordComparator());
        return matchingWords;
	}
	
	public DictMeaning lookupWord(String word)
	{
		
		try {
			// NFC composes combining marks, so a decomposed accented letter matches entries stored
			// precomposed; on failure the input is used unchanged.
			word = Normalizer.normalize(word, Normalizer.Form.NFC);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// getSortedDicts re-sorts the shared list, so the first dictionary by priority that
		// defines the word wins; the method returns null when none does.
		List <DBStarDict> dictsCopy = getSortedDicts();
		
		for (DBStarDict dict: dictsCopy)
		{
			if (!dict.isActive() || dict.getDictId().contains("sents") ||
					dict instanceof WikiDict)
			 continue;
			
			String meaning=dict.formatDefinition(word);
			
			if (meaning!=null) {
				DictMeaning result = new DictMeaning();
				result.meaning = meaning;
				result.word = word;
				result.dict = dict;
				
				return result;
			}
		}
		return null;
		
	}
	
	public DictMeaning lookupSentences(String sentence) {
		// Trimmed so surrounding spaces do not defeat the exact match. Only active sentence
		// dictionaries are asked, in priority order, and null means no exact entry.
		sentence = sentence.trim();
		List <DBStarDict> dictsCopy = getSortedDicts();
		
		for (DBStarDict dict: dictsCopy)
		{
			if (!dict.isActive() || !dict.getDictId().contains("sents") ||
					dict instanceof WikiDict) 
			 continue;
			
			String meaning=dict.getExactDefinition(sentence);
			if (meaning!=null)
			{
				DictMeaning result = new DictMeaning();
				result.meaning = meaning;
				result.word = sentence;
				result.dict = dict;
				
				return result;
			}
		}
		return null;
	}
	
	/**
	 * A saved order wins; otherwise the default is -1 for notes, 3 or 4 for pairs with the app
	 * language and English, 20 for English-English, and 50 for async, plus the priority offset.
	 */
	int getDictPriority(StarDict dict)
	{
		String key=getOrderKey(dict.getDictId());

		Log.v("dictid",dict.getDictId());

		int order = 0;
		try {
			// A value returned here is used as-is, without the priority offset; the default below
			// is computed only when getInt throws.
			order =DictBoxApp.getPreferences().getInt(key);
		} catch (Exception e) {
			if (dict == notesDict)
				order = -1;
			else
			{
				// When only one of fromLang or toLang is set, the dictionary falls into the
				// no-language branch.
				if (dict.fromLang != null && dict.toLang != null)
					if (dict.fromLang.equals(DictBoxApp.getInstance().getLanguageCode()) &&dict.toLang.equals("en"))
						order = 4;
					else 	if (dict.toLang.equals(DictBoxApp.getInstance().getLanguageCode()) &&dict.fromLang.equals("en"))	
						order = 3;
					else
						if (dict.fromLang.equals("en") && dict.toLang.equals("en"))
							order = 20;
						else
							order = 10;
				else
					if (dict instanceof DBAsyncDict) order = 20;
						else order = 10;
			}
			
			// Any DBAsyncDict ends at 50 whatever its languages, overriding the 20 above. With app
			// language "fr" and priority 0: fr→en gives 4, en→fr 3, en→en 20 and notes -1, while
			// an async dictionary with priority 2 gives 52. Lower values sort first.
			if (dict instanceof DBAsyncDict) {
				order = 50;
			}
			order += dict.priority;
			
		}
		
		return order;
	}
	
	/**
	 * Negative when dict1 sorts first; each call reads two preference entries.
	 */
	int compareDicts(StarDict dict1, StarDict dict2)
	{
		
		int order1= getDictPriority(dict1);
		int order2= getDictPriority(dict2);
		return order1 - order2;
	}
	
	public List <DBStarDict> getSortedDicts()
	{
		// An in-place selection sort on the shared list that reads preferences on every
		// comparison, about n squared over two reads; a copy is returned, as from getDictsCopy.
		synchronized (dicts) {
			int i,j;
			int size = dicts.size();
			
			DBStarDict minDict,candidate;
			for(i=0;i<size;i++)
			{
				minDict = dicts.get(i);

				for(j=i+1;j<size;j++)
				{
					candidate = dicts.get(j);	
					if (compareDicts(minDict, candidate)>0)
					{
						// Swaps the new minimum into slot i and the old one into slot j, so after
						// pass i, slot i holds the lowest priority among slots i onward.
						dicts.set(i, candidate);
						dicts.set(j, minDict);
						minDict = candidate;
					}
				}
			}
			
			
			return (List<DBStarDict>) dicts.clone();
		}
	}
	
	/**
	 * Clears each dictionary's rank; the saved "dorder-" preferences are untouched, so
	 * getDictPriority still returns them.
	 */
	public void resetDictOrders()
	{
	    synchronized (dicts) {
			int i;
			int size = dicts.size();
			for(i=0;i<size;i++)
			{
                dicts.get(i).setRank(null);
			}
		}

	}
	
	
	
	/**
	 * For example the notes dictionary, whose id is "notedict", uses "dorder-notedict".
	 */
	String getOrderKey(String path)
	{
		return String.format("dorder-%s",path);
	}

	public void clearOrderCache()
    {
        orderCache.clear();
    }

	public HashMap <String, String> orderCache = new HashMap<String,String>();

	/**
	 * true gives the app files dir; false gives the same path as getPredictsDir, e.g. <files
	 * dir>/predicts.
	 */
	public static String getPredictsPath(boolean inFilesDir) {
		if (inFilesDir) {
			return DictBoxApp.getFilesDirPath() + "/predicts";
		}  else
			return DictBoxApp.getPackageDataDir() + "/predicts";
	}

	/**
	 * Same as getPredictsPath(false); installDicts unpacks here, and reloadDicts scans it only
	 * with storage permission.
	 */
	public static String getPredictsDir()
	{
		return DictBoxApp.getPackageDataDir() + "/predicts";
	}
	
	/**
	 * Same path as getExtraDictsPath(false).
	 */
	public static String getExtraDictsDir()
	{
		return DictBoxApp.getPackageDataDir() + "/extradicts";
	}

	public static String getExtraDictsPath(boolean inFilesDir) {
		if (inFilesDir) {
			return DictBoxApp.getFilesDirPath() + "/extradicts";
		}  else
			return DictBoxApp.getPackageDataDir() + "/extradicts";
	}

	/**
	 * Builds the expansion file path from the installed version code, e.g. version 12 of package p
	 * gives <external storage>/Android/obb/p/main.12.p.obb; the file need not exist.
	 */
	public static String getObbPathFor(Context ctx) {
		PackageInfo pi = null;
		try {
			pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String mainOBBPath = "main."+pi.versionCode+"." + ctx.getPackageName()+ ".obb";

		mainOBBPath = String.format("%s/Android/obb/%s/%s", Environment.getExternalStorageDirectory().getAbsolutePath(),
				ctx.getPackageName(),
				mainOBBPath);

		return mainOBBPath;
	}
	
	 	
	/**
	 * Being static synchronized, this takes the same class lock that installDicts and
	 * installDictsFromAssets hold for their whole run, so a call made during an install waits for
	 * it to finish.
	 */
	public static synchronized DictManager getInstance() { 

		return DictBoxApp.getInstance().dictManager;
	}
	
	
	
	
	
	/**
	 * Picks the dictionary whose fromLang equals language and whose getWordCount value is largest;
	 * langOnly skips paths that contain "sents" after the first character.
	 */
	DBStarDict findDictByLanguage(String language, boolean langOnly)
	{
		// maxWordCount starts at 0, so a dictionary with zero words is never picked. A tie keeps
		// the earlier one, and the result is null when none qualifies.
		int maxWordCount = 0;
		DBStarDict findDict = null;
		synchronized (dicts) {
			for (DBStarDict dict:dicts) {
				if (langOnly)
				if (dict.getDictId().indexOf("sents")>0)
					continue;


				if (dict.fromLang !=null && dict.fromLang.equals(language))
					if (maxWordCount < dict.getWordCount())
					{
						maxWordCount = dict.getWordCount();
						findDict = dict;
					}
			}
		}
		

		return findDict;
	}

	
	public String findBestMatch(String input, List <String> languages) {
		return findBestMatchWithThreshold(input, languages, 0);
	}

	/**
	 * Picks the language whose dictionary gives a true containsIgnoreCase for the most words; with
	 * threshold t the best count must exceed t times the runner-up, and a threshold of 0 needs only
	 * one word.
	 */
	public String findBestMatchWithThreshold(String input, List <String> languages, float threshold) {
		String selectedLanguage = null;
		int bestScore = 0;
		int secondScore = 0;
	  
		input = input.trim();
		List<String> words = splitWords(input);
		for (String language:languages) {
			DBStarDict dict = findDictByLanguage(language, true);
			if (dict != null) {
				int count = 0;
				for (String word:words) {
					if (dict.containsIgnoreCase(word)) {
						count++;
					}
				}
			// Because of >=, a later language with an equal count takes over and the old best
			// becomes secondScore: counts en 3 then fr 3 select fr with secondScore 3.
			if (count >= bestScore) {
					secondScore = bestScore;
					bestScore = count;
					selectedLanguage = language;
				} else if (count > secondScore) {
					secondScore = count;
				}
			}
		}
		
		// With threshold 1.5, best 5 over second 3 passes (5 > 4.5) but best 4 fails. If nothing
		// scored, 0 > 0 fails and null is returned even though a language was recorded.
		if (bestScore > threshold * secondScore) return selectedLanguage;
		else return null;
	}

	public static boolean isAvailable() {
		return true;
	}
	
	public static String getObbDir() {
		Context context = DictBoxApp.getInstance();
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/obb/" + context.getPackageName();
	}
	
	/**
	 * Returns the first listed file whose name contains "main.", ".obb" and the package name, in
	 * whatever order listFiles gives. It returns null when the dir cannot be listed or nothing
	 * matches.
	 */
	public static String findObbFile() {
		File obbDirFile = new File(getObbDir());
		File[] files = obbDirFile.listFiles();
		if (files != null) {
			for(File file:files) {
				if (file.getName().indexOf("main.") >= 0 && file.getName().indexOf(".obb") >= 0 &&
						file.getName().indexOf(DictBoxApp.getInstance().getPackageName()) >= 0) {
					return file.getAbsolutePath();
				}
			}
		}
		return null;
	}
	
	public static synchronized void installDicts(Context context, UnzipProgressListener listener, boolean force){
		synchronized (DictManager.class)
		{
			if (installing) {
				Log.v("","installing, quit");
				return;
			}
			installing = true;
		}
		
		AssetManager assetManager = context.getAssets();
		String mainOBBPath = findObbFile();
		
		// An OBB at the exact path for the installed version code takes precedence over the one
		// found by name.
		if (hasObbFile()) {
			mainOBBPath = getObbPathFor(DictBoxApp.getInstance());
		}
		
		if (mainOBBPath != null && new File(mainOBBPath).exists()) {

			String installDir = DictBoxApp.getInstance().getPackageDataDir();
			String dataDir = getPredictsDir();
			
			try {
				if (!new File(installDir).exists()) {
					new File(installDir).mkdirs();
				}

				} catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// Unpacks into installDir/tmp/dicts after emptying it, so the current predicts dir is
			// deleted only once the unzip call returns.
			String tmpDir = installDir + "/tmp/dicts";
			
			try {
				FileUtils.deleteQuietly(new File(tmpDir));
				FileUtils.forceMkdir(new File(tmpDir));
				}catch (Exception e) {
					e.printStackTrace();
				}				
			
			ZIPUtility zipUtility = new ZIPUtility();
			zipUtility.unzipFile(new File(mainOBBPath), new File(tmpDir), listener);
			
			// commons-io moveDirectory fails when the destination exists, so the old predicts dir
			// is deleted first.
			FileUtils.deleteQuietly(new File(dataDir));
			
			
			try {
				FileUtils.moveDirectory(new File(tmpDir), new File(dataDir));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		   
			
		} else
		{
			// Without an OBB file, only force copies the bundled "dicts" assets; InstallDictTask
			// calls this with force false, so from there nothing is copied.
			if (force) {

				Log.v(DBConstants.logTag, "copying from assets");
				try {
					String predictsDir = getPredictsDir();
					FileUtils.forceMkdir(new File(predictsDir));
					// Level 1 keeps the "dicts/" prefix in every asset path, so files land under
					// <predicts dir>/dicts/.
					copyAssetDir(assetManager, getPredictsDir(), "dicts", 1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	
		installing = false;
	}

	public static boolean hasObbFile () {
		return new File(getObbPathFor(DictBoxApp.getInstance())).exists();
	}

	/**
	 * Copies in 1 KB chunks until read returns -1; neither stream is closed here.
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException
	{
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, bytesRead);
		}
	}
	
	/**
	 * Streams are nulled after their explicit close, so the finally block only closes what an
	 * exception left open; errors are logged, not rethrown.
	 */
	private static void copyAsset(AssetManager assetManager, String fromAssetPath, String toPath, long assetSize)
	{
		InputStream in = null;
		OutputStream out = null;
		try {
			in = assetManager.open(fromAssetPath);
	
		     out = new FileOutputStream(toPath);
		     copyStream(in, out);
		     in.close();
		     in = null;
		     out.flush();
		     out.close();
		     out = null;			
		} catch (Exception e)
		{
			Log.e("tag", e.getMessage());
		} finally {
			IOUtils.closeQuietly(in);
			IOUtils.closeQuietly(out);
		}
		

	}
	
	public static synchronized void installDictsFromAssets(Context context, UnzipProgressListener listener, boolean force){
		synchronized (DictManager.class)
		{
			Log.d("text","checkToInstallDictsFromAsset");

			if (installing) {
				Log.v("","installing, quit");
				return;
			}
			installing = true;
		}

		AssetManager assetManager = context.getAssets();


		// With force false nothing is installed; the flag is only set and cleared.
		if (force)
		{

			String installDir = DictBoxApp.getInstance().getFilesDirPath();

			Log.d("text","checkToInstallDictsFromAsset:" + installDir);


			String dataDir = getPredictsPath(true);

			try {
				if (!new File(installDir).exists()) {
					new File(installDir).mkdirs();
				}
			} catch (Exception e)
		
			{
				e.printStackTrace();
			}
			
			String tmpDir = installDir + "/tmp" + "/dicts";
			
			try {
				FileUtils.deleteQuietly(new File(tmpDir));
				FileUtils.forceMkdir(new File(tmpDir));
				}catch (Exception e) {
					e.printStackTrace();
				}

				InputStream inputStream = null;
				try {
					// When the asset cannot be opened, the exception is logged and the predicts
					// dir is left untouched.
					inputStream = assetManager.open("dicts/dicts.zip");
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (inputStream!=null) {
					ZIPUtility zipUtility = new ZIPUtility();
					zipUtility.unzip(inputStream, new File(tmpDir), listener);

					FileUtils.deleteQuietly(new File(dataDir));

					try {
						FileUtils.moveDirectory(new File(tmpDir), new File(dataDir));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

	
		installing = false;
	}
	
	 /**
	  * A non-empty listing is treated as a directory and recursed into, and an empty one as a
	  * file, copied only when the target is missing or shorter than the asset. At level 0 children
	  * use their bare name; from level 1 on they use the full asset path, e.g. "dicts" with level
	  * 1 visits "dicts/en.ifo".
	  */
	 public static void copyAssetDir(AssetManager assetManager, String baseDir, String srcDir, int level)
	    {
	        String fileList[] = null;
	        String destName  = baseDir + java.io.File.separator + srcDir;
	        try
	        {
	            fileList = assetManager.list(srcDir);
	            if (fileList.length > 0)
	            {
	                new File(destName).mkdirs();
	                for (int i = 0; i < fileList.length; i++)
	                {
	                    if (level >= 1)
	                        copyAssetDir(assetManager,baseDir, srcDir+"/"+fileList[i],level+1);
	                    else 
	                        copyAssetDir(assetManager,baseDir, fileList[i], level+1);
	                }
	            }
	            else
	            {
	            	// openFd works only for assets stored uncompressed; for others it throws and
	            	// the catch below skips the file.
	            	AssetFileDescriptor afd = assetManager.openFd(srcDir);
	            	long length = afd.getLength();
	            	afd.close();
	            	String toPath = baseDir + java.io.File.separator + srcDir;
	            	// A trailing ".mp3" is dropped from the target name, so "dicts/en.dict.mp3" is
	            	// written as "dicts/en.dict".
	            	if (srcDir.endsWith(".mp3")) {
	            		toPath = toPath.substring(0, toPath.length() - 4);
	            	}
	            	
	            	File f = new File(toPath);
	            	Boolean shouldCopy = false;
	            	if (!f.exists()) shouldCopy = true;
	            	else if (f.length() < length) {
	            		shouldCopy = true;
	            	}
	            	
	            	if (shouldCopy) {
	            		copyAsset(assetManager, srcDir, toPath, length);
	            	}
	            	
	            }
	        }
	        catch (IOException e)
	        {
	        	// An error ends only this call; siblings handled by the caller's loop still run.
	        	Log.v("exception", "list error:" + srcDir);

	        }
	    }

	
}
