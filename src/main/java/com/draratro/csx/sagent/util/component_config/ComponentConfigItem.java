/*
 * Parses and represents one configuration line of the form sagent-<type>-<id>-<version>,
 * optionally followed by a space and extra text. parse splits off the extra part, checks the
 * header and field count, and resolves the type, id and VersionPack. It then applies per-type
 * version rules. Identity rests on the string from format, which rebuilds the version part in s,
 * p, r order and leaves out the extra text; equals, hashCode and toString all use it.
 */
package com.draratro.csx.sagent.util.component_config;

import com.google.common.base.Preconditions;
import com.draratro.csx.sagent.fw.serialize.SAgentSerializable;
import com.draratro.csx.sagent.util.common.SAgentErrorCode;
import com.draratro.csx.sagent.util.common.SAgentException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ComponentConfigItem
 *
 */
public final class ComponentConfigItem implements SAgentSerializable {
    /** ログ出力 */
    private static final Logger LOGGER = LoggerFactory.getLogger(ComponentConfigItem.class);

    /** ファイルのヘッダー */
    public static final String HEADER = "sagent";

    /**
     * Every syntax failure in parse ends here. The offending text is only logged at error level;
     * the thrown SAgentException carries just the syntax error code.
     */
    private static void assertCondition(boolean b, String detailMessage) {
        if (!b) {
            LOGGER.error("ComponentConfigItem syntax error: " + detailMessage);
            throw new SAgentException(SAgentErrorCode.COMPONENT_CONFIG_ITEM_SYNTAX_ERROR);
        }
    }

    /**
     * Treats an absent version and a zero version alike, for the rules that require a non-zero
     * number.
     */
    private static boolean isNullOrZero(Integer value) {
        return (value == null || value == 0);
    }

    /**
     * 1行を解析しコンポーネントコンフィグアイテム（ComponentConfigItem）に変換する。
     *
     * @param text
     *            解析対象文字列
     * @throws SAgentException
     *             引数がnullの場合、または書式が不正な場合
     * @return 生成されたコンポーネントコンフィグアイテム
     */
    public static ComponentConfigItem parse(String text) {
        assertCondition(text != null, text);
        String main = text.trim();
        String extra = null;
        // Only the first space separates, so for "sagent-recipe-w-s1p1r0 a b" the extra part is "a
        // b". Since main is already trimmed, idx is never 0.
        int idx = main.indexOf(" ");
        if (idx > 0) {
            extra = main.substring(idx).trim();
            main = main.substring(0, idx);
        }
        // Exactly four parts are required, so an id containing - is rejected. String.split also
        // drops trailing empty parts, so "sagent-recipe-w-" yields three parts and fails.
        String[] splited = main.split("-");
        assertCondition(splited.length == 4, main);
        assertCondition(HEADER.equals(splited[0]), main);
        ComponentConfigItemType type = ComponentConfigItemType.fromName(splited[1]);
        // An empty id, as in "sagent-recipe--s1p1r0", gives null here and is rejected by the
        // constructor with an unknown-error SAgentException rather than a syntax error.
        ComponentConfigItemId componentConfigItemId = ComponentConfigItemId.valueOf(splited[2]);
        VersionPack version = VersionPack.parse(splited[3]);
        assertCondition(type != null, text); // 想定外の種類の場合だけnullになる
        switch (type) {
        // For example, "sagent-recipe-w-s1p2r0" passes, while "sagent-recipe-w-s1p2" fails because
        // the r number is missing. Zero is allowed only for r.
        case RECIPE:
            assertCondition(!isNullOrZero(version.getSupportVersion()), text);
            assertCondition(!isNullOrZero(version.getPresentationVersion()), text);
            assertCondition(version.getReverseInvokerVersion() != null, text);
            break;
        // A reverse invoker item carries only a non-zero r number, as in
        // "sagent-reverseinvoker-w-r3"; any s or p part fails.
        case REVERSE_INVOKER:
            assertCondition(version.getSupportVersion() == null, text);
            assertCondition(version.getPresentationVersion() == null, text);
            assertCondition(!isNullOrZero(version.getReverseInvokerVersion()), text);
            break;
        default:
            assertCondition(false, text); // ここには来ない気がするが検証しておく。
            break;
        }
        return new ComponentConfigItem(type, componentConfigItemId, version, extra);
    }

    /** コンポーネントの種類 */
    private ComponentConfigItemType mType;

    /** コンポーネントのID */
    private ComponentConfigItemId mId;

    /** バージョン情報 */
    private VersionPack mVersionPack;

    /** extraな部分の文字列 */
    private String mExtra;

    /** 文字列表現 */
    private transient String mFormat;

    /** 識別名称 */
    private transient String mFullName;

