/*
 * Runs a dictionary install off the main thread. With fromAssets it calls installDictsFromAssets
 * with force; otherwise it calls installDicts without force, which copies nothing when no OBB file
 * exists. Unzip progress arrives through onProgress(String, double) and is cast to int and
 * published, so the optional listener receives it through onProgressUpdate. onPostExecute records
 * the finished-install preference even when the install returned early.
 */
package com.dalvifen.dictbox;

import android.os.AsyncTask;

public class InstallDictTask extends AsyncTask<String, Integer, Boolean> implements UnzipProgressListener {

	boolean fromAssets;

	public InstallDictTask(boolean fromAssets) {
		this.fromAssets = fromAssets;
	}

	protected Boolean doInBackground(String... params ) {

		if (fromAssets) {
			DictManager.installDictsFromAssets(DictBoxApp.getInstance(), this, true);
		} else
			DictManager.installDicts(DictBoxApp.getInstance(), this,false);

		return true;
	};
	
	public InstalDictTaskListener listener;
	
	protected void onPreExecute() {
		super.onPreExecute();
		if (listener !=null) {
			listener.onInstallStarted();
		}
	};
	
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		DictBoxApp.putPreference(DBConstants.finishedInstallDictsKey, "");
		DictBoxApp.savePreferences();
		
		if (listener !=null) {
			listener.onInstallFinished();
		}
	}
	
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (listener !=null) {
			listener.onProgress(values[0]);
		}
	}

	@Override
	public void onProgress(String filename, double progress) {
		publishProgress((int) progress);
	}
	

}
