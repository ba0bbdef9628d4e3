// Stand-in for the LGame engine's record store errors: a store that is missing, closed, unreadable or has no such record.
package org.loon.framework.android.game.core.store;

public class RecordStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public RecordStoreException(String message) {
		super(message);
	}

	public RecordStoreException(String message, Throwable cause) {
		super(message, cause);
	}
}
