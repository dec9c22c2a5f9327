package com.telreto;

/**
 * The SDK's own view ids for the rows it builds in code (WallItemFactory sets them, WallItem looks the views up
 * by the same numbers, PointsActivity's bottom bar uses 141972510 and 141972511).
 */
public final class R {

	private R() {
	}

	public static final class id {

		private id() {
		}

		public static final int com_telreto_item_icon_id = 141972500;
		public static final int com_telreto_app_name_id = 141972501;
		public static final int com_telreto_title_id = 141972502;
		public static final int com_telreto_rule_id = 141972503;
		public static final int com_telreto_button_id = 141972504;
		public static final int com_telreto_point_id = 141972510;
	}
}
