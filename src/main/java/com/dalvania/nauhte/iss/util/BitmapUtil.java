/*
 * Static helpers that compose, orient and save bitmaps for ID photos. Composition runs through
 * drawScaledOver. fillBackground uses it to stretch a photo over a solid or gradient canvas, and
 * typesettingPhotos tiles a photo into a print sheet, after an optional rotateBitmap.
 * loadRotatedBitmap pairs decoding with readExifRotation so the pixels follow the stored
 * orientation. Every save ends in saveBitmap or writeJpegWithDpi: each writes into a directory,
 * passes the file to MediaUtils.scanFile and returns its absolute path. The variants that take no
 * directory use App's image save path and a new IMG_ file name.
 */
package com.dalvania.nauhte.iss.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.exifinterface.media.ExifInterface;

import com.dalvania.nauhte.iss.App;
import com.dalvania.nauhte.iss.R;
import com.dalvania.nauhte.iss.entity.IdPhoto;
import com.dalvania.nauhte.iss.entity.TypesettingPhotoConfig;
import com.doris.media.picker.utils.MediaUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    private static final String TAG = "BitmapUtil";

    /**
     * 叠加背景图：背景图缩放并居中裁剪到原图大小后绘制在原图之上
     *
     * @param oldBitmap 原图
     * @return 叠加后的图片，出错时返回原图
     */
    public static Bitmap applyBackdrop(Bitmap oldBitmap) {
        try {
            // The backdrop resource is decoded again on every call; if decoding yields null, the
            // NullPointerException that follows is caught below.
            Bitmap backdrop = BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.idphoto_bg);
            //缩放到相同的大小
            float widthR = oldBitmap.getWidth() * 1.0f / backdrop.getWidth();
            Matrix matrix = new Matrix();
            // Scales uniformly by the width ratio so the backdrop's width matches the original;
            // e.g. a 300x400 original and a 600x900 backdrop give 0.5 and a 300x450 copy.
            matrix.setScale(widthR, widthR);
            Bitmap scaled = Bitmap.createBitmap(backdrop, 0, 0, backdrop.getWidth(), backdrop.getHeight(), matrix, true);
            Bitmap cropped;
            // 居中裁剪
            if (scaled.getHeight() >= oldBitmap.getHeight()) {
                // When the scaled copy is at least as tall, equal bands are cut from its top and
                // bottom; in the 300x450 example marginY is 25, keeping rows 25 to 424.
                int marginY = (scaled.getHeight() - oldBitmap.getHeight()) / 2;
                cropped = Bitmap.createBitmap(scaled, 0, marginY, oldBitmap.getWidth(), oldBitmap.getHeight(), null, true);
            } else {
                // A width-matched copy would be too short, so the backdrop is rescaled by the
                // height ratio instead, which makes it at least as wide; e.g. a 600x600 backdrop
                // for a 300x400 original gives a 400x400 copy and marginX 50.
                float heightR = oldBitmap.getHeight() * 1.0f / backdrop.getHeight();
                matrix.reset();
                matrix.setScale(heightR, heightR);
                scaled = Bitmap.createBitmap(backdrop, 0, 0, backdrop.getWidth(), backdrop.getHeight(), matrix, true);
                int marginX = (scaled.getWidth() - oldBitmap.getWidth()) / 2;
                cropped = Bitmap.createBitmap(scaled, marginX, 0, oldBitmap.getWidth(), oldBitmap.getHeight(), null, true);
            }
            Bitmap newBmp = Bitmap.createBitmap(oldBitmap.getWidth(), oldBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBmp);
            canvas.drawBitmap(oldBitmap, 0, 0, null);
            // The cropped backdrop is drawn after the original, so its opaque pixels cover the
            // photo and only its transparent areas let the photo show through.
            canvas.drawBitmap(cropped, 0, 0, null);
            canvas.save();
            canvas.restore();
            return newBmp;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including an undecodable backdrop, returns the input bitmap itself.
            return oldBitmap;
        }
    }

    /**
     * 保存为 JPEG 并写入分辨率
     *
     * @param bitmap 位图
     * @param dpi    分辨率
     * @return 保存后的文件路径
     */
    public static String saveJpegWithDpi(Bitmap bitmap, long dpi) {
        // Saves into App's image directory under a new IMG_ .jpg name; the density change is done
        // in writeJpegWithDpi.
        String path = App.getInstance().getImageSavePath();
        String fileName = newJpegFileName();

        return writeJpegWithDpi(bitmap, dpi, path, fileName);
    }

    /**
     * Same as saveJpegWithDpi but into the given directory, which must already exist for
     * FileOutputStream to open the file.
     */
    public static String saveJpegWithDpiTo(Bitmap bitmap, long dpi, String path) {
        String fileName = newJpegFileName();
        return writeJpegWithDpi(bitmap, dpi, path, fileName);
    }

    /**
     * Encodes at quality 100 into memory, patches the density fields, then writes the bytes to
     * path/imgName. Errors are only printed, so the path is still scanned and returned even when
     * nothing was written.
     */
    public static String writeJpegWithDpi(Bitmap bitmap, long dpi, String path, String imgName) {

        File file = new File(path, imgName);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] array = baos.toByteArray();
            // 修改 JFIF 头中的密度单位及水平、垂直分辨率
            array[13] = 1;
            // Only the low 16 bits of dpi are kept; e.g. 300 (0x012C) becomes bytes 0x01 and 0x2C
            // for each axis.
            array[14] = (byte) (dpi >> 8);
            array[15] = (byte) (dpi & 0xff);
            array[16] = (byte) (dpi >> 8);
            array[17] = (byte) (dpi & 0xff);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(array);
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String filePath = file.getAbsolutePath();
        MediaUtils.scanFile(App.getInstance(), filePath);
        logParts("changeDpi(): ", filePath);
        return filePath;
    }

    /**
     * 将第二张图缩放到第一张图的大小后叠加在其上
     *
     * @param bitmap
     * @param overlay
     * @return
     */
    public static Bitmap drawScaledOver(Bitmap bitmap, Bitmap overlay) {
        // A null base gives null, and a null overlay returns the base object itself rather than a
        // copy.
        if (bitmap == null)
            return null;
        if (overlay == null)
            return bitmap;
        int w1 = bitmap.getWidth();
        int h1 = bitmap.getHeight();
        int w2 = overlay.getWidth();
        int h2 = overlay.getHeight();

        //New Scaled Bitmap
        Matrix matrix = new Matrix();
        // Each axis is scaled separately, so the overlay is stretched to exactly w1 by h1 without
        // keeping its aspect ratio; e.g. a 50x50 overlay on a 100x200 base is scaled by 2 and 4.
        matrix.postScale(w1 * 1f / w2, h1 * 1f / h2);
        overlay = Bitmap.createBitmap(overlay, 0, 0, overlay.getWidth(), overlay.getHeight(), matrix, true);


        //Create blank bitmap of equal size
        Bitmap newBmp = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        //Emit original image
        canvas.drawBitmap(bitmap, 0, 0, null);

        //Emit the scaled bitmap
        canvas.drawBitmap(overlay, 0, 0, null);
        canvas.save();
        canvas.restore();
        return newBmp;
    }

    /**
     * Builds a width by height canvas filled from colors, then stretches bitmap over it through
     * drawScaledOver, so the photo's transparent pixels show the fill. colors needs at least one
     * entry, and a null bitmap returns the plain fill.
     */
    public static Bitmap fillBackground(Bitmap bitmap, int[] colors, int width, int height) {

        Bitmap result = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        rect.right = width;
        rect.bottom = height;
        Canvas canvas = new Canvas(result);
        // Several colors become a vertical gradient from the top edge to the bottom, first color
        // at the top; the fixed positions {0, 1} give one stop per color for a two-color array.
        if (colors.length > 1) {

            float position[] = {0, 1};
            Shader shader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, colors, position, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        } else {
            paint.setColor(colors[0]);
        }
        canvas.drawRect(rect, paint);

        return BitmapUtil.drawScaledOver(result, bitmap);
    }

    public static String newJpegFileName() {
        return "IMG_" + FileUtils.newFileId() + ".jpg";
    }

    public static String newPngFileName() {
        return "IMG_" + FileUtils.newFileId() + ".png";
    }

    /**
     * The view needs a non-zero laid-out size, because createBitmap rejects zero dimensions; draw
     * renders the view and its children as they are now.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 加载图片并按 EXIF 方向旋转
     *
     * @param path 路径
     * @return Bitmap 图片
     */
    public static Bitmap loadRotatedBitmap(String path) {
        // decodeFile returns null for a file it can't read, and the NullPointerException this
        // causes is caught, so null is returned.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        try {
            Matrix matrix = new Matrix();
            int angle = readExifRotation(path);
            // With filter set to true, createBitmap resamples the rotated pixels, and a 90 or 270
            // degree turn swaps width and height.
            matrix.postRotate(angle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Joins the parts into one debug log line; null or no parts log an empty message.
     */
    private static void logParts(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null && parts.length > 0) {
            for (String p : parts) {
                sb.append(p);
            }
        }
        Log.d(TAG, sb.toString());
    }


    /**
     * Maps the EXIF orientation to 0, 90, 180 or 270 degrees of rotation. Mirrored orientations, a
     * missing tag and unreadable files all give 0.
     */
    public static int readExifRotation(String path) {
        int angle = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return angle;
    }

    /**
     * 保存图片到本地
     */
    public static String saveBitmap(Context context, Bitmap bitmap,
                                     Bitmap.CompressFormat compressFormat, String path, String fileName, int quality) {


        // Writes bitmap to path/fileName, replacing any file already there, in the given format
        // and quality; PNG ignores quality because it is lossless. Write errors are only printed,
        // and the path is scanned and returned either way.
        File file = new File(path, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(compressFormat, quality, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String filePath = file.getAbsolutePath();
        MediaUtils.scanFile(context, filePath);
        logParts("saveBitmap(): ", filePath);

        return filePath;
    }

    /**
     * saveJpeg and savePng save into App's image directory at quality 100 under a new IMG_ name
     * with the matching extension.
     */
    public static String saveJpeg(Context context, Bitmap bitmap) {
        String path = App.getInstance().getImageSavePath();

        return saveJpegTo(context, bitmap, path);
    }

    public static String saveJpegTo(Context context, Bitmap bitmap, String path) {
        String fileName = newJpegFileName();
        return saveBitmap(context, bitmap,
                Bitmap.CompressFormat.JPEG, path, fileName, 100);
    }

    public static String savePng(Context context, Bitmap bitmap) {
        String path = App.getInstance().getImageSavePath();

        return savePngTo(context, bitmap, path);
    }

    public static String savePngTo(Context context, Bitmap bitmap, String path) {
        String fileName = newPngFileName();
        return saveBitmap(context, bitmap,
                Bitmap.CompressFormat.PNG, path, fileName, 100);
    }

    /**
     * Lays out a 1440x960 print sheet. TypesettingPhotoConfig works out the cell size, grid and
     * start offset from the photo spec. Each cell gets the background fill with the photo
     * stretched into it, and the sheet is saved as a JPEG whose path is returned.
     */
    public static String typesettingPhotos(Bitmap bitmap, IdPhoto photo, int[] colors) {
        Paint cellPaint = new Paint();
        cellPaint.setDither(true);
        cellPaint.setAntiAlias(true);
        cellPaint.setStyle(Paint.Style.FILL);
        cellPaint.setStrokeWidth(com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(1));
        int width = 480 * 3;
        int height = 320 * 3;
        TypesettingPhotoConfig config = TypesettingPhotoConfig.calc(photo, width, height);
        //新建画布
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);

        // The photo is turned 90 degrees once, before any cell is drawn, when the config asks for
        // it.
        if (config.getNeedRotate()) {
            bitmap = rotateBitmap(bitmap, 90);
        }
        //底色
        canvas.drawColor(0xFFFFFFFF);
        RectF border = new RectF();
        int pw = config.getDrawWidth();
        int ph = config.getDrawHeight();
        int startX = config.getStartX();
        int startY = config.getStartY();
        int rows = config.getRows();
        int cols = config.getColumns();

        // Cells are 8 px apart, so cell (i, j) starts at startX + j*(pw+8) and startY + i*(ph+8);
        // e.g. startX 20, pw 200 and j 2 give left 436.
        int space = 8;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                int left = startX + j * space + j * pw;
                int top = startY + i * space + i * ph;
                int right = left + pw;
                int bottom = top + ph;

                border.left = left;
                border.top = top;
                border.right = right;
                border.bottom = bottom;
                // The gradient is rebuilt for each cell because LinearGradient works in canvas
                // coordinates, so every cell needs its own top-to-bottom span.
                if (colors.length > 1) {
                    float position[] = {0, 1};
                    Shader shader = new LinearGradient(border.left, border.top, border.left, border.bottom, colors, position, Shader.TileMode.CLAMP);
                    cellPaint.setShader(shader);
                } else {
                    cellPaint.setColor(colors[0]);
                }
                canvas.drawRect(border, cellPaint);
                // A null source rect draws the whole photo scaled into the cell, over the fill
                // just drawn.
                canvas.drawBitmap(bitmap, null, border, null);
            }
        }
        return saveJpeg(App.getInstance(), newBitmap);
    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed text, and bytes that are not an
     * image make decodeByteArray return null.
     */
    public static Bitmap decodeBase64(String base64Str) {
        byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        //旋转参数为变换最小圆的圆心坐标，本身宽高的中心点
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
        float translateX = 0;
        float translateY = 0;
        if (degree == 90) {//旋转90度：原点平移到 (原图高度, 0)
            translateX = bitmap.getHeight();
            translateY = 0;
        } else {//其他角度：原点平移到 (原图高度, 原图宽度)
            translateX = bitmap.getHeight();
            translateY = bitmap.getWidth();
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // values[2] and values[5] are the matrix's translation. For 90 degrees, rotating about the
        // centre sends the origin to ((w+h)/2, (h-w)/2), and swapping that offset for (h, 0) pins
        // it to the top-right. E.g. for w 300 and h 400 the origin lands at (400, 0) and (300,
        // 400) at (0, 300).
        translateX -= values[2];
        translateY -= values[5];
        matrix.postTranslate(translateX, translateY);
        //得到新画布
        Bitmap bitmapRotate = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapRotate);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, matrix, paint);
        return bitmapRotate;
    }


}
