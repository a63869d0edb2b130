/*
 * Reads an XML description of installable data archives, either from a URI through
 * ResourceLoaderFactory or from an app asset, and turns it into Archive objects that each hold
 * their ArchiveContent entries. Both loaders hand the text to parse, which walks the document with
 * a pull parser and keeps the raw text alongside the root version and the archive list. Read, XML,
 * number and missing-attribute failures all surface as InstallConfigException or one of its
 * subclasses. After loading, findArchive looks up an archive by id and install writes the kept
 * text out through FileWriter2.
 */
package com.draratro.csx.sagent.client.install;

import android.content.Context;

import com.draratro.csx.sagent.client.fetch.LoadException;
import com.draratro.csx.sagent.client.fetch.LoadTimeoutException;
import com.draratro.csx.sagent.client.fetch.NetworkUnavailableException;
import com.draratro.csx.sagent.client.fetch.ResourceLoaderFactory;
import com.draratro.csx.sagent.client.file.FileWriteException;
import com.draratro.csx.sagent.client.file.FileWriter2;
import com.draratro.csx.sagent.client.text.AssetTextException;
import com.draratro.csx.sagent.client.text.AssetTextReader;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <p>An instance of this class handles information within a description file in XML format.
 */

public final class DataInstallConfig {

    /**
     * Only the root element name is compared ignoring case; the other element names must match
     * exactly, while every attribute name is compared ignoring case.
     */
    private static final String TAG_ROOT = "sagent-client-data-install-config";

    private static final String TAG_ARCHIVES = "archives";

    private static final String TAG_ARCHIVE = "archive";

    private static final String TAG_CONTENTS = "contents";

    private static final String TAG_CONTENT = "content";

    private static final String ATTR_VERSION = "version";

    private static final String ATTR_COMPATIBLE_VERSION = "compatible-version";

    private static final String ATTR_ID = "id";

    private static final String ATTR_URL = "url";

    private static final String ATTR_HASH = "hash";

    private static final String ATTR_NAME = "name";

    private static final String ATTR_LENGTH = "length";

    private static final String ATTR_LOCATION = "location";

    /**
     * Holds the complete XML text handed to parse, which install later writes out.
     */
    private final String installDir;

    private final long version;

    private final List<Archive> archives;

    /**
     * Instances come only from parse, after it has checked every required attribute.
     */
    private DataInstallConfig(String installDir, long version, List<Archive> archives) {

        this.installDir = installDir;
        this.version = version;
        this.archives = archives;
    }

    /**
     * <p>このクラスはURIを元にインスタンス化を行う
     * 
     * @param context 情報読み取りするからのコンテキスト
     * @param uri 機能拡張ラベルまたはWEBアドレス
     * @return DataInstallConfigインスタンス
     * @throws InstallConfigException 読み取りに失敗する時
     * @throws InterruptedException スレッドは割り込みの声を出すと顕示される時
     */
    public static DataInstallConfig load(Context context, String uri) throws InstallConfigException, InterruptedException {
        try {
            // A network-unavailable failure maps to InstallConfigSourceException, a timeout to
            // InstallConfigReadException, and every other LoadException to the base type.
            String s = ResourceLoaderFactory.create(context, uri).readText();
            return parse(s);
        } catch (NetworkUnavailableException e) {
            throw new InstallConfigSourceException(e);
        } catch (LoadTimeoutException e) {
            throw new InstallConfigReadException(e);
        } catch (LoadException e) {
            throw new InstallConfigException(e);
        }
    }

