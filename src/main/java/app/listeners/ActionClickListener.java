/*
 * Each exercise row gets a listener holding its adapter, its position and a boxed flag. A click
 * reads the flag at that moment, not when the listener was made, so code that flips the flag later
 * changes what the same listener does.
 */
package app.listeners;

import android.view.View;

import app.adapters.ExerciseAdapter;
import kotlin.jvm.internal.Ref;

/**
 * Click on an exercise row: opens the exercise unless its row is locked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ExerciseAdapter adapter;
    public final int position;
    public final Ref.BooleanRef clickState;

    @Override
    public final void onClick(View view) {
        // A false flag ignores the click; a true one starts the intent the adapter builds with
        // createIntent(position, true, false).
        if (clickState.element) {
            adapter.getActivity().startActivity(adapter.createIntent(position, true, false));
        }
    }

    public ActionClickListener(ExerciseAdapter adapter, int position, Ref.BooleanRef clickState) {
        this.adapter = adapter;
        this.position = position;
        this.clickState = clickState;
    }
}
