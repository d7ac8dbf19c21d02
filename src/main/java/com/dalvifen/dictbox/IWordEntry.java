/*
 * Marker interface with no methods; DictWord implements it.
 */
package com.dalvifen.dictbox;

public interface IWordEntry {
}
