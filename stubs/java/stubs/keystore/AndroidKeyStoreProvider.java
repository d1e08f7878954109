/*
 * Stand-in for the device's AndroidKeyStore (absent under Robolectric): a JCA provider that the host
 * registers with install(). KeyStore "AndroidKeyStore" holds its entries in memory for the process;
 * KeyGenerator "AES" and KeyPairGenerator "RSA" take an android KeyGenParameterSpec and store the key
 * under its alias (an RSA pair with a self-signed certificate); Cipher "RSA/ECB/PKCS1Padding" hands
 * on to the JDK's. The same services are registered as "AndroidKeyStore" and as
 * "AndroidKeyStoreBCWorkaround", the two provider names apps use.
 */
package stubs.keystore;

import android.security.keystore.KeyGenParameterSpec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Imitates the device keystore with plain JDK keys kept in a static map, so entries last only
 * while the process runs, and keys come back as the very objects generated or set, with readable
 * encoded bytes. On Android, keystore keys survive restarts and their encoded form is null. The
 * purposes, block modes, paddings and user authentication asked for in a KeyGenParameterSpec are
 * not enforced here, unlike Android, which rejects a key used outside them.
 */
public final class AndroidKeyStoreProvider extends Provider {
    private static final String[] NAMES = {"AndroidKeyStore", "AndroidKeyStoreBCWorkaround"};

    /** The keystore's entries by alias: a key, its certificate (RSA pairs only) and when it was made. */
    private static final Map<String, Object[]> ENTRIES = new ConcurrentHashMap<>();

    private AndroidKeyStoreProvider(String name) {
        super(name, "1.0", "AndroidKeyStore stand-in");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
        put("Cipher.RSA/ECB/PKCS1Padding", RsaCipher.class.getName());
    }

    /**
     * Registers both provider names, last in the provider order. Idempotent; a provider left by
     * another class loader (another Robolectric sandbox) is replaced.
     */
    public static synchronized void install() {
        for (String name : NAMES) {
            Provider registered = Security.getProvider(name);
            if (registered != null && registered.getClass() == AndroidKeyStoreProvider.class) {
                continue;
            }
            if (registered != null) {
                Security.removeProvider(name);
            }
            Security.addProvider(new AndroidKeyStoreProvider(name));
        }
    }

    private static void store(String alias, Key key, Certificate certificate) {
        ENTRIES.put(alias, new Object[] {key, certificate, new Date()});
    }

    public static final class Store extends KeyStoreSpi {
        private static Object part(String alias, int index) {
            Object[] entry = ENTRIES.get(alias);
            return entry == null ? null : entry[index];
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            return (Key) part(alias, 0);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[] {certificate};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return (Certificate) part(alias, 1);
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return (Date) part(alias, 2);
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            Key key = engineGetKey(alias, null);
            if (key instanceof PrivateKey) {
                return new KeyStore.PrivateKeyEntry((PrivateKey) key, engineGetCertificateChain(alias));
            }
            return key == null ? null : new KeyStore.SecretKeyEntry((SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Only the first certificate of the chain is kept, so engineGetCertificateChain later
            // gives a one-element chain, unlike Android, which returns the whole chain stored with
            // the key.
            store(alias, key, chain == null || chain.length == 0 ? null : chain[0]);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("protected keys are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate certificate) {
            // Certificate-only entries are refused here, and engineIsCertificateEntry always
            // answers false, whereas Android stores such trusted certificates and reports them as
            // certificate entries.
            throw new UnsupportedOperationException("certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate certificate) {
            for (Map.Entry<String, Object[]> entry : ENTRIES.entrySet()) {
                if (certificate.equals(entry.getValue()[1])) {
                    return entry.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the keystore lives in memory");
        }

        /**
         * Both arguments are ignored, so loading from a stream succeeds here, whereas Android
         * accepts only a null stream and throws for any other.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    private static KeyGenParameterSpec spec(AlgorithmParameterSpec params) throws InvalidAlgorithmParameterException {
        if (!(params instanceof KeyGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
        }
        return (KeyGenParameterSpec) params;
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = spec(params);
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[(spec.getKeySize() > 0 ? spec.getKeySize() : 256) / 8];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            store(spec.getKeystoreAlias(), key, null);
            return key;
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            spec = spec(params);
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(spec.getKeySize() > 0 ? spec.getKeySize() : 2048);
                KeyPair pair = generator.generateKeyPair();
                store(spec.getKeystoreAlias(), pair.getPrivate(), selfSigned(pair));
                return pair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }

        /** An X.509 v1 certificate of the pair's public key, signed by its private key (SHA256withRSA). */
        private Certificate selfSigned(KeyPair pair) throws GeneralSecurityException {
            byte[] sha256WithRsa = {0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x0b, 0x05, 0x00};
            byte[] name = spec.getCertificateSubject().getEncoded();
            byte[] tbs = der(0x30, der(0x02, spec.getCertificateSerialNumber().toByteArray()), sha256WithRsa, name,
                    der(0x30, time(spec.getCertificateNotBefore()), time(spec.getCertificateNotAfter())), name,
                    pair.getPublic().getEncoded());
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(pair.getPrivate());
            signature.update(tbs);
            byte[] signed = signature.sign();
            byte[] bits = new byte[signed.length + 1];
            System.arraycopy(signed, 0, bits, 1, signed.length);
            byte[] certificate = der(0x30, tbs, sha256WithRsa, der(0x03, bits));
            return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(certificate));
        }

        private static byte[] time(Date date) {
            boolean utc = date.getTime() < 2524608000000L; // UTCTime before 2050, GeneralizedTime after
            SimpleDateFormat format = new SimpleDateFormat(utc ? "yyMMddHHmmss'Z'" : "yyyyMMddHHmmss'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return der(utc ? 0x17 : 0x18, format.format(date).getBytes());
        }

        private static byte[] der(int tag, byte[]... parts) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            for (byte[] part : parts) {
                content.write(part, 0, part.length);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(tag);
            int length = content.size();
            if (length < 0x80) {
                out.write(length);
            } else {
                int bytes = length < 0x100 ? 1 : length < 0x10000 ? 2 : 3;
                out.write(0x80 | bytes);
                for (int i = bytes - 1; i >= 0; i--) {
                    out.write(length >> (8 * i));
                }
            }
            out.write(content.toByteArray(), 0, content.size());
            return out.toByteArray();
        }
    }

    /** RSA/ECB/PKCS1Padding handed on to the JDK's cipher (the keys are plain JDK keys). */
    public static final class RsaCipher extends CipherSpi {
        private final Cipher cipher;

        public RsaCipher() throws GeneralSecurityException {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
        }

        @Override
        protected void engineSetMode(String mode) {
        }

        @Override
        protected void engineSetPadding(String padding) {
        }

        @Override
        protected int engineGetBlockSize() {
            return cipher.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            cipher.init(opmode, key, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, key, params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException {
            cipher.init(opmode, key, params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int offset, int length) {
            return cipher.update(input, offset, length);
        }

        @Override
        protected int engineUpdate(byte[] input, int offset, int length, byte[] output, int outputOffset) throws ShortBufferException {
            return cipher.update(input, offset, length, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int length) throws IllegalBlockSizeException, BadPaddingException {
            return input == null ? cipher.doFinal() : cipher.doFinal(input, offset, length);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int length, byte[] output, int outputOffset) throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return input == null ? cipher.doFinal(output, outputOffset) : cipher.doFinal(input, offset, length, output, outputOffset);
        }
    }
}