    /**
     * インスタンス生成
     *
     * @param type
     *            コンポーネントコンフィグアイテムの種類
     * @param id
     *            ComponentConfigItemID
     * @param version
     *            バージョンの番号（保持のみ）
     * @param extra
     *            extra部の文字列
     * @throws NullPointerException
     *             versionがnullの場合
     * @throws SAgentException
     *             typeまたはidがnullの場合
     */
    private ComponentConfigItem(ComponentConfigItemType type, ComponentConfigItemId id,
            VersionPack version, String extra) {
        // A null id reaches this check when parse meets an empty id field. A null version fails
        // instead with a NullPointerException from checkNotNull.
        if ((type == null) || (id == null)) {
            throw new SAgentException(SAgentErrorCode.UNKNOWN_ERROR,
                    "Cannot create ComponentConfigItem");
        }
        mType = type;
        mId = id;
        mVersionPack = Preconditions.checkNotNull(version);
        mExtra = extra;
    }

    /**
     * コンポーネントコンフィグアイテムのインスタンス生成
     *
     * @param id
     *            ComponentConfigItemID
     * @param supportVersion
     *            モデルのバージョン番号
     * @param presentationVersion
     *            プレゼンテーションの フレームワークバージョン番号
     */
    public ComponentConfigItem(ComponentConfigItemType type, ComponentConfigItemId id,
            Integer supportVersion, Integer presentationVersion, Integer reverseInvokerVersion) {
        // Unlike parse, the public constructors apply no per-type version rules, so any mix of
        // null and zero numbers is accepted.
        this(type, id, supportVersion, presentationVersion, reverseInvokerVersion, null);
    }

    /**
     * コンポーネントコンフィグアイテムのインスタンス生成
     *
     * @param id
     *            ComponentConfigItemID
     * @param supportVersion
     *            モデルのバージョン番号
     * @param presentationVersion
     *            プレゼンテーションの フレームワークバージョン番号
     * @param extra
     *            extra部の文字列
     */
    public ComponentConfigItem(ComponentConfigItemType type, ComponentConfigItemId id,
            Integer supportVersion, Integer presentationVersion, Integer reverseInvokerVersion,
            String extra) {
        this(type, id, new VersionPack(supportVersion, presentationVersion, reverseInvokerVersion),
                extra);
    }

    /**
     * equals
     *
     * @param other
     *            比較対象
     * @return 等しいかどうか
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ComponentConfigItem)) {
            return false;
        }
        ComponentConfigItem otherLink = (ComponentConfigItem) other;
        // Items that differ only in extra text are equal. Versions written "s1p2r0" and "r0p2s1"
        // also compare equal, because both format to s1p2r0.
        return this.format().equals(otherLink.format());
    }

    /**
     * @return 文字列表現
     */
    public String format() {
        // The cached string is kept in a transient field and rebuilt lazily after deserialization.
        // The fields it depends on are only assigned in the constructor.
        if (mFormat == null) {
            mFormat = HEADER + "-" + mType.getName() + "-" + mId.getCode() + "-" + getVersionName();
        }
        return mFormat;
    }

    /**
     * @return extra部の文字列
     */
    public String getExtra() {
        return mExtra;
    }

    /**
     * @return 識別名称
     */
    public String getFullName() {
        if (mFullName == null) {
            StringBuilder sb = new StringBuilder();
            // Joins the id code and the version with an underscore, e.g. weather_s1p2r0, leaving
            // out the header and type.
            sb.append(getId().getCode()).append("_").append(getVersionName());
            mFullName = sb.toString();
        }
        return mFullName;
    }

    /**
     * コンポーネントのIDを取得
     *
     * @return コンポーネントのID
     */
    public ComponentConfigItemId getId() {
        return mId;
    }

    public Integer getPresentationVersion() {
        return mVersionPack.getPresentationVersion();
    }

    public Integer getReverseInvokerVersion() {
        return mVersionPack.getReverseInvokerVersion();
    }

    /**
     * モデルのバージョン番号を取得
     *
     * @return モデルのバージョン番号
     */
    public Integer getSupportVersion() {
        return mVersionPack.getSupportVersion();
    }

    /**
     * コンポーネントの種類を取得
     *
     * @return コンポーネントの種類
     */
    public ComponentConfigItemType getType() {
        return mType;
    }

    /**
     * @return 文字列表現
     */
    public String getVersionName() {
        return mVersionPack.getVersionName();
    }

    /**
     * @return ハッシュコード
     */
    @Override
    public int hashCode() {
        return this.format().hashCode() * 31;
    }

    /**
     * @return 文字列表現
     */
    @Override
    public String toString() {
        return this.format();
    }
}
