/*
 * Finds the loader's progress and error overlays by id inside a given view and keeps them as final
 * fields.
 */
package app.bindings;

import android.view.View;
import android.widget.LinearLayout;

import com.quavalor.bodyfitness.R;

/**
 * Views of view_common_loader: llLoader the progress overlay, llLoaderError the error overlay.
 */
public final class LoaderBinding {
    public final LinearLayout llLoader;
    public final LinearLayout llLoaderError;

    private LoaderBinding(LinearLayout llLoader, LinearLayout llLoaderError) {
        this.llLoader = llLoader;
        this.llLoaderError = llLoaderError;
    }

    public static LoaderBinding bind(View view) {
        // The view passed may be any ancestor, since findViewById searches its descendants. A
        // missing id yields null rather than failing here.
        return new LoaderBinding((LinearLayout) view.findViewById(R.id.ll_loader), (LinearLayout) view.findViewById(R.id.ll_loader_error));
    }
}
