// Stand-in for the QRGen android module (not served by the registry; its core module is): builds
// the QR code of a text with zxing and renders it as an Android Bitmap (black modules on white),
// or writes it as a JPG/PNG image to a stream or file.
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import net.glxn.qrgen.core.AbstractQRCode;
import net.glxn.qrgen.core.exception.QRGenerationException;
import net.glxn.qrgen.core.image.ImageType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class QRCode extends AbstractQRCode {

    private final String text;

    protected QRCode(String text) {
        this.text = text;
        qrWriter = new QRCodeWriter();
    }

    public static QRCode from(String text) {
        return new QRCode(text);
    }

    @Override
    public QRCode to(ImageType imageType) {
        super.to(imageType);
        return this;
    }

    @Override
    public QRCode withErrorCorrection(ErrorCorrectionLevel level) {
        super.withErrorCorrection(level);
        return this;
    }

    public Bitmap bitmap() {
        try {
            BitMatrix matrix = createMatrix(text);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR image from text due to underlying exception", e);
        }
    }

    @Override
    public File file() {
        try {
            return writeToFile(createTempFile());
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image file", e);
        }
    }

    @Override
    public File file(String name) {
        try {
            return writeToFile(createTempFile(name));
        } catch (IOException e) {
            throw new QRGenerationException("Failed to create QR image file", e);
        }
    }

    private File writeToFile(File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            writeToStream(out);
        } catch (WriterException e) {
            throw new QRGenerationException("Failed to create QR image file", e);
        }
        return file;
    }

    /** JPG is written as JPEG; the other image types as PNG, the lossless format Android writes. */
    @Override
    protected void writeToStream(OutputStream stream) throws IOException, WriterException {
        Bitmap.CompressFormat format = imageType == ImageType.JPG
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        if (!bitmap().compress(format, 100, stream)) {
            throw new IOException("Could not encode the QR image");
        }
    }
}
