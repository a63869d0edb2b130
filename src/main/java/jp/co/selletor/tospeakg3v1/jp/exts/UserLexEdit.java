/*
 * Keeps a Japanese user dictionary in a byte buffer that the native library tospeakuserlex_JP
 * formats and edits, loaded from a file that stays locked while the object is in use. The
 * constructor checks its arguments and calls init. init either reads the existing file or formats
 * a fresh buffer, then asks the native side for the used size and word count. add, del, find and
 * getFoundCount edit or search only that buffer, and each refreshes the shared size and count
 * fields from the native counts array. commit ends the session: saving replaces the file with the
 * used bytes, while discarding releases the lock and deletes a file that init created.
 */
package jp.co.selletor.tospeakg3v1.jp.exts;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.List;

public class UserLexEdit{
	static {
		try {
			System.loadLibrary("tospeakuserlex_JP");
		} catch (UnsatisfiedLinkError e) {
			// Without the library every native call throws UnsatisfiedLinkError, which init()
			// reports as a load failure (IOException).
		}
	}

	/**
	 * Public result codes returned to callers. Each method maps the private native codes below
	 * onto these; for example, native -4 (TVSUDIC_SAMEMIDASHI) becomes SAME_MIDASHI (-2) in add.
	 */
	public static final int SUCCESS = 0; // 成功
	public static final int ERROR = -1; // 失敗
	public static final int SAME_MIDASHI = -2; // 指定単語（見出しのみ）あり(get関数以外で返す場合)
	public static final int IDENT_MIDASHI = -3; // 見出し語重複エラー
	public static final int INVALID_MIDASHI = -4; // 見出し語フォーマットエラー
	public static final int INVALID_YOMI = -5; // 読みフォーマットエラー
	public static final int ENTRYSUM = -6; // エントリ最大数超過エラー(登録不可)
	public static final int NOENTRY = -7; // 指定単語（見出し＋読み）なし
	public static final int FILEIO_ERROR = -8; // ファイルに書き出し時にエラーが起きたことを報せる
	public static final int OUT_OF_MEMORY = -9; // メモリ不足
    /**
     * add returns ENTRYSUM without calling native code once count reaches 30000.
     */
    public static final int MAXCOUNT = 30000;

	/**
	 * Status codes returned by the native functions. The numbers overlap the public codes with
	 * different meanings: -7 is a native failure here but NOENTRY publicly. A native status
	 * therefore has to be translated, not returned as is.
	 */
	private static final int TVSUDIC_SUCCESS = 0; // 正常終了
	private static final int TVSUDIC_FAILED = -7; // 処理失敗
	private static final int TVSUDIC_INVINPUT = -2; // 入力値不正
	private static final int TVSUDIC_INVSIZE = -3; // ユーザ辞書データサイズ不正
	private static final int TVSUDIC_INVVAL = -1; // ユーザ辞書データ値不正
	private static final int TVSUDIC_IDENTMIDASHI = -5; // 見出し語重複エラー
	private static final int TVSUDIC_SAMEMIDASHI = -4; // 登録済み見出し語検出（見出し語のみの登録時）
	private static final int TVSUDIC_MEMORYSHORT = -6; // 確保バイト数不足
	private static final int TVSUDIC_ENTRYSUM = -8; // エントリ最大数超過エラー（登録不可）
	private static final int TVSUDIC_NOENTRY = -9; // 登録エントリ数０

    /**
     * Lengths of the result byte arrays passed to TvsUdicGetWord. find decodes them as Shift_JIS
     * and cuts each one at its first NUL, so the text must end inside the array.
     */
    public static final int TVSUDIC_MIDASHIMAX = 63;
    public static final int TVSUDIC_YOMIMAX = 201;
    public static final int TVSUDIC_NEWYOMIMAX = 285;

    private static final String LANG_CHARSET = "Shift_JIS";
    /**
     * Capacity of a freshly formatted dictionary buffer, and of the scratch buffer that
     * WordFormatCheck uses.
     */
    public final static int InitBufSize = 512;
	/**
	 * Both values are copied from the native counts array after calls. size is the number of
	 * buffer bytes that commit(true) writes to the file.
	 */
	public int count = 0; // 登録済み単語数
	public int size = 0; // ユーザ辞書データサイズ

