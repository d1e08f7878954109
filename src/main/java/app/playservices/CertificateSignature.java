/*
 * Keeps a full certificate byte array, hands only its first 25 bytes to the base class for
 * hashing, and returns the whole array as the encoded certificate.
 */
package app.playservices;

import java.util.Arrays;

public final class CertificateSignature extends SignatureBase {
    public final byte[] certBytes;

    public CertificateSignature(byte[] bArr) {
        super(Arrays.copyOfRange(bArr, 0, 25));
        this.certBytes = bArr;
    }

    @Override
    public final byte[] getEncodedCertificate() {
        return this.certBytes;
    }
}
