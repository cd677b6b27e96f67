/*
 * Turns a b_2 set into an Android LocaleList by collecting each element's a field in iteration
 * order. It then either wraps the list in a LocaleSpan or sets it on a d_2 paint.
 */
package app.locale2;

import android.os.LocaleList;
import android.text.style.LocaleSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import app.locale.a_2;
import app.locale.b_2;

import app.text.d_2;

public final class LocaleHelper {
    public static final LocaleHelper INSTANCE = new LocaleHelper();

    public final Object createLocaleSpan(b_2 set) {
        // collectionSizeOrDefault uses the set's size when it is a Collection and 10 otherwise,
        // and only as a starting capacity.
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(set, 10));
        Iterator it = set.iterator();
        while (it.hasNext()) {
            collection.add(((a_2) it.next()).a);
        }
        // LocaleList rejects duplicates, so two elements holding the same Locale throw
        // IllegalArgumentException.
        return new LocaleSpan(new LocaleList((Locale[]) Arrays.copyOf((Locale[]) collection.toArray(new Locale[0]), collection.size())));
    }

    public final void applyTextLocales(d_2 styledTextPaint, b_2 set) {
        Collection collection = new ArrayList(CollectionsKt.collectionSizeOrDefault(set, 10));
        Iterator it = set.iterator();
        while (it.hasNext()) {
            collection.add(((a_2) it.next()).a);
        }
        styledTextPaint.setTextLocales(new LocaleList((Locale[]) Arrays.copyOf((Locale[]) collection.toArray(new Locale[0]), collection.size())));
    }
}
