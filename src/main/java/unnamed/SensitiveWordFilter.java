/*
 * Masks listed words in text. At class load the static instance reads sensi_words.txt from the app
 * assets, one word per line. Words are indexed by their first two chars: pairHashAt picks one of
 * 2^17 slots, and a chain of WordBucket nodes keyed by pairCodeAt keeps each pair's words sorted.
 * replaceWords scans the text pair by pair and overwrites matches.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import com.xs.video.taiju.tv.MyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.Iterator;
import java.util.NavigableSet;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SensitiveWordFilter implements Serializable {

	private static final long serialVersionUID = 1L;
	public static SensitiveWordFilter instance;
	protected WordBucket[] buckets = new WordBucket[1 << 17];

	static {
		try {
			// If the asset cannot be opened, instance stays null.
			instance = new SensitiveWordFilter(new BufferedReader(
					new InputStreamReader(MyApplication.context.getAssets()
							.open("sensi_words.txt"))));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public SensitiveWordFilter() {
	}

	/**
	 * 加载敏感词库
	 */
	public SensitiveWordFilter(BufferedReader brc) {
		try {
			String readbuff;
			while ((readbuff = brc.readLine()) != null) {
				addWord(readbuff);
			}
			brc.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加入单个敏感词
	 */
	public boolean addWord(String word) {
		// Rejects null, words under 2 chars after trimming, and two-char words made only of
		// letters, digits or underscore, such as "ab".
		if (word == null || word.trim().length() < 2) {
			return false;
		}
		if ((word.length() == 2 && word.matches("\\w\\w"))) {
			return false;
		}
		final CharSlice wordSlice = new CharSlice(word.trim());
		final int index0Pair = wordSlice.pairHashAt(0);
		final int werdSize = wordSlice.pairCodeAt(0);
		// The mask keeps the low 17 bits; "abc" hashes its pair to 3105, which is also its slot.
		final int index = index0Pair & (buckets.length - 1);
		WordBucket whead = this.buckets[index];

		if (whead == null) {
			WordBucket firstbucket = new WordBucket(werdSize);
			firstbucket.words.add(wordSlice);
			this.buckets[index] = firstbucket;
		} else {
			while (true) {
				// Different pairs can share a slot, so the chain is searched by the exact pair
				// code; a repeated word is absorbed by the TreeSet but still returns true.
				if (whead.hash == werdSize) {
					whead.words.add(wordSlice);
					return true;
				}
				if (whead.next == null) {
					WordBucket firstbucket = new WordBucket(werdSize, whead);
					firstbucket.words.add(wordSlice);
					return true;
				}
				whead = whead.next;
			}
		}
		return true;
	}

	/**
	 * 替换字符串中的敏感词
	 */
	public String replaceWords(String input, char replacement) {
		final CharSlice strSlice = new CharSlice(input);
		boolean changed = false;
		// Input shorter than 2 chars skips the loop and is returned unchanged.
		for (int index = 0; index <= strSlice.length - 2;) {
			int index0Pair = strSlice.pairHashAt(index);
			WordBucket rover = this.buckets[index0Pair
					& (this.buckets.length - 1)];
			int advance;
			// 默认前进一位
			advance = 1;
			if (rover != null) {
				final int hash = strSlice.pairCodeAt(index);
				while (rover != null) {
					if (rover.hash == hash) {
						// Words not above the remaining text in sort order include every word that
						// the text starts with; walking them downwards reaches the longest such
						// prefix first, so the longest match is masked.
						NavigableSet<CharSlice> wordmatches = rover.words
								.headSet(strSlice.suffixAt(index), true);
						if (wordmatches != null) {
							Iterator<CharSlice> iterator = wordmatches
									.descendingSet().iterator();
							while (iterator.hasNext()) {
								final CharSlice nextWord = iterator.next();
								if (strSlice.matchesAt(index, nextWord)) {
									changed = true;
									strSlice.fillRange(index, index
											+ nextWord.length, replacement);
									// Skipping the masked span keeps it from being matched again.
									advance = nextWord.length;
									break;
								}
							}
						}
					}
					rover = rover.next;
				}
			}
			index += advance;
		}
		// Masking writes to the slice's own copy of the input chars, so the input String itself is
		// untouched.
		return changed ? strSlice.toString() : input;
	}

}
