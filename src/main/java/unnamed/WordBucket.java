/*
 * A chain node for one first-two-char code within a filter slot, keeping that code's words sorted.
 */
package unnamed;

import java.io.Serializable;
import java.util.TreeSet;

public class WordBucket implements Serializable {

	private static final long serialVersionUID = 1L;
	
	protected final int hash;
	protected WordBucket next;
	protected final TreeSet<CharSlice> words = new TreeSet<CharSlice>();

	public WordBucket(int hash) {
		this.hash = hash;
	}
	
	public WordBucket(int hash, WordBucket next) {
		this.hash = hash;
		// Links the new node after the given one; the new node's own next stays null.
		next.next = this;
	}
	
}
