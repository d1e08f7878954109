package app.tasks;

import android.graphics.Bitmap;

import app.async.ImageDownloadTask;

import com.quavalor.bodyfitness.Coms.RemBroadcast;

import java.util.concurrent.ExecutionException;

import v9.l_2;

/**
 * Posted to the main looper by RemBroadcast for a reminder with an image: waits for the image,
 * then posts the reminder with it (or without it when the download failed).
 */
public final class ImageNotificationTask implements Runnable {

    private final RemBroadcast receiver;

    private final l_2<String> title;

    private final l_2<String> message;

    private final l_2<String> image;

    private final l_2<String> link;

    public ImageNotificationTask(RemBroadcast receiver, l_2<String> title, l_2<String> message, l_2<String> image, l_2<String> link) {
        this.receiver = receiver;
        this.title = title;
        this.message = message;
        this.image = image;
        this.link = link;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        try {
            bitmap = new ImageDownloadTask(image.n).execute().get();
        } catch (ExecutionException | InterruptedException e) {
            bitmap = null;
        }
        receiver.showNotification(title.n, message.n, bitmap, link.n);
    }
}
