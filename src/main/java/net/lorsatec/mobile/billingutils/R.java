package net.lorsatec.mobile.billingutils;

public final class R {
	public static final class anim {
		public static final int pulse = 0x7f040000;
	}

	public static final class color {
		public static final int black_overlay = 0x7f060000;
		public static final int button_white_text = 0x7f060006;
		public static final int disabled_white = 0x7f060004;
		public static final int item_selected = 0x7f060002;
		public static final int normal_white = 0x7f060003;
		public static final int transparent = 0x7f060001;
		
	}

	public static final class drawable {
		public static final int btn_gplussignin_disabled = 0x7f020002;
		public static final int btn_gplussignin_focus = 0x7f020003;
		public static final int btn_gplussignin_normal = 0x7f020004;
		public static final int btn_gplussignin_pressed = 0x7f020005;
		public static final int custom_btn_arsenic = 0x7f020006;
		public static final int custom_btn_beige = 0x7f020007;
		public static final int custom_btn_black_pearl = 0x7f020008;
		public static final int custom_btn_blue = 0x7f020009;
		public static final int custom_btn_breaker_bay = 0x7f02000a;
		public static final int custom_btn_genoa = 0x7f02000b;
		public static final int custom_btn_haiti = 0x7f02000c;
		public static final int custom_btn_sandrift = 0x7f02000d;
		public static final int gplus_button = 0x7f02000e;
		public static final int ic_launcher = 0x7f020010;
		public static final int selector = 0x7f02001c;
	}

	public static final class id {
		public static final int imagePreview = 0x7f0b002d;
		public static final int image_selection_layout = 0x7f0b002b;
		public static final int imageList = 0x7f0b002c;
	}

	public static final class layout {
		public static final int image_list = 0x7f030009;
		public static final int image_list_item = 0x7f03000a;
	}

	public static final class string {
		public static final int app_name = 0x7f080000;
	}

	public static final class style {
		public static final int btnStyleArsenic = 0x7f070005;
		public static final int btnStyleBeige = 0x7f070001;
		public static final int btnStyleBlackpearl = 0x7f070000;
		public static final int btnStyleBlue = 0x7f070003;
		public static final int btnStyleBreakerBay = 0x7f070002;
		public static final int btnStyleGenoa = 0x7f070006;
		public static final int btnStyleGplus = 0x7f070008;
		public static final int btnStyleHaiti = 0x7f070004;
		public static final int btnStyleSandrift = 0x7f070007;
		public static final int AppBaseTheme = 0x7f070009;
		public static final int AppTheme = 0x7f07000a;
	}
}
