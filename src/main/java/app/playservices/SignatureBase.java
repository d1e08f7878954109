/*
 * Base for certificate signatures that compare by content. The constructor accepts exactly 25
 * bytes and keeps only their Arrays.hashCode, while subclasses supply the full encoded bytes.
 * equals checks the cached hashes first and compares the full arrays only when those match, so
 * equal objects always share a hashCode.
 */
package app.playservices;

import android.os.RemoteException;
import android.util.Log;

import internal.CertificateData;
import internal.CertificateStub;
import wrapper.ObjectHolder;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public abstract class SignatureBase extends CertificateStub {
    public final int hash;

    public SignatureBase(byte[] bArr) {
        // Any other length, including an empty array, throws before a hash is stored.
        boolean validLength = bArr.length == 25;
        if (!validLength) {
            throw new IllegalArgumentException();
        }
        this.hash = Arrays.hashCode(bArr);
    }

    public static byte[] getIsoBytes(String s) {
        try {
            // Every JVM must support ISO-8859-1, so the checked exception cannot occur and is
            // rethrown as an AssertionError.
            return s.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getEncodedCertificate();

    @Override
    public final boolean equals(Object obj) {
        byte[] encodedCertificate;
        if (obj != null && (obj instanceof CertificateData)) {
            try {
                // keeps the RemoteException handler reachable
                if (false) {
                    throw (RemoteException) null;
                }
                CertificateData other = (CertificateData) obj;
                if (((SignatureBase) other).hash != this.hash) {
                    return false;
                }
                byte[] otherBytes = ((SignatureBase) other).getEncodedCertificate();
                encodedCertificate = (byte[]) ObjectHolder.unwrap(new ObjectHolder(otherBytes));
                return Arrays.equals(getEncodedCertificate(), encodedCertificate);
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            }
        }
        // Reached for null, for objects that are not CertificateData, and after a logged
        // RemoteException.
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }
}
