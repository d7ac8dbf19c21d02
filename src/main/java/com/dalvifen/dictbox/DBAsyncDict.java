/*
 * A StarDict-based dictionary that reports itself as asynchronous, returns null from
 * readDefinition and loads no index.
 */
package com.dalvifen.dictbox;

import com.googlecode.toolkits.stardict.Location;

public class DBAsyncDict extends DBStarDict {
	 
	 @Override
	 public boolean isAsync() {
		 return true;
	 }
	 
	 @Override 
	 public String readDefinition(int index, Location location) {
		 return null;
	 }
	 
	 @Override
	 public void loadIndex() {
		 
	 }
}
