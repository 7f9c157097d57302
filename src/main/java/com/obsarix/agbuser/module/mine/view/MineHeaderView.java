/*
 * Header view that inflates its layout into itself and shows the user's avatar and name. It shows
 * a diagnosis name only when the preferences hold one for that user. Taps on the avatar or on the
 * personal area are forwarded to the OnMineClickListener set through setMineHeaderViewListener.
 */
package com.obsarix.agbuser.module.mine.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.service.Diagnosis;
import com.obsarix.agbuser.business.persistent.po.User;
import com.obsarix.agbuser.module.common.view.ABOBlurImageView;
import com.obsarix.agbuser.module.common.view.CircleImageView;
import com.obsarix.common.network.ImageTask;

/**
 * 我中心的头部view
 */
public class MineHeaderView extends FrameLayout implements View.OnClickListener
{
    private CircleImageView avatarView;

    private OnMineClickListener listener;

    private TextView nameView;

    private TextView diseaseView;

    private ABOBlurImageView backgroundView;
    private View personalLayout;

    public void setMineHeaderViewListener(OnMineClickListener listener)
    {
        this.listener = listener;
    }

    public MineHeaderView(Context context)
    {
        super(context);
        initViews();
    }

    public MineHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    public MineHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews()
    {
        // Every constructor inflates into this view, so the lookups below find children inside
        // mine_header_view.
        LayoutInflater.from(getContext()).inflate(R.layout.mine_header_view, this);

        avatarView = (CircleImageView) findViewById(R.id.avg_img);
        nameView = (TextView) findViewById(R.id.tvName);
        diseaseView = (TextView) findViewById(R.id.tvDisease);
        backgroundView = (ABOBlurImageView) findViewById(R.id.bg_img);
        diseaseView = (TextView) findViewById(R.id.tvDisease);
        personalLayout = findViewById(R.id.llPersonal);
        // Both views route to onClick, which does not tell them apart.
        avatarView.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
    }

    public void updateView(User user)
    {
        // Set before loadImage so that the finished avatar bitmap also fills the background view.
        avatarView.setImageLoaderListener(new ImageTask.ImageLoadListener()
        {

            @Override
            public void loadFinished(Bitmap bitmap)
            {
                // The background gets its own mutable copy of the avatar bitmap rather than the
                // loaded one.
                Bitmap blurBitmap = bitmap.copy(bitmap.getConfig(), true);
                backgroundView.setImageBitmap(blurBitmap);
            }

            @Override
            public void loadFailed()
            {
            }

            @Override
            public void loadBegin()
            {
            }
        });

        avatarView.loadImage(user.getAvatar());

        nameView.setText(user.getName());

        AGBPreferencesManager manager = new AGBPreferencesManager(getContext());
        Diagnosis diagnosis = manager.getDiagnosis(user);
        // Without a stored diagnosis the text view is GONE, so it takes no space in the layout.
        if (diagnosis != null)
        {
            diseaseView.setVisibility(View.VISIBLE);
            diseaseView.setText(diagnosis.getName());
        }
        else
        {
            diseaseView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Taps before a listener is set are ignored.
        if (listener != null)
            listener.onMineClick();
    }

    /**
     * 点击头部回调
     */
    public interface OnMineClickListener
    {
        public void onMineClick();
    }
}
