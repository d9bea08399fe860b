/*
 * Keeps one shared, static list of filter entries. Each entry pairs a display name, looked up as a
 * string resource for the device language, with an integer filter type code.
 */
package app.filter;

import android.content.Context;
import android.content.res.Resources;

import model.FilterInfo;

import java.util.ArrayList;

public abstract class FilterCatalog {
    /**
     * FilterRenderTask and the filter list's click listener both read this list, so loadFilters
     * must run before either of them.
     */
    public static final ArrayList<FilterInfo> filters = new ArrayList();

    public static String resolveString(Context context, String resourceName) {
        Resources resources = context.getResources();
        // When no string resource has that name, getIdentifier returns 0, and getString then
        // throws Resources.NotFoundException.
        return context.getString(resources.getIdentifier(resourceName, "string", context.getPackageName()));
    }

    public static void loadFilters(Context context) {
        // Clearing the list first means a repeated call rebuilds it instead of adding a second set
        // of entries.
        filters.clear();
        String languageCode = context.getResources().getConfiguration().locale.getLanguage();
        // A Chinese locale uses the "_cn" resources and every other language uses "_en". For
        // example, "filter_pink" becomes "filter_pink_cn".
        String suffix = "zh".equals(languageCode) ? "_cn" : "_en";

        // The order of these calls sets each filter's list index. The rendered previews and the
        // adapter positions follow the same index.
        filters.add(new FilterInfo(resolveString(context, "filter_normal" + suffix), 1));
        filters.add(new FilterInfo(resolveString(context, "filter_powder" + suffix), 11));
        filters.add(new FilterInfo(resolveString(context, "filter_pink" + suffix), 70));
        filters.add(new FilterInfo(resolveString(context, "filter_natural" + suffix), 83));
        filters.add(new FilterInfo(resolveString(context, "filter_beauty" + suffix), 2));
        filters.add(new FilterInfo(resolveString(context, "filter_lightblue" + suffix), 3));
        filters.add(new FilterInfo(resolveString(context, "filter_jelly" + suffix), 6));
        filters.add(new FilterInfo(resolveString(context, "filter_cute" + suffix), 9));
        filters.add(new FilterInfo(resolveString(context, "filter_oilpainting" + suffix), 69));
        filters.add(new FilterInfo(resolveString(context, "filter_blackwhite" + suffix), 17));
        filters.add(new FilterInfo(resolveString(context, "filter_blur" + suffix), 64));
    }
}
