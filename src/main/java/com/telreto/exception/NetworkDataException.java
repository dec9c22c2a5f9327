package com.telreto.exception;

/** The connection broke off while data was coming. */
public class NetworkDataException extends Exception {

	private static final long serialVersionUID = 1L;

	public NetworkDataException(Throwable cause) {
		super(cause);
	}
}
