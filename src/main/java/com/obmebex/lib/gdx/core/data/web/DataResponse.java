package com.obmebex.lib.gdx.core.data.web;

/**
 *  @param <T> The type of the return data.
 */
public class DataResponse<T> {
 	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;

	public int code;
	public T data;
	public String message;

	public DataResponse() {

	}

	public DataResponse(int code, T data, String message) {
		this.code = code;
		this.data = data;
		this.message = message;
	}

}
