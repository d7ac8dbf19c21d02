/*
 * Stands in for StarDict of the StarDict reader library (com.googlecode.toolkits.stardict), which no
 * registry here serves. Reads one dictionary in StarDict form: "<path>.ifo" (key=value lines),
 * "<path>.idx" (entries of UTF-8 word, NUL, 32-bit big-endian offset and size) and the definitions
 * in "<path>.dict" or gzip'd "<path>.dict.dz".
 * Keys read from the .ifo: bookname, fromlang, tolang, priority, companion (set on a dictionary
 * that only serves as another's companion), bind (file name without extension of the companion in
 * the same folder), sametypesequence.
 */
package com.googlecode.toolkits.stardict;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class StarDict {
	/** Shown name. */
	public String bookName;
	/** Source and target language codes. */
	public String fromLang, toLang;
	/** Offset added to the default priority. */
	public int priority;
	/** Non-null on a dictionary that is only a companion of another. */
	public String companion;
	/** Path (getDictId()) of the companion to bind, and the bound companion. */
	public String bindPath;
	public StarDict boundDict;

	private String path;
	private String typeSequence;
	private volatile Location[] index;
	private byte[] unzipped;

	/** Entries in index order: ignoring case first, then exact. */
	private static final Comparator<Location> ORDER = new Comparator<Location>() {
		public int compare(Location x, Location y) {
			int c = String.CASE_INSENSITIVE_ORDER.compare(x.word, y.word);
			return c != 0 ? c : x.word.compareTo(y.word);
		}
	};

	public StarDict() {
	}

	public StarDict(String path, boolean loadIndex) {
		this.path = path;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(path + ".ifo"), StandardCharsets.UTF_8));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int eq = line.indexOf('=');
					if (eq < 0) continue;
					String key = line.substring(0, eq).trim(), value = line.substring(eq + 1).trim();
					if (key.equals("bookname")) bookName = value;
					else if (key.equals("fromlang")) fromLang = value;
					else if (key.equals("tolang")) toLang = value;
					else if (key.equals("priority")) priority = Integer.parseInt(value);
					else if (key.equals("companion")) companion = value;
					else if (key.equals("bind")) bindPath = new File(new File(path).getParentFile(), value).getPath();
					else if (key.equals("sametypesequence")) typeSequence = value;
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (loadIndex) loadIndex();
	}

	/** Loads the .idx once. */
	public synchronized void loadIndex() {
		if (index != null) return;
		try {
			byte[] raw = readAll(new FileInputStream(path + ".idx"));
			List<Location> entries = new ArrayList<Location>();
			for (int pos = 0; pos < raw.length; ) {
				int end = pos;
				while (raw[end] != 0) end++;
				ByteBuffer numbers = ByteBuffer.wrap(raw, end + 1, 8);
				entries.add(new Location(new String(raw, pos, end - pos, StandardCharsets.UTF_8),
						numbers.getInt() & 0xFFFFFFFFL, numbers.getInt()));
				pos = end + 9;
			}
			Location[] sorted = entries.toArray(new Location[0]);
			Arrays.sort(sorted, ORDER);
			index = sorted;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** The definition of entry i, stored at location. */
	public String readDefinition(int i, Location location) {
		try {
			byte[] data = new byte[location.size];
			File plain = new File(path + ".dict");
			if (plain.exists()) {
				RandomAccessFile file = new RandomAccessFile(plain, "r");
				try {
					file.seek(location.offset);
					file.readFully(data);
				} finally {
					file.close();
				}
			} else {
				System.arraycopy(unzippedData(), (int) location.offset, data, 0, location.size);
			}
			int start = 0, end = data.length;
			if (typeSequence == null) {
				// Without sametypesequence each definition starts with its type letter and ends in NUL.
				start = 1;
				while (end > start && data[end - 1] == 0) end--;
			}
			return new String(data, start, end - start, StandardCharsets.UTF_8);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The definition of exactly this word, or null. */
	public String getExactDefinition(String word) {
		int i = indexOf(word);
		return i < 0 ? null : readDefinition(i, index[i]);
	}

	/**
	 * The definition shown for a word: its exact entry, else the entry equal to it ignoring case,
	 * followed by the bound companion's definition of the word.
	 */
	public String formatDefinition(String word) {
		String definition = getExactDefinition(word);
		if (definition == null && containsIgnoreCase(word)) {
			int i = firstAtOrAfter(word);
			definition = readDefinition(i, index[i]);
		}
		if (boundDict != null) {
			String more = boundDict.formatDefinition(word);
			if (more != null) definition = definition == null ? more : definition + more;
		}
		return definition;
	}

	/** The index of the word's entry, or a negative number when it has none. */
	public int indexOf(String word) {
		Location[] entries = index;
		if (entries == null) return -1;
		return Arrays.binarySearch(entries, new Location(word, 0, 0), ORDER);
	}

	/** Whether the dictionary holds the word, ignoring case. */
	public boolean containsIgnoreCase(String word) {
		Location[] entries = index;
		int i = firstAtOrAfter(word);
		return entries != null && i < entries.length && entries[i].word.equalsIgnoreCase(word);
	}

	public String getDisplayName() {
		return bookName;
	}

	public void setDisplayName(String name) {
		bookName = name;
	}

	/** The path without extension, which identifies the dictionary. */
	public String getDictId() {
		return path;
	}

	/** Number of entries. */
	public int getWordCount() {
		Location[] entries = index;
		return entries == null ? 0 : entries.length;
	}

	/**
	 * The entries that start with the word, ignoring case; when exact, only those where it is a
	 * whole word.
	 */
	public String[] findStartingWith(String word, boolean exact) {
		Location[] entries = index;
		List<String> found = new ArrayList<String>();
		if (entries == null) return new String[0];
		for (int i = firstAtOrAfter(word); i < entries.length
				&& entries[i].word.regionMatches(true, 0, word, 0, word.length()); i++) {
			if (!exact || wholeWord(entries[i].word, 0, word.length())) found.add(entries[i].word);
		}
		return found.toArray(new String[0]);
	}

	/**
	 * Up to max entries that contain the phrase, ignoring case; when exact, only as whole words (so
	 * a phrase with no letter or digit, holding no word, finds nothing).
	 */
	public String[] findContaining(String phrase, boolean exact, int max) {
		Location[] entries = index;
		List<String> found = new ArrayList<String>();
		if (entries == null || phrase.length() == 0) return new String[0];
		if (exact && phrase.chars().noneMatch(Character::isLetterOrDigit)) return new String[0];
		for (int i = 0; i < entries.length && found.size() < max; i++) {
			String entry = entries[i].word;
			for (int at = 0; at + phrase.length() <= entry.length(); at++) {
				if (entry.regionMatches(true, at, phrase, 0, phrase.length())
						&& (!exact || wholeWord(entry, at, at + phrase.length()))) {
					found.add(entry);
					break;
				}
			}
		}
		return found.toArray(new String[0]);
	}

	/** Index of the first entry not before the word, ignoring case. */
	private int firstAtOrAfter(String word) {
		Location[] entries = index;
		if (entries == null) return 0;
		int low = 0, high = entries.length;
		while (low < high) {
			int mid = (low + high) >>> 1;
			if (String.CASE_INSENSITIVE_ORDER.compare(entries[mid].word, word) < 0) low = mid + 1;
			else high = mid;
		}
		return low;
	}

	/** True when no letter or digit joins text[from, to) to its neighbours. */
	private static boolean wholeWord(String text, int from, int to) {
		return (from == 0 || !joined(text.charAt(from - 1), text.charAt(from)))
				&& (to == text.length() || !joined(text.charAt(to - 1), text.charAt(to)));
	}

	private static boolean joined(char left, char right) {
		return Character.isLetterOrDigit(left) && Character.isLetterOrDigit(right);
	}

	private synchronized byte[] unzippedData() throws IOException {
		if (unzipped == null) unzipped = readAll(new GZIPInputStream(new FileInputStream(path + ".dict.dz")));
		return unzipped;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) >= 0) out.write(buffer, 0, read);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
