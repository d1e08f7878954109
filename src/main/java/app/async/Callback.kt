package app.async

/** Runs when a snackbar's RETRY is tapped or async work completes. */
fun interface Callback {
    fun onComplete()
}