	/**
	 * Shared scratch status that every method overwrites. In add and del it briefly holds a public
	 * code from WordFormatCheck before a native code replaces it.
	 */
	private int sts = TVSUDIC_SUCCESS; // 各APIのリターン値
	/**
	 * Capacity passed to native calls. It is usually larger than size, the part actually in use.
	 */
	private int udicbufsize = 0; // ユーザ辞書データバッファのサイズ
	private byte udicbuf[] = null; // ユーザ辞書データバッファ
    private int encodetype ; // ユーザ辞書形式
    private String passphrase; // パスフレーズ
	/**
	 * Taken from the constructor's isNew. When true, init formats an empty buffer even if the file
	 * has content.
	 */
	private boolean initflag = false; // ユーザ単語入出力データバッファの初期化有無
	private String mDicFileName; // ユーザ辞書データファイル名
	private Context mContext = null; // コンテキスト
	private RandomAccessFile mFis = null; // ユーザ辞書データファイル
	private FileLock mFileLock ; // ユーザ辞書排他アクセスのためのロック先指定
	private FileChannel mFileChannel ;	// ユーザ辞書ロック用
	/**
	 * Set only by a saving commit. After that, add and del return ERROR, find returns null and
	 * getFoundCount returns 0.
	 */
	private boolean mCommitted = false; 		// 保存指定のcommitが実行されたかどうかの判定
	/**
	 * Set by init's fresh-buffer branch when the file did not exist. commit(false) then deletes
	 * the file that opening it created.
	 */
	private boolean mNewFileCreate = false;		// ユーザ辞書データファイルが新規作成か既存ファイルか

	/**
	 * ユーザ辞書データバッファの初期化
	 * @param ud_p		ユーザ辞書データバッファ
	 * @param bufsize	ユーザ辞書データ バッファサイズ
	 * @return			エラーコード
	 */
    private static native int TvsUdicInit0(byte[] ud_p, int bufsize);

	/**
	 * ユーザ単語登録
	 * @param Udic_p	ユーザ辞書データバッファ
	 * @param usize		ユーザ辞書データバッファサイズ
	 * @param midashi_p	登録見出し語（最大長：MIDASHI_LEN）
	 * @param yomi_p	登録読み（最大長：YOMI_LEN）
	 * @param counts	戻り値格納：使用サイズと、登録済み単語数
	 * @return			リターン値
	 */
    private static native int TvsUdicPutWord(byte[] Udic_p, int usize, String midashi_p, String yomi_p, int[] counts);

	/**
	 * ユーザ単語検索
	 * @param Udic_p	ユーザ辞書データバッファ
	 * @param bufsize	ユーザ辞書データバッファサイズ
	 * @param smidashi_p	検索用見出し語（最大長：MIDASHI_LEN・部分一致可）
	 * @param syomi_p	検索用読み（最大長：YOMI_LEN・部分一致可）
	 * @param yomi_p	単語登録読み（最大長：YOMI_LEN・部分一致不可）
	 * @param r_midashi_p	見出し語格納Buffer
	 * @param r_yomi_p		読み格納Buffer
	 * @param r_newyomi_p	新読み格納Buffer
	 * @param scount		読み出し開始位置
	 * @param counts	戻り値格納：検索一致数、使用サイズ、登録済み単語数
	 * @return			リターン値
	 * 					TVSUDIC_MEMORYSHORT = -6
	 * 					TVSUDIC_NOENTRY = -9
	 */
    private static native int TvsUdicGetWord(byte[] Udic_p, int bufsize, String smidashi_p, String syomi_p, String yomi_p,
            byte[] r_midashi_p, byte[] r_yomi_p, byte[] r_newyomi_p, long scount, int[] counts);

	/**
	 * ユーザ単語削除
	 * @param Udic_p	ユーザ辞書データバッファ
	 * @param usize		ユーザ辞書データバッファサイズ
	 * @param midashi_p	削除見出し語（最大長：MIDASHI_LEN）
	 * @param counts	戻り値格納：使用サイズと、登録済み単語数
	 * @return			リターン値
	 */
    private static native int TvsUdicDelWord(byte[] Udic_p, int usize, String midashi_p, int[] counts);

