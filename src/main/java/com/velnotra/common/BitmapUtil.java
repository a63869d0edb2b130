package com.velnotra.common;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Bitmapを扱うクラス
 */
public class BitmapUtil {

    /**
     * args[0]のクラス型に応じてBitmapFactoryから対応するデコードメソッドを呼び出す
     * 添字が1以上のオブジェクトはBitmapFactoryの機能を実行するために必要に応じて使う
     * @param opt
     * @param args
     * @return
     */
    @Nullable
    private static Bitmap switchFunc(BitmapFactory.Options opt, Object... args){
        // Dispatches on the runtime type of args[0]. Resources needs an Integer resource id in
        // args[1], and AssetManager needs an asset path there. Other types give null.
        Bitmap bmp = null;
        if(args[0] instanceof String){//filePath
            bmp = BitmapFactory.decodeFile((String)args[0], opt);
        }else if(args[0] instanceof FileDescriptor){//fd
            bmp = BitmapFactory.decodeFileDescriptor((FileDescriptor)args[0], null, opt);
        }else if(args[0] instanceof Resources){//res resId
            bmp = BitmapFactory.decodeResource((Resources)args[0], (Integer)args[1], opt);
        }else if(args[0] instanceof InputStream){//in
            bmp =  BitmapFactory.decodeStream((InputStream)args[0], null, opt);
        }else if(args[0] instanceof AssetManager){
            AssetManager am = (AssetManager)args[0];
            InputStream in = null;
            try {
                in = am.open((String)args[1]);
                bmp = BitmapFactory.decodeStream(in, null, opt);
            } catch (IOException e) {
                e.printStackTrace();
            }finally{
                try {
                    if(in != null){
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }

    /**
     * メモリに読み込むことなしにBitmapの大きさの取得
     * Width=result[0],Height=result[1]
     * @param filePath
     * @return
     */
    @NonNull
    public static int[] getBitmapMetrics(String filePath){
        return getMetrics(filePath);
    }

    /**
     * メモリに読み込むことなしにBitmapの大きさの取得
     * Width=result[0],Height=result[1]
     * @param fd
     * @return
     */
    @NonNull
    public static int[] getBitmapMetrics(FileDescriptor fd){
        return getMetrics(fd);
    }

    /**
     * メモリに読み込むことなしにBitmapの大きさの取得
     * Width=result[0],Height=result[1]
     * @param res
     * @param resId
     * @return
     */
    @NonNull
    public static int[] getBitmapMetrics(Resources res, @IdRes int resId){
        return getMetrics(res, resId);
    }

    /**
     * メモリに読み込むことなしにBitmapの大きさの取得
     * Width=result[0],Height=result[1]
     * @param in
     * @return
     */
    @NonNull
    public static int[] getBitmapMetrics(InputStream in){
        return getMetrics(in);
    }

    /**
     * メモリに読み込むことなしにBitmapの大きさの取得
     * Width=result[0],Height=result[1]
     * @param args
     * @return
     */
    @NonNull
    private static int[] getMetrics(Object... args) {
        // result[0] is the width and result[1] the height.
        final int[] result = new int[2];

        // 画像の詳細を読みこむだけ
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // In this bounds-only mode no pixels are loaded, so only the out fields are read.
        options.inJustDecodeBounds = true;
        switchFunc(options, args);
        // 高さ・幅を取得
        result[0] = options.outWidth;
        result[1] = options.outHeight;

        return result;

    }

    /**
     * 画像サイズをのサイズを計算する
     * @param options
     * @param reqWidth
     * @param reqHeight
     */
     public static void calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

         // デコードしようとしている画像の幅と高さを取得する
         final int height = options.outHeight;
         final int width = options.outWidth;
         // A value of 1 keeps full size when the image already fits the request.
         int inSampleSize = 1;

         // The ratio of the shorter side to its requested size, rounded. E.g. a 4000x3000 image
         // with a 1000x1000 request gives 3000/1000 = 3. A 3000x400 image with the same request
         // gives 400/1000, which rounds to 0. BitmapFactory treats values below 1 as 1 and decodes
         // at a power of two.
         if (height > reqHeight || width > reqWidth) {

             // 縦幅と横幅を比較して短い方をinSampleSizeとする
             if (width > height) {
                 inSampleSize = Math.round((float)height / (float)reqHeight);
             } else {
                 inSampleSize = Math.round((float)width / (float)reqWidth);
             }
         }
         options.inSampleSize = inSampleSize;
     }

    /**
     * 画像のデコード
     * @param filePath
     * @param reqWidth
     * @param reqHeight
     * @param cfg
     * @return
     */
    @Nullable
     public static Bitmap decodeBitmapInSize(String filePath, int reqWidth, int reqHeight, Bitmap.Config cfg){
         return decodeBitmap(cfg, reqWidth, reqHeight, filePath);
     }

    /**
     * 画像のデコード
     * @param filePath
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    @Nullable
    public static Bitmap decodeBitmapInSize(String filePath, int reqWidth, int reqHeight){
        return decodeBitmap(null, reqWidth, reqHeight, filePath);
    }

    /**
     * 画像のデコード
     * @param fd
     * @param reqWidth
     * @param reqHeight
     * @param cfg
     * @return
     */
    @Nullable
    public static Bitmap decodeBitmapInSize(FileDescriptor fd, int reqWidth, int reqHeight, Bitmap.Config cfg){
        return decodeBitmap(cfg, reqWidth, reqHeight, fd);
    }

    /**
     * 画像のデコード
     * @param fd
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    @Nullable
    public static Bitmap decodeBitmapInSize(FileDescriptor fd, int reqWidth, int reqHeight){
        return decodeBitmap(null, reqWidth, reqHeight, fd);
    }

    /**
     * 画像のデコード
     * @param res
     * @param resId
     * @param reqWidth
     * @param reqHeight
     * @param cfg
     * @return
     */
    @Nullable
    public static Bitmap decodeBitmapInSize(Resources res, @IdRes int resId, int reqWidth, int reqHeight, Bitmap.Config cfg){
        return decodeBitmap(cfg, reqWidth, reqHeight, res, resId);
    }

    /**
     * 画像のデコード
     * @param res
     * @param resId
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    @Nullable
    public static Bitmap decodeBitmapInSize(Resources res, @IdRes int resId, int reqWidth, int reqHeight){
        return decodeBitmap(null, reqWidth, reqHeight, res, resId);
    }

    /**
     * 画像のデコード
     * @param in
     * @param reqWidth
     * @param reqHeight
     * @param cfg
     * @return
     */
    @Nullable
    public static Bitmap decodeBitmapInSize(InputStream in, int reqWidth, int reqHeight, Bitmap.Config cfg){
        return decodeBitmap(cfg, reqWidth, reqHeight, in);
    }

    /**
     * 画像のデコード
     * @param in
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    @Nullable
    public static Bitmap decodeBitmapInSize(InputStream in, int reqWidth, int reqHeight){
        return decodeBitmap(null, reqWidth, reqHeight, in);
    }

    /**
     * 画像のデコード
     * @param am
     * @param fileName
     * @param reqWidth
     * @param reqHeight
     * @param cfg
     * @return
     */
    @Nullable
    public static Bitmap decodeBitmapInSize(AssetManager am, String fileName, int reqWidth, int reqHeight, Bitmap.Config cfg){
        return decodeBitmap(cfg, reqWidth, reqHeight, am, fileName);
    }

    /**
     * 画像のデコード
     * @param am
     * @param fileName
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    @Nullable
    public static Bitmap decodeBitmapInSize(AssetManager am, String fileName, int reqWidth, int reqHeight){
        return decodeBitmap(null, reqWidth, reqHeight, am, fileName);
    }

    /**
     * 画像のデコードの本体
     * @param cfg
     * @param reqWidth
     * @param reqHeight
     * @param args
     * @return
     */
    @Nullable
    private static Bitmap decodeBitmap(Bitmap.Config cfg, int reqWidth, int reqHeight, Object... args){

        // 画像サイズだけ取得
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // inPreferredConfig only affects the second, full decode.
        if(cfg != null){
            options.inPreferredConfig = cfg;
        }
        options.inJustDecodeBounds = true;
        // The source is decoded twice. An InputStream is therefore read into memory first so
        // that the second pass also starts from its beginning.
        byte[] data = null;
        if(args[0] instanceof InputStream){
            data = readAll((InputStream)args[0]);
            if(data == null){
                return null;
            }
            args[0] = new ByteArrayInputStream(data);
        }
        switchFunc(options, args);

        // 読み込んだ画像の縦横サイズから、読み込むサンプルサイズを求める
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        BitmapUtil.calculateInSampleSize(options, reqWidth, reqHeight);

        // 求めたサンプルサイズを設定して、実際に読み込む
        options.inJustDecodeBounds = false;
        if(data != null){
            args[0] = new ByteArrayInputStream(data);
        }
        // Returns null if the source cannot be decoded.
        final Bitmap bmp = switchFunc(options, args);

        return bmp;
    }

    @Nullable
    private static byte[] readAll(InputStream in){
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buf = new byte[8192];
        try {
            int n;
            while((n = in.read(buf)) != -1){
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return out.toByteArray();
    }

}
