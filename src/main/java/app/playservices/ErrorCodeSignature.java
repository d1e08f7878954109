/*
 * Pairs an integer error code with a byte array that is passed unchanged to the ActivityCallback
 * base.
 */
package app.playservices;

public final class ErrorCodeSignature extends ActivityCallback {
    public final int errorCode;

    public ErrorCodeSignature(int i, byte[] bArr) {
        super(bArr);
        this.errorCode = i;
    }
}
