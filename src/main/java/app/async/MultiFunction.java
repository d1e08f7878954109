/*
 * Packs three one-argument actions into one class, chosen by kind: 0 appends a string to a
 * StringBuilder, 1 copies a ProgressView's label text, size and typefaces into a LabelStyle, and
 * any other kind filters a throwable through a mapper. The arg field is cast to the builder, view
 * or mapper to match.
 */
package app.async;

import com.skydoves.progressview.ProgressView;

import core.ResultFailure;
import core.VoidValue;

import functions.SuspendAction;

import labelstyle.LabelStyle;

import outcome.Results;

import runtime.Checks;
import runtime.CoroutineBase;

public final class MultiFunction extends CoroutineBase implements SuspendAction {

    public final Object arg;

    public final int kind;

    public MultiFunction(int kind, Object arg) {
        super(1);
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object input) {
        VoidValue done = VoidValue.INSTANCE;
        int kind = this.kind;
        Object target = this.arg;
        switch (kind) {
            case 0: {
                String text = (String) input;
                Checks.notNullParam(text, "it");
                ((StringBuilder) target).append(text);
                return done;
            }
            case 1: {
                LabelStyle style = (LabelStyle) input;
                Checks.notNullParam(style, "$receiver");
                ProgressView view = (ProgressView) target;
                style.text = view.getLabelText();
                style.textSize = view.getLabelSize();
                style.textStyle = view.getLabelTypeface();
                style.textTypeface = view.getLabelTypefaceObject();
                return done;
            }
            default: {
                // Keeps the mapped throwable only if its message matches the original
                Throwable error = (Throwable) input;
                SuspendAction mapper = (SuspendAction) target;
                Object mapped;
                try {
                    Throwable copy = (Throwable) mapper.invoke(error);
                    mapped = copy;
                    // A copy is kept when its message equals the original's message or the
                    // original's toString. For IOException("boom"), a RuntimeException("boom") or
                    // one with message "java.io.IOException: boom" is kept, while
                    // RuntimeException("other") gives null.
                    if (!Checks.equal(error.getMessage(), copy.getMessage()) && !Checks.equal(copy.getMessage(), error.toString())) {
                        mapped = null;
                    }
                } catch (Throwable failure) {
                    // If the mapper throws or returns null (getMessage then throws), the failure
                    // is wrapped here, and the check below turns it into null.
                    mapped = Results.failureOf(failure);
                }
                return (Throwable) (!(mapped instanceof ResultFailure) ? mapped : null);
            }
        }
    }
}
