package com.drateno.protobuf;

/**
 * 声明资源的文件
 */
public final class R {
	
	private R() {
	}

	public static final class string {

		// 声明 string中的 app_name
		public static final int app_name = 0x7f060000;

		private string() {
		}
	}
}
