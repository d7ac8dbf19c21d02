/*
 * Stands in for the accessor interface Realm's tools generate for StarredSentence: the accessors
 * StarredSentence implements, under the names it uses.
 */
package io.realm;

import java.util.Date;

public interface com_dalvifen_dictbox_realmmodel_StarredSentenceRealmProxyInterface {

    /** date */
    Date a();

    /** sets uuid */
    void a(String uuid);

    /** sets date */
    void a(Date date);

    /** sets starred */
    void a(boolean starred);

    /** sets translation */
    void b(String translation);

    /** sets note */
    void c(String note);

    /** uuid */
    String d();

    /** sets sentence */
    void d(String sentence);

    /** sentence */
    String e();

    /** note */
    String f();

    /** sets context */
    void f(String context);

    /** translation */
    String g();

    /** context */
    String h();

    /** starred */
    boolean j();
}
