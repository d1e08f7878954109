package app.listeners;

import android.view.View;

import app.adapters.ExerciseAdapter;

/**
 * Click on an exercise row: opens the exercise unless its row is locked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ExerciseAdapter adapter;
    public final int position;
    public final v9.j_2 clickState;

    @Override
    public final void onClick(View view) {
        if (clickState.n) {
            adapter.getActivity().startActivity(adapter.createIntent(position, true, false));
        }
    }

    public ActionClickListener(ExerciseAdapter adapter, int position, v9.j_2 clickState) {
        this.adapter = adapter;
        this.position = position;
        this.clickState = clickState;
    }
}
