package app.tasks;

import android.graphics.Bitmap;

import app.async.ImageDownloadTask;

import com.quavalor.bodyfitness.Coms.RemBroadcast;

import java.util.concurrent.ExecutionException;

import kotlin.jvm.internal.Ref;

/**
 * Posted to the main looper by RemBroadcast for a reminder with an image: waits for the image,
 * then posts the reminder with it (or without it when the download failed).
 */
public final class ImageNotificationTask implements Runnable {

    private final RemBroadcast receiver;

    private final Ref.ObjectRef<String> title;

    private final Ref.ObjectRef<String> message;

    private final Ref.ObjectRef<String> image;

    private final Ref.ObjectRef<String> link;

    public ImageNotificationTask(RemBroadcast receiver, Ref.ObjectRef<String> title, Ref.ObjectRef<String> message, Ref.ObjectRef<String> image, Ref.ObjectRef<String> link) {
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
            bitmap = new ImageDownloadTask(image.element).execute().get();
        } catch (ExecutionException | InterruptedException e) {
            bitmap = null;
        }
        receiver.showNotification(title.element, message.element, bitmap, link.element);
    }
}
