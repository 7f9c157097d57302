/*
 * Displays one guide page's photo and subtitle, plus an enter button made visible on the last
 * page. onCreateView settles which page to show, then bindViews wires the button and fills the
 * views from it.
 */
package com.obsarix.agbuser.module.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarix.agbuser.AGBPreferencesManager;
import com.obsarix.agbuser.R;
import com.obsarix.agbuser.business.model.guide.GuidePage;
import com.obsarix.agbuser.module.account.activity.LoginActivity;
import com.obsarix.agbuser.module.guide.adapter.GuidePageData;

/**
 * One guide page. setGuide must be called before the view is created; a page that the framework
 * re-creates takes its guide again from its position.
 */
public class GuideFragment extends Fragment {

    private GuidePage guide;

    private ImageView photoView;
    private View enterButton;
    private TextView remarkView;

    /**
     *
     * 设置指南
     *
     * @param guide
     */
    public void setGuide(GuidePage guide) {
        this.guide = guide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (guide == null && getArguments() != null) {
            // Rebuilds the whole page list and picks the saved index; a missing position key reads
            // as 0, the first page. guide must be non-null by the time bindViews runs, since it
            // dereferences it.
            guide = GuidePageData.guidePagerData(getActivity()).get(getArguments().getInt("position"));
        }
        View root = inflater.inflate(R.layout.guide_fragment, null);
        bindViews(root);
        return root;
    }

    private void bindViews(View root) {
        photoView = (ImageView) root.findViewById(R.id.ivPhoto);
        enterButton = root.findViewById(R.id.btnEnter);
        remarkView = (TextView) root.findViewById(R.id.tvRemark);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records that the guide has been seen, then starts login with NEW_TASK and
                // CLEAR_TASK, which clear the existing task so Back does not return to the guide.
                AGBPreferencesManager preference = new AGBPreferencesManager(getContext());
                preference.setInstalled(true);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        photoView.setImageDrawable(guide.getPhoto());
        remarkView.setText(guide.getSubTitle());

        // Only the last page makes the button visible; other pages keep whatever visibility the
        // layout gives it.
        if (guide.isLastPage()) {
            enterButton.setVisibility(View.VISIBLE);
        }
    }
}
