/*
 * Shows a dialog whose image is a QR code for the given text, generated off the main thread. The
 * constructor inflates the views, then starts a task. Its background step renders a 300 by 300
 * bitmap, and its main-thread step puts that bitmap into the image view, so the dialog can show
 * before the code appears. A posted layout pass sets the body's minimum width from the screen and
 * the two side images.
 */
package com.obsarix.agbuser.module.dossier.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.google.zxing.util.QrCodeUtil;

public class QrCodeDialog extends Dialog {

    private class QrParams {
        QrParams(ImageView imageView, String content) {
            this.imageView = imageView;
            this.content = content;
        }

        ImageView imageView;
        String content;
    }

    private class QrCodeTask extends AsyncTask<QrParams, Integer, Bitmap> {
        QrParams qrParams;

        @SuppressWarnings("unchecked")
        @Override
        protected Bitmap doInBackground(QrParams... params) {
            return generateQr(params);
        }

        @Override
        protected void onPostExecute(Bitmap qr) {
            showQr(qr);
        }

        protected Bitmap generateQr(QrParams... params) {
            Bitmap bmp = null;
            // Stored in the field so showQr, run later on the main thread, can reach the same
            // image view. Null params or empty content yield a null bitmap, which showQr still
            // sets, leaving the image empty.
            qrParams = params[0];
            if (qrParams != null && !TextUtils.isEmpty(qrParams.content)) {
                bmp = QrCodeUtil.createQRImage(qrParams.content, 300, 300);
            }
            return bmp;
        }

        protected void showQr(Bitmap result) {
            if (qrParams != null && qrParams.imageView != null) {
                qrParams.imageView.setImageBitmap(result);
            }
        }
    }

    private ImageView qrImage;
    private View body;
    private View leftImage;
    private View rightImage;

    public QrCodeDialog(Context context, String content) {
        super(context, R.style.dialog);
        initViews();
        new QrCodeTask()
                .execute(new QrParams[] { new QrParams(qrImage, content) });
    }

    private void initViews() {
        setContentView(R.layout.event_dialog_qr);
        qrImage = (ImageView) findViewById(R.id.imgQr);
        body = findViewById(R.id.llBody);
        leftImage = findViewById(R.id.img1);
        rightImage = findViewById(R.id.img2);
        // Posted so it runs after layout, when both side images have measured widths. Example: a
        // 1080 px screen, two 100 px images and a dip2px result of 135 give 1080 - 100 - 100 - 270
        // = 610.
        body.post(new Runnable() {

            @Override
            public void run() {
                WindowManager wm = (WindowManager) getContext()
                        .getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                int bodyWidth = width - leftImage.getWidth()
                        - rightImage.getWidth()
                        - ScreenUtils.dip2px(getContext(), 45) * 2;
                body.setMinimumWidth(bodyWidth);
            }
        });
    }
}
