/*
 * Lets the user collect up to nine photos from the camera or a picker, uploads each one separately
 * to the file endpoint, and once every upload has succeeded posts the list of returned image
 * records to one report endpoint chosen by the launch type. The static launchers put a type and
 * optionally an Event, ServicePlan or ReportImage into the intent. onCreate reads them back into
 * fields that submitReport and requestDidSuccessful later branch on. The photos list is shared
 * with PhotoGridAdapter, so it is changed in place and each change is followed by
 * notifyDataSetChanged. Uploads run in parallel, and pendingCount and uploadedImages together
 * decide when the final submit fires.
 */
package com.obsarix.agbuser.module.common.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.obsarix.agbuser.AGBApplication;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.helper.EventSaveThread;
import com.obsarix.agbuser.business.helper.ImageUploadParams;
import com.obsarix.agbuser.business.helper.LocalPhotoLoader;
import com.obsarix.agbuser.business.http.ApiPaths;
import com.obsarix.agbuser.business.http.HttpMethod;
import com.obsarix.agbuser.business.http.HttpResponse;
import com.obsarix.agbuser.business.http.UploadRequest;
import com.obsarix.agbuser.business.model.common.LocalPhoto;
import com.obsarix.agbuser.business.model.common.MediaFile;
import com.obsarix.agbuser.business.model.common.UploadProgress;
import com.obsarix.agbuser.business.model.dossier.ReportImage;
import com.obsarix.agbuser.business.model.media.PictureMedia;
import com.obsarix.agbuser.business.model.service.ServicePlan;
import com.obsarix.agbuser.business.persistent.po.event.Event;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.agbuser.common.util.JsonUtils;
import com.obsarix.agbuser.common.util.ScreenUtils;
import com.obsarix.agbuser.common.util.ToastUtil;
import com.obsarix.agbuser.module.chat.activity.PhotoPickerActivity;
import com.obsarix.agbuser.module.common.adapter.PhotoGridAdapter;
import com.obsarix.agbuser.module.common.adapter.UploadDialogAdapter;
import com.obsarix.agbuser.module.common.view.AGBDialog;
import com.obsarix.agbuser.module.common.view.ButtonsAndViewProvider;
import com.obsarix.common.util.FileUtil;
import com.obsarix.agbuser.common.util.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 上传页面
 */
public class UploadActivity extends BaseActivity{

    /**
     * The type values 0 to 3 pick which object onCreate expects under EXTRA_DATA and which
     * endpoint submitReport calls. The limit of nine is checked in addImage before the source
     * dialog opens.
     */
    public static final int MAX_PHOTO_COUNT = 9;//最大拍照限制
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_DATA = "data";
    private static final int TYPE_DEFAULT = 0;
    private static final int TYPE_EVENT = 1;
    private static final int TYPE_EVENT_RESULT = 1;
    private static final int TYPE_SERVICE_PLAN = 2;
    private static final int TYPE_SERVICE_PLAN_RESULT = 2;
    private static final int TYPE_REPORT_IMAGE = 3;
    private GridView photoGrid;
    private AGBDialog dialog;
    private Uri photoUri;
    private PhotoGridAdapter photoAdapter;
    /**
     * Backing list for the grid. The instance created in initBaseLayout is handed to
     * PhotoGridAdapter, so other methods clear or add to it rather than reassigning it. Each
     * successful upload removes its entry.
     */
    private List<UploadProgress> photos = new ArrayList<>();
    /**
     * Server records of the files uploaded in the current batch. Upload callbacks append to it,
     * submitReport serialises it to JSON, and it is cleared at the start of each upload tap.
     */
    private List<MediaFile> uploadedImages = new ArrayList<>();
    /**
     * Number of photos in the batch when upload was tapped, compared with uploadedImages.size() to
     * detect completion. Retries do not change it, so a retried photo still counts once when it
     * finally succeeds.
     */
    private int pendingCount = 0;
    private int type;
    private Event event;
    private AGBDialog successDialog;
    private ServicePlan servicePlan;
    private ReportImage reportImage;