	/**
	 * One search result. midashi holds the headword and yomi holds the decoded new-reading buffer,
	 * not the reading buffer. As an inner class, it is created through an instance.
	 */
	public class UserLexItem {
		public String midashi="";
		public String yomi="";

		public UserLexItem(String midashi, String yomi) {
			this.midashi = midashi;
			this.yomi = yomi;
		}
	};

	/**
	 * Inner checked exception thrown by the constructor and find(String, String).
	 */
	public class OutOfMemoryException extends Exception { private static final long serialVersionUID = 1L; }

	// 検査例外を宣言なしで再送出する
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Throws a checked exception without declaring it. The constructor relies on this to pass
		// on IOException, OverlappingFileLockException or OutOfMemoryException from its catch-all.
		throw (T) thrown;
	}

	/**
	 * 単語登録・検索時に用いる見出し語・読みの第一条件：
	 * 			検索・登録不能文字の指定を検知する。
	 * @param midashi_p		見出し語
	 * @param yomi_p		読み
	 * @return				チェック結果
	 * 			SUCCESS = 0: 問題なし
	 * 			INVALID_MIDASHI = -4: 見出し語の入力値不正を検知
	 * 			INVALID_YOMI = -5: 読みの入力値不正を検知
	 */
    private int WordFormatCheck(String midashi_p, String yomi_p) {
        int retval = SUCCESS;
        byte[] ud_p;
        int[] counts = new int[2];
        int usize;

        // チェック用の一時ユーザ辞書データバッファの確保＆初期化
        usize = InitBufSize;
        // Checks run against this throwaway buffer so that the real dictionary is never changed.
        // The status from initializing it is not checked.
        ud_p = new byte[usize];
        sts = TvsUdicInit0(ud_p, usize);

        // An empty string skips its check. del relies on this by passing "" as the reading.
        if (midashi_p.length() != 0) {
            // 見出し語chk（ダミー読み）
            sts = TvsUdicPutWord(ud_p, usize, midashi_p, "よみ", counts);
            if (sts == TVSUDIC_INVINPUT) {
                retval = INVALID_MIDASHI;
                return retval;
            }
        }
        if (yomi_p.length() != 0) {
            // 読みchk（ダミー見出し）
            sts = TvsUdicPutWord(ud_p, usize, "みだし", yomi_p, counts);
            if (sts == TVSUDIC_INVINPUT) {
                retval = INVALID_YOMI;
            }
        }

        return retval;
    }

	/**
	 * ファイル新規作成/ファイル存在＋サイズ０/初期化指定の場合のユーザ辞書データバッファ確保＆初期化
	 * ファイルが存在し、かつサイズが０でない場合のユーザ辞書データ読み込み
	 */
    private void init() throws OutOfMemoryException {
		// The outer catch closes the file on any failure, which also drops a lock already taken,
		// and then rethrows the original throwable unchanged.
		try{
			boolean bRet = false;
	        try {
				File fp = new File(mDicFileName);
				// The file is read only if it exists, is non-empty and isNew was false. Otherwise
				// a new buffer is formatted.
				if (!initflag && fp.exists() && fp.length() > 0L) {
					// 辞書ファイルが存在するので読み込み
					udicbufsize = (int) fp.length() + 300;
					udicbuf = new byte[udicbufsize];
					try {
						mFis = new RandomAccessFile(fp, "rw");
						mFileChannel = mFis.getChannel();
						// This asks for an exclusive, non-blocking lock over the whole file. A
						// null result means another process holds it, which leads to the
						// OverlappingFileLockException below.
						mFileLock = mFileChannel.tryLock(0L, Long.MAX_VALUE, false);
						if (mFileLock != null ) {
							ByteBuffer wrappedByteBuffer = ByteBuffer.wrap(udicbuf);
							// A single read fills the buffer from the start of the file. The spare
							// tail stays zero.
							mFileChannel.read(wrappedByteBuffer);
						} else  {
							bRet = true;
						}
					} catch (FileNotFoundException e) {
						throw new IOException();
					} catch (ClosedChannelException e) {
						throw new IOException();
					} catch (IOException e) {
						throw new IOException();
					} catch (IllegalArgumentException e) {
						throw new IOException();
					} catch (OverlappingFileLockException e) {
						throw new OverlappingFileLockException();
					}
				} else {
					// 新規作成、サイズ零のファイル、または初期化指定の場合
					udicbufsize = InitBufSize;
					udicbuf = new byte[udicbufsize];
					// A formatting failure here is reported to the caller as an IOException.
					sts = TvsUdicInit0(udicbuf, udicbufsize);
					if (sts != TVSUDIC_SUCCESS) {
						throw new IOException();
					}
					try {
						// The file's existence is recorded before opening, because
						// RandomAccessFile in "rw" mode creates a missing file.
						if (fp.exists()) {
							mNewFileCreate = false;
						} else {
							mNewFileCreate = true;
						}

						mFis = new RandomAccessFile(fp, "rw");
						mFileChannel = mFis.getChannel();
						mFileLock = mFileChannel.tryLock(0L, Long.MAX_VALUE, false);
						if (mFileLock == null ) {
							bRet = true;
						}
					} catch (FileNotFoundException e) {
						throw new IOException();
					}
				}

				// The same OverlappingFileLockException is raised for both branches when the lock
				// could not be obtained.
				if(bRet) {
					throw new OverlappingFileLockException();
				}

				byte[] midashi_p = new byte[TVSUDIC_MIDASHIMAX];
				byte[] yomi_p = new byte[TVSUDIC_YOMIMAX];
				byte[] newyomi_p = new byte[TVSUDIC_NEWYOMIMAX];
				int[] counts = new int[3];

				// This search uses empty keys from position 0 only to learn the totals: counts[1]
				// is the used size and counts[2] is the word count. TVSUDIC_NOENTRY is accepted
				// because an empty dictionary is valid.
				sts = TvsUdicGetWord(udicbuf, udicbufsize, "", "", "",
						midashi_p, yomi_p, newyomi_p, 0L, counts);
				size = counts[1];
				count = counts[2];
				if (sts != TVSUDIC_SUCCESS && sts != TVSUDIC_NOENTRY)
					throw new IOException();
	        } catch(OutOfMemoryError e) {
	        	throw new OutOfMemoryException();
	        } catch(UnsatisfiedLinkError e) {
	        	throw new IOException(e);
	        }
		} catch (Throwable t) {
			if (mFis != null) {
				try {
					mFis.close();
				} catch (IOException e) {
				}
			}
			throw sneakyThrow(t);
		}
	}

	/**
	 * Constructor メモリにユーザ辞書データをロードする。
	 * @param context			コンテキスト
	 * @param dicFileName		ユーザ辞書データファイル名
	 * @param isNew				trueの場合は既存ファイルを読み込まず初期化する
	 * @param type				ユーザ辞書形式（0～4）
	 * @param keyword			パスフレーズ
	 * @throws IOException		ロードに失敗した場合IOExceptionを発生する。filenameがnullまたは空、typeが範囲外の場合IOException.
	 * @throws OutOfMemoryException	メモリ不足の場合OutOfMemoryExceptionを発生する
	 */
	public UserLexEdit(Context context, String dicFileName, boolean isNew, int type, String keyword)
			throws IOException, OutOfMemoryException {
		// The catch-all rethrows through sneakyThrow, so IOException, OutOfMemoryException and the
		// unchecked OverlappingFileLockException from init reach the caller unwrapped.
		try {
			if(dicFileName == null) throw new IOException();

			mDicFileName = dicFileName;
			if (mDicFileName.equals("")) throw new IOException();
			// Only types 0 to 4 are accepted; anything else is an IOException.
			if (0 <= type && type <= 4) {
				encodetype = type;
			} else {
				throw new IOException();
			}

			initflag = isNew;
			// A null keyword is stored as an empty string.
			passphrase = keyword == null ? "" : keyword;
			mContext = context;

			try {
				init();
			} catch (OutOfMemoryException e) {
				throw new OutOfMemoryException();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * ユーザ辞書データバッファに登録単語を格納する。但し commitを実行しない限りファイルには反映されない。
	 * @param midashi_p		見出し語（◎最大長：MIDASHI_LEN）
	 * @param yomi_p		読み（◎最大長：YOMI_LEN）
	 * @return 				リターン値
	 * 			SUCCESS = 0				正常終了
	 * 			ERROR = -1				入力単語が null or "" またはcommit後
	 * 			SAME_MIDASHI = -2;		登録済み見出し語検出
	 * 			IDENT_MIDASHI = -3;		見出し語重複エラー
	 * 			INVALID_MIDASHI = -4;	見出し語フォーマットエラー
	 * 			INVALID_YOMI = -5;		読みフォーマットエラー
	 * 			ENTRYSUM = -6;			エントリ最大数超過エラー（登録不可）
	 * 			OUT_OF_MEMORY = -9;		メモリ不足
	 */
	public int add(String midashi_p, String yomi_p) {
		// Checks run in order: commit state, empty input, format, word limit, buffer growth, and
		// finally the native insert.
		int retval = ERROR;
		if (mCommitted) return retval; // commit後
		int[] counts = new int[2];

		try {
			if (midashi_p == null || midashi_p.length() == 0) return retval;
			if (yomi_p == null || yomi_p.length() == 0) return retval;

			// 見出し語フォーマットchk
			// 読みフォーマットchk
			sts = WordFormatCheck(midashi_p, yomi_p);
			if (sts == INVALID_MIDASHI)
				return INVALID_MIDASHI;
			else if (sts == INVALID_YOMI)
				return INVALID_YOMI;

			// エントリ最大数chk
			if (count >= MAXCOUNT)
				return ENTRYSUM;

			// 登録用バッファ領域の確保
			// 登録用バッファ必要サイズchk
			if (udicbufsize < (size + 300)) {
				// The buffer grows when fewer than 300 bytes are free. For example, a fresh
				// 512-byte buffer with size 300 fails 512 >= 600, so it becomes 279512 bytes and
				// the old content is copied to its start.
				udicbufsize += 279000;
				byte[] tmp_udic_p = new byte[udicbufsize];
				System.arraycopy(udicbuf, 0, tmp_udic_p, 0, udicbuf.length);
				udicbuf = tmp_udic_p;
			}

			// 登録追加
			sts = TvsUdicPutWord(udicbuf, udicbufsize, midashi_p, yomi_p,
					counts);
			// size and count are taken from the native result unless it reported a failure.
			if (sts != TVSUDIC_SUCCESS && sts != TVSUDIC_SAMEMIDASHI && sts != TVSUDIC_IDENTMIDASHI) {
				if (sts == TVSUDIC_ENTRYSUM) return ENTRYSUM;
				if (sts == TVSUDIC_MEMORYSHORT) return OUT_OF_MEMORY;
				return ERROR;
			}
			// The counts are refreshed for duplicate-headword results as well as for success.
			size = counts[0];
			count = counts[1];

			if (sts == TVSUDIC_SAMEMIDASHI) {
				retval = SAME_MIDASHI;
			} else if (sts == TVSUDIC_IDENTMIDASHI) {
				retval = IDENT_MIDASHI;
			} else {
				retval = SUCCESS;
			}
		} catch (OutOfMemoryError e) {
			retval = OUT_OF_MEMORY;
		}

		return retval;
	}

	/**
	 * ユーザ辞書データファイル更新を行う。（保存指定でcommit後は各メソッドが使用不可となる。）
	 * @param isSave		ファイル更新指示
	 * 			true 	ファイルに保存
	 * 			false 	ファイルに保存しない
	 * @return 				エラーコード
	 * 			SUCCESS = 0		成功
	 * 			FILEIO_ERROR = -8		ファイルアクセス時エラー
	 */
	public int commit(boolean isSave){
		int retval;

		if (isSave) {
			try {
				// 一時ファイルに書き出す
				FileOutputStream fos = new FileOutputStream(mDicFileName + ".temp_file");
				try {
					fos.write(udicbuf, 0, size);
					fos.flush();
				} finally {
					fos.close();
				}
				// The buffer is released once the temporary file is complete.
				udicbuf = null;

			} catch (FileNotFoundException e) {
				return FILEIO_ERROR;
			} catch (IOException e) {
				return FILEIO_ERROR;
			}

			try {
				// The lock is released and the file closed before the original is deleted and the
				// temporary file is renamed into its place.
				mFileLock.release();
				mFis.close();

				File otfile = new File(mDicFileName + ".temp_file");
				File ntfile = new File(mDicFileName);

				ntfile.delete();
				otfile.renameTo(ntfile);
			} catch (IOException e) {
				return FILEIO_ERROR;
			}

			mCommitted = true;
		} else {
			try {
				// Discarding leaves the file's content untouched. The only exception is a file
				// created by init, which is removed.
				mFileLock.release();
				mFis.close();
				udicbuf = null;

				if (mNewFileCreate) {
					// 処理開始時点で存在しない場合のみ新規作成があり得る。
					File futer = new File(mDicFileName);
					futer.delete();
				}
			} catch (IOException e) {
				return FILEIO_ERROR;
			}
		}

		retval = SUCCESS;

		return retval;
	}

	/**
	 * ユーザ辞書データを検索し、見出し語が一致する単語を削除する。
	 * 但し commitを実行しない限りファイルには反映されない。
	 * @param midashi_p		見出し語（◎最大長：MIDASHI_LEN）
	 * @return				リターン値
	 * 			SUCCESS = 0			正常終了
	 * 			ERROR = -1			入力単語が null or  "" またはcommit後
	 * 			INVALID_MIDASHI = -4	見出し語フォーマットエラー
	 * 			NOENTRY = -7		登録済み完全一致なし
	 * 			OUT_OF_MEMORY = -9	メモリ不足
	 */
	public int del(String midashi_p) {
		int retval = ERROR;
		if(mCommitted) return retval; // commit後
		int[] counts = new int[2];

		try {
			if (midashi_p == null || midashi_p.length() == 0) return retval;

			// An empty reading makes WordFormatCheck test only the headword.
			sts = WordFormatCheck(midashi_p, "");
			if (sts == INVALID_MIDASHI)
				return INVALID_MIDASHI;

			// size and count change only when the native delete reports success.
			sts = TvsUdicDelWord(udicbuf, udicbufsize, midashi_p, counts);
			if (sts == TVSUDIC_NOENTRY) {
				retval = NOENTRY;
			} else if (sts != TVSUDIC_SUCCESS) {
				retval = ERROR;
			} else {
				size = counts[0];
				count = counts[1];
				retval = SUCCESS;
			}
		} catch (OutOfMemoryError e) {
			retval = OUT_OF_MEMORY;
		}

		return retval;
	}

	/**
	 * ユーザ辞書データを検索するためのオブジェクトを返す。
	 * @param smidashi_p	見出し語（◎最大長：MIDASHI_LEN）
	 * @param syomi_p		読み（◎最大長：YOMI_LEN）
	 * @return				結果をリストとして返す
	 */
	public List<UserLexItem> find(String smidashi_p, String syomi_p)
			throws OutOfMemoryException {
		if(mCommitted) return null; // commit後

		try {
			if (smidashi_p == null)
				smidashi_p = "";
			if (syomi_p == null)
				syomi_p = "";
			List<UserLexItem> entries = null;
			byte[] midashi_p = new byte[TVSUDIC_MIDASHIMAX];
			byte[] yomi_p = new byte[TVSUDIC_YOMIMAX];
			byte[] newyomi_p = new byte[TVSUDIC_NEWYOMIMAX];
			int[] counts = new int[3];
			long scount;
			String midashi, yomi;
			entries = new ArrayList<UserLexItem>();
			// The first call passes the search reading twice and starts at position 0. It returns
			// counts[0], the number of matches, along with the totals.
			sts = TvsUdicGetWord(udicbuf, udicbufsize, smidashi_p, syomi_p,
					syomi_p, midashi_p, yomi_p, newyomi_p, 0L, counts);
			int foundcount = counts[0];
			size = counts[1];
			count = counts[2];
			// An empty dictionary yields an empty list whatever the status was.
			if (count == 0) {
				return entries;
			} else if (sts != TVSUDIC_SUCCESS && sts != TVSUDIC_NOENTRY) {
				return null;
			} else {
				for (scount = 0; scount < foundcount; scount++) {
					// Each further call fetches the single match at index scount, with no
					// register-reading filter.
					sts = TvsUdicGetWord(udicbuf, udicbufsize,
							smidashi_p, syomi_p, "", midashi_p, yomi_p,
							newyomi_p, scount, counts);
					if (sts != TVSUDIC_SUCCESS && sts != TVSUDIC_NOENTRY) {
						return null;
					}
					try {
						// Each buffer is decoded as Shift_JIS and cut at the first NUL.
						String tempStr = new String(midashi_p, LANG_CHARSET);
						midashi = tempStr.substring(0, tempStr
								.indexOf("\0"));
						tempStr = new String(newyomi_p, LANG_CHARSET);
						yomi = tempStr.substring(0, tempStr.indexOf("\0"));
					} catch (UnsupportedEncodingException e) {
						return null;
					}
					entries.add(new UserLexItem(midashi, yomi));
				}
			}
			return entries;
		} catch (Exception e) {
			throw new OutOfMemoryException();
		}
	}

	/**
	 * ユーザ辞書データを検索するためのオブジェクトを返す。
	 * @param smidashi_p	見出し語（◎最大長：MIDASHI_LEN）
	 * @param syomi_p		読み（◎最大長：YOMI_LEN）
	 * @param scount		読み出し開始位置
	 * @return				単語登録情報
	 */
	public List<UserLexItem> find(String smidashi_p, String syomi_p,
			int scount) {
		if(mCommitted) return null; // commit後

		List<UserLexItem> entries = null;
		if (smidashi_p == null)
			smidashi_p = "";
		if (syomi_p == null)
			syomi_p = "";
		byte[] midashi_p = new byte[TVSUDIC_MIDASHIMAX];
		byte[] yomi_p = new byte[TVSUDIC_YOMIMAX];
		byte[] newyomi_p = new byte[TVSUDIC_NEWYOMIMAX];
		int[] counts = new int[3];
		String midashi, yomi;
		entries = new ArrayList<UserLexItem>();
		// Only the match at position scount is fetched.
		sts = TvsUdicGetWord(udicbuf, udicbufsize, smidashi_p, syomi_p,
				syomi_p, midashi_p, yomi_p, newyomi_p, scount, counts);
		if(sts != TVSUDIC_SUCCESS) {
			entries = null;
		} else {
			size = counts[1];
			count = counts[2];
			if (sts == TVSUDIC_NOENTRY) {
				return entries;
			} else if (scount > counts[0]) {
				entries = null;
			} else {
				try {
					String tempStr = new String(midashi_p, LANG_CHARSET);
					midashi = tempStr.substring(0, tempStr.indexOf("\0"));
					tempStr = new String(newyomi_p, LANG_CHARSET);
					yomi = tempStr.substring(0, tempStr.indexOf("\0"));
				} catch (UnsupportedEncodingException e) {
					return null;
				}
				entries.add(new UserLexItem(midashi, yomi));
			}
		}
		return entries;
	}

	/**
	 * 指定見出し語・読みの完全一致・部分一致の登録済み単語数を得ます。
	 * @param smidashi_p	見出し語（◎最大長：MIDASHI_LEN）
	 * @param syomi_p		読み（◎最大長：YOMI_LEN）
	 * @return				指定見出し語・読みの完全一致・部分一致の登録済み単語数 / 該当なし・エラー・commit後は0
	 */
	public long getFoundCount(String smidashi_p, String syomi_p) {
		long foundcount = 0;
		if(mCommitted) return foundcount; // commit後

		if (smidashi_p == null)
			smidashi_p = "";
		if (syomi_p == null)
			syomi_p = "";
		byte[] midashi_p = new byte[TVSUDIC_MIDASHIMAX];
		byte[] yomi_p = new byte[TVSUDIC_YOMIMAX];
		byte[] newyomi_p = new byte[TVSUDIC_NEWYOMIMAX];
		int[] counts = new int[3];

		// This uses the same match-counting call as find. size and count are refreshed only on
		// SUCCESS or NOENTRY, and every other status returns 0.
		sts = TvsUdicGetWord(udicbuf, udicbufsize, smidashi_p, syomi_p,
				syomi_p, midashi_p, yomi_p, newyomi_p, 0L, counts);
		if ((sts == TVSUDIC_SUCCESS) || (sts == TVSUDIC_NOENTRY)) {
			size = counts[1];
			count = counts[2];
			if (sts == TVSUDIC_NOENTRY) {
				return foundcount;
			} else {
				foundcount = counts[0];
			}
		}
		return foundcount;
	}
}
