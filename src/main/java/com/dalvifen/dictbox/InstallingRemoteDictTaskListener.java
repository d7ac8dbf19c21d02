/*
 * Empty interface that declares no callbacks.
 */
package com.dalvifen.dictbox;

public interface InstallingRemoteDictTaskListener
{
}
