package com.obsarix.common;

/**
 * 定义资源。
 */
public final class R {
	public static final class attr {
		public static final int defaultImageResId = 0x7f010008;
		public static final int errorImageResId = 0x7f010009;
	}

	public static final class string {
		public static final int app_name = 0x7f060025;
		public static final int photo_temp = 0x7f060067;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f08000b;
	}

	public final static class styleable {
		public static final int AboImageView_defaultImageResId = 0x00000000;
		public static final int AboImageView_errorImageResId = 0x00000001;
		public static final int[] AboImageView = { 0x7f010008, 0x7f010009 };
	}
}
