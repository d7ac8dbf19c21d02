/*
 * DBStarDict subclass that createDict builds for paths containing "dbgdict".
 */
package com.dalvifen.dictbox;

public class GDict extends DBStarDict {

	public GDict(String path, boolean async) {
		super(path, async);
	}

}
