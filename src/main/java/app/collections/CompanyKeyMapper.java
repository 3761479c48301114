/*
 * Turns an integer index into a key string from a prefix and a list, in a mode fixed by which
 * constructor ran: the String-first constructor joins prefix, underscore and element, the
 * List-first one hands off to CollectionEditorContent.companyKey.
 */
package app.collections;

import com.sysalin.tv.domain.model.MetaCompany;

import java.util.List;

import app.ui.detail.CollectionEditorContent;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CompanyKeyMapper implements Function1 {
    public final int kind;
    public final String prefix;
    public final List items;

    public CompanyKeyMapper(List items, String prefix) {
        this.kind = 1;
        this.items = items;
        this.prefix = prefix;
    }

    public CompanyKeyMapper(String prefix, List items) {
        this.kind = 0;
        this.prefix = prefix;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Example: prefix "row" and items ["a", "b"] with index 1 give "row_b"; an index
                // outside the list throws from List.get.
                return this.prefix + "_" + this.items.get(((Integer) obj).intValue());
            default:
                // getOrNull yields null for an out-of-range index or a null element, so this mode
                // returns null instead of throwing; elements must be MetaCompany.
                MetaCompany orNull = (MetaCompany) CollectionsKt.getOrNull(this.items, ((Integer) obj).intValue());
                if (orNull != null) {
                    return CollectionEditorContent.companyKey(this.prefix, ((Integer) obj).intValue(), orNull);
                }
                return null;
        }
    }
}
