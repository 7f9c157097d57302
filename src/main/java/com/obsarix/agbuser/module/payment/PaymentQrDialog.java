/*
 * A dialog that shows a QR code for a content string, with the bitmap generated off the main
 * thread. The constructor builds the views first, then starts a QrBitmapTask carrying the image
 * view and content. The task renders a 300x300 bitmap in doInBackground and sets it on the view in
 * onPostExecute.
 */
package com.obsarix.agbuser.module.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.module.common.view.SafeClickListener;

public class PaymentQrDialog extends Dialog {
    private ImageView qrImage;
    private Button cancelButton;

    public PaymentQrDialog(Context context, String content) {
        super(context, R.style.dialog);
        initViews();
        // initViews must run first because QrRequest captures qrImage, which is null until
        // findViewById assigns it.
        new QrBitmapTask().execute(new QrRequest(qrImage, content));
    }

    private void initViews() {
        setContentView(R.layout.payment_dialog_qr);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);

        qrImage = (ImageView) findViewById(R.id.imgQr);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClickOnce(View view) {
                dismiss();
            }
        });
    }

    private class QrRequest {
        ImageView imageView;
        String content;

        QrRequest(ImageView imageView, String content) {
            this.imageView = imageView;
            this.content = content;
        }
    } 

    private class QrBitmapTask extends AsyncTask<QrRequest, Void, Bitmap> {
        /**
         * Assigned in generateQr on the background thread and read by showQr on the UI thread
         * after the task finishes.
         */
        QrRequest request;

        @Override
        protected Bitmap doInBackground(QrRequest... params) {
            return generateQr(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showQr(bitmap);
        }

        protected Bitmap generateQr(QrRequest... params) {
            Bitmap qr;
            request = params[0];
            // A null request or empty content produces a null bitmap, which showQr still passes to
            // setImageBitmap.
            if (request != null && !TextUtils.isEmpty(request.content)) {
                qr = com.google.zxing.util.QrCodeUtil.createQRImage(request.content, 300, 300);
            } else
                qr = null;
            return qr;
        }

        protected void showQr(Bitmap bitmap) {
            if (request != null && request.imageView != null)
                request.imageView.setImageBitmap(bitmap);
        }
    }

}
