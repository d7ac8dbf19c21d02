/*
 * Callbacks that InstallDictTask forwards: install start, progress value, and finish.
 */
package com.dalvifen.dictbox;

public interface InstalDictTaskListener {
	
	void onProgress(int progress);
	void onInstallStarted();
	void onInstallFinished();
}
