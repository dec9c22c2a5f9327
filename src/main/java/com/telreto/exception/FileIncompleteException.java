package com.telreto.exception;

/** A download ended before the file had all the bytes its server announced. */
public class FileIncompleteException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileIncompleteException(String message) {
		super(message);
	}
}
