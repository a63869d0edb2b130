/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding through the provider
 * named "BC". Keys come in a stored form: a two-byte header {0, 1} followed by bytes that
 * createCipher inverts and reverses before use. encrypt emits the header, then the 16-byte IV,
 * then the ciphertext, and decrypt reads exactly that layout back, so the two methods must change
 * together.
 */
package com.draratro.csx.sagent.util.config;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    private static final String algorithm = "AES";
    private static final String transformation = algorithm + "/CBC/PKCS5Padding";
    private static final String provider = "BC";
    private static final String randomAlgorithm = "SHA1PRNG";
    private static final int ivLength = 16;// TODO ivLength 16固定？
    private static final byte[] header = { 0, 1 };

    /**
     * A null IV lets the cipher generate its own, which encryption uses; a non-null IV must
     * already be encoded parameter bytes. Every checked setup exception is rethrown unchecked.
     */
    private static Cipher createCipher(String _algorithm, String _transformation, String _provider, int _mode,
            byte[] _key, byte[] _ivOpt) {
        try {
            Cipher cipher = Cipher.getInstance(_transformation, _provider);
            int keyLength = _key.length;
            checkKey(_key);
            byte[] key = new byte[keyLength - header.length];
            // ヘッダを除いた各バイトをビット反転し、逆順に並べて鍵とする
            for (int i = header.length; i < keyLength; i++) {
                // Index i maps to keyLength - i - 1, e.g. stored {0, 1, a, b, c} yields {~c, ~b,
                // ~a}.
                key[keyLength - i - 1] = (byte)~_key[i];
            }
            SecretKeySpec keySpec = new SecretKeySpec(key, _algorithm);
            // SecretKeySpec keeps its own copy of the bytes, so zeroing the local buffer leaves
            // the key in use intact.
            Arrays.fill(key, (byte)0);
            if (_ivOpt == null) {
                cipher.init(_mode, keySpec);
            } else {
                // The parameters are initialized from encoded bytes, which is why decrypt puts a
                // tag and a length ahead of the raw IV.
                AlgorithmParameters parameters = AlgorithmParameters.getInstance(algorithm);
                parameters.init(_ivOpt);
                cipher.init(_mode, keySpec, parameters);
            }
            return cipher;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (NoSuchPaddingException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        } catch (NoSuchProviderException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
    }

    private static void checkKey(final byte[] _key) {
        // Only the first two bytes are compared; a key shorter than two bytes fails with an index
        // exception instead.
        if (_key[0] != header[0] || _key[1] != header[1]) {
            throw new IllegalArgumentException("This is not correct key");
        }
    }

    public static byte[] encrypt(final byte[] _data, final byte[] _key) {
        // Stays null on padding or block-size errors; setup errors from createCipher still throw.
        byte[] result = null;
        try {
            Cipher cipher = createCipher(algorithm, transformation, provider, Cipher.ENCRYPT_MODE, _key, null);
            byte[] iv = cipher.getIV();
            byte[] cipherText = cipher.doFinal(_data);
            // For example, a 16-byte IV and 32 bytes of ciphertext give 2 + 16 + 32 = 50 bytes.
            result = addHeader(concat(cipherText, iv));
            // clear secure information
            Arrays.fill(cipherText, (byte)0);
            Arrays.fill(iv, (byte)0);
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        }

        return result;
    }

    public static byte[] decrypt(final byte[] _data, final byte[] _key) {
        byte[] result = null;
        try {
            // TODO header.length + ivLength がIV削り出しの処理と連携している欠点がある
            byte[] iv = Arrays.copyOfRange(_data, header.length, header.length + ivLength);
            // The two extra bytes hold the tag 4 and the length 16, giving an 18-byte parameter.
            byte[] ivParam = new byte[iv.length + 2];

            // IVをASN.1のOCTET STRING（タグ04、長さivLength）として渡す
            ivParam[0] = 4;
            ivParam[1] = ivLength;

            // Requires at least one ciphertext byte after the header and IV. Otherwise an
            // IllegalArgumentException escapes, whereas padding errors only yield null.
            Preconditions.checkArgument(_data.length > (header.length + ivLength));

            System.arraycopy(_data, header.length, ivParam, 2, ivLength);
            Cipher cipher = createCipher(algorithm, transformation, provider, Cipher.DECRYPT_MODE, _key, ivParam);
            byte[] cipherText = Arrays.copyOfRange(_data, header.length + ivLength, _data.length);

            // A padding or block-size failure here is caught below and leaves the result null.
            result = cipher.doFinal(cipherText);
            // clear secure information
            Arrays.fill(cipherText, (byte)0);
            Arrays.fill(iv, (byte)0);
        } catch (IllegalBlockSizeException e) {
        } catch (BadPaddingException e) {
        }

        return result;
    }

    /**
     * 暗号化/復号の為の秘密鍵を生成
     *
     * @param _size 鍵サイズ
     * @return 鍵のバイト配列
     * @throws NoSuchAlgorithmException
     */
    public static byte[] generateKey(int _size) throws NoSuchAlgorithmException {
        // 鍵生成インスタンスの取得
        KeyGenerator generator = KeyGenerator.getInstance(algorithm);
        // 乱数生成インスタンスの取得
        SecureRandom random = SecureRandom.getInstance(randomAlgorithm);
        // 指定の鍵サイズと乱数で初期化
        generator.init(_size, random);
        // 鍵生成
        SecretKey key = generator.generateKey();
        // 鍵のバイト配列化
        byte[] bytes = key.getEncoded();
        // The header makes the result pass checkKey; createCipher then inverts and reverses these
        // generated bytes before using them.
        return addHeader(bytes);
    }

    private static byte[] addHeader(final byte[] _bytes) {
        // copyOf pads with zeros past the header, and arraycopy overwrites those zeros with the
        // payload.
        final byte[] bs = Arrays.copyOf(header, header.length + _bytes.length);
        System.arraycopy(_bytes, 0, bs, header.length, _bytes.length);
        return bs;
    }

    private static byte[] concat(final byte[] _front, final byte[] _iv) {
        Preconditions.checkArgument(_iv.length == ivLength);
        // The IV goes first and _front after it, which is the order decrypt reads.
        byte[] bytes = Arrays.copyOf(_iv, _iv.length + _front.length);
        System.arraycopy(_front, 0, bytes, _iv.length, _front.length);
        return bytes;
    }

    private AesCipher() {
    }
}
