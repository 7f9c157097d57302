// Stand-in for the camera QR scanner activity, in place of the device's camera: it decodes the
// QR image file named by the system property standin.qr.image with zxing core and returns
// RESULT_OK with the text in the String extra "result", or RESULT_CANCELED if there is no
// readable QR code.
package com.google.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MipcaActivityCapture extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = System.getProperty("standin.qr.image");
        String text = path == null ? null : scan(path);
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("result", text));
        }
        finish();
    }

    private static String scan(String path) {
        // A buffered stream, not the file: Robolectric's native graphics can't read a file descriptor.
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            Bitmap image = BitmapFactory.decodeStream(in);
            return image == null ? null : decode(image);
        } catch (IOException e) {
            return null;
        }
    }

    private static String decode(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
