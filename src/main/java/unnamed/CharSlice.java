/*
 * Wraps a window (offset, length) of a char array as a CharSequence with content-based equality,
 * hashing and lexicographic ordering. Slices made by suffixAt and subSlice share the parent's
 * array, so fillRange through any one slice is seen by all of them; the word filter relies on this
 * to mask matches in place.
 */
package unnamed;

import java.io.Serializable;

public class CharSlice implements Serializable, CharSequence, Comparable {
	private static final long serialVersionUID = 1L;
	protected final char[] chars;
	protected final int offset;
	protected final int length;
	private int hashCache = 0;

	@Override
	public int compareTo(Object o) {
		// Throws ClassCastException for any argument that is not a CharSlice.
		return compareChars((CharSlice) o);
	}

	public CharSlice(String s) {
		this.chars = s.toCharArray();
		this.offset = 0;
		this.length = chars.length;
	}

	/**
	 * Keeps the given array itself rather than copying it, so later writes to that array show
	 * through this slice.
	 */
	public CharSlice(char[] chars, int offset, int length) {
		this.chars = chars;
		this.offset = offset;
		this.length = length;
	}

	/**
	 * Needs n + 1 < length. For "ab" at 0 this gives 97 * 31 + 98 = 3105; different pairs can give
	 * the same value.
	 */
	public int pairHashAt(int n) {
		return chars[offset + n] * 31 + chars[offset + n + 1];
	}

	/**
	 * Packs the first char into the high 16 bits and the second into the low 16, so each pair gets
	 * its own code, e.g. 'a','b' gives 0x00610062.
	 */
	public int pairCodeAt(int n) {
		return (chars[offset + n] << 16) | chars[offset + n + 1];
	}

	public boolean matchesAt(int n, CharSlice cs) {
		int clen = cs.length;
		// A word longer than what remains from n cannot match.
		if (clen > (this.length - n))
			return false;
		for (int i = clen - 1; i >= 0; --i) {
			if (this.chars[offset + n + i] != cs.chars[cs.offset + i])
				return false;
		}
		return true;
	}

	public void fillRange(int lo, int hi, char c) {
		for (int i = lo; i < hi; ++i) {
			this.chars[offset + i] = c;
		}
	}

	public int length() {
		return this.length;
	}

	public char charAt(int n) {
		return this.chars[offset + n];
	}

	public CharSlice suffixAt(int n) {
		return new CharSlice(chars, offset + n, length - n);
	}

	public CharSlice subSlice(int from, int to) {
		return new CharSlice(chars, offset + from, to - from);
	}

	public CharSequence subSequence(int start, int end) {
		return subSlice(start, end);
	}

	public String toString() {
		return new String(chars, offset, length);
	}

	public int hashCode() {
		// The hash is recomputed on each call, since fillRange through any slice over the array can change it.
		int h = 0;
		if (h == 0 && length > 0) {
			for (int i = 0; i < length; ++i) {
				h = h * 31 + chars[offset + i];
			}
			hashCache = h;
		}
		return h;
	}

	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj instanceof CharSlice) {
			final CharSlice that = (CharSlice) obj;
			final int tlen;
			if ((tlen = that.length) == this.length) {
				final char[] a = this.chars, b = that.chars;
				for (int i = 0; i < tlen; ++i) {
					if (a[offset + i] != b[that.offset + i])
						return false;
				}
				return true;
			}
		}
		return false;
	}

	public int compareChars(CharSlice that) {
		final int len1 = this.length, len2 = that.length;
		final int lim = Math.min(len1, len2);
		final char[] a = this.chars, b = that.chars;
		for (int k = 0; k < lim; ++k) {
			final char chA = a[offset + k], chB = b[that.offset + k];
			if (chA != chB) {
				return chA - chB;
			}
		}
		// When one slice is a prefix of the other, the shorter sorts first, so a prefix orders
		// before every longer word that begins with it.
		return len1 - len2;
	}
}
