/*
 * Per-file progress callback used during unzip; InstallDictTask implements it.
 */
package com.dalvifen.dictbox;

interface UnzipProgressListener {

    void onProgress(String filename, double progress);
}
