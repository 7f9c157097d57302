/*
 * Full-screen preview for a chat image or video held in an ADMedia. initView inflates the layout,
 * hides the image, video and play button, and attaches an image load listener that shows the
 * progress bar while loading and hides it on success or failure. loadMedia, called after setMedia,
 * shows the local data bitmap at once and then loads the full image, or for a video shows the
 * local bitmap as a poster with a play button. startVideoPlayback then streams the media URL and
 * removes the poster and overlays once the player is prepared.
 */
package com.obsarix.agbuser.module.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.persistent.po.ADMedia;
import com.obsarix.agbuser.business.persistent.po.ADMediaType;
import com.obsarix.agbuser.common.util.BitmapUtil;
import com.obsarix.common.network.ImageTask;

public class MediaPreviewView extends RelativeLayout{
	private ProgressBar progressBar;
	private ZoomImageView imageView;
	private VideoView videoView;
	private ImageButton playButton;
	private ADMedia media;
	private MediaController mediaController;
	
	public VideoView getVideoView() {
		return videoView;
	}

	public void setVideoView(VideoView videoView) {
		this.videoView = videoView;
	}

	public ADMedia getMedia() {
		return media;
	}

	public void setMedia(ADMedia media) {
		this.media = media;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public ZoomImageView getIvPhoto() {
		return imageView;
	}

	public void setIvPhoto(ZoomImageView ivPhoto) {
		this.imageView = ivPhoto;
	}

	public MediaPreviewView(Context context) {
		super(context);
		initView(context);
	}

	public MediaPreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MediaPreviewView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context){
		// The controller is created once here and attached to the VideoView only when playback
		// starts.
		mediaController = new MediaController(getContext());
		View.inflate(context, R.layout.chat_view_media_priview, this);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		imageView = (ZoomImageView)findViewById(R.id.ivPhoto);
		videoView = (VideoView)findViewById(R.id.videoView);
		playButton = (ImageButton)findViewById(R.id.btnPlay);
		imageView.setImageLoaderListener(new ImageTask.ImageLoadListener() {
			@Override
			public void loadFailed() {
				progressBar.setVisibility(View.GONE);
			}
			
			@Override
			public void loadFinished(Bitmap loadedImage) {
				progressBar.setVisibility(View.GONE);
				imageView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void loadBegin() {
				progressBar.setVisibility(View.VISIBLE);
			}
		});
		// Everything starts hidden; loadMedia decides what to show.
		imageView.setVisibility(View.GONE);
		videoView.setVisibility(View.GONE);
		playButton.setVisibility(View.GONE);
	}
	
	/**
	 * setMedia must have been called. For media types other than IMAGE and VIDEO, only this view
	 * is shown and the play button hidden.
	 */
	public void loadMedia(){
		setVisibility(View.VISIBLE);
		playButton.setVisibility(View.GONE);
		String url = media.getUrl();
		if(media.getMediaType() == ADMediaType.IMAGE){
			imageView.setVisibility(View.VISIBLE);
			// The stored bytes are shown right away as a placeholder while the remote image loads
			// over them.
			imageView.setImageBitmap(BitmapUtil.Bytes2Bimap(media.getData()));
			// A null or empty url falls back to loading the thumbnail.
			if(url != null && url.length() > 0){
				imageView.loadImage(url);
			}else{
				imageView.loadImage(media.getThumbnail());
			}
		}else if(media.getMediaType() == ADMediaType.VIDEO){
			playButton.setVisibility(View.VISIBLE);
			// For a video, the progress bar stays visible from here until the player reports it is
			// prepared.
			progressBar.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			imageView.setImageBitmap(BitmapUtil.Bytes2Bimap(media.getData()));
			playButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startVideoPlayback();
				}
			});
		}
	}
	
	/**
	 * The URL is parsed without a check, so media.getUrl() must be non-null for a video. start is
	 * called before preparation finishes; VideoView defers playback until the player is ready, and
	 * onPrepared then hides the progress bar, poster and play button.
	 */
	private void startVideoPlayback() {
		videoView.setMediaController(mediaController);
		videoView.setVisibility(View.VISIBLE);
		Uri uri = Uri.parse(media.getUrl());
		videoView.setVideoURI(uri);
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer arg0) {
				progressBar.setVisibility(View.GONE);
				imageView.setVisibility(View.GONE);
				playButton.setVisibility(View.GONE);
			}
		});
		videoView.start();
	}
}
