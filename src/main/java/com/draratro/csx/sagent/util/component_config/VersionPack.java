/*
 * Holds up to three version numbers of a configuration item: support, presentation and reverse
 * invoker, each of which may be absent. parse reads them from a string of letter-number pairs.
 * getVersionName writes them back in the fixed order s, p, r, so the written form is the same
 * whatever order or leading zeros the input used.
 */
package com.draratro.csx.sagent.util.component_config;

import com.draratro.csx.sagent.fw.io.ReflectiveObject;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * コンポーネントのバージョンを保持するクラス。
 *
 */
final class VersionPack extends ReflectiveObject implements SAgentSerializable {
    /** ログ出力 */
    private static final Logger LOGGER = LoggerFactory.getLogger(VersionPack.class);

    /**
     * 文字列を解析しVersionPackに変換する。
     *
     * @param version
     *            解析対象文字列
     * @throws SAgentException
     *             解析に失敗した場合
     * @return 生成されたVersionPack
     */
    static VersionPack parse(String version) {
        // An empty string leaves the loop unrun and yields a pack with all three numbers null.
        VersionPack v = new VersionPack();
        int i = 0;
        // Each pair is one of s, p or r followed by decimal digits; any other character where a
        // letter is expected is a syntax error. Tracing s1p2r0: s reads 1 and stops at p, p reads
        // 2, and r reads 0, giving support 1, presentation 2 and reverse invoker 0.
        while (i < version.length()) {
            char c = version.charAt(i++);
            switch (c) {
            case 's':
            case 'p':
            case 'r':
                StringBuilder numberStr = new StringBuilder();
                // The inner loop leaves i on the first non-digit, which the outer loop then reads
                // as the next letter.
                for (; i < version.length(); i++) {
                    char num = version.charAt(i);
                    if (Character.isDigit(num)) {
                        numberStr.append(num);
                    } else {
                        break;
                    }
                }
                int number = 0;
                try {
                    // A letter with no digits, as in "sr1", gives an empty string here. A number
                    // beyond int range also fails. Both become the item syntax error.
                    number = Integer.parseInt(numberStr.toString());
                } catch (NumberFormatException e) {
                    LOGGER.debug("ComponentConfigItem versionName syntax error: " + version, e);
                    throw new SAgentException(SAgentErrorCode.COMPONENT_CONFIG_ITEM_SYNTAX_ERROR, e);
                }
                switch (c) {
                case 's':
                    // Each letter may appear once, so "s1s2" fails on the second s.
                    if (v.mSupportVersion != null) {
                        LOGGER.debug("ComponentConfigItem versionName syntax error: " + version);
                        throw new SAgentException(
                                SAgentErrorCode.COMPONENT_CONFIG_ITEM_SYNTAX_ERROR);
                    }
                    v.mSupportVersion = number;
                    break;
                case 'p':
                    if (v.mPresentationVersion != null) {
                        LOGGER.debug("ComponentConfigItem versionName syntax error: " + version);
                        throw new SAgentException(
                                SAgentErrorCode.COMPONENT_CONFIG_ITEM_SYNTAX_ERROR);
                    }
                    v.mPresentationVersion = number;
                    break;
                case 'r':
                    if (v.mReverseInvokerVersion != null) {
                        LOGGER.debug("ComponentConfigItem versionName syntax error: " + version);
                        throw new SAgentException(
                                SAgentErrorCode.COMPONENT_CONFIG_ITEM_SYNTAX_ERROR);
                    }
                    v.mReverseInvokerVersion = number;
                    break;
                }
                break;
            default:
                LOGGER.debug("ComponentConfigItem versionName syntax error: " + version);
                throw new SAgentException(SAgentErrorCode.COMPONENT_CONFIG_ITEM_SYNTAX_ERROR);
            }
        }
        return v;
    }

    /**
     * コンポーネントのモデルバージョン番号。nullの場合は追加しない。
     */
    private Integer mSupportVersion;

    /**
     * プレゼンテーションフレームワークバージョン番号。nullの場合は追加しない。
     */
    private Integer mPresentationVersion;

    /**
     * バージョン文字列（キャッシュ）
     */
    private transient String mVersionName;

    /**
     * リバースインボーカーのバージョン番号。nullの場合は追加しない。
     */
    private Integer mReverseInvokerVersion;

    /**
     * Used only by parse, which fills the fields itself.
     */
    private VersionPack() {

    }

    /**
     * @param supportVersion
     *            モデルのバージョン番号
     * @param presentationVersion
     *            プレゼンテーションのフレームワークのバージョン
     * @param reverseInvokerVersion
     *            リバースインボーカーフレームワークのバージョン
     */
    VersionPack(Integer supportVersion, Integer presentationVersion, Integer reverseInvokerVersion) {
        mSupportVersion = supportVersion;
        mPresentationVersion = presentationVersion;
        mReverseInvokerVersion = reverseInvokerVersion;
    }

    Integer getPresentationVersion() {
        return mPresentationVersion;
    }

    Integer getReverseInvokerVersion() {
        return mReverseInvokerVersion;
    }

    Integer getSupportVersion() {
        return mSupportVersion;
    }

    /**
     * バージョン文字列を取得する。
     *
     * @return バージョン文字列
     */
    String getVersionName() {
        // The result is cached in a transient field and rebuilt after deserialization. The numbers
        // are not changed once parse or the constructor returns, so the cache stays valid. For
        // support 1, no presentation and reverse invoker 3 the result is s1r3; with all three null
        // it is empty.
        if (mVersionName == null) {
            StringBuilder sb = new StringBuilder();
            if (mSupportVersion != null) {
                sb.append('s').append(mSupportVersion);
            }
            if (mPresentationVersion != null) {
                sb.append('p').append(mPresentationVersion);
            }
            if (mReverseInvokerVersion != null) {
                sb.append('r').append(mReverseInvokerVersion);
            }
            mVersionName = sb.toString();
        }
        return mVersionName;
    }

    @Override
    public String toString() {
        return getVersionName();
    }
}
