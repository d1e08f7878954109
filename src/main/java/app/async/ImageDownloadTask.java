package app.async;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a notification's image off the main thread; callers wait for it with get(). The result
 * is null when the image can't be loaded, and the notification is then posted without it.
 */
public final class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

    private final String url;

    public ImageDownloadTask(String url) {
        this.url = url;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
