/*
 * About screen that shows two introduction paragraphs and the app version. Each paragraph is
 * wrapped in a SpannableStringBuilder with a transparent colour span on its first two characters.
 * Those two placeholder characters still take up space, which gives the visual indent. The version
 * string from AppInfo is appended after whatever text the layout already holds in the version
 * view.
 */
package com.obsarix.agbuser.module.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.obsarix.agbuser.R;
import com.obsarix.agbuser.common.util.AppInfo;
import com.obsarix.agbuser.module.common.activity.BaseActivity;

public class AboutActivity extends BaseActivity {
	TextView versionView;
	TextView introView1;
	TextView introView2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_about);
		setTitle("关于我们");
		introView1 = (TextView) findViewById(R.id.tvAboutUs1);
		introView2 = (TextView) findViewById(R.id.tvAboutUs2);
		versionView = (TextView) findViewById(R.id.tvVersion);
		// the first two characters are made transparent to indent the paragraph
		String a = "缩进晴山医疗2016年于广州成立，专注肝病综合管理的发展。晴山是集患者、医务领域工作者于一体的互联网肝病随访管理服务平台。依托自主创新的互联网技术，以患者和医生为核心，构建规范而有效的多元化管理体系，致力帮助肝病患者提升自我管理能力和依从性，从而改善生活质量和延长存活时间，以及助力医务工作者提高医患管理效率，共同推动消灭病毒性肝炎事业的发展。";
		SpannableStringBuilder style = new SpannableStringBuilder(a);
		// The span covers indexes 0 and 1 only. With INCLUSIVE_EXCLUSIVE, text inserted at the
		// start would also be transparent, while text after index 2 would not.
		style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		introView1.setText(style);
		a = "缩进晴山用户端是一个以患者为核心，为患者提供诊疗数据管理、随访管理、远程管理、医患沟通、母婴阻断、导诊陪诊、用药指引、疗效预警和风险预测等诊疗管理服务，逐步提高患者依从性，减低患者过度治疗，使慢病肝病患者得以有效治疗。";
		// A new builder is needed because the span is attached to the builder instance, not the
		// string.
		style = new SpannableStringBuilder(a);
		style.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE); 
		introView2.setText(style);
		// append keeps the layout's existing label text and adds the version after it.
		versionView.append(AppInfo.getVersion());
		
		
	}
	
	
	
	
	
}