    /**
     * XML形式の文字列を解析してインスタンスを生成
     */
    private static DataInstallConfig parse(String s) throws InstallConfigException {
        // Stays null until the root's version attribute is read; the check after the loop makes
        // that attribute mandatory.
        Long version = null;
        ArrayList<Archive> archives = new ArrayList<Archive>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(s));
            // The nested loops mirror the expected tree: the root at depth 1, archives at 2,
            // archive at 3, contents at 4 and content at 5. Each inner loop runs until the end tag
            // of its own element, and start tags whose name or depth do not match are skipped, so
            // unknown elements and text are ignored.
            while (true) {
                int type = parser.next();
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // If the root has another name, no version is read, so the document ends in
                // InstallConfigException.
                if (type == XmlPullParser.START_TAG && parser.getDepth() == 1 &&
                        parser.getName().equalsIgnoreCase(TAG_ROOT)) {
                    int attrCount =  parser.getAttributeCount();
                    for (int i = 0; i < attrCount; i++) {
                        String attrName = parser.getAttributeName(i);
                        if (attrName.equalsIgnoreCase(ATTR_VERSION)) {
                            String value = parser.getAttributeValue(i);
                            // A non-numeric value throws NumberFormatException, which the
                            // catches below turn into InstallConfigException.
                            version = Long.parseLong(value);
                        }
                    }
                    // This loop ends at the root's end tag, and the outer loop then keeps reading
                    // until END_DOCUMENT.
                    while (true) {
                        type = parser.next();
                        if (type == XmlPullParser.END_TAG && parser.getName().equalsIgnoreCase(TAG_ROOT)) {
                            break;
                        }
                        if (type == XmlPullParser.START_TAG && parser.getDepth() == 2 &&
                                parser.getName().equals(TAG_ARCHIVES)) {
                            while (true) {
                                type = parser.next();
                                if (type == XmlPullParser.END_TAG && parser.getName().equals(TAG_ARCHIVES)) {
                                    break;
                                }
                                if (type == XmlPullParser.START_TAG && parser.getDepth() == 3 &&
                                        parser.getName().equals(TAG_ARCHIVE)) {
                                    // Boxed types let a missing attribute stay null; unknown
                                    // attributes are ignored.
                                    String id = null;
                                    Long archiveVersion = null;
                                    Long compatibleVersion = null;
                                    String uri = null;
                                    Long length = null;
                                    String hash = null;
                                    attrCount = parser.getAttributeCount();
                                    for (int i = 0; i < attrCount; i++) {
                                        String attrName = parser.getAttributeName(i);
                                        if (attrName.equalsIgnoreCase(ATTR_ID)) {
                                            id = parser.getAttributeValue(i);
                                        } else if (attrName.equalsIgnoreCase(ATTR_VERSION)) {
                                            String value = parser.getAttributeValue(i);
                                            archiveVersion = Long.parseLong(value);
                                        } else if (attrName.equalsIgnoreCase(ATTR_COMPATIBLE_VERSION)) {
                                            String value = parser.getAttributeValue(i);
                                            compatibleVersion = Long.parseLong(value);
                                        } else if (attrName.equalsIgnoreCase(ATTR_URL)) {
                                            String value = parser.getAttributeValue(i);
                                            uri = value;
                                        } else if (attrName.equalsIgnoreCase(ATTR_LENGTH)) {
                                            String value = parser.getAttributeValue(i);
                                            length = Long.parseLong(value);
                                        } else if (attrName.equalsIgnoreCase(ATTR_HASH)) {
                                            String value = parser.getAttributeValue(i);
                                            hash = value;
                                        }
                                    }
                                    // All six archive attributes are required, and one missing
                                    // fails the whole config instead of skipping that archive.
                                    if (id == null || archiveVersion == null || compatibleVersion == null || uri == null || length == null || hash == null) {
                                        throw new InstallConfigException();
                                    }
                                    List<ArchiveContent> contents = new ArrayList<ArchiveContent>();
                                    while (true) {
                                        type = parser.next();
                                        // The archive is added only when its end tag is reached,
                                        // so it carries every content read in between. An archive
                                        // with no contents element is still added, with an empty
                                        // list and a total length of 0.
                                        if (type == XmlPullParser.END_TAG && parser.getName().equals(TAG_ARCHIVE)) {
                                            archives.add(new Archive(id, archiveVersion, compatibleVersion, uri, length, hash, contents));
                                            break;
                                        }
                                        // Contents blocks are recognised only directly inside an
                                        // archive; several contents blocks in one archive all add
                                        // to the same list.
                                        if (type == XmlPullParser.START_TAG && parser.getDepth() == 4 &&
                                                parser.getName().equals(TAG_CONTENTS)) {
                                            while (true) {
                                                type = parser.next();
                                                if (type == XmlPullParser.END_TAG && parser.getName().equals(TAG_CONTENTS)) {
                                                    break;
                                                }
                                                if (type == XmlPullParser.START_TAG && parser.getDepth() == 5 &&
                                                        parser.getName().equals(TAG_CONTENT)) {
                                                    String name = null;
                                                    Long length0 = null;
                                                    String hash0 = null;
                                                    String location = null;
                                                    attrCount = parser.getAttributeCount();
                                                    for (int i = 0; i < attrCount; i++) {
                                                        String attrName = parser.getAttributeName(i);
                                                        if (attrName.equalsIgnoreCase(ATTR_NAME)) {
                                                            name = parser.getAttributeValue(i);
                                                        } else if (attrName.equalsIgnoreCase(ATTR_LENGTH)) {
                                                            String value = parser.getAttributeValue(i);
                                                            length0 = Long.parseLong(value);
                                                        } else if (attrName.equalsIgnoreCase(ATTR_HASH)) {
                                                            hash0 = parser.getAttributeValue(i);
                                                        } else if (attrName.equalsIgnoreCase(ATTR_LOCATION)) {
                                                            // The location is normalized as soon as it is read,
                                                            // so a bad location fails the parse before the other
                                                            // content attributes are checked.
                                                            location = normalizeLocation(parser.getAttributeValue(i));
                                                        }
                                                    }

                                                    if (name == null || length0 == null || hash0 == null || location == null) {
                                                        throw new InstallConfigException();
                                                    }
                                                    contents.add(new ArchiveContent(name, length0, hash0, location));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only after the whole document is read, so a missing root version is reported
            // even when the archives are valid.
            if (version == null) {
                throw new InstallConfigException();
            }
        } catch (InstallConfigException e) {
            // Rethrown as is, so these exceptions are not wrapped again by the handlers below.
            throw e;
        } catch (XmlPullParserException e) {
            // Malformed XML, a read error on the string reader, and a non-numeric version or
            // length all become the base InstallConfigException with the cause attached.
            throw new InstallConfigException(e);
        } catch (IOException e) {
            throw new InstallConfigException(e);
        } catch (NumberFormatException e) {
            throw new InstallConfigException(e);
        }
        // The archive list is stored as is, and getArchives returns that same list.
        return new DataInstallConfig(s, version, archives);
    }

    /** {@link com.draratro.csx.sagent.client.install.DataInstallConfig}のファクトリーメソッド。
     * <p>Factory method for {@link com.draratro.csx.sagent.client.install.DataInstallConfig}.
     *
     * <p>This method loads and creates an instance of this class by reading the contents of a specified asset.
     *
     * @param context 情報読み取りするからのコンテキスト
     * @param name このクラスの源
     * @return DataInstallConfigインスタンス
     * @throws InstallConfigException 読み取りに失敗する時、理由は<i>a sub-class exception</i>
     * @throws InterruptedException スレッドは割り込みの声を出すと顕示される時
     */
    public static DataInstallConfig loadFromAssets(Context context, String name) throws InstallConfigException, InterruptedException {
        try {
            // Unlike load, a read failure here is always wrapped as the base
            // InstallConfigException and never as a subclass; exceptions from parse pass through
            // unchanged.
            String s = AssetTextReader.readAsset(context, name);
            return parse(s);
        } catch (AssetTextException e) {
            throw new InstallConfigException(e);
        }
    }

    /**
     * Trims the value, rejects any "//", strips at most one leading and one trailing slash, then
     * allows only letters, digits, '-', '_', '.' and '/'. For example, " /data/img/ " becomes
     * "data/img", "/" becomes an empty string that passes, and "a//b" or "a b" fails.
     */
    private static String normalizeLocation(String location) throws InstallConfigException {
        if (location == null) {
            throw new InstallConfigException();
        }
        String value = location.trim();
        if (value.contains("//")) {
            throw new InstallConfigException();
        }
        if (value.length() > 0 && value.charAt(0) == '/') {
            value = value.substring(1);
        }
        if (value.length() > 0 && value.charAt(value.length() - 1) == '/') {
            value = value.substring(0, value.length() - 1);
        }
        if (!value.matches("^[-0-9A-Za-z_/\\.]*$")) {
            throw new InstallConfigException();
        }
        return value;
    }

    /**
     * このアーカイブの設定情報を取得
     * @param id アーカイブのID
     * @return 該当IDの{@link Archive}。
     *         If no such Archive, this method returns <i>null</i>.
     */
    public Archive findArchive(String id) {
        // A linear search that returns the first archive with an equal id, so with duplicate ids
        // the later ones are never found. A null id matches nothing, because parse never stores an
        // archive without an id.
        for (Archive archive : archives) {
            if (archive.getId().equals(id)) {
                return archive;
            }
        }
        return null;
    }

    /**
     * 設定内容を指定先へ書き込む
     *
     * @param dir 書き込み先
     * @throws InstallConfigException 書き込みに失敗した時
     * @throws InterruptedException スレッドは割り込みの声を出すと顕示される時
     */
    public void install(String dir) throws InstallConfigException, InterruptedException {
        try {
            // Passes dir and the stored config text to FileWriter2. A write failure becomes
            // InstallConfigException.
            FileWriter2.writeFile(dir, installDir);
        } catch (FileWriteException e) {
            throw new InstallConfigException(e);
        }
    }

    /**
     * <p>このクラスのインスタンスのすべてのアーカイブは返却される
     * 
     * @return インスタンスのすべてのアーカイブは返却される
     */
    public List<Archive> getArchives() {
        return archives;
    }

    /**
     * <p>このクラスのインスタンスのVersion
     * 
     * @return このクラスのインスタンスのVersion
     */
    public long getVersion() {
        // The root version attribute, which parse makes mandatory.
        return version;
    }
}