    /**
     * 跳转方法
     */
    public static void startActivity(Context context){
        // Default mode sends no data extra, so submitReport posts to the generic report image
        // path.
        Intent intent = new Intent(context, UploadActivity.class);
        intent.putExtra(EXTRA_TYPE,TYPE_DEFAULT);
        context.startActivity(intent);
    }

    /**
     * 从方案进入
     * @param context
     * @param servicePlan
     */
    public static void startActivity(Context context,ServicePlan servicePlan){
        // Plan mode: onCreate reads the plan back with getSerializableExtra and finishes if it is
        // missing.
        Intent intent = new Intent(context, UploadActivity.class);
        intent.putExtra(EXTRA_DATA,servicePlan);
        intent.putExtra(EXTRA_TYPE,TYPE_SERVICE_PLAN);
        context.startActivity(intent);
    }

    /**
     * 跳转方法
     */
    public static void startActivity(Context context,Event event){
        Intent intent = new Intent(context, UploadActivity.class);
        intent.putExtra(EXTRA_DATA,event);
        intent.putExtra(EXTRA_TYPE,TYPE_EVENT);
        context.startActivity(intent);
    }

    /**
     * Uses the same extras as the Event launcher above, but the caller receives RESULT_OK once the
     * server accepts the linked report.
     */
    public static void startActivityForResult(Activity activity,Event event,int requestCode){
        Intent intent = new Intent(activity, UploadActivity.class);
        intent.putExtra(EXTRA_DATA,event);
        intent.putExtra(EXTRA_TYPE,TYPE_EVENT);
        activity.startActivityForResult(intent,requestCode);
    }


    /**
     * 重新上传图片报告
     * @param activity
     * @param reportImage
     * @param requestCode
     */
    public static void startActivityForResult(Activity activity,ReportImage reportImage,int requestCode){
        // Re-upload mode: submitReport sends a PATCH for this report image instead of a POST.
        Intent intent = new Intent(activity, UploadActivity.class);
        intent.putExtra(EXTRA_DATA,reportImage);
        intent.putExtra(EXTRA_TYPE,TYPE_REPORT_IMAGE);
        activity.startActivityForResult(intent,requestCode);
    }

