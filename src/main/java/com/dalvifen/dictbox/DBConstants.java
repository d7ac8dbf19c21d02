/*
 * Shared static values: an enabled flag, a log tag, and the preference keys for app config,
 * finished dictionary install and disabled auto-pronounce.
 */
package com.dalvifen.dictbox;

public class DBConstants {
	public static boolean enabled = true;
	public static String logTag = "DBTAG";
	public static String appConfigKey = "app-config";
	public static String finishedInstallDictsKey = "KEY_FINISHED_INSTALL_DICTS_FROM_ASSETS";
	public static String disabledAutoPronounceKey = "KEY_DISABLED_AUTO_PRONOUNCE";

}
