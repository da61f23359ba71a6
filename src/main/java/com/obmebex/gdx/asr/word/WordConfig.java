package com.obmebex.gdx.asr.word;

import com.obmebex.gdx.proguard.KeepMarker;

/** Word configuration **/
public class WordConfig implements KeepMarker {

	/** Word **/
	public String word;

	/** Similar words **/
	public String[] similar;

}