    /**
     * onCreate方法
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output Uri saved in onSaveInstanceState, because the activity can be
        // recreated while the camera app is in front, and onActivityResult then needs the Uri to
        // find the new photo.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photo_uri");
        }
        // A missing type falls back to default mode. In the three data modes a null extra finishes
        // the activity before any layout is built.
        type = getIntent().getIntExtra(EXTRA_TYPE,TYPE_DEFAULT);
        if (type == TYPE_EVENT){
            event = (Event) getIntent().getSerializableExtra(EXTRA_DATA);
            if (event == null){
                finish();
                return;
            }
        }else if (type == TYPE_SERVICE_PLAN){
            servicePlan = (ServicePlan) getIntent().getSerializableExtra(EXTRA_DATA);
            if (servicePlan == null){
                finish();
                return;
            }
        }else if (type == TYPE_REPORT_IMAGE){
            reportImage = (ReportImage) getIntent().getSerializableExtra(EXTRA_DATA);
            if (reportImage == null){
                finish();
                return;
            }
        }
        initBaseLayout();
    }

    /**
     * 默认视图初始化
     */
    private void initBaseLayout() {
        setContentView(R.layout.common_activity_upload);

        //初始化信息
        setTitle(getString(R.string.report_upload));
        setRightText("上传");
        //初始化列表视图
        photoGrid = (GridView) findViewById(R.id.gvPhotoList);
        // Grid taps open a preview of the photo's original file. With an adapter count of four,
        // positions 0 to 2 open a preview and position 3 does nothing.
        photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //最后一个点击无效
                if (position < parent.getAdapter().getCount()-1){
                    UploadProgress uploadProgress = (UploadProgress)parent.getAdapter().getItem(position);
                    //打开浏览查看
                    PhotoViewActivity.openPhotoReview(getActivity(),uploadProgress.getLocalPhoto().getOriginalPath(),true);
                }
            }
        });
        // This fresh list replaces the field initializer's list before the adapter is built, so
        // the adapter and the activity share this same instance from here on.
        photos = new ArrayList<>();


        //初始化列表适配器
        photoAdapter = new PhotoGridAdapter(this,photos);
        photoAdapter.setListener(new PhotoGridAdapter.OnPhotoActionListener() {
            @Override
            public void addImage() {
                // At nine or more photos a toast is shown and the choice dialog does not open.
                if (photos !=null && photos.size() >= MAX_PHOTO_COUNT){
                    ToastUtil.showNewToast(getActivity(),"所选图片已达到最大上传数"+MAX_PHOTO_COUNT+"张！");
                }else {
                    popDialog();
                }

            }

            @Override
            public void deleteImage(int position) {
                // Removes the entry by index from the shared list, then redraws the adapter
                // because it reads that same list.
                photos.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });
        photoGrid.setAdapter(photoAdapter);
    }

    /**
     * 点击上传
     */
    @Override
    public void onClickNavBarRightText() {
        super.onClickNavBarRightText();
        // Without a connection nothing starts. With photos, every entry is uploaded at once, and
        // the uploading dialog blocks the screen until the batch completes or the user cancels.
        if (NetworkUtils.isConnectivity(getActivity())) {  //有网络
            uploadedImages.clear();

            if (photos == null || photos.size() == 0){
                ToastUtil.showNewToast(getActivity(),"请先选择上传图片");
            }else{
                //需要上传的图片数
                pendingCount = photos.size();
                showUploadingDialog();
                //开始上传
                for (int i=0;i<photos.size();i++){
                    // Each call starts its own request and completion order depends on the
                    // network, so results are gathered by count rather than by position.
                    uploadPhoto(photos.get(i));
                }
            }

        }else{
            ToastUtil.showNewToast(getActivity(),"网络异常");
        }
    }

    /**
     * 上传单张图片
     * @param uploadProgress
     */
    private void uploadPhoto(final UploadProgress uploadProgress){
        //取上传原图
        LocalPhoto localPhoto = uploadProgress.getLocalPhoto();
        // Starts from the original file. A photo not flagged as original is recompressed to the
        // screen's width and height into a temp file named after its original id, and that file is
        // the one uploaded.
        File file = new File(localPhoto.getOriginalPath());
        //如果不是原图,压缩原图
        if (!localPhoto.isOriginal()){
            int width = ScreenUtils.getScreenWidth(getActivity());
            int height = ScreenUtils.getScreenHeight(getActivity());
            file = BitmapUtil.compressFile(localPhoto.getOriginalPath(),"agb_temp_"+localPhoto.getOriginalId(),width,height);
        }
        //开始上传
        UploadRequest uploadRequest = new UploadRequest(this, "/p/files");
        uploadRequest.AddFileParam("file", file);
        // onProgress casts upObj to UploadProgress, and requestDidSuccessful removes
        // response.getExtObject() from the grid list; both expect the object attached here.
        uploadRequest.setBackObj(uploadProgress);
        // The path is taken after any compression, so the recorded MIME type belongs to the file
        // actually sent.
        final String filePath = file.getAbsolutePath();
        //监听
        uploadRequest.setUploadEventListener(new UploadRequest.UploadListener() {
            @Override
            public void requestDidStart(){

            }

            @Override
            public void onProgress(Object upObj, long current, int progress) {
                ((UploadProgress) upObj).setProgress(progress);
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void requestDidSuccessful(HttpResponse response) {
                // Builds a MediaFile from the "picture" object in the response (URL, thumbnail,
                // width and height) and adds the MIME type guessed from the local path.
                PictureMedia pictureMedia = response.parseResult("picture",PictureMedia.class);
                MediaFile mediaFile = new MediaFile();
                mediaFile.setUrl(pictureMedia.getUrl());
                mediaFile.setThumb(pictureMedia.getThumbUrl());
                mediaFile.setWidth(pictureMedia.getWidth());
                mediaFile.setHeight(pictureMedia.getHeight());
                mediaFile.setType(FileUtil.getMimeType(filePath));
                uploadedImages.add(mediaFile);
                // Counts this success before the photo leaves the grid. When it is the last one in
                // the batch, submitReport starts at once.
                checkUploadComplete();
                photoAdapter.getPhotos().remove(response.getExtObject());
                photoAdapter.notifyDataSetChanged();
            }

            @Override
            public void requestDidError(HttpResponse response) {
                // A failure pauses only this photo on a dialog while the other uploads keep
                // running.
                showRetryDialog(uploadProgress);
            }

        });
        uploadRequest.startUpload();
    }

    /**
     * 上传对话框
     */
    private void showUploadingDialog() {
        // Stored in the shared dialog field, replacing whatever dialog it held, so that
        // requestDidSuccessful can dismiss it when the submit returns.
        dialog = new AGBDialog(getActivity());
        dialog.setTitle("上传图片");
        dialog.setMessage("正在上传图片（"+pendingCount+"张）\n请稍候...");
        ButtonsAndViewProvider provider = new ButtonsAndViewProvider() {
            private List<Button> buttons = new ArrayList<Button>();

            @Override
            public List getButtons() {
                return buttons;
            }

            @Override
            public View getView() {
                View uploadDialogBtn = LayoutInflater.from(getActivity()).inflate(R.layout.upload_dialog_btn,null);
                Button btnCancel = (Button) uploadDialogBtn.findViewById(R.id.btnCancel);
                buttons.add(btnCancel);
                return uploadDialogBtn;
            }
        };
        dialog.setAdapter(provider);
        dialog.setDialogListener(new AGBDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex) {
                // The dialog has a single cancel button. Pressing it dismisses the dialog and
                // finishes the activity, and this is the only way out during upload because back
                // and outside taps are disabled below.
                dialog.dismiss();
                //中止上传
                finish();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        dialog.show();
    }

    /**
     * 显示重传对话框
     * @param uploadProgress
     */
    private void showRetryDialog(final UploadProgress uploadProgress){
        // A new dialog is created for each failure and kept local to this call, so several failed
        // photos can each show their own prompt.
        final AGBDialog retryDialog = new AGBDialog(getActivity());
        retryDialog.setMessage("图片上传失败，是否继续上传？");
        ButtonsAndViewProvider provider = new ButtonsAndViewProvider() {
            private List<Button> buttons = new ArrayList<Button>();

            @Override
            public List getButtons() {
                return buttons;
            }

            @Override
            public View getView() {
                View dialogBtn = LayoutInflater.from(getActivity()).inflate(R.layout.common_dialog_btn,null);
                Button btnCancel = (Button) dialogBtn.findViewById(R.id.btnButton1);
                Button btnOk = (Button) dialogBtn.findViewById(R.id.btnButton2);
                //取消文字
                btnCancel.setText("取消");
                btnOk.setText("继续");
                buttons.add(btnCancel);
                buttons.add(btnOk);
                return dialogBtn;
            }
        };
        retryDialog.setAdapter(provider);
        retryDialog.setDialogListener(new AGBDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex) {
                retryDialog.dismiss();

                // The indexes match the order the buttons were added in getView. Index 0 finishes
                // the activity, and index 1 restarts the upload for the same entry, recompressing
                // it again if it is not an original.
                if (buttonIndex == 0){ //不重传
                    finish();
                }else if(buttonIndex == 1){//重传
                    uploadPhoto(uploadProgress);
                }
            }
        });

        retryDialog.setCanceledOnTouchOutside(false);
        retryDialog.setCancelable(false);

        retryDialog.show();
    }

    /**
     * 全部图片上传完成后提交
     */
    private void checkUploadComplete() {
        // Uses >= so the submit fires on the final success. For example, with pendingCount 3, the
        // third record added gives 3 >= 3 and submitReport runs.
        if (uploadedImages.size() >= pendingCount){
            submitReport();
        }
    }

    /**
     * 提交图片报告 - 或者重新上传图片报告 - 或者上传关联事件
     */
    private void submitReport() {
        // All records go as one JSON string through ImageUploadParams. Event mode picks the blood
        // or image report path by event type, and other event types send no request. Plan mode
        // reuses the blood report path with the plan id, re-upload mode PATCHes the existing
        // report image, and default mode posts to "/p/report_images".
        Map<String,Object> params = ImageUploadParams.buildUploadImagesParams(JsonUtils.objToString(uploadedImages));
        if (type == TYPE_EVENT){//有事件需要关联
            if (event.getType() == Event.EventType.TYPE_BLOOD_EVENT){
                startHttpRequest(HttpMethod.POST,ApiPaths.uploadBloodReport(event.getId()),params);
            }else if(event.getType() == Event.EventType.TYPE_IMAGE_EVENT){
                startHttpRequest(HttpMethod.POST,ApiPaths.uploadImageReport(event.getId()),params);
            }
        }else if (type == TYPE_SERVICE_PLAN){//关联到服务方案
            startHttpRequest(HttpMethod.POST,ApiPaths.uploadBloodReport(servicePlan.getId()),params);
        }else if (type == TYPE_REPORT_IMAGE){ //重传图片
            startHttpRequest(HttpMethod.PATCH,ApiPaths.reUploadImageReport(reportImage.getId()),params);
        } else{  //默认上传
            startHttpRequest(HttpMethod.POST, "/p/report_images",params);
        }
    }

    /**
     * 弹出对话框
     */
    public void popDialog(){
        // Built only while the shared dialog field is null, then shown again on later taps.
        if (dialog == null){
            dialog = new AGBDialog(this);
            dialog.setTitle("温馨提示");
            dialog.setMessage("您所上传的图片，会在两个工作日内审核完毕，请耐心等待");
            UploadDialogAdapter adapter = new UploadDialogAdapter(this);

            dialog.setAdapter(adapter);

            dialog.setDialogListener(new AGBDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonIndex) {
                    dialog.dismiss();
                    // Index 0 starts the camera and any other index opens the picker.
                    if (buttonIndex == 0){
                        takePhoto();
                    }else{
                        pickPhotos();
                    }
                }
            });
        }
        dialog.show();
    }

    /**
     * 拍照
     */
    private void takePhoto(){
        ContentValues values = new ContentValues();
        // Inserts an empty MediaStore image row and passes its Uri as EXTRA_OUTPUT so the camera
        // writes into it. Request code 1 routes the result to the camera branch of
        // onActivityResult.
        photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * 选择照片
     */
    private void pickPhotos() {
        // Sends the current selection to the picker under request code 2. onActivityResult then
        // replaces the whole list with what the picker returns, so a camera photo stays only if
        // the picker returns it.
        ArrayList<LocalPhoto> pickedPhotos = new ArrayList<>();
        for (UploadProgress uploadProgress : photos){
            pickedPhotos.add(uploadProgress.getLocalPhoto());
        }
        PhotoPickerActivity.startActivityForResult(getActivity(),pickedPhotos,2);

    }

    /**
     * 请求上传成功回调
     * @param httpResponse
     */
    @Override
    public void requestDidSuccessful(HttpResponse httpResponse) {
        super.requestDidSuccessful(httpResponse);
        // Closes the uploading dialog first. Each branch matches the response by the method and
        // path submitReport used, and the null checks keep a branch for another mode from touching
        // an absent field.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        if (httpResponse.matchAPI(HttpMethod.POST, "/p/report_images")) {

            uploadedImages.clear();
            setResult(RESULT_OK);
            finish();
        } else if(event != null && httpResponse.matchAPI(HttpMethod.POST,ApiPaths.uploadBloodReport(event.getId()))){
            // The server returns the updated event under "bloodEvent". It is saved locally through
            // EventSaveThread before the result is set, and this local variable shadows the field.
            Event event = httpResponse.parseResult("bloodEvent",Event.class);
            EventSaveThread eventSaveThread = new EventSaveThread();
            eventSaveThread.saveEvent(event);
            setResult(Activity.RESULT_OK);
            finish();
        } else if(event != null && httpResponse.matchAPI(HttpMethod.POST,ApiPaths.uploadImageReport(event.getId()))){
            // Same as the blood branch, except the event is read from "imageEvent".
            Event event = httpResponse.parseResult("imageEvent",Event.class);
            EventSaveThread eventSaveThread = new EventSaveThread();
            eventSaveThread.saveEvent(event);
            setResult(Activity.RESULT_OK);
            finish();
        }else if (reportImage != null && httpResponse.matchAPI(HttpMethod.PATCH,ApiPaths.reUploadImageReport(reportImage.getId()))){
            setResult(Activity.RESULT_OK);
            finish();
        }else if ( servicePlan != null && httpResponse.matchAPI(HttpMethod.POST,ApiPaths.uploadBloodReport(servicePlan.getId()))){
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 显示上传成功对话框
     */
    private void showSuccessDialog(){
        // Built once and cached; only the message and listener are set again on each call.
        if (successDialog == null){
            successDialog = new AGBDialog(this);
            successDialog.setTitle("温馨提示");
            ButtonsAndViewProvider adapter = new ButtonsAndViewProvider() {
                List<View> buttons = new ArrayList<>();
                @Override
                public List<View> getButtons() {
                    return buttons;
                }

                @Override
                public View getView() {
                    // Clears the list before inflating so that repeated getView calls do not pile
                    // up stale buttons.
                    buttons.clear();
                    View successDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.upload_success_dialog,null);
                    View btnOk = successDialogView.findViewById(R.id.btnOk);
                    buttons.add(btnOk);
                    return successDialogView;
                }
            };
            successDialog.setAdapter(adapter);
        }
        String message = "";
        // A user who has a doctor gets the message saying the doctor sees the data after review,
        // and other users get the shorter text.
        if (AGBApplication.getInstance().getCurrentUser().getDoctor() != null){
            message = "<font>资料提交成功<br>医生将在系统审核后看到您的信息<br>您可以属病例的上传列表查看</font>";
        }else{
            message = "<font>资料提交成功，您可以在专属病例的上传列表中查看</font>";
        }
        // The ImageGetter parses an img src as a drawable resource id. Neither message has an img
        // tag, so it is not called for them.
        Spanned spanned = Html.fromHtml(message, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String icon) {
                int resId = Integer.parseInt(icon);
                Drawable drawable = getResources().getDrawable(resId);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        }, null);
        successDialog.getTvMessage().setText(spanned);
        successDialog.setDialogListener(new AGBDialog.ButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex) {

                    successDialog.dismiss();
                    // Every button dismisses the dialog; only index 0 also sets RESULT_OK and
                    // finishes.
                    if (buttonIndex == 0){
                        setResult(RESULT_OK);
                        finish();
                    }

            }
        });

        successDialog.setCancelable(false);
        successDialog.setCanceledOnTouchOutside(false);
        // Skips show when the dialog is already visible.
        if (!successDialog.isShowing()){
            successDialog.show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate, so a recreated activity still knows where the camera
        // wrote.
        outState.putParcelable("photo_uri", photoUri);
    }

    /**
     * 相机和图库回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results leave the list unchanged.
        if (resultCode == RESULT_OK) {
            //照片列表
            if (requestCode ==2){
                System.out.print("onActivityResult start "+System.currentTimeMillis());
                // The picker returns its full selection as a Serializable list under "result". It
                // replaces the current entries, each wrapped in a new UploadProgress.
                List<LocalPhoto> localPhotos = (ArrayList<LocalPhoto>)data.getExtras().getSerializable("result");
                //清除
                this.photos.clear();
                for (int i=0;i<localPhotos.size();i++){
                    UploadProgress uploadProgress = new UploadProgress(localPhotos.get(i));
                    this.photos.add(uploadProgress);
                }
                // notify
                photoAdapter.notifyDataSetChanged();
                System.out.print("onActivityResult end "+System.currentTimeMillis());
            }else if (requestCode == 1){ //照相
                // Looks up the photo the camera wrote to photoUri and adds it after the existing
                // entries.
                LocalPhoto localPhoto = LocalPhotoLoader.findByUri(this,photoUri);
                UploadProgress uploadProgress = new UploadProgress(localPhoto);
                //添加
                photos.add(uploadProgress);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }
}
